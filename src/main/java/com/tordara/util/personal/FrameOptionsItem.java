package com.tordara.util.personal;

import java.awt.Rectangle;

/**
 * frame, ktery ma svoje bounds ulozene. 
 */
public interface FrameOptionsItem {
    public String getTitle();

    /**
     * Default bounds of the window. Implementations must be Components, otherwise FrameOptions
     * throws.
     */
    public Rectangle getFirstBounds();

}
