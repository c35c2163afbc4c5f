/*
 * Resolves a bank account, given by account number, bank code and optionally currency code, into
 * database ids through stored procedures. The lookup constructor first finds idBnkUcet and copies
 * it into idUcet, then asks a second procedure whether the account is zalozna, and only if it is
 * not, asks the EasySys connection; each later match overwrites idUcet. All three lookups reuse
 * one FioParams instance and rewrite its account and bank fields before each call. The
 * seven-argument constructor takes every value as given and runs no query. Equality and hashing
 * use idBnkUcet alone.
 */
package com.tordara.util;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySDataModule;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;

public final class AccountInfo
{
  private String cisloUctu;
  private String kodBanky;
  private String kodMena;
  private long idBnkUcet;
  private long idUcet;
  private boolean zalozna = false;
  private boolean easysys = false;
  /**
   * Parameter holder shared by every lookup; mena_kod is written only when a currency was given,
   * otherwise it keeps whatever it held before.
   */
  private FioParams params;
  
  public AccountInfo(String cisloUctu, String kodBanky)
  {
    this(cisloUctu, kodBanky, null);
  }
  
  public AccountInfo(String cisloUctu, String kodBanky, String kodMena)
  {
    params = new FioParams(new Column[] { new FioColumn("banka_ucet"), new FioColumn("banka_kod"), new FioColumn("mena_kod"), new FioColumn("ID_bnk_ucet") });
    if (cisloUctu == null) {
      throw new IllegalArgumentException("cisloUctu nemuze byt null");
    }
    this.cisloUctu = cisloUctu;
    this.kodBanky = kodBanky;
    this.kodMena = kodMena;
    findIdBnkUcet();
    // Starting idUcet from idBnkUcet means that when neither later lookup matches, exist() still
    // reports the result of the first lookup.
    idUcet = idBnkUcet;
    searchInZalozna();
    if (!zalozna) {
      searchInEasysys();
    }
  }
  
  public AccountInfo(String cisloUctu, String kodBanky, String kodMena, long idBnkUcet, long idUcet, boolean zalozna, boolean easysys)
  {
    params = new FioParams(new Column[] { new FioColumn("banka_ucet"), new FioColumn("banka_kod"), new FioColumn("mena_kod"), new FioColumn("ID_bnk_ucet") });
    this.cisloUctu = cisloUctu;
    this.kodBanky = kodBanky;
    this.kodMena = kodMena;
    this.idBnkUcet = idBnkUcet;
    this.idUcet = idUcet;
    this.zalozna = zalozna;
    this.easysys = easysys;
  }
  
  private void findIdBnkUcet()
  {
    params.setString("banka_ucet", cisloUctu);
    params.setString("banka_kod", kodBanky);
    if (kodMena != null) {
      params.setString("mena_kod", kodMena);
    }
    // The procedure is started and then waited on until its dataset is open, so the reads below
    // see the result rows rather than an empty set.
    FioProcedure proc = FioProcedureManager.get().newFioProcedure("fioowner.aron_ban_najdi_ucet @seskey=null,@banka_ucet=:banka_ucet,@banka_kod=:banka_kod,@mena=:mena_kod", params);
    proc.execute();
    proc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    if (proc.rowCount() != 0)
    {
      idBnkUcet = proc.getLong("ID_bnk_ucet");
      // Number and bank code are replaced by the values the database returns, and the two later
      // lookups then use these replaced values.
      cisloUctu = proc.getString("cislo_uctu");
      kodBanky = proc.getString("kod_banky");
    }
  }
  
  private void searchInEasysys()
  {
    // With no opened EasySys connection the lookup is skipped, so easysys stays false and idUcet
    // keeps its earlier value.
    if (!EasySDataModule.getDataModule().hasOpenedConnection()) {
      return;
    }
    params.setString("banka_ucet", cisloUctu);
    params.setString("banka_kod", kodBanky);
    if (kodMena != null) {
      params.setString("mena_kod", kodMena);
    }
    EasySProcedure eproc = new EasySProcedure("dbo.bnk_ucet_najdi @ucet=:banka_ucet,@kod=:banka_kod,@kod_mena=:mena_kod", params);
    eproc.execute();
    eproc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    // A row whose id is 0 counts as no match.
    if ((eproc.rowCount() != 0) && (eproc.getLong("ID_bnk_ucet") != 0L))
    {
      idUcet = eproc.getLong("ID_bnk_ucet");
      easysys = true;
    }
  }
  
  private void searchInZalozna()
  {
    params.setString("banka_ucet", cisloUctu);
    params.setString("banka_kod", kodBanky);
    if (kodMena != null) {
      params.setString("mena_kod", kodMena);
    }
    FioProcedure proc = FioProcedureManager.get().newFioProcedure("fioowner.ardz_is_konto_zalozna_new @seskey=null,@cislo_uctu=:banka_ucet,@BEN_kod_banky=:banka_kod,@mena_kod=:mena_kod", params);
    proc.execute();
    proc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    // Only a fio value of exactly 1 marks the account zalozna and takes its id; any other value
    // leaves idUcet as it was.
    if (proc.getInt("fio") != 1)
    {
      zalozna = false;
    }
    else
    {
      zalozna = true;
      idUcet = proc.getLong("ID_bnk_ucet");
    }
  }
  
  public String getCisloUctu()
  {
    return cisloUctu;
  }
  
  public String getKodMena()
  {
    return kodMena;
  }
  
  public String getKodBanky()
  {
    return kodBanky;
  }
  
  public long getIdBnkUcet()
  {
    return idBnkUcet;
  }
  
  public long getIdUcet()
  {
    return idUcet;
  }
  
  public boolean isEasysys()
  {
    return easysys;
  }
  
  public boolean isZalozna()
  {
    return zalozna;
  }
  
  public boolean exist()
  {
    // Zero stands for not found, so this is true when any of the lookups produced a nonzero id.
    return idUcet != 0L;
  }
  
  public String toString()
  {
    return cisloUctu + "/" + kodBanky;
  }
  
  /**
   * Example: 123/0800 in CZK found in EasySys gives "123/0800 (CZK) : Easysys -- id_bnk_ucet=5,
   * id_ucet=9". When neither flag is set, " = " joins the ids, because the lookup constructor then
   * leaves idUcet equal to idBnkUcet. "???" appears when there is no EasySys connection, since
   * EasySys was never asked.
   */
  public String getDebugInfo()
  {
    StringBuffer info = new StringBuffer();
    
    info.append(cisloUctu);
    if (kodBanky != null)
    {
      info.append("/");
      info.append(kodBanky);
    }
    if (kodMena != null)
    {
      info.append(" (");
      info.append(kodMena);
      info.append(")");
    }
    if (!exist())
    {
      info.append(" : NENALEZEN !");
    }
    else
    {
      if (isEasysys()) {
        info.append(" : Easysys");
      } else if (isZalozna()) {
        info.append(" : Zalozna");
      } else if (!EasySDataModule.getDataModule().hasOpenedConnection()) {
        info.append(" : ???  ");
      } else {
        info.append(" : Obchod");
      }
      info.append(" -- id_bnk_ucet=");
      info.append(idBnkUcet);
      if ((isEasysys()) || (isZalozna())) {
        info.append(",  ");
      } else {
        info.append(" = ");
      }
      info.append("id_ucet=");
      info.append(idUcet);
    }
    return info.toString();
  }
  
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof AccountInfo)) {
      return false;
    }
    AccountInfo accInfo = (AccountInfo)obj;
    // Two accounts that were both not found have idBnkUcet 0 and so compare equal.
    return accInfo.idBnkUcet == idBnkUcet;
  }
  
  public int hashCode()
  {
    // The cast keeps the low 32 bits of the id, and equal ids still give equal hashes, as equals
    // requires.
    return (int)idBnkUcet;
  }
}
