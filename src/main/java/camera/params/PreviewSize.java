package camera.params;

/**
 * Same data as Size2; its own type marks a size as a preview size in signatures.
 */
public class PreviewSize extends Size2 {
    public PreviewSize(int width, int height) {
        super(width, height);
    }
}
