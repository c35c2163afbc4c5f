package com.tordara.util.personal;

public interface PersonalOptionsListener 
{  

	/**
	 * Each flag is a separate bit, so several can be OR-ed into one changedOptions mask.
	 */
	public int FONT       = 0x01;
	public int COLOR      = 0x02;
	public int FRAME      = 0x04;
	public int TABLE      = 0x08;
	public int PROPERTIES = 0x10;

	/**
	 * ALL is the OR of the five flags: 0x01|0x02|0x04|0x08|0x10 = 0x1F. Widen it when a flag is
	 * added.
	 */
	public int ALL        = 0x1F;

	/** konstanta typu propojeni Aron->Aron */
	public static final int CONNECTION_TYPE_ARON  =  0;
	/** konstanta typu propojeni Aron->Dz */
	public static final int CONNECTION_TYPE_DZ    =  1;
	/** konstanta typu propojeni Aron->SE */
	public static final int CONNECTION_TYPE_SE    =  2;
	/** konstanta typu propojeni Aron->Easysys */
	public static final int CONNECTION_TYPE_EASYSYS    =  3;
	
	/**
	 * Highest valid connection type. Keep it equal to the largest CONNECTION_TYPE_ value.
	 */
	public static final int CONNECTION_MAX_TYPE = 3;
	
	/**
	* kt je volana pri zmene hodnoty nastaveni.
	* pouze volajici oken by mel na to reagovat
	* @param changedOptions maska FONT,COLOR,FRAME,TABLE,PROPERTIES
	*/
	void optionsChanged(int changedOptions);	
	

	
	/** vraci primarni typ propojeni s jadrove aplikace (<code>CONNECTION_TYPE_ARON or CONNECTION_TYPE_DZ or CONNECTION_TYPE_SE or CONNECTION_TYPE_EASYSYS</code>) */
	int getConnectionType();
}
