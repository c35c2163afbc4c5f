package cz.tordara.sklipek.storage.vzorysmluv.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dokumentId complex type.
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
    // Registers the subclass so JAXB can read and write it, marked with xsi:type, wherever
    // DokumentId is the declared type.
    DokumentMetadata.class
})
public class DokumentId {

    // propOrder places referenceId2 before referenceId1. Sorting that list would change the
    // element order in the message. Null Long fields are omitted.
    protected Long dokumentId;
    // Written as the constant's name in plain string form. A string that names no constant cannot
    // be bound to this field.
    @XmlSchemaType(name = "string")
    protected DokumentDruh druh;
    protected Long referenceId2;
    protected Long referenceId1;
    protected String uid;

    /**
     * Gets the value of the dokumentId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getDokumentId() {
        return dokumentId;
    }

    /**
     * Sets the value of the dokumentId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setDokumentId(Long value) {
        this.dokumentId = value;
    }

    /**
     * Gets the value of the druh property.
     * 
     * @return
     *     possible object is
     *     {@link DokumentDruh }
     *     
     */
    public DokumentDruh getDruh() {
        return druh;
    }

    /**
     * Sets the value of the druh property.
     * 
     * @param value
     *     allowed object is
     *     {@link DokumentDruh }
     *     
     */
    public void setDruh(DokumentDruh value) {
        this.druh = value;
    }

    /**
     * Gets the value of the referenceId2 property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getReferenceId2() {
        return referenceId2;
    }

    /**
     * Sets the value of the referenceId2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setReferenceId2(Long value) {
        this.referenceId2 = value;
    }

    /**
     * Gets the value of the referenceId1 property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getReferenceId1() {
        return referenceId1;
    }

    /**
     * Sets the value of the referenceId1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setReferenceId1(Long value) {
        this.referenceId1 = value;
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

}
