package com.tordara.util;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.Main;
import com.tordara.util.log.ErrHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Slouzi k postaveni outputu ze sablony z EasySys, ktere jsou ulozene jako zzs.
 */
public class EasysysTemplateMaker {
  private static ResourceBundle res=Main.getResource();
  private static ErrHandler err=new ErrHandler(EasysysTemplateMaker.class);
  private File outFile;
  private long idSablona;
  private String nazev;
  private FioParams params=new FioParams();
  /**
   * Day, month and hour print without leading zeros.
   */
  private static SimpleDateFormat sdfDatum=new SimpleDateFormat("d.M.yyyy",Locale.getDefault());
  private static SimpleDateFormat sdfTime=new SimpleDateFormat("H:mm",Locale.getDefault());
  private static SimpleDateFormat sdfDateTime=new SimpleDateFormat("d.M.yyyy H:mm",Locale.getDefault());
  public static final String REGISTRACE_NEW="REGISTRACE_NOVA";
  public static final String REGISTRACE_EDIT="REGISTRACE_ZMENA";
  public static final String POKYN_PENIZE="POKYN_PREVOD_PENEZ";
  public static final String POKYN_IPP="POKYN_IPP";

  public static final String REPORT_POKYN_IPP="REPORT_POKYN_IPP";
  public static final String POKYN_SCP_SNB="POKYN_SCP_SNB";
  public static final String POKYN_SCP_SBL="POKYN_SCP_SBL";
  public static final String POKYN_SCP_SPB="POKYN_SCP_SPB";
  public static final String POKYN_SCP_SDB="POKYN_SCP_SDB";
  public static final String POKYN_SCP_SP2="POKYN_SCP_SP2";
  public static final String POKYN_SCP_SVY="POKYN_SCP_SVY";
  public static final String POKYN_SCP_SDE="POKYN_SCP_SDE";
  public static final String REPORT_POKYN_SCP_SNB="REPORT_POKYN_SCP_SNB";
  public static final String REPORT_POKYN_SCP_SPB="REPORT_POKYN_SCP_SPB";
  public static final String REPORT_POKYN_SCP_SP2="REPORT_POKYN_SCP_SP2";
  public static final String REPORT_POKYN_SCP_SDE="REPORT_POKYN_SCP_SDE";
  public static final String REPORT_POKYN_SCP_SVY="REPORT_POKYN_SCP_INFO";

  public static final String REPORT_SCP_ZV="REPORT_SCP_ZV";
  public static final String REPORT_REGISTRACE="REPORT_REGISTRACE";

  /**
   * Bound to params, so ID and nazev must be set in setId before any execute.
   */
  EasySProcedure smlouvaProcedure=new EasySProcedure("dbo.gui_view_tisk_sablona @ID=:ID, @nazev=:nazev",params);
  private EasysysTemplateMaker() {
    params.setColumns(new Column[]{
      new FioColumn("ID",5),
      new FioColumn("nazev",16)
    });
  }
  /** Vytvori instanci tridy a pripravi vystupni soubor ze sablony
   * @param idSablona ID sablony
   * @param nazev nazev sablony
   * @param fileSize Pokud je jiz k dispozici, velikost souboru, pokud ne zadejte -1L
   * @param values Hodnoty vsazene do sablony. Pokud jsou null, vystup se ulozi do adresare aplikace, jinak do docasneho souboru
   * @return vrati instanci si tridy
   */  
  public static EasysysTemplateMaker getInstance(long idSablona, String nazev,long fileSize,Map<String,String>values) {
    // Each call builds a new instance. The template file is prepared here, before edit is called.
    EasysysTemplateMaker instance=new EasysysTemplateMaker();
    instance.setId(idSablona,nazev,fileSize,values);
    return instance;
  }
  /** Pripravi sablonu a otevre ji v editoru
   * @param idSablona ID sablony
   */  
  public static void autoTemplate(long idSablona) {
    autoTemplate(idSablona,null,null);
  }
  /** Pripravi sablonu s vsazenymi hodnotami a otevre ji v editoru
   * @param nazev Nazev sablony
   * @param values Hodnoty vsazene do sablony
   */  
  public static void autoTemplate(String nazev,Map<String,String>values) {
    autoTemplate(0,nazev,values);
  }
  /** Pripravi sablonu s vsazenymi hodnotami a otevre ji v editoru.
   * Pokud jsou values zadany, doplni se do nich aktualni datum, cas a udaje o uzivateli.
   * @param idSablona ID sablony
   * @param nazev Nazev sablony
   * @param values Hodnoty vsazene do sablony
   */  
  public static void autoTemplate(long idSablona,String nazev,Map<String,String>values) {
    // The caller's map is changed in place. Existing keys with these names are overwritten.
    if(values!=null) {
      Calendar cal=Calendar.getInstance();
      values.put("CURRENT_DATE",sdfDatum.format(cal.getTime()));
      values.put("CURRENT_TIME",sdfTime.format(cal.getTime()));
      values.put("CURRENT_DATETIME",sdfDateTime.format(cal.getTime()));
      values.put("CURRENT_USER",EasysysUser.getRealName());
      values.put("CURRENT_LOGIN",EasysysUser.getName());
      values.put("CURRENT_BRANCH",""+EasysysUser.getPobocka());
    }
    // Passing -1 forces setId to ask the database for the size.
    getInstance(idSablona,nazev,-1,values).edit();
  }
  private void setId(long idSablona,String nazev,long fileSize,Map<String,String>values) {
    this.idSablona=idSablona;
    this.nazev=nazev;
    params.setLong("ID",this.idSablona);
    params.setString("nazev",this.nazev);
    // Any size below 1 (0 or -1) triggers a size query, which executes the procedure.
    if(fileSize<1) 
      fileSize=getSize();
    // The local cache file is named only by idSablona, in TEMPLATE_DIRECTORY.
    File file=new File(""+AronProperties.get(AronProperty.TEMPLATE_DIRECTORY)+File.separator+idSablona+".zzs");
    try {
      // A differing length is the only freshness check. A missing file has length 0, so it is
      // downloaded unless the stored size is 0.
      if(file.length()!=fileSize)
        readFromDb(file);
      ZipFile zf=new ZipFile(file);
      try {
      ZipEntry ze=null;
      // Only the first zip entry is used.
      Enumeration enumer=zf.entries();
      if(enumer.hasMoreElements())
        ze=(ZipEntry)enumer.nextElement();
      // Without values, the output goes to a fixed name that each call overwrites. With values, a
      // new temp file ".kl" is created and deleted when the JVM exits.
      if(values==null)
        outFile=new File(AronProperties.get(AronProperty.ARON_DIRECTORY)+File.separator+"easysys_template"+idSablona+".rtf");
      else {
        outFile=File.createTempFile("temp"+idSablona, ".kl",new File(AronProperties.get(AronProperty.ARON_DIRECTORY)));
        outFile.deleteOnExit();
      }
      if(ze!=null)
          new RTFFileChanger(zf.getInputStream(ze),outFile,values);
      else
        err.showMessage("Spatne nacteny soubor");
      } finally {
        zf.close();
      }
    } catch (IOException ioe) {
      // On failure outFile may stay null.
      err.showMessage(res.getString("s1761"),ioe);
    }
  }
  /** Otevre vystupni soubor v editoru RTF
   */  
  public void edit() {
    if(outFile==null)
      return;
    // The editor command comes from OPEN_RTF_EDITOR, with the output path as the last argument. It
    // requires outFile set by setId.
    List<String>exec=new ArrayList<String>();
    exec.addAll(FileUtils.getCmdFromProperties(AronProperties.get(AronProperty.OPEN_RTF_EDITOR)));
    exec.add(outFile.getAbsolutePath());
    try {
      // The editor is started without waiting for it to finish.
      new ProcessBuilder(exec).start();
    } catch (IOException ioe) {
      err.showMessage(res.getString("s1762")+" - "+exec,ioe);
    }
  }
  /** Slouzi mi k nacteni dokumentu z DB
   */  
  private void readFromDb(File file) throws IOException {
    // This runs the procedure again, even if getSize already ran it.
    smlouvaProcedure.execute();
    smlouvaProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    FileOutputStream fos=new FileOutputStream(file);
    InputStream is=null;
    try {
    is=smlouvaProcedure.getBinaryStream("data");
    long fileLength=smlouvaProcedure.getLong("size");
    byte buffer[]=new byte[4096];
    int length;
    long rightSize=0;
    // The loop stops at end of stream or once the written count equals the stored size. For
    // example, size 10000 writes 4096, 4096 and 1808 bytes. A chunk read when the count already
    // matches is discarded.
    while ((length = is.read(buffer)) > 0&&rightSize!=fileLength) {
      fos.write(buffer, 0, length);
      rightSize+=length;
    }
    fos.flush();
    } finally {
      try {
        fos.close();
      } finally {
        if(is!=null)
          is.close();
      }
    }
  }
  /** Slouzi mi k zjisteni velikosti dokumentu v DB
   */
  private long getSize() {
    smlouvaProcedure.execute();
    smlouvaProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    return smlouvaProcedure.getLong("size");
  }
}
