/*
 * Runs EGL setup and frame drawing on a dedicated HandlerThread, so the context, the window
 * surface and every frame live on one thread. The constructor queues context creation first.
 * onSurfaceCreated queues creation of the single window surface, makes it current and requests a
 * frame. Each frame calls every registered RenderListener with the stored surface size and then
 * swaps buffers. Checks on released and windowSurface, made on the caller's thread, decide whether
 * a task is queued at all.
 */
package app.skin.decoration;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import app.egl.EglWindowSurface;
import app.egl.core.EglCore;
import app.egl.core.impl.EglCoreImpl;
import app.log.Logger;

import java.util.ArrayList;
import java.util.List;


// 在单独的线程中进行GL绘制
@SuppressLint("ClassNameUpperCameCase")
public final class GLRenderManager {

    // 以子线程执行绘制任务
    public final HandlerThread renderThread = new HandlerThread("BeautyManager-GLRender");
    /**
     * Bound to the render thread's looper, so posted tasks run there one at a time in posting
     * order.
     */
    public final Handler renderHandler;
    /**
     * Stays null until the init task succeeds, and stays null for good if that task fails.
     */
    public EglCore eglCore;
    public final List<RenderListener> renderListeners;
    /**
     * At most one surface is held; each onSurfaceCreated replaces it.
     */
    public EglWindowSurface windowSurface;
    public boolean released;
    public int surfaceWidth;
    public int surfaceHeight;

    public GLRenderManager() {
        // The thread must be started before getLooper, which returns null for a thread that is not
        // yet running.
        renderThread.start();
        // 用这个Handler向【RenderThread】提交绘图任务。
        renderHandler = new Handler(renderThread.getLooper());
        renderListeners = new ArrayList<RenderListener>();
        // 在【RenderThread】执行，包括创建EGL上下文和创建EglWindowSurface，都在【RenderThread】中进行
        released = false;
        // Posted before any other task, so the EGL context has been created, or has failed, before
        // the first surface task runs.
        renderHandler.post(new Runnable() {
            @Override
            public final void run() {
                // 初始化EGL
                initializeEGLCore();
            }
        });
    }

    public final void requestRender() {
        Logger.log("GLRenderManager", "requestRender called " + renderListeners.size());
        // Requests made before a surface exists are dropped rather than queued. onSurfaceCreated
        // issues its own request once the surface is ready.
        if (released || windowSurface == null) {
            Logger.log("GLRenderManager", "requestRender but " + released + " " + (windowSurface == null));
            return;
        }

        // 在GLRender线程中执行Draw操作
        renderHandler.post(new Runnable() {
            @Override
            public final void run() {
                // Each frame is produced by calling every listener with the size last stored by
                // onSurfaceCreated or SetSizeTask, before the swap presents it.
                for (RenderListener listener: renderListeners) {
                    listener.onSurfaceResized(surfaceWidth, surfaceHeight);
                }
                // Read again here because a task run between the post and this run may have
                // replaced or cleared the field.
                EglWindowSurface windowSurface = GLRenderManager.this.windowSurface;
                if (windowSurface != null) {
                    // 交换缓冲区，呈现绘制结果
                    windowSurface.swapBuffers();
                }
            }
        });
    }

    public final void onSurfaceCreated(final Surface surface, final int width, final int height) {
        Logger.log("GLRenderManager", "surfaceCreated " + surface);

        if (released) {
            return;
        }

        renderHandler.post(new Runnable() {
            @Override
            public final void run() {
                // When initialization failed, eglCore is null and no surface is ever created.
                if (eglCore == null) {
                    Logger.log("GLRenderManager", "surfaceCreated but eglCore not initialized. ");
                    return;
                }

                // 目前EGL里面只保存一个surface，
                EglWindowSurface windowSurface = GLRenderManager.this.windowSurface;
                // The previous surface is released and the field cleared before the new one is
                // built. If creation throws, the field stays null and requestRender then queues
                // nothing.
                if (windowSurface != null) {
                    windowSurface.release();
                }

                GLRenderManager.this.windowSurface = null;
                surfaceWidth = width;
                surfaceHeight = height;
                EglWindowSurface createdSurface = null;
                Throwable error = null;
                try {
                    createdSurface = new EglWindowSurface(eglCore, surface, false);
                } catch (Throwable th) {
                    error = th;
                }
                if (error == null) {
                    GLRenderManager.this.windowSurface = createdSurface;
                    // Makes the new surface current on the render thread, where every later frame
                    // task runs.
                    createdSurface.makeCurrent();
                    Logger.log("GLRenderManager", "init WindowSurface and makeCurrent " + Thread.currentThread());
                    // This call is made on the render thread, so the frame is queued behind this
                    // task rather than drawn inside it.
                    requestRender();
                }
                if (error != null) {
                    Logger.log("GLRenderManager", "init WindowSurface failed " + error);
                }
            }
        });
    }

    // 线程中初始化EGL，只执行一次
    private void initializeEGLCore() {
        // Called once, from the task the constructor posts. On failure the error is logged and
        // eglCore stays null.
        EglCore created = null;
        Throwable error = null;
        Logger.log("GLRenderManager", "initializeEGLCore called");
        try {
            created = new EglCoreImpl(null, 0);
        } catch (Throwable th) {
            error = th;
        }
        if (error == null) {
            this.eglCore = created;
        }
        if (error != null) {
            Logger.log("GLRenderManager", "initializeEGLCore failed " + error);
        }
    }

    // -------------- internal interface --------------

    public interface RenderListener {
        /**
         * Invoked on the render thread once per queued frame, with the window surface current and
         * before buffers are swapped.
         */
        void onSurfaceResized(int width, int height);

    }
}
