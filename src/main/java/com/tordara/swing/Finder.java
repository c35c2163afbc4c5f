/*
 * Base for an abstract Swing lookup form that watches its text fields and combo boxes for edits
 * and starts a search when Enter is pressed after a value has changed. The focus listener `fl`
 * records each field's value when it gains focus. `detectChange` compares the current value with
 * that record and sets the shared `change` flag. The key adapter `ka` then clears the other fields
 * and calls `find(true)`. Subclasses supply the id, the search and the clearing, and `setParam`
 * copies the found id into a parameter row.
 */
package com.tordara.swing;

import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.util.log.ErrHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

public abstract class Finder
	extends FioForm
{

	public final static int VERTICAL = 0;
	public final static int HORIZONTAL = 1;
	/**
	 * `getClass()` gives the concrete subclass, so the handler is bound to that class.
	 */
	protected ErrHandler err = new ErrHandler(getClass());
	/**
	 * -1 marks "no record found"; `setParam` treats any id below 1 as missing.
	 */
	protected long id = -1;
	protected JComponent nextComponent;
	/**
	 * The field's value as it stood when focus arrived, used as the baseline for `detectChange`.
	 */
	protected String lastValue = "";
	protected boolean change = false;
	protected SmallIconButton findButton;
	/**
	 * Guards the child-component loops in `setBackground` and `setToolTipText`.
	 */
	private Object sychrObject = new Object();

	public Finder()
	{
		super();
	}


	protected FocusListener fl = new FocusListener()
		{
			@Override
			public void focusGained(FocusEvent fe)
			{

				// While a change is pending the baseline is kept, so moving between fields does
				// not make an unsearched edit look unchanged.
				if (change) return;
				if (fe.getSource() instanceof JTextField)
				{
					lastValue = ((JTextField) fe.getSource()).getText();
				}
				else
				{
					// A combo box with no selection yields the string "null" here, and
					// `detectChange` builds its value the same way, so the two still compare
					// equal.
					lastValue = "" + ((FdbComboBox) fe.getSource()).getSelectedItem();
				}
			}

			@Override
			public void focusLost(FocusEvent fe)
			{
				if (!change)
				{
					detectChange((Component) fe.getSource());
				}
			}
		};

	protected KeyAdapter ka = new KeyAdapter()
		{

			@Override
			public void keyPressed(KeyEvent ke)
			{
				Component source = (Component) ke.getSource();
				// Runs before the key filter so that every key, not only Enter, refreshes `change`
				// against the text as it stands when the key goes down.
				detectChange(source);
				//  Only Enter after a change starts the search
				if (ke.getKeyCode() != KeyEvent.VK_ENTER) return;
				if (!change) return;
				//  Clearing of other fields
				clearAllExcept(source);
				find(true);

			}
		};


	public void removeKeyStroke()
	{
		if (findButton == null) return;
		err.info("findButton removeKeyStroke ..."); //$NON-NLS-1$
		KeyStroke ks[] = findButton.getRegisteredKeyStrokes();
		for (int i = 0; i < ks.length; i++)
		{
			findButton.unregisterKeyboardAction(ks[i]);
		}

	}

	/**
	 * Writes the current id into the column, or sets the column to null when `getId()` is below 1;
	 * for example the default -1 and also 0 both become null.
	 */
	public void setParam(ReadWriteRow params, String columnName)
	{
		long id = getId();
		if (id < 1) params.setAssignedNull(columnName);
		else params.setLong(columnName, id);
	}

	protected boolean onlyForShow = false;

	public abstract long getId();

	protected abstract void find(boolean forced);

	protected abstract void setId(long id);

	public abstract void onlyForShow();

	protected abstract void clearAllExcept(Component field);

	@Override
	public void setBackground(Color col)
	{
		super.setBackground(col);
		// Superclass constructors can call `setBackground` before this class's field initializers
		// run, and `sychrObject` is still null then.
		if (sychrObject == null) return;
		synchronized (sychrObject)
		{
			Component comp[] = getComponents();
			for (int i = 0; i < comp.length; i++)
			{
				// Text components are skipped so they keep their own background.
				if (!(comp[i] instanceof JTextComponent))
				{
					comp[i].setBackground(col);
				}
			}
		}

	}

	@Override
	public void setToolTipText(String s)
	{
		super.setToolTipText(s);
		if (sychrObject == null) return;
		synchronized (sychrObject)
		{
			Component comp[] = getComponents();
			for (int i = 0; i < comp.length; i++)
			{
				if (comp[i] instanceof JLabel)
				{
					((JLabel) comp[i]).setToolTipText(s);
				}
			}
		}

	}

	protected void detectChange(Component field)
	{
		String actualValue;
		// Any source that is not a `JTextField` must be an `FdbComboBox`, or the cast fails.
		if (field instanceof JTextField)
		{
			actualValue = ((JTextField) field).getText();
		}
		else
		{
			actualValue = "" + ((FdbComboBox) field).getSelectedItem();
		}
		if (actualValue.equals(lastValue))
		{
			change = false;
		}
		else
		{
			change = true;
		}
	}


}
