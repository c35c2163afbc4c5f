package com.tordara.swing;

import com.tordara.swing.dbSwing.FdbBankCodeField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.SwingUtils;
import com.tordara.util.Utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**Panel s polozkami pro zadani bankovniho spojeni.<br>
 * Obsahuje 3 textova pole:
 * <li>cislo uctu - {@link BankForm#getAccount()}
 * <li>kod banky - {@link BankForm#getBank()}
 * <li>spec. symbol {@link BankForm#getSpec()}
 */
public class BankForm extends FioForm {
	/**Pokud true, kontroluje se vstup u cisla uctu a spec. symbolu.
	 */
	private boolean control = true;
	/**Cislo pole odpovidajici cislu uctu (pro metodu {@link BankForm#setEnabled(boolean, int)}) */
	public static final int BNK_ACC = 1;
	/**Cislo pole odpovidajici kodu banky (pro metodu {@link BankForm#setEnabled(boolean, int)}) */
	public static final int BNK_BNK = 2;
	/**Cislo pole odpovidajici spec. symbolu (pro metodu {@link BankForm#setEnabled(boolean, int)}) */
	public static final int BNK_SPC = 3;
	
	/**Textove pole pro cislo uctu*/
	private FdbTextField accNumberField = new FdbTextField(){
		// Only digits and '-' typed into the account field get through. Other key events pass, so
		// editing and navigation keys still work. Pasted text does not arrive as KEY_TYPED and is
		// left to the input verifier.
		@Override
		protected void processKeyEvent(KeyEvent e){
			if (e.getID() == KeyEvent.KEY_TYPED){
				char c = e.getKeyChar();
				if ( Character.isDigit(c) || c == '-')
					super.processKeyEvent(e);
			}	else 
				super.processKeyEvent(e);
		}
		
	};
	/**Textove pole pro kod banky*/
	private FdbBankCodeField bankCodeField = new FdbBankCodeField();
	/**Popisek pro pole specifickeho symbolu*/
	private FdbLabel specSymbolLabel = new FdbLabel(res.getString("s445"));
	/**Textove pole pro specificky symbol*/
	private FdbTextField specSymbolField = new FdbTextField();
	
	/**Panel s polozkami pro zadani bankovniho spojeni. (orientace pole a popisku se nastavuje parametrem<br>
	 * Zkratka pro BankForm(orientation, false);<br>
	 * Pro vice viz {@link com.tordara.swing.BankForm#BankForm(int, boolean)}
	 * @param orientation orientace pole {@link FioForm#HORIZONTAL_FORM} nebo {@link FioForm#VERTICAL_FORM}
	 */
	public BankForm(int orientation){
		this(orientation, false);
	}
	
	/**Panel s polozkami pro zadani bankovniho spojeni. (orientace pole a popisku se nastavuje parametrem<br>
	 * @param orientation orientace pole {@link FioForm#HORIZONTAL_FORM} nebo {@link FioForm#VERTICAL_FORM}
	 * @param showSpcSmbField pokud true, zobrazi popisek a pole pro spec. symbol
	 */
	public BankForm(int orientation, boolean showSpcSmbField){
		super(new GridBagLayout());
		Insets insets1to3 = new Insets(1,3,1,3);
		Insets insets1to5 = new Insets(1,5,1,5);
		// Only the value 1 selects the layout with one field per row. Any other value puts the
		// account, "/" and the bank code on one row, with the spec. symbol below.
		if (orientation==1){
			add(new FdbLabel(res.getString("s1721")), new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
			add(accNumberField, new GridBagConstraints(3, 1, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to5, 0, 0));
			add(new FdbLabel(res.getString("s2072")), new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
			add(bankCodeField, new GridBagConstraints(3, 2, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to5, 0, 0));
			add(specSymbolLabel, new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
			add(specSymbolField,new GridBagConstraints(3, 3, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to5, 0, 0));
		}else{
			add(new FdbLabel(res.getString("s1721")), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
			add(accNumberField, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to5, 100, 0));
			add(new FdbLabel("/"),new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
			add(bankCodeField, new GridBagConstraints(3, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to5, 50, 0));
			add(specSymbolLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
			add(specSymbolField,new GridBagConstraints(1, 2, 4, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to5, 0, 0));
		}
		
		// Widths are in characters: 17 for the account including a prefix, 4 for the bank code and
		// 10 for the spec. symbol.
		accNumberField.setColumns(17);
		bankCodeField.setColumns(4);
		specSymbolField.setColumns(10);
		specSymbolLabel.setVisible(showSpcSmbField);
		specSymbolField.setVisible(showSpcSmbField);

		accNumberField.setToolTipText(res.getString("s1721"));
		bankCodeField.setToolTipText(res.getString("s2072"));
		specSymbolField.setToolTipText(res.getString("s445"));
				
		
		accNumberField.setInputVerifier(new InputVerifier(){
			@Override
			public boolean verify(JComponent input){
				// An empty field, or control switched off, is always accepted. Returning false
				// keeps the focus in the field until the number is valid or deleted.
				if (accNumberField.isEmpty() || control==false) return true;
				else try{
					if (Utils.isValidBnk(accNumberField.getText(),false)){
						return true;
					}else{
						FioMessage.showErrorDialog(res.getString("s7236"));
						SwingUtils.changeBackForMoment(accNumberField);
						return false;
					}
				}catch (NumberFormatException e){
					FioMessage.showErrorDialog(res.getString("s7552"));
					SwingUtils.changeBackForMoment(accNumberField);
					return false;
				}
			}
		});
		
		specSymbolField.setInputVerifier(new InputVerifier(){
			@Override
			public boolean verify(JComponent input){
				if (specSymbolField.isEmpty() || control==false) return true;
				else try{
					// The spec. symbol must parse as a non-negative long. "-5" and "12a" are
					// rejected, and so is any number above Long.MAX_VALUE, because parsing it
					// throws NumberFormatException.
					if (Long.parseLong(((FdbTextField)input).getText())>=0){
						return true;
					}else{
						FioMessage.showErrorDialog(res.getString("s7552"));
						SwingUtils.changeBackForMoment(specSymbolField);
						return false;
					}
				}catch (NumberFormatException e){
					FioMessage.showErrorDialog(res.getString("s7552"));	
					SwingUtils.changeBackForMoment(specSymbolField);
					return false;
				}
			}
		});
	}
	
	/**Prednastavi bankovni spojeni.
	 * @param pre Predcisli pro cislo uctu. Muze byt <code>null</code>
	 * @param account cislo uctu
	 * @param bank kod banky
	 * @param spec spec. symbol
	 */
	public void setAccount(String pre, String account, String bank, String spec){
		// The prefix is joined with a dash, e.g. pre "19" and account "123456789" give
		// "19-123456789". The account and bank code are always overwritten, the spec. symbol only
		// when spec is not null.
		if (pre!=null)
			accNumberField.setText(pre + "-" + account);
		else accNumberField.setText(account);
		bankCodeField.setText(bank);
		if (spec!=null)
			specSymbolField.setText(spec);
	}
	
	/**Prednastavi bankovni spojeni. Zkratka pro setAccount(null, account, bank, spec)
	 * @param account cislo uctu
	 * @param bank kod banky
	 * @param spec spec. symbol
	 */
	public void setAccount(String account, String bank, String spec){
		setAccount(null, account, bank, spec);
	}
	/**Prednastavi bankovni cislo uctu a kod banky.
	 * Zkratka pro setAccount(null, account, bank, null)
	 * @param account cislo uctu
	 * @param bank kod banky
	 */
	public void setAccount(String account, String bank){
		setAccount(null, account, bank, null);
	}

	/**Vymaze obsah vsech polozek.<br>
	 * Zkratka pro: bankCodeField.clear(); accNumberField.clear(); specSymbolField.clear();*/
	@Override
	public void clear(){
		bankCodeField.clear();
		accNumberField.clear();
		specSymbolField.clear();
	}
	
	/**Nastavi vsechny polozky jako editovatelne nebo neditovatelne
	 * @param enabled pokud true, bude mozno v panelu psat
	 */
	@Override
	public void setEnabled(boolean enabled){
		accNumberField.setEditable(enabled);
		bankCodeField.setEditable(enabled);
		specSymbolField.setEditable(enabled);
	}
	
	/**Nastavi zvolenou polozku jako editovatelnou nebo needitovatelnou (pri neznamem cisle pole vsechny polozky)
	 * @param enabled pokud true, bude mozno do pole psat
	 * @param field cislo pole {@link #BNK_ACC}, {@link #BNK_BNK} nebo {@link #BNK_SPC}
	 */
	public  void setEnabled(boolean enabled, int field){
		// An unknown field number switches all three fields.
		switch (field){
		case BNK_ACC: accNumberField.setEditable(enabled); break;
		case BNK_BNK: bankCodeField.setEditable(enabled); break;
		case BNK_SPC: specSymbolField.setEditable(enabled); break;
		default:  accNumberField.setEditable(enabled);
				    bankCodeField.setEditable(enabled);
					specSymbolField.setEditable(enabled); 
		}
	}
	
	/**Nastavuje panel jako editacni.<br>
	 * Nema funkcionalitu*/
	@Override
	public void edit(boolean edit){}
	
	/**Zapina nebo vypina kontrolu vstupu cisla uctu a spec. symbolu.
	 * @param control true znamena kontrolu vstupu, false kontrolu vypne.
	 */
	public  void setControl(boolean control){
		// Affects only later verifications; text already accepted is not checked again.
		this.control = control;
	}
	
	/**Vrati cislo bankovniho uctu*/
	public String getAccount(){
		return accNumberField.getText();
	}
	
	/**Vrati kod banky*/
	public String getBank(){
		return bankCodeField.getText();
	}
	
	/**Vrati spec. symbol*/
	public String getSpec(){
		return specSymbolField.getText();
	}
}
