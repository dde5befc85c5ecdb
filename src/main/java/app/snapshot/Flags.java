/*
 * Flag names keyed in Config, which starts each one off.
 */
package app.snapshot;

public enum Flags {
    cachedJsonEnabled
}
