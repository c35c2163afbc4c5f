package cz.tordara.sklipek.storage.vzorysmluv.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dokumentMetadata complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dokumentMetadata", propOrder = {
    "extension"
})
@XmlSeeAlso({
    // Lets JAXB handle these subtypes, marked with xsi:type, where DokumentMetadata is the
    // declared type.
    VzorSmlouvyMetadata.class,
    PrilohaSmlouvyMetadata.class
})
public class DokumentMetadata
    extends DokumentId
    {

    // The inherited DokumentId elements are written first, then extension.
    protected String extension;

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExtension(String value) {
        this.extension = value;
    }

}
