/*
 * Holds one resolved location: continent, country and area names and codes plus coordinates,
 * filled by its constructors or by Gson from JSON that the localizers read from asset tables or
 * server replies. Gson matches JSON keys to these field names, so renaming a field changes which
 * key fills it. The getters and setters only read and write the public fields.
 */
package com.renvozo.countrylocation;

import java.io.Serializable;

/**
 * 定位信息对象
 */
public class LocationBean implements Serializable {
    /**
     * Fixed serial version, so serialized beans stay readable while the field set stays
     * compatible.
     */
    public static final long serialVersionUID = 12313123L;
    /**
     * 大洲编码
     */
    public Integer continent_code;
    /**
     * 大洲英文名
     */
    public String continent_en;
    /**
     * 大洲中文名
     */
    public String continent;
    /**
     * 国家编码
     */
    public String country_code;
    /**
     * 国家简单英文名
     */
    public String country_en;
    /**
     * 国家简单中文名
     */
    public String country;
    /**
     * 区域中文名
     */
    public String area;
    /**
     * 区域英文名
     */
    public String area_en;
    /**
     * 区域编码
     */
    public String area_code;
    /**
     * 经度
     */
    public double longitude;
    /**
     * 纬度
     */
    public double latitude;

    /**
     * Leaves every field at its default, null references and 0.0 coordinates, for values set
     * afterwards.
     */
    public LocationBean() {
        super();
    }

    /**
     * Seven-argument form: area_en, area_code and both coordinates stay at their defaults, null
     * and 0.0.
     */
    public LocationBean(Integer continent_code, String continent_en,
                        String continent, String country_code, String country_en,
                        String country, String area) {
        super();
        this.continent_code = continent_code;
        this.continent_en = continent_en;
        this.continent = continent;
        this.country_code = country_code;
        this.country_en = country_en;
        this.country = country;
        this.area = area;
    }

    /**
     * The seven-argument form plus area_code; area_en and the coordinates still stay unset.
     */
    public LocationBean(Integer continent_code, String continent_en,
                        String continent, String country_code, String country_en,
                        String country, String area, String area_code) {
        super();
        this.continent_code = continent_code;
        this.continent_en = continent_en;
        this.continent = continent;
        this.country_code = country_code;
        this.country_en = country_en;
        this.country = country;
        this.area = area;
        this.area_code = area_code;
    }

    public String getArea() {
        return area;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getArea_en() {
        return area_en;
    }

    public String getContinent() {
        return continent;
    }

    public Integer getContinent_code() {
        return continent_code;
    }

    public String getContinent_en() {
        return continent_en;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCountry_en() {
        return country_en;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setArea_en(String area_en) {
        this.area_en = area_en;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }

    public void setContinent_code(Integer continent_code) {
        this.continent_code = continent_code;
    }

    public void setContinent_en(String continent_en) {
        this.continent_en = continent_en;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCountry_en(String country_en) {
        this.country_en = country_en;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Joins all eleven fields with commas in declaration order, with no escaping; null fields
     * print as "null". Example: a bean from the no-argument constructor prints
     * null,null,null,null,null,null,null,null,null,0.0,0.0.
     */
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();

        result.append(continent_code);
        result.append(",");
        result.append(continent_en);
        result.append(",");
        result.append(continent);
        result.append(",");
        result.append(country_code);
        result.append(",");
        result.append(country_en);
        result.append(",");
        result.append(country);
        result.append(",");
        result.append(area);
        result.append(",");
        result.append(area_en);
        result.append(",");
        result.append(area_code);
        result.append(",");
        result.append(longitude);
        result.append(",");
        result.append(latitude);
        return result.toString();
    }
}
