package com.tordara.forms.easysys.emise;

import com.tordara.dbtools.FioParams;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Zobrazeni a editace Market Maker zaznamu.
 */
public class MarketMakerPanel extends FioForm {
	/**
	 * objemField is built with an extra leading argument that the other two fields lack.
	 */
	private FdbNumberField objemField=new FdbNumberField(1,true), stabilField=new FdbNumberField(true), nestabilField=new FdbNumberField(true);
	/** Vlastni konstruktor */
	MarketMakerPanel() {
		super(new GridBagLayout());

		int r=0;
		add(new FdbLabel(res.getString("s8022")),new GridBagConstraints(0,r,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		// ipadx 100 widens the volume field by 100 pixels, while the two spread fields below
		// stretch horizontally.
		add(objemField,new GridBagConstraints(1,r,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,100,0));
		r++;
		add(new FdbLabel(res.getString("s8023")),new GridBagConstraints(0,r,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		add(stabilField,new GridBagConstraints(1,r,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
		r++;
		add(new FdbLabel(res.getString("s8024")),new GridBagConstraints(0,r,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		add(nestabilField,new GridBagConstraints(1,r,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
		r++;

	}
	/** Nastavi hodnoty poli do parametru */
	boolean getParams(FioParams params) {
		// A FormatException stops the remaining setParam calls. The error is reported, the
		// later params keep whatever values they already held, and false is returned.
		try {
			objemField.setParam(params,"objem");
			stabilField.setParam(params,"rozp_st");
			nestabilField.setParam(params,"rozp_mst");
		} catch(FormatException e) {
			err.message(ErrHandler.MES_BAD_PARAM,e);
			return false;
		}
		return true;
	}
}
