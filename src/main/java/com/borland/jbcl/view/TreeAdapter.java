package com.borland.jbcl.view;

/**
 * Implementation of the TreeListener interface with default event handlers.
 */
public class TreeAdapter implements TreeListener
{

	public TreeAdapter()
	{
	}

	public void nodeExpanded(TreeEvent e)
	{
	}

	public void nodeCollapsed(TreeEvent e)
	{
	}

}
