package com.tordara.forms.manager;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka spravce: sestaveni uzivatelu. Its content is not in the first commit.
 */
public class UsersBuildView extends FioForm {
  public UsersBuildView() {
    super(new GridBagLayout());
  }
}
