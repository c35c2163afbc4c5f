package com.tordara.swing;

import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.LoggerUtils;
import com.tordara.util.SwingUtils;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Konteiner pro jednotlive kroky pruchodu wizardem.
 * Obstarava pruchod mezi jednotlivymi wizard-kroky a navigaci mezi nimi.
 * Posun vpred je mozny jen pokud aktualni krok projde validaci dat.
 * 
 * Jiz potomek by mel v konstruktoru definovat, jake kroky ma tvorit. (kroky jsou {@link WizardStepPanel})
 * 
 * Cudliky
 * - pokud je treba deaktivovat, tedy zabranit uzivateli pouzivat, staci vypnout viditelnost
 * - viditelnost se nastavuje v ramci vnitrni logiky wizardFramu
 *
 */
public abstract class FioWizardFrame extends FioDialogFrame
{
	// ----------------------------------------------------------------------------------------------------------------------------------
	// -- Logging/debug stuff
	// ----------------------------------------------------------------------------------------------------------------------------------
	private final static boolean DEBUG = false;
	/**
	 * The fine() messages in addStep and gotoNext go through this logger, which is created with
	 * the DEBUG flag.
	 */
	private static Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);
	
	/** Layout pro prepinani jednotlivych kroku */
    protected CardLayout cardLayout = new CardLayout();
    
    /** Container pro jednotlive steps */
    protected FioForm stepsPanel = new FioForm(cardLayout);
    
    /** Index aktualniho wizard-kroku */
    protected int currentStepIdx = 0;
    /** Pocet wizard-kroku */
    protected int stepsCount = 0;
    
    /** Nahore vystupuji informace a ovladaci cudliky */
    protected FioForm topPanel = new FioForm(new GridBagLayout());
    
    /** Togle-label obasici nazev aktualniho kroku */ 
    private FdbLabel stepTitleLabel = new FdbLabel("");
	/** Togle-label ukazujici (index aktualniho kroku + 1) / (celkovy pocet wizard-kroku) */ 
    private FdbLabel stepCounterLabel = new FdbLabel("? / ?");
    
    /** Cudlik pro navrat na predchozi krok */
    protected FdbButton prevButton = new FdbButton("", res.getString("s1533"), "com/tordara/pictures/prev.png");
	/** Cudlik pro postup na pristi krok */
    protected FdbButton nextButton = new FdbButton("", res.getString("s3177"), "com/tordara/pictures/next_yellow.png");
	/** Cudlik pro vycisteni aktualniho kroku. Nevycisti cely wizard, pouze aktualni krok dle pravidel */
    protected FdbButton clearButton = new FdbButton("", res.getString("s4310"), "com/tordara/pictures/clean.png");
	/** Cudlik pro potvrzeni/ulozeni celkovych dat z wizardu. */
    protected FdbButton submitButton = new FdbButton("OK", null, "com/tordara/pictures/ok.png");
	/** Flag or tag for whether or not to display the submit button {@link #submitButton} */
    private boolean visibleSubmitButton = true;
	/** Flag or tag for whether or not to display the clear button {@link #clearButton} */
    private boolean visibleClearButton = true;
	
	/**
	 * @param title nazev okna
	 * @param width Pozadovana sirka okna
	 * @param height Pozadovana vyska okna
	 * @param typInstance typ instance okna
	 */
	public FioWizardFrame(String title, int width, int height, FInternalFrame.FrameType typInstance)
	{
		super(title, width, height, typInstance);
		// init runs after this class's field initialisers but before any subclass field is set, so
		// overrides of the protected fill and visibility methods called from it must not rely on
		// subclass fields.
		init();
	}

	/**
	 * @param title nazev okna
	 * @param width Pozadovana sirka okna
	 * @param height Pozadovana vyska okna
	 */
	public FioWizardFrame(String title, int width, int height)
	{
		super(title, width, height);
		init();
	}

	/**
	 * @param okCancel Flag for whether the dialog has (or more correctly whether we want to have) the cancel button
	 */
	public FioWizardFrame(String title, int width, int height, boolean okCancel)
	{
		super(title, width, height, okCancel);
		init();
	}
	
	private void init()
	{
		// The layout is built first, then the handlers are attached, and gotoFirstImpl runs last,
		// so it refreshes labels and buttons that already sit in topPanel.
		initWizardLayout();
		initWizardEventHandlers();
		initWizardComponents();
	}
	
	private void initWizardComponents()
	{
		stepTitleLabel.setBold(true);
		stepCounterLabel.setBold(true);
		
		// No steps exist yet, so the counter reads "1 / 0" and the title "???". Submit, next and
		// prev stay hidden; only clear is shown. Each addStep refreshes all of these.
		gotoFirstImpl();
	}
	
	private void initWizardLayout()
	{
		cardLayout.setVgap(0);
		cardLayout.setHgap(0);

		// r is the inherited row counter. Row 0 holds 70-wide fillers for columns 6 to 8, so those
		// columns keep their width when GridBagLayout drops a hidden button and the rest do not
		// shift.
		r = 0;
		
		// Minimalni sirka sloupcu s cudliky
		topPanel.add(SwingUtils.createMinWidthFoobar(70),	 new GridBagConstraints(6, r, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, ins0, 0, 0));
		topPanel.add(SwingUtils.createMinWidthFoobar(70),	 new GridBagConstraints(7, r, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, ins0, 0, 0));
		topPanel.add(SwingUtils.createMinWidthFoobar(70),	 new GridBagConstraints(8, r, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, ins0, 0, 0));
		
		r++;
		topPanel.add(stepTitleLabel,	 	new GridBagConstraints(0, r, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 3), 0, 0));
		// This is the only top-row cell with weightx 1, so it takes the spare width and pushes the
		// buttons to the right edge.
		topPanel.add(stepCounterLabel, 	new GridBagConstraints(5, r, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 3, 5, 20), 0, 0));
		topPanel.add(clearButton,		 	new GridBagConstraints(6, r, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 3), 0, 0));
		topPanel.add(prevButton,		 	new GridBagConstraints(7, r, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 3), 0, 0));
		topPanel.add(nextButton,		 	new GridBagConstraints(8, r, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 3), 0, 0));
		// Submit shares cell (8, r) with next. setUpButtonsVisibility never shows both, so they
		// swap in place on the last step.
		topPanel.add(submitButton,		new GridBagConstraints(8, r, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 3, 5, 5), 0, 0));
		
		// Navig
		pane.add(topPanel, 		new GridBagConstraints(0, 0, 10, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		FSeparator mainSeparator = new FSeparator(SwingConstants.HORIZONTAL, Color.GRAY);
		pane.add(mainSeparator, 						new GridBagConstraints(0, 3, 10, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 5, 0), 0, 0));
		pane.add(stepsPanel, 			new GridBagConstraints(0, 4, 10, 5, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(12, 0, 0, 0), 0, 0));
	}
	
	/**
	 * The Right and Left arrow keys call gotoNext and gotoPrev directly, whatever the buttons'
	 * visibility. The guards in those methods stop movement at the ends.
	 */
	private void initWizardEventHandlers()
	{
		prevButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					gotoPrev();
				} });
		nextButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					gotoNext();
				} });
		clearButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getCurrentStep().clear();
				} });
		submitButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					storeAll();
				} });
		
		((JPanel)pane).registerKeyboardAction(
			new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					gotoNext();
					}
				}, 
			"NEXT", 
			KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), 
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
			);

		((JPanel)pane).registerKeyboardAction(
			new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					gotoPrev();
					}
				}, 
			"PREV", 
			KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), 
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
			);
	}
	
	protected void fillStepCounterLabel()
	{
		stepCounterLabel.setText((currentStepIdx+1) + " / " + stepsCount);
	}
	
	protected void fillStepTitleLabel()
	{
		WizardStepPanel currentStepPanel = getCurrentStep();
		
		// A trailing space is appended to the title.
		if (currentStepPanel == null)
			stepTitleLabel.setText("???");
		else
			stepTitleLabel.setText(currentStepPanel.getTitle() + " ");
	}
	
	/**
	 * @return Aktualni wizardStepPanel nebo null jestli je panel prazdny
	 */
	protected WizardStepPanel getCurrentStep()
	{
		// The current step is the first visible WizardStepPanel. This relies on CardLayout keeping
		// only the shown card visible. Other components in stepsPanel are skipped.
		for (Component component : stepsPanel.getComponents())
			if (component instanceof WizardStepPanel)
			{
				WizardStepPanel stepPanel = (WizardStepPanel)component;
				if (stepPanel.isVisible())
					return stepPanel;
			}
		
		return null;
	}
	
	protected void addStep(WizardStepPanel panel)
	{
		if (panel == null)
			throw new IllegalArgumentException("panel=null");
		// The card name is empty because navigation only uses first, next and previous, so step
		// order is the order of addition.
		stepsPanel.add(panel, "");
		
		stepsCount++;
		
		debugLogger.fine("stepsCount = " + stepsCount);
		
		// The labels and buttons are refreshed after every add. For example, adding a second step
		// makes next visible, because stepsCount becomes 2. The shown card and currentStepIdx are
		// unchanged.
		fillStepCounterLabel();
		fillStepTitleLabel();
		setUpButtonsVisibility();
	}
	
	protected void addSteps(WizardStepPanel ... panels)
	{
		for (WizardStepPanel stepPanel : panels)
			addStep(stepPanel);
	}
	
	/**
	 * Labels and buttons are not refreshed here. A following addStep or gotoFirst updates them.
	 */
	protected void removeAllSteps()
	{
		for (Component component : stepsPanel.getComponents())
			if (component instanceof WizardStepPanel)
			{
				WizardStepPanel stepPanel = (WizardStepPanel)component;
				stepsPanel.remove(stepPanel);
			}
		
		stepsCount = 0;
		currentStepIdx = 0;
	}
	
	/** Public verze {@link #gotoFirstImpl()}. */
	public void gotoFirst()
	{
		gotoFirstImpl();
	}
	
	// Privatni implementace volana z konstruktoru, potomek ji nemuze prepsat.
	private void gotoFirstImpl()
	{
		cardLayout.first(stepsPanel);
		currentStepIdx = 0;
		
		fillStepCounterLabel();
		fillStepTitleLabel();
		setUpButtonsVisibility();
	}

	public boolean isFirstStep()
	{
		return currentStepIdx == 0;
	}
	
	public boolean isLastStep()
	{
		// With 0 steps this is false (0 != -1). With 1 step it is true, so a single-step wizard
		// starts on its last step.
		return currentStepIdx == stepsCount-1;
	}
	
	protected void gotoPrev()
	{
		if (isFirstStep())
			return; // no previous step

		currentStepIdx--;
		// currentStepIdx moves in step with the card. CardLayout.previous would wrap around, but
		// the isFirstStep guard keeps the index and the shown card in sync.
		cardLayout.previous(stepsPanel);
		
		fillStepCounterLabel();
		fillStepTitleLabel();
		setUpButtonsVisibility();
	}
	
	protected boolean originalStepWasValid = false;
	
	/**
	 * Posun na dalsi krok, pokud aktualni krok projde validaci dat.
	 */
	protected void gotoNext()
	{
		if (isLastStep())
			return; // no next step

		// With 0 steps isLastStep is false, so this guard is what stops getCurrentStep() returning
		// null below.
		if (stepsCount <= 1)
			return;
		
		WizardStepPanel currentPanel = getCurrentStep();

		// The flag is only updated when validation actually runs. The early returns above leave
		// the value from the previous call.
		originalStepWasValid = currentPanel.validateData();
		if (!originalStepWasValid)
		{
			debugLogger.fine("currentPanel.validateData() = false");
			return;
		}
		
		currentStepIdx++;
		cardLayout.next(stepsPanel);
		
		fillStepCounterLabel();
		fillStepTitleLabel();
		setUpButtonsVisibility();
	}
	
	protected boolean wasOriginalStepValidInLastGotoNext()
	{
		return originalStepWasValid;
	}
	
	/**
	 * Nastaveni viditelnosti jednotlivych cudliku pro pruchod wizzardem. 
	 */
	protected void setUpButtonsVisibility()
	{
		// For 1 step, submit is shown and next hidden. For 0 steps, neither is shown.
		submitButton.setVisible(isLastStep() && visibleSubmitButton);
		nextButton.setVisible(!isLastStep() && stepsCount > 1);
		prevButton.setVisible(!isFirstStep());
		clearButton.setVisible(visibleClearButton);
	}

	/** Disable the submit button from being displayed. This is our way to make the button invisible on the last step forever.
	 * The button becomes forever invisible */ 
	protected void disableSubmitButton()
	{
		// The button is hidden only at the next setUpButtonsVisibility call, on the next
		// navigation or addStep.
		visibleSubmitButton = false;
	}
	
	/** Disable the clear button from being displayed.
	 * The button becomes forever invisible */ 
	protected void disableClearButton()
	{
		visibleClearButton = false;
	}

	/**
	 * Ulozeni dat z wizardu, volane cudlikem pro potvrzeni
	 */
	public abstract void storeAll();

	/**
	 * Vycisti okno a data na vsech krocich wizardu
	 */
	protected void clear()
	{
		// The whole frame is cleared first, then every step panel, not only the visible one.
		super.clear();
		clearAll();
	}
	
	/**
	 * Vycisti data na vsech panelech.
	 */
	public void clearAll()
	{
		// The shown step, currentStepIdx and button visibility are left as they are.
		for (Component component : stepsPanel.getComponents())
			if (component instanceof WizardStepPanel)
			{
				WizardStepPanel stepPanel = (WizardStepPanel)component;
				stepPanel.clear();
			}
	}
	
}
