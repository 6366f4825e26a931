package com.renvozo.youyanvirtualmirror.listener

import com.renvozo.rensarix.common.data.MirrorConfigEntity

/** Told when the mirror config (the tips of each face part) has been fetched. */
interface MirrorConfigListener {
    fun onMirrorConfigLoaded(config: MirrorConfigEntity)
}
