/*
 * Shows a periodically refreshed table of registrations, filled by the reg_stav_prehled init and
 * refresh procedures, and writes processed rows to a fixed-width text file. getInstance keeps a
 * single frame. Double-clicking a row opens the detail dialog for that row's key. Export runs from
 * the store button or, while the persisted automatic toggle is on, from every table change that
 * names a row. Each export rewrites the file named in the file chooser from its first byte.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioIdNumberFormater;
import com.tordara.forms.easysys.client.RegistrationDetailFrame;
import com.tordara.swing.EasysysOnlineFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbFileChooser;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.google.common.base.Strings;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Date;
import java.util.Calendar;

import javax.swing.event.TableModelEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegistrationViewFrame extends EasysysOnlineFrame
  {

  /**
   * Created lazily by getInstance and then returned on every later call.
   */
  private static RegistrationViewFrame instance = null;

  private FdbFileChooser fileForm = new FdbFileChooser(null, AronProperty.EASYSYS_EXPORT_REGISTRACE);
  private FdbButton storeButton = new FdbButton(res.getString("s7558"), null, "com/tordara/pictures/save.png");
  private FdbToggleButton automatButton = new FdbToggleButton(res.getString("s2389"));

  /**
   * Used by exportLine to record a failing row with its stack trace before rethrowing.
   */
  protected Logger log = LoggerFactory.getLogger(this.getClass());

  /**
  * <p>Constructor</p>
  */
  private RegistrationViewFrame()
    {
    super(res.getString("s7466"), "easysys_registrace");
    refreshDelay = 5;
    try
      {
      jbInit();
      }
    catch (Exception ex)
      {
      err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
      }
    }

  /***************************************************************************
  * Initialize components, listeners and layout of this window
  ***************************************************************************/
  private void jbInit()
    {
    clearProcedure.setProcedure("dbo.reg_stav_prehled_init", params);
    refreshProcedure.setProcedure("dbo.reg_stav_prehled_refresh", params);
    FioDoubleFormatter fdf2 = new FioDoubleFormatter(2);
    FioDateFormatter fOnlyTime = new FioDateFormatter(false, 6, 4);

    Calendar cal = Calendar.getInstance();

    // cal ends up at 23:59:59.999 of the previous day. For example, a frame opened at any hour of
    // a given day gets the last millisecond of the day before. That instant is handed to the
    // time-only formatter of DAT_podani.
    cal.setTime(FDate.addDays( cal.getTime(), -1 ));   // o 1 den vrátit zpět
    cal.set(Calendar.HOUR_OF_DAY, 23);
    cal.set(Calendar.MINUTE, 59);
    cal.set(Calendar.SECOND, 59);
    cal.set(Calendar.MILLISECOND, 999);

    fOnlyTime.setChangeOn(cal.getTime(), true, 3, 1);

    // exportLine reads these column names back by name, so renaming one here breaks the export.
    refreshProcedure.setColumns(new Column[]
                                  {
                                  new FioColumn("typ_registrace", 16, res.getString("s3553")),
                                  new FioColumn("RN_registrace", 10, new FioIdNumberFormater(FioIdNumberFormater.LENGTH_RN)),
                                  new FioColumn("ICO_id_cislo", 16, res.getString("s1408")),
                                  new FioColumn("uziv_ident", 16, res.getString("s150")),
                                  new FioColumn("DAT_podani", 13, fOnlyTime, res.getString("s4345")),
                                  new FioColumn("prijmeni", 16, res.getString("s80")),
                                  new FioColumn("scp_ucet", 16, res.getString("s1434")),
                                  new FioColumn("scp_ucet_new", 16, res.getString("s4115")),
                                  new FioColumn("AMO_poplatek", 7, fdf2, res.getString("s1470")),
                                  new FioColumn("popis", 16, res.getString("s163")),
                                  new FioColumn("nako", 16, res.getString("s3319")),
                                  FioColumn.getYNColumn("FLG_zpracovano", res.getString("s2439"))
                                  });

    // Both procedures are set not to raise error dialogs.
    refreshProcedure.noErrorsDialog();
    clearProcedure.noErrorsDialog();
    onlineTable.addMouseListener(new
                                 MouseAdapter()
        {
        public void mouseClicked(MouseEvent e)
          {
          if (e.getClickCount() == 2)
            {
            showDetailForSelected();
            }
          }
        });



    storeButton.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent e)
        {
        if (export()) FioMessage.showMessageDialog("OK");
        }
      });

    automatButton.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent e)
        {
        // The toggle is persisted as YES or NO. isAutomatOn compares the value case-insensitively,
        // so only a value of YES in any case counts as on.
        AronProperties.set(AronProperty.EASYSYS_EXPORT_REGISTRACE_AUTOMAT, automatButton.isSelected() ? "YES" : "NO");
        }
      });

    // The button starts in the stored state, so automatic export stays on across frame creations.
    automatButton.setSelected(isAutomatOn());

    bottomPanel.add(fileForm, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 80, 0));

    bottomPanel.add(storeButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

    bottomPanel.add(automatButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

    }

  private boolean isAutomatOn()
    {
    return AronProperties.get(AronProperty.EASYSYS_EXPORT_REGISTRACE_AUTOMAT).equalsIgnoreCase("YES");
    }

  /**
   * singleton
   * @return RegistrationViewFrame
   */
  public static RegistrationViewFrame getInstance()
    {
    if (instance == null) instance = new RegistrationViewFrame();
    return instance;
    }

  public void showDetailForSelected()
    {
    // id starts at -1. If the key is not numeric, the error is shown and the detail dialog is
    // still opened, with -1. A key of " 42 " is trimmed and parsed to 42.
    long id = -1;
    if (onlineTable == null) return;

    String key = onlineTable.getSelectedRowKey();
    if (key == null) return;
    try
      {
      id = new Long(key.trim()).longValue();
      }
    catch (Exception e)
      {
      err.message(e.getLocalizedMessage());
      }
    RegistrationDetailFrame.showDialog(id);
    }

  /**
   * Left align of string
   * @param s String
   * @param n int
   * @return String
   */
  private static String padRight(String s, int n)
    {
    // Pads with spaces on the right, then cuts to exactly n characters. padRight("ABC", 5) gives
    // "ABC  ", and padRight("ABCDEFG", 5) gives "ABCDE".
    return Strings.padEnd(s, n, ' ').substring(0, n);
    }

  /**
   * Right align of string
   * @param s String
   * @param n int
   * @return String
   */
  private static String padLeft(String s, int n)
    {
    // Pads with spaces on the left, then cuts to n. padLeft("42", 5) gives "   42". A longer value
    // keeps its first n characters: "1234567" becomes "12345".
    return Strings.padStart(s, n, ' ').substring(0, n);
    }

  private String exportLine(int row)
    {

    // Only rows whose flag reads "1" produce a record. Every other row yields an empty string, so
    // export writes nothing for it.
    if (!onlineTable.getValue(row, "FLG_zpracovano").toString().equals("1"))
      {
      return "";
      }

    // Each record is exactly 200 characters followed by CRLF. The field widths add up as
    // 16+1+9+10+25 = 61, then 92 blanks up to 153, 12 date digits up to 165, 3 blanks, and
    // 3+12+12+5 ending at 200.
    StringBuffer buf = new StringBuffer();
    try
      {
      buf.append(padRight(onlineTable.getValue(row, "uziv_ident").toString(), 16));  //1.-16.
      buf.append(padRight(onlineTable.getValue(row, "typ_registrace").toString(), 1)); //17.
      buf.append(padLeft(onlineTable.getValue(row, "RN_registrace").toString(), 9)); //18.- 26.
      buf.append(padRight(onlineTable.getValue(row, "ICO_id_cislo").toString(), 10)); //27.-36.

      buf.append(padRight(onlineTable.getValue(row, "prijmeni").toString(), 25)); //37.-61.
      buf.append(padLeft("", 18)); //62.-79.
      buf.append(padLeft("", 6)); //80.-85.
      buf.append(padLeft("", 25)); //86.-110.
      buf.append(padLeft("", 25)); //111.-135.

      buf.append(padLeft("", 5)); //136.-140
      buf.append(padLeft("", 4)); //141.-144.
      buf.append(padLeft("", 3)); //145.-147.
      buf.append(padLeft("", 3)); //148.-150.
      buf.append(padLeft("", 3)); //151.-153.

      // DAT_podani is cast to java.sql.Date and split into six two-digit fields, from year to
      // second. The month gets +1 because Calendar counts months from 0.
      Date datPodani = (Date) onlineTable.getValue(row, "DAT_podani");

      Calendar cal = Calendar.getInstance();
      cal.setTime(datPodani);
      buf.append(FFormatter.twoDigit(cal.get(Calendar.YEAR))); //154.-155.
      buf.append(FFormatter.twoDigit(cal.get(Calendar.MONTH) + 1)); //156.-157.
      buf.append(FFormatter.twoDigit(cal.get(Calendar.DAY_OF_MONTH))); //158.-159.
      buf.append(FFormatter.twoDigit(cal.get(Calendar.HOUR_OF_DAY))); //160.-161.
      buf.append(FFormatter.twoDigit(cal.get(Calendar.MINUTE))); //162.-163.
      buf.append(FFormatter.twoDigit(cal.get(Calendar.SECOND))); //164.-165.
      buf.append(padLeft("", 3)); //166.-168.
      buf.append(padRight(onlineTable.getValue(row, "nako").toString(), 3)); //169.-171.
      buf.append(padLeft(onlineTable.getValue(row, "scp_ucet_new").toString(), 12)); //172.-183.
      buf.append(padLeft(onlineTable.getValue(row, "scp_ucet").toString(), 12)); //184.-195.
      // The fee is written in hundredths, rounded and right-aligned in 5 characters: 12.5 becomes
      // 1250, written as " 1250".
      buf.append(padLeft("" + Math.round( ( (Double) onlineTable.getValue(row, "AMO_poplatek")).doubleValue() * 100), 5)); //196.-200.

      buf.append("\r\n");
      }
    catch (Exception ex)
      {
      // The exception is logged and then rethrown. export catches only IOException, so any other
      // failure leaves export after the rows already written.
      log.error(ex.getMessage(), ex);
      throw ex;
      }
    return buf.toString();
    }

  private boolean export()
    {
    // FileWriter is opened with append false, so the file is truncated and rebuilt by each export.
    File f = new File(fileForm.getText());
    try (BufferedWriter bw = new BufferedWriter(new FileWriter(f, false)))
      {
      // Every table row is visited; rows that are not processed contribute an empty string.
      for (int row = 0; row < onlineTable.getRowCount(); row++)
        {

        bw.write(exportLine(row));
        }
      bw.flush();
      bw.close();
      return true;
      }
    catch (IOException ex)
      {
      err.showMessage(ex.getLocalizedMessage());
      return false;
      }
    }
  /**
   * Event přijmutí změny v tabulce
   * @param e TableModelEvent
   */
  public void tableChanged(TableModelEvent e)
    {
    // Re-exports automatically when the toggle is on and the event names a row (first row not -1).
    // The returned flag is ignored, but export still reports I/O errors through err.showMessage.
    if (isAutomatOn() && e.getFirstRow() != -1) export();
    }
  }
