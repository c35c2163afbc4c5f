/*
 * Callback with a single hook, afterPrepare, taking no arguments.
 */
package cz.tordara.common.chart.layout;

public interface LayoutListener {
	
	void afterPrepare();
	
}
