package com.tordara.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class AronPropertiesTest {

  /** The sample aron.cfg in the working directory overrides the classpath defaults, which name every key. */
  @Test
  public void userConfigOverridesDefaults() {
    AronProperties.getInstance();
    assertEquals("127.0.0.1:55432", AronProperties.get(AronProperty.ARON_SERVER));
    assertEquals("data/settings", AronProperties.get(AronProperty.ARON_SETTINGS_DIR));
    assertEquals("2048", AronProperties.get(AronProperty.PACKET_SIZE));
    for (AronProperty key : AronProperties.getKeys()) {
      assertNotNull(key.name(), AronProperties.get(key));
    }
  }
}
