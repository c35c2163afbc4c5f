// Stand-in for WIFE's net.sourceforge.wife.swift.model.SwiftBlock4, handing on to Prowide Core (pw-swift-core).
package net.sourceforge.wife.swift.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Block 4 of a SWIFT message, a list of tags.
 */
public class SwiftBlock4 {

    private final com.prowidesoftware.swift.model.SwiftBlock4 block;

    SwiftBlock4(com.prowidesoftware.swift.model.SwiftBlock4 block) {
        this.block = block;
    }

    /** The value of the first tag of that name, or null. */
    public String getTagValue(String name) {
        return block.getTagValue(name);
    }

    /** The tags in the order of the message. */
    public List<Tag> getTags() {
        List<Tag> tags = new ArrayList<Tag>();
        for (com.prowidesoftware.swift.model.Tag tag : block.getTags()) {
            tags.add(new Tag(tag.getName(), tag.getValue()));
        }
        return tags;
    }
}
