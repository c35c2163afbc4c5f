/*
 * Builds JAX-WS client proxies for the CdcpSklipek interface. The no-argument constructor uses a
 * WSDL URL prepared once in the static initializer, while the other constructors take the WSDL
 * location, and optionally the service name, from the caller. Each getCdcpSklipekImplPort call
 * asks the Service base class for a proxy of the named port, optionally configured with
 * WebServiceFeature values.
 */
package cz.tordara.sklipek.storage.cdcp;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "CdcpSklipekImplService",
    wsdlLocation = "http://sklipek-ws.example:19088/sklipek/ws/CdcpSklipek?wsdl",
    targetNamespace = "http://cdcp.storage.sklipek.tordara.cz/")
public class CdcpSklipekImplService extends Service {

    /**
     * Holds the parsed default WSDL URL, or null when parsing failed.
     */
    private final static URL CDCPSKLIPEKIMPLSERVICE_WSDL_LOCATION;
    /**
     * Holds the parse failure wrapped as WebServiceException, or null when the URL parsed; at most
     * one of these two fields is non-null.
     */
    private final static WebServiceException CDCPSKLIPEKIMPLSERVICE_EXCEPTION;
    private final static QName CDCPSKLIPEKIMPLSERVICE_QNAME = new QName("http://cdcp.storage.sklipek.tordara.cz/",
            "CdcpSklipekImplService");

    static {
        // Both results start as null so exactly one of them gets set before the final fields are
        // assigned.
        URL url = null;
        WebServiceException e = null;
        try {
            // Constructing a URL only parses the string and opens no connection, so loading this
            // class does not touch the network.
            url = new URL("http://sklipek-ws.example:19088/sklipek/ws/CdcpSklipek?wsdl");
        } catch (MalformedURLException ex) {
            // Keeping the exception instead of throwing stops class initialization from failing,
            // which would make even the explicit-URL constructors unusable.
            e = new WebServiceException(ex);
        }
        CDCPSKLIPEKIMPLSERVICE_WSDL_LOCATION = url;
        CDCPSKLIPEKIMPLSERVICE_EXCEPTION = e;
    }

    /**
     * Uses the fixed service QName with a caller-supplied WSDL, for example a local copy, without
     * touching the default URL.
     */
    public CdcpSklipekImplService(URL wsdlLocation) {
        super(wsdlLocation, CDCPSKLIPEKIMPLSERVICE_QNAME);
    }

    /**
     * The service name passed here must name a service present in that WSDL.
     */
    public CdcpSklipekImplService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Calls __getWsdlLocation, so this constructor throws the stored WebServiceException if the
     * default URL could not be parsed.
     */
    public CdcpSklipekImplService() {
        super(__getWsdlLocation(), CDCPSKLIPEKIMPLSERVICE_QNAME);
    }

    /**
     * @return returns CdcpSklipek
     */
    @WebEndpoint(name = "CdcpSklipekImplPort")
    public CdcpSklipek getCdcpSklipekImplPort() {
        // The port QName must match a port declared in the loaded WSDL; the returned proxy
        // implements CdcpSklipek and sends each call over that port's binding.
        return super.getPort(new QName("http://cdcp.storage.sklipek.tordara.cz/", "CdcpSklipekImplPort"), CdcpSklipek.class);
    }

    /**
     * @param features A list of {@link WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return returns CdcpSklipek
     */
    @WebEndpoint(name = "CdcpSklipekImplPort")
    public CdcpSklipek getCdcpSklipekImplPort(WebServiceFeature... features) {
        // Same port lookup, with the given features applied to the proxy.
        return super.getPort(new QName("http://cdcp.storage.sklipek.tordara.cz/", "CdcpSklipekImplPort"), CdcpSklipek.class,
                features);
    }

    // A malformed default WSDL location only fails when the default location is actually used.
    private static URL __getWsdlLocation() {
        // A stored parse failure is rethrown as the same exception object on every call.
        if (CDCPSKLIPEKIMPLSERVICE_EXCEPTION != null) {
            throw CDCPSKLIPEKIMPLSERVICE_EXCEPTION;
        }
        return CDCPSKLIPEKIMPLSERVICE_WSDL_LOCATION;
    }

}
