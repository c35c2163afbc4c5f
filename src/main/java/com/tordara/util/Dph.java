package com.tordara.util;

import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.util.log.ErrHandler;

import java.sql.Date;
import java.text.NumberFormat;

/** Slouzi k ziskani informace o aktualnim dani z pridane hodnoty
 */
public class Dph {
  private FioProcedure procedure=FioProcedureManager.get().newFioProcedure();
  private FioParams params=new FioParams();
  private static ErrHandler err=new ErrHandler(Dph.class);
  /**
   * Fallback rates, kept only if the first procedure call in the constructor fails.
   */
  private double base_toDay=20,low_toDay=14;
  private static Dph instance=null;

  /**
   * The procedure runs once, on first use. Its rates are cached for the life of the single
   * instance.
   */
  private Dph() {
    params.setColumns(new FioColumn[]{
      new FioColumn("DAT_ke_dni")
    });
    procedure.setProcedure("fioowner.aron_dsa_get_sazba_dph_cr @seskey=:seskey,@DAT_ke_dni=:DAT_ke_dni",params);
    procedure.noErrorsDialog();
    try {
      procedure.execute(true);
      base_toDay=procedure.getDouble("PRO_sazba_horni");
      low_toDay=procedure.getDouble("PRO_sazba_dolni");
    } catch (Exception e) {
      err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci");
    }
  }
  /** Horni sazba aktualne platna pro dnesni datum
   * @return Platna sazba DPH
   */  
  public static double getBaseDph() {
    // Lazy singleton without locking. All date variants below share this instance's params and
    // procedure.
    if(instance==null)
      instance=new Dph();
    return instance.base_toDay;
  }
  /** Horni sazba aktualne platna pro dnesni datum
   * @return Platna sazba DPH
   */  
  public static String getBaseDphAsText() {
    if(instance==null)
      instance=new Dph();
    // NumberFormat uses the default locale, so 21.0 prints as "21%" and 12.5 as "12.5%" or
    // "12,5%".
    return NumberFormat.getInstance().format(instance.base_toDay)+"%";
  }
  /** Vraci horni sazbu dph platnou pro zadane datum
   * @param date Datum ve kteremu chceme znat sazbu platnou
   * @return Platna sazba Dph - defaultne 20%
   */  
  public static double getBaseDph(Date date) {
    if(instance==null)
      instance=new Dph();
    // The date is stored in the shared params, so it stays set for later calls on this instance.
    instance.params.setDate("DAT_ke_dni",date);
    // 20 is returned when no row comes back or reading the column fails. An exception from execute
    // itself is not caught here.
    double ret=20;
    instance.procedure.execute(true);
    try {
      if(instance.procedure.rowCount()>0)
        ret=instance.procedure.getDouble("PRO_sazba_horni");
    } catch (Exception e) {
      err.message(ErrHandler.MES_SQL);
    }
    return ret;
  }
  /** Vraci horni sazbu dph platnou pro zadane datum
   * @param date Datum ve kteremu chceme znat sazbu platnou
   * @return Platna sazba Dph - defaultne 20%
   */  
  public static String getBaseDphAsText(Date date) {
    if(instance==null)
      instance=new Dph();
    instance.params.setDate("DAT_ke_dni",date);
    double ret=20;
    instance.procedure.execute(true);
    try {
      if(instance.procedure.rowCount()>0)
        ret=instance.procedure.getDouble("PRO_sazba_horni");
    } catch (Exception e) {
      err.message(ErrHandler.MES_SQL);
    }
    return NumberFormat.getInstance().format(ret)+"%";
  }
  /** Dolni sazba aktualne platna pro dnesni datum
   * @return Platna sazba dph
   */  
  public static double getLowDph() {
    if(instance==null)
      instance=new Dph();
    return instance.low_toDay;
  }
  /** Dolni sazba aktualne platna pro dnesni datum
   * @return Platna sazba dph
   */
  public static String getLowDphAsText() {
    if(instance==null)
      instance=new Dph();
    return NumberFormat.getInstance().format(instance.low_toDay)+"%";
  }
  /** Vraci dolni sazbu dph platnou pro zadane datum
   * @param date Datum ve kteremu chceme znat sazbu platnou
   * @return Platna sazba dph - defaultne 10%
   */ 
  public static double getLowDph(Date date) {
    if(instance==null)
      instance=new Dph();
    instance.params.setDate("DAT_ke_dni",date);
    // The default for the dated low rate is 10, while the constructor's low fallback is 14.
    double ret=10;
    instance.procedure.execute(true);
    try {
      if(instance.procedure.rowCount()>0)
        ret=instance.procedure.getDouble("PRO_sazba_dolni");
    } catch (Exception e) {
      err.message(ErrHandler.MES_SQL);
    }
    return ret;
  }
  /** Vraci dolni sazbu dph platnou pro zadane datum
   * @param date Datum ve kteremu chceme znat sazbu platnou
   * @return Platna sazba dph - defaultne 10%
   */ 
  public static String getLowDphAsText(Date date) {
    if(instance==null)
      instance=new Dph();
    instance.params.setDate("DAT_ke_dni",date);
    double ret=10;
    instance.procedure.execute(true);
    try {
      if(instance.procedure.rowCount()>0)
        ret=instance.procedure.getDouble("PRO_sazba_dolni");
    } catch (Exception e) {
      err.message(ErrHandler.MES_SQL);
    }
    return NumberFormat.getInstance().format(ret)+"%";
  }  
}
