/*
 * Abstract class with no members.
 */
package camera.input.source;

public abstract class SourceUnit {
}
