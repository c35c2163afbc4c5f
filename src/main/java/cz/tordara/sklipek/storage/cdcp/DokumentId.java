package cz.tordara.sklipek.storage.cdcp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dokumentId complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="dokumentId">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="dokumentId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="druh" type="{http://cdcp.storage.sklipek.tordara.cz/}dokumentDruh" minOccurs="0"/>
 *         &lt;element name="referenceId2" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="referenceId1" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="uid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dokumentId", propOrder = {
    "dokumentId",
    "druh",
    "referenceId2",
    "referenceId1",
    "uid"
})
@XmlSeeAlso({
    // This makes JAXB aware of the subclass, so that a dokumentId position can carry a
    // dokumentMetadata marked with xsi:type.
    DokumentMetadata.class
})
public class DokumentId {

    // All fields are boxed or nullable because every element has minOccurs 0. A null value means
    // the element was absent.
    protected Long dokumentId;
    protected DokumentDruh druh;
    // referenceId2 comes before referenceId1 both here and in propOrder. The XML order follows
    // propOrder, so keep that order despite the numbering.
    protected Long referenceId2;
    protected Long referenceId1;
    // The uid is a free string next to the numeric dokumentId.
    protected String uid;

    /**
     * Gets the value of the dokumentId property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getDokumentId() {
        return dokumentId;
    }

    /**
     * Sets the value of the dokumentId property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setDokumentId(Long value) {
        this.dokumentId = value;
    }

    /**
     * Gets the value of the druh property.
     *
     * @return possible object is
     * {@link DokumentDruh }
     */
    public DokumentDruh getDruh() {
        return druh;
    }

    /**
     * Sets the value of the druh property.
     *
     * @param value allowed object is
     *              {@link DokumentDruh }
     */
    public void setDruh(DokumentDruh value) {
        this.druh = value;
    }

    /**
     * Gets the value of the referenceId2 property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getReferenceId2() {
        return referenceId2;
    }

    /**
     * Sets the value of the referenceId2 property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setReferenceId2(Long value) {
        this.referenceId2 = value;
    }

    /**
     * Gets the value of the referenceId1 property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getReferenceId1() {
        return referenceId1;
    }

    /**
     * Sets the value of the referenceId1 property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setReferenceId1(Long value) {
        this.referenceId1 = value;
    }

    /**
     * Gets the value of the uid property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getUid() {
        return uid;
    }

    /**
     * Sets the value of the uid property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setUid(String value) {
        this.uid = value;
    }

}
