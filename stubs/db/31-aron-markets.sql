-- Stand-in for the Aron procedures (owner fioowner) that give the depth of the market of a
-- security (DepthFrame, SpadFrame): the quotes of the SPAD market makers, and the orders of the
-- KOBOS and RMS books, one row each in trh_hloubka under its market; and its trades (TradesFrame,
-- SpadFrame): those of SPAD, and those of the markets numbered by PEN_trh, in trh_obchod. These
-- replace the versions of 30-aron-forms.sql, whose tables lacked the price and volume of the KOBOS
-- book and kept the SPAD depth, trades and parameters in one table.

DO $$
DECLARE
  f record;
BEGIN
  FOR f IN SELECT p.oid::regprocedure AS sig FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace
            WHERE n.nspname = 'fioowner' AND p.proname IN ('aron_spad_hloubka', 'aron_kobos_hloubka', 'aron_rms_hloubka', 'aron_spad_obchody',
                                                                 'aron_cen_krz_obchody')
  LOOP
    EXECUTE 'DROP FUNCTION ' || f.sig;
  END LOOP;
END $$;

-- trh: SPAD, KOBOS or RMS. A SPAD quote: smer_kot, PCS_mnozstvi, AMO_hloubka (price), lotu and its
-- maker (tvurce, nazev, zkratka); a KOBOS or RMS order level: INT_smer, AMO_kurz, AMO_objem,
-- PCS_mnozstvi, and for RMS pocet_objednavek.
CREATE TABLE IF NOT EXISTS fioowner.trh_hloubka (
  ID_trh_hloubka    bigserial PRIMARY KEY,
  trh               varchar(10) NOT NULL,
  ID_cenina         bigint NOT NULL,
  smer_kot          integer,
  INT_smer          integer,
  PCS_mnozstvi      float8,
  AMO_hloubka       float8,
  lotu              float8,
  tvurce            varchar(100),
  nazev             varchar(255),
  zkratka           varchar(20),
  AMO_kurz          float8,
  AMO_objem         float8,
  pocet_objednavek  integer,
  DAT_zmena         timestamp NOT NULL DEFAULT localtimestamp
);

CREATE FUNCTION fioowner.aron_spad_hloubka(seskey varchar DEFAULT NULL, ID_cenina bigint DEFAULT NULL)
RETURNS TABLE (smer_kot integer, "PCS_mnozstvi" float8, tvurce varchar, nazev varchar, zkratka varchar,
               "AMO_hloubka" float8, lotu float8, "DAT_zmena" timestamp, "ID_cenina" bigint)
LANGUAGE sql AS $$
  SELECT h.smer_kot, h.PCS_mnozstvi, h.tvurce, h.nazev, h.zkratka, h.AMO_hloubka, h.lotu, h.DAT_zmena, h.ID_cenina
    FROM fioowner.trh_hloubka h
   WHERE h.trh = 'SPAD' AND h.ID_cenina = $2
   ORDER BY h.ID_trh_hloubka;
$$;

CREATE FUNCTION fioowner.aron_kobos_hloubka(seskey varchar DEFAULT NULL, ID_cenina bigint DEFAULT NULL)
RETURNS TABLE ("INT_smer" integer, "AMO_kurz" float8, "AMO_objem" float8, "PCS_mnozstvi" float8,
               "DAT_zmena" timestamp, "ID_cenina" bigint)
LANGUAGE sql AS $$
  SELECT h.INT_smer, h.AMO_kurz, h.AMO_objem, h.PCS_mnozstvi, h.DAT_zmena, h.ID_cenina
    FROM fioowner.trh_hloubka h
   WHERE h.trh = 'KOBOS' AND h.ID_cenina = $2
   ORDER BY h.ID_trh_hloubka;
$$;

CREATE FUNCTION fioowner.aron_rms_hloubka(seskey varchar DEFAULT NULL, ID_cenina bigint DEFAULT NULL)
RETURNS TABLE ("INT_smer" integer, "AMO_kurz" float8, "AMO_objem" float8, "PCS_mnozstvi" float8,
               pocet_objednavek integer, "DAT_zmena" timestamp, "ID_cenina" bigint)
LANGUAGE sql AS $$
  SELECT h.INT_smer, h.AMO_kurz, h.AMO_objem, h.PCS_mnozstvi, h.pocet_objednavek, h.DAT_zmena, h.ID_cenina
    FROM fioowner.trh_hloubka h
   WHERE h.trh = 'RMS' AND h.ID_cenina = $2
   ORDER BY h.ID_trh_hloubka;
$$;

-- trh: SPAD, or KURZY for the markets numbered by PEN_trh (KOBOS 10, ...).
CREATE TABLE IF NOT EXISTS fioowner.trh_obchod (
  ID_trh_obchod   bigserial PRIMARY KEY,
  trh             varchar(10) NOT NULL,
  PEN_trh         integer,
  ID_cenina       bigint NOT NULL,
  DAT_cas         timestamp NOT NULL DEFAULT localtimestamp,
  PCS_mnozstvi    float8,
  AMO_cena        float8,
  AMO_objem       float8,
  druh            varchar(50),
  zkratka         varchar(20),
  tvurce          varchar(100),
  povinnost       varchar(50),
  DAT_vyporadani  date
);

-- SPAD trades from DAT_od to DAT_do.
CREATE FUNCTION fioowner.aron_spad_obchody(seskey varchar DEFAULT NULL, ID_cenina bigint DEFAULT NULL,
    DAT_od timestamp DEFAULT NULL, DAT_do timestamp DEFAULT NULL)
RETURNS TABLE (povinnost varchar, "DAT_cas" timestamp, "PCS_mnozstvi" float8, "AMO_cena" float8, druh varchar,
               "AMO_objem" float8, zkratka varchar, tvurce varchar, "DAT_vyporadani" date, "ID_cenina" bigint,
               nazev varchar, isin varchar, bic varchar)
LANGUAGE sql AS $$
  SELECT o.povinnost, o.DAT_cas, o.PCS_mnozstvi, o.AMO_cena, o.druh, o.AMO_objem, o.zkratka, o.tvurce, o.DAT_vyporadani,
         o.ID_cenina, c.nazev::varchar, c.isin::varchar, c.bic::varchar
    FROM fioowner.trh_obchod o LEFT JOIN fioowner.cenina c ON c.ID_cenina = o.ID_cenina
   WHERE o.trh = 'SPAD' AND o.ID_cenina = $2 AND ($3 IS NULL OR o.DAT_cas >= $3) AND ($4 IS NULL OR o.DAT_cas < $4)
   ORDER BY o.DAT_cas DESC;
$$;

-- Trades of a market from INT_dnu_zpet days back (all when not given), over INT_pocet_dnu days
-- when given (CurrencyFrameOld).
CREATE FUNCTION fioowner.aron_cen_krz_obchody(seskey varchar DEFAULT NULL, ID_cenina bigint DEFAULT NULL,
    PEN_trh integer DEFAULT NULL, INT_dnu_zpet integer DEFAULT NULL, INT_pocet_dnu integer DEFAULT NULL)
RETURNS TABLE ("DAT_kdy" timestamp, "PCS_mnozstvi" float8, "AMO_cena" float8, "AMO_objem" float8, "ID_cenina" bigint,
               "PEN_trh" integer)
LANGUAGE sql AS $$
  SELECT o.DAT_cas, o.PCS_mnozstvi, o.AMO_cena, o.AMO_objem, o.ID_cenina, o.PEN_trh
    FROM fioowner.trh_obchod o
   WHERE o.trh = 'KURZY' AND o.ID_cenina = $2 AND ($3 IS NULL OR o.PEN_trh = $3)
     AND ($4 IS NULL OR o.DAT_cas >= current_date - $4)
     AND ($4 IS NULL OR $5 IS NULL OR o.DAT_cas < current_date - $4 + $5)
   ORDER BY o.DAT_cas DESC;
$$;
