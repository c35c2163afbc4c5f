/*
 * Shows incoming messages in an auto-refreshing table filled by a stored procedure and, when the
 * noticeboard setting is on, sends the newest alert text to the shared noticeboard. getInstance
 * returns the single frame, and jbInit wires the refresh and clear procedures, a double-click
 * handler that calls showDetail, and the table model listener. Each reload of the model fires
 * tableChanged. It picks alert rows by type, orders their keys with compareKeys and compares them
 * against lastKey, so an alert is announced only once even though the table is reloaded on every
 * refresh.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioOnlineTableModel;
import com.tordara.forms.easysys.statement.ReportIppStatement;
import com.tordara.swing.EasyCNoticeboard;
import com.tordara.swing.EasysysOnlineFrame;
import com.tordara.swing.FioMessage;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

/**
 * Okno oznameni o prichozich zpravach
 *
 */
public class MessagesViewFrame extends EasysysOnlineFrame
{
	
	public static final int MESSAGE_TYPE_INFO=200041;
	public static final int MESSAGE_TYPE_IPP=200043;
	public static final int MESSAGE_TYPE_POPLACH=200048;
	public static final int MESSAGE_TYPE_ODVOLANI=200049;
	
	private boolean isFirstRefresh=false;
	private static MessagesViewFrame instance = null;
	/**
	 * Greatest alert key already announced; it is kept between refreshes so that rows already seen
	 * do not update the noticeboard again.
	 */
	private String lastKey="";
		
	private MessagesViewFrame()
	{
		super(res.getString("s1924"),"easysys_messages");
		
		refreshDelay=5;
		try
		{
			jbInit();
		}
		catch(Exception ex)
		{
			err.message("Chyba při počáteční inicializaci",ex);
		}
	}

	/**
	 * Inicializacni metoda, v te se objekty nastavi
	 */
	private void jbInit()
	{
		refreshProcedure.setProcedure("dbo.zpr_zpravy_view_refresh",params);
		refreshProcedure.setColumns(new Column[]{
			new FioColumn("PEN_typ_zpravy",4,res.getString("s103")),
						new FioColumn("DAT_kdy",13,fOnlyTime,res.getString("s1878")),
						new FioColumn("text_zpravy",16,res.getString("s1808"))
		});
		// spid is fetched with each row but is not shown as a table column.
		refreshProcedure.setHiddenColumns(new Column[]{
													new FioColumn("spid")
		});
		clearProcedure.setProcedure("dbo.zpr_zpravy_view_init",params);
		
		// Both procedures report failures without a dialog, so a failing periodic refresh does not
		// open one each time.
		refreshProcedure.noErrorsDialog();
		clearProcedure.noErrorsDialog();
		
		onlineTable.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if(e.getClickCount()==2)
					showDetail();
			}
		});
		
		
		// Without this setting tableChanged is never registered and the noticeboard is not
		// updated, though setVisible still starts auto refresh when the frame is shown.
		if (AronProperties.get(AronProperty.EASYSYS_NOTICEBOARD).equals("YES")) 
		{ //zapneme jen bude-li zapnuto v konfiguraku
			onlineTable.getModel().addTableModelListener(this);
			setAutoRefreshDelay(refreshDelay);
		}
	}
	
	/**
	 * Formular je singleton
	 * @return instance formulare
	 */
	public static MessagesViewFrame getInstance()
	{
		// Created on the first call; later calls return the same frame, so its lastKey and table
		// contents persist.
		if(instance==null)
			instance=new MessagesViewFrame();
		
		return(instance);
	}

	private void showDetail()
	{
		int typ=0;
		String message="";
		
		try
		{
			// Reads from the selected row; a null or non-Integer type throws, and the catch below
			// reports it instead of opening anything.
			typ=(Integer)onlineTable.getValue("PEN_typ_zpravy");
			message=(onlineTable.getValue("text_zpravy")).toString();
	
			switch(typ)
			{
				case MESSAGE_TYPE_INFO:
				case MESSAGE_TYPE_POPLACH:
				case MESSAGE_TYPE_ODVOLANI:
					FioMessage.showMessageDialog(message);
					break;

				case MESSAGE_TYPE_IPP:
					// For this type the message text is passed to the statement report and
					// printed; types not listed in the switch are ignored.
					new ReportIppStatement(message).print();
					break;

				
				default: break;
			} 
		}
		catch(Exception e)
		{
			err.message(e.getLocalizedMessage());
		}
	}
	
	/**
	 * Udalost kdy probehla zmena, treba ze se pridala nova zprava
	 */
	public void tableChanged(TableModelEvent e)
	{
		String currentKey=null, msg=null, key;
		int typ=0,row;
		boolean changed=false;
		FioOnlineTableModel m=(FioOnlineTableModel)e.getSource();
		
		int numRows;
		if((numRows=m.getRowCount())>0)
		{
			Vector<String> v=new Vector<String>();
			for(int i=0;i<numRows;i++)
			{
				key=m.getKeyColumnValue(i);
				typ=(Integer)(m.getValueAt(i,"PEN_typ_zpravy"));
				// Only the two alert types are collected; the other message types never reach the
				// noticeboard.
				if(typ==MESSAGE_TYPE_POPLACH || typ==MESSAGE_TYPE_ODVOLANI)
					v.add(key);
			}
			
			// Keys are compared by length first, then as strings, so "9" sorts before "10". Sorting
			// ascending leaves lastKey at the greatest new key, and msg comes from that row.
			Collections.sort(v, new Comparator<String>()
			{
				public int compare(String a, String b)
				{
					return compareKeys(a, b);
				}
			});
			for(int i=0;i<v.size();i++)
			{
				currentKey=v.get(i);
				// Only keys above the last announced one count as new, and equal keys are skipped,
				// so the same top row seen again changes nothing.
				if(compareKeys(currentKey, lastKey)>0)
				{
					changed=true;
					lastKey=currentKey;
					row=m.getRowIndexByKey(currentKey);
					typ=(Integer)(m.getValueAt(row,"PEN_typ_zpravy"));
					// An alert of this type passes null and so clears the noticeboard status,
					// while the other alert type passes its text.
					if(typ==MESSAGE_TYPE_ODVOLANI)msg=null;
					else msg=(String)(m.getValueAt(row,"text_zpravy"));
				}
			}
			
			//pokud od posledniho cteni neni zadna nova zprava, nebude se nic delat
			if(changed)
			{
				EasyCNoticeboard.getInstance().setStatus(msg);
			}
		}
	}

	private static int compareKeys(String a, String b)
	{
		// Keys of different length are ordered by length alone, e.g. "123" against "45" returns 1;
		// for digit strings without leading zeros this matches numeric order.
		if(a.length()!=b.length())
			return a.length()-b.length();
		return a.compareTo(b);
	}

	/**
	 * Pri prvnim zobrazeni se tabulka vycisti a nacte,
	 * pote se zapne automaticka obnova
	 */
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		
		if (isFirstRefresh)
		{
			clear();
			refresh();
			isFirstRefresh=false;
		}
	 
		// Auto refresh is started on every call, including when visible is false.
		setAutoRefreshDelay(refreshDelay);
	}

	
}
