/*
 * Shows the market depth of one security in a table for one of three markets, with one lazily
 * created frame per market. getInstance picks or creates the frame, sets its title and the
 * ID_cenina parameter, and keeps the dataset that describes the security. Showing the frame
 * reloads it, registers it with WindowMarketRefresher and scrolls the view to the middle of the
 * depth. Hiding it unregisters it. Clicking a direction cell builds an instruction dataset from
 * the current row and opens it in InstructionFrame.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.forms.instruction.InstructionBcppAos;
import com.tordara.forms.instruction.InstructionEspad;
import com.tordara.forms.instruction.InstructionRmsAos;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioDoubleRenderer;
import com.tordara.swing.renderer.FioImageRenderer;
import com.tordara.swing.renderer.FioRenderer;
import com.tordara.util.FRunnable;
import com.tordara.util.WindowMarketRefresher;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JViewport;

public class DepthFrame
	extends FioInternalFrame {
     /**
      * One shared frame per market, handed out and reconfigured by getInstance.
      */
     private static DepthFrame kobosInstance = null;
     private static DepthFrame rmsInstance = null;
     private static DepthFrame spadInstance = null;

    /**
     * The market number also selects the procedure and columns in jbInit and is passed to
     * WindowMarketRefresher.
     */
    public static final int MARKET_KOBOS = 11;
    public static final int MARKET_RMS = 2;
    public static final int MARKET_SPAD = 13;

    int market;
    private FioDataSet cenina;
    /**
     * Only the first refresh waits an extra 500 ms before scrolling.
     */
    private boolean first = true;
    private DepthFrame(int market) {
	// The frame id includes the market number, so KOBOS gets "Depth_mark_11".
	super(res.getString("s1270"), "Depth_mark_"+market);
	this.market = market;
	try {
 	    jbInit(market);
	}
	catch(Exception ex) {
         err.message("Chyba při počáteční inicializaci" , ex);
	}
	isStartupFrame = false;
	isToolbarFrame = false;
    }

    private void jbInit(int market) {
	table.changeFont("TABLE_SMALL");
	table.setColumnSortEnabled(false);
     	params.setColumns(new
	Column[] {
	new FioColumn("ID_cenina")
	});

	FioDateFormatter fTime = new FioDateFormatter(false,6,4);

	// SPAD reads its direction from smer_kot and the other markets from INT_smer; refresh and
	// makeInstruction rely on the same split.
	if (market == MARKET_SPAD)
	{
		procedure.setProcedure("fioowner.aron_spad_hloubka @seskey=:seskey, @ID_cenina=:ID_cenina", params);
		Column smerColumn = new FioColumn("smer_kot", 4, res.getString("s1085"));

		// A click on the direction cell turns the current row into an instruction.
		FioButtonRenderer smerFbr = new FioButtonRenderer(table, (FioImageRenderer)FioRenderer.get("SMER"))
		    {
			public void click(MouseEvent me) {
			    makeInstruction();
			}
		    };
		smerColumn.setItemPainter(smerFbr);

		// Passed to setNewValues so that a rendered quantity of 0 is shown as an empty string.
		Map<String,String> zeroMap = new Hashtable<String,String>();
		zeroMap.put("0","");
		FioColumn mnozstviColumn = new FioColumn("PCS_mnozstvi", 7, fdf0, res.getString("s198"));
		((FioDoubleRenderer)mnozstviColumn.getItemPainter()).setNewValues(zeroMap);

		procedure.setColumns(new Column[] {
		smerColumn,
		new FioColumn("tvurce", 16, res.getString("s1840")),
		new FioColumn("nazev", 16, res.getString("s1083")),
		new FioColumn("zkratka", 16, res.getString("s1840")),
		new FioColumn("AMO_hloubka",7, fdf, res.getString("s1832")),
		new FioColumn("lotu",7, fdf0, res.getString("s1933")),
		mnozstviColumn,
		new FioColumn("DAT_zmena", 13, fTime, res.getString("s1276"))
		});
	}
	else
	{
		if (market==MARKET_KOBOS)
			procedure.setProcedure("fioowner.aron_kobos_hloubka @seskey=:seskey,@ID_cenina=:ID_cenina", params);
		else
			procedure.setProcedure("fioowner.aron_rms_hloubka @seskey=:seskey,@ID_cenina=:ID_cenina", params);

		Column smerDColumn = new FioColumn("INT_smer", 4, res.getString("s1085"));
    		FioButtonRenderer smerFbr = new FioButtonRenderer(table, (FioImageRenderer)FioRenderer.get("SMER"))
    		    {
    			public void click(MouseEvent me) {
    			    makeInstruction();
    			}
    		    };
    		smerDColumn.setItemPainter(smerFbr);
    		table.addMouseListener(smerFbr);


		procedure.setColumns(new Column[] {
		    smerDColumn,
		new FioColumn("AMO_kurz", 7, fdf, res.getString("s1275")),
		new FioColumn("AMO_objem", 7, fdf, res.getString("s1274")),
		new FioColumn("PCS_mnozstvi", 7, fdf0, res.getString("s3573"))
		});
		// KOBOS appends two columns after the four shared with RMS.
		if (market == MARKET_KOBOS)
		{
		procedure.addColumn(new FioColumn("pocet_objednavek", 4, fdf0, res.getString("s3603")));
		procedure.addColumn(new FioColumn("DAT_zmena", 13, fTime, res.getString("s1276")));
		}
	}

	// These columns are declared but not displayed.
	procedure.setHiddenColumns(new Column[] {
	new FioColumn("AMO_min_pasmo"),
	new FioColumn("S255_tvurce"),
	new FioColumn("AMO_max_pasmo"),
	new FioColumn("PCS_lot_spad"),
	new FioColumn("ID_cenina"),
	new FioColumn("nazev"),
	new FioColumn("razeni"),
	new FioColumn("PCS_mnozstvi_total")
	});
}

/**
 * Any market value other than KOBOS or RMS is served by the SPAD frame. CENINA_ID goes through
 * Long.parseLong, so a missing or non-numeric value throws before any frame is touched. Each call
 * overwrites the reused frame's title, ID_cenina parameter and cenina.
 */
public static DepthFrame getInstance(int market, FioDataSet cenina)
    {
	 String cen=cenina.get("CENINA_NAME").toString();
	 long idCenina = Long.parseLong(cenina.get("CENINA_ID").toString());
	 if (market == MARKET_KOBOS) {
	 if (kobosInstance == null)
	     kobosInstance = new DepthFrame(market);
	 kobosInstance.setTitle(res.getString("s1272") + " : " + cen);
	 kobosInstance.params.setLong("ID_cenina",idCenina);
	 kobosInstance.cenina = cenina;

	 return kobosInstance;
     }
     else if (market == MARKET_RMS) {
	 if (rmsInstance == null)
	     rmsInstance = new DepthFrame(market);
	 rmsInstance.setTitle(res.getString("s1273") + " : " + cen);
	 rmsInstance.params.setLong("ID_cenina",idCenina);
	 rmsInstance.cenina = cenina;
	 return rmsInstance;
     }
     else
     {
		// SPAD
	 if (spadInstance == null)
	     spadInstance = new DepthFrame(market);
	 spadInstance.setTitle(res.getString("s1875") + " : " + cen);
	 spadInstance.params.setLong("ID_cenina",idCenina);
	 spadInstance.cenina = cenina;
	 return spadInstance;
     }
    }
    public void refresh()
	{
		super.refresh();
		// The scrolling runs only after the procedure has loaded its rows.
		procedure.invokeAfterLoaded(new FRunnable(DepthFrame.class, "najeti na stred hloubky") {
		public void run()
			{
			// Polls every 100 ms until the table reports it is set up.
			while(!table.isSetted())
				try{Thread.sleep(100);}catch(Exception e){e.printStackTrace();}

			if(first)
				try{Thread.sleep(500);}catch(Exception e){e.printStackTrace();}
			first=false;

			JViewport jvp = scroll.getViewport();
			// Positions the dataset by the value 0 in the direction column; the resulting row
			// index marks the middle of the depth.
			if (market == MARKET_SPAD)
				procedure.goToRow("smer_kot", 0, true);
			else
				procedure.goToRow("INT_smer", 0, true);
			int row = procedure.getRow();
			// Keeps five rows above the middle. For example, row 12 of 40 rows in an 800-pixel
			// view becomes row 7, giving a position of 800 * 7 / 40 = 140.
			if (row > 5) row=row-5;
			// An empty result returns here, before rowCount could be used as a divisor below.
			if (procedure.rowCount() == 0)
				return;
			// Waits until the viewport has a laid-out height, otherwise the computed position
			// would always be 0.
			while(jvp.getViewSize().getHeight()==0)
				try{Thread.sleep(50);}catch(Exception e){}
			jvp.setViewPosition(new Point(0,(int)(jvp.getViewSize().getHeight()*row/procedure.rowCount()))
			);
			jvp.validate();
			jvp.repaint();
		}}, false);
	}
	public void setVisible(boolean visible)
	{
	    super.setVisible(visible);
	    if(visible)
	    {
		// Refresh happens before registration, so the frame loads once immediately rather than
		// waiting for the first market event.
		refresh();
		WindowMarketRefresher.addListener(this, market);
	    }
	    else
	    {
		WindowMarketRefresher.removeListener(this);	
	    }
	}

	private void makeInstruction() {

		FioInternalFrame iFrame = InstructionFrame.getInstance();
		FioDataSet data = new FioDataSet();

		if (market == MARKET_SPAD)
		{
		     data.put("smer", String.valueOf(procedure.getInt("smer_kot")));
		     data.put("AMO_cena", String.valueOf(procedure.getDouble("AMO_hloubka")));
		     data.put("AMO_KURZ", String.valueOf(procedure.getDouble("AMO_hloubka")));
		    data.put("trh", InstructionEspad.type);
		    data.put("MARKET_TYPE","SPAD");
		    data.put("typ",String.valueOf(104));
		    // Converts the quantity into lots. For example, 500 with lotu 100 gives 5.0. When lotu
		    // is 0, no PCS_mnozstvi is put.
		    if (procedure.getDouble("lotu") != 0)
		    	data.put("PCS_mnozstvi", String.valueOf(procedure.getDouble("PCS_mnozstvi")/procedure.getDouble("lotu")));
		}
		else
		{
		    data.put("smer", String.valueOf(procedure.getInt("INT_smer")));
		    data.put("AMO_cena", String.valueOf(procedure.getDouble("AMO_kurz")));
		    data.put("AMO_KURZ", String.valueOf(procedure.getDouble("AMO_kurz")));
		    data.put("PCS_mnozstvi", String.valueOf(procedure.getDouble("PCS_mnozstvi")));
		}

		// For SPAD, trh keeps the value set in its branch above.
		if (market == MARKET_KOBOS)
			data.put("trh",InstructionBcppAos.type);
		else if (market == MARKET_RMS)
			data.put("trh",InstructionRmsAos.type);
		// The security's own dataset is merged in after the row values, just before the data is
		// handed to InstructionFrame.
		data.put(cenina);
		iFrame.setFioDataSet(data);
		AronFrame.addFrame(iFrame);
	}
}
