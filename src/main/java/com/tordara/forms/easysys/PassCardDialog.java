/*
 * Lets the user edit an identity document's type, number, issuing country, validity date, holder's
 * sex and a second number. showDialog reuses one shared instance, loads the caller's values into
 * the controls through setData and shows it. OK runs store, which checks the required fields and
 * the validity date, copies the control values into the card fields and then sets the result flag.
 * A caller reads getStav and isShow, and then the getters. Cancel only clears the show and ret
 * flags.
 */
package com.tordara.forms.easysys;

import com.tordara.dbtools.EasysysPenCache;
import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.client.RegistrationFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbRadioButton;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FDate;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

public class PassCardDialog extends EasySDialogFrame {

  /**
   * One instance serves every showDialog call. It is created on the first call and kept, so
   * controls are not rebuilt; setData overwrites them on each display.
   */
  private static PassCardDialog inst = null;

  /**
   * Set true by showDialog and false by Cancel or by a successful store; isShow exposes it so a
   * caller can tell whether the dialog is still open.
   */
  private boolean show = false;
  private FdbRadioButton opRadioButton = new FdbRadioButton(res.getString("s7207"));
  private FdbRadioButton pasRadioButton = new FdbRadioButton(res.getString("s7208"));
  private FdbTextField dokladField = new FdbTextField();
  private FdbTextField secondField = new FdbTextField();
  private FdbComboBox countryCombo = EasysysPenCache.getZemeCombo();
  private FioForm validatePanel = new FioForm(new GridBagLayout());
  private FioForm sexPanel = new FioForm(new GridBagLayout());

  private FdbDateField platnostField = new FdbDateField(true);
  private FdbRadioButton manRadio = new FdbRadioButton(res.getString("s144").toLowerCase());
  private FdbRadioButton womanRadio = new FdbRadioButton(res.getString("s142").toLowerCase());

  /**
   * Result flag returned by getStav: set true only at the end of a store that passed every check,
   * and set false by Cancel.
   */
  private boolean ret = false;

  /**
   * The card fields are written only in store and returned unchanged by the getters.
   */
  private String cardId;
  private String cardValidity;
  private String cardId2;
  private int cardSex;
  private int cardType;
  private long cardCountry;

  /**
   * Konstruktor
   */
  private PassCardDialog() {
    super(res.getString("s7178"), 235, 310, true);
    isStartupFrame = false;
    isToolbarFrame = false;
    isSignPostFrame = false;

    FioForm typePanel = new FioForm(new GridBagLayout());
    FioForm dokladPanel = new FioForm(new GridBagLayout());
    FioForm secondPanel = new FioForm(new GridBagLayout());

    /*------------------------------------------------------------*/

    typePanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7205")));
    dokladPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s2510")));
    secondPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7206")));
    validatePanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s252")));

    // Each ButtonGroup keeps its radio buttons mutually exclusive. The man button is preselected
    // here, but setData sets sex again on every showDialog.
    ButtonGroup sexBg = new ButtonGroup();
    sexBg.add(manRadio);
    manRadio.setSelected(true);
    sexBg.add(womanRadio);
    ButtonGroup typeBg = new ButtonGroup();
    typeBg.add(opRadioButton);
    typeBg.add(pasRadioButton);

    sexPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s85")));

    typePanel.add(opRadioButton, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
    typePanel.add(pasRadioButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
    dokladPanel.add(dokladField,
      new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
    secondPanel.add(secondField,
      new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));

    validatePanel.add(platnostField,
      new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));

    sexPanel.add(manRadio, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
    sexPanel.add(womanRadio, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));

    /*------------------------------------------------------------*/

    pane.add(typePanel,
      new GridBagConstraints(0, 0, 3, 1, 0.1, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
    // The main pane has five rows: type (row 0), document number (row 1), country label and combo
    // (row 2), validity and sex side by side (row 3), and the second-number panel (row 4). Rows 0,
    // 1 and 4 span all three columns.
    pane.add(dokladPanel,
      new GridBagConstraints(0, 1, 3, 1, 0.1, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
    pane.add(new FdbLabel(res.getString("s4254")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
    pane.add(countryCombo, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));

    pane.add(validatePanel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
    pane.add(sexPanel, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));

    pane.add(secondPanel,
      new GridBagConstraints(0, 4, 3, 1, 0.1, 0.0,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));

    /*------------------------------------------------------------*/

    opRadioButton.addActionListener(
        new ActionListener() {

          public void actionPerformed(ActionEvent e) {
            /* nedoefinovano */
          }
        }
    );

    pasRadioButton.addActionListener(
        new ActionListener() {

          public void actionPerformed(ActionEvent e) {
            /* nedoefinovano */
          }
        }
    );

    // OK only delegates to store. When a check fails, store returns early, so the dialog stays
    // open and ret keeps its value.
    okButton.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
             store();
          }
        }
    );

    // Cancel copies no values, so the getters still return whatever the last successful store
    // left.
    cancelButton.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            show = false;
            ret = false;
          }
        }
    );
  }

  // -----------------------------------------------------------------------------
  // M E T O D Y
  // -----------------------------------------------------------------------------

  // vytvoreni nove instance -----------------------------------------------------
  public static PassCardDialog showDialog(
      int cardType, String cardId, long cardCountry, String cardValidity,
      int cardSex, String cardId2) {

    if (inst == null) {
      inst = new PassCardDialog();
    }

    // setData runs before setVisible, so the controls already hold the caller's values when shown.
    // The size is set to 240x320 on every call, which replaces the 235x310 passed to the
    // constructor.
    inst.setData(cardType, cardId, cardCountry, cardValidity, cardSex, cardId2);
    inst.setSize(240, 320);
    inst.setVisible(true);
    inst.show = true;
    AronFrame.addFrame(inst);

    return inst;
  }

  // nacteni dat -----------------------------------------------------------------
  private void setData(int cardType, String cardId, long cardCountry, String cardValidity,
      int cardSex, String cardId2) {

    // Any cardType other than DKL_OP selects the passport button, and any cardSex other than
    // PHL_MUZ selects woman. So after setData exactly one button in each group is selected.
    if (cardType == RegistrationFrame.DKL_OP) {
      opRadioButton.setSelected(true);
    } else {
      pasRadioButton.setSelected(true);
    }

    dokladField.setText(cardId);

    if (cardSex == RegistrationFrame.PHL_MUZ) {
      manRadio.setSelected(true);
    } else {
      womanRadio.setSelected(true);
    }

    // The country is chosen by matching the combo's ID_zeme column to cardCountry.
    countryCombo.setValue("ID_zeme", cardCountry);

    // A null validity clears the date field. A string FDate cannot parse raises FormatException,
    // which is reported as a bad date. The catch does not return, so secondField is still filled.
    try {
      if (cardValidity != null) {
        platnostField.setDate(new com.tordara.util.FDate(cardValidity));
      } else {
      	platnostField.setDate(null);
      }
    } catch (FormatException e) {
      err.message(ErrHandler.MES_BAD_DATE, e);
    }

    secondField.setText(cardId2);
  }

  // ulozeni dat -----------------------------------------------------------------
  private void store() {

    // kontrola povinne vyplnenych poli
    if (dokladField.isEmpty()) {
      // Document number and validity are required. Each missing value shows its own error and
      // returns before any card field is written.
      FioMessage.showErrorDialog(res.getString("s3308"));
      return;
    }

    if (platnostField.isEmpty()) {
      FioMessage.showErrorDialog(res.getString("s7570"));
      return;
    }

    // setData always selects one type button, so one branch sets cardType. If neither button were
    // selected, cardType would keep its previous value.
    if (opRadioButton.isSelected()) {
      cardType = RegistrationFrame.DKL_OP; // Občanský průkaz
    } else {
      if (pasRadioButton.isSelected()) {
        cardType = RegistrationFrame.DKL_PAS; // Cestovní pas
      }
    }
    cardId = dokladField.getText();
    cardId2 = secondField.getText();

    if (manRadio.isSelected()) {
      cardSex = RegistrationFrame.PHL_MUZ; // mužské
    } else {
      cardSex = RegistrationFrame.PHL_ZENA; // ženské
    }
    // The country is read back from the combo's current ID_zeme, not from the value passed to
    // showDialog.
    cardCountry = countryCombo.getProcedure().getLong("ID_zeme");

    // kontrola platnosti dokladu
    try {
      // By this point type, numbers, sex and country are already copied. A date rejected below
      // therefore leaves them changed while ret stays as it was.
      cardValidity = "" + platnostField.getDate();

      // The substrings expect a yyyy-MM-dd layout: characters 0-3 are the year, 5-6 the month and
      // 8-9 the day. When FDate.isAfter returns true for these parts, error s7592 is shown and the
      // dialog stays open.
      if ( FDate.isAfter(Integer.parseInt( cardValidity.substring(0,4) ),  // rok
                        Integer.parseInt( cardValidity.substring(5,7) ),   // mesic
                        Integer.parseInt( cardValidity.substring(8,10) ),  // den
                        0,0)
      ) {

        FioMessage.showErrorDialog(res.getString("s7592"));
        return;
      }
    } catch (FormatException e) {
      err.message(ErrHandler.MES_BAD_DATE, e);
      return;
    }

    // Reached only after every check passes: the result is marked accepted, the open flag is
    // cleared and the dialog closes.
    ret = true;
    show = false;
    close();
  }

  // -----------------------------------------------------------------------------
  // G E T T E R Y
  // -----------------------------------------------------------------------------

  public int getCardType() {
    return cardType;
  }

  public String getCardId() {
    return cardId;
  }

  public long getCardCountry() {
    return cardCountry;
  }

  public String getCardValidity() {
    return cardValidity;
  }

  public int getCardSex() {
    return cardSex;
  }

  public String getCardId2() {
  	return cardId2;
  }

  public boolean getStav() {
    return ret;
  }

  public boolean isShow() {
    return show;
  }
}
