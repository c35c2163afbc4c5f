package com.tordara.swing;

/**
 * Komponenta, jejíž viditelnost a povolení se řídí typem připojení a oprávněním.
 */
public interface FioConnectionSensitiveInterface {
    public int getConnectionType();
    public String getPermissionName();
    /**
     * These match the java.awt.Component signatures, so Swing components already implement them.
     */
    public void setVisible(boolean bln);
     public void setEnabled(boolean bln);
     
}
