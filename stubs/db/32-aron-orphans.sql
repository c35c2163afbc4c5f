-- Stand-in for the Aron procedures (owner fioowner) of the forms that open only by class name
-- (OpenClassDialog) and the DZ forms, where the versions of 30-aron-forms.sql
-- did not do what the forms show: a change or deletion that missed the row the list shows, an
-- entry stored beside the list instead of in it. Each works on the table that the form's list
-- reads. The session is the database login: a procedure that needs the user reads session_user.

DO $$
DECLARE
  f record;
BEGIN
  FOR f IN SELECT p.oid::regprocedure AS sig FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace
            WHERE n.nspname = 'fioowner'
              AND p.proname = ANY (ARRAY['aron_swift_error_codes_view', 'aron_swift_error_codes_add', 'aron_swift_error_codes_del',
                                         'ardz_swift_error_codes_view', 'ardz_swift_error_codes_add', 'ardz_swift_error_codes_del',
                                         'ardz_czx_osoba_fio',
                                         'aron_gdpr_set_skartace', 'aron_mm_osoba_gdpr_anonym_proc',
                                         'aron_del_isir_rizeni_odkaz', 'aron_isir_rizeni_set_osoba', 'aron_upd_isir_rizeni',
                                         'aron_spp_povol_protis_del', 'aron_spp_povol_protis_edit',
                                         'ardz_view_urad_evidence', 'ardz_add_urad_evidence_man',
                                         'aron_vyd_dodavatele_view_ar', 'aron_vyd_dodavatel_add', 'aron_dodavatel_del',
                                         'aron_rtfgen_set_cms', 'ardz_czc_smlouva_doc_vzor_cms', 'ardz_czc_smlouva_doc_pril_vzor',
                                         'aron_scn_pozitivni_add', 'aron_scn_pozitivni_zmen_stav', 'aron_spp_pokyn_zmen_stav',
                                         'aron_patsy_klientucet_set', 'aron_vyd_dod_bank_spoj_add', 'aron_dodavatel_bank_spoj_del',
                                         'aron_dsa_fut_cen_dat_upd', 'aron_view_reklamace_like',
                                         'aron_cen_cekia_report_upd', 'aron_cen_cekia_report_del',
                                         'aron_cus_view_agreement', 'aron_cus_agree_set_videno', 'aron_cus_klient_reset_agree'])
  LOOP
    EXECUTE 'DROP FUNCTION ' || f.sig;
  END LOOP;
END $$;

-- SwiftErrorCodesFrame: the SWIFT error codes of the broker (aron_) and of the credit union
-- (ardz_) are two lists; the form switches between them. Saving a code that is in the list
-- changes its description (the form lets only new codes be typed).
CREATE TABLE IF NOT EXISTS fioowner.swift_chybove_kody (
  "FLG_dz"             smallint NOT NULL,
  "error_code"         varchar(50) NOT NULL,
  "PEN_swe_err_field"  integer,
  "popis"              varchar(1000),
  "PEN_stav"           integer,
  "USR_kdo"            varchar(30) NOT NULL DEFAULT session_user,
  "DAT_verze"          timestamp NOT NULL DEFAULT localtimestamp,
  PRIMARY KEY ("FLG_dz", "error_code")
);

CREATE FUNCTION fioowner.aron_swift_error_codes_view(seskey varchar DEFAULT NULL)
RETURNS TABLE ("error_code" varchar, "PEN_swe_err_field" integer, "USR_kdo" varchar, "DAT_verze" timestamp,
               "PEN_stav" integer, "popis" varchar)
LANGUAGE sql AS $$
  SELECT k.error_code, k."PEN_swe_err_field", k."USR_kdo", k."DAT_verze", k."PEN_stav", k.popis
    FROM fioowner.swift_chybove_kody k WHERE k."FLG_dz" = 0 ORDER BY k.error_code;
$$;

CREATE FUNCTION fioowner.ardz_swift_error_codes_view(seskey varchar DEFAULT NULL)
RETURNS TABLE ("error_code" varchar, "PEN_swe_err_field" integer, "USR_kdo" varchar, "DAT_verze" timestamp,
               "PEN_stav" integer, "popis" varchar)
LANGUAGE sql AS $$
  SELECT k.error_code, k."PEN_swe_err_field", k."USR_kdo", k."DAT_verze", k."PEN_stav", k.popis
    FROM fioowner.swift_chybove_kody k WHERE k."FLG_dz" = 1 ORDER BY k.error_code;
$$;

CREATE FUNCTION fioowner.aron_swift_error_codes_add(seskey varchar DEFAULT NULL, PEN_swe_err_field integer DEFAULT NULL,
                                                    error_code varchar DEFAULT NULL, popis varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.swift_chybove_kody ("FLG_dz", error_code, "PEN_swe_err_field", popis) VALUES (0, $3, $2, $4)
  ON CONFLICT ("FLG_dz", error_code) DO UPDATE
     SET "PEN_swe_err_field" = excluded."PEN_swe_err_field", popis = excluded.popis,
         "USR_kdo" = session_user, "DAT_verze" = localtimestamp;
$$;

CREATE FUNCTION fioowner.ardz_swift_error_codes_add(seskey varchar DEFAULT NULL, PEN_swe_err_field integer DEFAULT NULL,
                                                    error_code varchar DEFAULT NULL, popis varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.swift_chybove_kody ("FLG_dz", error_code, "PEN_swe_err_field", popis) VALUES (1, $3, $2, $4)
  ON CONFLICT ("FLG_dz", error_code) DO UPDATE
     SET "PEN_swe_err_field" = excluded."PEN_swe_err_field", popis = excluded.popis,
         "USR_kdo" = session_user, "DAT_verze" = localtimestamp;
$$;

CREATE FUNCTION fioowner.aron_swift_error_codes_del(seskey varchar DEFAULT NULL, PEN_swe_err_field integer DEFAULT NULL,
                                                    error_code varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.swift_chybove_kody k WHERE k."FLG_dz" = 0 AND k.error_code = $3
     AND k."PEN_swe_err_field" IS NOT DISTINCT FROM $2;
$$;

CREATE FUNCTION fioowner.ardz_swift_error_codes_del(seskey varchar DEFAULT NULL, PEN_swe_err_field integer DEFAULT NULL,
                                                    error_code varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.swift_chybove_kody k WHERE k."FLG_dz" = 1 AND k.error_code = $3
     AND k."PEN_swe_err_field" IS NOT DISTINCT FROM $2;
$$;

-- PersonsFioFrame: the X of a row takes the person off the list (ardz_show_osoba_fio).
CREATE FUNCTION fioowner.ardz_czX_osoba_fio(seskey varchar DEFAULT NULL, UID_osoba bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.osoba_fio o WHERE o."UID_osoba" = $2;
$$;

-- GdprAnonymisationFrame: shredding and anonymisation of a person are dated and signed in the
-- person's row of the list (aron_view_mm_osoba_anonym).
CREATE FUNCTION fioowner.aron_gdpr_set_skartace(seskey varchar DEFAULT NULL, ID_osoba bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.mm_osoba_anonym a SET "DAT_skartace" = current_date, "USR_skartace" = session_user
   WHERE a."ID_osoba" = $2;
$$;

CREATE FUNCTION fioowner.aron_mm_osoba_gdpr_anonym_proc(seskey varchar DEFAULT NULL, ID_osoba bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.mm_osoba_anonym a SET "DAT_anonymizace" = current_date, "USR_anonymizace" = session_user
   WHERE a."ID_osoba" = $2;
$$;

-- InsolvencyRegisterFrame: a proceeding (isir_rizeni) is changed in its own row, its category
-- included; the person found for it is written into it; a link is deleted by its version time.
CREATE FUNCTION fioowner.aron_upd_isir_rizeni(seskey varchar DEFAULT NULL, ID_isir_rizeni bigint DEFAULT NULL,
    PEN_stav_rizeni integer DEFAULT NULL, PEN_sledovat integer DEFAULT NULL, DAT_zahajeni timestamp DEFAULT NULL,
    DAT_ukonceni timestamp DEFAULT NULL, ID_isir_kategorie bigint DEFAULT NULL, S1K_poznamka varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.isir_rizeni r
     SET "PEN_stav_rizeni" = $3, "PEN_sledovat" = $4, "DAT_zahajeni" = $5::date, "DAT_ukonceni" = $6::date,
         "ID_isir_kategorie" = $7,
         kategorie = (SELECT k."S255_popis" FROM fioowner.isir_kategorie k WHERE k."ID_isir_kategorie" = $7 LIMIT 1),
         "S1K_poznamka" = $8, "DAT_verze" = localtimestamp, "USR_kdo" = session_user
   WHERE r."ID_isir_rizeni" = $2;
$$;

CREATE FUNCTION fioowner.aron_isir_rizeni_set_osoba(seskey varchar DEFAULT NULL, ID_isir_rizeni bigint DEFAULT NULL,
                                                    ID_osoba bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.isir_rizeni r SET "ID_osoba" = $3, "DAT_verze" = localtimestamp, "USR_kdo" = session_user
   WHERE r."ID_isir_rizeni" = $2;
$$;

CREATE FUNCTION fioowner.aron_del_isir_rizeni_odkaz(seskey varchar DEFAULT NULL, ID_isir_rizeni bigint DEFAULT NULL,
                                                    DAT_verze timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.isir_rizeni_odkaz o WHERE o."ID_isir_rizeni" = $2 AND o."DAT_verze" = $3;
$$;

-- SppCounterpartsFrame: an allowed counterparty is a person with a validity; the validity that
-- starts on DAT_platny_od is the row changed or deleted.
CREATE FUNCTION fioowner.aron_spp_povol_protis_edit(seskey varchar DEFAULT NULL, ID_osoba bigint DEFAULT NULL,
    DAT_platny_od timestamp DEFAULT NULL, DAT_platny_od_new timestamp DEFAULT NULL, DAT_platny_do_new timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.spp_povol_protis s
     SET "DAT_platny_od" = $4::date, "DAT_platny_do" = $5::date, "DAT_verze" = current_date, "USR_kdo" = session_user
   WHERE s."ID_osoba" = $2 AND s."DAT_platny_od" = $3::date;
$$;

CREATE FUNCTION fioowner.aron_spp_povol_protis_del(seskey varchar DEFAULT NULL, ID_osoba bigint DEFAULT NULL,
                                                   DAT_platny_od timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.spp_povol_protis s WHERE s."ID_osoba" = $2 AND s."DAT_platny_od" = $3::date;
$$;

-- MunicipalAdressFrame: the register of offices (urad_evidence); the form sends its user's
-- highest secrecy level (PEN_utaj_max) and the texts to look for. An office entered by hand
-- (no UID) is added to the register, one with a UID is changed in place.
CREATE SEQUENCE IF NOT EXISTS fioowner.urad_evidence_uid_seq START 1000000;

CREATE FUNCTION fioowner.ardz_view_urad_evidence(seskey varchar DEFAULT NULL, PEN_utaj_max integer DEFAULT NULL,
    UID_urad_evidence bigint DEFAULT NULL, zkratka varchar DEFAULT NULL, ico varchar DEFAULT NULL, nazev varchar DEFAULT NULL,
    adresni_bod bigint DEFAULT NULL, ulice_nazev varchar DEFAULT NULL, cislo_domovni varchar DEFAULT NULL,
    cislo_orientacni varchar DEFAULT NULL, obec_nazev varchar DEFAULT NULL, psc varchar DEFAULT NULL)
RETURNS SETOF fioowner.urad_evidence
LANGUAGE sql AS $$
  SELECT u.* FROM fioowner.urad_evidence u
   WHERE ($2 IS NULL OR u."PEN_utaj" IS NULL OR u."PEN_utaj" <= $2)
     AND ($3 IS NULL OR u."UID_urad_evidence" = $3)
     AND (coalesce($4, '') = '' OR u.zkratka ILIKE '%' || $4 || '%')
     AND (coalesce($5, '') = '' OR u.ico = $5)
     AND (coalesce($6, '') = '' OR u.nazev ILIKE '%' || $6 || '%')
     AND ($7 IS NULL OR u.adresni_bod = $7)
     AND (coalesce($8, '') = '' OR u.ulice_nazev ILIKE '%' || $8 || '%')
     AND (coalesce($9, '') = '' OR u.cislo_domovni = $9)
     AND (coalesce($10, '') = '' OR u.cislo_orientacni = $10)
     AND (coalesce($11, '') = '' OR u.obec_nazev ILIKE '%' || $11 || '%')
     AND (coalesce($12, '') = '' OR replace(u.psc, ' ', '') = replace($12, ' ', ''))
   ORDER BY u.nazev;
$$;

CREATE FUNCTION fioowner.ardz_add_urad_evidence_man(seskey varchar DEFAULT NULL, UID_urad_evidence bigint DEFAULT NULL,
    ico varchar DEFAULT NULL, nazev varchar DEFAULT NULL, adresni_bod bigint DEFAULT NULL, ulice_nazev varchar DEFAULT NULL,
    cislo_domovni varchar DEFAULT NULL, cislo_orientacni varchar DEFAULT NULL, obec_nazev varchar DEFAULT NULL,
    psc varchar DEFAULT NULL, kraj_nazev varchar DEFAULT NULL, email_adresa varchar DEFAULT NULL,
    typ_subjektu integer DEFAULT NULL, pravni_forma varchar DEFAULT NULL, primarni_ovm varchar DEFAULT NULL,
    idds varchar DEFAULT NULL, typ_ds varchar DEFAULT NULL, stav_ds varchar DEFAULT NULL, stav_subjektu varchar DEFAULT NULL,
    detail_subjektu varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.urad_evidence u
     SET ico = $3, nazev = $4, adresni_bod = $5, ulice_nazev = $6, cislo_domovni = $7, cislo_orientacni = $8,
         obec_nazev = $9, psc = $10, kraj_nazev = $11, email_adresa = $12, typ_subjektu = $13,
         typ_subjektu_txt = (SELECT t.popis FROM fioowner.urad_evidence_typ_subj t WHERE t."INT_kod" = $13 LIMIT 1),
         pravni_forma = $14, primarni_ovm = $15, idds = $16, typ_ds = $17, stav_ds = $18, stav_subjektu = $19,
         detail_subjektu = $20, "FLG_automat" = 0, "DAT_verze" = current_date, "USR_kdo" = session_user
   WHERE $2 IS NOT NULL AND u."UID_urad_evidence" = $2;
  INSERT INTO fioowner.urad_evidence ("UID_urad_evidence", ico, nazev, adresni_bod, ulice_nazev, cislo_domovni,
         cislo_orientacni, obec_nazev, psc, kraj_nazev, email_adresa, typ_subjektu, typ_subjektu_txt, pravni_forma,
         primarni_ovm, idds, typ_ds, stav_ds, stav_subjektu, detail_subjektu, "FLG_automat", "DAT_verze", "USR_kdo")
  SELECT nextval('fioowner.urad_evidence_uid_seq'), $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13,
         (SELECT t.popis FROM fioowner.urad_evidence_typ_subj t WHERE t."INT_kod" = $13 LIMIT 1),
         $14, $15, $16, $17, $18, $19, $20, 0, current_date, session_user
   WHERE $2 IS NULL;
$$;

-- SupplierOverviewFrame, SupplierOverviewDevelFrame: the suppliers of one of our companies. The
-- overview is asked with the company chosen (its ID_osoba, sent as @ID_dodavatel); a supplier is
-- added under a company (ID_firma) and deleted by its own id.
CREATE TABLE IF NOT EXISTS fioowner.dodavatel_firmy (
  "ID_dodavatel"     bigserial PRIMARY KEY,
  "ID_firma"         bigint,
  nazev              varchar(255),
  ico                varchar(20),
  dic                varchar(20),
  poznamka           varchar(1000),
  ulice              varchar(255),
  mesto              varchar(255),
  psc                varchar(20),
  "PEN_stat"         integer,
  "FLAG_platce_dph"  integer,
  "ID_osoba"         bigint,
  "BS"               varchar(100),
  "USR_kdo"          varchar(30) NOT NULL DEFAULT session_user,
  "DAT_verze"        timestamp NOT NULL DEFAULT localtimestamp
);

CREATE FUNCTION fioowner.aron_vyd_dodavatele_view_ar(seskey varchar DEFAULT NULL, ID_dodavatel bigint DEFAULT NULL)
RETURNS TABLE ("ID_dodavatel" bigint, "ID_firma" bigint, nazev varchar, ico varchar, poznamka varchar, dic varchar,
               ulice varchar, mesto varchar, psc varchar, "PEN_stat" integer, "ID_osoba" bigint, "BS" varchar,
               "PEN_zeme" integer, "FLAG_platce_dph" integer)
LANGUAGE sql AS $$
  SELECT d."ID_dodavatel", d."ID_firma", d.nazev, d.ico, d.poznamka, d.dic, d.ulice, d.mesto, d.psc, d."PEN_stat",
         d."ID_osoba", d."BS", d."PEN_stat", d."FLAG_platce_dph"
    FROM fioowner.dodavatel_firmy d
   WHERE $2 IS NULL OR d."ID_firma" = $2
   ORDER BY d.nazev;
$$;

CREATE FUNCTION fioowner.aron_vyd_dodavatel_add(seskey varchar DEFAULT NULL, nazev varchar DEFAULT NULL,
    poznamka varchar DEFAULT NULL, ID_firma bigint DEFAULT NULL, ico varchar DEFAULT NULL, dic varchar DEFAULT NULL,
    ulice varchar DEFAULT NULL, mesto varchar DEFAULT NULL, psc varchar DEFAULT NULL, PEN_stat integer DEFAULT NULL,
    FLAG_platce_dph integer DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.dodavatel_firmy (nazev, poznamka, "ID_firma", ico, dic, ulice, mesto, psc, "PEN_stat", "FLAG_platce_dph")
  VALUES ($2, $3, $4, $5, $6, $7, $8, $9, $10, $11);
$$;

CREATE FUNCTION fioowner.aron_dodavatel_del(seskey varchar DEFAULT NULL, ID_dodavatel bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.dodavatel_firmy d WHERE d."ID_dodavatel" = $2;
$$;

-- SklipekTemplatesManagerFrame2: a document uploaded to the document store (its new ID_cms)
-- becomes the document of the template it was uploaded for, in the rows the lists read.
CREATE FUNCTION fioowner.aron_rtfgen_set_cms(seskey varchar DEFAULT NULL, ID_typ numeric DEFAULT NULL, ID_cms bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.rtfgen r SET "ID_cms" = $3, "DAT_verze" = current_date, "USR_kdo" = session_user
   WHERE r."ID_typ" = $2;
$$;

CREATE FUNCTION fioowner.ardz_czC_smlouva_doc_vzor_cms(seskey varchar DEFAULT NULL, PEN_typ_smlouvy integer DEFAULT NULL,
                                                       ID_cms_new bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.cl_smlouva_doc_vzor v SET "ID_cms" = $3 WHERE v."PEN_typ_smlouvy" = $2;
$$;

CREATE FUNCTION fioowner.ardz_czC_smlouva_doc_pril_vzor(seskey varchar DEFAULT NULL, PEN_typ_smlouvy integer DEFAULT NULL,
                                                        PEN_druh_prilohy integer DEFAULT NULL, ID_cms_new bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.cl_smlouva_doc_priloha_vz v SET "ID_cms" = $4
   WHERE v."PEN_typ_smlouvy" = $2 AND v."PEN_druh_prilohy" = $3;
$$;

-- ClientCheckFrame, ClientCheckOverviewFrame: a positive screening match gets its own id when it
-- is recorded; its processing state and note are then changed through that id.
CREATE SEQUENCE IF NOT EXISTS fioowner.scn_pozitivni_id_seq;

CREATE FUNCTION fioowner.aron_scn_pozitivni_add(seskey varchar DEFAULT NULL, PEN_evidence integer DEFAULT NULL,
    ID_osoba bigint DEFAULT NULL, identifikace varchar DEFAULT NULL, instituce varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  INSERT INTO fioowner.scn_pozitivni ("ID_scn_pozitivni", "PEN_evidence", "ID_osoba", identifikace, instituce,
                                      "DAT_vznik", "DAT_verze", "USR_kdo", "USR_zalozil")
  VALUES (nextval('fioowner.scn_pozitivni_id_seq'), $2, $3, $4, $5, current_date, current_date, session_user, session_user);
$$;

CREATE FUNCTION fioowner.aron_scn_pozitivni_zmen_stav(seskey varchar DEFAULT NULL, ID_scn_pozitivni bigint DEFAULT NULL,
    PEN_stav_zpracovani integer DEFAULT NULL, poznamka varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.scn_pozitivni s SET "PEN_stav_zpracovani" = $3, poznamka = $4, "DAT_verze" = current_date,
         "USR_kdo" = session_user
   WHERE s."ID_scn_pozitivni" = $2;
$$;

-- SppSubmittedInstructionsFrame: the state of a submitted instruction, with its instruction
-- numbers and note, is changed in the overview's row.
CREATE FUNCTION fioowner.aron_spp_pokyn_zmen_stav(seskey varchar DEFAULT NULL, ID_pokyn bigint DEFAULT NULL,
    PEN_podstav integer DEFAULT NULL, cislo_instrukce_1 integer DEFAULT NULL, cislo_instrukce_2 integer DEFAULT NULL,
    poznamka varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.spp_pokyny s SET "PEN_podstav" = $3, cislo_instrukce_1 = $4, cislo_instrukce_2 = $5, poznamka = $6
   WHERE s."ID_pokyn" = $2;
$$;

-- PatsyAccountsManFrame: the client account of a patsy client is set in its row.
CREATE FUNCTION fioowner.aron_patsy_klientucet_set(seskey varchar DEFAULT NULL, ID_patsy_klient bigint DEFAULT NULL,
                                                   ID_klient_ucet bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.patsy_klient k SET "ID_klient_ucet" = $3, "DAT_verze" = current_date
   WHERE k."ID_patsy_klient" = $2;
$$;

-- SupplierAccountsFrame: the bank accounts of a supplier (aron_vyd_dodavatele_bs_view); one with
-- no id is added, one with an id is changed; deletion by the id.
CREATE SEQUENCE IF NOT EXISTS fioowner.dodavatel_bank_spoj_id_seq;

CREATE FUNCTION fioowner.aron_vyd_dod_bank_spoj_add(seskey varchar DEFAULT NULL, ID_dodavatel_bank_spoj bigint DEFAULT NULL,
    ID_dodavatel bigint DEFAULT NULL, cislo_uctu varchar DEFAULT NULL, BEN_kod_banky varchar DEFAULT NULL,
    iban varchar DEFAULT NULL, bic varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.vyd_dodavatele_bs b SET "ID_dodavatel" = $3, cislo_uctu = $4, "BEN_kod_banky" = $5, iban = $6, bic = $7,
         "DAT_verze" = current_date, "USR_kdo" = session_user
   WHERE $2 IS NOT NULL AND b."ID_dodavatel_bank_spoj" = $2;
  INSERT INTO fioowner.vyd_dodavatele_bs ("ID_dodavatel_bank_spoj", "ID_dodavatel", cislo_uctu, "BEN_kod_banky", iban, bic,
                                          "DAT_verze", "USR_kdo")
  SELECT nextval('fioowner.dodavatel_bank_spoj_id_seq'), $3, $4, $5, $6, $7, current_date, session_user WHERE $2 IS NULL;
$$;

CREATE FUNCTION fioowner.aron_dodavatel_bank_spoj_del(seskey varchar DEFAULT NULL, ID_dodavatel_bank_spoj bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.vyd_dodavatele_bs b WHERE b."ID_dodavatel_bank_spoj" = $2;
$$;

-- DealingStocksFrame: the first notice and first position days of a future, in its row of the list.
CREATE FUNCTION fioowner.aron_dsa_fut_cen_dat_upd(seskey varchar DEFAULT NULL, ID_cenina bigint DEFAULT NULL,
    DAT_firstnotice timestamp DEFAULT NULL, DAT_firstposition timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.dsa_fut_cenina c SET "FirstNotice" = $3::date, "FirstPosition" = $4::date, "DAT_verze" = current_date,
         "USR_kdo" = session_user
   WHERE c."ID_cenina" = $2;
$$;

-- ReclaimationFrame (the older complaint list): the list shows the complaints that the form
-- files, takes in and settles (reklamace), for a year, a state and the person handling them.
CREATE FUNCTION fioowner.aron_view_reklamace_like(seskey varchar DEFAULT NULL, rok integer DEFAULT NULL,
    PEN_stav_reklamace integer DEFAULT NULL, ID_vyrizuje bigint DEFAULT NULL)
RETURNS SETOF fioowner.r_aron_view_reklamace_like
LANGUAGE sql AS $$
  SELECT r."req_id", r."ID_reklamace", r."S100_poznamka", r."DAT_verze", r."USR_kdo", r."rok", r."cislo", r."DAT_podani", r."DAT_rozhodnuto", r."S50_vinik", r."AMO_skoda", r."AMO_skoda_czk", r."AMO_usly_zisk", r."AMO_usly_zisk_czk", r."DAT_oductoval", r."AMO_oductovano", r."DAT_vyrozumeni", r."cj_dopisu", r."real_name_prijal", r."real_name_vyrizuje", r."real_name_oductoval", r."real_name_vyrozumel", r."mena", r."nazev", r."cislo_ou", r."PEN_popis_stav_reklamace", r."PEN_popis_zpusob_vyrozumeni", r."PEN_popis_zpusob", r."PEN_popis_subjekt", r."PEN_stav_reklamace"::integer, r."ID_pobocka_fio", r."PEN_subjekt", r."ID_konto", r."PEN_zpusob", r."ID_prijal", r."PEN_stav_reklamace", r."ID_vyrizuje", r."ID_mena", r."ID_oductoval", r."PEN_zpusob_vyrozumeni", r."ID_vyrozumel", NULL::character varying, NULL::character varying, NULL::character varying, NULL::character varying, NULL::bigint, r.cislo::character varying, NULL::bigint, NULL::integer, NULL::bigint
    FROM fioowner.reklamace r
   WHERE ($2 IS NULL OR coalesce(r.rok::integer, extract(year FROM r."DAT_podani")::integer) = $2)
     AND ($3 IS NULL OR r."PEN_stav_reklamace" = $3)
     AND ($4 IS NULL OR r."ID_vyrizuje" = $4);
$$;

-- CompanyDataCekiaFrame: an issuer's figures are kept a row for each year and quarter; saving
-- changes that quarter's row or adds it, deleting takes that quarter's row off.
CREATE FUNCTION fioowner.aron_cen_cekia_report_upd(seskey varchar DEFAULT NULL,
    ID_cenina bigint DEFAULT NULL,
    ICO_emitenta varchar DEFAULT NULL,
    INT_rok integer DEFAULT NULL,
    INT_kvartal integer DEFAULT NULL,
    AMO_aktiva float8 DEFAULT NULL,
    AMO_stala_aktiva float8 DEFAULT NULL,
    AMO_obezna_aktiva float8 DEFAULT NULL,
    AMO_ostatni_aktiva float8 DEFAULT NULL,
    AMO_pasiva_celkem float8 DEFAULT NULL,
    AMO_vlastni_jmeni float8 DEFAULT NULL,
    AMO_cizi_zdroje float8 DEFAULT NULL,
    AMO_ostatni_pasiva float8 DEFAULT NULL,
    AMO_vyroba float8 DEFAULT NULL,
    AMO_vynosy float8 DEFAULT NULL,
    AMO_naklady float8 DEFAULT NULL,
    AMO_prov_hosp_vysl float8 DEFAULT NULL,
    AMO_hv_pred_zd float8 DEFAULT NULL,
    AMO_hv_ud_obd float8 DEFAULT NULL,
    USR_kdo varchar DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.cen_cekia t SET "ICO_emitenta" = $3, "AMO_aktiva" = $6, "AMO_stala_aktiva" = $7, "AMO_obezna_aktiva" = $8, "AMO_ostatni_aktiva" = $9, "AMO_pasiva_celkem" = $10, "AMO_vlastni_jmeni" = $11, "AMO_cizi_zdroje" = $12, "AMO_ostatni_pasiva" = $13, "AMO_vyroba" = $14, "AMO_vynosy" = $15, "AMO_naklady" = $16, "AMO_prov_hosp_vysl" = $17, "AMO_hv_pred_zd" = $18, "AMO_hv_ud_obd" = $19, "USR_kdo" = coalesce($20, session_user)
   WHERE t."ID_cenina" = $2 AND t."INT_rok" = $4 AND t."INT_kvartal" = $5;
  INSERT INTO fioowner.cen_cekia ("ID_cenina", "INT_rok", "INT_kvartal", "ICO_emitenta", "AMO_aktiva", "AMO_stala_aktiva", "AMO_obezna_aktiva", "AMO_ostatni_aktiva", "AMO_pasiva_celkem", "AMO_vlastni_jmeni", "AMO_cizi_zdroje", "AMO_ostatni_pasiva", "AMO_vyroba", "AMO_vynosy", "AMO_naklady", "AMO_prov_hosp_vysl", "AMO_hv_pred_zd", "AMO_hv_ud_obd", "USR_kdo")
  SELECT $2, $4, $5, $3, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16, $17, $18, $19, coalesce($20, session_user)
   WHERE NOT EXISTS (SELECT 1 FROM fioowner.cen_cekia t WHERE t."ID_cenina" = $2 AND t."INT_rok" = $4 AND t."INT_kvartal" = $5);
$$;

CREATE FUNCTION fioowner.aron_cen_cekia_report_del(seskey varchar DEFAULT NULL, ID_cenina bigint DEFAULT NULL,
    INT_rok integer DEFAULT NULL, INT_kvartal integer DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.cen_cekia t WHERE t."ID_cenina" = $2 AND t."INT_rok" = $3 AND t."INT_kvartal" = $4;
$$;

-- EbrRegControlFrame: the consents clients gave (each with its questionnaire, employer and the
-- document stored), listed for the days they were given on. The controller marks the consents of
-- the days listed as seen; X resets a client's consent, which takes it off the list.
CREATE TABLE IF NOT EXISTS fioowner.cus_souhlas_kontrola (
  "ID_dotaznik_klient"  bigserial PRIMARY KEY,
  "ID_osoba"            bigint,
  "S50_name"            varchar(50),
  "S255_employer"       varchar(255),
  profesional           varchar(50),
  "ID_cms"              bigint,
  "DAT_souhlas"         date NOT NULL DEFAULT current_date,
  "FLG_videno"          smallint NOT NULL DEFAULT 0,
  "USR_videl"           varchar(30),
  "DAT_videno"          timestamp
);

CREATE FUNCTION fioowner.aron_cus_view_agreement(seskey varchar DEFAULT NULL, DAT_od timestamp DEFAULT NULL,
                                                 DAT_do timestamp DEFAULT NULL)
RETURNS TABLE ("ID_dotaznik_klient" bigint, "ID_osoba" bigint, "S50_name" varchar, "S255_employer" varchar,
               profesional varchar, "ID_cms" bigint, "FLG_videno" smallint, "DAT_souhlas" date)
LANGUAGE sql AS $$
  SELECT c."ID_dotaznik_klient", c."ID_osoba", c."S50_name", c."S255_employer", c.profesional, c."ID_cms",
         c."FLG_videno", c."DAT_souhlas"
    FROM fioowner.cus_souhlas_kontrola c
   WHERE ($2 IS NULL OR c."DAT_souhlas" >= $2::date) AND ($3 IS NULL OR c."DAT_souhlas" <= $3::date)
   ORDER BY c."DAT_souhlas", c."ID_dotaznik_klient";
$$;

CREATE FUNCTION fioowner.aron_cus_agree_set_videno(seskey varchar DEFAULT NULL, DAT_od timestamp DEFAULT NULL,
                                                   DAT_do timestamp DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.cus_souhlas_kontrola c SET "FLG_videno" = 1, "USR_videl" = session_user, "DAT_videno" = localtimestamp
   WHERE c."FLG_videno" = 0 AND ($2 IS NULL OR c."DAT_souhlas" >= $2::date) AND c."DAT_souhlas" <= $3::date;
$$;

CREATE FUNCTION fioowner.aron_cus_klient_reset_agree(seskey varchar DEFAULT NULL, ID_dotaznik_klient bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  DELETE FROM fioowner.cus_souhlas_kontrola c WHERE c."ID_dotaznik_klient" = $2;
$$;
