/*
 * Builds a singleton dialog whose buttons show the four message-dialog kinds, store a window
 * record through a database procedure and create template documents per account. Alongside sit
 * helpers for hex checks, clipboard reading and a table-driven character converter. The nested
 * ParseFile reads tagged line files from a directory tree and sends each line by its two-letter
 * tag into per-record string fields. It groups continuation lines through its multiline and
 * multicount state, and prints the finished record as a parameter string when the next HD line or
 * the end of file arrives. The inherited params object is reconfigured by jbInit and again by
 * saveMortgageInterestDocuments, so whichever ran last decides which columns it holds. PrintBook
 * assembles a two-page print job with different page orientations.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.ClientDzFinder;
import com.tordara.swing.ClientFinder;
import com.tordara.swing.EasysDocFinder;
import com.tordara.swing.FSeparator;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.PersonFinder;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FormatException;
import com.tordara.util.TemplateMaker;
import com.tordara.util.User;
import com.tordara.util.imports.LineFileReader;
import com.tordara.util.log.ErrHandler;
import com.peltanor.rreport.RReportJ2;
import com.peltanor.rreport.RReportJWindow;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import javax.swing.SwingConstants;

public class TestAronDialog extends FioDialogFrame
{
    /**
     * Holds the one instance, created lazily by showDialog or getInstance; the constructor is
     * private, so these two methods are the only way to get a dialog.
     */
    private static TestAronDialog instance=null;
    /**
     * Read by getField1 and test(); showDialog overwrites its text on every call.
     */
    private FdbTextField inputField=new FdbTextField();
    private FdbButton    testButton=new FdbButton("Test 1",null,"com/tordara/pictures/debug2.png");

    private FdbTextField inputField2=new FdbTextField();
    private FdbButton    testButton2=new FdbButton(res.getString("s5025")+"2 ",null,"com/tordara/pictures/debug2.png");

    private FdbDateField dateField=new FdbDateField(3);

    /**
     * These four fields are copied by storemojeWindow into the identifikace, nazev, classname and
     * parametry columns of its procedure call.
     */
    private FdbTextField identifikaceField=new FdbTextField();
    private FdbTextField nazevField=new FdbTextField();
    private FdbTextField classnameField=new FdbTextField();
    private FdbTextField parametryField=new FdbTextField();
    private FdbButton addWindowButton=new FdbButton("Pridej okno ",null,"com/tordara/pictures/plus.png");

    /**
     * A single ParseFile per dialog, so every import through it reads and overwrites the same set
     * of record fields.
     */
    private ParseFile parseFile = new ParseFile();

    public   RReportJWindow window;
    /**
     * Created and loaded from a classpath report resource at the end of jbInit.
     */
    public   RReportJ2 report;

    /**
     * The finder components are laid out in grid rows 9 to 12 of the dialog.
     */
    ClientDzFinder dzFinder = new ClientDzFinder(0, null);
    ClientFinder finder = new ClientFinder(0, null);
    PersonFinder personFinder = new PersonFinder(0, null);
    EasysDocFinder docFinder = new EasysDocFinder(null);


    // CP852 character codes
    private int[] CHARACTERS = {0x81, 0x82, 0x84, 0x85, 0x8E, 0x90,
                0x91, 0x92, 0x93, 0x94, 0x95, 0x96, 0x99, 0x9A, 0x9B,
                0x9C, 0x9F, 0xA0, 0xA1, 0xA2, 0xA3, 0xA6, 0xA7, 0xAC,
                0xAD, 0xB5, 0xB7, 0xD2, 0xD4, 0xD5, 0xD6, 0xD8, 0xDE,
                0xE0, 0xE2, 0xE5, 0xE6, 0xE7, 0xE8, 0xE9, 0xEA, 0xEC,
                0xED, 0xFC, 0xFD};

        // CP852 code -> CP1250 code
        private int[][] WINDOWS_CHARACTERS = {{0x81, 0xFC},
                {0x82, 0xE9}, {0x84, 0xE4}, {0x85, 0xF9},
                {0x8E, 0xC4}, {0x90, 0xC9}, {0x91, 0xC5}, {0x92, 0xE5},
                {0x93, 0xF4}, {0x94, 0xF6}, {0x95, 0xBC}, {0x96, 0xBE},
                {0x99, 0xD6}, {0x9A, 0xDC}, {0x9B, 0x8D}, {0x9C, 0x9D},
                {0x9F, 0xE8}, {0xA0, 0xE1}, {0xA1, 0xED}, {0xA2, 0xF3},
                {0xA3, 0xFA}, {0xA6, 0x8E}, {0xA7, 0x9E}, {0xAC, 0xC8},
                {0xAD, 0xA7}, {0xB5, 0xC1}, {0xB7, 0xCC}, {0xD2, 0xCF},
                {0xD4, 0xEF}, {0xD5, 0xD2}, {0xD6, 0xCD}, {0xD8, 0xEC},
                {0xDE, 0xD9}, {0xE0, 0xD3}, {0xE2, 0xD4}, {0xE5, 0xF2},
                {0xE6, 0x8A}, {0xE7, 0x9A}, {0xE8, 0xC0}, {0xE9, 0xDA},
                {0xEA, 0xE0}, {0xEC, 0xFD}, {0xED, 0xDD}, {0xFC, 0xD8},
                {0xFD, 0xF8}};


    /**
     * Cached system clipboard; readDataClipboard fetches it on its first call and reuses it
     * afterwards.
     */
    Clipboard clip;

    private TestAronDialog()
    {
        super(res.getString("s5025"),300,200,false);
        isSignPostFrame=false;
        try
        {
            // Any exception while building the layout is reported through err instead of
            // propagating, so an instance can still exist with a partly built pane.
            jbInit();
        }
        catch (Exception ex)
        {
            err.message("Chyba při počáteční inicializaci",ex);
        }
    }

    private void jbInit() {
        // The columns are cleared here and replaced by ID_klient_ucet at the end of jbInit;
        // saveMortgageInterestDocuments replaces them again.
        params.setColumns( new Column[] {});
        // These four buttons are local and are reachable only through the pane and their own
        // listeners.
        final FdbButton messageButton = new FdbButton("Message");
        final FdbButton warningButton = new FdbButton("Warning");
        final FdbButton errorButton = new FdbButton("Error");
        final FdbButton questionButton = new FdbButton("Question");



        // GridBagConstraints arguments are column, row, width, height, weights, anchor, fill,
        // insets, ipadx, ipady: inputField spans columns 0 and 1 of row 0 and gets 200 pixels of
        // extra width, with its button in column 2.
        pane.add(inputField,new GridBagConstraints(
                0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 200, 0));

        pane.add(testButton,new GridBagConstraints(
                2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));

        // The separator spans all three columns and fills them horizontally.
        pane.add(new FSeparator(SwingConstants.HORIZONTAL),new GridBagConstraints(
                0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insets, 0, 0));


         pane.add(inputField2,new GridBagConstraints(
                0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 200, 0));

        pane.add(testButton2,new GridBagConstraints(
                2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));

        // dateField sits in row 3 under inputField2, with nothing in column 2 beside it.
        pane.add(dateField,new GridBagConstraints(
                 0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                 GridBagConstraints.NONE, insets, 200, 0));

        pane.add(new FSeparator(SwingConstants.HORIZONTAL),new GridBagConstraints(
                0, 4, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insets, 200, 0));


        // Rows 5 to 8 each pair a label in column 0 with a text field spanning columns 1 and 2.
        pane.add(new FdbLabel("Identifikace"),new GridBagConstraints(
                0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));

        pane.add(identifikaceField,new GridBagConstraints(
                 1, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 200, 0));


        pane.add(new FdbLabel("Popisek okna"),new GridBagConstraints(
               0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.NONE, insets, 0, 0));

        pane.add(nazevField,new GridBagConstraints(
                1, 6, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.NONE, insets, 200, 0));

        pane.add(new FdbLabel("Nazev tridy"),new GridBagConstraints(
              0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, insets, 0, 0));

       pane.add(classnameField,new GridBagConstraints(
               1, 7, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.NONE, insets, 200, 0));

        pane.add(new FdbLabel("Parametry"),new GridBagConstraints(
            0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, insets, 0, 0));

        pane.add(parametryField,new GridBagConstraints(
            1, 8, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, insets, 200, 0));


        pane.add(dzFinder,new GridBagConstraints(
            0, 9, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, insets, 0, 0));

        pane.add(finder,new GridBagConstraints(
            0, 10, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, insets, 0, 0));

        pane.add(personFinder,new GridBagConstraints(
            0, 11, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, insets, 0, 0));

       // docFinder spans four columns, the same width as the row of four message buttons below.
       pane.add(docFinder,new GridBagConstraints(
           0, 12, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
           GridBagConstraints.NONE, insets, 0, 0));

              // Rows 13 and 14 hold nothing, and GridBagLayout gives empty rows no height, so the
              // message buttons sit directly below the finders.
              pane.add(warningButton,new GridBagConstraints(
                0, 15, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));

              pane.add(messageButton,new GridBagConstraints(
                     1, 15, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                     GridBagConstraints.NONE, insets, 0, 0));

              pane.add(errorButton,new GridBagConstraints(
                   2, 15, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                     GridBagConstraints.NONE, insets, 0, 0));

              pane.add(questionButton,new GridBagConstraints(
                   3, 15, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));


        // Each of these listeners shows one dialog kind with fixed text.
        warningButton.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent e) {
                 FioMessage.showWarningDialog("Warning!");
             }
        });

        messageButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                 FioMessage.showMessageDialog("Message!");
            }
        });

        errorButton.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e) {
                FioMessage.showErrorDialog("Error!");
           }
        });

        questionButton.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e) {
                // The answer is ignored, so saveMortgageInterestDocuments runs whatever the user
                // chose.
                FioMessage.showQuestionDialog("Dotaz");
                saveMortgageInterestDocuments();
           }
        });

        // A click triggers both the action listener above and this mouse listener, so the question
        // dialog and the console line both occur for one click.
        questionButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                System.out.println("Mouse Event");
            }
        });

        testButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                test1();
            }
        });

        testButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                test2();
            }
        });

        // storemojeWindow asks for confirmation before anything is written.
        addWindowButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
               storemojeWindow();
            }
        });


         // sestaveni reportu v dialogu

         report = new RReportJ2(null);
         // getSystemResourceAsStream returns null when the resource is not on the classpath; the
         // stream is passed straight to importReport either way.
         InputStream file = ClassLoader.getSystemResourceAsStream("com/tordara/reports/U12.rep");
         report.importReport(file);
         params.setColumns(new FioColumn[]{
             new FioColumn("ID_klient_ucet")
         });


    }




    private void storemojeWindow(){

        // Any answer other than YES returns at once, before any procedure is built.
        if (FioMessage.showQuestionDialog("Opravdu chcete zalozit okno ?") != FioMessage.YES) return;
        // A fresh FioParams is used instead of the shared params, so this call leaves the columns
        // set by jbInit or saveMortgageInterestDocuments untouched.
        FioParams windowParams = new FioParams();
        FioProcedure storeProc = FioProcedureManager.get().newFioProcedure();
               windowParams.setColumns(new Column[] {
                       new FioColumn("identifikace"),
                       new FioColumn("nazev"),
                       new FioColumn("classname"),
                       new FioColumn("parametry")
               });
      // Each :name placeholder pairs with the column of that name declared just above, so renaming
      // a column means renaming the placeholder as well.
      storeProc.setProcedure("fioowner.aron_wiki_karta_aron_add @seskey=:seskey," +
                             "@identifikace=:identifikace," +
                             "@nazev=:nazev," +
                             "@classname=:classname," +
                             "@parametry=:parametry",windowParams);
        try
        {
            // setParam copies each text field into its column and may throw FormatException.
            identifikaceField.setParam(windowParams, "identifikace");
            nazevField.setParam(windowParams, "nazev");
            classnameField.setParam(windowParams, "classname");
            parametryField.setParam(windowParams, "parametry");
        }
        catch (FormatException e)
        {
            // The failure is reported with the bad-date message, but the method goes on, so the
            // procedure below still runs.
            err.message(ErrHandler.MES_BAD_DATE,e);
        }



      // Unlike printDocuments, this does not wait for data before showing the OK message.
      storeProc.execute();
      FioMessage.showMessageDialog("OK");
    }


    /**
     * Lists the print templates for a fixed client account and opens each one in TemplateMaker's
     * editor with the same values map.
     */
    private void printDocuments(){
        Map values = new Hashtable();
          values.put("ebr_jmeno","mujlogin");
          values.put("ebr_heslo","<password>");
          // Writes into the shared params, which has the ID_klient_ucet column only while jbInit's
          // column setup is the most recent one.
          params.setLong("ID_klient_ucet",1500207084L);

          // The procedure reads its parameters from that same params object, so the account set
          // just above is the one it receives.
          FioProcedure docProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_view_klient_sablony @seskey=:seskey," +
                                                            "@ID_klient_ucet=:ID_klient_ucet",params);
          docProcedure.setColumns(new FioColumn[]{
              new FioColumn("ID_tisk_sablona"),new FioColumn("LONG_filesize",5)
          });
         docProcedure.execute();
         // rowCount and goToRow are used only after this wait for the dataset to open.
         docProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
         int n = docProcedure.rowCount();
         for (int i=0; i<n; i++){
             docProcedure.goToRow(i);
             // Each row passes its own ID_tisk_sablona and LONG_filesize; the fixed account and
             // the values map are the same for every row, and false goes where
             // saveMortgageInterestDocuments passes true.
             TemplateMaker.getInstance(docProcedure.getLong("ID_tisk_sablona"),docProcedure.getLong("LONG_filesize"),1500207084L,values,false).edit();
         }
    }


    /**
    { Display test dialog }
    */
    public static void showDialog()
    {
        // Creates the instance on first use only; later calls reuse it.
        if (instance==null) instance=new TestAronDialog();
        // The fields are refilled on every call, replacing anything the user typed into an
        // existing instance.
        instance.inputField.setText("C:/pjx.pdf");
        // inputField2 is set twice in a row, so only the second value remains.
        instance.inputField2.setText(":61:0809110912CR58,8NDIVISINFR0010326256//7928509006");
        instance.inputField2.setText("685400402");
        instance.identifikaceField.setText("com.tordara.forms.UniversalFrame");
        instance.nazevField.setText("FUTURES seznam obchodovatelnych cenin");
        instance.classnameField.setText("com.tordara.forms.UniversalFrame");



       // AronFrame.addFrame runs only for these three user names; for any other user the call just
       // fills the fields.
       if (User.getName().equals("tester1") || User.getName().equals("tester2") || User.getName().equals("tester3") )
      AronFrame.addFrame(instance);
    }

     /**
      * Returns the current text of inputField.
      */
     public String getField1() { return inputField.getText();

     }


    /**
     * Same lazy creation as showDialog, but without refilling the fields or adding the frame.
     */
    public static TestAronDialog getInstance()
    {
        if (instance==null) instance=new TestAronDialog();
        return instance;
    }


    /**
     * When true, readDataClipboard echoes the clipboard text to the console.
     */
    protected boolean verbose = false;
    /**
     * When true, readDataClipboard skips the hex check on the clipboard bytes.
     */
    protected boolean noHex = false;
    protected boolean reverse = false;


  /**
   * Test whether <code>sampleData</code> looks like it might be a hex ascii string.
   */
  public static final boolean isHex(String sampleData) {
    // Returns false at the first character outside isHexStringChar's set; an empty string passes.
    // For example "0a ff" gives true, and "0x1f" gives false at 'x'.
    for (int i = 0; i < sampleData.length(); i++) {
      if (! isHexStringChar(sampleData.charAt(i))) {
        return false;
      }
    }
    return true;
  }


    public static final int MIN_LENGTH = 8;

    /**
     * Chunk size for readDataClipboard's reads from the StringReader.
     */
    public static final int BUF_LENGTH = 256;






  /**
   * Test buffer of <code>sampleData</code> for hex data.
   */
  public static final boolean isHex(byte[] sampleData, int len) {
    // Checks only the first len bytes; len must not exceed the array length or the loop throws
    // ArrayIndexOutOfBoundsException. The byte-to-char cast sign-extends, so bytes 0x80 to 0xFF
    // become chars from 0xFF80 upward and never pass.
    for (int i = 0; i < len; i++) {
      if (! isHexStringChar((char)sampleData[i])) {
        return false;
      }
    }
    return true;
  }


  /**
   * Test <code>c</code> to see if it might be part of a hex ascii string.
   *
   * <blockquote><pre>
   *         (a-f,A-F,0-9)
   *         whitespace
   * </pre></blockquote>
   */
  public static final boolean isHexStringChar(char c) {
    // Character.isDigit also accepts non-ASCII digits and isWhitespace accepts tabs and line
    // breaks, so the accepted set is wider than hex digits plus spaces.
    return Character.isDigit(c)
           || Character.isWhitespace(c)
           || "0123456789abcdefABCDEF".indexOf(c) >= 0;
  }


    /**
     * Encodes the bytes of s, in the platform default charset, as "0x" followed by two lowercase
     * hex digits per byte. For example "A\n" gives bytes 0x41 and 0x0A and the result "0x410a"; an
     * empty string gives "0x".
     */
    private static String stringToHex(String s) {
            StringBuffer hexString = new StringBuffer();
            byte b[] = s.getBytes();
            int len = b.length;

            hexString = new StringBuffer(2 + len * 2);
            hexString.append("0x");
            for(int i = 0; i < len; i++) {
                    // toHexString drops leading zeros, so bytes below 0x10 get a '0' prepended to
                    // keep two digits; the & 0xff mask keeps negative bytes to two digits instead
                    // of a sign-extended int.
                    if((b[i] & 0xff) < 0x10)
                        hexString.append("0");
                    hexString.append(Integer.toHexString(b[i] & 0xff));
            }
            return hexString.toString();
    }




  /**
   * Copies any text/plain data from the clipboard.
   */
  public byte[] readDataClipboard() {

    // Stays null when the clipboard has no contents or the failure happens before the bytes are
    // assigned.
    byte[] result = null;

    try {
      if (clip == null) {
        clip = Toolkit.getDefaultToolkit().getSystemClipboard();
      }
      Transferable contents = clip.getContents(null);
      if (contents != null) {
        // The string data is wrapped in a StringReader. A transfer failure is caught below, and
        // null is returned.
        StringReader sr = new StringReader((String) contents.getTransferData(
          DataFlavor.stringFlavor));
        StringBuffer sb = new StringBuffer();
        char[] buf = new char[BUF_LENGTH];
        int cc;
        do {
          // StringReader.read returns -1 at the end, which ends the loop; a 600-char string is
          // read as 256, 256 and 88 chars before the -1.
          cc = sr.read(buf, 0, BUF_LENGTH);
          if (cc > 0) {
            sb.append(buf, 0, cc);
          }
        } while (cc > 0);
        String s = sb.toString();
        if (verbose) {
          System.out.println("Got clipboard data: " + s);
        }

        // getBytes uses the platform default charset, so a non-ASCII char may take more than one
        // byte.
        result = s.getBytes();

        // isHex reads 16 bytes; with fewer than 16 it throws, the catch prints its message, and
        // because result was already assigned above, the bytes are still returned.
        boolean ishex = noHex ? false : isHex(result, 16);
      }
    } catch (Exception te) {
         // Any failure ends up here, including UnsupportedFlavorException when the clipboard holds
         // no string flavor; result keeps whatever was assigned before the failure.
         System.out.println("Transfer clipboard problem");
    }

    return result;
  }

   private void test1(){
     }


    private void test2(){
    }

    /**
     * Running the constructor builds a two-page book and prints it once the user confirms the
     * print dialog.
     */
    private class PrintBook {
      public PrintBook() {
        PrinterJob pjob = PrinterJob.getPrinterJob();
        Book book = new Book();
        PageFormat pf1 = pjob.defaultPage();
        pf1.setOrientation(PageFormat.PORTRAIT);
        // Page 1 is Printable2 in portrait, appended with an explicit page count of 1; page 2 is
        // Printable1 in landscape, appended with the one-page form.
        book.append(new Printable2(), pf1, 1);
        PageFormat pf2 = pjob.defaultPage();
        pf2.setOrientation(PageFormat.LANDSCAPE);
        book.append(new Printable1(), pf2);
        pjob.setPageable(book);
        try {
          // printDialog returns false when the user cancels, and then nothing is sent to the
          // printer.
          if (pjob.printDialog()) {
            pjob.print();
          } else {
            System.out.println("Netisknu");
          }
        } catch (PrinterException e) {
          // Print failures are only traced to stderr; the constructor still completes normally.
          e.printStackTrace();
        }
      }

      void tisknu(Graphics g, PageFormat pf) {
          // Both painters draw the same text at (200, 200) in the coordinates of the Graphics they
          // receive.
          g.drawString("Ahoj lidi",200,200);
      }

      class Printable1 implements Printable {
        /**
         * Returns PAGE_EXISTS for any pageIndex; the Book limits the page count, because each
         * painter is attached to exactly one page.
         */
        public int print(Graphics g, PageFormat pf, int pageIndex) {
          tisknu(g,pf);
          return Printable.PAGE_EXISTS;
        }
      }

      class Printable2 implements Printable {
        public int print(Graphics g, PageFormat pf, int pageIndex) {
          tisknu(g,pf);
          return Printable.PAGE_EXISTS;
        }
      }
    }


    /**
     * Prints inputField's text to the console as chars, as numeric values, as hex and through
     * stringToHex, then prints a copy in which the listed Czech letters are reported and left out.
     */
    private void test(){
      String text = inputField.getText();

      // znaky retezce
      for (int i=0; i<text.length(); i++) System.out.print(text.charAt(i)+" ");
      System.out.println();

      // UTF8
      for (int i=0; i<text.length(); i++) System.out.print((int)text.charAt(i)+" ");
      System.out.println();

      // HEXA
      for (int i=0; i<text.length(); i++) System.out.print(Integer.toHexString(text.charAt(i))+" ");
      System.out.println();


      System.out.println(stringToHex(text));

      // sb is reused by the letter loop below, so the final "text" line holds the literal copied
      // here followed by the characters that were kept.
      StringBuffer sb = new StringBuffer();

      // A fixed literal, copied into sb one character at a time.
      String hexa="0x50f869686ce19a656eed";
      for (int i=0; i<hexa.length(); i++) {
          System.out.print(hexa.charAt(i)+" ");
          sb.append(hexa.charAt(i));
      }
      System.out.println();

      System.out.println("Nacteni: "+text+" = "+sb.toString());

      boolean czechChar = false;

      // The two arrays are parallel with 30 entries each; a match at index j prints
      // windowsChars[j].
      char[] utfChars =    {'á','Á','č','Č','ď','Ď','é','É','ě','Ě','í','Í','ň','Ň','ó','Ó','ř','Ř','š','Š','ť','Ť','ú','Ú','ů','Ů','ž','Ž','{','}'};
      String[] windowsChars = {"\\'e1","\\'c1","\\'e8","\\'c8","\\'ef","\\'cf","\\'e9","\\'c9","\\'ec","\\'cc","\\'ed","\\'cd","\\'f2","\\'d2","\\'f3","\\'d3","\\'f8","\\'d8","\\'9a","\\'8a","\\'9d","\\'8d","\\'fa","\\'da","\\'f9","\\'d9","\\'9e","\\'8e","\\'7b","\\'7d"};
      for (int i=0; i<text.length(); i++) {
          char c = text.charAt(i);
          czechChar = false;

          for (int j=0; j<utfChars.length; j++){
              // A matched letter is only reported: break ends the search and the letter is not
              // appended, so for the text "ač" only 'a' is added to sb.
              if (c == utfChars[j]) {
                  System.out.println(" nalezeno ceske pismeno "+c+" nahrazuji "+windowsChars[j]);
                  czechChar = true;
                  break;
              }
          }

          if (!czechChar) sb.append(c);
      }

      System.out.println("text: "+sb.toString());

    }


    /**
     * Converts text one char at a time through unicodeCharacterToISO into a new string; null input
     * returns null.
     */
    public String toCzech(String text){
            FStringBuilder sb = new FStringBuilder();

            try
      {
              if (text == null) {
                      return null;
              }

             System.err.println("Nacitam... "+text);

      char[] chrs = text.toCharArray();
                   boolean replace = false;

                   for (int c=0; c<chrs.length; c++) {
                            char cc = chrs[c];
                            replace = false;
                        // Each char is converted twice: once for the result and once inside the
                        // diagnostic replace below, which prints the whole input with every
                        // occurrence of that char swapped.
                        sb.append(String.valueOf(unicodeCharacterToISO(cc)));
                        System.err.println("Novy string: " + text.replace(cc, unicodeCharacterToISO(cc)));
            }


        System.err.println("Vracim:"+ sb.toString());
      } catch (Exception e)
      {
              // An exception is only traced, and the method then returns the characters converted
              // up to that point.
              e.printStackTrace();
      }
      return sb.toString();
    }



    /**
     * Passes chars 20 to 126 (the test is a>19 && a<127) and codes 10, 13 and 26 through
     * unchanged; any other char is looked up in CHARACTERS and replaced by the second column of
     * the matching WINDOWS_CHARACTERS row, or returned as it is when absent.
     */
    public char unicodeCharacterToISO(char ch){


       int a = ch;
       if ((a>19 && a<127) || a == 10 || a==13 || a==26) return (char)a;
       // CHARACTERS is already in ascending order, so sorting leaves it unchanged and index pos
       // still matches row pos of WINDOWS_CHARACTERS; both tables must keep the same order.
       Arrays.sort(CHARACTERS);
       int pos = java.util.Arrays.binarySearch(CHARACTERS,a); // O(log n)
       System.out.println("Hledam: "+a+" ("+ch+") Pozice: "+pos);
       // binarySearch returns a negative insertion point when the value is missing; e.g. 300 is
       // above all 45 entries and gives -46, so the char comes back unchanged.
       if (pos < 0) return ch;
       System.out.println(ch+" -> :"+(char)WINDOWS_CHARACTERS[pos][1]);
       return (char)WINDOWS_CHARACTERS[pos][1];
    }




    /**
     * Parses tagged text files. The values of one record build up in fields across many parse
     * calls until saveData prints them, so the parser carries state from line to line.
     */
    private class ParseFile {

       /**
        * These hold the last parameter string built by saveHD, saveHD_DV and saveHD_DV_Radek;
        * inside ParseFile this String params hides the outer frame's params.
        */
       private String params = new String();
       private String paramsDV = new String();
       private String paramsRow = new String();
       /**
        * The current line, written by importFile's read loop.
        */
       private String line;
       /**
        * Which save routine the pending record needs; SAVE_NIC means no record is pending.
        */
       private int save = SAVE_NIC;
       /**
        * Tag of the block whose continuation lines are being read, or LINE_END when there is none.
        */
       private int multiline = LINE_END;
       /**
        * Row index passed to the parse routine for the next continuation line; every line other
        * than a continuation resets it to 0.
        */
       private int multicount = 0;
       private boolean isError = false;

       /**
        * Must stay 1, because parse's LINE_X switch compares multiline with the literal 1.
        */
       private static final int LINE_END = 1;

       private static final int LINE_HD = 2;
       private static final int LINE_KC = 3;
       private static final int LINE_ID = 4;
       private static final int LINE_EC = 5;
       private static final int LINE_UD = 6;
       private static final int LINE_AD = 7;
       private static final int LINE_UK = 8;
       private static final int LINE_AK = 9;
       private static final int LINE_DI = 10;
       private static final int LINE_KI = 11;
       private static final int LINE_ZD = 12;
       private static final int LINE_ZK = 13;
       private static final int LINE_ZP = 14;
       private static final int LINE_AV = 15;
       private static final int LINE_S0 = 16;
       private static final int LINE_S1 = 17;
       private static final int LINE_S2 = 18;
       private static final int LINE_S3 = 19;
       private static final int LINE_S4 = 20;
       private static final int LINE_S5 = 21;
       private static final int LINE_S6 = 22;
       private static final int LINE_S7 = 23;
       private static final int LINE_S8 = 24;
       private static final int LINE_IN = 25;

       /**
        * These must stay 26, 27 and 28, because parse's LINE_X switch matches the literals 26, 27
        * and 28.
        */
       private static final int LINE_ZV = 26;
       private static final int LINE_KV = 27;
       private static final int LINE_PV = 28;
       /**
        * A continuation line; it is the only type that keeps the multiline state alive.
        */
       private static final int LINE_X = 30;
       /**
        * A line of two chars or fewer, or one whose third char is ':'; it ends any multiline block
        * and otherwise does nothing.
        */
       private static final int LINE_UNK = 0;

       /**
        * SAVE_NORMAL leads to saveHD, SAVE_DV to saveHD_DV and SAVE_DV_RADEK to saveHD_DV_Radek.
        */
       private static final int SAVE_NIC = 0;
       private static final int SAVE_NORMAL = 1;
       private static final int SAVE_DV = 2;
       private static final int SAVE_DV_RADEK = 3;

       /**
        * These record fields are reset only by clearData on an HD line, so within one HD record a
        * later PV row keeps earlier values for any field it does not set itself.
        */
       private String hd_typ = "";
       private String hd_datum  = "";
       private String hd_banka_1 = "";
       private String hd_poradi_1 = "";
       private String hd_banka_2 = "";
       private String hd_poradi_2 = "";
       private String hd_banka_3 = "";

       private String kc_castka = "";
       private String kc_datum = "";
       private String kc_mena = "";

       private String id_datum = "";
       private String id_id = "";
       private String ec_ks = "";

       private String ud_prefix = "";
       private String ud_ucet = "";
       private String ud_nazev = "";
       private String ad_ss = "";

       private String ak_ss = "";
       private String zd_vs = "";
       private String zk_vs = "";

       private String uk_prefix = "";
       private String uk_ucet = "";
       private String uk_nazev = "";

       private String di_1 = "";
       private String di_2 = "";
       private String di_3 = "";
       private String di_4 = "";

       private String ki_1 = "";
       private String ki_2 = "";
       private String ki_3 = "";
       private String ki_4 = "";

       private String av_1 = "";
       private String av_2 = "";
       private String av_3 = "";
       private String av_4 = "";

       private String zp_1 = "";
       private String zp_2 = "";
       private String zp_3 = "";
       private String zp_4 = "";

       private String s0_pocet = "";
       private String s1_pocet = "";
       private String s2_pocet = "";
       private String s3_pocet = "";
       private String s4_pocet = "";
       private String s5_pocet = "";
       private String s6_pocet = "";
       private String s7_pocet = "";
       private String s8_pocet = "";

       private String s0_suma = "";
       private String s1_suma = "";
       private String s2_suma = "";
       private String s3_suma = "";
       private String s4_suma = "";
       private String s5_suma = "";
       private String s6_suma = "";
       private String s7_suma = "";
       private String s8_suma = "";

       private String in_pocatek = "";
       private String in_konec = "";

       private String zv_mena = "", zv_banka = "", zv_kod = "", zv_datum = "", zv_poradi_rok = "", zv_poradi_den = "", zv_zustatek = "", zv_znamenko = "";
       private String zv_typ = "";

       private String kv_pocet = "", kv_debet = "", kv_debet_znamenko = "", kv_kredit = "", kv_kredit_znamenko = "";
       private String kv_zustatek = "", kv_znamenko = "", kv_typ = "";

       private String pv_mena = "", pv_banka = "", pv_typ = "", pv_pocet = "", pv_debet = "", pv_debet_znamenko = "", pv_kredit = "", pv_kredit_znamenko = "";

       private int[] cp852 = { 0x81, 0x82, 0x84, 0x85, 0x8E, 0x90,
            0x91, 0x92, 0x93, 0x94, 0x95, 0x96, 0x99, 0x9A, 0x9B,
            0x9C, 0x9F, 0xA0, 0xA1, 0xA2, 0xA3, 0xA6, 0xA7, 0xAC,
            0xAD, 0xB5, 0xB7, 0xD2, 0xD4, 0xD5, 0xD6, 0xD8, 0xDE,
            0xE0, 0xE2, 0xE5, 0xE6, 0xE7, 0xE8, 0xE9, 0xEA, 0xEC,
            0xED, 0xFC, 0xFD};

       private int[] cp1250 = {0xFC, 0xE9, 0xE4, 0xF9,
            0xC4, 0xC9, 0xC5, 0xE5, 0xF4, 0xF6, 0xBC, 0xBE, 0xD6,
            0xDC, 0x8D, 0x9D, 0xE8, 0xE1, 0xED, 0xF3, 0xFA, 0x8E,
            0x9E, 0xC8, 0xA7, 0xC1, 0xCC, 0xCF, 0xEF, 0xD2, 0xCD,
            0xEC, 0xD9, 0xD3, 0xD4, 0xF2, 0x8A, 0x9A, 0xC0, 0xDA,
            0xE0, 0xFD, 0xDD, 0xD8, 0xF8};

    /**
     * ParseFile's own copies of the tables, read by its own unicodeCharacterToISO, which hides the
     * outer method.
     */
    private int[] CHARACTERS = {0x81, 0x82, 0x84, 0x85, 0x8E, 0x90,
                    0x91, 0x92, 0x93, 0x94, 0x95, 0x96, 0x99, 0x9A, 0x9B,
                    0x9C, 0x9F, 0xA0, 0xA1, 0xA2, 0xA3, 0xA6, 0xA7, 0xAC,
                    0xAD, 0xB5, 0xB7, 0xD2, 0xD4, 0xD5, 0xD6, 0xD8, 0xDE,
                    0xE0, 0xE2, 0xE5, 0xE6, 0xE7, 0xE8, 0xE9, 0xEA, 0xEC,
                    0xED, 0xFC, 0xFD};

        private int[][] WINDOWS_CHARACTERS = {{0x81, 0xFC},
                    {0x82, 0xE9}, {0x84, 0xE4}, {0x85, 0xF9},
                    {0x8E, 0xC4}, {0x90, 0xC9}, {0x91, 0xC5}, {0x92, 0xE5},
                    {0x93, 0xF4}, {0x94, 0xF6}, {0x95, 0xBC}, {0x96, 0xBE},
                    {0x99, 0xD6}, {0x9A, 0xDC}, {0x9B, 0x8D}, {0x9C, 0x9D},
                    {0x9F, 0xE8}, {0xA0, 0xE1}, {0xA1, 0xED}, {0xA2, 0xF3},
                    {0xA3, 0xFA}, {0xA6, 0x8E}, {0xA7, 0x9E}, {0xAC, 0xC8},
                    {0xAD, 0xA7}, {0xB5, 0xC1}, {0xB7, 0xCC}, {0xD2, 0xCF},
                    {0xD4, 0xEF}, {0xD5, 0xD2}, {0xD6, 0xCD}, {0xD8, 0xEC},
                    {0xDE, 0xD9}, {0xE0, 0xD3}, {0xE2, 0xD4}, {0xE5, 0xF2},
                    {0xE6, 0x8A}, {0xE7, 0x9A}, {0xE8, 0xC0}, {0xE9, 0xDA},
                    {0xEA, 0xE0}, {0xEC, 0xFD}, {0xED, 0xDD}, {0xFC, 0xD8},
                    {0xFD, 0xF8}};

    /**
     * Imports recursively. A directory's plain files are processed only when the directory
     * contains an ARCHIV entry; otherwise only its subdirectories are visited.
     */
    void importFile(File file) {

        // Reset on every call, so each file starts with no pending record and no error.
        save = SAVE_NIC;
        isError = false;

        if(file.isDirectory()){
            File[] files = file.listFiles();
            boolean onlyDir = false;
            // Example: with dir/ARCHIV present, every entry of dir, including ARCHIV itself, is
            // passed back in; ARCHIV has no ARCHIV of its own, so only its subdirectories are then
            // visited.
            if (!new File(file.getAbsolutePath()+File.separator+"ARCHIV").exists()) onlyDir = true;
            for(int i=0; i<files.length; i++) {
                if (onlyDir) {
                    if (files[i].isDirectory()) importFile(files[i]);
                } else importFile(files[i]);
            }
        } else {

            int l = 0;

            // Only names ending in 001 are parsed; any other file is moved to ARCHIV unread.
            if (file.getName().endsWith("001")) {

                LineFileReader lfr = new LineFileReader(file);
                try {
                    // l counts the lines read so far, so the error message can name the failing
                    // line.
                    while ((line = lfr.readLine()) != null) {
                        l++;
                        // Tags are tested in order on the line's first two chars. A line with no
                        // known tag becomes LINE_X when it is longer than two chars and its third
                        // char is not ':' (e.g. "   text"), and LINE_UNK otherwise (e.g. "AB" or
                        // "XY:1").
                        if (line.startsWith("HD")) parse(LINE_HD, line, l);
                        else if (line.startsWith("KC")) parse(LINE_KC, line, l);
                        else if (line.startsWith("ID")) parse(LINE_ID, line, l);
                        else if (line.startsWith("EC")) parse(LINE_EC, line, l);
                        else if (line.startsWith("UD")) parse(LINE_UD, line, l);
                        else if (line.startsWith("AD")) parse(LINE_AD, line, l);
                        else if (line.startsWith("UK")) parse(LINE_UK, line, l);
                        else if (line.startsWith("AK")) parse(LINE_AK, line, l);
                        else if (line.startsWith("DI")) parse(LINE_DI, line, l);
                        else if (line.startsWith("KI")) parse(LINE_KI, line, l);
                        else if (line.startsWith("ZD")) parse(LINE_ZD, line, l);
                        else if (line.startsWith("ZK")) parse(LINE_ZK, line, l);
                        else if (line.startsWith("ZP")) parse(LINE_ZP, line, l);
                        else if (line.startsWith("AV")) parse(LINE_AV, line, l);
                        else if (line.startsWith("S0")) parse(LINE_S0, line, l);
                        else if (line.startsWith("S1")) parse(LINE_S1, line, l);
                        else if (line.startsWith("S2")) parse(LINE_S2, line, l);
                        else if (line.startsWith("S3")) parse(LINE_S3, line, l);
                        else if (line.startsWith("S4")) parse(LINE_S4, line, l);
                        else if (line.startsWith("S5")) parse(LINE_S5, line, l);
                        else if (line.startsWith("S6")) parse(LINE_S6, line, l);
                        else if (line.startsWith("S7")) parse(LINE_S7, line, l);
                        else if (line.startsWith("S8")) parse(LINE_S8, line, l);
                        else if (line.startsWith("IN")) parse(LINE_IN, line, l);

                        else if (line.startsWith("ZV")) parse(LINE_ZV, line, l);
                        else if (line.startsWith("KV")) parse(LINE_KV, line, l);
                        else if (line.startsWith("PV")) parse(LINE_PV, line, l);

                        else if (line.length() > 2 && !line.substring(2, 3).equals(":")) parse(LINE_X, line, l);

                        else parse(LINE_UNK, line, l);
                    }
                    lfr.close();
                    // The last record has no following HD line to flush it, so it is saved here.
                    if (save != SAVE_NIC) saveData();

                    // Moves the file into the parent's ARCHIV folder; renameTo returns false on
                    // failure, which is printed and not thrown.
                    if (isError || !file.renameTo(new File(file.getParent() + "/ARCHIV/" + file.getName()))) {
                        System.out.println("Chyba pri presunuti souboru: " + file.getName());
                    } else System.out.println("Soubor: " + file.getName() + " presunut do archivu");

                } catch (Exception e) {
                    // Any exception, such as a short line making substring or an array index
                    // throw, stops this file: the reader is closed, the file stays in place and
                    // the pending record is not saved.
                    System.err.println("Chyba pri parsovani souboru " + file.getName() + " na radku: " + l);
                    isError = true;
                    try { lfr.close(); } catch (Exception ce) { System.err.println(ce.getMessage()); }
                    System.err.println(e.getMessage());
                }
            } else {
                file.renameTo(new File(file.getParent() + "/ARCHIV/" + file.getName()));
                System.out.println("Soubor: " + file.getName() + " presunut do archivu");

            }
        }
    }


    /**
     * Splits the text after the three-char prefix on single spaces; the first seven fields go to
     * hd_* and extra fields are ignored. Two spaces in a row give an empty field and shift the
     * fields after it.
     */
    private void parseHD(String line) {
        String[] row = line.substring(3).split(" ");
        for(int i=0; i<row.length; i++) {
            switch (i) {
                case 0: hd_typ = row[i]; break;
                case 1: hd_datum = row[i]; break;
                case 2: hd_banka_1 = row[i]; break;
                case 3: hd_poradi_1 = row[i]; break;
                case 4: hd_banka_2 = row[i]; break;
                case 5: hd_poradi_2 = row[i]; break;
                case 6: hd_banka_3 = row[i]; break;
            }
        }
    }


    /**
     * Needs at least three fields; fewer throw ArrayIndexOutOfBoundsException, which importFile
     * reports as a file error.
     */
    private void parseKC(String line) {
        String[] row = line.substring(3).split(" ");
            kc_castka = row[0];
            kc_datum = row[1];
            kc_mena = row[2];
    }

    /**
     * Needs at least two fields.
     */
    private void parseID(String line) {
        String[] row = line.substring(3).split(" ");
        id_datum = row[0];
        id_id = row[1];
    }

    private void parseEC(String line) {
        // Keeps the whole rest of the line after the three-char prefix, spaces included.
        ec_ks = line.substring(3);
    }


    /**
     * Fields 0 and 1 are the prefix and account, and all remaining fields are joined with single
     * spaces into the name; "UD p u x y z" gives "p", "u" and "x y z". Fields that are missing
     * keep their current value.
     */
    private void parseUD(String line) {
      String[] row = line.substring(3).split(" ");
      for(int i=0; i<row.length; i++) {
          switch (i){
              case 0: ud_prefix = row[i]; break;
              case 1: ud_ucet = row[i]; break;
              case 2: ud_nazev = row[i]; break;
              default: ud_nazev += " "+row[i]; break;
          }
      }
    }


    /**
     * Only AD, AK, ZD and ZK are handled; each keeps the whole rest of its line, and any other
     * type is ignored.
     */
    private void parseSymbol(String line, int type) {
      if (type == LINE_AD) ad_ss = line.substring(3);
      else if (type == LINE_AK) ak_ss = line.substring(3);
      else if (type == LINE_ZD) zd_vs = line.substring(3);
      else if (type == LINE_ZK) zk_vs = line.substring(3);
    }


    /**
     * Same splitting scheme as parseUD, applied to the uk_* fields.
     */
    private void parseUK(String line) {
      String[] row = line.substring(3).split(" ");
      for(int i=0; i<row.length; i++) {
          switch (i){
              case 0: uk_prefix = row[i]; break;
              case 1: uk_ucet = row[i]; break;
              case 2: uk_nazev = row[i]; break;
              default: uk_nazev += " "+row[i]; break;
          }
      }
    }


    /**
     * count picks which of the nine pocet/suma pairs is set; the line needs at least two fields.
     */
    private void parseS(String line, int count) {
       String[] row = line.substring(3).split(" ");
       switch(count) {
           case 0: s0_pocet = row[0]; s0_suma = row[1]; break;
           case 1: s1_pocet = row[0]; s1_suma = row[1]; break;
           case 2: s2_pocet = row[0]; s2_suma = row[1]; break;
           case 3: s3_pocet = row[0]; s3_suma = row[1]; break;
           case 4: s4_pocet = row[0]; s4_suma = row[1]; break;
           case 5: s5_pocet = row[0]; s5_suma = row[1]; break;
           case 6: s6_pocet = row[0]; s6_suma = row[1]; break;
           case 7: s7_pocet = row[0]; s7_suma = row[1]; break;
           case 8: s8_pocet = row[0]; s8_suma = row[1]; break;
           default: System.err.println("Divny typ v parseS(): "+count); break;
       }
    }


    private void parseDI(String line) {
        // Holds the DI line itself; parseMultiline fills di_2 to di_4 from the continuation lines,
        // and KI, AV and ZP work the same way.
        di_1 = line.substring(3);
    }


    private void parseKI(String line) {
        ki_1 = line.substring(3);
    }


    private void parseAV(String line) {
        av_1 = line.substring(3);
    }


    private void parseZP(String line) {
      zp_1 = line.substring(3);
    }


    private void parseIN(String line) {
     // Needs at least two fields, the start and the end values.
     String[] row = line.substring(3).split(" ");
     in_pocatek = row[0];
     in_konec = row[1];
   }


    /**
     * multicount 0 is the ZV line itself and needs eight fields; 1 is the first continuation,
     * stored whole in zv_typ; any later continuation matches no case and is ignored.
     */
    private void parseZV(String line, int multicount) {
       String[] row = line.substring(3).split(" ");
       switch (multicount) {
           case 0:
               zv_mena = row[0];
               zv_banka = row[1];
               zv_kod = row[2];
               zv_datum = row[3];
               zv_poradi_rok = row[4];
               zv_poradi_den = row[5];
               zv_zustatek = row[6];
               zv_znamenko = row[7];
               break;

           case 1: zv_typ = line.substring(3); break;
       }
    }


    /**
     * Row 0 (the KV line) needs three fields, rows 1 and 2 need two each, and row 3 is stored
     * whole in kv_typ; a KV line with three continuations fills all eight kv_* fields.
     */
    private void parseKV(String line, int multicount) {
       String[] row = line.substring(3).split(" ");
       switch (multicount) {
           case 0:
               kv_pocet = row[0];
               kv_debet = row[1];
               kv_debet_znamenko = row[2];
               break;

           case 1:
               kv_kredit = row[0];
               kv_kredit_znamenko = row[1];
               break;

           case 2:
               kv_zustatek = row[0];
               kv_znamenko = row[1];
               break;

           case 3: kv_typ = line.substring(3); break;
       }
    }


    /**
     * Row 0 needs six fields and row 1 needs two; further continuations are ignored.
     */
    private void parsePV(String line, int multicount) {
       String[] row = line.substring(3).split(" ");
       switch (multicount) {
           case 0:
               pv_mena = row[0];
               pv_banka = row[1];
               pv_typ = row[2];
               pv_pocet = row[3];
               pv_debet = row[4];
               pv_debet_znamenko = row[5];
               break;

           case 1:
               pv_kredit = row[0];
               pv_kredit_znamenko = row[1];
               break;
       }
    }


    /**
     * count 1 to 3 fill the _2 to _4 field of the active tag; a fourth continuation, or any tag
     * other than these four, only prints a message.
     */
    private void parseMultiline(String line, int multiline, int count) {

        switch(multiline) {

            case LINE_DI:

                switch (count) {
                    case 1: di_2 = line.substring(3); break;
                    case 2: di_3 = line.substring(3); break;
                    case 3: di_4 = line.substring(3); break;
                    default: System.err.println("Divny pocet multiline DI:"+count);
                }
                break;


            case LINE_KI:

                switch (count) {
                    case 1: ki_2 = line.substring(3); break;
                    case 2: ki_3 = line.substring(3); break;
                    case 3: ki_4 = line.substring(3); break;
                    default: System.err.println("Divny pocet multiline KI:"+count);
                }
                break;



            case LINE_ZP:

                switch (count) {
                    case 1: zp_2 = line.substring(3); break;
                    case 2: zp_3 = line.substring(3); break;
                    case 3: zp_4 = line.substring(3); break;
                    default: System.err.println("Divny pocet multiline ZP:"+count);
                }
                break;



            case LINE_AV:

                switch (count) {
                    case 1: av_2 = line.substring(3); break;
                    case 2: av_3 = line.substring(3); break;
                    case 3: av_4 = line.substring(3); break;
                    default: System.err.println("Divny pocet multiline AV:"+count);
                }
                break;

            default: System.err.println("Divny typ multiline:"+multiline); break;
          }
        }


        private void saveData() {
             // Does nothing when save is SAVE_NIC.
             if (save==SAVE_NORMAL) saveHD();
             else if (save==SAVE_DV) saveHD_DV();
             else if (save==SAVE_DV_RADEK) saveHD_DV_Radek();
        }

        /**
         * Builds the named-parameter string for a normal record, with each value placed between
         * single quotes as it stands, and prints it with the procedure name; no database call is
         * made here.
         */
        private void saveHD() {
          String procedure = "ardz_nbs_import_add";

          params = "@hd_typ='"+hd_typ+"',@hd_datum='"+hd_datum+"',@hd_banka_1='"+hd_banka_1+"', @hd_poradi_1='"+hd_poradi_1+"',"+
                    "@hd_banka_2='"+hd_banka_2+"',@hd_poradi_2='"+hd_poradi_2+"', @hd_banka_3='"+hd_banka_3+"',"+
                    "@kc_castka='"+kc_castka+"',@kc_datum='"+kc_datum+"', @kc_mena='"+kc_mena+"',"+
                    "@id_datum='"+id_datum+"',@id_id='"+id_id+"', @ec_ks='"+ec_ks+"',"+
                    "@ud_prefix='"+ud_prefix+"',@ud_ucet='"+ud_ucet+"',"+
                    "@ud_nazev='"+ud_nazev+"', @ad_ss='"+ad_ss+"',"+
                    "@uk_prefix='"+uk_prefix+"',@uk_ucet='"+uk_ucet+"',"+
                    "@uk_nazev='"+uk_nazev+"', @ak_ss='"+ak_ss+"',"+
                    "@di_1='"+di_1+"',@di_2='"+di_2+"',@di_3='"+di_3+"',"+
                    "@di_4='"+di_4+"', @ki_1='"+ki_1+"',@ki_2='"+ki_2+"',"+
                    "@ki_3='"+ki_3+"',@ki_4='"+ki_4+"',@zd_vs='"+zd_vs+"',"+
                    "@zk_vs='"+zk_vs+"', @zp_1='"+zp_1+"',@zp_2='"+zp_2+"',"+
                    "@zp_3='"+zp_3+"',@zp_4='"+zp_4+"',@av_1='"+av_1+"',"+
                    "@av_2='"+av_2+"', @av_3='"+av_3+"',@av_4='"+av_4+"',"+
                    "@s0_pocet='"+s0_pocet+"',@s0_suma='"+s0_suma+"', @s1_pocet='"+s1_pocet+"',@s1_suma='"+s1_suma+"',"+
                    "@s2_pocet='"+s2_pocet+"', @s2_suma='"+s2_suma+"',@s3_pocet='"+s3_pocet+"',@s3_suma='"+s3_suma+"',"+
                    " @s4_pocet='"+s4_pocet+"',@s4_suma='"+s4_suma+"',@s5_pocet='"+s5_pocet+"', @s5_suma='"+s5_suma+"',"+
                    "@s6_pocet='"+s6_pocet+"',@s6_suma='"+s6_suma+"', @s7_pocet='"+s7_pocet+"',@s7_suma='"+s7_suma+"',"+
                    "@s8_pocet='"+s8_pocet+"', @s8_suma='"+s8_suma+"',@in_pocatek='"+in_pocatek+"',@in_konec='"+in_konec+"'";
          System.out.println(procedure+" "+params);
        }


        /**
         * Combines the header fields with the zv_* and kv_* fields.
         */
        private void saveHD_DV() {
          String procedure = "ardz_nbs_import_dv_add";

          paramsDV = "@hd_typ='"+hd_typ+"',@hd_datum='"+hd_datum+"',@hd_banka_1='"+hd_banka_1+"', @hd_poradi_1='"+hd_poradi_1+"',"+
                  "@hd_banka_2='"+hd_banka_2+"',@hd_poradi_2='"+hd_poradi_2+"', @hd_banka_3='"+hd_banka_3+"',"+
                  "@zv_mena='"+zv_mena+"',@zv_banka='"+zv_banka+"', @zv_kod='"+zv_kod+"',"+
                  "@zv_datum='"+zv_datum+"',@zv_poradi_rok='"+zv_poradi_rok+"', @zv_poradi_den='"+zv_poradi_den+"',"+
                  "@zv_zustatek='"+zv_zustatek+"', @zv_znamenko='"+zv_znamenko+"',@zv_typ='"+zv_typ+"',"+
                  "@kv_pocet='"+kv_pocet+"', @kv_debet='"+kv_debet+"',@kv_debet_znamenko='"+kv_debet_znamenko+"',"+
                  " @kv_kredit='"+kv_kredit+"',@kv_kredit_znamenko='"+kv_kredit_znamenko+"', @kv_zustatek='"+kv_zustatek+"',"+
                  "@kv_znamenko='"+kv_znamenko+"',@kv_typ='"+kv_typ+"'";

          System.out.println(procedure+" "+paramsDV);
        }


        /**
         * Carries only the pv_* fields and no header fields.
         */
        private void saveHD_DV_Radek() {
         String procedure = "ardz_nbs_import_dv_radky_add";

         paramsRow = "@pv_mena='"+pv_mena+"',@pv_banka='"+pv_banka+"',@pv_typ='"+pv_typ+"',"+
                " @pv_pocet='"+pv_pocet+"',@pv_kredit='"+pv_kredit+"', @pv_kredit_znamenko='"+pv_kredit_znamenko+"',"+
                "@pv_debet='"+pv_debet+"', @pv_debet_znamenko='"+pv_debet_znamenko+"'";
         System.out.println(procedure+paramsRow);
        }


        /**
         * Called only from the HD case, so every value persists until the next header line.
         */
        private void clearData() {
        hd_typ = "";
        hd_datum = "";
        hd_banka_1 = "";
        hd_poradi_1 = "";
        hd_banka_2 = "";
        hd_poradi_2 = "";
        hd_banka_3 = "";

        kc_castka = "";
        kc_datum = "";
        kc_mena = "";

        id_datum = "";
        id_id = "";
        ec_ks = "";

        ud_prefix = "";
        ud_ucet = "";
        ud_nazev = "";
        ad_ss = "";

        ak_ss = "";
        zd_vs = "";
        zk_vs = "";

        uk_prefix = "";
        uk_ucet = "";
        uk_nazev = "";

        di_1 = "";
        di_2 = "";
        di_3 = "";
        di_4 = "";

        ki_1 = "";
        ki_2 = "";
        ki_3 = "";
        ki_4 = "";

        av_1 = "";
        av_2 = "";
        av_3 = "";
        av_4 = "";

        zp_1 = "";
        zp_2 = "";
        zp_3 = "";
        zp_4 = "";

        s0_pocet = "";
        s1_pocet = "";
        s2_pocet = "";
        s3_pocet = "";
        s4_pocet = "";
        s5_pocet = "";
        s6_pocet = "";
        s7_pocet = "";
        s8_pocet = "";

        s0_suma = "";
        s1_suma = "";
        s2_suma = "";
        s3_suma = "";
        s4_suma = "";
        s5_suma = "";
        s6_suma = "";
        s7_suma = "";
        s8_suma = "";

        in_pocatek = "";
        in_konec = "";

        zv_mena = "";
        zv_banka = "";
        zv_kod = "";
        zv_datum = "";
        zv_poradi_rok = "";
        zv_poradi_den = "";
        zv_zustatek = "";
        zv_znamenko = "";
        zv_typ = "";

        kv_pocet = "";
        kv_debet = "";
        kv_debet_znamenko = "";
        kv_kredit = "";
        kv_kredit_znamenko = "";
        kv_zustatek = "";
        kv_znamenko = "";
        kv_typ = "";

        pv_mena = "";
        pv_banka = "";
        pv_typ = "";
        pv_pocet = "";
        pv_debet = "";
        pv_debet_znamenko = "";
        pv_kredit = "";
        pv_kredit_znamenko = "";
        }


        /**
         * Updates the multiline state, routes the line to its parse routine and saves the pending
         * record when a new record begins.
         */
        private void parse(int line_type, String line, int lineNumber) {

        // kazdy radek krome pokracovaciho ukoncuje multiline
        if (line_type!=LINE_X) {multiline=LINE_END; multicount=0;}

              switch (line_type) {

              case LINE_HD:
                  // The previous record must be saved before clearData wipes its fields.
                  if (save != SAVE_NIC) saveData();
                  clearData();
                  parseHD(line);
                  // The two chars after the "HD " prefix choose the mode: "HD 52 ..." gives
                  // SAVE_DV and any other pair gives SAVE_NORMAL. A line shorter than five chars
                  // throws here.
                  if (line.substring(3, 5).equals("52")) save = SAVE_DV;
                  else save = SAVE_NORMAL;
                  break;


              case LINE_KC:
                  parseKC(line);
                  break;


              case LINE_ID:
                  parseID(line);
                  break;


              case LINE_EC:
                  parseEC(line);
                  break;


              case LINE_UD:
                  parseUD(line);
                  break;


              case LINE_AD:
                  parseSymbol(line, line_type);
                  break;


              case LINE_UK:
                  parseUK(line);
                  break;


              case LINE_AK:
                  parseSymbol(line, line_type);
                  break;


              case LINE_DI:
                  parseDI(line);
                  // DI, KI, ZP and AV start their block at count 1 because their own line has
                  // already filled the _1 field.
                  multiline = line_type;
                  multicount = 1;
                  break;


              case LINE_KI:
                  parseKI(line);
                  multiline = line_type;
                  multicount = 1;
                  break;


              case LINE_ZD:
                  parseSymbol(line, line_type);
                  break;


              case LINE_ZK:
                  parseSymbol(line, line_type);
                  break;


              case LINE_ZP:
                  parseZP(line);
                  multiline = line_type;
                  multicount = 1;
                  break;


              case LINE_AV:
                  parseAV(line);
                  multiline = line_type;
                  multicount = 1;
                  break;


              case LINE_S0:
                  parseS(line, 0);
                  break;


              case LINE_S1:
                  parseS(line, 1);
                  break;


              case LINE_S2:
                  parseS(line, 2);
                  break;


              case LINE_S3:
                  parseS(line, 3);
                  break;


              case LINE_S4:
                  parseS(line, 4);
                  break;


              case LINE_S5:
                  parseS(line, 5);
                  break;


              case LINE_S6:
                  parseS(line, 6);
                  break;


              case LINE_S7:
                  parseS(line, 7);
                  break;


              case LINE_S8:
                  parseS(line, 8);
                  break;


              case LINE_IN:
                  parseIN(line);
                  break;


               case LINE_ZV:
                   // multicount is 0 here because the reset above ran for this line, so the ZV
                   // line fills row 0; continuation lines then use 1, 2 and so on.
                   parseZV(line, multicount);
                   multiline=LINE_ZV;
                   multicount=1;
                   break;


               case LINE_KV:
                   // byl mezi nima vlastni radek, ischim jeste jednou pro novy dokument
                   if (save == SAVE_DV_RADEK) {
                       // Saves the pending PV row through saveHD_DV_Radek, then returns to SAVE_DV
                       // so that the DV record is the one pending again.
                       saveData();
                       save = SAVE_DV;
                   }
                   parseKV(line, multicount);
                   multiline=LINE_KV;
                   multicount=1;
                   break;


               case LINE_PV:
                   // For HD 52, ZV, KV, PV, PV, KV: the first PV sets SAVE_DV_RADEK, the second
                   // saves the first row, the last KV saves the second row and restores SAVE_DV,
                   // and the end of the file then saves the DV record.
                   if (save == SAVE_DV_RADEK) saveData();
                   save = SAVE_DV_RADEK;
                   parsePV(line, multicount);
                   multiline=LINE_PV;
                   multicount=1;
                   break;

              case LINE_X:
                  // Each continuation line feeds the active block at the current multicount, which
                  // then advances; the labels 1, 26, 27 and 28 equal LINE_END, LINE_ZV, LINE_KV
                  // and LINE_PV.
                  switch(multiline) {
                      // podezrivy radek
                      case 1: System.err.println("Necekany multiline"); break;

                      // navazuje do ZV
                      case 26: parseZV(line, multicount); multicount++; break;

                      // navazuje do KV
                      case 27: parseKV(line, multicount); multicount++; break;


                      // navazuje do PV
                      case 28: parsePV(line, multicount); multicount++; break;

                      default:
                          // jiny kontrolovany multiline
                          parseMultiline(line, multiline, multicount);
                          multicount++;
                          break;
                  }
              // LINE_X falls through to here, which only breaks; LINE_UNK also ends here after the
              // multiline reset at the top.
              default:
                  break;
              }
        }





            /**
             * Same conversion as the outer toCzech, but its calls go to ParseFile's own
             * unicodeCharacterToISO and tables.
             */
            public String toCzech(String text){
            FStringBuilder sb = new FStringBuilder();

            try
            {
                    if (text == null) {
                            return null;
                    }

                   System.err.println("Nacitam... "+text);

            char[] chrs = text.toCharArray();
                         boolean replace = false;

                         for (int c=0; c<chrs.length; c++) {
                                  char cc = chrs[c];
                                  replace = false;
                              sb.append(String.valueOf(unicodeCharacterToISO(cc)));
                              System.err.println("Novy string: " + text.replace(cc, unicodeCharacterToISO(cc)));
                  }


              System.err.println("Vracim:"+ sb.toString());
            } catch (Exception e)
            {
                    e.printStackTrace();
            }
            return sb.toString();
          }



        /**
         * Same logic as the outer method, applied to ParseFile's copies of the two tables.
         */
        public char unicodeCharacterToISO(char ch){


       int a = ch;
       if ((a>19 && a<127) || a == 10 || a==13 || a==26) return (char)a;
       Arrays.sort(CHARACTERS);
       int pos = java.util.Arrays.binarySearch(CHARACTERS,a); // O(log n)
       System.out.println("Hledam: "+a+" ("+ch+") Pozice: "+pos);
       if (pos < 0) return ch;
       System.out.println(ch+" -> :"+(char)WINDOWS_CHARACTERS[pos][1]);
       return (char)WINDOWS_CHARACTERS[pos][1];
      }


    }



    /**
     * Lists accounts for a fixed date range, gathers each account's name/value pairs and saves one
     * template document per account into a fixed folder.
     */
    private void saveMortgageInterestDocuments(){
        params.setColumns(new FioColumn[]{
        new FioColumn("VID_konto"),
        new FioColumn("DAT_od"),
        new FioColumn("DAT_do")
        });
        // The deprecated Date(String) constructor parses the fixed strings in local time, and
        // getTime gives the millisecond value that setDate receives.
        params.setDate("DAT_od",(new Date("2012/1/1")).getTime());
        params.setDate("DAT_do",(new Date("2012/12/31")).getTime());
        FioProcedure fs = FioProcedureManager.get().newFioProcedure("fioowner.ardz_ct_hypo_uroky_seznam_kont @seskey=:seskey,@DAT_od=:DAT_od,@DAT_do=:DAT_do",params);
        fs.execute();
        fs.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        int l = fs.rowCount();
        for(int i=0;i<l;i++){
            fs.goToRow(i);
            // A new map for each account, so values from one account never carry into the next.
            // Within one account a repeated promenna keeps the last hodnota, and Hashtable throws
            // NullPointerException on a null key or value.
            Map<String,String> values = new Hashtable<>();
            // The shared params receives each account in turn, and both procedures also read
            // DAT_od and DAT_do from it.
            params.setLong("VID_konto",fs.getLong("VID_konto"));
            System.out.println("----------------------------------------------------");
            System.out.println("KONTO "+fs.getLong("VID_konto"));
            FioProcedure fp = FioProcedureManager.get().newFioProcedure("fioowner.ardz_ct_hypo_uroky_hodnoty @seskey=:seskey,@VID_konto=:VID_konto,@DAT_od=:DAT_od,@DAT_do=:DAT_do",params);
            fp.execute();
            fp.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            int n = fp.rowCount();
            for(int j=0; j<n; j++){
                fp.goToRow(j);
                values.put(fp.getString("promenna"),fp.getString("hodnota"));
                System.out.println(">>> "+fp.getString("promenna")+" = "+fp.getString("hodnota"));
            }
            // 1524L sits where printDocuments passes ID_tisk_sablona and -1L where it passes
            // LONG_filesize; true is passed where printDocuments passes false.
            TemplateMaker tm = TemplateMaker.getInstance(1524L,-1L,fs.getLong("VID_konto"),values,true);
            // Saves to a fixed local folder instead of opening the editor as printDocuments does.
            tm.save("c:/aron/hypo");
        }

    }
}
