/*
 * Empty type with no fields or methods.
 */
package app.snapshot;

public final class RequestContext {
}
