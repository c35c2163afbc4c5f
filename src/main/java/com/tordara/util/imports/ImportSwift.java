/*
 * Imports files of SWIFT messages into a database through stored procedures, one database row set
 * per message. loadFile reads a file, or the first matching file in a folder, and splits the text
 * into messages. createInstanceSwift or createInstanceSwiftSE then picks a handler class by MT
 * type and calls its public store(). Every constructor first parses blocks 1 to 3 into header
 * parameters and inserts the header row, keeping the returned headerId. store() then writes the
 * done row from block 5 and a log row; once isError is set, the gated store helpers skip all later
 * procedure calls. The file is then moved to an ARCHIV folder or renamed to .err.
 */
package com.tordara.util.imports;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.dbtools.SeProcedure;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FioFileFilter;
import com.tordara.util.Utils;
import com.tordara.util.imports.se.ImportSwift012;
import com.tordara.util.imports.se.ImportSwift019;
import com.tordara.util.imports.se.ImportSwift202;
import com.tordara.util.imports.se.ImportSwift535;
import com.tordara.util.imports.se.ImportSwift536;
import com.tordara.util.imports.se.ImportSwift537;
import com.tordara.util.imports.se.ImportSwift564;
import com.tordara.util.imports.se.ImportSwift950;
import com.tordara.util.imports.swift.Swift;
import com.tordara.util.log.ErrHandler;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.sourceforge.wife.swift.model.SwiftMessage;
import net.sourceforge.wife.swift.parser.SwiftParser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSwift extends Swift {
	private static final Logger log = LoggerFactory.getLogger(ImportSwift.class);
	
  /**
   * Regex for the literal text "}${", the separator between messages in a file that starts with
   * "{". Splitting on it consumes the closing brace of one message and the opening brace of the
   * next.
   */
  private final static String token = "\\}\\$\\{";
  
  /**
   * Chooses which procedures the constructor configures and which label getNazevServeru writes to
   * the log row. The value 0, used for unknown types in createInstanceSwift, falls into the
   * default branches of both.
   */
  protected int typeInstance = 1;
  
  /**
   * Values accepted by typeInstance and mapped to a target system label by getNazevServeru;
   * TYPE_SE also swaps every procedure object for an SeProcedure.
   */
  public final static int TYPE_BS = 1;
  public final static int TYPE_DZ = 2;
  public final static int TYPE_SE = 3;
  public final static int TYPE_ES = 4;
  

  private static final int DEADLOCK_WAIT = 20; //Doba cekani pri zamku (deadlocku) v sec.
  
  protected String swift_way   = "";            // smer
  protected String swift_sender   = "";            // sender
  protected String swift_receiver     = "";     // receiver
  protected String swift_type = "";             // typ swift zpravy
  /**
   * Once true, every later store(procedure) and store(procedure, retColumn, setIds) call is
   * skipped, so one failure stops all further writes for this message.
   */
  protected boolean isError;
  
  private ImportSwiftDisplayDialog dialog;
  
  /**
   * Id returned by the header insert at the end of the constructor; it stays 0 when the insert is
   * skipped or returns no id. It is passed to the done row and, through setParamsTypeHeader, to
   * type-specific rows.
   */
  private long headerId;
  
  private String fileName;
    
  /**
   * Text written to popis_chyby in the log row when isError is set; showSQLError overwrites it
   * with the most recent SQL error.
   */
  protected String errorMessage;
  
  /**
   * Raw text of this message as cut from the file, written to orig_msg; showInfo sends an assigned
   * null when it was never set.
   */
  protected String originalPlainMessage;
  
  /**
   * Parameters of the header insert, filled by the constructor from blocks 1 to 3. paramsDone is
   * shared by the done procedure and the log procedure built in showInfo.
   */
  private FioParams paramsHeader = new FioParams();
  private FioParams paramsDone   = new FioParams();

  /**
   * Field initializers run after super(message) and before the constructor body, so each instance
   * starts with five fresh procedure objects. The TYPE_SE branch replaces all five with
   * SeProcedure objects.
   */
  private FioProcedure headerProcedure      = getFioProcedure();
  protected FioProcedure headerTypeProcedure = getFioProcedure();
  protected FioProcedure bodyProcedure      = getFioProcedure();
  protected FioProcedure endProcedure      	= getFioProcedure();
  protected FioProcedure doneProcedure      = getFioProcedure();
  
  /**
   * Static, so it is shared by all calls in the JVM. It holds the name of the last file loadFile
   * began to read, and a second file with the same name is archived without being imported.
   */
  private static String lastFILE="";
  
  /**
   * Sender codes for which an MT202 without tag 103 TGT is routed to the DzImportSwift202 classes
   * instead of the BsImportSwift202 classes.
   */
  private static String[] dzBic = new String[]{"TRGTXE3M","NBSBSKBX","NBSBSKB0","KREDBEBB","GIBACZPX"};
  
  /**
   * Import zpravy
   * @param message
   * @param dialog
   * @param fileName
   * @param typeInstance
   * @param idColumn
   */
  public ImportSwift(SwiftMessage message, ImportSwiftDisplayDialog dialog, String fileName, int typeInstance, String idColumn){
    super(message);
    
    // The message type as text; the static routers parse it to an int, so "012" selects case 12.
    swift_type = message.getType();
    
    if (swiftBlock1==null){
    	log.warn("swiftBlock1 = null !");
    }
    // Block 1 is app id (1 char), service id (2), logical terminal (12), session (4) and sequence
    // (6). For "F01ABCDEFGHXXXX1234567890" this gives receiver "ABCDEFGHXXXX".
    swift_receiver  =  swiftBlock1.getBlockValue().substring(3, 15);
    swift_way =  swiftBlock2.getBlockValue().substring(0, 1);
    if (swift_way.equalsIgnoreCase("I")) swift_sender = swiftBlock2.getBlockValue().substring(4, 16); // Direction 'I'nput
      else if (swift_way.equalsIgnoreCase("O")) swift_sender = swiftBlock2.getBlockValue().substring(14, 36); // Direction 'O'utput
    
    this.fileName = fileName;
    this.dialog = dialog;
    this.typeInstance = typeInstance;
    this.idColumn = idColumn;

    // Column names must match the named :parameters in the header procedure strings below; the
    // INT_ prefix marks the two integer columns set with setInt.
    paramsHeader.setColumns(new Column[]{
    		new FioColumn("bhb_app_id"),
    		new FioColumn("bhb_service_id"), 
    		new FioColumn("bhb_logical_terminal"),
    		new FioColumn("INT_bhb_session_nr"),
    		new FioColumn("INT_bhb_seq_nr"),
    		new FioColumn("ahb_smer"),
    		new FioColumn("ahb_message_type"),
    		new FioColumn("ahb_sender_time"),
    		new FioColumn("ahb_mir"),
    		new FioColumn("ahb_reciever_time"),
    		new FioColumn("ahb_message_priority"),
    		new FioColumn("uhb_opt_bank_prio_code"),
    		new FioColumn("uhb_y_cp_info"),
    		new FioColumn("uhb_mur"),
    		new FioColumn("uhb_addr_info"),
    		new FioColumn("uhb_validation_flg"),
    		new FioColumn("bhb_block_id"),
    		new FioColumn("ahb_block_id"),
    		new FioColumn("uhb_block_id"),
    		new FioColumn("nazev_souboru")
    });    
    
    // One object serves two procedures: the done procedure reads the trl_ columns and the id, and
    // the log procedure in showInfo reads the rest.
    paramsDone.setColumns(new Column[]{
    		new FioColumn("ID_swift_message_header"),
    		new FioColumn("trl_mac"), //END Block5
    		new FioColumn("trl_chk"),
    		new FioColumn("trl_pde"),
    		new FioColumn("trl_pdm"),
    		new FioColumn("trl_dlm"),
    		new FioColumn("trl_block_id"),
    		new FioColumn("nazev_souboru"),
    		new FioColumn("system_cil"),
    		new FioColumn("mir"),
    		new FioColumn("stav_importu"),
    		new FioColumn("popis_chyby"),
    		new FioColumn("mt_typ"),        
    		new FioColumn("bic_receiver"),  
    		new FioColumn("orig_msg")  
    });
    
    // paramsTypeHeader is inherited from Swift; its three columns are filled later by
    // setParamsTypeHeader for type-specific header procedures.
    paramsTypeHeader.setColumns(new Column[]{
    		new FioColumn("ID_swift_message_header"), 
    		new FioColumn("sender"), 
    		new FioColumn("reciever")
    });
    
    /*
     * Nastaveni hodnot headeru
     */
    try {
      // Each block is read only when present, so a missing block leaves its parameters unset
      // instead of failing.
      if (swiftBlock1!=null){
        String swift_header = swiftBlock1.getBlockValue(); // Basic Header Block - BHB
        paramsHeader.setString("nazev_souboru", fileName);
        paramsHeader.setString("bhb_block_id", "1");
        paramsHeader.setString("bhb_app_id", swift_header.substring(0, 1));
        paramsHeader.setString("bhb_service_id", swift_header.substring(1, 3));
        paramsHeader.setString("bhb_logical_terminal", swift_receiver);
        // Integer.parseInt throws NumberFormatException on non-digits; the catch below turns that
        // into isError, and the header insert at the end is then skipped.
        paramsHeader.setInt("INT_bhb_session_nr", Integer.parseInt(swift_header.substring(15, 19)));
        paramsHeader.setInt("INT_bhb_seq_nr", Integer.parseInt(swift_header.substring(19)));
      }
      if (swiftBlock2!=null){
        String swift_header = swiftBlock2.getBlockValue(); // Application Header Block - AHB
        paramsHeader.setString("ahb_block_id", "2");
        paramsHeader.setString("ahb_smer", swift_way);
        paramsHeader.setString("ahb_message_type", "" + swift_type);
        // These offsets follow the output layout of block 2: input time 4 to 8, the 28-character
        // MIR 8 to 36, and output date and time 36 to 46.
        paramsHeader.setString("ahb_sender_time", swift_header.substring(4, 8)); 
        paramsHeader.setString("ahb_mir", swift_header.substring(8, 36));
        paramsHeader.setString("ahb_reciever_time", swift_header.substring(36, 46));
        // The priority is optional, so it is read only when block 2 is longer than the 46
        // characters before it.
        if (swift_header.length() > 46) paramsHeader.setString("ahb_message_priority", swift_header.substring(46, 47));
      }
      // Block 3 tags: 103 service code, 113 banking priority, 108 user reference, 115 addressee
      // information, 119 validation flag.
      if (swiftBlock3!=null){
        //nastaveni parametru header pro user header block - UHB
        paramsHeader.setString("uhb_block_id", "3");
        paramsHeader.setString("uhb_y_cp_info", swiftBlock3.getTagValue("103"));
        paramsHeader.setString("uhb_opt_bank_prio_code", swiftBlock3.getTagValue("113"));
        paramsHeader.setString("uhb_mur", swiftBlock3.getTagValue("108"));
        paramsHeader.setString("uhb_addr_info", swiftBlock3.getTagValue("115"));
        paramsHeader.setString("uhb_validation_flg", swiftBlock3.getTagValue("119"));
      }
    } catch (Exception e) {
    	// Header parse errors do not throw out of the constructor. The object is still built with
    	// isError set, so the static routers still call store() and a log row can record the
    	// failure.
    	dialog.appendError("Chyba pri parsovani hlavicky Swiftu: "+e.getLocalizedMessage());
    	errorMessage = "Chyba pri parsovani hlavicky Swiftu: "+e.getLocalizedMessage();
    	isError = true;
    	err.message(ErrHandler.MES_BAD_PARAM, e);
    }
    
    /*
     * Vyber procedur podle typu instance
     */
    switch (typeInstance){
	 	// TYPE_DZ uses the ardz procedures on the same parameter objects; the other three
	 	// procedure objects keep their field-initializer values.
	 	case TYPE_DZ:
		    headerProcedure.setProcedure("fioowner.ardz_swift_message_header_add @seskey=:seskey,@bhb_block_id=:bhb_block_id,@bhb_app_id=:bhb_app_id,@bhb_service_id=:bhb_service_id,@bhb_logical_terminal=:bhb_logical_terminal,@INT_bhb_session_nr=:INT_bhb_session_nr,@INT_bhb_seq_nr=:INT_bhb_seq_nr,@ahb_block_id=:ahb_block_id,@ahb_smer=:ahb_smer,@ahb_message_type=:ahb_message_type,@ahb_sender_time=:ahb_sender_time,@ahb_mir=:ahb_mir,@ahb_reciever_time=:ahb_reciever_time,@ahb_message_priority=:ahb_message_priority,@uhb_block_id=:uhb_block_id,@uhb_opt_bank_prio_code=:uhb_opt_bank_prio_code,@uhb_y_cp_info=:uhb_y_cp_info,@uhb_mur=:uhb_mur,@uhb_addr_info=:uhb_addr_info,@uhb_validation_flg=:uhb_validation_flg,@nazev_souboru=:nazev_souboru", paramsHeader);
		    doneProcedure.setProcedure("fioowner.ardz_swift_message_header_done @seskey=:seskey,@ID_swift_message_header=:ID_swift_message_header,@trl_block_id=:trl_block_id,@trl_mac=:trl_mac,@trl_chk=:trl_chk,@trl_pde=:trl_pde,@trl_pdm=:trl_pdm,@trl_dlm=:trl_dlm", paramsDone);
	    break;
	    
		// The SE procedures take no @seskey parameter. Only the header and done procedures get a
		// query here; the three others are new, empty SeProcedure objects.
		case TYPE_SE:
		    headerProcedure = getSeProcedure();
		    headerProcedure.setProcedure("dbo.swift_message_header_add "+
		    		"@bhb_block_id=:bhb_block_id,"+
		    		"@bhb_app_id=:bhb_app_id,"+
		    		"@bhb_service_id=:bhb_service_id,"+
		    		"@bhb_logical_terminal=:bhb_logical_terminal,"+
		    		"@INT_bhb_session_nr=:INT_bhb_session_nr,"+
		    		"@INT_bhb_seq_nr=:INT_bhb_seq_nr,"+
		    		"@ahb_block_id=:ahb_block_id,"+
		    		"@ahb_smer=:ahb_smer,"+
		    		"@ahb_message_type=:ahb_message_type,"+
		    		"@ahb_sender_time=:ahb_sender_time,"+
		    		"@ahb_mir=:ahb_mir,"+
		    		"@ahb_reciever_time=:ahb_reciever_time,"+
		    		"@ahb_message_priority=:ahb_message_priority,"+
		    		"@uhb_block_id=:uhb_block_id,"+
		    		"@uhb_opt_bank_prio_code=:uhb_opt_bank_prio_code,"+
		    		"@uhb_y_cp_info=:uhb_y_cp_info,"+
		    		"@uhb_mur=:uhb_mur,"+
		    		"@uhb_addr_info=:uhb_addr_info,"+
		    		"@uhb_validation_flg=:uhb_validation_flg,"+
		    		"@nazev_souboru=:nazev_souboru", paramsHeader);
		    doneProcedure = getSeProcedure();
		    doneProcedure.setProcedure("dbo.swift_message_header_done "+
		    		"@ID_swift_message_header=:ID_swift_message_header,"+
		    		"@trl_block_id=:trl_block_id,"+
		    		"@trl_mac=:trl_mac,"+
		    		"@trl_chk=:trl_chk,"+
		    		"@trl_pde=:trl_pde,"+
		    		"@trl_pdm=:trl_pdm,"+
		    		"@trl_dlm=:trl_dlm", paramsDone);
		    // These are replaced so that every procedure of an SE import is an SeProcedure.
		    headerTypeProcedure = getSeProcedure();
		    bodyProcedure = getSeProcedure();
		    endProcedure = getSeProcedure();
	    break;

	 // Default covers TYPE_BS, TYPE_ES and 0. The aron done procedure passes trl_block_id as the
	 // literal '5' instead of a parameter.
	 default:
	    headerProcedure.setProcedure("fioowner.aron_swift_message_header_add @seskey=:seskey,@bhb_block_id=:bhb_block_id,@bhb_app_id=:bhb_app_id,@bhb_service_id=:bhb_service_id,@bhb_logical_terminal=:bhb_logical_terminal,@INT_bhb_session_nr=:INT_bhb_session_nr,@INT_bhb_seq_nr=:INT_bhb_seq_nr,@ahb_block_id=:ahb_block_id,@ahb_smer=:ahb_smer,@ahb_message_type=:ahb_message_type,@ahb_sender_time=:ahb_sender_time,@ahb_mir=:ahb_mir,@ahb_reciever_time=:ahb_reciever_time,@ahb_message_priority=:ahb_message_priority,@uhb_block_id=:uhb_block_id,@uhb_opt_bank_prio_code=:uhb_opt_bank_prio_code,@uhb_y_cp_info=:uhb_y_cp_info,@uhb_mur=:uhb_mur,@uhb_addr_info=:uhb_addr_info,@uhb_validation_flg=:uhb_validation_flg,@nazev_souboru=:nazev_souboru", paramsHeader);
	    doneProcedure.setProcedure("fioowner.aron_swift_message_header_done @seskey=:seskey,@ID_swift_message_header=:ID_swift_message_header,@trl_block_id='5',@trl_mac=:trl_mac,@trl_chk=:trl_chk,@trl_pde=:trl_pde,@trl_pdm=:trl_pdm,@trl_dlm=:trl_dlm", paramsDone);
    }
    // Constructing any instance inserts the header row at once, unless parsing the header failed.
    // This happens before subclass constructors run and before a caller can set isError. It
    // returns 0 when the insert yields no id.
    headerId = store(headerProcedure, "ID_swift_message_header", false);
  }
  
  
  
  /**
   * Nacteni souboru nebo slozky se Swiftovymi zpravami
   * @param file
   */

  public static void loadFile(File file, final ImportSwiftDisplayDialog dialog, int typeImport){
    // For a folder, the first regular file in sorted order is handed to importFile (which calls
    // back into loadFile) and the loop stops. The folder itself is never archived.
    if (file.isDirectory()){ // Slozka
      /*
       * Ze slozky se zpracuje jen jeden soubor
       */
      File[] files = file.listFiles(new FioFileFilter(new String[]{"MSG", "ISO"}));// neprohledavat podadresare
      // Sorting makes the choice of file repeatable, e.g. A.MSG is taken before B.MSG.
      Arrays.sort(files);
      for (int i=0; i < files.length; i++){
        if (files[i].isFile()){
          importFile(files[i], dialog, typeImport);
          break;
        } else {
          // Non-file entries are skipped until the dialog stops running.
          if (!dialog.isRunning()) break;
        }    
      }
      return;
    } else { // Soubor
    	// A file whose name matches the previous call is not parsed again; it only goes to archiv.
    	if (file.getName().equals(lastFILE)) {
    		dialog.appendText(res.getString("s8783") + ": " + file.getName());
    		//Zrusit a presunout do Archivu
    		archiv(file, dialog);
    		return;
    	}
    	// Recorded before reading, so a read that fails still blocks the next file of that name.
    	lastFILE=file.getName();
    	// Polls every 500 ms until the file can be read, with no upper limit; an interrupt is
    	// ignored and the polling goes on.
    	do{
    		try {Thread.sleep(500); } catch (InterruptedException ie) {}
    	} while (!file.canRead());
        LineFileReader lfr =  new LineFileReader(file);
        FStringBuilder sb = new FStringBuilder();
        try {
	    	String line;
			while ((line = lfr.readLine()) != null) {
			  sb.append(line+"\n");
			}
      // A leading "{" marks a file of one or more braced messages joined by the separator. Any
      // other start is parsed as one message whose further messages are found in the parser's
      // unparsed texts.
      if (sb.toString().startsWith("{")){
        // BEZNY SOUBOR
          log.info("Bezny soubor");
          // For "{A}${B}" this yields "{A" and "B}" (plus the trailing newline), so only the first
          // piece keeps its opening brace.
          String[] messages = sb.toString().split(ImportSwift.token);

          dialog.appendText(res.getString("s8784") + " " + file.getName() + ", " + res.getString("s11317") + ": " + messages.length);
          err.info(res.getString("s8784") + " " + file.getName() + ", " + res.getString("s11317") + ": " + messages.length);
          for (int i=0; i< messages.length; i++) {
            String origMsg = messages[i];
            SwiftMessage m;
            // The leading "{" of the first piece is removed so every piece reaches the parser in
            // the same form as the later ones.
            if (messages[i].startsWith("{")){
                    m = new SwiftParser(messages[i].substring(1)).message();
          	} else {
                    m = new SwiftParser(messages[i]).message();
                }
	        if (typeImport==TYPE_SE){
                createInstanceSwiftSE(m, dialog, lfr.getFileName(), origMsg);
              } else {
                createInstanceSwift(m, dialog, lfr.getFileName(), origMsg);        
              }
          }            
      } else {
        // CLEARSTREAM SOUBOR
          log.info("CLEARSTREAM soubor");
          // Here the whole file text becomes the stored original message of the main message.
          String origMsg = sb.toString();
          SwiftMessage swm = new SwiftParser(origMsg).message();
          dialog.appendText(res.getString("s8784") + " " + file.getName() + ", " + res.getString("s11313") + ": MT"+swm.getType());
          err.info(res.getString("s8784") + " " + file.getName() + ", " + res.getString("s11313") + ": MT"+swm.getType());
          
          if (typeImport==TYPE_SE){
            createInstanceSwiftSE(swm, dialog, lfr.getFileName(), origMsg);
          } else {
            createInstanceSwift(swm, dialog, lfr.getFileName(), origMsg);
          }
          dialog.appendText(res.getString("s11314") + ": " + swm.getUnparsedTextsSize());

	      // Unparsed texts that the parser reports as messages are routed like the main message,
	      // each with its own text as the stored original.
	      for (int i=0; i<swm.getUnparsedTextsSize(); i++){
	        if (swm.unparsedTextIsMessage(i)){
	        	log.debug("swm.unparsedTextIsMessage(" + i + ")");
	          if (typeImport==TYPE_SE)
	            createInstanceSwiftSE(swm.unparsedTextGetAsMessage(i), dialog, lfr.getFileName(), swm.unparsedTextGetText(i));
	          else 
	            createInstanceSwift(swm.unparsedTextGetAsMessage(i), dialog, lfr.getFileName(), swm.unparsedTextGetText(i));
  	      }
	      }
        
        
      }
      } catch (IOException ioe) {
    	  log.warn(ioe.getMessage(), ioe);
    	  err.message(res.getString("s7037"));
    	  dialog.appendText("Chyba pri nacteni souboru: " + file.getName()) ;
      } finally {
    	  try { lfr.close(); } catch (Exception ce) { log.warn(ce.getMessage(), ce); }
      }
    }
    // Reached after a successful read and after an IOException alike, so every processed file is
    // moved out of the input folder.
    archiv(file, dialog);
  }

  
  
  /**
   * Nacteni souboru
   * @param file
   * @param dialog
   */
  public static void importFile(File file, final ImportSwiftDisplayDialog dialog, int typeImport){
    // Only delegates; the folder branch of loadFile calls this for the chosen file.
    loadFile(file, dialog, typeImport);
  }
  /**
   * Import Swiftu do SE
   * @param file
   * @param dialog
   */
  public static void importFileToSE(File file, final ImportSwiftDisplayDialog dialog){
    // Fixes the import type to TYPE_SE, so messages go through createInstanceSwiftSE.
    loadFile(file, dialog, ImportSwift.TYPE_SE);
  }
  
  /**
   * Presun souboru do archivu, pri neuspechu prejmenovani na .err
   * @param file
   */
  private static void archiv(File file, ImportSwiftDisplayDialog dialog) {
    // Waits up to DEADLOCK_WAIT seconds for the file to become writable before moving it.
    int waited = 0;
    // Up to DEADLOCK_WAIT seconds: 40 polls of 500 ms. On interrupt the flag is set again and the
    // wait ends at once.
    do{
    	try {Thread.sleep(500); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); break; }
    	waited += 500;
    } while (!file.canWrite() && waited < DEADLOCK_WAIT * 1000);
    // The target is an ARCHIV subfolder of the file's own folder. renameTo returns false on
    // failure instead of throwing, which selects the .err branch.
    if (file.renameTo(new File(file.getParent() + File.separator + "ARCHIV" + File.separator + file.getName()))){
      dialog.appendText(res.getString("s2538") + " " + file.getName() + " " + res.getString("s7710"));
    } else {
      dialog.appendError(res.getString("s2538") + " " + file.getName() + " " + res.getString("s2539") + "\n" + res.getString("s2551"));
      // Cuts the name at the first dot: "a.b.MSG" becomes "a.err" and "NOEXT" becomes "NOEXT.err".
      // The result of this second rename is not checked.
      int dot = file.getName().indexOf(".");
      file.renameTo(new File(file.getParent()+File.separator+(dot < 0 ? file.getName() : file.getName().substring(0, dot))+".err"));
    }
  }

  
  /**
   * Tvorba zaznamu pro SE
   */
  private static void createInstanceSwiftSE(SwiftMessage message, final ImportSwiftDisplayDialog dialog, String fileName, String originalMsg){
	  log.debug("originalMsg = " + originalMsg);
	  try {
		  dialog.appendText(res.getString("s11316") + ": MT"+message.getType());
	      ImportSwift importer=null;
	      boolean unknownMessage = false;
	      // parseInt throws on a non-numeric type; the catch below reports it in the dialog, and
	      // the message gets no instance, so no header row and no log row.
	      switch (Integer.parseInt(message.getType())){
	          case 12: importer =  new ImportSwift012(message, dialog, fileName); break;
	          case 19: importer =  new ImportSwift019(message, dialog, fileName); break;
	
	          // These types are left with a null importer and skipped; their constructor never
	          // runs, so they produce no header row.
	          case 103: 
	          case 320: 
	          case 940: 
	          	  break;
	                    
	          case 202: importer =  new ImportSwift202(message, dialog, fileName); break;
	          case 535: importer =  new ImportSwift535(message, dialog, fileName); break;
	          case 536: importer =  new ImportSwift536(message, dialog, fileName); break;
	          case 537: importer =  new ImportSwift537(message, dialog, fileName); break;
	          case 564: importer =  new ImportSwift564(message, dialog, fileName); break;
	          case 950: importer =  new ImportSwift950(message, dialog, fileName); break;

	          // Unknown types still get a base instance, whose constructor inserts the header
	          // before isError is set. Because typeInstance is TYPE_SE, store() then skips both
	          // the done row and the log row.
	          default:
	        	  importer =  new ImportSwift(message, dialog, fileName, TYPE_SE, "");
	        	  importer.isError = true;
	        	  importer.errorMessage = res.getString("s7958");
	        	  unknownMessage = true;
	        	  break;
	
	      }
	      // Tyto typy zprav se do SE neimportuji
	      if (importer == null) return;
	      // The original text must be set before store(), because showInfo reads it while filling
	      // orig_msg.
	      importer.setOriginalPlainMessage(originalMsg);
	      importer.store();
	      if (unknownMessage){
	    	  dialog.appendError("MT" + message.getType() + " - " + res.getString("s138") + " -> " + importer.getParamsHeader("ahb_mir") + importer.getParamsHeader("ahb_reciever_time") + " => MT" + message.getType() + " Aron neumi");
	      }
	    } catch (Exception e) {
	    	log.warn(e.getMessage(), e);
    		dialog.appendError("Chyba pri parsovani Swiftu: "+e.getLocalizedMessage());
    		err.message("Chyba pri parsovani Swiftu do SE", e);
	    }
	  }

  /**
   * Tvorba zaznamu pro Aron
   * @param message
   */
  private static void createInstanceSwift(SwiftMessage message, final ImportSwiftDisplayDialog dialog, String fileName, String originalMsg){
	  log.debug("originalMsg = " + originalMsg);
	  dialog.appendText(res.getString("s11315") + ": MT"+message.getType());
	  err.info(res.getString("s11315") + ": MT"+message.getType());
	  try {
		  boolean target = false;
		  boolean stp = false;
		  boolean cov = false;
		  String sender = "";

		  if (message.getBlock2() != null) {
			  // Characters 14 to 22 of an output block 2 are the first eight characters of the
			  // sender's logical terminal, which are compared with dzBic and the fixed sender
			  // codes below.
			  sender = message.getBlock2().getBlockValue().substring(14, 22);
		  }
		  
		  if (message.getBlock3() != null) {
			  // Null checks come first because getTagValue is called on possibly absent tags.
			  // target, stp and cov stay false when block 3 or the tag is missing.
			  if (message.getBlock3().getTagValue("103")!=null) target = (message.getBlock3().getTagValue("103").equals("TGT")); 
			  if (message.getBlock3().getTagValue("119")!=null) {
				  stp = (message.getBlock3().getTagValue("119").equals("STP")); 
				  cov = (message.getBlock3().getTagValue("119").equals("COV")); 
				  }
			  }
 		  
		  ImportSwift instanceSwift = null;
		  boolean unknownMessage = false;
		  
	      // Example: an MT202 with 103:TGT and 119:COV goes to DzImportSwift202COV. Without TGT, a
	      // sender outside dzBic selects BsImportSwift202 or BsImportSwift202COV.
	      switch (Integer.parseInt(message.getType())){ 
	          case 12: instanceSwift =  new DzImportSwift012(message, dialog, fileName);break;
	          case 19: instanceSwift =  new DzImportSwift019(message, dialog, fileName);break;
	
	          case 94: instanceSwift =  new DzImportSwift094(message, dialog, fileName);break;
				
	          // The 119 STP flag alone chooses between the two MT103 classes.
	          case 103: 
	        	  if (stp) 
	        		  instanceSwift =  new DzImportSwift103p(message, dialog, fileName);
	        	  else
	        		  instanceSwift =  new DzImportSwift103(message, dialog, fileName);
	          	  break;
	          
	          case 202: if (target){
	        	  			if (cov)
	        	  				instanceSwift =  new DzImportSwift202COV(message, dialog, fileName); 
	        	  			else
	        	  				instanceSwift =  new DzImportSwift202(message, dialog, fileName);
	        	  			} else 
	        	  				{
	        	  				if (Utils.isIn(sender, dzBic)){
			        	  			if (cov)
			        	  				instanceSwift =  new DzImportSwift202COV(message, dialog, fileName); 
			        	  			else
			        	  				instanceSwift =  new DzImportSwift202(message, dialog, fileName);
		        	  			} else {
		        	  				if (cov)
		        	  					instanceSwift =  new BsImportSwift202COV(message, dialog, fileName);
				        	  			else
				        	  				instanceSwift =  new BsImportSwift202(message, dialog, fileName);
		        	  			}
	        	  				}; break;
	          case 320: instanceSwift =  new DzImportSwift320(message, dialog, fileName);break;
	
	          // For 535 to 537, TGT wins, then one fixed sender code selects the shared se package
	          // class, and every other sender selects the Bs class.
	          case 535: if (target)
								instanceSwift =  new DzImportSwift535(message, dialog, fileName);
	                      else if (sender.equalsIgnoreCase("CEDELULL")) 
                            instanceSwift =  new ImportSwift535(message, dialog, fileName); 
	                          else
	                          	instanceSwift =  new BsImportSwift535(message, dialog, fileName); break;
	          case 536: if (target)
	        	            instanceSwift =  new DzImportSwift536(message, dialog, fileName);
	                    else if (sender.equalsIgnoreCase("CEDELULL")) 
	                    	instanceSwift =  new ImportSwift536(message, dialog, fileName); 
                        else
                        	instanceSwift =  new BsImportSwift536(message, dialog, fileName); break;
	          case 537: if (target)
	                        instanceSwift =  new DzImportSwift537(message, dialog, fileName);
	                    else if (sender.equalsIgnoreCase("CEDELULL")) 
	                        instanceSwift =  new ImportSwift537(message, dialog, fileName); 
                          else
                        	instanceSwift =  new BsImportSwift537(message, dialog, fileName); break;
	                    
	          case 564: instanceSwift =  new BsImportSwift564(message, dialog, fileName);break; 
	
	          case 940: instanceSwift =  new BsImportSwift940(message, dialog, fileName);break;
	
	          // Only the one fixed sender code without TGT selects the Bs class; every other MT950
	          // goes to DzImportSwift950.
	          case 950: 
	          					if (target) 
	          							instanceSwift =  new DzImportSwift950(message, dialog, fileName);
	          						else if (sender.equalsIgnoreCase("PKOPPLPW")) 
	          								instanceSwift =  new BsImportSwift950(message, dialog, fileName);
	          							else 
	          								instanceSwift =  new DzImportSwift950(message, dialog, fileName); break; 
	
	          // Endings are tested only for types without their own case, so 199, 299 or 999 all
	          // reach DzImportSwift999.
	          default: if (message.getType().endsWith("99")) {
	        	  			instanceSwift =  new DzImportSwift999(message, dialog, fileName); break;
	        	  			
	          } else if (message.getType().endsWith("91") ||
	  	                 message.getType().endsWith("92") ||	                 		  
					     message.getType().endsWith("95") ||
					     message.getType().endsWith("96") ||
					     message.getType().endsWith("98")) {
	  	        			// Types ending in 91, 92, 95, 96 or 98 share one handler, e.g. 192 or
	  	        			// 295.
	  	        			instanceSwift =  new DzImportSwiftCM(message, dialog, fileName); break;
					    
					    } else {
	        	  			// typeInstance 0 makes showInfo run the log procedure directly, so an
	        	  			// unknown type still gets a log row marked with the error, even though
	        	  			// isError blocks the done row.
	        	  			instanceSwift =  new ImportSwift(message, dialog, fileName, 0, "");
	        	  			instanceSwift.isError = true;
	        	  			instanceSwift.errorMessage = res.getString("s7958");
	        	  			unknownMessage = true;
	        	  			break;
					    }
	      }
	      // Every branch above assigns instanceSwift, so it is not null here.
	      instanceSwift.setOriginalPlainMessage(originalMsg);
	      instanceSwift.store();
	      if (unknownMessage){
	    	  dialog.appendError("MT" + message.getType() + " - " + res.getString("s138") + " -> " + instanceSwift.getParamsHeader("ahb_mir") + instanceSwift.getParamsHeader("ahb_reciever_time") + " => MT" + message.getType() + " Aron neumi");
	      }
	    } catch (Exception e) {
	    	log.warn(e.getMessage(), e);
	    	dialog.appendError("Chyba pri parsovani Swiftu: "+e.getLocalizedMessage());
	    	err.message("Chyba pri parsovani Swiftu", e);
	    }
	  }
  
  
  
  /**
   * Vypise na obrazovku hlasku, kdyz je chyba
   * @param FioProcedure procedure
   */
  protected void showSQLError(FioProcedure procedure){
	  // A null error message means the call succeeded. The "No result set for this query" text is
	  // ignored, since it appears for procedures that return no rows.
	  if (procedure.getErrorMessage()!= null){
		  // errorMessage and the dialog line are written before any retry, so each failed attempt
		  // is shown.
		  if (procedure.getErrorMessage().indexOf("No result set for this query")==-1){
			  errorMessage = res.getString("s138") + " -> " + procedure.query() + " => " + procedure.getErrorMessage();
			  dialog.appendError(errorMessage);
			  // Pri deadlocku nebo vypadku spojeni se po chvili opakuje
			  if (procedure.getErrorMessage().indexOf("deadlock") != -1 ||
					  procedure.getErrorMessage().indexOf("Cannot read from site") != -1 ||
					  procedure.getErrorMessage().indexOf("internal net library error") != -1) {
				  	// Deadlocks and the two connection errors are retried after DEADLOCK_WAIT *
				  	// 1000 = 20000 ms. The recursive call repeats the wait and retry for as long
				  	// as the same kind of error comes back, and isError is not set on this path.
				  	try { Thread.sleep(DEADLOCK_WAIT * 1000);
				  	} catch (InterruptedException e) {
				  		err.message("Přerušení vlakna ve spánku", e);
				  	}
				  	// The retry reuses the parameters already bound to the procedure.
				  	procedure.execute(true);
				  	showSQLError(procedure);
			  } else {			  
				  isError = true;
			  }
			  err.message(errorMessage);
		  }
	  }
  }

  
  /**
   * Store - by mel byt volan z navazujicich trid
   * @param procedure
   */
  protected void store(FioProcedure procedure){
    // Does nothing once isError is set, so a failure stops all later writes of this message.
    if (!isError){
	  procedure.execute(true);
      showSQLError(procedure);
    }
  }  
  
  
  /**
   * Runs the procedure and reads retColumn from its first row; it returns 0 when skipped, when
   * there are no rows, or when the value is null.
   */
  protected long store(FioProcedure procedure, String retColumn, boolean setIds){
	  long ret = 0;
	  if (!isError){
		  procedure.execute(true);
		  showSQLError(procedure);
		  // rowCount is checked first so getLong is never called on an empty result.
		  if (procedure.rowCount()>0){
			  if(!procedure.isNull(retColumn))
				  ret = procedure.getLong(retColumn);
		  }
		  // A result without retColumn at all is treated as an error and sets isError, while a
		  // null value in an existing column is not.
		  if (procedure.hasColumn(retColumn)==null) {
			  dialog.appendError(procedure.query() + " => " + res.getString("s11250") + " " + retColumn);
			  err.message(procedure.query() + " => " + res.getString("s11250") + " " + retColumn);
			  isError=true;
		  }
	  }
  	// setIds is called with ret even when the store was skipped, in which case ret is 0.
  	if (setIds) setIds(ret);
  	return ret;
  }
  
  /**
   * 
   * @return
   */
  protected static FioProcedure getFioProcedure(){
    // Each call makes a new procedure, so instances never share procedure state. noErrorsDialog
    // leaves error reporting to showSQLError through getErrorMessage.
    FioProcedure procedure = FioProcedureManager.get().newFioProcedure();
    procedure.noErrorsDialog();
    return procedure;
  }

  
  protected static SeProcedure getSeProcedure(){
    // Built directly instead of through FioProcedureManager; otherwise set up like
    // getFioProcedure.
    SeProcedure procedure = new SeProcedure();
    procedure.noErrorsDialog();
    return procedure;
  }
  
  /**
   * Nastavi list hodnot v parametrech a zavola store
   * @param procedure
   * @param column
   * @param values
   */
  protected void setParamStore(FioProcedure procedure, String column, String[] values){
    // Runs the procedure once per value, overwriting the same column each time; an empty array
    // runs nothing, and a null element is sent as "null".
    for (int i=0; i<values.length; i++){
      procedure.getParams().setString(column, "" + values[i]);
      store(procedure);
    }
  }
  
  
  /**
   * Each params object is bound in turn and stored; a null array or list is a no-op.
   */
  protected void storeMultiParams(FioProcedure procedure, FioParams[] params){
	  if (params==null) return;
	  for (int i=0; i<params.length; i++){
		  procedure.setFioParams(params[i]);
		  store(procedure);
	  }
  }
  
  
  protected void storeMultiParams(FioProcedure procedure, List<FioParams> params){
	  if (params==null) return;
	  for (int i=0; i<params.size(); i++){
		  procedure.setFioParams(params.get(i));
		  store(procedure);
	  }
  }
  
  /**
   * Vlepne k parametrum id a ulozi
   * @param procedure
   * @param params
   */
  protected void storeMultiParams(FioProcedure procedure, FioParams[] params, String idColumn, long id){
	  // id 0, the value store returns when the header insert fails, stops every row. The id is
	  // written into the caller's own params objects.
	  if (params==null || id ==0) return;
	  for (int i=0; i<params.length; i++){
		  params[i].setLong(idColumn, id);
		  procedure.setFioParams(params[i]);
		  store(procedure);
	  }
  }
  
  
  protected void storeMultiParams(FioProcedure procedure, List<FioParams> params, String idColumn, long id){
	  if (params==null || id ==0) return;
	  for (int i=0; i<params.size(); i++){
		  params.get(i).setLong(idColumn, id);
		  procedure.setFioParams(params.get(i));
		  store(procedure);
	  }
  }
  
  
  
  /**
   * Nastavi do parametru typove hlavicky headerId, sender a receiver
   */
  protected void setParamsTypeHeader(){
    paramsTypeHeader.setLong("ID_swift_message_header", headerId);
    paramsTypeHeader.setString("reciever", swift_receiver);
    paramsTypeHeader.setString("sender", swift_sender);
  }


  
  
  /**
   * The done row must be written before showInfo, which then changes the shared paramsDone for the
   * log procedure.
   */
  public void store(){
    if (fileName != null) log.info("fileName: " + fileName);
    storeDone();
    showInfo();
  }

  /**
   * Ulozi info, ze je import hotov
   */
  protected void storeDone(){
	// Without block 5 the trailer columns are left unset.
	log.info("headerId = "+headerId);
    paramsDone.setLong("ID_swift_message_header", headerId);
    if (swiftBlock5!=null){
      paramsDone.setString("trl_mac", swiftBlock5.getTagValue("MAC"));
      paramsDone.setString("trl_chk", swiftBlock5.getTagValue("CHK"));
      paramsDone.setString("trl_pde", swiftBlock5.getTagValue("PDE"));
      paramsDone.setString("trl_dlm", swiftBlock5.getTagValue("DLM"));
      paramsDone.setString("trl_pdm", swiftBlock5.getTagValue("PDM"));
    }
    // Skipped once isError is set; the header row stays without its done call.
    store(doneProcedure);
  }
  
  /**
   * Ukazuje informace o provedene akci
   */
  protected void showInfo(){
	  log.info("");
    // Bound to paramsDone, so it sees both the trailer values and the log columns set below.
    FioProcedure logProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_swift_msg_imp_log_add @seskey=:seskey,@nazev_souboru=:nazev_souboru,@system_cil=:system_cil,@mir=:mir,@stav_importu=:stav_importu,@popis_chyby=:popis_chyby,@mt_typ=:mt_typ,@bic_receiver=:bic_receiver,@orig_msg=:orig_msg", paramsDone);
    logProcedure.noErrorsDialog();
    // The status text and the dialog line come from isError as it stands after the header, body
    // and done stores.
    if (isError) {
    	log.info("errorMessage = "+errorMessage);
      	paramsDone.setString("stav_importu", res.getString("s138"));
        dialog.appendError("MT" + swift_type + " - " + res.getString("s138") + " -> " + swiftBlock2.getBlockValue());
      	paramsDone.setString("popis_chyby", errorMessage);
    } else {
    	log.info("OK");
      	paramsDone.setString("stav_importu", res.getString("s130"));
      	dialog.appendText("MT" + swift_type + " - " + res.getString("s130") + " -> " + swiftBlock2.getBlockValue());
    }
    paramsDone.setString("mt_typ", "" + swift_type);
    paramsDone.setString("nazev_souboru", fileName);
    paramsDone.setString("system_cil", getNazevServeru(typeInstance));
    // From position 14 of output block 2: logical terminal, session, sequence, then output date
    // and time.
    paramsDone.setString("mir", swiftBlock2.getBlockValue().substring(14));
    paramsDone.setString("bic_receiver", swift_receiver);
    if (originalPlainMessage != null) {
    	paramsDone.setString("orig_msg", originalPlainMessage);
    } else {
    	paramsDone.setAssignedNull("orig_msg");
    }
    log.info("paramsDone = "+paramsDone.toString());
    
    // With typeInstance 0 the log is executed directly and written even when isError is set; for
    // other types store skips it once isError is set.
    if (typeInstance==0){
    	log.info("logProcedure = "+logProcedure.queryWithParams());
        logProcedure.execute(true);
        showSQLError(logProcedure);
    } else store(logProcedure);
  }
  
  /**
   * Maps typeInstance to the system_cil value; any value outside the four constants, such as 0,
   * gives "-".
   */
  private static String getNazevServeru(int typInstance){
    switch (typInstance){
      case TYPE_BS: return "MOSES"; 
      case TYPE_DZ: return res.getString("s2518"); 
      case TYPE_SE: return "SE"; 
      case TYPE_ES: return "EASYSYS"; 
      default : return "-";
    }
  }
  
  /**
   * Used by the routers to print the MIR and receiver time of an unknown message, which the
   * constructor set from block 2.
   */
  public String getParamsHeader(String column){
	  return paramsHeader.getString(column);
  }
  
  /**
   * The routers call this between construction and store(), so the header insert in the
   * constructor never sees it.
   */
  public void setOriginalPlainMessage(String originalPlainMessage){ 
	  this.originalPlainMessage = originalPlainMessage;
  }
}
