/*
 * Declares the operations of a remote SOAP service through JAX-WS annotations: storing, fetching,
 * listing and deleting template documents, and storing attachments and linking them to templates.
 * Every operation takes a String token as its first argument. Each call is carried in a request
 * wrapper class and a response wrapper class from this package, named in the annotations, which
 * JAXB marshals under one shared namespace. Documents are addressed by DokumentId, dates are
 * passed as XMLGregorianCalendar, and the add operations return DokumentMetadata. addPriloha,
 * delete, add and get declare SklipekAccessException_Exception, which carries service-side faults
 * back to the caller.
 */
package cz.tordara.sklipek.storage.vzorysmluv.service;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "VzorySmluvSklipek")
@XmlSeeAlso({ ObjectFactory.class })
public interface VzorySmluvSklipek {

    /**
     *
     * @param priloha
     * @param token
     * @param dynamickyObsah
     * @param vzor
     */
    @WebMethod
    @RequestWrapper(localName = "linkPriloha", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.vzorysmluv.service.LinkPriloha")
    @ResponseWrapper(localName = "linkPrilohaResponse", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.vzorysmluv.service.LinkPrilohaResponse")
    public void linkPriloha(
        @WebParam(name = "token", targetNamespace = "")
        String token,
        @WebParam(name = "vzor", targetNamespace = "")
        DokumentId vzor,
        @WebParam(name = "priloha", targetNamespace = "")
        DokumentId priloha,
        @WebParam(name = "dynamickyObsah", targetNamespace = "")
        boolean dynamickyObsah);

    /**
     *
     * @param typPrilohy
     * @param token
     * @param content
     * @param extension
     * @return
     *     returns cz.tordara.sklipek.storage.vzorysmluv.service.DokumentMetadata
     * @throws SklipekAccessException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addPriloha", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.vzorysmluv.service.AddPriloha")
    @ResponseWrapper(localName = "addPrilohaResponse", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.vzorysmluv.service.AddPrilohaResponse")
    public DokumentMetadata addPriloha(
        @WebParam(name = "token", targetNamespace = "")
        String token,
        @WebParam(name = "typPrilohy", targetNamespace = "")
        Long typPrilohy,
        @WebParam(name = "content", targetNamespace = "")
        byte[] content,
        @WebParam(name = "extension", targetNamespace = "")
        String extension)
        throws SklipekAccessException_Exception
    ;

    /**
     *
     * @param date
     * @param token
     * @return
     *     returns java.util.List<cz.tordara.sklipek.storage.vzorysmluv.service.VzorSmlouvyMetadata>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "listValidOnDate", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.vzorysmluv.service.ListValidOnDate")
    @ResponseWrapper(localName = "listValidOnDateResponse", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.vzorysmluv.service.ListValidOnDateResponse")
    public List<VzorSmlouvyMetadata> listValidOnDate(
        @WebParam(name = "token", targetNamespace = "")
        String token,
        @WebParam(name = "date", targetNamespace = "")
        XMLGregorianCalendar date);

    /**
     *
     * @param platnostDo
     * @param token
     * @param typVzoru
     * @throws SklipekAccessException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "delete", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.vzorysmluv.service.Delete")
    @ResponseWrapper(localName = "deleteResponse", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.vzorysmluv.service.DeleteResponse")
    public void delete(
        @WebParam(name = "token", targetNamespace = "")
        String token,
        @WebParam(name = "typVzoru", targetNamespace = "")
        Long typVzoru,
        @WebParam(name = "platnostDo", targetNamespace = "")
        XMLGregorianCalendar platnostDo)
        throws SklipekAccessException_Exception
    ;

    /**
     *
     * @param token
     * @return
     *     returns java.util.List<cz.tordara.sklipek.storage.vzorysmluv.service.PrilohaSmlouvyMetadata>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "listVzoryPrilohAll", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.vzorysmluv.service.ListVzoryPrilohAll")
    @ResponseWrapper(localName = "listVzoryPrilohAllResponse", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.vzorysmluv.service.ListVzoryPrilohAllResponse")
    public List<PrilohaSmlouvyMetadata> listVzoryPrilohAll(
        @WebParam(name = "token", targetNamespace = "")
        String token);

    /**
     *
     * @param token
     * @param platnostOd
     * @param content
     * @param typVzoru
     * @param extension
     * @return
     *     returns cz.tordara.sklipek.storage.vzorysmluv.service.DokumentMetadata
     * @throws SklipekAccessException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "add", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.vzorysmluv.service.Add")
    @ResponseWrapper(localName = "addResponse", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.vzorysmluv.service.AddResponse")
    public DokumentMetadata add(
        @WebParam(name = "token", targetNamespace = "")
        String token,
        @WebParam(name = "typVzoru", targetNamespace = "")
        Long typVzoru,
        @WebParam(name = "platnostOd", targetNamespace = "")
        XMLGregorianCalendar platnostOd,
        @WebParam(name = "content", targetNamespace = "")
        byte[] content,
        @WebParam(name = "extension", targetNamespace = "")
        String extension)
        throws SklipekAccessException_Exception
    ;

    /**
     *
     * @param vzor
     * @param token
     * @return
     *     returns byte[]
     * @throws SklipekAccessException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "get", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.vzorysmluv.service.Get")
    @ResponseWrapper(localName = "getResponse", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.vzorysmluv.service.GetResponse")
    public byte[] get(
        @WebParam(name = "token", targetNamespace = "")
        String token,
        @WebParam(name = "vzor", targetNamespace = "")
        DokumentId vzor)
        throws SklipekAccessException_Exception
    ;

    /**
     *
     * @param token
     * @param typVzoru
     * @return
     *     returns java.util.List<cz.tordara.sklipek.storage.vzorysmluv.service.VzorSmlouvyMetadata>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "listHistory", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.vzorysmluv.service.ListHistory")
    @ResponseWrapper(localName = "listHistoryResponse", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.vzorysmluv.service.ListHistoryResponse")
    public List<VzorSmlouvyMetadata> listHistory(
        @WebParam(name = "token", targetNamespace = "")
        String token,
        @WebParam(name = "typVzoru", targetNamespace = "")
        Long typVzoru);

    /**
     *
     * @param token
     * @return
     *     returns java.util.List<cz.tordara.sklipek.storage.vzorysmluv.service.VzorSmlouvyMetadata>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "listValid", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.vzorysmluv.service.ListValid")
    @ResponseWrapper(localName = "listValidResponse", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.vzorysmluv.service.ListValidResponse")
    public List<VzorSmlouvyMetadata> listValid(
        @WebParam(name = "token", targetNamespace = "")
        String token);

    /**
     *
     * @param token
     * @param vzorSmlouvy
     * @return
     *     returns java.util.List<cz.tordara.sklipek.storage.vzorysmluv.service.PrilohaSmlouvyMetadata>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "listVzoryPriloh", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.vzorysmluv.service.ListVzoryPriloh")
    @ResponseWrapper(localName = "listVzoryPrilohResponse", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.vzorysmluv.service.ListVzoryPrilohResponse")
    public List<PrilohaSmlouvyMetadata> listVzoryPriloh(
        @WebParam(name = "token", targetNamespace = "")
        String token,
        @WebParam(name = "vzorSmlouvy", targetNamespace = "")
        DokumentId vzorSmlouvy);
}
