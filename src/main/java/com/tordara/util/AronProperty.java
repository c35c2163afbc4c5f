package com.tordara.util;

/**
 * Class defining all available properties in aron user settings table
 */
public enum AronProperty {

  /** Path to II branch executable */
  ABO_DRUZSTVO,
  /** Path to SK branch executable */
  ABO_DRUZSTVO_SVK,
  
  ABO_EASYSYS,
  ABO_EASYSYS_INKASO,
  /** Path to CI branch executable */
  ABO_OBCHOD,
  /** Adresar na zadosti o ziskani FIO KC agrokonta (ABO) */
  AGRO_DIRECTORY_ZADOSTI,
  /** Vzorova zadost o ziskani FIO KC agrokonta (ABO) */
  AGRO_VZOR_ZADOST,
  /** Path and name to aron.jar file */
  ARON_ADMIN,

  /** Server name where is db */
  ARON_DB,
  /** Directory where are stored all setup files */
  ARON_DIRECTORY,
  /** After this time with no activity, aron is closed. */
  ARON_KILL_TIME,
  /** In which language is aron localized. Type cs, sk or en */
  ARON_LANGUAGE,
  /** Proxy settings. Format is: host:port */
  ARON_PROXY,
  /** Aron server url */
  ARON_SERVER,
  ARON_SERVER_ENCRYPT_PASSWORD,
  /** Directory with aron settings files. */
  ARON_SETTINGS_DIR,
  /** Turn off all PC sounds **/
  ARON_SOUND,
  /** URL to read local keystore **/
  ARON_SSL,
  /** Aron username */
  ARON_USER,
  /** Offset for position picture in Mini preview */
  LOOK_BACK_PICTURE_POSITION,
  /** File with reports */
  BATCH_FILE,
  /** If batch file will overwrite BAFIO id only if different from default (=1) */
  BATCH_FILE_OVERWRITE_TO_DEFAULT,
  /** Directory with import files for reimport BS */
  BB_STATEMENTS_DIRECTORY,
  /** Directory for BRKI */
  BRKI_DIRECTORY,
  /** Pobocka SK - Directory pro BRKI */
  BRKI_SK_DIRECTORY,
  /** Yes, convert card statements to CEKIA tables **/
  CEKIA_IMPORT,
  /** Only for show import time and root storage for import files */
  DB_IMPORT_DIRECTORY,
  /** Used to setup debug computer. Leave it empty! */
  DEBUG_MODE,
  /** Prava pro debug mode */
  DEBUG_PERMISSION,
  /** Which branch is default after program launch */
  DEFAULT_BRANCH,
  /** Cesta k adresar s DBF zaznamy o prevodech v rámci oceny DZ SK */
  DIR_DBF_IN_TRANS_DZ,
  /** Cesta k adresar s DBF zaznamy o ucetnich pohybech v rámci oceny DZ SK */
  DIR_DBF_POK_DZ,
  /** Cesta k adresar s externimi DBF s vypocitanym stavem uctu BS SK */
  DIR_DBF_STAT_BS,
  /** Cesta k adresar s externimi DBF s vypocitanym stavem uctu DZ SK */
  DIR_DBF_STAT_DZ,
  /** Directory with e-mail attachments */
  DIR_MAIL_ATTACH,
  /** Adresar pro ukladani hlaseni pro kartovou pojistku (z ulohy HOTOVOST_POJISTKA_ALL) */
  DIRECTORY_CCARD_INSURENCE_REPORTS,

  /** Administrativa - cesta k adresar pro odesilani dotazů */
  DIRECTORY_DAT_XML_DOTAZY,
  /** Administrativa - cesta k adresar pro stahovani zpráv */
  DIRECTORY_DAT_XML_ZPRAVY,
  /** Adresar pro ulozeni faktur */
  DIRECTORY_FAKTURY,
  /** FATCA report adresar */
  DIRECTORY_FATCA,
  /** Directory with data for FIS */
  DIRECTORY_FIS_UNICREDIT,
  /** Adresar pro ukladani hlaseni pro Loomis (z ulohy HOTOVOST_LOOMIS_ALL) */
  DIRECTORY_LOOMIS,
  /** Adresar pro ukladani hlaseni pro McSafe hotovostni pojistku (z ulohy HOTOVOST_MCSAFE) */
  DIRECTORY_CARD_MCSAFE,

  /** CRS report adresar */
  DIRECTORY_CRS,

  DIRECTORY_QMR,
  DIRECTORY_QOC,
  /** Place where xml reports from RMSj are saved. Using ACC */
  DIRECTORY_RMS_ACC,
  /** Place where xml reports from RMSj are saved. Using ACC. */
  DIRECTORY_RMS_ACC_PACK,
  /** Place where xml reports from RMSj are saved. Using KU */
  DIRECTORY_RMS_KU,
  /** Directory with SDN s */
  DIRECTORY_SDNS,
  /** Directory with customer bank statements from cnb for ABOK databank */
  DIRECTORY_STATEMENTS_CNB_ABOK,
  /** Adresar pro ukladani SK dani. */
  DIRECTORY_TAX_SK,
  /** Source directory with documents for translation */
  DIRECTORY_TRANSLATOR,

  DSA_INSTR_FRAME,
  EASYSYS_ADMIN,

  /** Server name where is EasySys db */
  EASYSYS_DB,
  EASYSYS_EXPORT_DV,
  /** Format exportu dobropisu */
  EASYSYS_EXPORT_DV_FORMAT,
  /** Use FTP, yes or no. If is, all other parameters relevant */
  EASYSYS_EXPORT_FTP,
  /** Use FTP automaticly/manualy */
  EASYSYS_EXPORT_FTP_AUTOMAT,
  EASYSYS_EXPORT_REGISTRACE,
   /** Export registrace manually/automaticly */
  EASYSYS_EXPORT_REGISTRACE_AUTOMAT,
  EASYSYS_EXPORT_SVYT_DV,
  /** Format exportu dobropisu */
  EASYSYS_EXPORT_SVYT_DV_FORMAT,

  /** Which fileds display in prepare and export easysys screens */
  EASYSYS_FILES,
  EASYSYS_IMPORT_POKYNY,
  EASYSYS_IMPORT_REGISTRACE,
  EASYSYS_IMPORT_SCP,
  EASYSYS_IMPORT_SVYT,
  /** EasySys: Which root menu collapse */
  EASYSYS_MENU,

  /** Turn off news displaying */
  EASYSYS_NOTICEBOARD,
  EASYSYS_PASSWORD,
  EASYSYS_SERVER,
  /** Turn off all PC sounds **/
  EASYSYS_SOUND,
  /** URL to read local keystore **/
  EASYSYS_SSL,
  EASYSYS_USER,

  /** Open Proxy window on error */
  ERROR_STORE_PROXY,
  /** Where is store resource i48 */
  FILE_I48,
  /** Where is keystore */
  FILE_KEYSTORE,
  /** Exe file for longear printing */
  FILE_LONGEAR,
  /** Name of DAT; ABO, APA, iABO, iCIA,... */
  FILE_NAME,
  /** Jar file to signing documents */
  FILE_SIGN,
  /** Where is truststore */
  FILE_TRUSTSTORE,

  /** Print statement with grey background */
  GREY_COLOR_STATEMENT,

  HIDDEN_ARON_VERSION,
  /** Hidden properties to disable some menu open */
  HIDDEN_OPEN_CLASS,
  /** Directory with import files for HSBC One bank */
  HSBC_IMPORT_DIRECTORY,
  /** Directory with import files for HSBC MultiWeb bank */
  HSBC_MULTIWEB_IMPORT_DIR,
  /** HTTP Server name for access FIO www */
  HTTP_SERVER,
  /** HTTP protocol port */
  HTTP_SERVER_PORT,

  /** Import directory for I05 PC files */
  I05_IMPORT_DIRECTORY,
  /** If you check this, aron is running. */
  IS_RUNNING,
  /** Directory for store files from KCP */
  KCP_EXPORT_DIRECTORY,
  /** Forma kapitalizacniho certifikatu */
  KCP_FOR,
  /** Show dialogs copy button */
  LOOK_DIALOG_COPY,
  /** Align of tab BS */
  LOOK_TAB_BS_ALIGN,

  /** Directory for store files from NBS */
  NBS_EXPORT,
  /** Import directory for NT (also Unicart and Mastered) */
  NT_IMPORT_DIRECTORY,
  /** For docked aron run only BS branch. 1=>Only bs. */
  ONLY_BS,

  /** For docked aron run only DZ branch. 1=>Only dz. */
  ONLY_DZ,
  /** For docked aron run only OCP branch. 1=>Only ocp. */
  ONLY_OCP,
  ONLY_PRIMARY_SCREEN_SIZE,
  OPEN_602_ZFO,
  OPEN_BROWSER,
  OPEN_FOLDER,
  OPEN_PDF,
  OPEN_RTF_EDITOR,
  OPEN_RTF_PRINTER,
  OPEN_SPREADSHEET,
  OPEN_TXT_EDITOR,
  OPEN_TXT_PRINTER,

  /** Template for navigating of BS branch nigth */
  OVERNIGHT_TEMPLATE_BS,
  /** Template for navigating of DZ branch nigth */
  OVERNIGHT_TEMPLATE_DZ,
  /** Template for navigating of OCP branch nigth */
  OVERNIGHT_TEMPLATE_OCP,
  /** TCP/IP packet size. */
  PACKET_SIZE,
  /** Temporary file for displaying PDF */
  PDF_TEMP_FILE,
  /** What style use telephone pair */
  PHONE_PAIR,
  /** Prefix in order name to unicart file */
  PREFIX_NAME,
  /** Internet proxy host */
  PROXY_HOST,
  /** Internet proxy port */
  PROXY_PORT,
  /** If proxy server is outside FIO, should be used? */
  PROXY_EXT_HOST,
  /** If proxy server is outside FIO, should be used? */
  PROXY_EXT_PORT,
  /** Read optionsfrom DB? */
  READ_OPTIONS_FROM_DB,

  /** Server name where is db */
  RMS_DB,
  RMS_EXPORT_DIRECTORY,
  RMS_IMPORT_FILE,
  /** Directory for import data from RMS "kurzservis" xml file */
  RMS_IMPORT_KURZ,
  /** Directory for import data from RMS "pk30" xml file */
  RMS_IMPORT_PK30,
  /** Directory for import data from RMS "vt" xml file */
  RMS_IMPORT_VT,
  RMS_PORT,
  /** Server name where is RMS db */
  RMS_SERVER,
  /** Turn on SSL connect to RMS server (if not dev mode) */
  RMS_SSL,
  /** Show dialogs round buttons */
  ROUND_BUTTONS,
  /** Directory for SCP export */
  SCP_EXPORT_DIRECTORY,
  /** Import directory for I30 PC and Delta files */
  SCP_I30I40_IMPORT_DIRECTORY,
  /** Import directory for STWS files */
  SCP_IMPORT_DIRECTORY,
  /** Server name where is db */
  SE_DB,
  /** SE: Which root menu collapse */
  SE_MENU,
  SE_SERVER,
  /** Turn on SSL connect to SE server (if not dev mode) */
  SE_SSL,
  /** CSV export directory */
  SE_STATEMENT_DIR,
  /** Directory for all statements export */
  STATEMENTS_DIRECTORY,
  /** Stream URL */
  STREAM_SERVER_LIST2,
  STREAM_STATUS_BAR_2,
  /** Directory for swift statements import */
  SWIFT_DIRECTORY,
  /** Directory for daily swift statements */
  SWIFT_DIRECTORY_EXPORT,
  /** Directory for swift statement import */
  SWIFT_DIRECTORY_SE,
  /** Directory with daily swift statements */
  SWIFT_STATEMENTS_DIRECTORY,
  /** If aron is inside FIO, get url of aron server for getting templates */
  TEMPLATE_DIRECTORY,
  UPGRADE_DIRECTORY,
  /** URL for upgrade aron */
  UPGRADE_SOURCE_2,
  /** URL for aladinSearch service  */
  URL_ALADIN_SEARCH,
  /** URL for check OR REST GET */
  URL_OR_REST_GET,
  /** URL of api gate for cards **/
  URL_CCARD_FD_TOL,
  URL_CDCP_SKLIPEK,
  URL_CENINA,
  /** Direction of davka download to CNB */
  URL_DAVKA_CNB,
  /** URL for uploading documents to sklipek service  */
  URL_DOKUMENT_SKLIPEK,
  /** URL pro modul Dzabo, Čtení klienta ze služby URL_GET_KLIENT */
  URL_DZKLIENT,
  /** URL pro modul Dzabo, Čtení konta ze služby globGet */
  URL_DZKONTO,
  /** URL pro modul Dzabo, Čtení převodu ze služby btWebGet s podporou komentáře */
  URL_DZKONTO_KODEX,
  /** URL pro modul Dzabo, Čtení opakovaného převodu ze služby rptbtWebGet s podporou komentáře */
  URL_DZKONTO_KODEX_OPAKOVANE,
  /** Address of eLOP server */
  URL_ELOP,
  /** URL pro univerzální ukládání dokumentů */
  URL_GENERIC_SKLIPEK,
  URL_HESLOMENIC,
  /** URL pro modul Dzabo, Čtení konta ze služby globGet s podporou alternativního klíče (URL_GET_KONTO_MULTIKEY) */
  URL_KONTO,
  /** Web service address for KUSTO */
  URL_KUSTO,
  /** Web address for KUSTO preview stream server */
  URL_KUSTO_STREAM,
  /** URL for direct document upload for KUSTO */
  URL_NAHRAVKA,
  URL_PROBLEM,
  /** URL pro TCD_KLIENT Procesní informace k pobočkám */
  URL_PROC_INFO,
  URL_VZORY_SMLUV_SKLIPEK,
  /** URL for aron wiki AML issues */
  URL_WIKI_AML,
  /** HTTP Client: Get next wait task */
  W_HTTP_CLIENT_NEXT,
  /** HTTP Client: Show fronta stats */
  W_HTTP_CLIENT_FRONTA,
  /** HTTP Client: Get following waiting task */
  W_HTTP_CLIENT_FINNISH,
  /** HTTP Client: Position after move task */
  W_HTTP_CLIENT_MOVE,
  /** HTTP Client: Shows set of dialogs and repeat all data */
  W_HTTP_CLIENT_REPEAT,
  /** HTTP Client: Position after finnish task */
  W_HTTP_USER_DESK,
  /** HTTP Client: Index of position in UserDesk */
  W_HTTP_USER_DESK_SET,
  /** Ruzne vyuziti. "zip" - pro zipovani release/update aron DSA Base files */
  ZIP_COMPRESS,
  /** If check all insurers default or newest? */
  ZPS_DRUZSTVO,
  /** If check all insurers default or newest? */
  ZPS_OBCHOD;

  /** {@inheritDoc} */
  @Override
  public String toString() {
    // Returns the identifier exactly as declared, so the text form of each constant is its name:
    // ABO_OBCHOD gives "ABO_OBCHOD". Renaming a constant changes that text, and anything keyed by
    // the old text no longer matches it. Reordering or inserting constants leaves every text form
    // unchanged.
    return name();
  }
}
