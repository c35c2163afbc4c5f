/*
 * Settings dialog with a tree on the left and one of three edit pages on the right, backed by
 * application properties through AronProperties. Selecting a leaf in the tree shows the matching
 * page and loads its fields from the properties. Pressing OK writes back only the fields of the
 * page whose leaf is selected at that moment. The three pages share one grid cell in editPanel and
 * are switched by visibility, and a page is identified by comparing the leaf's label with the
 * SETTINGS_ constants. showDialog creates the dialog once and then reuses it, so field contents
 * stay between openings.
 */
package com.tordara.forms.easysys;

import com.borland.dbswing.JdbTree;
import com.borland.dx.dataset.Column;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FileField;
import com.tordara.swing.FioForm;
import com.tordara.swing.TwoPanels;
import com.tordara.swing.dbSwing.FdbCheckBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * Listens to its own tree, so valueChanged decides which page is shown and what it contains.
 */
public class ConfigFrame 
  extends EasySDialogFrame 
  implements TreeSelectionListener {

  /**
   * Single shared dialog, created lazily in showDialog and never cleared here.
   */
  private static ConfigFrame instance = null;
  
  private JdbTree tree;
  
  /**
   * Right-hand container of the split; it holds connectPanel, openPanel and exportPanel in the
   * same cell, and only the selected one is made visible.
   */
  private FioForm editPanel = new FioForm(new GridBagLayout());
  private FioForm exportPanel = new FioForm(new GridBagLayout());
  private FioForm connectPanel = new FioForm(new GridBagLayout());
  private FdbTextField serverField = new FdbTextField();
  private FdbTextField userField = new FdbTextField();
  /**
   * Stored as the string YES or NO rather than as a boolean property.
   */
  private FdbCheckBox sslField = new FdbCheckBox(res.getString("s1105"));
  private FdbTextField exportDVField = new FdbTextField();
  private FdbTextField exportFTPField = new FdbTextField();
  private FdbTextField exportRegField = new FdbTextField();
  private FioForm openPanel = new FioForm(new GridBagLayout());
  /**
   * File pickers for the open-with entries; they are filled with setFile and read with
   * getFileName, unlike the plain text fields.
   */
  private FileField browserField = new FileField();
  private FileField pdfField = new FileField();
  private FileField rtfField = new FileField();
  private FileField spreadsheetField = new FileField();
  private FileField txtField = new FileField();
  private FdbTextField folderField = new FdbTextField();
  
  /**
   * Labels of the three leaves, taken from the resource bundle; they are also the keys that store
   * and valueChanged compare with BookInfo.toString, so a leaf label must equal one of these
   * exactly to be recognised.
   */
  private static final String SETTINGS_CONNECT = res.getString("s8414");
  private static final String SETTINGS_EXPORT = res.getString("s3547");
  private static final String SETTINGS_OPEN = res.getString("s8326");
  
  
// **************************************************************************
          
  private ConfigFrame() {
    // An exception during layout is reported through err, and the partly built dialog is still
    // kept as the instance.
    super(res.getString("s6225"), 700, 500, true);
    try {
      jbInit();
    }
    catch(Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  private void jbInit() {
    // The dialog declares no parameter columns.
    params.setColumns(new Column[]{});
    
    DefaultMutableTreeNode top = new DefaultMutableTreeNode(res.getString("s1144"));
    createTree(top);
    tree = new JdbTree(top);
    // Single selection makes getLastSelectedPathComponent the one node that store and valueChanged
    // act on.
    tree.getSelectionModel().setSelectionMode(
                      TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.addTreeSelectionListener(this);
    FdbScrollPane treeView = new FdbScrollPane(tree);
    
    TwoPanels panel = new TwoPanels(1, 150, treeView, editPanel, 
                                    5031);
    // An ipadx of 250 adds that much width beyond the split panel's preferred size.
    pane.add(panel, new GridBagConstraints(0, 0, 2, 1, 0.1, 0.1, 
    		                        GridBagConstraints.WEST, GridBagConstraints.BOTH, 
    		                        insets, 250, 0));   
    // All three pages go to cell (1, 0) and overlap, so a correct display depends on valueChanged
    // leaving just one of them visible.
    editPanel.add(connectPanel, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.1, 
        GridBagConstraints.WEST, GridBagConstraints.BOTH, 
        insets, 0, 0));
    
    editPanel.add(openPanel, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.1, 
        GridBagConstraints.WEST, GridBagConstraints.BOTH, 
        insets, 0, 0));
    
    editPanel.add(exportPanel, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.1, 
        GridBagConstraints.WEST, GridBagConstraints.BOTH, 
        insets, 0, 0));

    connectPanel.add(new FdbLabel(res.getString("s1103")), new GridBagConstraints(0, r,
                     1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                     insets, 0, 0));
    // An ipadx of 200 widens the server field beyond its preferred size.
    connectPanel.add(serverField, new GridBagConstraints(1, r, 1, 1, 0.0, 0, GridBagConstraints.WEST,
                     GridBagConstraints.HORIZONTAL, insets, 200, 0));
    r++;     connectPanel.add(new FdbLabel(res.getString("s1826")), new GridBagConstraints(0, r,
                 1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                 insets, 0, 0));
    connectPanel.add(userField, new GridBagConstraints(1, r, 1, 1, 0.0, 0, GridBagConstraints.WEST,
                 GridBagConstraints.HORIZONTAL, insets, 0, 0));
    r++;     
    connectPanel.add(sslField, new GridBagConstraints(1, r, 1, 1, 0.0, 0, GridBagConstraints.WEST,
                 GridBagConstraints.NONE, insets, 0, 0));
    
    // The row counter restarts for each page; the export page uses rows 0 to 2.
    r = 0;
    exportPanel.add(new FdbLabel(res.getString("s7497")), new GridBagConstraints(0, r,
                    1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    insets, 0, 0));
    exportPanel.add(exportDVField, new GridBagConstraints(1, r, 1, 1, 0.1, 0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, insets, 0, 0));
    r++;
    exportPanel.add(new FdbLabel(res.getString("s8172")), new GridBagConstraints(0, r,
                1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                insets, 0, 0));
    exportPanel.add(exportFTPField, new GridBagConstraints(1, r, 1, 1, 0.1, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insets, 0, 0));
    r++;
    exportPanel.add(new FdbLabel(res.getString("s3582")), new GridBagConstraints(0, r,
        1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        insets, 0, 0));
    exportPanel.add(exportRegField, new GridBagConstraints(1, r, 1, 1, 0.1, 0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, insets, 0, 0));
    
    r = 0;
    // The open page stacks each label above its field in one column: labels on even rows and
    // fields on odd rows from 0 to 11, leaving r at 12.
    openPanel.add(new FdbLabel(res.getString("s8592")), new GridBagConstraints(0, r,
        1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        insets, 0, 0));
    r++;
    // The 350 padding on this first field sets the column width, and the later fields, filled
    // horizontally, stretch to match it.
    openPanel.add(browserField, new GridBagConstraints(0, r,
    		1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
    		insets, 350, 0));
    r++;
    openPanel.add(new FdbLabel(res.getString("s8593")), new GridBagConstraints(0, r,
    		1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
    		insets, 0, 0));
    r++;
    openPanel.add(pdfField, new GridBagConstraints(0, r,
    		1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
    		insets, 0, 0));
    r++;
    openPanel.add(new FdbLabel(res.getString("s8594")), new GridBagConstraints(0, r,
    		1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
    		insets, 0, 0));
    r++;
    openPanel.add(rtfField, new GridBagConstraints(0, r,
    		1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
    		insets, 0, 0));
    r++;
   
    openPanel.add(new FdbLabel(res.getString("s8595")), new GridBagConstraints(0, r,
    		1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
    		insets, 0, 0));
    r++;
    openPanel.add(spreadsheetField, new GridBagConstraints(0, r,
    		1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
    		insets, 0, 0));
    r++;
    openPanel.add(new FdbLabel(res.getString("s8596")), new GridBagConstraints(0, r,
    		1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
    		insets, 0, 0));
    r++;
    openPanel.add(txtField, new GridBagConstraints(0, r,
    		1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
    		insets, 0, 0));
    r++;
    
    openPanel.add(new FdbLabel(res.getString("s8597")), new GridBagConstraints(0, r,
    		1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
    		insets, 0, 0));
    r++;
    openPanel.add(folderField, new GridBagConstraints(0, r,
    		1, 1, 0.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
    		insets, 0, 0));
    r++;
    
   
    // No page is shown until a leaf is selected.
    connectPanel.setVisible(false);
    openPanel.setVisible(false);
    exportPanel.setVisible(false);
    
    // OK saves only the page selected at that moment. Edits made on another page before switching
    // are not saved, and they are overwritten when that page is selected again.
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        store();
      }
    });
  }
  
  /**
   * Builds root, then one category, then three leaves, each carrying a BookInfo labelled with a
   * SETTINGS_ constant. Only these leaves pass isLeaf, which is what lets store and valueChanged
   * cast their user objects to BookInfo.
   */
  private void createTree(DefaultMutableTreeNode top) {
    DefaultMutableTreeNode category = null;
    DefaultMutableTreeNode book = null;
    category = new DefaultMutableTreeNode(res.getString("s3914"));
    top.add(category);

    book = new DefaultMutableTreeNode(new BookInfo(SETTINGS_CONNECT, "1"));
    category.add(book);
    book = new DefaultMutableTreeNode(new BookInfo(SETTINGS_EXPORT, "2"));
    category.add(book);
    book = new DefaultMutableTreeNode(new BookInfo(SETTINGS_OPEN, "3"));
    category.add(book);
  }  
  
  // ************************************************************************

  public static void showDialog() {
    // Created on the first call; later calls reuse the same dialog and its field values.
    if (null == instance) {
      instance = new ConfigFrame();
    }
    AronFrame.addFrame(instance);
  }
  
  // ************************************************************************
  
  private void store() {
    // Nothing is saved when no node is selected or when the root or category is selected, since
    // only leaves reach the branches below.
    String editKey = "";
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)
    tree.getLastSelectedPathComponent();
    if (null==node) {
      return;
    }
    Object nodeInfo = node.getUserObject();
    if (node.isLeaf()){
       BookInfo book = (BookInfo)nodeInfo;
       editKey = book.toString();
       if (editKey.equals(SETTINGS_CONNECT)){
         AronProperties.set(AronProperty.EASYSYS_SERVER, serverField.getText());
         AronProperties.set(AronProperty.EASYSYS_USER, userField.getText());
         // valueChanged ticks the box again only for the exact string YES.
         AronProperties.set(AronProperty.EASYSYS_SSL, sslField.isSelected() ? "YES" : "NO");
       } else if (editKey.equals(SETTINGS_OPEN)){
         AronProperties.set(AronProperty.OPEN_BROWSER, browserField.getFileName());
         AronProperties.set(AronProperty.OPEN_PDF, pdfField.getFileName());
         AronProperties.set(AronProperty.OPEN_RTF_EDITOR, rtfField.getFileName());
         AronProperties.set(AronProperty.OPEN_SPREADSHEET, spreadsheetField.getFileName());
         AronProperties.set(AronProperty.OPEN_TXT_EDITOR, txtField.getFileName());
         // The folder is a plain text field, so it is read with getText rather than getFileName.
         AronProperties.set(AronProperty.OPEN_FOLDER, folderField.getText());
       } else if (editKey.equals(SETTINGS_EXPORT)){
         AronProperties.set(AronProperty.EASYSYS_EXPORT_DV, exportDVField.getText());
         AronProperties.set(AronProperty.EASYSYS_EXPORT_FTP, exportFTPField.getText());
         AronProperties.set(AronProperty.EASYSYS_EXPORT_REGISTRACE, exportRegField.getText());
       }
    }
  }

  /**
   * Runs on each selection change. It shows the page whose constant equals the leaf label, hides
   * the other two, and reloads that page's fields from the properties, replacing any unsaved
   * edits. Selecting the root or category leaves the current page as it is.
   */
  public void valueChanged(TreeSelectionEvent e) {
    String editKey = "";
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                 tree.getLastSelectedPathComponent();
    if (null==node) {
      return;
    }
    // Any exception while loading is caught and ignored, so a failure part way through leaves the
    // later fields of that page with their previous contents.
    try {
       Object nodeInfo = node.getUserObject();
       if (node.isLeaf()){
         BookInfo book = (BookInfo)nodeInfo;
         editKey = book.toString();
         // Each call compares with a different constant, so with distinct labels exactly one page
         // ends up visible.
         connectPanel.setVisible(editKey.equals(SETTINGS_CONNECT));
         openPanel.setVisible(editKey.equals(SETTINGS_OPEN));
         exportPanel.setVisible(editKey.equals(SETTINGS_EXPORT));
         if (editKey.equals(SETTINGS_CONNECT)){
           serverField.setText(AronProperties.get(AronProperty.EASYSYS_SERVER));
           userField.setText(AronProperties.get(AronProperty.EASYSYS_USER));
           sslField.setSelected(AronProperties.get(AronProperty.EASYSYS_SSL).equals("YES"));
         }
         if (editKey.equals(SETTINGS_OPEN)){
           browserField.setFile(AronProperties.get(AronProperty.OPEN_BROWSER));
           pdfField.setFile(AronProperties.get(AronProperty.OPEN_PDF));
           rtfField.setFile(AronProperties.get(AronProperty.OPEN_RTF_EDITOR));
           spreadsheetField.setFile(AronProperties.get(AronProperty.OPEN_SPREADSHEET));
           txtField.setFile(AronProperties.get(AronProperty.OPEN_TXT_EDITOR));
           folderField.setText(AronProperties.get(AronProperty.OPEN_FOLDER));
         }
         if (editKey.equals(SETTINGS_EXPORT)){
           exportDVField.setText(AronProperties.get(AronProperty.EASYSYS_EXPORT_DV));
           exportFTPField.setText(AronProperties.get(AronProperty.EASYSYS_EXPORT_FTP));
           exportRegField.setText(AronProperties.get(AronProperty.EASYSYS_EXPORT_REGISTRACE));
         }
       }
    } catch (Exception e1){
       }
  }
  
// ******************* BookInfo ***************************************

private class BookInfo {
  /**
   * User object of each leaf; keyName is both the text the tree displays, through toString, and
   * the key matched against the SETTINGS_ constants.
   */
  public String keyName;
  public String hodnota;

  public BookInfo(String key, String hodnota) {
    keyName = key;
    this.hodnota = hodnota;
  }

  public String toString() { return keyName; }
}

}
