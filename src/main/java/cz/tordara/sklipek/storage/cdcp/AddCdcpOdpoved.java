package cz.tordara.sklipek.storage.cdcp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for addCdcpOdpoved complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="addCdcpOdpoved">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="token" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="autorOdpovedi" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="datumOdpovedi" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="extension" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="content" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addCdcpOdpoved", propOrder = {
    "token",
    "autorOdpovedi",
    "datumOdpovedi",
    "extension",
    "content"
})
public class AddCdcpOdpoved {

    // With field access, JAXB binds these fields directly. Their XML order is fixed by propOrder,
    // which must list every field.
    protected String token;
    // This is a plain string. A null value means the element is left out, since minOccurs is 0.
    protected String autorOdpovedi;
    // Pins the lexical form to xsd:dateTime.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar datumOdpovedi;
    protected String extension;
    // This byte[] maps to base64Binary. The accessors share the array with the caller and do not
    // copy it.
    protected byte[] content;

    /**
     * Gets the value of the token property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getToken() {
        return token;
    }

    /**
     * Sets the value of the token property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setToken(String value) {
        this.token = value;
    }

    /**
     * Gets the value of the autorOdpovedi property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAutorOdpovedi() {
        return autorOdpovedi;
    }

    /**
     * Sets the value of the autorOdpovedi property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAutorOdpovedi(String value) {
        this.autorOdpovedi = value;
    }

    /**
     * Gets the value of the datumOdpovedi property.
     *
     * @return possible object is
     * {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getDatumOdpovedi() {
        return datumOdpovedi;
    }

    /**
     * Sets the value of the datumOdpovedi property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     */
    public void setDatumOdpovedi(XMLGregorianCalendar value) {
        this.datumOdpovedi = value;
    }

    /**
     * Gets the value of the extension property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setExtension(String value) {
        this.extension = value;
    }

    /**
     * Gets the value of the content property.
     *
     * @return possible object is
     * byte[]
     */
    public byte[] getContent() {
        // This returns the stored array itself, not a copy.
        return content;
    }

    /**
     * Sets the value of the content property.
     *
     * @param value allowed object is
     *              byte[]
     */
    public void setContent(byte[] value) {
        // This stores the caller's array by reference.
        this.content = value;
    }

}
