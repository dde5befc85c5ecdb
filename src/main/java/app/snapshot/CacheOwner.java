/*
 * Holds a fixed reference to one JsonCache instance.
 */
package app.snapshot;

public final class CacheOwner {
    public final JsonCache cache;

    public CacheOwner(JsonCache cache) {
        this.cache = cache;
    }
}
