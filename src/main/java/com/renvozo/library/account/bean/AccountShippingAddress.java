/*
 * Holds one shipping address of an account as plain public fields that Gson fills from JSON keys
 * such as province_code, and carries it between Android components as a Parcelable. The Parcel
 * constructor reads the fields back in exactly the order writeToParcel writes them, mixing strings
 * and ints, so both methods must change together. Strings default to the empty string and the
 * three region codes to 0. The Parcel constructor turns any null string back into an empty string.
 */
package com.renvozo.library.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * 账户收货地址
 */
@Keep
public final class AccountShippingAddress implements Parcelable {

    /**
     * Gson uses this no-argument constructor when one exists, so keys missing from the JSON keep
     * the empty-string and 0 defaults from the field initializers.
     */
    public AccountShippingAddress() {
        super();
    }

    /**
     * Reads eleven values in write order: id, uid, addressee and phone, then code and name for
     * province, city and county, then detail. A string written as null, for example after a setter
     * stored null, comes back from readString as null and becomes an empty string here; the ints
     * are taken as written.
     */
    public AccountShippingAddress(Parcel parcel) {
        this();

        String strValue = parcel.readString();
        id = strValue == null ? "" : strValue;
        strValue = parcel.readString();
        uid = strValue == null ? "" : strValue;
        strValue = parcel.readString();
        addressee = strValue == null ? "" : strValue;
        strValue = parcel.readString();
        phone = strValue == null ? "" : strValue;
        provinceCode = parcel.readInt();
        strValue = parcel.readString();
        province = strValue == null ? "" : strValue;
        cityCode = parcel.readInt();
        strValue = parcel.readString();
        city = strValue == null ? "" : strValue;
        countyCode = parcel.readInt();
        strValue = parcel.readString();
        county = strValue == null ? "" : strValue;
        strValue = parcel.readString();
        detail = strValue == null ? "" : strValue;

    }

    /**
     * 地址id
     */
    @SerializedName("id")
    public String id = "";

    /**
     * 用户id
     */
    @SerializedName("uid")
    public String uid = "";

    /**
     * 收件人
     */
    @SerializedName("addressee")
    public String addressee = "";

    /**
     * 收件人电话号
     */
    @SerializedName("phone")
    public String phone = "";

    /**
     * 省份代码
     */
    @SerializedName("province_code")
    public int provinceCode = 0;

    /**
     * 省份名称
     */
    @SerializedName("province")
    public String province = "";

    /**
     * 城市代码
     */
    @SerializedName("city_code")
    public int cityCode = 0;

    /**
     * 城市名称
     */
    @SerializedName("city")
    public String city = "";

    /**
     * 县/区代码
     */
    @SerializedName("county_code")
    public int countyCode = 0;

    /**
     * 县/区名称
     */
    @SerializedName("county")
    public String county = "";

    /**
     * 详细地址
     */
    @SerializedName("detail")
    public String detail = "";

    /**
     * 地址ID
     */
    @NonNull
    public final String getId() {
        return id;
    }

    /**
     * 地址ID
     */
    public final void setId(@NonNull String id) {
        // Like the other setters, this does not enforce @NonNull at runtime; a null stored here
        // shows as "null" in toString and comes back as an empty string after a Parcel round trip.
        this.id = id;
    }

    /**
     * 用户id
     */
    @NonNull
    public final String getUid() {
        return uid;
    }

    /**
     * 用户id
     */
    public final void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    /**
     * 收件人
     */
    @NonNull
    public final String getAddressee() {
        return addressee;
    }

    /**
     * 收件人
     */
    public final void setAddressee(@NonNull String addressee) {
        this.addressee = addressee;
    }

    /**
     * 收件人电话号
     */
    @NonNull
    public final String getPhone() {
        return phone;
    }

    /**
     * 收件人电话号
     */
    public final void setPhone(@NonNull String phone) {
        this.phone = phone;
    }

    /**
     * 省份代码
     */
    public final int getProvinceCode() {
        return provinceCode;
    }

    /**
     * 省份代码
     */
    public final void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    /**
     * 省份名称
     */
    @NonNull
    public final String getProvince() {
        return province;
    }

    /**
     * 省份名称
     */
    public final void setProvince(@NonNull String province) {
        this.province = province;
    }

    /**
     * 城市代码
     */
    public final int getCityCode() {
        return cityCode;
    }

    /**
     * 城市代码
     */
    public final void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * 城市名称
     */
    @NonNull
    public final String getCity() {
        return city;
    }

    /**
     * 城市名称
     */
    public final void setCity(@NonNull String city) {
        this.city = city;
    }

    /**
     * 县/区代码
     */
    public final int getCountyCode() {
        return countyCode;
    }

    /**
     * 县/区代码
     */
    public final void setCountyCode(int countyCode) {
        this.countyCode = countyCode;
    }

    /**
     * 县/区名称
     */
    @NonNull
    public final String getCounty() {
        return county;
    }

    /**
     * 县/区名称
     */
    public final void setCounty(@NonNull String county) {
        this.county = county;
    }

    /**
     * 详细地址
     */
    @NonNull
    public final String getDetail() {
        return detail;
    }

    /**
     * 详细地址
     */
    public final void setDetail(@NonNull String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        // Prints every field, including the recipient phone, so any log of this string carries the
        // full address.
        return "AccountShippingAddress(" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", addressee='" + addressee + '\'' +
                ", phone='" + phone + '\'' +
                ", provinceCode=" + provinceCode +
                ", province='" + province + '\'' +
                ", cityCode=" + cityCode +
                ", city='" + city + '\'' +
                ", countyCode=" + countyCode +
                ", county='" + county + '\'' +
                ", detail='" + detail + '\'' +
                ')';
    }

    /**
     * Android looks up this static CREATOR field by name when unparceling; it uses the raw Creator
     * type, so createFromParcel returns Object.
     */
    public static final Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new AccountShippingAddress(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            // Returns an array of the given length filled with nulls, as Parcel needs when reading
            // typed arrays.
            return new AccountShippingAddress[i];
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the same eleven values in the order the Parcel constructor reads them; inserting
        // or reordering one write shifts every later read.
        parcel.writeString(id);
        parcel.writeString(uid);
        parcel.writeString(addressee);
        parcel.writeString(phone);
        parcel.writeInt(provinceCode);
        parcel.writeString(province);
        parcel.writeInt(cityCode);
        parcel.writeString(city);
        parcel.writeInt(countyCode);
        parcel.writeString(county);
        parcel.writeString(detail);
    }
}
