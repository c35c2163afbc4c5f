package com.peltanor.rreport;

/**
 * Zdroj dat oblasti reportu: prochazi zaznamy a vraci hodnoty jejich sloupcu.
 */
public interface RSource {

    /** Pripravi zdroj na prvni zaznam. */
    public boolean rsource_start();

    /** Posune na dalsi zaznam; false, kdyz dalsi neni. */
    public boolean rsource_nextRecord();

    /** Hodnota sloupce aktualniho zaznamu. */
    public Object rsource_getData(String FieldName);

    /** Ukonci prochazeni zdroje. */
    public void rsource_end();
}
