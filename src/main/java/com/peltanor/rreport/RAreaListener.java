package com.peltanor.rreport;

/**
 * Dostane kazdou oblast pred jejim umistenim na stranku; muze zmenit hodnoty, viditelnost,
 * polohu objektu i vysku oblasti.
 */
public interface RAreaListener {

    public void beforePrintingArea(RArea area);
}
