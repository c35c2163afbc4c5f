package cz.tordara.sklipek.storage.cdcp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getAllCdcpOdpovediResponse complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="getAllCdcpOdpovediResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://cdcp.storage.sklipek.tordara.cz/}dokumentMetadata" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getAllCdcpOdpovediResponse", propOrder = {
    "_return"
})
public class GetAllCdcpOdpovediResponse {

    // There is no setter. The list is reached only through getReturn.
    @XmlElement(name = "return")
    protected List<DokumentMetadata> _return;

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
     * {@link DokumentMetadata }
     *
     *
     */
    public List<DokumentMetadata> getReturn() {
        // Creating the list on first use means getReturn never returns null. An empty response
        // gives an empty list, which the field then keeps.
        if (_return == null) {
            _return = new ArrayList<DokumentMetadata>();
        }
        return this._return;
    }

}
