/*
 * Measures elapsed milliseconds against two stored start points: prevMS on the monotonic
 * System.nanoTime clock and prevTimeMillis on the wall clock. hasReached, delay and getTimePassed
 * use the first; hasReachedMillis, getTimePassedMS, getTimeLeft and getSecondsLeft use the second;
 * reset updates both. The stopped flag is only stored and read, and no timing method checks it.
 */
package it.ralrator.utilities.time;

public class Timer {

    private long prevMS;
    private long prevTimeMillis;
    private boolean stopped;

    public Timer(long prevMS, long prevTimeMillis) {
        this.prevMS = prevMS;
        this.prevTimeMillis = prevTimeMillis;
    }

    public Timer() {
        this.prevMS = 0;
        this.prevTimeMillis = 0;
    }

    /**
     * With reset false, both start points stay 0.
     */
    public Timer(boolean reset) {
        this.prevMS = 0;
        if (reset) {
            reset();
        }
    }

    /**
     * Returns true at most once per interval, because a hit restarts the timer.
     */
    public boolean delay(double delayTime) {
        return hasReached(delayTime, true);
    }

    public boolean hasReached(double delayTime) {
        return hasReached(delayTime, false);
    }

    public boolean hasReached(double delayTime, boolean reset) {
        if ((getTime() - getPrevMS() >= delayTime)) {
            if (reset) {
                reset();
            }

            return true;
        }
        return false;
    }

    public boolean hasReachedMillis(double delayTime, boolean reset) {
        if ((getTimeMillis() - getPrevTimeMillis() >= delayTime)) {
            if (reset) {
                reset();
            }

            return true;
        }
        return false;
    }

    public long getTimePassed() {
        return getTime() - getPrevMS();
    }

    public long getTimePassedMS() {
        return getTimeMillis() - getPrevTimeMillis();
    }

    public long getTimeLeft(long delayTime) {
        return delayTime - getTimePassedMS();
    }

    public long getSecondsLeft(long delayTime) {
        // Rounds the remaining time to the nearest whole second and returns it in milliseconds:
        // 2600 ms left gives 2.6, which rounds to 3, so the result is 3000.
        return Math.round(getTimeLeft(delayTime) / 1000f) * 1000L;
    }

    public void reset() {
        prevMS = getTime();
        prevTimeMillis = getTimeMillis();
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void stop() {
        this.stopped = true;
    }

    /**
     * nanoTime has an arbitrary origin, so this value only means something when compared with
     * other getTime results.
     */
    public static long getTime() {
        return System.nanoTime() / 1000000L;
    }

    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }

    public long getPrevMS() {
        return prevMS;
    }

    public void setPrevMS(long prevMS) {
        this.prevMS = prevMS;
    }

    /**
     * Backdates prevMS so that getTimePassed returns msPassed right away; prevTimeMillis is left
     * unchanged.
     */
    public void setMSPassed(long msPassed) {
        this.prevMS = getTime() - msPassed;
    }

    public long getPrevTimeMillis() {
        return prevTimeMillis;
    }

    public void setPrevTimeMillis(long prevTimeMillis) {
        this.prevTimeMillis = prevTimeMillis;
    }
}
