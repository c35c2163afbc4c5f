// Stand-in for jConnect's com.sybase.jdbcx.SybSocketFactory (the driver's socket factory hook).
package com.sybase.jdbcx;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Properties;

public interface SybSocketFactory {

    Socket createSocket(String host, int port, Properties props) throws IOException, UnknownHostException;
}
