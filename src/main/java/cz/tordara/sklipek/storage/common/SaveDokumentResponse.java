package cz.tordara.sklipek.storage.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for saveDokumentResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="saveDokumentResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://common.storage.sklipek.tordara.cz/}sklipekDokumentMetadata" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "saveDokumentResponse", propOrder = {
    "_return"
})
public class SaveDokumentResponse {

    // The underscore avoids the reserved word "return", and name="return" keeps the XML element
    // name. The element is optional, so this is null when the service returns no metadata. Callers
    // must check it before reading the fields.
    @XmlElement(name = "return")
    protected SklipekDokumentMetadata _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link SklipekDokumentMetadata }
     *     
     */
    public SklipekDokumentMetadata getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link SklipekDokumentMetadata }
     *     
     */
    public void setReturn(SklipekDokumentMetadata value) {
        this._return = value;
    }

}
