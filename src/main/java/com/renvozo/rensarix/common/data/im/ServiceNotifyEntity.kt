package com.renvozo.rensarix.common.data.im

import ui.im.model.CardMessage

/**
 * 服务通知消息
 */
data class ServiceNotifyEntity(val content: String = ""
) : CardMessage()
