package com.tordara.forms.manager;

import java.awt.GridBagLayout;

/**
 * Zalozka spravce: uzivatele. Its content is not in the first commit.
 */
public class UserView extends ManageView {
  public UserView() {
    super(new GridBagLayout());
  }
}
