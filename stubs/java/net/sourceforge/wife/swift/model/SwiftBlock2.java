// Stand-in for WIFE's net.sourceforge.wife.swift.model.SwiftBlock2, handing on to Prowide Core (pw-swift-core).
package net.sourceforge.wife.swift.model;

/**
 * Block 2 of a SWIFT message, a single value.
 */
public class SwiftBlock2 {

    private final com.prowidesoftware.swift.model.SwiftBlock2 block;

    SwiftBlock2(com.prowidesoftware.swift.model.SwiftBlock2 block) {
        this.block = block;
    }

    /** The block's content as it stands in the message, without braces and block number. */
    public String getBlockValue() {
        return block.getBlockValue();
    }
}
