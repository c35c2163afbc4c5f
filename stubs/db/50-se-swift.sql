-- Stand-in for the procedures of the SE database (owner dbo, no seskey) that store SWIFT messages
-- (ImportSwift.importFileToSE: ImportSwift with TYPE_SE and the imports.se.ImportSwift* parsers).
-- Each procedure keeps its calls as rows of a table of its own (se_swift_*), the parameters as
-- columns (the parsed SWIFT fields as text, ids as numbers). The message header, each type header
-- and each part whose id the parser reads back give back the id of the row they stored, in the
-- column the import reads; the parts that follow name it. The message header's done call writes
-- the trailer into that header's row. Made from the calls in imports/se/ImportSwift*.java and
-- ImportSwift.java.

-- swift_message_header_add (ImportSwift.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_message_header (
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
CREATE FUNCTION dbo.swift_message_header_add(bhb_block_id varchar DEFAULT NULL,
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
  INSERT INTO dbo.se_swift_message_header ("bhb_block_id", "bhb_app_id", "bhb_service_id", "bhb_logical_terminal", "INT_bhb_session_nr", "INT_bhb_seq_nr", "ahb_block_id", "ahb_smer", "ahb_message_type", "ahb_sender_time", "ahb_mir", "ahb_reciever_time", "ahb_message_priority", "uhb_block_id", "uhb_opt_bank_prio_code", "uhb_y_cp_info", "uhb_mur", "uhb_addr_info", "uhb_validation_flg", "nazev_souboru")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20)
  RETURNING "ID_swift_message_header";
$$;

-- swift_message_header_done (ImportSwift.java)
CREATE FUNCTION dbo.swift_message_header_done(ID_swift_message_header bigint DEFAULT NULL,
    trl_block_id varchar DEFAULT NULL,
    trl_mac varchar DEFAULT NULL,
    trl_chk varchar DEFAULT NULL,
    trl_pde varchar DEFAULT NULL,
    trl_pdm varchar DEFAULT NULL,
    trl_dlm varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE dbo.se_swift_message_header t SET "trl_block_id" = $2, "trl_mac" = $3, "trl_chk" = $4, "trl_pde" = $5, "trl_pdm" = $6, "trl_dlm" = $7
   WHERE t."ID_swift_message_header" = $1;
$$;

-- swift_012_header_add (ImportSwift012.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_012_header (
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
CREATE FUNCTION dbo.swift_012_header_add(ID_swift_message_header bigint DEFAULT NULL,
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
  INSERT INTO dbo.se_swift_012_header ("ID_swift_message_header", "sender", "reciever", "input_time", "mir", "mur", "swift_address", "service_code", "payment_rel_info_sender")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9)
  RETURNING "ID_swift_012_header";
$$;

-- swift_012_done (ImportSwift012.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_012_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_012_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_012_done(ID_swift_012_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_012_done ("ID_swift_012_header")
  VALUES ($1);
$$;

-- swift_019_header_add (ImportSwift019.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_019_header (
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
CREATE FUNCTION dbo.swift_019_header_add(ID_swift_message_header bigint DEFAULT NULL,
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
  INSERT INTO dbo.se_swift_019_header ("ID_swift_message_header", "sender", "reciever", "input_time", "mir", "mur", "swift_address", "mor", "abort_reason", "vas_code")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10)
  RETURNING "ID_swift_019_header";
$$;

-- swift_019_done (ImportSwift019.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_019_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_019_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_019_done(ID_swift_019_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_019_done ("ID_swift_019_header")
  VALUES ($1);
$$;

-- swift_202_header_add (ImportSwift202.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_202_header (
  "ID_swift_202_header" bigserial PRIMARY KEY,
  "ID_swift_message_header" bigint,
  "sender" varchar,
  "reciever" varchar,
  "trn_ref_nr" varchar,
  "rel_ref" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_202_header_add(ID_swift_202_header bigint DEFAULT NULL,
    ID_swift_message_header bigint DEFAULT NULL,
    sender varchar DEFAULT NULL,
    reciever varchar DEFAULT NULL,
    trn_ref_nr varchar DEFAULT NULL,
    rel_ref varchar DEFAULT NULL)
RETURNS TABLE ("ID_swift_202_header" bigint)
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_202_header ("ID_swift_202_header", "ID_swift_message_header", "sender", "reciever", "trn_ref_nr", "rel_ref")
  VALUES (coalesce($1, nextval(pg_get_serial_sequence('dbo.se_swift_202_header', 'ID_swift_202_header'))), $2, $3, $4, $5, $6)
  RETURNING "ID_swift_202_header";
$$;

-- swift_202_time_ind_add (ImportSwift202.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_202_time_ind_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_202_header" bigint,
  "time_indication" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_202_time_ind_add(ID_swift_202_header bigint DEFAULT NULL,
    time_indication varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_202_time_ind_add ("ID_swift_202_header", "time_indication")
  VALUES ($1, $2);
$$;

-- swift_202_message_body_ad (ImportSwift202.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_202_message_body_ad (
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
CREATE FUNCTION dbo.swift_202_message_body_ad(ID_swift_202_header bigint DEFAULT NULL,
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
  INSERT INTO dbo.se_swift_202_message_body_ad ("ID_swift_202_header", "trans_date", "trans_currency", "trans_amount", "order_institution", "senders_corresp", "recievers_corresp", "intermediary", "account_w_inst", "benef_inst", "send_to_rec_info")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11);
$$;

-- swift_202_done (ImportSwift202.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_202_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_202_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_202_done(ID_swift_202_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_202_done ("ID_swift_202_header")
  VALUES ($1);
$$;

-- swift_535_header_add (ImportSwift535.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_535_header (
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
CREATE FUNCTION dbo.swift_535_header_add(ID_swift_535_header bigint DEFAULT NULL,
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
  INSERT INTO dbo.se_swift_535_header ("ID_swift_535_header", "ID_swift_message_header", "sender", "reciever", "page_nr", "stat_nr", "send_ref", "func_of_mess", "stat_datetime", "compl_upd_ind", "stat_freq", "stat_basic", "stat_type", "cust_sfk_account", "act_flg", "sub_sfk_stat")
  VALUES (coalesce($1, nextval(pg_get_serial_sequence('dbo.se_swift_535_header', 'ID_swift_535_header'))), $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16)
  RETURNING "ID_swift_535_header";
$$;

-- swift_535_isin_add (ImportSwift535.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_535_isin_add (
  "ID_row_isin" bigserial PRIMARY KEY,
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
CREATE FUNCTION dbo.swift_535_isin_add(ID_row_isin bigint DEFAULT NULL,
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
RETURNS TABLE ("ID_row_isin" bigint)
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_535_isin_add ("ID_row_isin", "ID_swift_535_header", "id_fin_instr_isin", "id_fin_instr_cc", "id_fin_instr_desc", "coupon_date", "maturity_date", "price", "price_code", "aggr_bal", "aggr_bal_unit", "avail_bal", "avail_bal_unit", "not_avail_bal", "not_avail_bal_unit", "accru_int_amo", "hold_values", "exch_rate", "exch_rate_curr", "exch_rate_curr_isin", "hold_narr")
  VALUES (coalesce($1, nextval(pg_get_serial_sequence('dbo.se_swift_535_isin_add', 'ID_row_isin'))), $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21)
  RETURNING "ID_row_isin";
$$;

-- swift_535_sbb_add (ImportSwift535.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_535_sbb_add (
  "ID_row_sbb" bigserial PRIMARY KEY,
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
CREATE FUNCTION dbo.swift_535_sbb_add(ID_row_sbb bigint DEFAULT NULL,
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
RETURNS TABLE ("ID_row_sbb" bigint)
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_535_sbb_add ("ID_row_sbb", "ID_swift_535_header", "ID_row_isin", "bal_1_pos", "bal_1_type_pos", "bal_1_unit", "bal_1_avail", "bal_2_pos", "bal_2_type_pos", "bal_2_unit", "place_sfk")
  VALUES (coalesce($1, nextval(pg_get_serial_sequence('dbo.se_swift_535_sbb_add', 'ID_row_sbb'))), $2, $3, $4, $5, $6, $7, $8, $9, $10, $11)
  RETURNING "ID_row_sbb";
$$;

-- swift_535_addinfo (ImportSwift535.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_535_addinfo (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_535" bigint,
  "tot_hold_value" varchar,
  "unit_tot_hold_value" varchar,
  "tot_coll_value" varchar,
  "unit_tot_coll_value" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_535_addinfo(ID_swift_535 bigint DEFAULT NULL,
    tot_hold_value varchar DEFAULT NULL,
    unit_tot_hold_value varchar DEFAULT NULL,
    tot_coll_value varchar DEFAULT NULL,
    unit_tot_coll_value varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_535_addinfo ("ID_swift_535", "tot_hold_value", "unit_tot_hold_value", "tot_coll_value", "unit_tot_coll_value")
  VALUES ($1, $2, $3, $4, $5);
$$;

-- swift_535_done (ImportSwift535.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_535_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_535_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_535_done(ID_swift_535_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_535_done ("ID_swift_535_header")
  VALUES ($1);
$$;

-- swift_536_a_header_add (ImportSwift536.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_536_a_header (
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
CREATE FUNCTION dbo.swift_536_a_header_add(ID_swift_536_header bigint DEFAULT NULL,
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
  INSERT INTO dbo.se_swift_536_a_header ("ID_swift_536_header", "ID_swift_message_header", "sender", "reciever", "page_nr", "page_nr_ind", "stat_nr", "send_ref", "func_of_mess", "func_of_mess_subfunc", "prep_datetime", "prep_datetime_decimals", "prep_datetime_utc", "stat_period_od", "stat_period_do", "stat_freq", "compl_indicator", "stat_basis", "acow_ident_code", "acow_dss", "acow_prop_code", "sfk_account", "sfk_dss", "sfk_account_type_code", "act_flg", "sub_sfk_stat")
  VALUES (coalesce($1, nextval(pg_get_serial_sequence('dbo.se_swift_536_a_header', 'ID_swift_536_header'))), $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26)
  RETURNING "ID_swift_536_header";
$$;

-- swift_536_a1_linkages (ImportSwift536.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_536_a1_linkages (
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
CREATE FUNCTION dbo.swift_536_a1_linkages(ID_swift_536_header bigint DEFAULT NULL,
    ID_swift_536_sub_subseq bigint DEFAULT NULL,
    link_dss varchar DEFAULT NULL,
    link_nr varchar DEFAULT NULL,
    ref_qualifier varchar DEFAULT NULL,
    ref_reference varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_536_a1_linkages ("ID_swift_536_header", "ID_swift_536_sub_subseq", "link_dss", "link_nr", "ref_qualifier", "ref_reference")
  VALUES ($1, $2, $3, $4, $5, $6);
$$;

-- swift_536_b_sub_sfk_add (ImportSwift536.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_536_b_sub_sfk_add (
  "ID_row_sub_sfk" bigserial PRIMARY KEY,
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
CREATE FUNCTION dbo.swift_536_b_sub_sfk_add(ID_swift_536_header bigint DEFAULT NULL,
    acow_ident_code varchar DEFAULT NULL,
    acow_dss varchar DEFAULT NULL,
    acow_prop_code varchar DEFAULT NULL,
    sfk_account varchar DEFAULT NULL,
    sfk_dss varchar DEFAULT NULL,
    sfk_account_type_code varchar DEFAULT NULL,
    act_flg varchar DEFAULT NULL)
RETURNS TABLE ("ID_row_sub_sfk" bigint)
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_536_b_sub_sfk_add ("ID_swift_536_header", "acow_ident_code", "acow_dss", "acow_prop_code", "sfk_account", "sfk_dss", "sfk_account_type_code", "act_flg")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8)
  RETURNING "ID_row_sub_sfk";
$$;

-- swift_536_b1_isin_add (ImportSwift536.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_536_b1_isin_add (
  "ID_row_isin" bigserial PRIMARY KEY,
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
CREATE FUNCTION dbo.swift_536_b1_isin_add(ID_swift_536_header bigint DEFAULT NULL,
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
RETURNS TABLE ("ID_row_isin" bigint)
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_536_b1_isin_add ("ID_swift_536_header", "ID_row_sub_sfk", "id_fin_instr_isin", "price_qualifier", "id_fin_instr_cc", "price_perc_type_code", "price_price", "price_amount_type_code", "price_curr_code", "plc_source_price_dss", "plc_source_price_place_code", "plc_source_price_narr", "price_quot_date_time", "id_fin_instr_desc", "open_balance_qualifier", "open_balance", "open_balance_dss", "open_bal_qtty_type_code", "close_balance_qualifier", "close_balance", "close_balance_dss", "close_bal_qtty_type_code")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22)
  RETURNING "ID_row_isin";
$$;

-- swift_536_b1a_transaction (ImportSwift536.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_536_b1a_transaction (
  "ID_row_transaction" bigserial PRIMARY KEY,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_536_b1a_transaction()
RETURNS TABLE ("ID_row_transaction" bigint)
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_536_b1a_transaction DEFAULT VALUES
  RETURNING "ID_row_transaction";
$$;

-- swift_536_b1a1_linkages (ImportSwift536.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_536_b1a1_linkages (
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
CREATE FUNCTION dbo.swift_536_b1a1_linkages(ID_row_sub_sfk bigint DEFAULT NULL,
    ID_row_isin bigint DEFAULT NULL,
    ID_row_transaction bigint DEFAULT NULL,
    ID_swift_536_header bigint DEFAULT NULL,
    link_dss varchar DEFAULT NULL,
    link_nr varchar DEFAULT NULL,
    ref_qualifier varchar DEFAULT NULL,
    ref_reference varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_536_b1a1_linkages ("ID_row_sub_sfk", "ID_row_isin", "ID_row_transaction", "ID_swift_536_header", "link_dss", "link_nr", "ref_qualifier", "ref_reference")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8);
$$;

-- swift_536_b1a2_trndet_add (ImportSwift536.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_536_b1a2_trndet_add (
  "ID_row_trndet" bigserial PRIMARY KEY,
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
CREATE FUNCTION dbo.swift_536_b1a2_trndet_add(ID_row_trndet bigint DEFAULT NULL,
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
RETURNS TABLE ("ID_row_trndet" bigint)
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_536_b1a2_trndet_add ("ID_row_trndet", "ID_swift_536_header", "ID_row_sub_sfk", "ID_row_isin", "ID_row_transaction", "plc_trade_dss", "plc_trade_plc_code", "plc_trade_narr", "plc_sfk_plc_code", "plc_sfk_ident_code", "plc_sfk_country", "plc_sfk_narr", "plc_sfk_dss", "post_type_code", "post_qtty", "daac_days_accrued", "post_amo", "post_curr_code", "acru_int_amo_amount", "acru_int_amo_curr_code", "eff_settl_datetime", "settl_datetime", "settl_datetime_dss", "settl_datetime_date_code", "trad_datetime", "trad_datetime_dss", "trad_datetime_date_code", "value_datetime", "mvmnt_status_dss", "mvmnt_status_status_code", "trn_det_narr_l1", "trn_det_narr_l2", "trn_det_narr_l3", "trn_det_narr_l4", "trn_det_narr_l5", "trn_det_narr_l6", "trn_det_narr_l7", "trn_det_narr_l8", "trn_det_narr_l9", "trn_det_narr_l10")
  VALUES (coalesce($1, nextval(pg_get_serial_sequence('dbo.se_swift_536_b1a2_trndet_add', 'ID_row_trndet'))), $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26, $27, $28, $29, $30, $31, $32, $33, $34, $35, $36, $37, $38, $39, $40)
  RETURNING "ID_row_trndet";
$$;

-- swift_536_b1a2_indicator_ (ImportSwift536.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_536_b1a2_indicator_ (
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
CREATE FUNCTION dbo.swift_536_b1a2_indicator_(ID_swift_536_header bigint DEFAULT NULL,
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
  INSERT INTO dbo.se_swift_536_b1a2_indicator_ ("ID_swift_536_header", "ID_row_sub_sfk", "ID_row_isin", "ID_row_transaction", "ID_row_trndet", "string_option", "qualifier", "dss", "indicator")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9);
$$;

-- swift_536_b1a2a_sett_part (ImportSwift536.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_536_b1a2a_sett_part (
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
CREATE FUNCTION dbo.swift_536_b1a2a_sett_part(ID_swift_536_header bigint DEFAULT NULL,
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
  INSERT INTO dbo.se_swift_536_b1a2a_sett_part ("ID_swift_536_header", "ID_row_sub_sfk", "ID_row_isin", "ID_row_transaction", "ID_row_trndet", "party_option", "party_qualifier", "party_country_code", "party_ident_code", "party_name_address", "party_dss", "party_prop_code", "sfk_account_option", "sfk_account_nr", "sfk_account_dss", "sfk_account_type_code", "proc_ref")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17);
$$;

-- swift_536_c_add_info_add (ImportSwift536.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_536_c_add_info_add (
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
CREATE FUNCTION dbo.swift_536_c_add_info_add(ID_swift_536_header bigint DEFAULT NULL,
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
  INSERT INTO dbo.se_swift_536_c_add_info_add ("ID_swift_536_header", "meor_ident_code", "meor_name", "meor_dss", "meor_prop_code", "mere_ident_code", "mere_name", "mere_dss", "mere_prop_code")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9);
$$;

-- swift_536_done (ImportSwift536.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_536_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_536_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_536_done(ID_swift_536_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_536_done ("ID_swift_536_header")
  VALUES ($1);
$$;

-- swift_537_a_header_add (ImportSwift537.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_537_a_header (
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
CREATE FUNCTION dbo.swift_537_a_header_add(ID_swift_537_header bigint DEFAULT NULL,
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
  INSERT INTO dbo.se_swift_537_a_header ("ID_swift_537_header", "ID_swift_message_header", "sender", "reciever", "page_nr", "page_nr_cont_ind", "stat_nr", "send_ref", "func_of_mess", "stat_datetime", "prep_datetime", "compl_upd_ind", "stat_freq", "stat_str_type_ind", "sfk_account_nr", "sfk_account_type_code", "sfk_account_dss", "actv_flg", "acc_owner_ident_code", "acc_owner_dss", "acc_owner_prop_code")
  VALUES (coalesce($1, nextval(pg_get_serial_sequence('dbo.se_swift_537_a_header', 'ID_swift_537_header'))), $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21)
  RETURNING "ID_swift_537_header";
$$;

-- swift_537_a1_linkages (ImportSwift537.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_537_a1_linkages (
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
CREATE FUNCTION dbo.swift_537_a1_linkages(ID_swift_537_header bigint DEFAULT NULL,
    ID_swift_537_seq bigint DEFAULT NULL,
    link_dss varchar DEFAULT NULL,
    link_nr varchar DEFAULT NULL,
    ref_qualifier varchar DEFAULT NULL,
    ref_reference varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_537_a1_linkages ("ID_swift_537_header", "ID_swift_537_seq", "link_dss", "link_nr", "ref_qualifier", "ref_reference")
  VALUES ($1, $2, $3, $4, $5, $6);
$$;

-- swift_537_b_status_add (ImportSwift537.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_537_b_status_add (
  "ID_row_status" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "status_code" varchar,
  "status_qualifier" varchar,
  "status_dss" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_537_b_status_add(ID_swift_537_header bigint DEFAULT NULL,
    status_code varchar DEFAULT NULL,
    status_qualifier varchar DEFAULT NULL,
    status_dss varchar DEFAULT NULL)
RETURNS TABLE ("ID_row_status" bigint)
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_537_b_status_add ("ID_swift_537_header", "status_code", "status_qualifier", "status_dss")
  VALUES ($1, $2, $3, $4)
  RETURNING "ID_row_status";
$$;

-- swift_537_b1_reason_add (ImportSwift537.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_537_b1_reason_add (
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
CREATE FUNCTION dbo.swift_537_b1_reason_add(ID_row_status bigint DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    reason_code varchar DEFAULT NULL,
    reason_qualifier varchar DEFAULT NULL,
    reason_dss varchar DEFAULT NULL,
    reason_narr_code varchar DEFAULT NULL,
    reason_narr_ref varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_537_b1_reason_add ("ID_row_status", "ID_swift_537_header", "reason_code", "reason_qualifier", "reason_dss", "reason_narr_code", "reason_narr_ref")
  VALUES ($1, $2, $3, $4, $5, $6, $7);
$$;

-- swift_537_b2a_linkages (ImportSwift537.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_537_b2a_linkages (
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
CREATE FUNCTION dbo.swift_537_b2a_linkages(ID_swift_537_header bigint DEFAULT NULL,
    ID_swift_537_seq bigint DEFAULT NULL,
    link_dss varchar DEFAULT NULL,
    link_nr varchar DEFAULT NULL,
    ref_qualifier varchar DEFAULT NULL,
    ref_reference varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_537_b2a_linkages ("ID_swift_537_header", "ID_swift_537_seq", "link_dss", "link_nr", "ref_qualifier", "ref_reference")
  VALUES ($1, $2, $3, $4, $5, $6);
$$;

-- swift_537_b2b_trndet_add (ImportSwift537.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_537_b2b_trndet_add (
  "ID_row_trndet" bigserial PRIMARY KEY,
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
CREATE FUNCTION dbo.swift_537_b2b_trndet_add(ID_row_status bigint DEFAULT NULL,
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
RETURNS TABLE ("ID_row_trndet" bigint)
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_537_b2b_trndet_add ("ID_row_status", "ID_swift_537_header", "plc_trade_dss", "plc_trade_code", "plc_trade_narr", "plc_sfk_code", "plc_sfk_dss", "plc_sfk_narr", "plc_sfk_country", "plc_sfk_ident_code", "id_fin_instr_desc", "id_fin_instr_cc", "id_fin_instr_isin", "post_qtty_type_code", "post_qtty_qtty", "psta_curr_code", "psta_amount", "ocmt_curr_code", "ocmt_amount", "trn_det_narr_l1", "trn_det_narr_l2", "trn_det_narr_l3", "trn_det_narr_l4", "trn_det_narr_l5", "trn_det_narr_l6", "trn_det_narr_l7", "trn_det_narr_l8", "trn_det_narr_l9", "trn_det_narr_l10")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26, $27, $28, $29)
  RETURNING "ID_row_trndet";
$$;

-- swift_537_b2b_indicator_a (ImportSwift537.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_537_b2b_indicator_a (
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
CREATE FUNCTION dbo.swift_537_b2b_indicator_a(ID_swift_537_header bigint DEFAULT NULL,
    ID_row_status bigint DEFAULT NULL,
    ID_row_trndet bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    indicator varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_537_b2b_indicator_a ("ID_swift_537_header", "ID_row_status", "ID_row_trndet", "string_option", "qualifier", "dss", "indicator")
  VALUES ($1, $2, $3, $4, $5, $6, $7);
$$;

-- swift_537_b2b_date_time_a (ImportSwift537.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_537_b2b_date_time_a (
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
CREATE FUNCTION dbo.swift_537_b2b_date_time_a(ID_swift_537_header bigint DEFAULT NULL,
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
  INSERT INTO dbo.se_swift_537_b2b_date_time_a ("ID_swift_537_header", "ID_row_status", "ID_row_trndet", "string_option", "qualifier", "dss", "date_dat", "date_time", "date_code")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9);
$$;

-- swift_537_b2b1_sp_add (ImportSwift537.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_537_b2b1_sp_add (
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
CREATE FUNCTION dbo.swift_537_b2b1_sp_add(ID_row_sett_part bigint DEFAULT NULL,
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
  INSERT INTO dbo.se_swift_537_b2b1_sp_add ("ID_row_sett_part", "ID_row_trndet", "ID_swift_537_header", "party_option", "party_qualifier", "party_country_code", "party_ident_code", "party_name_address", "party_dss", "party_prop_code", "sfk_account_option", "sfk_account_nr", "sfk_account_dss", "sfk_account_type_code", "proc_ref")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15);
$$;

-- swift_537_c1_linkages (ImportSwift537.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_537_c1_linkages (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "link_dss" varchar,
  "link_nr" varchar,
  "ref_qualifier" varchar,
  "ref_reference" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_537_c1_linkages(ID_swift_537_header bigint DEFAULT NULL,
    link_dss varchar DEFAULT NULL,
    link_nr varchar DEFAULT NULL,
    ref_qualifier varchar DEFAULT NULL,
    ref_reference varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_537_c1_linkages ("ID_swift_537_header", "link_dss", "link_nr", "ref_qualifier", "ref_reference")
  VALUES ($1, $2, $3, $4, $5);
$$;

-- swift_537_c2_trndet_add (ImportSwift537.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_537_c2_trndet_add (
  "ID_row_trndet" bigserial PRIMARY KEY,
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
CREATE FUNCTION dbo.swift_537_c2_trndet_add(ID_swift_537_header bigint DEFAULT NULL,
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
RETURNS TABLE ("ID_row_trndet" bigint)
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_537_c2_trndet_add ("ID_swift_537_header", "plc_trade_dss", "plc_trade_code", "plc_trade_narr", "plc_sfk_code", "plc_sfk_dss", "plc_sfk_narr", "plc_sfk_country", "plc_sfk_ident_code", "id_fin_instr_desc", "id_fin_instr_cc", "id_fin_instr_isin", "post_qtty_type_code", "post_qtty_qtty", "psta_curr_code", "psta_amount", "ocmt_curr_code", "ocmt_amount", "trn_det_narr_l1", "trn_det_narr_l2", "trn_det_narr_l3", "trn_det_narr_l4", "trn_det_narr_l5", "trn_det_narr_l6", "trn_det_narr_l7", "trn_det_narr_l8", "trn_det_narr_l9", "trn_det_narr_l10")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, $20, $21, $22, $23, $24, $25, $26, $27, $28)
  RETURNING "ID_row_trndet";
$$;

-- swift_537_c2_date_time_ad (ImportSwift537.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_537_c2_date_time_ad (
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
CREATE FUNCTION dbo.swift_537_c2_date_time_ad(ID_swift_537_header bigint DEFAULT NULL,
    ID_row_trndet bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    date_dat varchar DEFAULT NULL,
    date_time varchar DEFAULT NULL,
    date_code varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_537_c2_date_time_ad ("ID_swift_537_header", "ID_row_trndet", "string_option", "qualifier", "dss", "date_dat", "date_time", "date_code")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8);
$$;

-- swift_537_c2_indicator_ad (ImportSwift537.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_537_c2_indicator_ad (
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
CREATE FUNCTION dbo.swift_537_c2_indicator_ad(ID_swift_537_header bigint DEFAULT NULL,
    ID_row_trndet bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    indicator varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_537_c2_indicator_ad ("ID_swift_537_header", "ID_row_trndet", "string_option", "qualifier", "dss", "indicator")
  VALUES ($1, $2, $3, $4, $5, $6);
$$;

-- swift_537_c2a_sp_add (ImportSwift537.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_537_c2a_sp_add (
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
CREATE FUNCTION dbo.swift_537_c2a_sp_add(ID_row_trndet bigint DEFAULT NULL,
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
  INSERT INTO dbo.se_swift_537_c2a_sp_add ("ID_row_trndet", "ID_swift_537_header", "party_option", "party_qualifier", "party_country_code", "party_ident_code", "party_name_address", "party_dss", "party_prop_code", "sfk_account_option", "sfk_account_nr", "sfk_account_dss", "sfk_account_type_code", "proc_ref")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14);
$$;

-- swift_537_c3_status_add (ImportSwift537.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_537_c3_status_add (
  "ID_row_status" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "status_code" varchar,
  "status_qualifier" varchar,
  "status_dss" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_537_c3_status_add(ID_swift_537_header bigint DEFAULT NULL,
    status_code varchar DEFAULT NULL,
    status_qualifier varchar DEFAULT NULL,
    status_dss varchar DEFAULT NULL)
RETURNS TABLE ("ID_row_status" bigint)
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_537_c3_status_add ("ID_swift_537_header", "status_code", "status_qualifier", "status_dss")
  VALUES ($1, $2, $3, $4)
  RETURNING "ID_row_status";
$$;

-- swift_537_c3a_reason_add (ImportSwift537.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_537_c3a_reason_add (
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
CREATE FUNCTION dbo.swift_537_c3a_reason_add(ID_row_status bigint DEFAULT NULL,
    ID_swift_537_header bigint DEFAULT NULL,
    reason_code varchar DEFAULT NULL,
    reason_qualifier varchar DEFAULT NULL,
    reason_dss varchar DEFAULT NULL,
    reason_narr_code varchar DEFAULT NULL,
    reason_narr_ref varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_537_c3a_reason_add ("ID_row_status", "ID_swift_537_header", "reason_code", "reason_qualifier", "reason_dss", "reason_narr_code", "reason_narr_ref")
  VALUES ($1, $2, $3, $4, $5, $6, $7);
$$;

-- swift_537_d_add_info_add (ImportSwift537.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_537_d_add_info_add (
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
CREATE FUNCTION dbo.swift_537_d_add_info_add(ID_swift_537_header bigint DEFAULT NULL,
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
  INSERT INTO dbo.se_swift_537_d_add_info_add ("ID_swift_537_header", "meor_ident_code", "meor_name", "meor_dss", "meor_prop_code", "mere_ident_code", "mere_name", "mere_dss", "mere_prop_code")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9);
$$;

-- swift_537_done (ImportSwift537.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_537_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_537_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_537_done(ID_swift_537_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_537_done ("ID_swift_537_header")
  VALUES ($1);
$$;

-- swift_564_header_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_header (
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
CREATE FUNCTION dbo.swift_564_header_add(ID_swift_message_header bigint DEFAULT NULL,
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
  INSERT INTO dbo.se_swift_564_header ("ID_swift_message_header", "sender", "reciever", "corp_action_ref", "send_ref", "off_corp_action_ref", "func_of_mess", "corp_action_event_procs_dss", "corp_action_event_procs", "corp_action_event_ind_dss", "corp_action_event_ind", "mand_volunt_ind_dss", "mand_volunt_ind", "prep_date", "process_status_dss", "process_status_code")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16)
  RETURNING "ID_swift_564_header";
$$;

-- swift_564_linkages_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_linkages_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_564_header" bigint,
  "link_type_ind_dss" varchar,
  "link_type_ind" varchar,
  "link_mess_dss" varchar,
  "link_mess_nr" varchar,
  "ref_qualifier" varchar,
  "ref_reference" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_linkages_add(ID_swift_564_header bigint DEFAULT NULL,
    link_type_ind_dss varchar DEFAULT NULL,
    link_type_ind varchar DEFAULT NULL,
    link_mess_dss varchar DEFAULT NULL,
    link_mess_nr varchar DEFAULT NULL,
    ref_qualifier varchar DEFAULT NULL,
    ref_reference varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_linkages_add ("ID_swift_564_header", "link_type_ind_dss", "link_type_ind", "link_mess_dss", "link_mess_nr", "ref_qualifier", "ref_reference")
  VALUES ($1, $2, $3, $4, $5, $6, $7);
$$;

-- swift_564_b1_date_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_b1_date_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "date_time" varchar,
  "date_code" varchar,
  "reference_date" varchar,
  "nr_of_days" varchar,
  "day_type" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_b1_date_add(ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    date_time varchar DEFAULT NULL,
    date_code varchar DEFAULT NULL,
    reference_date varchar DEFAULT NULL,
    nr_of_days varchar DEFAULT NULL,
    day_type varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_b1_date_add ("ID_swift_564_header", "string_option", "qualifier", "dss", "date_time", "date_code", "reference_date", "nr_of_days", "day_type")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9);
$$;

-- swift_564_b1_rate_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_b1_rate_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "rate" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity" varchar,
  "quantity2" varchar,
  "rate_type_code" varchar,
  "rate_status" varchar,
  "amount" varchar,
  "amount2" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_b1_rate_add(ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    rate varchar DEFAULT NULL,
    curr_code varchar DEFAULT NULL,
    curr_code2 varchar DEFAULT NULL,
    quantity varchar DEFAULT NULL,
    quantity2 varchar DEFAULT NULL,
    rate_type_code varchar DEFAULT NULL,
    rate_status varchar DEFAULT NULL,
    amount varchar DEFAULT NULL,
    amount2 varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_b1_rate_add ("ID_swift_564_header", "string_option", "qualifier", "dss", "rate", "curr_code", "curr_code2", "quantity", "quantity2", "rate_type_code", "rate_status", "amount", "amount2")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13);
$$;

-- swift_564_b1_quantity_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_b1_quantity_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "quantity_type_code" varchar,
  "quantity" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_b1_quantity_add(ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    quantity_type_code varchar DEFAULT NULL,
    quantity varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_b1_quantity_add ("ID_swift_564_header", "string_option", "qualifier", "quantity_type_code", "quantity")
  VALUES ($1, $2, $3, $4, $5);
$$;

-- swift_564_acc_info_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_acc_info_add (
  "ID_row_acc_info" bigserial PRIMARY KEY,
  "ID_swift_564_header" bigint,
  "ident_code" varchar,
  "dss" varchar,
  "prop_code" varchar,
  "sfk_acc_nr" varchar,
  "sfk_acc_code" varchar,
  "plc_sfk_dss" varchar,
  "plc_sfk_place_code" varchar,
  "plc_sfk_narr" varchar,
  "plc_sfk_country" varchar,
  "plc_sfk_ident_code" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_acc_info_add(ID_swift_564_header bigint DEFAULT NULL,
    ident_code varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    prop_code varchar DEFAULT NULL,
    sfk_acc_nr varchar DEFAULT NULL,
    sfk_acc_code varchar DEFAULT NULL,
    plc_sfk_dss varchar DEFAULT NULL,
    plc_sfk_place_code varchar DEFAULT NULL,
    plc_sfk_narr varchar DEFAULT NULL,
    plc_sfk_country varchar DEFAULT NULL,
    plc_sfk_ident_code varchar DEFAULT NULL)
RETURNS TABLE ("ID_row_acc_info" bigint)
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_acc_info_add ("ID_swift_564_header", "ident_code", "dss", "prop_code", "sfk_acc_nr", "sfk_acc_code", "plc_sfk_dss", "plc_sfk_place_code", "plc_sfk_narr", "plc_sfk_country", "plc_sfk_ident_code")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11)
  RETURNING "ID_row_acc_info";
$$;

-- swift_564_b2_balance_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_b2_balance_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_acc_info" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "quantity_type_code" varchar,
  "balance_type_code" varchar,
  "balance" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_b2_balance_add(ID_row_acc_info bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    quantity_type_code varchar DEFAULT NULL,
    balance_type_code varchar DEFAULT NULL,
    balance varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_b2_balance_add ("ID_row_acc_info", "ID_swift_564_header", "string_option", "qualifier", "dss", "quantity_type_code", "balance_type_code", "balance")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8);
$$;

-- swift_564_underl_sec_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_underl_sec_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_564_header" bigint,
  "isin" varchar,
  "isin_desc" varchar,
  "plc_of_listing_dss" varchar,
  "plc_of_listing_code" varchar,
  "plc_of_listing_narr" varchar,
  "meth_of_int_comp_ind_dss" varchar,
  "meth_of_int_comp_ind" varchar,
  "fin_type_clas_dss" varchar,
  "fin_type_clas_instr_code" varchar,
  "fin_type_clas_cfi" varchar,
  "fin_type_opst_dss" varchar,
  "fin_type_opst_instr_type_code" varchar,
  "curr_of_denomination" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_underl_sec_add(ID_swift_564_header bigint DEFAULT NULL,
    isin varchar DEFAULT NULL,
    isin_desc varchar DEFAULT NULL,
    plc_of_listing_dss varchar DEFAULT NULL,
    plc_of_listing_code varchar DEFAULT NULL,
    plc_of_listing_narr varchar DEFAULT NULL,
    meth_of_int_comp_ind_dss varchar DEFAULT NULL,
    meth_of_int_comp_ind varchar DEFAULT NULL,
    fin_type_clas_dss varchar DEFAULT NULL,
    fin_type_clas_instr_code varchar DEFAULT NULL,
    fin_type_clas_cfi varchar DEFAULT NULL,
    fin_type_opst_dss varchar DEFAULT NULL,
    fin_type_opst_instr_type_code varchar DEFAULT NULL,
    curr_of_denomination varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_underl_sec_add ("ID_swift_564_header", "isin", "isin_desc", "plc_of_listing_dss", "plc_of_listing_code", "plc_of_listing_narr", "meth_of_int_comp_ind_dss", "meth_of_int_comp_ind", "fin_type_clas_dss", "fin_type_clas_instr_code", "fin_type_clas_cfi", "fin_type_opst_dss", "fin_type_opst_instr_type_code", "curr_of_denomination")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14);
$$;

-- swift_564_intermed_sec_ad (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_intermed_sec_ad (
  "ID_row_intermed_sec" bigserial PRIMARY KEY,
  "ID_swift_564_header" bigint,
  "isin" varchar,
  "isin_desc" varchar,
  "quantity_type_code" varchar,
  "quantity" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_intermed_sec_ad(ID_swift_564_header bigint DEFAULT NULL,
    isin varchar DEFAULT NULL,
    isin_desc varchar DEFAULT NULL,
    quantity_type_code varchar DEFAULT NULL,
    quantity varchar DEFAULT NULL)
RETURNS TABLE ("ID_row_intermed_sec" bigint)
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_intermed_sec_ad ("ID_swift_564_header", "isin", "isin_desc", "quantity_type_code", "quantity")
  VALUES ($1, $2, $3, $4, $5)
  RETURNING "ID_row_intermed_sec";
$$;

-- swift_564_c_balance_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_c_balance_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_intermed_sec" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "quantity_type_code" varchar,
  "balance_type_code" varchar,
  "balance" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_c_balance_add(ID_row_intermed_sec bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    quantity_type_code varchar DEFAULT NULL,
    balance_type_code varchar DEFAULT NULL,
    balance varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_c_balance_add ("ID_row_intermed_sec", "ID_swift_564_header", "string_option", "qualifier", "dss", "quantity_type_code", "balance_type_code", "balance")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8);
$$;

-- swift_564_c_indicator_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_c_indicator_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_intermed_sec" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "indicator" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_c_indicator_add(ID_row_intermed_sec bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    indicator varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_c_indicator_add ("ID_row_intermed_sec", "ID_swift_564_header", "string_option", "qualifier", "dss", "indicator")
  VALUES ($1, $2, $3, $4, $5, $6);
$$;

-- swift_564_c_rate_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_c_rate_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_intermed_sec" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "rate" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity" varchar,
  "quantity2" varchar,
  "rate_type_code" varchar,
  "rate_status" varchar,
  "amount" varchar,
  "amount2" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_c_rate_add(ID_row_intermed_sec bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    rate varchar DEFAULT NULL,
    curr_code varchar DEFAULT NULL,
    curr_code2 varchar DEFAULT NULL,
    quantity varchar DEFAULT NULL,
    quantity2 varchar DEFAULT NULL,
    rate_type_code varchar DEFAULT NULL,
    rate_status varchar DEFAULT NULL,
    amount varchar DEFAULT NULL,
    amount2 varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_c_rate_add ("ID_row_intermed_sec", "ID_swift_564_header", "string_option", "qualifier", "dss", "rate", "curr_code", "curr_code2", "quantity", "quantity2", "rate_type_code", "rate_status", "amount", "amount2")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14);
$$;

-- swift_564_c_price_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_c_price_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_intermed_sec" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "amount_type_code" varchar,
  "perc_type_code" varchar,
  "price_code" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity_type_code" varchar,
  "price" varchar,
  "amount" varchar,
  "amount2" varchar,
  "quantity" varchar,
  "index_points" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_c_price_add(ID_row_intermed_sec bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    amount_type_code varchar DEFAULT NULL,
    perc_type_code varchar DEFAULT NULL,
    price_code varchar DEFAULT NULL,
    curr_code varchar DEFAULT NULL,
    curr_code2 varchar DEFAULT NULL,
    quantity_type_code varchar DEFAULT NULL,
    price varchar DEFAULT NULL,
    amount varchar DEFAULT NULL,
    amount2 varchar DEFAULT NULL,
    quantity varchar DEFAULT NULL,
    index_points varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_c_price_add ("ID_row_intermed_sec", "ID_swift_564_header", "string_option", "qualifier", "amount_type_code", "perc_type_code", "price_code", "curr_code", "curr_code2", "quantity_type_code", "price", "amount", "amount2", "quantity", "index_points")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15);
$$;

-- swift_564_c_date_time_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_c_date_time_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_intermed_sec" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "date_time" varchar,
  "date_code" varchar,
  "reference_date" varchar,
  "nr_of_days" varchar,
  "day_type" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_c_date_time_add(ID_row_intermed_sec bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    date_time varchar DEFAULT NULL,
    date_code varchar DEFAULT NULL,
    reference_date varchar DEFAULT NULL,
    nr_of_days varchar DEFAULT NULL,
    day_type varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_c_date_time_add ("ID_row_intermed_sec", "ID_swift_564_header", "string_option", "qualifier", "dss", "date_time", "date_code", "reference_date", "nr_of_days", "day_type")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10);
$$;

-- swift_564_c_period_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_c_period_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_intermed_sec" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "date_code" varchar,
  "date_time" varchar,
  "date_time2" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_c_period_add(ID_row_intermed_sec bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    date_code varchar DEFAULT NULL,
    date_time varchar DEFAULT NULL,
    date_time2 varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_c_period_add ("ID_row_intermed_sec", "ID_swift_564_header", "string_option", "qualifier", "date_code", "date_time", "date_time2")
  VALUES ($1, $2, $3, $4, $5, $6, $7);
$$;

-- swift_564_corp_act_detail (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_corp_act_detail (
  "ID_row_corp_act_detail" bigserial PRIMARY KEY,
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
CREATE FUNCTION dbo.swift_564_corp_act_detail(ID_swift_564_header bigint DEFAULT NULL,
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
RETURNS TABLE ("ID_row_corp_act_detail" bigint)
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_corp_act_detail ("ID_swift_564_header", "nr_days_accrued", "coupon_nr_dss", "coupon_nr_id", "coupon_nr", "cert_flag", "redemp_chrgs_flag", "info_compl_with", "meet_place", "meet_place2", "meet_place3", "new_place_inc")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12)
  RETURNING "ID_row_corp_act_detail";
$$;

-- swift_564_d_date_time_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_d_date_time_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_detail" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "date_time" varchar,
  "date_code" varchar,
  "reference_date" varchar,
  "nr_of_days" varchar,
  "day_type" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_d_date_time_add(ID_row_corp_act_detail bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    date_time varchar DEFAULT NULL,
    date_code varchar DEFAULT NULL,
    reference_date varchar DEFAULT NULL,
    nr_of_days varchar DEFAULT NULL,
    day_type varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_d_date_time_add ("ID_row_corp_act_detail", "ID_swift_564_header", "string_option", "qualifier", "dss", "date_time", "date_code", "reference_date", "nr_of_days", "day_type")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10);
$$;

-- swift_564_d_period_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_d_period_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_detail" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "date_code" varchar,
  "date_time" varchar,
  "date_time2" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_d_period_add(ID_row_corp_act_detail bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    date_code varchar DEFAULT NULL,
    date_time varchar DEFAULT NULL,
    date_time2 varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_d_period_add ("ID_row_corp_act_detail", "ID_swift_564_header", "string_option", "qualifier", "date_code", "date_time", "date_time2")
  VALUES ($1, $2, $3, $4, $5, $6, $7);
$$;

-- swift_564_d_rate_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_d_rate_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_detail" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "rate" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity" varchar,
  "quantity2" varchar,
  "rate_type_code" varchar,
  "rate_status" varchar,
  "amount" varchar,
  "amount2" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_d_rate_add(ID_row_corp_act_detail bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    rate varchar DEFAULT NULL,
    curr_code varchar DEFAULT NULL,
    curr_code2 varchar DEFAULT NULL,
    quantity varchar DEFAULT NULL,
    quantity2 varchar DEFAULT NULL,
    rate_type_code varchar DEFAULT NULL,
    rate_status varchar DEFAULT NULL,
    amount varchar DEFAULT NULL,
    amount2 varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_d_rate_add ("ID_row_corp_act_detail", "ID_swift_564_header", "string_option", "qualifier", "dss", "rate", "curr_code", "curr_code2", "quantity", "quantity2", "rate_type_code", "rate_status", "amount", "amount2")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14);
$$;

-- swift_564_d_price_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_d_price_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_detail" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "amount_type_code" varchar,
  "perc_type_code" varchar,
  "price_code" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity_type_code" varchar,
  "price" varchar,
  "amount" varchar,
  "amount2" varchar,
  "quantity" varchar,
  "index_points" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_d_price_add(ID_row_corp_act_detail bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    amount_type_code varchar DEFAULT NULL,
    perc_type_code varchar DEFAULT NULL,
    price_code varchar DEFAULT NULL,
    curr_code varchar DEFAULT NULL,
    curr_code2 varchar DEFAULT NULL,
    quantity_type_code varchar DEFAULT NULL,
    price varchar DEFAULT NULL,
    amount varchar DEFAULT NULL,
    amount2 varchar DEFAULT NULL,
    quantity varchar DEFAULT NULL,
    index_points varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_d_price_add ("ID_row_corp_act_detail", "ID_swift_564_header", "string_option", "qualifier", "amount_type_code", "perc_type_code", "price_code", "curr_code", "curr_code2", "quantity_type_code", "price", "amount", "amount2", "quantity", "index_points")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15);
$$;

-- swift_564_d_quantity_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_d_quantity_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_detail" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "quantity_type_code" varchar,
  "quantity" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_d_quantity_add(ID_row_corp_act_detail bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    quantity_type_code varchar DEFAULT NULL,
    quantity varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_d_quantity_add ("ID_row_corp_act_detail", "ID_swift_564_header", "string_option", "qualifier", "quantity_type_code", "quantity")
  VALUES ($1, $2, $3, $4, $5, $6);
$$;

-- swift_564_d_indicator_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_d_indicator_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_detail" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "indicator" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_d_indicator_add(ID_row_corp_act_detail bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    indicator varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_d_indicator_add ("ID_row_corp_act_detail", "ID_swift_564_header", "string_option", "qualifier", "dss", "indicator")
  VALUES ($1, $2, $3, $4, $5, $6);
$$;

-- swift_564_d_narrative_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_d_narrative_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_detail" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "narrative" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_d_narrative_add(ID_row_corp_act_detail bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    narrative varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_d_narrative_add ("ID_row_corp_act_detail", "ID_swift_564_header", "string_option", "qualifier", "narrative")
  VALUES ($1, $2, $3, $4, $5);
$$;

-- swift_564_corp_act_option (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_corp_act_option (
  "ID_row_corp_act_option" bigserial PRIMARY KEY,
  "ID_swift_564_header" bigint,
  "CA_option_nr" varchar,
  "country_non_domicile" varchar,
  "curr_option" varchar,
  "def_procs_flag" varchar,
  "standing_instr_flag" varchar,
  "redemp_chrgs_flag" varchar,
  "cert_flag" varchar,
  "withdrawal_allow_flag" varchar,
  "change_allow_flag" varchar,
  "isin" varchar,
  "isin_desc" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_corp_act_option(ID_swift_564_header bigint DEFAULT NULL,
    CA_option_nr varchar DEFAULT NULL,
    country_non_domicile varchar DEFAULT NULL,
    curr_option varchar DEFAULT NULL,
    def_procs_flag varchar DEFAULT NULL,
    standing_instr_flag varchar DEFAULT NULL,
    redemp_chrgs_flag varchar DEFAULT NULL,
    cert_flag varchar DEFAULT NULL,
    withdrawal_allow_flag varchar DEFAULT NULL,
    change_allow_flag varchar DEFAULT NULL,
    isin varchar DEFAULT NULL,
    isin_desc varchar DEFAULT NULL)
RETURNS TABLE ("ID_row_corp_act_option" bigint)
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_corp_act_option ("ID_swift_564_header", "CA_option_nr", "country_non_domicile", "curr_option", "def_procs_flag", "standing_instr_flag", "redemp_chrgs_flag", "cert_flag", "withdrawal_allow_flag", "change_allow_flag", "isin", "isin_desc")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12)
  RETURNING "ID_row_corp_act_option";
$$;

-- swift_564_e_indicator_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_e_indicator_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_option" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "indicator" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_e_indicator_add(ID_row_corp_act_option bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    indicator varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_e_indicator_add ("ID_row_corp_act_option", "ID_swift_564_header", "string_option", "qualifier", "dss", "indicator")
  VALUES ($1, $2, $3, $4, $5, $6);
$$;

-- swift_564_e_date_time_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_e_date_time_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_option" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "date_time" varchar,
  "date_code" varchar,
  "reference_date" varchar,
  "nr_of_days" varchar,
  "day_type" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_e_date_time_add(ID_row_corp_act_option bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    date_time varchar DEFAULT NULL,
    date_code varchar DEFAULT NULL,
    reference_date varchar DEFAULT NULL,
    nr_of_days varchar DEFAULT NULL,
    day_type varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_e_date_time_add ("ID_row_corp_act_option", "ID_swift_564_header", "string_option", "qualifier", "dss", "date_time", "date_code", "reference_date", "nr_of_days", "day_type")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10);
$$;

-- swift_564_e_period_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_e_period_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_option" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "date_code" varchar,
  "date_time" varchar,
  "date_time2" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_e_period_add(ID_row_corp_act_option bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    date_code varchar DEFAULT NULL,
    date_time varchar DEFAULT NULL,
    date_time2 varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_e_period_add ("ID_row_corp_act_option", "ID_swift_564_header", "string_option", "qualifier", "date_code", "date_time", "date_time2")
  VALUES ($1, $2, $3, $4, $5, $6, $7);
$$;

-- swift_564_e_rate_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_e_rate_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_option" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "rate" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity" varchar,
  "quantity2" varchar,
  "rate_type_code" varchar,
  "rate_status" varchar,
  "amount" varchar,
  "amount2" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_e_rate_add(ID_row_corp_act_option bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    rate varchar DEFAULT NULL,
    curr_code varchar DEFAULT NULL,
    curr_code2 varchar DEFAULT NULL,
    quantity varchar DEFAULT NULL,
    quantity2 varchar DEFAULT NULL,
    rate_type_code varchar DEFAULT NULL,
    rate_status varchar DEFAULT NULL,
    amount varchar DEFAULT NULL,
    amount2 varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_e_rate_add ("ID_row_corp_act_option", "ID_swift_564_header", "string_option", "qualifier", "dss", "rate", "curr_code", "curr_code2", "quantity", "quantity2", "rate_type_code", "rate_status", "amount", "amount2")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14);
$$;

-- swift_564_e_price_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_e_price_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_option" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "amount_type_code" varchar,
  "perc_type_code" varchar,
  "price_code" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity_type_code" varchar,
  "price" varchar,
  "amount" varchar,
  "amount2" varchar,
  "quantity" varchar,
  "index_points" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_e_price_add(ID_row_corp_act_option bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    amount_type_code varchar DEFAULT NULL,
    perc_type_code varchar DEFAULT NULL,
    price_code varchar DEFAULT NULL,
    curr_code varchar DEFAULT NULL,
    curr_code2 varchar DEFAULT NULL,
    quantity_type_code varchar DEFAULT NULL,
    price varchar DEFAULT NULL,
    amount varchar DEFAULT NULL,
    amount2 varchar DEFAULT NULL,
    quantity varchar DEFAULT NULL,
    index_points varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_e_price_add ("ID_row_corp_act_option", "ID_swift_564_header", "string_option", "qualifier", "amount_type_code", "perc_type_code", "price_code", "curr_code", "curr_code2", "quantity_type_code", "price", "amount", "amount2", "quantity", "index_points")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15);
$$;

-- swift_564_e_quantity_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_e_quantity_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_option" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "quantity_type_code" varchar,
  "quantity" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_e_quantity_add(ID_row_corp_act_option bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    quantity_type_code varchar DEFAULT NULL,
    quantity varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_e_quantity_add ("ID_row_corp_act_option", "ID_swift_564_header", "string_option", "qualifier", "quantity_type_code", "quantity")
  VALUES ($1, $2, $3, $4, $5, $6);
$$;

-- swift_564_e_narrative_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_e_narrative_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_option" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "narrative" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_e_narrative_add(ID_row_corp_act_option bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    narrative varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_e_narrative_add ("ID_row_corp_act_option", "ID_swift_564_header", "string_option", "qualifier", "narrative")
  VALUES ($1, $2, $3, $4, $5);
$$;

-- swift_564_secur_movement_ (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_secur_movement_ (
  "ID_row_secur_movement" bigserial PRIMARY KEY,
  "ID_swift_564_header" bigint,
  "ID_row_corp_act_option" bigint,
  "isin" varchar,
  "isin_desc" varchar,
  "plc_listing_dss" varchar,
  "plc_listing_place_code" varchar,
  "plc_listing_narr" varchar,
  "meth_of_int_comp_ind" varchar,
  "meth_of_int_comp_ind_dss" varchar,
  "fin_type_clas_dss" varchar,
  "fin_type_clas_instr_code" varchar,
  "fin_type_clas_cfi" varchar,
  "fin_type_opst_dss" varchar,
  "fin_type_opst_instr_type_code" varchar,
  "curr_of_denomination" varchar,
  "disp_fraction_dss" varchar,
  "disp_fraction_ind" varchar,
  "curr_option" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_secur_movement_(ID_swift_564_header bigint DEFAULT NULL,
    ID_row_corp_act_option bigint DEFAULT NULL,
    isin varchar DEFAULT NULL,
    isin_desc varchar DEFAULT NULL,
    plc_listing_dss varchar DEFAULT NULL,
    plc_listing_place_code varchar DEFAULT NULL,
    plc_listing_narr varchar DEFAULT NULL,
    meth_of_int_comp_ind varchar DEFAULT NULL,
    meth_of_int_comp_ind_dss varchar DEFAULT NULL,
    fin_type_clas_dss varchar DEFAULT NULL,
    fin_type_clas_instr_code varchar DEFAULT NULL,
    fin_type_clas_cfi varchar DEFAULT NULL,
    fin_type_opst_dss varchar DEFAULT NULL,
    fin_type_opst_instr_type_code varchar DEFAULT NULL,
    curr_of_denomination varchar DEFAULT NULL,
    disp_fraction_dss varchar DEFAULT NULL,
    disp_fraction_ind varchar DEFAULT NULL,
    curr_option varchar DEFAULT NULL)
RETURNS TABLE ("ID_row_secur_movement" bigint)
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_secur_movement_ ("ID_swift_564_header", "ID_row_corp_act_option", "isin", "isin_desc", "plc_listing_dss", "plc_listing_place_code", "plc_listing_narr", "meth_of_int_comp_ind", "meth_of_int_comp_ind_dss", "fin_type_clas_dss", "fin_type_clas_instr_code", "fin_type_clas_cfi", "fin_type_opst_dss", "fin_type_opst_instr_type_code", "curr_of_denomination", "disp_fraction_dss", "disp_fraction_ind", "curr_option")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18)
  RETURNING "ID_row_secur_movement";
$$;

-- swift_564_e1_indicator_ad (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_e1_indicator_ad (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_option" bigint,
  "ID_row_secur_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "indicator" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_e1_indicator_ad(ID_row_corp_act_option bigint DEFAULT NULL,
    ID_row_secur_movement bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    indicator varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_e1_indicator_ad ("ID_row_corp_act_option", "ID_row_secur_movement", "ID_swift_564_header", "string_option", "qualifier", "dss", "indicator")
  VALUES ($1, $2, $3, $4, $5, $6, $7);
$$;

-- swift_564_e1a_date_time_a (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_e1a_date_time_a (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_option" bigint,
  "ID_row_secur_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "date_time" varchar,
  "date_code" varchar,
  "reference_date" varchar,
  "nr_of_days" varchar,
  "day_type" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_e1a_date_time_a(ID_row_corp_act_option bigint DEFAULT NULL,
    ID_row_secur_movement bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    date_time varchar DEFAULT NULL,
    date_code varchar DEFAULT NULL,
    reference_date varchar DEFAULT NULL,
    nr_of_days varchar DEFAULT NULL,
    day_type varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_e1a_date_time_a ("ID_row_corp_act_option", "ID_row_secur_movement", "ID_swift_564_header", "string_option", "qualifier", "dss", "date_time", "date_code", "reference_date", "nr_of_days", "day_type")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11);
$$;

-- swift_564_e1a_rate_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_e1a_rate_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_option" bigint,
  "ID_row_secur_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "rate" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity" varchar,
  "quantity2" varchar,
  "rate_type_code" varchar,
  "rate_status" varchar,
  "amount" varchar,
  "amount2" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_e1a_rate_add(ID_row_corp_act_option bigint DEFAULT NULL,
    ID_row_secur_movement bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    rate varchar DEFAULT NULL,
    curr_code varchar DEFAULT NULL,
    curr_code2 varchar DEFAULT NULL,
    quantity varchar DEFAULT NULL,
    quantity2 varchar DEFAULT NULL,
    rate_type_code varchar DEFAULT NULL,
    rate_status varchar DEFAULT NULL,
    amount varchar DEFAULT NULL,
    amount2 varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_e1a_rate_add ("ID_row_corp_act_option", "ID_row_secur_movement", "ID_swift_564_header", "string_option", "qualifier", "dss", "rate", "curr_code", "curr_code2", "quantity", "quantity2", "rate_type_code", "rate_status", "amount", "amount2")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15);
$$;

-- swift_564_e1a_quantity_ad (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_e1a_quantity_ad (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_option" bigint,
  "ID_row_secur_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "quantity_type_code" varchar,
  "quantity" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_e1a_quantity_ad(ID_row_corp_act_option bigint DEFAULT NULL,
    ID_row_secur_movement bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    quantity_type_code varchar DEFAULT NULL,
    quantity varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_e1a_quantity_ad ("ID_row_corp_act_option", "ID_row_secur_movement", "ID_swift_564_header", "string_option", "qualifier", "quantity_type_code", "quantity")
  VALUES ($1, $2, $3, $4, $5, $6, $7);
$$;

-- swift_564_e1_quantity_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_e1_quantity_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_option" bigint,
  "ID_row_secur_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "quantity_type_code" varchar,
  "quantity" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_e1_quantity_add(ID_row_corp_act_option bigint DEFAULT NULL,
    ID_row_secur_movement bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    quantity_type_code varchar DEFAULT NULL,
    quantity varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_e1_quantity_add ("ID_row_corp_act_option", "ID_row_secur_movement", "ID_swift_564_header", "string_option", "qualifier", "quantity_type_code", "quantity")
  VALUES ($1, $2, $3, $4, $5, $6, $7);
$$;

-- swift_564_e1_period_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_e1_period_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_option" bigint,
  "ID_row_secur_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "date_code" varchar,
  "date_time" varchar,
  "date_time2" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_e1_period_add(ID_row_corp_act_option bigint DEFAULT NULL,
    ID_row_secur_movement bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    date_code varchar DEFAULT NULL,
    date_time varchar DEFAULT NULL,
    date_time2 varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_e1_period_add ("ID_row_corp_act_option", "ID_row_secur_movement", "ID_swift_564_header", "string_option", "qualifier", "date_code", "date_time", "date_time2")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8);
$$;

-- swift_564_e1_price_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_e1_price_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_option" bigint,
  "ID_row_secur_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "amount_type_code" varchar,
  "perc_type_code" varchar,
  "price_code" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity_type_code" varchar,
  "price" varchar,
  "amount" varchar,
  "amount2" varchar,
  "quantity" varchar,
  "index_points" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_e1_price_add(ID_row_corp_act_option bigint DEFAULT NULL,
    ID_row_secur_movement bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    amount_type_code varchar DEFAULT NULL,
    perc_type_code varchar DEFAULT NULL,
    price_code varchar DEFAULT NULL,
    curr_code varchar DEFAULT NULL,
    curr_code2 varchar DEFAULT NULL,
    quantity_type_code varchar DEFAULT NULL,
    price varchar DEFAULT NULL,
    amount varchar DEFAULT NULL,
    amount2 varchar DEFAULT NULL,
    quantity varchar DEFAULT NULL,
    index_points varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_e1_price_add ("ID_row_corp_act_option", "ID_row_secur_movement", "ID_swift_564_header", "string_option", "qualifier", "amount_type_code", "perc_type_code", "price_code", "curr_code", "curr_code2", "quantity_type_code", "price", "amount", "amount2", "quantity", "index_points")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16);
$$;

-- swift_564_e1_rate_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_e1_rate_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_option" bigint,
  "ID_row_secur_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "rate" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity" varchar,
  "quantity2" varchar,
  "rate_type_code" varchar,
  "rate_status" varchar,
  "amount" varchar,
  "amount2" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_e1_rate_add(ID_row_corp_act_option bigint DEFAULT NULL,
    ID_row_secur_movement bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    rate varchar DEFAULT NULL,
    curr_code varchar DEFAULT NULL,
    curr_code2 varchar DEFAULT NULL,
    quantity varchar DEFAULT NULL,
    quantity2 varchar DEFAULT NULL,
    rate_type_code varchar DEFAULT NULL,
    rate_status varchar DEFAULT NULL,
    amount varchar DEFAULT NULL,
    amount2 varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_e1_rate_add ("ID_row_corp_act_option", "ID_row_secur_movement", "ID_swift_564_header", "string_option", "qualifier", "dss", "rate", "curr_code", "curr_code2", "quantity", "quantity2", "rate_type_code", "rate_status", "amount", "amount2")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15);
$$;

-- swift_564_e1_date_time_ad (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_e1_date_time_ad (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_option" bigint,
  "ID_row_secur_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "date_time" varchar,
  "date_code" varchar,
  "reference_date" varchar,
  "nr_of_days" varchar,
  "day_type" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_e1_date_time_ad(ID_row_corp_act_option bigint DEFAULT NULL,
    ID_row_secur_movement bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    date_time varchar DEFAULT NULL,
    date_code varchar DEFAULT NULL,
    reference_date varchar DEFAULT NULL,
    nr_of_days varchar DEFAULT NULL,
    day_type varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_e1_date_time_ad ("ID_row_corp_act_option", "ID_row_secur_movement", "ID_swift_564_header", "string_option", "qualifier", "dss", "date_time", "date_code", "reference_date", "nr_of_days", "day_type")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11);
$$;

-- swift_564_e2_amount_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_e2_amount_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_option" bigint,
  "ID_row_cash_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "curr_code" varchar,
  "amount" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_e2_amount_add(ID_row_corp_act_option bigint DEFAULT NULL,
    ID_row_cash_movement bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    curr_code varchar DEFAULT NULL,
    amount varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_e2_amount_add ("ID_row_corp_act_option", "ID_row_cash_movement", "ID_swift_564_header", "string_option", "qualifier", "curr_code", "amount")
  VALUES ($1, $2, $3, $4, $5, $6, $7);
$$;

-- swift_564_cash_movement_a (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_cash_movement_a (
  "ID_row_cash_movement" bigserial PRIMARY KEY,
  "ID_swift_564_header" bigint,
  "ID_row_corp_act_option" bigint,
  "cash_account" varchar,
  "exch_rate_curr1" varchar,
  "exch_rate_curr2" varchar,
  "rate" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_cash_movement_a(ID_swift_564_header bigint DEFAULT NULL,
    ID_row_corp_act_option bigint DEFAULT NULL,
    cash_account varchar DEFAULT NULL,
    exch_rate_curr1 varchar DEFAULT NULL,
    exch_rate_curr2 varchar DEFAULT NULL,
    rate varchar DEFAULT NULL)
RETURNS TABLE ("ID_row_cash_movement" bigint)
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_cash_movement_a ("ID_swift_564_header", "ID_row_corp_act_option", "cash_account", "exch_rate_curr1", "exch_rate_curr2", "rate")
  VALUES ($1, $2, $3, $4, $5, $6)
  RETURNING "ID_row_cash_movement";
$$;

-- swift_564_e2_date_time_ad (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_e2_date_time_ad (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_option" bigint,
  "ID_row_cash_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "date_time" varchar,
  "date_code" varchar,
  "reference_date" varchar,
  "nr_of_days" varchar,
  "day_type" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_e2_date_time_ad(ID_row_corp_act_option bigint DEFAULT NULL,
    ID_row_cash_movement bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    date_time varchar DEFAULT NULL,
    date_code varchar DEFAULT NULL,
    reference_date varchar DEFAULT NULL,
    nr_of_days varchar DEFAULT NULL,
    day_type varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_e2_date_time_ad ("ID_row_corp_act_option", "ID_row_cash_movement", "ID_swift_564_header", "string_option", "qualifier", "dss", "date_time", "date_code", "reference_date", "nr_of_days", "day_type")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11);
$$;

-- swift_564_e2_indicator_ad (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_e2_indicator_ad (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_option" bigint,
  "ID_row_cash_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "dss" varchar,
  "indicator" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_e2_indicator_ad(ID_row_corp_act_option bigint DEFAULT NULL,
    ID_row_cash_movement bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    indicator varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_e2_indicator_ad ("ID_row_corp_act_option", "ID_row_cash_movement", "ID_swift_564_header", "string_option", "qualifier", "dss", "indicator")
  VALUES ($1, $2, $3, $4, $5, $6, $7);
$$;

-- swift_564_e2_price_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_e2_price_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_row_corp_act_option" bigint,
  "ID_row_cash_movement" bigint,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "amount_type_code" varchar,
  "perc_type_code" varchar,
  "price_code" varchar,
  "curr_code" varchar,
  "curr_code2" varchar,
  "quantity_type_code" varchar,
  "price" varchar,
  "amount" varchar,
  "amount2" varchar,
  "quantity" varchar,
  "index_points" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_e2_price_add(ID_row_corp_act_option bigint DEFAULT NULL,
    ID_row_cash_movement bigint DEFAULT NULL,
    ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    amount_type_code varchar DEFAULT NULL,
    perc_type_code varchar DEFAULT NULL,
    price_code varchar DEFAULT NULL,
    curr_code varchar DEFAULT NULL,
    curr_code2 varchar DEFAULT NULL,
    quantity_type_code varchar DEFAULT NULL,
    price varchar DEFAULT NULL,
    amount varchar DEFAULT NULL,
    amount2 varchar DEFAULT NULL,
    quantity varchar DEFAULT NULL,
    index_points varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_e2_price_add ("ID_row_corp_act_option", "ID_row_cash_movement", "ID_swift_564_header", "string_option", "qualifier", "amount_type_code", "perc_type_code", "price_code", "curr_code", "curr_code2", "quantity_type_code", "price", "amount", "amount2", "quantity", "index_points")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16);
$$;

-- swift_564_f_narrative_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_f_narrative_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "narrative" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_f_narrative_add(ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    narrative varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_f_narrative_add ("ID_swift_564_header", "string_option", "qualifier", "narrative")
  VALUES ($1, $2, $3, $4);
$$;

-- swift_564_f_party_add (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_f_party_add (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_564_header" bigint,
  "string_option" varchar,
  "qualifier" varchar,
  "ident_code" varchar,
  "name_adress" varchar,
  "dss" varchar,
  "prop_code" varchar,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_f_party_add(ID_swift_564_header bigint DEFAULT NULL,
    string_option varchar DEFAULT NULL,
    qualifier varchar DEFAULT NULL,
    ident_code varchar DEFAULT NULL,
    name_adress varchar DEFAULT NULL,
    dss varchar DEFAULT NULL,
    prop_code varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_f_party_add ("ID_swift_564_header", "string_option", "qualifier", "ident_code", "name_adress", "dss", "prop_code")
  VALUES ($1, $2, $3, $4, $5, $6, $7);
$$;

-- swift_564_done (ImportSwift564.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_564_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_564_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_564_done(ID_swift_564_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_564_done ("ID_swift_564_header")
  VALUES ($1);
$$;

-- swift_950_header_add (ImportSwift950.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_950_header (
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
CREATE FUNCTION dbo.swift_950_header_add(ID_swift_950_header bigint DEFAULT NULL,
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
  INSERT INTO dbo.se_swift_950_header ("ID_swift_950_header", "ID_swift_message_header", "sender", "reciever", "trn_ref_nr", "acc_ident", "acc_ident_curr", "stat_nr", "seq_nr", "op_bal_option", "op_bal_type", "op_bal_date", "op_bal_curr_code", "op_bal_amo", "cl_bal_book_option", "cl_bal_book_type", "cl_bal_book_date", "cl_bal_book_curr_code", "cl_bal_book_amo")
  VALUES (coalesce($1, nextval(pg_get_serial_sequence('dbo.se_swift_950_header', 'ID_swift_950_header'))), $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19)
  RETURNING "ID_swift_950_header";
$$;

-- swift_950_ms_sl_add (ImportSwift950.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_950_ms_sl_add (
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
CREATE FUNCTION dbo.swift_950_ms_sl_add(ID_row_ms_sl bigint DEFAULT NULL,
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
  INSERT INTO dbo.se_swift_950_ms_sl_add ("ID_row_ms_sl", "ID_swift_950_header", "USR_kdo", "DAT_kdy", "value_date", "entry_date", "bal_type", "amount", "subfield_6", "subfield_7", "subfield_8", "subfield_9")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12);
$$;

-- swift_950_cb_add (ImportSwift950.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_950_cb_add (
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
CREATE FUNCTION dbo.swift_950_cb_add(ID_swift_950_header bigint DEFAULT NULL,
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
  INSERT INTO dbo.se_swift_950_cb_add ("ID_swift_950_header", "cl_bal_avail_type", "cl_bal_avail_date", "cl_bal_avail_curr_code", "cl_bal_avail_amo", "cl_bal_book_option", "cl_bal_book_type", "cl_bal_book_date", "cl_bal_book_curr_code", "cl_bal_book_amo")
  VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10);
$$;

-- swift_950_done (ImportSwift950.java)
CREATE TABLE IF NOT EXISTS dbo.se_swift_950_done (
  "ID_zaznam" bigserial PRIMARY KEY,
  "ID_swift_950_header" bigint,
  "USR_ulozil" varchar(30) NOT NULL DEFAULT session_user,
  "DAT_ulozeno" timestamp NOT NULL DEFAULT localtimestamp
);
CREATE FUNCTION dbo.swift_950_done(ID_swift_950_header bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO dbo.se_swift_950_done ("ID_swift_950_header")
  VALUES ($1);
$$;
