/*
 * Imports the two fixed-width result files for one date, OL and SOL, from the directory configured
 * under DIRECTORY_RMS_ACC. Each line is cut into the shared params and passed to a stored
 * procedure, and each processed file is then moved into an ARCHIV subdirectory. The constructor
 * runs the whole job: it declares the columns, points storeProcedure at the first procedure, and
 * imports the OL file if it exists. It then switches to the second procedure, whose call also
 * binds datum2, penks, penuhiv1 and penuhiv2, and imports the SOL file. importLine fills every
 * column for each line, so both files must use the same record layout.
 */
package com.tordara.util.imports;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Main;
import com.tordara.swing.FioMessage;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.io.File;
import java.util.Date;
import java.util.ResourceBundle;

/**
 * Import souboru o vypoctu rms
 */
public class ImportAccRms {
  private static final ErrHandler err = new ErrHandler(ImportAccRms.class);
  private static ResourceBundle res = Main.getResource();
  private FioParams params = new FioParams();
  private FioProcedure storeProcedure = FioProcedureManager.get().
      newFioProcedure();

  public ImportAccRms(Date date) {

    // A single parameter set is reused for every line of both files; each line overwrites all the
    // values it sets.
    params.setColumns(new Column[] {
                      new FioColumn("ciocli", 16),
                      new FioColumn("rc_klienta"),
                      new FioColumn("ico_klienta"),
                      new FioColumn("datum_podani"),
                      new FioColumn("cas_podani"),
                      new FioColumn("typ_pokynu"),
                      new FioColumn("ine"),
                      new FioColumn("isin"),
                      new FioColumn("poks", 4),
                      new FioColumn("lmce", 7),
                      new FioColumn("vnn"),
                      new FioColumn("ppn"),
                      new FioColumn("stopce", 7),
                      new FioColumn("rgcipn"),
                      new FioColumn("vaks", 4),
                      new FioColumn("poksrz", 4),
                      new FioColumn("trcerz", 7),
                      new FioColumn("doc"),
                      new FioColumn("toc"),
                      new FioColumn("ppoc", 7),
                      new FioColumn("tprc"),
                      new FioColumn("nvrt"),
                      new FioColumn("geop"),
                      new FioColumn("zvalidovan"),
                      new FioColumn("uzid"),
                      new FioColumn("pcv", 7),
                      new FioColumn("kinvestice"),
                      new FioColumn("vyporadani"),
                      new FioColumn("exnohd", 4),
                      new FioColumn("datum2"),
                      new FioColumn("penks", 7),
                      new FioColumn("penuhiv1", 7),
                      new FioColumn("penuhiv2", 7)
    });
    storeProcedure.setProcedure(
        "fioowner.aron_rms_vyuctovani_add @seskey=:seskey,@ciocli=:ciocli,@rc_klienta=:rc_klienta,@ico_klienta=:ico_klienta,@datum_podani=:datum_podani,@cas_podani=:cas_podani,@typ_pokynu=:typ_pokynu,@ine=:ine,@isin=:isin,@poks=:poks,@lmce=:lmce,@vnn=:vnn,@ppn=:ppn,@stopce=:stopce,@rgcipn=:rgcipn,@vaks=:vaks,@poksrz=:poksrz,@trcerz=:trcerz,@doc=:doc,@toc=:toc,@ppoc=:ppoc,@tprc=:tprc,@nvrt=:nvrt,@geop=:geop,@zvalidovan=:zvalidovan,@uzid=:uzid,@pcv=:pcv,@kinvestice=:kinvestice,@vyporadani=:vyporadani,@exnohd=:exnohd", params);
    // The file name joins a fixed prefix, the date as formatted by FDate.toYYYYMMDD2 and the
    // _01.txt suffix; a file that does not exist is skipped without any message.
    String fileName = "684102182_OL_" + FDate.toYYYYMMDD2(date) + "_01.txt";
    File file = new File(normDir(AronProperty.DIRECTORY_RMS_ACC) + fileName);
    if (file.exists())
      importFile(file);
        // The procedure is switched even when the OL file was missing, so the SOL import always
        // uses the extended call.
        storeProcedure.setProcedure(
            "fioowner.aron_rms_vyuct_svyt_add @seskey=:seskey,@ciocli=:ciocli,@rc_klienta=:rc_klienta,@ico_klienta=:ico_klienta,@datum_podani=:datum_podani,@cas_podani=:cas_podani,@typ_pokynu=:typ_pokynu,@ine=:ine,@isin=:isin,@poks=:poks,@lmce=:lmce,@vnn=:vnn,@ppn=:ppn,@stopce=:stopce,@rgcipn=:rgcipn,@vaks=:vaks,@poksrz=:poksrz,@trcerz=:trcerz,@doc=:doc,@toc=:toc,@ppoc=:ppoc,@tprc=:tprc,@nvrt=:nvrt,@geop=:geop,@zvalidovan=:zvalidovan,@uzid=:uzid,@pcv=:pcv,@kinvestice=:kinvestice,@vyporadani=:vyporadani,@exnohd=:exnohd,@datum2=:datum2,@penks=:penks,@penuhiv1=:penuhiv1,@penuhiv2=:penuhiv2", params);
    fileName = "684102182_SOL_" + FDate.toYYYYMMDD2(date) + "_01.txt";
    file = new File(normDir(AronProperty.DIRECTORY_RMS_ACC) + fileName);
    if (file.exists())
      importFile(file);
  }

  /**
   * Vloží data ze souboru <code>file</code> do databáze a soubor pak přesune
   * do podadresáře ARCHIV.
   * @param file File soubor k importu
   */
  private void importFile(File file) {
    String line = null;
    int ln = 0;
    try { //import vypoctu rms vseobecneho
      LineFileReader lfr = new LineFileReader(file);
      try {
        while ( (line = lfr.readLine()) != null) {
          ln++;
          // A false result means the user chose to stop, which ends this file early; the file is
          // still moved to ARCHIV afterwards.
          if (!importLine(line))
            break;
        }
      }
      finally {
        // The reader is closed before the rename, because the rename runs only after the finally
        // block.
        lfr.close();
      }
      // The return value of renameTo is ignored; the target is the ARCHIV folder inside the file's
      // own directory.
      file.renameTo(new File(file.getParentFile().getAbsolutePath() +
                             File.separator + "ARCHIV" + File.separator +
                             file.getName()));
    }
    catch (Exception e) {
      // Any failure is reported with the line number and text, for example a line too short for
      // the fixed offsets or a number that does not parse. The loop stops there and the file is
      // not moved to ARCHIV.
      err.showMessage(res.getString("s1604") + "\n" + ln + " - " + line, e);
    }
  }

  /**
   * Nacte radek ze souboru a vyplni <code>params</code>, ktera se preda storu.
   * @param line String radek ze souboru s vypocty rms
   * @return boolean true pokud je mozno dale importovat, false, kdyz se zastavi
   * cely loop.
   * @throws FormatException
   */
  private boolean importLine(String line) throws FormatException {
    // The offsets are fixed and the ranges between them are ignored. The last field ends at
    // character 484, so a shorter line throws StringIndexOutOfBoundsException and importFile
    // reports it.
    params.setString("ciocli", line.substring(0, 17));
    params.setString("rc_klienta", line.substring(17, 26));
    params.setString("ico_klienta", line.substring(26, 36));
    params.setString("datum_podani", line.substring(36, 44));
    params.setString("cas_podani", line.substring(44, 50));
    params.setString("typ_pokynu", line.substring(50, 51));
    params.setString("ine", line.substring(51, 54));
    params.setString("isin", line.substring(54, 66));
    params.setInt("poks", FFormatter.toInt(line.substring(66, 73)));
    params.setDouble("lmce", toDouble(line.substring(73, 81), 2));
    params.setString("vnn", line.substring(81, 82));
    params.setString("ppn", line.substring(82, 83));
    params.setDouble("stopce", toDouble(line.substring(83, 91), 2));
    params.setString("rgcipn", line.substring(91, 100));
    params.setInt("vaks", FFormatter.toInt(line.substring(168, 175)));
    params.setInt("poksrz", FFormatter.toInt(line.substring(206, 213)));
    params.setDouble("trcerz", toDouble(line.substring(213, 221), 2));
    params.setString("doc", line.substring(233, 241));
    params.setString("toc", line.substring(241, 247));
    params.setDouble("ppoc", toDouble(line.substring(247, 257), 2));
    params.setString("tprc", line.substring(258, 261));
    params.setString("nvrt", line.substring(261, 273));
    params.setString("geop", line.substring(276, 281));
    params.setString("zvalidovan", line.substring(305, 306));
    params.setString("uzid", line.substring(318, 334));
    params.setDouble("pcv", toDouble(line.substring(371, 379), 2));
    params.setString("kinvestice", line.substring(391, 392));
    params.setString("vyporadani", line.substring(394, 395));
    params.setString("datum2", line.substring(420, 428).trim());
    params.setDouble("penks", toDouble(line.substring(428, 435), 2));
    params.setDouble("penuhiv1", toDouble(line.substring(435, 447), 2));
    params.setDouble("penuhiv2", toDouble(line.substring(447, 459), 2));
    params.setInt("exnohd", FFormatter.toInt(line.substring(483, 484)));
    storeProcedure.execute(true);
    if (!storeProcedure.wasRightExecuted()) {
      // The three-way answer decides what happens next: YES stops the whole file, NO retries the
      // same line by calling this method again, and any other answer skips the line and continues.
      int result = FioMessage.showQuestionDialog(storeProcedure.getErrorMessage(),
                                                 res.getString("s5118"),
                                                 res.getString("s5119"),
                                                 res.getString("s5120"));
      if (result == FioMessage.YES)
        return false;
      else if (result == FioMessage.NO)
        return importLine(line);
    }
    return true;
  }

  /**
   * Prevede text s <code>dec</code> desetinnymi misty bez oddelovace na cislo.
   * @param text String hodnota
   * @param dec int pocet desetinych mist
   * @throws FormatException
   * @return double hodnota
   */
  private double toDouble(String text, int dec) throws FormatException {
    // The decimal separator is inserted dec characters from the end. For example, 00012345 with
    // dec 2 gives idx 6, then 000123 plus the separator plus 45, which parses as 123.45.
    // FFormatter's own separator is used so that its parser accepts the text.
    int idx = text.length() - dec;
    return
        FFormatter.toDouble(text.substring(0, idx) + FFormatter.getDecimalSeparator() +
                            text.substring(idx));
  }

  /**
   * Doplni na konec adresare oddelovac, pokud tam chybi.
   * @param key AronProperty zaznam, ve kterem je adresar
   * @return String adresar s lomitkem
   */
  private static String normDir(AronProperty key) {
    String dir = AronProperties.get(key);
    // Either slash is accepted as an existing ending; for example, C:\data becomes C:\data
    // followed by File.separator.
    if (dir.endsWith(File.separator) || dir.endsWith("/") || dir.endsWith("\\"))
      return dir;
    return dir + File.separator;
  }
}
