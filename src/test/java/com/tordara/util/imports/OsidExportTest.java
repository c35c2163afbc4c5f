package com.tordara.util.imports;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.LocalDate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The KCP list of new persons (Exports > kcpExportNewMenu, OsidExport(1)): its dialog offers the
 * previous month and a file in KCP_EXPORT_DIRECTORY; OK writes the persons whose first account was
 * opened then, one line each as name;address;osid.
 */
public class OsidExportTest {

    /**
     * The current time in milliseconds is the numeric id of both inserted rows and the suffix of
     * the name and osid, so the expected line matches only this run's person.
     */
    private final String id = "" + System.currentTimeMillis();
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        FioColumn.setSeskeyValue("''");
        folder = Files.createTempDirectory("kcp").toFile();
        // A new empty temporary folder, so after the export it must hold exactly the one file the
        // export wrote.
        AronProperties.set(AronProperty.KCP_EXPORT_DIRECTORY, folder.getPath());
        // the main window without its login: the dialog opens in it
        SwingUtilities.invokeAndWait(() -> new AronFrame() {
            @Override
            public void login() {
            }
        });
        // Any day of a month gives the 15th of the month before, so the account falls inside the
        // previous month the dialog offers; January gives December of the year before.
        String opened = LocalDate.now().withDayOfMonth(1).minusMonths(1).withDayOfMonth(15).toString();
        // The street, city, postcode and country inserted here come back in the export joined with
        // ", ".
        StandInAron.select("insert into fioowner.osoba (id_osoba, nazev_osoby, ulice, mesto, psc, nazev_zeme, osid) "
                + "values (cast(:key as bigint), 'Kcp Person ' || :key, 'Main 1', 'Brno', '60200', 'CZ', 'K' || :key)", id);
        StandInAron.select("insert into fioowner.klient_ucet (id_klient_ucet, id_osoba, dat_vznik) "
                + "values (cast(:key as bigint), cast(:key as bigint), date '" + opened + "')", id);
    }

    @After
    public void close() {
        try {
            // The account row goes first because it names the person by id_osoba; the finally
            // still closes the module if a delete fails.
            StandInAron.select("delete from fioowner.klient_ucet where id_klient_ucet = cast(:key as bigint)", id);
            StandInAron.select("delete from fioowner.osoba where id_osoba = cast(:key as bigint)", id);
        } finally {
            aron.close();
        }
    }

    @Test
    public void newPersonsOfLastMonthAreWritten() throws Exception {
        try (DialogAnswers answers = new DialogAnswers(null)) {
            SwingUtilities.invokeAndWait(() -> new OsidExport(OsidExport.TYPE_NEW));
            // The nested dialog class is found by its binary name, as it is not reachable from the
            // test.
            Class<?> dialogClass = Class.forName(OsidExport.class.getName() + "$ParamsDialog");
            // The inst field is static, so it is read with a null owner.
            Object dialog = field(dialogClass, null, "inst");
            AbstractButton ok = (AbstractButton) field(dialogClass, dialog, "okButton");
            SwingUtilities.invokeAndWait(ok::doClick);
            assertTrue(answers.errors().toString(), answers.errors().isEmpty());
        }
        File[] files = folder.listFiles();
        assertTrue(folder.getPath(), files != null && files.length == 1);
        // Read back in the platform's default charset.
        String csv = new String(Files.readAllBytes(files[0].toPath()), Charset.defaultCharset());
        assertTrue(csv, csv.startsWith("s4363" + System.lineSeparator() + "s4373;s4374;s4364" + System.lineSeparator()));
        assertTrue(csv, csv.contains("Kcp Person " + id + ";Main 1, Brno, 60200, CZ;K" + id + System.lineSeparator()));
    }

    /**
     * Walks up from the given class, because a field such as okButton may be declared in a
     * superclass; it fails only once Object's superclass, null, is reached.
     */
    private static Object field(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
