package cz.tordara.sklipek.storage.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for loadDokumentResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="loadDokumentResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://common.storage.sklipek.tordara.cz/}sklipekDokument" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "loadDokumentResponse", propOrder = {
    "_return"
})
public class LoadDokumentResponse {

    // The Java name has a leading underscore because "return" is a reserved word. The name
    // attribute keeps the XML element name "return", and propOrder must list the Java name
    // "_return". A null means the service sent no document.
    @XmlElement(name = "return")
    protected SklipekDokument _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link SklipekDokument }
     *     
     */
    public SklipekDokument getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link SklipekDokument }
     *     
     */
    public void setReturn(SklipekDokument value) {
        this._return = value;
    }

}
