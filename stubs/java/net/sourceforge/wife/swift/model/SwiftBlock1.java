// Stand-in for WIFE's net.sourceforge.wife.swift.model.SwiftBlock1, handing on to Prowide Core (pw-swift-core).
package net.sourceforge.wife.swift.model;

/**
 * Block 1 of a SWIFT message, a single value.
 */
public class SwiftBlock1 {

    private final com.prowidesoftware.swift.model.SwiftBlock1 block;

    SwiftBlock1(com.prowidesoftware.swift.model.SwiftBlock1 block) {
        this.block = block;
    }

    /** The block's content as it stands in the message, without braces and block number. */
    public String getBlockValue() {
        return block.getBlockValue();
    }
}
