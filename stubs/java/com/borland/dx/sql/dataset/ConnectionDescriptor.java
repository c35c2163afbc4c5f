// Stands in for Borland DataExpress: com.borland.dx.sql.dataset.ConnectionDescriptor (JDBC URL, login, driver class and properties).
package com.borland.dx.sql.dataset;

import java.io.Serializable;
import java.util.Properties;

public class ConnectionDescriptor implements Serializable {
  private final String connectionUrl;
  private final String userName;
  private final String password;
  private final String driver;
  private final Properties properties;

  public ConnectionDescriptor(String connectionUrl, String userName, String password, boolean promptPassword, String driver) {
    this(connectionUrl, userName, password, promptPassword, driver, null);
  }

  public ConnectionDescriptor(String connectionUrl, String userName, String password, boolean promptPassword, String driver,
                              Properties properties) {
    this.connectionUrl = connectionUrl;
    this.userName = userName;
    this.password = password;
    this.driver = driver;
    this.properties = properties;
  }

  public String getConnectionURL() { return connectionUrl; }
  public String getUserName() { return userName; }
  public String getPassword() { return password; }
  public String getDriver() { return driver; }
  public Properties getProperties() { return properties; }
}
