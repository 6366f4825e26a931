/*
 * Uploads a watermark bitmap into a GL texture once, then draws it as a quad onto the current
 * target at the video's size. The quad's vertices come from the watermark's size relative to the
 * video and from its id, which picks the corner. They are rebuilt only when the video size
 * changes.
 */
package encode.output;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import camera.params.Size2;
import camera.sdk.device.PictureUtils;

import app.camera.media.kit.render.core.GlConstants;
import i.a.c.g.b.a.frame.FrameData;

import java.nio.FloatBuffer;

/**
 * 负责将水印绘制到画面上
 *
 */
public class WatermarkTexture {

    public FrameData watermark;
    public int[] textureIds;
    public final Size2 lastSize = new Size2(-1, -1);
    public FloatBuffer vertexBuffer;
    /**
     * Allocates one texture sized to the bitmap and fills it with the bitmap's pixels. It needs a
     * current GL context on the calling thread.
     */
    public WatermarkTexture(FrameData watermark) {
        this.watermark = watermark;
        if (textureIds == null) {
            textureIds = new int[1];
        } else {
            GLES20.glDeleteTextures(1, textureIds, 0);
        }
        Bitmap bmp = watermark == null ? null : watermark.bitmap;
        PictureUtils.allocTextures(textureIds, bmp.getWidth(), bmp.getHeight(), GLES20.GL_RGBA);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
    }

    public void draw(FrameData drawer, Size2 videoSize) {
        if (lastSize.width != videoSize.width || lastSize.height != videoSize.height || vertexBuffer == null) {
            lastSize.copyFrom(videoSize);
            // Clip space spans 2 units, so the ratio is doubled: a 200-pixel-wide watermark on a
            // 1000-pixel video gives 0.4.
            float wRate = (float) watermark.frameInfo.width / (float) videoSize.width * 2;
            float hRate = (float) watermark.frameInfo.height / (float) videoSize.height * 2;
            float l = -1;
            float t = -1;
            // Ids 1 and 3 put the quad against x = 1 and the others against x = -1. Ids 0 and 1
            // put it against y = 1, and ids 2 and 3 against y = -1. Any other id throws.
            switch (watermark.id) {
                case 0:
                    t = 1 - hRate;
                    break;
                case 1:
                    l = 1 - wRate;
                    t = 1 - hRate;
                    break;
                case 2:
                    break;
                case 3:
                    l = 1 - wRate;
                    break;
                default:
                    throw new RuntimeException("invalid water mark position");
            }
            float r = l + wRate;
            float b = t + hRate;
            float[] vertex = {l, t, r, t, l, b, r, b};
            vertexBuffer = PictureUtils.toFloatBuffer(vertex);
        }
        int[] textureIds = this.textureIds;
        // 设置视频的尺寸
        GLES20.glViewport(0, 0, videoSize.width, videoSize.height);
        // 开启混合模式
        GLES20.glEnable(GLES20.GL_BLEND);
        // The source is added unscaled and the destination is scaled by one minus source alpha,
        // which is premultiplied-alpha blending.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        drawer.draw(vertexBuffer, GlConstants.TEXTURE_COORD_BUFFER, textureIds, GLES20.GL_TEXTURE_2D, 0, GlConstants.VERTEX_MATRIX, GlConstants.TEXTURE_MATRIX);
        // 关闭混合模式
        GLES20.glDisable(GLES20.GL_BLEND);
    }
}
