package com.tordara.forms.clientAdd;

import com.tordara.forms.AddClientFrame;
import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka formulare pro noveho klienta (AddClientFrame): firma.
 * Its fields and the procedure creating the client are not in the sources.
 */
public class ClientAdd extends FioForm {
  /**
   * @param parent formular pro noveho klienta
   */
  public ClientAdd(AddClientFrame parent) {
    super(new GridBagLayout());
  }

  /**
   * Empties the tab for the next client.
   */
  public void clearAll() {
    clear();
    edit(false);
  }

  /**
   * Creates the client from the tab. The procedure that creates it is not in the sources,
   * so no client is created.
   */
  public void createAction() {
    log.warn("Zalozeni klienta neni k dispozici");
  }
}
