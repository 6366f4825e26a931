/*
 * Value holder pairing a skuList string with an integer businessType, with equality, hashing and
 * text form all based on both fields.
 */
package app.cart.confirm;

import kotlin.jvm.internal.Intrinsics;

/**
 * 购物车确认结果实体类
 */
public final class CartConfirmResultEntity {
    public CartConfirmResultEntity(String skuList, int businessType) {
        super();
        this.skuList = skuList;
        this.businessType = businessType;
    }

    public final String skuList;
    public final int businessType;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CartConfirmResultEntity) {
                CartConfirmResultEntity entity = (CartConfirmResultEntity) other;
                // Intrinsics.areEqual compares null-safely, so two entities whose skuList is null
                // are equal if their businessType values match.
                if (Intrinsics.areEqual(this.skuList, entity.skuList)) {
                    if (this.businessType == entity.businessType) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String list = this.skuList;
        // A null skuList counts as 0, so for example skuList null and businessType 2 hash to 0 *
        // 31 + 2 = 2.
        return ((list != null ? list.hashCode() : 0) * 31) + this.businessType;
    }

    @Override
    public String toString() {
        return "CartConfirmResultEntity(skuList=" + this.skuList + ", businessType=" + this.businessType + ")";
    }

}
