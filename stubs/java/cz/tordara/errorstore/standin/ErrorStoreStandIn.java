// Stands in for the error stores that take the bug reports of Aron and Easysys (SendBugsFrame), reached through the HTTP proxy named by ERROR_STORE_PROXY.
package cz.tordara.errorstore.standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * An HTTP proxy on 127.0.0.1 that answers CONNECT to the two error-store hosts (Application.ERROR_STORE and
 * easysys.Main.EASYSYS_ERROR_STORE) itself: it speaks TLS with the certificate of its key store (stubs/errorstore/start.sh
 * makes it with keytool), reads the multipart POST of SendBugsFrame, keeps the part ufile (the zip, under its file name)
 * and the part vzkaz (the text, under the zip's name with .txt) in its folder and answers a plain 200 page.
 * Start: {@code java -cp <aron classes> cz.tordara.errorstore.standin.ErrorStoreStandIn port folder keystore password}.
 */
public class ErrorStoreStandIn {

    /** The hosts of the two error stores. */
    static final List<String> HOSTS = Arrays.asList("errorstore.example", "errors.example");

    private final File folder;
    private final SSLContext tls;
    private ServerSocket server;

    public ErrorStoreStandIn(File folder, File keyStore, char[] password) throws IOException, GeneralSecurityException {
        this.folder = folder;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        new ErrorStoreStandIn(new File(args[1]), new File(args[2]), args[3].toCharArray()).start(port);
        System.out.println("Error store stand-in: proxy on 127.0.0.1:" + port + " for " + HOSTS + ", reports in " + args[1]);
    }

    /** Listens on 127.0.0.1:port (0 for any free port) and returns the port. */
    public int start(int port) throws IOException {
        folder.mkdirs();
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread connection = new Thread(() -> serve(socket), "errorstore-connection");
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "errorstore-accept");
        accept.start();
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve(Socket socket) {
        try (Socket proxied = socket) {
            // read byte by byte: what follows the CONNECT request is the TLS handshake
            InputStream in = proxied.getInputStream();
            String[] request = readLine(in).split(" ");
            readHeaders(in);
            String host = request.length > 1 ? request[1].replaceFirst(":\\d+$", "") : "";
            if (!request[0].equals("CONNECT") || !HOSTS.contains(host)) {
                answer(proxied.getOutputStream(), "403 Forbidden", "This proxy only connects to " + HOSTS);
                return;
            }
            proxied.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            proxied.getOutputStream().flush();
            try (SSLSocket store = (SSLSocket) tls.getSocketFactory().createSocket(proxied, host, proxied.getPort(), true)) {
                store.setUseClientMode(false);
                receive(new BufferedInputStream(store.getInputStream()), store.getOutputStream());
            }
        } catch (IOException e) {
            System.out.println("Error store stand-in: " + e);
        }
    }

    /** One POST of SendBugsFrame inside the tunnel. */
    private void receive(InputStream in, OutputStream out) throws IOException {
        String request = readLine(in);
        Map<String, String> headers = readHeaders(in);
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(headers.getOrDefault("content-type", ""));
        if (!request.startsWith("POST ") || !boundary.find() || !headers.containsKey("content-length")) {
            answer(out, "400 Bad Request", "A multipart POST with a length is expected");
            return;
        }
        byte[] body = in.readNBytes(Integer.parseInt(headers.get("content-length").trim()));
        Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
        String zipName = null;
        // each part follows CRLF--boundary (the first one without the CRLF) and ends before the next one
        byte[] data = concat("\r\n".getBytes(StandardCharsets.ISO_8859_1), body);
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0 && data.length >= at + delimiter.length + 2 && data[at + delimiter.length] != '-') {
            int start = at + delimiter.length + 2;
            int next = indexOf(data, delimiter, start);
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(data, headEnd + 4, next));
                if (name.group(1).equals("ufile") && fileName.find()) {
                    zipName = new File(fileName.group(1)).getName();
                }
            }
            at = next;
        }
        if (zipName == null || !parts.containsKey("vzkaz")) {
            answer(out, "400 Bad Request", "The parts ufile and vzkaz are expected");
            return;
        }
        File zip = new File(folder, zipName);
        File text = new File(folder, zipName.replaceFirst("\\.zip$", "") + ".txt");
        Files.write(zip.toPath(), parts.get("ufile"));
        Files.write(text.toPath(), parts.get("vzkaz"));
        System.out.println("Error store stand-in: stored " + zip + " and " + text);
        answer(out, "200 OK", "Stored " + zipName);
    }

    private static void answer(OutputStream out, String status, String text) throws IOException {
        byte[] page = ("<html><head><title>Error store</title></head><body><p>" + status + ": " + text + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/html; charset=UTF-8\r\nContent-Length: " + page.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(page);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** The header lines up to the empty one, names in lower case. */
    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<String, String>();
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] both = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        for (int i = from; i <= data.length - what.length; i++) {
            if (Arrays.equals(data, i, i + what.length, what, 0, what.length)) {
                return i;
            }
        }
        return -1;
    }
}
