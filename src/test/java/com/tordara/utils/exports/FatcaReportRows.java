package com.tordara.utils.exports;

import com.tordara.util.imports.StandInAron;

/**
 * The rows of one FATCA report on the database stand-in for the FATCA file tests: a header, an
 * individual's account (PEN_typ_osoby 725754) and a company's account with its substantial owner.
 */
final class FatcaReportRows {

    private FatcaReportRows() {
    }

    static void insert(String id) {
        // The filer's name, post code, city, DIC, municipality code 554782 and country here are
        // what the EPO test expects in VetaP; the reporting period ends 2025-12-31.
        StandInAron.select("insert into fioowner.fatca_export_header (\"ID_report\", \"SendingCompanyIN\", \"MessageRefID\", \"ReportingPeriod\", "
                + "\"Time_stamp\", \"ReportingFI_Organisation_Name\", \"ReportingFI_PostCode\", \"ReportingFI_City\", \"DIC\", obec_c, stat) "
                + "values (cast(:key as bigint), 'GIIN.' || :key, 'FMSG' || :key, date '2025-12-31', timestamp '2026-01-15 10:20:30', "
                + "'Broker Ltd', '11000', 'Praha', 'CZ123', 554782, 'CZ')", id);
        // Account 2001 (person 81) has the 99.999 balance and a 12.5 FATCA501 payment, and account
        // 2002 (person 82) has no payment.
        StandInAron.select("insert into fioowner.fatca_export_ucet (\"ID_report\", \"ID_konto\", \"ID_osoba\", mena, \"AMO_zustatek\", "
                + "\"AMO_fatca_501\", \"DocRefID\") values (cast(:key as bigint), 2001, 81, 'USD', 99.999, 12.5, 'F1'), "
                + "(cast(:key as bigint), 2002, 82, 'USD', 10, 0, 'F2')", id);
        // 725754 marks person 81 as an individual; person 82 has empty first and last names and
        // only an organisation name.
        StandInAron.select("insert into fioowner.fatca_export_osoba (\"ID_report\", \"ID_osoba\", \"PEN_typ_osoby\", \"FirstName\", \"LastName\", "
                + "\"Organisation_Name\", \"TIN\") values (cast(:key as bigint), 81, 725754, 'John', 'Smith', '', 'US81'), "
                + "(cast(:key as bigint), 82, 1, '', '', 'Acme Inc', 'US82')", id);
        // The only owner row points to person 82, so only the company's account gets a substantial
        // owner.
        StandInAron.select("insert into fioowner.fatca_export_os_vlastnik (\"ID_report\", \"ID_osoba\", \"FirstName\", \"LastName\", \"TIN\") "
                + "values (cast(:key as bigint), 82, 'Mary', 'Holder', 'US83')", id);
    }

    static void delete(String id) {
        // fatca is included because the export writes the report's state there, and that row would
        // otherwise stay behind.
        for (String table : new String[] {"fatca_export_header", "fatca_export_ucet", "fatca_export_osoba", "fatca_export_os_vlastnik", "fatca"}) {
            StandInAron.select("delete from fioowner." + table + " where \"ID_report\" = cast(:key as bigint)", id);
        }
    }
}
