package cz.tordara.sklipek.storage.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sklipekDokumentMetadata complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sklipekDokumentMetadata">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="dokumentId" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="druhId" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="typId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="uid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="extension" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sklipekDokumentMetadata", propOrder = {
    "dokumentId",
    "druhId",
    "typId",
    "id",
    "uid",
    "extension"
})
public class SklipekDokumentMetadata {

    // dokumentId and druhId are required and primitive. A missing element leaves them at 0, which
    // cannot be told apart from a real 0. druhId is an XML int and holds only 32-bit values.
    protected long dokumentId;
    protected int druhId;
    // typId and id are optional, so they are boxed: null means the element was absent. Unboxing a
    // null into long throws NullPointerException, so check before assigning to a primitive.
    protected Long typId;
    protected Long id;
    // uid and extension are optional strings. A null omits the element, while an empty string
    // writes an empty element, so the two differ on the wire.
    protected String uid;
    protected String extension;

    /**
     * Gets the value of the dokumentId property.
     * 
     */
    public long getDokumentId() {
        return dokumentId;
    }

    /**
     * Sets the value of the dokumentId property.
     * 
     */
    public void setDokumentId(long value) {
        this.dokumentId = value;
    }

    /**
     * Gets the value of the druhId property.
     * 
     */
    public int getDruhId() {
        return druhId;
    }

    /**
     * Sets the value of the druhId property.
     * 
     */
    public void setDruhId(int value) {
        this.druhId = value;
    }

    /**
     * Gets the value of the typId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getTypId() {
        return typId;
    }

    /**
     * Sets the value of the typId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setTypId(Long value) {
        // Passing null here removes the typId element from the marshalled output rather than
        // sending 0.
        this.typId = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setId(Long value) {
        this.id = value;
    }

    /**
     * Gets the value of the uid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUid() {
        return uid;
    }

    /**
     * Sets the value of the uid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUid(String value) {
        this.uid = value;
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
