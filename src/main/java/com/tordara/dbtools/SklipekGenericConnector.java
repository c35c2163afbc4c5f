/*
 * Connects to a generic document store service and a database procedure that issues per-document
 * access tokens. Saving sends a numeric document kind taken from DokumentDruh. Downloading builds
 * a base path, gets a fresh token from the procedure, loads the document, appends the extension
 * stored with it, creates parent directories and writes the bytes. The open methods download and
 * then hand the file to FileUtils.openFile. A single lazily created instance owns the port and one
 * reusable procedure with its parameter set, and each token request rebinds them.
 */
package com.tordara.dbtools;

import com.borland.dx.dataset.Column;
import com.tordara.forms.Main;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FileUtils;
import com.tordara.util.log.ErrHandler;
import com.google.common.base.Preconditions;

import cz.tordara.sklipek.storage.common.Sklipek;
import cz.tordara.sklipek.storage.common.SklipekAccessException_Exception;
import cz.tordara.sklipek.storage.common.SklipekDokument;
import cz.tordara.sklipek.storage.common.SklipekDokumentMetadata;
import cz.tordara.sklipek.storage.common.SklipekImplService;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SklipekGenericConnector {

    private final static Logger log = LoggerFactory.getLogger(SklipekGenericConnector.class);
    private static final ErrHandler err = new ErrHandler(SklipekGenericConnector.class);
    protected static ResourceBundle res = Main.getResource();
    private static SklipekGenericConnector instance = null;
    private SklipekImplService service = null;
    /**
     * Set once in the constructor and used by the save, load and purge calls.
     */
    private Sklipek sklipek = null;

    // EnumValues
    static public enum DokumentDruh {

        /**
         * Each constant carries the integer code that saveDokument sends to the service as the
         * document kind.
         */
        CMD_FAKTURA(10),
        SPIS_PRILOHA(21),
        DOKLAD_ONLINE_SMLOUVY(22),
        CMD_DOTAZNIK(51),
        CRIF(81),
        CMD_RTFGEN(99),
        CMD_ZPRAVA_PRILOHA(108),
        CMD_UVER_DOKUMENT(109),
        CMD_VYPIS_OR(110),
        CMD_PICT_PNG(111);
        private int value;
        
        DokumentDruh(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Same as name(), so it returns the constant identifier, for example "CRIF", not the
         * numeric code.
         */
        public String getName() {
            return name();
        }
    }

    /**
     * Parameter set shared by every createNewToken call; each call clears it before binding the
     * id.
     */
    private FioParams tokenFromIdCmsParams = new FioParams(new Column[]{
        new FioColumn("seskey"),
        new FioColumn("ID_cms"),});

    /**
     * Named placeholders :seskey and :ID_cms are bound from tokenFromIdCmsParams. The procedure
     * object is built once per connector instance.
     */
    private FioProcedure tokenFromIdCmsProc = FioProcedureManager.get().newFioProcedure(
            "fioowner.aron_cms_get_token @seskey=:seskey,@ID_cms=:ID_cms",
            tokenFromIdCmsParams);

    
    
    
    private SklipekGenericConnector() {
        log.debug("");
        try {
            // The endpoint comes from the URL_GENERIC_SKLIPEK property and is logged at info level
            // before use.
            String wsUrl = AronProperties.get(AronProperty.URL_GENERIC_SKLIPEK);

            log.info(wsUrl);
            service = new SklipekImplService(new URL(wsUrl));
        } catch (MalformedURLException ex) {
            ex.printStackTrace(System.err);
            err.showMessage(ex.getMessage(), ex);
            log.error(ex.getMessage());
        }
        // The port is fetched once and reused for the life of the instance.
        sklipek = service.getSklipekImplPort();
    }

    /**
     * Created lazily on first call; later calls return the same instance.
     */
    public static SklipekGenericConnector getInstance() {
        log.debug("");
        if (instance == null) {
            instance = new SklipekGenericConnector();
        }
        return instance;
    }

    /**
     * Ulozi dokument do sklipku
     *
     * @param dokumentDruh
     * @param idTyp
     * @param id
     * @param fileExt
     * @param fileContent obsah dokumentu
     * @return ID ulozeneho dokumentu
     * @throws cz.tordara.sklipek.storage.common.SklipekAccessException_Exception
     */
    public long saveDokument(DokumentDruh dokumentDruh, long idTyp, long id, String fileExt, byte[] fileContent) throws SklipekAccessException_Exception {
        // fileContent and dokumentDruh must be non-null, because both are dereferenced for this
        // log line before the service is called.
        log.debug("dokumentDruh = "+dokumentDruh.name()+" ("+dokumentDruh.getValue()+");  fileExt = " + fileExt + ";  fileContent.length = " + fileContent.length);

        // The enum's integer code, not its name, goes to the service, with idTyp and id passed
        // unchanged.
        SklipekDokumentMetadata metadata = sklipek.saveDokument(dokumentDruh.getValue(), idTyp, id, fileExt, fileContent);
        log.debug("metadata.getDokumentId() = " + metadata.getDokumentId());
        return metadata.getDokumentId();
    }

    /**
     * Passes the token and id straight through; downloadDokument supplies a token from
     * createNewToken.
     */
    public SklipekDokument loadDokument(String httpToken, long idCms) throws SklipekAccessException_Exception {
        return sklipek.loadDokument(httpToken, idCms);
    }

    /**
     * Clears the shared parameters, binds the id, declares the two expected result columns, runs
     * the procedure and waits for DATASET_OPENED. Only then does it check success and read the
     * token column. Each call overwrites the bindings left by the previous call. Failure is
     * reported as an unchecked IllegalStateException, not as the service's access exception.
     */
    public String createNewToken(long idCms) {
        // Clearing removes the previous call's values; seskey is never set, so it is always passed
        // as null.
        tokenFromIdCmsParams.setAllToNull();
        tokenFromIdCmsParams.setLong("ID_cms", idCms);
        tokenFromIdCmsProc.setColumns(new FioColumn[]{
            new FioColumn("ID_cms"),
            new FioColumn("token")
        });
        tokenFromIdCmsProc.execute();
        tokenFromIdCmsProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);

        if (tokenFromIdCmsProc.wasExecutedCorrectly() == false) {
            throw new IllegalStateException("nepodarilo se ziskat token ke Sklipku");
        }

        return tokenFromIdCmsProc.getString("token");
    }

    /**
     * Builds the base path without an extension. An empty directory becomes "." and an empty name
     * becomes the id. For example, id 42 with both empty gives "." + separator + "42"; directory
     * "out" with name "smlouva" gives "out" + separator + "smlouva".
     */
    public File downloadDokument(long idCms, String destDirName, String destFileNameWithhoutExt) throws SklipekAccessException_Exception, IOException {
        StringBuilder destBaseFilename = new StringBuilder();
        if (StringUtils.isEmpty(destDirName)) {
            destBaseFilename.append(".");
        } else {
            destBaseFilename.append(destDirName);
        }
        if (StringUtils.isEmpty(destFileNameWithhoutExt)) {
            destBaseFilename.append(File.separator).append(idCms);
        } else {
            destBaseFilename.append(File.separator).append(destFileNameWithhoutExt);
        }
        return downloadDokument(idCms, destBaseFilename.toString());
    }
    
    /**
     * Stahne ze sklipku soubor a ulozi ho na zadane misto. Pokud adresar neexistuje, tak ho vytvori.
     * Jako pripona se pouzije pripona ulozena u dokumentu ve sklipku.
     * Pokud nelze dany dokument nacist, vyhodi chybu!
     * @param idCms ID dokumentu
     * @param destBaseFilename cilova cesta k souboru bez pripony
     * @return vytvoreny soubor
     * @throws cz.tordara.sklipek.storage.common.SklipekAccessException_Exception
     * @throws java.io.IOException 
     */
    public File downloadDokument(long idCms, String destBaseFilename) throws SklipekAccessException_Exception, IOException {
        log.debug("idCms = '"+idCms+"'");
        // Both checks throw IllegalArgumentException before any token or remote call: the id must
        // be positive and the path must not be blank.
        Preconditions.checkArgument(idCms > 0);
        log.debug("destBaseFilename = '"+destBaseFilename+"'");
        Preconditions.checkArgument(StringUtils.isBlank(destBaseFilename) == false, "destBaseFilename je prazdne");
        
        // A fresh token is requested for every download; it comes from the database procedure, not
        // from SklipekWsTokenManager.
        String token = createNewToken(idCms);
        SklipekDokument document = loadDokument(token, idCms);
        SklipekDokumentMetadata docMeta = document.getMetadata();
        String ext = docMeta.getExtension();
        
        StringBuilder destFilePath = new StringBuilder();
        destFilePath.append(destBaseFilename);
        // A dot and the extension are added only when the stored extension is non-empty. For
        // example, base "./42" with "pdf" gives "./42.pdf"; with an empty extension the path stays
        // "./42".
        if (StringUtils.isEmpty(ext) == false) {
            destFilePath.append(".").append(ext);
        }

        File destFile = new File(destFilePath.toString());
        
        // The parent is null for a bare name such as "temp--idCms-42.pdf"; the file then goes to
        // the working directory and no directories are created.
        if (destFile.getParentFile() != null) {
            destFile.getParentFile().mkdirs();
        }
        byte[] content = document.getContent();
        // Empty content is still written; it is only logged.
        if (content.length == 0) {
            log.info("pozor, soubor je prazdny!");
        }
        log.debug("saving content to destFile...");
        FileUtils.saveDataToFile(destFile, content);
        return destFile;
    }

    public void openDokument(long idCms) throws SklipekAccessException_Exception, IOException {
        // A bare relative name with no directory, so the file lands in the working directory. For
        // example, id 42 gives "temp--idCms-42" plus the stored extension, and the same id always
        // reuses that name.
        String tmpFileName = "temp--idCms-" + idCms;
        File tmpFile = downloadDokument(idCms, tmpFileName);
        log.debug("otevira se dokument: "+tmpFile.getAbsolutePath());
        FileUtils.openFile(tmpFile.getAbsolutePath());
    }
    
    /**
     * Nazev souboru, ktery se ma otevrit bude destDirName/destNameFile. Pokud je destDirName prazdny, tak se pouzije aktualni adresar. Pokud je destFileNameWithhoutExt
     * prazdny, tak se pouzije jako jeho jmeno idCms. Pripona se zjistuje automaticky ze sklipku.
     * @param idCms 
     * @param destDirName 
     * @param destFileNameWithhoutExt 
     * @throws cz.tordara.sklipek.storage.common.SklipekAccessException_Exception 
     * @throws java.io.IOException 
     */
    public void openDokument(long idCms, String destDirName, String destFileNameWithhoutExt) throws SklipekAccessException_Exception, IOException {
        // Path rules are those of the three-argument downloadDokument; the extension comes from
        // the stored document.
        File file = downloadDokument(idCms, destDirName, destFileNameWithhoutExt);
        log.debug("otevira se dokument: "+file.getAbsolutePath());
        FileUtils.openFile(file.getAbsolutePath());
    }
    
    /**
     * Passes the id straight to the service and returns its boolean unchanged.
     */
    public boolean attemptPurge(long idCms) throws SklipekAccessException_Exception {
        return sklipek.attemptPurge(idCms);
    }

}
