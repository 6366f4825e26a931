package com.renvozo.library.account.common.enums;

/**
 * 绑定UI
 */
public enum BindUIMode {
    /**
     * 忽略并绑定
     */
    IGNORE_AND_BIND,
    /**
     * 取消并绑定
     */
    CANCEL_AND_BIND,
    /**
     * 取消并解绑
     */
    CANCEL_AND_UNBIND,
    /**
     * 取消并验证绑定手机
     */
    CANCEL_AND_VERIFY_BIND_PHONE,
    /**
     * 取消并换绑
     */
    CANCEL_AND_CHANGE
}
