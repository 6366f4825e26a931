/*
 * Holds one ordered item for chat as eight strings that default to "": payment order id, item
 * order id, picture, name, id, property text, current price and original price. It implements
 * Parcelable so instances can travel in a Parcel, such as inside a Bundle or Intent. writeToParcel
 * writes the eight strings in a fixed order. The Parcel constructor, reached through CREATOR,
 * reads them back in that same order and throws if any comes back null.
 */
package com.renvozo.rensarix.common.data.im;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class ImOrderEntity implements Parcelable {

    /**
     * Android looks up a Parcelable's creator through a static field with exactly this name. Its
     * type is the nested class of the same name.
     */
    public static final CREATOR CREATOR = new CREATOR(null);
    public String pay_order_id = "";
    public String sku_order_id = "";
    public String sku_picture = "";
    public String sku_name = "";
    public String sku_id = "";
    public String sku_property = "";
    public String current_price = "";
    public String original_price = "";


    public final String getCurrent_price() {
        return this.current_price;
    }

    public final String getOriginal_price() {
        return this.original_price;
    }

    public final String getPay_order_id() {
        return this.pay_order_id;
    }

    public final String getSku_id() {
        return this.sku_id;
    }

    public final String getSku_name() {
        return this.sku_name;
    }

    public final String getSku_order_id() {
        return this.sku_order_id;
    }

    public final String getSku_picture() {
        return this.sku_picture;
    }

    public final String getSku_property() {
        return this.sku_property;
    }

    /**
     * String setters run a Kotlin null check first, so a null argument throws and the field keeps
     * its old value.
     */
    public final void setCurrent_price(String current_price) {
        Intrinsics.checkNotNullParameter(current_price, "<set-?>");
        this.current_price = current_price;
    }

    public final void setOriginal_price(String original_price) {
        Intrinsics.checkNotNullParameter(original_price, "<set-?>");
        this.original_price = original_price;
    }

    public final void setPay_order_id(String pay_order_id) {
        Intrinsics.checkNotNullParameter(pay_order_id, "<set-?>");
        this.pay_order_id = pay_order_id;
    }

    public final void setSku_id(String sku_id) {
        Intrinsics.checkNotNullParameter(sku_id, "<set-?>");
        this.sku_id = sku_id;
    }

    public final void setSku_name(String sku_name) {
        Intrinsics.checkNotNullParameter(sku_name, "<set-?>");
        this.sku_name = sku_name;
    }

    public final void setSku_order_id(String sku_order_id) {
        Intrinsics.checkNotNullParameter(sku_order_id, "<set-?>");
        this.sku_order_id = sku_order_id;
    }

    public final void setSku_picture(String sku_picture) {
        Intrinsics.checkNotNullParameter(sku_picture, "<set-?>");
        this.sku_picture = sku_picture;
    }

    public final void setSku_property(String sku_property) {
        Intrinsics.checkNotNullParameter(sku_property, "<set-?>");
        this.sku_property = sku_property;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // These fields are public and can hold null. A null written here comes back as null and
        // makes the reading constructor throw.
        parcel.writeString(this.pay_order_id);
        parcel.writeString(this.sku_order_id);
        parcel.writeString(this.sku_picture);
        parcel.writeString(this.sku_name);
        parcel.writeString(this.sku_id);
        parcel.writeString(this.sku_property);
        parcel.writeString(this.current_price);
        parcel.writeString(this.original_price);
    }

    /**
     * Rebuilds instances from a Parcel. newArray only allocates an array whose slots are null.
     */
    public static final class CREATOR implements Parcelable.Creator<ImOrderEntity> {
        public CREATOR() {
        }

        /**
         * Ignores the Kotlin marker argument, so the CREATOR field can be built with null.
         */
        public CREATOR(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @Override
        public ImOrderEntity createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ImOrderEntity(parcel);
        }

        @Override
        public ImOrderEntity[] newArray(int size) {
            return new ImOrderEntity[size];
        }
    }

    /**
     * Leaves every field at its "" default.
     */
    public ImOrderEntity() {
    }

    /**
     * Reads strings in writeToParcel's order: payment order id, item order id, picture, name, id,
     * property, current price, original price. If any read returns null, Intrinsics.throwNpe
     * throws, so the following throw null is never reached. The partly filled object is then never
     * returned.
     */
    public ImOrderEntity(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String payOrderId = parcel.readString();
        if (payOrderId == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        } else {
            this.pay_order_id = payOrderId;
            String skuOrderId = parcel.readString();
            if (skuOrderId == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            } else {
                this.sku_order_id = skuOrderId;
                String skuPicture = parcel.readString();
                if (skuPicture == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                } else {
                    this.sku_picture = skuPicture;
                    String skuName = parcel.readString();
                    if (skuName == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    } else {
                        this.sku_name = skuName;
                        String skuId = parcel.readString();
                        if (skuId == null) {
                            kotlin.jvm.internal.Intrinsics.throwNpe();
                            throw null;
                        } else {
                            this.sku_id = skuId;
                            String skuProperty = parcel.readString();
                            if (skuProperty == null) {
                                kotlin.jvm.internal.Intrinsics.throwNpe();
                                throw null;
                            } else {
                                this.sku_property = skuProperty;
                                String currentPrice = parcel.readString();
                                if (currentPrice == null) {
                                    kotlin.jvm.internal.Intrinsics.throwNpe();
                                    throw null;
                                } else {
                                    this.current_price = currentPrice;
                                    String originalPrice = parcel.readString();
                                    if (originalPrice == null) {
                                        kotlin.jvm.internal.Intrinsics.throwNpe();
                                        throw null;
                                    } else {
                                        this.original_price = originalPrice;
                                        // All eight strings have been read, and the parcel
                                        // position now sits just past them.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
