-- Stand-in for the Aron procedures (owner fioowner) that store SWIFT messages for the broker
-- (ImportSwift with the BsImportSwift* parsers). Each procedure keeps its calls as rows of a
-- table of its own, the parameters as columns (the parsed SWIFT fields as text, ids as numbers).
-- A header procedure gives back the id of the header it stored (the column the import reads);
-- the parts of the message that follow name it. The header procedures replace the versions of
-- 30-aron-forms.sql, which returned no id, so that the import failed every message; the other
-- procedures here are those 30-aron-forms.sql lacks or left doing nothing.
-- Generated from the calls in BsImportSwift*.java and ImportSwift.java (aron_swift_*).

DO $$
DECLARE
  f record;
BEGIN
  FOR f IN SELECT p.oid::regprocedure AS sig FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace
            WHERE n.nspname = 'fioowner'
              AND p.proname = ANY (ARRAY['aron_swift_103_header_add', 'aron_swift_103_plus_header_add', 'aron_swift_202_header_add', 'aron_swift_535_header_add', 'aron_swift_536_a_header_add', 'aron_swift_536_b1a_transaction', 'aron_swift_537_a_header_add', 'aron_swift_537_a1_linkages', 'aron_swift_537_b_status_add', 'aron_swift_537_b1_reason_add', 'aron_swift_537_b2a_linkages', 'aron_swift_537_b2b_trndet_add', 'aron_swift_537_b2b_indicator_a', 'aron_swift_537_b2b_date_time_a', 'aron_swift_537_b2b1_sp_add', 'aron_swift_537_c1_linkages', 'aron_swift_537_c2_trndet_add', 'aron_swift_537_c2_date_time_ad', 'aron_swift_537_c2_indicator_ad', 'aron_swift_537_c2a_sp_add', 'aron_swift_537_c3_status_add', 'aron_swift_537_c3a_reason_add', 'aron_swift_537_d_add_info_add', 'aron_swift_537_done', 'aron_swift_564_header_add', 'aron_swift_564_corp_act_detail', 'aron_swift_940_header_add', 'aron_swift_940_ms_sl_add', 'aron_swift_940_fw_avail_bal_ad', 'aron_swift_940_cb_add', 'aron_swift_940_info_add', 'aron_swift_940_done', 'aron_swift_950_header_add', 'aron_swift_950_ms_sl_add', 'aron_swift_950_cb_add', 'aron_swift_950_done', 'aron_swift_message_header_add'])
  LOOP
    EXECUTE 'DROP FUNCTION ' || f.sig;
  END LOOP;
END $$;

-- aron_swift_103_header_add (BsImportSwift103.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_103_header (
  "ID_swift_103_header" bigserial PRIMARY KEY,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "send_ref" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_103_header_add(seskey varchar DEFAULT NULL,
    ID_swift_103_header bigint DEFAULT NULL,
    ID_swift_message_header bigint DEFAULT NULL,
    sender varchar DEFAULT NULL,
    reciever varchar DEFAULT NULL,
    send_ref varchar DEFAULT NULL)
RETURNS TABLE ("ID_swift_103_header" bigint)
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_103_header ("ID_swift_103_header", "ID_swift_message_header", "sender", "reciever", "send_ref") VALUES (coalesce($2, nextval(pg_get_serial_sequence('fioowner.bs_swift_103_header', 'ID_swift_103_header'))), $3, $4, $5, $6)
  RETURNING "ID_swift_103_header";
$$;

-- aron_swift_103_plus_header_add (BsImportSwift103p.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_103_plus_header (
  "ID_swift_103_plus_header" bigserial PRIMARY KEY,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "send_ref" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_103_plus_header_add(seskey varchar DEFAULT NULL,
    ID_swift_103_plus_header bigint DEFAULT NULL,
    ID_swift_message_header bigint DEFAULT NULL,
    sender varchar DEFAULT NULL,
    reciever varchar DEFAULT NULL,
    send_ref varchar DEFAULT NULL)
RETURNS TABLE ("ID_swift_103_plus_header" bigint)
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_103_plus_header ("ID_swift_103_plus_header", "ID_swift_message_header", "sender", "reciever", "send_ref") VALUES (coalesce($2, nextval(pg_get_serial_sequence('fioowner.bs_swift_103_plus_header', 'ID_swift_103_plus_header'))), $3, $4, $5, $6)
  RETURNING "ID_swift_103_plus_header";
$$;

-- aron_swift_202_header_add (BsImportSwift202.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_202_header (
  "ID_swift_202_header" bigserial PRIMARY KEY,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "trn_ref_nr" varchar,
  "rel_ref" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_202_header_add(seskey varchar DEFAULT NULL,
    ID_swift_202_header bigint DEFAULT NULL,
    ID_swift_message_header bigint DEFAULT NULL,
    sender varchar DEFAULT NULL,
    reciever varchar DEFAULT NULL,
    trn_ref_nr varchar DEFAULT NULL,
    rel_ref varchar DEFAULT NULL)
RETURNS TABLE ("ID_swift_202_header" bigint)
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_202_header ("ID_swift_202_header", "ID_swift_message_header", "sender", "reciever", "trn_ref_nr", "rel_ref") VALUES (coalesce($2, nextval(pg_get_serial_sequence('fioowner.bs_swift_202_header', 'ID_swift_202_header'))), $3, $4, $5, $6, $7)
  RETURNING "ID_swift_202_header";
$$;

-- aron_swift_535_header_add (BsImportSwift535.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_535_header (
  "ID_swift_535_header" bigserial PRIMARY KEY,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "page_nr" varchar,
  "stat_nr" varchar,
  "send_ref" varchar,
  "func_of_mess" varchar,
  "stat_datetime" varchar,
  "compl_upd_ind" varchar,
  "stat_freq" varchar,
  "stat_basic" varchar,
  "stat_type" varchar,
  "cust_sfk_account" varchar,
  "act_flg" varchar,
  "sub_sfk_stat" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_535_header_add(seskey varchar DEFAULT NULL,
    ID_swift_535_header bigint DEFAULT NULL,
    ID_swift_message_header bigint DEFAULT NULL,
    sender varchar DEFAULT NULL,
    reciever varchar DEFAULT NULL,
    page_nr varchar DEFAULT NULL,
    stat_nr varchar DEFAULT NULL,
    send_ref varchar DEFAULT NULL,
    func_of_mess varchar DEFAULT NULL,
    stat_datetime varchar DEFAULT NULL,
    compl_upd_ind varchar DEFAULT NULL,
    stat_freq varchar DEFAULT NULL,
    stat_basic varchar DEFAULT NULL,
    stat_type varchar DEFAULT NULL,
    cust_sfk_account varchar DEFAULT NULL,
    act_flg varchar DEFAULT NULL,
    sub_sfk_stat varchar DEFAULT NULL)
RETURNS TABLE ("ID_swift_535_header" bigint)
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_535_header ("ID_swift_535_header", "ID_swift_message_header", "sender", "reciever", "page_nr", "stat_nr", "send_ref", "func_of_mess", "stat_datetime", "compl_upd_ind", "stat_freq", "stat_basic", "stat_type", "cust_sfk_account", "act_flg", "sub_sfk_stat") VALUES (coalesce($2, nextval(pg_get_serial_sequence('fioowner.bs_swift_535_header', 'ID_swift_535_header'))), $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17)
  RETURNING "ID_swift_535_header";
$$;

-- aron_swift_536_a_header_add (BsImportSwift536.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_536_a_header (
  "ID_swift_536_header" bigserial PRIMARY KEY,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "page_nr" varchar,
  "page_nr_ind" varchar,
  "stat_nr" varchar,
  "send_ref" varchar,
  "func_of_mess" varchar,
  "func_of_mess_subfunc" varchar,
  "prep_datetime" varchar,
  "prep_datetime_decimals" varchar,
  "prep_datetime_utc" varchar,
  "stat_period_od" varchar,
  "stat_period_do" varchar,
  "stat_freq" varchar,
  "compl_indicator" varchar,
  "stat_basis" varchar,
  "acow_ident_code" varchar,
  "acow_dss" varchar,
  "acow_prop_code" varchar,
  "sfk_account" varchar,
  "sfk_dss" varchar,
  "sfk_account_type_code" varchar,
  "act_flg" varchar,
  "sub_sfk_stat" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_536_a_header_add(seskey varchar DEFAULT NULL,
    ID_swift_536_header bigint DEFAULT NULL,
    ID_swift_message_header bigint DEFAULT NULL,
    sender varchar DEFAULT NULL,
    reciever varchar DEFAULT NULL,
    page_nr varchar DEFAULT NULL,
    page_nr_ind varchar DEFAULT NULL,
    stat_nr varchar DEFAULT NULL,
    send_ref varchar DEFAULT NULL,
    func_of_mess varchar DEFAULT NULL,
    func_of_mess_subfunc varchar DEFAULT NULL,
    prep_datetime varchar DEFAULT NULL,
    prep_datetime_decimals varchar DEFAULT NULL,
    prep_datetime_utc varchar DEFAULT NULL,
    stat_period_od varchar DEFAULT NULL,
    stat_period_do varchar DEFAULT NULL,
    stat_freq varchar DEFAULT NULL,
    compl_indicator varchar DEFAULT NULL,
    stat_basis varchar DEFAULT NULL,
    acow_ident_code varchar DEFAULT NULL,
    acow_dss varchar DEFAULT NULL,
    acow_prop_code varchar DEFAULT NULL,
    sfk_account varchar DEFAULT NULL,
    sfk_dss varchar DEFAULT NULL,
    sfk_account_type_code varchar DEFAULT NULL,
    act_flg varchar DEFAULT NULL,
    sub_sfk_stat varchar DEFAULT NULL)
RETURNS TABLE ("ID_swift_536_header" bigint)
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_536_a_header ("ID_swift_536_header", "ID_swift_message_header", "sender", "reciever", "page_nr", "page_nr_ind", "stat_nr", "send_ref", "func_of_mess", "func_of_mess_subfunc", "prep_datetime", "prep_datetime_decimals", "prep_datetime_utc", "stat_period_od", "stat_period_do", "stat_freq", "compl_indicator", "stat_basis", "acow_ident_code", "acow_dss", "acow_prop_code", "sfk_account", "sfk_dss", "sfk_account_type_code", "act_flg", "sub_sfk_stat") VALUES (coalesce($2, nextval(pg_get_serial_sequence('fioowner.bs_swift_536_a_header', 'ID_swift_536_header'))), $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26, $27)
  RETURNING "ID_swift_536_header";
$$;

-- aron_swift_536_b1a_transaction (BsImportSwift536.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_536_b1a_transaction (
  "ID_zaznam" bigserial PRIMARY KEY,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_536_b1a_transaction(seskey varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_536_b1a_transaction DEFAULT VALUES;
$$;

-- aron_swift_537_a_header_add (BsImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_537_a_header (
  "ID_swift_537_header" bigserial PRIMARY KEY,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "page_nr" varchar,
  "page_nr_cont_ind" varchar,
  "stat_nr" varchar,
  "send_ref" varchar,
  "func_of_mess" varchar,
  "stat_datetime" varchar,
  "prep_datetime" varchar,
  "compl_upd_ind" varchar,
  "stat_freq" varchar,
  "stat_str_type_ind" varchar,
  "sfk_account_nr" varchar,
  "sfk_account_type_code" varchar,
  "sfk_account_dss" varchar,
  "actv_flg" varchar,
  "acc_owner_ident_code" varchar,
  "acc_owner_dss" varchar,
  "acc_owner_prop_code" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_537_a_header_add(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    ID_swift_message_header bigint DEFAULT NULL,
    sender varchar DEFAULT NULL,
    reciever varchar DEFAULT NULL,
    page_nr varchar DEFAULT NULL,
    page_nr_cont_ind varchar DEFAULT NULL,
    stat_nr varchar DEFAULT NULL,
    send_ref varchar DEFAULT NULL,
    func_of_mess varchar DEFAULT NULL,
    stat_datetime varchar DEFAULT NULL,
    prep_datetime varchar DEFAULT NULL,
    compl_upd_ind varchar DEFAULT NULL,
    stat_freq varchar DEFAULT NULL,
    stat_str_type_ind varchar DEFAULT NULL,
    sfk_account_nr varchar DEFAULT NULL,
    sfk_account_type_code varchar DEFAULT NULL,
    sfk_account_dss varchar DEFAULT NULL,
    actv_flg varchar DEFAULT NULL,
    acc_owner_ident_code varchar DEFAULT NULL,
    acc_owner_dss varchar DEFAULT NULL,
    acc_owner_prop_code varchar DEFAULT NULL)
RETURNS TABLE ("ID_swift_537_header" bigint)
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_537_a_header ("ID_swift_537_header", "ID_swift_message_header", "sender", "reciever", "page_nr", "page_nr_cont_ind", "stat_nr", "send_ref", "func_of_mess", "stat_datetime", "prep_datetime", "compl_upd_ind", "stat_freq", "stat_str_type_ind", "sfk_account_nr", "sfk_account_type_code", "sfk_account_dss", "actv_flg", "acc_owner_ident_code", "acc_owner_dss", "acc_owner_prop_code") VALUES (coalesce($2, nextval(pg_get_serial_sequence('fioowner.bs_swift_537_a_header', 'ID_swift_537_header'))), $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22)
  RETURNING "ID_swift_537_header";
$$;

-- aron_swift_537_a1_linkages (BsImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_537_a1_linkages (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "ID_swift_537_seq" bigint,
  "link_dss" varchar,
  "link_nr" varchar,
  "ref_qualifier" varchar,
  "ref_reference" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_537_a1_linkages(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    ID_swift_537_seq bigint DEFAULT NULL,
    link_dss varchar DEFAULT NULL,
    link_nr varchar DEFAULT NULL,
    ref_qualifier varchar DEFAULT NULL,
    ref_reference varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_537_a1_linkages ("ID_swift_537_header", "ID_swift_537_seq", "link_dss", "link_nr", "ref_qualifier", "ref_reference") VALUES ($2, $3, $4, $5, $6, $7);
$$;

-- aron_swift_537_b_status_add (BsImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_537_b_status (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "status_code" varchar,
  "status_qualifier" varchar,
  "status_dss" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_537_b_status_add(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    status_code varchar DEFAULT NULL,
    status_qualifier varchar DEFAULT NULL,
    status_dss varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_537_b_status ("ID_swift_537_header", "status_code", "status_qualifier", "status_dss") VALUES ($2, $3, $4, $5);
$$;

-- aron_swift_537_b1_reason_add (BsImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_537_b1_reason (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_status" bigint,
  "ID_swift_537_header" bigint,
  "reason_code" varchar,
  "reason_qualifier" varchar,
  "reason_dss" varchar,
  "reason_narr_code" varchar,
  "reason_narr_ref" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_537_b1_reason_add(seskey varchar DEFAULT NULL,
    ID_row_status bigint DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    reason_code varchar DEFAULT NULL,
    reason_qualifier varchar DEFAULT NULL,
    reason_dss varchar DEFAULT NULL,
    reason_narr_code varchar DEFAULT NULL,
    reason_narr_ref varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_537_b1_reason ("ID_row_status", "ID_swift_537_header", "reason_code", "reason_qualifier", "reason_dss", "reason_narr_code", "reason_narr_ref") VALUES ($2, $3, $4, $5, $6, $7, $8);
$$;

-- aron_swift_537_b2a_linkages (BsImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_537_b2a_linkages (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "ID_swift_537_seq" bigint,
  "link_dss" varchar,
  "link_nr" varchar,
  "ref_qualifier" varchar,
  "ref_reference" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_537_b2a_linkages(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    ID_swift_537_seq bigint DEFAULT NULL,
    link_dss varchar DEFAULT NULL,
    link_nr varchar DEFAULT NULL,
    ref_qualifier varchar DEFAULT NULL,
    ref_reference varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_537_b2a_linkages ("ID_swift_537_header", "ID_swift_537_seq", "link_dss", "link_nr", "ref_qualifier", "ref_reference") VALUES ($2, $3, $4, $5, $6, $7);
$$;

-- aron_swift_537_b2b_trndet_add (BsImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_537_b2b_trndet (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_status" bigint,
  "ID_swift_537_header" bigint,
  "plc_trade_dss" varchar,
  "plc_trade_code" varchar,
  "plc_trade_narr" varchar,
  "plc_sfk_code" varchar,
  "plc_sfk_dss" varchar,
  "plc_sfk_narr" varchar,
  "plc_sfk_country" varchar,
  "plc_sfk_ident_code" varchar,
  "id_fin_instr_desc" varchar,
  "id_fin_instr_cc" varchar,
  "id_fin_instr_isin" varchar,
  "post_qtty_type_code" varchar,
  "post_qtty_qtty" varchar,
  "psta_curr_code" varchar,
  "psta_amount" varchar,
  "ocmt_curr_code" varchar,
  "ocmt_amount" varchar,
  "trn_det_narr_l1" varchar,
  "trn_det_narr_l2" varchar,
  "trn_det_narr_l3" varchar,
  "trn_det_narr_l4" varchar,
  "trn_det_narr_l5" varchar,
  "trn_det_narr_l6" varchar,
  "trn_det_narr_l7" varchar,
  "trn_det_narr_l8" varchar,
  "trn_det_narr_l9" varchar,
  "trn_det_narr_l10" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_537_b2b_trndet_add(seskey varchar DEFAULT NULL,
    ID_row_status bigint DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    plc_trade_dss varchar DEFAULT NULL,
    plc_trade_code varchar DEFAULT NULL,
    plc_trade_narr varchar DEFAULT NULL,
    plc_sfk_code varchar DEFAULT NULL,
    plc_sfk_dss varchar DEFAULT NULL,
    plc_sfk_narr varchar DEFAULT NULL,
    plc_sfk_country varchar DEFAULT NULL,
    plc_sfk_ident_code varchar DEFAULT NULL,
    id_fin_instr_desc varchar DEFAULT NULL,
    id_fin_instr_cc varchar DEFAULT NULL,
    id_fin_instr_isin varchar DEFAULT NULL,
    post_qtty_type_code varchar DEFAULT NULL,
    post_qtty_qtty varchar DEFAULT NULL,
    psta_curr_code varchar DEFAULT NULL,
    psta_amount varchar DEFAULT NULL,
    ocmt_curr_code varchar DEFAULT NULL,
    ocmt_amount varchar DEFAULT NULL,
    trn_det_narr_l1 varchar DEFAULT NULL,
    trn_det_narr_l2 varchar DEFAULT NULL,
    trn_det_narr_l3 varchar DEFAULT NULL,
    trn_det_narr_l4 varchar DEFAULT NULL,
    trn_det_narr_l5 varchar DEFAULT NULL,
    trn_det_narr_l6 varchar DEFAULT NULL,
    trn_det_narr_l7 varchar DEFAULT NULL,
    trn_det_narr_l8 varchar DEFAULT NULL,
    trn_det_narr_l9 varchar DEFAULT NULL,
    trn_det_narr_l10 varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_537_b2b_trndet ("ID_row_status", "ID_swift_537_header", "plc_trade_dss", "plc_trade_code", "plc_trade_narr", "plc_sfk_code", "plc_sfk_dss", "plc_sfk_narr", "plc_sfk_country", "plc_sfk_ident_code", "id_fin_instr_desc", "id_fin_instr_cc", "id_fin_instr_isin", "post_qtty_type_code", "post_qtty_qtty", "psta_curr_code", "psta_amount", "ocmt_curr_code", "ocmt_amount", "trn_det_narr_l1", "trn_det_narr_l2", "trn_det_narr_l3", "trn_det_narr_l4", "trn_det_narr_l5", "trn_det_narr_l6", "trn_det_narr_l7", "trn_det_narr_l8", "trn_det_narr_l9", "trn_det_narr_l10") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26, $27, $28, $29, $30);
$$;

-- aron_swift_537_b2b_indicator_a (BsImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_537_b2b_indicator_a (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "ID_row_status" bigint,
  "ID_row_trndet" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "indicator" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_537_b2b_indicator_a(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    ID_row_status bigint DEFAULT NULL,
    ID_row_trndet bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    indicator varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_537_b2b_indicator_a ("ID_swift_537_header", "ID_row_status", "ID_row_trndet", "string_option", "qualifier", "dss", "indicator") VALUES ($2, $3, $4, $5, $6, $7, $8);
$$;

-- aron_swift_537_b2b_date_time_a (BsImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_537_b2b_date_time_a (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "ID_row_status" bigint,
  "ID_row_trndet" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "date_dat" varchar,
  "date_time" varchar,
  "date_code" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_537_b2b_date_time_a(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    ID_row_status bigint DEFAULT NULL,
    ID_row_trndet bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    date_dat varchar DEFAULT NULL,
    date_time varchar DEFAULT NULL,
    date_code varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_537_b2b_date_time_a ("ID_swift_537_header", "ID_row_status", "ID_row_trndet", "string_option", "qualifier", "dss", "date_dat", "date_time", "date_code") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10);
$$;

-- aron_swift_537_b2b1_sp_add (BsImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_537_b2b1_sp (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_sett_part" bigint,
  "ID_row_trndet" bigint,
  "ID_swift_537_header" bigint,
  "party_option" varchar,
  "party_qualifier" varchar,
  "party_country_code" varchar,
  "party_ident_code" varchar,
  "party_name_address" varchar,
  "party_dss" varchar,
  "party_prop_code" varchar,
  "sfk_account_option" varchar,
  "sfk_account_nr" varchar,
  "sfk_account_dss" varchar,
  "sfk_account_type_code" varchar,
  "proc_ref" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_537_b2b1_sp_add(seskey varchar DEFAULT NULL,
    ID_row_sett_part bigint DEFAULT NULL,
    ID_row_trndet bigint DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    party_option varchar DEFAULT NULL,
    party_qualifier varchar DEFAULT NULL,
    party_country_code varchar DEFAULT NULL,
    party_ident_code varchar DEFAULT NULL,
    party_name_address varchar DEFAULT NULL,
    party_dss varchar DEFAULT NULL,
    party_prop_code varchar DEFAULT NULL,
    sfk_account_option varchar DEFAULT NULL,
    sfk_account_nr varchar DEFAULT NULL,
    sfk_account_dss varchar DEFAULT NULL,
    sfk_account_type_code varchar DEFAULT NULL,
    proc_ref varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_537_b2b1_sp ("ID_row_sett_part", "ID_row_trndet", "ID_swift_537_header", "party_option", "party_qualifier", "party_country_code", "party_ident_code", "party_name_address", "party_dss", "party_prop_code", "sfk_account_option", "sfk_account_nr", "sfk_account_dss", "sfk_account_type_code", "proc_ref") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16);
$$;

-- aron_swift_537_c1_linkages (BsImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_537_c1_linkages (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "link_dss" varchar,
  "link_nr" varchar,
  "ref_qualifier" varchar,
  "ref_reference" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_537_c1_linkages(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    link_dss varchar DEFAULT NULL,
    link_nr varchar DEFAULT NULL,
    ref_qualifier varchar DEFAULT NULL,
    ref_reference varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_537_c1_linkages ("ID_swift_537_header", "link_dss", "link_nr", "ref_qualifier", "ref_reference") VALUES ($2, $3, $4, $5, $6);
$$;

-- aron_swift_537_c2_trndet_add (BsImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_537_c2_trndet (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "plc_trade_dss" varchar,
  "plc_trade_code" varchar,
  "plc_trade_narr" varchar,
  "plc_sfk_code" varchar,
  "plc_sfk_dss" varchar,
  "plc_sfk_narr" varchar,
  "plc_sfk_country" varchar,
  "plc_sfk_ident_code" varchar,
  "id_fin_instr_desc" varchar,
  "id_fin_instr_cc" varchar,
  "id_fin_instr_isin" varchar,
  "post_qtty_type_code" varchar,
  "post_qtty_qtty" varchar,
  "psta_curr_code" varchar,
  "psta_amount" varchar,
  "ocmt_curr_code" varchar,
  "ocmt_amount" varchar,
  "trn_det_narr_l1" varchar,
  "trn_det_narr_l2" varchar,
  "trn_det_narr_l3" varchar,
  "trn_det_narr_l4" varchar,
  "trn_det_narr_l5" varchar,
  "trn_det_narr_l6" varchar,
  "trn_det_narr_l7" varchar,
  "trn_det_narr_l8" varchar,
  "trn_det_narr_l9" varchar,
  "trn_det_narr_l10" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_537_c2_trndet_add(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    plc_trade_dss varchar DEFAULT NULL,
    plc_trade_code varchar DEFAULT NULL,
    plc_trade_narr varchar DEFAULT NULL,
    plc_sfk_code varchar DEFAULT NULL,
    plc_sfk_dss varchar DEFAULT NULL,
    plc_sfk_narr varchar DEFAULT NULL,
    plc_sfk_country varchar DEFAULT NULL,
    plc_sfk_ident_code varchar DEFAULT NULL,
    id_fin_instr_desc varchar DEFAULT NULL,
    id_fin_instr_cc varchar DEFAULT NULL,
    id_fin_instr_isin varchar DEFAULT NULL,
    post_qtty_type_code varchar DEFAULT NULL,
    post_qtty_qtty varchar DEFAULT NULL,
    psta_curr_code varchar DEFAULT NULL,
    psta_amount varchar DEFAULT NULL,
    ocmt_curr_code varchar DEFAULT NULL,
    ocmt_amount varchar DEFAULT NULL,
    trn_det_narr_l1 varchar DEFAULT NULL,
    trn_det_narr_l2 varchar DEFAULT NULL,
    trn_det_narr_l3 varchar DEFAULT NULL,
    trn_det_narr_l4 varchar DEFAULT NULL,
    trn_det_narr_l5 varchar DEFAULT NULL,
    trn_det_narr_l6 varchar DEFAULT NULL,
    trn_det_narr_l7 varchar DEFAULT NULL,
    trn_det_narr_l8 varchar DEFAULT NULL,
    trn_det_narr_l9 varchar DEFAULT NULL,
    trn_det_narr_l10 varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_537_c2_trndet ("ID_swift_537_header", "plc_trade_dss", "plc_trade_code", "plc_trade_narr", "plc_sfk_code", "plc_sfk_dss", "plc_sfk_narr", "plc_sfk_country", "plc_sfk_ident_code", "id_fin_instr_desc", "id_fin_instr_cc", "id_fin_instr_isin", "post_qtty_type_code", "post_qtty_qtty", "psta_curr_code", "psta_amount", "ocmt_curr_code", "ocmt_amount", "trn_det_narr_l1", "trn_det_narr_l2", "trn_det_narr_l3", "trn_det_narr_l4", "trn_det_narr_l5", "trn_det_narr_l6", "trn_det_narr_l7", "trn_det_narr_l8", "trn_det_narr_l9", "trn_det_narr_l10") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26, $27, $28, $29);
$$;

-- aron_swift_537_c2_date_time_ad (BsImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_537_c2_date_time_ad (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "ID_row_trndet" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "date_dat" varchar,
  "date_time" varchar,
  "date_code" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_537_c2_date_time_ad(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    ID_row_trndet bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    date_dat varchar DEFAULT NULL,
    date_time varchar DEFAULT NULL,
    date_code varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_537_c2_date_time_ad ("ID_swift_537_header", "ID_row_trndet", "string_option", "qualifier", "dss", "date_dat", "date_time", "date_code") VALUES ($2, $3, $4, $5, $6, $7, $8, $9);
$$;

-- aron_swift_537_c2_indicator_ad (BsImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_537_c2_indicator_ad (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "ID_row_trndet" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "indicator" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_537_c2_indicator_ad(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    ID_row_trndet bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    indicator varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_537_c2_indicator_ad ("ID_swift_537_header", "ID_row_trndet", "string_option", "qualifier", "dss", "indicator") VALUES ($2, $3, $4, $5, $6, $7);
$$;

-- aron_swift_537_c2a_sp_add (BsImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_537_c2a_sp (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_trndet" bigint,
  "ID_swift_537_header" bigint,
  "party_option" varchar,
  "party_qualifier" varchar,
  "party_country_code" varchar,
  "party_ident_code" varchar,
  "party_name_address" varchar,
  "party_dss" varchar,
  "party_prop_code" varchar,
  "sfk_account_option" varchar,
  "sfk_account_nr" varchar,
  "sfk_account_dss" varchar,
  "sfk_account_type_code" varchar,
  "proc_ref" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_537_c2a_sp_add(seskey varchar DEFAULT NULL,
    ID_row_trndet bigint DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    party_option varchar DEFAULT NULL,
    party_qualifier varchar DEFAULT NULL,
    party_country_code varchar DEFAULT NULL,
    party_ident_code varchar DEFAULT NULL,
    party_name_address varchar DEFAULT NULL,
    party_dss varchar DEFAULT NULL,
    party_prop_code varchar DEFAULT NULL,
    sfk_account_option varchar DEFAULT NULL,
    sfk_account_nr varchar DEFAULT NULL,
    sfk_account_dss varchar DEFAULT NULL,
    sfk_account_type_code varchar DEFAULT NULL,
    proc_ref varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_537_c2a_sp ("ID_row_trndet", "ID_swift_537_header", "party_option", "party_qualifier", "party_country_code", "party_ident_code", "party_name_address", "party_dss", "party_prop_code", "sfk_account_option", "sfk_account_nr", "sfk_account_dss", "sfk_account_type_code", "proc_ref") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15);
$$;

-- aron_swift_537_c3_status_add (BsImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_537_c3_status (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "status_code" varchar,
  "status_qualifier" varchar,
  "status_dss" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_537_c3_status_add(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    status_code varchar DEFAULT NULL,
    status_qualifier varchar DEFAULT NULL,
    status_dss varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_537_c3_status ("ID_swift_537_header", "status_code", "status_qualifier", "status_dss") VALUES ($2, $3, $4, $5);
$$;

-- aron_swift_537_c3a_reason_add (BsImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_537_c3a_reason (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_status" bigint,
  "ID_swift_537_header" bigint,
  "reason_code" varchar,
  "reason_qualifier" varchar,
  "reason_dss" varchar,
  "reason_narr_code" varchar,
  "reason_narr_ref" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_537_c3a_reason_add(seskey varchar DEFAULT NULL,
    ID_row_status bigint DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    reason_code varchar DEFAULT NULL,
    reason_qualifier varchar DEFAULT NULL,
    reason_dss varchar DEFAULT NULL,
    reason_narr_code varchar DEFAULT NULL,
    reason_narr_ref varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_537_c3a_reason ("ID_row_status", "ID_swift_537_header", "reason_code", "reason_qualifier", "reason_dss", "reason_narr_code", "reason_narr_ref") VALUES ($2, $3, $4, $5, $6, $7, $8);
$$;

-- aron_swift_537_d_add_info_add (BsImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_537_d_add_info (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "meor_ident_code" varchar,
  "meor_name" varchar,
  "meor_dss" varchar,
  "meor_prop_code" varchar,
  "mere_ident_code" varchar,
  "mere_name" varchar,
  "mere_dss" varchar,
  "mere_prop_code" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_537_d_add_info_add(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    meor_ident_code varchar DEFAULT NULL,
    meor_name varchar DEFAULT NULL,
    meor_dss varchar DEFAULT NULL,
    meor_prop_code varchar DEFAULT NULL,
    mere_ident_code varchar DEFAULT NULL,
    mere_name varchar DEFAULT NULL,
    mere_dss varchar DEFAULT NULL,
    mere_prop_code varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_537_d_add_info ("ID_swift_537_header", "meor_ident_code", "meor_name", "meor_dss", "meor_prop_code", "mere_ident_code", "mere_name", "mere_dss", "mere_prop_code") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10);
$$;

-- aron_swift_537_done (BsImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_537_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_537_done(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_537_done ("ID_swift_537_header") VALUES ($2);
$$;

-- aron_swift_564_header_add (BsImportSwift564.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_564_header (
  "ID_swift_564_header" bigserial PRIMARY KEY,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "corp_action_ref" varchar,
  "send_ref" varchar,
  "off_corp_action_ref" varchar,
  "func_of_mess" varchar,
  "corp_action_event_procs_dss" varchar,
  "corp_action_event_procs" varchar,
  "corp_action_event_ind_dss" varchar,
  "corp_action_event_ind" varchar,
  "mand_volunt_ind_dss" varchar,
  "mand_volunt_ind" varchar,
  "prep_date" varchar,
  "process_status_dss" varchar,
  "process_status_code" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
ALTER TABLE fioowner.bs_swift_564_header ADD COLUMN IF NOT EXISTS "ID_swift_564_header" bigserial;
CREATE FUNCTION fioowner.aron_swift_564_header_add(seskey varchar DEFAULT NULL,
    ID_swift_message_header bigint DEFAULT NULL,
    sender varchar DEFAULT NULL,
    reciever varchar DEFAULT NULL,
    corp_action_ref varchar DEFAULT NULL,
    send_ref varchar DEFAULT NULL,
    off_corp_action_ref varchar DEFAULT NULL,
    func_of_mess varchar DEFAULT NULL,
    corp_action_event_procs_dss varchar DEFAULT NULL,
    corp_action_event_procs varchar DEFAULT NULL,
    corp_action_event_ind_dss varchar DEFAULT NULL,
    corp_action_event_ind varchar DEFAULT NULL,
    mand_volunt_ind_dss varchar DEFAULT NULL,
    mand_volunt_ind varchar DEFAULT NULL,
    prep_date varchar DEFAULT NULL,
    process_status_dss varchar DEFAULT NULL,
    process_status_code varchar DEFAULT NULL)
RETURNS TABLE ("ID_swift_564_header" bigint)
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_564_header ("ID_swift_message_header", "sender", "reciever", "corp_action_ref", "send_ref", "off_corp_action_ref", "func_of_mess", "corp_action_event_procs_dss", "corp_action_event_procs", "corp_action_event_ind_dss", "corp_action_event_ind", "mand_volunt_ind_dss", "mand_volunt_ind", "prep_date", "process_status_dss", "process_status_code") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17)
  RETURNING "ID_swift_564_header";
$$;

-- aron_swift_564_corp_act_detail (BsImportSwift564.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_564_corp_act_detail (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_564_header" bigint,
  "nr_days_accrued" varchar,
  "coupon_nr_dss" varchar,
  "coupon_nr_id" varchar,
  "coupon_nr" varchar,
  "cert_flag" varchar,
  "redemp_chrgs_flag" varchar,
  "info_compl_with" varchar,
  "meet_place" varchar,
  "meet_place2" varchar,
  "meet_place3" varchar,
  "new_place_inc" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_564_corp_act_detail(seskey varchar DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    nr_days_accrued varchar DEFAULT NULL,
    coupon_nr_dss varchar DEFAULT NULL,
    coupon_nr_id varchar DEFAULT NULL,
    coupon_nr varchar DEFAULT NULL,
    cert_flag varchar DEFAULT NULL,
    redemp_chrgs_flag varchar DEFAULT NULL,
    info_compl_with varchar DEFAULT NULL,
    meet_place varchar DEFAULT NULL,
    meet_place2 varchar DEFAULT NULL,
    meet_place3 varchar DEFAULT NULL,
    new_place_inc varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_564_corp_act_detail ("ID_swift_564_header", "nr_days_accrued", "coupon_nr_dss", "coupon_nr_id", "coupon_nr", "cert_flag", "redemp_chrgs_flag", "info_compl_with", "meet_place", "meet_place2", "meet_place3", "new_place_inc") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13);
$$;

-- aron_swift_940_header_add (BsImportSwift940.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_940_header (
  "ID_swift_940_header" bigserial PRIMARY KEY,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "trn_ref_nr" varchar,
  "rel_ref" varchar,
  "acc_ident" varchar,
  "acc_ident_curr" varchar,
  "stat_nr" varchar,
  "seq_nr" varchar,
  "op_bal_option" varchar,
  "op_bal_type" varchar,
  "op_bal_date" varchar,
  "op_bal_curr_code" varchar,
  "op_bal_amo" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_940_header_add(seskey varchar DEFAULT NULL,
    ID_swift_940_header bigint DEFAULT NULL,
    ID_swift_message_header bigint DEFAULT NULL,
    sender varchar DEFAULT NULL,
    reciever varchar DEFAULT NULL,
    trn_ref_nr varchar DEFAULT NULL,
    rel_ref varchar DEFAULT NULL,
    acc_ident varchar DEFAULT NULL,
    acc_ident_curr varchar DEFAULT NULL,
    stat_nr varchar DEFAULT NULL,
    seq_nr varchar DEFAULT NULL,
    op_bal_option varchar DEFAULT NULL,
    op_bal_type varchar DEFAULT NULL,
    op_bal_date varchar DEFAULT NULL,
    op_bal_curr_code varchar DEFAULT NULL,
    op_bal_amo varchar DEFAULT NULL)
RETURNS TABLE ("ID_swift_940_header" bigint)
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_940_header ("ID_swift_940_header", "ID_swift_message_header", "sender", "reciever", "trn_ref_nr", "rel_ref", "acc_ident", "acc_ident_curr", "stat_nr", "seq_nr", "op_bal_option", "op_bal_type", "op_bal_date", "op_bal_curr_code", "op_bal_amo") VALUES (coalesce($2, nextval(pg_get_serial_sequence('fioowner.bs_swift_940_header', 'ID_swift_940_header'))), $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16)
  RETURNING "ID_swift_940_header";
$$;

-- aron_swift_940_ms_sl_add (BsImportSwift940.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_940_ms_sl (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_ms_sl" bigint,
  "ID_swift_940_header" bigint,
  "USR_kdo" varchar,
  "DAT_kdy" timestamp,
  "value_date" varchar,
  "entry_date" varchar,
  "bal_type" varchar,
  "amount" varchar,
  "subfield_6" varchar,
  "subfield_7" varchar,
  "subfield_8" varchar,
  "subfield_9" varchar,
  "info_to_acc_owner" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_940_ms_sl_add(seskey varchar DEFAULT NULL,
    ID_row_ms_sl bigint DEFAULT NULL,
    ID_swift_940_header bigint DEFAULT NULL,
    USR_kdo varchar DEFAULT NULL,
    DAT_kdy timestamp DEFAULT NULL,
    value_date varchar DEFAULT NULL,
    entry_date varchar DEFAULT NULL,
    bal_type varchar DEFAULT NULL,
    amount varchar DEFAULT NULL,
    subfield_6 varchar DEFAULT NULL,
    subfield_7 varchar DEFAULT NULL,
    subfield_8 varchar DEFAULT NULL,
    subfield_9 varchar DEFAULT NULL,
    info_to_acc_owner varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_940_ms_sl ("ID_row_ms_sl", "ID_swift_940_header", "USR_kdo", "DAT_kdy", "value_date", "entry_date", "bal_type", "amount", "subfield_6", "subfield_7", "subfield_8", "subfield_9", "info_to_acc_owner") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14);
$$;

-- aron_swift_940_fw_avail_bal_ad (BsImportSwift940.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_940_fw_avail_bal_ad (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_fw_avail_bal" bigint,
  "ID_swift_940_header" bigint,
  "USR_kdo" varchar,
  "DAT_kdy" timestamp,
  "bal_type" varchar,
  "bal_date" varchar,
  "bal_curr_code" varchar,
  "bal_amo" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_940_fw_avail_bal_ad(seskey varchar DEFAULT NULL,
    ID_row_fw_avail_bal bigint DEFAULT NULL,
    ID_swift_940_header bigint DEFAULT NULL,
    USR_kdo varchar DEFAULT NULL,
    DAT_kdy timestamp DEFAULT NULL,
    bal_type varchar DEFAULT NULL,
    bal_date varchar DEFAULT NULL,
    bal_curr_code varchar DEFAULT NULL,
    bal_amo varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_940_fw_avail_bal_ad ("ID_row_fw_avail_bal", "ID_swift_940_header", "USR_kdo", "DAT_kdy", "bal_type", "bal_date", "bal_curr_code", "bal_amo") VALUES ($2, $3, $4, $5, $6, $7, $8, $9);
$$;

-- aron_swift_940_cb_add (BsImportSwift940.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_940_cb (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_940_header" bigint,
  "cl_bal_avail_type" varchar,
  "cl_bal_avail_date" varchar,
  "cl_bal_avail_curr_code" varchar,
  "cl_bal_avail_amo" varchar,
  "cl_bal_book_option" varchar,
  "cl_bal_book_type" varchar,
  "cl_bal_book_date" varchar,
  "cl_bal_book_curr_code" varchar,
  "cl_bal_book_amo" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_940_cb_add(seskey varchar DEFAULT NULL,
    ID_swift_940_header bigint DEFAULT NULL,
    cl_bal_avail_type varchar DEFAULT NULL,
    cl_bal_avail_date varchar DEFAULT NULL,
    cl_bal_avail_curr_code varchar DEFAULT NULL,
    cl_bal_avail_amo varchar DEFAULT NULL,
    cl_bal_book_option varchar DEFAULT NULL,
    cl_bal_book_type varchar DEFAULT NULL,
    cl_bal_book_date varchar DEFAULT NULL,
    cl_bal_book_curr_code varchar DEFAULT NULL,
    cl_bal_book_amo varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_940_cb ("ID_swift_940_header", "cl_bal_avail_type", "cl_bal_avail_date", "cl_bal_avail_curr_code", "cl_bal_avail_amo", "cl_bal_book_option", "cl_bal_book_type", "cl_bal_book_date", "cl_bal_book_curr_code", "cl_bal_book_amo") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11);
$$;

-- aron_swift_940_info_add (BsImportSwift940.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_940_info (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_940_header" bigint,
  "info_to_acc_owner" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_940_info_add(seskey varchar DEFAULT NULL,
    ID_swift_940_header bigint DEFAULT NULL,
    info_to_acc_owner varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_940_info ("ID_swift_940_header", "info_to_acc_owner") VALUES ($2, $3);
$$;

-- aron_swift_940_done (BsImportSwift940.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_940_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_940_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_940_done(seskey varchar DEFAULT NULL,
    ID_swift_940_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_940_done ("ID_swift_940_header") VALUES ($2);
$$;

-- aron_swift_950_header_add (BsImportSwift950.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_950_header (
  "ID_swift_950_header" bigserial PRIMARY KEY,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "trn_ref_nr" varchar,
  "acc_ident" varchar,
  "acc_ident_curr" varchar,
  "stat_nr" varchar,
  "seq_nr" varchar,
  "op_bal_option" varchar,
  "op_bal_type" varchar,
  "op_bal_date" varchar,
  "op_bal_curr_code" varchar,
  "op_bal_amo" varchar,
  "cl_bal_book_option" varchar,
  "cl_bal_book_type" varchar,
  "cl_bal_book_date" varchar,
  "cl_bal_book_curr_code" varchar,
  "cl_bal_book_amo" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_950_header_add(seskey varchar DEFAULT NULL,
    ID_swift_950_header bigint DEFAULT NULL,
    ID_swift_message_header bigint DEFAULT NULL,
    sender varchar DEFAULT NULL,
    reciever varchar DEFAULT NULL,
    trn_ref_nr varchar DEFAULT NULL,
    acc_ident varchar DEFAULT NULL,
    acc_ident_curr varchar DEFAULT NULL,
    stat_nr varchar DEFAULT NULL,
    seq_nr varchar DEFAULT NULL,
    op_bal_option varchar DEFAULT NULL,
    op_bal_type varchar DEFAULT NULL,
    op_bal_date varchar DEFAULT NULL,
    op_bal_curr_code varchar DEFAULT NULL,
    op_bal_amo varchar DEFAULT NULL,
    cl_bal_book_option varchar DEFAULT NULL,
    cl_bal_book_type varchar DEFAULT NULL,
    cl_bal_book_date varchar DEFAULT NULL,
    cl_bal_book_curr_code varchar DEFAULT NULL,
    cl_bal_book_amo varchar DEFAULT NULL)
RETURNS TABLE ("ID_swift_950_header" bigint)
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_950_header ("ID_swift_950_header", "ID_swift_message_header", "sender", "reciever", "trn_ref_nr", "acc_ident", "acc_ident_curr", "stat_nr", "seq_nr", "op_bal_option", "op_bal_type", "op_bal_date", "op_bal_curr_code", "op_bal_amo", "cl_bal_book_option", "cl_bal_book_type", "cl_bal_book_date", "cl_bal_book_curr_code", "cl_bal_book_amo") VALUES (coalesce($2, nextval(pg_get_serial_sequence('fioowner.bs_swift_950_header', 'ID_swift_950_header'))), $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20)
  RETURNING "ID_swift_950_header";
$$;

-- aron_swift_950_ms_sl_add (BsImportSwift950.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_950_ms_sl (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_ms_sl" bigint,
  "ID_swift_950_header" bigint,
  "USR_kdo" varchar,
  "DAT_kdy" timestamp,
  "value_date" varchar,
  "entry_date" varchar,
  "bal_type" varchar,
  "amount" varchar,
  "subfield_6" varchar,
  "subfield_7" varchar,
  "subfield_8" varchar,
  "subfield_9" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_950_ms_sl_add(seskey varchar DEFAULT NULL,
    ID_row_ms_sl bigint DEFAULT NULL,
    ID_swift_950_header bigint DEFAULT NULL,
    USR_kdo varchar DEFAULT NULL,
    DAT_kdy timestamp DEFAULT NULL,
    value_date varchar DEFAULT NULL,
    entry_date varchar DEFAULT NULL,
    bal_type varchar DEFAULT NULL,
    amount varchar DEFAULT NULL,
    subfield_6 varchar DEFAULT NULL,
    subfield_7 varchar DEFAULT NULL,
    subfield_8 varchar DEFAULT NULL,
    subfield_9 varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_950_ms_sl ("ID_row_ms_sl", "ID_swift_950_header", "USR_kdo", "DAT_kdy", "value_date", "entry_date", "bal_type", "amount", "subfield_6", "subfield_7", "subfield_8", "subfield_9") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13);
$$;

-- aron_swift_950_cb_add (BsImportSwift950.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_950_cb (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_950_header" bigint,
  "cl_bal_avail_type" varchar,
  "cl_bal_avail_date" varchar,
  "cl_bal_avail_curr_code" varchar,
  "cl_bal_avail_amo" varchar,
  "cl_bal_book_option" varchar,
  "cl_bal_book_type" varchar,
  "cl_bal_book_date" varchar,
  "cl_bal_book_curr_code" varchar,
  "cl_bal_book_amo" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_950_cb_add(seskey varchar DEFAULT NULL,
    ID_swift_950_header bigint DEFAULT NULL,
    cl_bal_avail_type varchar DEFAULT NULL,
    cl_bal_avail_date varchar DEFAULT NULL,
    cl_bal_avail_curr_code varchar DEFAULT NULL,
    cl_bal_avail_amo varchar DEFAULT NULL,
    cl_bal_book_option varchar DEFAULT NULL,
    cl_bal_book_type varchar DEFAULT NULL,
    cl_bal_book_date varchar DEFAULT NULL,
    cl_bal_book_curr_code varchar DEFAULT NULL,
    cl_bal_book_amo varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_950_cb ("ID_swift_950_header", "cl_bal_avail_type", "cl_bal_avail_date", "cl_bal_avail_curr_code", "cl_bal_avail_amo", "cl_bal_book_option", "cl_bal_book_type", "cl_bal_book_date", "cl_bal_book_curr_code", "cl_bal_book_amo") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11);
$$;

-- aron_swift_950_done (BsImportSwift950.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_950_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_950_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_950_done(seskey varchar DEFAULT NULL,
    ID_swift_950_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_950_done ("ID_swift_950_header") VALUES ($2);
$$;

-- aron_swift_message_header_add (ImportSwift.java)
CREATE TABLE IF NOT EXISTS fioowner.bs_swift_message_header (
  "ID_swift_message_header" bigserial PRIMARY KEY,
  "bhb_block_id" varchar,
  "bhb_app_id" varchar,
  "bhb_service_id" varchar,
  "bhb_logical_terminal" varchar,
  "INT_bhb_session_nr" varchar,
  "INT_bhb_seq_nr" varchar,
  "ahb_block_id" varchar,
  "ahb_smer" varchar,
  "ahb_message_type" varchar,
  "ahb_sender_time" varchar,
  "ahb_mir" varchar,
  "ahb_reciever_time" varchar,
  "ahb_message_priority" varchar,
  "uhb_block_id" varchar,
  "uhb_opt_bank_prio_code" varchar,
  "uhb_y_cp_info" varchar,
  "uhb_mur" varchar,
  "uhb_addr_info" varchar,
  "uhb_validation_flg" varchar,
  "nazev_souboru" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.aron_swift_message_header_add(seskey varchar DEFAULT NULL,
    bhb_block_id varchar DEFAULT NULL,
    bhb_app_id varchar DEFAULT NULL,
    bhb_service_id varchar DEFAULT NULL,
    bhb_logical_terminal varchar DEFAULT NULL,
    INT_bhb_session_nr varchar DEFAULT NULL,
    INT_bhb_seq_nr varchar DEFAULT NULL,
    ahb_block_id varchar DEFAULT NULL,
    ahb_smer varchar DEFAULT NULL,
    ahb_message_type varchar DEFAULT NULL,
    ahb_sender_time varchar DEFAULT NULL,
    ahb_mir varchar DEFAULT NULL,
    ahb_reciever_time varchar DEFAULT NULL,
    ahb_message_priority varchar DEFAULT NULL,
    uhb_block_id varchar DEFAULT NULL,
    uhb_opt_bank_prio_code varchar DEFAULT NULL,
    uhb_y_cp_info varchar DEFAULT NULL,
    uhb_mur varchar DEFAULT NULL,
    uhb_addr_info varchar DEFAULT NULL,
    uhb_validation_flg varchar DEFAULT NULL,
    nazev_souboru varchar DEFAULT NULL)
RETURNS TABLE ("ID_swift_message_header" bigint)
LANGUAGE sql AS $$
  INSERT INTO fioowner.bs_swift_message_header ("bhb_block_id", "bhb_app_id", "bhb_service_id", "bhb_logical_terminal", "INT_bhb_session_nr", "INT_bhb_seq_nr", "ahb_block_id", "ahb_smer", "ahb_message_type", "ahb_sender_time", "ahb_mir", "ahb_reciever_time", "ahb_message_priority", "uhb_block_id", "uhb_opt_bank_prio_code", "uhb_y_cp_info", "uhb_mur", "uhb_addr_info", "uhb_validation_flg", "nazev_souboru") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21)
  RETURNING "ID_swift_message_header";
$$;
