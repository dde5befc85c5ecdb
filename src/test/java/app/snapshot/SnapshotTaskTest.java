/*
 * Checks what SnapshotTask returns from a JsonCache. While the deadline is ahead it returns the
 * JSON; once the deadline has passed it returns an empty string and resets the cache. An empty,
 * inactive or flag-off cache gives nothing back. The enabled and limited values are passed
 * through.
 */
package app.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.ServiceHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SnapshotTaskTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts with a fresh cache.
     */
    private final JsonCache cache = new JsonCache();

    @Before
    public void cacheOn() {
        // Config.instance is shared by all tests, so the flag set here is switched off again after
        // each one.
        Config.instance.flagReader.put(Flags.cachedJsonEnabled, true);
        cache.active = true;
        cache.json = "{\"remedy\":\"Acon\"}";
        // The deadline is in seconds, 60 ahead of now.
        cache.expiresAtSeconds = System.currentTimeMillis() / 1000L + 60;
    }

    @After
    public void flagsOff() {
        Config.instance.flagReader.put(Flags.cachedJsonEnabled, false);
        // The rate limiter lives on the shared ServiceHub, so its limited value is reset too.
        ServiceHub.instance.rateLimiter.limited = false;
    }

    private CacheSnapshot call() {
        return (CacheSnapshot) new SnapshotTask(new CacheOwner(cache)).call();
    }

    @Test
    public void theJsonComesBackWhileItsDeadlineIsAhead() {
        assertEquals("{\"remedy\":\"Acon\"}", call().json);
        assertEquals("{\"remedy\":\"Acon\"}", cache.json);
    }

    @Test
    public void aPassedDeadlineClearsTheCache() {
        cache.expiresAtSeconds = System.currentTimeMillis() / 1000L - 1;
        assertEquals("", call().json);
        // The cache falls back to its defaults, "{}" with no deadline.
        assertEquals("{}", cache.json);
        assertEquals(Long.MAX_VALUE, cache.expiresAtSeconds);
    }

    @Test
    public void nothingComesBackForAnEmptyOrInactiveCacheOrWithTheFlagOff() {
        // "{}" counts as an empty cache.
        cache.json = "{}";
        assertEquals("", call().json);
        cache.json = "{\"remedy\":\"Bell\"}";
        cache.active = false;
        assertEquals("", call().json);
        cache.active = true;
        Config.instance.flagReader.put(Flags.cachedJsonEnabled, false);
        assertEquals("", call().json);
        // Turning the flag off does not clear the cache; its JSON stays in place.
        assertEquals("{\"remedy\":\"Bell\"}", cache.json);
    }

    @Test
    public void enabledAndLimitedPassThrough() {
        assertFalse(call().enabled);
        assertFalse(call().limited);
        cache.enabled = true;
        ServiceHub.instance.rateLimiter.limited = true;
        assertTrue(call().enabled);
        assertTrue(call().limited);
    }
}
