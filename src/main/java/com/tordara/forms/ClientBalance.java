/*
 * A single, shared frame that lists client balances filtered by currency and by a lower and upper
 * bound on five amounts, shown in the inherited table from a stored procedure. jbInit lays out the
 * headings, ten number fields, the currency combo and a show button in topPanel. It then builds
 * the procedure with its named placeholders and result columns, and defines matching columns on
 * the inherited params set. refresh copies the combo and every field into params and then hands
 * over to the parent refresh. A bad number stops it before the parent call.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.TwoComboBox;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class ClientBalance extends FioInternalFrame {


	/**
	 * Created on the first getInstance call and returned by every later call, so all callers share
	 * one frame and its filter values.
	 */
	private static ClientBalance instance = null;
	/**
	 * Comes from FioPenCache; refresh reads the currency name from the "nazev" column of this
	 * combo's procedure at its current row.
	 */
	TwoComboBox menaComboBox = FioPenCache.getMenaCombo();
	
	/**
	 * Fields come in Min/Max pairs, one pair per amount. In refresh each Min field fills the
	 * matching *_od parameter and each Max field fills the *_kam parameter.
	 */
	FdbNumberField ucetMinTextField = new FdbNumberField(true);
	FdbNumberField ucetMaxTextField = new FdbNumberField(true);
	FdbNumberField cestaMinTextField = new FdbNumberField(true);
	FdbNumberField cestaMaxTextField = new FdbNumberField(true);
	FdbNumberField celkemMinTextField = new FdbNumberField(true);
	FdbNumberField celkemMaxTextField = new FdbNumberField(true);
	FdbNumberField nakupMinTextField = new FdbNumberField(true);
	FdbNumberField nakupMaxTextField = new FdbNumberField(true);
	FdbNumberField prodejMinTextField = new FdbNumberField(true);
	FdbNumberField prodejMaxTextField = new FdbNumberField(true);
  
	  
	  
  /**
   * Private, so the frame is built only through getInstance. An exception from jbInit is reported
   * through err and not rethrown, so the instance can exist only partly set up.
   */
  private ClientBalance() {
    super(res.getString("s620"), "ZUSTATKY ClientBalance");
    table.setToolTipText(res.getString("s620"));
    try {
      this.jbInit();
    } catch (Exception ex) {
      err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
    }
  }

  public static ClientBalance getInstance() {
    if (instance == null)
      instance = new ClientBalance();
    return instance;
  }
  
  /**
   * Grid layout: column 0 labels the Min row (row 1) and the Max row (row 2). Columns 1 and 3 to 6
   * hold one amount each, with its heading in row 0. Column 20 holds the show button in row 0 and
   * the currency combo in row 2.
   */
  private void jbInit() throws Exception {
	  
	// Append an empty row and move to it
	menaComboBox.getProcedure().addNextRow();
	// Leaves the combo's procedure on the newly added empty row, so the row that refresh later
	// reads "nazev" from starts there rather than on an existing currency.
	menaComboBox.getProcedure().goToEnd();
   
    topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(
          20, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
          GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));

    // Row 0 headings sit in columns 1, 3, 4, 5 and 6, above the field pairs placed later in the
    // same columns.
    topPanel.add(new FdbLabel(res.getString("s624")), new GridBagConstraints(
         1, 0, 1, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    
    topPanel.add(new FdbLabel(res.getString("s1109")), new GridBagConstraints(
            0, 1, 1, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    
    topPanel.add(new FdbLabel(res.getString("s1110")), new GridBagConstraints(
            0, 2, 1, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    
    topPanel.add(new FdbLabel(res.getString("s625")), new GridBagConstraints(
            3, 0, 1, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));

    topPanel.add(new FdbLabel(res.getString("s626")), new GridBagConstraints(
            4, 0, 1, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    
    topPanel.add(new FdbLabel(res.getString("s627")), new GridBagConstraints(
            5, 0, 1, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    
    topPanel.add(new FdbLabel(res.getString("s628")), new GridBagConstraints(
            6, 0, 1, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    
    
    //na ucte
    topPanel.add(ucetMinTextField, new GridBagConstraints(
            1, 1, 1, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 3, 3), 0, 0));  
    topPanel.add(ucetMaxTextField, new GridBagConstraints(
            1, 2, 1, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    
    //na ceste
    topPanel.add(cestaMinTextField, new GridBagConstraints(
            3, 1, 1, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 3, 3), 0, 0));  
    topPanel.add(cestaMaxTextField, new GridBagConstraints(
            3, 2, 1, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    
    //celkem
    topPanel.add(celkemMinTextField, new GridBagConstraints(
            4, 1, 1, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 3, 3), 0, 0));  
    topPanel.add(celkemMaxTextField, new GridBagConstraints(
            4, 2, 1, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    
    //nakupni pokyny
    topPanel.add(nakupMinTextField, new GridBagConstraints(
            5, 1, 1, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 3, 3), 0, 0));  
    topPanel.add(nakupMaxTextField, new GridBagConstraints(
            5, 2, 1, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    
    //prodejni pokyny
    topPanel.add(prodejMinTextField, new GridBagConstraints(
            6, 1, 1, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 3, 3), 0, 0));  
    topPanel.add(prodejMaxTextField, new GridBagConstraints(
            6, 2, 1, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));

    // Placed in column 20 under the show button, apart from the amount columns.
    topPanel.add(menaComboBox, new GridBagConstraints(
            20, 2, 1, 1, 0., 0., GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));

	  
    // stored procedure and its columns
	String sql = "fioowner.aron_get_s_pen_pob_kl @seskey=:seskey,"+ 
    			"@mena=:mena,"+ 
    			"@na_ucte_od=:na_ucte_od,"+
    			"@na_ucte_kam=:na_ucte_kam,"+ 
    			"@na_ceste_od=:na_ceste_od,"+
    			"@na_ceste_kam=:na_ceste_kam,"+
    			"@celkem_od=:celkem_od,"+
    			"@celkem_kam=:celkem_kam,"+
    			"@nakupni_pokyny_od=:nakupni_pokyny_od,"+
    			"@nakupni_pokyny_kam=:nakupni_pokyny_kam,"+
    			"@prodejni_pokyny_od=:prodejni_pokyny_od,"+
    			"@prodejni_pokyny_kam=:prodejni_pokyny_kam";
	
    // The procedure is paired with the inherited params set, which holds the filter values written
    // by refresh.
    FioProcedure procedure = FioProcedureManager.get().newFioProcedure();
    procedure.setProcedure(sql, params);
    // Result columns: the client column built for this table, the account id, the currency, and
    // the five amounts shown with the fdf format.
    procedure.setColumns(new Column[] {
    FioColumn.getKlientColumn(table, "klient_nazev"),
	new FioColumn("ID_klient_ucet", 5,res.getString("s1130")),	
    new FioColumn("mena", 16,res.getString("s136")),
    new FioColumn("na_ucte", 7, fdf, res.getString("s139")),
    new FioColumn("na_ceste", 7, fdf, res.getString("s143")),
    new FioColumn("celkem", 7, fdf, res.getString("s147")),
    new FioColumn("nakupni_pokyny", 7, fdf, res.getString("s151")),
    new FioColumn("prodejni_pokyny", 7, fdf, res.getString("s161"))}
      );
    
    // From here on the table displays the rows this procedure returns.
    table.setProcedure(procedure);
    
    // One currency column plus an _od/_kam pair for each of the five amounts, all amounts using
    // fdf like the result columns.
    params.setColumns(new Column[] {    	
    	new FioColumn("mena"),
    	new FioColumn("na_ucte_od", 7, fdf),
    	new FioColumn("na_ucte_kam", 7, fdf),
    	new FioColumn("na_ceste_od", 7, fdf),
    	new FioColumn("na_ceste_kam", 7, fdf),
    	new FioColumn("celkem_od", 7, fdf),
    	new FioColumn("celkem_kam", 7, fdf),
    	new FioColumn("nakupni_pokyny_od", 7, fdf),
    	new FioColumn("nakupni_pokyny_kam", 7, fdf),
    	new FioColumn("prodejni_pokyny_od", 7, fdf),
    	new FioColumn("prodejni_pokyny_kam", 7, fdf)});

  }
  

  
  
  /**
   * Copies the filters into params before the parent refresh. If any setParam throws
   * FormatException, the error is shown with MES_BAD_PARAM and super.refresh is skipped.
   * Parameters written before the failing field keep their new values. For example, if ucetMax
   * parses but ucetMin fails, na_ucte_kam is already updated.
   */
  public void refresh(){
  	try{
  		// With nothing selected, "mena" keeps whatever value it held before. The name itself is
  		// taken from the procedure's current row, not from the selected item object.
  		if(menaComboBox.getSelectedItem() != null)
  			params.setString("mena",menaComboBox.getProcedure().getString("nazev"));
   
   
	  	// In each pair Max is written before Min. The order matters only for which parameters are
	  	// already set when a later field fails.
	  	ucetMaxTextField.setParam(params, "na_ucte_kam");
	  	ucetMinTextField.setParam(params, "na_ucte_od");
	  	
	  	cestaMaxTextField.setParam(params, "na_ceste_kam");
	  	cestaMinTextField.setParam(params, "na_ceste_od");
	  	
	  	celkemMaxTextField.setParam(params, "celkem_kam");
	  	celkemMinTextField.setParam(params, "celkem_od");
	  	
	  	nakupMaxTextField.setParam(params, "nakupni_pokyny_kam");
	  	nakupMinTextField.setParam(params, "nakupni_pokyny_od");
	  	
	  	prodejMaxTextField.setParam(params, "prodejni_pokyny_kam");
	  	prodejMinTextField.setParam(params, "prodejni_pokyny_od");
  	}
 	catch(FormatException fe){err.message(ErrHandler.MES_BAD_PARAM, fe); return;}  	
  	// Reached only when the currency and all ten bounds have been copied without a
  	// FormatException.
  	super.refresh();
  }
  
}
