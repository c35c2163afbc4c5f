package com.tordara.dbtools;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Spravuje token pro webove sluzby sklipku a obnovuje ho pred vyprsenim jeho platnosti.
 */
public class SklipekWsTokenManager
{
    private final static Logger log = LoggerFactory.getLogger(SklipekWsTokenManager.class);
    private static final boolean DEBUG = false;
    private static SklipekWsTokenManager instance = null;
    private Date tokenExpiration = null;
    private String token = null;
    /**
     * Renews the token 30 s early so it does not expire during a request. With an expiry of
     * 12:00:00, renewal starts at 11:59:30.
     */
    private static final long TIME_RESERVE = 30000; //POZOR v milisekundach
    private FioProcedure tokenProc = FioProcedureManager.get().newFioProcedure(
                                                "fioowner.aron_ws_get_token @seskey=null",
                                                new FioParams()
                                            );
        
    private SklipekWsTokenManager()
    {
        // The result columns are set once, and the procedure takes no parameters.
        tokenProc.setColumns(new Column[] {new FioColumn("DAT_platny_do", Variant.TIMESTAMP), new FioColumn("token", Variant.STRING)});
    }
    
    public static SklipekWsTokenManager getInstance()
    {
        if (instance == null)
        {
            instance = new SklipekWsTokenManager();
        }
        return instance;
    }
    
    /**
     * Returns the cached token until it comes within TIME_RESERVE of expiry.
     */
    public String getToken()
    {
        if (tokenExpired())
        {
            //je potreba vygenerovat token
            createNewToken();
        } else {
            log.debug(" pouzit soucasny token, jeste plati");
        }
        return token;
    }

    /**
     * Public so callers can force renewal even while the current token is still valid. Blocks
     * until the procedure returns data.
     */
    public void createNewToken()
    {
        log.debug(" generovat NOVY token");
        tokenProc.execute();
        tokenProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        tokenExpiration = new Date(tokenProc.getTimestamp("DAT_platny_do").getTime());
        token = tokenProc.getString("token");
        log.debug("     token ziskan, plati do " + tokenExpiration);
    }
    
    private boolean tokenExpired()
    {
        // pokud jeste neni vygenerovan, tak je potreba vygenerovat novy
        if (tokenExpiration == null)
        {
            return true;
        }
        // pokud je blizko nebo za datem, kdy vyprsi platnost, tak generuj novy
        if (new Date().getTime() >= tokenExpiration.getTime() - TIME_RESERVE)
        {
            return true;
        }
        // v jinem pripade uz existuje a je v ramci platnosti
        return false;
    }
}
