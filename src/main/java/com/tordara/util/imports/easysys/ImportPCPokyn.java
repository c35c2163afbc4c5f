/*
 * Turns each fixed-width record of a client instruction file into one call of the
 * dbo.pkn_obchod_novy_pokyn stored procedure. The constructor declares the params columns and puts
 * them by name into the procedure text. loadFile finds the file from configuration and hands it to
 * the inherited importFile. importLine fills params from one record, executes the procedure and
 * reports the outcome. Two inherited counters carry over from one record to the next: n numbers
 * the record in every report, and attempt counts deadlock retries for the current record. Results
 * and failures go out through printMessage, printError and err, not as return values.
 */
package com.tordara.util.imports.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.easysys.ImportPcpDFrame;
import com.tordara.forms.easysys.instruction.InstructionFrame;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.EasysysUser;
import com.tordara.util.FDate;

import java.io.File;
import java.math.BigDecimal;

/**
 * Import pokynů od klientů ze souboru.
 */

public class ImportPCPokyn extends ImportPCP{
	
	/**
	 * Konstruktor třídy - nastavení ukládané procedury a mapování
	 * parametrů.
	 */
	
	public ImportPCPokyn(ImportPcpDFrame modul) {
        super(modul);

        // These names are the ones used by the :name placeholders in the procedure text below and
        // by the set calls in importLine, so a rename has to be made in all three places.
        params.setColumns(new Column[]{
                new FioColumn("ID_pokyn"),
                new FioColumn("PEN_prval_ret"),
                new FioColumn("INT_format_verze"),
                new FioColumn("trh"),
                new FioColumn("uzid"),
                new FioColumn("RN_registrace"),
                new FioColumn("ICO_id_cislo"),
                new FioColumn("typ_pokynu"),
                new FioColumn("isin"),
                new FioColumn("PCS_mnozstvi"),
                new FioColumn("AMO_cena_limit"),
                new FioColumn("INT_vnn"),
                new FioColumn("INT_ucinnost"),
                new FioColumn("AMO_cena_stop"),
                new FioColumn("RN_reg_partner"),
                new FioColumn("ciocli_rusene",5),
                new FioColumn("INT_zarazeni"),
                new FioColumn("INT_vypor_ucet_penize"),
                new FioColumn("INT_validace_odklad"),
                new FioColumn("INT_vyporadani"),
                new FioColumn("INT_limit_investic"),
                new FioColumn("INT_vypis_smerovani"),
                new FioColumn("INT_cen_disp_2"),
                new FioColumn("pole_dodatek"),
                new FioColumn("PEN_platba_zp"),
                new FioColumn("ucet_predcisli"),
                new FioColumn("cislo_uctu"),
                new FioColumn("kod_banky"),
                new FioColumn("spec_symbol"),
                new FioColumn("INT_status_nabyvanych"),
                new FioColumn("INT_pokyn_reprezent"),
                new FioColumn("INT_evidence"),
                new FioColumn("DAT_datum"),
                new FioColumn("RN_reg_obstaravatel_part"),
                new FioColumn("uziv_ident_uctu"),
                new FioColumn("FLG_cena_limit"),
                new FioColumn("isin2"),
                new FioColumn("DAT_vytvoreni_vety",15),
                new FioColumn("DAT_time_vytvoreni_vety"),
                new FioColumn("DAT_zpetny_prevod"),
                new FioColumn("prevod_objem"),
                new FioColumn("zpetny_prevod_objem"),
                new FioColumn("ID_ucastnik"),
                new FioColumn("ID_pobocka"),
                new FioColumn("Klient_ID"),
                new FioColumn("Klient_ID_typ"),
                new FioColumn("InvDecMaker_ID"),
                new FioColumn("InvDecMaker_ID_typ"),
                new FioColumn("ExecTrader_ID"),
                new FioColumn("ExecTrader_ID_typ")
            
        });   
 
       // importLine deals with failures itself, checking wasRightExecuted and getErrorMessage
       // after each execute.
       storeProc.noErrorsDialog();

       // Parameters are passed by name, so their order here need not follow the column order. The
       // document parameters at the end are literal null in the text rather than placeholders, so
       // every call sends null for them whatever the record holds.
       storeProc.setProcedure("dbo.pkn_obchod_novy_pokyn @INT_format_verze=:INT_format_verze,@trh=:trh,@uzid=:uzid,@RN_registrace=:RN_registrace,@ICO_id_cislo=:ICO_id_cislo,@typ_pokynu=:typ_pokynu,@isin=:isin,@PCS_mnozstvi=:PCS_mnozstvi," +
    		   "@AMO_cena_limit=:AMO_cena_limit,@INT_vnn=:INT_vnn,@INT_ucinnost=:INT_ucinnost,@AMO_cena_stop=:AMO_cena_stop,@RN_reg_partner=:RN_reg_partner," +
    		   "@ciocli_rusene=:ciocli_rusene,@INT_zarazeni=:INT_zarazeni,@INT_vypor_ucet_penize=:INT_vypor_ucet_penize,@INT_validace_odklad=:INT_validace_odklad," +
    		   "@INT_vyporadani=:INT_vyporadani,@INT_limit_investic=:INT_limit_investic,@INT_vypis_smerovani=:INT_vypis_smerovani,@INT_cen_disp_2=:INT_cen_disp_2," +
    		   "@pole_dodatek=:pole_dodatek,@PEN_platba_zp=:PEN_platba_zp,@ucet_predcisli=:ucet_predcisli,@cislo_uctu=:cislo_uctu,@kod_banky=:kod_banky," +
    		   "@spec_symbol=:spec_symbol,@INT_status_nabyvanych=:INT_status_nabyvanych,@INT_pokyn_reprezent=:INT_pokyn_reprezent,@INT_evidence=:INT_evidence," +
    		   "@DAT_datum=:DAT_datum,@RN_reg_obstaravatel_part=:RN_reg_obstaravatel_part,@uziv_ident_uctu=:uziv_ident_uctu,@FLG_cena_limit=:FLG_cena_limit," +
    		   "@isin2=:isin2,@DAT_vytvoreni_vety=:DAT_vytvoreni_vety,@DAT_time_vytvoreni_vety=:DAT_time_vytvoreni_vety,@DAT_zpetny_prevod=:DAT_zpetny_prevod,@prevod_objem=:prevod_objem,"+
    		   "@zpetny_prevod_objem=:zpetny_prevod_objem," +
    		   "@ID_ucastnik=:ID_ucastnik,@ID_pobocka=:ID_pobocka," +
    		   "@Klient_ID=:Klient_ID,@Klient_ID_typ=:Klient_ID_typ," +
    		   "@InvDecMaker_ID=:InvDecMaker_ID,@InvDecMaker_ID_typ=:InvDecMaker_ID_typ," +
    		   "@ExecTrader_ID=:ExecTrader_ID,@ExecTrader_ID_typ=:ExecTrader_ID_typ," +
    		   "@PEN_doklad_typ1=null,@cislo_dokladu1=null,@PEN_zeme1=null,@DAT_platnost_do1=null,@PEN_pohlavi1=null," +
    		   "@PEN_doklad_typ2=null,@cislo_dokladu2=null,@PEN_zeme2=null,@DAT_platnost_do2=null,@PEN_pohlavi2=null," +
    		   "@ID_doklad1=null,@INT_doklad_cast1=null,@ID_doklad2=null,@INT_doklad_cast2=null,@ID_doklad3=null,@INT_doklad_cast3=null",params);    

	}


    /**
     * Naimportuje soubor s pokyny, pokud existuje.
     */
	 public boolean loadFile(int period) {

		 File file = new File(AronProperties.get(AronProperty.EASYSYS_IMPORT_POKYNY));

		 // When the file is missing, the path is reported with backslashes shown as forward
		 // slashes (C:\imp\p.txt becomes C:/imp/p.txt) and false is returned; period is only used
		 // when the file exists.
		 if (file.exists()) {
	            importFile(file, period);
	            return true;
	        }
	        err.showMessage(res.getString("s7567") + " " + file.toString().replace('\\', '/'));
	        return false;
    }

    /**
     * Jednotlivý řádek je rozdělen do proměnných podle uložené procedury a ta je zapsáno
     */
    protected void importLine(String line) {
        // Each line is a fixed-width record. The offsets are zero-based, end-exclusive substring
        // bounds. Any exception, whether from a line too short for an offset or a non-numeric
        // field, is reported with the file name by the catch below, and n is advanced.
        try {
            // Clearing first keeps a value from the previous record, or from an earlier retry,
            // from surviving into a field that this record leaves blank; the two identity values
            // are then set again from EasysysUser.
            params.setAllToNull();
            params.setLong("ID_pobocka", EasysysUser.getPobocka());
            params.setLong("ID_ucastnik", EasysysUser.getParticipant());

            params.setInt("INT_format_verze", Integer.parseInt(line.substring(0, 3).trim()));
        	params.setString("trh", line.substring(3, 4));
        	// trh and uzid are kept untrimmed, so uzid carries its padding to the procedure and
        	// into the report lines.
        	params.setString("uzid", line.substring(4, 20));
        	// Optional numeric fields follow one pattern: a slice the inherited isEmpty judges
        	// blank leaves the parameter unset, and any other slice is trimmed and parsed.
        	// Example: nine spaces here leave RN_registrace unset, while '   123456' gives 123456.
        	if (!isEmpty(line.substring(20, 29))) {
                params.setLong("RN_registrace", Long.parseLong(line.substring(20, 29).trim()));
            }
            params.setString("ICO_id_cislo",line.substring(29, 39).trim());
            params.setString("typ_pokynu",line.substring(39, 42).trim());
        	params.setString("isin", line.substring(42, 54));
            if (!isEmpty(line.substring(54, 61))) {
            	params.setBigDecimal("PCS_mnozstvi", new BigDecimal(line.substring(54, 61).trim()));
            }
            //ceny mají dvě des. místa; je třeba dělit 100 pro správnou hodnotu
            if (!isEmpty(line.substring(61, 69))) {
                // Example: '00012345' parses to 12345.0 and is stored as 123.45; prices go through
                // double, not BigDecimal like PCS_mnozstvi.
                params.setDouble("AMO_cena_limit", Double.parseDouble(line.substring(61, 69).trim()) / 100); 
            }

            if (!isEmpty(line.substring(69, 70))) {
                params.setInt("INT_vnn", Integer.parseInt(line.substring(69, 70).trim()));
            }

            if (!isEmpty(line.substring(70, 71))) {
                params.setInt("INT_ucinnost", Integer.parseInt(line.substring(70, 71).trim()));
            }
            //ceny mají dvě des. místa; je třeba dělit 100 pro správnou hodnotu
            if (!isEmpty(line.substring(71, 79))) {
                params.setDouble("AMO_cena_stop", Double.parseDouble(line.substring(71, 79).trim()) / 100); 
            }

            if (!isEmpty(line.substring(79, 88))) {
                params.setLong("RN_reg_partner", Long.parseLong(line.substring(79, 88).trim()));
            }
            
            if (!isEmpty(line.substring(88, 105))) {
            	// The 17-character slice always fits in a long, whose maximum has 19 digits, so a
            	// field full of digits cannot overflow.
            	params.setLong("ciocli_rusene", Long.parseLong(line.substring(88, 105).trim()));
            }

            if (!isEmpty(line.substring(105, 106))) {
                params.setInt("INT_zarazeni", Integer.parseInt(line.substring(105, 106).trim()));
            }
            if (!isEmpty(line.substring(106, 107))) {
                params.setInt("INT_vypor_ucet_penize", Integer.parseInt(line.substring(106, 107).trim()));
            }

            if (!isEmpty(line.substring(107, 108))) {
                params.setInt("INT_validace_odklad", Integer.parseInt(line.substring(107, 108).trim()));
            }

            if (!isEmpty(line.substring(108, 109))) {
                params.setInt("INT_vyporadani", Integer.parseInt(line.substring(108, 109).trim()));
            }

            if (!isEmpty(line.substring(109, 110))) {
                params.setInt("INT_limit_investic", Integer.parseInt(line.substring(109, 110).trim()));
            }

            if (!isEmpty(line.substring(110, 111))) {
                params.setInt("INT_vypis_smerovani", Integer.parseInt(line.substring(110, 111).trim()));
            }

            if (!isEmpty(line.substring(111, 112))) {
                params.setInt("INT_cen_disp_2", Integer.parseInt(line.substring(111, 112).trim()));
            }

            // Text fields are always set, and an all-blank slice trims to an empty string rather
            // than leaving the parameter unset as the numeric fields do.
            params.setString("pole_dodatek", line.substring(112, 130).trim());

            if (!isEmpty(line.substring(130, 132))) {
                params.setInt("PEN_platba_zp", Integer.parseInt(line.substring(130, 132).trim()));
            }
            // The account parts stay strings, so leading zeros such as '000019' reach the
            // procedure intact.
            params.setString("ucet_predcisli", line.substring(132, 138).trim());
        	params.setString("cislo_uctu",line.substring(138, 149).trim());
        	params.setString("kod_banky",line.substring(149, 153).trim());
        	params.setString("spec_symbol",line.substring(153, 163).trim());

            if (!isEmpty(line.substring(163, 164))) {
                params.setInt("INT_status_nabyvanych", Integer.parseInt(line.substring(163, 164).trim()));
            }

            if (!isEmpty(line.substring(164, 165))) {
                params.setInt("INT_pokyn_reprezent", Integer.parseInt(line.substring(164, 165).trim()));
            }

            if (!isEmpty(line.substring(165, 166))) {
                params.setInt("INT_evidence", Integer.parseInt(line.substring(165, 166).trim()));
            }

            if (!isEmpty(line.substring(166, 174))) {
                params.setDate("DAT_datum", new FDate(toDate2(line.substring(166, 174).trim())));
            }

            if (!isEmpty(line.substring(174, 183))) {
                params.setLong("RN_reg_obstaravatel_part", Long.parseLong(line.substring(174, 183).trim()));
            }
            
            
            params.setString("uziv_ident_uctu",line.substring(183, 189).trim());

            if (!isEmpty(line.substring(189, 190))) {
                params.setInt("FLG_cena_limit", Integer.parseInt(line.substring(189, 190).trim()));
            }
            
            params.setString("isin2", line.substring(190, 202).trim());
            
        	// This 14-character stamp is set untrimmed and without a blank check, and it is the
        	// last field every record must hold, so a line shorter than 216 characters has thrown
        	// by this point and no call is made.
        	params.setTimeDate("DAT_vytvoreni_vety", new FDate(toDate2((line.substring(202,216)))));
        	
        	
        	// A line longer than 216 characters must carry the whole identifier block up to
        	// position 339; a length in between makes substring throw, and the record goes to the
        	// catch without a call. Lines of exactly 216 characters leave these six parameters
        	// unset.
        	if (line.length() > 216) {
	        	params.setString("Klient_ID", line.substring(216,251).trim());
	        	params.setString("Klient_ID_typ", line.substring(251,257).trim());
	        	params.setString("InvDecMaker_ID", line.substring(257,292).trim());
	        	params.setString("InvDecMaker_ID_typ", line.substring(292,298).trim());
	        	params.setString("ExecTrader_ID", line.substring(298,333).trim());
	        	params.setString("ExecTrader_ID_typ", line.substring(333,339).trim());
        	}
        	
            // Waiting until the result dataset is open means the reads of PEN_prval_ret and popis
            // below see this call's result.
            storeProc.execute();            
            storeProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            // A call that ran is reported either way: PEN_prval_ret equal to PVS_OK gives a plain
            // message, and any other value gives an error line; both quote popis from the result.
            if (storeProc.wasRightExecuted()) {
            	if (storeProc.getInt("PEN_prval_ret") == InstructionFrame.PVS_OK) {
            		printMessage(res.getString("s1727") + ": " + params.getString("isin") + "       " + res.getString("s2177") + ": " + 
            				params.getString("uzid") + " " + res.getString("s5637") +": " + n+printSpace(n) + storeProc.getString("popis") + ".");
            	} else {
            		printError(res.getString("s1727") + ": " + params.getString("isin") + "       " + res.getString("s2177") + ": " + 
            				params.getString("uzid") + " " + res.getString("s5637") +": " + n + printSpace(n) + storeProc.getString("popis") + ".", true);
            	}
                // Resetting attempt after each final outcome gives the next record its own full
                // set of deadlock retries.
                attempt = 0;
                n++;
          } else if (storeProc.getErrorMessage().indexOf("deadlock") !=-1) {
              // attempt is tested before it is increased, so the values 0, 1 and 2 retry, and the
              // fourth deadlock in a row, seen with attempt at 3, is reported: one try plus three
              // retries, all under the same n.
              if (attempt++ < 3) {
                printError(res.getString("s7609") + " " + 10 + " sekund", false);
                try {
                    Thread.sleep(DEADLOCK_SLEEP);
                } catch (InterruptedException ex) {
                }
                // The retry runs importLine again on the same text, so clearing and every parse
                // happen again before the next execute.
                importLine(line);
              } else {
                  printError(res.getString("s1727") + ": " + params.getString("isin") + "       " + res.getString("s2177") + ": " + 
          				params.getString("uzid") + " " + res.getString("s5637") +": " + n+printSpace(n) + storeProc.getErrorMessage(), true);
                  attempt = 0;
                  n++;
              }
          } else {
              printError(res.getString("s1727") + ": " + params.getString("isin") + "       " + res.getString("s2177") + ": " + 
				params.getString("uzid") + " " + res.getString("s5637") +": " + n + printSpace(n) + storeProc.getErrorMessage(), true);
              attempt = 0;
              n++;
          }
        } catch (Exception ex) {
            err.message(res.getString("s7038") + ": " + fileName, ex);
            n++;
        }
    }

}
