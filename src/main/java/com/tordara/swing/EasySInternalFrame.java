/*
 * Internal frame for the EASYSYS frame type whose custom title pane keeps the default title
 * colours only outside the Easysys application. setTable builds the standard layout: empty
 * grid-bag panels above and below a scroll pane that wraps the table. It also links the table to a
 * new EasySProcedure.
 */
package com.tordara.swing;

import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioIdNumberFormater;
import com.tordara.forms.Application;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.util.personal.FrameOptionsManager;
import com.tordara.util.personal.OptionsType;
import com.tordara.util.personal.PaletteOptions;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class EasySInternalFrame extends FioInternalFrame {

    protected EasySProcedure procedure;
    
    /**
     * A single static formatter shared by every instance, built with the LENGTH_RN length.
     */
    protected static FioIdNumberFormater regNumf = new FioIdNumberFormater(FioIdNumberFormater.LENGTH_RN);
    
    
    public EasySInternalFrame(String title, String tableName) {
        super(title, tableName, FioInternalFrame.FrameType.EASYSYS);
        
        this.frameOptManager = 
            FrameOptionsManager.getInstance(OptionsType.EASYSYS);
        
        isToolbarFrame = false;
        isSignPostFrame = false;

        setIcon("com/tordara/pictures/rms.png");
        setNorthPane(new MyInternalFrameUI(this));


        setBackground(PaletteOptions.getColor("ARON"));
    }
    
	/**
	 * Sets the starting bounds at x 100, y 50 with the given size, then applies the stored bounds
	 * from the options.
	 */
	public EasySInternalFrame(String title,String tableName,int width,int height) {
		this(title,tableName);
		
		firstBounds = new Rectangle(100,50,width,height);		
		this.frameOptManager.getSelectedOptions().applyStroredBounds(this);
		revalidate();
		repaint();
	}
    
	protected void setTable(final FdbTable table) { 
        // A table with no tooltip of its own gets the frame title as its tooltip.
        String tooltip = table.getToolTipText();
        if (tooltip == null || tooltip.length() == 0)
            table.setToolTipText(getTitle());

        topPanel = new FioForm();
        topPanel.setLayout(new GridBagLayout());
        bottomPanel = new FioForm();
        bottomPanel.setLayout(new GridBagLayout());

        scroll = new FdbScrollPane(table);
        this.table = table;
        pane.setLayout(new BorderLayout());
        pane.add(topPanel,BorderLayout.NORTH);
        pane.add(bottomPanel,BorderLayout.SOUTH);
        // Added without a constraint, so BorderLayout places the scroll pane in the center.
        pane.add(scroll);
        
        this.procedure = new EasySProcedure();
        table.setProcedure(this.procedure);

        // Copies the frame's connection type as it stands at the moment of the call.
        table.connectionType = connectionType;
        menuForm = 8;
    }
static class MyInternalFrameUI extends BasicInternalFrameUI {
private FioInternalFrame parent = null;
 
public MyInternalFrameUI(FioInternalFrame f) {
super(f);
parent = f;
}
 
protected JComponent createNorthPane(JInternalFrame f) {
return parent.titlePane = new FInternalFrameTitlePane(
       (FioInternalFrame) f) {
public void setTitleColors() {
if (!Application.isEasysysApplication())
super.setTitleColors();
}
};
} 
 
} 
 
}
