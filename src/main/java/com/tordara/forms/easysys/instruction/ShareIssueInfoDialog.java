/*
 * Lays out a grid of labelled text fields in one dialog instance that is created lazily and then
 * reused. On first use, showDialog runs the constructor, which calls jbInit to place every label
 * and field into the inherited pane. On each call, showDialog then runs setData and hands the
 * instance to AronFrame.addFrame. The grid is built with a running row counter, so where each
 * later row lands depends on the order of the pane.add calls above it. The fields are instance
 * members created with the object, so one set of components serves every opening.
 */
package com.tordara.forms.easysys.instruction;

import com.borland.dx.dataset.Column;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;

import java.awt.GridBagConstraints;

public class ShareIssueInfoDialog extends EasySDialogFrame
{
  /**
   * Holds the one dialog built by showDialog. It stays null until the first call, and since it is
   * private and only showDialog assigns it, it is never cleared, so later calls reuse the same
   * components.
   */
  private static ShareIssueInfoDialog instance = null;

  /**
   * These fields go in grid column 1 beside a label in column 0. jbInit fixes their rows, not this
   * declaration order; for example, vynosField shares row 6 with dateExField.
   */
  private FdbTextField podobaField = new FdbTextField();
  private FdbTextField formaField = new FdbTextField();
  private FdbTextField druhField = new FdbTextField();
  private FdbTextField vynosField = new FdbTextField();
  private FdbTextField splatnostField = new FdbTextField();
  private FdbTextField mnozstviField = new FdbTextField();
  private FdbTextField dateEmiseField = new FdbTextField();
  private FdbTextField pocetField = new FdbTextField();
  private FdbTextField pravaField = new FdbTextField();
  private FdbTextField nominalField = new FdbTextField();
  private FdbTextField mistoField = new FdbTextField();
  private FdbTextField primeTrhField = new FdbTextField();
  private FdbTextField backField = new FdbTextField();
  private FdbTextField transferField = new FdbTextField();
  private FdbTextField freeField = new FdbTextField();
  private FdbTextField dateSplatnostField = new FdbTextField();
  private FdbTextField pa1Field = new FdbTextField();
  private FdbTextField vzortypField = new FdbTextField();
  private FdbTextField infoField = new FdbTextField();
  private FdbTextField anonymBorrowField = new FdbTextField();

  /**
   * These fields go in grid column 3, each on the same row as a column-1 field. This works because
   * the column-1 add for that row leaves n unchanged and only the add of these fields advances it.
   */
  private FdbTextField dateExField = new FdbTextField();
  private FdbTextField dateEmiseToField = new FdbTextField();
  private FdbTextField castVykonField = new FdbTextField();
  private FdbTextField exponentField = new FdbTextField();
  private FdbTextField lotField = new FdbTextField();
  private FdbTextField pa2Field = new FdbTextField();

  /**
   * These fields sit side by side in columns 0 to 2 on the last row, under a row of three header
   * labels rather than beside labels.
   */
  private FdbTextField easyclickField = new FdbTextField();
  private FdbTextField lotECField = new FdbTextField();
  private FdbTextField maxECField = new FdbTextField();


  /**
   * The constructor is private, so instances come only from showDialog. A failure in jbInit is
   * reported through err and swallowed, so the constructor still returns and showDialog stores a
   * dialog whose layout may have stopped partway.
   */
  private ShareIssueInfoDialog() {
    super(res.getString("s7272"), 300, 400, false);
    // Three inherited frame flags are cleared before jbInit builds the layout.
    isStartupFrame = false;
    isToolbarFrame = false;
    isSignPostFrame = false;
    try {
      jbInit();
    }
    catch (Exception e) {
      err.message("Chyba při počáteční inicializaci", e);
    }
  }

  private void jbInit() {
      // Declares no parameter columns on the inherited params.
      params.setColumns(new Column[]{});

      // Rows 0 to 2 each hold a single resource-string label with no field, and they use the
      // inherited insets; every row from 3 on uses ins0 instead.
      pane.add(new FdbLabel(res.getString("s7395")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s5041")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s1080")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

      // This is the running row index. A row's label and field are added at n, and only the last
      // add of the row uses n++, so a row holding two pairs (columns 0-1 and 2-3) advances it
      // once. Trace: podoba 3, forma 4, druh 5, vynos and ex-kupon 6, splatnost and pomerna cast
      // 7, mnozstvi 8, both emise dates 9, and so on through the EasyClick headers at 23 and their
      // fields at 24, which leaves n at 25.
      int n = 3;
      pane.add(new FdbLabel("Podoba cp"), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      // ipadx 100 pads this field's width by 100 pixels beyond its minimum. With fill NONE and
      // zero weights, the other fields keep their own size, and column 1 is as wide as its widest
      // member.
      pane.add(podobaField, new GridBagConstraints(1, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 100, 0));

      pane.add(new FdbLabel("Forma cp "), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(formaField, new GridBagConstraints(1, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

      pane.add(new FdbLabel("Druh cp"), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(druhField, new GridBagConstraints(1, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

      pane.add(new FdbLabel("Vynos z cp "), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      // There is no increment here because the column-2/3 pair below shares row 6; the dateExField
      // add moves n on to 7.
      pane.add(vynosField, new GridBagConstraints(1, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

      pane.add(new FdbLabel("Datum ex-kupon"), new GridBagConstraints(2, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(dateExField, new GridBagConstraints(3, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

      pane.add(new FdbLabel("Splatnost vynosu "), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      // Row 7 follows the same pattern: splatnostField here, and castVykonField in column 3 with
      // the same 100-pixel pad as podobaField.
      pane.add(splatnostField, new GridBagConstraints(1, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

      pane.add(new FdbLabel("Pomerna cast vynosu"), new GridBagConstraints(2, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(castVykonField, new GridBagConstraints(3, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 100, 0));

      pane.add(new FdbLabel("Minimalni mnozstvi cp"), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(mnozstviField, new GridBagConstraints(1, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

      pane.add(new FdbLabel("Datum vydani emise"), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      // Row 9 pairs the issue date here with dateEmiseToField in column 3, and only that second
      // add advances n to 10.
      pane.add(dateEmiseField, new GridBagConstraints(1, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(new FdbLabel("Datum zruseni emise"), new GridBagConstraints(2, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(dateEmiseToField, new GridBagConstraints(3, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

      pane.add(new FdbLabel("Pocet cp v emisi"), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(pocetField, new GridBagConstraints(1, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

      pane.add(new FdbLabel("Prava spojena s emisi"), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(pravaField, new GridBagConstraints(1, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

      pane.add(new FdbLabel("Nominalni hodnota emise"), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      // Row 12 pairs nominalField with exponentField.
      pane.add(nominalField, new GridBagConstraints(1, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(new FdbLabel("Exponent nom. hodnoty"), new GridBagConstraints(2, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(exponentField, new GridBagConstraints(3, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

      pane.add(new FdbLabel("Misto obchodovani s emisi "), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      // Row 13 pairs mistoField with lotField.
      pane.add(mistoField, new GridBagConstraints(1, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(new FdbLabel("Lot"), new GridBagConstraints(2, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(lotField, new GridBagConstraints(3, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

      pane.add(new FdbLabel("Isin urcen pro primarni trh"), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(primeTrhField, new GridBagConstraints(1, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

      pane.add(new FdbLabel("Vraceni cennych papiru"), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(backField, new GridBagConstraints(1, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

      pane.add(new FdbLabel("Prime obchody"), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(transferField, new GridBagConstraints(1, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

      pane.add(new FdbLabel("Bezuplatne prevody"), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(freeField, new GridBagConstraints(1, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

      pane.add(new FdbLabel("Datum a cas splatnosti"), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(dateSplatnostField, new GridBagConstraints(1, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

      pane.add(new FdbLabel("PA1"), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      // Row 19 pairs pa1Field with pa2Field.
      pane.add(pa1Field, new GridBagConstraints(1, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(new FdbLabel("PA2"), new GridBagConstraints(2, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(pa2Field, new GridBagConstraints(3, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

      pane.add(new FdbLabel("VZORTYP"), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(vzortypField, new GridBagConstraints(1, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

      pane.add(new FdbLabel("Informace k emisi"), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(infoField, new GridBagConstraints(1, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

      pane.add(new FdbLabel("Informace o anonymnim pujcovani"), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(anonymBorrowField, new GridBagConstraints(1, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));

      // Row 23 puts three header labels across columns 0 to 2 instead of the usual label-and-field
      // pair, and only the third add advances n.
      pane.add(new FdbLabel("EasyClick"), new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(new FdbLabel("Lot pro EC pokyn"), new GridBagConstraints(1, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(new FdbLabel("Max. nasobek pro EC pokyn"), new GridBagConstraints(2, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
      // Row 24 places each field under its header from row 23, and all three get the 100-pixel
      // pad.
      pane.add(easyclickField, new GridBagConstraints(0, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 100, 0));
      pane.add(lotECField, new GridBagConstraints(1, n, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 100, 0));
      pane.add(maxECField, new GridBagConstraints(2, n++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 100, 0));
  }

  /**
   * Builds the dialog only on the first call. Every call, the first included, runs setData and
   * then hands the same instance to AronFrame.addFrame.
   */
  public static void showDialog(){
    if (instance == null) {
      instance = new ShareIssueInfoDialog();
    }
    instance.setData();
    AronFrame.addFrame(instance);
  }

  private void setData(){
  }

  private void store(){

  }
}
