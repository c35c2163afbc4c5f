/*
 * Checked exception that carries a SklipekAccessException bean as the SOAP fault detail; @WebFault
 * binds it to the SklipekAccessException element in the service namespace, and callers read that
 * bean back through getFaultInfo.
 */
package cz.tordara.sklipek.storage.cdcp;

import javax.xml.ws.WebFault;

@WebFault(name = "SklipekAccessException", targetNamespace = "http://cdcp.storage.sklipek.tordara.cz/")
public class SklipekAccessException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private SklipekAccessException faultInfo;

    public SklipekAccessException_Exception(String message, SklipekAccessException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Works like the two-argument constructor but also keeps the underlying cause for the stack
     * trace.
     */
    public SklipekAccessException_Exception(String message, SklipekAccessException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: cz.tordara.sklipek.storage.cdcp.SklipekAccessException
     */
    public SklipekAccessException getFaultInfo() {
        return faultInfo;
    }

}
