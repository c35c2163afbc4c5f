/*
 * Shows a single recording, identified by the number in idField, and manages the objects linked to
 * it. The shared params dataset carries ID_nahravka, ID_objekt and typ into every stored procedure
 * here. refresh copies the id into params, reruns the inherited list procedure that fills the link
 * table, and starts a BackgroundTask that loads the detail row into the top panel. The bottom
 * panel's finders and add buttons insert links through joinObject, and the table's name and X
 * cells open or delete the link in the current row. One instance is created lazily by showDialog
 * and reused for every later recording.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.ClientFinder;
import com.tordara.swing.CrmFinder;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.PersonFinder;
import com.tordara.swing.ProblemFinder;
import com.tordara.swing.SmallIconButton;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.AronProperty;
import com.tordara.util.FDate;
import com.tordara.util.FRunnable;
import com.tordara.util.FioImages;
import com.tordara.util.Utils;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class RecordDialog extends FioInternalFrame
{
  /**
   * Created on the first showDialog call and kept afterwards, so opening another recording reuses
   * this frame and only changes its id.
   */
  private static RecordDialog instance =null;
  /**
   * Replaced by a new worker on every refresh that has an id.
   */
  private BackgroundTask task;
  /**
   * Its selected pen is used both as the icon key shown beside it and as the new typ sent by the
   * change button.
   */
  private FdbComboBox typeCombo =new FdbComboBox("TNA");
  private FdbLabel    typeIcon =new FdbLabel("");
  /**
   * Holds the recording id. refresh and the play button read it back from here, so a new id has to
   * be written into this field first.
   */
  private FdbNumberField idField =new FdbNumberField(2,true);
  private FdbTextField lengthField =new FdbTextField();
  private FdbComboBox   personCombo =new FdbComboBox();
  /**
   * Java runs field initializers in textual order, and each finder is given the component declared
   * just above it. These four declarations must therefore keep this order.
   */
  private ProblemFinder problemFinder =new ProblemFinder(1,idField);
  private CrmFinder     crmFinder =new CrmFinder(1,problemFinder);
  private PersonFinder  personFinder =new PersonFinder(1,crmFinder);
  private ClientFinder  clientFinder =new ClientFinder(1,personFinder);
  private FdbButton     infoButton =new FdbButton();
  
  /**
   * Codes compared with the PEN_typ column of the current table row in removeItem and
   * showJoinItem. TYPE_POSLECH is tested only in showJoinItem, where it returns without action.
   */
  private static final int TYPE_KLIENT =1;
  private static final int TYPE_CRM    =2;
  private static final int TYPE_OSOBA  =3;
  private static final int TYPE_PROBLEM=4;
  private static final int TYPE_POSLECH=5;
  
  /**
   * Keys are decimal strings built with ""+int, so code 40 looks up "40" and gets figure_man.png.
   * A code with no entry makes get return null, and that null is what setIcon receives.
   */
  Map<String, ImageIcon> icons =new Hashtable<String, ImageIcon>();
  
  /**
   * Reads the single detail row for the current recording. It shares params with the list
   * procedure, so the ID_nahravka set once in refresh serves both.
   */
  FioProcedure detailProcedure =FioProcedureManager.get().newFioProcedure();
  
  /**
   * Private; showDialog is the only way to obtain the frame.
   */
  private RecordDialog()
  {
    super(res.getString("s3151"),"Vazby k nahravce");
    menuForm =8;
    // A failure during setup is reported through err.message. The constructor still returns, so
    // the instance may be only partly built.
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      err.message("Chyba při počáteční inicializaci", e);
    }
  }
  
  private void jbInit()
  {
    // Parameter columns referenced by the :name placeholders in the procedure texts below.
    params.setColumns(new FioColumn[]{
      new FioColumn("ID_nahravka",5),
      new FioColumn("ID_objekt",5),
      new FioColumn("typ",4)});
    procedure.setProcedure("fioowner.aron_nahravka_vazby @seskey=:seskey,@ID_nahravka=:ID_nahravka", params);
    
    detailProcedure.setProcedure("fioowner.aron_nahravka_detail @seskey=:seskey, @ID_nahravka=:ID_nahravka", params);
    
    FioDateFormatter fTime =new FioDateFormatter(false,6);
    Column nazevColumn;
    // Clicking a name cell opens the linked object described by the list procedure's current row.
    FioButtonRenderer nazevFbr =new FioButtonRenderer(table) {
      public void click(MouseEvent me){showJoinItem(); }
    };
    nazevColumn =new FioColumn("nazev",16,res.getString("s1083"));
    nazevColumn.setItemPainter(nazevFbr);
    
    // Hidden from the table but kept in the dataset, because removeItem and showJoinItem branch on
    // it.
    Column col =new FioColumn("PEN_typ",4);
    FioColumn.hideColumn(col);
    
    FioColumn xColumn =new FioColumn("x");
    // The X cell deletes the link in the current row.
    FioButtonRenderer xFbr =new FioButtonRenderer(table,"X") {
      public void click(MouseEvent me){ removeItem(); }
    };
    xColumn.setItemPainter(xFbr);
    
    procedure.setColumns(new Column[]{
      col,
      nazevColumn,
      xColumn,
      new FioColumn("typ_nazev",16,res.getString("s486")),
      new FioColumn("typ_popis",16,res.getString("s486")),
      new FioColumn("ID_objekt",5,res.getString("s1119")),
      new FioColumn("USR_kdo",16,res.getString("s3159")),
      new FioColumn("DAT_kdy",13,fTime,res.getString("s1133"))});
    
    detailProcedure.setColumns(new Column[]{
      new FioColumn("ID_nahravka",5),
      new FioColumn("DAT_start",13, fTime),
      new FioColumn("DAT_stop",13, new FioDateFormatter(false, 6, 4)),
      new FioColumn("DAT_prenesena",13, fTime),
      new FioColumn("DAT_smazana",13, fTime),
      new FioColumn("DAT_vypalena",13,fTime),
      new FioColumn("PEN_typ", 4)});
    
    // One map serves both the type combo and the detail row's PEN_typ, so both sides must use the
    // same numeric codes.
    icons.put("0", new ImageIcon(FioImages.getImage("com/tordara/pictures/new.png")));
    icons.put("10", new ImageIcon(FioImages.getImage("com/tordara/pictures/figure_client.png")));
    icons.put("20", new ImageIcon(FioImages.getImage("com/tordara/pictures/help.png")));
    icons.put("30", new ImageIcon(FioImages.getImage("com/tordara/pictures/figure_new.png")));
    icons.put("40", new ImageIcon(FioImages.getImage("com/tordara/pictures/figure_man.png")));
    icons.put("50", new ImageIcon(FioImages.getImage("com/tordara/pictures/cancel.png")));
    icons.put("100", new ImageIcon(FioImages.getImage("com/tordara/pictures/fio_small.png")));
    icons.put("200", new ImageIcon(FioImages.getImage("com/tordara/pictures/home.png")));
    icons.put("300", new ImageIcon(FioImages.getImage("com/tordara/pictures/work.png")));
    icons.put("400", new ImageIcon(FioImages.getImage("com/tordara/pictures/blueD.gif")));
    icons.put("500", new ImageIcon(FioImages.getImage("com/tordara/pictures/phone.png")));
    
    // Only SELECTED events act, so each change updates the icon once. The read is deferred with
    // invokeLater so that getSelectedPen runs after the combo has finished handling the event.
    typeCombo.addItemListener(new ItemListener(){
      public void itemStateChanged(ItemEvent e){
        if (e.getStateChange()==ItemEvent.SELECTED)
          SwingUtilities.invokeLater(new FRunnable(RecordDialog.class, "Cekani na doplynuti eventu"){
              public void run(){
                typeIcon.setIcon(icons.get(""+typeCombo.getSelectedPen()));
          }});
    }});
    
    // Read-only. done fills it with the time between DAT_start and DAT_stop.
    lengthField.setEditable(false); 
    lengthField.setHorizontalAlignment(FdbTextField.RIGHT);
    
    // Binds the id field to the detail procedure's ID_nahravka column.
    idField.setProcedure(detailProcedure,"ID_nahravka");
    
    idField.refreshAfterEnter(this);
    
    // These fields are bound to detail procedure columns and show whatever its current row holds
    // once BackgroundTask has run.
    FdbTextField officeField =new FdbTextField(detailProcedure,"kancelar");
    FdbTextField lineField =new FdbTextField(detailProcedure,"telefon");
    FdbTextField startField =new FdbTextField(detailProcedure,"DAT_start");
    FdbTextField endField =new FdbTextField(detailProcedure,"DAT_stop");
    FdbTextField uploadField =new FdbTextField(detailProcedure,"DAT_prenesena");
    FdbTextField delField =new FdbTextField(detailProcedure,"DAT_smazana");
    FdbTextField burnField =new FdbTextField(detailProcedure,"DAT_vypalena");
    FdbTextField cdField =new FdbTextField(detailProcedure,"s20_label");
    
    infoButton.setBackground(new Color(245,245,250));
    // The button's own text is only the first line of poznamka, cut in done. A click shows the
    // whole text.
    infoButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        FioMessage.showMessageDialog(detailProcedure.getString("poznamka"));
    }});
    
    FdbButton changeButton =new FdbButton(res.getString("s654"));
    changeButton.setIcon("com/tordara/pictures/change.png");
    // Copies the selected pen into params.typ and runs the change procedure for the current
    // ID_nahravka. The detail and list procedures are not rerun afterwards.
    changeButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        params.setInt("typ",typeCombo.getSelectedPen());
        FioProcedure changeProcedure =FioProcedureManager.get().
          newFioProcedure("fioowner.aron_mp3_zmen_typ @seskey=:seskey, @ID_nahravka=:ID_nahravka, @newtyp=:typ",
                          params);
        changeProcedure.execute();
    }});
    
    FdbButton playButton =new FdbButton(res.getString("s3080"));
    playButton.setIcon("com/tordara/pictures/play.png");
    playButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // With no id nothing opens. Otherwise the id is cast to long and passed with URL_NAHRAVKA.
        if (idField.isEmpty()) return;
        Utils.openBrowser(AronProperty.URL_NAHRAVKA, (long)idField.getNumber());
    }});
    
    // Supplies the person combo. The pick list links nazev_osoby with ID_osoba and osid.
    FioProcedure personsProcedure =FioProcedureManager.get().newFioProcedure();
    personsProcedure.setProcedure("fioowner.aron_view_os_par_list @seskey=:seskey", params);
    FioColumn perColumn =new FioColumn("nazev_osoby");
    perColumn.setPickList(personsProcedure, new String[]{"nazev_osoby","ID_osoba","osid"});
    personsProcedure.setColumns(new Column[]{
      perColumn,new FioColumn("ID_osoba",5),new FioColumn("osid")
    });
    
    personCombo.setProcedure(personsProcedure,"nazev_osoby");
    personCombo.fillFromDb();
    
    personCombo.addItemListener(new ItemListener(){
      public void itemStateChanged(ItemEvent e){
        // Deselection is ignored. The copy into a fresh FioDataSet is deferred until the selection
        // event has completed, then handed to personFinder.
        if (e.getStateChange()==ItemEvent.DESELECTED) return;
        SwingUtilities.invokeLater(new FRunnable(RecordDialog.class, "Cekani na doplynuti eventu"){
          public void run(){
            FioDataSet data =new FioDataSet();
            data.put(personsProcedure);
            personFinder.setFioDataSet(data); 
          }
        });
    }});
    
    // Each add button passes a procedure suffix, the parameter name it binds, and its finder's id
    // to joinObject. Here the call becomes fioowner.aron_mp3_vazba_add with
    // @ID_klient_ucet=:ID_objekt.
    FdbButton addClientButton =new FdbButton(res.getString("s3174"));
    addClientButton.setIcon("com/tordara/pictures/plus.png");
    addClientButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        joinObject("mp3_vazba_add","ID_klient_ucet",clientFinder.getId());
    }});
    
    FdbButton addPersonButton =new FdbButton(res.getString("s3174"));
    addPersonButton.setIcon("com/tordara/pictures/plus.png");
    addPersonButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        joinObject("mp3_vazba_osoba_add","ID_osoba",personFinder.getId());
    }});
    
    FdbButton addCrmButton =new FdbButton(res.getString("s3174"));
    addCrmButton.setIcon("com/tordara/pictures/plus.png");
    addCrmButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        joinObject("crm_nahravka_add","ID_crm",crmFinder.getId());
    }});
    
    FdbButton addProblemButton =new FdbButton(res.getString("s3174"));
    addProblemButton.setIcon("com/tordara/pictures/plus.png");
    addProblemButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        joinObject("mp3_vazba_problem_add","req_id ",problemFinder.getId());
    }});
    
    // Reloads both the link list and the details for the id currently typed in idField.
    SmallIconButton showButton =new SmallIconButton("com/tordara/pictures/show.png")
      { public void click(ActionEvent e){refresh(); }};

    // Top panel grid: labels sit in column 0 (rows 0 to 3) and in columns 6 and 8 (rows 1 to 3),
    // each followed by its field in the next column.
    topPanel.add(new FdbLabel(res.getString("s3146")),
                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(new FdbLabel(res.getString("s103")),
                  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(new FdbLabel(res.getString("s3147")),
                  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(new FdbLabel(res.getString("s3148")),
                  new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(new FdbLabel(res.getString("s1878")),
                  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.NONE, insets, 0, 0));
    
    // Spans rows 1 to 3 in column 5 and divides the recording's own fields from the transfer and
    // archive dates.
    topPanel.add(new JSeparator(SwingConstants.VERTICAL),
                  new GridBagConstraints(5, 1, 1, 3, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.VERTICAL, insets, 1, 0));
                  
    topPanel.add(new FdbLabel(res.getString("s3154")),
                  new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(new FdbLabel(res.getString("s3157")),
                  new GridBagConstraints(8, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(new FdbLabel(res.getString("s3155")),
                  new GridBagConstraints(6, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(new FdbLabel(res.getString("s3156")),
                  new GridBagConstraints(8, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(new FdbLabel(res.getString("s1299")),
                  new GridBagConstraints(6, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.NONE, insets, 0, 0));

    // Row 0 holds the id, the show button and the play button.
    topPanel.add(idField,
                  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL, insets, 0, 0));
    topPanel.add(showButton,
                  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(playButton,
                  new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL, insets, 0, 0));
    
    topPanel.add(typeCombo,
                  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL, insets, 0, 0));
    topPanel.add(typeIcon,
                  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.NONE, insets, 0, 0));
    topPanel.add(changeButton,
                  new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL, insets, 0, 0));
    
    topPanel.add(officeField,
                  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL, insets, 0, 0));
    topPanel.add(lineField,
                  new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL, insets, 100, 0));
    
    topPanel.add(startField,
                  new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL, insets, 80, 0));
    // Sits between start and end, with zero left and right insets so the three time values read as
    // one line.
    topPanel.add(lengthField,
                  new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL, new Insets(3, 0, 3, 0), 50, 0));
    topPanel.add(endField,
                  new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL, insets, 80, 0));

    topPanel.add(uploadField,
                  new GridBagConstraints(7, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL, insets, 100, 0));
    topPanel.add(delField,
                  new GridBagConstraints(9, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL, insets, 80, 0));

    topPanel.add(burnField,
                  new GridBagConstraints(7, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL, insets, 80, 0));
    topPanel.add(cdField,
                  new GridBagConstraints(9, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL, insets, 100, 0));
    
    
    // Spans columns 7 to 9 and is the only top cell with horizontal weight, so extra width goes to
    // it.
    topPanel.add(infoButton,
                  new GridBagConstraints(7, 3, 3, 1, 0.1, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL, insets, 0, 0));
    
    // Bottom panel rows: client finder, person combo, person finder, CRM finder and problem
    // finder. Each finder row has its add button in column 4.
    bottomPanel.add(clientFinder,
                  new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL, insets, 0, 0));
    bottomPanel.add(addClientButton,
                  new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.NONE, insets, 0, 0));
    
    bottomPanel.add(new FdbLabel(res.getString("s2")),
                  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.NONE, insets, 0, 0));
    bottomPanel.add(personCombo,
                  new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.NONE, insets, 0, 0));
    bottomPanel.add(personFinder,
                  new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL, insets, 0, 0));
    bottomPanel.add(addPersonButton,
                  new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.NONE, insets, 0, 0));
    
    bottomPanel.add(crmFinder,
                  new GridBagConstraints(0, 3, 3, 1, 0.1, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL, insets, 0, 0));
    bottomPanel.add(addCrmButton,
                  new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.NONE, insets, 0, 0));
    
    bottomPanel.add(problemFinder,
                  new GridBagConstraints(0, 4, 3, 1, 0.1, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.HORIZONTAL, insets, 0, 0));
    bottomPanel.add(addProblemButton,
                  new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                  GridBagConstraints.NONE, insets, 0, 0));
    
  }
  
  /**
   * setId runs before addFrame, so the new id and the loading are already under way when the frame
   * is shown.
   */
  public static void showDialog(long idNahravka)
  {
    if (instance ==null) 
      instance =new RecordDialog();

    instance.setId(idNahravka);

    AronFrame.addFrame(instance);
  }
  
  private void removeItem()
  {
    int type =procedure.getInt("PEN_typ");
    String proc =null;
    if (type ==TYPE_KLIENT)
      proc ="aron_mp3_vazba_del @seskey=:seskey, @ID_klient_ucet";
    else if (type ==TYPE_OSOBA)
      proc ="aron_mp3_vazba_osoba_del @seskey=:seskey, @ID_osoba";
    else if (type ==TYPE_CRM)
      proc ="aron_crm_nahravka_del @seskey=:seskey, @ID_crm";
    else if (type ==TYPE_PROBLEM)
      proc ="aron_mp3_vazba_problem_del @seskey=:seskey, @req_id";
    else
    {
      // Any type without a delete procedure, TYPE_POSLECH included, gets an error dialog and
      // nothing is sent.
      FioMessage.showErrorDialog(res.getString("s3278"));
      return;
    }
    // The object id is taken from the current table row, so the delete acts on the row whose X
    // cell was clicked.
    params.setLong("ID_objekt",procedure.getLong("ID_objekt"));
    FioProcedure delProcedure =FioProcedureManager.get().newFioProcedure();
    delProcedure.setProcedure("fioowner."+proc+"=:ID_objekt, @ID_nahravka=:ID_nahravka",params);
    delProcedure.execute();
    
    // Reruns the list procedure, passing the delete procedure. joinObject, by contrast, waits
    // explicitly and then calls plain execute.
    procedure.execute(delProcedure);
  }
  
  private void joinObject(String proc,String idName,long id)
  {
    // Prints the call text with the literal id to standard output.
    System.out.println("prauju :fioowner.aron_"+proc+" @seskey=:seskey, @ID_nahravka=:ID_nahravka, @"+idName+"="+id);
    params.setLong("ID_objekt",id);
    FioProcedure addProcedure =FioProcedureManager.get().newFioProcedure();
    addProcedure.setProcedure("fioowner.aron_"+proc+" @seskey=:seskey, @ID_nahravka=:ID_nahravka, @"+idName+"=:ID_objekt",params);
    addProcedure.execute();
    // Waits until the insert's dataset is open before rerunning the list, so the reloaded list is
    // read after the link is added.
    addProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    procedure.execute();
  }
  
  /**
   * The id goes through idField because refresh reads it back from there; refresh is skipped if
   * the field ends up empty.
   */
  private void setId(long idNahravka)
  {
    idField.setNumber(idNahravka);
    refresh();
  }
  
  /**
   * Client and person links open their frames inside the application. TYPE_POSLECH does nothing.
   * Every other code, CRM and problem included, opens URL_PROBLEM in a browser with the row's
   * ID_objekt.
   */
  private void showJoinItem()
  {
    long id =procedure.getLong("ID_objekt");
    int type =procedure.getInt("PEN_typ");
    if (type==TYPE_KLIENT)
      AronFrame.addFrame(ClientFrame.getInstance(id));
    else if (type==TYPE_OSOBA)
      AronFrame.addFrame(PersonFrame.getInstance(id,PersonFrame.ID_OSOBA));
    else if (type==TYPE_POSLECH)
      return;
    else
      Utils.openBrowser(AronProperty.URL_PROBLEM, id);
  }
  
  public void refresh()
  {
    // With no id, neither the list nor the details are reloaded.
    if (idField.isEmpty()) return;
    // Must run before the inherited refresh and the worker, because both the list and detail
    // procedures read ID_nahravka from params.
    params.setLong("ID_nahravka", (long)idField.getNumber());
    super.refresh();
    
    task =new BackgroundTask();
    task.execute();
  }
  
  
  
  /**
   * DEST_TOOLBAR opens the button setup frame and DEST_FAVE adds a quick button. Both use
   * params.ID_nahravka, which holds the id of the last refresh. Any other destination is ignored.
   */
  public void addToToolbar(int dest)
  {
    if (dest ==DEST_TOOLBAR)
      AronFrame.addFrame(AddButtonFrame.getInstance(this,params.getLong("ID_nahravka")));
    else if (dest ==DEST_FAVE)
      FastSnoopy.addButton(this, params.getLong("ID_nahravka"));
  }
    
  /**
   * Runs the detail query off the event thread. SwingWorker calls done on the event thread, where
   * the Swing components are filled; done does not read the Boolean result.
   */
  private class BackgroundTask extends SwingWorker<Boolean,Boolean>
  {
    public Boolean doInBackground()
    {
      detailProcedure.execute();
      // Blocks this worker thread, not the UI, until the detail dataset is open, so done sees
      // loaded data.
      detailProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      return true;
    }
    
    protected void done()
    {
      // Without a detail row, the fields keep the values from the previous recording.
      if (detailProcedure.rowCount() ==0) return;
      
      // Sets both the combo and the icon from the stored type. The combo's own listener would
      // otherwise update the icon only after a deferred event.
      typeCombo.setSelectedPen(detailProcedure.getInt("PEN_typ"));
      typeIcon.setIcon(icons.get(""+detailProcedure.getInt("PEN_typ")));
      // Duration computed by FDate.timeBettwen from the start and stop timestamps of the detail
      // row.
      lengthField.setText(FDate.timeBettwen(detailProcedure.getDate("DAT_start"),detailProcedure.getDate("DAT_stop")));
      String info =detailProcedure.getString("poznamka");
      int idx;
      // Only the text before the first newline is kept, so "call back\nsecond line" shows as "call
      // back". Text without a newline is used whole.
      if ((idx =info.indexOf('\n'))!=-1)
        info =info.substring(0,idx);
      infoButton.setText(info);
    }
    
    
  }
}// end of class RecordDialog
