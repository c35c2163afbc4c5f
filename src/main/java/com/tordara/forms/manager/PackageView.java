package com.tordara.forms.manager;

import java.awt.GridBagLayout;

/**
 * Zalozka spravce: balicky. Its content is not in the sources.
 */
public class PackageView extends ManageView {
  public PackageView() {
    super(new GridBagLayout());
  }
}
