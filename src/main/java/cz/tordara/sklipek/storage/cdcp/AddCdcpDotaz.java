package cz.tordara.sklipek.storage.cdcp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for addCdcpDotaz complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="addCdcpDotaz">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="token" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="cisloDotazu" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="datumDotazu" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="extension" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="content" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addCdcpDotaz", propOrder = {
    "token",
    "cisloDotazu",
    "datumDotazu",
    "extension",
    "content"
})
public class AddCdcpDotaz {

    // With field access, JAXB binds these fields directly and does not go through the accessors.
    // The element order comes from propOrder, so adding or renaming a field means updating
    // propOrder too.
    protected String token;
    // This is Integer rather than int so that an absent cisloDotazu (minOccurs 0) reads as null
    // instead of 0.
    protected Integer cisloDotazu;
    // Pins the lexical form to xsd:dateTime rather than another calendar-based XSD type.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar datumDotazu;
    protected String extension;
    // This byte[] maps to base64Binary. The accessors below store and return the same array
    // without copying, so later changes by the caller show up when the object is marshalled.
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
     * Gets the value of the cisloDotazu property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getCisloDotazu() {
        return cisloDotazu;
    }

    /**
     * Sets the value of the cisloDotazu property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setCisloDotazu(Integer value) {
        this.cisloDotazu = value;
    }

    /**
     * Gets the value of the datumDotazu property.
     *
     * @return possible object is
     * {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getDatumDotazu() {
        return datumDotazu;
    }

    /**
     * Sets the value of the datumDotazu property.
     *
     * @param value allowed object is
     *              {@link XMLGregorianCalendar }
     */
    public void setDatumDotazu(XMLGregorianCalendar value) {
        this.datumDotazu = value;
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
        // This keeps a reference to the caller's array, so changing it afterwards changes what is
        // sent.
        this.content = value;
    }

}
