package app.camera.impl.strategy.config;

/**
 * A configured picture ratio (width:height) for a requested preview ratio, and whether the picture
 * should rather follow the preview's ratio.
 */
public class RatioConfig {
    public int width;
    public int height;
    public boolean fitPreview;

    public RatioConfig(int width, int height, boolean fitPreview) {
        this.width = width;
        this.height = height;
        this.fitPreview = fitPreview;
    }
}
