package com.tordara.forms.manager;

import java.awt.GridBagLayout;

/**
 * Zalozka spravce: skupiny. Its content is not in the sources.
 */
public class GroupView extends ManageView {
  public GroupView() {
    super(new GridBagLayout());
  }
}
