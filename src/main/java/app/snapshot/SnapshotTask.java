/*
 * Builds a CacheSnapshot from the owner's JSON cache and the shared rate limiter. The JSON comes
 * back as an empty string when the flag is off, the cache is inactive, the deadline has passed, or
 * the cache holds "{}".
 */
package app.snapshot;

import app.core.ServiceHub;
import java.util.concurrent.Callable;

public final class SnapshotTask implements Callable {
    public final CacheOwner source;

    @Override
    public Object call() {
        String json;
        boolean enabled;
        JsonCache cache = source.cache;
        synchronized (cache) {
            if (Config.instance.flagReader.get(Flags.cachedJsonEnabled).booleanValue() && cache.isActive()) {
                // The deadline is kept in seconds; once it has passed the cached JSON is cleared.
                if (cache.expiresAtSeconds < ServiceHub.instance.clock.currentTimeMillis() / 1000L) {
                    // Resets to the "{}" placeholder with a deadline that cannot be passed, so
                    // later calls go to the placeholder branch.
                    cache.json = "{}";
                    cache.expiresAtSeconds = Long.MAX_VALUE;
                    json = "";
                } else {
                    // "{}" marks an empty cache and is returned as "".
                    if (cache.json.equals("{}")) {
                        json = "";
                    } else {
                        json = cache.json;
                    }
                }
            } else {
                json = "";
            }
        }
        // Taken under a second lock, so another thread may change the flag after the JSON was
        // read.
        synchronized (cache) {
            enabled = cache.enabled;
        }
        boolean limited = ServiceHub.instance.rateLimiter.isLimited();
        return new CacheSnapshot(json, enabled, limited);
    }

    public SnapshotTask(CacheOwner source) {
        this.source = source;
    }
}
