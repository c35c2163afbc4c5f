/*
 * Options panel that lists the palette fonts in a table filled in code, one row per FntItem. Each
 * row shows the font name and size and has a Z button that opens FontChooserDialog for that row's
 * id. The panel registers itself as a PersonalOptionsListener. On a FONT change, refresh rewrites
 * the row whose id was last opened for editing, and the preview text area takes the font of the
 * row under the cursor. Clicking the table also previews the current row's font.
 */
package com.tordara.forms.easysys.options;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.easysys.FontChooserDialog;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextArea;

public class FontsView extends FioForm implements PersonalOptionsListener
{
	/**
	 * Each item pairs the caption written to the used column with the id passed to
	 * PaletteOptions.getFont and FontChooserDialog.
	 */
	private static final FntItem FNT_TABLE_BIG = new FntItem(res.getString("s1497"), "TABLE_BIG");
	private static final FntItem FNT_TABLE = new FntItem(res.getString("s1095"), "TABLE");
	private static final FntItem FNT_TABLE_SMALL = new FntItem(res.getString("s1496"), "TABLE_SMALL");
	private static final FntItem FNT_TABLE_HEAD = new FntItem(res.getString("s1495"), "TABLE_HEADER");
	private static final FntItem FNT_TEXT = new FntItem(res.getString("s1494"), "TEXTFIELD");
	private static final FntItem FNT_LABEL = new FntItem(res.getString("s1493"), "LABEL");
	private static final FntItem FNT_MENU = new FntItem(res.getString("s1491"), "MENU");
	private static final FntItem FNT_BUTTON = new FntItem(res.getString("s1492"), "BUTTON");
	
	/**
	 * This array order becomes the row order of the table.
	 */
	private FntItem[] items = new FntItem[]{
		FNT_TABLE_BIG, FNT_TABLE, FNT_TABLE_SMALL, FNT_TABLE_HEAD,
		FNT_TEXT, FNT_LABEL, FNT_MENU, FNT_BUTTON,
	};

	/**
	 * Verze (id, without atributes) fontu, ktery se zrovna edituje.
	 * Sloutzi k prekresleni po editaci fontu..
	 */
	private String editFont;
	
	private JTextArea textArea = new JTextArea();
	private EasySProcedure fontsProc = new EasySProcedure();
	private FdbTable fontsTable = new FdbTable("easysys_fonts", fontsProc, 3);
	
	public FontsView()
	{
		super(new GridBagLayout());
		// Registering before jbInit is possible because optionsChanged uses fontsProc, which the
		// field initializers have already assigned by this point.
		PersonalOptions.addListener(this);
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}

	void jbInit() throws Exception
	{
		textArea.setText(res.getString("s1332"));
		// With an empty procedure text and setLoaded, the rows come from the loop below rather
		// than from a query.
		fontsProc.setProcedure("");
		fontsProc.setLoaded();

		FioColumn zColumn = new FioColumn("z");
		new FioButtonRenderer(fontsTable, "Z")
		{
			public void click(MouseEvent me)
			{
				// Remembers the id being edited so refresh can later update only that row.
				editFont = fontsProc.getString("id");
				FontChooserDialog.showDialog(editFont, (Font) fontsProc.getObject("font"));
			}
		}.setToColumn(zColumn);

		fontsTable.reset();
		fontsProc.open();
		fontsTable.validate();
		fontsTable.repaint();

		fontsProc.setColumns(new Column[]{
			new FioColumn("used", 16, res.getString("s8155")),
			new FioColumn("font_name", 16, res.getString("s8157")),
			zColumn,
		});
		fontsProc.setHiddenColumns(new Column[]{
			new FioColumn("font", 17),
			new FioColumn("id", 16),
		});
		
		// Adds one row per item; for every row after the first, next() moves the cursor forward
		// before the values are written. font_name is the name and size joined by a comma, e.g. a
		// 12-point Dialog font gives Dialog,12.
		for (int i = 0; i < items.length; i++)
		{
			fontsProc.addNewRow();
			if (fontsProc.rowCount() > 1)
				fontsProc.next();
			Font font = PaletteOptions.getFont(items[i].getId());
			fontsProc.setString("used", items[i].toString());
			fontsProc.setString("font_name", font.getFontName() + "," + font.getSize());
			fontsProc.setObject("font", font);
			fontsProc.setString("id", items[i].getId());
		}
		fontsTable.repaint();
		// A click on any row previews that row's font in the text area.
		fontsTable.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				textArea.setFont(PaletteOptions.getFont(fontsProc.getString("id")));
			}
		});
		
		setFontByRow();
		add(new FdbScrollPane(fontsTable),
			new GridBagConstraints(0, 1, 3, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, insets, 0, 0));
		add(new FdbScrollPane(textArea),
			new GridBagConstraints(0, 2, 3, 1, 0.1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 20));

	}
	
	private void setFontByRow()
	{
		if (fontsProc == null)
			return;
		textArea.setFont(PaletteOptions.getFont(fontsProc.getString("id")));
	}
	
	public void refresh()
	{
		if (fontsProc == null)
			return;
		// Finds the row for editFont and rewrites its name and font from PaletteOptions. While
		// editFont is still null (no Z click yet), no id matches and no row changes. The cursor
		// ends on the matched row, or on the last row if none matched.
		for (int i = 0; i < fontsProc.rowCount(); i++)
		{
			fontsProc.goToRow(i);
			if (!fontsProc.getString("id").equals(editFont))
				continue;
			Font font = PaletteOptions.getFont(fontsProc.getString("id"));
			fontsProc.setString("font_name", font.getFontName() + "," + font.getSize());
			fontsProc.setObject("font", font);
			break;
		}
	}
	
	public void optionsChanged(int event)
	{
		super.optionsChanged(event);
		// Needs the FONT bit set in the mask; refresh runs first, so setFontByRow previews the row
		// that refresh left the cursor on.
		if ((event & PersonalOptionsListener.FONT) != PersonalOptionsListener.FONT)
			return;
		refresh();
		setFontByRow();
	}

	/**
	 * Polozka obsahovaci nazev a id fontu
	 *
	 */
	private static class FntItem
	{
		/**
		 * caption is the display text from toString; id is the palette key returned by getId.
		 */
		String caption, id;
		
		public FntItem(String caption, String id)
		{
			this.caption = caption;
			this.id = id;
		}
		
		public String getId()
		{
			return id;
		}
		
		public String toString()
		{
			return caption;
		}
	}
}
