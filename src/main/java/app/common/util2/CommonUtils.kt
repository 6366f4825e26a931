package app.common.util2

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import app.push.core.PushContext
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.MediaStore
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import app.database.dao.ConcernIdDao
import app.database.dao.ConcernIdDaoImpl
import app.database.dao.ConversationDao
import app.database.dao.ConversationDaoImpl
import app.im.table.ImConversationTable
import app.im.table.ImIdMapTable
import com.renvozo.rensarix.im.api.YmyyIMApiProxy
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.env.CoreEnv
import app.load.state.LoadState
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.math.BigDecimal
import java.util.Locale

/**
 * The app's shared helpers: resources and sizes from the application, toasts, event tracking,
 * view-model requests, images, files and package information.
 */
object CommonUtils {

    private val app: Context get() = CoreEnv.application

    // region resources

    @JvmStatic
    fun getString(resId: Int): String = app.getString(resId)

    @JvmStatic
    fun getLocalizedString(resId: Int): String = app.getString(resId)

    @JvmStatic
    fun toLocalizedString(resId: Int): String = app.getString(resId)

    @JvmStatic
    fun getStringRes(resId: Int): String = app.getString(resId)

    /** An id that names no string gives "". */
    @JvmStatic
    fun getStringOrEmpty(resId: Int): String =
        try { app.getString(resId) } catch (e: Exception) { "" }

    /** A string resource looked up by its name; "" when the app has none of that name. */
    @JvmStatic
    fun getStringByName(context: Context, name: String): String {
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id == 0) "" else context.getString(id)
    }

    @JvmStatic
    fun getColor(resId: Int): Int = ContextCompat.getColor(app, resId)

    @JvmStatic
    fun getColorCompat(resId: Int): Int = ContextCompat.getColor(app, resId)

    @JvmStatic
    fun getColorRes(resId: Int): Int = ContextCompat.getColor(app, resId)

    @JvmStatic
    fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(app, resId)

    @JvmStatic
    fun getDrawableRes(resId: Int): Drawable = ContextCompat.getDrawable(app, resId)!!

    @JvmStatic
    fun getDimension(resId: Int): Float = app.resources.getDimension(resId)

    @JvmStatic
    fun getDimensionRes(resId: Int): Float = app.resources.getDimension(resId)

    // endregion

    // region sizes

    @JvmStatic
    fun dpToPxFromApp(dp: Float): Int = (dp * app.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Int): Int = (dp * app.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    @JvmStatic
    fun dipToPixels(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    // endregion

    // region push

    /**
     * True outside the hours in which push may notify: InitOptions.setEnableNotificationHours,
     * kept by PushManager as "key_start_hour"/"key_end_hour" (0 <= start < end < 48; an end past
     * 24 runs into the next day). Without stored hours no time is quiet.
     */
    @JvmStatic
    fun isInQuietHours(): Boolean {
        val context = PushContext.appContext ?: return false
        val prefs = context.getSharedPreferences("InnerConfig", Context.MODE_PRIVATE)
        val start = prefs.getInt("key_start_hour", -1)
        val end = prefs.getInt("key_end_hour", -1)
        if (start < 0 || end <= start) return false
        val hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY)
        return !(hour in start until end || hour + 24 in start until end)
    }

    // endregion

    // region toasts

    @JvmStatic
    fun showToast(text: CharSequence?) {
        if (TextUtils.isEmpty(text)) return
        Toast.makeText(app, text, Toast.LENGTH_SHORT).show()
    }

    /** Shown only in a debuggable build. */
    @JvmStatic
    fun showDebugToast(text: CharSequence?) {
        if (app.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            showToast(text)
        }
    }

    /** Nothing is shown once the activity is finishing or gone. */
    @JvmStatic
    fun showToastIfAlive(activity: Activity?, text: CharSequence?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        showToast(text)
    }

    // endregion

    // region event tracking

    /** Posted to the analytics receiver in this process, as the other trackers do. */
    private const val ACTION_EVENT_POST = "com.renvozo.library.analytics.ACTION_EVENT_POST"

    private fun post(eventId: String?, source: Int, params: Map<*, *>?) {
        if (eventId.isNullOrEmpty()) return
        val map = HashMap<String, String>()
        params?.forEach { (k, v) -> map[k.toString()] = v?.toString() ?: "" }
        Log.d("CommonUtils", "event $eventId $map")
        val context = CoreEnv.application ?: return
        val intent = Intent(ACTION_EVENT_POST)
        intent.putExtra("KEY_LOG_EVENT_SOURCE", source)
        intent.putExtra("KEY_LOG_EVENT_TYPE", 1)
        intent.putExtra("KEY_LOG_EVENT_ID", eventId)
        intent.putExtra("KEY_LOG_EVENT_PARAMS", map)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    @JvmStatic
    @JvmOverloads
    fun trackEvent(eventId: String?, params: Map<*, *>? = null) = post(eventId, 0, params)

    @JvmStatic
    fun trackEventOnly(eventId: String?) = post(eventId, 0, null)

    @JvmStatic
    fun logEvent(eventId: String?) = post(eventId, 0, null)

    @JvmStatic
    fun trackEventParams(eventId: String?, params: Map<*, *>?) = post(eventId, 0, params)

    @JvmStatic
    fun trackEventWithMap(eventId: String?, params: Map<*, *>?) = post(eventId, 0, params)

    @JvmStatic
    fun reportEvent(eventId: String?, params: Map<*, *>?) = post(eventId, 0, params)

    @JvmStatic
    fun onEventWithValue(eventId: String?, params: Map<*, *>?) = post(eventId, 0, params)

    @JvmStatic
    fun trackEventWithParam(eventId: String?, key: String, value: Any?) =
        post(eventId, 0, mapOf(key to value?.toString()))

    /** Chat events go out under their own source. */
    @JvmStatic
    fun trackImEvent(eventId: String?) = post(eventId, 1, null)

    @JvmStatic
    fun trackImEventParams(eventId: String?, params: Map<*, *>?) = post(eventId, 1, params)

    @JvmStatic
    fun trackImEventWithParam(eventId: String?, key: String, value: Any?) =
        post(eventId, 1, mapOf(key to value?.toString()))

    // endregion

    // region view-model requests

    /**
     * Runs [tryBlock] in the view model's scope. With [autoLoading] the inline loading shows
     * while it runs. A throw posts a failure to [statusData] (when given) and goes to
     * [catchBlock], which then shows the failure; a normal end posts the idle state and ends the
     * loading at once, so that a tip which [tryBlock] posted last (an empty page) still follows it.
     */
    @JvmStatic
    @JvmOverloads
    fun launchVmRequest(
        vm: ViewModel,
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: (suspend CoroutineScope.(Throwable) -> Unit)? = null,
        statusData: MutableLiveData<LoadState>? = null,
        autoLoading: Boolean = true
    ): Job = vm.viewModelScope.launch {
        val base = vm as? BaseViewModel
        if (autoLoading) base?.showMessageDefault()
        try {
            tryBlock()
            statusData?.value = LoadState.IdleState(null, 1)
            if (autoLoading) base?.loadTipStatus?.value = base.loadingTip
        } catch (e: Throwable) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            Log.w("CommonUtils", "request failed", e)
            statusData?.value = LoadState.FailureState(e.message ?: "")
            // The catch block shows the failure its own way; without one the loading just ends.
            if (catchBlock != null) catchBlock.invoke(this, e) else if (autoLoading) base?.showLoading()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun launchVmRequest2(
        vm: ViewModel,
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: (suspend CoroutineScope.(Throwable) -> Unit)? = null,
        statusData: MutableLiveData<LoadState>? = null,
        autoLoading: Boolean = true
    ): Job = launchVmRequest(vm, tryBlock, catchBlock, statusData, autoLoading)

    @JvmStatic
    @JvmOverloads
    fun launchRequest(
        vm: ViewModel,
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: (suspend CoroutineScope.(Throwable) -> Unit)? = null,
        statusData: MutableLiveData<LoadState>? = null,
        autoLoading: Boolean = true
    ): Job = launchVmRequest(vm, tryBlock, catchBlock, statusData, autoLoading)

    @JvmStatic
    @JvmOverloads
    fun launch(
        vm: ViewModel,
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: (suspend CoroutineScope.(Throwable) -> Unit)? = null,
        statusData: MutableLiveData<LoadState>? = null,
        autoLoading: Boolean = true
    ): Job = launchVmRequest(vm, tryBlock, catchBlock, statusData, autoLoading)

    /**
     * Runs [invoke] without loading or status; a throw goes to [failed] only.
     */
    @JvmStatic
    @JvmOverloads
    fun launchCallWhenFailed(
        vm: ViewModel,
        invoke: suspend CoroutineScope.() -> Unit,
        failed: (suspend CoroutineScope.(Throwable) -> Unit)? = null
    ): Job = launchVmRequest(vm, invoke, failed, null, false)

    /** Sets the value again so that observers run with it once more. */
    @JvmStatic
    fun <T> refreshLiveData(liveData: MutableLiveData<T>) {
        liveData.value = liveData.value
    }

    // endregion

    // region views and text

    /** Clicks closer together than half a second reach the listener once. */
    @JvmStatic
    fun setFastClickListener(view: View?, listener: View.OnClickListener?) {
        if (view == null) return
        var last = 0L
        view.setOnClickListener { v ->
            val now = android.os.SystemClock.elapsedRealtime()
            if (now - last >= 500) {
                last = now
                listener?.onClick(v)
            }
        }
    }

    /**
     * The scale types that the image views keep as numbers, in the order of their attribute
     * (as SpaxImageView.parseScaleType reads it): 0 fitXY ... 6 centerCrop; others centre inside.
     */
    @JvmStatic
    fun getScaleType(type: Int): ImageView.ScaleType = when (type) {
        0 -> ImageView.ScaleType.FIT_XY
        1 -> ImageView.ScaleType.FIT_START
        2 -> ImageView.ScaleType.FIT_CENTER
        3 -> ImageView.ScaleType.FIT_END
        4 -> ImageView.ScaleType.CENTER
        5 -> ImageView.ScaleType.CENTER_INSIDE
        6 -> ImageView.ScaleType.CENTER_CROP
        else -> ImageView.ScaleType.CENTER_INSIDE
    }

    /** Shows [text] with each occurrence of [highlight] in [color] ("#RRGGBB"). */
    @JvmStatic
    fun highlightText(view: TextView?, text: String?, highlight: String?, color: String) {
        view ?: return
        val content = text ?: ""
        val span = SpannableString(content)
        if (!TextUtils.isEmpty(highlight)) {
            val c = Color.parseColor(color)
            var from = content.indexOf(highlight!!)
            while (from >= 0) {
                span.setSpan(ForegroundColorSpan(c), from, from + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                from = content.indexOf(highlight, from + highlight.length)
            }
        }
        view.text = span
    }

    @JvmStatic
    fun setHighlightText(view: TextView?, text: String?, highlight: String?, color: String) =
        highlightText(view, text, highlight, color)

    /**
     * A price: "¥" first when [currencySymbol], the fraction after the point smaller by [scale]
     * (when above 0), bold and struck through as asked. [today] makes the symbol smaller too.
     */
    @JvmStatic
    fun buildPriceSpan(
        price: String?, bold: Boolean, line: Boolean, currencySymbol: Boolean, scale: Float, today: Boolean
    ): SpannableString {
        val body = price ?: ""
        val text = if (currencySymbol) "¥$body" else body
        val span = SpannableString(text)
        if (currencySymbol && today) {
            span.setSpan(RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val point = text.indexOf('.')
        if (scale > 0f && point >= 0) {
            span.setSpan(RelativeSizeSpan(scale), point, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (bold) span.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (line) span.setSpan(StrikethroughSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /** Counts from ten thousand on read as "1.2w". */
    @JvmStatic
    fun formatCount(count: Int): String =
        if (count < 10000) count.toString()
        else String.format(Locale.US, "%.1fw", count / 10000.0).replace(".0w", "w")

    @JvmStatic
    fun formatCount(count: String?): String = formatCount(count?.toIntOrNull() ?: 0)

    /** [sum] plus [price], exactly, as plain text; a price that is no number adds nothing. */
    @JvmStatic
    fun addDecimals(sum: Double, price: String?): String {
        val add = price?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        return BigDecimal.valueOf(sum).add(add).stripTrailingZeros().toPlainString()
    }

    // endregion

    // region images

    @JvmStatic
    fun loadImage(holder: Any?, view: ImageView?, url: String?) {
        view ?: return
        Glide.with(view.context).load(url).into(view)
    }

    /** A round avatar; the default avatar art while it loads or when there is none. */
    @JvmStatic
    fun loadAvatarImage(holder: Any?, view: ImageView?, url: String?) {
        view ?: return
        Glide.with(view.context).load(url)
            .apply(RequestOptions.circleCropTransform())
            .into(view)
    }

    @JvmStatic
    fun blurBitmapRenderScript(context: Context, bitmap: Bitmap, radius: Int): Bitmap {
        val rs = RenderScript.create(context)
        try {
            val input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
            val output = Allocation.createTyped(rs, input.type)
            val blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            blur.setInput(input)
            blur.setRadius(radius.coerceIn(1, 25).toFloat())
            blur.forEach(output)
            output.copyTo(bitmap)
        } finally {
            rs.destroy()
        }
        return bitmap
    }

    /** A box blur of [radius] pixels, in place when [canReuse], else on a copy. */
    @JvmStatic
    fun fastBlurBitmap(source: Bitmap, radius: Int, canReuse: Boolean): Bitmap {
        val bitmap = if (canReuse && source.isMutable) source else source.copy(source.config ?: Bitmap.Config.ARGB_8888, true)
        if (radius < 1) return bitmap
        val w = bitmap.width
        val h = bitmap.height
        val pix = IntArray(w * h)
        bitmap.getPixels(pix, 0, w, 0, 0, w, h)
        val tmp = IntArray(w * h)
        boxPass(pix, tmp, w, h, radius, true)
        boxPass(tmp, pix, w, h, radius, false)
        bitmap.setPixels(pix, 0, w, 0, 0, w, h)
        return bitmap
    }

    private fun boxPass(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        for (l in 0 until lines) {
            for (i in 0 until len) {
                var a = 0; var rr = 0; var g = 0; var b = 0; var n = 0
                for (k in maxOf(0, i - r)..minOf(len - 1, i + r)) {
                    val p = if (horizontal) src[l * w + k] else src[k * w + l]
                    a += p ushr 24; rr += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff; n++
                }
                val idx = if (horizontal) l * w + i else i * w + l
                dst[idx] = ((a / n) shl 24) or ((rr / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }

    // endregion

    // region files

    @JvmStatic
    fun getExternalFilesPath(): String =
        (app.getExternalFilesDir(null) ?: app.filesDir).absolutePath

    /** A content or file uri's path on disk, or null when it has none. */
    @JvmStatic
    fun getFilePathFromUri(context: Context, uri: Uri): String? {
        if ("file" == uri.scheme) return uri.path
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { c ->
            if (c.moveToFirst()) {
                val i = c.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (i >= 0) return c.getString(i)
            }
        }
        return null
    }

    /** Deletes what the folder holds and the folder itself. */
    @JvmStatic
    fun deleteRecursively(file: File?): Boolean = file?.deleteRecursively() ?: false

    /** The size of the caches (internal and external), as "0.00M". */
    @JvmStatic
    fun getCacheSizeText(context: Context): String {
        val size = sizeOf(context.cacheDir) + sizeOf(context.externalCacheDir)
        return String.format(Locale.US, "%.2fM", size / 1024.0 / 1024.0)
    }

    private fun sizeOf(file: File?): Long =
        file?.walkTopDown()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L

    @JvmStatic
    fun base64Decode(text: String?): ByteArray = Base64.decode(text ?: "", Base64.URL_SAFE or Base64.NO_WRAP)

    /** CRC32 of a file's bytes (sent beside a form upload so the server can check it). */
    @JvmStatic
    @Throws(java.io.IOException::class)
    fun computeCrc32(file: File): Long {
        val crc = java.util.zip.CRC32()
        file.inputStream().use { input ->
            val buf = ByteArray(8192)
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                crc.update(buf, 0, n)
            }
        }
        return crc.value
    }

    // endregion

    // region package and process

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getVersionCodeFromInfo(info: PackageInfo): Int = info.versionCode

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getVersionCode(info: PackageInfo): Int = info.versionCode

    @JvmStatic
    fun getVersionNameFromInfo(info: PackageInfo): String = info.versionName ?: ""

    @JvmStatic
    fun getVersionName(info: PackageInfo): String = info.versionName ?: ""

    @JvmStatic
    fun isMainProcess(context: Context): Boolean = context.packageName == processName(context)

    @JvmStatic
    fun isCurrentProcessMain(context: Context): Boolean = isMainProcess(context)

    private fun processName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }

    /** Whether [className] (or [activity]'s own class when null) is the task's top activity. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isTopActivity(activity: Activity, className: String?): Boolean {
        val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val top = am.getRunningTasks(1)?.firstOrNull()?.topActivity?.className ?: return false
        return top == (className ?: activity.javaClass.name)
    }

    @JvmStatic
    fun getStringExtraOrEmpty(key: String, intent: Intent?): String = intent?.getStringExtra(key) ?: ""

    @JvmStatic
    fun loadNativeLibrary(name: String): Boolean =
        try { System.loadLibrary(name); true } catch (e: Throwable) {
            Log.w("CommonUtils", "no native library $name", e); false
        }

    // endregion

    // region checks

    @JvmStatic
    fun checkState(expression: Boolean, message: String) {
        if (!expression) throw IllegalStateException(message)
    }

    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)

    @JvmStatic
    fun checkArgument(expression: Boolean, message: String) {
        if (!expression) throw IllegalArgumentException(message)
    }

    // endregion

    // region web, remote config, package files

    /** The script that hands [message] (JSON) to the page's handler [handlerCode]. */
    @JvmStatic
    fun buildJsPostMessage(handlerCode: String?, message: String?): String =
        "javascript:MTJs.postMessage({handler: $handlerCode, data: ${if (message.isNullOrEmpty()) "''" else message}});"

    /**
     * Reads the entries of a defaults XML (<defaultsMap><entry><key/><value/></entry>...) into
     * [defaults], up to the end of the defaultsMap tag.
     */
    @JvmStatic
    fun parseDefaultsMap(xml: org.xmlpull.v1.XmlPullParser, defaults: MutableMap<String, String>) {
        var key: String? = null
        var value: String? = null
        var tag: String? = null
        var event = xml.next()
        while (event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
            when (event) {
                org.xmlpull.v1.XmlPullParser.START_TAG -> tag = xml.name
                org.xmlpull.v1.XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = xml.text
                    "value" -> value = xml.text
                }
                org.xmlpull.v1.XmlPullParser.END_TAG -> {
                    if (xml.name == "entry") {
                        if (key != null && value != null) defaults[key!!] = value!!
                        key = null
                        value = null
                    } else if (xml.name == "defaultsMap") return
                    tag = null
                }
            }
            event = xml.next()
        }
    }

    /** Reads each child of the settings tag (<settings><name>text</name>...) into [settings]. */
    @JvmStatic
    fun parseRemoteSettings(xml: org.xmlpull.v1.XmlPullParser, settings: MutableMap<String, String>) {
        var tag: String? = null
        var event = xml.next()
        while (event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
            when (event) {
                org.xmlpull.v1.XmlPullParser.START_TAG -> tag = xml.name
                org.xmlpull.v1.XmlPullParser.TEXT -> tag?.let { settings[it] = xml.text.trim() }
                org.xmlpull.v1.XmlPullParser.END_TAG -> {
                    if (xml.name == "settings") return
                    tag = null
                }
            }
            event = xml.next()
        }
    }

    /** The package's version code, the long one where the system has it. */
    @JvmStatic
    fun getTinkerVersionCode(info: PackageInfo): Long? =
        androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(info)

    /**
     * The value stored under [id] in the APK signing block of [apk] (the ID-value pairs before
     * the central directory), or null when the file has no such block or no such id.
     */
    @JvmStatic
    fun readPayload(apk: File, id: Int): ByteArray? {
        java.io.RandomAccessFile(apk, "r").use { file ->
            val length = file.length()
            // End of central directory: at least 22 bytes from the end, before an optional comment.
            var eocd = -1L
            val maxBack = minOf(length, 22L + 0xffff)
            val tail = ByteArray(maxBack.toInt())
            file.seek(length - maxBack)
            file.readFully(tail)
            for (i in tail.size - 22 downTo 0) {
                if (le32(tail, i) == 0x06054b50L) { eocd = length - maxBack + i; break }
            }
            if (eocd < 0) return null
            val cdOffset = le32(tail, (eocd - (length - maxBack)).toInt() + 16)
            if (cdOffset < 32) return null
            // The block ends with its size (8 bytes) and the magic "APK Sig Block 42" (16 bytes).
            val footer = ByteArray(24)
            file.seek(cdOffset - 24)
            file.readFully(footer)
            if (String(footer, 8, 16, Charsets.US_ASCII) != "APK Sig Block 42") return null
            val blockSize = le64(footer, 0)
            val start = cdOffset - blockSize - 8
            if (blockSize < 24 || start < 0) return null
            val pairs = ByteArray((blockSize - 24).toInt())
            file.seek(start + 8)
            file.readFully(pairs)
            var pos = 0
            while (pos + 12 <= pairs.size) {
                val pairLength = le64(pairs, pos)
                val pairId = le32(pairs, pos + 8).toInt()
                val valueStart = pos + 12
                val valueEnd = pos + 8 + pairLength.toInt()
                if (pairLength < 4 || valueEnd > pairs.size) return null
                if (pairId == id) return pairs.copyOfRange(valueStart, valueEnd)
                pos = valueEnd
            }
            return null
        }
    }

    private fun le32(b: ByteArray, i: Int): Long =
        (b[i].toLong() and 0xff) or ((b[i + 1].toLong() and 0xff) shl 8) or
            ((b[i + 2].toLong() and 0xff) shl 16) or ((b[i + 3].toLong() and 0xff) shl 24)

    private fun le64(b: ByteArray, i: Int): Long = le32(b, i) or (le32(b, i + 4) shl 32)

    // endregion

    // region chat messages

    /**
     * A sent message's status beside it: the spinner while it is being sent, the error icon when
     * sending failed, neither otherwise. [time] is the message's time, which the status does not
     * depend on.
     */
    @JvmStatic
    fun setMessageStatusView(
        holder: Any?,
        status: com.renvozo.rensarix.im.data.imEntity.IMessage.MessageStatus?,
        progress: View?,
        errorView: View?,
        time: Any?
    ) {
        val sending = status == com.renvozo.rensarix.im.data.imEntity.IMessage.MessageStatus.SEND_GOING
        val failed = status == com.renvozo.rensarix.im.data.imEntity.IMessage.MessageStatus.SEND_FAILED
        progress?.visibility = if (sending) View.VISIBLE else View.GONE
        errorView?.visibility = if (failed) View.VISIBLE else View.GONE
    }

    /** A voice message's length in whole seconds, as 5"; nothing while it is unknown (below 0). */
    @JvmStatic
    fun setAudioDuration(holder: Any?, view: TextView?, duration: Float) {
        view ?: return
        view.text = if (duration < 0) "" else "${Math.round(duration)}\""
    }

    // endregion

    // region IM tables (rows of the logged-in user unless an owner is given)

    /** The id-map row whose server id is [distantId], or null. */
    @JvmStatic
    @JvmOverloads
    fun queryConcernId(dao: ConcernIdDao, distantId: String, owner: String = YmyyIMApiProxy.instance.userId): ImIdMapTable? {
        val db = (dao as ConcernIdDaoImpl).database
        val query = RoomSQLiteQuery.acquire("select * from table_concern_id where distant_id = ? and (owner = ? or owner = '')", 2)
        query.bindString(1, distantId)
        query.bindString(2, owner)
        val cursor = DBUtil.query(db, query, false, null)
        try {
            if (!cursor.moveToFirst()) return null
            return ImIdMapTable(cursor.getString(cursor.getColumnIndexOrThrow("local_id")), cursor.getString(cursor.getColumnIndexOrThrow("distant_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("owner")), cursor.getInt(cursor.getColumnIndexOrThrow("index")))
        } finally {
            cursor.close()
            query.release()
        }
    }

    /** The conversation row of [chatId], or null. */
    @JvmStatic
    @JvmOverloads
    fun queryImConversation(dao: ConversationDao, chatId: String, owner: String = YmyyIMApiProxy.instance.userId): ImConversationTable? {
        val db = (dao as ConversationDaoImpl).database
        val query = RoomSQLiteQuery.acquire("select * from table_im_conversation where chat_id = ? and owner = ?", 2)
        query.bindString(1, chatId)
        query.bindString(2, owner)
        val cursor = DBUtil.query(db, query, false, null)
        try {
            if (!cursor.moveToFirst()) return null
            return ImConversationTable(cursor.getString(cursor.getColumnIndexOrThrow("chat_id")), cursor.getString(cursor.getColumnIndexOrThrow("owner")),
                cursor.getInt(cursor.getColumnIndexOrThrow("is_system_user")) != 0, cursor.getLong(cursor.getColumnIndexOrThrow("time_stamp")),
                cursor.getInt(cursor.getColumnIndexOrThrow("not_read_count")), cursor.getString(cursor.getColumnIndexOrThrow("max_local_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("real_session_id")), cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                cursor.getString(cursor.getColumnIndexOrThrow("newest_message_id")))
        } finally {
            cursor.close()
            query.release()
        }
    }

    /** Sets the conversation's max_local_id to [maxLocalId]; returns the rows changed. */
    @JvmStatic
    @JvmOverloads
    fun updateConversation(dao: ConversationDao, maxLocalId: String, chatId: String, owner: String = YmyyIMApiProxy.instance.userId): Int {
        val impl = dao as ConversationDaoImpl
        val statement = impl.updateMaxLocalId.acquire()
        statement.bindString(1, maxLocalId)
        statement.bindString(2, chatId)
        statement.bindString(3, owner)
        impl.database.beginTransaction()
        try {
            val rows = statement.executeUpdateDelete()
            impl.database.setTransactionSuccessful()
            return rows
        } finally {
            impl.database.endTransaction()
            impl.updateMaxLocalId.release(statement)
        }
    }

    // endregion
}
