/*
 * Exports rows returned by a database procedure into a semicolon-separated text file. Creating an
 * OsidExport shows a shared parameter dialog, either for all rows or for a date range. The
 * dialog's OK button calls export with the type, file name and dates, then closes the dialog.
 * export runs the procedure and writes a title line, a heading line and then one line per row. The
 * dialog is created once and reused, with its parent and type overwritten each time it is shown.
 */
package com.tordara.util.imports;

import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.FileField;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FioFileFilter;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Date;
import java.util.Calendar;
import java.util.ResourceBundle;

public class OsidExport {
	private static final ErrHandler err = new ErrHandler(OsidExport.class);
	
	/**
	 * Passed through as the type; export treats every value other than 1 as the full export.
	 */
	public static final int TYPE_ALL = 0;
	/**
	 * Equal to 1, the only value for which export uses both dates and for which the dialog shows
	 * the from field.
	 */
	public static final int TYPE_NEW = 1;
	private static ResourceBundle resB = Main.getResource();


	public OsidExport(int type) {
		ParamsDialog.showDialog(this, type);
	}
	
	/**
	 * FileOutputStream overwrites an existing file. The writer is closed in the finally block even
	 * when the procedure fails. Only IOException is caught and reported here.
	 */
	private void export(int type, String file, Date from, Date to) {
		try {
			PrintWriter pw = new PrintWriter(new FileOutputStream(file));
			try {
			
			// The suffix is joined into the procedure call. For type 1 this gives
			// "fioowner.aron_inter_cis_os_kcp_nove @DAT_od=:DAT_od,@DAT_do=:DAT_do,
			// @seskey=:seskey". For any other type only DAT_do is passed, as DAT_datum.
			String typ = type==1 ? "nove @DAT_od=:DAT_od,@DAT_do=:DAT_do," : "vse @DAT_datum=:DAT_do,";


			FioParams params = new FioParams();
			// Both parameters are always declared and set, even though the full variant only
			// references DAT_do.
			params.setColumns(new FioColumn[] { new FioColumn("DAT_od"), new FioColumn("DAT_do")});
			params.setDate("DAT_od", from);
			params.setDate("DAT_do", to);

			FioProcedure proc = FioProcedureManager
					.get().newFioProcedure(
							"fioowner.aron_inter_cis_os_kcp_" + typ
									+ "  @seskey=:seskey", params);
			proc.execute();
			
			pw.println(resB.getString("s4363"));
			pw.println(resB.getString("s4373") + ";" + resB.getString("s4374") + ";" + resB.getString("s4364"));
			int n = proc.rowCount();
			for (int i = 0; i < n; i++) {
				proc.goToRow(i);
				// Each row becomes jmeno;ulice, mesto, psc, stat;osid, so the address columns
				// share one field separated by commas.
				FStringBuilder sb = new FStringBuilder(proc.getString("jmeno"));
				sb.append(";");
				sb.append(proc.getString("ulice")).append(", ").append(proc.getString("mesto"));
				sb.append(", ").append(proc.getString("psc")).append(", ").append(proc.getString("stat"));
				sb.append(";").append(proc.getString("osid"));
				pw.println(sb.toString());
			}

			} finally {
				pw.close();
			}
		} catch (IOException ioe) {
			err.showMessage(resB.getString("s4361") + "\n" + ioe.getMessage(), ioe);
		}
	}
	
	
	private static class ParamsDialog extends FioDialogFrame {
		private static final ErrHandler err = new ErrHandler(ParamsDialog.class);

		/**
		 * Single instance that showDialog creates on first use and reuses afterwards, so field
		 * values carry over between showings.
		 */
		private static ParamsDialog inst = null;
		
		private FdbDateField fromField = new FdbDateField();
		private FdbDateField toField = new FdbDateField();
		private FdbLabel fromLabel = new FdbLabel(res.getString("s126"));
		/**
		 * Starts with the previous month's file name. The chooser button appends ".csv" only when
		 * the chosen path has no dot anywhere, so a path whose directory name contains a dot keeps
		 * its name unchanged.
		 */
		private FileField fileField = new FileField(previousMonthFile()) {
			protected void butAction(ActionEvent ae) {
				String file = SwingUtils.getFile(field.getText(), new FioFileFilter(new String[] { "xls", "csv" }));
				if (file == null)
					return;
				if (file.indexOf('.') == -1)
					file = file + ".csv";
				field.setText(file);		
			}
		};

		/**
		 * Calendar months are zero-based, hence the +1 and the two-digit padding. Subtracting one
		 * month in January also moves the year back, giving a name like <previous year>_12.csv.
		 */
		private static File previousMonthFile() {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MONTH, -1);
			return new File(AronProperties.get(AronProperty.KCP_EXPORT_DIRECTORY) + "/" + cal.get(Calendar.YEAR) + "_" + FFormatter.twoDigit(cal.get(Calendar.MONTH) + 1) + ".csv");
		}

		private OsidExport parent;
		private int type;

		
		public ParamsDialog() {
			super(res.getString("s4362"), 100, 50, true);
			
			// The default range is the whole previous month: the end date is the day before the
			// current month starts, and the start date is the first day of that month.
			FDate date = new FDate().startOfMonth().addDays(-1);
			toField.setDate(date);
			fromField.setDate(date.startOfMonth());
			
			// Leaving the end date renames the output file after that date's year and month,
			// unless focus went to the OK button, so an OK click exports to the file already
			// shown. An unparsable date is ignored and leaves the file name as it is.
			toField.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent fe) {
					try {
						if (fe.getOppositeComponent() != okButton) {
							Calendar cal = Calendar.getInstance();
							cal.setTime(toField.getDate());
							fileField.setFile(new File(AronProperties.get(AronProperty.KCP_EXPORT_DIRECTORY) + "/" + cal.get(Calendar.YEAR) + "_" + FFormatter.twoDigit(cal.get(Calendar.MONTH) + 1) + ".csv"));
						}
					} catch (FormatException fe1) {
					}
				}
			});
			
			pane.add(fromLabel, new GridBagConstraints(0,0, 1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0,0));
			pane.add(new FdbLabel(res.getString("s1243")), new GridBagConstraints(2,0, 1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0,0));
			pane.add(new FdbLabel(res.getString("s2538")), new GridBagConstraints(0,1, 1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0,0));
			pane.add(fromField, new GridBagConstraints(1,0, 1,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0,0));
			pane.add(toField, new GridBagConstraints(3,0, 2,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0,0));
			pane.add(fileField, new GridBagConstraints(1,1, 4,1, 0.1,0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0,0));

			pane.add(cancelButton, new GridBagConstraints(2,20, 2,1, 0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0,0));
			
						
			okButton.addActionListener(new ActionListener() {			
				public void actionPerformed(ActionEvent e) {
					// With an empty file field the OK button does nothing and the dialog stays
					// open.
					if (fileField.isEmpty()) return;
					try {
						parent.export(type, fileField.getFileName(), fromField.getDate(), toField.getDate());
						// After the export, the dialog closes through the cancel button's action.
						// A FormatException from reading either date is reported, and the dialog
						// then stays open.
						cancelButton.doClick();
					} catch (FormatException fe) {
						err.showMessage(ErrHandler.MES_BAD_PARAM, fe);
					}
				}
			});		
		}

		/**
		 * Reuses the single instance and overwrites its parent and type. The from field and its
		 * label are shown only for type 1, although export still reads fromField in every case.
		 */
		public static void showDialog(OsidExport parent, int type) {
			if (inst == null) 
				inst = new ParamsDialog();
			inst.parent = parent;
			inst.type = type;
			inst.fromField.setVisible(type==1);
			inst.fromLabel.setVisible(type==1);
			AronFrame.addFrame(inst);
		}
		
		/**
		 * Does nothing, so the dates and file name stay as they were when the dialog is shown
		 * again.
		 */
		public void clear() {}
		
		
	}
}
