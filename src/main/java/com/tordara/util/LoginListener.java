package com.tordara.util;

/**
 * Posluchač události přihlášení uživatele.
 */
public interface LoginListener {
	
	/**
	 * Zaregistruje nové přihlášení.
	 */
	void newLogin();
}
