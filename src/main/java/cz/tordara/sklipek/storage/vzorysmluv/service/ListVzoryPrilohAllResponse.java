package cz.tordara.sklipek.storage.vzorysmluv.service;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for listVzoryPrilohAllResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listVzoryPrilohAllResponse", propOrder = {
    "_return"
})
public class ListVzoryPrilohAllResponse {

    // JAXB fills this field directly, keeping document order and duplicates. The name is explicit
    // because return is a Java keyword.
    @XmlElement(name = "return")
    protected List<PrilohaSmlouvyMetadata> _return;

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
     * {@link PrilohaSmlouvyMetadata }
     * 
     * 
     */
    public List<PrilohaSmlouvyMetadata> getReturn() {
        if (_return == null) {
            // The list is created on first access, so this getter never returns null. A response
            // without return elements gives an empty list.
            _return = new ArrayList<PrilohaSmlouvyMetadata>();
        }
        return this._return;
    }

}
