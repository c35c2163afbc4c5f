package com.tordara.swing;

import com.tordara.util.log.ErrHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.List;
import java.util.Vector;

/**
* Focus traversal, ktery presouva fokus jen po viditelnych komponentach
* v poradi, v jakem byly zadany.
* Komponenty mohou lezet i ve vnorenych kontejnerech.
*
 */
public class FocusTraversal extends FocusTraversalPolicy
{
	private static final ErrHandler err = new ErrHandler(FocusTraversal.class);
	
	/**
	 * Komponenty, na ktere lze presunout fokus. V pořadí
	 */
	private List components = new Vector();
	
	/**
	 * @param comps Zaměřitelné komponenty v pořadí
	 */
	public FocusTraversal(Component[] comps) 
	{ 
		// The array order is the traversal order, copied into the list. comps must be non-empty,
		// because lookups read index 0 without checking size.
		for (int i = 0; i < comps.length; i++)
			components.add(comps[i]);
	}
	
	/**
	 * @param component Komponenta, na kterou se dotazuji jako aktuální, tedy registrovaná nebo v registrovaném kontejneru
	 */
	public Component getComponentAfter(Container container, Component component) 
	{
		// An unregistered component with no registered ancestor gives index -1, so the next
		// component is index 0.
		return getVisibleComponent(container, getComponentIndex(component)+1, true);
	}

	public Component getComponentBefore(Container container, Component component)
	{
		// For an unregistered component, -1 - 1 = -2, which wraps to the last index.
		return getVisibleComponent(container, getComponentIndex(component)-1, false);
	}
	
	public Component getDefaultComponent(Container container)
	{
		return getVisibleComponent(container, 0, true);
	}

	public Component getFirstComponent(Container container)
	{
		return getVisibleComponent(container, 0, true);
	}

	public Component getLastComponent(Container container)
	{
		return getVisibleComponent(container, components.size()-1, false);
	}
	
	public void setComponentAt(Component component, int index)
	{
		components.set(index, component);
	}
	
	private int getComponentIndex(Component comp)
	{
		// Hleda komponentu nebo jejiho nejblizsiho registrovaneho predka
		int idx = components.indexOf(comp);
		// Focus inside a registered container counts as that container's position.
		while (idx == -1 && comp.getParent() != null)
		{
			comp = comp.getParent();
			idx = components.indexOf(comp);
		}
		
		return idx;
	}
	
	private Component getVisibleComponent(Container parent, int firstIndex, boolean forward)
	{
		// The index wraps both ways. For example, with 5 components, -1 becomes 4 and 5 becomes 0.
		if (firstIndex < 0)
			firstIndex = components.size()-1;
		
		if (firstIndex > components.size()-1)
			firstIndex = 0;
		
		// Assume the preset index is visible. If not visible, we (will) start searching further until we A) find a visible or B) get here again
		Component ret = (Component)components.get(firstIndex);
		if (ret == null)
		{
			err.message("Componenta na " + firstIndex + " je null");
			return parent;
		}
		int idx = firstIndex;
		
		// Neviditelna komponenta v jinem kontejneru: rozhodne focus traversal nadrazeneho focus cycle rootu
		if (!ret.isVisible() && ret.getParent() != parent)
		{
			// A hidden component under another container is passed to the nearest enclosing focus
			// cycle root's policy.
			Container par = ret.getParent();
			while (par != null)
			{
				if (par.isFocusCycleRoot() && parent.getFocusTraversalPolicy() != null)
				{
					return forward ? par.getFocusTraversalPolicy().getComponentAfter(par, ret)
							: par.getFocusTraversalPolicy().getComponentBefore(par, ret);
				}
				
				par = par.getParent();
			}
		}
		
		while ((ret == null) || (!ret.isVisible()))
		{
			if (forward)
			{
				idx++;
				if (idx == components.size())
					idx = 0;
			}
			else
			{
				idx--;
				
				if (idx < 0)
					idx = components.size()-1;
			}
			
			// After one full lap with nothing visible, parent is returned.
			if (idx == firstIndex)
			{
				err.message("na containeru " + parent.getClass() + " nenalezena zadna zobrazena komponenta");
				return parent;
			}
			else
				ret = (Component)components.get(idx);
		}
		
		return ret;
	}
}
