/*
 * Manages stored document templates and their attachments through a SOAP web service, shown as one
 * internal frame with three tables. Each table is fed by a WsProcedure whose fill() calls the
 * service port with a token from SklipekWsTokenManager and turns each returned metadata object
 * into a row, keeping the object itself in the hidden WS_OBJECT_id column. Selecting a template
 * reloads its linked attachments; that template plus a row chosen in the all-attachments table
 * form the pair the link button sends. Nested singleton dialogs collect input and call the frame's
 * private add and delete methods, which call the service and then refresh().
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.dbtools.SklipekWsTokenManager;
import com.tordara.dbtools.WsProcedure;
import com.tordara.swing.FileChooserField;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.StatusLabel;
import com.tordara.swing.TwoPanels;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FRunnable;
import com.tordara.util.FileUtils;
import com.tordara.util.FioFileFilter;
import com.tordara.util.FormatException;
import com.tordara.util.LoggerUtils;
import com.tordara.util.RtfChangerValidator;
import com.tordara.util.WsUtils;

import cz.tordara.sklipek.storage.vzorysmluv.service.DokumentId;
import cz.tordara.sklipek.storage.vzorysmluv.service.PrilohaSmlouvyMetadata;
import cz.tordara.sklipek.storage.vzorysmluv.service.SklipekAccessException_Exception;
import cz.tordara.sklipek.storage.vzorysmluv.service.VzorSmlouvyMetadata;
import cz.tordara.sklipek.storage.vzorysmluv.service.VzorySmluvSklipek;
import cz.tordara.sklipek.storage.vzorysmluv.service.VzorySmluvSklipekImplService;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.StringUtils;

/**
 * One shared frame, created lazily by getInstance. The three WsProcedure fields, the two selected
 * ids and the token manager are instance state that the listeners, the init methods and the nested
 * dialogs all read. The dialogs reach that state through their parent reference.
 */
public class SklipekTemplatesManagerFrame extends FioInternalFrame {

   private static final boolean         DEBUG        = false;
   /**
    * Static so that the static nested dialog classes can log through the same logger as the frame.
    */
   private static final Logger          debugLogger  = LoggerUtils.getAnonymousDebugLogger(DEBUG);

   /**
    * Assigned only in getInstance, so every caller after the first gets the same frame, with its
    * tables and current selection.
    */
   private static SklipekTemplatesManagerFrame instance      = null;


   /**
    * Built in initWs from a configured URL. If initWs throws, the constructor catches the
    * exception and both service fields stay null.
    */
   private VzorySmluvSklipekImplService service;
   /**
    * The port every service call goes through. HistoryDialog reaches it as
    * parent.vzorSmluvSklipek.
    */
   private VzorySmluvSklipek            vzorSmluvSklipek;

   /**
    * Shows the rows of listValidOnDateProc, which initListValidTable binds to it. A selection here
    * sets selectedTemplateId and reloads listAttachmentsTable.
    */
   private FdbTable                     listValidTable           = //
                                                                     new FdbTable("sklipek_templates_listValid");
   private FdbScrollPane                listValidScroll          = //
                                                                     new FdbScrollPane(listValidTable);

   /**
    * Date that narrows listValidOnDateProc. Leaving the field or pressing Enter in it refetches
    * the table.
    */
   private FdbDateField                 validDateField           = //
                                                                     new FdbDateField(true);

   /**
    * Text replaced by updateLinkedAttachmentsLabel with the name and refId1 of the current
    * template row.
    */
   private FdbLabel                     linkedAttachmentsLabel   = //
                                                                     new FdbLabel(res.getString("s8323"));
   /**
    * Shows listAttachmentsProc, whose fill reads the current row of listValidOnDateProc. The table
    * is empty until a template is selected.
    */
   private FdbTable                     listAttachmentsTable     = //
                                                                     new FdbTable("sklipek_templates_listAttachments");
   private FdbScrollPane                listAttachmentsScroll    = //
                                                                     new FdbScrollPane(listAttachmentsTable);

   /**
    * Shows every attachment from listVzoryPrilohAll. A selection here sets selectedAttachmentId,
    * the second half of what the link button sends.
    */
   private FdbTable                     listAllAttachmetnsTable  = //
                                                                     new FdbTable("sklipek_templates_listAllAttachments");
   private FdbScrollPane                listAllAttacmetnsScroll  = //
                                                                     new FdbScrollPane(listAllAttachmetnsTable);

   private FdbButton                    addTemplateButton        = //
                                                                     new FdbButton(res.getString("s8244"), null, //
                                                                           "com/tordara/pictures/plus.png");

   private FdbButton                    addAttachmentButton      = //
                                                                     new FdbButton(res.getString("s8330"), null, //
                                                                           "com/tordara/pictures/plus.png");

   /**
    * Sends selectedTemplateId, selectedAttachmentId and the toggle state to linkAttachment.
    */
   private FdbButton                    linkButton               = //
                                                                     new FdbButton(res.getString("s8249"), null, //
                                                                           "com/tordara/pictures/link.png");

   /**
    * Its selected state is passed as the dynamic flag of linkPriloha. jbInit selects it.
    */
   private FdbToggleButton              dynamicToggle            = //
                                                                     new FdbToggleButton(
                                                                           res.getString("s8320"));

   /**
    * Text set by updateLinkLabel to show the template and attachment the link button would join.
    */
   private FdbLabel                     linkLabel                = //
                                                                     new FdbLabel();

   private FioForm                      linkPanel                = //
                                                                     new FioForm(new GridBagLayout());

   /**
    * Null until a template row is selected. The selection listener overwrites it through
    * getSelectedDokumentId, which can also return null. A refresh does not clear it, so it can
    * name a row that is no longer listed.
    */
   private DokumentId                   selectedTemplateId       = null;
   /**
    * Set by the all-attachments selection listener in the same way. A null value makes
    * linkAttachment stop with an error dialog.
    */
   private DokumentId                   selectedAttachmentId     = null;

   private FioForm                      templatePanel            = //
                                                                     new FioForm(new GridBagLayout());
   private FioForm                      attachmentsPanel         = //
                                                                     new FioForm(new GridBagLayout());
   /**
    * Splits the frame between templatePanel and attachmentsPanel. jbInit makes this the only
    * component of pane.
    */
   private TwoPanels                    separatedPanels          = new TwoPanels( //
                                                                           0, 2 * getHeight() / 3, //
                                                                           templatePanel, attachmentsPanel, //
                                                                           5605);

   /**
    * jbInit calls createNewToken before any table is filled. Each fill and each service call then
    * reads getToken at the moment of the call.
    */
   private SklipekWsTokenManager        sklipekTokenManager      = SklipekWsTokenManager.getInstance();

   /*
    * procedura navazuje na listValidTable a listAttachmentTable
    * a produkuje parametry pro tyto tabulky
    * WS_S_nazev,  WS_ID_refId1
    */
   private WsProcedure                  listValidOnDateProc      = new WsProcedure() {
      // Runs on each fill of listValidTable. Its rows must use exactly the column names registered
      // in initListValidTable, visible plus hidden.
      @Override
      public void fill() {
         debugLogger.fine("(listValidOnDate)");

         final String token = sklipekTokenManager.getToken();
         /*
          * pokud je zadano datum, seznam se omezi na stav podle tohoto data
          * jinak se vrati stavy platne k dnesnimu datu
          */
         Date dateTmp = null;
         try {
            dateTmp = validDateField.getDate();
         } catch (FormatException e) {
            debugLogger.warning("chybny format data " + e.getMessage());
            err.info("chybny format data " + e.getMessage());
            err.showMessage(res.getString("s8266"));
            // The return comes before the service call, so a date that fails to parse leaves this
            // fill with no rows.
            return;
         }
         List<VzorSmlouvyMetadata> list;
         // A null date loads the currently valid templates instead of the state on a date. The
         // date is null when the field is empty; text that fails to parse shows a message and
         // loads no rows. A set date is rewrapped as java.util.Date
         // from its millisecond value and converted to the XML calendar type the service takes.
         if (dateTmp == null) {
            debugLogger.fine("(listValidOnDate) date = null");
            list = vzorSmluvSklipek.listValid(token);
         } else
            list = vzorSmluvSklipek.listValidOnDate(token, WsUtils.toXMLGregorianCalendar(new java.util.Date(
                  dateTmp.getTime())));

         err.info("plnim  listValidOnDate");

         VzorSmlouvyMetadata smlouvaMeta;
         DataRow dr;

         // One DataRow per metadata item, built against this procedure's own dataset and added in
         // the order the service returned them.
         for (Iterator<VzorSmlouvyMetadata> iterator = list.iterator(); iterator.hasNext();) {
            smlouvaMeta = iterator.next();
            dr = new DataRow(getDataSet());
            dr.setString("WS_S_nazev", smlouvaMeta.getNazev());
            // Language and kind are enum-like values stored as their string value(). WS_S_druh is
            // kept in a hidden column.
            dr.setString("WS_S_language",  smlouvaMeta.getLanguage().value());
            dr.setString("WS_S_popis", smlouvaMeta.getPopis());
            dr.setString("WS_S_druh", smlouvaMeta.getDruh().value());
            dr.setString("WS_S_ext", smlouvaMeta.getExtension());
            dr.setString("WS_S_uid", smlouvaMeta.getUid());
            // Both reference ids are widened to long. The X delete button reads WS_ID_refId1 back
            // as the type number it passes to DeleteDialog.
            dr.setLong("WS_ID_refId1", smlouvaMeta.getReferenceId1().longValue());
            dr.setLong("WS_ID_refId2", smlouvaMeta.getReferenceId2().longValue());
            // Service calendar values are converted by WsUtils.toDateSql so the dataset date
            // columns WS_DAT_platnyOd and WS_DAT_platnyDo can hold them.
            dr.setDate("WS_DAT_platnyOd", WsUtils.toDateSql(smlouvaMeta.getPlatnyOd()));
            dr.setDate("WS_DAT_platnyDo", WsUtils.toDateSql(smlouvaMeta.getPlatnyDo()));
            // The whole metadata object is kept so that open, link and the linked-attachments
            // query can reuse it without another service call.
            dr.setObject("WS_OBJECT_id", smlouvaMeta);
            addRow(dr);
         }
      }
   };

   /**
    * Lists attachments linked to one template. It depends on listValidOnDateProc and is executed
    * by the template selection listener and by refresh().
    */
   private WsProcedure                  listAttachmentsProc      = new WsProcedure() {
      @Override
      public void fill() {
         final String token = sklipekTokenManager.getToken();

         // Waits for the template dataset to be open, because the template is taken from that
         // procedure's current row rather than from this table.
         listValidOnDateProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);

         // Without a selected template row this fill adds no rows, so the linked list shows empty.
         if (listValidTable.getSelectedRow() < 0) {
            debugLogger.warning("(listAttachmentsProc)  neni vybran radek tabulky listValidTable");
            return;
         } else if (!(listValidOnDateProc.getObject("WS_OBJECT_id") instanceof VzorSmlouvyMetadata)) {
            debugLogger.warning("(listAttachmentsProc) chyba dat WS_OBJECT_id");
            err.info(" chyba dat WS_OBJECT_id ");
            return;
         }
         // The metadata object is passed as the document id. openTemplate hands the same type to
         // getTemplateFile, whose parameter is a DokumentId, so it is usable as one.
         VzorSmlouvyMetadata dokumentId = (VzorSmlouvyMetadata) listValidOnDateProc.getObject("WS_OBJECT_id");

         debugLogger.info("(listAttachmentsProc)  nazevValid=" + dokumentId.getNazev());
         err.info("plnim  listAttachmentsProc  nazevValid=" + dokumentId.getNazev());
         List<PrilohaSmlouvyMetadata> list = vzorSmluvSklipek.listVzoryPriloh(token, dokumentId);

         PrilohaSmlouvyMetadata smlouvaMeta;
         DataRow dr;
         for (Iterator<PrilohaSmlouvyMetadata> iterator = list.iterator(); iterator.hasNext();) {
            smlouvaMeta = iterator.next();
            dr = new DataRow(getDataSet());
            dr.setString("WS_S_nazev", smlouvaMeta.getNazev());
            dr.setString("WS_S_popis", smlouvaMeta.getPopis());
            dr.setString("WS_S_druh", smlouvaMeta.getDruh().value());
            dr.setString("WS_S_ext", smlouvaMeta.getExtension());
            dr.setString("WS_S_uid", smlouvaMeta.getUid());
            dr.setLong("WS_ID_refId1", smlouvaMeta.getReferenceId1().longValue());
            dr.setLong("WS_ID_refId2", smlouvaMeta.getReferenceId2().longValue());
            dr.setObject("WS_OBJECT_id", smlouvaMeta);
            addRow(dr);
         }
      }
   };

   /**
    * Fills the all-attachments table. It takes no input from any selection, and its rows have no
    * date columns.
    */
   private WsProcedure                  listAllAttacmetnsProc    = new WsProcedure() {
      @Override
      public void fill() {
         final String token = SklipekWsTokenManager.getInstance().getToken();
         List<PrilohaSmlouvyMetadata> list = vzorSmluvSklipek.listVzoryPrilohAll(token);

         PrilohaSmlouvyMetadata smlouvaMeta;
         DataRow dr;

         for (Iterator<PrilohaSmlouvyMetadata> iterator = list.iterator(); iterator.hasNext();) {
            smlouvaMeta = iterator.next();
            dr = new DataRow(getDataSet());
            dr.setString("WS_S_nazev", smlouvaMeta.getNazev());
            dr.setString("WS_S_popis", smlouvaMeta.getPopis());
            dr.setString("WS_S_druh", smlouvaMeta.getDruh().value());
            dr.setString("WS_S_ext", smlouvaMeta.getExtension());
            dr.setString("WS_S_uid", smlouvaMeta.getUid());
            dr.setLong("WS_ID_refId1", smlouvaMeta.getReferenceId1().longValue());
            dr.setLong("WS_ID_refId2", smlouvaMeta.getReferenceId2().longValue());
            dr.setObject("WS_OBJECT_id", smlouvaMeta);
            addRow(dr);
         }
      }
   };

   /**
    * Returns null, without creating anything, when WsUtils.isWsAvailable() reports false, so
    * callers must handle a null frame. Otherwise the first call constructs the frame and later
    * calls return it.
    */
   public static SklipekTemplatesManagerFrame getInstance() {
      if (!WsUtils.isWsAvailable()) {
         debugLogger.severe("JAX-WS neni v CLASSPATH");
         return null;
      }
      if (instance == null) {
         instance = new SklipekTemplatesManagerFrame();
      }
      return instance;
   }

   /**
    * Private so that getInstance is the only way to build the frame.
    */
   private SklipekTemplatesManagerFrame() {
      super(res.getString("s8229"), "foo");
      try {
         // initWs runs first so the port exists before jbInit binds the tables. An exception from
         // either step is caught and shown, leaving the frame only partly set up.
         initWs();
         jbInit();
      } catch (Exception ex) {
         err.showMessage("Chyba při počáteční inicializaci " + ex.getLocalizedMessage(), ex);
      }
   }

   /**
    * Reads the service address from AronProperty.URL_VZORY_SMLUV_SKLIPEK. A value that is not a
    * valid URL throws MalformedURLException, which the constructor catches.
    */
   private void initWs() throws MalformedURLException {
      String wsUrl = AronProperties.get(AronProperty.URL_VZORY_SMLUV_SKLIPEK);
      service = new VzorySmluvSklipekImplService(new URL(wsUrl));
      vzorSmluvSklipek = service.getVzorySmluvSklipekImplPort();
   }

   /**
    * Builds the token, the three tables, both panels and every listener. The constructor calls it
    * once.
    */
   private void jbInit() {
      // Clears the inherited table and params before the frame's own tables are set up.
      table = null;
      params.setAllToNull();
      sklipekTokenManager.createNewToken();
      // Each init method sets columns on a procedure, then binds it to its table, then resets the
      // table. The procedures must have their columns before any fill adds rows.
      initListValidTable();
      initListAllAttachmentsTable();
      initListAttachmentsTable();

      dynamicToggle.setSelected(true);

      validDateField.setDate();

      // Discards the inherited content of pane. After this step pane holds only separatedPanels.
      pane.removeAll();
      pane.setLayout(new GridBagLayout());

      // The grid row advances past each component's height. For example, the button takes row 0
      // and the date row 1. The template list spans rows 2–6, so row += 5 gives 7 for the label.
      // row++ gives 8 for the linked list spanning 8–12, and the filler label lands on 13.
      int row = 0;

      templatePanel.add(addTemplateButton, //
         new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, //
            insets, 0, 0));

      row++;
      templatePanel.add(new FdbLabel(res.getString("s8240")), //
         new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, //
            new Insets(5, 3, 0, 3), 0, 0));
      templatePanel.add(validDateField, new GridBagConstraints(9, row, 1, 1, 0.0, 0.0, //
         GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));

      row++;
      templatePanel.add(listValidScroll, //
         new GridBagConstraints(0, row, 10, 5, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, //
            insets, 0, 0));

      row += 5;
      templatePanel.add(linkedAttachmentsLabel, //
         new GridBagConstraints(0, row++, 5, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, //
            new Insets(5, 3, 0, 3), 0, 0));

      templatePanel.add(listAttachmentsScroll, //
         new GridBagConstraints(0, row, 10, 5, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, //
            new Insets(3, 3, 3, 3), 0, 0));
      row += 5;
      // An empty label with ipady 10 adds about 10 pixels of height below the linked list.
      templatePanel.add(new FdbLabel(""), //
         new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, //
            ins0, 0, 10));

      // ---------------- druhy panel

      row = 0;
      attachmentsPanel.add(new FdbLabel(""), //
         new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, //
            ins0, 0, 10));

      // With weightx 1.0 the label takes all spare width in linkPanel. Grid columns 5 and 6 hold
      // nothing, so the toggle and button sit at the right edge at natural size.
      linkPanel.add(linkLabel, new GridBagConstraints(0, row, 5, 1, 1.0, 0.0, GridBagConstraints.EAST, //
         GridBagConstraints.HORIZONTAL, new Insets(3, 5, 5, 10), 0, 0));
      linkPanel.add(dynamicToggle, new GridBagConstraints(7, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, //
         GridBagConstraints.NONE, insets, 0, 0));
      linkPanel.add(linkButton, new GridBagConstraints(8, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, //
         GridBagConstraints.NONE, insets, 0, 0));
      linkPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s8484")));
      attachmentsPanel.add(linkPanel, new GridBagConstraints(0, row, 9, 1, 1.0, 0.0, GridBagConstraints.EAST, //
         GridBagConstraints.HORIZONTAL, ins0, 0, 0));

      row++;
      attachmentsPanel.add(addAttachmentButton, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, //
         GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

      row++;
      attachmentsPanel.add(new FdbLabel(res.getString("s8366")), //
         new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, //
            new Insets(5, 3, 0, 3), 0, 0));
      attachmentsPanel.add(listAllAttacmetnsScroll, //
         new GridBagConstraints(0, row, 10, 5, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, //
            insets, 0, 0));
      row += 5;
      // --------------  oddelovac

      pane.add(separatedPanels, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, ins0, 0, 0));


      // getInstance clears the singleton dialog each time, so every click opens it with the OK
      // button disabled and no validation status.
      addAttachmentButton.addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            debugLogger.fine("(addButton)");

            AddAttachmentDialog dlg = AddAttachmentDialog.getInstance(SklipekTemplatesManagerFrame.this);
            AronFrame.addFrame(dlg);
         }
      });

      addTemplateButton.addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            debugLogger.fine("(addButton)");
            AronFrame.addFrame(AddTemplateDialog.getInstance(SklipekTemplatesManagerFrame.this));
         }
      });

      // The log line prints null for a missing side. linkAttachment then shows an error dialog and
      // throws, and the exception leaves this listener on the event thread.
      linkButton.addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(ActionEvent e) {
            debugLogger.fine("(linkButton)  dynamic=" + dynamicToggle.isSelected()
                  + ", smlouva=" + (selectedTemplateId == null ? null : selectedTemplateId.getReferenceId1())
                  + ", priloha="
                  + (selectedAttachmentId == null ? null : selectedAttachmentId.getReferenceId1()));
            linkAttachment(selectedTemplateId, selectedAttachmentId, dynamicToggle.isSelected());
         }
      });

      // Every focus loss refetches the template list, even when the date was not changed.
      validDateField.addFocusListener(new FocusAdapter() {

         @Override
         public void focusLost(FocusEvent fe) {
            listValidTable.fillFromDb();
            listValidOnDateProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
         }
      });

      // Enter gives the same reload as leaving the field, without moving focus.
      validDateField.addKeyListener(new KeyAdapter() {

         @Override
         public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
               listValidTable.fillFromDb();
               listValidOnDateProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            }
         }
      });

      // The body is deferred with invokeLater, so its checks and reads run after the current
      // selection event has been fully handled.
      listValidTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

         @Override
         public void valueChanged(final ListSelectionEvent event) {

            SwingUtilities.invokeLater(new FRunnable(SklipekTemplatesManagerFrame.class,
                  "Cekani na doplynuti eventu") {

               @Override
               public void run() {
                  // All five conditions must hold. The event must come from this table's model,
                  // and the table must have rows, a selected row and the refId1 column. Any other
                  // case, such as an event fired while the table is empty during a reload, is
                  // ignored.
                  if (//
                  event.getSource() == listValidTable.getSelectionModel() //
                        && event.getFirstIndex() >= 0 //
                        && listValidOnDateProc.rowCount() > 0 //
                        && listValidTable.getSelectedRow() >= 0 //
                        && listValidOnDateProc.hasColumn("WS_ID_refId1") != null) {

                     // The id is set before the labels are rebuilt. updateLinkLabel reads the
                     // current rows of both list procedures, and the linked attachments are
                     // reloaded last, for the same template.
                     selectedTemplateId = getSelectedDokumentId(listValidTable);
                     updateLinkLabel();
                     updateLinkedAttachmentsLabel();
                     listAttachmentsProc.execute();
                     listAttachmentsProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                  }
               }
            });
         }
      });
      // Follows the same guard as the template listener, but only records the attachment and
      // updates the link label. No table is reloaded.
      listAllAttachmetnsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

         @Override
         public void valueChanged(final ListSelectionEvent event) {

            SwingUtilities.invokeLater(new FRunnable(SklipekTemplatesManagerFrame.class,
                  "Cekani na doplynuti eventu") {

               @Override
               public void run() {
                  if (//
                  event.getSource() == listAllAttachmetnsTable.getSelectionModel() //
                        && event.getFirstIndex() >= 0 //
                        && listAllAttacmetnsProc.rowCount() > 0 //
                        && listAllAttachmetnsTable.getSelectedRow() >= 0 //
                        && listAllAttacmetnsProc.hasColumn("WS_ID_refId1") != null) {
                     selectedAttachmentId = getSelectedDokumentId(listAllAttachmetnsTable);
                     updateLinkLabel();
                  }
               }
            });
         }
      });
   }

   /**
    * Adds two button columns to the template table: X opens DeleteDialog, and the open column
    * downloads and opens the template. It then registers visible and hidden columns on
    * listValidOnDateProc.
    */
   private void initListValidTable() {
      /*
       * pridani akcnich sloupcu pro tabulku, diky definici sloupce se FioButton pripoji k dane tabulce
       */
      FioColumn xListValidColumn = new FioColumn("x");
      new FioButtonRenderer(listValidTable, "X") {

         @Override
         public void click(MouseEvent me) {
            debugLogger.fine("(listValidTable) X");
            // The procedure's current WS_ID_refId1 becomes the number DeleteDialog later passes to
            // deleteTemplate.
            AronFrame.addFrame(DeleteDialog.getInstance(SklipekTemplatesManagerFrame.this,
                  listValidOnDateProc.getLong("WS_ID_refId1")));
         }
      }.setToColumn(xListValidColumn);

      FioColumn openListValidColumn = new FioColumn(res.getString("s8250"));
      new FioButtonRenderer(listValidTable, res.getString("s8250")) {

         @Override
         public void click(MouseEvent me) {
            debugLogger.fine("(listValidTable) otevrit");
            // The cast relies on fill() storing a VzorSmlouvyMetadata in WS_OBJECT_id for every
            // row of this procedure.
            VzorSmlouvyMetadata dokumentId = (VzorSmlouvyMetadata) listValidOnDateProc.getObject("WS_OBJECT_id");
            openTemplate(dokumentId);
         }
      }.setToColumn(openListValidColumn);


      // Column order here is display order, so the two button columns are last. Names must match
      // the keys that fill() writes.
      Column[] listValidColumns = { //
            new FioColumn("WS_S_nazev", 16, res.getString("s168")), //
            new FioColumn("WS_S_language", 16, res.getString("s5036")), //
            new FioColumn("WS_S_popis", 16, res.getString("s1426")), //
            new FioColumn("WS_S_ext", 16, res.getString("s8251")), //
            new FioColumn("WS_S_uid", 16, res.getString("s8252")), //
            new FioColumn("WS_ID_refId1", 5, res.getString("s8238")), //
            new FioColumn("WS_ID_refId2", 5, "ref id 2"), //
            new FioColumn("WS_DAT_platnyOd", 13, res.getString("s540")), //
            new FioColumn("WS_DAT_platnyDo", 13, res.getString("s549")), //
            xListValidColumn, //
            openListValidColumn };

      listValidOnDateProc.setColumns(listValidColumns);

      // Hidden columns receive values from fill() without being shown. WS_OBJECT_id carries the
      // metadata object used by open and by getSelectedDokumentId.
      listValidOnDateProc.setHiddenColumns(new Column[] { //
            new FioColumn("WS_S_druh", 16, res.getString("s1839")), //
                  new FioColumn("WS_OBJECT_id", 17) //
            });

      listValidTable.setProcedure(listValidOnDateProc);
      listValidTable.reset();
   }

   /**
    * Same pattern for the all-attachments table, but with no language or date columns. The open
    * button is registered before X here.
    */
   private void initListAllAttachmentsTable() {

      FioColumn openListAttachmentsColumn = new FioColumn(res.getString("s8250"));
      new FioButtonRenderer(listAllAttachmetnsTable, res.getString("s8250")) {

         @Override
         public void click(MouseEvent me) {
            debugLogger.fine("(listAttachmentsTable) otevrit");
            PrilohaSmlouvyMetadata dokumentId = (PrilohaSmlouvyMetadata) listAllAttacmetnsProc
                  .getObject("WS_OBJECT_id");
            openAttachment(dokumentId);
         }
      }.setToColumn(openListAttachmentsColumn);

      /*
       * pridani akcnich sloupcu pro tabulku, diky definici sloupce se FioButton pripoji k dane tabulce
       */
      FioColumn xListAttachmentsColumn = new FioColumn("x");
      new FioButtonRenderer(listAllAttachmetnsTable, "X") {

         @Override
         public void click(MouseEvent me) {
            debugLogger.fine("(listAttachmentsTable) X");
            // The X button on an attachment row opens the same DeleteDialog, so its OK ends in
            // deleteTemplate with the attachment's refId1.
            AronFrame.addFrame(DeleteDialog.getInstance(SklipekTemplatesManagerFrame.this,
                  listAllAttacmetnsProc.getLong("WS_ID_refId1")));
         }
      }.setToColumn(xListAttachmentsColumn);

      Column[] listAttachmentsColumns = { //
            new FioColumn("WS_S_nazev", 16, res.getString("s168")), //
            new FioColumn("WS_S_popis", 16, res.getString("s1426")), //
            new FioColumn("WS_S_ext", 16, res.getString("s8251")), //
            new FioColumn("WS_S_uid", 16, res.getString("s8252")), //
            new FioColumn("WS_ID_refId1", 5, res.getString("s8247")), //
            new FioColumn("WS_ID_refId2", 5, "ref id 2"), //
                  xListAttachmentsColumn, //
                  openListAttachmentsColumn }; //

      listAllAttacmetnsProc.setColumns(listAttachmentsColumns);

      listAllAttacmetnsProc.setHiddenColumns(new Column[] { //
            new FioColumn("WS_S_druh", 16, res.getString("s1839")), //
                  new FioColumn("WS_OBJECT_id", 17) //
            });

      listAllAttachmetnsTable.setProcedure(listAllAttacmetnsProc);
      listAllAttachmetnsTable.reset();
   }

   /**
    * Same column set as the all-attachments table, bound to listAttachmentsProc so that X and open
    * act on the linked attachment's row.
    */
   private void initListAttachmentsTable() {
      /*
       * pridani akcnich sloupcu pro tabulku, diky definici sloupce se FioButton pripoji k dane tabulce
       */
      FioColumn xListAttachmentsColumn = new FioColumn("x");
      new FioButtonRenderer(listAttachmentsTable, "X") {

         @Override
         public void click(MouseEvent me) {
            debugLogger.fine("(listAttachmentsTable) X");
            AronFrame.addFrame(DeleteDialog.getInstance(SklipekTemplatesManagerFrame.this,
                  listAttachmentsProc.getLong("WS_ID_refId1")));
         }
      }.setToColumn(xListAttachmentsColumn);

      FioColumn openListAttachmentsColumn = new FioColumn(res.getString("s8250"));
      new FioButtonRenderer(listAttachmentsTable, res.getString("s8250")) {

         @Override
         public void click(MouseEvent me) {
            debugLogger.fine("(listAttachmentsTable) otevrit");
            PrilohaSmlouvyMetadata dokumentId = (PrilohaSmlouvyMetadata) listAttachmentsProc.getObject("WS_OBJECT_id");
            openAttachment(dokumentId);
         }
      }.setToColumn(openListAttachmentsColumn);

      Column[] listAttachmentsColumns = { //
            new FioColumn("WS_S_nazev", 16, res.getString("s168")), //
            new FioColumn("WS_S_popis", 16, res.getString("s1426")), //
            new FioColumn("WS_S_ext", 16, res.getString("s8251")), //
            new FioColumn("WS_S_uid", 16, res.getString("s8252")), //
            new FioColumn("WS_ID_refId1", 5, res.getString("s8247")), //
            new FioColumn("WS_ID_refId2", 5, "ref id 2"), //
                  xListAttachmentsColumn, //
                  openListAttachmentsColumn }; //

      listAttachmentsProc.setColumns(listAttachmentsColumns);

      listAttachmentsProc.setHiddenColumns(new Column[] { //
            new FioColumn("WS_S_druh", 16, res.getString("s1839")), //
                  new FioColumn("WS_OBJECT_id", 17) //
            });

      listAttachmentsTable.setProcedure(listAttachmentsProc);
      listAttachmentsTable.reset();
   }

   /**
    * Returns null when no row is selected, when the procedure has no WS_OBJECT_id column, or when
    * the object is null. It also returns null, with a message, when the object is not a
    * DokumentId. A null table throws NullPointerException.
    */
   private DokumentId getSelectedDokumentId(FdbTable tab) {
      DokumentId resultId = null;
      if (tab == null)
         throw new NullPointerException("table");
      if (tab.getSelectedRow() == -1) {
         debugLogger.warning("v tabulce neni vybran radek");
         return null;
      }
      // Beyond the selection check, the procedure's current row is read, not the selected row
      // index.
      if (tab.getProcedure().hasColumn("WS_OBJECT_id") == null) {
         debugLogger.warning("WS_OBJECT_id  neni sloupec tabulky");
         return null;
      }
      if (tab.getProcedure().getObject("WS_OBJECT_id") == null) {
         debugLogger.warning("WS_OBJECT_id  je null");
         return null;
      }

      Object wsObj = tab.getProcedure().getObject("WS_OBJECT_id");
      if (wsObj instanceof DokumentId) {
         resultId = (DokumentId) wsObj;
         debugLogger.fine("vybrana sablona:  uid=" + resultId.getUid() + //
               ", typ=" + resultId.getReferenceId1());
      } else {
         err.message("WS_OBJECT_id  neni typu DokumentId");
         debugLogger.warning("WS_OBJECT_id  neni typu  DokumentId ");
      }
      return resultId;
   }

   /**
    * Builds HTML for the linked-list caption. For example, template name "N" with refId1 7 yields
    * "<html>…: <u>N, 7</u></html>" around the two resource strings.
    */
   private void updateLinkedAttachmentsLabel() {
      StringBuilder sb = new StringBuilder();
      sb.append("<html>");
      sb.append(res.getString("s8323"));
      sb.append(" -- ");
      sb.append(res.getString("s8422")).append(": ");

      appendDokumentInfo(sb, listValidOnDateProc);
      sb.append("</html>");
      linkedAttachmentsLabel.setText(sb.toString());
   }

   /**
    * Joins the current template row, shown by refId1, with the current all-attachments row, shown
    * by uid. For example: "…: <u>T, 7</u>;  …: <u>A, uid=u1</u>".
    */
   private void updateLinkLabel() {
      StringBuilder sb = new StringBuilder();
      sb.append("<html>");
      sb.append(res.getString("s8422")).append(": ");

      appendDokumentInfo(sb, listValidOnDateProc);
      sb.append(";  ");

      sb.append(res.getString("s8336")).append(": ");

      boolean withUid = true;
      appendDokumentInfo(sb, listAllAttacmetnsProc, withUid);
      sb.append("</html>");
      linkLabel.setText(sb.toString());
   }

   /**
    * Shortcut for the refId1 form, used for template rows.
    */
   private StringBuilder appendDokumentInfo(StringBuilder sb, WsProcedure proc) {
      return appendDokumentInfo(sb, proc, false);
   }

   /**
    * The uid flag chooses the suffix: true appends ", uid=" and WS_S_uid; false appends ", " and
    * WS_ID_refId1. The same builder is returned for chaining.
    */
   private StringBuilder appendDokumentInfo(StringBuilder sb,
         WsProcedure proc, boolean uid) {

      sb.append("<u>");
      sb.append(proc.getString("WS_S_nazev"));
      if (uid)
         sb.append(", uid=").append(proc.getString("WS_S_uid"));
      else
         sb.append(", ").append(proc.getLong("WS_ID_refId1"));
      sb.append("</u>");

      return sb;
   }

   /**
    * Reloads the three tables in order, waiting for each dataset. The linked attachments go last
    * because their fill waits on and reads listValidOnDateProc.
    */
   @Override
   public void refresh() {
      listValidTable.fillFromDb();
      listValidOnDateProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);

      listAllAttachmetnsTable.fillFromDb();
      listAllAttacmetnsProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);

      listAttachmentsTable.fillFromDb();
      listAttachmentsProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
   }

   /**
    * Showing the frame always refetches every table. Hiding it does nothing more than the
    * superclass.
    */
   @Override
   public void setVisible(boolean visible) {
      super.setVisible(visible);
      if (visible)
         refresh();
   }

   // ================================================================================================================
   // metody pro dialogy

   private void addTemplate(long typSablony, java.util.Date platnostOd, byte[] content,
         String extension) {
      // Called from AddTemplateDialog.store. platnostOd goes to the service as an XML calendar.
      // The tables reload only after a successful add; any exception shows message s8269 instead.
      String token = sklipekTokenManager.getToken();
      debugLogger.info("pridat sablonu   typ=" + typSablony);
      err.info("pridat sablonu   typ=" + typSablony);

      try {
         vzorSmluvSklipek.add(token, typSablony, //
            WsUtils.toXMLGregorianCalendar(platnostOd), content, extension);

         refresh();
      } catch (Exception ex) {
         debugLogger.warning("nepodarilo se pridat sablonu   typ=" + typSablony + " \n" + ex.getLocalizedMessage());
         err.showMessage(res.getString("s8269"));
      }
   }

   /**
    * Called from AddAttachmentDialog.store. Only SklipekAccessException_Exception is caught here,
    * so any other exception from addPriloha passes up to store().
    */
   private void addAttachment(long typPrilohy, byte[] content, String extension) {
      String token = sklipekTokenManager.getToken();
      debugLogger.info("pridat sablonu   typ=" + typPrilohy);
      err.info("pridat sablonu   typ=" + typPrilohy);

      try {
         vzorSmluvSklipek.addPriloha(token, typPrilohy, content, extension);

         refresh();
      } catch (SklipekAccessException_Exception ex) {
         debugLogger.warning("nepodarilo se pridat sablonu prilohy   typ=" + typPrilohy + " \n" + ex.getLocalizedMessage());
         err.showMessage(res.getString("s8269"));
      }
   }

   /**
    * Called by DeleteDialog with the row's refId1 and the chosen end date. The date is converted
    * twice, once for the log line and once for the call. Any exception shows s8268 and skips the
    * refresh.
    */
   private void deleteTemplate(long typSablony, java.util.Date platnostDo) {
      String token = sklipekTokenManager.getToken();
      debugLogger.info("smazat vzor   typ=" + typSablony + "  do=" + WsUtils.toXMLGregorianCalendar(platnostDo));
      err.info("smazat vzor   typ=" + typSablony);

      try {
         vzorSmluvSklipek.delete(token, typSablony, //
            WsUtils.toXMLGregorianCalendar(platnostDo));

         refresh();
      } catch (Exception ex) {
         debugLogger.warning("nepodarilo se smazat sablonu   typ=" + typSablony + " \n" + ex.getLocalizedMessage());
         err.showMessage(res.getString("s8268"));
      }
   }

   /**
    * Both ids must be non-null. For each missing id an error dialog is shown first, and then
    * NullPointerException is thrown before any service call.
    */
   private void linkAttachment(DokumentId template, DokumentId attachment, boolean dynamic) {

      if (template == null) {
         FioMessage.showErrorDialog(res.getString("s8564"));
         throw new NullPointerException("template");
      }
      if (attachment == null) {
         FioMessage.showErrorDialog(res.getString("s8563"));
         throw new NullPointerException("attachment");
      }
      String token = sklipekTokenManager.getToken();
      debugLogger.info("navazat prilohu ke vzoru ...  " + //
            template.getReferenceId1() + " <- " + attachment.getReferenceId1() + //
            "   dynamic=" + dynamic);

      err.info("navazat prilohu ke vzoru ...  " + //
            template.getReferenceId1() + " <- " + attachment.getReferenceId1() + //
            "   dynamic=" + dynamic);

      // Any exception from linkPriloha is shown with its toString() appended. The refresh runs
      // only after a successful link.
      try {
         vzorSmluvSklipek.linkPriloha(token, template, attachment, dynamic);
         refresh();
      } catch (Exception ex) {
         debugLogger.warning("nepodarilo se navazat sablonu prilohy. UID sablona=" + template.getUid()
               + ", UID priloha=" + attachment.getUid() + "  (SOAPFaultException)");

         err.showMessage(res.getString("s8486") + "  " + ex.toString());
      }
   }

   /**
    * Writes the document into the ARON_DIRECTORY directory; for example, directory "/x" and name
    * "a.rtf" give "/x/a.rtf". A download failure shows a message and returns null. A write failure
    * only shows a message, and the File is still returned.
    */
   private File getTemplateFile(DokumentId dokumentId, String fileName) {
      String token = sklipekTokenManager.getToken();
      byte data[] = null;
      File template = null;
      try {
         data = vzorSmluvSklipek.get(token, dokumentId);
      } catch (SklipekAccessException_Exception ex) {
         debugLogger.warning("nepodarilo se ziskat data dokumentu");
         err.showMessage(res.getString("s8263"));
         return null;
      }
      debugLogger.fine(fileName);
      // The file name is appended to ARON_DIRECTORY with the platform separator. A second download
      // under the same name goes to the same path.
      template = new File(AronProperties.get(AronProperty.ARON_DIRECTORY) + File.separator + fileName);
      try {
         FileUtils.saveDataToFile(template, data);
      } catch (IOException e) {
         debugLogger.warning("nelze ulozit soubor " + fileName);
         err.showMessage(res.getString("s8262"));
      }
      return template;
   }

   /**
    * The file name comes from FileUtils.getTempFileName with the description and extension. A null
    * from getTemplateFile means the download failed and its message was already shown.
    */
   private void openTemplate(VzorSmlouvyMetadata template) {
      String name = template.getPopis();
      String ext = template.getExtension();
      File file = getTemplateFile(template, FileUtils.getTempFileName(name, ext));
      if (file == null)
         return;
      try {
         // This step is reached even when saving the file failed, because getTemplateFile still
         // returns the File in that case.
         FileUtils.openDocument(file);
      } catch (IOException ex) {
         debugLogger.warning("napodarilo se otevrit sablonu");
         err.showMessage(res.getString("s8669"));
      }
   }

   /**
    * Same download-and-open flow as openTemplate, for attachment metadata. An opening failure uses
    * the same message, s8669.
    */
   private void openAttachment(PrilohaSmlouvyMetadata attachment) {
      String name = attachment.getPopis();
      String ext = attachment.getExtension();
      File file = getTemplateFile(attachment, FileUtils.getTempFileName(name, ext));
      if (file == null)
         return;
      try {
         FileUtils.openDocument(file);
      } catch (IOException ex) {
         debugLogger.warning("napodarilo se otevrit prilohu");
         err.showMessage(res.getString("s8669"));
      }
   }

   // *****************************************************************************************************************
   // *****************************************************************************************************************
   // *****************************************************************************************************************
   // *****************************************************************************************************************

   private static abstract class AddDialogBase extends FioDialogFrame //
         implements ChangeListener {

      /**
       * The values 1 and 3 are the same numbers AddTemplateDialog and AddAttachmentDialog put into
       * PEN_druh.
       */
      public final static int    CMD_SABLONA_SMLOUVA       = 1;
      public final static int    CMD_SABLONA_PRILOHA       = 3;

      /**
       * Parameters bound into the typProc call. setAllToNull leaves seskey null, and each subclass
       * sets PEN_druh in its jbInit before initTypProc fills the combo.
       */
      protected FioParams        tParams                   = //
                                                                 new FioParams(new Column[] { //
                                                                                new FioColumn("seskey", 16), //
                                                                                new FioColumn("PEN_druh", 4),});
      /**
       * Each dialog instance gets its own procedure. The named parameters :seskey and :PEN_druh
       * are taken from tParams.
       */
      protected FioProcedure     typProc                   = FioProcedureManager
                                                                 .get()
                                                                 .newFioProcedure(
                                                                       "fioowner.aron_cms_vzor_nazev_list @seskey=:seskey,@PEN_druh=:PEN_druh",
                                                                       tParams);
      /**
       * Set by each subclass constructor. store() calls addTemplate or addAttachment on it.
       */
      protected SklipekTemplatesManagerFrame parent                    = null;


      /**
       * The same validator frame is obtained through getInstance. Each dialog registers itself as
       * a listener in its constructor, and stateChanged filters events by file path.
       */
      protected RtfChangerValidatorFrame     validatorFrame            = RtfChangerValidatorFrame
                                                                             .getInstance();

      protected FdbComboBox      typCombo                  = new FdbComboBox();

      protected FioFileFilter    pdfArtfFilter             = //
                                                                 new FioFileFilter(new String[] { "rtf", "pdf" });

      /**
       * Its selected path drives checkFormRtf and the validator. store() reads it again when OK is
       * pressed.
       */
      protected FileChooserField documentChooserField      = //
                                                                 new FileChooserField();
      protected File             document                  = null;

      protected FdbButton        validateButton            = //
                                                                 new FdbButton(res.getString("s8304"), null, //
                                                                       "com/tordara/pictures/validate.png");
      protected FioForm          validationStatusPanel     = //
                                                                 new FioForm(new GridBagLayout());
      protected StatusLabel      validationStatusLabel     = //
                                                                 new StatusLabel();


      /**
       * Each subclass is a singleton, so each one runs this constructor, and so registers one
       * change listener, only once. isStartupFrame and isToolbarFrame are inherited flags turned
       * off for these dialogs.
       */
      public AddDialogBase(String title, int width, int height, boolean okCancel) {
         super(title, width, height, okCancel);
         isStartupFrame = false;
         isToolbarFrame = false;

         pdfArtfFilter.setDescription(res.getString("s8172") + " rtf a pdf");
         documentChooserField.setFilter(pdfArtfFilter);

         validatorFrame.addChangeListener(this);
      }

      /**
       * The pick list on "nazev" shows the columns nazev, ID and druh_popis, and maps nazev and ID
       * back. store() later reads "ID" from the combo procedure's current row as the type number.
       */
      protected void initTypProc() {
         FioColumn nazevCol = new FioColumn("nazev");
         nazevCol.setPickList(typProc, new String[] { "nazev", "ID", "druh_popis" }, // headers
               new String[] { "nazev", "ID" } // columns mapping
         );
         typProc.setColumns(new Column[] { new FioColumn("ID", 5), nazevCol,
               new FioColumn("popis", 16), new FioColumn("ID_dokument", 5),
               new FioColumn("PEN_language", 5), new FioColumn("jazyk", 16),
               new FioColumn("jazyk_popis", 16), new FioColumn("PEN_druh", 5),
               new FioColumn("druh", 16), new FioColumn("druh_popis", 16)});

         typCombo.setProcedure(typProc, "nazev");

         typCombo.fillFromDb();
      }

      /**
       * OK calls store(). A new file re-runs checkFormRtf and clears the old status. Validate
       * starts the validator only for an rtf file.
       */
      protected void initEventHandlers() {

         okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
               debugLogger.fine("(okButton)");

               store();
            }
         });

         documentChooserField.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
               debugLogger.fine("(documentChooserField)");
               checkFormRtf();
               validationStatusLabel.clear();
            }
         });

         validateButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
               if (!checkFormRtf()) {
                  return;
               }

               validatorFrame.valitade(documentChooserField.getSelectedFilePath());
            }
         });

      }

      /**
       * Subclasses read the form, call the parent, and close the dialog on success.
       */
      abstract public void store();

      @Override
      protected void close() {
         super.close();
      }

      @Override
      protected boolean closeFrame() {
         return super.closeFrame();
      }

      /**
       * getInstance calls this on every fetch, so OK starts disabled and the status label empty.
       */
      @Override
      protected void clear() {
         super.clear();
         okButton.setEnabled(false);
         validationStatusLabel.clear();
      }

      /**
       * For "a.pdf", OK is enabled and validation stays hidden. For "a.rtf", validation shows and
       * OK stays disabled until stateChanged sees OK or WARNING. Any other extension hides
       * validation and disables OK. The return value tells the validate button whether to proceed.
       */
      protected boolean checkFormRtf() {
         String ext = FileUtils.getFileExtension(documentChooserField.getSelectedFilePath());
         boolean isPdf = ext.equalsIgnoreCase("pdf");
         boolean isRtf = ext.equalsIgnoreCase("rtf");
         debugLogger.fine("ext=" + ext);
         validateButton.setVisible(isRtf);
         validationStatusLabel.setVisible(isRtf);

         okButton.setEnabled(isPdf);

         return isRtf;
      }

      /**
       * Acts only on events from the validator whose document path equals this dialog's path,
       * ignoring case. The check keeps one dialog from reacting to another dialog's validation.
       */
      @Override
      public void stateChanged(ChangeEvent e) {
         if ( //
         e.getSource() instanceof RtfChangerValidatorFrame //
               && //
               validatorFrame //
                     .getRtfDocument() //
                     .equalsIgnoreCase(documentChooserField //
                           .getSelectedFilePath())) {

            validationStatusLabel.setText( //
               validatorFrame.getResultMessage(), //
               validatorFrame.getResult().getInfoColor(), //
               validatorFrame.getResult().getInfoIcon());

            // OK or WARNING enables OK. UNKNOWN or ERROR disables it. For example, WARNING enables
            // OK and also opens the validator frame so the warnings can be read.
            if ( //
            validatorFrame.getResult() == RtfChangerValidator.Status.OK || //
                  validatorFrame.getResult() == RtfChangerValidator.Status.WARNING) {
               okButton.setEnabled(true);
            }

            if ( //
            (validatorFrame.getResult() == RtfChangerValidator.Status.UNKNOWN || //
                  validatorFrame.getResult() == RtfChangerValidator.Status.ERROR) && okButton.isEnabled()) {
               okButton.setEnabled(false);
            }

            // The validator frame is added and shown for WARNING or ERROR only. An OK result
            // updates the status label without opening it.
            if ( //
            validatorFrame.getResult() == RtfChangerValidator.Status.WARNING || //
                  validatorFrame.getResult() == RtfChangerValidator.Status.ERROR) {
               AronFrame.addFrame(validatorFrame);
               validatorFrame.setVisible(true);
            }
         }
      }
   }

   // *****************************************************************************************************************

   private static class AddTemplateDialog extends AddDialogBase {

      private static AddTemplateDialog instanceAdd  = null;

      /**
       * Starts at the current date when the dialog is built. The singleton's value is not reset
       * when getInstance is called again.
       */
      private FdbDateField             fromDate     = new FdbDateField(new java.util.Date(), //
                                                         3, false);

      private AddTemplateDialog(SklipekTemplatesManagerFrame parent) {
         super(res.getString("s8244"), 400, 200, true);
         this.parent = parent;

         try {
            jbInit();
         } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
         }
      }

      /**
       * The parent passed on the first call is kept. Later calls only clear and return the same
       * dialog.
       */
      public static AddTemplateDialog getInstance(SklipekTemplatesManagerFrame parent) {
         if (instanceAdd == null) {
            instanceAdd = new AddTemplateDialog(parent);
         }
         instanceAdd.clear();
         return instanceAdd;
      }

      /**
       * PEN_druh 1 is set before initTypProc, so the first fill of the combo uses it. checkFormRtf
       * with no file yet hides the validation controls.
       */
      private void jbInit() {

         tParams.setAllToNull();
         tParams.setInt("PEN_druh", 1);

         okButton.setEnabled(false);
         checkFormRtf();
         initTypProc();

         pane.add(new FdbLabel(res.getString("s8238")), //
            new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, //
               insets, 0, 0));
         pane.add(typCombo, new GridBagConstraints(1, r, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, //
            GridBagConstraints.HORIZONTAL, insets, 0, 0));
         r++;

         pane.add(new FdbLabel(res.getString("s244")), //
            new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, //
               insets, 0, 0));
         pane.add(fromDate, new GridBagConstraints(1, r++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, //
            GridBagConstraints.HORIZONTAL, insets, 0, 0));


         pane.add(new FdbLabel(res.getString("s8239")), //
            new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, //
               insets, 0, 0));

         pane.add(documentChooserField, //
            new GridBagConstraints(1, r, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, //
               GridBagConstraints.HORIZONTAL, insets, 0, 0));
         pane.add(validateButton, //
            new GridBagConstraints(3, r++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, //
               GridBagConstraints.NONE, insets, 0, 0));

         validationStatusPanel.add(validationStatusLabel, new GridBagConstraints( //
            0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, //
            GridBagConstraints.HORIZONTAL, //
            new Insets(0, 0, 0, 0), 4, 4));
         pane.add(validationStatusPanel, //
            new GridBagConstraints(1, r++, 4, 1, 1.0, 0.0, GridBagConstraints.EAST, //
               GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));

         initEventHandlers();
      }

      /**
       * Checks run in order: date, then file path, then file content. Any failure returns early
       * with the dialog still open.
       */
      @Override
      public void store() {
         long typVzoru = typCombo.getProcedure().getLong("ID");
         java.util.Date platnostOd = null;

         try {
            platnostOd = new java.util.Date(fromDate.getDate().getTime());
         } catch (FormatException e) {
            debugLogger.warning("chyba formatu data");
            err.showMessage(res.getString("s8266"));
            return;
         }

         if (StringUtils.isBlank(documentChooserField.getSelectedFilePath())) {
            debugLogger.warning("neni zadan soubor vzoru");
            err.showMessage(res.getString("s8267"));
            return;
         }
         document = documentChooserField.getSelectedFile();

         byte[] content;

         try {
            content = FileUtils.getContentOfFile(document);
            // An empty file ends store() silently. No message is shown and the dialog stays open.
            if (content.length == 0) {
               return;
            }
            String extension = FileUtils.getFileExtension(document.getName());
            // A missing extension is sent as an empty string.
            if (StringUtils.isEmpty(extension)) {
               extension = "";
            }
            parent.addTemplate(typVzoru, platnostOd, content, extension);
            // Close runs after addTemplate returns, whether or not the service call failed,
            // because addTemplate catches its own errors.
            close();
         } catch (IOException ex) {
            debugLogger.warning("soubor nelze nacist");
            err.showMessage(res.getString("s8265") + "\n" + document.getAbsolutePath());
         }
      }
   }

   // *****************************************************************************************************************

   private static class DeleteDialog extends FioDialogFrame {

      private static DeleteDialog         instanceDel       = null;

      private SklipekTemplatesManagerFrame parent          = null;

      /**
       * Refilled by each getInstance call with the refId1 of the row whose X button was pressed.
       */
      private long                        typVzoru;

      /**
       * Defaults to the current date when the dialog is built. getInstance does not reset it, so
       * the last entered date stays.
       */
      private FdbDateField                toDate            = new FdbDateField(new java.util.Date(),
                                                                  3, false);

      private DeleteDialog(SklipekTemplatesManagerFrame parent) {
         super(res.getString("s8259"), 500, 250, true);
         this.parent = parent;
         isStartupFrame = false;
         isToolbarFrame = false;

         try {
            jbInit();
         } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
         }
      }

      /**
       * Unlike the add dialogs, this does not call clear(). It only stores the type number for the
       * next OK.
       */
      public static DeleteDialog getInstance(SklipekTemplatesManagerFrame parent, long typVzoru) {
         if (instanceDel == null) {
            instanceDel = new DeleteDialog(parent);
         }
         instanceDel.typVzoru = typVzoru;
         return instanceDel;
      }

      private void jbInit() {
         pane.add(new FdbLabel(res.getString("s252")), //
            new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, //
               GridBagConstraints.NONE, insets, 0, 0));
         pane.add(toDate, //
            new GridBagConstraints(1, r++, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, //
               GridBagConstraints.HORIZONTAL, insets, 0, 0));

         okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
               debugLogger.fine("(okButton)");
               deleteTemplate();
            }
         });
      }

      /**
       * An unparseable date keeps the dialog open with message s8266. Otherwise the dialog closes
       * after the parent call, whatever the service outcome.
       */
      private void deleteTemplate() {
         try {
            parent.deleteTemplate(typVzoru, new java.util.Date(toDate.getDate().getTime()));
         } catch (FormatException e) {
            debugLogger.warning("chyba formatu data");
            err.showMessage(res.getString("s8266"));
            return;
         }

         close();
      }
   }

   // *****************************************************************************************************************

   private static class HistoryDialog extends FioDialogFrame {

      private static HistoryDialog         instanceHist        = null;

      private SklipekTemplatesManagerFrame parent             = null;

      /**
       * Set by getInstance and read by listHistoryProc each time it fills.
       */
      private long                         typVzoru;

      private FdbTable                     listHistoryTable   = //
                                                                  new FdbTable("sklipek_templates_listHistory");
      private FdbScrollPane                listHistoryScroll  = //
                                                                  new FdbScrollPane(listHistoryTable);

      /**
       * Lists every stored state of one type number through listHistory. When rows exist, the
       * current row moves to the first one.
       */
      private WsProcedure                  listHistoryProc    = new WsProcedure() {

                                                                 @Override
                                                                 public void fill() {
                                                                    String token = SklipekWsTokenManager
                                                                          .getInstance()
                                                                          .getToken();

                                                                    debugLogger.info("(listHistoryProc)  typVzoru="
                                                                          + typVzoru);
                                                                    err.info(
                                                                          "plnim  listHistoryProc  typVzoru=" + typVzoru);

                                                                    List<VzorSmlouvyMetadata> list = parent.vzorSmluvSklipek
                                                                          .listHistory(token,
                                                                                typVzoru);

                                                                    VzorSmlouvyMetadata smlouvaMeta;
                                                                    DataRow dr;

                                                                    for (Iterator<VzorSmlouvyMetadata> iterator = list
                                                                          .iterator(); iterator.hasNext();) {
                                                                       smlouvaMeta = iterator
                                                                             .next();
                                                                       dr = new DataRow(getDataSet());
                                                                       dr.setString(
                                                                             "WS_S_nazev",
                                                                             smlouvaMeta
                                                                                   .getNazev());
                                                                       dr.setString(
                                                                             "WS_S_language",
                                                                             smlouvaMeta.getLanguage().value());
                                                                       dr.setString(
                                                                             "WS_S_popis",
                                                                             smlouvaMeta
                                                                                   .getPopis());
                                                                       dr.setString(
                                                                             "WS_S_druh",
                                                                             smlouvaMeta
                                                                                   .getDruh()
                                                                                   .value());
                                                                       dr.setString(
                                                                             "WS_S_ext",
                                                                             smlouvaMeta
                                                                                   .getExtension());
                                                                       dr.setString(
                                                                             "WS_S_uid",
                                                                             smlouvaMeta
                                                                                   .getUid());
                                                                       dr.setLong(
                                                                             "WS_ID_refId1",
                                                                             smlouvaMeta
                                                                                   .getReferenceId1()
                                                                                   .longValue());
                                                                       dr.setLong(
                                                                             "WS_ID_refId2",
                                                                             smlouvaMeta
                                                                                   .getReferenceId2()
                                                                                   .longValue());
                                                                       dr.setDate(
                                                                             "WS_DAT_platnyOd",
                                                                             WsUtils
                                                                                   .toDateSql(
                                                                                         smlouvaMeta
                                                                                               .getPlatnyOd()));
                                                                       dr.setDate(
                                                                             "WS_DAT_platnyDo",
                                                                             WsUtils
                                                                                   .toDateSql(
                                                                                         smlouvaMeta
                                                                                               .getPlatnyDo()));
                                                                       dr.setObject("WS_OBJECT_id",
                                                                             smlouvaMeta);
                                                                       addRow(dr);
                                                                    }
                                                                    if (list.size() > 0) {
                                                                       goToRow(0);
                                                                    }
                                                                 }
                                                              };

      private HistoryDialog(SklipekTemplatesManagerFrame parent) {
         super(res.getString("s8242"), 500, 250, false);
         this.parent = parent;
         isStartupFrame = false;
         isToolbarFrame = false;

         try {
            jbInit();
         } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
         }
      }

      /**
       * Stores the type number and puts it in the title, for example title text plus ": 42". The
       * rows reload when the dialog is shown.
       */
      public static HistoryDialog getInstance(SklipekTemplatesManagerFrame parent, long typVzoru) {
         if (instanceHist == null) {
            instanceHist = new HistoryDialog(parent);
         }
         instanceHist.typVzoru = typVzoru;
         instanceHist.setTitle(res.getString("s8242") + ": " + typVzoru);
         return instanceHist;
      }

      /**
       * Only an open column is added. This table has no delete button, and the open action goes
       * through parent.openTemplate.
       */
      private void jbInit() {

         FioColumn openListValidColumn = new FioColumn(res.getString("s8250"));
         new FioButtonRenderer(listHistoryTable, res.getString("s8250")) {

            @Override
            public void click(MouseEvent me) {
               debugLogger.fine("(openListValidColumn)");
               VzorSmlouvyMetadata dokumentId = (VzorSmlouvyMetadata) listHistoryProc
                     .getObject("WS_OBJECT_id");
               parent.openTemplate(dokumentId);
            }
         }.setToColumn(openListValidColumn);

         Column[] listHistoryColumns = { //
               new FioColumn("WS_S_nazev", 16, res.getString("s168")), //
               new FioColumn("WS_S_language", 16, res.getString("s5036")), //
               new FioColumn("WS_S_popis", 16, res.getString("s1426")), //
               new FioColumn("WS_S_ext", 16, res.getString("s8251")), //
               new FioColumn("WS_S_uid", 16, res.getString("s8252")), //
               new FioColumn("WS_ID_refId1", 5, res.getString("s8238")), //
               new FioColumn("WS_ID_refId2", 5, "ref id 2"), //
               new FioColumn("WS_DAT_platnyOd", 13, res.getString("s540")), //
               new FioColumn("WS_DAT_platnyDo", 13, res.getString("s549")), //
               openListValidColumn };

         listHistoryProc.setColumns(listHistoryColumns);

         listHistoryProc.setHiddenColumns(new Column[] { //
               new FioColumn("WS_S_druh", 16, "druh"), //
                     new FioColumn("WS_OBJECT_id", 17) //
               });

         listHistoryTable.setProcedure(listHistoryProc);
         listHistoryTable.reset();

         pane.setLayout(new GridBagLayout());
         pane.add(listHistoryScroll, new GridBagConstraints(0, 2, 10, 5, 1.0, 1.0, //
            GridBagConstraints.WEST, GridBagConstraints.BOTH, ins0, 0, 0));

      }

      /**
       * Execute starts the fill and waitForData blocks until the dataset is open.
       */
      @Override
      public void refresh() {
         listHistoryProc.execute();
         listHistoryProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      }

      /**
       * Each time the dialog is shown the history is refetched for the current typVzoru.
       */
      @Override
      public void setVisible(boolean visible) {
         super.setVisible(visible);
         if (visible)
            refresh();
      }
   }

   // *****************************************************************************************************************

   private static class AddAttachmentDialog extends AddDialogBase {

      private static AddAttachmentDialog instanceAddAttachment = null;

      private AddAttachmentDialog(SklipekTemplatesManagerFrame parent) {
         super(res.getString("s8330"), 400, 200, true);
         this.parent = parent;

         try {
            jbInit();
         } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
         }
      }

      public static AddAttachmentDialog getInstance(SklipekTemplatesManagerFrame parent) {
         if (instanceAddAttachment == null) {
            instanceAddAttachment = new AddAttachmentDialog(parent);
         }
         instanceAddAttachment.clear();
         return instanceAddAttachment;
      }

      /**
       * PEN_druh 3 is set before initTypProc, so this combo is filled with that kind rather than
       * the template dialog's 1.
       */
      private void jbInit() {
         tParams.setAllToNull();
         tParams.setInt("PEN_druh", 3);

         okButton.setEnabled(false);
         checkFormRtf();
         initTypProc();

         pane.add(new FdbLabel(res.getString("s8247")), //
            new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, //
               insets, 0, 0));
         pane.add(typCombo, new GridBagConstraints(1, r, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, //
            GridBagConstraints.HORIZONTAL, insets, 0, 0));
         r++;

         pane.add(new FdbLabel(res.getString("s8334")), //
            new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, //
               insets, 0, 0));

         pane.add(documentChooserField, //
            new GridBagConstraints(1, r, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, //
               GridBagConstraints.HORIZONTAL, insets, 0, 0));
         pane.add(validateButton, //
            new GridBagConstraints(3, r++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, //
               GridBagConstraints.NONE, insets, 0, 0));

         validationStatusPanel.add(validationStatusLabel, new GridBagConstraints( //
            0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, //
            GridBagConstraints.HORIZONTAL, //
            new Insets(0, 0, 0, 0), 4, 4));
         pane.add(validationStatusPanel, //
            new GridBagConstraints(1, r++, 4, 1, 1.0, 0.0, GridBagConstraints.EAST, //
               GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));

         initEventHandlers();
      }

      /**
       * Same checks as AddTemplateDialog.store, without a date. An empty file returns silently,
       * and the dialog closes after addAttachment returns.
       */
      @Override
      public void store() {
         long typPrilohy = typCombo.getProcedure().getLong("ID");

         if (StringUtils.isBlank(documentChooserField.getSelectedFilePath())) {
            debugLogger.warning("neni zadan soubor vzoru");
            err.showMessage(res.getString("s8267"));
            return;
         }
         document = documentChooserField.getSelectedFile();

         byte[] content;

         try {
            content = FileUtils.getContentOfFile(document);
            if (content.length == 0) {
               return;
            }
            String extension = FileUtils.getFileExtension(document.getName());
            if (StringUtils.isEmpty(extension)) {
               extension = "";
            }
            parent.addAttachment(typPrilohy, content, extension);
            close();
         } catch (IOException ex) {
            debugLogger.warning("soubor nelze nacist");
            err.showMessage(res.getString("s8265") + "\n" + document.getAbsolutePath());
         }
      }
   }
}
