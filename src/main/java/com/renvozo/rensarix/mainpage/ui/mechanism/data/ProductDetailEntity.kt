/*
 * Carries one product's image, title, price, sold-out count and id, and flattens it into a Parcel
 * so it can travel in an Intent extra and be rebuilt through CREATOR on the receiving side.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ProductDetailEntity(val img: String?, val title: String?, val price: Double, val sold_out: Int, val id: String?) : Parcelable {
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ProductDetailEntity> {
        override fun createFromParcel(parcel: Parcel) = ProductDetailEntity(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ProductDetailEntity?>(size)
    }

    /**
     * Reads in exactly the order writeToParcel writes (string, string, double, int, string);
     * changing the order on one side shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(img)
            writeString(title)
            writeDouble(price)
            writeInt(sold_out)
            writeString(id)
        }
    }
}
