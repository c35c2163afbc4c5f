package cz.tordara.common.chart.tick;

/**
 * Source of tick units.
 */
public interface TickUnitSource {
    /**
     * Returns tick unit to cover the given range.
     *
     * @param range Range requiring ticks, need not be centered on zero.
     *
     * @return A tick unit.
     */
    TickUnit getCeilingTickUnit(double range);
}
