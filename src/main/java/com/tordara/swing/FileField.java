/*
 * Shows a file path in a text field with a small button beside it that replaces the text with a
 * file picked through SwingUtils.getFile; the path is held only as the field's text.
 */
package com.tordara.swing;

import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;

public class FileField extends FioForm
{
    private static final ErrHandler err = new ErrHandler(FileField.class);
    protected FdbTextField field= new FdbTextField();
    SmallIconButton button= new SmallIconButton("com/tordara/pictures/file.png", res.getString("s4881")) {
        public void click(ActionEvent ae) { butAction(ae); } };
    
    public FileField() {this(null);}
    public FileField(File f)
    {   super(new GridBagLayout());
        try {
            // If jbInit fails, ErrHandler reports the error and construction goes on.
            jbInit();
        }
        catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
        setFile(f);
    }

    void jbInit()
	throws Exception {
        add(field, new GridBagConstraints(0,0,1,1,0.1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets,0,0));
        add(button, new GridBagConstraints(1,0,1,1,0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets,0,0));
    }
    
    public void setFile(File f) {
        // A null File, as passed by the no-argument constructor, leaves the current text
        // unchanged, whereas setFile(String) writes whatever it gets.
        if (f != null) field.setText(f.getAbsolutePath());
    }
    public void setFile(String str) 
    {   field.setText(str);
    }
    public String getFileName() 
    {   return field.getText();
    }
    public boolean isEmpty() 
    {   return field.isEmpty();
    }
    
    protected void butAction(ActionEvent ae)
    {   field.setText(SwingUtils.getFile(res.getString("s4884")));
    }
    public void setEnabled(boolean status)
    {   field.setEditable(status);
        button.setEnabled(status);
    }
}
