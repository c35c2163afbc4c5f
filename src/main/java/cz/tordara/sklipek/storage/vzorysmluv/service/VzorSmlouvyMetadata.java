package cz.tordara.sklipek.storage.vzorysmluv.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for vzorSmlouvyMetadata complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "vzorSmlouvyMetadata", propOrder = {
    "nazev",
    "popis",
    "language",
    "platnyOd",
    "platnyDo"
})
public class VzorSmlouvyMetadata
    extends DokumentMetadata
{

    // Access is FIELD and no field is declared nillable, so a null field is simply left out of the
    // XML. Inherited DokumentMetadata properties are written first, then these in propOrder.
    protected String nazev;
    protected String popis;
    // Language is bound as xs:string, so the value travels as its text form rather than as a
    // separate schema type.
    @XmlSchemaType(name = "string")
    protected Language language;
    // Both validity bounds are xs:dateTime and may be null. Nothing here checks that platnyOd
    // comes before platnyDo.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar platnyOd;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar platnyDo;

    /**
     * Gets the value of the nazev property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNazev() {
        return nazev;
    }

    /**
     * Sets the value of the nazev property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNazev(String value) {
        this.nazev = value;
    }

    /**
     * Gets the value of the popis property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPopis() {
        return popis;
    }

    /**
     * Sets the value of the popis property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPopis(String value) {
        this.popis = value;
    }

    /**
     * Gets the value of the language property.
     * 
     * @return
     *     possible object is
     *     {@link Language }
     *     
     */
    public Language getLanguage() {
        return language;
    }

    /**
     * Sets the value of the language property.
     * 
     * @param value
     *     allowed object is
     *     {@link Language }
     *     
     */
    public void setLanguage(Language value) {
        this.language = value;
    }

    /**
     * Gets the value of the platnyOd property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getPlatnyOd() {
        return platnyOd;
    }

    /**
     * Sets the value of the platnyOd property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setPlatnyOd(XMLGregorianCalendar value) {
        // The calendar is stored as given, not copied. Because XMLGregorianCalendar is mutable, a
        // caller that changes it later also changes this object, and the same holds for the
        // instance returned by the getter.
        this.platnyOd = value;
    }

    /**
     * Gets the value of the platnyDo property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getPlatnyDo() {
        return platnyDo;
    }

    /**
     * Sets the value of the platnyDo property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setPlatnyDo(XMLGregorianCalendar value) {
        this.platnyDo = value;
    }

}
