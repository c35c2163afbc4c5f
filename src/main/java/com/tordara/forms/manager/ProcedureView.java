package com.tordara.forms.manager;

import java.awt.GridBagLayout;

/**
 * Zalozka spravce: procedury. Its content is not in the sources.
 */
public class ProcedureView extends ManageView {
  public ProcedureView() {
    super(new GridBagLayout());
  }
}
