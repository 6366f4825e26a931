/*
 * Builds a request's parameter map by reflection over its public fields marked with Submit, then
 * appends shared device and app parameters. getSignParams turns the non-empty values of such a map
 * into a SigEntity, so generateParams is expected to run first and its result passed in.
 */
package com.renvozo.pay.network.request.base;

import android.text.TextUtils;
import android.util.Log;

import com.renvozo.pay.network.annotation.Submit;
import com.renvozo.pay.network.request.params.CommonParamsManager;
import com.renvozo.secret.SigEntity;

import app.common.util.CommonUtils;
import app.pay.ContextHolder;
import app.util.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaseRequest {
    public BaseRequest() {
    }

    public HashMap<String, String> generateParams() {
        HashMap<String, String> params = new HashMap();
        try {
            // getFields returns only public fields, inherited ones included, so a Submit field
            // must be public to be sent; its value is cast to String, and a null value is stored
            // as a null entry.
            Field[] fields = this.getClass().getFields();
            int size = fields.length;

            for(int i = 0; i < size; ++i) {
                Field field = fields[i];
                LogUtil.logDebug("[BillingManager] fields:" + field.getName());
                if (field.isAnnotationPresent(Submit.class)) {
                    params.put(field.getName(), (String)field.get(this));
                }
            }
        } catch (Exception e) {
            // A non-String field value or a failed access ends here and returns the fields
            // gathered so far, without the common parameters.
            Log.e(LogUtil.callerTag(), "[BillingManager]  error occured:" + params.size(), e);
            e.printStackTrace();
            return params;
        }

        LogUtil.logDebug("[BillingManager] before addCommonParams: size():" + params.size());
        // Common parameters are put after the request fields, so a shared key such as version
        // replaces a field of the same name.
        CommonParamsManager.getInstance().addCommonParams(ContextHolder.context, params);
        return params;
    }

    public SigEntity getSignParams(String publicKey, String pkg, HashMap<String, String> params) {
        List<String> signParams = new ArrayList();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        while(true) {
            Map.Entry<String, String> entry;
            do {
                if (!iterator.hasNext()) {
                    // Null and empty values are skipped, and values are passed without their keys,
                    // in the map's iteration order.
                    return SigEntity.generatorSigWithFinal(pkg, (String[])signParams.toArray(new String[signParams.size()]), "10001", CommonUtils.analyticsContext);
                }

                entry = iterator.next();
            } while(TextUtils.isEmpty((CharSequence)entry.getValue()));

            signParams.add(entry.getValue());
        }
    }
}
