package cz.tordara.sklipek.storage.vzorysmluv.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addPrilohaResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addPrilohaResponse", propOrder = {
    "_return"
})
public class AddPrilohaResponse {

    // The element is named here because the field cannot be called return, a Java keyword. The
    // value read may be a registered DokumentMetadata subclass.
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
