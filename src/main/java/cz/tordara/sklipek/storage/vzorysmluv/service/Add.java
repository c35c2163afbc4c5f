package cz.tordara.sklipek.storage.vzorysmluv.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for add complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "add", propOrder = {
    "token",
    "typVzoru",
    "platnostOd",
    "content",
    "extension"
})
public class Add {

    // FIELD access binds these fields directly, so renaming one renames its XML element. A new
    // field must also be added to propOrder, or building the JAXB context fails.
    protected String token;
    // A null value leaves the element out of the message; it is never sent as zero.
    protected Long typVzoru;
    // Written as xs:dateTime. A null value omits the element.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar platnostOd;
    // Sent as base64 text. The setter keeps the caller's array itself, not a copy, so later
    // changes to that array show up when the object is marshalled.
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
     * Gets the value of the typVzoru property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getTypVzoru() {
        return typVzoru;
    }

    /**
     * Sets the value of the typVzoru property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setTypVzoru(Long value) {
        this.typVzoru = value;
    }

    /**
     * Gets the value of the platnostOd property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getPlatnostOd() {
        return platnostOd;
    }

    /**
     * Sets the value of the platnostOd property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setPlatnostOd(XMLGregorianCalendar value) {
        this.platnostOd = value;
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
