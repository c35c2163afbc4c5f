/*
 * Checks an upload and download round trip through SklipekGenericConnector against a local
 * SklipekStandIn. startStore logs the module from FioProcedureManager in to the configured
 * database. It then starts the store on a free port over the same database and points
 * URL_GENERIC_SKLIPEK at it. The test saves RTF bytes, downloads them by the returned id into a
 * temporary directory, compares them and purges the document. stopStore deletes the cms row, stops
 * the store and closes the module.
 */
package com.tordara.dbtools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;

import cz.tordara.sklipek.standin.SklipekStandIn;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A template uploaded through SklipekGenericConnector (as SklipekTemplatesManagerFrame2 uploads it)
 * is stored by the document store stand-in and comes back, with its extension, when downloaded with
 * the token the database gives for it.
 */
public class SklipekGenericConnectorTest {

    private FDataModuleImpl aron;
    private SklipekStandIn store;
    private FioParams params;
    private File dir;

    @Before
    public void startStore() throws Exception {
        Properties cfg = StandInDatabase.sampleConfig();
        aron = (FDataModuleImpl) FioProcedureManager.get().aron();
        // The module comes from FioProcedureManager.get(), which the connector itself goes
        // through; the test does not create a new FDataModuleImpl.
        aron.connect(cfg.getProperty("ARON_SERVER").trim(), cfg.getProperty("ARON_DB").trim(), "aron", "aron", new Properties());
        int port;
        // A ServerSocket on port 0 takes a free port. It is closed by try-with-resources before
        // store.start binds that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        store = new SklipekStandIn("jdbc:postgresql://" + cfg.getProperty("ARON_SERVER").trim() + "/" + cfg.getProperty("ARON_DB").trim());
        store.start(port);
        // The connector reads its service address from this property, so it must be set before
        // getInstance is used.
        AronProperties.set(AronProperty.URL_GENERIC_SKLIPEK, "http://127.0.0.1:" + port + "/sklipek/ws/Sklipek?wsdl");
        params = StandInProcedures.params("ID_cms");
        dir = Files.createTempDirectory("sklipek").toFile();
    }

    @After
    public void stopStore() {
        try {
            // This deletes the row by the ID_cms that the test stored. The finally block closes
            // aron even if the delete or store.stop throws.
            FioProcedureManager.get().newFioProcedure("delete from fioowner.cms where \"ID_cms\" = :ID_cms", params).execute(true);
            store.stop();
        } finally {
            aron.close();
        }
    }

    @Test
    public void uploadedTemplateIsDownloadedWithItsExtension() throws Exception {
        byte[] content = "{\\rtf1 sablona}".getBytes(StandardCharsets.US_ASCII);
        SklipekGenericConnector sklipek = SklipekGenericConnector.getInstance();
        // The returned id is kept in params so that stopStore can delete the cms row afterwards.
        long idCms = sklipek.saveDokument(SklipekGenericConnector.DokumentDruh.CMD_RTFGEN, 7, 0, "rtf", content);
        params.setLong("ID_cms", idCms);

        File file = sklipek.downloadDokument(idCms, dir.getPath(), "sablona");

        // The file name is the requested name, sablona, plus the extension rtf given at upload.
        assertEquals(new File(dir, "sablona.rtf"), file);
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        assertTrue(sklipek.attemptPurge(idCms));
        // The file is deleted first because File.delete removes a directory only when it is empty.
        file.delete();
        dir.delete();
    }
}
