package com.tordara.dbtools;

import static com.tordara.util.imports.DialogAnswers.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.client.NewPersonDialog;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.easysys.RegNumField;
import com.tordara.util.Utils;
import com.tordara.util.imports.DialogAnswers;

import org.junit.Before;
import org.junit.Test;

/**
 * Easysys registration jobs on the database stand-in, with the procedure strings of their frames:
 * EditRegistrationFrame changes a registration, NewPersonDialog stores a person, NewDocumentDFrame
 * stores an identity document for DocumentsFrame, TemplateDialog uploads a print template for
 * TemplateFrame and EasysysTemplateMaker.
 */
public class EasysysRegistrationProcedureTest {

    private final ParameterRow params = new ParameterRow();
    private final long unique = 100000000L + System.nanoTime() % 800000000L;

    @Before
    public void connect() throws Exception {
        EasysysStandIn.connect();
    }

    private EasySProcedure run(String query) {
        return EasysysStandIn.run(query, params);
    }

    /**
     * RegistrationFrame numbers and stores a registration, EditRegistrationFrame stores the changed
     * person; the client card shows the new name.
     */
    @Test
    public void changedRegistrationIsShownOnTheClientCard() {
        for (String name : new String[] {"ICO_id_cislo", "prijmeni", "jmeno", "titul", "ulice", "obec", "psc",
                "tel_cislo", "email", "cislo_uctu", "banka_kod", "spec_symbol", "doklad_cislo", "druhy_doklad",
                "divi_ucet", "divi_ucet_kod", "divi_ucet_v_symbol"}) {
            params.addColumn(name, Variant.STRING);
        }
        for (String name : new String[] {"RN_registrace", "RN", "ID_zeme", "ID_statni_prislusnost",
                "ID_danova_prislusnost", "ID_pobocka", "ID_doklad_zeme", "ID_doklad1", "ID_doklad2", "ID_doklad3"}) {
            params.addColumn(name, Variant.LONG);
        }
        for (String name : new String[] {"vypis", "INT_zmena", "PEN_doklad_typ", "PEN_pohlavi", "PEN_podani",
                "INT_doklad_cast1", "INT_doklad_cast2", "INT_doklad_cast3"}) {
            params.addColumn(name, Variant.INT);
        }
        params.addColumn("DAT_doklad_platnost_do", Variant.TIMESTAMP);
        long number = run("dbo.get_reg_number").getLong("RN_registrace");
        // RegNumField and the instruction forms accept only numbers with the check digit.
        assertTrue(number + " passes the forms' check", Utils.isValidRegNum(String.valueOf(number), false));
        params.setLong("RN_registrace", number);
        params.setString("ICO_id_cislo", "E" + unique);
        params.setString("prijmeni", "Nov\u00e1k");
        params.setString("jmeno", "Jan");
        run("dbo.zaloz_osoba_registrace @ICO_id_cislo=:ICO_id_cislo,@prijmeni=:prijmeni,@jmeno=:jmeno,@RN_registrace=:RN_registrace");

        // Only the fields ticked as changed are sent; the first name keeps its stored value.
        params.setString("prijmeni", "Dvo\u0159\u00e1k");
        params.setAssignedNull("jmeno");
        params.setString("obec", "Brno");
        params.setInt("INT_zmena", 17);
        run("dbo.zmena_registrace @RN_registrace=:RN_registrace,@ICO_id_cislo=:ICO_id_cislo,"
                + "@prijmeni=:prijmeni,@jmeno=:jmeno,@titul=:titul,@ulice=:ulice,"
                + "@obec=:obec,@psc=:psc,@ID_zeme=:ID_zeme,@tel_cislo=:tel_cislo,@email=:email,"
                + "@ID_statni_prislusnost=:ID_statni_prislusnost,"
                + "@ID_danova_prislusnost=:ID_danova_prislusnost,@ID_pobocka=:ID_pobocka,@vypis=:vypis,"
                + "@cislo_uctu=:cislo_uctu,@banka_kod=:banka_kod,"
                + "@spec_symbol=:spec_symbol,@INT_zmena=:INT_zmena,@doklad_cislo=:doklad_cislo,"
                + "@PEN_doklad_typ=:PEN_doklad_typ,@ID_doklad_zeme=:ID_doklad_zeme,"
                + "@PEN_pohlavi=:PEN_pohlavi,@DAT_doklad_platnost_do=:DAT_doklad_platnost_do,"
                + "@druhy_doklad=:druhy_doklad,@PEN_podani=:PEN_podani,"
                + "@ID_doklad1=:ID_doklad1,@INT_doklad_cast1=:INT_doklad_cast1,"
                + "@ID_doklad2=:ID_doklad2,@INT_doklad_cast2=:INT_doklad_cast2,"
                + "@ID_doklad3=:ID_doklad3,@INT_doklad_cast3=:INT_doklad_cast3,"
                + "@divi_ucet=:divi_ucet,@divi_ucet_kod=:divi_ucet_kod,@divi_ucet_v_symbol=:divi_ucet_v_symbol");

        EasySProcedure card = run("dbo.view_osoba_kuk @ICO=:ICO_id_cislo,@RN=:RN,@nazev=null");
        assertEquals(1, card.rowCount());
        assertEquals("Dvo\u0159\u00e1k Jan", card.getString("nazev_osoby"));
    }

    /** A registration number put into RegNumField after a shorter one keeps its own leading zeros. */
    @Test
    public void regNumFieldPadsANewNumberByItsOwnLength() throws Exception {
        String[] shown = new String[1];
        java.awt.EventQueue.invokeAndWait(() -> {
            RegNumField field = new RegNumField();
            field.setNumber(1234);
            field.setNumber(12345678);
            shown[0] = field.getText();
        });
        assertEquals("012345678", shown[0]);
    }

    /** NewPersonDialog stores a person; RegistrationFrame finds its ID by the ICO typed in. */
    @Test
    public void newPersonIsFoundByItsIco() {
        params.addColumn("ICO_id_cislo", Variant.STRING);
        params.addColumn("PEN_osoba_typ", Variant.INT);
        params.addColumn("prijmeni", Variant.STRING);
        params.addColumn("jmeno", Variant.STRING);
        params.setString("ICO_id_cislo", "P" + unique);
        params.setInt("PEN_osoba_typ", 110003);
        params.setString("prijmeni", "Mal\u00e1");
        params.setString("jmeno", "Eva");
        run("dbo.zaloz_osoba @ICO_id_cislo=:ICO_id_cislo,@PEN_osoba_typ=:PEN_osoba_typ,@prijmeni=:prijmeni,@jmeno=:jmeno");

        EasySProcedure found = run("dbo.osoba_ico2ID @ICO=:ICO_id_cislo");
        assertEquals(1, found.rowCount());
        assertTrue(found.getLong("ID_osoba") > 0);
    }

    /** On the event thread: the main window without its login, and NewPersonDialog shown in it. */
    private static Object showNewPersonDialog() {
        new AronFrame() {
            @Override
            public void login() {
            }
        };
        NewPersonDialog.showDialog();
        return field(NewPersonDialog.class, null, "instance");
    }

    /**
     * NewPersonDialog left filled with the card box ticked by "close all windows" opens empty
     * again, not with the last person and a ticked box whose card values it has cleared.
     */
    @Test
    public void newPersonDialogOpensEmptyAfterCloseAll() throws Exception {
        Object[] dialog = new Object[1];
        EventQueue.invokeAndWait(() -> {
            dialog[0] = showNewPersonDialog();
            ((JTextComponent) field(dialog[0], "nameField")).setText("Mal\u00e1");
            ((AbstractButton) field(dialog[0], "cardCheckField")).setSelected(true);
        });
        EventQueue.invokeAndWait(() -> AronFrame.getInstance().closeAllWindows());
        EventQueue.invokeAndWait(NewPersonDialog::showDialog);
        assertEquals("", ((JTextComponent) field(dialog[0], "nameField")).getText());
        assertFalse(((AbstractButton) field(dialog[0], "cardCheckField")).isSelected());
    }

    /**
     * NewPersonDialog sends no card for a person whose card box was unticked after a first try
     * that set the card but was not confirmed.
     */
    @Test
    public void newPersonDialogSendsNoCardAfterTheBoxIsUnticked() throws Exception {
        Object[] dialog = new Object[1];
        EventQueue.invokeAndWait(() -> {
            dialog[0] = showNewPersonDialog();
            ((FdbComboBox) field(dialog[0], "osobaCombo")).setSelectedPen(110009);
            String[][] texts = {{"identNumberField", "25596641"}, {"nameField", "Firma"}, {"firstNameField", "Nov\u00e1"},
                {"uliceField", "Dlouh\u00e1 1"}, {"mestoField", "Praha"}, {"pscField", "11000"}};
            for (String[] text : texts) {
                ((JTextComponent) field(dialog[0], text[0])).setText(text[1]);
            }
            ((AbstractButton) field(dialog[0], "cardCheckField")).setSelected(true);
        });
        for (String[] card : new String[][] {{"cardId", "AB123"}, {"cardValidity", "31.12.2030"}}) {
            java.lang.reflect.Field f = com.tordara.swing.EasySDialogFrame.class.getDeclaredField(card[0]);
            f.setAccessible(true);
            f.set(dialog[0], card[1]);
        }
        AbstractButton ok = (AbstractButton) field(dialog[0], "okButton");
        FioParams sent = (FioParams) field(dialog[0], "params");
        try (DialogAnswers answers = new DialogAnswers(null)) {
            answers.questionAnswer = JOptionPane.NO_OPTION;
            EventQueue.invokeAndWait(ok::doClick);
        }
        assertEquals("AB123", sent.getString("doklad_cislo"));

        EventQueue.invokeAndWait(() -> ((AbstractButton) field(dialog[0], "cardCheckField")).setSelected(false));
        try (DialogAnswers answers = new DialogAnswers(null)) {
            EventQueue.invokeAndWait(ok::doClick);
        }
        assertTrue(sent.isNull("doklad_cislo"));
        assertTrue(sent.isNull("DAT_doklad_platnost_do"));
    }

    /**
     * NewDocumentDFrame numbers and stores a power of attorney, sending no part for a new one;
     * DocumentsFrame lists it as part 1, described by its kind.
     */
    @Test
    public void storedDocumentIsListed() {
        params.addColumn("ID_doklad", Variant.LONG);
        params.addColumn("INT_doklad_cast", Variant.INT);
        params.addColumn("PEN_doklad_druh", Variant.INT);
        params.addColumn("PEN_urceni", Variant.INT);
        params.addColumn("FLG_platnost", Variant.INT);
        params.addColumn("ICO_zmocnitel", Variant.STRING);
        params.addColumn("prijmeni_zmocnitel", Variant.STRING);
        long id = run("dbo.get_id_doklad").getLong("ID_doklad");
        params.setLong("ID_doklad", id);
        params.setInt("PEN_doklad_druh", 111601);
        params.setInt("PEN_urceni", 111701);
        params.setInt("FLG_platnost", 1);
        params.setString("ICO_zmocnitel", "E" + unique);
        params.setString("prijmeni_zmocnitel", "Nov\u00e1k");
        run("dbo.zaloz_doklad_osoba @ID_doklad=:ID_doklad,@PEN_doklad_druh=:PEN_doklad_druh,@FLG_platnost=:FLG_platnost,"
                + "@PEN_urceni=:PEN_urceni,@ICO_zmocnitel=:ICO_zmocnitel,@prijmeni_zmocnitel=:prijmeni_zmocnitel,"
                + "@INT_doklad_cast=:INT_doklad_cast");

        EasySProcedure list = run("dbo.view_doklady @PEN_urceni=:PEN_urceni,@PEN_doklad_druh=:PEN_doklad_druh");
        assertTrue(EasysysStandIn.find(list, "ICO_zmocnitel", "E" + unique));
        assertEquals(id, list.getLong("ID_doklad"));
        assertEquals(1, list.getInt("INT_doklad_cast"));
        assertEquals("s7102", list.getString("doklad_druh"));
        assertEquals("RM-S", list.getString("urceni"));
    }

    /**
     * TemplateDialog takes a scratch row, fills it with the zipped template as a hex literal and
     * stores it under its name; TemplateFrame lists it and EasysysTemplateMaker reads the bytes by
     * the name.
     */
    @Test
    public void uploadedTemplateIsListedAndRead() throws Exception {
        params.addColumn("nazev", Variant.STRING);
        params.addColumn("ID_data", Variant.LONG);
        params.addColumn("ID", Variant.LONG);
        byte[] zip = {0x50, 0x4b, 0x03, 0x04, (byte) 0xab, 0x00, 0x7f};
        long scratch = run("dbo.gui_get_konfigurace_id").getLong("ID");
        params.setLong("ID_data", scratch);
        run("update easysys_data.dbo.gui_konfigurace_temp set data = 0x504b0304ab007f, size=" + zip.length
                + " where ID=" + scratch);
        params.setString("nazev", "sablona " + unique);
        run("dbo.gui_tisk_sablona_uloz @nazev=:nazev,@ID_data=:ID_data");

        EasySProcedure list = run("dbo.gui_tisk_sablony_view");
        long id = -1;
        for (int i = 0; i < list.rowCount(); i++) {
            list.goToRow(i);
            if (("sablona " + unique).equals(list.getString("nazev"))) {
                id = list.getLong("ID");
            }
        }
        assertTrue("template listed", id > 0);

        // The forms print through autoTemplate(nazev, values): ID 0 and the template's name.
        params.setLong("ID", 0L);
        EasySProcedure template = run("dbo.gui_view_tisk_sablona @ID=:ID, @nazev=:nazev");
        assertEquals(zip.length, template.getLong("size"));
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        try (InputStream in = template.getBinaryStream("data")) {
            in.transferTo(read);
        }
        assertArrayEquals(zip, read.toByteArray());
    }

    /** A fresh stand-in ships a template for each print type, which the forms' values fill. */
    @Test
    public void shippedTemplateIsFilledWithTheValues() throws Exception {
        java.util.Map<String, String> values = new java.util.Hashtable<>();
        values.put("CIOCLI", "" + unique);
        com.tordara.util.EasysysTemplateMaker maker =
                com.tordara.util.EasysysTemplateMaker.getInstance(0, "REPORT_POKYN_IPP", -1, values);
        java.lang.reflect.Field out = maker.getClass().getDeclaredField("outFile");
        out.setAccessible(true);
        String rtf = new String(java.nio.file.Files.readAllBytes(((java.io.File) out.get(maker)).toPath()));
        assertTrue(rtf, rtf.contains("CIOCLI: " + unique + "\\par "));
    }
}
