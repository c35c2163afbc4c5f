package cz.tordara.sklipek.storage.vzorysmluv.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for get complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get", propOrder = {
    "token",
    "vzor"
})
public class Get {

    // Elements are written in propOrder sequence, token then vzor. A null value omits the element.
    protected String token;
    // Declared as DokumentId, so a DokumentMetadata instance set here is written with an xsi:type
    // attribute.
    protected DokumentId vzor;

    /**
     * Gets the value of the token property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getToken() {
        return token;
    }

    /**
     * Sets the value of the token property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setToken(String value) {
        this.token = value;
    }

    /**
     * Gets the value of the vzor property.
     * 
     * @return
     *     possible object is
     *     {@link DokumentId }
     *     
     */
    public DokumentId getVzor() {
        return vzor;
    }

    /**
     * Sets the value of the vzor property.
     * 
     * @param value
     *     allowed object is
     *     {@link DokumentId }
     *     
     */
    public void setVzor(DokumentId value) {
        this.vzor = value;
    }

}
