/*
 * Starts at 0, then takes the larger of previous and requested size, so it never shrinks between
 * prepare passes.
 */
package cz.tordara.common.chart.layout.sizestrategy;

import cz.tordara.common.chart.layout.SizeSuggestion;

public class MaxSizeStrategy implements SizeStrategy {

	public SizeSuggestion getInitialSize() {
		return SizeSuggestion.createFixedSize(0);
	}

	public SizeSuggestion calculateSize(double originalSize, double requestedSize) {
		return SizeSuggestion.createFixedSize(Math.max(originalSize, requestedSize));
	}

}
