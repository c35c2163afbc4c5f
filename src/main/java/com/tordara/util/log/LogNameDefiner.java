package com.tordara.util.log;

import ch.qos.logback.core.PropertyDefinerBase;

/**
 * The name logback.xml gives the main log: easyc for Easysys (SendBugsFrame packs its easyc*.log files), aron
 * otherwise. Logging starts before Application knows which program runs, so the started main class tells.
 */
public class LogNameDefiner extends PropertyDefinerBase {

    @Override
    public String getPropertyValue() {
        return System.getProperty("sun.java.command", "").startsWith("com.tordara.forms.easysys.Main") ? "easyc" : "aron";
    }
}
