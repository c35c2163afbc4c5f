/*
 * Keeps a text connection to one of a configured list of stream servers on behalf of a
 * StreamReciever. login opens the socket, sends the handshake and starts a reader thread that
 * passes every received character to the parent. When the stream ends, reading fails or the shared
 * watchdog finds no activity, reconnect closes the socket and starts a thread that cycles through
 * the servers with a growing delay until one accepts and the handshake is resent. isLog says the
 * client wants to be connected, and logout clears it to stop the reader and reconnect threads.
 */
package com.tordara.swing.stream;

import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FThread;
import com.tordara.util.log.ErrHandler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

public class StreamSocket {
  StreamReciever parent = null;
  protected boolean watchDog = true;
  /**
   * Built once from a semicolon-separated property of host:port entries and shared by all sockets.
   */
  private static Vector<Object> serverList = null;
  /**
   * Last server any socket switched to, so sockets created later start on the server that most
   * recently worked.
   */
  private static int defaultServerIndex = 0;
  private int serverIndex = defaultServerIndex;
  String server;
  int port;
  Socket socket;
  PrintWriter pw;
  private boolean isLog = false;
  private boolean isReconnecting;
  private boolean isDisconnected;
  private int watchDogCycleIndex = 0;
  public static String[] watchDogCycleList = {
      "    <", "   < ", "  <  ", " <   ", "<    "
  };

  private final static ErrHandler err = new ErrHandler(StreamSocket.class);

  public StreamSocket(StreamReciever parent) {
    this.parent = parent;
    initStreamServerList();
    setStreamServer();
  }

  protected void watchDogTimeout() {
    System.out.println("LightStreamTable.watchDogTimeout id=" + parent.getId());
    reconnect();
  }

  /**
   * Called by StreamWatchDog every 30 seconds; if watchDog() was not called since the previous
   * check the flag is still false and the connection is treated as dead.
   */
  public void wasWatchDog() {
    if (! (this.watchDog)) {
      watchDogTimeout();
    }
    this.watchDog = false;
  }

  protected void initStreamServerList() {
    if (this.serverList == null) {
      serverList = new Vector<Object> ();
      StringTokenizer st = new StringTokenizer(AronProperties.get(AronProperty.STREAM_SERVER_LIST2), ";");
      while (st.hasMoreTokens()) {
        serverList.add(st.nextToken());
      }
    }
  }

  /**
   * With an empty list server stays null and port 0, so a later login fails and goes straight to
   * reconnect.
   */
  protected void setStreamServer() {
    if (serverList.size() > 0) {
      String ss[] = ( (String) serverList.get(serverIndex)).split(":");
      this.server = ss[0];
      this.port = Integer.parseInt(ss[1]);
    }
  }

  protected void switchStreamServer() {
    if (serverList.size() == 0) {
      return;
    }

    // Round-robin: with three servers the index goes 0, 1, 2, 0 …
    if (++serverIndex > serverList.size() - 1) {
      serverIndex = 0;
    }
    this.defaultServerIndex = serverIndex;

    setStreamServer();
  }

  protected void watchDog() {
    // Marks activity for the next watchdog check and advances the spinner, which walks the '<' one
    // place to the left on each call.
    this.watchDog = true;

    watchDogCycleIndex = (++watchDogCycleIndex) % watchDogCycleList.length;

    if (this.parent != null) {
      this.parent.showSocketInfo(watchDogCycleList[watchDogCycleIndex] +
                                 getStreamServerShortCut());
    }
  }

  public String getStreamServerShortCut() {
    // Index 0 shows as A, 1 as B, and so on.
    return "" + (char) (65 + serverIndex);
  }

  public void setOnlyValue(long onlyValue) {
    send("GR " + onlyValue);
  }

  public void logout() {
    if (AronProperties.getIntValue(AronProperty.DEBUG_MODE, 1) > 8) {
      err.info("Odhlasuji stream od " + parent.getId());
    }

    // Cleared first so the reader and reconnect threads see it and stop instead of reconnecting
    // when the server closes the connection.
    isLog = false;
    StreamWatchDog.removeSocket(this);
    send("Q");
    if (AronProperties.getIntValue(AronProperty.DEBUG_MODE, 1) > 8) {
      err.info("Odhlasen stream od " + parent.getId());
    }
  }

  public void login() {
    if (isLog) {
      return;
    }
    try {
      if (this.parent != null) {
        this.parent.showSocketInfo(" open " + server + "/" + port);
      }

      socket = new Socket(server, port);
      pw = new PrintWriter(socket.getOutputStream());
      // Handshake order: identify with the parent's id, optionally ask for the column description,
      // then send the current GR value; reconnect repeats the same sequence.
      send("T" + parent.getId());

      if (parent.getDescribeColumnFlag()) {
        send("GC");
      }

      send("GR " + parent.getOnlyValue());

      parent.notifyLogin();

      isLog = true;
      watchDog = true;
      StreamWatchDog.addSocket(this);
      read(socket.getInputStream());
    }
    catch (Exception ioe) {
      this.isLog = true; // aby se mohl vykonat reconnect
      reconnect();
    }
  }

  protected void reconnect() {
    synchronized (this) {
      // The check and set are done under the lock so only one reconnect thread runs per socket;
      // calls while it runs, or after logout, return at once.
      if ( (!isLog) || isReconnecting) {
        return;
      }

      isReconnecting = true;
    }

    if (this.parent != null) {
      this.parent.showSocketInfo(" close " + server + "/" + port + "...");
    }

    // pw and socket may be null when the first connection attempt failed; any exception is only
    // printed because the sockets are replaced anyway.
    try {
      pw.close();
      socket.close();
    } catch (Exception e) {
      System.out.println("LightStreamTable.reconnect id=" + parent.getId() +
                         "\n" + e.toString());
    }

    new FThread(StreamSocket.class, "Pokousi se znovu navazat spojeni " + this.parent.getId()) {
      public void run() {

        int exp = 1; // exponent
        int i = 0; // iterace

        while (isLog && isReconnecting) {
          try {
            // Waits before every attempt; with the thresholds below the waits are six of 5 s, five
            // of 10 s, ten of 20 s, ten of 30 s and then 60 s each.
            try { Thread.sleep(exp * 5000); } catch (Exception e) {
              err.message("Přerušení vlakna ve spánku", e);
            }

            if (! isLog) {
              return;
            }

            try {
              // Every attempt moves to the next server in the list, so attempts alternate across
              // all configured servers.
              switchStreamServer();
              if (StreamSocket.this.parent != null) {
                StreamSocket.this.parent.showSocketInfo(" open " + server + "/" + port);
              }
              socket = new Socket(server, port);
            }
            catch (Exception ioe) {
              System.err.println("StreamSocket.reconnect id=" + parent.getId() +
                                 " (" + server + ":" + port + ")\n" + ioe.toString());
            }

            // po 5 iteracich exp=2, po 10 exp=4, po 20 exp=6, po 30 exp=12
            if (++i > 5 && exp == 1) {
              exp = 2;
            }
            else if (i > 10 && exp == 2) {
              exp = 4;
            }
            else if (i > 20 && exp == 4) {
              exp = 6;
            }
            else if (i > 30 && exp == 6) {
              exp = 12;
            }

            // If the new Socket call threw, socket still refers to the previous one; any exception
            // from using it is caught below and the loop simply tries again.
            if (socket.isConnected()) {
              socket.getInputStream().available();
              read(socket.getInputStream());
              pw = new PrintWriter(socket.getOutputStream());
              // The parent's data is cleared before the resent handshake so the new server's
              // stream rebuilds it from scratch.
              parent.clear();
              send("T" + parent.getId());
              if (parent.getDescribeColumnFlag()) {
                send("GC");
              }
              send("GR " + parent.getOnlyValue());

              parent.notifyLogin();

              isLog = true;
              watchDog = true;
              StreamWatchDog.addSocket(StreamSocket.this);

              // Ends the retry loop and allows a later failure to start a new reconnect.
              isReconnecting = false;
              isDisconnected = false;
            }
          }
          catch (Exception ioe) {
            System.out.println("StreamSocket.reconnect id=" + parent.getId() +
                               "\n" + ioe.toString());
          }
        }
      }
    }.start();
  }

  private void read(final InputStream is) {
    BufferedReader buf;
    try {
      // Each byte maps to one character, so recieveInt gets the raw byte values 0 to 255; the
      // default charset is only a fallback.
      buf = new BufferedReader(new InputStreamReader(is, "ISO-8859-1"));
    } catch (Exception e) {
      buf = new BufferedReader(new InputStreamReader(is));
    }
    final Reader r = buf;

    FThread thread = new FThread(StreamSocket.class, "Cteni z inputstreamu u 5") {
        public void run() {
          try {
            while (true) {
              if (! isLog) {
                return;
              }

              int data;

              // Blocks until data arrives; -1 means the server closed the connection.
              while ( (data = r.read()) != -1) {
                parent.recieveInt(data);
              }

              // isDisconnected keeps repeated failures from starting more reconnects; it is reset
              // only after a successful reconnect.
              if ( !isDisconnected && isLog) {
                isDisconnected = true;
                System.out.println("StreamSocket.read disconnect id=" +
                                   parent.getId());
                reconnect();
                break;
              }
            }
          }
          catch (Exception e) {
            // aby po vice padech za sebou nespustilo vice klientskych vlaken...
            if (! isDisconnected) {
              isDisconnected = true;
              err.message("id=" + parent.getId(), e);
              reconnect();
            }
            try { r.close(); } catch (Exception f) {
              err.message("Nepovedlo se ROZPOJIT se serverem", e);
            }

            // A second call while the first reconnect is still running returns immediately because
            // of the isReconnecting guard.
            reconnect();
          }
        }
    };
    thread.start();
  }

  private void send(String message) {
    // Messages sent before the first successful login are dropped.
    if (pw == null) {
      return;
    }
    pw.println(message);
    pw.flush();
  }

  public boolean getLogFlag() {
    return this.isLog;
  }

  public boolean getReconnectFlag() {
    return this.isReconnecting;
  }

}
