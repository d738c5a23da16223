/*
 * Holds a lazily fetched value that is reloaded through the supplied callable once it is older
 * than the expiry.
 */
package shop.ultracore.core.cache;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("FieldCanBeLocal")
public class Cache<T> {

    private final Callable<T> update;
    private final TimeUnit timeUnit;
    private final long expireAfter;

    private long fetchTime;
    private T cached;

    public Cache(Callable<T> update, TimeUnit timeUnit, long expireAfter) {
        this.update = update;
        this.timeUnit = timeUnit;
        this.expireAfter = expireAfter;
    }

    public T get() {
        // A reload also happens when nothing is cached, including after the loader returned null,
        // and on every call when no unit or a zero expiry is set.
        if (this.cached == null || this.timeUnit == null || this.expireAfter == 0 || this.fetchTime + this.timeUnit.toMillis(this.expireAfter) <= System.currentTimeMillis()) {
            try {
                this.cached = this.update.call();
                this.fetchTime = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return this.cached;
    }
}
