/*
 * Imports one fixed-width registration line through the PCP import and checks its three effects:
 * the file is renamed, a protocol is written and a person row exists. The line is 304 characters
 * built from padded pieces and written with CRLF into a fresh temp folder.
 * EASYSYS_IMPORT_REGISTRACE is pointed at that folder. The frame is built through its constructor
 * by reflection, with its registration switch selected before the import runs. After each test the
 * person row is deleted by its registration number, so repeated runs do not pile up rows.
 */
package com.tordara.util.imports.easysys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordara.dbtools.EasysysStandIn;
import com.tordara.forms.easysys.ImportPcpDFrame;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.EasysysUser;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * PCP import of registrations (ImportPcpDFrame with its registration switch on): the POK files of
 * the EASYSYS_IMPORT_REGISTRACE folder are stored line by line through import_reg, renamed to .prc
 * and get a protocol (.lg).
 */
public class ImportPCPRegistraceTest {

    /**
     * 9e8 plus a remainder within ±9e7 keeps rn at nine digits whatever the sign of nanoTime,
     * which matches its slot in the line.
     */
    private final long rn = 900000000L + System.nanoTime() % 90000000L;

    @Before
    public void connect() throws Exception {
        EasysysStandIn.connect();
        EasysysUser.setUser("aron");
    }

    @After
    public void removeRegistration() throws Exception {
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "delete from dbo.osoba where \"RN_registrace\" = ?")) {
            st.setLong(1, rn);
            st.executeUpdate();
        }
    }


    /**
     * Left-aligns the value in a space-padded field of the given width; a longer value is not cut
     * and would lengthen the line. For example, field("Praha", 25) gives the five letters plus 20
     * spaces.
     */
    private static String field(String value, int length) {
        return String.format("%-" + length + "s", value);
    }

    @Test
    public void registrationFileIsImportedArchivedAndLogged() throws Exception {
        File dir = Files.createTempDirectory("pcp").toFile();
        String line = "001" + field("PCPTEST", 15) + " N" + rn + "8001011234F" + field("Testova", 25) + field("Jana", 18)
                + field("", 6) + field("Ulice 1", 25) + field("Praha", 25) + "11000" + field("", 3) + "203"
                + field("", 12) + "2032030001" + "PRG  " + field("AB123456", 17) + "203" + "02012030101112" + "1111"
                + field("jana@example.org", 50) + field("", 30) + "311220352";
        // Guards the layout: a piece of the wrong width shifts every later field, and the length
        // no longer comes to 304.
        assertEquals(304, line.length());
        Files.write(new File(dir, "REG1.POK").toPath(), (line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
        AronProperties.set(AronProperty.EASYSYS_IMPORT_REGISTRACE, dir.getPath());

        // the frame as ImportPcpDFrame.showDialog makes it, with the registration switch on
        Constructor<ImportPcpDFrame> constructor = ImportPcpDFrame.class.getDeclaredConstructor();
        // setAccessible lets the test build the frame and reach its switch whatever their declared
        // access.
        constructor.setAccessible(true);
        ImportPcpDFrame frame = constructor.newInstance();
        Field toggle = ImportPcpDFrame.class.getDeclaredField("regCheckField");
        toggle.setAccessible(true);
        ((AbstractButton) toggle.get(frame)).setSelected(true);

        // The import must report success for the single-line file.
        assertTrue(new ImportPCPRegistrace(frame).loadFile(2));

        // The processed file is kept under the .prc extension.
        assertTrue(new File(dir, "REG1.prc").isFile());
        String protocol = new String(Files.readAllBytes(new File(dir, "REG1.lg").toPath()), StandardCharsets.UTF_8);
        assertTrue(protocol, protocol.contains(String.valueOf(rn)));
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "select prijmeni, \"ICO_id_cislo\", email from dbo.osoba where \"RN_registrace\" = ?")) {
            st.setLong(1, rn);
            try (ResultSet rs = st.executeQuery()) {
                assertTrue(rs.next());
                // The values are trimmed so that padding in the stored text does not affect the
                // comparison. The 8001011234 slot of the line lands in ICO_id_cislo.
                assertEquals("Testova", rs.getString(1).trim());
                assertEquals("8001011234", rs.getString(2).trim());
                assertEquals("jana@example.org", rs.getString(3));
            }
        }
    }
}
