/*
 * Wraps a web service that stores dotaz and odpoved documents, hiding its checked access exception
 * behind IOException so callers handle only one failure type. A single lazily created instance
 * holds the service port, which is built once from the URL_CDCP_SKLIPEK property. Every remote
 * call first asks SklipekWsTokenManager for a token, which is reused until 30 seconds before it
 * expires. Lookups by id download a whole list of DokumentMetadata and scan it. Dotaz lists are
 * always searched before odpoved lists, and that order decides which download call getFile makes.
 */
package com.tordara.dbtools;

import com.tordara.forms.Main;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FileUtils;
import com.tordara.util.LoggerUtils;
import com.tordara.util.WsUtils;
import com.tordara.util.log.ErrHandler;

import cz.tordara.sklipek.storage.cdcp.CdcpSklipek;
import cz.tordara.sklipek.storage.cdcp.CdcpSklipekImplService;
import cz.tordara.sklipek.storage.cdcp.DokumentMetadata;
import cz.tordara.sklipek.storage.cdcp.SklipekAccessException_Exception;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.xml.datatype.XMLGregorianCalendar;

public class SklipekCdcpNeAdHocConnector {

    private static final boolean DEBUG = false;
    private static final Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);
    private static SklipekCdcpNeAdHocConnector instance = null;
    private CdcpSklipekImplService service = null;
    private CdcpSklipek cdcpSklipek = null;
    /**
     * Shared singleton; each remote call below asks it for a token right before the call, so a
     * token near expiry is replaced first.
     */
    private SklipekWsTokenManager sklipekTokenManager = SklipekWsTokenManager.getInstance();
    private static final ErrHandler err = new ErrHandler(SklipekCdcpNeAdHocConnector.class);
    protected static ResourceBundle res = Main.getResource();

    private SklipekCdcpNeAdHocConnector() {
        debugLogger.fine("");
        try {
            // A malformed property value is printed to stderr and shown to the user through the
            // error handler.
            service = new CdcpSklipekImplService(new URL(AronProperties.get(AronProperty.URL_CDCP_SKLIPEK)));
        } catch (MalformedURLException ex) {
            ex.printStackTrace(System.err);
            err.showMessage(ex.getMessage(), ex);
        }
        // The port is fetched once here and reused by every method of this instance.
        cdcpSklipek = service.getCdcpSklipekImplPort();
    }

    /**
     * Created lazily on the first call, so the service connection is built only when first needed;
     * later calls return the same instance and port.
     */
    public static SklipekCdcpNeAdHocConnector getInstance() {
        debugLogger.fine("");
        if (instance == null) {
            instance = new SklipekCdcpNeAdHocConnector();
        }
        return instance;
    }

    /**
     * Downloads the full dotaz list on every call and scans it, so the cost grows with the list
     * size. Returns false when the id is absent, and throws IOException when the list cannot be
     * fetched.
     */
    public boolean isDotaz(long id) throws IOException {
        debugLogger.fine("id = " + id);
        List<DokumentMetadata> list = getDotazy();
        return getMetadata(list, id) != null;
    }

    /**
     * Same as isDotaz, but scans the odpoved list.
     */
    public boolean isOdpoved(long id) throws IOException {
        debugLogger.fine("");
        List<DokumentMetadata> list = getOdpovedi();
        return getMetadata(list, id) != null;
    }

    /**
     * The access exception is logged and replaced by a new IOException that does not carry the
     * cause. Callers see only the generic message.
     */
    private List<DokumentMetadata> getDotazy() throws IOException {
        String token = sklipekTokenManager.getToken();
        try {
            return cdcpSklipek.getAllCdcpDotazy(token);
        } catch (SklipekAccessException_Exception ex) {
            err.info("!!! SklipekAccessException_Exception");
            debugLogger.severe("SklipekAccessException_Exception " + ex.getLocalizedMessage());
            throw new IOException("nelze pristupovat ke sklipku");
        }
    }

    private List<DokumentMetadata> getOdpovedi() throws IOException {
        String token = sklipekTokenManager.getToken();
        try {
            return cdcpSklipek.getAllCdcpOdpovedi(token);
        } catch (SklipekAccessException_Exception ex) {
            err.info("!!! SklipekAccessException_Exception");
            debugLogger.severe("SklipekAccessException_Exception " + ex.getLocalizedMessage());
            throw new IOException("nelze pristupovat ke sklipku");
        }
    }

    /**
     * Reads the whole file into memory and sends it with the current time, the extension computed
     * by FileUtils from the name, and kdo as given. Returns the document id assigned by the
     * service.
     */
    public long addOdpoved(String fileName, String kdo) throws IOException {
        debugLogger.fine("");
        String token = sklipekTokenManager.getToken();
        XMLGregorianCalendar date = WsUtils.toXMLGregorianCalendar(new Date());
        String fileExt = FileUtils.getFileExtension(fileName);
        debugLogger.info(kdo + "   " + fileName);
        File file = new File(fileName);
        byte[] content = FileUtils.getContentOfFile(file);
        DokumentMetadata metadata = null;
        try {
            metadata = cdcpSklipek.addCdcpOdpoved(token, kdo, date, fileExt, content);
        } catch (SklipekAccessException_Exception ex) {
            err.info("!!! SklipekAccessException_Exception");
            debugLogger.severe("SklipekAccessException_Exception " + ex.getLocalizedMessage());
            // The message names the file so the caller can tell which upload failed.
            throw new IOException(fileName + " nelze vlozit do sklipku");
        }
        return metadata.getDokumentId();
    }

    /**
     * Finds the document type by scanning the dotaz list and then the odpoved list, then downloads
     * the content and writes it to fileName. That is up to three remote calls, each asking the
     * token manager for a token. An id found in neither list ends with IOException "vadne id".
     */
    public File getFile(long id, String fileName) throws IOException {
        debugLogger.fine("");
        File result = new File(fileName);
        byte[] content = new byte[0];
        try {
            // Dotaz is checked first, so an id present in both lists is always downloaded as a
            // dotaz.
            if (isDotaz(id)) {
                content = cdcpSklipek.getCdcpDotaz(sklipekTokenManager.getToken(), id);
            } else if (isOdpoved(id)) {
                content = cdcpSklipek.getCdcpOdpoved(sklipekTokenManager.getToken(), id);
            } else {
                throw new IOException("vadne id");
            }
            debugLogger.fine(" content - " + content.length + " bytu");
            FileUtils.saveDataToFile(result, content);
            return result;
        } catch (SklipekAccessException_Exception ex) {
            err.info("!!! SklipekAccessException_Exception");
            debugLogger.severe("SklipekAccessException_Exception " + ex.getLocalizedMessage());
            throw new IOException("nelze pristupovat ke sklipku");
        } catch (IOException ex) {
            throw ex;
        }
    }

    /**
     * Uses getMetadata only to learn the stored extension for the temporary file name, then
     * delegates. The lists are then fetched again inside getFile(id, fileName). For example, id 42
     * leads to up to two list downloads here and up to two more there.
     */
    public File getFile(long id) throws IOException {
        debugLogger.fine("");
        DokumentMetadata dm = getMetadata(id);
        if (dm == null) {
            throw new IOException("vadne id");
        }
        String FileName = FileUtils.getTempFileName(String.valueOf(id), dm.getExtension());
        return getFile(id, FileName);
    }

    /**
     * Downloads to a temporary file and opens it with FileUtils. A failure is logged with the id
     * and rethrown unchanged.
     */
    public void openFile(long id) throws IOException {
        debugLogger.fine("id = " + id);
        try {
            err.info("oteviram dokument s id=" + id);
            File f = getFile(id);
            FileUtils.openDocument(f);
        } catch (IOException ex) {
            debugLogger.severe("Nelze otevrit soubor s id=" + id);
            throw ex;
        }
    }

    /**
     * Searches dotazy first and then odpovedi, stopping at the first hit. Returns null when the id
     * is in neither list.
     */
    private DokumentMetadata getMetadata(long id) throws IOException {
        List<DokumentMetadata> list = null;
        DokumentMetadata metadata = null;
        try {
            list = cdcpSklipek.getAllCdcpDotazy(sklipekTokenManager.getToken());
            metadata = getMetadata(list, id);
            if (metadata != null) {
                return metadata;
            }

            list = cdcpSklipek.getAllCdcpOdpovedi(sklipekTokenManager.getToken());
            metadata = getMetadata(list, id);
            if (metadata != null) {
                return metadata;
            }
        } catch (SklipekAccessException_Exception ex) {
            err.info("!!! SklipekAccessException_Exception");
            debugLogger.severe("SklipekAccessException_Exception " + ex.getLocalizedMessage());
            throw new IOException("nelze pristupovat ke sklipku");
        }
        // Reached only when both searches missed, so metadata is null here.
        return metadata;
    }

    /**
     * Linear scan that returns the first entry whose id matches, or null if none does. The list
     * must not be null.
     */
    private DokumentMetadata getMetadata(List<DokumentMetadata> data, long id) {
        for (DokumentMetadata dm : data) {
            if (dm.getDokumentId().longValue() == id) {
                return dm;
            }
        }
        return null;
    }

}
