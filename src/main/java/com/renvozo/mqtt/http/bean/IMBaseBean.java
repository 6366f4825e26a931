/*
 * Gives every bean subclass a reflective toString that lists its own declared fields as name:value
 * pairs.
 */
package com.renvozo.mqtt.http.bean;

import androidx.annotation.Keep;

import com.renvozo.mqtt.log.IMLog;

import java.lang.reflect.Field;

@Keep
public abstract class IMBaseBean {

    @Override
    public String toString() {
        // getDeclaredFields covers only the concrete class, so fields inherited from intermediate
        // superclasses are left out of the output.
        Field[] fields = this.getClass().getDeclaredFields();
        StringBuilder beanStringBuilder = new StringBuilder();
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                Object value = field.get(this);
                beanStringBuilder.append(field.getName()).append(":").append(value).append(",");
            }
        } catch (IllegalAccessException e) {
            if (IMLog.enabled) {
                if (IMLog.enabled)
                    IMLog.debug("获取bean的值出错！" + IMLog.stackTraceToString(e));
            }
        }
        // On IllegalAccessException the loop stops and the pairs gathered so far are returned;
        // each pair ends with a comma, e.g. "id:5,name:null,".
        return beanStringBuilder.toString();
    }
}
