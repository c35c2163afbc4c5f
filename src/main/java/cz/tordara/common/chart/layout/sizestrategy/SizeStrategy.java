package cz.tordara.common.chart.layout.sizestrategy;

import cz.tordara.common.chart.layout.SizeSuggestion;

/**
 * getInitialSize is used on the first pass and calculateSize on each later pass. Results must
 * settle, or GridLayout.prepare throws.
 */
public interface SizeStrategy {

	/**
	 * uvodny navrhovany rozmer, ktory sa zohladnuje pri vytvarani layoutu
	 */
	SizeSuggestion getInitialSize();
	
	/**
	 * prepocita povodnu velkost jednotky layoutu na pozadovanu velkost
	 * 
	 * @param originalSize velkost jednotky pred tymto prepoctom
	 * @param requestedSize velkost, ktoru jednotka pozaduje pre vykreslenie
	 */
	SizeSuggestion calculateSize(double originalSize, double requestedSize);
	
}
