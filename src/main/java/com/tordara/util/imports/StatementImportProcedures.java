/*
 * Builds the parameter set and the stored-procedure calls used to import a bank statement:
 * createStatProc yields the call that records a statement's header and balances, and
 * createItemProc yields the call that adds one line item. Each factory picks one of three
 * procedure texts for the account, testing isZalozna first, then isEasysys, and otherwise using
 * the default. Every ":name" placeholder in those texts names a column defined in createParams, so
 * the FioParams passed in carries the values, and one params object can serve both calls.
 */
package com.tordara.util.imports;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.util.AccountInfo;

import org.apache.commons.lang.Validate;

public class StatementImportProcedures {

  public static FioParams createParams() {
    // Column names here are the binding keys for the ":name" placeholders in both factories, so
    // renaming one breaks every text that refers to it. The list is a superset: no single
    // procedure text binds all of these columns.
    FioParams params = new FioParams(new Column[]{
        new FioColumn("seskey")
      , new FioColumn("ID_bnk_ucet", 5 )
      , new FioColumn("ID_bnk_vypis")
      , new FioColumn("DAT_polozka")
      , new FioColumn("DAT_valuta")
      , new FioColumn("AMO_objem")
      , new FioColumn("proti_cislo_uctu")
      , new FioColumn("proti_kod_banky")
      , new FioColumn("v_symbol")
      , new FioColumn("k_symbol")
      , new FioColumn("s_symbol")
      , new FioColumn("txt")
      , new FioColumn("txt_2")
      , new FioColumn("poznamka")
      , new FioColumn("rok", 4 )
      , new FioColumn("cislo", 4 )
      , new FioColumn("DAT_datum")
      , new FioColumn("AMO_zustatek")
      , new FioColumn("DAT_datum_prev")
      , new FioColumn("AMO_zustatek_prev")
      , new FioColumn("AMO_kredit")
      , new FioColumn("AMO_debet")
      , new FioColumn("banka_ucet")
      , new FioColumn("banka_kod")
      , new FioColumn("info")
      , new FioColumn("VID_platebni_karta")
      , new FioColumn("mena")
      , new FioColumn("pole_079")
      , new FioColumn("ID_zprava")
      , new FioColumn("iban")
      , new FioColumn("ref_cislo_banka")
      , new FioColumn("por_cislo_avizo", 5 )
    });
    return params;
  }
  
  public static FioProcedure createStatProc(AccountInfo accountInfo, FioParams params) {
    // Validate.notNull throws IllegalArgumentException here, before any procedure object is built.
    Validate.notNull(accountInfo);
    Validate.notNull(params);
    
    // An account for which both isZalozna and isEasysys hold takes this branch, because it is
    // tested first.
    if (accountInfo.isZalozna()) {
      FioProcedure statZProcedure = FioProcedureManager.get().newFioProcedure(
        "fioowner.ardz_czN_bnk_vypis "
        + "@seskey=:seskey,"
        + "@ID_bnk_ucet=:ID_bnk_ucet,"
        + "@cislo=:cislo,"
        + "@DAT_datum=:DAT_datum,"
        + "@AMO_zustatek=:AMO_zustatek,"
        + "@DAT_datum_prev=:DAT_datum_prev,"
        + "@AMO_zustatek_prev=:AMO_zustatek_prev,"
        + "@AMO_kredit=:AMO_kredit,"
        + "@AMO_debet=:AMO_debet"
        , params);
      return statZProcedure;
    } else if (accountInfo.isEasysys()) { //easysys
      // Built directly rather than through FioProcedureManager; because the method returns
      // FioProcedure, EasySProcedure is a subtype of it.
      EasySProcedure statEProcedure = new EasySProcedure(
        "dbo.bnk_vypis_start "
        + "@ID_bnk_ucet=:ID_bnk_ucet,"
        + "@rok=:rok,"
        + "@cislo=:cislo,"
        + "@DAT_datum=:DAT_datum,"
        + "@AMO_zustatek=:AMO_zustatek,"
        + "@DAT_datum_prev=:DAT_datum_prev,"
        + "@AMO_zustatek_prev=:AMO_zustatek_prev,"
        + "@AMO_kredit=:AMO_kredit,"
        + "@AMO_debet=:AMO_debet"
        , params);
      return statEProcedure;
    } else {
      FioProcedure statProcedure = FioProcedureManager.get().newFioProcedure(
        "fioowner.aron_cus_bnk_vypis_start "
        + "@seskey=:seskey,"
        + "@ID_bnk_ucet=:ID_bnk_ucet,"
        + "@rok=:rok,"
        + "@cislo=:cislo,"
        + "@DAT_datum=:DAT_datum,"
        + "@AMO_zustatek=:AMO_zustatek,"
        + "@DAT_datum_prev=:DAT_datum_prev,"
        + "@AMO_zustatek_prev=:AMO_zustatek_prev,"
        + "@AMO_kredit=:AMO_kredit,"
        + "@AMO_debet=:AMO_debet"
        , params);
      return statProcedure;
    }
  }
  
  /**
   * Returns the call that adds one statement line; the same account tests, in the same order,
   * choose among three texts.
   */
  public static FioProcedure createItemProc(AccountInfo accountInfo, FioParams params) {
    Validate.notNull(accountInfo);
    Validate.notNull(params);
    
    if (accountInfo.isZalozna()) {
      // This text binds no @ID_bnk_ucet, but it is the only one that passes iban,
      // VID_platebni_karta, ref_cislo_banka and por_cislo_avizo.
      FioProcedure itemZProcedure = FioProcedureManager.get().newFioProcedure(
        "fioowner.ardz_czN_bnk_polozka "
        + "@seskey=:seskey,"
        + "@ID_bnk_vypis=:ID_bnk_vypis,"
        + "@DAT_polozka=:DAT_polozka,"
        + "@DAT_valuta=:DAT_valuta,"
        + "@AMO_objem=:AMO_objem,"
        + "@proti_cislo_uctu=:proti_cislo_uctu,"
        + "@proti_kod_banky=:proti_kod_banky,"
        + "@v_symbol=:v_symbol,"
        + "@k_symbol=:k_symbol,"
        + "@s_symbol=:s_symbol,"
        + "@txt=:txt,"
        + "@VID_platebni_karta=:VID_platebni_karta,"
        + "@poznamka=:poznamka, "
        + "@iban=:iban, "
        + "@txt_2=:txt_2, "
        + "@pole_079=:pole_079, "
        + "@ref_cislo_banka=:ref_cislo_banka, "
        + "@por_cislo_avizo=:por_cislo_avizo"
        , params);
      return itemZProcedure;
    } else if (accountInfo.isEasysys()) { //easysys
      // Adds @ID_zprava and binds the procedure's @txt2 parameter from the txt_2 column, so the
      // column name keeps its underscore even though the parameter has none.
      EasySProcedure itemEProcedure = new EasySProcedure(
        "dbo.bnk_polozka_add "
        + "@ID_zprava=:ID_zprava,"
        + "@ID_bnk_ucet=:ID_bnk_ucet,"
        + "@ID_bnk_vypis=:ID_bnk_vypis,"
        + "@DAT_polozka=:DAT_polozka,"
        + "@DAT_valuta=:DAT_valuta,"
        + "@AMO_objem=:AMO_objem,"
        + "@proti_cislo_uctu=:proti_cislo_uctu,"
        + "@proti_kod_banky=:proti_kod_banky,"
        + "@v_symbol=:v_symbol,"
        + "@k_symbol=:k_symbol,"
        + "@s_symbol=:s_symbol,"
        + "@txt=:txt,"
        + "@txt2=:txt_2,"
        + "@poznamka=:poznamka,"
        + "@pole_079=:pole_079"
        , params);
        return itemEProcedure;
    } else {
      FioProcedure itemProcedure = FioProcedureManager.get().newFioProcedure(
        "fioowner.aron_cus_bnk_polozka_add "
        + "@seskey=:seskey,"
        + "@ID_bnk_ucet=:ID_bnk_ucet,"
        + "@ID_bnk_vypis=:ID_bnk_vypis,"
        + "@DAT_polozka=:DAT_polozka,"
        + "@DAT_valuta=:DAT_valuta,"
        + "@AMO_objem=:AMO_objem,"
        + "@proti_cislo_uctu=:proti_cislo_uctu,"
        + "@proti_kod_banky=:proti_kod_banky,"
        + "@v_symbol=:v_symbol,"
        + "@k_symbol=:k_symbol,"
        + "@s_symbol=:s_symbol,"
        + "@txt=:txt,"
        + "@txt_2=:txt_2,"
        + "@poznamka=:poznamka,"
        + "@pole_079=:pole_079"
        , params);
        return itemProcedure;
    }
  }
}
