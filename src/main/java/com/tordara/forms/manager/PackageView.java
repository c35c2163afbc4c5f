package com.tordara.forms.manager;

import java.awt.GridBagLayout;

/**
 * Zalozka spravce: balicky. Its content is not in the first commit.
 */
public class PackageView extends ManageView {
  public PackageView() {
    super(new GridBagLayout());
  }
}
