package cz.tordara.sklipek.storage.cdcp;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the cz.tordara.sklipek.storage.cdcp package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _GetAllCdcpDotazyResponse_QNAME = new QName("http://cdcp.storage.sklipek.tordara.cz/", "getAllCdcpDotazyResponse");
    private final static QName _AddCdcpDotaz_QNAME = new QName("http://cdcp.storage.sklipek.tordara.cz/", "addCdcpDotaz");
    private final static QName _GetCdcpOdpoved_QNAME = new QName("http://cdcp.storage.sklipek.tordara.cz/", "getCdcpOdpoved");
    private final static QName _GetCdcpDotaz_QNAME = new QName("http://cdcp.storage.sklipek.tordara.cz/", "getCdcpDotaz");
    private final static QName _AddCdcpOdpoved_QNAME = new QName("http://cdcp.storage.sklipek.tordara.cz/", "addCdcpOdpoved");
    private final static QName _SklipekAccessException_QNAME = new QName("http://cdcp.storage.sklipek.tordara.cz/", "SklipekAccessException");
    private final static QName _GetAllCdcpOdpovedi_QNAME = new QName("http://cdcp.storage.sklipek.tordara.cz/", "getAllCdcpOdpovedi");
    private final static QName _AddCdcpOdpovedResponse_QNAME = new QName("http://cdcp.storage.sklipek.tordara.cz/", "addCdcpOdpovedResponse");
    private final static QName _GetAllCdcpOdpovediResponse_QNAME = new QName("http://cdcp.storage.sklipek.tordara.cz/", "getAllCdcpOdpovediResponse");
    private final static QName _GetCdcpOdpovedResponse_QNAME = new QName("http://cdcp.storage.sklipek.tordara.cz/", "getCdcpOdpovedResponse");
    private final static QName _GetCdcpDotazResponse_QNAME = new QName("http://cdcp.storage.sklipek.tordara.cz/", "getCdcpDotazResponse");
    private final static QName _AddCdcpDotazResponse_QNAME = new QName("http://cdcp.storage.sklipek.tordara.cz/", "addCdcpDotazResponse");
    private final static QName _GetAllCdcpDotazy_QNAME = new QName("http://cdcp.storage.sklipek.tordara.cz/", "getAllCdcpDotazy");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: cz.tordara.sklipek.storage.cdcp
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link GetCdcpOdpovedResponse }
     * 
     */
    public GetCdcpOdpovedResponse createGetCdcpOdpovedResponse() {
        // The JAXB context registers classes through this @XmlRegistry's create methods. A type
        // that has no create method here is unknown to the context unless another bound class
        // refers to it.
        return new GetCdcpOdpovedResponse();
    }

    /**
     * Create an instance of {@link GetAllCdcpOdpovediResponse }
     * 
     */
    public GetAllCdcpOdpovediResponse createGetAllCdcpOdpovediResponse() {
        return new GetAllCdcpOdpovediResponse();
    }

    /**
     * Create an instance of {@link GetCdcpDotazResponse }
     * 
     */
    public GetCdcpDotazResponse createGetCdcpDotazResponse() {
        return new GetCdcpDotazResponse();
    }

    /**
     * Create an instance of {@link AddCdcpDotazResponse }
     * 
     */
    public AddCdcpDotazResponse createAddCdcpDotazResponse() {
        return new AddCdcpDotazResponse();
    }

    /**
     * Create an instance of {@link GetAllCdcpDotazy }
     * 
     */
    public GetAllCdcpDotazy createGetAllCdcpDotazy() {
        return new GetAllCdcpDotazy();
    }

    /**
     * Create an instance of {@link GetCdcpOdpoved }
     * 
     */
    public GetCdcpOdpoved createGetCdcpOdpoved() {
        return new GetCdcpOdpoved();
    }

    /**
     * Create an instance of {@link GetAllCdcpDotazyResponse }
     * 
     */
    public GetAllCdcpDotazyResponse createGetAllCdcpDotazyResponse() {
        return new GetAllCdcpDotazyResponse();
    }

    /**
     * Create an instance of {@link AddCdcpDotaz }
     * 
     */
    public AddCdcpDotaz createAddCdcpDotaz() {
        return new AddCdcpDotaz();
    }

    /**
     * Create an instance of {@link GetCdcpDotaz }
     * 
     */
    public GetCdcpDotaz createGetCdcpDotaz() {
        return new GetCdcpDotaz();
    }

    /**
     * Create an instance of {@link AddCdcpOdpovedResponse }
     * 
     */
    public AddCdcpOdpovedResponse createAddCdcpOdpovedResponse() {
        return new AddCdcpOdpovedResponse();
    }

    /**
     * Create an instance of {@link AddCdcpOdpoved }
     * 
     */
    public AddCdcpOdpoved createAddCdcpOdpoved() {
        return new AddCdcpOdpoved();
    }

    /**
     * Create an instance of {@link SklipekAccessException }
     * 
     */
    public SklipekAccessException createSklipekAccessException() {
        return new SklipekAccessException();
    }

    /**
     * Create an instance of {@link GetAllCdcpOdpovedi }
     * 
     */
    public GetAllCdcpOdpovedi createGetAllCdcpOdpovedi() {
        return new GetAllCdcpOdpovedi();
    }

    /**
     * Create an instance of {@link DokumentMetadata }
     * 
     */
    public DokumentMetadata createDokumentMetadata() {
        // DokumentMetadata and DokumentId have no element declaration below. They can only appear
        // nested inside other types, never as a top-level element of a message.
        return new DokumentMetadata();
    }

    /**
     * Create an instance of {@link DokumentId }
     * 
     */
    public DokumentId createDokumentId() {
        return new DokumentId();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllCdcpDotazyResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cdcp.storage.sklipek.tordara.cz/", name = "getAllCdcpDotazyResponse")
    public JAXBElement<GetAllCdcpDotazyResponse> createGetAllCdcpDotazyResponse(GetAllCdcpDotazyResponse value) {
        // None of these classes is annotated @XmlRootElement. Each one therefore needs this
        // JAXBElement wrapper to become a top-level element such as a SOAP body child. The null
        // scope declares the element as global.
        return new JAXBElement<GetAllCdcpDotazyResponse>(_GetAllCdcpDotazyResponse_QNAME, GetAllCdcpDotazyResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddCdcpDotaz }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cdcp.storage.sklipek.tordara.cz/", name = "addCdcpDotaz")
    public JAXBElement<AddCdcpDotaz> createAddCdcpDotaz(AddCdcpDotaz value) {
        return new JAXBElement<AddCdcpDotaz>(_AddCdcpDotaz_QNAME, AddCdcpDotaz.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCdcpOdpoved }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cdcp.storage.sklipek.tordara.cz/", name = "getCdcpOdpoved")
    public JAXBElement<GetCdcpOdpoved> createGetCdcpOdpoved(GetCdcpOdpoved value) {
        return new JAXBElement<GetCdcpOdpoved>(_GetCdcpOdpoved_QNAME, GetCdcpOdpoved.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCdcpDotaz }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cdcp.storage.sklipek.tordara.cz/", name = "getCdcpDotaz")
    public JAXBElement<GetCdcpDotaz> createGetCdcpDotaz(GetCdcpDotaz value) {
        // The getCdcpDotaz and getCdcpOdpoved elements share the same token/id shape but bind to
        // separate classes. The element name alone picks which class is created when
        // unmarshalling.
        return new JAXBElement<GetCdcpDotaz>(_GetCdcpDotaz_QNAME, GetCdcpDotaz.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddCdcpOdpoved }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cdcp.storage.sklipek.tordara.cz/", name = "addCdcpOdpoved")
    public JAXBElement<AddCdcpOdpoved> createAddCdcpOdpoved(AddCdcpOdpoved value) {
        return new JAXBElement<AddCdcpOdpoved>(_AddCdcpOdpoved_QNAME, AddCdcpOdpoved.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SklipekAccessException }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cdcp.storage.sklipek.tordara.cz/", name = "SklipekAccessException")
    public JAXBElement<SklipekAccessException> createSklipekAccessException(SklipekAccessException value) {
        // The fault detail is bound through this declaration. The fault bean itself has no fields,
        // so only the element name carries meaning.
        return new JAXBElement<SklipekAccessException>(_SklipekAccessException_QNAME, SklipekAccessException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllCdcpOdpovedi }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cdcp.storage.sklipek.tordara.cz/", name = "getAllCdcpOdpovedi")
    public JAXBElement<GetAllCdcpOdpovedi> createGetAllCdcpOdpovedi(GetAllCdcpOdpovedi value) {
        return new JAXBElement<GetAllCdcpOdpovedi>(_GetAllCdcpOdpovedi_QNAME, GetAllCdcpOdpovedi.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddCdcpOdpovedResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cdcp.storage.sklipek.tordara.cz/", name = "addCdcpOdpovedResponse")
    public JAXBElement<AddCdcpOdpovedResponse> createAddCdcpOdpovedResponse(AddCdcpOdpovedResponse value) {
        return new JAXBElement<AddCdcpOdpovedResponse>(_AddCdcpOdpovedResponse_QNAME, AddCdcpOdpovedResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllCdcpOdpovediResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cdcp.storage.sklipek.tordara.cz/", name = "getAllCdcpOdpovediResponse")
    public JAXBElement<GetAllCdcpOdpovediResponse> createGetAllCdcpOdpovediResponse(GetAllCdcpOdpovediResponse value) {
        return new JAXBElement<GetAllCdcpOdpovediResponse>(_GetAllCdcpOdpovediResponse_QNAME, GetAllCdcpOdpovediResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCdcpOdpovedResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cdcp.storage.sklipek.tordara.cz/", name = "getCdcpOdpovedResponse")
    public JAXBElement<GetCdcpOdpovedResponse> createGetCdcpOdpovedResponse(GetCdcpOdpovedResponse value) {
        return new JAXBElement<GetCdcpOdpovedResponse>(_GetCdcpOdpovedResponse_QNAME, GetCdcpOdpovedResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCdcpDotazResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cdcp.storage.sklipek.tordara.cz/", name = "getCdcpDotazResponse")
    public JAXBElement<GetCdcpDotazResponse> createGetCdcpDotazResponse(GetCdcpDotazResponse value) {
        // A response with no return element unmarshals to a wrapper whose getReturn() yields null,
        // not an empty array.
        return new JAXBElement<GetCdcpDotazResponse>(_GetCdcpDotazResponse_QNAME, GetCdcpDotazResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddCdcpDotazResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cdcp.storage.sklipek.tordara.cz/", name = "addCdcpDotazResponse")
    public JAXBElement<AddCdcpDotazResponse> createAddCdcpDotazResponse(AddCdcpDotazResponse value) {
        return new JAXBElement<AddCdcpDotazResponse>(_AddCdcpDotazResponse_QNAME, AddCdcpDotazResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllCdcpDotazy }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://cdcp.storage.sklipek.tordara.cz/", name = "getAllCdcpDotazy")
    public JAXBElement<GetAllCdcpDotazy> createGetAllCdcpDotazy(GetAllCdcpDotazy value) {
        return new JAXBElement<GetAllCdcpDotazy>(_GetAllCdcpDotazy_QNAME, GetAllCdcpDotazy.class, null, value);
    }

}
