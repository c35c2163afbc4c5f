/*
 * A single shared internal frame that lists one row per date from fioowner.aron_kalendar, with
 * yes/no flag columns for the day types, and lets the user toggle a flag by clicking its cell.
 * Both getInstance variants create the frame once and put the wanted date into the shared params,
 * and showing the frame reruns the listing. A click fills params with the row's date, the day-type
 * code matched from the clicked column's identifier, and the opposite status, then runs
 * aron_kalendar_set and calls procedure.execute with that procedure.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioImageRenderer;

import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.table.TableColumn;

public class CalendarEditFrame extends FioInternalFrame
{
	/**
	 * Shared by both getInstance methods, so every caller gets the same frame and its last
	 * parameters.
	 */
	private static CalendarEditFrame instance=null;
	/**
	 * Column under the last click, set in the renderer's click handler.
	 */
	private TableColumn editColumn=null;
	
	/**
	 * Day-type codes sent as PEN_typ_dne; getTypeDay picks one from a column identifier.
	 */
	private static final int DEN_PRACOVNI_CR=0;
	private static final int DEN_BCPP=1;
	private static final int DEN_RMS=2;
	private static final int DEN_SCP=3;
	private static final int DEN_PRACOVNI_USA=4;
	private static final int DEN_PRACOVNI_GER=5;
	private static final int DEN_UNIVYC=6;
	private static final int DEN_PRACOVNI_POL=7;
	private static final int DEN_PRACOVNI_HUN=8;
	private static final int DEN_PRACOVNI_SR=9;
	private static final int DEN_TARGET2=11;
	private static final int DEN_OBNOVY_FD=12;


	private CalendarEditFrame()
	{
		super(res.getString("s7022"),"calendar_edit");
		
		try
		{
			jbInit();
		}
		catch(Exception ex)
		{
			// A failed init is reported, but the frame is still built and may lack columns.
			err.message("Chyba při počáteční inicializaci",ex);
		}
	}
	
	private void jbInit()
	{
		setIcon("com/tordara/pictures/calendar.png");
		
		// These columns supply the named :DAT_datum, :PEN_typ_dne and :status parameters of both
		// procedure calls below.
		params.setColumns(new Column[]
		{
			new FioColumn("DAT_datum"),
			new FioColumn("PEN_typ_dne"),
			new FioColumn("status",4)
		});
		
		procedure.setProcedure("fioowner.aron_kalendar @seskey=:seskey,@DAT_datum=:DAT_datum",params);
		
		// Final so the anonymous renderer can run it; it reuses params, so what the click handler
		// sets there is what it sends.
		final FioProcedure setCalProc=FioProcedureManager.get().newFioProcedure("fioowner.aron_kalendar_set @seskey=:seskey,@DAT_datum=:DAT_datum,@PEN_typ_dne=:PEN_typ_dne,@status=:status",params);
		
		//Renderer pro hodnoty ano/ne
		Map<String,String> images=new Hashtable<String,String>();
		images.put("0","com/tordara/pictures/no.png");
		images.put("1","com/tordara/pictures/yes.png");

		// Cell value "0" shows no.png and "1" shows yes.png; any other value falls back to
		// blank.gif.
		FioImageRenderer yesNoR=new FioImageRenderer(images,"com/tordara/pictures/blank.gif");
		
		final FioColumn czeColumn=new FioColumn("FLG_pracovni_cr", 16,res.getString("s1176"));
		FioColumn usaColumn=new FioColumn("FLG_pracovni_usa", 16,res.getString("s312"));
		final FioColumn gerColumn=new FioColumn("FLG_pracovni_ger", 16,res.getString("s1639"));
		final FioColumn bcppColumn=new FioColumn("FLG_bcpp", 16,res.getString("s4388"));
		final FioColumn univycColumn=new FioColumn("FLG_univyc", 16,res.getString("s2706"));
		final FioColumn rmsColumn=new FioColumn("FLG_rms", 16,res.getString("s113"));
		final FioColumn scpColumn=new FioColumn("FLG_scp", 16,res.getString("s1434"));
		FioColumn hunColumn=new FioColumn("FLG_pracovni_hu", 16,res.getString("s6024"));
		FioColumn polColumn=new FioColumn("FLG_pracovni_pl", 16,res.getString("s6032"));
		FioColumn skColumn=new FioColumn("FLG_pracovni_sk", 16,res.getString("s7025"));
		FioColumn targetColumn=new FioColumn("FLG_target2", 16,"target2");
		FioColumn restFDColumn=new FioColumn("FLG_fd_obnova", 16,res.getString("s11193"));
		
		//Editovací buttonRenderer
		FioButtonRenderer fBr=new FioButtonRenderer(table,null,null,yesNoR)
		{
			@Override
			public void click(MouseEvent me)
			{
		    	// The column is found from the mouse x position, so the same handler serves every
		    	// flag column.
		    	editColumn=table.getColumnModel().getColumn(table.getColumnModel().getColumnIndexAtX(me.getX()));
		    	
		    	params.setDate("DAT_datum",procedure.getDate("DAT_datum"));
		    	
		    	// For example a click in FLG_pracovni_usa sends 4, DEN_PRACOVNI_USA.
		    	params.setInt("PEN_typ_dne", getTypeDay(""+editColumn.getIdentifier()));
		    		    	
		    	// Toggles the flag: a current "0" sends status 1, and anything else, such as "1",
		    	// sends 0.
		    	if(procedure.getString(""+editColumn.getIdentifier()).equals("0"))
		    		params.setInt("status",1);
		    	else
		    		params.setInt("status",0);

		    		    	
		    	setCalProc.execute();
		    	procedure.execute(setCalProc);
		    	
			}
		};
		
		fBr.setColorAction(FioButtonRenderer.ACT_WARNING);
		
		// One renderer, and so one click handler, is attached to all twelve flag columns.
		fBr.setToColumn(czeColumn);
		fBr.setToColumn(usaColumn);
		fBr.setToColumn(bcppColumn);
		fBr.setToColumn(univycColumn);
		fBr.setToColumn(rmsColumn);
		fBr.setToColumn(scpColumn);
		fBr.setToColumn(gerColumn);
		fBr.setToColumn(hunColumn);
		fBr.setToColumn(polColumn);
		fBr.setToColumn(skColumn);
		fBr.setToColumn(targetColumn);
		fBr.setToColumn(restFDColumn);
		
		// The order here sets the order of the grid's columns.
		procedure.setColumns(new Column[]
        {
			new FioColumn("DAT_datum",13,fDate,res.getString("s1133")),
			new FioColumn("INT_den_v_tydnu",16,res.getString("s7023")), //den v týdnu
			bcppColumn,
			univycColumn,
			rmsColumn,
			scpColumn,
			czeColumn,
			usaColumn,
			gerColumn,
			hunColumn,
			polColumn,
			skColumn,
			targetColumn, 
			restFDColumn,
			new FioColumn("svatek",16,res.getString("s7024")) //svátek
        });
		
		procedure.setHiddenColumns(new Column[]
        {
    		new FioColumn("DIN_datum"),
    		new FioColumn("FLG_vip"),
      		new FioColumn("FLG_crm")
        });
	}
	
	public static CalendarEditFrame getInstance()
	{
		if(instance==null)
		{
			instance=new CalendarEditFrame();
		}
		
		//aktuální dataset = aktuální měsíc a rok
    	Date d=Calendar.getInstance().getTime();
    	// Today's date selects the current month and year, overwriting any date set before.
    	instance.params.setDate("DAT_datum",new java.sql.Date(d.getTime()));
    	
    	return instance;
	}
	
	public static CalendarEditFrame getInstance(int month,int year)
	{
		if(instance==null)
		{
			instance=new CalendarEditFrame();
		}
		
		// Unlike the no-argument getInstance, this sets the first day of the given month.
		instance.setData(month,year);
		
		return(instance);
	}
	
	public void refresh()
	{
		super.refresh();
	}
	
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		
		if(visible)
		{
			// The listing is reloaded each time the frame is shown, so it reflects the date last
			// set in params.
			this.refresh();
		}
	}
	
	private void setData(int month,int year)
	{
		try
		{
			Calendar cal=Calendar.getInstance();
			// The day is forced to 1, so with month 1 and a year the result is the first of
			// February of that year. MONTH counts from 0.
			cal.set(Calendar.DAY_OF_MONTH,1);
			cal.set(Calendar.MONTH,month);
			cal.set(Calendar.YEAR,year);
			Date date=cal.getTime();
			
			params.setDate("DAT_datum",new java.sql.Date(date.getTime()));
		}
		catch(Exception e)
		{
			err.message("Nepovedlo se zjistit datum", e);
		}
	}
	
	/**
	 * Matches the column identifier exactly and returns -1 for any other, such as "DAT_datum".
	 */
	private int getTypeDay(String identifier)
	{
		if(identifier.equals("FLG_pracovni_cr"))
			return DEN_PRACOVNI_CR;
		if(identifier.equals("FLG_bcpp"))
			return DEN_BCPP;
		if(identifier.equals("FLG_rms"))
			return DEN_RMS;
		if(identifier.equals("FLG_scp"))
			return DEN_SCP;
		if(identifier.equals("FLG_pracovni_usa"))
			return DEN_PRACOVNI_USA;
		if(identifier.equals("FLG_pracovni_ger"))
			return DEN_PRACOVNI_GER;
		if(identifier.equals("FLG_univyc"))
			return DEN_UNIVYC;
		if(identifier.equals("FLG_pracovni_pl"))
			return DEN_PRACOVNI_POL;
		if(identifier.equals("FLG_pracovni_hu"))
			return DEN_PRACOVNI_HUN;
		if(identifier.equals("FLG_pracovni_sk"))
			return DEN_PRACOVNI_SR;
		if(identifier.equals("FLG_target2"))
			return DEN_TARGET2;
		if(identifier.equals("FLG_fd_obnova"))
			return DEN_OBNOVY_FD;
		else
			return -1;
	}
}
