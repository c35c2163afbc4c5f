package com.tordara.forms.kusto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class KustoTypKurzuTest {

  /** A delayed rate type (delay in the thousands) resolves to its base type. */
  @Test
  public void delayedTypeResolvesToBaseType() {
    assertEquals(KustoTypKurzu.BLOOMBERG_FOREX, KustoTypKurzu.getTypKurzu(15401));
    assertEquals(KustoTypKurzu.BCPP, KustoTypKurzu.getTypKurzu(KustoTypKurzu.BCPP.getValue()));
  }

  /** An undefined rate type (e.g. 0) has no enum value; CurrencyFrame then shows the number. */
  @Test
  public void unknownTypeGivesNull() {
    assertNull(KustoTypKurzu.getTypKurzu(0));
  }
}
