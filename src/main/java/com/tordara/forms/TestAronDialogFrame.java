/*
 * A debug dialog that calls fioowner.ardz_cl_sazba repeatedly, cycling UID_cenina through three
 * fixed values. The number of calls is read from testField, which starts at 200. showDialog()
 * creates the dialog once and hands the same instance to AronFrame.addFrame on every call.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Testovaci okno.
 * <p/>
 * Opakovane vola proceduru s testovacimi hodnotami.
 */

public class TestAronDialogFrame extends FioDialogFrame {

 private static TestAronDialogFrame inst=null;    
 private FdbNumberField testField=new FdbNumberField(2,false);

 private FioProcedure testProc=FioProcedureManager.get().newFioProcedure();
 /**
  * Values used in turn as UID_cenina, and the list is wrapped around when the count exceeds its
  * length.
  */
 private long [] testValues={999500,999600,999700};



 public TestAronDialogFrame () {
     super("Testovaci form",300,150,false,false);
     params.setColumns(new Column [] {
         new FioColumn("UID_cenina")
     });
     testProc.setProcedure("fioowner.ardz_cl_sazba @seskey=:seskey,@UID_cenina=:UID_cenina",params);

     FdbButton testButton=new FdbButton("Test",null,"com/tordara/pictures/debug2.png");
     testButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
          test();
      }
     });

     pane.add(testField,new GridBagConstraints(1, r, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 80, 0));
     pane.add(new FdbLabel("x"),new GridBagConstraints(2, r, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
     pane.add(testButton,new GridBagConstraints(3, r, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
     testField.setNumber(200);
}


  /**
   * Reuses the single instance, so the field value entered earlier is kept between openings.
   */
  public static void showDialog() {
     if (inst==null) {
         inst=new TestAronDialogFrame();
     }       
     AronFrame.addFrame(inst);
  }


  private void test() {
       int indexValues=0;
       // The bound is reread from the field on each pass. With the default of 200 and three
       // values, 999500 and 999600 are each sent 67 times and 999700 is sent 66 times.
       for (int i=0;i<testField.getNumber();i++) {
           // The index resets to 0 once it reaches the array length, giving the order 0, 1, 2, 0,
           // 1, 2 and so on.
           indexValues=(indexValues==testValues.length?0:indexValues);
           params.setLong("UID_cenina",testValues[indexValues++]);
           testProc.execute(true);
       }
  }






}
