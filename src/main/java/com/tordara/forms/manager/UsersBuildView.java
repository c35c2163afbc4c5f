package com.tordara.forms.manager;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka spravce: sestaveni uzivatelu. Its content is not in the sources.
 */
public class UsersBuildView extends FioForm {
  public UsersBuildView() {
    super(new GridBagLayout());
  }
}
