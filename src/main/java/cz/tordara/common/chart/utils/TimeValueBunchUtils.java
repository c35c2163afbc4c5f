/*
 * Finds the value range across several TimeValueBunch series and builds a copy of a bunch without
 * null-valued items.
 */
package cz.tordara.common.chart.utils;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import cz.tordara.common.chart.MinMax;
import cz.tordara.common.chart.TimeValue;
import cz.tordara.common.chart.TimeValueBunch;

import java.util.Arrays;
import java.util.Collection;

public abstract class TimeValueBunchUtils {

    public static MinMax getMinMax(TimeValueBunch... series) {
        return getMinMax(Arrays.asList(series));
    }

    /**
     * Skips null series and series without values. update returns the MinMax to carry on with, so
     * the result is reassigned each time. With no usable series, the result is a fresh MinMax.
     */
    public static MinMax getMinMax(Collection<TimeValueBunch> series) {
        MinMax minMax = new MinMax();
        
        for (TimeValueBunch s : series)
            if (s != null && s.hasValues())
                minMax = minMax.update(s.getMinValue(), s.getMaxValue());

        return minMax;
    }

    /**
     * Builds the new bunch from Guava's filtered view of the items, keeping only those whose value
     * is not null.
     */
    public static TimeValueBunch getNotNullBunch(TimeValueBunch bunch) {
        return TimeValueBunch.create(Collections2.filter(bunch.getItems(), new Predicate<TimeValue>() {
            public boolean apply(TimeValue item) {
                return item.getValue() != null;
            }
        }));
    }
}
