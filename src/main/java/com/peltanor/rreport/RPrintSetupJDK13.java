package com.peltanor.rreport;

/**
 * Nastaveni tisku reportu pres java.awt.print.
 */
public class RPrintSetupJDK13 {

    /** Pred tiskem ukazat tiskovy dialog */
    public boolean showDialog = true;

    public RPrintSetupJDK13() {
    }
}
