/*
 * Empty marker interface with no methods, so implementing it adds no behaviour.
 */
package encode.output.marker;

public interface EncoderMarker {
}
