-- Stand-in for the Aron procedures (owner fioowner) of the exports: the SCP file export
-- (ExportScp) and the KCP list of persons (OsidExport). These replace the versions of
-- 30-aron-forms.sql, which kept the header, rows, confirmations and persons in tables apart.

DO $$
DECLARE
  f record;
BEGIN
  FOR f IN SELECT p.oid::regprocedure AS sig FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace
            WHERE n.nspname = 'fioowner'
              AND p.proname IN ('aron_scp_scp_exp_hlavicka', 'aron_scp_scp_exp_radky', 'aron_scp_scp_exp_potvrzeni',
                                'aron_scp_scp_exp_zruseni', 'aron_inter_cis_os_kcp_nove', 'aron_inter_cis_os_kcp_vse')
  LOOP
    EXECUTE 'DROP FUNCTION ' || f.sig;
  END LOOP;
END $$;

-- SCP export: the file name of each profile, the rows waiting for export (ID_davka null) and the
-- batches; a batch is open (PEN_stav 0) until the export confirms it (1) or cancels it (2), which
-- gives its rows back to the next one.
CREATE TABLE IF NOT EXISTS fioowner.scp_export_profil (
  PEN_scp_scp_profil  integer PRIMARY KEY,
  file_name           varchar(100) NOT NULL
);

CREATE TABLE IF NOT EXISTS fioowner.scp_export_davka (
  ID_davka            bigserial PRIMARY KEY,
  PEN_scp_scp_profil  integer NOT NULL,
  file_ext            integer NOT NULL,
  PEN_stav            integer NOT NULL DEFAULT 0,
  DAT_kdy             timestamp NOT NULL DEFAULT localtimestamp,
  USR_kdo             varchar(30) NOT NULL DEFAULT session_user
);

CREATE TABLE IF NOT EXISTS fioowner.scp_export_radek (
  ID_radek            bigserial PRIMARY KEY,
  PEN_scp_scp_profil  integer NOT NULL,
  ID_davka            bigint REFERENCES fioowner.scp_export_davka,
  scp_data1           varchar(255),
  scp_data2           varchar(255),
  scp_data3           varchar(255),
  scp_data4           varchar(255)
);

-- A new batch of the profile's waiting rows; file_ext counts the profile's batches of the day.
CREATE FUNCTION fioowner.aron_scp_scp_exp_hlavicka(seskey varchar DEFAULT NULL, PEN_scp_scp_profil integer DEFAULT NULL)
RETURNS TABLE (file_name varchar, file_ext integer, "ID_scp_scp_export_davka" bigint, pocet integer)
LANGUAGE plpgsql AS $$
DECLARE
  davka bigint;
  n integer;
BEGIN
  INSERT INTO fioowner.scp_export_davka (PEN_scp_scp_profil, file_ext)
  SELECT $2, count(*) + 1 FROM fioowner.scp_export_davka d
   WHERE d.PEN_scp_scp_profil = $2 AND d.DAT_kdy::date = current_date
  RETURNING ID_davka INTO davka;
  UPDATE fioowner.scp_export_radek r SET ID_davka = davka WHERE r.PEN_scp_scp_profil = $2 AND r.ID_davka IS NULL;
  GET DIAGNOSTICS n = ROW_COUNT;
  RETURN QUERY
    SELECT p.file_name, d.file_ext, d.ID_davka, n
      FROM fioowner.scp_export_davka d LEFT JOIN fioowner.scp_export_profil p ON p.PEN_scp_scp_profil = d.PEN_scp_scp_profil
     WHERE d.ID_davka = davka;
END $$;

CREATE FUNCTION fioowner.aron_scp_scp_exp_radky(seskey varchar DEFAULT NULL, ID_scp_scp_export_davka bigint DEFAULT NULL)
RETURNS TABLE (scp_data1 varchar, scp_data2 varchar, scp_data3 varchar, scp_data4 varchar)
LANGUAGE sql AS $$
  SELECT r.scp_data1, r.scp_data2, r.scp_data3, r.scp_data4 FROM fioowner.scp_export_radek r
   WHERE r.ID_davka = $2 ORDER BY r.ID_radek;
$$;

CREATE FUNCTION fioowner.aron_scp_scp_exp_potvrzeni(seskey varchar DEFAULT NULL, ID_scp_scp_export_davka bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.scp_export_davka d SET PEN_stav = 1 WHERE d.ID_davka = $2 AND d.PEN_stav = 0;
$$;

CREATE FUNCTION fioowner.aron_scp_scp_exp_zruseni(seskey varchar DEFAULT NULL, ID_scp_scp_export_davka bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.scp_export_radek r SET ID_davka = NULL
   WHERE r.ID_davka = $2 AND EXISTS (SELECT 1 FROM fioowner.scp_export_davka d WHERE d.ID_davka = $2 AND d.PEN_stav = 0);
  UPDATE fioowner.scp_export_davka d SET PEN_stav = 2 WHERE d.ID_davka = $2 AND d.PEN_stav = 0;
$$;

-- KCP: the persons (osoba, 30-aron-clients.sql) with their address and osid; "nove" those whose
-- first account (klient_ucet.DAT_vznik) was opened from DAT_od to DAT_do, "vse" all with an
-- account opened by DAT_datum.
CREATE FUNCTION fioowner.aron_inter_cis_os_kcp_nove(seskey varchar DEFAULT NULL, DAT_od date DEFAULT NULL,
    DAT_do date DEFAULT NULL)
RETURNS TABLE (jmeno varchar, ulice varchar, mesto varchar, psc varchar, stat varchar, osid varchar)
LANGUAGE sql AS $$
  SELECT o.nazev_osoby::varchar, o.ulice::varchar, o.mesto::varchar, o.psc::varchar, o.nazev_zeme::varchar, o.osid::varchar
    FROM fioowner.osoba o
    JOIN (SELECT k.ID_osoba, min(k.DAT_vznik) AS prvni FROM fioowner.klient_ucet k GROUP BY k.ID_osoba) a
      ON a.ID_osoba = o.ID_osoba
   WHERE a.prvni BETWEEN $2 AND $3
   ORDER BY o.nazev_osoby;
$$;

CREATE FUNCTION fioowner.aron_inter_cis_os_kcp_vse(seskey varchar DEFAULT NULL, DAT_datum date DEFAULT NULL)
RETURNS TABLE (jmeno varchar, ulice varchar, mesto varchar, psc varchar, stat varchar, osid varchar)
LANGUAGE sql AS $$
  SELECT o.nazev_osoby::varchar, o.ulice::varchar, o.mesto::varchar, o.psc::varchar, o.nazev_zeme::varchar, o.osid::varchar
    FROM fioowner.osoba o
   WHERE EXISTS (SELECT 1 FROM fioowner.klient_ucet k WHERE k.ID_osoba = o.ID_osoba AND k.DAT_vznik <= $2)
   ORDER BY o.nazev_osoby;
$$;
