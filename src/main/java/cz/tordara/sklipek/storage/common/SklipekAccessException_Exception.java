package cz.tordara.sklipek.storage.common;

import javax.xml.ws.WebFault;

/**
 * The name and namespace must match the fault element declared in ObjectFactory, so the fault
 * detail unmarshals into SklipekAccessException.
 */
@WebFault(name = "SklipekAccessException", targetNamespace = "http://common.storage.sklipek.tordara.cz/")
public class SklipekAccessException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private SklipekAccessException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public SklipekAccessException_Exception(String message, SklipekAccessException faultInfo) {
        super(message);
        // faultInfo may be null. The bean has no fields, so the message carries all the detail.
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param message
     * @param faultInfo
     * @param cause
     */
    public SklipekAccessException_Exception(String message, SklipekAccessException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: cz.tordara.sklipek.storage.common.SklipekAccessException
     */
    public SklipekAccessException getFaultInfo() {
        return faultInfo;
    }

}
