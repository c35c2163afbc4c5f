/*
 * Shows the user's current money balances as one text line, refreshed by a background thread that
 * calls readData and then sleeps 30 seconds for as long as runRefreshThread stays true. readData
 * runs dbo.view_my_penize and formats free and total own money with formatMoney. When both client
 * amounts are present it adds them after a separator. A disabled form shows an empty line instead.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioParams;
import com.tordara.forms.Application;
import com.tordara.swing.FioConnectionSensitiveInterface;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbSwingTable;
import com.tordara.util.FThread;

import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Formatter;

/**
 * Panel s aktualnim stavem uctu
 *
 */
public class MoneyStatusForm extends FioForm implements FioConnectionSensitiveInterface
{
	private FioParams params=new FioParams(new Column[]
	{
		new FioColumn("FLG_null",4)
	});
	
	private EasySProcedure procedure=new EasySProcedure("dbo.view_my_penize @FLG_null=:FLG_null",params);

	FdbLabel text=new FdbLabel(" ");

	/**
	 * Loop condition of the refresh thread started in the constructor; setting it false ends the
	 * thread after its current sleep.
	 */
	boolean runRefreshThread=true;
	
	protected static FioDoubleFormatter fdf0=new FioDoubleFormatter(0);
	
	/**
	 * A monospaced font keeps the fixed-width amounts aligned.
	 */
	private static Font font=new Font("Courier New",Font.PLAIN,12);

	public MoneyStatusForm()
	{
		add(text);
		Application.addConnectionSensitiveItem(this);
		
		new FThread(FdbSwingTable.class,"AutoRefresh")
		{
			public void run()
			{
				while(runRefreshThread)
				{
					readData();
					try { Thread.sleep(30000); }catch(Exception e) { err.message("Přerušení vlakna ve spánku",e); }
				}
			}
		}.start();
	}

	public int getConnectionType()
	{
		return(3);
	}

	public String getPermissionName()
	{
		return null;
	}
	
	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		text.setEnabled(b);
	}
	
	//Potrebuju penize formatovat na dve desetinna mista
	public String formatMoney(BigDecimal value)
	{
		StringBuffer buf=new StringBuffer();
		Formatter formatter = new Formatter(buf, Application.getLocale());

		if(value==null)return("");
		// Rounds half-up to two places, e.g. 1234.565 becomes 1234.57, which the format then
		// right-aligns in 13 characters using the application locale.
		value=value.setScale(2,RoundingMode.HALF_UP);

		formatter.format("%13.2f",value);

		return(buf.toString());
	}
	
	public void readData()
	{
		if(isEnabled())
		{
			try
			{

				params.setInt("FLG_null",1);
				procedure.execute();

				BigDecimal vlastni_volne=procedure.getBigDecimal("vlastni_volne");
				BigDecimal vlastni_celkem=procedure.getBigDecimal("vlastni_celkem");
				
				BigDecimal klientske_volne=procedure.getBigDecimal("klientske_volne");
				BigDecimal klientske_celkem=procedure.getBigDecimal("klientske_celkem");

				String line=formatMoney(vlastni_volne)+"/"+formatMoney(vlastni_celkem);
				// Client amounts are added only when both are non-null; the own amounts always
				// appear, and formatMoney turns a null into an empty string.
				if(!procedure.isNull("klientske_volne") && !procedure.isNull("klientske_celkem"))
					line+=" | "+formatMoney(klientske_volne)+"/"+formatMoney(klientske_celkem);

				line+="   ";

				text.setFont(font);
				text.setText(line);

			}
			catch(Exception e)
			{
				err.message(e.getLocalizedMessage());
			}
		}
		else
		{
			text.setText("");		
		}
	}
}
