package cz.tordara.sklipek.storage.cdcp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addCdcpOdpovedResponse complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="addCdcpOdpovedResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://cdcp.storage.sklipek.tordara.cz/}dokumentMetadata" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addCdcpOdpovedResponse", propOrder = {
    "_return"
})
public class AddCdcpOdpovedResponse {

    // The field is named _return because return is a Java keyword. @XmlElement restores the
    // element name return, while propOrder uses the Java name.
    @XmlElement(name = "return")
    protected DokumentMetadata _return;

    /**
     * Gets the value of the return property.
     *
     * @return possible object is
     * {@link DokumentMetadata }
     */
    public DokumentMetadata getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value allowed object is
     *              {@link DokumentMetadata }
     */
    public void setReturn(DokumentMetadata value) {
        this._return = value;
    }

}
