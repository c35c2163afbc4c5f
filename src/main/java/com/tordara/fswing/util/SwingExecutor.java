/*
 * Executor that runs every submitted task later on the Swing event dispatch thread through
 * invokeLater, exposed as one shared instance from get().
 */
package com.tordara.fswing.util;

import java.util.concurrent.Executor;

import javax.swing.SwingUtilities;

/**
 * Executes operation in Swing event dispatch thread
 *
 */
public class SwingExecutor implements Executor {

    private static Executor instance = new SwingExecutor();

    public static Executor get() {
        return instance;
    }

    private SwingExecutor() {
        super();
    }

    @Override
    public void execute(Runnable command) {
        SwingUtilities.invokeLater(command);
    }

}
