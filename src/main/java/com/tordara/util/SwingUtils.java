/*
 * Static Swing helpers for the desktop client. It flashes or tints components on background
 * threads, tracking each animated component in a shared list so the same component is never
 * animated twice at once. It recursively resets form containers and opens windows from a class
 * name by reflectively picking a static factory or showDialog method. It also offers a file
 * chooser that remembers the last chosen path, clipboard access, personal-options listener
 * removal, screen-size measurement and width-only filler labels.
 */
package com.tordara.util;

import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.AccDzFinder;
import com.tordara.swing.BondFinder;
import com.tordara.swing.ClientFinder;
import com.tordara.swing.EasysysOnlineFrame;
import com.tordara.swing.FInternalFrame;
import com.tordara.swing.FileChooserField;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.easysys.EasysysBondFinder;
import com.tordara.swing.easysys.EasysysBondFinder2;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;

public class SwingUtils {

	private static ErrHandler err = new ErrHandler(SwingUtils.class);
	
	/**
	 * Components whose colour animation is running; fixOn and changeBackForMoment add one before
	 * starting their thread, and the thread removes it after restoring the original colours.
	 */
	private static Vector<JComponent> actualComponents = new Vector<JComponent>();  
	
	/**
	 * Absolute path of the last approved chooser selection, reused by getFile when it is given a
	 * blank path.
	 */
	private static String lastDirectory = null;  

	/**
	 * The initial 30 is replaced in the static block by the measured minimum height of an
	 * FdbTextField.
	 */
	public static int TEXTFIELD_MIN_HEIGHT = 30; 
	public static int TEXTFIELD_DISABLED_MIN_HEIGHT = 30; 
	public static int TEXTFIELD_MIN_WIDTH = 115; 
	public static int TEXTFIELD_PREFERRED_WIDTH; 
	public static final Dimension TEXTFIELD_MINIMAL_DIMENSION;
	public static final Dimension TEXTFIELD_PREFERRED_DIMENSION;
	public static final Dimension TEXTFIELD_WIDE2_DIMENSION;
	
	static {
		// A throwaway field is built only to measure its minimum height, so loading this class
		// creates a Swing component.
		FdbTextField tempField = new FdbTextField();
		TEXTFIELD_MIN_HEIGHT = (int) tempField.getMinimumSize().getHeight();
		TEXTFIELD_PREFERRED_WIDTH = 150;
		// With a measured height of 24, the three sizes become 115x24, 150x24 and 230x24.
		TEXTFIELD_MINIMAL_DIMENSION = new Dimension(TEXTFIELD_MIN_WIDTH, TEXTFIELD_MIN_HEIGHT);
		TEXTFIELD_PREFERRED_DIMENSION = new Dimension(TEXTFIELD_PREFERRED_WIDTH, TEXTFIELD_MIN_HEIGHT);
		TEXTFIELD_WIDE2_DIMENSION = new Dimension(TEXTFIELD_MIN_WIDTH * 2, TEXTFIELD_MIN_HEIGHT);
	}
	
	/**
	 * Standartni inset
	 */
	public static final Insets INSETS_MIN = new Insets(1, 1, 1, 1);
	/**
	 * Suffixes name the widened sides in Insets order (top, left, bottom, right), so L5 is
	 * Insets(1,5,1,1) and T5_R5 is Insets(5,1,1,5).
	 */
	public static final Insets INSETS_MIN_L5 = new Insets(1, 5, 1, 1);
	public static final Insets INSETS_MIN_L5_R5 = new Insets(1, 5, 1, 5);
	public static final Insets INSETS_MIN_R5 = new Insets(1, 1, 1, 5);
	public static final Insets INSETS_MIN_L10 = new Insets(1, 10, 1, 1);
	public static final Insets INSETS_MIN_T5_L5 = new Insets(5, 5, 1, 1);
	public static final Insets INSETS_MIN_T5_R5 = new Insets(5, 1, 1, 5);
	public static final Insets INSETS_MIN_T5_L5_R5 = new Insets(5, 5, 1, 5);
	public static final Insets INSETS_MIN_5 = new Insets(5, 5, 5, 5);

	/**
	 * Only static members, so no instances.
	 */
	private SwingUtils() {}

	/**
	 * The thread flashes red, blue and green for 100 ms each. It then runs 80 steps of 30 ms that
	 * fade the background up from black and the foreground down from white toward the original
	 * colours, about 2.7 s in total.
	 */
	public static void fixOn(final JComponent component) {
		// A second call while the component is still animating returns at once.
		if (actualComponents.contains(component)) return;
		actualComponents.add(component);
		(new FThread(SwingUtils.class, " postupne meni pozadi komponenty ") {
			public void run() {
				Color back = component.getBackground();
				Color front = component.getForeground();
				try {
					component.setBackground(Color.RED); Thread.sleep(100);
					component.setBackground(Color.BLUE); Thread.sleep(100);
					component.setBackground(Color.GREEN); Thread.sleep(100);
					// Per-step increments: a background red of 200 gives 2.5, so step 40 shows 100
					// and the last step, i=79, shows 197 before the restore sets 200.
					double rb = back.getRed()/80.0;
					double gb = back.getGreen()/80.0;
					double bb = back.getBlue()/80.0;
					// Foreground steps count down from 255: an original red of 55 gives
					// (255-55)/80 = 2.5, so step 79 shows 255-197 = 58.
					double rf = (255 - front.getRed())/80.0;
					double gf = (255 - front.getGreen())/80.0;
					double bf = (255 - front.getBlue())/80.0;
					for (int i = 0; i<80; i++) {
						Thread.sleep(30); component.setBackground(new Color((int) (i*rb),(int) (i*gb), (int) (i*bb)));
						 component.setForeground(new Color(255 - (int) (i*rf),255 - (int) (i*gf), 255 - (int) (i*bf)));
					} //for
				} catch (Exception e) {
					// An interrupted sleep skips the remaining steps but still falls through to
					// the restore below.
					err.message("Přerušení vlakna ve spánku", e);
				}
				// Original colours are restored whether the loop finished or was interrupted, and
				// only then is the component released from the list.
				component.setBackground(back);
				component.setForeground(front);
				actualComponents.remove(component);
			} //metoda run
		}).start();
	}

	/**
	 * Uses the palette colour registered under "RED".
	 */
	public static synchronized void changeBackForMoment(final JComponent component) {
		changeBackForMoment(component, PaletteOptions.getColor("RED"));
	}
	
	/**
	 * Synchronized on the class, so concurrent calls of these two overloads cannot both pass the
	 * contains check for the same component. The thread holds the colour for 2 seconds and then
	 * restores it.
	 */
	public static synchronized void changeBackForMoment(final JComponent component, final Color color) {
		if (actualComponents.contains(component)) return;
		actualComponents.add(component);
		(new FThread(SwingUtils.class, " na chvili zmeni pozadi komponenty") {
			public void run() {
				Color back = component.getBackground();
				try {
					component.setBackground(color); 
					Thread.sleep(2000);
				} catch (Exception e) {
					err.message("Přerušení vlakna ve spánku", e);
				}
				component.setBackground(back);
				actualComponents.remove(component);
			} //metoda run
		}).start();
	}

	/**
	 * Minimum, maximum and preferred sizes are all set to the same dimension, so layout managers
	 * can neither stretch nor shrink the component.
	 */
	public static void setSize(JComponent comp, int width, int height) {
		Dimension d = new Dimension(width, height);
		comp.setSize(d);
		comp.setMaximumSize(d);
		comp.setMinimumSize(d);
		comp.setMaximumSize(d);
		comp.setPreferredSize(d);
		comp.setSize(d);
	}

	/**
	 * Pohleda na vsechny komponenty a vymaze jim texty (a rekurze) 
	 */
	public static void clearContainer(Container pane) {
		// The default also clears non-editable text components.
		clearContainer(pane, true);
	} // clearContainer
	
	/**
	 * Pohleda na vsechny komponenty a vymaze jim texty (a rekurze) 
	 */
	public static void clearContainer(Container pane, boolean clearNotEdit) {
		// Branches are tested in order and only the first match acts. Where one checked type
		// extends another, the more specific check must stay earlier, or the component is handled
		// by the general branch instead.
		if (pane == null) return;
		Component[] comps = pane.getComponents();
		for (int i=0; i < comps.length; i++) {
			Component comp = comps[i];
			if (comp instanceof FdbTextField) {
				// An Fdb field is emptied only if it allows clearing and either non-editable
				// fields are included or it is editable.
				if (((FdbTextField) comp).canClear() && (clearNotEdit || ((FdbTextField) comp).isEditable())) 
					((FdbTextField) comp).setText("");
			}else if (comp instanceof FdbTextArea) {				
				// Same rule as for FdbTextField.
				if (((FdbTextArea) comp).canClear() && (clearNotEdit || ((FdbTextArea) comp).isEditable())) 
					((FdbTextArea) comp).setText("");
			}else if (comp instanceof FdbComboBox) {				
				((FdbComboBox) comp).setPenDefault();
			}else if (comp instanceof JTextComponent) {
				// A plain text component has no canClear check; it is skipped only when it is
				// read-only and clearNotEdit is false.
				if (clearNotEdit || ((JTextComponent) comp).isEditable())
					((JTextComponent) comp).setText("");
			}else if (comp instanceof BondFinder) {
				((BondFinder) comp).clear();
			}else if (comp instanceof EasysysBondFinder) {
				((EasysysBondFinder) comp).clear();
			}else if (comp instanceof EasysysBondFinder2) {
				((EasysysBondFinder2) comp).clear();
			}else if (comp instanceof FileChooserField) {
				((FileChooserField) comp).clear();
			}else if (comp instanceof ClientFinder) {
				((ClientFinder) comp).clear();
			}else if (comp instanceof AccDzFinder) {
				((AccDzFinder) comp).clear();
			}else if (comp instanceof FdbToggleButton) {
				// Cast to JToggleButton only to deselect; fields that refuse clearing keep their
				// state.
				if (((FdbToggleButton) comp).canClear()) ((JToggleButton) comp).setSelected(false);
			}else if (comp instanceof JToggleButton) {
				((JToggleButton) comp).setSelected(false);
			}else if (comp instanceof JScrollPane) {
				// Scroll panes are entered through their viewport so the scrolled view is cleared.
				clearContainer(((JScrollPane) comp).getViewport(), clearNotEdit);
			}else if (comp instanceof Container) {
				// Any other container is recursed into; finder components matched above are
				// cleared through their own clear and not traversed.
				clearContainer((Container) comp, clearNotEdit);
				} // vetve na vysledky typu comp
			}// for komponent v panelu
	} // clearContainer

	//spusteni nejakeho okna spolu s kontrolami kvuli vyjimkam, kursorum
	public static boolean showWindow(String classNameOrig, long id) {
		// The wait cursor is paired with cursorObject and reset in the finally block on every
		// return path.
		String className = classNameOrig.trim();
		final CursorAsker cursorObject = new CursorAsker(SwingUtils.class, "Otevirani okna " + className + " " + id);  
		AronFrame.setDesktopCursor(FioImages.CURSOR_WAIT, cursorObject);
		ResourceBundle res = Main.getResource();
		try {
			// An unknown name ends in the ClassNotFoundException branch with a localized message.
			Class window = Class.forName(className);
			
			Method staticPotencionalMethod = null;
			Method showDialogPotencionalMethod = null;

			// getMethods returns public methods in no fixed order, so when several methods
			// qualify, which one runs depends on that order.
			for (Method method : window.getMethods()) {
				if (Modifier.isStatic(method.getModifiers())) {
					int paramsCount = method.getParameterTypes().length;
					// A candidate factory is a public static method returning either this class or
					// an FInternalFrame subtype.
					if (method.getReturnType().equals(window) || FInternalFrame.class.isAssignableFrom(method.getReturnType())) { //vraci "nejmenovane" okno
							// Any id below 1 opens an empty window from a no-argument factory. The
							// result is added to the desktop if it is an FInternalFrame or
							// EasysysOnlineFrame; any other result is still reported as success.
							if ((paramsCount == 0) && (id < 1)) { //metoda bez parametru - otevre se novy prazdny
								Object newFrame = method.invoke(null); 
								if (newFrame instanceof FInternalFrame) {
									AronFrame.addFrame((FInternalFrame) newFrame);
									return true;
								}else if (newFrame instanceof EasysysOnlineFrame) {
									AronFrame.addFrame((EasysysOnlineFrame) newFrame);
									return true;
								} else return true;
							}else if ((paramsCount == 1) && long.class.equals(method.getParameterTypes()[0]) && (! method.getName().contains("New"))) { //metoda s parametrem
								if (id < 0) {
									staticPotencionalMethod = method;
								}else if (id > 0) {
									AronFrame.addFrame((FInternalFrame) method.invoke(null, new Long(id))); //spustim metodu s id
									return true;
								}
							}
					}
					// Static showDialog methods returning void or boolean are checked
					// independently of the factory branch.
					if (method.getName().equals("showDialog") && (void.class.equals(method.getReturnType()) || boolean.class.equals(method.getReturnType()))) {
						// For ids below 1, a no-argument showDialog runs immediately.
						if ((id < 1) && (paramsCount == 0)) {
							method.invoke(null);
							return true;
						}else if ((id < 0) && (paramsCount == 1) && long.class.equals(method.getParameterTypes()[0]) && (! method.getName().contains("New"))) { //metoda s parametrem
							showDialogPotencionalMethod = method;
						}
						// A positive id runs showDialog(long) immediately.
						if ((id > 0) && (paramsCount == 1) && long.class.equals(method.getParameterTypes()[0]) && (! method.getName().contains("New"))) { //metoda s parametrem s ID
						 method.invoke(null, new Long(id));
						 return true;
						}
					} 
				}
			}
			// Fallbacks are reached only when the scan returned nothing. The factory fallback is
			// preferred over showDialog, and both receive the negative id as given.
			if (staticPotencionalMethod != null) {
				AronFrame.addFrame((FInternalFrame) staticPotencionalMethod.invoke(null, new Long(id))); //spustim metodu nejmenovanou
				return true;
			}else if (showDialogPotencionalMethod != null) {
				showDialogPotencionalMethod.invoke(null, new Long(id));
				return true;
			}else {
				err.message("Nenalezl jsem metodu pro spusteni ve tride " + className);
				return false;
			} // else
		} catch (Error e) { 
			err.showMessage("Nepovedlo se otevrit "+className, e);
			return false;
		} catch (ClassNotFoundException e) {
			err.showMessage(res.getString("s7160")+" '"+className+"'\n"+res.getString("s7161"), e); 
			return false;
		} catch (Exception e) {
			// Stack trace printed only for users with the developer flag.
			if (User.isFlgDevel()) e.printStackTrace(System.err);
			err.showMessage("Nepovedlo se otevrit "+className, e);
			return false;
		}finally {
			AronFrame.setDesktopCursor(FioImages.CURSOR_DEFAULT, cursorObject);
		}
	} //showWindow
	
	public static String getFile(String file) {
		return getFile(file, null, null, true, -1);
	}

	public static String getFile(String file, String title) {
		return getFile(file, title, null, true, -1);
	}
	
	public static String getFile(String file, boolean onlyFiles) {
		return getFile(file, null, null, onlyFiles, -1);
	}

	public static String getFile(String file, FioFileFilter filtr) {
		return getFile(file, null, filtr, true, -1);
	}
	
	public static String getFile(String file, String title, FioFileFilter filtr, boolean onlyFiles, int mode) {
		// Null is treated like a blank path.
		if (file == null) file="";

		// A blank path falls back to the last chosen path, which may be a file and is then
		// preselected.
		if ((file.trim().length() == 0) && (lastDirectory !=null)) {
			file = lastDirectory;
		}

		File fl = new File(file);
		JFileChooser chooser = new JFileChooser(fl);
		if (onlyFiles) chooser.setFileSelectionMode(JFileChooser.FILES_ONLY); 
		else chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		// An explicit mode other than -1 overrides the onlyFiles choice made above.
		if (mode != -1) chooser.setFileSelectionMode(mode);
		if (fl != null) {
			// An existing non-file path is opened as the current directory; anything else,
			// including a missing path, is preselected as the file.
			if (fl.exists() && (! fl.isFile())) chooser.setCurrentDirectory(fl);
			else chooser.setSelectedFile(fl);
		}
		if (title == null) chooser.setDialogTitle(Main.getResource().getString("s3554"));
		else chooser.setDialogTitle(title);
		chooser.setApproveButtonText(Main.getResource().getString("s3074"));
		if (filtr != null) chooser.setFileFilter(filtr);
		// Returns the absolute path of the approved selection; cancel or close returns null and
		// leaves lastDirectory unchanged.
		int returnVal = chooser.showOpenDialog(AronFrame.getInstance());
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			lastDirectory = chooser.getSelectedFile().getAbsolutePath();
			return lastDirectory;
		} // if rozhodnuto
		return null;

	} // getFile
	
	public static void setToClipboard(String text) {
		// Null and the literal "null" become an empty string, so the clipboard never holds the
		// word null.
		if ((text == null) || (text.equals("null"))) text = "";
		StringSelection ss = new StringSelection(text);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, ss);
	} //setToClipboard

	public static String getFromClipboard() {
		Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
		try {
		 // Concatenation with "" turns the flavor data into a String; any failure, such as content
		 // that is not text, is logged and yields an empty string.
		 return ""+t.getTransferData(DataFlavor.stringFlavor);
		}catch (Exception e) {
			err.message("Nepovedlo se nacist hodnotu z clipboardu", e);
		return "";
		}
	} //getFromClipboard
	
	/**
	 * Odregsistrovatmi persobalListenery pro dany komponent a jeho potomky 
	 */
	public static void removeFromPersonalListeners(Component comp, boolean onlyChildren) {
		// With onlyChildren true the root stays registered, but every descendant is processed with
		// false, so the whole subtree below it is unregistered.
		if (comp == null) return;
		if (!onlyChildren && (comp instanceof PersonalOptionsListener)) {
			PersonalOptions.removeListener((PersonalOptionsListener) comp);
			PaletteOptions.removeListener((PersonalOptionsListener) comp);
			// The shared FioAncestorListener instance is removed too.
			if (comp instanceof JComponent) ((JComponent) comp).removeAncestorListener(FioAncestorListener.getInstance());
		}
		if (comp instanceof Container) {
			Component[] cps = ((Container) comp).getComponents();
			for(int i=0; i<cps.length; i++) {
				SwingUtils.removeFromPersonalListeners(cps[i], false);
			}
		}
	} //removeFromPersonalListeners
	
	/**
	 * Metoda zjisti, zda kursor obsahuje atribut resize.
	 * @param cursor kurzor k testu
	 * @return true pokud kurzor zmenuje velikost komponenty, false pokud ne.
	 */
	public static boolean isResizedCursor(Cursor cursor) {
		final int type = cursor.getType();

		// Only the eight edge and corner resize types count; MOVE, HAND and the others return
		// false.
		return type == Cursor.E_RESIZE_CURSOR
				|| type == Cursor.N_RESIZE_CURSOR
				|| type == Cursor.NE_RESIZE_CURSOR
				|| type == Cursor.NW_RESIZE_CURSOR
				|| type == Cursor.SE_RESIZE_CURSOR
				|| type == Cursor.S_RESIZE_CURSOR
				|| type == Cursor.SW_RESIZE_CURSOR
				|| type == Cursor.W_RESIZE_CURSOR;
	} //isResizedCursor

	public static Dimension getScreenSize() {
		err.info("   - zjistovani celkoveho rozmeru obrazovky");
		// A value of YES, in any case, limits the result to the primary screen as reported by
		// Toolkit.
		if (AronProperties.get(AronProperty.ONLY_PRIMARY_SCREEN_SIZE).equalsIgnoreCase("YES")) {
			//je zapnute, ze zajima jen primarni obrazovka
			err.info("     pouze primarni obrazovka !");
			Dimension ssize = Toolkit.getDefaultToolkit().getScreenSize();
			err.info("     " + ssize.width + "x" + ssize.height);
			return ssize;
		}
	  if (GraphicsEnvironment.isHeadless()) err.message("isHeadless... " + System.getProperty("java.awt.graphicsenv"));
		// sjednoceni hranic vsech obrazovek (virtualni plocha)
		Rectangle virtualBounds = new Rectangle();
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] gs = ge.getScreenDevices();
	
		for (int j = 0; j < gs.length; j++) { 
			GraphicsDevice gd = gs[j];
			GraphicsConfiguration[] gconf = gd.getConfigurations();
			for (int i=0; i < gconf.length; i++) {
				virtualBounds = virtualBounds.union(gconf[i].getBounds());
			}
		}
		err.info("     " + virtualBounds.width + "x" + virtualBounds.height);
		return new Dimension(virtualBounds.width, virtualBounds.height);
	} //getScreenSize

	/**
	 * Postavi dane okno do stredu obrazovky.
	 * @param window
	 */
	public static void centerWindow(Window window) {
		// Passing null centres the window on the screen.
		window.setLocationRelativeTo(null);
	} //centerWindow

	/**
	 * Vytvori minimalni vypln label pro grid layout komponent. Sirka je 100
	 */
	public static JLabel createMinWidthFoobar() {
		// Minimum 100, preferred 110.
		return createMinWidthFoobar(100, 110);
	}
	
	/**
	 * Vytvori minimalni vypln label pro grid layout komponent
	 * @param minWidth sirka pro vypln 
	 */
	public static JLabel createMinWidthFoobar(int minWidth) {
		// The same value is used for minimum and preferred width.
		return createMinWidthFoobar(minWidth, minWidth);
	}

	
	/**
	 * Vytvori minimalni vypln label pro grid layout komponent
	 * @param minWidth sirka pro vypln 
	 * @param prefferWidth preferovana sirka pro vypln 
	 */
	public static JLabel createMinWidthFoobar(int minWidth, int prefferWidth) {
		JLabel label = new JLabel("");
		// Zero heights leave only the width as a layout constraint.
		label.setMinimumSize(new Dimension(minWidth, 0));
		// A preferred width below the minimum is ignored, and the label keeps its own preferred
		// size.
		if (prefferWidth >= minWidth) label.setPreferredSize(new Dimension(prefferWidth, 0)); 
		return label;
	} //createMinWidthFoobar
	
	public static boolean isMouseWithinComponent( Component c ) { 
		if (c == null ) return false; 
		// The pointer is compared in screen coordinates, so the bounds are moved to the
		// component's screen location; the component must be showing for getLocationOnScreen to
		// succeed.
		Point mousePos = MouseInfo.getPointerInfo().getLocation();
		Rectangle bounds = c.getBounds();
		bounds.setLocation(c.getLocationOnScreen());
		return bounds.contains(mousePos); 
	}	
	
} // class SwingUtils
