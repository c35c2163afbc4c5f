/*
 * Read-only panel showing a client's customer type, statement settings decoded from vypis, and the
 * divi_ucet account. It runs no query of its own. refresh reads vypis, the customer type and the
 * divi_ucet columns from parent.clientView. setId only marks the panel stale, and canRefresh
 * refreshes once per change, decoding each of vypis's four characters into its own text field.
 */
package com.tordara.forms.easysys.client;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioIdNumberFormater;
import com.tordara.dbtools.FioParams;
import com.tordara.swing.FSeparator;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbBankField;
import com.tordara.swing.dbSwing.FdbBankVsField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.BankTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import javax.swing.SwingConstants;

public class DispositionView extends FioForm {
  /**
   * The owner frame; its clientView supplies every value shown.
   */
  private ClientEasysFrame parent;
  /**
   * Starts true, is cleared by refresh, and is set again by setId.
   */
  private boolean canRefresh = true;
  private FdbTextField typeField = new FdbTextField(false);
  private FdbTextField periodField = new FdbTextField(false);
  private FdbTextField dependenceField = new FdbTextField(false);
  private FdbTextField lookField = new FdbTextField(false);
  private FdbTextField stmtField = new FdbTextField(false);
  private FdbBankField ucetField = new FdbBankField();
  private BankTextField bankField = new BankTextField();
  private FdbBankVsField vsField = new FdbBankVsField();
  private FioParams params = new FioParams();      

  DispositionView(ClientEasysFrame parent)
  {
    super(new GridBagLayout());
    this.parent = parent;
  
    // RN_registrace is formatted with FioIdNumberFormater at length LENGTH_RN.
    params.setColumns(new Column[]{
        new FioColumn("RN_registrace", 5, new FioIdNumberFormater(FioIdNumberFormater.LENGTH_RN)),
        new FioColumn("PEN_zakaznik_typ"),
        new FioColumn("vypis", 4),
        new FioColumn("doklad_cislo"),
        new FioColumn("PEN_doklad_typ"),
        new FioColumn("ID_doklad_zeme"),
        new FioColumn("PEN_pohlavi"),
        new FioColumn("DAT_doklad_platnost_do"),
        new FioColumn("druhy_doklad"),
    });
    // Five label and field pairs on rows 0 to 4, then a separator on row 5 and a centred heading
    // on row 6. The account field spans both columns on row 7, with bank code on row 8 and symbol
    // on row 9.
    add(new FdbLabel(res.getString("s7172")),
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(typeField,
        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 150, 0));
    add(new FdbLabel(res.getString("s7183")),
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(periodField,
        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(new FdbLabel(res.getString("s7189")),
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(dependenceField,
        new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(new FdbLabel(res.getString("s7192")),
        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(lookField,
        new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(new FdbLabel(res.getString("s1137")),
        new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(stmtField,
        new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(new FSeparator(SwingConstants.HORIZONTAL),
        new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
    add(new FdbLabel(res.getString("s7776")),
        new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
    add(ucetField,
        new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(new FdbLabel(res.getString("s2072")),
        new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(bankField,
        new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 30, 0));
    add(new FdbLabel(res.getString("s439")),
        new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(vsField,
        new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    // The account, bank and symbol fields only display values; ucetField and bankField also get
    // setControl(false).
    ucetField.setControl(false);
    ucetField.setEditable(false);
    vsField.setEditable(false);
    bankField.setControl(false);
    bankField.setEditable(false);
  }
  
  /**
   * ico is ignored; only id is stored as RN_registrace after clearing params, and the panel is
   * marked stale.
   */
  void setId(long id, String ico)
  {
    params.setAllToNull();
    params.setLong("RN_registrace", id);
    canRefresh = true;
  }
  
  /**
   * Reads from parent.clientView at call time, so it shows whatever clientView holds at that
   * moment.
   */
  public void refresh() {
    canRefresh = false;
    super.refresh();
    setData(parent.clientView.getVypis(), parent.clientView.getCustomerType());
  }
  
  private void setData(String vypis, int typ)
  {
    // Any typ other than RegistrationFrame.ZAK_BEZNY shows s4125.
    if (typ == RegistrationFrame.ZAK_BEZNY) typeField.setText(res.getString("s7173"));
    else typeField.setText(res.getString("s4125"));
    ucetField.setText(parent.clientView.getStringColumn("divi_ucet"));
    vsField.setText(parent.clientView.getStringColumn("divi_ucet_v_symbol"));
    bankField.setText(parent.clientView.getStringColumn("divi_ucet_kod"));
    // The account fields above are filled first, so they show even when vypis is not exactly 4
    // characters. In that case the four statement fields are cleared.
    if (vypis.length() != 4) {
      periodField.setText("");
      dependenceField.setText("");
      lookField.setText("");
      stmtField.setText("");
      return;
    }
    String period = "";
    String dependence = "";
    String look = "";
    String stmt = "";
    // Each character picks one field's text by its numeric value. Character.getNumericValue
    // returns -1 for non-digits and 10 or more for letters, so these fall to default and give an
    // empty field. For example, "5124" maps to s7187, s7190, s7194 and s7198.
    switch (Character.getNumericValue(vypis.charAt(0))) {
      case 3:
        period = res.getString("s7185");
        break;
      case 5:
        period = res.getString("s7187");
        break;
      case 6:
        period = res.getString("s7188");
        break;
      default:
        period = "";
        break;
    }
    // Second character: only 1 and 2 map to text.
    switch (Character.getNumericValue(vypis.charAt(1))) {
      case 1:
        dependence = res.getString("s7190");
        break;
      case 2:
        dependence = res.getString("s7191");
        break;
      default:
        dependence = "";
        break;
    }
    // Third character: 1, 2 and 3 map to text.
    switch (Character.getNumericValue(vypis.charAt(2))) {
      case 1:
        look = res.getString("s7193");
        break;
      case 2:
        look = res.getString("s7194");
        break;
      case 3:
        look = res.getString("s7195");
        break;
      default:
        look = "";
        break;
    }
    // Fourth character: 1, 2 and 4 map to text, so 3 gives an empty field.
    switch (Character.getNumericValue(vypis.charAt(3))) {
      case 1:
        stmt = res.getString("s7196");
        break;
      case 2:
        stmt = res.getString("s7197");
        break;
      case 4:
        stmt = res.getString("s7198");
        break;
      default:
        stmt = "";
        break;
    }
    // Because all four fields are set together here, an unmatched character empties only its own
    // field.
    periodField.setText(period);
    dependenceField.setText(dependence);
    lookField.setText(look);
    stmtField.setText(stmt);
  }
  
  /**
   * Refreshes on the first call and after each setId; otherwise it does nothing.
   */
  public void canRefresh()
  {
    if (canRefresh) refresh();
  }
}
