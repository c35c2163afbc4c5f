/*
 * Runs a person lookup dialog backed by the stored procedure fioowner.aron_mm_osoba_find. The user
 * enters an osid with its type, a name or a numeric ID, and find() copies the non-empty fields
 * into params before handing over to the inherited search. setFinded passes the chosen row to the
 * parent, or opens a person frame for it. One shared instance is reused, and getInstance resets it
 * before each use. The notShow flag is set once a row has been handed over, and it makes a later
 * setVisible(true) close the dialog instead of showing it.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.swing.FioSnoopy;
import com.tordara.swing.Person2CommonFinder;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbPenComboBox;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;
import com.tordara.util.HistoryFace;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
    Dialog pro vyhledem osoby
*/                       
public class SnoopyPerson2Common extends FioSnoopy {

    /**
     * Single shared dialog, created on the first getInstance call and reused afterwards.
     */
    private static SnoopyPerson2Common instance = null;

    private FdbTextField nazevField = new FdbTextField();
    private FdbNumberField idField = new FdbNumberField(2, true);
    private FdbTextField osidField = new FdbTextField();
    /**
     * Type of the osid; find() copies its selection into the PEN_osid parameter.
     */
    private FdbPenComboBox idTypComboBox = new FdbPenComboBox("OTI");

    /**
     * Same as getInstance(null), so no parent receives the chosen person and setFinded falls
     * through to its last branch, opening the person2 frame.
     */
    public static SnoopyPerson2Common getInstance() {
        return getInstance(null);

    }

    /**
     * Returns the shared dialog ready for a new search. On reuse the parent is replaced. The first
     * tab is selected, notShow is cleared so the dialog can show again, and the fields are cleared
     * and put into edit mode.
     */
    public static SnoopyPerson2Common getInstance(Object parent) {
        if (instance == null) {
            instance = new SnoopyPerson2Common(parent);
        } else {
            instance.parent = parent;
        }
        instance.tabbedPane.setSelectedIndex(0);
        instance.notShow = false;
        instance.clear();
        instance.edit();
        return instance;
    }

    private SnoopyPerson2Common(Object parent) {
        super(parent, res.getString("s1443"), HistoryFace.TYPE_PERSON_2_COMMON, -1);
        // Setup failures are reported through err rather than thrown, so the dialog is still
        // created and stored by getInstance.
        try {
            jbInit();
        } catch(Exception e) {
            err.message("Nepovedlo se inicializovat komponenty", e);
        }
    }

    /**
     * Returns ID_osoba of the current procedure row as decimal text, e.g. 42 gives "42".
     */
    public String getFinded() {
        return "" + procedure.getLong("ID_osoba");
    }

    private void jbInit() throws Exception {
        formPanel.setLayout(new GridBagLayout());
        table.setTableName("FIND PERSON2COMMON SnoopyPerson");
        // Key events of the three input fields go to this dialog.
        nazevField.addKeyListener(this);
        idField.addKeyListener(this);
        osidField.addKeyListener(this);
        idTypComboBox.addNewRow();
        idTypComboBox.setSelectedItem(""); // mezi typem a osid je privazba, pro to aby polozka typu byla unassigned
        SwingUtils.removeFromPersonalListeners(osidField, false);
        osidField.setFont(bigFont);
        osidField.setBackground(backColor);

        // Popis sloupcu
        Column nazevOsobyColumn = new FioColumn("S255_nazev_osoby",
                                                16, res.getString("s18"));
        // The same PEN_osid column object serves as an input parameter in params and as a hidden
        // result column.
        Column osidPenColumn = new FioColumn("PEN_osid",
                                                4, res.getString("s43"));
        // osid is likewise both a parameter and a visible result column.
        Column osidColumn = new FioColumn("osid");
        Column col1 = new FioColumn(
            "ID_adresa", 5);
        Column col2 = new FioColumn(
            "PEN_pohlavi", 4);
        Column col3 = new FioColumn(
            "PEN_typ_dokladu", 4);
        Column col4 = new FioColumn(
            "DAT_doklad_platnost_do", 13);
        Column col5 = new FioColumn(
            "PEN_statni_proslusnost", 4);
        Column col6 = new FioColumn(
            "dic");
        Column col7 = new FioColumn(
            "PEN_typ_osoby");
        Column col8 = new FioColumn(
            "PEN_stat", 4);
        Column col9 = new FioColumn("podnikatel_ico");
        Column col10 = new FioColumn("S255_obchodni_jmeno");
        Column col11 = new FioColumn(
            "S20_doklad_cislo");
        Column col12 = new FioColumn(
            "S255_poznamka");
        Column col13 = new FioColumn("S20_rejstrik");
        Column col14 = new FioColumn(
            "DAT_rejstrik", 13);
        // sloupce na skryti
        Column col16 = new FioColumn(
            "PEN_statni_prislusnost", 4);
        Column col18 = new FioColumn("pohlavi", 16);
        Column col19 = new FioColumn(
            "DAT_verze", 13);
        // These columns are hidden in the result table but stay in the procedure's column list
        // below.
        FioColumn.hideColumns(new Column[] {
            col1,
            col2,
            col3,
            col4,
            col5,
            col6,
            col7,
            col8,
            col9,
            col10,
            col11,
            col12,
            col13,
            col14,
            col16,
            col18,
            col19,
            osidPenColumn
        });

        // vstupni parametry
        params.setColumns(new Column[] {
            new FioColumn("nazev_osoby"),
            osidColumn,
            osidPenColumn,
            new FioColumn("ID_osoba", 5)
        });
        // Each :name placeholder matches a params column. find() nulls all four params first and
        // fills only those the user entered.
        procedure.setProcedure("fioowner.aron_mm_osoba_find " +
                               "@seskey=:seskey, " +
            "@S255_nazev_osoby=:nazev_osoby," +
                               "@osid=:osid," +
                               "@PEN_osid=:PEN_osid," +
                               "@ID_osoba=:ID_osoba",
                               params);
        // Visible result columns in this order, followed by the hidden col columns and PEN_osid.
        procedure.setColumns(new Column[] {
                             nazevOsobyColumn,
                             osidPenColumn,
                             new FioColumn("ID_osoba", 5,
                                           res.getString("s33")),
                             new FioColumn("S255_ulice", 16, res.getString("s170")),
                             new FioColumn("S255_mesto", 16, res.getString("s174")),
                             new FioColumn("S10_psc", 16, res.getString("s178")),
                             new FioColumn("osid_popis", 16,
                                           res.getString("s43")),
                             new FioColumn("typ_osoby_popis", 16,
                                           res.getString("s1445")),
                             new FioColumn("S50_jmeno", 16, res.getString("s1431")),
                             new FioColumn("S255_prijmeni", 16, res.getString("s1267")),
                             new FioColumn("pohlavi_popis", 16, res.getString("s85")),
                             new FioColumn("S255_nazev_zeme", 16, res.getString("s650")),
                             new FioColumn("DAT_narozeni",
                                           13,
                                           res.getString("s6833")),
                             osidColumn,
                             col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11,
                             col12, col13, col14,
                             col16,
                             col18, col19
        });
        // Further hidden procedure columns; getFioDataSet reads ID_osoba_moses from among them.
        procedure.setHiddenColumns(new Column[] {
                                   new FioColumn("PEN_doklad_stat"),
                                   new FioColumn("doklad_nazev_zeme"),
                                   new FioColumn("doklad_kod_zeme"),
                                   new FioColumn("typ_osoby"),
                                   new FioColumn("S3_kod_zeme",
                                                 16,
                                                 res.getString("s2189")),
                                   new FioColumn("ID_osoba_moses"),
                                   new FioColumn("ICO_podnikatel",
                                                 16,
                                                 res.getString("s2666"))
        });

        // komponenty do formu
        formPanel.add(new FdbLabel(res.getString("s3")),
                      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             rightInsets, 0, 0));
        // Grid row 1 holds the osid field and its type combo. Only the osid field has a horizontal
        // weight (0.1), so it takes the spare width of the row.
        formPanel.add(osidField,
                      new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL,
                                             myInsets, 0, 0));
        formPanel.add(new FdbLabel(res.getString("s6")),
                      new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             rightInsets, 0, 0));
        formPanel.add(idTypComboBox, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             myInsets, 0, 0));
        formPanel.add(new FdbLabel(res.getString("s2")),
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                               , GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               rightInsets, 0, 0));
        // The name field and the ID field below it span columns 1 to 3, under both the osid field
        // and the type combo.
        formPanel.add(nazevField, new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.HORIZONTAL,
                                             myInsets, 0, 0));
      formPanel.add(new FdbLabel(res.getString("s33")),
                    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           rightInsets, 0, 0));
      formPanel.add(idField,
                    new GridBagConstraints(1, 3, 3, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           myInsets, 0, 0));

      setRequestFocusEnabled(true);

    }

    /**
     * Overridden so that a dialog whose choice is already made closes instead of showing
     */
    public synchronized void setVisible(boolean value) {
        // With notShow set, a request to show closes the dialog instead, and a request to hide
        // does nothing.
        if (!notShow) {
            super.setVisible(value);
        } else if (value) {
            exit();
        }
        // Focus goes to the name field whenever value is true.
        if (value) {
            nazevField.grabFocus();
        }
    }

    /**
     * Hands the selected row on according to the parent's type. A Person2CommonFinder receives
     * getFioDataSet(). A PersonFrame or ComplaintDetailFrame parent opens that frame for the row.
     * Any other parent, null included, opens the person2 PersonFrame by ID_osoba. The dialog then
     * closes and stays hidden until getInstance resets notShow.
     */
    protected void setFinded() {
        if (parent != null && parent instanceof Person2CommonFinder) {
            ((Person2CommonFinder)parent).setFioDataSet(getFioDataSet());
        } else if (parent instanceof PersonFrame) {
            // The frame is built from the row data; the parent object itself is not used.
            PersonFrame lladybug = PersonFrame.getInstance(getFioDataSet());
            AronFrame.addFrame(lladybug);
        } else if (parent instanceof ComplaintDetailFrame) {
            ComplaintDetailFrame cdf = ComplaintDetailFrame.getInstance();
            // nazev_osoby is present because getFioDataSet copies S255_nazev_osoby under that
            // name.
            cdf.setPerson(Long.parseLong("" + getFioDataSet().get("ID_osoba")), "" + getFioDataSet().get("nazev_osoby"));
            AronFrame.addFrame(cdf);
        } else {
            com.tordara.forms.person2.PersonFrame lladybug = com.tordara.forms.person2.PersonFrame.getInstance();
            // A non-numeric ID is only logged; the frame is still added.
            Object idObject = getFioDataSet().get("ID_osoba");
            String idText = idObject.toString();
            try {
                lladybug.setIdOsoba(Long.parseLong(idText));
            } catch (NumberFormatException nfe) {
                err.info("!!! chybne id_osoba: " + idText);
            }
            AronFrame.addFrame(lladybug);
        }

        exit();
        // Stays true until getInstance clears it; meanwhile setVisible(true) closes the dialog at
        // once.
        notShow = true;
    }

  /**
   * Switch read by find(): when false, the type combo is not copied to PEN_osid.
   */
  private boolean setPenOsid = true;
  /**
   * Lets a caller search without the type filter, e.g. find(false) with osid "123" sends osid only
   * and leaves PEN_osid null.
   */
  public void find(boolean setPenOsid) {
      this.setPenOsid = setPenOsid;
      find();
  }

    /**
     * Looks up one person by ID, ignoring the form fields. A found row goes straight to setFinded,
     * which also closes the dialog; with no row the dialog stays open.
     */
    public void findById(long idOsoba) {
        // The other search params are nulled so only the ID filters the search.
        params.setAssignedNull("osid");
        params.setAssignedNull("PEN_osid");
        params.setAssignedNull("nazev_osoby");
        params.setLong("ID_osoba", idOsoba);
        // Executes directly instead of going through super.find().
        procedure.execute();
        tabbedPane.setSelectedIndex(0);
        // With no rows the dialog stays open and the fields are unchanged.
        if (procedure.rowCount() != 0)
            setFinded();
    }

    /**
     * Builds params from the fields, then runs the inherited search. All four params start null
     * and only non-empty fields set them, e.g. a name "abc" alone sends nazev_osoby="abc" with the
     * others null.
     */
    public void find() {
        String text = "";
        params.setAssignedNull("ID_osoba");
        params.setAssignedNull("osid");
        params.setAssignedNull("PEN_osid");
        params.setAssignedNull("nazev_osoby");
        if ((text = osidField.getText()).length() > 0) {
            params.setString("osid", text);
            try {
                // PEN_osid is considered only when osid text was given.
                if (setPenOsid) {
                    idTypComboBox.setPenParam(params, "PEN_osid");
                }
            } catch (FormatException e) {
                // A bad type only reports the error; the search still runs.
                err.message(ErrHandler.MES_BAD_PARAM, e);
            }
            // The reset happens only when osid text was entered, so after a search with an empty
            // osid a false flag remains for the next search.
            setPenOsid = true; // vzdy na true
        }
        if ((text = idField.getText()).length() > 0) {
            try {
                // If the text fails to parse, ID_osoba keeps the null set above and the search
                // runs without it.
                params.setLong("ID_osoba", FFormatter.toLong(text));
            } catch (FormatException fe) {
                err.message("Spatne zadano ID osoby", fe);
            }
        }
        if ((text = nazevField.getText()).length() > 0) {
            params.setString("nazev_osoby", text);
        }
        // Runs FioSnoopy's search with the params now set.
        super.find();
    }

    /**
     * Copies the current result row into the input fields. Does nothing before the first execution
     * or when the result is empty.
     */
    protected void setToForm() {
        if (!procedure.wasExecuted() || procedure.rowCount() == 0) {
            return;
        }
        nazevField.setText(procedure.getString("S255_nazev_osoby"));
        idField.setNumber(procedure.getLong("ID_osoba"));
        osidField.setText(procedure.getString("osid"));
        // The combo is selected by the row's numeric PEN_osid.
        idTypComboBox.setSelectedPen(procedure.getInt("PEN_osid"));
    }

  /**
   * Prefills the fields from a data set, and absent keys leave their field unchanged. The osid
   * type is read from the key popis and must parse as an int.
   */
  public void setFioDataSet(FioDataSet data) {
        Object text;
        if((text = data.get("nazev_osoby")) != null) {
            nazevField.setText(text.toString());
        }
        if((text = data.get("ID_osoba")) != null) {
            idField.setText(text.toString());
        }
        if((text = data.get("osid")) != null) {
            osidField.setText(text.toString());
        }
        if((text = data.get("popis")) != null) {
            try {
              idTypComboBox.setSelectedPen(FFormatter.toInt(text.toString()));
          } catch (FormatException fe) {
            err.message("Nepovedlo se zjitit typ osid", fe);
          }
        }
  }

    /**
     * Builds a new data set from the current procedure row. It adds nazev_osoby, copied from
     * S255_nazev_osoby, and ID_osoba_moses, a Long read from a hidden column.
     */
    public FioDataSet getFioDataSet() {
        FioDataSet data = new FioDataSet();
        data.put(procedure);
        data.put("nazev_osoby", procedure.getString("S255_nazev_osoby"));
        data.put("ID_osoba_moses",
             Long.valueOf(procedure.getLong("ID_osoba_moses")));
        return data;
    }
}
