/*
 * JAX-WS client Service that builds proxies implementing VzorySmluvSklipek. A static initializer
 * parses the built-in WSDL address once. A parse failure is stored rather than thrown, so the
 * class still loads, and only the no-argument constructor rethrows it through __getWsdlLocation.
 * The other constructors take a WSDL URL from the caller and, optionally, a service name.
 */
package cz.tordara.sklipek.storage.vzorysmluv.service;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/", name = "VzorySmluvSklipekImplService", wsdlLocation = "http://ws-test.example:19080/sklipek/ws/VzorySmluvSklipek?wsdl")
public class VzorySmluvSklipekImplService
    extends Service
{

    /**
     * Assigned once in the static block, and left null when the exception field below is set.
     */
    private final static URL VZORYSMLUVSKLIPEKIMPLSERVICE_WSDL_LOCATION;
    private final static WebServiceException VZORYSMLUVSKLIPEKIMPLSERVICE_EXCEPTION;
    private final static QName VZORYSMLUVSKLIPEKIMPLSERVICE_QNAME = new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "VzorySmluvSklipekImplService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://ws-test.example:19080/sklipek/ws/VzorySmluvSklipek?wsdl");
        } catch (MalformedURLException ex) {
            // Kept instead of thrown, so a bad address does not break class initialization and
            // only surfaces when the default constructor runs.
            e = new WebServiceException(ex);
        }
        VZORYSMLUVSKLIPEKIMPLSERVICE_WSDL_LOCATION = url;
        VZORYSMLUVSKLIPEKIMPLSERVICE_EXCEPTION = e;
    }

    public VzorySmluvSklipekImplService() {
        super(__getWsdlLocation(), VZORYSMLUVSKLIPEKIMPLSERVICE_QNAME);
    }

    public VzorySmluvSklipekImplService(URL wsdlLocation) {
        super(wsdlLocation, VZORYSMLUVSKLIPEKIMPLSERVICE_QNAME);
    }

    /**
     * The service name must name a service defined in the given WSDL.
     */
    public VzorySmluvSklipekImplService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns VzorySmluvSklipek
     */
    @WebEndpoint(name = "VzorySmluvSklipekImplPort")
    public VzorySmluvSklipek getVzorySmluvSklipekImplPort() {
        // The proxy comes from the base Service using this fixed port QName, which has to match a
        // port in the WSDL.
        return super.getPort(new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "VzorySmluvSklipekImplPort"), VzorySmluvSklipek.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns VzorySmluvSklipek
     */
    @WebEndpoint(name = "VzorySmluvSklipekImplPort")
    public VzorySmluvSklipek getVzorySmluvSklipekImplPort(WebServiceFeature... features) {
        // Same lookup as the other getter, with the given features applied to the returned proxy.
        return super.getPort(new QName("http://service.vzorySmluv.storage.sklipek.tordara.cz/", "VzorySmluvSklipekImplPort"), VzorySmluvSklipek.class, features);
    }

    private static URL __getWsdlLocation() {
        if (VZORYSMLUVSKLIPEKIMPLSERVICE_EXCEPTION!= null) {
            throw VZORYSMLUVSKLIPEKIMPLSERVICE_EXCEPTION;
        }
        return VZORYSMLUVSKLIPEKIMPLSERVICE_WSDL_LOCATION;
    }

}
