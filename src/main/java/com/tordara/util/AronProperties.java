/*
 * Singleton configuration that merges defaults from a classpath resource with a user file and
 * writes back only the differences. The constructor loads the defaults, copies them into
 * properties, overlays user values only for keys the defaults already have, and then reports on
 * stderr any mismatch against the AronProperty enum. The first getInstance call fixes the file
 * name and also runs EasycFiles.init or AronFiles.init; later calls return that same instance
 * whatever arguments they get. The static accessors all go through getInstance, so calling one
 * first creates the instance from "aron.cfg".
 */
package com.tordara.util;

import com.tordara.forms.easysys.options.EasycFiles;
import com.tordara.util.log.ErrHandler;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

public class AronProperties
{
  private Properties properties = new Properties();
  private Properties defaultProperties = new Properties();
  private static ErrHandler err = new ErrHandler(AronProperties.class);
  public static final String USER_CONFIG_LOCATION = "aron.cfg";
  private static final String DEFAULT_CONFIG_RESOURCE_NAME = "/aron.cfg";
  private static AronProperties instance = null;
  /**
   * Name of the user file that was read; save overwrites this same file.
   */
  private String cfgFileName;
  public static final String VALUE_YES = "YES";
  public static final String VALUE_NO = "NO";
  public static final String OS = System.getProperty("os.name");
  public static final boolean isWindowsOs = OS.startsWith("Win");
  public static final int OSO_FIO_OCP = 2000102402;
  public static final int QUEUE_UVER_AGRO = 150;
  public static final int DEFAULT_HTTP_SERVER_PORT = 8086;
  public static final String FILE_TRUSTSTORE_PASSWORD = "<TRUSTSTORE_PASSWORD>";
  
  private AronProperties(String cfgFile, boolean isEasysys)
  {
    loadDefaultProperties();
    // Defaults are copied in first because loadProperties walks the keys of properties, so a user
    // key with no default is ignored.
    properties.putAll(defaultProperties);
    loadProperties(cfgFile);
    validateProperties();
  }
  
  public static AronProperties getInstance()
  {
    if (instance == null)
    {
      instance = new AronProperties("aron.cfg", false);
      AronFiles.init();
    }
    return instance;
  }
  
  public static AronProperties getInstance(String cfgFile)
  {
    if (instance == null)
    {
      instance = new AronProperties(cfgFile, false);
      AronFiles.init();
    }
    return instance;
  }
  
  public static AronProperties getInstance(String cfgFile, boolean isEasysys)
  {
    if (instance == null)
    {
      instance = new AronProperties(cfgFile, isEasysys);
      if (isEasysys) {
        EasycFiles.init();
      } else {
        AronFiles.init();
      }
    }
    return instance;
  }
  
  private void loadDefaultProperties()
  {
    try
    {
      // The system property aronDefaultCfgResource can point to another classpath resource;
      // otherwise "/aron.cfg" is used.
      String cfgResourceLoc = System.getProperty("aronDefaultCfgResource", "/aron.cfg");
      try (InputStream defaultStream = AronProperties.class.getResourceAsStream(cfgResourceLoc))
      {
        defaultProperties.load(defaultStream);
      }
    }
    catch (IOException e)
    {
      throw new IllegalStateException("Nepovedlo se nacist defaultni konfiguraci", e);
    }
  }
  
  private void loadProperties(String cfgFile)
  {
    cfgFileName = cfgFile;
    Properties userProperties = new Properties();
    
    File f = null;
    try
    {
      f = new File(cfgFile);
      // A missing user file is not an error; the defaults then stand alone.
      if (f.exists())
      {
        FileInputStream fInputStream = null;
        try
        {
          fInputStream = new FileInputStream(f);
          
          userProperties.load(fInputStream);
        }
        finally
        {
          if (fInputStream != null) {
            fInputStream.close();
          }
        }
      }
    }
    catch (IOException e)
    {
      // A read error is only logged, and construction goes on with the defaults.
      err.message("Chyba pri cteni souboru " + cfgFile);
    }
    for (Object oKey : properties.keySet()) {
      String key = (String)oKey;
      if (userProperties.containsKey(key)) {
        properties.put(key, userProperties.get(key));
      }
    }
  }
  
  private void validateProperties()
  {
    // Example: if the enum has A, B and C and the file has A and X, then X is reported as
    // undefined, and B and C are reported as missing.
    Set<AronProperty> propKeys = Sets.newHashSet(getKeys());
    for (Object oKey : properties.keySet())
    {
      String key = (String)oKey;
      try
      {
        propKeys.remove(AronProperty.valueOf(key));
      }
      catch (IllegalArgumentException e)
      {
        System.err.println("V cfg subore hodnota z nedefinovanym klucom " + key);
      }
    }
    for (AronProperty prop : propKeys) {
      System.err.println("V cfg subore nie je definovana hodnota s klucom " + prop);
    }
  }
  
  public String getSourceFile()
  {
    return cfgFileName;
  }
  
  public void save()
  {
    // keys are enumerated in sorted order so the stored file is ordered
    Properties userProperties = new Properties()
    {
      public synchronized Enumeration<Object> keys()
      {
        return Collections.enumeration(new TreeSet<>(super.keySet()));
      }
    };
    // Only values that differ from the defaults are written, so a key set back to its default
    // value drops out of the user file.
    for (Object oKey : properties.keySet())
    {
      String key = (String)oKey;
      if (!Utils.equal(properties.get(key), defaultProperties.get(key))) {
        userProperties.put(key, properties.get(key));
      }
    }
    try (FileOutputStream userStream = new FileOutputStream(cfgFileName))
    {
      userProperties.store(userStream, "user-cfg");
    }
    catch (IOException e)
    {
      // A write failure is only logged, and the values in memory stay as they were.
      err.message("WARN: chyba pri cteni aron.cfg souboru");
    }
  }
  
  public static String get(AronProperty property)
  {
    String ret = "";
    // A key with no value makes this log a message and return null.
    ret = getInstance().properties.getProperty(property.toString());
    if (ret == null) {
      err.message("Hodnota pro klic " + property.toString() + " neexistuje, vracim null");
    }
    return ret;
  }
  
  /**
   * Any failure, whether a missing value or text such as "12a", returns the fallback value.
   */
  public static int getIntValue(AronProperty key, int value)
  {
    try
    {
      return Integer.parseInt(get(key));
    }
    catch (Exception e) {}
    return value;
  }
  
  private String getDefaultValue(AronProperty key)
  {
    // Throws when no defaults were loaded; a key that has no default returns null.
    if ((getInstance().defaultProperties == null) || (getInstance().defaultProperties.isEmpty())) {
      throw new IllegalStateException("defaultProperties je prazdne");
    }
    return getInstance().defaultProperties.getProperty(key.name());
  }
  
  /**
   * Changes only the values in memory; save must be called to make the change persist.
   */
  public static void set(AronProperty key, String value)
  {
    getInstance().properties.setProperty(key.name(), value);
  }
  
  public static void reset(AronProperty key)
  {
    String defaultValue = getInstance().getDefaultValue(key);
    // Properties.setProperty rejects null, so resetting a key that has no default throws
    // NullPointerException.
    getInstance().properties.setProperty(key.name(), defaultValue);
  }
  
  public static Collection<AronProperty> getKeys()
  {
    return Arrays.asList(AronProperty.values());
  }
  
  /**
   * Immutable groupings of keys for use by other code; the fields themselves are not final, so
   * they can be reassigned, but their contents can't change.
   */
  public static Set<AronProperty> fileChoosers = ImmutableSet.of(AronProperty.ABO_DRUZSTVO, AronProperty.ABO_EASYSYS, AronProperty.ABO_EASYSYS_INKASO, AronProperty.ABO_OBCHOD, AronProperty.CEKIA_IMPORT, 
    AronProperty.ABO_DRUZSTVO_SVK, AronProperty.FILE_NAME, AronProperty.FILE_KEYSTORE, AronProperty.EASYSYS_FILES, AronProperty.FILE_TRUSTSTORE, AronProperty.FILE_I48, AronProperty.OPEN_SPREADSHEET, 
    AronProperty.OPEN_BROWSER, AronProperty.OPEN_FOLDER, AronProperty.OVERNIGHT_TEMPLATE_BS, AronProperty.OVERNIGHT_TEMPLATE_DZ, AronProperty.OVERNIGHT_TEMPLATE_OCP, AronProperty.RMS_IMPORT_FILE, 
    AronProperty.OPEN_RTF_EDITOR, AronProperty.OPEN_PDF, AronProperty.OPEN_602_ZFO, AronProperty.AGRO_VZOR_ZADOST, AronProperty.ZPS_OBCHOD, AronProperty.ZPS_DRUZSTVO, AronProperty.OPEN_TXT_EDITOR);
  public static Set<AronProperty> fileChoosersDir = ImmutableSet.of(AronProperty.BB_STATEMENTS_DIRECTORY, AronProperty.DB_IMPORT_DIRECTORY, AronProperty.DIR_DBF_IN_TRANS_DZ, AronProperty.DIR_DBF_STAT_DZ, AronProperty.DIR_MAIL_ATTACH, 
    AronProperty.DIR_DBF_STAT_BS, AronProperty.DIR_DBF_POK_DZ, AronProperty.DIRECTORY_RMS_KU, AronProperty.DIRECTORY_RMS_ACC, AronProperty.DIRECTORY_RMS_ACC_PACK, AronProperty.DIRECTORY_CCARD_INSURENCE_REPORTS, 
    AronProperty.BRKI_DIRECTORY, AronProperty.BRKI_SK_DIRECTORY, AronProperty.HSBC_IMPORT_DIRECTORY, AronProperty.HSBC_MULTIWEB_IMPORT_DIR, AronProperty.I05_IMPORT_DIRECTORY, AronProperty.KCP_EXPORT_DIRECTORY, 
    AronProperty.NBS_EXPORT, AronProperty.NT_IMPORT_DIRECTORY, AronProperty.RMS_EXPORT_DIRECTORY, AronProperty.RMS_IMPORT_VT, AronProperty.RMS_IMPORT_PK30, AronProperty.RMS_IMPORT_KURZ, 
    AronProperty.SCP_IMPORT_DIRECTORY, AronProperty.SCP_EXPORT_DIRECTORY, AronProperty.SE_STATEMENT_DIR, AronProperty.STATEMENTS_DIRECTORY, AronProperty.SWIFT_DIRECTORY, AronProperty.SWIFT_DIRECTORY_SE, 
    AronProperty.SWIFT_STATEMENTS_DIRECTORY, AronProperty.TEMPLATE_DIRECTORY, AronProperty.UPGRADE_DIRECTORY, AronProperty.ARON_DIRECTORY, AronProperty.DIRECTORY_LOOMIS, AronProperty.SWIFT_DIRECTORY_EXPORT, 
    AronProperty.DIRECTORY_SDNS, AronProperty.DIRECTORY_FAKTURY, AronProperty.AGRO_DIRECTORY_ZADOSTI, AronProperty.DIRECTORY_DAT_XML_DOTAZY, AronProperty.DIRECTORY_DAT_XML_ZPRAVY, AronProperty.DIRECTORY_FATCA, 
    AronProperty.DIRECTORY_FIS_UNICREDIT, AronProperty.DIRECTORY_STATEMENTS_CNB_ABOK, AronProperty.EASYSYS_IMPORT_REGISTRACE, AronProperty.EASYSYS_IMPORT_POKYNY, AronProperty.EASYSYS_IMPORT_SCP, 
    AronProperty.EASYSYS_IMPORT_SVYT, AronProperty.EASYSYS_EXPORT_SVYT_DV, AronProperty.EASYSYS_EXPORT_DV, AronProperty.EASYSYS_EXPORT_FTP, AronProperty.EASYSYS_EXPORT_REGISTRACE, AronProperty.ARON_SETTINGS_DIR, 
    AronProperty.DIRECTORY_TAX_SK, AronProperty.DIRECTORY_QMR, AronProperty.DIRECTORY_QOC, AronProperty.DIRECTORY_TRANSLATOR);
  public static Set<AronProperty> comboChoosers = ImmutableSet.of(AronProperty.ARON_LANGUAGE, AronProperty.LOOK_BACK_PICTURE_POSITION, AronProperty.LOOK_DIALOG_COPY, AronProperty.LOOK_TAB_BS_ALIGN, AronProperty.EASYSYS_DB);
}
