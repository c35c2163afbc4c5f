package cz.tordara.sklipek.storage.vzorysmluv.service;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for listVzoryPrilohAll complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listVzoryPrilohAll", propOrder = {
    "token"
})
public class ListVzoryPrilohAll {

    // This is the only element of the request. A null value omits it, leaving an empty
    // listVzoryPrilohAll element.
    protected String token;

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

}
