package com.tordara.util;

import com.tordara.util.log.ErrHandler;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.Map;

/**
 * Trida obsahuje konstanty nazvu obrazku definovane v com/tordara/pictures/... 
 * a nektere dalsi: kurzory (ktere obsahuji konkretni obrazky).
 */
public class FioImages
{
    // zprv
    private static ErrHandler err = new ErrHandler( FioImages.class );

    // hashtable se zachytenymi obrazky
    private static Map<String, Image> images = new Hashtable<String, Image>();
    
    // ----------------------------------------------------------------------------------------
    // jmena souboru pro zakladni kurzory
    /** konstanta ukazujici na obrazek pro kurzor zpet */
    private static final String CURSOR_IMG_BACK            = "com/tordara/pictures/back.gif";
    /** konstanta ukazujici na obrazek sql kurzoru */
    private static final String CURSOR_IMG_SQL             = "com/tordara/pictures/sql.gif";
    /** konstanta ukazujici na obrazek pro kurzor cekani */
    private static final String CURSOR_IMG_WAIT            = "com/tordara/pictures/wait.gif";
    /** konstanta ukazujici na obrazek pro kurzor ruka */
    private static final String CURSOR_IMG_HAND            = "com/tordara/pictures/hand.gif";
    /** konstanta ukazujici na obrazek pro cervenou ruku */
    private static final String CURSOR_IMG_HAND_C          = "com/tordara/pictures/cHand.gif";
    /** konstanta ukazujici na obrazek standardni sipky */
    private static final String CURSOR_IMG_ARROW           = "com/tordara/pictures/arrow.gif"; 
    /** konstanta ukazujici na obrazek nastroje pro otevirani nove zalozky */
    private static final String CURSOR_IMG_HELP_FRAME      = "com/tordara/pictures/hrefWinTag.gif"; 
    

    // ----------------------------------------------------------------------------------------
    // zakladni kurzory 
    /** zakladni kurzor */
    public static final Cursor CURSOR_DEFAULT       = Toolkit.getDefaultToolkit().createCustomCursor( getImage( CURSOR_IMG_ARROW ), new Point(0, 0), "DEFAULT");
    /** kurzor zpet */
    public static final Cursor CURSOR_BACK          = Toolkit.getDefaultToolkit().createCustomCursor( getImage( CURSOR_IMG_BACK  ), new Point(0, 0), "BACK"   );
    /** SQL - kurzor */
    public static final Cursor CURSOR_SQL           = Toolkit.getDefaultToolkit().createCustomCursor( getImage( CURSOR_IMG_SQL   ), new Point(0, 0), "SQL"    );
    /** kurzor cekani */
    public static final Cursor CURSOR_WAIT          = Toolkit.getDefaultToolkit().createCustomCursor( getImage( CURSOR_IMG_WAIT  ), new Point(0, 0), "WAIT"   );
    /** kurzor ruka */
    public static final Cursor CURSOR_HAND          = Toolkit.getDefaultToolkit().createCustomCursor( getImage( CURSOR_IMG_HAND  ), new Point(0, 0), "HAND"   );
    /** kurzor cervena ruka */
    public static final Cursor CURSOR_HAND_C        = Toolkit.getDefaultToolkit().createCustomCursor( getImage( CURSOR_IMG_HAND_C), new Point(0, 0), "HAND_C" );
    /** kurzor pro odkaz do noveho okna v helpu */
    public static final Cursor CURSOR_HELP_FRAME    = Toolkit.getDefaultToolkit().createCustomCursor( getImage( CURSOR_IMG_HELP_FRAME ), new Point(0, 0), "HELP_FRAME" );
    
    // ----------------------------------------------------------------------------------------
    // loga, aplikacnni ikony, logo softwarovych firem atd ...
    /** prazdny obrazek */
    public static final String ICON_BLANK        = "com/tordara/pictures/blank.gif";
    /** logo Fio */
    public static final String FIO_LOGO          = "com/tordara/pictures/fio_logo.gif";
    /** nove logo Fio */
    public static final String FIO_LOGO3         = "com/tordara/pictures/fio_logo3.png";
    /** ikona Fio */
    public static final String FIO_ICON          = "com/tordara/pictures/fio_ico.gif";
    /** ikona programu Rms (Support) */
    public static final String RMS_ICON          = "com/tordara/pictures/rmsystem.gif";
    /**
     * All path constants in this class are compile-time constants. The Java compiler copies their
     * values into every class that uses them, so after a path changes, those classes must be
     * recompiled or they keep loading the old file. Each path is relative to the class path root
     * and is loaded only when passed to getImage. This file is back_picture.gif, separate from
     * back.gif used by CURSOR_BACK.
     */
    public static final String BACK_PICTURE      = "com/tordara/pictures/back_picture.gif";
    
    /** logo aplikace Aron 14x14 */
    public static final String ARON_OLD_GIF        = "com/tordara/pictures/aron.gif";
    /**
     * Green variant of ARON_OLD_GIF, from the same GIF series without a size in its file name.
     */
    public static final String ARON_OLD_GIF_GREEN  = "com/tordara/pictures/aron_green.gif";
    /** logo aplikace Aron (bile pozadi) ve velikosti 16x16 px pro obrazovky LowDPI */
    public static final String ARON_16_GIF       = "com/tordara/pictures/aron_16.gif";
    /** logo aplikace Aron (bile pozadi) ve velikosti 16x16 px pro obrazovky LowDPI */
    public static final String ARON_16_PNG       = "com/tordara/pictures/aron_16.png";
    /** logo aplikace Aron (zelene pozadi) ve velikosti 16x16 px pro obrazovky LowDPI */
    public static final String ARON_16_GREEN_PNG = "com/tordara/pictures/aron_16_green.png";
    /** logo aplikace Aron (bile pozadi) ve velikosti 32x32 px pro obrazovky HiDPI */
    public static final String ARON_32_GIF       = "com/tordara/pictures/aron_32.gif";
    /** logo aplikace Aron (bile pozadi) ve velikosti 32x32 px pro obrazovky HiDPI */
    public static final String ARON_32_PNG       = "com/tordara/pictures/aron_32.png";
    /** logo aplikace Aron (zelene pozadi) ve velikosti 32x32 px pro obrazovky HiDPI */
    public static final String ARON_32_GREEN_PNG = "com/tordara/pictures/aron_32_green.png";
    /** logo aplikace Aron ve velikosti 48x48 px pro obrazovky UltraHiDPI */
    public static final String ARON_48_PNG       = "com/tordara/pictures/aron_48.png";
    
    /** logo softwarove firmy EasySys 14x14 */
    public static final String EASYSYS_16        = "com/tordara/pictures/easysys.gif";
    /** logo softwarove firmy EasySys ve velikosti 32x32 px pro obrazovky HiDPI */
    public static final String EASYSYS_32        = "com/tordara/pictures/easysys_32.png";
    /** logo softwarove firmy EasySys ve velikosti 48x48 px pro obrazovky UltraHiDPI */
    public static final String EASYSYS_48        = "com/tordara/pictures/easysys_48.png";
    
    /** ikona debug informace jako stara GIF ikona */
    public static final String DEBUG_OLD_GIF       = "com/tordara/pictures/debug.gif";
    /** ikona debug informace ve velikosti 16x16 px pro obrazovky HiDPI */
    public static final String DEBUG_16_GIF        = "com/tordara/pictures/debug2.gif";
    /** ikona debug informace ve velikosti 16x16 px pro obrazovky LowDPI */
    public static final String DEBUG_16_PNG        = "com/tordara/pictures/debug2.png";
    /** ikona debug informace ve velikosti 32x32 px pro obrazovky HiDPI */
    public static final String DEBUG_32_GIF        = "com/tordara/pictures/debug2_32.gif";
    /** ikona debug informace ve velikosti 32x32 px pro obrazovky HiDPI */
    public static final String DEBUG_32_PNG        = "com/tordara/pictures/debug2_32.png";
    /** ikona debug informace ve velikosti 48x48 px pro obrazovky UltraHiDPI */
    public static final String DEBUG_48_PNG        = "com/tordara/pictures/debug2_48.png";
    
    // klicovy obrazek vnitrni posty v aplikaci Aron
    public static final String ICON_ARON             = ARON_32_GIF;
    /**
     * ICON_ARON_GREEN is an alias by reference to ARON_16_GREEN_PNG, while ICON_ARON above follows
     * ARON_32_GIF. The pair therefore differ in file format and in the size written in their file
     * names (16 versus 32). Repointing either alias changes every place that uses it.
     */
    public static final String ICON_ARON_GREEN       = ARON_16_GREEN_PNG;
    
    // ----------------------------------------------------------------------------------------
    // dalsi obrazky
    /** stylizovany dar / prese */
    public static final String ICON_PRESENT          = "com/tordara/pictures/gift.png";
    /** kalendar */
    public static final String ICON_CALENDAR         = "com/tordara/pictures/calendar.png";
    /** hodiny */
    public static final String ICON_TIME             = "com/tordara/pictures/time.png";
    /** zamceny zamek */
    public static final String ICON_LOCK             = "com/tordara/pictures/lock.png";
    /** odemceny zamek */
    public static final String ICON_UNLOCK           = "com/tordara/pictures/unlock.png";
    /** aktovka / kufrik */
    public static final String ICON_WORK             = "com/tordara/pictures/work.png";
    /** lupa (verze 1) */
    public static final String ICON_MAGNIFIER        = "com/tordara/pictures/magnifier.png";
    /** lupa (verze 2) */
    public static final String ICON_FIND             = "com/tordara/pictures/find.png";
    /** valecek vysavace */
    public static final String ICON_CLEAN            = "com/tordara/pictures/clean.png";
    /** vymazat polozku (parametr) */
    public static final String ICON_CLEAN_FIELD      = "com/tordara/pictures/clean_field.png";
    /** nakup */
    public static final String ICON_NAKUP            = "com/tordara/pictures/nakup.png";
    /** prodej */
    public static final String ICON_PRODEJ           = "com/tordara/pictures/prodej.png";
    /** modra sipka nahoru */
    public static final String ICON_BLUE_UP          = "com/tordara/pictures/blueUp.png";
    /** zelena sipka nahoru */
    public static final String ICON_GREEN_UP         = "com/tordara/pictures/greenUp.png";
    /** cervena sipka dolu */
    public static final String ICON_RED_DOWN         = "com/tordara/pictures/redDown.png";
    /** icona prohlizece */
    public static final String ICON_BROWSER          = "com/tordara/pictures/browser.png";
    /** icona seamonkey */
    public static final String ICON_BROWSER2         = "com/tordara/pictures/seamonkey.png";
    /** icona firefoxu */
    public static final String ICON_BROWSER3         = "com/tordara/pictures/firefox.png";
    /** icona opery */
    public static final String ICON_BROWSER4         = "com/tordara/pictures/opera.png";
    /** icona chrome browseru */
    public static final String ICON_BROWSER_CHROME   = "com/tordara/pictures/chrome.png";
    /** icona tabulky */
    public static final String ICON_SPREADSHEET      = "com/tordara/pictures/excel.png";
    /** icona textového editoru */
    public static final String ICON_TEXT_PROCESSOR   = "com/tordara/pictures/word.png";
    /** glóbus */ 
    public static final String ICON_GLOBE            = "com/tordara/pictures/globe.png";
    /** cervena postava */
    public static final String ICON_FIGURE_RED       = "com/tordara/pictures/figure_color_red.png";
    /** modra postava */
    public static final String ICON_FIGURE_BLUE      = "com/tordara/pictures/figure_color_blue.png";
    /** botičky */
    public static final String ICON_MEN              = "com/tordara/pictures/figure_man.png";
    /** klient v modrém kabátku */
    public static final String ICON_CLIENT           = "com/tordara/pictures/figure_client.png";
    /** modre konto */
    public static final String ICON_CLIENT2          = "com/tordara/pictures/figure_client2.png";
    /** figurka pose '+' */
    public static final String ICON_NEW_KLIENT       = "com/tordara/pictures/figure_new.png";
    /** figurka s '+' */
    public static final String ICON_NEW_PERSON       = "com/tordara/pictures/figure_new.png";
    /** skupina ludi */
    public static final String ICON_USERS            = "com/tordara/pictures/users.png";
    /** skupina ludi verze 2 */
    public static final String ICON_GROUP            = "com/tordara/pictures/group.png";
    /** skupina ludi verze 3 */
    public static final String ICON_GROUP2           = "com/tordara/pictures/group2.png";
    /** kreditní karta */
    public static final String ICON_CARD             = "com/tordara/pictures/card.png";
    /** icona platební karty a bankovního účtu */
    public static final String ICON_CARD_ACCOUNT = "com/tordara/pictures/card_account.png";
    /**
     * Separate file of the ICON_CARD_ACCOUNT series, loaded and cached under its own path,
     * independent of ICON_CARD_ACCOUNT.
     */
    public static final String ICON_CARD_ACCOUNT_MOSES = "com/tordara/pictures/card_account_moses.png";
    /**
     * Another separate file of the same series; same rule as the line above.
     */
    public static final String ICON_CARD_ACCOUNT_MIRIAM = "com/tordara/pictures/card_account_miriam.png";
    /** ulozit (disketa) */
    public static final String ICON_SAVE             = "com/tordara/pictures/save.png";
    /** soubory */
    public static final String ICON_FILE             = "com/tordara/pictures/file.png";
    /** vytvorit novy soubor */
    public static final String ICON_NEW              = "com/tordara/pictures/new.png";
    /** schranka */
    public static final String ICON_PASTE            = "com/tordara/pictures/clipboard.png";
    /** odstrihnout */
    public static final String ICON_CUT              = "com/tordara/pictures/cut.png";
    /** kopirovat */
    public static final String ICON_COPY             = "com/tordara/pictures/copy.png";
    /** kopirovat sloupec */
    public static final String ICON_COPY_COL         = "com/tordara/pictures/copy_column.png";
    /** kopirovat radek */
    public static final String ICON_COPY_ROW         = "com/tordara/pictures/copy_row.png";
    /** vytisknout */
    public static final String ICON_PRINT            = "com/tordara/pictures/print.png";
    /** nahled (dokumentu) */
    public static final String ICON_PREVIEW          = "com/tordara/pictures/preview.png";
    /** pdf soubor */
    public static final String ICON_PDF              = "com/tordara/pictures/file_type_pdf.png";
    /** csv soubor */
    public static final String ICON_CSV              = "com/tordara/pictures/file_type_csv.png";
    /** xml soubor */
    public static final String ICON_XML              = "com/tordara/pictures/file_type_xml.png";
    /** zakrocovaci sipka */
    public static final String ICON_REFRESH          = "com/tordara/pictures/refresh.png";
    /** meny a drobne */
    public static final String ICON_CURRENCY         = "com/tordara/pictures/currency.png";
    /** lupa nad dokumentem */
    public static final String ICON_DETAIL           = "com/tordara/pictures/detail.png";
    /** modre papirky */
    public static final String ICON_SHOW             = "com/tordara/pictures/show.png";
    /** vymena kurzu */
    public static final String ICON_CHANGE           = "com/tordara/pictures/change.png";
    /** faktura */
    public static final String ICON_INVOICE          = "com/tordara/pictures/invoice.png";
    /** pokyn */
    public static final String ICON_INSTRUCTION      = "com/tordara/pictures/instruction.png";
    /** novy pokyn */
    public static final String ICON_NEW_INSTRUCTION  = "com/tordara/pictures/newInstruction.png";
    /** detail dokladu */
    public static final String ICON_DETAIL_INSTRUCTION  = "com/tordara/pictures/detail_instruction.png";
    /** cervena sipka orientovana doprava */
    public static final String ICON_FLEX             = "com/tordara/pictures/flek.png";
    /** sit */
    public static final String ICON_NETWORK          = "com/tordara/pictures/network.png";
    /** server */
    public static final String ICON_SERVER           = "com/tordara/pictures/server.png";
    /** odeslat */
    public static final String ICON_SUBMIT           = "com/tordara/pictures/submit.png";
    /** navázat */
    public static final String ICON_ADMIT            = "com/tordara/pictures/admit.png";
    /** vykricnik v cervenem trojuhelniku */
    public static final String ICON_EXCLAM           = "com/tordara/pictures/exclam.png";      
    /** icona napovedy */
    public static final String ICON_HELP             = "com/tordara/pictures/help.png";
    /** icona viditelnosti/zobrazeni toolbaru */
    public static final String ICON_TOOLBAR          = "com/tordara/pictures/toolbar.png";
    /** icona alternace formuláře */
    public static final String ICON_ALT_FORM         = "com/tordara/pictures/altform.png";  
    /** sipku dolu */
    public static final String ICON_BEVEL_DOWN       = "com/tordara/pictures/bevel_down.png";
    /** sipku nahoru */
    public static final String ICON_BEVEL_UP         = "com/tordara/pictures/bevel_up.png";
    /** uprava zaznamu ( editoval) */
    public static final String ICON_EDIT             = "com/tordara/pictures/edit.png";
    /** uprava zaznamu (s tuzkou v ruce) */
    public static final String ICON_EDIT_2           = "com/tordara/pictures/edit2.png";
    /** tuzka */
    public static final String ICON_PENCIL           = "com/tordara/pictures/pencil.png";
    /** pero */
    public static final String ICON_PEN              = "com/tordara/pictures/pen.png";
    /** Kancelár */
    public static final String ICON_OFFICE           = "com/tordara/pictures/office.png";
    /** Domov */
    public static final String ICON_HOME             = "com/tordara/pictures/home.png";
    /** ikona pro telefon */
    public static final String ICON_TEL              = "com/tordara/pictures/phone.png";
    /** ikona pro mobilni telefon */
    public static final String ICON_PHONE_MOBILE     = "com/tordara/pictures/iphone.png";
    /**
     * Two separate mail pictures. ICON_MAIL3 and ICON_EMAIL below are further distinct files; none
     * of them is an alias of another.
     */
    public static final String ICON_MAIL             = "com/tordara/pictures/mail.png";
    public static final String ICON_MAIL2            = "com/tordara/pictures/mail2.png";
    /** ikona pro otevřené mailové schránky */
    public static final String ICON_MAIL3            = "com/tordara/pictures/mail3.png";
    /** pro emaile */
    public static final String ICON_EMAIL            = "com/tordara/pictures/email.png";
    /** sponka */
    public static final String ICON_ATTACHMENT       = "com/tordara/pictures/attachment.png";
    /** komentar */ 
    public static final String ICON_COMMENT          = "com/tordara/pictures/comment.png" ;
    /** noviny */ 
    public static final String ICON_NEWS             = "com/tordara/pictures/newspaper.png" ;
    /** penize */ 
    public static final String ICON_MONEY             = "com/tordara/pictures/money.png" ;
    /** klic */ 
    public static final String ICON_KEY              = "com/tordara/pictures/key.png";
    /** rozcestník verze 1 */
    public static final String ICON_SIGNPOST         = "com/tordara/pictures/rozvodna.png";
    /** rozcestník verze 2 */
    public static final String ICON_SIGNPOST2        = "com/tordara/pictures/signpost.png";
    /** modry bod */
    public static final String ICON_BLUE_POINT       = "com/tordara/pictures/bluePoint.png";
    /** zeleny bod */
    public static final String ICON_GREEN_POINT      = "com/tordara/pictures/greenPoint.png";
    /** cerveny bod */
    public static final String ICON_RED_POINT        = "com/tordara/pictures/redPoint.png";
    /** zluty bod */
    public static final String ICON_YELLOW_POINT     = "com/tordara/pictures/yellowPoint.png";
    
    /** odkaz */
    public static final String ICON_LINK             = "com/tordara/pictures/link.png";    
    /** kalkulačka */
    public static final String ICON_CALC             = "com/tordara/pictures/calc.png";
    // grafy
    public static final String ICON_GRAPH            = "com/tordara/pictures/bar_graph.png"; 
    /**
     * Pie chart picture of the graph group. The file names follow the chart type (bar_graph,
     * pie_graph, line_graph).
     */
    public static final String ICON_GRAPH2           = "com/tordara/pictures/pie_graph.png"; 
    public static final String ICON_GRAPH_LINE       = "com/tordara/pictures/line_graph.png";

    /** kist s palety */ 
    public static final String ICON_PAINT            = "com/tordara/pictures/paint.png";    
    /** ikona pro konfiguraci tisku atd... */ 
    public static final String ICON_CONFIG           = "com/tordara/pictures/config.png";   
    /** platebni karta (s prouzkem) */
    public static final String ICON_CREDITCARD       = "com/tordara/pictures/creditcard.png";
    /** funkce fx */
    public static final String ICON_FCE              = "com/tordara/pictures/fce_fx.png";
    /** funkce sum (suma s vedlejšim efektem - zavorky a karetky) */
    public static final String ICON_SUM              = "com/tordara/pictures/fce_sum.png";
    /** funkce Priměr */
    public static final String ICON_AVERAGE          = "com/tordara/pictures/fce_average.png";
    /** funkce pozastaveni (list s kouskem low resky) */
    public static final String ICON_SUSPEND          = "com/tordara/pictures/suspend.png";
    /** ikona hluboky spanek */
    public static final String ICON_STOP2            = "com/tordara/pictures/stop2.png";
    /** ikona importu dat */
    public static final String ICON_IMPORT           = "com/tordara/pictures/import.png";
    /** ikona exportu dat */
    public static final String ICON_EXPORT           = "com/tordara/pictures/export.png";  

    /** kolaterál */
    public static final String ICON_COLLATERAL        = "com/tordara/pictures/collateral.gif";
    /** UFO */ 
    public static final String ICON_UFO               = "com/tordara/pictures/ufo.png";
    /** koš */ 
    public static final String ICON_RECYCLE           = "com/tordara/pictures/recycle.png";
    /** bedna s ... */ 
    public static final String ICON_FILL              = "com/tordara/pictures/fill.png";
    /** bedna */ 
    public static final String ICON_ZIP               = "com/tordara/pictures/zip.gif";
    /** melouch */
    public static final String ICON_AGRO              = "com/tordara/pictures/agro.gif";
    /** SMS */
    public static final String ICON_SMS      = "com/tordara/pictures/sms.png";
    /** hypo icona */
    public static final String ICON_HYPO      = "com/tordara/pictures/mortgage.png";
    /** Girl - gril ? */
    public static final String ICON_GRIL      = "com/tordara/pictures/gril.png";
    /** Stopa - sneery, boty, priprava na beh */
    public static final String ICON_STOPA      = "com/tordara/pictures/stopa.gif";
    /** Camera */
    public static final String ICON_CAMERA      = "com/tordara/pictures/camera.png";
    /** Hand */
    public static final String ICON_HAND      = "com/tordara/pictures/hand.png";
    /** Idea / Bulb / Nove reseni */
    public static final String ICON_BULB      = "com/tordara/pictures/bulb.png";
    /** Plovouci kruh */
    public static final String ICON_HELP2      = "com/tordara/pictures/floating_ring.png";
    /** Problem */
    public static final String ICON_PROBLEM      = "com/tordara/pictures/problem.png";
    /** Wiki */
    public static final String ICON_WIKI      = "com/tordara/pictures/help_content.png";
    /** About */
    public static final String ICON_ABOUT      = "com/tordara/pictures/info_about.png";
    /** Informace */
    public static final String ICON_INFO      = "com/tordara/pictures/info.png";
    
    /** Zdrojovy soubor s daty */
    public static final String ICON_STREAM   = "com/tordara/pictures/stream.png";
    /** Zdrojovy soubor s daty */
    public static final String ICON_STREAM_DATA   = "com/tordara/pictures/stream_data.png";

    /** Zdrojovy soubor s daty (svetly) */
    public static final String ICON_LSTREAM_DATA   = "com/tordara/pictures/stream_data_light.png";
    
    /** Obrázek*/
    public static final String ICON_IMAGE   = "com/tordara/pictures/image.png";
    
    /** Plus */
    public static final String ICON_PLUS   = "com/tordara/pictures/plus.png";
    
    /** Minus - mínus */
    public static final String ICON_MINUS   = "com/tordara/pictures/minus.png";
    
    /** View - dolů */
    public static final String ICON_DOWN   = "com/tordara/pictures/down.png";
    
    /** View - nahoru */
    public static final String ICON_UP   = "com/tordara/pictures/up.png";
    
    /** View - další */
    public static final String ICON_NEXT   = "com/tordara/pictures/next.png";
    
    /** View - další žlutý */
    public static final String ICON_NEXT_YELLOW   = "com/tordara/pictures/next_yellow.png";
    
    /** View - doprava */
    public static final String ICON_ALL_RIGHT   = "com/tordara/pictures/allRight.png";
    
    /** View - předchozí */
    public static final String ICON_PREV   = "com/tordara/pictures/prev.png";
    
    /** View - doleva */
    public static final String ICON_ALL_LEFT   = "com/tordara/pictures/allLeft.png";
    
    /** Download */
    public static final String ICON_DOWNLOAD   = "com/tordara/pictures/download.png";
    
    /** Historie */
    public static final String ICON_HISTORY   = "com/tordara/pictures/history.png";
    
    /* Navrat akce */
    public static final String ICON_UNDO   = "com/tordara/pictures/undo.png";
    
    /* Opakovani akce */
    public static final String ICON_REDO   = "com/tordara/pictures/redo.png";
    
    /* Ikonka "play" jako pro přehrání médií */
    public static final String ICON_PLAY   = "com/tordara/pictures/play.png";
    
    /** Stop - obdelnik červený*/
    public static final String ICON_STOP   = "com/tordara/pictures/stop.png";
    
    /** Pause - 2 cervene obdelniky */
    public static final String ICON_PAUSE   = "com/tordara/pictures/pause.png";
    
    /**
     * Points at book_list.png and has no link to ICON_TAG_LIST, which points at
     * tag_list_items.png.
     */
    public static final String ICON_LIST   = "com/tordara/pictures/book_list.png";
    
    /** Pomlčka */
    public static final String ICON_FAVE = "com/tordara/pictures/fave.png";
    
    /** Přečíslování */
    public static final String ICON_UPGRADE = "com/tordara/pictures/upgrade.png";
    
    /** Chytrá žárovka, nápad */
    public static final String ICON_INNOVATION = "com/tordara/pictures/innovation.png";
    
    /** Budova banky */
    public static final String ICON_BANK = "com/tordara/pictures/bank.png";    
    
    /** Tax */
    public static final String ICON_TAX30 = "com/tordara/pictures/tax30.png";  
    
    /** Validate */
    public static final String ICON_VALIDATE = "com/tordara/pictures/validate.png";  
    
    /** Small Error - červený otazník */
    public static final String ICON_ERROR_SMALL = "com/tordara/pictures/error_small.png";
    
    /** Small warning icon - žluté vykřičník */
    public static final String ICON_WARNING_SMALL = "com/tordara/pictures/warning_small.png";
    
    
    /** Vlajky zemi */
    public static final String ICON_FLAG_CZ          = "com/tordara/pictures/flag_cz.png";
    /**
     * Flags returned by getFlagIconName. The constant suffix and the file name do not always
     * match: SVK uses flag_sk.png, SLO uses flag_sl.png and HUN uses flag_hun.png. Search by file
     * name when checking which picture a flag uses.
     */
    public static final String ICON_FLAG_SVK         = "com/tordara/pictures/flag_sk.png";
    public static final String ICON_FLAG_PL          = "com/tordara/pictures/flag_pl.png";
    public static final String ICON_FLAG_HUN         = "com/tordara/pictures/flag_hun.png";
    public static final String ICON_FLAG_SLO         = "com/tordara/pictures/flag_sl.png";
    public static final String ICON_FLAG_GER         = "com/tordara/pictures/flag_ger.png";
    public static final String ICON_FLAG_AUT         = "com/tordara/pictures/flag_aut.png";
    public static final String ICON_FLAG_SUI         = "com/tordara/pictures/flag_sui.png";
    public static final String ICON_FLAG_RUS         = "com/tordara/pictures/flag_rus.png";
    public static final String ICON_FLAG_USA         = "com/tordara/pictures/flag_usa.png";
    public static final String ICON_FLAG_UK          = "com/tordara/pictures/flag_uk.png";
    public static final String ICON_FLAG_FR          = "com/tordara/pictures/flag_fr.png";
    public static final String ICON_FLAG_IT          = "com/tordara/pictures/flag_it.png";
    public static final String ICON_FLAG_NL          = "com/tordara/pictures/flag_nl.png";
    public static final String ICON_FLAG_BE          = "com/tordara/pictures/flag_be.png";
    public static final String ICON_FLAG_DK          = "com/tordara/pictures/flag_dk.png";
    public static final String ICON_FLAG_SE          = "com/tordara/pictures/flag_se.png";
    public static final String ICON_FLAG_FI          = "com/tordara/pictures/flag_fi.png";
    public static final String ICON_FLAG_IE          = "com/tordara/pictures/flag_ie.png"; 
    public static final String ICON_FLAG_UA          = "com/tordara/pictures/flag_ua.png";
    public static final String ICON_FLAG_CN          = "com/tordara/pictures/flag_cn.png"; 
    /**
     * Group picture not tied to any single country code; getFlagIconName never returns it.
     */
    public static final String ICON_FLAGS            = "com/tordara/pictures/flags.png";
    /**
     * Not selected by getFlagIconName either; only code that names it directly gets this picture.
     */
    public static final String ICON_FLAG_CME         = "com/tordara/pictures/flag_cme.png";

    
    /** sprintka */
    public static final String ICON_SMALL_R          = "com/tordara/pictures/fast_snoopy.png";
    
    /** ano */
    public static final String ICON_YES              = "com/tordara/pictures/yes.png";
    /** ano - zelene */
    public static final String ICON_YES_GREEN        = "com/tordara/pictures/yes_green.png";
    /** ano - zlute */
    public static final String ICON_YES_YELLOW       = "com/tordara/pictures/yes_yellow.png";
    /** ne */
    public static final String ICON_NO              = "com/tordara/pictures/no.png";
    /** ok */
    public static final String ICON_OK              = "com/tordara/pictures/ok.png";
    /** close */
    public static final String ICON_CLOSE           = "com/tordara/pictures/close.png";
    /** cancel (= kriz) */
    public static final String ICON_CANCEL          = "com/tordara/pictures/cancel.png";
    /** store (= ulozit do jinych oken ...) */
    public static final String ICON_STORE           = "com/tordara/pictures/store.png";
    
    /**
     * Delete picture, separate from ICON_RECYCLE and ICON_CANCEL, which point at other files.
     */
    public static final String ICON_DELETE          = "com/tordara/pictures/delete.png";
    
    /** Fio small */
    public static final String ICON_FIO = "com/tordara/pictures/fio_small.png";  
    /** px small */
    public static final String ICON_PX = "com/tordara/pictures/px.png";
    /** login icona Easy Systems */
    public static final String ICON_EASYSYS = "com/tordara/pictures/easysys.gif";
    /** login icona se */
    public static final String ICON_SE = "com/tordara/pictures/se.png";
    /** login icona rms */
    public static final String ICON_RMS = "com/tordara/pictures/rms.png";
    /** login icona ebroker softwaru */
    public static final String ICON_EBROKER = "com/tordara/pictures/ebroker.png";
    
    /** icona hmyzu */
    public static final String ICON_BUG       = "com/tordara/pictures/bug.png";    
    /** icona debug */
    public static final String ICON_DEBUG     = "com/tordara/pictures/debug2.png";    
    
    // ----------------------------------------------------------------------------------------
    // ikony pro formatovani textu
    /** ikona pro zvyrazneni */
    public final static String ICON_TAG_BOLD          = "com/tordara/pictures/tag_bold.png";    
    /** ikona pro kurzívu */   
    public final static String ICON_TAG_ITALICS       = "com/tordara/pictures/tag_italics.png";    
    /** ikona pro podtrzeni */     
    public final static String ICON_TAG_UNDERLINE     = "com/tordara/pictures/tag_underline.png";    
    /** ikona pro odkaz v textu */
    public final static String ICON_TAG_HREF          = "com/tordara/pictures/tag_href.png"; 
    /** ikona pro odkaz v texta v novem okne */   
    public final static String ICON_TAG_HREF_WIN      = "com/tordara/pictures/tag_href_window.png"; 
    /** ikona pro odkaz */
    public final static String ICON_TAG_LINK          = "com/tordara/pictures/tag_link.png"; 
    /** ikona pro očíslovaný list */   
    public final static String ICON_TAG_NUMBERS       = "com/tordara/pictures/tag_list_nums.png"; 
    /** Icon pro odrážkový list */
    public final static String ICON_TAG_LIST          = "com/tordara/pictures/tag_list_items.png";  
    /** Icon pro zarovnání obsahu na střed */
    public final static String ICON_TAG_CENTER        = "com/tordara/pictures/tag_align_center.png"; 
    /** Icon pro zarovnání obsahu vlevo */
    public final static String ICON_TAG_ALIGN_LEFT    = "com/tordara/pictures/tag_align_left.png"; 
    /** Icon pro zarovnání obsahu doprava */
    public final static String ICON_TAG_ALIGN_RIGHT   = "com/tordara/pictures/tag_align_right.png"; 
    /** Icon pro zarovnání obsahu do bloku */
    public final static String ICON_TAG_ALIGN_JUSTIFY = "com/tordara/pictures/tag_align_justify.png";
    /** Icon pro tabulator  */
    public final static String ICON_TAG_TAB           = "com/tordara/pictures/tag_tab.png";
    /** Icon pro třídít  */
    public final static String ICON_TAG_SORT          = "com/tordara/pictures/tag_sort.png"; 
    /** Icon pro text bez speciálního formátování - paragraph  */
    public final static String ICON_TAG_PARAGRAPH     = "com/tordara/pictures/tag_paragraph.png"; 
    /** Icon pro velký nadpis  */
    public final static String ICON_TAG_HEADER_1      = "com/tordara/pictures/tag_header_1.png"; 
    /** Icon pro střední nadpis  */
    public final static String ICON_TAG_HEADER_2      = "com/tordara/pictures/tag_header_2.png"; 
    /** Icon pro běžný nadpis  */
    public final static String ICON_TAG_HEADER_3      = "com/tordara/pictures/tag_header_3.png"; 
    /** Icon pro malý nadpis  */
    public final static String ICON_TAG_HEADER_4      = "com/tordara/pictures/tag_header_4.png"; 
    /** Icon pro název stránky (title) jako u HTML  */
    public final static String ICON_TAG_TITLE         = "com/tordara/pictures/tag_title.png"; 
    /** Icon pro název stránky I. (subtitle) jako u HTML  */
    public final static String ICON_TAG_SUBTITLE      = "com/tordara/pictures/tag_subtitle.png"; 
    /** Icon pro vrátit zpět  */
    public final static String ICON_TAG_UNDO          = "com/tordara/pictures/tag_undo.png"; 
    /** Icon pro opakovat  */
    public final static String ICON_TAG_REDO          = "com/tordara/pictures/tag_redo.png";  
    /** Icon pro hledat  */
    public final static String ICON_TAG_SEARCH        = "com/tordara/pictures/tag_magnifier.png";
    
    /** zobrazovat vse */
    public static final String ICON_ALL_ITEMS         = "com/tordara/pictures/tag_items_all.png";
    
    /** zobrazovat pouze vybrane */
    public static final String ICON_SEL_ITEMS          = "com/tordara/pictures/tag_items_sel.png";
    
    /** cerny ctverec - druh priloh */
    public static final String ICON_BLACK_RECT         = "com/tordara/pictures/black_rectangle.png";

    /** Sipka expandovano */
    public final static String ICON_EXPANDED          = "com/tordara/pictures/arrow_expanded.png";
    
    /** Sipka colapsed */
    public final static String ICON_COLLAPSED         = "com/tordara/pictures/arrow_colapsed.png";
    
    /** Sipka colapsed mirrored */
    public final static String ICON_COLLAPSED_MIRRORED = "com/tordara/pictures/arrow_colapsed_mirrored.png";
    
    /**
     * Male and female pictures are two separate files, and getImage caches each under its own
     * path.
     */
    public final static String ICON_GENDER_MALE       = "com/tordara/pictures/gender_male.png";
    
    public final static String ICON_GENDER_FEMALE     = "com/tordara/pictures/gender_female.png";
    
    // ----------------------------------------------------------------------------------------
    // ikony stavu pokynu, prikazu atd...
    /** modre D */
    public final static String ICON_BLUE_D            = "com/tordara/pictures/blueD.gif"; 
    /** cervene B */
    public final static String ICON_RED_B             = "com/tordara/pictures/redB.gif"; 
    /** cerny D */
    public final static String ICON_BLACK_D           = "com/tordara/pictures/blackD.gif"; 
    /** ruzove D */
    public final static String ICON_PINK_D            = "com/tordara/pictures/pinkD.gif"; 
    /** cerne I */
    public final static String ICON_BLACK_I           = "com/tordara/pictures/blackI.gif"; 
    /** cerne R */
    public final static String ICON_BLACK_R           = "com/tordara/pictures/blackR.gif"; 
    /** azurove D */
    public final static String ICON_CYAN_D            = "com/tordara/pictures/cyanD.gif"; 
    /** cerne E */
    public final static String ICON_BLACK_E           = "com/tordara/pictures/blackE.gif"; 
    /** ruzove N */
    public final static String ICON_PINK_N            = "com/tordara/pictures/pinkN.gif"; 
    /** modre A */
    public final static String ICON_BLUE_A            = "com/tordara/pictures/blueA.gif"; 
    /** cervene U */
    public final static String ICON_RED_U             = "com/tordara/pictures/redU.gif"; 
    /** cervene K */
    public final static String ICON_RED_K             = "com/tordara/pictures/redK.gif"; 
    /** modre P */
    public final static String ICON_BLUE_P            = "com/tordara/pictures/blueP.gif"; 
    /** modre F */
    public final static String ICON_BLUE_F            = "com/tordara/pictures/blueF.gif"; 
    /** modre T */
    public final static String ICON_BLUE_T            = "com/tordara/pictures/blueT.gif"; 
    /** zelene Z */
    public final static String ICON_GREEN_Z           = "com/tordara/pictures/greenZ.gif"; 
    /** obrazek jako vykricnik v hranatych zavorkach */
    public final static String ICON_SMALL_ASK         = "com/tordara/pictures/smallAsk.gif"; 
    /** provedeno pokynem klienta*/
    public final static String ICON_SVYT_POKYN        = "com/tordara/pictures/svytPokyn.gif"; 
    /** Custody */
    public final static String ICON_SVYT_CUSTODY      = "com/tordara/pictures/custody.gif"; 
    /** Repo */
    public final static String ICON_SVYT_REPO         = "com/tordara/pictures/repo.gif"; 
    /** Vklad / vyber */
    public final static String ICON_SVYT_BUYSELL      = "com/tordara/pictures/buySell.gif"; 
    /** Prearange */
    public final static String ICON_SVYT_PREARANGE    = "com/tordara/pictures/prearange.gif"; 
    /** RmsUhybac */
    public final static String ICON_UHYBAC            = "com/tordara/pictures/uhybac.gif"; 
    /** Sviti */
    public final static String ICON_ACTIVE_GEN        = "com/tordara/pictures/aktivgen.gif"; 
    // ikonky pro stavy pokynu
    /** Automaticky schvalen */
    public final static String ICON_BNK_POKYN_AUTO_SCHVALEN         = "com/tordara/pictures/bnk_pokyn_auto_schvalen.gif";
    /** Exportován */
    public final static String ICON_BNK_POKYN_EXPORT                = "com/tordara/pictures/bnk_pokyn_export.gif";
    /** Nepodaøen */
    public final static String ICON_BNK_POKYN_NEPODARENY            = "com/tordara/pictures/bnk_pokyn_nepodareny.gif";
    /** Nový */
    public final static String ICON_BNK_POKYN_NOVY                  = "com/tordara/pictures/bnk_pokyn_novy.gif";
    /** Odmítnut */
    public final static String ICON_BNK_POKYN_ODMITNUTY             = "com/tordara/pictures/bnk_pokyn_odmitnuty.gif";
    /** Schválen */
    public final static String ICON_BNK_POKYN_PSCHVALEN             = "com/tordara/pictures/bnk_pokyn_pschvalen.gif";
    /** Zrusen */
    public final static String ICON_BNK_POKYN_ZRUSENY               = "com/tordara/pictures/bnk_pokyn_zruseny.gif";
    

    // ----------------------------------------------------------------------------------------
    // Spady 
    /* KB spad */
    public static final String ICON_SPAD_KB        = "com/tordara/pictures/spad_Kb.gif";
    /* Ceskej Telecom spad */
    public static final String ICON_SPAD_CT        = "com/tordara/pictures/o2.gif";
    /* ERT spad */
    public static final String ICON_SPAD_ERT       = "com/tordara/pictures/spad_Ert.gif";
    /* PM spad */
    public static final String ICON_SPAD_PM        = "com/tordara/pictures/spad_Pm.gif";
    /* Unipetrol spad */
    public static final String ICON_SPAD_UNI       = "com/tordara/pictures/spad_Uni.gif";
    /* CEZ spad */
    public static final String ICON_SPAD_CEZ       = "com/tordara/pictures/spad_Cez.gif";
    /* CRA spad  */
    public static final String ICON_SPAD_CRA       = "com/tordara/pictures/spad_Cra.gif";
    /* CSOB spad */
    public static final String ICON_SPAD_CSOB      = "com/tordara/pictures/spad_csob.png";
    /* CME spad */
    public static final String ICON_SPAD_CME       = "com/tordara/pictures/spad_cme.gif";
    /* NWR spad  */
    public static final String ICON_SPAD_NWR       = "com/tordara/pictures/spad_nwr.gif";
    /* ECM spad  */
    public static final String ICON_SPAD_ECM       = "com/tordara/pictures/spad_ecm.gif";
    /* Fortuna spad  */
    public static final String ICON_SPAD_FOR       = "com/tordara/pictures/fortuna.png";
    /* DTE spad  */
    public static final String ICON_SPAD_DTE       = "com/tordara/pictures/spad_dte.gif";

    // datove schranky
    public static final String ICON_DATOVE_SCHRANKY = "com/tordara/pictures/datove_schranky.png";
    
    /**
     * These picture paths (nfc, firstdata, danubepay, crif) have no Javadoc. Like every other
     * constant, each is loaded only when passed to getImage.
     */
    public static final String ICON_NFC = "com/tordara/pictures/nfc.png";
    
    public static final String ICON_FIRSTDATA = "com/tordara/pictures/firstdata.png";

    public static final String ICON_DANUBEPAY = "com/tordara/pictures/danubepay.png";

    public static final String ICON_CRIF = "com/tordara/pictures/crif.png";

    // Ares pictures
    public static final String ICON_ARES = "com/tordara/pictures/ares.png";

    // ----------------------------------------------------------------------------------------
    // Ikony pro nastaveni plateb, view skupiny a distribučky, cisla diaru atd..
    /* Zelené D */
    public static final String ICON_POS_0          = "com/tordara/pictures/pos_0.gif";
    /* Žluté D */
    public static final String ICON_POS_1          = "com/tordara/pictures/pos_1.gif";
    /* Červené D  */
    public static final String ICON_POS_2          = "com/tordara/pictures/pos_2.gif";

    /* zelený čtverec */
    public static final String ICON_POS_10         = "com/tordara/pictures/pos_10.gif";
    /* červený čtverec */
    public static final String ICON_POS_11         = "com/tordara/pictures/pos_11.gif";
    /* černý čtverec */
    public static final String ICON_POS_12         = "com/tordara/pictures/pos_12.gif";

    /* černé D */
    public static final String ICON_POS_99         = "com/tordara/pictures/pos_99.gif";

    // Ikonky pro diář
    /* jednička */
    public static final String ICON_NUM_1          = "com/tordara/pictures/n_one.gif";
    /* patnactka */
    public static final String ICON_NUM_15         = "com/tordara/pictures/n_fifteen.gif";
    /* nekonečno */
    public static final String ICON_NUM_INFINITY   = "com/tordara/pictures/n_infinity.gif";

    /* Zelené D */
    public static final String ICON_PPS_0          = "com/tordara/pictures/pps_0.gif";
    /* Žluté K  */
    public static final String ICON_PPS_1          = "com/tordara/pictures/pps_1.gif";
    /* Žluté  P */
    public static final String ICON_PPS_2          = "com/tordara/pictures/pps_2.gif";
    /* Žluté  E */
    public static final String ICON_PPS_3          = "com/tordara/pictures/pps_3.gif";
    /* Žluté  U  */
    public static final String ICON_PPS_4          = "com/tordara/pictures/pps_4.gif";
    /* Žluté  N  */
    public static final String ICON_PPS_5          = "com/tordara/pictures/pps_5.gif";
    /* Rozpracováno  */
    public static final String ICON_PPS_9          = "com/tordara/pictures/pps_9.gif";
    /* Žluté D */
    public static final String ICON_PPS_21         = "com/tordara/pictures/pps_21.gif";
    /* POZASTAVENO */
    public static final String ICON_PPS_100        = "com/tordara/pictures/pps_100.gif";
    /* K zaslání */
    public static final String ICON_PPS_101        = "com/tordara/pictures/pps_101.gif";
    /* Odmítnuto */
    public static final String ICON_PPS_102        = "com/tordara/pictures/pps_102.gif";
    /* Nezdařilo se odeslat! */
    public static final String ICON_PPS_103        = "com/tordara/pictures/pps_103.gif";
    /* Posláno  */
    public static final String ICON_PPS_104        = "com/tordara/pictures/pps_104.gif";
    /* Tuzka */
    public static final String ICON_PPS_1000       = "com/tordara/pictures/pps_1000.gif";
    /* Zastavena platba v režii banky */
    public static final String ICON_PPS_1210       = "com/tordara/pictures/pps_1210.gif";
    /* Stav neavizováno */
    public static final String ICON_PPS_1318       = "com/tordara/pictures/pps_1318.gif";
    /* Novy platebni prikaz */
    public static final String ICON_PPS_9999       = "com/tordara/pictures/pps_9999.gif";

	// obrazky pro malý title
	/** definice ikon ukazujícíhc na obrzky v title baru při volbě malý title tvar */
	public static final String TITLE_SMALL_TOOLBAR            = "com/tordara/pictures/title_small_toolbar_i.png";
	/** definice ikon ukazujícíhc na obrzky v title baru při volbě malý title tvar */
	public static final String TITLE_SMALL_INFO               = "com/tordara/pictures/title_small_info_i.png";
	/** definice ikon ukazujícíhc na obrzky v title baru při volbě malý title tvar */
	public static final String TITLE_SMALL_SIGNPOST           = "com/tordara/pictures/title_small_signpost_i.png";
	
	/** definice ikon ukazujícíhc na obrzky v title baru při volbě malý title tvar */
	public static final String TITLE_SMALL_CLOSE           = "com/tordara/pictures/title_small_close_i.png";
	/** definice ikon ukazujícíhc na obrzky v title baru při volbě malý title tvar */
	public static final String TITLE_SMALL_MINIMIZE        = "com/tordara/pictures/title_small_minimize_i.png";
	/** definice ikon ukazujícíhc na obrzky v title baru při volbě malý title tvar */
	public static final String TITLE_SMALL_MAXIMIZE        = "com/tordara/pictures/title_small_maximize_i.png";
	/** definice ikon ukazujícíhc na obrzky v title baru při volbě malý title tvar */
	public static final String TITLE_SMALL_RESTORE         = "com/tordara/pictures/title_small_restore_i.png";
	/** definice ikon ukazujícíhc na obrzky v title baru při volbě malý title tvar */
	public static final String TITLE_SMALL_CLONE           = "com/tordara/pictures/title_small_clone_i.png";
	
	// obrazky pro xp fio temata
	/** definice ikon ukazujícíhc na obrzky v title baru při volbě xp fio tematu */
	public static final String TITLE_XP_TOOLBAR           = "com/tordara/pictures/title_xp_blue_toolbar.png";
	/**
	 * Pressed state of TITLE_XP_TOOLBAR. Every title-bar button here comes as a pair whose file
	 * names differ only by the "-pressed" suffix. When a normal picture is added or renamed, its
	 * pressed twin needs the same change so both states stay matched.
	 */
	public static final String TITLE_XP_TOOLBAR_PRESSED   = "com/tordara/pictures/title_xp_blue_toolbar-pressed.png";
	
	/** definice ikon ukazujícíhc na obrzky v title baru při volbě xp fio tematu */
	public static final String TITLE_XP_INFO           = "com/tordara/pictures/title_xp_blue_info.png";
	/**
	 * Pressed twin of TITLE_XP_INFO; same "-pressed" naming rule.
	 */
	public static final String TITLE_XP_INFO_PRESSED   = "com/tordara/pictures/title_xp_blue_info-pressed.png";
	
	/** definice ikon ukazujícíhc na obrzky v title baru při volbě xp fio tematu */
	public static final String TITLE_XP_SIGNPOST           = "com/tordara/pictures/title_xp_blue_signpost.png";
	/**
	 * Pressed twin of TITLE_XP_SIGNPOST; same "-pressed" naming rule.
	 */
	public static final String TITLE_XP_SIGNPOST_PRESSED   = "com/tordara/pictures/title_xp_blue_signpost-pressed.png";

	/** definice ikon ukazujícíhc na obrzky v title baru při volbě win7 tematu */
	public static final String TITLE_WIN7_TOOLBAR            = "com/tordara/pictures/title_win7_toolbar.png";
	/**
	 * Pressed twin of TITLE_WIN7_TOOLBAR; same "-pressed" naming rule.
	 */
	public static final String TITLE_WIN7_TOOLBAR_PRESSED    = "com/tordara/pictures/title_win7_toolbar-pressed.png";
	
	/** definice ikon ukazujícíhc na obrzky v title baru při volbě win7 tematu */
	public static final String TITLE_WIN7_INFO            = "com/tordara/pictures/title_win7_info.png";
	/**
	 * Pressed twin of TITLE_WIN7_INFO; same "-pressed" naming rule.
	 */
	public static final String TITLE_WIN7_INFO_PRESSED    = "com/tordara/pictures/title_win7_info-pressed.png";
	
	/** definice ikon ukazujícíhc na obrzky v title baru při volbě win7 tematu */
	public static final String TITLE_WIN7_SIGNPOST           = "com/tordara/pictures/title_win7_signpost.png";
	/**
	 * Pressed twin of TITLE_WIN7_SIGNPOST; same "-pressed" naming rule.
	 */
	public static final String TITLE_WIN7_SIGNPOST_PRESSED   = "com/tordara/pictures/title_win7_signpost-pressed.png";

	/** definice ikon ukazujícíhc na obrzky v title baru při volbě win7 tematu */
	public static final String TITLE_WIN7_29x17_TOOLBAR            = "com/tordara/pictures/title_win7_29x17_toolbar.png";
	/**
	 * "29x17" in the constant and file names marks a second set of the win7 title pictures. The
	 * pressed twin follows the same "-pressed" rule.
	 */
	public static final String TITLE_WIN7_29x17_TOOLBAR_PRESSED    = "com/tordara/pictures/title_win7_29x17_toolbar-pressed.png";
	
	/** definice ikon ukazujícíhc na obrzky v title baru při volbě win7 tematu */
	public static final String TITLE_WIN7_29x17_INFO           = "com/tordara/pictures/title_win7_29x17_info.png";
	/**
	 * Pressed twin of TITLE_WIN7_29x17_INFO; same "-pressed" naming rule.
	 */
	public static final String TITLE_WIN7_29x17_INFO_PRESSED   = "com/tordara/pictures/title_win7_29x17_info-pressed.png";
	
	/** definice ikon ukazujícíhc na obrzky v title baru při volbě win7 tematu */
	public static final String TITLE_WIN7_29x17_SIGNPOST           = "com/tordara/pictures/title_win7_29x17_signpost.png";
	/**
	 * Pressed twin of TITLE_WIN7_29x17_SIGNPOST; same "-pressed" naming rule.
	 */
	public static final String TITLE_WIN7_29x17_SIGNPOST_PRESSED   = "com/tordara/pictures/title_win7_29x17_signpost-pressed.png";
	
	// obrazky platebnich karet
	/** obrazek karty Maestro */
	public static final String IMG_CARD_MAESTRO         = "com/tordara/pictures/card_maestro.png";
	/** obrazek karty MasterCard */
	public static final String IMG_CARD_MASTERCARD      = "com/tordara/pictures/card_mastercard.png";
	/** obrazek karty Visa */
	public static final String IMG_CARD_VISA            = "com/tordara/pictures/card_visa.png";
	
	// obrazek pro connectiondialog, zobrazovany pri nabehu
	/** obrazek pro showSplashScreenu connectDialog */
	public static final String IMG_CONNECTION_START = "com/tordara/pictures/connection.png";
	/** obrazek pro obr pozadi v connectiondialog */
	public static final String IMG_CONNECTION_BACK  = "com/tordara/pictures/connection_back.png"; 
	
	// obrazky s ZDS
	public static final String IMG_SVYT_STAV_2   = "com/tordara/pictures/svyt_stav_2.gif";
	/**
	 * Only states 2 and 3 of the svyt_stav files have constants here.
	 */
	public static final String IMG_SVYT_STAV_3   = "com/tordara/pictures/svyt_stav_3.gif";
	/**
	 * The svyt_typ constants come in pairs whose last letter is K or P (VK/VP, CK/CP, BK/BP,
	 * RK/RP, AK/AP). TP at the end has no K partner.
	 */
	public static final String IMG_SVYT_TYP_VK   = "com/tordara/pictures/svyt_typ_vk.gif";
	public static final String IMG_SVYT_TYP_VP   = "com/tordara/pictures/svyt_typ_vp.gif";
	public static final String IMG_SVYT_TYP_CK   = "com/tordara/pictures/svyt_typ_ck.gif";
	public static final String IMG_SVYT_TYP_CP   = "com/tordara/pictures/svyt_typ_cp.gif";
	public static final String IMG_SVYT_TYP_BK   = "com/tordara/pictures/svyt_typ_bk.gif";
	public static final String IMG_SVYT_TYP_BP   = "com/tordara/pictures/svyt_typ_bp.gif";
	public static final String IMG_SVYT_TYP_RK   = "com/tordara/pictures/svyt_typ_rk.gif";
	public static final String IMG_SVYT_TYP_RP   = "com/tordara/pictures/svyt_typ_rp.gif";
	public static final String IMG_SVYT_TYP_AK   = "com/tordara/pictures/svyt_typ_ak.gif";
	public static final String IMG_SVYT_TYP_AP   = "com/tordara/pictures/svyt_typ_ap.gif";
	public static final String IMG_SVYT_TYP_TP   = "com/tordara/pictures/svyt_typ_tp.gif";
    /** Support - Typ komunikace verze 1 */
    public final static String IMG_SVYT_TYP_R    = "com/tordara/pictures/rms_typ_R.gif"; 
    /** Support - Typ komunikace verze 2 */
    public final static String IMG_SVYT_TYP_PPP  = "com/tordara/pictures/svyt_typ_ppp.gif"; 

    /**
     * In the rms_obch_bm series the numbering has gaps (no 7, 8 or 93). Files rms_obch_bm131 to
     * rms_obch_bm133 are reached only through the IMG_RMS_ROVNOVAHA constants below, which also
     * point at rms_obch_bm134. Check that block before adding a constant for any number from 131
     * to 134.
     */
    public static final String IMG_RMS_OBCH_BM0   = "com/tordara/pictures/rms_obch_bm0.gif";
    public static final String IMG_RMS_OBCH_BM1   = "com/tordara/pictures/rms_obch_bm1.gif";
    public static final String IMG_RMS_OBCH_BM2   = "com/tordara/pictures/rms_obch_bm2.gif";
    public static final String IMG_RMS_OBCH_BM3   = "com/tordara/pictures/rms_obch_bm3.gif";
    public static final String IMG_RMS_OBCH_BM4   = "com/tordara/pictures/rms_obch_bm4.gif";
    public static final String IMG_RMS_OBCH_BM5   = "com/tordara/pictures/rms_obch_bm5.gif";
    public static final String IMG_RMS_OBCH_BM6   = "com/tordara/pictures/rms_obch_bm6.gif";
    public static final String IMG_RMS_OBCH_BM9   = "com/tordara/pictures/rms_obch_bm9.gif";
    public static final String IMG_RMS_OBCH_BM10  = "com/tordara/pictures/rms_obch_bm10.gif";
    public static final String IMG_RMS_OBCH_BM11  = "com/tordara/pictures/rms_obch_bm11.gif";
    public static final String IMG_RMS_OBCH_BM12  = "com/tordara/pictures/rms_obch_bm12.gif";
    public static final String IMG_RMS_OBCH_BM13  = "com/tordara/pictures/rms_obch_bm13.gif";
    public static final String IMG_RMS_OBCH_BM14  = "com/tordara/pictures/rms_obch_bm14.gif";
    public static final String IMG_RMS_OBCH_BM15  = "com/tordara/pictures/rms_obch_bm15.gif";
    public static final String IMG_RMS_OBCH_BM16  = "com/tordara/pictures/rms_obch_bm16.gif";
    public static final String IMG_RMS_OBCH_BM17  = "com/tordara/pictures/rms_obch_bm17.gif";
    public static final String IMG_RMS_OBCH_BM18  = "com/tordara/pictures/rms_obch_bm18.gif";
    public static final String IMG_RMS_OBCH_BM19  = "com/tordara/pictures/rms_obch_bm19.gif";
    public static final String IMG_RMS_OBCH_BM20  = "com/tordara/pictures/rms_obch_bm20.gif";
    public static final String IMG_RMS_OBCH_BM21  = "com/tordara/pictures/rms_obch_bm21.gif";
    public static final String IMG_RMS_OBCH_BM22  = "com/tordara/pictures/rms_obch_bm22.gif";
    public static final String IMG_RMS_OBCH_BM23  = "com/tordara/pictures/rms_obch_bm23.gif";
    public static final String IMG_RMS_OBCH_BM24  = "com/tordara/pictures/rms_obch_bm24.gif";
    public static final String IMG_RMS_OBCH_BM25  = "com/tordara/pictures/rms_obch_bm25.gif";
    public static final String IMG_RMS_OBCH_BM26  = "com/tordara/pictures/rms_obch_bm26.gif";
    public static final String IMG_RMS_OBCH_BM27  = "com/tordara/pictures/rms_obch_bm27.gif";
    public static final String IMG_RMS_OBCH_BM28  = "com/tordara/pictures/rms_obch_bm28.gif";
    public static final String IMG_RMS_OBCH_BM29  = "com/tordara/pictures/rms_obch_bm29.gif";
    public static final String IMG_RMS_OBCH_BM30  = "com/tordara/pictures/rms_obch_bm30.gif";
    public static final String IMG_RMS_OBCH_BM31  = "com/tordara/pictures/rms_obch_bm31.gif";
    public static final String IMG_RMS_OBCH_BM32  = "com/tordara/pictures/rms_obch_bm32.gif";
    public static final String IMG_RMS_OBCH_BM33  = "com/tordara/pictures/rms_obch_bm33.gif";
    public static final String IMG_RMS_OBCH_BM34  = "com/tordara/pictures/rms_obch_bm34.gif";
    public static final String IMG_RMS_OBCH_BM35  = "com/tordara/pictures/rms_obch_bm35.gif";
    public static final String IMG_RMS_OBCH_BM36  = "com/tordara/pictures/rms_obch_bm36.gif";
    public static final String IMG_RMS_OBCH_BM37  = "com/tordara/pictures/rms_obch_bm37.gif";
    public static final String IMG_RMS_OBCH_BM38  = "com/tordara/pictures/rms_obch_bm38.gif";
    public static final String IMG_RMS_OBCH_BM39  = "com/tordara/pictures/rms_obch_bm39.gif";
    public static final String IMG_RMS_OBCH_BM40  = "com/tordara/pictures/rms_obch_bm40.gif";
    public static final String IMG_RMS_OBCH_BM41  = "com/tordara/pictures/rms_obch_bm41.gif";
    public static final String IMG_RMS_OBCH_BM42  = "com/tordara/pictures/rms_obch_bm42.gif";
    public static final String IMG_RMS_OBCH_BM43  = "com/tordara/pictures/rms_obch_bm43.gif";
    public static final String IMG_RMS_OBCH_BM44  = "com/tordara/pictures/rms_obch_bm44.gif";
    public static final String IMG_RMS_OBCH_BM45  = "com/tordara/pictures/rms_obch_bm45.gif";
    public static final String IMG_RMS_OBCH_BM46  = "com/tordara/pictures/rms_obch_bm46.gif";
    public static final String IMG_RMS_OBCH_BM47  = "com/tordara/pictures/rms_obch_bm47.gif";
    public static final String IMG_RMS_OBCH_BM48  = "com/tordara/pictures/rms_obch_bm48.gif";
    public static final String IMG_RMS_OBCH_BM49  = "com/tordara/pictures/rms_obch_bm49.gif";
    public static final String IMG_RMS_OBCH_BM50  = "com/tordara/pictures/rms_obch_bm50.gif";
    public static final String IMG_RMS_OBCH_BM51  = "com/tordara/pictures/rms_obch_bm51.gif";
    public static final String IMG_RMS_OBCH_BM52  = "com/tordara/pictures/rms_obch_bm52.gif";
    public static final String IMG_RMS_OBCH_BM53  = "com/tordara/pictures/rms_obch_bm53.gif";
    public static final String IMG_RMS_OBCH_BM54  = "com/tordara/pictures/rms_obch_bm54.gif";
    public static final String IMG_RMS_OBCH_BM55  = "com/tordara/pictures/rms_obch_bm55.gif";
    public static final String IMG_RMS_OBCH_BM56  = "com/tordara/pictures/rms_obch_bm56.gif";
    public static final String IMG_RMS_OBCH_BM57  = "com/tordara/pictures/rms_obch_bm57.gif";
    public static final String IMG_RMS_OBCH_BM58  = "com/tordara/pictures/rms_obch_bm58.gif";
    public static final String IMG_RMS_OBCH_BM59  = "com/tordara/pictures/rms_obch_bm59.gif";
    public static final String IMG_RMS_OBCH_BM60  = "com/tordara/pictures/rms_obch_bm60.gif";
    public static final String IMG_RMS_OBCH_BM61  = "com/tordara/pictures/rms_obch_bm61.gif";
    public static final String IMG_RMS_OBCH_BM62  = "com/tordara/pictures/rms_obch_bm62.gif";
    public static final String IMG_RMS_OBCH_BM63  = "com/tordara/pictures/rms_obch_bm63.gif";
    public static final String IMG_RMS_OBCH_BM64  = "com/tordara/pictures/rms_obch_bm64.gif";
    public static final String IMG_RMS_OBCH_BM65  = "com/tordara/pictures/rms_obch_bm65.gif";
    public static final String IMG_RMS_OBCH_BM66  = "com/tordara/pictures/rms_obch_bm66.gif";
    public static final String IMG_RMS_OBCH_BM67  = "com/tordara/pictures/rms_obch_bm67.gif";
    public static final String IMG_RMS_OBCH_BM68  = "com/tordara/pictures/rms_obch_bm68.gif";
    public static final String IMG_RMS_OBCH_BM69  = "com/tordara/pictures/rms_obch_bm69.gif";
    public static final String IMG_RMS_OBCH_BM70  = "com/tordara/pictures/rms_obch_bm70.gif";
    public static final String IMG_RMS_OBCH_BM71  = "com/tordara/pictures/rms_obch_bm71.gif";
    public static final String IMG_RMS_OBCH_BM72  = "com/tordara/pictures/rms_obch_bm72.gif";
    public static final String IMG_RMS_OBCH_BM73  = "com/tordara/pictures/rms_obch_bm73.gif";
    public static final String IMG_RMS_OBCH_BM74  = "com/tordara/pictures/rms_obch_bm74.gif";
    public static final String IMG_RMS_OBCH_BM75  = "com/tordara/pictures/rms_obch_bm75.gif";
    public static final String IMG_RMS_OBCH_BM76  = "com/tordara/pictures/rms_obch_bm76.gif";
    public static final String IMG_RMS_OBCH_BM77  = "com/tordara/pictures/rms_obch_bm77.gif";
    public static final String IMG_RMS_OBCH_BM78  = "com/tordara/pictures/rms_obch_bm78.gif";
    public static final String IMG_RMS_OBCH_BM79  = "com/tordara/pictures/rms_obch_bm79.gif";
    public static final String IMG_RMS_OBCH_BM80  = "com/tordara/pictures/rms_obch_bm80.gif";
    public static final String IMG_RMS_OBCH_BM81  = "com/tordara/pictures/rms_obch_bm81.gif";
    public static final String IMG_RMS_OBCH_BM82  = "com/tordara/pictures/rms_obch_bm82.gif";
    public static final String IMG_RMS_OBCH_BM83  = "com/tordara/pictures/rms_obch_bm83.gif";
    public static final String IMG_RMS_OBCH_BM84  = "com/tordara/pictures/rms_obch_bm84.gif";
    public static final String IMG_RMS_OBCH_BM85  = "com/tordara/pictures/rms_obch_bm85.gif";
    public static final String IMG_RMS_OBCH_BM86  = "com/tordara/pictures/rms_obch_bm86.gif";
    public static final String IMG_RMS_OBCH_BM87  = "com/tordara/pictures/rms_obch_bm87.gif";
    public static final String IMG_RMS_OBCH_BM88  = "com/tordara/pictures/rms_obch_bm88.gif";
    /**
     * Combined name placed between BM88 and BM89. It points at its own file, rms_obch_bm8788.gif,
     * not at the BM87 or BM88 pictures.
     */
    public static final String IMG_RMS_OBCH_BM8788 = "com/tordara/pictures/rms_obch_bm8788.gif";
    public static final String IMG_RMS_OBCH_BM89  = "com/tordara/pictures/rms_obch_bm89.gif";
    public static final String IMG_RMS_OBCH_BM90  = "com/tordara/pictures/rms_obch_bm90.gif";
    /**
     * Combined name with its own file, rms_obch_bm8990.gif, separate from the BM89 and BM90
     * pictures.
     */
    public static final String IMG_RMS_OBCH_BM8990 = "com/tordara/pictures/rms_obch_bm8990.gif";
    public static final String IMG_RMS_OBCH_BM91  = "com/tordara/pictures/rms_obch_bm91.gif";
    public static final String IMG_RMS_OBCH_BM92  = "com/tordara/pictures/rms_obch_bm92.gif";
    public static final String IMG_RMS_OBCH_BM94  = "com/tordara/pictures/rms_obch_bm94.gif";
    public static final String IMG_RMS_OBCH_BM95  = "com/tordara/pictures/rms_obch_bm95.gif";
    public static final String IMG_RMS_OBCH_BM96  = "com/tordara/pictures/rms_obch_bm96.gif";
    public static final String IMG_RMS_OBCH_BM97  = "com/tordara/pictures/rms_obch_bm97.gif";
    public static final String IMG_RMS_OBCH_BM98  = "com/tordara/pictures/rms_obch_bm98.gif";
    public static final String IMG_RMS_OBCH_BM99  = "com/tordara/pictures/rms_obch_bm99.gif";
    public static final String IMG_RMS_OBCH_BM100 = "com/tordara/pictures/rms_obch_bm100.gif";
    public static final String IMG_RMS_OBCH_BM101 = "com/tordara/pictures/rms_obch_bm101.gif";
    public static final String IMG_RMS_OBCH_BM102 = "com/tordara/pictures/rms_obch_bm102.gif";
    public static final String IMG_RMS_OBCH_BM103 = "com/tordara/pictures/rms_obch_bm103.gif";
    public static final String IMG_RMS_OBCH_BM104 = "com/tordara/pictures/rms_obch_bm104.gif";
    public static final String IMG_RMS_OBCH_BM105 = "com/tordara/pictures/rms_obch_bm105.gif";
    public static final String IMG_RMS_OBCH_BM106 = "com/tordara/pictures/rms_obch_bm106.gif";
    public static final String IMG_RMS_OBCH_BM107 = "com/tordara/pictures/rms_obch_bm107.gif";
    public static final String IMG_RMS_OBCH_BM108 = "com/tordara/pictures/rms_obch_bm108.gif";
    public static final String IMG_RMS_OBCH_BM109 = "com/tordara/pictures/rms_obch_bm109.gif";
    public static final String IMG_RMS_OBCH_BM110 = "com/tordara/pictures/rms_obch_bm110.gif";
    public static final String IMG_RMS_OBCH_BM111 = "com/tordara/pictures/rms_obch_bm111.gif";
    public static final String IMG_RMS_OBCH_BM112 = "com/tordara/pictures/rms_obch_bm112.gif";
    public static final String IMG_RMS_OBCH_BM113 = "com/tordara/pictures/rms_obch_bm113.gif";
    public static final String IMG_RMS_OBCH_BM114 = "com/tordara/pictures/rms_obch_bm114.gif";
    public static final String IMG_RMS_OBCH_BM115 = "com/tordara/pictures/rms_obch_bm115.gif";
    public static final String IMG_RMS_OBCH_BM116 = "com/tordara/pictures/rms_obch_bm116.gif";
    public static final String IMG_RMS_OBCH_BM117 = "com/tordara/pictures/rms_obch_bm117.gif";
    public static final String IMG_RMS_OBCH_BM118 = "com/tordara/pictures/rms_obch_bm118.gif";
    public static final String IMG_RMS_OBCH_BM119 = "com/tordara/pictures/rms_obch_bm119.gif";
    public static final String IMG_RMS_OBCH_BM120 = "com/tordara/pictures/rms_obch_bm120.gif";
    public static final String IMG_RMS_OBCH_BM121 = "com/tordara/pictures/rms_obch_bm121.gif";
    public static final String IMG_RMS_OBCH_BM122 = "com/tordara/pictures/rms_obch_bm122.gif";
    public static final String IMG_RMS_OBCH_BM123 = "com/tordara/pictures/rms_obch_bm123.gif";
    public static final String IMG_RMS_OBCH_BM124 = "com/tordara/pictures/rms_obch_bm124.gif";
    public static final String IMG_RMS_OBCH_BM125 = "com/tordara/pictures/rms_obch_bm125.gif";
    public static final String IMG_RMS_OBCH_BM126 = "com/tordara/pictures/rms_obch_bm126.gif";
    public static final String IMG_RMS_OBCH_BM127 = "com/tordara/pictures/rms_obch_bm127.gif";
    public static final String IMG_RMS_OBCH_BM128 = "com/tordara/pictures/rms_obch_bm128.gif";
    public static final String IMG_RMS_OBCH_BM129 = "com/tordara/pictures/rms_obch_bm129.gif";
    public static final String IMG_RMS_OBCH_BM130 = "com/tordara/pictures/rms_obch_bm130.gif";
    /**
     * Same path as IMG_RMS_ROVNOVAHA_D further down, so both names give the same cached Image.
     */
    public static final String IMG_RMS_OBCH_BM134 = "com/tordara/pictures/rms_obch_bm134.gif";
    public static final String IMG_RMS_OBCH_BM135 = "com/tordara/pictures/rms_obch_bm135.gif";
    public static final String IMG_RMS_OBCH_BM136 = "com/tordara/pictures/rms_obch_bm136.gif";
    public static final String IMG_RMS_OBCH_BM137 = "com/tordara/pictures/rms_obch_bm137.gif";
    public static final String IMG_RMS_OBCH_BM138 = "com/tordara/pictures/rms_obch_bm138.gif";
    public static final String IMG_RMS_OBCH_BM139 = "com/tordara/pictures/rms_obch_bm139.gif";
    public static final String IMG_RMS_OBCH_BM140 = "com/tordara/pictures/rms_obch_bm140.gif";
    public static final String IMG_RMS_OBCH_BM141 = "com/tordara/pictures/rms_obch_bm141.gif";
    public static final String IMG_RMS_OBCH_BM142 = "com/tordara/pictures/rms_obch_bm142.gif";
    public static final String IMG_RMS_OBCH_BM143 = "com/tordara/pictures/rms_obch_bm143.gif";
    public static final String IMG_RMS_OBCH_BM144 = "com/tordara/pictures/rms_obch_bm144.gif";
    public static final String IMG_RMS_OBCH_BM145 = "com/tordara/pictures/rms_obch_bm145.gif";
    public static final String IMG_RMS_OBCH_BM146 = "com/tordara/pictures/rms_obch_bm146.gif";
    public static final String IMG_RMS_OBCH_BM147 = "com/tordara/pictures/rms_obch_bm147.gif";
    public static final String IMG_RMS_OBCH_BM148 = "com/tordara/pictures/rms_obch_bm148.gif";
    public static final String IMG_RMS_OBCH_BM149 = "com/tordara/pictures/rms_obch_bm149.gif";
    public static final String IMG_RMS_OBCH_BM150 = "com/tordara/pictures/rms_obch_bm150.gif";
    public static final String IMG_RMS_OBCH_BM151 = "com/tordara/pictures/rms_obch_bm151.gif";
    public static final String IMG_RMS_OBCH_BM152 = "com/tordara/pictures/rms_obch_bm152.gif";
    public static final String IMG_RMS_OBCH_BM153 = "com/tordara/pictures/rms_obch_bm153.gif";
    public static final String IMG_RMS_OBCH_BM154 = "com/tordara/pictures/rms_obch_bm154.gif";
    public static final String IMG_RMS_OBCH_BM155 = "com/tordara/pictures/rms_obch_bm155.gif";
    public static final String IMG_RMS_OBCH_BM156 = "com/tordara/pictures/rms_obch_bm156.gif";
    public static final String IMG_RMS_OBCH_BM157 = "com/tordara/pictures/rms_obch_bm157.gif";

    /**
     * These four names reuse files of the rms_obch_bm series, numbers 131 to 134. The last one has
     * the same path as IMG_RMS_OBCH_BM134, so both names map to a single cache entry and return
     * the same Image.
     */
    public static final String IMG_RMS_ROVNOVAHA_K = "com/tordara/pictures/rms_obch_bm131.gif";
    public static final String IMG_RMS_ROVNOVAHA_P = "com/tordara/pictures/rms_obch_bm132.gif";
    public static final String IMG_RMS_ROVNOVAHA_R = "com/tordara/pictures/rms_obch_bm133.gif";
    public static final String IMG_RMS_ROVNOVAHA_D = "com/tordara/pictures/rms_obch_bm134.gif";
    
    /**
     * The rms_stav series runs from 1 to 9 with no gaps.
     */
    public static final String IMG_RMS_STAV_1   = "com/tordara/pictures/rms_stav_1.gif";
    public static final String IMG_RMS_STAV_2   = "com/tordara/pictures/rms_stav_2.gif";
    public static final String IMG_RMS_STAV_3   = "com/tordara/pictures/rms_stav_3.gif";
    public static final String IMG_RMS_STAV_4   = "com/tordara/pictures/rms_stav_4.gif";
    public static final String IMG_RMS_STAV_5   = "com/tordara/pictures/rms_stav_5.gif";
    public static final String IMG_RMS_STAV_6   = "com/tordara/pictures/rms_stav_6.gif";
    public static final String IMG_RMS_STAV_7   = "com/tordara/pictures/rms_stav_7.gif";
    public static final String IMG_RMS_STAV_8   = "com/tordara/pictures/rms_stav_8.gif";
    public static final String IMG_RMS_STAV_9   = "com/tordara/pictures/rms_stav_9.gif";

    /**
     * These file names keep upper-case letters (rms_typ_ECK.gif, rms_typ_K.gif), while SK and SP
     * below use lower case (rms_typ_sk.gif). Resource names inside a jar are matched
     * case-sensitively, so a constant must match the stored file name letter for letter.
     */
    public static final String IMG_RMS_TYP_ECK  = "com/tordara/pictures/rms_typ_ECK.gif"; 
    public static final String IMG_RMS_TYP_ECP  = "com/tordara/pictures/rms_typ_ECP.gif"; 
    public static final String IMG_RMS_TYP_K    = "com/tordara/pictures/rms_typ_K.gif"; 
    public static final String IMG_RMS_TYP_P    = "com/tordara/pictures/rms_typ_P.gif"; 
    public static final String IMG_RMS_TYP_PK   = "com/tordara/pictures/rms_typ_PK.gif"; 
    public static final String IMG_RMS_TYP_PP   = "com/tordara/pictures/rms_typ_PP.gif"; 
    public static final String IMG_RMS_TYP_PPP  = "com/tordara/pictures/rms_typ_PPP.gif"; 
    /**
     * Same path as IMG_SVYT_TYP_R above, so both names share one cached Image. IMG_RMS_TYP_PPP, by
     * contrast, points at rms_typ_PPP.gif, while IMG_SVYT_TYP_PPP points at svyt_typ_ppp.gif.
     */
    public static final String IMG_RMS_TYP_R    = "com/tordara/pictures/rms_typ_R.gif"; 
    public static final String IMG_RMS_TYP_SK   = "com/tordara/pictures/rms_typ_sk.gif"; 
    public static final String IMG_RMS_TYP_SP   = "com/tordara/pictures/rms_typ_sp.gif"; 
	    
	/**
	 * The ea_tb series is numbered 01 to 25. Some members use the ICON_ prefix and some IMG_ (09,
	 * 11 and 16 to 25). The prefix makes no difference to loading, so look a member up by its
	 * number rather than its prefix.
	 */
	public static final String ICON_EA_TB_01   = "com/tordara/pictures/ea_tb_01.gif";
	public static final String ICON_EA_TB_02   = "com/tordara/pictures/ea_tb_02.gif";
	public static final String ICON_EA_TB_03   = "com/tordara/pictures/ea_tb_03.gif";
	public static final String ICON_EA_TB_04   = "com/tordara/pictures/ea_tb_04.gif";
	public static final String ICON_EA_TB_05   = "com/tordara/pictures/ea_tb_05.gif";
	public static final String ICON_EA_TB_06   = "com/tordara/pictures/ea_tb_06.gif";
	public static final String ICON_EA_TB_07   = "com/tordara/pictures/ea_tb_07.gif";
	public static final String ICON_EA_TB_08   = "com/tordara/pictures/ea_tb_08.gif";
	public static final String IMG_EA_TB_09  = "com/tordara/pictures/ea_tb_09.gif";
	public static final String ICON_EA_TB_10   = "com/tordara/pictures/ea_tb_10.gif";
	public static final String IMG_EA_TB_11  = "com/tordara/pictures/ea_tb_11.gif";
	public static final String ICON_EA_TB_12   = "com/tordara/pictures/ea_tb_12.gif";
	public static final String ICON_EA_TB_13   = "com/tordara/pictures/ea_tb_13.gif";
	public static final String ICON_EA_TB_14   = "com/tordara/pictures/ea_tb_14.gif";
	public static final String ICON_EA_TB_15   = "com/tordara/pictures/ea_tb_15.gif";
	public static final String IMG_EA_TB_16  = "com/tordara/pictures/ea_tb_16.gif";
	public static final String IMG_EA_TB_17   = "com/tordara/pictures/ea_tb_17.gif";
	public static final String IMG_EA_TB_18  = "com/tordara/pictures/ea_tb_18.gif";
	public static final String IMG_EA_TB_19  = "com/tordara/pictures/ea_tb_19.gif";
	public static final String IMG_EA_TB_20  = "com/tordara/pictures/ea_tb_20.gif";
	public static final String IMG_EA_TB_21  = "com/tordara/pictures/ea_tb_21.gif";
	public static final String IMG_EA_TB_22  = "com/tordara/pictures/ea_tb_22.gif";
	public static final String IMG_EA_TB_23  = "com/tordara/pictures/ea_tb_23.gif";
	public static final String IMG_EA_TB_24  = "com/tordara/pictures/ea_tb_24.gif";
	public static final String IMG_EA_TB_25  = "com/tordara/pictures/ea_tb_25.gif";
	
	/**
	 * Stands outside the numbered ea_tb series and has its own file.
	 */
	public static final String ICON_EA_STEPPER   = "com/tordara/pictures/ea_stepper.gif";
	
    // ----------------------------------------------------------------------------------------
    /**
     * Metoda vraci pozadovany obrazek. Nacteny obrazek se uchovava v cache, pri chybe
     * nacteni se vraci ikona debug.
     * 
     * @param filename String - jmeno souboru
     * @return Image
     */
    public static Image getImage( String filename )
    {
    	// The map is keyed by the exact path string. Two constants holding the same path, such as
    	// IMG_RMS_ROVNOVAHA_D and IMG_RMS_OBCH_BM134, therefore get one shared Image. Spellings of
    	// the same file that differ as strings become separate entries, for example
    	// "com/tordara/pictures/x.png" and "/com/tordara/pictures/x.png". Hashtable throws
    	// NullPointerException for a null key, and this call sits outside the try block, so
    	// getImage(null) throws to the caller instead of returning the debug image. The cursor
    	// constants at the top of the class already call this method while the class is
    	// initializing. Static fields are set in textual order, so the images and err fields must
    	// stay declared above those cursors; if the map were still null here, class initialization
    	// would fail.
    	Image img = images.get(filename);
    	
        // A missing entry means the name has never loaded successfully. Failed names are never
        // stored, so every later call for a missing file repeats the lookup and writes the log
        // message again. The get above and the put below are separate Hashtable calls, each locked
        // on its own. Two threads asking for the same new name at once may both create an Image,
        // the later put replaces the earlier one, and those two callers end up holding different
        // objects.
        if(img == null)
        {
            // The first statement in this block calls getFile only for its side effect and throws
            // the string away. getSystemResource returns null for a name it cannot find, and
            // getFile on that null throws a NullPointerException, which is what routes a missing
            // file to the catch below. Lookup goes through the system class loader, so a picture
            // is found only if its folder or jar is on the application class path. Names are
            // relative to the class path root and must not start with "/", unlike names passed to
            // Class.getResource. The catch takes any Exception thrown by the lookup, the creation
            // or the put; Errors are not Exceptions and pass straight through.
            try
            {
                // vyvola vyjimku, pokud zdroj neexistuje
                ClassLoader.getSystemResource( filename ).getFile();
                
                // The URL is looked up a second time here instead of reusing the first result.
                // Toolkit.createImage returns at once and loads the pixels later. A file that
                // exists but holds broken data therefore raises no exception here and is cached
                // like a good one. Until loading finishes, getWidth and getHeight on the result
                // can return -1. Unlike Toolkit.getImage, createImage keeps no shared copy of its
                // own, so the map is the only thing that makes repeated calls return one object.
                // Example: the first getImage(ICON_SAVE) creates and stores the image, and the
                // second returns that same object.
                img = Toolkit.getDefaultToolkit().createImage( ClassLoader.getSystemResource( filename ) );
                
                // zachytime si ho
                images.put(filename, img);
            }
            catch( Exception e )
            {
                // The fallback goes through this same method, so the debug picture is cached under
                // its own path. The name that failed still gets no entry: getImage("missing.png")
                // returns the debug2.png image and leaves "missing.png" unmapped. DEBUG_16_PNG has
                // to be on the class path. If it were missing too, this line would keep calling
                // itself until a StackOverflowError, which the catch does not handle. DEBUG_16_PNG
                // is a compile-time constant, so its value is available even while the class is
                // still initializing.
                img = getImage( DEBUG_16_PNG );
                // Logged after the fallback image is obtained, so the message is written even
                // though the caller gets a usable picture. For a missing file the exception passed
                // along is the NullPointerException raised by the getFile check.
                err.message( "Nenacten obrazek " + filename, e );
            }
        }
        
        // The result comes from the cache, from createImage or from the debug fallback; no branch
        // here returns null itself. Every caller of the same name gets the same Image object.
        // Anything done to it through one reference, such as flush(), reaches all of them,
        // including the cursors built from it.
        return img;
    }
    
    
    /**
     * Pomocna metoda k vykresleni spravne vlajky k cislu statu (z ciselniku)
     * @param country
     * @return String = cesta / soubor s obrazkem
     */
    public static String getFlagIconName(int country)
    {
    	// Country codes come from an external code list and are not contiguous. Codes 12 to 14 and
    	// every other code not listed fall through to ICON_BLANK. The method never returns null,
    	// so its result can go straight to getImage. For example, getFlagIconName(2) gives
    	// ICON_FLAG_SVK, that is "com/tordara/pictures/flag_sk.png", and getFlagIconName(12) gives
    	// "com/tordara/pictures/blank.gif". Only paths are returned here; loading and caching happen
    	// in getImage. ICON_FLAGS and ICON_FLAG_CME are never returned by this method.
    	if (country == 1) // ____ Czech Republic   
    		return ICON_FLAG_CZ;
    	else if (country == 2) //_ Slovak Republic    
    		return ICON_FLAG_SVK;
    	else if (country == 3) //_ United States    
    		return ICON_FLAG_USA;
    	else if (country == 4) // ___ Russian Federation
    		return ICON_FLAG_RUS;
    	else if (country == 5) //__ Poland    
    		return ICON_FLAG_PL;
    	else if (country == 6) //_ Hungary     
    		return ICON_FLAG_HUN;
    	else if (country == 7) //_ France                     
    		return ICON_FLAG_FR;
    	else if (country == 8) // ___ Germany 
            return ICON_FLAG_GER;
    	else if (country == 9) // ___ Austria    
    		return ICON_FLAG_AUT;
    	else if (country == 10) //_ Switzerland    
    		return ICON_FLAG_SUI;
    	else if (country == 11) //_ United Kingdom    
    		return ICON_FLAG_UK;
    	else if (country == 15) //_ Ireland    
    		return ICON_FLAG_IE;
    	else if (country == 16) //_ Netherlands (Holland, Europe)    
    		return ICON_FLAG_NL;
    	else if (country == 17) //__ Sweden    
    		return ICON_FLAG_SE;
    	else if (country == 38) //_ Belgium    
    		return ICON_FLAG_BE;
    	else if (country == 61) //_ China    
    		return ICON_FLAG_CN;
    	else if (country == 68) //_ Denmark    
    		return ICON_FLAG_DK;
    	else if (country == 79) //_ Finland    
    		return ICON_FLAG_FI;
    	else if (country == 79) //_ Italy     
    		return ICON_FLAG_IT;
    	else if (country == 196) //_ Slovenia, Republic of    
    		return ICON_FLAG_SLO;
    	else if (country == 225) //_ Ukraine    
    		return ICON_FLAG_UA;	
    	else 
    		return ICON_BLANK;
    }
    
    
}
