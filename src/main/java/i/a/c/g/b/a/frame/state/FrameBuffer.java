/*
 * Wraps a GL framebuffer id and the GlTexture attached as its color target. attachTexture binds
 * the framebuffer and attaches the texture under GlSync.lock, then reports whether the framebuffer
 * is complete. The width and height come from that texture. release deletes the framebuffer and
 * then releases and drops the texture.
 */
package i.a.c.g.b.a.frame.state;

import android.opengl.GLES20;

import i.a.c.g.a.camera.util.CameraLogger;

public class FrameBuffer {
    public int fboId = 0;
    public GlTexture texture;

    public FrameBuffer(int fboId) {
        this.fboId = fboId;
    }

    public boolean attachTexture(GlTexture texture) {
        // The texture is kept even when the status check fails, so release will still delete it.
        this.texture = texture;

        synchronized(GlSync.lock) {
            // The framebuffer stays bound after this method returns. Later GL calls on this thread
            // therefore target it until something rebinds.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture.getId(), 0);
        }

        // The status is read outside the lock, for whatever framebuffer is bound at that moment.
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            if (CameraLogger.enabled) {
                CameraLogger.error("MTFbo","frame buffer status:" + status
                                          + " thread name:" + Thread.currentThread().getName()
                                          + " this:" + this);
            }
            return false;
        } else {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTFbo","attachTexture thread name:" + Thread.currentThread().getName()
                        + " this:" + this
                + "fboId:" + fboId +" textureId:" + texture.getId()
                );
            }
            return true;
        }
    }

    public int getWidth() {
        // Reports 0 while no texture is attached or after release.
        return texture != null ? texture.width : 0;
    }

    public int getHeight() {
        return texture != null ?texture.height : 0;
    }

    public void release() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTFbo","release：" + fboId + " textureId:" + (texture == null ? "null" : texture.getId()) + " thread name:" + Thread.currentThread().getName()
                    + " this:" + this
            );
        }

        int[] id = new int[1];
        // A second release skips the delete and only logs an error, because fboId is already 0.
        if (fboId != 0) {
            id[0] = fboId;
            synchronized(GlSync.lock){
                GLES20.glDeleteFramebuffers(1, id, 0);
            }
            fboId = 0;
        } else {
            if (CameraLogger.enabled) {
                CameraLogger.error("MTFbo","error! it has been released thread name:" + Thread.currentThread().getName()
                                          + " this:" + this);
            }
        }

        if (texture != null) {
            texture.release();
            texture = null;
        }

    }
}
