-- Stand-in for the Aron procedures (owner fioowner) of the translator (TranslatorFrame,
-- TranslatorKeysFinderFrame, and the language list of MessagesEbrDialog): the texts of each
-- symbol in each language, for a project (the symbols' prefix) and optionally a script.

CREATE TABLE IF NOT EXISTS fioowner.dev_language (
  ID        integer PRIMARY KEY,
  name      varchar(50) NOT NULL,
  shortcut  varchar(5)
);

-- Scripts whose texts are translated too: typ 'ebr' (eBroker) or 'hb'.
CREATE TABLE IF NOT EXISTS fioowner.dev_script (
  ID    bigint PRIMARY KEY,
  typ   varchar(3) NOT NULL,
  name  varchar(100) NOT NULL
);

CREATE SEQUENCE IF NOT EXISTS fioowner.dev_text_seq;

-- FLG_ok: the text was checked (aron_dev_setok).
CREATE TABLE IF NOT EXISTS fioowner.dev_text (
  S20_symbol      varchar(40) NOT NULL,
  ID_language     integer NOT NULL,
  project         varchar(20) NOT NULL DEFAULT '',
  ID_script_name  bigint NOT NULL DEFAULT 0,
  text            text,
  FLG_ok          smallint NOT NULL DEFAULT 0,
  DAT_zmena       timestamp NOT NULL DEFAULT localtimestamp,
  login           varchar(30) NOT NULL DEFAULT session_user,
  PRIMARY KEY (S20_symbol, ID_language, project, ID_script_name)
);

CREATE OR REPLACE FUNCTION fioowner.aron_dev_languages(seskey anycompatible DEFAULT NULL)
RETURNS TABLE ("ID" integer, name varchar, shortcut varchar)
LANGUAGE sql AS $$
  SELECT l.ID, l.name, l.shortcut FROM fioowner.dev_language l ORDER BY l.ID;
$$;

CREATE OR REPLACE FUNCTION fioowner.aron_dev_ebr_scripts(seskey anycompatible DEFAULT NULL)
RETURNS TABLE ("ID" bigint, name varchar)
LANGUAGE sql AS $$
  SELECT s.ID, s.name FROM fioowner.dev_script s WHERE s.typ = 'ebr' ORDER BY s.name;
$$;

CREATE OR REPLACE FUNCTION fioowner.aron_dev_hb_scripts(seskey anycompatible DEFAULT NULL)
RETURNS TABLE ("ID" bigint, name varchar)
LANGUAGE sql AS $$
  SELECT s.ID, s.name FROM fioowner.dev_script s WHERE s.typ = 'hb' ORDER BY s.name;
$$;

-- Stores the text of a symbol in a language (again unchecked). A text sent without a symbol is a
-- new one: its symbol is the project's prefix, "_", "s" and a new number (prefix_key, as
-- TranslatorFrame cuts it on export; the key as the program's keys are).
CREATE OR REPLACE FUNCTION fioowner.aron_dev_addtext(seskey anycompatible DEFAULT NULL, symbol varchar DEFAULT NULL,
                                                     lng numeric DEFAULT NULL, Atext text DEFAULT NULL,
                                                     project varchar DEFAULT NULL, ID_script_name numeric DEFAULT NULL)
RETURNS TABLE ("S20_symbol" varchar)
LANGUAGE sql AS $$
  INSERT INTO fioowner.dev_text AS t (S20_symbol, ID_language, project, ID_script_name, text)
  VALUES (coalesce($2, coalesce($5, '') || '_s' || nextval('fioowner.dev_text_seq')), $3, coalesce($5, ''),
          coalesce($6, 0), $4)
  ON CONFLICT (S20_symbol, ID_language, project, ID_script_name)
  DO UPDATE SET text = excluded.text, FLG_ok = 0, DAT_zmena = localtimestamp, login = session_user
  RETURNING t.S20_symbol;
$$;

CREATE OR REPLACE FUNCTION fioowner.aron_dev_setok(seskey anycompatible DEFAULT NULL, symbol varchar DEFAULT NULL,
                                                   lng numeric DEFAULT NULL, project varchar DEFAULT NULL,
                                                   ID_script_name numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.dev_text t SET FLG_ok = 1, DAT_zmena = localtimestamp, login = session_user
   WHERE t.S20_symbol = $2 AND t.ID_language = $3 AND t.project = coalesce($4, '')
     AND t.ID_script_name = coalesce($5, 0);
$$;

-- Each symbol of the project (and script) with its text in the source language (zdroj) and in the
-- target language (preklad).
CREATE OR REPLACE VIEW fioowner.dev_preklad AS
  SELECT DISTINCT t.S20_symbol, t.project, t.ID_script_name FROM fioowner.dev_text t;

-- The symbols whose source text holds Atext (any case).
CREATE OR REPLACE FUNCTION fioowner.aron_dev_findtext(seskey anycompatible DEFAULT NULL, lng_src numeric DEFAULT NULL,
                                                      lng_dst numeric DEFAULT NULL, Atext text DEFAULT NULL,
                                                      project varchar DEFAULT NULL, ID_script_name numeric DEFAULT NULL)
RETURNS TABLE ("S20_symbol" varchar, zdroj text, preklad text, zdroj_ok smallint, preklad_ok smallint,
               "ID_language_zdroj" integer, "ID_language_preklad" integer, "ID_script_name" bigint)
LANGUAGE sql AS $$
  SELECT p.S20_symbol, s.text, d.text, s.FLG_ok, d.FLG_ok, $2::integer, $3::integer, p.ID_script_name
    FROM fioowner.dev_preklad p
    JOIN fioowner.dev_text s ON (s.S20_symbol, s.project, s.ID_script_name, s.ID_language)
                              = (p.S20_symbol, p.project, p.ID_script_name, $2)
    LEFT JOIN fioowner.dev_text d ON (d.S20_symbol, d.project, d.ID_script_name, d.ID_language)
                                   = (p.S20_symbol, p.project, p.ID_script_name, $3)
   WHERE p.project = coalesce($5, '') AND p.ID_script_name = coalesce($6, 0)
     AND ($4 IS NULL OR fioowner.obsahuje(s.text, $4))
   ORDER BY p.S20_symbol;
$$;

-- All symbols of the project (and script), or the one given; FLG_filter = 1: only those whose
-- translation is not checked yet.
CREATE OR REPLACE FUNCTION fioowner.aron_dev_viewtext(seskey anycompatible DEFAULT NULL, lng_src numeric DEFAULT NULL,
                                                      lng_dst numeric DEFAULT NULL, FLG_filter numeric DEFAULT NULL,
                                                      symbol varchar DEFAULT NULL, project varchar DEFAULT NULL,
                                                      ID_script_name numeric DEFAULT NULL)
RETURNS TABLE ("S20_symbol" varchar, zdroj text, preklad text, zdroj_ok smallint, preklad_ok smallint,
               "ID_language_zdroj" integer, "ID_language_preklad" integer, "ID_script_name" bigint)
LANGUAGE sql AS $$
  SELECT p.S20_symbol, s.text, d.text, s.FLG_ok, d.FLG_ok, $2::integer, $3::integer, p.ID_script_name
    FROM fioowner.dev_preklad p
    LEFT JOIN fioowner.dev_text s ON (s.S20_symbol, s.project, s.ID_script_name, s.ID_language)
                                   = (p.S20_symbol, p.project, p.ID_script_name, $2)
    LEFT JOIN fioowner.dev_text d ON (d.S20_symbol, d.project, d.ID_script_name, d.ID_language)
                                   = (p.S20_symbol, p.project, p.ID_script_name, $3)
   WHERE p.project = coalesce($6, '') AND p.ID_script_name = coalesce($7, 0)
     AND ($5 IS NULL OR p.S20_symbol = $5)
     AND (coalesce($4, 0) <> 1 OR coalesce(d.FLG_ok, 0) = 0)
   ORDER BY p.S20_symbol;
$$;
