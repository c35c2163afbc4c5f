-- Stand-in for the Aron procedures (owner fioowner) of client complaints (ComplaintFrame,
-- ComplaintDetailFrame): a complaint under its Aladin id (ID_aladin), filed, accepted, extended,
-- resolved or protested, with its history. The person's names come from osoba
-- (30-aron-clients.sql). These replace the versions of 30-aron-forms.sql, which wrote the @aX
-- arguments to columns of their own names that the list and the detail did not read.
-- States (PEN_stav_reklamace) as ComplaintFrame names them: 2 accepted, 6 resolved, 7 protest.
-- Parameter names are those the program sends (@name).

DO $$
DECLARE
  f record;
BEGIN
  FOR f IN SELECT p.oid::regprocedure AS sig FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace
            WHERE n.nspname = 'fioowner'
              AND p.proname IN ('aron_view_reklamace_klient', 'aron_detail_reklamace_klient', 'aron_add_reklamace_klient',
                                'aron_zpr_prij_rekl_klient', 'aron_reklamace_klient_neni', 'aron_reklamace_klient_vyres',
                                'aron_reklamace_klient_prodluz', 'aron_reklamace_klient_protest', 'aron_hist_reklamace_klient')
  LOOP
    EXECUTE 'DROP FUNCTION ' || f.sig;
  END LOOP;
END $$;

CREATE TABLE IF NOT EXISTS fioowner.reklamace_klienta (
  ID_aladin              bigint PRIMARY KEY,
  DAT_podano             date,
  cislo_uctu             varchar(50),
  ID_osoba               bigint,
  ID_pobocka_fio         bigint,
  pobocka                varchar(100),
  S255_predmet           varchar(255),
  PEN_zpusob_podani      integer,
  zpusob_podani          varchar(100),
  PEN_kategorie          integer,
  kategorie              varchar(100),
  PEN_subjekt            integer,
  subjekt                varchar(100),
  TEXT_poznamka          text,
  DAT_termin             date,
  PEN_termin             integer,
  DAT_prodlouzeno        date,
  FLAG_prodlouzeno       integer NOT NULL DEFAULT 0,
  FLG_zprava             integer,
  FLG_opravnena          integer,
  AMO_dobropisovano      float8,
  AMO_dobropisovano_cz   float8,
  ID_mena_dobropisovano  bigint,
  S50_vinik              varchar(50),
  DAT_vyrizeno           date,
  PEN_zpusob_vyrizeni    integer,
  zpusob_vyrizeni        varchar(100),
  DAT_protest_podani     date,
  PEN_zpusob_protestu    integer,
  zpusob_protestu        varchar(100),
  TEXT_poznamka_protest  text,
  DAT_protest_termin     date,
  PEN_protest_termin     integer,
  DAT_protest_vyreseni   date,
  PEN_stav_reklamace     integer,
  stav_reklamace         varchar(100),
  PEN_color              integer,
  PEN_color_protest      integer,
  resitel                varchar(100),
  DAT_verze              timestamp NOT NULL DEFAULT localtimestamp,
  USR_kdo                varchar(30) NOT NULL DEFAULT session_user
);

-- Each version of a complaint as it was stored.
CREATE TABLE IF NOT EXISTS fioowner.reklamace_klienta_historie (LIKE fioowner.reklamace_klienta);

CREATE FUNCTION fioowner.reklamace_klienta_uloz_historii(ID_aladin bigint)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.reklamace_klienta_historie SELECT r.* FROM fioowner.reklamace_klienta r WHERE r.ID_aladin = $1;
$$;

-- The list: filed from DAT_podano_od to DAT_podano_do; FLG_aktivni = 1 only those not resolved.
CREATE FUNCTION fioowner.aron_view_reklamace_klient(seskey varchar DEFAULT NULL, DAT_podano_od date DEFAULT NULL,
    DAT_podano_do date DEFAULT NULL, FLG_aktivni integer DEFAULT NULL, PEN_stav_reklamace integer DEFAULT NULL)
RETURNS SETOF fioowner.reklamace_klienta
LANGUAGE sql AS $$
  SELECT r.* FROM fioowner.reklamace_klienta r
   WHERE ($2 IS NULL OR r.DAT_podano >= $2) AND ($3 IS NULL OR r.DAT_podano <= $3)
     AND (coalesce($4, 0) <> 1 OR r.DAT_vyrizeno IS NULL)
     AND ($5 IS NULL OR r.PEN_stav_reklamace = $5)
   ORDER BY r.DAT_podano DESC, r.ID_aladin;
$$;

-- The detail and the history with the person's names.
DROP VIEW IF EXISTS fioowner.reklamace_klienta_detail;
CREATE VIEW fioowner.reklamace_klienta_detail AS
  SELECT o.nazev_osoby::varchar AS nazev_osoby, o.jmeno::varchar AS jmeno, o.prijmeni::varchar AS prijmeni,
         coalesce(r.FLG_opravnena::varchar, '') AS FLAG_opravnena, r.*
    FROM fioowner.reklamace_klienta r LEFT JOIN fioowner.osoba o ON o.ID_osoba = r.ID_osoba;

DROP VIEW IF EXISTS fioowner.reklamace_klienta_verze;
CREATE VIEW fioowner.reklamace_klienta_verze AS
  SELECT o.nazev_osoby::varchar AS nazev_osoby, h.*
    FROM fioowner.reklamace_klienta_historie h LEFT JOIN fioowner.osoba o ON o.ID_osoba = h.ID_osoba;

CREATE FUNCTION fioowner.aron_detail_reklamace_klient(seskey varchar DEFAULT NULL, ID_aladin bigint DEFAULT NULL)
RETURNS SETOF fioowner.reklamace_klienta_detail
LANGUAGE sql AS $$
  SELECT d.* FROM fioowner.reklamace_klienta_detail d WHERE d.ID_aladin = $2;
$$;

CREATE FUNCTION fioowner.aron_hist_reklamace_klient(seskey varchar DEFAULT NULL, ID_aladin bigint DEFAULT NULL)
RETURNS SETOF fioowner.reklamace_klienta_verze
LANGUAGE sql AS $$
  SELECT v.* FROM fioowner.reklamace_klienta_verze v WHERE v.ID_aladin = $2 ORDER BY v.DAT_verze DESC;
$$;

-- First-instance data of a complaint: a new one is filed, a known one changed.
CREATE FUNCTION fioowner.aron_add_reklamace_klient(seskey varchar DEFAULT NULL, aID_aladin bigint DEFAULT NULL,
    aDAT_podano date DEFAULT NULL, acislo_uctu varchar DEFAULT NULL, aID_osoba bigint DEFAULT NULL,
    aS255_predmet varchar DEFAULT NULL, aPEN_zpusob_podani integer DEFAULT NULL, aPEN_kategorie integer DEFAULT NULL,
    aPEN_subjekt integer DEFAULT NULL, aS16K_poznamka varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.reklamace_klienta (ID_aladin, DAT_podano, cislo_uctu, ID_osoba, S255_predmet, PEN_zpusob_podani,
      PEN_kategorie, PEN_subjekt, TEXT_poznamka)
  VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10)
  ON CONFLICT (ID_aladin) DO UPDATE SET DAT_podano = excluded.DAT_podano, cislo_uctu = excluded.cislo_uctu,
      ID_osoba = excluded.ID_osoba, S255_predmet = excluded.S255_predmet, PEN_zpusob_podani = excluded.PEN_zpusob_podani,
      PEN_kategorie = excluded.PEN_kategorie, PEN_subjekt = excluded.PEN_subjekt, TEXT_poznamka = excluded.TEXT_poznamka,
      DAT_verze = localtimestamp, USR_kdo = session_user;
  SELECT fioowner.reklamace_klienta_uloz_historii($2);
$$;

-- The client was told the complaint is accepted.
CREATE FUNCTION fioowner.aron_zpr_prij_rekl_klient(seskey varchar DEFAULT NULL, ID_aladin bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.reklamace_klienta r SET PEN_stav_reklamace = 2, DAT_verze = localtimestamp, USR_kdo = session_user
   WHERE r.ID_aladin = $2;
  SELECT fioowner.reklamace_klienta_uloz_historii($2);
$$;

-- Not a complaint: closed today as not justified.
CREATE FUNCTION fioowner.aron_reklamace_klient_neni(seskey varchar DEFAULT NULL, ID_aladin bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.reklamace_klienta r SET FLG_opravnena = 0, DAT_vyrizeno = current_date, DAT_verze = localtimestamp,
         USR_kdo = session_user
   WHERE r.ID_aladin = $2;
  SELECT fioowner.reklamace_klienta_uloz_historii($2);
$$;

-- The outcome.
CREATE FUNCTION fioowner.aron_reklamace_klient_vyres(seskey varchar DEFAULT NULL, ID_aladin bigint DEFAULT NULL,
    aFLG_opravnena integer DEFAULT NULL, aAMO_dobropisovano float8 DEFAULT NULL,
    aID_mena_dobropisovano bigint DEFAULT NULL, aS50_vinik varchar DEFAULT NULL, aDAT_vyrizeno date DEFAULT NULL,
    aPEN_zpusob_vyrizeni integer DEFAULT NULL, aDAT_protest_vyreseni date DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.reklamace_klienta r
     SET FLG_opravnena = $3, AMO_dobropisovano = $4, ID_mena_dobropisovano = $5, S50_vinik = $6, DAT_vyrizeno = $7,
         PEN_zpusob_vyrizeni = $8, DAT_protest_vyreseni = $9, PEN_stav_reklamace = 6,
         DAT_verze = localtimestamp, USR_kdo = session_user
   WHERE r.ID_aladin = $2;
  SELECT fioowner.reklamace_klienta_uloz_historii($2);
$$;

-- A new term; FLG_zprava tells whether the client is told.
CREATE FUNCTION fioowner.aron_reklamace_klient_prodluz(seskey varchar DEFAULT NULL, ID_aladin bigint DEFAULT NULL,
    DAT_termin date DEFAULT NULL, FLG_zprava integer DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.reklamace_klienta r
     SET DAT_prodlouzeno = $3, DAT_termin = $3, FLAG_prodlouzeno = 1, FLG_zprava = $4,
         DAT_verze = localtimestamp, USR_kdo = session_user
   WHERE r.ID_aladin = $2;
  SELECT fioowner.reklamace_klienta_uloz_historii($2);
$$;

CREATE FUNCTION fioowner.aron_reklamace_klient_protest(seskey varchar DEFAULT NULL, ID_aladin bigint DEFAULT NULL,
    aDAT_protest_podani date DEFAULT NULL, aPEN_zpusob_protestu integer DEFAULT NULL,
    aS16K_poznamka_protest varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.reklamace_klienta r
     SET DAT_protest_podani = $3, PEN_zpusob_protestu = $4, TEXT_poznamka_protest = $5, PEN_stav_reklamace = 7,
         DAT_verze = localtimestamp, USR_kdo = session_user
   WHERE r.ID_aladin = $2;
  SELECT fioowner.reklamace_klienta_uloz_historii($2);
$$;
