package com.tordara.forms.easysys.emise;

import com.tordara.dbtools.FioParams;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Zobrazeni a editace Obligation zaznamu.
 */
public class ObligationPanel extends FioForm {
	private FdbNumberField issueField=new FdbNumberField(true);
	private FdbDateField dateField=new FdbDateField(true);
	/** Vlastni konstruktor */
	ObligationPanel() {
		super(new GridBagLayout());

		int r=0;
		add(new FdbLabel(res.getString("s3661")),new GridBagConstraints(0,r,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		// ipadx 100 widens the issue field by 100 pixels, since fill is NONE.
		add(issueField,new GridBagConstraints(1,r,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,100,0));
		r++;
		add(new FdbLabel(res.getString("s2232")),new GridBagConstraints(0,r,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		add(dateField,new GridBagConstraints(1,r,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		// Starts the date field empty instead of with its default date.
		dateField.setDate(null);
	}
	/** Nastavi hodnoty poli do parametru */
	boolean getParams(FioParams params) {
		// If issueField fails to parse, the exception skips the date. "DAT_spl" then keeps its
		// earlier value in params, so false tells the caller not to store them.
		try {
			issueField.setParam(params,"vncp");
			dateField.setParam(params,"DAT_spl");
		} catch(FormatException e) {
			err.message(ErrHandler.MES_BAD_PARAM,e);
			return false;
		}
		return true;
	}
}
