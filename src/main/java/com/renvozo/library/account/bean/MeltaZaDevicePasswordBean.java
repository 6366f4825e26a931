package com.renvozo.library.account.bean;

import com.renvozo.library.account.util.MeltaZaLog;

import java.lang.reflect.Field;

public class MeltaZaDevicePasswordBean extends MeltaZaBaseBean {

    public String devicePassword;

    public String getDevicePassword() {
        return devicePassword;
    }

    public void setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
    }

    @Override
    public String toString() {
        // The field dump is built only when logging is on; otherwise the base class's toString is
        // used. Reflection covers only fields declared on this class; the devicePassword value is masked.
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            StringBuilder text = new StringBuilder();
            text.append("***** MeltaZaDevicePasswordBean *****");
            text.append("\n");

            Field[] fields = MeltaZaDevicePasswordBean.class.getDeclaredFields();

            for (Field f : fields) {
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                try {
                    Object value = "devicePassword".equals(f.getName()) ? "******" : f.get(this);
                    text.append(f.getName()).append(":").append(String.valueOf(value)).append(";\n");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return text.toString();
        }
        return super.toString();

    }
}
