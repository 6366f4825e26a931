/*
 * Runs a caller-ordered list of location strategies one at a time until one succeeds or all fail.
 * The constructor checks the list and maps each Type to a Localizer subclass. startLocation posts
 * a LocationTask, which builds the class at mIndex by reflection, hands it a cloned parameter
 * carrying the remaining time budget, and listens to it. Each failure advances the shared mIndex
 * and reposts the task, while successes and coordinate changes pass out through the controller's
 * own callbacks; on an overall timeout, a TIMEZONE entry later in the list is started directly.
 */
package com.renvozo.countrylocation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 定位控制器，控制真正的定位
 */
public class LocalizerController extends Localizer {

    /**
     * Type-to-class table read by LocationTask.run; each class needs a (Context,
     * LocationParameter) constructor, and a Type with no entry makes run fall through to the next
     * Type.
     */
    public Map<Type, Class<?>> mLocalizerClasses;
    /**
     * Index into mLocalizerTypes of the strategy now running; shared by LocationTask and
     * locationTimeout, and only ever increased.
     */
    public int mIndex;
    public Type[] mLocalizerTypes;

    /**
     * 构造方法
     */
    public LocalizerController(Context context, LocationParameter locationParameter, Type[] types) {
        super(context, locationParameter);
        mLocalizerClasses = new HashMap<Type, Class<?>>();
        mIndex = 0;
        // Rejecting an empty list here guarantees mLocalizerTypes[0] exists when run first reads
        // it.
        if (types == null || types.length < 1) {
            throw new NullPointerException("types == null or types.length < 1");
        } else {
            mLocalizerTypes = new Type[types.length];
            for (int i = 0; i < types.length; i++) {
                Type type = types[i];
                // 如果定位方式是ip、gps定位，那么URL不能为空
                if ((Type.GPS.equals(type) || Type.IP.equals(type))
                        && TextUtils.isEmpty(mLocationParameter.getUrl())) {
                    throw new NullPointerException("url == null");
                }
                mLocalizerTypes[i] = type;
            }
        }
        mLocalizerClasses.put(Type.GPS, GpsLocalizer.class);
        mLocalizerClasses.put(Type.IP, IpLocalizer.class);
        mLocalizerClasses.put(Type.TIMEZONE, TimeZoneLocalizer.class);
        mLocalizerClasses.put(Type.SIM, SimLocalizer.class);
    }

    /**
     * Example with types {GPS, IP, TIMEZONE} timing out while mIndex is 0: the scan checks indexes
     * 1 and 2, finds TIMEZONE at 2 and starts it with the controller's listener, so its answer
     * goes straight to the caller and super.locationTimeout is skipped; with no later TIMEZONE,
     * mIndex already last, or an exception, the base handling runs.
     */
    @Override
    public void locationTimeout() {
        // 如果后面的定位方式中还有TimeZoneLocalizer，就启动它并把数据回调出去
        if (mIndex < mLocalizerTypes.length - 1) {
            int i = mIndex + 1;
            try {
                boolean isTimeZoneType = false;
                for (; i < mLocalizerTypes.length; i++) {
                    if (Type.TIMEZONE.equals(mLocalizerTypes[i])) {
                        isTimeZoneType = true;
                        TimeZoneLocalizer localizer = new TimeZoneLocalizer(mContext, mLocationParameter);
                        localizer.setLocalizerLinstener(mLocalizerLinstener);
                        localizer.startLocation();
                        break;
                    }
                }
                if (!isTimeZoneType) {
                    super.locationTimeout();
                }
            } catch (Exception e) {
                e.printStackTrace();
                super.locationTimeout();
            }
        } else {
            super.locationTimeout();
        }
    }

    @Override
    public void startLocation() {
        super.startLocation();
        // Every attempt, including retries posted by onFailed, starts from mHandler rather than
        // from the caller's stack.
        mHandler.post(new LocationTask());
    }

    /**
     * One instance serves every attempt, so mStartTime and mTimeout carry over from one child
     * localizer to the next.
     */
    public class LocationTask implements Runnable, LocalizerLinstener {

        public long mStartTime;
        public int mTimeout;

        public LocationTask() {
            mTimeout = mLocationParameter.getTimeout();
        }

        @Override
        public void onTimeOut() {
            // A child's own timeout only logs; it does not advance mIndex.
            Log.v("devlog", "LocationTask onTimeOut = ");
        }

        @Override
        public void onSuccessed(Type type, String result, LocationBean locationBean) {
            Log.v("devlog", "LocationTask onSuccessed = " + locationBean);
            locationSuccessed(type, result, locationBean);
        }

        @Override
        public void onFailed() {
            Log.v("devlog", "LocationTask onFailed = ");
            // With three types, a failure at index 0 or 1 moves on and reposts; a failure at index
            // 2 fails the whole controller.
            if (mIndex < mLocalizerTypes.length - 1) {
                mIndex += 1;
                mHandler.post(this);
            } else {
                locationFailed();
            }
        }

        @Override
        public void run() {
            if (mIndex != 0) {
                // Later attempts get only the unused budget: with 10000 ms and a first attempt
                // that failed after 3000 ms, the second gets 7000; an overrun is clamped to 0.
                long timeout = mTimeout - (System.currentTimeMillis() - mStartTime);
                if (timeout < 0) {
                    timeout = 0;
                }
                mTimeout = (int) timeout;
                mLocationParameter.setTimeout(mTimeout);
            }
            mStartTime = System.currentTimeMillis();
            try {
                Class<?> clazz = mLocalizerClasses.get(mLocalizerTypes[mIndex]);
                Constructor<?> constuctor = clazz.getDeclaredConstructor(Context.class, LocationParameter.class);
                // Object.clone is shallow, so the child gets its own timeout but shares url, token
                // and the customParams map.
                LocationParameter parameter = (LocationParameter) mLocationParameter.clone();
                parameter.setTimeout(mTimeout);
                Localizer localizer = (Localizer) constuctor.newInstance(mContext, parameter);
                localizer.setLocalizerLinstener(this);
                localizer.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
                // A Type without a class entry, a missing constructor or a failed clone all end
                // here and move to the next Type.
                onFailed();
            }
        }

        @Override
        public void onLocationChanged(double longitude, double latitude) {
            Log.v("devlog", "onLocationChanged longitude = " + longitude + " latitude = " + latitude);
            locationChanged(longitude, latitude);
        }
    }
}
