/*
 * Declares an empty final class with no members or behavior.
 */
package app.item.stub;

public final class Placeholder {
}
