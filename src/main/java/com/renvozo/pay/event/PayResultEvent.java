/*
 * Event that describes a payment outcome as a type code, an optional message and an optional
 * sub-type. Type codes are grouped by tens: 10 to 12 cover fetching order information, 20 to 25
 * the payment result, and 40 and 41 the WeChat environment. The codes from 101 to 103 belong in
 * the sub-type field, not the type field. All fields stay mutable after construction through the
 * setters.
 */
package com.renvozo.pay.event;

public class PayResultEvent {
    /**
     * 1.拉取支付平台下单的信息
     */
    public static final int TYPE_READ_ORDER_FAIL = 10; // 1.1.拉取下单信息失败
    public static final int TYPE_READ_ORDER_SUCCESS = 11; // 1.2.拉取下单信息成功
    public static final int TYPE_READ_ORDER_BEGIN = 12; // 1.3.开始拉取下单信息
//  2.支付结果
    public static final int TYPE_RESULT_SUCCESS = 20; // 2.1.支付平台支付成功
    public static final int TYPE_RESULT_PAY_FAIL = 21; // 2.2.支付平台支付失败
    public static final int TYPE_RESULT_PAY_CANCEL = 22; // 2.3.支付平台支付取消
    public static final int TYPE_RESULT_CONNECT_ERROR = 23; // 2.4.联网失败
    public static final int TYPE_RESULT_HANDLING = 24; // 2.5.支付结果处理中
    public static final int TYPE_RESULT_AUTH_ERROR = 25; // 2.6.鉴权出错
//  3.微信环境不满足
    public static final int TYPE_WX_UNINSTALLED = 40; // 3.1.微信没安装
    public static final int TYPE_WX_NOTSUPPORT = 41; // 3.2.微信不支持支付操作
//  4.异常
    public static final int SUB_TYPE_PERMISSION_DENIED = 101 ; // 4.1.权限被禁
    public static final int SUB_TYPE_READ_CONFIG_FAIL = 102 ; // 4.2.读取配置出错
    public static final int SUB_TYPE_PAY_REPEAT = 103 ; // 4.3.重复支付

    public String message;
    public int type;
    /**
     * Stays 0 when a constructor without it is used; no sub-type constant is 0.
     */
    public int subType;

    /**
     * Leaves message null and subType 0.
     */
    public PayResultEvent(int type) {
        this.type = type;
    }

    public PayResultEvent(int type, String msg) {
        this.type = type;
        message = msg;
    }

    public PayResultEvent(int type, String msg, int subType) {
        this.type = type;
        message = msg;
        this.subType = subType;
    }

    public String getMessage() {
        return message;
    }

    public int getSubType() {
        return subType;
    }

    public int getType() {
        return type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
