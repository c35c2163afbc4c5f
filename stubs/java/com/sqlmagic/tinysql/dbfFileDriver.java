// Stand-in for tinySQL's com.sqlmagic.tinysql.dbfFileDriver: a jdbc:dbfFile:<folder> driver handing on to javadbf.
package com.sqlmagic.tinysql;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each table is a file {@code <table>.dbf} in the folder the URL names. Statements understood:
 * {@code CREATE TABLE t (c INT, c FLOAT, c DATE, c CHAR(n), ...)} (replaces the file),
 * {@code INSERT INTO t (c, ...) VALUES (v, ...)} (appends a record; strings in quotes, dates as
 * 'YYYYMMDD') and {@code SELECT * | c, ... FROM t}. Column names are cut to the 11 bytes of a
 * DBF field name; javadbf reads and writes the records, the names are read and written here as
 * javadbf keeps only 10 characters of them.
 */
public class dbfFileDriver implements Driver {

    private static final String URL_PREFIX = "jdbc:dbfFile:";

    private static final Charset CHARSET = Charset.forName("windows-1250");
    /** tinySQL keeps column names of up to 11 characters, all the bytes a DBF field name has. */
    private static final int NAME_LENGTH = 11;

    static {
        try {
            DriverManager.registerDriver(new dbfFileDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public dbfFileDriver() {
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(URL_PREFIX);
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        File folder = new File(url.substring(URL_PREFIX.length()));
        if (!folder.isDirectory()) {
            throw new SQLException("No such folder: " + folder);
        }
        // The connection proxy answers only createStatement, close, commit, setAutoCommit,
        // getAutoCommit and isClosed. Any other call, such as prepareStatement or getMetaData,
        // throws SQLFeatureNotSupportedException, whereas a JDBC Connection is expected to provide
        // them.
        return proxy(Connection.class, (p, m, a) -> {
            switch (m.getName()) {
                case "createStatement":
                    return proxy(Statement.class, new StatementHandler(folder, p));
                // Here close is ignored and isClosed keeps returning false, unlike the JDBC
                // contract, where isClosed returns true once close has been called. Commit and
                // setAutoCommit do nothing because every CREATE and INSERT is written to its file
                // straight away.
                case "close":
                case "commit":
                case "setAutoCommit":
                    return null;
                case "getAutoCommit":
                    return Boolean.TRUE;
                case "isClosed":
                    return Boolean.FALSE;
                default:
                    return unsupported(m);
            }
        });
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 2;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    // ------------------------------------------------------------------ statements

    private static final Pattern CREATE = Pattern.compile("(?is)\\s*CREATE\\s+TABLE\\s+(\\w+)\\s*\\((.*)\\)\\s*;?\\s*");
    private static final Pattern INSERT = Pattern.compile(
            "(?is)\\s*INSERT\\s+INTO\\s+(\\w+)\\s*\\((.*?)\\)\\s*VALUES\\s*\\((.*)\\)\\s*;?\\s*");
    /**
     * Only the form SELECT list FROM table is matched, so a statement with WHERE, ORDER BY or a
     * join fails as not understood, unlike tinySQL itself, which filters rows with a WHERE clause.
     */
    private static final Pattern SELECT = Pattern.compile("(?is)\\s*SELECT\\s+(.*?)\\s+FROM\\s+(\\w+)\\s*;?\\s*");
    private static final Pattern COLUMN = Pattern.compile("(?is)\\s*(\\w+)\\s+(\\w+)\\s*(?:\\(\\s*(\\d+)\\s*(?:,\\s*(\\d+)\\s*)?\\))?\\s*");

    private static final class StatementHandler implements InvocationHandler {
        private final File folder;
        private final Object connection;

        StatementHandler(File folder, Object connection) {
            this.folder = folder;
            this.connection = connection;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            switch (method.getName()) {
                case "executeUpdate":
                    return update((String) args[0]);
                case "executeQuery":
                    return query((String) args[0]);
                // For a SELECT, execute runs the query but drops its rows. Since getResultSet
                // falls to the unsupported branch, the rows can only be had through executeQuery,
                // unlike a JDBC Statement, where getResultSet returns them after execute.
                case "execute": {
                    String sql = (String) args[0];
                    if (SELECT.matcher(sql).matches()) {
                        query(sql);
                        return Boolean.TRUE;
                    }
                    update(sql);
                    return Boolean.FALSE;
                }
                case "getConnection":
                    return connection;
                case "close":
                    return null;
                default:
                    return unsupported(method);
            }
        }

        private int update(String sql) throws SQLException {
            Debug.statement(sql);
            Matcher m = CREATE.matcher(sql);
            if (m.matches()) {
                create(m.group(1), m.group(2));
                return 0;
            }
            m = INSERT.matcher(sql);
            if (m.matches()) {
                insert(m.group(1), split(m.group(2)), split(m.group(3)));
                return 1;
            }
            // Only CREATE TABLE and INSERT are carried out here. UPDATE, DELETE and DROP TABLE,
            // which tinySQL runs, end in this SQLException.
            throw new SQLException("Statement not understood: " + sql);
        }

        private void create(String table, String columns) throws SQLException {
            List<DBFField> fields = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (String column : split(columns)) {
                if (column.trim().isEmpty()) {
                    continue; // the trailing comma the export leaves
                }
                Matcher m = COLUMN.matcher(column);
                if (!m.matches()) {
                    throw new SQLException("Column not understood: " + column);
                }
                names.add(fieldName(m.group(1)));
                String name = "F" + names.size();
                String type = m.group(2).toUpperCase(Locale.ROOT);
                int length = m.group(3) == null ? 0 : Integer.parseInt(m.group(3));
                int decimals = m.group(4) == null ? 0 : Integer.parseInt(m.group(4));
                switch (type) {
                    case "INT":
                    case "INTEGER":
                    case "LONG":
                    case "SMALLINT":
                        fields.add(new DBFField(name, DBFDataType.NUMERIC, length > 0 ? length : 18, 0));
                        break;
                    case "FLOAT":
                    case "DOUBLE":
                    case "NUMERIC":
                    case "DECIMAL":
                        fields.add(new DBFField(name, DBFDataType.NUMERIC, length > 0 ? length : 19, length > 0 ? decimals : 2));
                        break;
                    case "DATE":
                        fields.add(new DBFField(name, DBFDataType.DATE));
                        break;
                    case "CHAR":
                    case "VARCHAR":
                        fields.add(new DBFField(name, DBFDataType.CHARACTER, Math.max(1, Math.min(length, 254))));
                        break;
                    default:
                        throw new SQLException("Column type not understood: " + column);
                }
            }
            File file = tableFile(table, false);
            if (file.exists() && !file.delete()) {
                throw new SQLException("Cannot replace " + file);
            }
            DBFWriter writer = new DBFWriter(file, CHARSET);
            try {
                writer.setFields(fields.toArray(new DBFField[0]));
            } finally {
                writer.close();
            }
            writeNames(file, names.toArray(new String[0]));
        }

        private void insert(String table, List<String> columns, List<String> values) throws SQLException {
            File file = tableFile(table, true);
            DBFField[] fields = readFields(file);
            String[] names = readNames(file, fields.length);
            Object[] record = new Object[fields.length];
            for (int i = 0; i < columns.size(); i++) {
                String column = columns.get(i).trim();
                if (column.isEmpty()) {
                    continue;
                }
                if (i >= values.size()) {
                    throw new SQLException("More columns than values in INSERT INTO " + table);
                }
                int index = indexOf(names, fieldName(column));
                if (index < 0) {
                    throw new SQLException("No column " + column + " in " + table);
                }
                record[index] = toFieldValue(fields[index], values.get(i).trim());
            }
            DBFWriter writer = new DBFWriter(file, CHARSET);
            try {
                writer.addRecord(record);
            } finally {
                writer.close();
            }
            writeNames(file, names);
        }

        private ResultSet query(String sql) throws SQLException {
            Debug.statement(sql);
            Matcher m = SELECT.matcher(sql);
            if (!m.matches()) {
                throw new SQLException("Statement not understood: " + sql);
            }
            File file = tableFile(m.group(2), true);
            List<Object[]> rows = new ArrayList<>();
            DBFField[] fields;
            try (InputStream in = new FileInputStream(file)) {
                DBFReader reader = new DBFReader(in, CHARSET);
                fields = fields(reader);
                Object[] record;
                while ((record = reader.nextRecord()) != null) {
                    rows.add(record);
                }
            } catch (IOException | RuntimeException e) {
                throw new SQLException("Cannot read " + file, e);
            }
            String[] names = readNames(file, fields.length);
            String list = m.group(1).trim();
            int[] columns;
            if (list.equals("*")) {
                columns = new int[fields.length];
                for (int i = 0; i < columns.length; i++) {
                    columns[i] = i;
                }
            } else {
                List<String> wanted = split(list);
                columns = new int[wanted.size()];
                for (int i = 0; i < columns.length; i++) {
                    columns[i] = indexOf(names, fieldName(wanted.get(i).trim()));
                    if (columns[i] < 0) {
                        throw new SQLException("No column " + wanted.get(i).trim() + " in " + file.getName());
                    }
                }
            }
            return proxy(ResultSet.class, new Rows(fields, names, columns, rows));
        }

        /** The table's file; an existing one is found whatever the case of its name. */
        private File tableFile(String table, boolean mustExist) throws SQLException {
            String wanted = table + ".dbf";
            File[] files = folder.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.getName().equalsIgnoreCase(wanted)) {
                        return f;
                    }
                }
            }
            if (mustExist) {
                throw new SQLException("No table " + table + " in " + folder);
            }
            return new File(folder, wanted);
        }
    }

    private static DBFField[] readFields(File file) throws SQLException {
        try (InputStream in = new FileInputStream(file)) {
            return fields(new DBFReader(in, CHARSET));
        } catch (IOException | RuntimeException e) {
            throw new SQLException("Cannot read " + file, e);
        }
    }

    private static DBFField[] fields(DBFReader reader) {
        DBFField[] fields = new DBFField[reader.getFieldCount()];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = reader.getField(i);
        }
        return fields;
    }

    private static String fieldName(String name) {
        return name.length() > NAME_LENGTH ? name.substring(0, NAME_LENGTH) : name;
    }

    /** The field names as the header holds them: 11 bytes each, ended early by a zero byte. */
    private static String[] readNames(File file, int count) throws SQLException {
        String[] names = new String[count];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            byte[] bytes = new byte[NAME_LENGTH];
            for (int i = 0; i < count; i++) {
                raf.seek(32 + 32L * i);
                raf.readFully(bytes);
                int n = 0;
                while (n < NAME_LENGTH && bytes[n] != 0) {
                    n++;
                }
                names[i] = new String(bytes, 0, n, StandardCharsets.US_ASCII).trim();
            }
        } catch (IOException e) {
            throw new SQLException("Cannot read " + file, e);
        }
        return names;
    }

    private static void writeNames(File file, String[] names) throws SQLException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            for (int i = 0; i < names.length; i++) {
                byte[] bytes = Arrays.copyOf(names[i].getBytes(StandardCharsets.US_ASCII), NAME_LENGTH);
                raf.seek(32 + 32L * i);
                raf.write(bytes);
            }
        } catch (IOException e) {
            throw new SQLException("Cannot write " + file, e);
        }
    }

    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    private static Object toFieldValue(DBFField field, String literal) throws SQLException {
        if (literal.equalsIgnoreCase("null")) {
            return null;
        }
        String text = literal;
        if (text.length() >= 2 && text.startsWith("'") && text.endsWith("'")) {
            text = text.substring(1, text.length() - 1).replace("''", "'");
        }
        try {
            switch (field.getType()) {
                case NUMERIC:
                case FLOATING_POINT:
                case DOUBLE:
                case LONG:
                case CURRENCY:
                    return text.trim().isEmpty() ? null : new BigDecimal(text.trim());
                case DATE:
                    return text.trim().isEmpty() ? null : new SimpleDateFormat("yyyyMMdd").parse(text.trim());
                case LOGICAL:
                    return Boolean.valueOf(text.trim().equals("1") || text.trim().equalsIgnoreCase("true")
                            || text.trim().equalsIgnoreCase("T"));
                default:
                    return text.length() > field.getLength() ? text.substring(0, field.getLength()) : text;
            }
        } catch (NumberFormatException | ParseException e) {
            throw new SQLException("Value " + literal + " does not fit column " + field.getName(), e);
        }
    }

    /** Splits a list at commas outside quotes. */
    private static List<String> split(String list) {
        List<String> parts = new ArrayList<>();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < list.length(); i++) {
            char c = list.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                parts.add(list.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(list.substring(start));
        if (parts.get(parts.size() - 1).trim().isEmpty()) {
            parts.remove(parts.size() - 1);
        }
        return parts;
    }

    // ------------------------------------------------------------------ result set

    private static final class Rows implements InvocationHandler {
        private final DBFField[] fields;
        private final String[] names;
        private final int[] columns;
        private final List<Object[]> rows;
        private int row = -1;
        private boolean wasNull;

        Rows(DBFField[] fields, String[] names, int[] columns, List<Object[]> rows) {
            this.fields = fields;
            this.names = names;
            this.columns = columns;
            this.rows = rows;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            switch (method.getName()) {
                case "next":
                    row++;
                    return row < rows.size();
                case "close":
                    return null;
                case "wasNull":
                    return wasNull;
                case "findColumn":
                    return column((String) args[0]);
                case "getMetaData":
                    return proxy(ResultSetMetaData.class, (p, m, a) -> metaData(m, a));
                case "getObject":
                    return value(args[0]);
                case "getString": {
                    Object v = value(args[0]);
                    if (v instanceof BigDecimal) {
                        return ((BigDecimal) v).toPlainString();
                    }
                    if (v instanceof Date) {
                        return new SimpleDateFormat("yyyyMMdd").format((Date) v);
                    }
                    return v == null ? null : v.toString();
                }
                case "getDouble":
                    return number(value(args[0])).doubleValue();
                case "getInt":
                    return number(value(args[0])).intValue();
                case "getLong":
                    return number(value(args[0])).longValue();
                case "getBigDecimal": {
                    Object v = value(args[0]);
                    return v == null ? null : new BigDecimal(v.toString().trim());
                }
                case "getDate": {
                    Object v = value(args[0]);
                    return v == null ? null : new java.sql.Date(((Date) v).getTime());
                }
                // Only forward reading with next and the getters above is offered. Other ResultSet
                // calls, such as previous, absolute, the update methods, getBoolean or
                // getTimestamp, throw SQLFeatureNotSupportedException, where a JDBC result set
                // would answer them.
                default:
                    return unsupported(method);
            }
        }

        private Object metaData(Method m, Object[] a) throws SQLException {
            switch (m.getName()) {
                case "getColumnCount":
                    return columns.length;
                case "getColumnName":
                case "getColumnLabel":
                    return names[columns[(Integer) a[0] - 1]];
                case "getColumnType":
                    return sqlType(fields[columns[(Integer) a[0] - 1]]);
                // The metadata proxy gives only the column count, name, label and type. Calls such
                // as getColumnDisplaySize, getPrecision or getTableName throw, although JDBC's
                // ResultSetMetaData defines them.
                default:
                    return unsupported(m);
            }
        }

        private int column(String name) throws SQLException {
            for (int i = 0; i < columns.length; i++) {
                if (names[columns[i]].equalsIgnoreCase(name)) {
                    return i + 1;
                }
            }
            throw new SQLException("No column " + name);
        }

        private Object value(Object column) throws SQLException {
            if (row < 0 || row >= rows.size()) {
                throw new SQLException("No current row");
            }
            int index = column instanceof String ? column((String) column) : (Integer) column;
            if (index < 1 || index > columns.length) {
                throw new SQLException("No column " + index);
            }
            Object v = rows.get(row)[columns[index - 1]];
            if (v instanceof String && ((String) v).isEmpty()) {
                v = null;
            }
            wasNull = v == null;
            return v;
        }

        private static Number number(Object v) {
            if (v == null) {
                return 0;
            }
            if (v instanceof Number) {
                return (Number) v;
            }
            return new BigDecimal(v.toString().trim());
        }

        private static int sqlType(DBFField field) {
            switch (field.getType()) {
                case NUMERIC:
                case LONG:
                case CURRENCY:
                    return field.getDecimalCount() == 0 ? Types.INTEGER : Types.NUMERIC;
                case FLOATING_POINT:
                case DOUBLE:
                    return Types.DOUBLE;
                case DATE:
                    return Types.DATE;
                case TIMESTAMP:
                case TIMESTAMP_DBASE7:
                    return Types.TIMESTAMP;
                case LOGICAL:
                    return Types.BIT;
                default:
                    return Types.CHAR;
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        InvocationHandler withObjectMethods = (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                switch (m.getName()) {
                    case "equals":
                        return p == a[0];
                    case "hashCode":
                        return System.identityHashCode(p);
                    default:
                        return "dbfFile " + type.getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(p));
                }
            }
            return handler.invoke(p, m, a);
        };
        return (T) Proxy.newProxyInstance(dbfFileDriver.class.getClassLoader(), new Class<?>[] {type}, withObjectMethods);
    }

    private static Object unsupported(Method method) throws SQLException {
        throw new SQLFeatureNotSupportedException("dbfFile driver: " + method.getName() + " is not supported");
    }
}
