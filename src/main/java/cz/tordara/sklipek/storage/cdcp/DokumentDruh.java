package cz.tordara.sklipek.storage.cdcp;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dokumentDruh.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="dokumentDruh">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="VZOR_SMLOUVY"/>
 *     &lt;enumeration value="SMLOUVA"/>
 *     &lt;enumeration value="VZOR_PRILOHY_SMLOUVY"/>
 *     &lt;enumeration value="PRILOHA_SMLOUVY"/>
 *     &lt;enumeration value="EBROKER_VYPIS"/>
 *     &lt;enumeration value="CDCP_DOTAZ"/>
 *     &lt;enumeration value="CDCP_ODPOVED"/>
 *     &lt;enumeration value="IB_VYPIS"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "dokumentDruh")
@XmlEnum
public enum DokumentDruh {

    /**
     * The constant names are the XML values themselves. value() and fromValue go through name()
     * and valueOf, so renaming a constant changes the wire format.
     */
    VZOR_SMLOUVY,
    SMLOUVA,
    VZOR_PRILOHY_SMLOUVY,
    PRILOHA_SMLOUVY,
    EBROKER_VYPIS,
    CDCP_DOTAZ,
    CDCP_ODPOVED,
    IB_VYPIS;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown string and NullPointerException for
     * null.
     */
    public static DokumentDruh fromValue(String v) {
        return valueOf(v);
    }

}
