// Stands in for the stream server that Aron's stream tables read (com.tordara.swing.stream.StreamSocket): it serves stream table 999, the status bar (MosesStatus), from the rows of a table of the database stand-in.
package cz.tordara.stream.standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A client logs in with the text lines {@code T<table>} and {@code GR <value>} (and leaves with {@code Q}); the
 * server then sends the table's rows between {@code S} and {@code E}, each as {@code R}, the row id and its values,
 * and afterwards, as the table changes, {@code V} (row id, column, value), {@code R} for a new row and {@code D}
 * (row id) for a removed one, and {@code W} every ten seconds as the heartbeat the client's watchdog waits for.
 * Numbers travel as 4 (int) or 8 bytes, most significant first, each byte offset by 128 and the sign in the first
 * byte; a decimal as a long of millionths, a date as 8 bytes of seconds; null as all bytes 255; a text in
 * windows-1250 ending with byte 8. The table's first column is the row id, the others are the stream's values in
 * order, typed by their SQL types. The table is read every second.
 * <p>
 * Start: {@code java -cp <aron classes and libraries> cz.tordara.stream.standin.StreamStandIn [port [jdbc url]]}
 * (defaults 15999 and jdbc:postgresql://127.0.0.1:55432/obchod, login aron/aron).
 */
public class StreamStandIn {

    /** The stream tables served: the status bar's table 999. */
    private static final Map<Integer, String> TABLES = Collections.singletonMap(999, "fioowner.moses_status");
    private static final Charset TEXT = Charset.forName("windows-1250");
    private static final int HEARTBEAT_TICKS = 10;

    /** One logged-in client and the rows it was last sent. */
    private class Client {
        final Socket socket;
        final OutputStream out;
        String table;
        Map<Long, Object[]> sent;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }
    }

    private final String url;
    private final List<Client> clients = new ArrayList<Client>();
    private ServerSocket server;
    private Connection connection;
    private volatile boolean running;

    public StreamStandIn(String url) {
        this.url = url;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 15999;
        String url = args.length > 1 ? args[1] : "jdbc:postgresql://127.0.0.1:55432/obchod";
        new StreamStandIn(url).start(port);
        System.out.println("Stream stand-in on 127.0.0.1:" + port + " (" + url + ")");
    }

    public void start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        running = true;
        thread("accept", new Runnable() {
            public void run() {
                while (running) {
                    try {
                        final Client client = new Client(server.accept());
                        thread("client", new Runnable() {
                            public void run() {
                                serve(client);
                            }
                        });
                    } catch (IOException e) {
                        if (running) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        thread("poll", new Runnable() {
            public void run() {
                for (int tick = 1; running; tick++) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    poll(tick % HEARTBEAT_TICKS == 0);
                }
            }
        });
    }

    public void stop() throws IOException {
        running = false;
        server.close();
        synchronized (clients) {
            for (Client client : clients) {
                client.socket.close();
            }
            clients.clear();
        }
    }

    private static void thread(String name, Runnable run) {
        new Thread(run, "StreamStandIn " + name).start();
    }

    /** Reads the client's lines until it leaves or its connection drops. */
    private void serve(Client client) {
        synchronized (clients) {
            clients.add(client);
        }
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String line;
            while ((line = in.readLine()) != null && !line.equals("Q")) {
                if (line.startsWith("T")) {
                    synchronized (client) {
                        client.table = TABLES.get(Integer.valueOf(line.substring(1).trim()));
                        client.sent = null;
                    }
                } else if (line.startsWith("GR")) {
                    sendAll(client);
                }
            }
        } catch (Exception e) {
            System.out.println("Stream client " + client.socket.getRemoteSocketAddress() + ": " + e);
        }
        drop(client);
    }

    private void drop(Client client) {
        synchronized (clients) {
            clients.remove(client);
        }
        try {
            client.socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** The bulk of the client's table: S, a row R for each row, E. */
    private void sendAll(Client client) throws IOException, SQLException {
        synchronized (client) {
            if (client.table == null) {
                return;
            }
            Map<Long, Object[]> rows = new LinkedHashMap<Long, Object[]>();
            int[] types = read(client.table, rows);
            ByteArrayOutputStream msg = new ByteArrayOutputStream();
            msg.write('S');
            for (Map.Entry<Long, Object[]> row : rows.entrySet()) {
                row(msg, types, row.getKey(), row.getValue());
            }
            msg.write('E');
            client.out.write(msg.toByteArray());
            client.out.flush();
            client.sent = rows;
        }
    }

    /** Sends each client what changed in its table since it was last sent, and the heartbeat. */
    private void poll(boolean heartbeat) {
        List<Client> all;
        synchronized (clients) {
            all = new ArrayList<Client>(clients);
        }
        Map<String, Map<Long, Object[]>> tables = new LinkedHashMap<String, Map<Long, Object[]>>();
        Map<String, int[]> types = new LinkedHashMap<String, int[]>();
        for (Client client : all) {
            try {
                synchronized (client) {
                    ByteArrayOutputStream msg = new ByteArrayOutputStream();
                    if (client.sent != null) {
                        Map<Long, Object[]> rows = tables.get(client.table);
                        if (rows == null) {
                            rows = new LinkedHashMap<Long, Object[]>();
                            types.put(client.table, read(client.table, rows));
                            tables.put(client.table, rows);
                        }
                        changes(msg, types.get(client.table), client.sent, rows);
                        client.sent = rows;
                    }
                    if (heartbeat) {
                        msg.write('W');
                    }
                    client.out.write(msg.toByteArray());
                    client.out.flush();
                }
            } catch (SQLException e) {
                System.out.println("Stream table " + client.table + ": " + e);
            } catch (IOException e) {
                drop(client);
            }
        }
    }

    private static void changes(ByteArrayOutputStream msg, int[] types, Map<Long, Object[]> sent, Map<Long, Object[]> rows)
            throws IOException {
        for (Long id : sent.keySet()) {
            if (!rows.containsKey(id)) {
                msg.write('D');
                number(msg, id, 8);
            }
        }
        for (Map.Entry<Long, Object[]> row : rows.entrySet()) {
            Object[] old = sent.get(row.getKey());
            if (old == null) {
                row(msg, types, row.getKey(), row.getValue());
                continue;
            }
            for (int c = 0; c < types.length; c++) {
                Object value = row.getValue()[c];
                if (value == null ? old[c] != null : !value.equals(old[c])) {
                    msg.write('V');
                    number(msg, row.getKey(), 8);
                    number(msg, c, 4);
                    value(msg, types[c], value);
                }
            }
        }
    }

    /** Reads the table's rows, id first, into rows; returns the stream types of the value columns. */
    private synchronized int[] read(String table, Map<Long, Object[]> rows) throws SQLException {
        if (connection == null || !connection.isValid(2)) {
            connection = DriverManager.getConnection(url, "aron", "aron");
        }
        try (Statement st = connection.createStatement();
             ResultSet rs = st.executeQuery("SELECT * FROM " + table + " ORDER BY 1")) {
            ResultSetMetaData meta = rs.getMetaData();
            int[] types = new int[meta.getColumnCount() - 1];
            for (int c = 0; c < types.length; c++) {
                types[c] = type(meta.getColumnType(c + 2));
            }
            while (rs.next()) {
                Object[] values = new Object[types.length];
                for (int c = 0; c < types.length; c++) {
                    values[c] = rs.getObject(c + 2);
                }
                rows.put(rs.getLong(1), values);
            }
            return types;
        }
    }

    /** The stream type of an SQL type: 1 int, 2 long, 3 decimal, 4 date, 5 text. */
    private static int type(int sqlType) {
        switch (sqlType) {
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
                return 1;
            case Types.BIGINT:
                return 2;
            case Types.REAL:
            case Types.FLOAT:
            case Types.DOUBLE:
            case Types.NUMERIC:
            case Types.DECIMAL:
                return 3;
            case Types.DATE:
            case Types.TIMESTAMP:
                return 4;
            default:
                return 5;
        }
    }

    private static void row(ByteArrayOutputStream msg, int[] types, long id, Object[] values) throws IOException {
        msg.write('R');
        number(msg, id, 8);
        for (int c = 0; c < types.length; c++) {
            value(msg, types[c], values[c]);
        }
    }

    private static void value(ByteArrayOutputStream msg, int type, Object value) throws IOException {
        if (type == 5) {
            if (value != null) {
                msg.write(value.toString().replace('\b', ' ').getBytes(TEXT));
            }
            msg.write(8);
        } else if (value == null) {
            for (int i = 0; i < (type == 1 ? 4 : 8); i++) {
                msg.write(255);
            }
        } else if (type == 4) {
            long seconds = ((java.util.Date) value).getTime() / 1000;
            for (int i = 7; i >= 0; i--) {
                msg.write(((int) (seconds >>> (8 * i)) & 0xFF) ^ 0x80);
            }
        } else if (type == 3) {
            number(msg, Math.round(((Number) value).doubleValue() * 1000000), 8);
        } else {
            number(msg, ((Number) value).longValue(), type == 1 ? 4 : 8);
        }
    }

    /** A number in size bytes, most significant first, each offset by 128; a negative one keeps its first byte plain. */
    private static void number(ByteArrayOutputStream msg, long value, int size) {
        long magnitude = Math.abs(value);
        for (int i = size - 1; i >= 0; i--) {
            int b = (int) (magnitude >>> (8 * i)) & 0xFF;
            msg.write(value < 0 && i == size - 1 ? b : b ^ 0x80);
        }
    }
}
