package com.renvozo.countrylocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class Localizer
{
    public Context mContext;
    public LocationParameter mLocationParameter;
    public LocalizerLinstener mLocalizerLinstener;

    public int mTimeOut = 10000;

    public boolean mLocationTimeout;

    public boolean mIsLocationing = false;

    public Handler mHandler = new Handler(Looper.getMainLooper());

    public Localizer(Context context, LocationParameter locationParameter)
    {
        if (context == null)
        {
            throw new NullPointerException("context == null");
        }
        if (locationParameter == null)
        {
            throw new NullPointerException("locationParameter == null");
        }
        mLocationParameter = locationParameter;
        mContext = context.getApplicationContext();
        mTimeOut = mLocationParameter.getTimeout();
    }

    public void setLocalizerLinstener(LocalizerLinstener localizerLinstener)
    {
        this.mLocalizerLinstener = localizerLinstener;
    }

    public void startLocation()
    {
        mIsLocationing = true;
        mLocationTimeout = false;
        checkTimeout();

    }

    public void checkTimeout()
    {
        mLocationTimeout = false;
        mHandler.removeCallbacksAndMessages(this);
        mHandler.postAtTime(new Runnable()
        {
            @Override
            public void run()
            {
                if (!mIsLocationing)
                    return;

                locationTimeout();
            }
        }, this, SystemClock.uptimeMillis() + mTimeOut);
    }

    public boolean isIsLocationing()
    {
        return mIsLocationing;
    }

    public boolean isLocationTimeout()
    {
        return mLocationTimeout;
    }

    public void locationTimeout()
    {
        if (!mIsLocationing)
        {
            return;
        }
        mLocationTimeout = true;
        if (mLocalizerLinstener != null)
        {
            mLocalizerLinstener.onTimeOut();
        }
    }

    public void locationFailed()
    {
        if (mLocationTimeout)
            return;

        mIsLocationing = false;

        if (mLocalizerLinstener != null)
        {
            mLocalizerLinstener.onFailed();
        }
    }

    public void locationChanged(double lon, double lat)
    {
        if (mLocationTimeout)
            return;

        if (mLocalizerLinstener != null)
        {
            mLocalizerLinstener.onLocationChanged(lon, lat);
        }
    }

    public void locationSuccessed(final Type type, final String locationData, final LocationBean locationBean)
    {
        if (Looper.myLooper() != Looper.getMainLooper())
        {
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    locationSuccessed(type, locationData, locationBean);
                }
            });
            return;
        }
        if (mLocationTimeout)
            return;

        mIsLocationing = false;

        if (mLocalizerLinstener != null)
        {
            mLocalizerLinstener.onSuccessed(type, locationData, locationBean);
        }
    }

    public enum Type
    {
        IP,
        GPS,
        TIMEZONE,
        SIM
    }
}
