package com.tordara.util;

/**
 * Interface definuje metody, ktere musi implementovat okna, ve kterych se pouziva
 * historie (Mechanismus zpet).
 *
 */
public interface HistoryFace {

	/**
	 * Each value is an index into History.indexes, which has 18 slots.
	 */
	int TYPE_CLIENT   				= 0;
	int TYPE_PERSON   				= 1;
	int TYPE_CURRENCY 				= 2;
	int TYPE_GRIL   				= 3;
	int TYPE_PROBLEM   				= 4;
	int TYPE_INSTRUCTION   			= 5;
	int TYPE_DZCLIENT				= 6;
	int TYPE_DZACCOUNT				= 7;
	int TYPE_DZINSTRUCTION			= 8;
	int TYPE_SEACCOUNT			    = 9;
	int TYPE_DOCUMENT			    = 10;
	int TYPE_EASYSYSCLIENT          = 11;
	int TYPE_CURRENCY_EASYSYS		= 12;
	int TYPE_EASYSYS_INSTRUCTION	= 13;
	int TYPE_PERSON_2_COMMON 		= 14;
	int TYPE_CREDIT_CARD_DETAIL     = 15;
	int TYPE_SPISS_MSG_DETAIL       = 16;
	/**
	 * Any new type must stay below History.indexes.length, or History.add throws
	 * ArrayIndexOutOfBoundsException.
	 */
	int TYPE_EEP_DISTRAIT_DETAIL    = 17;
	
	/**
	 * Kdyz uzivatel zmackne prev podle daneho typu objektu, tak se vrati
	 * o jeden zpatky mezi okny daneho typu.
	 */
	void prev();
	/**
	 * Kdyz uzivatel zmackne next podle daneho typu objektu, tak se posune
	 * o jeden dopredu mezi okny daneho typu.
	 */
	void next();
	/**
	 * Ukaze okno s historii
	 */
	void showHistory();
	/**
	 * Vraci typ okna - history type
	 */
	int getHistoryType();
	

	/**
	 * Pokud uz je okno s daneho typu otevreno, tak ho presune dopredu,
	 * jinak ho otevre
	 */
	void showFrame(long id);

}
