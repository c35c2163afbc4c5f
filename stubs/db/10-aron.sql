-- Stand-in for the Aron procedures (owner fioowner) that the login and start run.
-- The session is the database login: a procedure that needs the user reads session_user.
-- Parameter names are those the program sends (@name), result columns those it reads.

CREATE TABLE IF NOT EXISTS fioowner.pobocka (
  ID_pobocka   bigint PRIMARY KEY,
  UID_pobocka  bigint NOT NULL,
  nazev        varchar(100) NOT NULL
);

CREATE TABLE IF NOT EXISTS fioowner.uzivatel (
  login                varchar(30) PRIMARY KEY,
  nazev_uzivatele      varchar(100) NOT NULL,
  ID_pobocka           bigint NOT NULL REFERENCES fioowner.pobocka,
  FLG_vsechno          smallint NOT NULL DEFAULT 0,
  FLG_fio              smallint NOT NULL DEFAULT 0,
  FLG_rms              smallint NOT NULL DEFAULT 0,
  FLG_rms_centrum      smallint NOT NULL DEFAULT 0,
  FLG_easysys          smallint NOT NULL DEFAULT 0,
  FLG_devel            smallint NOT NULL DEFAULT 0,
  max_conn             smallint NOT NULL DEFAULT 1,
  DAT_platnost_hesla   date NOT NULL,
  PEN_ucetni           integer,
  email                varchar(100),
  nazev_zeme_default   varchar(100),
  PEN_zeme_default     integer,
  ID_language          integer
);

-- Every login with what the client told about itself.
CREATE TABLE IF NOT EXISTS fioowner.prihlaseni (
  ID_prihlaseni        bigserial PRIMARY KEY,
  login                varchar(30) NOT NULL,
  S50_host             varchar(50),
  S50_build            varchar(50),
  S20_java             varchar(20),
  ID_pobocka_vybrana   bigint,
  DAT_prihlaseni       timestamp NOT NULL DEFAULT localtimestamp
);

CREATE TABLE IF NOT EXISTS fioowner.uzivatel_menu (
  login  varchar(30) NOT NULL REFERENCES fioowner.uzivatel,
  nazev  varchar(50) NOT NULL,
  PRIMARY KEY (login, nazev)
);

CREATE TABLE IF NOT EXISTS fioowner.uzivatel_skupina (
  login  varchar(30) NOT NULL REFERENCES fioowner.uzivatel,
  nazev  varchar(50) NOT NULL,
  PRIMARY KEY (login, nazev)
);

-- Procedures ("akce") a login may run, asked by check_permission_akce.
CREATE TABLE IF NOT EXISTS fioowner.uzivatel_akce (
  login  varchar(30) NOT NULL REFERENCES fioowner.uzivatel,
  nazev  varchar(100) NOT NULL,
  PRIMARY KEY (login, nazev)
);

-- Named option sets of a login; the client's default set is sent with no name.
CREATE TABLE IF NOT EXISTS fioowner.prefs_bag (
  ID_pref_name   bigserial PRIMARY KEY,
  login          varchar(30) NOT NULL,
  S20_pref_name  varchar(20) NOT NULL,
  prefs_bag      text,
  FLG_bagged     integer NOT NULL DEFAULT 1,
  UNIQUE (login, S20_pref_name)
);

-- Option sets in the older form, one row for each type (1..8) of a set not yet bagged.
CREATE TABLE IF NOT EXISTS fioowner.prefs (
  ID_pref_name  bigint NOT NULL REFERENCES fioowner.prefs_bag ON DELETE CASCADE,
  PEN_pref_typ  integer NOT NULL,
  pref01 text, pref02 text, pref03 text, pref04 text, pref05 text, pref06 text,
  PRIMARY KEY (ID_pref_name, PEN_pref_typ)
);

-- Scratch rows: the client asks for one, writes its text with an update, then hands it on.
CREATE TABLE IF NOT EXISTS fioowner.tmp_prefs_bag (
  ID_prefs_storage  bigserial PRIMARY KEY,
  login             varchar(30) NOT NULL DEFAULT session_user,
  prefs_bag         text
);

CREATE TABLE IF NOT EXISTS fioowner.used_frames (
  login      varchar(30) PRIMARY KEY,
  prefs_bag  text
);


CREATE FUNCTION fioowner.aron_get_mylogininfo(
    S50_host varchar DEFAULT NULL, S50_build varchar DEFAULT NULL,
    ID_pobocka_vybrana bigint DEFAULT NULL, S20_java varchar DEFAULT NULL)
RETURNS TABLE ("FLG_vsechno" smallint, "FLG_fio" smallint, "FLG_rms" smallint, "FLG_rms_centrum" smallint,
               "FLG_easysys" smallint, "FLG_devel" smallint, "ID_pobocka" bigint, nazev_pobocky varchar,
               nazev_uzivatele varchar, "DAT_now" date, max_conn smallint, password_expiration integer,
               "PEN_ucetni" integer, email varchar, nazev_zeme_default varchar, "PEN_zeme_default" integer,
               "ID_language" integer)
LANGUAGE sql AS $$
  INSERT INTO fioowner.prihlaseni (login, S50_host, S50_build, S20_java, ID_pobocka_vybrana)
  VALUES (session_user, aron_get_mylogininfo.S50_host, aron_get_mylogininfo.S50_build,
          aron_get_mylogininfo.S20_java, aron_get_mylogininfo.ID_pobocka_vybrana);
  -- The branch chosen in the client's settings, if it exists, else the user's own.
  SELECT u.FLG_vsechno, u.FLG_fio, u.FLG_rms, u.FLG_rms_centrum, u.FLG_easysys, u.FLG_devel,
         p.ID_pobocka, p.nazev, u.nazev_uzivatele, current_date, u.max_conn,
         u.DAT_platnost_hesla - current_date, u.PEN_ucetni, u.email, u.nazev_zeme_default,
         u.PEN_zeme_default, u.ID_language
    FROM fioowner.uzivatel u
    JOIN fioowner.pobocka p
      ON p.ID_pobocka = coalesce((SELECT v.ID_pobocka FROM fioowner.pobocka v
                                   WHERE v.ID_pobocka = aron_get_mylogininfo.ID_pobocka_vybrana), u.ID_pobocka)
   WHERE u.login = session_user;
$$;

CREATE FUNCTION fioowner.ardz_pobocka_id_to_uid_par(seskey varchar DEFAULT NULL, ID_pobocka bigint DEFAULT NULL)
RETURNS TABLE ("UID_pobocka" bigint)
LANGUAGE sql AS $$
  SELECT p.UID_pobocka FROM fioowner.pobocka p WHERE p.ID_pobocka = ardz_pobocka_id_to_uid_par.ID_pobocka;
$$;

-- Called as "aron_get_mymenu '',null": the session key and a second argument the program
-- always leaves null.
CREATE FUNCTION fioowner.aron_get_mymenu(seskey varchar DEFAULT NULL, arg2 varchar DEFAULT NULL)
RETURNS TABLE (nazev varchar)
LANGUAGE sql AS $$
  SELECT m.nazev FROM fioowner.uzivatel_menu m WHERE m.login = session_user ORDER BY m.nazev;
$$;

CREATE FUNCTION fioowner.aron_get_mygroup(seskey varchar DEFAULT NULL)
RETURNS TABLE (nazev varchar)
LANGUAGE sql AS $$
  SELECT g.nazev FROM fioowner.uzivatel_skupina g WHERE g.login = session_user ORDER BY g.nazev;
$$;

CREATE FUNCTION fioowner.aron_get_preflist(seskey varchar DEFAULT NULL)
RETURNS TABLE ("S20_pref_name" varchar, "ID_pref_name" bigint, "FLG_bagged" integer)
LANGUAGE sql AS $$
  SELECT b.S20_pref_name, b.ID_pref_name, b.FLG_bagged FROM fioowner.prefs_bag b
   WHERE b.login = session_user ORDER BY b.ID_pref_name;
$$;

CREATE FUNCTION fioowner.aron_get_prefs(seskey varchar DEFAULT NULL, ID_pref_name bigint DEFAULT NULL,
                                        PEN_pref_typ integer DEFAULT NULL)
RETURNS TABLE (pref01 text, pref02 text, pref03 text, pref04 text, pref05 text, pref06 text)
LANGUAGE sql AS $$
  SELECT p.pref01, p.pref02, p.pref03, p.pref04, p.pref05, p.pref06
    FROM fioowner.prefs p JOIN fioowner.prefs_bag b ON b.ID_pref_name = p.ID_pref_name
   WHERE b.login = session_user AND p.ID_pref_name = aron_get_prefs.ID_pref_name
     AND p.PEN_pref_typ = aron_get_prefs.PEN_pref_typ;
$$;

CREATE FUNCTION fioowner.aron_reset_prefs(seskey varchar DEFAULT NULL, pref_name varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.prefs_bag b
   WHERE b.login = session_user AND b.S20_pref_name = coalesce(aron_reset_prefs.pref_name, '_default_');
$$;

CREATE FUNCTION fioowner.aron_get_prefs_storage(seskey varchar DEFAULT NULL)
RETURNS TABLE ("ID_prefs_storage" bigint)
LANGUAGE sql AS $$
  INSERT INTO fioowner.tmp_prefs_bag (login) VALUES (session_user) RETURNING ID_prefs_storage;
$$;

-- Takes the text written into the scratch row as the set named pref_name (no name: the default).
CREATE FUNCTION fioowner.aron_set_prefs_bag(seskey varchar DEFAULT NULL, pref_name varchar DEFAULT NULL,
                                            ID_prefs_storage bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.prefs_bag (login, S20_pref_name, prefs_bag, FLG_bagged)
  SELECT session_user, coalesce(aron_set_prefs_bag.pref_name, '_default_'), t.prefs_bag, 1
    FROM fioowner.tmp_prefs_bag t
   WHERE t.ID_prefs_storage = aron_set_prefs_bag.ID_prefs_storage AND t.login = session_user
  ON CONFLICT (login, S20_pref_name) DO UPDATE SET prefs_bag = excluded.prefs_bag, FLG_bagged = 1;
  DELETE FROM fioowner.tmp_prefs_bag t
   WHERE t.ID_prefs_storage = aron_set_prefs_bag.ID_prefs_storage AND t.login = session_user;
$$;

-- One row: the set stored under that name, or an empty set if there is none (the client parses
-- what it gets).
CREATE FUNCTION fioowner.aron_get_prefs_bag(seskey varchar DEFAULT NULL, pref_name varchar DEFAULT NULL)
RETURNS TABLE (prefs_bag text)
LANGUAGE sql AS $$
  SELECT coalesce((SELECT b.prefs_bag FROM fioowner.prefs_bag b
                    WHERE b.login = session_user
                      AND b.S20_pref_name = coalesce(aron_get_prefs_bag.pref_name, '_default_')), '');
$$;

-- One row; its list is null while none is stored.
CREATE FUNCTION fioowner.aron_get_used_frames(seskey varchar DEFAULT NULL)
RETURNS TABLE (prefs_bag text)
LANGUAGE sql AS $$
  SELECT (SELECT f.prefs_bag FROM fioowner.used_frames f WHERE f.login = session_user);
$$;

CREATE FUNCTION fioowner.aron_set_used_frames(seskey varchar DEFAULT NULL, ID_prefs_storage bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.used_frames (login, prefs_bag)
  SELECT session_user, t.prefs_bag FROM fioowner.tmp_prefs_bag t
   WHERE t.ID_prefs_storage = aron_set_used_frames.ID_prefs_storage AND t.login = session_user
  ON CONFLICT (login) DO UPDATE SET prefs_bag = excluded.prefs_bag;
  DELETE FROM fioowner.tmp_prefs_bag t
   WHERE t.ID_prefs_storage = aron_set_used_frames.ID_prefs_storage AND t.login = session_user;
$$;

CREATE FUNCTION fioowner.check_permission_akce(nazev varchar DEFAULT NULL)
RETURNS TABLE ("FLG_permission" integer)
LANGUAGE sql AS $$
  SELECT CASE WHEN EXISTS (SELECT 1 FROM fioowner.uzivatel_akce a
                            WHERE a.login = session_user AND a.nazev = check_permission_akce.nazev)
              THEN 1 ELSE 0 END;
$$;

-- The checks of the other servers: here every server is this one, so they succeed with no result.
CREATE FUNCTION fioowner.ardz_check_connection_obchod(seskey varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$ SELECT $$;

CREATE FUNCTION fioowner.ardz_check_connection(seskey varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$ SELECT $$;


-- The login for trying the programs (see the README): its branch, name, flags, menus and rights.
INSERT INTO fioowner.pobocka (ID_pobocka, UID_pobocka, nazev) VALUES (10, 1010, 'Centrum')
ON CONFLICT DO NOTHING;

INSERT INTO fioowner.uzivatel (login, nazev_uzivatele, ID_pobocka, FLG_vsechno, FLG_fio, FLG_rms, FLG_rms_centrum,
                               FLG_easysys, FLG_devel, max_conn, DAT_platnost_hesla)
VALUES ('aron', 'Aron Tester', 10, 1, 1, 1, 1, 1, 0, 2, current_date + 3650)
ON CONFLICT DO NOTHING;

INSERT INTO fioowner.uzivatel_menu (login, nazev)
SELECT 'aron', m FROM unnest(ARRAY['m_aladin', 'm_backoffice', 'm_backoffice_ocp', 'm_branding', 'm_centrum',
                                   'm_dealing', 'm_developer', 'm_frontoffice', 'm_marketing', 'm_psd', 'm_ucetni',
                                   'm_zalozna', 'm_zalozna_rizeni']) AS m
ON CONFLICT DO NOTHING;

INSERT INTO fioowner.uzivatel_skupina (login, nazev) VALUES ('aron', 'backoffice')
ON CONFLICT DO NOTHING;

INSERT INTO fioowner.uzivatel_akce (login, nazev)
SELECT 'aron', a FROM unnest(ARRAY['ardz_check_connection_obchod', 'ardz_check_connection',
                                   'aron_osoba_priznaky']) AS a
ON CONFLICT DO NOTHING;

-- Its default option set, empty.
INSERT INTO fioowner.prefs_bag (login, S20_pref_name, prefs_bag)
VALUES ('aron', '_default_', E'%\b%\b%\b')
ON CONFLICT DO NOTHING;
