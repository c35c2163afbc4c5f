package com.tordara.util.personal;

import com.tordara.forms.AronFrame;
import com.tordara.util.log.ErrHandler;

/**
 * datova trida, ve ktere se uklada nastaveni toolbaru
 * 
 *
 */

public class ToolBarOptions	{
	
	protected static ErrHandler err = new ErrHandler(ToolBarOptions.class);		
	
	// je prave jedno
	private static TbOItem actTbOItem;	
	
	/**
	 * metoda, ktera maze veskera nastaveni ...
	 */
	public static void clearAll() {
		actTbOItem = null;
	}
	
	/**
	 * metoda, ktera provede aplikaci konkretniho nastaveni
	 * @param name nastaveni, ktere pouzit
	 */
	public static void setActualOptions(String name) {
		
		// jen jedno tool-bar
		name = "_default_"; 
		// Only one toolbar setting exists, and the name argument is replaced, so the logged name
		// is always "_default_". Without stored options, an empty line is applied.
		if ( actTbOItem == null ) {
			err.message("Nenalezeno nastaveni " + name);			
			actTbOItem = new TbOItem("NONAME", "");
		}
		actTbOItem.setToolBar();		
	}
	

	/**
	 * metoda, ktera ulozi nastaveni toolbaru
	 * @param name nazev nastaveni (nepouziva se, vzdy "_default_")
	 * @param prefs	nastaveni toolbaru
	 * 
	 */
	public static void setOptions(String name, String prefs) {
		
		// The name argument is ignored. The item is always stored as "_default_".
		actTbOItem = new TbOItem("_default_", prefs);
	}
	

	/**
	 * vraci aktualni nastaveni toolbaru
	 * @return
	 */
	public static String getOptions() {
		// Reads the live toolbar state, not the stored line. It requires setOptions or
		// setActualOptions to have run since clearAll.
		return actTbOItem.toLine();
	}
	

	/**
	 * datova trida, ktera obsahuje nastaveni toolbaru
	 *
	 */
	private static class TbOItem {
		
		String name;
		String line;
		
				
		public TbOItem(String name, String line) {
			this.name = name;
			this.line = line;
		}
		

		public void setToolBar() {
			
			AronFrame.getToolBar().parseLine(line);
		}
		
		String toLine() {
			return AronFrame.getToolBar().toLine();
		}
	}

}
