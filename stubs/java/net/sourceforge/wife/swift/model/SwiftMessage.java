// Stand-in for WIFE's net.sourceforge.wife.swift.model.SwiftMessage, handing on to Prowide Core (pw-swift-core).
package net.sourceforge.wife.swift.model;

import java.io.Serializable;

/**
 * A parsed SWIFT MT message: its five blocks, its type and the texts found after it in the same
 * input (further messages or other text).
 */
public class SwiftMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final com.prowidesoftware.swift.model.SwiftMessage message;

    public SwiftMessage(com.prowidesoftware.swift.model.SwiftMessage message) {
        this.message = message;
    }

    /** The message type, e.g. "103"; null when block 2 is missing. */
    public String getType() {
        return message.getType();
    }

    public SwiftBlock1 getBlock1() {
        return message.getBlock1() == null ? null : new SwiftBlock1(message.getBlock1());
    }

    public SwiftBlock2 getBlock2() {
        return message.getBlock2() == null ? null : new SwiftBlock2(message.getBlock2());
    }

    public SwiftBlock3 getBlock3() {
        return message.getBlock3() == null ? null : new SwiftBlock3(message.getBlock3());
    }

    public SwiftBlock4 getBlock4() {
        return message.getBlock4() == null ? null : new SwiftBlock4(message.getBlock4());
    }

    public SwiftBlock5 getBlock5() {
        return message.getBlock5() == null ? null : new SwiftBlock5(message.getBlock5());
    }

    public int getUnparsedTextsSize() {
        return message.getUnparsedTextsSize();
    }

    public boolean unparsedTextIsMessage(int index) {
        return message.unparsedTextIsMessage(index);
    }

    public String unparsedTextGetText(int index) {
        return message.unparsedTextGetText(index);
    }

    public SwiftMessage unparsedTextGetAsMessage(int index) {
        com.prowidesoftware.swift.model.SwiftMessage m = message.unparsedTextGetAsMessage(index);
        return m == null ? null : new SwiftMessage(m);
    }
}
