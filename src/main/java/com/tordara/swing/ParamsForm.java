package com.tordara.swing;

import java.awt.Component;
import java.awt.event.MouseListener;

/**
 * Rozhrani pro formulare s parametry (obvykle moznost najit konkretni objekty
 * na zaklade parametru)
 * 
 */
public interface ParamsForm {
	/** 
	 * Poskytne unikatni nazev formulare (tedy napriklad "SClient", "SCorac", ...
	 * @return unikatni nazev formulare
	 * */
	public String getFName();
	
	/** 
	 * Poskytne nastaveni formulare, ktere by probihalo pri jeho opakovanem
	 * volani
	 * @return ktere parametry formulare pouzit pro zavolani
	 */
	public String getFParams();
	
	/** 
	 * Nastavi aktualni parametry formulare
	 * @param params retezec s nastavenim parametru
	 */
	public void setFParams(String params);
	
	/** 
	 * Poskytne komponentu, na ktere je mozne volat addMouseListener kvuli
	 * ziskani odkazu na formular, ktery je s komponentou spjaty a muze 
	 * vykonat predpripravenou akci
	 * @return komponenta pro navazani obsluhy udalosti
	 */
	public Component getFComponent();
	
	/** 
	 * Pomocna metoda pro navazani MouseListeneru na komponentu ktera je
	 * navraceny v metode getFComponent
	 * @param listener listener pro navazani
	 */
	public void addMouseListener(MouseListener listener);
} // ParamsForm
