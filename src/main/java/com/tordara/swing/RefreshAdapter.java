package com.tordara.swing;

/**
 * Empty default so subclasses override refresh only where they need it.
 */
public abstract class RefreshAdapter implements RefreshListener {
	@Override
	public void refresh() {
		// nop, pouze dědična trída bude překrývat tuto metodu
	}
}
