/*
 * Provider of type 2 that manages compact-beauty preprocessing data. createData builds an
 * MTEEPreProcData from the render context's pixel buffer through MTEEManager, applyData hands it
 * to mteeInterface, and destroyData releases it through the same manager. isEnabled only reports
 * the enabled field, which is set from outside.
 */
package app.ai.body;

import com.renvozo.mtee.MTEEInterface;
import com.renvozo.mtee.MTEEManager;
import com.renvozo.mtee.data.MTEEPreProcData;

import java.util.Map;

import app.provider.AiProviderBase;
import app.camera.nodes.CallbackSink;
import i.a.c.g.b.a.frame.state.RenderContext;
import i.a.c.g.b.a.frame.state.RenderRequest;

public class CompactBeautyProvider extends AiProviderBase {
    public boolean enabled;

    public MTEEInterface mteeInterface;

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getProviderName() {
        return "EECompactBeauty_Provider";
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void setListener(CallbackSink detectDataListener1) {
        this.listener = detectDataListener1;
    }

    @Override
    public Object createData(RenderContext context, Map<String, Object> map) {
        // If the context, its pixel buffer or the buffer's data is missing, createData returns
        // null and no data is created for that frame.
        if ( context != null && context.pixelBuffer != null && context.pixelBuffer.data != null ) {
            return MTEEManager.getInstance().createCompactBeautyData(context.pixelBuffer.data, context.pixelBuffer.width, context.pixelBuffer.height, context.pixelBuffer.stride);
        }
        return null;
    }

    @Override
    public void destroyData(Object obj) {
        // Objects that are not MTEEPreProcData, including null, are ignored.
        if ( obj != null && obj instanceof MTEEPreProcData) {
            MTEEManager.getInstance().destroyCompactBeautyData((MTEEPreProcData) obj);
        }
    }

    @Override
    public void applyData(Object obj, RenderRequest renderRequest) {
        // Nothing is applied until mteeInterface has been assigned.
        if ( mteeInterface != null && obj!= null && (obj instanceof MTEEPreProcData)) {
            mteeInterface.setNativeData((MTEEPreProcData) obj);
        }
    }
}
