/*
 * Lets the user choose which frames open at startup using two lists. The right list shows every
 * frame item and the left list shows the chosen startup frames. The move operations edit the
 * shared selStartUpOpts object directly and then redraw the left list from it. The dialog is a
 * lazily created singleton. It reloads its options each time it is made visible and redraws the
 * lists whenever AronFrame reports a frames change.
 */
package com.tordara.forms;

import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.dbSwing.FdbTwoLists;
import com.tordara.util.FramesChangeEvent;
import com.tordara.util.FramesChangeListener;
import com.tordara.util.personal.OptionsType;
import com.tordara.util.personal.StartUpFrameItem;
import com.tordara.util.personal.StartUpOptions;
import com.tordara.util.personal.StartUpOptionsManager;

import java.awt.GridBagConstraints;

import javax.swing.ListModel;

/**
 * Dialog pro vyber obrazovek spoustenych pri startu.
 */
public class StartupDialog extends FioDialogFrame implements FramesChangeListener {
    private static StartupDialog          instance        = null;
    private StartUpOptionsManager         startUpOptManager;
    /**
     * Replaced in refresh(), so the move operations always edit the options object most recently
     * returned by the manager.
     */
    private StartUpOptions                selStartUpOpts;
    private FdbTwoLists                   doubleList;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    /**
     * Creates a new StartupDialog object.
     */
    private StartupDialog() {
        // Title from s3161, sized 300 by 100.
        super(res.getString("s3161"), 300, 100, false);

        startUpOptManager      = StartUpOptionsManager.getInstance(OptionsType.ARON_WITHOUT_EASYSYS);
        selStartUpOpts         = startUpOptManager.getSelectedOptions();

        doubleList             = new FdbTwoLists(res.getString("s3162"), res.getString("s3163")) {
            public void refresh() {
                // Right shows all frame items; left shows only those marked as startup frames.
                rightList.setListData(selStartUpOpts.getAllFrameItems());
                leftList.setListData(selStartUpOpts.getStartUpFrameItems());
            }

            protected void allRightToLeft() {
                ListModel listModel = rightList.getModel();

                // Clears first, so moving everything twice does not add items twice.
                selStartUpOpts.clearStartUpFrames();

                for (int i = 0; i < listModel.getSize(); i++) {
                    selStartUpOpts.addStartUpFrame((StartUpFrameItem) listModel.getElementAt(i));
                }

                leftList.setListData(selStartUpOpts.getStartUpFrameItems());
            }

            protected void rightToLeft() {
                StartUpFrameItem item = (StartUpFrameItem) rightList.getSelectedValue();

                // An item already marked as a startup frame is ignored, so it is never listed
                // twice.
                if (selStartUpOpts.isStartUpFrame(item)) {
                    return;
                }

                selStartUpOpts.addStartUpFrame(item);
                leftList.setListData(selStartUpOpts.getStartUpFrameItems());
            }

            protected void allLeftToRight() {
                selStartUpOpts.clearStartUpFrames();
                leftList.setListData(selStartUpOpts.getStartUpFrameItems());
            }

            protected void leftToRight() {
                StartUpFrameItem item = (StartUpFrameItem) leftList.getSelectedValue();

                selStartUpOpts.removeStartUpFrame(item);
                leftList.setListData(selStartUpOpts.getStartUpFrameItems());
            }
        };

        try {
            jbInit();
        }
        catch (Exception e) {
            err.message("Chyba při počáteční inicializaci", e);
        }
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    private void jbInit() {
        pane.add(doubleList, new GridBagConstraints(0, 0, 3, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

        // The listener is registered only if AronFrame already exists when the dialog is built;
        // otherwise framesChanged is never called.
        if (AronFrame.hasInstance()) {
            AronFrame.getInstance().addFramesChangeListener(this);
        }
    }

    public static void showDialog() {
        AronFrame.addFrame(getInstance());
    }

    public static StartupDialog getInstance() {
        if (instance == null) {
            instance = new StartupDialog();
        }

        return instance;
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);

        if (visible) {
            // Each time the dialog is shown, it re-reads the options so the lists match the
            // manager's current state.
            refresh();
        }
    }

    public void refresh()
    {
      // Must run before doubleList.refresh(), which reads selStartUpOpts.
      selStartUpOpts = startUpOptManager.getSelectedOptions();

      doubleList.refresh();
    }

  /**
   * Handle frames change event.
   *
   * @param  e  udalost zmeny obrazovek
   */
    public void framesChanged(FramesChangeEvent e)
    {
      doubleList.refresh();
    }
}
