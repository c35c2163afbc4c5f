/*
 * Lazily created singleton that checks every registered StreamSocket every 30 seconds, taking a
 * snapshot of the list under its lock and calling each socket outside it, so reconnect work never
 * holds the lock that addSocket and removeSocket need. switchStreamServer forces all registered
 * sockets to reconnect, and each reconnect moves that socket on to the next server in the list.
 */
package com.tordara.swing.stream;

import com.tordara.util.FArray;
import com.tordara.util.FThread;

public class StreamWatchDog {
  private static StreamWatchDog instance = null;
  private FArray sockets = new FArray(5, 3);

  private StreamWatchDog() {
    // The checking thread starts with the instance, so the first addSocket, removeSocket or
    // switchStreamServer call starts it.
    startThread();
  }

  private void startThread() {
    FThread thread = new FThread(StreamWatchDog.class, "Kontrola watch dogu pro streamovane tabulky") {
      public void run() {
        while (true) {
          try { Thread.sleep(30000); } catch (Exception e) {}
          Object[] list;
          synchronized (sockets) {
            list = sockets.toArray();
          }
          for (int i = 0; i < list.length; i++) {
            ((StreamSocket) list[i]).wasWatchDog();
          }
        }
      }
    };
    thread.start();
  }

  private static void createInstance() {
    if (instance == null) {
      instance = new StreamWatchDog();
    }
  }

  public static void addSocket(StreamSocket st) {
    createInstance();
    synchronized (instance.sockets) {
      instance.sockets.add(st);
    }
  }

  public static void removeSocket(StreamSocket st) {
    createInstance();
    synchronized (instance.sockets) {
      instance.sockets.remove(st);
    }
  }

  public static void switchStreamServer() {
    createInstance();
    Object[] list;
    synchronized (instance.sockets) {
      list = instance.sockets.toArray();
    }
    // Each socket's own reconnect guard ignores the call while it is already reconnecting or
    // logged out.
    for (int i = 0; i < list.length; i++) {
      ((StreamSocket) list[i]).reconnect();
    }
  }

}
