package com.tordara.util.personal;

import com.tordara.forms.AronFrame;
import com.tordara.forms.StartupDialog;
import com.tordara.swing.EasysysOnlineFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.util.CursorAsker;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FioImages;
import com.tordara.util.SwingUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.StringTokenizer;

import javax.swing.JInternalFrame;

import org.apache.commons.lang.StringUtils;

/**
 * Trida s definici otevreni oken po spusteni aplikace.
 * Obsahuje mnozinu startovnich okeny (trida <code>StartUpFrameItem</code>).
 * Provede jejich otevreni po spusteni.
 *
 */
public class StartUpOptions implements Options
{
	private String name;
	/* Mnozina startup oken */
	private HashSet<StartUpFrameItem> startFrames = new HashSet<StartUpFrameItem>();

	/**
	 * Konstruktor pouze s nazvem
	 * @param name nazev StartUpOptions
	 */
	public StartUpOptions(String name)
	{
		// Null, empty and whitespace-only names are rejected.
		if (StringUtils.isBlank(name))
		{
			throw new IllegalArgumentException("name");
		}
		else
		{
			this.name = name;
		}
	}

	/**
	 * Konstruktor s nazvem a ulozenou radkou ve formatu
	 * title;className|title;className|...
	 * @param name nazev StartUpOptions
	 * @param storedLine ulozena radka se startup okny
	 */
	public StartUpOptions(String name, String storedLine)
	{
		this(name);
		// StringTokenizer skips empty tokens, so "A;p.AFrame|B;p.BFrame|" yields two items and an
		// empty storedLine yields none.
		StringTokenizer st = new StringTokenizer(storedLine, "|");
		while (st.hasMoreElements())
		{
			String[] elem = st.nextToken().split(";", -1);
			// A record without a class part, such as "A", makes reading the class part throw
			// ArrayIndexOutOfBoundsException; ";p.AFrame" gives an empty title.
			String title = elem[0];
			String className = elem[1];
			startFrames.add(new StartUpFrameItem(title, className));
		}
	}

	/**
	 * Vraci nazev Startup Options
	 * @return nazev Startup Options
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Vraci startup okna jako ukladatelny string
	 * @return ukladatelny string startup oken
	 */
	public String createStorableString()
	{
		// Every item string ends in '|', so joining them reproduces the format the constructor
		// parses. An empty set gives "".
		FStringBuilder sb = new FStringBuilder();
		// pro vsechna okna v setu
		for (StartUpFrameItem frameItem : startFrames)
		{
			if (frameItem != null)
			{
				sb.append(frameItem.createStorableString());
			}
		}
		return sb.toString();
	}
	
	/**
	 * Set StartUpFrameItem rozsiri prave o jedno okno
	 * @param frameItem okno pro pridani do setu
	 */
	public void addStartUpFrame(StartUpFrameItem frameItem)
	{
		startFrames.add(frameItem);
	}
	
	/**
	 * Set StartUpFrameItem rozsiri prave o jedno okno
	 * @param frame okno pro pridani do setu
	 */
	public void addStartUpFrame(JInternalFrame frame)
	{
		startFrames.add(new StartUpFrameItem(frame));
	}

	/**
	 * Ze setu se pokusi odstranit StartUpFrameItem, pokud neexistuje, neprovede nic
	 * @param frameItem okno pro odstraneni ze setu
	 */
	public void removeStartUpFrame(StartUpFrameItem frameItem)
	{
		startFrames.remove(frameItem);
	}
	
	/**
	 * Ze setu se pokusi odstranit StartUpFrameItem odovidajci danemu startup oknu.
	 * Pokud neexistuje, neprovede nic
	 * @param frame startup okno
	 */
	public void removeStartUpFrame(JInternalFrame frame)
	{
		// Removal and lookup build a new item from the frame, so they only match when
		// StartUpFrameItem equality covers title and class name.
		startFrames.remove(new StartUpFrameItem(frame));
	}
	
	/**
	 * Zjisti, zda-li v setu existuje takove StartUpFrameItem
	 * @param frameItem okno
	 * @return true, pokud existuje, jinak false
	 */
	public boolean isStartUpFrame(StartUpFrameItem frameItem)
	{
		return startFrames.contains(frameItem);
	}	
	
	/**
	 * Zjisti, zda-li v setu existuje StartUpFrameItem odpovidajici danemu JInternalFrame
	 * @param frame okno
	 * @return true, pokud existuje, jinak false
	 */
	public boolean isStartUpFrame(JInternalFrame frame)
	{
		return startFrames.contains(new StartUpFrameItem(frame));
	}	

	/**
	 * Vycisti set StartUp oken
	 */
	public void clearStartUpFrames()
	{
		startFrames.clear();
	}
	
	/**
	 * Vraci vsechny StartUpFrameItems 
	 * @return pole StartUpFrameItems v teto konfiguraci
	 */
	public StartUpFrameItem[] getStartUpFrameItems()
	{
		// The array is separate from the set, so changing it does not change this configuration.
		return startFrames.toArray(new StartUpFrameItem[0]);
	}
	
	/**
	 * Metoda pro ladici ucely, vypisuje Start Up konfiguraci
	 */
	public void printDebugInfo()
	{
		System.out.println(" * StartUpOptions  "+name+" : "+startFrames);
	}
	
	/**
	 * Metoda otevre startup okna definovana v dane konfiguraci startup oken
	 * 
	 */
	public void openStartUpFrames()
	{
		CursorAsker ca = new CursorAsker(StartupDialog.class, "Otevreni oken po spusteni"); 
		// The back cursor stays on the desktop until every window in the set has been requested.
		AronFrame.setDesktopCursor(
				FioImages.CURSOR_BACK, ca);
		
		for (StartUpFrameItem frame : startFrames)
		{
			if (frame != null)
			{
				// otevri okno podle jmena tridy
				SwingUtils.showWindow(frame.getClassName(), -1L);
			}
		}
		
		AronFrame.setDesktopCursor(
				FioImages.CURSOR_DEFAULT, ca);		
	}

	/**
	 * Vraci vsechna otevrena okna, ktera mohou byt ve startup konfiguraci
	 * @return pole vsech takovych otevrenych oken
	 */
	public StartUpFrameItem[] getAllFrameItems()
	{
		// Only frames currently on the desktop pane are considered.
		JInternalFrame[] allFrames = AronFrame.getDesktopPane().getAllFrames();
		ArrayList<StartUpFrameItem> items = new ArrayList<StartUpFrameItem>();
		for (JInternalFrame frame : allFrames)
		{
			if (frame instanceof FioInternalFrame)
			{
				FioInternalFrame fioFrame = (FioInternalFrame)frame;
				// pouze okna povolena pro startup
				if (fioFrame.canBeInStartup())
				{
					items.add(new StartUpFrameItem(fioFrame));
				}
			}
			
			// EasysysOnlineFrame is added without the canBeInStartup check applied to
			// FioInternalFrame.
			if (frame instanceof EasysysOnlineFrame)
			{
				EasysysOnlineFrame fioFrame = (EasysysOnlineFrame)frame;
				items.add(new StartUpFrameItem(fioFrame));
			}
		}
		
		return items.toArray(new StartUpFrameItem[0]);
	}
}
