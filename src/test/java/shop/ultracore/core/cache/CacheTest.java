/*
 * Counts supplier calls with an AtomicInteger to show the Cache hands back the same value inside
 * its 300 ms lifetime and recomputes it once after.
 */
package shop.ultracore.core.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

// A cached value is computed once within its lifetime and again after it
class CacheTest {

    @Test
    void computedOnceThenAgainAfterLifetime() throws InterruptedException {
        AtomicInteger computed = new AtomicInteger();
        Cache<Integer> cache = new Cache<>(computed::incrementAndGet, TimeUnit.MILLISECONDS, 300);
        assertEquals(1, cache.get());
        assertEquals(1, cache.get());
        // 350 ms passes the 300 ms lifetime with 50 ms to spare.
        Thread.sleep(350);
        assertEquals(2, cache.get());
        assertEquals(2, computed.get());
    }
}
