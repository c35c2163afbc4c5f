/*
 * Builds and caches the data sources behind lookup combo boxes, each read through a
 * stored-procedure call created by FioProcedureManager: code-list entries, currencies, countries,
 * branches, staff, cash desks, strategies and people linked to an account. Code-list names are
 * strings in a small notation (an optional z, u or t prefix, an optional minus, an optional
 * comma-separated value list) that getPenQuery turns into the call text. setData keeps one
 * background-loaded Combo per name in a shared static map and hands each combo box a clone of its
 * data. The other getters either build a fresh procedure on every call, or execute one static
 * procedure on first use and give each caller a clone of it. getPenPopis and its two siblings each
 * keep one executed procedure and reload it only when the requested prefix changes.
 */
package com.tordara.dbtools;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ReadRow;
import com.tordara.swing.FdbComboPanelWithFinder;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbComboField;
import com.tordara.swing.dbSwing.TwoComboBox;
import com.tordara.util.FThread;
import com.tordara.util.User;
import com.tordara.util.log.ErrHandler;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Trida na nacitani a cachovani dat pro comboboxy pouzivajici penidla.
 *
 */
public class FioPenCache {

	/**
	 * Used only by setData, which logs a failure here with its stack trace and then rethrows it to
	 * the caller.
	 */
	private static final Logger log = LoggerFactory.getLogger(FioPenCache.class);

	/**
	* platne 
	*/
	public static final int PEN_UTAJ_PLATNE = 280001;
	
	/**
	* zrusene 
	*/
	public static final int PEN_UTAJ_ZRUSENE = 280002;
	
	/**
	* stare 
	*/
	public static final int PEN_UTAJ_STARE = 280003;
	
	/**
	* tajne 
	*/
	public static final int PEN_UTAJ_TAJNE = 280004;
	
	/**
	 * <strong>PEN_adr_trvala</strong>
	* Trvala adresa
	*/
	public final static int PEN_ADR_TRVALA = 210501;
	
	/**
	 * <strong>Kod statu - CZ</strong>
	 */
	public static final int STAT_CZ = 1;
	
	/**
	 * <strong>Kod statu - SK</strong>
	 */
	public static final int STAT_SK = 2;
	
	/**
	 * <strong>Kod statu - PL</strong>
	 */
	public static final int STAT_PL = 5;
	
	/**
	 * <strong>Kod statu - HU</strong>
	 */
	public static final int STAT_HU = 6;
	
	/**
	 * <strong>PEN provedeni ISR</strong>
	* Evidence BS
	*/
	public final static int ISR_EVIDENCE_BS = 1;
	
	/**
	 * <strong>PEN provedeni ISR</strong>
	* Evidence DZ
	*/
	public final static int ISR_EVIDENCE_DZ = 2;

	/**	
	 * <strong>PEN typu trhu</strong>
	 *
	 */
	public final static int PEN_TRH_WSE = 41;


	/**
	 * The names from here on carry no prefix, no leading minus and no comma. getPenQuery sends
	 * such a name to aron_view_pen and wraps it in quotes. For example, CEN with no sort column
	 * becomes "fioowner.aron_view_pen <seskey>, 'CEN'".
	 */
	public static final String CEN = "CEN";
	public static final String INP = "INP";
	public static final String OTI = "OTI";
	public static final String KST = "KST";
	public static final String KUT = "KUT";
	public static final String KKL = "KKL";
	public static final String PHL = "PHL";
	public static final String DKL = "DKL";
	public static final String GTR = "GTR";
	public static final String GET = "GET";
	public static final String ASN = "ASN";
	public static final String PRF = "PRF";
	public static final String APP = "APP";
	public static final String APS = "APS";
	public static final String GEC = "GEC";
	public static final String TYO = "TYO";
	public static final String BAN = "BAN";
	public static final String TEL = "TEL";
	public static final String EML = "EML";
	public static final String FBA = "FBA";
	public static final String TZO = "TZO";
	public static final String XFP = "XFP";
	public static final String FZP = "FZP";
	public static final String TOC = "TOC";
	public static final String UST = "UST";
	public static final String VTP = "VTP";
	public static final String VTF = "VTF";
	public static final String BIP = "BIP";
	public static final String TRH = "TRH";
	public static final String POK = "POK";
	public static final String ECN = "ECN";
	public static final String NTB = "NTB";
	public static final String PES = "PES";
	public static final String GNT = "GNT";
	public static final String PRS = "PRS";
	public static final String TKA = "TKA";
	public static final String TRS = "TRS";
	public static final String DEN = "DEN";
	public static final String TNA = "TNA";
	public static final String GAL = "GAL";
	public static final String TCI = "TCI";
	public static final String PPT = "PPT";
	public static final String TVP = "TVP";
	public static final String PYT = "PYT";
	public static final String NTA = "NTA";
	public static final String COZ = "COZ";
	public static final String COK = "COK";
	public static final String COM = "COM";
	public static final String UCP = "UCP";
	public static final String ATS = "ATS";
	public static final String ATO = "ATO";
	public static final String ATU = "ATU";
	public static final String TVY = "TVY";
	public static final String VSK = "VSK";
	public static final String OPR = "OPR";
	public static final String TVK = "TVK";
	public static final String MRG = "MRG";
	public static final String TZP = "TZP";
	public static final String KRZ = "KRZ";
	public static final String TPP = "TPP";
	public static final String XEC = "XEC";
	public static final String SHV = "SHV";
	public static final String RSR = "RSR";
	public static final String RPZ = "RPZ";
	public static final String RZV = "RZV";
	public static final String RSB = "RSB";
	public static final String KVZ = "KVZ";
	public static final String GEP = "GEP";
	public static final String TZZ = "TZZ";
	public static final String LNG = "LNG";
	public static final String TZA = "TZA";
	public static final String COS = "COS";
	public static final String COP = "COP";
	public static final String COT = "COT";
	public static final String COV = "COV";
	public static final String COU = "COU";
	public static final String SOT = "SOT";
	public static final String SOC = "SOC";
	public static final String STZ = "STZ";
	public static final String POP = "POP";
	public static final String UKO = "UKO";
	public static final String IDF = "IDF";
	public static final String DRS = "DRS";
	public static final String WRT = "WRT";
	public static final String TCE = "TCE";
	public static final String CPT = "CPT";
	public static final String CPF = "CPF";
	public static final String USS = "USS";
	public static final String FER = "FER";
	public static final String FFT = "FFT";
	public static final String FTY = "FTY";
	public static final String VAL = "VAL";
	public static final String VKT = "VKT";
	public static final String KKT = "KKT";
	public static final String GUS = "GUS";
	public static final String SPK = "SPK";
	public static final String CPR = "CPR";
	public static final String PRO = "PRO";
	public static final String PZN = "PZN";
	public static final String NAT = "NAT";
	public static final String NTT = "NTT";
	public static final String NPS = "NPS";
	public static final String KAT = "KAT";
	public static final String SEU = "SEU";
	public static final String DOU = "DOU";
	public static final String TYU = "TYU";
	public static final String BLI = "BLI";
	public static final String PLT = "PLT";
	public static final String MTU = "MTU";
	public static final String PPS = "PPS";
	public static final String POS = "POS";
	public static final String FND = "FND";
	public static final String PSS = "PSS";
	public static final String PSH = "PSH";
	public static final String PSD = "PSD";
	public static final String PSZ = "PSZ";
	public static final String UPU = "UPU";
	public static final String SPN = "SPN";
	public static final String SUC = "SUC";
	public static final String RZO = "RZO";
	public static final String PEO = "PEO";
	public static final String MVZ = "MVZ"; // Majetek - vozidla
	public static final String AVS = "AVS"; // Avizo spotrebitelsky
	public static final String AVH = "AVH"; // Avizo hypoteky
	public static final String NUF = "NUF";
	public static final String FIR = "FIR";
	public static final String RST = "RST";
	public static final String KDK = "KDK"; // Kontakt 
	public static final String KDT = "KDT"; // Typ kontaktu
	public static final String IOO = "IOO";
	public static final String OOF = "OOF";
	public static final String ORZ = "ORZ";
	public static final String TRI = "TRI";
	public static final String FTL = "FTL";
	public static final String EMI = "EMI";
	public static final String SAO = "SAO";
	public static final String TVO = "TVO";
	public static final String ZIP = "ZIP";

	/**
	 * The z prefix routes these names to the ardz procedures. With no comma, getPenQuery strips
	 * only the z and does not add quotes, so zUK becomes "fioowner.ardz_view_pen <seskey>,UK".
	 */
	public static final String zUK = "zUK";
	public static final String zHL = "zHL";
	public static final String zZT = "zZT";
	public static final String zOS = "zOS";
	public static final String zDOKL = "zDOKL";
	public static final String zVK_CLENSTVI = "zVK_CLENSTVI";
	public static final String zVK_VYPOVED = "zVK_VYPOVED";
	public static final String zVK_OPRAVNENI = "zVK_OPRAVNENI";
	public static final String zVK_VYPIS = "zVK_VYPIS";
	public static final String zVK_PREDANI = "zVK_PREDANI";
	public static final String zVK_AVIZA = "zVK_AVIZA";
	public static final String zVYPIS = "zVYPIS";
	public static final String zPOKYN_STAV = "zPOKYN_STAV";
	public static final String zSIPO_DATA = "zSIPO_DATA";
	public static final String zVK_GRAN = "zVK_GRAN";
	/**
	 * The comma in this value sends it to ardz_view_pen_filtr rather than ardz_view_pen. The part
	 * after the z, from 'VK_VINKULACE' on, is passed as the argument list.
	 */
	public static final String zVK_VINKULACE = "z'VK_VINKULACE', 241302, 241305, 241303";
	public static final String zVK_ID = "zVK_ID";
	public static final String zKON_ZRCADLO = "zKON_ZRCADLO";
	public static final String zVK_DAN = "zVK_DAN";
	public static final String zVK_FU = "zVK_FU";
	public static final String zVK_UROKY = "zVK_UROKY";
	public static final String zVK_AVIZO = "zVK_AVIZO";
	public static final String zVK_PREVOD = "zVK_PREVOD";
	public static final String zVK_VSECHNO = "zVK_VSECHNO";
	public static final String zVK_SELECT = "zVK_SELECT";
	public static final String zPY_SKUT = "zPY_SKUT";
	public static final String zKON = "zKON";
	public static final String zTV_VYPOVED = "zTV_VYPOVED";
	/**
	 * The value does not match the field name. What reaches ardz_view_pen is VK_WWW_AUTORIZACE.
	 */
	public static final String zWWW_AUTORIZACE = "zVK_WWW_AUTORIZACE";
	public static final String zRZO = "zRZO";
	public static final String zSEX = "zSEX";
	public static final String zPEO = "zPEO";
	public static final String zKKU = "zKKU";
	public static final String zCRS = "zCRS";
	public static final String zKSV = "zKSV";
	public static final String zUMO = "zUMO";
	public static final String zUDN = "zUDN"; 
	public static final String zUTN = "zUTN";
	public static final String zUTZ = "zUTZ"; 
	public static final String zUVV = "zUVV"; 
	public static final String zZUS = "zZUS"; 
	public static final String zKAE = "zKAE"; 
	public static final String zHLD = "zHLD";
	public static final String zTVPO = "zTVPO";
	/**
	 * The ardz call receives PFR_aktualny, which is the whole value minus its leading z.
	 */
	public static final String zPFR = "zPFR_aktualny";

	/**
	 * Quoted name followed by values. With a comma and no prefix, getPenQuery passes the whole
	 * string unchanged to aron_view_pen_filtr, giving "fioowner.aron_view_pen_filtr <seskey>,'ADR'
	 * ,2, 3, 99".
	 */
	public static final String ADR1 = "'ADR' ,2, 3, 99";
	public static final String OOO1 = "'OOO' ,100, 200, 300, 400"; 	
	public static final String OTY_FOPO = "'OTY', 1, 2"; 	
	/**
	 * A leading minus together with a comma selects aron_view_pen_filtr_not. Only the minus is cut
	 * off, giving "fioowner.aron_view_pen_filtr_not <seskey>,'APS' ,10".
	 */
	public static final String APS1 = "-'APS' ,10";
	public static final String OTI1 = "'OTI', 3, 4, 11, 12, 22, 99";
	public static final String OTI2 = "'OTI', 1, 11, 12, 21, 99";
	public static final String OTI3 = "'OTI', 1, 3, 4, 99";
	public static final String OTI_FO = "'OTI', 1, 99";
	public static final String OTI_PO = "'OTI', 3, 4, 99";
	public static final String PZP1 = "'PZP' ,1, 2";
	public static final String PZP2 = "'PZP' ,1, 2, 10, 29, 31";
	public static final String PZP_DSA = "'PZP' ,10, 22, 23, 24, 27, 28, 29, 31";
	public static final String PZP_FIO = "'PZP' ,10, 23, 24, 27, 28";
	public static final String PZP_CIZI = "'PZP' ,25, 26";

	public static final String POK1 = "'POK' ,301, 302";
	public static final String POK2 = "'POK' ,303, 304";
	public static final String POK3 = "'POK' ,104, 105, 106";
	public static final String POK4 = "'POK', 901, 902, 903, 904, 905";
	public static final String POK5 = "'POK', 451, 452, 434, 435, 436";
	public static final String POK6 = "'POK', 451, 452, 453, 434, 435, 436";
	public static final String POK7 = "'POK', 308, 309, 305, 310, 311, 312";
	public static final String POK8 = "'POK', 305";
	public static final String POK9 = "'POK', 801, 802, 804, 805";
	public static final String POK10 = "'POK', 2, 901,902,903,904,905,906,907,908";
	public static final String POK11 = "'POK', 415,416";
	public static final String VYP1 = "'VYP', 321, 310, 331, 311, 401, 10002";
	public static final String POT1 = "'POT', 173, 174, 177, 178";
	public static final String POT2 = "'POT', 153, 154, 157, 158";

	public static final String TRR = "'TRR', 5";
	public static final String TRH1 = "'TRH', 1, 2, 17, 20, 50, 30, 31, 40, 72";
	public static final String TRH2 = "'TRH', 1, 30, 41, 50, 23, 21, 51, 52, 53";
	public static final String TRH3 = "'TRH', 90, 1";
	public static final String TRH4 = "'TRH', 1, 2"; 
	public static final String TRH_WSE = "'TRH', 41";
	public static final String NTB1 = "'NTB', 64, 128, 65536";
	/**
	 * Same value list as NTB1. The leading minus switches the call to the _not variant of the aron
	 * filter.
	 */
	public static final String NTB2 = "-'NTB', 64, 128, 65536";
	public static final String NTB3 = "'NTB', 1, 2, 4, 8";
	public static final String TBL1 = "'TBL', 3, 101, 102, 1001";
	public static final String ATO1 = "'ATO', 1, 2"; // STATUSY ATO, VSK
	public static final String TRN1 = "'TRN', 1, 2, 3, 5";  // TYPY KARTY
	public static final String TRN2 = "-'TRN', 4, 11, 12, 13, 21, 22, 23"; // MIMO ZRUSENE
	public static final String ZEM1 = "'ZEM', 1, 3, 5, 6, 8"; // JEN BANKOVNI
	public static final String ZEM2 = "'ZEM', 1, 2";
	public static final String UKO1 = "'UKO', 805, 806";
	public static final String OPE1 = "'OPE', 2, 3, 4, 5, 6, 7";
	public static final String SML1 = "'SML', 101, 102";
	public static final String SML2 = "'SML', 101, 102, 105, 107, 108, 109";
	public static final String SRC1 = "'SRC', 7001, 7002, 7003, 7004";
	public static final String TMS1 = "'TMS', 3, 4, 5, 6";
	/**
	 * Minus form, so the call is aron_view_pen_filtr_not with 'RPF', 1000 as its arguments.
	 */
	public static final String RPF1 = "-'RPF', 1000";
	public static final String KRZ1 = "'KRZ', 333, 400, 500, 501, 600, 601, 701, 702";	
	public static final String BOS1 = "'BOS', 0, 3, 8, 9";
	public static final String BOS2 = "'BOS', 3, 8";
	public static final String VTF1 = "'VTF', 2, 3, 4";
	public static final String OPR_OLD = "'OPR' ,724200, 724300, 724930, 759560, 799005";
	public static final String OPR1 = "'OPR' ,724200, 724300, 724930, 759560, 799001, 799002, 799003, 799004, 799005, 799006, 799007, 799008, 799009, 799010";
	public static final String DPF1 = "'DPF', 1";
	public static final String TZO1 = "'TZO' ,1, 2, 30, 31, 32, 40, 6, 999"; // administrativa
	public static final String TZO2 = "'TZO' ,10, 11, 21, 22, 23, 24"; // business
	public static final String RVU1 = "'RVU' ,780601, 780602, 780603";
	public static final String DKL1 = "-'DKL', 11";
	public static final String TEL1 = "-'TEL', 4";
	public static final String EML1 = "-'EML', 2, 3";
	public static final String PRZ_CRS = "'PRZ' ,723015, 723016";
	/**
	 * Minus form, sent to aron_view_pen_filtr_not.
	 */
	public static final String ZSV_NOT_ARCH = "-'ZSV' ,31"; // vse krome archivovanych
	public static final String PPS_SPP1 = "'PPS', 103, 104";
	public static final String ECN1 = "'ECN' ,1, 18";
	public static final String ZPV_SCHVALOVANI = "'ZPV', 31, 41"; // spolecne schvaleni, nebo schvaleni uverove

	public static final String PBO1 = "'PBO', 1202102, 1202103";

	/**
	 * The z prefix plus a comma selects ardz_view_pen_filtr with the z stripped, giving
	 * "fioowner.ardz_view_pen_filtr <seskey>,'OS', 210101, 210102, 210103".
	 */
	public static final String zOS1 = "z'OS', 210101, 210102, 210103";
	public static final String zOS2 = "z'OS', 210102, 210103";
	public static final String zPY1 = "z'PY', 410101, 410105,410801,410106";
	public static final String zPY2 = "z'PY', 410101, 410105,410801,410106,410190,410191,410192"; 
	/**
	 * This string is character-for-character equal to zPY2. Since combos is keyed by string
	 * equality, setData serves both names from the same cached Combo.
	 */
	public static final String zPY2hypo = "z'PY', 410101, 410105,410801,410106,410190,410191,410192"; // kopie pro HYPO
	public static final String zPY3 = "z'PY', 410101, 410105,410106,410191,410192";
	public static final String zPY4 = "z'PY', 410101, 410105,410801,410106, 410190";
	/**
	 * The z followed by a minus is checked before any comma test and selects
	 * ardz_view_pen_filtr_not. The first two characters are dropped, giving "'ZAU', 470301, …".
	 */
	public static final String zZAU1 = "z-'ZAU', 470301, 470302, 470303, 470304, 470310";
	public static final String zVK_PREDANI1 = "z'VK_PREDANI', 240202, 240201, 240205";
	/**
	 * The z- form applies the _not ardz filter, where zVK_PREDANI1 uses the positive filter.
	 */
	public static final String zVK_PREDANI2 = "z-'VK_PREDANI', 240204";
	public static final String zVK_VYPOVED1 = "z-'VK_VYPOVED', 241404";
	public static final String zTV_VYPOVED1 = "z-'TV_VYPOVED', 241404";
	public static final String zPYS1 = "z'PYS',290109,290108,290105,290106,290801,290802, 290201"; 
	/**
	 * The value ends in a space, so it is a different cache key from any string without that
	 * space. The space also goes into the procedure text as it is.
	 */
	public static final String zVK_PREVOD1 = "z'VK_PREVOD', 241701, 241702, 241706 ";
	public static final String zVK_PREVOD2 = "z'VK_PREVOD', 241701, 241702, 241706 ,241703";
	public static final String zVK_INKASO = "z'VK_INKASO', 241707, 241708, 241709";
	public static final String zVK_INKASO1 = "z'VK_INKASO', 241707, 241708";
	public static final String zVK_OPRAVNENI1 = "z'VK_OPRAVNENI', 242001, 242003, 242006, 242009";
	public static final String zBST1 = "z-'BST', 759612";
	/**
	 * There is no comma here, so this goes to ardz_view_pen rather than the filter. The quotes
	 * stay because only the z is removed: "fioowner.ardz_view_pen <seskey>,'KFC'".
	 */
	public static final String zKFC = "z'KFC'";
	public static final String zVYPIS1 = "z'VYPIS', 460001, 460011, 460012";
	public static final String zVYPIS2 = "z'VYPIS', 460011, 460012";
	public static final String zVK_VYPIS2 = "z-'VK_VYPIS', 240306";
	public static final String zZT1 = "z'ZT' ,120110,120176, 120177,120159,120180"; 
	public static final String zUK_PLATBA1 = "z'UK' ,220280,220281,220282,220283,220288"; 
	public static final String zUPR_KONTO1 = "z'UPR_KONTO' ,710100,715000,717000";
	public static final String zOPR1 = "z'OPR' ,724200,724300";
	public static final String zZZK1 = "z'ZZK' ,724101,724102";
	public static final String zSWT1 = "z'SWT' ,621020, 621021,621022,621023,621024,621025,621026,621027,621028, 621029";
	public static final String zUPR_KARTA1 = "z'UPR_KARTA' ,718100,718200";
	/**
	 * Starts with a quote, so it takes the aron filter branch and is passed through unchanged.
	 */
	public static final String SOT1 = "'SOT1' ,780706, 780710";
	public static final String zDIV1 = "z'DIV', 470608, 470609";
	public static final String zWWW_AUTORIZACE_RS = "z'VK_WWW_AUTORIZACE', 242501, 242502, 242503, 242504, 242549";


// UFAS
	public static final String zUTP = "zUTP";
	/**
	 * More z names, each sent to ardz_view_pen without the z.
	 */
	public static final String zUDD = "zUDD";
	public static final String zUSP = "zUSP";
	public static final String zUTR = "zUTR";
	public static final String zUTS = "zUTS";
	public static final String zUSS = "zUSS";
	public static final String zCUT = "zCUT";
	public static final String zFZU = "zFZU";
	public static final String zUVF = "zUVF";
	public static final String zUTU = "zUTU";
	public static final String zUSU = "zUSU";
	public static final String zUSC = "zUSC";
	public static final String zUPC = "zUPC";
	public static final String zUFS = "zUFS";
	public static final String zUFAS = "zUFAS";

// KPP
	public static final String zKPP = "zKPP";
	public static final String zKPT = "zKPT";
	/**
	 * The z- form goes to ardz_view_pen_filtr_not with the arguments KPS,432841 exactly as written
	 * here.
	 */
	public static final String zKPS1 = "z-KPS,432841";
	

	public static final String zRTT = "zRTT";
	public static final String zRST = "zRST";
	public static final String zRVY = "zRVY";
	public static final String zTPF = "zTPF";
	public static final String zKRS = "zKRS";
	public static final String zBTD = "zBTD";
	public static final String zBRT = "zBRT";
	public static final String zRBF = "zRBF";
	public static final String zRBM = "zRBM";
	public static final String zRBT = "zRBT";
	public static final String zRBK = "zRBK";
	public static final String zRBZ = "zRBZ";
	public static final String zRBS = "zRBS";
	public static final String zKTY = "zKTY";
	public static final String zKTI = "zKTI";
	public static final String zKTH = "zKTH";

// ARKA

	public static final String TNODE_LMO = "tLMO"; 
	/**
	 * The lowercase t prefix routes these names to the arka procedures, so tLMP becomes
	 * "fioowner.arka_view_pen <seskey>,LMP". The uppercase T at the start of plain names such as
	 * TRH does not count, because startsWith is case-sensitive.
	 */
	public static final String TNODE_LMP = "tLMP"; 
	public static final String TNODE_ATD = "tATD";
	public static final String TNODE_ATS = "tATS";
	/**
	 * The t- form goes to arka_view_pen_filtr_not with "'ATT', 346023,…" as arguments.
	 */
	public static final String TNODE_ATT1 = "t-'ATT', 346023,346024,346025,346026";

	public static final String zORG = "zORG";

	public static final String TNODE_KAO = "tKAO";
	public static final String TNODE_KAV = "tKAV";
	public static final String TNODE_KTH = "tKTH";

	/**
	 * The z prefix with a comma uses the ardz positive filter. zSEK1 below uses the z- form and so
	 * the _not filter.
	 */
	public static final String zSES1 = "z'SES', 781265,781266,781267";
	public static final String zSEP1 = "z'SEP', 781256,781257,781258,781259";
	public static final String zSEK1 = "z-'SEK', 781246, 781247";

// KFV
	public static final String zKBS = "z'KBS', 252901,252902,252903,252904,252905,252906,252907,252908";

	/**
	 * The z prefix with a comma, so it is filtered through ardz_view_pen_filtr. Its two values
	 * equal PEN_UTAJ_PLATNE and PEN_UTAJ_STARE.
	 */
	public static final String zUTAJexecution = "z'UTAJ', 280001,280003";

// ARUS
	public static final String uTZD = "uTZD";
	/**
	 * The lowercase u prefix routes these names to the arus procedures. uTDK1 below carries a
	 * comma and so uses arus_view_pen_filtr.
	 */
	public static final String uTUZ = "uTUZ";
	public static final String uTUC = "uTUC";
	public static final String uTDK = "uTDK";
	public static final String uTZD1 = "u'TZD', 110007";
	public static final String uTDK1 = "u'TDK', 110203";

	/**
	 * Holds one loaded Combo per exact name string for the life of the class; a failed load is
	 * dropped. allColumns and the default value are fixed by whichever setData call first uses a
	 * given name. Later calls with a different allColumns reuse that first setup.
	 */
	private static Map<String, Combo> combos = new Hashtable<String, Combo>();

	/**
	 * Each procedure here is created and executed on the first call to its getter and kept for the
	 * life of the class. Later calls clone it instead of querying the database again.
	 */
	private static FioProcedure menaProcedure = null;
	private static FioProcedure zemeProcedure = null;
	private static FioProcedure mena2Procedure = null;
	private static FioProcedure zeme2Procedure = null;
	private static FioProcedure zemeKodProcedure = null;
	private static FioProcedure zemeKod2Procedure = null;
	private static FioProcedure pobockaProcedure = null;
	private static FioProcedure pobockaAllProcedure = null;
	private static FioProcedure zemeDzProcedure = null;
	private static FioProcedure zemeDz2Procedure = null;
	private static FioProcedure casseDzProcedure = null;
	private static FioProcedure routeProcedure = null;
	/**
	 * Holds the result of aron_view_pen for the prefix in prefixPen. getPenPopis replaces it
	 * whenever a different prefix is requested.
	 */
	private static FioProcedure penProc = null;
	/**
	 * Prefix that penProc was last executed with. It is compared by equals, so calls that
	 * alternate between two prefixes re-execute the procedure every time.
	 */
	private static String prefixPen = "";
	/**
	 * Same pairing as penProc and prefixPen, used by getPenPopisDZ over ardz_view_pen.
	 */
	private static FioProcedure penDzProc = null;
	private static String prefixPenDz = "";
	/**
	 * Same pairing, used by getFISPenPopis over arus_view_pen.
	 */
	private static FioProcedure penUsProc = null;
	private static String prefixPenUs = "";

	/**
	 * Nastavi combo komponentu tak, ze bud stahne data z databaze nebo pouzije data uz stazena.
	 * Navic nastavi i defaultni hodnotu zdroje.
	 * @param comboBox kombo k nastaveni, nesmi byt null
	 * @param name nazev databazoveho parametru zadany v pseudoFuncni notaci napr. 'DPS', 6001, 15
	 * @param allColumns true zobrazi v seznamu vsechny sloupce 
	 */
	public static void setData(FdbComboBox comboBox, String name, boolean allColumns) {
		// Any exception from loading or binding is logged and then rethrown unchanged, so the
		// caller still sees the failure.
		try {
			// The exact string is the key. 'DPS', 6001 and 'DPS',6001 are therefore separate
			// entries, each with its own query.
			Combo comboA = combos.get(name);
			if (comboA == null) {
				// Creating a Combo immediately starts a background thread that runs the query.
				// allColumns and the default sort (-1) are fixed at this point for this name.
				comboA = new Combo(name, allColumns);
				combos.put(name, comboA);
			}//if

			// Blocks the caller, polling every 50 ms, until the background load has finished,
			// whether it succeeded or failed. It then returns a clone, so each combo box gets its
			// own copy of the data.
			FioProcedure proc = comboA.getData();
			// The combo displays the popis_pen column, which Combo sets up as the pick-list
			// column.
			comboBox.setProcedure(proc, "popis_pen");
			// defaultValue stays at -1 when no row had FLG_default equal to 1. In that case the
			// box keeps whatever selection setProcedure left.
			if (comboA.defaultValue != -1) {
				comboBox.setSelectedPen(comboA.defaultValue);
			}//if
		} catch (Exception ex) {
			log.warn(ex.getMessage(),ex);
			throw ex;
		}//try-catch
	}//setData	

	/**
	 * Vraci popis zadaneho penidla z procedury fioowner.aron_view_pen.
	 */
	public static String getPenPopis(String prefix, int PEN_pen) {
		// Rebuilds when nothing is loaded yet or when the prefix differs from the last one. The
		// prefix is written straight into the procedure text, while seskey is bound through the
		// :seskey parameter.
		if (penProc == null || !prefixPen.equals(prefix)) {
			penProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_view_pen @seskey=:seskey,@prefix=" + prefix, new FioParams());
			penProc.execute(true);
		}//if
		// Recorded after the possible reload, so the next call with the same prefix reuses
		// penProc.
		prefixPen = prefix;
		// Moves the shared procedure's current row to the requested PEN_pen. The description is
		// then read from whichever row goToRow left current.
		penProc.goToRow("PEN_pen", PEN_pen, true);
		return penProc.getString("popis");
	}//getPenPopis

	/**
	 * Vraci popis zadaneho penidla z procedury fioowner.ardz_view_pen.
	 */
	public static String getPenPopisDZ(String prefix, int PEN_pen) {
		// Same prefix-keyed reload as getPenPopis, but over ardz_view_pen with its own procedure
		// and prefix fields.
		if (penDzProc == null || !prefixPenDz.equals(prefix)) {
			penDzProc = FioProcedureManager.get().newFioProcedure("fioowner.ardz_view_pen @seskey=:seskey,@prefix=" + prefix, new FioParams());
			penDzProc.execute(true);
		}//if
		prefixPenDz = prefix;
		// Positions the shared penDzProc, so concurrent callers move the same cursor.
		penDzProc.goToRow("PEN_pen", PEN_pen, true);
		return penDzProc.getString("popis");
	}//getPenPopisDZ

	/**
	 * Vraci popis zadaneho penidla z procedury fioowner.arus_view_pen.
	 */
	public static String getFISPenPopis(String prefix, int PEN_pen) {
		// Same prefix-keyed reload over arus_view_pen, held in penUsProc and prefixPenUs.
		if (penUsProc == null || !prefixPenUs.equals(prefix)) {
			penUsProc = FioProcedureManager.get().newFioProcedure("fioowner.arus_view_pen @seskey=:seskey,@prefix=" + prefix, new FioParams());
			penUsProc.execute(true);
		}//if
		prefixPenUs = prefix;
		penUsProc.goToRow("PEN_pen", PEN_pen, true);
		return penUsProc.getString("popis");
	}//getFISPenPopis()
	
	
	/**
	 * Vraci combo komponentu s menama z databaze. Komponenta je zostavena, nastavena na prvni menu a
	 * pripravena na pouziti.
	 * @return two combo komponenta s menama.
	 */
	public static TwoComboBox getMenaCombo() {
		// Built and executed only on the first call. The seskey value is read at that moment and
		// stays in the cached procedure text.
		if (menaProcedure == null) {
			menaProcedure = FioProcedureManager.get().newFioProcedure();
			menaProcedure.setProcedure("fioowner.aron_view_meny @seskey=" + FioColumn.getSeskeyValue());
			FioColumn fioColumn = new FioColumn("nazev", 16);
			// The name column's pick list pairs nazev with ID_cenina, so choosing a name also
			// supplies the currency id.
			fioColumn.setPickList(menaProcedure, new String[] {"nazev", "ID_cenina"});
			fioColumn.setRowId(true);			
			menaProcedure.setColumns(new Column[] {new FioColumn("ID_cenina", 5), fioColumn});
			menaProcedure.execute();
		}//if
		// Each call works on a clone, so positioning it with first() leaves the cached
		// menaProcedure untouched.
		FioProcedure proc = menaProcedure.clone();
		proc.first();

		if (mena2Procedure == null) {
			mena2Procedure = FioProcedureManager.get().newFioProcedure();
			// The second source differs from the first only by @FLG_vse=1. The two are paired in
			// the TwoComboBox below.
			mena2Procedure.setProcedure("fioowner.aron_view_meny  @FLG_vse=1, @seskey=" + FioColumn.getSeskeyValue());
			FioColumn fioColumn = new FioColumn("nazev", 16);
			fioColumn.setPickList(mena2Procedure, new String[] {"nazev", "ID_cenina"});
			fioColumn.setRowId(true);			
			mena2Procedure.setColumns(new Column[] {new FioColumn("ID_cenina", 5), fioColumn});
			mena2Procedure.execute();
		}//if
		FioProcedure proc2 = mena2Procedure.clone();

		proc2.first();
		// Both clones start on their first row. The TwoComboBox shows nazev and keys on ID_cenina.
		return new TwoComboBox(proc, proc2, "nazev", "ID_cenina");
	}//getMenaCombo

	/**
	 * Vraci combobox se vsemi zememi.
	 * @return combobox se zememi
	 */
	public static FdbComboBox getCountryCombo() {
		// Nothing is cached here: each call creates and fills a new procedure, so every call
		// queries the database.
		FdbComboBox combo = new FdbComboBox();
		
		FioProcedure procedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_get_zeme @FLG_vsechny=1, @seskey=" + FioColumn.getSeskeyValue(), new FioParams());

		FioColumn nazevColumn = new FioColumn("nazev_zeme");
		// Picking a country name also carries PEN_zeme and FLG_eu from the same row.
		nazevColumn.setPickList(procedure, new String[] {"nazev_zeme", "PEN_zeme", "FLG_eu"});
		procedure.setColumns(new Column[] { 
				nazevColumn, //nazev zeme 0
				new FioColumn("kod_zeme"), //ISO kod zeme 1
				new FioColumn("PEN_zeme", 4), //PEN kod zeme 2
				});
		// Binding comes first, because fillFromDb loads through the procedure the combo has just
		// been given.
		combo.setProcedure(procedure, "nazev_zeme");
		combo.fillFromDb();

		return combo;
	}//getCountryCombo

	/**
	 * Vraci vsechny zeme z databaze v panelu s vyhledavanim, nastavene na defaultni zemi uzivatele.
	 */
	public static FdbComboPanelWithFinder getZemeComboWithFinder(FioInternalFrame parent) {
		// Loads all countries, with the cursor already on the user's default PEN_zeme.
		FdbComboBox combo = getZemeComboSimple();
		FdbComboPanelWithFinder result = new FdbComboPanelWithFinder(parent, combo, "nazev_zeme", "PEN_zeme");
		// The panel is filled before the default country is set on the combo, so the selection
		// refers to data that is already loaded.
		result.fillFromDB();
		combo.setValue("PEN_zeme", User.getDefaultZemePen());
		return result;
	}//getZemeComboWithFinder

	private static FdbComboBox getZemeComboSimple() {
		FioProcedure zemeProc = FioProcedureManager.get().newFioProcedure();
		FioColumn nazev = new FioColumn("nazev_zeme");
		// The name column is given an English locale. nazev_zeme in the ardz country sources below
		// is treated the same way.
		nazev.setLocale(Locale.ENGLISH);
		
		nazev.setPickList(zemeProc, new String[] {"nazev_zeme", "PEN_zeme", "FLG_eu"});

		zemeProc.setColumns(new Column[] { 
				nazev,                                    // nazev zeme 0
				new FioColumn("kod_zeme"),                // ISO kod zeme 1
				new FioColumn("PEN_zeme", 4),             // PEN kod zeme 2 
				});	
		zemeProc.setProcedure("fioowner.aron_get_zeme @FLG_vsechny=1, @seskey=" + FioColumn.getSeskeyValue());
		zemeProc.execute();
		// Positions the freshly executed result on the user's default country before the combo is
		// built on it.
		zemeProc.goToRow("PEN_zeme", User.getDefaultZemePen());
		
		return new FdbComboBox(zemeProc, "nazev_zeme");
	}//getZemeComboSimple
	
	/**
	 * Vraci combo komponentu se zememi z databaze. Komponenta je zostavena, nastavena na defaultni
	 * zemi z Usera a pripravena na pouziti.
	 * @return two combo komponenta se zememi.
	 */
	public static TwoComboBox getZemeCombo() {
		// First source, queried without @FLG_vsechny. Its partner below adds @FLG_vsechny=1. Both
		// are built once and cloned on each call.
		if (zemeProcedure == null) {
			zemeProcedure = FioProcedureManager.get().newFioProcedure();
			FioColumn nazev = new FioColumn("nazev_zeme");
			nazev.setPickList(zemeProcedure, new String[] {"nazev_zeme", "PEN_zeme", "FLG_eu"});
			zemeProcedure.setColumns(new Column[] { 
					nazev, 
					new FioColumn("kod_zeme"), //ISO kod zeme
					new FioColumn("PEN_zeme", 4), //PEN kod zeme 
					});
			zemeProcedure.setProcedure("fioowner.aron_get_zeme @seskey=" + FioColumn.getSeskeyValue());
			zemeProcedure.execute();
		}//if
		// Each clone is positioned on the user's default country separately, so the two halves of
		// the TwoComboBox start on the same country.
		FioProcedure proc = zemeProcedure.clone();
		proc.goToRow("PEN_zeme", User.getDefaultZemePen());

		if (zeme2Procedure == null) {
			zeme2Procedure = FioProcedureManager.get().newFioProcedure();
			FioColumn nazev = new FioColumn("nazev_zeme");
			nazev.setPickList(zeme2Procedure, new String[] {"nazev_zeme", "PEN_zeme", "FLG_eu"});
			zeme2Procedure.setColumns(new Column[] { 
					nazev, 
					new FioColumn("kod_zeme"), //ISO kod zeme
					new FioColumn("PEN_zeme", 4), //PEN kod zeme 
					});				
			zeme2Procedure.setProcedure("fioowner.aron_get_zeme @FLG_vsechny=1, @seskey=" + FioColumn.getSeskeyValue());
			zeme2Procedure.execute();
		}//if
		FioProcedure proc2 = zeme2Procedure.clone();
		proc2.goToRow("PEN_zeme", User.getDefaultZemePen());

		// The TwoComboBox is keyed on PEN_zeme. Setting that value again after construction
		// selects the default country in the component itself.
		TwoComboBox twoCombo = new TwoComboBox(proc, proc2, "nazev_zeme", "PEN_zeme");
		twoCombo.setValue("PEN_zeme", User.getDefaultZemePen());

		return twoCombo;
	}//getZemeCombo

	/**
	 * Vraci combo komponentu s kody zemi z databaze.
	 * Komponenta je zostavena, nastavena na defaultni zemi z Usera a pripravena na pouziti.
	 * @return two combo komponenta s kody zemi.
	 */
	public static TwoComboBox getZemeKodCombo() {
		// Same once-built, two-source pattern as getZemeCombo, but showing the ISO code (kod_zeme)
		// instead of the name.
		if (zemeKodProcedure == null) {
			zemeKodProcedure = FioProcedureManager.get().newFioProcedure();
			FioColumn kod = new FioColumn("kod_zeme");
			kod.setPickList(zemeKodProcedure, new String[] {"kod_zeme", "PEN_zeme"});
			zemeKodProcedure.setColumns(new Column[] { 
					kod, //ISO kod zeme
					new FioColumn("PEN_zeme", 4), //PEN kod zeme 
					});
			zemeKodProcedure.setProcedure("fioowner.aron_get_zeme @seskey=" + FioColumn.getSeskeyValue());
			zemeKodProcedure.execute();
		}//if
		FioProcedure proc = zemeKodProcedure.clone();
		proc.goToRow("PEN_zeme", User.getDefaultZemePen());

		if (zemeKod2Procedure == null) {
			zemeKod2Procedure = FioProcedureManager.get().newFioProcedure();
			FioColumn kod = new FioColumn("kod_zeme");
			kod.setPickList(zemeKod2Procedure, new String[] {"kod_zeme", "PEN_zeme"});
			zemeKod2Procedure.setColumns(new Column[] { 
					kod,
					new FioColumn("PEN_zeme", 4), //PEN kod zeme 
					});				
			zemeKod2Procedure.setProcedure("fioowner.aron_get_zeme @FLG_vsechny=1, @seskey=" + FioColumn.getSeskeyValue());
			zemeKod2Procedure.execute();
		}//if
		FioProcedure proc2 = zemeKod2Procedure.clone();
		proc2.goToRow("PEN_zeme", User.getDefaultZemePen());

		// Uses the three-argument constructor, unlike getZemeCombo, which also passes PEN_zeme.
		// The default is applied through setValue on the next line.
		TwoComboBox twoCombo = new TwoComboBox(proc, proc2, "kod_zeme");
		twoCombo.setValue("PEN_zeme", User.getDefaultZemePen());

		return twoCombo;
	}//getZemeKodCombo
	
	/**
	 * Vraci combo komponentu s databazi pobocek
	 * @return one combo komponenta s pobockami
	 */
	public static FdbComboBox getPobockaDzCombo() {
		FdbComboBox combo = new FdbComboBox();

		// Built fresh on each call. Its only parameter is seskey, bound through FioParams.
		FioProcedure procedure = FioProcedureManager.get().newFioProcedure("fioowner.ardz_cl_my_pobocky @seskey=:seskey", new FioParams());

		FioColumn nazevColumn = new FioColumn("poznamka_pobocka");
		// The second array lists UID_pobocka before poznamka_pobocka, the reverse of the first
		// array's order.
		nazevColumn.setPickList(procedure, new String[] {"poznamka_pobocka", "UID_pobocka"}, new String[] {"UID_pobocka", "poznamka_pobocka"});		
		procedure.setColumns(new Column[] { 
				nazevColumn, //nazev pobocky
				new FioColumn("UID_pobocka"), //UID pobocky
				});

		combo.setProcedure(procedure, "poznamka_pobocka");
		combo.fillFromDb();

		return combo;
	}//getPobockaDzCombo
	
	/**
	 * Vraci combo komponentu s databazi pobocek
	 * @return one combo komponenta s pobockami
	 */
	public static FdbComboBox getPobockaCombo() {
		// Defaults to the variant without @FLG_jen_vlastni.
		return getPobockaCombo(false);
	}//getPobockaCombo

	/**
	 * Vraci combo komponentu s databazi pobocek, nastavenou na pobocku uzivatele.
	 * @param all true nacte pobocky s parametrem FLG_jen_vlastni=1
	 * @return one combo komponenta s pobockami
	 */
	public static FdbComboBox getPobockaCombo(boolean all) {
		// Whichever branch runs, the combo ends up bound to a clone of a procedure that was
		// executed once and is shared, and is then set to the user's branch.
		FdbComboBox combo = new FdbComboBox();

		// Each flag value has its own cached procedure. The all variant's pick list has no
		// ID_default_mena column.
		if (all) {
			if (pobockaAllProcedure == null) {
				pobockaAllProcedure = FioProcedureManager.get().newFioProcedure();

				FioColumn nazevColumn = new FioColumn("nazev");
				nazevColumn.setPickList(pobockaAllProcedure, new String[] {"nazev", "ID_pobocka_fio"});
				pobockaAllProcedure.setColumns(new Column[] { 
						nazevColumn, //nazev pobocky
						new FioColumn("ID_pobocka_fio", 5), //ID pobocky
						});
				pobockaAllProcedure.setProcedure("fioowner.aron_get_pobocka_fio @FLG_jen_vlastni=1,@seskey=" + FioColumn.getSeskeyValue());
				pobockaAllProcedure.execute();
			}//if
			// Binding a clone keeps the shared cached procedure out of this combo's navigation.
			combo.setProcedure(pobockaAllProcedure.clone(), "nazev");
		} else {
			if (pobockaProcedure == null) {
				pobockaProcedure = FioProcedureManager.get().newFioProcedure();

				FioColumn nazevColumn = new FioColumn("nazev");
				nazevColumn.setPickList(pobockaProcedure, new String[] {"nazev", "ID_pobocka_fio", "ID_default_mena"});
				pobockaProcedure.setColumns(new Column[] { 
						nazevColumn, //nazev pobocky
						new FioColumn("ID_pobocka_fio", 5), //ID pobocky
						new FioColumn("ID_default_mena", 5), //ID defaultni meny
						});
				pobockaProcedure.setProcedure("fioowner.aron_get_pobocka_fio @seskey=" + FioColumn.getSeskeyValue());
				pobockaProcedure.execute();
			}//if
			combo.setProcedure(pobockaProcedure.clone(), "nazev");
		}//if-else
		// Selects the row whose ID_pobocka_fio equals the user's branch, whichever of the two
		// sources was bound.
		combo.setValue("ID_pobocka_fio", User.getPobocka());

		return combo;
	}//getPobockaCombo

	/**
	 * Vraci combo komponentu se zamestnanci. 
	 * @return one combo komponenta se zamestnanci
	 */
	public static FdbComboBox getFioStuffCombo() {
		FdbComboBox combo = new FdbComboBox();

		// Not cached: each call runs aron_zamestnanec_fio_view again.
		FioProcedure procedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_zamestnanec_fio_view @seskey=:seskey", new FioParams());

		FioColumn loginColumn = new FioColumn("default_login");
		// The pick list carries login, person name, employee id and position. The second array
		// names only nazev_osoby and pozice.
		loginColumn.setPickList(procedure, new String[] {"default_login", "nazev_osoby", "ID_zamestnanec_fio", "pozice"}, new String[] {"nazev_osoby", "pozice"});
		procedure.setColumns(new Column[] { 
				loginColumn 
				});

		combo.setProcedure(procedure, "default_login");
		combo.fillFromDb();

		return combo;
	}//getFioStuffCombo
	
	private static FdbComboBox getZemeDzComboSimple() {
		final FioProcedure zemeProc = FioProcedureManager.get().newFioProcedure();
		FioColumn nazev = new FioColumn("nazev_zeme");
		nazev.setLocale(Locale.ENGLISH);
		FioColumn kod = new FioColumn("kod");
		kod.setLocale(Locale.ENGLISH);
		
		// Picking a name also brings kod, UID_zeme and the FLG_eu and FLG_ehp flags from the
		// chosen row.
		nazev.setPickList(zemeProc, new String[] {"nazev_zeme", "kod", "UID_zeme", "FLG_eu", "FLG_ehp"}, new String[] {"nazev_zeme", "kod"});

		zemeProc.setColumns(new Column[] { 
				nazev,                                    // nazev zeme 0
				new FioColumn("UID_zeme"),                // UID zeme 1
				kod,   
				});			
		
		zemeProc.setProcedure("fioowner.ardz_cl_my_zeme @FLG_vsechny=1, @seskey=" + FioColumn.getSeskeyValue());
		zemeProc.execute();

		// Looks up the user's default country value in the UID_zeme column.
		zemeProc.goToRow("UID_zeme", User.getDefaultZemePen());
		
		return new FdbComboBox(zemeProc, "nazev_zeme");
	}//getZemeDzComboSimple	

	/**
	 * Vraci vsechny zeme z databaze v panelu s vyhledavanim.
	 */
	public static FdbComboPanelWithFinder getZemeDzComboWithFinder(FioInternalFrame parent) {
		// Defaults to no extra empty row.
		return getZemeDzComboWithFinder(parent, false);
	}//getZemeDzComboWithFinder	
	
	/**
	 * Vraci vsechny zeme z databaze v panelu s vyhledavanim, volitelne s pridanym prazdnym radkem.
	 */
	public static FdbComboPanelWithFinder getZemeDzComboWithFinder(FioInternalFrame parent, boolean addNewRow) {
		// The empty row is added to the combo's procedure before the panel is built and filled, so
		// fillFromDB already sees it.
		FdbComboBox combo = getZemeDzComboSimple();
		if (addNewRow) {
			combo.getProcedure().addNewRow();
		}//if
		FdbComboPanelWithFinder result = new FdbComboPanelWithFinder(parent, combo, "nazev_zeme", "UID_zeme");
		result.fillFromDB();
		// Sets the default after filling, keyed on UID_zeme, the same column the panel was built
		// with.
		combo.setValue("UID_zeme", User.getDefaultZemePen());
		return result;
	}//getZemeDzComboWithFinder

	/**
	 * Vraci combo komponentu s databazi zemi nastavenou na defaultni zemi uzivatele.
	 * @return two combo komponenta se zememi
	 */
	public static TwoComboBox getZemeDzCombo() {
		// The two sources are created lazily, each in its own init method. They differ only in
		// @FLG_vsechny: 0 for the first and 1 for the second.
		if (zemeDzProcedure == null) {
			initZemeDzProcedure();
		}//if
		FioProcedure proc = zemeDzProcedure.clone();
		proc.goToRow("UID_zeme", User.getDefaultZemePen());

		if (zemeDz2Procedure == null) {
			initZemeDz2Procedure();
		}//if
		FioProcedure proc2 = zemeDz2Procedure.clone();
		proc2.goToRow("UID_zeme", User.getDefaultZemePen());

		// Built with the three-argument constructor. The default country is applied by the
		// setValue on UID_zeme that follows.
		TwoComboBox twoCombo = new TwoComboBox(proc, proc2, "nazev_zeme");
		twoCombo.setValue("UID_zeme", User.getDefaultZemePen());

		return twoCombo;
	}//getZemeDzCombo

	/**
	 * Assigns the static field and executes it at once. Only getZemeDzCombo calls this, and only
	 * while the field is null.
	 */
	private static void initZemeDzProcedure() {
		zemeDzProcedure = FioProcedureManager.get().newFioProcedure();
		FioColumn nazev = new FioColumn("nazev_zeme");
		nazev.setLocale(Locale.ENGLISH);
		FioColumn kod = new FioColumn("kod");
		kod.setLocale(Locale.ENGLISH);
		
		nazev.setPickList(zemeDzProcedure, new String[] {"nazev_zeme", "kod", "UID_zeme", "FLG_eu", "FLG_ehp"}, new String[] {"nazev_zeme", "kod"});
		zemeDzProcedure.setColumns(new Column[] { 
				nazev,                                    // nazev zeme 0
				new FioColumn("UID_zeme"),                // UID zeme 1
				kod,   
				});	
		
		// @FLG_vsechny=0 is the only difference from initZemeDz2Procedure.
		zemeDzProcedure.setProcedure("fioowner.ardz_cl_my_zeme @FLG_vsechny=0, @seskey=" + FioColumn.getSeskeyValue());
		zemeDzProcedure.execute();		
	}// initZemeDzProcedure

	private static void initZemeDz2Procedure() {
		zemeDz2Procedure = FioProcedureManager.get().newFioProcedure();
		FioColumn nazev2 = new FioColumn("nazev_zeme");
		nazev2.setLocale(Locale.ENGLISH);
		FioColumn kod2 = new FioColumn("kod");
		kod2.setLocale(Locale.ENGLISH);
		
		nazev2.setPickList(zemeDz2Procedure, new String[] {"nazev_zeme", "kod", "UID_zeme", "FLG_eu", "FLG_ehp"}, new String[] {"nazev_zeme", "kod"});
		zemeDz2Procedure.setColumns(new Column[] { 
				nazev2,                                    // nazev zeme 0
				new FioColumn("UID_zeme"),                // UID zeme 1
				kod2,   
				});	
		
		zemeDz2Procedure.setProcedure("fioowner.ardz_cl_my_zeme @FLG_vsechny=1, @seskey=" + FioColumn.getSeskeyValue());
		zemeDz2Procedure.execute();


	}//initZemeDz2Procedure

	/**
	 * Sestavi dotaz pro nacteni penidel. Predpona "z" vola ardz, "u" arus, "t" arka, jinak aron;
	 * "-" vybira filtr s vyloucenim, carka v nazvu filtr podle vyctu.
	 * @param name
	 * @param sortColumn cislo popisku, dle ktereho se provadi trideni zdroju dat. -1 pokud se neprovadi
	 *            zadne explicitni trideni.
	 * @return text volani procedury
	 */
	public static String getPenQuery(String name, int sortColumn) {
		// If name has no recognised form, the method still returns text. Only the branches below
		// decide which procedure is called.
		String sql = "";

		// The session key is written into the text as a literal, not bound as :seskey the way the
		// FioParams-based calls do it.
		String p = FioColumn.getSeskeyValue();
		// Prefix checks are case-sensitive and run in the order z, u, t. A name starting with z, u
		// or t must have at least two characters, because charAt(1) is read next.
		if (name.startsWith("z")) {
			//ardz
			if (name.charAt(1) == '-') {
				// Drops both the prefix and the minus. For example, "z-'BST', 759612" becomes
				// "fioowner.ardz_view_pen_filtr_not <seskey>,'BST', 759612".
				sql = "fioowner.ardz_view_pen_filtr_not " + p + "," + name.substring(2);
			} else {
				// Any comma counts as a value list, and then sortColumn is ignored. Only names
				// without a comma can carry a sort column.
				if (name.indexOf(',') != -1) {
					sql = "fioowner.ardz_view_pen_filtr " + p + "," + name.substring(1);
				} else {
					if (sortColumn != -1) {
						// Worked example: ("zZT", 2) gives "fioowner.ardz_view_pen <seskey>,ZT,
						// 2".
						sql = "fioowner.ardz_view_pen " + p + "," + name.substring(1)+ ", " + sortColumn;
					} else {
						sql = "fioowner.ardz_view_pen " + p + "," + name.substring(1);
					}//if-else
				}//if-else
			}//if-else
		} else if (name.startsWith("u")) {
			//arus
			if (name.charAt(1) == '-') {
				// arus branch, built exactly like the ardz one: u- selects the _not filter, a
				// comma selects the positive filter.
				sql = "fioowner.arus_view_pen_filtr_not " + p + "," + name.substring(2);
			} else {
				if (name.indexOf(',') != -1) {
					sql = "fioowner.arus_view_pen_filtr " + p + "," + name.substring(1);
				} else {
					if (sortColumn != -1) {
						sql = "fioowner.arus_view_pen " + p + "," + name.substring(1)+ ", " + sortColumn;
					} else {
						sql = "fioowner.arus_view_pen " + p + "," + name.substring(1);
					}//if-else
				}//if-else
			}//if-else
		} else if (name.startsWith("t")) {
			//arka
			if (name.charAt(1) == '-') {
				// arka branch, built the same way for the t prefix.
				sql = "fioowner.arka_view_pen_filtr_not " + p + "," + name.substring(2);
			} else {
				if (name.indexOf(',') != -1) {
					sql = "fioowner.arka_view_pen_filtr " + p + "," + name.substring(1);
				} else {
					if (sortColumn != -1) {
						sql = "fioowner.arka_view_pen " + p + "," + name.substring(1)+ ", " + sortColumn;
					} else {
						sql = "fioowner.arka_view_pen " + p + "," + name.substring(1);
					}//if-else
				}//if-else
			}//if-else
		} else {
			//aron
			if (name.indexOf(',') != -1) {
				// For names with no prefix, the minus is looked for at index 0, and only when a
				// comma is present. A name with a minus but no comma falls through to the quoted
				// aron_view_pen form below.
				if (name.charAt(0) == '-') {
					sql = "fioowner.aron_view_pen_filtr_not " + p + "," + name.substring(1);
				} else {
					// The whole name, quotes included, is passed as the argument list, since it
					// already starts with the quoted code-list name.
					sql = "fioowner.aron_view_pen_filtr " + p + "," + name;
				}//if-else
			} else {
				if (sortColumn != -1) {
					// Worked example: ("TRH", 3) gives "fioowner.aron_view_pen <seskey>, 'TRH',
					// 3". This is the only branch that adds quotes around the name.
					sql = "fioowner.aron_view_pen " + p + ", '" + name + "', "+ sortColumn;
				} else {
					sql = "fioowner.aron_view_pen " + p + ", '" + name + "'";
				}//if-else
			}//if-else
		}//if-else

		return sql;
	}

	/**
	 * Vraci combo komponentu s databazi pokladen
	 * @return combo pole s pokladnami
	 */
	public static FdbComboField getDzCasseCombo() {
		// Executed once and shared. Each call wraps a new combo around a clone of it.
		if (casseDzProcedure == null) {
			casseDzProcedure = FioProcedureManager.get().newFioProcedure("fioowner.ardz_cl_my_pokladny_new @seskey=:seskey", new FioParams());
			FioColumn casseCol = new FioColumn("nazev_konta");
			// The pick list carries the account, branch, currency and accounting code of each cash
			// desk.
			casseCol.setPickList(casseDzProcedure, new String[] { "nazev_konta", "UID_pobocka", "VID_konto", "UID_cenina", "nazev_ceniny", "PEN_ucetni" });
			FioColumn cen = new FioColumn("nazev_ceniny");
			cen.setLocale(Locale.ENGLISH);
			casseDzProcedure.setColumns(new Column[] { casseCol, new FioColumn("VID_konto"), new FioColumn("UID_cenina"), new FioColumn("PEN_ucetni"), cen });
			casseDzProcedure.execute();
		}//if
		final FdbComboBox cassCombo = new FdbComboBox();
		cassCombo.setProcedure(casseDzProcedure.clone(), "nazev_konta");
		// The combo is wrapped in a field keyed on VID_konto.
		return new FdbComboField(cassCombo, "VID_konto", 80, null);
	}//getDzCasseCombo

	/**
	 * Vraci combo komponentu s popisy penidel
	 * @return one combo komponenta s popisy penidel
	 */
	public static FdbComboBox getRouteCombo() {
		// Executed once on first use. Every returned combo gets its own clone, showing popis and
		// carrying PEN_pen.
		if (routeProcedure == null) {
			routeProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_get_popis_pen @seskey=:seskey", new FioParams());
			FioColumn routeCol = new FioColumn("popis");
			routeCol.setPickList(routeProcedure, new String[] { "popis", "PEN_pen" });
			routeProcedure.setColumns(new Column[] { new FioColumn("PEN_pen"), routeCol });
			routeProcedure.execute();
		}//if
		final FdbComboBox combo = new FdbComboBox();
		combo.setProcedure(routeProcedure.clone(), "popis");
		return combo;
	}//getRouteCombo

	/**
	 * Vraci combo komponentu s databazi men z ARDZ
	 * @return one combo komponenta s nazvy men
	 */
	public static FdbComboBox getMenaDzCombo() {
		return getMenaDzCombo(false);
	}

	/**
	 * Vraci combo komponentu s databazi men z ARDZ
	 * @return one combo komponenta s nazvy men
	 */
	public static FdbComboBox getMenaDzCombo(boolean addNewRow) {
		final FdbComboBox combo = new FdbComboBox();

		FioProcedure menaDzProcedure = null;

		// Built and executed anew on every call, although a local variable holds it.
		menaDzProcedure = FioProcedureManager.get().newFioProcedure("fioowner.ardz_cl_my_meny @seskey=:seskey", new FioParams());

		FioColumn menaCol = new FioColumn("nazev_ceniny");
		menaCol.setPickList(menaDzProcedure, new String[] { "nazev_ceniny", "UID_cenina"});
		menaDzProcedure.setColumns(new Column[] { new FioColumn("UID_cenina"), menaCol });

		menaDzProcedure.execute();
		// The empty row goes into the executed procedure before the clone is taken, so the clone
		// the combo binds to is taken from data that already includes it.
		if (addNewRow) {
			menaDzProcedure.addNewRow();
		}//if
		combo.setProcedure(menaDzProcedure.clone(), "nazev_ceniny");

		return combo;
	}//getMenaDzCombo

	
	
	/**
	 * Vraci combo komponentu s menami z ARDZ pro zpracovani platebnich karet
	 * @return one combo komponenta s kody men
	 */
	public static FdbComboBox getMenaForCardProcessingCombo() {
		return getMenaForCardProcessingCombo(false);
	}

	/**
	 * Vraci combo komponentu s menami z ARDZ pro zpracovani platebnich karet
	 * @return one combo komponenta s kody men
	 */
	public static FdbComboBox getMenaForCardProcessingCombo(boolean addNewRow) {
		final FdbComboBox combo = new FdbComboBox();

		FioProcedure menaDzProcedure = null;

		// A different source from getMenaDzCombo (ardz_cl_chb_meny), with extra columns for the
		// ISO code, priority and country.
		menaDzProcedure = FioProcedureManager.get().newFioProcedure("fioowner.ardz_cl_chb_meny @seskey=:seskey", new FioParams());

		FioColumn menaCol = new FioColumn("kod", 16);
		// Shows the kod column, and only kod is named in the second array.
		menaCol.setPickList(menaDzProcedure, new String[] { "kod", "UID_cenina"}, new String[]{"kod"});
		menaDzProcedure.setColumns(new Column[] { new FioColumn("UID_cenina"), new FioColumn("ISO_kod", 16), new FioColumn("priorita", 16), new FioColumn("PEN_zeme"), menaCol });

		menaDzProcedure.execute();
		if (addNewRow) {
			menaDzProcedure.addNewRow();
		}//if
		combo.setProcedure(menaDzProcedure.clone(), "kod");

		return combo;
	}//getMenaForCardProcessingCombo	
	
	/**
	 * Vraci combo komponentu s databazi men z ARDZ
	 * @return one combo komponenta s kody men
	 */
	public static FdbComboBox getMenaDzComboWithCode(boolean addNewRow) {
		final FdbComboBox combo = new FdbComboBox();

		FioProcedure menaDzProcedure = null;

		// Same source as getMenaDzCombo, but the combo displays the kod column instead of the
		// currency name.
		menaDzProcedure = FioProcedureManager.get().newFioProcedure("fioowner.ardz_cl_my_meny @seskey=:seskey", new FioParams());

		FioColumn kodCol = new FioColumn("kod");
		kodCol.setPickList(menaDzProcedure, new String[] { "kod", "UID_cenina"});
		menaDzProcedure.setColumns(new Column[] { new FioColumn("UID_cenina"), kodCol });

		menaDzProcedure.execute();
		if (addNewRow) {
			menaDzProcedure.addNewRow();
		}//if
		combo.setProcedure(menaDzProcedure.clone(), "kod");

		return combo;
	}//getMenaDzComboWithCode

	public static FdbComboBox getOposDzCombo() {
		// Type 0 keeps the procedure text without @PEN_select.
		return getOposDzCombo(0);
	}//getOposDzCombo

	/**
	 * Vraci combo komponentu s osobami ke kontu
	 * @return one combo komponenta s osobami
	 */
	public static FdbComboBox getOposDzCombo(int type) {
		// VID_konto and PEN_akce are bound from these parameter columns through :VID_konto and
		// :PEN_akce. The procedure is only bound to the combo here, never executed.
		final FioParams params = new FioParams();
		params.setColumns(new Column[] { new FioColumn("VID_konto"), new FioColumn("PEN_akce") });
		final FioProcedure oposProc = FioProcedureManager.get().newFioProcedure();

		// PEN_UTAJ_PLATNE is inlined as a literal. The calls to setProcedure differ only in the
		// optional @PEN_select.
		oposProc.setProcedure("fioowner.ardz_cl_ev_sel_oo_konta_new @seskey=:seskey,@VID_konto=:VID_konto,@PEN_utaj=" + PEN_UTAJ_PLATNE + ",@PEN_akce=:PEN_akce", params);
		// Only positive types replace the text. For example, type 3 appends ",@PEN_select=3",
		// while 0 or a negative value leaves the first version in place.
		if (type > 0) {
			oposProc.setProcedure("fioowner.ardz_cl_ev_sel_oo_konta_new @seskey=:seskey,@VID_konto=:VID_konto,@PEN_utaj=" + PEN_UTAJ_PLATNE + ",@PEN_akce=:PEN_akce,@PEN_select=" + type, params);
		}//if

		FioColumn oposColumn = new FioColumn("nazev_osid");
		oposProc.setColumns(new Column[] {
				new FioColumn("ID_osoba"), //0
				new FioColumn("identifikace"), //1
				new FioColumn("UID_osoba"), //2
				oposColumn, //3
				new FioColumn("S255_nazev_osoby"), //4
				new FioColumn("doklad"), //5
				new FioColumn("osid"), //6
				new FioColumn("prislusnost_kod_zeme"), //7
				new FioColumn("prislusnost_zeme"), //8
				new FioColumn("typ_dokladu_popis"), //9
				new FioColumn("doklad_kod_zeme"), //10
				new FioColumn("doklad_nazev_zeme"), //11
				new FioColumn("DAT_doklad_platnost_do") //12
				});

		// nazev_osid is a calculated column, recomputed from each row's name and osid.
		oposColumn.setCalcValue(oposProc, new CalcFieldsListener() {

			@Override
			public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
				// A blank osid (null, empty or only whitespace, per StringUtils.isBlank) yields an
				// empty label instead of a name followed by empty parentheses.
				if (StringUtils.isBlank(changedRow.getString("osid"))) {
					calcRow.setString("nazev_osid", "");
				}else {
					// Worked example: S255_nazev_osoby "ABC" with osid "42" gives "ABC (42)".
					calcRow.setString("nazev_osid", changedRow.getString("S255_nazev_osoby") + " (" + changedRow.getString("osid") + ")");
				}//if-else
			}//calcFields
		});

		// The pick list copies thirteen columns into the target row. The second array names only
		// the name, document and osid.
		oposColumn.setPickList(oposProc,
				new String[] {
			"nazev_osid", //0
			"S255_nazev_osoby", //1
			"doklad", //2
			"osid", //3
			"identifikace", //4
			"UID_osoba", //5
			"prislusnost_kod_zeme", //6
			"prislusnost_zeme", //7
			"typ_dokladu_popis", //8
			"doklad_nazev_zeme", //9
			"doklad_kod_zeme", //10
			"DAT_doklad_platnost_do", //11
			"ID_osoba" //12
				}, new String[] {
			"S255_nazev_osoby", //0
			"doklad", //1
			"osid", //2
			});

		final FdbComboBox oposCombo = new FdbComboBox();
		// The combo displays the calculated nazev_osid column.
		oposCombo.setProcedure(oposProc, "nazev_osid");

		return oposCombo;
	}//getOposDzCombo

	/**
	 * Vraci combo komponentu s osobami ke kontu
	 * @return one combo komponenta s osobami
	 */
	public static FdbComboBox getOposCombo(int type) {
		// type is inlined as @VAL_typ, and @FLG_historie is fixed at 0 in the text. The other
		// parameters are bound from these columns by name.
		final FioParams params = new FioParams();
		params.setColumns(new Column[] { new FioColumn("VAL_typ"), new FioColumn("VID_konto"), new FioColumn("PEN_utaj"), new FioColumn("PEN_akce"), new FioColumn("ID_klient_ucet"), new FioColumn("FLG_historie") });
		final FioProcedure oposProc = FioProcedureManager.get().newFioProcedure(
				"fioowner.ardz_cl_ev_sel_oo_konta_dual @seskey=:seskey,@VAL_typ=" + type + ",@VID_konto=:VID_konto,@PEN_utaj=" + PEN_UTAJ_PLATNE + ",@PEN_akce=:PEN_akce,@ID_klient_ucet=:ID_klient_ucet,@FLG_historie=0", params);

		FioColumn oposColumn = new FioColumn("nazev_osid");

		// The calculated label is built from the surname and first name instead of
		// S255_nazev_osoby.
		oposColumn.setCalcValue(oposProc, new CalcFieldsListener() {

			@Override
			public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
				if (StringUtils.isBlank(changedRow.getString("osid"))) {
					calcRow.setString("nazev_osid", "");
				}else {
					// Worked example: prijmeni "A", jmeno "B", osid "7" gives "A, B (7)". A blank
					// osid gives an empty label, as in the DZ variant.
					calcRow.setString(
							"nazev_osid",
							changedRow.getString("prijmeni") + ", " + changedRow.getString("jmeno") + " (" + changedRow.getString("osid") + ")");
				}//if-else
			}
		});

		oposColumn.setPickList(oposProc, new String[] {
				"nazev_osid", //0
				"doklad", //1
				"osid", //2
				"prijmeni", //3
				"jmeno", //4
				"ID_osoba" //5
				}, new String[] {
				"nazev_osid",
				"doklad",
				"osid"
		});

		// The columns are set after the calculated field and the pick list, the reverse of the
		// order in getOposDzCombo.
		oposProc.setColumns(new Column[] {
				oposColumn, //0
				new FioColumn("S255_nazev_osoby", 16), //1
				new FioColumn("jmeno", 16), //2
				new FioColumn("prijmeni", 16), //3
				new FioColumn("osid", 16), //4
				new FioColumn("doklad", 16), //5
				new FioColumn("ID_osoba") //6
				});

		final FdbComboBox oposCombo = new FdbComboBox();
		oposCombo.setProcedure(oposProc, "nazev_osid");

		return oposCombo;
	}//getOposCombo

	public static FdbComboBox getUtajCombo() {
		final FdbComboBox combo = new FdbComboBox();

		// A filtered ardz query that returns only the two values PEN_UTAJ_PLATNE and
		// PEN_UTAJ_ZRUSENE.
		FioProcedure stavProc = FioProcedureManager.get().newFioProcedure("fioowner.ardz_view_pen_filtr @seskey=:seskey,@prefix=UTAJ,@PEN_01="+PEN_UTAJ_PLATNE+",@PEN_02="+PEN_UTAJ_ZRUSENE, new FioParams());
		FioColumn popisColumn = new FioColumn("popis");
		popisColumn.setPickList(stavProc, new String[] {"popis", "PEN_pen"}, new String[] {"popis"});
		stavProc.setColumns(new Column[] {popisColumn});
		combo.setProcedure(stavProc, "popis");
		combo.fillFromDb();
		
		// The extra empty row is added after fillFromDb has run.
		stavProc.addNewRow();
		
		return combo;
	}
	
	public static FdbComboBox getStrategyCombo() {
		final FdbComboBox combo = new FdbComboBox();

		// Not cached: each call runs aron_sp_strategie_view again.
		FioProcedure comboProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_sp_strategie_view @seskey=:seskey", new FioParams());
		FioColumn comboColumn = new FioColumn("nazev");
		comboColumn.setPickList(comboProc, new String[] {"nazev", "ID_strategie"});
		comboProc.setColumns(new Column[] {new FioColumn("ID_strategie"), comboColumn});
		combo.setProcedure(comboProc, "nazev");
		combo.fillFromDb();
		
		// As in getUtajCombo, the empty row is added after the combo is filled.
		comboProc.addNewRow();
		
		return combo;
	}	
	
	// Vnitrni trida umoznujici asynchronni nacitani dat.
	private static class Combo {
		/**
		 * Combo loads one code list in a background thread and lets callers block until that load
		 * ends. err reports a load failure or an interrupted wait.
		 */
		private static ErrHandler err = new ErrHandler(Combo.class);

		/**
		 * -1 until the load finds a row with FLG_default equal to 1. It is volatile because it is
		 * written by the loader thread and read by setData.
		 */
		volatile int defaultValue;
		/**
		 * Set to true by the loader thread whether or not the load succeeded, so waiters never
		 * block forever on a failed query.
		 */
		private volatile boolean isLoaded;
		/**
		 * Configured in the constructor and then executed by the loader thread. getData hands out
		 * only clones of it.
		 */
		private FioProcedure comboProcedure;

		public Combo(final String name, boolean allColumns) {
			// setData uses only this constructor, so cached lists never carry an explicit sort
			// column.
			this(name, allColumns, -1);
		}//Combo

		public Combo(final String name, boolean allColumns, final int sortColumn) {
			defaultValue = -1;
			isLoaded = false;
			// The columns and pick list are set up synchronously, before the thread starts.
			comboProcedure = FioProcedureManager.get().newFioProcedure();

			FioColumn column = new FioColumn("popis_pen");
			column.setWidth(50);
			FioColumn column_nazev = new FioColumn("nazev");
			column_nazev.setWidth(30);
			column_nazev.setLocale(Locale.ENGLISH);

			// Both branches put the same three columns in the pick list. Only allColumns adds the
			// second array naming all three again.
			if (allColumns) {
				column.setPickList(comboProcedure, new String[] { "popis_pen", "PEN_pen", "nazev" }, new String[] { "popis_pen", "PEN_pen", "nazev" });
			} else {
				column.setPickList(comboProcedure, new String[] { "popis_pen", "PEN_pen", "nazev" });
			}//if-else

			// Declares the six columns the pen query must return, including FLG_default, which is
			// used to find the default.
			comboProcedure.setColumns(new Column[] { column, column_nazev, new FioColumn("popis"), new FioColumn("PEN_pen"), new FioColumn("FLG_default"), new FioColumn("poznamka") });

			// The thread starts at the end of the constructor, so the Combo is already in the
			// cache while loading is still in progress.
			new FThread(FioPenCache.class, "Nacteni dat pro combobox " + name) {
				@Override
				public void run() {
					try {
						// The query text is built in the thread, so it picks up the seskey value
						// current at load time.
						comboProcedure.setProcedure(getPenQuery(name, sortColumn));
						comboProcedure.execute();
						// Waits until the dataset is open before navigating. Without this wait,
						// goToRow could run before any rows exist.
						comboProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
						// Searches for the default row. The next line checks the value again
						// rather than assuming the search succeeded.
						comboProcedure.goToRow("FLG_default", 1, true);
						// Only a row whose FLG_default is actually 1 sets defaultValue. Otherwise
						// it stays at -1.
						if (comboProcedure.getInt("FLG_default") == 1) {
							defaultValue = comboProcedure.getInt("PEN_pen");
						}//if
					} catch (Exception e) {
						// The failure is reported through err, not rethrown. The thread goes on to
						// mark the load finished.
						err.message("Nemohu nacist z databaze hodnoty pro kombobox " + name, e);
						// The failed combo leaves the cache, so a later call loads it again.
						synchronized (combos) {
							// The identity check makes sure a newer Combo stored under the same
							// name is not removed. Locking the Hashtable makes the get and remove
							// one step with respect to its other operations.
							if (combos.get(name) == Combo.this) combos.remove(name);
						}//synchronized
					}//try-catch
					// Reached on success and on failure alike, which releases any caller blocked
					// in waitForData.
					isLoaded = true;
				}//run
			}.start();
		}//Combo

		/**
		 * Synchronized together with waitForData on this Combo. Each caller waits for the load and
		 * then receives its own clone.
		 */
		public synchronized FioProcedure getData() {
			waitForData();
			// After a failed load this still returns a clone of the unloaded procedure.
			return comboProcedure.clone();
		}//getData

		public synchronized void waitForData() {
			// Polls rather than waiting for a notify, because the loader thread sets isLoaded
			// without calling notify.
			while (!isLoaded) {
				try {
					// wait(50) releases this Combo's monitor during the pause, so other callers of
					// getData can enter and wait as well.
					wait(50);
				} catch (InterruptedException ie) {
					// An interrupt is only reported. The loop goes on waiting until isLoaded
					// becomes true.
					err.message("Přerušení vlakna ve spánku", ie);
				}//try
			}//while
		}//waitForData
	}//class Combo
}//class FioPenCache
