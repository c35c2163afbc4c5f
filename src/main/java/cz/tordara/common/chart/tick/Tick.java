package cz.tordara.common.chart.tick;

/**
 * A tick on an axis: its value on the axis and the label drawn for it.
 */
public class Tick {

	private double value;
	private String text;

	public Tick(double value, String text) {
		this.value = value;
		this.text = text;
	}

	public double getValue() {
		return value;
	}

	public String getText() {
		return text;
	}
}
