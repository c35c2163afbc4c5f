package com.tordara.forms.manager;

import com.tordara.swing.FioForm;

import java.awt.LayoutManager;

/**
 * Zaklad zalozek spravce, ktere spravuji jednu skupinu zaznamu (uzivatele, skupiny, balicky,
 * procedury, menu; see ManagerFrame.WIN_*): the frame's refresh, newForm and delete act on it.
 */
public class ManageView extends FioForm {
  public ManageView(LayoutManager layout) {
    super(layout);
  }
}
