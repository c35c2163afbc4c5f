package com.tordara.forms.nus.swing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FisFirmTest {

  /** Changing the firm updates it and notifies each registered listener once. */
  @Test
  public void firmChangeNotifiesListenersOnce() {
    final int[] calls = {0};
    FisFirmListener listener = new FisFirmListener() {
      public void firmChanged() {
        calls[0]++;
        assertEquals(7L, FisFirm.getFisFirm());
      }
    };
    FisFirm.addListener(listener);
    FisFirm.addListener(listener);

    FisFirm.setFisFirm(7L, "Firma 7");

    assertEquals(1, calls[0]);
    assertEquals("Firma 7", FisFirm.getFisFirmTitle());
  }
}
