/*
 * Collects a registration number, an ISIN from a bond finder, a direction, a quantity and a user
 * value, and passes them to a stored procedure. jbInit declares the five parameter columns, binds
 * the inherited storeProcedure to them by name, and arranges five sub-panels in a two-column grid.
 * save copies each input into params, runs the procedure and closes the frame. showDialog builds
 * the single instance on first use and hands it to AronFrame.addFrame.
 */
package com.tordara.forms.easysys.instruction;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.SnoopyIsin;
import com.tordara.swing.BuySellForm;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.EasysysBondFinder2;
import com.tordara.swing.easysys.RegNumField;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class TransferCDCPSeFrame extends EasySDialogFrame
{
  /**
   * Built once by showDialog and reused afterwards, so every opening works with the same input
   * components.
   */
  private static TransferCDCPSeFrame instance = null;
  private FioForm bondPanel = new FioForm(new GridBagLayout());
  private FioForm uzivPanel = new FioForm(new GridBagLayout());
  private FioForm smerPanel = new FioForm(new GridBagLayout(), res.getString("s276"));
  private FioForm valuesPanel = new FioForm(new GridBagLayout());
  private FioForm clientPanel = new FioForm(new GridBagLayout());


  private RegNumField regNumberField = new RegNumField();
  private EasysysBondFinder2 bondFinder = new EasysysBondFinder2(0, SnoopyIsin.EFG_TRH);
  private BuySellForm smerForm = new BuySellForm();
  private FdbNumberField mnozstviField = new FdbNumberField(8, 0, 0, true);
  private FdbTextField uzivField = new FdbTextField();

  private TransferCDCPSeFrame()
  {
    super(res.getString("s9360"), 525, 240, true);
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      err.message("Chyba při počáteční inicializaci", e);
    }
  }

  private void jbInit()
  {
    // These column names must match the :name placeholders in the procedure text below, because
    // save fills params by these names.
    this.params.setColumns(new Column[]{
        new FioColumn("RN_registrace"),
        new FioColumn("typ_pokynu"),
        new FioColumn("isin"),
        new FioColumn("PCS_mnozstvi"),
        new FioColumn("uzid")});

    storeProcedure.setProcedure("dbo.pkn_cdcp_se_prevod_proved @RN_registrace=:RN_registrace,@typ_pokynu=:typ_pokynu,@isin=:isin,@PCS_mnozstvi=:PCS_mnozstvi,@uzid=:uzid", params);


    Insets insets1to3 = new Insets(1, 3, 1, 3);
    uzivPanel.add(new FdbLabel(res.getString("s7297")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));

    uzivPanel.add(uzivField, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));


    smerPanel.add(smerForm, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

    bondPanel.add(bondFinder, new GridBagConstraints(1, 0, 2, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));

    valuesPanel.add(new FdbLabel(res.getString("s1330")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    valuesPanel.add(mnozstviField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    valuesPanel.add(new FdbLabel(res.getString("s7320")), new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));


    clientPanel.add(new FdbLabel(res.getString("s7308")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    clientPanel.add(regNumberField, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));

    // Uses the inherited row counter r. The bond finder and direction share the first row,
    // quantity and user share the next, and the client panel sits alone below them. smerPanel's
    // ipadx 90 adds width to the direction column.
    pane.add(bondPanel, new GridBagConstraints(0, r, 1, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets1to3, 0, 0));
    pane.add(smerPanel, new GridBagConstraints(1, r, 1, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets1to3, 90, 0));
    r++;
    pane.add(valuesPanel, new GridBagConstraints(0, r, 1, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets1to3, 0, 0));
    pane.add(uzivPanel, new GridBagConstraints(1, r, 1, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets1to3, 0, 0));
    r++;
    pane.add(clientPanel, new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
  }

  public static void showDialog()
  {
    if (instance == null)
      instance = new TransferCDCPSeFrame();
    AronFrame.addFrame(instance);
  }

	/**
	 * Přidání záznamu do DB.
	 */
	@Override
	public void save()
	{
		try
		{
      // The registration field writes its own value into params under RN_registrace, as uzivField
      // does for uzid below.
      regNumberField.setParam(this.params, "RN_registrace");
      // Movement 1 maps to "SEK", and any other value maps to "SEP".
      this.params.setString("typ_pokynu", smerForm.getMovement() == 1 ? "SEK" : "SEP");
      this.params.setBigDecimal("PCS_mnozstvi", mnozstviField.getBigDecimalNumber());
      this.params.setString("isin", bondFinder.getIsin());
      this.uzivField.setParam(this.params, "uzid");
      // Runs only after every parameter is set. A FormatException raised before this line skips
      // both the procedure and closeFrame, which leaves the frame open with its inputs.
      this.storeProcedure.execute();
			closeFrame();
		}
		catch (FormatException e)
		{
			// Reports the rejected input through err with MES_BAD_PARAM.
			err.message(ErrHandler.MES_BAD_PARAM, e);
		}
	}
}
