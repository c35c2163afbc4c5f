package com.tordara.forms.manager;

import java.awt.GridBagLayout;

/**
 * Zalozka spravce: menu. Its content is not in the first commit.
 */
public class MenuView extends ManageView {
  public MenuView() {
    super(new GridBagLayout());
  }
}
