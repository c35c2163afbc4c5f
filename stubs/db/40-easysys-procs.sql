-- Stand-in for the Easysys procedures (owner dbo) that its frames, dialogs and imports call
-- (com.tordara.forms.easysys, swing.easysys, util.imports.easysys, dbtools, util). Each is an SQL
-- function with the parameter names its callers send (@name, folded to lower case by PostgreSQL)
-- and the result columns its callers read (quoted, as the callers spell them), over plain tables
-- that keep the rows the procedures store. Procedures that serve one frame share its table.
-- The live overviews come in pairs: x_init marks the login's view of table x as empty,
-- x_refresh returns the rows changed since the login's last refresh (all rows after
-- x_init), each with the key "KLIC" the online table matches rows by.
-- The session is the database login: stored rows keep session_user in column es_login, and the
-- procedures of a login's own settings (favourite issues, data output choices, get_my_RN) see only
-- its rows.

CREATE SEQUENCE IF NOT EXISTS dbo.es_zmena_seq;
-- Numbers for the ID_ columns of stored rows (ID_ucastnik, ID_pokyn, ...).
CREATE SEQUENCE IF NOT EXISTS dbo.es_id_seq;

-- Every update stamps the row anew, so that the next refresh of a live overview returns it.
-- The trigger function lives outside dbo: 00-reset.sql drops every dbo function on each load.
CREATE SCHEMA IF NOT EXISTS es_stand_in;
GRANT USAGE ON SCHEMA es_stand_in TO PUBLIC;
CREATE OR REPLACE FUNCTION es_stand_in.zmena_stamp()
RETURNS trigger
LANGUAGE plpgsql AS $$
BEGIN
  NEW.zmena := nextval('dbo.es_zmena_seq');
  RETURN NEW;
END;
$$;

-- What each login has already been shown by a live overview (proc = table name, instance =
-- INT_cislo_instance of the detail frames), and the parameters of its x_init. Kept by login, not
-- by connection: Easysys spreads its procedures over several connections.
CREATE TABLE IF NOT EXISTS dbo.es_videno (
  login     varchar(30) NOT NULL,
  proc      varchar(100) NOT NULL,
  instance  bigint NOT NULL,
  zmena     bigint NOT NULL,
  PRIMARY KEY (login, proc, instance)
);

CREATE TABLE IF NOT EXISTS dbo.es_videno_param (
  login     varchar(30) NOT NULL,
  proc      varchar(100) NOT NULL,
  instance  bigint NOT NULL,
  nazev     varchar(100) NOT NULL,
  hodnota   varchar(1000),
  PRIMARY KEY (login, proc, instance, nazev)
);

-- Days of the Easysys calendars (PEN_typ: FDate.DAY_EASY_*) that differ from the plain rule
-- "Monday to Friday are working days": FLG_status 1 working, 0 not.
CREATE TABLE IF NOT EXISTS dbo.kalendar_den (
  DAT_datum   date NOT NULL,
  PEN_typ     integer NOT NULL,
  FLG_status  integer NOT NULL,
  PRIMARY KEY (DAT_datum, PEN_typ)
);

-- Whether the day is a working day of the calendar.
CREATE OR REPLACE FUNCTION dbo.es_pracovni_den(den date, typ integer)
RETURNS boolean
LANGUAGE sql STABLE AS $$
  SELECT coalesce((SELECT k.FLG_status = 1 FROM dbo.kalendar_den k WHERE k.DAT_datum = den AND k.PEN_typ = typ),
                  extract(isodow FROM den) < 6);
$$;

-- Generated from the callers (see the header of each group); do not edit by hand without care.
CREATE TABLE IF NOT EXISTS dbo."adm_stav_fronty" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
DROP TRIGGER IF EXISTS es_zmena ON dbo."adm_stav_fronty";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."adm_stav_fronty" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."view_banky" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."view_banky" ADD COLUMN IF NOT EXISTS "banka_kod" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."view_banky";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."view_banky" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."osoba" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "ICO_id_cislo" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "ID_osoba" bigint;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "RN_registrace" bigint;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "typ_registrace" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "uziv_ident" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "DAT_podani" timestamp DEFAULT localtimestamp;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "prijmeni" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "scp_ucet" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "scp_ucet_new" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "AMO_poplatek" numeric;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "nako" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "FLG_zpracovano" integer DEFAULT 0;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "nazev_osoby" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "osoba_typ" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "jmeno" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "titul" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "ulice" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "obec" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "DAT_vznik" timestamp;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "zakaznik_typ" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "se_ucet" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "PEN_osoba_typ" integer;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "ID_statni_prislusnost" bigint;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "ID_danova_prislusnost" bigint;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "ID_zeme" bigint;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "cislo_uctu" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "banka_kod" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "spec_symbol" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "tel_cislo" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "email" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "psc" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "vypis" integer;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "PEN_zakaznik_typ" integer;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "PEN_stav_registrace" integer;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "statni_prislusnost" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "danova_prislusnost" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "zeme_nazev" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "FLG_rizikova_osoba" integer;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "rizikova_osoba_pozn" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "scp_stav" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "se_stav" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "duvod_storna" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "divi_ucet" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "divi_ucet_kod" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "divi_ucet_v_symbol" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "FLG_fi" integer;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "PEN_podani" integer;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "doklad_cislo" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "PEN_doklad_typ" integer;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "nazev_zeme3" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "PEN_pohlavi" integer;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "DAT_doklad_platnost_do" timestamp;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "druhy_doklad" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "nazev_zeme" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "ID_dv_akt_stav_reg" bigint;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "ID_pobocka" bigint;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "INT_zmena" integer;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "ID_doklad_zeme" bigint;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "ID_doklad1" bigint;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "INT_doklad_cast1" integer;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "ID_doklad2" bigint;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "INT_doklad_cast2" integer;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "ID_doklad3" bigint;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "INT_doklad_cast3" integer;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "PEN_registrace_typ" integer;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "poplatek" numeric;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "stav" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "verze" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "speckod" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "reg_misto" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "podani" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "doklad_typ" varchar;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "znak_s" integer;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "znak_r" integer;
ALTER TABLE dbo."osoba" ADD COLUMN IF NOT EXISTS "pohlavi" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."osoba";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."osoba" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."ucastnik" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "RN_registrace" bigint;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "RN_konto_klient" bigint;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "PEN_ucastnik_typ" integer;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "scp7" integer;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "bic" varchar;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "FLG_sml_obch_hlasit" integer;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "MIFID_ID" varchar;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "MIFID_ID_typ" varchar;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "cdcp_kod" integer;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "ID_ucastnik_opravneni" bigint;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "ID_ucastnik_ip" bigint;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "login" varchar;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "FLG_aktivni" integer DEFAULT 1;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "AMO_koef_aukce" numeric;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "AMO_koef_eclick" numeric;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "nazev_osoby" varchar;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "typ" varchar;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "z" varchar;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "x" varchar;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "ip" varchar;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "o" varchar;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "lu" varchar;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "k" varchar;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "l" varchar;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "opravneni" varchar;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "DAT_platny_od" timestamp;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "DAT_platny_do" timestamp;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "ip_address" varchar;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "DAT_vlozeno" timestamp;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "start_password" varchar;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "status_popis" varchar;
ALTER TABLE dbo."ucastnik" ADD COLUMN IF NOT EXISTS "DAT_lockdate" timestamp;
DROP TRIGGER IF EXISTS es_zmena ON dbo."ucastnik";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."ucastnik" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."blacklist_blokace" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."blacklist_blokace" ADD COLUMN IF NOT EXISTS "RN_registrace" bigint;
ALTER TABLE dbo."blacklist_blokace" ADD COLUMN IF NOT EXISTS "nazev_osoby" varchar;
ALTER TABLE dbo."blacklist_blokace" ADD COLUMN IF NOT EXISTS "ICO_id_cislo" varchar;
ALTER TABLE dbo."blacklist_blokace" ADD COLUMN IF NOT EXISTS "DAT_od" timestamp;
ALTER TABLE dbo."blacklist_blokace" ADD COLUMN IF NOT EXISTS "DAT_do" timestamp;
ALTER TABLE dbo."blacklist_blokace" ADD COLUMN IF NOT EXISTS "FLG_blok_vse" integer;
ALTER TABLE dbo."blacklist_blokace" ADD COLUMN IF NOT EXISTS "AMO_blok" numeric;
ALTER TABLE dbo."blacklist_blokace" ADD COLUMN IF NOT EXISTS "z" varchar;
ALTER TABLE dbo."blacklist_blokace" ADD COLUMN IF NOT EXISTS "x" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."blacklist_blokace";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."blacklist_blokace" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."uf_cdcp_vypis_platby_predbezne" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "cisprik" varchar;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "porcis" bigint;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "pidodt" timestamp;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "pidbdt" timestamp;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "picdac" bigint;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "picleb" bigint;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "pitypl" bigint;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "pimtmd" numeric;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "pimtmk" numeric;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "pidevi" varchar;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "pinedt" timestamp;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "pidedt" timestamp;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "piccdt" timestamp;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "piorig" varchar;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "pivmaa" bigint;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "pinmlo" bigint;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "pinmmv" bigint;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "picval" varchar;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "pinuag" varchar;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "pirext" varchar;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "pirliv" bigint;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "picmnt" varchar;
ALTER TABLE dbo."uf_cdcp_vypis_platby_predbezne" ADD COLUMN IF NOT EXISTS "popis" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."uf_cdcp_vypis_platby_predbezne";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."uf_cdcp_vypis_platby_predbezne" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."limitar" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."limitar" ADD COLUMN IF NOT EXISTS "RN_registrace" bigint;
ALTER TABLE dbo."limitar" ADD COLUMN IF NOT EXISTS "nazev_osoby" varchar;
ALTER TABLE dbo."limitar" ADD COLUMN IF NOT EXISTS "konto_stav" numeric;
ALTER TABLE dbo."limitar" ADD COLUMN IF NOT EXISTS "limit_stav" numeric;
ALTER TABLE dbo."limitar" ADD COLUMN IF NOT EXISTS "nazev_uctu" varchar;
ALTER TABLE dbo."limitar" ADD COLUMN IF NOT EXISTS "cislo_uctu" varchar;
ALTER TABLE dbo."limitar" ADD COLUMN IF NOT EXISTS "banka_kod" varchar;
ALTER TABLE dbo."limitar" ADD COLUMN IF NOT EXISTS "spec_symbol" varchar;
ALTER TABLE dbo."limitar" ADD COLUMN IF NOT EXISTS "poznamka" varchar;
ALTER TABLE dbo."limitar" ADD COLUMN IF NOT EXISTS "DAT_nastaven" timestamp;
ALTER TABLE dbo."limitar" ADD COLUMN IF NOT EXISTS "l" varchar;
ALTER TABLE dbo."limitar" ADD COLUMN IF NOT EXISTS "h" varchar;
ALTER TABLE dbo."limitar" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."limitar" ADD COLUMN IF NOT EXISTS "AMO_limit" numeric;
ALTER TABLE dbo."limitar" ADD COLUMN IF NOT EXISTS "AMO_zmena" numeric;
ALTER TABLE dbo."limitar" ADD COLUMN IF NOT EXISTS "PEN_zmena_typ" integer;
ALTER TABLE dbo."limitar" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
ALTER TABLE dbo."limitar" ADD COLUMN IF NOT EXISTS "typ" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."limitar";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."limitar" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."exp_dv" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."exp_dv" ADD COLUMN IF NOT EXISTS "INT_typ_zaznamu" integer;
ALTER TABLE dbo."exp_dv" ADD COLUMN IF NOT EXISTS "FLG_aktivni" integer;
ALTER TABLE dbo."exp_dv" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."exp_dv" ADD COLUMN IF NOT EXISTS "z" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."exp_dv";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."exp_dv" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."krz_detail" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."krz_detail" ADD COLUMN IF NOT EXISTS "spid" varchar;
ALTER TABLE dbo."krz_detail" ADD COLUMN IF NOT EXISTS "DAT_datum_posl" timestamp;
ALTER TABLE dbo."krz_detail" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."krz_detail" ADD COLUMN IF NOT EXISTS "symbol" varchar;
ALTER TABLE dbo."krz_detail" ADD COLUMN IF NOT EXISTS "nazev_emise" varchar;
ALTER TABLE dbo."krz_detail" ADD COLUMN IF NOT EXISTS "PCS_lot" numeric;
ALTER TABLE dbo."krz_detail" ADD COLUMN IF NOT EXISTS "AMO_cena_posl" numeric;
ALTER TABLE dbo."krz_detail" ADD COLUMN IF NOT EXISTS "DAT_cas_posl" timestamp;
ALTER TABLE dbo."krz_detail" ADD COLUMN IF NOT EXISTS "PCS_objem" numeric;
ALTER TABLE dbo."krz_detail" ADD COLUMN IF NOT EXISTS "AMO_obrat" numeric;
DROP TRIGGER IF EXISTS es_zmena ON dbo."krz_detail";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."krz_detail" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."doklad" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "ID_doklad" bigint;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "ICO_zmocnenec" varchar;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "INT_doklad_cast" integer;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "PEN_doklad_druh" integer;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "doklad_druh" varchar;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "DAT_prevzeti" timestamp;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "FLG_platnost" integer;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "DAT_platnost_do" timestamp;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "urceni" varchar;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "poznamka" varchar;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "ICO_zmocnitel" varchar;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "jmeno_zmocnitel" varchar;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "prijmeni_zmocnitel" varchar;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "jmeno_zmocnenec" varchar;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "prijmeni_zmocnenec" varchar;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "ICO_dluznik" varchar;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "jmeno_dluznik" varchar;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "prijmeni_dluznik" varchar;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "ID_osoba_zmocnena" bigint;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "PEN_stav" integer;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "PEN_urceni" integer;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "ID_pobocka" bigint;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "z" varchar;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "s" varchar;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "USR_kdo" varchar;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "DAT_kdy" timestamp;
ALTER TABLE dbo."doklad" ADD COLUMN IF NOT EXISTS "ID_sluzba" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."doklad";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."doklad" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."krz_papiry" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "symbol" varchar;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "nazev_emise" varchar;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "PCS_lot" numeric;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "INT_exnohd" integer;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "AMO_dpcp" numeric;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "AMO_hpcp" numeric;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "PCS_k1_ks" numeric;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "AMO_k1_kc" numeric;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "AMO_p1_kc" numeric;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "PCS_p1_ks" numeric;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "FLG_ec_flag" integer;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "PCS_ec_lot" numeric;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "INT_ec_max_nasobek_lotu" integer;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "AMO_cena_posl" numeric;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "PCS_ks_posl" numeric;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "DAT_cas_posl" timestamp;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "AMO_min_cena" numeric;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "AMO_max_cena" numeric;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "AMO_prumer_cena" numeric;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "PCS_objem" numeric;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "AMO_obrat" numeric;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "AMO_krok" numeric;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "FLG_select" integer;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "spid" varchar;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "DAT_datum_posl" timestamp;
ALTER TABLE dbo."krz_papiry" ADD COLUMN IF NOT EXISTS "PEN_trh" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."krz_papiry";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."krz_papiry" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pkn_obchody_view" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pkn_obchody_view" ADD COLUMN IF NOT EXISTS "DAT_datum_sparovani" timestamp;
ALTER TABLE dbo."pkn_obchody_view" ADD COLUMN IF NOT EXISTS "symbol" varchar;
ALTER TABLE dbo."pkn_obchody_view" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."pkn_obchody_view" ADD COLUMN IF NOT EXISTS "PCS_objem_ks" numeric;
ALTER TABLE dbo."pkn_obchody_view" ADD COLUMN IF NOT EXISTS "AMO_objem_kc" numeric;
ALTER TABLE dbo."pkn_obchody_view" ADD COLUMN IF NOT EXISTS "AMO_cena" numeric;
ALTER TABLE dbo."pkn_obchody_view" ADD COLUMN IF NOT EXISTS "AMO_zmena_ceny" numeric;
ALTER TABLE dbo."pkn_obchody_view" ADD COLUMN IF NOT EXISTS "DAT_vyporadani" timestamp;
ALTER TABLE dbo."pkn_obchody_view" ADD COLUMN IF NOT EXISTS "FLG_priznak_algoritmu" integer;
ALTER TABLE dbo."pkn_obchody_view" ADD COLUMN IF NOT EXISTS "spid" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pkn_obchody_view";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pkn_obchody_view" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."ufi_proc_param_list" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."ufi_proc_param_list" ADD COLUMN IF NOT EXISTS "param_type" varchar;
ALTER TABLE dbo."ufi_proc_param_list" ADD COLUMN IF NOT EXISTS "param_name" varchar;
ALTER TABLE dbo."ufi_proc_param_list" ADD COLUMN IF NOT EXISTS "procname" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."ufi_proc_param_list";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."ufi_proc_param_list" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."dividendy" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "ID_dividendy" bigint;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "bic" varchar;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "DAT_rozhodne" timestamp;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "DAT_vyplata" timestamp;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "AMO_celkem" numeric;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "dividenda_mena" varchar;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "AMO_kurz" numeric;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "AMO_dividenda_hruba" numeric;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "AMO_dividenda_cista" numeric;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "PRO_dan" numeric;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "mnozstvi_cp" varchar;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "pocet_klientu" varchar;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "PEN_dividendy_stav" integer;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "prijmeni" varchar;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "jmeno" varchar;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "ICO_id_cislo" varchar;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "scp_ucet" varchar;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "rcobcp" varchar;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "PCS_mnozstvi" numeric;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "AMO_objem_mena" numeric;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "AMO_objem" numeric;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "z" varchar;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "x" varchar;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "r" varchar;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "ok" varchar;
ALTER TABLE dbo."dividendy" ADD COLUMN IF NOT EXISTS "RN_registrace" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."dividendy";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."dividendy" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."dividendy_klienti" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "ID_dividendy" bigint;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "bic" varchar;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "DAT_rozhodne" timestamp;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "DAT_vyplata" timestamp;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "AMO_celkem" numeric;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "dividenda_mena" varchar;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "AMO_kurz" numeric;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "AMO_dividenda_hruba" numeric;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "AMO_dividenda_cista" numeric;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "PRO_dan" numeric;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "mnozstvi_cp" varchar;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "pocet_klientu" varchar;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "PEN_dividendy_stav" integer;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "prijmeni" varchar;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "jmeno" varchar;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "ICO_id_cislo" varchar;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "scp_ucet" varchar;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "rcobcp" varchar;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "PCS_mnozstvi" numeric;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "AMO_objem_mena" numeric;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "AMO_objem" numeric;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "z" varchar;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "x" varchar;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "r" varchar;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "ok" varchar;
ALTER TABLE dbo."dividendy_klienti" ADD COLUMN IF NOT EXISTS "RN_registrace" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."dividendy_klienti";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."dividendy_klienti" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pkn_prime_proti_view" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pkn_prime_proti_view" ADD COLUMN IF NOT EXISTS "RN_registrace" varchar;
ALTER TABLE dbo."pkn_prime_proti_view" ADD COLUMN IF NOT EXISTS "symbol" varchar;
ALTER TABLE dbo."pkn_prime_proti_view" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."pkn_prime_proti_view" ADD COLUMN IF NOT EXISTS "RN_protistrana" varchar;
ALTER TABLE dbo."pkn_prime_proti_view" ADD COLUMN IF NOT EXISTS "RN_obstaravatel" varchar;
ALTER TABLE dbo."pkn_prime_proti_view" ADD COLUMN IF NOT EXISTS "DAT_cas" timestamp;
ALTER TABLE dbo."pkn_prime_proti_view" ADD COLUMN IF NOT EXISTS "AMO_cena" numeric;
ALTER TABLE dbo."pkn_prime_proti_view" ADD COLUMN IF NOT EXISTS "PCS_kusy" numeric;
ALTER TABLE dbo."pkn_prime_proti_view" ADD COLUMN IF NOT EXISTS "PCS_zvalidovano" numeric;
ALTER TABLE dbo."pkn_prime_proti_view" ADD COLUMN IF NOT EXISTS "DAT_obchod" timestamp;
ALTER TABLE dbo."pkn_prime_proti_view" ADD COLUMN IF NOT EXISTS "DAT_vyporadani" timestamp;
ALTER TABLE dbo."pkn_prime_proti_view" ADD COLUMN IF NOT EXISTS "FLG_bez_penez" integer;
ALTER TABLE dbo."pkn_prime_proti_view" ADD COLUMN IF NOT EXISTS "spid" varchar;
ALTER TABLE dbo."pkn_prime_proti_view" ADD COLUMN IF NOT EXISTS "stav_pokynu" varchar;
ALTER TABLE dbo."pkn_prime_proti_view" ADD COLUMN IF NOT EXISTS "PEN_stav_pokynu" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pkn_prime_proti_view";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pkn_prime_proti_view" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pokyn_scp" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "ciocli" varchar;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "uzid" varchar;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "RN_klient_nr" varchar;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "ICO_id_cislo" varchar;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "typ_prikazu" varchar;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "PCS_mnozstvi" numeric;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "DAT_kdy" timestamp DEFAULT localtimestamp;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "RN_partner_nr" varchar;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "INT_tprc" integer;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "nvrt" varchar;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "AMO_poplatek" numeric;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "ID_dv_akt_pokyn_scp" bigint;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "ID_event" bigint;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "ID_pokyn" bigint;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "USR_kdo" varchar;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "INT_format_verze" integer;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "ID_pobocka" bigint;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "DAT_vytvoreni_vety" timestamp;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "DAT_time_vytvoreni_vety" timestamp;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "trh" varchar;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "dodatek" varchar;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "INT_status_nabyvanych" integer;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "INT_prikaz_reprezentace" integer;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "PEN_status" integer;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "PEN_prval_ret" integer DEFAULT 140001;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "PEN_doklad_typ1" integer;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "cislo_dokladu1" varchar;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "PEN_zeme1" bigint;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "DAT_platnost_do1" timestamp;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "PEN_pohlavi1" integer;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "PEN_doklad_typ2" integer;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "cislo_dokladu2" varchar;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "PEN_zeme2" integer;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "DAT_platnost_do2" timestamp;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "PEN_pohlavi2" integer;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "ID_doklad1" bigint;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "INT_doklad_cast1" integer;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "ID_doklad2" bigint;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "INT_doklad_cast2" integer;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "ID_doklad3" bigint;
ALTER TABLE dbo."pokyn_scp" ADD COLUMN IF NOT EXISTS "INT_doklad_cast3" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pokyn_scp";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pokyn_scp" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."krz_stav_pn" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."krz_stav_pn" ADD COLUMN IF NOT EXISTS "PCS_vnn_koupe" varchar;
ALTER TABLE dbo."krz_stav_pn" ADD COLUMN IF NOT EXISTS "PCS_kusy_koupe" varchar;
ALTER TABLE dbo."krz_stav_pn" ADD COLUMN IF NOT EXISTS "AMO_cena" numeric;
ALTER TABLE dbo."krz_stav_pn" ADD COLUMN IF NOT EXISTS "PCS_kusy_prodej" varchar;
ALTER TABLE dbo."krz_stav_pn" ADD COLUMN IF NOT EXISTS "PCS_vnn_prodej" varchar;
ALTER TABLE dbo."krz_stav_pn" ADD COLUMN IF NOT EXISTS "FLG_mimo_pasmo" integer;
ALTER TABLE dbo."krz_stav_pn" ADD COLUMN IF NOT EXISTS "spid" varchar;
ALTER TABLE dbo."krz_stav_pn" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."krz_stav_pn" ADD COLUMN IF NOT EXISTS "smer" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."krz_stav_pn";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."krz_stav_pn" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."emise" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "bic" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "ID_emise" bigint;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "AMO_kurz" numeric;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "AMO_dpcp" numeric;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "AMO_hpcp" numeric;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "AMO_lot" numeric;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "AMO_ec_lot" numeric;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "DAT_platnost" timestamp;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "PEN_trh" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "PEN_emise_find_group" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "o" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "PEN_trh_stav" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "z" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "PEN_stop_duvod" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "DAT_zastaveno" timestamp;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "PEN_zas_termin_upresneni" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "DAT_obnoveno" timestamp;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "PEN_obn_termin_upresneni" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "poznamka" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "dpcp" numeric;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "hpcp" numeric;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "aktualni_kurz" numeric;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "DAT_zr" timestamp;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "DAT_start" timestamp;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "cfi_code" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "PEN_tpcp" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "PEN_drcp" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "PEN_fmcp" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "DAT_vd" timestamp;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "PCS_cp" numeric;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "nohd" numeric;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "exnohd" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "lot" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "mnmzcp" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "DAT_ukap" timestamp;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "PEN_status_em" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "PEN_stapozr" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "PEN_pvem" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "FLG_pa" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "FLG_prime" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "FLG_bezpre" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "PEN_info_em" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "FLG_vyjimka" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "FLG_svyt" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "vzortyp" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "skupinacp" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "DAT_poin" timestamp;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "DAT_zrpoin" timestamp;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "obchodni_jmeno" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "ICO_id_cislo" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "ulice" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "obec" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "psc" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "kod_zeme" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "PEN_odvetvi" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "PEN_likvid" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "vncp" numeric;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "vpvncp" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "DAT_spl" timestamp;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "FLG_standard" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "ec_lot" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "mxpona" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "DAT_od" timestamp;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "pcp_min" numeric;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "pcp_max" numeric;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "cena" numeric;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "rozpeti" numeric;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "objem" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "rozp_st" numeric;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "rozp_mst" numeric;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "zisk" numeric;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "dividenda" numeric;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "DAT_rozhodny" timestamp;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "DAT_vyplata" timestamp;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "FLG_zisk" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "FLG_dividenda" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "mena_kod" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "AMO_krok" numeric;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "DAT_zmena" timestamp;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "INT_zmena" integer;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "měna" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "status_em" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "stapozr" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "pvem" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "info_em" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "odvětví" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "x" varchar;
ALTER TABLE dbo."emise" ADD COLUMN IF NOT EXISTS "ID_emitent" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."emise";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."emise" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."zpr_zpravy_view" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."zpr_zpravy_view" ADD COLUMN IF NOT EXISTS "PEN_typ_zpravy" integer;
ALTER TABLE dbo."zpr_zpravy_view" ADD COLUMN IF NOT EXISTS "DAT_kdy" timestamp DEFAULT localtimestamp;
ALTER TABLE dbo."zpr_zpravy_view" ADD COLUMN IF NOT EXISTS "text_zpravy" varchar;
ALTER TABLE dbo."zpr_zpravy_view" ADD COLUMN IF NOT EXISTS "spid" varchar;
ALTER TABLE dbo."zpr_zpravy_view" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."zpr_zpravy_view";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."zpr_zpravy_view" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."get_my_RN" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."get_my_RN" ADD COLUMN IF NOT EXISTS "RN_registrace" bigint;
ALTER TABLE dbo."get_my_RN" ADD COLUMN IF NOT EXISTS "RN_tech_konto" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."get_my_RN";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."get_my_RN" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."ucastnik_limit_ucet" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."ucastnik_limit_ucet" ADD COLUMN IF NOT EXISTS "ID_ban_ucet" bigint;
ALTER TABLE dbo."ucastnik_limit_ucet" ADD COLUMN IF NOT EXISTS "RN_registrace" bigint;
ALTER TABLE dbo."ucastnik_limit_ucet" ADD COLUMN IF NOT EXISTS "nazev_uctu" varchar;
ALTER TABLE dbo."ucastnik_limit_ucet" ADD COLUMN IF NOT EXISTS "cislo_uctu" varchar;
ALTER TABLE dbo."ucastnik_limit_ucet" ADD COLUMN IF NOT EXISTS "spec_symbol" varchar;
ALTER TABLE dbo."ucastnik_limit_ucet" ADD COLUMN IF NOT EXISTS "poznamka" varchar;
ALTER TABLE dbo."ucastnik_limit_ucet" ADD COLUMN IF NOT EXISTS "banka_kod" varchar;
ALTER TABLE dbo."ucastnik_limit_ucet" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."ucastnik_limit_ucet";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."ucastnik_limit_ucet" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."ucastnik_opravneni" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "ID_ucastnik_opravneni" bigint;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "ID_ucastnik_ip" bigint;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "login" varchar;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "FLG_aktivni" integer;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "bic" varchar;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "RN_registrace" bigint;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "RN_konto_klient" bigint;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "scp7" integer;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "AMO_koef_aukce" numeric;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "AMO_koef_eclick" numeric;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "nazev_osoby" varchar;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "typ" varchar;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "FLG_sml_obch_hlasit" integer;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "MIFID_ID" varchar;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "MIFID_ID_typ" varchar;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "z" varchar;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "x" varchar;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "ip" varchar;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "o" varchar;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "lu" varchar;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "k" varchar;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "l" varchar;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "PEN_ucastnik_typ" integer;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "opravneni" varchar;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "DAT_platny_od" timestamp;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "DAT_platny_do" timestamp;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "ip_address" varchar;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "DAT_vlozeno" timestamp;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "start_password" varchar;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "status_popis" varchar;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "DAT_lockdate" timestamp;
ALTER TABLE dbo."ucastnik_opravneni" ADD COLUMN IF NOT EXISTS "PEN_opravneni" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."ucastnik_opravneni";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."ucastnik_opravneni" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."ucastnik_sleva_add" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."ucastnik_sleva_add" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."ucastnik_sleva_add" ADD COLUMN IF NOT EXISTS "DAT_platny_od" timestamp;
ALTER TABLE dbo."ucastnik_sleva_add" ADD COLUMN IF NOT EXISTS "AMO_koef_aukce" numeric;
ALTER TABLE dbo."ucastnik_sleva_add" ADD COLUMN IF NOT EXISTS "AMO_koef_eclick" numeric;
DROP TRIGGER IF EXISTS es_zmena ON dbo."ucastnik_sleva_add";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."ucastnik_sleva_add" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."ucastnik_ip" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "ID_ucastnik_ip" bigint;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "ip_address" varchar;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "ID_ucastnik_opravneni" bigint;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "login" varchar;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "FLG_aktivni" integer;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "bic" varchar;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "RN_registrace" bigint;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "RN_konto_klient" bigint;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "scp7" integer;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "AMO_koef_aukce" numeric;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "AMO_koef_eclick" numeric;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "nazev_osoby" varchar;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "typ" varchar;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "FLG_sml_obch_hlasit" integer;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "MIFID_ID" varchar;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "MIFID_ID_typ" varchar;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "z" varchar;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "x" varchar;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "ip" varchar;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "o" varchar;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "lu" varchar;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "k" varchar;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "l" varchar;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "PEN_ucastnik_typ" integer;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "opravneni" varchar;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "DAT_platny_od" timestamp;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "DAT_platny_do" timestamp;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "DAT_vlozeno" timestamp;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "start_password" varchar;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "status_popis" varchar;
ALTER TABLE dbo."ucastnik_ip" ADD COLUMN IF NOT EXISTS "DAT_lockdate" timestamp;
DROP TRIGGER IF EXISTS es_zmena ON dbo."ucastnik_ip";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."ucastnik_ip" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."ucastnik_uzivatel" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "ID_ucastnik_opravneni" bigint;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "ID_ucastnik_ip" bigint;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "login" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "FLG_aktivni" integer DEFAULT 1;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "bic" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "RN_registrace" bigint;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "RN_konto_klient" bigint;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "scp7" integer;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "AMO_koef_aukce" numeric;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "AMO_koef_eclick" numeric;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "nazev_osoby" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "typ" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "FLG_sml_obch_hlasit" integer;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "MIFID_ID" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "MIFID_ID_typ" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "z" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "x" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "ip" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "o" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "lu" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "k" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "l" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "PEN_ucastnik_typ" integer;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "opravneni" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "DAT_platny_od" timestamp;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "DAT_platny_do" timestamp;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "ip_address" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "DAT_vlozeno" timestamp;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "start_password" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "status_popis" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "DAT_lockdate" timestamp;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "suid" integer;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "fullname" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "stav" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "pwdate" timestamp;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "pwdays" integer;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "ID_pobocka" numeric;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "uzivatel_typ" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "ucastnik_typ" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "iplist" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "roles" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "name" varchar;
ALTER TABLE dbo."ucastnik_uzivatel" ADD COLUMN IF NOT EXISTS "full_name" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."ucastnik_uzivatel";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."ucastnik_uzivatel" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."krz_index_view" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."krz_index_view" ADD COLUMN IF NOT EXISTS "jmeno_indexu" varchar;
ALTER TABLE dbo."krz_index_view" ADD COLUMN IF NOT EXISTS "AMO_hodnota_indexu" numeric;
ALTER TABLE dbo."krz_index_view" ADD COLUMN IF NOT EXISTS "AMO_zmena_indexu" numeric;
ALTER TABLE dbo."krz_index_view" ADD COLUMN IF NOT EXISTS "DAT_cas_zmeny" timestamp;
ALTER TABLE dbo."krz_index_view" ADD COLUMN IF NOT EXISTS "spid" varchar;
ALTER TABLE dbo."krz_index_view" ADD COLUMN IF NOT EXISTS "PEN_index_type" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."krz_index_view";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."krz_index_view" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."tisk_sablona" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."tisk_sablona" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."tisk_sablona" ADD COLUMN IF NOT EXISTS "ID" bigint;
ALTER TABLE dbo."tisk_sablona" ADD COLUMN IF NOT EXISTS "DAT_verze" timestamp;
ALTER TABLE dbo."tisk_sablona" ADD COLUMN IF NOT EXISTS "USR_kdo" varchar;
ALTER TABLE dbo."tisk_sablona" ADD COLUMN IF NOT EXISTS "PEN_typ" integer;
ALTER TABLE dbo."tisk_sablona" ADD COLUMN IF NOT EXISTS "size" varchar;
ALTER TABLE dbo."tisk_sablona" ADD COLUMN IF NOT EXISTS "z" varchar;
ALTER TABLE dbo."tisk_sablona" ADD COLUMN IF NOT EXISTS "t" varchar;
ALTER TABLE dbo."tisk_sablona" ADD COLUMN IF NOT EXISTS "ID_data" bigint;
ALTER TABLE dbo."tisk_sablona" ADD COLUMN IF NOT EXISTS "data" varchar;
ALTER TABLE dbo."tisk_sablona" ADD COLUMN IF NOT EXISTS "data_bin" bytea;
DROP TRIGGER IF EXISTS es_zmena ON dbo."tisk_sablona";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."tisk_sablona" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."vys_soubor_radky" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."vys_soubor_radky" ADD COLUMN IF NOT EXISTS "soubor_radek" varchar;
ALTER TABLE dbo."vys_soubor_radky" ADD COLUMN IF NOT EXISTS "ID_vysledky_soubory" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."vys_soubor_radky";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."vys_soubor_radky" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."vys_soubory" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."vys_soubory" ADD COLUMN IF NOT EXISTS "ID_vysledky_soubory" bigint;
ALTER TABLE dbo."vys_soubory" ADD COLUMN IF NOT EXISTS "nazev_souboru" varchar;
ALTER TABLE dbo."vys_soubory" ADD COLUMN IF NOT EXISTS "PEN_typ_souboru" integer;
ALTER TABLE dbo."vys_soubory" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."vys_soubory" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
ALTER TABLE dbo."vys_soubory" ADD COLUMN IF NOT EXISTS "a" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."vys_soubory";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."vys_soubory" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pokyn" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "ciocli_verze" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "identifikace" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "symbol" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "DAT_cas_podani" timestamp DEFAULT localtimestamp;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PCS_pocet_kusu" numeric;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "AMO_limitni_cena" numeric;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PCS_va_ks" numeric;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PCS_va_ks_zb" numeric;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "DAT_cas_obchodu" timestamp;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PCS_po_ks_rz" numeric;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "AMO_tr_ce_rz" numeric;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "AMO_vynos_na_cp" numeric;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "AMO_poplatek" numeric;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "spid" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "ciocli" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "RN_rc_klienta" bigint;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "INT_limit_investic" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "RN_obchodnik" bigint;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "DAT_kdy" timestamp;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "ID_pokyn" bigint;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "smer" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "RN_reg_partner" bigint;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PCS_mnozstvi" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "AMO_cena_stop" numeric;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "DAT_zpetny_prevod" timestamp;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "prevod_objem" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "zpetny_prevod_objem" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "ID_emise" bigint;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "RN_registrace" bigint;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "ICO_id_cislo" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "uzid" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "AMO_cena_limit" numeric;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "RN_reg_obstaravatel_part" bigint;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "ciocli_rusene" bigint;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "typ_pokynu" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PEN_druh_pokynu" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "isin2" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "ucet_predcisli" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "cislo_uctu" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "kod_banky" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "spec_symbol" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "pole_dodatek" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "INT_validace_odklad" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "INT_vnn" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "INT_vypor_ucet_penize" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "ucinnost_popis" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "vyporadani_popis" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "status_nabyvanych_popis" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "bic" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "trh" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "AMO_objem" numeric;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "FLG_aktivni" integer;
-- An order entered is active: the client card (InstructionsView) lists active ones by default.
ALTER TABLE dbo."pokyn" ALTER COLUMN "FLG_aktivni" SET DEFAULT 1;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "status_popis" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "INT_ucinnost" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "RN_registrace_ucastnik" bigint;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PEN_status" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "ICO_id_cislo_ucastnik" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "nazev_osoby_ucastnik" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "tprc_popis" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "emise_bic" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "emise_nazev" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "trh_popis" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "S50_nazev_osoby" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "USR_kdo" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PCS_validovano" numeric;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PCS_uspokojeno" numeric;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PCS_vyporadano" numeric;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "AMO_konto_stav" numeric;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PEN_stav" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "INT_status_nabyvanych" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "status_nazev" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "ID_zprava" bigint;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PEN_platba_zp" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "ID_pobocka" bigint;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "DAT_vytvoreni_vety" timestamp;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "DAT_time_vytvoreni_vety" timestamp;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "platba_zp_nazev" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "platba_zp_popis" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "FLG_cena_limit" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "INT_evidence" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "INT_pokyn_reprezent" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "INT_vyporadani" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "INT_vypis_smerovani" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "INT_cen_disp_2" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "INT_zarazeni" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "INT_format_verze" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "uziv_ident_uctu" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PCS_zvalidovano_zbyva" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "ID_generace" bigint;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "DAT_verze" timestamp;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "AMO_uspokojeno" numeric;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "DAT_zalozeno" timestamp;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "nvrt" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "INT_tprc" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "TKOD" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PCS_zvalidovano" numeric;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "ICO_klienta" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "nazev_osoby" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "druh_pokynu_popis" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PCS_velikost" numeric;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "DAT_last_akce" timestamp;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PCS_uspokojeno_celkem" numeric;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PCS_uspokojeno_kusy" numeric;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "x" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PEN_prval_ret" integer DEFAULT 140001;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PEN_doklad_typ1" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "cislo_dokladu1" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PEN_zeme1" bigint;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "DAT_platnost_do1" timestamp;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PEN_pohlavi1" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PEN_doklad_typ2" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "cislo_dokladu2" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PEN_zeme2" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "DAT_platnost_do2" timestamp;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "PEN_pohlavi2" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "ID_doklad1" bigint;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "INT_doklad_cast1" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "ID_doklad2" bigint;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "INT_doklad_cast2" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "ID_doklad3" bigint;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "INT_doklad_cast3" integer;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "Klient_ID" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "Klient_ID_typ" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "InvDecMaker_ID" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "InvDecMaker_ID_typ" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "ExecTrader_ID" varchar;
ALTER TABLE dbo."pokyn" ADD COLUMN IF NOT EXISTS "ExecTrader_ID_typ" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pokyn";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pokyn" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."ufi_proc_list" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."ufi_proc_list" ADD COLUMN IF NOT EXISTS "name" varchar;
ALTER TABLE dbo."ufi_proc_list" ADD COLUMN IF NOT EXISTS "id" bigint;
ALTER TABLE dbo."ufi_proc_list" ADD COLUMN IF NOT EXISTS "comment" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."ufi_proc_list";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."ufi_proc_list" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."uf_cdcp_vypis_platby" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "cisprik" varchar;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "porcis" bigint;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "ppccdt" timestamp;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "ppcdac" bigint;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "ppcleb" bigint;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "pptypl" bigint;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "ppmtmd" numeric;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "ppmtmk" numeric;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "ppdevi" varchar;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "ppvary" varchar;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "ppkons" varchar;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "pporig" varchar;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "ppvmaa" varchar;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "ppnmlo" bigint;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "ppnmmv" bigint;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "ppcval" varchar;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "ppnuag" varchar;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "pprext" varchar;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "pprliv" bigint;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "ppcmmt" varchar;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "prpora" varchar;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."uf_cdcp_vypis_platby" ADD COLUMN IF NOT EXISTS "INT_platba_typ" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."uf_cdcp_vypis_platby";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."uf_cdcp_vypis_platby" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."gui_cdcp_platby_typy" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."gui_cdcp_platby_typy" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."gui_cdcp_platby_typy" ADD COLUMN IF NOT EXISTS "INT_typ_platby" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."gui_cdcp_platby_typy";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."gui_cdcp_platby_typy" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."em_user_emise" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."em_user_emise" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."em_user_emise" ADD COLUMN IF NOT EXISTS "Selected" varchar;
ALTER TABLE dbo."em_user_emise" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."em_user_emise" ADD COLUMN IF NOT EXISTS "z" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."em_user_emise";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."em_user_emise" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."em_user_emise_switch" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."em_user_emise_switch" ADD COLUMN IF NOT EXISTS "FLG_emise" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."em_user_emise_switch";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."em_user_emise_switch" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."riz_stop_aukce_automat_gui" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."riz_stop_aukce_automat_gui" ADD COLUMN IF NOT EXISTS "PEN_trh_stav" integer;
ALTER TABLE dbo."riz_stop_aukce_automat_gui" ADD COLUMN IF NOT EXISTS "ID_emise" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."riz_stop_aukce_automat_gui";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."riz_stop_aukce_automat_gui" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."riz_restart_aukce_automat_gui" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."riz_restart_aukce_automat_gui" ADD COLUMN IF NOT EXISTS "ID_emise" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."riz_restart_aukce_automat_gui";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."riz_restart_aukce_automat_gui" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."obsah_par_fronta_view" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."obsah_par_fronta_view" ADD COLUMN IF NOT EXISTS "ID_pokyn" bigint;
ALTER TABLE dbo."obsah_par_fronta_view" ADD COLUMN IF NOT EXISTS "PCS_parametr" numeric;
ALTER TABLE dbo."obsah_par_fronta_view" ADD COLUMN IF NOT EXISTS "DAT_kdy" timestamp;
ALTER TABLE dbo."obsah_par_fronta_view" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."obsah_par_fronta_view" ADD COLUMN IF NOT EXISTS "RN_registrace" bigint;
ALTER TABLE dbo."obsah_par_fronta_view" ADD COLUMN IF NOT EXISTS "PCS_mnozstvi" numeric;
ALTER TABLE dbo."obsah_par_fronta_view" ADD COLUMN IF NOT EXISTS "AMO_cena_limit" numeric;
ALTER TABLE dbo."obsah_par_fronta_view" ADD COLUMN IF NOT EXISTS "INT_vnn" integer;
ALTER TABLE dbo."obsah_par_fronta_view" ADD COLUMN IF NOT EXISTS "ID_par_automat_fronta" bigint;
ALTER TABLE dbo."obsah_par_fronta_view" ADD COLUMN IF NOT EXISTS "PEN_automat_akce" integer;
ALTER TABLE dbo."obsah_par_fronta_view" ADD COLUMN IF NOT EXISTS "ID_parametr" bigint;
ALTER TABLE dbo."obsah_par_fronta_view" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."obsah_par_fronta_view";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."obsah_par_fronta_view" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."obsah_kniha_objed_view" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."obsah_kniha_objed_view" ADD COLUMN IF NOT EXISTS "ID_pokyn" bigint;
ALTER TABLE dbo."obsah_kniha_objed_view" ADD COLUMN IF NOT EXISTS "RN_registrace" varchar;
ALTER TABLE dbo."obsah_kniha_objed_view" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."obsah_kniha_objed_view" ADD COLUMN IF NOT EXISTS "AMO_cena" numeric;
ALTER TABLE dbo."obsah_kniha_objed_view" ADD COLUMN IF NOT EXISTS "PCS_kusy" numeric;
ALTER TABLE dbo."obsah_kniha_objed_view" ADD COLUMN IF NOT EXISTS "INT_vnn" integer;
ALTER TABLE dbo."obsah_kniha_objed_view" ADD COLUMN IF NOT EXISTS "FLG_market" integer;
ALTER TABLE dbo."obsah_kniha_objed_view" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."obsah_kniha_objed_view";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."obsah_kniha_objed_view" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."adm_view_group_hier" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."adm_view_group_hier" ADD COLUMN IF NOT EXISTS "package" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."adm_view_group_hier";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."adm_view_group_hier" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."es_role" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."es_role" ADD COLUMN IF NOT EXISTS "proc" varchar;
ALTER TABLE dbo."es_role" ADD COLUMN IF NOT EXISTS "group" varchar;
ALTER TABLE dbo."es_role" ADD COLUMN IF NOT EXISTS "login_name" varchar;
ALTER TABLE dbo."es_role" ADD COLUMN IF NOT EXISTS "role_name" varchar;
ALTER TABLE dbo."es_role" ADD COLUMN IF NOT EXISTS "FLG_sebrat" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."es_role";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."es_role" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."poplach" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."poplach" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."poplach" ADD COLUMN IF NOT EXISTS "DAT_kdy" timestamp DEFAULT localtimestamp;
ALTER TABLE dbo."poplach" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."poplach" ADD COLUMN IF NOT EXISTS "text_zpravy" varchar;
ALTER TABLE dbo."poplach" ADD COLUMN IF NOT EXISTS "nazev_osoby" varchar;
ALTER TABLE dbo."poplach" ADD COLUMN IF NOT EXISTS "ID_dv_hist_zpravy" bigint;
ALTER TABLE dbo."poplach" ADD COLUMN IF NOT EXISTS "ID_event" bigint;
ALTER TABLE dbo."poplach" ADD COLUMN IF NOT EXISTS "PEN_typ_zpravy" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."poplach";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."poplach" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."cdcp_out_oper_odmitni" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."cdcp_out_oper_odmitni" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
ALTER TABLE dbo."cdcp_out_oper_odmitni" ADD COLUMN IF NOT EXISTS "cisprik" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."cdcp_out_oper_odmitni";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."cdcp_out_oper_odmitni" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."cdcp_out_oper_opakuj" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."cdcp_out_oper_opakuj" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
ALTER TABLE dbo."cdcp_out_oper_opakuj" ADD COLUMN IF NOT EXISTS "cisprik" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."cdcp_out_oper_opakuj";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."cdcp_out_oper_opakuj" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."cdcp_out" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."cdcp_out" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
ALTER TABLE dbo."cdcp_out" ADD COLUMN IF NOT EXISTS "cisprik" bigint;
ALTER TABLE dbo."cdcp_out" ADD COLUMN IF NOT EXISTS "z" varchar;
ALTER TABLE dbo."cdcp_out" ADD COLUMN IF NOT EXISTS "x" varchar;
ALTER TABLE dbo."cdcp_out" ADD COLUMN IF NOT EXISTS "o" varchar;
ALTER TABLE dbo."cdcp_out" ADD COLUMN IF NOT EXISTS "PEN_oper_stav" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."cdcp_out";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."cdcp_out" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."cdcp_out_oper_over" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."cdcp_out_oper_over" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
ALTER TABLE dbo."cdcp_out_oper_over" ADD COLUMN IF NOT EXISTS "cisprik" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."cdcp_out_oper_over";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."cdcp_out_oper_over" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pobocka" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pobocka" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."pobocka" ADD COLUMN IF NOT EXISTS "PEN_pen" integer;
ALTER TABLE dbo."pobocka" ADD COLUMN IF NOT EXISTS "ID_zeme" bigint;
ALTER TABLE dbo."pobocka" ADD COLUMN IF NOT EXISTS "kod_zeme" varchar;
ALTER TABLE dbo."pobocka" ADD COLUMN IF NOT EXISTS "ID_mena" bigint;
ALTER TABLE dbo."pobocka" ADD COLUMN IF NOT EXISTS "ID_pobocka" bigint;
ALTER TABLE dbo."pobocka" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."pobocka" ADD COLUMN IF NOT EXISTS "nazev_zeme" varchar;
ALTER TABLE dbo."pobocka" ADD COLUMN IF NOT EXISTS "code" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pobocka";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pobocka" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pokyn_svyt" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "ciocli_verze" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "identifikace" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "AMO_cena" numeric;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "AMO_poplatek" numeric;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "DAT_cas_podani" timestamp DEFAULT localtimestamp;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "INT_tprc" integer;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "nvrt" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "spid" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "ciocli" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "RN_rc_klienta" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "ID_pokyn" bigint;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "PEN_prval_ret" integer DEFAULT 140001;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "INT_format_verze" integer;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "trh" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "uzid" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "RN_registrace" bigint;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "ICO_id_cislo" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "typ_pokynu" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "PCS_mnozstvi" numeric;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "AMO_cena_limit" numeric;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "INT_vnn" integer;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "INT_ucinnost" integer;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "AMO_cena_stop" numeric;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "RN_reg_partner" bigint;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "ciocli_rusene" bigint;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "INT_zarazeni" integer;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "INT_vypor_ucet_penize" integer;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "INT_validace_odklad" integer;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "INT_vyporadani" integer;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "INT_limit_investic" integer;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "INT_vypis_smerovani" integer;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "INT_cen_disp_2" integer;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "pole_dodatek" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "PEN_platba_zp" integer;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "ucet_predcisli" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "cislo_uctu" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "kod_banky" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "spec_symbol" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "INT_status_nabyvanych" integer;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "INT_pokyn_reprezent" integer;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "INT_evidence" integer;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "RN_reg_obstaravatel_part" bigint;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "uziv_ident_uctu" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "FLG_cena_limit" integer;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "isin2" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "DAT_vytvoreni_vety" timestamp;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "DAT_time_vytvoreni_vety" timestamp;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "DAT_zpetny_prevod" timestamp;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "prevod_objem" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "zpetny_prevod_objem" varchar;
ALTER TABLE dbo."pokyn_svyt" ADD COLUMN IF NOT EXISTS "ID_pobocka" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pokyn_svyt";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pokyn_svyt" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pkn_dispozice_pen2value" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pkn_dispozice_pen2value" ADD COLUMN IF NOT EXISTS "INT_value" integer;
ALTER TABLE dbo."pkn_dispozice_pen2value" ADD COLUMN IF NOT EXISTS "PEN_dispozice" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pkn_dispozice_pen2value";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pkn_dispozice_pen2value" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pkn_get_svyt_default_string" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pkn_get_svyt_default_string" ADD COLUMN IF NOT EXISTS "trh" varchar;
ALTER TABLE dbo."pkn_get_svyt_default_string" ADD COLUMN IF NOT EXISTS "INT_format_verze" integer;
ALTER TABLE dbo."pkn_get_svyt_default_string" ADD COLUMN IF NOT EXISTS "INT_status_nabyvanych" integer;
ALTER TABLE dbo."pkn_get_svyt_default_string" ADD COLUMN IF NOT EXISTS "INT_zarazeni" integer;
ALTER TABLE dbo."pkn_get_svyt_default_string" ADD COLUMN IF NOT EXISTS "INT_validace_odklad" integer;
ALTER TABLE dbo."pkn_get_svyt_default_string" ADD COLUMN IF NOT EXISTS "INT_vyporadani" integer;
ALTER TABLE dbo."pkn_get_svyt_default_string" ADD COLUMN IF NOT EXISTS "INT_ucinnost" integer;
ALTER TABLE dbo."pkn_get_svyt_default_string" ADD COLUMN IF NOT EXISTS "INT_vnn" integer;
ALTER TABLE dbo."pkn_get_svyt_default_string" ADD COLUMN IF NOT EXISTS "typ_pokynu" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pkn_get_svyt_default_string";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pkn_get_svyt_default_string" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pkn_gui_view_predvalidace" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pkn_gui_view_predvalidace" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."pkn_gui_view_predvalidace" ADD COLUMN IF NOT EXISTS "ID_pokyn" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pkn_gui_view_predvalidace";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pkn_gui_view_predvalidace" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pkn_get_svyt_ak_ap" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pkn_get_svyt_ak_ap" ADD COLUMN IF NOT EXISTS "typ_pokynu" varchar;
ALTER TABLE dbo."pkn_get_svyt_ak_ap" ADD COLUMN IF NOT EXISTS "ciocli" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pkn_get_svyt_ak_ap";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pkn_get_svyt_ak_ap" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pen" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pen" ADD COLUMN IF NOT EXISTS "PEN_pen" integer;
ALTER TABLE dbo."pen" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."pen" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."pen" ADD COLUMN IF NOT EXISTS "nazev_zeme" varchar;
ALTER TABLE dbo."pen" ADD COLUMN IF NOT EXISTS "ID_zeme" bigint;
ALTER TABLE dbo."pen" ADD COLUMN IF NOT EXISTS "kod_zeme" varchar;
ALTER TABLE dbo."pen" ADD COLUMN IF NOT EXISTS "prefix" varchar;
ALTER TABLE dbo."pen" ADD COLUMN IF NOT EXISTS "FLG_default" integer;
ALTER TABLE dbo."pen" ADD COLUMN IF NOT EXISTS "PEN_01" integer;
ALTER TABLE dbo."pen" ADD COLUMN IF NOT EXISTS "PEN_02" integer;
ALTER TABLE dbo."pen" ADD COLUMN IF NOT EXISTS "PEN_03" integer;
ALTER TABLE dbo."pen" ADD COLUMN IF NOT EXISTS "PEN_04" integer;
ALTER TABLE dbo."pen" ADD COLUMN IF NOT EXISTS "ID_mena" bigint;
ALTER TABLE dbo."pen" ADD COLUMN IF NOT EXISTS "ID_pobocka" bigint;
ALTER TABLE dbo."pen" ADD COLUMN IF NOT EXISTS "code" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pen";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pen" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
-- The issue groups of SnoopyIsin's combo (its EFG_ constants; without them no issue is found),
-- named after the constants.
INSERT INTO dbo."pen" ("prefix", "PEN_pen", "popis", "nazev", "FLG_default")
SELECT 'EFG', v.pen, v.popis, v.popis, v.flg
  FROM (VALUES (182101, 'EFG_ALL', 1), (182102, 'EFG_TRH', 0), (182103, 'EFG_SVYT', 0), (182104, 'EFG_EC', 0)) v (pen, popis, flg)
 WHERE NOT EXISTS (SELECT 1 FROM dbo."pen" p WHERE p."prefix" = 'EFG' AND p."PEN_pen" = v.pen);
-- The document kinds (DKD) and destinations (DUR) that NewDocumentDFrame stores, named as its
-- buttons and boxes are labelled.
INSERT INTO dbo."pen" ("prefix", "PEN_pen", "popis", "nazev", "FLG_default")
SELECT v.prefix, v.pen, v.popis, v.popis, 0
  FROM (VALUES ('DKD', 111601, 's7102'), ('DKD', 111602, 's7315'), ('DKD', 111603, 'Ev.list.zakon.zast'), ('DKD', 111604, 's7314'),
               ('DKD', 111605, 's2208'), ('DKD', 111606, 's7603'), ('DKD', 111607, 'Souhlas emitenta'), ('DKD', 111608, 's7602'),
               ('DUR', 111701, 'RM-S'), ('DUR', 111702, 's112'), ('DUR', 111703, 'RM-S, s112')) v (prefix, pen, popis)
 WHERE NOT EXISTS (SELECT 1 FROM dbo."pen" p WHERE p."prefix" = v.prefix AND p."PEN_pen" = v.pen);
CREATE TABLE IF NOT EXISTS dbo."emise_schedule" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."emise_schedule" ADD COLUMN IF NOT EXISTS "ID_emise_schedule" bigint;
ALTER TABLE dbo."emise_schedule" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."emise_schedule" ADD COLUMN IF NOT EXISTS "DAT_termin" timestamp;
ALTER TABLE dbo."emise_schedule" ADD COLUMN IF NOT EXISTS "DAT_vznik" timestamp;
ALTER TABLE dbo."emise_schedule" ADD COLUMN IF NOT EXISTS "DAT_vykonani" timestamp;
ALTER TABLE dbo."emise_schedule" ADD COLUMN IF NOT EXISTS "USR_kdo" varchar;
ALTER TABLE dbo."emise_schedule" ADD COLUMN IF NOT EXISTS "x" varchar;
ALTER TABLE dbo."emise_schedule" ADD COLUMN IF NOT EXISTS "PEN_stav_ukon" integer;
ALTER TABLE dbo."emise_schedule" ADD COLUMN IF NOT EXISTS "PEN_typ_ukon" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."emise_schedule";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."emise_schedule" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."zeme" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."zeme" ADD COLUMN IF NOT EXISTS "PEN_pen" integer;
ALTER TABLE dbo."zeme" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."zeme" ADD COLUMN IF NOT EXISTS "nazev_zeme" varchar;
ALTER TABLE dbo."zeme" ADD COLUMN IF NOT EXISTS "ID_zeme" bigint;
ALTER TABLE dbo."zeme" ADD COLUMN IF NOT EXISTS "kod_zeme" varchar;
ALTER TABLE dbo."zeme" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."zeme" ADD COLUMN IF NOT EXISTS "ID_mena" bigint;
ALTER TABLE dbo."zeme" ADD COLUMN IF NOT EXISTS "ID_pobocka" bigint;
ALTER TABLE dbo."zeme" ADD COLUMN IF NOT EXISTS "code" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."zeme";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."zeme" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."vynos_obdobi" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."vynos_obdobi" ADD COLUMN IF NOT EXISTS "DAT_vynos_od" timestamp;
ALTER TABLE dbo."vynos_obdobi" ADD COLUMN IF NOT EXISTS "DAT_vynos_do" timestamp;
ALTER TABLE dbo."vynos_obdobi" ADD COLUMN IF NOT EXISTS "DAT_EX_kupon" timestamp;
ALTER TABLE dbo."vynos_obdobi" ADD COLUMN IF NOT EXISTS "vynos" numeric;
ALTER TABLE dbo."vynos_obdobi" ADD COLUMN IF NOT EXISTS "z" varchar;
ALTER TABLE dbo."vynos_obdobi" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."vynos_obdobi" ADD COLUMN IF NOT EXISTS "PEN_alg_pcv" integer;
ALTER TABLE dbo."vynos_obdobi" ADD COLUMN IF NOT EXISTS "PEN_zaokr_rad" integer;
ALTER TABLE dbo."vynos_obdobi" ADD COLUMN IF NOT EXISTS "PEN_zaokr_zpusob" integer;
ALTER TABLE dbo."vynos_obdobi" ADD COLUMN IF NOT EXISTS "jhod" numeric;
ALTER TABLE dbo."vynos_obdobi" ADD COLUMN IF NOT EXISTS "DAT_zmena" timestamp;
DROP TRIGGER IF EXISTS es_zmena ON dbo."vynos_obdobi";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."vynos_obdobi" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."index_emise" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."index_emise" ADD COLUMN IF NOT EXISTS "bic" varchar;
ALTER TABLE dbo."index_emise" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."index_emise" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."index_emise" ADD COLUMN IF NOT EXISTS "trh" varchar;
ALTER TABLE dbo."index_emise" ADD COLUMN IF NOT EXISTS "PCS_cp" numeric;
ALTER TABLE dbo."index_emise" ADD COLUMN IF NOT EXISTS "koef_redukce" numeric;
ALTER TABLE dbo."index_emise" ADD COLUMN IF NOT EXISTS "z" varchar;
ALTER TABLE dbo."index_emise" ADD COLUMN IF NOT EXISTS "x" varchar;
ALTER TABLE dbo."index_emise" ADD COLUMN IF NOT EXISTS "ID_emise" bigint;
ALTER TABLE dbo."index_emise" ADD COLUMN IF NOT EXISTS "PEN_index_type" integer;
ALTER TABLE dbo."index_emise" ADD COLUMN IF NOT EXISTS "DAT_zmena" timestamp;
DROP TRIGGER IF EXISTS es_zmena ON dbo."index_emise";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."index_emise" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."em_out_index_type" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."em_out_index_type" ADD COLUMN IF NOT EXISTS "ticker" varchar;
ALTER TABLE dbo."em_out_index_type" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."em_out_index_type" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."em_out_index_type" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."em_out_index_type" ADD COLUMN IF NOT EXISTS "PEN_index_type" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."em_out_index_type";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."em_out_index_type" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."divi_akce" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."divi_akce" ADD COLUMN IF NOT EXISTS "ID_dividendy" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."divi_akce";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."divi_akce" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."bnk_polozka" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "RN_konto" varchar;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "poznamka_identifikace" varchar;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "rok" varchar;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "cislo" varchar;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "DAT_polozka" timestamp;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "DAT_valuta" timestamp;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "AMO_objem" numeric;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "proti_cislo_uctu" varchar;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "proti_kod_banky" varchar;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "v_symbol" varchar;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "k_symbol" varchar;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "s_symbol" varchar;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "txt" varchar;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "txt2" varchar;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "poznamka" varchar;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "FLG_zpracovano" integer;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "ID_bnk_ucet" bigint;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "ID_bnk_polozka" bigint;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "PEN_identifikace" integer;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "ID_zprava" bigint;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "ID_bnk_vypis" bigint;
ALTER TABLE dbo."bnk_polozka" ADD COLUMN IF NOT EXISTS "pole_079" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."bnk_polozka";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."bnk_polozka" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."bnk_polozka_akce" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."bnk_polozka_akce" ADD COLUMN IF NOT EXISTS "ID_bnk_polozka" bigint;
ALTER TABLE dbo."bnk_polozka_akce" ADD COLUMN IF NOT EXISTS "cislo_uctu_cil" varchar;
ALTER TABLE dbo."bnk_polozka_akce" ADD COLUMN IF NOT EXISTS "kod_banky_cil" varchar;
ALTER TABLE dbo."bnk_polozka_akce" ADD COLUMN IF NOT EXISTS "v_symbol" varchar;
ALTER TABLE dbo."bnk_polozka_akce" ADD COLUMN IF NOT EXISTS "k_symbol" varchar;
ALTER TABLE dbo."bnk_polozka_akce" ADD COLUMN IF NOT EXISTS "s_symbol" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."bnk_polozka_akce";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."bnk_polozka_akce" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."fw8ben" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."fw8ben" ADD COLUMN IF NOT EXISTS "osid" varchar;
ALTER TABLE dbo."fw8ben" ADD COLUMN IF NOT EXISTS "RN_registrace" bigint;
ALTER TABLE dbo."fw8ben" ADD COLUMN IF NOT EXISTS "obchodnik" varchar;
ALTER TABLE dbo."fw8ben" ADD COLUMN IF NOT EXISTS "DAT_podpis" timestamp;
ALTER TABLE dbo."fw8ben" ADD COLUMN IF NOT EXISTS "DAT_platnost" timestamp;
ALTER TABLE dbo."fw8ben" ADD COLUMN IF NOT EXISTS "stav" varchar;
ALTER TABLE dbo."fw8ben" ADD COLUMN IF NOT EXISTS "z" varchar;
ALTER TABLE dbo."fw8ben" ADD COLUMN IF NOT EXISTS "PEN_stav_formular" integer;
ALTER TABLE dbo."fw8ben" ADD COLUMN IF NOT EXISTS "popis" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."fw8ben";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."fw8ben" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."gui_view_pkn_cdcp_se_prevod" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."gui_view_pkn_cdcp_se_prevod" ADD COLUMN IF NOT EXISTS "DAT_clearstream" timestamp;
ALTER TABLE dbo."gui_view_pkn_cdcp_se_prevod" ADD COLUMN IF NOT EXISTS "ID_pokyn" bigint;
ALTER TABLE dbo."gui_view_pkn_cdcp_se_prevod" ADD COLUMN IF NOT EXISTS "ciocli" varchar;
ALTER TABLE dbo."gui_view_pkn_cdcp_se_prevod" ADD COLUMN IF NOT EXISTS "DAT_zalozeno" timestamp;
ALTER TABLE dbo."gui_view_pkn_cdcp_se_prevod" ADD COLUMN IF NOT EXISTS "USR_clearstream" varchar;
ALTER TABLE dbo."gui_view_pkn_cdcp_se_prevod" ADD COLUMN IF NOT EXISTS "DAT_se" timestamp;
ALTER TABLE dbo."gui_view_pkn_cdcp_se_prevod" ADD COLUMN IF NOT EXISTS "USR_se" varchar;
ALTER TABLE dbo."gui_view_pkn_cdcp_se_prevod" ADD COLUMN IF NOT EXISTS "DAT_vyrizeno" timestamp;
ALTER TABLE dbo."gui_view_pkn_cdcp_se_prevod" ADD COLUMN IF NOT EXISTS "USR_vyrizeno" varchar;
ALTER TABLE dbo."gui_view_pkn_cdcp_se_prevod" ADD COLUMN IF NOT EXISTS "PEN_stav_prevod" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."gui_view_pkn_cdcp_se_prevod";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."gui_view_pkn_cdcp_se_prevod" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."gui_generuj_cdcp_se_cbl" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."gui_generuj_cdcp_se_cbl" ADD COLUMN IF NOT EXISTS "ID_pokyn" bigint;
ALTER TABLE dbo."gui_generuj_cdcp_se_cbl" ADD COLUMN IF NOT EXISTS "S255_poznamka" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."gui_generuj_cdcp_se_cbl";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."gui_generuj_cdcp_se_cbl" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."view_fbox_filtr" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."view_fbox_filtr" ADD COLUMN IF NOT EXISTS "palib" varchar;
ALTER TABLE dbo."view_fbox_filtr" ADD COLUMN IF NOT EXISTS "paindi" varchar;
ALTER TABLE dbo."view_fbox_filtr" ADD COLUMN IF NOT EXISTS "patype" varchar;
ALTER TABLE dbo."view_fbox_filtr" ADD COLUMN IF NOT EXISTS "pastyp" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."view_fbox_filtr";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."view_fbox_filtr" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pokyn_cdcp" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "PEN_prval_ret" integer DEFAULT 140001;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "ID_pokyn" bigint;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "PEN_typ_pokynu" integer;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "uzid" varchar;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "ICO_id_cislo" varchar;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "cislo_uctu" varchar;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "cdcp_kod" integer;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "RN_klient_nr" bigint;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "ICO_id_cislo_nabyv" varchar;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "RN_partner_nr" bigint;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "typ_poductu" integer;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "kod_nabyv" integer;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "pobocka_nabyv" varchar;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "ext_cis_nabyv" varchar;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "ident_nabyv" varchar;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "PCS_mnozstvi" numeric;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "AMO_cena" numeric;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "pravni_duvod" varchar;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "FLG_souhlas" integer;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "poznamka" varchar;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "cislo_ppn" bigint;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "FLG_aktivni" integer;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "ID_pobocka" bigint;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "ciocli" bigint;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "USR_kdo" varchar;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "DAT_kdy" timestamp;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "RN_registrace" bigint;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "typ_pokynu" varchar;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "typ_pokynu_nazev" varchar;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "status_popis" varchar;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "nako" varchar;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "ID_zprava" bigint;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "PEN_status" integer;
ALTER TABLE dbo."pokyn_cdcp" ADD COLUMN IF NOT EXISTS "status_nazev" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pokyn_cdcp";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pokyn_cdcp" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."gui_cdcp_view_stav_uctu" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."gui_cdcp_view_stav_uctu" ADD COLUMN IF NOT EXISTS "cisprik" varchar;
ALTER TABLE dbo."gui_cdcp_view_stav_uctu" ADD COLUMN IF NOT EXISTS "porcis" varchar;
ALTER TABLE dbo."gui_cdcp_view_stav_uctu" ADD COLUMN IF NOT EXISTS "htcdaf" varchar;
ALTER TABLE dbo."gui_cdcp_view_stav_uctu" ADD COLUMN IF NOT EXISTS "htidma" varchar;
ALTER TABLE dbo."gui_cdcp_view_stav_uctu" ADD COLUMN IF NOT EXISTS "htrcma" varchar;
ALTER TABLE dbo."gui_cdcp_view_stav_uctu" ADD COLUMN IF NOT EXISTS "httyaf" varchar;
ALTER TABLE dbo."gui_cdcp_view_stav_uctu" ADD COLUMN IF NOT EXISTS "htcval" varchar;
ALTER TABLE dbo."gui_cdcp_view_stav_uctu" ADD COLUMN IF NOT EXISTS "htcndc" varchar;
ALTER TABLE dbo."gui_cdcp_view_stav_uctu" ADD COLUMN IF NOT EXISTS "htqute" numeric;
ALTER TABLE dbo."gui_cdcp_view_stav_uctu" ADD COLUMN IF NOT EXISTS "htdedt" timestamp;
ALTER TABLE dbo."gui_cdcp_view_stav_uctu" ADD COLUMN IF NOT EXISTS "htcpdt" timestamp;
ALTER TABLE dbo."gui_cdcp_view_stav_uctu" ADD COLUMN IF NOT EXISTS "nazev_cp" varchar;
ALTER TABLE dbo."gui_cdcp_view_stav_uctu" ADD COLUMN IF NOT EXISTS "typ_uctu" varchar;
ALTER TABLE dbo."gui_cdcp_view_stav_uctu" ADD COLUMN IF NOT EXISTS "typ_poductu" varchar;
ALTER TABLE dbo."gui_cdcp_view_stav_uctu" ADD COLUMN IF NOT EXISTS "ICO_id_cislo" varchar;
ALTER TABLE dbo."gui_cdcp_view_stav_uctu" ADD COLUMN IF NOT EXISTS "cislo_uctu" varchar;
ALTER TABLE dbo."gui_cdcp_view_stav_uctu" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."gui_cdcp_view_stav_uctu" ADD COLUMN IF NOT EXISTS "PEN_val_out" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."gui_cdcp_view_stav_uctu";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."gui_cdcp_view_stav_uctu" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."view_pohyby" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."view_pohyby" ADD COLUMN IF NOT EXISTS "ID_pohyb" bigint;
ALTER TABLE dbo."view_pohyby" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."view_pohyby" ADD COLUMN IF NOT EXISTS "DAT_pohyb" timestamp;
ALTER TABLE dbo."view_pohyby" ADD COLUMN IF NOT EXISTS "AMO_objem" numeric;
ALTER TABLE dbo."view_pohyby" ADD COLUMN IF NOT EXISTS "AMO_konto_stav" numeric;
ALTER TABLE dbo."view_pohyby" ADD COLUMN IF NOT EXISTS "ID_operace" bigint;
ALTER TABLE dbo."view_pohyby" ADD COLUMN IF NOT EXISTS "RN_konto" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."view_pohyby";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."view_pohyby" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."op_gui_operace_view_reg" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."op_gui_operace_view_reg" ADD COLUMN IF NOT EXISTS "bic" varchar;
ALTER TABLE dbo."op_gui_operace_view_reg" ADD COLUMN IF NOT EXISTS "ciocli" varchar;
ALTER TABLE dbo."op_gui_operace_view_reg" ADD COLUMN IF NOT EXISTS "DAT_obchod" timestamp;
ALTER TABLE dbo."op_gui_operace_view_reg" ADD COLUMN IF NOT EXISTS "typ_pokynu" varchar;
ALTER TABLE dbo."op_gui_operace_view_reg" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."op_gui_operace_view_reg" ADD COLUMN IF NOT EXISTS "PCS_mnozstvi" numeric;
ALTER TABLE dbo."op_gui_operace_view_reg" ADD COLUMN IF NOT EXISTS "AMO_cena" numeric;
ALTER TABLE dbo."op_gui_operace_view_reg" ADD COLUMN IF NOT EXISTS "AMO_objem" numeric;
ALTER TABLE dbo."op_gui_operace_view_reg" ADD COLUMN IF NOT EXISTS "AMO_poplatek" numeric;
ALTER TABLE dbo."op_gui_operace_view_reg" ADD COLUMN IF NOT EXISTS "DAT_vyporadani" timestamp;
ALTER TABLE dbo."op_gui_operace_view_reg" ADD COLUMN IF NOT EXISTS "RN_ucastnik" varchar;
ALTER TABLE dbo."op_gui_operace_view_reg" ADD COLUMN IF NOT EXISTS "trh_popis" varchar;
ALTER TABLE dbo."op_gui_operace_view_reg" ADD COLUMN IF NOT EXISTS "poznamka" varchar;
ALTER TABLE dbo."op_gui_operace_view_reg" ADD COLUMN IF NOT EXISTS "ID_operace" bigint;
ALTER TABLE dbo."op_gui_operace_view_reg" ADD COLUMN IF NOT EXISTS "ID_generace" bigint;
ALTER TABLE dbo."op_gui_operace_view_reg" ADD COLUMN IF NOT EXISTS "PEN_segment" integer;
ALTER TABLE dbo."op_gui_operace_view_reg" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."op_gui_operace_view_reg" ADD COLUMN IF NOT EXISTS "PEN_druh_pokynu" integer;
ALTER TABLE dbo."op_gui_operace_view_reg" ADD COLUMN IF NOT EXISTS "ID_pokyn" bigint;
ALTER TABLE dbo."op_gui_operace_view_reg" ADD COLUMN IF NOT EXISTS "RN_registrace" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."op_gui_operace_view_reg";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."op_gui_operace_view_reg" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."his_osoba_registrace" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "nazev_osoby" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "osoba_typ" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "scp_ucet" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "scp_stav" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "se_ucet" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "se_stav" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "reg_stav" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "duvod_storna" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "statni_prislusnost" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "danova_prislusnost" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "ulice" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "obec" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "psc" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "zeme" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "tel_cislo" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "email" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "cislo_uctu" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "banka_kod" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "spec_symbol" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "vypis" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "USR_kdo" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "DAT_kdy" timestamp;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "zprava_typ" varchar;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "ID_pobocka" bigint;
ALTER TABLE dbo."his_osoba_registrace" ADD COLUMN IF NOT EXISTS "RN_registrace" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."his_osoba_registrace";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."his_osoba_registrace" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."his_klient_result_40302" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."his_klient_result_40302" ADD COLUMN IF NOT EXISTS "cisprik" varchar;
ALTER TABLE dbo."his_klient_result_40302" ADD COLUMN IF NOT EXISTS "DAT_kdy" timestamp;
ALTER TABLE dbo."his_klient_result_40302" ADD COLUMN IF NOT EXISTS "cdac" varchar;
ALTER TABLE dbo."his_klient_result_40302" ADD COLUMN IF NOT EXISTS "rcma" varchar;
ALTER TABLE dbo."his_klient_result_40302" ADD COLUMN IF NOT EXISTS "idma" varchar;
ALTER TABLE dbo."his_klient_result_40302" ADD COLUMN IF NOT EXISTS "stuc" varchar;
ALTER TABLE dbo."his_klient_result_40302" ADD COLUMN IF NOT EXISTS "stuc_palib" varchar;
ALTER TABLE dbo."his_klient_result_40302" ADD COLUMN IF NOT EXISTS "tyaf" varchar;
ALTER TABLE dbo."his_klient_result_40302" ADD COLUMN IF NOT EXISTS "tyaf_palib" varchar;
ALTER TABLE dbo."his_klient_result_40302" ADD COLUMN IF NOT EXISTS "nako" varchar;
ALTER TABLE dbo."his_klient_result_40302" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."his_klient_result_40302" ADD COLUMN IF NOT EXISTS "cazpra" timestamp;
ALTER TABLE dbo."his_klient_result_40302" ADD COLUMN IF NOT EXISTS "pocet" integer;
ALTER TABLE dbo."his_klient_result_40302" ADD COLUMN IF NOT EXISTS "ID_val_cdcp_ucet_kontrola" bigint;
ALTER TABLE dbo."his_klient_result_40302" ADD COLUMN IF NOT EXISTS "ID_val_mezisklad" bigint;
ALTER TABLE dbo."his_klient_result_40302" ADD COLUMN IF NOT EXISTS "ICO_id_cislo" varchar;
ALTER TABLE dbo."his_klient_result_40302" ADD COLUMN IF NOT EXISTS "scp_ucet" numeric;
DROP TRIGGER IF EXISTS es_zmena ON dbo."his_klient_result_40302";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."his_klient_result_40302" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."view_penize" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."view_penize" ADD COLUMN IF NOT EXISTS "stav_konta" numeric;
ALTER TABLE dbo."view_penize" ADD COLUMN IF NOT EXISTS "limit" numeric;
ALTER TABLE dbo."view_penize" ADD COLUMN IF NOT EXISTS "celkem" numeric;
ALTER TABLE dbo."view_penize" ADD COLUMN IF NOT EXISTS "blokovane" numeric;
ALTER TABLE dbo."view_penize" ADD COLUMN IF NOT EXISTS "volne" numeric;
ALTER TABLE dbo."view_penize" ADD COLUMN IF NOT EXISTS "RN_konto" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."view_penize";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."view_penize" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."uhrady_za_pausal" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."uhrady_za_pausal" ADD COLUMN IF NOT EXISTS "RN_konto" bigint;
ALTER TABLE dbo."uhrady_za_pausal" ADD COLUMN IF NOT EXISTS "AMO_objem" numeric;
DROP TRIGGER IF EXISTS es_zmena ON dbo."uhrady_za_pausal";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."uhrady_za_pausal" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."gui_cdcp_in_40700" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."gui_cdcp_in_40700" ADD COLUMN IF NOT EXISTS "RN_registrace" numeric;
ALTER TABLE dbo."gui_cdcp_in_40700" ADD COLUMN IF NOT EXISTS "ICO_id_cislo" varchar;
ALTER TABLE dbo."gui_cdcp_in_40700" ADD COLUMN IF NOT EXISTS "DAT_vypis" timestamp;
ALTER TABLE dbo."gui_cdcp_in_40700" ADD COLUMN IF NOT EXISTS "FLG_nezarazene" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."gui_cdcp_in_40700";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."gui_cdcp_in_40700" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."registrace_poplatek" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."registrace_poplatek" ADD COLUMN IF NOT EXISTS "AMO_poplatek" numeric;
ALTER TABLE dbo."registrace_poplatek" ADD COLUMN IF NOT EXISTS "PEN_registrace_typ" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."registrace_poplatek";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."registrace_poplatek" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pkn_gui_view_pokyn_gen_detail" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "bic" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "ID_generace" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "DAT_verze" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "status_gen_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "ciocli" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "status_pokyn_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "druh_pokynu_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "AMO_objem" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "AMO_mnozstvi" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "AMO_cena" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "AMO_poplatek_nabyvatel" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "DAT_obchod" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "DAT_vyporadani" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "proti_ciocli" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "ID_pokyn" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "status_gen_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "status_pokyn_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "druh_pokynu_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "druh_logu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "DAT_kdy" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "USR_kdo" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "INT_doba" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "status_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "val_kontrola_fce" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "val_kontrola_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "ID_log" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "ID_val_kontrola" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "PEN_status" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "status_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "kod_sluzby_vyslane" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "PCS_pozadovano" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "DAT_dat" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "kod_sluzby" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "navr_kod" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "S30_uzivatelska_identifikace" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "INT_pocet_CP" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "ftivt" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "cavy" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "identifikace" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "RN_rc_klienta" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "ICO_klienta" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "typ_pokynu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "PCS_pocet_kusu" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "AMO_limitni_cena" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "INT_vnn" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "INT_ucinnost" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "AMO_stop_cena" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "RN_rc_partnera" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "cislo_ruseneho" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "dodatkove_pole" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "predcisli_uctu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "cislo_uctu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "kod_banky" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "s_symbol" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "INT_status_nabyvanych_cp" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "RN_rc_obstaravatele_part" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "uziv_ident_uctu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "isin2" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "INT_verze" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "DAT_cas_podani" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "stav_rm" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "INT_tprc" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "nvrt" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "PCS_va_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "PCS_va_ks_zb" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "PCS_va_ks_zb_po" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "AMO_va_kc" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "AMO_va_kc_zb" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "AMO_va_kc_zb_po" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "PCS_po_ks_rz" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "AMO_tr_ce_rz" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "AMO_uhrada" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "PCS_pocet_nevrac_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "AMO_uhrada_nevrac_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "AMO_penal_nevrac_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "AMO_prevod_kc" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "AMO_bonifikace" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "AMO_HP_akt_hodn_podilu" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "AMO_prirazka_za_pokyn" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "AMO_vynos_na_cp" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "jhod" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "DAT_datum2" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "ohp2" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "DAT_cas_obchodu" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "AMO_poplatek" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "symbol" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "INT_typ_zaznamu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "ID_dv_hist_pokyn" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "PEN_druh_zaznamu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "ID_event" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "verze_formatu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "trh" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "INT_zarazeni" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "INT_validovat_na_uctu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "INT_odlozeni_validace" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "INT_bez_validace_penez" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "INT_limit_investic" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "INT_smerovani_vypisu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "INT_cenova_dispozice_2" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "INT_zpusob_platby" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "INT_reprezentace_pokynu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "INT_evidence" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "DAT_datum_vytvoreni" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "DAT_cas_vytvoreni" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "FLG_limitni_cena_flag" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "DAT_datum_podani" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "DAT_datum_obchodu" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "PEN_udalost" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "ID_zdroj" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "ID_pkn_zmena_log" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "PEN_zdroj_typ" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_gen_detail" ADD COLUMN IF NOT EXISTS "PEN_pen" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pkn_gui_view_pokyn_gen_detail";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pkn_gui_view_pokyn_gen_detail" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pkn_gui_view_pokyn_p_val_log" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "bic" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "ID_generace" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "DAT_verze" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "status_gen_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "ciocli" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "status_pokyn_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "druh_pokynu_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "AMO_objem" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "AMO_mnozstvi" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "AMO_cena" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "AMO_poplatek_nabyvatel" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "DAT_obchod" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "DAT_vyporadani" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "proti_ciocli" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "ID_pokyn" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "status_gen_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "status_pokyn_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "druh_pokynu_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "druh_logu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "DAT_kdy" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "USR_kdo" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "INT_doba" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "status_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "val_kontrola_fce" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "val_kontrola_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "ID_log" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "ID_val_kontrola" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "PEN_status" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "status_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "kod_sluzby_vyslane" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "PCS_pozadovano" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "DAT_dat" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "kod_sluzby" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "navr_kod" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "S30_uzivatelska_identifikace" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "INT_pocet_CP" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "ftivt" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "cavy" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "identifikace" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "RN_rc_klienta" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "ICO_klienta" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "typ_pokynu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "PCS_pocet_kusu" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "AMO_limitni_cena" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "INT_vnn" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "INT_ucinnost" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "AMO_stop_cena" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "RN_rc_partnera" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "cislo_ruseneho" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "dodatkove_pole" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "predcisli_uctu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "cislo_uctu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "kod_banky" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "s_symbol" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "INT_status_nabyvanych_cp" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "RN_rc_obstaravatele_part" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "uziv_ident_uctu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "isin2" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "INT_verze" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "DAT_cas_podani" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "stav_rm" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "INT_tprc" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "nvrt" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "PCS_va_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "PCS_va_ks_zb" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "PCS_va_ks_zb_po" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "AMO_va_kc" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "AMO_va_kc_zb" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "AMO_va_kc_zb_po" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "PCS_po_ks_rz" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "AMO_tr_ce_rz" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "AMO_uhrada" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "PCS_pocet_nevrac_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "AMO_uhrada_nevrac_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "AMO_penal_nevrac_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "AMO_prevod_kc" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "AMO_bonifikace" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "AMO_HP_akt_hodn_podilu" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "AMO_prirazka_za_pokyn" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "AMO_vynos_na_cp" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "jhod" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "DAT_datum2" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "ohp2" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "DAT_cas_obchodu" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "AMO_poplatek" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "symbol" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "INT_typ_zaznamu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "ID_dv_hist_pokyn" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "PEN_druh_zaznamu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "ID_event" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "verze_formatu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "trh" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "INT_zarazeni" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "INT_validovat_na_uctu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "INT_odlozeni_validace" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "INT_bez_validace_penez" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "INT_limit_investic" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "INT_smerovani_vypisu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "INT_cenova_dispozice_2" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "INT_zpusob_platby" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "INT_reprezentace_pokynu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "INT_evidence" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "DAT_datum_vytvoreni" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "DAT_cas_vytvoreni" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "FLG_limitni_cena_flag" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "DAT_datum_podani" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "DAT_datum_obchodu" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "PEN_udalost" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "ID_zdroj" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "ID_pkn_zmena_log" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "PEN_zdroj_typ" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_p_val_log" ADD COLUMN IF NOT EXISTS "PEN_pen" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pkn_gui_view_pokyn_p_val_log";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pkn_gui_view_pokyn_p_val_log" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pkn_gui_view_pokyn_scp_detail" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "bic" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "ID_generace" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "DAT_verze" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "status_gen_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "ciocli" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "status_pokyn_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "druh_pokynu_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "AMO_objem" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "AMO_mnozstvi" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "AMO_cena" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "AMO_poplatek_nabyvatel" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "DAT_obchod" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "DAT_vyporadani" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "proti_ciocli" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "ID_pokyn" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "status_gen_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "status_pokyn_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "druh_pokynu_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "druh_logu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "DAT_kdy" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "USR_kdo" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "INT_doba" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "status_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "val_kontrola_fce" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "val_kontrola_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "ID_log" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "ID_val_kontrola" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "PEN_status" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "status_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "kod_sluzby_vyslane" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "PCS_pozadovano" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "DAT_dat" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "kod_sluzby" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "navr_kod" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "S30_uzivatelska_identifikace" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "INT_pocet_CP" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "ftivt" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "cavy" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "identifikace" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "RN_rc_klienta" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "ICO_klienta" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "typ_pokynu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "PCS_pocet_kusu" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "AMO_limitni_cena" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "INT_vnn" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "INT_ucinnost" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "AMO_stop_cena" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "RN_rc_partnera" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "cislo_ruseneho" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "dodatkove_pole" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "predcisli_uctu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "cislo_uctu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "kod_banky" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "s_symbol" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "INT_status_nabyvanych_cp" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "RN_rc_obstaravatele_part" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "uziv_ident_uctu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "isin2" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "INT_verze" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "DAT_cas_podani" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "stav_rm" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "INT_tprc" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "nvrt" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "PCS_va_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "PCS_va_ks_zb" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "PCS_va_ks_zb_po" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "AMO_va_kc" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "AMO_va_kc_zb" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "AMO_va_kc_zb_po" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "PCS_po_ks_rz" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "AMO_tr_ce_rz" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "AMO_uhrada" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "PCS_pocet_nevrac_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "AMO_uhrada_nevrac_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "AMO_penal_nevrac_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "AMO_prevod_kc" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "AMO_bonifikace" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "AMO_HP_akt_hodn_podilu" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "AMO_prirazka_za_pokyn" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "AMO_vynos_na_cp" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "jhod" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "DAT_datum2" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "ohp2" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "DAT_cas_obchodu" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "AMO_poplatek" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "symbol" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "INT_typ_zaznamu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "ID_dv_hist_pokyn" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "PEN_druh_zaznamu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "ID_event" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "verze_formatu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "trh" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "INT_zarazeni" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "INT_validovat_na_uctu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "INT_odlozeni_validace" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "INT_bez_validace_penez" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "INT_limit_investic" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "INT_smerovani_vypisu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "INT_cenova_dispozice_2" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "INT_zpusob_platby" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "INT_reprezentace_pokynu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "INT_evidence" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "DAT_datum_vytvoreni" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "DAT_cas_vytvoreni" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "FLG_limitni_cena_flag" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "DAT_datum_podani" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "DAT_datum_obchodu" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "PEN_udalost" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "ID_zdroj" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "ID_pkn_zmena_log" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "PEN_zdroj_typ" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_scp_detail" ADD COLUMN IF NOT EXISTS "PEN_pen" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pkn_gui_view_pokyn_scp_detail";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pkn_gui_view_pokyn_scp_detail" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pkn_gui_view_pokyn_dv_hist" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "bic" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "ID_generace" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "DAT_verze" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "status_gen_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "ciocli" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "status_pokyn_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "druh_pokynu_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "AMO_objem" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "AMO_mnozstvi" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "AMO_cena" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "AMO_poplatek_nabyvatel" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "DAT_obchod" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "DAT_vyporadani" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "proti_ciocli" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "ID_pokyn" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "status_gen_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "status_pokyn_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "druh_pokynu_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "druh_logu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "DAT_kdy" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "USR_kdo" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "INT_doba" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "status_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "val_kontrola_fce" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "val_kontrola_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "ID_log" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "ID_val_kontrola" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "PEN_status" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "status_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "kod_sluzby_vyslane" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "PCS_pozadovano" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "DAT_dat" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "kod_sluzby" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "navr_kod" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "S30_uzivatelska_identifikace" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "INT_pocet_CP" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "ftivt" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "cavy" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "identifikace" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "RN_rc_klienta" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "ICO_klienta" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "typ_pokynu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "PCS_pocet_kusu" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "AMO_limitni_cena" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "INT_vnn" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "INT_ucinnost" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "AMO_stop_cena" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "RN_rc_partnera" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "cislo_ruseneho" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "dodatkove_pole" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "predcisli_uctu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "cislo_uctu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "kod_banky" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "s_symbol" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "INT_status_nabyvanych_cp" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "RN_rc_obstaravatele_part" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "uziv_ident_uctu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "isin2" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "INT_verze" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "DAT_cas_podani" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "stav_rm" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "INT_tprc" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "nvrt" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "PCS_va_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "PCS_va_ks_zb" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "PCS_va_ks_zb_po" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "AMO_va_kc" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "AMO_va_kc_zb" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "AMO_va_kc_zb_po" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "PCS_po_ks_rz" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "AMO_tr_ce_rz" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "AMO_uhrada" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "PCS_pocet_nevrac_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "AMO_uhrada_nevrac_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "AMO_penal_nevrac_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "AMO_prevod_kc" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "AMO_bonifikace" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "AMO_HP_akt_hodn_podilu" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "AMO_prirazka_za_pokyn" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "AMO_vynos_na_cp" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "jhod" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "DAT_datum2" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "ohp2" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "DAT_cas_obchodu" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "AMO_poplatek" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "symbol" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "INT_typ_zaznamu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "ID_dv_hist_pokyn" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "PEN_druh_zaznamu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "ID_event" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "verze_formatu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "trh" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "INT_zarazeni" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "INT_validovat_na_uctu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "INT_odlozeni_validace" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "INT_bez_validace_penez" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "INT_limit_investic" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "INT_smerovani_vypisu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "INT_cenova_dispozice_2" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "INT_zpusob_platby" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "INT_reprezentace_pokynu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "INT_evidence" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "DAT_datum_vytvoreni" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "DAT_cas_vytvoreni" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "FLG_limitni_cena_flag" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "DAT_datum_podani" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "DAT_datum_obchodu" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "PEN_udalost" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "ID_zdroj" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "ID_pkn_zmena_log" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "PEN_zdroj_typ" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_dv_hist" ADD COLUMN IF NOT EXISTS "PEN_pen" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pkn_gui_view_pokyn_dv_hist";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pkn_gui_view_pokyn_dv_hist" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pkn_gui_view_pokyn_udl_detail" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "bic" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "ID_generace" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "DAT_verze" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "status_gen_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "ciocli" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "status_pokyn_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "druh_pokynu_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "AMO_objem" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "AMO_mnozstvi" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "AMO_cena" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "AMO_poplatek_nabyvatel" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "DAT_obchod" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "DAT_vyporadani" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "proti_ciocli" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "ID_pokyn" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "status_gen_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "status_pokyn_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "druh_pokynu_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "druh_logu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "DAT_kdy" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "USR_kdo" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "INT_doba" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "status_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "val_kontrola_fce" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "val_kontrola_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "ID_log" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "ID_val_kontrola" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "PEN_status" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "status_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "kod_sluzby_vyslane" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "PCS_pozadovano" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "DAT_dat" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "kod_sluzby" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "navr_kod" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "S30_uzivatelska_identifikace" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "INT_pocet_CP" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "ftivt" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "cavy" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "identifikace" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "RN_rc_klienta" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "ICO_klienta" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "typ_pokynu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "PCS_pocet_kusu" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "AMO_limitni_cena" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "INT_vnn" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "INT_ucinnost" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "AMO_stop_cena" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "RN_rc_partnera" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "cislo_ruseneho" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "dodatkove_pole" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "predcisli_uctu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "cislo_uctu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "kod_banky" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "s_symbol" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "INT_status_nabyvanych_cp" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "RN_rc_obstaravatele_part" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "uziv_ident_uctu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "isin2" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "INT_verze" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "DAT_cas_podani" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "stav_rm" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "INT_tprc" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "nvrt" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "PCS_va_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "PCS_va_ks_zb" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "PCS_va_ks_zb_po" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "AMO_va_kc" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "AMO_va_kc_zb" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "AMO_va_kc_zb_po" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "PCS_po_ks_rz" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "AMO_tr_ce_rz" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "AMO_uhrada" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "PCS_pocet_nevrac_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "AMO_uhrada_nevrac_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "AMO_penal_nevrac_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "AMO_prevod_kc" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "AMO_bonifikace" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "AMO_HP_akt_hodn_podilu" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "AMO_prirazka_za_pokyn" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "AMO_vynos_na_cp" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "jhod" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "DAT_datum2" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "ohp2" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "DAT_cas_obchodu" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "AMO_poplatek" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "symbol" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "INT_typ_zaznamu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "ID_dv_hist_pokyn" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "PEN_druh_zaznamu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "ID_event" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "verze_formatu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "trh" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "INT_zarazeni" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "INT_validovat_na_uctu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "INT_odlozeni_validace" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "INT_bez_validace_penez" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "INT_limit_investic" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "INT_smerovani_vypisu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "INT_cenova_dispozice_2" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "INT_zpusob_platby" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "INT_reprezentace_pokynu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "INT_evidence" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "DAT_datum_vytvoreni" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "DAT_cas_vytvoreni" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "FLG_limitni_cena_flag" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "DAT_datum_podani" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "DAT_datum_obchodu" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "PEN_udalost" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "ID_zdroj" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "ID_pkn_zmena_log" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "PEN_zdroj_typ" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_udl_detail" ADD COLUMN IF NOT EXISTS "PEN_pen" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pkn_gui_view_pokyn_udl_detail";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pkn_gui_view_pokyn_udl_detail" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pkn_gui_view_pokyn_cdcp_detail" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "bic" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "ID_generace" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "DAT_verze" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "status_gen_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "ciocli" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "status_pokyn_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "druh_pokynu_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "AMO_objem" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "AMO_mnozstvi" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "AMO_cena" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "AMO_poplatek_nabyvatel" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "DAT_obchod" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "DAT_vyporadani" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "proti_ciocli" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "ID_pokyn" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "status_gen_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "status_pokyn_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "druh_pokynu_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "druh_logu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "DAT_kdy" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "USR_kdo" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "INT_doba" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "status_popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "val_kontrola_fce" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "val_kontrola_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "ID_log" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "ID_val_kontrola" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "PEN_status" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "status_nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "kod_sluzby_vyslane" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "PCS_pozadovano" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "DAT_dat" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "kod_sluzby" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "navr_kod" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "S30_uzivatelska_identifikace" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "INT_pocet_CP" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "ftivt" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "cavy" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "identifikace" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "RN_rc_klienta" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "ICO_klienta" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "typ_pokynu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "PCS_pocet_kusu" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "AMO_limitni_cena" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "INT_vnn" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "INT_ucinnost" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "AMO_stop_cena" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "RN_rc_partnera" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "cislo_ruseneho" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "dodatkove_pole" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "predcisli_uctu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "cislo_uctu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "kod_banky" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "s_symbol" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "INT_status_nabyvanych_cp" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "RN_rc_obstaravatele_part" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "uziv_ident_uctu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "isin2" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "INT_verze" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "DAT_cas_podani" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "stav_rm" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "INT_tprc" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "nvrt" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "PCS_va_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "PCS_va_ks_zb" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "PCS_va_ks_zb_po" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "AMO_va_kc" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "AMO_va_kc_zb" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "AMO_va_kc_zb_po" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "PCS_po_ks_rz" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "AMO_tr_ce_rz" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "AMO_uhrada" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "PCS_pocet_nevrac_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "AMO_uhrada_nevrac_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "AMO_penal_nevrac_ks" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "AMO_prevod_kc" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "AMO_bonifikace" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "AMO_HP_akt_hodn_podilu" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "AMO_prirazka_za_pokyn" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "AMO_vynos_na_cp" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "jhod" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "DAT_datum2" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "ohp2" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "DAT_cas_obchodu" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "AMO_poplatek" numeric;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "symbol" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "INT_typ_zaznamu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "ID_dv_hist_pokyn" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "PEN_druh_zaznamu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "ID_event" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "verze_formatu" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "trh" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "INT_zarazeni" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "INT_validovat_na_uctu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "INT_odlozeni_validace" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "INT_bez_validace_penez" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "INT_limit_investic" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "INT_smerovani_vypisu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "INT_cenova_dispozice_2" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "INT_zpusob_platby" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "INT_reprezentace_pokynu" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "INT_evidence" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "DAT_datum_vytvoreni" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "DAT_cas_vytvoreni" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "FLG_limitni_cena_flag" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "DAT_datum_podani" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "DAT_datum_obchodu" timestamp;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "PEN_udalost" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "ID_zdroj" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "ID_pkn_zmena_log" bigint;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "PEN_zdroj_typ" integer;
ALTER TABLE dbo."pkn_gui_view_pokyn_cdcp_detail" ADD COLUMN IF NOT EXISTS "PEN_pen" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pkn_gui_view_pokyn_cdcp_detail";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pkn_gui_view_pokyn_cdcp_detail" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pkn_gui_get_typ_seznam" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pkn_gui_get_typ_seznam" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."pkn_gui_get_typ_seznam" ADD COLUMN IF NOT EXISTS "typ_pokynu" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pkn_gui_get_typ_seznam";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pkn_gui_get_typ_seznam" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pkn_get_scp_default" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pkn_get_scp_default" ADD COLUMN IF NOT EXISTS "trh" varchar;
ALTER TABLE dbo."pkn_get_scp_default" ADD COLUMN IF NOT EXISTS "INT_format_verze" integer;
ALTER TABLE dbo."pkn_get_scp_default" ADD COLUMN IF NOT EXISTS "typ_prikazu" varchar;
ALTER TABLE dbo."pkn_get_scp_default" ADD COLUMN IF NOT EXISTS "INT_status_nabyvanych" integer;
ALTER TABLE dbo."pkn_get_scp_default" ADD COLUMN IF NOT EXISTS "PEN_typ_pokynu" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pkn_get_scp_default";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pkn_get_scp_default" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
-- The SCP instruction types of InstructionSCPFrame (its POK_SCP_ constants) with the type codes
-- its getReverseTypeInstruction names; market and format version in their plainest form.
INSERT INTO dbo."pkn_get_scp_default" ("PEN_typ_pokynu", "typ_prikazu", "trh", "INT_format_verze")
SELECT v.pen, v.typ, 'S', 1
  FROM (VALUES (130035, 'SVY'), (130036, 'SPB'), (130037, 'SNB'), (130038, 'SBL'), (130039, 'SDB'), (130040, 'SP2'), (130041, 'SDE')) v (pen, typ)
 WHERE NOT EXISTS (SELECT 1 FROM dbo."pkn_get_scp_default" d WHERE d."PEN_typ_pokynu" = v.pen);
CREATE TABLE IF NOT EXISTS dbo."get_poplatek_scp_sluzba_gui" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."get_poplatek_scp_sluzba_gui" ADD COLUMN IF NOT EXISTS "AMO_poplatek" numeric;
ALTER TABLE dbo."get_poplatek_scp_sluzba_gui" ADD COLUMN IF NOT EXISTS "typ_prikazu" varchar;
ALTER TABLE dbo."get_poplatek_scp_sluzba_gui" ADD COLUMN IF NOT EXISTS "ID_ucastnik" bigint;
ALTER TABLE dbo."get_poplatek_scp_sluzba_gui" ADD COLUMN IF NOT EXISTS "ID_pobocka" bigint;
ALTER TABLE dbo."get_poplatek_scp_sluzba_gui" ADD COLUMN IF NOT EXISTS "RN_registrace" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."get_poplatek_scp_sluzba_gui";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."get_poplatek_scp_sluzba_gui" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."pkn_get_pkn_default_string" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."pkn_get_pkn_default_string" ADD COLUMN IF NOT EXISTS "trh" varchar;
ALTER TABLE dbo."pkn_get_pkn_default_string" ADD COLUMN IF NOT EXISTS "INT_format_verze" integer;
ALTER TABLE dbo."pkn_get_pkn_default_string" ADD COLUMN IF NOT EXISTS "INT_status_nabyvanych" integer;
ALTER TABLE dbo."pkn_get_pkn_default_string" ADD COLUMN IF NOT EXISTS "INT_zarazeni" integer;
ALTER TABLE dbo."pkn_get_pkn_default_string" ADD COLUMN IF NOT EXISTS "INT_validace_odklad" integer;
ALTER TABLE dbo."pkn_get_pkn_default_string" ADD COLUMN IF NOT EXISTS "INT_vyporadani" integer;
ALTER TABLE dbo."pkn_get_pkn_default_string" ADD COLUMN IF NOT EXISTS "INT_ucinnost" integer;
ALTER TABLE dbo."pkn_get_pkn_default_string" ADD COLUMN IF NOT EXISTS "typ_pokynu" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."pkn_get_pkn_default_string";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."pkn_get_pkn_default_string" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."vypis_cp_prevod_ciocli_gui" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."vypis_cp_prevod_ciocli_gui" ADD COLUMN IF NOT EXISTS "druh_cp" varchar;
ALTER TABLE dbo."vypis_cp_prevod_ciocli_gui" ADD COLUMN IF NOT EXISTS "ciocli" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."vypis_cp_prevod_ciocli_gui";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."vypis_cp_prevod_ciocli_gui" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."scp_vypis_hlavicka_gui" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."scp_vypis_hlavicka_gui" ADD COLUMN IF NOT EXISTS "ciocli" varchar;
ALTER TABLE dbo."scp_vypis_hlavicka_gui" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."scp_vypis_hlavicka_gui" ADD COLUMN IF NOT EXISTS "DAT_vypis" date;
ALTER TABLE dbo."scp_vypis_hlavicka_gui" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."scp_vypis_hlavicka_gui" ADD COLUMN IF NOT EXISTS "DAT_zalozeni" date;
ALTER TABLE dbo."scp_vypis_hlavicka_gui" ADD COLUMN IF NOT EXISTS "zpusob_vyrozumeni" varchar;
ALTER TABLE dbo."scp_vypis_hlavicka_gui" ADD COLUMN IF NOT EXISTS "stav_uctu" varchar;
ALTER TABLE dbo."scp_vypis_hlavicka_gui" ADD COLUMN IF NOT EXISTS "druh_uctu" varchar;
ALTER TABLE dbo."scp_vypis_hlavicka_gui" ADD COLUMN IF NOT EXISTS "pocet_vet" integer;
ALTER TABLE dbo."scp_vypis_hlavicka_gui" ADD COLUMN IF NOT EXISTS "RN_registrace" integer;
ALTER TABLE dbo."scp_vypis_hlavicka_gui" ADD COLUMN IF NOT EXISTS "ICO_id_cislo" varchar;
ALTER TABLE dbo."scp_vypis_hlavicka_gui" ADD COLUMN IF NOT EXISTS "jmeno" varchar;
ALTER TABLE dbo."scp_vypis_hlavicka_gui" ADD COLUMN IF NOT EXISTS "titul" varchar;
ALTER TABLE dbo."scp_vypis_hlavicka_gui" ADD COLUMN IF NOT EXISTS "ulice" varchar;
ALTER TABLE dbo."scp_vypis_hlavicka_gui" ADD COLUMN IF NOT EXISTS "mesto" varchar;
ALTER TABLE dbo."scp_vypis_hlavicka_gui" ADD COLUMN IF NOT EXISTS "psc" varchar;
ALTER TABLE dbo."scp_vypis_hlavicka_gui" ADD COLUMN IF NOT EXISTS "stat" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."scp_vypis_hlavicka_gui";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."scp_vypis_hlavicka_gui" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."scp_vypis_stav_isiny_gui" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."scp_vypis_stav_isiny_gui" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."scp_vypis_stav_isiny_gui" ADD COLUMN IF NOT EXISTS "ciocli" varchar;
ALTER TABLE dbo."scp_vypis_stav_isiny_gui" ADD COLUMN IF NOT EXISTS "nazev_emise" varchar;
ALTER TABLE dbo."scp_vypis_stav_isiny_gui" ADD COLUMN IF NOT EXISTS "zkrac_nazev" varchar;
ALTER TABLE dbo."scp_vypis_stav_isiny_gui" ADD COLUMN IF NOT EXISTS "stav" varchar;
ALTER TABLE dbo."scp_vypis_stav_isiny_gui" ADD COLUMN IF NOT EXISTS "forma" varchar;
ALTER TABLE dbo."scp_vypis_stav_isiny_gui" ADD COLUMN IF NOT EXISTS "druh_cp" varchar;
ALTER TABLE dbo."scp_vypis_stav_isiny_gui" ADD COLUMN IF NOT EXISTS "jm_hodnota" numeric;
ALTER TABLE dbo."scp_vypis_stav_isiny_gui" ADD COLUMN IF NOT EXISTS "emitent_nazev" varchar;
ALTER TABLE dbo."scp_vypis_stav_isiny_gui" ADD COLUMN IF NOT EXISTS "emitent_ico" varchar;
ALTER TABLE dbo."scp_vypis_stav_isiny_gui" ADD COLUMN IF NOT EXISTS "PCS_celkem" integer;
ALTER TABLE dbo."scp_vypis_stav_isiny_gui" ADD COLUMN IF NOT EXISTS "PCS_volne" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."scp_vypis_stav_isiny_gui";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."scp_vypis_stav_isiny_gui" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."scp_vypis_stav_val_trh_gui" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."scp_vypis_stav_val_trh_gui" ADD COLUMN IF NOT EXISTS "ciocli" varchar;
ALTER TABLE dbo."scp_vypis_stav_val_trh_gui" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."scp_vypis_stav_val_trh_gui" ADD COLUMN IF NOT EXISTS "trh" varchar;
ALTER TABLE dbo."scp_vypis_stav_val_trh_gui" ADD COLUMN IF NOT EXISTS "pczv" integer;
ALTER TABLE dbo."scp_vypis_stav_val_trh_gui" ADD COLUMN IF NOT EXISTS "RN_registrace" integer;
ALTER TABLE dbo."scp_vypis_stav_val_trh_gui" ADD COLUMN IF NOT EXISTS "ICO_id_cislo" varchar;
ALTER TABLE dbo."scp_vypis_stav_val_trh_gui" ADD COLUMN IF NOT EXISTS "DAT_plati_do" date;
ALTER TABLE dbo."scp_vypis_stav_val_trh_gui" ADD COLUMN IF NOT EXISTS "obch_nazev" varchar;
ALTER TABLE dbo."scp_vypis_stav_val_trh_gui" ADD COLUMN IF NOT EXISTS "RN_obch" integer;
ALTER TABLE dbo."scp_vypis_stav_val_trh_gui" ADD COLUMN IF NOT EXISTS "ICO_obch" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."scp_vypis_stav_val_trh_gui";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."scp_vypis_stav_val_trh_gui" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."scp_vypis_stav_blok_obch_gui" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."scp_vypis_stav_blok_obch_gui" ADD COLUMN IF NOT EXISTS "ciocli" varchar;
ALTER TABLE dbo."scp_vypis_stav_blok_obch_gui" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."scp_vypis_stav_blok_obch_gui" ADD COLUMN IF NOT EXISTS "RN_registrace" integer;
ALTER TABLE dbo."scp_vypis_stav_blok_obch_gui" ADD COLUMN IF NOT EXISTS "ICO_id_cislo" varchar;
ALTER TABLE dbo."scp_vypis_stav_blok_obch_gui" ADD COLUMN IF NOT EXISTS "cablcp" date;
ALTER TABLE dbo."scp_vypis_stav_blok_obch_gui" ADD COLUMN IF NOT EXISTS "obch_nazev" varchar;
ALTER TABLE dbo."scp_vypis_stav_blok_obch_gui" ADD COLUMN IF NOT EXISTS "DAT_plati_do" date;
DROP TRIGGER IF EXISTS es_zmena ON dbo."scp_vypis_stav_blok_obch_gui";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."scp_vypis_stav_blok_obch_gui" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."scp_vypis_stav_zastava_gui" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."scp_vypis_stav_zastava_gui" ADD COLUMN IF NOT EXISTS "ciocli" varchar;
ALTER TABLE dbo."scp_vypis_stav_zastava_gui" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."scp_vypis_stav_zastava_gui" ADD COLUMN IF NOT EXISTS "cislo_zastavy" varchar;
ALTER TABLE dbo."scp_vypis_stav_zastava_gui" ADD COLUMN IF NOT EXISTS "PCS_mnozstvi" integer;
ALTER TABLE dbo."scp_vypis_stav_zastava_gui" ADD COLUMN IF NOT EXISTS "AMO_pohledavka" numeric;
ALTER TABLE dbo."scp_vypis_stav_zastava_gui" ADD COLUMN IF NOT EXISTS "DAT_splatnost" date;
ALTER TABLE dbo."scp_vypis_stav_zastava_gui" ADD COLUMN IF NOT EXISTS "veritel_nazev" varchar;
ALTER TABLE dbo."scp_vypis_stav_zastava_gui" ADD COLUMN IF NOT EXISTS "RN_veritel" integer;
ALTER TABLE dbo."scp_vypis_stav_zastava_gui" ADD COLUMN IF NOT EXISTS "ICO_veritel" varchar;
ALTER TABLE dbo."scp_vypis_stav_zastava_gui" ADD COLUMN IF NOT EXISTS "dluznik_nazev" varchar;
ALTER TABLE dbo."scp_vypis_stav_zastava_gui" ADD COLUMN IF NOT EXISTS "RN_dluznik" integer;
ALTER TABLE dbo."scp_vypis_stav_zastava_gui" ADD COLUMN IF NOT EXISTS "ICO_dluznik" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."scp_vypis_stav_zastava_gui";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."scp_vypis_stav_zastava_gui" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."get_info_scp_sluzba_gui" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."get_info_scp_sluzba_gui" ADD COLUMN IF NOT EXISTS "nako" varchar;
ALTER TABLE dbo."get_info_scp_sluzba_gui" ADD COLUMN IF NOT EXISTS "typ_prikazu" varchar;
ALTER TABLE dbo."get_info_scp_sluzba_gui" ADD COLUMN IF NOT EXISTS "ciocli" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."get_info_scp_sluzba_gui";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."get_info_scp_sluzba_gui" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
-- Money movements of the registrations (MoneyStatement): one row a movement, AMO_objem signed
-- (credit positive). The vypis_uctu_text_* procedures all read this table.
CREATE TABLE IF NOT EXISTS dbo."vypis_uctu_text_op" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."vypis_uctu_text_op" ADD COLUMN IF NOT EXISTS "RN_registrace" bigint;
ALTER TABLE dbo."vypis_uctu_text_op" ADD COLUMN IF NOT EXISTS "DAT_datum" date;
ALTER TABLE dbo."vypis_uctu_text_op" ADD COLUMN IF NOT EXISTS "pohyb_typ" integer;
ALTER TABLE dbo."vypis_uctu_text_op" ADD COLUMN IF NOT EXISTS "jumbo_limit" varchar;
ALTER TABLE dbo."vypis_uctu_text_op" ADD COLUMN IF NOT EXISTS "AMO_objem" numeric(15,2);
ALTER TABLE dbo."vypis_uctu_text_op" ADD COLUMN IF NOT EXISTS "cislo_uctu" varchar;
ALTER TABLE dbo."vypis_uctu_text_op" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."vypis_uctu_text_op" ADD COLUMN IF NOT EXISTS "AMO_mnozstvi" numeric;
ALTER TABLE dbo."vypis_uctu_text_op" ADD COLUMN IF NOT EXISTS "RN_klient" bigint;
ALTER TABLE dbo."vypis_uctu_text_op" ADD COLUMN IF NOT EXISTS "ciocli" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."vypis_uctu_text_op";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."vypis_uctu_text_op" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."exp_dv_svyt" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."exp_dv_svyt" ADD COLUMN IF NOT EXISTS "INT_typ_zaznamu" integer;
ALTER TABLE dbo."exp_dv_svyt" ADD COLUMN IF NOT EXISTS "ID_poradove_cislo" numeric;
ALTER TABLE dbo."exp_dv_svyt" ADD COLUMN IF NOT EXISTS "DAT_kdy" timestamp;
DROP TRIGGER IF EXISTS es_zmena ON dbo."exp_dv_svyt";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."exp_dv_svyt" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."exp_dv_rms" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."exp_dv_rms" ADD COLUMN IF NOT EXISTS "ID_poradove_cislo" bigint;
ALTER TABLE dbo."exp_dv_rms" ADD COLUMN IF NOT EXISTS "INT_typ_zaznamu" bigint;
ALTER TABLE dbo."exp_dv_rms" ADD COLUMN IF NOT EXISTS "DAT_kdy" timestamp;
ALTER TABLE dbo."exp_dv_rms" ADD COLUMN IF NOT EXISTS "PEN_index_type" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."exp_dv_rms";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."exp_dv_rms" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."tvurce_trhu_vyjimka" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."tvurce_trhu_vyjimka" ADD COLUMN IF NOT EXISTS "bic" varchar;
ALTER TABLE dbo."tvurce_trhu_vyjimka" ADD COLUMN IF NOT EXISTS "nazev_osoby" varchar;
ALTER TABLE dbo."tvurce_trhu_vyjimka" ADD COLUMN IF NOT EXISTS "RN_registrace" bigint;
ALTER TABLE dbo."tvurce_trhu_vyjimka" ADD COLUMN IF NOT EXISTS "ICO_id_cislo" varchar;
ALTER TABLE dbo."tvurce_trhu_vyjimka" ADD COLUMN IF NOT EXISTS "DAT_vyjimka" timestamp;
ALTER TABLE dbo."tvurce_trhu_vyjimka" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."tvurce_trhu_vyjimka" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."tvurce_trhu_vyjimka" ADD COLUMN IF NOT EXISTS "x" varchar;
ALTER TABLE dbo."tvurce_trhu_vyjimka" ADD COLUMN IF NOT EXISTS "ID_tvurce" bigint;
ALTER TABLE dbo."tvurce_trhu_vyjimka" ADD COLUMN IF NOT EXISTS "ID_emise" bigint;
DROP TRIGGER IF EXISTS es_zmena ON dbo."tvurce_trhu_vyjimka";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."tvurce_trhu_vyjimka" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."gui_tvurci_trhu_view" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."gui_tvurci_trhu_view" ADD COLUMN IF NOT EXISTS "ID_tvurce" bigint;
ALTER TABLE dbo."gui_tvurci_trhu_view" ADD COLUMN IF NOT EXISTS "nazev_osoby" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."gui_tvurci_trhu_view";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."gui_tvurci_trhu_view" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."gui_tt_zrus_emise_tvurce" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
DROP TRIGGER IF EXISTS es_zmena ON dbo."gui_tt_zrus_emise_tvurce";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."gui_tt_zrus_emise_tvurce" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."vypis_cp_prev_cioc_obchod_gui" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."vypis_cp_prev_cioc_obchod_gui" ADD COLUMN IF NOT EXISTS "ciocli" bigint;
ALTER TABLE dbo."vypis_cp_prev_cioc_obchod_gui" ADD COLUMN IF NOT EXISTS "ICO_id_cislo" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."vypis_cp_prev_cioc_obchod_gui";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."vypis_cp_prev_cioc_obchod_gui" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."tech_problem" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."tech_problem" ADD COLUMN IF NOT EXISTS "ID_tech_problem" bigint;
ALTER TABLE dbo."tech_problem" ADD COLUMN IF NOT EXISTS "DAT_verze" timestamp;
ALTER TABLE dbo."tech_problem" ADD COLUMN IF NOT EXISTS "DAT_start" timestamp;
ALTER TABLE dbo."tech_problem" ADD COLUMN IF NOT EXISTS "DAT_stop" timestamp;
ALTER TABLE dbo."tech_problem" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."tech_problem" ADD COLUMN IF NOT EXISTS "ID_kniha_chyb" bigint;
ALTER TABLE dbo."tech_problem" ADD COLUMN IF NOT EXISTS "x" varchar;
ALTER TABLE dbo."tech_problem" ADD COLUMN IF NOT EXISTS "z" varchar;
ALTER TABLE dbo."tech_problem" ADD COLUMN IF NOT EXISTS "ID_zprava" bigint;
ALTER TABLE dbo."tech_problem" ADD COLUMN IF NOT EXISTS "PEN_stav" integer;
ALTER TABLE dbo."tech_problem" ADD COLUMN IF NOT EXISTS "popis" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."tech_problem";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."tech_problem" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."tvurce_trhu_emise" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."tvurce_trhu_emise" ADD COLUMN IF NOT EXISTS "ID_tvurce" bigint;
ALTER TABLE dbo."tvurce_trhu_emise" ADD COLUMN IF NOT EXISTS "RN_registrace" bigint;
ALTER TABLE dbo."tvurce_trhu_emise" ADD COLUMN IF NOT EXISTS "ID_emise" bigint;
ALTER TABLE dbo."tvurce_trhu_emise" ADD COLUMN IF NOT EXISTS "nazev_osoby" varchar;
ALTER TABLE dbo."tvurce_trhu_emise" ADD COLUMN IF NOT EXISTS "ICO_id_cislo" varchar;
ALTER TABLE dbo."tvurce_trhu_emise" ADD COLUMN IF NOT EXISTS "bic" varchar;
ALTER TABLE dbo."tvurce_trhu_emise" ADD COLUMN IF NOT EXISTS "isin" varchar;
ALTER TABLE dbo."tvurce_trhu_emise" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."tvurce_trhu_emise" ADD COLUMN IF NOT EXISTS "x" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."tvurce_trhu_emise";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."tvurce_trhu_emise" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."zvi_limity" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."zvi_limity" ADD COLUMN IF NOT EXISTS "ISIN" varchar;
ALTER TABLE dbo."zvi_limity" ADD COLUMN IF NOT EXISTS "IDEICP" varchar;
ALTER TABLE dbo."zvi_limity" ADD COLUMN IF NOT EXISTS "NAZEV" varchar;
ALTER TABLE dbo."zvi_limity" ADD COLUMN IF NOT EXISTS "AMO_limit_obchodu" numeric;
ALTER TABLE dbo."zvi_limity" ADD COLUMN IF NOT EXISTS "PRO_limit_narustu" numeric;
ALTER TABLE dbo."zvi_limity" ADD COLUMN IF NOT EXISTS "z" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."zvi_limity";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."zvi_limity" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."gui_zvi_limity_import" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
DROP TRIGGER IF EXISTS es_zmena ON dbo."gui_zvi_limity_import";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."gui_zvi_limity_import" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."zvi_vystup" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "ISIN" varchar;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "IDCIMA" varchar;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "NAZEV" varchar;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "AMO_objem_koupe" numeric;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "AMO_objem_prodej" numeric;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "PCS_pokynu_koupe" numeric;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "PCS_pokynu_prodej" numeric;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "K_objem_po" numeric;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "P_objem_po" numeric;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "K_cet_po" numeric;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "P_cet_po" numeric;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "PJNZSL" varchar;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "JMMASL" varchar;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "TITUL" varchar;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "ULOBCI" varchar;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "OBDDPS" varchar;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "PSC" varchar;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "DAT_zahajeni_obdobi" timestamp;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "DAT_ziskani_inf" timestamp;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "DAT_ukonceni_obdobi" timestamp;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "ID_informace" bigint;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "d" varchar;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "CIOCLI" varchar;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "GEOP" varchar;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "INE" varchar;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "PRIKAZ" varchar;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "TIPTPK" varchar;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "TIOC" varchar;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "POKSRZ" varchar;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "UHIV" varchar;
ALTER TABLE dbo."zvi_vystup" ADD COLUMN IF NOT EXISTS "PPOC" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."zvi_vystup";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."zvi_vystup" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."gui_zvi_informace_emitent" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
DROP TRIGGER IF EXISTS es_zmena ON dbo."gui_zvi_informace_emitent";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."gui_zvi_informace_emitent" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."zvi_vnitrni_informace" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."zvi_vnitrni_informace" ADD COLUMN IF NOT EXISTS "IDEICP" varchar;
ALTER TABLE dbo."zvi_vnitrni_informace" ADD COLUMN IF NOT EXISTS "DAT_ziskani_inf" timestamp;
ALTER TABLE dbo."zvi_vnitrni_informace" ADD COLUMN IF NOT EXISTS "DAT_zahajeni_obdobi" timestamp;
ALTER TABLE dbo."zvi_vnitrni_informace" ADD COLUMN IF NOT EXISTS "DAT_ukonceni_obdobi" timestamp;
ALTER TABLE dbo."zvi_vnitrni_informace" ADD COLUMN IF NOT EXISTS "kategorie_informace" varchar;
ALTER TABLE dbo."zvi_vnitrni_informace" ADD COLUMN IF NOT EXISTS "ID_informace" bigint;
ALTER TABLE dbo."zvi_vnitrni_informace" ADD COLUMN IF NOT EXISTS "z" varchar;
ALTER TABLE dbo."zvi_vnitrni_informace" ADD COLUMN IF NOT EXISTS "PEN_kategorie" integer;
ALTER TABLE dbo."zvi_vnitrni_informace" ADD COLUMN IF NOT EXISTS "poznamka" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."zvi_vnitrni_informace";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."zvi_vnitrni_informace" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."limitar_limit_import_nastav" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."limitar_limit_import_nastav" ADD COLUMN IF NOT EXISTS "FLG_sum_ok" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."limitar_limit_import_nastav";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."limitar_limit_import_nastav" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."mena" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."mena" ADD COLUMN IF NOT EXISTS "PEN_pen" integer;
ALTER TABLE dbo."mena" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."mena" ADD COLUMN IF NOT EXISTS "ID_zeme" bigint;
ALTER TABLE dbo."mena" ADD COLUMN IF NOT EXISTS "kod_zeme" varchar;
ALTER TABLE dbo."mena" ADD COLUMN IF NOT EXISTS "ID_mena" bigint;
ALTER TABLE dbo."mena" ADD COLUMN IF NOT EXISTS "ID_pobocka" bigint;
ALTER TABLE dbo."mena" ADD COLUMN IF NOT EXISTS "popis" varchar;
ALTER TABLE dbo."mena" ADD COLUMN IF NOT EXISTS "nazev_zeme" varchar;
ALTER TABLE dbo."mena" ADD COLUMN IF NOT EXISTS "code" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."mena";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."mena" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."kalkul_dat_plus" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."kalkul_dat_plus" ADD COLUMN IF NOT EXISTS "DAT_dalsi" timestamp;
ALTER TABLE dbo."kalkul_dat_plus" ADD COLUMN IF NOT EXISTS "INT_pocet_dnu" integer;
ALTER TABLE dbo."kalkul_dat_plus" ADD COLUMN IF NOT EXISTS "FLG_status" integer;
ALTER TABLE dbo."kalkul_dat_plus" ADD COLUMN IF NOT EXISTS "PEN_typ_dne" integer;
ALTER TABLE dbo."kalkul_dat_plus" ADD COLUMN IF NOT EXISTS "INT_posun" integer;
ALTER TABLE dbo."kalkul_dat_plus" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
DROP TRIGGER IF EXISTS es_zmena ON dbo."kalkul_dat_plus";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."kalkul_dat_plus" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."kalkul_poc_dni" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."kalkul_poc_dni" ADD COLUMN IF NOT EXISTS "DAT_dalsi" timestamp;
ALTER TABLE dbo."kalkul_poc_dni" ADD COLUMN IF NOT EXISTS "INT_pocet_dnu" integer;
ALTER TABLE dbo."kalkul_poc_dni" ADD COLUMN IF NOT EXISTS "FLG_status" integer;
ALTER TABLE dbo."kalkul_poc_dni" ADD COLUMN IF NOT EXISTS "PEN_den_typ" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."kalkul_poc_dni";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."kalkul_poc_dni" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."den_status" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."den_status" ADD COLUMN IF NOT EXISTS "DAT_dalsi" timestamp;
ALTER TABLE dbo."den_status" ADD COLUMN IF NOT EXISTS "INT_pocet_dnu" integer;
ALTER TABLE dbo."den_status" ADD COLUMN IF NOT EXISTS "FLG_status" integer;
ALTER TABLE dbo."den_status" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
ALTER TABLE dbo."den_status" ADD COLUMN IF NOT EXISTS "PEN_typ" integer;
DROP TRIGGER IF EXISTS es_zmena ON dbo."den_status";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."den_status" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."bnk_ucet_najdi" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."bnk_ucet_najdi" ADD COLUMN IF NOT EXISTS "ID_bnk_ucet" bigint;
ALTER TABLE dbo."bnk_ucet_najdi" ADD COLUMN IF NOT EXISTS "ucet" varchar;
ALTER TABLE dbo."bnk_ucet_najdi" ADD COLUMN IF NOT EXISTS "kod" varchar;
ALTER TABLE dbo."bnk_ucet_najdi" ADD COLUMN IF NOT EXISTS "kod_mena" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."bnk_ucet_najdi";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."bnk_ucet_najdi" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."bnk_vypis" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."bnk_vypis" ADD COLUMN IF NOT EXISTS "ID_bnk_vypis" bigint;
ALTER TABLE dbo."bnk_vypis" ADD COLUMN IF NOT EXISTS "ID_zprava" bigint;
ALTER TABLE dbo."bnk_vypis" ADD COLUMN IF NOT EXISTS "ID_bnk_ucet" bigint;
ALTER TABLE dbo."bnk_vypis" ADD COLUMN IF NOT EXISTS "rok" integer;
ALTER TABLE dbo."bnk_vypis" ADD COLUMN IF NOT EXISTS "cislo" integer;
ALTER TABLE dbo."bnk_vypis" ADD COLUMN IF NOT EXISTS "DAT_datum" timestamp;
ALTER TABLE dbo."bnk_vypis" ADD COLUMN IF NOT EXISTS "AMO_zustatek" numeric;
ALTER TABLE dbo."bnk_vypis" ADD COLUMN IF NOT EXISTS "DAT_datum_prev" timestamp;
ALTER TABLE dbo."bnk_vypis" ADD COLUMN IF NOT EXISTS "AMO_zustatek_prev" numeric;
ALTER TABLE dbo."bnk_vypis" ADD COLUMN IF NOT EXISTS "AMO_kredit" numeric;
ALTER TABLE dbo."bnk_vypis" ADD COLUMN IF NOT EXISTS "AMO_debet" numeric;
ALTER TABLE dbo."bnk_vypis" ADD COLUMN IF NOT EXISTS "seskey" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."bnk_vypis";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."bnk_vypis" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."bnk_prikaz_export" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."bnk_prikaz_export" ADD COLUMN IF NOT EXISTS "ID_od" bigint;
-- the items of the payment orders (AboFileCreater, EXP_EASYSYS): order number, year and type, the
-- payer's account and bank, the target account and bank, amount, symbols, message, teller flag
ALTER TABLE dbo."bnk_prikaz_export" ADD COLUMN IF NOT EXISTS "ID_prikaz_cislo" bigint, ADD COLUMN IF NOT EXISTS "rok" integer,
  ADD COLUMN IF NOT EXISTS "PEN_prikaz_typ" integer, ADD COLUMN IF NOT EXISTS "cislo_uctu" varchar, ADD COLUMN IF NOT EXISTS "kod_banky" varchar,
  ADD COLUMN IF NOT EXISTS "cislo_uctu_cil" varchar, ADD COLUMN IF NOT EXISTS "kod_banky_cil" varchar, ADD COLUMN IF NOT EXISTS "AMO_objem" float8,
  ADD COLUMN IF NOT EXISTS "v_symbol" varchar, ADD COLUMN IF NOT EXISTS "k_symbol" varchar, ADD COLUMN IF NOT EXISTS "s_symbol" varchar,
  ADD COLUMN IF NOT EXISTS "av" varchar, ADD COLUMN IF NOT EXISTS "FLG_teller" integer DEFAULT 0, ADD COLUMN IF NOT EXISTS "mena" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."bnk_prikaz_export";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."bnk_prikaz_export" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();
CREATE TABLE IF NOT EXISTS dbo."uzv_heslo" (id_radek bigserial PRIMARY KEY, zmena bigint NOT NULL DEFAULT nextval('dbo.es_zmena_seq'), es_login varchar(30) NOT NULL DEFAULT session_user);
ALTER TABLE dbo."uzv_heslo" ADD COLUMN IF NOT EXISTS "nazev" varchar;
ALTER TABLE dbo."uzv_heslo" ADD COLUMN IF NOT EXISTS "FLG_ok" integer;
ALTER TABLE dbo."uzv_heslo" ADD COLUMN IF NOT EXISTS "oldpass" varchar;
ALTER TABLE dbo."uzv_heslo" ADD COLUMN IF NOT EXISTS "newpass" varchar;
DROP TRIGGER IF EXISTS es_zmena ON dbo."uzv_heslo";
CREATE TRIGGER es_zmena BEFORE UPDATE ON dbo."uzv_heslo" FOR EACH ROW EXECUTE FUNCTION es_stand_in.zmena_stamp();

-- adm_stav_fronty  (DashboardFrame.java:29)
CREATE OR REPLACE FUNCTION dbo.adm_stav_fronty()
RETURNS TABLE (id_radek bigint)
LANGUAGE sql AS $$
  SELECT t.id_radek
    FROM dbo."adm_stav_fronty" t
   ORDER BY t.id_radek;
$$;

-- view_banky  (BnkAccountDialog.java:47, BankTextField.java:32)
CREATE OR REPLACE FUNCTION dbo.view_banky(banka_kod varchar DEFAULT NULL)
RETURNS TABLE (id_radek bigint)
LANGUAGE sql AS $$
  SELECT t.id_radek
    FROM dbo."view_banky" t
   WHERE (view_banky.banka_kod IS NULL OR t."banka_kod" = CAST(view_banky.banka_kod AS varchar))
   ORDER BY t.id_radek;
$$;

-- view_osoba_rn  (ParticipantDialog.java:54, InstructionFrame.java:247)
CREATE OR REPLACE FUNCTION dbo.view_osoba_rn(rn numeric DEFAULT NULL)
RETURNS TABLE ("ICO_id_cislo" varchar)
LANGUAGE sql AS $$
  SELECT t."ICO_id_cislo"
    FROM dbo."osoba" t
   WHERE (view_osoba_rn.rn IS NULL OR t."RN_registrace" = CAST(view_osoba_rn.rn AS bigint))
   ORDER BY t.id_radek;
$$;

-- zaloz_ucastnik  (ParticipantDialog.java:211)
CREATE OR REPLACE FUNCTION dbo.zaloz_ucastnik(rn_registrace numeric DEFAULT NULL, rn_konto_klient numeric DEFAULT NULL, pen_ucastnik_typ numeric DEFAULT NULL, scp7 numeric DEFAULT NULL, bic varchar DEFAULT NULL, flg_sml_obch_hlasit numeric DEFAULT NULL, mifid_id varchar DEFAULT NULL, mifid_id_typ varchar DEFAULT NULL, cdcp_kod numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."ucastnik" ("RN_registrace", "RN_konto_klient", "PEN_ucastnik_typ", "scp7", "bic", "FLG_sml_obch_hlasit", "MIFID_ID", "MIFID_ID_typ", "cdcp_kod", "ID_ucastnik") VALUES (CAST(zaloz_ucastnik.rn_registrace AS bigint), CAST(zaloz_ucastnik.rn_konto_klient AS bigint), CAST(zaloz_ucastnik.pen_ucastnik_typ AS integer), CAST(zaloz_ucastnik.scp7 AS integer), CAST(zaloz_ucastnik.bic AS varchar), CAST(zaloz_ucastnik.flg_sml_obch_hlasit AS integer), CAST(zaloz_ucastnik.mifid_id AS varchar), CAST(zaloz_ucastnik.mifid_id_typ AS varchar), CAST(zaloz_ucastnik.cdcp_kod AS integer), nextval('dbo.es_id_seq'));
$$;

-- zmena_ucastnik  (ParticipantDialog.java:215)
CREATE OR REPLACE FUNCTION dbo.zmena_ucastnik(id_ucastnik numeric DEFAULT NULL, rn_registrace numeric DEFAULT NULL, rn_konto_klient numeric DEFAULT NULL, pen_ucastnik_typ numeric DEFAULT NULL, scp7 numeric DEFAULT NULL, bic varchar DEFAULT NULL, flg_sml_obch_hlasit numeric DEFAULT NULL, mifid_id varchar DEFAULT NULL, mifid_id_typ varchar DEFAULT NULL, cdcp_kod numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."ucastnik" t SET "ID_ucastnik" = coalesce(CAST(zmena_ucastnik.id_ucastnik AS bigint), t."ID_ucastnik"), "RN_registrace" = CAST(zmena_ucastnik.rn_registrace AS bigint), "RN_konto_klient" = CAST(zmena_ucastnik.rn_konto_klient AS bigint), "PEN_ucastnik_typ" = CAST(zmena_ucastnik.pen_ucastnik_typ AS integer), "scp7" = CAST(zmena_ucastnik.scp7 AS integer), "bic" = CAST(zmena_ucastnik.bic AS varchar), "FLG_sml_obch_hlasit" = CAST(zmena_ucastnik.flg_sml_obch_hlasit AS integer), "MIFID_ID" = CAST(zmena_ucastnik.mifid_id AS varchar), "MIFID_ID_typ" = CAST(zmena_ucastnik.mifid_id_typ AS varchar), "cdcp_kod" = CAST(zmena_ucastnik.cdcp_kod AS integer) WHERE t."ID_ucastnik" IS NOT DISTINCT FROM CAST(zmena_ucastnik.id_ucastnik AS bigint);
  INSERT INTO dbo."ucastnik" ("ID_ucastnik", "RN_registrace", "RN_konto_klient", "PEN_ucastnik_typ", "scp7", "bic", "FLG_sml_obch_hlasit", "MIFID_ID", "MIFID_ID_typ", "cdcp_kod") SELECT coalesce(CAST(zmena_ucastnik.id_ucastnik AS bigint), nextval('dbo.es_id_seq')), CAST(zmena_ucastnik.rn_registrace AS bigint), CAST(zmena_ucastnik.rn_konto_klient AS bigint), CAST(zmena_ucastnik.pen_ucastnik_typ AS integer), CAST(zmena_ucastnik.scp7 AS integer), CAST(zmena_ucastnik.bic AS varchar), CAST(zmena_ucastnik.flg_sml_obch_hlasit AS integer), CAST(zmena_ucastnik.mifid_id AS varchar), CAST(zmena_ucastnik.mifid_id_typ AS varchar), CAST(zmena_ucastnik.cdcp_kod AS integer)
   WHERE NOT EXISTS (SELECT 1 FROM dbo."ucastnik" t WHERE t."ID_ucastnik" IS NOT DISTINCT FROM CAST(zmena_ucastnik.id_ucastnik AS bigint));
$$;

-- blacklist_blokace_view  (TransgressorBlockedFrame.java:58)
CREATE OR REPLACE FUNCTION dbo.blacklist_blokace_view(rn_registrace numeric DEFAULT NULL)
RETURNS TABLE ("RN_registrace" bigint, "nazev_osoby" varchar, "ICO_id_cislo" varchar, "DAT_od" timestamp, "DAT_do" timestamp, "FLG_blok_vse" integer, "AMO_blok" numeric, "z" varchar, "x" varchar)
LANGUAGE sql AS $$
  SELECT t."RN_registrace", t."nazev_osoby", t."ICO_id_cislo", t."DAT_od", t."DAT_do", t."FLG_blok_vse", t."AMO_blok", t."z", t."x"
    FROM dbo."blacklist_blokace" t
   WHERE (blacklist_blokace_view.rn_registrace IS NULL OR t."RN_registrace" = CAST(blacklist_blokace_view.rn_registrace AS bigint))
   ORDER BY t.id_radek;
$$;

-- blacklist_blokace_del  (TransgressorBlockedFrame.java:60)
CREATE OR REPLACE FUNCTION dbo.blacklist_blokace_del(rn_registrace numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM dbo."blacklist_blokace" t WHERE t."RN_registrace" = CAST(blacklist_blokace_del.rn_registrace AS bigint);
$$;

-- blacklist_blokace_add  (TransgressorBlockedFrame.java:165)
CREATE OR REPLACE FUNCTION dbo.blacklist_blokace_add(rn_registrace numeric DEFAULT NULL, dat_do timestamp DEFAULT NULL, flg_blok_vse numeric DEFAULT NULL, amo_blok numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."blacklist_blokace" t SET "RN_registrace" = CAST(blacklist_blokace_add.rn_registrace AS bigint), "DAT_do" = CAST(blacklist_blokace_add.dat_do AS timestamp), "FLG_blok_vse" = CAST(blacklist_blokace_add.flg_blok_vse AS integer), "AMO_blok" = CAST(blacklist_blokace_add.amo_blok AS numeric) WHERE t."RN_registrace" IS NOT DISTINCT FROM CAST(blacklist_blokace_add.rn_registrace AS bigint);
  INSERT INTO dbo."blacklist_blokace" ("RN_registrace", "DAT_do", "FLG_blok_vse", "AMO_blok") SELECT CAST(blacklist_blokace_add.rn_registrace AS bigint), CAST(blacklist_blokace_add.dat_do AS timestamp), CAST(blacklist_blokace_add.flg_blok_vse AS integer), CAST(blacklist_blokace_add.amo_blok AS numeric)
   WHERE NOT EXISTS (SELECT 1 FROM dbo."blacklist_blokace" t WHERE t."RN_registrace" IS NOT DISTINCT FROM CAST(blacklist_blokace_add.rn_registrace AS bigint));
$$;

-- uf_cdcp_vypis_platby_predbezne  (CdcpPrePaymentFileReportFrame.java:78)
CREATE OR REPLACE FUNCTION dbo.uf_cdcp_vypis_platby_predbezne(dat_datum_do timestamp DEFAULT NULL, dat_datum_od timestamp DEFAULT NULL, dat_platba_do timestamp DEFAULT NULL, dat_platba_od timestamp DEFAULT NULL, dat_vyporadani_do timestamp DEFAULT NULL, dat_vyporadani_od timestamp DEFAULT NULL, dat_vznik_do timestamp DEFAULT NULL, dat_vznik_od timestamp DEFAULT NULL, int_platba_typ_do numeric DEFAULT NULL, int_platba_typ_od numeric DEFAULT NULL)
RETURNS TABLE ("DAT_datum" timestamp, "cisprik" varchar, "porcis" bigint, "pidodt" timestamp, "pidbdt" timestamp, "picdac" bigint, "picleb" bigint, "pitypl" bigint, "pimtmd" numeric, "pimtmk" numeric, "pidevi" varchar, "pinedt" timestamp, "pidedt" timestamp, "piccdt" timestamp, "piorig" varchar, "pivmaa" bigint, "pinmlo" bigint, "pinmmv" bigint, "picval" varchar, "pinuag" varchar, "pirext" varchar, "pirliv" bigint, "picmnt" varchar, "popis" varchar)
LANGUAGE sql AS $$
  SELECT t."DAT_datum", t."cisprik", t."porcis", t."pidodt", t."pidbdt", t."picdac", t."picleb", t."pitypl", t."pimtmd", t."pimtmk", t."pidevi", t."pinedt", t."pidedt", t."piccdt", t."piorig", t."pivmaa", t."pinmlo", t."pinmmv", t."picval", t."pinuag", t."pirext", t."pirliv", t."picmnt", t."popis"
    FROM dbo."uf_cdcp_vypis_platby_predbezne" t
   ORDER BY t.id_radek;
$$;

-- view_limitari  (LimitariansFrame.java:53)
CREATE OR REPLACE FUNCTION dbo.view_limitari()
RETURNS TABLE ("RN_registrace" bigint, "nazev_osoby" varchar, "konto_stav" numeric, "limit_stav" numeric, "nazev_uctu" varchar, "cislo_uctu" varchar, "banka_kod" varchar, "spec_symbol" varchar, "poznamka" varchar, "DAT_nastaven" timestamp, "l" varchar, "h" varchar, "ID_ucastnik" bigint, "AMO_limit" numeric, "AMO_zmena" numeric)
LANGUAGE sql AS $$
  SELECT t."RN_registrace", t."nazev_osoby", t."konto_stav", t."limit_stav", t."nazev_uctu", t."cislo_uctu", t."banka_kod", t."spec_symbol", t."poznamka", t."DAT_nastaven", t."l", t."h", t."ID_ucastnik", t."AMO_limit", t."AMO_zmena"
    FROM dbo."limitar" t
   ORDER BY t.id_radek;
$$;

-- limitar_limit_up  (LimitariansFrame.java:194)
CREATE OR REPLACE FUNCTION dbo.limitar_limit_up(rn_konto numeric DEFAULT NULL, amo_zmena numeric DEFAULT NULL, pen_zmena_typ numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."limitar" ("RN_registrace", "AMO_zmena", "PEN_zmena_typ") VALUES (CAST(limitar_limit_up.rn_konto AS bigint), CAST(limitar_limit_up.amo_zmena AS numeric), CAST(limitar_limit_up.pen_zmena_typ AS integer));
$$;

-- limitar_limit_hist  (LimitariansFrame.java:304, TransfersView.java:42)
CREATE OR REPLACE FUNCTION dbo.limitar_limit_hist(rn_limitar numeric DEFAULT NULL, dat_od timestamp DEFAULT NULL, dat_do timestamp DEFAULT NULL)
RETURNS TABLE ("RN_registrace" bigint, "nazev_osoby" varchar, "konto_stav" numeric, "limit_stav" numeric, "nazev_uctu" varchar, "cislo_uctu" varchar, "banka_kod" varchar, "spec_symbol" varchar, "poznamka" varchar, "DAT_nastaven" timestamp, "l" varchar, "h" varchar, "ID_ucastnik" bigint, "AMO_limit" numeric, "AMO_zmena" numeric)
LANGUAGE sql AS $$
  SELECT t."RN_registrace", t."nazev_osoby", t."konto_stav", t."limit_stav", t."nazev_uctu", t."cislo_uctu", t."banka_kod", t."spec_symbol", t."poznamka", t."DAT_nastaven", t."l", t."h", t."ID_ucastnik", t."AMO_limit", t."AMO_zmena"
    FROM dbo."limitar" t
   WHERE (limitar_limit_hist.rn_limitar IS NULL OR t."RN_registrace" = CAST(limitar_limit_hist.rn_limitar AS bigint))
   ORDER BY t.id_radek;
$$;

-- exp_dv_svyt_show  (SvytDataOutputSettingsFrame.java:64)
CREATE OR REPLACE FUNCTION dbo.exp_dv_svyt_show()
RETURNS TABLE ("INT_typ_zaznamu" integer, "FLG_aktivni" integer, "popis" varchar, "z" varchar)
LANGUAGE sql AS $$
  SELECT t."INT_typ_zaznamu", t."FLG_aktivni", t."popis", t."z"
    FROM dbo."exp_dv" t
   WHERE t.es_login = session_user
   ORDER BY t.id_radek;
$$;

-- exp_dv_rms_set  (SvytDataOutputSettingsFrame.java:165, DataOutputSettingFrame.java:143)
CREATE OR REPLACE FUNCTION dbo.exp_dv_rms_set(int_typ_zaznamu numeric DEFAULT NULL, flg_checked numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."exp_dv" t SET "INT_typ_zaznamu" = CAST(exp_dv_rms_set.int_typ_zaznamu AS integer), "FLG_aktivni" = CAST(exp_dv_rms_set.flg_checked AS integer) WHERE t.es_login = session_user AND t."INT_typ_zaznamu" IS NOT DISTINCT FROM CAST(exp_dv_rms_set.int_typ_zaznamu AS integer);
  INSERT INTO dbo."exp_dv" ("INT_typ_zaznamu", "FLG_aktivni") SELECT CAST(exp_dv_rms_set.int_typ_zaznamu AS integer), CAST(exp_dv_rms_set.flg_checked AS integer)
   WHERE NOT EXISTS (SELECT 1 FROM dbo."exp_dv" t WHERE t.es_login = session_user AND t."INT_typ_zaznamu" IS NOT DISTINCT FROM CAST(exp_dv_rms_set.int_typ_zaznamu AS integer));
$$;

-- reg_stav_prehled_init  (RegistrationViewFrame.java:70)
CREATE OR REPLACE FUNCTION dbo.reg_stav_prehled_init()
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'osoba', 0, 0)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = 0;
$$;

-- reg_stav_prehled_refresh  (RegistrationViewFrame.java:71)
CREATE OR REPLACE FUNCTION dbo.reg_stav_prehled_refresh()
RETURNS TABLE ("KLIC" varchar, "typ_registrace" varchar, "RN_registrace" bigint, "ICO_id_cislo" varchar, "uziv_ident" varchar, "DAT_podani" timestamp, "prijmeni" varchar, "scp_ucet" varchar, "scp_ucet_new" varchar, "AMO_poplatek" numeric, "popis" varchar, "nako" varchar, "FLG_zpracovano" integer)
LANGUAGE plpgsql AS $$
#variable_conflict use_column
DECLARE
  v_od bigint;
  v_do bigint;
BEGIN
  SELECT v.zmena INTO v_od FROM dbo.es_videno v WHERE v.login = session_user AND v.proc = 'osoba' AND v.instance = 0;
  SELECT coalesce(max(t.zmena), 0) INTO v_do FROM dbo."osoba" t;
  -- The key is the registration state id (ID_dv_akt_stav_reg) that showDetailForSelected hands
  -- to RegistrationDetailFrame; a row stored without one answers to its row number there.
  RETURN QUERY SELECT lpad(coalesce(t."ID_dv_akt_stav_reg", t.id_radek)::text, 12, '0')::varchar, t."typ_registrace", t."RN_registrace", t."ICO_id_cislo", t."uziv_ident", t."DAT_podani", t."prijmeni", t."scp_ucet", t."scp_ucet_new", t."AMO_poplatek", t."popis", t."nako", t."FLG_zpracovano"
    FROM dbo."osoba" t
   WHERE t.zmena > coalesce(v_od, 0) AND t.zmena <= v_do
   ORDER BY t.id_radek;
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'osoba', 0, v_do)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = excluded.zmena;
END;
$$;

-- krz_detail_init  (InstrumentDetailFrame.java:127)
CREATE OR REPLACE FUNCTION dbo.krz_detail_init(isin varchar DEFAULT NULL, int_cislo_instance numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'krz_detail', coalesce(CAST(krz_detail_init.int_cislo_instance AS bigint), 0), 0)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = 0;
  INSERT INTO dbo.es_videno_param (login, proc, instance, nazev, hodnota) VALUES (session_user, 'krz_detail', coalesce(CAST(krz_detail_init.int_cislo_instance AS bigint), 0), 'isin', CAST(krz_detail_init.isin AS varchar))
  ON CONFLICT (login, proc, instance, nazev) DO UPDATE SET hodnota = excluded.hodnota;
$$;

-- krz_detail_refresh  (InstrumentDetailFrame.java:128)
CREATE OR REPLACE FUNCTION dbo.krz_detail_refresh(int_cislo_instance numeric DEFAULT NULL)
RETURNS TABLE ("KLIC" varchar, "spid" varchar, "DAT_datum_posl" timestamp, "isin" varchar, "symbol" varchar, "nazev_emise" varchar, "PCS_lot" numeric, "AMO_cena_posl" numeric, "DAT_cas_posl" timestamp, "PCS_objem" numeric, "AMO_obrat" numeric)
LANGUAGE plpgsql AS $$
#variable_conflict use_column
DECLARE
  v_od bigint;
  v_do bigint;
  v_isin varchar;
BEGIN
  SELECT v.zmena INTO v_od FROM dbo.es_videno v WHERE v.login = session_user AND v.proc = 'krz_detail' AND v.instance = coalesce(CAST(krz_detail_refresh.int_cislo_instance AS bigint), 0);
  SELECT p.hodnota INTO v_isin FROM dbo.es_videno_param p WHERE p.login = session_user AND p.proc = 'krz_detail' AND p.instance = coalesce(CAST(krz_detail_refresh.int_cislo_instance AS bigint), 0) AND p.nazev = 'isin';
  SELECT coalesce(max(t.zmena), 0) INTO v_do FROM dbo."krz_detail" t;
  RETURN QUERY SELECT lpad(t.id_radek::text, 12, '0')::varchar, t."spid", t."DAT_datum_posl", t."isin", t."symbol", t."nazev_emise", t."PCS_lot", t."AMO_cena_posl", t."DAT_cas_posl", t."PCS_objem", t."AMO_obrat"
    FROM dbo."krz_detail" t
   WHERE t.zmena > coalesce(v_od, 0) AND t.zmena <= v_do
      AND (v_isin IS NULL OR t."isin" = CAST(v_isin AS varchar))
   ORDER BY t.id_radek;
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'krz_detail', coalesce(CAST(krz_detail_refresh.int_cislo_instance AS bigint), 0), v_do)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = excluded.zmena;
END;
$$;

-- view_osoba_kuk  (SnoopyClient.java:56, ClientEasysFrame.java:428, ContactView.java:44)
CREATE OR REPLACE FUNCTION dbo.view_osoba_kuk(ico varchar DEFAULT NULL, rn numeric DEFAULT NULL, nazev varchar DEFAULT NULL, scp numeric DEFAULT NULL)
RETURNS TABLE ("ICO_id_cislo" varchar, "RN_registrace" bigint, "nazev_osoby" varchar, "scp_ucet" varchar, "osoba_typ" varchar, "prijmeni" varchar, "jmeno" varchar, "titul" varchar, "ulice" varchar, "obec" varchar, "DAT_vznik" timestamp, "zakaznik_typ" varchar, "se_ucet" varchar, "ID_osoba" bigint, "PEN_osoba_typ" integer, "ID_statni_prislusnost" bigint, "ID_danova_prislusnost" bigint, "ID_zeme" bigint, "cislo_uctu" varchar, "banka_kod" varchar, "spec_symbol" varchar, "tel_cislo" varchar, "email" varchar, "psc" varchar, "vypis" integer, "PEN_zakaznik_typ" integer, "PEN_stav_registrace" integer, "statni_prislusnost" varchar, "danova_prislusnost" varchar, "zeme_nazev" varchar, "FLG_rizikova_osoba" integer, "rizikova_osoba_pozn" varchar, "scp_stav" varchar, "se_stav" varchar, "duvod_storna" varchar, "divi_ucet" varchar, "divi_ucet_kod" varchar, "divi_ucet_v_symbol" varchar, "FLG_fi" integer)
LANGUAGE sql AS $$
  SELECT t."ICO_id_cislo", t."RN_registrace", coalesce(t."nazev_osoby", trim(coalesce(t."prijmeni", '') || ' ' || coalesce(t."jmeno", '')))::varchar, t."scp_ucet", t."osoba_typ", t."prijmeni", t."jmeno", t."titul", t."ulice", t."obec", t."DAT_vznik", t."zakaznik_typ", t."se_ucet", t."ID_osoba", t."PEN_osoba_typ", t."ID_statni_prislusnost", t."ID_danova_prislusnost", t."ID_zeme", t."cislo_uctu", t."banka_kod", t."spec_symbol", t."tel_cislo", t."email", t."psc", t."vypis", t."PEN_zakaznik_typ", t."PEN_stav_registrace", t."statni_prislusnost", t."danova_prislusnost", t."zeme_nazev", t."FLG_rizikova_osoba", t."rizikova_osoba_pozn", t."scp_stav", t."se_stav", t."duvod_storna", t."divi_ucet", t."divi_ucet_kod", t."divi_ucet_v_symbol", t."FLG_fi"
    FROM dbo."osoba" t
   WHERE (view_osoba_kuk.ico IS NULL OR t."ICO_id_cislo" = CAST(view_osoba_kuk.ico AS varchar))
     AND (view_osoba_kuk.rn IS NULL OR t."RN_registrace" = CAST(view_osoba_kuk.rn AS bigint))
     AND (view_osoba_kuk.nazev IS NULL OR coalesce(t."nazev_osoby", trim(coalesce(t."prijmeni", '') || ' ' || coalesce(t."jmeno", '')))::varchar ILIKE '%' || view_osoba_kuk.nazev || '%')
     AND (view_osoba_kuk.scp IS NULL OR t."scp_ucet" = CAST(view_osoba_kuk.scp AS varchar))
   ORDER BY t.id_radek;
$$;

-- find_osoba_doklad  (SnoopyDoc.java:54)
CREATE OR REPLACE FUNCTION dbo.find_osoba_doklad(ico varchar DEFAULT NULL, id_doklad numeric DEFAULT NULL, int_doklad_cast numeric DEFAULT NULL, pen_doklad_druh numeric DEFAULT NULL)
RETURNS TABLE ("ID_doklad" bigint, "ICO_zmocnenec" varchar, "INT_doklad_cast" integer, "PEN_doklad_druh" integer, "doklad_druh" varchar, "DAT_prevzeti" timestamp, "FLG_platnost" integer, "DAT_platnost_do" timestamp, "urceni" varchar, "poznamka" varchar, "ICO_zmocnitel" varchar, "jmeno_zmocnitel" varchar, "prijmeni_zmocnitel" varchar, "jmeno_zmocnenec" varchar, "prijmeni_zmocnenec" varchar, "ICO_dluznik" varchar, "jmeno_dluznik" varchar, "prijmeni_dluznik" varchar, "ID_osoba_zmocnena" bigint, "PEN_stav" integer, "PEN_urceni" integer, "ID_pobocka" bigint)
LANGUAGE sql AS $$
  SELECT t."ID_doklad", t."ICO_zmocnenec", t."INT_doklad_cast", t."PEN_doklad_druh", t."doklad_druh", t."DAT_prevzeti", t."FLG_platnost", t."DAT_platnost_do", t."urceni", t."poznamka", t."ICO_zmocnitel", t."jmeno_zmocnitel", t."prijmeni_zmocnitel", t."jmeno_zmocnenec", t."prijmeni_zmocnenec", t."ICO_dluznik", t."jmeno_dluznik", t."prijmeni_dluznik", t."ID_osoba_zmocnena", t."PEN_stav", t."PEN_urceni", t."ID_pobocka"
    FROM dbo."doklad" t
   WHERE (find_osoba_doklad.ico IS NULL OR t."ICO_zmocnenec" = CAST(find_osoba_doklad.ico AS varchar))
     AND (find_osoba_doklad.id_doklad IS NULL OR t."ID_doklad" = CAST(find_osoba_doklad.id_doklad AS bigint))
     AND (find_osoba_doklad.int_doklad_cast IS NULL OR t."INT_doklad_cast" = CAST(find_osoba_doklad.int_doklad_cast AS integer))
     AND (find_osoba_doklad.pen_doklad_druh IS NULL OR t."PEN_doklad_druh" = CAST(find_osoba_doklad.pen_doklad_druh AS integer))
   ORDER BY t.id_radek;
$$;

-- view_doklady  (DocumentsFrame.java:49)
-- The kind and destination are described by their pen rows (DKD, DUR).
CREATE OR REPLACE FUNCTION dbo.view_doklady(pen_urceni numeric DEFAULT NULL, pen_doklad_druh numeric DEFAULT NULL)
RETURNS TABLE ("ID_doklad" bigint, "INT_doklad_cast" integer, "doklad_druh" varchar, "DAT_prevzeti" timestamp, "FLG_platnost" integer, "DAT_platnost_do" timestamp, "urceni" varchar, "poznamka" varchar, "ICO_zmocnitel" varchar, "jmeno_zmocnitel" varchar, "prijmeni_zmocnitel" varchar, "ICO_zmocnenec" varchar, "jmeno_zmocnenec" varchar, "prijmeni_zmocnenec" varchar, "ICO_dluznik" varchar, "jmeno_dluznik" varchar, "prijmeni_dluznik" varchar, "z" varchar, "s" varchar, "ID_pobocka" bigint, "PEN_doklad_druh" integer, "PEN_urceni" integer, "PEN_stav" integer, "nazev" varchar, "USR_kdo" varchar, "DAT_kdy" timestamp, "ID_sluzba" bigint)
LANGUAGE sql AS $$
  SELECT t."ID_doklad", t."INT_doklad_cast", coalesce(t."doklad_druh", (SELECT p."popis" FROM dbo."pen" p WHERE p."prefix" = 'DKD' AND p."PEN_pen" = t."PEN_doklad_druh" LIMIT 1)), t."DAT_prevzeti", t."FLG_platnost", t."DAT_platnost_do",
         coalesce(t."urceni", (SELECT p."popis" FROM dbo."pen" p WHERE p."prefix" = 'DUR' AND p."PEN_pen" = t."PEN_urceni" LIMIT 1)), t."poznamka", t."ICO_zmocnitel", t."jmeno_zmocnitel", t."prijmeni_zmocnitel", t."ICO_zmocnenec", t."jmeno_zmocnenec", t."prijmeni_zmocnenec", t."ICO_dluznik", t."jmeno_dluznik", t."prijmeni_dluznik", t."z", t."s", t."ID_pobocka", t."PEN_doklad_druh", t."PEN_urceni", t."PEN_stav", t."nazev", t."USR_kdo", t."DAT_kdy", t."ID_sluzba"
    FROM dbo."doklad" t
   WHERE (view_doklady.pen_urceni IS NULL OR t."PEN_urceni" = CAST(view_doklady.pen_urceni AS integer))
     AND (view_doklady.pen_doklad_druh IS NULL OR t."PEN_doklad_druh" = CAST(view_doklady.pen_doklad_druh AS integer))
   ORDER BY t.id_radek;
$$;

-- view_doklad_sluzby  (DocumentsFrame.java:171)
CREATE OR REPLACE FUNCTION dbo.view_doklad_sluzby(id_doklad numeric DEFAULT NULL, int_doklad_cast numeric DEFAULT NULL)
RETURNS TABLE ("ID_doklad" bigint, "INT_doklad_cast" integer, "doklad_druh" varchar, "DAT_prevzeti" timestamp, "FLG_platnost" integer, "DAT_platnost_do" timestamp, "urceni" varchar, "poznamka" varchar, "ICO_zmocnitel" varchar, "jmeno_zmocnitel" varchar, "prijmeni_zmocnitel" varchar, "ICO_zmocnenec" varchar, "jmeno_zmocnenec" varchar, "prijmeni_zmocnenec" varchar, "ICO_dluznik" varchar, "jmeno_dluznik" varchar, "prijmeni_dluznik" varchar, "z" varchar, "s" varchar, "ID_pobocka" bigint, "PEN_doklad_druh" integer, "PEN_urceni" integer, "PEN_stav" integer, "nazev" varchar, "USR_kdo" varchar, "DAT_kdy" timestamp, "ID_sluzba" bigint)
LANGUAGE sql AS $$
  SELECT t."ID_doklad", t."INT_doklad_cast", t."doklad_druh", t."DAT_prevzeti", t."FLG_platnost", t."DAT_platnost_do", t."urceni", t."poznamka", t."ICO_zmocnitel", t."jmeno_zmocnitel", t."prijmeni_zmocnitel", t."ICO_zmocnenec", t."jmeno_zmocnenec", t."prijmeni_zmocnenec", t."ICO_dluznik", t."jmeno_dluznik", t."prijmeni_dluznik", t."z", t."s", t."ID_pobocka", t."PEN_doklad_druh", t."PEN_urceni", t."PEN_stav", t."nazev", t."USR_kdo", t."DAT_kdy", t."ID_sluzba"
    FROM dbo."doklad" t
   WHERE (view_doklad_sluzby.id_doklad IS NULL OR t."ID_doklad" = CAST(view_doklad_sluzby.id_doklad AS bigint))
     AND (view_doklad_sluzby.int_doklad_cast IS NULL OR t."INT_doklad_cast" = CAST(view_doklad_sluzby.int_doklad_cast AS integer))
   ORDER BY t.id_radek;
$$;

-- get_id_doklad  (NewDocumentDFrame.java:51)
CREATE SEQUENCE IF NOT EXISTS dbo."seq_get_id_doklad";
CREATE OR REPLACE FUNCTION dbo.get_id_doklad()
RETURNS TABLE ("ID_doklad" bigint)
LANGUAGE sql AS $$
  SELECT nextval('dbo."seq_get_id_doklad"')::bigint;
$$;

-- zaloz_doklad_osoba  (NewDocumentDFrame.java:123)
-- A new document, or a further part of one (the "next" button keeps its ID), gets the next part
-- number of its ID; a part that exists (the Z button) is changed.
CREATE OR REPLACE FUNCTION dbo.zaloz_doklad_osoba(id_doklad numeric DEFAULT NULL, id_pobocka numeric DEFAULT NULL, pen_doklad_druh numeric DEFAULT NULL, flg_platnost numeric DEFAULT NULL, dat_platnost_do timestamp DEFAULT NULL, pen_urceni numeric DEFAULT NULL, dat_prevzeti timestamp DEFAULT NULL, poznamka varchar DEFAULT NULL, ico_zmocnitel varchar DEFAULT NULL, jmeno_zmocnitel varchar DEFAULT NULL, prijmeni_zmocnitel varchar DEFAULT NULL, ico_zmocnenec varchar DEFAULT NULL, jmeno_zmocnenec varchar DEFAULT NULL, prijmeni_zmocnenec varchar DEFAULT NULL, ico_dluznik varchar DEFAULT NULL, jmeno_dluznik varchar DEFAULT NULL, prijmeni_dluznik varchar DEFAULT NULL, int_doklad_cast numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."doklad" t SET ("ID_pobocka", "PEN_doklad_druh", "FLG_platnost", "DAT_platnost_do", "PEN_urceni", "DAT_prevzeti", "poznamka", "ICO_zmocnitel", "jmeno_zmocnitel", "prijmeni_zmocnitel", "ICO_zmocnenec", "jmeno_zmocnenec", "prijmeni_zmocnenec", "ICO_dluznik", "jmeno_dluznik", "prijmeni_dluznik") = (CAST(zaloz_doklad_osoba.id_pobocka AS bigint), CAST(zaloz_doklad_osoba.pen_doklad_druh AS integer), CAST(zaloz_doklad_osoba.flg_platnost AS integer), CAST(zaloz_doklad_osoba.dat_platnost_do AS timestamp), CAST(zaloz_doklad_osoba.pen_urceni AS integer), CAST(zaloz_doklad_osoba.dat_prevzeti AS timestamp), CAST(zaloz_doklad_osoba.poznamka AS varchar), CAST(zaloz_doklad_osoba.ico_zmocnitel AS varchar), CAST(zaloz_doklad_osoba.jmeno_zmocnitel AS varchar), CAST(zaloz_doklad_osoba.prijmeni_zmocnitel AS varchar), CAST(zaloz_doklad_osoba.ico_zmocnenec AS varchar), CAST(zaloz_doklad_osoba.jmeno_zmocnenec AS varchar), CAST(zaloz_doklad_osoba.prijmeni_zmocnenec AS varchar), CAST(zaloz_doklad_osoba.ico_dluznik AS varchar), CAST(zaloz_doklad_osoba.jmeno_dluznik AS varchar), CAST(zaloz_doklad_osoba.prijmeni_dluznik AS varchar))
   WHERE t."ID_doklad" = CAST(zaloz_doklad_osoba.id_doklad AS bigint) AND t."INT_doklad_cast" = CAST(zaloz_doklad_osoba.int_doklad_cast AS integer);
  INSERT INTO dbo."doklad" ("ID_doklad", "ID_pobocka", "PEN_doklad_druh", "FLG_platnost", "DAT_platnost_do", "PEN_urceni", "DAT_prevzeti", "poznamka", "ICO_zmocnitel", "jmeno_zmocnitel", "prijmeni_zmocnitel", "ICO_zmocnenec", "jmeno_zmocnenec", "prijmeni_zmocnenec", "ICO_dluznik", "jmeno_dluznik", "prijmeni_dluznik", "INT_doklad_cast") SELECT coalesce(CAST(zaloz_doklad_osoba.id_doklad AS bigint), nextval('dbo.es_id_seq')), CAST(zaloz_doklad_osoba.id_pobocka AS bigint), CAST(zaloz_doklad_osoba.pen_doklad_druh AS integer), CAST(zaloz_doklad_osoba.flg_platnost AS integer), CAST(zaloz_doklad_osoba.dat_platnost_do AS timestamp), CAST(zaloz_doklad_osoba.pen_urceni AS integer), CAST(zaloz_doklad_osoba.dat_prevzeti AS timestamp), CAST(zaloz_doklad_osoba.poznamka AS varchar), CAST(zaloz_doklad_osoba.ico_zmocnitel AS varchar), CAST(zaloz_doklad_osoba.jmeno_zmocnitel AS varchar), CAST(zaloz_doklad_osoba.prijmeni_zmocnitel AS varchar), CAST(zaloz_doklad_osoba.ico_zmocnenec AS varchar), CAST(zaloz_doklad_osoba.jmeno_zmocnenec AS varchar), CAST(zaloz_doklad_osoba.prijmeni_zmocnenec AS varchar), CAST(zaloz_doklad_osoba.ico_dluznik AS varchar), CAST(zaloz_doklad_osoba.jmeno_dluznik AS varchar), CAST(zaloz_doklad_osoba.prijmeni_dluznik AS varchar),
         coalesce(CAST(zaloz_doklad_osoba.int_doklad_cast AS integer), (SELECT coalesce(max(d."INT_doklad_cast"), 0) + 1 FROM dbo."doklad" d WHERE d."ID_doklad" = CAST(zaloz_doklad_osoba.id_doklad AS bigint)))
   WHERE NOT EXISTS (SELECT 1 FROM dbo."doklad" t WHERE t."ID_doklad" = CAST(zaloz_doklad_osoba.id_doklad AS bigint) AND t."INT_doklad_cast" = CAST(zaloz_doklad_osoba.int_doklad_cast AS integer));
$$;

-- krz_papiry_refresh  (InstrumentViewFrame.java:38)
CREATE OR REPLACE FUNCTION dbo.krz_papiry_refresh()
RETURNS TABLE ("KLIC" varchar, "popis" varchar, "isin" varchar, "symbol" varchar, "nazev_emise" varchar, "PCS_lot" numeric, "INT_exnohd" integer, "AMO_dpcp" numeric, "AMO_hpcp" numeric, "PCS_k1_ks" numeric, "AMO_k1_kc" numeric, "AMO_p1_kc" numeric, "PCS_p1_ks" numeric, "FLG_ec_flag" integer, "PCS_ec_lot" numeric, "INT_ec_max_nasobek_lotu" integer, "AMO_cena_posl" numeric, "PCS_ks_posl" numeric, "DAT_cas_posl" timestamp, "AMO_min_cena" numeric, "AMO_max_cena" numeric, "AMO_prumer_cena" numeric, "PCS_objem" numeric, "AMO_obrat" numeric, "AMO_krok" numeric, "FLG_select" integer, "spid" varchar, "DAT_datum_posl" timestamp, "PEN_trh" integer)
LANGUAGE plpgsql AS $$
#variable_conflict use_column
DECLARE
  v_od bigint;
  v_do bigint;
BEGIN
  SELECT v.zmena INTO v_od FROM dbo.es_videno v WHERE v.login = session_user AND v.proc = 'krz_papiry' AND v.instance = 0;
  SELECT coalesce(max(t.zmena), 0) INTO v_do FROM dbo."krz_papiry" t;
  RETURN QUERY SELECT lpad(t.id_radek::text, 12, '0')::varchar, t."popis", t."isin", t."symbol", t."nazev_emise", t."PCS_lot", t."INT_exnohd", t."AMO_dpcp", t."AMO_hpcp", t."PCS_k1_ks", t."AMO_k1_kc", t."AMO_p1_kc", t."PCS_p1_ks", t."FLG_ec_flag", t."PCS_ec_lot", t."INT_ec_max_nasobek_lotu", t."AMO_cena_posl", t."PCS_ks_posl", t."DAT_cas_posl", t."AMO_min_cena", t."AMO_max_cena", t."AMO_prumer_cena", t."PCS_objem", t."AMO_obrat", t."AMO_krok", (CASE WHEN EXISTS (SELECT 1 FROM dbo."em_user_emise" f WHERE f.es_login = session_user AND f."isin" = t."isin") THEN 1 ELSE 0 END), t."spid", t."DAT_datum_posl", t."PEN_trh"
    FROM dbo."krz_papiry" t
   WHERE t.zmena > coalesce(v_od, 0) AND t.zmena <= v_do
   ORDER BY t.id_radek;
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'krz_papiry', 0, v_do)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = excluded.zmena;
END;
$$;

-- krz_papiry_init  (InstrumentViewFrame.java:72)
CREATE OR REPLACE FUNCTION dbo.krz_papiry_init()
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'krz_papiry', 0, 0)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = 0;
$$;

-- pkn_obchody_view_refresh  (TradesViewFrame.java:35)
CREATE OR REPLACE FUNCTION dbo.pkn_obchody_view_refresh()
RETURNS TABLE ("KLIC" varchar, "DAT_datum_sparovani" timestamp, "symbol" varchar, "isin" varchar, "PCS_objem_ks" numeric, "AMO_objem_kc" numeric, "AMO_cena" numeric, "AMO_zmena_ceny" numeric, "DAT_vyporadani" timestamp, "FLG_priznak_algoritmu" integer, "spid" varchar)
LANGUAGE plpgsql AS $$
#variable_conflict use_column
DECLARE
  v_od bigint;
  v_do bigint;
BEGIN
  SELECT v.zmena INTO v_od FROM dbo.es_videno v WHERE v.login = session_user AND v.proc = 'pkn_obchody_view' AND v.instance = 0;
  SELECT coalesce(max(t.zmena), 0) INTO v_do FROM dbo."pkn_obchody_view" t;
  RETURN QUERY SELECT lpad(t.id_radek::text, 12, '0')::varchar, t."DAT_datum_sparovani", t."symbol", t."isin", t."PCS_objem_ks", t."AMO_objem_kc", t."AMO_cena", t."AMO_zmena_ceny", t."DAT_vyporadani", t."FLG_priznak_algoritmu", t."spid"
    FROM dbo."pkn_obchody_view" t
   WHERE t.zmena > coalesce(v_od, 0) AND t.zmena <= v_do
   ORDER BY t.id_radek;
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'pkn_obchody_view', 0, v_do)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = excluded.zmena;
END;
$$;

-- pkn_obchody_view_init  (TradesViewFrame.java:56)
CREATE OR REPLACE FUNCTION dbo.pkn_obchody_view_init()
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'pkn_obchody_view', 0, 0)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = 0;
$$;

-- ufi_proc_param_list  (UniversalEasysysFrame.java:63)
CREATE OR REPLACE FUNCTION dbo.ufi_proc_param_list(procname varchar DEFAULT NULL)
RETURNS TABLE ("param_type" varchar, "param_name" varchar)
LANGUAGE sql AS $$
  SELECT t."param_type", t."param_name"
    FROM dbo."ufi_proc_param_list" t
   WHERE (ufi_proc_param_list.procname IS NULL OR t."procname" = CAST(ufi_proc_param_list.procname AS varchar))
   ORDER BY t.id_radek;
$$;

-- exp_dv_rms_show  (DataOutputSettingFrame.java:57)
CREATE OR REPLACE FUNCTION dbo.exp_dv_rms_show()
RETURNS TABLE ("INT_typ_zaznamu" integer, "FLG_aktivni" integer, "popis" varchar, "z" varchar)
LANGUAGE sql AS $$
  SELECT t."INT_typ_zaznamu", t."FLG_aktivni", t."popis", t."z"
    FROM dbo."exp_dv" t
   WHERE t.es_login = session_user
   ORDER BY t.id_radek;
$$;

-- divi_view_ocp  (DividendsParticipantFrame.java:28)
CREATE OR REPLACE FUNCTION dbo.divi_view_ocp()
RETURNS TABLE ("ID_dividendy" bigint, "bic" varchar, "isin" varchar, "nazev" varchar, "DAT_rozhodne" timestamp, "DAT_vyplata" timestamp, "AMO_celkem" numeric, "dividenda_mena" varchar, "AMO_kurz" numeric, "AMO_dividenda_hruba" numeric, "AMO_dividenda_cista" numeric, "PRO_dan" numeric, "mnozstvi_cp" varchar, "pocet_klientu" varchar, "PEN_dividendy_stav" integer, "prijmeni" varchar, "jmeno" varchar, "ICO_id_cislo" varchar, "scp_ucet" varchar, "rcobcp" varchar, "PCS_mnozstvi" numeric, "AMO_objem_mena" numeric, "AMO_objem" numeric)
LANGUAGE sql AS $$
  SELECT t."ID_dividendy", t."bic", t."isin", t."nazev", t."DAT_rozhodne", t."DAT_vyplata", t."AMO_celkem", t."dividenda_mena", t."AMO_kurz", t."AMO_dividenda_hruba", t."AMO_dividenda_cista", t."PRO_dan", t."mnozstvi_cp", t."pocet_klientu", t."PEN_dividendy_stav", t."prijmeni", t."jmeno", t."ICO_id_cislo", t."scp_ucet", t."rcobcp", t."PCS_mnozstvi", t."AMO_objem_mena", t."AMO_objem"
    FROM dbo."dividendy" t
   ORDER BY t.id_radek;
$$;

-- divi_view_ocp_klienti  (DividendsParticipantFrame.java:114)
CREATE OR REPLACE FUNCTION dbo.divi_view_ocp_klienti(id_dividendy numeric DEFAULT NULL)
RETURNS TABLE ("ID_dividendy" bigint, "bic" varchar, "isin" varchar, "nazev" varchar, "DAT_rozhodne" timestamp, "DAT_vyplata" timestamp, "AMO_celkem" numeric, "dividenda_mena" varchar, "AMO_kurz" numeric, "AMO_dividenda_hruba" numeric, "AMO_dividenda_cista" numeric, "PRO_dan" numeric, "mnozstvi_cp" varchar, "pocet_klientu" varchar, "PEN_dividendy_stav" integer, "prijmeni" varchar, "jmeno" varchar, "ICO_id_cislo" varchar, "scp_ucet" varchar, "rcobcp" varchar, "PCS_mnozstvi" numeric, "AMO_objem_mena" numeric, "AMO_objem" numeric)
LANGUAGE sql AS $$
  SELECT t."ID_dividendy", t."bic", t."isin", t."nazev", t."DAT_rozhodne", t."DAT_vyplata", t."AMO_celkem", t."dividenda_mena", t."AMO_kurz", t."AMO_dividenda_hruba", t."AMO_dividenda_cista", t."PRO_dan", t."mnozstvi_cp", t."pocet_klientu", t."PEN_dividendy_stav", t."prijmeni", t."jmeno", t."ICO_id_cislo", t."scp_ucet", t."rcobcp", t."PCS_mnozstvi", t."AMO_objem_mena", t."AMO_objem"
    FROM dbo."dividendy_klienti" t
   WHERE (divi_view_ocp_klienti.id_dividendy IS NULL OR t."ID_dividendy" = CAST(divi_view_ocp_klienti.id_dividendy AS bigint))
   ORDER BY t.id_radek;
$$;

-- pkn_prime_proti_view_refresh  (DirectInstructionsFrame.java:32)
-- The direct trades (PK, PP) that InstructionFrame stores in pokyn: the partner and the acquirer's
-- participant, price and quantity, and the trade time that the frame sends as yyyyMMddHHmm in isin2.
CREATE OR REPLACE FUNCTION dbo.pkn_prime_proti_view_refresh()
RETURNS TABLE ("KLIC" varchar, "RN_registrace" varchar, "symbol" varchar, "isin" varchar, "RN_protistrana" varchar, "RN_obstaravatel" varchar, "DAT_cas" timestamp, "AMO_cena" numeric, "PCS_kusy" numeric, "PCS_zvalidovano" numeric, "DAT_obchod" timestamp, "DAT_vyporadani" timestamp, "FLG_bez_penez" integer, "spid" varchar, "stav_pokynu" varchar, "PEN_stav_pokynu" integer, "typ_pokynu" varchar)
LANGUAGE plpgsql AS $$
#variable_conflict use_column
DECLARE
  v_od bigint;
  v_do bigint;
BEGIN
  SELECT v.zmena INTO v_od FROM dbo.es_videno v WHERE v.login = session_user AND v.proc = 'pkn_prime_proti_view' AND v.instance = 0;
  SELECT coalesce(max(t.zmena), 0) INTO v_do FROM dbo."pokyn" t;
  RETURN QUERY SELECT lpad(t.id_radek::text, 12, '0')::varchar, t."RN_registrace"::varchar, (SELECT e."bic" FROM dbo."emise" e WHERE e."isin" = t."isin" ORDER BY e.id_radek LIMIT 1), t."isin", t."RN_reg_partner"::varchar, t."RN_reg_obstaravatel_part"::varchar, t."DAT_cas_podani", t."AMO_cena_limit", t."PCS_mnozstvi"::numeric, t."PCS_zvalidovano",
         CASE WHEN t."isin2" ~ '^[0-9]{12}$' THEN to_timestamp(t."isin2", 'YYYYMMDDHH24MI')::timestamp END, NULL::timestamp, NULL::integer, t."spid", t."status_popis", t."PEN_stav", t."typ_pokynu"
    FROM dbo."pokyn" t
   WHERE t."typ_pokynu" IN ('PK', 'PP') AND t.zmena > coalesce(v_od, 0) AND t.zmena <= v_do
   ORDER BY t.id_radek;
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'pkn_prime_proti_view', 0, v_do)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = excluded.zmena;
END;
$$;

-- pkn_prime_proti_view_init  (DirectInstructionsFrame.java:35)
CREATE OR REPLACE FUNCTION dbo.pkn_prime_proti_view_init()
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'pkn_prime_proti_view', 0, 0)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = 0;
$$;

-- pkn_scp_stav_prehled_refresh  (InstructionsScpViewFrame.java:48)
CREATE OR REPLACE FUNCTION dbo.pkn_scp_stav_prehled_refresh()
RETURNS TABLE ("KLIC" varchar, "ciocli" varchar, "uzid" varchar, "RN_klient_nr" varchar, "ICO_id_cislo" varchar, "isin" varchar, "typ_prikazu" varchar, "PCS_mnozstvi" numeric, "DAT_kdy" timestamp, "RN_partner_nr" varchar, "INT_tprc" integer, "nvrt" varchar, "AMO_poplatek" numeric, "ID_dv_akt_pokyn_scp" bigint, "ID_event" bigint, "ID_pokyn" bigint, "USR_kdo" varchar, "DAT_datum" timestamp, "INT_format_verze" integer, "ID_ucastnik" bigint, "ID_pobocka" bigint, "DAT_vytvoreni_vety" timestamp, "DAT_time_vytvoreni_vety" timestamp, "trh" varchar, "dodatek" varchar, "INT_status_nabyvanych" integer, "INT_prikaz_reprezentace" integer, "PEN_status" integer)
LANGUAGE plpgsql AS $$
#variable_conflict use_column
DECLARE
  v_od bigint;
  v_do bigint;
BEGIN
  SELECT v.zmena INTO v_od FROM dbo.es_videno v WHERE v.login = session_user AND v.proc = 'pokyn_scp' AND v.instance = 0;
  SELECT coalesce(max(t.zmena), 0) INTO v_do FROM dbo."pokyn_scp" t;
  -- the frame reads the row's ciocli from the key up to the first '/'
  RETURN QUERY SELECT (coalesce(t."ciocli", '') || '/' || t.id_radek)::varchar, t."ciocli", t."uzid", t."RN_klient_nr", t."ICO_id_cislo", t."isin", t."typ_prikazu", t."PCS_mnozstvi", t."DAT_kdy", t."RN_partner_nr", t."INT_tprc", t."nvrt", t."AMO_poplatek", t."ID_dv_akt_pokyn_scp", t."ID_event", t."ID_pokyn", t."USR_kdo", t."DAT_datum", t."INT_format_verze", t."ID_ucastnik", t."ID_pobocka", t."DAT_vytvoreni_vety", t."DAT_time_vytvoreni_vety", t."trh", t."dodatek", t."INT_status_nabyvanych", t."INT_prikaz_reprezentace", t."PEN_status"
    FROM dbo."pokyn_scp" t
   WHERE t.zmena > coalesce(v_od, 0) AND t.zmena <= v_do
   ORDER BY t.id_radek;
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'pokyn_scp', 0, v_do)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = excluded.zmena;
END;
$$;

-- pkn_scp_stav_prehled_init  (InstructionsScpViewFrame.java:82)
CREATE OR REPLACE FUNCTION dbo.pkn_scp_stav_prehled_init()
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'pokyn_scp', 0, 0)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = 0;
$$;

-- krz_stav_pn_refresh  (MarketDepthFrame.java:129)
-- The book of the issue chosen by krz_stav_pn_init, from the orders in pokyn: one row a limit
-- price with the active buy (K, ECK, SK) and sell (P, ECP, SP) quantities, all-or-nothing ones
-- (INT_vnn 1) apart. A price whose orders changed since the last refresh comes again, with empty
-- quantities once none is active (MarketDepthFrame.filterRow then drops the row). The key sorts
-- the highest price first.
CREATE OR REPLACE FUNCTION dbo.krz_stav_pn_refresh(int_cislo_instance numeric DEFAULT NULL)
RETURNS TABLE ("KLIC" varchar, "PCS_vnn_koupe" varchar, "PCS_kusy_koupe" varchar, "AMO_cena" numeric, "PCS_kusy_prodej" varchar, "PCS_vnn_prodej" varchar, "FLG_mimo_pasmo" integer, "spid" varchar, "isin" varchar, "smer" varchar)
LANGUAGE plpgsql AS $$
#variable_conflict use_column
DECLARE
  v_od bigint;
  v_do bigint;
  v_isin varchar;
BEGIN
  SELECT v.zmena INTO v_od FROM dbo.es_videno v WHERE v.login = session_user AND v.proc = 'krz_stav_pn' AND v.instance = coalesce(CAST(krz_stav_pn_refresh.int_cislo_instance AS bigint), 0);
  SELECT p.hodnota INTO v_isin FROM dbo.es_videno_param p WHERE p.login = session_user AND p.proc = 'krz_stav_pn' AND p.instance = coalesce(CAST(krz_stav_pn_refresh.int_cislo_instance AS bigint), 0) AND p.nazev = 'isin';
  SELECT coalesce(max(t.zmena), 0) INTO v_do FROM dbo."pokyn" t;
  RETURN QUERY SELECT to_char(1e12 - l.cena, 'FM0000000000000.0000')::varchar, coalesce(l.vnn_koupe::varchar, ''), coalesce(l.koupe::varchar, ''), l.cena, coalesce(l.prodej::varchar, ''), coalesce(l.vnn_prodej::varchar, ''), 0, NULL::varchar, v_isin, NULL::varchar
    FROM (SELECT coalesce(t."AMO_cena_limit", 0) AS cena, max(t.zmena) AS zmena,
                 sum(t."PCS_mnozstvi") FILTER (WHERE t."FLG_aktivni" = 1 AND t."typ_pokynu" IN ('K', 'ECK', 'SK')) AS koupe,
                 sum(t."PCS_mnozstvi") FILTER (WHERE t."FLG_aktivni" = 1 AND t."typ_pokynu" IN ('K', 'ECK', 'SK') AND t."INT_vnn" = 1) AS vnn_koupe,
                 sum(t."PCS_mnozstvi") FILTER (WHERE t."FLG_aktivni" = 1 AND t."typ_pokynu" IN ('P', 'ECP', 'SP')) AS prodej,
                 sum(t."PCS_mnozstvi") FILTER (WHERE t."FLG_aktivni" = 1 AND t."typ_pokynu" IN ('P', 'ECP', 'SP') AND t."INT_vnn" = 1) AS vnn_prodej
            FROM dbo."pokyn" t
           WHERE t."isin" = v_isin AND t."typ_pokynu" IN ('K', 'P', 'ECK', 'ECP', 'SK', 'SP')
           GROUP BY 1) l
   WHERE l.zmena > coalesce(v_od, 0) AND l.zmena <= v_do
   ORDER BY l.cena DESC;
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'krz_stav_pn', coalesce(CAST(krz_stav_pn_refresh.int_cislo_instance AS bigint), 0), v_do)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = excluded.zmena;
END;
$$;

-- krz_stav_pn_init  (MarketDepthFrame.java:143)
CREATE OR REPLACE FUNCTION dbo.krz_stav_pn_init(isin varchar DEFAULT NULL, int_cislo_instance numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'krz_stav_pn', coalesce(CAST(krz_stav_pn_init.int_cislo_instance AS bigint), 0), 0)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = 0;
  INSERT INTO dbo.es_videno_param (login, proc, instance, nazev, hodnota) VALUES (session_user, 'krz_stav_pn', coalesce(CAST(krz_stav_pn_init.int_cislo_instance AS bigint), 0), 'isin', CAST(krz_stav_pn_init.isin AS varchar))
  ON CONFLICT (login, proc, instance, nazev) DO UPDATE SET hodnota = excluded.hodnota;
$$;

-- aron_emise_find  (SnoopyIsin.java:227)
CREATE OR REPLACE FUNCTION dbo.aron_emise_find(isin varchar DEFAULT NULL, nazev varchar DEFAULT NULL, bic varchar DEFAULT NULL, id_emise numeric DEFAULT NULL, pen_emise_find_group numeric DEFAULT NULL)
RETURNS TABLE ("isin" varchar, "nazev" varchar, "bic" varchar, "ID_emise" bigint, "id_emise" bigint, "AMO_kurz" numeric, "AMO_dpcp" numeric, "AMO_hpcp" numeric, "AMO_lot" numeric, "AMO_ec_lot" numeric, "DAT_platnost" timestamp, "PEN_trh" integer)
LANGUAGE sql AS $$
  SELECT t."isin", t."nazev", t."bic", t."ID_emise", t."ID_emise", t."AMO_kurz", t."AMO_dpcp", t."AMO_hpcp", t."AMO_lot", t."AMO_ec_lot", t."DAT_platnost", t."PEN_trh"
    FROM dbo."emise" t
   WHERE (aron_emise_find.isin IS NULL OR t."isin" = CAST(aron_emise_find.isin AS varchar))
     AND (aron_emise_find.nazev IS NULL OR t."nazev" = CAST(aron_emise_find.nazev AS varchar))
     AND (aron_emise_find.bic IS NULL OR t."bic" = CAST(aron_emise_find.bic AS varchar))
     -- SnoopyIsin sends ID_emise 0 when its ID field is left at 0: no filter.
     AND (coalesce(aron_emise_find.id_emise, 0) = 0 OR t."ID_emise" = CAST(aron_emise_find.id_emise AS bigint))
     -- The group EFG_ALL (182101, SnoopyIsin's default) finds every issue; the others find the
     -- issues stored with that group.
     AND (coalesce(aron_emise_find.pen_emise_find_group, 182101) = 182101 OR t."PEN_emise_find_group" = CAST(aron_emise_find.pen_emise_find_group AS integer))
   ORDER BY t.id_radek;
$$;

-- zpr_zpravy_view_refresh  (MessagesViewFrame.java:63)
CREATE OR REPLACE FUNCTION dbo.zpr_zpravy_view_refresh()
RETURNS TABLE ("KLIC" varchar, "PEN_typ_zpravy" integer, "DAT_kdy" timestamp, "text_zpravy" varchar, "spid" varchar)
LANGUAGE plpgsql AS $$
#variable_conflict use_column
DECLARE
  v_od bigint;
  v_do bigint;
BEGIN
  SELECT v.zmena INTO v_od FROM dbo.es_videno v WHERE v.login = session_user AND v.proc = 'zpr_zpravy_view' AND v.instance = 0;
  SELECT coalesce(max(t.zmena), 0) INTO v_do FROM dbo."zpr_zpravy_view" t;
  RETURN QUERY SELECT lpad(t.id_radek::text, 12, '0')::varchar, t."PEN_typ_zpravy", t."DAT_kdy", t."text_zpravy", t."spid"
    FROM dbo."zpr_zpravy_view" t
   WHERE t.zmena > coalesce(v_od, 0) AND t.zmena <= v_do
   ORDER BY t.id_radek;
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'zpr_zpravy_view', 0, v_do)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = excluded.zmena;
END;
$$;

-- zpr_zpravy_view_init  (MessagesViewFrame.java:72)
CREATE OR REPLACE FUNCTION dbo.zpr_zpravy_view_init()
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'zpr_zpravy_view', 0, 0)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = 0;
$$;

-- get_my_RN  (MoneyStatementDialog.java:51, InstructionFrame.java:426, InstructionFrame.java:1310)
CREATE OR REPLACE FUNCTION dbo.get_my_RN()
RETURNS TABLE ("RN_registrace" bigint, "RN_tech_konto" bigint)
LANGUAGE sql AS $$
  SELECT t."RN_registrace", t."RN_tech_konto"
    FROM dbo."get_my_RN" t
   WHERE t.es_login = session_user
   ORDER BY t.id_radek;
$$;

-- view_ucastnik  (ParticipantFrame.java:76, SendInfoDialog.java:33, WarningFrame.java:131)
CREATE OR REPLACE FUNCTION dbo.view_ucastnik(id_ucastnik numeric DEFAULT NULL, rn_registrace numeric DEFAULT NULL, flg_aktivni numeric DEFAULT NULL)
RETURNS TABLE ("ID_ucastnik" bigint, "ID_ucastnik_opravneni" bigint, "ID_ucastnik_ip" bigint, "login" varchar, "FLG_aktivni" integer, "bic" varchar, "RN_registrace" bigint, "RN_konto_klient" bigint, "scp7" integer, "AMO_koef_aukce" numeric, "AMO_koef_eclick" numeric, "nazev_osoby" varchar, "typ" varchar, "FLG_sml_obch_hlasit" integer, "MIFID_ID" varchar, "MIFID_ID_typ" varchar, "z" varchar, "x" varchar, "ip" varchar, "o" varchar, "lu" varchar, "k" varchar, "l" varchar, "PEN_ucastnik_typ" integer, "opravneni" varchar, "popis" varchar, "DAT_platny_od" timestamp, "DAT_platny_do" timestamp, "ip_address" varchar, "DAT_vlozeno" timestamp, "start_password" varchar, "status_popis" varchar, "DAT_lockdate" timestamp)
LANGUAGE sql AS $$
  SELECT t."ID_ucastnik", t."ID_ucastnik_opravneni", t."ID_ucastnik_ip", t."login", t."FLG_aktivni", t."bic", t."RN_registrace", t."RN_konto_klient", t."scp7", t."AMO_koef_aukce", t."AMO_koef_eclick", t."nazev_osoby", t."typ", t."FLG_sml_obch_hlasit", t."MIFID_ID", t."MIFID_ID_typ", t."z", t."x", t."ip", t."o", t."lu", t."k", t."l", t."PEN_ucastnik_typ", t."opravneni", t."popis", t."DAT_platny_od", t."DAT_platny_do", t."ip_address", t."DAT_vlozeno", t."start_password", t."status_popis", t."DAT_lockdate"
    FROM dbo."ucastnik" t
   WHERE (view_ucastnik.id_ucastnik IS NULL OR t."ID_ucastnik" = CAST(view_ucastnik.id_ucastnik AS bigint))
     AND (view_ucastnik.rn_registrace IS NULL OR t."RN_registrace" = CAST(view_ucastnik.rn_registrace AS bigint))
     AND (view_ucastnik.flg_aktivni IS NULL OR t."FLG_aktivni" = CAST(view_ucastnik.flg_aktivni AS integer))
   ORDER BY t.id_radek;
$$;

-- zrus_ucastnik  (ParticipantFrame.java:88)
-- A cancelled participant stays listed as inactive (ParticipantFrame shows FLG_aktivni and filters by it).
CREATE OR REPLACE FUNCTION dbo.zrus_ucastnik(id_ucastnik numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."ucastnik" t SET "FLG_aktivni" = 0 WHERE t."ID_ucastnik" = zrus_ucastnik.id_ucastnik;
$$;

-- ucastnik_limit_ucet_add  (ParticipantFrame.java:259)
CREATE OR REPLACE FUNCTION dbo.ucastnik_limit_ucet_add(rn_registrace numeric DEFAULT NULL, nazev_uctu varchar DEFAULT NULL, cislo_uctu varchar DEFAULT NULL, spec_symbol varchar DEFAULT NULL, poznamka varchar DEFAULT NULL, banka_kod varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."ucastnik_limit_ucet" ("RN_registrace", "nazev_uctu", "cislo_uctu", "spec_symbol", "poznamka", "banka_kod", "ID_ban_ucet") VALUES (CAST(ucastnik_limit_ucet_add.rn_registrace AS bigint), CAST(ucastnik_limit_ucet_add.nazev_uctu AS varchar), CAST(ucastnik_limit_ucet_add.cislo_uctu AS varchar), CAST(ucastnik_limit_ucet_add.spec_symbol AS varchar), CAST(ucastnik_limit_ucet_add.poznamka AS varchar), CAST(ucastnik_limit_ucet_add.banka_kod AS varchar), nextval('dbo.es_id_seq'));
$$;

-- ucastnik_limit_ucet_view  (ParticipantFrame.java:260)
CREATE OR REPLACE FUNCTION dbo.ucastnik_limit_ucet_view(id_ucastnik numeric DEFAULT NULL)
RETURNS TABLE ("cislo_uctu" varchar, "nazev_uctu" varchar, "poznamka" varchar, "RN_registrace" bigint, "banka_kod" varchar, "spec_symbol" varchar, "ID_ban_ucet" bigint)
LANGUAGE sql AS $$
  SELECT t."cislo_uctu", t."nazev_uctu", t."poznamka", t."RN_registrace", t."banka_kod", t."spec_symbol", t."ID_ban_ucet"
    FROM dbo."ucastnik_limit_ucet" t
   WHERE (ucastnik_limit_ucet_view.id_ucastnik IS NULL OR t."ID_ucastnik" = CAST(ucastnik_limit_ucet_view.id_ucastnik AS bigint))
   ORDER BY t.id_radek;
$$;

-- ucastnik_opravneni_view  (ParticipantFrame.java:406)
CREATE OR REPLACE FUNCTION dbo.ucastnik_opravneni_view(id_ucastnik numeric DEFAULT NULL)
RETURNS TABLE ("ID_ucastnik" bigint, "ID_ucastnik_opravneni" bigint, "ID_ucastnik_ip" bigint, "login" varchar, "FLG_aktivni" integer, "bic" varchar, "RN_registrace" bigint, "RN_konto_klient" bigint, "scp7" integer, "AMO_koef_aukce" numeric, "AMO_koef_eclick" numeric, "nazev_osoby" varchar, "typ" varchar, "FLG_sml_obch_hlasit" integer, "MIFID_ID" varchar, "MIFID_ID_typ" varchar, "z" varchar, "x" varchar, "ip" varchar, "o" varchar, "lu" varchar, "k" varchar, "l" varchar, "PEN_ucastnik_typ" integer, "opravneni" varchar, "popis" varchar, "DAT_platny_od" timestamp, "DAT_platny_do" timestamp, "ip_address" varchar, "DAT_vlozeno" timestamp, "start_password" varchar, "status_popis" varchar, "DAT_lockdate" timestamp)
LANGUAGE sql AS $$
  SELECT t."ID_ucastnik", t."ID_ucastnik_opravneni", t."ID_ucastnik_ip", t."login", t."FLG_aktivni", t."bic", t."RN_registrace", t."RN_konto_klient", t."scp7", t."AMO_koef_aukce", t."AMO_koef_eclick", t."nazev_osoby", t."typ", t."FLG_sml_obch_hlasit", t."MIFID_ID", t."MIFID_ID_typ", t."z", t."x", t."ip", t."o", t."lu", t."k", t."l", t."PEN_ucastnik_typ", t."opravneni", t."popis", t."DAT_platny_od", t."DAT_platny_do", t."ip_address", t."DAT_vlozeno", t."start_password", t."status_popis", t."DAT_lockdate"
    FROM dbo."ucastnik_opravneni" t
   WHERE (ucastnik_opravneni_view.id_ucastnik IS NULL OR t."ID_ucastnik" = CAST(ucastnik_opravneni_view.id_ucastnik AS bigint))
   ORDER BY t.id_radek;
$$;

-- ucastnik_opravneni_del  (ParticipantFrame.java:410)
CREATE OR REPLACE FUNCTION dbo.ucastnik_opravneni_del(id_ucastnik_opravneni numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM dbo."ucastnik_opravneni" t WHERE t."ID_ucastnik_opravneni" = CAST(ucastnik_opravneni_del.id_ucastnik_opravneni AS bigint);
$$;

-- ucastnik_opravneni_add  (ParticipantFrame.java:437)
CREATE OR REPLACE FUNCTION dbo.ucastnik_opravneni_add(id_ucastnik numeric DEFAULT NULL, pen_opravneni numeric DEFAULT NULL, dat_platny_od timestamp DEFAULT NULL, dat_platny_do timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."ucastnik_opravneni" ("ID_ucastnik", "PEN_opravneni", "DAT_platny_od", "DAT_platny_do", "ID_ucastnik_opravneni") VALUES (CAST(ucastnik_opravneni_add.id_ucastnik AS bigint), CAST(ucastnik_opravneni_add.pen_opravneni AS integer), CAST(ucastnik_opravneni_add.dat_platny_od AS timestamp), CAST(ucastnik_opravneni_add.dat_platny_do AS timestamp), nextval('dbo.es_id_seq'));
$$;

-- ucastnik_sleva_add  (ParticipantFrame.java:537)
CREATE OR REPLACE FUNCTION dbo.ucastnik_sleva_add(id_ucastnik numeric DEFAULT NULL, dat_platny_od timestamp DEFAULT NULL, amo_koef_aukce numeric DEFAULT NULL, amo_koef_eclick numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."ucastnik_sleva_add" ("ID_ucastnik", "DAT_platny_od", "AMO_koef_aukce", "AMO_koef_eclick") VALUES (CAST(ucastnik_sleva_add.id_ucastnik AS bigint), CAST(ucastnik_sleva_add.dat_platny_od AS timestamp), CAST(ucastnik_sleva_add.amo_koef_aukce AS numeric), CAST(ucastnik_sleva_add.amo_koef_eclick AS numeric));
$$;

-- ucastnik_ip_add  (ParticipantFrame.java:612)
CREATE OR REPLACE FUNCTION dbo.ucastnik_ip_add(id_ucastnik numeric DEFAULT NULL, ip_address varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."ucastnik_ip" ("ID_ucastnik", "ip_address", "ID_ucastnik_ip") VALUES (CAST(ucastnik_ip_add.id_ucastnik AS bigint), CAST(ucastnik_ip_add.ip_address AS varchar), nextval('dbo.es_id_seq'));
$$;

-- ucastnik_ip_view  (ParticipantFrame.java:635)
CREATE OR REPLACE FUNCTION dbo.ucastnik_ip_view(id_ucastnik numeric DEFAULT NULL)
RETURNS TABLE ("ID_ucastnik" bigint, "ID_ucastnik_opravneni" bigint, "ID_ucastnik_ip" bigint, "login" varchar, "FLG_aktivni" integer, "bic" varchar, "RN_registrace" bigint, "RN_konto_klient" bigint, "scp7" integer, "AMO_koef_aukce" numeric, "AMO_koef_eclick" numeric, "nazev_osoby" varchar, "typ" varchar, "FLG_sml_obch_hlasit" integer, "MIFID_ID" varchar, "MIFID_ID_typ" varchar, "z" varchar, "x" varchar, "ip" varchar, "o" varchar, "lu" varchar, "k" varchar, "l" varchar, "PEN_ucastnik_typ" integer, "opravneni" varchar, "popis" varchar, "DAT_platny_od" timestamp, "DAT_platny_do" timestamp, "ip_address" varchar, "DAT_vlozeno" timestamp, "start_password" varchar, "status_popis" varchar, "DAT_lockdate" timestamp)
LANGUAGE sql AS $$
  SELECT t."ID_ucastnik", t."ID_ucastnik_opravneni", t."ID_ucastnik_ip", t."login", t."FLG_aktivni", t."bic", t."RN_registrace", t."RN_konto_klient", t."scp7", t."AMO_koef_aukce", t."AMO_koef_eclick", t."nazev_osoby", t."typ", t."FLG_sml_obch_hlasit", t."MIFID_ID", t."MIFID_ID_typ", t."z", t."x", t."ip", t."o", t."lu", t."k", t."l", t."PEN_ucastnik_typ", t."opravneni", t."popis", t."DAT_platny_od", t."DAT_platny_do", t."ip_address", t."DAT_vlozeno", t."start_password", t."status_popis", t."DAT_lockdate"
    FROM dbo."ucastnik_ip" t
   WHERE (ucastnik_ip_view.id_ucastnik IS NULL OR t."ID_ucastnik" = CAST(ucastnik_ip_view.id_ucastnik AS bigint))
   ORDER BY t.id_radek;
$$;

-- ucastnik_ip_del  (ParticipantFrame.java:637)
CREATE OR REPLACE FUNCTION dbo.ucastnik_ip_del(id_ucastnik_ip numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM dbo."ucastnik_ip" t WHERE t."ID_ucastnik_ip" = CAST(ucastnik_ip_del.id_ucastnik_ip AS bigint);
$$;

-- ucastnik_uzivatel_view  (ParticipantFrame.java:767)
CREATE OR REPLACE FUNCTION dbo.ucastnik_uzivatel_view(id_ucastnik numeric DEFAULT NULL)
RETURNS TABLE ("ID_ucastnik" bigint, "ID_ucastnik_opravneni" bigint, "ID_ucastnik_ip" bigint, "login" varchar, "FLG_aktivni" integer, "bic" varchar, "RN_registrace" bigint, "RN_konto_klient" bigint, "scp7" integer, "AMO_koef_aukce" numeric, "AMO_koef_eclick" numeric, "nazev_osoby" varchar, "typ" varchar, "FLG_sml_obch_hlasit" integer, "MIFID_ID" varchar, "MIFID_ID_typ" varchar, "z" varchar, "x" varchar, "ip" varchar, "o" varchar, "lu" varchar, "k" varchar, "l" varchar, "PEN_ucastnik_typ" integer, "opravneni" varchar, "popis" varchar, "DAT_platny_od" timestamp, "DAT_platny_do" timestamp, "ip_address" varchar, "DAT_vlozeno" timestamp, "start_password" varchar, "status_popis" varchar, "DAT_lockdate" timestamp)
LANGUAGE sql AS $$
  SELECT t."ID_ucastnik", t."ID_ucastnik_opravneni", t."ID_ucastnik_ip", t."login", t."FLG_aktivni", t."bic", t."RN_registrace", t."RN_konto_klient", t."scp7", t."AMO_koef_aukce", t."AMO_koef_eclick", t."nazev_osoby", t."typ", t."FLG_sml_obch_hlasit", t."MIFID_ID", t."MIFID_ID_typ", t."z", t."x", t."ip", t."o", t."lu", t."k", t."l", t."PEN_ucastnik_typ", t."opravneni", t."popis", t."DAT_platny_od", t."DAT_platny_do", t."ip_address", t."DAT_vlozeno", t."start_password", t."status_popis", t."DAT_lockdate"
    FROM dbo."ucastnik_uzivatel" t
   WHERE (ucastnik_uzivatel_view.id_ucastnik IS NULL OR t."ID_ucastnik" = CAST(ucastnik_uzivatel_view.id_ucastnik AS bigint))
   ORDER BY t.id_radek;
$$;

-- unlock_uzivatel  (ParticipantFrame.java:790)
CREATE OR REPLACE FUNCTION dbo.unlock_uzivatel(login varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."ucastnik_uzivatel" t SET "FLG_aktivni" = 1, "DAT_lockdate" = NULL WHERE t."login" = unlock_uzivatel.login;
$$;

-- lock_uzivatel  (ParticipantFrame.java:796)
-- Locking a participant's user shows it as inactive in the user list (ParticipantFrame: FLG_aktivni icon).
CREATE OR REPLACE FUNCTION dbo.lock_uzivatel(login varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."ucastnik_uzivatel" t SET "FLG_aktivni" = 0, "DAT_lockdate" = localtimestamp WHERE t."login" = lock_uzivatel.login;
$$;

-- zaloz_uzivatel_ucastnik  (ParticipantFrame.java:817)
CREATE OR REPLACE FUNCTION dbo.zaloz_uzivatel_ucastnik(login varchar DEFAULT NULL, id_ucastnik numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."ucastnik_uzivatel" t SET "login" = CAST(zaloz_uzivatel_ucastnik.login AS varchar), "ID_ucastnik" = CAST(zaloz_uzivatel_ucastnik.id_ucastnik AS bigint) WHERE t."login" IS NOT DISTINCT FROM CAST(zaloz_uzivatel_ucastnik.login AS varchar);
  INSERT INTO dbo."ucastnik_uzivatel" ("login", "ID_ucastnik") SELECT CAST(zaloz_uzivatel_ucastnik.login AS varchar), CAST(zaloz_uzivatel_ucastnik.id_ucastnik AS bigint)
   WHERE NOT EXISTS (SELECT 1 FROM dbo."ucastnik_uzivatel" t WHERE t."login" IS NOT DISTINCT FROM CAST(zaloz_uzivatel_ucastnik.login AS varchar));
$$;

-- krz_index_view_refresh  (IndexFrame.java:27)
CREATE OR REPLACE FUNCTION dbo.krz_index_view_refresh()
RETURNS TABLE ("KLIC" varchar, "jmeno_indexu" varchar, "AMO_hodnota_indexu" numeric, "AMO_zmena_indexu" numeric, "DAT_cas_zmeny" timestamp, "spid" varchar, "PEN_index_type" integer)
LANGUAGE plpgsql AS $$
#variable_conflict use_column
DECLARE
  v_od bigint;
  v_do bigint;
BEGIN
  SELECT v.zmena INTO v_od FROM dbo.es_videno v WHERE v.login = session_user AND v.proc = 'krz_index_view' AND v.instance = 0;
  SELECT coalesce(max(t.zmena), 0) INTO v_do FROM dbo."krz_index_view" t;
  RETURN QUERY SELECT lpad(t.id_radek::text, 12, '0')::varchar, t."jmeno_indexu", t."AMO_hodnota_indexu", t."AMO_zmena_indexu", t."DAT_cas_zmeny", t."spid", t."PEN_index_type"
    FROM dbo."krz_index_view" t
   WHERE t.zmena > coalesce(v_od, 0) AND t.zmena <= v_do
   ORDER BY t.id_radek;
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'krz_index_view', 0, v_do)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = excluded.zmena;
END;
$$;

-- krz_index_view_init  (IndexFrame.java:39)
CREATE OR REPLACE FUNCTION dbo.krz_index_view_init()
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'krz_index_view', 0, 0)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = 0;
$$;

-- gui_tisk_sablony_view  (TemplateFrame.java:42)
CREATE OR REPLACE FUNCTION dbo.gui_tisk_sablony_view()
RETURNS TABLE ("nazev" varchar, "ID" bigint, "DAT_verze" timestamp, "USR_kdo" varchar, "PEN_typ" integer, "size" varchar)
LANGUAGE sql AS $$
  SELECT t."nazev", t."ID", t."DAT_verze", t."USR_kdo", t."PEN_typ", octet_length(t."data_bin")::varchar
    FROM dbo."tisk_sablona" t
   ORDER BY t."nazev";
$$;

-- gui_tisk_sablona_uloz  (TemplateDialog.java:126)
-- Takes the scratch row that TemplateDialog filled (easysys_data.dbo.gui_konfigurace_temp, see
-- gui_get_konfigurace_id) as the template of the name.
CREATE OR REPLACE FUNCTION dbo.gui_tisk_sablona_uloz(nazev varchar DEFAULT NULL, id_data numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."tisk_sablona" t SET "data_bin" = k.data, "DAT_verze" = localtimestamp, "USR_kdo" = session_user
    FROM dbo.gui_konfigurace_temp k
   WHERE k.ID = gui_tisk_sablona_uloz.id_data AND t."nazev" = gui_tisk_sablona_uloz.nazev;
  INSERT INTO dbo."tisk_sablona" ("ID", "nazev", "data_bin", "DAT_verze", "USR_kdo")
  SELECT nextval('dbo.es_id_seq'), gui_tisk_sablona_uloz.nazev, k.data, localtimestamp, session_user
    FROM dbo.gui_konfigurace_temp k
   WHERE k.ID = gui_tisk_sablona_uloz.id_data
     AND NOT EXISTS (SELECT 1 FROM dbo."tisk_sablona" t WHERE t."nazev" = gui_tisk_sablona_uloz.nazev);
  DELETE FROM dbo.gui_konfigurace_temp k WHERE k.ID = gui_tisk_sablona_uloz.id_data;
$$;

-- vys_soubor_radky  (FileTransferFrame.java:47)
CREATE OR REPLACE FUNCTION dbo.vys_soubor_radky(id_vysledky_soubory numeric DEFAULT NULL)
RETURNS TABLE ("soubor_radek" varchar)
LANGUAGE sql AS $$
  SELECT t."soubor_radek"
    FROM dbo."vys_soubor_radky" t
   WHERE (vys_soubor_radky.id_vysledky_soubory IS NULL OR t."ID_vysledky_soubory" = CAST(vys_soubor_radky.id_vysledky_soubory AS bigint))
   ORDER BY t.id_radek;
$$;

-- vys_soubory  (FileTransferFrame.java:80)
CREATE OR REPLACE FUNCTION dbo.vys_soubory(dat_datum timestamp DEFAULT NULL)
RETURNS TABLE ("ID_vysledky_soubory" bigint, "nazev_souboru" varchar, "PEN_typ_souboru" integer, "popis" varchar, "DAT_datum" timestamp, "a" varchar)
LANGUAGE sql AS $$
  SELECT t."ID_vysledky_soubory", t."nazev_souboru", t."PEN_typ_souboru", t."popis", t."DAT_datum", t."a"
    FROM dbo."vys_soubory" t
   WHERE (vys_soubory.dat_datum IS NULL OR CAST(t."DAT_datum" AS date) = CAST(vys_soubory.dat_datum AS date))
   ORDER BY t.id_radek;
$$;

-- pkn_gui_ciocli2reg  (InstructionsViewFrame.java:26, InstructionsOverviewFrame.java:27)
-- The registration of the client of the instruction (trading, SVYT or SCP) with that ciocli.
CREATE OR REPLACE FUNCTION dbo.pkn_gui_ciocli2reg(ciocli numeric DEFAULT NULL)
RETURNS TABLE ("RN_registrace" bigint, "ICO_id_cislo" varchar)
LANGUAGE sql AS $$
  SELECT t."RN_registrace", t."ICO_id_cislo" FROM dbo."pokyn" t WHERE t."ciocli" = CAST(pkn_gui_ciocli2reg.ciocli AS varchar)
  UNION ALL
  SELECT t."RN_registrace", t."ICO_id_cislo" FROM dbo."pokyn_svyt" t WHERE t."ciocli" = CAST(pkn_gui_ciocli2reg.ciocli AS varchar)
  UNION ALL
  SELECT CAST(t."RN_klient_nr" AS bigint), t."ICO_id_cislo" FROM dbo."pokyn_scp" t WHERE t."ciocli" = CAST(pkn_gui_ciocli2reg.ciocli AS varchar);
$$;

-- pkn_pokyny_view_refresh  (InstructionsViewFrame.java:44)
-- The frame reads the row's ciocli from the key up to the first '/'; the symbol is the issue's bic.
CREATE OR REPLACE FUNCTION dbo.pkn_pokyny_view_refresh()
RETURNS TABLE ("KLIC" varchar, "ciocli_verze" varchar, "identifikace" varchar, "symbol" varchar, "isin" varchar, "DAT_cas_podani" timestamp, "PCS_pocet_kusu" numeric, "AMO_limitni_cena" numeric, "PCS_va_ks" numeric, "PCS_va_ks_zb" numeric, "DAT_cas_obchodu" timestamp, "PCS_po_ks_rz" numeric, "AMO_tr_ce_rz" numeric, "AMO_vynos_na_cp" numeric, "AMO_poplatek" numeric, "spid" varchar, "ciocli" varchar, "RN_rc_klienta" bigint, "ID_ucastnik" bigint, "INT_limit_investic" integer, "RN_obchodnik" bigint, "DAT_kdy" timestamp, "typ_pokynu" varchar, "bic" varchar)
LANGUAGE plpgsql AS $$
#variable_conflict use_column
DECLARE
  v_od bigint;
  v_do bigint;
BEGIN
  SELECT v.zmena INTO v_od FROM dbo.es_videno v WHERE v.login = session_user AND v.proc = 'pokyn' AND v.instance = 0;
  SELECT coalesce(max(t.zmena), 0) INTO v_do FROM dbo."pokyn" t;
  RETURN QUERY SELECT (lpad(coalesce(t."ciocli", ''), 12, '0') || '/' || t.id_radek)::varchar, coalesce(t."ciocli_verze", t."ciocli"), t."identifikace", coalesce(t."symbol", (SELECT e."bic" FROM dbo."emise" e WHERE e."isin" = t."isin" ORDER BY e.id_radek LIMIT 1)), t."isin", t."DAT_cas_podani", coalesce(t."PCS_pocet_kusu", t."PCS_mnozstvi"), coalesce(t."AMO_limitni_cena", t."AMO_cena_limit"), t."PCS_va_ks", t."PCS_va_ks_zb", t."DAT_cas_obchodu", t."PCS_po_ks_rz", t."AMO_tr_ce_rz", t."AMO_vynos_na_cp", t."AMO_poplatek", t."spid", t."ciocli", coalesce(t."RN_rc_klienta", t."RN_registrace"), t."ID_ucastnik", t."INT_limit_investic", t."RN_obchodnik", t."DAT_kdy", t."typ_pokynu", t."bic"
    FROM dbo."pokyn" t
   WHERE t.zmena > coalesce(v_od, 0) AND t.zmena <= v_do
   ORDER BY t.id_radek;
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'pokyn', 0, v_do)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = excluded.zmena;
END;
$$;

-- pkn_pokyny_view_init  (InstructionsViewFrame.java:72)
CREATE OR REPLACE FUNCTION dbo.pkn_pokyny_view_init()
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'pokyn', 0, 0)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = 0;
$$;

-- ufi_proc_list  (UniversalEasysysDialog.java:37)
CREATE OR REPLACE FUNCTION dbo.ufi_proc_list()
RETURNS TABLE ("name" varchar, "id" bigint, "comment" varchar)
LANGUAGE sql AS $$
  SELECT t."name", t."id", t."comment"
    FROM dbo."ufi_proc_list" t
   ORDER BY t.id_radek;
$$;

-- uf_cdcp_vypis_platby  (CdcpPaymentFileReportFrame.java:54)
CREATE OR REPLACE FUNCTION dbo.uf_cdcp_vypis_platby(dat_datum_od timestamp DEFAULT NULL, dat_datum_do timestamp DEFAULT NULL, int_platba_typ numeric DEFAULT NULL)
RETURNS TABLE ("DAT_datum" timestamp, "cisprik" varchar, "porcis" bigint, "ppccdt" timestamp, "ppcdac" bigint, "ppcleb" bigint, "pptypl" bigint, "ppmtmd" numeric, "ppmtmk" numeric, "ppdevi" varchar, "ppvary" varchar, "ppkons" varchar, "pporig" varchar, "ppvmaa" varchar, "ppnmlo" bigint, "ppnmmv" bigint, "ppcval" varchar, "ppnuag" varchar, "pprext" varchar, "pprliv" bigint, "ppcmmt" varchar, "prpora" varchar, "popis" varchar)
LANGUAGE sql AS $$
  SELECT t."DAT_datum", t."cisprik", t."porcis", t."ppccdt", t."ppcdac", t."ppcleb", t."pptypl", t."ppmtmd", t."ppmtmk", t."ppdevi", t."ppvary", t."ppkons", t."pporig", t."ppvmaa", t."ppnmlo", t."ppnmmv", t."ppcval", t."ppnuag", t."pprext", t."pprliv", t."ppcmmt", t."prpora", t."popis"
    FROM dbo."uf_cdcp_vypis_platby" t
   WHERE (uf_cdcp_vypis_platby.int_platba_typ IS NULL OR t."INT_platba_typ" = CAST(uf_cdcp_vypis_platby.int_platba_typ AS integer))
   ORDER BY t.id_radek;
$$;

-- gui_cdcp_platby_typy  (CdcpPaymentFileReportFrame.java:110)
CREATE OR REPLACE FUNCTION dbo.gui_cdcp_platby_typy()
RETURNS TABLE ("popis" varchar, "INT_typ_platby" integer)
LANGUAGE sql AS $$
  SELECT t."popis", t."INT_typ_platby"
    FROM dbo."gui_cdcp_platby_typy" t
   ORDER BY t.id_radek;
$$;

-- em_user_emise_show  (FavoriteStocksFrame.java:54)
-- Every share issue with Selected 1 where it is among the login's favourites (em_user_emise_add),
-- else 0: FavoriteStocksFrame's button adds a row with Selected 0 and removes any other.
CREATE OR REPLACE FUNCTION dbo.em_user_emise_show(pen_display numeric DEFAULT NULL)
RETURNS TABLE ("isin" varchar, "Selected" integer, "nazev" varchar)
LANGUAGE sql AS $$
  SELECT e."isin",
         CASE WHEN EXISTS (SELECT 1 FROM dbo."em_user_emise" f WHERE f.es_login = session_user AND f."isin" = e."isin") THEN 1 ELSE 0 END,
         e."nazev"
    FROM dbo."emise" e
   ORDER BY e."isin";
$$;

-- em_user_emise_add  (FavoriteStocksFrame.java:56)
CREATE OR REPLACE FUNCTION dbo.em_user_emise_add(isin varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."em_user_emise" t SET "isin" = CAST(em_user_emise_add.isin AS varchar) WHERE t.es_login = session_user AND t."isin" IS NOT DISTINCT FROM CAST(em_user_emise_add.isin AS varchar);
  INSERT INTO dbo."em_user_emise" ("isin") SELECT CAST(em_user_emise_add.isin AS varchar)
   WHERE NOT EXISTS (SELECT 1 FROM dbo."em_user_emise" t WHERE t.es_login = session_user AND t."isin" IS NOT DISTINCT FROM CAST(em_user_emise_add.isin AS varchar));
$$;

-- em_user_emise_del  (FavoriteStocksFrame.java:57)
CREATE OR REPLACE FUNCTION dbo.em_user_emise_del(isin varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM dbo."em_user_emise" t WHERE t."isin" = CAST(em_user_emise_del.isin AS varchar) AND t.es_login = session_user;
$$;

-- em_user_emise_switch  (FavoriteStocksFrame.java:111)
CREATE OR REPLACE FUNCTION dbo.em_user_emise_switch(flg_emise numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."em_user_emise_switch" t SET "FLG_emise" = CAST(em_user_emise_switch.flg_emise AS integer) WHERE t.es_login = session_user AND t."FLG_emise" IS NOT DISTINCT FROM CAST(em_user_emise_switch.flg_emise AS integer);
  INSERT INTO dbo."em_user_emise_switch" ("FLG_emise") SELECT CAST(em_user_emise_switch.flg_emise AS integer)
   WHERE NOT EXISTS (SELECT 1 FROM dbo."em_user_emise_switch" t WHERE t.es_login = session_user AND t."FLG_emise" IS NOT DISTINCT FROM CAST(em_user_emise_switch.flg_emise AS integer));
$$;

-- em_user_emise_is_switched  (FavoriteStocksFrame.java:169)
CREATE OR REPLACE FUNCTION dbo.em_user_emise_is_switched()
RETURNS TABLE ("FLG_emise" integer)
LANGUAGE sql AS $$
  SELECT t."FLG_emise"
    FROM dbo."em_user_emise_switch" t
   WHERE t.es_login = session_user
   ORDER BY t.id_radek;
$$;

-- zprava_info_posli  (SendInfoDialog.java:55)
CREATE OR REPLACE FUNCTION dbo.zprava_info_posli(text_zpravy varchar DEFAULT NULL, id_ucastnik numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."zpr_zpravy_view" ("text_zpravy", "ID_ucastnik") VALUES (CAST(zprava_info_posli.text_zpravy AS varchar), CAST(zprava_info_posli.id_ucastnik AS bigint));
$$;

-- riz_stop_aukce_automat_gui  (AuctionManageFrame.java:61)
-- Auction states of stav_aukce_view as AuctionManageFrame shows them: 190001 (PAS_OTEVRENO) and
-- 190004 (PAS_ZAVRENO) are the stopped states from which AuctionChangeDialog restarts trading,
-- 190002 and 190003 the running ones. A stop puts the issue (every issue when ID_emise is null)
-- that is not stopped into @PEN_trh_stav, by default 190004; a restart puts a stopped issue into 190002.
CREATE OR REPLACE FUNCTION dbo.riz_stop_aukce_automat_gui(pen_trh_stav numeric DEFAULT NULL, id_emise numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."riz_stop_aukce_automat_gui" ("PEN_trh_stav", "ID_emise") VALUES (CAST(riz_stop_aukce_automat_gui.pen_trh_stav AS integer), CAST(riz_stop_aukce_automat_gui.id_emise AS bigint));
  UPDATE dbo."emise" t SET "PEN_trh_stav" = coalesce(CAST(riz_stop_aukce_automat_gui.pen_trh_stav AS integer), 190004)
   WHERE (riz_stop_aukce_automat_gui.id_emise IS NULL OR t."ID_emise" = CAST(riz_stop_aukce_automat_gui.id_emise AS bigint))
     AND coalesce(t."PEN_trh_stav", 0) NOT IN (190001, 190004);
$$;

-- riz_restart_aukce_automat_gui  (AuctionManageFrame.java:63)
CREATE OR REPLACE FUNCTION dbo.riz_restart_aukce_automat_gui(id_emise numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."riz_restart_aukce_automat_gui" ("ID_emise") VALUES (CAST(riz_restart_aukce_automat_gui.id_emise AS bigint));
  UPDATE dbo."emise" t SET "PEN_trh_stav" = 190002
   WHERE (riz_restart_aukce_automat_gui.id_emise IS NULL OR t."ID_emise" = CAST(riz_restart_aukce_automat_gui.id_emise AS bigint))
     AND t."PEN_trh_stav" IN (190001, 190004);
$$;

-- stav_aukce_view  (AuctionManageFrame.java:95)
CREATE OR REPLACE FUNCTION dbo.stav_aukce_view(isin varchar DEFAULT NULL)
RETURNS TABLE ("isin" varchar, "bic" varchar, "nazev" varchar, "popis" varchar, "ID_emise" bigint, "o" varchar, "PEN_trh_stav" integer, "z" varchar)
LANGUAGE sql AS $$
  SELECT t."isin", t."bic", t."nazev", t."popis", t."ID_emise", t."o", t."PEN_trh_stav", t."z"
    FROM dbo."emise" t
   WHERE (stav_aukce_view.isin IS NULL OR t."isin" = CAST(stav_aukce_view.isin AS varchar))
   ORDER BY t.id_radek;
$$;

-- obsah_par_fronta_view  (AuctionManageFrame.java:167)
CREATE OR REPLACE FUNCTION dbo.obsah_par_fronta_view()
RETURNS TABLE ("ID_pokyn" bigint, "PCS_parametr" numeric, "DAT_kdy" timestamp, "isin" varchar, "RN_registrace" bigint, "PCS_mnozstvi" numeric, "AMO_cena_limit" numeric, "INT_vnn" integer, "ID_par_automat_fronta" bigint, "PEN_automat_akce" integer, "ID_parametr" bigint, "ID_ucastnik" bigint)
LANGUAGE sql AS $$
  SELECT t."ID_pokyn", t."PCS_parametr", t."DAT_kdy", t."isin", t."RN_registrace", t."PCS_mnozstvi", t."AMO_cena_limit", t."INT_vnn", t."ID_par_automat_fronta", t."PEN_automat_akce", t."ID_parametr", t."ID_ucastnik"
    FROM dbo."obsah_par_fronta_view" t
   ORDER BY t.id_radek;
$$;

-- obsah_kniha_objed_view  (AuctionManageFrame.java:375)
CREATE OR REPLACE FUNCTION dbo.obsah_kniha_objed_view(isin varchar DEFAULT NULL)
RETURNS TABLE ("ID_pokyn" bigint, "RN_registrace" varchar, "isin" varchar, "AMO_cena" numeric, "PCS_kusy" numeric, "INT_vnn" integer, "FLG_market" integer, "ID_ucastnik" bigint)
LANGUAGE sql AS $$
  SELECT t."ID_pokyn", t."RN_registrace", t."isin", t."AMO_cena", t."PCS_kusy", t."INT_vnn", t."FLG_market", t."ID_ucastnik"
    FROM dbo."obsah_kniha_objed_view" t
   WHERE (obsah_kniha_objed_view.isin IS NULL OR t."isin" = CAST(obsah_kniha_objed_view.isin AS varchar))
   ORDER BY t.id_radek;
$$;

-- em_emise_stop  (AuctionManageFrame.java:461)
-- Stops trading of the issue (state 190004, see riz_stop_aukce_automat_gui); em_emise_obnov
-- restarts it (190002).
CREATE OR REPLACE FUNCTION dbo.em_emise_stop(isin varchar DEFAULT NULL, pen_stop_duvod numeric DEFAULT NULL, dat_zastaveno timestamp DEFAULT NULL, pen_zas_termin_upresneni numeric DEFAULT NULL, dat_obnoveno timestamp DEFAULT NULL, pen_obn_termin_upresneni numeric DEFAULT NULL, poznamka varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."emise" t SET "PEN_trh_stav" = 190004, "isin" = CAST(em_emise_stop.isin AS varchar), "PEN_stop_duvod" = CAST(em_emise_stop.pen_stop_duvod AS integer), "DAT_zastaveno" = CAST(em_emise_stop.dat_zastaveno AS timestamp), "PEN_zas_termin_upresneni" = CAST(em_emise_stop.pen_zas_termin_upresneni AS integer), "DAT_obnoveno" = CAST(em_emise_stop.dat_obnoveno AS timestamp), "PEN_obn_termin_upresneni" = CAST(em_emise_stop.pen_obn_termin_upresneni AS integer), "poznamka" = CAST(em_emise_stop.poznamka AS varchar) WHERE t."isin" IS NOT DISTINCT FROM CAST(em_emise_stop.isin AS varchar);
  INSERT INTO dbo."emise" ("isin", "PEN_stop_duvod", "DAT_zastaveno", "PEN_zas_termin_upresneni", "DAT_obnoveno", "PEN_obn_termin_upresneni", "poznamka", "ID_emise") SELECT CAST(em_emise_stop.isin AS varchar), CAST(em_emise_stop.pen_stop_duvod AS integer), CAST(em_emise_stop.dat_zastaveno AS timestamp), CAST(em_emise_stop.pen_zas_termin_upresneni AS integer), CAST(em_emise_stop.dat_obnoveno AS timestamp), CAST(em_emise_stop.pen_obn_termin_upresneni AS integer), CAST(em_emise_stop.poznamka AS varchar), nextval('dbo.es_id_seq')
   WHERE NOT EXISTS (SELECT 1 FROM dbo."emise" t WHERE t."isin" IS NOT DISTINCT FROM CAST(em_emise_stop.isin AS varchar));
$$;

-- em_emise_obnov  (AuctionManageFrame.java:463)
CREATE OR REPLACE FUNCTION dbo.em_emise_obnov(isin varchar DEFAULT NULL, dat_obnoveno timestamp DEFAULT NULL, pen_obn_termin_upresneni numeric DEFAULT NULL, dpcp numeric DEFAULT NULL, hpcp numeric DEFAULT NULL, aktualni_kurz numeric DEFAULT NULL, poznamka varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."emise" t SET "PEN_trh_stav" = 190002, "isin" = CAST(em_emise_obnov.isin AS varchar), "DAT_obnoveno" = CAST(em_emise_obnov.dat_obnoveno AS timestamp), "PEN_obn_termin_upresneni" = CAST(em_emise_obnov.pen_obn_termin_upresneni AS integer), "dpcp" = CAST(em_emise_obnov.dpcp AS numeric), "hpcp" = CAST(em_emise_obnov.hpcp AS numeric), "aktualni_kurz" = CAST(em_emise_obnov.aktualni_kurz AS numeric), "poznamka" = CAST(em_emise_obnov.poznamka AS varchar) WHERE t."isin" IS NOT DISTINCT FROM CAST(em_emise_obnov.isin AS varchar);
  INSERT INTO dbo."emise" ("isin", "DAT_obnoveno", "PEN_obn_termin_upresneni", "dpcp", "hpcp", "aktualni_kurz", "poznamka", "ID_emise") SELECT CAST(em_emise_obnov.isin AS varchar), CAST(em_emise_obnov.dat_obnoveno AS timestamp), CAST(em_emise_obnov.pen_obn_termin_upresneni AS integer), CAST(em_emise_obnov.dpcp AS numeric), CAST(em_emise_obnov.hpcp AS numeric), CAST(em_emise_obnov.aktualni_kurz AS numeric), CAST(em_emise_obnov.poznamka AS varchar), nextval('dbo.es_id_seq')
   WHERE NOT EXISTS (SELECT 1 FROM dbo."emise" t WHERE t."isin" IS NOT DISTINCT FROM CAST(em_emise_obnov.isin AS varchar));
$$;

-- em_emise_zmen_trh  (AuctionManageFrame.java:725)
CREATE OR REPLACE FUNCTION dbo.em_emise_zmen_trh(isin varchar DEFAULT NULL, pen_new_trh numeric DEFAULT NULL, dat_zr timestamp DEFAULT NULL, dat_start timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."emise" t SET "isin" = CAST(em_emise_zmen_trh.isin AS varchar), "PEN_trh" = CAST(em_emise_zmen_trh.pen_new_trh AS integer), "DAT_zr" = CAST(em_emise_zmen_trh.dat_zr AS timestamp), "DAT_start" = CAST(em_emise_zmen_trh.dat_start AS timestamp) WHERE t."isin" IS NOT DISTINCT FROM CAST(em_emise_zmen_trh.isin AS varchar);
  INSERT INTO dbo."emise" ("isin", "PEN_trh", "DAT_zr", "DAT_start", "ID_emise") SELECT CAST(em_emise_zmen_trh.isin AS varchar), CAST(em_emise_zmen_trh.pen_new_trh AS integer), CAST(em_emise_zmen_trh.dat_zr AS timestamp), CAST(em_emise_zmen_trh.dat_start AS timestamp), nextval('dbo.es_id_seq')
   WHERE NOT EXISTS (SELECT 1 FROM dbo."emise" t WHERE t."isin" IS NOT DISTINCT FROM CAST(em_emise_zmen_trh.isin AS varchar));
$$;

-- adm_login_info  (UserView.java:67)
CREATE OR REPLACE FUNCTION dbo.adm_login_info("user" varchar DEFAULT NULL)
RETURNS TABLE ("suid" integer, "fullname" varchar, "stav" varchar, "pwdate" timestamp, "pwdays" integer, "ID_pobocka" numeric, "ID_ucastnik" bigint, "RN_registrace" bigint, "uzivatel_typ" varchar, "ucastnik_typ" varchar, "iplist" varchar, "roles" varchar)
LANGUAGE sql AS $$
  -- roles: the login's roles granted by spec_add_es_role, space-separated (UserView shows one a line).
  -- A login without branch, participant or registration (an employee of NewUserDialog) gets 0 there.
  SELECT t."suid", coalesce(t."fullname", t."full_name"), t."stav", t."pwdate", t."pwdays", coalesce(t."ID_pobocka", 0), coalesce(t."ID_ucastnik", 0), coalesce(t."RN_registrace", 0), t."uzivatel_typ", t."ucastnik_typ", coalesce(t."iplist", ''),
         coalesce((SELECT string_agg(r."role_name", ' ' ORDER BY r."role_name") FROM dbo."es_role" r WHERE r."login_name" = t."login"), t."roles", '')::varchar
    FROM dbo."ucastnik_uzivatel" t
   WHERE (adm_login_info."user" IS NULL OR t."login" = CAST(adm_login_info."user" AS varchar))
   ORDER BY t.id_radek;
$$;

-- adm_view_users  (UserView.java:69)
CREATE OR REPLACE FUNCTION dbo.adm_view_users()
RETURNS TABLE ("fullname" varchar, "name" varchar)
LANGUAGE sql AS $$
  SELECT coalesce(t."fullname", t."full_name"), coalesce(t."name", t."login")
    FROM dbo."ucastnik_uzivatel" t
   ORDER BY t.id_radek;
$$;

-- adm_view_group_hier  (ManagerFrame.java:65)
CREATE OR REPLACE FUNCTION dbo.adm_view_group_hier()
RETURNS TABLE ("package" varchar)
LANGUAGE sql AS $$
  SELECT t."package"
    FROM dbo."adm_view_group_hier" t
   ORDER BY t.id_radek;
$$;

-- adm_view_group_proc  (ManagerFrame.java:76)
CREATE OR REPLACE FUNCTION dbo.adm_view_group_proc("group" varchar DEFAULT NULL)
RETURNS TABLE ("proc" varchar)
LANGUAGE sql AS $$
  SELECT t."proc"
    FROM dbo."es_role" t
   WHERE (adm_view_group_proc."group" IS NULL OR t."group" = CAST(adm_view_group_proc."group" AS varchar))
   ORDER BY t.id_radek;
$$;

-- spec_add_es_role  (ManagerFrame.java:158, ManagerFrame.java:178)
-- Grants a role to a login, or with @FLG_sebrat=1 takes it away (ManagerFrame's add and remove).
CREATE OR REPLACE FUNCTION dbo.spec_add_es_role(login_name varchar DEFAULT NULL, role_name varchar DEFAULT NULL, flg_sebrat numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM dbo."es_role" t
   WHERE t."login_name" = spec_add_es_role.login_name AND t."role_name" = spec_add_es_role.role_name;
  INSERT INTO dbo."es_role" ("login_name", "role_name")
  SELECT spec_add_es_role.login_name, spec_add_es_role.role_name
   WHERE coalesce(spec_add_es_role.flg_sebrat, 0) <> 1;
$$;

-- poplach_view  (WarningFrame.java:50)
CREATE OR REPLACE FUNCTION dbo.poplach_view()
RETURNS TABLE ("ID_ucastnik" bigint, "DAT_kdy" timestamp, "nazev" varchar, "text_zpravy" varchar, "nazev_osoby" varchar, "ID_dv_hist_zpravy" bigint, "ID_event" bigint, "PEN_typ_zpravy" integer)
LANGUAGE sql AS $$
  SELECT t."ID_ucastnik", t."DAT_kdy", t."nazev", t."text_zpravy", t."nazev_osoby", t."ID_dv_hist_zpravy", t."ID_event", t."PEN_typ_zpravy"
    FROM dbo."poplach" t
   ORDER BY t.id_radek;
$$;

-- poplach_zaloz  (WarningFrame.java:214)
CREATE OR REPLACE FUNCTION dbo.poplach_zaloz(text_zpravy varchar DEFAULT NULL, id_ucastnik numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."poplach" ("text_zpravy", "ID_ucastnik", "ID_dv_hist_zpravy") VALUES (CAST(poplach_zaloz.text_zpravy AS varchar), CAST(poplach_zaloz.id_ucastnik AS bigint), nextval('dbo.es_id_seq'));
$$;

-- poplach_odvolej  (WarningFrame.java:216)
CREATE OR REPLACE FUNCTION dbo.poplach_odvolej(text_zpravy varchar DEFAULT NULL, id_ucastnik numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM dbo."poplach" t WHERE t."text_zpravy" = CAST(poplach_odvolej.text_zpravy AS varchar) AND t."ID_ucastnik" = CAST(poplach_odvolej.id_ucastnik AS bigint);
$$;

-- cdcp_out_oper_odmitni  (CdcpOutFrame.java:22)
CREATE OR REPLACE FUNCTION dbo.cdcp_out_oper_odmitni(dat_datum timestamp DEFAULT NULL, cisprik numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."cdcp_out_oper_odmitni" ("DAT_datum", "cisprik") VALUES (CAST(cdcp_out_oper_odmitni.dat_datum AS timestamp), CAST(cdcp_out_oper_odmitni.cisprik AS bigint));
$$;

-- cdcp_out_oper_opakuj  (CdcpOutFrame.java:26)
CREATE OR REPLACE FUNCTION dbo.cdcp_out_oper_opakuj(dat_datum timestamp DEFAULT NULL, cisprik numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."cdcp_out_oper_opakuj" ("DAT_datum", "cisprik") VALUES (CAST(cdcp_out_oper_opakuj.dat_datum AS timestamp), CAST(cdcp_out_oper_opakuj.cisprik AS bigint));
$$;

-- cdcp_out_operatori_view  (CdcpOutFrame.java:59)
CREATE OR REPLACE FUNCTION dbo.cdcp_out_operatori_view(flg_vsechno numeric DEFAULT NULL)
RETURNS TABLE ("DAT_datum" timestamp, "cisprik" bigint, "z" varchar, "x" varchar, "o" varchar, "PEN_oper_stav" integer)
LANGUAGE sql AS $$
  SELECT t."DAT_datum", t."cisprik", t."z", t."x", t."o", t."PEN_oper_stav"
    FROM dbo."cdcp_out" t
   ORDER BY t.id_radek;
$$;

-- cdcp_out_oper_over  (CdcpOutFrame.java:94)
CREATE OR REPLACE FUNCTION dbo.cdcp_out_oper_over(dat_datum timestamp DEFAULT NULL, cisprik numeric DEFAULT NULL)
RETURNS TABLE (id_radek bigint)
LANGUAGE sql AS $$
  SELECT t.id_radek
    FROM dbo."cdcp_out_oper_over" t
   WHERE (cdcp_out_oper_over.dat_datum IS NULL OR t."DAT_datum" = CAST(cdcp_out_oper_over.dat_datum AS timestamp))
     AND (cdcp_out_oper_over.cisprik IS NULL OR t."cisprik" = CAST(cdcp_out_oper_over.cisprik AS bigint))
   ORDER BY t.id_radek;
$$;

-- zaloz_uzivatel_zamestnanec  (NewUserDialog.java:50)
CREATE OR REPLACE FUNCTION dbo.zaloz_uzivatel_zamestnanec(login varchar DEFAULT NULL, id_pobocka numeric DEFAULT NULL, full_name varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."ucastnik_uzivatel" t SET "login" = CAST(zaloz_uzivatel_zamestnanec.login AS varchar), "ID_pobocka" = CAST(zaloz_uzivatel_zamestnanec.id_pobocka AS numeric), "full_name" = CAST(zaloz_uzivatel_zamestnanec.full_name AS varchar) WHERE t."login" IS NOT DISTINCT FROM CAST(zaloz_uzivatel_zamestnanec.login AS varchar);
  INSERT INTO dbo."ucastnik_uzivatel" ("login", "ID_pobocka", "full_name") SELECT CAST(zaloz_uzivatel_zamestnanec.login AS varchar), CAST(zaloz_uzivatel_zamestnanec.id_pobocka AS numeric), CAST(zaloz_uzivatel_zamestnanec.full_name AS varchar)
   WHERE NOT EXISTS (SELECT 1 FROM dbo."ucastnik_uzivatel" t WHERE t."login" IS NOT DISTINCT FROM CAST(zaloz_uzivatel_zamestnanec.login AS varchar));
$$;

-- view_pobocky  (NewUserDialog.java:53, EditRegistrationFrame.java:1077, EasysysPenCache.java:125)
CREATE OR REPLACE FUNCTION dbo.view_pobocky(flg_all numeric DEFAULT NULL)
RETURNS TABLE ("nazev" varchar, "PEN_pen" integer, "ID_zeme" bigint, "kod_zeme" varchar, "ID_mena" bigint, "ID_pobocka" bigint, "popis" varchar, "nazev_zeme" varchar, "code" varchar)
LANGUAGE sql AS $$
  SELECT t."nazev", t."PEN_pen", t."ID_zeme", t."kod_zeme", t."ID_mena", t."ID_pobocka", t."popis", t."nazev_zeme", t."code"
    FROM dbo."pobocka" t
   ORDER BY t.id_radek;
$$;

-- pkn_gui_view_pokyn  (InstructionsOverviewFrame.java:28, DetailScpFrame.java:49, InstructionDetailFrame.java:81)
-- The orders of pokyn, and the SCP instructions of pokyn_scp that DetailScpFrame shows.
CREATE OR REPLACE FUNCTION dbo.pkn_gui_view_pokyn(id_pokyn numeric DEFAULT NULL, ciocli numeric DEFAULT NULL)
RETURNS TABLE ("smer" integer, "RN_reg_partner" bigint, "PCS_mnozstvi" integer, "AMO_cena_stop" numeric, "DAT_zpetny_prevod" timestamp, "prevod_objem" varchar, "zpetny_prevod_objem" varchar, "ID_emise" bigint, "RN_registrace" bigint, "DAT_datum" timestamp, "ICO_id_cislo" varchar, "uzid" varchar, "AMO_cena_limit" numeric, "RN_reg_obstaravatel_part" bigint, "ciocli_rusene" bigint, "typ_pokynu" varchar, "PEN_druh_pokynu" integer, "isin2" varchar, "ucet_predcisli" varchar, "cislo_uctu" varchar, "kod_banky" varchar, "spec_symbol" varchar, "pole_dodatek" varchar, "INT_validace_odklad" integer, "INT_vnn" integer, "INT_vypor_ucet_penize" integer, "ucinnost_popis" varchar, "vyporadani_popis" varchar, "status_nabyvanych_popis" varchar)
LANGUAGE sql AS $$
  (SELECT t."smer", t."RN_reg_partner", t."PCS_mnozstvi", t."AMO_cena_stop", t."DAT_zpetny_prevod", t."prevod_objem", t."zpetny_prevod_objem", t."ID_emise", t."RN_registrace", t."DAT_datum", t."ICO_id_cislo", t."uzid", t."AMO_cena_limit", t."RN_reg_obstaravatel_part", t."ciocli_rusene", t."typ_pokynu", t."PEN_druh_pokynu", t."isin2", t."ucet_predcisli", t."cislo_uctu", t."kod_banky", t."spec_symbol", t."pole_dodatek", t."INT_validace_odklad", t."INT_vnn", t."INT_vypor_ucet_penize", t."ucinnost_popis", t."vyporadani_popis", t."status_nabyvanych_popis"
    FROM dbo."pokyn" t
   WHERE (pkn_gui_view_pokyn.id_pokyn IS NULL OR t."ID_pokyn" = CAST(pkn_gui_view_pokyn.id_pokyn AS bigint))
     AND (pkn_gui_view_pokyn.ciocli IS NULL OR t."ciocli" = CAST(pkn_gui_view_pokyn.ciocli AS varchar))
   ORDER BY t.id_radek)
  UNION ALL
  SELECT NULL, CAST(t."RN_partner_nr" AS numeric)::bigint, t."PCS_mnozstvi"::integer, NULL, NULL, NULL, NULL, (SELECT e."ID_emise" FROM dbo."emise" e WHERE e."isin" = t."isin" ORDER BY e.id_radek LIMIT 1),
         CAST(t."RN_klient_nr" AS numeric)::bigint, t."DAT_datum", t."ICO_id_cislo", t."uzid", NULL, NULL, NULL, t."typ_prikazu", NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL
    FROM dbo."pokyn_scp" t
   WHERE (pkn_gui_view_pokyn.id_pokyn IS NULL OR t."ID_pokyn" = CAST(pkn_gui_view_pokyn.id_pokyn AS bigint))
     AND (pkn_gui_view_pokyn.ciocli IS NULL OR t."ciocli" = CAST(pkn_gui_view_pokyn.ciocli AS varchar));
$$;

-- pkn_svyt_pokyny_view_refresh  (InstructionsOverviewFrame.java:47)
CREATE OR REPLACE FUNCTION dbo.pkn_svyt_pokyny_view_refresh()
RETURNS TABLE ("KLIC" varchar, "ciocli_verze" varchar, "identifikace" varchar, "isin" varchar, "AMO_cena" numeric, "AMO_poplatek" numeric, "DAT_cas_podani" timestamp, "INT_tprc" integer, "nvrt" varchar, "ID_ucastnik" bigint, "spid" varchar, "ciocli" varchar, "RN_rc_klienta" varchar)
LANGUAGE plpgsql AS $$
#variable_conflict use_column
DECLARE
  v_od bigint;
  v_do bigint;
BEGIN
  SELECT v.zmena INTO v_od FROM dbo.es_videno v WHERE v.login = session_user AND v.proc = 'pokyn_svyt' AND v.instance = 0;
  SELECT coalesce(max(t.zmena), 0) INTO v_do FROM dbo."pokyn_svyt" t;
  RETURN QUERY SELECT lpad(t.id_radek::text, 12, '0')::varchar, t."ciocli_verze", t."identifikace", t."isin", t."AMO_cena", t."AMO_poplatek", t."DAT_cas_podani", t."INT_tprc", t."nvrt", t."ID_ucastnik", t."spid", t."ciocli", t."RN_rc_klienta"
    FROM dbo."pokyn_svyt" t
   WHERE t.zmena > coalesce(v_od, 0) AND t.zmena <= v_do
   ORDER BY t.id_radek;
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'pokyn_svyt', 0, v_do)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = excluded.zmena;
END;
$$;

-- pkn_svyt_pokyny_view_init  (InstructionsOverviewFrame.java:77)
CREATE OR REPLACE FUNCTION dbo.pkn_svyt_pokyny_view_init()
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'pokyn_svyt', 0, 0)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = 0;
$$;

-- pkn_dispozice_pen2value  (InstructionFrame.java:174, InstructionSCPFrame.java:70, InstructionFrame.java:253)
CREATE OR REPLACE FUNCTION dbo.pkn_dispozice_pen2value(pen_dispozice numeric DEFAULT NULL)
RETURNS TABLE ("INT_value" integer)
LANGUAGE sql AS $$
  SELECT t."INT_value"
    FROM dbo."pkn_dispozice_pen2value" t
   WHERE (pkn_dispozice_pen2value.pen_dispozice IS NULL OR t."PEN_dispozice" = CAST(pkn_dispozice_pen2value.pen_dispozice AS integer))
   ORDER BY t.id_radek;
$$;

-- pkn_get_svyt_default_string  (InstructionFrame.java:179)
CREATE OR REPLACE FUNCTION dbo.pkn_get_svyt_default_string(typ_pokynu varchar DEFAULT NULL)
RETURNS TABLE ("trh" varchar, "INT_format_verze" integer, "INT_status_nabyvanych" integer, "INT_zarazeni" integer, "INT_validace_odklad" integer, "INT_vyporadani" integer, "INT_ucinnost" integer, "INT_vnn" integer)
LANGUAGE sql AS $$
  SELECT t."trh", t."INT_format_verze", t."INT_status_nabyvanych", t."INT_zarazeni", t."INT_validace_odklad", t."INT_vyporadani", t."INT_ucinnost", t."INT_vnn"
    FROM dbo."pkn_get_svyt_default_string" t
   WHERE (pkn_get_svyt_default_string.typ_pokynu IS NULL OR t."typ_pokynu" = CAST(pkn_get_svyt_default_string.typ_pokynu AS varchar))
   ORDER BY t.id_radek;
$$;

-- pkn_gui_view_predvalidace  (InstructionFrame.java:181, Instructions.java:103, InstructionSCPFrame.java:82, InstructionFrame.java:109)
CREATE OR REPLACE FUNCTION dbo.pkn_gui_view_predvalidace(id_pokyn numeric DEFAULT NULL)
RETURNS TABLE ("popis" varchar)
LANGUAGE sql AS $$
  SELECT t."popis"
    FROM dbo."pkn_gui_view_predvalidace" t
   WHERE (pkn_gui_view_predvalidace.id_pokyn IS NULL OR t."ID_pokyn" = CAST(pkn_gui_view_predvalidace.id_pokyn AS bigint))
   ORDER BY t.id_radek;
$$;

-- pkn_get_new_ciocli  (InstructionFrame.java:183, Instructions.java:99, InstructionSCPFrame.java:72, InstructionFrame.java:111)
CREATE SEQUENCE IF NOT EXISTS dbo."seq_pkn_get_new_ciocli";
CREATE OR REPLACE FUNCTION dbo.pkn_get_new_ciocli(ciocli numeric DEFAULT NULL)
RETURNS TABLE ("ciocli" bigint)
LANGUAGE sql AS $$
  SELECT nextval('dbo."seq_pkn_get_new_ciocli"')::bigint;
$$;

-- pkn_svyt_novy_pokyn_sablona  (InstructionFrame.java:245)
CREATE OR REPLACE FUNCTION dbo.pkn_svyt_novy_pokyn_sablona(int_format_verze numeric DEFAULT NULL, trh varchar DEFAULT NULL, uzid varchar DEFAULT NULL, rn_registrace numeric DEFAULT NULL, ico_id_cislo varchar DEFAULT NULL, typ_pokynu varchar DEFAULT NULL, isin varchar DEFAULT NULL, pcs_mnozstvi numeric DEFAULT NULL, amo_cena_limit numeric DEFAULT NULL, int_vnn numeric DEFAULT NULL, int_ucinnost numeric DEFAULT NULL, amo_cena_stop numeric DEFAULT NULL, rn_reg_partner numeric DEFAULT NULL, ciocli_rusene numeric DEFAULT NULL, int_zarazeni numeric DEFAULT NULL, int_vypor_ucet_penize numeric DEFAULT NULL, int_validace_odklad numeric DEFAULT NULL, int_vyporadani numeric DEFAULT NULL, int_limit_investic numeric DEFAULT NULL, int_vypis_smerovani numeric DEFAULT NULL, int_cen_disp_2 numeric DEFAULT NULL, pole_dodatek varchar DEFAULT NULL, pen_platba_zp numeric DEFAULT NULL, ucet_predcisli varchar DEFAULT NULL, cislo_uctu varchar DEFAULT NULL, kod_banky varchar DEFAULT NULL, spec_symbol varchar DEFAULT NULL, int_status_nabyvanych numeric DEFAULT NULL, int_pokyn_reprezent numeric DEFAULT NULL, int_evidence numeric DEFAULT NULL, dat_datum timestamp DEFAULT NULL, rn_reg_obstaravatel_part numeric DEFAULT NULL, uziv_ident_uctu varchar DEFAULT NULL, flg_cena_limit numeric DEFAULT NULL, isin2 varchar DEFAULT NULL, dat_vytvoreni_vety timestamp DEFAULT NULL, dat_time_vytvoreni_vety timestamp DEFAULT NULL, dat_zpetny_prevod timestamp DEFAULT NULL, prevod_objem varchar DEFAULT NULL, zpetny_prevod_objem varchar DEFAULT NULL, id_ucastnik numeric DEFAULT NULL, id_pobocka numeric DEFAULT NULL, ciocli numeric DEFAULT NULL)
RETURNS TABLE ("PEN_prval_ret" integer, "ID_pokyn" bigint, "popis" varchar)
LANGUAGE sql AS $$
  INSERT INTO dbo."pokyn_svyt" ("INT_format_verze", "trh", "uzid", "RN_registrace", "ICO_id_cislo", "typ_pokynu", "isin", "PCS_mnozstvi", "AMO_cena_limit", "INT_vnn", "INT_ucinnost", "AMO_cena_stop", "RN_reg_partner", "ciocli_rusene", "INT_zarazeni", "INT_vypor_ucet_penize", "INT_validace_odklad", "INT_vyporadani", "INT_limit_investic", "INT_vypis_smerovani", "INT_cen_disp_2", "pole_dodatek", "PEN_platba_zp", "ucet_predcisli", "cislo_uctu", "kod_banky", "spec_symbol", "INT_status_nabyvanych", "INT_pokyn_reprezent", "INT_evidence", "DAT_datum", "RN_reg_obstaravatel_part", "uziv_ident_uctu", "FLG_cena_limit", "isin2", "DAT_vytvoreni_vety", "DAT_time_vytvoreni_vety", "DAT_zpetny_prevod", "prevod_objem", "zpetny_prevod_objem", "ID_ucastnik", "ID_pobocka", "ciocli", "ID_pokyn") VALUES (CAST(pkn_svyt_novy_pokyn_sablona.int_format_verze AS integer), CAST(pkn_svyt_novy_pokyn_sablona.trh AS varchar), CAST(pkn_svyt_novy_pokyn_sablona.uzid AS varchar), CAST(pkn_svyt_novy_pokyn_sablona.rn_registrace AS bigint), CAST(pkn_svyt_novy_pokyn_sablona.ico_id_cislo AS varchar), CAST(pkn_svyt_novy_pokyn_sablona.typ_pokynu AS varchar), CAST(pkn_svyt_novy_pokyn_sablona.isin AS varchar), CAST(pkn_svyt_novy_pokyn_sablona.pcs_mnozstvi AS numeric), CAST(pkn_svyt_novy_pokyn_sablona.amo_cena_limit AS numeric), CAST(pkn_svyt_novy_pokyn_sablona.int_vnn AS integer), CAST(pkn_svyt_novy_pokyn_sablona.int_ucinnost AS integer), CAST(pkn_svyt_novy_pokyn_sablona.amo_cena_stop AS numeric), CAST(pkn_svyt_novy_pokyn_sablona.rn_reg_partner AS bigint), CAST(pkn_svyt_novy_pokyn_sablona.ciocli_rusene AS bigint), CAST(pkn_svyt_novy_pokyn_sablona.int_zarazeni AS integer), CAST(pkn_svyt_novy_pokyn_sablona.int_vypor_ucet_penize AS integer), CAST(pkn_svyt_novy_pokyn_sablona.int_validace_odklad AS integer), CAST(pkn_svyt_novy_pokyn_sablona.int_vyporadani AS integer), CAST(pkn_svyt_novy_pokyn_sablona.int_limit_investic AS integer), CAST(pkn_svyt_novy_pokyn_sablona.int_vypis_smerovani AS integer), CAST(pkn_svyt_novy_pokyn_sablona.int_cen_disp_2 AS integer), CAST(pkn_svyt_novy_pokyn_sablona.pole_dodatek AS varchar), CAST(pkn_svyt_novy_pokyn_sablona.pen_platba_zp AS integer), CAST(pkn_svyt_novy_pokyn_sablona.ucet_predcisli AS varchar), CAST(pkn_svyt_novy_pokyn_sablona.cislo_uctu AS varchar), CAST(pkn_svyt_novy_pokyn_sablona.kod_banky AS varchar), CAST(pkn_svyt_novy_pokyn_sablona.spec_symbol AS varchar), CAST(pkn_svyt_novy_pokyn_sablona.int_status_nabyvanych AS integer), CAST(pkn_svyt_novy_pokyn_sablona.int_pokyn_reprezent AS integer), CAST(pkn_svyt_novy_pokyn_sablona.int_evidence AS integer), CAST(pkn_svyt_novy_pokyn_sablona.dat_datum AS timestamp), CAST(pkn_svyt_novy_pokyn_sablona.rn_reg_obstaravatel_part AS bigint), CAST(pkn_svyt_novy_pokyn_sablona.uziv_ident_uctu AS varchar), CAST(pkn_svyt_novy_pokyn_sablona.flg_cena_limit AS integer), CAST(pkn_svyt_novy_pokyn_sablona.isin2 AS varchar), CAST(pkn_svyt_novy_pokyn_sablona.dat_vytvoreni_vety AS timestamp), CAST(pkn_svyt_novy_pokyn_sablona.dat_time_vytvoreni_vety AS timestamp), CAST(pkn_svyt_novy_pokyn_sablona.dat_zpetny_prevod AS timestamp), CAST(pkn_svyt_novy_pokyn_sablona.prevod_objem AS varchar), CAST(pkn_svyt_novy_pokyn_sablona.zpetny_prevod_objem AS varchar), CAST(pkn_svyt_novy_pokyn_sablona.id_ucastnik AS bigint), CAST(pkn_svyt_novy_pokyn_sablona.id_pobocka AS bigint), CAST(pkn_svyt_novy_pokyn_sablona.ciocli AS varchar), nextval('dbo.es_id_seq')) RETURNING "PEN_prval_ret", "ID_pokyn", "popis";
$$;

-- pkn_get_svyt_ak_ap  (InstructionFrame.java:1054)
CREATE OR REPLACE FUNCTION dbo.pkn_get_svyt_ak_ap(ciocli numeric DEFAULT NULL)
RETURNS TABLE ("typ_pokynu" varchar)
LANGUAGE sql AS $$
  SELECT t."typ_pokynu"
    FROM dbo."pkn_get_svyt_ak_ap" t
   WHERE (pkn_get_svyt_ak_ap.ciocli IS NULL OR t."ciocli" = CAST(pkn_get_svyt_ak_ap.ciocli AS bigint))
   ORDER BY t.id_radek;
$$;

-- em_zaloz_emise  (ShareIssueFrame.java:127)
CREATE OR REPLACE FUNCTION dbo.em_zaloz_emise(isin varchar DEFAULT NULL, bic varchar DEFAULT NULL, nazev varchar DEFAULT NULL, pen_trh numeric DEFAULT NULL, cfi_code varchar DEFAULT NULL, pen_tpcp numeric DEFAULT NULL, pen_drcp numeric DEFAULT NULL, pen_fmcp numeric DEFAULT NULL, dat_vd timestamp DEFAULT NULL, dat_zr timestamp DEFAULT NULL, pcs_cp numeric DEFAULT NULL, nohd numeric DEFAULT NULL, exnohd numeric DEFAULT NULL, lot numeric DEFAULT NULL, mnmzcp numeric DEFAULT NULL, dat_ukap timestamp DEFAULT NULL, pen_status_em numeric DEFAULT NULL, pen_stapozr numeric DEFAULT NULL, pen_pvem numeric DEFAULT NULL, flg_pa numeric DEFAULT NULL, flg_prime numeric DEFAULT NULL, flg_bezpre numeric DEFAULT NULL, pen_info_em numeric DEFAULT NULL, flg_vyjimka numeric DEFAULT NULL, flg_svyt numeric DEFAULT NULL, vzortyp varchar DEFAULT NULL, skupinacp numeric DEFAULT NULL, dat_poin timestamp DEFAULT NULL, dat_zrpoin timestamp DEFAULT NULL, obchodni_jmeno varchar DEFAULT NULL, ico_id_cislo varchar DEFAULT NULL, ulice varchar DEFAULT NULL, obec varchar DEFAULT NULL, psc varchar DEFAULT NULL, kod_zeme varchar DEFAULT NULL, pen_odvetvi numeric DEFAULT NULL, pen_likvid numeric DEFAULT NULL, vncp numeric DEFAULT NULL, vpvncp numeric DEFAULT NULL, dat_spl timestamp DEFAULT NULL, flg_standard numeric DEFAULT NULL, ec_lot numeric DEFAULT NULL, mxpona numeric DEFAULT NULL, dat_od timestamp DEFAULT NULL, pcp_min numeric DEFAULT NULL, pcp_max numeric DEFAULT NULL, cena numeric DEFAULT NULL, rozpeti numeric DEFAULT NULL, objem numeric DEFAULT NULL, rozp_st numeric DEFAULT NULL, rozp_mst numeric DEFAULT NULL, zisk numeric DEFAULT NULL, dividenda numeric DEFAULT NULL, dat_rozhodny timestamp DEFAULT NULL, dat_vyplata timestamp DEFAULT NULL, flg_zisk numeric DEFAULT NULL, flg_dividenda numeric DEFAULT NULL, mena_kod varchar DEFAULT NULL, amo_krok numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."emise" ("isin", "bic", "nazev", "PEN_trh", "cfi_code", "PEN_tpcp", "PEN_drcp", "PEN_fmcp", "DAT_vd", "DAT_zr", "PCS_cp", "nohd", "exnohd", "lot", "mnmzcp", "DAT_ukap", "PEN_status_em", "PEN_stapozr", "PEN_pvem", "FLG_pa", "FLG_prime", "FLG_bezpre", "PEN_info_em", "FLG_vyjimka", "FLG_svyt", "vzortyp", "skupinacp", "DAT_poin", "DAT_zrpoin", "obchodni_jmeno", "ICO_id_cislo", "ulice", "obec", "psc", "kod_zeme", "PEN_odvetvi", "PEN_likvid", "vncp", "vpvncp", "DAT_spl", "FLG_standard", "ec_lot", "mxpona", "DAT_od", "pcp_min", "pcp_max", "cena", "rozpeti", "objem", "rozp_st", "rozp_mst", "zisk", "dividenda", "DAT_rozhodny", "DAT_vyplata", "FLG_zisk", "FLG_dividenda", "mena_kod", "AMO_krok", "ID_emise") VALUES (CAST(em_zaloz_emise.isin AS varchar), CAST(em_zaloz_emise.bic AS varchar), CAST(em_zaloz_emise.nazev AS varchar), CAST(em_zaloz_emise.pen_trh AS integer), CAST(em_zaloz_emise.cfi_code AS varchar), CAST(em_zaloz_emise.pen_tpcp AS integer), CAST(em_zaloz_emise.pen_drcp AS integer), CAST(em_zaloz_emise.pen_fmcp AS integer), CAST(em_zaloz_emise.dat_vd AS timestamp), CAST(em_zaloz_emise.dat_zr AS timestamp), CAST(em_zaloz_emise.pcs_cp AS numeric), CAST(em_zaloz_emise.nohd AS numeric), CAST(em_zaloz_emise.exnohd AS integer), CAST(em_zaloz_emise.lot AS integer), CAST(em_zaloz_emise.mnmzcp AS integer), CAST(em_zaloz_emise.dat_ukap AS timestamp), CAST(em_zaloz_emise.pen_status_em AS integer), CAST(em_zaloz_emise.pen_stapozr AS integer), CAST(em_zaloz_emise.pen_pvem AS integer), CAST(em_zaloz_emise.flg_pa AS integer), CAST(em_zaloz_emise.flg_prime AS integer), CAST(em_zaloz_emise.flg_bezpre AS integer), CAST(em_zaloz_emise.pen_info_em AS integer), CAST(em_zaloz_emise.flg_vyjimka AS integer), CAST(em_zaloz_emise.flg_svyt AS integer), CAST(em_zaloz_emise.vzortyp AS varchar), CAST(em_zaloz_emise.skupinacp AS integer), CAST(em_zaloz_emise.dat_poin AS timestamp), CAST(em_zaloz_emise.dat_zrpoin AS timestamp), CAST(em_zaloz_emise.obchodni_jmeno AS varchar), CAST(em_zaloz_emise.ico_id_cislo AS varchar), CAST(em_zaloz_emise.ulice AS varchar), CAST(em_zaloz_emise.obec AS varchar), CAST(em_zaloz_emise.psc AS varchar), CAST(em_zaloz_emise.kod_zeme AS varchar), CAST(em_zaloz_emise.pen_odvetvi AS integer), CAST(em_zaloz_emise.pen_likvid AS integer), CAST(em_zaloz_emise.vncp AS numeric), CAST(em_zaloz_emise.vpvncp AS integer), CAST(em_zaloz_emise.dat_spl AS timestamp), CAST(em_zaloz_emise.flg_standard AS integer), CAST(em_zaloz_emise.ec_lot AS integer), CAST(em_zaloz_emise.mxpona AS integer), CAST(em_zaloz_emise.dat_od AS timestamp), CAST(em_zaloz_emise.pcp_min AS numeric), CAST(em_zaloz_emise.pcp_max AS numeric), CAST(em_zaloz_emise.cena AS numeric), CAST(em_zaloz_emise.rozpeti AS numeric), CAST(em_zaloz_emise.objem AS integer), CAST(em_zaloz_emise.rozp_st AS numeric), CAST(em_zaloz_emise.rozp_mst AS numeric), CAST(em_zaloz_emise.zisk AS numeric), CAST(em_zaloz_emise.dividenda AS numeric), CAST(em_zaloz_emise.dat_rozhodny AS timestamp), CAST(em_zaloz_emise.dat_vyplata AS timestamp), CAST(em_zaloz_emise.flg_zisk AS integer), CAST(em_zaloz_emise.flg_dividenda AS integer), CAST(em_zaloz_emise.mena_kod AS varchar), CAST(em_zaloz_emise.amo_krok AS numeric), nextval('dbo.es_id_seq'));
$$;

-- view_pen_rms  (ShareIssueFrame.java:311, EditShareIssueFrame.java:398)
CREATE OR REPLACE FUNCTION dbo.view_pen_rms(prefix varchar DEFAULT NULL)
RETURNS TABLE ("PEN_pen" integer, "nazev" varchar, "popis" varchar, "nazev_zeme" varchar, "ID_zeme" bigint, "kod_zeme" varchar)
LANGUAGE sql AS $$
  SELECT t."PEN_pen", t."nazev", t."popis", t."nazev_zeme", t."ID_zeme", t."kod_zeme"
    FROM dbo."pen" t
   WHERE (view_pen_rms.prefix IS NULL OR t."prefix" = CAST(view_pen_rms.prefix AS varchar))
   ORDER BY t.id_radek;
$$;

-- em_out_emise_schedule  (ScheduledChangeIssueFrame.java:40)
CREATE OR REPLACE FUNCTION dbo.em_out_emise_schedule(dat_od timestamp DEFAULT NULL, dat_do timestamp DEFAULT NULL, pen_stav_ukon numeric DEFAULT NULL, pen_typ_ukon numeric DEFAULT NULL)
RETURNS TABLE ("ID_emise_schedule" bigint, "isin" varchar, "DAT_termin" timestamp, "DAT_vznik" timestamp, "DAT_vykonani" timestamp, "USR_kdo" varchar, "x" varchar, "PEN_stav_ukon" integer)
LANGUAGE sql AS $$
  SELECT t."ID_emise_schedule", t."isin", t."DAT_termin", t."DAT_vznik", t."DAT_vykonani", t."USR_kdo", t."x", t."PEN_stav_ukon"
    FROM dbo."emise_schedule" t
   WHERE (em_out_emise_schedule.pen_stav_ukon IS NULL OR t."PEN_stav_ukon" = CAST(em_out_emise_schedule.pen_stav_ukon AS integer))
     AND (em_out_emise_schedule.pen_typ_ukon IS NULL OR t."PEN_typ_ukon" = CAST(em_out_emise_schedule.pen_typ_ukon AS bigint))
   ORDER BY t.id_radek;
$$;

-- em_zrus_emise_schedule  (ScheduledChangeIssueFrame.java:43)
CREATE OR REPLACE FUNCTION dbo.em_zrus_emise_schedule(id_emise_schedule numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM dbo."emise_schedule" t WHERE t."ID_emise_schedule" = CAST(em_zrus_emise_schedule.id_emise_schedule AS bigint);
$$;

-- em_zmen_emise  (EditShareIssueFrame.java:199)
CREATE OR REPLACE FUNCTION dbo.em_zmen_emise(isin varchar DEFAULT NULL, nazev varchar DEFAULT NULL, pen_tpcp numeric DEFAULT NULL, pcs_cp numeric DEFAULT NULL, nohd numeric DEFAULT NULL, exnohd numeric DEFAULT NULL, lot numeric DEFAULT NULL, pen_status_em numeric DEFAULT NULL, ec_lot numeric DEFAULT NULL, mxpona numeric DEFAULT NULL, obchodni_jmeno varchar DEFAULT NULL, ulice varchar DEFAULT NULL, obec varchar DEFAULT NULL, psc varchar DEFAULT NULL, kod_zeme varchar DEFAULT NULL, objem numeric DEFAULT NULL, rozp_st numeric DEFAULT NULL, rozp_mst numeric DEFAULT NULL, flg_pa numeric DEFAULT NULL, flg_prime numeric DEFAULT NULL, flg_bezpre numeric DEFAULT NULL, flg_svyt numeric DEFAULT NULL, cfi_code varchar DEFAULT NULL, dat_zmena timestamp DEFAULT NULL, int_zmena numeric DEFAULT NULL, amo_krok numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."emise" t SET "isin" = CAST(em_zmen_emise.isin AS varchar), "nazev" = CAST(em_zmen_emise.nazev AS varchar), "PEN_tpcp" = CAST(em_zmen_emise.pen_tpcp AS integer), "PCS_cp" = CAST(em_zmen_emise.pcs_cp AS numeric), "nohd" = CAST(em_zmen_emise.nohd AS numeric), "exnohd" = CAST(em_zmen_emise.exnohd AS integer), "lot" = CAST(em_zmen_emise.lot AS integer), "PEN_status_em" = CAST(em_zmen_emise.pen_status_em AS integer), "ec_lot" = CAST(em_zmen_emise.ec_lot AS integer), "mxpona" = CAST(em_zmen_emise.mxpona AS integer), "obchodni_jmeno" = CAST(em_zmen_emise.obchodni_jmeno AS varchar), "ulice" = CAST(em_zmen_emise.ulice AS varchar), "obec" = CAST(em_zmen_emise.obec AS varchar), "psc" = CAST(em_zmen_emise.psc AS varchar), "kod_zeme" = CAST(em_zmen_emise.kod_zeme AS varchar), "objem" = CAST(em_zmen_emise.objem AS integer), "rozp_st" = CAST(em_zmen_emise.rozp_st AS numeric), "rozp_mst" = CAST(em_zmen_emise.rozp_mst AS numeric), "FLG_pa" = CAST(em_zmen_emise.flg_pa AS integer), "FLG_prime" = CAST(em_zmen_emise.flg_prime AS integer), "FLG_bezpre" = CAST(em_zmen_emise.flg_bezpre AS integer), "FLG_svyt" = CAST(em_zmen_emise.flg_svyt AS integer), "cfi_code" = CAST(em_zmen_emise.cfi_code AS varchar), "DAT_zmena" = CAST(em_zmen_emise.dat_zmena AS timestamp), "INT_zmena" = CAST(em_zmen_emise.int_zmena AS integer), "AMO_krok" = CAST(em_zmen_emise.amo_krok AS numeric) WHERE t."isin" IS NOT DISTINCT FROM CAST(em_zmen_emise.isin AS varchar);
  INSERT INTO dbo."emise" ("isin", "nazev", "PEN_tpcp", "PCS_cp", "nohd", "exnohd", "lot", "PEN_status_em", "ec_lot", "mxpona", "obchodni_jmeno", "ulice", "obec", "psc", "kod_zeme", "objem", "rozp_st", "rozp_mst", "FLG_pa", "FLG_prime", "FLG_bezpre", "FLG_svyt", "cfi_code", "DAT_zmena", "INT_zmena", "AMO_krok", "ID_emise") SELECT CAST(em_zmen_emise.isin AS varchar), CAST(em_zmen_emise.nazev AS varchar), CAST(em_zmen_emise.pen_tpcp AS integer), CAST(em_zmen_emise.pcs_cp AS numeric), CAST(em_zmen_emise.nohd AS numeric), CAST(em_zmen_emise.exnohd AS integer), CAST(em_zmen_emise.lot AS integer), CAST(em_zmen_emise.pen_status_em AS integer), CAST(em_zmen_emise.ec_lot AS integer), CAST(em_zmen_emise.mxpona AS integer), CAST(em_zmen_emise.obchodni_jmeno AS varchar), CAST(em_zmen_emise.ulice AS varchar), CAST(em_zmen_emise.obec AS varchar), CAST(em_zmen_emise.psc AS varchar), CAST(em_zmen_emise.kod_zeme AS varchar), CAST(em_zmen_emise.objem AS integer), CAST(em_zmen_emise.rozp_st AS numeric), CAST(em_zmen_emise.rozp_mst AS numeric), CAST(em_zmen_emise.flg_pa AS integer), CAST(em_zmen_emise.flg_prime AS integer), CAST(em_zmen_emise.flg_bezpre AS integer), CAST(em_zmen_emise.flg_svyt AS integer), CAST(em_zmen_emise.cfi_code AS varchar), CAST(em_zmen_emise.dat_zmena AS timestamp), CAST(em_zmen_emise.int_zmena AS integer), CAST(em_zmen_emise.amo_krok AS numeric), nextval('dbo.es_id_seq')
   WHERE NOT EXISTS (SELECT 1 FROM dbo."emise" t WHERE t."isin" IS NOT DISTINCT FROM CAST(em_zmen_emise.isin AS varchar));
$$;

-- em_out_zmen_emise  (EditShareIssueFrame.java:233)
CREATE OR REPLACE FUNCTION dbo.em_out_zmen_emise(isin varchar DEFAULT NULL)
RETURNS TABLE ("nazev" varchar, "PEN_tpcp" integer, "PCS_cp" numeric, "nohd" numeric, "exnohd" integer, "lot" integer, "PEN_status_em" integer, "ec_lot" integer, "mxpona" integer, "obchodni_jmeno" varchar, "ulice" varchar, "obec" varchar, "psc" varchar, "kod_zeme" varchar, "objem" integer, "rozp_st" numeric, "rozp_mst" numeric, "FLG_pa" integer, "FLG_prime" integer, "FLG_bezpre" integer, "FLG_svyt" integer, "AMO_krok" numeric, "cfi_code" varchar, "isin" varchar)
LANGUAGE sql AS $$
  SELECT t."nazev", t."PEN_tpcp", t."PCS_cp", t."nohd", t."exnohd", t."lot", t."PEN_status_em", t."ec_lot", t."mxpona", t."obchodni_jmeno", t."ulice", t."obec", t."psc", t."kod_zeme", t."objem", t."rozp_st", t."rozp_mst", t."FLG_pa", t."FLG_prime", t."FLG_bezpre", t."FLG_svyt", t."AMO_krok", t."cfi_code", t."isin"
    FROM dbo."emise" t
   WHERE (em_out_zmen_emise.isin IS NULL OR t."isin" = CAST(em_out_zmen_emise.isin AS varchar))
   ORDER BY t.id_radek;
$$;

-- view_zeme  (EditShareIssueFrame.java:422, EditRegistrationFrame.java:1056, EasysysPenCache.java:86)
CREATE OR REPLACE FUNCTION dbo.view_zeme(flg_all numeric DEFAULT NULL)
RETURNS TABLE ("PEN_pen" integer, "nazev" varchar, "nazev_zeme" varchar, "ID_zeme" bigint, "kod_zeme" varchar, "popis" varchar, "ID_mena" bigint, "ID_pobocka" bigint, "code" varchar)
LANGUAGE sql AS $$
  SELECT t."PEN_pen", t."nazev", t."nazev_zeme", t."ID_zeme", t."kod_zeme", t."popis", t."ID_mena", t."ID_pobocka", t."code"
    FROM dbo."zeme" t
   ORDER BY t.id_radek;
$$;

-- em_out_next_vynos_obdobi  (EditShareIssueFrame.java:798)
CREATE OR REPLACE FUNCTION dbo.em_out_next_vynos_obdobi(isin varchar DEFAULT NULL)
RETURNS TABLE ("DAT_vynos_od" timestamp, "DAT_vynos_do" timestamp, "DAT_EX_kupon" timestamp, "vynos" numeric, "z" varchar, "isin" varchar)
LANGUAGE sql AS $$
  SELECT t."DAT_vynos_od", t."DAT_vynos_do", t."DAT_EX_kupon", t."vynos", t."z", t."isin"
    FROM dbo."vynos_obdobi" t
   WHERE (em_out_next_vynos_obdobi.isin IS NULL OR t."isin" = CAST(em_out_next_vynos_obdobi.isin AS varchar))
   ORDER BY t.id_radek;
$$;

-- em_zaloz_vynos_obdobi  (EditShareIssueFrame.java:834)
CREATE OR REPLACE FUNCTION dbo.em_zaloz_vynos_obdobi(isin varchar DEFAULT NULL, pen_alg_pcv numeric DEFAULT NULL, pen_zaokr_rad numeric DEFAULT NULL, pen_zaokr_zpusob numeric DEFAULT NULL, dat_vynos_od timestamp DEFAULT NULL, dat_vynos_do timestamp DEFAULT NULL, dat_ex_kupon timestamp DEFAULT NULL, vynos numeric DEFAULT NULL, jhod numeric DEFAULT NULL, dat_zmena timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."vynos_obdobi" ("isin", "PEN_alg_pcv", "PEN_zaokr_rad", "PEN_zaokr_zpusob", "DAT_vynos_od", "DAT_vynos_do", "DAT_EX_kupon", "vynos", "jhod", "DAT_zmena") VALUES (CAST(em_zaloz_vynos_obdobi.isin AS varchar), CAST(em_zaloz_vynos_obdobi.pen_alg_pcv AS integer), CAST(em_zaloz_vynos_obdobi.pen_zaokr_rad AS integer), CAST(em_zaloz_vynos_obdobi.pen_zaokr_zpusob AS integer), CAST(em_zaloz_vynos_obdobi.dat_vynos_od AS timestamp), CAST(em_zaloz_vynos_obdobi.dat_vynos_do AS timestamp), CAST(em_zaloz_vynos_obdobi.dat_ex_kupon AS timestamp), CAST(em_zaloz_vynos_obdobi.vynos AS numeric), CAST(em_zaloz_vynos_obdobi.jhod AS numeric), CAST(em_zaloz_vynos_obdobi.dat_zmena AS timestamp));
$$;

-- em_zmen_vynos_obdobi  (EditShareIssueFrame.java:985)
CREATE OR REPLACE FUNCTION dbo.em_zmen_vynos_obdobi(isin varchar DEFAULT NULL, dat_vynos_od timestamp DEFAULT NULL, vynos numeric DEFAULT NULL, dat_zmena timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."vynos_obdobi" t SET "isin" = CAST(em_zmen_vynos_obdobi.isin AS varchar), "DAT_vynos_od" = CAST(em_zmen_vynos_obdobi.dat_vynos_od AS timestamp), "vynos" = CAST(em_zmen_vynos_obdobi.vynos AS numeric), "DAT_zmena" = CAST(em_zmen_vynos_obdobi.dat_zmena AS timestamp) WHERE t."isin" IS NOT DISTINCT FROM CAST(em_zmen_vynos_obdobi.isin AS varchar) AND t."DAT_vynos_od" IS NOT DISTINCT FROM CAST(em_zmen_vynos_obdobi.dat_vynos_od AS timestamp);
  INSERT INTO dbo."vynos_obdobi" ("isin", "DAT_vynos_od", "vynos", "DAT_zmena") SELECT CAST(em_zmen_vynos_obdobi.isin AS varchar), CAST(em_zmen_vynos_obdobi.dat_vynos_od AS timestamp), CAST(em_zmen_vynos_obdobi.vynos AS numeric), CAST(em_zmen_vynos_obdobi.dat_zmena AS timestamp)
   WHERE NOT EXISTS (SELECT 1 FROM dbo."vynos_obdobi" t WHERE t."isin" IS NOT DISTINCT FROM CAST(em_zmen_vynos_obdobi.isin AS varchar) AND t."DAT_vynos_od" IS NOT DISTINCT FROM CAST(em_zmen_vynos_obdobi.dat_vynos_od AS timestamp));
$$;

-- em_out_index_emise  (IndexesIssueFrame.java:54)
CREATE OR REPLACE FUNCTION dbo.em_out_index_emise(pen_index_type numeric DEFAULT NULL)
RETURNS TABLE ("bic" varchar, "isin" varchar, "nazev" varchar, "trh" varchar, "PCS_cp" numeric, "koef_redukce" numeric, "z" varchar, "x" varchar, "ID_emise" bigint)
LANGUAGE sql AS $$
  -- em_pridej_index_emise stores the ISIN alone: the issue's code, name and id come from emise.
  SELECT coalesce(t."bic", e."bic"), t."isin", coalesce(t."nazev", e."nazev"), t."trh", t."PCS_cp", t."koef_redukce", t."z", t."x", coalesce(t."ID_emise", e."ID_emise")
    FROM dbo."index_emise" t
    LEFT JOIN LATERAL (SELECT e."bic", e."nazev", e."ID_emise" FROM dbo."emise" e WHERE e."isin" = t."isin" ORDER BY e.id_radek LIMIT 1) e ON true
   WHERE (em_out_index_emise.pen_index_type IS NULL OR t."PEN_index_type" = CAST(em_out_index_emise.pen_index_type AS integer))
   ORDER BY t.id_radek;
$$;

-- em_pridej_index_emise  (IndexesIssueFrame.java:175)
CREATE OR REPLACE FUNCTION dbo.em_pridej_index_emise(isin varchar DEFAULT NULL, pen_index_type numeric DEFAULT NULL, pcs_cp numeric DEFAULT NULL, koef_redukce numeric DEFAULT NULL, dat_zmena timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."index_emise" ("isin", "PEN_index_type", "PCS_cp", "koef_redukce", "DAT_zmena") VALUES (CAST(em_pridej_index_emise.isin AS varchar), CAST(em_pridej_index_emise.pen_index_type AS integer), CAST(em_pridej_index_emise.pcs_cp AS numeric), CAST(em_pridej_index_emise.koef_redukce AS numeric), CAST(em_pridej_index_emise.dat_zmena AS timestamp));
$$;

-- em_zmen_index_emise  (IndexesIssueFrame.java:176)
CREATE OR REPLACE FUNCTION dbo.em_zmen_index_emise(isin varchar DEFAULT NULL, pen_index_type numeric DEFAULT NULL, pcs_cp numeric DEFAULT NULL, koef_redukce numeric DEFAULT NULL, dat_zmena timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."index_emise" t SET "isin" = CAST(em_zmen_index_emise.isin AS varchar), "PEN_index_type" = CAST(em_zmen_index_emise.pen_index_type AS integer), "PCS_cp" = CAST(em_zmen_index_emise.pcs_cp AS numeric), "koef_redukce" = CAST(em_zmen_index_emise.koef_redukce AS numeric), "DAT_zmena" = CAST(em_zmen_index_emise.dat_zmena AS timestamp) WHERE t."isin" IS NOT DISTINCT FROM CAST(em_zmen_index_emise.isin AS varchar) AND t."PEN_index_type" IS NOT DISTINCT FROM CAST(em_zmen_index_emise.pen_index_type AS integer);
  INSERT INTO dbo."index_emise" ("isin", "PEN_index_type", "PCS_cp", "koef_redukce", "DAT_zmena") SELECT CAST(em_zmen_index_emise.isin AS varchar), CAST(em_zmen_index_emise.pen_index_type AS integer), CAST(em_zmen_index_emise.pcs_cp AS numeric), CAST(em_zmen_index_emise.koef_redukce AS numeric), CAST(em_zmen_index_emise.dat_zmena AS timestamp)
   WHERE NOT EXISTS (SELECT 1 FROM dbo."index_emise" t WHERE t."isin" IS NOT DISTINCT FROM CAST(em_zmen_index_emise.isin AS varchar) AND t."PEN_index_type" IS NOT DISTINCT FROM CAST(em_zmen_index_emise.pen_index_type AS integer));
$$;

-- em_zrus_index_emise  (IndexesIssueFrame.java:177)
CREATE OR REPLACE FUNCTION dbo.em_zrus_index_emise(isin varchar DEFAULT NULL, pen_index_type numeric DEFAULT NULL, dat_zmena timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM dbo."index_emise" t WHERE t."isin" = CAST(em_zrus_index_emise.isin AS varchar) AND t."PEN_index_type" = CAST(em_zrus_index_emise.pen_index_type AS integer);
$$;

-- em_out_emise  (OverviewFrame.java:36)
-- The currency and the code-list values em_zaloz_emise stores (mena_kod, PEN_*) show as the text columns.
CREATE OR REPLACE FUNCTION dbo.em_out_emise(isin varchar DEFAULT NULL)
RETURNS TABLE ("isin" varchar, "bic" varchar, "nazev" varchar, "cfi_code" varchar, "DAT_vd" timestamp, "DAT_zr" timestamp, "PCS_cp" numeric, "nohd" numeric, "exnohd" integer, "měna" varchar, "lot" integer, "mnmzcp" integer, "status_em" varchar, "stapozr" varchar, "pvem" varchar, "FLG_pa" integer, "FLG_prime" integer, "FLG_bezpre" integer, "info_em" varchar, "FLG_svyt" integer, "skupinacp" integer, "obchodni_jmeno" varchar, "ICO_id_cislo" varchar, "ulice" varchar, "obec" varchar, "psc" varchar, "kod_zeme" varchar, "odvětví" varchar, "vncp" numeric, "vpvncp" integer, "DAT_spl" timestamp, "FLG_standard" integer, "ec_lot" integer, "mxpona" integer, "DAT_od" timestamp, "pcp_min" numeric, "pcp_max" numeric, "cena" numeric, "rozpeti" numeric, "objem" integer, "zisk" numeric, "dividenda" numeric, "DAT_rozhodny" timestamp, "DAT_vyplata" timestamp, "AMO_krok" numeric, "z" varchar, "x" varchar, "ID_emise" bigint, "PEN_trh" integer, "ID_emitent" bigint, "FLG_vyjimka" integer, "vzortyp" varchar, "DAT_ukap" timestamp)
LANGUAGE sql AS $$
  SELECT t."isin", t."bic", t."nazev", t."cfi_code", t."DAT_vd", t."DAT_zr", t."PCS_cp", t."nohd", t."exnohd", coalesce(t."měna", t."mena_kod"), t."lot", t."mnmzcp", coalesce(t."status_em", (SELECT p."popis" FROM dbo."pen" p WHERE p."PEN_pen" = t."PEN_status_em" LIMIT 1)), coalesce(t."stapozr", (SELECT p."popis" FROM dbo."pen" p WHERE p."PEN_pen" = t."PEN_stapozr" LIMIT 1)), coalesce(t."pvem", (SELECT p."popis" FROM dbo."pen" p WHERE p."PEN_pen" = t."PEN_pvem" LIMIT 1)), t."FLG_pa", t."FLG_prime", t."FLG_bezpre", coalesce(t."info_em", (SELECT p."popis" FROM dbo."pen" p WHERE p."PEN_pen" = t."PEN_info_em" LIMIT 1)), t."FLG_svyt", t."skupinacp", t."obchodni_jmeno", t."ICO_id_cislo", t."ulice", t."obec", t."psc", t."kod_zeme", coalesce(t."odvětví", (SELECT p."popis" FROM dbo."pen" p WHERE p."PEN_pen" = t."PEN_odvetvi" LIMIT 1)), t."vncp", t."vpvncp", t."DAT_spl", t."FLG_standard", t."ec_lot", t."mxpona", t."DAT_od", t."pcp_min", t."pcp_max", t."cena", t."rozpeti", t."objem", t."zisk", t."dividenda", t."DAT_rozhodny", t."DAT_vyplata", t."AMO_krok", t."z", t."x", t."ID_emise", t."PEN_trh", t."ID_emitent", t."FLG_vyjimka", t."vzortyp", t."DAT_ukap"
    FROM dbo."emise" t
   WHERE (em_out_emise.isin IS NULL OR t."isin" = CAST(em_out_emise.isin AS varchar))
   ORDER BY t.id_radek;
$$;

-- em_out_index_type  (IndexesFrame.java:27)
CREATE OR REPLACE FUNCTION dbo.em_out_index_type()
RETURNS TABLE ("ticker" varchar, "nazev" varchar, "popis" varchar, "isin" varchar, "PEN_index_type" integer)
LANGUAGE sql AS $$
  SELECT t."ticker", t."nazev", t."popis", t."isin", t."PEN_index_type"
    FROM dbo."em_out_index_type" t
   ORDER BY t.id_radek;
$$;

-- em_zrus_emise  (CancelShareIssueDialog.java:48)
CREATE OR REPLACE FUNCTION dbo.em_zrus_emise(isin varchar DEFAULT NULL, dat_zr timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."emise" t SET "isin" = CAST(em_zrus_emise.isin AS varchar), "DAT_zr" = CAST(em_zrus_emise.dat_zr AS timestamp) WHERE t."isin" IS NOT DISTINCT FROM CAST(em_zrus_emise.isin AS varchar);
  INSERT INTO dbo."emise" ("isin", "DAT_zr", "ID_emise") SELECT CAST(em_zrus_emise.isin AS varchar), CAST(em_zrus_emise.dat_zr AS timestamp), nextval('dbo.es_id_seq')
   WHERE NOT EXISTS (SELECT 1 FROM dbo."emise" t WHERE t."isin" IS NOT DISTINCT FROM CAST(em_zrus_emise.isin AS varchar));
$$;

-- divi_view  (DividendsFrame.java:46)
CREATE OR REPLACE FUNCTION dbo.divi_view()
RETURNS TABLE ("ID_dividendy" bigint, "bic" varchar, "isin" varchar, "nazev" varchar, "DAT_rozhodne" timestamp, "DAT_vyplata" timestamp, "AMO_celkem" numeric, "dividenda_mena" varchar, "AMO_kurz" numeric, "AMO_dividenda_hruba" numeric, "AMO_dividenda_cista" numeric, "PRO_dan" numeric, "mnozstvi_cp" varchar, "pocet_klientu" varchar, "z" varchar, "x" varchar, "r" varchar, "ok" varchar, "PEN_dividendy_stav" integer, "prijmeni" varchar, "jmeno" varchar, "ICO_id_cislo" varchar, "scp_ucet" varchar, "rcobcp" varchar, "PCS_mnozstvi" numeric, "AMO_objem_mena" numeric, "AMO_objem" numeric, "RN_registrace" varchar)
LANGUAGE sql AS $$
  SELECT t."ID_dividendy", t."bic", t."isin", t."nazev", t."DAT_rozhodne", t."DAT_vyplata", t."AMO_celkem", t."dividenda_mena", t."AMO_kurz", t."AMO_dividenda_hruba", t."AMO_dividenda_cista", t."PRO_dan", t."mnozstvi_cp", t."pocet_klientu", t."z", t."x", t."r", t."ok", t."PEN_dividendy_stav", t."prijmeni", t."jmeno", t."ICO_id_cislo", t."scp_ucet", t."rcobcp", t."PCS_mnozstvi", t."AMO_objem_mena", t."AMO_objem", t."RN_registrace"
    FROM dbo."dividendy" t
   ORDER BY t.id_radek;
$$;

-- divi_del  (DividendsFrame.java:59)
CREATE OR REPLACE FUNCTION dbo.divi_del(id_dividendy numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM dbo."dividendy" t WHERE t."ID_dividendy" = CAST(divi_del.id_dividendy AS bigint);
$$;

-- divi_rozpocet  (DividendsFrame.java:77)
-- Puts the dividend into the budget: its clients are the persons whose latest SCP statement
-- (scp_vypis_stav_isiny_gui of their SVY instruction in pokyn_scp) holds the issue, each with the
-- pieces held and the dividend on them (net, else gross; in CZK at AMO_kurz). The dividend keeps
-- the issue's name and the totals of pieces and clients that its list shows.
CREATE OR REPLACE FUNCTION dbo.divi_rozpocet(id_dividendy numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM dbo."dividendy_klienti" k WHERE k."ID_dividendy" = CAST(divi_rozpocet.id_dividendy AS bigint);
  UPDATE dbo."dividendy" d SET "bic" = e."bic", "nazev" = e."nazev"
    FROM dbo."emise" e
   WHERE d."ID_dividendy" = CAST(divi_rozpocet.id_dividendy AS bigint) AND e."isin" = d."isin";
  INSERT INTO dbo."dividendy_klienti" ("ID_dividendy", "bic", "isin", "nazev", "DAT_rozhodne", "DAT_vyplata", "AMO_celkem", "dividenda_mena", "AMO_kurz", "AMO_dividenda_hruba", "AMO_dividenda_cista", "PRO_dan",
                                       "prijmeni", "jmeno", "ICO_id_cislo", "scp_ucet", "RN_registrace", "PCS_mnozstvi", "AMO_objem_mena", "AMO_objem")
  SELECT d."ID_dividendy", d."bic", d."isin", d."nazev", d."DAT_rozhodne", d."DAT_vyplata", d."AMO_celkem", d."dividenda_mena", d."AMO_kurz", d."AMO_dividenda_hruba", d."AMO_dividenda_cista", d."PRO_dan",
         o."prijmeni", o."jmeno", o."ICO_id_cislo", o."scp_ucet", o."RN_registrace"::varchar, h.kusy, h.kusy * coalesce(d."AMO_dividenda_cista", d."AMO_dividenda_hruba"),
         h.kusy * coalesce(d."AMO_dividenda_cista", d."AMO_dividenda_hruba") * coalesce(d."AMO_kurz", 1)
    FROM dbo."dividendy" d
    JOIN (SELECT DISTINCT ON (p."RN_klient_nr", s."isin") CAST(p."RN_klient_nr" AS numeric) AS rn, s."PCS_celkem" AS kusy, s."isin"
            FROM dbo."scp_vypis_stav_isiny_gui" s JOIN dbo."pokyn_scp" p ON p."ciocli" = s."ciocli"
           ORDER BY p."RN_klient_nr", s."isin", s.id_radek DESC) h ON h."isin" = d."isin" AND h.kusy > 0
    JOIN dbo."osoba" o ON o."RN_registrace" = h.rn
   WHERE d."ID_dividendy" = CAST(divi_rozpocet.id_dividendy AS bigint);
  UPDATE dbo."dividendy" d SET "mnozstvi_cp" = (SELECT coalesce(sum(k."PCS_mnozstvi"), 0) FROM dbo."dividendy_klienti" k WHERE k."ID_dividendy" = d."ID_dividendy")::varchar,
                               "pocet_klientu" = (SELECT count(*) FROM dbo."dividendy_klienti" k WHERE k."ID_dividendy" = d."ID_dividendy")::varchar
   WHERE d."ID_dividendy" = CAST(divi_rozpocet.id_dividendy AS bigint);
$$;

-- divi_hotovo  (DividendsFrame.java:106)
-- Books the budgeted dividend once: each client's account (RN_konto, listed by view_pohyby)
-- gets the amount in CZK as a movement of the dividend's operation.
CREATE OR REPLACE FUNCTION dbo.divi_hotovo(id_dividendy numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."view_pohyby" ("ID_pohyb", "nazev", "DAT_pohyb", "AMO_objem", "AMO_konto_stav", "ID_operace", "RN_konto")
  SELECT nextval('dbo.es_id_seq'), k."isin", coalesce(k."DAT_vyplata", localtimestamp), k."AMO_objem",
         coalesce((SELECT p."AMO_konto_stav" FROM dbo."view_pohyby" p WHERE p."RN_konto" = CAST(k."RN_registrace" AS bigint) ORDER BY p.id_radek DESC LIMIT 1), 0) + k."AMO_objem",
         k."ID_dividendy", CAST(k."RN_registrace" AS bigint)
    FROM dbo."dividendy_klienti" k
   WHERE k."ID_dividendy" = CAST(divi_hotovo.id_dividendy AS bigint)
     AND NOT EXISTS (SELECT 1 FROM dbo."view_pohyby" p WHERE p."ID_operace" = k."ID_dividendy");
$$;

-- divi_add  (DividendsFrame.java:252)
CREATE OR REPLACE FUNCTION dbo.divi_add(isin varchar DEFAULT NULL, dat_rozhodne timestamp DEFAULT NULL, dat_vyplata timestamp DEFAULT NULL, amo_celkem numeric DEFAULT NULL, dividenda_mena varchar DEFAULT NULL, amo_kurz numeric DEFAULT NULL, amo_dividenda_hruba numeric DEFAULT NULL, amo_dividenda_cista numeric DEFAULT NULL, pro_dan numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."dividendy" ("isin", "DAT_rozhodne", "DAT_vyplata", "AMO_celkem", "dividenda_mena", "AMO_kurz", "AMO_dividenda_hruba", "AMO_dividenda_cista", "PRO_dan", "ID_dividendy") VALUES (CAST(divi_add.isin AS varchar), CAST(divi_add.dat_rozhodne AS timestamp), CAST(divi_add.dat_vyplata AS timestamp), CAST(divi_add.amo_celkem AS numeric), CAST(divi_add.dividenda_mena AS varchar), CAST(divi_add.amo_kurz AS numeric), CAST(divi_add.amo_dividenda_hruba AS numeric), CAST(divi_add.amo_dividenda_cista AS numeric), CAST(divi_add.pro_dan AS numeric), nextval('dbo.es_id_seq'));
$$;

-- divi_zmen  (DividendsFrame.java:256)
CREATE OR REPLACE FUNCTION dbo.divi_zmen(id_dividendy numeric DEFAULT NULL, isin varchar DEFAULT NULL, dat_rozhodne timestamp DEFAULT NULL, dat_vyplata timestamp DEFAULT NULL, amo_celkem numeric DEFAULT NULL, dividenda_mena varchar DEFAULT NULL, amo_kurz numeric DEFAULT NULL, amo_dividenda_hruba numeric DEFAULT NULL, amo_dividenda_cista numeric DEFAULT NULL, pro_dan numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."dividendy" t SET "ID_dividendy" = coalesce(CAST(divi_zmen.id_dividendy AS bigint), t."ID_dividendy"), "isin" = CAST(divi_zmen.isin AS varchar), "DAT_rozhodne" = CAST(divi_zmen.dat_rozhodne AS timestamp), "DAT_vyplata" = CAST(divi_zmen.dat_vyplata AS timestamp), "AMO_celkem" = CAST(divi_zmen.amo_celkem AS numeric), "dividenda_mena" = CAST(divi_zmen.dividenda_mena AS varchar), "AMO_kurz" = CAST(divi_zmen.amo_kurz AS numeric), "AMO_dividenda_hruba" = CAST(divi_zmen.amo_dividenda_hruba AS numeric), "AMO_dividenda_cista" = CAST(divi_zmen.amo_dividenda_cista AS numeric), "PRO_dan" = CAST(divi_zmen.pro_dan AS numeric) WHERE t."ID_dividendy" IS NOT DISTINCT FROM CAST(divi_zmen.id_dividendy AS bigint);
  INSERT INTO dbo."dividendy" ("ID_dividendy", "isin", "DAT_rozhodne", "DAT_vyplata", "AMO_celkem", "dividenda_mena", "AMO_kurz", "AMO_dividenda_hruba", "AMO_dividenda_cista", "PRO_dan") SELECT coalesce(CAST(divi_zmen.id_dividendy AS bigint), nextval('dbo.es_id_seq')), CAST(divi_zmen.isin AS varchar), CAST(divi_zmen.dat_rozhodne AS timestamp), CAST(divi_zmen.dat_vyplata AS timestamp), CAST(divi_zmen.amo_celkem AS numeric), CAST(divi_zmen.dividenda_mena AS varchar), CAST(divi_zmen.amo_kurz AS numeric), CAST(divi_zmen.amo_dividenda_hruba AS numeric), CAST(divi_zmen.amo_dividenda_cista AS numeric), CAST(divi_zmen.pro_dan AS numeric)
   WHERE NOT EXISTS (SELECT 1 FROM dbo."dividendy" t WHERE t."ID_dividendy" IS NOT DISTINCT FROM CAST(divi_zmen.id_dividendy AS bigint));
$$;

-- divi_view_klienti  (DividendsFrame.java:340)
CREATE OR REPLACE FUNCTION dbo.divi_view_klienti(id_dividendy numeric DEFAULT NULL)
RETURNS TABLE ("ID_dividendy" bigint, "bic" varchar, "isin" varchar, "nazev" varchar, "DAT_rozhodne" timestamp, "DAT_vyplata" timestamp, "AMO_celkem" numeric, "dividenda_mena" varchar, "AMO_kurz" numeric, "AMO_dividenda_hruba" numeric, "AMO_dividenda_cista" numeric, "PRO_dan" numeric, "mnozstvi_cp" varchar, "pocet_klientu" varchar, "z" varchar, "x" varchar, "r" varchar, "ok" varchar, "PEN_dividendy_stav" integer, "prijmeni" varchar, "jmeno" varchar, "ICO_id_cislo" varchar, "scp_ucet" varchar, "rcobcp" varchar, "PCS_mnozstvi" numeric, "AMO_objem_mena" numeric, "AMO_objem" numeric, "RN_registrace" varchar)
LANGUAGE sql AS $$
  SELECT t."ID_dividendy", t."bic", t."isin", t."nazev", t."DAT_rozhodne", t."DAT_vyplata", t."AMO_celkem", t."dividenda_mena", t."AMO_kurz", t."AMO_dividenda_hruba", t."AMO_dividenda_cista", t."PRO_dan", t."mnozstvi_cp", t."pocet_klientu", t."z", t."x", t."r", t."ok", t."PEN_dividendy_stav", t."prijmeni", t."jmeno", t."ICO_id_cislo", t."scp_ucet", t."rcobcp", t."PCS_mnozstvi", t."AMO_objem_mena", t."AMO_objem", t."RN_registrace"
    FROM dbo."dividendy_klienti" t
   WHERE (divi_view_klienti.id_dividendy IS NULL OR t."ID_dividendy" = CAST(divi_view_klienti.id_dividendy AS bigint))
   ORDER BY t.id_radek;
$$;

-- banka_polozky_neident_view  (EasySUnidPaymentsFrame.java:65)
CREATE OR REPLACE FUNCTION dbo.banka_polozky_neident_view(pen_identifikace numeric DEFAULT NULL)
RETURNS TABLE ("popis" varchar, "RN_konto" varchar, "poznamka_identifikace" varchar, "rok" varchar, "cislo" varchar, "DAT_polozka" timestamp, "DAT_valuta" timestamp, "AMO_objem" numeric, "proti_cislo_uctu" varchar, "proti_kod_banky" varchar, "v_symbol" varchar, "k_symbol" varchar, "s_symbol" varchar, "txt" varchar, "txt2" varchar, "poznamka" varchar, "FLG_zpracovano" integer, "ID_bnk_ucet" bigint, "ID_bnk_polozka" bigint)
LANGUAGE sql AS $$
  SELECT t."popis", t."RN_konto", t."poznamka_identifikace", t."rok", t."cislo", t."DAT_polozka", t."DAT_valuta", t."AMO_objem", t."proti_cislo_uctu", t."proti_kod_banky", t."v_symbol", t."k_symbol", t."s_symbol", t."txt", t."txt2", t."poznamka", t."FLG_zpracovano", t."ID_bnk_ucet", t."ID_bnk_polozka"
    FROM dbo."bnk_polozka" t
   WHERE (banka_polozky_neident_view.pen_identifikace IS NULL OR t."PEN_identifikace" = CAST(banka_polozky_neident_view.pen_identifikace AS integer))
   ORDER BY t.id_radek;
$$;

-- banka_polozka_pripsat  (EasySUnidPaymentsFrame.java:170)
CREATE OR REPLACE FUNCTION dbo.banka_polozka_pripsat(id_bnk_polozka numeric DEFAULT NULL, rn_konto numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."bnk_polozka" t SET "ID_bnk_polozka" = coalesce(CAST(banka_polozka_pripsat.id_bnk_polozka AS bigint), t."ID_bnk_polozka"), "RN_konto" = CAST(banka_polozka_pripsat.rn_konto AS varchar), "FLG_zpracovano" = 1 WHERE t."ID_bnk_polozka" IS NOT DISTINCT FROM CAST(banka_polozka_pripsat.id_bnk_polozka AS bigint);
  INSERT INTO dbo."bnk_polozka" ("ID_bnk_polozka", "RN_konto") SELECT coalesce(CAST(banka_polozka_pripsat.id_bnk_polozka AS bigint), nextval('dbo.es_id_seq')), CAST(banka_polozka_pripsat.rn_konto AS varchar)
   WHERE NOT EXISTS (SELECT 1 FROM dbo."bnk_polozka" t WHERE t."ID_bnk_polozka" IS NOT DISTINCT FROM CAST(banka_polozka_pripsat.id_bnk_polozka AS bigint));
$$;

-- banka_polozka_vratit  (EasySUnidPaymentsFrame.java:251)
CREATE OR REPLACE FUNCTION dbo.banka_polozka_vratit(id_bnk_polozka numeric DEFAULT NULL, cislo_uctu_cil varchar DEFAULT NULL, kod_banky_cil varchar DEFAULT NULL, v_symbol varchar DEFAULT NULL, k_symbol varchar DEFAULT NULL, s_symbol varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."bnk_polozka_akce" ("ID_bnk_polozka", "cislo_uctu_cil", "kod_banky_cil", "v_symbol", "k_symbol", "s_symbol") VALUES (CAST(banka_polozka_vratit.id_bnk_polozka AS bigint), CAST(banka_polozka_vratit.cislo_uctu_cil AS varchar), CAST(banka_polozka_vratit.kod_banky_cil AS varchar), CAST(banka_polozka_vratit.v_symbol AS varchar), CAST(banka_polozka_vratit.k_symbol AS varchar), CAST(banka_polozka_vratit.s_symbol AS varchar));
$$;

-- gui_fw8ben_view  (W8benFrame.java:56, W8benView.java:44)
CREATE OR REPLACE FUNCTION dbo.gui_fw8ben_view(osid varchar DEFAULT NULL, pen_stav_formular numeric DEFAULT NULL)
RETURNS TABLE ("osid" varchar, "RN_registrace" bigint, "obchodnik" varchar, "DAT_podpis" timestamp, "DAT_platnost" timestamp, "stav" varchar, "z" varchar, "PEN_stav_formular" integer, "popis" varchar)
LANGUAGE sql AS $$
  SELECT t."osid", t."RN_registrace", t."obchodnik", t."DAT_podpis", t."DAT_platnost", t."stav", t."z", t."PEN_stav_formular", t."popis"
    FROM dbo."fw8ben" t
   WHERE (gui_fw8ben_view.osid IS NULL OR t."osid" = CAST(gui_fw8ben_view.osid AS varchar))
     AND (gui_fw8ben_view.pen_stav_formular IS NULL OR t."PEN_stav_formular" = CAST(gui_fw8ben_view.pen_stav_formular AS integer))
   ORDER BY t.id_radek;
$$;

-- gui_add_fw8ben  (W8benFrame.java:160)
CREATE OR REPLACE FUNCTION dbo.gui_add_fw8ben(osid varchar DEFAULT NULL, dat_podpis timestamp DEFAULT NULL, pen_stav_formular numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."fw8ben" t SET "osid" = CAST(gui_add_fw8ben.osid AS varchar), "DAT_podpis" = CAST(gui_add_fw8ben.dat_podpis AS timestamp), "PEN_stav_formular" = CAST(gui_add_fw8ben.pen_stav_formular AS integer) WHERE t."osid" IS NOT DISTINCT FROM CAST(gui_add_fw8ben.osid AS varchar);
  INSERT INTO dbo."fw8ben" ("osid", "DAT_podpis", "PEN_stav_formular") SELECT CAST(gui_add_fw8ben.osid AS varchar), CAST(gui_add_fw8ben.dat_podpis AS timestamp), CAST(gui_add_fw8ben.pen_stav_formular AS integer)
   WHERE NOT EXISTS (SELECT 1 FROM dbo."fw8ben" t WHERE t."osid" IS NOT DISTINCT FROM CAST(gui_add_fw8ben.osid AS varchar));
$$;

-- gui_view_pkn_cdcp_se_prevod  (TransfersCdcpSeFrame.java:48)
CREATE OR REPLACE FUNCTION dbo.gui_view_pkn_cdcp_se_prevod(pen_stav_prevod numeric DEFAULT NULL, dat_od timestamp DEFAULT NULL, dat_do timestamp DEFAULT NULL)
RETURNS TABLE ("DAT_clearstream" timestamp, "ID_pokyn" bigint, "ciocli" varchar, "DAT_zalozeno" timestamp, "USR_clearstream" varchar, "DAT_se" timestamp, "USR_se" varchar, "DAT_vyrizeno" timestamp, "USR_vyrizeno" varchar, "PEN_stav_prevod" integer)
LANGUAGE sql AS $$
  SELECT t."DAT_clearstream", t."ID_pokyn", t."ciocli", t."DAT_zalozeno", t."USR_clearstream", t."DAT_se", t."USR_se", t."DAT_vyrizeno", t."USR_vyrizeno", t."PEN_stav_prevod"
    FROM dbo."gui_view_pkn_cdcp_se_prevod" t
   WHERE (gui_view_pkn_cdcp_se_prevod.pen_stav_prevod IS NULL OR t."PEN_stav_prevod" = CAST(gui_view_pkn_cdcp_se_prevod.pen_stav_prevod AS integer))
   ORDER BY t.id_radek;
$$;

-- gui_generuj_cdcp_se_cbl  (TransfersCdcpSeFrame.java:51)
CREATE OR REPLACE FUNCTION dbo.gui_generuj_cdcp_se_cbl(id_pokyn numeric DEFAULT NULL, s255_poznamka varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."gui_generuj_cdcp_se_cbl" ("ID_pokyn", "S255_poznamka") VALUES (CAST(gui_generuj_cdcp_se_cbl.id_pokyn AS bigint), CAST(gui_generuj_cdcp_se_cbl.s255_poznamka AS varchar));
  -- The request shows when and by whom its Clearstream file was generated (TransfersCdcpSeFrame
  -- asks again before a second generation).
  UPDATE dbo."gui_view_pkn_cdcp_se_prevod" t SET "DAT_clearstream" = now(), "USR_clearstream" = session_user
   WHERE t."ID_pokyn" = CAST(gui_generuj_cdcp_se_cbl.id_pokyn AS bigint);
$$;

-- view_fbox_filtr  (Instructions.java:66, Instructions.java:175)
CREATE OR REPLACE FUNCTION dbo.view_fbox_filtr(patype varchar DEFAULT NULL, pastyp varchar DEFAULT NULL)
RETURNS TABLE ("palib" varchar, "paindi" varchar)
LANGUAGE sql AS $$
  SELECT t."palib", t."paindi"
    FROM dbo."view_fbox_filtr" t
   WHERE (view_fbox_filtr.patype IS NULL OR t."patype" = CAST(view_fbox_filtr.patype AS varchar))
     AND (view_fbox_filtr.pastyp IS NULL OR t."pastyp" = CAST(view_fbox_filtr.pastyp AS varchar))
   ORDER BY t.id_radek;
$$;

-- pkn_cdcp_novy_pokyn_sablona  (Instructions.java:156)
CREATE OR REPLACE FUNCTION dbo.pkn_cdcp_novy_pokyn_sablona(pen_typ_pokynu numeric DEFAULT NULL, uzid varchar DEFAULT NULL, ico_id_cislo varchar DEFAULT NULL, cislo_uctu varchar DEFAULT NULL, cdcp_kod numeric DEFAULT NULL, rn_klient_nr numeric DEFAULT NULL, dat_datum timestamp DEFAULT NULL, ico_id_cislo_nabyv varchar DEFAULT NULL, rn_partner_nr numeric DEFAULT NULL, typ_poductu numeric DEFAULT NULL, kod_nabyv numeric DEFAULT NULL, pobocka_nabyv varchar DEFAULT NULL, ext_cis_nabyv varchar DEFAULT NULL, ident_nabyv varchar DEFAULT NULL, isin varchar DEFAULT NULL, pcs_mnozstvi numeric DEFAULT NULL, amo_cena numeric DEFAULT NULL, pravni_duvod varchar DEFAULT NULL, flg_souhlas numeric DEFAULT NULL, poznamka varchar DEFAULT NULL, cislo_ppn numeric DEFAULT NULL, flg_aktivni numeric DEFAULT NULL, id_ucastnik numeric DEFAULT NULL, id_pobocka numeric DEFAULT NULL, ciocli numeric DEFAULT NULL)
RETURNS TABLE ("PEN_prval_ret" integer, "ID_pokyn" bigint, "popis" varchar)
LANGUAGE sql AS $$
  INSERT INTO dbo."pokyn_cdcp" ("PEN_typ_pokynu", "uzid", "ICO_id_cislo", "cislo_uctu", "cdcp_kod", "RN_klient_nr", "DAT_datum", "ICO_id_cislo_nabyv", "RN_partner_nr", "typ_poductu", "kod_nabyv", "pobocka_nabyv", "ext_cis_nabyv", "ident_nabyv", "isin", "PCS_mnozstvi", "AMO_cena", "pravni_duvod", "FLG_souhlas", "poznamka", "cislo_ppn", "FLG_aktivni", "ID_ucastnik", "ID_pobocka", "ciocli", "ID_pokyn") VALUES (CAST(pkn_cdcp_novy_pokyn_sablona.pen_typ_pokynu AS integer), CAST(pkn_cdcp_novy_pokyn_sablona.uzid AS varchar), CAST(pkn_cdcp_novy_pokyn_sablona.ico_id_cislo AS varchar), CAST(pkn_cdcp_novy_pokyn_sablona.cislo_uctu AS varchar), CAST(pkn_cdcp_novy_pokyn_sablona.cdcp_kod AS integer), CAST(pkn_cdcp_novy_pokyn_sablona.rn_klient_nr AS bigint), CAST(pkn_cdcp_novy_pokyn_sablona.dat_datum AS timestamp), CAST(pkn_cdcp_novy_pokyn_sablona.ico_id_cislo_nabyv AS varchar), CAST(pkn_cdcp_novy_pokyn_sablona.rn_partner_nr AS bigint), CAST(pkn_cdcp_novy_pokyn_sablona.typ_poductu AS integer), CAST(pkn_cdcp_novy_pokyn_sablona.kod_nabyv AS integer), CAST(pkn_cdcp_novy_pokyn_sablona.pobocka_nabyv AS varchar), CAST(pkn_cdcp_novy_pokyn_sablona.ext_cis_nabyv AS varchar), CAST(pkn_cdcp_novy_pokyn_sablona.ident_nabyv AS varchar), CAST(pkn_cdcp_novy_pokyn_sablona.isin AS varchar), CAST(pkn_cdcp_novy_pokyn_sablona.pcs_mnozstvi AS numeric), CAST(pkn_cdcp_novy_pokyn_sablona.amo_cena AS numeric), CAST(pkn_cdcp_novy_pokyn_sablona.pravni_duvod AS varchar), CAST(pkn_cdcp_novy_pokyn_sablona.flg_souhlas AS integer), CAST(pkn_cdcp_novy_pokyn_sablona.poznamka AS varchar), CAST(pkn_cdcp_novy_pokyn_sablona.cislo_ppn AS bigint), CAST(pkn_cdcp_novy_pokyn_sablona.flg_aktivni AS integer), CAST(pkn_cdcp_novy_pokyn_sablona.id_ucastnik AS bigint), CAST(pkn_cdcp_novy_pokyn_sablona.id_pobocka AS bigint), CAST(pkn_cdcp_novy_pokyn_sablona.ciocli AS bigint), nextval('dbo.es_id_seq')) RETURNING "PEN_prval_ret", "ID_pokyn", "popis";
$$;

-- gui_cdcp_view_stav_uctu  (Instructions.java:651)
CREATE OR REPLACE FUNCTION dbo.gui_cdcp_view_stav_uctu(ico_id_cislo varchar DEFAULT NULL, cislo_uctu varchar DEFAULT NULL, dat_od timestamp DEFAULT NULL, dat_do timestamp DEFAULT NULL, id_ucastnik numeric DEFAULT NULL, pen_val_out numeric DEFAULT NULL)
RETURNS TABLE ("cisprik" varchar, "porcis" varchar, "htcdaf" varchar, "htidma" varchar, "htrcma" varchar, "httyaf" varchar, "htcval" varchar, "htcndc" varchar, "htqute" numeric, "htdedt" timestamp, "htcpdt" timestamp, "nazev_cp" varchar, "typ_uctu" varchar, "typ_poductu" varchar)
LANGUAGE sql AS $$
  SELECT t."cisprik", t."porcis", t."htcdaf", t."htidma", t."htrcma", t."httyaf", t."htcval", t."htcndc", t."htqute", t."htdedt", t."htcpdt", t."nazev_cp", t."typ_uctu", t."typ_poductu"
    FROM dbo."gui_cdcp_view_stav_uctu" t
   WHERE (gui_cdcp_view_stav_uctu.ico_id_cislo IS NULL OR t."ICO_id_cislo" = CAST(gui_cdcp_view_stav_uctu.ico_id_cislo AS varchar))
     AND (gui_cdcp_view_stav_uctu.cislo_uctu IS NULL OR t."cislo_uctu" = CAST(gui_cdcp_view_stav_uctu.cislo_uctu AS varchar))
     AND (gui_cdcp_view_stav_uctu.id_ucastnik IS NULL OR t."ID_ucastnik" = CAST(gui_cdcp_view_stav_uctu.id_ucastnik AS bigint))
     AND (gui_cdcp_view_stav_uctu.pen_val_out IS NULL OR t."PEN_val_out" = CAST(gui_cdcp_view_stav_uctu.pen_val_out AS integer))
   ORDER BY t.id_radek;
$$;

-- gui_cdcp_view_pokyny  (InstructionsViewFrame.java:46)
CREATE OR REPLACE FUNCTION dbo.gui_cdcp_view_pokyny(dat_od timestamp DEFAULT NULL, dat_do timestamp DEFAULT NULL)
RETURNS TABLE ("ciocli" bigint, "USR_kdo" varchar, "DAT_kdy" timestamp, "uzid" varchar, "RN_registrace" bigint, "ICO_id_cislo" varchar, "cislo_uctu" varchar, "typ_pokynu" varchar, "typ_pokynu_nazev" varchar, "status_popis" varchar, "nako" varchar, "popis" varchar, "ID_zprava" bigint, "ID_ucastnik" bigint, "ID_pobocka" bigint, "PEN_status" integer, "status_nazev" varchar, "ID_pokyn" bigint)
LANGUAGE sql AS $$
  SELECT t."ciocli", t."USR_kdo", t."DAT_kdy", t."uzid", t."RN_registrace", t."ICO_id_cislo", t."cislo_uctu", t."typ_pokynu", t."typ_pokynu_nazev", t."status_popis", t."nako", t."popis", t."ID_zprava", t."ID_ucastnik", t."ID_pobocka", t."PEN_status", t."status_nazev", t."ID_pokyn"
    FROM dbo."pokyn_cdcp" t
   ORDER BY t.id_radek;
$$;

-- view_pohyby  (TransfersView.java:37)
CREATE OR REPLACE FUNCTION dbo.view_pohyby(dat_od timestamp DEFAULT NULL, dat_do timestamp DEFAULT NULL, rn_konto numeric DEFAULT NULL)
RETURNS TABLE ("ID_pohyb" bigint, "nazev" varchar, "DAT_pohyb" timestamp, "AMO_objem" numeric, "AMO_konto_stav" numeric, "ID_operace" bigint)
LANGUAGE sql AS $$
  SELECT t."ID_pohyb", t."nazev", t."DAT_pohyb", t."AMO_objem", t."AMO_konto_stav", t."ID_operace"
    FROM dbo."view_pohyby" t
   WHERE (view_pohyby.rn_konto IS NULL OR t."RN_konto" = CAST(view_pohyby.rn_konto AS bigint))
   ORDER BY t.id_radek;
$$;

-- op_gui_operace_view_reg  (OperationView.java:46)
CREATE OR REPLACE FUNCTION dbo.op_gui_operace_view_reg(rn_registrace numeric DEFAULT NULL, dat_od timestamp DEFAULT NULL, dat_do timestamp DEFAULT NULL, isin varchar DEFAULT NULL)
RETURNS TABLE ("bic" varchar, "ciocli" varchar, "DAT_obchod" timestamp, "typ_pokynu" varchar, "isin" varchar, "PCS_mnozstvi" numeric, "AMO_cena" numeric, "AMO_objem" numeric, "AMO_poplatek" numeric, "DAT_vyporadani" timestamp, "RN_ucastnik" varchar, "trh_popis" varchar, "poznamka" varchar, "ID_operace" bigint, "ID_generace" bigint, "PEN_segment" integer, "ID_ucastnik" bigint, "PEN_druh_pokynu" integer, "ID_pokyn" bigint)
LANGUAGE sql AS $$
  SELECT t."bic", t."ciocli", t."DAT_obchod", t."typ_pokynu", t."isin", t."PCS_mnozstvi", t."AMO_cena", t."AMO_objem", t."AMO_poplatek", t."DAT_vyporadani", t."RN_ucastnik", t."trh_popis", t."poznamka", t."ID_operace", t."ID_generace", t."PEN_segment", t."ID_ucastnik", t."PEN_druh_pokynu", t."ID_pokyn"
    FROM dbo."op_gui_operace_view_reg" t
   WHERE (op_gui_operace_view_reg.rn_registrace IS NULL OR t."RN_registrace" = CAST(op_gui_operace_view_reg.rn_registrace AS bigint))
     AND (op_gui_operace_view_reg.isin IS NULL OR t."isin" = CAST(op_gui_operace_view_reg.isin AS varchar))
   ORDER BY t.id_radek;
$$;

-- his_osoba_registrace  (HistoryView.java:40)
CREATE OR REPLACE FUNCTION dbo.his_osoba_registrace(rn_registrace numeric DEFAULT NULL)
RETURNS TABLE ("nazev_osoby" varchar, "osoba_typ" varchar, "scp_ucet" varchar, "scp_stav" varchar, "se_ucet" varchar, "se_stav" varchar, "reg_stav" varchar, "duvod_storna" varchar, "statni_prislusnost" varchar, "danova_prislusnost" varchar, "ulice" varchar, "obec" varchar, "psc" varchar, "zeme" varchar, "tel_cislo" varchar, "email" varchar, "cislo_uctu" varchar, "banka_kod" varchar, "spec_symbol" varchar, "vypis" varchar, "USR_kdo" varchar, "DAT_kdy" timestamp, "zprava_typ" varchar, "ID_pobocka" bigint)
LANGUAGE sql AS $$
  SELECT t."nazev_osoby", t."osoba_typ", t."scp_ucet", t."scp_stav", t."se_ucet", t."se_stav", t."reg_stav", t."duvod_storna", t."statni_prislusnost", t."danova_prislusnost", t."ulice", t."obec", t."psc", t."zeme", t."tel_cislo", t."email", t."cislo_uctu", t."banka_kod", t."spec_symbol", t."vypis", t."USR_kdo", t."DAT_kdy", t."zprava_typ", t."ID_pobocka"
    FROM dbo."his_osoba_registrace" t
   WHERE (his_osoba_registrace.rn_registrace IS NULL OR t."RN_registrace" = CAST(his_osoba_registrace.rn_registrace AS bigint))
   ORDER BY t.id_radek;
$$;

-- his_klient_result_40302  (HistoryView.java:71)
CREATE OR REPLACE FUNCTION dbo.his_klient_result_40302(ico_id_cislo varchar DEFAULT NULL, scp_ucet numeric DEFAULT NULL)
RETURNS TABLE ("cisprik" varchar, "DAT_kdy" timestamp, "cdac" varchar, "rcma" varchar, "idma" varchar, "stuc" varchar, "stuc_palib" varchar, "tyaf" varchar, "tyaf_palib" varchar, "nako" varchar, "popis" varchar, "cazpra" timestamp, "pocet" integer, "ID_val_cdcp_ucet_kontrola" bigint, "ID_val_mezisklad" bigint)
LANGUAGE sql AS $$
  SELECT t."cisprik", t."DAT_kdy", t."cdac", t."rcma", t."idma", t."stuc", t."stuc_palib", t."tyaf", t."tyaf_palib", t."nako", t."popis", t."cazpra", t."pocet", t."ID_val_cdcp_ucet_kontrola", t."ID_val_mezisklad"
    FROM dbo."his_klient_result_40302" t
   WHERE (his_klient_result_40302.ico_id_cislo IS NULL OR t."ICO_id_cislo" = CAST(his_klient_result_40302.ico_id_cislo AS varchar))
     AND (his_klient_result_40302.scp_ucet IS NULL OR t."scp_ucet" = CAST(his_klient_result_40302.scp_ucet AS numeric))
   ORDER BY t.id_radek;
$$;

-- reg_stav_prehled_detail  (RegistrationDetailFrame.java:77)
CREATE OR REPLACE FUNCTION dbo.reg_stav_prehled_detail(id_dv_akt_stav_reg numeric DEFAULT NULL)
RETURNS TABLE ("RN_registrace" bigint, "scp_ucet" varchar, "vypis" integer, "PEN_podani" integer, "nako" varchar, "doklad_cislo" varchar, "PEN_doklad_typ" integer, "nazev_zeme3" varchar, "PEN_pohlavi" integer, "DAT_doklad_platnost_do" timestamp, "druhy_doklad" varchar, "ICO_id_cislo" varchar, "prijmeni" varchar, "popis" varchar, "titul" varchar, "jmeno" varchar, "ulice" varchar, "obec" varchar, "psc" varchar, "nazev_zeme" varchar, "tel_cislo" varchar, "email" varchar, "uziv_ident" varchar)
LANGUAGE sql AS $$
  SELECT t."RN_registrace", t."scp_ucet", t."vypis", t."PEN_podani", t."nako", t."doklad_cislo", t."PEN_doklad_typ", t."nazev_zeme3", t."PEN_pohlavi", t."DAT_doklad_platnost_do", t."druhy_doklad", t."ICO_id_cislo", t."prijmeni", t."popis", t."titul", t."jmeno", t."ulice", t."obec", t."psc", t."nazev_zeme", t."tel_cislo", t."email", t."uziv_ident"
    FROM dbo."osoba" t
   WHERE (reg_stav_prehled_detail.id_dv_akt_stav_reg IS NULL OR coalesce(t."ID_dv_akt_stav_reg", t.id_radek) = CAST(reg_stav_prehled_detail.id_dv_akt_stav_reg AS bigint))
   ORDER BY t.id_radek;
$$;

-- view_penize  (MoneyView.java:34)
CREATE OR REPLACE FUNCTION dbo.view_penize(rn_konto numeric DEFAULT NULL)
RETURNS TABLE ("stav_konta" numeric, "limit" numeric, "celkem" numeric, "blokovane" numeric, "volne" numeric)
LANGUAGE sql AS $$
  SELECT t."stav_konta", t."limit", t."celkem", t."blokovane", t."volne"
    FROM dbo."view_penize" t
   WHERE (view_penize.rn_konto IS NULL OR t."RN_konto" = CAST(view_penize.rn_konto AS bigint))
   ORDER BY t.id_radek;
$$;

-- zmena_registrace  (EditRegistrationFrame.java:201)
-- EditRegistrationFrame sends only the fields ticked as changed (INT_zmena); the others come
-- as null and keep their stored values.
CREATE OR REPLACE FUNCTION dbo.zmena_registrace(rn_registrace numeric DEFAULT NULL, ico_id_cislo varchar DEFAULT NULL, prijmeni varchar DEFAULT NULL, jmeno varchar DEFAULT NULL, titul varchar DEFAULT NULL, ulice varchar DEFAULT NULL, obec varchar DEFAULT NULL, psc varchar DEFAULT NULL, id_zeme numeric DEFAULT NULL, tel_cislo varchar DEFAULT NULL, email varchar DEFAULT NULL, id_statni_prislusnost numeric DEFAULT NULL, id_danova_prislusnost numeric DEFAULT NULL, id_pobocka numeric DEFAULT NULL, vypis numeric DEFAULT NULL, cislo_uctu varchar DEFAULT NULL, banka_kod varchar DEFAULT NULL, spec_symbol varchar DEFAULT NULL, int_zmena numeric DEFAULT NULL, doklad_cislo varchar DEFAULT NULL, pen_doklad_typ numeric DEFAULT NULL, id_doklad_zeme numeric DEFAULT NULL, pen_pohlavi numeric DEFAULT NULL, dat_doklad_platnost_do timestamp DEFAULT NULL, druhy_doklad varchar DEFAULT NULL, pen_podani numeric DEFAULT NULL, id_doklad1 numeric DEFAULT NULL, int_doklad_cast1 numeric DEFAULT NULL, id_doklad2 numeric DEFAULT NULL, int_doklad_cast2 numeric DEFAULT NULL, id_doklad3 numeric DEFAULT NULL, int_doklad_cast3 numeric DEFAULT NULL, divi_ucet varchar DEFAULT NULL, divi_ucet_kod varchar DEFAULT NULL, divi_ucet_v_symbol varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."osoba" t SET "RN_registrace" = coalesce(CAST(zmena_registrace.rn_registrace AS bigint), t."RN_registrace"), "ICO_id_cislo" = coalesce(CAST(zmena_registrace.ico_id_cislo AS varchar), t."ICO_id_cislo"), "prijmeni" = coalesce(CAST(zmena_registrace.prijmeni AS varchar), t."prijmeni"), "jmeno" = coalesce(CAST(zmena_registrace.jmeno AS varchar), t."jmeno"), "titul" = coalesce(CAST(zmena_registrace.titul AS varchar), t."titul"), "ulice" = coalesce(CAST(zmena_registrace.ulice AS varchar), t."ulice"), "obec" = coalesce(CAST(zmena_registrace.obec AS varchar), t."obec"), "psc" = coalesce(CAST(zmena_registrace.psc AS varchar), t."psc"), "ID_zeme" = coalesce(CAST(zmena_registrace.id_zeme AS bigint), t."ID_zeme"), "tel_cislo" = coalesce(CAST(zmena_registrace.tel_cislo AS varchar), t."tel_cislo"), "email" = coalesce(CAST(zmena_registrace.email AS varchar), t."email"), "ID_statni_prislusnost" = coalesce(CAST(zmena_registrace.id_statni_prislusnost AS bigint), t."ID_statni_prislusnost"), "ID_danova_prislusnost" = coalesce(CAST(zmena_registrace.id_danova_prislusnost AS bigint), t."ID_danova_prislusnost"), "ID_pobocka" = coalesce(CAST(zmena_registrace.id_pobocka AS bigint), t."ID_pobocka"), "vypis" = coalesce(CAST(zmena_registrace.vypis AS integer), t."vypis"), "cislo_uctu" = coalesce(CAST(zmena_registrace.cislo_uctu AS varchar), t."cislo_uctu"), "banka_kod" = coalesce(CAST(zmena_registrace.banka_kod AS varchar), t."banka_kod"), "spec_symbol" = coalesce(CAST(zmena_registrace.spec_symbol AS varchar), t."spec_symbol"), "INT_zmena" = coalesce(CAST(zmena_registrace.int_zmena AS integer), t."INT_zmena"), "doklad_cislo" = coalesce(CAST(zmena_registrace.doklad_cislo AS varchar), t."doklad_cislo"), "PEN_doklad_typ" = coalesce(CAST(zmena_registrace.pen_doklad_typ AS integer), t."PEN_doklad_typ"), "ID_doklad_zeme" = coalesce(CAST(zmena_registrace.id_doklad_zeme AS bigint), t."ID_doklad_zeme"), "PEN_pohlavi" = coalesce(CAST(zmena_registrace.pen_pohlavi AS integer), t."PEN_pohlavi"), "DAT_doklad_platnost_do" = coalesce(CAST(zmena_registrace.dat_doklad_platnost_do AS timestamp), t."DAT_doklad_platnost_do"), "druhy_doklad" = coalesce(CAST(zmena_registrace.druhy_doklad AS varchar), t."druhy_doklad"), "PEN_podani" = coalesce(CAST(zmena_registrace.pen_podani AS integer), t."PEN_podani"), "ID_doklad1" = coalesce(CAST(zmena_registrace.id_doklad1 AS bigint), t."ID_doklad1"), "INT_doklad_cast1" = coalesce(CAST(zmena_registrace.int_doklad_cast1 AS integer), t."INT_doklad_cast1"), "ID_doklad2" = coalesce(CAST(zmena_registrace.id_doklad2 AS bigint), t."ID_doklad2"), "INT_doklad_cast2" = coalesce(CAST(zmena_registrace.int_doklad_cast2 AS integer), t."INT_doklad_cast2"), "ID_doklad3" = coalesce(CAST(zmena_registrace.id_doklad3 AS bigint), t."ID_doklad3"), "INT_doklad_cast3" = coalesce(CAST(zmena_registrace.int_doklad_cast3 AS integer), t."INT_doklad_cast3"), "divi_ucet" = coalesce(CAST(zmena_registrace.divi_ucet AS varchar), t."divi_ucet"), "divi_ucet_kod" = coalesce(CAST(zmena_registrace.divi_ucet_kod AS varchar), t."divi_ucet_kod"), "divi_ucet_v_symbol" = coalesce(CAST(zmena_registrace.divi_ucet_v_symbol AS varchar), t."divi_ucet_v_symbol") WHERE t."RN_registrace" IS NOT DISTINCT FROM CAST(zmena_registrace.rn_registrace AS bigint);
  INSERT INTO dbo."osoba" ("RN_registrace", "ICO_id_cislo", "prijmeni", "jmeno", "titul", "ulice", "obec", "psc", "ID_zeme", "tel_cislo", "email", "ID_statni_prislusnost", "ID_danova_prislusnost", "ID_pobocka", "vypis", "cislo_uctu", "banka_kod", "spec_symbol", "INT_zmena", "doklad_cislo", "PEN_doklad_typ", "ID_doklad_zeme", "PEN_pohlavi", "DAT_doklad_platnost_do", "druhy_doklad", "PEN_podani", "ID_doklad1", "INT_doklad_cast1", "ID_doklad2", "INT_doklad_cast2", "ID_doklad3", "INT_doklad_cast3", "divi_ucet", "divi_ucet_kod", "divi_ucet_v_symbol", "ID_osoba") SELECT CAST(zmena_registrace.rn_registrace AS bigint), CAST(zmena_registrace.ico_id_cislo AS varchar), CAST(zmena_registrace.prijmeni AS varchar), CAST(zmena_registrace.jmeno AS varchar), CAST(zmena_registrace.titul AS varchar), CAST(zmena_registrace.ulice AS varchar), CAST(zmena_registrace.obec AS varchar), CAST(zmena_registrace.psc AS varchar), CAST(zmena_registrace.id_zeme AS bigint), CAST(zmena_registrace.tel_cislo AS varchar), CAST(zmena_registrace.email AS varchar), CAST(zmena_registrace.id_statni_prislusnost AS bigint), CAST(zmena_registrace.id_danova_prislusnost AS bigint), CAST(zmena_registrace.id_pobocka AS bigint), CAST(zmena_registrace.vypis AS integer), CAST(zmena_registrace.cislo_uctu AS varchar), CAST(zmena_registrace.banka_kod AS varchar), CAST(zmena_registrace.spec_symbol AS varchar), CAST(zmena_registrace.int_zmena AS integer), CAST(zmena_registrace.doklad_cislo AS varchar), CAST(zmena_registrace.pen_doklad_typ AS integer), CAST(zmena_registrace.id_doklad_zeme AS bigint), CAST(zmena_registrace.pen_pohlavi AS integer), CAST(zmena_registrace.dat_doklad_platnost_do AS timestamp), CAST(zmena_registrace.druhy_doklad AS varchar), CAST(zmena_registrace.pen_podani AS integer), CAST(zmena_registrace.id_doklad1 AS bigint), CAST(zmena_registrace.int_doklad_cast1 AS integer), CAST(zmena_registrace.id_doklad2 AS bigint), CAST(zmena_registrace.int_doklad_cast2 AS integer), CAST(zmena_registrace.id_doklad3 AS bigint), CAST(zmena_registrace.int_doklad_cast3 AS integer), CAST(zmena_registrace.divi_ucet AS varchar), CAST(zmena_registrace.divi_ucet_kod AS varchar), CAST(zmena_registrace.divi_ucet_v_symbol AS varchar), nextval('dbo.es_id_seq')
   WHERE NOT EXISTS (SELECT 1 FROM dbo."osoba" t WHERE t."RN_registrace" IS NOT DISTINCT FROM CAST(zmena_registrace.rn_registrace AS bigint));
$$;

-- view_pen_filtr_not  (EditRegistrationFrame.java:1100, EasysysPenCache.java:170, FdbComboBox.java:704)
-- The code list of the prefix without the values @PEN_01 .. @PEN_04.
CREATE OR REPLACE FUNCTION dbo.view_pen_filtr_not(prefix varchar DEFAULT NULL, pen_01 numeric DEFAULT NULL, pen_02 numeric DEFAULT NULL,
                                                  pen_03 numeric DEFAULT NULL, pen_04 numeric DEFAULT NULL)
RETURNS TABLE ("ID_zeme" bigint, "kod_zeme" varchar, "PEN_pen" integer, "nazev" varchar, "nazev_zeme" varchar, "popis" varchar)
LANGUAGE sql AS $$
  SELECT t."ID_zeme", t."kod_zeme", t."PEN_pen", t."nazev", t."nazev_zeme", t."popis"
    FROM dbo."pen" t
   WHERE (view_pen_filtr_not.prefix IS NULL OR t."prefix" = view_pen_filtr_not.prefix)
     AND t."PEN_pen" IS DISTINCT FROM view_pen_filtr_not.pen_01
     AND t."PEN_pen" IS DISTINCT FROM view_pen_filtr_not.pen_02
     AND t."PEN_pen" IS DISTINCT FROM view_pen_filtr_not.pen_03
     AND t."PEN_pen" IS DISTINCT FROM view_pen_filtr_not.pen_04
   ORDER BY t.id_radek;
$$;

-- gui_kli_get_rc2registrace  (ClientEasysFrame.java:453)
CREATE OR REPLACE FUNCTION dbo.gui_kli_get_rc2registrace(ico_id_cislo varchar DEFAULT NULL)
RETURNS TABLE ("RN_registrace" bigint)
LANGUAGE sql AS $$
  SELECT t."RN_registrace"
    FROM dbo."osoba" t
   WHERE (gui_kli_get_rc2registrace.ico_id_cislo IS NULL OR t."ICO_id_cislo" = CAST(gui_kli_get_rc2registrace.ico_id_cislo AS varchar))
   ORDER BY t.id_radek;
$$;

-- uhrady_za_pausal  (ClientEasysFrame.java:745)
CREATE OR REPLACE FUNCTION dbo.uhrady_za_pausal(rn_konto numeric DEFAULT NULL, amo_objem numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."uhrady_za_pausal" ("RN_konto", "AMO_objem") VALUES (CAST(uhrady_za_pausal.rn_konto AS bigint), CAST(uhrady_za_pausal.amo_objem AS numeric));
$$;

-- gui_cdcp_in_40700  (ClientEasysFrame.java:795)
CREATE OR REPLACE FUNCTION dbo.gui_cdcp_in_40700(rn_registrace numeric DEFAULT NULL, ico_id_cislo varchar DEFAULT NULL, dat_vypis timestamp DEFAULT NULL, flg_nezarazene numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."gui_cdcp_in_40700" ("RN_registrace", "ICO_id_cislo", "DAT_vypis", "FLG_nezarazene") VALUES (CAST(gui_cdcp_in_40700.rn_registrace AS numeric), CAST(gui_cdcp_in_40700.ico_id_cislo AS varchar), CAST(gui_cdcp_in_40700.dat_vypis AS timestamp), CAST(gui_cdcp_in_40700.flg_nezarazene AS integer));
$$;

-- get_reg_number  (RegistrationFrame.java:59)
-- The next number with its check digit: the last digit is the rest of the others modulo 7, as
-- the forms check it (RegNumField, Utils.isValidRegNum).
CREATE SEQUENCE IF NOT EXISTS dbo."seq_get_reg_number";
CREATE OR REPLACE FUNCTION dbo.get_reg_number()
RETURNS TABLE ("RN_registrace" bigint)
LANGUAGE sql AS $$
  SELECT n * 10 + n % 7 FROM (SELECT nextval('dbo."seq_get_reg_number"')::bigint AS n) s;
$$;

-- registrace_poplatek  (RegistrationFrame.java:62)
CREATE OR REPLACE FUNCTION dbo.registrace_poplatek(pen_registrace_typ numeric DEFAULT NULL)
RETURNS TABLE ("AMO_poplatek" numeric)
LANGUAGE sql AS $$
  SELECT t."AMO_poplatek"
    FROM dbo."registrace_poplatek" t
   WHERE (registrace_poplatek.pen_registrace_typ IS NULL OR t."PEN_registrace_typ" = CAST(registrace_poplatek.pen_registrace_typ AS integer))
   ORDER BY t.id_radek;
$$;

-- zaloz_osoba_registrace  (RegistrationFrame.java:254)
CREATE OR REPLACE FUNCTION dbo.zaloz_osoba_registrace(id_osoba numeric DEFAULT NULL, ico_id_cislo varchar DEFAULT NULL, pen_osoba_typ numeric DEFAULT NULL, prijmeni varchar DEFAULT NULL, jmeno varchar DEFAULT NULL, id_statni_prislusnost numeric DEFAULT NULL, id_danova_prislusnost numeric DEFAULT NULL, titul varchar DEFAULT NULL, ulice varchar DEFAULT NULL, obec varchar DEFAULT NULL, psc varchar DEFAULT NULL, id_zeme numeric DEFAULT NULL, tel_cislo varchar DEFAULT NULL, email varchar DEFAULT NULL, rn_registrace numeric DEFAULT NULL, pen_registrace_typ numeric DEFAULT NULL, pen_zakaznik_typ numeric DEFAULT NULL, scp_ucet numeric DEFAULT NULL, se_ucet numeric DEFAULT NULL, vypis numeric DEFAULT NULL, cislo_uctu varchar DEFAULT NULL, banka_kod varchar DEFAULT NULL, spec_symbol varchar DEFAULT NULL, pen_podani numeric DEFAULT NULL, id_pobocka numeric DEFAULT NULL, id_ucastnik numeric DEFAULT NULL, doklad_cislo varchar DEFAULT NULL, pen_doklad_typ numeric DEFAULT NULL, id_doklad_zeme numeric DEFAULT NULL, pen_pohlavi numeric DEFAULT NULL, dat_doklad_platnost_do timestamp DEFAULT NULL, druhy_doklad varchar DEFAULT NULL, id_doklad1 numeric DEFAULT NULL, int_doklad_cast1 numeric DEFAULT NULL, id_doklad2 numeric DEFAULT NULL, int_doklad_cast2 numeric DEFAULT NULL, id_doklad3 numeric DEFAULT NULL, int_doklad_cast3 numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."osoba" t SET "ID_osoba" = coalesce(CAST(zaloz_osoba_registrace.id_osoba AS bigint), t."ID_osoba"), "ICO_id_cislo" = CAST(zaloz_osoba_registrace.ico_id_cislo AS varchar), "PEN_osoba_typ" = CAST(zaloz_osoba_registrace.pen_osoba_typ AS integer), "prijmeni" = CAST(zaloz_osoba_registrace.prijmeni AS varchar), "jmeno" = CAST(zaloz_osoba_registrace.jmeno AS varchar), "ID_statni_prislusnost" = CAST(zaloz_osoba_registrace.id_statni_prislusnost AS bigint), "ID_danova_prislusnost" = CAST(zaloz_osoba_registrace.id_danova_prislusnost AS bigint), "titul" = CAST(zaloz_osoba_registrace.titul AS varchar), "ulice" = CAST(zaloz_osoba_registrace.ulice AS varchar), "obec" = CAST(zaloz_osoba_registrace.obec AS varchar), "psc" = CAST(zaloz_osoba_registrace.psc AS varchar), "ID_zeme" = CAST(zaloz_osoba_registrace.id_zeme AS bigint), "tel_cislo" = CAST(zaloz_osoba_registrace.tel_cislo AS varchar), "email" = CAST(zaloz_osoba_registrace.email AS varchar), "RN_registrace" = CAST(zaloz_osoba_registrace.rn_registrace AS bigint), "PEN_registrace_typ" = CAST(zaloz_osoba_registrace.pen_registrace_typ AS integer), "PEN_zakaznik_typ" = CAST(zaloz_osoba_registrace.pen_zakaznik_typ AS integer), "scp_ucet" = CAST(zaloz_osoba_registrace.scp_ucet AS varchar), "se_ucet" = CAST(zaloz_osoba_registrace.se_ucet AS varchar), "vypis" = CAST(zaloz_osoba_registrace.vypis AS integer), "cislo_uctu" = CAST(zaloz_osoba_registrace.cislo_uctu AS varchar), "banka_kod" = CAST(zaloz_osoba_registrace.banka_kod AS varchar), "spec_symbol" = CAST(zaloz_osoba_registrace.spec_symbol AS varchar), "PEN_podani" = CAST(zaloz_osoba_registrace.pen_podani AS integer), "ID_pobocka" = CAST(zaloz_osoba_registrace.id_pobocka AS bigint), "ID_ucastnik" = CAST(zaloz_osoba_registrace.id_ucastnik AS bigint), "doklad_cislo" = CAST(zaloz_osoba_registrace.doklad_cislo AS varchar), "PEN_doklad_typ" = CAST(zaloz_osoba_registrace.pen_doklad_typ AS integer), "ID_doklad_zeme" = CAST(zaloz_osoba_registrace.id_doklad_zeme AS bigint), "PEN_pohlavi" = CAST(zaloz_osoba_registrace.pen_pohlavi AS integer), "DAT_doklad_platnost_do" = CAST(zaloz_osoba_registrace.dat_doklad_platnost_do AS timestamp), "druhy_doklad" = CAST(zaloz_osoba_registrace.druhy_doklad AS varchar), "ID_doklad1" = CAST(zaloz_osoba_registrace.id_doklad1 AS bigint), "INT_doklad_cast1" = CAST(zaloz_osoba_registrace.int_doklad_cast1 AS integer), "ID_doklad2" = CAST(zaloz_osoba_registrace.id_doklad2 AS bigint), "INT_doklad_cast2" = CAST(zaloz_osoba_registrace.int_doklad_cast2 AS integer), "ID_doklad3" = CAST(zaloz_osoba_registrace.id_doklad3 AS bigint), "INT_doklad_cast3" = CAST(zaloz_osoba_registrace.int_doklad_cast3 AS integer) WHERE t."ICO_id_cislo" IS NOT DISTINCT FROM CAST(zaloz_osoba_registrace.ico_id_cislo AS varchar);
  INSERT INTO dbo."osoba" ("ID_osoba", "ICO_id_cislo", "PEN_osoba_typ", "prijmeni", "jmeno", "ID_statni_prislusnost", "ID_danova_prislusnost", "titul", "ulice", "obec", "psc", "ID_zeme", "tel_cislo", "email", "RN_registrace", "PEN_registrace_typ", "PEN_zakaznik_typ", "scp_ucet", "se_ucet", "vypis", "cislo_uctu", "banka_kod", "spec_symbol", "PEN_podani", "ID_pobocka", "ID_ucastnik", "doklad_cislo", "PEN_doklad_typ", "ID_doklad_zeme", "PEN_pohlavi", "DAT_doklad_platnost_do", "druhy_doklad", "ID_doklad1", "INT_doklad_cast1", "ID_doklad2", "INT_doklad_cast2", "ID_doklad3", "INT_doklad_cast3") SELECT coalesce(CAST(zaloz_osoba_registrace.id_osoba AS bigint), nextval('dbo.es_id_seq')), CAST(zaloz_osoba_registrace.ico_id_cislo AS varchar), CAST(zaloz_osoba_registrace.pen_osoba_typ AS integer), CAST(zaloz_osoba_registrace.prijmeni AS varchar), CAST(zaloz_osoba_registrace.jmeno AS varchar), CAST(zaloz_osoba_registrace.id_statni_prislusnost AS bigint), CAST(zaloz_osoba_registrace.id_danova_prislusnost AS bigint), CAST(zaloz_osoba_registrace.titul AS varchar), CAST(zaloz_osoba_registrace.ulice AS varchar), CAST(zaloz_osoba_registrace.obec AS varchar), CAST(zaloz_osoba_registrace.psc AS varchar), CAST(zaloz_osoba_registrace.id_zeme AS bigint), CAST(zaloz_osoba_registrace.tel_cislo AS varchar), CAST(zaloz_osoba_registrace.email AS varchar), CAST(zaloz_osoba_registrace.rn_registrace AS bigint), CAST(zaloz_osoba_registrace.pen_registrace_typ AS integer), CAST(zaloz_osoba_registrace.pen_zakaznik_typ AS integer), CAST(zaloz_osoba_registrace.scp_ucet AS varchar), CAST(zaloz_osoba_registrace.se_ucet AS varchar), CAST(zaloz_osoba_registrace.vypis AS integer), CAST(zaloz_osoba_registrace.cislo_uctu AS varchar), CAST(zaloz_osoba_registrace.banka_kod AS varchar), CAST(zaloz_osoba_registrace.spec_symbol AS varchar), CAST(zaloz_osoba_registrace.pen_podani AS integer), CAST(zaloz_osoba_registrace.id_pobocka AS bigint), CAST(zaloz_osoba_registrace.id_ucastnik AS bigint), CAST(zaloz_osoba_registrace.doklad_cislo AS varchar), CAST(zaloz_osoba_registrace.pen_doklad_typ AS integer), CAST(zaloz_osoba_registrace.id_doklad_zeme AS bigint), CAST(zaloz_osoba_registrace.pen_pohlavi AS integer), CAST(zaloz_osoba_registrace.dat_doklad_platnost_do AS timestamp), CAST(zaloz_osoba_registrace.druhy_doklad AS varchar), CAST(zaloz_osoba_registrace.id_doklad1 AS bigint), CAST(zaloz_osoba_registrace.int_doklad_cast1 AS integer), CAST(zaloz_osoba_registrace.id_doklad2 AS bigint), CAST(zaloz_osoba_registrace.int_doklad_cast2 AS integer), CAST(zaloz_osoba_registrace.id_doklad3 AS bigint), CAST(zaloz_osoba_registrace.int_doklad_cast3 AS integer)
   WHERE NOT EXISTS (SELECT 1 FROM dbo."osoba" t WHERE t."ICO_id_cislo" IS NOT DISTINCT FROM CAST(zaloz_osoba_registrace.ico_id_cislo AS varchar));
$$;

-- osoba_ico2ID  (RegistrationFrame.java:895)
CREATE OR REPLACE FUNCTION dbo.osoba_ico2ID(ico varchar DEFAULT NULL)
RETURNS TABLE ("ID_osoba" bigint)
LANGUAGE sql AS $$
  SELECT t."ID_osoba"
    FROM dbo."osoba" t
   WHERE (osoba_ico2ID.ico IS NULL OR t."ICO_id_cislo" = CAST(osoba_ico2ID.ico AS varchar))
   ORDER BY t.id_radek;
$$;

-- pkn_gui_view_pokyny_reg  (InstructionsView.java:45)
CREATE OR REPLACE FUNCTION dbo.pkn_gui_view_pokyny_reg(rn_registrace numeric DEFAULT NULL, dat_od timestamp DEFAULT NULL, dat_do timestamp DEFAULT NULL, isin varchar DEFAULT NULL, flg_aktivni numeric DEFAULT NULL)
RETURNS TABLE ("bic" varchar, "trh" varchar, "typ_pokynu" varchar, "AMO_objem" numeric, "nazev" varchar, "PCS_mnozstvi" integer, "AMO_cena_limit" numeric, "AMO_cena_stop" numeric, "DAT_kdy" timestamp, "ucinnost_popis" varchar, "FLG_aktivni" integer, "status_popis" varchar, "ID_pokyn" bigint, "INT_ucinnost" integer)
LANGUAGE sql AS $$
  SELECT t."bic", t."trh", t."typ_pokynu", t."AMO_objem", t."nazev", t."PCS_mnozstvi", t."AMO_cena_limit", t."AMO_cena_stop", t."DAT_kdy", t."ucinnost_popis", t."FLG_aktivni", t."status_popis", t."ID_pokyn", t."INT_ucinnost"
    FROM dbo."pokyn" t
   WHERE (pkn_gui_view_pokyny_reg.rn_registrace IS NULL OR t."RN_registrace" = CAST(pkn_gui_view_pokyny_reg.rn_registrace AS bigint))
     AND (pkn_gui_view_pokyny_reg.isin IS NULL OR t."isin" = CAST(pkn_gui_view_pokyny_reg.isin AS varchar))
     AND (pkn_gui_view_pokyny_reg.flg_aktivni IS NULL OR t."FLG_aktivni" = CAST(pkn_gui_view_pokyny_reg.flg_aktivni AS integer))
   ORDER BY t.id_radek;
$$;

-- rizikovy_klient_set  (SignsView.java:67)
CREATE OR REPLACE FUNCTION dbo.rizikovy_klient_set(id_osoba numeric DEFAULT NULL, flg_rizikova_osoba numeric DEFAULT NULL, rizikova_osoba_pozn varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."osoba" t SET "ID_osoba" = coalesce(CAST(rizikovy_klient_set.id_osoba AS bigint), t."ID_osoba"), "FLG_rizikova_osoba" = CAST(rizikovy_klient_set.flg_rizikova_osoba AS integer), "rizikova_osoba_pozn" = CAST(rizikovy_klient_set.rizikova_osoba_pozn AS varchar) WHERE t."ID_osoba" IS NOT DISTINCT FROM CAST(rizikovy_klient_set.id_osoba AS bigint);
  INSERT INTO dbo."osoba" ("ID_osoba", "FLG_rizikova_osoba", "rizikova_osoba_pozn") SELECT coalesce(CAST(rizikovy_klient_set.id_osoba AS bigint), nextval('dbo.es_id_seq')), CAST(rizikovy_klient_set.flg_rizikova_osoba AS integer), CAST(rizikovy_klient_set.rizikova_osoba_pozn AS varchar)
   WHERE NOT EXISTS (SELECT 1 FROM dbo."osoba" t WHERE t."ID_osoba" IS NOT DISTINCT FROM CAST(rizikovy_klient_set.id_osoba AS bigint));
$$;

-- financni_instituce_set  (SignsView.java:70)
CREATE OR REPLACE FUNCTION dbo.financni_instituce_set(id_osoba numeric DEFAULT NULL, flg_fi numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."osoba" t SET "ID_osoba" = coalesce(CAST(financni_instituce_set.id_osoba AS bigint), t."ID_osoba"), "FLG_fi" = CAST(financni_instituce_set.flg_fi AS integer) WHERE t."ID_osoba" IS NOT DISTINCT FROM CAST(financni_instituce_set.id_osoba AS bigint);
  INSERT INTO dbo."osoba" ("ID_osoba", "FLG_fi") SELECT coalesce(CAST(financni_instituce_set.id_osoba AS bigint), nextval('dbo.es_id_seq')), CAST(financni_instituce_set.flg_fi AS integer)
   WHERE NOT EXISTS (SELECT 1 FROM dbo."osoba" t WHERE t."ID_osoba" IS NOT DISTINCT FROM CAST(financni_instituce_set.id_osoba AS bigint));
$$;

-- zaloz_osoba  (NewPersonDialog.java:114)
CREATE OR REPLACE FUNCTION dbo.zaloz_osoba(ico_id_cislo varchar DEFAULT NULL, pen_osoba_typ numeric DEFAULT NULL, prijmeni varchar DEFAULT NULL, jmeno varchar DEFAULT NULL, id_statni_prislusnost numeric DEFAULT NULL, id_danova_prislusnost numeric DEFAULT NULL, titul varchar DEFAULT NULL, ulice varchar DEFAULT NULL, obec varchar DEFAULT NULL, psc varchar DEFAULT NULL, id_zeme numeric DEFAULT NULL, tel_cislo varchar DEFAULT NULL, email varchar DEFAULT NULL, doklad_cislo varchar DEFAULT NULL, pen_doklad_typ numeric DEFAULT NULL, id_doklad_zeme numeric DEFAULT NULL, pen_pohlavi numeric DEFAULT NULL, dat_doklad_platnost_do timestamp DEFAULT NULL, druhy_doklad varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."osoba" t SET "ICO_id_cislo" = CAST(zaloz_osoba.ico_id_cislo AS varchar), "PEN_osoba_typ" = CAST(zaloz_osoba.pen_osoba_typ AS integer), "prijmeni" = CAST(zaloz_osoba.prijmeni AS varchar), "jmeno" = CAST(zaloz_osoba.jmeno AS varchar), "ID_statni_prislusnost" = CAST(zaloz_osoba.id_statni_prislusnost AS bigint), "ID_danova_prislusnost" = CAST(zaloz_osoba.id_danova_prislusnost AS bigint), "titul" = CAST(zaloz_osoba.titul AS varchar), "ulice" = CAST(zaloz_osoba.ulice AS varchar), "obec" = CAST(zaloz_osoba.obec AS varchar), "psc" = CAST(zaloz_osoba.psc AS varchar), "ID_zeme" = CAST(zaloz_osoba.id_zeme AS bigint), "tel_cislo" = CAST(zaloz_osoba.tel_cislo AS varchar), "email" = CAST(zaloz_osoba.email AS varchar), "doklad_cislo" = CAST(zaloz_osoba.doklad_cislo AS varchar), "PEN_doklad_typ" = CAST(zaloz_osoba.pen_doklad_typ AS integer), "ID_doklad_zeme" = CAST(zaloz_osoba.id_doklad_zeme AS bigint), "PEN_pohlavi" = CAST(zaloz_osoba.pen_pohlavi AS integer), "DAT_doklad_platnost_do" = CAST(zaloz_osoba.dat_doklad_platnost_do AS timestamp), "druhy_doklad" = CAST(zaloz_osoba.druhy_doklad AS varchar) WHERE t."ICO_id_cislo" IS NOT DISTINCT FROM CAST(zaloz_osoba.ico_id_cislo AS varchar);
  INSERT INTO dbo."osoba" ("ICO_id_cislo", "PEN_osoba_typ", "prijmeni", "jmeno", "ID_statni_prislusnost", "ID_danova_prislusnost", "titul", "ulice", "obec", "psc", "ID_zeme", "tel_cislo", "email", "doklad_cislo", "PEN_doklad_typ", "ID_doklad_zeme", "PEN_pohlavi", "DAT_doklad_platnost_do", "druhy_doklad", "ID_osoba") SELECT CAST(zaloz_osoba.ico_id_cislo AS varchar), CAST(zaloz_osoba.pen_osoba_typ AS integer), CAST(zaloz_osoba.prijmeni AS varchar), CAST(zaloz_osoba.jmeno AS varchar), CAST(zaloz_osoba.id_statni_prislusnost AS bigint), CAST(zaloz_osoba.id_danova_prislusnost AS bigint), CAST(zaloz_osoba.titul AS varchar), CAST(zaloz_osoba.ulice AS varchar), CAST(zaloz_osoba.obec AS varchar), CAST(zaloz_osoba.psc AS varchar), CAST(zaloz_osoba.id_zeme AS bigint), CAST(zaloz_osoba.tel_cislo AS varchar), CAST(zaloz_osoba.email AS varchar), CAST(zaloz_osoba.doklad_cislo AS varchar), CAST(zaloz_osoba.pen_doklad_typ AS integer), CAST(zaloz_osoba.id_doklad_zeme AS bigint), CAST(zaloz_osoba.pen_pohlavi AS integer), CAST(zaloz_osoba.dat_doklad_platnost_do AS timestamp), CAST(zaloz_osoba.druhy_doklad AS varchar), nextval('dbo.es_id_seq')
   WHERE NOT EXISTS (SELECT 1 FROM dbo."osoba" t WHERE t."ICO_id_cislo" IS NOT DISTINCT FROM CAST(zaloz_osoba.ico_id_cislo AS varchar));
$$;

-- pkn_gui_view_pokyn_oper  (DetailRmsFrame.java:112, DetailRmsFrame.java:115)
CREATE OR REPLACE FUNCTION dbo.pkn_gui_view_pokyn_oper(id_pokyn numeric DEFAULT NULL, ciocli numeric DEFAULT NULL)
RETURNS TABLE ("isin" varchar, "RN_registrace" bigint, "RN_registrace_ucastnik" bigint, "PEN_status" integer, "ciocli" varchar, "typ_pokynu" varchar, "smer" integer, "ucet_predcisli" varchar, "cislo_uctu" varchar, "PCS_mnozstvi" integer, "AMO_cena_limit" numeric, "AMO_cena_stop" numeric, "ICO_id_cislo_ucastnik" varchar, "nazev_osoby_ucastnik" varchar, "ICO_id_cislo" varchar, "tprc_popis" varchar, "DAT_kdy" timestamp, "uzid" varchar, "emise_bic" varchar, "ID_emise" bigint, "emise_nazev" varchar, "trh_popis" varchar, "ucinnost_popis" varchar, "S50_nazev_osoby" varchar, "USR_kdo" varchar, "status_popis" varchar, "PCS_validovano" numeric, "PCS_uspokojeno" numeric, "PCS_vyporadano" numeric, "pole_dodatek" varchar, "AMO_konto_stav" numeric, "kod_banky" varchar, "spec_symbol" varchar)
LANGUAGE sql AS $$
  SELECT t."isin", t."RN_registrace", t."RN_registrace_ucastnik", t."PEN_status", t."ciocli", t."typ_pokynu", t."smer", t."ucet_predcisli", t."cislo_uctu", t."PCS_mnozstvi", t."AMO_cena_limit", t."AMO_cena_stop", t."ICO_id_cislo_ucastnik", t."nazev_osoby_ucastnik", t."ICO_id_cislo", t."tprc_popis", t."DAT_kdy", t."uzid", t."emise_bic", t."ID_emise", t."emise_nazev", t."trh_popis", t."ucinnost_popis", t."S50_nazev_osoby", t."USR_kdo", t."status_popis", t."PCS_validovano", t."PCS_uspokojeno", t."PCS_vyporadano", t."pole_dodatek", t."AMO_konto_stav", t."kod_banky", t."spec_symbol"
    FROM dbo."pokyn" t
   WHERE (pkn_gui_view_pokyn_oper.id_pokyn IS NULL OR t."ID_pokyn" = CAST(pkn_gui_view_pokyn_oper.id_pokyn AS bigint))
     AND (pkn_gui_view_pokyn_oper.ciocli IS NULL OR t."ciocli" = CAST(pkn_gui_view_pokyn_oper.ciocli AS varchar))
   ORDER BY t.id_radek;
$$;

-- pkn_gui_view_rusak_oper  (DetailRmsFrame.java:118)
CREATE OR REPLACE FUNCTION dbo.pkn_gui_view_rusak_oper(id_pokyn numeric DEFAULT NULL, ciocli numeric DEFAULT NULL)
RETURNS TABLE ("ciocli" varchar, "DAT_kdy" timestamp, "PEN_stav" integer, "ciocli_rusene" bigint, "USR_kdo" varchar, "RN_registrace" bigint, "ICO_id_cislo" varchar, "typ_pokynu" varchar, "isin" varchar, "PCS_mnozstvi" integer, "AMO_cena_limit" numeric, "INT_vnn" integer, "INT_ucinnost" integer, "AMO_cena_stop" numeric, "RN_reg_partner" bigint, "PEN_status" integer, "pole_dodatek" varchar, "INT_status_nabyvanych" varchar, "DAT_datum" timestamp, "RN_reg_obstaravatel_part" bigint, "uzid" varchar, "status_popis" varchar, "ucinnost_popis" varchar, "vyporadani_popis" varchar, "status_nabyvanych_popis" varchar, "status_nazev" varchar, "ID_zprava" bigint, "PEN_platba_zp" integer, "ID_ucastnik" bigint, "ID_pobocka" bigint, "ID_emise" bigint, "ID_pokyn" bigint, "DAT_vytvoreni_vety" timestamp, "DAT_time_vytvoreni_vety" timestamp, "platba_zp_nazev" varchar, "platba_zp_popis" varchar, "FLG_cena_limit" integer, "isin2" varchar, "DAT_zpetny_prevod" timestamp, "prevod_objem" varchar, "zpetny_prevod_objem" varchar, "INT_evidence" integer, "INT_pokyn_reprezent" integer, "INT_vypor_ucet_penize" integer, "INT_validace_odklad" integer, "INT_vyporadani" integer, "INT_limit_investic" integer, "INT_vypis_smerovani" integer, "INT_cen_disp_2" integer, "INT_zarazeni" integer, "emise_bic" varchar, "emise_nazev" varchar, "INT_format_verze" integer, "trh" varchar, "ucet_predcisli" varchar, "cislo_uctu" varchar, "kod_banky" varchar, "spec_symbol" varchar, "uziv_ident_uctu" varchar, "smer" integer)
LANGUAGE sql AS $$
  SELECT t."ciocli", t."DAT_kdy", t."PEN_stav", t."ciocli_rusene", t."USR_kdo", t."RN_registrace", t."ICO_id_cislo", t."typ_pokynu", t."isin", t."PCS_mnozstvi", t."AMO_cena_limit", t."INT_vnn", t."INT_ucinnost", t."AMO_cena_stop", t."RN_reg_partner", t."PEN_status", t."pole_dodatek", t."INT_status_nabyvanych", t."DAT_datum", t."RN_reg_obstaravatel_part", t."uzid", t."status_popis", t."ucinnost_popis", t."vyporadani_popis", t."status_nabyvanych_popis", t."status_nazev", t."ID_zprava", t."PEN_platba_zp", t."ID_ucastnik", t."ID_pobocka", t."ID_emise", t."ID_pokyn", t."DAT_vytvoreni_vety", t."DAT_time_vytvoreni_vety", t."platba_zp_nazev", t."platba_zp_popis", t."FLG_cena_limit", t."isin2", t."DAT_zpetny_prevod", t."prevod_objem", t."zpetny_prevod_objem", t."INT_evidence", t."INT_pokyn_reprezent", t."INT_vypor_ucet_penize", t."INT_validace_odklad", t."INT_vyporadani", t."INT_limit_investic", t."INT_vypis_smerovani", t."INT_cen_disp_2", t."INT_zarazeni", t."emise_bic", t."emise_nazev", t."INT_format_verze", t."trh", t."ucet_predcisli", t."cislo_uctu", t."kod_banky", t."spec_symbol", t."uziv_ident_uctu", t."smer"
    FROM dbo."pokyn" t
   WHERE (pkn_gui_view_rusak_oper.id_pokyn IS NULL OR t."ID_pokyn" = CAST(pkn_gui_view_rusak_oper.id_pokyn AS bigint))
     AND (pkn_gui_view_rusak_oper.ciocli IS NULL OR t."ciocli" = CAST(pkn_gui_view_rusak_oper.ciocli AS varchar))
   ORDER BY t.id_radek;
$$;

-- pkn_gui_view_pokyn_gen_detail  (DetailRmsFrame.java:1078)
CREATE OR REPLACE FUNCTION dbo.pkn_gui_view_pokyn_gen_detail(id_pokyn numeric DEFAULT NULL, ciocli numeric DEFAULT NULL)
RETURNS TABLE ("bic" varchar, "ID_generace" bigint, "DAT_verze" timestamp, "status_gen_popis" varchar, "ciocli" bigint, "status_pokyn_popis" varchar, "druh_pokynu_popis" varchar, "AMO_objem" numeric, "AMO_mnozstvi" numeric, "AMO_cena" numeric, "AMO_poplatek_nabyvatel" numeric, "DAT_obchod" timestamp, "DAT_vyporadani" timestamp, "proti_ciocli" varchar, "ID_pokyn" bigint, "status_gen_nazev" varchar, "status_pokyn_nazev" varchar, "druh_pokynu_nazev" varchar, "druh_logu" varchar, "DAT_kdy" timestamp, "USR_kdo" varchar, "INT_doba" varchar, "status_popis" varchar, "val_kontrola_fce" varchar, "val_kontrola_nazev" varchar, "ID_log" bigint, "ID_val_kontrola" bigint, "PEN_status" integer, "status_nazev" varchar, "kod_sluzby_vyslane" varchar, "PCS_pozadovano" numeric, "DAT_dat" timestamp, "kod_sluzby" varchar, "navr_kod" varchar, "S30_uzivatelska_identifikace" varchar, "INT_pocet_CP" varchar, "ftivt" timestamp, "cavy" timestamp, "identifikace" varchar, "RN_rc_klienta" varchar, "ICO_klienta" varchar, "typ_pokynu" varchar, "isin" varchar, "PCS_pocet_kusu" numeric, "AMO_limitni_cena" numeric, "INT_vnn" integer, "INT_ucinnost" integer, "AMO_stop_cena" numeric, "RN_rc_partnera" varchar, "cislo_ruseneho" varchar, "dodatkove_pole" varchar, "predcisli_uctu" varchar, "cislo_uctu" varchar, "kod_banky" varchar, "s_symbol" varchar, "INT_status_nabyvanych_cp" integer, "DAT_datum" timestamp, "RN_rc_obstaravatele_part" bigint, "uziv_ident_uctu" varchar, "isin2" varchar, "INT_verze" integer, "DAT_cas_podani" timestamp, "stav_rm" varchar, "INT_tprc" integer, "nvrt" varchar, "PCS_va_ks" numeric, "PCS_va_ks_zb" numeric, "PCS_va_ks_zb_po" numeric, "AMO_va_kc" numeric, "AMO_va_kc_zb" numeric, "AMO_va_kc_zb_po" numeric, "PCS_po_ks_rz" numeric, "AMO_tr_ce_rz" numeric, "AMO_uhrada" numeric, "PCS_pocet_nevrac_ks" numeric, "AMO_uhrada_nevrac_ks" numeric, "AMO_penal_nevrac_ks" numeric, "AMO_prevod_kc" numeric, "AMO_bonifikace" numeric, "AMO_HP_akt_hodn_podilu" numeric, "AMO_prirazka_za_pokyn" numeric, "AMO_vynos_na_cp" numeric, "jhod" varchar, "DAT_datum2" timestamp, "ohp2" varchar, "DAT_cas_obchodu" timestamp, "AMO_poplatek" numeric, "symbol" varchar, "INT_typ_zaznamu" integer, "ID_dv_hist_pokyn" bigint, "PEN_druh_zaznamu" integer, "ID_event" bigint, "ID_ucastnik" bigint, "verze_formatu" varchar, "trh" varchar, "INT_zarazeni" integer, "INT_validovat_na_uctu" integer, "INT_odlozeni_validace" integer, "INT_bez_validace_penez" integer, "INT_limit_investic" integer, "INT_smerovani_vypisu" integer, "INT_cenova_dispozice_2" integer, "INT_zpusob_platby" integer, "INT_reprezentace_pokynu" integer, "INT_evidence" integer, "DAT_datum_vytvoreni" timestamp, "DAT_cas_vytvoreni" timestamp, "FLG_limitni_cena_flag" integer, "DAT_datum_podani" timestamp, "DAT_datum_obchodu" timestamp, "nazev" varchar, "popis" varchar, "PEN_udalost" integer, "ID_zdroj" bigint, "ID_pkn_zmena_log" bigint, "PEN_zdroj_typ" integer, "PEN_pen" integer)
LANGUAGE sql AS $$
  SELECT t."bic", t."ID_generace", t."DAT_verze", t."status_gen_popis", t."ciocli", t."status_pokyn_popis", t."druh_pokynu_popis", t."AMO_objem", t."AMO_mnozstvi", t."AMO_cena", t."AMO_poplatek_nabyvatel", t."DAT_obchod", t."DAT_vyporadani", t."proti_ciocli", t."ID_pokyn", t."status_gen_nazev", t."status_pokyn_nazev", t."druh_pokynu_nazev", t."druh_logu", t."DAT_kdy", t."USR_kdo", t."INT_doba", t."status_popis", t."val_kontrola_fce", t."val_kontrola_nazev", t."ID_log", t."ID_val_kontrola", t."PEN_status", t."status_nazev", t."kod_sluzby_vyslane", t."PCS_pozadovano", t."DAT_dat", t."kod_sluzby", t."navr_kod", t."S30_uzivatelska_identifikace", t."INT_pocet_CP", t."ftivt", t."cavy", t."identifikace", t."RN_rc_klienta", t."ICO_klienta", t."typ_pokynu", t."isin", t."PCS_pocet_kusu", t."AMO_limitni_cena", t."INT_vnn", t."INT_ucinnost", t."AMO_stop_cena", t."RN_rc_partnera", t."cislo_ruseneho", t."dodatkove_pole", t."predcisli_uctu", t."cislo_uctu", t."kod_banky", t."s_symbol", t."INT_status_nabyvanych_cp", t."DAT_datum", t."RN_rc_obstaravatele_part", t."uziv_ident_uctu", t."isin2", t."INT_verze", t."DAT_cas_podani", t."stav_rm", t."INT_tprc", t."nvrt", t."PCS_va_ks", t."PCS_va_ks_zb", t."PCS_va_ks_zb_po", t."AMO_va_kc", t."AMO_va_kc_zb", t."AMO_va_kc_zb_po", t."PCS_po_ks_rz", t."AMO_tr_ce_rz", t."AMO_uhrada", t."PCS_pocet_nevrac_ks", t."AMO_uhrada_nevrac_ks", t."AMO_penal_nevrac_ks", t."AMO_prevod_kc", t."AMO_bonifikace", t."AMO_HP_akt_hodn_podilu", t."AMO_prirazka_za_pokyn", t."AMO_vynos_na_cp", t."jhod", t."DAT_datum2", t."ohp2", t."DAT_cas_obchodu", t."AMO_poplatek", t."symbol", t."INT_typ_zaznamu", t."ID_dv_hist_pokyn", t."PEN_druh_zaznamu", t."ID_event", t."ID_ucastnik", t."verze_formatu", t."trh", t."INT_zarazeni", t."INT_validovat_na_uctu", t."INT_odlozeni_validace", t."INT_bez_validace_penez", t."INT_limit_investic", t."INT_smerovani_vypisu", t."INT_cenova_dispozice_2", t."INT_zpusob_platby", t."INT_reprezentace_pokynu", t."INT_evidence", t."DAT_datum_vytvoreni", t."DAT_cas_vytvoreni", t."FLG_limitni_cena_flag", t."DAT_datum_podani", t."DAT_datum_obchodu", t."nazev", t."popis", t."PEN_udalost", t."ID_zdroj", t."ID_pkn_zmena_log", t."PEN_zdroj_typ", t."PEN_pen"
    FROM dbo."pkn_gui_view_pokyn_gen_detail" t
   WHERE (pkn_gui_view_pokyn_gen_detail.id_pokyn IS NULL OR t."ID_pokyn" = CAST(pkn_gui_view_pokyn_gen_detail.id_pokyn AS bigint))
     AND (pkn_gui_view_pokyn_gen_detail.ciocli IS NULL OR t."ciocli" = CAST(pkn_gui_view_pokyn_gen_detail.ciocli AS bigint))
   ORDER BY t.id_radek;
$$;

-- pkn_gui_view_pokyn_p_val_log  (DetailRmsFrame.java:1184)
CREATE OR REPLACE FUNCTION dbo.pkn_gui_view_pokyn_p_val_log(id_pokyn numeric DEFAULT NULL, ciocli numeric DEFAULT NULL)
RETURNS TABLE ("bic" varchar, "ID_generace" bigint, "DAT_verze" timestamp, "status_gen_popis" varchar, "ciocli" bigint, "status_pokyn_popis" varchar, "druh_pokynu_popis" varchar, "AMO_objem" numeric, "AMO_mnozstvi" numeric, "AMO_cena" numeric, "AMO_poplatek_nabyvatel" numeric, "DAT_obchod" timestamp, "DAT_vyporadani" timestamp, "proti_ciocli" varchar, "ID_pokyn" bigint, "status_gen_nazev" varchar, "status_pokyn_nazev" varchar, "druh_pokynu_nazev" varchar, "druh_logu" varchar, "DAT_kdy" timestamp, "USR_kdo" varchar, "INT_doba" varchar, "status_popis" varchar, "val_kontrola_fce" varchar, "val_kontrola_nazev" varchar, "ID_log" bigint, "ID_val_kontrola" bigint, "PEN_status" integer, "status_nazev" varchar, "kod_sluzby_vyslane" varchar, "PCS_pozadovano" numeric, "DAT_dat" timestamp, "kod_sluzby" varchar, "navr_kod" varchar, "S30_uzivatelska_identifikace" varchar, "INT_pocet_CP" varchar, "ftivt" timestamp, "cavy" timestamp, "identifikace" varchar, "RN_rc_klienta" varchar, "ICO_klienta" varchar, "typ_pokynu" varchar, "isin" varchar, "PCS_pocet_kusu" numeric, "AMO_limitni_cena" numeric, "INT_vnn" integer, "INT_ucinnost" integer, "AMO_stop_cena" numeric, "RN_rc_partnera" varchar, "cislo_ruseneho" varchar, "dodatkove_pole" varchar, "predcisli_uctu" varchar, "cislo_uctu" varchar, "kod_banky" varchar, "s_symbol" varchar, "INT_status_nabyvanych_cp" integer, "DAT_datum" timestamp, "RN_rc_obstaravatele_part" bigint, "uziv_ident_uctu" varchar, "isin2" varchar, "INT_verze" integer, "DAT_cas_podani" timestamp, "stav_rm" varchar, "INT_tprc" integer, "nvrt" varchar, "PCS_va_ks" numeric, "PCS_va_ks_zb" numeric, "PCS_va_ks_zb_po" numeric, "AMO_va_kc" numeric, "AMO_va_kc_zb" numeric, "AMO_va_kc_zb_po" numeric, "PCS_po_ks_rz" numeric, "AMO_tr_ce_rz" numeric, "AMO_uhrada" numeric, "PCS_pocet_nevrac_ks" numeric, "AMO_uhrada_nevrac_ks" numeric, "AMO_penal_nevrac_ks" numeric, "AMO_prevod_kc" numeric, "AMO_bonifikace" numeric, "AMO_HP_akt_hodn_podilu" numeric, "AMO_prirazka_za_pokyn" numeric, "AMO_vynos_na_cp" numeric, "jhod" varchar, "DAT_datum2" timestamp, "ohp2" varchar, "DAT_cas_obchodu" timestamp, "AMO_poplatek" numeric, "symbol" varchar, "INT_typ_zaznamu" integer, "ID_dv_hist_pokyn" bigint, "PEN_druh_zaznamu" integer, "ID_event" bigint, "ID_ucastnik" bigint, "verze_formatu" varchar, "trh" varchar, "INT_zarazeni" integer, "INT_validovat_na_uctu" integer, "INT_odlozeni_validace" integer, "INT_bez_validace_penez" integer, "INT_limit_investic" integer, "INT_smerovani_vypisu" integer, "INT_cenova_dispozice_2" integer, "INT_zpusob_platby" integer, "INT_reprezentace_pokynu" integer, "INT_evidence" integer, "DAT_datum_vytvoreni" timestamp, "DAT_cas_vytvoreni" timestamp, "FLG_limitni_cena_flag" integer, "DAT_datum_podani" timestamp, "DAT_datum_obchodu" timestamp, "nazev" varchar, "popis" varchar, "PEN_udalost" integer, "ID_zdroj" bigint, "ID_pkn_zmena_log" bigint, "PEN_zdroj_typ" integer, "PEN_pen" integer)
LANGUAGE sql AS $$
  SELECT t."bic", t."ID_generace", t."DAT_verze", t."status_gen_popis", t."ciocli", t."status_pokyn_popis", t."druh_pokynu_popis", t."AMO_objem", t."AMO_mnozstvi", t."AMO_cena", t."AMO_poplatek_nabyvatel", t."DAT_obchod", t."DAT_vyporadani", t."proti_ciocli", t."ID_pokyn", t."status_gen_nazev", t."status_pokyn_nazev", t."druh_pokynu_nazev", t."druh_logu", t."DAT_kdy", t."USR_kdo", t."INT_doba", t."status_popis", t."val_kontrola_fce", t."val_kontrola_nazev", t."ID_log", t."ID_val_kontrola", t."PEN_status", t."status_nazev", t."kod_sluzby_vyslane", t."PCS_pozadovano", t."DAT_dat", t."kod_sluzby", t."navr_kod", t."S30_uzivatelska_identifikace", t."INT_pocet_CP", t."ftivt", t."cavy", t."identifikace", t."RN_rc_klienta", t."ICO_klienta", t."typ_pokynu", t."isin", t."PCS_pocet_kusu", t."AMO_limitni_cena", t."INT_vnn", t."INT_ucinnost", t."AMO_stop_cena", t."RN_rc_partnera", t."cislo_ruseneho", t."dodatkove_pole", t."predcisli_uctu", t."cislo_uctu", t."kod_banky", t."s_symbol", t."INT_status_nabyvanych_cp", t."DAT_datum", t."RN_rc_obstaravatele_part", t."uziv_ident_uctu", t."isin2", t."INT_verze", t."DAT_cas_podani", t."stav_rm", t."INT_tprc", t."nvrt", t."PCS_va_ks", t."PCS_va_ks_zb", t."PCS_va_ks_zb_po", t."AMO_va_kc", t."AMO_va_kc_zb", t."AMO_va_kc_zb_po", t."PCS_po_ks_rz", t."AMO_tr_ce_rz", t."AMO_uhrada", t."PCS_pocet_nevrac_ks", t."AMO_uhrada_nevrac_ks", t."AMO_penal_nevrac_ks", t."AMO_prevod_kc", t."AMO_bonifikace", t."AMO_HP_akt_hodn_podilu", t."AMO_prirazka_za_pokyn", t."AMO_vynos_na_cp", t."jhod", t."DAT_datum2", t."ohp2", t."DAT_cas_obchodu", t."AMO_poplatek", t."symbol", t."INT_typ_zaznamu", t."ID_dv_hist_pokyn", t."PEN_druh_zaznamu", t."ID_event", t."ID_ucastnik", t."verze_formatu", t."trh", t."INT_zarazeni", t."INT_validovat_na_uctu", t."INT_odlozeni_validace", t."INT_bez_validace_penez", t."INT_limit_investic", t."INT_smerovani_vypisu", t."INT_cenova_dispozice_2", t."INT_zpusob_platby", t."INT_reprezentace_pokynu", t."INT_evidence", t."DAT_datum_vytvoreni", t."DAT_cas_vytvoreni", t."FLG_limitni_cena_flag", t."DAT_datum_podani", t."DAT_datum_obchodu", t."nazev", t."popis", t."PEN_udalost", t."ID_zdroj", t."ID_pkn_zmena_log", t."PEN_zdroj_typ", t."PEN_pen"
    FROM dbo."pkn_gui_view_pokyn_p_val_log" t
   WHERE (pkn_gui_view_pokyn_p_val_log.id_pokyn IS NULL OR t."ID_pokyn" = CAST(pkn_gui_view_pokyn_p_val_log.id_pokyn AS bigint))
     AND (pkn_gui_view_pokyn_p_val_log.ciocli IS NULL OR t."ciocli" = CAST(pkn_gui_view_pokyn_p_val_log.ciocli AS bigint))
   ORDER BY t.id_radek;
$$;

-- pkn_gui_view_pokyn_scp_detail  (DetailRmsFrame.java:1240)
CREATE OR REPLACE FUNCTION dbo.pkn_gui_view_pokyn_scp_detail(id_pokyn numeric DEFAULT NULL, ciocli numeric DEFAULT NULL)
RETURNS TABLE ("bic" varchar, "ID_generace" bigint, "DAT_verze" timestamp, "status_gen_popis" varchar, "ciocli" bigint, "status_pokyn_popis" varchar, "druh_pokynu_popis" varchar, "AMO_objem" numeric, "AMO_mnozstvi" numeric, "AMO_cena" numeric, "AMO_poplatek_nabyvatel" numeric, "DAT_obchod" timestamp, "DAT_vyporadani" timestamp, "proti_ciocli" varchar, "ID_pokyn" bigint, "status_gen_nazev" varchar, "status_pokyn_nazev" varchar, "druh_pokynu_nazev" varchar, "druh_logu" varchar, "DAT_kdy" timestamp, "USR_kdo" varchar, "INT_doba" varchar, "status_popis" varchar, "val_kontrola_fce" varchar, "val_kontrola_nazev" varchar, "ID_log" bigint, "ID_val_kontrola" bigint, "PEN_status" integer, "status_nazev" varchar, "kod_sluzby_vyslane" varchar, "PCS_pozadovano" numeric, "DAT_dat" timestamp, "kod_sluzby" varchar, "navr_kod" varchar, "S30_uzivatelska_identifikace" varchar, "INT_pocet_CP" varchar, "ftivt" timestamp, "cavy" timestamp, "identifikace" varchar, "RN_rc_klienta" varchar, "ICO_klienta" varchar, "typ_pokynu" varchar, "isin" varchar, "PCS_pocet_kusu" numeric, "AMO_limitni_cena" numeric, "INT_vnn" integer, "INT_ucinnost" integer, "AMO_stop_cena" numeric, "RN_rc_partnera" varchar, "cislo_ruseneho" varchar, "dodatkove_pole" varchar, "predcisli_uctu" varchar, "cislo_uctu" varchar, "kod_banky" varchar, "s_symbol" varchar, "INT_status_nabyvanych_cp" integer, "DAT_datum" timestamp, "RN_rc_obstaravatele_part" bigint, "uziv_ident_uctu" varchar, "isin2" varchar, "INT_verze" integer, "DAT_cas_podani" timestamp, "stav_rm" varchar, "INT_tprc" integer, "nvrt" varchar, "PCS_va_ks" numeric, "PCS_va_ks_zb" numeric, "PCS_va_ks_zb_po" numeric, "AMO_va_kc" numeric, "AMO_va_kc_zb" numeric, "AMO_va_kc_zb_po" numeric, "PCS_po_ks_rz" numeric, "AMO_tr_ce_rz" numeric, "AMO_uhrada" numeric, "PCS_pocet_nevrac_ks" numeric, "AMO_uhrada_nevrac_ks" numeric, "AMO_penal_nevrac_ks" numeric, "AMO_prevod_kc" numeric, "AMO_bonifikace" numeric, "AMO_HP_akt_hodn_podilu" numeric, "AMO_prirazka_za_pokyn" numeric, "AMO_vynos_na_cp" numeric, "jhod" varchar, "DAT_datum2" timestamp, "ohp2" varchar, "DAT_cas_obchodu" timestamp, "AMO_poplatek" numeric, "symbol" varchar, "INT_typ_zaznamu" integer, "ID_dv_hist_pokyn" bigint, "PEN_druh_zaznamu" integer, "ID_event" bigint, "ID_ucastnik" bigint, "verze_formatu" varchar, "trh" varchar, "INT_zarazeni" integer, "INT_validovat_na_uctu" integer, "INT_odlozeni_validace" integer, "INT_bez_validace_penez" integer, "INT_limit_investic" integer, "INT_smerovani_vypisu" integer, "INT_cenova_dispozice_2" integer, "INT_zpusob_platby" integer, "INT_reprezentace_pokynu" integer, "INT_evidence" integer, "DAT_datum_vytvoreni" timestamp, "DAT_cas_vytvoreni" timestamp, "FLG_limitni_cena_flag" integer, "DAT_datum_podani" timestamp, "DAT_datum_obchodu" timestamp, "nazev" varchar, "popis" varchar, "PEN_udalost" integer, "ID_zdroj" bigint, "ID_pkn_zmena_log" bigint, "PEN_zdroj_typ" integer, "PEN_pen" integer)
LANGUAGE sql AS $$
  SELECT t."bic", t."ID_generace", t."DAT_verze", t."status_gen_popis", t."ciocli", t."status_pokyn_popis", t."druh_pokynu_popis", t."AMO_objem", t."AMO_mnozstvi", t."AMO_cena", t."AMO_poplatek_nabyvatel", t."DAT_obchod", t."DAT_vyporadani", t."proti_ciocli", t."ID_pokyn", t."status_gen_nazev", t."status_pokyn_nazev", t."druh_pokynu_nazev", t."druh_logu", t."DAT_kdy", t."USR_kdo", t."INT_doba", t."status_popis", t."val_kontrola_fce", t."val_kontrola_nazev", t."ID_log", t."ID_val_kontrola", t."PEN_status", t."status_nazev", t."kod_sluzby_vyslane", t."PCS_pozadovano", t."DAT_dat", t."kod_sluzby", t."navr_kod", t."S30_uzivatelska_identifikace", t."INT_pocet_CP", t."ftivt", t."cavy", t."identifikace", t."RN_rc_klienta", t."ICO_klienta", t."typ_pokynu", t."isin", t."PCS_pocet_kusu", t."AMO_limitni_cena", t."INT_vnn", t."INT_ucinnost", t."AMO_stop_cena", t."RN_rc_partnera", t."cislo_ruseneho", t."dodatkove_pole", t."predcisli_uctu", t."cislo_uctu", t."kod_banky", t."s_symbol", t."INT_status_nabyvanych_cp", t."DAT_datum", t."RN_rc_obstaravatele_part", t."uziv_ident_uctu", t."isin2", t."INT_verze", t."DAT_cas_podani", t."stav_rm", t."INT_tprc", t."nvrt", t."PCS_va_ks", t."PCS_va_ks_zb", t."PCS_va_ks_zb_po", t."AMO_va_kc", t."AMO_va_kc_zb", t."AMO_va_kc_zb_po", t."PCS_po_ks_rz", t."AMO_tr_ce_rz", t."AMO_uhrada", t."PCS_pocet_nevrac_ks", t."AMO_uhrada_nevrac_ks", t."AMO_penal_nevrac_ks", t."AMO_prevod_kc", t."AMO_bonifikace", t."AMO_HP_akt_hodn_podilu", t."AMO_prirazka_za_pokyn", t."AMO_vynos_na_cp", t."jhod", t."DAT_datum2", t."ohp2", t."DAT_cas_obchodu", t."AMO_poplatek", t."symbol", t."INT_typ_zaznamu", t."ID_dv_hist_pokyn", t."PEN_druh_zaznamu", t."ID_event", t."ID_ucastnik", t."verze_formatu", t."trh", t."INT_zarazeni", t."INT_validovat_na_uctu", t."INT_odlozeni_validace", t."INT_bez_validace_penez", t."INT_limit_investic", t."INT_smerovani_vypisu", t."INT_cenova_dispozice_2", t."INT_zpusob_platby", t."INT_reprezentace_pokynu", t."INT_evidence", t."DAT_datum_vytvoreni", t."DAT_cas_vytvoreni", t."FLG_limitni_cena_flag", t."DAT_datum_podani", t."DAT_datum_obchodu", t."nazev", t."popis", t."PEN_udalost", t."ID_zdroj", t."ID_pkn_zmena_log", t."PEN_zdroj_typ", t."PEN_pen"
    FROM dbo."pkn_gui_view_pokyn_scp_detail" t
   WHERE (pkn_gui_view_pokyn_scp_detail.id_pokyn IS NULL OR t."ID_pokyn" = CAST(pkn_gui_view_pokyn_scp_detail.id_pokyn AS bigint))
     AND (pkn_gui_view_pokyn_scp_detail.ciocli IS NULL OR t."ciocli" = CAST(pkn_gui_view_pokyn_scp_detail.ciocli AS bigint))
   ORDER BY t.id_radek;
$$;

-- pkn_gui_view_pokyn_dv_hist  (DetailRmsFrame.java:1294)
CREATE OR REPLACE FUNCTION dbo.pkn_gui_view_pokyn_dv_hist(id_pokyn numeric DEFAULT NULL, ciocli numeric DEFAULT NULL)
RETURNS TABLE ("bic" varchar, "ID_generace" bigint, "DAT_verze" timestamp, "status_gen_popis" varchar, "ciocli" bigint, "status_pokyn_popis" varchar, "druh_pokynu_popis" varchar, "AMO_objem" numeric, "AMO_mnozstvi" numeric, "AMO_cena" numeric, "AMO_poplatek_nabyvatel" numeric, "DAT_obchod" timestamp, "DAT_vyporadani" timestamp, "proti_ciocli" varchar, "ID_pokyn" bigint, "status_gen_nazev" varchar, "status_pokyn_nazev" varchar, "druh_pokynu_nazev" varchar, "druh_logu" varchar, "DAT_kdy" timestamp, "USR_kdo" varchar, "INT_doba" varchar, "status_popis" varchar, "val_kontrola_fce" varchar, "val_kontrola_nazev" varchar, "ID_log" bigint, "ID_val_kontrola" bigint, "PEN_status" integer, "status_nazev" varchar, "kod_sluzby_vyslane" varchar, "PCS_pozadovano" numeric, "DAT_dat" timestamp, "kod_sluzby" varchar, "navr_kod" varchar, "S30_uzivatelska_identifikace" varchar, "INT_pocet_CP" varchar, "ftivt" timestamp, "cavy" timestamp, "identifikace" varchar, "RN_rc_klienta" varchar, "ICO_klienta" varchar, "typ_pokynu" varchar, "isin" varchar, "PCS_pocet_kusu" numeric, "AMO_limitni_cena" numeric, "INT_vnn" integer, "INT_ucinnost" integer, "AMO_stop_cena" numeric, "RN_rc_partnera" varchar, "cislo_ruseneho" varchar, "dodatkove_pole" varchar, "predcisli_uctu" varchar, "cislo_uctu" varchar, "kod_banky" varchar, "s_symbol" varchar, "INT_status_nabyvanych_cp" integer, "DAT_datum" timestamp, "RN_rc_obstaravatele_part" bigint, "uziv_ident_uctu" varchar, "isin2" varchar, "INT_verze" integer, "DAT_cas_podani" timestamp, "stav_rm" varchar, "INT_tprc" integer, "nvrt" varchar, "PCS_va_ks" numeric, "PCS_va_ks_zb" numeric, "PCS_va_ks_zb_po" numeric, "AMO_va_kc" numeric, "AMO_va_kc_zb" numeric, "AMO_va_kc_zb_po" numeric, "PCS_po_ks_rz" numeric, "AMO_tr_ce_rz" numeric, "AMO_uhrada" numeric, "PCS_pocet_nevrac_ks" numeric, "AMO_uhrada_nevrac_ks" numeric, "AMO_penal_nevrac_ks" numeric, "AMO_prevod_kc" numeric, "AMO_bonifikace" numeric, "AMO_HP_akt_hodn_podilu" numeric, "AMO_prirazka_za_pokyn" numeric, "AMO_vynos_na_cp" numeric, "jhod" varchar, "DAT_datum2" timestamp, "ohp2" varchar, "DAT_cas_obchodu" timestamp, "AMO_poplatek" numeric, "symbol" varchar, "INT_typ_zaznamu" integer, "ID_dv_hist_pokyn" bigint, "PEN_druh_zaznamu" integer, "ID_event" bigint, "ID_ucastnik" bigint, "verze_formatu" varchar, "trh" varchar, "INT_zarazeni" integer, "INT_validovat_na_uctu" integer, "INT_odlozeni_validace" integer, "INT_bez_validace_penez" integer, "INT_limit_investic" integer, "INT_smerovani_vypisu" integer, "INT_cenova_dispozice_2" integer, "INT_zpusob_platby" integer, "INT_reprezentace_pokynu" integer, "INT_evidence" integer, "DAT_datum_vytvoreni" timestamp, "DAT_cas_vytvoreni" timestamp, "FLG_limitni_cena_flag" integer, "DAT_datum_podani" timestamp, "DAT_datum_obchodu" timestamp, "nazev" varchar, "popis" varchar, "PEN_udalost" integer, "ID_zdroj" bigint, "ID_pkn_zmena_log" bigint, "PEN_zdroj_typ" integer, "PEN_pen" integer)
LANGUAGE sql AS $$
  SELECT t."bic", t."ID_generace", t."DAT_verze", t."status_gen_popis", t."ciocli", t."status_pokyn_popis", t."druh_pokynu_popis", t."AMO_objem", t."AMO_mnozstvi", t."AMO_cena", t."AMO_poplatek_nabyvatel", t."DAT_obchod", t."DAT_vyporadani", t."proti_ciocli", t."ID_pokyn", t."status_gen_nazev", t."status_pokyn_nazev", t."druh_pokynu_nazev", t."druh_logu", t."DAT_kdy", t."USR_kdo", t."INT_doba", t."status_popis", t."val_kontrola_fce", t."val_kontrola_nazev", t."ID_log", t."ID_val_kontrola", t."PEN_status", t."status_nazev", t."kod_sluzby_vyslane", t."PCS_pozadovano", t."DAT_dat", t."kod_sluzby", t."navr_kod", t."S30_uzivatelska_identifikace", t."INT_pocet_CP", t."ftivt", t."cavy", t."identifikace", t."RN_rc_klienta", t."ICO_klienta", t."typ_pokynu", t."isin", t."PCS_pocet_kusu", t."AMO_limitni_cena", t."INT_vnn", t."INT_ucinnost", t."AMO_stop_cena", t."RN_rc_partnera", t."cislo_ruseneho", t."dodatkove_pole", t."predcisli_uctu", t."cislo_uctu", t."kod_banky", t."s_symbol", t."INT_status_nabyvanych_cp", t."DAT_datum", t."RN_rc_obstaravatele_part", t."uziv_ident_uctu", t."isin2", t."INT_verze", t."DAT_cas_podani", t."stav_rm", t."INT_tprc", t."nvrt", t."PCS_va_ks", t."PCS_va_ks_zb", t."PCS_va_ks_zb_po", t."AMO_va_kc", t."AMO_va_kc_zb", t."AMO_va_kc_zb_po", t."PCS_po_ks_rz", t."AMO_tr_ce_rz", t."AMO_uhrada", t."PCS_pocet_nevrac_ks", t."AMO_uhrada_nevrac_ks", t."AMO_penal_nevrac_ks", t."AMO_prevod_kc", t."AMO_bonifikace", t."AMO_HP_akt_hodn_podilu", t."AMO_prirazka_za_pokyn", t."AMO_vynos_na_cp", t."jhod", t."DAT_datum2", t."ohp2", t."DAT_cas_obchodu", t."AMO_poplatek", t."symbol", t."INT_typ_zaznamu", t."ID_dv_hist_pokyn", t."PEN_druh_zaznamu", t."ID_event", t."ID_ucastnik", t."verze_formatu", t."trh", t."INT_zarazeni", t."INT_validovat_na_uctu", t."INT_odlozeni_validace", t."INT_bez_validace_penez", t."INT_limit_investic", t."INT_smerovani_vypisu", t."INT_cenova_dispozice_2", t."INT_zpusob_platby", t."INT_reprezentace_pokynu", t."INT_evidence", t."DAT_datum_vytvoreni", t."DAT_cas_vytvoreni", t."FLG_limitni_cena_flag", t."DAT_datum_podani", t."DAT_datum_obchodu", t."nazev", t."popis", t."PEN_udalost", t."ID_zdroj", t."ID_pkn_zmena_log", t."PEN_zdroj_typ", t."PEN_pen"
    FROM dbo."pkn_gui_view_pokyn_dv_hist" t
   WHERE (pkn_gui_view_pokyn_dv_hist.id_pokyn IS NULL OR t."ID_pokyn" = CAST(pkn_gui_view_pokyn_dv_hist.id_pokyn AS bigint))
     AND (pkn_gui_view_pokyn_dv_hist.ciocli IS NULL OR t."ciocli" = CAST(pkn_gui_view_pokyn_dv_hist.ciocli AS bigint))
   ORDER BY t.id_radek;
$$;

-- pkn_gui_view_pokyn_udl_detail  (DetailRmsFrame.java:1409)
CREATE OR REPLACE FUNCTION dbo.pkn_gui_view_pokyn_udl_detail(id_pokyn numeric DEFAULT NULL, ciocli numeric DEFAULT NULL)
RETURNS TABLE ("bic" varchar, "ID_generace" bigint, "DAT_verze" timestamp, "status_gen_popis" varchar, "ciocli" bigint, "status_pokyn_popis" varchar, "druh_pokynu_popis" varchar, "AMO_objem" numeric, "AMO_mnozstvi" numeric, "AMO_cena" numeric, "AMO_poplatek_nabyvatel" numeric, "DAT_obchod" timestamp, "DAT_vyporadani" timestamp, "proti_ciocli" varchar, "ID_pokyn" bigint, "status_gen_nazev" varchar, "status_pokyn_nazev" varchar, "druh_pokynu_nazev" varchar, "druh_logu" varchar, "DAT_kdy" timestamp, "USR_kdo" varchar, "INT_doba" varchar, "status_popis" varchar, "val_kontrola_fce" varchar, "val_kontrola_nazev" varchar, "ID_log" bigint, "ID_val_kontrola" bigint, "PEN_status" integer, "status_nazev" varchar, "kod_sluzby_vyslane" varchar, "PCS_pozadovano" numeric, "DAT_dat" timestamp, "kod_sluzby" varchar, "navr_kod" varchar, "S30_uzivatelska_identifikace" varchar, "INT_pocet_CP" varchar, "ftivt" timestamp, "cavy" timestamp, "identifikace" varchar, "RN_rc_klienta" varchar, "ICO_klienta" varchar, "typ_pokynu" varchar, "isin" varchar, "PCS_pocet_kusu" numeric, "AMO_limitni_cena" numeric, "INT_vnn" integer, "INT_ucinnost" integer, "AMO_stop_cena" numeric, "RN_rc_partnera" varchar, "cislo_ruseneho" varchar, "dodatkove_pole" varchar, "predcisli_uctu" varchar, "cislo_uctu" varchar, "kod_banky" varchar, "s_symbol" varchar, "INT_status_nabyvanych_cp" integer, "DAT_datum" timestamp, "RN_rc_obstaravatele_part" bigint, "uziv_ident_uctu" varchar, "isin2" varchar, "INT_verze" integer, "DAT_cas_podani" timestamp, "stav_rm" varchar, "INT_tprc" integer, "nvrt" varchar, "PCS_va_ks" numeric, "PCS_va_ks_zb" numeric, "PCS_va_ks_zb_po" numeric, "AMO_va_kc" numeric, "AMO_va_kc_zb" numeric, "AMO_va_kc_zb_po" numeric, "PCS_po_ks_rz" numeric, "AMO_tr_ce_rz" numeric, "AMO_uhrada" numeric, "PCS_pocet_nevrac_ks" numeric, "AMO_uhrada_nevrac_ks" numeric, "AMO_penal_nevrac_ks" numeric, "AMO_prevod_kc" numeric, "AMO_bonifikace" numeric, "AMO_HP_akt_hodn_podilu" numeric, "AMO_prirazka_za_pokyn" numeric, "AMO_vynos_na_cp" numeric, "jhod" varchar, "DAT_datum2" timestamp, "ohp2" varchar, "DAT_cas_obchodu" timestamp, "AMO_poplatek" numeric, "symbol" varchar, "INT_typ_zaznamu" integer, "ID_dv_hist_pokyn" bigint, "PEN_druh_zaznamu" integer, "ID_event" bigint, "ID_ucastnik" bigint, "verze_formatu" varchar, "trh" varchar, "INT_zarazeni" integer, "INT_validovat_na_uctu" integer, "INT_odlozeni_validace" integer, "INT_bez_validace_penez" integer, "INT_limit_investic" integer, "INT_smerovani_vypisu" integer, "INT_cenova_dispozice_2" integer, "INT_zpusob_platby" integer, "INT_reprezentace_pokynu" integer, "INT_evidence" integer, "DAT_datum_vytvoreni" timestamp, "DAT_cas_vytvoreni" timestamp, "FLG_limitni_cena_flag" integer, "DAT_datum_podani" timestamp, "DAT_datum_obchodu" timestamp, "nazev" varchar, "popis" varchar, "PEN_udalost" integer, "ID_zdroj" bigint, "ID_pkn_zmena_log" bigint, "PEN_zdroj_typ" integer, "PEN_pen" integer)
LANGUAGE sql AS $$
  SELECT t."bic", t."ID_generace", t."DAT_verze", t."status_gen_popis", t."ciocli", t."status_pokyn_popis", t."druh_pokynu_popis", t."AMO_objem", t."AMO_mnozstvi", t."AMO_cena", t."AMO_poplatek_nabyvatel", t."DAT_obchod", t."DAT_vyporadani", t."proti_ciocli", t."ID_pokyn", t."status_gen_nazev", t."status_pokyn_nazev", t."druh_pokynu_nazev", t."druh_logu", t."DAT_kdy", t."USR_kdo", t."INT_doba", t."status_popis", t."val_kontrola_fce", t."val_kontrola_nazev", t."ID_log", t."ID_val_kontrola", t."PEN_status", t."status_nazev", t."kod_sluzby_vyslane", t."PCS_pozadovano", t."DAT_dat", t."kod_sluzby", t."navr_kod", t."S30_uzivatelska_identifikace", t."INT_pocet_CP", t."ftivt", t."cavy", t."identifikace", t."RN_rc_klienta", t."ICO_klienta", t."typ_pokynu", t."isin", t."PCS_pocet_kusu", t."AMO_limitni_cena", t."INT_vnn", t."INT_ucinnost", t."AMO_stop_cena", t."RN_rc_partnera", t."cislo_ruseneho", t."dodatkove_pole", t."predcisli_uctu", t."cislo_uctu", t."kod_banky", t."s_symbol", t."INT_status_nabyvanych_cp", t."DAT_datum", t."RN_rc_obstaravatele_part", t."uziv_ident_uctu", t."isin2", t."INT_verze", t."DAT_cas_podani", t."stav_rm", t."INT_tprc", t."nvrt", t."PCS_va_ks", t."PCS_va_ks_zb", t."PCS_va_ks_zb_po", t."AMO_va_kc", t."AMO_va_kc_zb", t."AMO_va_kc_zb_po", t."PCS_po_ks_rz", t."AMO_tr_ce_rz", t."AMO_uhrada", t."PCS_pocet_nevrac_ks", t."AMO_uhrada_nevrac_ks", t."AMO_penal_nevrac_ks", t."AMO_prevod_kc", t."AMO_bonifikace", t."AMO_HP_akt_hodn_podilu", t."AMO_prirazka_za_pokyn", t."AMO_vynos_na_cp", t."jhod", t."DAT_datum2", t."ohp2", t."DAT_cas_obchodu", t."AMO_poplatek", t."symbol", t."INT_typ_zaznamu", t."ID_dv_hist_pokyn", t."PEN_druh_zaznamu", t."ID_event", t."ID_ucastnik", t."verze_formatu", t."trh", t."INT_zarazeni", t."INT_validovat_na_uctu", t."INT_odlozeni_validace", t."INT_bez_validace_penez", t."INT_limit_investic", t."INT_smerovani_vypisu", t."INT_cenova_dispozice_2", t."INT_zpusob_platby", t."INT_reprezentace_pokynu", t."INT_evidence", t."DAT_datum_vytvoreni", t."DAT_cas_vytvoreni", t."FLG_limitni_cena_flag", t."DAT_datum_podani", t."DAT_datum_obchodu", t."nazev", t."popis", t."PEN_udalost", t."ID_zdroj", t."ID_pkn_zmena_log", t."PEN_zdroj_typ", t."PEN_pen"
    FROM dbo."pkn_gui_view_pokyn_udl_detail" t
   WHERE (pkn_gui_view_pokyn_udl_detail.id_pokyn IS NULL OR t."ID_pokyn" = CAST(pkn_gui_view_pokyn_udl_detail.id_pokyn AS bigint))
     AND (pkn_gui_view_pokyn_udl_detail.ciocli IS NULL OR t."ciocli" = CAST(pkn_gui_view_pokyn_udl_detail.ciocli AS bigint))
   ORDER BY t.id_radek;
$$;

-- pkn_gui_view_pokyn_cdcp_detail  (DetailRmsFrame.java:1462)
CREATE OR REPLACE FUNCTION dbo.pkn_gui_view_pokyn_cdcp_detail(id_pokyn numeric DEFAULT NULL, ciocli numeric DEFAULT NULL)
RETURNS TABLE ("bic" varchar, "ID_generace" bigint, "DAT_verze" timestamp, "status_gen_popis" varchar, "ciocli" bigint, "status_pokyn_popis" varchar, "druh_pokynu_popis" varchar, "AMO_objem" numeric, "AMO_mnozstvi" numeric, "AMO_cena" numeric, "AMO_poplatek_nabyvatel" numeric, "DAT_obchod" timestamp, "DAT_vyporadani" timestamp, "proti_ciocli" varchar, "ID_pokyn" bigint, "status_gen_nazev" varchar, "status_pokyn_nazev" varchar, "druh_pokynu_nazev" varchar, "druh_logu" varchar, "DAT_kdy" timestamp, "USR_kdo" varchar, "INT_doba" varchar, "status_popis" varchar, "val_kontrola_fce" varchar, "val_kontrola_nazev" varchar, "ID_log" bigint, "ID_val_kontrola" bigint, "PEN_status" integer, "status_nazev" varchar, "kod_sluzby_vyslane" varchar, "PCS_pozadovano" numeric, "DAT_dat" timestamp, "kod_sluzby" varchar, "navr_kod" varchar, "S30_uzivatelska_identifikace" varchar, "INT_pocet_CP" varchar, "ftivt" timestamp, "cavy" timestamp, "identifikace" varchar, "RN_rc_klienta" varchar, "ICO_klienta" varchar, "typ_pokynu" varchar, "isin" varchar, "PCS_pocet_kusu" numeric, "AMO_limitni_cena" numeric, "INT_vnn" integer, "INT_ucinnost" integer, "AMO_stop_cena" numeric, "RN_rc_partnera" varchar, "cislo_ruseneho" varchar, "dodatkove_pole" varchar, "predcisli_uctu" varchar, "cislo_uctu" varchar, "kod_banky" varchar, "s_symbol" varchar, "INT_status_nabyvanych_cp" integer, "DAT_datum" timestamp, "RN_rc_obstaravatele_part" bigint, "uziv_ident_uctu" varchar, "isin2" varchar, "INT_verze" integer, "DAT_cas_podani" timestamp, "stav_rm" varchar, "INT_tprc" integer, "nvrt" varchar, "PCS_va_ks" numeric, "PCS_va_ks_zb" numeric, "PCS_va_ks_zb_po" numeric, "AMO_va_kc" numeric, "AMO_va_kc_zb" numeric, "AMO_va_kc_zb_po" numeric, "PCS_po_ks_rz" numeric, "AMO_tr_ce_rz" numeric, "AMO_uhrada" numeric, "PCS_pocet_nevrac_ks" numeric, "AMO_uhrada_nevrac_ks" numeric, "AMO_penal_nevrac_ks" numeric, "AMO_prevod_kc" numeric, "AMO_bonifikace" numeric, "AMO_HP_akt_hodn_podilu" numeric, "AMO_prirazka_za_pokyn" numeric, "AMO_vynos_na_cp" numeric, "jhod" varchar, "DAT_datum2" timestamp, "ohp2" varchar, "DAT_cas_obchodu" timestamp, "AMO_poplatek" numeric, "symbol" varchar, "INT_typ_zaznamu" integer, "ID_dv_hist_pokyn" bigint, "PEN_druh_zaznamu" integer, "ID_event" bigint, "ID_ucastnik" bigint, "verze_formatu" varchar, "trh" varchar, "INT_zarazeni" integer, "INT_validovat_na_uctu" integer, "INT_odlozeni_validace" integer, "INT_bez_validace_penez" integer, "INT_limit_investic" integer, "INT_smerovani_vypisu" integer, "INT_cenova_dispozice_2" integer, "INT_zpusob_platby" integer, "INT_reprezentace_pokynu" integer, "INT_evidence" integer, "DAT_datum_vytvoreni" timestamp, "DAT_cas_vytvoreni" timestamp, "FLG_limitni_cena_flag" integer, "DAT_datum_podani" timestamp, "DAT_datum_obchodu" timestamp, "nazev" varchar, "popis" varchar, "PEN_udalost" integer, "ID_zdroj" bigint, "ID_pkn_zmena_log" bigint, "PEN_zdroj_typ" integer, "PEN_pen" integer)
LANGUAGE sql AS $$
  SELECT t."bic", t."ID_generace", t."DAT_verze", t."status_gen_popis", t."ciocli", t."status_pokyn_popis", t."druh_pokynu_popis", t."AMO_objem", t."AMO_mnozstvi", t."AMO_cena", t."AMO_poplatek_nabyvatel", t."DAT_obchod", t."DAT_vyporadani", t."proti_ciocli", t."ID_pokyn", t."status_gen_nazev", t."status_pokyn_nazev", t."druh_pokynu_nazev", t."druh_logu", t."DAT_kdy", t."USR_kdo", t."INT_doba", t."status_popis", t."val_kontrola_fce", t."val_kontrola_nazev", t."ID_log", t."ID_val_kontrola", t."PEN_status", t."status_nazev", t."kod_sluzby_vyslane", t."PCS_pozadovano", t."DAT_dat", t."kod_sluzby", t."navr_kod", t."S30_uzivatelska_identifikace", t."INT_pocet_CP", t."ftivt", t."cavy", t."identifikace", t."RN_rc_klienta", t."ICO_klienta", t."typ_pokynu", t."isin", t."PCS_pocet_kusu", t."AMO_limitni_cena", t."INT_vnn", t."INT_ucinnost", t."AMO_stop_cena", t."RN_rc_partnera", t."cislo_ruseneho", t."dodatkove_pole", t."predcisli_uctu", t."cislo_uctu", t."kod_banky", t."s_symbol", t."INT_status_nabyvanych_cp", t."DAT_datum", t."RN_rc_obstaravatele_part", t."uziv_ident_uctu", t."isin2", t."INT_verze", t."DAT_cas_podani", t."stav_rm", t."INT_tprc", t."nvrt", t."PCS_va_ks", t."PCS_va_ks_zb", t."PCS_va_ks_zb_po", t."AMO_va_kc", t."AMO_va_kc_zb", t."AMO_va_kc_zb_po", t."PCS_po_ks_rz", t."AMO_tr_ce_rz", t."AMO_uhrada", t."PCS_pocet_nevrac_ks", t."AMO_uhrada_nevrac_ks", t."AMO_penal_nevrac_ks", t."AMO_prevod_kc", t."AMO_bonifikace", t."AMO_HP_akt_hodn_podilu", t."AMO_prirazka_za_pokyn", t."AMO_vynos_na_cp", t."jhod", t."DAT_datum2", t."ohp2", t."DAT_cas_obchodu", t."AMO_poplatek", t."symbol", t."INT_typ_zaznamu", t."ID_dv_hist_pokyn", t."PEN_druh_zaznamu", t."ID_event", t."ID_ucastnik", t."verze_formatu", t."trh", t."INT_zarazeni", t."INT_validovat_na_uctu", t."INT_odlozeni_validace", t."INT_bez_validace_penez", t."INT_limit_investic", t."INT_smerovani_vypisu", t."INT_cenova_dispozice_2", t."INT_zpusob_platby", t."INT_reprezentace_pokynu", t."INT_evidence", t."DAT_datum_vytvoreni", t."DAT_cas_vytvoreni", t."FLG_limitni_cena_flag", t."DAT_datum_podani", t."DAT_datum_obchodu", t."nazev", t."popis", t."PEN_udalost", t."ID_zdroj", t."ID_pkn_zmena_log", t."PEN_zdroj_typ", t."PEN_pen"
    FROM dbo."pkn_gui_view_pokyn_cdcp_detail" t
   WHERE (pkn_gui_view_pokyn_cdcp_detail.id_pokyn IS NULL OR t."ID_pokyn" = CAST(pkn_gui_view_pokyn_cdcp_detail.id_pokyn AS bigint))
     AND (pkn_gui_view_pokyn_cdcp_detail.ciocli IS NULL OR t."ciocli" = CAST(pkn_gui_view_pokyn_cdcp_detail.ciocli AS bigint))
   ORDER BY t.id_radek;
$$;

-- pkn_cdcp_se_prevod_proved  (TransferCDCPSeFrame.java:61)
CREATE OR REPLACE FUNCTION dbo.pkn_cdcp_se_prevod_proved(rn_registrace numeric DEFAULT NULL, typ_pokynu varchar DEFAULT NULL, isin varchar DEFAULT NULL, pcs_mnozstvi numeric DEFAULT NULL, uzid varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."pokyn" ("RN_registrace", "typ_pokynu", "isin", "PCS_mnozstvi", "uzid", "ID_pokyn") VALUES (CAST(pkn_cdcp_se_prevod_proved.rn_registrace AS bigint), CAST(pkn_cdcp_se_prevod_proved.typ_pokynu AS varchar), CAST(pkn_cdcp_se_prevod_proved.isin AS varchar), CAST(pkn_cdcp_se_prevod_proved.pcs_mnozstvi AS integer), CAST(pkn_cdcp_se_prevod_proved.uzid AS varchar), nextval('dbo.es_id_seq'));
  -- The transfer becomes a request of the CDCP -> SE transfer list (TransfersCdcpSeFrame), state 1.
  INSERT INTO dbo."gui_view_pkn_cdcp_se_prevod" ("ID_pokyn", "ciocli", "DAT_zalozeno", "PEN_stav_prevod")
  VALUES (currval('dbo.es_id_seq'), CAST(currval('dbo.es_id_seq') AS varchar), now(), 1);
$$;

-- pkn_gui_view_pokyn_detail  (InstructionDetailFrame.java:892)
CREATE OR REPLACE FUNCTION dbo.pkn_gui_view_pokyn_detail(id_pokyn numeric DEFAULT NULL, ciocli numeric DEFAULT NULL)
RETURNS TABLE ("AMO_poplatek" numeric, "PCS_zvalidovano_zbyva" integer, "ID_generace" bigint, "DAT_verze" timestamp, "AMO_uspokojeno" numeric, "PCS_uspokojeno" numeric, "tprc_popis" varchar, "PEN_status" integer, "ID_pokyn" bigint, "ciocli" varchar, "DAT_zalozeno" timestamp, "RN_registrace" bigint, "ICO_id_cislo" varchar, "nvrt" varchar, "INT_tprc" integer, "TKOD" varchar, "PCS_zvalidovano" numeric)
LANGUAGE sql AS $$
  SELECT t."AMO_poplatek", t."PCS_zvalidovano_zbyva", t."ID_generace", t."DAT_verze", t."AMO_uspokojeno", t."PCS_uspokojeno", t."tprc_popis", t."PEN_status", t."ID_pokyn", t."ciocli", t."DAT_zalozeno", t."RN_registrace", t."ICO_id_cislo", t."nvrt", t."INT_tprc", t."TKOD", t."PCS_zvalidovano"
    FROM dbo."pokyn" t
   WHERE (pkn_gui_view_pokyn_detail.id_pokyn IS NULL OR t."ID_pokyn" = CAST(pkn_gui_view_pokyn_detail.id_pokyn AS bigint))
     AND (pkn_gui_view_pokyn_detail.ciocli IS NULL OR t."ciocli" = CAST(pkn_gui_view_pokyn_detail.ciocli AS varchar))
   ORDER BY t.id_radek;
$$;

-- pkn_gui_view_full_rfr  (SearchFrame.java:53)
CREATE OR REPLACE FUNCTION dbo.pkn_gui_view_full_rfr(uzid varchar DEFAULT NULL, isin varchar DEFAULT NULL, ciocli numeric DEFAULT NULL, rn_registrace numeric DEFAULT NULL, ico_id_cislo varchar DEFAULT NULL, dat_podani_od timestamp DEFAULT NULL, dat_podani_do timestamp DEFAULT NULL, typ_pokynu varchar DEFAULT NULL)
RETURNS TABLE ("PEN_druh_pokynu" integer, "ciocli" varchar, "RN_rc_klienta" bigint, "ICO_klienta" varchar, "isin" varchar, "nazev_osoby" varchar, "bic" varchar, "druh_pokynu_popis" varchar, "ciocli_verze" varchar, "identifikace" varchar, "PCS_velikost" numeric, "DAT_last_akce" timestamp, "AMO_limitni_cena" numeric, "PCS_validovano" numeric, "PCS_uspokojeno_celkem" numeric, "DAT_cas_obchodu" timestamp, "PCS_uspokojeno_kusy" numeric, "AMO_uspokojeno" numeric, "AMO_poplatek" numeric, "typ_pokynu" varchar, "DAT_cas_podani" timestamp, "RN_registrace_ucastnik" bigint, "popis" varchar, "x" varchar, "ID_ucastnik" bigint, "PEN_status" integer)
LANGUAGE sql AS $$
  SELECT t."PEN_druh_pokynu", t."ciocli", t."RN_rc_klienta", t."ICO_klienta", t."isin", t."nazev_osoby", t."bic", t."druh_pokynu_popis", t."ciocli_verze", t."identifikace", t."PCS_velikost", t."DAT_last_akce", t."AMO_limitni_cena", t."PCS_validovano", t."PCS_uspokojeno_celkem", t."DAT_cas_obchodu", t."PCS_uspokojeno_kusy", t."AMO_uspokojeno", t."AMO_poplatek", t."typ_pokynu", t."DAT_cas_podani", t."RN_registrace_ucastnik", t."popis", t."x", t."ID_ucastnik", t."PEN_status"
    FROM dbo."pokyn" t
   -- SearchFrame sends 0 for an empty number field and '' for an empty text: no filter, as null.
   WHERE (nullif(pkn_gui_view_full_rfr.uzid, '') IS NULL OR t."uzid" = CAST(pkn_gui_view_full_rfr.uzid AS varchar))
     AND (nullif(pkn_gui_view_full_rfr.isin, '') IS NULL OR t."isin" = CAST(pkn_gui_view_full_rfr.isin AS varchar))
     AND (nullif(pkn_gui_view_full_rfr.ciocli, 0) IS NULL OR t."ciocli" = CAST(pkn_gui_view_full_rfr.ciocli AS varchar))
     AND (nullif(pkn_gui_view_full_rfr.rn_registrace, 0) IS NULL OR t."RN_registrace" = CAST(pkn_gui_view_full_rfr.rn_registrace AS bigint))
     AND (nullif(pkn_gui_view_full_rfr.ico_id_cislo, '') IS NULL OR t."ICO_id_cislo" = CAST(pkn_gui_view_full_rfr.ico_id_cislo AS varchar))
     AND (nullif(pkn_gui_view_full_rfr.typ_pokynu, '') IS NULL OR t."typ_pokynu" = CAST(pkn_gui_view_full_rfr.typ_pokynu AS varchar))
     AND (pkn_gui_view_full_rfr.dat_podani_od IS NULL OR t."DAT_cas_podani" >= pkn_gui_view_full_rfr.dat_podani_od)
     AND (pkn_gui_view_full_rfr.dat_podani_do IS NULL OR t."DAT_cas_podani" < pkn_gui_view_full_rfr.dat_podani_do + interval '1 day')
   ORDER BY t.id_radek;
$$;

-- pkn_gui_view_full_oper_rfr  (SearchFrame.java:57)
CREATE OR REPLACE FUNCTION dbo.pkn_gui_view_full_oper_rfr(uzid varchar DEFAULT NULL, isin varchar DEFAULT NULL, ciocli numeric DEFAULT NULL, rn_registrace numeric DEFAULT NULL, ico_id_cislo varchar DEFAULT NULL, rn_registrace_ucastnik numeric DEFAULT NULL, dat_podani_od timestamp DEFAULT NULL, dat_podani_do timestamp DEFAULT NULL, typ_pokynu varchar DEFAULT NULL, id_pobocka numeric DEFAULT NULL)
RETURNS TABLE ("PEN_druh_pokynu" integer, "ciocli" varchar, "RN_rc_klienta" bigint, "ICO_klienta" varchar, "isin" varchar, "nazev_osoby" varchar, "bic" varchar, "druh_pokynu_popis" varchar, "ciocli_verze" varchar, "identifikace" varchar, "PCS_velikost" numeric, "DAT_last_akce" timestamp, "AMO_limitni_cena" numeric, "PCS_validovano" numeric, "PCS_uspokojeno_celkem" numeric, "DAT_cas_obchodu" timestamp, "PCS_uspokojeno_kusy" numeric, "AMO_uspokojeno" numeric, "AMO_poplatek" numeric, "typ_pokynu" varchar, "DAT_cas_podani" timestamp, "RN_registrace_ucastnik" bigint, "popis" varchar, "x" varchar, "ID_ucastnik" bigint, "PEN_status" integer)
LANGUAGE sql AS $$
  SELECT t."PEN_druh_pokynu", t."ciocli", t."RN_rc_klienta", t."ICO_klienta", t."isin", t."nazev_osoby", t."bic", t."druh_pokynu_popis", t."ciocli_verze", t."identifikace", t."PCS_velikost", t."DAT_last_akce", t."AMO_limitni_cena", t."PCS_validovano", t."PCS_uspokojeno_celkem", t."DAT_cas_obchodu", t."PCS_uspokojeno_kusy", t."AMO_uspokojeno", t."AMO_poplatek", t."typ_pokynu", t."DAT_cas_podani", t."RN_registrace_ucastnik", t."popis", t."x", t."ID_ucastnik", t."PEN_status"
    FROM dbo."pokyn" t
   -- SearchFrame sends 0 for an empty number field and '' for an empty text: no filter, as null.
   WHERE (nullif(pkn_gui_view_full_oper_rfr.uzid, '') IS NULL OR t."uzid" = CAST(pkn_gui_view_full_oper_rfr.uzid AS varchar))
     AND (nullif(pkn_gui_view_full_oper_rfr.isin, '') IS NULL OR t."isin" = CAST(pkn_gui_view_full_oper_rfr.isin AS varchar))
     AND (nullif(pkn_gui_view_full_oper_rfr.ciocli, 0) IS NULL OR t."ciocli" = CAST(pkn_gui_view_full_oper_rfr.ciocli AS varchar))
     AND (nullif(pkn_gui_view_full_oper_rfr.rn_registrace, 0) IS NULL OR t."RN_registrace" = CAST(pkn_gui_view_full_oper_rfr.rn_registrace AS bigint))
     AND (nullif(pkn_gui_view_full_oper_rfr.ico_id_cislo, '') IS NULL OR t."ICO_id_cislo" = CAST(pkn_gui_view_full_oper_rfr.ico_id_cislo AS varchar))
     AND (nullif(pkn_gui_view_full_oper_rfr.rn_registrace_ucastnik, 0) IS NULL OR t."RN_registrace_ucastnik" = CAST(pkn_gui_view_full_oper_rfr.rn_registrace_ucastnik AS bigint))
     AND (nullif(pkn_gui_view_full_oper_rfr.typ_pokynu, '') IS NULL OR t."typ_pokynu" = CAST(pkn_gui_view_full_oper_rfr.typ_pokynu AS varchar))
     AND (pkn_gui_view_full_oper_rfr.dat_podani_od IS NULL OR t."DAT_cas_podani" >= pkn_gui_view_full_oper_rfr.dat_podani_od)
     AND (pkn_gui_view_full_oper_rfr.dat_podani_do IS NULL OR t."DAT_cas_podani" < pkn_gui_view_full_oper_rfr.dat_podani_do + interval '1 day')
     AND (pkn_gui_view_full_oper_rfr.id_pobocka IS NULL OR t."ID_pobocka" = CAST(pkn_gui_view_full_oper_rfr.id_pobocka AS bigint))
   ORDER BY t.id_radek;
$$;

-- pkn_gui_get_typ_seznam  (SearchFrame.java:166)
CREATE OR REPLACE FUNCTION dbo.pkn_gui_get_typ_seznam()
RETURNS TABLE ("popis" varchar, "typ_pokynu" varchar)
LANGUAGE sql AS $$
  SELECT t."popis", t."typ_pokynu"
    FROM dbo."pkn_gui_get_typ_seznam" t
   ORDER BY t.id_radek;
$$;

-- pkn_get_scp_default  (InstructionSCPFrame.java:68)
CREATE OR REPLACE FUNCTION dbo.pkn_get_scp_default(pen_typ_pokynu numeric DEFAULT NULL)
RETURNS TABLE ("trh" varchar, "INT_format_verze" integer, "typ_prikazu" varchar, "INT_status_nabyvanych" integer)
LANGUAGE sql AS $$
  SELECT t."trh", t."INT_format_verze", t."typ_prikazu", t."INT_status_nabyvanych"
    FROM dbo."pkn_get_scp_default" t
   WHERE (pkn_get_scp_default.pen_typ_pokynu IS NULL OR t."PEN_typ_pokynu" = CAST(pkn_get_scp_default.pen_typ_pokynu AS integer))
   ORDER BY t.id_radek;
$$;

-- get_poplatek_scp_sluzba_gui  (InstructionSCPFrame.java:79)
CREATE OR REPLACE FUNCTION dbo.get_poplatek_scp_sluzba_gui(amo_poplatek numeric DEFAULT NULL, typ_prikazu varchar DEFAULT NULL, id_ucastnik numeric DEFAULT NULL, id_pobocka numeric DEFAULT NULL, rn_registrace numeric DEFAULT NULL)
RETURNS TABLE ("AMO_poplatek" numeric)
LANGUAGE sql AS $$
  SELECT t."AMO_poplatek"
    FROM dbo."get_poplatek_scp_sluzba_gui" t
   WHERE (get_poplatek_scp_sluzba_gui.amo_poplatek IS NULL OR t."AMO_poplatek" = CAST(get_poplatek_scp_sluzba_gui.amo_poplatek AS numeric))
     AND (get_poplatek_scp_sluzba_gui.typ_prikazu IS NULL OR t."typ_prikazu" = CAST(get_poplatek_scp_sluzba_gui.typ_prikazu AS varchar))
     AND (get_poplatek_scp_sluzba_gui.id_ucastnik IS NULL OR t."ID_ucastnik" = CAST(get_poplatek_scp_sluzba_gui.id_ucastnik AS bigint))
     AND (get_poplatek_scp_sluzba_gui.id_pobocka IS NULL OR t."ID_pobocka" = CAST(get_poplatek_scp_sluzba_gui.id_pobocka AS bigint))
     AND (get_poplatek_scp_sluzba_gui.rn_registrace IS NULL OR t."RN_registrace" = CAST(get_poplatek_scp_sluzba_gui.rn_registrace AS bigint))
   ORDER BY t.id_radek;
$$;

-- pkn_scp_novy_pokyn_sablona  (InstructionSCPFrame.java:221)
CREATE OR REPLACE FUNCTION dbo.pkn_scp_novy_pokyn_sablona(int_format_verze numeric DEFAULT NULL, trh varchar DEFAULT NULL, uzid varchar DEFAULT NULL, rn_klient_nr numeric DEFAULT NULL, ico_id_cislo varchar DEFAULT NULL, typ_prikazu varchar DEFAULT NULL, isin varchar DEFAULT NULL, pcs_mnozstvi numeric DEFAULT NULL, dat_datum timestamp DEFAULT NULL, rn_partner_nr numeric DEFAULT NULL, dodatek varchar DEFAULT NULL, int_status_nabyvanych numeric DEFAULT NULL, int_prikaz_reprezentace numeric DEFAULT NULL, dat_vytvoreni_vety timestamp DEFAULT NULL, dat_time_vytvoreni_vety timestamp DEFAULT NULL, id_ucastnik numeric DEFAULT NULL, id_pobocka numeric DEFAULT NULL, pen_doklad_typ1 numeric DEFAULT NULL, cislo_dokladu1 varchar DEFAULT NULL, pen_zeme1 numeric DEFAULT NULL, dat_platnost_do1 timestamp DEFAULT NULL, pen_pohlavi1 numeric DEFAULT NULL, pen_doklad_typ2 numeric DEFAULT NULL, cislo_dokladu2 varchar DEFAULT NULL, pen_zeme2 numeric DEFAULT NULL, dat_platnost_do2 timestamp DEFAULT NULL, pen_pohlavi2 numeric DEFAULT NULL, id_doklad1 numeric DEFAULT NULL, int_doklad_cast1 numeric DEFAULT NULL, id_doklad2 numeric DEFAULT NULL, int_doklad_cast2 numeric DEFAULT NULL, id_doklad3 numeric DEFAULT NULL, int_doklad_cast3 numeric DEFAULT NULL, ciocli numeric DEFAULT NULL)
RETURNS TABLE ("PEN_prval_ret" integer, "ID_pokyn" bigint, "popis" varchar)
LANGUAGE sql AS $$
  INSERT INTO dbo."pokyn_scp" ("INT_format_verze", "trh", "uzid", "RN_klient_nr", "ICO_id_cislo", "typ_prikazu", "isin", "PCS_mnozstvi", "DAT_datum", "RN_partner_nr", "dodatek", "INT_status_nabyvanych", "INT_prikaz_reprezentace", "DAT_vytvoreni_vety", "DAT_time_vytvoreni_vety", "ID_ucastnik", "ID_pobocka", "PEN_doklad_typ1", "cislo_dokladu1", "PEN_zeme1", "DAT_platnost_do1", "PEN_pohlavi1", "PEN_doklad_typ2", "cislo_dokladu2", "PEN_zeme2", "DAT_platnost_do2", "PEN_pohlavi2", "ID_doklad1", "INT_doklad_cast1", "ID_doklad2", "INT_doklad_cast2", "ID_doklad3", "INT_doklad_cast3", "ciocli", "ID_pokyn") VALUES (CAST(pkn_scp_novy_pokyn_sablona.int_format_verze AS integer), CAST(pkn_scp_novy_pokyn_sablona.trh AS varchar), CAST(pkn_scp_novy_pokyn_sablona.uzid AS varchar), CAST(pkn_scp_novy_pokyn_sablona.rn_klient_nr AS varchar), CAST(pkn_scp_novy_pokyn_sablona.ico_id_cislo AS varchar), CAST(pkn_scp_novy_pokyn_sablona.typ_prikazu AS varchar), CAST(pkn_scp_novy_pokyn_sablona.isin AS varchar), CAST(pkn_scp_novy_pokyn_sablona.pcs_mnozstvi AS numeric), CAST(pkn_scp_novy_pokyn_sablona.dat_datum AS timestamp), CAST(pkn_scp_novy_pokyn_sablona.rn_partner_nr AS varchar), CAST(pkn_scp_novy_pokyn_sablona.dodatek AS varchar), CAST(pkn_scp_novy_pokyn_sablona.int_status_nabyvanych AS integer), CAST(pkn_scp_novy_pokyn_sablona.int_prikaz_reprezentace AS integer), CAST(pkn_scp_novy_pokyn_sablona.dat_vytvoreni_vety AS timestamp), CAST(pkn_scp_novy_pokyn_sablona.dat_time_vytvoreni_vety AS timestamp), CAST(pkn_scp_novy_pokyn_sablona.id_ucastnik AS bigint), CAST(pkn_scp_novy_pokyn_sablona.id_pobocka AS bigint), CAST(pkn_scp_novy_pokyn_sablona.pen_doklad_typ1 AS integer), CAST(pkn_scp_novy_pokyn_sablona.cislo_dokladu1 AS varchar), CAST(pkn_scp_novy_pokyn_sablona.pen_zeme1 AS bigint), CAST(pkn_scp_novy_pokyn_sablona.dat_platnost_do1 AS timestamp), CAST(pkn_scp_novy_pokyn_sablona.pen_pohlavi1 AS integer), CAST(pkn_scp_novy_pokyn_sablona.pen_doklad_typ2 AS integer), CAST(pkn_scp_novy_pokyn_sablona.cislo_dokladu2 AS varchar), CAST(pkn_scp_novy_pokyn_sablona.pen_zeme2 AS integer), CAST(pkn_scp_novy_pokyn_sablona.dat_platnost_do2 AS timestamp), CAST(pkn_scp_novy_pokyn_sablona.pen_pohlavi2 AS integer), CAST(pkn_scp_novy_pokyn_sablona.id_doklad1 AS bigint), CAST(pkn_scp_novy_pokyn_sablona.int_doklad_cast1 AS integer), CAST(pkn_scp_novy_pokyn_sablona.id_doklad2 AS bigint), CAST(pkn_scp_novy_pokyn_sablona.int_doklad_cast2 AS integer), CAST(pkn_scp_novy_pokyn_sablona.id_doklad3 AS bigint), CAST(pkn_scp_novy_pokyn_sablona.int_doklad_cast3 AS integer), CAST(pkn_scp_novy_pokyn_sablona.ciocli AS varchar), nextval('dbo.es_id_seq')) RETURNING "PEN_prval_ret", "ID_pokyn", "popis";
$$;

-- view_pen  (StatesFrame.java:38, EasysysPenCache.java:62, EasysysPenCache.java:168, FdbComboBox.java:686)
CREATE OR REPLACE FUNCTION dbo.view_pen(prefix varchar DEFAULT NULL, int_sort numeric DEFAULT NULL)
RETURNS TABLE ("PEN_pen" integer, "popis" varchar, "nazev" varchar, "ID_zeme" bigint, "kod_zeme" varchar, "ID_mena" bigint, "ID_pobocka" bigint, "nazev_zeme" varchar, "code" varchar, "FLG_default" integer)
LANGUAGE sql AS $$
  SELECT t."PEN_pen", t."popis", t."nazev", t."ID_zeme", t."kod_zeme", t."ID_mena", t."ID_pobocka", t."nazev_zeme", t."code", t."FLG_default"
    FROM dbo."pen" t
   WHERE (view_pen.prefix IS NULL OR t."prefix" = CAST(view_pen.prefix AS varchar))
   ORDER BY t.id_radek;
$$;

-- pkn_get_pkn_default_string  (InstructionFrame.java:250)
CREATE OR REPLACE FUNCTION dbo.pkn_get_pkn_default_string(typ_pokynu varchar DEFAULT NULL)
RETURNS TABLE ("trh" varchar, "INT_format_verze" integer, "INT_status_nabyvanych" integer, "INT_zarazeni" integer, "INT_validace_odklad" integer, "INT_vyporadani" integer, "INT_ucinnost" integer)
LANGUAGE sql AS $$
  SELECT t."trh", t."INT_format_verze", t."INT_status_nabyvanych", t."INT_zarazeni", t."INT_validace_odklad", t."INT_vyporadani", t."INT_ucinnost"
    FROM dbo."pkn_get_pkn_default_string" t
   WHERE (pkn_get_pkn_default_string.typ_pokynu IS NULL OR t."typ_pokynu" = CAST(pkn_get_pkn_default_string.typ_pokynu AS varchar))
   ORDER BY t.id_radek;
$$;

-- pkn_obchod_novy_pokyn_sablona  (InstructionFrame.java:343)
-- A cancel order (R) ends the order whose number it names in ciocli_rusene.
CREATE OR REPLACE FUNCTION dbo.pkn_obchod_novy_pokyn_sablona(int_format_verze numeric DEFAULT NULL, trh varchar DEFAULT NULL, uzid varchar DEFAULT NULL, rn_registrace numeric DEFAULT NULL, ico_id_cislo varchar DEFAULT NULL, typ_pokynu varchar DEFAULT NULL, isin varchar DEFAULT NULL, pcs_mnozstvi numeric DEFAULT NULL, amo_cena_limit numeric DEFAULT NULL, int_vnn numeric DEFAULT NULL, int_ucinnost numeric DEFAULT NULL, amo_cena_stop numeric DEFAULT NULL, rn_reg_partner numeric DEFAULT NULL, ciocli_rusene numeric DEFAULT NULL, int_zarazeni numeric DEFAULT NULL, int_vypor_ucet_penize numeric DEFAULT NULL, int_validace_odklad numeric DEFAULT NULL, int_vyporadani numeric DEFAULT NULL, int_limit_investic numeric DEFAULT NULL, int_vypis_smerovani numeric DEFAULT NULL, int_cen_disp_2 numeric DEFAULT NULL, pole_dodatek varchar DEFAULT NULL, pen_platba_zp numeric DEFAULT NULL, ucet_predcisli varchar DEFAULT NULL, cislo_uctu varchar DEFAULT NULL, kod_banky varchar DEFAULT NULL, spec_symbol varchar DEFAULT NULL, int_status_nabyvanych numeric DEFAULT NULL, int_pokyn_reprezent numeric DEFAULT NULL, int_evidence numeric DEFAULT NULL, dat_datum timestamp DEFAULT NULL, rn_reg_obstaravatel_part numeric DEFAULT NULL, uziv_ident_uctu varchar DEFAULT NULL, flg_cena_limit numeric DEFAULT NULL, isin2 varchar DEFAULT NULL, dat_vytvoreni_vety timestamp DEFAULT NULL, dat_time_vytvoreni_vety timestamp DEFAULT NULL, dat_zpetny_prevod timestamp DEFAULT NULL, prevod_objem varchar DEFAULT NULL, zpetny_prevod_objem varchar DEFAULT NULL, id_ucastnik numeric DEFAULT NULL, id_pobocka numeric DEFAULT NULL, pen_doklad_typ1 numeric DEFAULT NULL, cislo_dokladu1 varchar DEFAULT NULL, pen_zeme1 numeric DEFAULT NULL, dat_platnost_do1 timestamp DEFAULT NULL, pen_pohlavi1 numeric DEFAULT NULL, pen_doklad_typ2 numeric DEFAULT NULL, cislo_dokladu2 varchar DEFAULT NULL, pen_zeme2 numeric DEFAULT NULL, dat_platnost_do2 timestamp DEFAULT NULL, pen_pohlavi2 numeric DEFAULT NULL, id_doklad1 numeric DEFAULT NULL, int_doklad_cast1 numeric DEFAULT NULL, id_doklad2 numeric DEFAULT NULL, int_doklad_cast2 numeric DEFAULT NULL, id_doklad3 numeric DEFAULT NULL, int_doklad_cast3 numeric DEFAULT NULL, ciocli numeric DEFAULT NULL)
RETURNS TABLE ("PEN_prval_ret" integer, "ID_pokyn" bigint, "popis" varchar)
LANGUAGE sql AS $$
  UPDATE dbo."pokyn" t SET "FLG_aktivni" = 0
   WHERE t."ciocli" = CAST(pkn_obchod_novy_pokyn_sablona.ciocli_rusene AS varchar) AND pkn_obchod_novy_pokyn_sablona.typ_pokynu = 'R';
  INSERT INTO dbo."pokyn" ("INT_format_verze", "trh", "uzid", "RN_registrace", "ICO_id_cislo", "typ_pokynu", "isin", "PCS_mnozstvi", "AMO_cena_limit", "INT_vnn", "INT_ucinnost", "AMO_cena_stop", "RN_reg_partner", "ciocli_rusene", "INT_zarazeni", "INT_vypor_ucet_penize", "INT_validace_odklad", "INT_vyporadani", "INT_limit_investic", "INT_vypis_smerovani", "INT_cen_disp_2", "pole_dodatek", "PEN_platba_zp", "ucet_predcisli", "cislo_uctu", "kod_banky", "spec_symbol", "INT_status_nabyvanych", "INT_pokyn_reprezent", "INT_evidence", "DAT_datum", "RN_reg_obstaravatel_part", "uziv_ident_uctu", "FLG_cena_limit", "isin2", "DAT_vytvoreni_vety", "DAT_time_vytvoreni_vety", "DAT_zpetny_prevod", "prevod_objem", "zpetny_prevod_objem", "ID_ucastnik", "ID_pobocka", "PEN_doklad_typ1", "cislo_dokladu1", "PEN_zeme1", "DAT_platnost_do1", "PEN_pohlavi1", "PEN_doklad_typ2", "cislo_dokladu2", "PEN_zeme2", "DAT_platnost_do2", "PEN_pohlavi2", "ID_doklad1", "INT_doklad_cast1", "ID_doklad2", "INT_doklad_cast2", "ID_doklad3", "INT_doklad_cast3", "ciocli", "ID_pokyn") VALUES (CAST(pkn_obchod_novy_pokyn_sablona.int_format_verze AS integer), CAST(pkn_obchod_novy_pokyn_sablona.trh AS varchar), CAST(pkn_obchod_novy_pokyn_sablona.uzid AS varchar), CAST(pkn_obchod_novy_pokyn_sablona.rn_registrace AS bigint), CAST(pkn_obchod_novy_pokyn_sablona.ico_id_cislo AS varchar), CAST(pkn_obchod_novy_pokyn_sablona.typ_pokynu AS varchar), CAST(pkn_obchod_novy_pokyn_sablona.isin AS varchar), CAST(pkn_obchod_novy_pokyn_sablona.pcs_mnozstvi AS integer), CAST(pkn_obchod_novy_pokyn_sablona.amo_cena_limit AS numeric), CAST(pkn_obchod_novy_pokyn_sablona.int_vnn AS integer), CAST(pkn_obchod_novy_pokyn_sablona.int_ucinnost AS integer), CAST(pkn_obchod_novy_pokyn_sablona.amo_cena_stop AS numeric), CAST(pkn_obchod_novy_pokyn_sablona.rn_reg_partner AS bigint), CAST(pkn_obchod_novy_pokyn_sablona.ciocli_rusene AS bigint), CAST(pkn_obchod_novy_pokyn_sablona.int_zarazeni AS integer), CAST(pkn_obchod_novy_pokyn_sablona.int_vypor_ucet_penize AS integer), CAST(pkn_obchod_novy_pokyn_sablona.int_validace_odklad AS integer), CAST(pkn_obchod_novy_pokyn_sablona.int_vyporadani AS integer), CAST(pkn_obchod_novy_pokyn_sablona.int_limit_investic AS integer), CAST(pkn_obchod_novy_pokyn_sablona.int_vypis_smerovani AS integer), CAST(pkn_obchod_novy_pokyn_sablona.int_cen_disp_2 AS integer), CAST(pkn_obchod_novy_pokyn_sablona.pole_dodatek AS varchar), CAST(pkn_obchod_novy_pokyn_sablona.pen_platba_zp AS integer), CAST(pkn_obchod_novy_pokyn_sablona.ucet_predcisli AS varchar), CAST(pkn_obchod_novy_pokyn_sablona.cislo_uctu AS varchar), CAST(pkn_obchod_novy_pokyn_sablona.kod_banky AS varchar), CAST(pkn_obchod_novy_pokyn_sablona.spec_symbol AS varchar), CAST(pkn_obchod_novy_pokyn_sablona.int_status_nabyvanych AS varchar), CAST(pkn_obchod_novy_pokyn_sablona.int_pokyn_reprezent AS integer), CAST(pkn_obchod_novy_pokyn_sablona.int_evidence AS integer), CAST(pkn_obchod_novy_pokyn_sablona.dat_datum AS timestamp), CAST(pkn_obchod_novy_pokyn_sablona.rn_reg_obstaravatel_part AS bigint), CAST(pkn_obchod_novy_pokyn_sablona.uziv_ident_uctu AS varchar), CAST(pkn_obchod_novy_pokyn_sablona.flg_cena_limit AS integer), CAST(pkn_obchod_novy_pokyn_sablona.isin2 AS varchar), CAST(pkn_obchod_novy_pokyn_sablona.dat_vytvoreni_vety AS timestamp), CAST(pkn_obchod_novy_pokyn_sablona.dat_time_vytvoreni_vety AS timestamp), CAST(pkn_obchod_novy_pokyn_sablona.dat_zpetny_prevod AS timestamp), CAST(pkn_obchod_novy_pokyn_sablona.prevod_objem AS varchar), CAST(pkn_obchod_novy_pokyn_sablona.zpetny_prevod_objem AS varchar), CAST(pkn_obchod_novy_pokyn_sablona.id_ucastnik AS bigint), CAST(pkn_obchod_novy_pokyn_sablona.id_pobocka AS bigint), CAST(pkn_obchod_novy_pokyn_sablona.pen_doklad_typ1 AS integer), CAST(pkn_obchod_novy_pokyn_sablona.cislo_dokladu1 AS varchar), CAST(pkn_obchod_novy_pokyn_sablona.pen_zeme1 AS bigint), CAST(pkn_obchod_novy_pokyn_sablona.dat_platnost_do1 AS timestamp), CAST(pkn_obchod_novy_pokyn_sablona.pen_pohlavi1 AS integer), CAST(pkn_obchod_novy_pokyn_sablona.pen_doklad_typ2 AS integer), CAST(pkn_obchod_novy_pokyn_sablona.cislo_dokladu2 AS varchar), CAST(pkn_obchod_novy_pokyn_sablona.pen_zeme2 AS integer), CAST(pkn_obchod_novy_pokyn_sablona.dat_platnost_do2 AS timestamp), CAST(pkn_obchod_novy_pokyn_sablona.pen_pohlavi2 AS integer), CAST(pkn_obchod_novy_pokyn_sablona.id_doklad1 AS bigint), CAST(pkn_obchod_novy_pokyn_sablona.int_doklad_cast1 AS integer), CAST(pkn_obchod_novy_pokyn_sablona.id_doklad2 AS bigint), CAST(pkn_obchod_novy_pokyn_sablona.int_doklad_cast2 AS integer), CAST(pkn_obchod_novy_pokyn_sablona.id_doklad3 AS bigint), CAST(pkn_obchod_novy_pokyn_sablona.int_doklad_cast3 AS integer), CAST(pkn_obchod_novy_pokyn_sablona.ciocli AS varchar), nextval('dbo.es_id_seq')) RETURNING "PEN_prval_ret", "ID_pokyn", "popis";
$$;

-- pkn_get_ec_mxpona  (InstructionFrame.java:412)
CREATE OR REPLACE FUNCTION dbo.pkn_get_ec_mxpona(isin varchar DEFAULT NULL, id_emise numeric DEFAULT NULL)
RETURNS TABLE ("mxpona" integer)
LANGUAGE sql AS $$
  SELECT t."mxpona"
    FROM dbo."emise" t
   WHERE (pkn_get_ec_mxpona.isin IS NULL OR t."isin" = CAST(pkn_get_ec_mxpona.isin AS varchar))
     AND (pkn_get_ec_mxpona.id_emise IS NULL OR t."ID_emise" = CAST(pkn_get_ec_mxpona.id_emise AS bigint))
   ORDER BY t.id_radek;
$$;

-- reg_stav_report  (ReportRegStatement.java:24)
-- Every column the statement reads: the registration type and state under the report's names,
-- the SCP account as a number, the first delegation document as "id/part" (as the forms print
-- it) and the fee, 0 for a registration without one (the statement reads it as a number).
CREATE OR REPLACE FUNCTION dbo.reg_stav_report(id_dv_akt_stav_reg numeric DEFAULT NULL)
RETURNS TABLE ("RN_registrace" bigint, "ICO_id_cislo" varchar, "osoba_typ" varchar, "zakaznik_typ" varchar, "prijmeni" varchar, "jmeno" varchar,
               "titul" varchar, "ulice" varchar, "obec" varchar, "psc" varchar, "ID_zeme" bigint, "zeme_nazev" varchar, "email" varchar,
               "tel_cislo" varchar, "zastupce" varchar, "scp_ucet" bigint, "registrace_typ" varchar, "ID_statni_prislusnost" bigint,
               "statni_prislusnost" varchar, "ID_danova_prislusnost" bigint, "danova_prislusnost" varchar, "vypis" integer,
               "cislo_uctu" varchar, "banka_kod" varchar, "spec_symbol" varchar, "nako" varchar, "reg_stav" varchar, "DAT_podani" timestamp, "poplatek" numeric)
LANGUAGE sql AS $$
  SELECT t."RN_registrace", t."ICO_id_cislo", t."osoba_typ", t."zakaznik_typ", t."prijmeni", t."jmeno", t."titul", t."ulice", t."obec", t."psc",
         t."ID_zeme", t."zeme_nazev", t."email", t."tel_cislo",
         CASE WHEN t."ID_doklad1" IS NOT NULL THEN t."ID_doklad1" || '/' || coalesce(t."INT_doklad_cast1", 0) END,
         CASE WHEN t."scp_ucet" ~ '^[0-9]+$' THEN CAST(t."scp_ucet" AS bigint) END, t."typ_registrace", t."ID_statni_prislusnost",
         t."statni_prislusnost", t."ID_danova_prislusnost", t."danova_prislusnost", t."vypis", t."cislo_uctu", t."banka_kod", t."spec_symbol",
         t."nako", t."stav", t."DAT_podani", coalesce(t."poplatek", t."AMO_poplatek", 0)
    FROM dbo."osoba" t
   WHERE (reg_stav_report.id_dv_akt_stav_reg IS NULL OR coalesce(t."ID_dv_akt_stav_reg", t.id_radek) = CAST(reg_stav_report.id_dv_akt_stav_reg AS bigint))
   ORDER BY t.id_radek;
$$;

-- vypis_cp_prevod_ciocli_gui  (AccountChangeStatement.java:19)
CREATE OR REPLACE FUNCTION dbo.vypis_cp_prevod_ciocli_gui(ciocli numeric DEFAULT NULL)
RETURNS TABLE ("druh_cp" varchar)
LANGUAGE sql AS $$
  SELECT t."druh_cp"
    FROM dbo."vypis_cp_prevod_ciocli_gui" t
   WHERE (vypis_cp_prevod_ciocli_gui.ciocli IS NULL OR t."ciocli" = CAST(vypis_cp_prevod_ciocli_gui.ciocli AS bigint))
   ORDER BY t.id_radek;
$$;

-- scp_vypis_hlavicka_gui  (AccountBalanceStatement.java:68)
CREATE OR REPLACE FUNCTION dbo.scp_vypis_hlavicka_gui(ciocli numeric DEFAULT NULL)
RETURNS TABLE ("DAT_vypis" date, "nazev" varchar, "DAT_zalozeni" date, "zpusob_vyrozumeni" varchar, "stav_uctu" varchar,
               "druh_uctu" varchar, "pocet_vet" integer, "RN_registrace" integer, "ICO_id_cislo" varchar, "jmeno" varchar,
               "titul" varchar, "ulice" varchar, "mesto" varchar, "psc" varchar, "stat" varchar)
LANGUAGE sql AS $$
  SELECT t."DAT_vypis", t."nazev", t."DAT_zalozeni", t."zpusob_vyrozumeni", t."stav_uctu", t."druh_uctu", t."pocet_vet",
         t."RN_registrace", t."ICO_id_cislo", t."jmeno", t."titul", t."ulice", t."mesto", t."psc", t."stat"
    FROM dbo."scp_vypis_hlavicka_gui" t
   WHERE (scp_vypis_hlavicka_gui.ciocli IS NULL OR t."ciocli" = CAST(scp_vypis_hlavicka_gui.ciocli AS varchar))
   ORDER BY t.id_radek;
$$;

-- scp_vypis_stav_isiny_gui  (AccountBalanceStatement.java:69)
CREATE OR REPLACE FUNCTION dbo.scp_vypis_stav_isiny_gui(ciocli numeric DEFAULT NULL)
RETURNS TABLE ("isin" varchar, "nazev_emise" varchar, "zkrac_nazev" varchar, "stav" varchar, "forma" varchar, "druh_cp" varchar,
               "jm_hodnota" numeric, "emitent_nazev" varchar, "emitent_ico" varchar, "PCS_celkem" integer, "PCS_volne" integer)
LANGUAGE sql AS $$
  SELECT t."isin", t."nazev_emise", t."zkrac_nazev", t."stav", t."forma", t."druh_cp", t."jm_hodnota", t."emitent_nazev",
         t."emitent_ico", t."PCS_celkem", t."PCS_volne"
    FROM dbo."scp_vypis_stav_isiny_gui" t
   WHERE (scp_vypis_stav_isiny_gui.ciocli IS NULL OR t."ciocli" = CAST(scp_vypis_stav_isiny_gui.ciocli AS varchar))
   ORDER BY t.id_radek;
$$;

-- scp_vypis_stav_val_trh_gui  (AccountBalanceStatement.java:72, AccountBalanceStatement.java:211)
CREATE OR REPLACE FUNCTION dbo.scp_vypis_stav_val_trh_gui(ciocli numeric DEFAULT NULL, isin varchar DEFAULT NULL)
RETURNS TABLE ("trh" varchar, "pczv" integer, "RN_registrace" integer, "ICO_id_cislo" varchar, "DAT_plati_do" date,
               "obch_nazev" varchar, "RN_obch" integer, "ICO_obch" varchar)
LANGUAGE sql AS $$
  SELECT t."trh", t."pczv", t."RN_registrace", t."ICO_id_cislo", t."DAT_plati_do", t."obch_nazev", t."RN_obch", t."ICO_obch"
    FROM dbo."scp_vypis_stav_val_trh_gui" t
   WHERE (scp_vypis_stav_val_trh_gui.ciocli IS NULL OR t."ciocli" = CAST(scp_vypis_stav_val_trh_gui.ciocli AS varchar))
     AND (scp_vypis_stav_val_trh_gui.isin IS NULL OR t."isin" = CAST(scp_vypis_stav_val_trh_gui.isin AS varchar))
   ORDER BY t.id_radek;
$$;

-- scp_vypis_stav_blok_obch_gui  (AccountBalanceStatement.java:73, AccountBalanceStatement.java:214)
CREATE OR REPLACE FUNCTION dbo.scp_vypis_stav_blok_obch_gui(ciocli numeric DEFAULT NULL, isin varchar DEFAULT NULL)
RETURNS TABLE ("RN_registrace" integer, "ICO_id_cislo" varchar, "cablcp" date, "obch_nazev" varchar, "DAT_plati_do" date)
LANGUAGE sql AS $$
  -- a block without an end date comes as 1970-01-01, which the statement prints blank
  SELECT t."RN_registrace", t."ICO_id_cislo", coalesce(t."cablcp", DATE '1970-01-01'), t."obch_nazev", t."DAT_plati_do"
    FROM dbo."scp_vypis_stav_blok_obch_gui" t
   WHERE (scp_vypis_stav_blok_obch_gui.ciocli IS NULL OR t."ciocli" = CAST(scp_vypis_stav_blok_obch_gui.ciocli AS varchar))
     AND (scp_vypis_stav_blok_obch_gui.isin IS NULL OR t."isin" = CAST(scp_vypis_stav_blok_obch_gui.isin AS varchar))
   ORDER BY t.id_radek;
$$;

-- scp_vypis_stav_zastava_gui  (AccountBalanceStatement.java:74, AccountBalanceStatement.java:217)
CREATE OR REPLACE FUNCTION dbo.scp_vypis_stav_zastava_gui(ciocli numeric DEFAULT NULL, isin varchar DEFAULT NULL)
RETURNS TABLE ("cislo_zastavy" varchar, "PCS_mnozstvi" integer, "AMO_pohledavka" numeric, "DAT_splatnost" date,
               "veritel_nazev" varchar, "RN_veritel" integer, "ICO_veritel" varchar, "dluznik_nazev" varchar,
               "RN_dluznik" integer, "ICO_dluznik" varchar)
LANGUAGE sql AS $$
  SELECT t."cislo_zastavy", t."PCS_mnozstvi", t."AMO_pohledavka", t."DAT_splatnost", t."veritel_nazev", t."RN_veritel",
         t."ICO_veritel", t."dluznik_nazev", t."RN_dluznik", t."ICO_dluznik"
    FROM dbo."scp_vypis_stav_zastava_gui" t
   WHERE (scp_vypis_stav_zastava_gui.ciocli IS NULL OR t."ciocli" = CAST(scp_vypis_stav_zastava_gui.ciocli AS varchar))
     AND (scp_vypis_stav_zastava_gui.isin IS NULL OR t."isin" = CAST(scp_vypis_stav_zastava_gui.isin AS varchar))
   ORDER BY t.id_radek;
$$;

-- get_info_scp_sluzba_gui  (ReportScpStatement.java:23)
-- The SCP instruction (pokyn_scp) that ReportScpStatement prints, with its issue's name and the
-- partner's identification number; nako is the instruction's return code.
CREATE OR REPLACE FUNCTION dbo.get_info_scp_sluzba_gui(ciocli numeric DEFAULT NULL)
RETURNS TABLE ("nako" varchar, "typ_prikazu" varchar, "RN_klient_nr" bigint, "ICO_id_cislo" varchar, "isin" varchar, "nazev" varchar, "PCS_mnozstvi" integer, "AMO_poplatek" numeric, "RN_partner_nr" bigint, "ICO_id_cislo_partner" varchar, "DAT_kdy" timestamp, "DAT_datum" timestamp, "DAT_scp" timestamp)
LANGUAGE sql AS $$
  SELECT t."nvrt", t."typ_prikazu", CAST(t."RN_klient_nr" AS numeric)::bigint, t."ICO_id_cislo", t."isin",
         (SELECT e."nazev" FROM dbo."emise" e WHERE e."isin" = t."isin" ORDER BY e.id_radek LIMIT 1), t."PCS_mnozstvi"::integer, t."AMO_poplatek", CAST(t."RN_partner_nr" AS numeric)::bigint,
         (SELECT o."ICO_id_cislo" FROM dbo."osoba" o WHERE o."RN_registrace" = CAST(t."RN_partner_nr" AS numeric) ORDER BY o.id_radek LIMIT 1), t."DAT_kdy", t."DAT_datum", NULL::timestamp
    FROM dbo."pokyn_scp" t
   WHERE t."ciocli" = CAST(get_info_scp_sluzba_gui.ciocli AS varchar)
   ORDER BY t.id_radek;
$$;

-- Movements of registration p_rn from p_od to p_do by date, then one summary row (dated
-- 1970-01-01) for each of the types 204, 304, 600, 601 and 607 that occur, holding their sum.
CREATE OR REPLACE FUNCTION dbo.es_vypis_uctu_pohyby(p_rn bigint, p_od date, p_do date)
RETURNS TABLE ("DAT_datum" date, "pohyb_typ" integer, "jumbo_limit" varchar, "AMO_objem" numeric, "cislo_uctu" varchar, "isin" varchar, "AMO_mnozstvi" numeric, "RN_klient" numeric, "ciocli" numeric)
LANGUAGE sql AS $$
  SELECT p."DAT_datum", p."pohyb_typ", p."jumbo_limit", p."AMO_objem", p."cislo_uctu", p."isin", p."AMO_mnozstvi", p."RN_klient", p."ciocli"
    FROM (SELECT t."DAT_datum", t."pohyb_typ", coalesce(t."jumbo_limit", '') AS "jumbo_limit", coalesce(t."AMO_objem", 0) AS "AMO_objem",
                 coalesce(t."cislo_uctu", '') AS "cislo_uctu", coalesce(t."isin", '') AS "isin", coalesce(t."AMO_mnozstvi", 0) AS "AMO_mnozstvi",
                 CAST(coalesce(t."RN_klient", 0) AS numeric) AS "RN_klient", CAST(coalesce(t."ciocli", 0) AS numeric) AS "ciocli",
                 0 AS souhrn, t.id_radek
            FROM dbo."vypis_uctu_text_op" t
           WHERE t."RN_registrace" = p_rn AND t."DAT_datum" BETWEEN p_od AND p_do
          UNION ALL
          SELECT DATE '1970-01-01', t."pohyb_typ", '', sum(coalesce(t."AMO_objem", 0)), '', '', 0, 0, 0, 1, min(t.id_radek)
            FROM dbo."vypis_uctu_text_op" t
           WHERE t."RN_registrace" = p_rn AND t."DAT_datum" BETWEEN p_od AND p_do AND t."pohyb_typ" IN (204, 304, 600, 601, 607)
           GROUP BY t."pohyb_typ") p
   ORDER BY p.souhrn, p."DAT_datum", p.id_radek;
$$;

-- klient_vizitka  (MoneyStatement.java:100)
-- Name and address of the registration's person.
CREATE OR REPLACE FUNCTION dbo.klient_vizitka(rn_registrace numeric DEFAULT NULL)
RETURNS TABLE ("RN_registrace" numeric, "nazev_osoby" varchar, "ulice" varchar, "obec" varchar, "psc" varchar, "ICO_id_cislo" varchar)
LANGUAGE sql AS $$
  SELECT CAST(t."RN_registrace" AS numeric),
         CAST(coalesce(nullif(t."nazev_osoby", ''), concat_ws(' ', t."titul", t."jmeno", t."prijmeni")) AS varchar),
         coalesce(t."ulice", ''), coalesce(t."obec", ''), coalesce(t."psc", ''), coalesce(t."ICO_id_cislo", '')
    FROM dbo."osoba" t
   WHERE t."RN_registrace" = CAST(klient_vizitka.rn_registrace AS bigint)
   ORDER BY t.id_radek
   LIMIT 1;
$$;

-- vypis_uctu_text_stav_s  (MoneyStatement.java:101)
-- Balance at the start of dat_od: the sum of the earlier movements.
CREATE OR REPLACE FUNCTION dbo.vypis_uctu_text_stav_s(rn_registrace numeric DEFAULT NULL, dat_od varchar DEFAULT NULL)
RETURNS TABLE ("AMO_stav" numeric)
LANGUAGE sql AS $$
  SELECT CAST(coalesce(sum(t."AMO_objem"), 0) AS numeric(15,2))
    FROM dbo."vypis_uctu_text_op" t
   WHERE t."RN_registrace" = CAST(vypis_uctu_text_stav_s.rn_registrace AS bigint)
     AND t."DAT_datum" < CAST(vypis_uctu_text_stav_s.dat_od AS date);
$$;

-- vypis_uctu_text_op  (MoneyStatement.java:103)
CREATE OR REPLACE FUNCTION dbo.vypis_uctu_text_op(rn_registrace numeric DEFAULT NULL, dat_od varchar DEFAULT NULL, dat_do varchar DEFAULT NULL)
RETURNS TABLE ("DAT_datum" date, "pohyb_typ" integer, "jumbo_limit" varchar, "AMO_objem" numeric, "cislo_uctu" varchar, "isin" varchar, "AMO_mnozstvi" numeric, "RN_klient" numeric, "ciocli" numeric)
LANGUAGE sql AS $$
  SELECT * FROM dbo.es_vypis_uctu_pohyby(CAST(vypis_uctu_text_op.rn_registrace AS bigint),
                                         CAST(vypis_uctu_text_op.dat_od AS date), CAST(vypis_uctu_text_op.dat_do AS date));
$$;

-- vypis_uctu_text_po  (MoneyStatement.java:105)
CREATE OR REPLACE FUNCTION dbo.vypis_uctu_text_po(rn_registrace numeric DEFAULT NULL, dat_od varchar DEFAULT NULL, dat_do varchar DEFAULT NULL)
RETURNS TABLE ("DAT_datum" date, "pohyb_typ" integer, "jumbo_limit" varchar, "AMO_objem" numeric, "cislo_uctu" varchar, "isin" varchar, "AMO_mnozstvi" numeric, "RN_klient" numeric, "ciocli" numeric)
LANGUAGE sql AS $$
  SELECT * FROM dbo.es_vypis_uctu_pohyby(CAST(vypis_uctu_text_po.rn_registrace AS bigint),
                                         CAST(vypis_uctu_text_po.dat_od AS date), CAST(vypis_uctu_text_po.dat_do AS date));
$$;

-- vypis_uctu_text_uc  (MoneyStatement.java:107)
-- The login's own statement: of its registration (flg_typ 0) or technical account (1) from get_my_RN.
CREATE OR REPLACE FUNCTION dbo.vypis_uctu_text_uc(dat_od varchar DEFAULT NULL, dat_do varchar DEFAULT NULL, flg_typ numeric DEFAULT NULL)
RETURNS TABLE ("DAT_datum" date, "pohyb_typ" integer, "jumbo_limit" varchar, "AMO_objem" numeric, "cislo_uctu" varchar, "isin" varchar, "AMO_mnozstvi" numeric, "RN_klient" numeric, "ciocli" numeric)
LANGUAGE sql AS $$
  SELECT * FROM dbo.es_vypis_uctu_pohyby(
           (SELECT CASE WHEN vypis_uctu_text_uc.flg_typ = 1 THEN m."RN_tech_konto" ELSE m."RN_registrace" END
              FROM dbo."get_my_RN" m WHERE m.es_login = session_user ORDER BY m.id_radek LIMIT 1),
           CAST(vypis_uctu_text_uc.dat_od AS date), CAST(vypis_uctu_text_uc.dat_do AS date));
$$;

-- vypis_uctu_text_stav_k  (MoneyStatement.java:108)
-- Balance at the end of dat_do: the sum of the movements up to that day.
CREATE OR REPLACE FUNCTION dbo.vypis_uctu_text_stav_k(rn_registrace numeric DEFAULT NULL, dat_do varchar DEFAULT NULL)
RETURNS TABLE ("AMO_stav" numeric)
LANGUAGE sql AS $$
  SELECT CAST(coalesce(sum(t."AMO_objem"), 0) AS numeric(15,2))
    FROM dbo."vypis_uctu_text_op" t
   WHERE t."RN_registrace" = CAST(vypis_uctu_text_stav_k.rn_registrace AS bigint)
     AND t."DAT_datum" <= CAST(vypis_uctu_text_stav_k.dat_do AS date);
$$;

-- exp_dv_svyt_refresh  (SvytDataOutput.java:343)
-- Whole rows: the columns of each record kind are added in 42-easysys-admin.sql.
CREATE OR REPLACE FUNCTION dbo.exp_dv_svyt_refresh()
RETURNS SETOF dbo."exp_dv_svyt"
LANGUAGE plpgsql AS $$
#variable_conflict use_column
DECLARE
  v_od bigint;
  v_do bigint;
  v_pen_typ_resetu varchar;
  v_int_typ_zaznamu varchar;
BEGIN
  SELECT v.zmena INTO v_od FROM dbo.es_videno v WHERE v.login = session_user AND v.proc = 'exp_dv_svyt' AND v.instance = 0;
  SELECT p.hodnota INTO v_pen_typ_resetu FROM dbo.es_videno_param p WHERE p.login = session_user AND p.proc = 'exp_dv_svyt' AND p.instance = 0 AND p.nazev = 'PEN_typ_resetu';
  SELECT p.hodnota INTO v_int_typ_zaznamu FROM dbo.es_videno_param p WHERE p.login = session_user AND p.proc = 'exp_dv_svyt' AND p.instance = 0 AND p.nazev = 'INT_typ_zaznamu';
  SELECT coalesce(max(t.zmena), 0) INTO v_do FROM dbo."exp_dv_svyt" t;
  RETURN QUERY SELECT t.*
    FROM dbo."exp_dv_svyt" t
   WHERE t.zmena > coalesce(v_od, 0) AND t.zmena <= v_do
      AND (v_int_typ_zaznamu IS NULL OR t."INT_typ_zaznamu" = CAST(v_int_typ_zaznamu AS integer))
   ORDER BY t.id_radek;
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'exp_dv_svyt', 0, v_do)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = excluded.zmena;
END;
$$;

-- exp_dv_svyt_init  (SvytDataOutput.java:381)
CREATE OR REPLACE FUNCTION dbo.exp_dv_svyt_init(pen_typ_resetu numeric DEFAULT NULL, int_typ_zaznamu numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'exp_dv_svyt', 0, 0)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = 0;
  INSERT INTO dbo.es_videno_param (login, proc, instance, nazev, hodnota) VALUES (session_user, 'exp_dv_svyt', 0, 'PEN_typ_resetu', CAST(exp_dv_svyt_init.pen_typ_resetu AS varchar)), (session_user, 'exp_dv_svyt', 0, 'INT_typ_zaznamu', CAST(exp_dv_svyt_init.int_typ_zaznamu AS varchar))
  ON CONFLICT (login, proc, instance, nazev) DO UPDATE SET hodnota = excluded.hodnota;
$$;

-- exp_dv_rms_init  (SvytDataOutput.java:429, DataOutput.java:210, DataOutput.java:223)
CREATE OR REPLACE FUNCTION dbo.exp_dv_rms_init(pen_typ_resetu numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'exp_dv_rms', 0, 0)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = 0;
  INSERT INTO dbo.es_videno_param (login, proc, instance, nazev, hodnota) VALUES (session_user, 'exp_dv_rms', 0, 'PEN_typ_resetu', CAST(exp_dv_rms_init.pen_typ_resetu AS varchar))
  ON CONFLICT (login, proc, instance, nazev) DO UPDATE SET hodnota = excluded.hodnota;
$$;

-- gui_tvurce_trhu_vyjimka_view  (MarketMakerExemptionFilesFrame.java:48)
-- Each exemption with its market maker (as gui_tvurci_trhu_view names it) and issue.
CREATE OR REPLACE FUNCTION dbo.gui_tvurce_trhu_vyjimka_view()
RETURNS TABLE ("bic" varchar, "nazev_osoby" varchar, "RN_registrace" bigint, "ICO_id_cislo" varchar, "DAT_vyjimka" timestamp, "isin" varchar, "nazev" varchar, "x" varchar, "ID_tvurce" bigint, "ID_emise" bigint)
LANGUAGE sql AS $$
  SELECT e."bic", coalesce(o."nazev_osoby", trim(coalesce(o."prijmeni", '') || ' ' || coalesce(o."jmeno", '')), m."RN_registrace"::varchar)::varchar, m."RN_registrace", o."ICO_id_cislo",
         t."DAT_vyjimka", e."isin", e."nazev", t."x", t."ID_tvurce", t."ID_emise"
    FROM dbo."tvurce_trhu_vyjimka" t
    LEFT JOIN dbo."tvurce_trhu_emise" m ON m."ID_tvurce" = t."ID_tvurce"
    LEFT JOIN LATERAL (SELECT o.* FROM dbo."osoba" o WHERE o."RN_registrace" = m."RN_registrace" ORDER BY o.id_radek LIMIT 1) o ON true
    LEFT JOIN LATERAL (SELECT e."bic", e."isin", e."nazev" FROM dbo."emise" e WHERE e."ID_emise" = t."ID_emise" ORDER BY e.id_radek LIMIT 1) e ON true
   ORDER BY t.id_radek;
$$;

-- gui_tvurce_trhu_vyjimka_add  (MarketMakerExemptionFilesFrame.java:119)
CREATE OR REPLACE FUNCTION dbo.gui_tvurce_trhu_vyjimka_add(id_tvurce numeric DEFAULT NULL, id_emise numeric DEFAULT NULL, dat_vyjimka timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."tvurce_trhu_vyjimka" ("ID_tvurce", "ID_emise", "DAT_vyjimka") VALUES (CAST(gui_tvurce_trhu_vyjimka_add.id_tvurce AS bigint), CAST(gui_tvurce_trhu_vyjimka_add.id_emise AS bigint), CAST(gui_tvurce_trhu_vyjimka_add.dat_vyjimka AS timestamp));
$$;

-- gui_tvurce_trhu_vyjimka_del  (MarketMakerExemptionFilesFrame.java:122)
CREATE OR REPLACE FUNCTION dbo.gui_tvurce_trhu_vyjimka_del(id_tvurce numeric DEFAULT NULL, id_emise numeric DEFAULT NULL, dat_vyjimka timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM dbo."tvurce_trhu_vyjimka" t WHERE t."ID_tvurce" = CAST(gui_tvurce_trhu_vyjimka_del.id_tvurce AS bigint) AND t."ID_emise" = CAST(gui_tvurce_trhu_vyjimka_del.id_emise AS bigint) AND t."DAT_vyjimka" = CAST(gui_tvurce_trhu_vyjimka_del.dat_vyjimka AS timestamp);
$$;

-- gui_tvurci_trhu_view  (MarketMakerExemptionFilesFrame.java:124)
-- The market makers that MarketMakerShareIssueFrame assigns (tvurce_trhu_emise), one a
-- registration, named after the person.
CREATE OR REPLACE FUNCTION dbo.gui_tvurci_trhu_view()
RETURNS TABLE ("ID_tvurce" bigint, "nazev_osoby" varchar, "RN_registrace" bigint)
LANGUAGE sql AS $$
  SELECT DISTINCT ON (t."RN_registrace") t."ID_tvurce",
         coalesce(o."nazev_osoby", trim(coalesce(o."prijmeni", '') || ' ' || coalesce(o."jmeno", '')), t."RN_registrace"::varchar)::varchar, t."RN_registrace"
    FROM dbo."tvurce_trhu_emise" t
    LEFT JOIN dbo."osoba" o ON o."RN_registrace" = t."RN_registrace"
   ORDER BY t."RN_registrace", t."ID_tvurce";
$$;

-- exp_dv_rms_refresh  (DataOutput.java:119)
-- Whole rows: the columns of each record kind are added in 42-easysys-admin.sql.
CREATE OR REPLACE FUNCTION dbo.exp_dv_rms_refresh()
RETURNS SETOF dbo."exp_dv_rms"
LANGUAGE plpgsql AS $$
#variable_conflict use_column
DECLARE
  v_od bigint;
  v_do bigint;
  v_pen_typ_resetu varchar;
BEGIN
  SELECT v.zmena INTO v_od FROM dbo.es_videno v WHERE v.login = session_user AND v.proc = 'exp_dv_rms' AND v.instance = 0;
  SELECT p.hodnota INTO v_pen_typ_resetu FROM dbo.es_videno_param p WHERE p.login = session_user AND p.proc = 'exp_dv_rms' AND p.instance = 0 AND p.nazev = 'PEN_typ_resetu';
  SELECT coalesce(max(t.zmena), 0) INTO v_do FROM dbo."exp_dv_rms" t;
  RETURN QUERY SELECT t.*
    FROM dbo."exp_dv_rms" t
   WHERE t.zmena > coalesce(v_od, 0) AND t.zmena <= v_do
   ORDER BY t.id_radek;
  INSERT INTO dbo.es_videno (login, proc, instance, zmena) VALUES (session_user, 'exp_dv_rms', 0, v_do)
  ON CONFLICT (login, proc, instance) DO UPDATE SET zmena = excluded.zmena;
END;
$$;

-- gui_tt_view_emise_tvurce  (ShareIssueParamsFrame.java:33)
CREATE OR REPLACE FUNCTION dbo.gui_tt_view_emise_tvurce()
RETURNS TABLE ("ID_emise" bigint, "isin" varchar, "bic" varchar, "nazev" varchar, "objem" integer, "rozp_st" numeric, "rozp_mst" numeric, "z" varchar, "x" varchar)
LANGUAGE sql AS $$
  SELECT t."ID_emise", t."isin", t."bic", t."nazev", t."objem", t."rozp_st", t."rozp_mst", t."z", t."x"
    FROM dbo."emise" t
   ORDER BY t.id_radek;
$$;

-- gui_tt_zrus_emise_tvurce  (ShareIssueParamsFrame.java:34)
CREATE OR REPLACE FUNCTION dbo.gui_tt_zrus_emise_tvurce(id_emise numeric DEFAULT NULL, isin varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM dbo."gui_tt_zrus_emise_tvurce" t WHERE false;
$$;

-- vypis_cp_prev_cioc_obchod_gui  (ScpChangeStatementDialog.java:39)
CREATE OR REPLACE FUNCTION dbo.vypis_cp_prev_cioc_obchod_gui(ciocli numeric DEFAULT NULL, ico_id_cislo varchar DEFAULT NULL)
RETURNS TABLE (id_radek bigint)
LANGUAGE sql AS $$
  SELECT t.id_radek
    FROM dbo."vypis_cp_prev_cioc_obchod_gui" t
   WHERE (vypis_cp_prev_cioc_obchod_gui.ciocli IS NULL OR t."ciocli" = CAST(vypis_cp_prev_cioc_obchod_gui.ciocli AS bigint))
     AND (vypis_cp_prev_cioc_obchod_gui.ico_id_cislo IS NULL OR t."ICO_id_cislo" = CAST(vypis_cp_prev_cioc_obchod_gui.ico_id_cislo AS varchar))
   ORDER BY t.id_radek;
$$;

-- reg_stav_prehled_oper  (RegistrationStatesViewFrame.java:29)
CREATE OR REPLACE FUNCTION dbo.reg_stav_prehled_oper()
RETURNS TABLE ("ID_dv_akt_stav_reg" bigint, "typ_registrace" varchar, "RN_registrace" bigint, "ICO_id_cislo" varchar, "uziv_ident" varchar, "DAT_podani" timestamp, "prijmeni" varchar, "scp_ucet" varchar, "scp_ucet_new" varchar, "AMO_poplatek" numeric, "stav" varchar, "nako" varchar, "FLG_zpracovano" integer)
LANGUAGE sql AS $$
  SELECT t."ID_dv_akt_stav_reg", t."typ_registrace", t."RN_registrace", t."ICO_id_cislo", t."uziv_ident", t."DAT_podani", t."prijmeni", t."scp_ucet", t."scp_ucet_new", t."AMO_poplatek", t."stav", t."nako", t."FLG_zpracovano"
    FROM dbo."osoba" t
   ORDER BY t.id_radek;
$$;

-- gui_tech_problem_view  (TechProblemsFilesFrame.java:55)
CREATE OR REPLACE FUNCTION dbo.gui_tech_problem_view()
RETURNS TABLE ("ID_tech_problem" bigint, "DAT_verze" timestamp, "DAT_start" timestamp, "DAT_stop" timestamp, "nazev" varchar, "ID_kniha_chyb" bigint, "x" varchar, "z" varchar, "ID_zprava" bigint, "PEN_stav" integer)
LANGUAGE sql AS $$
  SELECT t."ID_tech_problem", t."DAT_verze", t."DAT_start", t."DAT_stop", t."nazev", t."ID_kniha_chyb", t."x", t."z", t."ID_zprava", t."PEN_stav"
    FROM dbo."tech_problem" t
   ORDER BY t.id_radek;
$$;

-- gui_tech_problem_del  (TechProblemsFilesFrame.java:68)
CREATE OR REPLACE FUNCTION dbo.gui_tech_problem_del(id_tech_problem numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM dbo."tech_problem" t WHERE t."ID_tech_problem" = CAST(gui_tech_problem_del.id_tech_problem AS bigint);
$$;

-- gui_tech_problem_add  (TechProblemsFilesFrame.java:166)
CREATE OR REPLACE FUNCTION dbo.gui_tech_problem_add(id_tech_problem numeric DEFAULT NULL, dat_start timestamp DEFAULT NULL, dat_stop timestamp DEFAULT NULL, nazev varchar DEFAULT NULL, popis varchar DEFAULT NULL, id_kniha_chyb numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."tech_problem" t SET "ID_tech_problem" = coalesce(CAST(gui_tech_problem_add.id_tech_problem AS bigint), t."ID_tech_problem"), "DAT_start" = CAST(gui_tech_problem_add.dat_start AS timestamp), "DAT_stop" = CAST(gui_tech_problem_add.dat_stop AS timestamp), "nazev" = CAST(gui_tech_problem_add.nazev AS varchar), "popis" = CAST(gui_tech_problem_add.popis AS varchar), "ID_kniha_chyb" = CAST(gui_tech_problem_add.id_kniha_chyb AS bigint) WHERE t."ID_tech_problem" IS NOT DISTINCT FROM CAST(gui_tech_problem_add.id_tech_problem AS bigint);
  INSERT INTO dbo."tech_problem" ("ID_tech_problem", "DAT_start", "DAT_stop", "nazev", "popis", "ID_kniha_chyb") SELECT coalesce(CAST(gui_tech_problem_add.id_tech_problem AS bigint), nextval('dbo.es_id_seq')), CAST(gui_tech_problem_add.dat_start AS timestamp), CAST(gui_tech_problem_add.dat_stop AS timestamp), CAST(gui_tech_problem_add.nazev AS varchar), CAST(gui_tech_problem_add.popis AS varchar), CAST(gui_tech_problem_add.id_kniha_chyb AS bigint)
   WHERE NOT EXISTS (SELECT 1 FROM dbo."tech_problem" t WHERE t."ID_tech_problem" IS NOT DISTINCT FROM CAST(gui_tech_problem_add.id_tech_problem AS bigint));
$$;

-- gui_tvurce_trhu_emise_view  (MarketMakerShareIssueFrame.java:49)
CREATE OR REPLACE FUNCTION dbo.gui_tvurce_trhu_emise_view(rn_registrace numeric DEFAULT NULL)
RETURNS TABLE ("ID_tvurce" bigint, "RN_registrace" bigint, "ID_emise" bigint, "nazev_osoby" varchar, "ICO_id_cislo" varchar, "bic" varchar, "isin" varchar, "nazev" varchar, "x" varchar)
LANGUAGE sql AS $$
  SELECT t."ID_tvurce", t."RN_registrace", t."ID_emise", t."nazev_osoby", t."ICO_id_cislo", t."bic", t."isin", t."nazev", t."x"
    FROM dbo."tvurce_trhu_emise" t
   WHERE (gui_tvurce_trhu_emise_view.rn_registrace IS NULL OR t."RN_registrace" = CAST(gui_tvurce_trhu_emise_view.rn_registrace AS bigint))
   ORDER BY t.id_radek;
$$;

-- gui_tvurce_trhu_emise_del  (MarketMakerShareIssueFrame.java:50)
CREATE OR REPLACE FUNCTION dbo.gui_tvurce_trhu_emise_del(id_tvurce numeric DEFAULT NULL, rn_registrace numeric DEFAULT NULL, id_emise numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM dbo."tvurce_trhu_emise" t WHERE t."ID_tvurce" = CAST(gui_tvurce_trhu_emise_del.id_tvurce AS bigint) AND t."ID_emise" = CAST(gui_tvurce_trhu_emise_del.id_emise AS bigint);
$$;

-- gui_tvurce_trhu_emise_add  (MarketMakerShareIssueFrame.java:126)
CREATE OR REPLACE FUNCTION dbo.gui_tvurce_trhu_emise_add(rn_registrace numeric DEFAULT NULL, id_emise numeric DEFAULT NULL, isin varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  -- ID_tvurce numbers the assignment (gui_tvurce_trhu_emise_del removes it by that number).
  INSERT INTO dbo."tvurce_trhu_emise" ("ID_tvurce", "RN_registrace", "ID_emise", "isin", "nazev") VALUES (nextval('dbo.es_id_seq'), CAST(gui_tvurce_trhu_emise_add.rn_registrace AS bigint), CAST(gui_tvurce_trhu_emise_add.id_emise AS bigint), CAST(gui_tvurce_trhu_emise_add.isin AS varchar),
    (SELECT e."nazev" FROM dbo."emise" e WHERE e."isin" = CAST(gui_tvurce_trhu_emise_add.isin AS varchar) LIMIT 1));
$$;

-- gui_zvi_show_limity  (LimitsFrame.java:56)
CREATE OR REPLACE FUNCTION dbo.gui_zvi_show_limity()
RETURNS TABLE ("ISIN" varchar, "IDEICP" varchar, "NAZEV" varchar, "AMO_limit_obchodu" numeric, "PRO_limit_narustu" numeric, "z" varchar)
LANGUAGE sql AS $$
  SELECT t."ISIN", t."IDEICP", t."NAZEV", t."AMO_limit_obchodu", t."PRO_limit_narustu", t."z"
    FROM dbo."zvi_limity" t
   ORDER BY t.id_radek;
$$;

-- gui_zvi_limity_import  (LimitsFrame.java:83)
CREATE OR REPLACE FUNCTION dbo.gui_zvi_limity_import()
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."gui_zvi_limity_import" DEFAULT VALUES;
$$;

-- gui_zvi_add_limity  (LimitsFrame.java:177)
CREATE OR REPLACE FUNCTION dbo.gui_zvi_add_limity(isin_in varchar DEFAULT NULL, amo_limit_obchodu_in numeric DEFAULT NULL, pro_limit_narustu_in numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."zvi_limity" t SET "ISIN" = CAST(gui_zvi_add_limity.isin_in AS varchar), "AMO_limit_obchodu" = CAST(gui_zvi_add_limity.amo_limit_obchodu_in AS numeric), "PRO_limit_narustu" = CAST(gui_zvi_add_limity.pro_limit_narustu_in AS numeric) WHERE t."ISIN" IS NOT DISTINCT FROM CAST(gui_zvi_add_limity.isin_in AS varchar);
  INSERT INTO dbo."zvi_limity" ("ISIN", "AMO_limit_obchodu", "PRO_limit_narustu") SELECT CAST(gui_zvi_add_limity.isin_in AS varchar), CAST(gui_zvi_add_limity.amo_limit_obchodu_in AS numeric), CAST(gui_zvi_add_limity.pro_limit_narustu_in AS numeric)
   WHERE NOT EXISTS (SELECT 1 FROM dbo."zvi_limity" t WHERE t."ISIN" IS NOT DISTINCT FROM CAST(gui_zvi_add_limity.isin_in AS varchar));
$$;

-- gui_zvi_vystup  (LimitsOverFrame.java:63)
CREATE OR REPLACE FUNCTION dbo.gui_zvi_vystup()
RETURNS TABLE ("ISIN" varchar, "IDCIMA" varchar, "NAZEV" varchar, "AMO_objem_koupe" numeric, "AMO_objem_prodej" numeric, "PCS_pokynu_koupe" numeric, "PCS_pokynu_prodej" numeric, "K_objem_po" numeric, "P_objem_po" numeric, "K_cet_po" numeric, "P_cet_po" numeric, "PJNZSL" varchar, "JMMASL" varchar, "TITUL" varchar, "ULOBCI" varchar, "OBDDPS" varchar, "PSC" varchar, "DAT_zahajeni_obdobi" timestamp, "DAT_ziskani_inf" timestamp, "DAT_ukonceni_obdobi" timestamp, "ID_informace" bigint, "d" varchar, "CIOCLI" varchar, "GEOP" varchar, "INE" varchar, "PRIKAZ" varchar, "TIPTPK" varchar, "TIOC" varchar, "POKSRZ" varchar, "UHIV" varchar, "PPOC" varchar)
LANGUAGE sql AS $$
  SELECT t."ISIN", t."IDCIMA", t."NAZEV", t."AMO_objem_koupe", t."AMO_objem_prodej", t."PCS_pokynu_koupe", t."PCS_pokynu_prodej", t."K_objem_po", t."P_objem_po", t."K_cet_po", t."P_cet_po", t."PJNZSL", t."JMMASL", t."TITUL", t."ULOBCI", t."OBDDPS", t."PSC", t."DAT_zahajeni_obdobi", t."DAT_ziskani_inf", t."DAT_ukonceni_obdobi", t."ID_informace", t."d", t."CIOCLI", t."GEOP", t."INE", t."PRIKAZ", t."TIPTPK", t."TIOC", t."POKSRZ", t."UHIV", t."PPOC"
    FROM dbo."zvi_vystup" t
   ORDER BY t.id_radek;
$$;

-- gui_zvi_informace_emitent  (LimitsOverFrame.java:115)
CREATE OR REPLACE FUNCTION dbo.gui_zvi_informace_emitent(dat_vypis_od timestamp DEFAULT NULL, dat_vypis_do timestamp DEFAULT NULL)
RETURNS TABLE (id_radek bigint)
LANGUAGE sql AS $$
  SELECT t.id_radek
    FROM dbo."gui_zvi_informace_emitent" t
   ORDER BY t.id_radek;
$$;

-- gui_zvi_vystup_detail  (LimitsOverFrame.java:215)
CREATE OR REPLACE FUNCTION dbo.gui_zvi_vystup_detail(isin varchar DEFAULT NULL, idcima varchar DEFAULT NULL)
RETURNS TABLE ("ISIN" varchar, "IDCIMA" varchar, "NAZEV" varchar, "AMO_objem_koupe" numeric, "AMO_objem_prodej" numeric, "PCS_pokynu_koupe" numeric, "PCS_pokynu_prodej" numeric, "K_objem_po" numeric, "P_objem_po" numeric, "K_cet_po" numeric, "P_cet_po" numeric, "PJNZSL" varchar, "JMMASL" varchar, "TITUL" varchar, "ULOBCI" varchar, "OBDDPS" varchar, "PSC" varchar, "DAT_zahajeni_obdobi" timestamp, "DAT_ziskani_inf" timestamp, "DAT_ukonceni_obdobi" timestamp, "ID_informace" bigint, "d" varchar, "CIOCLI" varchar, "GEOP" varchar, "INE" varchar, "PRIKAZ" varchar, "TIPTPK" varchar, "TIOC" varchar, "POKSRZ" varchar, "UHIV" varchar, "PPOC" varchar)
LANGUAGE sql AS $$
  SELECT t."ISIN", t."IDCIMA", t."NAZEV", t."AMO_objem_koupe", t."AMO_objem_prodej", t."PCS_pokynu_koupe", t."PCS_pokynu_prodej", t."K_objem_po", t."P_objem_po", t."K_cet_po", t."P_cet_po", t."PJNZSL", t."JMMASL", t."TITUL", t."ULOBCI", t."OBDDPS", t."PSC", t."DAT_zahajeni_obdobi", t."DAT_ziskani_inf", t."DAT_ukonceni_obdobi", t."ID_informace", t."d", t."CIOCLI", t."GEOP", t."INE", t."PRIKAZ", t."TIPTPK", t."TIOC", t."POKSRZ", t."UHIV", t."PPOC"
    FROM dbo."zvi_vystup" t
   WHERE (gui_zvi_vystup_detail.isin IS NULL OR t."ISIN" = CAST(gui_zvi_vystup_detail.isin AS varchar))
     AND (gui_zvi_vystup_detail.idcima IS NULL OR t."IDCIMA" = CAST(gui_zvi_vystup_detail.idcima AS varchar))
   ORDER BY t.id_radek;
$$;

-- gui_zvi_show_vnitrni_informace  (InsideInfoFrame.java:57)
CREATE OR REPLACE FUNCTION dbo.gui_zvi_show_vnitrni_informace()
RETURNS TABLE ("IDEICP" varchar, "DAT_ziskani_inf" timestamp, "DAT_zahajeni_obdobi" timestamp, "DAT_ukonceni_obdobi" timestamp, "kategorie_informace" varchar, "ID_informace" bigint, "z" varchar, "PEN_kategorie" integer)
LANGUAGE sql AS $$
  SELECT t."IDEICP", t."DAT_ziskani_inf", t."DAT_zahajeni_obdobi", t."DAT_ukonceni_obdobi", t."kategorie_informace", t."ID_informace", t."z", t."PEN_kategorie"
    FROM dbo."zvi_vnitrni_informace" t
   ORDER BY t.id_radek;
$$;

-- gui_zvi_add_vnitrni_informace  (InsideInfoFrame.java:172)
CREATE OR REPLACE FUNCTION dbo.gui_zvi_add_vnitrni_informace(ideicp varchar DEFAULT NULL, pen_kategorie numeric DEFAULT NULL, dat_ziskani_inf timestamp DEFAULT NULL, dat_zahajeni_obdobi timestamp DEFAULT NULL, dat_ukonceni_obdobi timestamp DEFAULT NULL, id_informace numeric DEFAULT NULL, poznamka varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."zvi_vnitrni_informace" ("IDEICP", "PEN_kategorie", "DAT_ziskani_inf", "DAT_zahajeni_obdobi", "DAT_ukonceni_obdobi", "ID_informace", "poznamka") VALUES (CAST(gui_zvi_add_vnitrni_informace.ideicp AS varchar), CAST(gui_zvi_add_vnitrni_informace.pen_kategorie AS integer), CAST(gui_zvi_add_vnitrni_informace.dat_ziskani_inf AS timestamp), CAST(gui_zvi_add_vnitrni_informace.dat_zahajeni_obdobi AS timestamp), CAST(gui_zvi_add_vnitrni_informace.dat_ukonceni_obdobi AS timestamp), coalesce(CAST(gui_zvi_add_vnitrni_informace.id_informace AS bigint), nextval('dbo.es_id_seq')), CAST(gui_zvi_add_vnitrni_informace.poznamka AS varchar));
$$;

-- aron_emise_obchod  (EasysysBondFinder2.java:114)
CREATE OR REPLACE FUNCTION dbo.aron_emise_obchod()
RETURNS TABLE ("isin" varchar, "nazev" varchar, "bic" varchar, "ID_emise" bigint, "PEN_trh" integer)
LANGUAGE sql AS $$
  SELECT t."isin", t."nazev", t."bic", t."ID_emise", t."PEN_trh"
    FROM dbo."emise" t
   ORDER BY t.id_radek;
$$;

-- pkn_obchod_novy_pokyn  (ImportPCPokyn.java:91)
CREATE OR REPLACE FUNCTION dbo.pkn_obchod_novy_pokyn(int_format_verze numeric DEFAULT NULL, trh varchar DEFAULT NULL, uzid varchar DEFAULT NULL, rn_registrace numeric DEFAULT NULL, ico_id_cislo varchar DEFAULT NULL, typ_pokynu varchar DEFAULT NULL, isin varchar DEFAULT NULL, pcs_mnozstvi numeric DEFAULT NULL, amo_cena_limit numeric DEFAULT NULL, int_vnn numeric DEFAULT NULL, int_ucinnost numeric DEFAULT NULL, amo_cena_stop numeric DEFAULT NULL, rn_reg_partner numeric DEFAULT NULL, ciocli_rusene numeric DEFAULT NULL, int_zarazeni numeric DEFAULT NULL, int_vypor_ucet_penize numeric DEFAULT NULL, int_validace_odklad numeric DEFAULT NULL, int_vyporadani numeric DEFAULT NULL, int_limit_investic numeric DEFAULT NULL, int_vypis_smerovani numeric DEFAULT NULL, int_cen_disp_2 numeric DEFAULT NULL, pole_dodatek varchar DEFAULT NULL, pen_platba_zp numeric DEFAULT NULL, ucet_predcisli varchar DEFAULT NULL, cislo_uctu varchar DEFAULT NULL, kod_banky varchar DEFAULT NULL, spec_symbol varchar DEFAULT NULL, int_status_nabyvanych numeric DEFAULT NULL, int_pokyn_reprezent numeric DEFAULT NULL, int_evidence numeric DEFAULT NULL, dat_datum timestamp DEFAULT NULL, rn_reg_obstaravatel_part numeric DEFAULT NULL, uziv_ident_uctu varchar DEFAULT NULL, flg_cena_limit numeric DEFAULT NULL, isin2 varchar DEFAULT NULL, dat_vytvoreni_vety timestamp DEFAULT NULL, dat_time_vytvoreni_vety timestamp DEFAULT NULL, dat_zpetny_prevod timestamp DEFAULT NULL, prevod_objem varchar DEFAULT NULL, zpetny_prevod_objem varchar DEFAULT NULL, id_ucastnik numeric DEFAULT NULL, id_pobocka numeric DEFAULT NULL, klient_id varchar DEFAULT NULL, klient_id_typ varchar DEFAULT NULL, invdecmaker_id varchar DEFAULT NULL, invdecmaker_id_typ varchar DEFAULT NULL, exectrader_id varchar DEFAULT NULL, exectrader_id_typ varchar DEFAULT NULL, pen_doklad_typ1 numeric DEFAULT NULL, cislo_dokladu1 varchar DEFAULT NULL, pen_zeme1 numeric DEFAULT NULL, dat_platnost_do1 timestamp DEFAULT NULL, pen_pohlavi1 numeric DEFAULT NULL, pen_doklad_typ2 numeric DEFAULT NULL, cislo_dokladu2 varchar DEFAULT NULL, pen_zeme2 numeric DEFAULT NULL, dat_platnost_do2 timestamp DEFAULT NULL, pen_pohlavi2 numeric DEFAULT NULL, id_doklad1 numeric DEFAULT NULL, int_doklad_cast1 numeric DEFAULT NULL, id_doklad2 numeric DEFAULT NULL, int_doklad_cast2 numeric DEFAULT NULL, id_doklad3 numeric DEFAULT NULL, int_doklad_cast3 numeric DEFAULT NULL)
RETURNS TABLE ("PEN_prval_ret" integer, "popis" varchar)
LANGUAGE sql AS $$
  INSERT INTO dbo."pokyn" ("INT_format_verze", "trh", "uzid", "RN_registrace", "ICO_id_cislo", "typ_pokynu", "isin", "PCS_mnozstvi", "AMO_cena_limit", "INT_vnn", "INT_ucinnost", "AMO_cena_stop", "RN_reg_partner", "ciocli_rusene", "INT_zarazeni", "INT_vypor_ucet_penize", "INT_validace_odklad", "INT_vyporadani", "INT_limit_investic", "INT_vypis_smerovani", "INT_cen_disp_2", "pole_dodatek", "PEN_platba_zp", "ucet_predcisli", "cislo_uctu", "kod_banky", "spec_symbol", "INT_status_nabyvanych", "INT_pokyn_reprezent", "INT_evidence", "DAT_datum", "RN_reg_obstaravatel_part", "uziv_ident_uctu", "FLG_cena_limit", "isin2", "DAT_vytvoreni_vety", "DAT_time_vytvoreni_vety", "DAT_zpetny_prevod", "prevod_objem", "zpetny_prevod_objem", "ID_ucastnik", "ID_pobocka", "Klient_ID", "Klient_ID_typ", "InvDecMaker_ID", "InvDecMaker_ID_typ", "ExecTrader_ID", "ExecTrader_ID_typ", "PEN_doklad_typ1", "cislo_dokladu1", "PEN_zeme1", "DAT_platnost_do1", "PEN_pohlavi1", "PEN_doklad_typ2", "cislo_dokladu2", "PEN_zeme2", "DAT_platnost_do2", "PEN_pohlavi2", "ID_doklad1", "INT_doklad_cast1", "ID_doklad2", "INT_doklad_cast2", "ID_doklad3", "INT_doklad_cast3", "ID_pokyn") VALUES (CAST(pkn_obchod_novy_pokyn.int_format_verze AS integer), CAST(pkn_obchod_novy_pokyn.trh AS varchar), CAST(pkn_obchod_novy_pokyn.uzid AS varchar), CAST(pkn_obchod_novy_pokyn.rn_registrace AS bigint), CAST(pkn_obchod_novy_pokyn.ico_id_cislo AS varchar), CAST(pkn_obchod_novy_pokyn.typ_pokynu AS varchar), CAST(pkn_obchod_novy_pokyn.isin AS varchar), CAST(pkn_obchod_novy_pokyn.pcs_mnozstvi AS integer), CAST(pkn_obchod_novy_pokyn.amo_cena_limit AS numeric), CAST(pkn_obchod_novy_pokyn.int_vnn AS integer), CAST(pkn_obchod_novy_pokyn.int_ucinnost AS integer), CAST(pkn_obchod_novy_pokyn.amo_cena_stop AS numeric), CAST(pkn_obchod_novy_pokyn.rn_reg_partner AS bigint), CAST(pkn_obchod_novy_pokyn.ciocli_rusene AS bigint), CAST(pkn_obchod_novy_pokyn.int_zarazeni AS integer), CAST(pkn_obchod_novy_pokyn.int_vypor_ucet_penize AS integer), CAST(pkn_obchod_novy_pokyn.int_validace_odklad AS integer), CAST(pkn_obchod_novy_pokyn.int_vyporadani AS integer), CAST(pkn_obchod_novy_pokyn.int_limit_investic AS integer), CAST(pkn_obchod_novy_pokyn.int_vypis_smerovani AS integer), CAST(pkn_obchod_novy_pokyn.int_cen_disp_2 AS integer), CAST(pkn_obchod_novy_pokyn.pole_dodatek AS varchar), CAST(pkn_obchod_novy_pokyn.pen_platba_zp AS integer), CAST(pkn_obchod_novy_pokyn.ucet_predcisli AS varchar), CAST(pkn_obchod_novy_pokyn.cislo_uctu AS varchar), CAST(pkn_obchod_novy_pokyn.kod_banky AS varchar), CAST(pkn_obchod_novy_pokyn.spec_symbol AS varchar), CAST(pkn_obchod_novy_pokyn.int_status_nabyvanych AS varchar), CAST(pkn_obchod_novy_pokyn.int_pokyn_reprezent AS integer), CAST(pkn_obchod_novy_pokyn.int_evidence AS integer), CAST(pkn_obchod_novy_pokyn.dat_datum AS timestamp), CAST(pkn_obchod_novy_pokyn.rn_reg_obstaravatel_part AS bigint), CAST(pkn_obchod_novy_pokyn.uziv_ident_uctu AS varchar), CAST(pkn_obchod_novy_pokyn.flg_cena_limit AS integer), CAST(pkn_obchod_novy_pokyn.isin2 AS varchar), CAST(pkn_obchod_novy_pokyn.dat_vytvoreni_vety AS timestamp), CAST(pkn_obchod_novy_pokyn.dat_time_vytvoreni_vety AS timestamp), CAST(pkn_obchod_novy_pokyn.dat_zpetny_prevod AS timestamp), CAST(pkn_obchod_novy_pokyn.prevod_objem AS varchar), CAST(pkn_obchod_novy_pokyn.zpetny_prevod_objem AS varchar), CAST(pkn_obchod_novy_pokyn.id_ucastnik AS bigint), CAST(pkn_obchod_novy_pokyn.id_pobocka AS bigint), CAST(pkn_obchod_novy_pokyn.klient_id AS varchar), CAST(pkn_obchod_novy_pokyn.klient_id_typ AS varchar), CAST(pkn_obchod_novy_pokyn.invdecmaker_id AS varchar), CAST(pkn_obchod_novy_pokyn.invdecmaker_id_typ AS varchar), CAST(pkn_obchod_novy_pokyn.exectrader_id AS varchar), CAST(pkn_obchod_novy_pokyn.exectrader_id_typ AS varchar), CAST(pkn_obchod_novy_pokyn.pen_doklad_typ1 AS integer), CAST(pkn_obchod_novy_pokyn.cislo_dokladu1 AS varchar), CAST(pkn_obchod_novy_pokyn.pen_zeme1 AS bigint), CAST(pkn_obchod_novy_pokyn.dat_platnost_do1 AS timestamp), CAST(pkn_obchod_novy_pokyn.pen_pohlavi1 AS integer), CAST(pkn_obchod_novy_pokyn.pen_doklad_typ2 AS integer), CAST(pkn_obchod_novy_pokyn.cislo_dokladu2 AS varchar), CAST(pkn_obchod_novy_pokyn.pen_zeme2 AS integer), CAST(pkn_obchod_novy_pokyn.dat_platnost_do2 AS timestamp), CAST(pkn_obchod_novy_pokyn.pen_pohlavi2 AS integer), CAST(pkn_obchod_novy_pokyn.id_doklad1 AS bigint), CAST(pkn_obchod_novy_pokyn.int_doklad_cast1 AS integer), CAST(pkn_obchod_novy_pokyn.id_doklad2 AS bigint), CAST(pkn_obchod_novy_pokyn.int_doklad_cast2 AS integer), CAST(pkn_obchod_novy_pokyn.id_doklad3 AS bigint), CAST(pkn_obchod_novy_pokyn.int_doklad_cast3 AS integer), nextval('dbo.es_id_seq')) RETURNING "PEN_prval_ret", "popis";
$$;

-- import_reg  (ImportPCPRegistrace.java:42)
CREATE OR REPLACE FUNCTION dbo.import_reg(verze varchar DEFAULT NULL, uziv_ident varchar DEFAULT NULL, reg_typ varchar DEFAULT NULL, rn_registrace numeric DEFAULT NULL, ico_id_cislo varchar DEFAULT NULL, osoba_typ varchar DEFAULT NULL, prijmeni varchar DEFAULT NULL, jmeno varchar DEFAULT NULL, titul varchar DEFAULT NULL, ulice varchar DEFAULT NULL, obec varchar DEFAULT NULL, psc varchar DEFAULT NULL, speckod varchar DEFAULT NULL, id_zeme numeric DEFAULT NULL, scp_ucet numeric DEFAULT NULL, id_statni_prislusnost numeric DEFAULT NULL, id_danova_prislusnost numeric DEFAULT NULL, vypis numeric DEFAULT NULL, reg_misto varchar DEFAULT NULL, doklad_cislo varchar DEFAULT NULL, id_doklad_zeme numeric DEFAULT NULL, dat_podani timestamp DEFAULT NULL, podani varchar DEFAULT NULL, doklad_typ varchar DEFAULT NULL, znak_s numeric DEFAULT NULL, znak_r numeric DEFAULT NULL, email varchar DEFAULT NULL, druhy_doklad varchar DEFAULT NULL, dat_doklad_platnost_do timestamp DEFAULT NULL, pohlavi numeric DEFAULT NULL, id_ucastnik numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo."osoba" t SET "verze" = CAST(import_reg.verze AS varchar), "uziv_ident" = CAST(import_reg.uziv_ident AS varchar), "typ_registrace" = CAST(import_reg.reg_typ AS varchar), "RN_registrace" = CAST(import_reg.rn_registrace AS bigint), "ICO_id_cislo" = CAST(import_reg.ico_id_cislo AS varchar), "osoba_typ" = CAST(import_reg.osoba_typ AS varchar), "prijmeni" = CAST(import_reg.prijmeni AS varchar), "jmeno" = CAST(import_reg.jmeno AS varchar), "titul" = CAST(import_reg.titul AS varchar), "ulice" = CAST(import_reg.ulice AS varchar), "obec" = CAST(import_reg.obec AS varchar), "psc" = CAST(import_reg.psc AS varchar), "speckod" = CAST(import_reg.speckod AS varchar), "ID_zeme" = CAST(import_reg.id_zeme AS bigint), "scp_ucet" = CAST(import_reg.scp_ucet AS varchar), "ID_statni_prislusnost" = CAST(import_reg.id_statni_prislusnost AS bigint), "ID_danova_prislusnost" = CAST(import_reg.id_danova_prislusnost AS bigint), "vypis" = CAST(import_reg.vypis AS integer), "reg_misto" = CAST(import_reg.reg_misto AS varchar), "doklad_cislo" = CAST(import_reg.doklad_cislo AS varchar), "ID_doklad_zeme" = CAST(import_reg.id_doklad_zeme AS bigint), "DAT_podani" = CAST(import_reg.dat_podani AS timestamp), "podani" = CAST(import_reg.podani AS varchar), "doklad_typ" = CAST(import_reg.doklad_typ AS varchar), "znak_s" = CAST(import_reg.znak_s AS integer), "znak_r" = CAST(import_reg.znak_r AS integer), "email" = CAST(import_reg.email AS varchar), "druhy_doklad" = CAST(import_reg.druhy_doklad AS varchar), "DAT_doklad_platnost_do" = CAST(import_reg.dat_doklad_platnost_do AS timestamp), "pohlavi" = CAST(import_reg.pohlavi AS integer), "ID_ucastnik" = CAST(import_reg.id_ucastnik AS bigint) WHERE t."RN_registrace" IS NOT DISTINCT FROM CAST(import_reg.rn_registrace AS bigint);
  INSERT INTO dbo."osoba" ("verze", "uziv_ident", "typ_registrace", "RN_registrace", "ICO_id_cislo", "osoba_typ", "prijmeni", "jmeno", "titul", "ulice", "obec", "psc", "speckod", "ID_zeme", "scp_ucet", "ID_statni_prislusnost", "ID_danova_prislusnost", "vypis", "reg_misto", "doklad_cislo", "ID_doklad_zeme", "DAT_podani", "podani", "doklad_typ", "znak_s", "znak_r", "email", "druhy_doklad", "DAT_doklad_platnost_do", "pohlavi", "ID_ucastnik", "ID_osoba") SELECT CAST(import_reg.verze AS varchar), CAST(import_reg.uziv_ident AS varchar), CAST(import_reg.reg_typ AS varchar), CAST(import_reg.rn_registrace AS bigint), CAST(import_reg.ico_id_cislo AS varchar), CAST(import_reg.osoba_typ AS varchar), CAST(import_reg.prijmeni AS varchar), CAST(import_reg.jmeno AS varchar), CAST(import_reg.titul AS varchar), CAST(import_reg.ulice AS varchar), CAST(import_reg.obec AS varchar), CAST(import_reg.psc AS varchar), CAST(import_reg.speckod AS varchar), CAST(import_reg.id_zeme AS bigint), CAST(import_reg.scp_ucet AS varchar), CAST(import_reg.id_statni_prislusnost AS bigint), CAST(import_reg.id_danova_prislusnost AS bigint), CAST(import_reg.vypis AS integer), CAST(import_reg.reg_misto AS varchar), CAST(import_reg.doklad_cislo AS varchar), CAST(import_reg.id_doklad_zeme AS bigint), CAST(import_reg.dat_podani AS timestamp), CAST(import_reg.podani AS varchar), CAST(import_reg.doklad_typ AS varchar), CAST(import_reg.znak_s AS integer), CAST(import_reg.znak_r AS integer), CAST(import_reg.email AS varchar), CAST(import_reg.druhy_doklad AS varchar), CAST(import_reg.dat_doklad_platnost_do AS timestamp), CAST(import_reg.pohlavi AS integer), CAST(import_reg.id_ucastnik AS bigint), nextval('dbo.es_id_seq')
   WHERE NOT EXISTS (SELECT 1 FROM dbo."osoba" t WHERE t."RN_registrace" IS NOT DISTINCT FROM CAST(import_reg.rn_registrace AS bigint));
$$;

-- pkn_svyt_novy_pokyn  (ImportSVYT.java:49)
CREATE OR REPLACE FUNCTION dbo.pkn_svyt_novy_pokyn(int_format_verze numeric DEFAULT NULL, trh varchar DEFAULT NULL, uzid varchar DEFAULT NULL, rn_registrace numeric DEFAULT NULL, ico_id_cislo varchar DEFAULT NULL, typ_pokynu varchar DEFAULT NULL, isin varchar DEFAULT NULL, pcs_mnozstvi numeric DEFAULT NULL, amo_cena_limit numeric DEFAULT NULL, int_vnn numeric DEFAULT NULL, int_ucinnost numeric DEFAULT NULL, amo_cena_stop numeric DEFAULT NULL, rn_reg_partner numeric DEFAULT NULL, ciocli_rusene numeric DEFAULT NULL, int_zarazeni numeric DEFAULT NULL, int_vypor_ucet_penize numeric DEFAULT NULL, int_validace_odklad numeric DEFAULT NULL, int_vyporadani numeric DEFAULT NULL, int_limit_investic numeric DEFAULT NULL, int_vypis_smerovani numeric DEFAULT NULL, int_cen_disp_2 numeric DEFAULT NULL, pole_dodatek varchar DEFAULT NULL, pen_platba_zp numeric DEFAULT NULL, ucet_predcisli varchar DEFAULT NULL, cislo_uctu varchar DEFAULT NULL, kod_banky varchar DEFAULT NULL, spec_symbol varchar DEFAULT NULL, int_status_nabyvanych numeric DEFAULT NULL, int_pokyn_reprezent numeric DEFAULT NULL, int_evidence numeric DEFAULT NULL, dat_datum timestamp DEFAULT NULL, rn_reg_obstaravatel_part numeric DEFAULT NULL, uziv_ident_uctu varchar DEFAULT NULL, flg_cena_limit numeric DEFAULT NULL, isin2 varchar DEFAULT NULL, dat_vytvoreni_vety timestamp DEFAULT NULL, dat_time_vytvoreni_vety timestamp DEFAULT NULL, dat_zpetny_prevod timestamp DEFAULT NULL, prevod_objem varchar DEFAULT NULL, zpetny_prevod_objem varchar DEFAULT NULL, id_ucastnik numeric DEFAULT NULL, id_pobocka numeric DEFAULT NULL)
RETURNS TABLE ("PEN_prval_ret" integer, "popis" varchar)
LANGUAGE sql AS $$
  INSERT INTO dbo."pokyn_svyt" ("INT_format_verze", "trh", "uzid", "RN_registrace", "ICO_id_cislo", "typ_pokynu", "isin", "PCS_mnozstvi", "AMO_cena_limit", "INT_vnn", "INT_ucinnost", "AMO_cena_stop", "RN_reg_partner", "ciocli_rusene", "INT_zarazeni", "INT_vypor_ucet_penize", "INT_validace_odklad", "INT_vyporadani", "INT_limit_investic", "INT_vypis_smerovani", "INT_cen_disp_2", "pole_dodatek", "PEN_platba_zp", "ucet_predcisli", "cislo_uctu", "kod_banky", "spec_symbol", "INT_status_nabyvanych", "INT_pokyn_reprezent", "INT_evidence", "DAT_datum", "RN_reg_obstaravatel_part", "uziv_ident_uctu", "FLG_cena_limit", "isin2", "DAT_vytvoreni_vety", "DAT_time_vytvoreni_vety", "DAT_zpetny_prevod", "prevod_objem", "zpetny_prevod_objem", "ID_ucastnik", "ID_pobocka", "ID_pokyn") VALUES (CAST(pkn_svyt_novy_pokyn.int_format_verze AS integer), CAST(pkn_svyt_novy_pokyn.trh AS varchar), CAST(pkn_svyt_novy_pokyn.uzid AS varchar), CAST(pkn_svyt_novy_pokyn.rn_registrace AS bigint), CAST(pkn_svyt_novy_pokyn.ico_id_cislo AS varchar), CAST(pkn_svyt_novy_pokyn.typ_pokynu AS varchar), CAST(pkn_svyt_novy_pokyn.isin AS varchar), CAST(pkn_svyt_novy_pokyn.pcs_mnozstvi AS numeric), CAST(pkn_svyt_novy_pokyn.amo_cena_limit AS numeric), CAST(pkn_svyt_novy_pokyn.int_vnn AS integer), CAST(pkn_svyt_novy_pokyn.int_ucinnost AS integer), CAST(pkn_svyt_novy_pokyn.amo_cena_stop AS numeric), CAST(pkn_svyt_novy_pokyn.rn_reg_partner AS bigint), CAST(pkn_svyt_novy_pokyn.ciocli_rusene AS bigint), CAST(pkn_svyt_novy_pokyn.int_zarazeni AS integer), CAST(pkn_svyt_novy_pokyn.int_vypor_ucet_penize AS integer), CAST(pkn_svyt_novy_pokyn.int_validace_odklad AS integer), CAST(pkn_svyt_novy_pokyn.int_vyporadani AS integer), CAST(pkn_svyt_novy_pokyn.int_limit_investic AS integer), CAST(pkn_svyt_novy_pokyn.int_vypis_smerovani AS integer), CAST(pkn_svyt_novy_pokyn.int_cen_disp_2 AS integer), CAST(pkn_svyt_novy_pokyn.pole_dodatek AS varchar), CAST(pkn_svyt_novy_pokyn.pen_platba_zp AS integer), CAST(pkn_svyt_novy_pokyn.ucet_predcisli AS varchar), CAST(pkn_svyt_novy_pokyn.cislo_uctu AS varchar), CAST(pkn_svyt_novy_pokyn.kod_banky AS varchar), CAST(pkn_svyt_novy_pokyn.spec_symbol AS varchar), CAST(pkn_svyt_novy_pokyn.int_status_nabyvanych AS integer), CAST(pkn_svyt_novy_pokyn.int_pokyn_reprezent AS integer), CAST(pkn_svyt_novy_pokyn.int_evidence AS integer), CAST(pkn_svyt_novy_pokyn.dat_datum AS timestamp), CAST(pkn_svyt_novy_pokyn.rn_reg_obstaravatel_part AS bigint), CAST(pkn_svyt_novy_pokyn.uziv_ident_uctu AS varchar), CAST(pkn_svyt_novy_pokyn.flg_cena_limit AS integer), CAST(pkn_svyt_novy_pokyn.isin2 AS varchar), CAST(pkn_svyt_novy_pokyn.dat_vytvoreni_vety AS timestamp), CAST(pkn_svyt_novy_pokyn.dat_time_vytvoreni_vety AS timestamp), CAST(pkn_svyt_novy_pokyn.dat_zpetny_prevod AS timestamp), CAST(pkn_svyt_novy_pokyn.prevod_objem AS varchar), CAST(pkn_svyt_novy_pokyn.zpetny_prevod_objem AS varchar), CAST(pkn_svyt_novy_pokyn.id_ucastnik AS bigint), CAST(pkn_svyt_novy_pokyn.id_pobocka AS bigint), nextval('dbo.es_id_seq')) RETURNING "PEN_prval_ret", "popis";
$$;

-- limitar_limit_import  (ImportLimits.java:48)
CREATE OR REPLACE FUNCTION dbo.limitar_limit_import(dat_datum timestamp DEFAULT NULL, typ varchar DEFAULT NULL, rn_konto numeric DEFAULT NULL, cislo_uctu varchar DEFAULT NULL, amo_castka numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."limitar" ("DAT_datum", "typ", "RN_registrace", "cislo_uctu", "AMO_zmena") VALUES (CAST(limitar_limit_import.dat_datum AS timestamp), CAST(limitar_limit_import.typ AS varchar), CAST(limitar_limit_import.rn_konto AS bigint), CAST(limitar_limit_import.cislo_uctu AS varchar), CAST(limitar_limit_import.amo_castka AS numeric));
$$;

-- limitar_limit_import_nastav  (ImportLimits.java:51)
-- Sets the limits that limitar_limit_import brought in (rows not yet set) and answers
-- FLG_sum_ok 1 when there were any to set, else 0 (ImportLimits warns on 0).
CREATE OR REPLACE FUNCTION dbo.limitar_limit_import_nastav()
RETURNS TABLE ("FLG_sum_ok" integer)
LANGUAGE sql AS $$
  WITH nastaveno AS (
    UPDATE dbo."limitar" t SET "DAT_nastaven" = localtimestamp
     WHERE t."DAT_nastaven" IS NULL AND t."DAT_datum" IS NOT NULL AND t.es_login = session_user
    RETURNING 1)
  SELECT CASE WHEN count(*) > 0 THEN 1 ELSE 0 END FROM nastaveno;
$$;

-- pkn_scp_novy_pokyn  (ImportSCP.java:61)
CREATE OR REPLACE FUNCTION dbo.pkn_scp_novy_pokyn(int_format_verze numeric DEFAULT NULL, trh varchar DEFAULT NULL, uzid varchar DEFAULT NULL, rn_klient_nr numeric DEFAULT NULL, ico_id_cislo varchar DEFAULT NULL, typ_prikazu varchar DEFAULT NULL, isin varchar DEFAULT NULL, pcs_mnozstvi numeric DEFAULT NULL, dat_datum timestamp DEFAULT NULL, rn_partner_nr numeric DEFAULT NULL, dodatek varchar DEFAULT NULL, int_status_nabyvanych numeric DEFAULT NULL, int_prikaz_reprezentace numeric DEFAULT NULL, dat_vytvoreni_vety timestamp DEFAULT NULL, dat_time_vytvoreni_vety timestamp DEFAULT NULL, id_ucastnik numeric DEFAULT NULL, id_pobocka numeric DEFAULT NULL, pen_doklad_typ1 numeric DEFAULT NULL, cislo_dokladu1 varchar DEFAULT NULL, pen_zeme1 numeric DEFAULT NULL, dat_platnost_do1 timestamp DEFAULT NULL, pen_pohlavi1 numeric DEFAULT NULL, pen_doklad_typ2 numeric DEFAULT NULL, cislo_dokladu2 varchar DEFAULT NULL, pen_zeme2 numeric DEFAULT NULL, dat_platnost_do2 timestamp DEFAULT NULL, pen_pohlavi2 numeric DEFAULT NULL, id_doklad1 numeric DEFAULT NULL, int_doklad_cast1 numeric DEFAULT NULL, id_doklad2 numeric DEFAULT NULL, int_doklad_cast2 numeric DEFAULT NULL, id_doklad3 numeric DEFAULT NULL, int_doklad_cast3 numeric DEFAULT NULL)
RETURNS TABLE ("PEN_prval_ret" integer, "popis" varchar)
LANGUAGE sql AS $$
  INSERT INTO dbo."pokyn_scp" ("INT_format_verze", "trh", "uzid", "RN_klient_nr", "ICO_id_cislo", "typ_prikazu", "isin", "PCS_mnozstvi", "DAT_datum", "RN_partner_nr", "dodatek", "INT_status_nabyvanych", "INT_prikaz_reprezentace", "DAT_vytvoreni_vety", "DAT_time_vytvoreni_vety", "ID_ucastnik", "ID_pobocka", "PEN_doklad_typ1", "cislo_dokladu1", "PEN_zeme1", "DAT_platnost_do1", "PEN_pohlavi1", "PEN_doklad_typ2", "cislo_dokladu2", "PEN_zeme2", "DAT_platnost_do2", "PEN_pohlavi2", "ID_doklad1", "INT_doklad_cast1", "ID_doklad2", "INT_doklad_cast2", "ID_doklad3", "INT_doklad_cast3", "ID_pokyn") VALUES (CAST(pkn_scp_novy_pokyn.int_format_verze AS integer), CAST(pkn_scp_novy_pokyn.trh AS varchar), CAST(pkn_scp_novy_pokyn.uzid AS varchar), CAST(pkn_scp_novy_pokyn.rn_klient_nr AS varchar), CAST(pkn_scp_novy_pokyn.ico_id_cislo AS varchar), CAST(pkn_scp_novy_pokyn.typ_prikazu AS varchar), CAST(pkn_scp_novy_pokyn.isin AS varchar), CAST(pkn_scp_novy_pokyn.pcs_mnozstvi AS numeric), CAST(pkn_scp_novy_pokyn.dat_datum AS timestamp), CAST(pkn_scp_novy_pokyn.rn_partner_nr AS varchar), CAST(pkn_scp_novy_pokyn.dodatek AS varchar), CAST(pkn_scp_novy_pokyn.int_status_nabyvanych AS integer), CAST(pkn_scp_novy_pokyn.int_prikaz_reprezentace AS integer), CAST(pkn_scp_novy_pokyn.dat_vytvoreni_vety AS timestamp), CAST(pkn_scp_novy_pokyn.dat_time_vytvoreni_vety AS timestamp), CAST(pkn_scp_novy_pokyn.id_ucastnik AS bigint), CAST(pkn_scp_novy_pokyn.id_pobocka AS bigint), CAST(pkn_scp_novy_pokyn.pen_doklad_typ1 AS integer), CAST(pkn_scp_novy_pokyn.cislo_dokladu1 AS varchar), CAST(pkn_scp_novy_pokyn.pen_zeme1 AS bigint), CAST(pkn_scp_novy_pokyn.dat_platnost_do1 AS timestamp), CAST(pkn_scp_novy_pokyn.pen_pohlavi1 AS integer), CAST(pkn_scp_novy_pokyn.pen_doklad_typ2 AS integer), CAST(pkn_scp_novy_pokyn.cislo_dokladu2 AS varchar), CAST(pkn_scp_novy_pokyn.pen_zeme2 AS integer), CAST(pkn_scp_novy_pokyn.dat_platnost_do2 AS timestamp), CAST(pkn_scp_novy_pokyn.pen_pohlavi2 AS integer), CAST(pkn_scp_novy_pokyn.id_doklad1 AS bigint), CAST(pkn_scp_novy_pokyn.int_doklad_cast1 AS integer), CAST(pkn_scp_novy_pokyn.id_doklad2 AS bigint), CAST(pkn_scp_novy_pokyn.int_doklad_cast2 AS integer), CAST(pkn_scp_novy_pokyn.id_doklad3 AS bigint), CAST(pkn_scp_novy_pokyn.int_doklad_cast3 AS integer), nextval('dbo.es_id_seq')) RETURNING "PEN_prval_ret", "popis";
$$;

-- view_mena  (EasysysPenCache.java:111)
CREATE OR REPLACE FUNCTION dbo.view_mena(flg_all numeric DEFAULT NULL)
RETURNS TABLE ("PEN_pen" integer, "nazev" varchar, "ID_zeme" bigint, "kod_zeme" varchar, "ID_mena" bigint, "ID_pobocka" bigint, "popis" varchar, "nazev_zeme" varchar, "code" varchar)
LANGUAGE sql AS $$
  SELECT t."PEN_pen", t."nazev", t."ID_zeme", t."kod_zeme", t."ID_mena", t."ID_pobocka", t."popis", t."nazev_zeme", t."code"
    FROM dbo."mena" t
   ORDER BY t.id_radek;
$$;

-- gui_view_tisk_sablona  (EasysysTemplateMaker.java:66)
-- The template by its ID, or by its name when the ID is 0 (autoTemplate(nazev, values)).
CREATE OR REPLACE FUNCTION dbo.gui_view_tisk_sablona(id numeric DEFAULT NULL, nazev varchar DEFAULT NULL)
RETURNS TABLE ("data" bytea, "size" bigint)
LANGUAGE sql AS $$
  SELECT t."data_bin", octet_length(t."data_bin")::bigint
    FROM dbo."tisk_sablona" t
   WHERE (coalesce(gui_view_tisk_sablona.id, 0) = 0 OR t."ID" = gui_view_tisk_sablona.id)
     AND (gui_view_tisk_sablona.nazev IS NULL OR t."nazev" = gui_view_tisk_sablona.nazev);
$$;

-- kalkul_dat_plus  (FDate.java:1298)
-- The day INT_posun working days of the calendar away from DAT_datum (FDate.addDays); a shift of
-- 0 gives the day itself when it is a working day, else the next working day.
CREATE OR REPLACE FUNCTION dbo.kalkul_dat_plus(pen_typ_dne numeric DEFAULT NULL, int_posun numeric DEFAULT NULL, dat_datum timestamp DEFAULT NULL)
RETURNS TABLE ("DAT_dalsi" timestamp)
LANGUAGE plpgsql AS $$
DECLARE
  den date := CAST(kalkul_dat_plus.dat_datum AS date);
  typ integer := CAST(kalkul_dat_plus.pen_typ_dne AS integer);
  zbyva integer := abs(coalesce(CAST(kalkul_dat_plus.int_posun AS integer), 0));
  krok integer := CASE WHEN coalesce(kalkul_dat_plus.int_posun, 0) < 0 THEN -1 ELSE 1 END;
BEGIN
  IF zbyva = 0 THEN
    WHILE NOT dbo.es_pracovni_den(den, typ) LOOP
      den := den + 1;
    END LOOP;
  END IF;
  WHILE zbyva > 0 LOOP
    den := den + krok;
    IF dbo.es_pracovni_den(den, typ) THEN
      zbyva := zbyva - 1;
    END IF;
  END LOOP;
  RETURN QUERY SELECT den::timestamp;
END;
$$;

-- kalkul_poc_dni  (FDate.java:1379)
-- The number of working days of the calendar from DAT_od to DAT_do (FDate.daysBetween passes
-- DAT_od <= DAT_do): the working days after DAT_od up to and including DAT_do.
CREATE OR REPLACE FUNCTION dbo.kalkul_poc_dni(dat_od timestamp DEFAULT NULL, dat_do timestamp DEFAULT NULL, pen_den_typ numeric DEFAULT NULL)
RETURNS TABLE ("INT_pocet_dnu" integer)
LANGUAGE sql AS $$
  SELECT count(*)::integer
    FROM generate_series(CAST(kalkul_poc_dni.dat_od AS date) + 1, CAST(kalkul_poc_dni.dat_do AS date), interval '1 day') d
   WHERE dbo.es_pracovni_den(CAST(d AS date), CAST(kalkul_poc_dni.pen_den_typ AS integer));
$$;

-- den_status  (FDate.java:1434)
-- Whether the day is a working day of the calendar (FDate.isWorkingDay: FLG_status 1 = working).
CREATE OR REPLACE FUNCTION dbo.den_status(dat_datum timestamp DEFAULT NULL, pen_typ numeric DEFAULT NULL)
RETURNS TABLE ("FLG_status" integer)
LANGUAGE sql AS $$
  SELECT CASE WHEN dbo.es_pracovni_den(CAST(den_status.dat_datum AS date), CAST(den_status.pen_typ AS integer)) THEN 1 ELSE 0 END;
$$;

-- bnk_ucet_najdi  (AccountInfo.java:99, Utils.java:324)
CREATE OR REPLACE FUNCTION dbo.bnk_ucet_najdi(ucet varchar DEFAULT NULL, kod varchar DEFAULT NULL, kod_mena varchar DEFAULT NULL)
RETURNS TABLE ("ID_bnk_ucet" bigint)
LANGUAGE sql AS $$
  SELECT t."ID_bnk_ucet"
    FROM dbo."bnk_ucet_najdi" t
   WHERE (bnk_ucet_najdi.ucet IS NULL OR t."ucet" = CAST(bnk_ucet_najdi.ucet AS varchar))
     AND (bnk_ucet_najdi.kod IS NULL OR t."kod" = CAST(bnk_ucet_najdi.kod AS varchar))
     AND (bnk_ucet_najdi.kod_mena IS NULL OR t."kod_mena" = CAST(bnk_ucet_najdi.kod_mena AS varchar))
   ORDER BY t.id_radek;
$$;

-- bnk_vypis_start  (StatementImportProcedures.java:85, ImportFinsta.java:143, BankStatement.java:153, ImportStatement.java:116)
CREATE OR REPLACE FUNCTION dbo.bnk_vypis_start(id_bnk_ucet numeric DEFAULT NULL, rok numeric DEFAULT NULL, cislo numeric DEFAULT NULL, dat_datum timestamp DEFAULT NULL, amo_zustatek numeric DEFAULT NULL, dat_datum_prev timestamp DEFAULT NULL, amo_zustatek_prev numeric DEFAULT NULL, amo_kredit numeric DEFAULT NULL, amo_debet numeric DEFAULT NULL, seskey varchar DEFAULT NULL)
RETURNS TABLE ("ID_bnk_vypis" bigint, "ID_zprava" bigint)
LANGUAGE sql AS $$
  INSERT INTO dbo."bnk_vypis" ("ID_bnk_ucet", "rok", "cislo", "DAT_datum", "AMO_zustatek", "DAT_datum_prev", "AMO_zustatek_prev", "AMO_kredit", "AMO_debet", "seskey", "ID_bnk_vypis") VALUES (CAST(bnk_vypis_start.id_bnk_ucet AS bigint), CAST(bnk_vypis_start.rok AS integer), CAST(bnk_vypis_start.cislo AS integer), CAST(bnk_vypis_start.dat_datum AS timestamp), CAST(bnk_vypis_start.amo_zustatek AS numeric), CAST(bnk_vypis_start.dat_datum_prev AS timestamp), CAST(bnk_vypis_start.amo_zustatek_prev AS numeric), CAST(bnk_vypis_start.amo_kredit AS numeric), CAST(bnk_vypis_start.amo_debet AS numeric), CAST(bnk_vypis_start.seskey AS varchar), nextval('dbo.es_id_seq')) RETURNING "ID_bnk_vypis", "ID_zprava";
$$;

-- bnk_polozka_add  (StatementImportProcedures.java:150, ImportFinsta.java:124, BankStatement.java:156, ImportStatement.java:109)
CREATE OR REPLACE FUNCTION dbo.bnk_polozka_add(id_zprava numeric DEFAULT NULL, id_bnk_ucet numeric DEFAULT NULL, id_bnk_vypis numeric DEFAULT NULL, dat_polozka timestamp DEFAULT NULL, dat_valuta timestamp DEFAULT NULL, amo_objem numeric DEFAULT NULL, proti_cislo_uctu varchar DEFAULT NULL, proti_kod_banky varchar DEFAULT NULL, v_symbol varchar DEFAULT NULL, k_symbol varchar DEFAULT NULL, s_symbol varchar DEFAULT NULL, txt varchar DEFAULT NULL, txt2 varchar DEFAULT NULL, poznamka varchar DEFAULT NULL, pole_079 varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo."bnk_polozka" ("ID_zprava", "ID_bnk_ucet", "ID_bnk_vypis", "DAT_polozka", "DAT_valuta", "AMO_objem", "proti_cislo_uctu", "proti_kod_banky", "v_symbol", "k_symbol", "s_symbol", "txt", "txt2", "poznamka", "pole_079", "ID_bnk_polozka") VALUES (CAST(bnk_polozka_add.id_zprava AS bigint), CAST(bnk_polozka_add.id_bnk_ucet AS bigint), CAST(bnk_polozka_add.id_bnk_vypis AS bigint), CAST(bnk_polozka_add.dat_polozka AS timestamp), CAST(bnk_polozka_add.dat_valuta AS timestamp), CAST(bnk_polozka_add.amo_objem AS numeric), CAST(bnk_polozka_add.proti_cislo_uctu AS varchar), CAST(bnk_polozka_add.proti_kod_banky AS varchar), CAST(bnk_polozka_add.v_symbol AS varchar), CAST(bnk_polozka_add.k_symbol AS varchar), CAST(bnk_polozka_add.s_symbol AS varchar), CAST(bnk_polozka_add.txt AS varchar), CAST(bnk_polozka_add.txt2 AS varchar), CAST(bnk_polozka_add.poznamka AS varchar), CAST(bnk_polozka_add.pole_079 AS varchar), nextval('dbo.es_id_seq'));
$$;

-- bnk_prikaz_export  (AboFileCreater.java:143)
-- The items of the orders ID_od..ID_do (no upper bound when null) of the year and type, order by order.
CREATE OR REPLACE FUNCTION dbo.bnk_prikaz_export(id_od numeric DEFAULT NULL, id_do numeric DEFAULT NULL, rok numeric DEFAULT NULL,
    pen_prikaz_typ numeric DEFAULT NULL)
RETURNS TABLE ("ID_prikaz_cislo" bigint, "rok" integer, "cislo_uctu" varchar, "kod_banky" varchar, "cislo_uctu_cil" varchar,
    "kod_banky_cil" varchar, "AMO_objem" float8, "v_symbol" varchar, "k_symbol" varchar, "s_symbol" varchar, "av" varchar,
    "FLG_teller" integer, "mena" varchar)
LANGUAGE sql AS $$
  SELECT t."ID_prikaz_cislo", t."rok", t."cislo_uctu", t."kod_banky", t."cislo_uctu_cil", t."kod_banky_cil", t."AMO_objem", t."v_symbol",
         t."k_symbol", t."s_symbol", t."av", coalesce(t."FLG_teller", 0), t."mena"
    FROM dbo."bnk_prikaz_export" t
   WHERE t."ID_prikaz_cislo" >= $1 AND ($2 IS NULL OR t."ID_prikaz_cislo" <= $2) AND ($3 IS NULL OR t."rok" = $3)
     AND (coalesce($4, 0) = 0 OR t."PEN_prikaz_typ" = $4)
   ORDER BY t."ID_prikaz_cislo", t.id_radek;
$$;

-- uzv_zmen_heslo  (ChangePasswordDialog.java:182)
-- Sets the login's new password on this server and answers one row per server changed
-- (ChangePasswordDialog lists nazev with FLG_ok). A login may change its own password.
CREATE OR REPLACE FUNCTION dbo.uzv_zmen_heslo(oldpass varchar DEFAULT NULL, newpass varchar DEFAULT NULL)
RETURNS TABLE ("nazev" varchar, "FLG_ok" integer)
LANGUAGE plpgsql AS $$
BEGIN
  EXECUTE format('ALTER ROLE %I PASSWORD %L', session_user, uzv_zmen_heslo.newpass);
  UPDATE dbo.gui_uzivatel u SET password_date = current_date WHERE u.login = session_user;
  RETURN QUERY SELECT current_database()::varchar, 1;
END;
$$;

-- uf_tt_kontrola_run_obdobi  (EasysysMenu.java:977, through UniversalEasysysFrame, which lists
-- whatever columns come back; the procedure takes the parameters ufi_proc_param_list names: none)
CREATE TABLE IF NOT EXISTS dbo."uf_tt_kontrola_run_obdobi" (id_radek bigserial PRIMARY KEY);
CREATE OR REPLACE FUNCTION dbo.uf_tt_kontrola_run_obdobi()
RETURNS TABLE ("id_radek" bigint)
LANGUAGE sql AS $$
  SELECT t.id_radek FROM dbo."uf_tt_kontrola_run_obdobi" t ORDER BY t.id_radek;
$$;
