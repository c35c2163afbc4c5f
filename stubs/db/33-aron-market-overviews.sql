-- Stand-in for the Aron procedures (owner fioowner) of the market overviews and checks:
--  * the current quotes of securities on each market (kurz_aktualni): a security on all markets
--    with the book of one (CurrencyFrameOld, over trh_hloubka of 31-aron-markets.sql), all
--    securities of the KOBOS, RMS and Easysys markets (KobosRmsSpadFrame), and the price graph of
--    a market from its trades (GraphForm over trh_obchod, 31-aron-markets.sql); the Kusto stand-in
--    (stubs/java/cz/tordara/kusto/standin) reads the same quotes and books for CurrencyFrame;
--  * the SPAD parameters of the securities the market makers quote (spad_parametry), with the
--    day's SPAD trades and quotes of 31-aron-markets.sql;
--  * the active technical-analysis generators and their corrections (CorrectionTaFrame);
--  * the private-broker checks (PBrokerPositionCheckFrame, PBrokerBondsCheckFrame) over the
--    positions of the brokers' clients (om_pozice);
--  * the web roller's list (RollerFrame) with the names of what each row shows.
-- Security names come from cenina, accounts from klient_ucet and osoba (30-aron-clients.sql),
-- brokers from crm_operator and the roller's code lists from pen. These replace the versions of
-- 30-aron-forms.sql, whose tables kept each result apart from what changes it (a correction stored
-- where the list did not read it) and returned columns no caller reads.

DO $$
DECLARE
  f record;
BEGIN
  FOR f IN SELECT p.oid::regprocedure AS sig FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace
            WHERE n.nspname = 'fioowner'
              AND p.proname IN ('aron_cen_krz_akt', 'aron_cen_krz_akt_hl', 'aron_kurzy_view', 'aron_ec_parametry',
                                'aron_cen_krz_graf', 'aron_spad_parametry', 'aron_biv_gen_aktivni_ta', 'aron_bif_calc_korekce_ta',
                                'aron_bif_set_korekce_ta', 'aron_om_check_pozice', 'aron_om_check_ceniny',
                                'aron_web_roller_view')
  LOOP
    EXECUTE 'DROP FUNCTION ' || f.sig;
  END LOOP;
END $$;

-- The current quote of a security on a market (PEN_typ_kurzu: KOBOS 11, RMS 2, Easysys 3, ...;
-- trh its name), valid from DAT_platnost, its trading day from DAT_od to DAT_do; PEN_obchodni_skupina
-- is the trading group of the Easysys market, FLG_spad_cp marks a security the SPAD makers quote.
CREATE TABLE IF NOT EXISTS fioowner.kurz_aktualni (
  ID_cenina             bigint NOT NULL,
  PEN_typ_kurzu         integer NOT NULL,
  trh                   varchar(50),
  DAT_platnost          timestamp NOT NULL DEFAULT localtimestamp,
  DAT_od                timestamp,
  DAT_do                timestamp,
  AMO_kurz              float8,
  AMO_prev              float8,
  DAT_prev              date,
  AMO_open              float8,
  AMO_high              float8,
  AMO_low               float8,
  AMO_last              float8,
  AMO_close             float8,
  AMO_volume            float8,
  AMO_bid               float8,
  AMO_ask               float8,
  AMO_bid_size          float8,
  AMO_ask_size          float8,
  AMO_pasmo_min         float8,
  AMO_pasmo_max         float8,
  AMO_objem_avg         float8,
  AMO_rok_min           float8,
  AMO_rok_max           float8,
  AMO_dividenda         float8,
  AMO_pe                float8,
  AMO_kapitalizace      float8,
  PEN_cenina_trh        integer,
  PEN_cenina_zeme       integer,
  PEN_kurz_stav         integer,
  PEN_obchodni_skupina  integer,
  FLG_spad_cp           smallint NOT NULL DEFAULT 0,
  PRIMARY KEY (ID_cenina, PEN_typ_kurzu)
);

-- A security on every market; the change is against the previous price.
CREATE FUNCTION fioowner.aron_cen_krz_akt(seskey anycompatible DEFAULT NULL, ID_cenina bigint DEFAULT NULL)
RETURNS TABLE ("PEN_typ_kurzu" integer, trh varchar, "DAT_platnost" timestamp, "DAT_od" timestamp, "DAT_do" timestamp,
               "AMO_kurz" float8, "AMO_change" float8, "PRO_zmena" float8, "AMO_volume" float8, "AMO_bid" float8,
               "AMO_ask" float8, "AMO_bid_size" float8, "AMO_ask_size" float8, "AMO_low" float8, "AMO_high" float8,
               "AMO_open" float8, "AMO_pasmo_min" float8, "AMO_pasmo_max" float8, "AMO_objem_avg" float8,
               "AMO_rok_min" float8, "AMO_rok_max" float8, "AMO_dividenda" float8, "AMO_pe" float8,
               "AMO_kapitalizace" float8, "PEN_cenina_trh" integer, "PEN_cenina_zeme" integer)
LANGUAGE sql AS $$
  SELECT k.PEN_typ_kurzu, k.trh, k.DAT_platnost, k.DAT_od, k.DAT_do, k.AMO_kurz, k.AMO_kurz - k.AMO_prev,
         (k.AMO_kurz - k.AMO_prev) / nullif(k.AMO_prev, 0), k.AMO_volume, k.AMO_bid, k.AMO_ask, k.AMO_bid_size,
         k.AMO_ask_size, k.AMO_low, k.AMO_high, k.AMO_open, k.AMO_pasmo_min, k.AMO_pasmo_max, k.AMO_objem_avg,
         k.AMO_rok_min, k.AMO_rok_max, k.AMO_dividenda, k.AMO_pe, k.AMO_kapitalizace, k.PEN_cenina_trh,
         coalesce(k.PEN_cenina_zeme, c.PEN_zeme)
    FROM fioowner.kurz_aktualni k LEFT JOIN fioowner.cenina c ON c.ID_cenina = k.ID_cenina
   WHERE k.ID_cenina = $2
   ORDER BY k.PEN_typ_kurzu;
$$;

-- The book of a security on a market (PEN_trh: KOBOS 11, RMS 2, SPAD 13): the orders, or the
-- makers' quotes with the SPAD price band and lot.
CREATE FUNCTION fioowner.aron_cen_krz_akt_hl(seskey anycompatible DEFAULT NULL, ID_cenina bigint DEFAULT NULL,
    PEN_trh integer DEFAULT NULL)
RETURNS TABLE ("AMO_kurz" float8, "AMO_objem" float8, "INT_smer" integer, "S255_tvurce" varchar, "AMO_min_pasmo" float8,
               "AMO_max_pasmo" float8, "PCS_lot_spad" varchar)
LANGUAGE sql AS $$
  SELECT coalesce(h.AMO_kurz, h.AMO_hloubka), coalesce(h.AMO_objem, h.PCS_mnozstvi * h.AMO_hloubka),
         coalesce(h.INT_smer, h.smer_kot), coalesce(h.nazev, h.tvurce), s.AMO_pasmo_min, s.AMO_pasmo_max, s.PCS_lot::varchar
    FROM fioowner.trh_hloubka h
    LEFT JOIN fioowner.spad_parametry s ON h.trh = 'SPAD' AND s.ID_cenina = h.ID_cenina
   WHERE h.ID_cenina = $2 AND h.trh = CASE $3 WHEN 11 THEN 'KOBOS' WHEN 2 THEN 'RMS' WHEN 13 THEN 'SPAD' END
   ORDER BY coalesce(h.INT_smer, h.smer_kot) DESC, coalesce(h.AMO_kurz, h.AMO_hloubka) DESC;
$$;

-- The securities of a market as the overviews list them; the buy and sell columns
-- (zmena_offer_seconds, zmena_bid_seconds) only carry the buttons there.
CREATE FUNCTION fioowner.kurzy_trhu(PEN_typ_kurzu integer, FLG_spad_cp integer, PEN_obchodni_skupina integer)
RETURNS TABLE (bic varchar, "AMO_change" float8, "PRO_zmena" float8, nazev varchar, isin varchar,
               "DAT_load_time" timestamp, "DAT_prev" date, "AMO_prev" float8, "AMO_open" float8, "AMO_high" float8,
               "AMO_low" float8, "AMO_last" float8, "AMO_close" float8, "AMO_kurz" float8, "AMO_volume" float8,
               "AMO_bid" float8, "AMO_ask" float8, "AMO_bid_size" float8, "AMO_ask_size" float8,
               "DAT_platnost" timestamp, cas varchar, "ID_cenina" bigint, "PEN_typ_kurzu" integer, "DIN_platnost" integer,
               "PEN_kurz_stav" integer, "DIN_prev" integer, zmena_offer_seconds integer, zmena_bid_seconds integer)
LANGUAGE sql AS $$
  SELECT c.bic::varchar, k.AMO_kurz - k.AMO_prev, (k.AMO_kurz - k.AMO_prev) / nullif(k.AMO_prev, 0), c.nazev::varchar,
         c.isin::varchar, k.DAT_platnost, k.DAT_prev, k.AMO_prev, k.AMO_open, k.AMO_high, k.AMO_low, k.AMO_last,
         k.AMO_close, k.AMO_kurz, k.AMO_volume, k.AMO_bid, k.AMO_ask, k.AMO_bid_size, k.AMO_ask_size, k.DAT_platnost,
         to_char(k.DAT_platnost, 'HH24:MI:SS')::varchar, k.ID_cenina, k.PEN_typ_kurzu,
         to_char(k.DAT_platnost, 'YYYYMMDD')::integer, k.PEN_kurz_stav, to_char(k.DAT_prev, 'YYYYMMDD')::integer,
         NULL::integer, NULL::integer
    FROM fioowner.kurz_aktualni k JOIN fioowner.cenina c ON c.ID_cenina = k.ID_cenina
   WHERE k.PEN_typ_kurzu = $1 AND (coalesce($2, 0) = 0 OR k.FLG_spad_cp = 1)
     AND ($3 IS NULL OR k.PEN_obchodni_skupina = $3)
   ORDER BY c.bic, c.nazev;
$$;

-- KOBOS, RMS; FLG_spad_cp = 1: only the securities SPAD makers quote.
CREATE FUNCTION fioowner.aron_kurzy_view(seskey anycompatible DEFAULT NULL, PEN_typ_kurzu integer DEFAULT NULL,
    FLG_spad_cp integer DEFAULT NULL)
RETURNS TABLE (bic varchar, "AMO_change" float8, "PRO_zmena" float8, nazev varchar, isin varchar,
               "DAT_load_time" timestamp, "DAT_prev" date, "AMO_prev" float8, "AMO_open" float8, "AMO_high" float8,
               "AMO_low" float8, "AMO_last" float8, "AMO_close" float8, "AMO_kurz" float8, "AMO_volume" float8,
               "AMO_bid" float8, "AMO_ask" float8, "AMO_bid_size" float8, "AMO_ask_size" float8,
               "DAT_platnost" timestamp, cas varchar, "ID_cenina" bigint, "PEN_typ_kurzu" integer, "DIN_platnost" integer,
               "PEN_kurz_stav" integer, "DIN_prev" integer, zmena_offer_seconds integer, zmena_bid_seconds integer)
LANGUAGE sql AS $$ SELECT * FROM fioowner.kurzy_trhu($2, $3, NULL) $$;

-- The Easysys market (rate type 3), narrowed by the trading group.
CREATE FUNCTION fioowner.aron_ec_parametry(seskey anycompatible DEFAULT NULL, obch_skupina integer DEFAULT NULL)
RETURNS TABLE (bic varchar, "AMO_change" float8, "PRO_zmena" float8, nazev varchar, isin varchar,
               "DAT_load_time" timestamp, "DAT_prev" date, "AMO_prev" float8, "AMO_open" float8, "AMO_high" float8,
               "AMO_low" float8, "AMO_last" float8, "AMO_close" float8, "AMO_kurz" float8, "AMO_volume" float8,
               "AMO_bid" float8, "AMO_ask" float8, "AMO_bid_size" float8, "AMO_ask_size" float8,
               "DAT_platnost" timestamp, cas varchar, "ID_cenina" bigint, "PEN_typ_kurzu" integer, "DIN_platnost" integer,
               "PEN_kurz_stav" integer, "DIN_prev" integer, zmena_offer_seconds integer, zmena_bid_seconds integer)
LANGUAGE sql AS $$ SELECT * FROM fioowner.kurzy_trhu(3, NULL, $2) $$;

-- Price and volume of a market's trades over the graph's days: from INT_dnu_zpet days back, over
-- INT_pocet_dnu days.
CREATE FUNCTION fioowner.aron_cen_krz_graf(seskey anycompatible DEFAULT NULL, ID_cenina bigint DEFAULT NULL,
    PEN_trh integer DEFAULT NULL, INT_dnu_zpet integer DEFAULT NULL, INT_pocet_dnu integer DEFAULT NULL)
RETURNS TABLE ("DAT_platnost" timestamp, "AMO_kurz" float8, "AMO_volume" float8, "FLG_CLOSE" integer)
LANGUAGE sql AS $$
  SELECT o.DAT_cas, o.AMO_cena, o.PCS_mnozstvi, 0
    FROM fioowner.trh_obchod o
   WHERE o.trh = 'KURZY' AND o.ID_cenina = $2 AND ($3 IS NULL OR o.PEN_trh = $3)
     AND ($4 IS NULL OR o.DAT_cas >= current_date - $4)
     AND ($4 IS NULL OR $5 IS NULL OR o.DAT_cas < current_date - $4 + $5)
   ORDER BY o.DAT_cas;
$$;

-- The SPAD parameters of a security in a trading group (listed in the order razeni): best quotes and when they last changed,
-- price band, lot, phase, mid price (today's and the previous one) and yesterday's close. The last
-- trade's price is given as that of the day too when it was made today.
CREATE TABLE IF NOT EXISTS fioowner.spad_parametry (
  ID_cenina             bigint PRIMARY KEY,
  PEN_obchodni_skupina  integer,
  razeni                integer,
  AMO_best_bid          float8,
  AMO_best_offer        float8,
  DAT_zmena_bid         timestamp,
  DAT_zmena_offer       timestamp,
  AMO_pasmo_min         float8,
  AMO_pasmo_max         float8,
  AMO_zaver_vcera       float8,
  PCS_lot               float8,
  faze                  varchar(50),
  AMO_stred             float8,
  AMO_stred_predchozi   float8,
  DAT_zmena             timestamp NOT NULL DEFAULT localtimestamp
);

-- The day's SPAD trades (count, volume, pieces and lots, those by obligation) and the number of
-- makers quoting come from trh_obchod and trh_hloubka.
CREATE FUNCTION fioowner.aron_spad_parametry(seskey anycompatible DEFAULT NULL, PEN_obchodni_skupina integer DEFAULT NULL)
RETURNS TABLE ("ID_cenina" bigint, isin varchar, bic varchar, ticker varchar, nazev varchar, "PCS_lot" float8, faze varchar, pocet_aktivnich_kotaci integer,
               obchody_spad_pocet integer, "AMO_stred" float8, "AMO_stred_predchozi" float8, "AMO_stred_zmena" float8,
               "AMO_posledni_obchod_den" float8, "AMO_posledni_obchod" float8, "DAT_posledni_obchod" timestamp,
               "AMO_change" float8, "PRO_change" float8, "DAT_now" timestamp, "DAT_zmena_bid" timestamp,
               "DAT_zmena_offer" timestamp, zmena_bid_seconds integer, zmena_offer_seconds integer,
               "AMO_best_bid" float8, "AMO_best_offer" float8, "AMO_pasmo_min" float8, "AMO_pasmo_max" float8,
               obchody_spad_objem float8, obchody_spad_mnozstvi_cp float8, "AMO_zaver_vcera" float8,
               obchody_spad_loty float8, obchody_spad_loty_povinnost integer, "DAT_zmena" timestamp)
LANGUAGE sql AS $$
  SELECT s.ID_cenina, c.isin::varchar, c.bic::varchar, c.ticker::varchar, c.nazev::varchar, s.PCS_lot, s.faze, coalesce(h.kotaci, 0)::integer, coalesce(o.pocet, 0)::integer, s.AMO_stred,
         s.AMO_stred_predchozi, s.AMO_stred - s.AMO_stred_predchozi,
         CASE WHEN p.DAT_cas >= current_date THEN p.AMO_cena END, p.AMO_cena, p.DAT_cas,
         s.AMO_stred - s.AMO_zaver_vcera, (s.AMO_stred - s.AMO_zaver_vcera) / nullif(s.AMO_zaver_vcera, 0),
         localtimestamp, s.DAT_zmena_bid, s.DAT_zmena_offer,
         extract(epoch FROM localtimestamp - s.DAT_zmena_bid)::integer,
         extract(epoch FROM localtimestamp - s.DAT_zmena_offer)::integer,
         s.AMO_best_bid, s.AMO_best_offer, s.AMO_pasmo_min, s.AMO_pasmo_max, coalesce(o.objem, 0), coalesce(o.mnozstvi, 0),
         s.AMO_zaver_vcera, coalesce(o.mnozstvi, 0) / nullif(s.PCS_lot, 0), coalesce(o.povinnost, 0)::integer,
         s.DAT_zmena
    FROM fioowner.spad_parametry s
    LEFT JOIN fioowner.cenina c ON c.ID_cenina = s.ID_cenina
    LEFT JOIN LATERAL (SELECT count(*) AS pocet, sum(t.AMO_objem) AS objem, sum(t.PCS_mnozstvi) AS mnozstvi,
                              count(t.povinnost) AS povinnost
                         FROM fioowner.trh_obchod t
                        WHERE t.trh = 'SPAD' AND t.ID_cenina = s.ID_cenina AND t.DAT_cas >= current_date) o ON true
    LEFT JOIN LATERAL (SELECT t.DAT_cas, t.AMO_cena FROM fioowner.trh_obchod t
                        WHERE t.trh = 'SPAD' AND t.ID_cenina = s.ID_cenina ORDER BY t.DAT_cas DESC LIMIT 1) p ON true
    LEFT JOIN LATERAL (SELECT count(DISTINCT q.tvurce) AS kotaci FROM fioowner.trh_hloubka q
                        WHERE q.trh = 'SPAD' AND q.ID_cenina = s.ID_cenina) h ON true
   WHERE $2 IS NULL OR s.PEN_obchodni_skupina = $2
   ORDER BY s.razeni, c.bic;
$$;

-- An active technical-analysis generator of a security: its recommended value (a fraction of the
-- mid price, kurz_stred) and the value decided on, who decided and why. FLG_pozor marks a
-- recommendation newer than the decision; a correction is the value times the mid price.
CREATE TABLE IF NOT EXISTS fioowner.generator_ta (
  ID_generator            bigint PRIMARY KEY,
  ID_cenina               bigint NOT NULL,
  AMO_doporuceni_value    float8,
  DAT_doporuceni          timestamp,
  AMO_rozhodnuti_value    float8,
  DAT_rozhodnuti          timestamp,
  USR_kdo                 varchar(30),
  zduvodneni              varchar(255),
  AMO_close_dnes          float8,
  PRO_close_dnes          float8,
  AMO_open_zitra          float8,
  PRO_open_zitra          float8,
  kurz_stred              float8,
  posledni_cena           float8
);

CREATE FUNCTION fioowner.aron_biv_gen_aktivni_ta(seskey anycompatible DEFAULT NULL, ID_generator bigint DEFAULT NULL)
RETURNS TABLE ("FLG_pozor" integer, ticker varchar, "AMO_rozhodnuti_value" float8, "AMO_rozhodnuti_korekce" float8,
               "DAT_rozhodnuti" timestamp, "USR_kdo" varchar, "AMO_doporuceni_value" float8,
               "AMO_doporuceni_korekce" float8, "DAT_doporuceni" timestamp, "AMO_close_dnes" float8,
               "PRO_close_dnes" float8, "AMO_open_zitra" float8, "PRO_open_zitra" float8, kurz_stred float8,
               posledni_cena float8, "ID_generator" bigint, "ID_cenina" bigint, zduvodneni varchar)
LANGUAGE sql AS $$
  SELECT CASE WHEN g.DAT_doporuceni IS NOT NULL AND (g.DAT_rozhodnuti IS NULL OR g.DAT_doporuceni > g.DAT_rozhodnuti)
              THEN 1 ELSE 0 END,
         c.ticker::varchar, g.AMO_rozhodnuti_value, g.AMO_rozhodnuti_value * g.kurz_stred, g.DAT_rozhodnuti, g.USR_kdo,
         g.AMO_doporuceni_value, g.AMO_doporuceni_value * g.kurz_stred, g.DAT_doporuceni, g.AMO_close_dnes,
         g.PRO_close_dnes, g.AMO_open_zitra, g.PRO_open_zitra, g.kurz_stred, g.posledni_cena, g.ID_generator,
         g.ID_cenina, g.zduvodneni
    FROM fioowner.generator_ta g LEFT JOIN fioowner.cenina c ON c.ID_cenina = g.ID_cenina
   WHERE $2 IS NULL OR g.ID_generator = $2
   ORDER BY c.ticker, g.ID_generator;
$$;

CREATE FUNCTION fioowner.aron_bif_calc_korekce_ta(seskey anycompatible DEFAULT NULL, ID_generator bigint DEFAULT NULL,
    AMO_value float8 DEFAULT NULL)
RETURNS TABLE ("AMO_korekce" float8)
LANGUAGE sql AS $$
  SELECT $3 * g.kurz_stred FROM fioowner.generator_ta g WHERE g.ID_generator = $2;
$$;

-- Stores the decision (who and when, the reason); the close and open values sent replace the
-- stored ones only when given. FLG_error 1 with TXT_error when the generator is not active.
CREATE FUNCTION fioowner.aron_bif_set_korekce_ta(seskey anycompatible DEFAULT NULL, ID_generator bigint DEFAULT NULL,
    DAT_doporuceni timestamp DEFAULT NULL, AMO_doporuceni_value float8 DEFAULT NULL,
    AMO_rozhodnuti_value float8 DEFAULT NULL, zduvodneni varchar DEFAULT NULL, AMO_close_dnes float8 DEFAULT NULL,
    PRO_close_dnes float8 DEFAULT NULL, AMO_open_zitra float8 DEFAULT NULL, PRO_open_zitra float8 DEFAULT NULL)
RETURNS TABLE ("FLG_error" integer, "TXT_error" varchar)
LANGUAGE sql AS $$
  WITH z AS (
    UPDATE fioowner.generator_ta g
       SET AMO_rozhodnuti_value = $5, zduvodneni = $6, DAT_rozhodnuti = localtimestamp, USR_kdo = session_user,
           AMO_close_dnes = coalesce($7, g.AMO_close_dnes), PRO_close_dnes = coalesce($8, g.PRO_close_dnes),
           AMO_open_zitra = coalesce($9, g.AMO_open_zitra), PRO_open_zitra = coalesce($10, g.PRO_open_zitra)
     WHERE g.ID_generator = $2
    RETURNING g.ID_generator)
  SELECT CASE WHEN count(*) = 0 THEN 1 ELSE 0 END,
         CASE WHEN count(*) = 0 THEN ('Generator ' || coalesce($2::text, '') || ' neni aktivni')::varchar END
    FROM z;
$$;

-- What a private broker's client account holds on a day: pieces and their value.
CREATE TABLE IF NOT EXISTS fioowner.om_pozice (
  ID_klient_ucet  bigint NOT NULL,
  ID_makler       bigint NOT NULL,
  ID_cenina       bigint NOT NULL,
  DAT_platnost    date NOT NULL,
  PCS_mnozstvi    float8,
  AMO_hodnota     float8,
  PRIMARY KEY (ID_klient_ucet, ID_cenina, DAT_platnost)
);

-- The positions of a day (today when not given) of a broker's clients (all brokers' when not given).
CREATE FUNCTION fioowner.om_pozice_dne(ID_makler bigint, DAT_platnost timestamp)
RETURNS TABLE ("S255_nazev_osoby" varchar, cislo_ou varchar, "S255_makler" varchar, "ID_cenina" bigint,
               nazev varchar, "ID_klient_ucet" bigint, "PRO_zastoupeni" float8, "PCS_mnozstvi" float8)
LANGUAGE sql AS $$
  SELECT o.nazev_osoby::varchar, k.cislo_ou::varchar, m.popis::varchar, p.ID_cenina, c.nazev::varchar,
         p.ID_klient_ucet,
         100 * p.AMO_hodnota / nullif(sum(p.AMO_hodnota) OVER (PARTITION BY p.ID_klient_ucet), 0), p.PCS_mnozstvi
    FROM fioowner.om_pozice p
    LEFT JOIN fioowner.klient_ucet k ON k.ID_klient_ucet = p.ID_klient_ucet
    LEFT JOIN fioowner.osoba o ON o.ID_osoba = k.ID_osoba
    LEFT JOIN fioowner.cenina c ON c.ID_cenina = p.ID_cenina
    LEFT JOIN LATERAL (SELECT x.popis FROM fioowner.crm_operator x WHERE x."ID_zamestnanec_fio" = p.ID_makler LIMIT 1) m ON true
   WHERE p.DAT_platnost = coalesce($2::date, current_date) AND ($1 IS NULL OR p.ID_makler = $1);
$$;

-- The positions that make more than PRO_limit per cent of the client's holdings, largest first.
CREATE FUNCTION fioowner.aron_om_check_pozice(seskey anycompatible DEFAULT NULL, ID_makler bigint DEFAULT NULL,
    DAT_platnost timestamp DEFAULT NULL, PRO_limit numeric DEFAULT NULL)
RETURNS TABLE ("S255_nazev_osoby" varchar, cislo_ou varchar, "S255_makler" varchar, nazev varchar, "ID_cenina" bigint,
               "PRO_zastoupeni" float8)
LANGUAGE sql AS $$
  SELECT p."S255_nazev_osoby", p.cislo_ou, p."S255_makler", p.nazev, p."ID_cenina", p."PRO_zastoupeni"
    FROM fioowner.om_pozice_dne($2, $3) p
   WHERE $4 IS NULL OR p."PRO_zastoupeni" > $4
   ORDER BY p."PRO_zastoupeni" DESC, p.cislo_ou;
$$;

-- The securities the clients hold that day, one row per client and security.
CREATE FUNCTION fioowner.aron_om_check_ceniny(seskey anycompatible DEFAULT NULL, ID_makler bigint DEFAULT NULL,
    DAT_platnost timestamp DEFAULT NULL)
RETURNS TABLE ("S255_nazev_osoby" varchar, cislo_ou varchar, "S255_makler" varchar, "ID_cenina" bigint,
               nazev_ceniny varchar)
LANGUAGE sql AS $$
  SELECT p."S255_nazev_osoby", p.cislo_ou, p."S255_makler", p."ID_cenina", p.nazev
    FROM fioowner.om_pozice_dne($2, $3) p
   WHERE p."PCS_mnozstvi" > 0
   ORDER BY p.cislo_ou, p.nazev;
$$;

-- The roller of a language: each row's name is that of the security (type 2) or what the row
-- stored, the language and type described from the LNG and WRT code lists.
CREATE FUNCTION fioowner.aron_web_roller_view(seskey anycompatible DEFAULT NULL, PEN_language integer DEFAULT NULL)
RETURNS TABLE (nazev varchar, poznamka varchar, jazyk_popis varchar, typ_popis varchar, "PEN_language" integer,
               "PEN_typ" integer, "ID" bigint, jazyk varchar, typ varchar)
LANGUAGE sql AS $$
  SELECT coalesce(CASE WHEN r."PEN_typ" = 2 THEN c.nazev::varchar END, r.nazev, r.poznamka), r.poznamka,
         coalesce(l.popis, r.jazyk_popis), coalesce(w.popis, r.typ_popis), r."PEN_language", r."PEN_typ", r."ID",
         coalesce(l.nazev, r.jazyk), coalesce(w.nazev, r.typ)
    FROM fioowner.web_roller r
    LEFT JOIN fioowner.cenina c ON c.ID_cenina = r."ID"
    LEFT JOIN fioowner.pen l ON l.system = 'aron' AND l.prefix = 'LNG' AND l.PEN_pen = r."PEN_language"
    LEFT JOIN fioowner.pen w ON w.system = 'aron' AND w.prefix = 'WRT' AND w.PEN_pen = r."PEN_typ"
   WHERE $2 IS NULL OR r."PEN_language" = $2
   ORDER BY r."PEN_typ", r."ID";
$$;
