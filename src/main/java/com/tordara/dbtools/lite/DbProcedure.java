/*
 * Wraps call text that uses :name placeholders. The constructor rewrites each placeholder to a
 * JDBC ? marker and records its name and position. execute then binds values from DbParams in that
 * order, runs the statement and returns the first result set as DbData. The same recorded
 * positions are reused to log the query with the values inlined.
 */
package com.tordara.dbtools.lite;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbProcedure {
    private static final Logger log = LoggerFactory.getLogger(DbProcedure.class);
    private String query = null;
    private String queryForStatement = null;
    private List<ParamHolder> params = new ArrayList<>();

    public DbProcedure(String procedure) {
        this.query = procedure;
        parse(procedure);
    }

    /**
     * Text between single or double quotes is copied unchanged, so a colon inside a literal is not
     * taken as a parameter.
     */
    private char QUOTE = '\'';    // Quote character
    private char APOS = '"';

    private void parse(String query) {
        final int length = query.length();
        final StringBuffer parsedQuery = new StringBuffer(length);
        boolean inSingleQuote = false;
        boolean inDoubleQuote = false;
        for (int i = 0; i < length; i++) {
            char c = query.charAt(i);
            if (inSingleQuote) {
                if (c == QUOTE) {
                    inSingleQuote = false;
                }
            } else if (inDoubleQuote) {
                if (c == APOS) {
                    inDoubleQuote = false;
                }
            } else {
                if (c == QUOTE) {
                    inSingleQuote = true;
                } else if (c == APOS) {
                    inDoubleQuote = true;
                } else if (c == ':' && i + 1 < length && Character.isJavaIdentifierStart(query.charAt(i + 1))) {
                    int j = i + 2;
                    while (j < length && Character.isJavaIdentifierPart(query.charAt(j))) {
                        j++;
                    }
                    String name = query.substring(i + 1, j);
                    c = '?'; // replace the parameter with a question mark
                    i += name.length(); // skip past the end of the parameter
                    // A name may appear more than once; each occurrence gets its own holder and
                    // its own binding slot.
                    params.add(new ParamHolder(name, parsedQuery.length()));
                }
            }
            parsedQuery.append(c);
        }
        queryForStatement = parsedQuery.toString();
    }

    /**
     * Vykona proceduru na danom spojeni.
     * <br>Vrati data prveho result setu, alebo null ak procedura ziadny result set nevrati.
     *
     * @param conn
     * @param dbParams
     * @return {@link DbData} prveho result setu alebo null
     * @throws SQLException
     */
    public DbData execute(Connection conn, DbParams dbParams) throws SQLException {
        // The log text tolerates missing parameters and shows them as null, whereas setParameters
        // throws SQLException for them.
        String logQuery = dumpExecutionQuery(dbParams);
        log.info("Zacinam vykonavat proceduru " + logQuery);
        try {
            try (PreparedStatement stmt = conn.prepareStatement(queryForStatement)) {
                setParameters(stmt, dbParams);

                boolean isResultSet = stmt.execute();

                // Skips leading update counts until a result set appears. An update count of -1
                // with no result set means there are no more results, so null is returned. Only
                // the first result set is read.
                while (true) {
                    if (isResultSet) {
                        try (ResultSet resultSet = stmt.getResultSet()) {
                            return new DbData(resultSet);
                        }
                    } else {
                        int updateCount = stmt.getUpdateCount();
                        if (updateCount == -1) {  // no more results
                            return null;
                        }
                    }
                    isResultSet = stmt.getMoreResults();
                }
            }
        } finally {
            log.info("Ukoncenie vykonania procedury " + logQuery);
        }
    }

    public String getQuery() {
        return query;
    }

    /**
     * Binds by occurrence order. JDBC indexes start at 1, so holder i goes to index i+1. Null
     * values use setNull with the DbType's SQL type so that the driver still receives a parameter
     * type.
     */
    private void setParameters(PreparedStatement stmt, DbParams dbParams) throws SQLException {
        for (int i = 0; i < params.size(); i++) {
            ParamHolder paramH = params.get(i);
            String paramName = paramH.name;
            DbParam param = dbParams.get(paramH.name);
            if (param == null) {
                throw new SQLException("Nenastaveny parameter " + paramName);
            }

            Object value = param.getValue();
            if (log.isTraceEnabled()) {
                log.trace("Param " + paramName + " value " + value);
            }
            if (value == null) {
                stmt.setNull(i + 1, param.getType().getSqlType());
            } else {
                stmt.setObject(i + 1, value, param.getType().getSqlType());
            }
        }
    }

    /**
     * Values of these types are wrapped in single quotes in the logged query.
     */
    private static final EnumSet<DbType> STRING_PARAMS = EnumSet.<DbType>of(DbType.STRING, DbType.DATE, DbType.DATETIME);

    /**
     * Copies the text up to each recorded ? and substitutes the value. For example, "exec p ?, ?"
     * with 5 (INTEGER) and abc (STRING) gives exec p 5, 'abc'. Setting pos one past the position
     * skips the ? itself.
     */
    private String dumpExecutionQuery(DbParams dbParams) {
        StringBuilder sb = new StringBuilder();

        int pos = 0;
        for (ParamHolder paramH : params) {
            sb.append(queryForStatement.substring(pos, paramH.queryStringPosition));

            DbParam currentParam = dbParams.get(paramH.name);
            Object value = currentParam == null ? null : currentParam.getValue();
            if (value == null) {
                sb.append("null");
            } else {
                if (STRING_PARAMS.contains(currentParam.getType())) {
                    sb.append("'" + currentParam.getValue() + "'");
                } else {
                    sb.append(currentParam.getValue());
                }
            }

            pos = paramH.queryStringPosition + 1;
        }

        sb.append(queryForStatement.substring(pos));
        return sb.toString();
    }

    private static class ParamHolder {
        private String name;
        private int queryStringPosition;

        private ParamHolder(String name, int posInQuery) {
            this.name = name;
            this.queryStringPosition = posInQuery;
        }
    }
}
