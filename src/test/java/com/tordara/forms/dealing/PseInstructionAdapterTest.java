package com.tordara.forms.dealing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PseInstructionAdapterTest {

  /** A market-depth row becomes the NAME=value lines FlexInstructionForm reads; no way of submission gives "null". */
  @Test
  public void depthRowBecomesFlexData() {
    PseInstructionAdapter pse = new PseInstructionAdapter();
    pse.setTypPokynu(PseInstructionAdapter.TYP_POK_CEESEG_LIMIT);
    pse.setZpusobPodani(PseInstructionAdapter.PZP_NULL);
    pse.setSmer(-1);
    pse.setIdCenina(11392L);
    pse.setMnozstvi(100);
    pse.setCena(25.5);

    assertEquals("PTV_TRH=" + PseInstructionAdapter.TRH_PSE
        + "\nPTV_TYP_POKYNU=" + PseInstructionAdapter.TYP_POK_CEESEG_LIMIT
        + "\nPTV_ID_CENINA=11392"
        + "\nPTV_PEN_ZPUSOB_PODANI=null"
        + "\nPTV_SMER=-1"
        + "\nPTV_MNOZSTVI=100.0"
        + "\nPTV_CENA=25.5", pse.getData());
  }
}
