package cz.tordara.sklipek.storage.common;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the cz.tordara.sklipek.storage.common package. 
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

    /**
     * Each QName pairs the service namespace with one top-level element name. A change of spelling
     * or case stops that element from being recognised when unmarshalling. The fault element is
     * "SklipekAccessException", capitalised unlike the operation elements.
     */
    private final static QName _AttemptPurgeResponse_QNAME = new QName("http://common.storage.sklipek.tordara.cz/", "attemptPurgeResponse");
    private final static QName _SaveDokumentResponse_QNAME = new QName("http://common.storage.sklipek.tordara.cz/", "saveDokumentResponse");
    private final static QName _SklipekAccessException_QNAME = new QName("http://common.storage.sklipek.tordara.cz/", "SklipekAccessException");
    private final static QName _AttemptPurge_QNAME = new QName("http://common.storage.sklipek.tordara.cz/", "attemptPurge");
    private final static QName _SaveDokument_QNAME = new QName("http://common.storage.sklipek.tordara.cz/", "saveDokument");
    private final static QName _LoadDokumentResponse_QNAME = new QName("http://common.storage.sklipek.tordara.cz/", "loadDokumentResponse");
    private final static QName _LoadDokument_QNAME = new QName("http://common.storage.sklipek.tordara.cz/", "loadDokument");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: cz.tordara.sklipek.storage.common
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link LoadDokument }
     * 
     */
    public LoadDokument createLoadDokument() {
        // The no-argument create methods give JAXB one way to build each type. This registry
        // reaches the context through @XmlSeeAlso on Sklipek.
        return new LoadDokument();
    }

    /**
     * Create an instance of {@link SaveDokument }
     * 
     */
    public SaveDokument createSaveDokument() {
        return new SaveDokument();
    }

    /**
     * Create an instance of {@link AttemptPurge }
     * 
     */
    public AttemptPurge createAttemptPurge() {
        return new AttemptPurge();
    }

    /**
     * Create an instance of {@link LoadDokumentResponse }
     * 
     */
    public LoadDokumentResponse createLoadDokumentResponse() {
        return new LoadDokumentResponse();
    }

    /**
     * Create an instance of {@link SklipekAccessException }
     * 
     */
    public SklipekAccessException createSklipekAccessException() {
        // This creates the fault detail bean, not the thrown exception.
        // SklipekAccessException_Exception carries this bean as its faultInfo.
        return new SklipekAccessException();
    }

    /**
     * Create an instance of {@link SaveDokumentResponse }
     * 
     */
    public SaveDokumentResponse createSaveDokumentResponse() {
        return new SaveDokumentResponse();
    }

    /**
     * Create an instance of {@link AttemptPurgeResponse }
     * 
     */
    public AttemptPurgeResponse createAttemptPurgeResponse() {
        return new AttemptPurgeResponse();
    }

    /**
     * Create an instance of {@link SklipekDokumentMetadata }
     * 
     */
    public SklipekDokumentMetadata createSklipekDokumentMetadata() {
        return new SklipekDokumentMetadata();
    }

    /**
     * Create an instance of {@link SklipekDokument }
     * 
     */
    public SklipekDokument createSklipekDokument() {
        return new SklipekDokument();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AttemptPurgeResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://common.storage.sklipek.tordara.cz/", name = "attemptPurgeResponse")
    public JAXBElement<AttemptPurgeResponse> createAttemptPurgeResponse(AttemptPurgeResponse value) {
        // The wrapper classes carry no @XmlRootElement, so they cannot be marshalled as a root on
        // their own. These overloads attach the element name they need. A null scope declares the
        // element globally rather than inside another type.
        return new JAXBElement<AttemptPurgeResponse>(_AttemptPurgeResponse_QNAME, AttemptPurgeResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SaveDokumentResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://common.storage.sklipek.tordara.cz/", name = "saveDokumentResponse")
    public JAXBElement<SaveDokumentResponse> createSaveDokumentResponse(SaveDokumentResponse value) {
        return new JAXBElement<SaveDokumentResponse>(_SaveDokumentResponse_QNAME, SaveDokumentResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SklipekAccessException }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://common.storage.sklipek.tordara.cz/", name = "SklipekAccessException")
    public JAXBElement<SklipekAccessException> createSklipekAccessException(SklipekAccessException value) {
        // The element name here must equal the name in the @WebFault on
        // SklipekAccessException_Exception. Otherwise a fault's detail element would not map back
        // to SklipekAccessException.
        return new JAXBElement<SklipekAccessException>(_SklipekAccessException_QNAME, SklipekAccessException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AttemptPurge }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://common.storage.sklipek.tordara.cz/", name = "attemptPurge")
    public JAXBElement<AttemptPurge> createAttemptPurge(AttemptPurge value) {
        return new JAXBElement<AttemptPurge>(_AttemptPurge_QNAME, AttemptPurge.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SaveDokument }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://common.storage.sklipek.tordara.cz/", name = "saveDokument")
    public JAXBElement<SaveDokument> createSaveDokument(SaveDokument value) {
        return new JAXBElement<SaveDokument>(_SaveDokument_QNAME, SaveDokument.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LoadDokumentResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://common.storage.sklipek.tordara.cz/", name = "loadDokumentResponse")
    public JAXBElement<LoadDokumentResponse> createLoadDokumentResponse(LoadDokumentResponse value) {
        return new JAXBElement<LoadDokumentResponse>(_LoadDokumentResponse_QNAME, LoadDokumentResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LoadDokument }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://common.storage.sklipek.tordara.cz/", name = "loadDokument")
    public JAXBElement<LoadDokument> createLoadDokument(LoadDokument value) {
        return new JAXBElement<LoadDokument>(_LoadDokument_QNAME, LoadDokument.class, null, value);
    }

}
