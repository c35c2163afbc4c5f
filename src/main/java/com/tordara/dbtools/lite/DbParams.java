package com.tordara.dbtools.lite;

import com.google.common.collect.ImmutableMap;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named parameters kept in insertion order. Setting an existing name replaces its value and type
 * but keeps its original position.
 */
public class DbParams {

    private final Map<String, DbParam> dbParams = new LinkedHashMap<>();

    /**
     * Nastavi parameter so zadanym typom {@link DbType}
     *
     * @param name  - meno parametra
     * @param value
     * @return {@link DbParams}
     */
    public DbParams setObject(String name, Object value, DbType type) {
        dbParams.put(name, new DbParam<>(type, value));
        return this;
    }


    /**
     * Pre nastavenie parametra typu STRING na hodnotu value.
     *
     * @param name
     * @param value
     * @return {@link DbParams}
     */
    public DbParams setString(String name, String value) {
        dbParams.put(name, new DbParam<>(DbType.STRING, value));
        return this;
    }

    /**
     * Pre nastavenie parametra typu STRING na hodnotu null.
     * <br/>Tato metoda je vhodna pre short-hand nastavenie pri vysledku a pre NULL.
     * <br/>Ako pri pouzivani builderu. Lahko sa potom nastavuje hodnota parametra vratenou instanciou DbParam potom aj inde
     * @param name
     * @return {@link DbParam}
     */
    public DbParam setStringAndGet(String name) {
        // The returned instance is the one stored here, so a later setValue on it changes what
        // gets bound.
        setString(name, null);
        return dbParams.get(name);
    }

    /**
     * Pre nastavenie parametra typu SHORT na hodnotu value.
     *
     * @param name
     * @param value
     * @return {@link DbParams}
     */
    public DbParams setShort(String name, Short value) {
        dbParams.put(name, new DbParam<>(DbType.SHORT, value));
        return this;
    }

    /**
     * Pre nastavenie parametra typu INTEGER na hodnotu value.
     *
     * @param name
     * @param value
     * @return {@link DbParams}
     */
    public DbParams setInt(String name, Integer value) {
        dbParams.put(name, new DbParam<>(DbType.INTEGER, value));
        return this;
    }

    /**
     * Pre nastavenie parametra typu INTEGER na hodnotu null.
     * <br/>Tato metoda je vhodna pre short-hand nastavenie pri vysledku a pre NULL.
     * <br/>Ako pri pouzivani builderu. Lahko sa potom nastavuje hodnota parametra vratenou instanciou DbParam potom aj inde
     * @param name
     * @return {@link DbParam}
     */
    public DbParam setIntAndGet(String name) {
        setInt(name, null);
        return dbParams.get(name);
    }

    /**
     * Pre nastavenie parametra typu NUMBER na hodnotu value typu Long.
     *
     * @param name
     * @param value
     * @return {@link DbParams}
     */
    public DbParams setLong(String name, Long value) {
        // A Long is stored with type NUMBER, the same as setBigDecimal, not with DbType.LONG.
        dbParams.put(name, new DbParam<>(DbType.NUMBER, value));
        return this;
    }

    /**
     * Pre nastavenie parametra typu NUMBER na hodnotu null.
     * <br/>Tato metoda je vhodna pre short-hand nastavenie pri vysledku a pre NULL.
     * <br/>Ako pri pouzivani builderu. Lahko sa potom nastavuje hodnota parametra vratenou instanciou DbParam potom aj inde
     * @param name
     * @return {@link DbParam}
     */
    public DbParam setLongAndGet(String name) {
        setLong(name, null);
        return dbParams.get(name);
    }

    /**
     * Pre nastavenie parametra typu NUMBER na hodnotu value.
     *
     * @param name
     * @param value
     * @return {@link DbParams}
     */
    public DbParams setBigDecimal(String name, BigDecimal value) {
        dbParams.put(name, new DbParam<>(DbType.NUMBER, value));
        return this;
    }

    /**
     * Pre nastavenie parametra typu DATE na hodnotu value.
     *
     * @param name
     * @param value
     * @return {@link DbParams}
     */
    public DbParams setDate(String name, Date value) {
        dbParams.put(name, new DbParam<>(DbType.DATE, value));
        return this;
    }

    /**
     * Pre nastavenie parametra typu DATE na hodnotu null.
     * <br/>Tato metoda je vhodna pre short-hand nastavenie pri vysledku a pre NULL.
     * <br/>Ako pri pouzivani builderu. Lahko sa potom nastavuje hodnota parametra vratenou instanciou DbParam potom aj inde
     * @param name
     * @return {@link DbParam}
     */
    public DbParam setDateAndGet(String name) {
        setDate(name, null);
        return dbParams.get(name);
    }

    /**
     * Pre nastavenie parametra typu DATETIME na hodnotu value.
     *
     * @param name
     * @param value
     * @return {@link DbParams}
     */
    public DbParams setTime(String name, Date value) {
        dbParams.put(name, new DbParam<>(DbType.DATETIME, value));
        return this;
    }

    /**
     * Pre nastavenie parametra typu DATETIME na hodnotu null.
     * <br/>Tato metoda je vhodna pre short-hand nastavenie pri vysledku a pre NULL.
     * <br/>Ako pri pouzivani builderu. Lahko sa potom nastavuje hodnota parametra vratenou instanciou DbParam potom aj inde
     * @param name
     * @return {@link DbParam}
     */
    public DbParam setTimeAndGet(String name) {
        setTime(name, null);
        return dbParams.get(name);
    }

    /**
     * Navratuje {@link Map} konkretnych hodnot.
     * <br/><b>Nie je</b> vytvorena view ale <b>novy</b> objekt.
     * @return {@link Map} konkretnych hodnot.
     */
    public Map<String, Object> getParamValues() {
        // A HashMap, so the insertion order of the parameters is lost.
        Map<String, Object> paramsMap = new HashMap<>();
        for (Map.Entry<String, DbParam> e : dbParams.entrySet()) {
            paramsMap.put(e.getKey(), e.getValue().getValue());
        }
        return paramsMap;
    }

    /**
     * The map is a copy that keeps the order, but its DbParam instances are shared with this
     * object.
     */
    public ImmutableMap<String, DbParam> getDbParams() {
        return ImmutableMap.copyOf(dbParams);
    }

    public DbParam<Object> get(String key) {
        return dbParams.get(key);
    }

    /**
     * An unset key makes get return null, so this throws NullPointerException rather than
     * returning null.
     */
    public String getString(String key) {
        Object value = get(key).getValue();
        if (value == null) {
            return null;
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Works from the value's string form. A Long 42 gives 42, while "12.0" or a value out of int
     * range throws NumberFormatException.
     */
    public Integer getInt(String key) {
        Object value = get(key).getValue();
        if (value == null) {
            return null;
        } else {
            return Integer.parseInt(String.valueOf(value));
        }
    }

    public Long getLong(String key) {
        Object value = get(key).getValue();
        if (value == null) {
            return null;
        } else {
            return Long.parseLong(String.valueOf(value));
        }
    }

    public Object getDbParamValue(String key) {
        return dbParams.get(key).getValue();
    }

    public Long getDbParamLongValue(String key) {
        Object value = dbParams.get(key).getValue();
        if (value == null) {
            return null;
        } else {
            return Long.parseLong(String.valueOf(value));
        }
    }

    /**
     * Throws ClassCastException if the stored value is not a java.util.Date.
     */
    public Date getDbParamDateValue(String key) {
        Object value = dbParams.get(key).getValue();
        if (value == null) {
            return null;
        } else {
            return (Date) value;
        }
    }

    /**
     * Je zoznam parametrov prazdny.
     *
     * @return true ak nie je nastaveny ziadny parameter
     */
    public boolean isEmpty() {
        return dbParams.isEmpty();
    }

    /**
     * Vytvori a vrati string v tvare "@meno=:meno" oddeleny ciarkami pre vsetky parametre aktualnej instancie.
     *
     * @return string parametrov, prazdny ak nie je nastaveny ziadny parameter
     */
    public String getFormattedDbParamsString() {
        // For names a and b this builds "@a=:a,@b=:b,", and the trailing comma is cut off below.
        StringBuffer sB = new StringBuffer();
        for (String s : dbParams.keySet()) {
            sB.append("@").append(s).append("=:").append(s).append(",");
        }
        if (sB.length() == 0) {
            return "";
        }
        return sB.replace(sB.length() - 1, sB.length(), "").toString();
    }
}
