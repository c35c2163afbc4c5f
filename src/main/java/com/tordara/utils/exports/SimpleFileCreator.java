/*
 * Base for file exports: subclasses fill the shared line buffer, usually from dataProc with
 * params. create() then opens the destination file in the chosen encoding and passes the writer to
 * writeToFile. Success or failure is reported in a dialog, and failures are also logged.
 * writeToFile is the hook a subclass can override to write its content another way.
 */
package com.tordara.utils.exports;

import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Main;
import com.tordara.swing.FioMessage;
import com.tordara.util.FStringBuilder;
import com.tordara.util.log.ErrHandler;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * nacita data z procedury a vypise je za sebou do souboru.
 */
public class SimpleFileCreator {
  // -----------------------------------------------------------------------------------------------
  protected Logger log = LoggerFactory.getLogger(getClass());
  protected static ResourceBundle res = Main.getResource();
  // -----------------------------------------------------------------------------------------------
  protected FioParams params = new FioParams();
  /**
   * Each instance gets its own procedure object when it is constructed.
   */
  protected FioProcedure dataProc = FioProcedureManager.get().newFioProcedure();
  /**
   * Public, static and not final, so a change here affects every instance.
   */
  public static String crlf = "\r\n";
  protected String fileEncoding;
  protected BufferedWriter file; // - byl zadan handle na soubor
  protected String destfileName;
  // -----------------------------------------------------------------------------------------------
  protected FStringBuilder line = new FStringBuilder("");
  /**
   * This encoding of file is used by default
   */
  public static final String FILE_ENCODING_ISO8859_2 = "iso-8859-2";
  public static final String FILE_ENCODING_UTF_8 = "utf-8";

  // -----------------------------------------------------------------------------------------------

  /**
   * Convinience with default encoding {@link #FILE_ENCODING_ISO8859_2}
   *
   * @param destfileName
   */
  public SimpleFileCreator(String destfileName) {
    // Uses ISO-8859-2 when no encoding is given.
    this(destfileName, FILE_ENCODING_ISO8859_2);
  }

  public SimpleFileCreator(String destfileName, String fileEncoding) {
    this.destfileName = destfileName;
    this.fileEncoding = fileEncoding;
  }

  public void create() {
    try {
      // FileOutputStream creates or truncates the file. An unknown encoding throws
      // UnsupportedEncodingException, which is an IOException and goes to the first catch.
      file = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(destfileName), fileEncoding));

      writeToFile(file);

      file.flush();
      // The finally block closes again for paths where an exception skipped this line; a second
      // close on a BufferedWriter has no effect.
      file.close();
      FioMessage.showMessageDialog(destfileName + " " + res.getString("s1610"));
    } catch (IOException ioe) {
      FioMessage.showErrorDialog(res.getString("s2862") + " " + destfileName);
      log.error(res.getString("s2862") + " " + destfileName, ioe);
    } catch (Exception e) {
      // Any other exception, such as a runtime error thrown by writeToFile, shows the generic
      // format message.
      FioMessage.showErrorDialog(ErrHandler.MES_BAD_FORMAT);
      log.error(ErrHandler.MES_BAD_FORMAT, e);
    } finally {
      if (file != null) {
        try {
          file.close();
        } catch (IOException ignored) {
        }
      }
    }
  }

  protected void writeToFile(BufferedWriter file) throws IOException {
    file.write(line.toString());
    // The buffer is emptied after writing, so a second create() writes an empty file unless the
    // buffer is filled again.
    line.clear();
  }

}
