package com.tordara.swing.stream;

import java.awt.Point;

/**
 * <p>Title: LSListener</p>
 * <p>Description: rozhrani pro podporu listeneru pro klikani na bunky LightStreamTable</p>
 */
public interface LSListener {

    /**
     *
     * @param source zdroj
     * @param p point where clicked
     * @param ctrl stisknuto ctrl
     */
    public void click(LightStreamTable source, Point p, boolean ctrl);

    /**
     * LSColumn.isCtrlButton reports this value for columns using this listener.
     */
    public boolean isCtrlButton();

}
