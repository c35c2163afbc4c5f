/*
 * Plays sound clips through Java Sound, gated by user properties that can switch sound off. Each
 * public entry checks its property and delegates to one private play method. That method loads a
 * Clip once per sound name and caches it, reopens it when needed, starts it, and starts a watcher
 * thread that closes the clip once it stops. A single load failure turns sound off for the rest of
 * the run.
 */
package com.tordara.util;

import com.tordara.forms.Application;
import com.tordara.forms.easysys.options.EasycFiles;
import com.tordara.util.log.ErrHandler;

import java.io.File;
import java.util.Hashtable;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;

/**
 * Trida pro prehravani zvuku
 */
public class FioSounds {

  private static final ErrHandler err = new ErrHandler(FioSounds.class);

  /**
   * This is shared by all sounds: once any clip fails to load, play returns at once for every
   * sound.
   */
  static boolean hasSound = true;  // flag pokud zvuk nedostupny, dalsi prehravani se uz nezkousi

  /**
   * The private constructor blocks instances; only the static methods are used.
   */
  private FioSounds() {
  }

  // Hashtable s nactenymi zvuky (soubor -> clip)
  private static Hashtable<String, Clip> sounds = new Hashtable<String, Clip> ();

  /**
   * Sound plays only when ARON_SOUND is set; an absent value or exactly "NO" (case-sensitive)
   * keeps it silent.
   */
  public static void play(String sound) {
    if (AronProperties.get(AronProperty.ARON_SOUND) == null)
      return;
    if (AronProperties.get(AronProperty.ARON_SOUND).equals("NO"))
      return;
    play(sound, false);
  }

  public static void playEasysys(String sound) {
    if (AronProperties.get(AronProperty.EASYSYS_SOUND) == null)
      return;
    if (AronProperties.get(AronProperty.EASYSYS_SOUND).equals("NO"))
      return;
    play(sound, false);
  }

  /**
   * The error sound file and the property checked depend on which application is running: the
   * EASYSYS pair or the ARON pair.
   */
  public static void playError() {
    if (Application.isEasysysApplication()) {
      if (AronProperties.get(AronProperty.EASYSYS_SOUND) == null)
        return;
      if (AronProperties.get(AronProperty.EASYSYS_SOUND).equals("NO"))
        return;
      play(EasycFiles.get("SOUND_ERROR"), false);
    }
    else {
      if (AronProperties.get(AronProperty.ARON_SOUND) == null)
        return;
      if (AronProperties.get(AronProperty.ARON_SOUND).equals("NO"))
        return;
      play(AronFiles.get("SOUND_ERROR"), false);
    }
  }

  /**
   * The wait flag makes the caller poll until the clip stops; every public caller passes false, so
   * they return at once.
   */
  private static void play(final String sound, boolean wait) {

    // Null, blank or the text "null" (in any case) is treated as no sound.
    if (sound == null || sound.trim().equals("") || 
        sound.trim().equalsIgnoreCase("null"))
      return;
    if (hasSound == false)
      return;
    try {

      Clip clip = null;
      // Cached clips are reused by their exact name string, so two spellings of one path load two
      // clips.
      if (sounds.containsKey(sound)) {
        clip = sounds.get(sound);
      }
      else {
        try {
          AudioInputStream stream;
          // Names starting with "com" are read as classpath resources through the system class
          // loader; all others are file system paths.
          if (sound.startsWith("com")) {
            stream = AudioSystem.getAudioInputStream( 
            ClassLoader.getSystemResource( sound ) );
          } 
          else {
            stream = AudioSystem.getAudioInputStream(new File(sound));
          }
          AudioFormat format = stream.getFormat();
          // The buffer size is frame count times frame size, for example 1000 frames of 4 bytes
          // gives 4000.
          DataLine.Info info = new DataLine.Info(
                                Clip.class, format, 
                                ((int)stream.getFrameLength()*format.getFrameSize()));
          clip = (Clip) AudioSystem.getLine(info);
          clip.open(stream);
        }
        catch (Exception e) {
          hasSound = false;
          err.message("Nepovedlo se spustit zvuk " + sound, e);
          return;
        }
        sounds.put(sound, clip);
      }
      
      // A fresh stream is needed because the watcher thread closes the clip after each playback,
      // so a cached clip may be closed and must be opened again.
      synchronized(clip) {
        AudioInputStream stream;
        if (sound.startsWith("com")) {
          stream = AudioSystem.getAudioInputStream( 
          ClassLoader.getSystemResource( sound ) );
        } 
        else {
          stream = AudioSystem.getAudioInputStream(new File(sound));
        }
        if (!clip.isOpen()) {
          clip.open(stream);
        }
      }
      // Rewinding to frame 0 makes each play start from the beginning, even on a cached clip.
      clip.setFramePosition(0);
      clip.start();
      // Polls every 150 ms while the cached clip is active, then closes it to release the audio
      // line; the next play reopens it.
      FThread t = new FThread(FioSounds.class, "Prehrani wavu " + sound) {
        public void run() {
          while (sounds.get(sound).isActive()) {
            try {
              Thread.sleep(150);
            }
            catch (Exception e) {
              err.message("Přerušení vlakna ve spánku", e);
            }
          }
          Clip clip = sounds.get(sound);
          if (clip.isOpen()) {
            clip.close();
          }
        }
      };
      t.start();
      if (wait) {
        while (clip.isRunning()) {
          try {
            Thread.sleep(50);
            System.out.print("~");
          } catch (Exception e) {
            err.message("Přerušení vlakna ve spánku", e);
          }
        }
      }
      
    }
    catch (Exception e) {
      err.message("Nepovedlo se prehrat " + sound, e);
    }
  }

}
