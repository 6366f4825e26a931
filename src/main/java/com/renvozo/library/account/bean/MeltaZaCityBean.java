package com.renvozo.library.account.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 城市信息bean
 *
 */

public class MeltaZaCityBean extends MeltaZaBaseBean {

    /**
     * The SerializedName values must match the server's snake_case keys. The Java field names can
     * change freely, but editing these strings breaks binding.
     */
    @SerializedName("country")
    public String country = "";//国家code
    @SerializedName("country_str")
    public String countryStr = "";//国家
    @SerializedName("province")
    public String province = "";//省
    @SerializedName("province_str")
    public String provinceStr = "";//省 str
    @SerializedName("city")
    public String city = "";//城市
    @SerializedName("city_str")
    public String cityStr = "";//城市 str
    @SerializedName("county")
    public String county = "";//区
    @SerializedName("county_str")
    public String countyStr = "";//区 str

    /**
     * 获取国家地区编码
     *
     * @return 国家编码
     */
    public String getCountry() {
        return country;
    }

    /**
     * 获取国家名称
     * @return 国家名称
     */
    public String getCountryStr() {
        return countryStr;
    }

    /**
     * 获取省或地区编码
     *
     * @return 省或地区编码
     */
    public String getProvince() {
        return province;
    }

    /**
     * 获取省或地区名称
     *
     * @return 省或地区名称
     */
    public String getProvinceStr() {
        return provinceStr;
    }

    /**
     * 获取城市编码
     *
     * @return 城市编码
     */
    public String getCity() {
        return city;
    }

    /**
     * 获取城市名称
     *
     * @return 城市名称
     */
    public String getCityStr() {
        return cityStr;
    }

    /**
     * 获取区县编码
     *
     * @return 区县编码
     */
    public String getCounty() {
        return county;
    }

    /**
     * 获取区县名称
     *
     * @return 区县名称
     */
    public String getCountyStr() {
        return countyStr;
    }

    /**
     * 设置国家编码
     *
     * @param country 国家编码
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * 设置国家名称
     *
     * @param countryStr 国家名称
     */
    public void setCountryStr(String countryStr) {
        this.countryStr = countryStr;
    }

    /**
     * 设置省或地区编码
     *
     * @param province 省或地区编码
     */
    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * 设置省或地区名称
     *
     * @param provinceStr 省或地区名称
     */
    public void setProvinceStr(String provinceStr) {
        this.provinceStr = provinceStr;
    }

    /**
     * 设置城市编码
     *
     * @param city 城市编码
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 设置城市名称
     *
     * @param cityStr 城市名称
     */
    public void setCityStr(String cityStr) {
        this.cityStr = cityStr;
    }

    /**
     * 设置区县编码
     *
     * @param county 区县编码
     */
    public void setCounty(String county) {
        this.county = county;
    }

    /**
     * 设置区县名称
     *
     * @param countyStr 区县名称
     */
    public void setCountyStr(String countyStr) {
        this.countyStr = countyStr;
    }
}
