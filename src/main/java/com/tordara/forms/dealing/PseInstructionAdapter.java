package com.tordara.forms.dealing;

import com.tordara.forms.flexInstr.FlexInstructionForm;
import cz.tordara.kusto.domain.TickerId;

/**
 * Sestavi pokyn na PSE a otevre ho ve FlexInstructionForm. Data predava jako radky NAZEV=hodnota
 * stejne jako CurrencyFrame (PTV_TRH, PTV_TYP_POKYNU, PTV_ID_CENINA, PTV_PEN_ZPUSOB_PODANI, PTV_SMER,
 * PTV_MNOZSTVI, PTV_CENA).
 */
public class PseInstructionAdapter {
	/**
	 * Trh PSE (typ kurzu PSE).
	 */
	public static final int TRH_PSE = TickerId.KURZ_TYP_PSE;

	/**
	 * Typ pokynu: limitni pokyn CEESEG (kod ciselniku typu pokynu).
	 */
	public static final Integer TYP_POK_CEESEG_LIMIT = 401;

	/**
	 * Zpusob podani (ciselnik PZP, viz FioPenCache.PZP_FIO): Aron - nas klient osobne.
	 */
	public static final Integer PZP_ARON_NAS_OSO = 23;
	/**
	 * Zpusob podani: makler.
	 */
	public static final Integer PZP_MAKLER = 10;
	/**
	 * Zpusob podani neurcen.
	 */
	public static final Integer PZP_NULL = null;

	private long idCenina = 0;
	private Integer typPokynu = null;
	private Integer zpusobPodani = null;
	private int smer = 0;
	private double mnozstvi = 0;
	private double cena = 0;

	public PseInstructionAdapter() {
	}

	public void setIdCenina(long idCenina) {
		this.idCenina = idCenina;
	}

	public void setTypPokynu(Integer typPokynu) {
		this.typPokynu = typPokynu;
	}

	public void setZpusobPodani(Integer zpusobPodani) {
		this.zpusobPodani = zpusobPodani;
	}

	public void setSmer(int smer) {
		this.smer = smer;
	}

	public void setMnozstvi(double mnozstvi) {
		this.mnozstvi = mnozstvi;
	}

	public void setCena(double cena) {
		this.cena = cena;
	}

	/**
	 * @return data pokynu pro FlexInstructionForm
	 */
	String getData() {
		String data = "PTV_TRH=" + TRH_PSE;
		if (typPokynu != null) {
			data += "\nPTV_TYP_POKYNU=" + typPokynu;
		}
		data += "\nPTV_ID_CENINA=" + idCenina;
		data += "\nPTV_PEN_ZPUSOB_PODANI=" + zpusobPodani;
		data += "\nPTV_SMER=" + smer;
		data += "\nPTV_MNOZSTVI=" + mnozstvi;
		data += "\nPTV_CENA=" + cena;
		return data;
	}

	/**
	 * Otevre pokyn ve FlexInstructionForm.
	 */
	public void openFlex() {
		FlexInstructionForm.showDialog(getData());
	}
}
