package com.tordara.swing;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AddButtonFrame;
import com.tordara.forms.AronFrame;
import com.tordara.forms.FastSnoopy;
import com.tordara.forms.Main;
import com.tordara.forms.switcher.SignpostEditDialog;
import com.tordara.util.FioImages;
import com.tordara.util.SwingUtils;
import com.tordara.util.UsedWindows;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.FrameOptionsItem;

import java.awt.Color;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;
import javax.swing.plaf.InternalFrameUI;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All frames should descend from here
 */
public class FInternalFrame extends ColorableInternalFrame implements FrameOptionsItem {
	/**
	 * Set once in the static block from a packed JDialog, so it reflects the operating system's
	 * frame border.
	 */
	public static final Insets FRAME_INSETS;
	protected static ResourceBundle res = Main.getResource();
	protected Logger log = LoggerFactory.getLogger(getClass());
	protected ErrHandler err = new ErrHandler(getClass());
	/**
	 * Jestli se tahle frame muze pridat do toolbaru
	 */
	protected boolean isToolbarFrame = true;
	protected String altFormName = null;

	public String getAltFormName() {
		return altFormName;
	}

	/**
	 * Jestli se v titulku zobrazuji tlacitka rozcestniku a informaci
	 */
	protected boolean isSignPostFrame = true;

	public static final int DEFAULT_WIDTH = 800;
	public static final int DEFAULT_HEIGHT = 400;
	/**
	 * Default placement at x 100, y 50 with the default 800 x 400 size.
	 */
	protected Rectangle firstBounds = new Rectangle(100, 50, DEFAULT_WIDTH, DEFAULT_HEIGHT);

	protected static final int DEST_TOOLBAR = 1;
	protected static final int DEST_FAVE = 2;

	/**
	 * Minimal Title Height in Pixels
	 */
	final static int MIN_TITLE_HEIGHT = 20;
	/**
	 * Minimal with of this Frame
	 */
	public static final int MINIMAL_WIDTH = 200;

	protected ExtensibleInternalFrameTitlePane titlePane = null;

	private static int titleHeight = MIN_TITLE_HEIGHT;

	static {
		// Zjisteni okrajoveho panelu v zavislosti na okrajovem panelu dané operacní sytemy
		JDialog dialog = new JDialog();
		// The dialog is packed first so its insets report the platform window decorations rather
		// than zeros.
		dialog.pack();
		FRAME_INSETS = dialog.getInsets();
		// Title height is derived from the platform insets and is not clamped to MIN_TITLE_HEIGHT.
		// For example, top 30 and bottom 8 give 30 - 16 + 1 = 15.
		titleHeight = FRAME_INSETS.top - (2 * FRAME_INSETS.bottom) + 1;
	}

	/**
	 * Creates a new FInternalFrame object.
	 *
	 * @param title title text
	 */
	public FInternalFrame(String title, FrameType typInstance) {
		super(title, true, true, true, true);
		// Colors are stored before the custom UI exists, so titlePane is still null here and only
		// the fields are set.
		this.setTitleColors(typInstance);
		// Installs the UI whose createNorthPane fills titlePane. This lets later setTitleColors
		// calls recolor the live pane.
		this.setNorthPane(new MyInternalFrameUI(this));
		UsedWindows.isUsing(this.getClass());
		// Ctrl+3 shows the class name and title whenever focus is anywhere inside this frame.
		registerKeyboardAction(e -> FioMessage.showMessageDialog(
				"[[" + this.getClass().getName() + "|" + getTitle() + "]]"), KeyStroke.getKeyStroke(KeyEvent.VK_3, ActionEvent.CTRL_MASK), // CTRL+3
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	/**
	 * Despite the name, this replaces the whole UI delegate, not just the north pane.
	 */
	public void setNorthPane(InternalFrameUI ui) {
		super.setUI(ui);
	}

	static class MyInternalFrameUI extends BasicInternalFrameUI {
		private FInternalFrame parent = null;

		public MyInternalFrameUI(FInternalFrame f) {
			super(f);
			parent = f;
		}

		@Override
		protected JComponent createNorthPane(JInternalFrame f) {
			// The pane is kept on the frame so setTitleColors can reach it after creation.
			parent.titlePane = new FInternalFrameTitlePane((FInternalFrame) f);
			return parent.titlePane;
		}
	}

	/**
	 * Returns the height of the title pane.
	 *
	 * @return the title pane height as an int.
	 */
	public static int getTitleHeight() {
		return titleHeight;
	}

	/**
	 * Returns size and positon of this Frame.
	 */
	public Rectangle getFirstBounds() {
		return firstBounds;
	}

	/**
	 *  Prida vybrany buton do toolbaru
	 */
	protected void addToToolbar(int dest) {
		// Any value other than DEST_TOOLBAR or DEST_FAVE does nothing.
		if (dest == DEST_TOOLBAR) {
			AronFrame.addFrame(AddButtonFrame.getInstance(this, -1L));
		} else if (dest == DEST_FAVE) {
			FastSnoopy.addButton(this, -1L);
		}
	}

	/**
	 * Close and dispose this frame
	 */
	public void exit() {
		// The frame is disposed before setClosed. A veto is only logged, and closeFrame is then
		// skipped.
		try {
			this.dispose();
			this.setClosed(true);
			AronFrame.getDesktopPane().getDesktopManager().closeFrame(this);
		} catch (PropertyVetoException pve) {
			err.message("Nelze zavrit aktualni formular", pve);
		}
	}

	/**
	 * Icon this frame
	 */
	public void icon() {
		try {
			this.setIcon(true);
		} catch (PropertyVetoException pve) {
			err.message("Nelze ikonifikovat aktualni formular", pve);
		}
	}

	public boolean isStreamFrame() {
		// The match must start after the first character: "XStream" counts, "StreamX" does not.
		return altFormName != null && altFormName.indexOf("Stream") > 0;
	}

	/**
	 * Zobrazi alternativni formular a tento zavre
	 */
	public void switchToAltForm() {
		// Without an alternative form name nothing happens and this frame stays open.
		if (altFormName != null) {
			// The subclass hook gets first chance. Opening by name is the fallback, and this frame
			// closes either way.
			if (!altFormInvoke()) {
				SwingUtils.showWindow(altFormName, 0L);
			}
			exit();
		}
	}

	/**
	 * Subclasses return true when they opened the alternative form themselves.
	 */
	protected boolean altFormInvoke() {
		return false;
	}

	/**
	 * Ulozit tento formular do rozcestniku a zobrazit nasledne dialog pro editaci parovaneho rozcestniku
	 */

	protected void storeWindow() {
		FioParams windowParams = new FioParams();
		// Columns must be declared before the procedure binds these params. Values are filled in
		// only afterwards, just before execute.
		windowParams.setColumns(new Column[]{
				new FioColumn("identifikace"),
				new FioColumn("nazev"),
				new FioColumn("classname"),
				new FioColumn("parametry")});
		FioProcedure storeProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_wiki_karta_aron_add @seskey=:seskey," +
						"@identifikace=:identifikace,@nazev=:nazev,@classname=:classname,@parametry=:parametry",
				windowParams);
		windowParams.setString("identifikace", getClass().getName());
		windowParams.setString("nazev", this.getTitle());
		windowParams.setString("classname", this.getClass().getName());
		// Sent as an explicit SQL null rather than left unset.
		windowParams.setAssignedNull("parametry");
		storeProc.execute();
		// Blocks until the dataset is open, so the edit dialog appears only after the store has
		// run.
		storeProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		SignpostEditDialog.showDialog(windowParams.getString("identifikace"));

	}

	// nastavi ikonu ramecku z cesty
	public void setIcon(String icon) {
		this.setFrameIcon(new ImageIcon(FioImages.getImage(icon)));
	}

	/**
	 * Each type supplies active and inactive title bar colors, active and inactive text colors,
	 * and an optional frame icon.
	 */
	public enum FrameType {

		ARON(
				new Color(0, 0,  150), // selectedTitleColor = rgb color value for blue title bar
				new Color(100, 100, 125), // notSelectedTitleColor = rgb color value for gray title bar ,
				new Color(250, 250, 255),
				new Color(200, 200, 210),
				new ImageIcon(FioImages.getImage("com/tordara/pictures/aron_32.gif").getScaledInstance(16, 16, Image.SCALE_SMOOTH))
		),
		DZ(
				new Color(0, 150, 0), // selectedTitleColor = rgb color value for green title bar
				new Color(100, 125, 100), // notSelectedTitleColor = rgb color value for gray title bar ,
				new Color(250, 255, 250),
				new Color(200, 210, 200),
				new ImageIcon(FioImages.getImage("com/tordara/pictures/aron_16_green.png").getScaledInstance(16, 16, Image.SCALE_SMOOTH))
		),

		MANAGE(
				new Color(180, 0, 0), // selectedTitleColor = rgb color value for red title bar
				new Color(150, 100, 100),   // notSelectedTitleColor = rgb color value for red title bar
				new Color(255, 250, 250),
				new Color(210, 200, 200),
				new ImageIcon(FioImages.getImage("com/tordara/pictures/aron_32.gif").getScaledInstance(16, 16, Image.SCALE_SMOOTH))
		),

		SE(
				new Color(102, 102, 0), // selectedTitleColor = rgb color value for yellow title bar
				new Color(150, 100, 100),   // notSelectedTitleColor = rgb color value for red title bar
				new Color(255, 250, 250),
				new Color(210, 200, 200),
				new ImageIcon(FioImages.getImage("com/tordara/pictures/se.png"))
		),

		RMS(
				new Color(102, 0, 102), // selectedTitleColor = rgb color value for purple  title bar
				new Color(148, 100, 148),   // notSelectedTitleColor = rgb color value for purple title bar
				new Color(255, 250, 250),
				new Color(210, 200, 200),
				new ImageIcon(FioImages.getImage("com/tordara/pictures/rms.png"))
		),

		EASYSYS(
				new Color(200, 200, 200), // selectedTitleColor = rgb color value for lightgray title bar
				new Color(100, 100, 125),   // notSelectedTitleColor = rgb color value for blue title bar
				new Color(0, 102, 153),
				new Color(200, 200, 210),
				new ImageIcon(FioImages.getImage("com/tordara/pictures/rms.png"))
		),

		NUS(
				new Color(0, 153, 153), // selectedTitleColor = rgb color value for teal title bar
				new Color(100, 125, 100), // notSelectedTitleColor = rgb color value for gray title bar ,
				new Color(250, 255, 250),
				new Color(200, 210, 200),
				new ImageIcon(FioImages.getImage("com/tordara/pictures/aron_32.gif").getScaledInstance(16, 16, Image.SCALE_SMOOTH))
		),

		TNODE(
				new Color(102, 0, 102), // selectedTitleColor = rgb color value for purple title bar
				new Color(100, 125, 100), // notSelectedTitleColor = rgb color value for gray title bar ,
				new Color(250, 255, 250),
				new Color(200, 210, 200),
				new ImageIcon(FioImages.getImage("com/tordara/pictures/aron_32.gif").getScaledInstance(16, 16, Image.SCALE_SMOOTH))
		),

		DEFAULT(
				new Color(0, 0, 150), // selectedTitleColor = rgb color value for blue title bar
				new Color(100, 100, 125), // notSelectedTitleColor = rgb color value for gray title bar ,
				new Color(250, 250, 255),
				new Color(200, 200, 210),
				null
		)
		;

		public final Color selectedTitleColor;
		public final Color notSelectedTitleColor;
		public final Color selectedTextColor;
		public final Color notSelectedTextColor;
		public final Icon frameIcon;

		FrameType(
				Color selectedTitleColor, // selectedTitleColor = rgb color value for title bar
				Color notSelectedTitleColor, // notSelectedTitleColor = rgb color value for inactive title bar ,
				Color selectedTextColor,
				Color notSelectedTextColor,
				Icon frameIcon) {
			this.selectedTitleColor = selectedTitleColor;
			this.notSelectedTitleColor = notSelectedTitleColor;
			this.selectedTextColor = selectedTextColor;
			this.notSelectedTextColor = notSelectedTextColor;
			this.frameIcon = frameIcon;
		}
	}

	/**
	 * Nastavi barvu a ikonu titulku podle instance podtridy
	 */
	public void setTitleColors(FrameType typ) {
		// A null type falls back to DEFAULT.
		if (typ == null) typ = FrameType.DEFAULT;
		selectedTitleColor = typ.selectedTitleColor;
		notSelectedTitleColor = typ.notSelectedTitleColor;
		selectedTextColor = typ.selectedTextColor;
		notSelectedTextColor = typ.notSelectedTextColor;
		Icon frameIcon = typ.frameIcon;
		if (frameIcon != null) this.setFrameIcon(typ.frameIcon);

		// An already installed pane must be told explicitly, or the new colors would not show
		// until it is recreated.
		if (titlePane != null) { // zpristupnit vybarveni aktualnich okenek
			titlePane.setTitleColors();
		}
	}
}
