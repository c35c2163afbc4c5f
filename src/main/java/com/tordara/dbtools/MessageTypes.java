package com.tordara.dbtools;

/**
 * <p>Titre : Konstaty pro komunikaci Aron&eacute;m core zpr&aacute;vami</p>
 */

public class MessageTypes {

    /**
     * No instances are made; the class only holds codes. The int fields are compile-time
     * constants, so their values are copied into every class that reads them. After changing a
     * number, recompile all users, or they keep the old value. POHYBY_MOSES is an array and is
     * read at run time instead.
     */
    private MessageTypes() {}

    //kody druhu pohybu - MOSES ziste platby
    public static final int POHYBY_MOSES[] = { 120250, 120251, 120252, 120253, 120254, 120255 };

    //kody chybovych konstant
    public static final int ERR_NOERROR = 900001;
    /**
     * Success is 900001, not 0, so a result has to be compared with ERR_NOERROR. A test for zero
     * never matches any code here, success included.
     */
    public static final int ERR_BAD_DATE = 910111;
    public static final int ERR_NEZVALIDOVANO = 910120;
    public static final int ERR_BAD_PSEUDOOSOBA = 910196;
    public static final int ERR_KLIENT_EXEKUCE = 912556;

    //--------------------------------------------------------------------------
    //konstanty pro urceni typu ziskavaneho mesice
    //--------------------------------------------------------------------------
    //typ zaznamu mesicu - zadost o uver
    public static final int TVU_ZADOST          = 1;
    //typ zaznamu mesicu - uver
    public static final int TVU_UVER             = 2;



    //--------------------------------------------------------------------------
    //konstanty pro oddelovani zmen v biometrickem podpisu
    //--------------------------------------------------------------------------
    public static final int SAA_ZMENY_JIS        = 1;
    /**
     * Values are unique only within their own group. 1 and 2 also serve TVU_ZADOST and TVU_UVER, 2
     * also KKL_PORTFOLIO and SUC_DZ, and 26 also PZP_ARON_CIZI_TEL. Compare a field only with
     * codes from the same group.
     */
    public static final int SAA_POKYN_ZMENY_JIS  = 2;
    //navazani klienta na SCP modely (plati tomu druhemu klientovi)
    public static final int ZPV_SOUCINNOSTI_ZPRAC = 26;

    //--------------------------------------------------------------------------
    //konstanty pro auditni zaznam
    //--------------------------------------------------------------------------
    //auditni zaznam - klientsky terminal
    public static final int COS_KLIENT           = 102;

    //--------------------------------------------------------------------------
    //konstanty druhu registrace eso - eso zprava
    //--------------------------------------------------------------------------
    public static final int RVU_DLUZNIK          = 780601;
    /**
     * The debtor, co-debtor and guarantor codes run 780601 to 780603, then RVU_CLEN_ESSO jumps to
     * 780699. A range test on 780601 to 780603 leaves the member out.
     */
    public static final int RVU_SPOLUDLUZNIK     = 780602;
    public static final int RVU_RUCITEL          = 780603;
    public static final int RVU_CLEN_ESSO        = 780699;

    //--------------------------------------------------------------------------
    //konstanty pro odbudeni predkonta, kterym lze nastavit bankovni
    //navazane zpravy
    //--------------------------------------------------------------------------
    //klientske konto portfolio s navazanymi CD
    public static final int KKL_PORTFOLIO        = 2;
    //svazanost kont v zavislosti. Zaciname od DZ a vic analogicky BS a CDCP
    public static final int SUC_DZ               = 2;
    /**
     * SUC_CDCP_MAU jumps from 3 to 100, so the SUC values cannot be derived by counting up from
     * SUC_DZ.
     */
    public static final int SUC_BS               = 3;
    public static final int SUC_CDCP_MAU         = 100;

    //--------------------------------------------------------------------------
    //konstanty pro prevod lani zprava uvedeniho i se settlement kodem
    //--------------------------------------------------------------------------
    //prevod z arona na naseho telefonovaniho klienta
    public static final int PZP_ARON_NAS_TEL     = 24;
    //prevod z arona na cizi telefonovaneho klienta
    public static final int PZP_ARON_CIZI_TEL    = 26;
    //prevod z arona lani zprava uvedeni
    public static final int DOU_KOMPLET          = 10001;

    //--------------------------------------------------------------------------
    //aron&eacute;m zkratky druh&uacute; z&aacute;znamu
    //--------------------------------------------------------------------------

    //vstupni pohyby
    public static final int ZT_NEVAL_POKYN_PREVOD = 120100;
    /**
     * The input movement codes in 1201xx are not contiguous; 120104 and 120113, for example, are
     * not defined. Walk the named constants rather than a numeric range.
     */
    public static final int ZT_NEVAL_PLATBA = 120101;
    public static final int ZT_PLATBA_POTVRZENI = 120102;
    public static final int ZT_PRIJEM = 120103;
    public static final int ZT_POPLATEK = 120105;
    public static final int ZT_EXT_PRIJEM = 120106;
    public static final int ZT_PLATBA_KARTOU = 120107;
    public static final int ZT_POKLADNA_POKLADNA = 120108;
    public static final int ZT_NEVAL_POKYN_PREVOD_OU = 120109;
    public static final int ZT_DIRECT_POPLATEK = 120110;
    public static final int ZT_VKLAD = 120111;
    public static final int ZT_AVIZO = 120112;
    public static final int ZT_NEVAL_VYBER = 120114;
    public static final int ZT_POKYN_PREVOD_OU = 120115;
    public static final int ZT_POKYN_PREVOD = 120116;
    public static final int ZT_PLATBA = 120117;
    public static final int ZT_VYBER_S_AVIZEM = 120118;
    public static final int ZT_VYBER = 120119;
    public static final int ZT_VALIDACE = 120120;
    public static final int ZT_POSEL_PREDANI = 120121;
    public static final int ZT_POSEL_PRIJEM = 120122;
    public static final int ZT_VYPIS_POSEL_BANKA = 120123;
    public static final int ZT_VYPIS_BANKA_POSEL = 120124;
    public static final int ZT_BANKA_BANKA_PLATBA = 120125;
    public static final int ZT_BANKA_BANKA_PRIJEM = 120126;
    public static final int ZT_UFO_PLATBA = 120127;
    public static final int ZT_UFO_PRIJEM = 120128;
    public static final int ZT_PLACPOP_PLATBA = 120129;
    public static final int ZT_PLACPOP_PRIJEM = 120130;
    public static final int ZT_LIKV_POKL_BANKA = 120131;
    public static final int ZT_LIKV_BANKA_POKL = 120132;
    public static final int ZT_BANKA_VLASTNI_PLATBA = 120133;
    public static final int ZT_BANKA_VLASTNI_PRIJEM = 120134;
    public static final int ZT_POKLADNA_VLASTNI_PLATBA = 120135;
    public static final int ZT_POKLADNA_VLASTNI_PRIJEM = 120136;
    public static final int ZT_NEPOP_VKLAD = 120137;
    public static final int ZT_NEPOP_VYBER = 120138;
    public static final int ZT_NPNV_VYBER = 120139;
    public static final int ZT_NEPOP_PLATBA_KARTOU = 120140;
    public static final int ZT_BLOKACE = 120141;
    public static final int ZT_DEBLOKACE = 120142;

    //pasivni urokove pohyby
    public static final int ZT_UROK_PRIPSANI_OU = 120150;
    /**
     * 120155 is skipped here. ZT_POPLATEK_KONTO (120160) starts the next group, so a 12015x range
     * check does not reach it.
     */
    public static final int ZT_UROK_PRIPSANI_INT = 120151;
    public static final int ZT_UROK_PRIPSANI_EXT = 120152;
    public static final int ZT_UROK_PRIPSANI_EVID = 120153;
    public static final int ZT_UROK_VYPOCET = 120154;
    public static final int ZT_PRIPIS_UROK = 120156;
    public static final int ZT_ODPIS_DAN = 120157;
    public static final int ZT_ODPIS_POPLATEK = 120158;
    public static final int ZT_PRIPIS_EVID_UROK = 120159;
    //pohyby poplatkovziskatele konta
    public static final int ZT_POPLATEK_KONTO = 120160;
    public static final int ZT_KONTO_VYPIS = 120164;
    public static final int ZT_KONTO_VYPIS_NE = 120165;
    public static final int ZT_KONTO_VYPIS_NE_PRIJEM = 120166;
    public static final int ZT_KONTO_VYPIS_NE_PLATBA = 120167;
    public static final int ZT_VYPISY_KONTA = 120168;
    public static final int ZT_KONTO_VYPIS_TISK = 120169;
    public static final int ZT_KONTO_ZRUS_VYPIS = 120170;
    public static final int ZT_DIRECT_POKYN_PREVOD = 120171;
    public static final int ZT_DIRECT_PLATBA = 120172;
    public static final int ZT_DIRECT_PRIJEM = 120173;
    public static final int ZT_DIRECT_VKLAD = 120174;
    public static final int ZT_DIRECT_VYBER = 120175;
    //urokovacie pohyby
    public static final int ZT_DIRECT_PRIPIS_UROK = 120176;
    public static final int ZT_DIRECT_ODPIS_DAN = 120177;
    public static final int ZT_DIRECT_POKYN_PREVOD_OU = 120178;
    public static final int ZT_PREVOD_POPLATEK = 120180;
    public static final int ZT_NEPOP_PRIJEM = 120183;
    public static final int ZT_NEPOP_POKYN_PREVOD_OU = 120185;
    public static final int ZT_NEPOP_POKYN_PREVOD = 120186;
    public static final int ZT_NEPOP_PLATBA = 120187;
    public static final int ZT_PREVOD_HARD_DIRECT = 120188;
    public static final int ZT_NPNV_POKYN_PREVOD_OU = 120195;
    public static final int ZT_NPNV_POKYN_PREVOD = 120196;
    public static final int ZT_NPNV_PLATBA = 120197;

    //vychozi ctvrte a peta skupina pohybu z FU
    public static final int ZT_POKYN_CP = 120200;


    //revolvingove pohyby
    public static final int ZT_VKLAD_SR = 120211;
    /**
     * These reuse the last digits of ZT_VKLAD (120111) and ZT_VYBER (120119) in the 1202xx
     * hundred.
     */
    public static final int ZT_VYBER_SR = 120219;

    //pohyb jako vklad tretiho osoby
    public static final int ZT_VKLAD_3OSOBA = 120220;

    //pohyb jako vklad tretiho osoby na revolvingovy ucet
    public static final int ZT_VKLAD_3OSOBA_SR = 120221;

	//pohyb jako platba z konta exekuora/advokata... analogie platby
	public static final int ZT_PLATBA_EXEKUCE = 120222;

	//pohyby na korunovych kontech
    public static final int ZT_VKLAD_OU = 120250;
    /**
     * POHYBY_MOSES lists exactly 120250 to 120255, the six codes of this group. Nothing ties the
     * two together, so a code added to or removed from this group has to be changed in that array
     * as well to keep them equal.
     */
    public static final int ZT_NEPOP_VKLAD_OU = 120251;
    public static final int ZT_VYBER_OU = 120252;
    public static final int ZT_NEPOP_VYBER_OU = 120253;
    public static final int ZT_NEVAL_VYBER_OU = 120254;
    public static final int ZT_NPNV_VYBER_OU = 120255;


    //druha skupina predavanych pohybu z FU
    public static final int ZT_POKYN_SCP = 120300;

    //sady transakci predavane ucetnim puvodcem na konto kontaktu
    public static final int ZT_ZALOZ_KLIENT_KONTAKT = 121001;
    public static final int ZT_ZRUS_KLIENT_KONTAKT = 121002;

    //sady transakci predavane ucetnim puvodcem na osobu
    public static final int ZT_ZALOZ_OSOBA = 121101;
    public static final int ZT_ZMENA_OSOBA = 121102;
    public static final int ZT_ZRUS_OSOBA = 121103;

    //sady transakci predavane ucetnim puvodcem na predmet adresa
    public static final int ZT_ZALOZ_ADRESA = 121121;
    /**
     * Most subject groups number create, change and cancel as ...1, ...2 and ...3 (here 121121 to
     * 121123), with ...4 for the client-bound create. The bank account (121146 to 121149), direct
     * debit (121810), SIPO (121820) and available balance (122000) groups start from other digits.
     * Look up each constant instead of adding an offset to a base.
     */
    public static final int ZT_ZMENA_ADRESA = 121122;
    public static final int ZT_ZRUS_ADRESA = 121123;
    public static final int ZT_ZALOZ_ADRESA_KLIENTA = 121124;

    //sady transakci predavane ucetnim puvodcem na predmet telefon
    public static final int ZT_ZALOZ_TELEFON = 121131;
    public static final int ZT_ZMENA_TELEFON = 121132;
    public static final int ZT_ZRUS_TELEFON = 121133;
    public static final int ZT_ZALOZ_TELEFON_KLIENTA = 121134;

    //sady transakci predavane ucetnim puvodcem na predmet email
    public static final int ZT_ZALOZ_EMAIL = 121141;
    public static final int ZT_ZMENA_EMAIL = 121142;
    public static final int ZT_ZRUS_EMAIL = 121143;
    public static final int ZT_ZALOZ_EMAIL_KLIENTA = 121144;

    //sady transakci na predmet bankovni konto
    public static final int ZT_ZALOZ_BANKOVNI_KONTO = 121146;
    public static final int ZT_ZMENA_BANKOVNI_KONTO = 121147;
    public static final int ZT_ZRUS_BANKOVNI_KONTO = 121148;
    public static final int ZT_ZALOZ_BANKOVNI_KONTO_KLIENTA = 121149;

    //sady transakci predavane ucetnim puvodcem na predmet zamestnanec
    public static final int ZT_ZALOZ_ZAMESTNANEC = 121151;
    public static final int ZT_ZMENA_ZAMESTNANEC = 121152;
    public static final int ZT_ZRUS_ZAMESTNANEC = 121153;

    //sady transakci predavane ucetnim puvodcem na predmet modul klienta
    public static final int ZT_ZALOZ_MODUL = 121161;

    //sady transakci predavane ucetnim puvodcem na predmet klient
    public static final int ZT_ZALOZ_KLIENT = 121171;
    public static final int ZT_ZMENA_KLIENT = 121172;
    public static final int ZT_ZRUS_KLIENT = 121173;

    //sady transakci predavane ucetnim puvodcem na predmet clen zalozny
    public static final int ZT_ZALOZ_CLEN_ZALOZNY = 121181;
    public static final int ZT_ZMENA_CLEN_ZALOZNY = 121182;
    public static final int ZT_ZRUS_CLEN_ZALOZNY = 121183;
    public static final int ZT_ZMENA_CLEN_KONTA = 121184;
    public static final int ZT_ZMENA_CLEN_KONTA_WEAK = 121185;

    //sady transakci predavane ucetnim puvodcem na predmet operativni osoba
    public static final int ZT_ZALOZ_OPR_OSOBA = 121191;
    public static final int ZT_ZMENA_OPR_OSOBA = 121192;
    public static final int ZT_ZRUS_OPR_OSOBA = 121193;

    //sada pro predlozeni pozadavku na zalozeni cili zruseni konta
    public static final int ZT_KONTO = 121200;
    /**
     * ZT_KONTO (121200) ends in 00 and is not one of the actions; they follow as 121201 to 121209.
     * ZT_PREDLOHA_KONTA with 121301 to 121303 and ZT_CISLOVANI with 122301 to 122302 are laid out
     * the same way.
     */
    public static final int ZT_ZALOZ_KONTO = 121201;
    public static final int ZT_ZMENA_KONTO  = 121202;
    public static final int ZT_ZAVRI_KONTO = 121203;
    public static final int ZT_ZRUS_KONTO = 121204;
    public static final int ZT_START_KONTO = 121205;
    public static final int ZT_STOP_KONTO = 121206;
    public static final int ZT_STORNO_START_KONTO = 121207;
    public static final int ZT_STORNO_UROKY = 121208;
    public static final int ZT_JEDNY_UROKY = 121209;

    public static final int ZT_ZAZNAM_UROKY = 121210;
    public static final int ZT_ZAZNAM_POPLATKY = 121211;
    public static final int ZT_ZAZNAM_UZAVERKA = 121212;
    public static final int ZT_OBRATKA_KONTA = 121213;
    
    //zastaveni urokovani
    public static final int ZT_UROK_STOP = 121220; 

    //sady transakci predavane ucetnim puvodcem na predmet predloha konta
    public static final int ZT_PREDLOHA_KONTA = 121300;
    public static final int ZT_ZALOZ_PREDLOHA_KONTA = 121301;
    public static final int ZT_ZMENA_PREDLOHA_KONTA = 121302;
    public static final int ZT_ZRUS_PREDLOHA_KONTA = 121303;

    public static final int ZT_ZALOZ_SAZEBNIK_PREDLOHY = 121304;
    public static final int ZT_ZMENA_SAZEBNIK_PREDLOHY = 121305;
    public static final int ZT_ZRUS_SAZEBNIK_PREDLOHY = 121306;

    //sady transakci predavane ucetnim puvodcem na spranci sazeb urokov
    public static final int ZT_NOVA_KRIVKA = 121401;
    public static final int ZT_NOVA_SAZBA = 121402;
    public static final int ZT_ZMENA_SAZBA = 121403;
    public static final int ZT_NASTAV_ZAVISLOST = 121404;
    public static final int ZT_SMAZ_ZAVISLOST = 121405;
    public static final int ZT_NOVA_SAZBA_SAZEBNIKU = 121407;
    public static final int ZT_NOVY_SAZEBNIK = 121408;
    public static final int ZT_ZMENA_SAZEBNIK = 121409;

    //sady transakci predavane ucetnim puvodcem na vinkulaci
    public static final int ZT_ZALOZ_VINKULACE = 121501;
    public static final int ZT_ZMENA_VINKULACE = 121502;
    public static final int ZT_ZRUS_VINKULACE = 121503;
    
    //sady transakci predavane ucetnim puvodcem na avizo
    public static final int ZT_ZALOZ_AVIZO = 121601;
    public static final int ZT_ZMENA_AVIZO = 121602;
    public static final int ZT_ZRUS_AVIZO = 121603;

    //sady transakci predavane ucetnim puvodcem na kartu
    public static final int ZT_ZMENA_KARTA = 121652;
    
    //sady transakci predavane ucetnim puvodcem na drzitele 
    public static final int ZT_ZMENA_DRZITEL_KARTY = 121674;
    
    /**
     * 121680 is not defined, so the card codes 121675 to 121683 have a gap.
     */
    public static final int ZT_KARTA_ZRUS_OBNOVA = 121675;
    public static final int ZT_KARTA_NOVY_PIN = 121676;
    public static final int ZT_KARTA_NOVY_PLAST = 121677;
    public static final int ZT_KARTA_PREDOBNOVA = 121678;
    public static final int ZT_KARTA_ZTRATA = 121679;
    public static final int ZT_KARTA_DOCASNA_BLOK = 121681;
    public static final int ZT_KARTA_TRVALA_BLOK = 121682;
    public static final int ZT_KARTA_DEBLOKACE = 121683;

    //sady transakci predavane ucetnim puvodcem na vypovedi
    public static final int ZT_ZALOZ_VYPOVED = 121701;
    public static final int ZT_ZMENA_VYPOVED = 121702;
    public static final int ZT_ZRUS_VYPOVED = 121703;
    public static final int ZT_POCITEJ_VYPOVED = 121704;

    //sady transakci predavane ucetnim puvodcem na trvale prikazy
    public static final int ZT_ZALOZ_TRVALY_PRIKAZ = 121801;
    public static final int ZT_ZMENA_TRVALY_PRIKAZ = 121802;
    public static final int ZT_ZRUS_TRVALY_PRIKAZ = 121803;

    public static final int ZT_ZALOZ_INKASO = 121810;
    public static final int ZT_ZMENA_INKASO = 121811;
    public static final int ZT_ZRUS_INKASO = 121812;

    public static final int ZT_ZALOZ_SIPO = 121820;
    public static final int ZT_ZMENA_SIPO = 121821;
    public static final int ZT_ZRUS_SIPO = 121822;

    public static final int ZT_MINIMUM_KONTA = 121900;
    
    //sady transakci predavane ucetnim puvodcem na disponibilni zustatek
    public static final int ZT_ZALOZ_DISPOZICE = 122000;
    public static final int ZT_ZMENA_DISPOZICE = 122001;
    public static final int ZT_ZRUS_DISPOZICE = 122002;
    
    //sady transakci predavane ucetnim puvodcem pro uroky a sazebnik konta
    public static final int ZT_UROKY_KONTA = 122100;
    public static final int ZT_SAZEBNIK_KONTA = 122101;
    public static final int ZT_VKLADOVY_UCET = 122102;
    public static final int ZT_DISP_UROKY = 122103;
   
    //sady transakci predavane ucetnim puvodcem pro pokladnu baby okenka
    public static final int ZT_ZALOZ_BABA_POKLADNA = 122251;
    public static final int ZT_ZMENA_BABA_POKLADNA = 122252;
    public static final int ZT_ZRUS_BABA_POKLADNA = 122253;
    
    //interni sada transakci predavane ucetnim puvodcem na prideleni cisla ruzne povahy
    public static final int ZT_CISLOVANI = 122300;
    public static final int ZT_CISLOVANI_POKL_PRIJ = 122301;
    public static final int ZT_CISLOVANI_POKL_VYD = 122302;
    
    //sada transakci predavane ucetnim puvodcem zrusujici cekajici sleepery
    public static final int ZT_ZRUS_SLEEPER = 122400;

    //odpovedi
    public static final int ZT_ODPOVED                = 150001;
    //odpovedi obdrzene z uvodnich 3 skupin pohybu FU
    public static final int ZT_ODPOVED_POKYN_PREVOD   = 150100;
    /**
     * Numerically, ZT_ODPOVED_POKYN_CP and ZT_ODPOVED_POKYN_SCP are ZT_POKYN_CP and ZT_POKYN_SCP
     * plus 30000 (120200 to 150200). No code here computes that, and ZT_ODPOVED_VYPOVED (152200)
     * is not the vypoved group 121700 plus 30000, so name each response code directly.
     */
    public static final int ZT_ODPOVED_POKYN_CP       = 150200;
    public static final int ZT_ODPOVED_POKYN_SCP      = 150300;
    //odpovedi vyvolane sadami ucetniho puvodce
    public static final int ZT_ODPOVED_NOVE_KONTO     = 151200;
    public static final int ZT_ODPOVED_VYPOVED        = 152200;

    //---------------------- budicky
    public static final int ZT_ODPOVED_BUDICEK        = 160101;
    public static final int ZT_BUDICEK_BUDIK          = 160201;
    public static final int ZT_BUDICEK_PO_PULNOCI     = 160301;
    public static final int ZT_BUDICEK_SYNC           = 160311;
    public static final int ZT_LOAD                   = 160401;
    public static final int ZT_DUMP                   = 160402;
    //budickove zpravy s konkretnim vyznamem a strukturou
    public static final int ZT_CASOVANE_UROKY         = 160501;
    public static final int ZT_OBRATKOVE_UROKY        = 160502;
    public static final int ZT_TRVALE_PRIKAZY         = 160503;
    public static final int ZT_CASOVANE_POPLATKY      = 160504;
    public static final int ZT_MENA_KURZ              = 160505;
    public static final int ZT_CASOVANE_VYPISY        = 160506;
    //systemove zpravy
    public static final int ZT_SYSTEM                 = 160601;
    public static final int ZT_DOBEHNUTE_VYPOVEDI     = 160701;
    public static final int ZT_SLEEP                  = 160801;
    public static final int ZT_SLEEP_REPLY            = 160802;

    //stavy obratka
    public static final int ZT_BUDICEK_STAV_OBRATKA   = 160910;
    public static final int ZT_BUDICEK_STAV_OBRACENO  = 160920;
    public static final int ZT_BUDICEK_STAV_OTEVRENO  = 160930;
    public static final int ZT_BUDICEK_STAV_UZAVRENO  = 160940;



    public static final int ZT_ZRUSENI                = 180100;
    /**
     * ZT_STORNO_POHYB (180201) belongs to the ZT_STORNO hundred, not to ZT_ZRUSENI (180100).
     */
    public static final int ZT_STORNO = 180200;
    public static final int ZT_STORNO_POHYB = 180201;

    //kody flagu
    //aktualita adresy 0/1 -> trvala korespondenncni adresa
    public static final int ADR_TRVALA = 210501;
    /**
     * Following the 0/1 order in the comment above, the first constant goes with 0 and the second
     * with 1. SAZ_UROKY and SAZ_POPL pair the same way.
     */
    public static final int ADR_KORESPON = 210502;
    //fstatus sazby 0/1 -> urok/poplatek
    public static final int SAZ_UROKY = 210701;
    public static final int SAZ_POPL = 210702;
    // completion code položky systému
    public static final int ZS_HOTOVA         = 220104;
    public static final int ZS_ERROR          = 220105;
    public static final int ZS_CANCELLED      = 220106;

    //konstany druhu predmetu konto
    public static final int KON_FIO_KONTO         = 240105;
    public static final int KON_BEZNY_UCET        = 240106;
    public static final int KON_UVER              = 240127;
    public static final int KON_UVER_AGRO         = 240135;
    public static final int KON_HYPO_UVER         = 240138;

    /**
     * These four run 120141 to 120144, apart from KON_HYPO_UVER (240138). A check for all mortgage
     * kinds has to name KON_HYPO_UVER and each of these separately.
     */
    public static final int KON_HYPO_AMER_FO_NIZ  = 240141;
    public static final int KON_HYPO_AMER_FO_VYS  = 240142;
    public static final int KON_HYPO_AMER_PO      = 240143;
    public static final int KON_HYPO_AMER_PO2     = 240144;

    public static final int KON_KREDITNI_KARTA    = 240158;

    //konstanty dle druhu predani
    public static final int VK_PREDANI_OSOBNE     = 240201;
    public static final int VK_PREDANI_ELEKTRONICKY = 240205;
    //konstanty cetnosti vypisu
    public static final int VK_VYPIS_DEN      = 240301;
    public static final int VK_VYPIS_TYDEN    = 240302;
    public static final int VK_VYPIS_MESIC    = 240303;
    public static final int VK_FU_MESIC = 240601;

    public static final int VK_UCET_OK          = 240801;
    public static final int VK_UCET_PRAZDNY     = 240802;

    //konstanty pro cestovni pojisteni
    public static final int POJ_CESTOVNI      = 241112;
    public static final int VK_VSECHNO_ANO    = 242102;

    public static final int TV_VYPOVED_MIMORADNA       = 241402;
    public static final int VK_PREVOD_FIO              = 241701;
    /**
     * These are declared out of numeric order: EXT is 241702 and HOTOVOST 241703, and 241705 is
     * not defined. Match by constant, not by position in the list.
     */
    public static final int VK_PREVOD_HOTOVOST         = 241703;
    public static final int VK_PREVOD_EXT              = 241702;
    public static final int VK_PREVOD_PRIPSAT          = 241704;
    public static final int VK_PREVOD_OU               = 241706;

    public static final int PYS_SKUT_TOTAL             = 290100;

    public static final int PYS_SKUT_HB                = 290108;

    public static final int PYS_SKUT                   = 290109;

    //konstanty definujici povahu produktu opravneni
    public static final int VK_OPRAVNENI_VKLAD = 242001;
    public static final int VK_OPRAVNENI_VYBER = 242006;

    //konstanta druhu predmetu aron&eacute;m - ucet opr osoby
    public static final int OOO_OPRAVNENI_UCET = 400;

    public static final int PY_SKUT_BANKA             = 410101;
    public static final int PY_SKUT_HOTOVOST          = 410102;
    public static final int PY_SKUT_UROKY             = 410106;
	public static final int PY_HYPO_SPU			  	  = 410190;
    /**
     * PY_UVP is 410110, outside the 41019x run of the HYPO codes declared around it.
     */
    public static final int PY_UVP 					  = 410110;
    public static final int PY_HYPO_JPS 			  = 410191;
    public static final int PY_HYPO_UPS 			  = 410192;

    public static final int HSS_PLANOVANA             = 432516;

    public static final int KPS_NOVY                  = 432841;

    public static final int PUC_CZ                    = 470121;
    public static final int PUC_SK                    = 470122;

    public static final int OPR_NUK                   = 724450;
    public static final int OPR_ZOO                   = 724930;
    public static final int OPR_AZP                   = 726400;
    /**
     * ZIP_MISC is 9, not a six-digit code like its neighbours.
     */
    public static final int ZIP_MISC                  = 9;

    public static final int TP_PLATBA_KARTOU          = 430014;
    public static final int ZOO_POBOCKA               = 724932;

    public static final int PTU_VKLAD_3OSOBA          = 759201;

    public static final int BTO_CRD_KS                = 759472;
    /**
     * KK is 759471 and KS 759472, so the declaration order is not the numeric order.
     */
    public static final int BTO_CRD_KK                = 759471;
    public static final int BTO_CRD_RU                = 759473;

    public static final int HFX_SAZBA_FIXNI           = 780100;

    public static final int DOTAZNIK_TYP_ELOP         = 800201;

    public static final int WAR_UCET_FIO_MENA	      = 900179;

    // slouzi pro opravneni pro komunikace s Miriam
    public static final int OOS_MIRIAM_KARTA_KONTA = 20;
    // slouzi pro opravneni pro komunikace s Miriam
    public static final int OOS_MIRIAM_OPR_OSOBA_COMBO = 30;

    // konstanty dostupnych typu hodnot Key-Value platebniho komunikatoru
    public static final int KTI_HODNOTA_CISLO = 432801;
    public static final int KTI_HODNOTA_TEXT = 432802;
    public static final int KTI_INTERVAL = 432803;

    // kody KTY
    public static final int KTY_DELAYED = 345022;

    /**
     * KTY_ONLINE is the lowest of the three codes, though it is declared after KTY_DELAYED.
     */
    public static final int KTY_ONLINE = 345021;
    public static final int KTY_ATM = 345023;

}
