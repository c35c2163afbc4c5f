/*
 * Imports instruction lines through the PCP import, building each file with importLine. importLine
 * lays out a 339-character line with this test's uzid and a nine-character registration slot, and
 * writes it as POK1.POK in a temp folder. It points EASYSYS_IMPORT_POKYNY at that folder, selects
 * the instruction switch on a reflectively built frame and runs the import. One test shows that a
 * registration padded with leading spaces is stored as a plain number. The other checks the
 * rename, the protocol and the stored ISIN, quantity, limit and registration. The @After deletes
 * the row by trimmed uzid.
 */
package com.tordara.util.imports.easysys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * PCP import of instructions (ImportPcpDFrame with its instruction switch on): the POK files of the
 * EASYSYS_IMPORT_POKYNY folder are stored line by line through pkn_obchod_novy_pokyn, renamed to
 * .prc and get a protocol (.lg).
 */
public class ImportPCPokynTest {

    /**
     * At most 12 digits follow the P, so the id fits its 16-wide slot. JUnit makes a new instance
     * per test, so each test gets its own value.
     */
    private final String uzid = "P" + System.nanoTime() % 1000000000000L;

    @Before
    public void connect() throws Exception {
        EasysysStandIn.connect();
        EasysysUser.setUser("aron");
    }

    @After
    public void removeInstruction() throws Exception {
        // The uzid slot is padded to 16 characters, so the comparison trims the stored value.
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "delete from dbo.pokyn where trim(uzid) = ?")) {
            st.setString(1, uzid);
            st.executeUpdate();
        }
    }


    private static String field(String value, int length) {
        return String.format("%-" + length + "s", value);
    }

    /** Writes one instruction line with the given 9-character registration and imports it. */
    private ImportPCPokyn importLine(File dir, String registration) throws Exception {
        // The registration is inserted unpadded, so it must be exactly nine characters for the
        // later fields to stay in place. The price slot 12345 comes back as 123.45, with two
        // implied decimals, and 17122026 is day, month, year.
        String line = "001K" + field(uzid, 16) + registration + "8001011234" + "N  " + "CZ0000000001" + field("10", 7)
                + field("12345", 8) + "01" + field("", 34) + "0000000" + field("", 54) + "17122026"
                + field("", 15) + "0" + field("", 12) + "17122026101112" + field("KLIENT1", 35) + field("ID", 6)
                + field("", 35) + field("", 47);
        // The line must be 339 characters; a piece of the wrong width anywhere changes this
        // length.
        assertEquals(339, line.length());
        Files.write(new File(dir, "POK1.POK").toPath(), (line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
        AronProperties.set(AronProperty.EASYSYS_IMPORT_POKYNY, dir.getPath());

        // the frame as ImportPcpDFrame.showDialog makes it, with the instruction switch on
        Constructor<ImportPcpDFrame> constructor = ImportPcpDFrame.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        ImportPcpDFrame frame = constructor.newInstance();
        Field toggle = ImportPcpDFrame.class.getDeclaredField("instrCheckField");
        toggle.setAccessible(true);
        ((AbstractButton) toggle.get(frame)).setSelected(true);

        ImportPCPokyn importer = new ImportPCPokyn(frame);
        // The import must report success.
        assertTrue(importer.loadFile(1));
        // Returned so each test can inspect isError.
        return importer;
    }

    @Test
    public void paddedRegistrationIsImported() throws Exception {
        File dir = Files.createTempDirectory("pok").toFile();
        // Two leading spaces fill out the nine-character slot.
        ImportPCPokyn importer = importLine(dir, "  9876501");
        assertFalse("stored without error", importer.isError);
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "select \"RN_registrace\" from dbo.pokyn where trim(uzid) = ?")) {
            st.setString(1, uzid);
            try (ResultSet rs = st.executeQuery()) {
                assertTrue(rs.next());
                // The padding is dropped: "  9876501" is stored as the number 9876501.
                assertEquals(9876501L, rs.getLong(1));
            }
        }
    }

    @Test
    public void instructionFileIsImportedArchivedAndLogged() throws Exception {
        File dir = Files.createTempDirectory("pok").toFile();
        // registration, ICO, type, ISIN, 10 pieces, limit 123.45, the optional fields empty,
        // record time 17.12.2026 10:11:12 and the client id
        ImportPCPokyn importer = importLine(dir, "987650001");

        assertTrue(new File(dir, "POK1.prc").isFile());
        // The .POK file no longer exists, so it was renamed rather than copied.
        assertFalse(new File(dir, "POK1.POK").exists());
        String protocol = new String(Files.readAllBytes(new File(dir, "POK1.lg").toPath()), StandardCharsets.UTF_8);
        assertTrue(protocol, protocol.contains(uzid));
        // The protocol is put into the failure message to show why a line failed.
        assertFalse("stored without error: " + protocol, importer.isError);
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "select isin, \"PCS_mnozstvi\", \"AMO_cena_limit\", \"RN_registrace\" from dbo.pokyn where trim(uzid) = ?")) {
            st.setString(1, uzid);
            try (ResultSet rs = st.executeQuery()) {
                assertTrue(rs.next());
                assertEquals("CZ0000000001", rs.getString(1));
                assertEquals(10, rs.getInt(2));
                // 12345 with two implied decimals gives 123.45.
                assertEquals(123.45, rs.getDouble(3), 0.001);
                assertEquals(987650001L, rs.getLong(4));
                // Exactly one row carries this uzid.
                assertFalse(rs.next());
            }
        }
    }
}
