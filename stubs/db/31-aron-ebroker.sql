-- Stand-in for the Aron procedures (owner fioowner) with which EBrokerFrame gives an account its
-- eBroker login, checks that a login is free, changes the password and removes the login. The
-- login and password are the account's www_user and heslo (klient_ucet, 30-aron-clients.sql),
-- which the client finder shows the form back; the login's flags are kept in ebroker_prihlaseni.
-- These replace the versions of 30-aron-forms.sql, which only read (aron_klient_ebroker) or wrote
-- to tables that no one reads.

DO $$
DECLARE
  f record;
BEGIN
  FOR f IN SELECT p.oid::regprocedure AS sig FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace
            WHERE n.nspname = 'fioowner'
              AND p.proname IN ('aron_klient_ebroker', 'aron_kli_dok_ebroker_add', 'aron_ebroker_set_pwd',
                                'aron_ebroker_login_del', 'aron_isvalid_www_login')
  LOOP
    EXECUTE 'DROP FUNCTION ' || f.sig;
  END LOOP;
END $$;

CREATE TABLE IF NOT EXISTS fioowner.ebroker_prihlaseni (
  ID_klient_ucet     bigint PRIMARY KEY,
  www_user           varchar(50) NOT NULL,
  FLG_heslo_zmena    integer,
  FLG_jen_prohlizet  integer,
  DAT_pausal_od      date,
  DAT_verze          timestamp NOT NULL DEFAULT localtimestamp,
  USR_kdo            varchar(30) NOT NULL DEFAULT session_user
);

CREATE FUNCTION fioowner.aron_kli_dok_ebroker_add(seskey varchar DEFAULT NULL, ID_klient_ucet bigint DEFAULT NULL,
    www_user varchar DEFAULT NULL, heslo varchar DEFAULT NULL, FLG_heslo_zmena integer DEFAULT NULL,
    FLG_jen_prohlizet integer DEFAULT NULL, DAT_pausal_od date DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.klient_ucet k SET www_user = $3, heslo = $4 WHERE k.ID_klient_ucet = $2;
  INSERT INTO fioowner.ebroker_prihlaseni (ID_klient_ucet, www_user, FLG_heslo_zmena, FLG_jen_prohlizet, DAT_pausal_od)
  VALUES ($2, $3, $5, $6, $7)
  ON CONFLICT (ID_klient_ucet) DO UPDATE SET www_user = excluded.www_user, FLG_heslo_zmena = excluded.FLG_heslo_zmena,
      FLG_jen_prohlizet = excluded.FLG_jen_prohlizet, DAT_pausal_od = excluded.DAT_pausal_od,
      DAT_verze = localtimestamp, USR_kdo = session_user;
$$;

CREATE FUNCTION fioowner.aron_klient_ebroker(seskey varchar DEFAULT NULL, ID_klient_ucet bigint DEFAULT NULL,
    www_user varchar DEFAULT NULL, heslo varchar DEFAULT NULL, FLG_heslo_zmena integer DEFAULT NULL,
    FLG_jen_prohlizet integer DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  SELECT fioowner.aron_kli_dok_ebroker_add($1, $2, $3, $4, $5, $6, NULL);
$$;

CREATE FUNCTION fioowner.aron_ebroker_set_pwd(seskey varchar DEFAULT NULL, ID_klient_ucet bigint DEFAULT NULL,
    new_pwd varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.klient_ucet k SET heslo = $3 WHERE k.ID_klient_ucet = $2;
$$;

-- The account's login, the one named when given.
CREATE FUNCTION fioowner.aron_ebroker_login_del(seskey varchar DEFAULT NULL, USR_login varchar DEFAULT NULL,
    ID_klient_ucet bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.klient_ucet k SET www_user = NULL, heslo = NULL
   WHERE k.ID_klient_ucet = $3 AND (coalesce($2, '') = '' OR k.www_user = $2);
  DELETE FROM fioowner.ebroker_prihlaseni e WHERE e.ID_klient_ucet = $3 AND (coalesce($2, '') = '' OR e.www_user = $2);
$$;

-- A login already held: a row for each account holding it (its number and holder), none when free.
CREATE FUNCTION fioowner.aron_isvalid_www_login(seskey varchar DEFAULT NULL, www_user varchar DEFAULT NULL)
RETURNS TABLE (popis varchar, "ID_klient_ucet" bigint)
LANGUAGE sql AS $$
  SELECT concat_ws(' ', k.cislo_ou, o.nazev_osoby)::varchar, k.ID_klient_ucet
    FROM fioowner.klient_ucet k LEFT JOIN fioowner.osoba o ON o.ID_osoba = k.ID_osoba
   WHERE k.www_user = $2;
$$;
