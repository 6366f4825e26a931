/*
 * Runs on the default executor after a 200 reply and stores a non-empty code string through
 * ABTestingManager under the callback's context.
 */
package abtesting;

import android.text.TextUtils;

import com.renvozo.library.abtesting.ABTestingManager;
import com.renvozo.library.abtesting.RequestCallback;

import app.log.LogFacade;

/**
 * 功能：AB实验结果解析类
 */
public class ABTestingResultTask implements Runnable {
    
    /**
     * AB实验结果回调的Callback
     */
    public final RequestCallback listener;
    
    /**
     * abCodes是从服务端返回的原始AB码
     */
    public final String abCodes;
    
    public ABTestingResultTask(RequestCallback listener, String abCodes) {
        this.listener = listener;
        this.abCodes = abCodes;
    }
    
    @Override
    public void run() {
        // Both branches pass true to setRequestFailed; only a non-empty string is stored and
        // logged.
        if (!TextUtils.isEmpty(abCodes)) {
            LogFacade.debug("ABTestingManager", "server response ab_codes: " + abCodes);
            
            ABTestingManager.setABTestingCodes(listener.context, abCodes);
            listener.setRequestFailed(true);
        }else{
            listener.setRequestFailed(true);
        }
    }
}
