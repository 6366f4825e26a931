/*
 * InputSourceManager stores each created source under getType and skips null results.
 */
package camera.input.source;

public interface SourceFactory {

    String getType();

    BaseInputSource create();

}
