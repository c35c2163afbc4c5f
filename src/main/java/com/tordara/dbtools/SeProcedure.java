/*
 * Procedure bound to the se() data module; both execute variants call execute(null), optionally
 * blocking until the dataset opens.
 */
package com.tordara.dbtools;

import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.forms.AronFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SeProcedure extends FioProcedureImpl {
	private static Logger log = LoggerFactory.getLogger(SeProcedure.class);

    private AronFrame frameInstance = AronFrame.getInstance();

    public SeProcedure() {
        super(SeDataModule.getDataModule());
    }

    public SeProcedure(String query, ReadWriteRow params)
    {
        // Calling this() binds the data module before setProcedure stores the query and
        // parameters.
        this();
        setProcedure(query,params);
    }

  @Override
  public void execute() { execute(null); }

  @Override
  public void execute(boolean waitForData) {
      execute(null);
      if (waitForData) {
          waitForData(FioProcedure.WaitType.DATASET_OPENED);
      }
  }

}
