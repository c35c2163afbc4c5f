package com.tordara.util.personal;

import com.tordara.forms.Application;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FDate;
import com.tordara.util.FioFileFilter;
import com.tordara.util.log.ErrHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.apache.commons.lang.StringUtils;

/**
 * Trida obsahujici utility pro ukladani/nacitani ulozenych nastaveni
 * do/ze souboru s definovanou priponou 
 */
public class SettingsFileUtility 
{
	private static ErrHandler err = new ErrHandler(SettingsFileUtility.class);
	
	/** Texty */	
    protected static ResourceBundle res = Main.getResource();

    /** singleton */
    private static SettingsFileUtility instance = null;
    
	/** extension pro ukladane soubory s nastavenimi */
	public static final String SETTINGS_EXT = "settings";

	/** defaultni adresar pro ukladane soubory s nastavenimi */
	private static final String SETTINGS_DIR = AronProperties.get(AronProperty.ARON_SETTINGS_DIR);
	
    /** znaky uzpusobene pro export */
    private static final String CHARSET = "windows-1250";

    /**
     * One chooser is reused by every dialog, so its directory and filter carry over between calls.
     */
    private JFileChooser fileChooser;

    /**
	 * Privatni konstruktor, singleton 
	 */
	private SettingsFileUtility() 
	{
		this.fileChooser = new JFileChooser();
       
		// Runs before the chooser is pointed at SETTINGS_DIR, so the start directory exists if
		// mkdirs succeeded.
		createSettingsDir();
       
       // nastaveni fileFiltru - zobrazi pouze soubory s definovanou priponou
       FioFileFilter filter = new FioFileFilter(new String[] { SETTINGS_EXT });
       filter.setDescription(res.getString("s8172") + " "+SETTINGS_EXT);
       fileChooser.setFileFilter(filter);

       // chceme povolit vybrat jen soubory
       fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

       // vychozi adresar dialogu
       fileChooser.setCurrentDirectory(new File(SETTINGS_DIR));
	}
	
	/**
	 * Vraci instanci teto tridy
	 * @return instance
	 */
	public static SettingsFileUtility getInstance()
	{
		if (instance == null)
		{
			instance = new SettingsFileUtility();
		}
		return instance;
	}
	
	/**
	 * Nacte z daneho soboru nastaveni a to vrati jako string
	 * @param file soubor s ulozenym nastavenim
	 * @return string ulozeneho nastaveni
	 */
    public String load(File file)
    {
        if (file == null) throw new IllegalArgumentException("file");

        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try
        {
            // Read with the same charset that save() writes with, so stored text comes back
            // unchanged.
            reader = new BufferedReader(
         		   new InputStreamReader(new FileInputStream(file), CHARSET));
            String line = null;
            while ((line = reader.readLine()) != null)
            {
                // readLine drops the line terminators and none are added back, so multi-line
                // content comes back joined into one line.
                sb.append(line);
            }
        }
        catch (UnsupportedEncodingException uee)
        {
            // Read errors are shown to the user and not rethrown. Whatever was read so far is
            // still returned.
            err.showMessage(res.getString("s8173") + ": " + CHARSET + " !");
        }
        catch (FileNotFoundException ffe)
        {
            err.showMessage(res.getString("s8174") + " !\n("+file.getName()+")");
            ffe.printStackTrace();
        }
        catch (IOException ioe)
        {
            err.showMessage(res.getString("s8175") + " !\n("+file.getName()+")");
        }
        finally
        {
            // uzavreme otevreny canal
            try
            {
                if (reader != null) reader.close();
            }
            catch (IOException ioe)
            {
                err.message("Nepodarilo se uzavrit soubor "+file.getName());
            }
        }
        
        // An empty string is returned for an empty file and also when the file could not be
        // opened.
        return sb.toString();
    }
    
	/**
	 * Ulozi string do daneho soboru - predpoklada, ze stringem je ulozene nastaveni
	 * @param file soubor s ulozenym nastavenim
	 * @param storableString string, ktery se ma ulozit (ulozene nastaveni)
	 */
    public void save(File file, String storableString)
    {
        if (file == null) throw new IllegalArgumentException("file");
        
        BufferedWriter writer = null;
        try
        {
            // FileOutputStream without append replaces any existing file content.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), CHARSET));
            writer.write(storableString);
            writer.flush();
            writer.close();
        }
        catch (UnsupportedEncodingException uee)
        {
            err.showMessage(res.getString("s8171") + ": " + CHARSET + " !");
        }
        catch (IOException ioe)
        {
            // The failure is only shown to the user, so the caller cannot tell whether the save
            // succeeded.
            err.showMessage(res.getString("s8170"));
        }
        finally
        {
            // uzavreme otevreny canal
            try
            {
                if (writer != null) writer.close();
            }
            catch (IOException ioe)
            {
                err.message("Nepodarilo se uzavrit soubor "+file.getName());
            }
        }
    }    
    
	/**
	 * Metoda otevre dialog pro import (nacteni uzivatelem vybraneho souboru) nebo export 
	 * (ulozeni do uzivatelem vybraneho souboru). Dle hodnoty daneho parametru.
	 * @param appName jmeno aplikace, pro kterou se ma export/import vykonat - z daneho jmena
	 * 	se bude sestavi vychozi nazev exportovaneho souboru a nastavi titulek dialogu
	 * @param chooserDialogType typ dialogu - konstanta z <code>JFileChooser</code> 
	 * JFileChooser.OPEN_DIALOG pro dialog importu (nacteni), JFileChooser.SAVE_DIALOG
	 * pro dialog exportu (ulozeni) 
	 * @return vybrany soubor nebo null
	 */
    public File showFileDialog(String appName, int chooserDialogType)
    {
	    File resultFile = null;
	    
	    JFrame parent = null;
	    // With no main frame instance the dialog is shown without a parent.
	    if (AronFrame.hasInstance()) parent = AronFrame.getInstance();
	    
	    int returnVal;
	    if (chooserDialogType == JFileChooser.SAVE_DIALOG)
	    {
	    	// select file name for browse window
	    	fileChooser.setSelectedFile(new File(getDefaultFileName(appName)));            
	    	fileChooser.setDialogTitle(res.getString("s8177")+" "+appName);
	 	
	        // the selected file is used when the dialog is displayed
	    	returnVal = fileChooser.showSaveDialog(parent);
	    }
	    else if (chooserDialogType == JFileChooser.OPEN_DIALOG)
	    {
	    	// Clears the selection left by an earlier save dialog, so the open dialog does not
	    	// preselect that file.
	    	fileChooser.setSelectedFile(new File(""));
	    	fileChooser.setDialogTitle(res.getString("s8176")+" "+appName);
	    		    	
	        // the selected file is used when the dialog is displayed
	    	returnVal = fileChooser.showOpenDialog(parent);
	    }
	    else
	    {
	    	// Any dialog type other than SAVE_DIALOG or OPEN_DIALOG is rejected before a dialog is
	    	// shown.
	    	throw new IllegalArgumentException("chooserDialogType");
	    }
            
	    // Cancel or a dialog error leaves resultFile null.
	    if(returnVal == JFileChooser.APPROVE_OPTION) 
	    {
	       resultFile = fileChooser.getSelectedFile();
	    }
	    
	    return resultFile;
    }
    
	/**
	 * Vraci stringove dle dane appName a dalsich nastaveni sestavene jmeno pro ukladany
	 * soubor s nastavenim (se spravnou priponou). Pouzita zda pro tvorbu nazvu jako 
	 * prednastaveneho v dialogu ukladani.
	 * @param appName nazev aplikace, pro kterou se ma jmeno vytvorit (obvykle nazev aplikace
	 * nebo nazev startup konfigurace nebo nazev personal konfigurace) 
	 * @return vygenerovane nazev ukladaneho souboru
	 */
    public String getDefaultFileName(String appName)
    {
        String login = Application.getApplicationUser();
        Date now = new Date();
        String date = FDate.toYYYYMMDD2(now);
        String time = FDate.toHHMM2(now);
        
        // pokud nebyl zadan ukladany nazev, vezmeme z nazvu aplikace
        if (StringUtils.isBlank(appName)) appName = Application.getApplicationName();
        
       // Date and time give the name minute precision, so two exports in the same minute produce
       // the same name.
       return appName+"_"+login+"_"+date+"_"+time+"."+SETTINGS_EXT;
    }  	
	
    /** 
     * Metoda kontroluje, zda-li vubec existuje adresar pro ukladane nastaveni, pokud ne, tak ho
     * vytvori.
     */
	private void createSettingsDir()
	{
	    File fdir = new File(SETTINGS_DIR);
	    /* kontrola existence adresare/vytvoreni */
	    if (!fdir.exists() || !fdir.isDirectory())
	    { 
	        if ( !fdir.mkdirs() )
	        {
	                    err.info("Chyba: nepovedlo se vytvorit adresar \"settings\" " + SETTINGS_DIR);          
	        }
	    }
	}	
	
}
