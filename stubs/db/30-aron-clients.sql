-- Stand-in for the Aron procedures (owner fioowner) behind the client and person cards, their
-- finders and the code lists (PEN values, countries, currencies, branches) that every form's
-- combos load. Parameter names are those the program sends (@name), result columns those it
-- reads; a function that needs the user reads session_user. The session key is sent typed one
-- way or another (text or a number) and is not used, so it takes any type.

-- Whether a text holds a part, whatever the case of its letters (accented ones too, which the
-- cluster's C locale would not fold): the finders' search by a part of a name.
CREATE OR REPLACE FUNCTION fioowner.obsahuje(text, text)
RETURNS boolean
LANGUAGE sql IMMUTABLE AS $$
  SELECT lower($1 COLLATE "und-x-icu") LIKE '%' || lower($2 COLLATE "und-x-icu") || '%';
$$;

-- Code lists ("PEN"): the values of one prefix, for the procedures of each part of the system
-- (aron, ardz, arus, arka). FLG_default marks the value a combo starts on. The lists give the
-- description also as popis_pen, the name the combos of FioPenCache read it by.
CREATE TABLE IF NOT EXISTS fioowner.pen (
  system       varchar(4) NOT NULL,
  prefix       varchar(30) NOT NULL,
  PEN_pen      integer NOT NULL,
  popis        varchar(255),
  nazev        varchar(255),
  FLG_default  smallint NOT NULL DEFAULT 0,
  PRIMARY KEY (system, prefix, PEN_pen)
);

-- The values of one prefix; the third argument, when sent, is the number of the column to sort
-- by (1 PEN_pen, 2 popis, 3 nazev), else they come by PEN_pen.
CREATE OR REPLACE FUNCTION fioowner.pen_list(system varchar, prefix varchar, sort_sloupec numeric)
RETURNS TABLE ("PEN_pen" integer, popis varchar, nazev varchar, "FLG_default" smallint, popis_pen varchar)
LANGUAGE sql AS $$
  SELECT p.PEN_pen, p.popis, p.nazev, p.FLG_default, p.popis FROM fioowner.pen p
   WHERE p.system = pen_list.system AND p.prefix = pen_list.prefix
   ORDER BY CASE pen_list.sort_sloupec WHEN 2 THEN p.popis WHEN 3 THEN p.nazev END, p.PEN_pen;
$$;

-- The values of one prefix that are (filtr) or are not (filtr_not) among the listed ones.
CREATE OR REPLACE FUNCTION fioowner.pen_list_filtr(system varchar, prefix varchar, vyber integer[], FLG_mimo boolean)
RETURNS TABLE ("PEN_pen" integer, popis varchar, nazev varchar, "FLG_default" smallint, popis_pen varchar)
LANGUAGE sql AS $$
  SELECT p.PEN_pen, p.popis, p.nazev, p.FLG_default, p.popis FROM fioowner.pen p
   WHERE p.system = pen_list_filtr.system AND p.prefix = pen_list_filtr.prefix
     AND coalesce(p.PEN_pen = ANY (array_remove(pen_list_filtr.vyber, NULL)), false) <> pen_list_filtr.FLG_mimo
   ORDER BY p.PEN_pen;
$$;

CREATE OR REPLACE FUNCTION fioowner.aron_view_pen(seskey anycompatible DEFAULT NULL, prefix varchar DEFAULT NULL,
                                                  sort_sloupec numeric DEFAULT NULL)
RETURNS TABLE ("PEN_pen" integer, popis varchar, nazev varchar, "FLG_default" smallint, popis_pen varchar)
LANGUAGE sql AS $$ SELECT * FROM fioowner.pen_list('aron', $2, $3) $$;

CREATE OR REPLACE FUNCTION fioowner.ardz_view_pen(seskey anycompatible DEFAULT NULL, prefix varchar DEFAULT NULL,
                                                  sort_sloupec numeric DEFAULT NULL)
RETURNS TABLE ("PEN_pen" integer, popis varchar, nazev varchar, "FLG_default" smallint, popis_pen varchar)
LANGUAGE sql AS $$ SELECT * FROM fioowner.pen_list('ardz', $2, $3) $$;

CREATE OR REPLACE FUNCTION fioowner.arus_view_pen(seskey anycompatible DEFAULT NULL, prefix varchar DEFAULT NULL,
                                                  sort_sloupec numeric DEFAULT NULL)
RETURNS TABLE ("PEN_pen" integer, popis varchar, nazev varchar, "FLG_default" smallint, popis_pen varchar)
LANGUAGE sql AS $$ SELECT * FROM fioowner.pen_list('arus', $2, $3) $$;

CREATE OR REPLACE FUNCTION fioowner.arka_view_pen(seskey anycompatible DEFAULT NULL, prefix varchar DEFAULT NULL,
                                                  sort_sloupec numeric DEFAULT NULL)
RETURNS TABLE ("PEN_pen" integer, popis varchar, nazev varchar, "FLG_default" smallint, popis_pen varchar)
LANGUAGE sql AS $$ SELECT * FROM fioowner.pen_list('arka', $2, $3) $$;

-- The filtered lists take the prefix and then the PEN values, by position or as @PEN_01, @PEN_02 ...
DO $$
DECLARE
  sys text;
  kind text;
  args text := '';
  arr text := '';
BEGIN
  FOR i IN 1..20 LOOP
    args := args || format(', pen_%s numeric DEFAULT NULL', lpad(i::text, 2, '0'));
    arr := arr || CASE WHEN i > 1 THEN ', ' ELSE '' END || format('$%s', i + 2);
  END LOOP;
  FOREACH sys IN ARRAY ARRAY['aron', 'ardz', 'arus', 'arka'] LOOP
    FOREACH kind IN ARRAY ARRAY['filtr', 'filtr_not'] LOOP
      EXECUTE format(
        'CREATE OR REPLACE FUNCTION fioowner.%I(seskey anycompatible DEFAULT NULL, prefix varchar DEFAULT NULL%s) '
        'RETURNS TABLE ("PEN_pen" integer, popis varchar, nazev varchar, "FLG_default" smallint, popis_pen varchar) '
        'LANGUAGE sql AS $f$ SELECT * FROM fioowner.pen_list_filtr(%L, $2, ARRAY[%s]::integer[], %L) $f$',
        sys || '_view_pen_' || kind, args, sys, arr, kind = 'filtr_not');
    END LOOP;
  END LOOP;
END $$;

-- The trading groups the SPAD, KOBOS and RMS overviews choose from (FioPenCache.BOS1, BOS2); no
-- names are known, so each is described by its code.
INSERT INTO fioowner.pen (system, prefix, PEN_pen, popis)
SELECT 'aron', 'BOS', c, c::varchar FROM unnest(ARRAY[0, 3, 8, 9]) c
ON CONFLICT DO NOTHING;

-- The code lists that forms need to be used at all, each value described by its code: the values
-- the code names where it names them, else two. AST the UniversalDialog types (AST_SELECT,
-- AST_COMMAND, AST_IMPORT); WRT the roller's types (RollerFrame opens 1 and 2) and LNG its
-- languages; TNA the recording types (RecordDialog's icons); APP the payment order states
-- (MoneyTransferView sets 1, 2, 3); TRH the markets (FioPenCache.TRH1 ... TRH_WSE, CurrencyFrameOld);
-- PYT the bags (ClientCurrBalanceFrame, PortfolioClientsFrame); KAT the discount categories
-- (DiscountFrame); SOT1 and SOC the group and member types (ClientsGroupFrame); VYP the statement
-- types (StatementsFrame), SHV their states, VTF the frequencies (FioPenCache.VTF1); SML the
-- contract types (FioPenCache.SML2); KKST the check's data types (ClientCheckFrame); SWE the SWIFT
-- error fields (SwiftErrorCodesFrame); PES the SCP export profiles (ExportScp).
INSERT INTO fioowner.pen (system, prefix, PEN_pen, popis)
SELECT 'aron', l.prefix, c, c::varchar
  FROM (VALUES ('AST', ARRAY[1, 2, 3]), ('LNG', ARRAY[1, 2]), ('WRT', ARRAY[1, 2]),
               ('TNA', ARRAY[0, 10, 20, 30, 40, 50, 100, 200, 300, 400, 500]), ('APP', ARRAY[1, 2, 3]),
               ('TRH', ARRAY[1, 2, 10, 13, 17, 20, 21, 23, 30, 31, 40, 41, 50, 51, 52, 53, 72, 90]),
               ('PYT', ARRAY[1, 2]), ('KAT', ARRAY[1, 2]), ('SOT1', ARRAY[780706, 780710]), ('SOC', ARRAY[1, 2]),
               ('VYP', ARRAY[310, 311, 321, 331, 401, 10002, 10006]), ('SHV', ARRAY[1, 2]), ('VTF', ARRAY[2, 3, 4]),
               ('SML', ARRAY[101, 102, 105, 107, 108, 109]), ('KKST', ARRAY[1, 2, 3]), ('SWE', ARRAY[1, 2]),
               ('PES', ARRAY[1, 2])) l (prefix, kody)
 CROSS JOIN unnest(l.kody) c
ON CONFLICT DO NOTHING;

-- Countries. FLG_vsechny = 1 lists all of them, else those marked for the short list.
CREATE TABLE IF NOT EXISTS fioowner.zeme (
  PEN_zeme     integer PRIMARY KEY,
  UID_zeme     bigint,
  nazev_zeme   varchar(255) NOT NULL,
  kod_zeme     varchar(3),
  FLG_eu       smallint NOT NULL DEFAULT 0,
  FLG_vyber    smallint NOT NULL DEFAULT 1
);

CREATE OR REPLACE FUNCTION fioowner.aron_get_zeme(seskey anycompatible DEFAULT NULL, FLG_vsechny numeric DEFAULT NULL)
RETURNS TABLE ("PEN_zeme" integer, "UID_zeme" bigint, nazev_zeme varchar, kod_zeme varchar, "FLG_eu" smallint)
LANGUAGE sql AS $$
  SELECT z.PEN_zeme, z.UID_zeme, z.nazev_zeme, z.kod_zeme, z.FLG_eu FROM fioowner.zeme z
   WHERE coalesce($2, 0) = 1 OR z.FLG_vyber = 1
   ORDER BY z.nazev_zeme;
$$;

-- Countries where a person may not come from as of a date (NewPersonFrame): FLG_ok = 0 for them.
CREATE TABLE IF NOT EXISTS fioowner.zakazana_zeme (
  PEN_zeme  integer NOT NULL,
  DAT_od    date NOT NULL DEFAULT DATE '1900-01-01',
  DAT_do    date,
  PRIMARY KEY (PEN_zeme, DAT_od)
);

CREATE OR REPLACE FUNCTION fioowner.aron_check_zakazana_zeme(seskey anycompatible DEFAULT NULL,
                                                             PEN_zeme numeric DEFAULT NULL,
                                                             DAT_datum timestamp DEFAULT NULL)
RETURNS TABLE ("FLG_ok" integer)
LANGUAGE sql AS $$
  SELECT CASE WHEN EXISTS (SELECT 1 FROM fioowner.zakazana_zeme z
                            WHERE z.PEN_zeme = $2
                              AND z.DAT_od <= coalesce($3, localtimestamp)
                              AND (z.DAT_do IS NULL OR z.DAT_do >= coalesce($3, localtimestamp)::date))
              THEN 0 ELSE 1 END;
$$;

-- Currencies. FLG_vse = 1 lists all of them, else the main ones.
CREATE TABLE IF NOT EXISTS fioowner.mena (
  ID_cenina   bigint PRIMARY KEY,
  nazev       varchar(50) NOT NULL,
  FLG_hlavni  smallint NOT NULL DEFAULT 1
);

CREATE OR REPLACE FUNCTION fioowner.aron_view_meny(seskey anycompatible DEFAULT NULL, FLG_vse numeric DEFAULT NULL)
RETURNS TABLE ("ID_cenina" bigint, nazev varchar)
LANGUAGE sql AS $$
  SELECT m.ID_cenina, m.nazev FROM fioowner.mena m WHERE coalesce($2, 0) = 1 OR m.FLG_hlavni = 1 ORDER BY m.nazev;
$$;

-- Branches are those of the login (fioowner.pobocka); the default currency of a branch is kept here.
CREATE TABLE IF NOT EXISTS fioowner.pobocka_mena (
  ID_pobocka       bigint PRIMARY KEY,
  ID_default_mena  bigint
);

-- FLG_jen_vlastni = 1: only the branch of the user.
CREATE OR REPLACE FUNCTION fioowner.aron_get_pobocka_fio(seskey anycompatible DEFAULT NULL,
                                                         FLG_jen_vlastni numeric DEFAULT NULL)
RETURNS TABLE ("ID_pobocka_fio" bigint, nazev varchar, "ID_default_mena" bigint)
LANGUAGE sql AS $$
  SELECT p.ID_pobocka, p.nazev, m.ID_default_mena
    FROM fioowner.pobocka p LEFT JOIN fioowner.pobocka_mena m ON m.ID_pobocka = p.ID_pobocka
   WHERE coalesce($2, 0) <> 1
      OR p.ID_pobocka = (SELECT u.ID_pobocka FROM fioowner.uzivatel u WHERE u.login = session_user)
   ORDER BY p.nazev;
$$;


-- Persons. ID_osoba_mm is the person's number in the common register (SnoopyPerson2Common), if
-- it is there. The descriptions (..._popis, nazev_zeme) are kept with the person as shown.
CREATE TABLE IF NOT EXISTS fioowner.osoba (
  ID_osoba                bigint PRIMARY KEY,
  ID_osoba_mm             bigint UNIQUE,
  nazev_osoby             varchar(255) NOT NULL,
  PEN_typ_osoby           integer,
  typ_osoby               varchar(50),
  typ_osoby_popis         varchar(255),
  osid                    varchar(50),
  PEN_osid                integer,
  osid_popis              varchar(255),
  titul_pred              varchar(50),
  jmeno                   varchar(50),
  prijmeni                varchar(255),
  titul_za                varchar(50),
  PEN_pohlavi             integer,
  pohlavi                 varchar(20),
  pohlavi_popis           varchar(255),
  DAT_narozeni            date,
  PEN_statni_prislusnost  integer,
  ID_adresa               bigint,
  ulice                   varchar(255),
  mesto                   varchar(255),
  psc                     varchar(10),
  PEN_stat                integer,
  kod_zeme                varchar(3),
  nazev_zeme              varchar(255),
  doklad                  varchar(20),
  PEN_typ_dokladu         integer,
  DAT_doklad_platnost_do  date,
  PEN_doklad_stat         integer,
  doklad_kod_zeme         varchar(3),
  doklad_nazev_zeme       varchar(255),
  doklad_poznamky         varchar(255),
  dic                     varchar(20),
  podnikatel_ico          varchar(20),
  obchodni_jmeno          varchar(255),
  rejstrik                varchar(255),
  DAT_rejstrik            date,
  kor_ulice               varchar(255),
  kor_mesto               varchar(255),
  kor_psc                 varchar(10),
  kor_stat                varchar(255),
  email                   varchar(100),
  telefon                 varchar(50),
  poznamka                varchar(255),
  DAT_verze               timestamp NOT NULL DEFAULT localtimestamp
);
ALTER TABLE fioowner.osoba ADD COLUMN IF NOT EXISTS kor_ulice varchar(255), ADD COLUMN IF NOT EXISTS kor_mesto varchar(255),
  ADD COLUMN IF NOT EXISTS kor_psc varchar(10), ADD COLUMN IF NOT EXISTS kor_stat varchar(255),
  ADD COLUMN IF NOT EXISTS email varchar(100), ADD COLUMN IF NOT EXISTS telefon varchar(50);

-- Accounts of the persons (klient_ucet) with their contract; FLG_platny = 0 once the account is no
-- longer valid (the finders' "only valid").
CREATE TABLE IF NOT EXISTS fioowner.klient_ucet (
  ID_klient_ucet       bigint PRIMARY KEY,
  ID_klient_smlouva    bigint,
  ID_osoba             bigint NOT NULL REFERENCES fioowner.osoba,
  cislo_ou             varchar(20),
  nazev                varchar(255),
  nazev_uctu           varchar(255),
  ID_pobocka_fio       bigint,
  PEN_ucet_stav        integer,
  FLG_platny           smallint NOT NULL DEFAULT 1,
  heslo                varchar(50),
  tel_cislo            varchar(50),
  ID_crm               bigint,
  priznak              integer,
  strateg              varchar(50),
  scp                  varchar(50),
  scp_ico              varchar(20),
  scp_univyc           varchar(50),
  rms                  varchar(50),
  FLG_zpracovano       smallint NOT NULL DEFAULT 0,
  popis                varchar(255),
  ID_default_mena      bigint,
  poznamka_smlouva     varchar(255),
  poznamka_ucet        varchar(255),
  pocet_smluv          integer,
  FLG_spad_debet       smallint NOT NULL DEFAULT 0,
  FLG_stary_debet      smallint NOT NULL DEFAULT 0,
  FLG_mena_debet       smallint NOT NULL DEFAULT 0,
  FLG_usa_margin       smallint NOT NULL DEFAULT 0,
  FLG_fio              smallint NOT NULL DEFAULT 0,
  ID_nts_klient_long   bigint,
  ID_nts_klient_short  bigint,
  account_long         varchar(50),
  account_short        varchar(50),
  www_user             varchar(50),
  Depot_no             varchar(50),
  TraderAccount        varchar(50),
  PEN_jis              integer,
  DAT_vznik            date NOT NULL DEFAULT current_date
);
ALTER TABLE fioowner.klient_ucet ADD COLUMN IF NOT EXISTS DAT_vznik date NOT NULL DEFAULT current_date;

-- Other identifications of an account, looked up by their kind (Snoopy's detail search).
CREATE TABLE IF NOT EXISTS fioowner.klient_identifikace (
  ID_klient_ucet     bigint NOT NULL REFERENCES fioowner.klient_ucet,
  PEN_identifikace   integer NOT NULL,
  S255_identifikace  varchar(255) NOT NULL,
  PRIMARY KEY (ID_klient_ucet, PEN_identifikace, S255_identifikace)
);

-- One row for each account with its person, as the client finders and the client card read it.
CREATE OR REPLACE VIEW fioowner.klient_radek AS
  SELECT k.ID_klient_ucet, o.nazev_osoby, k.heslo, k.tel_cislo, o.osid, o.DAT_verze, k.ID_klient_smlouva,
         k.ID_pobocka_fio, o.DAT_doklad_platnost_do, o.ID_osoba, k.cislo_ou, o.PEN_osid, k.ID_crm, k.priznak,
         k.strateg, k.scp_ico, k.scp, k.rms, k.FLG_zpracovano, k.popis, k.ID_default_mena, o.PEN_typ_osoby,
         o.poznamka AS poznamka_osoba, k.poznamka_smlouva, k.poznamka_ucet, o.doklad_poznamky, o.prijmeni,
         o.jmeno, o.titul_pred, o.titul_za, k.pocet_smluv, k.scp_univyc, o.doklad, o.PEN_typ_dokladu,
         k.FLG_spad_debet, k.FLG_stary_debet, k.FLG_mena_debet, k.FLG_usa_margin, k.ID_nts_klient_long,
         k.ID_nts_klient_short, k.account_long, k.account_short, k.www_user, o.PEN_doklad_stat, k.Depot_no,
         k.TraderAccount, k.FLG_fio, o.ID_osoba_mm, k.PEN_jis, k.nazev_uctu, k.nazev, p.nazev AS nazev_pobocky,
         k.PEN_ucet_stav, k.FLG_platny
    FROM fioowner.klient_ucet k
    JOIN fioowner.osoba o ON o.ID_osoba = k.ID_osoba
    LEFT JOIN fioowner.pobocka p ON p.ID_pobocka = k.ID_pobocka_fio;

DO $$
DECLARE
  cols text := '"ID_klient_ucet" bigint, nazev_osoby varchar, heslo varchar, tel_cislo varchar, osid varchar, '
    '"DAT_verze" timestamp, "ID_klient_smlouva" bigint, "ID_pobocka_fio" bigint, "DAT_doklad_platnost_do" date, '
    '"ID_osoba" bigint, cislo_ou varchar, "PEN_osid" integer, "ID_crm" bigint, priznak integer, strateg varchar, '
    'scp_ico varchar, scp varchar, rms varchar, "FLG_zpracovano" smallint, popis varchar, "ID_default_mena" bigint, '
    '"PEN_typ_osoby" integer, poznamka_osoba varchar, poznamka_smlouva varchar, poznamka_ucet varchar, '
    'doklad_poznamky varchar, prijmeni varchar, jmeno varchar, titul_pred varchar, titul_za varchar, '
    'pocet_smluv integer, scp_univyc varchar, doklad varchar, "PEN_typ_dokladu" integer, "FLG_spad_debet" smallint, '
    '"FLG_stary_debet" smallint, "FLG_mena_debet" smallint, "FLG_usa_margin" smallint, "ID_nts_klient_long" bigint, '
    '"ID_nts_klient_short" bigint, account_long varchar, account_short varchar, www_user varchar, '
    '"PEN_doklad_stat" integer, "Depot_no" varchar, "TraderAccount" varchar, "FLG_fio" smallint, '
    '"ID_osoba_mm" bigint, "PEN_jis" integer, nazev_uctu varchar, nazev varchar, nazev_pobocky varchar, '
    '"PEN_ucet_stav" integer';
  sel text := 'k.ID_klient_ucet, k.nazev_osoby, k.heslo, k.tel_cislo, k.osid, k.DAT_verze, k.ID_klient_smlouva, '
    'k.ID_pobocka_fio, k.DAT_doklad_platnost_do, k.ID_osoba, k.cislo_ou, k.PEN_osid, k.ID_crm, k.priznak, '
    'k.strateg, k.scp_ico, k.scp, k.rms, k.FLG_zpracovano, k.popis, k.ID_default_mena, k.PEN_typ_osoby, '
    'k.poznamka_osoba, k.poznamka_smlouva, k.poznamka_ucet, k.doklad_poznamky, k.prijmeni, k.jmeno, '
    'k.titul_pred, k.titul_za, k.pocet_smluv, k.scp_univyc, k.doklad, k.PEN_typ_dokladu, k.FLG_spad_debet, '
    'k.FLG_stary_debet, k.FLG_mena_debet, k.FLG_usa_margin, k.ID_nts_klient_long, k.ID_nts_klient_short, '
    'k.account_long, k.account_short, k.www_user, k.PEN_doklad_stat, k.Depot_no, k.TraderAccount, k.FLG_fio, '
    'k.ID_osoba_mm, k.PEN_jis, k.nazev_uctu, k.nazev, k.nazev_pobocky, k.PEN_ucet_stav';
BEGIN
  -- Name: a part of the person's name, any case. osid: with its kind PEN_osid when that is sent.
  -- FLG_jen_platne = 1: only valid accounts.
  EXECUTE format($f$
    CREATE OR REPLACE FUNCTION fioowner.aron_klient_find(seskey anycompatible DEFAULT NULL,
        nazev_osoby varchar DEFAULT NULL, osid varchar DEFAULT NULL, PEN_osid numeric DEFAULT NULL,
        cislo_ou varchar DEFAULT NULL, ID_klient_ucet numeric DEFAULT NULL, FLG_jen_platne numeric DEFAULT NULL)
    RETURNS TABLE (%s)
    LANGUAGE sql AS $b$
      SELECT %s FROM fioowner.klient_radek k
       WHERE ($2 IS NULL OR fioowner.obsahuje(k.nazev_osoby, $2))
         AND ($3 IS NULL OR (k.osid = $3 AND ($4 IS NULL OR k.PEN_osid = $4)))
         AND ($5 IS NULL OR k.cislo_ou = $5)
         AND ($6 IS NULL OR k.ID_klient_ucet = $6)
         AND (coalesce($7, 0) <> 1 OR k.FLG_platny = 1)
       ORDER BY k.nazev_osoby, k.ID_klient_ucet
    $b$ $f$, cols, sel);

  EXECUTE format($f$
    CREATE OR REPLACE FUNCTION fioowner.aron_klient_find_pen(seskey anycompatible DEFAULT NULL,
        PEN_identifikace numeric DEFAULT NULL, S255_identifikace varchar DEFAULT NULL)
    RETURNS TABLE (%s)
    LANGUAGE sql AS $b$
      SELECT %s FROM fioowner.klient_radek k
       WHERE EXISTS (SELECT 1 FROM fioowner.klient_identifikace i
                      WHERE i.ID_klient_ucet = k.ID_klient_ucet
                        AND ($2 IS NULL OR i.PEN_identifikace = $2)
                        AND i.S255_identifikace = $3)
       ORDER BY k.nazev_osoby, k.ID_klient_ucet
    $b$ $f$, cols, sel);
END $$;

-- The person given by its number, else by the account, the contract or osid (with its kind).
CREATE OR REPLACE FUNCTION fioowner.aron_osoba_info(seskey anycompatible DEFAULT NULL, ID_osoba numeric DEFAULT NULL,
                                                    osid varchar DEFAULT NULL, PEN_osid numeric DEFAULT NULL,
                                                    ID_klient_smlouva numeric DEFAULT NULL,
                                                    ID_klient_ucet numeric DEFAULT NULL)
RETURNS TABLE ("ID_osoba" bigint, "ID_osoba_moses" bigint, "ID_osoba_mm" bigint, nazev_osoby varchar,
               osid varchar, osid_popis varchar, "PEN_typ_osoby" integer, "PEN_osid" integer, ulice varchar,
               mesto varchar, psc varchar, "PEN_stat" integer, "S255_nazev_zeme" varchar)
LANGUAGE sql AS $$
  SELECT o.ID_osoba, o.ID_osoba, o.ID_osoba_mm, o.nazev_osoby, o.osid, o.osid_popis, o.PEN_typ_osoby, o.PEN_osid,
         o.ulice, o.mesto, o.psc, o.PEN_stat, o.nazev_zeme
    FROM fioowner.osoba o
   WHERE o.ID_osoba = coalesce($2,
           (SELECT k.ID_osoba FROM fioowner.klient_ucet k WHERE k.ID_klient_ucet = $6),
           (SELECT min(k.ID_osoba) FROM fioowner.klient_ucet k WHERE k.ID_klient_smlouva = $5),
           (SELECT min(x.ID_osoba) FROM fioowner.osoba x WHERE x.osid = $3 AND ($4 IS NULL OR x.PEN_osid = $4)));
$$;

CREATE OR REPLACE FUNCTION fioowner.aron_osoba_find(seskey anycompatible DEFAULT NULL, nazev_osoby varchar DEFAULT NULL,
                                                    osid varchar DEFAULT NULL, PEN_osid numeric DEFAULT NULL,
                                                    ID_osoba numeric DEFAULT NULL)
RETURNS TABLE ("ID_osoba" bigint, nazev_osoby varchar, osid varchar, "PEN_osid" integer, "PEN_typ_osoby" integer,
               ulice varchar, mesto varchar, psc varchar, kod_zeme varchar, typ_osoby_popis varchar, jmeno varchar,
               prijmeni varchar, pohlavi_popis varchar, "ID_adresa" bigint, "PEN_pohlavi" integer,
               "PEN_typ_dokladu" integer, "DAT_doklad_platnost_do" date, "PEN_statni_proslusnost" integer, dic varchar,
               typ_osoby varchar, "PEN_stat" integer, podnikatel_ico varchar, obchodni_jmeno varchar, doklad varchar,
               poznamka varchar, rejstrik varchar, "DAT_rejstrik" date, "DAT_narozeni" date,
               "PEN_statni_prislusnost" integer, pohlavi varchar, "DAT_verze" timestamp)
LANGUAGE sql AS $$
  SELECT o.ID_osoba, o.nazev_osoby, o.osid, o.PEN_osid, o.PEN_typ_osoby, o.ulice, o.mesto, o.psc, o.kod_zeme,
         o.typ_osoby_popis, o.jmeno, o.prijmeni, o.pohlavi_popis, o.ID_adresa, o.PEN_pohlavi, o.PEN_typ_dokladu,
         o.DAT_doklad_platnost_do, o.PEN_statni_prislusnost, o.dic, o.typ_osoby, o.PEN_stat, o.podnikatel_ico,
         o.obchodni_jmeno, o.doklad, o.poznamka, o.rejstrik, o.DAT_rejstrik, o.DAT_narozeni,
         o.PEN_statni_prislusnost, o.pohlavi, o.DAT_verze
    FROM fioowner.osoba o
   WHERE ($2 IS NULL OR fioowner.obsahuje(o.nazev_osoby, $2))
     AND ($3 IS NULL OR (o.osid = $3 AND ($4 IS NULL OR o.PEN_osid = $4)))
     AND ($5 IS NULL OR o.ID_osoba = $5)
   ORDER BY o.nazev_osoby, o.ID_osoba;
$$;

-- The persons of the common register: ID_osoba is their number there, ID_osoba_moses the card's.
CREATE OR REPLACE FUNCTION fioowner.aron_mm_osoba_find(seskey anycompatible DEFAULT NULL,
                                                       S255_nazev_osoby varchar DEFAULT NULL, osid varchar DEFAULT NULL,
                                                       PEN_osid numeric DEFAULT NULL, ID_osoba numeric DEFAULT NULL)
RETURNS TABLE ("ID_osoba" bigint, "S255_nazev_osoby" varchar, osid varchar, "PEN_osid" integer,
               "ID_osoba_moses" bigint, "S255_ulice" varchar, "S255_mesto" varchar, "S10_psc" varchar,
               osid_popis varchar, typ_osoby_popis varchar, "S50_jmeno" varchar, "S255_prijmeni" varchar,
               pohlavi_popis varchar, "S255_nazev_zeme" varchar, "DAT_narozeni" date, "PEN_doklad_stat" integer,
               doklad_nazev_zeme varchar, doklad_kod_zeme varchar, typ_osoby varchar, "S3_kod_zeme" varchar,
               "ICO_podnikatel" varchar, "PEN_typ_osoby" integer, "PEN_pohlavi" integer, "PEN_typ_dokladu" integer,
               "S20_doklad_cislo" varchar, "DAT_doklad_platnost_do" date, "S255_obchodni_jmeno" varchar,
               "S255_poznamka" varchar, "DAT_verze" timestamp)
LANGUAGE sql AS $$
  SELECT o.ID_osoba_mm, o.nazev_osoby, o.osid, o.PEN_osid, o.ID_osoba, o.ulice, o.mesto, o.psc, o.osid_popis,
         o.typ_osoby_popis, o.jmeno, o.prijmeni, o.pohlavi_popis, o.nazev_zeme, o.DAT_narozeni, o.PEN_doklad_stat,
         o.doklad_nazev_zeme, o.doklad_kod_zeme, o.typ_osoby, o.kod_zeme, o.podnikatel_ico, o.PEN_typ_osoby,
         o.PEN_pohlavi, o.PEN_typ_dokladu, o.doklad, o.DAT_doklad_platnost_do, o.obchodni_jmeno, o.poznamka,
         o.DAT_verze
    FROM fioowner.osoba o
   WHERE o.ID_osoba_mm IS NOT NULL
     AND ($2 IS NULL OR fioowner.obsahuje(o.nazev_osoby, $2))
     AND ($3 IS NULL OR (o.osid = $3 AND ($4 IS NULL OR o.PEN_osid = $4)))
     AND ($5 IS NULL OR o.ID_osoba_mm = $5)
   ORDER BY o.nazev_osoby, o.ID_osoba_mm;
$$;

-- Flags of a person (key PEN_klic, value PEN_hodnota); a flag that ended has DAT_do. FLG_historie = 1
-- lists the ended ones too.
CREATE TABLE IF NOT EXISTS fioowner.osoba_priznak (
  ID_osoba     bigint NOT NULL REFERENCES fioowner.osoba,
  PEN_klic     integer NOT NULL,
  PEN_hodnota  integer,
  DAT_od       timestamp NOT NULL DEFAULT localtimestamp,
  DAT_do       timestamp
);

CREATE OR REPLACE FUNCTION fioowner.aron_osoba_priznaky(seskey anycompatible DEFAULT NULL, ID_osoba numeric DEFAULT NULL,
                                                        FLG_historie numeric DEFAULT NULL)
RETURNS TABLE ("PEN_klic" integer, "PEN_hodnota" integer, "DAT_od" timestamp, "DAT_do" timestamp)
LANGUAGE sql AS $$
  SELECT p.PEN_klic, p.PEN_hodnota, p.DAT_od, p.DAT_do FROM fioowner.osoba_priznak p
   WHERE p.ID_osoba = $2 AND (coalesce($3, 0) = 1 OR p.DAT_do IS NULL)
   ORDER BY p.PEN_klic, p.DAT_od;
$$;

-- The clients of a branch (BranchClientsFrame).
CREATE OR REPLACE FUNCTION fioowner.aron_klienti_pob(seskey anycompatible DEFAULT NULL, ID_pobocka_fio numeric DEFAULT NULL)
RETURNS TABLE (nazev_osoby varchar, jmeno varchar, prijmeni varchar, obchodni_jmeno varchar, osid varchar, cislo_ou varchar, ulice varchar,
               mesto varchar, psc varchar, stat varchar, kor_ulice varchar, kor_mesto varchar, kor_psc varchar,
               kor_stat varchar, email varchar, telefon varchar, "ID_pobocka_fio" bigint, "DAT_vznik" date,
               "ID_klient_ucet" bigint, "PEN_ucet_stav" integer)
LANGUAGE sql AS $$
  SELECT o.nazev_osoby, o.jmeno, o.prijmeni, o.obchodni_jmeno, o.osid, k.cislo_ou, o.ulice, o.mesto, o.psc, o.nazev_zeme, o.kor_ulice,
         o.kor_mesto, o.kor_psc, o.kor_stat, o.email, o.telefon, k.ID_pobocka_fio, k.DAT_vznik, k.ID_klient_ucet,
         k.PEN_ucet_stav
    FROM fioowner.klient_ucet k JOIN fioowner.osoba o ON o.ID_osoba = k.ID_osoba
   WHERE $2 IS NULL OR k.ID_pobocka_fio = $2
   ORDER BY o.nazev_osoby, k.ID_klient_ucet;
$$;

-- Securities (SnoopyIsin, the favourite securities).
CREATE TABLE IF NOT EXISTS fioowner.cenina (
  ID_cenina        bigint PRIMARY KEY,
  isin             varchar(12),
  nazev            varchar(255) NOT NULL,
  plny_nazev       varchar(255),
  ticker           varchar(30),
  bic              varchar(30),
  sp_cusip         varchar(30),
  PEN_zeme         integer,
  PEN_typ_cenina   integer,
  PEN_stav         integer,
  PEN_usa_trh      integer,
  nazev_usa_trh    varchar(100),
  nazev_usa_sekce  varchar(100),
  AMO_kurz         float8,
  DAT_verze        timestamp NOT NULL DEFAULT localtimestamp
);

-- Name and ticker: a part of them, any case.
CREATE OR REPLACE FUNCTION fioowner.aron_cen_find(seskey anycompatible DEFAULT NULL, nazev varchar DEFAULT NULL,
                                                  isin varchar DEFAULT NULL, PEN_zeme numeric DEFAULT NULL,
                                                  ticker varchar DEFAULT NULL, ID_cenina numeric DEFAULT NULL)
RETURNS TABLE ("ID_cenina" bigint, isin varchar, nazev varchar, ticker varchar, "BIC" varchar, "PEN_zeme" integer,
               nazev_zeme varchar, "AMO_kurz" float8, "PEN_usa_trh" integer, nazev_usa_trh varchar,
               nazev_usa_sekce varchar, sp_cusip varchar)
LANGUAGE sql AS $$
  SELECT c.ID_cenina, c.isin, c.nazev, c.ticker, c.bic, c.PEN_zeme, z.nazev_zeme, c.AMO_kurz, c.PEN_usa_trh,
         c.nazev_usa_trh, c.nazev_usa_sekce, c.sp_cusip
    FROM fioowner.cenina c LEFT JOIN fioowner.zeme z ON z.PEN_zeme = c.PEN_zeme
   WHERE ($2 IS NULL OR fioowner.obsahuje(c.nazev, $2))
     AND ($3 IS NULL OR c.isin = $3)
     AND ($4 IS NULL OR c.PEN_zeme = $4)
     AND ($5 IS NULL OR fioowner.obsahuje(c.ticker, $5))
     AND ($6 IS NULL OR c.ID_cenina = $6)
   ORDER BY c.nazev, c.ID_cenina;
$$;

-- Favourites of a user: PEN_typ 1 client accounts, 2 securities. smer 1 adds, -1 removes.
CREATE TABLE IF NOT EXISTS fioowner.oblibene (
  login    varchar(30) NOT NULL DEFAULT session_user,
  PEN_typ  integer NOT NULL,
  ID       bigint NOT NULL,
  PRIMARY KEY (login, PEN_typ, ID)
);

CREATE OR REPLACE FUNCTION fioowner.aron_favourite_set(seskey anycompatible DEFAULT NULL, PEN_typ numeric DEFAULT NULL,
                                                       ID numeric DEFAULT NULL, smer numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.oblibene (login, PEN_typ, ID) SELECT session_user, $2, $3 WHERE $4 > 0
  ON CONFLICT DO NOTHING;
  DELETE FROM fioowner.oblibene f WHERE $4 < 0 AND f.login = session_user AND f.PEN_typ = $2 AND f.ID = $3;
$$;

CREATE OR REPLACE FUNCTION fioowner.aron_favourite_view(seskey anycompatible DEFAULT NULL, PEN_typ numeric DEFAULT NULL)
RETURNS TABLE ("ID_klient_ucet" bigint, nazev_uctu varchar, nazev_osoby varchar, "název klienta" varchar,
               cislo_ou varchar, osid varchar, nazev varchar, nazev_pobocky varchar, "PEN_doklad_stat" integer,
               "Depot_no" varchar, "ID_crm" bigint, "ID_osoba" bigint, "ID_pobocka_fio" bigint, "PEN_ucet_stav" integer,
               "PEN_osid" integer, "ID_default_mena" bigint, "PEN_typ_osoby" integer, "PEN_typ_dokladu" integer,
               "ID_nts_klient_short" bigint, "ID_nts_klient_long" bigint, "ID_klient_smlouva" bigint, scp_ico varchar,
               scp varchar, rms varchar, "FLG_zpracovano" smallint, heslo varchar, popis varchar, prijmeni varchar,
               jmeno varchar, titul_pred varchar, titul_za varchar, "DAT_verze" timestamp, poznamka_osoba varchar,
               poznamka_smlouva varchar, poznamka_ucet varchar, doklad_poznamky varchar, tel_cislo varchar,
               pocet_smluv integer, doklad varchar, "DAT_doklad_platnost_do" date, "FLG_spad_debet" smallint,
               "FLG_stary_debet" smallint, "FLG_mena_debet" smallint, "FLG_usa_margin" smallint, account_long varchar,
               account_short varchar, scp_univyc varchar, www_user varchar, strateg varchar, "FLG_fio" smallint,
               "ID_cenina" bigint, bic varchar, isin varchar, plny_nazev varchar, "PEN_stav" integer,
               "PEN_typ_cenina" integer, priznak integer)
LANGUAGE sql AS $$
  -- priznak: ClientFinder.setFioDataSet colours a favourite client by it
  SELECT k.ID_klient_ucet, k.nazev_uctu, k.nazev_osoby, k.nazev_osoby, k.cislo_ou, k.osid, k.nazev, k.nazev_pobocky,
         k.PEN_doklad_stat, k.Depot_no, k.ID_crm, k.ID_osoba, k.ID_pobocka_fio, k.PEN_ucet_stav, k.PEN_osid,
         k.ID_default_mena, k.PEN_typ_osoby, k.PEN_typ_dokladu, k.ID_nts_klient_short, k.ID_nts_klient_long,
         k.ID_klient_smlouva, k.scp_ico, k.scp, k.rms, k.FLG_zpracovano, k.heslo, k.popis, k.prijmeni, k.jmeno,
         k.titul_pred, k.titul_za, k.DAT_verze, k.poznamka_osoba, k.poznamka_smlouva, k.poznamka_ucet,
         k.doklad_poznamky, k.tel_cislo, k.pocet_smluv, k.doklad, k.DAT_doklad_platnost_do, k.FLG_spad_debet,
         k.FLG_stary_debet, k.FLG_mena_debet, k.FLG_usa_margin, k.account_long, k.account_short, k.scp_univyc,
         k.www_user, k.strateg, k.FLG_fio, NULL::bigint, NULL::varchar, NULL::varchar, NULL::varchar, NULL::integer,
         NULL::integer, k.priznak
    FROM fioowner.oblibene f JOIN fioowner.klient_radek k ON k.ID_klient_ucet = f.ID
   WHERE f.login = session_user AND f.PEN_typ = 1 AND $2 = 1
  UNION ALL
  SELECT NULL, NULL, NULL, NULL, NULL, NULL, c.nazev, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL,
         NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, c.DAT_verze, NULL, NULL, NULL,
         NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL,
         c.ID_cenina, c.bic, c.isin, c.plny_nazev, c.PEN_stav, c.PEN_typ_cenina, NULL
    FROM fioowner.oblibene f JOIN fioowner.cenina c ON c.ID_cenina = f.ID
   WHERE f.login = session_user AND f.PEN_typ = 2 AND $2 = 2;
$$;

-- GRIL: client accounts that a user looks after, with the guarantees (AMO_ruceni_*) and money kept here.
CREATE TABLE IF NOT EXISTS fioowner.grlu_klient (
  ID_klient_ucet      bigint PRIMARY KEY REFERENCES fioowner.klient_ucet,
  login               varchar(30) NOT NULL DEFAULT session_user,
  AMO_ruceni_cr       float8,
  AMO_ruceni_usa      float8,
  AMO_ruceni_srn      float8,
  AMO_finance_volne   float8,
  AMO_finance_invest  float8,
  AMO_celkem          float8
);

CREATE OR REPLACE FUNCTION fioowner.aron_add_klient_grlu(seskey anycompatible DEFAULT NULL, ID_klient_ucet numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.grlu_klient (ID_klient_ucet, login) VALUES ($2, session_user) ON CONFLICT DO NOTHING;
$$;

CREATE OR REPLACE FUNCTION fioowner.aron_del_klient_grlu(seskey anycompatible DEFAULT NULL, ID_klient_ucet numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.grlu_klient g WHERE g.ID_klient_ucet = $2;
$$;

-- The users who look after clients of the branch, and the caller, by login (GrilFrame selects
-- User.getName(), the login, in this list and sends it back as USR_klient_owner).
CREATE OR REPLACE FUNCTION fioowner.aron_grlu_kl_owners(seskey anycompatible DEFAULT NULL, ID_pobocka_fio numeric DEFAULT NULL)
RETURNS TABLE (nazev varchar, login varchar, nazev_uzivatele varchar)
LANGUAGE sql AS $$
  SELECT o.login::varchar, o.login::varchar, coalesce(u.nazev_uzivatele, o.login)::varchar
    FROM (SELECT g.login
            FROM fioowner.grlu_klient g
            JOIN fioowner.klient_ucet k ON k.ID_klient_ucet = g.ID_klient_ucet
           WHERE $2 IS NULL OR k.ID_pobocka_fio = $2
          UNION
          SELECT session_user) o
    LEFT JOIN fioowner.uzivatel u ON u.login = o.login
   ORDER BY 1;
$$;

-- The branch's GRIL clients: all of them (FLG_cela_pobocka = 1), else those of the user named
-- (USR_klient_owner), else the caller's own.
CREATE OR REPLACE FUNCTION fioowner.aron_grlu_klient_seznam(seskey anycompatible DEFAULT NULL,
                                                            ID_pobocka_fio numeric DEFAULT NULL,
                                                            FLG_cela_pobocka numeric DEFAULT NULL,
                                                            USR_klient_owner varchar DEFAULT NULL)
RETURNS TABLE ("ID_klient_ucet" bigint, "ID_pobocka_fio" bigint, "ID_pobocka" bigint, nazev_osoby varchar,
               cislo_ou varchar, tel varchar, "AMO_ruceni_cr" float8, "AMO_ruceni_usa" float8,
               "AMO_ruceni_srn" float8, "AMO_finance_volne" float8, "AMO_finance_invest" float8, "AMO_celkem" float8)
LANGUAGE sql AS $$
  SELECT k.ID_klient_ucet, k.ID_pobocka_fio, u.ID_pobocka, k.nazev_osoby, k.cislo_ou, k.tel_cislo, g.AMO_ruceni_cr,
         g.AMO_ruceni_usa, g.AMO_ruceni_srn, g.AMO_finance_volne, g.AMO_finance_invest, g.AMO_celkem
    FROM fioowner.grlu_klient g
    JOIN fioowner.klient_radek k ON k.ID_klient_ucet = g.ID_klient_ucet
    LEFT JOIN fioowner.uzivatel u ON u.login = g.login
   WHERE ($2 IS NULL OR k.ID_pobocka_fio = $2)
     AND (coalesce($3, 0) = 1
          OR ($4 IS NULL AND g.login = session_user)
          OR g.login = $4 OR u.nazev_uzivatele = $4)
   ORDER BY k.nazev_osoby, k.ID_klient_ucet;
$$;

-- Internal notes: one for each source (PEN_zdroj_typ, e.g. 1020 a client account, and its ID_zdroj).
CREATE TABLE IF NOT EXISTS fioowner.poznamka_interni (
  PEN_zdroj_typ  integer NOT NULL,
  ID_zdroj       bigint NOT NULL,
  poznamka       text,
  login          varchar(30) NOT NULL DEFAULT session_user,
  DAT_zmena      timestamp NOT NULL DEFAULT localtimestamp,
  PRIMARY KEY (PEN_zdroj_typ, ID_zdroj)
);

CREATE OR REPLACE FUNCTION fioowner.aron_get_poznamka_interni(seskey anycompatible DEFAULT NULL,
                                                              PEN_zdroj_typ numeric DEFAULT NULL,
                                                              ID_zdroj numeric DEFAULT NULL)
RETURNS TABLE (poznamka text, login varchar, "DAT_zmena" timestamp)
LANGUAGE sql AS $$
  SELECT p.poznamka, p.login, p.DAT_zmena FROM fioowner.poznamka_interni p
   WHERE p.PEN_zdroj_typ = $2 AND p.ID_zdroj = $3;
$$;

CREATE OR REPLACE FUNCTION fioowner.aron_add_poznamka_interni(seskey anycompatible DEFAULT NULL,
                                                              PEN_zdroj_typ numeric DEFAULT NULL,
                                                              ID_zdroj numeric DEFAULT NULL,
                                                              poznamka text DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.poznamka_interni (PEN_zdroj_typ, ID_zdroj, poznamka) VALUES ($2, $3, $4)
  ON CONFLICT (PEN_zdroj_typ, ID_zdroj)
  DO UPDATE SET poznamka = excluded.poznamka, login = session_user, DAT_zmena = localtimestamp;
$$;
