-- Stand-in for the Aron procedures (owner fioowner) of the contract templates (ContractsFrame,
-- TemplateMaker): the templates of each kind (PEN_sablona) with their name, and the template
-- itself, a zipped RTF file (RTF_stream) of LONG_filesize bytes that TemplateMaker fills in.
-- These replace the versions of 30-aron-forms.sql, whose table held no file.

DO $$
DECLARE
  f record;
BEGIN
  FOR f IN SELECT p.oid::regprocedure AS sig FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace
            WHERE n.nspname = 'fioowner' AND p.proname IN ('aron_view_sablony', 'aron_get_sablona')
  LOOP
    EXECUTE 'DROP FUNCTION ' || f.sig;
  END LOOP;
END $$;

-- FLG_clen = 1: a template for a member (filled with the person's values, not the account's).
CREATE TABLE IF NOT EXISTS fioowner.tisk_sablona (
  ID_tisk_sablona  bigint PRIMARY KEY,
  PEN_sablona      integer,
  S50_name         varchar(50) NOT NULL,
  FLG_clen         integer NOT NULL DEFAULT 0,
  RTF_stream       bytea NOT NULL
);

CREATE FUNCTION fioowner.aron_view_sablony(seskey varchar DEFAULT NULL, PEN_sablona integer DEFAULT NULL)
RETURNS TABLE ("S50_name" varchar, "ID_tisk_sablona" bigint, "LONG_filesize" bigint, "PEN_sablona" integer,
               "FLG_clen" integer)
LANGUAGE sql AS $$
  SELECT s.S50_name, s.ID_tisk_sablona, octet_length(s.RTF_stream)::bigint, s.PEN_sablona, s.FLG_clen
    FROM fioowner.tisk_sablona s
   WHERE $2 IS NULL OR s.PEN_sablona = $2
   ORDER BY s.S50_name;
$$;

CREATE FUNCTION fioowner.aron_get_sablona(seskey varchar DEFAULT NULL, ID_tisk_sablona bigint DEFAULT NULL)
RETURNS TABLE ("RTF_stream" bytea, "LONG_filesize" bigint, "S50_name" varchar)
LANGUAGE sql AS $$
  SELECT s.RTF_stream, octet_length(s.RTF_stream)::bigint, s.S50_name
    FROM fioowner.tisk_sablona s WHERE s.ID_tisk_sablona = $2;
$$;
