package com.tordara.swing.dbSwing;

import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.fswing.frame.Refreshable;
import com.tordara.swing.EasysysOnlineFrame;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FThread;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.FioImages;
import com.tordara.util.FioMouseAdapter;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Tlačítko s nastavitelnými barvami
 */
public class FdbButton extends JButton implements PersonalOptionsListener {
	private static ResourceBundle res = Main.getResource();
	protected int connectionType = 0;
	private boolean isPressed = false;
	private boolean hasMouse = false;
	private boolean ignoreChangeColor = false;
	// logger
	private static final ErrHandler err = new ErrHandler(FdbButton.class);
	/**
	 * pokud je true, kresli se standardni okraj tlacitka
	 */
	public static boolean notRound = false;

	private boolean isSetted = false;
	
	/**
	 * Shared by all buttons. On the first addition to a hierarchy it starts a thread that fixes
	 * the height once the width is known. isSetted makes later additions skip this.
	 */
	static AncestorListener al = new AncestorListener() {

        @Override
        public void ancestorAdded(final AncestorEvent event) {
            if (!(event.getSource() instanceof FdbButton) || ((FdbButton) event.getSource()).isSetted) {
                return;
            }
            new FThread(FdbButton.class, "Nastaveni vysky tlacitka") {
                @Override
                public void run() {
                    // musi se cekat na nastaveni sirky...
                    JComponent button = (JComponent)event.getSource();
                    // Polls every 50 ms until layout gives the button a width. An interrupt is
                    // logged and polling continues.
                    while (button.getWidth() == 0) {
                        try {
                            Thread.sleep(50);
                        } catch (Exception ex) {
                            err.message("Přerušení vlakna ve spánku", ex);
                        }
                    }

                    // The height is the font size plus 10, so a 12-point font gives 22 pixels. The
                    // width is kept.
                    SwingUtils.setSize(button,button.getWidth(),button.getFont().getSize()+10);
                    ((FdbButton)button).isSetted = true;
                }
            }.start();
        }

        @Override
        public void ancestorRemoved(AncestorEvent event) {
        }

        @Override
        public void ancestorMoved(AncestorEvent event) {
        }
    };

    /**
	 * konstruktor
	 */
	public FdbButton() {
		addMouseListener(FioMouseAdapter.getInstance());
		addAncestorListener(FioAncestorListener.getInstance());

		setFont(PaletteOptions.getFont("BUTTON"));
        addAncestorListener(al);
		setMargin(new Insets(1, 2, 1, 2));
		setBackground(PaletteOptions.getColor("ARON"));
		// debug akce
		if (AronProperties.getIntValue(AronProperty.DEBUG_MODE, 1) > 9) {
			// Only when the debug level is above 9: each click logs the button text with the class
			// of the nearest FioDialog or FioInternalFrame ancestor, or "Neznamo" when there is
			// none.
			addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Container parent = getParent();
						while (parent != null && !(parent instanceof FioDialog) && !(parent instanceof FioInternalFrame)) {
							parent = parent.getParent();
						}
						String par = (parent == null ? "Neznamo" : "" + parent.getClass());
						err.info("Kliknuti na tlacitko " + getText() + " na " + par);
					}
				}
			);
		}
		// The look and feel no longer fills the content area. Opacity makes Swing paint the plain
		// background color set above.
		setContentAreaFilled(false);
		setOpaque(true);
	}

	/**
	 * konstruktor
	 *
	 * @param text text tlačítka
	 */
	public FdbButton(String text) {
		this();
		setText(text);
	}

	/**
	 * konstruktor
	 *
	 * @param text text tlačítka
	 * @param tooltip text nápovědy tlačítka
	 */
	public FdbButton(String text, String tooltip) {
		this();
		setText(text);
		setToolTipText(tooltip);
	}

	/**
	 * konstruktor
	 *
	 * @param text text tlačítka
	 * @param tooltip text nápovědy tlačítka
	 * @param icon icona tlačítka
	 */
	public FdbButton(String text, String tooltip, String icon) {
		this(text, tooltip);
		setIcon(new ImageIcon(FioImages.getImage(icon)));
	}

	/**
	 * vrací tlačítko pro potvrzení zobrazení parametrů nebo seznamu
	 *
	 * @param parent dialog, kterému se řekne, aby se zobrazil
	 * @return tlačítko pro potvrzení zobrazení
	 */
	public static FdbButton createShowButton(final FioDialog parent) {
		// Each createShowButton overload builds the same button. They differ only in the parent
		// type whose refresh() runs on click.
		FdbButton button = new FdbButton(res.getString("s134"), res.getString("s1536"), "com/tordara/pictures/show.png");
		button.addActionListener(
			new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					parent.refresh();
				}
			}
		);
		return button;
	}

	/**
	 * vrací tlačítko pro potvrzení zobrazení parametrů nebo seznamu
	 *
	 * @param parent framce, kterému se řekne, aby se zobrazila
	 * @return tlačítko pro potvrzení zobrazení
	 */
	public static FdbButton createShowButton(final Refreshable parent) {
		FdbButton button = new FdbButton(res.getString("s134"), res.getString("s1536"), "com/tordara/pictures/show.png");
		button.addActionListener(
			new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					parent.refresh();
				}
			}
		);
		return button;
	}

    /**
	 * vrací tlačítko pro potvrzení zobrazení parametrů nebo seznamu
	 *
	 * @param parent framce, kterému se řekne, aby se zobrazila
	 * @return tlačítko pro potvrzení zobrazení
	 */
	public static FdbButton createShowButton(final FioInternalFrame parent) {
		FdbButton button = new FdbButton(res.getString("s134"), res.getString("s1536"), "com/tordara/pictures/show.png");
		button.addActionListener(
			new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					parent.refresh();
				}
			}
		);
		return button;
	}

    /**
	 * vrací tlačítko pro potvrzení zobrazení parametrů nebo seznamu
	 *
	 * @param parent framce, kterému se řekne, aby se zobrazila
	 * @return tlačítko pro potvrzení zobrazení
	 */
	public static FdbButton createShowButton(final FioForm parent) {
		FdbButton button = new FdbButton(res.getString("s134"), res.getString("s1536"), "com/tordara/pictures/show.png");
		button.addActionListener(
			new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					parent.refresh();
				}
			}
		);
		return button;
	}

    /**
	 * vrací tlačítko pro potvrzení zobrazení parametrů nebo seznamu
	 *
	 * @param parent framce, kterému se řekne, aby se zobrazila
	 * @return tlačítko pro potvrzení zobrazení
	 */
	public static FdbButton createShowButton(final EasysysOnlineFrame parent) {
		FdbButton button = new FdbButton(res.getString("s134"), res.getString("s1536"), "com/tordara/pictures/show.png");
		button.addActionListener(
			new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					parent.refresh();
				}
			}
		);
		return button;
	}


    /**
	 * ignoruje zmenu barvy
	 */
	public void ignoreChangeColor() {
		ignoreChangeColor = true;
	}

	@Override
	protected void processMouseEvent(MouseEvent me) {
		int id = me.getID();
		// Both flags follow only the latest mouse event. A release or exit clears isPressed, and
		// any event other than ENTERED clears hasMouse, including a press while hovering.
		isPressed = id == MouseEvent.MOUSE_PRESSED;
		hasMouse = id == MouseEvent.MOUSE_ENTERED;
		repaint();
		super.processMouseEvent(me);
	}

	public void setIcon(String icon) {
		setIcon(new ImageIcon(FioImages.getImage(icon)));
	}

	/**
     * Metoda nastaví tlačítku text (textové pole) a tooltip (popis)
     * @param text string který se zobrazuje uprostřed tlačítka
     * @param tooltip je text, který se zobrazuje ve formě malého okénka a obsahuje rozšířený popis tlačítka
     */
	public void setTexts(String text, String tooltip) {
		setText(text);
		setToolTipText(tooltip);
	}

	@Override
    public void setText(String text) {
		// A null text is ignored and the previous text stays. The text from resource s130 gets a
		// wider horizontal margin.
		if (text == null) return;
		super.setText(text);
		if (text.equals(res.getString("s130"))) {
			setMargin(new Insets(1, 8, 1, 8));
		}
	}

	/* (non-Javadoc)
	 * @see com.tordara.util.personal.PersonalOptionsListener#optionsChanged(int)
	 */
	@Override
    public void optionsChanged(int event) {
		// Bit 1 reloads the font and bit 2 the background. The background is left alone after
		// ignoreChangeColor().
		if ((event & PersonalOptionsListener.FONT) != 0) {
			setFont(PaletteOptions.getFont("BUTTON"));
		}
		if ((event & PersonalOptionsListener.COLOR) != 0
            && !ignoreChangeColor) {
			setBackground(PaletteOptions.getColor("ARON"));
		}
		validate();
		repaint();
	}

	@Override
    public int getConnectionType() {
		return connectionType;
	}

	@Override
    public void setFont(Font font) {
		super.setFont(font);
		// Every font change also resets the height to the font size plus 10 and keeps the width.
		setSize(getWidth(), font.getSize() + 10);
	}

	// tlacitka nebudou mit rychly pristup
	@Override
    public void setMnemonic(char ch) {
		// Mnemonics are refused for every button, so any call fails at run time.
		throw new UnsupportedOperationException("tlacitka nebudou mit rychly pristup!!");
	}

	@Override
    public void setMnemonic(int k) {
		throw new UnsupportedOperationException("tlacitka nebudou mit rychly pristup!!");
	}

	@Override
    public void paintBorder(Graphics g) {
		// notRound is static, so setting it switches all buttons to the standard border.
		if (notRound) {
			super.paintBorder(g);
			return ;
		}
		if (!isBorderPainted()) {
			return ;
		}
		// Draws a two-tone 3D border: dark on the outer top and left, light on the outer bottom
		// and right, with the inner lines in the opposite tones. Pressing swaps the tones. Hover
		// makes the light tone the YELLOW palette color and adds a frame in that color. Disabled
		// uses gray and light gray.
		Rectangle r = getBounds();
		Color light = PaletteOptions.getColor("YELLOW");
		Color white = hasMouse ? light : Color.white;
		Color black = isEnabled() ? Color.black : Color.gray;
		if (!isEnabled()) {
			white = Color.lightGray;
		}
		g.setColor(isPressed ? white : black);
		g.drawLine(0, r.height - 1, 0, 0);
		g.drawLine(0, 0, r.width - 1, 0);
		g.drawLine(r.width - 3, r.height - 3, 2, r.height - 3);
		g.drawLine(r.width - 3, r.height - 4, r.width - 3, 2);
		g.setColor(isPressed ? black : white);
		g.drawLine(r.width - 1, r.height - 1, r.width - 1, 0);
		g.drawLine(r.width - 1, r.height - 1, 0, r.height - 1);
		g.drawLine(2, r.height - 3, 2, 2);
		g.drawLine(2, 2, r.width - 3, 2);
		if (hasMouse && isEnabled()) {
			g.setColor(light);
			g.drawRect(1, 1, r.width - 3, r.height - 3);
		}
	}

	@Override
    protected void paintComponent(Graphics g) {
		super.paintComponent(g);
	}

	@Override
	public Cursor getCursor() {
		// While the main frame shows the wait cursor, the button shows it too. Otherwise it always
		// shows the hand cursor, whatever setCursor set.
		if (AronFrame.hasInstance()) {
			Cursor ret = AronFrame.getInstance().getCursor();
			if (ret == FioImages.CURSOR_WAIT) {
				return ret;
			}
		}
		return FioImages.CURSOR_HAND;
	}
}
