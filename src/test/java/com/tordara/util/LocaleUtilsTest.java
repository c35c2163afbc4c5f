package com.tordara.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LocaleUtilsTest {

  /** ErrHandler.init reads s1591 at start; the bundle answers it for the configured language. */
  @Test
  public void bundleAnswersStartKey() {
    assertEquals("s1591", LocaleUtils.getLocalizedString("s1591", LocaleUtils.CZ));
  }
}
