/*
 * Base for procedures that pass null to AbstractProcedure and leave fill to subclasses.
 */
package com.tordara.dbtools;

public abstract class WsProcedure extends AbstractProcedure
{
    public WsProcedure()
    {
        super(null);
    }
    
    @Override
    public abstract void fill();
}
