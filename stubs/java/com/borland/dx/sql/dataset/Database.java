// Stands in for Borland DataExpress: com.borland.dx.sql.dataset.Database (one JDBC connection opened from a ConnectionDescriptor).
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSetException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class Database {
  private ConnectionDescriptor descriptor;
  private Connection connection;

  public Database() {
  }

  public void setConnection(ConnectionDescriptor descriptor) {
    this.descriptor = descriptor;
  }

  /** Statements are prepared anew for each run and closed after it, so none are cached. */
  public void setUseStatementCaching(boolean useStatementCaching) {
  }

  /**
   * Loads the driver class and connects. A failure throws a DataSetException with code
   * CANNOT_OPEN_CONNECTION and the driver's message, the SQLException in its chain.
   */
  public synchronized void openConnection() {
    if (isOpen()) return;
    if (descriptor == null) throw new DataSetException("No ConnectionDescriptor set");
    try {
      if (descriptor.getDriver() != null) Class.forName(descriptor.getDriver());
    } catch (ClassNotFoundException e) {
      throw new DataSetException(DataSetException.CANNOT_OPEN_CONNECTION, "Driver not found: " + descriptor.getDriver(), e);
    }
    Properties props = new Properties();
    if (descriptor.getProperties() != null) props.putAll(descriptor.getProperties());
    if (descriptor.getUserName() != null) props.put("user", descriptor.getUserName());
    if (descriptor.getPassword() != null) props.put("password", descriptor.getPassword());
    try {
      connection = DriverManager.getConnection(descriptor.getConnectionURL(), props);
    } catch (SQLException e) {
      connection = null;
      throw new DataSetException(DataSetException.CANNOT_OPEN_CONNECTION, e.getMessage(), e);
    }
  }

  public synchronized boolean isOpen() {
    try {
      return connection != null && !connection.isClosed();
    } catch (SQLException e) {
      return false;
    }
  }

  public synchronized void closeConnection() {
    if (connection == null) return;
    try {
      connection.close();
    } catch (SQLException e) {
      throw new DataSetException(DataSetException.SQL_ERROR, e.getMessage(), e);
    } finally {
      connection = null;
    }
  }

  /** The open connection; connects first if needed. */
  public synchronized Connection getJdbcConnection() {
    openConnection();
    return connection;
  }
}
