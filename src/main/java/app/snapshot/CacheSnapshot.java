/*
 * Immutable record of a cached JSON string together with its enabled and limited flags at capture.
 */
package app.snapshot;

public final class CacheSnapshot {
    public final String json;
    public final boolean enabled;
    public final boolean limited;

    public CacheSnapshot(String json, boolean enabled, boolean limited) {
        this.json = json;
        this.enabled = enabled;
        this.limited = limited;
    }
}
