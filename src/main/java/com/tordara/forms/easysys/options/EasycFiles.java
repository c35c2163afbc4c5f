package com.tordara.forms.easysys.options;

import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FioSounds;
import com.tordara.util.log.ErrHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;

/**
 * Drzeni nazvu souboru pro EasycI.<br>
 * Neni garantovano, ze soubor na tomto miste je pristupny!
 *
 */
public class EasycFiles
{
	private static final ErrHandler err = new ErrHandler(EasycFiles.class);

	public static final String IMAGE_BACK = "IMAGE_BACK";
	public static final String SOUND_START = "SOUND_START";
	public static final String SOUND_STOP = "SOUND_STOP";
	public static final String SOUND_ERROR = "SOUND_ERROR";
	public static final String SOUND_LOADED = "SOUND_LOADED";
	
	private static Properties properties = null;
	
	/**
	 * Se resi lhostejne volani init vicekrat za sebou. Tedy rychle se vrati.
	 */
	public static void init()
	{
		// A repeated call returns at once. After a failed load, properties stays empty but
		// non-null, so the file is not read again.
		if (properties != null)
			return;
		properties = new Properties();
		String fileName = AronProperties.get(AronProperty.EASYSYS_FILES);

		// Creates the parent directory so that store can write the file later.
		new File(fileName).getParentFile().mkdirs();
		try
		{
			try (FileInputStream in = new FileInputStream(fileName))
			{
				properties.load(in);
			}
			// Runs before blank values are removed. A missing key gives the string "null".
			FioSounds.play(properties.get(SOUND_START)+"");
			
			//zbavit se prazdnych hodnot
			for (Iterator iter = properties.keySet().iterator(); iter.hasNext();)
			{
				String key = iter.next().toString();
				if (properties.getProperty(key) != null && properties.getProperty(key).trim().length() != 0)
					continue;
				// Removing through the keySet iterator also removes the entry from properties.
				iter.remove();
			}
		}
		catch (IOException ioe)
		{
			err.message("Nepovedlo se nacist jmena souboru", ioe);
		}
	}
	
	/**
	 * Get a file name stored under the key.
	 * @param key
	 * @return null or name of file
	 */
	public static String get(String key)
	{
		if (key == null)
			return null;
		// Returns null until init has run.
		if (properties == null)
			return null;
		return properties.getProperty(key);
	}
	
	/**
	 * Set a name of file, that will be used, when storing properties
	 * @param key a key for which file should be set
	 * @param value the name of file. If null or empty, the key is removed from
	 * options and the file will always return null.
	 */
	public static void set(String key, String value)
	{
		// Blank keys are ignored. A blank value removes the key, so get returns null for it.
		if (key == null || key.trim().length() == 0)
			return;
		if (value == null || value.trim().length() == 0)
			properties.remove(key);
		else
			properties.setProperty(key, value);
	}
	
	public static void store()
	{
		try
		{
			String fileName = AronProperties.get(AronProperty.EASYSYS_FILES);
			File file = new File(fileName);
			// Writes the whole map, replacing the file's previous content.
			try (FileOutputStream out = new FileOutputStream(file))
			{
				properties.store(out, "Soubory EasyClienta");
			}
		}
		catch (IOException ioe)
		{
			err.message("Nepovedlo se ulozit jmena souboru", ioe);
		}
	}
}
