package com.tordara.swing;

/**
*	Implementováno komponentami, co znázorňují klony komponenty a uživatel o tom ví..
**/
public interface CloneFrameInterface {
	/** Puvodni okno pustilo referenci na klon. */
	public void nullInstance();
	
	/** Rika, zda rozhrani implementuje "klon", tj dat, co maji zobrazovat neco co se sem uz neukladaji a je to jen klon funkce. */
	public boolean isClone();
	
	/** Vola se pri vyberu komponenty. */
	public void wasSelected();
	
}
