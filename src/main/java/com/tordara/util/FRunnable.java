package com.tordara.util;

/** Runnable s informaci o tride a popisem ulohy
 */
public abstract class FRunnable implements Runnable {
  /**
   * Used only by getParentClass and getInfo.
   */
  private Class className;
  private String description;
  public static final String MES_PROC="Cekani na proceduru";
  public static final String MES_SWING="Cekani na doplynuti eventu";
  public FRunnable(Class className,String description) {
    this.className=className;
    this.description=description;
  }
  public Class getParentClass() {
    return className;
  }
  public abstract void run();
  public String getInfo() {
    // Produces "R <full class name> > <description>", e.g. "R com.tordara.util.Dph > Cekani na
    // proceduru".
    return "R "+className.getName()+" > "+description;
  }
}
