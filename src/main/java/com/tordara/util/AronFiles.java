/*
 * Keeps a process-wide map of named files, loaded once from the file that AronProperties gives
 * under FILE_NAME. init is package-private and is called when AronProperties first creates its
 * instance, so until then get returns null and set only logs. Blank values are dropped on load,
 * and set with a blank value removes the key, so entries with empty values are not kept. store
 * writes the map back to the same file name.
 */
package com.tordara.util;

import com.tordara.util.log.ErrHandler;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;

public class AronFiles
{
  private static final ErrHandler err = new ErrHandler(AronFiles.class);
  public static final String IMAGE_BACK = "IMAGE_BACK";
  public static final String SOUND_START = "SOUND_START";
  public static final String SOUND_STOP = "SOUND_STOP";
  public static final String SOUND_ERROR = "SOUND_ERROR";
  public static final String SOUND_LOADED = "SOUND_LOADED";
  /**
   * Null until init runs; once set it is never replaced.
   */
  private static Properties properties;
  
  static void init()
  {
    if (properties != null) {
      return;
    }
    properties = new Properties();
    String fileName = AronProperties.get(AronProperty.FILE_NAME);
    try
    {
      try (FileInputStream in = new FileInputStream(fileName))
      {
        properties.load(in);
      }
      // Plays the sound named under SOUND_START before blank entries are pruned; if that key is
      // absent, the string "null" is passed.
      FioSounds.play("" + properties.get("SOUND_START"));
      Iterator iter = properties.keySet().iterator();
      while (iter.hasNext())
      {
        String key = iter.next().toString();
        if ((properties.getProperty(key) == null) || (properties.getProperty(key).trim().length() == 0)) {
          // Removing through the keySet iterator deletes the entry from properties itself.
          iter.remove();
        }
      }
    }
    catch (IOException ioe)
    {
      // After a read failure properties stays non-null, possibly empty, so later init calls return
      // at once without retrying.
      err.message("Nepovedlo se nacist jmena souboru", ioe);
    }
  }
  
  public static String get(String key)
  {
    if (key == null) {
      return null;
    }
    if (properties == null) {
      return null;
    }
    return properties.getProperty(key);
  }
  
  public static void set(String key, String value)
  {
    if ((key == null) || (key.trim().length() == 0)) {
      return;
    }
    if (properties == null)
    {
      err.info("AronFiles properties = null !");
      return;
    }
    if ((value == null) || (value.trim().length() == 0)) {
      properties.remove(key);
    } else {
      properties.setProperty(key, value);
    }
  }
  
  public static void store()
  {
    try
    {
      String fileName = AronProperties.get(AronProperty.FILE_NAME);
      try (FileOutputStream out = new FileOutputStream(fileName))
      {
        properties.store(out, "Soubory Arona");
      }
    }
    catch (IOException ioe)
    {
      err.message("Nepovedlo se ulozit jmena souboru", ioe);
    }
  }
  
  private AronFiles() {}
}
