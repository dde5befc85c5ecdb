package app.snapshot;

/** A cached JSON string with its deadline in seconds; "{}" with no deadline when empty. */
public final class JsonCache {
    public String json = "{}";
    public long expiresAtSeconds = Long.MAX_VALUE;
    public boolean enabled;
    public boolean active;

    public boolean isActive() {
        return active;
    }
}
