/*
 * Fills RTF print templates with values fetched from database stored procedures, then opens the
 * result in an external editor, sends it to a printer, or copies it to a directory. A factory
 * (getInstance or getInstanceForPerson) creates an instance and binds the template and subject
 * identifiers into the shared params. It then makes sure a local zip-compressed copy of the
 * template is current, downloading it when the cached length differs from the expected size. Next
 * it gathers key/value pairs from one of several procedures, overlays caller-supplied values, and
 * hands the first zip entry, a temp file and the values to RTFFileChanger. print, edit and save
 * act on that temp file and return at once if it was never created. The autoTemplate methods look
 * up the templates configured for an action code and run this path once per template.
 */
package com.tordara.util;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.ContractsFrame;
import com.tordara.forms.Main;
import com.tordara.util.log.ErrHandler;
import com.google.common.io.Files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Jednoduchá práce s tiskovými šablonami RTF
 * 
 * - edit(); - spustí editor (word) s předvyplněnou šablonou
 * - print(); - pošle šablonu na tiskárnu
 * - save(<cesta>); - uloží RTF soubor
 *
 */
public class TemplateMaker
{
  private static final Logger log = LoggerFactory.getLogger(TemplateMaker.class);

  /**
   * Action codes of the kind passed as akce to autoTemplate, which sends the value as the PEN_akce
   * parameter and, when nothing is configured, looks up its description under "TSA".
   */
  public static final int TSA_DZ_CLEN_NOVY = 1;
  public static final int TSA_DZ_BU_NOVY = 2;
  public static final int TSA_DZ_VU_NOVY = 3;
  public static final int TSA_DZ_PL_NOVY = 4;
  public static final int TSA_DZ_HB_NOVY = 5;
  public static final int TSA_DZ_EL_KLIC = 6;
  public static final int TSA_DZ_PODUCTY = 7;
  public static final int TSA_DZ_VU_VYPOVED = 8;
  public static final int TSA_DZ_UCET_ZMENA = 9;
  public static final int TSA_DZ_UCET_KONEC = 10;
  public static final int TSA_DZ_KARTA_NOVA = 11;
  public static final int TSA_DZ_CLEN_KONEC = 12;
  public static final int TSA_DZ_HB_KLIC = 13;
  public static final int TSA_DZ_KARTA_PREDANI = 14;
  public static final int TSA_DZ_TP_NOVY = 15;
  public static final int TSA_DZ_SIPO_NOVY = 16;
  public static final int TSA_DZ_PM = 17;
  public static final int TSA_DZ_TISK_PODMINEK = 18;
  public static final int TSA_DZ_INKASO_NOVY = 19;
  public static final int TSA_DZ_TRANSP_UCET_NOVY = 20;
  public static final int TSA_DZ_TRANSP_UCET_KONEC = 21;
  public static final int TSA_DZ_FIO_NOVY = 22;
  public static final int TSA_DZ_IB_ZMENA_HESLA = 23;
  public static final int TSA_DZ_IB_UKONCENI = 24;
  public static final int TSA_DZ_AGRO_ZADOST = 25;
  public static final int TSA_DZ_VYPIS_PARAM = 26;
  public static final int TSA_DZ_KLIENT_NOVY = 27; 
  public static final int TSA_DZ_KLIENT_KONEC = 28;
  public static final int TSA_DZ_KLIENT_ONLINE = 29;
  public static final int TSA_DZ_KLIENT_AKTIVACE = 30;
  public static final int TSA_DZ_KARTA_CVC = 31;
  public static final int TSA_DZ_TISK_DOTACE_POKLADNY = 32;
  public static final int TSA_DZ_KARTA_ZMENA_OPRAVNENI = 33;
  public static final int TSA_DZ_KONTO_PRECISLOVANI = 34;
  public static final int TSA_DZ_KLIENT_NOVY_RAMC_SML = 35;
  public static final int TSA_DZ_INKASO_SOUHLAS_SEPA = 36;
  public static final int TSA_DZ_KVITANCE = 37;
  public static final int TSA_DZ_AUTORIZACE_FO = 38;
  public static final int TSA_DZ_KK_UCET = 39;
  public static final int TSA_DZ_ZK_UCET = 40;
  public static final int TSA_DZ_CZ_VRATKA_ZADOST = 41;
  public static final int TSA_DZ_CZ_VRATKA_URGENCE = 42;
  public static final int TSA_DZ_POTV_UCET_VED = 43;
  public static final int TSA_DZ_POTV_UCET_ZUS = 44;
  public static final int TSA_DZ_KODEX_MOBILIT = 45;
  public static final int TSA_DZ_KK_ZMENA_UDAJU = 46;
  public static final int TSA_SE_TISK_ZMEN = 47;
  public static final int TSA_DZ_KVITANCE_KARTA = 48;

  /**
   * Only SSB_DZ is compared in this class: a configured row whose PEN_sablona equals 2 is built in
   * DZ mode (initDzValues).
   */
  public static final int SSB_BS_BAFIO = 1;
  public static final int SSB_DZ = 2;
  public static final int SSB_OCP = 3;

  public static final int TSA_BS_KLIENT_ZMENA = 106;
  public static final int TSA_BS_JIS = 108;
  public static final int TSA_BS_JIS_ZMENA_UCTU = 109;
  public static final int TSA_BS_JIS_UKONCENI = 110;
  public static final int TSA_BS_JIS_DALSI_UCET = 111;
  public static final int TSA_BS_JIS_ZRUSENI_UCTU = 112;
  public static final int TSA_BS_JIS_ZMENA_ATR = 113;
  public static final int TSA_BS_PROHL_IDENT = 114;
  public static final int TSA_BS_SOUHLAS_REGISTRY = 115;
  public static final int TSA_BS_ZMENA_UCTU = 121;

  public static final int TSA_DZ_RS_BU_NOVY = 130;
  public static final int TSA_DZ_RS_VU_NOVY = 131;
  public static final int TSA_DZ_RS_FIO_NOVY = 132;
  public static final int TSA_DZ_RS_TISK_PODMINEK = 133;
  public static final int TSA_PRECHOD_NA_RSB = 134;

  public static final int TSA_DZ_KARTA_GDPR_POJISTENI_CZ = 140;
  public static final int TSA_DZ_KARTA_GDPR_POJISTENI_SK = 141;

  public static final int TSA_DZ_IB_BEZP_LIMIT = 155;

	/**
	 * Supplies the text of every user-facing error message via keys such as s1761 and s1762.
	 */
	private static ResourceBundle res = Main.getResource();

  /**
   * Used both for info logging and for showing messages to the user.
   */
  private static ErrHandler err = new ErrHandler(TemplateMaker.class);

  /**
   * Shared by smlouvaProcedure and every value-fetching procedure below, which bind :ID and
   * :ID_sablona from it, so setId must fill it before any of them executes.
   */
  FioParams params = new FioParams();
	/**
	 * Created together with the instance and bound to params, so it sees the ID_sablona set later
	 * in setId; only readFromDb executes it.
	 */
	FioProcedure smlouvaProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_get_sablona @seskey=:seskey, @ID_tisk_sablona=:ID_sablona", params);

  long idSablona;
  /**
   * Stays null until setId reaches createTempFile; print, edit and save test it and do nothing
   * while it is null.
   */
  File outFile;

  /**
   * When true, initDzValues takes client values even for templates that ContractsFrame.isForAcc
   * reports as account templates.
   */
  private boolean forceDzClientVals = false;

  /**
   * Declares both parameter columns up front; the setLong calls in setId depend on these names
   * existing.
   */
  private TemplateMaker() {
    params.setColumns(new Column[]{new FioColumn("ID_sablona", 5), new FioColumn("ID", 5)});
  }
  private static TemplateMaker getInstance(long idSablona, long idClientOrAccount, boolean dz) {
    // Passes -1 as the file size, which makes setId look the size up, and no extra values.
    return getInstance(idSablona, -1, idClientOrAccount, null, dz);
  }

  /**
   * 
   * @param idSablona - identifikator sablony
   * @param fileSize - delka souboru sablony v bajtech
   * @param idClientOrAccount - identifikator klienta nebo uctu - zalezi na typu vstupu
   * @param dz - je DZ ucet?
   */
  public static TemplateMaker getInstance(long idSablona, long fileSize, long idClientOrAccount, boolean dz) {
    return getInstance(idSablona, fileSize, idClientOrAccount, null, dz);
  }

  /**
   * 
   * @param idSablona - identifikator sablony
   * @param fileSize - delka souboru sablony v bajtech
   * @param idClientOrAccount - identifikator klienta nebo uctu - zalezi na typu vstupu
   * @param values - hodnoty navic - zalezi na typu vstupu
   * @param dz - je DZ ucet?
   */
  public static TemplateMaker getInstance(long idSablona, long fileSize, long idClientOrAccount, Map<String, String> values, boolean dz) {
    TemplateMaker instance = new TemplateMaker();

    // templateForPerson is false here; only getInstanceForPerson passes true.
    instance.setId(idSablona, fileSize, idClientOrAccount, values, dz, false);
    return instance;
  }

  /**
   * 
   * @param idSablona - identifikator sablony
   * @param fileSize - delka souboru sablony v bajtech
   * @param id - identifikator klienta, uctu nebo osoby - zalezi na typu vstupu
   * @param values - hodnoty navic - zalezi na typu vstupu
   * @param dz - je DZ ucet?
   * @param templateForPerson - sablona pro osobu
   */
  private void setId(long idSablona, long fileSize, long id, Map<String, String> values, boolean dz, boolean templateForPerson) {
    // Both values go into the shared params, so the download procedure and whichever value
    // procedure runs next receive them without further binding.
    this.params.setLong("ID_sablona", idSablona);
    this.params.setLong("ID", id);
    this.idSablona = idSablona;

    err.info(" ID_sablona = " + idSablona + "  ID = " + id + "  idSablona = " + idSablona);
    // Any size below 1 (autoTemplate always passes -1) is replaced by the size ContractsFrame
    // reports for this template.
    if (fileSize < 1) fileSize = ContractsFrame.getFileSize(idSablona);
    // Cache path is the template directory plus the id, e.g. template 42 becomes "<dir>/42.zzz".
    File file = new File(AronProperties.get(AronProperty.TEMPLATE_DIRECTORY)+"/"+idSablona+".zzz");
    try {
      // File.length returns 0 for a missing file, so a missing cache is downloaded whenever the
      // expected size is nonzero, and any size mismatch forces a fresh download.
      if (file.length() != fileSize) readFromDb(file);

      ZipFile zf = new ZipFile(file);
      try {
      ZipEntry ze = null;
      Enumeration enumer = zf.entries();
      // Only the first entry of the archive is used; ze stays null when the archive has no
      // entries.
      if (enumer.hasMoreElements()) ze = (ZipEntry) enumer.nextElement();
    

      Map<String, String>fileValues = new HashMap<String,String>();
      
      // An id of -1 (as from autoTemplate(akce, vals)) skips all database lookups, so only
      // caller-supplied values are used.
      if (id > -1) {
        // dz is checked first, so a DZ request ignores templateForPerson.
        if (dz) {
          initDzValues(fileValues, idSablona); 
        } else if (templateForPerson) {
          getPersonValues(fileValues);
        } else {
          initValues(fileValues, idSablona);
        }
      }
      // Caller values are put last and replace database values that share a key.
      if (values != null) fileValues.putAll(values);

      if (User.isFlgDevel()) {
        err.info("TISK do RTF sablony... hodnoty:");
        err.info(" -- idSablona = "+idSablona);
        err.info(" -- id = "+id);
        err.info(" -- values = "+fileValues.toString());
      }
      
      // The prefix and suffix encode both ids, e.g. template 42 for id 1001 gives
      // "temp42<random>.kl1001" in the program directory; save later relies on the ".kl" part.
      outFile = File.createTempFile("temp"+idSablona, ".kl"+id, new File(AronProperties.get(AronProperty.ARON_DIRECTORY)));
      // The filled file lives only for this JVM run; save copies it elsewhere to keep it.
      outFile.deleteOnExit();

      // outFile has already been assigned at this point, so this early return happens after the
      // temp file exists.
      if (ze == null) {
        err.showMessage("Spatne nacteny soubor");
        return;
      }
      // The stream is read from the still-open ZipFile, so it must be consumed before the finally
      // block closes the archive.
      new RTFFileChanger(zf.getInputStream(ze), outFile, fileValues);
      } finally {
        zf.close();
      }
  	} catch (IOException ioe) {                      
  	  // Download, zip and temp-file failures all end here; when the failure comes before
  	  // createTempFile, outFile stays null and the later print, edit or save calls do nothing.
  	  err.showMessage(res.getString("s1761"),ioe);
  	}
  }

  /**
   * Builds the command from the OPEN_RTF_PRINTER property, then the file path, then the fixed
   * switches passed as-is to the configured program; the process is started and not waited for.
   */
  public void print() {
    if (outFile == null) return;
    List<String> exec = new ArrayList<String>();
    exec.addAll(FileUtils.getCmdFromProperties(AronProperties.get(AronProperty.OPEN_RTF_PRINTER)));
    exec.add(outFile.getAbsolutePath());
    exec.add("/q");
    exec.add("/n");
    exec.add("/mFilePrintDefault");
    exec.add("/mFileExit");
    err.info(" tisk prikazem  > "+exec);
    try {
      new ProcessBuilder(exec).start();
      err.info(" tisk spusten... ");
    } catch (IOException ioe) {
      err.showMessage(res.getString("s1762")+ " - "+exec,ioe);
    } catch (Exception ex) {
      err.showMessage(res.getString("s1762")+ " - "+exec,ex);
    }
  }
  
  /**
   * Same pattern as print but with the OPEN_RTF_EDITOR command and only the file path as argument;
   * only IOException is caught here.
   */
  public void edit() {
    if (outFile == null) return;
    List<String> exec = new ArrayList<String>();
    exec.addAll(FileUtils.getCmdFromProperties(AronProperties.get(AronProperty.OPEN_RTF_EDITOR)));
    exec.add(outFile.getAbsolutePath());
    try {
      new ProcessBuilder(exec).start();
    } catch (IOException ioe) {
      err.showMessage(res.getString("s1762")+ " - "+exec,ioe);
    }
  }

  /**
   * 
   * @param path adresar
   */
  public void save(String path) {
    if (outFile == null) return;
    String name = outFile.getName();
    // Keeps only the part after the dot of ".kl", e.g. "temp42123.kl1001" becomes "kl1001", saved
    // as "kl1001.rtf"; without ".kl" (or with it at position 0) the whole temp name is used.
    int i = name.indexOf(".kl");
    if (i > 0) name = name.substring(i+1);
    File doc = new File(path + File.separator + name + ".rtf");
    try {
      // Guava Files.copy overwrites an existing target, so saving another template for the same id
      // into the same directory replaces the earlier file.
      Files.copy(outFile, doc);
    } catch (IOException ioe) {
      err.showMessage(res.getString("s1762")+ " - "+doc.getAbsolutePath(),ioe);
    }
 }

  /**
   * Runs the template procedure (bound to ID_sablona through params) and streams its RTF_stream
   * column into the cache file, using LONG_filesize as the expected length.
   */
  private void readFromDb(File file) throws IOException {
    smlouvaProcedure.execute();
    smlouvaProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    FileOutputStream fos = new FileOutputStream(file);
    InputStream is = null;
    boolean done = false;
    try {
    is = smlouvaProcedure.getBinaryStream("RTF_stream");
    long fileLength = smlouvaProcedure.getInt("LONG_filesize");
    byte buffer[]=new byte[1024];
    long rightSize = 0;
    int length;

    // The size check comes before the write, so copying stops only when the count hits fileLength
    // exactly; with full 1024-byte reads, a length of 2048 stops after two chunks, while 1500
    // never matches and the whole stream is copied.
    while((length = is.read(buffer)) > 0){
      if (rightSize == fileLength) break;
      fos.write(buffer, 0, length);
      rightSize += length;
    }
    fos.flush();
    done = true;
    } finally {
      try {
        // The output stream is closed first so that the delete below can remove the file.
        fos.close();
      } finally {
        if (is != null) is.close();
        // A partial download is removed, so the next setId sees a length mismatch (or a missing
        // file) and downloads again.
        if (!done) file.delete();
      }
    }
  }

  /**
   * Account templates take values keyed by the account (VID_konto); everything else, or any
   * template when forceDzClientVals is set, takes client values.
   */
  private void initDzValues(Map<String, String>values, long idSablona) {
    if (ContractsFrame.isForAcc(idSablona) && !forceDzClientVals) {
      getDzAccVals(values);
    } else {
      getDzClientsVals(values);
    }
  }


  /**
   * Binds the shared ID as ID_klient_ucet and copies each row's klic/hodnota pair into values; if
   * a key repeats, the later row wins.
   */
  private void initValues(Map<String, String>values, long idSablona) {
    FioProcedure fp = FioProcedureManager.get().newFioProcedure("fioowner.aron_ucet_tisk_hodnoty @seskey=:seskey, @ID_klient_ucet=:ID",params );
    fp.execute();
    fp.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    int rows = fp.rowCount();
    for (int i = 0; i<rows;i++) {
      fp.goToRow(i);
      values.put(fp.getString("klic"), fp.getString("hodnota"));
    }
  }

  /**
   * Same row-copy pattern with the key read from the promenna column, bound as UID_klient; returns
   * the map it was given.
   */
  private Map<String,String> getDzClientsVals(Map<String, String> values) {
    FioProcedure fp = FioProcedureManager.get().newFioProcedure("fioowner.ardz_ct_tisk_clen_zalozny @seskey=:seskey,@UID_klient=:ID",params);
    fp.execute();
    fp.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    int n = fp.rowCount();
    for (int r = 0 ; r < n ; r++) {
      fp.goToRow(r);
      values.put(fp.getString("promenna"), fp.getString("hodnota"));
    }

    return values;
  }

  /**
   * Person variant: ID is bound as ID_osoba and rows are read as klic/hodnota, as in initValues.
   */
  private Map<String,String> getPersonValues(Map<String, String> values) {
    FioProcedure fp = FioProcedureManager.get().newFioProcedure("fioowner.aron_osoba_tisk_hodnoty @seskey=:seskey,@ID_osoba=:ID",params);
    fp.execute();
    fp.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    int n = fp.rowCount();
    for (int r = 0 ; r < n ; r++) {
      fp.goToRow(r);
      values.put(fp.getString("klic"), fp.getString("hodnota"));
    }
    return values;
  }
  /**
   * Account variant for DZ templates: ID is bound as VID_konto and rows are read as
   * promenna/hodnota.
   */
  private Map<String,String> getDzAccVals(Map<String, String> values) {
    FioProcedure fp = FioProcedureManager.get().newFioProcedure("fioowner.ardz_ct_tisk_smlouva_konto @seskey=:seskey,@VID_konto=:ID",params);
    fp.execute();
    fp.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    int n = fp.rowCount();
    for (int r = 0 ; r < n ; r++) {
      fp.goToRow(r);
      values.put(fp.getString("promenna"), fp.getString("hodnota"));
    }

    return values;
  }

  @Deprecated
  public static Map<String, String>getDzPersonVals(long idOsoba) {
    // Hashtable.put throws NullPointerException on a null key or value, so every returned row must
    // carry both.
    Map<String, String> values = new Hashtable<String, String>();
    // Uses fresh parameters and puts idOsoba straight into the call text, so it does not depend on
    // any instance's params.
    FioProcedure fp = FioProcedureManager.get().newFioProcedure("fioowner.ardz_ct_tisk_osoba @seskey=:seskey,@UID_osoba="+idOsoba, new FioParams());
    fp.execute();
    fp.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    int n = fp.rowCount();
    for (int r = 0 ; r < n ; r++) {
      fp.goToRow(r);
      values.put(fp.getString("promenna"), fp.getString("hodnota"));
    }
    return values;
  }



  /**
   * Metoda pro automatické generování tisků podle nastavení v číselníku
   * PEN_akce_sablony
   * Do číselníku se nastaví, kdy je potřeba tisk generovat a které šablony 
   * se mají tisknout. Je na zpracovateli, aby metodu vyvolal, např.:
   *   TemplateMaker.autoTemplate(TemplateMaker.TSA_DZ_AGRO_ZADOST, ID_userfield_pair);
   */
  public static void autoTemplate(int akce, long id, int typOsoby, Map<String, String>vals) {
    log.info("TemplateMaker.autoTemplate("+akce+", "+id+", "+typOsoby+")");
    err.info("akce = "+akce + "  id = "+id+"  typOsoby = "+typOsoby+"  vals:"+(vals == null ? "null" : vals.size()));
    FioParams lp = new FioParams();
    // The procedure returns one row per template configured for the action, the id and,
    // optionally, the person type.
    FioProcedure proc = FioProcedureManager.get().newFioProcedure("fioowner.aron_view_akce_sablony @seskey=:seskey, @PEN_akce=:PEN_akce, @ID=:ID, @PEN_typ_osoby=:PEN_typ_osoby", lp);
    lp.setColumns(new Column[] {new FioColumn("PEN_akce"), new FioColumn("ID", 10), new FioColumn("PEN_typ_osoby")});
    lp.setInt("PEN_akce", akce);
    lp.setBigDecimal("ID", new BigDecimal(id));
    // 0 sends SQL NULL for the person type; getTypOsoby gives 1 for a person and 2 for a company.
    if (typOsoby == 0) {
      lp.setAssignedNull("PEN_typ_osoby");
    } else { 
      lp.setLong("PEN_typ_osoby", typOsoby);
    }
    proc.printParams();
    log.info("aron_view_akce_sablony = "+proc.queryWithParams());
    proc.execute();
    proc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    // An empty configuration for this action only produces a message, and the method then
    // ends.
    if (proc.rowCount() == 0) {
      err.showMessage(res.getString("s9341") + " " + FioPenCache.getPenPopis("TSA", akce) + " " + res.getString("s10296"));
      proc.close();
      return;
    }

    // Each configured row with a nonzero ID_tisk_sablona gets its own instance and editor; rows
    // with 0 are skipped.
    proc.first();
    do {
      long idSablona;
      if ((idSablona = proc.getBigDecimal("ID_tisk_sablona").longValue()) != 0) {
        // PEN_sablona 2 (SSB_DZ) selects DZ values; any other value selects the regular
        // account/client values.
        boolean isDz = proc.getInt("PEN_sablona") == SSB_DZ;
        log.info("    >>> TemplateMaker.getInstance("+idSablona+", "+id+", "+isDz+")");
        TemplateMaker.getInstance(idSablona, -1, id, vals, isDz).edit();
      }
    } while (proc.next());

    proc.close();
    log.info("TemplateMaker.autoTemplate --- end");
  }

  public static void autoTemplate(int akce, long id, int typOsoby) {
    autoTemplate(akce, id, typOsoby, null);

  }
  public static void autoTemplate(int akce, long id) {
    autoTemplate(akce, id, 0);
  }
  public static void autoTemplate(int akce, long id, Map<String, String>vals) {
    autoTemplate(akce, id, 0, vals);
  }
  public static void autoTemplate(int akce, Map<String, String>vals) {
    autoTemplate(akce, -1, 0, vals);
  }

  public static void autoTemplate(int akce, long id, FioProcedure procedure) {
    // Runs the given procedure and passes its string and date columns as extra template values.
    autoTemplate(akce, id, 0, convertValuesToMap(procedure));
  }
  
  public static int getTypOsoby(boolean isCompany) {
    return isCompany ? 2 : 1;
  }
  /**
   * Differs from the other autoTemplate: the person type is always NULL, an empty configuration
   * returns silently, and onlyEdit chooses between opening the editor and printing.
   */
  public static void autoTemplate(int akce, long id, Map<String, String>vals, boolean onlyEdit) {
    System.out.print("TemplateMaker.autoTemplate("+akce);
    FioParams lp = new FioParams();
    FioProcedure proc = FioProcedureManager.get().newFioProcedure("fioowner.aron_view_akce_sablony @seskey=:seskey, @PEN_akce=:PEN_akce, @ID=:ID, @PEN_typ_osoby=:PEN_typ_osoby", lp);
    lp.setColumns(new Column[] {new FioColumn("PEN_akce"), new FioColumn("ID", 10), new FioColumn("PEN_typ_osoby")});
    lp.setInt("PEN_akce", akce);
    lp.setBigDecimal("ID", new BigDecimal(id));
    lp.setAssignedNull("PEN_typ_osoby");
    log.info("aron_view_akce_sablony = "+proc.queryWithParams());
    // execute(true) replaces the separate waitForData call used in the other lookups.
    proc.execute(true);
    if (proc.rowCount() == 0) {
      proc.close();
      return;
    }
    
    proc.first();
    do {
      long idSablona;
      if ((idSablona = proc.getBigDecimal("ID_tisk_sablona").longValue()) != 0) {
        boolean isDz = proc.getInt("PEN_sablona") == SSB_DZ;
        log.info("    >>> TemplateMaker.getInstance("+idSablona+", "+id+", "+isDz+")");
        TemplateMaker tm = TemplateMaker.getInstance(idSablona, -1, id, vals, isDz);
        if (onlyEdit) {
          tm.edit();
        } else {
          tm.print();
        }
      }
    } while (proc.next());

    proc.close();
    log.info("TemplateMaker.autoTemplate --- end");
  }
  

  public static Map<String, String> convertValuesToMap(FioProcedure procedure) {
    return convertValuesToMap(procedure, true);
  }

  /**
   * With run false, the procedure is read in its current state without executing.
   */
  public static Map<String, String> convertValuesToMap(FioProcedure procedure, boolean run) {
    Map<String, String> vals = new Hashtable<String, String>();

    if (run) procedure.execute(true);
    
    // textove sloupce (16) a datumy (13)
    for (int i = 0; i < procedure.getColumnCount(); i++) {
      // Only string and date columns are copied; other types are ignored.
      if (procedure.getColumn(i).getDataType() == Variant.STRING) {
        // Hashtable rejects null values, so a string column holding null throws here.
        vals.put(procedure.getColumn(i).getColumnName() + "", procedure.getString(procedure.getColumn(i).getColumnName()));
      } else if (procedure.getColumn(i).getDataType() == Variant.DATE) {
        // Dates are converted by string concatenation, so a null date is stored as the text
        // "null".
        vals.put(procedure.getColumn(i).getColumnName(), procedure.getDate(procedure.getColumn(i).getColumnName()) + "");
      }        
    }
    return vals;
  }

  /**
   * Reads the given row as it stands, without executing anything; HashMap accepts null string
   * values, unlike the Hashtable variant.
   */
  public static Map<String, String> convertValuesToMap(ReadWriteRow procDataRow) {
    Map<String, String> vals = new HashMap<String, String>();
    for (int i = 0; i < procDataRow.getColumnCount(); i++) {
      Column col = procDataRow.getColumn(i);
      String colName = col.getColumnName().toString();
      int colType = col.getDataType();
      if (colType == Variant.STRING) {
        vals.put(colName, procDataRow.getString(colName));
        
      } else if (colType == Variant.DATE) {
        vals.put(colName, procDataRow.getDate(colName) + "");
      }
    }
    return vals;
  }

  public static void autoTemplateForPerson(int akce, long idOsoba) {
    autoTemplateForPerson(akce, idOsoba, 0);
  }

  public static void autoTemplateForPerson(int akce, long idOsoba, int typOsoby) {
    autoTemplateForPerson(akce, idOsoba, typOsoby, null);
  }

  public static void autoTemplateForPerson(int akce, long idOsoba, Map<String, String>vals) {
    autoTemplateForPerson(akce, idOsoba, 0, vals);
  }

  /**
   * Metoda pro automatické generování tisků podle nastavení v číselníku
   * PEN_akce_sablony
   * Do číselníku se nastaví, kdy je potřeba tisk generovat a které šablony 
   * se mají tisknout. Je na zpracovateli, aby metodu vyvolal.
   */
  public static void autoTemplateForPerson(int akce, long idOsoba, int typOsoby, Map<String, String> vals) {
    log.info("TemplateMaker.autoTemplateForPerson("+akce+", "+idOsoba+", "+typOsoby+")");
    err.info("akce = "+akce + "  id = "+idOsoba+"  typOsoby = "+typOsoby+"  vals:"+(vals == null ? "null" : vals.size()));
    // The columns are declared before the procedure is created, while autoTemplate declares them
    // after.
    FioParams lparams = new FioParams();
    lparams.setColumns(new Column[] {new FioColumn("PEN_akce"), new FioColumn("ID", 10), new FioColumn("PEN_typ_osoby")});
    FioProcedure proc = FioProcedureManager.get().newFioProcedure("fioowner.aron_view_akce_sablony @seskey=:seskey, @PEN_akce=:PEN_akce, @ID=:ID, @PEN_typ_osoby=:PEN_typ_osoby", lparams);
    lparams.setInt("PEN_akce", akce);
    lparams.setBigDecimal("ID", new BigDecimal(idOsoba));
    if (typOsoby == 0) {
      lparams.setAssignedNull("PEN_typ_osoby");
    } else { 
      lparams.setLong("PEN_typ_osoby", typOsoby);
    }
    proc.printParams();
    log.info("aron_view_akce_sablony = "+proc.queryWithParams());
    proc.execute(true);
    // As in autoTemplate, an empty configuration only shows a message and then returns.
    if (proc.rowCount() == 0) {
      err.showMessage(res.getString("s9341") + " " + FioPenCache.getPenPopis("TSA", akce) + " " + res.getString("s10296"));
      proc.close();
      return;
    }

    long idSablona;
    proc.first();
    do {
      if ((idSablona = proc.getBigDecimal("ID_tisk_sablona").longValue()) != 0L) {
        log.info("    >>> TemplateMaker.autoTemplateForPerson("+idSablona+", "+idOsoba+")");
        // Person instances use person values (ID_osoba) and never DZ mode; each configured
        // template opens its own editor.
        TemplateMaker.getInstanceForPerson(idSablona, idOsoba, vals).edit();
      }
    } while (proc.next());
    proc.close();
  }

  /**
   * Passes -1 as the size, so the expected template length is looked up in setId before the cache
   * is checked.
   */
  public static TemplateMaker getInstanceForPerson(long idSablona, long idOsoba, Map<String, String> values) {
    TemplateMaker instance = new TemplateMaker();
    instance.setId(idSablona, -1, idOsoba, values, false, true);
    return instance;
  }

}
