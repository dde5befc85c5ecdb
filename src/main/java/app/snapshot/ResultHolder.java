/*
 * Wraps a non-null request context, fixed at construction, with status, payload and timestamp left
 * for callers to set.
 */
package app.snapshot;

public final class ResultHolder {
    public final RequestContext context;
    public int status;
    public Object payload;
    public long timestamp;

    public ResultHolder(RequestContext context) {
        // Rejects a null context with NullPointerException.
        if (context != null) {
            this.context = context;
        } else {
            throw new NullPointerException();
        }
    }
}
