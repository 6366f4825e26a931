package com.renvozo.libmtsns.Tencent;

import com.renvozo.libmtsns.framwork.i.PlatformConfig;

/**
 * QQ 平台设置（AppKey 为 QQ 互联的 app id）。
 */
public class PlatformTencentConfig extends PlatformConfig {
}
