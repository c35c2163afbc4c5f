package cz.tordara.sklipek.storage.vzorysmluv.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addPriloha complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addPriloha", propOrder = {
    "token",
    "typPrilohy",
    "content",
    "extension"
})
public class AddPriloha {

    // Elements are written in propOrder sequence: token, typPrilohy, content, extension. With
    // field access, renaming a field renames its element.
    protected String token;
    // A null value omits the element instead of sending zero.
    protected Long typPrilohy;
    // Sent as base64 text. The getter and setter share one array with the caller, and no copy is
    // made.
    protected byte[] content;
    protected String extension;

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
     * Gets the value of the typPrilohy property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getTypPrilohy() {
        return typPrilohy;
    }

    /**
     * Sets the value of the typPrilohy property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setTypPrilohy(Long value) {
        this.typPrilohy = value;
    }

    /**
     * Gets the value of the content property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getContent() {
        return content;
    }

    /**
     * Sets the value of the content property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setContent(byte[] value) {
        this.content = value;
    }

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
