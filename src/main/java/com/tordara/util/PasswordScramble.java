package com.tordara.util;

import com.tordara.util.log.ErrHandler;
import com.google.common.io.BaseEncoding;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Zakódování hesla.
 * 
 */
public class PasswordScramble {
	private static PasswordScramble instance = null;
	private static final String SecredKeyPhrase = ""; // secure key
	
	private static ErrHandler err = new ErrHandler(PasswordScramble.class);

	DESKeySpec keySpec;
	SecretKeyFactory keyFactory;
	SecretKey key;
/**
 * Inicializace.
 */
	public PasswordScramble() {		
        
        try {
            keySpec = new DESKeySpec(SecredKeyPhrase.getBytes("UTF8"));
            keyFactory = SecretKeyFactory.getInstance("DES");
            key = keyFactory.generateSecret(keySpec);
          
        } 
        catch (Exception e) {
        	err.message("Chyba pri inicializaci", e);
        }
	}
/**
 * @brief Vrací instanci.
 * @return instanci.
 */
	public static PasswordScramble getInstance() {
		if (instance == null) {
			instance = new PasswordScramble();
		}
		return instance;
	}
/**
 * @brief Převede text na kód.
 * @param plain heslo.
 * @return zakódované heslo.
 */
	public String encode(String plain) {
		String encrypedPwd = null;
		try {
			byte[] cleartext = plain.getBytes("UTF8");
			Cipher cipher = Cipher.getInstance("DES"); // cipher is not thread safe
			cipher.init(Cipher.ENCRYPT_MODE, key);
			encrypedPwd = BaseEncoding.base64().encode(cipher.doFinal(cleartext));
			
		} 
		catch (Exception e) {
			err.message("encode", e);
		}
		
		return encrypedPwd;
	}
/**
 * @brief Převede kód na text.
 * @param encrypted kód.
 * @return dekódovaný text.
 */
	public String decode(String encrypted) {
		String plainPwd = null;
		try {
			byte[] encrypedPwdBytes = BaseEncoding.base64().decode(encrypted);
			Cipher cipher = Cipher.getInstance("DES"); // cipher is not thread safe
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] plainTextPwdBytes = cipher.doFinal(encrypedPwdBytes);
			plainPwd = new String(plainTextPwdBytes, "UTF8");

		} 
		catch (Exception e) {
			err.message("decode", e);
		}
		
		return plainPwd;
	}
}
