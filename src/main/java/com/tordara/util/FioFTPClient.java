/*
 * Wraps an Apache Commons FTPClient that connects and logs in as soon as it is constructed. The
 * host and credentials come either from the caller or from FtpConnectValues. Afterwards, callers
 * list, download or delete files on the server and end with logout. Connection and login failures
 * are reported in a dialog and logged rather than thrown, so callers should check isConnected
 * before use.
 */
package com.tordara.util;

import com.tordara.forms.Main;
import com.tordara.swing.FioMessage;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ResourceBundle;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPFileFilter;
import org.apache.commons.net.ftp.FTPReply;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Trida pro komunikaci s FTP serverem.
 */
public class FioFTPClient {

  /**
   * The logger is per instance but always named after FioFTPClient.
   */
  protected Logger log = LoggerFactory.getLogger(FioFTPClient.class);

  protected static ResourceBundle res = Main.getResource();

  /**
   * This is created before any connection attempt, so it is never null even when connecting fails.
   */
  private FTPClient ftpClient;

  private String server;
  private String user;
  private String password;
  private int port;

  /**
   * The filter keeps plain files whose name ends in lowercase ".pdf"; directories and names such
   * as "A.PDF" are rejected.
   */
  public static FTPFileFilter pdfFilter = new FTPFileFilter() {
    public boolean accept(FTPFile ftpFile) {
      return (ftpFile.isFile() && ftpFile.getName().endsWith(".pdf"));
    }
  };


  /**
   * Konstruktor. Pripoji se na vychozi port 21.
   */
  public FioFTPClient(String server, String user, String password) {
    // Delegates with the standard FTP control port, 21.
    this(server, user, password, 21);
  }

  /**
   * Konstruktor. Nacita z db parametry pro spojeni.
   */
  public FioFTPClient() {
    // The stored settings are read from the database on first use and reused afterwards.
    this(FtpConnectValues.getInstance().getServer(),
         FtpConnectValues.getInstance().getUser(),
         FtpConnectValues.getInstance().getPassword());
    }

  /**
   * Konstruktor. Pripoji se a prihlasi k FTP serveru.
   */
  public FioFTPClient(String server, String user, String password, int port) {
    // Connects and logs in right away. On a refused reply or a failed login it shows a dialog,
    // logs and disconnects; on an IOException it only shows a dialog and logs. The object is
    // still created.
    ftpClient = new FTPClient();
    // The settings are stored before connecting, so the getters return them even when the
    // connection fails.
    this.server = server;
    this.user = user;
    this.password = password;
    this.port = port;

    try {
      log.info("Pripojuji se na FTP server: " + server + ", user:" + user);
      // The server listing is parsed in the Windows format, which affects how listFiles builds
      // FTPFile entries.
      ftpClient.configure(new FTPClientConfig("WINDOWS"));
      ftpClient.connect(server, port);
      // Passive mode is a client-side setting, applied here so that later listing and download
      // data connections are opened by the client.
      ftpClient.enterLocalPassiveMode();

      // zkontroluju, jestli se server pripojil
      if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
        // A non-2xx reply to connect shows the server's reply text to the user before
        // disconnecting.
        FioMessage.showErrorDialog(res.getString("s11448") + " " +
                                  ftpClient.getReplyString());
        log.error(
            "Nepodarilo se pripojit k FTP serveru: " + ftpClient.getReplyString());
        ftpClient.disconnect();
        return;
      }

      // After a rejected login the socket is closed, so isConnected() returns false.
      if (!ftpClient.login(user, password)) {
        FioMessage.showErrorDialog(res.getString("s11447"));
        log.error("Nepodarilo se prihlasit k FTP serveru! Uzivatel:" + user);
        ftpClient.disconnect();
        return;
      }
      log.info("Pripojeno k FTP serveru");
      log.info("System: " + ftpClient.getSystemType());
    }
    catch (IOException io) {
      // An IOException here leaves the socket unconnected, and no disconnect is attempted.
      FioMessage.showErrorDialog(res.getString("s11445") + " " + server + ":" + port + " " + res.getString("s11446") + "!");
      log.error("Chyba pri spojeni k FTP serveru", io);
    }
  }

  /**
   * Returns the files in the root directory "/" that pass the filter, or null on an IOException.
   * The listNames call serves only to log a count, where a null result is logged as 0.
   */
  public FTPFile[] getFiles(FTPFileFilter filter) {
    try {
      String[] names = ftpClient.listNames();
      log.info("Pocet souboru na FTP serveru: " + (names == null ? 0 : names.length));
      // Listing "/" is absolute, so the result does not depend on the current working directory.
      FTPFile[] files = ftpClient.listFiles("/", filter);
      log.info("Nacteno " + files.length + " souboru");
      return files;
    }
    catch (IOException io) {
      log.error("Chyba pri nacteni souboru z FTP serveru", io);
      return null;
    }
  }

  public String[] getFileNames() {
    try {
      String[] names = ftpClient.listNames();
      log.info("Pocet souboru na FTP serveru: " + (names == null ? 0 : names.length));
      return names;
    }
    catch (IOException io) {
      log.error("Chyba pri nacteni souboru z FTP serveru", io);
      return null;
    }
  }

  /**
   * Downloads in binary mode into the caller's stream and returns the result of retrieveFile. The
   * stream is not closed here. The name is prefixed with "/", so "x.pdf" is fetched as "/x.pdf". A
   * non-2xx reply shows a dialog but does not change the returned value.
   */
  public boolean downloadBinaryFile(String remoteFile, OutputStream targetFile) {
    boolean ret = true;
    try {
      ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
      ret = ftpClient.retrieveFile("/" + remoteFile, targetFile);
      if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
        FioMessage.showErrorDialog(res.getString("s11457") + ": " +
                                  ftpClient.getReplyString());
        log.error("Chyba pri stazeni souboru: " +
                  ftpClient.getReplyString());
      }
      log.info("downloadFile: '" + remoteFile + ", ret=" + ret + " " + ftpClient.getReplyString());
    }
    catch (IOException io) {
      log.error("Chyba pri stazeni", io);
      ret = false;
    }
    return ret;
  }

  /**
   * Same as downloadBinaryFile but in ASCII mode, where line endings may be converted during
   * transfer, and without the final info log.
   */
  public boolean downloadFile(String remoteFile, OutputStream targetFile) {
    boolean ret = true;
    try {
      ftpClient.setFileType(FTP.ASCII_FILE_TYPE);
      ret = ftpClient.retrieveFile("/" + remoteFile, targetFile);
      if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
        FioMessage.showErrorDialog(res.getString("s11457") + ": " + ftpClient.getReplyString());
        log.error("Chyba pri stazeni souboru" +
                  ftpClient.getReplyString());
      }
    }
    catch (IOException io) {
      log.error("Chyba pri stazeni", io);
      ret = false;
    }
    return ret;
  }

  /**
   * Znici soubor na FTP serveru
   * @param pathname String
   * @return boolean
   */
  public boolean deleteFile(String pathname) {
    // Returns the server's yes or no for the delete. The path is sent as given, without a "/"
    // prefix, and an IOException gives false.
    boolean ret = false;
    try {
      log.info("Mazu soubor..." + pathname);
      ret = ftpClient.deleteFile(pathname);
    }
    catch (IOException io) {
      log.error("Nepovedlo se odpojit od serveru", io);
      ret = false;
    }
    return ret;
  }


  /**
     * Metoda pro kontrolu, jestli navazal spojeni.
     * @return boolean  true = navazal spojeni, false = nenavazal spojeni
     */
    public boolean isConnected(){
      // After a refused connect or login, the constructor has already disconnected, so this
      // reports false.
      return ftpClient.isConnected();
    }


  /**
   * Odpoji se od serveru
   */
  public void logout() {
    // The disconnect sits in finally, so the socket is closed even when the QUIT command fails.
    try {
      log.info("Odhlasuji se od FTP serveru...");
      ftpClient.logout();
    }
    catch (IOException io) {
      log.error("Nepovedlo se odpojit od serveru", io);
    }
    finally {
      try {
        ftpClient.disconnect();
      }
      catch (IOException io) {
        log.error("Nepovedlo se odpojit od serveru", io);
      }
    }
  }

  public String getServer() {
    return server;
  }

  public String getUser() {
    return user;
  }

  /**
   * Returns the password as stored, in plain text.
   */
  public String getPassword() {
    return password;
  }

  public int getPort() {
    return port;
  }

}
