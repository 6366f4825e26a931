/*
 * Owns a single GL texture id along with its size and target. release deletes the texture under
 * GlSync.lock and nulls ids.
 */
package i.a.c.g.b.a.frame.state;

import android.opengl.GLES20;

import i.a.c.g.a.camera.util.CameraLogger;

public class GlTexture {
    public int[] ids;
    public int height;
    public int width;
    public int target;

    /**
     * Takes height before width, the reverse of the usual order.
     */
    public GlTexture(int id, int height, int width, int target) {
        this.ids = new int[1];
        this.ids[0] = id;
        this.height = height;
        this.width = width;
        this.target = target;
    }

    public int getId() {
        // After release ids is null, so calling this then throws NullPointerException.
        return this.ids[0];
    }

    public void release() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTTexture","release thread name:" + Thread.currentThread().getName()
                    + " this:" + this);
        }

        // A null ids means this texture was already released, so only an error is logged.
        boolean hasTexture = ids != null;
        if(hasTexture) {
            synchronized(GlSync.lock){
                GLES20.glDeleteTextures(ids.length, ids, 0);
            }
            ids = null;
        } else {
            if (CameraLogger.enabled) {
                CameraLogger.error("MTTexture","error! it has been released thread name:" + Thread.currentThread().getName()
                        + " this:" + this);
            }
        }
    }
}
