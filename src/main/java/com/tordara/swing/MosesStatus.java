/*
 * Builds a status bar with a stream-server switch button and a LightStreamStatusBar over the
 * moses-status table. The widgets are created only for users with the Vse flag, or when
 * STREAM_STATUS_BAR_2 is not "NO". Otherwise lsStatus stays null and both monitoring methods do
 * nothing. The widgets start hidden. startMonitoring logs in and shows them, and stopMonitoring
 * hides them and logs out.
 */
package com.tordara.swing;

import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.stream.LSColumn;
import com.tordara.swing.stream.LightStreamStatusBar;
import com.tordara.swing.stream.LightStreamTable;
import com.tordara.swing.stream.StreamWatchDog;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.User;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MosesStatus extends FioForm {
    private static final ErrHandler err = new ErrHandler(MosesStatus.class);
    private LightStreamStatusBar lsStatus;
    private FdbButton switchStreamButton = new FdbButton();

    public MosesStatus() {
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(new GridBagLayout());

        // These columns are passed to the status bar's constructor below.
        LSColumn[] columns = new LSColumn[] {
                new LSColumn(0, LSColumn.TYPE_INT,"zatez", "100" ),
                new LSColumn(1, LSColumn.TYPE_INT,"ebr", "1000" ),
                new LSColumn(2, LSColumn.TYPE_DOUBLE),
                new LSColumn(3, LSColumn.TYPE_TEXT, "alert", "BCPP RMS XETRA PCM S&P Bloomberg"),
                new LSColumn(4, LSColumn.TYPE_LONG)
        };
        // jen pro VSE, nebo pokud je stavovy radek povolen
        if (!(User.isFlgVse()) && AronProperties.get(AronProperty.STREAM_STATUS_BAR_2).equalsIgnoreCase("NO")) {
            // The bar is skipped only when both conditions hold: the user lacks the Vse flag and
            // the property is "NO", ignoring case. A Vse user always gets it, whatever the
            // property says.
            return;
        }
        lsStatus = new LightStreamStatusBar(LightStreamTable.TABLE_MOSES_STATUS, columns, true);
        // Sorts on column 0, with the single direction flag false.
        lsStatus.setSortColumns(new int[] {0}, new boolean[] {false});
        // The button takes grid column 0 and the status bar column 1. Both use the inherited
        // insets, with extra widths of 10 and 80.
        this.add(switchStreamButton, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 10, 0));
        this.add(lsStatus, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 80, 0));
        switchStreamButton.setIcon("com/tordara/pictures/altform.png");
        switchStreamButton.setToolTipText("Stav Mosesa:: zát\u0115ž | eBrokerů | výstrahy");
        switchStreamButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                try {
                    // Any failure while switching servers is reported through the error handler
                    // and not passed on.
                    StreamWatchDog.switchStreamServer();
                } catch(Exception e) {
                    err.message("Chyba pri prepnuti streamovaciho serveru");
                }
            }
        });
        // Both widgets stay hidden until startMonitoring runs.
        switchStreamButton.setVisible(false);
        lsStatus.setVisible(false);
    }

    public void startMonitoring() {
        // The null check covers the case where jbInit returned early and never created the status
        // bar.
        if(lsStatus != null) {
            lsStatus.login();
            switchStreamButton.setVisible(true);
            lsStatus.setVisible(true);
        }
    }

    public void stopMonitoring() {
        if(lsStatus != null) {
            switchStreamButton.setVisible(false);
            lsStatus.setVisible(false);
            // Logout runs after the widgets are hidden, the reverse of the order in
            // startMonitoring.
            lsStatus.logout();
        }
    }
}
