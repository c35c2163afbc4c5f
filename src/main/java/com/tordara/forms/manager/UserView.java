package com.tordara.forms.manager;

import java.awt.GridBagLayout;

/**
 * Zalozka spravce: uzivatele. Its content is not in the sources.
 */
public class UserView extends ManageView {
  public UserView() {
    super(new GridBagLayout());
  }
}
