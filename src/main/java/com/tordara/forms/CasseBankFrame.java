/*
 * Builds a single shared dialog that records an amount against one entry picked from the pokladny
 * list and one from the banky list, by calling a stored procedure. jbInit binds four FioProcedure
 * objects to stored-procedure calls that all share one FioParams object, so values that listeners
 * and the OK handler put into params become the named parameters of whichever procedure runs next.
 * Picking a pokladna reruns the balance query and shows its balance and currency, and leaving the
 * amount field stores the amount and picks the OK button's texts by sign. OK checks the input,
 * copies every field into params, runs the write procedure and then reruns the balance query;
 * Cancel hides the frame, disposes it and clears the input.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbComboField;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/*******************************************************************************
 * The <code>CasseBankFrame</code> singleton represents frame which provides operations for cassa-bank dialog. By instance usage frame
 * has not got reference to the caller class/object accordingly. To use this frame call
 * <code>CasseBankFrame.getInstance();</code>. The frame may be used only by invocating <code>setVisible(true)</code> on this returned
 * instance.
 ******************************************************************************/
public class CasseBankFrame extends FioDialogFrame {

  /** CasseBankFrame instance. */
  private static CasseBankFrame instance = null;

  /**
   * Wraps pokladnyCombo and is created in jbInit only after the combo has been filled; in the OK
   * handler its setParam writes the chosen id into params under "ID_pokladna".
   */
  private FdbComboField         pokladnyCmbFld;          // pokladna

  /**
   * Wraps bankyCombo and is bound on column "ID_pokladna", because bank rows carry their id under
   * that name too; the OK handler writes its value into params under "ID_banka".
   */
  private FdbComboField         bankyCmbFld;            // banka

  /**
   * Read-only; set only from the AMO_zustatek result of zustatekProcedure, after a selection
   * change, after OK, on refresh and on each later getInstance call.
   */
  private FdbNumberField        zustatekField = new FdbNumberField(true);            // zustatek pokladny

  /**
   * Required at OK; sent to the write procedure as "vlozil". Of the three prevedl fields, only
   * this one is checked for emptiness.
   */
  private FdbTextField          prevedlField  = new FdbTextField();    // prevod z rukou...

  private FdbTextField          prevedlIcoField = new FdbTextField();    // prevod z rukou...

  private FdbTextField          prevedlDokladField = new FdbTextField();    // prevod z rukou...

  /**
   * Required at OK; setParam turns it into the "DAT_datum" parameter and can throw
   * FormatException, which stops the write.
   */
  private FdbDateField          dateField     = new FdbDateField();       // datum

  /**
   * Parsed when it loses focus and parsed again at OK into "AMO_objem"; the sign of the value
   * picks the OK button's label and tooltip.
   */
  private FdbNumberField               castkaField   = new FdbNumberField();            // castka

  /**
   * Read-only; shows the mena_nazev column of the current pokladny row and is also put under
   * "CENINA_NAME" and "MENA" at OK.
   */
  private FdbTextField          menaField     = new FdbTextField();            // mena

  /**
   * vsField, ksField and ssField are copied unchanged into var_symbol, kon_symbol and spec_symbol;
   * an empty field is sent as an empty string, not as null.
   */
  private FdbTextField          vsField       = new FdbTextField();            // variabilni symbol

  private FdbTextField          ksField       = new FdbTextField();            // konstantni symbol

  private FdbTextField          ssField       = new FdbTextField();            // specificky symbol

  private FdbTextField          popisField    = new FdbTextField();            // popis

  private FioProcedure          bankyProcedure       = FioProcedureManager.get().newFioProcedure();      // banky

  private FioProcedure          pokladnyProcedure    = FioProcedureManager.get().newFioProcedure();   // pokladny

  /**
   * Reads :ID_pokladna from params and returns a single column, AMO_zustatek, so params must hold
   * the desk id before each execute.
   */
  private FioProcedure          zustatekProcedure    = FioProcedureManager.get().newFioProcedure();   // zustatek
  
  /**
   * Write call; every :name placeholder is filled from the params column with that name, and its
   * one result column ID_operace is read right after execute.
   */
  private FioProcedure          pokynZapisProcedure  = FioProcedureManager.get().newFioProcedure();   // zapis pokynu

  /**
   * Shared by all four procedures, so a value set for one call (for example "ID_pokladna" set by
   * the listener) is also seen by every other call that names it.
   */
  private FioParams             params        = new FioParams();   // parametry

  private FioColumn             columnPokladnaId, columnPokladnaNazev, columnMenaId, columnMenaNazev;

  /**
   * columnBankaId is the id inside the bank list result, while columnBankaIdPar ("ID_banka") lives
   * only in params, because "ID_pokladna" in params already holds the desk id.
   */
  FioColumn                     columnBankaId,
      columnBankaNazev, columnBankaZustatek, columnBankaMenaId, columnBankaMenaNazev, columnBankaIdPar;

  /**
   * Added only to params; their names match the placeholders of the write procedure call one for
   * one.
   */
  private Column                columnCastka,         columnDatum,         columnPopis,         columnPrevedl,
      columnPrevedlIco, columnPrevedlDoklad,         columnVS,            columnKS,            columnSS;

  /***************************************************************************
   * Creates the frame and initializes its GUI.
   **************************************************************************/
  private CasseBankFrame() {

    // Passes the resource-bundle title and the sizing arguments to FioDialogFrame.
    super(res.getString("s1686"), 300, 200, true);

    menuForm = 8;

    // An exception from jbInit is only reported through err.message; construction still finishes,
    // and getInstance keeps the frame.
    try {
      jbInit();
    } catch (Exception e) {
      err.message("Chyba při počáteční inicializaci", e);
    }

  }

  /***************************************************************************
   * Gets instance of CasseBankFrame class.
   * 
   * @return CasseBankFrame
   **************************************************************************/
  public static CasseBankFrame getInstance() {

    // The frame is built lazily on the first call and kept in the static field afterwards, even
    // after Cancel disposes it.
    if (instance == null) {
      instance = new CasseBankFrame();
    } else {
      // The first call builds the frame. Every later call reuses the same frame and reruns only
      // the balance query, using the id of the cash desk selected in the list.
      instance.params.setLong("ID_pokladna", instance.pokladnyProcedure.getLong("ID_pokladna"));
      instance.zustatekProcedure.execute();
      // Shows the balance as a formatted string via format, while the selection listener uses
      // setNumber with the raw double.
      instance.zustatekField.setText("" + instance.zustatekProcedure.format("AMO_zustatek"));
    }

    return instance;
  }

  /***************************************************************************
   * Initialize the frame GUI.
   **************************************************************************/
  private void jbInit() throws Exception {
    //-------------------------
    //texty a napovedy pro tlacitka

    okButton.setText(res.getString("s2646"));
    // Starts with the s2646/s2645 texts, the same pair that castkaChanged uses for a non-negative
    // amount and that clearAll restores.
    okButton.setToolTipText(res.getString("s2645"));
    
    
    //-------------------------
    // connects a columns to a procedure
    pokladnyProcedure.setProcedure( "fioowner.aron_view_pokladna_typ @seskey=:seskey, @PEN_pokladna_typ=1", params);
    // The balance call depends on :ID_pokladna, which is the one params value each selection
    // change must refresh first.
    zustatekProcedure.setProcedure( "fioowner.aron_pokl_zustatek @seskey=:seskey, @ID_pokladna=:ID_pokladna", params);
    // The bank list comes from the same view with type 2, so bank rows also report their id in a
    // column named ID_pokladna.
    bankyProcedure.setProcedure(    "fioowner.aron_view_pokladna_typ @seskey=:seskey, @PEN_pokladna_typ=2", params);
    
    // @doklad is passed as a literal null; the other named values come from params as filled in
    // okButton_actionPerformed.
    pokynZapisProcedure.setProcedure( "fioowner.aron_pokl_pb " +
    		                                   "@seskey=:seskey, @ID_banka=:ID_banka, @ID_pokladna=:ID_pokladna," +
    		                                   "@AMO_objem=:AMO_objem,@DAT_datum=:DAT_datum,@doklad=null,@popis=:popis," +
    		                                   "@var_symbol=:var_symbol,@kon_symbol=:kon_symbol,@spec_symbol=:spec_symbol," +
    		                                   "@vlozil=:vlozil,@vlozil_ico=:vlozil_ico,@vlozil_doklad=:vlozil_doklad" , params);

    //-------------------------
    // main columns

    columnPokladnaId = new FioColumn("ID_pokladna", 5);
    columnPokladnaNazev = new FioColumn("popis");
    // The popis column picks from pokladnyProcedure rows, carrying along id, currency name and
    // ID_cenina for the selected desk.
    columnPokladnaNazev.setPickList(pokladnyProcedure, new String[] { "popis", "ID_pokladna", "mena_nazev",
                                                                     "ID_cenina", });
    // ID_cenina is compared with the bank row's ID_cenina in the OK handler.
    columnMenaId = new FioColumn("ID_cenina", 5);
    columnMenaNazev = new FioColumn("mena_nazev");

    columnBankaId = new FioColumn("ID_pokladna", 5);
    // The bank choice goes into params under this name, which matches @ID_banka=:ID_banka in the
    // write call.
    columnBankaIdPar = new FioColumn("ID_banka", 5); //id_pokladna souvisejici banky
    
    columnBankaNazev = new FioColumn("popis");
    columnBankaNazev.setPickList(bankyProcedure, new String[] { "popis", "ID_pokladna", "AMO_zustatek",
                                                               "mena_nazev", "ID_cenina", "banka_ucet", "banka_kod" });
    columnBankaZustatek = new FioColumn("AMO_zustatek", 7,
                                        new FioDoubleFormatter());
    columnBankaMenaId = new FioColumn("ID_cenina", 5);
    columnBankaMenaNazev = new FioColumn("mena_nazev");

    // dodatecne sloupce
    columnCastka = new FioColumn("AMO_objem", 7, new FioDoubleFormatter());
    columnDatum = new FioColumn("DAT_datum", 13);
    columnPopis = new FioColumn("popis", 16);
    columnVS = new FioColumn("var_symbol", 16);
    columnKS = new FioColumn("kon_symbol", 16);
    columnSS = new FioColumn("spec_symbol", 16);
    columnPrevedl = new FioColumn("vlozil", 16);
    columnPrevedlIco = new FioColumn("vlozil_ico", 16);
    columnPrevedlDoklad = new FioColumn("vlozil_doklad", 16);

    // Result columns are set before the combos call fillFromDb below; getLong and getString calls
    // elsewhere read rows through these column names.
    pokladnyProcedure.setColumns(new Column[] { columnPokladnaId, columnPokladnaNazev, columnMenaId, columnMenaNazev });
    bankyProcedure.setColumns(new Column[] { columnBankaId, columnBankaNazev, columnBankaZustatek, columnBankaMenaId,
                                            columnBankaMenaNazev });
    // The balance result has one column, formatted with the frame's fdf formatter when
    // format("AMO_zustatek") is called.
    zustatekProcedure.setColumns(new Column[] { new FioColumn("AMO_zustatek", 7, fdf) });
    // The write procedure's single result column; its value is read as a long after execute.
    pokynZapisProcedure.setColumns(new Column [] { new FioColumn("ID_operace", 5) });

    // These are every name the code sets on params; columnPokladnaId is the same column object
    // also used in pokladnyProcedure's columns.
    params.setColumns(new Column[] { columnPokladnaId, columnBankaIdPar, columnCastka, columnDatum, columnPopis, columnPrevedl,
                           columnPrevedlIco, columnPrevedlDoklad, columnVS, columnKS, columnSS });
    //-------------------------
    // find out combo boxy

    FdbComboBox pokladnyCombo = new FdbComboBox();
    // The combo lists pokladnyProcedure rows by their popis column.
    pokladnyCombo.setProcedure(pokladnyProcedure, "popis");

    FdbComboBox bankyCombo = new FdbComboBox();
    bankyCombo.setProcedure(bankyProcedure, "popis");

    // listener to pokladnyCombo
    pokladnyCombo.addItemListener(new ItemListener() {

      @Override
      public void itemStateChanged(ItemEvent e) {
        // Only SELECTED events pass, so one change of choice runs the balance query once rather
        // than also for the item being deselected.
        if ( e.getStateChange() == ItemEvent.SELECTED) { // do pokladnyProcedure ulozil aktualni zaznam
          // Deferring with invokeLater lets the combo finish its own handling of the selection
          // first, so pokladnyProcedure's current row is the newly chosen one when it is read.
          SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
           
              // Must come before execute, because the balance call reads :ID_pokladna from params.
              params.setLong("ID_pokladna",pokladnyProcedure.getLong("ID_pokladna"));
              // zmena pokladury
              zustatekProcedure.execute();
              zustatekField.setNumber(zustatekProcedure.getDouble("AMO_zustatek"));
              // The currency name follows the chosen desk row, not the bank row.
              menaField.setText(pokladnyProcedure.getString("mena_nazev"));
              
            }
          });
        }
      }
    });

  	// The listener is attached before filling, so if filling selects an item, the balance and
  	// currency are filled in through the listener.
  	pokladnyCombo.fillFromDb();
  	bankyCombo.fillFromDb();

    // connect procedura a flekl pro fyzicky fld
  	pokladnyCmbFld = new FdbComboField(pokladnyCombo,"ID_pokladna",40,null);
  	bankyCmbFld = new FdbComboField(bankyCombo,"ID_pokladna",40,null);
  	
    // Amount, balance, symbols and the ICO field are right-aligned.
    zustatekField.setHorizontalAlignment(JTextField.RIGHT);
    castkaField.setHorizontalAlignment(JTextField.RIGHT);
    ksField.setHorizontalAlignment(JTextField.RIGHT);
    ssField.setHorizontalAlignment(JTextField.RIGHT);
    vsField.setHorizontalAlignment(JTextField.RIGHT);
    prevedlIcoField.setHorizontalAlignment(JTextField.RIGHT);

    // These two fields are written only by code: the currency from the desk row and the balance
    // from the balance query.
    menaField.setEditable(false);
    zustatekField.setEditable(false);

    //listenery
    castkaField.addFocusListener(new FocusAdapter() {

      @Override
      public void focusLost(FocusEvent e) {
        // Keeps "AMO_objem" and the OK button's texts in step with the typed amount each time the
        // field loses focus.
        castkaChanged();
      }
    });

    //=============================================================
    // ok tlacitko
    okButton.setIcon("com/tordara/pictures/ok.png"); //$NON-NLS-1$
    okButton.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed();
      }
    });

    //=============================================================
    // cancel tlacitko
    cancelButton.setIcon("com/tordara/pictures/close.png"); //$NON-NLS-1$
    cancelButton.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        // Cancel hides and disposes the frame, then clears input and params; the object stays in
        // the static field, so the next getInstance shows the same frame again.
        setVisible(false);
        dispose();
        clearAll();
      }
    });

    //==========================================================
    // nastavnei komponent

    // prvni radek pokladna
    pane.add(new FdbLabel(res.getString("s1291")), new GridBagConstraints(0, 1, 1, 1,
                                                                              0.0, 0.0, GridBagConstraints.EAST,
                                                                              GridBagConstraints.NONE,
                                                                              new Insets(3, 3, 3, 3), 0, 0));
    // Row 1 holds the pokladna list across columns 1 to 4 and the balance in column 5, with the
    // balance label in row 0 above it.
    pane.add(pokladnyCmbFld, new GridBagConstraints(1, 1, 4, 1, 0.05, 0.0,
                                                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                        new Insets(3, 3, 3, 3), 0, 0));

    pane.add(new FdbLabel(res.getString("s1295")), new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
                                                                              GridBagConstraints.CENTER,
                                                                              GridBagConstraints.NONE,
                                                                              new Insets(4, 3, 3, 3), 0, 0));
    pane.add(zustatekField, new GridBagConstraints(5, 1, 1, 1, 0.1, 0.0,
                                                       GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                       new Insets(3, 3, 3, 3), 0, 0));

    // dalsi radek banka
    pane.add(new FdbLabel(res.getString("s1113")), new GridBagConstraints(0, 2, 1, 1,
                                                                              0.0, 0.0, GridBagConstraints.EAST,
                                                                              GridBagConstraints.NONE,
                                                                              new Insets(3, 3, 3, 3), 0, 0));
    // Row 2 holds the bank list across the same four columns as the desk list.
    pane.add(bankyCmbFld, new GridBagConstraints(1, 2, 4, 1, 0.05, 0.0,
                                                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                        new Insets(3, 3, 3, 3), 0, 0));

    // dalsi radek prevedl - z rukou
    pane.add(new FdbLabel(res.getString("s1689")), new GridBagConstraints(0, 5, 1, 1,
                                                                              0.0, 0.0, GridBagConstraints.EAST,
                                                                              GridBagConstraints.NONE,
                                                                              new Insets(3, 3, 3, 3), 0, 0));
    // Row 5 holds the three prevedl fields with their labels in columns 0, 2 and 4.
    pane.add(prevedlField, new GridBagConstraints(1, 5, 1, 1, 0.1, 0.0,
                                                      GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                      new Insets(3, 3, 3, 3), 0, 0));

    pane.add(new FdbLabel(res.getString("s110")), new GridBagConstraints(2, 5, 1, 1,
                                                                              0.0, 0.0, GridBagConstraints.EAST,
                                                                              GridBagConstraints.NONE,
                                                                              new Insets(3, 3, 3, 3), 0, 0));
    // The internal padding of 90 widens the ICO field beyond its preferred size.
    pane.add(prevedlIcoField, new GridBagConstraints(3, 5, 1, 1, 0.05, 0.0,
                                                         GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                         new Insets(3, 3, 3, 3), 90, 0));
    
    // The larger left inset of 20 separates the third label of a row from the field before it;
    // rows 6 and 7 use the same.
    pane.add(new FdbLabel(res.getString("s102")), new GridBagConstraints(4, 5, 1, 1,
                                                                              0.0, 0.0, GridBagConstraints.EAST,
                                                                              GridBagConstraints.NONE,
                                                                              new Insets(3, 20, 3, 3), 0, 0));
    pane.add(prevedlDokladField, new GridBagConstraints(5, 5, 1, 1, 0.1, 0.0,
                                                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                            new Insets(3, 3, 3, 3), 0, 0));
    
    // dalsi radek datum, castka, mena
    pane.add(new FdbLabel(res.getString("s1100")), new GridBagConstraints(0, 6, 1, 1,
                                                                              0.0, 0.0, GridBagConstraints.EAST,
                                                                              GridBagConstraints.NONE,
                                                                              new Insets(3, 3, 3, 3), 0, 0));
    pane.add(dateField, new GridBagConstraints(1, 6, 1, 1, 0.1, 0.0,
                                                   GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                   new Insets(3, 3, 3, 3), 0, 0));

    pane.add(new FdbLabel(res.getString("s1298")), new GridBagConstraints(2, 6, 1, 1,
                                                                              0.0, 0.0, GridBagConstraints.EAST,
                                                                              GridBagConstraints.NONE,
                                                                              new Insets(3, 3, 3, 3), 0, 0));
    pane.add(castkaField, new GridBagConstraints(3, 6, 1, 1, 0.05, 0.0,
                                                     GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                     new Insets(3, 3, 3, 3), 0, 0));

    pane.add(new FdbLabel(res.getString("s111")), new GridBagConstraints(4, 6, 1, 1,
                                                                              0.0, 0.0, GridBagConstraints.EAST,
                                                                              GridBagConstraints.NONE,
                                                                              new Insets(3, 20, 3, 3), 0, 0));
    pane.add(menaField, new GridBagConstraints(5, 6, 1, 1, 0.1, 0.0,
                                                   GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                   new Insets(3, 3, 3, 3), 0, 0));
    // dalsi radek vs,ks,ss
    pane.add(new FdbLabel(res.getString("s1752")), new GridBagConstraints(0, 7, 1, 1,
                                                                              0.0, 0.0, GridBagConstraints.EAST,
                                                                              GridBagConstraints.NONE,
                                                                              new Insets(3, 3, 3, 3), 0, 0));
    pane.add(vsField, new GridBagConstraints(1, 7, 1, 1, 0.1, 0.0,
                                                 GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                 new Insets(3, 3, 3, 3), 0, 0));

    pane.add(new FdbLabel(res.getString("s1753")), new GridBagConstraints(2, 7, 1, 1,
                                                                              0.0, 0.0, GridBagConstraints.EAST,
                                                                              GridBagConstraints.NONE,
                                                                              new Insets(3, 3, 3, 3), 0, 0));
    pane.add(ksField, new GridBagConstraints(3, 7, 1, 1, 0.05, 0.0,
                                                 GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                 new Insets(3, 3, 3, 3), 0, 0));

    pane.add(new FdbLabel(res.getString("s1754")), new GridBagConstraints(4, 7, 1, 1,
                                                                              0.0, 0.0, GridBagConstraints.EAST,
                                                                              GridBagConstraints.NONE,
                                                                              new Insets(3, 20, 3, 3), 0, 0));
    pane.add(ssField, new GridBagConstraints(5, 7, 1, 1, 0.1, 0.0,
                                                 GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                 new Insets(3, 3, 3, 3), 0, 0));

    // dalsi radek poznamka
    pane.add(new FdbLabel(res.getString("s1265")), new GridBagConstraints(0, 8, 1, 1,
                                                                              0.0, 0.0, GridBagConstraints.EAST,
                                                                              GridBagConstraints.NONE,
                                                                              new Insets(3, 3, 3, 3), 0, 0));
    // The popis field spans five columns, the full width to the right of its label.
    pane.add(popisField, new GridBagConstraints(1, 8, 5, 1, 0.1, 0.0,
                                                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                    new Insets(3, 3, 3, 3), 0, 0));

    // OK spans columns 0 to 3 and Cancel sits in column 4 of row 10.
    pane.add(okButton, new GridBagConstraints(0, 10, 4, 1, 0.0, 0.0,
                                                  GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                  new Insets(3, 3, 3, 3), 0, 0));

    pane.add(cancelButton, new GridBagConstraints(4, 10, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                      new Insets(3, 3, 3, 3), 0, 0));
  }

  /***************************************************************************
   * Handles <code>castkaField</code> focusChanged event. Sets buttons label and tooltip accordingly to the field value
   **************************************************************************/
  private void castkaChanged() {
    // An empty field sets "AMO_objem" to null and leaves the button texts unchanged.
    if( castkaField.getText().length() == 0 ){
      params.setAssignedNull("AMO_objem");
      return;
    }
    double castka = 0;
    try {
      // For example, the text "1500" gives 1500.0, which is stored as "AMO_objem" before the sign
      // check below.
      castka = FFormatter.toDouble(castkaField.getText());
      params.setDouble("AMO_objem", castka);
    } catch (FormatException fe) {
      // After a bad number the field shows "0.00"; since the OK handler parses the text again,
      // that is the amount sent unless the user changes it.
      castkaField.setText("0.00");
      err.showMessage(ErrHandler.MES_BAD_NUMBER, fe);
      return;
    }

    // Zero counts as non-negative: 250 or 0 selects the s2646/s2645 pair, while -250 selects
    // s2648/s2647.
    if (castka >= 0) {
      okButton.setTexts(res.getString("s2646"),res.getString("s2645"));
    } else {
      okButton.setTexts(res.getString("s2648"),res.getString("s2647"));
    }
  }

  /***************************************************************************
   * Handles <code>okButton</code> clicked event. Checks field values and performs operation.
   **************************************************************************/
  private void okButton_actionPerformed() {


    
    // The currencies of the current desk row and bank row must have the same ID_cenina; otherwise
    // an error is shown and nothing is written.
    if (pokladnyProcedure.getLong("ID_cenina") != bankyProcedure.getLong("ID_cenina")) {
      FioMessage.showErrorDialog(res.getString("s1706"));
      return;
    }

    // Amount, date and prevedl are required; each message joins the shared text s1707 with the key
    // naming the missing field.
    if (castkaField.isEmpty()) {
      FioMessage.showErrorDialog(res.getString("s1707") + " " + res.getString("s1705"));
      return;
    }
    if (dateField.isEmpty()) {
      FioMessage.showErrorDialog(res.getString("s1707") + " " + res.getString("s1133"));
      return;
    }
    if (prevedlField.isEmpty()) {
      FioMessage.showErrorDialog(res.getString("s1707") + " " + res.getString("s1689"));
      return;
    }

    // Optional fields are copied as they are, so an empty ICO, document or symbol is sent as an
    // empty string.
    params.setString("vlozil", prevedlField.getText());
    params.setString("vlozil_ico", prevedlIcoField.getText());
    params.setString("vlozil_doklad", prevedlDokladField.getText());
    params.setString("var_symbol", vsField.getText());
    params.setString("kon_symbol", ksField.getText());
    params.setString("spec_symbol", ssField.getText());


    try {
      // The date is converted before any procedure runs, so a bad date stops the write with a date
      // error.
      dateField.setParam(params, "DAT_datum");
    } catch (FormatException fe) {
      err.showMessage(ErrHandler.MES_BAD_DATE, fe);
      return;
    }
    try {
      // Overwrites whatever the selection listener put into "ID_pokladna" with the id from the
      // combo field itself.
      pokladnyCmbFld.setParam(params, "ID_pokladna");
    } catch (FormatException fe) {
      err.showMessage(res.getString("s1596"), fe);
      return;
    }

    try {
      // Stores the bank id under "ID_banka", the name used by the write call.
      bankyCmbFld.setParam(params, "ID_banka");
    } catch (FormatException fe) {
      err.showMessage(res.getString("s1596"), fe);
      return;
    }

    try {
      // Parsed again here, so the value sent matches the field text at the moment of the click.
      params.setDouble("AMO_objem",FFormatter.toDouble(castkaField.getText()));
    } catch (FormatException fe) {
      err.showMessage(res.getString("s1598"), fe);
      return;
    }
    params.setString("popis",popisField.getText());
  
    // parametry formulare

    FioDataSet data = new FioDataSet();
    try {
      // The date is converted to text with FDate.getStringDate and can fail with a
      // FormatException, which stops the handler before the write.
      data.put("datum", FDate.getStringDate(dateField.getDate()));
    } catch (FormatException fe) {
      err.showMessage(ErrHandler.MES_BAD_DATE, fe);
      return;
    }
    
    // The currency name is stored under both "CENINA_NAME" and "MENA".
    data.put("CENINA_NAME", menaField.getText());
    data.put("osid", "");
    data.put("nazev_osoby", "");
    data.put("cislo_ou", "");
    data.put("ID_klient_ucet", "");
    data.put("MENA", menaField.getText());
    data.put("doklad_poznamky", "");
    data.put("vlozil", prevedlField.getText());
    data.put("vlozil_ico", prevedlIcoField.getText());
    data.put("vlozil_doklad", prevedlDokladField.getText());
    data.put("CASTKA", castkaField.getText());
    data.put("popis", popisField.getText());

    // Runs the write with everything set above; the returned ID_operace is added to data as a
    // string.
    pokynZapisProcedure.execute();
    data.put("Id_operace", "" + pokynZapisProcedure.getLong("ID_operace") ); 

    
    // "ID_pokladna" in params still holds the desk just written, so the shown balance is that
    // desk's balance after the write; the input fields stay filled.
    zustatekProcedure.execute();
    zustatekField.setText( "" + zustatekProcedure.format("AMO_zustatek"));
  
  }

  /***************************************************************************
   * Getter for store procedure for the form.
   * 
   * @return String
   **************************************************************************/
  @Override
  protected String getStoreProcedure() {
    // Returns the query text of the write call and the balance call, separated by a space and a
    // newline.
    return pokynZapisProcedure.query() + " \n" + zustatekProcedure.query();
  }
  
  /***************************************************************************
   * Sets all GUI values to the default state. Method is called after button press.
   **************************************************************************/
  private void clearAll() {
    // Clears every params value, including "ID_pokladna"; vsField, ksField, ssField and both list
    // selections are not reset here.
    params.clearValues();
    prevedlField.setText("");
    prevedlIcoField.setText("");
    prevedlDokladField.setText("");
    dateField.clear();
    castkaField.setText("");
    popisField.setText("");
    // Puts back the non-negative pair of texts, since the amount is now empty.
    okButton.setTexts(res.getString("s2646"), res.getString("s2645"));
  }

  /***************************************************************************
   * Refresh procedure.
   **************************************************************************/
  @Override
  public void refresh() {
    // Uses whatever "ID_pokladna" params holds at the moment, so it shows the balance of the last
    // desk set there.
    zustatekProcedure.execute();
    zustatekField.setText("" + zustatekProcedure.format("AMO_zustatek"));
  }

}
