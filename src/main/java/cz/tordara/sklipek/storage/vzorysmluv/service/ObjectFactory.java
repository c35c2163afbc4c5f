package cz.tordara.sklipek.storage.vzorysmluv.service;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the cz.tordara.sklipek.storage.vzorysmluv.service package. 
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

    private final static QName _ListVzoryPrilohAllResponse_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "listVzoryPrilohAllResponse");
    private final static QName _AddPrilohaResponse_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "addPrilohaResponse");
    private final static QName _LinkPriloha_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "linkPriloha");
    private final static QName _ListValid_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "listValid");
    private final static QName _ListValidOnDateResponse_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "listValidOnDateResponse");
    private final static QName _AddPriloha_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "addPriloha");
    private final static QName _ListHistoryResponse_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "listHistoryResponse");
    private final static QName _ListValidOnDate_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "listValidOnDate");
    private final static QName _ListValidResponse_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "listValidResponse");
    private final static QName _Get_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "get");
    private final static QName _DeleteResponse_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "deleteResponse");
    private final static QName _SklipekAccessException_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "SklipekAccessException");
    private final static QName _ListHistory_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "listHistory");
    private final static QName _ListVzoryPrilohAll_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "listVzoryPrilohAll");
    private final static QName _ListVzoryPrilohResponse_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "listVzoryPrilohResponse");
    private final static QName _Delete_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "delete");
    private final static QName _VzorSmlouvyMetadata_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "vzorSmlouvyMetadata");
    private final static QName _AddResponse_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "addResponse");
    private final static QName _GetResponse_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "getResponse");
    private final static QName _ListVzoryPriloh_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "listVzoryPriloh");
    private final static QName _LinkPrilohaResponse_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "linkPrilohaResponse");
    private final static QName _Add_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "add");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: cz.tordara.sklipek.storage.vzorysmluv.service
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Add }
     * 
     */
    public Add createAdd() {
        // The no-argument factories return empty beans with every field unset. Through this
        // @XmlRegistry the JAXB context finds the bindable classes of the package when it is built
        // from this class or package, so removing a factory can leave a type unknown to the
        // context.
        return new Add();
    }

    /**
     * Create an instance of {@link ListVzoryPriloh }
     * 
     */
    public ListVzoryPriloh createListVzoryPriloh() {
        return new ListVzoryPriloh();
    }

    /**
     * Create an instance of {@link LinkPrilohaResponse }
     * 
     */
    public LinkPrilohaResponse createLinkPrilohaResponse() {
        return new LinkPrilohaResponse();
    }

    /**
     * Create an instance of {@link AddResponse }
     * 
     */
    public AddResponse createAddResponse() {
        return new AddResponse();
    }

    /**
     * Create an instance of {@link GetResponse }
     * 
     */
    public GetResponse createGetResponse() {
        return new GetResponse();
    }

    /**
     * Create an instance of {@link VzorSmlouvyMetadata }
     * 
     */
    public VzorSmlouvyMetadata createVzorSmlouvyMetadata() {
        return new VzorSmlouvyMetadata();
    }

    /**
     * Create an instance of {@link Delete }
     * 
     */
    public Delete createDelete() {
        return new Delete();
    }

    /**
     * Create an instance of {@link ListHistory }
     * 
     */
    public ListHistory createListHistory() {
        return new ListHistory();
    }

    /**
     * Create an instance of {@link ListVzoryPrilohAll }
     * 
     */
    public ListVzoryPrilohAll createListVzoryPrilohAll() {
        return new ListVzoryPrilohAll();
    }

    /**
     * Create an instance of {@link ListVzoryPrilohResponse }
     * 
     */
    public ListVzoryPrilohResponse createListVzoryPrilohResponse() {
        return new ListVzoryPrilohResponse();
    }

    /**
     * Create an instance of {@link SklipekAccessException }
     * 
     */
    public SklipekAccessException createSklipekAccessException() {
        // SklipekAccessException is a plain bean with no fields, not a Throwable. What gets thrown
        // is SklipekAccessException_Exception, which carries one of these as its fault detail.
        return new SklipekAccessException();
    }

    /**
     * Create an instance of {@link DeleteResponse }
     * 
     */
    public DeleteResponse createDeleteResponse() {
        return new DeleteResponse();
    }

    /**
     * Create an instance of {@link ListValidResponse }
     * 
     */
    public ListValidResponse createListValidResponse() {
        return new ListValidResponse();
    }

    /**
     * Create an instance of {@link Get }
     * 
     */
    public Get createGet() {
        return new Get();
    }

    /**
     * Create an instance of {@link AddPriloha }
     * 
     */
    public AddPriloha createAddPriloha() {
        return new AddPriloha();
    }

    /**
     * Create an instance of {@link ListHistoryResponse }
     * 
     */
    public ListHistoryResponse createListHistoryResponse() {
        return new ListHistoryResponse();
    }

    /**
     * Create an instance of {@link ListValidOnDate }
     * 
     */
    public ListValidOnDate createListValidOnDate() {
        return new ListValidOnDate();
    }

    /**
     * Create an instance of {@link ListValidOnDateResponse }
     * 
     */
    public ListValidOnDateResponse createListValidOnDateResponse() {
        return new ListValidOnDateResponse();
    }

    /**
     * Create an instance of {@link AddPrilohaResponse }
     * 
     */
    public AddPrilohaResponse createAddPrilohaResponse() {
        return new AddPrilohaResponse();
    }

    /**
     * Create an instance of {@link LinkPriloha }
     * 
     */
    public LinkPriloha createLinkPriloha() {
        return new LinkPriloha();
    }

    /**
     * Create an instance of {@link ListValid }
     * 
     */
    public ListValid createListValid() {
        return new ListValid();
    }

    /**
     * Create an instance of {@link ListVzoryPrilohAllResponse }
     * 
     */
    public ListVzoryPrilohAllResponse createListVzoryPrilohAllResponse() {
        return new ListVzoryPrilohAllResponse();
    }

    /**
     * Create an instance of {@link DokumentMetadata }
     * 
     */
    public DokumentMetadata createDokumentMetadata() {
        // DokumentMetadata, PrilohaSmlouvyMetadata and DokumentId have only a bean factory and no
        // JAXBElement factory. This registry therefore declares no top-level element for them.
        // They are marshalled only as content of another element, or after being wrapped in a
        // JAXBElement by hand.
        return new DokumentMetadata();
    }

    /**
     * Create an instance of {@link PrilohaSmlouvyMetadata }
     * 
     */
    public PrilohaSmlouvyMetadata createPrilohaSmlouvyMetadata() {
        // A new instance also leaves the fields inherited from DokumentMetadata unset.
        return new PrilohaSmlouvyMetadata();
    }

    /**
     * Create an instance of {@link DokumentId }
     * 
     */
    public DokumentId createDokumentId() {
        return new DokumentId();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListVzoryPrilohAllResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "listVzoryPrilohAllResponse")
    public JAXBElement<ListVzoryPrilohAllResponse> createListVzoryPrilohAllResponse(ListVzoryPrilohAllResponse value) {
        // A null scope makes JAXBElement use its global scope, so this is a top-level element
        // rather than one local to a type. A null value is accepted and makes the element nil
        // instead of absent.
        return new JAXBElement<ListVzoryPrilohAllResponse>(_ListVzoryPrilohAllResponse_QNAME, ListVzoryPrilohAllResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddPrilohaResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "addPrilohaResponse")
    public JAXBElement<AddPrilohaResponse> createAddPrilohaResponse(AddPrilohaResponse value) {
        return new JAXBElement<AddPrilohaResponse>(_AddPrilohaResponse_QNAME, AddPrilohaResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LinkPriloha }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "linkPriloha")
    public JAXBElement<LinkPriloha> createLinkPriloha(LinkPriloha value) {
        // These overloads share their names with the no-argument factories. createLinkPriloha()
        // builds the bean, while createLinkPriloha(value) wraps an existing bean in the
        // linkPriloha element. A bean passed on its own carries no element name.
        return new JAXBElement<LinkPriloha>(_LinkPriloha_QNAME, LinkPriloha.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListValid }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "listValid")
    public JAXBElement<ListValid> createListValid(ListValid value) {
        return new JAXBElement<ListValid>(_ListValid_QNAME, ListValid.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListValidOnDateResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "listValidOnDateResponse")
    public JAXBElement<ListValidOnDateResponse> createListValidOnDateResponse(ListValidOnDateResponse value) {
        return new JAXBElement<ListValidOnDateResponse>(_ListValidOnDateResponse_QNAME, ListValidOnDateResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddPriloha }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "addPriloha")
    public JAXBElement<AddPriloha> createAddPriloha(AddPriloha value) {
        return new JAXBElement<AddPriloha>(_AddPriloha_QNAME, AddPriloha.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListHistoryResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "listHistoryResponse")
    public JAXBElement<ListHistoryResponse> createListHistoryResponse(ListHistoryResponse value) {
        return new JAXBElement<ListHistoryResponse>(_ListHistoryResponse_QNAME, ListHistoryResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListValidOnDate }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "listValidOnDate")
    public JAXBElement<ListValidOnDate> createListValidOnDate(ListValidOnDate value) {
        return new JAXBElement<ListValidOnDate>(_ListValidOnDate_QNAME, ListValidOnDate.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListValidResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "listValidResponse")
    public JAXBElement<ListValidResponse> createListValidResponse(ListValidResponse value) {
        return new JAXBElement<ListValidResponse>(_ListValidResponse_QNAME, ListValidResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Get }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "get")
    public JAXBElement<Get> createGet(Get value) {
        return new JAXBElement<Get>(_Get_QNAME, Get.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "deleteResponse")
    public JAXBElement<DeleteResponse> createDeleteResponse(DeleteResponse value) {
        return new JAXBElement<DeleteResponse>(_DeleteResponse_QNAME, DeleteResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SklipekAccessException }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "SklipekAccessException")
    public JAXBElement<SklipekAccessException> createSklipekAccessException(SklipekAccessException value) {
        // This wrapper uses the capitalized SklipekAccessException element, the one sent as the
        // SOAP fault detail.
        return new JAXBElement<SklipekAccessException>(_SklipekAccessException_QNAME, SklipekAccessException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListHistory }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "listHistory")
    public JAXBElement<ListHistory> createListHistory(ListHistory value) {
        return new JAXBElement<ListHistory>(_ListHistory_QNAME, ListHistory.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListVzoryPrilohAll }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "listVzoryPrilohAll")
    public JAXBElement<ListVzoryPrilohAll> createListVzoryPrilohAll(ListVzoryPrilohAll value) {
        return new JAXBElement<ListVzoryPrilohAll>(_ListVzoryPrilohAll_QNAME, ListVzoryPrilohAll.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListVzoryPrilohResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "listVzoryPrilohResponse")
    public JAXBElement<ListVzoryPrilohResponse> createListVzoryPrilohResponse(ListVzoryPrilohResponse value) {
        return new JAXBElement<ListVzoryPrilohResponse>(_ListVzoryPrilohResponse_QNAME, ListVzoryPrilohResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Delete }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "delete")
    public JAXBElement<Delete> createDelete(Delete value) {
        return new JAXBElement<Delete>(_Delete_QNAME, Delete.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link VzorSmlouvyMetadata }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "vzorSmlouvyMetadata")
    public JAXBElement<VzorSmlouvyMetadata> createVzorSmlouvyMetadata(VzorSmlouvyMetadata value) {
        // Among the metadata types, only vzorSmlouvyMetadata has its own top-level element in this
        // registry.
        return new JAXBElement<VzorSmlouvyMetadata>(_VzorSmlouvyMetadata_QNAME, VzorSmlouvyMetadata.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "addResponse")
    public JAXBElement<AddResponse> createAddResponse(AddResponse value) {
        return new JAXBElement<AddResponse>(_AddResponse_QNAME, AddResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "getResponse")
    public JAXBElement<GetResponse> createGetResponse(GetResponse value) {
        return new JAXBElement<GetResponse>(_GetResponse_QNAME, GetResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListVzoryPriloh }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "listVzoryPriloh")
    public JAXBElement<ListVzoryPriloh> createListVzoryPriloh(ListVzoryPriloh value) {
        return new JAXBElement<ListVzoryPriloh>(_ListVzoryPriloh_QNAME, ListVzoryPriloh.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LinkPrilohaResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "linkPrilohaResponse")
    public JAXBElement<LinkPrilohaResponse> createLinkPrilohaResponse(LinkPrilohaResponse value) {
        return new JAXBElement<LinkPrilohaResponse>(_LinkPrilohaResponse_QNAME, LinkPrilohaResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Add }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "add")
    public JAXBElement<Add> createAdd(Add value) {
        // The element name comes from _Add_QNAME, while the annotation above repeats it as
        // literals. Changing one without the other produces elements whose name differs from the
        // declared one.
        return new JAXBElement<Add>(_Add_QNAME, Add.class, null, value);
    }

}
