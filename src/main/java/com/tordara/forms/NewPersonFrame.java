/*
 * Runs a seven-step wizard that enters a new person or company. A fixed array of forms stands in
 * for tabs: nextForm and prevForm move an index through it, and setActualForm puts the current
 * form into the pane. Slots 1, 3 and 5 switch between person and company variants, based on the
 * choice made on the identification form. The last form receives the earlier forms' datasets for
 * review. store() creates the subject through slot 1 and then has every form store with the person
 * ID.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.newPerson.Form01Ident;
import com.tordara.forms.newPerson.Form02Company;
import com.tordara.forms.newPerson.Form02Person;
import com.tordara.forms.newPerson.Form03Adress;
import com.tordara.forms.newPerson.Form04Doklad;
import com.tordara.forms.newPerson.Form04Owners;
import com.tordara.forms.newPerson.Form05Contact;
import com.tordara.forms.newPerson.Form06AuthCmpPersons;
import com.tordara.forms.newPerson.Form06AuthorizedPersons;
import com.tordara.forms.newPerson.Form07Control;
import com.tordara.forms.newPerson.NewPersonForm;
import com.tordara.forms.person2.PersonFrame;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.FRunnable;
import com.tordara.util.SwingUtils;
import com.tordara.util.personal.PaletteOptions;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.SwingConstants;

/**
 * Formular pro novou osobu.
 *
 * 1 - identifikace
 * 2 - zaklad
 * 3 - adresa
 * 4 - doklady/vlastnici
 * 5 - kontakty
 * 6 - opravneni
 * 7 - kontrola
 */
public class NewPersonFrame extends FioDialogFrame {
  /**
   * One shared frame: showDialog creates it on first use and clears it each time it is shown.
   */
  private static NewPersonFrame instance = null;

  /** Stavove tlacitko. */
  private FdbButton prevButton =
      new FdbButton("", res.getString("s1533"), "com/tordara/pictures/prev.png");
  /** Stavove tlacitko. */
  private FdbButton nextButton =
      new FdbButton("", res.getString("s3177"), "com/tordara/pictures/next_yellow.png");
  /** Clear button */
  private FdbButton clearButton = new FdbButton("", res.getString("s4310"));
  /** Stavove tlacitko. */
  private FdbButton storeButton = new FdbButton(res.getString("s635"), res.getString("s8804"),
      "com/tordara/pictures/submit.png");

  /** Popisek. */
  private FdbLabel formNameLabel = new FdbLabel(res.getString("s2177"), true, true);
  /** Popisek. */
  private FdbLabel formCountLabel = new FdbLabel("0/0", true);

  /** ID osoby. */
  private long idOsoba;
  /** ID adresy. */
  private long idAdresa;

  /** Aktualni cislo formu. */
  private int actualForm = 0;
  /**
   * IDENT tab form.
   */
  public static final int IDENT = 0;
  /** INFO tab form. */
  public static final int INFO = 1;

  /**
   * ADRESA tab form.
   */
  public static final int ADRESS = 2;
  /**
   * DOKLAD tab form.
   */
  public static final int DOKLAD = 3;
  /** VLASTNICI tab form. */
  public static final int VLASTNICI = 3;
  // - jednotlive formulare
  /** INFO tab form. */
  private Form02Person secondPForm = new Form02Person(this);
  /** Second firm form. */
  private Form02Company secondCmpForm = new Form02Company(this);
  /**
   * Third form.
   */
  private Form03Adress thirdAdressForm = new Form03Adress(this);
  /** Doklady dialog. */
  private Form04Doklad fourthPrsForm = new Form04Doklad(this);
  /** Vlastnici dialog. */
  private Form04Owners fourthCmpForm = new Form04Owners(this);
  /** Person authorized person dialog. */
  private Form06AuthorizedPersons sixthPrsForm = new Form06AuthorizedPersons(this);
  /** Company authorized person dialog. */
  private Form06AuthCmpPersons sixthCmpForm = new Form06AuthCmpPersons(this);
  /**
   * je to array, simuluje FioTabbedPanel
   */
  private FioForm[] forms =
      new FioForm[] {new Form01Ident(this), secondPForm, thirdAdressForm, fourthPrsForm,
          new Form05Contact(this), sixthPrsForm, new Form07Control(this)};

  /**
   * Konstruktor.
   */
  private NewPersonFrame() {
    // The title joins two resource strings as "a (b)", and the window opens at 900 by 700.
    super(res.getString("s1677") + " (" + res.getString("s9347") + ")", 900, 700);

    // An exception from jbInit is reported through err and not rethrown, so the constructor still
    // returns a frame even if the layout is incomplete.
    try {
      jbInit();
    } catch (Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  /**
   * Inicializace objektů.
   */
  private void jbInit() {
    // The frame binds no parameters of its own; the data are read from the individual forms'
    // datasets.
    params.setColumns(new Column[] {});
    formNameLabel.setFont(PaletteOptions.getFont("MENU"));
    formCountLabel.setFont(PaletteOptions.getFont("MENU"));
    // Puts the Next caption to the left of its arrow icon.
    nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
    nextButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        nextForm();
      }
    });
    // Back stays hidden on the first form. nextForm shows it when leaving form 0, and prevForm
    // hides it again when stepping back onto form 0.
    prevButton.setVisible(false);
    prevButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        prevForm();
      }
    });

    clearButton.setIcon("com/tordara/pictures/clean.png");
    clearButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        ((NewPersonForm) forms[actualForm]).clear();
        // Clear resets only the form being shown: first its own data through NewPersonForm.clear,
        // then its Swing fields.
        SwingUtils.clearContainer(forms[actualForm], false);
      }
    });

    // Store appears only on the last (control) form, and setActualForm toggles it.
    storeButton.setVisible(false);
    storeButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        store();
      }
    });

    // Header row 0: the form name takes the spare width (weightx 0.5), followed by the counter,
    // Clear, Back and Next in columns 1 to 4.
    pane.add(formNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(3, 5, 3, 3), 30, 0));
    pane.add(formCountLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 30, 0));
    pane.add(clearButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, insets, 30, 0));
    pane.add(prevButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, insets, 30, 0));
    pane.add(nextButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, insets, 30, 0));
    // Row 1 holds a separator across all five columns.
    pane.add(new javax.swing.JSeparator(javax.swing.SwingConstants.HORIZONTAL),
        new GridBagConstraints(0, 1, 5, 1, 0.1, 0.0, GridBagConstraints.EAST,
            GridBagConstraints.HORIZONTAL, insets, 0, 0));

    // The current form sits in row 10 across all five columns and fills both directions;
    // setActualForm puts each new form into the same cell.
    pane.add(forms[actualForm], new GridBagConstraints(0, 10, 5, 1, 0.1, 0.1,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

    // An empty vertical box in row 11 shares the spare vertical space with the form above it.
    pane.add(Box.createVerticalBox(), new GridBagConstraints(0, 11, 5, 1, 0.1, 0.1,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    // Store spans the bottom row with 40 pixels of extra internal height.
    pane.add(storeButton, new GridBagConstraints(0, 12, 5, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.BOTH, insets, 0, 40));
  }

  /**
   * Static metoda pro zobrazeni formu.
   */
  public static void showDialog() {
    // Every call clears the single instance, so the wizard restarts at form 0 with both IDs reset
    // to -1 before the frame is handed to AronFrame.addFrame.
    if (instance == null) {
      instance = new NewPersonFrame();
    }
    instance.clear();
    AronFrame.addFrame(instance);
  }
  
  public void setIdAdresa(long id) {
    idAdresa = id;
  }
  
  public long getAdresa() {
    return idAdresa;
  }
  
  public void setIdOsoba(long id) {
    // Logs each ID that a form reports as newly created.
    err.info("Zalozil jsem ID osobu:" + id);
    idOsoba = id;
  }
  
  public long getOsoba() {
    return idOsoba;
  }

  /**
   * Clears data in form.
   */
  @Override
  public void clear() {
    super.clear();
    // -1 marks that no address or person has been created yet; deActivated passes this value to
    // endWork when nothing was stored.
    idAdresa = -1;
    idOsoba = -1;
    // Clears the Swing fields and then the form data of whichever variants currently occupy the
    // seven slots.
    for (int i = 0; i < forms.length; i++) {
      SwingUtils.clearContainer(forms[i]);
      ((NewPersonForm) forms[i]).clear();
    }
    // Returns to the identification form and re-enables Clear and Store, which the last step or
    // store() may have disabled.
    actualForm = 0;
    prevButton.setVisible(false);
    clearButton.setEnabled(true);
    setActualForm();
    formCountLabel.setText((actualForm + 1) + "/" + forms.length);
    storeButton.setEnabled(true);
  }

  /**
   * Nastavi aktualni form.
   */
  private void setActualForm() {
    // Updates the header text (for example "3/7" for index 2) and then swaps the form shown in the
    // pane for forms[actualForm].
    formNameLabel.setText(forms[actualForm].getName());
    formCountLabel.setText((actualForm + 1) + "/" + forms.length);
    pane.remove(7);
    pane.add(forms[actualForm], new GridBagConstraints(0, 10, 5, 1, 0.1, 0.1,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
    nextButton.doLayout();
    nextButton.repaint();
    // Next is disabled on index 6, the last of the seven forms, and Store is shown only there;
    // validate and repaint make the swapped form appear.
    nextButton.setEnabled(actualForm < forms.length - 1);
    storeButton.setVisible(actualForm == 6);
    pane.validate();
    pane.repaint();
  }

  /**
   * Provede akci pro dalsi tab.
   */
  private void nextForm() {
    // kontrola chyb ve formulari
    NewPersonForm selectedForm = ((NewPersonForm) forms[actualForm]);
    // errors() returns null for a valid form. Any non-null text blocks the step: the address form
    // with an empty text stays put silently, and any other text is shown in an error dialog.
    String textErr = selectedForm.errors();
    // adresa s prazdnym textem chyby zustava na svem formulari
    if (selectedForm == thirdAdressForm && textErr != null && textErr.isEmpty()) {
      return;
    } else if (textErr != null) {
      FioMessage.showErrorDialog(textErr);
      return;

    }
    // Clear is disabled only when stepping from form 5 to the control form; any other step leaves
    // it enabled.
    clearButton.setEnabled(actualForm != 5);
    Form01Ident ident = (Form01Ident) forms[0];
    // 1, pokud se jedna o osobu nebo firmu
    if (actualForm == 0) {
      // Leaving the identification form shows Back and puts the person or company variant into
      // slot 1, giving it the identification dataset.
      prevButton.setVisible(true);
      // podle zaskrtnuti je nastaven form
      if (ident.isPerson()) {
        forms[1] = secondPForm;
        // je to osoba, tak updatuj nastaveni
        secondPForm.setFioDataSet(ident.getFioDataSet());
      } else {
        forms[1] = secondCmpForm;
        secondCmpForm.setFioDataSet(ident.getFioDataSet());
      }

    }
    // jmeno
    if (actualForm == 1) {

    }
    // adresa
    if (actualForm == 2) {
      // Leaving the address form fills slot 3: documents for a person, owners for a company. For a
      // person, FLG_EU equal to "0" sets the document form's lock. When isNN is true, actualForm
      // jumps from 2 to 5, so the control block below runs and the final increment lands on 6,
      // which skips documents, contacts and authorized persons.
      if (ident.isPerson()) {
        forms[3] = fourthPrsForm;
        FioDataSet data = ((Form02Person) forms[1]).getFioDataSet();
        ((Form04Doklad) forms[3]).setSelectedLock(data.get("FLG_EU").toString().equals("0"));
        // jedna se o necizince a nema doklady, preskoc az na kontrolu
        if (((Form02Person) forms[1]).isNN()) {
          actualForm += 3;
        }
      } else {
        forms[VLASTNICI] = fourthCmpForm;
      }
      // doklady
    } else if (actualForm == DOKLAD) {
      // Tady by byla validace zadanych dokladu

      // kontakty
    } else if (actualForm == 4) {
      // Leaving the contacts form puts the person or company variant of the authorized-persons
      // form into slot 5.
      if (ident.isPerson()) {
        forms[5] = sixthPrsForm;
      } else {
        forms[5] = sixthCmpForm;
      }
    }
    // kontrola
    if (actualForm == 5) {
      ((Form07Control) forms[6]).setPersonForm(ident.isPerson());
      // info o osobe
      ((Form07Control) forms[6]).setFioDataSet(ident
          .getFioDataSet());
      // In order, the control form receives the identification dataset, then the person or company
      // dataset, then the document dataset (only for a person without isNN), and finally the
      // address dataset.
      if (ident.isPerson()) {
        FioDataSet data = ((Form02Person) forms[1]).getFioDataSet();
        ((Form07Control) forms[6]).setFioDataSet(data);
        if (!((Form02Person) forms[1]).isNN()) {
          ((Form07Control) (forms[6]))
              .setFioDataSet(((Form04Doklad) (forms[3])).getFioDataSet());
        }
      } else {
        ((Form07Control) forms[6])
            .setFioDataSet(((Form02Company) (forms[1])).getFioDataSet());
      }
      // adresa
      ((Form07Control) forms[6])
          .setFioDataSet(((Form03Adress) forms[2]).getFioDataSet());
    }
    // Advances and redisplays; after the isNN jump this goes from 5 to 6.
    actualForm++;
    setActualForm();
  }

  /**
   * Provede akci pro predchozi tab.
   */
  public void prevForm() {
    // Does nothing on the first form. The slot variants chosen earlier are kept until nextForm
    // chooses again.
    if (actualForm == 0) {
      return;
    }
    if (actualForm == 1) {
      prevButton.setVisible(false);
    }
    actualForm--;
    setActualForm();
  }

  /**
   * returns form tabbed in object.
   * @param tabbed int
   * @return FioForm
   */
  public FioForm getTabbed(int tabbed) {
    // An index outside 0 to forms.length - 1 yields null instead of throwing.
    if (tabbed >= 0 && tabbed < forms.length) {
      return forms[tabbed];
    }
    return null;
  }

  /**
   * Ulozi data do PENu.
   */
  private void store() {
    // inserty
    storeButton.setEnabled(false);
    // Store is disabled while the confirmation is open and re-enabled only when the answer is not
    // YES. After a confirmed store it stays disabled until clear().
    if (FioMessage.showQuestionDialog(res.getString("s7292")) != FioMessage.YES) {
      // zpet ...
      storeButton.setEnabled(true);
      return;
    }
    
    // Validates the component tree under the AWT tree lock before the forms' data are read.
    synchronized (this.getTreeLock()) {
      // vybuduje konzistenci dat
      this.validateTree();
      this.repaint();
    }
    // The person or company form in slot 1 creates the subject first. The loop then hands each
    // form idOsoba, as last set through setIdOsoba, before that form stores.
    Form01Ident ident = (Form01Ident) forms[0];
    if (ident.isPerson()) {
      ((Form02Person) forms[1]).create();
    } else {
      ((Form02Company) (forms[1])).create();
    }
    // ulozi pro vsechny formu informaci o osobe 
    for (int i = 0; i < forms.length; i++) {
      // id osoby nastavi jednou, ale radeji nastavuju vzdycky
      ((NewPersonForm) forms[i]).setIdOsoba(idOsoba);
      // ulozeni
      ((NewPersonForm) forms[i]).store();
      // je necizinec
      if (i == 2 && ident.isPerson() && ((Form02Person) (forms[1])).isNN()) {
        // For a person flagged isNN, i becomes 5 after form 2 is stored. The loop increment then
        // moves to form 6, so only form 6 follows.
        i = i + 3;
      }

    }
    printDocuments();
    // Opens the detail of the stored person and closes this wizard.
    showPerson();
  }

  /** Tisk. */
  private void printDocuments() {

  }

  /** Konecne ukaz mi tu osobu. */
  private void showPerson() {
    // spusti se az po dobehnuti aktualnich eventu
    javax.swing.SwingUtilities.invokeLater(new FRunnable(NewPersonFrame.class, "Cekani na doplynuti eventu") {
      @Override
      public void run() {
        // Queued through invokeLater, so it runs after the events already pending; it opens the
        // PersonFrame for idOsoba and then closes the wizard.
        AronFrame.addFrame(PersonFrame.getInstance(idOsoba));
        NewPersonFrame.this.close();
      }
    });
  }

  /**
   * Zjistuje, zda nahodou nepatri zeme do vycetky zemi.
   */
  private static FioParams checkZakZemParams = new FioParams(new Column[] {
      new FioColumn("seskey"),
      new FioColumn("PEN_zeme"),
      new FioColumn("DAT_datum")});

  /**
   * The parameters and the procedure are static, so every call of checkIsZakazanaZeme reuses the
   * same objects.
   */
  private static FioProcedure checkZakZemProc = FioProcedureManager.get().newFioProcedure(
      "fioowner.aron_check_zakazana_zeme @seskey=:seskey,@PEN_zeme=:PEN_zeme,@DAT_datum=:DAT_datum",
      checkZakZemParams);

  /**
   * @return true, pokud procedura nevrati FLG_ok = 1, tj. zeme je zakazana.
   */
  public static final boolean checkIsZakazanaZeme(int penZeme) {
    // Resets all shared parameters so no value from an earlier call remains, then binds the
    // country code and today's date.
    checkZakZemParams.setAllToNull();

    checkZakZemParams.setInt("PEN_zeme", penZeme);

    
    checkZakZemParams.setDate("DAT_datum", new java.sql.Date(new java.util.Date().getTime()));
    // Runs the procedure and blocks until its result dataset is open.
    checkZakZemProc.execute();
    checkZakZemProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    // Any FLG_ok other than 1 (for example 0) counts as forbidden. A failed call throws
    // IllegalStateException with the query text and the procedure's error message.
    if (checkZakZemProc.wasExecutedCorrectly()) {
      if (checkZakZemProc.getInt("FLG_ok") != 1) {
        return true;
      }
      return false;
    } else {
      throw new IllegalStateException("Chyba pri volani " + checkZakZemProc.query() + ": "
          + checkZakZemProc.getErrorMessage());
    }
  }

  @Override
  public void formActivated() {
    startWork();
  }
  
  @Override
  public void deActivated() {
    // Ends the work session with the current person ID, which is -1 if nothing has been created
    // since the last clear.
    endWork(getOsoba());
  }
}
