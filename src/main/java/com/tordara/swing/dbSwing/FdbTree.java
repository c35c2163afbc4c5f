/*
 * Data-aware tree that only adds the shared application mouse listener.
 */
package com.tordara.swing.dbSwing;

import com.borland.dbswing.JdbTree;
import com.tordara.util.FioMouseAdapter;

public class FdbTree extends JdbTree {

    public FdbTree() {
        addMouseListener(FioMouseAdapter.getInstance());
    }

}
