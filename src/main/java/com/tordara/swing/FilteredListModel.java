package com.tordara.swing;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeSet;

import javax.swing.AbstractListModel;
import javax.swing.event.ListDataListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Model dat, na kterych se da filtrovat v ramci jedne hodnoty.
 * Je to nahrada ListModelu.
 * Provadi se filtrace podle toString() polozek.
 */
public class FilteredListModel                            
                                           extends AbstractListModel {
    private static final Logger log = LoggerFactory.getLogger(FilteredListModel.class);
    
    /** Vsechny data. Jsou v Treeset kvuli razeni, vyhledavani. */
    protected TreeSet allData;
    /** Filtrovana data (pokud nejsou filtrovany, rovnaji se allData). */
    protected ArrayList suggestions;
    /** Tester pro filtraci. */
    protected SubstringTester filter;

    /**
     *
     * @param filter
     */
    public FilteredListModel(SubstringTester filter) {
        Preconditions.checkArgument(filter != null);
        this.filter = filter;
    }
    
    /** Nastavi data modelu */
    public void setData(Collection data) 
    {   allData= new TreeSet(new LocalizedComparator()); // LocalizedComparator kvuli razeni
        allData.addAll(data);
        suggestions = new ArrayList(allData);
	log.debug("allData = " + data);
        fireContentsChanged(this, 0, suggestions.size()-1);
    }
    
    public int getSize() {
        return suggestions == null ? 0 : suggestions.size();
    }
    
    public Object getElementAt(int index) {
        if (index >= getSize()) {
            log.warn("index >= getSize()");
            // An index past the end returns the last element instead of throwing.
            return suggestions.get(getSize() - 1);
        }
        return suggestions.get(index);
    }
    
    //predpoklada volani metody v thread-safe zpusobem, tj. ve vymezvem rozhranim
    public synchronized void filter(String s) {
        suggestions.clear();
        for (Object object : allData) {
            // Matching is on toString(). The item text is the first argument and the query the
            // second.
            if (filter.contains(object.toString(), s)) {
                suggestions.add(object);
            }
        }
        fireContentsChanged(this, 0, suggestions.size()-1);
    }
    public void addListDataListener(ListDataListener l) {
        super.addListDataListener(l);
    }
    
    public void removeListDataListener(ListDataListener l) {
        super.removeListDataListener(l);
    }
    
    //musi brat lock - zavolat v thread save zpusobem
    public synchronized void setFilter(SubstringTester filter) {
        // Does not re-filter; the new tester applies from the next filter() call.
        this.filter = filter;
    }
}
