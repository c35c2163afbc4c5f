/*
 * Builds a payment-order text file, in the layout shown in the class comment, from rows returned
 * by a database procedure; rows flagged as teller payments go to a print preview instead. The
 * constructor chooses the procedure call and default file name by export source, loads a static
 * symbol list once, and calls init. init runs the query and groups consecutive rows into Section
 * objects by order id; each Section holds Item lines and a running total. create then writes the
 * header lines, every section block and the closing line, shows a dialog and previews the teller
 * items. Item repairs account numbers and symbols, asking the user through input dialogs when a
 * value cannot be fixed.
 */
package com.tordara.util.imports;

import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Main;
import com.tordara.forms.statement.TellerPrinter;
import com.tordara.swing.FioMessage;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FArray;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Date;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * <b>AboFileCreater</b> - trida vytvari z dat (sposob ziskani dat je zjistitelny z nazvu
 * konstruktoru) abo soubor s prikazy.
 * Format souboru:
 * <pre>
 * UHL1DDMMRR
 * 1 UHRADA 000000 BANKA
 * 2 UCET CASTKA DDMMRR
 * UCET CASTKA VS BANKAKS SS AV:...
 * 3 +
 * 5 +
 * </pre>
 * DD - den
 * MM - mesic
 * RR - rok (2 cifry)
 *
 */
public class AboFileCreater {

    private static ResourceBundle res = Main.getResource();
    protected static ErrHandler err = new ErrHandler(AboFileCreater.class);
    private int year;
    private long fromId;
    private long toId;
    /**
     * Static cache loaded by the first constructor call and shared by every later instance.
     */
    static String[] usedKS = null;
    private int zdroj;
    private String fileName = "";
    public static String crlf = "\n";
    private String seskey = FioColumn.getSeskeyValue();
    private String bankaKod = "0300";
    public String uhrada = "1501";
    private int typ;
    /**
     * Filled by init: sections holds Section objects in query order, and tellers holds Items whose
     * row had FLG_teller equal to 1.
     */
    private FArray sections = new FArray(5, 3);
    private FArray tellers = new FArray(5, 3);
    /**
     * The constructor replaces this with EasySProcedure for the EXP_EASYSYS source, before init
     * uses it.
     */
    private FioProcedure procedure = FioProcedureManager.get().newFioProcedure();
    private String SQL_COMMAND;
    /**
     * Column names read in init. init switches them to other names for EXP_EASYSYS before any row
     * is read.
     */
    private String ID_PRIKAZ;
    private String BANKA_UCET;
    private String BANKA_KOD;
    private final String AMO_OBJEM = "AMO_objem";
    private final String V_SYMBOL = "v_symbol";
    private final String K_SYMBOL = "k_symbol";
    private final String S_SYMBOL = "s_symbol";
    private final String AV = "av";
    private final String CISLO_UCTU = "cislo_uctu";
    private final String KOD_BANKA = "kod_banky";
    private final String ROK = "rok";
    private final String FLG_TELLER = "FLG_teller";
    public final static int EXP_BS = 1;
    public final static int EXP_ZALOZNA = 2;
    public final static int EXP_EASYSYS = 3;

    /**
     * vytvori AoboFileCreater pro jeden prikaz.
     * @param year rok
     * @param id id prikazu
     */
    public AboFileCreater(int year, long id) {
        this(year, id, id, EXP_BS);
    }

    /**
     * vytvori AboFileCreater pro jeden prikaz zdroje zalozna
     * @param id id prikazu
     */
    public AboFileCreater(long id) {
        // Year 0 makes each Item leave the year suffix out of its generated AV text.
        this(0, id, id, EXP_ZALOZNA);
    }

    /**
     * vytvori AboFileCreater pro vice prikazu
     * @param year rok
     * @param fromId id prvniho prikazu
     * @param toId id posledniho prikazu
     * @param zdroj urcuje odkud prikazy priteceji
     */
    public AboFileCreater(int year, long fromId, long toId, int zdroj) {
        this(year, fromId, toId, zdroj, 0);
    }

    /**
     * vytvori AboFileCreater pro pozadovane prikazy
     * @param year rok
     * @param fromId id prvniho prikazu
     * @param toId id posledniho prikazu
     * @param zdroj je konstanta exportu
     * @param typ typ prikazu
     */
    public AboFileCreater(int year, long fromId, long toId, int zdroj, int typ) {
        this.year = year;
        this.fromId = fromId;
        this.toId = toId;
        this.zdroj = zdroj;
        this.typ = typ;


        // SQL_COMMAND holds only the procedure name and leading parameters; init appends the ids.
        // The switch must run before init, which executes the query at once, so construction
        // blocks until the data set is open.
        switch (zdroj) {
            case EXP_BS:
                SQL_COMMAND = "fioowner.aron_ban_prikazy_export @seskey=" + seskey + ", @ID_od=";
                fileName = AronProperties.get(AronProperty.ABO_OBCHOD);
                break;

            case EXP_ZALOZNA:
                SQL_COMMAND = "fioowner.ardz_cl_csob_export_prikazy @seskey=" + seskey + ",@UID_bnk_export=";
                fileName = AronProperties.get(AronProperty.ABO_DRUZSTVO);
                break;

            case EXP_EASYSYS:
                SQL_COMMAND = "dbo.bnk_prikaz_export @ID_od=";
                fileName = AronProperties.get(AronProperty.ABO_EASYSYS);
                procedure = new EasySProcedure();
                break;

            // Unknown source values behave like EXP_BS.
            default:
                SQL_COMMAND = "fioowner.aron_ban_prikazy_export @seskey=" + seskey + ", @ID_od=";
                fileName = AronProperties.get(AronProperty.ABO_OBCHOD);
                break;

        }
        ID_PRIKAZ = "ID_cislo_prikazu";
        BANKA_UCET = "banka_ucet";
        BANKA_KOD = "banka_kod";

        if (usedKS == null) {
            // Uses its own local procedure so that the instance field, possibly replaced above by
            // EasySProcedure, keeps its state for init.
            FioProcedure procedure = FioProcedureManager.get().newFioProcedure();
            procedure.setProcedure("fioowner.aron_ban_view_ks @seskey=" + seskey);
            procedure.execute();
            procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            usedKS = new String[procedure.rowCount()];
            for (int i = 0, n = procedure.rowCount(); i < n; i++) {
                procedure.goToRow(i);
                usedKS[i] = procedure.getString("S10_symbol");
            }
        }
        init();
    }

    // nacte data a pak to dava do sections a tellers
    // pak je potreba zavolat metodu create
    private void init() {
        // A toId of -1 sends SQL null as the upper bound. For example, fromId 5 and toId -1 give
        // "@ID_od=5, @ID_do=null, @rok=" followed by the year.
        String toIDs = "null";
        if (toId != -1) {
            toIDs = "" + toId;
        }
        String sqlCommand = SQL_COMMAND + fromId + ", @ID_do=" + toIDs + ", @rok=" + year;
        // For the backup source only the starting id is passed, and the range and year are
        // dropped.
        if (zdroj == EXP_ZALOZNA) {
            sqlCommand = SQL_COMMAND + fromId;
        }
        // The EASYSYS call also passes typ and reads different column names. These must be set
        // before the row loop below.
        if (zdroj == EXP_EASYSYS) {
            sqlCommand = SQL_COMMAND + fromId + ", @ID_do=" + toIDs + ", @rok=" + year + ",@PEN_prikaz_typ="+typ;
            ID_PRIKAZ = "ID_prikaz_cislo";
            BANKA_UCET = "cislo_uctu_cil";
            BANKA_KOD = "kod_banky_cil";
        }
        System.out.println("posilam prikaz: " + sqlCommand);
        procedure.setProcedure(sqlCommand);
        procedure.execute();
        procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        System.out.println("vratilo se " + procedure.rowCount() + " radek");

        // Rows must come sorted by order id, because a new Section starts whenever the id changes:
        // ids 7,7,8 give two sections, while 7,8,7 would give three. The id starts at fromId, so
        // if the first row carries another id, an empty section is added first; it writes nothing
        // later.
        long id = fromId;
        Section section = new Section();
        for (int i = 0, n = procedure.rowCount(); i < n; i++) {
            procedure.goToRow(i);
            if (id != procedure.getLong(ID_PRIKAZ)) { // novy prikaz, udelat novou sekci
                sections.add(section);
                section = new Section();
                id = procedure.getLong(ID_PRIKAZ);
            }
            Item item = new Item(id, year);
            item.setData(procedure.getString(BANKA_UCET),
                    procedure.getDouble(AMO_OBJEM),
                    procedure.getString(V_SYMBOL),
                    procedure.getString(BANKA_KOD),
                    procedure.getString(K_SYMBOL),
                    procedure.getString(S_SYMBOL),
                    procedure.getString(AV));
            if (zdroj == EXP_ZALOZNA) {
                // For the backup source the movement id is stored, and later appended to the
                // generated AV text.
                item.setIdPohyb("" + procedure.getLong("SID_cislo"));
            }
            // Teller rows go only to the tellers list; they never join a section or its total.
            if (procedure.getInt(FLG_TELLER) == 1) {
                String mena = null;
                // The currency column is optional. When it is missing or null, the default from
                // the resource bundle is used.
                if (procedure.hasColumn("mena") != null) {
                    mena = procedure.getString("mena");
                }
                if (mena == null) {
                    mena = res.getString("s4006");
                }
                item.setOtherData(procedure.getString(CISLO_UCTU),
                        procedure.getString(KOD_BANKA),
                        "" + procedure.getShort(ROK),
                        "" + procedure.getLong(ID_PRIKAZ),
                        FDate.getStringDate(),
                        mena);
                tellers.add(item);
            } else {
                section.add(item);
                // Each row overwrites the section's account and due date, so the group's last row
                // decides the account and the due date is always today. adjustAccount runs for
                // every row and may open a dialog each time.
                section.setUcet(procedure.getString(CISLO_UCTU));
                section.setDatSplat(new Date(System.currentTimeMillis()));
                section.addAmount(procedure.getDouble(AMO_OBJEM));
            }
        }
        // Adds the last open section. With zero rows this is one empty section, which produces no
        // text.
        sections.add(section);

    }

    /**
     * vytvori abo soubor
     */
    public void create() {
        create(fileName);
    }

    /**
     * vytvori abo soubor s pozadovanym jmenem
     */
    public void create(String fileName) {
        try {
            System.err.println("Vytvarim kpc soubor: " + fileName);
            //vytvoreni abo obsahu
            Calendar cal = Calendar.getInstance();
            // Today's date as day, month and two-digit year. Calendar months count from 0, hence
            // the +1.
            String datum = FFormatter.toString(cal.get(Calendar.DAY_OF_MONTH)) +
                           FFormatter.toString(cal.get(Calendar.MONTH) + 1) +
                           FFormatter.toString(cal.get(Calendar.YEAR) % 100); //DDMMRR

            FStringBuilder line = new FStringBuilder("");
            BufferedWriter file = new BufferedWriter(new FileWriter(fileName));
            line.append("UHL1").append(datum).append(crlf);
            file.write(line.toString());

            line = new FStringBuilder("");

            // With the default fields this line reads "1 1501 000000 0300" followed by the
            // separator.
            line.append("1").append(" ").append(uhrada).append(" ").append("000");
            line.append("000").append(" ").append(bankaKod).append(crlf);
            file.write(line.toString());

            for (int i = 0, n = sections.size(); i < n; i++) {
                file.write(((Section) sections.get(i)).getAsString());
            }

            // The closing line is written without a trailing separator.
            file.write("5 +");
            file.flush();
            file.close();
            FioMessage.showMessageDialog(res.getString("s1609")
                    + fileName
                    + res.getString("s1610"));

            // Teller slips are printed only after the file has been written. Failures there fall
            // into the generic catch below.
            TellerPrinter tp = new TellerPrinter();
            for (int i = 0, n = tellers.size(); i < n; i++) {
                ((Item) tellers.get(i)).printTeller(tp);
            }

            tp.showPreview();

        } catch (IOException ioe) {
            // File creation and write failures are reported with the file name; any other
            // exception gets a generic message.
            err.message(res.getString("s2862") + " " + fileName, ioe);
        } catch (Exception e) {
            err.showMessage(res.getString("s2861"), e);
        }
    }

    public void setBankaKod(String bankaKod) {
        this.bankaKod = bankaKod;
    }

    /**
     * One payment order: a "2" line with account, total in hundredths and due date, then one line
     * per item, then "3 +".
     */
    private static class Section {

        private List<Item> items = new Vector<Item>();
        private double amount = 0;
        private java.sql.Date datSpl;
        private String ucet;

        public Section() {
        }

        public void setUcet(String ucet) {
            this.ucet = Item.adjustAccount(ucet, null);
        }

        public void addAmount(double amount) {
            this.amount += amount;
        }

        public void setDatSplat(java.sql.Date date) {
            this.datSpl = date;
        }

        public void add(Item item) {
            items.add(item);
        }

        public String getAsString() {
            FStringBuilder sb = new FStringBuilder("");
            // A section that never received a non-teller row has no date and yields an empty
            // string, which is how empty sections are left out of the file.
            if (datSpl == null) {
                return "";
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(datSpl);
            String dat = FFormatter.toString(cal.get(Calendar.DAY_OF_MONTH)) +
                         FFormatter.toString(cal.get(Calendar.MONTH) + 1) +
                         FFormatter.toString(cal.get(Calendar.YEAR) % 100); //DDMMRR

            // The double total is rounded to hundredths; for example, 1234.5 becomes 123450.
            sb.append("2").append(" ").append(ucet).append(" ").append(Math.round(100 * amount)).append(" ");
            sb.append(dat).append(crlf);
            for (int i = 0, n = items.size(); i < n; i++) {
                sb.append(items.get(i).getAsString());
            }
            sb.append("3 +").append(crlf);
            return sb.toString();
        }
    }

    private static class Item {

        private String ciuckr; // cislo ucctu kam se to prevadi
        private double kcspol; // castka
        private String vsym; // var symbol, bacha muze byt null (budeme si myslet ze neni)
        private String bbb; // kod banky prijemce
        private String ksym; // konstantni symbol
        private String ssym; // specificky symbol
        private String sav; // textova AV
        private String platceUcet;
        private String platceKod;
        private String year;
        private String id;
        private String splatnost;
        private String mena;
        // zalozna parametr
        private String idPohyb = null; // pokud je idPohyb zadano pridava se do AV i idPohybu

        public Item(long id, int rok) {
            this.id = "" + id;
            this.year = "" + rok;
        }

        public void setData(String ciuckr, double kcspol, String vsym,
                String bbb, String ksym, String ssym, String av) {
            FStringBuilder sb = new FStringBuilder();
            sb.append(res.getString("s1298")).append(": ").append(kcspol).append(", ");
            sb.append(res.getString("s2072")).append(": ").append(bbb).append(", ");
            sb.append(res.getString("s428")).append(": ").append(ssym);
            // The dialog text shows amount, bank code and specific symbol, so the user can tell
            // which payment the account belongs to.
            this.ciuckr = adjustAccount(ciuckr, sb.toString());

            // Compares the raw parameter, not the adjusted account, and only shows a dialog before
            // continuing.
            if (ciuckr.equals("107399314") || ciuckr.equals("174430836")) {
                FioMessage.showErrorDialog(res.getString("s3350") + " " + ciuckr);
            }

            this.kcspol = kcspol;
            // A blank constant symbol is replaced by a fixed default before formatting.
            if (ksym == null || ksym.equals("")) {
                ksym = "558";
            }
            try {
                // Pads the bank code to four characters. If the code is not numeric, the error is
                // reported and both bbb and ksym stay unset, because the constant symbol is
                // handled inside the same try block.
                this.bbb = FFormatter.toString(FFormatter.toInt(bbb),4);

                try {
                    this.ksym = FFormatter.toString(FFormatter.toInt(ksym),4);
                } catch (FormatException fe) {
                    // A non-numeric symbol gets "9" appended and is then cut to its last four
                    // characters: "AB12" becomes "AB129", then "B129".
                    this.ksym = ksym + "9";
                }

                // konstanstni symbol musi byt dlouhy nejvise 4znaky
                if (this.ksym.length() > 4) {
                    this.ksym = this.ksym.substring(this.ksym.length() - 4);
                }
            } catch (FormatException fe) {
                err.message("Spatne zadany kod banky:" + bbb, fe);
            }

            // Keeps only digits. While more than 10 remain, the user is asked again; an empty or
            // cancelled answer leaves the current value and repeats the prompt. An empty result
            // becomes "0".
            vsym = this.vsym = removeNotNumberChar(vsym);
            while (this.vsym.length() > 10) {
                vsym = removeNotNumberChar(FioMessage.showInputDialog(res.getString("s3349"), this.vsym));
                if (vsym.length() > 0) {
                    this.vsym = vsym;
                }

            }
            if (this.vsym.equals("")) {
                this.vsym = "0";
            }

            // Same treatment as the variable symbol, with its own prompt text.
            ssym = this.ssym = removeNotNumberChar(ssym);
            while (this.ssym.length() > 10) {
                ssym = removeNotNumberChar(FioMessage.showInputDialog(res.getString("s3362"), this.ssym));
                if (ssym.length() > 0) {
                    this.ssym = ssym;
                }

            }
            if (this.ssym.equals("")) {
                this.ssym = "0";
            }
            if (av != null) {
                // The AV text is cut to 35 characters, and line breaks become spaces so the record
                // stays on one line.
                if (av.length() > 35) {
                    av = av.substring(0, 35);
                }
                sav = av.replace('\n', ' ').replace('\r', ' ');
            } else {
                this.sav = null;
            }

        }

        /**
         * pouze pro zaloznu
         */
        public void setIdPohyb(String pohyb) {
            idPohyb = pohyb;
        }

        public void setOtherData(String platceUcet, String platceKod, String year, String id, String splatnost, String mena) {
            // Used only for teller items: it overwrites the id and year with the row's values as
            // strings.
            this.platceUcet = adjustAccount(platceUcet, null);
            this.platceKod = platceKod;
            this.year = year;
            this.id = id;
            this.splatnost = splatnost;
            this.mena = mena;
        }

        public String getAsString() {
            FStringBuilder sb = new FStringBuilder("");
            // Layout: account, amount in hundredths, variable symbol, then bank code joined
            // directly to the constant symbol, specific symbol and AV. Any spaces in the variable
            // symbol become underscores.
            sb.append(ciuckr).append(" ").append(Math.round(100.0 * kcspol)).append(" ").append(vsym.replace(' ', '_'));
            sb.append(" ").append(bbb).append(ksym).append(" ");
            if (ssym != null) {
                sb.append(ssym);
            }
            // Without AV text, one is built from the id, the optional movement id and a nonzero
            // year. For example, id 42 with movement id 9 and year 0 gives "AV:42/9".
            if (sav == null || sav.length() == 0) {
                sb.append(" ").append("AV:" + id);
                if (idPohyb != null) {
                    sb.append("/").append(idPohyb);
                }
                if (!this.year.equals("0")) {
                    sb.append("/" + year);
                }
            } else {
                sb.append(" ").append("AV:" + sav);
            }


            sb.append(crlf);
            return sb.toString();
        }

        /**Printes a teller of this item
         */
        protected void printTeller(TellerPrinter tp) {
            // Nulls become empty strings so the printed slip shows blanks.
            if (ssym == null) {
                ssym = "";
            }
            if (vsym == null) {
                vsym = "";
            }
            FioDataSet fds = new FioDataSet();
            fds.put("UCET_PLATCE", platceUcet);
            fds.put("UCET_PRIJEMCE", ciuckr);
            fds.put("KOD_PLATCE", platceKod);
            fds.put("KOD_PRIJEMCE", bbb);
            fds.put("VARIABILNI_SYMBOL", vsym);
            fds.put("KONSTANTNI_SYMBOL", ksym);
            fds.put("SPECIFICKY_SYMBOL", ssym);
            fds.put("SPLATNOST", splatnost);
            // Uses thousands grouping and two decimals, with separators taken from the default
            // locale.
            fds.put("CASTKA", new DecimalFormat("###,###,###,###,###.00").format(kcspol));
            fds.put("ROK", this.year);
            fds.put("CISLO", this.id);
            fds.put("MENA", this.mena);

            tp.add(fds);
        }

        /**
         * Keeps ASCII digits only and returns "" for null; for example, "12-34 a" becomes "1234".
         */
        protected static String removeNotNumberChar(String number) {
            if (number == null) {
                return "";
            }
            FStringBuilder sb = new FStringBuilder("");
            char c;
            for (int i = 0; i < number.length(); i++) {
                if ((c = number.charAt(i)) >= '0' && c <= '9') {
                    sb.append(c);
                }
            }
            return sb.toString();
        }

        /**
         * <h4>adjustAccount</h4>
         * provadi kontroly validity ciselneho uctu a pokud to nefunguje, zoperuje ho (dotazem)
         * co se muzne de:
         * <ul>
         * <li> kdyz je ucet ve spatnem formatu, oddeli predcisli a cislo uctu
         * <li> predcisli je nejvyse 6 cetne
         * <li> vyucet je jen 10 cetny
         * <li> kontroluje se jeste spravnost cisla uctu (jestli je vazeny soucet delitelny 11)
         * </ul>
         */
        protected static String adjustAccount(String account, String otherInfo) {
            FStringBuilder sb = new FStringBuilder("");
            boolean bad = true;
            String text;
            // Backslash and slash are treated like the dash that separates the prefix from the
            // account number.
            account = account.replace('\\', '-');
            account = account.replace('/', '-');
            int index;
            // Repeats after every user edit until all checks pass. If the user cancels a prompt,
            // the current value is returned without further checks.
            while (bad) {
                bad = false;

                // kdyz ma vice pomlcek, ponecha jen prvni
                if ((index = account.indexOf("-", account.indexOf("-"))) != -1) {
                    // Rebuilds the string keeping only the first dash and dropping every later
                    // one.
                    sb = new FStringBuilder("");
                    boolean first = true;
                    char c;
                    for (int i = 0; i < account.length(); i++) {
                        if ((c = account.charAt(i)) == '-') {
                            if (first) {
                                first = false;
                                sb.append(c);
                            }
                        } else {
                            sb.append(c);
                        }
                    }
                    account = sb.toString();
                }

                // jestli ma pomlcku, oddeli cast pred a cast po ni (jen cislice)
                if ((index = account.indexOf("-")) != -1) {
                    sb = new FStringBuilder("");
                    // Keeps only digits on each side. The second substring starts at the dash, but
                    // removeNotNumberChar drops it; for example, "12 - 345" becomes "12-345".
                    sb.append(removeNotNumberChar(account.substring(0, index))).append('-');
                    sb.append(removeNotNumberChar(account.substring(index)));
                    account = sb.toString();
                }

                // cast pred pomlckou je dlouha az sest cislic
                if (account.indexOf("-") > 6) {
                    // A prefix longer than six digits loses its dash. The next step may then
                    // reinsert one: "1234567-89" becomes "123456789", which has nine digits and
                    // stays undivided.
                    account = removeNotNumberChar(account);
                }


                // kdyz nema pomlcku a je delsi nez 10, vlozi ji 10 cislic od konce
                if (account.indexOf("-") == -1 && account.length() > 10) {
                    // A dash is placed ten digits from the end, so "12345678901" becomes
                    // "1-2345678901".
                    sb = new FStringBuilder(account);
                    sb.insert(account.length() - 10, '-');
                    account = sb.toString();
                }

                if (account.indexOf("-") > 6) {// vyslo mu prilis dlouhe predcisli
                    text = res.getString("s1612");
                    if (otherInfo != null) {
                        text += " - " + otherInfo;
                    }

                    String acc = FioMessage.showInputDialog(text, account); // ted to nechame prepsat
                    if (acc == null) {
                        return account;
                    }
                    account = acc;
                    bad = true;
                    continue;
                }

                // kdyz je predcisli OK tak by za nim nemelo byt vic nez 10 cifer
                if (account.length() - account.indexOf("-") > 11 && account.indexOf("-") != -1 || account.length() > 10 && account.indexOf("-") == -1) {
                    text = res.getString("s1613");
                    if (otherInfo != null) {
                        text += " - " + otherInfo;
                    }

                    String acc = FioMessage.showInputDialog(text, account); // ted to nechame prepsat
                    if (acc == null) {
                        return account;
                    }
                    account = acc;
                    bad = true;
                    continue;
                }

                // kdyz jsem obdrzel cislo s pomlckou spatne formatovane
                if ((index = account.indexOf("-")) != -1) {
                    // Each side must pass the checksum. On failure, strings of 11 or more
                    // characters prompt the user, while shorter ones lose the dash and are checked
                    // as a whole below; for example, "1-23" becomes "123".
                    if (!(isAccountNumberOK(account.substring(0, index))
                            && isAccountNumberOK(account.substring(index + 1)))) {
                        if (account.length() >= 11) {
                            text = res.getString("s1614");
                            if (otherInfo != null) {
                                text += " - " + otherInfo;
                            }

                            String acc = FioMessage.showInputDialog(text, account);
                            if (acc == null) {
                                return account;
                            }
                            account = acc;
                            bad = true;
                            continue;
                        } else {
                            account = removeNotNumberChar(account);
                        }
                    }
                }

                // kdyz to zadal bez pomlcky a nevese dohromady
                if ((index = account.indexOf("-")) == -1) {
                    // An undivided number that fails the checksum prompts the user, and the loop
                    // runs again on the answer.
                    if (!isAccountNumberOK(account)) {
                        text = res.getString("s1614");
                        if (otherInfo != null) {
                            text += " - " + otherInfo;
                        }

                        String acc = FioMessage.showInputDialog(text, account);
                        if (acc == null) {
                            return account;
                        }
                        account = acc;
                        bad = true;
                    }
                }
            }
            return account;
        }

        /**
         * Weights the digits from the rightmost by 1, 2, 4, 8 and so on, and requires the sum to
         * be divisible by 11. For example, "19" gives 9×1 + 1×2 = 11, which passes, while "12"
         * gives 4, which fails. Any non-digit, including a dash, fails; an empty string passes
         * with a sum of 0.
         */
        private static boolean isAccountNumberOK(String number) {
            int sum = 0;
            int weight = 1;
            try {
                for (int i = number.length() - 1; i >= 0; i--) {
                    sum += weight * Integer.parseInt("" + number.charAt(i));
                    weight *= 2;
                }
            } catch (NumberFormatException nfe) {
                return false;
            }
            return sum % 11 == 0;
        }
    } // class Item
} // class AboFileCreater
