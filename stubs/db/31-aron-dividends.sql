-- Stand-in for the Aron procedures (owner fioowner) of the dividend forms that 30-aron-forms.sql
-- leaves out: DividendFrame2 joins rows of its list, DividendPaymentManageFrame changes a payout.
-- They work on the tables of the procedures that list those rows (dividenda, vypl_divi).
-- Parameter names are those the program sends (@name).

-- DividendFrame2.pair: two to five selected rows (ID1, ID2, then ID3..ID5 or null) become the
-- first one, holding the quantity and volume of all of them, as the question before it sums them.
CREATE OR REPLACE FUNCTION fioowner.aron_dividenda_merge(seskey varchar DEFAULT NULL,
    ID1 bigint DEFAULT NULL, ID2 bigint DEFAULT NULL, ID3 bigint DEFAULT NULL,
    ID4 bigint DEFAULT NULL, ID5 bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.dividenda d
     SET "AMO_mnozstvi" = s.mnozstvi, "AMO_objem" = s.objem,
         "DAT_verze" = current_date, "USR_kdo" = session_user
    FROM (SELECT sum(x."AMO_mnozstvi") AS mnozstvi, sum(x."AMO_objem") AS objem
            FROM fioowner.dividenda x
           WHERE x."ID_dividenda" IN (aron_dividenda_merge.ID1, aron_dividenda_merge.ID2, aron_dividenda_merge.ID3,
                                      aron_dividenda_merge.ID4, aron_dividenda_merge.ID5)) s
   WHERE d."ID_dividenda" = aron_dividenda_merge.ID1;
  DELETE FROM fioowner.dividenda d
   WHERE d."ID_dividenda" IN (aron_dividenda_merge.ID2, aron_dividenda_merge.ID3,
                              aron_dividenda_merge.ID4, aron_dividenda_merge.ID5)
     AND d."ID_dividenda" <> aron_dividenda_merge.ID1;
$$;

-- DividendPaymentManageFrame's edit dialog: the payout chosen by its id gets the values shown.
CREATE OR REPLACE FUNCTION fioowner.obchod_vypl_divi_upd(ID_vyplata_dividendy bigint DEFAULT NULL,
    VID_konto_vyplata bigint DEFAULT NULL, emitent_nazev varchar DEFAULT NULL,
    dividenda_rok varchar DEFAULT NULL, AMO_objem_celkem float8 DEFAULT NULL, ID_cenina bigint DEFAULT NULL)
RETURNS void
LANGUAGE sql AS $$
  UPDATE fioowner.vypl_divi v
     SET "VID_konto_vyplata" = obchod_vypl_divi_upd.VID_konto_vyplata,
         "emitent_nazev" = obchod_vypl_divi_upd.emitent_nazev,
         "dividenda_rok" = obchod_vypl_divi_upd.dividenda_rok,
         "AMO_objem_celkem" = obchod_vypl_divi_upd.AMO_objem_celkem,
         "ID_cenina" = obchod_vypl_divi_upd.ID_cenina,
         "DAT_verze" = current_date, "USR_kdo" = session_user
   WHERE v."ID_vyplata_dividendy" = obchod_vypl_divi_upd.ID_vyplata_dividendy;
$$;
