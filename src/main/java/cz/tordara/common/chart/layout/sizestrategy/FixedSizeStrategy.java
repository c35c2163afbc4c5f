/*
 * Suggests the same fixed size initially and on every recalculation, ignoring whatever size the
 * item requests.
 */
package cz.tordara.common.chart.layout.sizestrategy;

import cz.tordara.common.chart.layout.SizeSuggestion;

public class FixedSizeStrategy implements SizeStrategy {

	double size;
	
	public FixedSizeStrategy(double size) {
		this.size = size;
	}

	public SizeSuggestion getInitialSize() {
		return SizeSuggestion.createFixedSize(size);
	}

	public SizeSuggestion calculateSize(double originalSize, double requestedSize) {
		return SizeSuggestion.createFixedSize(size);
	}

}
