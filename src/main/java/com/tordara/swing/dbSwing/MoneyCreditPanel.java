/*
 * Lets the user pick a currency and look up, then charge, a value for the client account set
 * through setClient. A selection change in the currency combo is deferred to the event queue, then
 * broadcast to registered ChangeListeners, and the shown amount is cleared. Both buttons run the
 * same stored procedure over the shared params and differ only in FLG_zauctuj. The interest button
 * sends 0 and shows AMO_urok for the selected currency; the charge button sends 1 after a
 * confirmation dialog. setClient must be called before either button is used, because
 * ID_klient_ucet is set only there.
 */
package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.util.FRunnable;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Panel pro vyber meny a jejich uroku z uveru
 * 
 */
public class MoneyCreditPanel extends FioForm 
  implements PersonalOptionsListener
{
  private TwoComboBox menaCombo= FioPenCache.getMenaCombo();
  private FdbButton interestButton= new FdbButton(res.getString("s3396"),"","com/tordara/pictures/work.png");
  private FdbButton chargeButton= new FdbButton(res.getString("s3398"),null,"com/tordara/pictures/submit.png");
  private FdbNumberField interestField= new FdbNumberField(true);
  
  /**
   * Procedura pro instrukce
   */
  public FioProcedure instructionProcedure= FioProcedureManager.get().newFioProcedure();
  
  /**
   * Shared by both button handlers through interestProcedure; each handler sets FLG_zauctuj just
   * before executing, so the previous click's value is never reused.
   */
  private FioParams params= new FioParams();
  
  public MoneyCreditPanel()
  {
    super(new GridBagLayout());
    
    params.addColumns(new Column[] {new FioColumn("ID_klient_ucet"),new FioColumn("FLG_zauctuj")});
    
    FdbLabel labArrow= new FdbLabel();
    labArrow.setIcon("com/tordara/pictures/next.png");

    add(menaCombo,new GridBagConstraints(0,r,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE, insets,20,0));
    add(interestButton,new GridBagConstraints(2,r,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE, insets,0,0));
    add(labArrow,new GridBagConstraints(3,r,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE, insets,0,0));
    add(interestField,new GridBagConstraints(4,r,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, insets,100,0));
    add(chargeButton,new GridBagConstraints(5,r,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE, insets,0,0));
    
    menaCombo.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent ie)
      {
        // A selection change fires DESELECTED for the old item and SELECTED for the new one, so
        // filtering on SELECTED notifies listeners once per change.
        if (ie.getStateChange() == ItemEvent.SELECTED)
        {
          // Deferred so listeners run after the combo has finished the current event and read the
          // new selection; the amount is cleared because it was computed for the previous
          // currency.
          SwingUtilities.invokeLater(new FRunnable(MoneyCreditPanel.class,"Cekani na doplynuti eventu"){
            public void run()
            {
              fireChangeEvent();
              interestField.setText("");
            }
            });
        }
      }
      });
    
    interestField.setEditable(false);
    
    final FioProcedure interestProcedure= FioProcedureManager.get().newFioProcedure(
    "fioowner.aron_dsa_uroky_mena_uver @seskey=:seskey, @ID_klient_ucet=:ID_klient_ucet,@FLG_zauctuj=:FLG_zauctuj",
      params
      );
    interestProcedure.setColumns(new Column[] {
      new FioColumn("ID_cenina",5)
    });
    
    interestButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        params.setInt("FLG_zauctuj",0);
        interestProcedure.printParams();
        interestProcedure.execute(true);
        if (interestProcedure.rowCount() == 0)
        {
          interestField.setNumber(0.0);
          return;
        }
        // getProcedure returns the row source of whichever of the two combos is active, so this is
        // the ID the user sees selected.
        long idMena= menaCombo.getProcedure().getLong("ID_cenina");
        interestProcedure.goToRow("ID_cenina",idMena,true);
        // goToRow may leave the cursor on another row, so the ID is checked again. With result
        // rows for IDs 3 and 5 and currency 7 selected, the field shows 0.0 instead of another
        // currency's amount.
        if (interestProcedure.getLong("ID_cenina") != idMena)
          interestField.setNumber(0.0);
        else
          interestField.setNumber(interestProcedure.getDouble("AMO_urok"));
      }
    });
    
    chargeButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Any answer other than YES leaves params and the shown amount untouched; the charge run
        // itself does not refresh the field.
        if (FioMessage.showQuestionDialog(res.getString("s3397"))!= FioMessage.YES)
          return;
        params.setInt("FLG_zauctuj",1);
        interestProcedure.execute(true);
      }
    });
  }
  
  public void setClient(long id)
  {
    params.setLong("ID_klient_ucet",id);
  }
  
  public void setId(long currency)
  {
    menaCombo.setValue("ID_cenina", currency);
  }
  
  public long getId()
  {
    return menaCombo.getProcedure().getLong("ID_cenina");
  }
  

  /**
   * Posluchaci "zmeny meny"
   */
  private EventListenerList changeListeners= new EventListenerList();
  /**
   * Prida posluchace udalosti zmeny meny
   */                                  
  public void addChangeListener(ChangeListener listener)
  {                                    
    changeListeners.add(ChangeListener.class, listener);
  }                                    
   /**
   * Odstrani posluchace udalosti zmeny meny
   */                                   
  public void removeChangeListener(ChangeListener listener)
  {                                    
    changeListeners.remove(ChangeListener.class, listener);
  }     
  
   /**
   * Udalost zmeny meny
   */                                   
  private ChangeEvent changeEvent= new ChangeEvent(this);
    
  /**
   * Vyvola udalost "zmeny meny"
   */                                    
  private void fireChangeEvent()             
  {                                    
    fireChangeEvent(changeEvent);
  }                                    
  /**
   * Vyvola udalost "zmeny meny"
   */                                    
  private void fireChangeEvent(ChangeEvent event)             
  {                                    
    // Guaranteed to return a non-null array
    Object[] listeners= changeListeners.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i= listeners.length-2; i>=0; i-=2) {
      // The list is a flat array of class/listener pairs, so i steps by 2 from the last pair. With
      // two listeners the length is 4 and i takes 2, then 0, so the most recently added listener
      // is notified first.
      if (listeners[i]== ChangeListener.class) 
        ((ChangeListener)listeners[i+1]).stateChanged(event);
    }
  }

}
