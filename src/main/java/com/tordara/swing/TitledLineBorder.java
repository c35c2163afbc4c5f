package com.tordara.swing;

import com.tordara.forms.AronFrame;
import com.tordara.util.FioColors;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.SwingUtilities;
import javax.swing.border.AbstractBorder;

public class TitledLineBorder extends AbstractBorder implements PersonalOptionsListener {

	private String title = "";
	private Font titleFont;
	private boolean boldFont = true;
	private Color textColor = FioColors.BLACK;
	private Color lineColor = FioColors.GRAY;
	private Insets titlePadding = new Insets(3, 3, 3, 3);
	/**
	 * The starting value is 12 plus the vertical padding: 18 with the default 3-pixel padding.
	 * paintBorder recomputes it from the real font size, so insets asked for before the first
	 * paint use this estimate.
	 */
	private int topBorderInset = 12 + titlePadding.top + titlePadding.bottom;
	private static Insets baseBorderInsets = new Insets(12, 0, 0, 0);

	/**
	 * Creates the base default Border and sets the appropriate font.
	 */
	public TitledLineBorder() {
		setDefaultFont();

		// Registering here lets optionsChanged reload the title font when the palette changes.
		PaletteOptions.addListener(this);
	}

	/**
	 * Creates a TitledLineBorder with the specified title.
	 */
	public TitledLineBorder(String title) {
		// this() runs first, so every constructor gets the default font and the listener
		// registration before its own fields are set.
		this();
		this.title = title;
	}


	/**
	 * Creates a TitledLineBorder with the specified title and inner padding.
	 */
	public TitledLineBorder(String title, Insets titlePadding) {
		this();
		this.title = title;
		this.titlePadding = titlePadding;
	}

	/**
	 * Creates a TitledLineBorder with the specified title
	 */
	public TitledLineBorder(String title, Color textColor, Color lineColor) {
		this();
		this.title = title;
		this.textColor = textColor;
		this.lineColor = lineColor;
	}

	/**
	 * Creates a TitledLineBorder with the specified title and inner padding.
	 */
	public TitledLineBorder(String title, Color textColor, Color lineColor, Insets titlePadding) {
		this();
		this.title = title;
		this.textColor = textColor;
		this.lineColor = lineColor;
		this.titlePadding = titlePadding;
	}

	public void setTitlePadding(Insets titlePadding) {
		this.titlePadding = titlePadding;
	}

	public Insets getTitlePadding() {
		return this.titlePadding;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTextColor(Color textColor) {
		this.textColor = textColor;
	}

	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
	}

	public String getTitle() {
		return this.title;
	}

	public Color getTextColor() {
		return this.textColor;
	}

	public Color getLineColor() {
		return this.lineColor;
	}

	public void setFont(Font newFont) {
		this.titleFont = newFont;
	}

	public Font getFont() {
		return this.titleFont;
	}

	public void setBoldFont(boolean bold) {
		boldFont = bold;

		setBoldFontImpl();
	}

	private void setBoldFontImpl() {
		int style = boldFont ? Font.BOLD : Font.PLAIN;
		// The font keeps its current size and only the style changes, so a font passed to setFont
		// keeps its size when bold is toggled.
		titleFont = titleFont.deriveFont(style, titleFont.getSize());
	}


	private void setDefaultFont() {
		titleFont = PaletteOptions.getFont("LABEL");
		// Bold is applied again after the reload, so the boldFont choice survives a palette font
		// change.
		setBoldFontImpl();
	}

	/**
	 * Paints the border for the specified component with the specified
	 * position and size.
	 */
	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// Drawing uses a copy of the Graphics, so the font, colours and hints do not leak to the
		// caller. The copy is disposed at the end.
		Graphics2D g2d = (Graphics2D)g.create();

		if(System.getProperty("swing.aatext") != null && System.getProperty("swing.aatext").equalsIgnoreCase("true"))
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		g2d.setFont(titleFont);

		// The font point size is used as the text height. Size 12 with 3-pixel padding gives a top
		// inset of 12+3+3=18.
		int titleTextHeight = titleFont.getSize();
		int titleTextWidth = SwingUtilities.computeStringWidth(g2d.getFontMetrics(), title);

		topBorderInset = titleTextHeight + titlePadding.top + titlePadding.bottom;

		// Draw title
		g2d.setColor(textColor);
		g2d.drawString(title,
				x + titlePadding.left,
				y + titleTextHeight + titlePadding.top);

		// draw line
		g2d.setColor(lineColor);

		// The line starts one pixel past a gap the size of the left padding after the title. With
		// left 3 and a title 60 px wide it starts at x+67.
		int x1line = x + 2*titlePadding.left + titleTextWidth + 1;
		int x2line = x + width - titlePadding.right - titlePadding.left;
		// The line sits at mid-height of the text: size 12 with top 3 puts it at y+10.
		int yline = y + titlePadding.top + titleTextHeight/2 + 1;

		g2d.drawLine(x1line, yline,
				x2line, yline);

		// A second, brighter line one pixel lower gives the rule a two-tone look.
		g2d.setColor(lineColor.brighter().brighter());
		g2d.drawLine(x1line, yline + 1, x2line, yline + 1);

		g2d.dispose();
	}

	@Override
	public boolean isBorderOpaque() {
		// Only the title and the line are painted, so the background shows through.
		return false;
	}

	/**
	 * Returns a new copy of the base insets with the top inset set to the height
	 * of the title.
	 *
	 * @param c the component for which this border insets value applies
	 * @return the border insets
	 */
	@Override
	public Insets getBorderInsets(Component c) {
		// Each call returns its own Insets, so the shared base insets are never changed.
		return new Insets(topBorderInset, baseBorderInsets.left, baseBorderInsets.bottom, baseBorderInsets.right);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		// Only the top depends on the title. The other sides come from the base insets, which are
		// all zero.
		insets.top    = topBorderInset;

		insets.bottom = baseBorderInsets.bottom;
		insets.left   = baseBorderInsets.left;
		insets.right  = baseBorderInsets.right;

		return insets;
	}

	@Override
	public int getConnectionType() {
		return AronFrame.getInstance().getConnectionType();
	}

	/**
	 * Reloads the default font when the label font option changes.
	 * 
	 * @param event
	 */
	@Override
	public void optionsChanged(int event) {
		// Bit 0 of the event flags a font change. Other bits are ignored.
		if((event & PersonalOptionsListener.FONT) != 0)
			setDefaultFont();
	}
}
