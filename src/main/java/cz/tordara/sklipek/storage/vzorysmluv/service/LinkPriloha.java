package cz.tordara.sklipek.storage.vzorysmluv.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for linkPriloha complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "linkPriloha", propOrder = {
    "token",
    "vzor",
    "priloha",
    "dynamickyObsah"
})
public class LinkPriloha {

    protected String token;
    // Both vzor and priloha are declared as DokumentId. Subclass instances set here carry
    // xsi:type.
    protected DokumentId vzor;
    protected DokumentId priloha;
    // This is a primitive, so it defaults to false and is always written. An absent element cannot
    // be told apart from false.
    protected boolean dynamickyObsah;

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

    /**
     * Gets the value of the priloha property.
     * 
     * @return
     *     possible object is
     *     {@link DokumentId }
     *     
     */
    public DokumentId getPriloha() {
        return priloha;
    }

    /**
     * Sets the value of the priloha property.
     * 
     * @param value
     *     allowed object is
     *     {@link DokumentId }
     *     
     */
    public void setPriloha(DokumentId value) {
        this.priloha = value;
    }

    /**
     * Gets the value of the dynamickyObsah property.
     * 
     */
    public boolean isDynamickyObsah() {
        return dynamickyObsah;
    }

    /**
     * Sets the value of the dynamickyObsah property.
     * 
     */
    public void setDynamickyObsah(boolean value) {
        this.dynamickyObsah = value;
    }

}
