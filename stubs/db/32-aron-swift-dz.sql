-- Stand-in for the Aron procedures (owner fioowner) that store SWIFT messages for the credit
-- union (ImportSwift with the DzImportSwift* parsers, ImportSwift.TYPE_DZ). Each procedure keeps its
-- calls as rows of a table of its own (dz_swift_*), the parameters as columns (the parsed SWIFT
-- fields as text, ids as numbers). The message header and each type header give back the id of
-- the row they stored, in the column the import reads (ID_swift_message_header,
-- ID_swift_NNN_header); the parts that follow name it. A trailer or done call on a header writes
-- its columns into that header's row.
-- These replace the versions of 30-aron-forms.sql, which returned no id, so that the import marked
-- every message failed. Made from the calls in DzImportSwift*.java and ImportSwift.java.

DO $$
DECLARE
  f record;
BEGIN
  FOR f IN SELECT p.oid::regprocedure AS sig FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace
            WHERE n.nspname = 'fioowner'
              AND p.proname = ANY (ARRAY['ardz_swift_012_done', 'ardz_swift_012_header_add', 'ardz_swift_019_done', 'ardz_swift_019_header_add', 'ardz_swift_103_bank_op_code_ad', 'ardz_swift_103_done', 'ardz_swift_103_header_add', 'ardz_swift_103_header_trailer', 'ardz_swift_103_instr_code_add', 'ardz_swift_103_message_body', 'ardz_swift_103_plus_bank_op_cd', 'ardz_swift_103_plus_done', 'ardz_swift_103_plus_header_add', 'ardz_swift_103_plus_header_tra', 'ardz_swift_103_plus_instr_code', 'ardz_swift_103_plus_message_bo', 'ardz_swift_103_plus_snd_chr_ad', 'ardz_swift_103_plus_time_ind_a', 'ardz_swift_103_senders_charges', 'ardz_swift_103_time_ind_add', 'ardz_swift_202_cc_trn_det_add', 'ardz_swift_202_done', 'ardz_swift_202_header_add', 'ardz_swift_202_message_body_ad', 'ardz_swift_202_time_ind_add', 'ardz_swift_535_addinfo', 'ardz_swift_535_done', 'ardz_swift_535_header_add', 'ardz_swift_535_isin_add', 'ardz_swift_535_sbb_add', 'ardz_swift_536_a1_linkages', 'ardz_swift_536_a_header_add', 'ardz_swift_536_b1_isin_add', 'ardz_swift_536_b1a1_linkages', 'ardz_swift_536_b1a2_indicator_', 'ardz_swift_536_b1a2_trndet_add', 'ardz_swift_536_b1a2a_sett_part', 'ardz_swift_536_b1a_transaction', 'ardz_swift_536_b_sub_sfk_add', 'ardz_swift_536_c_add_info_add', 'ardz_swift_536_done', 'ardz_swift_537_a1_linkages', 'ardz_swift_537_a_header_add', 'ardz_swift_537_b1_reason_add', 'ardz_swift_537_b2a_linkages', 'ardz_swift_537_b2b1_sp_add', 'ardz_swift_537_b2b_date_time_a', 'ardz_swift_537_b2b_indicator_a', 'ardz_swift_537_b2b_trndet_add', 'ardz_swift_537_b_status_add', 'ardz_swift_537_c1_linkages', 'ardz_swift_537_c2_date_time_ad', 'ardz_swift_537_c2_indicator_ad', 'ardz_swift_537_c2_trndet_add', 'ardz_swift_537_c2a_sp_add', 'ardz_swift_537_c3_status_add', 'ardz_swift_537_c3a_reason_add', 'ardz_swift_537_d_add_info_add', 'ardz_swift_537_done', 'ardz_swift_950_cb_add', 'ardz_swift_950_done', 'ardz_swift_950_header_add', 'ardz_swift_950_ms_sl_add', 'ardz_swift_999_done', 'ardz_swift_999_header_add', 'ardz_swift_message_header_add', 'ardz_swift_message_header_done'])
  LOOP
    EXECUTE 'DROP FUNCTION ' || f.sig;
  END LOOP;
END $$;

-- ardz_swift_012_header_add (DzImportSwift012.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_012_header (
  "ID_swift_012_header" bigserial PRIMARY KEY,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "input_time" varchar,
  "mir" varchar,
  "mur" varchar,
  "swift_address" varchar,
  "service_code" varchar,
  "payment_rel_info_sender" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_012_header_add(seskey varchar DEFAULT NULL,
    ID_swift_message_header bigint DEFAULT NULL,
    sender varchar DEFAULT NULL,
    reciever varchar DEFAULT NULL,
    input_time varchar DEFAULT NULL,
    mir varchar DEFAULT NULL,
    mur varchar DEFAULT NULL,
    swift_address varchar DEFAULT NULL,
    service_code varchar DEFAULT NULL,
    payment_rel_info_sender varchar DEFAULT NULL)
RETURNS TABLE ("ID_swift_012_header" bigint)
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_012_header ("ID_swift_message_header", "sender", "reciever", "input_time", "mir", "mur", "swift_address", "service_code", "payment_rel_info_sender")
  VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10)
  RETURNING "ID_swift_012_header";
$$;

-- ardz_swift_019_header_add (DzImportSwift019.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_019_header (
  "ID_swift_019_header" bigserial PRIMARY KEY,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "input_time" varchar,
  "mir" varchar,
  "mur" varchar,
  "swift_address" varchar,
  "mor" varchar,
  "abort_reason" varchar,
  "vas_code" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_019_header_add(seskey varchar DEFAULT NULL,
    ID_swift_message_header bigint DEFAULT NULL,
    sender varchar DEFAULT NULL,
    reciever varchar DEFAULT NULL,
    input_time varchar DEFAULT NULL,
    mir varchar DEFAULT NULL,
    mur varchar DEFAULT NULL,
    swift_address varchar DEFAULT NULL,
    mor varchar DEFAULT NULL,
    abort_reason varchar DEFAULT NULL,
    vas_code varchar DEFAULT NULL)
RETURNS TABLE ("ID_swift_019_header" bigint)
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_019_header ("ID_swift_message_header", "sender", "reciever", "input_time", "mir", "mur", "swift_address", "mor", "abort_reason", "vas_code")
  VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11)
  RETURNING "ID_swift_019_header";
$$;

-- ardz_swift_103_header_add (DzImportSwift103.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_103_header (
  "ID_swift_103_header" bigserial PRIMARY KEY,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "send_ref" varchar,
  "recievers_charges_curr" varchar,
  "recievers_charges_amo" varchar,
  "send_to_rec_info" varchar,
  "regul_repor" varchar,
  "envel_cont" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_103_header_add(seskey varchar DEFAULT NULL,
    ID_swift_103_header bigint DEFAULT NULL,
    ID_swift_message_header bigint DEFAULT NULL,
    sender varchar DEFAULT NULL,
    reciever varchar DEFAULT NULL,
    send_ref varchar DEFAULT NULL)
RETURNS TABLE ("ID_swift_103_header" bigint)
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_103_header ("ID_swift_103_header", "ID_swift_message_header", "sender", "reciever", "send_ref")
  VALUES (coalesce($2, nextval(pg_get_serial_sequence('fioowner.dz_swift_103_header', 'ID_swift_103_header'))), $3, $4, $5, $6)
  RETURNING "ID_swift_103_header";
$$;

-- ardz_swift_103_plus_header_add (DzImportSwift103p.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_103_plus_header (
  "ID_swift_103_plus_header" bigserial PRIMARY KEY,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "send_ref" varchar,
  "recievers_charges_curr" varchar,
  "recievers_charges_amo" varchar,
  "send_to_rec_info" varchar,
  "regul_repor" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_103_plus_header_add(seskey varchar DEFAULT NULL,
    ID_swift_103_plus_header bigint DEFAULT NULL,
    ID_swift_message_header bigint DEFAULT NULL,
    sender varchar DEFAULT NULL,
    reciever varchar DEFAULT NULL,
    send_ref varchar DEFAULT NULL)
RETURNS TABLE ("ID_swift_103_plus_header" bigint)
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_103_plus_header ("ID_swift_103_plus_header", "ID_swift_message_header", "sender", "reciever", "send_ref")
  VALUES (coalesce($2, nextval(pg_get_serial_sequence('fioowner.dz_swift_103_plus_header', 'ID_swift_103_plus_header'))), $3, $4, $5, $6)
  RETURNING "ID_swift_103_plus_header";
$$;

-- ardz_swift_202_header_add (DzImportSwift202.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_202_header (
  "ID_swift_202_header" bigserial PRIMARY KEY,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "trn_ref_nr" varchar,
  "rel_ref" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_202_header_add(seskey varchar DEFAULT NULL,
    ID_swift_202_header bigint DEFAULT NULL,
    ID_swift_message_header bigint DEFAULT NULL,
    sender varchar DEFAULT NULL,
    reciever varchar DEFAULT NULL,
    trn_ref_nr varchar DEFAULT NULL,
    rel_ref varchar DEFAULT NULL)
RETURNS TABLE ("ID_swift_202_header" bigint)
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_202_header ("ID_swift_202_header", "ID_swift_message_header", "sender", "reciever", "trn_ref_nr", "rel_ref")
  VALUES (coalesce($2, nextval(pg_get_serial_sequence('fioowner.dz_swift_202_header', 'ID_swift_202_header'))), $3, $4, $5, $6, $7)
  RETURNING "ID_swift_202_header";
$$;

-- ardz_swift_535_header_add (DzImportSwift535.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_535_header (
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
CREATE FUNCTION fioowner.ardz_swift_535_header_add(seskey varchar DEFAULT NULL,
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
  INSERT INTO fioowner.dz_swift_535_header ("ID_swift_535_header", "ID_swift_message_header", "sender", "reciever", "page_nr", "stat_nr", "send_ref", "func_of_mess", "stat_datetime", "compl_upd_ind", "stat_freq", "stat_basic", "stat_type", "cust_sfk_account", "act_flg", "sub_sfk_stat")
  VALUES (coalesce($2, nextval(pg_get_serial_sequence('fioowner.dz_swift_535_header', 'ID_swift_535_header'))), $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17)
  RETURNING "ID_swift_535_header";
$$;

-- ardz_swift_536_a_header_add (DzImportSwift536.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_536_a_header (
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
CREATE FUNCTION fioowner.ardz_swift_536_a_header_add(seskey varchar DEFAULT NULL,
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
  INSERT INTO fioowner.dz_swift_536_a_header ("ID_swift_536_header", "ID_swift_message_header", "sender", "reciever", "page_nr", "page_nr_ind", "stat_nr", "send_ref", "func_of_mess", "func_of_mess_subfunc", "prep_datetime", "prep_datetime_decimals", "prep_datetime_utc", "stat_period_od", "stat_period_do", "stat_freq", "compl_indicator", "stat_basis", "acow_ident_code", "acow_dss", "acow_prop_code", "sfk_account", "sfk_dss", "sfk_account_type_code", "act_flg", "sub_sfk_stat")
  VALUES (coalesce($2, nextval(pg_get_serial_sequence('fioowner.dz_swift_536_a_header', 'ID_swift_536_header'))), $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26, $27)
  RETURNING "ID_swift_536_header";
$$;

-- ardz_swift_537_a_header_add (DzImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_537_a_header (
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
CREATE FUNCTION fioowner.ardz_swift_537_a_header_add(seskey varchar DEFAULT NULL,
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
  INSERT INTO fioowner.dz_swift_537_a_header ("ID_swift_537_header", "ID_swift_message_header", "sender", "reciever", "page_nr", "page_nr_cont_ind", "stat_nr", "send_ref", "func_of_mess", "stat_datetime", "prep_datetime", "compl_upd_ind", "stat_freq", "stat_str_type_ind", "sfk_account_nr", "sfk_account_type_code", "sfk_account_dss", "actv_flg", "acc_owner_ident_code", "acc_owner_dss", "acc_owner_prop_code")
  VALUES (coalesce($2, nextval(pg_get_serial_sequence('fioowner.dz_swift_537_a_header', 'ID_swift_537_header'))), $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22)
  RETURNING "ID_swift_537_header";
$$;

-- ardz_swift_950_header_add (DzImportSwift950.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_950_header (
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
CREATE FUNCTION fioowner.ardz_swift_950_header_add(seskey varchar DEFAULT NULL,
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
  INSERT INTO fioowner.dz_swift_950_header ("ID_swift_950_header", "ID_swift_message_header", "sender", "reciever", "trn_ref_nr", "acc_ident", "acc_ident_curr", "stat_nr", "seq_nr", "op_bal_option", "op_bal_type", "op_bal_date", "op_bal_curr_code", "op_bal_amo", "cl_bal_book_option", "cl_bal_book_type", "cl_bal_book_date", "cl_bal_book_curr_code", "cl_bal_book_amo")
  VALUES (coalesce($2, nextval(pg_get_serial_sequence('fioowner.dz_swift_950_header', 'ID_swift_950_header'))), $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20)
  RETURNING "ID_swift_950_header";
$$;

-- ardz_swift_999_header_add (DzImportSwift094.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_999_header (
  "ID_swift_999_header" bigserial PRIMARY KEY,
  "ID_swift_message_header" bigint,
  "narrative" varchar,
  "sender" varchar,
  "reciever" varchar,
  "trn_ref_nr" varchar,
  "rel_ref" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_999_header_add(seskey varchar DEFAULT NULL,
    ID_swift_message_header bigint DEFAULT NULL,
    narrative varchar DEFAULT NULL,
    sender varchar DEFAULT NULL,
    reciever varchar DEFAULT NULL,
    trn_ref_nr varchar DEFAULT NULL,
    rel_ref varchar DEFAULT NULL)
RETURNS TABLE ("ID_swift_999_header" bigint)
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_999_header ("ID_swift_message_header", "narrative", "sender", "reciever", "trn_ref_nr", "rel_ref")
  VALUES ($2, $3, $4, $5, $6, $7)
  RETURNING "ID_swift_999_header";
$$;

-- ardz_swift_message_header_add (ImportSwift.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_message_header (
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
  "trl_block_id" varchar,
  "trl_mac" varchar,
  "trl_chk" varchar,
  "trl_pde" varchar,
  "trl_pdm" varchar,
  "trl_dlm" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_message_header_add(seskey varchar DEFAULT NULL,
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
  INSERT INTO fioowner.dz_swift_message_header ("bhb_block_id", "bhb_app_id", "bhb_service_id", "bhb_logical_terminal", "INT_bhb_session_nr", "INT_bhb_seq_nr", "ahb_block_id", "ahb_smer", "ahb_message_type", "ahb_sender_time", "ahb_mir", "ahb_reciever_time", "ahb_message_priority", "uhb_block_id", "uhb_opt_bank_prio_code", "uhb_y_cp_info", "uhb_mur", "uhb_addr_info", "uhb_validation_flg", "nazev_souboru")
  VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21)
  RETURNING "ID_swift_message_header";
$$;

-- ardz_swift_012_done (DzImportSwift012.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_012_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_012_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_012_done(seskey varchar DEFAULT NULL,
    ID_swift_012_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_012_done ("ID_swift_012_header") VALUES ($2);
$$;

-- ardz_swift_019_done (DzImportSwift019.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_019_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_019_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_019_done(seskey varchar DEFAULT NULL,
    ID_swift_019_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_019_done ("ID_swift_019_header") VALUES ($2);
$$;

-- ardz_swift_103_bank_op_code_ad (DzImportSwift103.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_103_bank_op_code_ad (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_103_header" bigint,
  "bank_op_code" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_103_bank_op_code_ad(seskey varchar DEFAULT NULL,
    ID_swift_103_header bigint DEFAULT NULL,
    bank_op_code varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_103_bank_op_code_ad ("ID_swift_103_header", "bank_op_code") VALUES ($2, $3);
$$;

-- ardz_swift_103_done (DzImportSwift103.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_103_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_103_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_103_done(seskey varchar DEFAULT NULL,
    ID_swift_103_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_103_done ("ID_swift_103_header") VALUES ($2);
$$;

-- ardz_swift_103_header_trailer (DzImportSwift103.java)
CREATE FUNCTION fioowner.ardz_swift_103_header_trailer(seskey varchar DEFAULT NULL,
    ID_swift_103_header bigint DEFAULT NULL,
    recievers_charges_curr varchar DEFAULT NULL,
    recievers_charges_amo varchar DEFAULT NULL,
    send_to_rec_info varchar DEFAULT NULL,
    regul_repor varchar DEFAULT NULL,
    envel_cont varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.dz_swift_103_header t SET "recievers_charges_curr" = $3, "recievers_charges_amo" = $4, "send_to_rec_info" = $5, "regul_repor" = $6, "envel_cont" = $7
   WHERE t."ID_swift_103_header" = $2;
$$;

-- ardz_swift_103_instr_code_add (DzImportSwift103.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_103_instr_code_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_103_header" bigint,
  "instr_code" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_103_instr_code_add(seskey varchar DEFAULT NULL,
    ID_swift_103_header bigint DEFAULT NULL,
    instr_code varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_103_instr_code_add ("ID_swift_103_header", "instr_code") VALUES ($2, $3);
$$;

-- ardz_swift_103_message_body (DzImportSwift103.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_103_message_body (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_103_header" bigint,
  "trans_type_code" varchar,
  "settl_date" varchar,
  "settl_currency" varchar,
  "settl_amount" varchar,
  "instructed_currency" varchar,
  "instructed_amount" varchar,
  "exch_rate" varchar,
  "ordering_customer" varchar,
  "ordering_customer_account" varchar,
  "ordering_customer_ident_code" varchar,
  "ordering_customer_party_ident" varchar,
  "ordering_customer_address" varchar,
  "send_institution" varchar,
  "order_institution" varchar,
  "order_institution_party_ident" varchar,
  "order_institution_ident_code" varchar,
  "order_institution_address" varchar,
  "senders_corresp" varchar,
  "senders_corresp_party_ident" varchar,
  "senders_corresp_ident_code" varchar,
  "senders_corresp_location" varchar,
  "senders_corresp_address" varchar,
  "recievers_corresp" varchar,
  "recievers_corresp_party_ident" varchar,
  "recievers_corresp_ident_code" varchar,
  "recievers_corresp_location" varchar,
  "recievers_corresp_address" varchar,
  "third_reimburs_inst" varchar,
  "thrd_reimburs_inst_party_iden" varchar,
  "thrd_reimburs_inst_ident_code" varchar,
  "thrd_reimburs_inst_location" varchar,
  "thrd_reimburs_inst_address" varchar,
  "intermed_inst" varchar,
  "intermed_inst_party_ident" varchar,
  "intermed_inst_ident_code" varchar,
  "intermed_inst_address" varchar,
  "account_w_inst" varchar,
  "account_w_inst_ident_code" varchar,
  "account_w_inst_location" varchar,
  "account_w_inst_address" varchar,
  "account_w_inst_party_ident" varchar,
  "benef_customer" varchar,
  "remit_info" varchar,
  "det_of_charges" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_103_message_body(seskey varchar DEFAULT NULL,
    ID_swift_103_header bigint DEFAULT NULL,
    trans_type_code varchar DEFAULT NULL,
    settl_date varchar DEFAULT NULL,
    settl_currency varchar DEFAULT NULL,
    settl_amount varchar DEFAULT NULL,
    instructed_currency varchar DEFAULT NULL,
    instructed_amount varchar DEFAULT NULL,
    exch_rate varchar DEFAULT NULL,
    ordering_customer varchar DEFAULT NULL,
    ordering_customer_account varchar DEFAULT NULL,
    ordering_customer_ident_code varchar DEFAULT NULL,
    ordering_customer_party_ident varchar DEFAULT NULL,
    ordering_customer_address varchar DEFAULT NULL,
    send_institution varchar DEFAULT NULL,
    order_institution varchar DEFAULT NULL,
    order_institution_party_ident varchar DEFAULT NULL,
    order_institution_ident_code varchar DEFAULT NULL,
    order_institution_address varchar DEFAULT NULL,
    senders_corresp varchar DEFAULT NULL,
    senders_corresp_party_ident varchar DEFAULT NULL,
    senders_corresp_ident_code varchar DEFAULT NULL,
    senders_corresp_location varchar DEFAULT NULL,
    senders_corresp_address varchar DEFAULT NULL,
    recievers_corresp varchar DEFAULT NULL,
    recievers_corresp_party_ident varchar DEFAULT NULL,
    recievers_corresp_ident_code varchar DEFAULT NULL,
    recievers_corresp_location varchar DEFAULT NULL,
    recievers_corresp_address varchar DEFAULT NULL,
    third_reimburs_inst varchar DEFAULT NULL,
    thrd_reimburs_inst_party_iden varchar DEFAULT NULL,
    thrd_reimburs_inst_ident_code varchar DEFAULT NULL,
    thrd_reimburs_inst_location varchar DEFAULT NULL,
    thrd_reimburs_inst_address varchar DEFAULT NULL,
    intermed_inst varchar DEFAULT NULL,
    intermed_inst_party_ident varchar DEFAULT NULL,
    intermed_inst_ident_code varchar DEFAULT NULL,
    intermed_inst_address varchar DEFAULT NULL,
    account_w_inst varchar DEFAULT NULL,
    account_w_inst_ident_code varchar DEFAULT NULL,
    account_w_inst_location varchar DEFAULT NULL,
    account_w_inst_address varchar DEFAULT NULL,
    account_w_inst_party_ident varchar DEFAULT NULL,
    benef_customer varchar DEFAULT NULL,
    remit_info varchar DEFAULT NULL,
    det_of_charges varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_103_message_body ("ID_swift_103_header", "trans_type_code", "settl_date", "settl_currency", "settl_amount", "instructed_currency", "instructed_amount", "exch_rate", "ordering_customer", "ordering_customer_account", "ordering_customer_ident_code", "ordering_customer_party_ident", "ordering_customer_address", "send_institution", "order_institution", "order_institution_party_ident", "order_institution_ident_code", "order_institution_address", "senders_corresp", "senders_corresp_party_ident", "senders_corresp_ident_code", "senders_corresp_location", "senders_corresp_address", "recievers_corresp", "recievers_corresp_party_ident", "recievers_corresp_ident_code", "recievers_corresp_location", "recievers_corresp_address", "third_reimburs_inst", "thrd_reimburs_inst_party_iden", "thrd_reimburs_inst_ident_code", "thrd_reimburs_inst_location", "thrd_reimburs_inst_address", "intermed_inst", "intermed_inst_party_ident", "intermed_inst_ident_code", "intermed_inst_address", "account_w_inst", "account_w_inst_ident_code", "account_w_inst_location", "account_w_inst_address", "account_w_inst_party_ident", "benef_customer", "remit_info", "det_of_charges") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26, $27, $28, $29, $30, $31, $32, $33, $34, $35, $36, $37, $38, $39, $40, $41, $42, $43, $44, $45, $46);
$$;

-- ardz_swift_103_plus_bank_op_cd (DzImportSwift103p.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_103_plus_bank_op_cd (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_103_plus_header" bigint,
  "bank_op_code" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_103_plus_bank_op_cd(seskey varchar DEFAULT NULL,
    ID_swift_103_plus_header bigint DEFAULT NULL,
    bank_op_code varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_103_plus_bank_op_cd ("ID_swift_103_plus_header", "bank_op_code") VALUES ($2, $3);
$$;

-- ardz_swift_103_plus_done (DzImportSwift103p.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_103_plus_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_103_plus_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_103_plus_done(seskey varchar DEFAULT NULL,
    ID_swift_103_plus_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_103_plus_done ("ID_swift_103_plus_header") VALUES ($2);
$$;

-- ardz_swift_103_plus_header_tra (DzImportSwift103p.java)
CREATE FUNCTION fioowner.ardz_swift_103_plus_header_tra(seskey varchar DEFAULT NULL,
    ID_swift_103_plus_header bigint DEFAULT NULL,
    recievers_charges_curr varchar DEFAULT NULL,
    recievers_charges_amo varchar DEFAULT NULL,
    send_to_rec_info varchar DEFAULT NULL,
    regul_repor varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.dz_swift_103_plus_header t SET "recievers_charges_curr" = $3, "recievers_charges_amo" = $4, "send_to_rec_info" = $5, "regul_repor" = $6
   WHERE t."ID_swift_103_plus_header" = $2;
$$;

-- ardz_swift_103_plus_instr_code (DzImportSwift103p.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_103_plus_instr_code (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_103_plus_header" bigint,
  "instr_code" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_103_plus_instr_code(seskey varchar DEFAULT NULL,
    ID_swift_103_plus_header bigint DEFAULT NULL,
    instr_code varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_103_plus_instr_code ("ID_swift_103_plus_header", "instr_code") VALUES ($2, $3);
$$;

-- ardz_swift_103_plus_message_bo (DzImportSwift103p.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_103_plus_message_bo (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_103_plus_header" bigint,
  "trans_type_code" varchar,
  "settl_date" varchar,
  "settl_currency" varchar,
  "settl_amount" varchar,
  "instructed_currency" varchar,
  "instructed_amount" varchar,
  "exch_rate" varchar,
  "ordering_customer" varchar,
  "ordering_customer_account" varchar,
  "ordering_customer_ident_code" varchar,
  "ordering_customer_party_ident" varchar,
  "ordering_customer_address" varchar,
  "send_institution" varchar,
  "order_institution" varchar,
  "order_institution_party_ident" varchar,
  "order_institution_ident_code" varchar,
  "order_institution_address" varchar,
  "senders_corresp" varchar,
  "senders_corresp_party_ident" varchar,
  "senders_corresp_ident_code" varchar,
  "senders_corresp_location" varchar,
  "senders_corresp_address" varchar,
  "recievers_corresp" varchar,
  "recievers_corresp_party_ident" varchar,
  "recievers_corresp_ident_code" varchar,
  "recievers_corresp_location" varchar,
  "recievers_corresp_address" varchar,
  "third_reimburs_inst" varchar,
  "thrd_reimburs_inst_party_iden" varchar,
  "thrd_reimburs_inst_ident_code" varchar,
  "thrd_reimburs_inst_location" varchar,
  "thrd_reimburs_inst_address" varchar,
  "intermed_inst" varchar,
  "intermed_inst_party_ident" varchar,
  "intermed_inst_ident_code" varchar,
  "intermed_inst_address" varchar,
  "account_w_inst" varchar,
  "account_w_inst_ident_code" varchar,
  "account_w_inst_location" varchar,
  "account_w_inst_address" varchar,
  "account_w_inst_party_ident" varchar,
  "benef_customer" varchar,
  "remit_info" varchar,
  "det_of_charges" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_103_plus_message_bo(seskey varchar DEFAULT NULL,
    ID_swift_103_plus_header bigint DEFAULT NULL,
    trans_type_code varchar DEFAULT NULL,
    settl_date varchar DEFAULT NULL,
    settl_currency varchar DEFAULT NULL,
    settl_amount varchar DEFAULT NULL,
    instructed_currency varchar DEFAULT NULL,
    instructed_amount varchar DEFAULT NULL,
    exch_rate varchar DEFAULT NULL,
    ordering_customer varchar DEFAULT NULL,
    ordering_customer_account varchar DEFAULT NULL,
    ordering_customer_ident_code varchar DEFAULT NULL,
    ordering_customer_party_ident varchar DEFAULT NULL,
    ordering_customer_address varchar DEFAULT NULL,
    send_institution varchar DEFAULT NULL,
    order_institution varchar DEFAULT NULL,
    order_institution_party_ident varchar DEFAULT NULL,
    order_institution_ident_code varchar DEFAULT NULL,
    order_institution_address varchar DEFAULT NULL,
    senders_corresp varchar DEFAULT NULL,
    senders_corresp_party_ident varchar DEFAULT NULL,
    senders_corresp_ident_code varchar DEFAULT NULL,
    senders_corresp_location varchar DEFAULT NULL,
    senders_corresp_address varchar DEFAULT NULL,
    recievers_corresp varchar DEFAULT NULL,
    recievers_corresp_party_ident varchar DEFAULT NULL,
    recievers_corresp_ident_code varchar DEFAULT NULL,
    recievers_corresp_location varchar DEFAULT NULL,
    recievers_corresp_address varchar DEFAULT NULL,
    third_reimburs_inst varchar DEFAULT NULL,
    thrd_reimburs_inst_party_iden varchar DEFAULT NULL,
    thrd_reimburs_inst_ident_code varchar DEFAULT NULL,
    thrd_reimburs_inst_location varchar DEFAULT NULL,
    thrd_reimburs_inst_address varchar DEFAULT NULL,
    intermed_inst varchar DEFAULT NULL,
    intermed_inst_party_ident varchar DEFAULT NULL,
    intermed_inst_ident_code varchar DEFAULT NULL,
    intermed_inst_address varchar DEFAULT NULL,
    account_w_inst varchar DEFAULT NULL,
    account_w_inst_ident_code varchar DEFAULT NULL,
    account_w_inst_location varchar DEFAULT NULL,
    account_w_inst_address varchar DEFAULT NULL,
    account_w_inst_party_ident varchar DEFAULT NULL,
    benef_customer varchar DEFAULT NULL,
    remit_info varchar DEFAULT NULL,
    det_of_charges varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_103_plus_message_bo ("ID_swift_103_plus_header", "trans_type_code", "settl_date", "settl_currency", "settl_amount", "instructed_currency", "instructed_amount", "exch_rate", "ordering_customer", "ordering_customer_account", "ordering_customer_ident_code", "ordering_customer_party_ident", "ordering_customer_address", "send_institution", "order_institution", "order_institution_party_ident", "order_institution_ident_code", "order_institution_address", "senders_corresp", "senders_corresp_party_ident", "senders_corresp_ident_code", "senders_corresp_location", "senders_corresp_address", "recievers_corresp", "recievers_corresp_party_ident", "recievers_corresp_ident_code", "recievers_corresp_location", "recievers_corresp_address", "third_reimburs_inst", "thrd_reimburs_inst_party_iden", "thrd_reimburs_inst_ident_code", "thrd_reimburs_inst_location", "thrd_reimburs_inst_address", "intermed_inst", "intermed_inst_party_ident", "intermed_inst_ident_code", "intermed_inst_address", "account_w_inst", "account_w_inst_ident_code", "account_w_inst_location", "account_w_inst_address", "account_w_inst_party_ident", "benef_customer", "remit_info", "det_of_charges") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26, $27, $28, $29, $30, $31, $32, $33, $34, $35, $36, $37, $38, $39, $40, $41, $42, $43, $44, $45, $46);
$$;

-- ardz_swift_103_plus_snd_chr_ad (DzImportSwift103p.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_103_plus_snd_chr_ad (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_103_plus_header" bigint,
  "senders_charges_curr" varchar,
  "senders_charges_amo" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_103_plus_snd_chr_ad(seskey varchar DEFAULT NULL,
    ID_swift_103_plus_header bigint DEFAULT NULL,
    senders_charges_curr varchar DEFAULT NULL,
    senders_charges_amo varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_103_plus_snd_chr_ad ("ID_swift_103_plus_header", "senders_charges_curr", "senders_charges_amo") VALUES ($2, $3, $4);
$$;

-- ardz_swift_103_plus_time_ind_a (DzImportSwift103p.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_103_plus_time_ind_a (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_103_plus_header" bigint,
  "time_indication" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_103_plus_time_ind_a(seskey varchar DEFAULT NULL,
    ID_swift_103_plus_header bigint DEFAULT NULL,
    time_indication varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_103_plus_time_ind_a ("ID_swift_103_plus_header", "time_indication") VALUES ($2, $3);
$$;

-- ardz_swift_103_senders_charges (DzImportSwift103.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_103_senders_charges (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_103_header" bigint,
  "senders_charges_curr" varchar,
  "senders_charges_amo" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_103_senders_charges(seskey varchar DEFAULT NULL,
    ID_swift_103_header bigint DEFAULT NULL,
    senders_charges_curr varchar DEFAULT NULL,
    senders_charges_amo varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_103_senders_charges ("ID_swift_103_header", "senders_charges_curr", "senders_charges_amo") VALUES ($2, $3, $4);
$$;

-- ardz_swift_103_time_ind_add (DzImportSwift103.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_103_time_ind_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_103_header" bigint,
  "time_indication" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_103_time_ind_add(seskey varchar DEFAULT NULL,
    ID_swift_103_header bigint DEFAULT NULL,
    time_indication varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_103_time_ind_add ("ID_swift_103_header", "time_indication") VALUES ($2, $3);
$$;

-- ardz_swift_202_cc_trn_det_add (DzImportSwift202COV.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_202_cc_trn_det_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_202_header" bigint,
  "ord_cust_account" varchar,
  "ord_cust_ident_code" varchar,
  "ord_cust_party_ident" varchar,
  "ord_cust_addr" varchar,
  "ord_inst_party_ident" varchar,
  "ord_inst_ident_code" varchar,
  "ord_inst_addr" varchar,
  "intm_inst_party_ident" varchar,
  "intm_inst_ident_code" varchar,
  "intm_inst_addr" varchar,
  "acc_w_inst_party_ident" varchar,
  "acc_w_inst_ident_code" varchar,
  "acc_w_inst_location" varchar,
  "acc_w_inst_addr" varchar,
  "benef_cust_account" varchar,
  "benef_cust_addr" varchar,
  "benef_cust_ident_code" varchar,
  "rem_inf_narr" varchar,
  "send_to_rec_inf_narr" varchar,
  "currency" varchar,
  "amount" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_202_cc_trn_det_add(seskey varchar DEFAULT NULL,
    ID_swift_202_header bigint DEFAULT NULL,
    ord_cust_account varchar DEFAULT NULL,
    ord_cust_ident_code varchar DEFAULT NULL,
    ord_cust_party_ident varchar DEFAULT NULL,
    ord_cust_addr varchar DEFAULT NULL,
    ord_inst_party_ident varchar DEFAULT NULL,
    ord_inst_ident_code varchar DEFAULT NULL,
    ord_inst_addr varchar DEFAULT NULL,
    intm_inst_party_ident varchar DEFAULT NULL,
    intm_inst_ident_code varchar DEFAULT NULL,
    intm_inst_addr varchar DEFAULT NULL,
    acc_w_inst_party_ident varchar DEFAULT NULL,
    acc_w_inst_ident_code varchar DEFAULT NULL,
    acc_w_inst_location varchar DEFAULT NULL,
    acc_w_inst_addr varchar DEFAULT NULL,
    benef_cust_account varchar DEFAULT NULL,
    benef_cust_addr varchar DEFAULT NULL,
    benef_cust_ident_code varchar DEFAULT NULL,
    rem_inf_narr varchar DEFAULT NULL,
    send_to_rec_inf_narr varchar DEFAULT NULL,
    currency varchar DEFAULT NULL,
    amount varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_202_cc_trn_det_add ("ID_swift_202_header", "ord_cust_account", "ord_cust_ident_code", "ord_cust_party_ident", "ord_cust_addr", "ord_inst_party_ident", "ord_inst_ident_code", "ord_inst_addr", "intm_inst_party_ident", "intm_inst_ident_code", "intm_inst_addr", "acc_w_inst_party_ident", "acc_w_inst_ident_code", "acc_w_inst_location", "acc_w_inst_addr", "benef_cust_account", "benef_cust_addr", "benef_cust_ident_code", "rem_inf_narr", "send_to_rec_inf_narr", "currency", "amount") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23);
$$;

-- ardz_swift_202_done (DzImportSwift202.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_202_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_202_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_202_done(seskey varchar DEFAULT NULL,
    ID_swift_202_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_202_done ("ID_swift_202_header") VALUES ($2);
$$;

-- ardz_swift_202_message_body_ad (DzImportSwift202.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_202_message_body_ad (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_202_header" bigint,
  "trans_date" varchar,
  "trans_currency" varchar,
  "trans_amount" varchar,
  "order_institution" varchar,
  "senders_corresp" varchar,
  "recievers_corresp" varchar,
  "intermediary" varchar,
  "account_w_inst" varchar,
  "benef_inst" varchar,
  "send_to_rec_info" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_202_message_body_ad(seskey varchar DEFAULT NULL,
    ID_swift_202_header bigint DEFAULT NULL,
    trans_date varchar DEFAULT NULL,
    trans_currency varchar DEFAULT NULL,
    trans_amount varchar DEFAULT NULL,
    order_institution varchar DEFAULT NULL,
    senders_corresp varchar DEFAULT NULL,
    recievers_corresp varchar DEFAULT NULL,
    intermediary varchar DEFAULT NULL,
    account_w_inst varchar DEFAULT NULL,
    benef_inst varchar DEFAULT NULL,
    send_to_rec_info varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_202_message_body_ad ("ID_swift_202_header", "trans_date", "trans_currency", "trans_amount", "order_institution", "senders_corresp", "recievers_corresp", "intermediary", "account_w_inst", "benef_inst", "send_to_rec_info") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12);
$$;

-- ardz_swift_202_time_ind_add (DzImportSwift202.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_202_time_ind_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_202_header" bigint,
  "time_indication" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_202_time_ind_add(seskey varchar DEFAULT NULL,
    ID_swift_202_header bigint DEFAULT NULL,
    time_indication varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_202_time_ind_add ("ID_swift_202_header", "time_indication") VALUES ($2, $3);
$$;

-- ardz_swift_535_addinfo (DzImportSwift535.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_535_addinfo (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_535" bigint,
  "tot_hold_value" varchar,
  "unit_tot_hold_value" varchar,
  "tot_coll_value" varchar,
  "unit_tot_coll_value" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_535_addinfo(seskey varchar DEFAULT NULL,
    ID_swift_535 bigint DEFAULT NULL,
    tot_hold_value varchar DEFAULT NULL,
    unit_tot_hold_value varchar DEFAULT NULL,
    tot_coll_value varchar DEFAULT NULL,
    unit_tot_coll_value varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_535_addinfo ("ID_swift_535", "tot_hold_value", "unit_tot_hold_value", "tot_coll_value", "unit_tot_coll_value") VALUES ($2, $3, $4, $5, $6);
$$;

-- ardz_swift_535_done (DzImportSwift535.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_535_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_535_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_535_done(seskey varchar DEFAULT NULL,
    ID_swift_535_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_535_done ("ID_swift_535_header") VALUES ($2);
$$;

-- ardz_swift_535_isin_add (DzImportSwift535.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_535_isin_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_isin" bigint,
  "ID_swift_535_header" bigint,
  "id_fin_instr_isin" varchar,
  "id_fin_instr_cc" varchar,
  "id_fin_instr_desc" varchar,
  "coupon_date" varchar,
  "maturity_date" varchar,
  "price" varchar,
  "price_code" varchar,
  "aggr_bal" varchar,
  "aggr_bal_unit" varchar,
  "avail_bal" varchar,
  "avail_bal_unit" varchar,
  "not_avail_bal" varchar,
  "not_avail_bal_unit" varchar,
  "accru_int_amo" varchar,
  "hold_values" varchar,
  "exch_rate" varchar,
  "exch_rate_curr" varchar,
  "exch_rate_curr_isin" varchar,
  "hold_narr" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_535_isin_add(seskey varchar DEFAULT NULL,
    ID_row_isin bigint DEFAULT NULL,
    ID_swift_535_header bigint DEFAULT NULL,
    id_fin_instr_isin varchar DEFAULT NULL,
    id_fin_instr_cc varchar DEFAULT NULL,
    id_fin_instr_desc varchar DEFAULT NULL,
    coupon_date varchar DEFAULT NULL,
    maturity_date varchar DEFAULT NULL,
    price varchar DEFAULT NULL,
    price_code varchar DEFAULT NULL,
    aggr_bal varchar DEFAULT NULL,
    aggr_bal_unit varchar DEFAULT NULL,
    avail_bal varchar DEFAULT NULL,
    avail_bal_unit varchar DEFAULT NULL,
    not_avail_bal varchar DEFAULT NULL,
    not_avail_bal_unit varchar DEFAULT NULL,
    accru_int_amo varchar DEFAULT NULL,
    hold_values varchar DEFAULT NULL,
    exch_rate varchar DEFAULT NULL,
    exch_rate_curr varchar DEFAULT NULL,
    exch_rate_curr_isin varchar DEFAULT NULL,
    hold_narr varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_535_isin_add ("ID_row_isin", "ID_swift_535_header", "id_fin_instr_isin", "id_fin_instr_cc", "id_fin_instr_desc", "coupon_date", "maturity_date", "price", "price_code", "aggr_bal", "aggr_bal_unit", "avail_bal", "avail_bal_unit", "not_avail_bal", "not_avail_bal_unit", "accru_int_amo", "hold_values", "exch_rate", "exch_rate_curr", "exch_rate_curr_isin", "hold_narr") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22);
$$;

-- ardz_swift_535_sbb_add (DzImportSwift535.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_535_sbb_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_sbb" bigint,
  "ID_swift_535_header" bigint,
  "ID_row_isin" bigint,
  "bal_1_pos" varchar,
  "bal_1_type_pos" varchar,
  "bal_1_unit" varchar,
  "bal_1_avail" varchar,
  "bal_2_pos" varchar,
  "bal_2_type_pos" varchar,
  "bal_2_unit" varchar,
  "place_sfk" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_535_sbb_add(seskey varchar DEFAULT NULL,
    ID_row_sbb bigint DEFAULT NULL,
    ID_swift_535_header bigint DEFAULT NULL,
    ID_row_isin bigint DEFAULT NULL,
    bal_1_pos varchar DEFAULT NULL,
    bal_1_type_pos varchar DEFAULT NULL,
    bal_1_unit varchar DEFAULT NULL,
    bal_1_avail varchar DEFAULT NULL,
    bal_2_pos varchar DEFAULT NULL,
    bal_2_type_pos varchar DEFAULT NULL,
    bal_2_unit varchar DEFAULT NULL,
    place_sfk varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_535_sbb_add ("ID_row_sbb", "ID_swift_535_header", "ID_row_isin", "bal_1_pos", "bal_1_type_pos", "bal_1_unit", "bal_1_avail", "bal_2_pos", "bal_2_type_pos", "bal_2_unit", "place_sfk") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12);
$$;

-- ardz_swift_536_a1_linkages (DzImportSwift536.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_536_a1_linkages (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_536_header" bigint,
  "ID_swift_536_sub_subseq" bigint,
  "link_dss" varchar,
  "link_nr" varchar,
  "ref_qualifier" varchar,
  "ref_reference" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_536_a1_linkages(seskey varchar DEFAULT NULL,
    ID_swift_536_header bigint DEFAULT NULL,
    ID_swift_536_sub_subseq bigint DEFAULT NULL,
    link_dss varchar DEFAULT NULL,
    link_nr varchar DEFAULT NULL,
    ref_qualifier varchar DEFAULT NULL,
    ref_reference varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_536_a1_linkages ("ID_swift_536_header", "ID_swift_536_sub_subseq", "link_dss", "link_nr", "ref_qualifier", "ref_reference") VALUES ($2, $3, $4, $5, $6, $7);
$$;

-- ardz_swift_536_b1_isin_add (DzImportSwift536.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_536_b1_isin_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_536_header" bigint,
  "ID_row_sub_sfk" bigint,
  "id_fin_instr_isin" varchar,
  "price_qualifier" varchar,
  "id_fin_instr_cc" varchar,
  "price_perc_type_code" varchar,
  "price_price" varchar,
  "price_amount_type_code" varchar,
  "price_curr_code" varchar,
  "plc_source_price_dss" varchar,
  "plc_source_price_place_code" varchar,
  "plc_source_price_narr" varchar,
  "price_quot_date_time" varchar,
  "id_fin_instr_desc" varchar,
  "open_balance_qualifier" varchar,
  "open_balance" varchar,
  "open_balance_dss" varchar,
  "open_bal_qtty_type_code" varchar,
  "close_balance_qualifier" varchar,
  "close_balance" varchar,
  "close_balance_dss" varchar,
  "close_bal_qtty_type_code" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_536_b1_isin_add(seskey varchar DEFAULT NULL,
    ID_swift_536_header bigint DEFAULT NULL,
    ID_row_sub_sfk bigint DEFAULT NULL,
    id_fin_instr_isin varchar DEFAULT NULL,
    price_qualifier varchar DEFAULT NULL,
    id_fin_instr_cc varchar DEFAULT NULL,
    price_perc_type_code varchar DEFAULT NULL,
    price_price varchar DEFAULT NULL,
    price_amount_type_code varchar DEFAULT NULL,
    price_curr_code varchar DEFAULT NULL,
    plc_source_price_dss varchar DEFAULT NULL,
    plc_source_price_place_code varchar DEFAULT NULL,
    plc_source_price_narr varchar DEFAULT NULL,
    price_quot_date_time varchar DEFAULT NULL,
    id_fin_instr_desc varchar DEFAULT NULL,
    open_balance_qualifier varchar DEFAULT NULL,
    open_balance varchar DEFAULT NULL,
    open_balance_dss varchar DEFAULT NULL,
    open_bal_qtty_type_code varchar DEFAULT NULL,
    close_balance_qualifier varchar DEFAULT NULL,
    close_balance varchar DEFAULT NULL,
    close_balance_dss varchar DEFAULT NULL,
    close_bal_qtty_type_code varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_536_b1_isin_add ("ID_swift_536_header", "ID_row_sub_sfk", "id_fin_instr_isin", "price_qualifier", "id_fin_instr_cc", "price_perc_type_code", "price_price", "price_amount_type_code", "price_curr_code", "plc_source_price_dss", "plc_source_price_place_code", "plc_source_price_narr", "price_quot_date_time", "id_fin_instr_desc", "open_balance_qualifier", "open_balance", "open_balance_dss", "open_bal_qtty_type_code", "close_balance_qualifier", "close_balance", "close_balance_dss", "close_bal_qtty_type_code") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23);
$$;

-- ardz_swift_536_b1a1_linkages (DzImportSwift536.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_536_b1a1_linkages (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_sub_sfk" bigint,
  "ID_row_isin" bigint,
  "ID_row_transaction" bigint,
  "ID_swift_536_header" bigint,
  "link_dss" varchar,
  "link_nr" varchar,
  "ref_qualifier" varchar,
  "ref_reference" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_536_b1a1_linkages(seskey varchar DEFAULT NULL,
    ID_row_sub_sfk bigint DEFAULT NULL,
    ID_row_isin bigint DEFAULT NULL,
    ID_row_transaction bigint DEFAULT NULL,
    ID_swift_536_header bigint DEFAULT NULL,
    link_dss varchar DEFAULT NULL,
    link_nr varchar DEFAULT NULL,
    ref_qualifier varchar DEFAULT NULL,
    ref_reference varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_536_b1a1_linkages ("ID_row_sub_sfk", "ID_row_isin", "ID_row_transaction", "ID_swift_536_header", "link_dss", "link_nr", "ref_qualifier", "ref_reference") VALUES ($2, $3, $4, $5, $6, $7, $8, $9);
$$;

-- ardz_swift_536_b1a2_indicator_ (DzImportSwift536.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_536_b1a2_indicator_ (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_536_header" bigint,
  "ID_row_sub_sfk" bigint,
  "ID_row_isin" bigint,
  "ID_row_transaction" bigint,
  "ID_row_trndet" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "indicator" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_536_b1a2_indicator_(seskey varchar DEFAULT NULL,
    ID_swift_536_header bigint DEFAULT NULL,
    ID_row_sub_sfk bigint DEFAULT NULL,
    ID_row_isin bigint DEFAULT NULL,
    ID_row_transaction bigint DEFAULT NULL,
    ID_row_trndet bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    indicator varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_536_b1a2_indicator_ ("ID_swift_536_header", "ID_row_sub_sfk", "ID_row_isin", "ID_row_transaction", "ID_row_trndet", "string_option", "qualifier", "dss", "indicator") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10);
$$;

-- ardz_swift_536_b1a2_trndet_add (DzImportSwift536.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_536_b1a2_trndet_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_trndet" bigint,
  "ID_swift_536_header" bigint,
  "ID_row_sub_sfk" bigint,
  "ID_row_isin" bigint,
  "ID_row_transaction" bigint,
  "plc_trade_dss" varchar,
  "plc_trade_plc_code" varchar,
  "plc_trade_narr" varchar,
  "plc_sfk_plc_code" varchar,
  "plc_sfk_ident_code" varchar,
  "plc_sfk_country" varchar,
  "plc_sfk_narr" varchar,
  "plc_sfk_dss" varchar,
  "post_type_code" varchar,
  "post_qtty" varchar,
  "daac_days_accrued" varchar,
  "post_amo" varchar,
  "post_curr_code" varchar,
  "acru_int_amo_amount" varchar,
  "acru_int_amo_curr_code" varchar,
  "eff_settl_datetime" varchar,
  "settl_datetime" varchar,
  "settl_datetime_dss" varchar,
  "settl_datetime_date_code" varchar,
  "trad_datetime" varchar,
  "trad_datetime_dss" varchar,
  "trad_datetime_date_code" varchar,
  "value_datetime" varchar,
  "mvmnt_status_dss" varchar,
  "mvmnt_status_status_code" varchar,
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
CREATE FUNCTION fioowner.ardz_swift_536_b1a2_trndet_add(seskey varchar DEFAULT NULL,
    ID_row_trndet bigint DEFAULT NULL,
    ID_swift_536_header bigint DEFAULT NULL,
    ID_row_sub_sfk bigint DEFAULT NULL,
    ID_row_isin bigint DEFAULT NULL,
    ID_row_transaction bigint DEFAULT NULL,
    plc_trade_dss varchar DEFAULT NULL,
    plc_trade_plc_code varchar DEFAULT NULL,
    plc_trade_narr varchar DEFAULT NULL,
    plc_sfk_plc_code varchar DEFAULT NULL,
    plc_sfk_ident_code varchar DEFAULT NULL,
    plc_sfk_country varchar DEFAULT NULL,
    plc_sfk_narr varchar DEFAULT NULL,
    plc_sfk_dss varchar DEFAULT NULL,
    post_type_code varchar DEFAULT NULL,
    post_qtty varchar DEFAULT NULL,
    daac_days_accrued varchar DEFAULT NULL,
    post_amo varchar DEFAULT NULL,
    post_curr_code varchar DEFAULT NULL,
    acru_int_amo_amount varchar DEFAULT NULL,
    acru_int_amo_curr_code varchar DEFAULT NULL,
    eff_settl_datetime varchar DEFAULT NULL,
    settl_datetime varchar DEFAULT NULL,
    settl_datetime_dss varchar DEFAULT NULL,
    settl_datetime_date_code varchar DEFAULT NULL,
    trad_datetime varchar DEFAULT NULL,
    trad_datetime_dss varchar DEFAULT NULL,
    trad_datetime_date_code varchar DEFAULT NULL,
    value_datetime varchar DEFAULT NULL,
    mvmnt_status_dss varchar DEFAULT NULL,
    mvmnt_status_status_code varchar DEFAULT NULL,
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
  INSERT INTO fioowner.dz_swift_536_b1a2_trndet_add ("ID_row_trndet", "ID_swift_536_header", "ID_row_sub_sfk", "ID_row_isin", "ID_row_transaction", "plc_trade_dss", "plc_trade_plc_code", "plc_trade_narr", "plc_sfk_plc_code", "plc_sfk_ident_code", "plc_sfk_country", "plc_sfk_narr", "plc_sfk_dss", "post_type_code", "post_qtty", "daac_days_accrued", "post_amo", "post_curr_code", "acru_int_amo_amount", "acru_int_amo_curr_code", "eff_settl_datetime", "settl_datetime", "settl_datetime_dss", "settl_datetime_date_code", "trad_datetime", "trad_datetime_dss", "trad_datetime_date_code", "value_datetime", "mvmnt_status_dss", "mvmnt_status_status_code", "trn_det_narr_l1", "trn_det_narr_l2", "trn_det_narr_l3", "trn_det_narr_l4", "trn_det_narr_l5", "trn_det_narr_l6", "trn_det_narr_l7", "trn_det_narr_l8", "trn_det_narr_l9", "trn_det_narr_l10") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26, $27, $28, $29, $30, $31, $32, $33, $34, $35, $36, $37, $38, $39, $40, $41);
$$;

-- ardz_swift_536_b1a2a_sett_part (DzImportSwift536.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_536_b1a2a_sett_part (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_536_header" bigint,
  "ID_row_sub_sfk" bigint,
  "ID_row_isin" bigint,
  "ID_row_transaction" bigint,
  "ID_row_trndet" bigint,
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
CREATE FUNCTION fioowner.ardz_swift_536_b1a2a_sett_part(seskey varchar DEFAULT NULL,
    ID_swift_536_header bigint DEFAULT NULL,
    ID_row_sub_sfk bigint DEFAULT NULL,
    ID_row_isin bigint DEFAULT NULL,
    ID_row_transaction bigint DEFAULT NULL,
    ID_row_trndet bigint DEFAULT NULL,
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
  INSERT INTO fioowner.dz_swift_536_b1a2a_sett_part ("ID_swift_536_header", "ID_row_sub_sfk", "ID_row_isin", "ID_row_transaction", "ID_row_trndet", "party_option", "party_qualifier", "party_country_code", "party_ident_code", "party_name_address", "party_dss", "party_prop_code", "sfk_account_option", "sfk_account_nr", "sfk_account_dss", "sfk_account_type_code", "proc_ref") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18);
$$;

-- ardz_swift_536_b1a_transaction (DzImportSwift536.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_536_b1a_transaction (
  "ID_zaznam" bigserial PRIMARY KEY,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_536_b1a_transaction(seskey varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_536_b1a_transaction DEFAULT VALUES;
$$;

-- ardz_swift_536_b_sub_sfk_add (DzImportSwift536.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_536_b_sub_sfk_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_536_header" bigint,
  "acow_ident_code" varchar,
  "acow_dss" varchar,
  "acow_prop_code" varchar,
  "sfk_account" varchar,
  "sfk_dss" varchar,
  "sfk_account_type_code" varchar,
  "act_flg" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_536_b_sub_sfk_add(seskey varchar DEFAULT NULL,
    ID_swift_536_header bigint DEFAULT NULL,
    acow_ident_code varchar DEFAULT NULL,
    acow_dss varchar DEFAULT NULL,
    acow_prop_code varchar DEFAULT NULL,
    sfk_account varchar DEFAULT NULL,
    sfk_dss varchar DEFAULT NULL,
    sfk_account_type_code varchar DEFAULT NULL,
    act_flg varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_536_b_sub_sfk_add ("ID_swift_536_header", "acow_ident_code", "acow_dss", "acow_prop_code", "sfk_account", "sfk_dss", "sfk_account_type_code", "act_flg") VALUES ($2, $3, $4, $5, $6, $7, $8, $9);
$$;

-- ardz_swift_536_c_add_info_add (DzImportSwift536.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_536_c_add_info_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_536_header" bigint,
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
CREATE FUNCTION fioowner.ardz_swift_536_c_add_info_add(seskey varchar DEFAULT NULL,
    ID_swift_536_header bigint DEFAULT NULL,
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
  INSERT INTO fioowner.dz_swift_536_c_add_info_add ("ID_swift_536_header", "meor_ident_code", "meor_name", "meor_dss", "meor_prop_code", "mere_ident_code", "mere_name", "mere_dss", "mere_prop_code") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10);
$$;

-- ardz_swift_536_done (DzImportSwift536.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_536_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_536_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_536_done(seskey varchar DEFAULT NULL,
    ID_swift_536_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_536_done ("ID_swift_536_header") VALUES ($2);
$$;

-- ardz_swift_537_a1_linkages (DzImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_537_a1_linkages (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "link_dss" varchar,
  "link_nr" varchar,
  "ref_qualifier" varchar,
  "ref_reference" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_537_a1_linkages(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    link_dss varchar DEFAULT NULL,
    link_nr varchar DEFAULT NULL,
    ref_qualifier varchar DEFAULT NULL,
    ref_reference varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_537_a1_linkages ("ID_swift_537_header", "link_dss", "link_nr", "ref_qualifier", "ref_reference") VALUES ($2, $3, $4, $5, $6);
$$;

-- ardz_swift_537_b1_reason_add (DzImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_537_b1_reason_add (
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
CREATE FUNCTION fioowner.ardz_swift_537_b1_reason_add(seskey varchar DEFAULT NULL,
    ID_row_status bigint DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    reason_code varchar DEFAULT NULL,
    reason_qualifier varchar DEFAULT NULL,
    reason_dss varchar DEFAULT NULL,
    reason_narr_code varchar DEFAULT NULL,
    reason_narr_ref varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_537_b1_reason_add ("ID_row_status", "ID_swift_537_header", "reason_code", "reason_qualifier", "reason_dss", "reason_narr_code", "reason_narr_ref") VALUES ($2, $3, $4, $5, $6, $7, $8);
$$;

-- ardz_swift_537_b2a_linkages (DzImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_537_b2a_linkages (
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
CREATE FUNCTION fioowner.ardz_swift_537_b2a_linkages(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    ID_swift_537_seq bigint DEFAULT NULL,
    link_dss varchar DEFAULT NULL,
    link_nr varchar DEFAULT NULL,
    ref_qualifier varchar DEFAULT NULL,
    ref_reference varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_537_b2a_linkages ("ID_swift_537_header", "ID_swift_537_seq", "link_dss", "link_nr", "ref_qualifier", "ref_reference") VALUES ($2, $3, $4, $5, $6, $7);
$$;

-- ardz_swift_537_b2b1_sp_add (DzImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_537_b2b1_sp_add (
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
CREATE FUNCTION fioowner.ardz_swift_537_b2b1_sp_add(seskey varchar DEFAULT NULL,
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
  INSERT INTO fioowner.dz_swift_537_b2b1_sp_add ("ID_row_sett_part", "ID_row_trndet", "ID_swift_537_header", "party_option", "party_qualifier", "party_country_code", "party_ident_code", "party_name_address", "party_dss", "party_prop_code", "sfk_account_option", "sfk_account_nr", "sfk_account_dss", "sfk_account_type_code", "proc_ref") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16);
$$;

-- ardz_swift_537_b2b_date_time_a (DzImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_537_b2b_date_time_a (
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
CREATE FUNCTION fioowner.ardz_swift_537_b2b_date_time_a(seskey varchar DEFAULT NULL,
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
  INSERT INTO fioowner.dz_swift_537_b2b_date_time_a ("ID_swift_537_header", "ID_row_status", "ID_row_trndet", "string_option", "qualifier", "dss", "date_dat", "date_time", "date_code") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10);
$$;

-- ardz_swift_537_b2b_indicator_a (DzImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_537_b2b_indicator_a (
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
CREATE FUNCTION fioowner.ardz_swift_537_b2b_indicator_a(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    ID_row_status bigint DEFAULT NULL,
    ID_row_trndet bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    indicator varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_537_b2b_indicator_a ("ID_swift_537_header", "ID_row_status", "ID_row_trndet", "string_option", "qualifier", "dss", "indicator") VALUES ($2, $3, $4, $5, $6, $7, $8);
$$;

-- ardz_swift_537_b2b_trndet_add (DzImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_537_b2b_trndet_add (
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
CREATE FUNCTION fioowner.ardz_swift_537_b2b_trndet_add(seskey varchar DEFAULT NULL,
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
  INSERT INTO fioowner.dz_swift_537_b2b_trndet_add ("ID_row_status", "ID_swift_537_header", "plc_trade_dss", "plc_trade_code", "plc_trade_narr", "plc_sfk_code", "plc_sfk_dss", "plc_sfk_narr", "plc_sfk_country", "plc_sfk_ident_code", "id_fin_instr_desc", "id_fin_instr_cc", "id_fin_instr_isin", "post_qtty_type_code", "post_qtty_qtty", "psta_curr_code", "psta_amount", "ocmt_curr_code", "ocmt_amount", "trn_det_narr_l1", "trn_det_narr_l2", "trn_det_narr_l3", "trn_det_narr_l4", "trn_det_narr_l5", "trn_det_narr_l6", "trn_det_narr_l7", "trn_det_narr_l8", "trn_det_narr_l9", "trn_det_narr_l10") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26, $27, $28, $29, $30);
$$;

-- ardz_swift_537_b_status_add (DzImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_537_b_status_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "status_code" varchar,
  "status_qualifier" varchar,
  "status_dss" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_537_b_status_add(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    status_code varchar DEFAULT NULL,
    status_qualifier varchar DEFAULT NULL,
    status_dss varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_537_b_status_add ("ID_swift_537_header", "status_code", "status_qualifier", "status_dss") VALUES ($2, $3, $4, $5);
$$;

-- ardz_swift_537_c1_linkages (DzImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_537_c1_linkages (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "link_dss" varchar,
  "link_nr" varchar,
  "ref_qualifier" varchar,
  "ref_reference" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_537_c1_linkages(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    link_dss varchar DEFAULT NULL,
    link_nr varchar DEFAULT NULL,
    ref_qualifier varchar DEFAULT NULL,
    ref_reference varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_537_c1_linkages ("ID_swift_537_header", "link_dss", "link_nr", "ref_qualifier", "ref_reference") VALUES ($2, $3, $4, $5, $6);
$$;

-- ardz_swift_537_c2_date_time_ad (DzImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_537_c2_date_time_ad (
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
CREATE FUNCTION fioowner.ardz_swift_537_c2_date_time_ad(seskey varchar DEFAULT NULL,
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
  INSERT INTO fioowner.dz_swift_537_c2_date_time_ad ("ID_swift_537_header", "ID_row_trndet", "string_option", "qualifier", "dss", "date_dat", "date_time", "date_code") VALUES ($2, $3, $4, $5, $6, $7, $8, $9);
$$;

-- ardz_swift_537_c2_indicator_ad (DzImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_537_c2_indicator_ad (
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
CREATE FUNCTION fioowner.ardz_swift_537_c2_indicator_ad(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    ID_row_trndet bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    indicator varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_537_c2_indicator_ad ("ID_swift_537_header", "ID_row_trndet", "string_option", "qualifier", "dss", "indicator") VALUES ($2, $3, $4, $5, $6, $7);
$$;

-- ardz_swift_537_c2_trndet_add (DzImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_537_c2_trndet_add (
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
CREATE FUNCTION fioowner.ardz_swift_537_c2_trndet_add(seskey varchar DEFAULT NULL,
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
  INSERT INTO fioowner.dz_swift_537_c2_trndet_add ("ID_swift_537_header", "plc_trade_dss", "plc_trade_code", "plc_trade_narr", "plc_sfk_code", "plc_sfk_dss", "plc_sfk_narr", "plc_sfk_country", "plc_sfk_ident_code", "id_fin_instr_desc", "id_fin_instr_cc", "id_fin_instr_isin", "post_qtty_type_code", "post_qtty_qtty", "psta_curr_code", "psta_amount", "ocmt_curr_code", "ocmt_amount", "trn_det_narr_l1", "trn_det_narr_l2", "trn_det_narr_l3", "trn_det_narr_l4", "trn_det_narr_l5", "trn_det_narr_l6", "trn_det_narr_l7", "trn_det_narr_l8", "trn_det_narr_l9", "trn_det_narr_l10") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26, $27, $28, $29);
$$;

-- ardz_swift_537_c2a_sp_add (DzImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_537_c2a_sp_add (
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
CREATE FUNCTION fioowner.ardz_swift_537_c2a_sp_add(seskey varchar DEFAULT NULL,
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
  INSERT INTO fioowner.dz_swift_537_c2a_sp_add ("ID_row_trndet", "ID_swift_537_header", "party_option", "party_qualifier", "party_country_code", "party_ident_code", "party_name_address", "party_dss", "party_prop_code", "sfk_account_option", "sfk_account_nr", "sfk_account_dss", "sfk_account_type_code", "proc_ref") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15);
$$;

-- ardz_swift_537_c3_status_add (DzImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_537_c3_status_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "status_code" varchar,
  "status_qualifier" varchar,
  "status_dss" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_537_c3_status_add(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    status_code varchar DEFAULT NULL,
    status_qualifier varchar DEFAULT NULL,
    status_dss varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_537_c3_status_add ("ID_swift_537_header", "status_code", "status_qualifier", "status_dss") VALUES ($2, $3, $4, $5);
$$;

-- ardz_swift_537_c3a_reason_add (DzImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_537_c3a_reason_add (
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
CREATE FUNCTION fioowner.ardz_swift_537_c3a_reason_add(seskey varchar DEFAULT NULL,
    ID_row_status bigint DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    reason_code varchar DEFAULT NULL,
    reason_qualifier varchar DEFAULT NULL,
    reason_dss varchar DEFAULT NULL,
    reason_narr_code varchar DEFAULT NULL,
    reason_narr_ref varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_537_c3a_reason_add ("ID_row_status", "ID_swift_537_header", "reason_code", "reason_qualifier", "reason_dss", "reason_narr_code", "reason_narr_ref") VALUES ($2, $3, $4, $5, $6, $7, $8);
$$;

-- ardz_swift_537_d_add_info_add (DzImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_537_d_add_info_add (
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
CREATE FUNCTION fioowner.ardz_swift_537_d_add_info_add(seskey varchar DEFAULT NULL,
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
  INSERT INTO fioowner.dz_swift_537_d_add_info_add ("ID_swift_537_header", "meor_ident_code", "meor_name", "meor_dss", "meor_prop_code", "mere_ident_code", "mere_name", "mere_dss", "mere_prop_code") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10);
$$;

-- ardz_swift_537_done (DzImportSwift537.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_537_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_537_done(seskey varchar DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_537_done ("ID_swift_537_header") VALUES ($2);
$$;

-- ardz_swift_950_cb_add (DzImportSwift950.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_950_cb_add (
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
CREATE FUNCTION fioowner.ardz_swift_950_cb_add(seskey varchar DEFAULT NULL,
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
  INSERT INTO fioowner.dz_swift_950_cb_add ("ID_swift_950_header", "cl_bal_avail_type", "cl_bal_avail_date", "cl_bal_avail_curr_code", "cl_bal_avail_amo", "cl_bal_book_option", "cl_bal_book_type", "cl_bal_book_date", "cl_bal_book_curr_code", "cl_bal_book_amo") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11);
$$;

-- ardz_swift_950_done (DzImportSwift950.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_950_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_950_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_950_done(seskey varchar DEFAULT NULL,
    ID_swift_950_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_950_done ("ID_swift_950_header") VALUES ($2);
$$;

-- ardz_swift_950_ms_sl_add (DzImportSwift950.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_950_ms_sl_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_ms_sl" bigint,
  "ID_swift_950_header" bigint,
  "USR_kdo" varchar,
  "DAT_kdy" varchar,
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
CREATE FUNCTION fioowner.ardz_swift_950_ms_sl_add(seskey varchar DEFAULT NULL,
    ID_row_ms_sl bigint DEFAULT NULL,
    ID_swift_950_header bigint DEFAULT NULL,
    USR_kdo varchar DEFAULT NULL,
    DAT_kdy varchar DEFAULT NULL,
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
  INSERT INTO fioowner.dz_swift_950_ms_sl_add ("ID_row_ms_sl", "ID_swift_950_header", "USR_kdo", "DAT_kdy", "value_date", "entry_date", "bal_type", "amount", "subfield_6", "subfield_7", "subfield_8", "subfield_9") VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13);
$$;

-- ardz_swift_999_done (DzImportSwift094.java)
CREATE TABLE IF NOT EXISTS fioowner.dz_swift_999_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_999_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION fioowner.ardz_swift_999_done(seskey varchar DEFAULT NULL,
    ID_swift_999_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dz_swift_999_done ("ID_swift_999_header") VALUES ($2);
$$;

-- ardz_swift_message_header_done (ImportSwift.java)
CREATE FUNCTION fioowner.ardz_swift_message_header_done(seskey varchar DEFAULT NULL,
    ID_swift_message_header bigint DEFAULT NULL,
    trl_block_id varchar DEFAULT NULL,
    trl_mac varchar DEFAULT NULL,
    trl_chk varchar DEFAULT NULL,
    trl_pde varchar DEFAULT NULL,
    trl_pdm varchar DEFAULT NULL,
    trl_dlm varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.dz_swift_message_header t SET "trl_block_id" = $3, "trl_mac" = $4, "trl_chk" = $5, "trl_pde" = $6, "trl_pdm" = $7, "trl_dlm" = $8
   WHERE t."ID_swift_message_header" = $2;
$$;
