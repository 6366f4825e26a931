/*
 * Fills the shared device info store with the GL renderer and vendor strings when an EGL context
 * becomes ready, acting as the listener the statistics manager installs on its preview engine's
 * render host.
 */
package camera.sdk.statistics;

import android.opengl.GLES20;

import camera.sdk.device.DeviceInfoStore;
import i.a.c.g.a.camera.util.CameraLogger;
import app.egl.engine.EngineListener;
import app.egl.core.EglCore;

public class GpuInfoCallback implements EngineListener {
    @Override
    public void onEglReady(EglCore eglCore) {
        if (!DeviceInfoStore.infoMap.contains("gpu_renderer")
                || !DeviceInfoStore.infoMap.contains("gpu_vendor")) {
            final String mGlRender = GLES20.glGetString(GLES20.GL_RENDERER);
            final String mGlVendor = GLES20.glGetString(GLES20.GL_VENDOR);
            // The GL strings are queried first, but nothing is stored while collection is off, and
            // a null string leaves its key unset.
            if (!DeviceInfoStore.enabled) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("BaseDeviceInfo", "[DeviceInfoCollect]setGpuInfo,mCollectOpen is not open");
                }
                return;
            }
            if (mGlRender != null) {
                DeviceInfoStore.infoMap.put("gpu_renderer", mGlRender);
            }
            if (mGlVendor != null) {
                DeviceInfoStore.infoMap.put("gpu_vendor", mGlVendor);
            }
        }
    }

    @Override
    public void onEglCreate() {

    }

    @Override
    public void onEglRelease() {

    }
}
