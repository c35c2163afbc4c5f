package cz.tordara.sklipek.storage.vzorysmluv.service;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for language.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="language">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="CS"/>
 *     &lt;enumeration value="EN"/>
 *     &lt;enumeration value="HU"/>
 *     &lt;enumeration value="PL"/>
 *     &lt;enumeration value="SL"/>
 *     &lt;enumeration value="SK"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "language")
@XmlEnum
public enum Language {

    CS,
    EN,
    HU,
    PL,
    SL,
    SK;

    public String value() {
        return name();
    }

    /**
     * Case-sensitive: a lower-case code throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static Language fromValue(String v) {
        return valueOf(v);
    }

}
