/*
 * BaseResponse envelope whose data is a list of T items.
 */
package com.renvozo.pay.network.response.base;

import java.util.List;

public class ArrayResponse<T> extends BaseResponse {
    public List<T> data;
}
