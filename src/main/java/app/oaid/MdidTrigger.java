/*
 * Starts an asynchronous identifier lookup when its string event fires. onEvent checks that the
 * SDK context is ready, that privacy allows the MSA ids and that the device runs Android Q or
 * later; it then creates a fresh MdidInfo and a DeviceThread. The thread calls
 * MdidSdkHelper.InitSdk with this object as the listener. The SDK answers through OnSupport, which
 * stores the ids via MdidInfo.saveIds and hands the MdidInfo to the agent options. The thread
 * field tracks the running worker and is cleared when it ends or fails to start.
 */
package app.oaid;

import android.content.Context;
import android.os.Build;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.renvozo.library.analytics.sdk.content.PrivacyControl;

import app.core2.TeemoContext;
import app.event3.StringEventListener;
import app.event3.TimedValue;
import app.log.LogFacade;
import app.sdk.helper.SdkHelper;

public class MdidTrigger implements IIdentifierListener, StringEventListener {

    public MdidInfo idInfo;
    public TeemoContext config;
    public DeviceThread thread;

    @Override
    public void onEvent(TimedValue<String> event) {
        if(!SdkHelper.checkTeemoContext("MdIdTrigger", "onProcessStart"))
            return;

        // config is kept in a field because OnSupport, which may run later on another thread,
        // reads it to reach agentOptions.
        config = TeemoContext.getInstance();
        // 隐私接口
        if(config == null || !config.isPrivacyAllowed(PrivacyControl.C_MSA_IDS))
            return;

        // Below Android Q nothing happens. config cannot be null inside this branch, because the
        // privacy check above already returned on null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            if(config != null && config.isInitialized()) {
                // A new MdidInfo is made on each event, so it reloads the stored ids and replaces
                // any earlier instance that OnSupport would use.
                idInfo = new MdidInfo(config);
                // 发起线程获取MdId
                thread = new DeviceThread(config.context, System.currentTimeMillis());
                LogFacade.debug("MdIdTrigger", "startGetDeviceThread -> start ");
                try {
                    thread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    // If start throws, the field is reset so no unstarted thread stays referenced.
                    thread = null;
                }
            }
    }


    @Override
    public void OnSupport(boolean support, IdSupplier ids) {
        if (support) {
            if(ids == null)
                return;
            try {
                idInfo.saveIds(ids);
                if(config != null && config.agentOptions != null)
                    config.agentOptions.setIdInfo(idInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogFacade.debug("MdIdTrigger", "OnSupport ->MdidSdk \u4e0d\u652f\u6301\u8bbe\u5907");
        }
    }


    /**
     * 获取MdId的线程
     */
    public class DeviceThread extends Thread {
        public long startTime;
        public Context context;

        public DeviceThread(Context context, long startTime) {
            super();
            // The constructor registers itself in the outer thread field, and the finally block in
            // run clears it once InitSdk returns or throws.
            thread = this;
            this.startTime = startTime;
            this.context = context;
            setName("Teemo_Mdid_GetDeviceThread");
        }

        @Override
        public void run() {
            try {
                // InitSdk's return code is logged through MdidInfo together with the milliseconds
                // elapsed since onEvent created the thread; the ids themselves arrive separately
                // via OnSupport.
                int code = MdidSdkHelper.InitSdk(context, true, MdidTrigger.this);
                long offsetTime = System.currentTimeMillis() - startTime;
                idInfo.reportErrorCode(code);
                LogFacade.debug("MdIdTrigger", "OnDirectCallCode ->ErrorCode = " + code + "# offset = " + offsetTime);
            }catch (Exception e) {
                LogFacade.error("MdIdTrigger", "", e);
            } finally {
                thread = null;
            }
        }
    }

}
