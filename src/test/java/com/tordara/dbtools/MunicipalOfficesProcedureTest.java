package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The register of offices (MunicipalAdressFrame) on the database stand-in: an office entered by
 * hand is found by part of its name, and saved again under its UID it is changed, not doubled.
 */
public class MunicipalOfficesProcedureTest {

    private static final String VIEW = "fioowner.ardz_view_urad_evidence @seskey=:seskey,@PEN_utaj_max=280001, "
            + "@UID_urad_evidence=:UID_urad_evidence,@zkratka=:zkratka,@ico=:ico,@nazev=:nazev,@adresni_bod=:adresni_bod,"
            + "@ulice_nazev=:ulice_nazev,@cislo_domovni=:cislo_domovni,@cislo_orientacni=:cislo_orientacni,"
            + "@obec_nazev=:obec_nazev,@psc=:psc";
    private static final String STORE = "fioowner.ardz_add_urad_evidence_man @seskey=:seskey,@UID_urad_evidence=:UID_urad_evidence,"
            + "@ico=:ico,@nazev=:nazev,@obec_nazev=:obec_nazev,@psc=:psc";
    private final String name = "Urad " + uniqueId();
    private FDataModuleImpl dataModule;

    @Before
    public void connect() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
    }

    @After
    public void close() {
        dataModule.close();
    }

    @Test
    public void officeEnteredByHandIsFoundAndChangedInPlace() {
        FioParams store = params("UID_urad_evidence", "ico", "nazev", "obec_nazev", "psc");
        store.setString("nazev", name);
        store.setString("obec_nazev", "Brno");
        run(dataModule, STORE, store);

        FioParams find = params("UID_urad_evidence", "zkratka", "ico", "nazev", "adresni_bod", "ulice_nazev",
                "cislo_domovni", "cislo_orientacni", "obec_nazev", "psc");
        find.setString("nazev", name.substring(5));
        FioProcedureImpl view = run(dataModule, VIEW, find);
        assertEquals(1, view.rowCount());

        store.setLong("UID_urad_evidence", view.getLong("UID_urad_evidence"));
        store.setString("obec_nazev", "Praha");
        run(dataModule, STORE, store);
        view = run(dataModule, VIEW, find);
        assertEquals(1, view.rowCount());
        assertEquals("Praha", view.getString("obec_nazev"));
    }
}
