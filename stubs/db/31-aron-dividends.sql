-- Stand-in for the Aron procedures (owner fioowner) of the dividend forms:
--  * DividendFrame: dividends and splits of a security (cp_dividenda_split);
--  * DividendFrame2: yields to pay out (divi_vynos), changed, cancelled and joined;
--  * DividendPaymentManageFrame: payouts of an issuer's dividend (divi_vyplata);
--  * DividendPaymentFrame: what each shareholder gets of a payout (divi_akcionar), and paying it.
-- Security and currency names come from cenina and mena (30-aron-clients.sql).
-- These replace the versions of 30-aron-forms.sql, which stored rows where their lists did not
-- read them (columns named after the @aX arguments, tables apart) and deleted nothing.
-- Parameter names are those the program sends (@name).

DO $$
DECLARE
  f record;
BEGIN
  FOR f IN SELECT p.oid::regprocedure AS sig FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace
            WHERE n.nspname = 'fioowner'
              AND p.proname IN ('aron_cp_dividenda_sel', 'aron_cp_dividenda_add', 'aron_cp_split_add', 'aron_cp_dividenda_del',
                                'aron_dividenda_view', 'aron_dividenda_zmen', 'aron_del_dividenda', 'aron_dividenda_merge',
                                'aron_vypl_divi_vw', 'aron_vypl_divi_add', 'obchod_vypl_divi_upd',
                                'aron_vypl_divi_akcionari_vw', 'aron_vypl_divi_akcionari_do')
  LOOP
    EXECUTE 'DROP FUNCTION ' || f.sig;
  END LOOP;
END $$;

-- A dividend (AMO_dividenda) or a split (AMO_pocet_old to AMO_pocet_new) of a security in force
-- from DAT_effective; DAT_verze, the time it was stored, is how the list's delete names it.
CREATE TABLE IF NOT EXISTS fioowner.cp_dividenda_split (
  ID_cenina      bigint NOT NULL,
  DAT_effective  date,
  AMO_dividenda  float8,
  AMO_pocet_old  float8,
  AMO_pocet_new  float8,
  DAT_verze      timestamp NOT NULL DEFAULT clock_timestamp(),
  DAT_kdy        date NOT NULL DEFAULT current_date,
  USR_kdo        varchar(30) NOT NULL DEFAULT session_user,
  PRIMARY KEY (ID_cenina, DAT_verze)
);

CREATE FUNCTION fioowner.aron_cp_dividenda_sel(seskey varchar DEFAULT NULL, aID_cenina bigint DEFAULT NULL,
    aDAT_od date DEFAULT NULL, aDAT_do date DEFAULT NULL)
RETURNS TABLE ("DAT_verze" timestamp, "S10_symbol" varchar, "S3_exchange" varchar, "DAT_effective" date,
               "AMO_dividenda" float8, "DAT_kdy" date, "USR_kdo" varchar, "AMO_pocet_old" float8,
               "AMO_pocet_new" float8, "DIN_effective" varchar, "ID_cenina" bigint)
LANGUAGE sql AS $$
  SELECT d.DAT_verze, c.ticker::varchar, c.nazev_usa_trh::varchar, d.DAT_effective, d.AMO_dividenda, d.DAT_kdy,
         d.USR_kdo, d.AMO_pocet_old, d.AMO_pocet_new, to_char(d.DAT_effective, 'YYYYMMDD')::varchar, d.ID_cenina
    FROM fioowner.cp_dividenda_split d LEFT JOIN fioowner.cenina c ON c.ID_cenina = d.ID_cenina
   WHERE ($2 IS NULL OR d.ID_cenina = $2) AND ($3 IS NULL OR d.DAT_effective >= $3)
     AND ($4 IS NULL OR d.DAT_effective <= $4)
   ORDER BY d.DAT_effective DESC, d.DAT_verze DESC;
$$;

CREATE FUNCTION fioowner.aron_cp_dividenda_add(seskey varchar DEFAULT NULL, aID_cenina bigint DEFAULT NULL,
    aDAT_effective date DEFAULT NULL, aAMO_dividenda float8 DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.cp_dividenda_split (ID_cenina, DAT_effective, AMO_dividenda) VALUES ($2, $3, $4);
$$;

CREATE FUNCTION fioowner.aron_cp_split_add(seskey varchar DEFAULT NULL, aID_cenina bigint DEFAULT NULL,
    aDAT_effective date DEFAULT NULL, aAMO_pocet_old float8 DEFAULT NULL, aAMO_pocet_new float8 DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.cp_dividenda_split (ID_cenina, DAT_effective, AMO_pocet_old, AMO_pocet_new) VALUES ($2, $3, $4, $5);
$$;

CREATE FUNCTION fioowner.aron_cp_dividenda_del(seskey varchar DEFAULT NULL, aID_cenina bigint DEFAULT NULL,
    aDAT_verze timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.cp_dividenda_split d WHERE d.ID_cenina = $2 AND d.DAT_verze = $3;
$$;

-- Yields of securities to pay out; PEN_zdroj_typ and ID_zdroj name where a row came from.
CREATE TABLE IF NOT EXISTS fioowner.divi_vynos (
  ID_dividenda         bigserial PRIMARY KEY,
  PEN_typ_vynosu       integer,
  typ_vynosu           varchar(50),
  typ_vynosu_popis     varchar(255),
  ID_cenina            bigint,
  AMO_mnozstvi         float8,
  AMO_objem            float8,
  ID_mena              bigint,
  DAT_pay              date,
  DAT_ex               date,
  poznamka             varchar(255),
  cenina_info          varchar(255),
  account              varchar(50),
  PEN_stav             integer,
  PEN_zdroj_typ        integer,
  ID_zdroj             bigint,
  PEN_stav_zpracovani  integer,
  DAT_verze            timestamp NOT NULL DEFAULT localtimestamp,
  USR_kdo              varchar(30) NOT NULL DEFAULT session_user
);

CREATE FUNCTION fioowner.aron_dividenda_view(seskey varchar DEFAULT NULL)
RETURNS TABLE (typ_vynosu varchar, typ_vynosu_popis varchar, nazev varchar, "DAT_verze" timestamp,
               "AMO_mnozstvi" float8, "AMO_objem" float8, "DAT_pay" date, "DAT_ex" date, poznamka varchar,
               cenina_info varchar, mena varchar, "USR_kdo" varchar, "ID_dividenda" bigint, "ID_cenina" bigint,
               "PEN_typ_vynosu" integer, "PEN_stav" integer, "ID_mena" bigint, "PEN_zdroj_typ" integer,
               "ID_zdroj" bigint, "PEN_stav_zpracovani" integer, account varchar)
LANGUAGE sql AS $$
  SELECT v.typ_vynosu, v.typ_vynosu_popis, c.nazev::varchar, v.DAT_verze, v.AMO_mnozstvi, v.AMO_objem, v.DAT_pay,
         v.DAT_ex, v.poznamka, v.cenina_info, m.nazev::varchar, v.USR_kdo, v.ID_dividenda, v.ID_cenina,
         v.PEN_typ_vynosu, v.PEN_stav, v.ID_mena, v.PEN_zdroj_typ, v.ID_zdroj, v.PEN_stav_zpracovani, v.account
    FROM fioowner.divi_vynos v
    LEFT JOIN fioowner.cenina c ON c.ID_cenina = v.ID_cenina
    LEFT JOIN fioowner.mena m ON m.ID_cenina = v.ID_mena
   ORDER BY v.DAT_pay DESC, v.ID_dividenda;
$$;

-- The change dialog: the row of the id given gets the values shown; without an id a row is added.
CREATE FUNCTION fioowner.aron_dividenda_zmen(seskey varchar DEFAULT NULL, ID_dividenda bigint DEFAULT NULL,
    PEN_typ_vynosu integer DEFAULT NULL, ID_cenina bigint DEFAULT NULL, AMO_mnozstvi float8 DEFAULT NULL,
    AMO_objem float8 DEFAULT NULL, ID_mena bigint DEFAULT NULL, DAT_pay date DEFAULT NULL, DAT_ex date DEFAULT NULL,
    poznamka varchar DEFAULT NULL, cenina_info varchar DEFAULT NULL, account varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.divi_vynos v
     SET PEN_typ_vynosu = $3, ID_cenina = $4, AMO_mnozstvi = $5, AMO_objem = $6, ID_mena = $7, DAT_pay = $8,
         DAT_ex = $9, poznamka = $10, cenina_info = $11, account = $12, DAT_verze = localtimestamp, USR_kdo = session_user
   WHERE v.ID_dividenda = $2;
  INSERT INTO fioowner.divi_vynos (ID_dividenda, PEN_typ_vynosu, ID_cenina, AMO_mnozstvi, AMO_objem, ID_mena, DAT_pay,
      DAT_ex, poznamka, cenina_info, account)
  SELECT coalesce($2, nextval(pg_get_serial_sequence('fioowner.divi_vynos', 'id_dividenda'))), $3, $4, $5, $6, $7, $8,
         $9, $10, $11, $12
   WHERE NOT EXISTS (SELECT 1 FROM fioowner.divi_vynos v WHERE v.ID_dividenda = $2);
$$;

CREATE FUNCTION fioowner.aron_del_dividenda(seskey varchar DEFAULT NULL, ID_dividenda bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.divi_vynos v WHERE v.ID_dividenda = $2;
$$;

-- DividendFrame2.pair: two to five selected rows (ID1, ID2, then ID3..ID5 or null) become the
-- first one, holding the quantity and volume of all of them, as the question before it sums them.
CREATE FUNCTION fioowner.aron_dividenda_merge(seskey varchar DEFAULT NULL,
    ID1 bigint DEFAULT NULL, ID2 bigint DEFAULT NULL, ID3 bigint DEFAULT NULL,
    ID4 bigint DEFAULT NULL, ID5 bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.divi_vynos d
     SET AMO_mnozstvi = s.mnozstvi, AMO_objem = s.objem, DAT_verze = localtimestamp, USR_kdo = session_user
    FROM (SELECT sum(x.AMO_mnozstvi) AS mnozstvi, sum(x.AMO_objem) AS objem
            FROM fioowner.divi_vynos x WHERE x.ID_dividenda IN ($2, $3, $4, $5, $6)) s
   WHERE d.ID_dividenda = $2;
  DELETE FROM fioowner.divi_vynos d WHERE d.ID_dividenda IN ($3, $4, $5, $6) AND d.ID_dividenda <> $2;
$$;

-- Payouts of an issuer's dividend for a year from an account (VID_konto_vyplata).
CREATE TABLE IF NOT EXISTS fioowner.divi_vyplata (
  ID_vyplata_dividendy  bigserial PRIMARY KEY,
  VID_konto_vyplata     bigint,
  emitent_nazev         varchar(255),
  dividenda_rok         varchar(4),
  AMO_objem_celkem      float8,
  ID_cenina             bigint,
  PEN_stav              integer,
  DAT_verze             timestamp NOT NULL DEFAULT localtimestamp,
  USR_kdo               varchar(30) NOT NULL DEFAULT session_user
);

CREATE FUNCTION fioowner.aron_vypl_divi_vw(seskey varchar DEFAULT NULL)
RETURNS TABLE ("VID_konto_vyplata" bigint, emitent_nazev varchar, dividenda_rok varchar, "AMO_objem_celkem" float8,
               "DAT_verze" timestamp, "USR_kdo" varchar, "ID_vyplata_dividendy" bigint, "ID_cenina" bigint,
               "PEN_stav" integer)
LANGUAGE sql AS $$
  SELECT v.VID_konto_vyplata, v.emitent_nazev, v.dividenda_rok, v.AMO_objem_celkem, v.DAT_verze, v.USR_kdo,
         v.ID_vyplata_dividendy, v.ID_cenina, v.PEN_stav
    FROM fioowner.divi_vyplata v ORDER BY v.ID_vyplata_dividendy DESC;
$$;

CREATE FUNCTION fioowner.aron_vypl_divi_add(seskey varchar DEFAULT NULL, VID_konto_vyplata bigint DEFAULT NULL,
    emitent_nazev varchar DEFAULT NULL, dividenda_rok varchar DEFAULT NULL, AMO_objem_celkem float8 DEFAULT NULL,
    ID_cenina bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.divi_vyplata (VID_konto_vyplata, emitent_nazev, dividenda_rok, AMO_objem_celkem, ID_cenina)
  VALUES ($2, $3, $4, $5, $6);
$$;

-- The edit dialog: the payout chosen by its id gets the values shown.
CREATE FUNCTION fioowner.obchod_vypl_divi_upd(ID_vyplata_dividendy bigint DEFAULT NULL,
    VID_konto_vyplata bigint DEFAULT NULL, emitent_nazev varchar DEFAULT NULL,
    dividenda_rok varchar DEFAULT NULL, AMO_objem_celkem float8 DEFAULT NULL, ID_cenina bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.divi_vyplata v
     SET VID_konto_vyplata = $2, emitent_nazev = $3, dividenda_rok = $4, AMO_objem_celkem = $5, ID_cenina = $6,
         DAT_verze = localtimestamp, USR_kdo = session_user
   WHERE v.ID_vyplata_dividendy = $1;
$$;

-- A shareholder's part of a payout; DAT_vyplaceno once paid.
CREATE TABLE IF NOT EXISTS fioowner.divi_akcionar (
  ID_vyplata_dividendy  bigint NOT NULL REFERENCES fioowner.divi_vyplata ON DELETE CASCADE,
  akcionar_id           varchar(50) NOT NULL,
  akcionar_nazev        varchar(255),
  AMO_dividenda         float8,
  DAT_vyplaceno         date,
  PEN_stav              integer,
  DAT_verze             timestamp NOT NULL DEFAULT localtimestamp,
  USR_kdo               varchar(30) NOT NULL DEFAULT session_user,
  PRIMARY KEY (ID_vyplata_dividendy, akcionar_id)
);

-- The parts of the shareholder given (all when none), with their payout.
CREATE FUNCTION fioowner.aron_vypl_divi_akcionari_vw(seskey varchar DEFAULT NULL, akcionar_id varchar DEFAULT NULL)
RETURNS TABLE ("ID_vyplata_dividendy" bigint, akcionar_id varchar, akcionar_nazev varchar, "AMO_dividenda" float8,
               "DAT_vyplaceno" date, "DAT_verze" timestamp, "USR_kdo" varchar, "PEN_stav" integer, "ID_cenina" bigint,
               "VID_konto_vyplata" bigint, emitent_nazev varchar, dividenda_rok varchar, "AMO_objem_celkem" float8,
               "FLG_vyplaceno" integer)
LANGUAGE sql AS $$
  SELECT a.ID_vyplata_dividendy, a.akcionar_id, a.akcionar_nazev, a.AMO_dividenda, a.DAT_vyplaceno, a.DAT_verze,
         a.USR_kdo, a.PEN_stav, v.ID_cenina, v.VID_konto_vyplata, v.emitent_nazev, v.dividenda_rok, v.AMO_objem_celkem,
         CASE WHEN a.DAT_vyplaceno IS NULL THEN 0 ELSE 1 END
    FROM fioowner.divi_akcionar a JOIN fioowner.divi_vyplata v ON v.ID_vyplata_dividendy = a.ID_vyplata_dividendy
   WHERE coalesce($2, '') = '' OR a.akcionar_id = $2
   ORDER BY a.akcionar_nazev, a.ID_vyplata_dividendy;
$$;

-- Paid today (the form then books it through the cash desk or a transfer).
CREATE FUNCTION fioowner.aron_vypl_divi_akcionari_do(seskey varchar DEFAULT NULL, ID_vyplata_dividendy bigint DEFAULT NULL,
    akcionar_id varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.divi_akcionar a SET DAT_vyplaceno = current_date, DAT_verze = localtimestamp, USR_kdo = session_user
   WHERE a.ID_vyplata_dividendy = $2 AND a.akcionar_id = $3;
$$;
