/*
 * Builds and sends an error report from a dialog. The user's description is combined with user and
 * environment details and written to a text file in the working directory. That file is zipped
 * with log and configuration files and POSTed as multipart/form-data to the application's error
 * store URL. The dialog is a lazily created singleton obtained through getInstance, which
 * reconfigures its title and labels on every call. send then runs a fixed sequence: message file,
 * zip, connection, upload, response check, cleanup. The zos field carries the open zip stream from
 * saveZipFile to addToZip, and workingDirectory is refreshed at the start of every send before any
 * file path is built.
 */
package com.tordara.forms;

import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.EasysysUser;
import com.tordara.util.FDate;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FileUtils;
import com.tordara.util.FioFileFilter;
import com.tordara.util.User;
import com.tordara.util.Utils;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterators;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Proxy;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import org.apache.commons.lang.StringUtils;

/**
 * Formular pro odeslani chyboveho hlaseni.<br>
 * <br>
 * Zprava, ktera se odesle, se sklada ze dvou casti:<br>
 *  <ul>
 *   <li> soubor .zip s konfiguracnimi soubory a logy
 *   <li> textova zprava s udaji o uzivateli a prostredi a s popisem chyby
 *  </ul>
 */
public class SendBugsFrame extends FioDialog {
    private static final long serialVersionUID = 1L;

    /**
     * Charset used by saveUserMessageFile, so the message file inside the zip is UTF-8 regardless
     * of the platform default.
     */
    private static Charset UTF_8 = Charset.forName("UTF-8");
    /** Nazev jednoduseho textoveho souboru, do ktereho se bude ukladat text zpravy. */
    private static final String USER_FILE_NAME = "!message!.txt";
    /** Reference na vlastni tridu - singleton */
    private static SendBugsFrame instance = null;

    /** Textovy popisek */
    private FdbLabel text1Label = new FdbLabel(res.getString("s1680"));
    /** Textovy popisek #2 */
    private FdbLabel text2Label = new FdbLabel(res.getString("s1681"));
    /** Textovy popisek #3 */
    private FdbLabel text3Label = new FdbLabel("");
    /** Textovy popisek #4 */
    private FdbLabel text4Label = new FdbLabel(res.getString("s3403"));

    /** Pole pro zadani emailove adresy */
    private FdbTextField mailTextField = new FdbTextField();
    /** Textove pole, do ktereho se popise chyba */
    private FdbTextArea descriptionTextArea = new FdbTextArea();
    /** Posuvnik pro textove pole {@link #descriptionTextArea} */
    private FdbScrollPane descriptionScrollPane = new FdbScrollPane(descriptionTextArea);
    /** Vystupni zip soubor */
    private ZipOutputStream zos;

    /**
     * Ctrl+1 handler that shows the dialog's runtime class name; it is bound only for privileged
     * users in getInstance.
     */
    private ActionListener classNameAction;
    /**
     * Ctrl+2 handler that shows the value returned by getHrefOpen on the singleton.
     */
    private ActionListener hrefOpenAction;
    /**
     * Ctrl+3 handler that shows the value returned by getHrefWindow on the singleton.
     */
    private ActionListener hrefWindowAction;

    /**
     * When true, getCompleteMessageText inserts a hard-termination marker line before the user's
     * text. getInstance does not assign it, so it keeps its false default unless code in the same
     * package sets it.
     */
    boolean automatic;
    /** Pracovni adresar Arona */
    private String workingDirectory = "";

    /**
     * Private so that instances come only from getInstance. The mail field is prefilled with the
     * application admin address, and sendReport falls back to that address when the field lacks an
     * "@".
     */
    private SendBugsFrame() {
        super(res.getString("s1684"), 450, 300, true);
        mailTextField.setText(Application.getApplicationAdmin());
        // A failure in jbInit is only reported through err, so the dialog is still created,
        // possibly with an incomplete layout.
        try {
            jbInit();
        } catch (Exception e) {
            err.message("Chyba při počáteční inicializaci", e);
        }

        classNameAction = new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                FioMessage.showMessageDialog(SendBugsFrame.this.getClass().getName());
            }
        };

        hrefOpenAction = new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Goes through the static instance rather than this; the two are the same object
                // because only getInstance creates the dialog.
                FioMessage.showMessageDialog(instance.getHrefOpen());
            }
        };

        hrefWindowAction = new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                FioMessage.showMessageDialog(instance.getHrefWindow());
            }
        };
    }

    /**
     * Creates the singleton on first use, then reconfigures it on every call. Bounds are reset to
     * 500x300 at 400,300, and the Ctrl+1/2/3 bindings are registered for privileged users. The
     * argument selects between the short manual layout and the explanatory automatic layout.
     */
    public static SendBugsFrame getInstance(boolean automatic) {
        if (instance == null) {
            instance = new SendBugsFrame();
        }

        instance.setBounds(400, 300, 500, 300);

        // Bindings are added for Fio users, or in Easysys when a connection is open and the named
        // role is enabled. Otherwise none are registered by this call.
        if (User.isFlgFio() || (Application.isEasysysApplication() && FioProcedureManager.get().easysys().hasOpenedConnection() && EasysysUser.isRoleEnabled("a_rms_role"))) {
            ((JPanel) instance.pane).registerKeyboardAction(
                    instance.classNameAction,
                    KeyStroke.getKeyStroke(KeyEvent.VK_1,
                            InputEvent.CTRL_MASK),
                    JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

            ((JPanel) instance.pane).registerKeyboardAction(
                    instance.hrefOpenAction,
                    KeyStroke.getKeyStroke(KeyEvent.VK_2,
                            InputEvent.CTRL_MASK),
                    JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

            ((JPanel) instance.pane).registerKeyboardAction(
                    instance.hrefWindowAction,
                    KeyStroke.getKeyStroke(KeyEvent.VK_3,
                            InputEvent.CTRL_MASK),
                    JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        }

        // Manual mode hides all four explanatory labels and empties their text, so a dialog reused
        // after an automatic call shows no stale text.
        if (!automatic) {
            instance.setTitle(res.getString("s1741"));

            instance.text1Label.setText("");
            instance.text1Label.setVisible(false);
            instance.text2Label.setText("");
            instance.text2Label.setVisible(false);
            instance.text3Label.setText("");
            instance.text3Label.setVisible(false);

            instance.text4Label.setText("");
            instance.text4Label.setVisible(false);
        } else {
            // Automatic mode wraps each resource text in <html> so the JLabel renders it as HTML
            // and wraps long lines within the dialog width. Label 3 stays hidden in both modes.
            String appName = (Application.isEasysysApplication()) ? "Easysys" : "Aron";

            instance.setTitle(res.getString("s1684") + " " + appName);

            instance.text1Label.setText("<html>" + res.getString("s1680") + "</html>");
            instance.text1Label.setVisible(true);
            instance.text2Label.setText("<html>" + res.getString("s1681") + "</html>");
            instance.text2Label.setVisible(true);
            instance.text3Label.setText("");
            instance.text3Label.setVisible(false);
            instance.text4Label.setText("<html>" + res.getString("s3403") + "</html>");
            instance.text4Label.setVisible(true);

        }

        return instance;
    }

    /**
     * Inicializace komponent
     */
    private void jbInit() throws Exception {
        // Lays out labels 1 to 4 on grid rows 0 to 3, the mail caption and field on row 5, the
        // description caption on row 9 and the description on row 12. Only the description pane
        // has non-zero weight and BOTH fill, so it absorbs all extra space when the dialog is
        // resized.
        mailTextField.notClear();

        text4Label.setForeground(Color.red);
        text1Label.setHorizontalTextPosition(SwingConstants.CENTER);
        text2Label.setHorizontalTextPosition(SwingConstants.CENTER);
        text3Label.setHorizontalTextPosition(SwingConstants.CENTER);
        text4Label.setHorizontalTextPosition(SwingConstants.CENTER);

        okButton.setText(res.getString("s1683"));
        okButton.setToolTipText(res.getString("s1692"));
        okButton.setIcon("com/tordara/pictures/mail.png");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Passing null marks the call as interactive. An empty description is then refused
                // with a message, and errors are shown in dialogs instead of only being logged.
                send(null);
            }
        });

        // Makes Cancel exactly as large as the OK button after OK received its text and icon.
        cancelButton.setPreferredSize(okButton.getPreferredSize());

        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                // Each activation returns focus to the description area, so the user can type
                // immediately after the dialog appears.
                descriptionTextArea.requestFocusInWindow();
            }
        });

        descriptionTextArea.setBorder(BorderFactory.createEmptyBorder());
        descriptionScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        descriptionTextArea.setToolTipText(res.getString("s10209"));

        pane.add(text1Label, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 3, 0, 3), 0, 0));
        pane.add(text2Label, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 0, 3), 0, 0));
        pane.add(text3Label, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 0, 3), 0, 0));
        pane.add(text4Label, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 0, 3), 0, 0));
        pane.add(new FdbLabel(res.getString("s1743")), new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        pane.add(mailTextField, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 5), 0, 0));
        pane.add(new FdbLabel(res.getString("s10208")), new GridBagConstraints(0, 9, 3, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 5), 0, 0));
        pane.add(descriptionScrollPane, new GridBagConstraints(0, 12, 3, 1, 0.1, 0.1
                , GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
    }

    /**
     * Odesle chybove hlaseni.<br><br>
     * @param text String - text zpravy pouzity, pokud uzivatel nic nevyplnil;
     * null pri odeslani z formulare
     */
    public void send(String text) {
        // A null text means an interactive call from the OK button; non-null means a programmatic
        // call whose text is used only when the description area is empty.
        boolean showErrorDialog = text == null;
        // Reloaded on every send, because all paths for the message file and collected logs are
        // built from this value.
        workingDirectory = AronProperties.get(AronProperty.ARON_DIRECTORY).toString();
        log.debug("workingDirectory = " + workingDirectory);

        // The zip name has no directory part, so the zip is created relative to the JVM's current
        // directory, not workingDirectory.
        String zipFileName = createZipFileName();
        File zipFile = new File(zipFileName);

        String msg = "";

        // An empty description stops an interactive send with a message and no files written. A
        // programmatic send fills the area with the supplied text instead.
        if (descriptionTextArea.isEmpty()) {
            if (text == null) {
                FioMessage.showMessageDialog(this, res.getString("s1694"));
                return;
            } else {
                descriptionTextArea.setText(text);
            }
        }

        File userMessageFile = null;
        try {
            String userMessageText = descriptionTextArea.getText();
            log.info("Odesilam hlaseni o chybe text=" + userMessageText);
            log.debug("userMessageText = " + userMessageText);

            // The order matters: the complete text is saved to disk first, because saveZipFile
            // puts that file into the archive. The same text is also uploaded as the form's
            // message part.
            String completeMessageText = getCompleteMessageText(userMessageText);
            userMessageFile = saveUserMessageFile(completeMessageText);

            // A zip failure is reported separately and returns at once. The dialog stays open, and
            // the message file just written is left on disk.
            try {
                saveZipFile(zipFileName, userMessageFile);
            } catch (IOException ex) {
                msg = res.getString("s8967");
                log.warn(msg, ex);
                handleErr(showErrorDialog, "send", ex, msg);
                return;
            }

            // The upload is first tried through the configured proxy. On an IOException a new
            // direct connection is opened and the upload is repeated once. A failure of that retry
            // falls through to the outer catch.
            boolean proxy = true;
            HttpURLConnection connection = initConnection(proxy);

            try {
                sendReport(connection, zipFileName, completeMessageText);
            } catch (IOException ex) {
                proxy = false;
                connection = initConnection(proxy);
                sendReport(connection, zipFileName, completeMessageText);
            }

            // A non-blank code means the server's HTML reply contained a status-like number, for
            // example "404" from "<title>404". It is reported as a send failure, but cleanup still
            // runs below.
            String errCode = receiveResponse(connection);
            if (!StringUtils.isBlank(errCode)) {
                msg = res.getString("s8968") + "\nError: " + errCode;
                log.warn(msg);
                handleErr(showErrorDialog, "send", msg);
                closeWindow();
            }

            System.gc();
            
            // promazat pracovni adresar
            deleteFiles(userMessageFile, zipFile);

            // vymazat 
            userMessageFile.delete();
            zipFile.delete();
            // vymazat nastavene objekty
            descriptionTextArea.setText("");

            // On days for which Utils.isSpecialDay accepts either of the two day codes, an extra
            // humorous confirmation message is shown.
            if (Utils.isSpecialDay("0401") || Utils.isSpecialDay("1231")) {
                String message = "Děkujeme za odeslání chybového hlášení. Skupina vysoce vytrénovaných expertů na orientaci v chaosu byla právě přidělena ke svým strojům, hrnkům kávy, tarokovým kartám, věšteckým koulím. Když jim přinesete nějakou obětinu, jejich práce bude  možná hotova rychleji.";
                FioMessage.showMessageDialog(message);
            }

            log.info("Odeslano hlaseni o chybe");

        } catch (IOException ioe) {
            // Covers failures writing the message file, opening connections, a failed direct retry
            // and reading the response. The localized exception text is appended to the resource
            // message.
            msg = res.getString("s1760") + "\n" + ioe.getLocalizedMessage();
            log.warn(msg, ioe);
            handleErr(showErrorDialog, "send", ioe, msg);
        }

        closeWindow();
    }

    /**
     * Interactive sends show the error in a dialog through err.showMessage; programmatic sends
     * only record it through err.message. methodName is not used by either overload.
     */
    private void handleErr(boolean showErrorDialog, String methodName, Exception ex, String message) {
        if (showErrorDialog) {
            err.showMessage(message, ex);
        } else {
            err.message(message, ex);
        }
    }

    private void handleErr(boolean showErrorDialog, String methodName, String message) {
        if (showErrorDialog) {
            err.showMessage(message);
        } else {
            err.message(message);
        }
    }

    /**
     * Hides and then disposes the dialog. getInstance keeps the singleton, and it can be shown
     * again.
     */
    private void closeWindow() {
        log.debug("");
        this.setVisible(false);
        this.dispose();
    }

    private void deleteFiles(File... files) {
        for (File file : files) {
            boolean deleted = file.delete();
            log.debug(file.getAbsolutePath() + " deleted ? = " + deleted);
        }
    }

    /**
     * Builds an HTTP connection to the error store URL. When proxy is true and ERROR_STORE_PROXY
     * is non-blank, the proxy value is read as host[:port]. For example "gw:3128" gives port 3128,
     * and "gw" alone defaults to 8080.
     */
    private HttpURLConnection initConnection(boolean proxy) throws IOException {
        log.debug("proxy ? = " + proxy);
        URL url = null;

        url = new URL(Application.getApplicationErrorStore());
        log.debug("ERROR_STORE = " + Application.getApplicationErrorStore());

        String errorStoreProxy = AronProperties.get(AronProperty.ERROR_STORE_PROXY);
        log.debug("ERROR_PROXY_HOST = " + errorStoreProxy);

        HttpURLConnection connection;

        if (proxy && (errorStoreProxy.trim().length() != 0)) {
            String[] proxyAndPort = errorStoreProxy.split(":");
            String proxyHost = proxyAndPort[0];
            // A non-numeric port makes parseInt throw NumberFormatException. It is unchecked, so
            // the IOException handlers in send do not catch it.
            int proxyPort = proxyAndPort.length > 1 ? Integer.parseInt(proxyAndPort[1]) : 8080;

            log.debug("proxyHost=" + proxyHost + "  proxyPort=" + proxyPort);

            Proxy httpProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
            connection = (HttpURLConnection) url.openConnection(httpProxy);
        } else {
            log.debug("connection BEZ proxy");
            err.info(" Neposilat chybova hlaseni pres proxy ERROR_PROXY_HOST.");
            connection = (HttpURLConnection) url.openConnection();
        }
        return connection;
    }

    /**
     * Writes a three-part multipart/form-data body: the zip as "ufile", the recipient address as
     * "komu", and the UTF-8 report text as "vzkaz". Per the multipart format, each part delimiter
     * is "--" plus the boundary declared in Content-Type, and the final delimiter adds a trailing
     * "--".
     */
    private void sendReport(HttpURLConnection connection, String zipFilePath, String completeMessageText)
            throws UnknownHostException, IOException {
        String zipFileName = new File(zipFilePath).getName();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        // setDoOutput and POST must be set before getOutputStream opens the request body,
        // otherwise the connection will not accept a body.
        connection.setRequestMethod("POST");

        String boundary = "---------------------------29013175320073";
        String contentType = "multipart/form-data; boundary=" + boundary;
        connection.setRequestProperty("Content-Type", contentType);

        Output output = new Output(connection.getOutputStream());

        // zip
        output.println("-----------------------------29013175320073");
        output.println("Content-Disposition: form-data; name=\"ufile\"; filename=\"" + zipFileName + "\"");
        output.println("Content-Type: application/x-zip-compressed");
        output.println();

        // The zip is reopened by its path and streamed in 4 KB chunks. The finally block closes
        // the file even when the network write fails.
        FileInputStream inputStream = new FileInputStream(zipFilePath);

        // Write the contents of the file
        buffer:
        {
            byte[] buffer = new byte[4096];
            int bytesRead = -1;
            try {
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
            } finally {
                inputStream.close();
            }
            output.println();
        }

        // email
        output.println("-----------------------------29013175320073");
        output.println("Content-Disposition: form-data; name=\"komu\"");
        output.println();

        // Any value without "@", including an empty field, is replaced by the application admin
        // address before it is sent. The replacement also stays visible in the field.
        if (mailTextField.getText().indexOf("@") == -1) {
            mailTextField.setText(Application.getApplicationAdmin());
        }
        output.println(mailTextField.getText());

        //zprava
        output.println("-----------------------------29013175320073");
        output.println("Content-Disposition: form-data; name=\"vzkaz\"");
        output.println("Content-Type: text/plain; charset=\"UTF-8\"");
        output.println();
        output.println("Chybová hlášení z Arona (" + zipFileName + ")");
        output.println();
        output.println();
        output.println(completeMessageText);
        // A line break must precede the closing delimiter, so the last part's content ends before
        // "--boundary--".
        output.println();        // End of multipart/form-data.
        output.println("-----------------------------29013175320073--");

        // Closing the output stream ends the request body; the reply is read afterwards by
        // receiveResponse on the same connection.
        output.close();
    }

    /**
     * Reads the whole reply with the platform default charset, logging each line and printing it
     * to standard output. It returns the three digits that follow the last <title> or <h1> tag
     * matching the pattern, or null when no line matches.
     */
    private String receiveResponse(HttpURLConnection connection) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

        Pattern errPatter = Pattern.compile("(<title>|<h1>)(\\d{3})");
        Matcher matcher;
        String errCode = null;
        log.debug(" response: ");
        String line = "";
        while ((line = br.readLine()) != null) {
            log.debug(" >> " + line);
            System.out.println(" >> " + line);
            matcher = errPatter.matcher(line);
            // groupCount always equals 2 for this pattern, so find() alone decides whether a line
            // matches. A later match overwrites an earlier one.
            if (matcher.find() && matcher.groupCount() == 2) {
                log.debug("" + matcher.group(0) + ";  " + matcher.group(1) + ";  " + matcher.group(2));
                errCode = matcher.group(2);
            }
        }
        br.close();
        return errCode;
    }

    /**
     * Sestavi kompletni text zpravy s udaji o uzivateli a prostredi.
     * @param messageText String - text zpravy od uzivatele
     * @return String
     */
    private String getCompleteMessageText(String messageText) throws FileNotFoundException {
        // Header lines end with CRLF. Aron and Easysys each add their own user, branch, OS, IP,
        // build, test-flag and Java lines. Any other application gets only the timestamp line
        // before the "-----" separator.
        StringBuilder sb = new StringBuilder();

        sb.append("cas       " + FDate.toSqlString(new Date(), true)).append("\r\n");

        if (Application.isAronApplication()) {
            sb.append("uzivatel  " + User.getRealName()).append("\r\n");
            sb.append("login     " + User.getName()).append("\r\n");
            sb.append("pobocka   " + User.getPobockaName()).append("\r\n");
            // The bitness comes from the sun.arch.data.model property. On JVMs without that
            // property, "null" is printed before "bit".
            sb.append("os        " + System.getProperty("os.name") + " - " + System.getProperty("sun.arch.data.model") + "bit").append("\r\n");
            sb.append("ip        " + getNetworkIfaces()).append("\r\n");
            sb.append("build     " + User.getBuildVersion()).append("\r\n");
            sb.append("devel     " + User.isFlgDevel()).append("\r\n");
            sb.append("java      " + User.getJDK() + "  (").append(System.getProperty("java.vm.name")).append(")").append("\r\n");
            sb.append("heap      " + User.getMemory()).append("\r\n");
        } else if (Application.isEasysysApplication()) {
            sb.append("uzivatel  " + EasysysUser.getRealName()).append("\r\n");
            sb.append("login     " + EasysysUser.getName()).append("\r\n");
            sb.append("pobocka   " + EasysysUser.getPobocka()).append("\r\n");
            sb.append("os        " + System.getProperty("os.name") + " - " + System.getProperty("sun.arch.data.model") + "bit").append("\r\n");
            sb.append("ip        " + getNetworkIfaces()).append("\r\n");
            sb.append("build     " + EasysysUser.getBuildVersion()).append("\r\n");
            sb.append("devel     " + EasysysUser.isTestServer()).append("\r\n");
            sb.append("java      " + System.getProperty("java.version")).append("\r\n");
        }

        sb.append("-----").append("\r\n");

        if (automatic) {
            log.debug("automatic!  [ Tvrde ukonceni Arona ]");
            sb.append("[ Tvrde ukonceni Arona ]").append("\r\n");
        }

        // The user's text is appended unchanged and followed by a single LF, not the CRLF used for
        // the header lines.
        sb.append(messageText).append("\n");

        return sb.toString();
    }

    private String getNetworkIfaces() {
        final StringBuilder sb = new StringBuilder();
        try {
            // The enumerations are copied into immutable lists and then iterated. If a
            // SocketException is thrown, the addresses collected so far are returned.
            final Iterator<NetworkInterface> interfaces
                    = ImmutableList.copyOf(Iterators.forEnumeration(NetworkInterface.getNetworkInterfaces())).iterator();

            while (interfaces.hasNext()) {
                final NetworkInterface networkInterface = interfaces.next();

                final Iterator<InetAddress> addresses = ImmutableList.copyOf(Iterators.forEnumeration(networkInterface.getInetAddresses())).iterator();

                while (addresses.hasNext()) {
                    final InetAddress address = addresses.next();

                    if (!address.isLoopbackAddress()) {
                        if (address instanceof Inet6Address) {
                            continue;
                        }
                        if (sb.length() != 0) {
                            sb.append("/");
                        }
                        sb.append(address.getHostAddress());
                    }
                }
            }
        } catch (SocketException e) {
            // adresy se nepodarilo zjistit, vrati se to, co se stihlo nacist
        }
        return sb.toString();
    }

    /**
     * Always writes to the same fixed name in workingDirectory, replacing any earlier report's
     * file. The writer encodes with UTF-8.
     */
    private File saveUserMessageFile(String completeMessageText) throws FileNotFoundException {
        File userMessageFile = new File(workingDirectory + File.separator + USER_FILE_NAME);
        PrintWriter pw = new PrintWriter(
                new OutputStreamWriter(new FileOutputStream(userMessageFile), UTF_8), true);
        pw.print(completeMessageText);
        pw.close();
        return userMessageFile;
    }

    /**
     * Concatenates the date from toYYYYMMDD2, the time from toHHMM2 and the application user name,
     * then adds ".zip". Two sends by the same user within the same minute therefore produce the
     * same name.
     */
    private String createZipFileName() {
        FStringBuilder fileName = new FStringBuilder("");
        Date date = new Date();
        fileName.append(FDate.toYYYYMMDD2(date));
        fileName.append(FDate.toHHMM2(date));
        String userName = Application.getApplicationUser();
        fileName.append(userName);
        fileName.append(".zip");

        log.debug("fileName = " + fileName.toString());

        return fileName.toString();

    }

    /**
     * Opens the shared zos stream, which addToZip writes into, and adds the message file first.
     * The finally block closes zos even when adding fails, which completes or abandons the
     * archive.
     */
    private void saveZipFile(String zipFileName, File userMessageFile) throws IOException {
        //inicializace streamu
        zos = new ZipOutputStream(new FileOutputStream(zipFileName));
        try {
            //pridej textovou zpravu do zipka
            addToZip(userMessageFile);

            if (Application.isEasysysApplication()) {
                addToZipEasycFiles();
            } else {
                addToZipAronFiles();
            }

            //uzaviraci
            zos.flush();
        } finally {
            zos.close();
        }
    }

    /**
     * Adds fixed Aron files by name, then the batch file and source file named by properties.
     * Missing files are skipped inside addToZip. The scan for recent log files runs last.
     */
    private void addToZipAronFiles() throws IOException {
        //prevzit obsah log souboru
        addToZip(new File(workingDirectory + File.separator + "aron.0.log"));
        addToZip(new File(workingDirectory + File.separator + "aron.1.log"));
        addToZip(new File(workingDirectory + File.separator + "aron.2.log"));
        addToZip(new File(workingDirectory + File.separator + "aron.3.log"));
        addToZip(new File(workingDirectory + File.separator + "sql.0.log"));
        addToZip(new File(workingDirectory + File.separator + "sql.1.log"));
        addToZip(new File(workingDirectory + File.separator + "sql.2.log"));
        addToZip(new File(workingDirectory + File.separator + "sql.3.log"));
        addToZip(new File(workingDirectory + File.separator + "aron.out.bak"));
        addToZip(new File(workingDirectory + File.separator + "aron.out"));
        //vezmi pripadne batch
        addToZip(new File(workingDirectory + File.separator + AronProperties.get(AronProperty.BATCH_FILE)));
        //vezmi zdrojovy soubor
        addToZip(new File(workingDirectory + File.separator + AronProperties.getInstance().getSourceFile()));
        //prevezmi konfigurant
        addToZip(new File(workingDirectory + File.separator + "aron-start.cfg"));
        //prevezmi startovaci log
        addToZip(new File(workingDirectory + File.separator + "aron-start.log"));

        addToZipLogFiles();
    }

    /**
     * Adds files of the listed extensions modified within the last week: 1*60*60*24*7*1000 =
     * 604,800,000 ms, which still fits in int arithmetic.
     */
    private void addToZipLogFiles() throws IOException {
        try {
            File[] logFiles = new File(workingDirectory).listFiles(new FioFileFilter(new String[]{"log", "log.bak"}));
            log.debug("logFiles = " + Arrays.toString(logFiles));

            long now = System.currentTimeMillis();

            for (int i = 0; i < logFiles.length; i++) {
                File f = logFiles[i];
                // Files already added by name, such as aron.0.log, make putNextEntry throw
                // ZipException for a duplicate entry. Only that file is skipped, and the scan
                // continues.
                if (f.isFile() && f.lastModified() + 1 * 60 * 60 * 24 * 7 * 1000 > now) {
                    try {
                        addToZip(logFiles[i]);
                    } catch (ZipException ze) {
                        log.debug(ze.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            log.info(e.getMessage(), e);
        }
    }

    /**
     * Adds four fixed Easysys files, then every regular file whose name starts with "easyc" and
     * whose extension is "log". Failures in the scan are only logged.
     */
    private void addToZipEasycFiles() throws IOException {
        addToZip(new File(workingDirectory + File.separator + "easyc.cfg"));
        addToZip(new File(workingDirectory + File.separator + "easyc.bat"));
        addToZip(new File(workingDirectory + File.separator + "easyc.err"));
        addToZip(new File(workingDirectory + File.separator + "easyc.1.err"));
        try {
            File workingDir = new File(workingDirectory);
            File[] logFiles = workingDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.startsWith("easyc") && FileUtils.getFileExtension(name).equals("log");
                }
            });
            log.debug("logFiles = " + Arrays.toString(logFiles));
            for (int i = 0; i < logFiles.length; i++) {
                File f = logFiles[i];
                if (f.isFile()) {
                    addToZip(logFiles[i]);
                }
            }
        } catch (Exception e) {
            log.info(e.getMessage(), e);
        }
    }

    /**
     * Adds one file under its bare name with its modification time. A file that does not exist is
     * skipped silently. zos must already be open, so this is usable only inside saveZipFile.
     */
    private void addToZip(File file) throws IOException {
        if (!file.exists()) {
            return;
        }
        log.debug("file = " + file.getName());
        ZipEntry ze = new ZipEntry(file.getName());
        ze.setTime(file.lastModified());
        zos.putNextEntry(ze);
        FileInputStream fis = new FileInputStream(file);
        try {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer)) != -1) {
                zos.write(buffer, 0, length);
            }
            zos.closeEntry();
        } finally {
            fis.close();
        }
    }

    /**
     * Thin writer over the request body. Text is written as UTF-8 followed by CRLF, as the
     * multipart format requires, and raw bytes pass through unchanged for the zip content.
     */
    private static class Output {

        private static final String LINE_FEED = "\r\n";
        private final OutputStream outputStream;

        private Output(OutputStream outputStream) {
            this.outputStream = outputStream;
        }

        private void println(String text) throws UnsupportedEncodingException, IOException {
            outputStream.write(text.getBytes("UTF-8"));
            println();
        }

        /**
         * The separator is encoded with the default charset. CR and LF are the same single bytes
         * in ASCII-compatible charsets.
         */
        private void println() throws IOException {
            outputStream.write(LINE_FEED.getBytes());
        }

        private void write(byte[] bytes, int offset, int length) throws IOException {
            outputStream.write(bytes, offset, length);
        }

        private void close() throws IOException {
            outputStream.close();
        }
    }
}
