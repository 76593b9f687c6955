/*
 * Declares a final class with no state whose only member is a public no-argument constructor.
 */
package sk.soltanor.digitalclock;

public final class EmptyHolder {

	public EmptyHolder() {
	}
}
