package com.tordara.forms.instruction;

import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.InstructionFrame;
import com.tordara.swing.BuySellForm;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInstruction;
import com.tordara.util.FormatException;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Zadavani pokynu v InstructionFrame: drzi zadane udaje pokynu (klient, cenina, trh, typ, mnozstvi,
 * cena, smer, zpusob podani, bankovni ucet) a pokyny vlozene, ale dosud neodeslane.
 */
public class InstructionManager extends FioForm {
	/**
	 * Smer pokynu (viz FioInstruction.smerChanged).
	 */
	public static final int NAKUP = BuySellForm.TYP_NAKUP;
	public static final int PRODEJ = BuySellForm.TYP_PRODEJ;

	private final InstructionFrame frame;
	private final BuySellForm smerField = new BuySellForm();

	/**
	 * Vlozene a dosud neodeslane pokyny.
	 */
	private final List<FioInstruction> unsent = new ArrayList<FioInstruction>();

	private long idKlient = -1;
	private FioDataSet klient = null;
	private long idCenina = -1;
	private FioDataSet cenina = null;
	private int market = -1;
	private String marketName = null;
	private int inputTyp = -1;
	private double mnozstvi = 0;
	private double cena = 0;
	private int zpusob = -1;
	private FioDataSet bankAccount = null;

	public InstructionManager(InstructionFrame frame) {
		super(new BorderLayout());
		this.frame = frame;
		add(smerField, BorderLayout.NORTH);
	}

	/**
	 * @return true pro nakup
	 */
	public boolean getSmer() {
		return smerField.getMovement() > 0;
	}

	public void setSmer(int smer) {
		smerField.setMovement(smer);
	}

	/**
	 * @return ID klienta, mensi nez 1 - klient neni zadan
	 */
	public long getId() {
		return idKlient;
	}

	public void setKlient(long idKlient) {
		this.idKlient = idKlient;
		this.klient = null;
	}

	/**
	 * @param klient radek klienta (ID_klient_ucet, nazev_osoby, ...)
	 */
	public void setKlient(FioDataSet klient) {
		this.klient = klient;
		Object id = klient.get(FioDataSet.KLIENT_ID);
		this.idKlient = id == null ? -1 : Long.parseLong(id.toString());
	}

	public void setCenina(long idCenina) {
		this.idCenina = idCenina;
		this.cenina = null;
	}

	/**
	 * @param cenina radek ceniny (ISIN, CENINA_ID, ...)
	 */
	public void setCenina(FioDataSet cenina) {
		this.cenina = cenina;
		Object id = cenina.get(FioDataSet.CENINA_ID);
		this.idCenina = id == null ? -1 : Long.parseLong(id.toString());
	}

	/**
	 * @param market kod trhu
	 */
	public void setMarket(int market) {
		this.market = market;
		this.marketName = null;
	}

	/**
	 * @param marketName trh zadany nazvem (napr. type druhu pokynu)
	 */
	public void setMarket(String marketName) {
		this.market = -1;
		this.marketName = marketName;
	}

	public void setInputTyp(int inputTyp) {
		this.inputTyp = inputTyp;
	}

	public void setMnozstvi(double mnozstvi) {
		this.mnozstvi = mnozstvi;
	}

	public void setCena(double cena) {
		this.cena = cena;
	}

	public void setZpusob(int zpusob) {
		this.zpusob = zpusob;
	}

	/**
	 * @param bankAccount ucet vybrany v BankAccountFrame
	 */
	public void setBankAccount(FioDataSet bankAccount) {
		this.bankAccount = bankAccount;
	}

	public void setFirstFocusOwner() {
		smerField.requestFocusInWindow();
	}

	/**
	 * Vlozi pokyn klienta mezi neodeslane; pokyn zkontroluje vyplneni povinnych poli.
	 *
	 * @param instruction pokyn
	 * @param idKlient ID klienta
	 */
	public void storeInstruction(FioInstruction instruction, long idKlient) {
		try {
			instruction.setKlient(idKlient);
			instruction.storeInstruction();
			unsent.add(instruction);
		} catch (FormatException fe) {
			err.showMessage(fe.getMessage(), fe);
		}
	}

	/**
	 * @return true, pokud jsou vlozene a neodeslane pokyny
	 */
	public boolean hasUnsentInstruction() {
		return !unsent.isEmpty();
	}

	/**
	 * Odesle vlozene pokyny. Pokyn, ktery se odeslat nepodarilo (vrati ID mensi nez 1), zustava
	 * mezi neodeslanymi.
	 *
	 * @param send true - pokyny odeslat na server, false - jen ponechat vlozene
	 */
	public void storeCurrentInstruction(boolean send) {
		if (!send) {
			return;
		}
		List<FioInstruction> failed = new ArrayList<FioInstruction>();
		for (FioInstruction instruction : unsent) {
			if (instruction.submitInstruction() < 1) {
				failed.add(instruction);
			}
		}
		unsent.clear();
		unsent.addAll(failed);
	}

	/**
	 * Zrusi zadane udaje pokynu; vlozene pokyny zustavaji.
	 */
	public void clearCurrentInstruction() {
		idCenina = -1;
		cenina = null;
		market = -1;
		marketName = null;
		inputTyp = -1;
		mnozstvi = 0;
		cena = 0;
		zpusob = -1;
		bankAccount = null;
	}

	/**
	 * Zrusi zadane udaje pokynu i klienta.
	 */
	@Override
	public void clear() {
		clearCurrentInstruction();
		idKlient = -1;
		klient = null;
	}

	/**
	 * Zahodi vlozene neodeslane pokyny.
	 */
	public void clearAll() {
		unsent.clear();
		clear();
	}
}
