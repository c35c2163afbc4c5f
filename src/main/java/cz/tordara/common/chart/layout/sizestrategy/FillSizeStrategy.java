/*
 * Asks for a share of the free space in proportion to rating, default 1, never below minSize,
 * default 0.
 */
package cz.tordara.common.chart.layout.sizestrategy;

import cz.tordara.common.chart.layout.SizeSuggestion;

public class FillSizeStrategy implements SizeStrategy {

	/** pomerovy podiel na vyplnanie volneho miesta */
	private double rating = 1;
	
	/** minimalna velkost - ma prednost pred ratingom */
	private double minSize = 0;

	public FillSizeStrategy() {
	}

	public FillSizeStrategy(double rating) {
		this.rating = rating;
	}

	public FillSizeStrategy(double rating, double minSize) {
		this.rating = rating;
		this.minSize = minSize;
	}

	public SizeSuggestion getInitialSize() {
		return SizeSuggestion.createFreeSpace(rating, minSize);
	}

	/**
	 * Both arguments are ignored, so the column or row gets the same share on every prepare pass.
	 */
	public SizeSuggestion calculateSize(double originalSize, double requestedSize) {
		return SizeSuggestion.createFreeSpace(rating, minSize);
	}

}
