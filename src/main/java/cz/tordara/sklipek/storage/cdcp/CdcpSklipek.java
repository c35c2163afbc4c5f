/*
 * Declares a JAX-WS web service for storing and reading CDCP query and answer documents: two add
 * operations upload content and return its DokumentMetadata, two list operations return the
 * metadata of all stored documents of one kind, and two get operations return raw content by id.
 * Every operation takes a token as its first argument and may fail with
 * SklipekAccessException_Exception. Calls use the wrapped style, so each method's parameters
 * travel inside the request bean named in its RequestWrapper, and the result comes back as the
 * single return element of the named ResponseWrapper bean.
 */
package cz.tordara.sklipek.storage.cdcp;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The XmlSeeAlso entry makes JAXB load ObjectFactory, so the wrapper beans and DokumentMetadata
 * are known when messages are bound.
 */
@WebService(targetNamespace = "http://cdcp.storage.sklipek.tordara.cz/", name = "CdcpSklipek")
@XmlSeeAlso({ObjectFactory.class})
public interface CdcpSklipek {

    // Returns the stored bytes of one query document; id is a Long, the same type as the
    // dokumentId carried in the DokumentMetadata records the add and list operations return.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCdcpDotaz", targetNamespace = "http://cdcp.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.cdcp.GetCdcpDotaz")
    @ResponseWrapper(localName = "getCdcpDotazResponse", targetNamespace = "http://cdcp.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.cdcp.GetCdcpDotazResponse")
    public byte[] getCdcpDotaz(
        @WebParam(name = "token", targetNamespace = "")
        java.lang.String token,
        @WebParam(name = "id", targetNamespace = "")
        java.lang.Long id
    ) throws SklipekAccessException_Exception;

    // The WebParam names and their order match the fields and propOrder of the AddCdcpDotaz
    // wrapper bean, so renaming or reordering a parameter here must be mirrored there; content is
    // sent as base64Binary.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addCdcpDotaz", targetNamespace = "http://cdcp.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.cdcp.AddCdcpDotaz")
    @ResponseWrapper(localName = "addCdcpDotazResponse", targetNamespace = "http://cdcp.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.cdcp.AddCdcpDotazResponse")
    public DokumentMetadata addCdcpDotaz(
        @WebParam(name = "token", targetNamespace = "")
        java.lang.String token,
        @WebParam(name = "cisloDotazu", targetNamespace = "")
        java.lang.Integer cisloDotazu,
        @WebParam(name = "datumDotazu", targetNamespace = "")
        XMLGregorianCalendar datumDotazu,
        @WebParam(name = "extension", targetNamespace = "")
        java.lang.String extension,
        @WebParam(name = "content", targetNamespace = "")
        byte[] content
    ) throws SklipekAccessException_Exception;

    // Works like addCdcpDotaz, but the second field is the answer author as a string instead of a
    // numeric query number; parameter names must match the AddCdcpOdpoved wrapper bean.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addCdcpOdpoved", targetNamespace = "http://cdcp.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.cdcp.AddCdcpOdpoved")
    @ResponseWrapper(localName = "addCdcpOdpovedResponse", targetNamespace = "http://cdcp.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.cdcp.AddCdcpOdpovedResponse")
    public DokumentMetadata addCdcpOdpoved(
        @WebParam(name = "token", targetNamespace = "")
        java.lang.String token,
        @WebParam(name = "autorOdpovedi", targetNamespace = "")
        java.lang.String autorOdpovedi,
        @WebParam(name = "datumOdpovedi", targetNamespace = "")
        XMLGregorianCalendar datumOdpovedi,
        @WebParam(name = "extension", targetNamespace = "")
        java.lang.String extension,
        @WebParam(name = "content", targetNamespace = "")
        byte[] content
    ) throws SklipekAccessException_Exception;

    // Returns metadata for stored answers; the response wrapper's getReturn creates an empty list
    // when no return elements are present.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getAllCdcpOdpovedi", targetNamespace = "http://cdcp.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.cdcp.GetAllCdcpOdpovedi")
    @ResponseWrapper(localName = "getAllCdcpOdpovediResponse", targetNamespace = "http://cdcp.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.cdcp.GetAllCdcpOdpovediResponse")
    public List<DokumentMetadata> getAllCdcpOdpovedi(
        @WebParam(name = "token", targetNamespace = "")
        java.lang.String token
    ) throws SklipekAccessException_Exception;

    // Returns metadata for stored queries through the repeated return element of
    // GetAllCdcpDotazyResponse.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getAllCdcpDotazy", targetNamespace = "http://cdcp.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.cdcp.GetAllCdcpDotazy")
    @ResponseWrapper(localName = "getAllCdcpDotazyResponse", targetNamespace = "http://cdcp.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.cdcp.GetAllCdcpDotazyResponse")
    public List<DokumentMetadata> getAllCdcpDotazy(
        @WebParam(name = "token", targetNamespace = "")
        java.lang.String token
    ) throws SklipekAccessException_Exception;

    // Returns the stored bytes of one answer document by id, the counterpart of getCdcpDotaz for
    // answers.
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCdcpOdpoved", targetNamespace = "http://cdcp.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.cdcp.GetCdcpOdpoved")
    @ResponseWrapper(localName = "getCdcpOdpovedResponse", targetNamespace = "http://cdcp.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.cdcp.GetCdcpOdpovedResponse")
    public byte[] getCdcpOdpoved(
        @WebParam(name = "token", targetNamespace = "")
        java.lang.String token,
        @WebParam(name = "id", targetNamespace = "")
        java.lang.Long id
    ) throws SklipekAccessException_Exception;
}
