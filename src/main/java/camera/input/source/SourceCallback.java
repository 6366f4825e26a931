/*
 * Empty interface with no methods.
 */
package camera.input.source;

public interface SourceCallback {

}
