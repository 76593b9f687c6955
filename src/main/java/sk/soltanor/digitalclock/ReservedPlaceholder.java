/*
 * Declares an empty final class with no fields or methods.
 */
package sk.soltanor.digitalclock;

public final class ReservedPlaceholder {
}
