package cz.tordara.common.chart.layout;

/**
 * Either a fixed size (rating null) or a share of the free space (rating set), where size acts as
 * the minimum.
 */
public class SizeSuggestion {

	/** pevny rozmer, pri vyplnani volneho miesta minimalny rozmer */
	private Double size;

	/** pomerovy podiel na volnom mieste, null pri pevnom rozmere */
	private Double freeSpaceRating;

	/**
	 * Private, so instances come only from the factory methods.
	 */
	private SizeSuggestion() {
	}
	
	public static SizeSuggestion createFixedSize(double size) {
		SizeSuggestion s = new SizeSuggestion();
		s.size = size;
		return s;
	}
	
	/**
	 * The minimum is 0.
	 */
	public static SizeSuggestion createFreeSpace(double rating) {
		SizeSuggestion s = new SizeSuggestion();
		s.freeSpaceRating = rating;
		s.size = 0.0;
		return s;		
	}
	
	public static SizeSuggestion createFreeSpace(double rating, double minSize) {
		SizeSuggestion s = new SizeSuggestion();
		s.freeSpaceRating = rating;
		s.size = minSize;
		return s;		
	}

	public Double getSize() {
		return size;
	}

	public Double getFreeSpaceRating() {
		return freeSpaceRating;
	}
	
}
