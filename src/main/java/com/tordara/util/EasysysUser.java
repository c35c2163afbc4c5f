package com.tordara.util;

import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Application;
import com.tordara.util.log.ErrHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/** Slouzi mi k zjisteni informaci o uzivateli
 */
public class EasysysUser {
  static ErrHandler err=new ErrHandler(EasysysUser.class);
  private static EasySProcedure userProcedure=new EasySProcedure();
  /**
   * Placeholders, kept until setUser succeeds.
   */
  private static String userName="<neprihlasen>";
  private static String realName="<neprihlasen>";
  /**
   * Returned when the manifest can't be read.
   */
  private static String build="200901010000RMSYSTEM";
  private static boolean isBuildVersionLoaded=false;
  
  /** Nastavi mi uzivatelske jmeno, pod kterym bude dalsi prace probihat
   * @param login Uzivatelske jmeno
   */  
  public static void setUser(String login) {
    err.info("Ziskavam informace o uzivateli");
    try {
      FioParams params=new FioParams();
      // The procedure gets no login parameter. The login argument is only stored as userName.
      userProcedure.setProcedure("easysys_proc.dbo.gui_login",params);
      userProcedure.execute();
      userProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      // Set only after the data arrives. On failure the previous values remain and nothing is
      // thrown.
      userName=login;
      realName=userProcedure.getString("full_name");
      Application.setApplicationUser(userName);
      // Mode 2 for a test server, 1 otherwise.
      Application.setApplicationMode(EasysysUser.isTestServer()?2:1);
    } catch (Exception e) {
      err.message("Nepovedlo se mi zjistit informace o uzivateli",e);
    }
    err.info("Informace o uzivateli ziskany");
  }
  /** Zisti mi, zda je uzivatel jiz nastaven
   * @return True pokud ano, false pokud ne
   */  
  public static boolean isLoaded() {
    return userProcedure.isLoaded();
  }
  /** Vraci mi jmeno uzivatele potrebne pro logovana
   * @return Jmeno uzivatele potrebne pro logovana
   */  
  public static String getName() {
    return userName;
  }
  /** Vraci mi jmeno uzivatele pouzivane k prehledne identifikaci
   * @return Jmeno uzivatele pouzivane k prehledne identifikaci
   */  
  public static String getRealName() {
    return realName;
  }
  /** Vraci mi jmeno nastaveni nejvetsi pocet soucasnych pripojeni vpro daneho uzivatele
   * @return Nejvetsi pocet soucasnych pripojeni vpro daneho uzivatele
   */  
  public static int getMaxConnections() {
    // All getters below read the current row of userProcedure, so setUser must have loaded it.
    return userProcedure.getShort("max_connections");
  }
  /** Vraci mi nazev databaze na kterou jsme nastaveni
   * @return Nazev databaze, na kterou jsme nastaveni
   */  
  public static String getDatabaseName() {
    return userProcedure.getString("database_name");
  }
  /** Vraci mi nazev serveru, na kterem jsme prihlaseni
   * @return Nazev serveru, na kterem jsme prihlaseni
   */  
  public static String getServerName() {
    return userProcedure.getString("server_name");
  }
  /** Vraci mi verzi serveru, na kterem jsme prihlaseni
   * @return Verze serveru, na kterem jsme prihlaseni
   */  
  public static String getServerVersion() {
    return userProcedure.getString("server_version");
  }
  /** Vraci mi roli, ktere jsou aktualne uzivatel nastaveny
   * @return Roly, ktere jsou aktualne uzivatel nastaveny
   */  
  public static String getRolesList() {
    return userProcedure.getString("roles_list");
  }
  public static Date getPasswordDate() {
    return userProcedure.getDate("password_date");
  }
  public static int getPasswordExpiration() {
    // 9999 is returned when the column can't be read.
    int n=9999;
    try {
      n=userProcedure.getInt("password_expiration");
    } catch (Exception e) {
      err.message("getPasswordExpiration",e);
    }
    return n;
  }
  /** Vraci mi id pobocky, na ktere jsme nastaveni
   * @return Id pobocky, na ktere jsme nastaveni
   */  
  public static long getPobocka() {
    return userProcedure.getLong("ID_pobocka");
  }
  /** Vraci mi id ucastnika uzivatele
   * @return Id ucastnika uzivatele
   */  
  public static long getParticipant() {
    return userProcedure.getLong("ID_ucastnik");
  }
  /** Vraci mi typ serveru, na kterem jsme prihlaseni
   * @return Typ serveru
   */  
  public static int getServerType() {
    return userProcedure.getInt("server_typ");
  }
  /** Vraci mi, zdali je prihlasen na testovaci server
   * @return True pokud je to testovaci server
   */  
  public static boolean isTestServer() {
    // Any non-zero server_typ counts as a test server.
    return 0!=EasysysUser.getServerType();
  }
  /** Vraci boolean hodnotu na zaklade uzivatelskych roli
   * @param permission Hledana role, pokud je nastaveno null, vraci true
   * @return True, pokud seznam roli obsahuje zadanou roli a spojeni je otevrene
   */  
  public static boolean isRoleEnabled(String permission) {
    // Returns false early while the user is not loaded (there is no roles list to read yet) or
    // for a blank, non-null permission. Otherwise a null permission yields true. The role must
    // equal a whole name of the comma-separated list, so "ADMIN" does not match "SUPERADMIN", as
    // for the menu items (Application.isPermissionVisible).
    if(!userProcedure.isLoaded()||permission!=null&&permission.trim().equals(""))
      return false;
    String permissionList=getRolesList();
    if(permission!=null)
      if(permissionList==null)
        return false;
      else
        return Application.isPermissionVisible(FioProcedureManager.get().easysys().hasOpenedConnection(), permission, permissionList);
    else
      return true;
  }
  public static String getBuildVersion() {
    if(isBuildVersionLoaded)
      return build;
    Manifest man=null;
    InputStream in=null;
    try {
      // A missing resource or a missing "EasyC" section ends in NullPointerException, caught
      // below. An absent "Build" attribute leaves build null.
      in=ClassLoader.getSystemResourceAsStream("com/tordara/reports/easyc.rep");
      man = new Manifest(in);
      Attributes attr=man.getAttributes("EasyC");
      build=attr.getValue("Build");
    } catch (IOException ioe) {
      err.message("Chyba pri pokusu o nacteni buildu",ioe);
    } catch(NullPointerException noe) {
      err.message("Chyba pri pokusu o zjisteni buildu",noe);
    } catch (Exception e) {
      err.message("Nespecifikovana chyba pri pokusu o zjisteni buildu",e);
    } finally {
      if(in!=null)
        try {
          in.close();
        } catch (IOException ioe) {
          err.message("Chyba pri zavirani buildu",ioe);
        }
    }
    // Marked loaded even after a failure, so the lookup is tried only once.
    isBuildVersionLoaded=true;
    return build;
  }
}
