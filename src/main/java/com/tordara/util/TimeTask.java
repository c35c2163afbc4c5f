package com.tordara.util;

import com.tordara.util.log.ErrHandler;

/**
 * Trida pro opakovane spousteni akce v pravidelnych intervalech.
 * Potomek implementuje metodu run(), ktera se pak vola ze spolecneho vlakna
 * TimerThread s periodou milis.
 * <p/>
 * Task by nemel vykonavat dlouho trvajici cinnost, protoze tim zdrzuje
 * vsechny ostatni tasky.
 */
public abstract class TimeTask {
    private static final ErrHandler err = new ErrHandler(TimeTask.class);

    private long milis;
    long idx;
    Class parent;
    String desc;

    /**
     * @param parent trida, ke ktere task patri (pro vypisy)
     * @param desc popis tasku (pro vypisy)
     * @param millis perioda vyvolani akce v milisekundach
     * @param add zda se ma task hned pridat do planovace
     */
    public TimeTask(Class parent, String desc, long millis, boolean add) {
        this.parent = parent;
        this.milis = millis;
        this.desc = desc;
        // With add false the task is not scheduled until addAgain is called.
        if (add)  TimerThread.getInstance().addTask(this);
    }

    /**
     * Znovu prida task do planovace.
     */
    public void addAgain() {
        TimerThread.getInstance().addTask(this);
    }


    /**
     * Zmeni periodu a prepocita dobu spanku planovace.
     */
    public void setMilis(long millis) {
        this.milis = millis;
        TimerThread.getInstance().countWaitTime();
    }

    /**
     * Vraci periodu vyvolani akce.
     */
    public long getMilis() {
        return milis;
    }

    /**
     * Spusti akci, pokud uz nastal cas jejiho dalsiho vyvolani.
     * <br>idx je poradi pristiho vyvolani v ramci aktualniho cyklu.
     */
    private void couldRunIt(long actualTime) {
        // actualTime restarts from 0 after each cycle, so a time within the first period resets
        // idx; otherwise idx would keep the last cycle's high value and the task would not run
        // again.
        if (actualTime <= milis) {
            idx = 1;
        }
        // Runs once actualTime reaches the next multiple of the period. With period 300 and sleep
        // 100, nothing happens at 100 and 200; the task runs at 300 and idx becomes 2, then runs
        // at 600 and idx becomes 3.
        if (actualTime >= milis * idx) {
            // Nesmi to vyhodit exception
            try {
                run();
            } catch (Exception e) {
                err.message("Nepovedla se opakovana akce", e);
            }
            idx = (actualTime / milis + 1);
        }
    }


    /** Akce, ktera se periodicky spousti z vlakna TimerThread. */
    public abstract void run();

    /**
     * Odebere task z planovace.
     */
    public void end() {
        TimerThread.getInstance().removeTask(this);
    }

    public String toString() {
        FStringBuilder fsb = new FStringBuilder("TimeTask : ").append(parent.getName()).append(", perioda=")
                .append(milis).append(", ").append(desc);
        return fsb.toString();
    }

    /**
     * Singleton, vlakno ktere spousti vsechny tasky.
     */
    private static class TimerThread extends FThread {

        private FArray tasks = new FArray(10, 5);
        private static TimerThread instance;

        private long sleepTime = Long.MAX_VALUE;
        private long maxTime = Long.MAX_VALUE;
        private long actualTime = 0;

        private TimerThread() {
            super(TimerThread.class, "Vlakno na spousteni po casovych intervalech");
            this.start();
        }

        public static TimerThread getInstance() {
            // Created and started on first use.
            if (instance == null) {
                instance = new TimerThread();
            }
            return instance;
        }

        public void addTask(TimeTask task) {
            synchronized (tasks) {
                tasks.add(task);
            }
            countWaitTime();
        }

        public void removeTask(TimeTask task) {
            synchronized (tasks) {
                tasks.remove(task);
            }
            countWaitTime();
        }

        private static long gcd(long a, long b) {
            while (b != 0) {
                long r = a % b;
                a = b;
                b = r;
            }
            return a;
        }

        public void run() {
            while (true) {
                // Any exception is only logged, so the shared thread keeps serving all tasks.
                try {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (Exception e) {
                    }
                    // actualTime counts planned sleep, not wall-clock time, so time spent in run()
                    // delays every later task and is not caught up.
                    actualTime += sleepTime;
                    Object[] copy;
                    synchronized (tasks) {
                        copy = tasks.toArray();
                    }
                    for (int i = 0; i < copy.length; i++) {
                        ((TimeTask) copy[i]).couldRunIt(actualTime);
                    }
                    // The cycle restarts at the least common multiple of all periods. Every period
                    // is a multiple of sleepTime, so some step lands exactly on maxTime.
                    if (actualTime >= maxTime) {
                        actualTime = 0;
                    }
                } catch (Exception e) {
                    TimeTask.err.message("Neco se stalo s hlavnim vlaknem", e);
                }
            }
        }

        /**
         * Spocita dobu spanku jako nejvetsi spolecny delitel vsech period
         * (nejvyse nejkratsi perioda) a nejmensi spolecny nasobek period jako delku cyklu.
         */
        protected void countWaitTime() {
            long old = sleepTime;
            synchronized (tasks) {
                sleepTime = Long.MAX_VALUE;
                maxTime = 0;
                for (int i = 0; i < tasks.size(); i++) {
                    long milis = ((TimeTask) tasks.get(i)).getMilis();
                    if (sleepTime > milis) sleepTime = milis;
                    if (maxTime == 0) maxTime = milis;
                    else maxTime = maxTime / gcd(maxTime, milis) * milis;
                }

                // Counts down from the shortest period to the largest value that divides all
                // periods. With periods 200 and 300 the test fails until t = 100, so the thread
                // sleeps 100 ms and the cycle is 600 ms. With no tasks, sleepTime stays
                // Long.MAX_VALUE.
                long t = sleepTime;
                while (t > 0) {
                    boolean ok = true;
                    for (int i = 0; i < tasks.size(); i++) {
                        long milis = ((TimeTask) tasks.get(i)).getMilis();
                        if (milis % t != 0) {
                            ok = false;
                            break;
                        }
                    }
                    if (ok) {
                        sleepTime = t;
                        break;
                    }
                    t--;
                }
            }
            // Only a shorter sleep needs to wake the thread. The interrupted sleep is ignored, and
            // the next loop uses the new value.
            if (old > sleepTime) interrupt();
        }
    }
}
