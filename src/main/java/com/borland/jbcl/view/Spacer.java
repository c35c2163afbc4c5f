package com.borland.jbcl.view;

import java.awt.Component;
import java.awt.Dimension;

/**
 * <b>Purpose:</b>Class Spacer is useful to place between visual components as a placeholder
 * in layout managers, to put some space between components. You can set its
 * preferred, minimum and maximum size and the layout manager will place it accordingly. A minimum
 * or maximum size not set is the preferred size.
 */
public class Spacer extends Component implements java.io.Serializable
{

	private static final long serialVersionUID = 200L;

	protected Dimension preferredSize;
	protected Dimension minimumSize;
	protected Dimension maximumSize;

	public Spacer()
	{
		this.preferredSize = new Dimension(10, 10);
	}

	public Spacer(int preferedSize)
	{
		this.preferredSize = new Dimension(preferedSize, preferedSize);
	}

	public Spacer(Dimension preferredSize)
	{
		this.preferredSize = preferredSize;
	}

	public Spacer(Dimension preferredSize, Dimension minimumSize)
	{
		this.preferredSize = preferredSize;
		this.minimumSize = minimumSize;
	}

	public Spacer(Dimension preferredSize, Dimension minimumSize, Dimension maximumSize)
	{
		this.preferredSize = preferredSize;
		this.minimumSize = minimumSize;
		this.maximumSize = maximumSize;
	}

	public void setPreferredSize(Dimension d)
	{
		this.preferredSize = d;
	}

	public Dimension getPreferredSize()
	{
		return preferredSize;
	}

	public void setMinimumSize(Dimension d)
	{
		this.minimumSize = d;
	}

	public Dimension getMinimumSize()
	{
		return this.minimumSize != null ? this.minimumSize : preferredSize;
	}

	public void setMaximumSize(Dimension d)
	{
		this.maximumSize = d;
	}

	public Dimension getMaximumSize()
	{
		return this.maximumSize != null ? this.maximumSize : preferredSize;
	}
}
