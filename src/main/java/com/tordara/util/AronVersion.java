/*
 * Reads the application build identifier once, when the class is first used, and derives a branch
 * name from it. It scans every META-INF/MANIFEST.MF visible to the context class loader and takes
 * the "Build" attribute of the first "Aron" section that has one, or falls back to the default.
 */
package com.tordara.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tato trida obsahuje metadata aktualne nactene verze aplikace aron
 */
public class AronVersion {

  /**
   * Default build version
   */
  private static final String DEFAULT_VERSION = "20060101-0000_svn";
  private static final String DEFAULT_BRANCH = "svn";
  public static final String BUILD_VERSION;
  public static final String BUILD_BRANCH;
  static {
    String build = DEFAULT_VERSION;
    try {
      // Several jars can each have a manifest, so all of them are searched in class-path order.
      Enumeration<URL> resEnum = Thread.currentThread().getContextClassLoader().getResources("META-INF/MANIFEST.MF");
      while (resEnum.hasMoreElements()) {
        URL url = resEnum.nextElement();
        InputStream is = null;
        try {
          is = url.openStream();
          if (is != null) {
            Manifest manifest = new Manifest(is);
            Attributes attr = manifest.getAttributes("Aron");
            if (attr != null) {
              String value = attr.getValue("Build");
              if (value != null) {
                build = value;
                break;
              }
            }
          }
        }
        catch (Exception e) {
          // A manifest that cannot be read stops class initialization instead of being skipped.
          throw new RuntimeException("Chyba pri cteni manifest souboru " + url, e);
        }
        finally {
          if (is != null) {
            try {
              is.close();
            }
            catch (IOException e) {
              // ignored, the manifest has already been read
            }
          }
        }
      }
    }
    catch (IOException e1) {
      throw new RuntimeException("Chyba pri hledani manifest souboru", e1);
    }
    finally {
      BUILD_VERSION = build;
    }
    // The branch is the run of letters right after the first underscore, so "20060101-0000_svn"
    // gives "svn". A version with no underscore does not match, and the default branch is used.
    Matcher m = Pattern.compile("[^_]*_([a-zA-Z]*).*").matcher(BUILD_VERSION);
    BUILD_BRANCH = m.matches() ? m.group(1) : DEFAULT_BRANCH;
  }
}
