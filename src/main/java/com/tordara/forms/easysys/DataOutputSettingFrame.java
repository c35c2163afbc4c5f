/*
 * Internal frame for the data export. It shows a table of rows from dbo.exp_dv_rms_show, where
 * each row's Z button flips the active flag through dbo.exp_dv_rms_set. A bottom panel holds the
 * export folder and the output format. These are written to the same properties that
 * DataOutputDialog.startExport reads. The frame is a singleton and reloads the table each time it
 * is shown.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JFileChooser;

public class DataOutputSettingFrame 
  extends EasySInternalFrame {

  private FdbTextField pathField = new FdbTextField();
  private FdbButton pathButton = new FdbButton("...", null, "com/tordara/pictures/file.png");
  private FdbComboBox typCombo = new FdbComboBox();
  private FdbButton saveButton = new FdbButton(res.getString("s635"), null, "com/tordara/pictures/save.png");
  
  private static DataOutputSettingFrame instance = null;
  
// **************************************************************************
          
  private DataOutputSettingFrame() {
    super(res.getString("s7476"), "dv_setting");
    try {
      jbInit();
    }
    catch(Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  private void jbInit() {
    // The show procedure uses both parameter columns, and so does the set call in changeSetting,
    // which fills them from the current row before executing.
    params.setColumns(new Column[]{new FioColumn("INT_typ_zaznamu", Variant.INT),
                                   new FioColumn("FLG_checked", Variant.INT),});
    procedure.setProcedure("dbo.exp_dv_rms_show", params);

    // Clicking the Z cell of a row calls changeSetting.
    FioColumn zColumn = new FioColumn("z");
    new FioButtonRenderer(table, "Z") {
      public void click(MouseEvent me) { changeSetting(); }
    }.setToColumn(zColumn);

    procedure.setColumns(new Column[]{
        new FioColumn("INT_typ_zaznamu", Variant.INT, res.getString("s486")),
        new FioColumn("popis", Variant.STRING, res.getString("s1426")),
        FioColumn.getYNColumn("FLG_aktivni", res.getString("s532")),
        zColumn
    });
    procedure.setHiddenColumns(new Column[]{});
    
    // The path is read from the properties only once, when the singleton is built.
    pathField.setText(AronProperties.get(AronProperty.EASYSYS_EXPORT_DV));
    pathButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
          JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle(title);
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        // The chooser opens in the folder currently typed in the field; cancelling leaves the
        // field unchanged.
        fileChooser.setCurrentDirectory(new File(pathField.getText()));
        String file = "";
        if(fileChooser.showOpenDialog(DataOutputSettingFrame.this) == JFileChooser.APPROVE_OPTION)
        {
          file = fileChooser.getSelectedFile().getAbsolutePath();
          pathField.setText(file);
        }
      }
    });
    
    // The item order must match the stored format numbers 1 to 3, which DataOutputDialog maps to
    // output types.
    typCombo.setItems(new String[]{"Po zaznamech", "RMGhost", "Do jednoho souboru"});
    // The stored format minus one gives the combo index: 2 selects index 1, while 0 or 5 give -1
    // or 4 and fall back to index 0.
    int index = AronProperties.getIntValue(AronProperty.EASYSYS_EXPORT_DV_FORMAT, 1) - 1;
    if (index < 0 || index > 2) 
      index = 0;
    typCombo.setSelectedIndex(index);
    
    saveButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        store();
      }
    });
    
    bottomPanel.add(new FdbLabel("Cesta"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, ins0, 0, 0));
    bottomPanel.add(pathField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, ins0, 40, 0));
    bottomPanel.add(pathButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, ins0, 10, 0));
    bottomPanel.add(new FdbLabel(res.getString("s7328")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, ins0, 10, 0));
    bottomPanel.add(typCombo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, ins0, 10, 0));
    bottomPanel.add(saveButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, ins0, 0, 0));
  }
  
  // ************************************************************************

  public static DataOutputSettingFrame getInstance() {
    if (null == instance) {
      instance = new DataOutputSettingFrame();
    }
    return instance;
  }
  
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    if (visible) {
      refresh();
    }
  }
 
  // *****************************************************************************************
  
  private void changeSetting() {
    // Inverts the current row's active flag: FLG_aktivni 0 sends FLG_checked 1, and any other
    // value sends 0.
    params.setInt("INT_typ_zaznamu", procedure.getInt("INT_typ_zaznamu"));
    if (0 == procedure.getInt("FLG_aktivni"))  //zmenim aktivitu
      params.setInt("FLG_checked", 1);
    else
      params.setInt("FLG_checked", 0);
    EasySProcedure fp = new EasySProcedure("dbo.exp_dv_rms_set @INT_typ_zaznamu=:INT_typ_zaznamu, @FLG_checked=:FLG_checked", params);
    fp.execute();
    // Waiting until the data set is open makes refresh run only after the set call has returned,
    // so the reloaded table reflects the change.
    fp.waitForData(FioProcedure.WaitType.DATASET_OPENED);  
    refresh();
  }

  private void store() {
    AronProperties.set(AronProperty.EASYSYS_EXPORT_DV, pathField.getText());
    // Stores index plus one, so the first item is saved as 1; save is then called on the
    // properties instance before the confirmation message is shown.
    AronProperties.set(AronProperty.EASYSYS_EXPORT_DV_FORMAT, "" + (typCombo.getSelectedIndex() + 1));
    AronProperties.getInstance().save();
    FioMessage.showMessageDialog(res.getString("s3154"));
  }
}
