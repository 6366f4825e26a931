/*
 * Per-track drawing state: matrices, vertex and texture coordinate arrays, the vertex buffer,
 * program and texture ids, detect parameters, and three sizes. The sizes, rect and detect
 * parameters are final instances that can be updated in place.
 */
package i.a.c.g.b.a.frame.state.track;

import android.graphics.RectF;

import java.nio.FloatBuffer;

import camera.params.Size2;
import media.capture.sdk.core.render.engine.DetectParams;
import app.camera.media.kit.render.core.GlConstants;

public class DrawState {
    public float[] matrix;
    public float[] vertices;
    public float[] texCoords;
    public float[] transform;
    public final DetectParams detectParams;
    public final RectF rect;
    public final Size2 size;
    public final Size2 previewSize;
    public final Size2 outputSize;
    public long timestamp;
    public FloatBuffer vertexBuffer;
    public int programId;
    public int[] textureIds;
    public boolean dirty;
    public boolean flipped;

    public DrawState() {
        // matrix starts out as the shared IDENTITY_MATRIX array itself. To change it, assign a new
        // array instead of writing into its elements.
        this.matrix = GlConstants.IDENTITY_MATRIX;
        this.detectParams = new DetectParams();
        this.rect = new RectF();
        this.size = new Size2();
        this.previewSize = new Size2();
        this.outputSize = new Size2();
    }
}
