/*
 * Joins two MT103 messages with "$" and a trailing newline, then cuts them apart at "}${". Each
 * piece is parsed, with a leading brace dropped, and read through Swift. Blocks 1, 2, 3 and 5 and
 * the block 4 tags 20 and 32 are checked for both, and only the reference differs.
 */
package com.tordara.util.imports.swift;

import static org.junit.Assert.assertEquals;

import net.sourceforge.wife.swift.model.SwiftMessage;
import net.sourceforge.wife.swift.parser.SwiftParser;

import org.junit.Test;

/**
 * A SWIFT file cut into messages as ImportSwift does it (at "}${", the leading brace dropped),
 * each parsed and read through the import base Swift.
 */
public class SwiftMessageImportTest {

    private static final String MT103 = "{1:F01BANKBEBBAXXX0000000000}{2:I103BANKDEFFXXXXN}{3:{108:MUR123}{119:STP}}"
            + "{4:\n:20:REF123\n:23B:CRED\n:32A:240131EUR1000,00\n:50K:/12345\nJOHN DOE\n:59:/67890\nJANE DOE\n:71A:SHA\n-}"
            + "{5:{CHK:ABCDEF123456}}";

    @Test
    public void messagesOfAFileGiveTheirFields() throws Exception {
        String file = MT103 + "$" + MT103.replace("REF123", "REF456") + "\n";
        // The split removes the closing brace of the first message and the opening brace of the
        // second.
        String[] messages = file.split("\\}\\$\\{");
        assertEquals(2, messages.length);

        String[] references = {"REF123", "REF456"};
        for (int i = 0; i < messages.length; i++) {
            // Only the first piece still starts with "{"; once it is dropped, both pieces begin
            // with "1:".
            SwiftMessage message = new SwiftParser(messages[i].startsWith("{") ? messages[i].substring(1) : messages[i]).message();
            Swift swift = new Swift(message);

            assertEquals("103", message.getType());
            assertEquals("F01BANKBEBBAXXX0000000000", swift.swiftBlock1.getBlockValue());
            assertEquals("I103BANKDEFFXXXXN", swift.swiftBlock2.getBlockValue());
            assertEquals("STP", swift.swiftBlock3.getTagValue("119"));
            assertEquals(references[i], swift.getTagValue("20"));
            // Looked up by number alone, 32 finds the 32A field.
            assertEquals("240131EUR1000,00", swift.getTag("32").getValue());
            assertEquals("ABCDEF123456", swift.swiftBlock5.getTagValue("CHK"));
        }
    }
}
