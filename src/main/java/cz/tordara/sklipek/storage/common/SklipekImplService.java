/*
 * Builds client proxies for the storage service: the service name and a default WSDL location are
 * fixed once when the class loads, and callers get Sklipek proxies for the single port, optionally
 * configured with features.
 */
package cz.tordara.sklipek.storage.common;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "SklipekImplService", targetNamespace = "http://common.storage.sklipek.tordara.cz/", wsdlLocation = "http://wsdl.storage.example:19080/sklipek/ws/Sklipek?wsdl")
public class SklipekImplService
    extends Service
{

    private final static URL SKLIPEKIMPLSERVICE_WSDL_LOCATION;
    /**
     * Holds the parse failure of the built-in WSDL address; exactly one of this and the location
     * above is non-null.
     */
    private final static WebServiceException SKLIPEKIMPLSERVICE_EXCEPTION;
    private final static QName SKLIPEKIMPLSERVICE_QNAME = new QName("http://common.storage.sklipek.tordara.cz/", "SklipekImplService");

    static {
        URL url = null;
        WebServiceException e = null;
        // A malformed address is stored rather than thrown here, so class loading still succeeds
        // and the constructors that take their own location keep working.
        try {
            url = new URL("http://wsdl.storage.example:19080/sklipek/ws/Sklipek?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        SKLIPEKIMPLSERVICE_WSDL_LOCATION = url;
        SKLIPEKIMPLSERVICE_EXCEPTION = e;
    }

    public SklipekImplService() {
        super(__getWsdlLocation(), SKLIPEKIMPLSERVICE_QNAME);
    }

    public SklipekImplService(URL wsdlLocation) {
        super(wsdlLocation, SKLIPEKIMPLSERVICE_QNAME);
    }

    public SklipekImplService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns Sklipek
     */
    @WebEndpoint(name = "SklipekImplPort")
    public Sklipek getSklipekImplPort() {
        // Asks the base Service for a Sklipek proxy for the port named here; that port must exist
        // in the service description this object was built from.
        return super.getPort(new QName("http://common.storage.sklipek.tordara.cz/", "SklipekImplPort"), Sklipek.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns Sklipek
     */
    @WebEndpoint(name = "SklipekImplPort")
    public Sklipek getSklipekImplPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://common.storage.sklipek.tordara.cz/", "SklipekImplPort"), Sklipek.class, features);
    }

    private static URL __getWsdlLocation() {
        // Rethrows the stored failure, so a bad built-in address surfaces as a WebServiceException
        // from the no-argument constructor rather than as a null location.
        if (SKLIPEKIMPLSERVICE_EXCEPTION!= null) {
            throw SKLIPEKIMPLSERVICE_EXCEPTION;
        }
        return SKLIPEKIMPLSERVICE_WSDL_LOCATION;
    }

}
