-- Stand-in for the Easysys database: the reference rows (code lists, print templates) that its
-- forms need to be used at all, in their plainest form, over the tables of 40-easysys-procs.sql.
-- Where the code names a value (its constants, the values it sets or checks), the row carries
-- that value and is named after the constant; otherwise a row or two, described by their code.
-- Each row goes in only when missing, so rows changed through the programs stay.

-- Code lists (dbo.view_pen, view_pen_filtr_not): person types (OTY, RegistrationFrame), the order
-- dispositions (InstructionFrame: effect PDU, money PDP, settlement PDV; acquirer status PDS),
-- the unidentified payments (SPN, EasySUnidPaymentsFrame), W-8BEN states (WBS, W8benFrame) and
-- the reasons for stopping an issue (ESP, AuctionManageFrame), and the lists of a share issue
-- (view_pen_rms, ShareIssueFrame.createPenCombo: market TRH, type TCP, kind DCP, form FCP, state
-- EST, issuer's consent PVM, issue information EMI, sector ODV, liquidation LIK).
INSERT INTO dbo."pen" ("prefix", "PEN_pen", "popis", "nazev", "FLG_default")
SELECT v.prefix, v.pen, v.popis, v.popis, 0
  FROM (VALUES ('OTY', 110003, 'OTY_FYZICKA'), ('OTY', 110009, 'OTY_PRAVNICKA'),
               ('PDU', 130411, 'PDU_JEDEN_DEN'), ('PDU', 130412, 'PDU_PATNACT_DNU'),
               ('PDP', 130421, 'PDP_BASIC'), ('PDP', 130422, 'PDP_UCET'), ('PDP', 130423, 'PDP_JUMBO'),
               ('PDP', 130424, 'PDP_SLOZENKA'),
               ('PDS', 130431, '130431'), ('PDS', 130432, '130432'),
               ('PDV', 130441, 'PDV_NA_RMS'), ('PDV', 130442, 'PDV_MIMO_RMS'), ('PDV', 130443, 'PDV_CNB'),
               ('PDV', 130444, 'PDV_DVP'), ('PDV', 130445, 'PDV_DFP'),
               ('SPN', 151101, 'SPN_NEIDENTIFIKOVANO'), ('SPN', 151102, '151102'),
               ('WBS', 151201, '151201'), ('WBS', 151202, '151202'),
               ('ESP', 151301, '151301'), ('ESP', 151302, '151302'),
               ('TRH', 151401, '151401'), ('TRH', 151402, '151402'), ('TCP', 151501, '151501'),
               ('TCP', 151502, '151502'), ('DCP', 151601, '151601'), ('DCP', 151602, '151602'),
               ('FCP', 151701, '151701'), ('FCP', 151702, '151702'), ('EST', 151801, '151801'),
               ('EST', 151802, '151802'), ('PVM', 151901, '151901'), ('PVM', 151902, '151902'),
               ('EMI', 152001, '152001'), ('EMI', 152002, '152002'), ('ODV', 152101, '152101'),
               ('ODV', 152102, '152102'), ('LIK', 152201, '152201'), ('LIK', 152202, '152202')) v (prefix, pen, popis)
 WHERE NOT EXISTS (SELECT 1 FROM dbo."pen" p WHERE p."prefix" = v.prefix AND p."PEN_pen" = v.pen);

-- The value each disposition is stored with (pkn_dispozice_pen2value, the forms' convertPen): its
-- place in its list, one digit as the order record has it.
INSERT INTO dbo."pkn_dispozice_pen2value" ("PEN_dispozice", "INT_value")
SELECT p."PEN_pen", row_number() OVER (PARTITION BY p."prefix" ORDER BY p."PEN_pen")
  FROM dbo."pen" p
 WHERE p."prefix" IN ('PDU', 'PDP', 'PDS', 'PDV')
   AND NOT EXISTS (SELECT 1 FROM dbo."pkn_dispozice_pen2value" d WHERE d."PEN_dispozice" = p."PEN_pen");

-- The defaults of each order type InstructionFrame stores (getTypeInstruction): market and format
-- version, which it always copies, and the effect an easyClick order without all-or-nothing takes
-- (fifteen days, the value of PDU_PATNACT_DNU).
INSERT INTO dbo."pkn_get_pkn_default_string" ("typ_pokynu", "trh", "INT_format_verze", "INT_ucinnost")
SELECT v.typ, 'K', 1, 2
  FROM unnest(ARRAY['ECK', 'ECP', 'K', 'P', 'R', 'PK', 'PP', 'PPP', 'IPP', 'SK', 'SP']) v (typ)
 WHERE NOT EXISTS (SELECT 1 FROM dbo."pkn_get_pkn_default_string" d WHERE d."typ_pokynu" = v.typ);

-- Countries (view_zeme): 203, the country the forms preset (EasysysPenCache.getZemeCombo), and one
-- more.
INSERT INTO dbo."zeme" ("ID_zeme", "kod_zeme", "nazev_zeme", "nazev", "popis")
SELECT v.id, v.kod, v.nazev, v.nazev, v.nazev
  FROM (VALUES (203, 'CZ', 'Ceska republika'), (703, 'SK', 'Slovensko')) v (id, kod, nazev)
 WHERE NOT EXISTS (SELECT 1 FROM dbo."zeme" z WHERE z."ID_zeme" = v.id);

-- Currencies (view_mena, EasysysPenCache.getMenaCombo: a share issue's currency by its code).
INSERT INTO dbo."mena" ("ID_mena", "code", "nazev", "popis", "ID_zeme", "kod_zeme")
SELECT v.id, v.code, v.code, v.code, v.zeme, v.kod
  FROM (VALUES (203, 'CZK', 203, 'CZ'), (978, 'EUR', NULL, NULL)) v (id, code, zeme, kod)
 WHERE NOT EXISTS (SELECT 1 FROM dbo."mena" m WHERE m."code" = v.code);

-- Branches (view_pobocky): 10, the branch of the login the stand-in ships (20-easysys.sql).
INSERT INTO dbo."pobocka" ("ID_pobocka", "nazev", "popis", "ID_zeme", "kod_zeme")
SELECT 10, 'Centrum', 'Centrum', 203, 'CZ'
 WHERE NOT EXISTS (SELECT 1 FROM dbo."pobocka" p WHERE p."ID_pobocka" = 10);

-- Banks (view_banky): a bank code is accepted when a row has it.
INSERT INTO dbo."view_banky" ("banka_kod")
SELECT v.kod FROM unnest(ARRAY['0100', '0800']) v (kod)
 WHERE NOT EXISTS (SELECT 1 FROM dbo."view_banky" b WHERE b."banka_kod" = v.kod);

-- The groups of the user manager (adm_view_group_hier, ManagerFrame): it grants and takes away
-- the groups whose name starts with g_.
INSERT INTO dbo."adm_view_group_hier" ("package")
SELECT v.g FROM unnest(ARRAY['g_admin', 'g_operatori']) v (g)
 WHERE NOT EXISTS (SELECT 1 FROM dbo."adm_view_group_hier" h WHERE h."package" = v.g);

-- The record types of the data outputs (exp_dv_rms_show, exp_dv_svyt_show; one table, kept by
-- login) for the login the stand-in ships: those of DataOutput.Druh and SvytDataOutput.Typ, named
-- after their kind; 1 and 2 are the separator and synchro records of both, in reverse order.
INSERT INTO dbo."exp_dv" (es_login, "INT_typ_zaznamu", "FLG_aktivni", "popis")
SELECT 'aron', v.typ, 1, v.popis
  FROM (VALUES (1, 'SEPARATOR RMS, SYNCHRO SVYT'), (2, 'SYNCHRO RMS, SEPARATOR SVYT'), (11, 'E_US'),
               (21, 'P_US'), (22, 'P_ZS'), (23, 'P_ON'), (41, 'PF'), (42, 'PF'), (43, 'PF'), (44, 'PF'),
               (46, 'PS'), (47, 'PS'), (48, 'PS'), (49, 'PS'), (51, 'EP'), (52, 'EP'), (53, 'EP'), (56, 'OP'),
               (61, 'ES'), (62, 'ES'), (66, 'MS'), (67, 'MS'), (71, 'PN'), (72, 'PN'), (73, 'PN'), (74, 'PN'),
               (75, 'PN'), (81, 'EA'), (82, 'EA'), (83, 'EA'), (84, 'EA'), (86, 'OA'), (91, 'IN'), (92, 'IN'),
               (93, 'IN')) v (typ, popis)
 WHERE NOT EXISTS (SELECT 1 FROM dbo."exp_dv" d WHERE d.es_login = 'aron' AND d."INT_typ_zaznamu" = v.typ);

-- The procedures of the universal frame (ufi_proc_list, UniversalEasysysDialog): one that needs
-- no parameter.
INSERT INTO dbo."ufi_proc_list" ("name", "id", "comment")
SELECT 'view_pobocky', 1, 'view_pobocky'
 WHERE NOT EXISTS (SELECT 1 FROM dbo."ufi_proc_list" u WHERE u."name" = 'view_pobocky');

-- The CDCP account types (view_fbox_filtr, patype NDCPTE): I85231Frame stores paindi as a number.
INSERT INTO dbo."view_fbox_filtr" ("patype", "paindi", "palib")
SELECT 'NDCPTE', v.i, 'NDCPTE ' || v.i FROM unnest(ARRAY['1', '2']) v (i)
 WHERE NOT EXISTS (SELECT 1 FROM dbo."view_fbox_filtr" f WHERE f."patype" = 'NDCPTE' AND f."paindi" = v.i);


-- Print templates (gui_view_tisk_sablona, EasysysTemplateMaker): as TemplateDialog uploads them,
-- a zip whose one entry template.rtf is the RTF that RTFFileChanger fills. Each is a short RTF with
-- a line "key: [key]" for each key its callers put into the values, then the keys autoTemplate
-- adds to every one. The helpers live outside dbo: 00-reset.sql drops every dbo function.
CREATE OR REPLACE FUNCTION es_stand_in.crc32(data bytea)
RETURNS bigint
LANGUAGE plpgsql IMMUTABLE AS $$
DECLARE
  crc bigint := 4294967295;
BEGIN
  FOR i IN 0 .. length(data) - 1 LOOP
    crc := crc # get_byte(data, i);
    FOR k IN 1 .. 8 LOOP
      crc := CASE WHEN crc & 1 = 1 THEN (crc >> 1) # 3988292384 ELSE crc >> 1 END;
    END LOOP;
  END LOOP;
  RETURN crc # 4294967295;
END;
$$;

-- n as len bytes, least significant first (the byte order of zip).
CREATE OR REPLACE FUNCTION es_stand_in.le(n bigint, len integer)
RETURNS bytea
LANGUAGE sql IMMUTABLE AS $$
  SELECT string_agg(set_byte('\x00'::bytea, 0, ((n >> (8 * i)) & 255)::integer), ''::bytea ORDER BY i)
    FROM generate_series(0, len - 1) i;
$$;

-- A zip of one stored (uncompressed) entry template.rtf: local header, data, central directory
-- entry, end record.
CREATE OR REPLACE FUNCTION es_stand_in.zip_rtf(rtf text)
RETURNS bytea
LANGUAGE sql IMMUTABLE AS $$
  WITH f AS (SELECT convert_to(rtf, 'UTF8') AS d, convert_to('template.rtf', 'UTF8') AS n),
       e AS (SELECT f.d, f.n, es_stand_in.le(10, 2) || es_stand_in.le(0, 6) || es_stand_in.le(33, 2)
                    || es_stand_in.le(es_stand_in.crc32(f.d), 4) || es_stand_in.le(length(f.d), 4)
                    || es_stand_in.le(length(f.d), 4) || es_stand_in.le(length(f.n), 2) AS h
               FROM f),
       l AS (SELECT '\x504b0304'::bytea || e.h || es_stand_in.le(0, 2) || e.n || e.d AS local, e.* FROM e),
       c AS (SELECT '\x504b0102'::bytea || es_stand_in.le(20, 2) || l.h || es_stand_in.le(0, 12)
                    || es_stand_in.le(0, 4) || l.n AS central, l.* FROM l)
  SELECT c.local || c.central || '\x504b0506'::bytea || es_stand_in.le(0, 4) || es_stand_in.le(1, 2)
         || es_stand_in.le(1, 2) || es_stand_in.le(length(c.central), 4) || es_stand_in.le(length(c.local), 4)
         || es_stand_in.le(0, 2)
    FROM c;
$$;

INSERT INTO dbo."tisk_sablona" ("ID", "nazev", "data_bin", "DAT_verze", "USR_kdo")
SELECT nextval('dbo.es_id_seq'), v.nazev,
       es_stand_in.zip_rtf('{\rtf1\ansi\deff0{\fonttbl{\f0 Arial;}}\f0\fs20 ' || v.nazev || '\par\par '
         || (SELECT string_agg(k || ': [' || k || ']\par ', '' ORDER BY o)
               FROM unnest(string_to_array(v.klice || ',CURRENT_DATE,CURRENT_TIME,CURRENT_DATETIME,CURRENT_USER,'
                                           || 'CURRENT_LOGIN,CURRENT_BRANCH', ',')) WITH ORDINALITY x (k, o))
         || '}'),
       localtimestamp, 'aron'
  FROM (VALUES
    ('REGISTRACE_NOVA', 'registrace,ico,prijmeni,jmeno,titul,ulice,obec,psc,email,telefon,stat_kod,stat_nazev,'
       || 'prislusnost_kod,prislusnost_nazev,dane_kod,dane_nazev,ucet,ucet_banka,ucet_ss,datum,doklad_cislo,'
       || 'druhy_doklad,doklad_platnost_do,doklad_zeme,pohlavi,osoba_typ,zakaznik_typ,scp,scp_ucet,vypisy,'
       || 'vypis_zavislost,vypis_podoba,zastupce,zastupce_2,zastupce_3,poplatek'),
    ('REGISTRACE_ZMENA', 'registrace,ico,prijmeni,jmeno,titul,ulice,obec,psc,email,telefon,stat_kod,stat_nazev,'
       || 'prislusnost_kod,prislusnost_nazev,dane_kod,dane_nazev,ucet,ucet_banka,ucet_ss,doklad_cislo,druhy_doklad,'
       || 'doklad_platnost_do,doklad_zeme,pohlavi,osoba_typ,vypisy,vypis_zavislost,vypis_podoba,divi_ucet,'
       || 'divi_kod,divi_symbol,nova_pobocka'),
    ('POKYN_PREVOD_PENEZ', 'REG,IC,POD,CIOCLI,PREVED,ucet,banka,ucet_ss,doklad_cislo,doklad_platnost_do,'
       || 'doklad_zeme,pohlavi,druhy_doklad,vypis,poplatek,zastupce'),
    ('POKYN_IPP', 'REG,IC,POD,CIOCLI,PREVED,ucet,banka,ucet_ss,doklad_cislo,doklad_platnost_do,doklad_zeme,'
       || 'pohlavi,druhy_doklad,vypis,poplatek,zastupce'),
    ('POKYN_SCP_SVY', 'REG,IC,REG_PARTNER,POD,CIOCLI,pocet,isin,vypis,poplatek,zastupce,zastupce_2,zastupce_3,'
       || 'pobocka,doklad_cislo,doklad_platnost_do,doklad_zeme,pohlavi,druhy_doklad'),
    ('POKYN_SCP_SPB', 'REG,IC,REG_PARTNER,POD,CIOCLI,pocet,isin,bond_nazev,vypis,poplatek,zastupce,zastupce_2,'
       || 'zastupce_3,pobocka,doklad_cislo,doklad_platnost_do,doklad_zeme,pohlavi,druhy_doklad'),
    ('POKYN_SCP_SNB', 'REG,IC,REG_PARTNER,POD,CIOCLI,pocet,isin,bond_nazev,vypis,poplatek,zastupce,zastupce_2,'
       || 'zastupce_3,pobocka,doklad_cislo,doklad_platnost_do,doklad_zeme,pohlavi,druhy_doklad'),
    ('POKYN_SCP_SP2', 'REG,IC,REG_PARTNER,POD,CIOCLI,pocet,isin,bond_nazev,vypis,poplatek,zastupce,zastupce_2,'
       || 'zastupce_3,pobocka,doklad_cislo,doklad_platnost_do,doklad_zeme,pohlavi,druhy_doklad'),
    ('POKYN_SCP_SDE', 'REG,IC,REG_PARTNER,IC_PARTNER,POD,CIOCLI,pocet,isin,bond_nazev,vypis,poplatek,zastupce,'
       || 'zastupce_2,zastupce_3,pobocka,datum,doklad_cislo,doklad_platnost_do,doklad_zeme,pohlavi,druhy_doklad'),
    ('REPORT_REGISTRACE', 'registrace,ico,osoba_typ,zakaznik_typ,prijmeni,jmeno,titul,ulice,obec,psc,stat_kod,'
       || 'stat_nazev,email,telefon,zastupce,scp_ucet,scp,prislusnost_kod,prislusnost_nazev,dane_kod,dane_nazev,'
       || 'vypisy,vypis_zavislost,vypis_podoba,ucet,ucet_banka,ucet_ss,NAKO,STATUS_TEXT,datum,poplatek'),
    ('REPORT_SCP_ZV', 'CIOCLI,RMS,ICO,SCP,PRIJMENI,JMENO,DAT_UCET,DATUM_VYPIS,EMITENT,ICO_EMITENT,BIC,NAZEV,ISIN,'
       || 'JMHODNOTA,MENA,DRUH,STAV_POCATEK,ZMENA,CENA,STAV_KONEC,CISLO'),
    ('REPORT_POKYN_IPP', 'CIOCLI,CELKEM,BLOK,BON,BONL'),
    ('REPORT_POKYN_SCP_INFO', 'CIOCLI,REG,IC,isin,bond_nazev,pocet,poplatek,REG_PARTNER,IC_PARTNER,POD,DAT_RMS,STATUS_TEXT'),
    ('REPORT_POKYN_SCP_SP2', 'CIOCLI,REG,IC,isin,bond_nazev,pocet,poplatek,REG_PARTNER,IC_PARTNER,POD,DAT_RMS,STATUS_TEXT'),
    ('REPORT_POKYN_SCP_SDE', 'CIOCLI,REG,IC,isin,bond_nazev,pocet,poplatek,REG_PARTNER,IC_PARTNER,POD,DAT_RMS,STATUS_TEXT'),
    ('REPORT_POKYN_SCP_SNB', 'CIOCLI,REG,IC,isin,bond_nazev,pocet,poplatek,REG_PARTNER,IC_PARTNER,POD,DAT_RMS,STATUS_TEXT'),
    ('REPORT_POKYN_SCP_SPB', 'CIOCLI,REG,IC,isin,bond_nazev,pocet,poplatek,REG_PARTNER,IC_PARTNER,POD,DAT_RMS,STATUS_TEXT')
  ) v (nazev, klice)
 WHERE NOT EXISTS (SELECT 1 FROM dbo."tisk_sablona" t WHERE t."nazev" = v.nazev);
