// Stand-in for WIFE's net.sourceforge.wife.swift.model.Tag (one field of a SWIFT block: name and value).
package net.sourceforge.wife.swift.model;

import java.io.Serializable;

public class Tag implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String value;

    public Tag(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /** The tag's name, e.g. "20" or "32A". */
    public String getName() {
        return name;
    }

    /** The tag's value as it stands in the message (lines joined by CRLF). */
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return ":" + name + ":" + value;
    }
}
