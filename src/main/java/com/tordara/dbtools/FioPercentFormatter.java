/*
 * Shows and reads a double as a percentage with a chosen number of decimals; with isDecimal the
 * stored value is a fraction, so display multiplies by 100 and parsing divides by 100. The default
 * constructor uses no decimals, spaces on, isDecimal on and no percent sign.
 */
package com.tordara.dbtools;

import com.borland.dx.dataset.Variant;
import com.borland.dx.text.DoubleFormatter;
import com.borland.dx.text.InvalidFormatException;
import com.borland.dx.text.VariantFormatter;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

public class FioPercentFormatter extends VariantFormatter
{
	private static ErrHandler err = new ErrHandler(FioPercentFormatter.class);

	/**
	 * Factor between stored and shown value: 100 when isDecimal, otherwise 1.
	 */
	int constant = 1;
	private int decimal;
	private boolean spaces;

	private boolean showPercent;

	public FioPercentFormatter () {
		this(0, true, true);
	}

	public FioPercentFormatter (int decimal) {
		this (decimal, true, true);
	}

	public FioPercentFormatter(int decimal, boolean spaces) {
		this (decimal, spaces, true);
	}

	public FioPercentFormatter(int decimal, boolean spaces, boolean isDecimal) {
		this (decimal, spaces, isDecimal, false);
	}

	public FioPercentFormatter(int decimal, boolean spaces, boolean isDecimal, boolean showPercent)
	{
		this.decimal = decimal;
		this.spaces = spaces;

		this.showPercent = showPercent;

		if(isDecimal)
			constant = 100;
		else
			constant = 1;
	}

	public int getVariantType() {
	return Variant.DOUBLE;
	}

	public void parse(String text, Variant value) throws InvalidFormatException
	{
		try
		{
			if(text == null || text.equals("")) {
				value.setUnassignedNull();
				return;
			}

			// Everything from the first '%' on is dropped, then the number is divided by constant:
			// with isDecimal, 12.5% gives 12.5, stored as 0.125; a FormatException becomes
			// InvalidFormatException.
			if(text.indexOf("%") != -1)
				text = text.substring(0, text.indexOf("%"));
			double d = FFormatter.toDouble(text);
			value.setDouble(d / constant);
		}
		catch(FormatException ee)
		{
			throw new InvalidFormatException("Nepovedl se prevod na cislo:");
		}
	}

	public String format(Variant value)
	{
		// The value is first formatted and parsed back through a DoubleFormatter so it is held as
		// a double before getDouble; a failure here is only logged.
		try {
			VariantFormatter vf = new DoubleFormatter(Variant.DOUBLE);
			vf.parse(vf.format(value), value);
		}
		catch(Exception e) {
			err.message("Nepovedlo se parsovani Borlandem", e);
		}

		if(value.isAssignedNull() || value.isUnassignedNull()) {
			return "";
		}

		// E.g. 0.125 with constant 100 gives 12.5, shown with decimal places and with the percent
		// sign only when showPercent is set.
		double d = (value.getDouble()) * constant;
		if (showPercent)
			return FFormatter.toPercent(d, 0, decimal, spaces);
		else
			return FFormatter.toString(d, 0, decimal, spaces);
	}

}
