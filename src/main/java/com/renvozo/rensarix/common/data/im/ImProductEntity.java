/*
 * Holds one product for chat as six strings that default to "": product group id, item id, cover
 * image, name, current price and original price. It implements Parcelable: writeToParcel writes
 * the six strings in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that order. Any null read makes construction throw.
 */
package com.renvozo.rensarix.common.data.im;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class ImProductEntity implements Parcelable {

    /**
     * Android finds the creator through this static field named CREATOR.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    public String spu_id = "";
    public String sku_id = "";
    public String cover_img = "";
    public String product_name = "";
    public String current_price = "";
    public String original_price = "";


    public final String getCover_img() {
        return this.cover_img;
    }

    public final String getCurrent_price() {
        return this.current_price;
    }

    public final String getOriginal_price() {
        return this.original_price;
    }

    public final String getProduct_name() {
        return this.product_name;
    }

    public final String getSku_id() {
        return this.sku_id;
    }

    public final String getSpu_id() {
        return this.spu_id;
    }

    /**
     * Setters reject null through a Kotlin check, and the field stays unchanged when they throw.
     */
    public final void setCover_img(String cover_img) {
        Intrinsics.checkNotNullParameter(cover_img, "<set-?>");
        this.cover_img = cover_img;
    }

    public final void setCurrent_price(String current_price) {
        Intrinsics.checkNotNullParameter(current_price, "<set-?>");
        this.current_price = current_price;
    }

    public final void setOriginal_price(String original_price) {
        Intrinsics.checkNotNullParameter(original_price, "<set-?>");
        this.original_price = original_price;
    }

    public final void setProduct_name(String product_name) {
        Intrinsics.checkNotNullParameter(product_name, "<set-?>");
        this.product_name = product_name;
    }

    public final void setSku_id(String sku_id) {
        Intrinsics.checkNotNullParameter(sku_id, "<set-?>");
        this.sku_id = sku_id;
    }

    public final void setSpu_id(String spu_id) {
        Intrinsics.checkNotNullParameter(spu_id, "<set-?>");
        this.spu_id = spu_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.spu_id);
        parcel.writeString(this.sku_id);
        parcel.writeString(this.cover_img);
        parcel.writeString(this.product_name);
        parcel.writeString(this.current_price);
        parcel.writeString(this.original_price);
    }

    /**
     * Creator used by Android to rebuild instances. newArray returns an array of nulls with the
     * requested size.
     */
    public static final class CREATOR implements Parcelable.Creator<ImProductEntity> {
        public CREATOR() {
        }

        /**
         * The marker argument is ignored; it lets the static field be built with null.
         */
        public CREATOR(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @Override
        public ImProductEntity createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ImProductEntity(parcel);
        }

        @Override
        public ImProductEntity[] newArray(int size) {
            return new ImProductEntity[size];
        }
    }

    /**
     * Keeps all six fields at "".
     */
    public ImProductEntity() {
    }

    /**
     * Reads in writeToParcel's order: product group id, item id, cover image, name, current price,
     * original price. A null at any step throws through Intrinsics.throwNpe and abandons the
     * partly filled object.
     */
    public ImProductEntity(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String spuId = parcel.readString();
        if (spuId == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        } else {
            this.spu_id = spuId;
            String skuId = parcel.readString();
            if (skuId == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            } else {
                this.sku_id = skuId;
                String coverImg = parcel.readString();
                if (coverImg == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                } else {
                    this.cover_img = coverImg;
                    String productName = parcel.readString();
                    if (productName == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    } else {
                        this.product_name = productName;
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
                                // Sixth and last string: the parcel position now sits past
                                // everything writeToParcel wrote.
                                this.original_price = originalPrice;
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
