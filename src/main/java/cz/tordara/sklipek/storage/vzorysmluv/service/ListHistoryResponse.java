package cz.tordara.sklipek.storage.vzorysmluv.service;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for listHistoryResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listHistoryResponse", propOrder = {
    "_return"
})
public class ListHistoryResponse {

    // JAXB fills this field directly in document order and keeps duplicates. Elements are named
    // return because the field name cannot be.
    @XmlElement(name = "return")
    protected List<VzorSmlouvyMetadata> _return;

    /**
     * Gets the value of the return property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the return property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link VzorSmlouvyMetadata }
     * 
     * 
     */
    public List<VzorSmlouvyMetadata> getReturn() {
        // The list is created on first access, so this getter never returns null. A response with
        // no return elements yields an empty list.
        if (_return == null) {
            _return = new ArrayList<VzorSmlouvyMetadata>();
        }
        return this._return;
    }

}
