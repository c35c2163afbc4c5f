-- Stand-in for the Aron procedures (owner fioowner) of the mass client statements
-- (StatementsFrame): the statements of the accounts for a day and type, filled for the valid
-- accounts (klient_ucet, 30-aron-clients.sql) of a branch, listed, and marked printed, print
-- confirmed, posted, handed over in person, page count or problem in the columns the list shows.
-- These replace the versions of 30-aron-forms.sql, whose marks went to tables of their own that
-- the list did not read. The print run lists the unprinted statements and prepares each.

DO $$
DECLARE
  f record;
BEGIN
  FOR f IN SELECT p.oid::regprocedure AS sig FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace
            WHERE n.nspname = 'fioowner'
              AND p.proname IN ('aron_vyp_hromadny_list', 'aron_vyp_hromadny_napln', 'aron_vyp_hromadny_oznac_tisk',
                                'aron_vyp_hrom_tisk_stranek', 'aron_vyp_hrom_oznac_tisk_ok', 'aron_vyp_hrom_oprav_tisk_ok',
                                'aron_vyp_hrom_oznac_posta', 'aron_vyp_hromadny_oznac_osob', 'aron_vyp_hrom_ozn_posta_all',
                                'aron_vyp_hrom_oznac_problem', 'aron_vyp_hromadny_tisk_seznam', 'aron_vyp_hrom_tisk_priprav')
  LOOP
    EXECUTE 'DROP FUNCTION ' || f.sig;
  END LOOP;
END $$;

CREATE TABLE IF NOT EXISTS fioowner.vyp_hromadny_klient (
  ID_vypis          bigserial PRIMARY KEY,
  ID_klient_ucet    bigint NOT NULL,
  DAT_datum         date NOT NULL,
  PEN_typ_vypisu    integer NOT NULL,
  ID_spolecnost     bigint,
  PEN_stav_vypisu   integer,
  stav_vypisu       varchar(100),
  typ_vypisu        varchar(100),
  spid              integer,
  FLG_chyba         integer NOT NULL DEFAULT 0,
  S255_chyba        varchar(255),
  DAT_naplanovani   date NOT NULL DEFAULT current_date,
  DAT_vygenerovani  date,
  DAT_tisk          date,
  DAT_tisk_ok       date,
  DAT_odeslani      date,
  INT_stranek       integer,
  PEN_predavka      integer,
  predavka          varchar(100),
  PEN_frekvence     integer,
  AMO_poplatek      float8,
  UNIQUE (ID_klient_ucet, DAT_datum, PEN_typ_vypisu)
);

-- The statements from DAT_od to DAT_do, of a state, an account and a type when given, with the
-- client's name and the type and state described from the VYP and SHV code lists.
CREATE FUNCTION fioowner.aron_vyp_hromadny_list(seskey varchar DEFAULT NULL, DAT_od date DEFAULT NULL,
    DAT_do date DEFAULT NULL, PEN_stav_vypisu integer DEFAULT NULL, ID_klient_ucet bigint DEFAULT NULL,
    PEN_typ_vypisu integer DEFAULT NULL)
RETURNS TABLE ("ID_vypis" bigint, "ID_klient_ucet" bigint, nazev_osoby varchar, "ID_osoba" bigint, "ID_pobocka_fio" bigint,
               "DAT_datum" date, "PEN_typ_vypisu" integer, typ_vypisu varchar, "PEN_stav_vypisu" integer,
               stav_vypisu varchar, spid integer, "FLG_chyba" integer, "S255_chyba" varchar, "DAT_naplanovani" date,
               "DAT_vygenerovani" date, "DAT_tisk" date, "DAT_tisk_ok" date, "DAT_odeslani" date, stat varchar,
               "INT_stranek" integer, "PEN_predavka" integer, predavka varchar, "PEN_frekvence" integer,
               "AMO_poplatek" float8)
LANGUAGE sql AS $$
  SELECT v.ID_vypis, v.ID_klient_ucet, o.nazev_osoby::varchar, k.ID_osoba, k.ID_pobocka_fio, v.DAT_datum, v.PEN_typ_vypisu,
         coalesce(v.typ_vypisu, t.popis), v.PEN_stav_vypisu, coalesce(v.stav_vypisu, s.popis), v.spid, v.FLG_chyba, v.S255_chyba, v.DAT_naplanovani, v.DAT_vygenerovani,
         v.DAT_tisk, v.DAT_tisk_ok, v.DAT_odeslani, o.nazev_zeme::varchar, v.INT_stranek, v.PEN_predavka, v.predavka,
         v.PEN_frekvence, v.AMO_poplatek
    FROM fioowner.vyp_hromadny_klient v
    LEFT JOIN fioowner.klient_ucet k ON k.ID_klient_ucet = v.ID_klient_ucet
    LEFT JOIN fioowner.osoba o ON o.ID_osoba = k.ID_osoba
    LEFT JOIN fioowner.pen t ON t.system = 'aron' AND t.prefix = 'VYP' AND t.PEN_pen = v.PEN_typ_vypisu
    LEFT JOIN fioowner.pen s ON s.system = 'aron' AND s.prefix = 'SHV' AND s.PEN_pen = v.PEN_stav_vypisu
   WHERE ($2 IS NULL OR v.DAT_datum >= $2) AND ($3 IS NULL OR v.DAT_datum <= $3)
     AND ($4 IS NULL OR v.PEN_stav_vypisu = $4) AND ($5 IS NULL OR v.ID_klient_ucet = $5)
     AND ($6 IS NULL OR v.PEN_typ_vypisu = $6)
   ORDER BY v.DAT_datum DESC, v.ID_klient_ucet;
$$;

-- The fill button: a statement of the day and type for each valid account of the branch (all
-- branches when none is given) that has none yet, in the first state of the SHV list (1); none
-- when no type is chosen.
CREATE FUNCTION fioowner.aron_vyp_hromadny_napln(seskey varchar DEFAULT NULL, DAT_datum date DEFAULT NULL,
    ID_pobocka bigint DEFAULT NULL, PEN_typ_vypisu integer DEFAULT NULL, ID_spolecnost bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.vyp_hromadny_klient (ID_klient_ucet, DAT_datum, PEN_typ_vypisu, ID_spolecnost, PEN_stav_vypisu)
  SELECT k.ID_klient_ucet, $2, $4, $5, 1 FROM fioowner.klient_ucet k
   WHERE k.FLG_platny = 1 AND ($3 IS NULL OR k.ID_pobocka_fio = $3) AND $4 IS NOT NULL
  ON CONFLICT DO NOTHING;
$$;

-- Handed over in person (OP).
CREATE FUNCTION fioowner.aron_vyp_hromadny_oznac_osob(seskey varchar DEFAULT NULL, ID_klient_ucet bigint DEFAULT NULL,
    DAT_datum date DEFAULT NULL, PEN_typ_vypisu integer DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.vyp_hromadny_klient v SET DAT_odeslani = current_date
   WHERE v.ID_klient_ucet = $2 AND v.DAT_datum = $3 AND v.PEN_typ_vypisu = $4;
$$;

-- Printed (after the print run).
CREATE FUNCTION fioowner.aron_vyp_hromadny_oznac_tisk(seskey varchar DEFAULT NULL, ID_klient_ucet bigint DEFAULT NULL,
    DAT_datum date DEFAULT NULL, PEN_typ_vypisu integer DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.vyp_hromadny_klient v SET DAT_tisk = current_date
   WHERE v.ID_klient_ucet = $2 AND v.DAT_datum = $3 AND v.PEN_typ_vypisu = $4;
$$;

-- Pages printed.
CREATE FUNCTION fioowner.aron_vyp_hrom_tisk_stranek(seskey varchar DEFAULT NULL, ID_klient_ucet bigint DEFAULT NULL,
    DAT_datum date DEFAULT NULL, PEN_typ_vypisu integer DEFAULT NULL, INT_stranek integer DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.vyp_hromadny_klient v SET INT_stranek = $5
   WHERE v.ID_klient_ucet = $2 AND v.DAT_datum = $3 AND v.PEN_typ_vypisu = $4;
$$;

-- Print confirmed (PT).
CREATE FUNCTION fioowner.aron_vyp_hrom_oznac_tisk_ok(seskey varchar DEFAULT NULL, ID_klient_ucet bigint DEFAULT NULL,
    DAT_datum date DEFAULT NULL, PEN_typ_vypisu integer DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.vyp_hromadny_klient v SET DAT_tisk_ok = current_date
   WHERE v.ID_klient_ucet = $2 AND v.DAT_datum = $3 AND v.PEN_typ_vypisu = $4;
$$;

-- Print confirmation corrected to the date given.
CREATE FUNCTION fioowner.aron_vyp_hrom_oprav_tisk_ok(seskey varchar DEFAULT NULL, ID_klient_ucet bigint DEFAULT NULL,
    DAT_datum date DEFAULT NULL, PEN_typ_vypisu integer DEFAULT NULL, DAT_tisku date DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.vyp_hromadny_klient v SET DAT_tisk_ok = $5
   WHERE v.ID_klient_ucet = $2 AND v.DAT_datum = $3 AND v.PEN_typ_vypisu = $4;
$$;

-- Posted (PO) with the fee paid.
CREATE FUNCTION fioowner.aron_vyp_hrom_oznac_posta(seskey varchar DEFAULT NULL, ID_klient_ucet bigint DEFAULT NULL,
    DAT_datum date DEFAULT NULL, PEN_typ_vypisu integer DEFAULT NULL, AMO_poplatek_placeny float8 DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.vyp_hromadny_klient v SET DAT_odeslani = current_date, AMO_poplatek = $5
   WHERE v.ID_klient_ucet = $2 AND v.DAT_datum = $3 AND v.PEN_typ_vypisu = $4;
$$;

-- Every statement of a date and type posted on the day given, with the postage.
CREATE FUNCTION fioowner.aron_vyp_hrom_ozn_posta_all(seskey varchar DEFAULT NULL, aDAT_vypisu date DEFAULT NULL,
    aPEN_typ_vypisu integer DEFAULT NULL, aDAT_odeslani date DEFAULT NULL, aAMO_poplatek_postovne float8 DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.vyp_hromadny_klient v SET DAT_odeslani = $4, AMO_poplatek = $5
   WHERE v.DAT_datum = $2 AND v.PEN_typ_vypisu = $3;
$$;

-- A statement of a type the program cannot print.
CREATE FUNCTION fioowner.aron_vyp_hrom_oznac_problem(seskey varchar DEFAULT NULL, ID_klient_ucet bigint DEFAULT NULL,
    DAT_datum date DEFAULT NULL, PEN_typ_vypisu integer DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.vyp_hromadny_klient v SET FLG_chyba = 1
   WHERE v.ID_klient_ucet = $2 AND v.DAT_datum = $3 AND v.PEN_typ_vypisu = $4;
$$;

-- The print run: the statements of the branch, type, company, pages, handover and frequency
-- given (a code below 1 means any) not yet printed nor marked as a problem.
CREATE FUNCTION fioowner.aron_vyp_hromadny_tisk_seznam(seskey varchar DEFAULT NULL, ID_pobocka_fio bigint DEFAULT NULL,
    PEN_typ_vypisu_in integer DEFAULT NULL, ID_spolecnost bigint DEFAULT NULL, FLG_cze integer DEFAULT NULL,
    INT_stranek integer DEFAULT NULL, PEN_predavka integer DEFAULT NULL, PEN_frekvence integer DEFAULT NULL)
RETURNS TABLE ("ID_klient_ucet" bigint, "DAT_datum" date, "PEN_typ_vypisu" integer, "ID_vypis" bigint, spid integer,
               "ID_pobocka_fio" bigint, "PEN_pen" integer)
LANGUAGE sql AS $$
  SELECT v.ID_klient_ucet, v.DAT_datum, v.PEN_typ_vypisu, v.ID_vypis, v.spid, k.ID_pobocka_fio, v.PEN_typ_vypisu
    FROM fioowner.vyp_hromadny_klient v
    LEFT JOIN fioowner.klient_ucet k ON k.ID_klient_ucet = v.ID_klient_ucet
   WHERE v.DAT_tisk IS NULL AND v.FLG_chyba = 0
     AND ($2 IS NULL OR k.ID_pobocka_fio = $2) AND ($3 IS NULL OR v.PEN_typ_vypisu = $3)
     AND ($4 IS NULL OR v.ID_spolecnost = $4) AND (coalesce($6, 0) < 1 OR v.INT_stranek = $6)
     AND (coalesce($7, 0) < 1 OR v.PEN_predavka = $7) AND (coalesce($8, 0) < 1 OR v.PEN_frekvence = $8)
   ORDER BY v.ID_klient_ucet;
$$;

-- Before each statement of the run: FLG_error 0 when the statement is there to print.
CREATE FUNCTION fioowner.aron_vyp_hrom_tisk_priprav(seskey varchar DEFAULT NULL, ID_klient_ucet bigint DEFAULT NULL,
    DAT_datum date DEFAULT NULL, PEN_typ_vypisu integer DEFAULT NULL, ID_vypis bigint DEFAULT NULL, spid integer DEFAULT NULL)
RETURNS TABLE ("FLG_error" integer, "ID_pobocka_fio" bigint, "PEN_pen" integer)
LANGUAGE sql AS $$
  SELECT CASE WHEN EXISTS (SELECT 1 FROM fioowner.vyp_hromadny_klient v
                            WHERE v.ID_klient_ucet = $2 AND v.DAT_datum = $3 AND v.PEN_typ_vypisu = $4) THEN 0 ELSE 1 END,
         (SELECT k.ID_pobocka_fio FROM fioowner.klient_ucet k WHERE k.ID_klient_ucet = $2), $4;
$$;
