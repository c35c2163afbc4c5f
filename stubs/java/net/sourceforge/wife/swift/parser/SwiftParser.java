// Stand-in for WIFE's net.sourceforge.wife.swift.parser.SwiftParser, handing on to Prowide Core (pw-swift-core).
package net.sourceforge.wife.swift.parser;

import java.io.IOException;

import net.sourceforge.wife.swift.model.SwiftMessage;

/**
 * Parses one SWIFT MT message in FIN format; text after it is kept as the message's unparsed
 * texts. The program hands over messages cut out of a file at "}${", so a message may come
 * without the brace that opens its first block or those that close its last one: they are put
 * back before parsing, and white space around the message is dropped.
 */
public class SwiftParser {

    private final String text;

    public SwiftParser(String text) {
        this.text = text;
    }

    public SwiftMessage message() throws IOException {
        com.prowidesoftware.swift.model.SwiftMessage m =
                new com.prowidesoftware.swift.io.parser.SwiftParser(braced(text)).message();
        return m == null ? null : new SwiftMessage(m);
    }

    private static String braced(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text);
        int start = 0;
        while (start < sb.length() && Character.isWhitespace(sb.charAt(start))) {
            start++;
        }
        if (start + 1 < sb.length() && sb.charAt(start) >= '1' && sb.charAt(start) <= '5' && sb.charAt(start + 1) == ':') {
            sb.insert(start, '{');
        }
        int depth = 0;
        int lastClose = -1;
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            if (c == '{') {
                depth++;
            } else if (c == '}' && depth > 0) {
                depth--;
                if (depth == 0) {
                    lastClose = i;
                }
            }
        }
        if (depth > 0) {
            // Only the last block is open: close it where the text ends.
            int end = sb.length();
            while (end > lastClose + 1 && Character.isWhitespace(sb.charAt(end - 1))) {
                end--;
            }
            StringBuilder closing = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                closing.append('}');
            }
            sb.insert(end, closing);
        }
        return sb.toString().trim();
    }
}
