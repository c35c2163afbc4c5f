package com.tordara.forms.manager;

import java.awt.GridBagLayout;

/**
 * Zalozka spravce: menu. Its content is not in the sources.
 */
public class MenuView extends ManageView {
  public MenuView() {
    super(new GridBagLayout());
  }
}
