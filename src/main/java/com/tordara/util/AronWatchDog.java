/*
 * Runs a small HTTP endpoint on the loopback interface so that local GET requests, such as those
 * from a browser, can open windows in the running desktop application. The constructor binds the
 * server socket and loops on accept, handing each connection to a daemon thread. That thread reads
 * only the request line, takes the path of a GET request and offers it to each entry of the
 * handlers array in turn; the first non-null Result sets the status code. Most handlers extend
 * SwingHandler, which runs the window-opening work on the Swing event thread and blocks the
 * connection thread until it finishes. The reply is a status line plus a small HTML page whose
 * script goes back in history or closes the tab.
 */
package com.tordara.util;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.dbtools.MessageTypes;
import com.tordara.forms.AronFrame;
import com.tordara.forms.ClientFrame;
import com.tordara.forms.CurrencyFrame;
import com.tordara.forms.Main;
import com.tordara.forms.PBrokerBondsCheckFrame;
import com.tordara.forms.PBrokerPositionCheckFrame;
import com.tordara.forms.UniversalFrame;
import com.tordara.forms.UniversalImportFrame;
import com.tordara.forms.accounting.invoice.InvoicesFrame;
import com.tordara.forms.accounting.invoice.LimitsFrame;
import com.tordara.forms.backOffice.CorporateActionsFrame;
import com.tordara.forms.backOffice.SwiftMessages99Frame;
import com.tordara.forms.cooperation.DetailDialogFrame;
import com.tordara.forms.creditBank.DzOnlineContractDetailFrame;
import com.tordara.forms.creditBank.account.AccountDzFrame;
import com.tordara.forms.creditBank.aml.CertisBlockingRequestFrame;
import com.tordara.forms.creditBank.aml.EvaluationHistoryFrame;
import com.tordara.forms.creditBank.cards.AcquiringRequestDetailFrame;
import com.tordara.forms.creditBank.cards.KarmaTransactionDetailFrame;
import com.tordara.forms.creditBank.client.ClientDzFrame;
import com.tordara.forms.creditBank.credit.CreditCardRequestEvalFopFrame;
import com.tordara.forms.creditBank.credit.CreditCardRequestEvaluationFrame;
import com.tordara.forms.creditBank.credit.OverdraftRequestEvaluationFrame;
import com.tordara.forms.creditBank.eep.DistraitDetailFrame;
import com.tordara.forms.creditBank.transferInfo.DzTransferDetailDialog;
import com.tordara.forms.crm.CrmFrame;
import com.tordara.forms.instrInfo.InstructionDetailFrame;
import com.tordara.forms.person2.PersonFrame;
import com.tordara.forms.spad.ManagePortfBondsCheckFrame;
import com.tordara.forms.spad.ManagePortfCathegoryCheckFrame;
import com.tordara.forms.spad.ManagePortfPositionCheckFrame;
import com.tordara.forms.spad.ManagePortfValueDropCheckFrame;
import com.tordara.forms.spis.ds.MessageDetailFrame;
import com.tordara.forms.statement.SklipekStatement;
import com.tordara.util.log.ErrHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AronWatchDog {
    static protected ResourceBundle res = Main.getResource();

    /**
     * Listening socket, bound in the constructor to localhost only, so only connections from the
     * same machine are accepted; it stays open for as long as the accept loop runs.
     */
    ServerSocket ss;
    Socket socket;
    /**
     * Set true just before binding and back to false if binding or accept fails; connection
     * threads check it before reading, so a request arriving after a failure gets the default 500
     * reply.
     */
    private boolean running = false;
    // HTTP responses:
    private final static int HTTP_OK = 200;
    private final static int HTTP_ERROR = 500;
    private final static int HTTP_NOT_FOUND = 404;

    /**
     * Does not return while the server runs: after binding, the calling thread stays in the accept
     * loop until accept throws. When the HTTP_SERVER property is "NO", it returns at once and no
     * socket is opened. The handlers array is an instance field initializer, so it is filled
     * before this body runs and before any connection thread can read it.
     */
    public AronWatchDog() {
        if (AronProperties.get(AronProperty.HTTP_SERVER).equals("NO")) {
            return;
        }
        try {
            running = true;
            // A backlog of 0 makes ServerSocket use its implementation default. The port comes
            // from the HTTP_SERVER_PORT property, falling back to DEFAULT_HTTP_SERVER_PORT.
            ss = new ServerSocket(AronProperties.getIntValue(AronProperty.HTTP_SERVER_PORT, AronProperties.DEFAULT_HTTP_SERVER_PORT), 0, InetAddress.getByName("localhost"));
            while (running) {
                // One daemon thread per connection, so a slow or stuck client cannot hold up the
                // next accept and does not keep the JVM alive on exit.
                new AronHTTPThread(ss.accept()).start();
            }
        } catch (IOException ioe) {
            err.message("Nepovedlo se spustit WatchDog", ioe);
            running = false;
        }
    }

    /**
     * Serves exactly one connection: reads one request line, dispatches it, writes one reply and
     * closes the socket.
     */
    private class AronHTTPThread extends Thread {
        Socket socket;

        public AronHTTPThread(Socket newConnection) {
            super("AronHttpThread");
            super.setDaemon(true);
            socket = newConnection;
        }

        /**
         * Only a 200 brings the main frame to the front, so a failed or unknown request leaves the
         * window stacking as it was. The status line carries just the code with no reason phrase,
         * and no headers follow before the blank line. Closing the writer flushes the page to the
         * socket.
         */
        private void sendHTTPResponse(Result result) {
            if (result.getReturnCode() == HTTP_OK) {
                AronFrame.setForegroundWindow();
            }
            try {
                PrintWriter ou = new PrintWriter(socket.getOutputStream());
                ou.println("HTTP/1.0 " + result.getReturnCode());
                ou.println();
                ou.println("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
                ou.println("<html><head>");
                ou.println("<title>Aron</title>");
                ou.println("<script language=\"JavaScript\" type=\"text/javascript\">");
                ou.println("<!--\n if(history.length > 1) {history.back(); }else {self.close();};\n//-->");
                ou.println("</script>");
                ou.println("</body>\n</html>");
                ou.close();
            } catch (IOException ie) {
                err.message("sendHTTPResponse", ie);
            }
        }

        /**
         * The result starts as 500, so an empty stream (readLine returning null), a read error or
         * a cleared running flag all still produce a 500 reply. Exceptions thrown by dispatching
         * itself are not IOExceptions and skip the inner catch. They land in the outer catch,
         * which only logs and closes the socket, so no HTTP reply is written in that case.
         */
        public void run() {
            Result result = new Result(HTTP_ERROR); // vychozi hodnota
            try {
                String line;
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                try {
                    if (running && (line = in.readLine()) != null) {
                        result = processHTTPRequest(line);
                    }
                } catch (IOException ioe) {
                    err.message("Nepovedlo se precist data");
                }
                sendHTTPResponse(result);
                socket.close();
            } catch (Exception e) {
                err.message("processHTTPConnection", e);
                try {
                    if ((socket != null) && socket.isConnected()) {
                        socket.close();
                    }
                } catch (IOException ie) {
                    err.message("cannot close socket", ie);
                }
            }
        }

        /**
         * Splits the request line on single spaces. For "GET /OSOBA=42 HTTP/1.1" the items are
         * "GET", "/OSOBA=42" and "HTTP/1.1", and the second item is dispatched. A line with fewer
         * than two items, or any method other than GET, gets 500.
         */
        private Result processHTTPRequest(String line) throws Exception {
            err.info("$ processHTTPRequest line = " + line);

            String[] requestItems = line.split(" ");
            if (requestItems.length < 2) {
                err.info("! tline = " + line);
                return RESULT_ERROR;
            }
            if (!requestItems[0].equals("GET")) {
                return RESULT_ERROR;
            }
            return parseLine(requestItems[1]);
        }

        /**
         * First match wins, so the order of the handlers array decides which handler serves a path
         * that several could accept. When no handler claims the path, the reply is 404.
         */
        private Result parseLine(String line) throws Exception {
            for (Handler handler : handlers) {
                Result result = handler.handle(line);
                if (result != null) {
                    return result;
                }
            }
            return RESULT_NOT_FOUND;
        }
    }

    /**
     * Order matters. ExitHandler comes first. The UniversalFrame and UniversalImportFrame handlers
     * sit ahead of WindowFrameHandler because WindowFrameHandler accepts every path starting with
     * "/com.tordara.forms.". It would also take those two paths and read their "-id" suffix
     * differently.
     */
    Handler[] handlers = new Handler[] {
            new ExitHandler(),
            new UniversalFrameHandler(),
            new UniversalImportFrameHandler(),
            new ClipHandler(),
            new CorpActionHandler(),
            new MT99Handler(),
            new LimitHandler(),
            new SklipekHandler(),
            new MiriamPersonHandler(),
            new MiriamClientHandler(),
            new MiriamAccountHandler(),
            new PersonHandler(),
            new TickerHandler(),
            new MosesAccountHandler(),
            new InstructionHandler(),
            new FakturaHandler(),
            new CrmHandler(),
            new AmlHandler(),
            new BnkPokynlHandler(),
            new OnlineClientHandler(),
            new DssHandler(),
            new AcqHandler(),
            new CertisHandler(),
            new CreditHandler(),
            new SdsHandler(),
            new TransactionHandler(),
            new WindowFrameHandler(),
            new EepHandler()
    };

    /**
     * Returns null when the path is not for this handler, letting the next one try. A non-null
     * Result ends dispatching.
     */
    interface Handler {
        public Result handle(String request);
    }

    /**
     * Shared Result instances for the three status codes; Result has no setter, so sharing them
     * between threads does not mix up replies.
     */
    private static Result RESULT_OK = new Result(HTTP_OK);
    private static Result RESULT_NOT_FOUND = new Result(HTTP_NOT_FOUND);
    private static Result RESULT_ERROR = new Result(HTTP_ERROR);

    private static class Result {
        private int returnCode;

        public Result(int returnCode) {
            this.returnCode = returnCode;
        }

        public int getReturnCode() {
            return returnCode;
        }
    }

    private static abstract class SwingHandler implements Handler {

        protected abstract boolean canHandle(String request);

        protected abstract Result invokeInSwing(String request);

        /**
         * invokeAndWait blocks the connection thread until invokeInSwing has run on the event
         * thread. A one-element array carries the result out because the anonymous Runnable can
         * only capture final variables. A runtime exception inside invokeInSwing, such as a
         * NumberFormatException from getId, arrives as InvocationTargetException and becomes 500.
         */
        public Result handle(final String request) {
            if (!canHandle(request)) {
                return null;
            }
            final Result[] holder = new Result[1];
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        holder[0] = invokeInSwing(request);
                    }
                });
            } catch (InterruptedException e) {
                return RESULT_ERROR;
            } catch (InvocationTargetException e) {
                return RESULT_ERROR;
            }
            return holder[0];
        }

        /**
         * Default request form is "/KEY=value": for "/CMS=123" the key is "/CMS". A path without
         * '=' yields the whole path as the key.
         */
        protected String getKey(String request) {
            return request.split("=")[0];
        }

        /**
         * Returns -1 when the path has no '='. For "/OSOBA=42" it returns 42. A non-numeric value
         * throws NumberFormatException, which ends up as a 500 when called inside invokeInSwing.
         */
        protected long getId(String request) {
            long id = -1;
            String[] pole = request.split("=");
            if (pole.length > 1) {
                id = Long.parseLong(pole[1]);
            }
            return id;
        }

        /**
         * Returns null when there is no '='. Only the text between the first and second '=' is
         * kept, so "/CLIP=a=b" yields "a".
         */
        protected String getValue(String request) {
            String value = null;
            String[] pole = request.split("=");
            if (pole.length > 1) {
                value = pole[1];
            }
            return value;
        }

    }

    /**
     * Uses '-' rather than '=' as the separator, so "/com.tordara.forms.UniversalFrame-15" has key
     * "/com.tordara.forms.UniversalFrame" and id 15.
     */
    private static class UniversalFrameHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/com.tordara.forms.UniversalFrame");
        }
        
         protected String getKey(String request) {
            return request.split("-")[0];
        }

        protected long getId(String request) {
            long id = -1;
            String[] pole = request.split("-");
            if (pole.length > 1) {
                id = Long.parseLong(pole[1]);
            }
            return id;
        }
        

        protected Result invokeInSwing(String request) {
            long idExec = getId(request);
            // Ids outside 1..Integer.MAX_VALUE, including the -1 given when no '-' is present,
            // answer 404 and open no window.
            if (idExec <= 0 || idExec > Integer.MAX_VALUE) {
                return RESULT_NOT_FOUND;
            } else {
                UniversalFrame uf = UniversalFrame.getInstanceAutoPrikaz(idExec);
                AronFrame.getInstance().add(uf);
                return RESULT_OK;
            }
        }
    }
    
     /**
      * Same '-' request form and id range check as UniversalFrameHandler, but opens the import
      * frame for the given id.
      */
     private static class UniversalImportFrameHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/com.tordara.forms.UniversalImportFrame");
        }
        
         protected String getKey(String request) {
            return request.split("-")[0];
        }

        protected long getId(String request) {
            long id = -1;
            String[] pole = request.split("-");
            if (pole.length > 1) {
                id = Long.parseLong(pole[1]);
            }
            return id;
        }
        

        protected Result invokeInSwing(String request) {
            long idExec = getId(request);
            if (idExec <= 0 || idExec > Integer.MAX_VALUE) {
                return RESULT_NOT_FOUND;
            } else {
                UniversalImportFrame uif = UniversalImportFrame.getInstance(idExec);
                AronFrame.getInstance().add(uif);
                return RESULT_OK;
            }
        }
    }
    
    
    /** okno dle nazvu tridy; za '@' nasleduji parametry klic=hodnota oddelene carkou, za '-' id */
    private static class WindowFrameHandler extends SwingHandler {
        /**
         * Keeps the result of the last parse in instance fields. canHandle parses the request
         * through getKey, and invokeInSwing later reads those fields, so both steps must see the
         * same request.
         */
        protected Logger log = LoggerFactory.getLogger(getClass());

        private String frameName = "?";
        private long id = -1;
        private HashMap<String, String> paramsMap = new HashMap<String, String>();

        public WindowFrameHandler() {
            super();
        }

        /**
         * Synchronized so that the parse done in canHandle and the field reads in invokeInSwing,
         * run on the event thread while this thread waits in invokeAndWait, cannot be interleaved
         * with another connection's request.
         */
        @Override
        public synchronized Result handle(String request) {
            return super.handle(request);
        }

        /**
         * Recognises three forms, always dropping the leading '/'. The first form is
         * "/Class@k=v,k2='x',k3=null", which gives the class name and the map {k=v, k2=x}; quotes
         * are stripped, pairs without '=' are skipped and the literal value null is left out. The
         * second form is "/Class-7", which gives id 7, or -1 if the suffix is not a number. Any
         * other path gives just the class name. '@' is checked first, so a hyphen after '@'
         * belongs to the parameters.
         */
        public void parseRequest(String request) {
            System.out.println("request = " + request);
            String paramsText = "";
            // A fresh map each time, so a map already handed to a frame is not cleared or refilled
            // by the next request.
            paramsMap = new HashMap<String, String>();

            frameName = "";
            id = -1;

            if (request.contains("@")) {
                int idx = request.indexOf("@");
                frameName = request.substring(1, idx);
                paramsText = request.substring(idx + 1);
                String[] paramsArray = paramsText.split("(\\s*,\\s*)");
                for (String pair : paramsArray) {
                    int eqIdx = pair.indexOf("=");
                    if (eqIdx >= 0) {
                        String key = pair.substring(0, eqIdx);
                        String value = pair.substring(eqIdx + 1).replaceAll("'", "").trim();
                        if (!value.equals("null")) {
                            paramsMap.put(key, value);
                        }
                    }
                }
            } else if (request.contains("-")) {
                int idx = request.indexOf("-");
                frameName = request.substring(1, idx);
                try {
                    id = Long.parseLong(request.substring(idx+1));
                } catch (NumberFormatException e) {
                    id = -1;
                }
            } else {
                frameName = request.substring(1);
            }
            log.debug("  frameName = " + frameName);
            log.debug("  id = " + id);
            log.debug("  paramsText = " + paramsText);
            log.debug("  paramsMap = " + paramsMap);
        }

        /**
         * Parsing happens here through getKey, which overwrites frameName, id and paramsMap, so
         * invokeInSwing must run after this call for the same request.
         */
        protected boolean canHandle(String request) {
            return getKey(request).startsWith("/com.tordara.forms.");
        }

        @Override
        protected String getKey(String request) {
            parseRequest(request);
            return "/" + frameName;
        }

        @Override
        protected Result invokeInSwing(String request) {
            // The six named check frames receive the parsed parameter map. Every other class goes
            // to SwingUtils.showWindow, which is given the path minus its leading '/', including
            // any "-id" suffix, together with the parsed id. A false return from showWindow means
            // 404.
            if ("com.tordara.forms.spad.ManagePortfBondsCheckFrame".equals(frameName)) {
                ManagePortfBondsCheckFrame.setParamsAndShowFrame(paramsMap);
                return RESULT_OK;
            } else if ("com.tordara.forms.spad.ManagePortfCathegoryCheckFrame".equals(frameName)) {
                ManagePortfCathegoryCheckFrame.setParamsAndShowFrame(paramsMap);
                return RESULT_OK;
            } else if ("com.tordara.forms.spad.ManagePortfPositionCheckFrame".equals(frameName)) {
                ManagePortfPositionCheckFrame.setParamsAndShowFrame(paramsMap);
                return RESULT_OK;
            } else if ("com.tordara.forms.spad.ManagePortfValueDropCheckFrame".equals(frameName)) {
                ManagePortfValueDropCheckFrame.setParamsAndShowFrame(paramsMap);
                return RESULT_OK;
            } else if ("com.tordara.forms.PBrokerPositionCheckFrame".equals(frameName)) {
                PBrokerPositionCheckFrame.setParamsAndShowFrame(paramsMap);
                return RESULT_OK;
            } else if ("com.tordara.forms.PBrokerBondsCheckFrame".equals(frameName)) {
                PBrokerBondsCheckFrame.setParamsAndShowFrame(paramsMap);
                return RESULT_OK;
            }
            else if (SwingUtils.showWindow(request.substring(1), id)) {
                return RESULT_OK;
            } else {
                return RESULT_NOT_FOUND;
            }
        }
    }
    
    /**
     * Copies the value after '=' to the clipboard; with no '=' the value passed is null.
     */
    private static class ClipHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/CLIP");
        }

        protected Result invokeInSwing(String request) {
            SwingUtils.setToClipboard(getValue(request));
            // Setting always-on-top and clearing it straight away raises the main frame once
            // without leaving it pinned above other windows.
            AronFrame.getInstance().setAlwaysOnTop(true);
            AronFrame.getInstance().setAlwaysOnTop(false);
            return RESULT_OK;
        }
    }

    /**
     * The reference after '=' is passed as text, unparsed, to the corporate-actions frame.
     */
    private static class CorpActionHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/corp_action_ref");
        }

        protected Result invokeInSwing(String request) {
            AronFrame.addFrame(CorporateActionsFrame.getInstance(getValue(request)));
            return RESULT_OK;
        }
    }

    private static class MT99Handler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/MTn99");
        }

        protected Result invokeInSwing(String request) {
            AronFrame.addFrame(SwiftMessages99Frame.getInstance(getValue(request)));
            return RESULT_OK;
        }
    }

    private static class LimitHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/LIMIT");
        }

        protected Result invokeInSwing(String request) {
            AronFrame.addFrame(LimitsFrame.getInstance(getValue(request)));
            return RESULT_OK;
        }
    }

    /**
     * Opens a new statement for each request; a path without '=' passes id -1.
     */
    private static class SklipekHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/CMS");
        }

        protected Result invokeInSwing(String request) {
            long idCms = getId(request);
            SklipekStatement ss = new SklipekStatement();
            ss.setIdCms(idCms);
            ss.open();
            return RESULT_OK;
        }
    }

    /**
     * The DZOSOBA, DZKLIENT and DZKONTO handlers differ only in key and target dialog; each passes
     * the id after '=' unchecked, or -1 when absent.
     */
    private static class MiriamPersonHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/DZOSOBA");
        }

        protected Result invokeInSwing(String request) {
            ClientDzFrame.showDialogUidOsoba(getId(request));
            return RESULT_OK;
        }
    }

    private static class MiriamClientHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/DZKLIENT");
        }

        protected Result invokeInSwing(String request) {
            ClientDzFrame.showDialogUidKlient(getId(request));
            return RESULT_OK;
        }
    }

    private static class MiriamAccountHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/DZKONTO");
        }

        protected Result invokeInSwing(String request) {
            AccountDzFrame.showDialog(getId(request));
            return RESULT_OK;
        }
    }

    /**
     * The handlers from here to AmlHandler follow one pattern: parse the id after '=' and open or
     * add the matching frame, always answering 200 unless parsing throws.
     */
    private static class PersonHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/OSOBA");
        }

        protected Result invokeInSwing(String request) {
            AronFrame.addFrame(PersonFrame.getInstance(getId(request)));
            return RESULT_OK;
        }
    }

    private static class TickerHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/TICKER");
        }

        protected Result invokeInSwing(String request) {
            AronFrame.addFrame(CurrencyFrame.getInstance(getId(request)));
            return RESULT_OK;
        }
    }

    private static class MosesAccountHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/KONTO");
        }

        protected Result invokeInSwing(String request) {
            AronFrame.addFrame(ClientFrame.getInstance(getId(request)));
            return RESULT_OK;
        }
    }

    private static class InstructionHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/POKYN");
        }

        protected Result invokeInSwing(String request) {
            AronFrame.addFrame(InstructionDetailFrame.getInstance(getId(request)));
            return RESULT_OK;
        }
    }

    private static class FakturaHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/FAKTURA");
        }

        protected Result invokeInSwing(String request) {
            AronFrame.addFrame(InvoicesFrame.getInstance(getId(request)));
            return RESULT_OK;
        }
    }

    private static class CrmHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/CRM");
        }

        protected Result invokeInSwing(String request) {
            CrmFrame.showDialog(getId(request));
            return RESULT_OK;
        }
    }

    private static class AmlHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/AMLID");
        }

        protected Result invokeInSwing(String request) {
            AronFrame.addFrame(EvaluationHistoryFrame.getInstance(getId(request)));
            return RESULT_OK;
        }
    }

    private static class BnkPokynlHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/SID");
        }

        protected Result invokeInSwing(String request) {
            AronFrame.addFrame(DzTransferDetailDialog.getInstance(getId(request)));
            return RESULT_OK;
        }
    }

    private static class OnlineClientHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/ONLINEKLIENT");
        }

        protected Result invokeInSwing(String request) {
            DzOnlineContractDetailFrame.showDialog(getId(request));
            return RESULT_OK;
        }
    }

    private static class DssHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/ESS");
        }

        /**
         * The number of decimal digits chooses the target. 12345678 (8 digits) is set as a spis
         * id, while 123456789 (9 digits) is set as a zprava id. The -1 returned when '=' is
         * missing has two characters and so takes the spis path.
         */
        protected Result invokeInSwing(String request) {
            MessageDetailFrame messageDetailFrame = MessageDetailFrame.getInstance();
            long id = getId(request);
            if (String.valueOf(id).length() < 9) { // kratsi id = spis
                messageDetailFrame.setIdSpis(id);
            } else { // jinak zprava
                messageDetailFrame.setIdZprava(id);
            }
            AronFrame.addFrame(messageDetailFrame);
            return RESULT_OK;
        }
    }

    private static class AcqHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/ACQID");
        }

        protected Result invokeInSwing(String request) {
            AcquiringRequestDetailFrame.showDialog(getId(request));
            return RESULT_OK;
        }
    }

    private static class TransactionHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/TRS");
        }

        protected Result invokeInSwing(String request) {
            KarmaTransactionDetailFrame.showDialog(getId(request));
            return RESULT_OK;
        }
    }

    private static class EepHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/EXEKUCE");
        }

        protected Result invokeInSwing(String request) {
            DistraitDetailFrame.showFrameInstance(getId(request));
            return RESULT_OK;
        }
    }

    private static class CertisHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/HD44ID");
        }

        protected Result invokeInSwing(String request) {
            AronFrame.addFrame(CertisBlockingRequestFrame.getInstance(getId(request)));
            return RESULT_OK;
        }
    }

    private static class SdsHandler extends SwingHandler {
        protected boolean canHandle(String request) {
            return getKey(request).equals("/SOUCDAVKAID");
        }

        protected Result invokeInSwing(String request) {
            DetailDialogFrame.showDialog(getId(request));
            return RESULT_OK;
        }
    }

    /**
     * Looks up the kind of credit case before choosing which evaluation dialog to open. The
     * procedure object and its parameter set belong to this handler instance and are reused for
     * every request. Because invokeInSwing runs on the event thread, these calls follow one
     * another and do not overlap.
     */
    private static class CreditHandler extends SwingHandler {
        private static Logger log = LoggerFactory.getLogger(CreditHandler.class);
        private FioParams uverInfoParams = new FioParams(new Column[]{
                new FioColumn("seskey"),
                new FioColumn("UID_uver_pripad")
        });
        private FioProcedure uverInfoProc = FioProcedureManager.get().newFioProcedure(
                "fioowner.ardz_get_uver_pripad_link_info @seskey=:seskey,@UID_uver_pripad=:UID_uver_pripad"
                , uverInfoParams);

        public CreditHandler() {
            super();
            // 4 = celociselny typ sloupce
            uverInfoProc.setColumns(new Column[]{
                    new FioColumn("PEN_brki_typ", 4),
                    new FioColumn("FLG_spotrebitel", 4),
                    new FioColumn("INT_generace", 4)
            });
        }

        protected boolean canHandle(String request) {
            return getKey(request).equals("/UVER");
        }

        /**
         * Runs synchronously on the event thread: execute, then wait until the dataset is open. A
         * failed execution gives 500 and no matching row gives 404. A card type branches on
         * FLG_spotrebitel: null gives 500, 1 opens the consumer card dialog and 0 opens the FOP
         * dialog. Any other value opens nothing but still answers 200. Every non-card type opens
         * the overdraft dialog.
         */
        protected Result invokeInSwing(String request) {
            long id = getId(request);
            // Clears every parameter, seskey included, so no value from a previous request is sent
            // with this call.
            uverInfoParams.setAllToNull();
            uverInfoParams.setLong("UID_uver_pripad", id);
            log.debug("uverInfoProc = " + uverInfoProc.queryWithParams());
            uverInfoProc.execute();
            uverInfoProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            if (uverInfoProc.wasExecutedCorrectly()) {
                log.debug("    wasExecutedCorrectly ? " + uverInfoProc.wasExecutedCorrectly());
                if (uverInfoProc.rowCount() == 0) { // nenalezeno
                    return RESULT_NOT_FOUND;
                }
                int generace = uverInfoProc.getInt("INT_generace");
                log.debug("generace = " + generace);
                int typ = uverInfoProc.getInt("PEN_brki_typ");
                log.debug("PEN_brki_typ = " + typ);
                if (isKK(typ)) { // kreditka
                    if (uverInfoProc.isNull("FLG_spotrebitel")) {
                        log.warn("FLG_spotrebitel = null");
                        return RESULT_ERROR;
                    } else {
                        log.debug("FLG_spotrebitel = " + uverInfoProc.getInt("FLG_spotrebitel"));

                        if (uverInfoProc.getInt("FLG_spotrebitel") == 1) {
                            CreditCardRequestEvaluationFrame.showDialog(id, generace);
                        } else if (uverInfoProc.getInt("FLG_spotrebitel") == 0) {
                            CreditCardRequestEvalFopFrame.showDialog(id, generace);
                        }
                    }
                } else { // ostatni
                    OverdraftRequestEvaluationFrame.showDialog(id, generace);
                }
                return RESULT_OK;
            } else {
                log.warn("    wasExecutedCorrectly ? " + uverInfoProc.wasExecutedCorrectly()
                        + "  error=" + uverInfoProc.getErrorMessage());
                return RESULT_ERROR;
            }
        }

        /**
         * True for the two card message types BTO_CRD_KS and BTO_CRD_KK; every other type is
         * handled as an overdraft.
         */
        private boolean isKK(int penBrkiTyp) {
            return penBrkiTyp == MessageTypes.BTO_CRD_KS || penBrkiTyp == MessageTypes.BTO_CRD_KK;
        }
    }

    /** příkaz na ukončení celého Arona */
    private static class ExitHandler implements Handler {

        /**
         * Matches by prefix, so any path starting with "/EXIT" stops the application. A thread
         * dump goes to standard error first. Exiting is left to a separate thread after a
         * one-second pause, so this method can return 200 and the reply can be written before
         * System.exit ends the JVM. An interrupt during the pause cancels the exit. The exit
         * status is 1.
         */
        public Result handle(String request) {
            if (request.startsWith("/EXIT")) {
                System.err.println(ThreadDump.generateThreadDump());
                new Thread("Ukonceni arona cez watchdog") {
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            return;
                        }
                        System.err.println("Aron ukonceny cez AronWatchDog");
                        System.exit(1);
                    }
                }.start();
                return RESULT_OK;
            } else {
                return null;
            }
        }
    }

    /**
     * Static, so it is available both to the constructor and to every connection thread.
     */
    static ErrHandler err = new ErrHandler(AronWatchDog.class);
}
