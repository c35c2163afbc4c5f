package com.tordara.forms;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.file.Files;

import javax.swing.SwingWorker;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.ImportSeSalda;
import com.tordara.util.imports.StandInAron;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The SE balances import window (ImportSeSaldaFrame) on the database stand-in: what its background
 * import task reports when it ends.
 */
public class ImportSeSaldaFrameTest {

    private FDataModuleImpl aron;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
    }

    @After
    public void close() {
        aron.close();
    }

    /** A file that cannot be read is reported, not passed over as if it were imported. */
    @Test
    public void failedImportIsShown() throws Exception {
        File file = new File(Files.createTempDirectory("ses").toFile(), "123456789012_SES_20260115.TXT");
        file.createNewFile();
        ImportSeSalda importer = new ImportSeSalda(file) {
            @Override
            public void importWhole() throws IOException {
                throw new IOException("the file cannot be read");
            }
        };
        try (DialogAnswers answers = new DialogAnswers(null)) {
            ImportSeSaldaFrame[] frame = new ImportSeSaldaFrame[1];
            EventQueue.invokeAndWait(() -> frame[0] = ImportSeSaldaFrame.getInstance());
            // the task the import button starts with the importer of the chosen file
            Constructor<?> importTask = Class.forName(ImportSeSaldaFrame.class.getName() + "$ImportTask")
                    .getDeclaredConstructor(ImportSeSaldaFrame.class, ImportSeSalda.class);
            importTask.setAccessible(true);
            ((SwingWorker<?, ?>) importTask.newInstance(frame[0], importer)).execute();
            for (int i = 0; i < 50 && answers.errors().isEmpty(); i++) {
                Thread.sleep(100);
            }
            assertEquals(1, answers.errors().size());
        }
    }
}
