/*
 * Unchecked exception the RMI clients throw once no configured remote service can be reached.
 */
package cz.tordara.kusto.client;

/**
 * Kvuli RMI RemoteExceptions
 */
public class RemotingException extends RuntimeException
{
    private static final long serialVersionUID = 1L;


    public RemotingException(String msg)
    {
        super(msg);
    }
}
