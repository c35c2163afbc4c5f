-- Stand-in for the Aron procedures (owner fioowner) of the take-over offers (TakeOfferFrame): an
-- offer for a security with its validity, price and RMS code, later its settlement day. The list
-- shows the security's names from cenina (30-aron-clients.sql). These replace the versions of
-- 30-aron-forms.sql, which kept adding, listing, changing and deleting in four tables apart.

DO $$
DECLARE
  f record;
BEGIN
  FOR f IN SELECT p.oid::regprocedure AS sig FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace
            WHERE n.nspname = 'fioowner'
              AND p.proname IN ('aron_cenina_nab_prevz_vw', 'aron_add_cen_nab_prev', 'aron_upd_cen_nab_prevzeti',
                                'aron_del_cen_nab_prevz')
  LOOP
    EXECUTE 'DROP FUNCTION ' || f.sig;
  END LOOP;
END $$;

CREATE TABLE IF NOT EXISTS fioowner.cenina_nabidka_prevzeti (
  ID_cenina       bigint PRIMARY KEY,
  DAT_plati_od    date,
  DAT_plati_do    date,
  AMO_cena        float8,
  rms             varchar(50),
  DAT_vyporadani  date,
  DAT_verze       timestamp NOT NULL DEFAULT localtimestamp
);

CREATE FUNCTION fioowner.aron_cenina_nab_prevz_vw(seskey varchar DEFAULT NULL)
RETURNS TABLE ("ID_cenina" bigint, ticker varchar, bic varchar, "DAT_verze" timestamp, "DAT_plati_od" date,
               "DAT_plati_do" date, "AMO_cena" float8, nazev varchar, isin varchar, rms varchar, "DAT_vyporadani" date)
LANGUAGE sql AS $$
  SELECT n.ID_cenina, c.ticker::varchar, c.bic::varchar, n.DAT_verze, n.DAT_plati_od, n.DAT_plati_do, n.AMO_cena,
         c.nazev::varchar, c.isin::varchar, n.rms, n.DAT_vyporadani
    FROM fioowner.cenina_nabidka_prevzeti n LEFT JOIN fioowner.cenina c ON c.ID_cenina = n.ID_cenina
   ORDER BY n.DAT_plati_do DESC, n.ID_cenina;
$$;

CREATE FUNCTION fioowner.aron_add_cen_nab_prev(seskey varchar DEFAULT NULL, ID_cenina bigint DEFAULT NULL,
    DAT_plati_od date DEFAULT NULL, DAT_plati_do date DEFAULT NULL, AMO_cena float8 DEFAULT NULL, rms varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.cenina_nabidka_prevzeti (ID_cenina, DAT_plati_od, DAT_plati_do, AMO_cena, rms)
  VALUES ($2, $3, $4, $5, $6)
  ON CONFLICT (ID_cenina) DO UPDATE SET DAT_plati_od = excluded.DAT_plati_od, DAT_plati_do = excluded.DAT_plati_do,
      AMO_cena = excluded.AMO_cena, rms = excluded.rms, DAT_verze = localtimestamp;
$$;

CREATE FUNCTION fioowner.aron_upd_cen_nab_prevzeti(seskey varchar DEFAULT NULL, ID_cenina bigint DEFAULT NULL,
    in_rms varchar DEFAULT NULL, in_DAT_vyporadani date DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.cenina_nabidka_prevzeti n SET rms = $3, DAT_vyporadani = $4, DAT_verze = localtimestamp
   WHERE n.ID_cenina = $2;
$$;

CREATE FUNCTION fioowner.aron_del_cen_nab_prevz(seskey varchar DEFAULT NULL, ID_cenina bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.cenina_nabidka_prevzeti n WHERE n.ID_cenina = $2;
$$;
