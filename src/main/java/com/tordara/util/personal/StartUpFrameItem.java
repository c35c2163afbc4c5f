package com.tordara.util.personal;

import com.tordara.util.FStringBuilder;
import com.tordara.util.FrameItem;

import javax.swing.JInternalFrame;

/**
 * Reprezentuje jedno startup okno FioInternalFrame
 */
public class StartUpFrameItem extends FrameItem
{
    private String storableString;
    
	public StartUpFrameItem(JInternalFrame frame)
	{
		// Title and class name are taken once, so a later title change does not change this item.
		this(frame.getTitle(), frame.getClass().getName());
	}
	
	public StartUpFrameItem(String title, String className)
	{
		super(title, className);
		storableString = createStorableString(title, className);
	}
	
	public String createStorableString()
	{
		return storableString;
	}
	
	public static String createStorableString(String title, String className)
	{
		FStringBuilder sb = new FStringBuilder();
		// title stavime na zacatek
		// ';' separates fields and '|' separates records, so both are replaced in the title to
		// keep the stored line parseable. For example, "A;B|C" becomes "A,BIC".
		sb.append(title.replace(';', ',').replace('|', 'I'));
		sb.append(";");
		sb.append(className);
		sb.append("|");
		return sb.toString();
	}
}
