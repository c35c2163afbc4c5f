/*
 * Declares the client-side contract for a SOAP document-storage service with three operations: a
 * purge attempt keyed by a long, a save that takes an int, two longs, a string and a byte array
 * and answers with document metadata, and a load keyed by a string and a long that answers with
 * content plus metadata. Each call's arguments are packed into the matching request wrapper class,
 * the answer is read from the "return" element of the response wrapper, and a service fault
 * arrives as SklipekAccessException_Exception.
 */
package cz.tordara.sklipek.storage.common;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The namespace here is the same one named by every request wrapper, response wrapper and the
 * fault on the methods below, so changing it in one place alone would break the mapping between
 * calls and XML elements.
 */
@WebService(name = "Sklipek", targetNamespace = "http://common.storage.sklipek.tordara.cz/")
@XmlSeeAlso({
    // Listing ObjectFactory brings its registered classes and element declarations into the
    // binding context, so the wrappers, the fault detail and the nested document types can be read
    // and written.
    ObjectFactory.class
})
public interface Sklipek {


    /**
     * 
     * @param arg0
     * @return
     *     returns boolean
     * @throws SklipekAccessException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "attemptPurge", targetNamespace = "http://common.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.common.AttemptPurge")
    @ResponseWrapper(localName = "attemptPurgeResponse", targetNamespace = "http://common.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.common.AttemptPurgeResponse")
    public boolean attemptPurge(
        @WebParam(name = "arg0", targetNamespace = "")
        long arg0)
        throws SklipekAccessException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @param arg2
     * @param arg3
     * @param arg4
     * @return
     *     returns cz.tordara.sklipek.storage.common.SklipekDokumentMetadata
     * @throws SklipekAccessException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "saveDokument", targetNamespace = "http://common.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.common.SaveDokument")
    @ResponseWrapper(localName = "saveDokumentResponse", targetNamespace = "http://common.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.common.SaveDokumentResponse")
    public SklipekDokumentMetadata saveDokument(
        @WebParam(name = "arg0", targetNamespace = "")
        int arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        long arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        long arg2,
        @WebParam(name = "arg3", targetNamespace = "")
        String arg3,
        @WebParam(name = "arg4", targetNamespace = "")
        byte[] arg4)
        throws SklipekAccessException_Exception
    ;

    /**
     * 
     * @param arg0
     * @param arg1
     * @return
     *     returns cz.tordara.sklipek.storage.common.SklipekDokument
     * @throws SklipekAccessException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "loadDokument", targetNamespace = "http://common.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.common.LoadDokument")
    @ResponseWrapper(localName = "loadDokumentResponse", targetNamespace = "http://common.storage.sklipek.tordara.cz/", className = "cz.tordara.sklipek.storage.common.LoadDokumentResponse")
    public SklipekDokument loadDokument(
        @WebParam(name = "arg0", targetNamespace = "")
        String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        long arg1)
        throws SklipekAccessException_Exception
    ;

}
