-- Stand-in for the Sybase procedures (see stubs/db/start.sh): drops every function of the
-- owner schemas, so that the files after this one can create them again with new signatures.
-- Tables and their rows stay.
CREATE SCHEMA IF NOT EXISTS fioowner;
CREATE SCHEMA IF NOT EXISTS dbo;

DO $$
DECLARE
  f record;
BEGIN
  FOR f IN SELECT p.oid::regprocedure AS sig
             FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace
            WHERE n.nspname IN ('fioowner', 'dbo')
  LOOP
    EXECUTE 'DROP FUNCTION ' || f.sig;
  END LOOP;
END $$;
