/*
 * Keeps executions in a FIFO waiting list and a running list, and moves one to running only when
 * the procedure it waits for is neither running nor queued ahead of it. Callers add work, take the
 * next runnable entry with getForExecution, and call markAsFinished when it is done so that
 * entries waiting on it can be released. Every method synchronizes on the queue.
 */
package com.tordara.dbtools.dataModule;

import com.tordara.dbtools.FioProcedure;
import com.google.common.base.Objects;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class FioProcedureQueue {
    private List<FioProcedureExecution> running = new LinkedList<>();
    private LinkedList<FioProcedureExecution> waitingQueue = new LinkedList<>();

    public synchronized void add(FioProcedureExecution execution) {
        waitingQueue.add(execution);
    }

    /**
     * Returns the first waiting entry whose waitingFor is null or not in the identity set. The set
     * holds the running procedures and the procedures of entries skipped earlier. For example,
     * with A running and waiting [B waits for A, C waits for B], B is skipped and B joins the set,
     * so C is skipped too and null is returned.
     */
    public synchronized FioProcedureExecution getForExecution() {
        Set<FioProcedure> runningOrWaiting = Sets.newIdentityHashSet();
        for (FioProcedureExecution runningExecution : running) {
            if (runningExecution.getProcedure() != null) {
                runningOrWaiting.add(runningExecution.getProcedure());
            }
        }

        Iterator<FioProcedureExecution> it = waitingQueue.iterator();
        while (it.hasNext()) {
            FioProcedureExecution execution = it.next();
            if (execution.getWaitingFor() == null || !runningOrWaiting.contains(execution.getWaitingFor())) {
                it.remove();
                running.add(execution);
                return execution;
            } else {
                runningOrWaiting.add(execution.getProcedure());
            }
        }
        return null;
    }

    /**
     * Compares with equals through Objects.equal, whereas getForExecution compares procedures by
     * reference.
     */
    public synchronized boolean isRunningOrWaiting(FioProcedure procedure) {
        for (FioProcedureExecution runningExecution : running) {
            if (Objects.equal(runningExecution.getProcedure(), procedure)) {
                return true;
            }
        }
        for (FioProcedureExecution runningExecution : waitingQueue) {
            if (Objects.equal(runningExecution.getProcedure(), procedure)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void markAsFinished(FioProcedureExecution execution) {
        running.remove(execution);
    }

    public synchronized int getWaitingSize() {
        return waitingQueue.size();
    }

    public synchronized int getRunningSize() {
        return running.size();
    }

}
