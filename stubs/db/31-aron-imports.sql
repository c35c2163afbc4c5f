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
