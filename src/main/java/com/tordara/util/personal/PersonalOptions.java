/*
 * Keeps the user's named sets of personal options: loading them from the database at startup,
 * switching between them, saving, deleting, and taking them over from another user or a file. Each
 * set is passed around as one text "bag" of sections, each written as '%' plus a payload plus
 * '\b', in a fixed order: table, frame and palette, then (for the full layout only) toolbar,
 * history, startup, database properties, favourites and form parameters. sendsNewOptions splits a
 * bag and hands each section to its options class or manager, and selectNewOptions then makes the
 * named set current in all of them. userOptions, actPOItem and the shared params object are static
 * state, so these calls act on one process-wide current set.
 */
package com.tordara.util.personal;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.forms.StartupDialog;
import com.tordara.fswing.table.FTable;
import com.tordara.swing.FioMenuItem;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FArray;
import com.tordara.util.FStringBuilder;
import com.tordara.util.SwingUtils;
import com.tordara.util.User;
import com.tordara.util.log.ErrHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PersonalOptions {
  private static final Logger log = LoggerFactory.getLogger(PersonalOptions.class);

  
  protected static ResourceBundle res = Main.getResource();
  private static ErrHandler err      = new ErrHandler(PersonalOptions.class);
  /**
   * Name of the set tied to the current screen size; a 1920x1080 screen gives "RES1920x1080".
   */
  private static String resName      = "RES"+(int)SwingUtils.getScreenSize().getWidth()+"x"+(int)SwingUtils.getScreenSize().getHeight();
  public static final String FOREIGN_OPTIONS_PREFIX = "FRGN_";

  public static final String FILE_FOREIGN_OPTIONS_PREFIX = "FILE_";

  /**
   * The table, frame and startup sections are held by these managers, which keep options per set
   * name and have one selected set; the other sections go through static methods of their own
   * classes.
   */
  protected static FrameOptionsManager frameOptManager        = FrameOptionsManager.getInstance(OptionsType.ARON_WITHOUT_EASYSYS);
  protected static StartUpOptionsManager startUpOptManager = StartUpOptionsManager.getInstance(OptionsType.ARON_WITHOUT_EASYSYS);
  protected static TableOptionsManager tableOptManager       = TableOptionsManager.getInstance(OptionsType.ARON_WITHOUT_EASYSYS);


  public static final String DEFAULT_NAME = "_default_";
  public static final String NONAME = "NONAME";
  public static final String EMPTY = "EMPTY";
  
  /**
   * Type codes sent as the type parameter when old options are read row by row per type; their
   * order matches the section order of a bag.
   */
  public static final int	TYPE_TABLE	    = 1;
  public static final int	TYPE_FRAME	    = 2;
  public static final int	TYPE_PALETTE	  = 3;
  public static final int	TYPE_TOOLBAR	  = 4;
  public static final int	TYPE_HISTORY	  = 5;
  public static final int	TYPE_STARTUP	  = 6;
  public static final int	TYPE_PROPERTIES	= 7;
  public static final int	TYPE_FORM_PARAMS= 8;
  
  /**
   * Known set names mapped to their items; the keys are what fillMenu and deleteOptions offer to
   * the user.
   */
  private static Map<String,POItem> userOptions = new Hashtable<String,POItem>();
  private static POItem actPOItem = null;
  private static FArray listeners = new FArray(500,100);
  /**
   * Session key read once when the class is initialised and pasted into the queries built by hand.
   */
  private static String seskey = FioColumn.getSeskeyValue();
  
  /**
   * One parameter object shared by every query in this class; each call overwrites prefs, ID or
   * name, so values from an earlier call stay in place until they are set again.
   */
  private static FioParams params = new FioParams();
  static {
    params.setColumns(new Column[] {
      new FioColumn("prefs"),new FioColumn("ID",5),new FioColumn("name"),
    });
  }
  
  /**
   * A listener already in the list is ignored; a new one is told at once that all options changed,
   * so it can sync with the current set.
   */
  public static void addListener(PersonalOptionsListener pol) {
    if (listeners.contains(pol)) return;
    listeners.add(pol);
    pol.optionsChanged(PersonalOptionsListener.ALL);
  }
  public static void removeListener(PersonalOptionsListener pol) {
    listeners.remove(pol);
  }
  /**
   * Rebuilds the set list from the database and makes one set current. The section classes are
   * cleared first so that options of a previous load do not mix into the new ones.
   */
  public static void loadOptions() {
    userOptions = new Hashtable<String,POItem>();
    ToolBarOptions.clearAll();
    FavouriteOptions.clearAll();
    HistoryOptions.clearAll();
    DbPropertiesOptions.clearAll();

    actPOItem = new POItem(DEFAULT_NAME,true);
    FioProcedure fp = FioProcedureManager.get().newFioProcedure();
    fp.setProcedure("fioowner.aron_get_preflist @seskey='"+seskey+"'");
    fp.execute();
    fp.waitForData(FioProcedure.WaitType.DATASET_OPENED);

    // Rows with an ID of 100000 or more are skipped. The set named after the screen size is
    // preferred as current; the default set is taken only while no screen-size set has been seen.
    // For rows "_default_" then "RES1920x1080", the default is current first and the screen-size
    // set replaces it.
    boolean resLoaded = false;
    for (int i=0,n=fp.rowCount(); i<n; i++) {
      fp.goToRow(i);
      String name = fp.getString("S20_pref_name");
      long id = fp.getLong("ID_pref_name");
      err.info(name+" - "+resName+"/"+id);
      if (id<100000) {
        if (fp.getInt("FLG_bagged")==0) {
          // Rows whose bagged flag is 0 are first rewritten into a single bag by reStore.
          reStore(id,name);           // jen neparvne opt
        }
        if (name.equals(resName)) {
          actPOItem = new POItem(name, true);
          userOptions.put(name,actPOItem);
          resLoaded = true;
        }
        if (!resLoaded && name.equals(DEFAULT_NAME)) {
          actPOItem = new POItem(name, true);
          userOptions.put(name,actPOItem);
        }
        else {
          userOptions.put(name, new POItem(name,true));
        }
      }
    }
    if (actPOItem==null) 
      actPOItem = new POItem(DEFAULT_NAME,true);
    else 
      err.info("NAST: "+actPOItem.name);
    // Ensures the current name is always a key, so changeOptions finds it below.
    if (!userOptions.containsKey(actPOItem.name)) userOptions.put(actPOItem.name,actPOItem);

    // A one-shot switch: when the property says not to read from the database, it is set back to
    // YES and the unnamed set is selected instead of any stored one.
    if (AronProperties.get(AronProperty.READ_OPTIONS_FROM_DB).equalsIgnoreCase("NO")) {
      AronProperties.set(AronProperty.READ_OPTIONS_FROM_DB,"YES");
      changeOptions(NONAME);
      // changeOptions has looked NONAME up in the map, which gives null unless a stored set has
      // that name; this line leaves a NONAME item current in either case.
      actPOItem = new POItem(NONAME,true);
    }    
    else {
      changeOptions(actPOItem.name);
    }
  }

  /**
   * Writes the current options to a file the user picks, always in the full layout that the
   * default name produces; a cancelled dialog writes nothing.
   */
  public static void storeActualToFile() {
    if (actPOItem==null) {
      err.message("snaha o ulozeni prazdneho nastaveni");
      return;
    }
    String storableString = createStorableString(DEFAULT_NAME);
    SettingsFileUtility sfu = SettingsFileUtility.getInstance();
    File settingsFile = sfu.showFileDialog("Aron", 1);
    if (settingsFile!=null) {
      sfu.save(settingsFile, storableString);
    }
  }
  /**
   * Asks for a name, offering the current one unless it is the default; cancel or a blank name
   * stores nothing and returns false.
   */
  public static boolean storeActualOptions() {
    if (actPOItem==null) {
      err.message("snaha o ulozeni prazdneho nastaveni");
      return false;
    }
    String name = "";
    if (!actPOItem.name.equals(DEFAULT_NAME)) 
      name = actPOItem.name;
    name = FioMessage.showInputDialog(res.getString("s1615"),name);
    if (name==null || name.trim().length()==0) return false;
    return storeActualOptions(name);
  }
  /**
   * Builds the bag for the currently selected options. Only the default name gets all nine
   * sections; any other name gets just table, frame and palette, so those sets never carry
   * toolbar, history or startup data.
   */
  private static String createStorableString(String name) {
    FStringBuilder sb = new FStringBuilder();

    log.debug("* PersonalOptions createStorableString     TABLE   \n     >> "+tableOptManager.getSelectedOptions().createStorableString());
    log.debug("* PersonalOptions createStorableString     FRAME   \n     >> "+frameOptManager.getSelectedOptions().createStorableString());
    log.debug("* PersonalOptions createStorableString     STARTUP \n     >> "+startUpOptManager.getSelectedOptions().createStorableString());

    sb.append('%').append(tableOptManager.getSelectedOptions().createStorableString()).append('\b');

    sb.append('%').append(frameOptManager.getSelectedOptions().createStorableString()).append('\b');              

    sb.append('%').append(PaletteOptions.getOptions()).append('\b');
    if (name.equals(DEFAULT_NAME)) {
      sb.append('%').append(ToolBarOptions.getOptions()).append('\b');
      sb.append('%').append(HistoryOptions.getOptions()).append('\b');
      sb.append('%').append(startUpOptManager.getSelectedOptions().createStorableString()).append('\b');
      sb.append('%').append(DbPropertiesOptions.getOptions()).append('\b');
      sb.append('%').append(FavouriteOptions.getOptions()).append('\b');
      sb.append('%').append(FormParOptions.toStore()).append('\b');
    } 
    return sb.toString();
  }
  /**
   * Renames the current set, copies the selected options under that name and saves them. Saving
   * the default also saves the same bag under the screen-size name, so the next loadOptions on
   * this screen picks it up.
   */
  public static boolean storeActualOptions(String name) {
    if (actPOItem==null) return false;
    if (name==null) name = DEFAULT_NAME;
    actPOItem.name = name;
    setActualName(name);
    err.info("Ukladam nastaveni  :  "+name);
    log.debug("* PersonalOptions storeActualOptions   ukladam nastaveni :  "+name);
    
    String storable = createStorableString(name);
    if (name.equals(DEFAULT_NAME)) store(resName,storable);
    store(name,storable);
    return true;
  }
  /**
   * Saving takes three database calls in order: one returns a storage ID for the session and name,
   * the bag text is written into that storage row, and a last call binds the set name to the ID.
   * The default name is sent as SQL null.
   */
  private static void store(String name, String prefs) {
    err.info("Ukladam prefs: "+name);
    params.setString("prefs", prefs);
    if (name.trim().equals(DEFAULT_NAME)) {
      params.setAssignedNull("name");
    }
    else  params.setString("name", name);
    FioProcedure idProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_get_prefs_storage @seskey=:seskey", params);
    idProcedure.execute();
    idProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    params.setLong("ID",idProcedure.getLong("ID_prefs_storage"));

    FioProcedure storeProcedure = FioProcedureManager.get().newFioProcedure("update fioowner.tmp_prefs_bag set prefs_bag=:prefs where ID_prefs_storage=:ID",params);
    storeProcedure.execute();
    storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);

    FioProcedure confirmProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_set_prefs_bag @seskey=:seskey, @pref_name=:name, @ID_prefs_storage=:ID",params);
    confirmProcedure.execute(); 
    confirmProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);    
  }
  /**
   * Copies the selected table and frame options under the new name before selecting it, so the
   * saved set starts from what is on screen now.
   */
  private static void setActualName(String name) {
    if (name==null) return;    
    actPOItem = new POItem(name,true);
    userOptions.put(name,actPOItem);
    tableOptManager.copySelectedOptions(name);
    tableOptManager.selectOptions(name);
    frameOptManager.copySelectedOptions(name);
    frameOptManager.selectOptions(name);
    PaletteOptions.setActualName(name);
  }
  
  public static void deleteOptions() {
    String name;
    // One slot is left out for DEFAULT_NAME when it is known, since the loop skips it and it cannot be deleted.
    String[] names = new String[userOptions.size()-(userOptions.containsKey(DEFAULT_NAME)?1:0)];
    int i=0;
    for (Iterator iter = userOptions.keySet().iterator(); iter.hasNext();) {
      name = iter.next().toString();
      if (name.equals(DEFAULT_NAME)) continue;
      names[i++] = name;
    }    
    // The user picks one name from the list; cancel or an empty choice returns before anything is
    // removed.
    name = FioMessage.showInputDialog(res.getString("s1616"),names);
    if (name==null || name.length()==0) return; 
    // The name is dropped from the list first, so it leaves the menu even if the database call
    // fails; a failure is only reported.
    if (userOptions.get(name) != null) userOptions.remove(name);
    
    try {
      params.setString("name",name);
      FioProcedure fp = FioProcedureManager.get().newFioProcedure("fioowner.aron_reset_prefs @seskey=:seskey,@pref_name=:name",params);
      fp.execute();
    } catch (Exception e) {
      err.message("Nepovedlo se smazat nastaveni "+name,e);
    }
  }
  /**
   * Rebuilds the menu of set names in sorted order, skipping the default. Items are added only
   * when more than one set is known, yet the separator is always added.
   */
  public static void fillMenu(JMenu menu) {
    // Listeners are detached before the items are removed.
    SwingUtils.removeFromPersonalListeners(menu,true);
    menu.removeAll();
    String[] name = userOptions.keySet().toArray(new String[userOptions.size()]);
    Arrays.sort(name);
    for (int i=0; i<name.length; i++) {
      if (name[i].equals(DEFAULT_NAME)) continue;
      FioMenuItem menuItem = new FioMenuItem(name[i],-1);
      menuItem.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            menuActionPerformed(e);
          }
        }
      );
      if (userOptions.size()>1) menu.add(menuItem);
    }
    menu.addSeparator();
  }
  /**
   * The action command is used as the map key, so it must equal the name the item was built with;
   * a command not in the map leaves actPOItem null.
   */
  private static void menuActionPerformed(ActionEvent e) {
    actPOItem = userOptions.get(e.getActionCommand());
    changeOptions(actPOItem.name);
  }
  /**
   * Fetches the stored bag of one set and applies every section of it; the default name is again
   * sent as SQL null.
   */
  public static void loadOptions(String name) {
    if (name.equals(DEFAULT_NAME)) {
      params.setAssignedNull("name");
    }
    else params.setString("name", name);
    FioProcedure loadProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_get_prefs_bag @seskey=:seskey,@pref_name=:name", params);
    loadProcedure.setColumns(new Column[] {
      new FioColumn("prefs_bag",16),
    });
    err.info("Nahravam nastaveni: "+params);

    loadProcedure.execute();
    loadProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);

    err.info("Nastaveni nahrano");

    sendsNewOptions(name,loadProcedure.getString("prefs_bag"),true,0);
  }
  /**
   * Takes over another user's stored bag under the name prefixed with FRGN_, so it cannot
   * overwrite a set of the same name. It is applied with all set to false, so only table, frame,
   * palette and database properties are used, and it is not added to userOptions, so it never
   * appears in the menu.
   */
  public static void setForeignOptions(long idUser, String name) {
    err.info("prevzit cizi nastaveni: id="+idUser+" name="+name);
    
    log.debug("* PersonalOptions setForeignOptions  prevzit cizi nastaveni: id="+idUser+" name="+name);
    
    params.setLong("ID",idUser);
    
    FioProcedure loadProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_get_other_prefs_bag @seskey=:seskey, @suid_src=:ID",params);
    loadProcedure.execute();
    loadProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);


    String frgnName = FOREIGN_OPTIONS_PREFIX+name;
    
    sendsNewOptions(frgnName,loadProcedure.getString("prefs_bag"),false,0);
    frameOptManager.selectOptions(frgnName);
    tableOptManager.selectOptions(frgnName);
    PaletteOptions.setActualOptions(frgnName);
    if (AronFrame.hasInstance() && User.isFlgDevel())
      AronFrame.getInstance().setDevelMimicry();

    optionsChanged(PersonalOptionsListener.ALL);
    
    err.info("cizi nastaveni: (id="+idUser+" name="+name+") prevzado");
    log.debug("* PersonalOptions setForeignOptions  cizi nastaveni: (id="+idUser+" name="+name+") prevzado");
  }
  /**
   * Applies a bag saved by storeActualToFile under FILE_ plus the file name without its last
   * extension; "my.opts.txt" becomes "FILE_my.opts". A cancelled dialog changes nothing.
   */
  public static void setFromFileOptions() {
    log.debug("* PersonalOptions setFromFileOptions");
    SettingsFileUtility sfu = SettingsFileUtility.getInstance();
    File settingsFile = sfu.showFileDialog("Aron", 0);
    if (settingsFile==null) return;
    String prefs = sfu.load(settingsFile);
    String fName = FILE_FOREIGN_OPTIONS_PREFIX+settingsFile.getName();
    if (fName.contains("."))  fName = fName.substring(0,fName.lastIndexOf("."));
    sendsNewOptions(fName,prefs,true,0);
    selectNewOptions(fName);
    optionsChanged(PersonalOptionsListener.ALL);
    log.debug("* PersonalOptions setForeignOptions  nastaveni ze souboru "+settingsFile.getName()+" nacteno");
    return;
  }
  /**
   * Copies only another user's table section, the first '\b' token of the bag, onto this one table
   * in the selected options. The table is reset even when reading fails, so it redraws with
   * whatever options it now has.
   */
  public static void setTableByForeign(FdbTable table, long idUser) {
    err.info("  vzit nastaveni tabulky "+table.getTableName()+" od uzivatele s id="+idUser);
    params.setLong("ID",idUser);
    FioProcedure loadProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_get_other_prefs_bag @seskey=:seskey, @suid_src=:ID",params);
    loadProcedure.execute();
    loadProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    try {
      StringTokenizer st = new StringTokenizer(loadProcedure.getString("prefs_bag"), "\b");
      String foreignTabOpts = st.nextToken();
      tableOptManager.getSelectedOptions().modifyTable(table.getTableName(), foreignTabOpts);
    } catch (Exception e) {
      log.info(" setTableByForeign  nepovedlo se nacist cizi nastaveni="+idUser, e);
      err.message("nepovedlo se nacist cizi nastaveni tabulky",e);
    }
    table.reset();
  }
  /**
   * Same as the overload above, for the other table class, keyed by its component name.
   */
  public static void setTableByForeign(FTable table, long idUser) {
    err.info("  vzit nastaveni tabulky "+table.getName()+" od uzivatele s id="+idUser);
    params.setLong("ID",idUser);
    FioProcedure loadProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_get_other_prefs_bag @seskey=:seskey, @suid_src=:ID",params);
    loadProcedure.execute();
    loadProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    try {
      StringTokenizer st = new StringTokenizer(loadProcedure.getString("prefs_bag"), "\b");
      String foreignTabOpts = st.nextToken();
      tableOptManager.getSelectedOptions().modifyTable(table.getName(), foreignTabOpts);
    } catch (Exception e) {
      log.info(" setTableByForeign  nepovedlo se nacist cizi nastaveni="+idUser, e);
      err.message("nepovedlo se nacist cizi nastaveni tabulky",e);
    }
    table.resetTableSettingsWithOptions();
  }
  /**
   * Splits a bag on '\b' and drops each token's first character, the '%' marker. Each section has
   * its own try, so a bad section is reported while the following ones are still read. With all
   * false, the toolbar, history and startup tokens are skipped and only database properties are
   * taken from the rest.
   */
  private static void sendsNewOptions(String name, String prefs, boolean all, int connectionType) {    
    err.info("Nahrano nastaveni: "+name);
    
    String sopts;
    // StringTokenizer skips empty tokens, which is why each section keeps its '%' even when its
    // payload is empty: "%\b" still yields one token, "%", which becomes "".
    StringTokenizer st = new StringTokenizer(prefs, "\b");
    try {
      try { 
        sopts = st.nextToken().substring(1);
        log.debug("* PersonalOptions  >>>> TableOptions ("+name+") : "+sopts);
        tableOptManager.putOptions(new TableOptions(name,sopts));
      } catch (Exception e) {err.message("Nepovedlo se nacist TableOptions u "+name, e);}      
      try { 
        sopts = st.nextToken().substring(1);
        log.debug("* PersonalOptions  >>>> FrameOptions ("+name+") : "+sopts);
        frameOptManager.putOptions(new FrameOptions(name,sopts));        
      } catch (Exception e) {err.message("Nepovedlo se nacist FrameOptions u "+name, e);}      
      try { 
        sopts = st.nextToken().substring(1);
        log.debug("* PersonalOptions  >>>> PaletteOptions ("+name+") : "+sopts);
        PaletteOptions.setOptions(name,sopts);        
      } catch (Exception e) {err.message("Nepovedlo se nacist PaletteOptions u "+name, e);}      
      // Bags holding only the three short sections stop here.
      if (st.hasMoreElements()) {
        if (all) {
          try { 
            sopts = st.nextToken().substring(1);
            log.debug("* PersonalOptions  >>>> ToolBarOptions ("+name+") : "+sopts);
            ToolBarOptions.setOptions(name,sopts);        
          } catch (Exception e) {err.message("Nepovedlo se nacist ToolBarOptions u "+name, e);}      
          try { 
            sopts = st.nextToken().substring(1);
            log.debug("* PersonalOptions  >>>> HistoryOptions ("+name+") : "+sopts);
            HistoryOptions.setOptions(name,sopts);        
          } catch (Exception e) {err.message("Nepovedlo se nacist HistoryOptions u "+name, e);}      
          try { 
            sopts = st.nextToken().substring(1);
            log.debug("* PersonalOptions  >>>> StartUpOptions ("+name+") : "+sopts);
            startUpOptManager.setSelectedOptions(new StartUpOptions(name,sopts));       
          } catch (Exception e) {err.message("Nepovedlo se nacist StartUpOptions u "+name, e);}      
          try { 
            sopts = st.nextToken().substring(1);
            log.debug("* PersonalOptions  >>>> DbPropertiesOptions ("+name+") : "+sopts);
            DbPropertiesOptions.setOptions(name,sopts);       
          } catch (Exception e) {err.message("Nepovedlo se nacist DbPropertiesOptions u "+name, e);}      
          
          // Favourites and form parameters are optional, so a bag that ends after database
          // properties is still accepted.
          if (st.hasMoreElements()) {
            sopts = st.nextToken().substring(1);
            log.debug("* PersonalOptions  >>>> FavouriteOptions ("+name+") : "+sopts);
            FavouriteOptions.setOptions(sopts);
          }
          if (st.hasMoreElements()) {
            sopts = st.nextToken().substring(1);
            log.debug("* PersonalOptions  >>>> FormParOptions ("+name+") : "+sopts);
            FormParOptions.parse(sopts);
          }
        }
        else { 
          // skip toolbar, history and startup parts
          st.nextElement();
          st.nextElement();
          st.nextElement();
          sopts = st.nextToken().substring(1);
          log.debug("* PersonalOptions  >>>> DbPropertiesOptions ("+name+") : "+sopts);
          DbPropertiesOptions.setOptions(name,sopts);       
        }
      }      
    } catch (Exception e) {err.message("Nepovedlo se nacist options "+name, e);}      
  }
  /**
   * Converts options kept as typed rows into one bag: it builds the same layout as
   * createStorableString, with an empty favourites section, resets the stored set of that name and
   * saves the bag in its place.
   */
  private static void reStore(long id, String name) {
    FStringBuilder sb = new FStringBuilder();
    sb.append('%').append(loadOptions(id,TYPE_TABLE)).append('\b'); 
    sb.append('%').append(loadOptions(id,TYPE_FRAME)).append('\b');
    sb.append('%').append(loadOptions(id,TYPE_PALETTE)).append('\b');
    if (name.equals(DEFAULT_NAME)) {
      sb.append('%').append(loadOptions(id,TYPE_TOOLBAR)).append('\b');
      sb.append('%').append(loadOptions(id,TYPE_HISTORY)).append('\b');
      sb.append('%').append(loadOptions(id,TYPE_STARTUP)).append('\b');
      sb.append('%').append(loadOptions(id,TYPE_PROPERTIES)).append('\b');
      sb.append('%').append('\b');
      sb.append('%').append(loadOptions(id,TYPE_FORM_PARAMS)).append('\b');
    }
    params.setString("name",name);
    FioProcedure fp = FioProcedureManager.get().newFioProcedure("fioowner.aron_reset_prefs @seskey=:seskey,@pref_name=:name",params);
    fp.execute();
    fp.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    
    if (sb.toString().trim().length()==0) return;
    store(name,sb.toString());
  }
  /**
   * Joins columns pref01 to pref06 of every returned row, in order, into one string; null columns
   * are skipped and an empty result gives "".
   */
  private static String loadOptions(long id, int type) {
    String text;
    FStringBuilder sb = new FStringBuilder();
    FioProcedure fp = 
      FioProcedureManager.get().newFioProcedure();
    fp.setProcedure("fioowner.aron_get_prefs "+
        "@seskey='"+seskey+"', "+
        "@ID_pref_name="+id+", "+
        "@PEN_pref_typ="+type);
    fp.execute();
    fp.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    if (fp.rowCount()>0) {
      do {
        if ( (text=fp.getString("pref01")) != null) sb.append(removeSE(text));
        if ( (text=fp.getString("pref02")) != null) sb.append(removeSE(text));
        if ( (text=fp.getString("pref03")) != null) sb.append(removeSE(text));
        if ( (text=fp.getString("pref04")) != null) sb.append(removeSE(text));
        if ( (text=fp.getString("pref05")) != null) sb.append(removeSE(text));
        if ( (text=fp.getString("pref06")) != null) sb.append(removeSE(text));
      } while (fp.next());
    }
    return sb.toString();    
  }
  /**
   * Strips one pair of enclosing '|' characters: "|abc|" becomes "abc" and "||" becomes "", while
   * a lone "|" or "|abc" is kept as it is.
   */
  private static String removeSE(String text) {
    if (text.length()>1 && text.charAt(0)==text.charAt(text.length()-1) && text.charAt(0)=='|') 
      return text.substring(1,text.length()-1);
    return text;
  }
  
  
  /**
   * Makes the named set current, loading it first if it has not been loaded yet: bagged sets are
   * read as a stored bag, others are built from typed rows. Selection and the listener call run
   * even for an unknown name, where actPOItem ends up null.
   */
  public static void changeOptions(String name) {
    actPOItem = userOptions.get(name);
    if (actPOItem!=null && !actPOItem.loaded) {
      if (actPOItem.bagged)
        loadOptions(name);
      else {
        FStringBuilder sb = new FStringBuilder();
        sb.append('%').append(loadOptions(actPOItem.id,TYPE_TABLE)).append('\b'); 
        sb.append('%').append(loadOptions(actPOItem.id,TYPE_FRAME)).append('\b');
        sb.append('%').append(loadOptions(actPOItem.id,TYPE_PALETTE)).append('\b');
        if (name.equals(DEFAULT_NAME)) {
          sb.append('%').append(loadOptions(actPOItem.id,TYPE_TOOLBAR)).append('\b');
          sb.append('%').append(loadOptions(actPOItem.id,TYPE_HISTORY)).append('\b');
          sb.append('%').append(loadOptions(actPOItem.id,TYPE_STARTUP)).append('\b');
          sb.append('%').append(loadOptions(actPOItem.id,TYPE_PROPERTIES)).append('\b');
          sb.append('%').append(loadOptions(actPOItem.id,TYPE_FORM_PARAMS)).append('\b');
        }
        sendsNewOptions(name,sb.toString(),true,0);
      }
    }
    selectNewOptions(name);
    optionsChanged(PersonalOptionsListener.ALL);
  }
  /**
   * Order matters here: the managers and section classes select the name before startup frames
   * open and the startup dialog refreshes, so both see the new set.
   */
  private static void selectNewOptions(String name) {
    err.info("Nastavuji...."+name);
    tableOptManager.selectOptions(name);
    frameOptManager.selectOptions(name);
    PaletteOptions.setActualOptions(name);
    if (AronFrame.hasInstance() && User.isFlgDevel())
      AronFrame.getInstance().setDevelMimicry();
    ToolBarOptions.setActualOptions(name);
    HistoryOptions.setActualOptions(name);

    startUpOptManager.getSelectedOptions().openStartUpFrames();
    StartupDialog.getInstance().refresh();

    DbPropertiesOptions.setActualOptions(name);
    FavouriteOptions.setActualOptions();
  }

  /**
   * Tells every listener which kind of options changed; the count is read once before the loop.
   */
  public static void optionsChanged(int type) {
    for (int i = 0, n=listeners.size(); i<n; i++) {
      ((PersonalOptionsListener) listeners.get(i)).optionsChanged(type);
    }
  }
}
