/*
 * Produces a second file that carries the same FATCA XML. The report is first written by the
 * parent into the FATCA directory, then read back line by line and written out under the separate
 * FBSK path. The parent handles its own errors, so the copy step is reached even when report
 * generation failed.
 */
package com.tordara.utils.exports;

import com.tordara.swing.FioMessage;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FStringBuilder;
import com.tordara.util.imports.XmlFileCreator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class CreateFBSKFATCAFile extends CreateFATCAFile {

  private String fileNameFBSK;
  /**
   * Shadows the parent's writer, so this writer and the one used by `super.create` are separate
   * objects.
   */
  private BufferedWriter file;

  /**
   * The report file name is resolved inside the configured FATCA directory, and the full header is
   * always requested.
   */
  public CreateFBSKFATCAFile(
      long idReport, String fbskFathlaName, String fileName) {
    super(idReport, AronProperties.get(AronProperty.DIRECTORY_FATCA)
        + File.separator + fileName, true);
    this.fileNameFBSK = fbskFathlaName;
  }

  /**
   * Reads the finished report back with the same encoding it was written in. Every line is
   * rejoined with `crlf`, so the original line endings are not kept.
   */
  private String addAttachmentXML() throws Exception {
    FStringBuilder attachment = new FStringBuilder();
    BufferedReader br = new BufferedReader(
        new InputStreamReader(new FileInputStream(destfileName), fileEncoding));

    FStringBuilder fsb = new FStringBuilder();
    String line;
    while ((line = br.readLine()) != null) {
      fsb.append(line).append(XmlFileCreator.crlf);
    }

    br.close();

    attachment.append(fsb.toString());
    return attachment.toString();
  }

  @Override
  public void create(String namespace) {
    try {
      // Writes the report file that `addAttachmentXML` reads next.
      super.create(namespace);
      log.info("Vytvarim FBSK xml soubor: " + fileNameFBSK);
      line.append(addAttachmentXML());

      // The FBSK file is created only after the report content is already in `line`.
      file = new BufferedWriter(new OutputStreamWriter(
          new FileOutputStream(fileNameFBSK), fileEncoding));

      writeToFile(file);

      file.flush();
      file.close();
      FioMessage.showMessageDialog(fileNameFBSK + " " + res.getString("s1610"));
    } catch (IOException ioe) {
      FioMessage.showErrorDialog(res.getString("s2862") + " " + fileNameFBSK);
      log.error(res.getString("s2862") + " " + fileNameFBSK, ioe);
    } catch (Exception ioe) {
      FioMessage.showErrorDialog(ioe.getLocalizedMessage());
      log.error(ioe.getLocalizedMessage(), ioe);
    } finally {
      // Closes this class's writer if an exception left it open; a close error is only logged.
      if (file != null) {
        try {
          file.close();
        } catch (IOException e) {
          log.error(e.getLocalizedMessage(), e);
        }
      }
    }
  }

}
