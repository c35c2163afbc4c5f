/*
 * Shows a price graph for one instrument over a time range the user picks. A row of mutually
 * exclusive toggle buttons sets the range. A change on the selected button goes through
 * selectRange, which sets the from and to dates, and then through refresh. refresh shows the
 * history-close graph when the start is more than 8 days back and the intraday graph otherwise.
 * Only the visible graph receives the instrument, trh and dates and is refreshed. setParams only
 * stores trh and idCenina, so refresh must be called afterwards for them to reach a graph.
 */
package com.tordara.forms;

import com.tordara.forms.kusto.HistoryCloseGraph;
import com.tordara.forms.kusto.IntradayKurzyGraph;
import com.tordara.forms.kusto.TickerSupport;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.util.FDate;
import com.tordara.util.LoggerUtils;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.sql.Date;
import java.util.Collection;
import java.util.Enumeration;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class CurrencyKustoGraphForm extends FioForm {

    private static final boolean DEBUG = false;
    private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);

    private ButtonGroup bg = new ButtonGroup();
    private FdbToggleButton range1dButton = new FdbToggleButton("1D");
    private FdbToggleButton range3dButton = new FdbToggleButton("3D");
    private FdbToggleButton range5dButton = new FdbToggleButton("5D");
    private FdbToggleButton range1mButton = new FdbToggleButton("1M");
    private FdbToggleButton range3mButton = new FdbToggleButton("3M");
    private FdbToggleButton range6mButton = new FdbToggleButton("6M");
    private FdbToggleButton range1yButton = new FdbToggleButton("1Y");
    private FdbToggleButton range2yButton = new FdbToggleButton("2Y");

    private FioForm buttonsPanel = new FioForm(new GridBagLayout());
    private HistoryCloseGraph historyCloseGraph;
    private IntradayKurzyGraph intradayKurzyGraph;

    private FioForm graphPanel = new FioForm(new GridBagLayout());

    /**
     * These stay -1 until setParams is called, and selectRange and the graphs may be given these
     * values before then.
     */
    private int trh = -1;
    private long idCenina = -1;
    private Date from;
    /**
     * selectRange resets from and to on every call, and to is always set to the moment of that
     * call.
     */
    private Date to = new Date(new java.util.Date().getTime());

    public CurrencyKustoGraphForm() {
        super();
        setLayout(new GridBagLayout());

        bg.add(range1dButton);
        bg.add(range3dButton);
        bg.add(range5dButton);
        bg.add(range1mButton);
        bg.add(range3mButton);
        bg.add(range6mButton);
        bg.add(range1yButton);
        bg.add(range2yButton);

        ChangeRangeHandler changeRangeHandler = new ChangeRangeHandler();
        int col = 0;
        for (Enumeration<AbstractButton> btns = bg.getElements(); btns.hasMoreElements();) {
            AbstractButton button = btns.nextElement();
            button.addChangeListener(changeRangeHandler);
            buttonsPanel.add(button, new GridBagConstraints(col++, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
        }
        // The change listener is already attached, so this selection runs the handler. Its refresh
        // returns early because the graphs are not created yet.
        range1dButton.setSelected(true);
        selectRange("1D");

        this.add(buttonsPanel, new GridBagConstraints(0, 0, 10, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        this.add(graphPanel, new GridBagConstraints(0, 1, 10, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, ins0, 0, 0));

        historyCloseGraph = new HistoryCloseGraph();
        intradayKurzyGraph = new IntradayKurzyGraph();
        graphPanel.add(historyCloseGraph, new GridBagConstraints(0, 0, 10, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, ins0, 0, 0));
        graphPanel.add(intradayKurzyGraph, new GridBagConstraints(0, 1, 10, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, ins0, 0, 0));
        graphPanel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
    }

    public void setParams(int trh, long idCenina) {
        debugLogger.fine("trh = " + trh + ";  idCenina = " + idCenina);
        this.trh = trh;
        this.idCenina = idCenina;
    }

    private void setParamsToGraph() {
        debugLogger.fine("from = " + from + ";  to = " + to);
        // A hidden graph gets no new parameters, so refresh has to set visibility before calling
        // this method.
        if (historyCloseGraph.isVisible()) {
            historyCloseGraph.setParams(idCenina, trh, from, to);
        }
        if (intradayKurzyGraph.isVisible()) {
            intradayKurzyGraph.setParams(idCenina, trh, from, to);
        }
    }

    public void refresh() {
        // Guards against calls made from the constructor before both graphs exist, such as the one
        // triggered by the initial 1D selection.
        if (historyCloseGraph == null || intradayKurzyGraph == null) {
            return;
        }
        initComponentVisibility();
        setParamsToGraph();
        debugLogger.fine("");
        if (historyCloseGraph.isVisible()) {
            historyCloseGraph.refresh();
        }
        if (intradayKurzyGraph.isVisible()) {
            intradayKurzyGraph.refresh();
        }
    }

    private void selectRange(String rangeCode) {
        // Only the first character is read as the count and the second as the unit, so "3M" gives
        // value 3 and unit 'M'.
        int value = Integer.parseInt(rangeCode.substring(0, 1));
        char unit = rangeCode.charAt(1);
        debugLogger.fine("value = " + value + ";  unit = " + unit);
        if (unit == 'D') {
        	from = new Date(FDate.addDays(new java.util.Date(), -value).getTime());
        	// move the start back so that the range covers the requested number of trading days
        	try {
				// Any exception here, including an empty result that makes tbArray[0] fail, leaves
				// from at value calendar days back.
				Collection<LocalDate> tradingDates = (new TickerSupport()).getTradingDays(idCenina,trh,value);
				LocalDate[] tbArray = tradingDates.toArray(new LocalDate[0]);
	            LocalDate fromDate = tbArray[0];
	            // Widens the range to reach the first returned trading day. If daysBetween gives 4
	            // for that date, value becomes 5 and from is set 5 days back.
	            value = FDate.daysBetween(fromDate.toDate(),new java.util.Date())+1;
	            debugLogger.fine("new value = " + value);
		        from = new Date(FDate.addDays(new java.util.Date(), -value).getTime());
			} catch (Exception ex) {
				debugLogger.warning(""+ex.toString());
			}
        }
        else if (unit == 'W') {
            from = new Date(FDate.addDays(new java.util.Date(), -value * 7).getTime());
        } else if (unit == 'M') {
            // Months count as 31 days, so 3M starts 93 days back and 6M starts 186 days back.
            from = new Date(FDate.addDays(new java.util.Date(), -value * 31).getTime());
        } else if (unit == 'Y') {
            // Years count as 365 days, so 2Y starts 730 days back.
            from = new Date(FDate.addDays(new java.util.Date(), -value * 365).getTime());
        }
        to = new Date(new java.util.Date().getTime());
    }

    private void initComponentVisibility() {
        buttonsPanel.setVisible(true);
        boolean isLongTime = isLongTimeGraph();
        historyCloseGraph.setVisible(isLongTime);
        intradayKurzyGraph.setVisible(!isLongTime);
    }

    private boolean isLongTimeGraph(){
    	// True when from is more than 8 days before now. 1M (31 days back) selects the history
    	// graph, while a D range selects the intraday graph unless the trading-day widening pushes
    	// its start past 8 days.
    	return (from.getTime() < new DateTime().minusDays(8).getMillis());
    }

    /**
     * buttonsPanel stays hidden only until the next refresh, which shows it again.
     */
    public void hideComponents() {
        buttonsPanel.setVisible(false);
        historyCloseGraph.setVisible(false);
        intradayKurzyGraph.setVisible(false);
    }

    private class ChangeRangeHandler implements ChangeListener {

        /**
         * Text of the last range applied. It starts empty so that it differs from the text of the
         * first selected button.
         */
        String lastValue = "";

        public void stateChanged(ChangeEvent e) {
            if (!(e.getSource() instanceof FdbToggleButton)) {
                return;
            }
            FdbToggleButton button = (FdbToggleButton) e.getSource();
            // Ignores the deselect event a button group sends to the previously selected button.
            // Also ignores events whose text is the same String object as lastValue.
            if (button.getText() == lastValue || !button.isSelected()) {
                return;
            }
            selectRange(button.getText());
            lastValue = button.getText();
            debugLogger.fine(" range = " + button.getText());
            refresh();
        }
    }
}
