/*
 * Shows the detail of one Easysys instrument as text. Choosing a bond in the finder calls setIsin,
 * which writes the isin into the shared params and makes the online table model run its init and
 * refresh procedures. Every table change fills a template read from a resource, replacing each
 * {key} with the matching column of the first row. Frames are numbered and pooled in a static set,
 * and showDialog reuses the lowest-numbered hidden frame before creating a new one. One shared
 * background thread refreshes every visible frame that has a bond selected, and it goes idle once
 * all frames are hidden.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioOnlineTableModel;
import com.tordara.dbtools.FioParams;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.dbSwing.FdbSwingTable;
import com.tordara.swing.easysys.EasysysBondFinder2;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FThread;
import com.tordara.util.log.ErrHandler;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Okno detailu k instrumentu Easysys
 */
public class InstrumentDetailFrame extends EasySDialogFrame implements TableModelListener, Comparable {
	/**
	 * Holds every frame ever created, since nothing removes them; the copy-on-write set lets the
	 * refresh thread iterate while showDialog adds frames.
	 */
	private static CopyOnWriteArraySet<InstrumentDetailFrame> instances = new CopyOnWriteArraySet<>();

	/**
	 * Frame most recently shown or created by showDialog; showDialog(String) relies on the
	 * preceding call having set it.
	 */
	private static InstrumentDetailFrame lastInst;
	/**
	 * Shared by all frames and started by the first frame's jbInit.
	 */
	private static AutoRefreshThread autoRefreshThread;

	/**
	 * Sent to both procedures as INT_cislo_instance and used alone for equality, hash code and
	 * ordering.
	 */
	private int instanceNumber = 0;
	/**
	 * Starts at 0, so the first frame is number 1; numbers are never reused.
	 */
	private static int maxInstanceNumber = 0;

	private JTextArea        detailField = new JTextArea();
	private JScrollPane      detailScrollPane = new JScrollPane(detailField);

	protected static Font defaultFont = new Font("Courier New", Font.PLAIN, 14);

	private FioOnlineTableModel data;
	private EasySProcedure refreshProcedure = new EasySProcedure();
	private EasySProcedure clearProcedure   = new EasySProcedure();
	private FioParams       params          = new FioParams();
	private static FioDateFormatter fTime      = new FioDateFormatter(false, 7);
	
	/**
	 * Resource lines joined with '\n'; stays null if reading fails.
	 */
	private String template;
    private static final String EMPTY_ISIN = "";
    private String origTitle;

    private EasysysBondFinder2 bondFinder = new EasysysBondFinder2();
	
	/** 
	 * Konstruktor
	 * @param instanceNumber cislo instance okna
	 */
	private InstrumentDetailFrame(int instanceNumber) {
		// The title carries the number, e.g. " (3)"; origTitle keeps it so the isin suffix can
		// later be dropped.
		super( res.getString("s7448")+" ("+instanceNumber+")", 800, 700,false);
		this.instanceNumber = instanceNumber;
		origTitle = getTitle();
		try {
			jbInit();
		}
		catch (Exception ex) {
			err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
		}
	}
	
	/**
	 * Inicializacni metoda
	 */
	private void jbInit() {
		// Only the first frame to initialise creates and starts the thread.
		if(autoRefreshThread == null) {
			autoRefreshThread = new AutoRefreshThread();
			autoRefreshThread.setRefreshDelay( AutoRefreshThread.PREFERED_REFRESH_DELAY );
			autoRefreshThread.start();
		}
		final InputStream file = ClassLoader.getSystemResourceAsStream("com/tordara/reports/easy_detailcp.rep"); 

		// The template resource is decoded as windows-1250.
		BufferedReader br = new BufferedReader(new InputStreamReader(file, Charset.forName("windows-1250")));
		FStringBuilder fsb = new FStringBuilder();
		
		try {
		  String line;
		  while(( line = br.readLine()) != null) {
		      fsb.append(line).append('\n');
		  }
		  br.close();
		  template = fsb.toString();
		} catch (IOException e1) { }

		// Both procedures read these params; the instance number is fixed here and the isin is
		// filled later by setIsin.
		params.addColumns(new Column[] {
			new FioColumn("isin", 16),
			new FioColumn("INT_cislo_instance", 4)
		});		
		params.setInt("INT_cislo_instance", instanceNumber);

		// Only the init procedure takes the isin; refresh is identified by the instance number
		// alone.
		clearProcedure.setProcedure("dbo.krz_detail_init @isin=:isin, @INT_cislo_instance=:INT_cislo_instance", params);
		refreshProcedure.setProcedure("dbo.krz_detail_refresh @INT_cislo_instance=:INT_cislo_instance", params);
		refreshProcedure.setHiddenColumns(new Column[] { 
		    new FioColumn("spid"),
		    new FioColumn("DAT_datum_posl")
		});
		refreshProcedure.noErrorsDialog();
		refreshProcedure.setCursorChangeEnabled(false);
		clearProcedure.noErrorsDialog();
		clearProcedure.setCursorChangeEnabled(false);
		
		// The model is keyed by the "isin" column.
		data = new FioOnlineTableModel(refreshProcedure, clearProcedure, "isin");
		data.addTableModelListener(this);
		data.setAllTable(true);

	    detailField.setEditable(false);
	    detailField.setFont(defaultFont);

		pane.add(bondFinder,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
													GridBagConstraints.HORIZONTAL, insets, 0, 0));
		pane.add(detailScrollPane, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
													GridBagConstraints.BOTH, insets, 0, 0));

	    // Every finder change, including clearing it, goes through setIsin.
	    bondFinder.addChangeListener(new ChangeListener() {
	      public void stateChanged(ChangeEvent e) {
            setIsin( bondFinder.getIsin() );
	      }
	    });
	  }

    @Override
    public void internalFrameClosing(InternalFrameEvent e) {
      // Drops the isin from the title so a hidden frame waiting to be reused shows none; hiding it
      // may also idle the refresh thread.
      setTitle( origTitle );
      setVisible(false);
      super.internalFrameClosing(e);
    }

  /**
   * Equal exactly when numbers match, consistent with hashCode and compareTo.
   */
  public boolean equals(Object obj) {
		if(this == obj) return true;
		if( (obj instanceof InstrumentDetailFrame) == false ){
			return false;  
		}
		InstrumentDetailFrame frame = (InstrumentDetailFrame)obj;
		
		return frame.instanceNumber == instanceNumber;
	}
	
	public int hashCode() {
		return instanceNumber;
	}
	
	public String toString() {
		return String.valueOf(instanceNumber);
	}

	public int compareTo(Object obj) {
		return instanceNumber - ((InstrumentDetailFrame)obj).instanceNumber;
	}

	/**
	 * An empty isin blanks the title suffix, text and model; any other isin, e.g. "X", gives the
	 * title "... (2) : X" and reloads the data.
	 */
	private void setIsin(String isin) {
        if (isin.equals( EMPTY_ISIN )) {
            setTitle(origTitle);
            params.setString("isin", isin);
            detailField.setText("");
            data.clear(true);
        }
        else {
            setTitle(origTitle + " : "+isin);
            params.setString("isin", isin);
            data.clear();
            data.refresh();
        }
	}

	/**
	 * Frames are sorted by number, so the lowest hidden one is reused; if its finder still holds a
	 * bond, that bond's data is reloaded.
	 */
	public static void showDialog() {
		Object[] ins = instances.toArray();
		Arrays.sort( ins );
		
		for (Object obj : ins) {
			InstrumentDetailFrame idf = (InstrumentDetailFrame)obj;
			if(!idf.isVisible()) { 
				AronFrame.addFrame( idf );
				lastInst = idf;
				idf.setVisible(true);
				if (idf.bondFinder.getId() > 0L)
					idf.setIsin( idf.bondFinder.getIsin());
				return ;
			}
		}
		
		// No hidden frame is available, so a new one is created with the next number.
		maxInstanceNumber++;
		lastInst = new InstrumentDetailFrame( maxInstanceNumber );
		instances.add( lastInst );
		AronFrame.addFrame( lastInst );
	}
	
	public static void showDialog(String isin) {
		showDialog();
		// The finder and the frame are both set, so the window shows the isin even though the
		// finder's change listener may not fire.
		lastInst.bondFinder.setIsin(isin);
		lastInst.setIsin(isin);
	}

	/**
	 * Only the first row is used; scroll positions and selection are saved so each periodic
	 * refresh does not move the view.
	 */
	public void tableChanged(TableModelEvent e) {
		if(data.getRowCount() >= 1) {
			int horScrollBarPos = detailScrollPane.getHorizontalScrollBar().getValue();
			int verScrollBarPos = detailScrollPane.getVerticalScrollBar().getValue();
			int selStart        = detailField.getSelectionStart();
			int selEnd          = detailField.getSelectionEnd();
			
			// Null values are already mapped to "" below, so a null date prints as an empty
			// string.
			Map<String, Object> values = new Hashtable<String, Object>();

			// The table model keeps an empty value as null (a null date or timestamp, as an
			// instrument with no last trade has), which a Hashtable refuses: it prints nothing.
			for(int i=0; i<data.getColumnCount(); i++) {
				Object value = data.getValueAt(0, i);
				values.put(data.getColumnDbName(i), value == null ? "" : value);
			}

			FStringBuilder key = new FStringBuilder("");
			// From here on, "data" means this output builder, not the model field.
			FStringBuilder data = new FStringBuilder("");
			boolean keyStarted = false;
			int end = 0;

			// "{" opens a key and copies the text since the previous key; "}" closes it and
			// appends the formatted value. An unknown key is reported and adds nothing. A second
			// "{" before "}" outputs the first one literally: "a{b{c}" gives "a{b" followed by the
			// value of c.
			for(int i=0; i<template.length(); i++) {
			    String c = template.substring(i, i+1);
			    if( c.equals("}") ) { //konec klicu
			        keyStarted = false;
			        String klic = key.toString();
			        if( values.containsKey( klic ) == false) {
			              err.message("Neznamy klic:'"+klic+"' ("+klic+")");
			        }
			        else{
			        	Object o    = values.get( klic );
			        	Variant v   = new Variant();
			        	if(o instanceof BigDecimal) {
			        		v.setBigDecimal( (BigDecimal) o );
			        		// AMO_ numbers go right-aligned in 12 characters with fdf; other
			        		// numbers go left-aligned in 10 with fdf0.
			        		if(klic.startsWith("AMO_")) {
			        			data.append(fdf.format(v, "%12s"));
			        		}
			        		else {
			        			data.append(fdf0.format( v, "%-10s"));
			        		}
			        	}
			        	else if (o instanceof Timestamp) {
			        	    Timestamp t = (Timestamp) o;
			        	    // A timestamp at or before the epoch prints nothing.
			        	    if ( t.getTime() > 0) {
			        	        v.setTimestamp((Timestamp) o);
			        	        data.append( fTime.format(v) );
			        		}
			        	}
						else if(o instanceof Byte && klic.startsWith("FLG_")) {
						    // 0 prints "NE " and anything else "ANO", both three characters wide.
						    if (((Byte)o).byteValue() == 0)
						        data.append("NE ");
						    else
						        data.append("ANO");
						}
			        	else {
			        		data.append(o.toString());
			        	}
			        }
			        // Literal text resumes after the "}".
			        end = i+1;
			    }

			    if( keyStarted ) key.append( c );
			    if( c.equals("{") ) { //zacatek klicu
			        if( keyStarted ) {
			      	  // Moves end back to the unmatched "{" so that it and its text are copied
			      	  // literally.
			      	  end = i - key.length();
			        }
			        keyStarted = true;
			        key.delete( 0, key.length() );
			        if(i != 0) data.append(template.substring( end, i ));
			    }
			}
			// Appends the text after the last key; text after an unclosed "{" is dropped.
			if(end<template.length() && keyStarted == false) data.append(template.substring( end ));
			
			int pos = detailField.getCaretPosition();
			detailField.setText(data.toString());
	        // The new text may be shorter than the old one, so the caret is clamped to its length.
	        detailField.setCaretPosition( Math.min(pos, detailField.getDocument().getLength()) );
	        detailField.setSelectionStart(selStart);
	        detailField.setSelectionEnd(selEnd);
	        
	        detailScrollPane.getHorizontalScrollBar().setValue( horScrollBarPos );
	        detailScrollPane.getVerticalScrollBar().setValue( verScrollBarPos );
		}
	}

	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if(visible) {
			data.clear();
			// A sleeping thread has delay 0, so this sets 500 ms and wakes it.
			if(autoRefreshThread.getRefreshDelay() < AutoRefreshThread.MIN_REFRESH_DELAY) {
				autoRefreshThread.setRefreshDelay(AutoRefreshThread.PREFERED_REFRESH_DELAY);
			}
			return ;
		}
		// Hiding idles the thread only when no frame is visible any more.
		for( InstrumentDetailFrame idf : instances ) {
			if(idf.isVisible()) return ;
		}
		if(autoRefreshThread != null) autoRefreshThread.sleep();
	}
	
	/**
	 * Vlakno automatickeho refreshe jednotlivych instanci detailu instrumentu
	 */
	private class AutoRefreshThread extends FThread {
		private int delay;
		private boolean finished = false;
		
		public static final int MIN_REFRESH_DELAY       = 300;
		public static final int PREFERED_REFRESH_DELAY  = 500;
		public static final int NO_REFRESH              = 0;

		public AutoRefreshThread() {
			super(FdbSwingTable.class, "AutoRefresh " +
					InstrumentDetailFrame.this.getClass().getCanonicalName());
		}
		/**
		 * Waits while the delay is 0. Otherwise it empties and refreshes each visible frame that
		 * has a bond id, then sleeps for the delay.
		 */
		public void run() {
			while(finished == false) {
				synchronized(this) {
				    if(delay == AutoRefreshThread.NO_REFRESH) {
					  try { wait(); } catch (InterruptedException e) { }
				    }
				}
				if(delay > 0) {
					for( InstrumentDetailFrame idf : instances ) {
						if(idf.isVisible() && idf.bondFinder.getId() > 0L) {
							idf.data.empty();
							idf.data.refresh();
							}
					}
					try { Thread.sleep(delay); }
					catch (Exception e) {
						new ErrHandler( getClass() ).message("P\u0159eru\u0161en\u00ed vlakna ve sp\u00e1nku", e);
					}
				}
			}
		}
		
		/**
		 * 0 idles the thread; values below 300 are raised to 300 (e.g. 100 becomes 300); notifyAll
		 * wakes a waiting run loop.
		 */
		public synchronized void setRefreshDelay(int delay) {
			if(delay == NO_REFRESH) {
				sleep();
			}
			else if(delay < MIN_REFRESH_DELAY) {
				this.delay = MIN_REFRESH_DELAY;
				notifyAll();			
			}
			else {
				this.delay = delay;
				notifyAll();
			}
		}
		public synchronized int getRefreshDelay() {
			return delay;
		}
		/**
		 * Only sets the delay; the run loop notices it on its next pass and then waits.
		 */
		public synchronized void sleep() {
			delay = AutoRefreshThread.NO_REFRESH;
		}
		/**
		 * notifyAll lets a waiting run loop wake, see finished and exit.
		 */
		public synchronized void setFinished(boolean finished) {
			this.finished = finished;
			notifyAll();
		}
		public synchronized boolean isFinished() {
			return finished;
		}
		public void start() {
			// Clears finished first, otherwise the run loop would exit at once.
			setFinished(false);
			super.start();
		}
	}
}
