/*
 * Declares a single no-argument refresh callback for event listeners.
 */
package com.tordara.swing;

import java.util.EventListener;

public interface RefreshListener extends EventListener {
	public void refresh();
}
