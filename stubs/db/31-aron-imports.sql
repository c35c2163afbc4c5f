-- Stand-in for the Aron procedures (owner fioowner) of the imports that 30-aron-forms.sql leaves
-- out. Each stores the rows the import hands it. Parameter names are those the program sends.

-- ImportDb: one booked cash transaction a line of the bank's file.
CREATE TABLE IF NOT EXISTS fioowner.db_cash_trans (
  ID_db_cash_trans  bigserial PRIMARY KEY,
  acc_number        varchar(50),
  DAT_book          date,
  description       varchar(255),
  AMO_amount        numeric(18,2),
  AMO_book_balance  numeric(18,2),
  trans_reference   varchar(100),
  cust_reference    varchar(100),
  DAT_value         date,
  detail_1 varchar(255), detail_2 varchar(255), detail_3 varchar(255), detail_4 varchar(255),
  detail_5 varchar(255), detail_6 varchar(255), detail_7 varchar(255), detail_8 varchar(255),
  detail_9 varchar(255), detail_10 varchar(255),
  gvc               numeric(10),
  booking_text      varchar(255),
  isin              varchar(12),
  qty               numeric(18,4),
  USR_kdo           varchar(30) NOT NULL DEFAULT session_user,
  DAT_kdy           timestamp NOT NULL DEFAULT localtimestamp
);

CREATE OR REPLACE FUNCTION fioowner.aron_db_cash_trans_add(seskey varchar DEFAULT NULL,
    acc_number varchar DEFAULT NULL, DAT_book date DEFAULT NULL, description varchar DEFAULT NULL,
    AMO_amount numeric DEFAULT NULL, AMO_book_balance numeric DEFAULT NULL,
    trans_reference varchar DEFAULT NULL, cust_reference varchar DEFAULT NULL, DAT_value date DEFAULT NULL,
    detail_1 varchar DEFAULT NULL, detail_2 varchar DEFAULT NULL, detail_3 varchar DEFAULT NULL,
    detail_4 varchar DEFAULT NULL, detail_5 varchar DEFAULT NULL, detail_6 varchar DEFAULT NULL,
    detail_7 varchar DEFAULT NULL, detail_8 varchar DEFAULT NULL, detail_9 varchar DEFAULT NULL,
    detail_10 varchar DEFAULT NULL, gvc numeric DEFAULT NULL, booking_text varchar DEFAULT NULL,
    isin varchar DEFAULT NULL, qty numeric DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.db_cash_trans (acc_number, DAT_book, description, AMO_amount, AMO_book_balance,
      trans_reference, cust_reference, DAT_value, detail_1, detail_2, detail_3, detail_4, detail_5,
      detail_6, detail_7, detail_8, detail_9, detail_10, gvc, booking_text, isin, qty)
  VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23);
$$;

-- ImportI05: the lines of an RMS block file are loaded for the session, then processed as one
-- batch, whose number is the extension the file is archived with. These replace the versions of
-- 30-aron-forms.sql, whose clear left the lines of earlier files in place.
DO $$
DECLARE
  f record;
BEGIN
  FOR f IN SELECT p.oid::regprocedure AS sig FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace
            WHERE n.nspname = 'fioowner'
              AND p.proname IN ('aron_rms_import_blok_clear', 'aron_rms_import_blok_nacti', 'aron_rms_import_blok_zpracuj')
  LOOP
    EXECUTE 'DROP FUNCTION ' || f.sig;
  END LOOP;
END $$;

CREATE TABLE IF NOT EXISTS fioowner.rms_blok_davka (
  ID_davka  bigserial PRIMARY KEY,
  login     varchar(30) NOT NULL DEFAULT session_user,
  DAT_kdy   timestamp NOT NULL DEFAULT localtimestamp
);

CREATE TABLE IF NOT EXISTS fioowner.rms_blok_radek (
  ID_radek  bigserial PRIMARY KEY,
  login     varchar(30) NOT NULL DEFAULT session_user,
  vstup     varchar(1000),
  ID_davka  bigint REFERENCES fioowner.rms_blok_davka
);

CREATE FUNCTION fioowner.aron_rms_import_blok_clear(seskey varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.rms_blok_radek r WHERE r.login = session_user AND r.ID_davka IS NULL;
$$;

CREATE FUNCTION fioowner.aron_rms_import_blok_nacti(seskey varchar DEFAULT NULL, vstup varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.rms_blok_radek (vstup) VALUES ($2);
$$;

CREATE FUNCTION fioowner.aron_rms_import_blok_zpracuj(seskey varchar DEFAULT NULL)
RETURNS TABLE (pripona varchar, "ID_davka" bigint, pocet integer)
LANGUAGE plpgsql AS $$
DECLARE
  davka bigint;
  n integer;
BEGIN
  INSERT INTO fioowner.rms_blok_davka DEFAULT VALUES RETURNING rms_blok_davka.ID_davka INTO davka;
  UPDATE fioowner.rms_blok_radek r SET ID_davka = davka WHERE r.login = session_user AND r.ID_davka IS NULL;
  GET DIAGNOSTICS n = ROW_COUNT;
  RETURN QUERY SELECT davka::varchar, davka, n;
END $$;
