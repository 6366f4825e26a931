/*
 * Starts the push SDK with the signed-in user's numeric id and the analytics gid. On Android 8.0
 * and later it then creates a high-importance notification channel. As an EventCallback, it
 * rebinds the push SDK to each gid passed to onEvent.
 */
package app.startup

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import analytics.api.AgentFacade
import analytics.api.EventCallback
import app.account.core.MeltaZaManager
import app.launch.util.EnvConfig
import i.a.t.push.notify.NotificationHelper
import app.launch.init.Initializer
import com.blankj.utilcode.util.LogUtils
import com.renvozo.pushkit.sdk.InitOptions
import com.renvozo.pushkit.sdk.MeituPush
import com.renvozo.yyym.R

class PushInitializer : Initializer, EventCallback {

    override fun init(application: Application) {
        val context = application
        MeituPush.initContextAndSmallIcon(context, R.mipmap.ic_launcher)
        // Test mode is on unless the app's environment is 3 or 4. The same flag goes to InitOptions
        // and to initAsync.
        val openTest = EnvConfig.envType != 3 && EnvConfig.envType != 4
        // A null user id becomes empty, and an empty or non-numeric id leaves iUid at 0: "123"
        // gives 123, "abc" gives 0.
        var sUid = MeltaZaManager.getUserId()
        sUid = if (sUid == null) "" else sUid
        var iUid: Long = 0
        try {
            if (!TextUtils.isEmpty(sUid)) {
                iUid = sUid.toLong()
            }
        } catch (e: NumberFormatException) {
            //uid不是数字时按0处理
        }

        // A null gid is replaced by an empty string before it is logged and passed on.
        var gid = AgentFacade.getGid()

        gid = if (gid == null) "" else gid
        LogUtils.d(gid)
        // Notifications are allowed from hour 0 to 24, and the IMEI is sent empty.
        MeituPush.initAsync(
            InitOptions().setShowLog(true)
                .setUid(iUid).setImei("").setGID(gid)
                .setOpenTest(openTest).setEnableNotificationHours(0, 24)
                .setAppSelfWakePermission(false), openTest
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.getChannelName()
            val channel = NotificationChannel(
                channelId,
                "消息推送", NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(true) //设置是否显示灯光
            val manager =
                application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }


    }

    override fun onEvent(gid: String, eventType: Int) {
        MeituPush.bindGID(gid)
    }

    /**
     * This property is initialized at construction, so it is set before init reads it even though
     * it appears later in the class.
     */
    val channelId = "yyymApp"
}
