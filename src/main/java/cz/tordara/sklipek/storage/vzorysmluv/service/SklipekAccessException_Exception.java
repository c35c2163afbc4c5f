/*
 * Wraps a SklipekAccessException fault bean in a checked exception, so a fault in the service
 * namespace reaches Java callers with its detail bean kept for getFaultInfo.
 */
package cz.tordara.sklipek.storage.vzorysmluv.service;

import javax.xml.ws.WebFault;

@WebFault(name = "SklipekAccessException", targetNamespace = "http://service.vzorySmluv.storage.sklipek.tordara.cz/")
public class SklipekAccessException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private SklipekAccessException faultInfo;

    public SklipekAccessException_Exception(
        String message,
        SklipekAccessException faultInfo,
        Throwable cause)
    {
        // The message and cause go to Exception, while faultInfo is stored as given, even when
        // null.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public SklipekAccessException_Exception(
        String message,
        SklipekAccessException faultInfo)
    {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: SklipekAccessException
     */
    public SklipekAccessException getFaultInfo() {
        // Returns the same bean reference the constructor received.
        return faultInfo;
    }

}
