package com.tordara.forms.dsaInstr;

import com.tordara.dbtools.FioDataSet;
import com.tordara.swing.FioInternalFrame;

/**
 * Pokyn DSA; uzivatele s menu m_dealing ho dostanou misto InstructionFrame (DSA_INSTR_FRAME).
 * Pokyn predvyplni setFioDataSet (ID_klient_ucet, PCS_mnozstvi, CENINA_ID, MARKET_TYPE, typ).
 */
public class DsaInstructionFrame extends FioInternalFrame {
	private static DsaInstructionFrame instance = null;

	private DsaInstructionFrame() {
		super(res.getString("s3510"), null);
	}

	private static DsaInstructionFrame instance() {
		if (instance == null) {
			instance = new DsaInstructionFrame();
		}
		return instance;
	}

	/**
	 * Predana data formulare.
	 */
	private FioDataSet data = null;

	/**
	 * Okno, ze ktereho byl pokyn otevren (viz InstructionFrame.getInstance).
	 */
	private int fromWindow = 0;

	public static DsaInstructionFrame getInstance() {
		return instance();
	}

	/**
	 * @param fromWindow okno, ze ktereho je pokyn otevren
	 */
	public static DsaInstructionFrame getInstance(int fromWindow) {
		DsaInstructionFrame frame = instance();
		frame.fromWindow = fromWindow;
		return frame;
	}

	@Override
	public FioDataSet getFioDataSet() {
		return data;
	}

	@Override
	public void setFioDataSet(FioDataSet fioDataSet) {
		data = fioDataSet;
	}
}
