package cz.tordara.sklipek.storage.vzorysmluv.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for listHistory complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listHistory", propOrder = {
    "token",
    "typVzoru"
})
public class ListHistory {

    // Elements are written in propOrder sequence, token then typVzoru.
    protected String token;
    // A null value omits the element; it is never sent as zero.
    protected Long typVzoru;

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

}
