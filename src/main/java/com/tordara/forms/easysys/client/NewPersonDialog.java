/*
 * Collects the data for a new person and creates it through the stored procedure dbo.zaloz_osoba.
 * The data are an identification number, a person type, name, title, address, contacts,
 * nationality, tax country and, optionally, identity-card data taken from a PassCardDialog.
 * showDialog lazily builds one shared instance, resets it through setData, and hands it to
 * AronFrame.addFrame. Pressing OK runs store, which validates, fills params, asks for
 * confirmation, executes storeProcedure and closes. The card values cardType, cardId, cardCountry,
 * cardValidity, cardSex and cardId2 are inherited fields. The card checkbox's background thread
 * writes them and store reads them.
 */
package com.tordara.forms.easysys.client;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasysysPenCache;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.PassCardDialog;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.EasysDocFinder;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbCheckBox;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.FDate;
import com.tordara.util.FormatException;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**
 * A singleton dialog: its constructor is private and only showDialog creates it.
 */
public class NewPersonDialog extends EasySDialogFrame {
    
    /**
     * Kept for the life of the class, so the layout and listeners are built once and each later
     * showDialog only resets the same object.
     */
    private static NewPersonDialog instance=null;
    
    /**
     * Ticked by the card watcher thread only when PassCardDialog reports getStav true, and
     * unticked otherwise. store requires it for a natural person.
     */
    private FdbCheckBox cardCheckField = new FdbCheckBox(res.getString("s7178"));
    /**
     * Its listener shows delegateFinder while it is ticked and hides it while it is not. setData
     * hides both on every showing.
     */
    private FdbCheckBox delegateCheckField = new FdbCheckBox(res.getString("s7177"));
    private EasysDocFinder delegateFinder = new EasysDocFinder(okButton);
    
    private FdbTextField identNumberField = new FdbTextField();
    private FdbTextField nameField = new FdbTextField();
    /**
     * Person type chosen from the "OTY" list. The identification-number verifier sets it, and
     * store sends its selected value as PEN_osoba_typ and picks the identifier check by it.
     */
    private FdbComboBox osobaCombo = FdbComboBox.createPenEasySCombo("OTY"); 
    private FdbTextField titulField = new FdbTextField();
    private FdbTextField firstNameField = new FdbTextField();
    private FdbTextField uliceField = new FdbTextField();
    private FdbTextField mestoField = new FdbTextField();
    private FdbTextField pscField = new FdbTextField();
    /**
     * Three separate combos come from getZemeCombo. Each is read in store through
     * getProcedure().getLong("ID_zeme"), giving the address country, nationality and tax country
     * respectively.
     */
    private FdbComboBox countryCombo =  EasysysPenCache.getZemeCombo();
    private FdbTextField telField = new FdbTextField();
    private FdbTextField mailField = new FdbTextField();
    private FdbComboBox nationalityCombo = EasysysPenCache.getZemeCombo();
    private FdbComboBox duesCountryCombo = EasysysPenCache.getZemeCombo();

    
    /**
     * The PassCardDialog from the last click on the card checkbox. The watcher thread polls it
     * until it closes.
     */
    private PassCardDialog cardProp;
    
    
    
	/**
	 * Any exception from jbInit is reported through err and not rethrown, so the constructor still
	 * completes and showDialog still stores the instance.
	 */
	private NewPersonDialog() {
	    super(res.getString("s7291"),
	            600, 300, true);
		try {
			jbInit();
		} catch(Exception e) {
			err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci",e);
		}
	}
        
    private void jbInit() {
       
        // The placeholders in the procedure text below use these column names, so renaming a
        // column means renaming its :placeholder too.
        params.setColumns(new Column[] {
                new FioColumn("ICO_id_cislo"),
                new FioColumn("PEN_osoba_typ"),
                new FioColumn("prijmeni"),
                new FioColumn("jmeno"),
                new FioColumn("ID_statni_prislusnost"),
                new FioColumn("ID_danova_prislusnost"),
                new FioColumn("titul"),
                new FioColumn("ulice"),
                new FioColumn("obec"),
                new FioColumn("psc"),
                new FioColumn("ID_zeme"),
                new FioColumn("tel_cislo"),
                new FioColumn("email"),
                new FioColumn("banka_kod"),
                new FioColumn("spec_symbol"),
                new FioColumn("doklad_cislo"),
                new FioColumn("PEN_doklad_typ"),
                new FioColumn("ID_doklad_zeme"),
                new FioColumn("PEN_pohlavi"),
                new FioColumn("DAT_doklad_platnost_do"),
                new FioColumn("druhy_doklad")
        
        });
        
        storeProcedure.setProcedure(
                "dbo.zaloz_osoba"+
                " @ICO_id_cislo=:ICO_id_cislo"+
                ",@PEN_osoba_typ=:PEN_osoba_typ"+
                ",@prijmeni=:prijmeni"+
                ",@jmeno=:jmeno"+
                ",@ID_statni_prislusnost=:ID_statni_prislusnost"+
                ",@ID_danova_prislusnost=:ID_danova_prislusnost"+
                ",@titul=:titul"+
                ",@ulice=:ulice"+
                ",@obec=:obec"+
                ",@psc=:psc"+
                ",@ID_zeme=:ID_zeme"+
                ",@tel_cislo=:tel_cislo"+
                ",@email=:email"+
                ",@doklad_cislo=:doklad_cislo"+
                ",@PEN_doklad_typ=:PEN_doklad_typ"+
                ",@ID_doklad_zeme=:ID_doklad_zeme"+
                ",@PEN_pohlavi=:PEN_pohlavi"+
                ",@DAT_doklad_platnost_do=:DAT_doklad_platnost_do"  +
                ",@druhy_doklad=:druhy_doklad"
                
        
                , params);
          
        // Builds a grid of up to six columns, 0 to 5. r starts at 2, and each r++ inside a
        // constraint moves to the next row after that component is added. The rows are: 2
        // identifier, type and card box; 3 surname; 4 first name and title; 5 street; 6 city and
        // postcode; 7 country; 8 e-mail and phone; 9 nationality and delegate box; 10 tax country
        // and delegate finder.
        Insets ins1 = new Insets(1,1,1,1);
        FioForm customerPanel = new FioForm(new GridBagLayout());
        int r = 2;
        customerPanel.add(new FdbLabel(res.getString("s7040")),
                new GridBagConstraints(0,r,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,ins1,0,0));

        customerPanel.add(identNumberField,
                new GridBagConstraints(1,r,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,0,0));

        customerPanel.add(osobaCombo,
                new GridBagConstraints(2,r,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,0,0));

        customerPanel.add(cardCheckField,
                new GridBagConstraints(4,r++,1,1,0,0,GridBagConstraints.EAST,GridBagConstraints.NONE,ins0,0,0));

        customerPanel.add(new FdbLabel(res.getString("s80")+" ["+res.getString("s4341")+" / "+res.getString("s119")+"]"),
                new GridBagConstraints(0,r,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,ins1,0,0));

        customerPanel.add(nameField,
                new GridBagConstraints(2,r++,4,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,0,0));

        customerPanel.add(
                new FdbLabel(res.getString("s39")+" ["+res.getString("s7179")+" "+res.getString("s4341")+
                        " / "+res.getString("s7179")+" "+res.getString("s119")+"]"),
                new GridBagConstraints(0,r,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,ins1,0,0));

        customerPanel.add(firstNameField,
                new GridBagConstraints(2,r,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,0,0));

        customerPanel.add(new FdbLabel(res.getString("s82")),
                new GridBagConstraints(4,r,1,1,0,0,GridBagConstraints.EAST,GridBagConstraints.NONE,ins1,0,0));

        // ipadx 50 makes the title field at least 50 pixels wider than its minimum width, so the
        // short field stays usable.
        customerPanel.add(titulField,
                new GridBagConstraints(5,r++,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,50,0));

        customerPanel.add(new FdbLabel(res.getString("s5448")),
                new GridBagConstraints(0,r,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,ins1,0,0));

        customerPanel.add(uliceField,
                new GridBagConstraints(2,r++,4,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,0,0));

        customerPanel.add(new FdbLabel(res.getString("s5449")+" ["+res.getString("s7180")+"]"),
                new GridBagConstraints(0,r,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,ins1,0,0));

        customerPanel.add(mestoField,
                new GridBagConstraints(2,r,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,0,0));

        customerPanel.add(new FdbLabel(res.getString("s48")),
                new GridBagConstraints(4,r,1,1,0,0,GridBagConstraints.EAST,GridBagConstraints.NONE,ins1,0,0));

        customerPanel.add(pscField,
                new GridBagConstraints(5,r++,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,0,0));

        customerPanel.add(new FdbLabel(res.getString("s125")),
                new GridBagConstraints(0,r,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,ins1,0,0));
        customerPanel.add(countryCombo,
                new GridBagConstraints(2,r,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,0,0));
        // A blank label with ipadx 30 keeps column 4 open on the country row.
        customerPanel.add(new FdbLabel(" "),
                new GridBagConstraints(4,r++,1,1,0,0,GridBagConstraints.EAST,GridBagConstraints.NONE,ins1,30,0));

        customerPanel.add(new FdbLabel(res.getString("s211")),
                new GridBagConstraints(0,r,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,ins1,0,0));
        customerPanel.add(mailField,
                new GridBagConstraints(1,r,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,0,0));

        customerPanel.add(new FdbLabel(res.getString("s1718")),
                new GridBagConstraints(3,r,1,1,0,0,GridBagConstraints.EAST,GridBagConstraints.NONE,ins1,0,0));
        customerPanel.add(telField,
                new GridBagConstraints(4,r++,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,0,0));

        customerPanel.add(new FdbLabel(res.getString("s3180")),
                new GridBagConstraints(0,r,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,ins0,0,0));
        customerPanel.add(nationalityCombo,
                new GridBagConstraints(1,r,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,ins1,0,0));
        customerPanel.add(delegateCheckField,
                new GridBagConstraints(4,r++,1,1,0,0,GridBagConstraints.EAST,GridBagConstraints.NONE,ins0,0,0));

        customerPanel.add(new FdbLabel(res.getString("s7204")),
                new GridBagConstraints(0,r,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,ins0,0,0));
        customerPanel.add(duesCountryCombo,
                new GridBagConstraints(1,r,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,ins1,0,0));

        customerPanel.add(delegateFinder,
                new GridBagConstraints(3,r++,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,ins0,0,0));
        
        pane.add(customerPanel,
                new GridBagConstraints(0,0,3,1,0,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
       
        // store closes the dialog only after the procedure runs. Every validation failure or
        // refused confirmation leaves it open for correction.
        okButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                store();
            }
        });
        
        
        
        // Preferred widths in characters: 5 for the postcode and 10 for the identification number.
        pscField.setColumns(5);
        identNumberField.setColumns(10);
        
        // Checked when focus tries to leave the field. Returning false keeps focus there. Empty
        // text passes. A valid RC selects OTY_FYZICKA, and otherwise a valid IC selects
        // OTY_PRAVNICKA. RC is tested first, so text valid as both becomes a natural person.
        // Anything else shows s7234 and holds focus.
        identNumberField.setInputVerifier(new InputVerifier(){
            public boolean verify(JComponent input) {
                if (!(input instanceof FdbTextField)) return true;
                if (((FdbTextField)input).isEmpty()) return true;
                if (Utils.isValidRc(((FdbTextField)input).getText(),false)) { //RC
                    osobaCombo.setSelectedPen(RegistrationFrame.OTY_FYZICKA);
                    return true;
                }
                if (Utils.isValidIc(((FdbTextField)input).getText(),false)) {
                    osobaCombo.setSelectedPen(RegistrationFrame.OTY_PRAVNICKA);
                    return true;
                }
                FioMessage.showErrorDialog(res.getString("s7234"));
                return false;
            }
        });
        
        // Opens a PassCardDialog seeded with the current card values. A new thread then polls it
        // once a second until isShow is false and copies its six values back. The click has
        // already toggled the box, so the thread then sets the box from getStav.
        cardCheckField.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                cardProp = PassCardDialog.showDialog(cardType, cardId, cardCountry, cardValidity, cardSex, cardId2);
                // wait until the card dialog is closed, then take over its values
                new Thread(){
                    public void run(){
                        // An InterruptedException is swallowed and the loop simply polls again, so
                        // the thread ends only when the card dialog stops showing.
                        while(cardProp.isShow()){
                            try{
                                Thread.sleep(1000);
                            }catch(InterruptedException ex){}
                        }
                        cardType=cardProp.getCardType();
                        cardId=cardProp.getCardId();
                        cardCountry=cardProp.getCardCountry();
                        cardValidity=cardProp.getCardValidity();
                        cardSex=cardProp.getCardSex();
                        cardId2=cardProp.getCardId2();
                        // A dialog that ends with getStav false also wipes the card values it just
                        // copied, so store never sends a half-entered card.
                        if (cardProp.getStav()){
                            cardCheckField.setSelected(true);
                        }else{
                            cardCheckField.setSelected(false);
                            clearCardProp();
                        }
                       
                    }
                }.start();
            }
        });
        
        delegateCheckField.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                delegateFinder.setVisible(delegateCheckField.isSelected());
            }
        });
        

    }
    
    /**
     * Each call reuses the same instance and runs setData first, so values from an earlier person
     * never reappear.
     */
    public static void showDialog() {
        if (instance==null) instance = new NewPersonDialog();
        instance.setData();
        AronFrame.addFrame(instance);
    }
    
    
    
    /**
     * Runs on every showDialog. It clears the fields and boxes (a close through closeAllWindows
     * skips clear), sets all procedure parameters to null, clears the card values, and hides both
     * delegate controls.
     */
    private void setData() {
        clear();
        params.setAllToNull();
        
        clearCardProp();
        
        delegateFinder.setVisible(false);
        delegateCheckField.setVisible(false);
    }
    
    /**
     * Checks run in a fixed order: identifier, surname, first name, a type-specific check, street,
     * city, then postcode. The first failure shows its message and returns. For example, a natural
     * person with a valid RC but no card ticked stops at s7178. A type other than OTY_FYZICKA or
     * OTY_PRAVNICKA gets no identifier format check.
     */
    private void store() {
        if (identNumberField.isEmpty()) {
            FioMessage.showErrorDialog(res.getString("s7289")+" "+res.getString("s5447")); 
            return;
        }
        if (nameField.isEmpty()) {
            FioMessage.showErrorDialog(res.getString("s7289")+" "+res.getString("s80"));
            return;
        }
        if (firstNameField.isEmpty()) {
            FioMessage.showErrorDialog(res.getString("s7289")+" "+res.getString("s39"));
            return;
        }
        // For a natural person, the identifier must pass isValidRc and card data are mandatory.
        // For a legal person, only isValidIc is required.
        if (osobaCombo.getSelectedPen()==RegistrationFrame.OTY_FYZICKA) {
            if (!Utils.isValidRc(identNumberField.getText(),false)) {
                FioMessage.showErrorDialog(res.getString("s7559"));
                return;
            } else if (!cardCheckField.isSelected()) {
                FioMessage.showErrorDialog(res.getString("s7289")+" "+res.getString("s7178"));
                return;
            } 
        } else if (osobaCombo.getSelectedPen()==RegistrationFrame.OTY_PRAVNICKA && !Utils.isValidIc(identNumberField.getText(),false)) {
            FioMessage.showErrorDialog(res.getString("s7559"));
            return;
        } 
        if (uliceField.isEmpty()) {
            FioMessage.showErrorDialog(res.getString("s7289")+" "+res.getString("s46"));
            return;
        }
        if (mestoField.isEmpty()) {
            FioMessage.showErrorDialog(res.getString("s7289")+" "+res.getString("s5449"));
            return;
        }
        if (pscField.isEmpty()) {
            FioMessage.showErrorDialog(res.getString("s7289")+" "+res.getString("s178"));
            return;
        }
        try {
            // Starts from all-null parameters, so nothing from an earlier attempt is sent.
            params.setAllToNull();
            params.setString("ICO_id_cislo",identNumberField.getText());
            params.setInt("PEN_osoba_typ",osobaCombo.getSelectedPen());
            // Card parameters are set only when the box is ticked. Otherwise they stay null.
            if (cardCheckField.isSelected()){
                // Each card value is turned into text with "" + value and then parsed. A value
                // whose text is not numeric, such as a null giving "null", throws
                // NumberFormatException. The generic handler below reports it as
                // ErrHandler.MES_SQL.
                params.setLong("ID_doklad_zeme",Long.parseLong(""+cardCountry));
                params.setInt("PEN_doklad_typ",Integer.parseInt(""+cardType));
                params.setInt("PEN_pohlavi",Integer.parseInt(""+cardSex));
                // A FormatException raised while building or setting this date is reported as
                // ErrHandler.MES_BAD_DATE, and nothing is executed.
                params.setDate("DAT_doklad_platnost_do",new FDate(""+cardValidity));
                params.setString("doklad_cislo",""+cardId);
                params.setString("druhy_doklad",""+cardId2);
            }
            params.setString("prijmeni",nameField.getText());
            params.setString("jmeno",firstNameField.getText());
            params.setString("titul",titulField.getText());
            params.setString("ulice",uliceField.getText());
            params.setString("obec",mestoField.getText());
            params.setString("psc",pscField.getText());
            // Takes ID_zeme from the current row of the combo's procedure, not from the displayed
            // text.
            params.setLong("ID_zeme",countryCombo.getProcedure().getLong("ID_zeme"));
            params.setString("tel_cislo",telField.getText());
            params.setString("email",mailField.getText());
            params.setLong("ID_statni_prislusnost",nationalityCombo.getProcedure().getLong("ID_zeme"));
            params.setLong("ID_danova_prislusnost",duesCountryCombo.getProcedure().getLong("ID_zeme"));
            
            // Prints every parameter value to standard output before asking for confirmation.
            System.out.println(params);
            // Any answer other than YES returns with params already filled but nothing executed,
            // and the dialog stays open.
            if (FioMessage.showQuestionDialog(res.getString("s7292"))!=FioMessage.YES) return;
            // If execute throws, close is skipped and the error is reported, so the user can retry
            // from the same dialog.
            storeProcedure.execute();
            close();    
        } catch (FormatException e) {
            err.message(ErrHandler.MES_BAD_DATE,e);
        } catch (Exception e) {
            err.message(ErrHandler.MES_SQL, e);
        }
		
    }
    
}
