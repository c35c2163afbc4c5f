/*
 * Null-tolerant wrappers around Guava's Collections2 filter and transform, plus helpers that find
 * the item with the largest extracted value.
 */
package cz.tordara.common.chart.utils;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Iterator;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Collections {
   
    private final static Logger log = LoggerFactory.getLogger(Collections.class);

    /**
     * Returns Guava's live filtered view of the input, not a copy. A null input logs a warning
     * with a NullPointerException stack trace for context and yields an empty immutable list.
     */
    public static <E> Collection<E> filter(@Nullable Collection<E> unfiltered, Predicate<? super E> predicate) {
        if (unfiltered != null)
            return Collections2.filter(unfiltered, predicate);

        log.warn("Null collection pro CollectionUtils.filter()", new NullPointerException());
        return ImmutableList.of();
    }

    /**
     * Like filter, the result is a lazy view, and the function runs on each read. Null input is
     * logged and mapped to an empty immutable list.
     */
    public static <F, T> Collection<T> transform(@Nullable Collection<F> fromCollection, Function<? super F, T> function) {
        if (fromCollection != null)
            return Collections2.transform(fromCollection, function);

        log.warn("Null collection pro CollectionUtils.transform()", new NullPointerException());
        return ImmutableList.of();
    }
    
    /**
     * Scans once, keeping the first item whose extracted value is strictly greater, so on ties the
     * earliest item wins. Returns null for an empty collection. A null collection or a null
     * extracted value throws.
     */
    public static <E, V extends Comparable<V>> E getMaxItem(Collection<E> collection,
            Function<E, V> valueExtractor) {
    	
    	if (collection.isEmpty()) {
    		return null;
    	}
    	Iterator<E> it = collection.iterator();
    	E maxItem = it.next();
    	V maxValue = valueExtractor.apply(maxItem);
    	while (it.hasNext()) {
    		E item = it.next();
    		V value = valueExtractor.apply(item);
    		if (value.compareTo(maxValue) > 0) {
    			maxValue = value;
    			maxItem = item;
    		}
    	}
    	return maxItem;
    }
    
    /**
     * Applies the extractor once more to the winning item, so each value is computed again for
     * that item. Empty input gives null.
     */
    public static <E, V extends Comparable<V>> V getMaxValue(Collection<E> collection, Function<E, V> valueExtractor) {
    	if (collection.isEmpty()) {
    		return null;
    	}
    	E maxItem = getMaxItem(collection, valueExtractor);
    	return valueExtractor.apply(maxItem);
    }
    
}
