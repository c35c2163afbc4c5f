/*
 * Collects parsed SWIFT fields into per-statement groups and writes each group to the database
 * through stored procedures. readSwift splits a text source into colon-led field blocks. Each
 * block becomes a map via SwiftParser.parseBuff and goes to addSwiftMap, which opens a new
 * statement on tag 20 and routes every other tag into the latest statement. Inside a statement,
 * header tags merge into one header map, each tag 61 adds a transaction, and each tag 86 merges
 * into the transaction before it. store then writes each statement, header first to obtain a
 * statement ID and then its transactions, using one of three procedure sets chosen by the account
 * type.
 */
package com.tordara.util.imports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioMessage;
import com.tordara.util.AccountInfo;
import com.tordara.util.FDate;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Vypisy z banky
 */
public class BankStatement {

  /**
   * vypisy
   */
  Vector<AccountStatement> accountStatement = new Vector<AccountStatement>();

  /**
   * Zacatek vypisu
   */
  public void addAcountStatement() {
    // Later maps always land in this new statement, because addSwiftMap targets the last element
    // of the vector.
    accountStatement.add(new AccountStatement());
  }

  /**
   * Zaradi map do vypisu
   * @param m Data
   */
  public void addSwiftMap(Map m) {
    // Maps without a SWIFT_TAG are dropped here, so the inner addSwiftMap never sees a null tag.
    String typ = (String)m.get("SWIFT_TAG");
    if (typ == null)
      return;
    // Tag 20 opens a new statement and every other tag joins the most recent one, so a tag 20 map
    // must come first: with an empty vector, size() - 1 is -1 and get throws.
    if (typ.equals("20")) {
      addAcountStatement();
    }
    int i = accountStatement.size() - 1;
    AccountStatement a = accountStatement.get(i);
    a.addSwiftMap(m);
    accountStatement.set(i,a);
  }

  /**
   * Informace o vypisu
   */
  private class AccountStatement {

    /**
     * chyby :-(
     */
    private ErrHandler err = new ErrHandler(BankStatement.class);

    /**
     * data o uctu vcetne vypisu
     */
    Map header = new Hashtable();

    /**
     * transakce
     */
    Vector<Map> transactions = new Vector<Map>();

    /**
     * Zaradi map do vypisu
     * @param m Data
     */
    public void addSwiftMap(final Map m) {
      String typ = (String)m.get("SWIFT_TAG");
      // Tags 20, 25, 28, 28C, 60F, 60M, 62F, 62M and 64 all feed the single header map via
      // SwiftParser.merge; store later reads keys such as SWIFT_CISLO_VYPISU and SWIFT_ZUSTATEK
      // from it.
      if (typ.equals("20") || typ.equals("25") || typ.equals("28") || typ.equals("28C") || typ.equals("60F") || typ.equals("60M")
              || typ.equals("62F") || typ.equals("62M") || typ.equals("64")) {
        header = SwiftParser.merge(header,m);
      }
      // Each tag 61 map becomes one transaction in input order, which is also the order store
      // writes them.
      if (typ.equals("61")) {
        transactions.add(m);
      }
      // Tag 86 is merged into the transaction added just before it; an 86 with no earlier 61 in
      // this statement gives index -1 and throws.
      if (typ.equals("86")) {
        int i = transactions.size() - 1;
        transactions.set(i,SwiftParser.merge(transactions.get(i),m));
      }
    }

    /**
     * Dump tohohle
     */
    public void dump() {
      System.out.println("--------------------------------------------------------------------------------");
      System.out.println("--------------------------------------------------------------------------------");
      System.out.println("--------------------------------------------------------------------------------");
      // Keys print in the Hashtable's iteration order, which is not the order the fields were
      // read.
      final Set set = header.keySet();
      final Iterator iter = set.iterator();
      while (iter.hasNext()) {
        Object key = iter.next();
        System.out.println(key + "=" + header.get(key));
      }
      for (int i = 0; i < transactions.size(); i++) {
        System.out.println("--------------------------------------------------------------------------------");
        Map tr = transactions.get(i);
        final Set set2 = tr.keySet();
        final Iterator iter2 = set2.iterator();
        while (iter2.hasNext()) {
          Object key2 = iter2.next();
          System.out.println(key2 + "=" + tr.get(key2));
        }
      }
    }

    /**
     * Ulozi vypis
     * @return Zda se to povedlo
     */
    public boolean store() {
      // A statement whose tag 20 info equals STARTDISP is skipped but reported as success, so it
      // never turns the batch result false.
      final String info20 = (String)header.get("SWIFT_20_INFO");
      if (info20 != null && info20.equals("STARTDISP")) {
        return true;
      }

      // This one FioParams instance feeds all six procedures, so every call sees whatever values
      // it holds at that moment; its columns are declared below, before any value is set.
      FioParams params = new FioParams();
      final FioProcedure mosStatProcedure = FioProcedureManager.get()
              .newFioProcedure("fioowner.aron_banka_vypis_start @seskey=:seskey,@S50_iban=:S50_iban, @S50_bic=:S50_bic, @mena=:mena, @rok=:rok, @cislo=:cislo, @DAT_datum=:DAT_datum, @AMO_zustatek=:AMO_zustatek, @DAT_datum_prev=:DAT_datum_prev, @AMO_zustatek_prev=:AMO_zustatek_prev, @AMO_kredit=:AMO_kredit, @AMO_debet=:AMO_debet, @AMO_vyporadano=:AMO_vyporadano",
                      params);
      final FioProcedure dzStatProcedure = FioProcedureManager.get()
              .newFioProcedure("fioowner.ardz_czN_bnk_vypis @seskey=:seskey,@ID_bnk_ucet=:ID_bnk_ucet,@cislo=:cislo,@DAT_datum=:DAT_datum,@AMO_zustatek=:AMO_zustatek,@DAT_datum_prev=:DAT_datum_prev,@AMO_zustatek_prev=:AMO_zustatek_prev,@AMO_kredit=:AMO_kredit,@AMO_debet=:AMO_debet",params);
      final EasySProcedure esStatProcedure = new EasySProcedure("dbo.bnk_vypis_start @seskey=:seskey,@ID_bnk_ucet=:ID_bnk_ucet,@rok=:rok,@cislo=:cislo,@DAT_datum=:DAT_datum,@AMO_zustatek=:AMO_zustatek,@DAT_datum_prev=:DAT_datum_prev,@AMO_zustatek_prev=:AMO_zustatek_prev,@AMO_kredit=:AMO_kredit,@AMO_debet=:AMO_debet",params);
      final FioProcedure mosItemProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_cus_bnk_polozka_add @seskey=:seskey,@ID_bnk_ucet=:ID_bnk_ucet,@ID_bnk_vypis=:ID_bnk_vypis,@DAT_polozka=:DAT_polozka,@DAT_valuta=:DAT_valuta,@AMO_objem=:AMO_objem,@proti_cislo_uctu=:proti_cislo_uctu,@proti_kod_banky=:proti_kod_banky,@v_symbol=:v_symbol,@k_symbol=:k_symbol,@s_symbol=:s_symbol,@txt=:txt,@txt_2=:txt_2,@poznamka=:poznamka,@pole_079=:pole_079",params);
      final FioProcedure dzItemProcedure = FioProcedureManager.get().newFioProcedure("fioowner.ardz_czN_bnk_polozka @seskey=:seskey,@ID_bnk_vypis=:ID_bnk_vypis,@DAT_polozka=:DAT_polozka,@DAT_valuta=:DAT_valuta,@AMO_objem=:AMO_objem,@proti_cislo_uctu=:proti_cislo_uctu,@proti_kod_banky=:proti_kod_banky,@v_symbol=:v_symbol,@k_symbol=:k_symbol,@s_symbol=:s_symbol,@txt=:txt,@VID_platebni_karta=:VID_platebni_karta,@poznamka=:poznamka",params);
      final EasySProcedure esItemProcedure = new EasySProcedure("dbo.bnk_polozka_add @ID_zprava=:ID_zprava,@ID_bnk_ucet=:ID_bnk_ucet,@ID_bnk_vypis=:ID_bnk_vypis,@DAT_polozka=:DAT_polozka,@DAT_valuta=:DAT_valuta,@AMO_objem=:AMO_objem,@proti_cislo_uctu=:proti_cislo_uctu,@proti_kod_banky=:proti_kod_banky,@v_symbol=:v_symbol,@k_symbol=:k_symbol,@s_symbol=:s_symbol,@txt=:txt,@txt2=:txt_2,@poznamka=:poznamka,@pole_079=:pole_079",params);

      // vycuc potrebny data
      params.setColumns(new Column[] {
              new FioColumn("ID_bnk_ucet"),
              new FioColumn("VID_platebni_karta"),
              new FioColumn("S50_iban"),
              new FioColumn("S50_bic"),
              new FioColumn("rok",4),
              new FioColumn("cislo",4),
              new FioColumn("DAT_datum"),
              new FioColumn("AMO_zustatek"),
              new FioColumn("DAT_datum_prev"),
              new FioColumn("AMO_zustatek_prev"),
              new FioColumn("AMO_kredit"),
              new FioColumn("AMO_debet"),
              new FioColumn("AMO_vyporadano"),
              new FioColumn("ID_bnk_vypis"),
              new FioColumn("ID_bnk_ucet"),
              new FioColumn("DAT_polozka"),
              new FioColumn("DAT_valuta"),
              new FioColumn("AMO_objem"),
              new FioColumn("proti_cislo_uctu"),
              new FioColumn("proti_kod_banky"),
              new FioColumn("v_symbol"),
              new FioColumn("k_symbol"),
              new FioColumn("s_symbol"),
              new FioColumn("txt"),
              new FioColumn("txt_2"),
              new FioColumn("poznamka"),
              new FioColumn("banka_ucet"),
              new FioColumn("banka_kod"),
              new FioColumn("ID_bnk_polozka"),
              new FioColumn("info"),
              new FioColumn("VID_platebni_karta"),
              new FioColumn("mena"),
              new FioColumn("pole_079"),
              new FioColumn("kod_mena"),
              new FioColumn("ID_zprava")
      });

      // plneni hlavicky vypisu
      try {
        // Starting every column at null means fields not set below, such as rok, AMO_kredit and
        // AMO_debet, reach the procedures as null.
        params.setAllToNull();
        // When the header carries no IBAN, the plain account number goes into the IBAN column
        // instead.
        String s = (String)header.get("SWIFT_IBAN");
        if (s == null) {
          s = (String)header.get("SWIFT_CISLO_UCTU");
        }
        params.setString("S50_iban",s);
        params.setString("S50_bic",(String)header.get("SWIFT_BIC"));
        // The statement number arrives as text and is parsed through Long, then cut to int, e.g.
        // "00042" becomes 42; non-numeric text throws NumberFormatException, which this catch
        // block does not handle.
        params.setInt("cislo",(new Long((String)header.get("SWIFT_CISLO_VYPISU"))).intValue());
        params.setDate("DAT_datum",new FDate((String)header.get("SWIFT_DATUM_VYPISU")));
        params.setDouble("AMO_zustatek",((Double)header.get("SWIFT_ZUSTATEK")).doubleValue());
        params.setDate("DAT_datum_prev",new FDate((String)header.get("SWIFT_DATUM_PREDCHOZI")));
        params.setDouble("AMO_zustatek_prev",((Double)header.get("SWIFT_ZUSTATEK_PREDCHOZI")).doubleValue());
        // AMO_vyporadano is optional and stays null when the header has no SWIFT_VYPORADANO.
        if (header.get("SWIFT_VYPORADANO") != null) {
          params.setDouble("AMO_vyporadano",((Double)header.get("SWIFT_VYPORADANO")).doubleValue());
        }
      } catch (FormatException e) {
        // A FormatException while filling the header stops this statement before any procedure
        // runs.
        err.message("Chyba pri ulozeni vypisu",e);
        return false;
      }

      // ulozeni hlavicky vypisu a ziskani ID_bnk_vypis
      try {
        // The account is looked up from IBAN and BIC; its ID fills ID_bnk_ucet, and its flags pick
        // the procedure family for both the header and the items.
        final AccountInfo account = new AccountInfo(params.getString("S50_iban"),params.getString("S50_bic"));
        params.setLong("ID_bnk_ucet",account.getIdUcet());

        // uloz vypis
        boolean isAccountHeaderOk = false;
        long idBnkVypis = 0L;
        // Each branch waits until the result set is open, because ID_bnk_vypis is read back from
        // that result.
        if (account.isZalozna()) {
          dzStatProcedure.execute();
          dzStatProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
          isAccountHeaderOk = dzStatProcedure.wasRightExecuted();
          idBnkVypis = dzStatProcedure.getLong("ID_bnk_vypis");
        } else if (account.isEasysys()) {
          esStatProcedure.execute();
          esStatProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
          isAccountHeaderOk = esStatProcedure.wasRightExecuted();
          idBnkVypis = esStatProcedure.getLong("ID_bnk_vypis");
        } else {
          mosStatProcedure.execute();
          mosStatProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
          isAccountHeaderOk = mosStatProcedure.wasRightExecuted();
          idBnkVypis = mosStatProcedure.getLong("ID_bnk_vypis");
        }

        // obsluha chyby
        if (!isAccountHeaderOk || idBnkVypis == 0L) {
          // A failed run or a zero ID stops this statement before any transaction is written, and
          // the dialog shows the statement number.
          FioMessage.showErrorDialog("Pri zalozeni vypisu cislo: " + params.getInt("cislo") + " doslo k chybe!");
          return false;
        }

        // uloz transakce
        if (isAccountHeaderOk && idBnkVypis != 0L) {
          // The new statement ID is set once and reused by every item call in the loop.
          params.setLong("ID_bnk_vypis",idBnkVypis);
          for (int i = 0; i < transactions.size(); i++) {
            Map tr = transactions.get(i);
            // Per-item columns are overwritten on each pass, so a column that is always set never
            // carries a value over from the previous transaction.
            params.setDate("DAT_polozka", new FDate((String)tr.get("SWIFT_DATUM_TRANSAKCE")));
            params.setDate("DAT_valuta", new FDate((String)tr.get("SWIFT_DATUM_VALUTA")));
            params.setDouble("AMO_objem", (Double)tr.get("SWIFT_OBJEM_TRANSAKCE"));

            String s = (String)tr.get("SWIFT_ZPRAVA_PRO_PRIJEMCE");
            // Without message text, the four derived columns are set to null explicitly; otherwise
            // the shared params would still hold the previous transaction's values.
            if (s == null) {
              params.setAssignedNull("pole_079");
              params.setAssignedNull("k_symbol");
              params.setAssignedNull("v_symbol");
              params.setAssignedNull("s_symbol");
            } else {
              // Line breaks in the message are stored as semicolons, e.g. "A\nB" becomes "A;B",
              // while the three symbols are taken from the unchanged text.
              params.setString("pole_079",s.replace('\n',';'));
              params.setString("k_symbol", SwiftParser.getKS(s));
              params.setString("v_symbol", SwiftParser.getVS(s));
              params.setString("s_symbol", SwiftParser.getSS(s));
            }
            params.setString("txt",(String)tr.get("SWIFT_BANKREF_TRANSAKCE"));
            params.setString("poznamka",(String)tr.get("SWIFT_POPIS_TRANSAKCE"));

            if (account.isZalozna()) {
              // This item procedure has no pole_079 parameter, so poznamka carries the
              // description, the message text and the bank reference joined by single spaces.
              params.setString("poznamka", params.getString("poznamka") + " " + params.getString("pole_079") + " " + params.getString("txt"));
              dzItemProcedure.execute();
              // Item calls wait only until the data is marked loaded, since no value is read back
              // from them.
              dzItemProcedure.waitForData(FioProcedure.WaitType.MARKED_AS_LOADED);
            } else if (account.isEasysys()) {
              esItemProcedure.execute();
              esItemProcedure.waitForData(FioProcedure.WaitType.MARKED_AS_LOADED);
            } else {
              mosItemProcedure.execute();
              mosItemProcedure.waitForData(FioProcedure.WaitType.MARKED_AS_LOADED);
            }
          }
        }
        } catch (DataSetException e) {
          // Database and format errors are logged and make this statement report failure.
          err.message("Chyba pri ulozeni vypisu",e);
          return false;
        } catch (FormatException e) {
          err.message("Chyba pri ulozeni vypisu",e);
          return false;
        }
        return true;
      }

    }

    /**
     * Dump tohohle
     */
    public void dump() {
      for (int i = 0; i < accountStatement.size(); i++) {
        AccountStatement a = accountStatement.get(i);
        a.dump();
      }
    }

    /**
     * Ulozi vypis
     * @return Zda se to povedlo
     */
    public boolean store() {
      // Every statement is stored even after one fails; the result is false if any failed and true
      // for an empty list.
      boolean res = true;
      for (int i = 0; i < accountStatement.size(); i++) {
        AccountStatement a = accountStatement.get(i);
        if (!a.store()) {
          res = false;
        }
      }
      return res;
    }

  /**
   * Nacte raw swift
   * @param lfr Soubor
   * @throws IOException Problem pri cteni ze souboru
   */
  public void readSwift(LineFileReader lfr) throws IOException {
    // isData is true while inside a block of colon fields; lines before the first colon line, such
    // as brace-wrapped headers, are skipped.
    boolean isData = false;
    String line;
    String buff = null;
    boolean nextRecord = false;
    while ((line = lfr.readLine()) != null) {

      // Each colon line first flushes the field gathered so far, so every field is parsed exactly
      // once; because this runs before the isData branch, that branch finds buff null on such
      // lines.
      nextRecord = line.length() > 0 && line.charAt(0) == ':';

      if (nextRecord) {
        if (buff != null) {
          Map m = SwiftParser.parseBuff(buff);

          addSwiftMap(m);
        }
        buff = null;
      }


      if (isData) {
        // An empty line, or one starting with '-' or '{', ends the block and flushes the last
        // field, e.g. ":86:text", "more", "-}" yields the single field ":86:text\nmore".
        if (line.length() == 0 || line.charAt(0) == '-' || line.charAt(0) == '{') {
          isData = false;
          if (buff != null) {
            Map m = SwiftParser.parseBuff(buff);
            addSwiftMap(m);
            buff = null;
          }
          continue;
        } else if (line.charAt(0) == ':') {
          if (buff != null) {
            Map m = SwiftParser.parseBuff(buff);
            addSwiftMap(m);
          }
          buff = line;
          continue;
        }
        // Any other line inside a block continues the current field, joined to it with a newline.
        buff += '\n' + line;
        continue;
      }

      // Outside a block, the next colon line reopens data mode and starts a fresh buffer.
      if (line.length() > 0 && line.charAt(0) == ':') {
        isData = true;
        buff = line;
        continue;
      }

    }
    // Flushes a field still open when the input ends without a terminating line.
    if (buff != null) {
      Map m = SwiftParser.parseBuff(buff);
      addSwiftMap(m);
    }
    buff = null;
  }
}
