package com.tordara.swing;

import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.util.FFormatter;
import com.tordara.util.log.ErrHandler;

import java.util.regex.Pattern;

/**
 * Filtr dle sloupce, hodnot, masky nebo intervalu.
 * 
 */
public class TableFilter
	{
	/** Log */
	private static final ErrHandler err = new ErrHandler(TableFilter.class);

	
	String columnName;
	/** Od */
	Variant from;
	/** Do */
	Variant to;
	/** Konkretni hodnoty */
	Object values[];
	/** Maska */
	Pattern mask;
	/** Maska bez zastupnych znaku, pro presne porovnani ciselnych hodnot */
	String msk;
	/** True pokud ma vyfiltrovat vsechny nevyhovujici polozky. */
	private boolean negative;

	
	/** Create new Filter given <code>columnName</code>, <code>from</code> and <code>to</code> value */
	public TableFilter(String columnName, Variant from, Variant to, boolean negative)
		{
		this(columnName, from, to, null, null, negative);
		}

	/** Create new Filter given <code>columnName</code> and <code>values</code>  */
	public TableFilter(String columnName, String[] values, boolean negative)
		{ 
		this(columnName, null, null, values, null, negative);
		}

	/** Create new Filter given <code>columnName</code> and <code>mask</code>  */
	public TableFilter(String columnName, String mask, boolean negative)
		{ 
		this(columnName, null, null, null, mask, negative);
		}
	
	/** Create new Filter given <code>columnName</code>, interval, <code>values</code> and <code>mask</code>  */
	private TableFilter(String columnName, Variant from, Variant to, Object[] values, 
	                    String mask, boolean negative)
		{
		this.columnName = columnName;
		this.from = from;
		this.to = to;
		this.values = values;
		this.negative = negative;
		// msk is kept only for masks without '*' or '?', so they can be compared exactly with
		// numeric values; "1500" keeps msk, "15*" sets it to null.
		if (mask == null || mask.indexOf('*') != -1 || mask.indexOf('?') != -1) msk = null;
		else msk = mask;
		if (mask != null)
			{
			// DOTALL lets '.' match line breaks as well. If compiling fails, the error is logged
			// and mask stays null, so isOk skips the mask check.
			try { this.mask = Pattern.compile(mask, Pattern.DOTALL); }
			catch(Exception e) { err.message("nepovedlo se zkompilovat "+mask, e); }
			}
		}

	/**
	 * The <code>getColumnName</code> returns name of column which is this TableFilter
	 * for.
	 * 
	 * @return name of column.
	 */
	public String getColumnName() { return columnName; }

	/**
	 * Vrati hodnoty oddelene mezerou.
	 * 
	 * @return hodnoty filtru.
	 */
	public String getValue()
		{
		String st = "";
		if (values != null)
			{
			for (int i = 0; i < values.length; i++)
				st += ""+values[i]+" ";
			 // Every value is followed by a space; {"a","b"} gives "a b ".
			 return st;
			}
		else return st;
		}
	
	/** 
	 * Vraci typ.
	 * 
	 * @return typ.
	 */
	public String getTypeFilter()
		{
		// Checked in this order, so an interval wins over values, and values win over a mask.
		if (from != null) return "Interval";
		if (values != null) return "Hodnota";
		if (mask != null) return "Maska";
		return "";
		}

	/**
	 * Check if <code>value</code> is acceptable for this Filter.
	 * 
	 * @param value
	 *          column value
	 * @param formatValue
	 *          formatted column value
	 * @return true pokud je ok
	 */
	public boolean isOk(Variant value, String formatValue)
		{
		// Checks run in this order and the first one present decides: listed values, exact numeric
		// msk, regex mask, interval.
		if (values != null)
			{
			for (int i = 0; i < values.length; i++)
				{
				if (formatValue != null
				&& values[i] != null
				&& formatValue.equals(values[i].toString()))
					return !negative;
				}
			// No listed value matched, so the row passes only for a negative filter.
			return negative;
			}
		if (msk != null && value != null && !value.isNull())
			{
			
			int type = value.getType();
			try
				{
				// A msk that does not parse, or a numeric value that differs, is ignored here and
				// falls through to the regex mask.
				if (type == Variant.DOUBLE && FFormatter.toDouble(msk) == value.getDouble()) return !negative;
				else if (type == Variant.INT && FFormatter.toInt(msk) == value.getInt()) return !negative;
				else if (type == Variant.LONG && FFormatter.toLong(msk) == value.getLong()) return !negative;
				else if (type == Variant.SHORT && FFormatter.toInt(msk) == value.getShort()) return !negative;
				else if (type == Variant.BYTE && FFormatter.toInt(msk) == value.getByte()) return !negative;
				}catch(Exception e){}
			}
		if (mask != null)
			{
			// Group separators in numeric text become spaces before matching; with ',' as the
			// separator, "1,500" is matched as "1 500".
			if(value != null && formatValue != null && FioColumn.isNumerical(value.getType()) && formatValue.indexOf(FFormatter.getGroupSeparator()) != -1)
				formatValue = formatValue.replace(FFormatter.getGroupSeparator(), ' ');
			if (formatValue == null) return negative;
			return negative ? !mask.matcher(formatValue).matches() : mask.matcher(formatValue).matches();
			}
		// Both ends are inclusive; a negative filter keeps only values strictly outside [from,
		// to].
		if (from != null && to != null && value != null) 
			return negative ? ((value.compareTo(from) < 0) || (value.compareTo(to) > 0)) :
				((value.compareTo(from) >= 0) && (value.compareTo(to) <= 0));
		// With no criterion set, the error is logged and every row is accepted.
		err.message("Neni zadan zadny filtr");
		return true;
		}
	}
