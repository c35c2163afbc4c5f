-- Stand-in for the Aron procedures (owner fioowner) that link a phone recording to what it is
-- about (PhonePairFrame, RecordDialog): an account (PEN_typ 1), a CRM request (2), a person (3) or
-- a problem (4), as RecordDialog numbers them; aron_nahravka_vazby lists the links of a recording.
-- These replace the versions of 30-aron-forms.sql, which stored each kind in a table of its own
-- that the list did not read.

DO $$
DECLARE
  f record;
BEGIN
  FOR f IN SELECT p.oid::regprocedure AS sig FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace
            WHERE n.nspname = 'fioowner'
              AND p.proname IN ('aron_nahravka_vazby', 'aron_mp3_vazba_add', 'aron_mp3_vazba_del', 'aron_crm_nahravka_add',
                                'aron_crm_nahravka_del', 'aron_mp3_vazba_osoba_add', 'aron_mp3_vazba_osoba_del',
                                'aron_mp3_vazba_problem_add', 'aron_mp3_vazba_problem_del')
  LOOP
    EXECUTE 'DROP FUNCTION ' || f.sig;
  END LOOP;
END $$;

CREATE TABLE IF NOT EXISTS fioowner.nahravka_vazba (
  ID_nahravka  bigint NOT NULL,
  PEN_typ      integer NOT NULL,
  ID_objekt    bigint NOT NULL,
  USR_kdo      varchar(30) NOT NULL DEFAULT session_user,
  DAT_kdy      timestamp NOT NULL DEFAULT localtimestamp,
  PRIMARY KEY (ID_nahravka, PEN_typ, ID_objekt)
);

-- The name shown is the account holder's or the person's.
CREATE FUNCTION fioowner.aron_nahravka_vazby(seskey varchar DEFAULT NULL, ID_nahravka bigint DEFAULT NULL)
RETURNS TABLE ("PEN_typ" integer, nazev varchar, typ_nazev varchar, typ_popis varchar, "ID_objekt" bigint,
               "USR_kdo" varchar, "DAT_kdy" timestamp, "ID_nahravka" bigint)
LANGUAGE sql AS $$
  SELECT v.PEN_typ, coalesce(ok.nazev_osoby, oo.nazev_osoby)::varchar, NULL::varchar, NULL::varchar, v.ID_objekt,
         v.USR_kdo, v.DAT_kdy, v.ID_nahravka
    FROM fioowner.nahravka_vazba v
    LEFT JOIN fioowner.klient_ucet k ON v.PEN_typ = 1 AND k.ID_klient_ucet = v.ID_objekt
    LEFT JOIN fioowner.osoba ok ON ok.ID_osoba = k.ID_osoba
    LEFT JOIN fioowner.osoba oo ON v.PEN_typ = 3 AND oo.ID_osoba = v.ID_objekt
   WHERE v.ID_nahravka = $2
   ORDER BY v.DAT_kdy;
$$;

CREATE FUNCTION fioowner.aron_mp3_vazba_add(seskey varchar DEFAULT NULL, ID_nahravka bigint DEFAULT NULL,
    ID_klient_ucet bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.nahravka_vazba (ID_nahravka, PEN_typ, ID_objekt) VALUES ($2, 1, $3) ON CONFLICT DO NOTHING;
$$;

CREATE FUNCTION fioowner.aron_crm_nahravka_add(seskey varchar DEFAULT NULL, ID_nahravka bigint DEFAULT NULL,
    ID_crm bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.nahravka_vazba (ID_nahravka, PEN_typ, ID_objekt) VALUES ($2, 2, $3) ON CONFLICT DO NOTHING;
$$;

CREATE FUNCTION fioowner.aron_mp3_vazba_osoba_add(seskey varchar DEFAULT NULL, ID_nahravka bigint DEFAULT NULL,
    ID_osoba bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.nahravka_vazba (ID_nahravka, PEN_typ, ID_objekt) VALUES ($2, 3, $3) ON CONFLICT DO NOTHING;
$$;

CREATE FUNCTION fioowner.aron_mp3_vazba_problem_add(seskey varchar DEFAULT NULL, ID_nahravka bigint DEFAULT NULL,
    req_id bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.nahravka_vazba (ID_nahravka, PEN_typ, ID_objekt) VALUES ($2, 4, $3) ON CONFLICT DO NOTHING;
$$;

CREATE FUNCTION fioowner.aron_mp3_vazba_del(seskey varchar DEFAULT NULL, ID_klient_ucet bigint DEFAULT NULL,
    ID_nahravka bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.nahravka_vazba v WHERE v.ID_nahravka = $3 AND v.PEN_typ = 1 AND v.ID_objekt = $2;
$$;

CREATE FUNCTION fioowner.aron_crm_nahravka_del(seskey varchar DEFAULT NULL, ID_crm bigint DEFAULT NULL,
    ID_nahravka bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.nahravka_vazba v WHERE v.ID_nahravka = $3 AND v.PEN_typ = 2 AND v.ID_objekt = $2;
$$;

CREATE FUNCTION fioowner.aron_mp3_vazba_osoba_del(seskey varchar DEFAULT NULL, ID_osoba bigint DEFAULT NULL,
    ID_nahravka bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.nahravka_vazba v WHERE v.ID_nahravka = $3 AND v.PEN_typ = 3 AND v.ID_objekt = $2;
$$;

CREATE FUNCTION fioowner.aron_mp3_vazba_problem_del(seskey varchar DEFAULT NULL, req_id bigint DEFAULT NULL,
    ID_nahravka bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.nahravka_vazba v WHERE v.ID_nahravka = $3 AND v.PEN_typ = 4 AND v.ID_objekt = $2;
$$;
