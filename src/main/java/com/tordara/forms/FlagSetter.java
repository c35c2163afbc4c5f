/*
 * Writes one flag value for a person through a stored procedure. Each instance owns its parameter
 * set and procedure. The person id, set by the constructor or setIdOsoba, survives between writes.
 * Each setValuePen call clears the other parameters, fills key, number, validity dates and
 * optional note, then runs the procedure and waits for it.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;

import java.sql.Date;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlagSetter
{
    private static final Logger log = LoggerFactory.getLogger(FlagSetter.class);

    public static final int OPR_GPCZ = 727300;
    public static final int GPC_ANO = 727301;
    public static final int GPC_NE = 727302;

    public static final int OPR_GPSK = 727310;
    public static final int GPS_ANO = 727311;
    public static final int GPS_NE = 727312;



    /**
     * One slot per procedure argument. ID_hodnota, AMO_hodnota, DAT_hodnota and S1K_hodnota are
     * never set by this class, so after setAllToNull they stay null.
     */
    private FioParams params = new FioParams(new Column[] { 
            new FioColumn("seskey"), 
            new FioColumn("ID_osoba"),
            new FioColumn("PEN_klic"),
            new FioColumn("DAT_platny_od"),
            new FioColumn("DAT_platny_do"),
            new FioColumn("PEN_hodnota"),
            new FioColumn("ID_hodnota"),
            new FioColumn("AMO_hodnota"),
            new FioColumn("DAT_hodnota"),
            new FioColumn("S1K_hodnota"),
            new FioColumn("S255_poznamka")});
    private FioProcedure storeProc = FioProcedureManager.get().newFioProcedure(
            "fioowner.aron_mm_osoba_priznaky_add @seskey=:seskey,"
          + "@ID_osoba=:ID_osoba,"
          + "@PEN_klic=:PEN_klic,"
          + "@DAT_platny_od=:DAT_platny_od,"
          + "@DAT_platny_do=:DAT_platny_do,"
          + "@PEN_hodnota=:PEN_hodnota,"
          + "@ID_hodnota=:ID_hodnota,"
          + "@AMO_hodnota=:AMO_hodnota,"
          + "@DAT_hodnota=:DAT_hodnota,"
          + "@S1K_hodnota=:S1K_hodnota,"
          + "@S255_poznamka=:S255_poznamka",
            params);

    public FlagSetter()
    {
        params.setAllToNull();
    }

    public FlagSetter(long idOsoba)
    {
        params.setAllToNull();
        setIdOsobaImpl(idOsoba);
    }

    private void setIdOsobaImpl(long idOsoba)
    {
        params.setLong("ID_osoba", idOsoba);
    }

    public void setIdOsoba(long idOsoba)
    {
        setIdOsobaImpl(idOsoba);
    }

    /**
     * Throws IllegalArgumentException when platnyFrom is null. setAllToNullExcept keeps the person
     * id but drops the previous call's values, so an earlier note or end date is not reused. A
     * blank note and a null end date are sent as null.
     */
    public boolean setValuePen(int penKlic, int penValue, Date platnyFrom, Date platnyTo,
            String poznamka)
    {
        if (platnyFrom == null)
        { throw new IllegalArgumentException("platnyFrom je null"); }
        params.setAllToNullExcept("ID_osoba");
        params.setInt("PEN_klic", penKlic);
        params.setInt("PEN_hodnota", penValue);
        if (!StringUtils.isBlank(poznamka))
        {
            params.setString("S255_poznamka", poznamka);
        }
        params.setDate("DAT_platny_od", platnyFrom);
        if (platnyTo != null)
        {
            params.setDate("DAT_platny_do", platnyTo);
        }

        return executeStoreProc();
    }

    /**
     * Shortcut that writes with no end date and no note.
     */
    public boolean setValuePen(int penKlic, int penValue, Date platnyFrom)
    {
        return setValuePen(penKlic, penValue, platnyFrom, null, null);
    }

    /**
     * Blocks until the data set opens, logs the full query at debug and any error message at warn,
     * and returns whether the call succeeded.
     */
    private boolean executeStoreProc()
    {
        log.debug("storeProc = " + storeProc.queryWithParams());
        storeProc.execute();
        storeProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        if (storeProc.wasExecutedCorrectly())
        { log.debug("    wasExecutedCorrectly: true"); }
        else
        { log.warn("    wasExecutedCorrectly: false;    errorMessage = " + storeProc.getErrorMessage()); }
        return storeProc.wasExecutedCorrectly();
    }
}
