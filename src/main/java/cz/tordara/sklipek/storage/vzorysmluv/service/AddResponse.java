package cz.tordara.sklipek.storage.vzorysmluv.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addResponse", propOrder = {
    "_return"
})
public class AddResponse {

    // return is a Java keyword, so the element name is given explicitly. The value read may be a
    // registered DokumentMetadata subclass.
    @XmlElement(name = "return")
    protected DokumentMetadata _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link DokumentMetadata }
     *     
     */
    public DokumentMetadata getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link DokumentMetadata }
     *     
     */
    public void setReturn(DokumentMetadata value) {
        this._return = value;
    }

}
