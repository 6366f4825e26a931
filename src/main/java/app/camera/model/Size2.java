package app.camera.model;

public class Size2 {
    public Size2(int width, int height) {
    }
}
