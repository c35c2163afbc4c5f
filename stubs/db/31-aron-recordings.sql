-- Stand-in for the Aron procedures (owner fioowner) that link a phone recording to what it is
-- about (PhonePairFrame, RecordDialog): an account (PEN_typ 1), a CRM request (2), a person (3) or
-- a problem (4), as RecordDialog numbers them; aron_nahravka_vazby lists the links of a recording.
-- The recordings themselves (mp3_nahravka) are listed latest first (PhonePairFrame), each with the
-- client its account link names, shown in detail and given another type (RecordDialog).
-- These replace the versions of 30-aron-forms.sql, which stored each kind in a table of its own
-- that the list did not read, and changed a recording's type where its detail did not read it.

DO $$
DECLARE
  f record;
BEGIN
  FOR f IN SELECT p.oid::regprocedure AS sig FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace
            WHERE n.nspname = 'fioowner'
              AND p.proname IN ('aron_nahravka_vazby', 'aron_mp3_vazba_add', 'aron_mp3_vazba_del', 'aron_crm_nahravka_add',
                                'aron_crm_nahravka_del', 'aron_mp3_vazba_osoba_add', 'aron_mp3_vazba_osoba_del',
                                'aron_mp3_vazba_problem_add', 'aron_mp3_vazba_problem_del', 'aron_vw_mp3_posledni',
                                'aron_nahravka_detail', 'aron_mp3_zmen_typ')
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

-- A recording of a call: its type (PEN_typ_nahravky: 0 new, 10 client, ...), line, office and
-- extension, who took it, start and end, the call's source, destination and outcome, when the file
-- was transferred, deleted and burnt to the CD labelled s20_label, and a note.
CREATE TABLE IF NOT EXISTS fioowner.mp3_nahravka (
  ID_nahravka        bigint PRIMARY KEY,
  PEN_typ_nahravky   integer NOT NULL DEFAULT 0,
  nazev              varchar(255),
  popis              varchar(255),
  telefon            varchar(50),
  kancelar           varchar(100),
  klapka             varchar(20),
  login_name         varchar(30),
  real_name          varchar(255),
  DAT_start          timestamp NOT NULL DEFAULT localtimestamp,
  DAT_stop           timestamp,
  src                varchar(50),
  dst                varchar(50),
  disposition        varchar(50),
  clid               varchar(100),
  DAT_prenesena      timestamp,
  DAT_smazana        timestamp,
  DAT_vypalena       timestamp,
  s20_label          varchar(20),
  poznamka           varchar(1000)
);

-- The latest recordings first; nazev_osoby is the holder of the account last linked.
CREATE FUNCTION fioowner.aron_vw_mp3_posledni(seskey varchar DEFAULT NULL)
RETURNS TABLE ("PEN_typ_nahravky" integer, "ID_nahravka" bigint, nazev varchar, popis varchar, telefon varchar,
               "DAT_start" timestamp, "DAT_stop" timestamp, klapka varchar, delka integer, login_name varchar,
               real_name varchar, nazev_osoby varchar, src varchar, dst varchar, disposition varchar, clid varchar)
LANGUAGE sql AS $$
  SELECT n.PEN_typ_nahravky, n.ID_nahravka, n.nazev, n.popis, n.telefon, n.DAT_start, n.DAT_stop, n.klapka,
         extract(epoch FROM n.DAT_stop - n.DAT_start)::integer, n.login_name, n.real_name, o.nazev_osoby::varchar,
         n.src, n.dst, n.disposition, n.clid
    FROM fioowner.mp3_nahravka n
    LEFT JOIN LATERAL (SELECT v.ID_objekt FROM fioowner.nahravka_vazba v
                        WHERE v.ID_nahravka = n.ID_nahravka AND v.PEN_typ = 1 ORDER BY v.DAT_kdy DESC LIMIT 1) v ON true
    LEFT JOIN fioowner.klient_ucet k ON k.ID_klient_ucet = v.ID_objekt
    LEFT JOIN fioowner.osoba o ON o.ID_osoba = k.ID_osoba
   ORDER BY n.DAT_start DESC, n.ID_nahravka DESC;
$$;

CREATE FUNCTION fioowner.aron_nahravka_detail(seskey varchar DEFAULT NULL, ID_nahravka bigint DEFAULT NULL)
RETURNS TABLE ("ID_nahravka" bigint, "PEN_typ" integer, kancelar varchar, telefon varchar, "DAT_start" timestamp,
               "DAT_stop" timestamp, "DAT_prenesena" timestamp, "DAT_smazana" timestamp, "DAT_vypalena" timestamp,
               s20_label varchar, poznamka varchar)
LANGUAGE sql AS $$
  SELECT n.ID_nahravka, n.PEN_typ_nahravky, n.kancelar, n.telefon, n.DAT_start, n.DAT_stop, n.DAT_prenesena,
         n.DAT_smazana, n.DAT_vypalena, n.s20_label, n.poznamka
    FROM fioowner.mp3_nahravka n WHERE n.ID_nahravka = $2;
$$;

CREATE FUNCTION fioowner.aron_mp3_zmen_typ(seskey varchar DEFAULT NULL, ID_nahravka bigint DEFAULT NULL,
    newtyp integer DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.mp3_nahravka n SET PEN_typ_nahravky = $3 WHERE n.ID_nahravka = $2;
$$;
