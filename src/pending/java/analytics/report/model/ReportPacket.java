/*
 * Collects device, app and locale details in the constructor, then serialize encodes them,
 * together with the event, session, launch, page and wifi lists, into one binary byte array
 * through a BinaryDataEncoder writing into an in-memory stream. The constructor must get past its
 * context check before serialize is called, because only then are the buffer, encoder, lists and
 * maps created. The lists start empty and are public, so anything placed in them before serialize
 * is written out. Most optional values go out as an int flag, 0 alone for absent or 1 followed by
 * the value, and lists and maps are framed by setItemCount and writeCollectionEnd, so the write
 * order itself is the layout.
 */
package analytics.report.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renvozo.library.analytics.sdk.content.SensitiveData;
import com.renvozo.library.analytics.sdk.content.SensitiveDataControl;

import analytics.migration.config.AppConfig;
import app.analytics.core.codec.binary.BinaryDataEncoder;
import app.analytics.core.codec.binary.DataEncoder;
import app.analytics.core.codec.binary.Utf8Text;
import app.analytics.store.EventDeviceInfoHelper;
import app.common.util2.CommonUtils;
import app.core2.TeemoContext;
import app.sdk.helper.SdkHelper;
import device.info.BatteryUtils;
import device.info.CpuUtils;
import device.info.DeviceIds;
import device.info.DeviceInfo;
import device.info.HexUtils;
import device.info.NetworkUtil;
import device.info.SafeJsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class ReportPacket {

    /**
     * In-memory sink for the encoder; serialize returns its contents and never resets it, so bytes
     * from an earlier call stay at the front.
     */
    public ByteArrayOutputStream buffer;
    /**
     * Binary encoder over buffer; every write in serialize goes through it in a fixed order.
     */
    public DataEncoder encoder;
    public String uid;
    public String imei;
    public String imeiFallback;
    public String platform;
    public String osVersion;
    public String channel;
    public String deviceModel;
    /**
     * Longitude and latitude are never assigned here, so they stay 0.0 unless set from outside,
     * and serialize always writes them behind a present flag.
     */
    public double longitude;
    public String iccid;
    public double latitude;
    public String sdkVersion;
    public String extra;
    public String locale;
    public String packageVersion;
    public String macAddress;
    public String language;
    /**
     * Set to false by the constructor and written as 1 or 0 near the end of the packet.
     */
    public boolean debugMode;
    public String packageName;
    public String wifiSsid;
    public String timeZone;
    public String androidId;
    public String cpuAbi;
    public String serialNumber;
    public String signature;
    public String osName;
    /**
     * Read from the preferences key last_upload_data_time, defaulting to 0 when absent.
     */
    public long lastUploadTime;
    public List<EventRecord> events;
    public List<SessionRecord> sessions;
    public List<LaunchRecord> launches;
    public List<SessionPages> pages;
    public List<WifiRecord> wifis;
    /**
     * Filled only from iccid after its optional hashing, so it equals iccid whenever iccid is
     * non-empty; androidIdHash below follows the same rule with androidId.
     */
    public String iccidHash;
    public String gid;
    public String operator;
    public String carrierName;
    public int networkType;
    public String androidIdHash;
    public String gidStatus;
    public String appKey;
    /**
     * Each map is filled once in the constructor with fixed string keys and written as key/value
     * pairs; HashMap gives no fixed pair order, so the keys are what identify each value.
     */
    public Map<CharSequence, CharSequence> batteryInfo;
    public Map<CharSequence, CharSequence> cpuInfo;
    public Map<CharSequence, CharSequence> ramInfo;
    public Map<CharSequence, CharSequence> romInfo;
    public Map<CharSequence, CharSequence> sdCardInfo;

    public ReportPacket(AppConfig teemoContext) {
        AppConfig context=teemoContext;
        Context mContext=context.context;
        TeemoContext teemoPlusContext = TeemoContext.getInstance();
        // Without a TeemoContext instance the constructor stops here, leaving buffer, encoder,
        // lists and maps null, so serialize can only run on a packet built while an instance
        // existed.
        if (teemoPlusContext == null) {
            return;
        }
        buffer = new ByteArrayOutputStream();
        encoder = new BinaryDataEncoder(buffer);
        events = new ArrayList<>();
        sessions = new ArrayList<>();
        launches = new ArrayList<>();
        pages = new ArrayList<>();
        wifis = new ArrayList<>();
        batteryInfo = new HashMap<>();
        cpuInfo = new HashMap<>();
        ramInfo = new HashMap<>();
        romInfo = new HashMap<>();
        sdCardInfo = new HashMap<>();
        this.appKey = context.appKey;
        String packageVersion = "";
        // A failed package lookup is printed and leaves packageVersion as the empty string.
        try {
            PackageInfo packageInfo = mContext.getPackageManager().
                    getPackageInfo(mContext.getPackageName(), 0);

            packageVersion=CommonUtils.getVersionNameFromInfo(packageInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.packageVersion = packageVersion;
        this.platform = "android";
        this.sdkVersion = "5.3.0";
        String[] strArr;
        // getImeis must return at least two entries: index 0 is kept as imeiFallback and index 1
        // as imei, and serialize writes both at different positions.
        strArr = EventDeviceInfoHelper.getImeis(teemoPlusContext);
        this.imeiFallback = strArr[0];
        this.imei = strArr[1];
        // When index 1 is empty but index 0 is not, imei copies the fallback; for example {"A",
        // ""} gives imei "A" and imeiFallback "A".
        if (TextUtils.isEmpty(this.imei) && !TextUtils.isEmpty(this.imeiFallback)) {
            this.imei = this.imeiFallback;
        }
        // osVersion takes the value of DeviceInfo.getModel and deviceModel below takes
        // getResolution; serialize writes each field at its own position regardless of what it
        // holds.
        this.osVersion = DeviceInfo.getModel();
        // Channel comes from the shared parameter store, cast to SafeJsonObject, with the empty
        // string passed as the default.
        this.channel = ((SafeJsonObject) EventDeviceInfoHelper.sParamStore).getString("channel", "");
        this.deviceModel = DeviceInfo.getResolution(mContext);
        String carrier=null;
        try {
            // The operator name is read only with READ_PHONE_STATE granted and a SIM state of 5,
            // the platform's ready value; any exception or a null name leaves operator null, which
            // serialize writes as absent.
            if (SdkHelper.hasPermission(mContext, "android.permission.READ_PHONE_STATE"))
            {
                TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService("phone");
                if ((telephonyManager != null) && (telephonyManager.getSimState() == 5))
                {
                    String simOperatorName = telephonyManager.getNetworkOperatorName();
                    if (simOperatorName != null) {
                        carrier = simOperatorName;
                    }
                }
            }
        }
        catch (Exception e){
        }
        this.operator = carrier;
        // carrierName takes the network type text from NetworkUtil; a null result is written as
        // absent.
        this.carrierName = NetworkUtil.getNetworkType(mContext, null);
        this.osName = "android";
        // locale takes DeviceInfo.getOsVersion, while the language field below combines language
        // and country.
        this.locale = DeviceInfo.getOsVersion();
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        // Builds language_COUNTRY: zh and CN give "zh_CN", en with no country gives "en_UNKNOWN",
        // and an empty language gives null whatever the country.
        this.language = TextUtils.isEmpty(language) ? null : language + "_" + (TextUtils.isEmpty(country) ? "UNKNOWN" : country);
        this.macAddress = NetworkUtil.getMacAddress(mContext,"");
        // Each sensitive value from here on is replaced by SdkHelper.md5Hex of itself when its
        // control is set to MD5; otherwise the raw value is kept.
        if (teemoPlusContext.getSensitiveControl(SensitiveData.MAC_ADDRESS) == SensitiveDataControl.MD5) {
            this.macAddress = SdkHelper.md5Hex(this.macAddress);
        }
        // 1 when storage access is granted and an su binary exists (rooted), 2 otherwise
        int networkType = 0;
        // Both conditions must hold, so without the storage permission the result is 2 even when
        // su is present.
        if (SdkHelper.hasPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE") && (new File("/system/bin/su").exists() || new File("/system/xbin/su").exists()))
        {
            networkType = 1;
        }
        // Maps the 0 or 1 local flag to 2 or 1, so networkType never holds 0.
        this.networkType = networkType != 0 ? 1 : 2;
        this.iccid = DeviceIds.getIccid(mContext,null);
        if (teemoPlusContext.getSensitiveControl(SensitiveData.ICCID) == SensitiveDataControl.MD5) {
            this.iccid = SdkHelper.md5Hex(this.iccid);
        }
        // iccidHash starts null, so this always copies iccid, hashed or not, whenever iccid is
        // non-empty.
        if (TextUtils.isEmpty(this.iccidHash) && !TextUtils.isEmpty(this.iccid)) {
            this.iccidHash = this.iccid;
        }
        this.gid = teemoContext.gid;
        if (teemoPlusContext.getSensitiveControl(SensitiveData.GID) == SensitiveDataControl.MD5) {
            this.gid = SdkHelper.md5Hex(this.gid);
        }
        // String.valueOf turns the config's gid status into text before optional hashing;
        // serialize writes it with a fixed present flag.
        this.gidStatus = String.valueOf(teemoContext.gidStatus);
        if (teemoPlusContext.getSensitiveControl(SensitiveData.GID_STATUS) == SensitiveDataControl.MD5) {
            this.gidStatus = SdkHelper.md5Hex(this.gidStatus);
        }
        this.androidId = DeviceIds.getAndroidId(mContext,null);
        if (teemoPlusContext.getSensitiveControl(SensitiveData.ANDROID_ID) == SensitiveDataControl.MD5) {
            this.androidId = SdkHelper.md5Hex(this.androidId);
        }
        if (TextUtils.isEmpty(this.androidIdHash) && !TextUtils.isEmpty(this.androidId)) {
            this.androidIdHash = this.androidId;
        }
        // cpuAbi takes DeviceIds.getPseudoUniqueId and serialNumber takes DeviceIds.getSerial;
        // only serialNumber can be hashed.
        this.cpuAbi = DeviceIds.getPseudoUniqueId();
        this.serialNumber = DeviceIds.getSerial(mContext);
        if (teemoPlusContext.getSensitiveControl(SensitiveData.HARDWARE_SERIAL_NUMBER) == SensitiveDataControl.MD5) {
            this.serialNumber = SdkHelper.md5Hex(this.serialNumber);
        }
        TimeZone timeZone = TimeZone.getDefault();
        String timeZoneText;
        if (timeZone != null) {
            // Converts the raw offset from milliseconds to whole hours, truncating toward zero so
            // minutes are dropped: +5:30 (19800000 ms) gives 330 minutes then 5, "GMT+5", and
            // -3:30 gives -210 then -3, "GMT-3"; getRawOffset leaves out daylight saving.
            int offsetHours = (timeZone.getRawOffset() / 60000) / 60;
            char sign = '+';
            // The sign is taken before the hours are made positive, so the text never holds a
            // double minus.
            if (offsetHours < 0) {
                sign = '-';
                offsetHours = -offsetHours;
            }
            timeZoneText = "GMT" + sign + offsetHours;
        } else {
            timeZoneText = null;
        }
        this.timeZone = timeZoneText;
        // uid comes from preferences and is null when never stored, which serialize writes as
        // absent.
        this.uid = context.cacheStore.prefsHandle.prefs.getString("uid", null);
        String signature;
        try {
            PackageInfo packageinfo = mContext.getPackageManager().
                    getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Hashes the first signing certificate with SdkHelper.md5 and hex-encodes it; a null
            // digest gives the empty string, which serialize still flags as present, while any
            // exception gives null and an absent flag.
            byte[] apkSign = SdkHelper.md5(packageinfo.signatures[0].toByteArray());
            signature = apkSign != null ? HexUtils.toHexString(apkSign) : "";
        } catch (Exception e) {
            e.printStackTrace();
            signature = null;
        }
        this.signature = signature;
        // extra is always the empty string here, and since serialize tests it only for null it is
        // sent as present.
        this.extra = "";
        this.packageName = mContext.getPackageName();
        this.debugMode = false;
        this.lastUploadTime = context.cacheStore.prefsHandle.prefs.getLong("last_upload_data_time", 0);
        this.batteryInfo.put("battery_health", BatteryUtils.getBatteryHealth(mContext));
        this.batteryInfo.put("battery_status", BatteryUtils.getBatteryStatus(mContext));
        this.batteryInfo.put("battery_level", BatteryUtils.getBatteryLevel(mContext));
        this.batteryInfo.put("battery_temperature", BatteryUtils.getBatteryTemperature(mContext));
        this.batteryInfo.put("battery_voltage", BatteryUtils.getBatteryVoltage(mContext));
        this.cpuInfo.put("cpu_kernels", CpuUtils.getCpuCoreCount(mContext));
        this.cpuInfo.put("cpu_max_freq", CpuUtils.getMaxCpuFreq(mContext));
        this.cpuInfo.put("cpu_min_freq", CpuUtils.getMinCpuFreq(mContext));
        this.cpuInfo.put("cpu_processor", CpuUtils.getCpuModel(mContext));
        // readMemInfo, getDataStorageSize and getExternalStorageSize must each return at least two
        // entries: index 0 is stored as the total and index 1 as the free amount.
        String[] ramTotalNFree = SdkHelper.readMemInfo(mContext);
        this.ramInfo.put("ram_total", ramTotalNFree[0]);
        this.ramInfo.put("ram_free", ramTotalNFree[1]);
        String[] romInfo = SdkHelper.getDataStorageSize(mContext);
        this.romInfo.put("rom_total", romInfo[0]);
        this.romInfo.put("rom_free", romInfo[1]);
        String[] sdInfo = SdkHelper.getExternalStorageSize(mContext);
        this.sdCardInfo.put("sd_card_total", sdInfo[0]);
        this.sdCardInfo.put("sd_card_free", sdInfo[1]);
        // wifiSsid takes DeviceIds.getUuid and becomes the very last field of the packet.
        this.wifiSsid = DeviceIds.getUuid(mContext,null);
    }

    /**
     * Writes the header fields, then the launch, session and event lists, the five info maps, more
     * identity fields, the page and wifi lists, flushes and returns every byte in buffer. Fields
     * are told apart only by position, so reordering, adding or dropping any write shifts
     * everything after it.
     */
    public byte[] serialize() throws IOException {
        // A fixed leading 0, written before the platform.
        this.encoder.writeInt(0);
        this.encoder.writeString(this.platform);
        // The absent/present pattern: 0 alone when the value is null, else 1 then the value; later
        // fields tested with TextUtils.isEmpty also treat an empty string as absent.
        if (this.timeZone == null) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.writeString(this.timeZone);
        }
        this.encoder.writeString(this.deviceModel);
        if (this.operator == null) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            // operator goes through writeUtf8 with a Utf8Text wrapper instead of writeString,
            // unlike the other strings.
            this.encoder.writeUtf8(new Utf8Text(this.operator));
        }
        // networkType is written as a bare int with no presence flag.
        this.encoder.writeInt(this.networkType);
        this.encoder.writeString(this.channel);
        this.encoder.writeString(this.appKey);
        // Latitude and longitude are each preceded by a fixed flag of 1, so both are always sent.
        this.encoder.writeInt(1);
        this.encoder.writeDouble(this.latitude);
        this.encoder.writeInt(1);
        this.encoder.writeDouble(this.longitude);
        // iccidHash is tested with isEmpty, so an empty string is sent as absent.
        if (TextUtils.isEmpty(this.iccidHash)) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.writeString(this.iccidHash);
        }
        this.encoder.writeString(this.locale);
        this.encoder.writeString(this.osVersion);
        this.encoder.writeString(this.packageVersion);
        this.encoder.writeString(this.language);
        // A fixed 0 sits between language and osName.
        this.encoder.writeInt(0);
        this.encoder.writeString(this.osName);
        if (this.carrierName == null) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.writeString(this.carrierName);
        }
        if (TextUtils.isEmpty(this.imei)) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.writeString(this.imei);
        }
        this.encoder.writeString(this.macAddress);
        // sdkVersion always gets a fixed present flag.
        this.encoder.writeInt(1);
        this.encoder.writeString(this.sdkVersion);
        // extra and uid are tested only for null, so an empty string is still sent with flag 1.
        if (this.extra == null) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.writeString(this.extra);
        }
        if (this.uid == null) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.writeString(this.uid);
        }

        // Each list is flagged 0 when null or empty; otherwise 1, the item count, the items and a
        // collection end, so an empty list never produces a zero-count collection.
        if (this.launches == null || this.launches.isEmpty()) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            int size = this.launches.size();
            this.encoder.setItemCount(size);
            for (LaunchRecord next : this.launches) {
                this.encoder.writeLong(next.startTime);
                // Each launch writes its duration behind a fixed present flag of 1.
                this.encoder.writeInt(1);
                this.encoder.writeDouble(next.duration);
                this.encoder.writeString(next.sessionId);
                if (TextUtils.isEmpty(next.source)) {
                    this.encoder.writeInt(0);
                } else {
                    this.encoder.writeInt(1);
                    this.encoder.writeString(next.source);
                }
            }
            this.encoder.writeCollectionEnd();
        }

        if (this.sessions == null || this.sessions.isEmpty()) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            int size = this.sessions.size();
            this.encoder.setItemCount(size);
            for (SessionRecord next : this.sessions) {
                // iArr stays null unless abCodes is non-empty, and null goes out as absent.
                int[] iArr = null;
                this.encoder.writeLong(next.startTime);
                this.encoder.writeLong(next.endTime);

                this.encoder.writeString(next.sessionId);
                if (TextUtils.isEmpty(next.appVersion)) {
                    this.encoder.writeInt(0);
                } else {
                    this.encoder.writeInt(1);
                    this.encoder.writeString(next.appVersion);
                }
                if (TextUtils.isEmpty(next.network)) {
                    this.encoder.writeInt(0);
                } else {
                    this.encoder.writeInt(1);
                    this.encoder.writeString(next.network);
                }
                // ab codes are stored as a list text such as "[1, 2, 3]"
                String str = next.abCodes;
                if (!TextUtils.isEmpty(str)) {
                    // Strips brackets and spaces, then splits on commas: "[1, 2, x]" becomes "1",
                    // "2", "x", giving {1, 2, 0} because an entry that fails to parse keeps the
                    // array default 0; "[]" leaves one empty entry and gives {0}.
                    String[] split = str.replace("[", "").replace("]", "").replace(" ", "").split(",");
                    if (split.length > 0) {
                        iArr = new int[split.length];
                        for (int i = 0; i < split.length; i++) {
                            try {
                                iArr[i] = Integer.parseInt(split[i]);
                            } catch (Exception e) {
                                //Ignore Format Invalid Code
                            }
                        }
                    }
                }
                // Parsed codes go out as a nested int collection inside the session item, closed
                // before the next session.
                if (iArr == null) {
                    this.encoder.writeInt(0);
                } else {
                    this.encoder.writeInt(1);
                    this.encoder.setItemCount(iArr.length);
                    for (int i2 : iArr) {
                        this.encoder.writeInt(i2);
                    }
                    this.encoder.writeCollectionEnd();
                }
            }
            this.encoder.writeCollectionEnd();
        }

        if (this.events == null || this.events.isEmpty()) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            int size = this.events.size();
            this.encoder.setItemCount(size);
            for (EventRecord next : this.events) {
                this.encoder.writeString(next.sessionId);
                this.encoder.writeLong(next.startTime);
                this.encoder.writeString(next.eventId);
                // Fixed zeros are written just before and just after each event's duration.
                this.encoder.writeInt(0);
                this.encoder.writeDouble(next.duration);
                this.encoder.writeInt(0);
                List<KeyValue> list = next.attributes;
                // The attribute collection is written even when empty, as a zero count followed by
                // its end marker; attributes must not be null because size is called directly.
                this.encoder.setItemCount(list.size());
                for (KeyValue keyValue : list) {
                    this.encoder.writeString(keyValue.key);
                    this.encoder.writeString(keyValue.value);
                }
                this.encoder.writeCollectionEnd();
                // label is tested only for null, so an empty label is sent as present.
                if (next.label == null) {
                    this.encoder.writeInt(0);
                } else {
                    this.encoder.writeInt(1);
                    this.encoder.writeString(next.label);
                }
            }
            this.encoder.writeCollectionEnd();
        }
        // A fixed 0 follows the events block.
        this.encoder.writeInt(0);

        // The maps are created in the constructor, so after a full construction they are never
        // null and each goes out with flag 1, a count, key/value pairs via writeCharSequence and
        // an end marker.
        if (this.batteryInfo == null) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.setItemCount(this.batteryInfo.size());
            for (Map.Entry<CharSequence, CharSequence> next : this.batteryInfo.entrySet()) {
                this.encoder.writeCharSequence(next.getKey());
                this.encoder.writeCharSequence(next.getValue());
            }
            this.encoder.writeCollectionEnd();
        }


        if (this.cpuInfo == null) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.setItemCount(this.cpuInfo.size());
            for (Map.Entry<CharSequence, CharSequence> next : this.cpuInfo.entrySet()) {
                this.encoder.writeCharSequence(next.getKey());
                this.encoder.writeCharSequence(next.getValue());
            }
            this.encoder.writeCollectionEnd();
        }

        // ram, rom and sd card maps each carry the two pairs the constructor put in, total and
        // free, in HashMap order.
        if (this.ramInfo == null) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.setItemCount(this.ramInfo.size());
            for (Map.Entry<CharSequence, CharSequence> next : this.ramInfo.entrySet()) {
                this.encoder.writeCharSequence(next.getKey());
                this.encoder.writeCharSequence(next.getValue());
            }
            this.encoder.writeCollectionEnd();
        }

        if (this.romInfo == null) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.setItemCount(this.romInfo.size());
            for (Map.Entry<CharSequence, CharSequence> next : this.romInfo.entrySet()) {
                this.encoder.writeCharSequence(next.getKey());
                this.encoder.writeCharSequence(next.getValue());
            }
            this.encoder.writeCollectionEnd();
        }

        if (this.sdCardInfo == null) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.setItemCount(this.sdCardInfo.size());
            for (Map.Entry<CharSequence, CharSequence> next : this.sdCardInfo.entrySet()) {
                this.encoder.writeCharSequence(next.getKey());
                this.encoder.writeCharSequence(next.getValue());
            }
            this.encoder.writeCollectionEnd();
        }
        // signature is null only when the certificate lookup threw; the empty string from a null
        // digest is still sent.
        if (this.signature == null) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.writeString(this.signature);
        }
        // Five fixed zeros follow the signature, then debugMode as 1 or 0.
        this.encoder.writeInt(0);
        this.encoder.writeInt(0);
        this.encoder.writeInt(0);
        this.encoder.writeInt(0);
        this.encoder.writeInt(0);
        this.encoder.writeInt(this.debugMode ? 1 : 0);
        if (this.packageName == null) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.writeString(this.packageName);
        }
        // Pages nest two collections: for each session its id, then a counted list of page id,
        // start and end time, with each inner list closed before the next session.
        if (this.pages == null || this.pages.isEmpty()) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.setItemCount(this.pages.size());
            for (SessionPages next : this.pages) {
                this.encoder.writeString(next.sessionId);
                List<PageRecord> list = next.pages;
                this.encoder.setItemCount(list.size());
                for (PageRecord pageRecord : list) {
                    this.encoder.writeString(pageRecord.pageId);

                    this.encoder.writeLong(pageRecord.startTime);

                    this.encoder.writeLong(pageRecord.endTime);
                }
                this.encoder.writeCollectionEnd();
            }
            this.encoder.writeCollectionEnd();
        }

        // lastUploadTime is a bare long with no flag, 0 when preferences held none.
        this.encoder.writeLong(this.lastUploadTime);
        // Both IMEI values are in the packet, imei earlier and imeiFallback here, and after the
        // constructor's copy they may be equal.
        if (TextUtils.isEmpty(this.imeiFallback)) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.writeString(this.imeiFallback);
        }
        // iccid here equals iccidHash written earlier whenever it is non-empty, since the
        // constructor copies one into the other; androidIdHash and androidId below pair up the
        // same way.
        if (TextUtils.isEmpty(this.iccid)) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.writeString(this.iccid);
        }
        if (TextUtils.isEmpty(this.androidIdHash)) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.writeString(this.androidIdHash);
        }
        if (TextUtils.isEmpty(this.cpuAbi)) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.writeString(this.cpuAbi);
        }
        if (TextUtils.isEmpty(this.serialNumber)) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.writeString(this.serialNumber);
        }
        if (TextUtils.isEmpty(this.gid)) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.writeString(this.gid);
        }
        // gidStatus gets a fixed present flag with no null or empty check.
        this.encoder.writeInt(1);
        this.encoder.writeString(this.gidStatus);
        // Two fixed zeros sit between gidStatus and androidId, and another follows androidId.
        this.encoder.writeInt(0);
        this.encoder.writeInt(0);
        if (TextUtils.isEmpty(this.androidId)) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.writeString(this.androidId);
        }
        this.encoder.writeInt(0);
        // Each wifi item writes session id, time, then the name behind a flag that is 0 when the
        // name is empty.
        if (this.wifis == null || this.wifis.isEmpty()) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.setItemCount(this.wifis.size());
            for (WifiRecord next : this.wifis) {
                this.encoder.writeString(next.sessionId);

                this.encoder.writeLong(next.time);
                if (TextUtils.isEmpty(next.name)) {
                    this.encoder.writeInt(0);
                } else {
                    this.encoder.writeInt(1);
                    this.encoder.writeString(next.name);
                }
            }
            this.encoder.writeCollectionEnd();
        }

        // wifiSsid is the last field; nothing is written after it.
        if (TextUtils.isEmpty(this.wifiSsid)) {
            this.encoder.writeInt(0);
        } else {
            this.encoder.writeInt(1);
            this.encoder.writeString(this.wifiSsid);
        }
        // flush lets the encoder hand over any bytes it still holds before buffer is read; closing
        // a ByteArrayOutputStream has no effect, so toByteArray still returns the whole content.
        this.encoder.flush();
        this.buffer.close();
        return this.buffer.toByteArray();
    }

    /**
     * Shows only ids, the lists, appKey and upload time, leaving the device details out.
     */
    public String toString() {
        return "{uid=" + this.uid + ", imei=" + this.imei + ", events=" + this.events + ", sessions=" + this.sessions + ", launches=" + this.launches + ", pages=" + this.pages + ", appKey=" + this.appKey + ", last_upload_time=" + this.lastUploadTime + '}';
    }
}
