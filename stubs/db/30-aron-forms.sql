-- Stand-in for the Aron procedures (owner fioowner) that the forms call and that the other files
-- here do not write. Each subject (what the procedure names deal with: web_roller, kalendar, ...)
-- has a plain table with the columns its procedures take and give; each procedure is a function
-- with the parameter names the callers send (@name) and returns the columns they read.
-- Reading procedures return the stored rows, narrowed by the numbers (ID_...), codes (PEN_...) and
-- texts sent (null or an empty text: no narrowing; a search by part of a name in finders), and a
-- period DAT_od..DAT_do by the row's own date; rows naming a client account or a person show that
-- client's or person's data (30-aron-clients.sql). Adding procedures store a row (new numbers from
-- the subject's sequence, who and when where the table keeps them), changing ones change the row
-- of the number sent (or store it), deleting ones delete it. Other files (31-..33-aron-*.sql) write
-- the procedures of some of these tables themselves.
-- The session key is sent typed one way or another and is not used, so it takes any type; a
-- procedure that needs the user reads session_user.

-- aron_cms_get_token
CREATE TABLE IF NOT EXISTS fioowner."cms" (
  "token" varchar,
  "ID_cms" bigint,
  "rcmacp" varchar,
  "ID_typ" numeric
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cms_seq";
-- A new token for reading the document ID_cms from the document store (stubs/sklipek), which checks it.
CREATE OR REPLACE FUNCTION fioowner.aron_cms_get_token("seskey" anycompatible DEFAULT NULL, "id_cms" numeric DEFAULT NULL)
RETURNS SETOF fioowner."cms"
LANGUAGE sql AS $$
  INSERT INTO fioowner."cms" ("token", "ID_cms")
  SELECT md5(random()::text || clock_timestamp()::text), $2 WHERE $2 IS NOT NULL
  RETURNING *;
$$;

-- ardz_cl_my_pobocky
CREATE TABLE IF NOT EXISTS fioowner."cl_my_pobocky" (
  "UID_pobocka" bigint,
  "nazev" varchar,
  "poznamka_pobocka" varchar,
  "osid" varchar,
  "S255_nazev_osoby" varchar,
  "prijmeni" varchar,
  "jmeno" varchar,
  "FLG_default" integer,
  "PEN_pen" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cl_my_pobocky_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_cl_my_pobocky("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."cl_my_pobocky"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."cl_my_pobocky" t;
$$;

-- aron_zamestnanec_fio_view, aron_zamestnanec_fio_cmb
CREATE TABLE IF NOT EXISTS fioowner."zamestnanec_fio" (
  "default_login" varchar,
  "nazev_osoby" varchar,
  "ID_zamestnanec_fio" bigint,
  "pozice" varchar,
  "osid" varchar,
  "S255_nazev_osoby" varchar,
  "prijmeni" varchar,
  "jmeno" varchar,
  "FLG_default" integer,
  "PEN_pen" integer,
  "real_name" varchar,
  "ID" bigint,
  "DAT_do" timestamp,
  "req_id" bigint,
  "DAT_od" timestamp,
  "PEN_priorita" bigint,
  "nazev" varchar,
  "popis" varchar,
  "popis_reseni" varchar,
  "ID_zam_vyresil" bigint,
  "ID_osoba" bigint,
  "PEN_spolecnost" integer,
  "FLG_all" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."zamestnanec_fio_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_zamestnanec_fio_view("seskey" anycompatible DEFAULT NULL)
RETURNS TABLE ("default_login" varchar, "nazev_osoby" varchar, "ID_zamestnanec_fio" bigint, "pozice" varchar, "osid" varchar, "S255_nazev_osoby" varchar, "prijmeni" varchar, "jmeno" varchar, "FLG_default" integer, "PEN_pen" integer)
LANGUAGE sql AS $$
  SELECT t."default_login", coalesce(t."nazev_osoby", o.nazev_osoby::varchar), t."ID_zamestnanec_fio", t."pozice", coalesce(t."osid", o.osid::varchar), t."S255_nazev_osoby", coalesce(t."prijmeni", o.prijmeni::varchar), coalesce(t."jmeno", o.jmeno::varchar), t."FLG_default", t."PEN_pen" FROM fioowner."zamestnanec_fio" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba";
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_zamestnanec_fio_cmb("seskey" anycompatible DEFAULT NULL, "flg_all" numeric DEFAULT NULL)
RETURNS SETOF fioowner."zamestnanec_fio"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."zamestnanec_fio" t;
$$;

-- ardz_cl_my_zeme
CREATE TABLE IF NOT EXISTS fioowner."cl_my_zeme" (
  "UID_zeme" bigint,
  "nazev_zeme" varchar,
  "kod" varchar,
  "FLG_eu" integer,
  "FLG_ehp" integer,
  "osid" varchar,
  "S255_nazev_osoby" varchar,
  "prijmeni" varchar,
  "jmeno" varchar,
  "FLG_default" integer,
  "PEN_pen" integer,
  "FLG_vsechny" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cl_my_zeme_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_cl_my_zeme("flg_vsechny" numeric DEFAULT NULL, "seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."cl_my_zeme"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."cl_my_zeme" t;
$$;

-- ardz_cl_my_pokladny_new
CREATE TABLE IF NOT EXISTS fioowner."cl_my_pokladny_new" (
  "VID_konto" bigint,
  "UID_cenina" bigint,
  "PEN_ucetni" integer,
  "nazev_konta" varchar,
  "nazev_ceniny" varchar,
  "UID_pobocka" bigint,
  "osid" varchar,
  "S255_nazev_osoby" varchar,
  "prijmeni" varchar,
  "jmeno" varchar,
  "FLG_default" integer,
  "PEN_pen" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cl_my_pokladny_new_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_cl_my_pokladny_new("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."cl_my_pokladny_new"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."cl_my_pokladny_new" t;
$$;

-- aron_get_popis_pen
CREATE TABLE IF NOT EXISTS fioowner."popis_pen" (
  "PEN_pen" integer,
  "popis" varchar,
  "osid" varchar,
  "S255_nazev_osoby" varchar,
  "prijmeni" varchar,
  "jmeno" varchar,
  "FLG_default" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."popis_pen_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_get_popis_pen("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."popis_pen"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."popis_pen" t;
$$;

-- ardz_cl_my_meny
CREATE TABLE IF NOT EXISTS fioowner."cl_my_meny" (
  "UID_cenina" bigint,
  "kod" varchar,
  "nazev_ceniny" varchar,
  "osid" varchar,
  "S255_nazev_osoby" varchar,
  "prijmeni" varchar,
  "jmeno" varchar,
  "FLG_default" integer,
  "PEN_pen" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cl_my_meny_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_cl_my_meny("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."cl_my_meny"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."cl_my_meny" t;
$$;

-- ardz_cl_chb_meny
CREATE TABLE IF NOT EXISTS fioowner."cl_chb_meny" (
  "UID_cenina" bigint,
  "ISO_kod" varchar,
  "priorita" varchar,
  "PEN_zeme" integer,
  "kod" varchar,
  "osid" varchar,
  "S255_nazev_osoby" varchar,
  "prijmeni" varchar,
  "jmeno" varchar,
  "FLG_default" integer,
  "PEN_pen" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cl_chb_meny_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_cl_chb_meny("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."cl_chb_meny"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."cl_chb_meny" t;
$$;

-- ardz_cl_ev_sel_oo_konta_new
CREATE TABLE IF NOT EXISTS fioowner."cl_ev_sel_oo_konta_new" (
  "ID_osoba" bigint,
  "identifikace" varchar,
  "UID_osoba" bigint,
  "S255_nazev_osoby" varchar,
  "doklad" varchar,
  "osid" varchar,
  "prislusnost_kod_zeme" varchar,
  "prislusnost_zeme" varchar,
  "typ_dokladu_popis" varchar,
  "doklad_kod_zeme" varchar,
  "doklad_nazev_zeme" varchar,
  "DAT_doklad_platnost_do" date,
  "nazev_osid" varchar,
  "prijmeni" varchar,
  "jmeno" varchar,
  "FLG_default" integer,
  "PEN_pen" integer,
  "VID_konto" bigint,
  "PEN_utaj" integer,
  "PEN_akce" integer,
  "PEN_select" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cl_ev_sel_oo_konta_new_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_cl_ev_sel_oo_konta_new("seskey" anycompatible DEFAULT NULL, "vid_konto" numeric DEFAULT NULL, "pen_utaj" numeric DEFAULT NULL, "pen_akce" numeric DEFAULT NULL, "pen_select" numeric DEFAULT NULL)
RETURNS TABLE ("ID_osoba" bigint, "identifikace" varchar, "UID_osoba" bigint, "S255_nazev_osoby" varchar, "doklad" varchar, "osid" varchar, "prislusnost_kod_zeme" varchar, "prislusnost_zeme" varchar, "typ_dokladu_popis" varchar, "doklad_kod_zeme" varchar, "doklad_nazev_zeme" varchar, "DAT_doklad_platnost_do" date, "nazev_osid" varchar, "prijmeni" varchar, "jmeno" varchar, "FLG_default" integer, "PEN_pen" integer)
LANGUAGE sql AS $$
  SELECT t."ID_osoba", t."identifikace", t."UID_osoba", t."S255_nazev_osoby", coalesce(t."doklad", o.doklad::varchar), coalesce(t."osid", o.osid::varchar), t."prislusnost_kod_zeme", t."prislusnost_zeme", t."typ_dokladu_popis", coalesce(t."doklad_kod_zeme", o.doklad_kod_zeme::varchar), coalesce(t."doklad_nazev_zeme", o.doklad_nazev_zeme::varchar), coalesce(t."DAT_doklad_platnost_do", o.dat_doklad_platnost_do::date), t."nazev_osid", coalesce(t."prijmeni", o.prijmeni::varchar), coalesce(t."jmeno", o.jmeno::varchar), t."FLG_default", t."PEN_pen" FROM fioowner."cl_ev_sel_oo_konta_new" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba" WHERE ($2 IS NULL OR t."VID_konto" = $2) AND ($3 IS NULL OR t."PEN_utaj" = $3) AND ($4 IS NULL OR t."PEN_akce" = $4) AND ($5 IS NULL OR t."PEN_select" = $5);
$$;

-- ardz_cl_ev_sel_oo_konta_dual
CREATE TABLE IF NOT EXISTS fioowner."cl_ev_sel_oo_konta_dual" (
  "S255_nazev_osoby" varchar,
  "jmeno" varchar,
  "prijmeni" varchar,
  "osid" varchar,
  "doklad" varchar,
  "ID_osoba" bigint,
  "nazev_osid" varchar,
  "FLG_default" integer,
  "PEN_pen" integer,
  "VAL_typ" varchar,
  "VID_konto" bigint,
  "PEN_utaj" integer,
  "PEN_akce" integer,
  "ID_klient_ucet" bigint,
  "FLG_historie" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cl_ev_sel_oo_konta_dual_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_cl_ev_sel_oo_konta_dual("seskey" anycompatible DEFAULT NULL, "val_typ" varchar DEFAULT NULL, "vid_konto" numeric DEFAULT NULL, "pen_utaj" numeric DEFAULT NULL, "pen_akce" numeric DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "flg_historie" numeric DEFAULT NULL)
RETURNS TABLE ("S255_nazev_osoby" varchar, "jmeno" varchar, "prijmeni" varchar, "osid" varchar, "doklad" varchar, "ID_osoba" bigint, "nazev_osid" varchar, "FLG_default" integer, "PEN_pen" integer)
LANGUAGE sql AS $$
  SELECT t."S255_nazev_osoby", coalesce(t."jmeno", k.jmeno::varchar), coalesce(t."prijmeni", k.prijmeni::varchar), coalesce(t."osid", k.osid::varchar), coalesce(t."doklad", k.doklad::varchar), coalesce(t."ID_osoba", k.id_osoba::bigint), t."nazev_osid", t."FLG_default", t."PEN_pen" FROM fioowner."cl_ev_sel_oo_konta_dual" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" WHERE (coalesce($2, '') = '' OR t."VAL_typ" = $2) AND ($3 IS NULL OR t."VID_konto" = $3) AND ($4 IS NULL OR t."PEN_utaj" = $4) AND ($5 IS NULL OR t."PEN_akce" = $5) AND ($6 IS NULL OR t."ID_klient_ucet" = $6);
$$;

-- aron_sp_strategie_view
CREATE TABLE IF NOT EXISTS fioowner."sp_strategie" (
  "ID_strategie" bigint,
  "nazev" varchar,
  "osid" varchar,
  "S255_nazev_osoby" varchar,
  "prijmeni" varchar,
  "jmeno" varchar,
  "FLG_default" integer,
  "PEN_pen" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."sp_strategie_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_sp_strategie_view("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."sp_strategie"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."sp_strategie" t;
$$;

-- aron_superexec
CREATE TABLE IF NOT EXISTS fioowner."superexec" (
  "bic" varchar,
  "symbol" varchar,
  "ticker" varchar,
  "ID_cenina" bigint,
  "nazev_klienta" varchar,
  "nazev_osoby" varchar,
  "klient" varchar,
  "klient_name" varchar,
  "ID_klient_ucet" bigint,
  "ID_osoba" bigint,
  "UID_klient" bigint,
  "S255_nazev_osoby" varchar,
  "osoba" varchar,
  "ID_osoba_mm" bigint,
  "UID_platebni_karta" bigint,
  "VID_konto" bigint,
  "ID_aladin" bigint,
  "PEN_error" integer,
  "error" varchar,
  "ID_pobocka_fio" bigint,
  "UID_cenina" bigint,
  "PEN_zeme" integer,
  "ID_pokyn" bigint,
  "SID_zprava_pokyn" bigint,
  "smer" varchar,
  "identifikace" varchar,
  "res" integer,
  "FLG_debug" integer,
  "ID_superexec" bigint,
  "prm1" varchar,
  "prm2" varchar,
  "prm3" varchar,
  "prm4" varchar,
  "prm5" varchar,
  "prm6" varchar,
  "prm7" varchar,
  "prm8" varchar,
  "prm9" varchar,
  "prm10" varchar,
  "prm11" varchar,
  "prm12" varchar,
  "prm13" varchar,
  "prm14" varchar,
  "prm15" varchar,
  "prm16" varchar,
  "prm17" varchar,
  "prm18" varchar,
  "prm19" varchar,
  "prm20" varchar,
  "prm21" varchar,
  "prm22" varchar,
  "prm23" varchar,
  "prm24" varchar,
  "prm25" varchar,
  "prm26" varchar,
  "prm27" varchar,
  "prm28" varchar,
  "prm29" varchar,
  "prm30" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."superexec_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_superexec("seskey" anycompatible DEFAULT NULL, "flg_debug" numeric DEFAULT NULL, "id_superexec" numeric DEFAULT NULL, "prm1" varchar DEFAULT NULL, "prm2" varchar DEFAULT NULL, "prm3" varchar DEFAULT NULL, "prm4" varchar DEFAULT NULL, "prm5" varchar DEFAULT NULL, "prm6" varchar DEFAULT NULL, "prm7" varchar DEFAULT NULL, "prm8" varchar DEFAULT NULL, "prm9" varchar DEFAULT NULL, "prm10" varchar DEFAULT NULL, "prm11" varchar DEFAULT NULL, "prm12" varchar DEFAULT NULL, "prm13" varchar DEFAULT NULL, "prm14" varchar DEFAULT NULL, "prm15" varchar DEFAULT NULL, "prm16" varchar DEFAULT NULL, "prm17" varchar DEFAULT NULL, "prm18" varchar DEFAULT NULL, "prm19" varchar DEFAULT NULL, "prm20" varchar DEFAULT NULL, "prm21" varchar DEFAULT NULL, "prm22" varchar DEFAULT NULL, "prm23" varchar DEFAULT NULL, "prm24" varchar DEFAULT NULL, "prm25" varchar DEFAULT NULL, "prm26" varchar DEFAULT NULL, "prm27" varchar DEFAULT NULL, "prm28" varchar DEFAULT NULL, "prm29" varchar DEFAULT NULL, "prm30" varchar DEFAULT NULL)
RETURNS TABLE ("bic" varchar, "symbol" varchar, "ticker" varchar, "ID_cenina" bigint, "nazev_klienta" varchar, "nazev_osoby" varchar, "klient" varchar, "klient_name" varchar, "ID_klient_ucet" bigint, "ID_osoba" bigint, "UID_klient" bigint, "S255_nazev_osoby" varchar, "osoba" varchar, "ID_osoba_mm" bigint, "UID_platebni_karta" bigint, "VID_konto" bigint, "ID_aladin" bigint, "PEN_error" integer, "error" varchar, "ID_pobocka_fio" bigint, "UID_cenina" bigint, "PEN_zeme" integer, "ID_pokyn" bigint, "SID_zprava_pokyn" bigint, "smer" varchar, "identifikace" varchar, "res" integer)
LANGUAGE plpgsql AS $$
#variable_conflict use_column
BEGIN
  -- An import query (superexec_def.PEN_typ 3, UniversalImportFrame) stores the row it is sent
  -- and answers res 0; the select below then returns it.
  IF EXISTS (SELECT 1 FROM fioowner."superexec_def" d WHERE d."ID_superexec" = $3 AND d."PEN_typ" = 3) THEN
    INSERT INTO fioowner."superexec" ("ID_superexec", "res", "prm1", "prm2", "prm3", "prm4", "prm5", "prm6", "prm7",
        "prm8", "prm9", "prm10", "prm11", "prm12", "prm13", "prm14", "prm15", "prm16", "prm17", "prm18", "prm19",
        "prm20", "prm21", "prm22", "prm23", "prm24", "prm25", "prm26", "prm27", "prm28", "prm29", "prm30")
    VALUES ($3, 0, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23,
        $24, $25, $26, $27, $28, $29, $30, $31, $32, $33);
  END IF;
  RETURN QUERY
  SELECT t."bic", t."symbol", t."ticker", t."ID_cenina", t."nazev_klienta", coalesce(t."nazev_osoby", k.nazev_osoby::varchar), t."klient", t."klient_name", t."ID_klient_ucet", coalesce(t."ID_osoba", k.id_osoba::bigint), t."UID_klient", t."S255_nazev_osoby", t."osoba", coalesce(t."ID_osoba_mm", k.id_osoba_mm::bigint), t."UID_platebni_karta", t."VID_konto", t."ID_aladin", t."PEN_error", t."error", coalesce(t."ID_pobocka_fio", k.id_pobocka_fio::bigint), t."UID_cenina", t."PEN_zeme", t."ID_pokyn", t."SID_zprava_pokyn", t."smer", t."identifikace", t."res" FROM fioowner."superexec" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" WHERE ($3 IS NULL OR t."ID_superexec" = $3) AND (coalesce($4, '') = '' OR t."prm1" = $4) AND (coalesce($5, '') = '' OR t."prm2" = $5) AND (coalesce($6, '') = '' OR t."prm3" = $6) AND (coalesce($7, '') = '' OR t."prm4" = $7) AND (coalesce($8, '') = '' OR t."prm5" = $8) AND (coalesce($9, '') = '' OR t."prm6" = $9) AND (coalesce($10, '') = '' OR t."prm7" = $10) AND (coalesce($11, '') = '' OR t."prm8" = $11) AND (coalesce($12, '') = '' OR t."prm9" = $12) AND (coalesce($13, '') = '' OR t."prm10" = $13) AND (coalesce($14, '') = '' OR t."prm11" = $14) AND (coalesce($15, '') = '' OR t."prm12" = $15) AND (coalesce($16, '') = '' OR t."prm13" = $16) AND (coalesce($17, '') = '' OR t."prm14" = $17) AND (coalesce($18, '') = '' OR t."prm15" = $18) AND (coalesce($19, '') = '' OR t."prm16" = $19) AND (coalesce($20, '') = '' OR t."prm17" = $20) AND (coalesce($21, '') = '' OR t."prm18" = $21) AND (coalesce($22, '') = '' OR t."prm19" = $22) AND (coalesce($23, '') = '' OR t."prm20" = $23) AND (coalesce($24, '') = '' OR t."prm21" = $24) AND (coalesce($25, '') = '' OR t."prm22" = $25) AND (coalesce($26, '') = '' OR t."prm23" = $26) AND (coalesce($27, '') = '' OR t."prm24" = $27) AND (coalesce($28, '') = '' OR t."prm25" = $28) AND (coalesce($29, '') = '' OR t."prm26" = $29) AND (coalesce($30, '') = '' OR t."prm27" = $30) AND (coalesce($31, '') = '' OR t."prm28" = $31) AND (coalesce($32, '') = '' OR t."prm29" = $32) AND (coalesce($33, '') = '' OR t."prm30" = $33);
END $$;

-- ardz_get_reply_new
CREATE TABLE IF NOT EXISTS fioowner."reply_new" (
  "PEN_podstav" bigint,
  "ID_magic" bigint,
  "SID_zprava" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."reply_new_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_get_reply_new("seskey" anycompatible DEFAULT NULL, "sid_zprava" numeric DEFAULT NULL)
RETURNS SETOF fioowner."reply_new"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."reply_new" t WHERE ($2 IS NULL OR t."SID_zprava" = $2);
$$;

-- aron_ws_get_token
CREATE TABLE IF NOT EXISTS fioowner."ws" (
  "DAT_platny_do" timestamp,
  "token" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ws_seq";
-- The valid token for the document store's template service; a new one (valid for an hour) when none is.
CREATE OR REPLACE FUNCTION fioowner.aron_ws_get_token("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."ws"
LANGUAGE sql AS $$
  INSERT INTO fioowner."ws" ("DAT_platny_do", "token")
  SELECT localtimestamp + interval '1 hour', md5(random()::text || clock_timestamp()::text)
   WHERE NOT EXISTS (SELECT 1 FROM fioowner."ws" w WHERE w."DAT_platny_do" > localtimestamp + interval '1 minute');
  SELECT t.* FROM fioowner."ws" t WHERE t."DAT_platny_do" > localtimestamp ORDER BY t."DAT_platny_do" DESC LIMIT 1;
$$;

-- aron_uzaverka_view, aron_uzaverka_add
CREATE TABLE IF NOT EXISTS fioowner."uzaverka" (
  "typ" varchar,
  "DAT_uzaverka" date,
  "PEN_typ_uzaverka" integer,
  "poznamka" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."uzaverka_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_uzaverka_view("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."uzaverka"
LANGUAGE sql AS $$
  -- one row a type: its latest closing (the Z button adds a newer one)
  SELECT DISTINCT ON (t."PEN_typ_uzaverka") t.* FROM fioowner."uzaverka" t ORDER BY t."PEN_typ_uzaverka", t."DAT_uzaverka" DESC NULLS LAST;
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_uzaverka_add("seskey" anycompatible DEFAULT NULL, "pen_typ_uzaverka" numeric DEFAULT NULL, "dat_uzaverka" timestamp DEFAULT NULL, "poznamka" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."uzaverka" AS t ("typ", "PEN_typ_uzaverka", "DAT_uzaverka", "poznamka") VALUES ((SELECT max(u."typ") FROM fioowner."uzaverka" u WHERE u."PEN_typ_uzaverka" = $2), $2, $3, $4);
$$;

-- aron_klient_ban_ucty
CREATE TABLE IF NOT EXISTS fioowner."klient_ban_ucty" (
  "cislo_uctu" varchar,
  "kod_banky" varchar,
  "spec_symbol" varchar,
  "nazev_uctu" varchar,
  "typ" varchar,
  "ID_klient_ucet" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."klient_ban_ucty_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_klient_ban_ucty("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL)
RETURNS TABLE ("cislo_uctu" varchar, "kod_banky" varchar, "spec_symbol" varchar, "nazev_uctu" varchar, "typ" varchar, "ID_klient_ucet" bigint)
LANGUAGE sql AS $$
  SELECT t."cislo_uctu", t."kod_banky", t."spec_symbol", coalesce(t."nazev_uctu", k.nazev_uctu::varchar), t."typ", t."ID_klient_ucet" FROM fioowner."klient_ban_ucty" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2);
$$;

-- aron_ban_banky_kody, aron_ban_banky_kody_del, aron_ban_banky_kody_add
CREATE TABLE IF NOT EXISTS fioowner."ban_banky_kody" (
  "banka_kod" varchar,
  "PEN_zeme" integer,
  "kod_zeme" varchar,
  "DAT_verze" date,
  "banka_nazev" varchar,
  "swift_code" varchar,
  "jiny_kod" varchar,
  "USR_kdo" varchar,
  "banka_adresa" varchar,
  "S10_typ_ucastnik" varchar,
  "PEN_stav" integer,
  "poznamka" varchar,
  "FLG_prioritni" integer,
  "fuser_name" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ban_banky_kody_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_ban_banky_kody("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."ban_banky_kody"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."ban_banky_kody" t;
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_ban_banky_kody_del("seskey" anycompatible DEFAULT NULL, "pen_zeme" numeric DEFAULT NULL, "banka_kod" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner."ban_banky_kody" t WHERE t."PEN_zeme" = $2 AND t."banka_kod" = $3;
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_ban_banky_kody_add("seskey" anycompatible DEFAULT NULL, "fuser_name" varchar DEFAULT NULL, "pen_zeme" numeric DEFAULT NULL, "banka_kod" varchar DEFAULT NULL, "banka_nazev" varchar DEFAULT NULL, "swift_code" varchar DEFAULT NULL, "jiny_kod" varchar DEFAULT NULL, "poznamka" varchar DEFAULT NULL, "banka_adresa" varchar DEFAULT NULL, "flg_prioritni" numeric DEFAULT NULL, "s10_typ_ucastnik" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  -- BanksFrame: a bank is one code in one country; saving a bank in the list changes it.
  WITH u AS (UPDATE fioowner."ban_banky_kody" t SET "fuser_name" = $2, "banka_nazev" = $5, "swift_code" = $6, "jiny_kod" = $7,
                    "poznamka" = $8, "banka_adresa" = $9, "FLG_prioritni" = $10, "S10_typ_ucastnik" = $11,
                    "DAT_verze" = localtimestamp::date, "USR_kdo" = session_user
              WHERE t."PEN_zeme" = $3 AND t."banka_kod" = $4 RETURNING t.*)
  INSERT INTO fioowner."ban_banky_kody" AS t ("fuser_name", "PEN_zeme", "banka_kod", "banka_nazev", "swift_code", "jiny_kod", "poznamka", "banka_adresa", "FLG_prioritni", "S10_typ_ucastnik", "DAT_verze", "USR_kdo")
  SELECT $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, localtimestamp::date, session_user WHERE NOT EXISTS (SELECT 1 FROM u);
$$;

-- aron_get_pokyn_k_cp
CREATE TABLE IF NOT EXISTS fioowner."pokyn_k_cp" (
  "ID_pokyn" bigint,
  "bic" varchar,
  "trh_popis" varchar,
  "mnozstvi" float8,
  "DAT_podani" timestamp,
  "ext_id" varchar,
  "IP_address" varchar,
  "S50_zdoj_penez" varchar,
  "cislo_ou" varchar,
  "osid" varchar,
  "osid_popis" varchar,
  "typ_pokynu_popis" varchar,
  "AMO_limit" float8,
  "mena" varchar,
  "DAT_platny_od" date,
  "DAT_platny_do" date,
  "stav" varchar,
  "podstav" varchar,
  "zpusob_podani" varchar,
  "isin" varchar,
  "s50_cenina_vyporadani" varchar,
  "ID_cenina_vyporadani" bigint,
  "ID_osoba" bigint,
  "ID_klient_ucet" bigint,
  "ID_pobocka_fio" bigint,
  "ID_cenina" bigint,
  "smer" integer,
  "DAT_od" date,
  "DAT_do" date,
  "PEN_trh" integer,
  "PEN_stav_pokynu" varchar,
  "PEN_zpusob" integer,
  "PEN_typ_pokynu" integer
);
ALTER TABLE fioowner."pokyn_k_cp" ADD COLUMN IF NOT EXISTS "PEN_stav" integer, ADD COLUMN IF NOT EXISTS "PEN_podstav" integer,
  ADD COLUMN IF NOT EXISTS "ID_pokyn_nad" bigint, ADD COLUMN IF NOT EXISTS "ID_ruseny_pokyn" bigint,
  ADD COLUMN IF NOT EXISTS "mnozstvi_uspok." float8, ADD COLUMN IF NOT EXISTS "objem_uspok." float8,
  ALTER COLUMN "DAT_podani" TYPE timestamp;
CREATE SEQUENCE IF NOT EXISTS fioowner."pokyn_k_cp_seq";
-- The orders in a security (BondInstructionFrame), with the security's ticker, the client's name,
-- the order's states, its parent and cancelled orders and what of it is filled.
CREATE OR REPLACE FUNCTION fioowner.aron_get_pokyn_k_cp("seskey" anycompatible DEFAULT NULL, "id_cenina" numeric DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL, "pen_trh" numeric DEFAULT NULL, "pen_stav_pokynu" numeric DEFAULT NULL, "id_pobocka_fio" numeric DEFAULT NULL, "pen_zpusob" numeric DEFAULT NULL, "pen_typ_pokynu" numeric DEFAULT NULL)
RETURNS TABLE ("ticker" varchar, "nazev_osoby" varchar, "PEN_stav" integer, "PEN_podstav" integer, "ID_pokyn_nad" bigint, "ID_ruseny_pokyn" bigint, "mnozstvi_uspok." float8, "objem_uspok." float8, "ID_pokyn" bigint, "bic" varchar, "trh_popis" varchar, "mnozstvi" float8, "DAT_podani" timestamp, "ext_id" varchar, "IP_address" varchar, "S50_zdoj_penez" varchar, "cislo_ou" varchar, "osid" varchar, "osid_popis" varchar, "typ_pokynu_popis" varchar, "AMO_limit" float8, "mena" varchar, "DAT_platny_od" date, "DAT_platny_do" date, "stav" varchar, "podstav" varchar, "zpusob_podani" varchar, "isin" varchar, "s50_cenina_vyporadani" varchar, "ID_cenina_vyporadani" bigint, "ID_osoba" bigint, "ID_klient_ucet" bigint, "ID_pobocka_fio" bigint, "ID_cenina" bigint, "smer" integer)
LANGUAGE sql AS $$
  SELECT c.ticker::varchar, k.nazev_osoby::varchar, t."PEN_stav", t."PEN_podstav", t."ID_pokyn_nad", t."ID_ruseny_pokyn", t."mnozstvi_uspok.", t."objem_uspok.", t."ID_pokyn", coalesce(t."bic", c.bic::varchar), t."trh_popis", t."mnozstvi", t."DAT_podani", t."ext_id", t."IP_address", t."S50_zdoj_penez", coalesce(t."cislo_ou", k.cislo_ou::varchar), coalesce(t."osid", k.osid::varchar), t."osid_popis", t."typ_pokynu_popis", t."AMO_limit", t."mena", t."DAT_platny_od", t."DAT_platny_do", t."stav", t."podstav", t."zpusob_podani", t."isin", t."s50_cenina_vyporadani", t."ID_cenina_vyporadani", coalesce(t."ID_osoba", k.id_osoba::bigint), t."ID_klient_ucet", coalesce(t."ID_pobocka_fio", k.id_pobocka_fio::bigint), t."ID_cenina", t."smer" FROM fioowner."pokyn_k_cp" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" LEFT JOIN fioowner.cenina c ON c.id_cenina = t."ID_cenina" WHERE ($2 IS NULL OR t."ID_cenina" = $2) AND ($5 IS NULL OR t."PEN_trh" = $5) AND ($6 IS NULL OR t."PEN_stav_pokynu" = $6::varchar) AND ($7 IS NULL OR t."ID_pobocka_fio" = $7) AND ($8 IS NULL OR t."PEN_zpusob" = $8) AND ($9 IS NULL OR t."PEN_typ_pokynu" = $9) AND ($3 IS NULL OR t."DAT_podani" >= $3::date) AND ($4 IS NULL OR t."DAT_podani" < $4::date + 1);
$$;

-- aron_pokyn_rusici
CREATE TABLE IF NOT EXISTS fioowner."pokyn_rusici" (
  "ID_klient_ucet" bigint,
  "ID_pobocka_fio" bigint,
  "ID_cenina" bigint,
  "popis" varchar,
  "ID_ucet_cp" bigint,
  "ID_ucet_penize" bigint,
  "uzid" varchar,
  "zpusob_podani" varchar,
  "ruseny_id" bigint,
  "vsechno" bigint,
  "isin" varchar,
  "smer" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."pokyn_rusici_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_pokyn_rusici("seskey" anycompatible DEFAULT NULL, "id_ucet_cp" numeric DEFAULT NULL, "id_ucet_penize" numeric DEFAULT NULL, "uzid" varchar DEFAULT NULL, "zpusob_podani" varchar DEFAULT NULL, "ruseny_id" numeric DEFAULT NULL, "vsechno" numeric DEFAULT NULL, "isin" varchar DEFAULT NULL, "smer" numeric DEFAULT NULL)
RETURNS TABLE ("ID_pokyn" bigint, "ID_klient_ucet" bigint, "ID_pobocka_fio" bigint, "ID_cenina" bigint)
LANGUAGE sql AS $$
  -- Enters the cancelling order of the order ruseny_id: recorded here, and listed with the orders in
  -- the same security (pokyn_k_cp) with the cancelled order as its ID_ruseny_pokyn.
  INSERT INTO fioowner."pokyn_rusici" ("ID_klient_ucet", "ID_pobocka_fio", "ID_cenina", "ID_ucet_cp", "ID_ucet_penize", "uzid", "zpusob_podani", "ruseny_id", "vsechno", "isin", "smer")
  SELECT $2, p."ID_pobocka_fio", p."ID_cenina", $2, $3, $4, $5, $6, $7, $8, $9 FROM (SELECT 1) x LEFT JOIN fioowner."pokyn_k_cp" p ON p."ID_pokyn" = $6 LIMIT 1;
  INSERT INTO fioowner."pokyn_k_cp" ("ID_pokyn", "ID_ruseny_pokyn", "ID_klient_ucet", "ID_pobocka_fio", "ID_cenina", "PEN_trh", "trh_popis", "bic", "isin", "mena", "smer", "PEN_zpusob", "PEN_stav_pokynu", "PEN_typ_pokynu", "zpusob_podani", "DAT_podani")
  SELECT nextval('fioowner."pokyn_k_cp_seq"'), p."ID_pokyn", $2, p."ID_pobocka_fio", p."ID_cenina", p."PEN_trh", p."trh_popis", p."bic", p."isin", p."mena", p."smer", p."PEN_zpusob", p."PEN_stav_pokynu", p."PEN_typ_pokynu", $5, localtimestamp
    FROM fioowner."pokyn_k_cp" p WHERE p."ID_pokyn" = $6 LIMIT 1
  RETURNING "ID_pokyn", "ID_klient_ucet", "ID_pobocka_fio", "ID_cenina";
$$;

-- aron_flex_typ_view
CREATE TABLE IF NOT EXISTS fioowner."flex_typ" (
  "PEN_pen" integer,
  "PEN_mds" integer,
  "mds_nazev" varchar,
  "mds_popis" varchar,
  "popis" varchar,
  "PEN_trh" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."flex_typ_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_flex_typ_view("seskey" anycompatible DEFAULT NULL, "pen_trh" numeric DEFAULT NULL)
RETURNS SETOF fioowner."flex_typ"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."flex_typ" t WHERE ($2 IS NULL OR t."PEN_trh" = $2);
$$;

-- aron__get_prev_penez_pobocky
CREATE TABLE IF NOT EXISTS fioowner."prev_penez_pobocky" (
  "ID_klient_cp" bigint,
  "ID_osoba_penize" bigint,
  "pobocka" varchar,
  "DAT_platny_od" date,
  "DAT_platny_do" date,
  "stav_popis" varchar,
  "podstav_popis" varchar,
  "DAT_podani" date,
  "AMO_objem" float8,
  "banka_ucet" varchar,
  "banka_kod" varchar,
  "v_symbol" varchar,
  "k_symbol" varchar,
  "s_symbol" varchar,
  "ID_pokyn_nad" bigint,
  "ID_cenina" bigint,
  "ID_osoba_cp" bigint,
  "ID_klient_penize" bigint,
  "smer" integer,
  "nazev_osoby_cp" varchar,
  "nazev_osoby_penize" varchar,
  "from_date" date,
  "to_date" date,
  "ID_pobocka_fio" bigint,
  "DAT_od" date,
  "DAT_do" date
);
-- The money transfer orders of a branch (BranchFtgCmdFrame) also show the order and its states.
ALTER TABLE fioowner."prev_penez_pobocky" ADD COLUMN IF NOT EXISTS "ID_pokyn" bigint, ADD COLUMN IF NOT EXISTS "PEN_stav" integer, ADD COLUMN IF NOT EXISTS "PEN_podstav" integer;
CREATE SEQUENCE IF NOT EXISTS fioowner."prev_penez_pobocky_seq";
CREATE OR REPLACE FUNCTION fioowner.aron__get_prev_penez_pobocky("seskey" anycompatible DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL, "id_pobocka_fio" numeric DEFAULT NULL)
RETURNS TABLE ("ID_pokyn_nad" bigint, "ID_cenina" bigint, "ID_osoba_cp" bigint, "ID_osoba_penize" bigint, "ID_klient_cp" bigint, "ID_klient_penize" bigint, "PEN_stav" integer, "PEN_podstav" integer, "ID_pokyn" bigint, "smer" integer, "nazev_osoby_cp" varchar, "nazev_osoby_penize" varchar, "pobocka" varchar, "DAT_platny_od" date, "DAT_platny_do" date, "stav_popis" varchar, "podstav_popis" varchar, "DAT_podani" date, "AMO_objem" float8, "banka_ucet" varchar, "banka_kod" varchar, "v_symbol" varchar, "k_symbol" varchar, "s_symbol" varchar)
LANGUAGE sql AS $$
  SELECT t."ID_pokyn_nad", t."ID_cenina", t."ID_osoba_cp", t."ID_osoba_penize", t."ID_klient_cp", t."ID_klient_penize", t."PEN_stav", t."PEN_podstav", t."ID_pokyn", t."smer", t."nazev_osoby_cp", t."nazev_osoby_penize", t."pobocka", t."DAT_platny_od", t."DAT_platny_do", t."stav_popis", t."podstav_popis", t."DAT_podani", t."AMO_objem", t."banka_ucet", t."banka_kod", t."v_symbol", t."k_symbol", t."s_symbol"
    FROM fioowner."prev_penez_pobocky" t WHERE ($4 IS NULL OR t."ID_pobocka_fio" = $4) AND ($2 IS NULL OR t."DAT_platny_od" >= $2::date) AND ($3 IS NULL OR t."DAT_platny_od" < $3::date + 1);
$$;

-- aron_pobocka_parametry_view, aron_add_pobocka_parametry, aron_get_pobocka_parametry
CREATE TABLE IF NOT EXISTS fioowner."pobocka_data" (
  "ID_pobocka" bigint,
  "nazev" varchar,
  "parametr_nazev" varchar,
  "parametr_popis" varchar,
  "popis" varchar,
  "PEN_typ_parametr" integer,
  "ID_pobocka_fio" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."pobocka_data_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_pobocka_parametry_view("seskey" anycompatible DEFAULT NULL, "id_pobocka" numeric DEFAULT NULL)
RETURNS SETOF fioowner."pobocka_data"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."pobocka_data" t WHERE ($2 IS NULL OR t."ID_pobocka" = $2);
$$;
-- BranchParamsFrame: the value of a parameter of a branch is changed in its row, or added.
CREATE OR REPLACE FUNCTION fioowner.aron_add_pobocka_parametry("seskey" anycompatible DEFAULT NULL, "id_pobocka" numeric DEFAULT NULL, "pen_typ_parametr" numeric DEFAULT NULL, "popis" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."pobocka_data" t SET "popis" = $4 WHERE t."ID_pobocka" = $2 AND t."PEN_typ_parametr" = $3 RETURNING t.*)
  INSERT INTO fioowner."pobocka_data" ("ID_pobocka", "PEN_typ_parametr", "popis",
         "nazev", "parametr_nazev", "parametr_popis", "ID_pobocka_fio")
  SELECT $2, $3, $4, p."nazev", p."parametr_nazev", p."parametr_popis", p."ID_pobocka_fio"
    FROM (SELECT NULL) x LEFT JOIN LATERAL (SELECT b."nazev", NULL::varchar AS "parametr_nazev", NULL::varchar AS "parametr_popis",
                                                   b."ID_pobocka_fio" FROM fioowner."pobocka_data" b
                                             WHERE b."ID_pobocka" = $2 LIMIT 1) p ON true
   WHERE NOT EXISTS (SELECT 1 FROM u);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_get_pobocka_parametry("seskey" anycompatible DEFAULT NULL, "id_pobocka_fio" numeric DEFAULT NULL)
RETURNS SETOF fioowner."pobocka_data"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."pobocka_data" t WHERE ($2 IS NULL OR t."ID_pobocka_fio" = $2);
$$;

-- aron_maklersky_denik
CREATE TABLE IF NOT EXISTS fioowner."maklersky_denik" (
  "nazev_osoby" varchar,
  "ID_operace" bigint,
  "DAT_den" date,
  "poznamka" varchar,
  "typ_objednavky" varchar,
  "sekce_1" varchar,
  "ulice" varchar,
  "mesto" varchar,
  "psc" varchar,
  "kod_zeme" varchar,
  "sekce_2" varchar,
  "osid" varchar,
  "sekce_3" varchar,
  "isin" varchar,
  "symbol" varchar,
  "nazev_cp" varchar,
  "AMO_mnozstvi" float8,
  "AMO_uspokojene_mnozstvi" float8,
  "sekce_4" varchar,
  "AMO_limit" float8,
  "AMO_realizovana_cena" float8,
  "mena" varchar,
  "sekce_5" varchar,
  "DAT_platny_od" date,
  "DAT_platny_do" date,
  "DAT_obchod" timestamp,
  "DAT_trh" timestamp,
  "DAT_vyporadani" date,
  "sekce_6" varchar,
  "DAT_zadani" timestamp,
  "S50_misto_zadani" varchar,
  "S50_zpusob" varchar,
  "sekce_7" varchar,
  "trh" varchar,
  "sekce_8" varchar,
  "S50_duvod_odmitnuti" varchar,
  "sekce_9" varchar,
  "USR_kdo" varchar,
  "sekce_10" varchar,
  "AMO_poplatek" float8,
  "DAT_od" date,
  "DAT_do" date
);
-- The diary also shows the order's direction and number (BrokerDiaryFrame).
ALTER TABLE fioowner."maklersky_denik" ADD COLUMN IF NOT EXISTS "smer" varchar, ADD COLUMN IF NOT EXISTS "ID_pokyn" bigint,
  ALTER COLUMN "DAT_obchod" TYPE timestamp, ALTER COLUMN "DAT_trh" TYPE timestamp, ALTER COLUMN "DAT_zadani" TYPE timestamp;
CREATE SEQUENCE IF NOT EXISTS fioowner."maklersky_denik_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_maklersky_denik("seskey" anycompatible DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL)
RETURNS TABLE ("nazev_osoby" varchar, "smer" varchar, "ID_pokyn" bigint, "ID_operace" bigint, "DAT_den" date, "poznamka" varchar, "typ_objednavky" varchar, "sekce_1" varchar, "ulice" varchar, "mesto" varchar, "psc" varchar, "kod_zeme" varchar, "sekce_2" varchar, "osid" varchar, "sekce_3" varchar, "isin" varchar, "symbol" varchar, "nazev_cp" varchar, "AMO_mnozstvi" float8, "AMO_uspokojene_mnozstvi" float8, "sekce_4" varchar, "AMO_limit" float8, "AMO_realizovana_cena" float8, "mena" varchar, "sekce_5" varchar, "DAT_platny_od" date, "DAT_platny_do" date, "DAT_obchod" timestamp, "DAT_trh" timestamp, "DAT_vyporadani" date, "sekce_6" varchar, "DAT_zadani" timestamp, "S50_misto_zadani" varchar, "S50_zpusob" varchar, "sekce_7" varchar, "trh" varchar, "sekce_8" varchar, "S50_duvod_odmitnuti" varchar, "sekce_9" varchar, "USR_kdo" varchar, "sekce_10" varchar, "AMO_poplatek" float8)
LANGUAGE sql AS $$
  SELECT t."nazev_osoby", t."smer", t."ID_pokyn", t."ID_operace", t."DAT_den", t."poznamka", t."typ_objednavky", t."sekce_1", t."ulice", t."mesto", t."psc", t."kod_zeme", t."sekce_2", t."osid", t."sekce_3", t."isin", t."symbol", t."nazev_cp", t."AMO_mnozstvi", t."AMO_uspokojene_mnozstvi", t."sekce_4", t."AMO_limit", t."AMO_realizovana_cena", t."mena", t."sekce_5", t."DAT_platny_od", t."DAT_platny_do", t."DAT_obchod", t."DAT_trh", t."DAT_vyporadani", t."sekce_6", t."DAT_zadani", t."S50_misto_zadani", t."S50_zpusob", t."sekce_7", t."trh", t."sekce_8", t."S50_duvod_odmitnuti", t."sekce_9", t."USR_kdo", t."sekce_10", t."AMO_poplatek"
    FROM fioowner."maklersky_denik" t WHERE ($2 IS NULL OR t."DAT_den" >= $2::date) AND ($3 IS NULL OR t."DAT_den" < $3::date + 1);
$$;

-- aron_denik2_cizi_ocp
CREATE TABLE IF NOT EXISTS fioowner."denik2_cizi_ocp" (
  "ID_pokyn" varchar,
  "ID_obchod" varchar,
  "cislo_pokynu" varchar,
  "obchod_interni_cislo" varchar,
  "zadavatel_ico_rc" varchar,
  "zadavatel_nazev_prijmeni" varchar,
  "zadavatel_jmeno" varchar,
  "zadavatel_ulice" varchar,
  "zadavatel_obec" varchar,
  "zadavatel_stat" varchar,
  "investor_ico_rc" varchar,
  "investor_nazev_prijmeni" varchar,
  "investor_jmeno" varchar,
  "investor_ulice" varchar,
  "investor_obec" varchar,
  "investor_stat" varchar,
  "protistrana_ico_rc" varchar,
  "protistrana_nazev_prijmeni" varchar,
  "protistrana_jmeno" varchar,
  "protistrana_ulice" varchar,
  "protistrana_obec" varchar,
  "protistrana_stat" varchar,
  "pokyn_isin" varchar,
  "pokyn_inv_instrument" varchar,
  "pokyn_trh_pozadovany" varchar,
  "pokyn_typ_" varchar,
  "pokyn_ucet" varchar,
  "pokyn_datum_prijeti" varchar,
  "pokyn_cas_prijeti" varchar,
  "pokyn_zpusob_prijeti" varchar,
  "pokyn_misto_prijeti" varchar,
  "pokyn_pocet_kusu" varchar,
  "pokyn_objem" varchar,
  "pokyn_cena" varchar,
  "pokyn_cena_jednotky" varchar,
  "pokyn_mena" varchar,
  "pokyn_cena_poznamka" varchar,
  "pokyn_smer" varchar,
  "pokyn_lhuta_od" varchar,
  "pokyn_lhuta" varchar,
  "pokyn_uplata_ocp" varchar,
  "pokyn_uplata_ocp_mena" varchar,
  "pokyn_stav" varchar,
  "pokyn_makler_1" varchar,
  "pokyn_makler_2" varchar,
  "pokyn_makler_3" varchar,
  "pokyn_makler_4" varchar,
  "obchod_trh_realizovany" varchar,
  "obchod_pocet_kusu" varchar,
  "obchod_cena" varchar,
  "obchod_mena" varchar,
  "obchod_mena_zdroj" varchar,
  "obchod_kurz" varchar,
  "obchod_datum_predani" varchar,
  "obchod_cas_predani" varchar,
  "obchod_datum_zobchodovani" varchar,
  "obchod_cas_zobchodovani" varchar,
  "obchod_sjednane_datum_vypor" varchar,
  "obchod_skut_datum_vyporadani" varchar,
  "obchod_uplata_treti_osoby" varchar,
  "obchod_uplata_treti_os_mena" varchar,
  "DAT_od" date,
  "DAT_do" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."denik2_cizi_ocp_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_denik2_cizi_ocp("seskey" anycompatible DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL)
RETURNS SETOF fioowner."denik2_cizi_ocp"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."denik2_cizi_ocp" t;
$$;

-- aron_dsa_pok_makl_vw_pric
CREATE TABLE IF NOT EXISTS fioowner."dsa_pok_makl_vw_pric" (
  "S50_externi_id" varchar,
  "ID_pokyn" bigint,
  "ID_pokyn_pricuznik" bigint,
  "nazev_stav" varchar,
  "nazev_podstav" varchar,
  "nazev_stav_neelektonicky" varchar,
  "AMO_mnozstvi" float8,
  "AMO_cena" float8,
  "AMO_objem" float8,
  "DAT_platny_od" date,
  "DAT_platny_do" date,
  "USR_kdo" varchar,
  "DAT_kdy" date,
  "ID_klient_cp" bigint,
  "ID_cenina" bigint,
  "DAT_od" date
);
ALTER TABLE fioowner."dsa_pok_makl_vw_pric" ADD COLUMN IF NOT EXISTS "smer" integer;
CREATE SEQUENCE IF NOT EXISTS fioowner."dsa_pok_makl_vw_pric_seq";
-- The brokers' orders entered since the date sent (BrokerInstructionsFrame), with the security's
-- ticker and the client's name.
CREATE OR REPLACE FUNCTION fioowner.aron_dsa_pok_makl_vw_pric("seskey" anycompatible DEFAULT NULL, "dat_od" timestamp DEFAULT NULL)
RETURNS TABLE ("smer" integer, "ticker" varchar, "ID_pokyn" bigint, "klient_name" varchar, "ID_pokyn_pricuznik" bigint, "nazev_stav" varchar, "nazev_podstav" varchar, "nazev_stav_neelektonicky" varchar, "AMO_mnozstvi" float8, "AMO_cena" float8, "AMO_objem" float8, "DAT_platny_od" date, "DAT_platny_do" date, "USR_kdo" varchar, "DAT_kdy" date, "S50_externi_id" varchar, "ID_klient_cp" bigint, "ID_cenina" bigint)
LANGUAGE sql AS $$
  SELECT t."smer", c.ticker::varchar, t."ID_pokyn", k.nazev_osoby::varchar, t."ID_pokyn_pricuznik", t."nazev_stav", t."nazev_podstav", t."nazev_stav_neelektonicky", t."AMO_mnozstvi", t."AMO_cena", t."AMO_objem", t."DAT_platny_od", t."DAT_platny_do", t."USR_kdo", t."DAT_kdy", t."S50_externi_id", t."ID_klient_cp", t."ID_cenina"
    FROM fioowner."dsa_pok_makl_vw_pric" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_cp" LEFT JOIN fioowner.cenina c ON c.id_cenina = t."ID_cenina"
   WHERE ($2 IS NULL OR t."DAT_kdy" >= $2::date)
   ORDER BY t."DAT_kdy", t."ID_pokyn";
$$;

-- aron_dsa_odeslat_neelekt
CREATE TABLE IF NOT EXISTS fioowner."dsa_odeslat_neelekt" (
  "ID_pokyn" bigint,
  "S50_externi_id" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."dsa_odeslat_neelekt_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_dsa_odeslat_neelekt("seskey" anycompatible DEFAULT NULL, "id_pokyn" numeric DEFAULT NULL, "s50_externi_id" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."dsa_odeslat_neelekt" t SET "S50_externi_id" = coalesce($3, t."S50_externi_id") WHERE t."ID_pokyn" = $2 RETURNING t.*)
  INSERT INTO fioowner."dsa_odeslat_neelekt" ("ID_pokyn", "S50_externi_id") SELECT $2, $3 WHERE NOT EXISTS (SELECT 1 FROM u);
  -- The order sent keeps the external id given (none: cleared) in the brokers' order list.
  UPDATE fioowner."dsa_pok_makl_vw_pric" t SET "S50_externi_id" = $3 WHERE t."ID_pokyn" = $2;
$$;

-- aron_kalendar, aron_kalendar_detail, aron_kalendar_set
CREATE TABLE IF NOT EXISTS fioowner."kalendar" (
  "DIN_datum" integer,
  "FLG_pracovni_cr" integer,
  "FLG_pracovni_usa" integer,
  "FLG_pracovni_ger" integer,
  "FLG_pracovni_hu" integer,
  "FLG_pracovni_pl" integer,
  "FLG_bcpp" integer,
  "FLG_rms" integer,
  "FLG_scp" integer,
  "FLG_vip" integer,
  "FLG_crm" integer,
  "svatek" varchar,
  "FLG_target2" integer,
  "FLG_fd_obnova" integer,
  "DAT_datum" date,
  "INT_den_v_tydnu" integer,
  "FLG_univyc" integer,
  "FLG_pracovni_sk" integer,
  "typ" varchar,
  "nazev" varchar,
  "ID" bigint,
  "PEN_typ_dne" integer,
  "status" integer
);
-- typ names a detail's kind as CalendarDialog reads it ('2_vip', '3_crm').
ALTER TABLE fioowner."kalendar" ALTER COLUMN "typ" TYPE varchar;
CREATE SEQUENCE IF NOT EXISTS fioowner."kalendar_seq";
-- One row for each day of the month of the date sent; a day's stored row (typ empty: the other rows
-- are the details) gives its values, else the flags are 0.
CREATE OR REPLACE FUNCTION fioowner.aron_kalendar("seskey" anycompatible DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL)
RETURNS TABLE ("DIN_datum" integer, "FLG_pracovni_cr" integer, "FLG_pracovni_usa" integer, "FLG_pracovni_ger" integer, "FLG_pracovni_hu" integer,
  "FLG_pracovni_pl" integer, "FLG_bcpp" integer, "FLG_rms" integer, "FLG_scp" integer, "FLG_vip" integer, "FLG_crm" integer, "svatek" varchar,
  "FLG_target2" integer, "FLG_fd_obnova" integer, "DAT_datum" date, "INT_den_v_tydnu" integer, "FLG_univyc" integer, "FLG_pracovni_sk" integer)
LANGUAGE sql AS $$
  SELECT t."DIN_datum", coalesce(t."FLG_pracovni_cr", 0), coalesce(t."FLG_pracovni_usa", 0), coalesce(t."FLG_pracovni_ger", 0),
         coalesce(t."FLG_pracovni_hu", 0), coalesce(t."FLG_pracovni_pl", 0), coalesce(t."FLG_bcpp", 0), coalesce(t."FLG_rms", 0),
         coalesce(t."FLG_scp", 0), coalesce(t."FLG_vip", 0), coalesce(t."FLG_crm", 0), t."svatek", coalesce(t."FLG_target2", 0),
         coalesce(t."FLG_fd_obnova", 0), d::date, coalesce(t."INT_den_v_tydnu", extract(isodow FROM d)::integer),
         coalesce(t."FLG_univyc", 0), coalesce(t."FLG_pracovni_sk", 0)
    FROM generate_series(date_trunc('month', $2), date_trunc('month', $2) + interval '1 month' - interval '1 day', interval '1 day') d
    LEFT JOIN LATERAL (SELECT k.* FROM fioowner."kalendar" k WHERE k."DAT_datum" = d::date AND k."typ" IS NULL LIMIT 1) t ON true
   ORDER BY d;
$$;
-- The details (VIP and CRM events: typ, nazev, ID of the person) of the day sent.
CREATE OR REPLACE FUNCTION fioowner.aron_kalendar_detail("seskey" anycompatible DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL)
RETURNS SETOF fioowner."kalendar"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."kalendar" t WHERE t."typ" IS NOT NULL AND t."DAT_datum" = $2::date ORDER BY t."typ", t."ID";
$$;
-- Sets the flag of the day type sent (the numbers of CalendarEditFrame.getTypeDay) in the day's row.
CREATE OR REPLACE FUNCTION fioowner.aron_kalendar_set("seskey" anycompatible DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL, "pen_typ_dne" numeric DEFAULT NULL, "status" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."kalendar" ("DAT_datum")
  SELECT $2::date WHERE NOT EXISTS (SELECT 1 FROM fioowner."kalendar" k WHERE k."DAT_datum" = $2::date AND k."typ" IS NULL);
  UPDATE fioowner."kalendar" t SET "PEN_typ_dne" = $3, "status" = $4,
         "FLG_pracovni_cr" = CASE WHEN $3 = 0 THEN $4 ELSE t."FLG_pracovni_cr" END,
         "FLG_bcpp" = CASE WHEN $3 = 1 THEN $4 ELSE t."FLG_bcpp" END,
         "FLG_rms" = CASE WHEN $3 = 2 THEN $4 ELSE t."FLG_rms" END,
         "FLG_scp" = CASE WHEN $3 = 3 THEN $4 ELSE t."FLG_scp" END,
         "FLG_pracovni_usa" = CASE WHEN $3 = 4 THEN $4 ELSE t."FLG_pracovni_usa" END,
         "FLG_pracovni_ger" = CASE WHEN $3 = 5 THEN $4 ELSE t."FLG_pracovni_ger" END,
         "FLG_univyc" = CASE WHEN $3 = 6 THEN $4 ELSE t."FLG_univyc" END,
         "FLG_pracovni_pl" = CASE WHEN $3 = 7 THEN $4 ELSE t."FLG_pracovni_pl" END,
         "FLG_pracovni_hu" = CASE WHEN $3 = 8 THEN $4 ELSE t."FLG_pracovni_hu" END,
         "FLG_pracovni_sk" = CASE WHEN $3 = 9 THEN $4 ELSE t."FLG_pracovni_sk" END,
         "FLG_target2" = CASE WHEN $3 = 11 THEN $4 ELSE t."FLG_target2" END,
         "FLG_fd_obnova" = CASE WHEN $3 = 12 THEN $4 ELSE t."FLG_fd_obnova" END
   WHERE t."DAT_datum" = $2::date AND t."typ" IS NULL;
$$;

-- aron_view_pokladna_typ
CREATE TABLE IF NOT EXISTS fioowner."pokladna_typ" (
  "ID_pokladna" bigint,
  "mena_nazev" varchar,
  "ID_cenina" bigint,
  "popis" varchar,
  "AMO_zustatek" float8,
  "banka_ucet" varchar,
  "banka_kod" varchar,
  "PEN_pokladna_typ" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."pokladna_typ_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_view_pokladna_typ("seskey" anycompatible DEFAULT NULL, "pen_pokladna_typ" numeric DEFAULT NULL)
RETURNS SETOF fioowner."pokladna_typ"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."pokladna_typ" t WHERE ($2 IS NULL OR t."PEN_pokladna_typ" = $2);
$$;

-- aron_pokl_zustatek
CREATE TABLE IF NOT EXISTS fioowner."pokl_zustatek" (
  "AMO_zustatek" float8,
  "ID_pokladna" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."pokl_zustatek_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_pokl_zustatek("seskey" anycompatible DEFAULT NULL, "id_pokladna" numeric DEFAULT NULL)
RETURNS SETOF fioowner."pokl_zustatek"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."pokl_zustatek" t WHERE ($2 IS NULL OR t."ID_pokladna" = $2);
$$;

-- aron_pokl_pb
CREATE TABLE IF NOT EXISTS fioowner."pokl_pb" (
  "ID_operace" bigint,
  "ID_banka" bigint,
  "ID_pokladna" bigint,
  "AMO_objem" float8,
  "DAT_datum" date,
  "doklad" varchar,
  "popis" varchar,
  "var_symbol" varchar,
  "kon_symbol" varchar,
  "spec_symbol" varchar,
  "vlozil" varchar,
  "vlozil_ico" varchar,
  "vlozil_doklad" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."pokl_pb_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_pokl_pb("seskey" anycompatible DEFAULT NULL, "id_banka" numeric DEFAULT NULL, "id_pokladna" numeric DEFAULT NULL, "amo_objem" float8 DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL, "doklad" varchar DEFAULT NULL, "popis" varchar DEFAULT NULL, "var_symbol" varchar DEFAULT NULL, "kon_symbol" varchar DEFAULT NULL, "spec_symbol" varchar DEFAULT NULL, "vlozil" varchar DEFAULT NULL, "vlozil_ico" varchar DEFAULT NULL, "vlozil_doklad" varchar DEFAULT NULL)
RETURNS SETOF fioowner."pokl_pb"
LANGUAGE sql AS $$
  -- a transfer from the cash desk to the bank (CasseBankFrame reads ID_operace and then both balances)
  INSERT INTO fioowner."pokl_zustatek" ("AMO_zustatek", "ID_pokladna")
    SELECT 0, v.x FROM (VALUES ($3::bigint), ($2::bigint)) v(x)
     WHERE v.x IS NOT NULL AND NOT EXISTS (SELECT 1 FROM fioowner."pokl_zustatek" z WHERE z."ID_pokladna" = v.x);
  UPDATE fioowner."pokl_zustatek" z SET "AMO_zustatek" = coalesce(z."AMO_zustatek", 0) - $4 WHERE z."ID_pokladna" = $3;
  UPDATE fioowner."pokl_zustatek" z SET "AMO_zustatek" = coalesce(z."AMO_zustatek", 0) + $4 WHERE z."ID_pokladna" = $2;
  INSERT INTO fioowner."pokl_pb" AS t ("ID_operace", "ID_banka", "ID_pokladna", "AMO_objem", "DAT_datum", "doklad", "popis", "var_symbol", "kon_symbol", "spec_symbol", "vlozil", "vlozil_ico", "vlozil_doklad")
    VALUES (nextval('fioowner."pokl_pb_seq"'), $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13) RETURNING t.*;
$$;

-- aron_pokl_pohyby_ukaz
CREATE TABLE IF NOT EXISTS fioowner."pokl_pohyby" (
  "PEN_typ_pokladna" integer,
  "ID_operace" bigint,
  "ID_klient_ucet" bigint,
  "AMO_objem" float8,
  "USR_kdo" varchar,
  "DAT_kdy" date,
  "poznamka" varchar,
  "popis" varchar,
  "doklad" varchar,
  "typ" varchar,
  "DAT_datum" date,
  "ID_pokladna" bigint,
  "DAT_od" date,
  "DAT_do" date,
  "FLG_jen_salda" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."pokl_pohyby_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_pokl_pohyby_ukaz("seskey" anycompatible DEFAULT NULL, "id_pokladna" numeric DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL, "flg_jen_salda" numeric DEFAULT NULL)
RETURNS TABLE ("PEN_typ_pokladna" integer, "ID_operace" bigint, "ID_klient_ucet" bigint, "AMO_objem" float8, "USR_kdo" varchar, "DAT_kdy" date, "poznamka" varchar, "popis" varchar, "doklad" varchar, "typ" varchar, "DAT_datum" date)
LANGUAGE sql AS $$
  SELECT t."PEN_typ_pokladna", t."ID_operace", t."ID_klient_ucet", t."AMO_objem", t."USR_kdo", t."DAT_kdy", t."poznamka", coalesce(t."popis", k.popis::varchar), coalesce(t."doklad", k.doklad::varchar), t."typ", t."DAT_datum" FROM fioowner."pokl_pohyby" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" WHERE ($2 IS NULL OR t."ID_pokladna" = $2) AND ($3 IS NULL OR t."DAT_kdy" >= $3::date) AND ($4 IS NULL OR t."DAT_kdy" < $4::date + 1);
$$;

-- aron_pokl_list
CREATE TABLE IF NOT EXISTS fioowner."pokl" (
  "ID_pokladna" bigint,
  "mena" varchar,
  "typ" varchar,
  "nazev" varchar,
  "popis" varchar,
  "banka_ucet" varchar,
  "banka_kod" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."pokl_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_pokl_list("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."pokl"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."pokl" t;
$$;

-- aron_pokl_zustatek_datum
CREATE TABLE IF NOT EXISTS fioowner."pokl_zustatek_datum" (
  "zustatek" float8,
  "ID_pokladna" bigint,
  "DAT_datum" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."pokl_zustatek_datum_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_pokl_zustatek_datum("seskey" anycompatible DEFAULT NULL, "id_pokladna" numeric DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL)
RETURNS SETOF fioowner."pokl_zustatek_datum"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."pokl_zustatek_datum" t WHERE ($2 IS NULL OR t."ID_pokladna" = $2);
$$;

-- aron_ne_req_view, aron_ne_req_view_hist
CREATE TABLE IF NOT EXISTS fioowner."ne_req" (
  "ID_ne_req" bigint,
  "MessageID" bigint,
  "OriginId" varchar,
  "ServiceID" varchar,
  "TimeSt" date,
  "Timeout" date,
  "sluzba" varchar,
  "req_stav" varchar,
  "DAT_zalozeno" date,
  "USR_zalozil" varchar,
  "ID_ne_res" bigint,
  "DAT_od" date,
  "DAT_do" date,
  "ID_dokument" bigint,
  "ID_seq" bigint,
  "USR_kdo" varchar,
  "DAT_kdy" date,
  "udalost" varchar,
  "ID_hodnota" bigint,
  "S100_hodnota" varchar,
  "PEN_sluzba" integer,
  "PEN_req_stav" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ne_req_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_ne_req_view("seskey" anycompatible DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL, "pen_sluzba" numeric DEFAULT NULL, "pen_req_stav" numeric DEFAULT NULL, "messageid" numeric DEFAULT NULL)
RETURNS SETOF fioowner."ne_req"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."ne_req" t WHERE ($4 IS NULL OR t."PEN_sluzba" = $4) AND ($5 IS NULL OR t."PEN_req_stav" = $5) AND ($2 IS NULL OR t."DAT_zalozeno" >= $2::date) AND ($3 IS NULL OR t."DAT_zalozeno" < $3::date + 1)
     AND ($6 IS NULL OR t."MessageID" = $6);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_ne_req_view_hist("seskey" anycompatible DEFAULT NULL, "id_ne_req" numeric DEFAULT NULL)
RETURNS SETOF fioowner."ne_req"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."ne_req" t WHERE ($2 IS NULL OR t."ID_ne_req" = $2);
$$;

-- aron_ne_res_head_get
CREATE TABLE IF NOT EXISTS fioowner."ne_res_head" (
  "FUN_RES" varchar,
  "ID_ne_req" bigint,
  "ID_ne_res" bigint,
  "DAT_od" date,
  "DAT_do" date,
  "ID_dokument" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ne_res_head_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_ne_res_head_get("seskey" anycompatible DEFAULT NULL, "id_ne_res" numeric DEFAULT NULL)
RETURNS SETOF fioowner."ne_res_head"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."ne_res_head" t WHERE ($2 IS NULL OR t."ID_ne_res" = $2);
$$;

-- aron_ne_res_prep_view
CREATE TABLE IF NOT EXISTS fioowner."ne_res_prep" (
  "ID_ne_req" bigint,
  "ID_ne_res" bigint,
  "MessageID" bigint,
  "OriginId" varchar,
  "ServiceID" varchar,
  "ErrorCode" integer,
  "ErrorText" varchar,
  "TimeSt" date,
  "sluzba" varchar,
  "res_stav" varchar,
  "DAT_vytvoreno" date,
  "USR_vytvoril" varchar,
  "DAT_od" date,
  "DAT_do" date,
  "ID_dokument" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ne_res_prep_seq";

-- aron_ne_res_view, aron_ne_res_schvalit, aron_ne_res_storno
CREATE TABLE IF NOT EXISTS fioowner."ne_res" (
  "ID_ne_req" bigint,
  "ID_ne_res" bigint,
  "MessageID" bigint,
  "OriginId" varchar,
  "ServiceID" varchar,
  "ErrorCode" integer,
  "ErrorText" varchar,
  "TimeSt" date,
  "sluzba" varchar,
  "res_stav" varchar,
  "DAT_vytvoreno" date,
  "USR_vytvoril" varchar,
  "DAT_od" date,
  "DAT_do" date,
  "ID_dokument" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ne_res_seq";
-- CdcpNeFrame: the answers prepared to the requests wait for approval; an approved (schvalena)
-- or cancelled (stornovana) answer is no longer among them.
CREATE OR REPLACE FUNCTION fioowner.aron_ne_res_prep_view("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."ne_res"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."ne_res" t WHERE coalesce(t."res_stav", '') NOT IN ('schvalena', 'stornovana')
   ORDER BY t."ID_ne_res";
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_ne_res_view("seskey" anycompatible DEFAULT NULL, "id_ne_req" numeric DEFAULT NULL)
RETURNS SETOF fioowner."ne_res"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."ne_res" t WHERE ($2 IS NULL OR t."ID_ne_req" = $2);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_ne_res_schvalit("seskey" anycompatible DEFAULT NULL, "id_ne_res" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner."ne_res" t SET "res_stav" = 'schvalena' WHERE t."ID_ne_res" = $2;
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_ne_res_storno("seskey" anycompatible DEFAULT NULL, "id_ne_res" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner."ne_res" t SET "res_stav" = 'stornovana' WHERE t."ID_ne_res" = $2;
$$;

-- aron_ne_response_ad_hoc
CREATE TABLE IF NOT EXISTS fioowner."ne_response_ad_hoc" (
  "ID_ne_req" bigint,
  "ID_dokument" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ne_response_ad_hoc_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_ne_response_ad_hoc("seskey" anycompatible DEFAULT NULL, "id_ne_req" numeric DEFAULT NULL, "id_dokument" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."ne_response_ad_hoc" AS t ("ID_ne_req", "ID_dokument") VALUES ($2, $3);
$$;

-- aron_ne_req_view_det
CREATE TABLE IF NOT EXISTS fioowner."ne_req_view_det" (
  "ID_ne_res" bigint,
  "DAT_od" date,
  "DAT_do" date,
  "ID_dokument" bigint,
  "ID_ne_req" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ne_req_view_det_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_ne_req_view_det("seskey" anycompatible DEFAULT NULL, "id_ne_req" numeric DEFAULT NULL)
RETURNS SETOF fioowner."ne_req_view_det"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."ne_req_view_det" t WHERE ($2 IS NULL OR t."ID_ne_req" = $2);
$$;

-- aron_ne_res_x5_ems_del, aron_ne_res_x5_ems_upd
CREATE TABLE IF NOT EXISTS fioowner."ne_res_x5_ems" (
  "ID_ne_res_x5_ems" bigint,
  "QCZP" numeric,
  "QCAK" numeric,
  "QVZP" numeric,
  "QVAK" numeric,
  "QBZP" numeric,
  "QBAK" numeric
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ne_res_x5_ems_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_ne_res_x5_ems_del("seskey" anycompatible DEFAULT NULL, "id_ne_res_x5_ems" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner."ne_res_x5_ems" t WHERE t."ID_ne_res_x5_ems" = $2;
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_ne_res_x5_ems_upd("seskey" anycompatible DEFAULT NULL, "id_ne_res_x5_ems" numeric DEFAULT NULL, "qczp" numeric DEFAULT NULL, "qcak" numeric DEFAULT NULL, "qvzp" numeric DEFAULT NULL, "qvak" numeric DEFAULT NULL, "qbzp" numeric DEFAULT NULL, "qbak" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."ne_res_x5_ems" t SET "QCZP" = coalesce($3, t."QCZP"), "QCAK" = coalesce($4, t."QCAK"), "QVZP" = coalesce($5, t."QVZP"), "QVAK" = coalesce($6, t."QVAK"), "QBZP" = coalesce($7, t."QBZP"), "QBAK" = coalesce($8, t."QBAK") WHERE t."ID_ne_res_x5_ems" = $2 RETURNING t.*)
  INSERT INTO fioowner."ne_res_x5_ems" ("ID_ne_res_x5_ems", "QCZP", "QCAK", "QVZP", "QVAK", "QBZP", "QBAK") SELECT $2, $3, $4, $5, $6, $7, $8 WHERE NOT EXISTS (SELECT 1 FROM u);
$$;

-- aron_changes
CREATE TABLE IF NOT EXISTS fioowner."changes" (
  "req_id" bigint,
  "tr_id" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."changes_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_changes()
RETURNS SETOF fioowner."changes"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."changes" t;
$$;

-- aron_view_changelog
CREATE TABLE IF NOT EXISTS fioowner."changelog" (
  "req_id" bigint,
  "tr_id" bigint,
  "DAT_kdy" date,
  "USR_kdo" varchar,
  "problem" varchar,
  "user_id" bigint,
  "description" varchar,
  "DAT_od" date,
  "DAT_do" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."changelog_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_view_changelog("seskey" anycompatible DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL)
RETURNS SETOF fioowner."changelog"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."changelog" t WHERE ($2 IS NULL OR t."DAT_kdy" >= $2::date) AND ($3 IS NULL OR t."DAT_kdy" < $3::date + 1);
$$;

-- check_client_payments__suma
CREATE TABLE IF NOT EXISTS fioowner."client_payments_suma" (
  "UID_cenina" bigint,
  "UID_klient" bigint,
  "nazev_osoby" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."client_payments_suma_seq";
CREATE OR REPLACE FUNCTION fioowner.check_client_payments__suma()
RETURNS SETOF fioowner."client_payments_suma"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."client_payments_suma" t;
$$;

-- ardz_platby_ext_bankam_sum
CREATE TABLE IF NOT EXISTS fioowner."platby_ext_bankam" (
  "odeslane_nepotvrzene_prikazy" numeric,
  "neodeslane_odchozi_platby" float8,
  "aktualni_stav_uctu" float8,
  "rozdil" float8,
  "UID_cenina" bigint,
  "UID_klient" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."platby_ext_bankam_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_platby_ext_bankam_sum("seskey" anycompatible DEFAULT NULL, "uid_cenina" numeric DEFAULT NULL, "uid_klient" numeric DEFAULT NULL)
RETURNS SETOF fioowner."platby_ext_bankam"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."platby_ext_bankam" t WHERE ($2 IS NULL OR t."UID_cenina" = $2) AND ($3 IS NULL OR t."UID_klient" = $3);
$$;

-- check_client_payments__neodeslane
CREATE TABLE IF NOT EXISTS fioowner."client_payments_neodeslane" (
  "UID_cenina" bigint,
  "UID_klient" bigint,
  "nazev_osoby" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."client_payments_neodeslane_seq";
CREATE OR REPLACE FUNCTION fioowner.check_client_payments__neodeslane()
RETURNS SETOF fioowner."client_payments_neodeslane"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."client_payments_neodeslane" t;
$$;

-- ardz_neodes_odch_pl_view
CREATE TABLE IF NOT EXISTS fioowner."neodes_odch_pl" (
  "SID_pohyb" varchar,
  "SID_zprava_pokyn" varchar,
  "nazev_konta" varchar,
  "DAT_zuctovani" date,
  "AMO_objem" float8,
  "UID_cenina" bigint,
  "UID_klient" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."neodes_odch_pl_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_neodes_odch_pl_view("seskey" anycompatible DEFAULT NULL, "uid_cenina" numeric DEFAULT NULL, "uid_klient" numeric DEFAULT NULL)
RETURNS SETOF fioowner."neodes_odch_pl"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."neodes_odch_pl" t WHERE ($2 IS NULL OR t."UID_cenina" = $2) AND ($3 IS NULL OR t."UID_klient" = $3);
$$;

-- check_client_payments__odesnepo
CREATE TABLE IF NOT EXISTS fioowner."client_payments_odesnepo" (
  "UID_cenina" bigint,
  "UID_klient" bigint,
  "nazev_osoby" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."client_payments_odesnepo_seq";
CREATE OR REPLACE FUNCTION fioowner.check_client_payments__odesnepo()
RETURNS SETOF fioowner."client_payments_odesnepo"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."client_payments_odesnepo" t;
$$;

-- ardz_odesl_nepotvrz_pl_view
CREATE TABLE IF NOT EXISTS fioowner."odesl_nepotvrz_pl" (
  "SID_pohyb" varchar,
  "SID_zprava_pokyn" varchar,
  "nazev_konta" varchar,
  "DAT_zuctovani" date,
  "AMO_objem" float8,
  "UID_cenina" bigint,
  "UID_klient" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."odesl_nepotvrz_pl_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_odesl_nepotvrz_pl_view("seskey" anycompatible DEFAULT NULL, "uid_cenina" numeric DEFAULT NULL, "uid_klient" numeric DEFAULT NULL)
RETURNS SETOF fioowner."odesl_nepotvrz_pl"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."odesl_nepotvrz_pl" t WHERE ($2 IS NULL OR t."UID_cenina" = $2) AND ($3 IS NULL OR t."UID_klient" = $3);
$$;

-- ardz_cl_klient_ext_banky
CREATE TABLE IF NOT EXISTS fioowner."cl_klient_ext_banky" (
  "UID_klient" bigint,
  "nazev_osoby" varchar,
  "UID_cenina" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cl_klient_ext_banky_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_cl_klient_ext_banky("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."cl_klient_ext_banky"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."cl_klient_ext_banky" t;
$$;

-- aron_get_s_pen_pob_kl
CREATE TABLE IF NOT EXISTS fioowner."s_pen_pob_kl" (
  "nazev" varchar,
  "mena" varchar,
  "na_ucte_od" float8,
  "na_ucte_kam" float8,
  "na_ceste_od" float8,
  "na_ceste_kam" float8,
  "celkem_od" float8,
  "celkem_kam" float8,
  "nakupni_pokyny_od" float8,
  "nakupni_pokyny_kam" float8,
  "prodejni_pokyny_od" float8,
  "prodejni_pokyny_kam" float8
);
-- A client account's money in one currency: on the account, on the way, in total, and held by buy
-- and sell orders (ClientBalance).
ALTER TABLE fioowner."s_pen_pob_kl" ADD COLUMN IF NOT EXISTS "klient_nazev" varchar, ADD COLUMN IF NOT EXISTS "ID_klient_ucet" bigint,
  ADD COLUMN IF NOT EXISTS "na_ucte" float8, ADD COLUMN IF NOT EXISTS "na_ceste" float8, ADD COLUMN IF NOT EXISTS "celkem" float8,
  ADD COLUMN IF NOT EXISTS "nakupni_pokyny" float8, ADD COLUMN IF NOT EXISTS "prodejni_pokyny" float8;
CREATE SEQUENCE IF NOT EXISTS fioowner."s_pen_pob_kl_seq";
-- The balances in the currency sent (none: all), each amount within its from/to range where sent.
CREATE OR REPLACE FUNCTION fioowner.aron_get_s_pen_pob_kl("seskey" anycompatible DEFAULT NULL, "mena" varchar DEFAULT NULL, "na_ucte_od" float8 DEFAULT NULL, "na_ucte_kam" float8 DEFAULT NULL, "na_ceste_od" float8 DEFAULT NULL, "na_ceste_kam" float8 DEFAULT NULL, "celkem_od" float8 DEFAULT NULL, "celkem_kam" float8 DEFAULT NULL, "nakupni_pokyny_od" float8 DEFAULT NULL, "nakupni_pokyny_kam" float8 DEFAULT NULL, "prodejni_pokyny_od" float8 DEFAULT NULL, "prodejni_pokyny_kam" float8 DEFAULT NULL)
RETURNS TABLE ("klient_nazev" varchar, "ID_klient_ucet" bigint, "mena" varchar, "na_ucte" float8, "na_ceste" float8, "celkem" float8, "nakupni_pokyny" float8, "prodejni_pokyny" float8)
LANGUAGE sql AS $$
  SELECT coalesce(t."klient_nazev", k.nazev_osoby::varchar), t."ID_klient_ucet", t."mena", t."na_ucte", t."na_ceste", t."celkem", t."nakupni_pokyny", t."prodejni_pokyny"
    FROM fioowner."s_pen_pob_kl" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet"
   WHERE (coalesce($2, '') = '' OR t."mena" = $2)
     AND ($3 IS NULL OR t."na_ucte" >= $3) AND ($4 IS NULL OR t."na_ucte" <= $4)
     AND ($5 IS NULL OR t."na_ceste" >= $5) AND ($6 IS NULL OR t."na_ceste" <= $6)
     AND ($7 IS NULL OR t."celkem" >= $7) AND ($8 IS NULL OR t."celkem" <= $8)
     AND ($9 IS NULL OR t."nakupni_pokyny" >= $9) AND ($10 IS NULL OR t."nakupni_pokyny" <= $10)
     AND ($11 IS NULL OR t."prodejni_pokyny" >= $11) AND ($12 IS NULL OR t."prodejni_pokyny" <= $12)
   ORDER BY 1, 3;
$$;

-- aron_klient_kontrola_del, aron_klient_kontrola_add, aron_klient_kontrola_check, aron_klient_kontrola_get
CREATE TABLE IF NOT EXISTS fioowner."klient_kontrola" (
  "udaj" varchar,
  "ID_osoba" bigint,
  "S50_nazev_osoby" varchar,
  "DAT_kontrola" date,
  "ID_klient_smlouva" bigint,
  "DAT_platny_od" date,
  "DAT_platny_do" date,
  "INT_count" bigint,
  "S100_search_string" varchar,
  "PEN_search_type" integer,
  "S50_poznamka" varchar,
  "DAT_check_min" date,
  "FLAG_nalezene" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."klient_kontrola_seq";
-- ClientCheckFrame: each user has a list of entries to look for (ID_osoba empty), sent one by one
-- (add); deleting with no entry given empties the user's list. The check of an entry looks for the
-- persons by OSID (type 1, digits only), by "surname name" (2) or "name surname" (3), dates the
-- entry with the number found and keeps a row for each person found; the result (get) is the
-- user's rows found (FLAG_nalezene 1) or not found (0), checked on DAT_check_min or later.
ALTER TABLE fioowner."klient_kontrola" ADD COLUMN IF NOT EXISTS "USR_kdo" varchar NOT NULL DEFAULT session_user;
CREATE OR REPLACE FUNCTION fioowner.aron_klient_kontrola_del("seskey" anycompatible DEFAULT NULL, "s100_search_string" varchar DEFAULT NULL, "pen_search_type" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner."klient_kontrola" t WHERE t."USR_kdo" = session_user
     AND ($2 IS NULL OR t."S100_search_string" = $2) AND ($3 IS NULL OR t."PEN_search_type" = $3);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_klient_kontrola_add("seskey" anycompatible DEFAULT NULL, "s100_search_string" varchar DEFAULT NULL, "pen_search_type" numeric DEFAULT NULL, "s50_poznamka" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."klient_kontrola" AS t ("S100_search_string", "PEN_search_type", "S50_poznamka", "udaj") VALUES ($2, $3, $4, $2);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_klient_kontrola_check("seskey" anycompatible DEFAULT NULL, "s100_search_string" varchar DEFAULT NULL, "pen_search_type" numeric DEFAULT NULL)
RETURNS void
LANGUAGE plpgsql AS $$
DECLARE
  found_ids bigint[];
BEGIN
  DELETE FROM fioowner."klient_kontrola" t WHERE t."USR_kdo" = session_user AND t."S100_search_string" = $2
     AND t."PEN_search_type" = $3 AND t."ID_osoba" IS NOT NULL;
  SELECT coalesce(array_agg(o.id_osoba), '{}') INTO found_ids FROM fioowner.osoba o
   WHERE CASE $3::integer WHEN 1 THEN regexp_replace(coalesce(o.osid, ''), '[^0-9]', '', 'g') = $2
                          WHEN 2 THEN lower(coalesce(o.prijmeni, '') || ' ' || coalesce(o.jmeno, '')) = lower($2)
                          WHEN 3 THEN lower(coalesce(o.jmeno, '') || ' ' || coalesce(o.prijmeni, '')) = lower($2)
                          ELSE o.nazev_osoby ILIKE '%' || $2 || '%' END;
  UPDATE fioowner."klient_kontrola" t SET "DAT_kontrola" = current_date, "INT_count" = cardinality(found_ids)
   WHERE t."USR_kdo" = session_user AND t."S100_search_string" = $2 AND t."PEN_search_type" = $3;
  INSERT INTO fioowner."klient_kontrola" ("udaj", "S100_search_string", "PEN_search_type", "ID_osoba", "S50_nazev_osoby",
         "ID_klient_smlouva", "DAT_kontrola", "INT_count")
  SELECT $2, $2, $3, o.id_osoba, o.nazev_osoby,
         (SELECT min(u.id_klient_smlouva) FROM fioowner.klient_ucet u WHERE u.id_osoba = o.id_osoba),
         current_date, cardinality(found_ids)
    FROM fioowner.osoba o WHERE o.id_osoba = ANY (found_ids);
END $$;
CREATE OR REPLACE FUNCTION fioowner.aron_klient_kontrola_get("seskey" anycompatible DEFAULT NULL, "dat_check_min" timestamp DEFAULT NULL, "flag_nalezene" numeric DEFAULT NULL)
RETURNS SETOF fioowner."klient_kontrola"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."klient_kontrola" t
   WHERE t."USR_kdo" = session_user AND ($2 IS NULL OR t."DAT_kontrola" >= $2::date)
     AND CASE WHEN $3 IS NULL THEN true WHEN $3 = 1 THEN t."ID_osoba" IS NOT NULL
              ELSE t."ID_osoba" IS NULL AND coalesce(t."INT_count", 0) = 0 END
   ORDER BY t."S100_search_string", t."ID_osoba";
$$;

-- aron_scn_pozitivni_add, aron_scn_pozitivni_view
CREATE TABLE IF NOT EXISTS fioowner."scn_pozitivni" (
  "req_id" varchar,
  "nazev_osoby" varchar,
  "ID_scn_pozitivni" bigint,
  "PEN_evidence" integer,
  "ID_osoba" bigint,
  "DAT_verze" date,
  "USR_kdo" varchar,
  "USR_zalozil" varchar,
  "DAT_vznik" date,
  "instituce" varchar,
  "poznamka" varchar,
  "osid" varchar,
  "trvala_ulice" varchar,
  "trvala_mesto" varchar,
  "trvala_psc" varchar,
  "trvala_stat" varchar,
  "korepondencni_ulice" varchar,
  "korepondencni_mesto" varchar,
  "korepondencni_psc" varchar,
  "korepondencni_stat" varchar,
  "identifikace" varchar,
  "stav" varchar,
  "stav_popis" varchar,
  "evidence" varchar,
  "evidence_popis" varchar,
  "PEN_stav" integer,
  "PEN_stav_zpracovani" integer,
  "DAT_od" date,
  "DAT_do" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."scn_pozitivni_seq";
DROP TYPE IF EXISTS fioowner."r_aron_scn_pozitivni_view" CASCADE;
CREATE TYPE fioowner."r_aron_scn_pozitivni_view" AS ("req_id" varchar, "nazev_osoby" varchar, "ID_scn_pozitivni" bigint, "PEN_evidence" integer, "ID_osoba" bigint, "DAT_verze" date, "USR_kdo" varchar, "USR_zalozil" varchar, "DAT_vznik" date, "instituce" varchar, "poznamka" varchar, "osid" varchar, "trvala_ulice" varchar, "trvala_mesto" varchar, "trvala_psc" varchar, "trvala_stat" varchar, "korepondencni_ulice" varchar, "korepondencni_mesto" varchar, "korepondencni_psc" varchar, "korepondencni_stat" varchar, "identifikace" varchar, "stav" varchar, "stav_popis" varchar, "evidence" varchar, "evidence_popis" varchar, "PEN_stav" integer, "PEN_stav_zpracovani" integer);
CREATE OR REPLACE FUNCTION fioowner.aron_scn_pozitivni_view("seskey" anycompatible DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL, "osid" varchar DEFAULT NULL)
RETURNS SETOF fioowner."r_aron_scn_pozitivni_view"
LANGUAGE sql AS $$
  SELECT t."req_id", coalesce(t."nazev_osoby", o.nazev_osoby::varchar), t."ID_scn_pozitivni", t."PEN_evidence", t."ID_osoba", coalesce(t."DAT_verze", o.dat_verze::date), t."USR_kdo", t."USR_zalozil", t."DAT_vznik", t."instituce", coalesce(t."poznamka", o.poznamka::varchar), coalesce(t."osid", o.osid::varchar), t."trvala_ulice", t."trvala_mesto", t."trvala_psc", t."trvala_stat", t."korepondencni_ulice", t."korepondencni_mesto", t."korepondencni_psc", t."korepondencni_stat", t."identifikace", t."stav", t."stav_popis", t."evidence", t."evidence_popis", t."PEN_stav", t."PEN_stav_zpracovani" FROM fioowner."scn_pozitivni" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba" WHERE (coalesce($4, '') = '' OR coalesce(t."osid", o.osid::varchar) = $4) AND ($2 IS NULL OR t."DAT_verze" >= $2::date) AND ($3 IS NULL OR t."DAT_verze" < $3::date + 1);
$$;

-- aron_scn_pozitivni_zmen_stav
CREATE TABLE IF NOT EXISTS fioowner."scn_pozitivni_zmen_stav" (
  "ID_scn_pozitivni" bigint,
  "PEN_stav_zpracovani" integer,
  "poznamka" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."scn_pozitivni_zmen_stav_seq";

-- aron_konto_stav
CREATE TABLE IF NOT EXISTS fioowner."konto_stav" (
  "DAT_datum" date,
  "AMO_kredit" float8,
  "AMO_debet" float8,
  "AMO_saldo" float8,
  "ID_klient_ucet" bigint,
  "ID_cenina" bigint,
  "PEN_pytel" integer,
  "PEN_pen" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."konto_stav_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_konto_stav("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "id_cenina" numeric DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL, "pen_pytel" numeric DEFAULT NULL)
RETURNS TABLE ("DAT_datum" date, "AMO_kredit" float8, "AMO_debet" float8, "AMO_saldo" float8, "ID_klient_ucet" bigint, "ID_cenina" bigint, "PEN_pytel" integer)
LANGUAGE sql AS $$
  SELECT t."DAT_datum", t."AMO_kredit", t."AMO_debet", t."AMO_saldo", t."ID_klient_ucet", t."ID_cenina", t."PEN_pytel" FROM fioowner."konto_stav" t WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2) AND ($3 IS NULL OR t."ID_cenina" = $3) AND ($5 IS NULL OR t."PEN_pytel" = $5);
$$;

-- aron_poplatek_ukon
CREATE TABLE IF NOT EXISTS fioowner."poplatek_ukon" (
  "ID_cenina" bigint,
  "ID_klient" bigint,
  "ukon" integer,
  "tax" float8,
  "mena" bigint,
  "poznamka" varchar,
  "ID_klient_ucet" bigint,
  "PEN_ukon" integer,
  "AMO_objem_placeny" float8,
  "ID_mena" bigint,
  "S50_poznamka" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."poplatek_ukon_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_poplatek_ukon("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "pen_ukon" numeric DEFAULT NULL, "amo_objem_placeny" float8 DEFAULT NULL, "id_mena" numeric DEFAULT NULL, "s50_poznamka" varchar DEFAULT NULL)
RETURNS SETOF fioowner."poplatek_ukon"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."poplatek_ukon" t WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2) AND ($3 IS NULL OR t."PEN_ukon" = $3) AND ($5 IS NULL OR t."ID_mena" = $5) AND (coalesce($6, '') = '' OR t."S50_poznamka" = $6);
$$;

-- aron_dsa_klient_skupina_osob
CREATE TABLE IF NOT EXISTS fioowner."dsa_klient_skupina_osob" (
  "typ_uveru" varchar,
  "AMO_uverovy_ramec" float8,
  "AMO_pepoza" float8,
  "PRO_ruceni" float8,
  "ID_klient_ucet" bigint,
  "ID_klient_smlouva" bigint,
  "ID_cenina" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."dsa_klient_skupina_osob_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_dsa_klient_skupina_osob("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL)
RETURNS TABLE ("typ_uveru" varchar, "AMO_uverovy_ramec" float8, "AMO_pepoza" float8, "PRO_ruceni" float8, "ID_klient_ucet" bigint, "ID_klient_smlouva" bigint, "ID_cenina" bigint)
LANGUAGE sql AS $$
  SELECT t."typ_uveru", t."AMO_uverovy_ramec", t."AMO_pepoza", t."PRO_ruceni", t."ID_klient_ucet", coalesce(t."ID_klient_smlouva", k.id_klient_smlouva::bigint), t."ID_cenina" FROM fioowner."dsa_klient_skupina_osob" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2);
$$;

-- aron_pobocka_view_operace
CREATE TABLE IF NOT EXISTS fioowner."pobocka_view_operace" (
  "ID_klient_cp" bigint,
  "ID_operace" bigint,
  "isin" varchar,
  "nazev_cp" varchar,
  "AMO_mnozstvi" float8,
  "AMO_cena" float8,
  "AMO_objem" float8,
  "AMO_poplatek" float8,
  "AMO_objem_celkem" float8,
  "mena" varchar,
  "DAT_obchod" timestamp,
  "DAT_trh" timestamp,
  "DAT_vyporadani" date,
  "trh" varchar,
  "PEN_stav" integer,
  "stav" varchar,
  "poznamka" varchar,
  "dalsi_info" varchar,
  "smer_text" varchar,
  "ID_cenina" bigint,
  "ID_mena" bigint,
  "PEN_pen" integer,
  "ID_pobocka_fio" bigint,
  "DAT_od" date,
  "DAT_do" date,
  "PEN_trh" integer
);
ALTER TABLE fioowner."pobocka_view_operace" ADD COLUMN IF NOT EXISTS "ID_pokyn" bigint, ADD COLUMN IF NOT EXISTS "smer" integer,
  ALTER COLUMN "DAT_obchod" TYPE timestamp, ALTER COLUMN "DAT_trh" TYPE timestamp;
CREATE SEQUENCE IF NOT EXISTS fioowner."pobocka_view_operace_seq";
-- An operation of a branch's client (ClientOperationFrame), with its order, direction, the
-- client's name and the security's symbol (the frame sends currency 0 for its empty row: any).
CREATE OR REPLACE FUNCTION fioowner.aron_pobocka_view_operace("seskey" anycompatible DEFAULT NULL, "id_pobocka_fio" numeric DEFAULT NULL, "id_mena" numeric DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL, "id_cenina" numeric DEFAULT NULL, "pen_trh" numeric DEFAULT NULL)
RETURNS TABLE ("ID_pokyn" bigint, "smer" integer, "nazev_osoby" varchar, "symbol" varchar, "ID_klient_cp" bigint, "ID_operace" bigint, "isin" varchar, "nazev_cp" varchar, "AMO_mnozstvi" float8, "AMO_cena" float8, "AMO_objem" float8, "AMO_poplatek" float8, "AMO_objem_celkem" float8, "mena" varchar, "DAT_obchod" timestamp, "DAT_trh" timestamp, "DAT_vyporadani" date, "trh" varchar, "PEN_stav" integer, "stav" varchar, "poznamka" varchar, "dalsi_info" varchar, "smer_text" varchar, "ID_cenina" bigint, "ID_mena" bigint)
LANGUAGE sql AS $$
  SELECT t."ID_pokyn", t."smer", k.nazev_osoby::varchar, c.ticker::varchar, t."ID_klient_cp", t."ID_operace", coalesce(t."isin", c.isin::varchar), coalesce(t."nazev_cp", c.nazev::varchar), t."AMO_mnozstvi", t."AMO_cena", t."AMO_objem", t."AMO_poplatek", t."AMO_objem_celkem", t."mena", t."DAT_obchod", t."DAT_trh", t."DAT_vyporadani", t."trh", t."PEN_stav", t."stav", t."poznamka", t."dalsi_info", t."smer_text", t."ID_cenina", t."ID_mena"
    FROM fioowner."pobocka_view_operace" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_cp" LEFT JOIN fioowner.cenina c ON c.id_cenina = t."ID_cenina" WHERE ($2 IS NULL OR t."ID_pobocka_fio" = $2) AND (coalesce($3, 0) = 0 OR t."ID_mena" = $3) AND ($6 IS NULL OR t."ID_cenina" = $6) AND ($7 IS NULL OR t."PEN_trh" = $7) AND ($4 IS NULL OR t."DAT_obchod" >= $4::date) AND ($5 IS NULL OR t."DAT_obchod" < $5::date + 1);
$$;

-- aron_suma_cp_pobocky_kl
CREATE TABLE IF NOT EXISTS fioowner."suma_cp_pobocky_kl" (
  "nazev" varchar,
  "Blokovano" float8,
  "ID_klient_ucet" bigint,
  "ID_cenina" bigint,
  "symbol" varchar,
  "blokovano_od" float8,
  "blokovano_kam" float8,
  "vpokynech_od" float8,
  "vpokynech_kam" float8
);
ALTER TABLE fioowner."suma_cp_pobocky_kl" ADD COLUMN IF NOT EXISTS "V pokynech" float8;
CREATE SEQUENCE IF NOT EXISTS fioowner."suma_cp_pobocky_kl_seq";
DROP TYPE IF EXISTS fioowner."r_aron_suma_cp_pobocky_kl" CASCADE;
-- A client's holding of a security (ClientPortfolioFrame): the client, the security's symbol and
-- name, the amounts blocked and held by orders, narrowed by the symbol, name and ranges sent.
CREATE OR REPLACE FUNCTION fioowner.aron_suma_cp_pobocky_kl("seskey" anycompatible DEFAULT NULL, "symbol" varchar DEFAULT NULL, "nazev" varchar DEFAULT NULL, "blokovano_od" float8 DEFAULT NULL, "blokovano_kam" float8 DEFAULT NULL, "vpokynech_od" float8 DEFAULT NULL, "vpokynech_kam" float8 DEFAULT NULL)
RETURNS TABLE ("nazev_osoby" varchar, "symbol" varchar, "nazev" varchar, "Blokovano" float8, "V pokynech" float8, "ID_klient_ucet" bigint, "ID_cenina" bigint)
LANGUAGE sql AS $$
  SELECT k.nazev_osoby::varchar, coalesce(t."symbol", c.ticker::varchar), coalesce(t."nazev", c.nazev::varchar, k.nazev::varchar), t."Blokovano", t."V pokynech", t."ID_klient_ucet", t."ID_cenina"
    FROM fioowner."suma_cp_pobocky_kl" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" LEFT JOIN fioowner.cenina c ON c.id_cenina = t."ID_cenina"
   WHERE (coalesce($2, '') = '' OR coalesce(t."symbol", c.ticker) = $2) AND (coalesce($3, '') = '' OR t."nazev" = $3)
     AND ($4 IS NULL OR t."Blokovano" >= $4) AND ($5 IS NULL OR t."Blokovano" <= $5)
     AND ($6 IS NULL OR t."V pokynech" >= $6) AND ($7 IS NULL OR t."V pokynech" <= $7);
$$;

-- aron_streamer_view, aron_streamer_del
CREATE TABLE IF NOT EXISTS fioowner."streamer" (
  "ID_klient_ucet" bigint,
  "osid" varchar,
  "FLG_zpracovano" varchar,
  "popis" varchar,
  "prijmeni" varchar,
  "jmeno" varchar,
  "titul_pred" varchar,
  "titul_za" varchar,
  "DAT_verze" date,
  "poznamka_osoba" varchar,
  "poznamka_smlouva" varchar,
  "poznamka_ucet" varchar,
  "doklad_poznamky" varchar,
  "tel_cislo" varchar,
  "pocet_smluv" varchar,
  "doklad" varchar,
  "DAT_doklad_platnost_do" date,
  "FLG_spad_debet" varchar,
  "FLG_stary_debet" varchar,
  "FLG_mena_debet" varchar,
  "FLG_usa_margin" varchar,
  "account_long" varchar,
  "account_short" varchar,
  "nazev_uctu" varchar,
  "Depot_No" varchar,
  "priznak" varchar,
  "strateg" varchar,
  "cislo_ou" varchar,
  "nazev" varchar,
  "scp_univyc" varchar,
  "scp_ico" varchar,
  "scp" varchar,
  "rms" varchar,
  "heslo" varchar,
  "www_user" varchar,
  "nazev_pobocky" varchar,
  "PEN_osid" integer,
  "ID_default_mena" bigint,
  "PEN_typ_osoby" integer,
  "ID_osoba" bigint,
  "ID_pobocka_fio" bigint,
  "PEN_typ_dokladu" integer,
  "PEN_doklad_stat" integer,
  "ID_nts_klient_short" bigint,
  "ID_nts_klient_long" bigint,
  "PEN_ucet_stav" integer,
  "ID_klient_smlouva" bigint,
  "ID_crm" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."streamer_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_streamer_view("seskey" anycompatible DEFAULT NULL)
RETURNS TABLE ("nazev_osoby" varchar, "ID_klient_ucet" bigint, "osid" varchar, "FLG_zpracovano" integer, "popis" varchar, "prijmeni" varchar, "jmeno" varchar, "titul_pred" varchar, "titul_za" varchar, "DAT_verze" date, "poznamka_osoba" varchar, "poznamka_smlouva" varchar, "poznamka_ucet" varchar, "doklad_poznamky" varchar, "tel_cislo" varchar, "pocet_smluv" varchar, "doklad" varchar, "DAT_doklad_platnost_do" date, "FLG_spad_debet" varchar, "FLG_stary_debet" varchar, "FLG_mena_debet" varchar, "FLG_usa_margin" varchar, "account_long" varchar, "account_short" varchar, "nazev_uctu" varchar, "Depot_No" varchar, "priznak" varchar, "strateg" varchar, "cislo_ou" varchar, "nazev" varchar, "scp_univyc" varchar, "scp_ico" varchar, "scp" varchar, "rms" varchar, "heslo" varchar, "www_user" varchar, "nazev_pobocky" varchar, "PEN_osid" integer, "ID_default_mena" bigint, "PEN_typ_osoby" integer, "ID_osoba" bigint, "ID_pobocka_fio" bigint, "PEN_typ_dokladu" integer, "PEN_doklad_stat" integer, "ID_nts_klient_short" bigint, "ID_nts_klient_long" bigint, "PEN_ucet_stav" integer, "ID_klient_smlouva" bigint, "ID_crm" bigint)
LANGUAGE sql AS $$
  SELECT k.nazev_osoby::varchar, t."ID_klient_ucet", coalesce(t."osid", k.osid::varchar), coalesce(t."FLG_zpracovano"::integer, k.flg_zpracovano::integer), coalesce(t."popis", k.popis::varchar), coalesce(t."prijmeni", k.prijmeni::varchar), coalesce(t."jmeno", k.jmeno::varchar), coalesce(t."titul_pred", k.titul_pred::varchar), coalesce(t."titul_za", k.titul_za::varchar), coalesce(t."DAT_verze", k.dat_verze::date), coalesce(t."poznamka_osoba", k.poznamka_osoba::varchar), coalesce(t."poznamka_smlouva", k.poznamka_smlouva::varchar), coalesce(t."poznamka_ucet", k.poznamka_ucet::varchar), coalesce(t."doklad_poznamky", k.doklad_poznamky::varchar), coalesce(t."tel_cislo", k.tel_cislo::varchar), t."pocet_smluv", coalesce(t."doklad", k.doklad::varchar), coalesce(t."DAT_doklad_platnost_do", k.dat_doklad_platnost_do::date), t."FLG_spad_debet", t."FLG_stary_debet", t."FLG_mena_debet", t."FLG_usa_margin", coalesce(t."account_long", k.account_long::varchar), coalesce(t."account_short", k.account_short::varchar), coalesce(t."nazev_uctu", k.nazev_uctu::varchar), coalesce(t."Depot_No", k.depot_no::varchar), t."priznak", coalesce(t."strateg", k.strateg::varchar), coalesce(t."cislo_ou", k.cislo_ou::varchar), coalesce(t."nazev", k.nazev::varchar), coalesce(t."scp_univyc", k.scp_univyc::varchar), coalesce(t."scp_ico", k.scp_ico::varchar), coalesce(t."scp", k.scp::varchar), coalesce(t."rms", k.rms::varchar), coalesce(t."heslo", k.heslo::varchar), coalesce(t."www_user", k.www_user::varchar), coalesce(t."nazev_pobocky", k.nazev_pobocky::varchar), coalesce(t."PEN_osid", k.pen_osid::integer), coalesce(t."ID_default_mena", k.id_default_mena::bigint), coalesce(t."PEN_typ_osoby", k.pen_typ_osoby::integer), coalesce(t."ID_osoba", k.id_osoba::bigint), coalesce(t."ID_pobocka_fio", k.id_pobocka_fio::bigint), coalesce(t."PEN_typ_dokladu", k.pen_typ_dokladu::integer), coalesce(t."PEN_doklad_stat", k.pen_doklad_stat::integer), coalesce(t."ID_nts_klient_short", k.id_nts_klient_short::bigint), coalesce(t."ID_nts_klient_long", k.id_nts_klient_long::bigint), coalesce(t."PEN_ucet_stav", k.pen_ucet_stav::integer), coalesce(t."ID_klient_smlouva", k.id_klient_smlouva::bigint), coalesce(t."ID_crm", k.id_crm::bigint) FROM fioowner."streamer" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet";
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_streamer_del("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner."streamer" t WHERE t."ID_klient_ucet" = $2;
$$;

-- aron_fpor_poplatek
CREATE TABLE IF NOT EXISTS fioowner."fpor_poplatek" (
  "popis_pen" varchar,
  "ID_cenina" bigint,
  "ID_klient_ucet" bigint,
  "DAT_datum" date,
  "AMO_poplatek" float8,
  "ID_mena" bigint,
  "poznamka" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."fpor_poplatek_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_fpor_poplatek("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL, "amo_poplatek" float8 DEFAULT NULL, "id_mena" numeric DEFAULT NULL, "poznamka" varchar DEFAULT NULL)
RETURNS SETOF fioowner."fpor_poplatek"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."fpor_poplatek" t WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2) AND ($5 IS NULL OR t."ID_mena" = $5) AND (coalesce($6, '') = '' OR t."poznamka" = $6);
$$;

-- aron_bs_um_poplatek
CREATE TABLE IF NOT EXISTS fioowner."bs_um_poplatek" (
  "popis_pen" varchar,
  "ID_cenina" bigint,
  "ID_klient_ucet" bigint,
  "DAT_datum" date,
  "AMO_poplatek" float8,
  "ID_mena" bigint,
  "poznamka" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."bs_um_poplatek_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_bs_um_poplatek("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL, "amo_poplatek" float8 DEFAULT NULL, "id_mena" numeric DEFAULT NULL, "poznamka" varchar DEFAULT NULL)
RETURNS SETOF fioowner."bs_um_poplatek"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."bs_um_poplatek" t WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2) AND ($5 IS NULL OR t."ID_mena" = $5) AND (coalesce($6, '') = '' OR t."poznamka" = $6);
$$;

-- aron_baf_poplatek
CREATE TABLE IF NOT EXISTS fioowner."baf_poplatek" (
  "popis_pen" varchar,
  "ID_cenina" bigint,
  "ID_klient_ucet" bigint,
  "DAT_datum" date,
  "AMO_poplatek" float8,
  "ID_mena" bigint,
  "poznamka" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."baf_poplatek_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_baf_poplatek("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL, "amo_poplatek" float8 DEFAULT NULL, "id_mena" numeric DEFAULT NULL, "poznamka" varchar DEFAULT NULL)
RETURNS SETOF fioowner."baf_poplatek"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."baf_poplatek" t WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2) AND ($5 IS NULL OR t."ID_mena" = $5) AND (coalesce($6, '') = '' OR t."poznamka" = $6);
$$;

-- aron_cus_poplatek
CREATE TABLE IF NOT EXISTS fioowner."cus_poplatek" (
  "popis_pen" varchar,
  "ID_pokyn" bigint,
  "PEN_typ_poplatek" integer,
  "AMO_objem" float8,
  "AMO_objem_placeny" float8,
  "ID_cenina" bigint,
  "ID_klient_ucet" bigint,
  "DAT_datum" date,
  "AMO_poplatek" float8,
  "ID_mena" bigint,
  "poznamka" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cus_poplatek_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_cus_poplatek("id_pokyn" numeric DEFAULT NULL, "pen_typ_poplatek" numeric DEFAULT NULL, "amo_objem" float8 DEFAULT NULL, "amo_objem_placeny" float8 DEFAULT NULL, "id_cenina" numeric DEFAULT NULL, "seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL, "amo_poplatek" float8 DEFAULT NULL, "id_mena" numeric DEFAULT NULL, "poznamka" varchar DEFAULT NULL)
RETURNS SETOF fioowner."cus_poplatek"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."cus_poplatek" t WHERE ($1 IS NULL OR t."ID_pokyn" = $1) AND ($2 IS NULL OR t."PEN_typ_poplatek" = $2) AND ($5 IS NULL OR t."ID_cenina" = $5) AND ($7 IS NULL OR t."ID_klient_ucet" = $7) AND ($10 IS NULL OR t."ID_mena" = $10) AND (coalesce($11, '') = '' OR t."poznamka" = $11);
$$;

-- aron_sml_view_zpus_vyp
CREATE TABLE IF NOT EXISTS fioowner."sml_view_zpus_vyp" (
  "osid" varchar,
  "popis_predavka" varchar,
  "popis_frekvence" varchar,
  "ulice" varchar,
  "mesto" varchar,
  "psc" varchar,
  "DAT_datum" date,
  "ID_klient_smlouva" bigint,
  "ID_osoba" bigint,
  "PEN_predavka" integer,
  "PEN_frekvence" integer,
  "ID_klient_ucet" bigint,
  "ID_pobocka_fio" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."sml_view_zpus_vyp_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_sml_view_zpus_vyp("seskey" anycompatible DEFAULT NULL, "id_pobocka_fio" numeric DEFAULT NULL, "pen_frekvence" numeric DEFAULT NULL)
RETURNS TABLE ("nazev_osoby" varchar, "osid" varchar, "popis_predavka" varchar, "popis_frekvence" varchar, "ulice" varchar, "mesto" varchar, "psc" varchar, "DAT_datum" date, "ID_klient_smlouva" bigint, "ID_osoba" bigint, "PEN_predavka" integer, "PEN_frekvence" integer, "ID_klient_ucet" bigint, "ID_pobocka_fio" bigint)
LANGUAGE sql AS $$
  SELECT k.nazev_osoby::varchar, coalesce(t."osid", k.osid::varchar), t."popis_predavka", t."popis_frekvence", t."ulice", t."mesto", t."psc", t."DAT_datum", coalesce(t."ID_klient_smlouva", k.id_klient_smlouva::bigint), coalesce(t."ID_osoba", k.id_osoba::bigint), t."PEN_predavka", t."PEN_frekvence", t."ID_klient_ucet", coalesce(t."ID_pobocka_fio", k.id_pobocka_fio::bigint) FROM fioowner."sml_view_zpus_vyp" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" WHERE ($2 IS NULL OR t."ID_pobocka_fio" = $2) AND ($3 IS NULL OR t."PEN_frekvence" = $3);
$$;

-- aron_biv_get_time_diff
-- The server's time, for the exchange clock and the house clock.
CREATE OR REPLACE FUNCTION fioowner.aron_biv_get_time_diff("seskey" anycompatible DEFAULT NULL)
RETURNS TABLE ("DAT_bcpp" timestamptz, "DAT_fio" timestamptz)
LANGUAGE sql AS $$
  SELECT clock_timestamp(), clock_timestamp();
$$;

-- aron_zauc_bcpp_futures_vypr
CREATE TABLE IF NOT EXISTS fioowner."zauc_bcpp_futures_vypr" (
  "ID_ucet_cp" bigint,
  "ID_cenina_cp" bigint,
  "DAT_obchod" date,
  "smer" integer,
  "AMO_mnozstvi" float8,
  "AMO_cena" float8
);
CREATE SEQUENCE IF NOT EXISTS fioowner."zauc_bcpp_futures_vypr_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_zauc_bcpp_futures_vypr("seskey" anycompatible DEFAULT NULL, "id_ucet_cp" numeric DEFAULT NULL, "id_cenina_cp" numeric DEFAULT NULL, "dat_obchod" timestamp DEFAULT NULL, "smer" numeric DEFAULT NULL, "amo_mnozstvi" float8 DEFAULT NULL, "amo_cena" float8 DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."zauc_bcpp_futures_vypr" AS t ("ID_ucet_cp", "ID_cenina_cp", "DAT_obchod", "smer", "AMO_mnozstvi", "AMO_cena") VALUES ($2, $3, $4, $5, $6, $7);
$$;

-- aron_zauc_pcf_futures_vypr
CREATE TABLE IF NOT EXISTS fioowner."zauc_pcf_futures_vypr" (
  "ID_ucet_cp" bigint,
  "ID_cenina_cp" bigint,
  "DAT_obchod" date,
  "smer" integer,
  "AMO_mnozstvi" float8,
  "AMO_cena" float8,
  "AMO_poplatek_klient" float8,
  "AMO_poplatek_trh" float8
);
CREATE SEQUENCE IF NOT EXISTS fioowner."zauc_pcf_futures_vypr_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_zauc_pcf_futures_vypr("seskey" anycompatible DEFAULT NULL, "id_ucet_cp" numeric DEFAULT NULL, "id_cenina_cp" numeric DEFAULT NULL, "dat_obchod" timestamp DEFAULT NULL, "smer" numeric DEFAULT NULL, "amo_mnozstvi" float8 DEFAULT NULL, "amo_cena" float8 DEFAULT NULL, "amo_poplatek_klient" float8 DEFAULT NULL, "amo_poplatek_trh" float8 DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."zauc_pcf_futures_vypr" AS t ("ID_ucet_cp", "ID_cenina_cp", "DAT_obchod", "smer", "AMO_mnozstvi", "AMO_cena", "AMO_poplatek_klient", "AMO_poplatek_trh") VALUES ($2, $3, $4, $5, $6, $7, $8, $9);
$$;

-- aron_cen_cekia_report_sel, aron_cen_cekia_report_del, aron_cen_cekia_report_upd
CREATE TABLE IF NOT EXISTS fioowner."cen_cekia" (
  "INT_rok" integer,
  "INT_kvartal" integer,
  "AMO_aktiva" float8,
  "AMO_stala_aktiva" float8,
  "AMO_obezna_aktiva" float8,
  "AMO_ostatni_aktiva" float8,
  "AMO_pasiva_celkem" float8,
  "AMO_vlastni_jmeni" float8,
  "AMO_cizi_zdroje" float8,
  "AMO_ostatni_pasiva" float8,
  "AMO_vyroba" float8,
  "AMO_vynosy" float8,
  "AMO_naklady" float8,
  "AMO_prov_hosp_vysl" float8,
  "AMO_hv_pred_zd" float8,
  "AMO_hv_ud_obd" float8,
  "ID_cenina" bigint,
  "INT_rok_min" bigint,
  "INT_kvartal_min" bigint,
  "ICO_emitenta" varchar,
  "USR_kdo" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cen_cekia_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_cen_cekia_report_sel("seskey" anycompatible DEFAULT NULL, "id_cenina" numeric DEFAULT NULL, "int_rok_min" numeric DEFAULT NULL, "int_kvartal_min" numeric DEFAULT NULL)
RETURNS SETOF fioowner."cen_cekia"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."cen_cekia" t WHERE ($2 IS NULL OR t."ID_cenina" = $2);
$$;

-- the table of aron_detail_reklamace_klient, aron_add_reklamace_klient, aron_reklamace_klient_vyres, aron_reklamace_klient_prodluz, aron_reklamace_klient_protest, aron_hist_reklamace_klient, aron_view_reklamace_klient (in another file)
CREATE TABLE IF NOT EXISTS fioowner."reklamace_klient" (
  "ID_aladin" bigint,
  "S255_predmet" varchar,
  "stav_reklamace" varchar,
  "pobocka" varchar,
  "ID_osoba" bigint,
  "nazev_osoby" varchar,
  "cislo_uctu" varchar,
  "resitel" varchar,
  "DAT_prodlouzeno" date,
  "FLAG_prodlouzeno" integer,
  "FLAG_opravnena" varchar,
  "ID_mena_dobropisovano" bigint,
  "AMO_dobropisovano" float8,
  "AMO_dobropisovano_cz" float8,
  "S50_vinik" varchar,
  "PEN_kategorie" integer,
  "PEN_stav_reklamace" integer,
  "DAT_podano" date,
  "zpusob_podani" varchar,
  "kategorie" varchar,
  "subjekt" varchar,
  "TEXT_poznamka" varchar,
  "DAT_termin" date,
  "DAT_vyrizeno" date,
  "zpusob_vyrizeni" varchar,
  "DAT_protest_vyreseni" date,
  "DAT_protest_podani" date,
  "zpusob_protestu" varchar,
  "TEXT_poznamka_protest" varchar,
  "DAT_protest_termin" date,
  "jmeno" varchar,
  "prijmeni" varchar,
  "DAT_verze" date,
  "USR_kdo" varchar,
  "ID_pobocka_fio" bigint,
  "PEN_zpusob_podani" integer,
  "PEN_subjekt" integer,
  "PEN_zpusob_vyrizeni" integer,
  "PEN_zpusob_protestu" integer,
  "PEN_termin" integer,
  "PEN_protest_termin" integer,
  "PEN_color" integer,
  "PEN_pen" integer,
  "FLG_opravnena" integer,
  "PEN_color_protest" integer,
  "acislo_uctu" varchar,
  "aS16K_poznamka" varchar,
  "FLG_zprava" integer,
  "aS16K_poznamka_protest" varchar,
  "DAT_podano_od" date,
  "DAT_podano_do" date,
  "FLG_aktivni" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."reklamace_klient_seq";

-- the table of aron_zpr_prij_rekl_klient (in another file)
CREATE TABLE IF NOT EXISTS fioowner."zpr_prij_rekl_klient" (
  "PEN_pen" integer,
  "FLG_opravnena" integer,
  "AMO_dobropisovano" float8,
  "ID_mena_dobropisovano" bigint,
  "ID_aladin" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."zpr_prij_rekl_klient_seq";

-- the table of aron_reklamace_klient_neni (in another file)
CREATE TABLE IF NOT EXISTS fioowner."reklamace_klient_neni" (
  "PEN_pen" integer,
  "FLG_opravnena" integer,
  "AMO_dobropisovano" float8,
  "ID_mena_dobropisovano" bigint,
  "ID_aladin" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."reklamace_klient_neni_seq";

-- aron_get_ucet_by_ext
CREATE TABLE IF NOT EXISTS fioowner."ucet_by_ext" (
  "TYP" varchar,
  "ID" bigint,
  "cislo_uctu" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ucet_by_ext_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_get_ucet_by_ext("cislo_uctu" varchar DEFAULT NULL)
RETURNS SETOF fioowner."ucet_by_ext"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."ucet_by_ext" t WHERE (coalesce($1, '') = '' OR t."cislo_uctu" = $1);
$$;

-- the table of aron_view_sablony, aron_get_sablona (in another file)
CREATE TABLE IF NOT EXISTS fioowner."sablona" (
  "ID_tisk_sablona" bigint,
  "LONG_filesize" bigint,
  "PEN_sablona" integer,
  "S50_name" varchar,
  "FLG_clen" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."sablona_seq";

-- aron_biv_gen_aktivni_ta
CREATE TABLE IF NOT EXISTS fioowner."biv_gen_aktivni_ta" (
  "ID_generator" bigint,
  "AMO_rozhodnuti_value" float8,
  "AMO_rozhodnuti_korekce" float8,
  "DAT_rozhodnuti" date,
  "USR_kdo" varchar,
  "AMO_doporuceni_value" float8,
  "AMO_doporuceni_korekce" float8,
  "DAT_doporuceni" timestamp,
  "AMO_close_dnes" numeric,
  "PRO_close_dnes" float8,
  "AMO_open_zitra" numeric,
  "PRO_open_zitra" float8,
  "kurz_stred" float8,
  "posledni_cena" numeric,
  "ID_cenina" bigint,
  "FLG_pozor" integer,
  "zduvodneni" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."biv_gen_aktivni_ta_seq";

-- aron_bif_calc_korekce_ta
CREATE TABLE IF NOT EXISTS fioowner."bif_calc_korekce_ta" (
  "AMO_korekce" float8,
  "ID_generator" bigint,
  "AMO_value" float8
);
CREATE SEQUENCE IF NOT EXISTS fioowner."bif_calc_korekce_ta_seq";

-- aron_bif_set_korekce_ta
CREATE TABLE IF NOT EXISTS fioowner."bif_set_korekce_ta" (
  "FLG_error" integer,
  "TXT_error" varchar,
  "ID_generator" bigint,
  "DAT_doporuceni" timestamp,
  "AMO_doporuceni_value" float8,
  "AMO_rozhodnuti_value" float8,
  "zduvodneni" varchar,
  "AMO_close_dnes" numeric,
  "PRO_close_dnes" float8,
  "AMO_open_zitra" numeric,
  "PRO_open_zitra" float8
);
CREATE SEQUENCE IF NOT EXISTS fioowner."bif_set_korekce_ta_seq";

-- aron_zeme_priznak_vw, aron_zeme_priznaky_add
CREATE TABLE IF NOT EXISTS fioowner."zeme_priznak" (
  "S255_nazev_zeme" varchar,
  "S3_kod_zeme" varchar,
  "klic" varchar,
  "DAT_platny_od" date,
  "DAT_platny_do" date,
  "PEN_zeme" integer,
  "ID_zeme_rms" bigint,
  "PEN_klic" integer,
  "PEN_hodnota" integer,
  "DAT_datum" date,
  "ID_zeme" integer,
  "DAT_datum_od" date,
  "DAT_datum_do" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."zeme_priznak_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_zeme_priznak_vw("seskey" anycompatible DEFAULT NULL, "pen_klic" numeric DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL)
RETURNS SETOF fioowner."zeme_priznak"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."zeme_priznak" t WHERE ($2 IS NULL OR t."PEN_klic" = $2)
    AND ($3 IS NULL OR (coalesce(t."DAT_platny_od", $3::date) <= $3::date AND coalesce(t."DAT_platny_do", $3::date) >= $3::date));
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_zeme_priznaky_add("seskey" anycompatible DEFAULT NULL, "id_zeme" numeric DEFAULT NULL, "pen_klic" numeric DEFAULT NULL, "dat_datum_od" timestamp DEFAULT NULL, "dat_datum_do" timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  -- the list shows the country (ID_zeme is its PEN_zeme), the PRZ key's text and the validity
  INSERT INTO fioowner."zeme_priznak" AS t ("ID_zeme", "PEN_klic", "DAT_datum_od", "DAT_datum_do", "PEN_zeme", "S255_nazev_zeme", "S3_kod_zeme", "klic", "DAT_platny_od", "DAT_platny_do")
  SELECT $2, $3, $4, $5, $2, (SELECT z.nazev_zeme FROM fioowner.zeme z WHERE z.PEN_zeme = $2), (SELECT z.kod_zeme FROM fioowner.zeme z WHERE z.PEN_zeme = $2),
         (SELECT max(p.popis) FROM fioowner.pen p WHERE p.prefix = 'PRZ' AND p.pen_pen = $3), $4, $5;
$$;

-- aron_cen_krz_graf
CREATE TABLE IF NOT EXISTS fioowner."cen_krz" (
  "PEN_typ_kurzu" integer,
  "DAT_od" date,
  "DAT_do" date,
  "trh" varchar,
  "DAT_platnost" date,
  "AMO_kurz" float8,
  "AMO_change" float8,
  "AMO_volume" float8,
  "PRO_zmena" float8,
  "AMO_low" float8,
  "AMO_high" float8,
  "AMO_bid_size" float8,
  "AMO_bid" float8,
  "AMO_ask" float8,
  "AMO_ask_size" float8,
  "AMO_rok_min" float8,
  "AMO_rok_max" float8,
  "AMO_dividenda" float8,
  "AMO_pe" float8,
  "AMO_kapitalizace" float8,
  "AMO_objem_avg" float8,
  "AMO_pasmo_min" float8,
  "AMO_pasmo_max" float8,
  "AMO_open" float8,
  "INT_smer" integer,
  "AMO_objem" float8,
  "PEN_cenina_trh" integer,
  "PEN_cenina_zeme" integer,
  "S255_tvurce" varchar,
  "AMO_min_pasmo" float8,
  "AMO_max_pasmo" float8,
  "PCS_lot_spad" varchar,
  "INT_param" integer,
  "dni_zpet" integer,
  "dni_celkem" integer,
  "DAT_kdy" date,
  "PCS_mnozstvi" integer,
  "AMO_cena" float8,
  "ID_cenina" bigint,
  "PEN_trh" integer,
  "INT_dnu_zpet" integer,
  "INT_pocet_dnu" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cen_krz_seq";

-- aron_streamer_ticker_add
CREATE TABLE IF NOT EXISTS fioowner."streamer_ticker" (
  "ID_cenina" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."streamer_ticker_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_streamer_ticker_add("id_cenina" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."streamer_ticker" AS t ("ID_cenina") VALUES ($1);
$$;

-- aron_cen_krz_akt
CREATE TABLE IF NOT EXISTS fioowner."cen_krz_akt" (
  "PEN_typ_kurzu" integer,
  "DAT_od" date,
  "DAT_do" date,
  "AMO_kurz" float8,
  "AMO_volume" float8,
  "AMO_bid" float8,
  "AMO_ask" float8,
  "AMO_objem_avg" float8,
  "AMO_rok_min" float8,
  "AMO_rok_max" float8,
  "AMO_dividenda" float8,
  "AMO_pe" float8,
  "AMO_kapitalizace" float8,
  "AMO_ask_size" float8,
  "AMO_bid_size" float8,
  "AMO_low" float8,
  "AMO_high" float8,
  "AMO_pasmo_min" float8,
  "AMO_pasmo_max" float8,
  "AMO_open" float8,
  "trh" varchar,
  "AMO_change" float8,
  "PRO_zmena" float8,
  "PEN_cenina_trh" integer,
  "PEN_cenina_zeme" integer,
  "DAT_platnost" date,
  "ID_cenina" bigint,
  "INT_smer" integer,
  "AMO_objem" float8
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cen_krz_akt_seq";

-- aron_cen_krz_akt_hl
CREATE TABLE IF NOT EXISTS fioowner."cen_krz_akt_hl" (
  "AMO_kurz" float8,
  "AMO_objem" float8,
  "INT_smer" integer,
  "S255_tvurce" varchar,
  "AMO_min_pasmo" float8,
  "AMO_max_pasmo" float8,
  "PCS_lot_spad" varchar,
  "PEN_typ_kurzu" integer,
  "DAT_od" date,
  "DAT_do" date,
  "trh" varchar,
  "ID_cenina" bigint,
  "DAT_platnost" date,
  "AMO_change" float8,
  "AMO_volume" float8,
  "PRO_zmena" float8,
  "AMO_low" float8,
  "AMO_high" float8,
  "AMO_bid_size" float8,
  "AMO_bid" float8,
  "AMO_ask" float8,
  "AMO_ask_size" float8,
  "AMO_rok_min" float8,
  "AMO_rok_max" float8,
  "AMO_dividenda" float8,
  "AMO_pe" float8,
  "AMO_kapitalizace" float8,
  "AMO_objem_avg" float8,
  "AMO_pasmo_min" float8,
  "AMO_pasmo_max" float8,
  "AMO_open" float8,
  "PEN_trh" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cen_krz_akt_hl_seq";

-- aron_view_mena_podpora, aron_view_mena_podpora_param
CREATE TABLE IF NOT EXISTS fioowner."mena_podpora" (
  "UID_cenina" bigint,
  "ID_cenina" bigint,
  "kod" varchar,
  "ISO_kod" varchar,
  "hierarchie" varchar,
  "priorita" varchar,
  "AMO_min_objem" float8,
  "nazev" varchar,
  "stat" varchar,
  "nazev_drobne" varchar,
  "bankovni_ucty" varchar,
  "platebni_styk" varchar,
  "prevod_fio" varchar,
  "platba_cm" varchar,
  "prevod_zahranicni" varchar,
  "prioritni_platba" varchar,
  "inkaso" varchar,
  "inkaso_zadej" varchar,
  "platebni_karty" varchar,
  "pokladny" varchar,
  "sazebnik_poplatky" varchar,
  "hypoteka" varchar,
  "kurzovy_listek" varchar,
  "vykazy_sisife" varchar,
  "vykazy_risife" varchar,
  "kombo_default_cenina" varchar,
  "menove_uvery" varchar,
  "knm" varchar,
  "knm_sr" varchar,
  "devizove_pozice" varchar,
  "devizove_pozice_sm" varchar,
  "konverze_obchod" varchar,
  "devizy" varchar,
  "ebr_krizove_kurzy" varchar,
  "vyporadani_datek" varchar,
  "vyporadani_ger_db" varchar,
  "vklad_hotovosti_ou_poplatek" varchar,
  "nbs_vykaz_ps3" varchar,
  "kategorie_validace_obchod" varchar,
  "vyvoj_vkladu" varchar,
  "pokladna_centrala" varchar,
  "kurzovy_listek_banka" varchar,
  "zalozeni_uctu_prevod" varchar,
  "ib_prevod_standart" varchar,
  "ib_prevod_pytel" varchar,
  "ib_trvaly_prikaz" varchar,
  "ib_prevod_zahranicni" varchar,
  "ib_inkaso" varchar,
  "ib_inkaso_aktivni" varchar,
  "ib_zaloz_ucet" varchar,
  "ib_avizo" varchar,
  "ib_add_sablona" varchar,
  "ib_prevod_paymyway" varchar,
  "ib_prevod_gopay" varchar,
  "online_aktivace_konta" varchar,
  "online_zalozeni_karta" varchar,
  "online_zalozeni_karta_sk" varchar,
  "export_do_jine_banky" varchar,
  "kurzovy_listek_banka_cz_top" varchar,
  "kurzovy_listek_banka_sk_top" varchar,
  "online_aktivace_konta_sk" varchar,
  "mm_cenina_meny_vse" varchar,
  "PEN_klic" integer,
  "PEN_hodnota" integer,
  "ID_hodnota" numeric,
  "AMO_hodnota" numeric,
  "DAT_hodnota" timestamp,
  "S1K_hodnota" varchar,
  "S255_poznamka" varchar,
  "popis" varchar,
  "Podporovano" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."mena_podpora_seq";
-- CurrencyParamsMmFrame: a row without PEN_klic is a currency, a row with it one parameter of
-- that currency (written by aron_add_mm_cenina_meny_priz).
CREATE OR REPLACE FUNCTION fioowner.aron_view_mena_podpora("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."mena_podpora"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."mena_podpora" t WHERE t."PEN_klic" IS NULL;
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_view_mena_podpora_param("seskey" anycompatible DEFAULT NULL, "id_cenina" numeric DEFAULT NULL)
RETURNS SETOF fioowner."mena_podpora"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."mena_podpora" t WHERE ($2 IS NULL OR t."ID_cenina" = $2) AND t."PEN_klic" IS NOT NULL
   ORDER BY t."PEN_klic";
$$;

-- aron_add_mm_cenina_meny_priz
CREATE TABLE IF NOT EXISTS fioowner."mm_cenina_meny_priz" (
  "ID_cenina" bigint,
  "PEN_klic" integer,
  "DAT_platny_od" date,
  "DAT_platny_do" date,
  "PEN_hodnota" integer,
  "ID_hodnota" numeric,
  "AMO_hodnota" numeric,
  "DAT_hodnota" timestamp,
  "S1K_hodnota" varchar,
  "S255_poznamka" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."mm_cenina_meny_priz_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_add_mm_cenina_meny_priz("seskey" anycompatible DEFAULT NULL, "id_cenina" numeric DEFAULT NULL, "pen_klic" numeric DEFAULT NULL, "dat_platny_od" timestamp DEFAULT NULL, "dat_platny_do" timestamp DEFAULT NULL, "pen_hodnota" numeric DEFAULT NULL, "id_hodnota" numeric DEFAULT NULL, "amo_hodnota" numeric DEFAULT NULL, "dat_hodnota" timestamp DEFAULT NULL, "s1k_hodnota" varchar DEFAULT NULL, "s255_poznamka" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  -- The value is kept with its validity, and is the currency's parameter shown in the form's list
  -- (the currency's own row gives its code and name).
  INSERT INTO fioowner."mm_cenina_meny_priz" AS t ("ID_cenina", "PEN_klic", "DAT_platny_od", "DAT_platny_do", "PEN_hodnota", "ID_hodnota", "AMO_hodnota", "DAT_hodnota", "S1K_hodnota", "S255_poznamka") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11);
  UPDATE fioowner."mena_podpora" t SET "PEN_hodnota" = $6, "ID_hodnota" = $7, "AMO_hodnota" = $8, "DAT_hodnota" = $9,
         "S1K_hodnota" = $10, "S255_poznamka" = $11
   WHERE t."ID_cenina" = $2 AND t."PEN_klic" = $3;
  INSERT INTO fioowner."mena_podpora" ("UID_cenina", "ID_cenina", "kod", "nazev", "PEN_klic", "PEN_hodnota", "ID_hodnota",
         "AMO_hodnota", "DAT_hodnota", "S1K_hodnota", "S255_poznamka")
  SELECT (SELECT c."UID_cenina" FROM fioowner."mena_podpora" c WHERE c."ID_cenina" = $2 AND c."PEN_klic" IS NULL LIMIT 1), $2,
         (SELECT c."kod" FROM fioowner."mena_podpora" c WHERE c."ID_cenina" = $2 AND c."PEN_klic" IS NULL LIMIT 1),
         (SELECT c."nazev" FROM fioowner."mena_podpora" c WHERE c."ID_cenina" = $2 AND c."PEN_klic" IS NULL LIMIT 1),
         $3, $6, $7, $8, $9, $10, $11
   WHERE NOT EXISTS (SELECT 1 FROM fioowner."mena_podpora" t WHERE t."ID_cenina" = $2 AND t."PEN_klic" = $3);
$$;

-- aron_dynamic_zdroj_typ: what is known of a data source (DataInfoDialog shows the row transposed).
CREATE TABLE IF NOT EXISTS fioowner."dynamic_zdroj_typ" (
  "PEN_zdroj_typ" integer,
  "ID_zdroj" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."dynamic_zdroj_typ_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_dynamic_zdroj_typ("seskey" anycompatible DEFAULT NULL, "pen_zdroj_typ" numeric DEFAULT NULL, "id_zdroj" numeric DEFAULT NULL)
RETURNS SETOF fioowner."dynamic_zdroj_typ"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."dynamic_zdroj_typ" t WHERE t."PEN_zdroj_typ" = $2 AND t."ID_zdroj" = $3;
$$;

-- aron_dsa_fut_cenina_view
CREATE TABLE IF NOT EXISTS fioowner."dsa_fut_cenina" (
  "ID_cenina" bigint,
  "ticker_gen" varchar,
  "rok" varchar,
  "mesic" varchar,
  "DAT_termin" date,
  "FirstNotice" date,
  "FirstPosition" date,
  "DAT_verze" date,
  "AMO_marze_pocatecni" float8,
  "AMO_marze_udrzovaci" float8,
  "AMO_krok" float8,
  "AMO_bod_cena" float8,
  "mesice_kody" varchar,
  "mesice" varchar,
  "nazev" varchar,
  "plny_nazev" varchar,
  "exchange_kod" varchar,
  "exchange_nazev" varchar,
  "ticker2" varchar,
  "description" varchar,
  "USR_kdo" varchar,
  "PEN_stav" integer,
  "ID_cenina_podklad" bigint,
  "PEN_kcp_typ" integer,
  "PEN_kcp_splatnost" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."dsa_fut_cenina_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_dsa_fut_cenina_view("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."dsa_fut_cenina"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."dsa_fut_cenina" t;
$$;

-- aron_dsa_fut_cen_dat_upd
CREATE TABLE IF NOT EXISTS fioowner."dsa_fut_cen_dat" (
  "ID_cenina" bigint,
  "DAT_firstnotice" date,
  "DAT_firstposition" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."dsa_fut_cen_dat_seq";

-- aron_cus_vklad_cp
CREATE TABLE IF NOT EXISTS fioowner."cus_vklad_cp" (
  "ID_klient_ucet" bigint,
  "ID_cenina" bigint,
  "DAT_datum" date,
  "AMO_mnozstvi" float8,
  "AMO_nakupni_cena" float8,
  "PEN_typ_vklad" integer,
  "poznamka" varchar,
  "req_id" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cus_vklad_cp_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_cus_vklad_cp("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "id_cenina" numeric DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL, "amo_mnozstvi" float8 DEFAULT NULL, "amo_nakupni_cena" float8 DEFAULT NULL, "pen_typ_vklad" numeric DEFAULT NULL, "poznamka" varchar DEFAULT NULL, "req_id" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."cus_vklad_cp" AS t ("ID_klient_ucet", "ID_cenina", "DAT_datum", "AMO_mnozstvi", "AMO_nakupni_cena", "PEN_typ_vklad", "poznamka", "req_id") VALUES ($2, $3, $4, $5, $6, $7, $8, $9);
$$;

-- aron_spad_parametry, aron_spad_graf
CREATE TABLE IF NOT EXISTS fioowner."spad" (
  "tvurce" varchar,
  "nazev" varchar,
  "zkratka" varchar,
  "AMO_hloubka" float8,
  "lotu" float8,
  "DAT_zmena" date,
  "smer_kot" integer,
  "PCS_mnozstvi" float8,
  "razeni" varchar,
  "PCS_mnozstvi_total" numeric,
  "popis_pen" varchar,
  "ID_cenina" bigint,
  "from_date" date,
  "bic" varchar,
  "isin" varchar,
  "PCS_lot" float8,
  "AMO_pasmo_min" float8,
  "AMO_pasmo_max" float8,
  "obchody_spad_objem" float8,
  "obchody_spad_mnozstvi_cp" float8,
  "AMO_zaver_vcera" float8,
  "obchody_spad_loty" float8,
  "obchody_spad_loty_povinnost" integer,
  "DAT_posledni_obchod" date,
  "faze" varchar,
  "pocet_aktivnich_kotaci" integer,
  "obchody_spad_pocet" integer,
  "AMO_stred" float8,
  "AMO_posledni_obchod" float8,
  "AMO_stred_predchozi" float8,
  "AMO_stred_zmena" float8,
  "AMO_posledni_obchod_den" float8,
  "AMO_change" float8,
  "DAT_now" date,
  "DAT_zmena_bid" date,
  "DAT_zmena_offer" date,
  "zmena_offer_seconds" bigint,
  "zmena_bid_seconds" bigint,
  "PRO_change" float8,
  "AMO_best_offer" float8,
  "AMO_best_bid" float8,
  "PEN_obchodni_skupina" integer,
  "povinnost" varchar,
  "INT_param" integer,
  "DAT_cas" date,
  "AMO_cena" float8,
  "druh" varchar,
  "AMO_objem" float8,
  "DAT_vyporadani" date,
  "dni_zpet" integer,
  "dni_celkem" integer,
  "DAT_od" date,
  "DAT_do" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."spad_seq";
-- The SPAD graph of a security (SpadFrame's GraphForm) from dni_zpet days back over dni_celkem
-- days: a point at each change of a maker's quote and at each trade (trh_hloubka, trh_obchod of
-- 31-aron-markets.sql, hence plpgsql, whose body is not checked before they exist), with the best
-- bid (smer_kot 1) and offer (-1) quoted by then and their middle, and the price of a trade by
-- obligation on the offer (povinnost 1) or bid (2) side.
CREATE OR REPLACE FUNCTION fioowner.aron_spad_graf("seskey" anycompatible DEFAULT NULL, "id_cenina" numeric DEFAULT NULL, "dni_zpet" numeric DEFAULT NULL, "dni_celkem" numeric DEFAULT NULL)
RETURNS TABLE ("DAT_platnost" timestamp, "AMO_stred" float8, "AMO_bid" float8, "AMO_offer" float8, "AMO_povinnost_bid" float8, "AMO_povinnost_offer" float8)
LANGUAGE plpgsql AS $$
BEGIN
  RETURN QUERY
  SELECT b.cas, (q.bid + q.offer) / 2, q.bid, q.offer, b.pov_bid, b.pov_offer
    FROM (SELECT DISTINCT h.DAT_zmena AS cas, NULL::float8 AS pov_bid, NULL::float8 AS pov_offer FROM fioowner.trh_hloubka h
           WHERE h.trh = 'SPAD' AND h.ID_cenina = $2
          UNION ALL
          SELECT o.DAT_cas, CASE WHEN o.povinnost = '2' THEN o.AMO_cena END, CASE WHEN o.povinnost = '1' THEN o.AMO_cena END
            FROM fioowner.trh_obchod o WHERE o.trh = 'SPAD' AND o.ID_cenina = $2) b
    CROSS JOIN LATERAL (SELECT max(h.AMO_hloubka) FILTER (WHERE h.smer_kot = 1) AS bid,
                               min(h.AMO_hloubka) FILTER (WHERE h.smer_kot = -1) AS offer
                          FROM fioowner.trh_hloubka h
                         WHERE h.trh = 'SPAD' AND h.ID_cenina = $2 AND h.DAT_zmena <= b.cas) q
   WHERE ($3 IS NULL OR b.cas >= current_date - $3::integer)
     AND ($3 IS NULL OR $4 IS NULL OR b.cas < current_date - $3::integer + $4::integer)
   ORDER BY b.cas;
END $$;

-- the table of aron_kobos_hloubka (in another file)
CREATE TABLE IF NOT EXISTS fioowner."kobos" (
  "smer_kot" integer,
  "PCS_mnozstvi" float8,
  "INT_smer" integer,
  "ID_cenina" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."kobos_seq";

-- the table of aron_rms_hloubka (in another file)
CREATE TABLE IF NOT EXISTS fioowner."rms" (
  "smer_kot" integer,
  "AMO_hloubka" float8,
  "lotu" float8,
  "PCS_mnozstvi" float8,
  "INT_smer" integer,
  "AMO_kurz" float8,
  "AMO_objem" float8,
  "pocet_objednavek" integer,
  "DAT_zmena" date,
  "AMO_min_pasmo" float8,
  "S255_tvurce" varchar,
  "AMO_max_pasmo" float8,
  "PCS_lot_spad" numeric,
  "ID_cenina" bigint,
  "nazev" varchar,
  "razeni" varchar,
  "PCS_mnozstvi_total" numeric
);
CREATE SEQUENCE IF NOT EXISTS fioowner."rms_seq";

-- aron_dsa_sleva_klient_view, aron_dsa_sleva_klient_end, aron_dsa_sleva_klient_add
CREATE TABLE IF NOT EXISTS fioowner."dsa_sleva_klient" (
  "ID_klient_smlouva" bigint,
  "DAT_plati_od" date,
  "DAT_plati_do" date,
  "PEN_kategorie" integer,
  "kategorie" varchar,
  "PRO_sleva" float8,
  "ID_klient_ucet" bigint,
  "DAT_datum" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."dsa_sleva_klient_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_dsa_sleva_klient_view("seskey" anycompatible DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL, "id_klient_smlouva" numeric DEFAULT NULL, "pen_kategorie" numeric DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL)
RETURNS TABLE ("ID_klient_smlouva" bigint, "DAT_plati_od" date, "DAT_plati_do" date, "PEN_kategorie" integer, "kategorie" varchar, "PRO_sleva" float8, "ID_klient_ucet" bigint, "nazev_osoby" varchar, "ID_osoba" bigint)
LANGUAGE sql AS $$
  -- The discounts valid on DAT_datum (all when it is not sent), with their client and category.
  SELECT coalesce(t."ID_klient_smlouva", k.id_klient_smlouva::bigint), t."DAT_plati_od", t."DAT_plati_do", t."PEN_kategorie",
         coalesce(t."kategorie", (SELECT p.popis FROM fioowner.pen p WHERE p.system = 'aron' AND p.prefix = 'KAT' AND p.PEN_pen = t."PEN_kategorie")::varchar),
         t."PRO_sleva", t."ID_klient_ucet", k.nazev_osoby::varchar, k.id_osoba::bigint
    FROM fioowner."dsa_sleva_klient" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet"
   WHERE ($2 IS NULL OR ((t."DAT_plati_od" IS NULL OR t."DAT_plati_od" <= $2) AND (t."DAT_plati_do" IS NULL OR t."DAT_plati_do" >= $2::date)))
     -- (the frame sends 0 for no contract and for the empty category)
     AND (coalesce($3, 0) = 0 OR t."ID_klient_smlouva" = $3) AND (coalesce($4, 0) = 0 OR t."PEN_kategorie" = $4) AND ($5 IS NULL OR t."ID_klient_ucet" = $5);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_dsa_sleva_klient_end("seskey" anycompatible DEFAULT NULL, "id_klient_smlouva" numeric DEFAULT NULL, "dat_plati_od" timestamp DEFAULT NULL, "pen_kategorie" numeric DEFAULT NULL, "dat_plati_do" timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  -- Ends the discount picked (its contract, validity and category, as DiscountFrame's X sends the
  -- row's own) today.
  UPDATE fioowner."dsa_sleva_klient" t SET "DAT_plati_do" = current_date
   WHERE t."ID_klient_smlouva" = $2 AND t."DAT_plati_od" IS NOT DISTINCT FROM $3::date AND coalesce(t."PEN_kategorie", 0) = coalesce($4, 0)
     AND t."DAT_plati_do" IS NOT DISTINCT FROM $5::date;
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_dsa_sleva_klient_add("seskey" anycompatible DEFAULT NULL, "id_klient_smlouva" numeric DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "pen_kategorie" numeric DEFAULT NULL, "dat_plati_od" timestamp DEFAULT NULL, "pro_sleva" float8 DEFAULT NULL, "dat_plati_do" timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."dsa_sleva_klient" AS t ("ID_klient_smlouva", "ID_klient_ucet", "PEN_kategorie", "DAT_plati_od", "PRO_sleva", "DAT_plati_do") VALUES ($2, $3, $4, $5, $6, $7);
$$;

-- aron_osoba_smlouvy
CREATE TABLE IF NOT EXISTS fioowner."osoba_smlouvy" (
  "ID_klient_smlouva" bigint,
  "popis" varchar,
  "ID_osoba" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."osoba_smlouvy_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_osoba_smlouvy("seskey" anycompatible DEFAULT NULL, "id_osoba" numeric DEFAULT NULL)
RETURNS SETOF fioowner."osoba_smlouvy"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."osoba_smlouvy" t WHERE ($2 IS NULL OR t."ID_osoba" = $2)
  -- and the contracts of the person's accounts (DiscountFrame's contract list)
  UNION
  SELECT k.ID_klient_smlouva, concat_ws(' ', k.cislo_ou, k.nazev_uctu)::varchar, k.ID_osoba
    FROM fioowner.klient_ucet k WHERE k.ID_klient_smlouva IS NOT NULL AND ($2 IS NULL OR k.ID_osoba = $2);
$$;

-- the table of aron_cp_dividenda_sel, aron_cp_dividenda_del, aron_cp_dividenda_add (in another file)
CREATE TABLE IF NOT EXISTS fioowner."cp_dividenda" (
  "ID_cenina" bigint,
  "DAT_verze" timestamp,
  "S10_symbol" varchar,
  "S3_exchange" varchar,
  "DAT_effective" date,
  "AMO_dividenda" float8,
  "DAT_kdy" date,
  "USR_kdo" varchar,
  "AMO_pocet_old" float8,
  "AMO_pocet_new" float8,
  "DIN_effective" varchar,
  "DAT_od" date,
  "DAT_do" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cp_dividenda_seq";

-- the table of aron_cp_split_add (in another file)
CREATE TABLE IF NOT EXISTS fioowner."cp_split" (
  "ID_cenina" bigint,
  "DAT_effective" date,
  "AMO_pocet_old" float8,
  "AMO_pocet_new" float8
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cp_split_seq";

-- aron_ca_mt564_prehled
CREATE TABLE IF NOT EXISTS fioowner."ca_mt564" (
  "SETT" varchar,
  "ex_date" date,
  "ID_dividenda" bigint,
  "poznamka" varchar,
  "ID_mena" bigint,
  "ID_cenina" bigint,
  "typ_vynosu_popis" varchar,
  "DAT_ex" date,
  "DAT_pay" date,
  "cenina_info" varchar,
  "account" varchar,
  "AMO_mnozstvi" float8,
  "AMO_objem" float8,
  "DAT_datum_od" date,
  "DAT_datum_do" date,
  "isin" varchar,
  "corp_action_ref" varchar,
  "PEN_action_stav" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ca_mt564_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_ca_mt564_prehled("seskey" anycompatible DEFAULT NULL, "dat_datum_od" timestamp DEFAULT NULL, "dat_datum_do" timestamp DEFAULT NULL, "isin" varchar DEFAULT NULL, "corp_action_ref" varchar DEFAULT NULL, "pen_action_stav" numeric DEFAULT NULL)
RETURNS SETOF fioowner."ca_mt564"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."ca_mt564" t WHERE (coalesce($4, '') = '' OR t."isin" = $4) AND (coalesce($5, '') = '' OR t."corp_action_ref" = $5) AND ($6 IS NULL OR t."PEN_action_stav" = $6);
$$;

-- the table of aron_dividenda_zmen, aron_dividenda_view, aron_del_dividenda (in another file)
CREATE TABLE IF NOT EXISTS fioowner."dividenda" (
  "poznamka" varchar,
  "PEN_typ_vynosu" integer,
  "ID_mena" bigint,
  "ID_cenina" bigint,
  "DAT_ex" date,
  "DAT_pay" date,
  "AMO_mnozstvi" float8,
  "ID_dividenda" bigint,
  "AMO_objem" float8,
  "cenina_info" varchar,
  "account" varchar,
  "nazev" varchar,
  "typ_vynosu" varchar,
  "typ_vynosu_popis" varchar,
  "DAT_verze" date,
  "mena" varchar,
  "USR_kdo" varchar,
  "PEN_stav" integer,
  "PEN_zdroj_typ" integer,
  "ID_zdroj" bigint,
  "PEN_stav_zpracovani" integer,
  "CA" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."dividenda_seq";

-- aron_vynosy_typy
CREATE TABLE IF NOT EXISTS fioowner."vynosy" (
  "PEN_pen" integer,
  "popis" varchar,
  "PEN_trh" integer,
  "poznamka" varchar,
  "ID_mena" bigint,
  "nazev" varchar,
  "ID_dividenda" bigint,
  "ID_cenina" bigint,
  "typ_vynosu_popis" varchar,
  "DAT_ex" date,
  "DAT_pay" date,
  "cenina_info" varchar,
  "account" varchar,
  "AMO_mnozstvi" float8,
  "AMO_objem" float8
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vynosy_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_vynosy_typy("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."vynosy"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."vynosy" t;
$$;

-- aron_split_fin_vyporadani
CREATE TABLE IF NOT EXISTS fioowner."split_fin_vyporadani" (
  "AMO_stav_puvodni" float8,
  "AMO_stav_novy" float8,
  "DAT_datum" date,
  "poznamka" varchar,
  "AMO_pocet" float8,
  "AMO_cena" float8,
  "AMO_limit" float8,
  "ID_operace" bigint,
  "PEN_typ_trans" integer,
  "ID_klient_ucet" bigint,
  "ID_cenina_puvodni" bigint,
  "ID_cenina_nova" bigint,
  "ID_dividenda" bigint,
  "ID_mena" bigint,
  "ID_cenina" bigint,
  "typ_vynosu_popis" varchar,
  "DAT_ex" date,
  "DAT_pay" date,
  "cenina_info" varchar,
  "account" varchar,
  "AMO_mnozstvi" float8,
  "AMO_objem" float8,
  "ID_per_report" bigint,
  "record_id" integer,
  "FLG_zauctovat" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."split_fin_vyporadani_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_split_fin_vyporadani("seskey" anycompatible DEFAULT NULL, "id_per_report" numeric DEFAULT NULL, "record_id" numeric DEFAULT NULL, "flg_zauctovat" numeric DEFAULT NULL)
RETURNS SETOF fioowner."split_fin_vyporadani"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."split_fin_vyporadani" t WHERE ($2 IS NULL OR t."ID_per_report" = $2);
$$;

-- the table of aron_vypl_divi_akcionari_vw (in another file)
CREATE TABLE IF NOT EXISTS fioowner."vypl_divi_akcionari" (
  "ID_vyplata_dividendy" bigint,
  "akcionar_id" varchar,
  "emitent_nazev" varchar,
  "dividenda_rok" varchar,
  "akcionar_nazev" varchar,
  "VID_konto_vyplata" bigint,
  "AMO_dividenda" float8,
  "DAT_vyplaceno" date,
  "DAT_verze" date,
  "USR_kdo" varchar,
  "PEN_stav" integer,
  "ID_cenina" bigint,
  "AMO_objem_celkem" float8,
  "pokladna" varchar,
  "online" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vypl_divi_akcionari_seq";

-- the table of aron_vypl_divi_akcionari_do (in another file)
CREATE TABLE IF NOT EXISTS fioowner."vypl_divi_akcionari_do" (
  "pokladna" varchar,
  "online" varchar,
  "ID_vyplata_dividendy" bigint,
  "akcionar_id" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vypl_divi_akcionari_do_seq";

-- the table of aron_vypl_divi_vw, aron_vypl_divi_add (in another file)
CREATE TABLE IF NOT EXISTS fioowner."vypl_divi" (
  "emitent_nazev" varchar,
  "dividenda_rok" varchar,
  "AMO_objem_celkem" float8,
  "DAT_verze" date,
  "USR_kdo" varchar,
  "ID_vyplata_dividendy" bigint,
  "ID_cenina" bigint,
  "PEN_stav" integer,
  "VID_konto_vyplata" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vypl_divi_seq";

-- the table of aron_klient_ebroker (in another file)
CREATE TABLE IF NOT EXISTS fioowner."klient_ebroker" (
  "S20_telefon" varchar,
  "INT_znaky" integer,
  "INT_pokusy" integer,
  "INT_platnost" integer,
  "USR_login" varchar,
  "ID_klient_ucet" bigint,
  "www_user" varchar,
  "heslo" varchar,
  "FLG_heslo_zmena" integer,
  "FLG_jen_prohlizet" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."klient_ebroker_seq";

-- the table of aron_ebroker_set_pwd (in another file)
CREATE TABLE IF NOT EXISTS fioowner."ebroker_set_pwd" (
  "ID_klient_ucet" bigint,
  "new_pwd" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ebroker_set_pwd_seq";

-- aron_bezpecny_ucet_del, aron_bezpecny_ucet_view, aron_bezpecny_ucet_add
CREATE TABLE IF NOT EXISTS fioowner."bezpecny_ucet" (
  "ID_klient_ucet_prev_pen" bigint,
  "ucet_iban" varchar,
  "kod_banky" varchar,
  "nazev_uctu" varchar,
  "bic" varchar,
  "majitel_jmeno" varchar,
  "majitel_ulice" varchar,
  "majitel_mesto" varchar,
  "majitel_zeme" varchar,
  "typ_platby" varchar,
  "DAT_platnost_od" date,
  "DAT_platnost_do" date,
  "USR_kdo" varchar,
  "DAT_kdy" date,
  "USR_zrusil_kdo" varchar,
  "DAT_zrusil_kdy" date,
  "spec_symbol" varchar,
  "k_symbol" varchar,
  "ID_klient_ucet" bigint,
  "S20_telefon" varchar,
  "INT_znaky" integer,
  "INT_pokusy" integer,
  "INT_platnost" integer,
  "USR_login" varchar,
  "PEN_typ_pokynu" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."bezpecny_ucet_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_bezpecny_ucet_del("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "id_klient_ucet_prev_pen" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner."bezpecny_ucet" t WHERE t."ID_klient_ucet" = $2 AND t."ID_klient_ucet_prev_pen" = $3;
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_bezpecny_ucet_view("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL)
RETURNS TABLE ("ID_klient_ucet_prev_pen" bigint, "ucet_iban" varchar, "kod_banky" varchar, "nazev_uctu" varchar, "bic" varchar, "majitel_jmeno" varchar, "majitel_ulice" varchar, "majitel_mesto" varchar, "majitel_zeme" varchar, "typ_platby" varchar, "DAT_platnost_od" date, "DAT_platnost_do" date, "USR_kdo" varchar, "DAT_kdy" date, "USR_zrusil_kdo" varchar, "DAT_zrusil_kdy" date, "spec_symbol" varchar, "k_symbol" varchar, "ID_klient_ucet" bigint, "S20_telefon" varchar, "INT_znaky" integer, "INT_pokusy" integer, "INT_platnost" integer, "USR_login" varchar, "FLG_platny" integer)
LANGUAGE sql AS $$
  SELECT t."ID_klient_ucet_prev_pen", t."ucet_iban", t."kod_banky", coalesce(t."nazev_uctu", k.nazev_uctu::varchar), t."bic", t."majitel_jmeno", t."majitel_ulice", t."majitel_mesto", t."majitel_zeme", t."typ_platby", t."DAT_platnost_od", t."DAT_platnost_do", t."USR_kdo", t."DAT_kdy", t."USR_zrusil_kdo", t."DAT_zrusil_kdy", t."spec_symbol", t."k_symbol", t."ID_klient_ucet", t."S20_telefon", t."INT_znaky", t."INT_pokusy", t."INT_platnost", t."USR_login",
         CASE WHEN t."DAT_zrusil_kdy" IS NULL AND (t."DAT_platnost_do" IS NULL OR t."DAT_platnost_do" >= current_date) THEN 1 ELSE 0 END FROM fioowner."bezpecny_ucet" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_bezpecny_ucet_add("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "kod_banky" varchar DEFAULT NULL, "spec_symbol" varchar DEFAULT NULL, "ucet_iban" varchar DEFAULT NULL, "bic" varchar DEFAULT NULL, "majitel_jmeno" varchar DEFAULT NULL, "majitel_ulice" varchar DEFAULT NULL, "majitel_mesto" varchar DEFAULT NULL, "majitel_zeme" varchar DEFAULT NULL, "k_symbol" varchar DEFAULT NULL, "pen_typ_pokynu" numeric DEFAULT NULL, "nazev_uctu" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  -- A new safe account gets its number (ID_klient_ucet_prev_pen, by which EBrokerFrame's X deletes it)
  -- and holds from today.
  INSERT INTO fioowner."bezpecny_ucet" AS t ("ID_klient_ucet_prev_pen", "ID_klient_ucet", "kod_banky", "spec_symbol", "ucet_iban", "bic", "majitel_jmeno", "majitel_ulice", "majitel_mesto", "majitel_zeme", "k_symbol", "PEN_typ_pokynu", "nazev_uctu", "USR_kdo", "DAT_kdy", "DAT_platnost_od")
  VALUES (nextval('fioowner."bezpecny_ucet_seq"'), $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, session_user, current_date, current_date);
$$;

-- aron_klient_aut_sms_par_get, aron_klient_aut_sms_par_del, aron_klient_aut_sms_par_add
CREATE TABLE IF NOT EXISTS fioowner."klient_aut_sms_par" (
  "S20_telefon" varchar,
  "INT_znaky" integer,
  "INT_pokusy" integer,
  "INT_platnost" integer,
  "USR_login" varchar,
  "DAT_verze" date,
  "stav_zaznamu" varchar,
  "PEN_stav" integer,
  "PEN_sms_autorizace_akce" integer,
  "ID_klient_ucet" bigint,
  "FLG_history" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."klient_aut_sms_par_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_klient_aut_sms_par_get("seskey" anycompatible DEFAULT NULL, "usr_login" varchar DEFAULT NULL, "flg_history" numeric DEFAULT NULL)
RETURNS TABLE ("S20_telefon" varchar, "INT_znaky" integer, "INT_pokusy" integer, "INT_platnost" integer, "USR_login" varchar, "DAT_verze" date, "stav_zaznamu" varchar, "PEN_stav" integer, "PEN_sms_autorizace_akce" integer, "ID_klient_ucet" bigint)
LANGUAGE sql AS $$
  SELECT t."S20_telefon", t."INT_znaky", t."INT_pokusy", t."INT_platnost", t."USR_login", coalesce(t."DAT_verze", k.dat_verze::date), t."stav_zaznamu", t."PEN_stav", t."PEN_sms_autorizace_akce", t."ID_klient_ucet" FROM fioowner."klient_aut_sms_par" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" WHERE (coalesce($2, '') = '' OR t."USR_login" = $2);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_klient_aut_sms_par_del("seskey" anycompatible DEFAULT NULL, "usr_login" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner."klient_aut_sms_par" t WHERE t."USR_login" = $2;
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_klient_aut_sms_par_add("seskey" anycompatible DEFAULT NULL, "usr_login" varchar DEFAULT NULL, "s20_telefon" varchar DEFAULT NULL, "int_znaky" numeric DEFAULT NULL, "int_pokusy" numeric DEFAULT NULL, "int_platnost" numeric DEFAULT NULL, "apen_sms_autorizace_akce" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  -- The login's new SMS settings replace its old ones (EBrokerFrame reads the first row back).
  DELETE FROM fioowner."klient_aut_sms_par" t WHERE t."USR_login" = $2;
  INSERT INTO fioowner."klient_aut_sms_par" AS t ("USR_login", "S20_telefon", "INT_znaky", "INT_pokusy", "INT_platnost", "PEN_sms_autorizace_akce", "DAT_verze") VALUES ($2, $3, $4, $5, $6, $7, localtimestamp::date);
$$;

-- the table of aron_isvalid_www_login (in another file)
CREATE TABLE IF NOT EXISTS fioowner."www_login" (
  "popis" varchar,
  "ID_klient_ucet" bigint,
  "S20_telefon" varchar,
  "INT_znaky" integer,
  "INT_pokusy" integer,
  "INT_platnost" integer,
  "USR_login" varchar,
  "www_user" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."www_login_seq";

-- the table of aron_kli_dok_ebroker_add (in another file)
CREATE TABLE IF NOT EXISTS fioowner."kli_dok_ebroker" (
  "ID_klient_ucet" bigint,
  "www_user" varchar,
  "heslo" varchar,
  "FLG_heslo_zmena" integer,
  "FLG_jen_prohlizet" integer,
  "DAT_pausal_od" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."kli_dok_ebroker_seq";

-- the table of aron_ebroker_login_del (in another file)
CREATE TABLE IF NOT EXISTS fioowner."ebroker_login" (
  "USR_login" varchar,
  "ID_klient_ucet" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ebroker_login_seq";

-- ardz_check_povol_ucet_add
CREATE TABLE IF NOT EXISTS fioowner."povol_ucet" (
  "ucet_iban" varchar,
  "bic" varchar,
  "BEN_kod_banky" varchar,
  "PEN_typ_pokynu" integer,
  "majitel_jmeno" varchar,
  "majitel_ulice" varchar,
  "majitel_mesto" varchar,
  "majitel_zeme" varchar,
  "spec_symbol" varchar,
  "FLG_iban" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."povol_ucet_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_check_povol_ucet_add("seskey" anycompatible DEFAULT NULL, "ucet_iban" varchar DEFAULT NULL, "bic" varchar DEFAULT NULL, "ben_kod_banky" varchar DEFAULT NULL, "pen_typ_pokynu" numeric DEFAULT NULL, "majitel_jmeno" varchar DEFAULT NULL, "majitel_ulice" varchar DEFAULT NULL, "majitel_mesto" varchar DEFAULT NULL, "majitel_zeme" varchar DEFAULT NULL, "spec_symbol" varchar DEFAULT NULL, "flg_iban" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."povol_ucet" AS t ("ucet_iban", "bic", "BEN_kod_banky", "PEN_typ_pokynu", "majitel_jmeno", "majitel_ulice", "majitel_mesto", "majitel_zeme", "spec_symbol", "FLG_iban") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11);
$$;

-- aron_mail_typy_view, aron_mail_typy_ack
CREATE TABLE IF NOT EXISTS fioowner."mail" (
  "mail_typ" varchar,
  "mail_from" varchar,
  "mail_to" varchar,
  "mail_cc" varchar,
  "FLG_stop" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."mail_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_mail_typy_view("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."mail"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."mail" t;
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_mail_typy_ack("seskey" anycompatible DEFAULT NULL, "mail_typ" varchar DEFAULT NULL, "mail_from" varchar DEFAULT NULL, "mail_to" varchar DEFAULT NULL, "mail_cc" varchar DEFAULT NULL, "flg_stop" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  -- EMailTypesFrame: an e-mail type is stored once; saving a type in the list changes it.
  WITH u AS (UPDATE fioowner."mail" t SET "mail_from" = $3, "mail_to" = $4, "mail_cc" = $5, "FLG_stop" = $6
              WHERE t."mail_typ" = $2 RETURNING t.*)
  INSERT INTO fioowner."mail" AS t ("mail_typ", "mail_from", "mail_to", "mail_cc", "FLG_stop")
  SELECT $2, $3, $4, $5, $6 WHERE NOT EXISTS (SELECT 1 FROM u);
$$;

-- aron_cus_view_agreement
CREATE TABLE IF NOT EXISTS fioowner."cus_view_agreement" (
  "ID_dotaznik_klient" bigint,
  "ID_osoba" bigint,
  "S255_employer" varchar,
  "profesional" varchar,
  "DAT_do" date,
  "DAT_od" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cus_view_agreement_seq";

-- aron_cus_klient_reset_agree
CREATE TABLE IF NOT EXISTS fioowner."cus_klient" (
  "ID_dotaznik_klient" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cus_klient_seq";

-- aron_cus_agree_set_videno
CREATE TABLE IF NOT EXISTS fioowner."cus_agree_set_videno" (
  "DAT_od" date,
  "DAT_do" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cus_agree_set_videno_seq";

-- aron_kniha_chyb_view, aron_kniha_chyb_add, aron_kniha_chyb_upd
CREATE TABLE IF NOT EXISTS fioowner."kniha_chyb" (
  "ID" bigint,
  "req_id" bigint,
  "DAT_verze" date,
  "USR_kdo" varchar,
  "DAT_od" timestamp,
  "DAT_do" timestamp,
  "nazev" varchar,
  "jmeno_vyresil" varchar,
  "doba" integer,
  "jmeno_osoba" varchar,
  "spolecnost" varchar,
  "PEN_stav" integer,
  "PEN_priorita" bigint,
  "ID_osoba" bigint,
  "FLG_vic_typu" integer,
  "PEN_spolecnost" integer,
  "ID_zam_vyresil" bigint,
  "typ_nazev" varchar,
  "PEN_typ" integer,
  "PEN_pen" bigint,
  "ID_zamestnanec_fio" bigint,
  "popis" varchar,
  "popis_reseni" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."kniha_chyb_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_kniha_chyb_view("seskey" anycompatible DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL, "pen_typ" numeric DEFAULT NULL)
RETURNS TABLE ("ID" bigint, "req_id" bigint, "DAT_verze" date, "USR_kdo" varchar, "DAT_od" timestamp, "DAT_do" timestamp, "nazev" varchar, "jmeno_vyresil" varchar, "doba" integer, "jmeno_osoba" varchar, "spolecnost" varchar, "PEN_stav" integer, "PEN_priorita" bigint, "ID_osoba" bigint, "FLG_vic_typu" integer, "PEN_spolecnost" integer, "ID_zam_vyresil" bigint, "typ_nazev" varchar, "PEN_typ" integer, "PEN_pen" bigint, "ID_zamestnanec_fio" bigint, "popis" varchar, "popis_reseni" varchar)
LANGUAGE sql AS $$
  SELECT t."ID", t."req_id", coalesce(t."DAT_verze", o.dat_verze::date), t."USR_kdo", t."DAT_od", t."DAT_do", t."nazev", t."jmeno_vyresil", t."doba", t."jmeno_osoba", t."spolecnost", t."PEN_stav", t."PEN_priorita", t."ID_osoba", t."FLG_vic_typu", t."PEN_spolecnost", t."ID_zam_vyresil", t."typ_nazev", t."PEN_typ", t."PEN_pen", t."ID_zamestnanec_fio", t."popis", t."popis_reseni" FROM fioowner."kniha_chyb" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba" WHERE ($4 IS NULL OR t."PEN_typ" = $4 OR EXISTS (SELECT 1 FROM fioowner."kniha_chyb_typ" y WHERE y."ID" = t."ID" AND y."PEN_typ" = $4)) AND ($2 IS NULL OR t."DAT_verze" >= $2::date) AND ($3 IS NULL OR t."DAT_verze" < $3::date + 1);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_kniha_chyb_add("seskey" anycompatible DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL, "pen_priorita" numeric DEFAULT NULL, "nazev" varchar DEFAULT NULL, "popis" varchar DEFAULT NULL, "req_id" numeric DEFAULT NULL, "id_osoba" numeric DEFAULT NULL, "pen_spolecnost" numeric DEFAULT NULL, "id_zam_vyresil" numeric DEFAULT NULL, "popis_reseni" varchar DEFAULT NULL)
RETURNS SETOF fioowner."kniha_chyb"
LANGUAGE sql AS $$
  INSERT INTO fioowner."kniha_chyb" AS t ("DAT_od", "DAT_do", "PEN_priorita", "nazev", "popis", "req_id", "ID_osoba", "PEN_spolecnost", "ID_zam_vyresil", "popis_reseni", "ID", "DAT_verze", "USR_kdo") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, nextval('fioowner."kniha_chyb_seq"'), localtimestamp::date, session_user) RETURNING t.*;
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_kniha_chyb_upd("seskey" anycompatible DEFAULT NULL, "id" numeric DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL, "pen_priorita" numeric DEFAULT NULL, "nazev" varchar DEFAULT NULL, "popis" varchar DEFAULT NULL, "req_id" numeric DEFAULT NULL, "id_osoba" numeric DEFAULT NULL, "pen_spolecnost" numeric DEFAULT NULL, "id_zam_vyresil" numeric DEFAULT NULL, "popis_reseni" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."kniha_chyb" t SET "DAT_od" = coalesce($3, t."DAT_od"), "DAT_do" = coalesce($4, t."DAT_do"), "PEN_priorita" = coalesce($5, t."PEN_priorita"), "nazev" = coalesce($6, t."nazev"), "popis" = coalesce($7, t."popis"), "req_id" = coalesce($8, t."req_id"), "ID_osoba" = coalesce($9, t."ID_osoba"), "PEN_spolecnost" = coalesce($10, t."PEN_spolecnost"), "ID_zam_vyresil" = coalesce($11, t."ID_zam_vyresil"), "popis_reseni" = coalesce($12, t."popis_reseni") WHERE t."ID" = $2 RETURNING t.*)
  INSERT INTO fioowner."kniha_chyb" ("ID", "DAT_od", "DAT_do", "PEN_priorita", "nazev", "popis", "req_id", "ID_osoba", "PEN_spolecnost", "ID_zam_vyresil", "popis_reseni", "DAT_verze", "USR_kdo") SELECT $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, localtimestamp::date, session_user WHERE NOT EXISTS (SELECT 1 FROM u);
$$;

-- aron_add_kniha_chyb_typ, aron_view_kniha_chyb_typ, aron_del_kniha_chyb_typ
CREATE TABLE IF NOT EXISTS fioowner."kniha_chyb_typ" (
  "PEN_typ" integer,
  "typ" varchar,
  "typ_popis" varchar,
  "PEN_pen" bigint,
  "ID_zamestnanec_fio" bigint,
  "ID" bigint,
  "DAT_do" timestamp,
  "req_id" bigint,
  "DAT_od" timestamp,
  "PEN_priorita" bigint,
  "nazev" varchar,
  "popis" varchar,
  "popis_reseni" varchar,
  "ID_zam_vyresil" bigint,
  "ID_osoba" bigint,
  "PEN_spolecnost" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."kniha_chyb_typ_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_add_kniha_chyb_typ("seskey" anycompatible DEFAULT NULL, "id" numeric DEFAULT NULL, "pen_typ" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."kniha_chyb_typ" AS t ("ID", "PEN_typ") VALUES ($2, $3);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_view_kniha_chyb_typ("seskey" anycompatible DEFAULT NULL, "id" numeric DEFAULT NULL)
RETURNS SETOF fioowner."kniha_chyb_typ"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."kniha_chyb_typ" t WHERE ($2 IS NULL OR t."ID" = $2);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_del_kniha_chyb_typ("seskey" anycompatible DEFAULT NULL, "id" numeric DEFAULT NULL, "pen_typ" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner."kniha_chyb_typ" t WHERE t."ID" = $2 AND ($3 IS NULL OR t."PEN_typ" = $3);
$$;

-- aron_kniha_chyb_req_add
CREATE TABLE IF NOT EXISTS fioowner."kniha_chyb_req" (
  "ID" bigint,
  "req_id" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."kniha_chyb_req_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_kniha_chyb_req_add("seskey" anycompatible DEFAULT NULL, "req_id" numeric DEFAULT NULL)
RETURNS SETOF fioowner."kniha_chyb_req"
LANGUAGE sql AS $$
  INSERT INTO fioowner."kniha_chyb_req" AS t ("req_id", "ID") VALUES ($2, nextval('fioowner."kniha_chyb_req_seq"')) RETURNING t.*;
$$;

-- aron_view_udalost_kody, aron_add_udalost_kody
CREATE TABLE IF NOT EXISTS fioowner."udalost_kody" (
  "PEN_udalost" integer,
  "popis" varchar,
  "email" varchar,
  "url" varchar,
  "DAT_kontrola" timestamp,
  "nazev" varchar,
  "FLG_pobocka" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."udalost_kody_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_view_udalost_kody("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."udalost_kody"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."udalost_kody" t;
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_add_udalost_kody("seskey" anycompatible DEFAULT NULL, "pen_udalost" numeric DEFAULT NULL, "popis" varchar DEFAULT NULL, "email" varchar DEFAULT NULL, "url" varchar DEFAULT NULL, "flg_pobocka" numeric DEFAULT NULL, "dat_kontrola" timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  -- EventCodesFrame: a code is stored once; saving a code in the list changes it.
  WITH u AS (UPDATE fioowner."udalost_kody" t SET "popis" = $3, "email" = $4, "url" = $5, "FLG_pobocka" = $6, "DAT_kontrola" = $7
              WHERE t."PEN_udalost" = $2 RETURNING t.*)
  INSERT INTO fioowner."udalost_kody" AS t ("PEN_udalost", "popis", "email", "url", "FLG_pobocka", "DAT_kontrola")
  SELECT $2, $3, $4, $5, $6, $7 WHERE NOT EXISTS (SELECT 1 FROM u);
$$;

-- aron_mm_osoba_priznak_get, aron_mm_osoba_priznaky_add
CREATE TABLE IF NOT EXISTS fioowner."mm_osoba_priznak" (
  "S1K_hodnota" varchar,
  "PEN_hodnota" integer,
  "fio" integer,
  "ID_bnk_ucet" bigint,
  "promenna" varchar,
  "hodnota" varchar,
  "ID_osoba" bigint,
  "PEN_klic" integer,
  "DAT_datum" date,
  "DAT_platny_od" date,
  "DAT_platny_do" date,
  "ID_hodnota" bigint,
  "AMO_hodnota" float8,
  "DAT_hodnota" date,
  "S255_poznamka" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."mm_osoba_priznak_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_mm_osoba_priznak_get("seskey" anycompatible DEFAULT NULL, "id_osoba" numeric DEFAULT NULL, "pen_klic" numeric DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL)
RETURNS SETOF fioowner."mm_osoba_priznak"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."mm_osoba_priznak" t WHERE ($2 IS NULL OR t."ID_osoba" = $2) AND ($3 IS NULL OR t."PEN_klic" = $3);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_mm_osoba_priznaky_add("seskey" anycompatible DEFAULT NULL, "id_osoba" numeric DEFAULT NULL, "pen_klic" numeric DEFAULT NULL, "dat_platny_od" timestamp DEFAULT NULL, "dat_platny_do" timestamp DEFAULT NULL, "pen_hodnota" numeric DEFAULT NULL, "id_hodnota" numeric DEFAULT NULL, "amo_hodnota" float8 DEFAULT NULL, "dat_hodnota" timestamp DEFAULT NULL, "s1k_hodnota" varchar DEFAULT NULL, "s255_poznamka" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."mm_osoba_priznak" AS t ("ID_osoba", "PEN_klic", "DAT_platny_od", "DAT_platny_do", "PEN_hodnota", "ID_hodnota", "AMO_hodnota", "DAT_hodnota", "S1K_hodnota", "S255_poznamka") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11);
$$;

-- aron_view_mm_osoba_anonym
CREATE TABLE IF NOT EXISTS fioowner."mm_osoba_anonym" (
  "ID_osoba" bigint,
  "S255_nazev_osoby" varchar,
  "typ_osid" varchar,
  "osid" varchar,
  "stav" varchar,
  "zeme" varchar,
  "DAT_ukonceni_vztahu" date,
  "DAT_lhuta" date,
  "typ_pokrac_vztahu" varchar,
  "S255_poznamka" varchar,
  "DAT_vznik" date,
  "DAT_skartace" date,
  "USR_skartace" varchar,
  "DAT_anonymizace" date,
  "USR_anonymizace" varchar,
  "ID_osoba_anonym" bigint,
  "tp" varchar,
  "PEN_stav" integer,
  "PEN_typ_vztahu" integer,
  "PEN_zeme" integer,
  "DAT_lhuta_od" date,
  "DAT_lhuta_do" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."mm_osoba_anonym_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_view_mm_osoba_anonym("seskey" anycompatible DEFAULT NULL, "pen_stav" numeric DEFAULT NULL, "pen_typ_vztahu" numeric DEFAULT NULL, "pen_zeme" numeric DEFAULT NULL, "dat_lhuta_od" timestamp DEFAULT NULL, "dat_lhuta_do" timestamp DEFAULT NULL)
RETURNS TABLE ("ID_osoba" bigint, "S255_nazev_osoby" varchar, "typ_osid" varchar, "osid" varchar, "stav" varchar, "zeme" varchar, "DAT_ukonceni_vztahu" date, "DAT_lhuta" date, "typ_pokrac_vztahu" varchar, "S255_poznamka" varchar, "DAT_vznik" date, "DAT_skartace" date, "USR_skartace" varchar, "DAT_anonymizace" date, "USR_anonymizace" varchar, "ID_osoba_anonym" bigint, "tp" varchar)
LANGUAGE sql AS $$
  SELECT t."ID_osoba", t."S255_nazev_osoby", t."typ_osid", coalesce(t."osid", o.osid::varchar), t."stav", t."zeme", t."DAT_ukonceni_vztahu", t."DAT_lhuta", t."typ_pokrac_vztahu", t."S255_poznamka", t."DAT_vznik", t."DAT_skartace", t."USR_skartace", t."DAT_anonymizace", t."USR_anonymizace", t."ID_osoba_anonym", t."tp" FROM fioowner."mm_osoba_anonym" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba" WHERE ($2 IS NULL OR t."PEN_stav" = $2) AND ($3 IS NULL OR t."PEN_typ_vztahu" = $3) AND ($4 IS NULL OR t."PEN_zeme" = $4);
$$;

-- aron_get_typ_anonymizace
CREATE TABLE IF NOT EXISTS fioowner."typ_anonymizace" (
  "popis" varchar,
  "ID_osoba" bigint,
  "S255_nazev_osoby" varchar,
  "osid" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."typ_anonymizace_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_get_typ_anonymizace("seskey" anycompatible DEFAULT NULL, "id_osoba" numeric DEFAULT NULL)
RETURNS TABLE ("popis" varchar, "ID_osoba" bigint, "S255_nazev_osoby" varchar, "osid" varchar)
LANGUAGE sql AS $$
  SELECT t."popis", t."ID_osoba", t."S255_nazev_osoby", coalesce(t."osid", o.osid::varchar) FROM fioowner."typ_anonymizace" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba" WHERE ($2 IS NULL OR t."ID_osoba" = $2);
$$;

-- aron_gdpr_set_skartace
CREATE TABLE IF NOT EXISTS fioowner."gdpr_set_skartace" (
  "ID_osoba" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."gdpr_set_skartace_seq";

-- aron_mm_osoba_gdpr_anonym_proc
CREATE TABLE IF NOT EXISTS fioowner."mm_osoba_gdpr_anonym_proc" (
  "S255_nazev_osoby" varchar,
  "osid" varchar,
  "tp" varchar,
  "ID_osoba" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."mm_osoba_gdpr_anonym_proc_seq";

-- ardz_gdpr_osoba_pobocky
CREATE TABLE IF NOT EXISTS fioowner."gdpr_osoba_pobocky" (
  "S255_nazev_osoby" varchar,
  "osid" varchar,
  "tp" varchar,
  "ID_osoba" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."gdpr_osoba_pobocky_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_gdpr_osoba_pobocky("seskey" anycompatible DEFAULT NULL, "id_osoba" numeric DEFAULT NULL)
RETURNS TABLE ("S255_nazev_osoby" varchar, "osid" varchar, "tp" varchar)
LANGUAGE sql AS $$
  SELECT t."S255_nazev_osoby", coalesce(t."osid", o.osid::varchar), t."tp" FROM fioowner."gdpr_osoba_pobocky" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba" WHERE ($2 IS NULL OR t."ID_osoba" = $2);
$$;

-- aron_gdpr_show_pev
CREATE TABLE IF NOT EXISTS fioowner."gdpr_show_pev" (
  "stav_bu" varchar,
  "DAT_zruseni_bu" date,
  "stav_ib" varchar,
  "DAT_zruseni_ib_login" date,
  "stav_pk" varchar,
  "DAT_zruseni_pk" date,
  "DAT_operace_pokl_miriam" date,
  "stav_ou" varchar,
  "DAT_zruseni_ou" date,
  "DAT_operace_pokl_moses" date,
  "podil_po" varchar,
  "DAT_zruseni_podil_po" date,
  "opravneni_jednani" varchar,
  "DAT_zruseni_opravneni_jednani" date,
  "DAT_last_touch" date,
  "st_anonymizace" varchar,
  "zeme" varchar,
  "DAT_ukonceni_vztahu" date,
  "DAT_lhuta" date,
  "typ_pokrac_vztahu" varchar,
  "S255_poznamka" varchar,
  "DAT_vznik" date,
  "DAT_skartace" date,
  "USR_skartace" varchar,
  "DAT_anonymizace" date,
  "USR_anonymizace" varchar,
  "ID_osoba" bigint,
  "PEN_stav_bu" integer,
  "PEN_stav_ib" integer,
  "PEN_stav_pk" integer,
  "PEN_stav_ou" integer,
  "PEN_stav_podil_po" integer,
  "PEN_stav_opravneni_jednani" integer,
  "PEN_stav" integer,
  "PEN_typ_vztahu" integer,
  "PEN_zeme" integer,
  "PEN_typ_pokrac_vztahu" integer,
  "ID_osoba_anonym" bigint,
  "S255_nazev_osoby" varchar,
  "osid" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."gdpr_show_pev_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_gdpr_show_pev("seskey" anycompatible DEFAULT NULL, "id_osoba" numeric DEFAULT NULL)
RETURNS TABLE ("stav_bu" varchar, "DAT_zruseni_bu" date, "stav_ib" varchar, "DAT_zruseni_ib_login" date, "stav_pk" varchar, "DAT_zruseni_pk" date, "DAT_operace_pokl_miriam" date, "stav_ou" varchar, "DAT_zruseni_ou" date, "DAT_operace_pokl_moses" date, "podil_po" varchar, "DAT_zruseni_podil_po" date, "opravneni_jednani" varchar, "DAT_zruseni_opravneni_jednani" date, "DAT_last_touch" date, "st_anonymizace" varchar, "zeme" varchar, "DAT_ukonceni_vztahu" date, "DAT_lhuta" date, "typ_pokrac_vztahu" varchar, "S255_poznamka" varchar, "DAT_vznik" date, "DAT_skartace" date, "USR_skartace" varchar, "DAT_anonymizace" date, "USR_anonymizace" varchar, "ID_osoba" bigint, "PEN_stav_bu" integer, "PEN_stav_ib" integer, "PEN_stav_pk" integer, "PEN_stav_ou" integer, "PEN_stav_podil_po" integer, "PEN_stav_opravneni_jednani" integer, "PEN_stav" integer, "PEN_typ_vztahu" integer, "PEN_zeme" integer, "PEN_typ_pokrac_vztahu" integer, "ID_osoba_anonym" bigint, "S255_nazev_osoby" varchar, "osid" varchar)
LANGUAGE sql AS $$
  SELECT t."stav_bu", t."DAT_zruseni_bu", t."stav_ib", t."DAT_zruseni_ib_login", t."stav_pk", t."DAT_zruseni_pk", t."DAT_operace_pokl_miriam", t."stav_ou", t."DAT_zruseni_ou", t."DAT_operace_pokl_moses", t."podil_po", t."DAT_zruseni_podil_po", t."opravneni_jednani", t."DAT_zruseni_opravneni_jednani", t."DAT_last_touch", t."st_anonymizace", t."zeme", t."DAT_ukonceni_vztahu", t."DAT_lhuta", t."typ_pokrac_vztahu", t."S255_poznamka", t."DAT_vznik", t."DAT_skartace", t."USR_skartace", t."DAT_anonymizace", t."USR_anonymizace", t."ID_osoba", t."PEN_stav_bu", t."PEN_stav_ib", t."PEN_stav_pk", t."PEN_stav_ou", t."PEN_stav_podil_po", t."PEN_stav_opravneni_jednani", t."PEN_stav", t."PEN_typ_vztahu", t."PEN_zeme", t."PEN_typ_pokrac_vztahu", t."ID_osoba_anonym", t."S255_nazev_osoby", coalesce(t."osid", o.osid::varchar) FROM fioowner."gdpr_show_pev" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba" WHERE ($2 IS NULL OR t."ID_osoba" = $2);
$$;

-- aron_gen_zamrzly_rusak_show, aron_gen_zamrzly_rusak_zrus
CREATE TABLE IF NOT EXISTS fioowner."gen_zamrzly_rusak" (
  "ID_generator_pokyn" bigint,
  "DAT_vznik" date,
  "PCS_mnozstvi" float8,
  "AMO_cena" float8,
  "PEN_zrus" integer,
  "PEN_trh" integer,
  "ID_cenina" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."gen_zamrzly_rusak_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_gen_zamrzly_rusak_show("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."gen_zamrzly_rusak"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."gen_zamrzly_rusak" t;
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_gen_zamrzly_rusak_zrus("seskey" anycompatible DEFAULT NULL, "id_generator_pokyn" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner."gen_zamrzly_rusak" t WHERE t."ID_generator_pokyn" = $2;
$$;

-- aron_grlu_karta_ruceni
CREATE TABLE IF NOT EXISTS fioowner."grlu_karta_ruceni" (
  "trh" varchar,
  "AMO_ruceni" float8,
  "AMO_volne" float8,
  "AMO_invest" float8,
  "AMO_konverze" float8,
  "AMO_otevrene" float8,
  "AMO_real" float8,
  "AMO_vyber" float8,
  "b_power" float8,
  "AMO_zustatek" float8,
  "AMO_kurz_porizeni" float8,
  "AMO_hlasic1" integer,
  "AMO_hlasic2" integer,
  "ID_klient_ucet" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."grlu_karta_ruceni_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_grlu_karta_ruceni("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL)
RETURNS SETOF fioowner."grlu_karta_ruceni"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."grlu_karta_ruceni" t WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2);
$$;

-- aron_grlu_karta_portfolio
CREATE TABLE IF NOT EXISTS fioowner."grlu_karta_portfolio" (
  "ID_cenina" bigint,
  "titul" varchar,
  "PCS_mnozstvi" float8,
  "AMO_kurz_aktualni" float8,
  "AMO_diference" float8,
  "AMO_v_pokynech" integer,
  "AMO_kurz_porizeni" float8,
  "AMO_hlasic1" integer,
  "AMO_hlasic2" integer,
  "ID_klient_ucet" bigint,
  "trh" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."grlu_karta_portfolio_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_grlu_karta_portfolio("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "trh" varchar DEFAULT NULL)
RETURNS SETOF fioowner."grlu_karta_portfolio"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."grlu_karta_portfolio" t WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2) AND (coalesce($3, '') = '' OR t."trh" = $3);
$$;

-- aron_klient_zmocneni
CREATE TABLE IF NOT EXISTS fioowner."klient_zmocneni" (
  "ID_osoba_zmocnena" bigint,
  "nazev_osoby" varchar,
  "osid" varchar,
  "tel_cislo" varchar,
  "ID_klient_ucet" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."klient_zmocneni_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_klient_zmocneni("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL)
RETURNS TABLE ("ID_osoba_zmocnena" bigint, "nazev_osoby" varchar, "osid" varchar, "tel_cislo" varchar)
LANGUAGE sql AS $$
  SELECT t."ID_osoba_zmocnena", coalesce(t."nazev_osoby", k.nazev_osoby::varchar), coalesce(t."osid", k.osid::varchar), coalesce(t."tel_cislo", k.tel_cislo::varchar) FROM fioowner."klient_zmocneni" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2);
$$;

-- aron_grlu_karta_popl
CREATE TABLE IF NOT EXISTS fioowner."grlu_karta_popl" (
  "AMO_poplatek_obch" float8,
  "AMO_poplatek_uroky" float8,
  "ID_klient_ucet" bigint,
  "DAT_od" date,
  "DAT_do" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."grlu_karta_popl_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_grlu_karta_popl("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL)
RETURNS SETOF fioowner."grlu_karta_popl"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."grlu_karta_popl" t WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2);
$$;

-- aron_bsd_zapis_kurz
CREATE TABLE IF NOT EXISTS fioowner."bsd_zapis_kurz" (
  "PEN_typ_kurzu" integer,
  "kod" varchar,
  "DAT_datum" varchar,
  "AMO_kurz" float8,
  "AMO_nakup" float8,
  "AMO_prodej" float8
);
CREATE SEQUENCE IF NOT EXISTS fioowner."bsd_zapis_kurz_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_bsd_zapis_kurz("seskey" anycompatible DEFAULT NULL, "pen_typ_kurzu" numeric DEFAULT NULL, "kod" varchar DEFAULT NULL, "dat_datum" varchar DEFAULT NULL, "amo_kurz" float8 DEFAULT NULL, "amo_nakup" float8 DEFAULT NULL, "amo_prodej" float8 DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."bsd_zapis_kurz" AS t ("PEN_typ_kurzu", "kod", "DAT_datum", "AMO_kurz", "AMO_nakup", "AMO_prodej") VALUES ($2, $3, $4, $5, $6, $7);
$$;

-- aron_bsd_zpracuj_z_kurz: after ImportExchangeRateFrame has written the rates of a file one by one
-- (aron_bsd_zapis_kurz), the written rates are taken over into the rate list, one rate for a type,
-- currency and day (a rate taken over again replaces the earlier one), and the written rows are done.
CREATE TABLE IF NOT EXISTS fioowner."bsd_kurz" (
  "PEN_typ_kurzu" integer NOT NULL,
  "kod" varchar NOT NULL,
  "DAT_datum" date NOT NULL,
  "AMO_kurz" float8,
  "AMO_nakup" float8,
  "AMO_prodej" float8,
  PRIMARY KEY ("PEN_typ_kurzu", "kod", "DAT_datum")
);
CREATE OR REPLACE FUNCTION fioowner.aron_bsd_zpracuj_z_kurz("seskey" anycompatible DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."bsd_kurz" ("PEN_typ_kurzu", "kod", "DAT_datum", "AMO_kurz", "AMO_nakup", "AMO_prodej")
  SELECT DISTINCT ON (z."PEN_typ_kurzu", z."kod", z."DAT_datum"::date)
         z."PEN_typ_kurzu", z."kod", z."DAT_datum"::date, z."AMO_kurz", z."AMO_nakup", z."AMO_prodej"
    FROM fioowner."bsd_zapis_kurz" z
   ORDER BY z."PEN_typ_kurzu", z."kod", z."DAT_datum"::date
  ON CONFLICT ("PEN_typ_kurzu", "kod", "DAT_datum") DO UPDATE
    SET "AMO_kurz" = excluded."AMO_kurz", "AMO_nakup" = excluded."AMO_nakup", "AMO_prodej" = excluded."AMO_prodej";
  DELETE FROM fioowner."bsd_zapis_kurz";
$$;

-- aron_get_isir_rizeni_list, aron_get_isir_rizeni_hist, aron_upd_isir_rizeni, aron_get_isir_rizeni_detail
CREATE TABLE IF NOT EXISTS fioowner."isir_rizeni" (
  "odkaz_isir" varchar,
  "ID_isir_rizeni" bigint,
  "ID_problem_aladin" bigint,
  "ID_osoba" bigint,
  "DAT_verze" timestamp,
  "stav_rizeni" varchar,
  "S20_spis_znacka" varchar,
  "DAT_zahajeni" date,
  "DAT_ukonceni" date,
  "S255_osoba_isir" varchar,
  "typ_osoby" varchar,
  "kategorie" varchar,
  "FLG_aml_nuk" integer,
  "S1K_link" varchar,
  "S255_nazev_osoby" varchar,
  "ID_isir_kategorie" bigint,
  "sledovat" varchar,
  "USR_kdo" varchar,
  "PEN_stav_rizeni" integer,
  "S1K_poznamka" varchar,
  "PEN_sledovat" integer,
  "ID_kategorie" bigint,
  "DAT_zahajeni_od" date,
  "DAT_zahajeni_do" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."isir_rizeni_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_get_isir_rizeni_list("seskey" anycompatible DEFAULT NULL, "pen_stav_rizeni" numeric DEFAULT NULL, "id_kategorie" numeric DEFAULT NULL, "dat_zahajeni_od" timestamp DEFAULT NULL, "dat_zahajeni_do" timestamp DEFAULT NULL)
RETURNS TABLE ("odkaz_isir" varchar, "ID_isir_rizeni" bigint, "ID_problem_aladin" bigint, "ID_osoba" bigint, "DAT_verze" timestamp, "stav_rizeni" varchar, "S20_spis_znacka" varchar, "DAT_zahajeni" date, "DAT_ukonceni" date, "S255_osoba_isir" varchar, "typ_osoby" varchar, "kategorie" varchar, "FLG_aml_nuk" integer, "S1K_link" varchar, "S255_nazev_osoby" varchar, "ID_isir_kategorie" bigint, "FLG_sledovat" integer, "S1K_poznamka" varchar, "S255_osoba_evidence" varchar)
LANGUAGE sql AS $$
  -- InsolvencyRegisterFrame: the category is chosen by its ID_isir_kategorie, the period by the
  -- start of the proceeding; the person found for it (ID_osoba) is named from the persons.
  SELECT t."odkaz_isir", t."ID_isir_rizeni", t."ID_problem_aladin", t."ID_osoba", coalesce(t."DAT_verze", o.dat_verze::timestamp), t."stav_rizeni", t."S20_spis_znacka", t."DAT_zahajeni", t."DAT_ukonceni", t."S255_osoba_isir", coalesce(t."typ_osoby", o.typ_osoby::varchar), t."kategorie", t."FLG_aml_nuk", t."S1K_link", t."S255_nazev_osoby", t."ID_isir_kategorie", CASE WHEN coalesce(t."PEN_sledovat", 0) = 0 THEN 0 ELSE 1 END, t."S1K_poznamka", o.nazev_osoby::varchar FROM fioowner."isir_rizeni" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba" WHERE ($2 IS NULL OR t."PEN_stav_rizeni" = $2) AND ($3 IS NULL OR $3 = 0 OR t."ID_isir_kategorie" = $3) AND ($4 IS NULL OR t."DAT_zahajeni" >= $4::date) AND ($5 IS NULL OR t."DAT_zahajeni" <= $5::date);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_get_isir_rizeni_hist("seskey" anycompatible DEFAULT NULL, "id_isir_rizeni" numeric DEFAULT NULL)
RETURNS TABLE ("DAT_verze" timestamp, "stav_rizeni" varchar, "sledovat" varchar, "S20_spis_znacka" varchar, "DAT_zahajeni" date, "DAT_ukonceni" date, "S255_osoba_isir" varchar, "typ_osoby" varchar, "kategorie" varchar, "USR_kdo" varchar, "ID_isir_rizeni" bigint, "ID_osoba" bigint, "ID_isir_kategorie" bigint)
LANGUAGE sql AS $$
  SELECT coalesce(t."DAT_verze", o.dat_verze::timestamp), t."stav_rizeni", t."sledovat", t."S20_spis_znacka", t."DAT_zahajeni", t."DAT_ukonceni", t."S255_osoba_isir", coalesce(t."typ_osoby", o.typ_osoby::varchar), t."kategorie", t."USR_kdo", t."ID_isir_rizeni", t."ID_osoba", t."ID_isir_kategorie" FROM fioowner."isir_rizeni" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba" WHERE ($2 IS NULL OR t."ID_isir_rizeni" = $2);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_get_isir_rizeni_detail("seskey" anycompatible DEFAULT NULL, "id_isir_rizeni" numeric DEFAULT NULL)
RETURNS SETOF fioowner."isir_rizeni"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."isir_rizeni" t WHERE ($2 IS NULL OR t."ID_isir_rizeni" = $2);
$$;

-- aron_add_isir_rizeni_aladin
CREATE TABLE IF NOT EXISTS fioowner."isir_rizeni_aladin" (
  "ID_isir_rizeni" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."isir_rizeni_aladin_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_add_isir_rizeni_aladin("seskey" anycompatible DEFAULT NULL, "id_isir_rizeni" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."isir_rizeni_aladin" AS t ("ID_isir_rizeni") VALUES ($2);
$$;

-- aron_get_isir_kategorie
CREATE TABLE IF NOT EXISTS fioowner."isir_kategorie" (
  "S255_popis" varchar,
  "ID_isir_kategorie" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."isir_kategorie_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_get_isir_kategorie("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."isir_kategorie"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."isir_kategorie" t;
$$;

-- aron_get_isir_rizeni_sj
CREATE TABLE IF NOT EXISTS fioowner."isir_rizeni_sj" (
  "ID_osoba" bigint,
  "osid" varchar,
  "S255_poznamka" varchar,
  "S255_nazev_osoby" varchar,
  "ID_isir_kategorie" bigint,
  "ID_isir_rizeni" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."isir_rizeni_sj_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_get_isir_rizeni_sj("seskey" anycompatible DEFAULT NULL, "id_isir_rizeni" numeric DEFAULT NULL)
RETURNS TABLE ("ID_osoba" bigint, "osid" varchar, "S255_poznamka" varchar, "S255_nazev_osoby" varchar, "ID_isir_kategorie" bigint)
LANGUAGE sql AS $$
  SELECT t."ID_osoba", coalesce(t."osid", o.osid::varchar), t."S255_poznamka", t."S255_nazev_osoby", t."ID_isir_kategorie" FROM fioowner."isir_rizeni_sj" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba" WHERE ($2 IS NULL OR t."ID_isir_rizeni" = $2);
$$;

-- aron_isir_rizeni_set_osoba
CREATE TABLE IF NOT EXISTS fioowner."isir_rizeni_set_osoba" (
  "ID_isir_rizeni" bigint,
  "ID_osoba" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."isir_rizeni_set_osoba_seq";

-- aron_get_isir_rizeni_odkazy, aron_del_isir_rizeni_odkaz, aron_add_isir_rizeni_odkaz
CREATE TABLE IF NOT EXISTS fioowner."isir_rizeni_odkaz" (
  "S1K_link" varchar,
  "DAT_verze" timestamp,
  "PEN_typ_link" integer,
  "ID_isir_kategorie" bigint,
  "ID_isir_rizeni" bigint,
  "S255_poznamka" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."isir_rizeni_odkaz_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_get_isir_rizeni_odkazy("seskey" anycompatible DEFAULT NULL, "id_isir_rizeni" numeric DEFAULT NULL)
RETURNS SETOF fioowner."isir_rizeni_odkaz"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."isir_rizeni_odkaz" t WHERE ($2 IS NULL OR t."ID_isir_rizeni" = $2);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_add_isir_rizeni_odkaz("seskey" anycompatible DEFAULT NULL, "id_isir_rizeni" numeric DEFAULT NULL, "pen_typ_link" numeric DEFAULT NULL, "s1k_link" varchar DEFAULT NULL, "s255_poznamka" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."isir_rizeni_odkaz" AS t ("ID_isir_rizeni", "PEN_typ_link", "S1K_link", "S255_poznamka", "DAT_verze") VALUES ($2, $3, $4, $5, localtimestamp::timestamp);
$$;

-- aron_kl_vw_oprc_pok
CREATE TABLE IF NOT EXISTS fioowner."kl_vw_oprc_pok" (
  "ID_klient_cp" bigint,
  "ID_operace" bigint,
  "isin" varchar,
  "nazev_cp" varchar,
  "AMO_mnozstvi" float8,
  "AMO_cena" float8,
  "AMO_objem" float8,
  "AMO_poplatek" float8,
  "AMO_objem_celkem" float8,
  "mena" varchar,
  "DAT_obchod" timestamp,
  "DAT_trh" date,
  "DAT_vyporadani" date,
  "trh_nazev" varchar,
  "PEN_stav" integer,
  "stav" varchar,
  "poznamka" varchar,
  "dalsi_info" varchar,
  "AMO_poplatek_placeny" float8,
  "smer_text" varchar,
  "ID_cenina" bigint,
  "ID_mena" bigint,
  "ID_pokyn" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."kl_vw_oprc_pok_seq";
-- the client, direction and security columns (FioColumn.getKlientColumn/getSmerColumn/getCeninaColumn)
ALTER TABLE fioowner."kl_vw_oprc_pok" ADD COLUMN IF NOT EXISTS "nazev_osoby" varchar, ADD COLUMN IF NOT EXISTS "smer" integer, ADD COLUMN IF NOT EXISTS "symbol" varchar,
  ALTER COLUMN "DAT_obchod" TYPE timestamp;
CREATE OR REPLACE FUNCTION fioowner.aron_kl_vw_oprc_pok("seskey" anycompatible DEFAULT NULL, "id_pokyn" numeric DEFAULT NULL)
RETURNS SETOF fioowner."kl_vw_oprc_pok"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."kl_vw_oprc_pok" t WHERE ($2 IS NULL OR t."ID_pokyn" = $2);
$$;

-- aron_pokyn_zmena_zp_podani
CREATE TABLE IF NOT EXISTS fioowner."pokyn_zmena_zp_podani" (
  "ID_pokyn" bigint,
  "PEN_zpusob" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."pokyn_zmena_zp_podani_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_pokyn_zmena_zp_podani("seskey" anycompatible DEFAULT NULL, "id_pokyn" numeric DEFAULT NULL, "pen_zpusob" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."pokyn_zmena_zp_podani" t SET "PEN_zpusob" = coalesce($3, t."PEN_zpusob") WHERE t."ID_pokyn" = $2 RETURNING t.*)
  INSERT INTO fioowner."pokyn_zmena_zp_podani" ("ID_pokyn", "PEN_zpusob") SELECT $2, $3 WHERE NOT EXISTS (SELECT 1 FROM u);
$$;

-- aron_cus_interni_prevod
CREATE TABLE IF NOT EXISTS fioowner."cus_interni_prevod" (
  "ID_cenina" bigint,
  "nazev" varchar,
  "PEN_zdroj_typ" integer,
  "PEN_typ_prevod" integer,
  "DAT_datum" date,
  "ID_konto_kup_cp" bigint,
  "ID_konto_prod_cp" bigint,
  "ID_cen_cp" bigint,
  "AMO_mnozstvi_cp" float8,
  "ID_cen_penize" bigint,
  "AMO_objem_dekl" float8,
  "FLG_prevod_penez" integer,
  "AMO_poplatky_kup" float8,
  "AMO_poplatky_prod" float8,
  "isin" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cus_interni_prevod_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_cus_interni_prevod("seskey" anycompatible DEFAULT NULL, "pen_typ_prevod" numeric DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL, "id_konto_kup_cp" numeric DEFAULT NULL, "id_konto_prod_cp" numeric DEFAULT NULL, "id_cen_cp" numeric DEFAULT NULL, "amo_mnozstvi_cp" float8 DEFAULT NULL, "id_cen_penize" numeric DEFAULT NULL, "amo_objem_dekl" float8 DEFAULT NULL, "flg_prevod_penez" numeric DEFAULT NULL, "amo_poplatky_kup" float8 DEFAULT NULL, "amo_poplatky_prod" float8 DEFAULT NULL, "isin" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  -- InternalTransfersFrame: each row of the table sent is booked as one transfer.
  INSERT INTO fioowner."cus_interni_prevod" ("PEN_typ_prevod", "DAT_datum", "ID_konto_kup_cp", "ID_konto_prod_cp", "ID_cen_cp",
         "ID_cenina", "AMO_mnozstvi_cp", "ID_cen_penize", "AMO_objem_dekl", "FLG_prevod_penez", "AMO_poplatky_kup",
         "AMO_poplatky_prod", "isin")
  VALUES ($2, $3::date, $4, $5, $6, $6, $7, $8, $9, $10, $11, $12, $13);
$$;

-- aron_klient_portfolio2
CREATE TABLE IF NOT EXISTS fioowner."klient_portfolio2" (
  "ID_cenina" bigint,
  "ID_konto" bigint,
  "bic" varchar,
  "AMO_saldo" float8,
  "ID_mena" bigint,
  "AMO_objem" float8,
  "mena" varchar,
  "nazev" varchar,
  "AMO_mnozstvi_cp" float8,
  "AMO_objem_dekl" float8,
  "AMO_poplatky_kup" float8,
  "AMO_poplatky_prod" float8,
  "FLG_prevod_penez" integer,
  "PEN_typ_prevod" integer,
  "ID_cen_penize" bigint,
  "DAT_datum" date,
  "ID_cen_cp" bigint,
  "ID_konto_kup_cp" bigint,
  "ID_konto_prod_cp" bigint,
  "PEN_zdroj_typ" integer,
  "isin" varchar,
  "ID_klient_ucet" bigint,
  "PEN_portfolio_typ" bigint,
  "DAT_platnost" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."klient_portfolio2_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_klient_portfolio2("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "pen_portfolio_typ" numeric DEFAULT NULL, "dat_platnost" timestamp DEFAULT NULL)
RETURNS TABLE ("ID_cenina" bigint, "ID_konto" bigint, "bic" varchar, "AMO_saldo" float8, "ID_mena" bigint, "AMO_objem" float8, "mena" varchar, "nazev" varchar, "AMO_mnozstvi_cp" float8, "AMO_objem_dekl" float8, "AMO_poplatky_kup" float8, "AMO_poplatky_prod" float8, "FLG_prevod_penez" integer, "PEN_typ_prevod" integer, "ID_cen_penize" bigint, "DAT_datum" date, "ID_cen_cp" bigint, "ID_konto_kup_cp" bigint, "ID_konto_prod_cp" bigint, "PEN_zdroj_typ" integer, "isin" varchar)
LANGUAGE sql AS $$
  SELECT t."ID_cenina", t."ID_konto", t."bic", t."AMO_saldo", t."ID_mena", t."AMO_objem", t."mena", coalesce(t."nazev", k.nazev::varchar), t."AMO_mnozstvi_cp", t."AMO_objem_dekl", t."AMO_poplatky_kup", t."AMO_poplatky_prod", t."FLG_prevod_penez", t."PEN_typ_prevod", t."ID_cen_penize", t."DAT_datum", t."ID_cen_cp", t."ID_konto_kup_cp", t."ID_konto_prod_cp", t."PEN_zdroj_typ", t."isin" FROM fioowner."klient_portfolio2" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2) AND ($3 IS NULL OR t."PEN_portfolio_typ" = $3);
$$;

-- aron_vyp_view_debety
CREATE TABLE IF NOT EXISTS fioowner."vyp_view_debety" (
  "PEN_hodnota" integer,
  "ID_mena" bigint,
  "ID_klient_ucet" bigint,
  "cislo_ou" varchar,
  "DAT_platny_od" date,
  "DAT_verze" date,
  "DAT_platny_do" date,
  "USR_kdo" varchar,
  "old_klient_id" varchar,
  "ID_pobocka_fio" bigint,
  "ID_klient_smlouva" bigint,
  "PEN_smlouva_typ" integer,
  "PEN_klic" integer,
  "ID_hodnota" bigint,
  "PEN_stav" integer,
  "DAT_kdy" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyp_view_debety_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_vyp_view_debety("seskey" anycompatible DEFAULT NULL, "pen_smlouva_typ" numeric DEFAULT NULL, "dat_kdy" timestamp DEFAULT NULL)
RETURNS TABLE ("nazev_osoby" varchar, "PEN_hodnota" integer, "ID_mena" bigint, "ID_klient_ucet" bigint, "cislo_ou" varchar, "DAT_platny_od" date, "DAT_verze" date, "DAT_platny_do" date, "USR_kdo" varchar, "old_klient_id" varchar, "ID_pobocka_fio" bigint, "ID_klient_smlouva" bigint, "PEN_smlouva_typ" integer, "PEN_klic" integer, "ID_hodnota" bigint, "PEN_stav" integer, "DAT_kdy" date)
LANGUAGE sql AS $$
  -- The debits of the contract type valid on DAT_kdy (all when it is not sent), with the client's name.
  SELECT k.nazev_osoby::varchar, t."PEN_hodnota", t."ID_mena", t."ID_klient_ucet", coalesce(t."cislo_ou", k.cislo_ou::varchar), t."DAT_platny_od", coalesce(t."DAT_verze", k.dat_verze::date), t."DAT_platny_do", t."USR_kdo", t."old_klient_id", coalesce(t."ID_pobocka_fio", k.id_pobocka_fio::bigint), coalesce(t."ID_klient_smlouva", k.id_klient_smlouva::bigint), t."PEN_smlouva_typ", t."PEN_klic", t."ID_hodnota", t."PEN_stav", t."DAT_kdy" FROM fioowner."vyp_view_debety" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" WHERE ($2 IS NULL OR t."PEN_smlouva_typ" = $2)
     AND ($3 IS NULL OR ((t."DAT_platny_od" IS NULL OR t."DAT_platny_od" <= $3) AND (t."DAT_platny_do" IS NULL OR t."DAT_platny_do" >= $3::date)));
$$;

-- aron_vyp_debet_find_vypis
CREATE TABLE IF NOT EXISTS fioowner."vyp_debet_find_vypis" (
  "ID_vypis" bigint,
  "spid" integer,
  "FLG_error" integer,
  "PEN_smlouva_typ" integer,
  "DAT_kdy" date,
  "ID_klient_ucet" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyp_debet_find_vypis_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_vyp_debet_find_vypis("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "dat_kdy" timestamp DEFAULT NULL)
RETURNS SETOF fioowner."vyp_debet_find_vypis"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."vyp_debet_find_vypis" t WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2);
$$;

-- aron_vyp_err_msg_view
CREATE TABLE IF NOT EXISTS fioowner."vyp_err_msg" (
  "err_msg" varchar,
  "PEN_smlouva_typ" integer,
  "DAT_kdy" date,
  "ID_klient_ucet" bigint,
  "FLG_error" integer,
  "ID_vypis" bigint,
  "spid" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyp_err_msg_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_vyp_err_msg_view("seskey" anycompatible DEFAULT NULL, "id_vypis" numeric DEFAULT NULL, "spid" numeric DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL)
RETURNS SETOF fioowner."vyp_err_msg"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."vyp_err_msg" t WHERE ($2 IS NULL OR t."ID_vypis" = $2) AND ($4 IS NULL OR t."ID_klient_ucet" = $4);
$$;

-- aron_vyp_kl_ttl_stary
CREATE TABLE IF NOT EXISTS fioowner."vyp_kl_ttl_stary" (
  "spid" integer,
  "PEN_smlouva_typ" integer,
  "DAT_kdy" date,
  "ID_klient_ucet" bigint,
  "ID_vypis" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyp_kl_ttl_stary_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_vyp_kl_ttl_stary("seskey" anycompatible DEFAULT NULL, "id_vypis" numeric DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL)
RETURNS SETOF fioowner."vyp_kl_ttl_stary"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."vyp_kl_ttl_stary" t WHERE ($2 IS NULL OR t."ID_vypis" = $2) AND ($3 IS NULL OR t."ID_klient_ucet" = $3);
$$;

-- aron_ec_parametry
CREATE TABLE IF NOT EXISTS fioowner."ec" (
  "nazev" varchar,
  "isin" varchar,
  "DAT_load_time" date,
  "DAT_prev" date,
  "AMO_prev" float8,
  "AMO_open" float8,
  "AMO_high" float8,
  "AMO_low" float8,
  "AMO_last" float8,
  "AMO_close" float8,
  "AMO_kurz" float8,
  "AMO_volume" float8,
  "AMO_bid" float8,
  "AMO_ask" float8,
  "AMO_bid_size" float8,
  "AMO_ask_size" float8,
  "DAT_platnost" date,
  "cas" varchar,
  "ID_cenina" bigint,
  "PEN_typ_kurzu" integer,
  "DIN_platnost" integer,
  "PEN_kurz_stav" integer,
  "DIN_prev" integer,
  "AMO_change" float8,
  "PRO_zmena" float8,
  "zmena_offer_seconds" bigint,
  "zmena_bid_seconds" bigint,
  "popis_pen" varchar,
  "PEN_obchodni_skupina" integer,
  "obch_skupina" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ec_seq";

-- aron_kurzy_view
CREATE TABLE IF NOT EXISTS fioowner."kurzy" (
  "ID_cenina" bigint,
  "nazev" varchar,
  "isin" varchar,
  "bic" varchar,
  "PCS_lot" float8,
  "AMO_best_offer" float8,
  "AMO_best_bid" float8,
  "AMO_ask" float8,
  "AMO_ask_size" float8,
  "AMO_bid" float8,
  "AMO_bid_size" float8,
  "DAT_load_time" date,
  "DAT_prev" date,
  "AMO_prev" float8,
  "AMO_open" float8,
  "AMO_high" float8,
  "AMO_low" float8,
  "AMO_last" float8,
  "AMO_close" float8,
  "AMO_kurz" float8,
  "AMO_volume" float8,
  "DAT_platnost" date,
  "cas" varchar,
  "PEN_typ_kurzu" integer,
  "DIN_platnost" integer,
  "PEN_kurz_stav" integer,
  "DIN_prev" integer,
  "AMO_change" float8,
  "PRO_zmena" float8,
  "zmena_offer_seconds" bigint,
  "zmena_bid_seconds" bigint,
  "popis_pen" varchar,
  "PEN_obchodni_skupina" integer,
  "FLG_spad_cp" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."kurzy_seq";

-- aron_add_klient_zprava
CREATE TABLE IF NOT EXISTS fioowner."klient_zprava" (
  "ID_klient_ucet" bigint,
  "S255_predmet" varchar,
  "S1K_zprava" varchar,
  "S16K_zprava" varchar,
  "USR_kdo" varchar,
  "DAT_platnost_od" date,
  "DAT_platnost_do" date,
  "PEN_typ_kontakt" integer,
  "PEN_zobrazeni" integer,
  "PEN_typ_odpoved" integer,
  "S255_poznamka" varchar,
  "FLG_hromadna" integer,
  "ID_language" bigint,
  "ID_pobocka" bigint,
  "FLG_cela_CR" integer,
  "ID_cms_1" bigint,
  "ID_cms_2" bigint,
  "ID_cms_3" bigint,
  "ID_cms_4" bigint,
  "ID_cms_5" bigint,
  "ID_cms_6" bigint,
  "ID_cms_7" bigint,
  "ID_cms_8" bigint,
  "ID_cms_9" bigint,
  "ID_cms_10" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."klient_zprava_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_add_klient_zprava("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "s255_predmet" varchar DEFAULT NULL, "s1k_zprava" varchar DEFAULT NULL, "s16k_zprava" varchar DEFAULT NULL, "usr_kdo" varchar DEFAULT NULL, "dat_platnost_od" timestamp DEFAULT NULL, "dat_platnost_do" timestamp DEFAULT NULL, "pen_typ_kontakt" numeric DEFAULT NULL, "pen_zobrazeni" numeric DEFAULT NULL, "pen_typ_odpoved" numeric DEFAULT NULL, "s255_poznamka" varchar DEFAULT NULL, "flg_hromadna" numeric DEFAULT NULL, "id_language" numeric DEFAULT NULL, "id_pobocka" numeric DEFAULT NULL, "flg_cela_cr" numeric DEFAULT NULL, "id_cms_1" numeric DEFAULT NULL, "id_cms_2" numeric DEFAULT NULL, "id_cms_3" numeric DEFAULT NULL, "id_cms_4" numeric DEFAULT NULL, "id_cms_5" numeric DEFAULT NULL, "id_cms_6" numeric DEFAULT NULL, "id_cms_7" numeric DEFAULT NULL, "id_cms_8" numeric DEFAULT NULL, "id_cms_9" numeric DEFAULT NULL, "id_cms_10" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."klient_zprava" AS t ("ID_klient_ucet", "S255_predmet", "S1K_zprava", "S16K_zprava", "USR_kdo", "DAT_platnost_od", "DAT_platnost_do", "PEN_typ_kontakt", "PEN_zobrazeni", "PEN_typ_odpoved", "S255_poznamka", "FLG_hromadna", "ID_language", "ID_pobocka", "FLG_cela_CR", "ID_cms_1", "ID_cms_2", "ID_cms_3", "ID_cms_4", "ID_cms_5", "ID_cms_6", "ID_cms_7", "ID_cms_8", "ID_cms_9", "ID_cms_10") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26);
$$;

-- aron_add_klient_zprava_hrom
CREATE TABLE IF NOT EXISTS fioowner."klient_zprava_hrom" (
  "ID_klient_ucet" bigint,
  "S255_predmet" varchar,
  "S16K_zprava" varchar,
  "USR_kdo" varchar,
  "DAT_platnost_od" date,
  "DAT_platnost_do" date,
  "PEN_typ_kontakt" integer,
  "PEN_zobrazeni" integer,
  "PEN_typ_odpoved" integer,
  "S255_poznamka" varchar,
  "FLG_hromadna" integer,
  "ID_language" bigint,
  "ID_pobocka" bigint,
  "FLG_cela_CR" integer,
  "ID_cms_1" bigint,
  "ID_cms_2" bigint,
  "ID_cms_3" bigint,
  "ID_cms_4" bigint,
  "ID_cms_5" bigint,
  "ID_cms_6" bigint,
  "ID_cms_7" bigint,
  "ID_cms_8" bigint,
  "ID_cms_9" bigint,
  "ID_cms_10" bigint,
  "FLG_cela_SR" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."klient_zprava_hrom_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_add_klient_zprava_hrom("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "s255_predmet" varchar DEFAULT NULL, "s16k_zprava" varchar DEFAULT NULL, "usr_kdo" varchar DEFAULT NULL, "dat_platnost_od" timestamp DEFAULT NULL, "dat_platnost_do" timestamp DEFAULT NULL, "pen_typ_kontakt" numeric DEFAULT NULL, "pen_zobrazeni" numeric DEFAULT NULL, "pen_typ_odpoved" numeric DEFAULT NULL, "s255_poznamka" varchar DEFAULT NULL, "flg_hromadna" numeric DEFAULT NULL, "id_language" numeric DEFAULT NULL, "id_pobocka" numeric DEFAULT NULL, "flg_cela_cr" numeric DEFAULT NULL, "id_cms_1" numeric DEFAULT NULL, "id_cms_2" numeric DEFAULT NULL, "id_cms_3" numeric DEFAULT NULL, "id_cms_4" numeric DEFAULT NULL, "id_cms_5" numeric DEFAULT NULL, "id_cms_6" numeric DEFAULT NULL, "id_cms_7" numeric DEFAULT NULL, "id_cms_8" numeric DEFAULT NULL, "id_cms_9" numeric DEFAULT NULL, "id_cms_10" numeric DEFAULT NULL, "flg_cela_sr" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."klient_zprava_hrom" AS t ("ID_klient_ucet", "S255_predmet", "S16K_zprava", "USR_kdo", "DAT_platnost_od", "DAT_platnost_do", "PEN_typ_kontakt", "PEN_zobrazeni", "PEN_typ_odpoved", "S255_poznamka", "FLG_hromadna", "ID_language", "ID_pobocka", "FLG_cela_CR", "ID_cms_1", "ID_cms_2", "ID_cms_3", "ID_cms_4", "ID_cms_5", "ID_cms_6", "ID_cms_7", "ID_cms_8", "ID_cms_9", "ID_cms_10", "FLG_cela_SR") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26);
$$;

-- aron_ivr_callback_view, aron_ivr_callback_fail, aron_ivr_callback_done
CREATE TABLE IF NOT EXISTS fioowner."ivr_callback" (
  "ID_ivr_callback" bigint,
  "ID_nahravka" bigint,
  "DAT_verze" date,
  "USR_kdo" varchar,
  "DAT_start" date,
  "linka" varchar,
  "callerid" varchar,
  "info" varchar,
  "DAT_start_nahravka" date,
  "DAT_stop_nahravka" date,
  "jmeno" varchar,
  "telefon" varchar,
  "pobocka_nazev" varchar,
  "ID_pobocka_fio" bigint,
  "PEN_stav" integer,
  "PEN_stav_zpracovani" varchar,
  "done" varchar,
  "DAT_od" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ivr_callback_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_ivr_callback_view("seskey" anycompatible DEFAULT NULL, "id_pobocka_fio" numeric DEFAULT NULL, "dat_od" timestamp DEFAULT NULL)
RETURNS SETOF fioowner."ivr_callback"
LANGUAGE sql AS $$
  -- MissingCallFrame: the missed calls of a branch from DAT_od on; a call is handled (state 1,
  -- paired with the recording of the call back) or given up (state 3) in its row.
  SELECT t.* FROM fioowner."ivr_callback" t WHERE ($2 IS NULL OR t."ID_pobocka_fio" = $2)
     AND ($3 IS NULL OR t."DAT_start" >= $3::date) ORDER BY t."DAT_start", t."ID_ivr_callback";
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_ivr_callback_fail("seskey" anycompatible DEFAULT NULL, "id_ivr_callback" numeric DEFAULT NULL, "aid_nahravka" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner."ivr_callback" t SET "PEN_stav_zpracovani" = '3', "ID_nahravka" = coalesce($3, t."ID_nahravka"),
         "DAT_verze" = localtimestamp::date, "USR_kdo" = session_user
   WHERE t."ID_ivr_callback" = $2;
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_ivr_callback_done("seskey" anycompatible DEFAULT NULL, "id_ivr_callback" numeric DEFAULT NULL, "aid_nahravka" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner."ivr_callback" t SET "PEN_stav_zpracovani" = '1', "ID_nahravka" = $3,
         "DAT_verze" = localtimestamp::date, "USR_kdo" = session_user
   WHERE t."ID_ivr_callback" = $2;
$$;

-- aron_prikaz_pl_zmena, aron_prikazy_pl
CREATE TABLE IF NOT EXISTS fioowner."prikazy_pl" (
  "ID_ban_prikazy_pl" bigint,
  "DAT_vlozeno" date,
  "AMO_objem" float8,
  "banka_ucet" varchar,
  "banka_kod" varchar,
  "ucet_majitel" varchar,
  "platba_duvod" varchar,
  "stav_popis" varchar,
  "DAT_vyrizeno" date,
  "USR_vyridil" varchar,
  "DAT_storno" date,
  "USR_stornoval" varchar,
  "ID_klient_ucet" bigint,
  "PEN_prikaz_pln_stav" integer,
  "PEN_prikaz_pl_stav" bigint,
  "days" integer,
  "PEN_typ" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."prikazy_pl_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_prikaz_pl_zmena("seskey" anycompatible DEFAULT NULL, "id_ban_prikazy_pl" numeric DEFAULT NULL, "pen_prikaz_pl_stav" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  -- Moves the payment order sent to the state sent (MoneyTransferView: 1 confirmed, 2 refused,
  -- 3 cancelled), noting who and when settled (1, 2) or cancelled (3) it.
  UPDATE fioowner."prikazy_pl" t SET "PEN_prikaz_pl_stav" = coalesce($3, t."PEN_prikaz_pl_stav"),
         "DAT_vyrizeno" = CASE WHEN $3 IN (1, 2) THEN current_date ELSE t."DAT_vyrizeno" END,
         "USR_vyridil" = CASE WHEN $3 IN (1, 2) THEN session_user ELSE t."USR_vyridil" END,
         "DAT_storno" = CASE WHEN $3 = 3 THEN current_date ELSE t."DAT_storno" END,
         "USR_stornoval" = CASE WHEN $3 = 3 THEN session_user ELSE t."USR_stornoval" END
   WHERE t."ID_ban_prikazy_pl" = $2;
$$;
-- The payment orders of the last days sent in the state sent (the APP list of MoneyTransferView's
-- combo), with the client's name and the state's description.
ALTER TABLE fioowner."prikazy_pl" ADD COLUMN IF NOT EXISTS "ID_pokyn" bigint;
CREATE OR REPLACE FUNCTION fioowner.aron_prikazy_pl("seskey" anycompatible DEFAULT NULL, "days" numeric DEFAULT NULL, "pen_typ" numeric DEFAULT NULL)
RETURNS TABLE ("klient_nazev" varchar, "ID_pokyn" bigint, "DAT_vlozeno" date, "AMO_objem" float8, "banka_ucet" varchar, "banka_kod" varchar, "ucet_majitel" varchar, "platba_duvod" varchar, "stav_popis" varchar, "DAT_vyrizeno" date, "USR_vyridil" varchar, "DAT_storno" date, "USR_stornoval" varchar, "ID_klient_ucet" bigint, "ID_ban_prikazy_pl" bigint, "PEN_prikaz_pln_stav" integer)
LANGUAGE sql AS $$
  SELECT k.nazev_osoby::varchar, t."ID_pokyn", t."DAT_vlozeno", t."AMO_objem", t."banka_ucet", t."banka_kod", t."ucet_majitel", t."platba_duvod", coalesce(p.popis, t."stav_popis"), t."DAT_vyrizeno", t."USR_vyridil", t."DAT_storno", t."USR_stornoval", t."ID_klient_ucet", t."ID_ban_prikazy_pl", t."PEN_prikaz_pln_stav"
    FROM fioowner."prikazy_pl" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet"
    LEFT JOIN fioowner.pen p ON p.system = 'aron' AND p.prefix = 'APP' AND p.PEN_pen = t."PEN_prikaz_pl_stav"
   WHERE ($3 IS NULL OR t."PEN_prikaz_pl_stav" = $3) AND ($2 IS NULL OR t."DAT_vlozeno" >= current_date - $2::integer)
   ORDER BY t."DAT_vlozeno", t."ID_ban_prikazy_pl";
$$;

-- aron_get_suma_penez_pobocky
CREATE TABLE IF NOT EXISTS fioowner."suma_penez_pobocky" (
  "ID_cenina" bigint,
  "nazev" varchar,
  "na_ucte" float8,
  "na_ceste" float8,
  "celkem" float8,
  "nakupni_pokyny" float8,
  "prodejni_pokyny" float8,
  "ID_pobocka_fio" bigint,
  "pobocka_nazev" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."suma_penez_pobocky_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_get_suma_penez_pobocky("seskey" anycompatible DEFAULT NULL, "id_pobocka_fio" numeric DEFAULT NULL)
RETURNS SETOF fioowner."suma_penez_pobocky"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."suma_penez_pobocky" t WHERE ($2 IS NULL OR t."ID_pobocka_fio" = $2);
$$;

-- ardz_view_urad_evidence
CREATE TABLE IF NOT EXISTS fioowner."urad_evidence" (
  "detail_subjektu" varchar,
  "FLG_automat" integer,
  "UID_urad_evidence" bigint,
  "zkratka" varchar,
  "ico" varchar,
  "adresni_bod" bigint,
  "kraj_nazev" varchar,
  "email_adresa" varchar,
  "typ_subjektu_txt" varchar,
  "pravni_forma" varchar,
  "primarni_ovm" varchar,
  "idds" varchar,
  "typ_ds" varchar,
  "stav_ds" varchar,
  "stav_subjektu" varchar,
  "DAT_verze" date,
  "USR_kdo" varchar,
  "ulice_cislo" varchar,
  "PEN_utaj" integer,
  "typ_subjektu" integer,
  "nazev" varchar,
  "ulice_nazev" varchar,
  "cislo_domovni" varchar,
  "cislo_orientacni" varchar,
  "obec_nazev" varchar,
  "psc" varchar,
  "INT_kod" integer,
  "PEN_utaj_max" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."urad_evidence_seq";

-- ardz_add_urad_evidence_man
CREATE TABLE IF NOT EXISTS fioowner."urad_evidence_man" (
  "UID_urad_evidence" bigint,
  "ico" varchar,
  "nazev" varchar,
  "adresni_bod" bigint,
  "ulice_nazev" varchar,
  "cislo_domovni" varchar,
  "cislo_orientacni" varchar,
  "obec_nazev" varchar,
  "psc" varchar,
  "kraj_nazev" varchar,
  "email_adresa" varchar,
  "typ_subjektu" integer,
  "pravni_forma" varchar,
  "primarni_ovm" varchar,
  "idds" varchar,
  "typ_ds" varchar,
  "stav_ds" varchar,
  "stav_subjektu" varchar,
  "detail_subjektu" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."urad_evidence_man_seq";

-- ardz_urad_evidence_typ_subj
CREATE TABLE IF NOT EXISTS fioowner."urad_evidence_typ_subj" (
  "popis" varchar,
  "INT_kod" integer,
  "ulice_nazev" varchar,
  "cislo_domovni" varchar,
  "cislo_orientacni" varchar,
  "psc" varchar,
  "nazev" varchar,
  "ico" varchar,
  "obec_nazev" varchar,
  "email_adresa" varchar,
  "idds" varchar,
  "kraj_nazev" varchar,
  "pravni_forma" varchar,
  "primarni_ovm" varchar,
  "typ_ds" varchar,
  "detail_subjektu" varchar,
  "typ_subjektu" integer,
  "stav_subjektu" varchar,
  "stav_ds" varchar,
  "adresni_bod" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."urad_evidence_typ_subj_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_urad_evidence_typ_subj("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."urad_evidence_typ_subj"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."urad_evidence_typ_subj" t;
$$;

-- aron_view_klient_sablony
CREATE TABLE IF NOT EXISTS fioowner."klient_sablony" (
  "ID_tisk_sablona" bigint,
  "LONG_filesize" bigint,
  "ID_osoba" bigint,
  "ID_klient_ucet" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."klient_sablony_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_view_klient_sablony("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL)
RETURNS TABLE ("ID_tisk_sablona" bigint, "LONG_filesize" bigint, "ID_osoba" bigint)
LANGUAGE sql AS $$
  SELECT t."ID_tisk_sablona", t."LONG_filesize", coalesce(t."ID_osoba", k.id_osoba::bigint) FROM fioowner."klient_sablony" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2);
$$;

-- aron_scp_scp_vypis_stav_view, aron_scp_scp_vypis_stav_add
CREATE TABLE IF NOT EXISTS fioowner."scp_scp_vypis_stav" (
  "scp_ico" varchar,
  "scp" varchar,
  "DAT_datum" date,
  "isin" varchar,
  "bic" varchar,
  "PCS_mnozstvi" float8,
  "PCS_blok_bcpp" float8,
  "PCS_blok_rms" float8,
  "USR_kdo" varchar,
  "DAT_kdy" date,
  "ID_scp_scp_vypis_stav" bigint,
  "PEN_stav" integer,
  "ID_klient_ucet" bigint,
  "DAT_od" date,
  "DAT_do" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."scp_scp_vypis_stav_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_scp_scp_vypis_stav_view("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL)
RETURNS TABLE ("scp_ico" varchar, "scp" varchar, "DAT_datum" date, "isin" varchar, "bic" varchar, "PCS_mnozstvi" float8, "PCS_blok_bcpp" float8, "PCS_blok_rms" float8, "USR_kdo" varchar, "DAT_kdy" date, "ID_scp_scp_vypis_stav" bigint, "PEN_stav" integer)
LANGUAGE sql AS $$
  SELECT coalesce(t."scp_ico", k.scp_ico::varchar), coalesce(t."scp", k.scp::varchar), t."DAT_datum", t."isin", t."bic", t."PCS_mnozstvi", t."PCS_blok_bcpp", t."PCS_blok_rms", t."USR_kdo", t."DAT_kdy", t."ID_scp_scp_vypis_stav", t."PEN_stav" FROM fioowner."scp_scp_vypis_stav" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2) AND ($3 IS NULL OR t."DAT_datum" >= $3::date) AND ($4 IS NULL OR t."DAT_datum" < $4::date + 1);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_scp_scp_vypis_stav_add("seskey" anycompatible DEFAULT NULL, "scp_ico" varchar DEFAULT NULL, "scp" numeric DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL, "isin" varchar DEFAULT NULL, "bic" varchar DEFAULT NULL, "pcs_mnozstvi" numeric DEFAULT NULL, "pcs_blok_bcpp" numeric DEFAULT NULL, "pcs_blok_rms" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."scp_scp_vypis_stav" AS t ("scp_ico", "scp", "DAT_datum", "isin", "bic", "PCS_mnozstvi", "PCS_blok_bcpp", "PCS_blok_rms", "USR_kdo") VALUES ($2, $3::text::varchar, $4, $5, $6, $7, $8, $9, session_user);
$$;

-- aron_om_check_ceniny
CREATE TABLE IF NOT EXISTS fioowner."om_check_ceniny" (
  "S255_nazev_osoby" varchar,
  "S255_makler" varchar,
  "ID_cenina" bigint,
  "popis" varchar,
  "ID_zamestnanec_fio" bigint,
  "ID_makler" bigint,
  "DAT_platnost" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."om_check_ceniny_seq";

-- aron_crm_operator_view
CREATE TABLE IF NOT EXISTS fioowner."crm_operator" (
  "ID_zamestnanec_fio" bigint,
  "popis" varchar,
  "ID_cenina" bigint,
  "jmeno" varchar,
  "default_login" varchar,
  "prijmeni" varchar,
  "ID_pobocka_fio" bigint,
  "ID_crm_darek" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."crm_operator_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_crm_operator_view("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."crm_operator"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."crm_operator" t;
$$;

-- aron_om_check_pozice
CREATE TABLE IF NOT EXISTS fioowner."om_check_pozice" (
  "S255_nazev_osoby" varchar,
  "S255_makler" varchar,
  "ID_cenina" bigint,
  "PRO_zastoupeni" numeric,
  "nazev" varchar,
  "popis" varchar,
  "ID_zamestnanec_fio" bigint,
  "ID_makler" bigint,
  "DAT_platnost" date,
  "PRO_limit" numeric
);
CREATE SEQUENCE IF NOT EXISTS fioowner."om_check_pozice_seq";

-- aron_patsy_klient_view
CREATE TABLE IF NOT EXISTS fioowner."patsy_klient" (
  "ID_klient_ucet" bigint,
  "ID_patsy_klient" bigint,
  "TraderAccount" varchar,
  "osid" varchar,
  "cislo_ou" varchar,
  "scp_ico" varchar,
  "scp" varchar,
  "rms" varchar,
  "heslo" varchar,
  "popis" varchar,
  "prijmeni" varchar,
  "jmeno" varchar,
  "titul_pred" varchar,
  "titul_za" varchar,
  "DAT_verze" date,
  "poznamka_osoba" varchar,
  "poznamka_smlouva" varchar,
  "poznamka_ucet" varchar,
  "doklad_poznamky" varchar,
  "tel_cislo" varchar,
  "pocet_smluv" varchar,
  "doklad" varchar,
  "DAT_doklad_platnost_do" date,
  "account_long" varchar,
  "account_short" varchar,
  "nazev_uctu" varchar,
  "Depot_No" varchar,
  "priznak" varchar,
  "strateg" varchar,
  "nazev" varchar,
  "scp_univyc" varchar,
  "www_user" varchar,
  "nazev_pobocky" varchar,
  "PEN_osid" integer,
  "ID_default_mena" bigint,
  "PEN_typ_osoby" integer,
  "ID_osoba" bigint,
  "ID_pobocka_fio" bigint,
  "PEN_typ_dokladu" integer,
  "PEN_doklad_stat" integer,
  "ID_nts_klient_long" bigint,
  "ID_nts_klient_short" bigint,
  "PEN_ucet_stav" integer,
  "ID_klient_smlouva" bigint,
  "ID_crm" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."patsy_klient_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_patsy_klient_view("seskey" anycompatible DEFAULT NULL)
RETURNS TABLE ("ID_klient_ucet" bigint, "ID_patsy_klient" bigint, "TraderAccount" varchar, "osid" varchar, "cislo_ou" varchar, "scp_ico" varchar, "scp" varchar, "rms" varchar, "heslo" varchar, "popis" varchar, "prijmeni" varchar, "jmeno" varchar, "titul_pred" varchar, "titul_za" varchar, "DAT_verze" date, "poznamka_osoba" varchar, "poznamka_smlouva" varchar, "poznamka_ucet" varchar, "doklad_poznamky" varchar, "tel_cislo" varchar, "pocet_smluv" varchar, "doklad" varchar, "DAT_doklad_platnost_do" date, "account_long" varchar, "account_short" varchar, "nazev_uctu" varchar, "Depot_No" varchar, "priznak" varchar, "strateg" varchar, "nazev" varchar, "scp_univyc" varchar, "www_user" varchar, "nazev_pobocky" varchar, "PEN_osid" integer, "ID_default_mena" bigint, "PEN_typ_osoby" integer, "ID_osoba" bigint, "ID_pobocka_fio" bigint, "PEN_typ_dokladu" integer, "PEN_doklad_stat" integer, "ID_nts_klient_long" bigint, "ID_nts_klient_short" bigint, "PEN_ucet_stav" integer, "ID_klient_smlouva" bigint, "ID_crm" bigint)
LANGUAGE sql AS $$
  SELECT t."ID_klient_ucet", t."ID_patsy_klient", coalesce(t."TraderAccount", k.traderaccount::varchar), coalesce(t."osid", k.osid::varchar), coalesce(t."cislo_ou", k.cislo_ou::varchar), coalesce(t."scp_ico", k.scp_ico::varchar), coalesce(t."scp", k.scp::varchar), coalesce(t."rms", k.rms::varchar), coalesce(t."heslo", k.heslo::varchar), coalesce(t."popis", k.popis::varchar), coalesce(t."prijmeni", k.prijmeni::varchar), coalesce(t."jmeno", k.jmeno::varchar), coalesce(t."titul_pred", k.titul_pred::varchar), coalesce(t."titul_za", k.titul_za::varchar), coalesce(t."DAT_verze", k.dat_verze::date), coalesce(t."poznamka_osoba", k.poznamka_osoba::varchar), coalesce(t."poznamka_smlouva", k.poznamka_smlouva::varchar), coalesce(t."poznamka_ucet", k.poznamka_ucet::varchar), coalesce(t."doklad_poznamky", k.doklad_poznamky::varchar), coalesce(t."tel_cislo", k.tel_cislo::varchar), t."pocet_smluv", coalesce(t."doklad", k.doklad::varchar), coalesce(t."DAT_doklad_platnost_do", k.dat_doklad_platnost_do::date), coalesce(t."account_long", k.account_long::varchar), coalesce(t."account_short", k.account_short::varchar), coalesce(t."nazev_uctu", k.nazev_uctu::varchar), coalesce(t."Depot_No", k.depot_no::varchar), t."priznak", coalesce(t."strateg", k.strateg::varchar), coalesce(t."nazev", k.nazev::varchar), coalesce(t."scp_univyc", k.scp_univyc::varchar), coalesce(t."www_user", k.www_user::varchar), coalesce(t."nazev_pobocky", k.nazev_pobocky::varchar), coalesce(t."PEN_osid", k.pen_osid::integer), coalesce(t."ID_default_mena", k.id_default_mena::bigint), coalesce(t."PEN_typ_osoby", k.pen_typ_osoby::integer), coalesce(t."ID_osoba", k.id_osoba::bigint), coalesce(t."ID_pobocka_fio", k.id_pobocka_fio::bigint), coalesce(t."PEN_typ_dokladu", k.pen_typ_dokladu::integer), coalesce(t."PEN_doklad_stat", k.pen_doklad_stat::integer), coalesce(t."ID_nts_klient_long", k.id_nts_klient_long::bigint), coalesce(t."ID_nts_klient_short", k.id_nts_klient_short::bigint), coalesce(t."PEN_ucet_stav", k.pen_ucet_stav::integer), coalesce(t."ID_klient_smlouva", k.id_klient_smlouva::bigint), coalesce(t."ID_crm", k.id_crm::bigint) FROM fioowner."patsy_klient" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet";
$$;

-- aron_patsy_klientucet_set
CREATE TABLE IF NOT EXISTS fioowner."patsy_klientucet" (
  "ID_patsy_klient" bigint,
  "ID_klient_ucet" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."patsy_klientucet_seq";

-- ardz_show_osoba_fio
CREATE TABLE IF NOT EXISTS fioowner."osoba_fio" (
  "nazev_osoby" varchar,
  "UID_osoba" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."osoba_fio_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_show_osoba_fio("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."osoba_fio"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."osoba_fio" t;
$$;

-- the table of ardz_czX_osoba_fio (in another file)
CREATE TABLE IF NOT EXISTS fioowner."czx_osoba_fio" (
  "nazev_osoby" varchar,
  "UID_osoba" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."czx_osoba_fio_seq";

-- aron_vw_mp3_posledni
CREATE TABLE IF NOT EXISTS fioowner."mp3_posledni" (
  "ID_nahravka" bigint,
  "nazev" varchar,
  "popis" varchar,
  "telefon" varchar,
  "DAT_start" date,
  "DAT_stop" date,
  "klapka" varchar,
  "delka" integer,
  "login_name" varchar,
  "real_name" varchar,
  "nazev_osoby" varchar,
  "src" varchar,
  "dst" varchar,
  "disposition" varchar,
  "clid" varchar,
  "PEN_typ_nahravky" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."mp3_posledni_seq";

-- the table of aron_mp3_vazba_add, aron_mp3_vazba_del (in another file)
CREATE TABLE IF NOT EXISTS fioowner."mp3_vazba" (
  "nazev" varchar,
  "PEN_typ" integer,
  "nazev_osoby" varchar,
  "ID_nahravka" bigint,
  "ID_klient_ucet" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."mp3_vazba_seq";

-- aron_konta_cenina_pytel
CREATE TABLE IF NOT EXISTS fioowner."konta_cenina_pytel" (
  "ID_klient_ucet" bigint,
  "AMO_objem" float8,
  "PEN_pytel" integer,
  "ID_cenina" bigint,
  "DAT_datum" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."konta_cenina_pytel_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_konta_cenina_pytel("seskey" anycompatible DEFAULT NULL, "pen_pytel" numeric DEFAULT NULL, "id_cenina" numeric DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL)
RETURNS TABLE ("ID_klient_ucet" bigint, "AMO_objem" float8, "PEN_pytel" integer, "ID_cenina" bigint, "DAT_datum" date, "nazev_osoby" varchar)
LANGUAGE sql AS $$
  -- the client column shows the account's name (FioColumn.getKlientColumn reads nazev_osoby)
  SELECT t.*, k.nazev_osoby::varchar FROM fioowner."konta_cenina_pytel" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" WHERE ($2 IS NULL OR t."PEN_pytel" = $2) AND ($3 IS NULL OR t."ID_cenina" = $3);
$$;

-- aron_podarch_view
CREATE TABLE IF NOT EXISTS fioowner."podarch" (
  "FLG_simple" integer,
  "ID" integer,
  "kod" varchar,
  "FLG_cze" integer,
  "DAT_verze" date,
  "USR_kdo" varchar,
  "pocet" varchar,
  "PEN_stav" integer,
  "PEN_stav_zaznamu" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."podarch_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_podarch_view("seskey" anycompatible DEFAULT NULL, "pen_stav_zaznamu" numeric DEFAULT NULL)
RETURNS SETOF fioowner."podarch"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."podarch" t WHERE ($2 IS NULL OR t."PEN_stav_zaznamu" = $2);
$$;

-- aron_view_reklamace_detail, aron_reklamace_vyrizeni, aron_reklamace_aktualizace, aron_reklamace_zaloz, aron_reklamace_prijeti
CREATE TABLE IF NOT EXISTS fioowner."reklamace" (
  "ID_konto" bigint,
  "req_id" bigint,
  "nazev_osoby" varchar,
  "DAT_verze" date,
  "USR_kdo" varchar,
  "rok" integer,
  "cislo" integer,
  "DAT_podani" date,
  "DAT_rozhodnuto" date,
  "S50_vinik" varchar,
  "AMO_skoda" float8,
  "AMO_skoda_czk" float8,
  "AMO_usly_zisk" float8,
  "AMO_usly_zisk_czk" float8,
  "DAT_oductoval" date,
  "AMO_oductovano" float8,
  "DAT_vyrozumeni" date,
  "cj_dopisu" varchar,
  "S100_poznamka" varchar,
  "real_name_prijal" varchar,
  "real_name_vyrizuje" varchar,
  "real_name_oductoval" varchar,
  "real_name_vyrozumel" varchar,
  "mena" varchar,
  "nazev" varchar,
  "cislo_ou" varchar,
  "PEN_popis_stav_reklamace" varchar,
  "PEN_popis_zpusob_vyrozumeni" varchar,
  "PEN_popis_zpusob" varchar,
  "PEN_popis_subjekt" varchar,
  "ID_reklamace" bigint,
  "ID_mena" bigint,
  "ID_oductoval" bigint,
  "PEN_zpusob_vyrozumeni" integer,
  "ID_vyrozumel" bigint,
  "acj_dopisu" varchar,
  "PEN_stav_reklamace" integer,
  "S50_vynik" varchar,
  "ID_vyrizuje" bigint,
  "ID_pobocka_fio" bigint,
  "PEN_subjekt" integer,
  "PEN_zpusob" integer,
  "ID_prijal" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."reklamace_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_view_reklamace_detail("seskey" anycompatible DEFAULT NULL, "id_reklamace" numeric DEFAULT NULL)
RETURNS SETOF fioowner."reklamace"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."reklamace" t WHERE ($2 IS NULL OR t."ID_reklamace" = $2);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_reklamace_vyrizeni("seskey" anycompatible DEFAULT NULL, "aid_reklamace" numeric DEFAULT NULL, "aid_mena" numeric DEFAULT NULL, "adat_oductoval" timestamp DEFAULT NULL, "aid_oductoval" numeric DEFAULT NULL, "aamo_oductovano" float8 DEFAULT NULL, "adat_vyrozumeni" timestamp DEFAULT NULL, "apen_zpusob_vyrozumeni" numeric DEFAULT NULL, "aid_vyrozumel" numeric DEFAULT NULL, "acj_dopisu" varchar DEFAULT NULL, "adat_rozhodnuto" timestamp DEFAULT NULL, "apen_stav_reklamace" numeric DEFAULT NULL, "as100_poznamka" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."reklamace" t SET "ID_mena" = coalesce($3, t."ID_mena"), "DAT_oductoval" = coalesce($4, t."DAT_oductoval"), "ID_oductoval" = coalesce($5, t."ID_oductoval"), "AMO_oductovano" = coalesce($6, t."AMO_oductovano"), "DAT_vyrozumeni" = coalesce($7, t."DAT_vyrozumeni"), "PEN_zpusob_vyrozumeni" = coalesce($8, t."PEN_zpusob_vyrozumeni"), "ID_vyrozumel" = coalesce($9, t."ID_vyrozumel"), "acj_dopisu" = coalesce($10, t."acj_dopisu"), "DAT_rozhodnuto" = coalesce($11, t."DAT_rozhodnuto"), "PEN_stav_reklamace" = coalesce($12, t."PEN_stav_reklamace"), "S100_poznamka" = coalesce($13, t."S100_poznamka") WHERE t."ID_reklamace" = $2 RETURNING t.*)
  INSERT INTO fioowner."reklamace" ("ID_reklamace", "ID_mena", "DAT_oductoval", "ID_oductoval", "AMO_oductovano", "DAT_vyrozumeni", "PEN_zpusob_vyrozumeni", "ID_vyrozumel", "acj_dopisu", "DAT_rozhodnuto", "PEN_stav_reklamace", "S100_poznamka", "DAT_verze", "USR_kdo") SELECT $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, localtimestamp::date, session_user WHERE NOT EXISTS (SELECT 1 FROM u);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_reklamace_aktualizace("seskey" anycompatible DEFAULT NULL, "aid_reklamace" numeric DEFAULT NULL, "as50_vynik" varchar DEFAULT NULL, "aid_mena" numeric DEFAULT NULL, "aamo_skoda" float8 DEFAULT NULL, "aamo_usly_zisk" float8 DEFAULT NULL, "areq_id" numeric DEFAULT NULL, "as100_poznamka" varchar DEFAULT NULL, "aid_vyrizuje" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."reklamace" t SET "S50_vynik" = coalesce($3, t."S50_vynik"), "ID_mena" = coalesce($4, t."ID_mena"), "AMO_skoda" = coalesce($5, t."AMO_skoda"), "AMO_usly_zisk" = coalesce($6, t."AMO_usly_zisk"), "req_id" = coalesce($7, t."req_id"), "S100_poznamka" = coalesce($8, t."S100_poznamka"), "ID_vyrizuje" = coalesce($9, t."ID_vyrizuje") WHERE t."ID_reklamace" = $2 RETURNING t.*)
  INSERT INTO fioowner."reklamace" ("ID_reklamace", "S50_vynik", "ID_mena", "AMO_skoda", "AMO_usly_zisk", "req_id", "S100_poznamka", "ID_vyrizuje", "DAT_verze", "USR_kdo") SELECT $2, $3, $4, $5, $6, $7, $8, $9, localtimestamp::date, session_user WHERE NOT EXISTS (SELECT 1 FROM u);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_reklamace_zaloz("seskey" anycompatible DEFAULT NULL, "aid_reklamace" numeric DEFAULT NULL, "aid_pobocka_fio" numeric DEFAULT NULL, "apen_subjekt" numeric DEFAULT NULL, "aid_konto" numeric DEFAULT NULL, "adat_podani" timestamp DEFAULT NULL, "apen_zpusob" numeric DEFAULT NULL, "areq_id" numeric DEFAULT NULL, "as100_poznamka" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."reklamace" AS t ("ID_reklamace", "ID_pobocka_fio", "PEN_subjekt", "ID_konto", "DAT_podani", "PEN_zpusob", "req_id", "S100_poznamka", "DAT_verze", "USR_kdo") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, localtimestamp::date, session_user);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_reklamace_prijeti("seskey" anycompatible DEFAULT NULL, "aid_reklamace" numeric DEFAULT NULL, "aid_prijal" numeric DEFAULT NULL, "as100_poznamka" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."reklamace" t SET "ID_prijal" = coalesce($3, t."ID_prijal"), "S100_poznamka" = coalesce($4, t."S100_poznamka") WHERE t."ID_reklamace" = $2 RETURNING t.*)
  INSERT INTO fioowner."reklamace" ("ID_reklamace", "ID_prijal", "S100_poznamka", "DAT_verze", "USR_kdo") SELECT $2, $3, $4, localtimestamp::date, session_user WHERE NOT EXISTS (SELECT 1 FROM u);
$$;

-- aron_nastav_cislo_reklamace
CREATE TABLE IF NOT EXISTS fioowner."cislo_reklamace" (
  "ID_reklamace" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cislo_reklamace_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_nastav_cislo_reklamace("seskey" anycompatible DEFAULT NULL, "id_reklamace" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  -- ReclaimationFrame: a complaint without a number gets the next number of its year.
  UPDATE fioowner."reklamace" t
     SET "rok" = coalesce(t."rok", extract(year FROM coalesce(t."DAT_podani", current_date))::integer),
         "cislo" = 1 + (SELECT coalesce(max(r."cislo"), 0) FROM fioowner."reklamace" r
                         WHERE coalesce(r."rok", extract(year FROM r."DAT_podani")::integer)
                             = coalesce(t."rok", extract(year FROM coalesce(t."DAT_podani", current_date))::integer))
   WHERE t."ID_reklamace" = $2 AND t."cislo" IS NULL;
$$;

-- aron_view_reklamace_like
CREATE TABLE IF NOT EXISTS fioowner."reklamace_like" (
  "req_id" bigint,
  "ID_reklamace" bigint,
  "S100_poznamka" varchar,
  "DAT_verze" date,
  "USR_kdo" varchar,
  "rok" varchar,
  "cislo" integer,
  "DAT_podani" date,
  "DAT_rozhodnuto" date,
  "S50_vinik" varchar,
  "AMO_skoda" float8,
  "AMO_skoda_czk" float8,
  "AMO_usly_zisk" float8,
  "AMO_usly_zisk_czk" float8,
  "DAT_oductoval" date,
  "AMO_oductovano" float8,
  "DAT_vyrozumeni" date,
  "cj_dopisu" varchar,
  "real_name_prijal" varchar,
  "real_name_vyrizuje" varchar,
  "real_name_oductoval" varchar,
  "real_name_vyrozumel" varchar,
  "mena" varchar,
  "nazev" varchar,
  "cislo_ou" varchar,
  "PEN_popis_stav_reklamace" varchar,
  "PEN_popis_zpusob_vyrozumeni" varchar,
  "PEN_popis_zpusob" varchar,
  "PEN_popis_subjekt" varchar,
  "PEN_stav" integer,
  "ID_pobocka_fio" bigint,
  "PEN_subjekt" integer,
  "ID_konto" bigint,
  "PEN_zpusob" integer,
  "ID_prijal" bigint,
  "PEN_stav_reklamace" integer,
  "ID_vyrizuje" bigint,
  "ID_mena" bigint,
  "ID_oductoval" bigint,
  "PEN_zpusob_vyrozumeni" integer,
  "ID_vyrozumel" bigint,
  "PEN_nazev_subjekt" varchar,
  "PEN_nazev_zpusob" varchar,
  "PEN_nazev_stav_reklamace" varchar,
  "PEN_nazev_zpusob_vyrozumeni" varchar,
  "ID_osoba" bigint,
  "cislo_reklamace" varchar,
  "user_id" bigint,
  "PEN_pen" integer,
  "ID_cenina" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."reklamace_like_seq";
DROP TYPE IF EXISTS fioowner."r_aron_view_reklamace_like" CASCADE;
CREATE TYPE fioowner."r_aron_view_reklamace_like" AS ("req_id" bigint, "ID_reklamace" bigint, "S100_poznamka" varchar, "DAT_verze" date, "USR_kdo" varchar, "rok" varchar, "cislo" integer, "DAT_podani" date, "DAT_rozhodnuto" date, "S50_vinik" varchar, "AMO_skoda" float8, "AMO_skoda_czk" float8, "AMO_usly_zisk" float8, "AMO_usly_zisk_czk" float8, "DAT_oductoval" date, "AMO_oductovano" float8, "DAT_vyrozumeni" date, "cj_dopisu" varchar, "real_name_prijal" varchar, "real_name_vyrizuje" varchar, "real_name_oductoval" varchar, "real_name_vyrozumel" varchar, "mena" varchar, "nazev" varchar, "cislo_ou" varchar, "PEN_popis_stav_reklamace" varchar, "PEN_popis_zpusob_vyrozumeni" varchar, "PEN_popis_zpusob" varchar, "PEN_popis_subjekt" varchar, "PEN_stav" integer, "ID_pobocka_fio" bigint, "PEN_subjekt" integer, "ID_konto" bigint, "PEN_zpusob" integer, "ID_prijal" bigint, "PEN_stav_reklamace" integer, "ID_vyrizuje" bigint, "ID_mena" bigint, "ID_oductoval" bigint, "PEN_zpusob_vyrozumeni" integer, "ID_vyrozumel" bigint, "PEN_nazev_subjekt" varchar, "PEN_nazev_zpusob" varchar, "PEN_nazev_stav_reklamace" varchar, "PEN_nazev_zpusob_vyrozumeni" varchar, "ID_osoba" bigint, "cislo_reklamace" varchar, "user_id" bigint, "PEN_pen" integer, "ID_cenina" bigint);

-- aron_view_reklamace_users
CREATE TABLE IF NOT EXISTS fioowner."reklamace_users" (
  "user_id" bigint,
  "real_name" varchar,
  "PEN_pen" integer,
  "ID_reklamace" bigint,
  "ID_mena" bigint,
  "AMO_oductovano" float8,
  "DAT_oductoval" date,
  "DAT_vyrozumeni" date,
  "PEN_zpusob_vyrozumeni" integer,
  "ID_vyrozumel" bigint,
  "ID_oductoval" bigint,
  "cj_dopisu" varchar,
  "DAT_rozhodnuto" date,
  "PEN_stav_reklamace" integer,
  "S100_poznamka" varchar,
  "ID_cenina" bigint,
  "S50_vinik" varchar,
  "AMO_skoda" float8,
  "AMO_usly_zisk" float8,
  "req_id" bigint,
  "ID_vyrizuje" bigint,
  "ID_pobocka_fio" bigint,
  "PEN_subjekt" integer,
  "DAT_podani" date,
  "PEN_zpusob" integer,
  "ID_konto" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."reklamace_users_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_view_reklamace_users("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."reklamace_users"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."reklamace_users" t;
$$;

-- the table of aron_nahravka_vazby (in another file)
CREATE TABLE IF NOT EXISTS fioowner."nahravka_vazby" (
  "PEN_typ" integer,
  "ID_objekt" bigint,
  "typ_nazev" varchar,
  "typ_popis" varchar,
  "USR_kdo" varchar,
  "DAT_kdy" date,
  "nazev" varchar,
  "ID_nahravka" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."nahravka_vazby_seq";

-- aron_nahravka_detail
CREATE TABLE IF NOT EXISTS fioowner."nahravka" (
  "poznamka" varchar,
  "PEN_typ" integer,
  "DAT_start" date,
  "DAT_stop" date,
  "ID_nahravka" bigint,
  "DAT_prenesena" date,
  "DAT_smazana" date,
  "DAT_vypalena" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."nahravka_seq";

-- aron_mp3_zmen_typ
CREATE TABLE IF NOT EXISTS fioowner."mp3_zmen_typ" (
  "ID_nahravka" bigint,
  "newtyp" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."mp3_zmen_typ_seq";

-- aron_view_os_par_list
CREATE TABLE IF NOT EXISTS fioowner."os_par" (
  "ID_osoba" bigint,
  "osid" varchar,
  "nazev_osoby" varchar,
  "ID_nahravka" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."os_par_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_view_os_par_list("seskey" anycompatible DEFAULT NULL)
RETURNS TABLE ("ID_osoba" bigint, "osid" varchar, "nazev_osoby" varchar, "ID_nahravka" bigint)
LANGUAGE sql AS $$
  SELECT t."ID_osoba", coalesce(t."osid", o.osid::varchar), coalesce(t."nazev_osoby", o.nazev_osoby::varchar), t."ID_nahravka" FROM fioowner."os_par" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba";
$$;

-- the table of aron_mp3_vazba_osoba_del, aron_mp3_vazba_osoba_add (in another file)
CREATE TABLE IF NOT EXISTS fioowner."mp3_vazba_osoba" (
  "ID_osoba" bigint,
  "ID_nahravka" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."mp3_vazba_osoba_seq";

-- the table of aron_crm_nahravka_del, aron_crm_nahravka_add (in another file)
CREATE TABLE IF NOT EXISTS fioowner."crm_nahravka" (
  "ID_crm" bigint,
  "ID_nahravka" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."crm_nahravka_seq";

-- the table of aron_mp3_vazba_problem_del, aron_mp3_vazba_problem_add (in another file)
CREATE TABLE IF NOT EXISTS fioowner."mp3_vazba_problem" (
  "req_id" bigint,
  "ID_nahravka" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."mp3_vazba_problem_seq";

-- aron_
CREATE OR REPLACE FUNCTION fioowner.aron_()
RETURNS void
LANGUAGE sql AS $$
  SELECT;
$$;

-- aron_web_roller_view, aron_web_roller_del, aron_web_roller_add
CREATE TABLE IF NOT EXISTS fioowner."web_roller" (
  "PEN_typ" integer,
  "ID" bigint,
  "poznamka" varchar,
  "jazyk_popis" varchar,
  "typ_popis" varchar,
  "PEN_language" integer,
  "jazyk" varchar,
  "typ" varchar,
  "nazev" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."web_roller_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_web_roller_del("seskey" anycompatible DEFAULT NULL, "pen_language" numeric DEFAULT NULL, "pen_typ" numeric DEFAULT NULL, "id" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner."web_roller" t WHERE t."ID" = $4 AND ($2 IS NULL OR t."PEN_language" = $2) AND ($3 IS NULL OR t."PEN_typ" = $3);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_web_roller_add("seskey" anycompatible DEFAULT NULL, "pen_language" numeric DEFAULT NULL, "pen_typ" numeric DEFAULT NULL, "id" numeric DEFAULT NULL, "poznamka" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."web_roller" AS t ("PEN_language", "PEN_typ", "ID", "poznamka") VALUES ($2, $3, $4, $5);
$$;

-- aron_zpravodajstvi_detail
CREATE TABLE IF NOT EXISTS fioowner."zpravodajstvi" (
  "body" varchar,
  "ID_zpravodajstvi" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."zpravodajstvi_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_zpravodajstvi_detail("seskey" anycompatible DEFAULT NULL, "id_zpravodajstvi" numeric DEFAULT NULL)
RETURNS SETOF fioowner."zpravodajstvi"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."zpravodajstvi" t WHERE ($2 IS NULL OR t."ID_zpravodajstvi" = $2);
$$;

-- aron_cms_vzor_nazev_list
CREATE TABLE IF NOT EXISTS fioowner."cms_vzor_nazev" (
  "ID" bigint,
  "popis" varchar,
  "ID_dokument" bigint,
  "PEN_language" bigint,
  "jazyk" varchar,
  "jazyk_popis" varchar,
  "PEN_druh" bigint,
  "druh" varchar,
  "druh_popis" varchar,
  "nazev" varchar,
  "WS_OBJECT_id" varchar,
  "WS_ID_refId1" bigint,
  "WS_S_nazev" varchar,
  "WS_S_uid" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cms_vzor_nazev_seq";
-- The contract-template types, one of each kind (PEN_druh) that SklipekTemplatesManagerFrame asks
-- for: 1 contracts (CMD_SABLONA_SMLOUVA), 3 attachments (CMD_SABLONA_PRILOHA); named by their code.
INSERT INTO fioowner."cms_vzor_nazev" ("ID", "nazev", "PEN_druh")
SELECT c, c::varchar, c FROM unnest(ARRAY[1, 3]) c
 WHERE NOT EXISTS (SELECT 1 FROM fioowner."cms_vzor_nazev" t WHERE t."ID" = c);
CREATE OR REPLACE FUNCTION fioowner.aron_cms_vzor_nazev_list("seskey" anycompatible DEFAULT NULL, "pen_druh" numeric DEFAULT NULL)
RETURNS SETOF fioowner."cms_vzor_nazev"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."cms_vzor_nazev" t WHERE ($2 IS NULL OR t."PEN_druh" = $2);
$$;

-- ardz_cl_smlouva_doc_vzor, ardz_cl_smlouva_doc_vzor_hist
CREATE TABLE IF NOT EXISTS fioowner."cl_smlouva_doc_vzor" (
  "UID_smlouva_doc_vzor" bigint,
  "PEN_typ_smlouvy" integer,
  "ID_cms" bigint,
  "nazev" varchar,
  "SID_verze" bigint,
  "ID_cms_sablona" bigint,
  "PEN_typ_zpravy" integer,
  "PEN_utaj" integer,
  "download" varchar,
  "upload" varchar,
  "ID_typ" numeric,
  "popis" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cl_smlouva_doc_vzor_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_cl_smlouva_doc_vzor("seskey" anycompatible DEFAULT NULL, "pen_typ_smlouvy" numeric DEFAULT NULL)
RETURNS SETOF fioowner."cl_smlouva_doc_vzor"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."cl_smlouva_doc_vzor" t WHERE ($2 IS NULL OR t."PEN_typ_smlouvy" = $2);
$$;
CREATE OR REPLACE FUNCTION fioowner.ardz_cl_smlouva_doc_vzor_hist("seskey" anycompatible DEFAULT NULL, "uid_smlouva_doc_vzor" numeric DEFAULT NULL)
RETURNS SETOF fioowner."cl_smlouva_doc_vzor"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."cl_smlouva_doc_vzor" t WHERE ($2 IS NULL OR t."UID_smlouva_doc_vzor" = $2);
$$;

-- ardz_cl_smlouva_doc_priloha_vz
CREATE TABLE IF NOT EXISTS fioowner."cl_smlouva_doc_priloha_vz" (
  "UID_smlouva_doc_priloha_vzor" bigint,
  "PEN_typ_smlouvy" integer,
  "PEN_druh_prilohy" integer,
  "ID_cms" bigint,
  "SID_verze" bigint,
  "INT_poradi" integer,
  "nazev" varchar,
  "PEN_utaj" integer,
  "ID_cms_sablona" bigint,
  "PEN_typ_prilohy" integer,
  "download" varchar,
  "upload" varchar,
  "ID_typ" numeric
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cl_smlouva_doc_priloha_vz_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_cl_smlouva_doc_priloha_vz("seskey" anycompatible DEFAULT NULL, "pen_typ_smlouvy" numeric DEFAULT NULL)
RETURNS SETOF fioowner."cl_smlouva_doc_priloha_vz"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."cl_smlouva_doc_priloha_vz" t WHERE ($2 IS NULL OR t."PEN_typ_smlouvy" = $2);
$$;

-- aron_rtfgen_view, aron_rtfgen_hist_view
CREATE TABLE IF NOT EXISTS fioowner."rtfgen" (
  "ID_typ" numeric,
  "ID_cms" bigint,
  "nazev" varchar,
  "FUN_list" varchar,
  "FUN_data" varchar,
  "FUN_stav" varchar,
  "FUN_fail" varchar,
  "download" varchar,
  "upload" varchar,
  "DAT_verze" date,
  "USR_kdo" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."rtfgen_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_rtfgen_view("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."rtfgen"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."rtfgen" t;
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_rtfgen_hist_view("seskey" anycompatible DEFAULT NULL, "id_typ" numeric DEFAULT NULL)
RETURNS SETOF fioowner."rtfgen"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."rtfgen" t WHERE ($2 IS NULL OR t."ID_typ" = $2);
$$;

-- aron_rtfgen_set_cms
CREATE TABLE IF NOT EXISTS fioowner."rtfgen_set_cms" (
  "ID_typ" numeric,
  "ID_cms" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."rtfgen_set_cms_seq";

-- the table of ardz_czC_smlouva_doc_vzor_cms (in another file)
CREATE TABLE IF NOT EXISTS fioowner."czc_smlouva_doc_vzor_cms" (
  "ID_typ" numeric,
  "upload" varchar,
  "download" varchar,
  "PEN_typ_smlouvy" integer,
  "ID_cms_new" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."czc_smlouva_doc_vzor_cms_seq";

-- the table of ardz_czC_smlouva_doc_pril_vzor (in another file)
CREATE TABLE IF NOT EXISTS fioowner."czc_smlouva_doc_pril_vzor" (
  "ID_typ" numeric,
  "upload" varchar,
  "download" varchar,
  "PEN_typ_smlouvy" integer,
  "PEN_druh_prilohy" integer,
  "ID_cms_new" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."czc_smlouva_doc_pril_vzor_seq";

-- ardz_cl_smlouva_doc_pril_vz_h
CREATE TABLE IF NOT EXISTS fioowner."cl_smlouva_doc_pril_vz_h" (
  "SID_verze" bigint,
  "INT_poradi" integer,
  "nazev" varchar,
  "UID_smlouva_doc_priloha_vzor" bigint,
  "ID_cms" bigint,
  "PEN_utaj" integer,
  "ID_cms_sablona" bigint,
  "PEN_typ_smlouvy" integer,
  "PEN_typ_prilohy" integer,
  "PEN_druh_prilohy" integer,
  "ID_typ" numeric
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cl_smlouva_doc_pril_vz_h_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_cl_smlouva_doc_pril_vz_h("seskey" anycompatible DEFAULT NULL, "uid_smlouva_doc_priloha_vzor" numeric DEFAULT NULL)
RETURNS SETOF fioowner."cl_smlouva_doc_pril_vz_h"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."cl_smlouva_doc_pril_vz_h" t WHERE ($2 IS NULL OR t."UID_smlouva_doc_priloha_vzor" = $2);
$$;

-- ar_cl_hledej_konto_dual
CREATE TABLE IF NOT EXISTS fioowner."cl_hledej_konto_dual" (
  "cislo_ou" varchar,
  "nazev_osoby" varchar,
  "osid" varchar,
  "ID_klient_ucet" bigint,
  "iban" varchar,
  "tel_cislo" varchar,
  "nazev_pobocky" varchar,
  "DAT_narozeni" date,
  "PEN_osid" integer,
  "ID_default_mena" bigint,
  "PEN_typ_osoby" integer,
  "ID_osoba" bigint,
  "ID_pobocka_fio" bigint,
  "PEN_typ_dokladu" integer,
  "PEN_doklad_stat" integer,
  "ID_nts_klient_long" bigint,
  "ID_nts_klient_short" bigint,
  "ID_klient_smlouva" bigint,
  "ID_crm" bigint,
  "scp_ico" varchar,
  "scp" varchar,
  "rms" varchar,
  "heslo" varchar,
  "popis" varchar,
  "prijmeni" varchar,
  "jmeno" varchar,
  "titul_pred" varchar,
  "titul_za" varchar,
  "DAT_verze" date,
  "poznamka_osoba" varchar,
  "poznamka_smlouva" varchar,
  "poznamka_ucet" varchar,
  "doklad_poznamky" varchar,
  "pocet_smluv" varchar,
  "doklad" varchar,
  "DAT_doklad_platnost_do" date,
  "nazev" varchar,
  "FLG_spad_debet" integer,
  "FLG_stary_debet" integer,
  "FLG_mena_debet" integer,
  "FLG_usa_margin" integer,
  "FLG_zpracovano" integer,
  "FLG_fio" integer,
  "FLG_jednorazovka" integer,
  "account_long" varchar,
  "account_short" varchar,
  "nazev_uctu" varchar,
  "Depot_No" varchar,
  "priznak" varchar,
  "strateg" varchar,
  "TraderAccount" varchar,
  "scp_univyc" varchar,
  "www_user" varchar,
  "pershing_short" varchar,
  "pershing_long" varchar,
  "DAT_podpis_w8ben" date,
  "DAT_platnost_w8ben" date,
  "nts_ucet_typ" varchar,
  "PEN_ucet_stav" integer,
  "VID_konto" bigint,
  "S255_nazev_osoby" varchar,
  "iban_cz" varchar,
  "UID_klient" bigint,
  "UID_osoba" bigint,
  "externi_cislo" bigint,
  "PEN_typ_konta" integer,
  "nazev_typ_konta" varchar,
  "iban_sk" varchar,
  "dic" varchar,
  "VAL_typ" integer,
  "PEN_utaj" integer,
  "BEN_ico" bigint,
  "rodne_cislo" varchar,
  "FLG_jen_platne" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cl_hledej_konto_dual_seq";
DROP TYPE IF EXISTS fioowner."r_ar_cl_hledej_konto_dual" CASCADE;
CREATE TYPE fioowner."r_ar_cl_hledej_konto_dual" AS ("cislo_ou" varchar, "nazev_osoby" varchar, "osid" varchar, "ID_klient_ucet" bigint, "iban" varchar, "tel_cislo" varchar, "nazev_pobocky" varchar, "DAT_narozeni" date, "PEN_osid" integer, "ID_default_mena" bigint, "PEN_typ_osoby" integer, "ID_osoba" bigint, "ID_pobocka_fio" bigint, "PEN_typ_dokladu" integer, "PEN_doklad_stat" integer, "ID_nts_klient_long" bigint, "ID_nts_klient_short" bigint, "ID_klient_smlouva" bigint, "ID_crm" bigint, "scp_ico" varchar, "scp" varchar, "rms" varchar, "heslo" varchar, "popis" varchar, "prijmeni" varchar, "jmeno" varchar, "titul_pred" varchar, "titul_za" varchar, "DAT_verze" date, "poznamka_osoba" varchar, "poznamka_smlouva" varchar, "poznamka_ucet" varchar, "doklad_poznamky" varchar, "pocet_smluv" varchar, "doklad" varchar, "DAT_doklad_platnost_do" date, "nazev" varchar, "FLG_spad_debet" integer, "FLG_stary_debet" integer, "FLG_mena_debet" integer, "FLG_usa_margin" integer, "FLG_zpracovano" integer, "FLG_fio" integer, "FLG_jednorazovka" integer, "account_long" varchar, "account_short" varchar, "nazev_uctu" varchar, "Depot_No" varchar, "priznak" varchar, "strateg" varchar, "TraderAccount" varchar, "scp_univyc" varchar, "www_user" varchar, "pershing_short" varchar, "pershing_long" varchar, "DAT_podpis_w8ben" date, "DAT_platnost_w8ben" date, "nts_ucet_typ" varchar, "PEN_ucet_stav" integer, "VID_konto" bigint, "S255_nazev_osoby" varchar, "iban_cz" varchar, "UID_klient" bigint, "UID_osoba" bigint, "externi_cislo" bigint, "PEN_typ_konta" integer, "nazev_typ_konta" varchar, "iban_sk" varchar, "dic" varchar);
CREATE OR REPLACE FUNCTION fioowner.ar_cl_hledej_konto_dual("seskey" anycompatible DEFAULT NULL, "val_typ" numeric DEFAULT NULL, "vid_konto" numeric DEFAULT NULL, "pen_utaj" numeric DEFAULT NULL, "nazev_osoby" varchar DEFAULT NULL, "ben_ico" numeric DEFAULT NULL, "rodne_cislo" varchar DEFAULT NULL, "iban" varchar DEFAULT NULL, "uid_klient" numeric DEFAULT NULL, "osid" varchar DEFAULT NULL, "pen_osid" numeric DEFAULT NULL, "cislo_ou" varchar DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "flg_jen_platne" numeric DEFAULT NULL)
RETURNS SETOF fioowner."r_ar_cl_hledej_konto_dual"
LANGUAGE sql AS $$
  SELECT coalesce(t."cislo_ou", k.cislo_ou::varchar), coalesce(t."nazev_osoby", k.nazev_osoby::varchar), coalesce(t."osid", k.osid::varchar), t."ID_klient_ucet", t."iban", coalesce(t."tel_cislo", k.tel_cislo::varchar), coalesce(t."nazev_pobocky", k.nazev_pobocky::varchar), t."DAT_narozeni", coalesce(t."PEN_osid", k.pen_osid::integer), coalesce(t."ID_default_mena", k.id_default_mena::bigint), coalesce(t."PEN_typ_osoby", k.pen_typ_osoby::integer), coalesce(t."ID_osoba", k.id_osoba::bigint), coalesce(t."ID_pobocka_fio", k.id_pobocka_fio::bigint), coalesce(t."PEN_typ_dokladu", k.pen_typ_dokladu::integer), coalesce(t."PEN_doklad_stat", k.pen_doklad_stat::integer), coalesce(t."ID_nts_klient_long", k.id_nts_klient_long::bigint), coalesce(t."ID_nts_klient_short", k.id_nts_klient_short::bigint), coalesce(t."ID_klient_smlouva", k.id_klient_smlouva::bigint), coalesce(t."ID_crm", k.id_crm::bigint), coalesce(t."scp_ico", k.scp_ico::varchar), coalesce(t."scp", k.scp::varchar), coalesce(t."rms", k.rms::varchar), coalesce(t."heslo", k.heslo::varchar), coalesce(t."popis", k.popis::varchar), coalesce(t."prijmeni", k.prijmeni::varchar), coalesce(t."jmeno", k.jmeno::varchar), coalesce(t."titul_pred", k.titul_pred::varchar), coalesce(t."titul_za", k.titul_za::varchar), coalesce(t."DAT_verze", k.dat_verze::date), coalesce(t."poznamka_osoba", k.poznamka_osoba::varchar), coalesce(t."poznamka_smlouva", k.poznamka_smlouva::varchar), coalesce(t."poznamka_ucet", k.poznamka_ucet::varchar), coalesce(t."doklad_poznamky", k.doklad_poznamky::varchar), t."pocet_smluv", coalesce(t."doklad", k.doklad::varchar), coalesce(t."DAT_doklad_platnost_do", k.dat_doklad_platnost_do::date), coalesce(t."nazev", k.nazev::varchar), coalesce(t."FLG_spad_debet", k.flg_spad_debet::integer), coalesce(t."FLG_stary_debet", k.flg_stary_debet::integer), coalesce(t."FLG_mena_debet", k.flg_mena_debet::integer), coalesce(t."FLG_usa_margin", k.flg_usa_margin::integer), coalesce(t."FLG_zpracovano", k.flg_zpracovano::integer), coalesce(t."FLG_fio", k.flg_fio::integer), t."FLG_jednorazovka", coalesce(t."account_long", k.account_long::varchar), coalesce(t."account_short", k.account_short::varchar), coalesce(t."nazev_uctu", k.nazev_uctu::varchar), coalesce(t."Depot_No", k.depot_no::varchar), t."priznak", coalesce(t."strateg", k.strateg::varchar), coalesce(t."TraderAccount", k.traderaccount::varchar), coalesce(t."scp_univyc", k.scp_univyc::varchar), coalesce(t."www_user", k.www_user::varchar), t."pershing_short", t."pershing_long", t."DAT_podpis_w8ben", t."DAT_platnost_w8ben", t."nts_ucet_typ", coalesce(t."PEN_ucet_stav", k.pen_ucet_stav::integer), t."VID_konto", t."S255_nazev_osoby", t."iban_cz", t."UID_klient", t."UID_osoba", t."externi_cislo", t."PEN_typ_konta", t."nazev_typ_konta", t."iban_sk", t."dic" FROM fioowner."cl_hledej_konto_dual" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" WHERE ($3 IS NULL OR t."VID_konto" = $3) AND ($4 IS NULL OR t."PEN_utaj" = $4) AND ($5 IS NULL OR fioowner.obsahuje(t."nazev_osoby", $5)) AND ($7 IS NULL OR fioowner.obsahuje(t."rodne_cislo", $7)) AND ($8 IS NULL OR fioowner.obsahuje(t."iban", $8)) AND ($9 IS NULL OR t."UID_klient" = $9) AND ($10 IS NULL OR fioowner.obsahuje(t."osid", $10)) AND ($11 IS NULL OR t."PEN_osid" = $11) AND ($12 IS NULL OR fioowner.obsahuje(t."cislo_ou", $12)) AND ($13 IS NULL OR t."ID_klient_ucet" = $13);
$$;

-- ardz_cl_hledej_konto
CREATE TABLE IF NOT EXISTS fioowner."cl_hledej_konto" (
  "externi_cislo" bigint,
  "PEN_typ_konta" integer,
  "VID_konto" bigint,
  "S255_nazev_osoby" varchar,
  "osid" varchar,
  "iban_cz" varchar,
  "UID_klient" bigint,
  "UID_osoba" bigint,
  "nazev_typ_konta" varchar,
  "ID_osoba" bigint,
  "iban_sk" varchar,
  "nazev_osoby" varchar,
  "BEN_ico" bigint,
  "rodne_cislo" varchar,
  "iban" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cl_hledej_konto_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_cl_hledej_konto("seskey" anycompatible DEFAULT NULL, "vid_konto" numeric DEFAULT NULL, "nazev_osoby" varchar DEFAULT NULL, "ben_ico" numeric DEFAULT NULL, "rodne_cislo" varchar DEFAULT NULL, "iban" varchar DEFAULT NULL, "uid_klient" numeric DEFAULT NULL)
RETURNS TABLE ("externi_cislo" bigint, "PEN_typ_konta" integer, "VID_konto" bigint, "S255_nazev_osoby" varchar, "osid" varchar, "iban_cz" varchar, "UID_klient" bigint, "UID_osoba" bigint, "nazev_typ_konta" varchar, "ID_osoba" bigint, "iban_sk" varchar)
LANGUAGE sql AS $$
  SELECT t."externi_cislo", t."PEN_typ_konta", t."VID_konto", t."S255_nazev_osoby", coalesce(t."osid", o.osid::varchar), t."iban_cz", t."UID_klient", t."UID_osoba", t."nazev_typ_konta", t."ID_osoba", t."iban_sk" FROM fioowner."cl_hledej_konto" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba" WHERE ($2 IS NULL OR t."VID_konto" = $2) AND ($3 IS NULL OR fioowner.obsahuje(t."nazev_osoby", $3)) AND ($5 IS NULL OR fioowner.obsahuje(t."rodne_cislo", $5)) AND ($6 IS NULL OR fioowner.obsahuje(t."iban", $6)) AND ($7 IS NULL OR t."UID_klient" = $7);
$$;

-- ardz_cl_karta_find
CREATE TABLE IF NOT EXISTS fioowner."cl_karta" (
  "UID_platebni_karta" bigint,
  "cislo_karty" varchar,
  "DAT_platnost" date,
  "osoba_drzitel" varchar,
  "VID_konto" bigint,
  "osoba_majitel" varchar,
  "typ_karty_popis" varchar,
  "stav_karty_popis" varchar,
  "DAT_zadost" date,
  "stav_karty" varchar,
  "typ_karty" varchar,
  "PEN_stav_karty" integer,
  "UID_typ_karty" bigint,
  "UID_osoba_drzitel" bigint,
  "UID_osoba_majitel" bigint,
  "cislo" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cl_karta_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_cl_karta_find("seskey" anycompatible DEFAULT NULL, "cislo" varchar DEFAULT NULL)
RETURNS SETOF fioowner."cl_karta"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."cl_karta" t WHERE ($2 IS NULL OR fioowner.obsahuje(t."cislo", $2));
$$;

-- ardz_cl_hledej_osoba_new
CREATE TABLE IF NOT EXISTS fioowner."cl_hledej_osoba_new" (
  "UID_osoba" bigint,
  "UID_klient" bigint,
  "VID_konto" bigint,
  "S255_nazev_osoby" varchar,
  "S20_doklad_cislo" varchar,
  "osid" varchar,
  "ID_osoba" bigint,
  "S255_druh_osoby" varchar,
  "je_klient" varchar,
  "dic" varchar,
  "S255_prijmeni" varchar,
  "S50_jmeno" varchar,
  "DAT_narozeni" date,
  "PEN_druh_osoby" integer,
  "PEN_pohlavi" integer,
  "PEN_typ_hledani" integer,
  "nazev_osoby" varchar,
  "BEN_ico" varchar,
  "rodne_cislo" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cl_hledej_osoba_new_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_cl_hledej_osoba_new("seskey" anycompatible DEFAULT NULL, "pen_typ_hledani" numeric DEFAULT NULL, "nazev_osoby" varchar DEFAULT NULL, "ben_ico" varchar DEFAULT NULL, "rodne_cislo" varchar DEFAULT NULL, "vid_konto" numeric DEFAULT NULL, "uid_osoba" numeric DEFAULT NULL, "uid_klient" numeric DEFAULT NULL)
RETURNS TABLE ("UID_osoba" bigint, "UID_klient" bigint, "VID_konto" bigint, "S255_nazev_osoby" varchar, "S20_doklad_cislo" varchar, "osid" varchar, "ID_osoba" bigint, "S255_druh_osoby" varchar, "je_klient" varchar, "dic" varchar, "S255_prijmeni" varchar, "S50_jmeno" varchar, "DAT_narozeni" date, "PEN_druh_osoby" integer, "PEN_pohlavi" integer)
LANGUAGE sql AS $$
  SELECT t."UID_osoba", t."UID_klient", t."VID_konto", t."S255_nazev_osoby", t."S20_doklad_cislo", coalesce(t."osid", o.osid::varchar), t."ID_osoba", t."S255_druh_osoby", t."je_klient", coalesce(t."dic", o.dic::varchar), t."S255_prijmeni", t."S50_jmeno", coalesce(t."DAT_narozeni", o.dat_narozeni::date), t."PEN_druh_osoby", coalesce(t."PEN_pohlavi", o.pen_pohlavi::integer) FROM fioowner."cl_hledej_osoba_new" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba" WHERE ($2 IS NULL OR t."PEN_typ_hledani" = $2) AND ($3 IS NULL OR fioowner.obsahuje(t."nazev_osoby", $3)) AND ($4 IS NULL OR fioowner.obsahuje(t."BEN_ico", $4)) AND ($5 IS NULL OR fioowner.obsahuje(t."rodne_cislo", $5)) AND ($6 IS NULL OR t."VID_konto" = $6) AND ($7 IS NULL OR t."UID_osoba" = $7) AND ($8 IS NULL OR t."UID_klient" = $8);
$$;

-- aron_crm_darek_view
CREATE TABLE IF NOT EXISTS fioowner."crm_darek" (
  "popis" varchar,
  "ID_crm_darek" bigint,
  "nazev" varchar,
  "ID_pobocka_fio" bigint,
  "ID_zamestnanec_fio" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."crm_darek_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_crm_darek_view("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."crm_darek"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."crm_darek" t;
$$;

-- aron_crm_view
CREATE TABLE IF NOT EXISTS fioowner."crm" (
  "req_id" bigint,
  "ID_crm" bigint,
  "ID_pobocka_fio" bigint,
  "LONG_operator" bigint,
  "PEN_stav_zpracovani" integer,
  "DAT_prvni_kontakt" date,
  "prijmeni" varchar,
  "jmeno" varchar,
  "email" varchar,
  "titul_pred" varchar,
  "titul_za" varchar,
  "poznamka" varchar,
  "telefon" varchar,
  "mobil" varchar,
  "fax" varchar,
  "ulice" varchar,
  "psc" varchar,
  "mesto" varchar,
  "real_name" varchar,
  "nazev_stav_zpracovani" varchar,
  "popis_stav_zpracovani" varchar,
  "DAT_upominka" date,
  "zpusob_kontakt_nazev" varchar,
  "ID_pot_zakaznik" bigint,
  "ID_osoba" bigint,
  "ID_klient_ucet" bigint,
  "PEN_pohlavi" integer,
  "PEN_statni_prislusnost" integer,
  "PEN_priorita" integer,
  "PEN_zdroj_kontakt" integer,
  "ID_adresa" bigint,
  "ID_zpusob_kontakt" bigint,
  "PEN_stat" integer,
  "ID_zamestnanec_fio" bigint,
  "ID_crm_darek" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."crm_seq";
DROP TYPE IF EXISTS fioowner."r_aron_crm_view" CASCADE;
CREATE TYPE fioowner."r_aron_crm_view" AS ("req_id" bigint, "ID_crm" bigint, "ID_pobocka_fio" bigint, "LONG_operator" bigint, "PEN_stav_zpracovani" integer, "DAT_prvni_kontakt" date, "prijmeni" varchar, "jmeno" varchar, "email" varchar, "titul_pred" varchar, "titul_za" varchar, "poznamka" varchar, "telefon" varchar, "mobil" varchar, "fax" varchar, "ulice" varchar, "psc" varchar, "mesto" varchar, "real_name" varchar, "nazev_stav_zpracovani" varchar, "popis_stav_zpracovani" varchar, "DAT_upominka" date, "zpusob_kontakt_nazev" varchar, "ID_pot_zakaznik" bigint, "ID_osoba" bigint, "ID_klient_ucet" bigint, "PEN_pohlavi" integer, "PEN_statni_prislusnost" integer, "PEN_priorita" integer, "PEN_zdroj_kontakt" integer, "ID_adresa" bigint, "ID_zpusob_kontakt" bigint, "PEN_stat" integer, "ID_zamestnanec_fio" bigint, "ID_crm_darek" bigint);
CREATE OR REPLACE FUNCTION fioowner.aron_crm_view("seskey" anycompatible DEFAULT NULL, "id_crm" numeric DEFAULT NULL, "id_pobocka_fio" numeric DEFAULT NULL, "long_operator" numeric DEFAULT NULL, "id_crm_darek" numeric DEFAULT NULL, "pen_stav_zpracovani" numeric DEFAULT NULL, "dat_prvni_kontakt" timestamp DEFAULT NULL, "prijmeni" varchar DEFAULT NULL, "email" varchar DEFAULT NULL)
RETURNS SETOF fioowner."r_aron_crm_view"
LANGUAGE sql AS $$
  SELECT t."req_id", coalesce(t."ID_crm", k.id_crm::bigint), coalesce(t."ID_pobocka_fio", k.id_pobocka_fio::bigint), t."LONG_operator", t."PEN_stav_zpracovani", t."DAT_prvni_kontakt", coalesce(t."prijmeni", k.prijmeni::varchar), coalesce(t."jmeno", k.jmeno::varchar), t."email", coalesce(t."titul_pred", k.titul_pred::varchar), coalesce(t."titul_za", k.titul_za::varchar), t."poznamka", t."telefon", t."mobil", t."fax", t."ulice", t."psc", t."mesto", t."real_name", t."nazev_stav_zpracovani", t."popis_stav_zpracovani", t."DAT_upominka", t."zpusob_kontakt_nazev", t."ID_pot_zakaznik", coalesce(t."ID_osoba", k.id_osoba::bigint), t."ID_klient_ucet", t."PEN_pohlavi", t."PEN_statni_prislusnost", t."PEN_priorita", t."PEN_zdroj_kontakt", t."ID_adresa", t."ID_zpusob_kontakt", t."PEN_stat", t."ID_zamestnanec_fio", t."ID_crm_darek" FROM fioowner."crm" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" WHERE ($2 IS NULL OR t."ID_crm" = $2) AND ($3 IS NULL OR t."ID_pobocka_fio" = $3) AND ($5 IS NULL OR t."ID_crm_darek" = $5) AND ($6 IS NULL OR t."PEN_stav_zpracovani" = $6) AND (coalesce($8, '') = '' OR t."prijmeni" = $8) AND (coalesce($9, '') = '' OR t."email" = $9);
$$;

-- aron_wiki_karta_find
CREATE TABLE IF NOT EXISTS fioowner."wiki_karta" (
  "identifikace" varchar,
  "nazev" varchar,
  "ID_karta" bigint,
  "retezec" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."wiki_karta_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_wiki_karta_find("seskey" anycompatible DEFAULT NULL, "retezec" varchar DEFAULT NULL)
RETURNS SETOF fioowner."wiki_karta"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."wiki_karta" t WHERE ($2 IS NULL OR fioowner.obsahuje(t."retezec", $2));
$$;

-- aron_ala_queue_list
CREATE TABLE IF NOT EXISTS fioowner."ala_queue" (
  "queue_id" bigint,
  "queue_name" varchar,
  "user_id" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ala_queue_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_ala_queue_list("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."ala_queue"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."ala_queue" t;
$$;

-- aron_ala_user_list
CREATE TABLE IF NOT EXISTS fioowner."ala_user" (
  "user_id" bigint,
  "login_name" varchar,
  "queue_id" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ala_user_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_ala_user_list("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."ala_user"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."ala_user" t;
$$;

-- aron_problem_find, aron_problem_zaloz
CREATE TABLE IF NOT EXISTS fioowner."problem" (
  "req_id" bigint,
  "queue_id" bigint,
  "S50_operator" varchar,
  "problem" varchar,
  "queue_name" varchar,
  "DAT_vytvoren" date,
  "DAT_uzavren" date,
  "ID_klient_ucet" bigint,
  "S50_operator_jmeno" varchar,
  "user_id" bigint,
  "S20_word1" varchar,
  "S20_word2" varchar,
  "S20_word3" varchar,
  "S20_word4" varchar,
  "description" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."problem_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_problem_find("seskey" anycompatible DEFAULT NULL, "req_id" numeric DEFAULT NULL, "queue_id" numeric DEFAULT NULL, "user_id" numeric DEFAULT NULL, "s20_word1" varchar DEFAULT NULL, "s20_word2" varchar DEFAULT NULL, "s20_word3" varchar DEFAULT NULL, "s20_word4" varchar DEFAULT NULL)
RETURNS SETOF fioowner."problem"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."problem" t WHERE ($5 IS NULL OR fioowner.obsahuje(t."S20_word1", $5)) AND ($6 IS NULL OR fioowner.obsahuje(t."S20_word2", $6)) AND ($7 IS NULL OR fioowner.obsahuje(t."S20_word3", $7)) AND ($8 IS NULL OR fioowner.obsahuje(t."S20_word4", $8));
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_problem_zaloz("seskey" anycompatible DEFAULT NULL, "queue_id" numeric DEFAULT NULL, "problem" varchar DEFAULT NULL, "description" varchar DEFAULT NULL)
RETURNS SETOF fioowner."problem"
LANGUAGE sql AS $$
  INSERT INTO fioowner."problem" AS t ("queue_id", "problem", "description") VALUES ($2, $3, $4) RETURNING t.*;
$$;

-- aron_spp_povol_protis_del, aron_spp_povol_protis_view, aron_spp_povol_protis_add, aron_spp_povol_protis_edit
CREATE TABLE IF NOT EXISTS fioowner."spp_povol_protis" (
  "ID_osoba" bigint,
  "DAT_platny_od" date,
  "DAT_verze" date,
  "DAT_platny_do" date,
  "USR_kdo" varchar,
  "osid" varchar,
  "autor" varchar,
  "bic" varchar,
  "PEN_osoba_sektor" integer,
  "DAT_datum" date,
  "DAT_platny_od_new" date,
  "DAT_platny_do_new" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."spp_povol_protis_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_spp_povol_protis_view("seskey" anycompatible DEFAULT NULL, "id_osoba" numeric DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL)
RETURNS TABLE ("ID_osoba" bigint, "DAT_platny_od" date, "DAT_verze" date, "DAT_platny_do" date, "USR_kdo" varchar, "osid" varchar, "autor" varchar, "bic" varchar, "PEN_osoba_sektor" integer)
LANGUAGE sql AS $$
  SELECT t."ID_osoba", t."DAT_platny_od", coalesce(t."DAT_verze", o.dat_verze::date), t."DAT_platny_do", t."USR_kdo", coalesce(t."osid", o.osid::varchar), t."autor", t."bic", t."PEN_osoba_sektor" FROM fioowner."spp_povol_protis" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba" WHERE ($2 IS NULL OR t."ID_osoba" = $2);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_spp_povol_protis_add("seskey" anycompatible DEFAULT NULL, "id_osoba" numeric DEFAULT NULL, "dat_platny_od" timestamp DEFAULT NULL, "dat_platny_do" timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."spp_povol_protis" AS t ("ID_osoba", "DAT_platny_od", "DAT_platny_do", "DAT_verze", "USR_kdo") VALUES ($2, $3, $4, localtimestamp::date, session_user);
$$;

-- aron_spp_pokyny_prehled
CREATE TABLE IF NOT EXISTS fioowner."spp_pokyny" (
  "PEN_podstav" integer,
  "typ_pokynu" varchar,
  "podstav_pokynu" varchar,
  "DAT_obchod" date,
  "DAT_vyporadani" date,
  "DAT_splatnost" date,
  "bic" varchar,
  "isin" varchar,
  "smer" integer,
  "PCS_pocet" float8,
  "AMO_nominal" float8,
  "AMO_cena" float8,
  "AMO_vynos" float8,
  "AMO_objem" float8,
  "AMO_objem_zpetny" float8,
  "AMO_urokova_mira" float8,
  "DAT_zpetne_vyporadano" date,
  "cislo_instrukce_1" integer,
  "cislo_instrukce_2" integer,
  "poznamka" varchar,
  "PEN_typ_pokynu" integer,
  "PEN_pen" integer,
  "ID_pokyn" bigint,
  "DAT_od" date,
  "DAT_do" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."spp_pokyny_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_spp_pokyny_prehled("seskey" anycompatible DEFAULT NULL, "id_pokyn" numeric DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL)
RETURNS SETOF fioowner."spp_pokyny"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."spp_pokyny" t WHERE ($2 IS NULL OR t."ID_pokyn" = $2) AND ($3 IS NULL OR t."DAT_obchod" >= $3::date) AND ($4 IS NULL OR t."DAT_obchod" < $4::date + 1);
$$;

-- aron_spp_pokyn_zmen_stav
CREATE TABLE IF NOT EXISTS fioowner."spp_pokyn_zmen_stav" (
  "ID_pokyn" bigint,
  "PEN_podstav" integer,
  "cislo_instrukce_1" integer,
  "cislo_instrukce_2" integer,
  "poznamka" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."spp_pokyn_zmen_stav_seq";

-- the table of aron_vyp_hromadny_list, aron_vyp_hromadny_napln (in another file)
CREATE TABLE IF NOT EXISTS fioowner."vyp_hromadny" (
  "ID_vypis" bigint,
  "PEN_typ_vypisu" integer,
  "ID_klient_ucet" bigint,
  "spid" integer,
  "DAT_datum" date,
  "DAT_tisk_ok" date,
  "typ_vypisu" varchar,
  "stav_vypisu" varchar,
  "S255_chyba" varchar,
  "DAT_naplanovani" date,
  "DAT_vygenerovani" date,
  "DAT_tisk" date,
  "DAT_odeslani" date,
  "stat" varchar,
  "ID_pobocka_fio" bigint,
  "INT_stranek" integer,
  "predavka" varchar,
  "FLG_chyba" integer,
  "ID_osoba" bigint,
  "PEN_stav_vypisu" integer,
  "AMO_poplatek" float8,
  "PEN_frekvence" integer,
  "PEN_predavka" integer,
  "pt" varchar,
  "po" varchar,
  "op" varchar,
  "PEN_pen" integer,
  "DAT_od" date,
  "DAT_do" date,
  "ID_pobocka" bigint,
  "ID_spolecnost" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyp_hromadny_seq";

-- the table of aron_vyp_hromadny_oznac_tisk (in another file)
CREATE TABLE IF NOT EXISTS fioowner."vyp_hromadny_oznac_tisk" (
  "ID_klient_ucet" bigint,
  "DAT_datum" date,
  "PEN_typ_vypisu" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyp_hromadny_oznac_tisk_seq";

-- the table of aron_vyp_hrom_tisk_stranek (in another file)
CREATE TABLE IF NOT EXISTS fioowner."vyp_hrom_tisk_stranek" (
  "ID_pobocka_fio" bigint,
  "PEN_pen" integer,
  "pt" varchar,
  "po" varchar,
  "op" varchar,
  "DAT_tisk_ok" date,
  "ID_klient_ucet" bigint,
  "DAT_datum" date,
  "PEN_typ_vypisu" integer,
  "INT_stranek" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyp_hrom_tisk_stranek_seq";

-- the table of aron_vyp_hrom_oznac_tisk_ok (in another file)
CREATE TABLE IF NOT EXISTS fioowner."vyp_hrom_oznac_tisk" (
  "ID_klient_ucet" bigint,
  "DAT_datum" date,
  "PEN_typ_vypisu" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyp_hrom_oznac_tisk_seq";

-- the table of aron_vyp_hrom_oznac_posta (in another file)
CREATE TABLE IF NOT EXISTS fioowner."vyp_hrom_oznac_posta" (
  "ID_klient_ucet" bigint,
  "DAT_datum" date,
  "PEN_typ_vypisu" integer,
  "AMO_poplatek_placeny" float8
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyp_hrom_oznac_posta_seq";

-- the table of aron_vyp_hromadny_oznac_osob (in another file)
CREATE TABLE IF NOT EXISTS fioowner."vyp_hromadny_oznac_osob" (
  "ID_klient_ucet" bigint,
  "DAT_datum" date,
  "PEN_typ_vypisu" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyp_hromadny_oznac_osob_seq";

-- the table of aron_vyp_hrom_oprav_tisk_ok (in another file)
CREATE TABLE IF NOT EXISTS fioowner."vyp_hrom_oprav_tisk" (
  "ID_klient_ucet" bigint,
  "DAT_datum" date,
  "PEN_typ_vypisu" integer,
  "DAT_tisku" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyp_hrom_oprav_tisk_seq";

-- aron_vyp_hrom_tisk_priprav
CREATE TABLE IF NOT EXISTS fioowner."vyp_hrom_tisk_priprav" (
  "FLG_error" integer,
  "ID_pobocka_fio" bigint,
  "PEN_pen" integer,
  "ID_klient_ucet" bigint,
  "DAT_datum" date,
  "PEN_typ_vypisu" integer,
  "ID_vypis" bigint,
  "spid" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyp_hrom_tisk_priprav_seq";

-- aron_vyp_hromadny_tisk_seznam
CREATE TABLE IF NOT EXISTS fioowner."vyp_hromadny_tisk" (
  "ID_klient_ucet" bigint,
  "DAT_datum" date,
  "PEN_typ_vypisu" integer,
  "ID_vypis" bigint,
  "spid" integer,
  "ID_pobocka_fio" bigint,
  "PEN_pen" integer,
  "PEN_typ_vypisu_in" integer,
  "ID_spolecnost" bigint,
  "FLG_cze" integer,
  "INT_stranek" integer,
  "PEN_predavka" integer,
  "PEN_frekvence" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyp_hromadny_tisk_seq";

-- the table of aron_vyp_hrom_oznac_problem (in another file)
CREATE TABLE IF NOT EXISTS fioowner."vyp_hrom_oznac_problem" (
  "ID_klient_ucet" bigint,
  "DAT_datum" date,
  "PEN_typ_vypisu" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyp_hrom_oznac_problem_seq";

-- aron_vyp_hromadny_log_list
CREATE TABLE IF NOT EXISTS fioowner."vyp_hromadny_log" (
  "DAT_kdy" date,
  "USR_kdo" varchar,
  "DAT_vypisu" date,
  "typ_vypisu" varchar,
  "spolecnost" varchar,
  "LONG_pocet_total" bigint,
  "LONG_pocet_mimo" bigint,
  "LONG_pocet_bafio" bigint,
  "LONG_pocet_mena_bafio" bigint,
  "LONG_pocet_mena_bs" bigint,
  "ID_pobocka" bigint,
  "ID_pobocka_fio" bigint,
  "PEN_pen" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyp_hromadny_log_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_vyp_hromadny_log_list("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."vyp_hromadny_log"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."vyp_hromadny_log" t;
$$;

-- the table of aron_vyp_hrom_ozn_posta_all (in another file)
CREATE TABLE IF NOT EXISTS fioowner."vyp_hrom_ozn_posta_all" (
  "DAT_vypisu" date,
  "PEN_typ_vypisu" integer,
  "DAT_odeslani" date,
  "AMO_poplatek_postovne" float8
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyp_hrom_ozn_posta_all_seq";

-- aron_vyd_dod_bank_spoj_add
CREATE TABLE IF NOT EXISTS fioowner."vyd_dod_bank_spoj" (
  "ID_dodavatel_bank_spoj" bigint,
  "ID_dodavatel" bigint,
  "cislo_uctu" varchar,
  "BEN_kod_banky" varchar,
  "iban" varchar,
  "bic" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyd_dod_bank_spoj_seq";

-- aron_dodavatel_bank_spoj_del
CREATE TABLE IF NOT EXISTS fioowner."dodavatel_bank_spoj" (
  "ID_dodavatel_bank_spoj" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."dodavatel_bank_spoj_seq";

-- aron_vyd_dodavatele_bs_view
CREATE TABLE IF NOT EXISTS fioowner."vyd_dodavatele_bs" (
  "ID_dodavatel_bank_spoj" bigint,
  "ID_dodavatel" bigint,
  "cislo_uctu" varchar,
  "BEN_kod_banky" varchar,
  "iban" varchar,
  "bic" varchar,
  "DAT_verze" date,
  "PEN_stav" integer,
  "USR_kdo" varchar,
  "ID_dodavatel_bs" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyd_dodavatele_bs_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_vyd_dodavatele_bs_view("seskey" anycompatible DEFAULT NULL, "id_dodavatel" numeric DEFAULT NULL, "id_dodavatel_bs" numeric DEFAULT NULL)
RETURNS SETOF fioowner."vyd_dodavatele_bs"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."vyd_dodavatele_bs" t WHERE ($2 IS NULL OR t."ID_dodavatel" = $2) AND ($3 IS NULL OR t."ID_dodavatel_bs" = $3);
$$;

-- aron_vyd_dodavatele_view_ar
CREATE TABLE IF NOT EXISTS fioowner."vyd_dodavatele_view_ar" (
  "ID_dodavatel" bigint,
  "ID_firma" bigint,
  "nazev" varchar,
  "ico" varchar,
  "poznamka" varchar,
  "dic" varchar,
  "ulice" varchar,
  "mesto" varchar,
  "psc" varchar,
  "PEN_stat" integer,
  "ID_osoba" bigint,
  "BS" varchar,
  "PEN_zeme" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyd_dodavatele_view_ar_seq";

-- aron_vyd_nase_firmy_view
CREATE TABLE IF NOT EXISTS fioowner."vyd_nase_firmy" (
  "ID_osoba" bigint,
  "nazev" varchar,
  "PEN_zeme" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyd_nase_firmy_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_vyd_nase_firmy_view("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."vyd_nase_firmy"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."vyd_nase_firmy" t;
$$;

-- aron_vyd_dodavatel_add
CREATE TABLE IF NOT EXISTS fioowner."vyd_dodavatel" (
  "nazev" varchar,
  "poznamka" varchar,
  "ID_firma" bigint,
  "ico" varchar,
  "dic" varchar,
  "ulice" varchar,
  "mesto" varchar,
  "psc" varchar,
  "PEN_stat" integer,
  "FLAG_platce_dph" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vyd_dodavatel_seq";

-- aron_dodavatel_del
CREATE TABLE IF NOT EXISTS fioowner."dodavatel" (
  "ID_dodavatel" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."dodavatel_seq";

-- aron_swift_error_codes_view, aron_swift_error_codes_del, ardz_swift_error_codes_del, ardz_swift_error_codes_view, aron_swift_error_codes_add, ardz_swift_error_codes_add
CREATE TABLE IF NOT EXISTS fioowner."swift_error_codes" (
  "error_code" varchar,
  "PEN_swe_err_field" integer,
  "USR_kdo" varchar,
  "DAT_verze" date,
  "PEN_stav" integer,
  "popis" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_error_codes_seq";

-- ardz_uz_vypis_bez_zustatku_tt
CREATE TABLE IF NOT EXISTS fioowner."uz_vypis_bez_zustatku_tt" (
  "cislo_uctu" varchar,
  "BEN_kod_banky" varchar,
  "VID_konto" bigint,
  "sidlo" varchar,
  "BEN_ks" varchar,
  "ID_bnk_vypis" bigint,
  "cislo" varchar,
  "DAT_datum" date,
  "DAT_datum_prev" date,
  "AMO_objem" numeric,
  "AMO_kredit" numeric,
  "AMO_debet" numeric,
  "AMO_zustatek" numeric,
  "AMO_zustatek_prev" numeric,
  "PEN_utaj" integer,
  "ID_bnk_ucet" bigint,
  "nazev_konta" varchar,
  "ZU" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."uz_vypis_bez_zustatku_tt_seq";
-- SwiftNoBalanceFrame: the statements still without a balance, each with the errors its control
-- found (ardz_view_chyby_kontr_swift) in info.
CREATE OR REPLACE FUNCTION fioowner.ardz_uz_vypis_bez_zustatku_tt("seskey" anycompatible DEFAULT NULL)
RETURNS TABLE ("cislo_uctu" varchar, "BEN_kod_banky" varchar, "VID_konto" bigint, "sidlo" varchar, "BEN_ks" varchar,
               "ID_bnk_vypis" bigint, "cislo" varchar, "DAT_datum" date, "DAT_datum_prev" date, "AMO_objem" numeric,
               "AMO_kredit" numeric, "AMO_debet" numeric, "AMO_zustatek" numeric, "AMO_zustatek_prev" numeric,
               "PEN_utaj" integer, "ID_bnk_ucet" bigint, "nazev_konta" varchar, "ZU" varchar, "info" varchar)
LANGUAGE sql AS $$
  SELECT t.*, (SELECT string_agg(c."nazev" || ': ' || c."hodnota", '; ') FROM fioowner."chyby_kontr_swift" c
                WHERE c."ID_bnk_vypis" = t."ID_bnk_vypis")::varchar
    FROM fioowner."uz_vypis_bez_zustatku_tt" t WHERE t."AMO_zustatek" IS NULL ORDER BY t."DAT_datum", t."ID_bnk_vypis";
$$;

-- ardz_view_chyby_kontr_swift
CREATE TABLE IF NOT EXISTS fioowner."chyby_kontr_swift" (
  "nazev" varchar,
  "hodnota" varchar,
  "ID_bnk_vypis" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."chyby_kontr_swift_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_view_chyby_kontr_swift("seskey" anycompatible DEFAULT NULL, "id_bnk_vypis" numeric DEFAULT NULL)
RETURNS SETOF fioowner."chyby_kontr_swift"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."chyby_kontr_swift" t WHERE ($2 IS NULL OR t."ID_bnk_vypis" = $2);
$$;

-- ardz_nastav_zust_swift_kon
CREATE TABLE IF NOT EXISTS fioowner."zust_swift_kon" (
  "ID_bnk_vypis" bigint,
  "FLG_check_mt950_import" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."zust_swift_kon_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_nastav_zust_swift_kon("seskey" anycompatible DEFAULT NULL, "id_bnk_vypis" numeric DEFAULT NULL, "flg_check_mt950_import" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  -- The statement gets the balance its previous balance and turnover give, which takes it off
  -- the list; whether the MT950 import is to be checked is kept for the statement.
  WITH u AS (UPDATE fioowner."zust_swift_kon" t SET "FLG_check_mt950_import" = coalesce($3, t."FLG_check_mt950_import") WHERE t."ID_bnk_vypis" = $2 RETURNING t.*)
  INSERT INTO fioowner."zust_swift_kon" ("ID_bnk_vypis", "FLG_check_mt950_import") SELECT $2, $3 WHERE NOT EXISTS (SELECT 1 FROM u);
  UPDATE fioowner."uz_vypis_bez_zustatku_tt" t
     SET "AMO_zustatek" = coalesce(t."AMO_zustatek_prev", 0) + coalesce(t."AMO_kredit", 0) - coalesce(t."AMO_debet", 0)
   WHERE t."ID_bnk_vypis" = $2;
$$;

-- the table of aron_cenina_nab_prevz_vw (in another file)
CREATE TABLE IF NOT EXISTS fioowner."cenina_nab_prevz" (
  "nazev" varchar,
  "rms" varchar,
  "DAT_vyporadani" date,
  "ID_cenina" bigint,
  "DAT_verze" date,
  "DAT_plati_od" date,
  "DAT_plati_do" date,
  "AMO_cena" float8,
  "isin" varchar,
  "bic" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cenina_nab_prevz_seq";

-- the table of aron_add_cen_nab_prev (in another file)
CREATE TABLE IF NOT EXISTS fioowner."cen_nab_prev" (
  "ID_cenina" bigint,
  "DAT_plati_od" date,
  "DAT_plati_do" date,
  "AMO_cena" float8,
  "rms" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cen_nab_prev_seq";

-- the table of aron_upd_cen_nab_prevzeti (in another file)
CREATE TABLE IF NOT EXISTS fioowner."cen_nab_prevzeti" (
  "ID_cenina" bigint,
  "in_rms" varchar,
  "in_DAT_vyporadani" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cen_nab_prevzeti_seq";

-- the table of aron_del_cen_nab_prevz (in another file)
CREATE TABLE IF NOT EXISTS fioowner."cen_nab_prevz" (
  "ID_cenina" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cen_nab_prevz_seq";

-- aron_wiki_karta_aron_add
CREATE TABLE IF NOT EXISTS fioowner."wiki_karta_aron" (
  "identifikace" varchar,
  "nazev" varchar,
  "classname" varchar,
  "parametry" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."wiki_karta_aron_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_wiki_karta_aron_add("seskey" anycompatible DEFAULT NULL, "identifikace" varchar DEFAULT NULL, "nazev" varchar DEFAULT NULL, "classname" varchar DEFAULT NULL, "parametry" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."wiki_karta_aron" AS t ("identifikace", "nazev", "classname", "parametry") VALUES ($2, $3, $4, $5);
$$;

-- ardz_nbs_import_add
CREATE OR REPLACE FUNCTION fioowner.ardz_nbs_import_add()
RETURNS void
LANGUAGE sql AS $$
  SELECT;
$$;

-- ardz_nbs_import_dv_add
CREATE OR REPLACE FUNCTION fioowner.ardz_nbs_import_dv_add()
RETURNS void
LANGUAGE sql AS $$
  SELECT;
$$;

-- ardz_nbs_import_dv_radky_add
CREATE OR REPLACE FUNCTION fioowner.ardz_nbs_import_dv_radky_add()
RETURNS void
LANGUAGE sql AS $$
  SELECT;
$$;

-- ardz_ct_hypo_uroky_seznam_kont
CREATE TABLE IF NOT EXISTS fioowner."ct_hypo_uroky_seznam_kont" (
  "VID_konto" bigint,
  "DAT_od" date,
  "DAT_do" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ct_hypo_uroky_seznam_kont_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_ct_hypo_uroky_seznam_kont("seskey" anycompatible DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL)
RETURNS SETOF fioowner."ct_hypo_uroky_seznam_kont"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."ct_hypo_uroky_seznam_kont" t;
$$;

-- ardz_ct_hypo_uroky_hodnoty
CREATE TABLE IF NOT EXISTS fioowner."ct_hypo_uroky_hodnoty" (
  "promenna" varchar,
  "hodnota" varchar,
  "VID_konto" bigint,
  "DAT_od" date,
  "DAT_do" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ct_hypo_uroky_hodnoty_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_ct_hypo_uroky_hodnoty("seskey" anycompatible DEFAULT NULL, "vid_konto" numeric DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL)
RETURNS SETOF fioowner."ct_hypo_uroky_hodnoty"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."ct_hypo_uroky_hodnoty" t WHERE ($2 IS NULL OR t."VID_konto" = $2);
$$;

-- ardz_cl_sazba
CREATE TABLE IF NOT EXISTS fioowner."cl_sazba" (
  "UID_cenina" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cl_sazba_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_cl_sazba("seskey" anycompatible DEFAULT NULL, "uid_cenina" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."cl_sazba" AS t ("UID_cenina") VALUES ($2);
$$;

-- aron_superexec_list
CREATE TABLE IF NOT EXISTS fioowner."superexec_def" (
  "ID_superexec" bigint,
  "S50_nazev" varchar,
  "FUN_exec" varchar,
  "FLG_dz" integer,
  "system" varchar,
  "ID_cenina" bigint,
  "ID_pobocka_fio" bigint,
  "UID_cenina" bigint,
  "PEN_zeme" integer,
  "ID_pokyn" bigint,
  "SID_zprava_pokyn" bigint,
  "UID_platebni_karta" bigint,
  "smer" varchar,
  "ID_aladin" bigint,
  "identifikace" varchar,
  "PEN_typ" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."superexec_def_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_superexec_list("seskey" anycompatible DEFAULT NULL, "pen_typ" numeric DEFAULT NULL, "system" varchar DEFAULT NULL, "id_superexec" numeric DEFAULT NULL)
RETURNS SETOF fioowner."superexec_def"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."superexec_def" t WHERE ($2 IS NULL OR t."PEN_typ" = $2) AND (coalesce($3, '') = '' OR t."system" = $3) AND ($4 IS NULL OR t."ID_superexec" = $4);
$$;

-- aron_superexec_akce_list
CREATE TABLE IF NOT EXISTS fioowner."superexec_akce" (
  "ID_superexec" bigint,
  "S50_colname_button" varchar,
  "ID_superexec_open" bigint,
  "label" varchar,
  "procname" varchar,
  "ID_cenina" bigint,
  "ID_pobocka_fio" bigint,
  "UID_cenina" bigint,
  "PEN_zeme" integer,
  "ID_pokyn" bigint,
  "SID_zprava_pokyn" bigint,
  "UID_platebni_karta" bigint,
  "smer" varchar,
  "ID_aladin" bigint,
  "identifikace" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."superexec_akce_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_superexec_akce_list("seskey" anycompatible DEFAULT NULL, "id_superexec" numeric DEFAULT NULL)
RETURNS SETOF fioowner."superexec_akce"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."superexec_akce" t WHERE ($2 IS NULL OR t."ID_superexec" = $2);
$$;

-- aron_superexec_akce_param
CREATE TABLE IF NOT EXISTS fioowner."superexec_akce_param" (
  "S50_colname" varchar,
  "INT_poradi" integer,
  "ID_cenina" bigint,
  "ID_pobocka_fio" bigint,
  "UID_cenina" bigint,
  "PEN_zeme" integer,
  "ID_pokyn" bigint,
  "SID_zprava_pokyn" bigint,
  "UID_platebni_karta" bigint,
  "smer" varchar,
  "ID_aladin" bigint,
  "identifikace" varchar,
  "ID_superexec" bigint,
  "S50_colname_button" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."superexec_akce_param_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_superexec_akce_param("seskey" anycompatible DEFAULT NULL, "id_superexec" numeric DEFAULT NULL, "s50_colname_button" varchar DEFAULT NULL)
RETURNS SETOF fioowner."superexec_akce_param"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."superexec_akce_param" t WHERE ($2 IS NULL OR t."ID_superexec" = $2) AND (coalesce($3, '') = '' OR t."S50_colname_button" = $3);
$$;

-- aron_superexec_param
CREATE TABLE IF NOT EXISTS fioowner."superexec_param" (
  "s50_typ" varchar,
  "FLG_dz" integer,
  "S50_nazev" varchar,
  "ID_cenina" bigint,
  "ID_pobocka_fio" bigint,
  "UID_cenina" bigint,
  "PEN_zeme" integer,
  "ID_pokyn" bigint,
  "SID_zprava_pokyn" bigint,
  "UID_platebni_karta" bigint,
  "smer" varchar,
  "ID_aladin" bigint,
  "identifikace" varchar,
  "ID_superexec" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."superexec_param_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_superexec_param("seskey" anycompatible DEFAULT NULL, "id_superexec" numeric DEFAULT NULL)
RETURNS SETOF fioowner."superexec_param"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."superexec_param" t WHERE ($2 IS NULL OR t."ID_superexec" = $2);
$$;

-- aron_wiki_karta_kat_view
CREATE TABLE IF NOT EXISTS fioowner."wiki_karta_kat" (
  "ID_cenina" bigint,
  "ID_pobocka_fio" bigint,
  "UID_cenina" bigint,
  "PEN_zeme" integer,
  "ID_pokyn" bigint,
  "SID_zprava_pokyn" bigint,
  "UID_platebni_karta" bigint,
  "smer" varchar,
  "ID_aladin" bigint,
  "ID_superexec" bigint,
  "PEN_typ" integer,
  "system" varchar,
  "akce" bigint,
  "popis" varchar,
  "identifikace" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."wiki_karta_kat_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_wiki_karta_kat_view("seskey" anycompatible DEFAULT NULL, "identifikace" varchar DEFAULT NULL)
RETURNS SETOF fioowner."wiki_karta_kat"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."wiki_karta_kat" t WHERE (coalesce($2, '') = '' OR t."identifikace" = $2);
$$;

-- aron_view_varovani, aron_add_varovani
CREATE TABLE IF NOT EXISTS fioowner."varovani" (
  "ID_varovani" numeric,
  "DAT_varovani" date,
  "DAT_period" timestamp,
  "mail_from" varchar,
  "mail_to" varchar,
  "mail_cc" varchar,
  "mail_subject" varchar,
  "mail_body_odvolani" varchar,
  "url" varchar,
  "INT_pocet" integer,
  "INT_perioda" integer,
  "FLG_status" integer,
  "FLG_mail" integer,
  "mail_body" varchar,
  "FLG_sms" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."varovani_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_view_varovani("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."varovani"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."varovani" t;
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_add_varovani("seskey" anycompatible DEFAULT NULL, "id_varovani" numeric DEFAULT NULL, "dat_period" timestamp DEFAULT NULL, "flg_mail" numeric DEFAULT NULL, "mail_from" varchar DEFAULT NULL, "mail_to" varchar DEFAULT NULL, "mail_cc" varchar DEFAULT NULL, "mail_subject" varchar DEFAULT NULL, "mail_body" varchar DEFAULT NULL, "mail_body_odvolani" varchar DEFAULT NULL, "flg_sms" numeric DEFAULT NULL, "int_perioda" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  -- WarningFrame: the setup of the warning of the id sent is changed; with no id a warning is added.
  WITH u AS (UPDATE fioowner."varovani" t SET "DAT_period" = $3, "FLG_mail" = $4, "mail_from" = $5, "mail_to" = $6, "mail_cc" = $7,
                    "mail_subject" = $8, "mail_body" = $9, "mail_body_odvolani" = $10, "FLG_sms" = $11, "INT_perioda" = $12
              WHERE t."ID_varovani" = $2 RETURNING t.*)
  INSERT INTO fioowner."varovani" AS t ("ID_varovani", "DAT_period", "FLG_mail", "mail_from", "mail_to", "mail_cc", "mail_subject", "mail_body", "mail_body_odvolani", "FLG_sms", "INT_perioda")
  SELECT coalesce($2, nextval('fioowner."varovani_seq"')), $3, $4, $5, $6, $7, $8, $9, $10, $11, $12 WHERE NOT EXISTS (SELECT 1 FROM u);
$$;

-- aron_get_wse_ban_ucty
CREATE TABLE IF NOT EXISTS fioowner."wse_ban_ucty" (
  "ID_bnk_ucet" bigint,
  "nazev" varchar,
  "DAT_datum" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."wse_ban_ucty_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_get_wse_ban_ucty("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."wse_ban_ucty"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."wse_ban_ucty" t;
$$;

-- aron_kon_wse_ucty, aron_kon_wse_ucty_detail
CREATE TABLE IF NOT EXISTS fioowner."kon_wse_ucty" (
  "ID_bnk_ucet" bigint,
  "ID_bnk_polozka" bigint,
  "DAT_datum" date,
  "AMO_objem_fio" float8,
  "AMO_objem_wse" float8,
  "AMO_rozdil" float8,
  "popis" varchar,
  "AMO_objem" float8,
  "poznamka" varchar,
  "ID_operace" bigint,
  "AMO_mnozstvi" float8,
  "PEN_zdroj_typ" integer,
  "ID_zdroj" bigint,
  "DAT_od" date,
  "DAT_do" date,
  "FLG_debug" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."kon_wse_ucty_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_kon_wse_ucty("seskey" anycompatible DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL, "id_bnk_ucet" numeric DEFAULT NULL, "flg_debug" numeric DEFAULT NULL)
RETURNS SETOF fioowner."kon_wse_ucty"
LANGUAGE sql AS $$
  -- WseCheckCashFrame: the cash of an account on our side and at WSE, day by day; the difference
  -- is what our amount exceeds the WSE amount by.
  SELECT t."ID_bnk_ucet", t."ID_bnk_polozka", t."DAT_datum", t."AMO_objem_fio", t."AMO_objem_wse",
         coalesce(t."AMO_objem_fio", 0) - coalesce(t."AMO_objem_wse", 0), t."popis", t."AMO_objem", t."poznamka",
         t."ID_operace", t."AMO_mnozstvi", t."PEN_zdroj_typ", t."ID_zdroj", t."DAT_od", t."DAT_do", t."FLG_debug"
    FROM fioowner."kon_wse_ucty" t WHERE ($4 IS NULL OR t."ID_bnk_ucet" = $4) AND ($2 IS NULL OR t."DAT_datum" >= $2::date) AND ($3 IS NULL OR t."DAT_datum" < $3::date + 1)
   ORDER BY t."DAT_datum", t."ID_bnk_polozka";
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_kon_wse_ucty_detail("seskey" anycompatible DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL, "id_bnk_ucet" numeric DEFAULT NULL, "flg_debug" numeric DEFAULT NULL)
RETURNS SETOF fioowner."kon_wse_ucty"
LANGUAGE sql AS $$
  -- The rows of the account on the day of the row clicked.
  SELECT t.* FROM fioowner."kon_wse_ucty" t WHERE ($3 IS NULL OR t."ID_bnk_ucet" = $3) AND ($2 IS NULL OR t."DAT_datum" = $2::date);
$$;

-- ardz_view_karma_podezrele
CREATE TABLE IF NOT EXISTS fioowner."karma_podezrele" (
  "S255_majitel" varchar,
  "stav_karty" varchar,
  "Typ_transakce" varchar,
  "DAT_transmission_utc" date,
  "objem_transakce" numeric,
  "mena_kod" varchar,
  "threshold" varchar,
  "response_code_out" varchar,
  "response_code_detail" varchar,
  "AMO_transaction_czk" numeric,
  "mcc" varchar,
  "mcc_popis" varchar,
  "obchodnik_id" varchar,
  "obchodnik_meno" varchar,
  "card_acceptor_terminald_id" varchar,
  "card_acceptor_city" varchar,
  "S3_kod3_zeme" varchar,
  "Stav_vyhodnoceni" varchar,
  "USR_kdo" varchar,
  "DAT_verze" date,
  "DAT_verze_auth" date,
  "UID_platebni_karta" bigint,
  "S255_poznamka" varchar,
  "card_pan" varchar,
  "PEN_stav_blokace" integer,
  "PEN_transaction_type" integer,
  "PEN_stav" integer,
  "mena_transakce" varchar,
  "ID_message" bigint,
  "VID_konto" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."karma_podezrele_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_view_karma_podezrele("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."karma_podezrele"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."karma_podezrele" t;
$$;

-- ardz_add_karma_aladin
CREATE TABLE IF NOT EXISTS fioowner."karma_aladin" (
  "ID_message" bigint,
  "UID_platebni_karta" bigint,
  "VID_konto" bigint,
  "S255_majitel" varchar,
  "PEN_transaction_type" integer,
  "DAT_transmission_utc" date,
  "AMO_transaction_czk" numeric,
  "AMO_transaction_amount" numeric,
  "mena_kod" varchar,
  "response_code_out" varchar,
  "response_code_detail" varchar,
  "card_acceptor_name" varchar,
  "card_acceptor_city" varchar,
  "S3_kod3_zeme" varchar,
  "transaction_type_popis" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."karma_aladin_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_add_karma_aladin("seskey" anycompatible DEFAULT NULL, "id_message" numeric DEFAULT NULL, "uid_platebni_karta" numeric DEFAULT NULL, "vid_konto" numeric DEFAULT NULL, "s255_majitel" varchar DEFAULT NULL, "pen_transaction_type" numeric DEFAULT NULL, "dat_transmission_utc" timestamp DEFAULT NULL, "amo_transaction_czk" numeric DEFAULT NULL, "amo_transaction_amount" numeric DEFAULT NULL, "mena_kod" varchar DEFAULT NULL, "response_code_out" varchar DEFAULT NULL, "response_code_detail" varchar DEFAULT NULL, "card_acceptor_name" varchar DEFAULT NULL, "card_acceptor_city" varchar DEFAULT NULL, "s3_kod3_zeme" varchar DEFAULT NULL, "transaction_type_popis" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."karma_aladin" AS t ("ID_message", "UID_platebni_karta", "VID_konto", "S255_majitel", "PEN_transaction_type", "DAT_transmission_utc", "AMO_transaction_czk", "AMO_transaction_amount", "mena_kod", "response_code_out", "response_code_detail", "card_acceptor_name", "card_acceptor_city", "S3_kod3_zeme", "transaction_type_popis") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16);
$$;

-- ardz_karma_kontrola_opakovani
CREATE TABLE IF NOT EXISTS fioowner."karma_kontrola_opakovani" (
  "UID_platebni_karta" bigint,
  "S255_poznamka" varchar,
  "card_pan" varchar,
  "DAT_verze_auth" date,
  "objem_transakce" numeric,
  "mena_kod" varchar,
  "VID_konto" bigint,
  "AMO_transaction_czk" numeric,
  "S255_majitel" varchar,
  "DAT_transmission_utc" date,
  "PEN_transaction_type" integer,
  "response_code_out" varchar,
  "response_code_detail" varchar,
  "obchodnik_meno" varchar,
  "card_acceptor_city" varchar,
  "S3_kod3_zeme" varchar,
  "Typ_transakce" varchar,
  "PEN_stav" integer,
  "AMO_riziko" float8,
  "ID_message" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."karma_kontrola_opakovani_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_karma_kontrola_opakovani("seskey" anycompatible DEFAULT NULL, "id_message" numeric DEFAULT NULL)
RETURNS SETOF fioowner."karma_kontrola_opakovani"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."karma_kontrola_opakovani" t WHERE ($2 IS NULL OR t."ID_message" = $2);
$$;

-- ardz_add_karma_poznamka
CREATE TABLE IF NOT EXISTS fioowner."karma_poznamka" (
  "ID_message" bigint,
  "S255_poznamka" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."karma_poznamka_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_add_karma_poznamka("seskey" anycompatible DEFAULT NULL, "id_message" numeric DEFAULT NULL, "s255_poznamka" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."karma_poznamka" AS t ("ID_message", "S255_poznamka") VALUES ($2, $3);
$$;

-- ardz_view_karma_proverene
CREATE TABLE IF NOT EXISTS fioowner."karma_proverene" (
  "ID_message" bigint,
  "S255_majitel" varchar,
  "stav_karty" varchar,
  "Typ_transakce" varchar,
  "DAT_transmission_utc" date,
  "objem_transakce" numeric,
  "mena_kod" varchar,
  "threshold" varchar,
  "response_code_out" varchar,
  "response_code_detail" varchar,
  "AMO_transaction_czk" numeric,
  "mcc" varchar,
  "mcc_popis" varchar,
  "obchodnik_id" varchar,
  "obchodnik_meno" varchar,
  "card_acceptor_terminald_id" varchar,
  "card_acceptor_city" varchar,
  "S3_kod3_zeme" varchar,
  "Stav_vyhodnoceni" varchar,
  "USR_kdo" varchar,
  "DAT_verze" date,
  "DAT_verze_auth" date,
  "S255_poznamka" varchar,
  "UID_platebni_karta" bigint,
  "PEN_stav_blokace" integer,
  "PEN_transaction_type" integer,
  "PEN_stav" integer,
  "UID_aladin" bigint,
  "card_pan" varchar,
  "VID_konto" bigint,
  "DAT_od" date,
  "DAT_do" date,
  "PEN_typ_threshold" integer,
  "response_code" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."karma_proverene_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_view_karma_proverene("seskey" anycompatible DEFAULT NULL, "uid_platebni_karta" numeric DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL, "pen_stav" numeric DEFAULT NULL, "pen_typ_threshold" numeric DEFAULT NULL, "response_code" varchar DEFAULT NULL)
RETURNS SETOF fioowner."karma_proverene"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."karma_proverene" t WHERE ($2 IS NULL OR t."UID_platebni_karta" = $2) AND ($5 IS NULL OR t."PEN_stav" = $5) AND ($6 IS NULL OR t."PEN_typ_threshold" = $6) AND (coalesce($7, '') = '' OR t."response_code" = $7) AND ($3 IS NULL OR t."DAT_transmission_utc" >= $3::date) AND ($4 IS NULL OR t."DAT_transmission_utc" < $4::date + 1);
$$;

-- ardz_zmen_karma_stav_provereni
CREATE TABLE IF NOT EXISTS fioowner."karma_stav_provereni" (
  "ID_message" bigint,
  "PEN_stav" integer,
  "S255_poznamka" varchar,
  "FLG_sms" integer,
  "FLG_email" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."karma_stav_provereni_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_zmen_karma_stav_provereni("seskey" anycompatible DEFAULT NULL, "id_message" numeric DEFAULT NULL, "pen_stav" numeric DEFAULT NULL, "s255_poznamka" varchar DEFAULT NULL, "flg_sms" numeric DEFAULT NULL, "flg_email" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."karma_stav_provereni" t SET "PEN_stav" = coalesce($3, t."PEN_stav"), "S255_poznamka" = coalesce($4, t."S255_poznamka"), "FLG_sms" = coalesce($5, t."FLG_sms"), "FLG_email" = coalesce($6, t."FLG_email") WHERE t."ID_message" = $2 RETURNING t.*)
  INSERT INTO fioowner."karma_stav_provereni" ("ID_message", "PEN_stav", "S255_poznamka", "FLG_sms", "FLG_email") SELECT $2, $3, $4, $5, $6 WHERE NOT EXISTS (SELECT 1 FROM u);
$$;

-- ardz_czN_platebni_karta_notifi
CREATE TABLE IF NOT EXISTS fioowner."czn_platebni_karta_notifi" (
  "ID_message" bigint,
  "S255_poznamka" varchar,
  "card_pan" varchar,
  "DAT_verze_auth" date,
  "objem_transakce" numeric,
  "mena_kod" varchar,
  "VID_konto" bigint,
  "AMO_transaction_czk" numeric,
  "S255_majitel" varchar,
  "DAT_transmission_utc" date,
  "PEN_transaction_type" integer,
  "response_code_out" varchar,
  "response_code_detail" varchar,
  "obchodnik_meno" varchar,
  "card_acceptor_city" varchar,
  "S3_kod3_zeme" varchar,
  "Typ_transakce" varchar,
  "PEN_stav" integer,
  "AMO_riziko" float8,
  "UID_platebni_karta" bigint,
  "FLG_sms" integer,
  "FLG_email" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."czn_platebni_karta_notifi_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_czN_platebni_karta_notifi("seskey" anycompatible DEFAULT NULL, "uid_platebni_karta" numeric DEFAULT NULL, "flg_sms" numeric DEFAULT NULL, "flg_email" numeric DEFAULT NULL)
RETURNS SETOF fioowner."czn_platebni_karta_notifi"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."czn_platebni_karta_notifi" t WHERE ($2 IS NULL OR t."UID_platebni_karta" = $2);
$$;

-- ardz_view_obch_pomer_fraud
CREATE TABLE IF NOT EXISTS fioowner."obch_pomer_fraud" (
  "UID_platebni_karta" bigint,
  "ID_message" bigint,
  "card_acceptor_name" varchar,
  "card_acceptor_city" varchar,
  "S3_kod3_zeme" varchar,
  "merchant_type" varchar,
  "ICA_Acquirer" varchar,
  "pocet_realizovanych" varchar,
  "pocet_fraudovych" varchar,
  "suma_realizovanych" varchar,
  "suma_fraudovych" varchar,
  "pomer_fraudovych" varchar,
  "S255_poznamka" varchar,
  "card_pan" varchar,
  "DAT_verze_auth" date,
  "objem_transakce" numeric,
  "mena_kod" varchar,
  "VID_konto" bigint,
  "AMO_transaction_czk" numeric,
  "S255_majitel" varchar,
  "DAT_transmission_utc" date,
  "PEN_transaction_type" integer,
  "response_code_out" varchar,
  "response_code_detail" varchar,
  "obchodnik_meno" varchar,
  "Typ_transakce" varchar,
  "PEN_stav" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."obch_pomer_fraud_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_view_obch_pomer_fraud("seskey" anycompatible DEFAULT NULL, "id_message" numeric DEFAULT NULL)
RETURNS SETOF fioowner."obch_pomer_fraud"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."obch_pomer_fraud" t WHERE ($2 IS NULL OR t."ID_message" = $2);
$$;

-- ardz_view_karma_vysledky
CREATE TABLE IF NOT EXISTS fioowner."karma_vysledky" (
  "S255_nazev_kontroly" varchar,
  "S1K_hodnota" varchar,
  "AMO_rizikovost" float8,
  "DAT_datum" date,
  "UID_kontrola" bigint,
  "ID_message" bigint,
  "UID_platebni_karta" bigint,
  "S255_poznamka" varchar,
  "card_pan" varchar,
  "DAT_verze_auth" date,
  "objem_transakce" numeric,
  "mena_kod" varchar,
  "VID_konto" bigint,
  "AMO_transaction_czk" numeric,
  "S255_majitel" varchar,
  "DAT_transmission_utc" date,
  "PEN_transaction_type" integer,
  "response_code_out" varchar,
  "response_code_detail" varchar,
  "obchodnik_meno" varchar,
  "card_acceptor_city" varchar,
  "S3_kod3_zeme" varchar,
  "Typ_transakce" varchar,
  "PEN_stav" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."karma_vysledky_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_view_karma_vysledky("seskey" anycompatible DEFAULT NULL, "id_message" numeric DEFAULT NULL)
RETURNS SETOF fioowner."karma_vysledky"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."karma_vysledky" t WHERE ($2 IS NULL OR t."ID_message" = $2);
$$;

-- aron_cus_export_ftrd: the FTRD export (rozvodnaMenu › exportsMenu, done on the server) hands
-- over the clients' operations (pobocka_view_operace) not exported yet, each once, noting when and
-- by whom.
CREATE TABLE IF NOT EXISTS fioowner."cus_export_ftrd" (
  "ID_operace" bigint PRIMARY KEY,
  "DAT_export" timestamp NOT NULL DEFAULT localtimestamp,
  "USR_kdo" varchar(30) NOT NULL DEFAULT session_user
);
CREATE OR REPLACE FUNCTION fioowner.aron_cus_export_ftrd("seskey" anycompatible DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."cus_export_ftrd" ("ID_operace")
  SELECT DISTINCT t."ID_operace" FROM fioowner."pobocka_view_operace" t WHERE t."ID_operace" IS NOT NULL
  ON CONFLICT DO NOTHING;
$$;

-- aron_kd_dokument_get
CREATE TABLE IF NOT EXISTS fioowner."kd_dokument" (
  "ID_cms" bigint,
  "S255_nazev" varchar,
  "kategorie" varchar,
  "typ" varchar,
  "S255_poznamka" varchar,
  "USR_kdo" varchar,
  "DAT_nahral" date,
  "PEN_stav" integer,
  "PEN_kd_dokument_kategorie" integer,
  "PEN_kd_dokument_typ" integer,
  "DAT_nahral_od" date,
  "DAT_nahral_do" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."kd_dokument_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_kd_dokument_get("seskey" anycompatible DEFAULT NULL, "pen_kd_dokument_kategorie" numeric DEFAULT NULL, "pen_kd_dokument_typ" numeric DEFAULT NULL, "dat_nahral_od" timestamp DEFAULT NULL, "dat_nahral_do" timestamp DEFAULT NULL)
RETURNS SETOF fioowner."kd_dokument"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."kd_dokument" t WHERE ($2 IS NULL OR t."PEN_kd_dokument_kategorie" = $2) AND ($3 IS NULL OR t."PEN_kd_dokument_typ" = $3);
$$;

-- aron__get_ucty_pokyn
CREATE TABLE IF NOT EXISTS fioowner."ucty_pokyn" (
  "ticker" varchar,
  "ID_mena" bigint,
  "PEN_zdroj_penez" integer,
  "popis" varchar,
  "s255_popis" varchar,
  "ID_klient_ucet" bigint,
  "smer" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ucty_pokyn_seq";
CREATE OR REPLACE FUNCTION fioowner.aron__get_ucty_pokyn("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "smer" numeric DEFAULT NULL)
RETURNS TABLE ("ticker" varchar, "ID_mena" bigint, "PEN_zdroj_penez" integer, "popis" varchar, "s255_popis" varchar)
LANGUAGE sql AS $$
  SELECT t."ticker", t."ID_mena", t."PEN_zdroj_penez", coalesce(t."popis", k.popis::varchar), t."s255_popis" FROM fioowner."ucty_pokyn" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2);
$$;

-- ardz_vs_stat_akce_add
CREATE TABLE IF NOT EXISTS fioowner."vs_stat_akce" (
  "S255_form_name" varchar,
  "INT_poradove_cislo" integer,
  "FLG_konec" bigint,
  "ID_osoba" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vs_stat_akce_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_vs_stat_akce_add("seskey" anycompatible DEFAULT NULL, "s255_form_name" varchar DEFAULT NULL, "int_poradove_cislo" numeric DEFAULT NULL, "flg_konec" numeric DEFAULT NULL, "id_osoba" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."vs_stat_akce" AS t ("S255_form_name", "INT_poradove_cislo", "FLG_konec", "ID_osoba") VALUES ($2, $3, $4, $5);
$$;

-- aron_dsa_view_spad_graf
CREATE TABLE IF NOT EXISTS fioowner."dsa_view_spad" (
  "INT_param" integer,
  "ID_cenina" bigint,
  "dni_zpet" integer,
  "dni_celkem" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."dsa_view_spad_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_dsa_view_spad_graf("seskey" anycompatible DEFAULT NULL, "id_cenina" numeric DEFAULT NULL, "dni_zpet" numeric DEFAULT NULL, "dni_celkem" numeric DEFAULT NULL)
RETURNS SETOF fioowner."dsa_view_spad"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."dsa_view_spad" t WHERE ($2 IS NULL OR t."ID_cenina" = $2);
$$;

-- aron_dsa_vw_bcpp_indexy_graf
CREATE TABLE IF NOT EXISTS fioowner."dsa_vw_bcpp_indexy" (
  "INT_param" integer,
  "ID_cenina" bigint,
  "dni_zpet" integer,
  "index" varchar,
  "dni_zpatky" integer,
  "dni_celkem" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."dsa_vw_bcpp_indexy_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_dsa_vw_bcpp_indexy_graf("seskey" anycompatible DEFAULT NULL, "index" varchar DEFAULT NULL, "dni_zpatky" numeric DEFAULT NULL, "dni_celkem" numeric DEFAULT NULL)
RETURNS SETOF fioowner."dsa_vw_bcpp_indexy"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."dsa_vw_bcpp_indexy" t WHERE (coalesce($2, '') = '' OR t."index" = $2);
$$;

-- aron_fe_view_kurzy_new
CREATE TABLE IF NOT EXISTS fioowner."fe_view_kurzy_new" (
  "INT_param" integer,
  "dni_zpet" integer,
  "dni_celkem" integer,
  "ID_cenina" bigint,
  "obdobi" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."fe_view_kurzy_new_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_fe_view_kurzy_new("seskey" anycompatible DEFAULT NULL, "id_cenina" numeric DEFAULT NULL, "obdobi" varchar DEFAULT NULL)
RETURNS SETOF fioowner."fe_view_kurzy_new"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."fe_view_kurzy_new" t WHERE ($2 IS NULL OR t."ID_cenina" = $2) AND (coalesce($3, '') = '' OR t."obdobi" = $3);
$$;

-- aron_md_obdobi_kampane
CREATE TABLE IF NOT EXISTS fioowner."md_obdobi_kampane" (
  "nazev" varchar,
  "ID_osoba" bigint,
  "PEN_zeme" bigint,
  "DAT_od" date,
  "DAT_do" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."md_obdobi_kampane_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_md_obdobi_kampane("seskey" anycompatible DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL, "id_osoba" numeric DEFAULT NULL, "pen_zeme" numeric DEFAULT NULL)
RETURNS SETOF fioowner."md_obdobi_kampane"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."md_obdobi_kampane" t WHERE ($4 IS NULL OR t."ID_osoba" = $4) AND ($5 IS NULL OR t."PEN_zeme" = $5);
$$;

-- aron_banka_ucet_detail
CREATE TABLE IF NOT EXISTS fioowner."banka_ucet" (
  "ucet_iban" varchar,
  "bic" varchar,
  "majitel_jmeno" varchar,
  "majitel_ulice" varchar,
  "majitel_mesto" varchar,
  "majitel_zeme" varchar,
  "ID_ban_ucet" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."banka_ucet_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_banka_ucet_detail("seskey" anycompatible DEFAULT NULL, "id_ban_ucet" numeric DEFAULT NULL)
RETURNS SETOF fioowner."banka_ucet"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."banka_ucet" t WHERE ($2 IS NULL OR t."ID_ban_ucet" = $2);
$$;

-- aron_ban_ucty_klienta
CREATE TABLE IF NOT EXISTS fioowner."ban_ucty_klienta" (
  "ucet_iban" varchar,
  "nazev_uctu" varchar,
  "popis" varchar,
  "ID_ban_ucet" bigint,
  "ID_klient_ucet" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ban_ucty_klienta_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_ban_ucty_klienta("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL)
RETURNS TABLE ("ucet_iban" varchar, "nazev_uctu" varchar, "popis" varchar, "ID_ban_ucet" bigint)
LANGUAGE sql AS $$
  SELECT t."ucet_iban", coalesce(t."nazev_uctu", k.nazev_uctu::varchar), coalesce(t."popis", k.popis::varchar), t."ID_ban_ucet" FROM fioowner."ban_ucty_klienta" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2);
$$;

-- ardz_get_kody_bank, ardz_check_kod_banky
CREATE TABLE IF NOT EXISTS fioowner."kody_bank" (
  "banka_nazev" varchar,
  "fio" integer,
  "ID_bnk_ucet" bigint,
  "promenna" varchar,
  "hodnota" varchar,
  "cislo_uctu" varchar,
  "mena_kod" varchar,
  "ucet" varchar,
  "kod" varchar,
  "kod_mena" varchar,
  "banka_ucet" varchar,
  "banka_kod" varchar,
  "mena" varchar,
  "PEN_zeme" integer,
  "BEN_kod_banky" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."kody_bank_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_get_kody_bank("seskey" anycompatible DEFAULT NULL, "pen_zeme" numeric DEFAULT NULL, "banka_kod" varchar DEFAULT NULL)
RETURNS SETOF fioowner."kody_bank"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."kody_bank" t WHERE ($2 IS NULL OR t."PEN_zeme" = $2) AND (coalesce($3, '') = '' OR t."banka_kod" = $3);
$$;
CREATE OR REPLACE FUNCTION fioowner.ardz_check_kod_banky("seskey" anycompatible DEFAULT NULL, "ben_kod_banky" varchar DEFAULT NULL)
RETURNS SETOF fioowner."kody_bank"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."kody_bank" t WHERE (coalesce($2, '') = '' OR t."BEN_kod_banky" = $2);
$$;

-- aron_ucet_oosoby_m
CREATE TABLE IF NOT EXISTS fioowner."ucet_oosoby_m" (
  "prijmeni" varchar,
  "jmeno" varchar,
  "osid" varchar,
  "ID_osoba" bigint,
  "namewithosid" varchar,
  "ID_klient_ucet" bigint,
  "FLG_historie" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ucet_oosoby_m_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_ucet_oosoby_m("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "flg_historie" numeric DEFAULT NULL)
RETURNS TABLE ("prijmeni" varchar, "jmeno" varchar, "osid" varchar, "ID_osoba" bigint, "namewithosid" varchar)
LANGUAGE sql AS $$
  SELECT coalesce(t."prijmeni", k.prijmeni::varchar), coalesce(t."jmeno", k.jmeno::varchar), coalesce(t."osid", k.osid::varchar), coalesce(t."ID_osoba", k.id_osoba::bigint), t."namewithosid" FROM fioowner."ucet_oosoby_m" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2);
$$;

-- aron_ucet_oosoby
CREATE TABLE IF NOT EXISTS fioowner."ucet_oosoby" (
  "prijmeni" varchar,
  "jmeno" varchar,
  "osid" varchar,
  "ID_osoba" bigint,
  "namewithosid" varchar,
  "ID_klient_ucet" bigint,
  "FLG_historie" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ucet_oosoby_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_ucet_oosoby("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "flg_historie" numeric DEFAULT NULL)
RETURNS TABLE ("prijmeni" varchar, "jmeno" varchar, "osid" varchar, "ID_osoba" bigint, "namewithosid" varchar)
LANGUAGE sql AS $$
  SELECT coalesce(t."prijmeni", k.prijmeni::varchar), coalesce(t."jmeno", k.jmeno::varchar), coalesce(t."osid", k.osid::varchar), coalesce(t."ID_osoba", k.id_osoba::bigint), t."namewithosid" FROM fioowner."ucet_oosoby" t LEFT JOIN fioowner.klient_radek k ON k.id_klient_ucet = t."ID_klient_ucet" WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2);
$$;

-- aron_view_priznak_klienti
CREATE TABLE IF NOT EXISTS fioowner."priznak_klienti" (
  "ID_osoba" bigint,
  "nazev_osoby" varchar,
  "osid" varchar,
  "nazev" varchar,
  "PEN_hodnota" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."priznak_klienti_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_view_priznak_klienti("seskey" anycompatible DEFAULT NULL, "nazev" varchar DEFAULT NULL, "pen_hodnota" numeric DEFAULT NULL)
RETURNS TABLE ("ID_osoba" bigint, "nazev_osoby" varchar, "osid" varchar)
LANGUAGE sql AS $$
  SELECT t."ID_osoba", coalesce(t."nazev_osoby", o.nazev_osoby::varchar), coalesce(t."osid", o.osid::varchar) FROM fioowner."priznak_klienti" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba" WHERE (coalesce($2, '') = '' OR t."nazev" = $2) AND ($3 IS NULL OR t."PEN_hodnota" = $3);
$$;

-- aron_dsa_makleri_seznam
CREATE TABLE IF NOT EXISTS fioowner."dsa_makleri" (
  "USR_kdo" varchar,
  "ID_obchodnik" bigint,
  "nazev" varchar,
  "nazev_osoby" varchar,
  "VID_konto" bigint,
  "FLG_vsichni" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."dsa_makleri_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_dsa_makleri_seznam("seskey" anycompatible DEFAULT NULL, "flg_vsichni" numeric DEFAULT NULL)
RETURNS SETOF fioowner."dsa_makleri"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."dsa_makleri" t;
$$;

-- aron_bcpp_seznam_clenu
CREATE TABLE IF NOT EXISTS fioowner."bcpp_seznam_clenu" (
  "nazev" varchar,
  "ico" varchar,
  "kod" varchar,
  "USR_kdo" varchar,
  "nazev_osoby" varchar,
  "VID_konto" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."bcpp_seznam_clenu_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_bcpp_seznam_clenu("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."bcpp_seznam_clenu"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."bcpp_seznam_clenu" t;
$$;

-- ardz_spad_konta_view
CREATE TABLE IF NOT EXISTS fioowner."spad_konta" (
  "VID_konto" bigint,
  "nazev_osoby" varchar,
  "idName" varchar,
  "USR_kdo" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."spad_konta_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_spad_konta_view("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."spad_konta"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."spad_konta" t;
$$;

-- aron_dsa_kli_pok_investora
CREATE TABLE IF NOT EXISTS fioowner."dsa_kli_pok_investora" (
  "ID_pokyn" varchar,
  "PCS_mnozstvi" numeric,
  "AMO_cena" numeric,
  "DAT_platny_od" date,
  "DAT_platny_do" date,
  "poznamka" varchar,
  "ID_cenina" bigint,
  "ID_klient_ucet" bigint,
  "smer" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."dsa_kli_pok_investora_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_dsa_kli_pok_investora("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "id_cenina" numeric DEFAULT NULL, "smer" numeric DEFAULT NULL)
RETURNS SETOF fioowner."dsa_kli_pok_investora"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."dsa_kli_pok_investora" t WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2) AND ($3 IS NULL OR t."ID_cenina" = $3);
$$;

-- aron_dsa_uroky_mena_uver
CREATE TABLE IF NOT EXISTS fioowner."dsa_uroky_mena_uver" (
  "ID_cenina" bigint,
  "AMO_urok" float8,
  "ID_klient_ucet" bigint,
  "FLG_zauctuj" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."dsa_uroky_mena_uver_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_dsa_uroky_mena_uver("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL, "flg_zauctuj" numeric DEFAULT NULL)
RETURNS SETOF fioowner."dsa_uroky_mena_uver"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."dsa_uroky_mena_uver" t WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2);
$$;

-- aron_ban_najdi_ucet
CREATE TABLE IF NOT EXISTS fioowner."ban_najdi_ucet" (
  "ID_bnk_ucet" bigint,
  "cislo_uctu" varchar,
  "kod_banky" varchar,
  "fio" integer,
  "promenna" varchar,
  "hodnota" varchar,
  "banka_ucet" varchar,
  "banka_kod" varchar,
  "mena" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ban_najdi_ucet_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_ban_najdi_ucet("seskey" anycompatible DEFAULT NULL, "banka_ucet" varchar DEFAULT NULL, "banka_kod" varchar DEFAULT NULL, "mena" varchar DEFAULT NULL)
RETURNS SETOF fioowner."ban_najdi_ucet"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."ban_najdi_ucet" t WHERE ($2 IS NULL OR fioowner.obsahuje(t."banka_ucet", $2)) AND ($3 IS NULL OR fioowner.obsahuje(t."banka_kod", $3)) AND ($4 IS NULL OR fioowner.obsahuje(t."mena", $4));
$$;

-- ardz_is_konto_zalozna_new
CREATE TABLE IF NOT EXISTS fioowner."konto_zalozna_new" (
  "fio" integer,
  "ID_bnk_ucet" bigint,
  "promenna" varchar,
  "hodnota" varchar,
  "ucet" varchar,
  "kod" varchar,
  "kod_mena" varchar,
  "banka_ucet" varchar,
  "banka_kod" varchar,
  "mena" varchar,
  "cislo_uctu" varchar,
  "BEN_kod_banky" varchar,
  "mena_kod" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."konto_zalozna_new_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_is_konto_zalozna_new("seskey" anycompatible DEFAULT NULL, "cislo_uctu" varchar DEFAULT NULL, "ben_kod_banky" varchar DEFAULT NULL, "mena_kod" varchar DEFAULT NULL)
RETURNS SETOF fioowner."konto_zalozna_new"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."konto_zalozna_new" t WHERE (coalesce($2, '') = '' OR t."cislo_uctu" = $2) AND (coalesce($3, '') = '' OR t."BEN_kod_banky" = $3) AND (coalesce($4, '') = '' OR t."mena_kod" = $4);
$$;

-- ardz_get_uver_pripad_link_info
CREATE TABLE IF NOT EXISTS fioowner."uver_pripad_link" (
  "INT_generace" integer,
  "PEN_brki_typ" integer,
  "FLG_spotrebitel" integer,
  "UID_uver_pripad" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."uver_pripad_link_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_get_uver_pripad_link_info("seskey" anycompatible DEFAULT NULL, "uid_uver_pripad" numeric DEFAULT NULL)
RETURNS SETOF fioowner."uver_pripad_link"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."uver_pripad_link" t WHERE ($2 IS NULL OR t."UID_uver_pripad" = $2);
$$;

-- aron_dsa_get_sazba_dph_cr
CREATE TABLE IF NOT EXISTS fioowner."dsa_get_sazba_dph_cr" (
  "PRO_sazba_horni" float8,
  "PRO_sazba_dolni" float8,
  "DAT_ke_dni" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."dsa_get_sazba_dph_cr_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_dsa_get_sazba_dph_cr("seskey" anycompatible DEFAULT NULL, "dat_ke_dni" timestamp DEFAULT NULL)
RETURNS SETOF fioowner."dsa_get_sazba_dph_cr"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."dsa_get_sazba_dph_cr" t;
$$;

-- aron_kalkul_dat_plus
CREATE TABLE IF NOT EXISTS fioowner."dat_plus" (
  "DAT_datum_plus" date,
  "DAT_dalsi" date,
  "INT_pocet_dnu" integer,
  "FLG_status" integer,
  "DAT_datum" date,
  "PEN_den_typ" integer,
  "posun" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."dat_plus_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_kalkul_dat_plus("seskey" anycompatible DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL, "pen_den_typ" numeric DEFAULT NULL, "posun" numeric DEFAULT NULL)
RETURNS SETOF fioowner."dat_plus"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."dat_plus" t WHERE ($3 IS NULL OR t."PEN_den_typ" = $3);
$$;

-- aron_kalkul_poc_dni
CREATE TABLE IF NOT EXISTS fioowner."poc_dni" (
  "pocet_dni" integer,
  "DAT_dalsi" date,
  "INT_pocet_dnu" integer,
  "FLG_status" integer,
  "DAT_od" date,
  "DAT_do" date,
  "PEN_den_typ" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."poc_dni_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_kalkul_poc_dni("seskey" anycompatible DEFAULT NULL, "dat_od" timestamp DEFAULT NULL, "dat_do" timestamp DEFAULT NULL, "pen_den_typ" numeric DEFAULT NULL)
RETURNS SETOF fioowner."poc_dni"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."poc_dni" t WHERE ($4 IS NULL OR t."PEN_den_typ" = $4) AND ($2 IS NULL OR t."DAT_dalsi" >= $2::date) AND ($3 IS NULL OR t."DAT_dalsi" < $3::date + 1);
$$;

-- ardz_cf_read_osoba_new
CREATE TABLE IF NOT EXISTS fioowner."cf_read_osoba_new" (
  "nazev_osoby" varchar,
  "UID_osoba" bigint,
  "UID_klient" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cf_read_osoba_new_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_cf_read_osoba_new("seskey" anycompatible DEFAULT NULL, "uid_osoba" numeric DEFAULT NULL, "uid_klient" numeric DEFAULT NULL)
RETURNS SETOF fioowner."cf_read_osoba_new"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."cf_read_osoba_new" t WHERE ($2 IS NULL OR t."UID_osoba" = $2) AND ($3 IS NULL OR t."UID_klient" = $3);
$$;

-- ardz_cl_zamestnanec
CREATE TABLE IF NOT EXISTS fioowner."cl_zamestnanec" (
  "default_login" varchar,
  "nazev_osoby" varchar,
  "UID_osoba" bigint,
  "login_name" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cl_zamestnanec_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_cl_zamestnanec("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."cl_zamestnanec"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."cl_zamestnanec" t;
$$;

-- aron_get_user_scanner
CREATE TABLE IF NOT EXISTS fioowner."user_scanner" (
  "host" varchar,
  "user" varchar,
  "pwd" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."user_scanner_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_get_user_scanner("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."user_scanner"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."user_scanner" t;
$$;

-- aron_osoba_kontakt_adresa
CREATE TABLE IF NOT EXISTS fioowner."osoba_kontakt_adresa" (
  "ulice" varchar,
  "psc" varchar,
  "mesto" varchar,
  "kod_zeme" varchar,
  "PEN_typ_kontakt" bigint,
  "ID_osoba" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."osoba_kontakt_adresa_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_osoba_kontakt_adresa("seskey" anycompatible DEFAULT NULL, "id_osoba" numeric DEFAULT NULL)
RETURNS TABLE ("ulice" varchar, "psc" varchar, "mesto" varchar, "kod_zeme" varchar, "PEN_typ_kontakt" bigint)
LANGUAGE sql AS $$
  SELECT coalesce(t."ulice", o.ulice::varchar), coalesce(t."psc", o.psc::varchar), coalesce(t."mesto", o.mesto::varchar), coalesce(t."kod_zeme", o.kod_zeme::varchar), t."PEN_typ_kontakt" FROM fioowner."osoba_kontakt_adresa" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba" WHERE ($2 IS NULL OR t."ID_osoba" = $2);
$$;

-- aron_ucet_tisk_hodnoty
CREATE TABLE IF NOT EXISTS fioowner."ucet_tisk_hodnoty" (
  "klic" varchar,
  "hodnota" varchar,
  "ID_klient_ucet" numeric
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ucet_tisk_hodnoty_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_ucet_tisk_hodnoty("seskey" anycompatible DEFAULT NULL, "id_klient_ucet" numeric DEFAULT NULL)
RETURNS SETOF fioowner."ucet_tisk_hodnoty"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."ucet_tisk_hodnoty" t WHERE ($2 IS NULL OR t."ID_klient_ucet" = $2);
$$;

-- ardz_ct_tisk_clen_zalozny
CREATE TABLE IF NOT EXISTS fioowner."ct_tisk_clen_zalozny" (
  "promenna" varchar,
  "hodnota" varchar,
  "UID_klient" numeric
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ct_tisk_clen_zalozny_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_ct_tisk_clen_zalozny("seskey" anycompatible DEFAULT NULL, "uid_klient" numeric DEFAULT NULL)
RETURNS SETOF fioowner."ct_tisk_clen_zalozny"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."ct_tisk_clen_zalozny" t WHERE ($2 IS NULL OR t."UID_klient" = $2);
$$;

-- aron_osoba_tisk_hodnoty
CREATE TABLE IF NOT EXISTS fioowner."osoba_tisk_hodnoty" (
  "klic" varchar,
  "hodnota" varchar,
  "ID_osoba" numeric
);
CREATE SEQUENCE IF NOT EXISTS fioowner."osoba_tisk_hodnoty_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_osoba_tisk_hodnoty("seskey" anycompatible DEFAULT NULL, "id_osoba" numeric DEFAULT NULL)
RETURNS SETOF fioowner."osoba_tisk_hodnoty"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."osoba_tisk_hodnoty" t WHERE ($2 IS NULL OR t."ID_osoba" = $2);
$$;

-- ardz_ct_tisk_smlouva_konto
CREATE TABLE IF NOT EXISTS fioowner."ct_tisk_smlouva_konto" (
  "promenna" varchar,
  "hodnota" varchar,
  "VID_konto" numeric
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ct_tisk_smlouva_konto_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_ct_tisk_smlouva_konto("seskey" anycompatible DEFAULT NULL, "vid_konto" numeric DEFAULT NULL)
RETURNS SETOF fioowner."ct_tisk_smlouva_konto"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."ct_tisk_smlouva_konto" t WHERE ($2 IS NULL OR t."VID_konto" = $2);
$$;

-- ardz_ct_tisk_osoba
CREATE TABLE IF NOT EXISTS fioowner."ct_tisk_osoba" (
  "promenna" varchar,
  "hodnota" varchar,
  "UID_osoba" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ct_tisk_osoba_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_ct_tisk_osoba("seskey" anycompatible DEFAULT NULL, "uid_osoba" numeric DEFAULT NULL)
RETURNS SETOF fioowner."ct_tisk_osoba"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."ct_tisk_osoba" t WHERE ($2 IS NULL OR t."UID_osoba" = $2);
$$;

-- aron_view_akce_sablony
CREATE TABLE IF NOT EXISTS fioowner."akce_sablony" (
  "ID_tisk_sablona" numeric,
  "PEN_sablona" integer,
  "PEN_akce" integer,
  "ID" numeric,
  "PEN_typ_osoby" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."akce_sablony_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_view_akce_sablony("seskey" anycompatible DEFAULT NULL, "pen_akce" numeric DEFAULT NULL, "id" numeric DEFAULT NULL, "pen_typ_osoby" numeric DEFAULT NULL)
RETURNS SETOF fioowner."akce_sablony"
LANGUAGE sql AS $$
  -- The templates set up for an action (TemplateMaker.autoTemplate): a row without ID or person
  -- type holds for every client or account (ID) and type sent.
  SELECT t.* FROM fioowner."akce_sablony" t WHERE ($2 IS NULL OR t."PEN_akce" = $2) AND ($3 IS NULL OR t."ID" IS NULL OR t."ID" = $3) AND ($4 IS NULL OR t."PEN_typ_osoby" IS NULL OR t."PEN_typ_osoby" = $4);
$$;

-- ardz_vinkulace_odchozi_exists
CREATE TABLE IF NOT EXISTS fioowner."vinkulace_odchozi" (
  "fio" integer,
  "ID_bnk_ucet" bigint,
  "promenna" varchar,
  "hodnota" varchar,
  "cislo_uctu" varchar,
  "BEN_kod_banky" varchar,
  "mena_kod" varchar,
  "ucet" varchar,
  "kod" varchar,
  "kod_mena" varchar,
  "banka_ucet" varchar,
  "banka_kod" varchar,
  "mena" varchar,
  "VID_konto" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."vinkulace_odchozi_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_vinkulace_odchozi_exists("seskey" anycompatible DEFAULT NULL, "vid_konto" numeric DEFAULT NULL)
RETURNS SETOF fioowner."vinkulace_odchozi"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."vinkulace_odchozi" t WHERE ($2 IS NULL OR t."VID_konto" = $2);
$$;

-- aron_mm_osoba_kont_ematel
CREATE TABLE IF NOT EXISTS fioowner."mm_osoba_kont_ematel" (
  "fio" integer,
  "ID_bnk_ucet" bigint,
  "promenna" varchar,
  "hodnota" varchar,
  "cislo_uctu" varchar,
  "BEN_kod_banky" varchar,
  "mena_kod" varchar,
  "ucet" varchar,
  "kod" varchar,
  "kod_mena" varchar,
  "banka_ucet" varchar,
  "banka_kod" varchar,
  "mena" varchar,
  "ID_osoba" bigint,
  "FLG_historie" bigint,
  "PEN_typ_kontakt" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."mm_osoba_kont_ematel_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_mm_osoba_kont_ematel("seskey" anycompatible DEFAULT NULL, "id_osoba" numeric DEFAULT NULL, "flg_historie" numeric DEFAULT NULL, "pen_typ_kontakt" numeric DEFAULT NULL)
RETURNS SETOF fioowner."mm_osoba_kont_ematel"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."mm_osoba_kont_ematel" t WHERE ($2 IS NULL OR t."ID_osoba" = $2) AND ($4 IS NULL OR t."PEN_typ_kontakt" = $4);
$$;

-- ardz_cf_read_clen_new
CREATE TABLE IF NOT EXISTS fioowner."cf_read_clen_new" (
  "UID_pobocka" bigint,
  "fio" integer,
  "ID_bnk_ucet" bigint,
  "promenna" varchar,
  "hodnota" varchar,
  "UID_klient" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cf_read_clen_new_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_cf_read_clen_new("seskey" anycompatible DEFAULT NULL, "uid_klient" numeric DEFAULT NULL)
RETURNS SETOF fioowner."cf_read_clen_new"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."cf_read_clen_new" t WHERE ($2 IS NULL OR t."UID_klient" = $2);
$$;

-- aron_kurz_zmeny
CREATE TABLE IF NOT EXISTS fioowner."kurz_zmeny" (
  "DAT_platnost" date,
  "PEN_typ_kurzu" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."kurz_zmeny_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_kurz_zmeny("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."kurz_zmeny"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."kurz_zmeny" t;
$$;

-- aron_ban_prikazy_export
CREATE TABLE IF NOT EXISTS fioowner."ban_prikazy" (
  "ID_od" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ban_prikazy_seq";
-- the items of the payment orders (AboFileCreater): the order's number and year, the payer's
-- account and bank, the target account and bank, amount, symbols, message, teller flag, currency
ALTER TABLE fioowner."ban_prikazy" ADD COLUMN IF NOT EXISTS "ID_cislo_prikazu" bigint, ADD COLUMN IF NOT EXISTS "rok" integer,
  ADD COLUMN IF NOT EXISTS "cislo_uctu" varchar, ADD COLUMN IF NOT EXISTS "kod_banky" varchar, ADD COLUMN IF NOT EXISTS "banka_ucet" varchar,
  ADD COLUMN IF NOT EXISTS "banka_kod" varchar, ADD COLUMN IF NOT EXISTS "AMO_objem" float8, ADD COLUMN IF NOT EXISTS "v_symbol" varchar,
  ADD COLUMN IF NOT EXISTS "k_symbol" varchar, ADD COLUMN IF NOT EXISTS "s_symbol" varchar, ADD COLUMN IF NOT EXISTS "av" varchar,
  ADD COLUMN IF NOT EXISTS "FLG_teller" integer DEFAULT 0, ADD COLUMN IF NOT EXISTS "mena" varchar;
-- the items of the orders ID_od..ID_do (no upper bound when null) of the year, order by order
CREATE OR REPLACE FUNCTION fioowner.aron_ban_prikazy_export("seskey" anycompatible DEFAULT NULL, "id_od" numeric DEFAULT NULL,
    "id_do" numeric DEFAULT NULL, "rok" numeric DEFAULT NULL)
RETURNS TABLE ("ID_cislo_prikazu" bigint, "rok" integer, "cislo_uctu" varchar, "kod_banky" varchar, "banka_ucet" varchar, "banka_kod" varchar,
    "AMO_objem" float8, "v_symbol" varchar, "k_symbol" varchar, "s_symbol" varchar, "av" varchar, "FLG_teller" integer, "mena" varchar)
LANGUAGE sql AS $$
  SELECT t."ID_cislo_prikazu", t."rok", t."cislo_uctu", t."kod_banky", t."banka_ucet", t."banka_kod", t."AMO_objem", t."v_symbol",
         t."k_symbol", t."s_symbol", t."av", coalesce(t."FLG_teller", 0), t."mena"
    FROM fioowner."ban_prikazy" t
   WHERE t."ID_cislo_prikazu" >= $2 AND ($3 IS NULL OR t."ID_cislo_prikazu" <= $3) AND ($4 IS NULL OR t."rok" = $4)
   ORDER BY t."ID_cislo_prikazu";
$$;

-- ardz_cl_csob_export_prikazy
CREATE TABLE IF NOT EXISTS fioowner."cl_csob_export_prikazy" (
  "UID_bnk_export" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cl_csob_export_prikazy_seq";
-- the items of one export of the credit union's payment orders (AboFileCreater, EXP_ZALOZNA), each
-- with its movement (SID_cislo)
ALTER TABLE fioowner."cl_csob_export_prikazy" ADD COLUMN IF NOT EXISTS "ID_cislo_prikazu" bigint, ADD COLUMN IF NOT EXISTS "SID_cislo" bigint,
  ADD COLUMN IF NOT EXISTS "rok" integer, ADD COLUMN IF NOT EXISTS "cislo_uctu" varchar, ADD COLUMN IF NOT EXISTS "kod_banky" varchar,
  ADD COLUMN IF NOT EXISTS "banka_ucet" varchar, ADD COLUMN IF NOT EXISTS "banka_kod" varchar, ADD COLUMN IF NOT EXISTS "AMO_objem" float8,
  ADD COLUMN IF NOT EXISTS "v_symbol" varchar, ADD COLUMN IF NOT EXISTS "k_symbol" varchar, ADD COLUMN IF NOT EXISTS "s_symbol" varchar,
  ADD COLUMN IF NOT EXISTS "av" varchar, ADD COLUMN IF NOT EXISTS "FLG_teller" integer DEFAULT 0, ADD COLUMN IF NOT EXISTS "mena" varchar,
  ADD COLUMN IF NOT EXISTS "ID_radek" bigserial;
CREATE OR REPLACE FUNCTION fioowner.ardz_cl_csob_export_prikazy("seskey" anycompatible DEFAULT NULL, "uid_bnk_export" numeric DEFAULT NULL)
RETURNS TABLE ("ID_cislo_prikazu" bigint, "SID_cislo" bigint, "rok" integer, "cislo_uctu" varchar, "kod_banky" varchar, "banka_ucet" varchar,
    "banka_kod" varchar, "AMO_objem" float8, "v_symbol" varchar, "k_symbol" varchar, "s_symbol" varchar, "av" varchar, "FLG_teller" integer,
    "mena" varchar)
LANGUAGE sql AS $$
  SELECT t."ID_cislo_prikazu", t."SID_cislo", t."rok", t."cislo_uctu", t."kod_banky", t."banka_ucet", t."banka_kod", t."AMO_objem", t."v_symbol",
         t."k_symbol", t."s_symbol", t."av", coalesce(t."FLG_teller", 0), t."mena"
    FROM fioowner."cl_csob_export_prikazy" t WHERE t."UID_bnk_export" = $2 ORDER BY t."ID_cislo_prikazu", t."ID_radek";
$$;

-- aron_ban_view_ks
CREATE TABLE IF NOT EXISTS fioowner."ban_view_ks" (
  "S10_symbol" varchar,
  "SID_cislo" bigint,
  "mena" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."ban_view_ks_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_ban_view_ks("seskey" anycompatible DEFAULT NULL)
RETURNS SETOF fioowner."ban_view_ks"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."ban_view_ks" t;
$$;

-- aron_banka_vypis_start
CREATE TABLE IF NOT EXISTS fioowner."banka_vypis" (
  "ID_bnk_vypis" bigint,
  "S50_iban" varchar,
  "S50_bic" varchar,
  "mena" varchar,
  "rok" integer,
  "cislo" integer,
  "DAT_datum" date,
  "AMO_zustatek" float8,
  "DAT_datum_prev" date,
  "AMO_zustatek_prev" float8,
  "AMO_kredit" float8,
  "AMO_debet" float8,
  "AMO_vyporadano" float8
);
-- Its statements share the items (cus_bnk_polozka) with cus_bnk_vypis, so they take their numbers
-- from the same sequence.
CREATE SEQUENCE IF NOT EXISTS fioowner."cus_bnk_vypis_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_banka_vypis_start("seskey" anycompatible DEFAULT NULL, "s50_iban" varchar DEFAULT NULL, "s50_bic" varchar DEFAULT NULL, "mena" varchar DEFAULT NULL, "rok" numeric DEFAULT NULL, "cislo" numeric DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL, "amo_zustatek" float8 DEFAULT NULL, "dat_datum_prev" timestamp DEFAULT NULL, "amo_zustatek_prev" float8 DEFAULT NULL, "amo_kredit" float8 DEFAULT NULL, "amo_debet" float8 DEFAULT NULL, "amo_vyporadano" float8 DEFAULT NULL)
RETURNS SETOF fioowner."banka_vypis"
LANGUAGE sql AS $$
  INSERT INTO fioowner."banka_vypis" AS t ("S50_iban", "S50_bic", "mena", "rok", "cislo", "DAT_datum", "AMO_zustatek", "DAT_datum_prev", "AMO_zustatek_prev", "AMO_kredit", "AMO_debet", "AMO_vyporadano", "ID_bnk_vypis") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, nextval('fioowner."cus_bnk_vypis_seq"')) RETURNING t.*;
$$;

-- ardz_czN_bnk_vypis
CREATE TABLE IF NOT EXISTS fioowner."czn_bnk_vypis" (
  "ID_bnk_vypis" bigint,
  "S50_iban" varchar,
  "S50_bic" varchar,
  "cislo" integer,
  "poznamka" varchar,
  "pole_079" varchar,
  "txt" varchar,
  "DAT_datum" date,
  "banka_ucet" varchar,
  "banka_kod" varchar,
  "ID_zprava" bigint,
  "DAT_valuta" date,
  "DAT_polozka" date,
  "s_symbol" varchar,
  "mena_kod" varchar,
  "AMO_objem" float8,
  "proti_cislo_uctu" varchar,
  "proti_kod_banky" varchar,
  "v_symbol" varchar,
  "k_symbol" varchar,
  "txt_2" varchar,
  "rok" integer,
  "info" varchar,
  "VID_platebni_karta" bigint,
  "mena" varchar,
  "iban" varchar,
  "ref_cislo_banka" varchar,
  "por_cislo_avizo" bigint,
  "ID_bnk_ucet" bigint,
  "AMO_zustatek" float8,
  "DAT_datum_prev" date,
  "AMO_zustatek_prev" float8,
  "AMO_kredit" float8,
  "AMO_debet" float8
);
CREATE SEQUENCE IF NOT EXISTS fioowner."czn_bnk_vypis_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_czN_bnk_vypis("seskey" anycompatible DEFAULT NULL, "id_bnk_ucet" numeric DEFAULT NULL, "cislo" numeric DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL, "amo_zustatek" float8 DEFAULT NULL, "dat_datum_prev" timestamp DEFAULT NULL, "amo_zustatek_prev" float8 DEFAULT NULL, "amo_kredit" float8 DEFAULT NULL, "amo_debet" float8 DEFAULT NULL)
RETURNS SETOF fioowner."czn_bnk_vypis"
LANGUAGE sql AS $$
  -- starts a statement of a DZ account (the statement imports) and answers it with its new ID_bnk_vypis
  INSERT INTO fioowner."czn_bnk_vypis" AS t ("ID_bnk_vypis", "ID_bnk_ucet", "cislo", "DAT_datum", "AMO_zustatek",
      "DAT_datum_prev", "AMO_zustatek_prev", "AMO_kredit", "AMO_debet")
  VALUES (nextval('fioowner."czn_bnk_vypis_seq"'), $2, $3, $4, $5, $6, $7, $8, $9) RETURNING t.*;
$$;

-- aron_cus_bnk_polozka_add
CREATE TABLE IF NOT EXISTS fioowner."cus_bnk_polozka" (
  "ID_bnk_ucet" bigint,
  "ID_bnk_vypis" bigint,
  "DAT_polozka" date,
  "DAT_valuta" date,
  "AMO_objem" float8,
  "proti_cislo_uctu" varchar,
  "proti_kod_banky" varchar,
  "v_symbol" varchar,
  "k_symbol" varchar,
  "s_symbol" varchar,
  "txt" varchar,
  "txt_2" varchar,
  "poznamka" varchar,
  "pole_079" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cus_bnk_polozka_seq";
-- each item gets its id, which the 078/079 lines of the statement imports attach to (aron_cus_bnk_polozka_add_079)
ALTER TABLE fioowner."cus_bnk_polozka" ADD COLUMN IF NOT EXISTS "ID_bnk_polozka" bigint DEFAULT nextval('fioowner."cus_bnk_polozka_seq"');
CREATE OR REPLACE FUNCTION fioowner.aron_cus_bnk_polozka_add("seskey" anycompatible DEFAULT NULL, "id_bnk_ucet" numeric DEFAULT NULL, "id_bnk_vypis" numeric DEFAULT NULL, "dat_polozka" timestamp DEFAULT NULL, "dat_valuta" timestamp DEFAULT NULL, "amo_objem" float8 DEFAULT NULL, "proti_cislo_uctu" varchar DEFAULT NULL, "proti_kod_banky" varchar DEFAULT NULL, "v_symbol" varchar DEFAULT NULL, "k_symbol" varchar DEFAULT NULL, "s_symbol" varchar DEFAULT NULL, "txt" varchar DEFAULT NULL, "txt_2" varchar DEFAULT NULL, "poznamka" varchar DEFAULT NULL, "pole_079" varchar DEFAULT NULL)
RETURNS SETOF fioowner."cus_bnk_polozka"
LANGUAGE sql AS $$
  INSERT INTO fioowner."cus_bnk_polozka" AS t ("ID_bnk_ucet", "ID_bnk_vypis", "DAT_polozka", "DAT_valuta", "AMO_objem", "proti_cislo_uctu", "proti_kod_banky", "v_symbol", "k_symbol", "s_symbol", "txt", "txt_2", "poznamka", "pole_079") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15) RETURNING t.*;
$$;

-- ardz_czN_bnk_polozka
CREATE TABLE IF NOT EXISTS fioowner."czn_bnk_polozka" (
  "S50_iban" varchar,
  "S50_bic" varchar,
  "cislo" integer,
  "pole_079" varchar,
  "DAT_datum" date,
  "banka_ucet" varchar,
  "banka_kod" varchar,
  "ID_zprava" bigint,
  "mena_kod" varchar,
  "ID_bnk_ucet" bigint,
  "rok" integer,
  "AMO_zustatek" float8,
  "DAT_datum_prev" date,
  "AMO_zustatek_prev" float8,
  "AMO_kredit" float8,
  "AMO_debet" float8,
  "info" varchar,
  "mena" varchar,
  "ID_bnk_vypis" bigint,
  "DAT_polozka" date,
  "DAT_valuta" date,
  "AMO_objem" float8,
  "proti_cislo_uctu" varchar,
  "proti_kod_banky" varchar,
  "v_symbol" varchar,
  "k_symbol" varchar,
  "s_symbol" varchar,
  "txt" varchar,
  "VID_platebni_karta" bigint,
  "poznamka" varchar,
  "iban" varchar,
  "txt_2" varchar,
  "ref_cislo_banka" varchar,
  "por_cislo_avizo" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."czn_bnk_polozka_seq";
-- each item gets its id, which the 078/079 lines of the statement imports attach to (ardz_czA_bnk_polozka)
ALTER TABLE fioowner."czn_bnk_polozka" ADD COLUMN IF NOT EXISTS "ID_bnk_polozka" bigint DEFAULT nextval('fioowner."czn_bnk_polozka_seq"');
CREATE OR REPLACE FUNCTION fioowner.ardz_czN_bnk_polozka("seskey" anycompatible DEFAULT NULL, "id_bnk_vypis" numeric DEFAULT NULL, "dat_polozka" timestamp DEFAULT NULL, "dat_valuta" timestamp DEFAULT NULL, "amo_objem" float8 DEFAULT NULL, "proti_cislo_uctu" varchar DEFAULT NULL, "proti_kod_banky" varchar DEFAULT NULL, "v_symbol" varchar DEFAULT NULL, "k_symbol" varchar DEFAULT NULL, "s_symbol" varchar DEFAULT NULL, "txt" varchar DEFAULT NULL, "vid_platebni_karta" numeric DEFAULT NULL, "poznamka" varchar DEFAULT NULL, "iban" varchar DEFAULT NULL, "txt_2" varchar DEFAULT NULL, "pole_079" varchar DEFAULT NULL, "ref_cislo_banka" varchar DEFAULT NULL, "por_cislo_avizo" numeric DEFAULT NULL)
RETURNS SETOF fioowner."czn_bnk_polozka"
LANGUAGE sql AS $$
  -- adds an item to a DZ statement (the statement imports)
  INSERT INTO fioowner."czn_bnk_polozka" AS t ("ID_bnk_vypis", "DAT_polozka", "DAT_valuta", "AMO_objem", "proti_cislo_uctu",
      "proti_kod_banky", "v_symbol", "k_symbol", "s_symbol", "txt", "VID_platebni_karta", "poznamka", "iban", "txt_2",
      "pole_079", "ref_cislo_banka", "por_cislo_avizo")
  VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18) RETURNING t.*;
$$;

-- aron_swift_103_header_add, aron_swift_103_header_trailer, ardz_swift_103_header_add, ardz_swift_103_header_trailer
CREATE TABLE IF NOT EXISTS fioowner."swift_103_header" (
  "ID_swift_103_header" bigint,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "send_ref" varchar,
  "recievers_charges_curr" varchar,
  "recievers_charges_amo" varchar,
  "send_to_rec_info" varchar,
  "regul_repor" varchar,
  "envel_cont" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_103_header_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_103_header_trailer("seskey" anycompatible DEFAULT NULL, "id_swift_103_header" numeric DEFAULT NULL, "recievers_charges_curr" varchar DEFAULT NULL, "recievers_charges_amo" varchar DEFAULT NULL, "send_to_rec_info" varchar DEFAULT NULL, "regul_repor" varchar DEFAULT NULL, "envel_cont" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_103_header" AS t ("ID_swift_103_header", "recievers_charges_curr", "recievers_charges_amo", "send_to_rec_info", "regul_repor", "envel_cont") VALUES ($2, $3, $4, $5, $6, $7);
$$;

-- aron_swift_103_time_ind_add, ardz_swift_103_time_ind_add
CREATE TABLE IF NOT EXISTS fioowner."swift_103_time_ind" (
  "ID_swift_103_header" bigint,
  "time_indication" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_103_time_ind_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_103_time_ind_add("seskey" anycompatible DEFAULT NULL, "id_swift_103_header" numeric DEFAULT NULL, "time_indication" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_103_time_ind" AS t ("ID_swift_103_header", "time_indication") VALUES ($2, $3);
$$;

-- aron_swift_103_bank_op_code_ad, ardz_swift_103_bank_op_code_ad
CREATE TABLE IF NOT EXISTS fioowner."swift_103_bank_op_code" (
  "ID_swift_103_header" bigint,
  "bank_op_code" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_103_bank_op_code_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_103_bank_op_code_ad("seskey" anycompatible DEFAULT NULL, "id_swift_103_header" numeric DEFAULT NULL, "bank_op_code" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_103_bank_op_code" AS t ("ID_swift_103_header", "bank_op_code") VALUES ($2, $3);
$$;

-- aron_swift_103_message_body, ardz_swift_103_message_body
CREATE TABLE IF NOT EXISTS fioowner."swift_103_message" (
  "ID_swift_103_header" bigint,
  "trans_type_code" varchar,
  "settl_date" varchar,
  "settl_currency" varchar,
  "settl_amount" varchar,
  "instructed_currency" varchar,
  "instructed_amount" varchar,
  "exch_rate" varchar,
  "ordering_customer" varchar,
  "ordering_customer_account" varchar,
  "ordering_customer_ident_code" varchar,
  "ordering_customer_party_ident" varchar,
  "ordering_customer_address" varchar,
  "send_institution" varchar,
  "order_institution" varchar,
  "order_institution_party_ident" varchar,
  "order_institution_ident_code" varchar,
  "order_institution_address" varchar,
  "senders_corresp" varchar,
  "senders_corresp_party_ident" varchar,
  "senders_corresp_ident_code" varchar,
  "senders_corresp_location" varchar,
  "senders_corresp_address" varchar,
  "recievers_corresp" varchar,
  "recievers_corresp_party_ident" varchar,
  "recievers_corresp_ident_code" varchar,
  "recievers_corresp_location" varchar,
  "recievers_corresp_address" varchar,
  "third_reimburs_inst" varchar,
  "thrd_reimburs_inst_party_iden" varchar,
  "thrd_reimburs_inst_ident_code" varchar,
  "thrd_reimburs_inst_location" varchar,
  "thrd_reimburs_inst_address" varchar,
  "intermed_inst" varchar,
  "intermed_inst_party_ident" varchar,
  "intermed_inst_ident_code" varchar,
  "intermed_inst_address" varchar,
  "account_w_inst" varchar,
  "account_w_inst_ident_code" varchar,
  "account_w_inst_location" varchar,
  "account_w_inst_address" varchar,
  "account_w_inst_party_ident" varchar,
  "benef_customer" varchar,
  "remit_info" varchar,
  "det_of_charges" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_103_message_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_103_message_body("seskey" anycompatible DEFAULT NULL, "id_swift_103_header" numeric DEFAULT NULL, "trans_type_code" varchar DEFAULT NULL, "settl_date" varchar DEFAULT NULL, "settl_currency" varchar DEFAULT NULL, "settl_amount" varchar DEFAULT NULL, "instructed_currency" varchar DEFAULT NULL, "instructed_amount" varchar DEFAULT NULL, "exch_rate" varchar DEFAULT NULL, "ordering_customer" varchar DEFAULT NULL, "ordering_customer_account" varchar DEFAULT NULL, "ordering_customer_ident_code" varchar DEFAULT NULL, "ordering_customer_party_ident" varchar DEFAULT NULL, "ordering_customer_address" varchar DEFAULT NULL, "send_institution" varchar DEFAULT NULL, "order_institution" varchar DEFAULT NULL, "order_institution_party_ident" varchar DEFAULT NULL, "order_institution_ident_code" varchar DEFAULT NULL, "order_institution_address" varchar DEFAULT NULL, "senders_corresp" varchar DEFAULT NULL, "senders_corresp_party_ident" varchar DEFAULT NULL, "senders_corresp_ident_code" varchar DEFAULT NULL, "senders_corresp_location" varchar DEFAULT NULL, "senders_corresp_address" varchar DEFAULT NULL, "recievers_corresp" varchar DEFAULT NULL, "recievers_corresp_party_ident" varchar DEFAULT NULL, "recievers_corresp_ident_code" varchar DEFAULT NULL, "recievers_corresp_location" varchar DEFAULT NULL, "recievers_corresp_address" varchar DEFAULT NULL, "third_reimburs_inst" varchar DEFAULT NULL, "thrd_reimburs_inst_party_iden" varchar DEFAULT NULL, "thrd_reimburs_inst_ident_code" varchar DEFAULT NULL, "thrd_reimburs_inst_location" varchar DEFAULT NULL, "thrd_reimburs_inst_address" varchar DEFAULT NULL, "intermed_inst" varchar DEFAULT NULL, "intermed_inst_party_ident" varchar DEFAULT NULL, "intermed_inst_ident_code" varchar DEFAULT NULL, "intermed_inst_address" varchar DEFAULT NULL, "account_w_inst" varchar DEFAULT NULL, "account_w_inst_ident_code" varchar DEFAULT NULL, "account_w_inst_location" varchar DEFAULT NULL, "account_w_inst_address" varchar DEFAULT NULL, "account_w_inst_party_ident" varchar DEFAULT NULL, "benef_customer" varchar DEFAULT NULL, "remit_info" varchar DEFAULT NULL, "det_of_charges" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_103_message" AS t ("ID_swift_103_header", "trans_type_code", "settl_date", "settl_currency", "settl_amount", "instructed_currency", "instructed_amount", "exch_rate", "ordering_customer", "ordering_customer_account", "ordering_customer_ident_code", "ordering_customer_party_ident", "ordering_customer_address", "send_institution", "order_institution", "order_institution_party_ident", "order_institution_ident_code", "order_institution_address", "senders_corresp", "senders_corresp_party_ident", "senders_corresp_ident_code", "senders_corresp_location", "senders_corresp_address", "recievers_corresp", "recievers_corresp_party_ident", "recievers_corresp_ident_code", "recievers_corresp_location", "recievers_corresp_address", "third_reimburs_inst", "thrd_reimburs_inst_party_iden", "thrd_reimburs_inst_ident_code", "thrd_reimburs_inst_location", "thrd_reimburs_inst_address", "intermed_inst", "intermed_inst_party_ident", "intermed_inst_ident_code", "intermed_inst_address", "account_w_inst", "account_w_inst_ident_code", "account_w_inst_location", "account_w_inst_address", "account_w_inst_party_ident", "benef_customer", "remit_info", "det_of_charges") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26, $27, $28, $29, $30, $31, $32, $33, $34, $35, $36, $37, $38, $39, $40, $41, $42, $43, $44, $45, $46);
$$;

-- aron_swift_103_instr_code_add, ardz_swift_103_instr_code_add
CREATE TABLE IF NOT EXISTS fioowner."swift_103_instr_code" (
  "ID_swift_103_header" bigint,
  "instr_code" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_103_instr_code_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_103_instr_code_add("seskey" anycompatible DEFAULT NULL, "id_swift_103_header" numeric DEFAULT NULL, "instr_code" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_103_instr_code" AS t ("ID_swift_103_header", "instr_code") VALUES ($2, $3);
$$;

-- aron_swift_103_senders_charges, ardz_swift_103_senders_charges
CREATE TABLE IF NOT EXISTS fioowner."swift_103_senders_charges" (
  "ID_swift_103_header" bigint,
  "senders_charges_curr" varchar,
  "senders_charges_amo" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_103_senders_charges_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_103_senders_charges("seskey" anycompatible DEFAULT NULL, "id_swift_103_header" numeric DEFAULT NULL, "senders_charges_curr" varchar DEFAULT NULL, "senders_charges_amo" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_103_senders_charges" AS t ("ID_swift_103_header", "senders_charges_curr", "senders_charges_amo") VALUES ($2, $3, $4);
$$;

-- aron_swift_103_done, ardz_swift_103_done
CREATE TABLE IF NOT EXISTS fioowner."swift_103" (
  "ID_swift_103_header" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_103_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_103_done("seskey" anycompatible DEFAULT NULL, "id_swift_103_header" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."swift_103" t SET "ID_swift_103_header" = t."ID_swift_103_header" WHERE t."ID_swift_103_header" = $2 RETURNING t.*)
  INSERT INTO fioowner."swift_103" ("ID_swift_103_header") SELECT $2 WHERE NOT EXISTS (SELECT 1 FROM u);
$$;

-- aron_swift_103_plus_header_add, aron_swift_103_plus_header_tra, ardz_swift_103_plus_header_add, ardz_swift_103_plus_header_tra
CREATE TABLE IF NOT EXISTS fioowner."swift_103_plus_header" (
  "ID_swift_103_plus_header" bigint,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "send_ref" varchar,
  "recievers_charges_curr" varchar,
  "recievers_charges_amo" varchar,
  "send_to_rec_info" varchar,
  "regul_repor" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_103_plus_header_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_103_plus_header_tra("seskey" anycompatible DEFAULT NULL, "id_swift_103_plus_header" numeric DEFAULT NULL, "recievers_charges_curr" varchar DEFAULT NULL, "recievers_charges_amo" varchar DEFAULT NULL, "send_to_rec_info" varchar DEFAULT NULL, "regul_repor" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_103_plus_header" AS t ("ID_swift_103_plus_header", "recievers_charges_curr", "recievers_charges_amo", "send_to_rec_info", "regul_repor") VALUES ($2, $3, $4, $5, $6);
$$;

-- aron_swift_103_plus_time_ind_a, ardz_swift_103_plus_time_ind_a
CREATE TABLE IF NOT EXISTS fioowner."swift_103_plus_time_ind" (
  "ID_swift_103_plus_header" bigint,
  "time_indication" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_103_plus_time_ind_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_103_plus_time_ind_a("seskey" anycompatible DEFAULT NULL, "id_swift_103_plus_header" numeric DEFAULT NULL, "time_indication" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_103_plus_time_ind" AS t ("ID_swift_103_plus_header", "time_indication") VALUES ($2, $3);
$$;

-- aron_swift_103_plus_bank_op_cd, ardz_swift_103_plus_bank_op_cd
CREATE TABLE IF NOT EXISTS fioowner."swift_103_plus_bank_op_cd" (
  "ID_swift_103_plus_header" bigint,
  "bank_op_code" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_103_plus_bank_op_cd_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_103_plus_bank_op_cd("seskey" anycompatible DEFAULT NULL, "id_swift_103_plus_header" numeric DEFAULT NULL, "bank_op_code" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_103_plus_bank_op_cd" AS t ("ID_swift_103_plus_header", "bank_op_code") VALUES ($2, $3);
$$;

-- aron_swift_103_plus_message_bo, ardz_swift_103_plus_message_bo
CREATE TABLE IF NOT EXISTS fioowner."swift_103_plus_message" (
  "ID_swift_103_plus_header" bigint,
  "trans_type_code" varchar,
  "settl_date" varchar,
  "settl_currency" varchar,
  "settl_amount" varchar,
  "instructed_currency" varchar,
  "instructed_amount" varchar,
  "exch_rate" varchar,
  "ordering_customer" varchar,
  "ordering_customer_account" varchar,
  "ordering_customer_ident_code" varchar,
  "ordering_customer_party_ident" varchar,
  "ordering_customer_address" varchar,
  "send_institution" varchar,
  "order_institution" varchar,
  "order_institution_party_ident" varchar,
  "order_institution_ident_code" varchar,
  "order_institution_address" varchar,
  "senders_corresp" varchar,
  "senders_corresp_party_ident" varchar,
  "senders_corresp_ident_code" varchar,
  "senders_corresp_location" varchar,
  "senders_corresp_address" varchar,
  "recievers_corresp" varchar,
  "recievers_corresp_party_ident" varchar,
  "recievers_corresp_ident_code" varchar,
  "recievers_corresp_location" varchar,
  "recievers_corresp_address" varchar,
  "third_reimburs_inst" varchar,
  "thrd_reimburs_inst_party_iden" varchar,
  "thrd_reimburs_inst_ident_code" varchar,
  "thrd_reimburs_inst_location" varchar,
  "thrd_reimburs_inst_address" varchar,
  "intermed_inst" varchar,
  "intermed_inst_party_ident" varchar,
  "intermed_inst_ident_code" varchar,
  "intermed_inst_address" varchar,
  "account_w_inst" varchar,
  "account_w_inst_ident_code" varchar,
  "account_w_inst_location" varchar,
  "account_w_inst_address" varchar,
  "account_w_inst_party_ident" varchar,
  "benef_customer" varchar,
  "remit_info" varchar,
  "det_of_charges" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_103_plus_message_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_103_plus_message_bo("seskey" anycompatible DEFAULT NULL, "id_swift_103_plus_header" numeric DEFAULT NULL, "trans_type_code" varchar DEFAULT NULL, "settl_date" varchar DEFAULT NULL, "settl_currency" varchar DEFAULT NULL, "settl_amount" varchar DEFAULT NULL, "instructed_currency" varchar DEFAULT NULL, "instructed_amount" varchar DEFAULT NULL, "exch_rate" varchar DEFAULT NULL, "ordering_customer" varchar DEFAULT NULL, "ordering_customer_account" varchar DEFAULT NULL, "ordering_customer_ident_code" varchar DEFAULT NULL, "ordering_customer_party_ident" varchar DEFAULT NULL, "ordering_customer_address" varchar DEFAULT NULL, "send_institution" varchar DEFAULT NULL, "order_institution" varchar DEFAULT NULL, "order_institution_party_ident" varchar DEFAULT NULL, "order_institution_ident_code" varchar DEFAULT NULL, "order_institution_address" varchar DEFAULT NULL, "senders_corresp" varchar DEFAULT NULL, "senders_corresp_party_ident" varchar DEFAULT NULL, "senders_corresp_ident_code" varchar DEFAULT NULL, "senders_corresp_location" varchar DEFAULT NULL, "senders_corresp_address" varchar DEFAULT NULL, "recievers_corresp" varchar DEFAULT NULL, "recievers_corresp_party_ident" varchar DEFAULT NULL, "recievers_corresp_ident_code" varchar DEFAULT NULL, "recievers_corresp_location" varchar DEFAULT NULL, "recievers_corresp_address" varchar DEFAULT NULL, "third_reimburs_inst" varchar DEFAULT NULL, "thrd_reimburs_inst_party_iden" varchar DEFAULT NULL, "thrd_reimburs_inst_ident_code" varchar DEFAULT NULL, "thrd_reimburs_inst_location" varchar DEFAULT NULL, "thrd_reimburs_inst_address" varchar DEFAULT NULL, "intermed_inst" varchar DEFAULT NULL, "intermed_inst_party_ident" varchar DEFAULT NULL, "intermed_inst_ident_code" varchar DEFAULT NULL, "intermed_inst_address" varchar DEFAULT NULL, "account_w_inst" varchar DEFAULT NULL, "account_w_inst_ident_code" varchar DEFAULT NULL, "account_w_inst_location" varchar DEFAULT NULL, "account_w_inst_address" varchar DEFAULT NULL, "account_w_inst_party_ident" varchar DEFAULT NULL, "benef_customer" varchar DEFAULT NULL, "remit_info" varchar DEFAULT NULL, "det_of_charges" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_103_plus_message" AS t ("ID_swift_103_plus_header", "trans_type_code", "settl_date", "settl_currency", "settl_amount", "instructed_currency", "instructed_amount", "exch_rate", "ordering_customer", "ordering_customer_account", "ordering_customer_ident_code", "ordering_customer_party_ident", "ordering_customer_address", "send_institution", "order_institution", "order_institution_party_ident", "order_institution_ident_code", "order_institution_address", "senders_corresp", "senders_corresp_party_ident", "senders_corresp_ident_code", "senders_corresp_location", "senders_corresp_address", "recievers_corresp", "recievers_corresp_party_ident", "recievers_corresp_ident_code", "recievers_corresp_location", "recievers_corresp_address", "third_reimburs_inst", "thrd_reimburs_inst_party_iden", "thrd_reimburs_inst_ident_code", "thrd_reimburs_inst_location", "thrd_reimburs_inst_address", "intermed_inst", "intermed_inst_party_ident", "intermed_inst_ident_code", "intermed_inst_address", "account_w_inst", "account_w_inst_ident_code", "account_w_inst_location", "account_w_inst_address", "account_w_inst_party_ident", "benef_customer", "remit_info", "det_of_charges") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26, $27, $28, $29, $30, $31, $32, $33, $34, $35, $36, $37, $38, $39, $40, $41, $42, $43, $44, $45, $46);
$$;

-- aron_swift_103_plus_instr_code, ardz_swift_103_plus_instr_code
CREATE TABLE IF NOT EXISTS fioowner."swift_103_plus_instr_code" (
  "ID_swift_103_plus_header" bigint,
  "instr_code" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_103_plus_instr_code_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_103_plus_instr_code("seskey" anycompatible DEFAULT NULL, "id_swift_103_plus_header" numeric DEFAULT NULL, "instr_code" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_103_plus_instr_code" AS t ("ID_swift_103_plus_header", "instr_code") VALUES ($2, $3);
$$;

-- aron_swift_103_plus_snd_chr_ad, ardz_swift_103_plus_snd_chr_ad
CREATE TABLE IF NOT EXISTS fioowner."swift_103_plus_snd_chr" (
  "ID_swift_103_plus_header" bigint,
  "senders_charges_curr" varchar,
  "senders_charges_amo" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_103_plus_snd_chr_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_103_plus_snd_chr_ad("seskey" anycompatible DEFAULT NULL, "id_swift_103_plus_header" numeric DEFAULT NULL, "senders_charges_curr" varchar DEFAULT NULL, "senders_charges_amo" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_103_plus_snd_chr" AS t ("ID_swift_103_plus_header", "senders_charges_curr", "senders_charges_amo") VALUES ($2, $3, $4);
$$;

-- aron_swift_103_plus_done, ardz_swift_103_plus_done
CREATE TABLE IF NOT EXISTS fioowner."swift_103_plus" (
  "ID_swift_103_plus_header" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_103_plus_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_103_plus_done("seskey" anycompatible DEFAULT NULL, "id_swift_103_plus_header" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."swift_103_plus" t SET "ID_swift_103_plus_header" = t."ID_swift_103_plus_header" WHERE t."ID_swift_103_plus_header" = $2 RETURNING t.*)
  INSERT INTO fioowner."swift_103_plus" ("ID_swift_103_plus_header") SELECT $2 WHERE NOT EXISTS (SELECT 1 FROM u);
$$;

-- aron_swift_202_header_add, ardz_swift_202_header_add
CREATE TABLE IF NOT EXISTS fioowner."swift_202_header" (
  "ID_swift_202_header" bigint,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "trn_ref_nr" varchar,
  "rel_ref" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_202_header_seq";

-- aron_swift_202_time_ind_add, ardz_swift_202_time_ind_add
CREATE TABLE IF NOT EXISTS fioowner."swift_202_time_ind" (
  "ID_swift_202_header" bigint,
  "time_indication" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_202_time_ind_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_202_time_ind_add("seskey" anycompatible DEFAULT NULL, "id_swift_202_header" numeric DEFAULT NULL, "time_indication" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_202_time_ind" AS t ("ID_swift_202_header", "time_indication") VALUES ($2, $3);
$$;

-- aron_swift_202_message_body_ad, ardz_swift_202_message_body_ad
CREATE TABLE IF NOT EXISTS fioowner."swift_202_message" (
  "ID_swift_202_header" bigint,
  "trans_date" varchar,
  "trans_currency" varchar,
  "trans_amount" varchar,
  "order_institution" varchar,
  "senders_corresp" varchar,
  "recievers_corresp" varchar,
  "intermediary" varchar,
  "account_w_inst" varchar,
  "benef_inst" varchar,
  "send_to_rec_info" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_202_message_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_202_message_body_ad("seskey" anycompatible DEFAULT NULL, "id_swift_202_header" numeric DEFAULT NULL, "trans_date" varchar DEFAULT NULL, "trans_currency" varchar DEFAULT NULL, "trans_amount" varchar DEFAULT NULL, "order_institution" varchar DEFAULT NULL, "senders_corresp" varchar DEFAULT NULL, "recievers_corresp" varchar DEFAULT NULL, "intermediary" varchar DEFAULT NULL, "account_w_inst" varchar DEFAULT NULL, "benef_inst" varchar DEFAULT NULL, "send_to_rec_info" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_202_message" AS t ("ID_swift_202_header", "trans_date", "trans_currency", "trans_amount", "order_institution", "senders_corresp", "recievers_corresp", "intermediary", "account_w_inst", "benef_inst", "send_to_rec_info") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12);
$$;

-- aron_swift_202_done, ardz_swift_202_done
CREATE TABLE IF NOT EXISTS fioowner."swift_202" (
  "ID_swift_202_header" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_202_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_202_done("seskey" anycompatible DEFAULT NULL, "id_swift_202_header" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."swift_202" t SET "ID_swift_202_header" = t."ID_swift_202_header" WHERE t."ID_swift_202_header" = $2 RETURNING t.*)
  INSERT INTO fioowner."swift_202" ("ID_swift_202_header") SELECT $2 WHERE NOT EXISTS (SELECT 1 FROM u);
$$;

-- aron_swift_202_cc_trn_det_add, ardz_swift_202_cc_trn_det_add
CREATE TABLE IF NOT EXISTS fioowner."swift_202_cc_trn_det" (
  "ID_swift_202_header" bigint,
  "ord_cust_account" varchar,
  "ord_cust_ident_code" varchar,
  "ord_cust_party_ident" varchar,
  "ord_cust_addr" varchar,
  "ord_inst_party_ident" varchar,
  "ord_inst_ident_code" varchar,
  "ord_inst_addr" varchar,
  "intm_inst_party_ident" varchar,
  "intm_inst_ident_code" varchar,
  "intm_inst_addr" varchar,
  "acc_w_inst_party_ident" varchar,
  "acc_w_inst_ident_code" varchar,
  "acc_w_inst_location" varchar,
  "acc_w_inst_addr" varchar,
  "benef_cust_account" varchar,
  "benef_cust_addr" varchar,
  "benef_cust_ident_code" varchar,
  "rem_inf_narr" varchar,
  "send_to_rec_inf_narr" varchar,
  "currency" varchar,
  "amount" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_202_cc_trn_det_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_202_cc_trn_det_add("seskey" anycompatible DEFAULT NULL, "id_swift_202_header" numeric DEFAULT NULL, "ord_cust_account" varchar DEFAULT NULL, "ord_cust_ident_code" varchar DEFAULT NULL, "ord_cust_party_ident" varchar DEFAULT NULL, "ord_cust_addr" varchar DEFAULT NULL, "ord_inst_party_ident" varchar DEFAULT NULL, "ord_inst_ident_code" varchar DEFAULT NULL, "ord_inst_addr" varchar DEFAULT NULL, "intm_inst_party_ident" varchar DEFAULT NULL, "intm_inst_ident_code" varchar DEFAULT NULL, "intm_inst_addr" varchar DEFAULT NULL, "acc_w_inst_party_ident" varchar DEFAULT NULL, "acc_w_inst_ident_code" varchar DEFAULT NULL, "acc_w_inst_location" varchar DEFAULT NULL, "acc_w_inst_addr" varchar DEFAULT NULL, "benef_cust_account" varchar DEFAULT NULL, "benef_cust_addr" varchar DEFAULT NULL, "benef_cust_ident_code" varchar DEFAULT NULL, "rem_inf_narr" varchar DEFAULT NULL, "send_to_rec_inf_narr" varchar DEFAULT NULL, "currency" varchar DEFAULT NULL, "amount" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_202_cc_trn_det" AS t ("ID_swift_202_header", "ord_cust_account", "ord_cust_ident_code", "ord_cust_party_ident", "ord_cust_addr", "ord_inst_party_ident", "ord_inst_ident_code", "ord_inst_addr", "intm_inst_party_ident", "intm_inst_ident_code", "intm_inst_addr", "acc_w_inst_party_ident", "acc_w_inst_ident_code", "acc_w_inst_location", "acc_w_inst_addr", "benef_cust_account", "benef_cust_addr", "benef_cust_ident_code", "rem_inf_narr", "send_to_rec_inf_narr", "currency", "amount") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23);
$$;

-- aron_swift_535_header_add, ardz_swift_535_header_add
CREATE TABLE IF NOT EXISTS fioowner."swift_535_header" (
  "ID_swift_535_header" bigint,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "page_nr" varchar,
  "stat_nr" varchar,
  "send_ref" varchar,
  "func_of_mess" varchar,
  "stat_datetime" varchar,
  "compl_upd_ind" varchar,
  "stat_freq" varchar,
  "stat_basic" varchar,
  "stat_type" varchar,
  "cust_sfk_account" varchar,
  "act_flg" varchar,
  "sub_sfk_stat" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_535_header_seq";

-- aron_swift_535_isin_add, ardz_swift_535_isin_add
CREATE TABLE IF NOT EXISTS fioowner."swift_535_isin" (
  "ID_row_isin" bigint,
  "ID_swift_535_header" bigint,
  "id_fin_instr_isin" varchar,
  "id_fin_instr_cc" varchar,
  "id_fin_instr_desc" varchar,
  "coupon_date" varchar,
  "maturity_date" varchar,
  "price" varchar,
  "price_code" varchar,
  "aggr_bal" varchar,
  "aggr_bal_unit" varchar,
  "avail_bal" varchar,
  "avail_bal_unit" varchar,
  "not_avail_bal" varchar,
  "not_avail_bal_unit" varchar,
  "accru_int_amo" varchar,
  "hold_values" varchar,
  "exch_rate" varchar,
  "exch_rate_curr" varchar,
  "exch_rate_curr_isin" varchar,
  "hold_narr" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_535_isin_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_535_isin_add("seskey" anycompatible DEFAULT NULL, "id_row_isin" numeric DEFAULT NULL, "id_swift_535_header" numeric DEFAULT NULL, "id_fin_instr_isin" varchar DEFAULT NULL, "id_fin_instr_cc" varchar DEFAULT NULL, "id_fin_instr_desc" varchar DEFAULT NULL, "coupon_date" varchar DEFAULT NULL, "maturity_date" varchar DEFAULT NULL, "price" varchar DEFAULT NULL, "price_code" varchar DEFAULT NULL, "aggr_bal" varchar DEFAULT NULL, "aggr_bal_unit" varchar DEFAULT NULL, "avail_bal" varchar DEFAULT NULL, "avail_bal_unit" varchar DEFAULT NULL, "not_avail_bal" varchar DEFAULT NULL, "not_avail_bal_unit" varchar DEFAULT NULL, "accru_int_amo" varchar DEFAULT NULL, "hold_values" varchar DEFAULT NULL, "exch_rate" varchar DEFAULT NULL, "exch_rate_curr" varchar DEFAULT NULL, "exch_rate_curr_isin" varchar DEFAULT NULL, "hold_narr" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_535_isin" AS t ("ID_row_isin", "ID_swift_535_header", "id_fin_instr_isin", "id_fin_instr_cc", "id_fin_instr_desc", "coupon_date", "maturity_date", "price", "price_code", "aggr_bal", "aggr_bal_unit", "avail_bal", "avail_bal_unit", "not_avail_bal", "not_avail_bal_unit", "accru_int_amo", "hold_values", "exch_rate", "exch_rate_curr", "exch_rate_curr_isin", "hold_narr") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22);
$$;

-- aron_swift_535_sbb_add, ardz_swift_535_sbb_add
CREATE TABLE IF NOT EXISTS fioowner."swift_535_sbb" (
  "ID_row_sbb" bigint,
  "ID_swift_535_header" bigint,
  "ID_row_isin" bigint,
  "bal_1_pos" varchar,
  "bal_1_type_pos" varchar,
  "bal_1_unit" varchar,
  "bal_1_avail" varchar,
  "bal_2_pos" varchar,
  "bal_2_type_pos" varchar,
  "bal_2_unit" varchar,
  "place_sfk" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_535_sbb_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_535_sbb_add("seskey" anycompatible DEFAULT NULL, "id_row_sbb" numeric DEFAULT NULL, "id_swift_535_header" numeric DEFAULT NULL, "id_row_isin" numeric DEFAULT NULL, "bal_1_pos" varchar DEFAULT NULL, "bal_1_type_pos" varchar DEFAULT NULL, "bal_1_unit" varchar DEFAULT NULL, "bal_1_avail" varchar DEFAULT NULL, "bal_2_pos" varchar DEFAULT NULL, "bal_2_type_pos" varchar DEFAULT NULL, "bal_2_unit" varchar DEFAULT NULL, "place_sfk" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_535_sbb" AS t ("ID_row_sbb", "ID_swift_535_header", "ID_row_isin", "bal_1_pos", "bal_1_type_pos", "bal_1_unit", "bal_1_avail", "bal_2_pos", "bal_2_type_pos", "bal_2_unit", "place_sfk") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12);
$$;

-- aron_swift_535_addinfo, aron_swift_535_done, ardz_swift_535_addinfo, ardz_swift_535_done
CREATE TABLE IF NOT EXISTS fioowner."swift_535" (
  "ID_swift_535" bigint,
  "tot_hold_value" varchar,
  "unit_tot_hold_value" varchar,
  "tot_coll_value" varchar,
  "unit_tot_coll_value" varchar,
  "ID_swift_535_header" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_535_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_535_addinfo("seskey" anycompatible DEFAULT NULL, "id_swift_535" numeric DEFAULT NULL, "tot_hold_value" varchar DEFAULT NULL, "unit_tot_hold_value" varchar DEFAULT NULL, "tot_coll_value" varchar DEFAULT NULL, "unit_tot_coll_value" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_535" AS t ("ID_swift_535", "tot_hold_value", "unit_tot_hold_value", "tot_coll_value", "unit_tot_coll_value") VALUES ($2, $3, $4, $5, $6);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_swift_535_done("seskey" anycompatible DEFAULT NULL, "id_swift_535_header" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."swift_535" t SET "ID_swift_535_header" = t."ID_swift_535_header" WHERE t."ID_swift_535_header" = $2 RETURNING t.*)
  INSERT INTO fioowner."swift_535" ("ID_swift_535_header") SELECT $2 WHERE NOT EXISTS (SELECT 1 FROM u);
$$;

-- aron_swift_536_a_header_add, ardz_swift_536_a_header_add
CREATE TABLE IF NOT EXISTS fioowner."swift_536_a_header" (
  "ID_swift_536_header" bigint,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "page_nr" varchar,
  "page_nr_ind" varchar,
  "stat_nr" varchar,
  "send_ref" varchar,
  "func_of_mess" varchar,
  "func_of_mess_subfunc" varchar,
  "prep_datetime" varchar,
  "prep_datetime_decimals" varchar,
  "prep_datetime_utc" varchar,
  "stat_period_od" varchar,
  "stat_period_do" varchar,
  "stat_freq" varchar,
  "compl_indicator" varchar,
  "stat_basis" varchar,
  "acow_ident_code" varchar,
  "acow_dss" varchar,
  "acow_prop_code" varchar,
  "sfk_account" varchar,
  "sfk_dss" varchar,
  "sfk_account_type_code" varchar,
  "act_flg" varchar,
  "sub_sfk_stat" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_536_a_header_seq";

-- aron_swift_536_a1_linkages, ardz_swift_536_a1_linkages
CREATE TABLE IF NOT EXISTS fioowner."swift_536_a1" (
  "ID_swift_536_header" bigint,
  "ID_swift_536_sub_subseq" bigint,
  "link_dss" varchar,
  "link_nr" varchar,
  "ref_qualifier" varchar,
  "ref_reference" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_536_a1_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_536_a1_linkages("seskey" anycompatible DEFAULT NULL, "id_swift_536_header" numeric DEFAULT NULL, "id_swift_536_sub_subseq" numeric DEFAULT NULL, "link_dss" varchar DEFAULT NULL, "link_nr" varchar DEFAULT NULL, "ref_qualifier" varchar DEFAULT NULL, "ref_reference" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_536_a1" AS t ("ID_swift_536_header", "ID_swift_536_sub_subseq", "link_dss", "link_nr", "ref_qualifier", "ref_reference") VALUES ($2, $3, $4, $5, $6, $7);
$$;

-- aron_swift_536_b_sub_sfk_add, ardz_swift_536_b_sub_sfk_add
CREATE TABLE IF NOT EXISTS fioowner."swift_536_b_sub_sfk" (
  "ID_swift_536_header" bigint,
  "acow_ident_code" varchar,
  "acow_dss" varchar,
  "acow_prop_code" varchar,
  "sfk_account" varchar,
  "sfk_dss" varchar,
  "sfk_account_type_code" varchar,
  "act_flg" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_536_b_sub_sfk_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_536_b_sub_sfk_add("seskey" anycompatible DEFAULT NULL, "id_swift_536_header" numeric DEFAULT NULL, "acow_ident_code" varchar DEFAULT NULL, "acow_dss" varchar DEFAULT NULL, "acow_prop_code" varchar DEFAULT NULL, "sfk_account" varchar DEFAULT NULL, "sfk_dss" varchar DEFAULT NULL, "sfk_account_type_code" varchar DEFAULT NULL, "act_flg" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_536_b_sub_sfk" AS t ("ID_swift_536_header", "acow_ident_code", "acow_dss", "acow_prop_code", "sfk_account", "sfk_dss", "sfk_account_type_code", "act_flg") VALUES ($2, $3, $4, $5, $6, $7, $8, $9);
$$;

-- aron_swift_536_b1_isin_add, ardz_swift_536_b1_isin_add
CREATE TABLE IF NOT EXISTS fioowner."swift_536_b1_isin" (
  "ID_swift_536_header" bigint,
  "ID_row_sub_sfk" bigint,
  "id_fin_instr_isin" varchar,
  "price_qualifier" varchar,
  "id_fin_instr_cc" varchar,
  "price_perc_type_code" varchar,
  "price_price" varchar,
  "price_amount_type_code" varchar,
  "price_curr_code" varchar,
  "plc_source_price_dss" varchar,
  "plc_source_price_place_code" varchar,
  "plc_source_price_narr" varchar,
  "price_quot_date_time" varchar,
  "id_fin_instr_desc" varchar,
  "open_balance_qualifier" varchar,
  "open_balance" varchar,
  "open_balance_dss" varchar,
  "open_bal_qtty_type_code" varchar,
  "close_balance_qualifier" varchar,
  "close_balance" varchar,
  "close_balance_dss" varchar,
  "close_bal_qtty_type_code" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_536_b1_isin_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_536_b1_isin_add("seskey" anycompatible DEFAULT NULL, "id_swift_536_header" numeric DEFAULT NULL, "id_row_sub_sfk" numeric DEFAULT NULL, "id_fin_instr_isin" varchar DEFAULT NULL, "price_qualifier" varchar DEFAULT NULL, "id_fin_instr_cc" varchar DEFAULT NULL, "price_perc_type_code" varchar DEFAULT NULL, "price_price" varchar DEFAULT NULL, "price_amount_type_code" varchar DEFAULT NULL, "price_curr_code" varchar DEFAULT NULL, "plc_source_price_dss" varchar DEFAULT NULL, "plc_source_price_place_code" varchar DEFAULT NULL, "plc_source_price_narr" varchar DEFAULT NULL, "price_quot_date_time" varchar DEFAULT NULL, "id_fin_instr_desc" varchar DEFAULT NULL, "open_balance_qualifier" varchar DEFAULT NULL, "open_balance" varchar DEFAULT NULL, "open_balance_dss" varchar DEFAULT NULL, "open_bal_qtty_type_code" varchar DEFAULT NULL, "close_balance_qualifier" varchar DEFAULT NULL, "close_balance" varchar DEFAULT NULL, "close_balance_dss" varchar DEFAULT NULL, "close_bal_qtty_type_code" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_536_b1_isin" AS t ("ID_swift_536_header", "ID_row_sub_sfk", "id_fin_instr_isin", "price_qualifier", "id_fin_instr_cc", "price_perc_type_code", "price_price", "price_amount_type_code", "price_curr_code", "plc_source_price_dss", "plc_source_price_place_code", "plc_source_price_narr", "price_quot_date_time", "id_fin_instr_desc", "open_balance_qualifier", "open_balance", "open_balance_dss", "open_bal_qtty_type_code", "close_balance_qualifier", "close_balance", "close_balance_dss", "close_bal_qtty_type_code") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23);
$$;

-- aron_swift_536_b1a_transaction, ardz_swift_536_b1a_transaction

-- aron_swift_536_b1a1_linkages, ardz_swift_536_b1a1_linkages
CREATE TABLE IF NOT EXISTS fioowner."swift_536_b1a1" (
  "ID_row_sub_sfk" bigint,
  "ID_row_isin" bigint,
  "ID_row_transaction" bigint,
  "ID_swift_536_header" bigint,
  "link_dss" varchar,
  "link_nr" varchar,
  "ref_qualifier" varchar,
  "ref_reference" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_536_b1a1_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_536_b1a1_linkages("seskey" anycompatible DEFAULT NULL, "id_row_sub_sfk" numeric DEFAULT NULL, "id_row_isin" numeric DEFAULT NULL, "id_row_transaction" numeric DEFAULT NULL, "id_swift_536_header" numeric DEFAULT NULL, "link_dss" varchar DEFAULT NULL, "link_nr" varchar DEFAULT NULL, "ref_qualifier" varchar DEFAULT NULL, "ref_reference" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_536_b1a1" AS t ("ID_row_sub_sfk", "ID_row_isin", "ID_row_transaction", "ID_swift_536_header", "link_dss", "link_nr", "ref_qualifier", "ref_reference") VALUES ($2, $3, $4, $5, $6, $7, $8, $9);
$$;

-- aron_swift_536_b1a2_trndet_add, ardz_swift_536_b1a2_trndet_add
CREATE TABLE IF NOT EXISTS fioowner."swift_536_b1a2_trndet" (
  "ID_row_trndet" bigint,
  "ID_swift_536_header" bigint,
  "ID_row_sub_sfk" bigint,
  "ID_row_isin" bigint,
  "ID_row_transaction" bigint,
  "plc_trade_dss" varchar,
  "plc_trade_plc_code" varchar,
  "plc_trade_narr" varchar,
  "plc_sfk_plc_code" varchar,
  "plc_sfk_ident_code" varchar,
  "plc_sfk_country" varchar,
  "plc_sfk_narr" varchar,
  "plc_sfk_dss" varchar,
  "post_type_code" varchar,
  "post_qtty" varchar,
  "daac_days_accrued" varchar,
  "post_amo" varchar,
  "post_curr_code" varchar,
  "acru_int_amo_amount" varchar,
  "acru_int_amo_curr_code" varchar,
  "eff_settl_datetime" varchar,
  "settl_datetime" varchar,
  "settl_datetime_dss" varchar,
  "settl_datetime_date_code" varchar,
  "trad_datetime" varchar,
  "trad_datetime_dss" varchar,
  "trad_datetime_date_code" varchar,
  "value_datetime" varchar,
  "mvmnt_status_dss" varchar,
  "mvmnt_status_status_code" varchar,
  "trn_det_narr_l1" varchar,
  "trn_det_narr_l2" varchar,
  "trn_det_narr_l3" varchar,
  "trn_det_narr_l4" varchar,
  "trn_det_narr_l5" varchar,
  "trn_det_narr_l6" varchar,
  "trn_det_narr_l7" varchar,
  "trn_det_narr_l8" varchar,
  "trn_det_narr_l9" varchar,
  "trn_det_narr_l10" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_536_b1a2_trndet_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_536_b1a2_trndet_add("seskey" anycompatible DEFAULT NULL, "id_row_trndet" numeric DEFAULT NULL, "id_swift_536_header" numeric DEFAULT NULL, "id_row_sub_sfk" numeric DEFAULT NULL, "id_row_isin" numeric DEFAULT NULL, "id_row_transaction" numeric DEFAULT NULL, "plc_trade_dss" varchar DEFAULT NULL, "plc_trade_plc_code" varchar DEFAULT NULL, "plc_trade_narr" varchar DEFAULT NULL, "plc_sfk_plc_code" varchar DEFAULT NULL, "plc_sfk_ident_code" varchar DEFAULT NULL, "plc_sfk_country" varchar DEFAULT NULL, "plc_sfk_narr" varchar DEFAULT NULL, "plc_sfk_dss" varchar DEFAULT NULL, "post_type_code" varchar DEFAULT NULL, "post_qtty" varchar DEFAULT NULL, "daac_days_accrued" varchar DEFAULT NULL, "post_amo" varchar DEFAULT NULL, "post_curr_code" varchar DEFAULT NULL, "acru_int_amo_amount" varchar DEFAULT NULL, "acru_int_amo_curr_code" varchar DEFAULT NULL, "eff_settl_datetime" varchar DEFAULT NULL, "settl_datetime" varchar DEFAULT NULL, "settl_datetime_dss" varchar DEFAULT NULL, "settl_datetime_date_code" varchar DEFAULT NULL, "trad_datetime" varchar DEFAULT NULL, "trad_datetime_dss" varchar DEFAULT NULL, "trad_datetime_date_code" varchar DEFAULT NULL, "value_datetime" varchar DEFAULT NULL, "mvmnt_status_dss" varchar DEFAULT NULL, "mvmnt_status_status_code" varchar DEFAULT NULL, "trn_det_narr_l1" varchar DEFAULT NULL, "trn_det_narr_l2" varchar DEFAULT NULL, "trn_det_narr_l3" varchar DEFAULT NULL, "trn_det_narr_l4" varchar DEFAULT NULL, "trn_det_narr_l5" varchar DEFAULT NULL, "trn_det_narr_l6" varchar DEFAULT NULL, "trn_det_narr_l7" varchar DEFAULT NULL, "trn_det_narr_l8" varchar DEFAULT NULL, "trn_det_narr_l9" varchar DEFAULT NULL, "trn_det_narr_l10" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_536_b1a2_trndet" AS t ("ID_row_trndet", "ID_swift_536_header", "ID_row_sub_sfk", "ID_row_isin", "ID_row_transaction", "plc_trade_dss", "plc_trade_plc_code", "plc_trade_narr", "plc_sfk_plc_code", "plc_sfk_ident_code", "plc_sfk_country", "plc_sfk_narr", "plc_sfk_dss", "post_type_code", "post_qtty", "daac_days_accrued", "post_amo", "post_curr_code", "acru_int_amo_amount", "acru_int_amo_curr_code", "eff_settl_datetime", "settl_datetime", "settl_datetime_dss", "settl_datetime_date_code", "trad_datetime", "trad_datetime_dss", "trad_datetime_date_code", "value_datetime", "mvmnt_status_dss", "mvmnt_status_status_code", "trn_det_narr_l1", "trn_det_narr_l2", "trn_det_narr_l3", "trn_det_narr_l4", "trn_det_narr_l5", "trn_det_narr_l6", "trn_det_narr_l7", "trn_det_narr_l8", "trn_det_narr_l9", "trn_det_narr_l10") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26, $27, $28, $29, $30, $31, $32, $33, $34, $35, $36, $37, $38, $39, $40, $41);
$$;

-- aron_swift_536_b1a2_indicator_, ardz_swift_536_b1a2_indicator_
CREATE TABLE IF NOT EXISTS fioowner."swift_536_b1a2_indicator" (
  "ID_swift_536_header" bigint,
  "ID_row_sub_sfk" bigint,
  "ID_row_isin" bigint,
  "ID_row_transaction" bigint,
  "ID_row_trndet" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "indicator" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_536_b1a2_indicator_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_536_b1a2_indicator_("seskey" anycompatible DEFAULT NULL, "id_swift_536_header" numeric DEFAULT NULL, "id_row_sub_sfk" numeric DEFAULT NULL, "id_row_isin" numeric DEFAULT NULL, "id_row_transaction" numeric DEFAULT NULL, "id_row_trndet" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "indicator" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_536_b1a2_indicator" AS t ("ID_swift_536_header", "ID_row_sub_sfk", "ID_row_isin", "ID_row_transaction", "ID_row_trndet", "string_option", "qualifier", "dss", "indicator") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10);
$$;

-- aron_swift_536_b1a2a_sett_part, ardz_swift_536_b1a2a_sett_part
CREATE TABLE IF NOT EXISTS fioowner."swift_536_b1a2a_sett" (
  "ID_swift_536_header" bigint,
  "ID_row_sub_sfk" bigint,
  "ID_row_isin" bigint,
  "ID_row_transaction" bigint,
  "ID_row_trndet" bigint,
  "party_option" varchar,
  "party_qualifier" varchar,
  "party_country_code" varchar,
  "party_ident_code" varchar,
  "party_name_address" varchar,
  "party_dss" varchar,
  "party_prop_code" varchar,
  "sfk_account_option" varchar,
  "sfk_account_nr" varchar,
  "sfk_account_dss" varchar,
  "sfk_account_type_code" varchar,
  "proc_ref" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_536_b1a2a_sett_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_536_b1a2a_sett_part("seskey" anycompatible DEFAULT NULL, "id_swift_536_header" numeric DEFAULT NULL, "id_row_sub_sfk" numeric DEFAULT NULL, "id_row_isin" numeric DEFAULT NULL, "id_row_transaction" numeric DEFAULT NULL, "id_row_trndet" numeric DEFAULT NULL, "party_option" varchar DEFAULT NULL, "party_qualifier" varchar DEFAULT NULL, "party_country_code" varchar DEFAULT NULL, "party_ident_code" varchar DEFAULT NULL, "party_name_address" varchar DEFAULT NULL, "party_dss" varchar DEFAULT NULL, "party_prop_code" varchar DEFAULT NULL, "sfk_account_option" varchar DEFAULT NULL, "sfk_account_nr" varchar DEFAULT NULL, "sfk_account_dss" varchar DEFAULT NULL, "sfk_account_type_code" varchar DEFAULT NULL, "proc_ref" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_536_b1a2a_sett" AS t ("ID_swift_536_header", "ID_row_sub_sfk", "ID_row_isin", "ID_row_transaction", "ID_row_trndet", "party_option", "party_qualifier", "party_country_code", "party_ident_code", "party_name_address", "party_dss", "party_prop_code", "sfk_account_option", "sfk_account_nr", "sfk_account_dss", "sfk_account_type_code", "proc_ref") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18);
$$;

-- aron_swift_536_c_add_info_add, ardz_swift_536_c_add_info_add
CREATE TABLE IF NOT EXISTS fioowner."swift_536_c" (
  "ID_swift_536_header" bigint,
  "meor_ident_code" varchar,
  "meor_name" varchar,
  "meor_dss" varchar,
  "meor_prop_code" varchar,
  "mere_ident_code" varchar,
  "mere_name" varchar,
  "mere_dss" varchar,
  "mere_prop_code" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_536_c_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_536_c_add_info_add("seskey" anycompatible DEFAULT NULL, "id_swift_536_header" numeric DEFAULT NULL, "meor_ident_code" varchar DEFAULT NULL, "meor_name" varchar DEFAULT NULL, "meor_dss" varchar DEFAULT NULL, "meor_prop_code" varchar DEFAULT NULL, "mere_ident_code" varchar DEFAULT NULL, "mere_name" varchar DEFAULT NULL, "mere_dss" varchar DEFAULT NULL, "mere_prop_code" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_536_c" AS t ("ID_swift_536_header", "meor_ident_code", "meor_name", "meor_dss", "meor_prop_code", "mere_ident_code", "mere_name", "mere_dss", "mere_prop_code") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10);
$$;

-- aron_swift_536_done, ardz_swift_536_done
CREATE TABLE IF NOT EXISTS fioowner."swift_536" (
  "ID_swift_536_header" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_536_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_536_done("seskey" anycompatible DEFAULT NULL, "id_swift_536_header" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."swift_536" t SET "ID_swift_536_header" = t."ID_swift_536_header" WHERE t."ID_swift_536_header" = $2 RETURNING t.*)
  INSERT INTO fioowner."swift_536" ("ID_swift_536_header") SELECT $2 WHERE NOT EXISTS (SELECT 1 FROM u);
$$;

-- aron_swift_564_header_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_header" (
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "corp_action_ref" varchar,
  "send_ref" varchar,
  "off_corp_action_ref" varchar,
  "func_of_mess" varchar,
  "corp_action_event_procs_dss" varchar,
  "corp_action_event_procs" varchar,
  "corp_action_event_ind_dss" varchar,
  "corp_action_event_ind" varchar,
  "mand_volunt_ind_dss" varchar,
  "mand_volunt_ind" varchar,
  "prep_date" varchar,
  "process_status_dss" varchar,
  "process_status_code" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_header_seq";

-- aron_swift_564_linkages_add, aron_swift_564_done
CREATE TABLE IF NOT EXISTS fioowner."swift_564" (
  "ID_swift_564_header" bigint,
  "link_type_ind_dss" varchar,
  "link_type_ind" varchar,
  "link_mess_dss" varchar,
  "link_mess_nr" varchar,
  "ref_qualifier" varchar,
  "ref_reference" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_linkages_add("seskey" anycompatible DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "link_type_ind_dss" varchar DEFAULT NULL, "link_type_ind" varchar DEFAULT NULL, "link_mess_dss" varchar DEFAULT NULL, "link_mess_nr" varchar DEFAULT NULL, "ref_qualifier" varchar DEFAULT NULL, "ref_reference" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564" AS t ("ID_swift_564_header", "link_type_ind_dss", "link_type_ind", "link_mess_dss", "link_mess_nr", "ref_qualifier", "ref_reference") VALUES ($2, $3, $4, $5, $6, $7, $8);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_done("seskey" anycompatible DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."swift_564" t SET "ID_swift_564_header" = t."ID_swift_564_header" WHERE t."ID_swift_564_header" = $2 RETURNING t.*)
  INSERT INTO fioowner."swift_564" ("ID_swift_564_header") SELECT $2 WHERE NOT EXISTS (SELECT 1 FROM u);
$$;

-- aron_swift_564_b1_date_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_b1_date" (
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "date_time" varchar,
  "date_code" varchar,
  "reference_date" varchar,
  "nr_of_days" varchar,
  "day_type" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_b1_date_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_b1_date_add("seskey" anycompatible DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "date_time" varchar DEFAULT NULL, "date_code" varchar DEFAULT NULL, "reference_date" varchar DEFAULT NULL, "nr_of_days" varchar DEFAULT NULL, "day_type" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_b1_date" AS t ("ID_swift_564_header", "string_option", "qualifier", "dss", "date_time", "date_code", "reference_date", "nr_of_days", "day_type") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10);
$$;

-- aron_swift_564_b1_rate_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_b1_rate" (
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "rate" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity" varchar,
  "quantity2" varchar,
  "rate_type_code" varchar,
  "rate_status" varchar,
  "amount" varchar,
  "amount2" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_b1_rate_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_b1_rate_add("seskey" anycompatible DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "rate" varchar DEFAULT NULL, "curr_code" varchar DEFAULT NULL, "curr_code2" varchar DEFAULT NULL, "quantity" varchar DEFAULT NULL, "quantity2" varchar DEFAULT NULL, "rate_type_code" varchar DEFAULT NULL, "rate_status" varchar DEFAULT NULL, "amount" varchar DEFAULT NULL, "amount2" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_b1_rate" AS t ("ID_swift_564_header", "string_option", "qualifier", "dss", "rate", "curr_code", "curr_code2", "quantity", "quantity2", "rate_type_code", "rate_status", "amount", "amount2") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14);
$$;

-- aron_swift_564_b1_quantity_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_b1_quantity" (
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "quantity_type_code" varchar,
  "quantity" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_b1_quantity_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_b1_quantity_add("seskey" anycompatible DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "quantity_type_code" varchar DEFAULT NULL, "quantity" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_b1_quantity" AS t ("ID_swift_564_header", "string_option", "qualifier", "quantity_type_code", "quantity") VALUES ($2, $3, $4, $5, $6);
$$;

-- aron_swift_564_acc_info_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_acc" (
  "ID_swift_564_header" bigint,
  "ident_code" varchar,
  "dss" varchar,
  "prop_code" varchar,
  "sfk_acc_nr" varchar,
  "sfk_acc_code" varchar,
  "plc_sfk_dss" varchar,
  "plc_sfk_place_code" varchar,
  "plc_sfk_narr" varchar,
  "plc_sfk_country" varchar,
  "plc_sfk_ident_code" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_acc_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_acc_info_add("seskey" anycompatible DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "ident_code" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "prop_code" varchar DEFAULT NULL, "sfk_acc_nr" varchar DEFAULT NULL, "sfk_acc_code" varchar DEFAULT NULL, "plc_sfk_dss" varchar DEFAULT NULL, "plc_sfk_place_code" varchar DEFAULT NULL, "plc_sfk_narr" varchar DEFAULT NULL, "plc_sfk_country" varchar DEFAULT NULL, "plc_sfk_ident_code" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_acc" AS t ("ID_swift_564_header", "ident_code", "dss", "prop_code", "sfk_acc_nr", "sfk_acc_code", "plc_sfk_dss", "plc_sfk_place_code", "plc_sfk_narr", "plc_sfk_country", "plc_sfk_ident_code") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12);
$$;

-- aron_swift_564_b2_balance_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_b2_balance" (
  "ID_row_acc_info" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "quantity_type_code" varchar,
  "balance_type_code" varchar,
  "balance" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_b2_balance_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_b2_balance_add("seskey" anycompatible DEFAULT NULL, "id_row_acc_info" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "quantity_type_code" varchar DEFAULT NULL, "balance_type_code" varchar DEFAULT NULL, "balance" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_b2_balance" AS t ("ID_row_acc_info", "ID_swift_564_header", "string_option", "qualifier", "dss", "quantity_type_code", "balance_type_code", "balance") VALUES ($2, $3, $4, $5, $6, $7, $8, $9);
$$;

-- aron_swift_564_underl_sec_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_underl_sec" (
  "ID_swift_564_header" bigint,
  "isin" varchar,
  "isin_desc" varchar,
  "plc_of_listing_dss" varchar,
  "plc_of_listing_code" varchar,
  "plc_of_listing_narr" varchar,
  "meth_of_int_comp_ind_dss" varchar,
  "meth_of_int_comp_ind" varchar,
  "fin_type_clas_dss" varchar,
  "fin_type_clas_instr_code" varchar,
  "fin_type_clas_cfi" varchar,
  "fin_type_opst_dss" varchar,
  "fin_type_opst_instr_type_code" varchar,
  "curr_of_denomination" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_underl_sec_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_underl_sec_add("seskey" anycompatible DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "isin" varchar DEFAULT NULL, "isin_desc" varchar DEFAULT NULL, "plc_of_listing_dss" varchar DEFAULT NULL, "plc_of_listing_code" varchar DEFAULT NULL, "plc_of_listing_narr" varchar DEFAULT NULL, "meth_of_int_comp_ind_dss" varchar DEFAULT NULL, "meth_of_int_comp_ind" varchar DEFAULT NULL, "fin_type_clas_dss" varchar DEFAULT NULL, "fin_type_clas_instr_code" varchar DEFAULT NULL, "fin_type_clas_cfi" varchar DEFAULT NULL, "fin_type_opst_dss" varchar DEFAULT NULL, "fin_type_opst_instr_type_code" varchar DEFAULT NULL, "curr_of_denomination" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_underl_sec" AS t ("ID_swift_564_header", "isin", "isin_desc", "plc_of_listing_dss", "plc_of_listing_code", "plc_of_listing_narr", "meth_of_int_comp_ind_dss", "meth_of_int_comp_ind", "fin_type_clas_dss", "fin_type_clas_instr_code", "fin_type_clas_cfi", "fin_type_opst_dss", "fin_type_opst_instr_type_code", "curr_of_denomination") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15);
$$;

-- aron_swift_564_intermed_sec_ad
CREATE TABLE IF NOT EXISTS fioowner."swift_564_intermed_sec" (
  "ID_swift_564_header" bigint,
  "isin" varchar,
  "isin_desc" varchar,
  "quantity_type_code" varchar,
  "quantity" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_intermed_sec_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_intermed_sec_ad("seskey" anycompatible DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "isin" varchar DEFAULT NULL, "isin_desc" varchar DEFAULT NULL, "quantity_type_code" varchar DEFAULT NULL, "quantity" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_intermed_sec" AS t ("ID_swift_564_header", "isin", "isin_desc", "quantity_type_code", "quantity") VALUES ($2, $3, $4, $5, $6);
$$;

-- aron_swift_564_c_balance_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_c_balance" (
  "ID_row_intermed_sec" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "quantity_type_code" varchar,
  "balance_type_code" varchar,
  "balance" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_c_balance_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_c_balance_add("seskey" anycompatible DEFAULT NULL, "id_row_intermed_sec" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "quantity_type_code" varchar DEFAULT NULL, "balance_type_code" varchar DEFAULT NULL, "balance" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_c_balance" AS t ("ID_row_intermed_sec", "ID_swift_564_header", "string_option", "qualifier", "dss", "quantity_type_code", "balance_type_code", "balance") VALUES ($2, $3, $4, $5, $6, $7, $8, $9);
$$;

-- aron_swift_564_c_indicator_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_c_indicator" (
  "ID_row_intermed_sec" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "indicator" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_c_indicator_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_c_indicator_add("seskey" anycompatible DEFAULT NULL, "id_row_intermed_sec" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "indicator" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_c_indicator" AS t ("ID_row_intermed_sec", "ID_swift_564_header", "string_option", "qualifier", "dss", "indicator") VALUES ($2, $3, $4, $5, $6, $7);
$$;

-- aron_swift_564_c_rate_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_c_rate" (
  "ID_row_intermed_sec" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "rate" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity" varchar,
  "quantity2" varchar,
  "rate_type_code" varchar,
  "rate_status" varchar,
  "amount" varchar,
  "amount2" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_c_rate_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_c_rate_add("seskey" anycompatible DEFAULT NULL, "id_row_intermed_sec" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "rate" varchar DEFAULT NULL, "curr_code" varchar DEFAULT NULL, "curr_code2" varchar DEFAULT NULL, "quantity" varchar DEFAULT NULL, "quantity2" varchar DEFAULT NULL, "rate_type_code" varchar DEFAULT NULL, "rate_status" varchar DEFAULT NULL, "amount" varchar DEFAULT NULL, "amount2" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_c_rate" AS t ("ID_row_intermed_sec", "ID_swift_564_header", "string_option", "qualifier", "dss", "rate", "curr_code", "curr_code2", "quantity", "quantity2", "rate_type_code", "rate_status", "amount", "amount2") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15);
$$;

-- aron_swift_564_c_price_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_c_price" (
  "ID_row_intermed_sec" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "amount_type_code" varchar,
  "perc_type_code" varchar,
  "price_code" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity_type_code" varchar,
  "price" varchar,
  "amount" varchar,
  "amount2" varchar,
  "quantity" varchar,
  "index_points" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_c_price_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_c_price_add("seskey" anycompatible DEFAULT NULL, "id_row_intermed_sec" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "amount_type_code" varchar DEFAULT NULL, "perc_type_code" varchar DEFAULT NULL, "price_code" varchar DEFAULT NULL, "curr_code" varchar DEFAULT NULL, "curr_code2" varchar DEFAULT NULL, "quantity_type_code" varchar DEFAULT NULL, "price" varchar DEFAULT NULL, "amount" varchar DEFAULT NULL, "amount2" varchar DEFAULT NULL, "quantity" varchar DEFAULT NULL, "index_points" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_c_price" AS t ("ID_row_intermed_sec", "ID_swift_564_header", "string_option", "qualifier", "amount_type_code", "perc_type_code", "price_code", "curr_code", "curr_code2", "quantity_type_code", "price", "amount", "amount2", "quantity", "index_points") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16);
$$;

-- aron_swift_564_c_date_time_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_c_date_time" (
  "ID_row_intermed_sec" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "date_time" varchar,
  "date_code" varchar,
  "reference_date" varchar,
  "nr_of_days" varchar,
  "day_type" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_c_date_time_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_c_date_time_add("seskey" anycompatible DEFAULT NULL, "id_row_intermed_sec" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "date_time" varchar DEFAULT NULL, "date_code" varchar DEFAULT NULL, "reference_date" varchar DEFAULT NULL, "nr_of_days" varchar DEFAULT NULL, "day_type" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_c_date_time" AS t ("ID_row_intermed_sec", "ID_swift_564_header", "string_option", "qualifier", "dss", "date_time", "date_code", "reference_date", "nr_of_days", "day_type") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11);
$$;

-- aron_swift_564_c_period_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_c_period" (
  "ID_row_intermed_sec" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "date_code" varchar,
  "date_time" varchar,
  "date_time2" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_c_period_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_c_period_add("seskey" anycompatible DEFAULT NULL, "id_row_intermed_sec" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "date_code" varchar DEFAULT NULL, "date_time" varchar DEFAULT NULL, "date_time2" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_c_period" AS t ("ID_row_intermed_sec", "ID_swift_564_header", "string_option", "qualifier", "date_code", "date_time", "date_time2") VALUES ($2, $3, $4, $5, $6, $7, $8);
$$;

-- aron_swift_564_corp_act_detail
CREATE TABLE IF NOT EXISTS fioowner."swift_564_corp_act" (
  "ID_swift_564_header" bigint,
  "nr_days_accrued" varchar,
  "coupon_nr_dss" varchar,
  "coupon_nr_id" varchar,
  "coupon_nr" varchar,
  "cert_flag" varchar,
  "redemp_chrgs_flag" varchar,
  "info_compl_with" varchar,
  "meet_place" varchar,
  "meet_place2" varchar,
  "meet_place3" varchar,
  "new_place_inc" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_corp_act_seq";

-- aron_swift_564_d_date_time_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_d_date_time" (
  "ID_row_corp_act_detail" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "date_time" varchar,
  "date_code" varchar,
  "reference_date" varchar,
  "nr_of_days" varchar,
  "day_type" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_d_date_time_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_d_date_time_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_detail" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "date_time" varchar DEFAULT NULL, "date_code" varchar DEFAULT NULL, "reference_date" varchar DEFAULT NULL, "nr_of_days" varchar DEFAULT NULL, "day_type" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_d_date_time" AS t ("ID_row_corp_act_detail", "ID_swift_564_header", "string_option", "qualifier", "dss", "date_time", "date_code", "reference_date", "nr_of_days", "day_type") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11);
$$;

-- aron_swift_564_d_period_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_d_period" (
  "ID_row_corp_act_detail" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "date_code" varchar,
  "date_time" varchar,
  "date_time2" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_d_period_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_d_period_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_detail" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "date_code" varchar DEFAULT NULL, "date_time" varchar DEFAULT NULL, "date_time2" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_d_period" AS t ("ID_row_corp_act_detail", "ID_swift_564_header", "string_option", "qualifier", "date_code", "date_time", "date_time2") VALUES ($2, $3, $4, $5, $6, $7, $8);
$$;

-- aron_swift_564_d_rate_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_d_rate" (
  "ID_row_corp_act_detail" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "rate" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity" varchar,
  "quantity2" varchar,
  "rate_type_code" varchar,
  "rate_status" varchar,
  "amount" varchar,
  "amount2" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_d_rate_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_d_rate_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_detail" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "rate" varchar DEFAULT NULL, "curr_code" varchar DEFAULT NULL, "curr_code2" varchar DEFAULT NULL, "quantity" varchar DEFAULT NULL, "quantity2" varchar DEFAULT NULL, "rate_type_code" varchar DEFAULT NULL, "rate_status" varchar DEFAULT NULL, "amount" varchar DEFAULT NULL, "amount2" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_d_rate" AS t ("ID_row_corp_act_detail", "ID_swift_564_header", "string_option", "qualifier", "dss", "rate", "curr_code", "curr_code2", "quantity", "quantity2", "rate_type_code", "rate_status", "amount", "amount2") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15);
$$;

-- aron_swift_564_d_price_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_d_price" (
  "ID_row_corp_act_detail" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "amount_type_code" varchar,
  "perc_type_code" varchar,
  "price_code" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity_type_code" varchar,
  "price" varchar,
  "amount" varchar,
  "amount2" varchar,
  "quantity" varchar,
  "index_points" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_d_price_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_d_price_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_detail" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "amount_type_code" varchar DEFAULT NULL, "perc_type_code" varchar DEFAULT NULL, "price_code" varchar DEFAULT NULL, "curr_code" varchar DEFAULT NULL, "curr_code2" varchar DEFAULT NULL, "quantity_type_code" varchar DEFAULT NULL, "price" varchar DEFAULT NULL, "amount" varchar DEFAULT NULL, "amount2" varchar DEFAULT NULL, "quantity" varchar DEFAULT NULL, "index_points" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_d_price" AS t ("ID_row_corp_act_detail", "ID_swift_564_header", "string_option", "qualifier", "amount_type_code", "perc_type_code", "price_code", "curr_code", "curr_code2", "quantity_type_code", "price", "amount", "amount2", "quantity", "index_points") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16);
$$;

-- aron_swift_564_d_quantity_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_d_quantity" (
  "ID_row_corp_act_detail" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "quantity_type_code" varchar,
  "quantity" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_d_quantity_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_d_quantity_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_detail" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "quantity_type_code" varchar DEFAULT NULL, "quantity" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_d_quantity" AS t ("ID_row_corp_act_detail", "ID_swift_564_header", "string_option", "qualifier", "quantity_type_code", "quantity") VALUES ($2, $3, $4, $5, $6, $7);
$$;

-- aron_swift_564_d_indicator_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_d_indicator" (
  "ID_row_corp_act_detail" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "indicator" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_d_indicator_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_d_indicator_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_detail" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "indicator" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_d_indicator" AS t ("ID_row_corp_act_detail", "ID_swift_564_header", "string_option", "qualifier", "dss", "indicator") VALUES ($2, $3, $4, $5, $6, $7);
$$;

-- aron_swift_564_d_narrative_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_d_narrative" (
  "ID_row_corp_act_detail" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "narrative" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_d_narrative_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_d_narrative_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_detail" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "narrative" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_d_narrative" AS t ("ID_row_corp_act_detail", "ID_swift_564_header", "string_option", "qualifier", "narrative") VALUES ($2, $3, $4, $5, $6);
$$;

-- aron_swift_564_corp_act_option
CREATE TABLE IF NOT EXISTS fioowner."swift_564_corp_act_option" (
  "ID_swift_564_header" bigint,
  "CA_option_nr" varchar,
  "country_non_domicile" varchar,
  "curr_option" varchar,
  "def_procs_flag" varchar,
  "standing_instr_flag" varchar,
  "redemp_chrgs_flag" varchar,
  "cert_flag" varchar,
  "withdrawal_allow_flag" varchar,
  "change_allow_flag" varchar,
  "isin" varchar,
  "isin_desc" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_corp_act_option_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_corp_act_option("seskey" anycompatible DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "ca_option_nr" varchar DEFAULT NULL, "country_non_domicile" varchar DEFAULT NULL, "curr_option" varchar DEFAULT NULL, "def_procs_flag" varchar DEFAULT NULL, "standing_instr_flag" varchar DEFAULT NULL, "redemp_chrgs_flag" varchar DEFAULT NULL, "cert_flag" varchar DEFAULT NULL, "withdrawal_allow_flag" varchar DEFAULT NULL, "change_allow_flag" varchar DEFAULT NULL, "isin" varchar DEFAULT NULL, "isin_desc" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_corp_act_option" AS t ("ID_swift_564_header", "CA_option_nr", "country_non_domicile", "curr_option", "def_procs_flag", "standing_instr_flag", "redemp_chrgs_flag", "cert_flag", "withdrawal_allow_flag", "change_allow_flag", "isin", "isin_desc") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13);
$$;

-- aron_swift_564_e_indicator_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_e_indicator" (
  "ID_row_corp_act_option" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "indicator" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_e_indicator_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_e_indicator_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "indicator" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_e_indicator" AS t ("ID_row_corp_act_option", "ID_swift_564_header", "string_option", "qualifier", "dss", "indicator") VALUES ($2, $3, $4, $5, $6, $7);
$$;

-- aron_swift_564_e_date_time_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_e_date_time" (
  "ID_row_corp_act_option" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "date_time" varchar,
  "date_code" varchar,
  "reference_date" varchar,
  "nr_of_days" varchar,
  "day_type" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_e_date_time_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_e_date_time_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "date_time" varchar DEFAULT NULL, "date_code" varchar DEFAULT NULL, "reference_date" varchar DEFAULT NULL, "nr_of_days" varchar DEFAULT NULL, "day_type" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_e_date_time" AS t ("ID_row_corp_act_option", "ID_swift_564_header", "string_option", "qualifier", "dss", "date_time", "date_code", "reference_date", "nr_of_days", "day_type") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11);
$$;

-- aron_swift_564_e_period_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_e_period" (
  "ID_row_corp_act_option" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "date_code" varchar,
  "date_time" varchar,
  "date_time2" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_e_period_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_e_period_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "date_code" varchar DEFAULT NULL, "date_time" varchar DEFAULT NULL, "date_time2" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_e_period" AS t ("ID_row_corp_act_option", "ID_swift_564_header", "string_option", "qualifier", "date_code", "date_time", "date_time2") VALUES ($2, $3, $4, $5, $6, $7, $8);
$$;

-- aron_swift_564_e_rate_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_e_rate" (
  "ID_row_corp_act_option" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "rate" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity" varchar,
  "quantity2" varchar,
  "rate_type_code" varchar,
  "rate_status" varchar,
  "amount" varchar,
  "amount2" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_e_rate_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_e_rate_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "rate" varchar DEFAULT NULL, "curr_code" varchar DEFAULT NULL, "curr_code2" varchar DEFAULT NULL, "quantity" varchar DEFAULT NULL, "quantity2" varchar DEFAULT NULL, "rate_type_code" varchar DEFAULT NULL, "rate_status" varchar DEFAULT NULL, "amount" varchar DEFAULT NULL, "amount2" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_e_rate" AS t ("ID_row_corp_act_option", "ID_swift_564_header", "string_option", "qualifier", "dss", "rate", "curr_code", "curr_code2", "quantity", "quantity2", "rate_type_code", "rate_status", "amount", "amount2") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15);
$$;

-- aron_swift_564_e_price_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_e_price" (
  "ID_row_corp_act_option" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "amount_type_code" varchar,
  "perc_type_code" varchar,
  "price_code" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity_type_code" varchar,
  "price" varchar,
  "amount" varchar,
  "amount2" varchar,
  "quantity" varchar,
  "index_points" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_e_price_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_e_price_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "amount_type_code" varchar DEFAULT NULL, "perc_type_code" varchar DEFAULT NULL, "price_code" varchar DEFAULT NULL, "curr_code" varchar DEFAULT NULL, "curr_code2" varchar DEFAULT NULL, "quantity_type_code" varchar DEFAULT NULL, "price" varchar DEFAULT NULL, "amount" varchar DEFAULT NULL, "amount2" varchar DEFAULT NULL, "quantity" varchar DEFAULT NULL, "index_points" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_e_price" AS t ("ID_row_corp_act_option", "ID_swift_564_header", "string_option", "qualifier", "amount_type_code", "perc_type_code", "price_code", "curr_code", "curr_code2", "quantity_type_code", "price", "amount", "amount2", "quantity", "index_points") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16);
$$;

-- aron_swift_564_e_quantity_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_e_quantity" (
  "ID_row_corp_act_option" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "quantity_type_code" varchar,
  "quantity" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_e_quantity_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_e_quantity_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "quantity_type_code" varchar DEFAULT NULL, "quantity" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_e_quantity" AS t ("ID_row_corp_act_option", "ID_swift_564_header", "string_option", "qualifier", "quantity_type_code", "quantity") VALUES ($2, $3, $4, $5, $6, $7);
$$;

-- aron_swift_564_e_narrative_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_e_narrative" (
  "ID_row_corp_act_option" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "narrative" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_e_narrative_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_e_narrative_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "narrative" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_e_narrative" AS t ("ID_row_corp_act_option", "ID_swift_564_header", "string_option", "qualifier", "narrative") VALUES ($2, $3, $4, $5, $6);
$$;

-- aron_swift_564_secur_movement_
CREATE TABLE IF NOT EXISTS fioowner."swift_564_secur_movement" (
  "ID_swift_564_header" bigint,
  "ID_row_corp_act_option" bigint,
  "isin" varchar,
  "isin_desc" varchar,
  "plc_listing_dss" varchar,
  "plc_listing_place_code" varchar,
  "plc_listing_narr" varchar,
  "meth_of_int_comp_ind" varchar,
  "meth_of_int_comp_ind_dss" varchar,
  "fin_type_clas_dss" varchar,
  "fin_type_clas_instr_code" varchar,
  "fin_type_clas_cfi" varchar,
  "fin_type_opst_dss" varchar,
  "fin_type_opst_instr_type_code" varchar,
  "curr_of_denomination" varchar,
  "disp_fraction_dss" varchar,
  "disp_fraction_ind" varchar,
  "curr_option" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_secur_movement_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_secur_movement_("seskey" anycompatible DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "isin" varchar DEFAULT NULL, "isin_desc" varchar DEFAULT NULL, "plc_listing_dss" varchar DEFAULT NULL, "plc_listing_place_code" varchar DEFAULT NULL, "plc_listing_narr" varchar DEFAULT NULL, "meth_of_int_comp_ind" varchar DEFAULT NULL, "meth_of_int_comp_ind_dss" varchar DEFAULT NULL, "fin_type_clas_dss" varchar DEFAULT NULL, "fin_type_clas_instr_code" varchar DEFAULT NULL, "fin_type_clas_cfi" varchar DEFAULT NULL, "fin_type_opst_dss" varchar DEFAULT NULL, "fin_type_opst_instr_type_code" varchar DEFAULT NULL, "curr_of_denomination" varchar DEFAULT NULL, "disp_fraction_dss" varchar DEFAULT NULL, "disp_fraction_ind" varchar DEFAULT NULL, "curr_option" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_secur_movement" AS t ("ID_swift_564_header", "ID_row_corp_act_option", "isin", "isin_desc", "plc_listing_dss", "plc_listing_place_code", "plc_listing_narr", "meth_of_int_comp_ind", "meth_of_int_comp_ind_dss", "fin_type_clas_dss", "fin_type_clas_instr_code", "fin_type_clas_cfi", "fin_type_opst_dss", "fin_type_opst_instr_type_code", "curr_of_denomination", "disp_fraction_dss", "disp_fraction_ind", "curr_option") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19);
$$;

-- aron_swift_564_e1_indicator_ad
CREATE TABLE IF NOT EXISTS fioowner."swift_564_e1_indicator" (
  "ID_row_corp_act_option" bigint,
  "ID_row_secur_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "indicator" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_e1_indicator_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_e1_indicator_ad("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "id_row_secur_movement" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "indicator" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_e1_indicator" AS t ("ID_row_corp_act_option", "ID_row_secur_movement", "ID_swift_564_header", "string_option", "qualifier", "dss", "indicator") VALUES ($2, $3, $4, $5, $6, $7, $8);
$$;

-- aron_swift_564_e1a_date_time_a
CREATE TABLE IF NOT EXISTS fioowner."swift_564_e1a_date_time" (
  "ID_row_corp_act_option" bigint,
  "ID_row_secur_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "date_time" varchar,
  "date_code" varchar,
  "reference_date" varchar,
  "nr_of_days" varchar,
  "day_type" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_e1a_date_time_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_e1a_date_time_a("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "id_row_secur_movement" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "date_time" varchar DEFAULT NULL, "date_code" varchar DEFAULT NULL, "reference_date" varchar DEFAULT NULL, "nr_of_days" varchar DEFAULT NULL, "day_type" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_e1a_date_time" AS t ("ID_row_corp_act_option", "ID_row_secur_movement", "ID_swift_564_header", "string_option", "qualifier", "dss", "date_time", "date_code", "reference_date", "nr_of_days", "day_type") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12);
$$;

-- aron_swift_564_e1a_rate_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_e1a_rate" (
  "ID_row_corp_act_option" bigint,
  "ID_row_secur_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "rate" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity" varchar,
  "quantity2" varchar,
  "rate_type_code" varchar,
  "rate_status" varchar,
  "amount" varchar,
  "amount2" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_e1a_rate_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_e1a_rate_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "id_row_secur_movement" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "rate" varchar DEFAULT NULL, "curr_code" varchar DEFAULT NULL, "curr_code2" varchar DEFAULT NULL, "quantity" varchar DEFAULT NULL, "quantity2" varchar DEFAULT NULL, "rate_type_code" varchar DEFAULT NULL, "rate_status" varchar DEFAULT NULL, "amount" varchar DEFAULT NULL, "amount2" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_e1a_rate" AS t ("ID_row_corp_act_option", "ID_row_secur_movement", "ID_swift_564_header", "string_option", "qualifier", "dss", "rate", "curr_code", "curr_code2", "quantity", "quantity2", "rate_type_code", "rate_status", "amount", "amount2") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16);
$$;

-- aron_swift_564_e1a_quantity_ad
CREATE TABLE IF NOT EXISTS fioowner."swift_564_e1a_quantity" (
  "ID_row_corp_act_option" bigint,
  "ID_row_secur_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "quantity_type_code" varchar,
  "quantity" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_e1a_quantity_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_e1a_quantity_ad("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "id_row_secur_movement" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "quantity_type_code" varchar DEFAULT NULL, "quantity" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_e1a_quantity" AS t ("ID_row_corp_act_option", "ID_row_secur_movement", "ID_swift_564_header", "string_option", "qualifier", "quantity_type_code", "quantity") VALUES ($2, $3, $4, $5, $6, $7, $8);
$$;

-- aron_swift_564_e1_quantity_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_e1_quantity" (
  "ID_row_corp_act_option" bigint,
  "ID_row_secur_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "quantity_type_code" varchar,
  "quantity" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_e1_quantity_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_e1_quantity_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "id_row_secur_movement" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "quantity_type_code" varchar DEFAULT NULL, "quantity" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_e1_quantity" AS t ("ID_row_corp_act_option", "ID_row_secur_movement", "ID_swift_564_header", "string_option", "qualifier", "quantity_type_code", "quantity") VALUES ($2, $3, $4, $5, $6, $7, $8);
$$;

-- aron_swift_564_e1_period_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_e1_period" (
  "ID_row_corp_act_option" bigint,
  "ID_row_secur_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "date_code" varchar,
  "date_time" varchar,
  "date_time2" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_e1_period_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_e1_period_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "id_row_secur_movement" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "date_code" varchar DEFAULT NULL, "date_time" varchar DEFAULT NULL, "date_time2" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_e1_period" AS t ("ID_row_corp_act_option", "ID_row_secur_movement", "ID_swift_564_header", "string_option", "qualifier", "date_code", "date_time", "date_time2") VALUES ($2, $3, $4, $5, $6, $7, $8, $9);
$$;

-- aron_swift_564_e1_price_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_e1_price" (
  "ID_row_corp_act_option" bigint,
  "ID_row_secur_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "amount_type_code" varchar,
  "perc_type_code" varchar,
  "price_code" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity_type_code" varchar,
  "price" varchar,
  "amount" varchar,
  "amount2" varchar,
  "quantity" varchar,
  "index_points" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_e1_price_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_e1_price_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "id_row_secur_movement" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "amount_type_code" varchar DEFAULT NULL, "perc_type_code" varchar DEFAULT NULL, "price_code" varchar DEFAULT NULL, "curr_code" varchar DEFAULT NULL, "curr_code2" varchar DEFAULT NULL, "quantity_type_code" varchar DEFAULT NULL, "price" varchar DEFAULT NULL, "amount" varchar DEFAULT NULL, "amount2" varchar DEFAULT NULL, "quantity" varchar DEFAULT NULL, "index_points" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_e1_price" AS t ("ID_row_corp_act_option", "ID_row_secur_movement", "ID_swift_564_header", "string_option", "qualifier", "amount_type_code", "perc_type_code", "price_code", "curr_code", "curr_code2", "quantity_type_code", "price", "amount", "amount2", "quantity", "index_points") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17);
$$;

-- aron_swift_564_e1_rate_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_e1_rate" (
  "ID_row_corp_act_option" bigint,
  "ID_row_secur_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "rate" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity" varchar,
  "quantity2" varchar,
  "rate_type_code" varchar,
  "rate_status" varchar,
  "amount" varchar,
  "amount2" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_e1_rate_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_e1_rate_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "id_row_secur_movement" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "rate" varchar DEFAULT NULL, "curr_code" varchar DEFAULT NULL, "curr_code2" varchar DEFAULT NULL, "quantity" varchar DEFAULT NULL, "quantity2" varchar DEFAULT NULL, "rate_type_code" varchar DEFAULT NULL, "rate_status" varchar DEFAULT NULL, "amount" varchar DEFAULT NULL, "amount2" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_e1_rate" AS t ("ID_row_corp_act_option", "ID_row_secur_movement", "ID_swift_564_header", "string_option", "qualifier", "dss", "rate", "curr_code", "curr_code2", "quantity", "quantity2", "rate_type_code", "rate_status", "amount", "amount2") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16);
$$;

-- aron_swift_564_e1_date_time_ad
CREATE TABLE IF NOT EXISTS fioowner."swift_564_e1_date_time" (
  "ID_row_corp_act_option" bigint,
  "ID_row_secur_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "date_time" varchar,
  "date_code" varchar,
  "reference_date" varchar,
  "nr_of_days" varchar,
  "day_type" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_e1_date_time_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_e1_date_time_ad("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "id_row_secur_movement" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "date_time" varchar DEFAULT NULL, "date_code" varchar DEFAULT NULL, "reference_date" varchar DEFAULT NULL, "nr_of_days" varchar DEFAULT NULL, "day_type" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_e1_date_time" AS t ("ID_row_corp_act_option", "ID_row_secur_movement", "ID_swift_564_header", "string_option", "qualifier", "dss", "date_time", "date_code", "reference_date", "nr_of_days", "day_type") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12);
$$;

-- aron_swift_564_e2_amount_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_e2_amount" (
  "ID_row_corp_act_option" bigint,
  "ID_row_cash_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "curr_code" varchar,
  "amount" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_e2_amount_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_e2_amount_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "id_row_cash_movement" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "curr_code" varchar DEFAULT NULL, "amount" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_e2_amount" AS t ("ID_row_corp_act_option", "ID_row_cash_movement", "ID_swift_564_header", "string_option", "qualifier", "curr_code", "amount") VALUES ($2, $3, $4, $5, $6, $7, $8);
$$;

-- aron_swift_564_cash_movement_a
CREATE TABLE IF NOT EXISTS fioowner."swift_564_cash_movement" (
  "ID_swift_564_header" bigint,
  "ID_row_corp_act_option" bigint,
  "cash_account" varchar,
  "exch_rate_curr1" varchar,
  "exch_rate_curr2" varchar,
  "rate" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_cash_movement_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_cash_movement_a("seskey" anycompatible DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "cash_account" varchar DEFAULT NULL, "exch_rate_curr1" varchar DEFAULT NULL, "exch_rate_curr2" varchar DEFAULT NULL, "rate" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_cash_movement" AS t ("ID_swift_564_header", "ID_row_corp_act_option", "cash_account", "exch_rate_curr1", "exch_rate_curr2", "rate") VALUES ($2, $3, $4, $5, $6, $7);
$$;

-- aron_swift_564_e2_date_time_ad
CREATE TABLE IF NOT EXISTS fioowner."swift_564_e2_date_time" (
  "ID_row_corp_act_option" bigint,
  "ID_row_cash_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "date_time" varchar,
  "date_code" varchar,
  "reference_date" varchar,
  "nr_of_days" varchar,
  "day_type" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_e2_date_time_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_e2_date_time_ad("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "id_row_cash_movement" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "date_time" varchar DEFAULT NULL, "date_code" varchar DEFAULT NULL, "reference_date" varchar DEFAULT NULL, "nr_of_days" varchar DEFAULT NULL, "day_type" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_e2_date_time" AS t ("ID_row_corp_act_option", "ID_row_cash_movement", "ID_swift_564_header", "string_option", "qualifier", "dss", "date_time", "date_code", "reference_date", "nr_of_days", "day_type") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12);
$$;

-- aron_swift_564_e2_indicator_ad
CREATE TABLE IF NOT EXISTS fioowner."swift_564_e2_indicator" (
  "ID_row_corp_act_option" bigint,
  "ID_row_cash_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "indicator" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_e2_indicator_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_e2_indicator_ad("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "id_row_cash_movement" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "indicator" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_e2_indicator" AS t ("ID_row_corp_act_option", "ID_row_cash_movement", "ID_swift_564_header", "string_option", "qualifier", "dss", "indicator") VALUES ($2, $3, $4, $5, $6, $7, $8);
$$;

-- aron_swift_564_e2_price_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_e2_price" (
  "ID_row_corp_act_option" bigint,
  "ID_row_cash_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "amount_type_code" varchar,
  "perc_type_code" varchar,
  "price_code" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity_type_code" varchar,
  "price" varchar,
  "amount" varchar,
  "amount2" varchar,
  "quantity" varchar,
  "index_points" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_e2_price_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_e2_price_add("seskey" anycompatible DEFAULT NULL, "id_row_corp_act_option" numeric DEFAULT NULL, "id_row_cash_movement" numeric DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "amount_type_code" varchar DEFAULT NULL, "perc_type_code" varchar DEFAULT NULL, "price_code" varchar DEFAULT NULL, "curr_code" varchar DEFAULT NULL, "curr_code2" varchar DEFAULT NULL, "quantity_type_code" varchar DEFAULT NULL, "price" varchar DEFAULT NULL, "amount" varchar DEFAULT NULL, "amount2" varchar DEFAULT NULL, "quantity" varchar DEFAULT NULL, "index_points" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_e2_price" AS t ("ID_row_corp_act_option", "ID_row_cash_movement", "ID_swift_564_header", "string_option", "qualifier", "amount_type_code", "perc_type_code", "price_code", "curr_code", "curr_code2", "quantity_type_code", "price", "amount", "amount2", "quantity", "index_points") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17);
$$;

-- aron_swift_564_f_narrative_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_f_narrative" (
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "narrative" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_f_narrative_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_f_narrative_add("seskey" anycompatible DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "narrative" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_f_narrative" AS t ("ID_swift_564_header", "string_option", "qualifier", "narrative") VALUES ($2, $3, $4, $5);
$$;

-- aron_swift_564_f_party_add
CREATE TABLE IF NOT EXISTS fioowner."swift_564_f_party" (
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "ident_code" varchar,
  "name_adress" varchar,
  "dss" varchar,
  "prop_code" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_564_f_party_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_564_f_party_add("seskey" anycompatible DEFAULT NULL, "id_swift_564_header" numeric DEFAULT NULL, "string_option" varchar DEFAULT NULL, "qualifier" varchar DEFAULT NULL, "ident_code" varchar DEFAULT NULL, "name_adress" varchar DEFAULT NULL, "dss" varchar DEFAULT NULL, "prop_code" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_564_f_party" AS t ("ID_swift_564_header", "string_option", "qualifier", "ident_code", "name_adress", "dss", "prop_code") VALUES ($2, $3, $4, $5, $6, $7, $8);
$$;

-- ardz_cnb_vykaz_def_hlavicka_vw
CREATE TABLE IF NOT EXISTS fioowner."cnb_vykaz_def_hlavicka" (
  "S255_hodnota" varchar,
  "PEN_vykaz" integer,
  "S50_polozka" varchar,
  "DAT_datum" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cnb_vykaz_def_hlavicka_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_cnb_vykaz_def_hlavicka_vw("seskey" anycompatible DEFAULT NULL, "pen_vykaz" numeric DEFAULT NULL, "s50_polozka" varchar DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL)
RETURNS SETOF fioowner."cnb_vykaz_def_hlavicka"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."cnb_vykaz_def_hlavicka" t WHERE ($2 IS NULL OR t."PEN_vykaz" = $2) AND (coalesce($3, '') = '' OR t."S50_polozka" = $3);
$$;

-- ardz_swift_012_header_add
CREATE TABLE IF NOT EXISTS fioowner."swift_012_header" (
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "input_time" varchar,
  "mir" varchar,
  "mur" varchar,
  "swift_address" varchar,
  "service_code" varchar,
  "payment_rel_info_sender" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_012_header_seq";

-- ardz_swift_012_done
CREATE TABLE IF NOT EXISTS fioowner."swift_012" (
  "ID_swift_012_header" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_012_seq";

-- ardz_swift_019_header_add
CREATE TABLE IF NOT EXISTS fioowner."swift_019_header" (
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "input_time" varchar,
  "mir" varchar,
  "mur" varchar,
  "swift_address" varchar,
  "mor" varchar,
  "abort_reason" varchar,
  "vas_code" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_019_header_seq";

-- ardz_swift_019_done
CREATE TABLE IF NOT EXISTS fioowner."swift_019" (
  "ID_swift_019_header" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_019_seq";

-- ardz_swift_999_header_add
CREATE TABLE IF NOT EXISTS fioowner."swift_999_header" (
  "ID_swift_message_header" bigint,
  "narrative" varchar,
  "sender" varchar,
  "reciever" varchar,
  "trn_ref_nr" varchar,
  "rel_ref" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_999_header_seq";

-- ardz_swift_999_done
CREATE TABLE IF NOT EXISTS fioowner."swift_999" (
  "ID_swift_999_header" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_999_seq";

-- ardz_swift_537_a_header_add
CREATE TABLE IF NOT EXISTS fioowner."swift_537_a_header" (
  "ID_swift_537_header" bigint,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "page_nr" varchar,
  "page_nr_cont_ind" varchar,
  "stat_nr" varchar,
  "send_ref" varchar,
  "func_of_mess" varchar,
  "stat_datetime" varchar,
  "prep_datetime" varchar,
  "compl_upd_ind" varchar,
  "stat_freq" varchar,
  "stat_str_type_ind" varchar,
  "sfk_account_nr" varchar,
  "sfk_account_type_code" varchar,
  "sfk_account_dss" varchar,
  "actv_flg" varchar,
  "acc_owner_ident_code" varchar,
  "acc_owner_dss" varchar,
  "acc_owner_prop_code" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_537_a_header_seq";

-- ardz_swift_537_a1_linkages
CREATE TABLE IF NOT EXISTS fioowner."swift_537_a1" (
  "ID_swift_537_header" bigint,
  "link_dss" varchar,
  "link_nr" varchar,
  "ref_qualifier" varchar,
  "ref_reference" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_537_a1_seq";

-- ardz_swift_537_b_status_add
CREATE TABLE IF NOT EXISTS fioowner."swift_537_b_status" (
  "ID_swift_537_header" bigint,
  "status_code" varchar,
  "status_qualifier" varchar,
  "status_dss" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_537_b_status_seq";

-- ardz_swift_537_b1_reason_add
CREATE TABLE IF NOT EXISTS fioowner."swift_537_b1_reason" (
  "ID_row_status" bigint,
  "ID_swift_537_header" bigint,
  "reason_code" varchar,
  "reason_qualifier" varchar,
  "reason_dss" varchar,
  "reason_narr_code" varchar,
  "reason_narr_ref" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_537_b1_reason_seq";

-- ardz_swift_537_b2a_linkages
CREATE TABLE IF NOT EXISTS fioowner."swift_537_b2a" (
  "ID_swift_537_header" bigint,
  "ID_swift_537_seq" bigint,
  "link_dss" varchar,
  "link_nr" varchar,
  "ref_qualifier" varchar,
  "ref_reference" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_537_b2a_seq";

-- ardz_swift_537_b2b_trndet_add
CREATE TABLE IF NOT EXISTS fioowner."swift_537_b2b_trndet" (
  "ID_row_status" bigint,
  "ID_swift_537_header" bigint,
  "plc_trade_dss" varchar,
  "plc_trade_code" varchar,
  "plc_trade_narr" varchar,
  "plc_sfk_code" varchar,
  "plc_sfk_dss" varchar,
  "plc_sfk_narr" varchar,
  "plc_sfk_country" varchar,
  "plc_sfk_ident_code" varchar,
  "id_fin_instr_desc" varchar,
  "id_fin_instr_cc" varchar,
  "id_fin_instr_isin" varchar,
  "post_qtty_type_code" varchar,
  "post_qtty_qtty" varchar,
  "psta_curr_code" varchar,
  "psta_amount" varchar,
  "ocmt_curr_code" varchar,
  "ocmt_amount" varchar,
  "trn_det_narr_l1" varchar,
  "trn_det_narr_l2" varchar,
  "trn_det_narr_l3" varchar,
  "trn_det_narr_l4" varchar,
  "trn_det_narr_l5" varchar,
  "trn_det_narr_l6" varchar,
  "trn_det_narr_l7" varchar,
  "trn_det_narr_l8" varchar,
  "trn_det_narr_l9" varchar,
  "trn_det_narr_l10" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_537_b2b_trndet_seq";

-- ardz_swift_537_b2b_indicator_a
CREATE TABLE IF NOT EXISTS fioowner."swift_537_b2b_indicator" (
  "ID_swift_537_header" bigint,
  "ID_row_status" bigint,
  "ID_row_trndet" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "indicator" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_537_b2b_indicator_seq";

-- ardz_swift_537_b2b_date_time_a
CREATE TABLE IF NOT EXISTS fioowner."swift_537_b2b_date_time" (
  "ID_swift_537_header" bigint,
  "ID_row_status" bigint,
  "ID_row_trndet" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "date_dat" varchar,
  "date_time" varchar,
  "date_code" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_537_b2b_date_time_seq";

-- ardz_swift_537_b2b1_sp_add
CREATE TABLE IF NOT EXISTS fioowner."swift_537_b2b1_sp" (
  "ID_row_sett_part" bigint,
  "ID_row_trndet" bigint,
  "ID_swift_537_header" bigint,
  "party_option" varchar,
  "party_qualifier" varchar,
  "party_country_code" varchar,
  "party_ident_code" varchar,
  "party_name_address" varchar,
  "party_dss" varchar,
  "party_prop_code" varchar,
  "sfk_account_option" varchar,
  "sfk_account_nr" varchar,
  "sfk_account_dss" varchar,
  "sfk_account_type_code" varchar,
  "proc_ref" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_537_b2b1_sp_seq";

-- ardz_swift_537_c1_linkages
CREATE TABLE IF NOT EXISTS fioowner."swift_537_c1" (
  "ID_swift_537_header" bigint,
  "link_dss" varchar,
  "link_nr" varchar,
  "ref_qualifier" varchar,
  "ref_reference" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_537_c1_seq";

-- ardz_swift_537_c2_trndet_add
CREATE TABLE IF NOT EXISTS fioowner."swift_537_c2_trndet" (
  "ID_swift_537_header" bigint,
  "plc_trade_dss" varchar,
  "plc_trade_code" varchar,
  "plc_trade_narr" varchar,
  "plc_sfk_code" varchar,
  "plc_sfk_dss" varchar,
  "plc_sfk_narr" varchar,
  "plc_sfk_country" varchar,
  "plc_sfk_ident_code" varchar,
  "id_fin_instr_desc" varchar,
  "id_fin_instr_cc" varchar,
  "id_fin_instr_isin" varchar,
  "post_qtty_type_code" varchar,
  "post_qtty_qtty" varchar,
  "psta_curr_code" varchar,
  "psta_amount" varchar,
  "ocmt_curr_code" varchar,
  "ocmt_amount" varchar,
  "trn_det_narr_l1" varchar,
  "trn_det_narr_l2" varchar,
  "trn_det_narr_l3" varchar,
  "trn_det_narr_l4" varchar,
  "trn_det_narr_l5" varchar,
  "trn_det_narr_l6" varchar,
  "trn_det_narr_l7" varchar,
  "trn_det_narr_l8" varchar,
  "trn_det_narr_l9" varchar,
  "trn_det_narr_l10" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_537_c2_trndet_seq";

-- ardz_swift_537_c2_date_time_ad
CREATE TABLE IF NOT EXISTS fioowner."swift_537_c2_date_time" (
  "ID_swift_537_header" bigint,
  "ID_row_trndet" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "date_dat" varchar,
  "date_time" varchar,
  "date_code" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_537_c2_date_time_seq";

-- ardz_swift_537_c2_indicator_ad
CREATE TABLE IF NOT EXISTS fioowner."swift_537_c2_indicator" (
  "ID_swift_537_header" bigint,
  "ID_row_trndet" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "indicator" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_537_c2_indicator_seq";

-- ardz_swift_537_c2a_sp_add
CREATE TABLE IF NOT EXISTS fioowner."swift_537_c2a_sp" (
  "ID_row_trndet" bigint,
  "ID_swift_537_header" bigint,
  "party_option" varchar,
  "party_qualifier" varchar,
  "party_country_code" varchar,
  "party_ident_code" varchar,
  "party_name_address" varchar,
  "party_dss" varchar,
  "party_prop_code" varchar,
  "sfk_account_option" varchar,
  "sfk_account_nr" varchar,
  "sfk_account_dss" varchar,
  "sfk_account_type_code" varchar,
  "proc_ref" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_537_c2a_sp_seq";

-- ardz_swift_537_c3_status_add
CREATE TABLE IF NOT EXISTS fioowner."swift_537_c3_status" (
  "ID_swift_537_header" bigint,
  "status_code" varchar,
  "status_qualifier" varchar,
  "status_dss" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_537_c3_status_seq";

-- ardz_swift_537_c3a_reason_add
CREATE TABLE IF NOT EXISTS fioowner."swift_537_c3a_reason" (
  "ID_row_status" bigint,
  "ID_swift_537_header" bigint,
  "reason_code" varchar,
  "reason_qualifier" varchar,
  "reason_dss" varchar,
  "reason_narr_code" varchar,
  "reason_narr_ref" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_537_c3a_reason_seq";

-- ardz_swift_537_d_add_info_add
CREATE TABLE IF NOT EXISTS fioowner."swift_537_d" (
  "ID_swift_537_header" bigint,
  "meor_ident_code" varchar,
  "meor_name" varchar,
  "meor_dss" varchar,
  "meor_prop_code" varchar,
  "mere_ident_code" varchar,
  "mere_name" varchar,
  "mere_dss" varchar,
  "mere_prop_code" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_537_d_seq";

-- ardz_swift_537_done
CREATE TABLE IF NOT EXISTS fioowner."swift_537" (
  "ID_swift_537_header" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_537_seq";

-- ardz_swift_950_header_add
CREATE TABLE IF NOT EXISTS fioowner."swift_950_header" (
  "ID_swift_950_header" bigint,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "trn_ref_nr" varchar,
  "acc_ident" varchar,
  "acc_ident_curr" varchar,
  "stat_nr" varchar,
  "seq_nr" varchar,
  "op_bal_option" varchar,
  "op_bal_type" varchar,
  "op_bal_date" varchar,
  "op_bal_curr_code" varchar,
  "op_bal_amo" varchar,
  "cl_bal_book_option" varchar,
  "cl_bal_book_type" varchar,
  "cl_bal_book_date" varchar,
  "cl_bal_book_curr_code" varchar,
  "cl_bal_book_amo" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_950_header_seq";

-- ardz_swift_950_ms_sl_add
CREATE TABLE IF NOT EXISTS fioowner."swift_950_ms_sl" (
  "ID_row_ms_sl" bigint,
  "ID_swift_950_header" bigint,
  "USR_kdo" varchar,
  "DAT_kdy" date,
  "value_date" varchar,
  "entry_date" varchar,
  "bal_type" varchar,
  "amount" varchar,
  "subfield_6" varchar,
  "subfield_7" varchar,
  "subfield_8" varchar,
  "subfield_9" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_950_ms_sl_seq";

-- ardz_swift_950_cb_add
CREATE TABLE IF NOT EXISTS fioowner."swift_950_cb" (
  "ID_swift_950_header" bigint,
  "cl_bal_avail_type" varchar,
  "cl_bal_avail_date" varchar,
  "cl_bal_avail_curr_code" varchar,
  "cl_bal_avail_amo" varchar,
  "cl_bal_book_option" varchar,
  "cl_bal_book_type" varchar,
  "cl_bal_book_date" varchar,
  "cl_bal_book_curr_code" varchar,
  "cl_bal_book_amo" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_950_cb_seq";

-- ardz_swift_950_done
CREATE TABLE IF NOT EXISTS fioowner."swift_950" (
  "ID_swift_950_header" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_950_seq";

-- ardz_nbs_davka_show
CREATE TABLE IF NOT EXISTS fioowner."nbs_davka" (
  "data" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."nbs_davka_seq";
-- each line belongs to a batch; the batch shown is the last one (the highest number)
ALTER TABLE fioowner."nbs_davka" ADD COLUMN IF NOT EXISTS "UID_nbs_davka" bigint, ADD COLUMN IF NOT EXISTS "ID_radek" bigserial;
CREATE OR REPLACE FUNCTION fioowner.ardz_nbs_davka_show("seskey" anycompatible DEFAULT NULL)
RETURNS TABLE ("data" varchar)
LANGUAGE sql AS $$
  SELECT t."data" FROM fioowner."nbs_davka" t
   WHERE t."UID_nbs_davka" = (SELECT max(d."UID_nbs_davka") FROM fioowner."nbs_davka" d) ORDER BY t."ID_radek";
$$;

-- ardz_nbs_davka_show_nr
CREATE TABLE IF NOT EXISTS fioowner."nbs_davka_show_nr" (
  "UID_nbs_davka" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."nbs_davka_show_nr_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_nbs_davka_show_nr("seskey" anycompatible DEFAULT NULL)
RETURNS TABLE ("UID_nbs_davka" bigint)
LANGUAGE sql AS $$
  SELECT max(t."UID_nbs_davka") FROM fioowner."nbs_davka" t;
$$;

-- the table of aron_scp_scp_exp_hlavicka (in another file)
CREATE TABLE IF NOT EXISTS fioowner."scp_scp_exp_hlavicka" (
  "ID_scp_scp_export_davka" bigint,
  "pocet" integer,
  "file_name" varchar,
  "file_ext" integer,
  "PEN_scp_scp_profil" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."scp_scp_exp_hlavicka_seq";

-- the table of aron_scp_scp_exp_potvrzeni (in another file)
CREATE TABLE IF NOT EXISTS fioowner."scp_scp_exp_potvrzeni" (
  "ID_scp_scp_export_davka" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."scp_scp_exp_potvrzeni_seq";

-- the table of aron_scp_scp_exp_zruseni (in another file)
CREATE TABLE IF NOT EXISTS fioowner."scp_scp_exp_zruseni" (
  "ID_scp_scp_export_davka" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."scp_scp_exp_zruseni_seq";

-- the table of aron_scp_scp_exp_radky (in another file)
CREATE TABLE IF NOT EXISTS fioowner."scp_scp_exp_radky" (
  "scp_data1" varchar,
  "scp_data2" varchar,
  "scp_data3" varchar,
  "scp_data4" varchar,
  "ID_scp_scp_export_davka" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."scp_scp_exp_radky_seq";

-- aron_rms_vyuctovani_add
CREATE TABLE IF NOT EXISTS fioowner."rms_vyuctovani" (
  "ciocli" varchar,
  "rc_klienta" varchar,
  "ico_klienta" varchar,
  "datum_podani" varchar,
  "cas_podani" varchar,
  "typ_pokynu" varchar,
  "ine" varchar,
  "isin" varchar,
  "poks" integer,
  "lmce" float8,
  "vnn" varchar,
  "ppn" varchar,
  "stopce" float8,
  "rgcipn" varchar,
  "vaks" integer,
  "poksrz" integer,
  "trcerz" float8,
  "doc" varchar,
  "toc" varchar,
  "ppoc" float8,
  "tprc" varchar,
  "nvrt" varchar,
  "geop" varchar,
  "zvalidovan" varchar,
  "uzid" varchar,
  "pcv" float8,
  "kinvestice" varchar,
  "vyporadani" varchar,
  "exnohd" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."rms_vyuctovani_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_rms_vyuctovani_add("seskey" anycompatible DEFAULT NULL, "ciocli" varchar DEFAULT NULL, "rc_klienta" varchar DEFAULT NULL, "ico_klienta" varchar DEFAULT NULL, "datum_podani" varchar DEFAULT NULL, "cas_podani" varchar DEFAULT NULL, "typ_pokynu" varchar DEFAULT NULL, "ine" varchar DEFAULT NULL, "isin" varchar DEFAULT NULL, "poks" numeric DEFAULT NULL, "lmce" float8 DEFAULT NULL, "vnn" varchar DEFAULT NULL, "ppn" varchar DEFAULT NULL, "stopce" float8 DEFAULT NULL, "rgcipn" varchar DEFAULT NULL, "vaks" numeric DEFAULT NULL, "poksrz" numeric DEFAULT NULL, "trcerz" float8 DEFAULT NULL, "doc" varchar DEFAULT NULL, "toc" varchar DEFAULT NULL, "ppoc" float8 DEFAULT NULL, "tprc" varchar DEFAULT NULL, "nvrt" varchar DEFAULT NULL, "geop" varchar DEFAULT NULL, "zvalidovan" varchar DEFAULT NULL, "uzid" varchar DEFAULT NULL, "pcv" float8 DEFAULT NULL, "kinvestice" varchar DEFAULT NULL, "vyporadani" varchar DEFAULT NULL, "exnohd" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."rms_vyuctovani" AS t ("ciocli", "rc_klienta", "ico_klienta", "datum_podani", "cas_podani", "typ_pokynu", "ine", "isin", "poks", "lmce", "vnn", "ppn", "stopce", "rgcipn", "vaks", "poksrz", "trcerz", "doc", "toc", "ppoc", "tprc", "nvrt", "geop", "zvalidovan", "uzid", "pcv", "kinvestice", "vyporadani", "exnohd") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26, $27, $28, $29, $30);
$$;

-- aron_rms_vyuct_svyt_add
CREATE TABLE IF NOT EXISTS fioowner."rms_vyuct_svyt" (
  "ciocli" varchar,
  "rc_klienta" varchar,
  "ico_klienta" varchar,
  "datum_podani" varchar,
  "cas_podani" varchar,
  "typ_pokynu" varchar,
  "ine" varchar,
  "isin" varchar,
  "poks" integer,
  "lmce" float8,
  "vnn" varchar,
  "ppn" varchar,
  "stopce" float8,
  "rgcipn" varchar,
  "vaks" integer,
  "poksrz" integer,
  "trcerz" float8,
  "doc" varchar,
  "toc" varchar,
  "ppoc" float8,
  "tprc" varchar,
  "nvrt" varchar,
  "geop" varchar,
  "zvalidovan" varchar,
  "uzid" varchar,
  "pcv" float8,
  "kinvestice" varchar,
  "vyporadani" varchar,
  "exnohd" integer,
  "datum2" varchar,
  "penks" float8,
  "penuhiv1" float8,
  "penuhiv2" float8
);
CREATE SEQUENCE IF NOT EXISTS fioowner."rms_vyuct_svyt_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_rms_vyuct_svyt_add("seskey" anycompatible DEFAULT NULL, "ciocli" varchar DEFAULT NULL, "rc_klienta" varchar DEFAULT NULL, "ico_klienta" varchar DEFAULT NULL, "datum_podani" varchar DEFAULT NULL, "cas_podani" varchar DEFAULT NULL, "typ_pokynu" varchar DEFAULT NULL, "ine" varchar DEFAULT NULL, "isin" varchar DEFAULT NULL, "poks" numeric DEFAULT NULL, "lmce" float8 DEFAULT NULL, "vnn" varchar DEFAULT NULL, "ppn" varchar DEFAULT NULL, "stopce" float8 DEFAULT NULL, "rgcipn" varchar DEFAULT NULL, "vaks" numeric DEFAULT NULL, "poksrz" numeric DEFAULT NULL, "trcerz" float8 DEFAULT NULL, "doc" varchar DEFAULT NULL, "toc" varchar DEFAULT NULL, "ppoc" float8 DEFAULT NULL, "tprc" varchar DEFAULT NULL, "nvrt" varchar DEFAULT NULL, "geop" varchar DEFAULT NULL, "zvalidovan" varchar DEFAULT NULL, "uzid" varchar DEFAULT NULL, "pcv" float8 DEFAULT NULL, "kinvestice" varchar DEFAULT NULL, "vyporadani" varchar DEFAULT NULL, "exnohd" numeric DEFAULT NULL, "datum2" varchar DEFAULT NULL, "penks" float8 DEFAULT NULL, "penuhiv1" float8 DEFAULT NULL, "penuhiv2" float8 DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."rms_vyuct_svyt" AS t ("ciocli", "rc_klienta", "ico_klienta", "datum_podani", "cas_podani", "typ_pokynu", "ine", "isin", "poks", "lmce", "vnn", "ppn", "stopce", "rgcipn", "vaks", "poksrz", "trcerz", "doc", "toc", "ppoc", "tprc", "nvrt", "geop", "zvalidovan", "uzid", "pcv", "kinvestice", "vyporadani", "exnohd", "datum2", "penks", "penuhiv1", "penuhiv2") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26, $27, $28, $29, $30, $31, $32, $33, $34);
$$;

-- ardz_csob_karta_obnova_begin, ardz_csob_karta_obnova_radek, ardz_csob_karta_obnova_end
CREATE TABLE IF NOT EXISTS fioowner."csob_karta_obnova" (
  "platnost" varchar,
  "kod" varchar,
  "karta" varchar,
  "drzitel" varchar,
  "typ" varchar,
  "stav" varchar,
  "obnova" varchar,
  "soubor" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."csob_karta_obnova_seq";
-- ImportCCardRecovery: begin starts the import of the renewals of a month (yyyymm) for the login and
-- drops that month's earlier rows, each line is stored under the month, end closes the import.
ALTER TABLE fioowner."csob_karta_obnova" ADD COLUMN IF NOT EXISTS "mesic" varchar;
CREATE TABLE IF NOT EXISTS fioowner."csob_karta_obnova_import" (
  "login" varchar PRIMARY KEY,
  "mesic" varchar NOT NULL
);
CREATE OR REPLACE FUNCTION fioowner.ardz_csob_karta_obnova_begin("seskey" anycompatible DEFAULT NULL, "platnost" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner."csob_karta_obnova" WHERE "mesic" = $2;
  INSERT INTO fioowner."csob_karta_obnova_import" ("login", "mesic") VALUES (session_user, $2)
  ON CONFLICT ("login") DO UPDATE SET "mesic" = excluded."mesic";
$$;
CREATE OR REPLACE FUNCTION fioowner.ardz_csob_karta_obnova_radek("seskey" anycompatible DEFAULT NULL, "kod" varchar DEFAULT NULL, "karta" varchar DEFAULT NULL, "platnost" varchar DEFAULT NULL, "drzitel" varchar DEFAULT NULL, "typ" varchar DEFAULT NULL, "stav" varchar DEFAULT NULL, "obnova" varchar DEFAULT NULL, "soubor" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."csob_karta_obnova" AS t ("kod", "karta", "platnost", "drzitel", "typ", "stav", "obnova", "soubor", "mesic")
  SELECT $2, $3, $4, $5, $6, $7, $8, $9, i."mesic" FROM fioowner."csob_karta_obnova_import" i WHERE i."login" = session_user;
$$;
CREATE OR REPLACE FUNCTION fioowner.ardz_csob_karta_obnova_end("seskey" anycompatible DEFAULT NULL, "platnost" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner."csob_karta_obnova_import" WHERE "login" = session_user AND "mesic" = $2;
$$;

-- aron_cekia_hlidace_add
CREATE TABLE IF NOT EXISTS fioowner."cekia_hlidace" (
  "DAT_aktualizovano" date,
  "data_pack" varchar,
  "info" varchar,
  "typ_subjektu" varchar,
  "jmeno" varchar,
  "identifikace" varchar,
  "historie" varchar,
  "DAT_pocatecni" date,
  "DAT_koncove" date,
  "soud" varchar,
  "spisova_znacka" varchar,
  "url_zdroje" varchar,
  "stav" varchar,
  "exekutor" varchar,
  "AMO_exekuce" float8,
  "DAT_navrzeno" date,
  "DAT_konec_lhuty" date,
  "DAT_zac_rozh_obd" date,
  "DAT_konec_rozh_obd" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cekia_hlidace_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_cekia_hlidace_add("seskey" anycompatible DEFAULT NULL, "dat_aktualizovano" timestamp DEFAULT NULL, "data_pack" varchar DEFAULT NULL, "info" varchar DEFAULT NULL, "typ_subjektu" varchar DEFAULT NULL, "jmeno" varchar DEFAULT NULL, "identifikace" varchar DEFAULT NULL, "historie" varchar DEFAULT NULL, "dat_pocatecni" timestamp DEFAULT NULL, "dat_koncove" timestamp DEFAULT NULL, "soud" varchar DEFAULT NULL, "spisova_znacka" varchar DEFAULT NULL, "url_zdroje" varchar DEFAULT NULL, "stav" varchar DEFAULT NULL, "exekutor" varchar DEFAULT NULL, "amo_exekuce" float8 DEFAULT NULL, "dat_navrzeno" timestamp DEFAULT NULL, "dat_konec_lhuty" timestamp DEFAULT NULL, "dat_zac_rozh_obd" timestamp DEFAULT NULL, "dat_konec_rozh_obd" timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."cekia_hlidace" AS t ("DAT_aktualizovano", "data_pack", "info", "typ_subjektu", "jmeno", "identifikace", "historie", "DAT_pocatecni", "DAT_koncove", "soud", "spisova_znacka", "url_zdroje", "stav", "exekutor", "AMO_exekuce", "DAT_navrzeno", "DAT_konec_lhuty", "DAT_zac_rozh_obd", "DAT_konec_rozh_obd") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20);
$$;

-- aron_cus_bnk_vypis_start
CREATE TABLE IF NOT EXISTS fioowner."cus_bnk_vypis" (
  "ID_bnk_vypis" bigint,
  "ID_bnk_ucet" bigint,
  "rok" integer,
  "cislo" integer,
  "DAT_datum" date,
  "AMO_zustatek" float8,
  "DAT_datum_prev" date,
  "AMO_zustatek_prev" float8,
  "AMO_kredit" float8,
  "AMO_debet" float8
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cus_bnk_vypis_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_cus_bnk_vypis_start("seskey" anycompatible DEFAULT NULL, "id_bnk_ucet" numeric DEFAULT NULL, "rok" numeric DEFAULT NULL, "cislo" numeric DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL, "amo_zustatek" float8 DEFAULT NULL, "dat_datum_prev" timestamp DEFAULT NULL, "amo_zustatek_prev" float8 DEFAULT NULL, "amo_kredit" float8 DEFAULT NULL, "amo_debet" float8 DEFAULT NULL)
RETURNS SETOF fioowner."cus_bnk_vypis"
LANGUAGE sql AS $$
  INSERT INTO fioowner."cus_bnk_vypis" AS t ("ID_bnk_ucet", "rok", "cislo", "DAT_datum", "AMO_zustatek", "DAT_datum_prev", "AMO_zustatek_prev", "AMO_kredit", "AMO_debet", "ID_bnk_vypis") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, nextval('fioowner."cus_bnk_vypis_seq"')) RETURNING t.*;
$$;

-- aron_hsbc_report_start, aron_hsbc_report_end, aron_hsbc_report_radek
CREATE TABLE IF NOT EXISTS fioowner."hsbc" (
  "ID_hsbc_report" bigint,
  "S255_header" varchar,
  "S255_footer" varchar,
  "A" varchar,
  "B" varchar,
  "C" varchar,
  "D" varchar,
  "E" varchar,
  "F" varchar,
  "G" varchar,
  "H" varchar,
  "I" varchar,
  "J" varchar,
  "K" varchar,
  "L" varchar,
  "M" varchar,
  "N" varchar,
  "O" varchar,
  "P" varchar,
  "Q" varchar,
  "R" varchar,
  "S" varchar,
  "T" varchar,
  "U" varchar,
  "V" varchar,
  "W" varchar,
  "X" varchar,
  "Y" varchar,
  "Z" varchar,
  "AA" varchar,
  "AB" varchar,
  "AC" varchar,
  "AD" varchar,
  "AE" varchar,
  "AF" varchar,
  "AG" varchar,
  "AH" varchar,
  "AI" varchar,
  "AJ" varchar,
  "AK" varchar,
  "AL" varchar,
  "AM" varchar,
  "AN" varchar,
  "AO" varchar,
  "AP" varchar,
  "AQ" varchar,
  "AR" varchar,
  "AS" varchar,
  "AT" varchar,
  "AU" varchar,
  "AV" varchar,
  "AW" varchar,
  "AX" varchar,
  "AY" varchar,
  "AZ" varchar,
  "BA" varchar,
  "BB" varchar,
  "BC" varchar,
  "BD" varchar,
  "BE" varchar,
  "BF" varchar,
  "BG" varchar,
  "BH" varchar,
  "BI" varchar,
  "BJ" varchar,
  "BK" varchar,
  "BL" varchar,
  "BM" varchar,
  "BN" varchar,
  "BO" varchar,
  "BP" varchar,
  "BQ" varchar,
  "BR" varchar,
  "BS" varchar,
  "BT" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."hsbc_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_hsbc_report_start("seskey" anycompatible DEFAULT NULL, "s255_header" varchar DEFAULT NULL)
RETURNS SETOF fioowner."hsbc"
LANGUAGE sql AS $$
  -- No row when the header was imported before: ImportHsbc then leaves the file.
  INSERT INTO fioowner."hsbc" AS t ("S255_header", "ID_hsbc_report")
  SELECT $2, nextval('fioowner."hsbc_seq"') WHERE NOT EXISTS (SELECT 1 FROM fioowner."hsbc" h WHERE h."S255_header" = $2)
  RETURNING t.*;
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_hsbc_report_end("seskey" anycompatible DEFAULT NULL, "id_hsbc_report" numeric DEFAULT NULL, "s255_footer" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."hsbc" t SET "S255_footer" = coalesce($3, t."S255_footer") WHERE t."ID_hsbc_report" = $2 RETURNING t.*)
  INSERT INTO fioowner."hsbc" ("ID_hsbc_report", "S255_footer") SELECT $2, $3 WHERE NOT EXISTS (SELECT 1 FROM u);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_hsbc_report_radek("seskey" anycompatible DEFAULT NULL, "id_hsbc_report" numeric DEFAULT NULL, "a" varchar DEFAULT NULL, "b" varchar DEFAULT NULL, "c" varchar DEFAULT NULL, "d" varchar DEFAULT NULL, "e" varchar DEFAULT NULL, "f" varchar DEFAULT NULL, "g" varchar DEFAULT NULL, "h" varchar DEFAULT NULL, "i" varchar DEFAULT NULL, "j" varchar DEFAULT NULL, "k" varchar DEFAULT NULL, "l" varchar DEFAULT NULL, "m" varchar DEFAULT NULL, "n" varchar DEFAULT NULL, "o" varchar DEFAULT NULL, "p" varchar DEFAULT NULL, "q" varchar DEFAULT NULL, "r" varchar DEFAULT NULL, "s" varchar DEFAULT NULL, "t" varchar DEFAULT NULL, "u" varchar DEFAULT NULL, "v" varchar DEFAULT NULL, "w" varchar DEFAULT NULL, "x" varchar DEFAULT NULL, "y" varchar DEFAULT NULL, "z" varchar DEFAULT NULL, "aa" varchar DEFAULT NULL, "ab" varchar DEFAULT NULL, "ac" varchar DEFAULT NULL, "ad" varchar DEFAULT NULL, "ae" varchar DEFAULT NULL, "af" varchar DEFAULT NULL, "ag" varchar DEFAULT NULL, "ah" varchar DEFAULT NULL, "ai" varchar DEFAULT NULL, "aj" varchar DEFAULT NULL, "ak" varchar DEFAULT NULL, "al" varchar DEFAULT NULL, "am" varchar DEFAULT NULL, "an" varchar DEFAULT NULL, "ao" varchar DEFAULT NULL, "ap" varchar DEFAULT NULL, "aq" varchar DEFAULT NULL, "ar" varchar DEFAULT NULL, "as" varchar DEFAULT NULL, "at" varchar DEFAULT NULL, "au" varchar DEFAULT NULL, "av" varchar DEFAULT NULL, "aw" varchar DEFAULT NULL, "ax" varchar DEFAULT NULL, "ay" varchar DEFAULT NULL, "az" varchar DEFAULT NULL, "ba" varchar DEFAULT NULL, "bb" varchar DEFAULT NULL, "bc" varchar DEFAULT NULL, "bd" varchar DEFAULT NULL, "be" varchar DEFAULT NULL, "bf" varchar DEFAULT NULL, "bg" varchar DEFAULT NULL, "bh" varchar DEFAULT NULL, "bi" varchar DEFAULT NULL, "bj" varchar DEFAULT NULL, "bk" varchar DEFAULT NULL, "bl" varchar DEFAULT NULL, "bm" varchar DEFAULT NULL, "bn" varchar DEFAULT NULL, "bo" varchar DEFAULT NULL, "bp" varchar DEFAULT NULL, "bq" varchar DEFAULT NULL, "br" varchar DEFAULT NULL, "bs" varchar DEFAULT NULL, "bt" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."hsbc" AS t ("ID_hsbc_report", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "AA", "AB", "AC", "AD", "AE", "AF", "AG", "AH", "AI", "AJ", "AK", "AL", "AM", "AN", "AO", "AP", "AQ", "AR", "AS", "AT", "AU", "AV", "AW", "AX", "AY", "AZ", "BA", "BB", "BC", "BD", "BE", "BF", "BG", "BH", "BI", "BJ", "BK", "BL", "BM", "BN", "BO", "BP", "BQ", "BR", "BS", "BT") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26, $27, $28, $29, $30, $31, $32, $33, $34, $35, $36, $37, $38, $39, $40, $41, $42, $43, $44, $45, $46, $47, $48, $49, $50, $51, $52, $53, $54, $55, $56, $57, $58, $59, $60, $61, $62, $63, $64, $65, $66, $67, $68, $69, $70, $71, $72, $73, $74);
$$;

-- aron_hsbc_multiweb_add
CREATE TABLE IF NOT EXISTS fioowner."hsbc_multiweb" (
  "a20" varchar,
  "a25" varchar,
  "a60F" varchar,
  "a62F" varchar,
  "a64F" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."hsbc_multiweb_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_hsbc_multiweb_add("seskey" anycompatible DEFAULT NULL, "a20" varchar DEFAULT NULL, "a25" varchar DEFAULT NULL, "a60f" varchar DEFAULT NULL, "a62f" varchar DEFAULT NULL, "a64f" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."hsbc_multiweb" AS t ("a20", "a25", "a60F", "a62F", "a64F") VALUES ($2, $3, $4, $5, $6);
$$;

-- the table of aron_rms_import_blok_clear, aron_rms_import_blok_zpracuj (in another file)
CREATE TABLE IF NOT EXISTS fioowner."rms_import_blok" (
  "pripona" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."rms_import_blok_seq";

-- the table of aron_rms_import_blok_nacti (in another file)
CREATE TABLE IF NOT EXISTS fioowner."rms_import_blok_nacti" (
  "vstup" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."rms_import_blok_nacti_seq";

-- aron__add_cen_zdroj_scp_i48
CREATE TABLE IF NOT EXISTS fioowner."cen_zdroj_scp_i48" (
  "DAT_verze" date,
  "PEN_stav" integer,
  "isin" varchar,
  "nazev" varchar,
  "bic" varchar,
  "ico_emitenta" varchar,
  "stav_emise_STEM" varchar,
  "forma_FMCP" varchar,
  "druh_DRCP" varchar,
  "zapisy_PVEM_EM" varchar,
  "mena_DRME" varchar,
  "AMO_nominal" float8,
  "PCS_registrovany_pocet" float8,
  "PCS_pripsany_pocet" float8,
  "predchozi_stav_emise_STEM" varchar,
  "DAT_stav_H_zacatek" date,
  "DAT_stav_H_konec" date,
  "predchozi_isin" varchar,
  "kod_zpoplatneni_prevodu_TPSB" varchar,
  "AMO_kurz_zpoplatneni" float8,
  "priznak_reg_emise" varchar,
  "AMO_max_objem_emise" float8,
  "vynos_dluhopisu" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cen_zdroj_scp_i48_seq";
CREATE OR REPLACE FUNCTION fioowner.aron__add_cen_zdroj_scp_i48("seskey" anycompatible DEFAULT NULL, "dat_verze" timestamp DEFAULT NULL, "pen_stav" numeric DEFAULT NULL, "isin" varchar DEFAULT NULL, "nazev" varchar DEFAULT NULL, "bic" varchar DEFAULT NULL, "ico_emitenta" varchar DEFAULT NULL, "stav_emise_stem" varchar DEFAULT NULL, "forma_fmcp" varchar DEFAULT NULL, "druh_drcp" varchar DEFAULT NULL, "zapisy_pvem_em" varchar DEFAULT NULL, "mena_drme" varchar DEFAULT NULL, "amo_nominal" float8 DEFAULT NULL, "pcs_registrovany_pocet" float8 DEFAULT NULL, "pcs_pripsany_pocet" float8 DEFAULT NULL, "predchozi_stav_emise_stem" varchar DEFAULT NULL, "dat_stav_h_zacatek" timestamp DEFAULT NULL, "dat_stav_h_konec" timestamp DEFAULT NULL, "predchozi_isin" varchar DEFAULT NULL, "kod_zpoplatneni_prevodu_tpsb" varchar DEFAULT NULL, "amo_kurz_zpoplatneni" float8 DEFAULT NULL, "priznak_reg_emise" varchar DEFAULT NULL, "amo_max_objem_emise" float8 DEFAULT NULL, "vynos_dluhopisu" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."cen_zdroj_scp_i48" AS t ("DAT_verze", "PEN_stav", "isin", "nazev", "bic", "ico_emitenta", "stav_emise_STEM", "forma_FMCP", "druh_DRCP", "zapisy_PVEM_EM", "mena_DRME", "AMO_nominal", "PCS_registrovany_pocet", "PCS_pripsany_pocet", "predchozi_stav_emise_STEM", "DAT_stav_H_zacatek", "DAT_stav_H_konec", "predchozi_isin", "kod_zpoplatneni_prevodu_TPSB", "AMO_kurz_zpoplatneni", "priznak_reg_emise", "AMO_max_objem_emise", "vynos_dluhopisu") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24);
$$;

-- aron_cus_scp_i48_prelij: after ImportI48 has sent the rows of the I48 file (state 0), they are
-- poured over into the list of issues, one row for an ISIN (the newest version), and marked done (1).
CREATE TABLE IF NOT EXISTS fioowner."scp_i48" (LIKE fioowner."cen_zdroj_scp_i48");
CREATE OR REPLACE FUNCTION fioowner.aron_cus_scp_i48_prelij("seskey" anycompatible DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner."scp_i48" s
   WHERE s."isin" IN (SELECT z."isin" FROM fioowner."cen_zdroj_scp_i48" z WHERE z."PEN_stav" = 0);
  INSERT INTO fioowner."scp_i48"
  SELECT DISTINCT ON (z."isin") z.* FROM fioowner."cen_zdroj_scp_i48" z
   WHERE z."PEN_stav" = 0 ORDER BY z."isin", z."DAT_verze" DESC;
  UPDATE fioowner."cen_zdroj_scp_i48" SET "PEN_stav" = 1 WHERE "PEN_stav" = 0;
  UPDATE fioowner."scp_i48" SET "PEN_stav" = 1 WHERE "PEN_stav" = 0;
$$;

-- aron_add_nts_cash_trans
CREATE TABLE IF NOT EXISTS fioowner."nts_cash_trans" (
  "acc_number" varchar,
  "acc_type" varchar,
  "DAT_entry" date,
  "entry_type" varchar,
  "AMO_amount" float8,
  "check_number" float8,
  "description" varchar,
  "currency" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."nts_cash_trans_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_add_nts_cash_trans("seskey" anycompatible DEFAULT NULL, "acc_number" varchar DEFAULT NULL, "acc_type" varchar DEFAULT NULL, "dat_entry" timestamp DEFAULT NULL, "entry_type" varchar DEFAULT NULL, "amo_amount" float8 DEFAULT NULL, "check_number" float8 DEFAULT NULL, "description" varchar DEFAULT NULL, "currency" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."nts_cash_trans" AS t ("acc_number", "acc_type", "DAT_entry", "entry_type", "AMO_amount", "check_number", "description", "currency") VALUES ($2, $3, $4, $5, $6, $7, $8, $9);
$$;

-- aron_add_nts_positions
CREATE TABLE IF NOT EXISTS fioowner."nts_positions" (
  "acc_number" varchar,
  "acc_type" varchar,
  "DAT_process" date,
  "symbol" varchar,
  "cusip" varchar,
  "qty" float8,
  "currency" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."nts_positions_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_add_nts_positions("seskey" anycompatible DEFAULT NULL, "acc_number" varchar DEFAULT NULL, "acc_type" varchar DEFAULT NULL, "dat_process" timestamp DEFAULT NULL, "symbol" varchar DEFAULT NULL, "cusip" varchar DEFAULT NULL, "qty" float8 DEFAULT NULL, "currency" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."nts_positions" AS t ("acc_number", "acc_type", "DAT_process", "symbol", "cusip", "qty", "currency") VALUES ($2, $3, $4, $5, $6, $7, $8);
$$;

-- aron_add_nts_trade
CREATE TABLE IF NOT EXISTS fioowner."nts_trade" (
  "acc_number" varchar,
  "acc_type" varchar,
  "office_code" varchar,
  "registred_rep" varchar,
  "DAT_trade" date,
  "DAT_execution" timestamp,
  "DAT_settlement" date,
  "trade_number" varchar,
  "smer" integer,
  "symbol" varchar,
  "cusip" varchar,
  "qty" float8,
  "AMO_price" float8,
  "AMO_principal" float8,
  "AMO_commission" float8,
  "S255_other" varchar,
  "AMO_net" float8,
  "backside_broker" varchar,
  "DAT_entry" date,
  "DAT_processed" date,
  "currency" varchar,
  "original_trade_number" varchar,
  "trailer" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."nts_trade_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_add_nts_trade("seskey" anycompatible DEFAULT NULL, "acc_number" varchar DEFAULT NULL, "acc_type" varchar DEFAULT NULL, "office_code" varchar DEFAULT NULL, "registred_rep" varchar DEFAULT NULL, "dat_trade" timestamp DEFAULT NULL, "dat_execution" timestamp DEFAULT NULL, "dat_settlement" timestamp DEFAULT NULL, "trade_number" varchar DEFAULT NULL, "smer" numeric DEFAULT NULL, "symbol" varchar DEFAULT NULL, "cusip" varchar DEFAULT NULL, "qty" float8 DEFAULT NULL, "amo_price" float8 DEFAULT NULL, "amo_principal" float8 DEFAULT NULL, "amo_commission" float8 DEFAULT NULL, "s255_other" varchar DEFAULT NULL, "amo_net" float8 DEFAULT NULL, "backside_broker" varchar DEFAULT NULL, "dat_entry" timestamp DEFAULT NULL, "dat_processed" timestamp DEFAULT NULL, "currency" varchar DEFAULT NULL, "original_trade_number" varchar DEFAULT NULL, "trailer" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."nts_trade" AS t ("acc_number", "acc_type", "office_code", "registred_rep", "DAT_trade", "DAT_execution", "DAT_settlement", "trade_number", "smer", "symbol", "cusip", "qty", "AMO_price", "AMO_principal", "AMO_commission", "S255_other", "AMO_net", "backside_broker", "DAT_entry", "DAT_processed", "currency", "original_trade_number", "trailer") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24);
$$;

-- check_number
CREATE OR REPLACE FUNCTION fioowner.check_number()
RETURNS void
LANGUAGE sql AS $$
  SELECT;
$$;

-- aron_rms_kurz_listek_add
CREATE TABLE IF NOT EXISTS fioowner."rms_kurz_listek" (
  "b_isin" varchar,
  "b_S20_nazev" varchar,
  "b_bic" varchar,
  "b_DAT_datum" date,
  "b_AMO_dhcp" float8,
  "b_AMO_hhcp" float8,
  "b_AMO_open" float8,
  "b_AMO_close" float8,
  "b_AMO_min_kurz" float8,
  "b_AMO_max_kurz" float8,
  "b_PCS_pocet_min" numeric,
  "b_PCS_pocet_max" numeric,
  "b_PCS_objem_cp" numeric,
  "b_AMO_objem" float8,
  "b_AMO_prumer" float8,
  "b_PRO_zmena" float8,
  "b_AMO_min_close" float8,
  "b_AMO_max_close" float8,
  "b_AMO_nova_dpcp" float8,
  "b_AMO_nove_hpcp" float8,
  "b_AMO_nominal" float8,
  "b_S10_dopln_info1" varchar,
  "b_S10_dopln_info2" varchar,
  "b_S10_dopln_info3" varchar,
  "b_S3_odvetvi" varchar,
  "b_S1_info_emise" varchar,
  "b_AMO_objem_aukce" float8,
  "b_PCS_objem_aukce" numeric,
  "b_S1_pozastaveni" varchar,
  "b_INT_exponent" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."rms_kurz_listek_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_rms_kurz_listek_add("seskey" anycompatible DEFAULT NULL, "b_isin" varchar DEFAULT NULL, "b_s20_nazev" varchar DEFAULT NULL, "b_bic" varchar DEFAULT NULL, "b_dat_datum" timestamp DEFAULT NULL, "b_amo_dhcp" float8 DEFAULT NULL, "b_amo_hhcp" float8 DEFAULT NULL, "b_amo_open" float8 DEFAULT NULL, "b_amo_close" float8 DEFAULT NULL, "b_amo_min_kurz" float8 DEFAULT NULL, "b_amo_max_kurz" float8 DEFAULT NULL, "b_pcs_pocet_min" numeric DEFAULT NULL, "b_pcs_pocet_max" numeric DEFAULT NULL, "b_pcs_objem_cp" numeric DEFAULT NULL, "b_amo_objem" float8 DEFAULT NULL, "b_amo_prumer" float8 DEFAULT NULL, "b_pro_zmena" float8 DEFAULT NULL, "b_amo_min_close" float8 DEFAULT NULL, "b_amo_max_close" float8 DEFAULT NULL, "b_amo_nova_dpcp" float8 DEFAULT NULL, "b_amo_nove_hpcp" float8 DEFAULT NULL, "b_amo_nominal" float8 DEFAULT NULL, "b_s10_dopln_info1" varchar DEFAULT NULL, "b_s10_dopln_info2" varchar DEFAULT NULL, "b_s10_dopln_info3" varchar DEFAULT NULL, "b_s3_odvetvi" varchar DEFAULT NULL, "b_s1_info_emise" varchar DEFAULT NULL, "b_amo_objem_aukce" float8 DEFAULT NULL, "b_pcs_objem_aukce" numeric DEFAULT NULL, "b_s1_pozastaveni" varchar DEFAULT NULL, "b_int_exponent" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."rms_kurz_listek" AS t ("b_isin", "b_S20_nazev", "b_bic", "b_DAT_datum", "b_AMO_dhcp", "b_AMO_hhcp", "b_AMO_open", "b_AMO_close", "b_AMO_min_kurz", "b_AMO_max_kurz", "b_PCS_pocet_min", "b_PCS_pocet_max", "b_PCS_objem_cp", "b_AMO_objem", "b_AMO_prumer", "b_PRO_zmena", "b_AMO_min_close", "b_AMO_max_close", "b_AMO_nova_dpcp", "b_AMO_nove_hpcp", "b_AMO_nominal", "b_S10_dopln_info1", "b_S10_dopln_info2", "b_S10_dopln_info3", "b_S3_odvetvi", "b_S1_info_emise", "b_AMO_objem_aukce", "b_PCS_objem_aukce", "b_S1_pozastaveni", "b_INT_exponent") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26, $27, $28, $29, $30, $31);
$$;

-- aron_rms_index_add_radek
CREATE TABLE IF NOT EXISTS fioowner."rms_index" (
  "index_radek" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."rms_index_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_rms_index_add_radek("seskey" anycompatible DEFAULT NULL, "index_radek" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."rms_index" AS t ("index_radek") VALUES ($2);
$$;

-- aron_rms_kurz_listek_vt_add
CREATE TABLE IF NOT EXISTS fioowner."rms_kurz_listek_vt" (
  "isin" varchar,
  "nazev" varchar,
  "bic" varchar,
  "DAT_datum" date,
  "AMO_dhcp" float8,
  "AMO_hhcp" float8,
  "PCS_objem_cp" numeric,
  "AMO_objem" float8,
  "AMO_min_kurz" float8,
  "AMO_max_kurz" float8,
  "AMO_close" float8,
  "AMO_nova_dhcp" float8,
  "AMO_nova_hhcp" float8,
  "PCS_prime_objem_cp" numeric,
  "AMO_prime_objem" float8,
  "PCS_odkup_objem_cp" numeric,
  "AMO_odkup_objem" float8,
  "INT_exponent" integer,
  "S1_emise_info" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."rms_kurz_listek_vt_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_rms_kurz_listek_vt_add("seskey" anycompatible DEFAULT NULL, "isin" varchar DEFAULT NULL, "nazev" varchar DEFAULT NULL, "bic" varchar DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL, "amo_dhcp" float8 DEFAULT NULL, "amo_hhcp" float8 DEFAULT NULL, "pcs_objem_cp" numeric DEFAULT NULL, "amo_objem" float8 DEFAULT NULL, "amo_min_kurz" float8 DEFAULT NULL, "amo_max_kurz" float8 DEFAULT NULL, "amo_close" float8 DEFAULT NULL, "amo_nova_dhcp" float8 DEFAULT NULL, "amo_nova_hhcp" float8 DEFAULT NULL, "pcs_prime_objem_cp" numeric DEFAULT NULL, "amo_prime_objem" float8 DEFAULT NULL, "pcs_odkup_objem_cp" numeric DEFAULT NULL, "amo_odkup_objem" float8 DEFAULT NULL, "int_exponent" numeric DEFAULT NULL, "s1_emise_info" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."rms_kurz_listek_vt" AS t ("isin", "nazev", "bic", "DAT_datum", "AMO_dhcp", "AMO_hhcp", "PCS_objem_cp", "AMO_objem", "AMO_min_kurz", "AMO_max_kurz", "AMO_close", "AMO_nova_dhcp", "AMO_nova_hhcp", "PCS_prime_objem_cp", "AMO_prime_objem", "PCS_odkup_objem_cp", "AMO_odkup_objem", "INT_exponent", "S1_emise_info") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20);
$$;

-- aron_import_vypisy_rms
CREATE TABLE IF NOT EXISTS fioowner."import_vypisy_rms" (
  "radek" varchar,
  "s4441ova" varchar,
  "vstup" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."import_vypisy_rms_seq";
-- ImportRmsKU: stores the line; a returned row with radek set would mark it rejected.
CREATE OR REPLACE FUNCTION fioowner.aron_import_vypisy_rms("seskey" anycompatible DEFAULT NULL, "vstup" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."import_vypisy_rms" ("vstup") VALUES ($2);
$$;

-- aron_scp_scp_add_odpoved
CREATE TABLE IF NOT EXISTS fioowner."scp_scp_add_odpoved" (
  "cast1" varchar,
  "cast2" varchar,
  "cast3" varchar,
  "cast4" varchar,
  "cast5" varchar,
  "cast6" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."scp_scp_add_odpoved_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_scp_scp_add_odpoved("seskey" anycompatible DEFAULT NULL, "cast1" varchar DEFAULT NULL, "cast2" varchar DEFAULT NULL, "cast3" varchar DEFAULT NULL, "cast4" varchar DEFAULT NULL, "cast5" varchar DEFAULT NULL, "cast6" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."scp_scp_add_odpoved" AS t ("cast1", "cast2", "cast3", "cast4", "cast5", "cast6") VALUES ($2, $3, $4, $5, $6, $7);
$$;

-- aron_rms_ses_import_start, aron_rms_ses_import_radek, aron_rms_ses_import_konec
CREATE TABLE IF NOT EXISTS fioowner."rms_ses_import" (
  "ID_davka" bigint,
  "DAT_datum" date,
  "nazev_souboru" varchar,
  "ID_radek" bigint,
  "ICO_id_cislo" varchar,
  "se_ucet" bigint,
  "isin" varchar,
  "PEN_se_pytel" integer,
  "PCS_saldo" numeric,
  "DAT_saldo" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."rms_ses_import_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_rms_ses_import_start("seskey" anycompatible DEFAULT NULL, "dat_datum" timestamp DEFAULT NULL, "nazev_souboru" varchar DEFAULT NULL)
RETURNS SETOF fioowner."rms_ses_import"
LANGUAGE sql AS $$
  -- A file imported before gets a row with ID_davka null, which ImportSeSalda reports.
  WITH i AS (INSERT INTO fioowner."rms_ses_import" AS t ("DAT_datum", "nazev_souboru", "ID_davka")
             SELECT $2, $3, nextval('fioowner."rms_ses_import_seq"')
              WHERE NOT EXISTS (SELECT 1 FROM fioowner."rms_ses_import" s WHERE s."nazev_souboru" = $3)
             RETURNING t.*)
  SELECT * FROM i
  UNION ALL SELECT (NULL::fioowner."rms_ses_import").* WHERE NOT EXISTS (SELECT 1 FROM i);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_rms_ses_import_radek("seskey" anycompatible DEFAULT NULL, "id_davka" numeric DEFAULT NULL, "id_radek" numeric DEFAULT NULL, "ico_id_cislo" varchar DEFAULT NULL, "se_ucet" numeric DEFAULT NULL, "isin" varchar DEFAULT NULL, "pen_se_pytel" numeric DEFAULT NULL, "pcs_saldo" numeric DEFAULT NULL, "dat_saldo" timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."rms_ses_import" AS t ("ID_davka", "ID_radek", "ICO_id_cislo", "se_ucet", "isin", "PEN_se_pytel", "PCS_saldo", "DAT_saldo") VALUES ($2, $3, $4, $5, $6, $7, $8, $9);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_rms_ses_import_konec("seskey" anycompatible DEFAULT NULL, "id_davka" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."rms_ses_import" t SET "ID_davka" = t."ID_davka" WHERE t."ID_davka" = $2 RETURNING t.*)
  INSERT INTO fioowner."rms_ses_import" ("ID_davka") SELECT $2 WHERE NOT EXISTS (SELECT 1 FROM u);
$$;

-- aron_cus_bnk_polozka_add_079
CREATE TABLE IF NOT EXISTS fioowner."cus_bnk_polozka_add_079" (
  "ID_bnk_polozka" bigint,
  "pole_079" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cus_bnk_polozka_add_079_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_cus_bnk_polozka_add_079("seskey" anycompatible DEFAULT NULL, "id_bnk_polozka" numeric DEFAULT NULL, "pole_079" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."cus_bnk_polozka_add_079" AS t ("ID_bnk_polozka", "pole_079") VALUES ($2, $3);
$$;

-- ardz_czA_bnk_polozka
CREATE TABLE IF NOT EXISTS fioowner."cza_bnk_polozka" (
  "mena_kod" varchar,
  "ID_bnk_vypis" bigint,
  "DAT_valuta" date,
  "DAT_polozka" date,
  "txt" varchar,
  "s_symbol" varchar,
  "ID_bnk_polozka" bigint,
  "pole_079" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cza_bnk_polozka_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_czA_bnk_polozka("seskey" anycompatible DEFAULT NULL, "id_bnk_polozka" numeric DEFAULT NULL, "pole_079" varchar DEFAULT NULL)
RETURNS SETOF fioowner."cza_bnk_polozka"
LANGUAGE sql AS $$
  -- a 078/079 line of a DZ statement, attached to the item ardz_czN_bnk_polozka answered
  INSERT INTO fioowner."cza_bnk_polozka" AS t ("ID_bnk_polozka", "ID_bnk_vypis", "DAT_polozka", "DAT_valuta", "txt", "s_symbol", "pole_079")
  SELECT p."ID_bnk_polozka", p."ID_bnk_vypis", p."DAT_polozka", p."DAT_valuta", p."txt", p."s_symbol", $3
    FROM fioowner."czn_bnk_polozka" p
   WHERE p."ID_bnk_polozka" = $2
  RETURNING t.*;
$$;

-- ardz_swift_message_header_add, ardz_swift_message_header_done, aron_swift_message_header_add, aron_swift_message_header_done
CREATE TABLE IF NOT EXISTS fioowner."swift_message_header" (
  "bhb_block_id" varchar,
  "bhb_app_id" varchar,
  "bhb_service_id" varchar,
  "bhb_logical_terminal" varchar,
  "INT_bhb_session_nr" integer,
  "INT_bhb_seq_nr" integer,
  "ahb_block_id" varchar,
  "ahb_smer" varchar,
  "ahb_message_type" varchar,
  "ahb_sender_time" varchar,
  "ahb_mir" varchar,
  "ahb_reciever_time" varchar,
  "ahb_message_priority" varchar,
  "uhb_block_id" varchar,
  "uhb_opt_bank_prio_code" varchar,
  "uhb_y_cp_info" varchar,
  "uhb_mur" varchar,
  "uhb_addr_info" varchar,
  "uhb_validation_flg" varchar,
  "nazev_souboru" varchar,
  "ID_swift_message_header" bigint,
  "trl_block_id" varchar,
  "trl_mac" varchar,
  "trl_chk" varchar,
  "trl_pde" varchar,
  "trl_pdm" varchar,
  "trl_dlm" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_message_header_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_message_header_done("seskey" anycompatible DEFAULT NULL, "id_swift_message_header" numeric DEFAULT NULL, "trl_block_id" varchar DEFAULT NULL, "trl_mac" varchar DEFAULT NULL, "trl_chk" varchar DEFAULT NULL, "trl_pde" varchar DEFAULT NULL, "trl_pdm" varchar DEFAULT NULL, "trl_dlm" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."swift_message_header" t SET "trl_block_id" = coalesce($3, t."trl_block_id"), "trl_mac" = coalesce($4, t."trl_mac"), "trl_chk" = coalesce($5, t."trl_chk"), "trl_pde" = coalesce($6, t."trl_pde"), "trl_pdm" = coalesce($7, t."trl_pdm"), "trl_dlm" = coalesce($8, t."trl_dlm") WHERE t."ID_swift_message_header" = $2 RETURNING t.*)
  INSERT INTO fioowner."swift_message_header" ("ID_swift_message_header", "trl_block_id", "trl_mac", "trl_chk", "trl_pde", "trl_pdm", "trl_dlm") SELECT $2, $3, $4, $5, $6, $7, $8 WHERE NOT EXISTS (SELECT 1 FROM u);
$$;

-- aron_swift_msg_imp_log_add
CREATE TABLE IF NOT EXISTS fioowner."swift_msg_imp_log" (
  "nazev_souboru" varchar,
  "system_cil" varchar,
  "mir" varchar,
  "stav_importu" varchar,
  "popis_chyby" varchar,
  "mt_typ" varchar,
  "bic_receiver" varchar,
  "orig_msg" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."swift_msg_imp_log_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_swift_msg_imp_log_add("seskey" anycompatible DEFAULT NULL, "nazev_souboru" varchar DEFAULT NULL, "system_cil" varchar DEFAULT NULL, "mir" varchar DEFAULT NULL, "stav_importu" varchar DEFAULT NULL, "popis_chyby" varchar DEFAULT NULL, "mt_typ" varchar DEFAULT NULL, "bic_receiver" varchar DEFAULT NULL, "orig_msg" varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner."swift_msg_imp_log" AS t ("nazev_souboru", "system_cil", "mir", "stav_importu", "popis_chyby", "mt_typ", "bic_receiver", "orig_msg") VALUES ($2, $3, $4, $5, $6, $7, $8, $9);
$$;

-- the table of aron_inter_cis_os_kcp_nove (in another file)
CREATE TABLE IF NOT EXISTS fioowner."inter_cis_os_kcp_nove" (
  "jmeno" varchar,
  "ulice" varchar,
  "mesto" varchar,
  "psc" varchar,
  "stat" varchar,
  "osid" varchar,
  "DAT_od" date,
  "DAT_do" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."inter_cis_os_kcp_nove_seq";

-- the table of aron_inter_cis_os_kcp_vse (in another file)
CREATE TABLE IF NOT EXISTS fioowner."inter_cis_os_kcp_vse" (
  "jmeno" varchar,
  "ulice" varchar,
  "mesto" varchar,
  "psc" varchar,
  "stat" varchar,
  "osid" varchar,
  "DAT_datum" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."inter_cis_os_kcp_vse_seq";

-- ardz_cl_dane_sk_summary, ardz_cl_dane_sk_detail
CREATE TABLE IF NOT EXISTS fioowner."cl_dane_sk" (
  "AMO_kat1_dan_srazena" float8,
  "AMO_kat1_dan_odvedena" float8,
  "AMO_kat2_dan_srazena" float8,
  "AMO_kat2_dan_odvedena" float8,
  "AMO_kat3_dan_srazena" float8,
  "AMO_kat3_dan_odvedena" float8,
  "AMO_celkem_dan_srazena" float8,
  "AMO_celkem_dan_odvedena" float8,
  "ico" varchar,
  "prijmeni" varchar,
  "jmeno" varchar,
  "DAT_narozeni" date,
  "nazev" varchar,
  "ulice" varchar,
  "orientacni_cislo" varchar,
  "psc" varchar,
  "obec" varchar,
  "stat" varchar,
  "kod_statu" varchar,
  "DAT_uhrady" date,
  "AMO_suma_prijmu" float8,
  "AMO_sazba_dane" float8,
  "AMO_suma_dane" float8,
  "DAT_odvodu" date,
  "mesic" integer,
  "rok" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."cl_dane_sk_seq";
-- the rows of the month: the summary adds up the tax of the month's rows, the detail lists the
-- rows of the month paid on DAT_odvodu
CREATE OR REPLACE FUNCTION fioowner.ardz_cl_dane_sk_summary("seskey" anycompatible DEFAULT NULL, "mesic" numeric DEFAULT NULL, "rok" numeric DEFAULT NULL)
RETURNS TABLE ("AMO_kat1_dan_srazena" float8, "AMO_kat1_dan_odvedena" float8, "AMO_kat2_dan_srazena" float8, "AMO_kat2_dan_odvedena" float8, "AMO_kat3_dan_srazena" float8, "AMO_kat3_dan_odvedena" float8, "AMO_celkem_dan_srazena" float8, "AMO_celkem_dan_odvedena" float8)
LANGUAGE sql AS $$
  SELECT coalesce(sum(t."AMO_kat1_dan_srazena"), 0), coalesce(sum(t."AMO_kat1_dan_odvedena"), 0), coalesce(sum(t."AMO_kat2_dan_srazena"), 0), coalesce(sum(t."AMO_kat2_dan_odvedena"), 0),
         coalesce(sum(t."AMO_kat3_dan_srazena"), 0), coalesce(sum(t."AMO_kat3_dan_odvedena"), 0), coalesce(sum(t."AMO_celkem_dan_srazena"), 0), coalesce(sum(t."AMO_celkem_dan_odvedena"), 0)
    FROM fioowner."cl_dane_sk" t WHERE t."mesic" = $2 AND t."rok" = $3;
$$;
CREATE OR REPLACE FUNCTION fioowner.ardz_cl_dane_sk_detail("seskey" anycompatible DEFAULT NULL, "mesic" numeric DEFAULT NULL, "rok" numeric DEFAULT NULL, "dat_odvodu" timestamp DEFAULT NULL)
RETURNS SETOF fioowner."cl_dane_sk"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."cl_dane_sk" t WHERE t."mesic" = $2 AND t."rok" = $3 AND ($4 IS NULL OR t."DAT_odvodu" = $4::date)
   ORDER BY t."prijmeni", t."nazev";
$$;

-- aron_crs_export_header
CREATE TABLE IF NOT EXISTS fioowner."crs_export_header" (
  "SendingCompanyIN" varchar,
  "TransmittingCountry" varchar,
  "ReceivingCountry" varchar,
  "MessageType" varchar,
  "MessageRefID" varchar,
  "MessageTypeIndic" varchar,
  "ReportingPeriod" date,
  "Time_stamp" timestamp,
  "ReportingFI_resCountyCode" varchar,
  "ReportingFI_TIN" varchar,
  "ReportingFI_Organisation_Name" varchar,
  "ReportingFI_CountryCode" varchar,
  "ReportingFI_Street" varchar,
  "ReportingFI_PostCode" varchar,
  "ReportingFI_City" varchar,
  "ReportingFI_CountrySubenity" varchar,
  "DocTypeIndic" varchar,
  "ReportingFI_DocRefID" varchar,
  "CorrMessageRefID" varchar,
  "ReportingFI_TIN_issuedBy" varchar,
  "ReportingFI_DocTypeIndic" varchar,
  "ReportingFI_CorrMessageRefID" varchar,
  "ReportingFI_CorrDocRefID" varchar,
  "DIC" varchar,
  "stat" varchar,
  "obec_c" varchar,
  "HouseNum" varchar,
  "Street" varchar,
  "ID_report" bigint,
  "resCountryCode" varchar,
  "TIN" varchar,
  "FirstName" varchar,
  "LastName" varchar,
  "CountryCode" varchar,
  "PostCode" varchar,
  "City" varchar,
  "CountrySubentity" varchar,
  "BirthDate" date,
  "Organisation_Name" varchar,
  "AcctHolderType" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."crs_export_header_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_crs_export_header("seskey" anycompatible DEFAULT NULL, "id_report" numeric DEFAULT NULL)
RETURNS SETOF fioowner."crs_export_header"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."crs_export_header" t WHERE ($2 IS NULL OR t."ID_report" = $2);
$$;

-- aron_crs_export_ucet
CREATE TABLE IF NOT EXISTS fioowner."crs_export_ucet" (
  "DocTypeIndic" varchar,
  "DocRefID" varchar,
  "ID_konto" bigint,
  "ID_osoba" bigint,
  "AMO_zustatek" float8,
  "mena" varchar,
  "AMO_crs_501" float8,
  "AMO_crs_502" float8,
  "AMO_crs_503" float8,
  "AMO_crs_504" float8,
  "CorrMessageRefID" varchar,
  "CorrDocRefID" varchar,
  "ID_report_ucet" bigint,
  "ID_report" bigint,
  "resCountryCode" varchar,
  "TIN" varchar,
  "FirstName" varchar,
  "LastName" varchar,
  "CountryCode" varchar,
  "Street" varchar,
  "PostCode" varchar,
  "City" varchar,
  "CountrySubentity" varchar,
  "BirthDate" date,
  "Organisation_Name" varchar,
  "AcctHolderType" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."crs_export_ucet_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_crs_export_ucet("seskey" anycompatible DEFAULT NULL, "id_report" numeric DEFAULT NULL)
RETURNS SETOF fioowner."crs_export_ucet"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."crs_export_ucet" t WHERE ($2 IS NULL OR t."ID_report" = $2);
$$;

-- aron_crs_export_osoba
CREATE TABLE IF NOT EXISTS fioowner."crs_export_osoba" (
  "PEN_AccountHolder" integer,
  "AcctHolderType" varchar,
  "TIN" varchar,
  "TIN_issuedBy" varchar,
  "resCountryCode" varchar,
  "FirstName" varchar,
  "LastName" varchar,
  "BirthDate" date,
  "Organisation_Name" varchar,
  "CountryCode" varchar,
  "Street" varchar,
  "PostCode" varchar,
  "City" varchar,
  "CountrySubentity" varchar,
  "ID_report" bigint,
  "ID_report_osoba" bigint,
  "ID_osoba" bigint,
  "PEN_typ_osoby" integer
);
CREATE SEQUENCE IF NOT EXISTS fioowner."crs_export_osoba_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_crs_export_osoba("seskey" anycompatible DEFAULT NULL, "id_report" numeric DEFAULT NULL, "id_osoba" numeric DEFAULT NULL)
RETURNS TABLE ("PEN_AccountHolder" integer, "AcctHolderType" varchar, "TIN" varchar, "TIN_issuedBy" varchar, "resCountryCode" varchar, "FirstName" varchar, "LastName" varchar, "BirthDate" date, "Organisation_Name" varchar, "CountryCode" varchar, "Street" varchar, "PostCode" varchar, "City" varchar, "CountrySubentity" varchar, "ID_report" bigint, "ID_report_osoba" bigint, "ID_osoba" bigint, "PEN_typ_osoby" integer)
LANGUAGE sql AS $$
  SELECT t."PEN_AccountHolder", t."AcctHolderType", t."TIN", t."TIN_issuedBy", t."resCountryCode", t."FirstName", t."LastName", t."BirthDate", t."Organisation_Name", t."CountryCode", t."Street", t."PostCode", t."City", t."CountrySubentity", t."ID_report", t."ID_report_osoba", t."ID_osoba", coalesce(t."PEN_typ_osoby", o.pen_typ_osoby::integer) FROM fioowner."crs_export_osoba" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba" WHERE ($2 IS NULL OR t."ID_report" = $2) AND ($3 IS NULL OR t."ID_osoba" = $3);
$$;

-- aron_crs_export_os_vlastnik
CREATE TABLE IF NOT EXISTS fioowner."crs_export_os_vlastnik" (
  "TIN" varchar,
  "TIN_issuedBy" varchar,
  "resCountryCode" varchar,
  "FirstName" varchar,
  "LastName" varchar,
  "BirthDate" date,
  "Organisation_Name" varchar,
  "CountryCode" varchar,
  "Street" varchar,
  "PostCode" varchar,
  "City" varchar,
  "CountrySubentity" varchar,
  "ID_report" bigint,
  "ID_report_osoba_vlastnik" bigint,
  "ID_osoba_firma" bigint,
  "ID_osoba_vlastnik" bigint,
  "PEN_typ_osoby" integer,
  "AcctHolderType" varchar,
  "ID_osoba" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."crs_export_os_vlastnik_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_crs_export_os_vlastnik("seskey" anycompatible DEFAULT NULL, "id_report" numeric DEFAULT NULL, "id_osoba" numeric DEFAULT NULL)
RETURNS TABLE ("TIN" varchar, "TIN_issuedBy" varchar, "resCountryCode" varchar, "FirstName" varchar, "LastName" varchar, "BirthDate" date, "Organisation_Name" varchar, "CountryCode" varchar, "Street" varchar, "PostCode" varchar, "City" varchar, "CountrySubentity" varchar, "ID_report" bigint, "ID_report_osoba_vlastnik" bigint, "ID_osoba_firma" bigint, "ID_osoba_vlastnik" bigint, "PEN_typ_osoby" integer, "AcctHolderType" varchar)
LANGUAGE sql AS $$
  SELECT t."TIN", t."TIN_issuedBy", t."resCountryCode", t."FirstName", t."LastName", t."BirthDate", t."Organisation_Name", t."CountryCode", t."Street", t."PostCode", t."City", t."CountrySubentity", t."ID_report", t."ID_report_osoba_vlastnik", t."ID_osoba_firma", t."ID_osoba_vlastnik", coalesce(t."PEN_typ_osoby", o.pen_typ_osoby::integer), t."AcctHolderType" FROM fioowner."crs_export_os_vlastnik" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba" WHERE ($2 IS NULL OR t."ID_report" = $2) AND ($3 IS NULL OR t."ID_osoba" = $3);
$$;

-- aron_crs_export_ok, aron_crs_export_fail
CREATE TABLE IF NOT EXISTS fioowner."crs" (
  "ID_report" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."crs_seq";
-- the report's state after the export: OK (file written) or FAIL
ALTER TABLE fioowner."crs" ADD COLUMN IF NOT EXISTS "stav" varchar;
CREATE OR REPLACE FUNCTION fioowner.aron_crs_export_ok("seskey" anycompatible DEFAULT NULL, "id_report" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."crs" t SET "stav" = 'OK' WHERE t."ID_report" = $2 RETURNING t.*)
  INSERT INTO fioowner."crs" ("ID_report", "stav") SELECT $2, 'OK' WHERE NOT EXISTS (SELECT 1 FROM u);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_crs_export_fail("seskey" anycompatible DEFAULT NULL, "id_report" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."crs" t SET "stav" = 'FAIL' WHERE t."ID_report" = $2 RETURNING t.*)
  INSERT INTO fioowner."crs" ("ID_report", "stav") SELECT $2, 'FAIL' WHERE NOT EXISTS (SELECT 1 FROM u);
$$;

-- aron_fatca_export_header
CREATE TABLE IF NOT EXISTS fioowner."fatca_export_header" (
  "SendingCompanyIN" varchar,
  "TransmittingCountry" varchar,
  "ReceivingCountry" varchar,
  "MessageType" varchar,
  "MessageRefID" varchar,
  "ReportingPeriod" date,
  "Time_stamp" timestamp,
  "ReportingFI_resCountyCode" varchar,
  "ReportingFI_TIN" varchar,
  "ReportingFI_Organisation_Name" varchar,
  "ReportingFI_CountryCode" varchar,
  "ReportingFI_Street" varchar,
  "ReportingFI_PostCode" varchar,
  "ReportingFI_City" varchar,
  "ReportingFI_CountrySubenity" varchar,
  "FilerCategory" varchar,
  "ReportingFI_DocTypeIndic" varchar,
  "ReportingFI_DocRefID" varchar,
  "ReportingFI_CorrMessageRefID" varchar,
  "ReportingFI_CorrDocRefID" varchar,
  "CorrMessageRefID" varchar,
  "ReportingFI_TIN_issuedBy" varchar,
  "Street" varchar,
  "HouseNum" varchar,
  "DIC" varchar,
  "obec_c" integer,
  "stat" varchar,
  "ID_report" bigint,
  "resCountryCode" varchar,
  "TIN" varchar,
  "FirstName" varchar,
  "LastName" varchar,
  "CountryCode" varchar,
  "PostCode" varchar,
  "City" varchar,
  "CountrySubentity" varchar,
  "BirthDate" date,
  "Organisation_Name" varchar,
  "AcctHolderType" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."fatca_export_header_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_fatca_export_header("seskey" anycompatible DEFAULT NULL, "id_report" numeric DEFAULT NULL)
RETURNS SETOF fioowner."fatca_export_header"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."fatca_export_header" t WHERE ($2 IS NULL OR t."ID_report" = $2);
$$;

-- aron_fatca_export_ucet
CREATE TABLE IF NOT EXISTS fioowner."fatca_export_ucet" (
  "DocTypeIndic" varchar,
  "DocRefID" varchar,
  "CorrMessageRefID" varchar,
  "CorrDocRefID" varchar,
  "ID_konto" bigint,
  "ID_osoba" bigint,
  "AMO_zustatek" float8,
  "mena" varchar,
  "AMO_fatca_501" float8,
  "AMO_fatca_502" float8,
  "AMO_fatca_503" float8,
  "AMO_fatca_504" float8,
  "ID_report" bigint,
  "ID_report_ucet" bigint,
  "resCountryCode" varchar,
  "TIN" varchar,
  "FirstName" varchar,
  "LastName" varchar,
  "CountryCode" varchar,
  "Street" varchar,
  "PostCode" varchar,
  "City" varchar,
  "CountrySubentity" varchar,
  "BirthDate" date,
  "Organisation_Name" varchar,
  "AcctHolderType" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."fatca_export_ucet_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_fatca_export_ucet("seskey" anycompatible DEFAULT NULL, "id_report" numeric DEFAULT NULL)
RETURNS SETOF fioowner."fatca_export_ucet"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."fatca_export_ucet" t WHERE ($2 IS NULL OR t."ID_report" = $2);
$$;

-- aron_fatca_export_osoba
CREATE TABLE IF NOT EXISTS fioowner."fatca_export_osoba" (
  "PEN_typ_osoby" integer,
  "TIN" varchar,
  "TIN_issuedBy" varchar,
  "resCountryCode" varchar,
  "FirstName" varchar,
  "LastName" varchar,
  "BirthDate" date,
  "Organisation_Name" varchar,
  "CountryCode" varchar,
  "Street" varchar,
  "PostCode" varchar,
  "City" varchar,
  "CountrySubentity" varchar,
  "ID_report" bigint,
  "ID_report_osoba" bigint,
  "ID_osoba" bigint,
  "AcctHolderType" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."fatca_export_osoba_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_fatca_export_osoba("seskey" anycompatible DEFAULT NULL, "id_report" numeric DEFAULT NULL, "id_osoba" numeric DEFAULT NULL)
RETURNS TABLE ("PEN_typ_osoby" integer, "TIN" varchar, "TIN_issuedBy" varchar, "resCountryCode" varchar, "FirstName" varchar, "LastName" varchar, "BirthDate" date, "Organisation_Name" varchar, "CountryCode" varchar, "Street" varchar, "PostCode" varchar, "City" varchar, "CountrySubentity" varchar, "ID_report" bigint, "ID_report_osoba" bigint, "ID_osoba" bigint, "AcctHolderType" varchar)
LANGUAGE sql AS $$
  SELECT coalesce(t."PEN_typ_osoby", o.pen_typ_osoby::integer), t."TIN", t."TIN_issuedBy", t."resCountryCode", t."FirstName", t."LastName", t."BirthDate", t."Organisation_Name", t."CountryCode", t."Street", t."PostCode", t."City", t."CountrySubentity", t."ID_report", t."ID_report_osoba", t."ID_osoba", t."AcctHolderType" FROM fioowner."fatca_export_osoba" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba" WHERE ($2 IS NULL OR t."ID_report" = $2) AND ($3 IS NULL OR t."ID_osoba" = $3);
$$;

-- aron_fatca_export_os_vlastnik
CREATE TABLE IF NOT EXISTS fioowner."fatca_export_os_vlastnik" (
  "TIN" varchar,
  "TIN_issuedBy" varchar,
  "resCountryCode" varchar,
  "FirstName" varchar,
  "LastName" varchar,
  "BirthDate" date,
  "Organisation_Name" varchar,
  "CountryCode" varchar,
  "Street" varchar,
  "PostCode" varchar,
  "City" varchar,
  "CountrySubentity" varchar,
  "ID_report" bigint,
  "ID_report_osoba" bigint,
  "ID_osoba" bigint,
  "PEN_typ_osoby" integer,
  "AcctHolderType" varchar
);
CREATE SEQUENCE IF NOT EXISTS fioowner."fatca_export_os_vlastnik_seq";
CREATE OR REPLACE FUNCTION fioowner.aron_fatca_export_os_vlastnik("seskey" anycompatible DEFAULT NULL, "id_report" numeric DEFAULT NULL, "id_osoba" numeric DEFAULT NULL)
RETURNS TABLE ("TIN" varchar, "TIN_issuedBy" varchar, "resCountryCode" varchar, "FirstName" varchar, "LastName" varchar, "BirthDate" date, "Organisation_Name" varchar, "CountryCode" varchar, "Street" varchar, "PostCode" varchar, "City" varchar, "CountrySubentity" varchar, "ID_report" bigint, "ID_report_osoba" bigint, "ID_osoba" bigint, "PEN_typ_osoby" integer, "AcctHolderType" varchar)
LANGUAGE sql AS $$
  SELECT t."TIN", t."TIN_issuedBy", t."resCountryCode", t."FirstName", t."LastName", t."BirthDate", t."Organisation_Name", t."CountryCode", t."Street", t."PostCode", t."City", t."CountrySubentity", t."ID_report", t."ID_report_osoba", t."ID_osoba", coalesce(t."PEN_typ_osoby", o.pen_typ_osoby::integer), t."AcctHolderType" FROM fioowner."fatca_export_os_vlastnik" t LEFT JOIN fioowner.osoba o ON o.id_osoba = t."ID_osoba" WHERE ($2 IS NULL OR t."ID_report" = $2) AND ($3 IS NULL OR t."ID_osoba" = $3);
$$;

-- aron_fatca_export_ok, aron_fatca_export_fail
CREATE TABLE IF NOT EXISTS fioowner."fatca" (
  "ID_report" bigint
);
CREATE SEQUENCE IF NOT EXISTS fioowner."fatca_seq";
-- the report's state after the export: OK (file written) or FAIL
ALTER TABLE fioowner."fatca" ADD COLUMN IF NOT EXISTS "stav" varchar;
CREATE OR REPLACE FUNCTION fioowner.aron_fatca_export_ok("seskey" anycompatible DEFAULT NULL, "id_report" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."fatca" t SET "stav" = 'OK' WHERE t."ID_report" = $2 RETURNING t.*)
  INSERT INTO fioowner."fatca" ("ID_report", "stav") SELECT $2, 'OK' WHERE NOT EXISTS (SELECT 1 FROM u);
$$;
CREATE OR REPLACE FUNCTION fioowner.aron_fatca_export_fail("seskey" anycompatible DEFAULT NULL, "id_report" numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  WITH u AS (UPDATE fioowner."fatca" t SET "stav" = 'FAIL' WHERE t."ID_report" = $2 RETURNING t.*)
  INSERT INTO fioowner."fatca" ("ID_report", "stav") SELECT $2, 'FAIL' WHERE NOT EXISTS (SELECT 1 FROM u);
$$;

-- ardz_report_mc_safe_export
CREATE TABLE IF NOT EXISTS fioowner."mc_safe" (
  "radek" varchar,
  "ID_report_mc_safe" bigint,
  "DAT_report_mc_safe" date
);
CREATE SEQUENCE IF NOT EXISTS fioowner."mc_safe_seq";
CREATE OR REPLACE FUNCTION fioowner.ardz_report_mc_safe_export("seskey" anycompatible DEFAULT NULL, "id_report_mc_safe" numeric DEFAULT NULL, "dat_report_mc_safe" timestamp DEFAULT NULL)
RETURNS SETOF fioowner."mc_safe"
LANGUAGE sql AS $$
  SELECT t.* FROM fioowner."mc_safe" t WHERE ($2 IS NULL OR t."ID_report_mc_safe" = $2);
$$;

