/*
 * Holds one shared instance that exposes a wall-clock reader and a rate-limit flag; the flag is
 * volatile, so a switch made on one thread is seen by readers on other threads.
 */
package app.core;

public final class ServiceHub {
    public static final ServiceHub instance = new ServiceHub();

    public final Clock clock = new Clock();
    public final RateLimiter rateLimiter = new RateLimiter();

    public static final class Clock {
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }

    /** Whether calls are being limited now; its owner switches it. */
    public static final class RateLimiter {
        public volatile boolean limited;

        public boolean isLimited() {
            return limited;
        }
    }
}
