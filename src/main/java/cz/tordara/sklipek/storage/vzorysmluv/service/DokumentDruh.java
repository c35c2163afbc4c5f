package cz.tordara.sklipek.storage.vzorysmluv.service;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dokumentDruh.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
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
 *     &lt;enumeration value="IB_VZOR_SMLOUVY"/>
 *     &lt;enumeration value="IB_SMLOUVA"/>
 *     &lt;enumeration value="IB_VZOR_PRILOHY_SMLOUVY"/>
 *     &lt;enumeration value="IB_PRILOHA_SMLOUVY"/>
 *     &lt;enumeration value="SPIS_PRILOHA"/>
 *     &lt;enumeration value="DOKUMENT_AUTOLISOVNA"/>
 *     &lt;enumeration value="BRKI_ODPOVED"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "dokumentDruh")
@XmlEnum
public enum DokumentDruh {

    /**
     * The constant names are the XML values, so renaming or removing a constant changes what is
     * sent and what can be read.
     */
    VZOR_SMLOUVY,
    SMLOUVA,
    VZOR_PRILOHY_SMLOUVY,
    PRILOHA_SMLOUVY,
    EBROKER_VYPIS,
    CDCP_DOTAZ,
    CDCP_ODPOVED,
    IB_VYPIS,
    IB_VZOR_SMLOUVY,
    IB_SMLOUVA,
    IB_VZOR_PRILOHY_SMLOUVY,
    IB_PRILOHA_SMLOUVY,
    SPIS_PRILOHA,
    DOKUMENT_AUTOLISOVNA,
    BRKI_ODPOVED;

    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive. It throws IllegalArgumentException for a string that matches no
     * constant, and NullPointerException for null.
     */
    public static DokumentDruh fromValue(String v) {
        return valueOf(v);
    }

}
