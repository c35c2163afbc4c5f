package cz.tordara.sklipek.storage.vzorysmluv.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for listVzoryPriloh complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listVzoryPriloh", propOrder = {
    "token",
    "vzorSmlouvy"
})
public class ListVzoryPriloh {

    // Elements are written in propOrder sequence, token then vzorSmlouvy.
    protected String token;
    // Declared as DokumentId, so a DokumentMetadata instance set here is written with an xsi:type
    // attribute. A null value omits the element.
    protected DokumentId vzorSmlouvy;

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
     * Gets the value of the vzorSmlouvy property.
     * 
     * @return
     *     possible object is
     *     {@link DokumentId }
     *     
     */
    public DokumentId getVzorSmlouvy() {
        return vzorSmlouvy;
    }

    /**
     * Sets the value of the vzorSmlouvy property.
     * 
     * @param value
     *     allowed object is
     *     {@link DokumentId }
     *     
     */
    public void setVzorSmlouvy(DokumentId value) {
        this.vzorSmlouvy = value;
    }

}
