package com.renvozo.countrylocation;

/**
 * 定位回调接口
 */
public interface LocalizerLinstener {

    public void onSuccessed(Localizer.Type type, String result, LocationBean locationBean);

    public void onFailed();

    public void onTimeOut();

    /**
     * 位置发生变化时调用
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    public void onLocationChanged(double longitude, double latitude);
}
