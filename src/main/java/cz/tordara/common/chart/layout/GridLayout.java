/*
 * Arranges items in a grid whose column widths and row heights come from one SizeStrategy per
 * column and per row. Columns must all be defined before the first row is added. prepare divides
 * the size given by setSize, then repeats sizing, preparing and measuring the items until the
 * strategies stop changing any width or height. draw uses the widths and heights left by prepare,
 * so setSize, prepare and draw must run in that order.
 */
package cz.tordara.common.chart.layout;

import cz.tordara.common.chart.LayoutedItem;
import cz.tordara.common.chart.geometry.Dimension;
import cz.tordara.common.chart.layout.sizestrategy.SizeStrategy;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GridLayout extends AbstractLayout {

	/**
	 * Limits prepare to 20 unconverged recomputations; the 21st pass that still changes a size
	 * throws IllegalStateException.
	 */
	private static int MAX_PREPARE_ITERATION_COUNT = 20;
	private List<SizeStrategy> columnSizeStrategies = new ArrayList<SizeStrategy>();
	private List<SizeStrategy> rowSizeStrategies = new ArrayList<SizeStrategy>();
	private List<LayoutedItem[]> rows = new ArrayList<LayoutedItem[]>();
	private boolean debug = false;

	/** rozmery layoutu */
	private Dimension size;

	/** sirky jednotlivych stlpcov */
	private Double[] widths;

	/** vysky jednotlivych riadkov */
	private Double[] heights;

	public void defineColumn(SizeStrategy sizeStrategy) {
		// Row arrays get the column count when added, so a column defined later would leave
		// existing rows too short.
		assert(rows.size() == 0 && rowSizeStrategies.size() == 0);
		this.columnSizeStrategies.add(sizeStrategy);
	}

	public void addRow(SizeStrategy height, LayoutedItem... items) {
		assert(items.length <= this.columnSizeStrategies.size());
		rowSizeStrategies.add(height);
		// Cells beyond the given items stay null; prepare and draw skip them, and getDimensions
		// counts them as 0 by 0.
		LayoutedItem[] items2 = new LayoutedItem[columnSizeStrategies.size()];
		for (int i=0; i<items.length; i++) {
			items2[i] = items[i];
		}
		for (int i=items.length; i<columnSizeStrategies.size(); i++) {
			items2[i] = null;
		}
		rows.add(items2);
	}

	public Dimension getSize(Graphics2D g2) {
		return size;
	}

	@Override
	public void setSize(Dimension size) {
		this.size = size;
	}

	public void prepare(Graphics2D g2) {
		double height = size.getHeight();
		double width = size.getWidth();
		widths = applyStrategy(null, null, columnSizeStrategies, width);
		heights = applyStrategy(null, null, rowSizeStrategies, height);
		int iterationCount = 0;
		while (true) {
			// Every item gets its current cell size before any item is prepared.
			for (int i=0; i<rows.size(); i++) {
				for (int j=0; j<rows.get(i).length; j++) {
					LayoutedItem item = rows.get(i)[j];
					if (item != null)
						item.setSize(new Dimension(widths[j], heights[i]));
				}
			}
			for (int i=0; i<rows.size(); i++) {
				for (int j=0; j<rows.get(i).length; j++) {
					LayoutedItem item = rows.get(i)[j];
					if (item != null)
						item.prepare(g2);
				}
			}
			fireAfterPrepareEvent();
			// Measured sizes become the widest cell per column and the tallest per row, which each
			// strategy then weighs against the previous size.
			Dimension[][] newDims = getDimensions(g2);
			Double[] newWidths = getWidthsFromDimensions(newDims);
			Double[] newHeights = getHeightsFromDimensions(newDims);
			newWidths = applyStrategy(widths, newWidths, columnSizeStrategies, width);
			newHeights = applyStrategy(heights, newHeights, rowSizeStrategies, height);
			// Arrays.equals compares the Double values exactly, so every width and height must
			// repeat unchanged.
			if (Arrays.equals(newWidths, widths) && Arrays.equals(newHeights, heights)) {
				double newTotalWidth = 0;
				for (double w : widths) {
					newTotalWidth += w;
				}
				double newTotalHeight = 0;
				for (double h : heights) {
					newTotalHeight += h;
				}
				// The size becomes the column and row sums, and a later prepare divides these sums
				// instead of the size originally set.
				size = new Dimension(newTotalWidth, newTotalHeight);
				return;
			} else {
				if (iterationCount >= MAX_PREPARE_ITERATION_COUNT) {
					throw new IllegalStateException("Dosiahnuty maximalny pocet prepoctov layout ("+MAX_PREPARE_ITERATION_COUNT+")");
				} else {
					iterationCount++;
				}
				widths = newWidths;
				heights = newHeights;
			}
		}
	}
	
	/**
	 * With debug on, cells are first filled with two alternating light greys in checkerboard order
	 * by i+j.
	 */
	public void draw(Graphics2D g2, double x, double y) {
		if (debug) {
			double currY = y;
			for (int i=0; i<rows.size(); i++) {
				double currX = x;
				for (int j=0; j<rows.get(i).length; j++) {
					g2.setColor(((i+j)%2==0) ? new Color(248,248,248) : new Color(240,240,240));
					g2.fill(new Rectangle2D.Double(currX, currY, widths[j], heights[i]));
					currX += widths[j];
				}
				currY += heights[i];
			}
		}
		
		// Offsets advance by column widths and row heights even past empty cells, so each item is
		// drawn at its cell's top-left corner.
		double currY = y;
		for (int i=0; i<rows.size(); i++) {
			double currX = x;
			for (int j=0; j<rows.get(i).length; j++) {
				LayoutedItem item = rows.get(i)[j];
				if (item != null) {
					item.setSize(new Dimension(widths[j], heights[i]));
					item.draw(g2, currX, currY);
				}
				currX += widths[j];
			}
			currY += heights[i];
		}
	}

	/**
	 * Without originalSizes each strategy gives its initial suggestion; otherwise it gets the
	 * previous and measured sizes. Fixed sizes are subtracted first, and the rest is shared by
	 * rating, each share raised to its minimum. Example: 300 across Fixed(100), Fill(1), Fill(2)
	 * gives 100, 66.67, 133.33; with a minimum of 80 on Fill(1), that share becomes 80 and the
	 * total 313.33.
	 */
	private Double[] applyStrategy(
			Double[] originalSizes,
			Double[] suggestedSizes,
			List<SizeStrategy> strategies,
			double sizeToDivide) {
		Double[] sizes = new Double[strategies.size()];
		SizeSuggestion[] suggestions = new SizeSuggestion[strategies.size()];
		for (int i=0; i<strategies.size(); i++) {
			SizeSuggestion sizeSuggestion;
			if (originalSizes == null) {
				sizeSuggestion = strategies.get(i).getInitialSize();
			} else {
				sizeSuggestion = strategies.get(i).calculateSize(originalSizes[i], suggestedSizes[i]);
			}
			suggestions[i] = sizeSuggestion; 
		}
		
		double sumRatings = 0;
		for (int i=0; i<strategies.size(); i++) {
			SizeSuggestion sizeSuggestion = suggestions[i]; 
			sizes[i] = 0.0;
			// A rated suggestion's size is only a minimum, so it is not subtracted from the space
			// to divide.
			if (sizeSuggestion.getFreeSpaceRating() != null) {
				sumRatings += sizeSuggestion.getFreeSpaceRating();
			} else if (sizeSuggestion.getSize() != null) {
				sizeToDivide -= sizeSuggestion.getSize();
				sizes[i] = sizeSuggestion.getSize();
			}
		}
		
		for (int i=0; i<sizes.length; i++) {
			SizeSuggestion sizeSuggestion = suggestions[i]; 
			if (sizeSuggestion.getFreeSpaceRating() != null) {
				// vypocitam velkost zlomku
				sizes[i] = (double)sizeSuggestion.getFreeSpaceRating() * sizeToDivide / sumRatings;
				
				// korekcia na minimalnu velkost
				if (sizeSuggestion.getSize() != null && sizes[i] < sizeSuggestion.getSize()) {
					sizes[i] = (double)sizeSuggestion.getSize();
				}
			}
		}
		return sizes;
	}

	private Double[] getHeightsFromDimensions(Dimension[][] dims) {
		List<Double> heights = new ArrayList<Double>();
		for (int i=0; i<dims.length; i++) {
			for (int j=0; j<dims[i].length; j++) {
				Dimension dim = dims[i][j];
				// heights.size() equals i on the first cell of row i, so the entry starts as null
				// and then takes that cell's height.
				Double current = (heights.size() == i) ? null : heights.get(i);
				if (dim != null) {
					if (current != null) {
						current = Math.max(dim.getHeight(), current);
					} else {
						current = dim.getHeight();
					}
				}
				if (i == heights.size()) {
					heights.add(current);
				} else {
					heights.set(i, current);
				}
			}
		}
		return heights.toArray(new Double[heights.size()]);
	}

	private Double[] getWidthsFromDimensions(Dimension[][] dims) {
		List<Double> widths = new ArrayList<Double>();
		for (int i=0; i<dims.length; i++) {
			for (int j=0; j<dims[i].length; j++) {
				Dimension dim = dims[i][j];
				// Entries are per column: the first row creates them, later rows only raise them.
				Double current = (widths.size() == j) ? null : widths.get(j);
				if (dim != null) {
					if (current != null) {
						current = Math.max(dim.getWidth(), current);
					} else {
						current = dim.getWidth();
					}
				}
				if (j == widths.size()) {
					widths.add(current);
				} else {
					widths.set(j, current);
				}
			}
		}
		return widths.toArray(new Double[widths.size()]);
	}
	
	/**
	 * Empty cells count as 0 by 0, so they never enlarge their column or row.
	 */
	private Dimension[][] getDimensions(Graphics2D g2) {
		Dimension[][] dims = new Dimension[rows.size()][];
		for (int i=0; i<rows.size(); i++) {
			dims[i] = new Dimension[rows.get(i).length]; 
			for (int j=0; j<rows.get(i).length; j++) {
				LayoutedItem item = rows.get(i)[j];
				if (item != null) {
					dims[i][j] = item.getSize(g2);
				} else {
					dims[i][j] = new Dimension(0, 0);
				}
			}
		}
		return dims;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	
}
