package cz.tordara.sklipek.storage.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sklipekDokument complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sklipekDokument">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="content" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *         &lt;element name="metadata" type="{http://common.storage.sklipek.tordara.cz/}sklipekDokumentMetadata" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sklipekDokument", propOrder = {
    "content",
    "metadata"
})
public class SklipekDokument {

    // Both elements are optional, so on a loaded document content and metadata may each be null.
    // Check them before use. content travels as base64Binary.
    protected byte[] content;
    protected SklipekDokumentMetadata metadata;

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
        // The array is stored by reference, not copied. Later changes to the caller's array show
        // through getContent and in anything marshalled afterwards.
        this.content = value;
    }

    /**
     * Gets the value of the metadata property.
     * 
     * @return
     *     possible object is
     *     {@link SklipekDokumentMetadata }
     *     
     */
    public SklipekDokumentMetadata getMetadata() {
        return metadata;
    }

    /**
     * Sets the value of the metadata property.
     * 
     * @param value
     *     allowed object is
     *     {@link SklipekDokumentMetadata }
     *     
     */
    public void setMetadata(SklipekDokumentMetadata value) {
        this.metadata = value;
    }

}
