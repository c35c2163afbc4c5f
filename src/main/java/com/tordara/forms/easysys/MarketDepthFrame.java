package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.EasysysOnlineFrame;
import com.tordara.swing.easysys.EasysysBondFinder2;
import com.tordara.swing.renderer.FioFontColorRenderer;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;

/**
 * Okno pro prohlizeni nabidky a poptavky aktualniho instrumentu v Krizovatce.
 */
public class MarketDepthFrame extends EasysysOnlineFrame implements Comparable  {

  /** debug flag */
  private static final boolean DEBUG = false;

  /** seznam instanci okna */
  private static CopyOnWriteArraySet<MarketDepthFrame> instances = new CopyOnWriteArraySet<MarketDepthFrame>();

  /** Timer pro refreshovani okna */
  private static Timer timer;

  /** refreshovat okno ? */
  private static boolean refreshing = true;

  /** vychozi refresh interval v milisekundach */
  public static final int DEFAULT_REFRESH_INTERVAL = 1000;

  /** Interval refreshe okna v milisekundach */
  private static int refreshInterval = DEFAULT_REFRESH_INTERVAL;

  /** cislo instance okna */
  private int instanceNumber = 0;

  /** maximalni cislo instance okna */
  private static int maxInstanceNumber = 0;

  /** Prazdna hodnota poctu kusu. Vyuzito v metode filterRow() */
  private static final String BIG_DECIMAL_ZERO = "";

  /** Posledni hodnota poctu kusu na strane koupe */
  private String buyValue = BIG_DECIMAL_ZERO;

  /**
   * Picks the instrument. Its change listener drives setIsin(), and the timer refreshes this
   * window only when getId() > 0.
   */
  private EasysysBondFinder2 bondFinderX = new EasysysBondFinder2();

  private static final String EMPTY_ISIN = "";

  /** aktualni isin instrumentu v instanci okna */
  private String isin = EMPTY_ISIN;

  /** puvodni titulek okna */
  private String origTitle = getTitle();

  /** konstruktor instancni tridy
   * @param instanceNumber unikatni cislo instance okna
   */
  private MarketDepthFrame( int instanceNumber) {
    // The instance number goes into both the title and the frame key, so each window stays
    // distinct.
    super( res.getString("s7451") + " (" + instanceNumber + ")",
          "easysys_market_depth_" + instanceNumber, false);

    this.instanceNumber = instanceNumber;

    try {
      jbInit();
    } catch (Exception e) {
      err.message("Chyba při počáteční inicializaci", e);
    }
  }

  private void jbInit() {

    // Both procedures receive INT_cislo_instance, so each window works with its own number.
    params.addColumns( new Column[] {
      new FioColumn( "isin", 16),
      new FioColumn( "INT_cislo_instance", 4)
    });
    params.setInt( "INT_cislo_instance", instanceNumber);

    // FLG_mimo_pasmo "0" paints the text black and "1" light gray. Any other value paints it
    // yellow.
    Map<String,Color> color = new Hashtable<String,Color>();
    color.put("0", Color.black);
    color.put("1", Color.lightGray);

    FioFontColorRenderer fcrAMO = new FioFontColorRenderer( "FLG_mimo_pasmo", color, Color.yellow);
    fcrAMO.setFormatter( fdf);

    FioFontColorRenderer fcrPCS = new FioFontColorRenderer( "FLG_mimo_pasmo", color, Color.yellow);
    fcrPCS.setFormatter( fdf0);

    Column tCol1 = new FioColumn(  "PCS_vnn_koupe", 16, res.getString("s7452")); // Poptávka VNN
    tCol1.setItemPainter(fcrPCS);
    Column tCol2 = new FioColumn(  "PCS_kusy_koupe", 16, res.getString("s7319")); // Kusy
    tCol2.setItemPainter(fcrPCS);
    Column tCol3 = new FioColumn(  "AMO_cena", 7, fdf, res.getString("s1730")); // Cena
    tCol3.setItemPainter(fcrAMO);
    Column tCol4 = new FioColumn(  "PCS_kusy_prodej", 16, res.getString("s221")); // Nabídka
    tCol4.setItemPainter(fcrPCS);
    Column tCol5 = new FioColumn(  "PCS_vnn_prodej", 16, res.getString("s7453")); // Nabídka VNN
    tCol5.setItemPainter(fcrPCS);
    // The flag's own column is painted white.
    FioFontColorRenderer hidePCS = new FioFontColorRenderer( "FLG_mimo_pasmo", new Color( 0xFF, 0xFF, 0xFF) ); // bila
    Column tCol6 = new FioColumn(  "FLG_mimo_pasmo", 2, res.getString("s7454")); // Mimo pasmo
    tCol6.setItemPainter(hidePCS);

    refreshProcedure.setProcedure( "dbo.krz_stav_pn_refresh @INT_cislo_instance=:INT_cislo_instance", params);
    refreshProcedure.setColumns( new Column[] {
        tCol1,
        tCol2,
        tCol3,
        tCol4,
        tCol5,
        tCol6
      });
    refreshProcedure.setHiddenColumns( new Column[] {
      new FioColumn( "spid"),
      new FioColumn( "isin"),
      new FioColumn( "smer")
    });
    clearProcedure.setProcedure( "dbo.krz_stav_pn_init @isin=:isin,@INT_cislo_instance=:INT_cislo_instance", params);

    // Errors from these procedures never open dialogs. The refresh one runs from the shared timer.
    refreshProcedure.noErrorsDialog();
    clearProcedure.noErrorsDialog();

    refreshProcedure.setCursorChangeEnabled( false);
    clearProcedure.setCursorChangeEnabled( false);

    // Sorting is off, so rows keep the order delivered by the refresh procedure.
    onlineTable.setSortEnabled( false);

    topPanel.add( bondFinderX,
                new GridBagConstraints( 0, 0, 1, 1, 0.1, 0.0,
                                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

    // One timer is shared by all instances and created by the first. Its interval is read once
    // here (1000 ms by default). Each tick refreshes only visible windows that have an instrument
    // chosen.
    if (timer == null) {
      timer = new Timer( refreshInterval,
                new ActionListener() {
                  public void actionPerformed(ActionEvent e) {

                    for (MarketDepthFrame onlineFrame : instances) {
                      if (!onlineFrame.isVisible()) {
                        continue;
                      }

                      if (onlineFrame.bondFinderX.getId() > 0) {
                        onlineFrame.refresh();
                      }

                    }

                  }
                });
      timer.start();
    }

    onlineTable.addMouseListener( new MouseAdapter() {
      public void mouseClicked( MouseEvent e) {
        if (e.getClickCount() == 2) {
          showBondDetail();
        }
      }
    });

    bondFinderX.addChangeListener( new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        setIsin( bondFinderX.getIsin());
      }
    });

  }

  /**
   * The isin parameter is set before clear(), so the init procedure gets the new isin.
   */
  protected void setIsin(String isin) {
    this.isin = isin;
    params.setString("isin", this.isin);

    clear();
    if (isin.equals( EMPTY_ISIN)) {
      setTitle( origTitle);
    } else {
      setTitle( origTitle + " : " + this.isin);
    }
  }

  /**
   * Vrati dostupnou instanci tridy
   * @return Dostupna instance tridy
   */
  public static MarketDepthFrame getInstance() {

    // Hidden windows are reused, lowest number first. Example: windows 1, 2 and 3 with 2 and 3
    // hidden return 2.
    MarketDepthFrame[] ins = instances.toArray( new MarketDepthFrame[0]);

    Arrays.sort( ins);

    for ( MarketDepthFrame frm : ins) {
      if (!frm.isVisible()) {
        frm.setTitle( frm.isin.equals( EMPTY_ISIN) ? frm.origTitle : frm.origTitle + " : " + frm.isin);
        return frm;
      }
    }

    // New numbers are max + 1. The shown code never removes instances, so numbers are never
    // reused.
    ++maxInstanceNumber;
    MarketDepthFrame lastInst = new MarketDepthFrame( maxInstanceNumber);
    instances.add( lastInst);

    return lastInst;
  }

  /**
   * Metoda je spustena pred zobrazenim radku v tabulce.
   * Jestlize je pocet kusu na strane prodeje i koupe prazdny, radek se nezobrazi (vraci -1).
   */
  public int filterRow( Vector<Column> columns, Vector<Object> newRow) {
    // Returning 0 shows the row; -1 hides it.
    if (columns == null) {
      return 0;
    }

    if (newRow == null) {
      return 0;
    }

    if (columns.size() != newRow.size()) {
      return 0;
    }

    // projed sloupce a zjisti jejich hodnotu
    for (int i = 0; i < columns.size(); i++) {
      Column  col = columns.get(i);

      // buyValue is a field and persists between calls. The check needs PCS_kusy_koupe to come
      // before PCS_kusy_prodej in the row. Example: buy "" and sell "" returns -1; buy "10" and
      // sell "" returns 0.
      if (col.getColumnName().equals( "PCS_kusy_koupe")) {
        buyValue = newRow.get(i).toString();
      }

      if (col.getColumnName().equals( "PCS_kusy_prodej")) {
        String val = newRow.get(i).toString();

        if (val.equals( BIG_DECIMAL_ZERO) && buyValue.equals( BIG_DECIMAL_ZERO)) {
          return -1;
        }
      }

    }

    return 0;
  }

  /**
   * Zobrazti dialog s detailem dluhopisu.
   */
  protected void showBondDetail() {
    if (isin != null) {
      InstrumentDetailFrame.showDialog(isin);
    }
  }

  /**
   * Pri uzavreni okna se obnovi titulek a okno se skryje, pripadne se zastavi timer.
   */
  public void internalFrameClosing(InternalFrameEvent e) {
    // The frame is hidden rather than disposed, so it stays in instances for reuse.
    setTitle( origTitle);
    setVisible( false);

    super.internalFrameClosing(e);
}

  /**
   * Pri zobrazeni okna se spusti timer, pri skryti posledni viditelne instance se zastavi.
   */
  public void setVisible(boolean visible) {
    super.setVisible( visible);
    if (visible) {

      // refreshing mirrors the timer state. The timer is restarted only if it was stopped.
      if (refreshing || timer == null) {
        // timer uz bezi ...
        return;
      }
      timer.start();
      refreshing = true;
    }
    else {

      // super.setVisible(false) has already run, so this frame counts as hidden. The timer stops
      // only when no instance is visible.
      for (MarketDepthFrame idf : instances) {
        if (idf.isVisible()) {
          // je vyuzita jina instance, netreba zastavit timer
          return;
        }
      }

      if (timer != null) {
        timer.stop();
        refreshing = false;
      }
    }
  }

  public String toString() {
    return String.valueOf( instanceNumber);
  }

  /**
   * @return Vraci intervel refreshe okna v milisekundach
   */
  public static int getRefreshInterval() {
    return refreshInterval;
  }

  /**
   * @return Vraci cislo instance okna
   */
  public int getInstanceNumber() {
    return instanceNumber;
  }

  /**
   * @return Vraci maximalni cislo instance okna
   */
  public static int getMaxInstanceNumber() {
    return maxInstanceNumber;
  }

  /**
   * Equality, hash and ordering all use instanceNumber only.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof MarketDepthFrame)) {
      return false;
    }

    MarketDepthFrame frame = (MarketDepthFrame)obj;
    return frame.instanceNumber == this.instanceNumber;
  }

  @Override
  public int hashCode() {
    return this.instanceNumber;
  }

  public int compareTo(Object obj) {
    return this.instanceNumber - ((MarketDepthFrame)obj).instanceNumber;
  }

}
