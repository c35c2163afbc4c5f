-- Stand-in for the Aron procedures (owner fioowner) of the client groups (ClientsGroupFrame): the
-- groups and their members (persons), with the parameters the form sends and the columns it reads.

CREATE SEQUENCE IF NOT EXISTS fioowner.skupina_osob_seq;

CREATE TABLE IF NOT EXISTS fioowner.skupina_osob (
  ID_skupina_osob  bigint PRIMARY KEY DEFAULT nextval('fioowner.skupina_osob_seq'),
  nazev            varchar(100) NOT NULL,
  PEN_typ_skupiny  integer,
  poznamka         varchar(255),
  DAT_verze        timestamp NOT NULL DEFAULT localtimestamp,
  USR_kdo          varchar(30) NOT NULL DEFAULT session_user
);

CREATE TABLE IF NOT EXISTS fioowner.skupina_osob_clen (
  ID_skupina_osob  bigint NOT NULL REFERENCES fioowner.skupina_osob ON DELETE CASCADE,
  ID_osoba         bigint NOT NULL,
  PEN_typ_clena    integer,
  FLG_aktivita     smallint,
  poznamka         varchar(255),
  DAT_platny_od    date,
  DAT_platny_do    date,
  DAT_verze        timestamp NOT NULL DEFAULT localtimestamp,
  USR_kdo          varchar(30) NOT NULL DEFAULT session_user,
  PRIMARY KEY (ID_skupina_osob, ID_osoba)
);

CREATE OR REPLACE FUNCTION fioowner.aron_skupina_osob_list(seskey anycompatible DEFAULT NULL,
                                                           PEN_typ_skupiny numeric DEFAULT NULL,
                                                           ID_skupina_osob numeric DEFAULT NULL)
RETURNS TABLE ("ID_skupina_osob" bigint, nazev varchar, "PEN_typ_skupiny" integer, poznamka varchar,
               "DAT_verze" timestamp, "USR_kdo" varchar)
LANGUAGE sql AS $$
  SELECT s.ID_skupina_osob, s.nazev, s.PEN_typ_skupiny, s.poznamka, s.DAT_verze, s.USR_kdo
    FROM fioowner.skupina_osob s
   WHERE ($2 IS NULL OR s.PEN_typ_skupiny = $2) AND ($3 IS NULL OR s.ID_skupina_osob = $3)
   ORDER BY s.nazev;
$$;

-- A new group gets a new number unless one is sent.
CREATE OR REPLACE FUNCTION fioowner.aron__add_skupina_osob(seskey anycompatible DEFAULT NULL, nazev varchar DEFAULT NULL,
                                                           PEN_typ_skupiny numeric DEFAULT NULL,
                                                           poznamka varchar DEFAULT NULL,
                                                           ID_skupina_osob numeric DEFAULT NULL)
RETURNS TABLE ("ID_skupina_osob" bigint)
LANGUAGE sql AS $$
  INSERT INTO fioowner.skupina_osob (ID_skupina_osob, nazev, PEN_typ_skupiny, poznamka)
  VALUES (coalesce($5, nextval('fioowner.skupina_osob_seq')), $2, $3, $4)
  RETURNING ID_skupina_osob;
$$;

CREATE OR REPLACE FUNCTION fioowner.aron__upd_skupina_osob(seskey anycompatible DEFAULT NULL, nazev varchar DEFAULT NULL,
                                                           PEN_typ_skupiny numeric DEFAULT NULL,
                                                           poznamka varchar DEFAULT NULL,
                                                           ID_skupina_osob numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.skupina_osob s
     SET nazev = $2, PEN_typ_skupiny = $3, poznamka = $4, DAT_verze = localtimestamp, USR_kdo = session_user
   WHERE s.ID_skupina_osob = $5;
$$;

CREATE OR REPLACE FUNCTION fioowner.aron__del_skupina_osob(seskey anycompatible DEFAULT NULL,
                                                           ID_skupina_osob numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.skupina_osob s WHERE s.ID_skupina_osob = $2;
$$;

-- The members of a group, with the person's name; the kind of member and the activity flag
-- narrow the list when they are sent.
CREATE OR REPLACE FUNCTION fioowner.aron_skupina_osob_clen_list(seskey anycompatible DEFAULT NULL,
                                                                ID_skupina_osob numeric DEFAULT NULL,
                                                                ID_osoba numeric DEFAULT NULL,
                                                                PEN_typ_clena numeric DEFAULT NULL,
                                                                FLG_aktivita numeric DEFAULT NULL)
RETURNS TABLE ("ID_skupina_osob" bigint, "ID_osoba" bigint, "ID_osoba_mm" bigint, "ID_osoba_miriam" bigint,
               "UID_osoba_miriam" bigint, nazev_osoby varchar, "PEN_typ_clena" integer, "FLG_aktivita" smallint,
               poznamka varchar, "DAT_verze" timestamp, "USR_kdo" varchar, "DAT_platny_od" date, "DAT_platny_do" date)
LANGUAGE sql AS $$
  SELECT c.ID_skupina_osob, c.ID_osoba, o.ID_osoba_mm, NULL::bigint, NULL::bigint, o.nazev_osoby, c.PEN_typ_clena,
         c.FLG_aktivita, c.poznamka, c.DAT_verze, c.USR_kdo, c.DAT_platny_od, c.DAT_platny_do
    FROM fioowner.skupina_osob_clen c LEFT JOIN fioowner.osoba o ON o.ID_osoba = c.ID_osoba
   WHERE ($2 IS NULL OR c.ID_skupina_osob = $2) AND ($3 IS NULL OR c.ID_osoba = $3)
     AND ($4 IS NULL OR c.PEN_typ_clena = $4) AND ($5 IS NULL OR c.FLG_aktivita = $5)
   ORDER BY o.nazev_osoby, c.ID_osoba;
$$;

CREATE OR REPLACE FUNCTION fioowner.aron__add_skupina_osob_clen(seskey anycompatible DEFAULT NULL,
                                                                ID_skupina_osob numeric DEFAULT NULL,
                                                                ID_osoba numeric DEFAULT NULL,
                                                                PEN_typ_clena numeric DEFAULT NULL,
                                                                FLG_aktivita numeric DEFAULT NULL,
                                                                poznamka varchar DEFAULT NULL,
                                                                DAT_platny_od timestamp DEFAULT NULL,
                                                                DAT_platny_do timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.skupina_osob_clen (ID_skupina_osob, ID_osoba, PEN_typ_clena, FLG_aktivita, poznamka,
                                          DAT_platny_od, DAT_platny_do)
  VALUES ($2, $3, $4, $5, $6, $7, $8);
$$;

CREATE OR REPLACE FUNCTION fioowner.aron__upd_skupina_osob_clen(seskey anycompatible DEFAULT NULL,
                                                                ID_skupina_osob numeric DEFAULT NULL,
                                                                ID_osoba numeric DEFAULT NULL,
                                                                PEN_typ_clena numeric DEFAULT NULL,
                                                                FLG_aktivita numeric DEFAULT NULL,
                                                                poznamka varchar DEFAULT NULL,
                                                                DAT_platny_od timestamp DEFAULT NULL,
                                                                DAT_platny_do timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.skupina_osob_clen c
     SET PEN_typ_clena = $4, FLG_aktivita = $5, poznamka = $6, DAT_platny_od = $7, DAT_platny_do = $8,
         DAT_verze = localtimestamp, USR_kdo = session_user
   WHERE c.ID_skupina_osob = $2 AND c.ID_osoba = $3;
$$;

CREATE OR REPLACE FUNCTION fioowner.aron__del_skupina_osob_clen(seskey anycompatible DEFAULT NULL,
                                                                ID_skupina_osob numeric DEFAULT NULL,
                                                                ID_osoba numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.skupina_osob_clen c WHERE c.ID_skupina_osob = $2 AND c.ID_osoba = $3;
$$;

-- The other groups the person is already an active member of (the form asks before adding).
CREATE OR REPLACE FUNCTION fioowner.aron__check_skupina_osob_clen(seskey anycompatible DEFAULT NULL,
                                                                  ID_osoba numeric DEFAULT NULL,
                                                                  ID_skupina_osob numeric DEFAULT NULL)
RETURNS TABLE ("S50_nazev" varchar, "ID_skupina_osob" bigint)
LANGUAGE sql AS $$
  SELECT s.nazev, s.ID_skupina_osob
    FROM fioowner.skupina_osob_clen c JOIN fioowner.skupina_osob s ON s.ID_skupina_osob = c.ID_skupina_osob
   WHERE c.ID_osoba = $2 AND c.ID_skupina_osob IS DISTINCT FROM $3 AND coalesce(c.FLG_aktivita, 1) = 1
   ORDER BY s.nazev;
$$;
