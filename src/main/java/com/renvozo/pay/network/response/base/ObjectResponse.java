/*
 * BaseResponse envelope whose data is one decoded T object.
 */
package com.renvozo.pay.network.response.base;

public class ObjectResponse<T> extends BaseResponse {
    public T data;
}
