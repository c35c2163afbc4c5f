package com.tordara.util.log;

import ch.qos.logback.core.rolling.TriggeringPolicyBase;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Spousti rotaci logu jen jednou, pri prvni udalosti po startu.
 */

public class OnStartRollingPolicy<E> extends TriggeringPolicyBase<E> {

    private AtomicBoolean trigger = new AtomicBoolean(true);

@Override
    public boolean isTriggeringEvent(final File activeFile,
           final E event) {
        // getAndSet returns true to exactly one caller, even across threads, and false to every
        // later one. That gives one rollover per policy instance.
        return trigger.getAndSet(false);
    }
}
