/*
 * Imports one SVYT instruction line and checks the effects of the import. The line has the same
 * leading layout as an ordinary instruction, then a return-transfer date and a volume, 248
 * characters in all. It is written with CRLF as SVYT1.POK into a temp folder, and
 * EASYSYS_IMPORT_SVYT is pointed there. The frame is built by reflection with its SVYT switch
 * selected. The test checks the rename to .prc, the protocol and the stored row, including the
 * volume and the return date. The @After deletes the row from pokyn_svyt by trimmed uzid.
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
 * SVYT instruction import (ImportPcpDFrame with its SVYT switch on): the POK files of the
 * EASYSYS_IMPORT_SVYT folder are stored line by line through pkn_svyt_novy_pokyn, renamed to .prc
 * and get a protocol (.lg).
 */
public class ImportSVYTTest {

    /**
     * At most 12 digits follow the S, so the id fits its 16-wide slot, and each test instance gets
     * its own value.
     */
    private final String uzid = "S" + System.nanoTime() % 1000000000000L;

    @Before
    public void connect() throws Exception {
        EasysysStandIn.connect();
        EasysysUser.setUser("aron");
    }

    @After
    public void removeInstruction() throws Exception {
        // The uzid slot is padded, so the stored value is trimmed before comparing.
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "delete from dbo.pokyn_svyt where trim(uzid) = ?")) {
            st.setString(1, uzid);
            st.executeUpdate();
        }
    }


    private static String field(String value, int length) {
        return String.format("%-" + length + "s", value);
    }

    @Test
    public void svytFileIsImportedArchivedAndLogged() throws Exception {
        File dir = Files.createTempDirectory("svyt").toFile();
        // registration, ICO, type, ISIN, 10 pieces, limit 123.45, the optional fields empty, the
        // return transfer on 17.12.2026 with 1500.00 pieces
        String line = "001K" + field(uzid, 16) + "987650001" + "8001011234" + "N  " + "CZ0000000001" + field("10", 7)
                + field("12345", 8) + "01" + field("", 34) + "0000000" + field("", 54) + "17122026"
                + field("", 15) + "0" + field("", 12) + field("", 14) + "17122026" + field("150000", 12) + field("", 12);
        // The line holds the shared leading part, then 14 empty characters, the return date and
        // the 12-wide volume, 248 in all.
        assertEquals(248, line.length());
        Files.write(new File(dir, "SVYT1.POK").toPath(), (line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
        AronProperties.set(AronProperty.EASYSYS_IMPORT_SVYT, dir.getPath());

        // the frame as ImportPcpDFrame.showDialog makes it, with the SVYT switch on
        Constructor<ImportPcpDFrame> constructor = ImportPcpDFrame.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        ImportPcpDFrame frame = constructor.newInstance();
        Field toggle = ImportPcpDFrame.class.getDeclaredField("svytCheckField");
        toggle.setAccessible(true);
        ((AbstractButton) toggle.get(frame)).setSelected(true);

        ImportSVYT importer = new ImportSVYT(frame);
        // The import must report success.
        assertTrue(importer.loadFile(4));

        assertTrue(new File(dir, "SVYT1.prc").isFile());
        // The source file is gone, so it was renamed rather than copied.
        assertFalse(new File(dir, "SVYT1.POK").exists());
        String protocol = new String(Files.readAllBytes(new File(dir, "SVYT1.lg").toPath()), StandardCharsets.UTF_8);
        assertTrue(protocol, protocol.contains(uzid));
        assertFalse("stored without error: " + protocol, importer.isError);
        try (Connection db = EasysysStandIn.jdbc(); PreparedStatement st = db.prepareStatement(
                "select isin, \"PCS_mnozstvi\", \"AMO_cena_limit\", \"RN_registrace\", prevod_objem, \"DAT_zpetny_prevod\" from dbo.pokyn_svyt where trim(uzid) = ?")) {
            st.setString(1, uzid);
            try (ResultSet rs = st.executeQuery()) {
                assertTrue(rs.next());
                assertEquals("CZ0000000001", rs.getString(1));
                assertEquals(10, rs.getInt(2));
                assertEquals(123.45, rs.getDouble(3), 0.001);
                assertEquals(987650001L, rs.getLong(4));
                // 150000 carries two implied decimals, giving 1500.00, which reads back as 1500.0.
                assertEquals("1500.0", rs.getString(5));
                // The return date has no time part, so it comes back at midnight.
                assertEquals(java.sql.Timestamp.valueOf("2026-12-17 00:00:00"), rs.getTimestamp(6));
                // Exactly one row carries this uzid.
                assertFalse(rs.next());
            }
        }
    }
}
