/*
 * A class with no fields or methods of its own.
 */
package camera.params;

public class EmptyParams {
}
