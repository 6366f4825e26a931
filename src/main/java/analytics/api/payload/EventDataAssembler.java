/*
 * Packs stored analytics events into one binary upload payload. The constructor gathers per-app
 * values once: app key, a hex MD5 of the first signing certificate, package name and screen
 * resolution. buildOnceData deletes the rows sent by the previous build, then queries the event
 * provider and hands the cursor to writeRecords. writeRecords serializes each row field by field
 * through a StreamEventWriter, gating each device identifier on a privacy control and choosing
 * stored or live values. Each event gets a length prefix, and the whole payload gets a count
 * prefix. The static helpers encode optional values as a presence int followed by data.
 */
package analytics.api.payload;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import com.renvozo.library.analytics.sdk.content.PrivacyControl;
import com.renvozo.library.analytics.sdk.content.SensitiveData;
import com.renvozo.library.analytics.sdk.content.SensitiveDataControl;

import app.core2.TeemoContext;
import app.analytics.store.EventDeviceInfoHelper;
import app.analytics.store.EventStoreManager;
import app.log.LogFacade;
import app.sdk.helper.SdkHelper;
import device.info.DeviceInfo;
import device.info.HexUtils;
import device.info.JsonBuilder;
import device.info.ProcessUtils;
import device.info.SafeJsonObject;
import app.analytics.provider.GidProvider;
import app.analytics.serialize.EventWriter;
import app.analytics.serialize.StreamEventWriter;
import i.a.c.d.u.storage.PrefsKey;
import i.a.c.d.u.storage.StorageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds the per-app values fixed in the constructor, plus the build counter and
 * pending row ids that successive buildOnceData calls on that instance share.
 */
public class EventDataAssembler {

    private static final String LOG_TAG = "EventDataAssembler";

    public final String appKey;
    public final String packageName;
    public final String appSign;
    public final String resolution;
    /**
     * Incremented by every buildOnceData call, including calls that return null. Once it passes
     * MAX_BUILD_COUNT, every later call returns null, and this class only ever increases it.
     */
    public int buildCount = 0;
    private static final int MAX_BUILD_COUNT = 31;
    public final TeemoContext sdkContext;
    /**
     * Row _id values, as decimal strings, of the rows written into the latest payload.
     * buildOnceData replaces the list, writeRecords fills it, and deletePendingEvents consumes and
     * clears it. writeRecords needs it to be non-null.
     */
    public ArrayList<String> pendingDeletedIds;

    public EventDataAssembler(long time, TeemoContext sdkContext) {
        this.sdkContext = sdkContext;
        appKey = sdkContext.config.appKey;
        final Context context = sdkContext.context;
        String signa = null;
        // The signature hash lives in the static SdkHelper.appSignCache, shared by all instances.
        // The package-manager query and MD5 therefore run only until a non-empty hash has been
        // cached.
        if (!TextUtils.isEmpty(SdkHelper.appSignCache)) {
            signa = SdkHelper.appSignCache;
        } else {
            PackageInfo info = ProcessUtils.getPackageInfo2(context,
                    PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed. When package info or its signatures are missing,
            // signa stays null and appSign is null.
            if (info != null && info.signatures != null && info.signatures.length >= 1) {
                byte[] md5Bytes = SdkHelper.md5(info.signatures[0].toByteArray());
                if (md5Bytes != null) {
                    signa = HexUtils.toHexString(md5Bytes);
                } else {
                    signa = "";
                }
                // An MD5 failure yields "", which is turned back into null and not cached, so a
                // later instance tries again.
                if (!TextUtils.isEmpty(signa)) {
                    SdkHelper.appSignCache = signa;
                } else {
                    signa = null;
                }
            }
        }
        appSign = signa;
        packageName = context.getPackageName();
        // Resolution is read once here and written into every event when hardware access is
        // allowed; it is not taken from each event's stored device info.
        resolution = DeviceInfo.getResolution(context);
        LogFacade.debugFormat(LOG_TAG,
                "DataAssembler with AppKey[%s] AppSign[%s] Package[%s] Resolution[%s] OSType[%s] SDKType[%s]",
                appKey,
                appSign,
                packageName,
                resolution,
                OS_TYPE_ANDROID,
                SDK_TYPE_ANDROID);
    }

    /**
     * Mutable holder for one cursor row. writeRecords reuses a single instance for all rows, so
     * its values are only valid during the current loop iteration. toString feeds the debug log.
     */
    public class EventModel {
        public long rowId;
        public String eventId;
        public int eventType;
        public int eventSource;
        public long time;
        public long duration;
        public String params;
        public String deviceInfo;
        public String session;
        public int logType;
        public String switchStates;
        public long logId;
        public long logOrder;
        public String permissions;
        public String bssid;
        public String geoLocationInfo;

        @Override
        public String toString() {
            return "Model{" +
                    "mId=" + rowId +
                    ", mEventId='" + eventId + '\'' +
                    ", mEventType=" + eventType +
                    ", mEventSource=" + eventSource +
                    ", mTime=" + time +
                    ", mDuration=" + duration +
                    ", mParams='" + params + '\'' +
                    ", mDeviceInfo='" + deviceInfo + '\'' +
                    ", mSession='" + session + '\'' +
                    ", mLogType=" + logType +
                    ", mSwitchStates='" + switchStates + '\'' +
                    ", mPermissions='" + permissions + '\'' +
                    ", mBssid='" + bssid + '\'' +
                    ", mGeoLocationInfo='" + geoLocationInfo + '\'' +
                    ", mLogId=" + logId +
                    ", mLogOrder=" + logOrder +
                    '}';
        }

    }

    /**
     * Builds one upload payload: the number of events as a short, followed by
     * each event prefixed with its length.
     *
     * @return byte[] or null when there is nothing to upload
     */
    public byte[] buildOnceData() {
        // Rows emitted by the previous call are deleted first, even on a call that then hits the
        // cap. Rows in the payload returned now stay in the store until the next call or a direct
        // deletePendingEvents.
        deletePendingEvents(); // Delete the events of the previous build.
        buildCount++;
        // With a cap of 31, the 32nd call deletes the 31st call's rows and then returns null
        // without querying.
        if (buildCount > MAX_BUILD_COUNT) {
            LogFacade.warn(LOG_TAG,
                    "BuildOnceData count is maximum number of MAX_BUILD_COUNT.");
            return null;
        }
        pendingDeletedIds = new ArrayList<String>();
        Cursor cursor = null;
        final Context context = sdkContext.context;
        ContentResolver cr = context.getContentResolver();
        try {
            // A null projection returns every column, and writeRecords reads columns by fixed
            // index, so it depends on the table's column order. Rows come with higher
            // event_priority first, and oldest _id first within the same priority.
            cursor = cr.query(EventStoreManager.getEventsUri(context),
                    null, null, null, "event_priority DESC,_id ASC");
        } catch (Exception e) {
            LogFacade.error("EventStoreManager",
                    e.getMessage());
        }
        if (cursor == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            short eventLength = writeRecords(cursor, output);
            LogFacade.info(LOG_TAG, "Build upload size:" + eventLength);
            // Zero means no rows, or every row failed to serialize; the finally block still closes
            // the cursor.
            if (eventLength == 0) {
                return null;
            }
            // The count goes first as a 2-byte big-endian short (ByteBuffer's default order),
            // followed by the framed events. Example: two events of 30 and 40 bytes make 78 bytes
            // of output, because each has a 4-byte length; the returned array is 80 bytes.
            ByteBuffer buffer = ByteBuffer
                    .wrap(new byte[output.size() + SHORT_BYTES_LENGTH]);
            buffer.putShort(eventLength);
            buffer.put(output.toByteArray());
            return buffer.array();
        } catch (Exception e) {
            LogFacade.error(LOG_TAG,
                    "Failed buildOnceData:" + e.getMessage());
        } finally {
            // Runs on every path once the query succeeded, including the early null return for
            // zero events.
            cursor.close();
            SdkHelper.closeQuietly(output);
        }
        return null;
    }

    /**
     * Joins the pending ids into one SQL IN clause. Example: ["3","7","9"] gives "_id IN (3,7,9)",
     * with substring dropping the trailing comma. It does nothing when the list is null or empty.
     * Clearing the list afterwards keeps a repeated call from issuing the same delete.
     */
    public void deletePendingEvents() {
        StringBuilder selection = new StringBuilder();
        if (pendingDeletedIds != null && pendingDeletedIds.size() > 0) {
            StringBuilder idStringBuilder = new StringBuilder();
            for (String id : pendingDeletedIds) {
                idStringBuilder.append(id).append(",");
            }
            selection.append("_id").append(" IN (")
                    .append(idStringBuilder.substring(0,
                            idStringBuilder.length() - 1)).append(")");
            String whereClause = selection.toString();
            EventStoreManager.deleteEvents(sdkContext.context,
                    whereClause, null);
            pendingDeletedIds.clear();
        }
    }

    /**
     * Serializes up to MAX_EVENT_NUMBER rows from the cursor's current position, appending each
     * one to bufferOutput as a 4-byte length plus its bytes. Returns how many events were
     * appended; rows that failed are not counted.
     */
    public final short writeRecords(Cursor cursor, ByteArrayOutputStream bufferOutput) {
        int eventLength = 0;
        final EventModel record = new EventModel();
        pendingDeletedIds.clear();
        // One scratch buffer is reused for every event through reset, while a new writer wraps it
        // for each row.
        ByteArrayOutputStream eventOutput = new ByteArrayOutputStream();
        while (cursor.moveToNext() && eventLength < MAX_EVENT_NUMBER) {
            // Columns are read by fixed index; columns 8, 9, 15 and 16 are not read here.
            long id = cursor.getLong(0);
            String eventId = cursor.getString(1);
            int eventType = cursor.getInt(2);
            int eventSource = cursor.getInt(3);
            long eventTime = cursor.getLong(4);
            long eventDuration = cursor.getLong(5);
            String eventParams = cursor.getString(6);
            String deviceInfo = cursor.getString(7);
            long logId = cursor.getLong(10);
            String switchStates = cursor.getString(11);
            String permissions = cursor.getString(12);
            String bssid = cursor.getString(13);
            String geoLocationInfo = cursor.getString(14);
            String session = cursor.getString(17);
            // The id is recorded before serialization. The catch block below removes it again, so
            // a row that fails to encode is not deleted and can be read by a later build.
            pendingDeletedIds.add(Long.toString(id));
            record.rowId = id;
            record.eventId = eventId;
            record.eventType = eventType;
            record.eventSource = eventSource;
            record.time = eventTime;
            record.duration = eventDuration;
            record.params = eventParams;
            record.deviceInfo = deviceInfo;
            record.session = session;
            record.logType = sdkContext.isDebugMode() ? LOG_TYPE_SERVER
                    : LOG_TYPE_LOCAL;
            // server debug switch, read once from the preferences and cached on the context
            boolean serverDebug;
            // A null debugSwitch means the preference has not been read yet. If storage is missing
            // or uninitialized, the result is false and is not cached, so the read is tried again
            // on the next row. Missing preferences cache false, because Boolean.valueOf("") is
            // false. Only a stored "true", in any case, gives true.
            if (sdkContext.debugSwitch == null) {
                StorageManager storageManager = sdkContext.storage;
                if (storageManager == null || !storageManager.isInitialized()) {
                    serverDebug = false;
                } else {
                    SharedPreferences preferences = sdkContext.storage.privatePrefs.prefs;
                    sdkContext.debugSwitch = Boolean.valueOf(preferences == null ? ""
                            : preferences.getString("SERVER_DEBUG_SWITCH", "false"));
                    serverDebug = sdkContext.debugSwitch;
                }
            } else {
                serverDebug = sdkContext.debugSwitch;
            }
            // The value written into the log-type slot is 2 when the server debug switch is on and
            // 1 otherwise.
            record.logType = serverDebug ? LOG_TYPE_SERVER
                    : LOG_TYPE_LOCAL;
            record.logId = logId;
            record.logOrder = id;
            record.switchStates = switchStates;
            record.permissions = permissions;
            record.bssid = bssid;
            record.geoLocationInfo = geoLocationInfo;
            // The guard keeps the record's string concatenation from running unless the log level
            // check passes.
            if (LogFacade.minLevel < 4) {
                LogFacade.debugFormat(LOG_TAG, "Assembler:%s", record);
            }
            eventOutput.reset();
            StreamEventWriter writer = new StreamEventWriter(eventOutput);
            try {
                // The write order below is the wire format, and a reader must consume the same
                // sequence. In every privacy gate, the denied branch writes the same number and
                // kind of values as the allowed branch, so all later fields stay aligned.
                writer.writeString(record.eventId); // event id
                writer.writeInt(record.eventType); // event type
                writer.writeInt(record.eventSource); // event source
                writer.writeLong(record.time); // event time

                // device info
                JsonBuilder deviceInfoJsonObject = SdkHelper.createJsonWrapper(record.deviceInfo == null ? "" : record.deviceInfo);
                // when the local privacy switch is off, live device values replace the stored ones
                boolean localPrivacyOpen =
                        sdkContext.localOptOut || !sdkContext.isPrivacyAllowed(PrivacyControl.C_GID)
                                || ((SafeJsonObject) deviceInfoJsonObject).getBoolean(LOCAL_PRIVACY_OPEN, true);

                // event params
                int type = record.eventType;
                String params = record.params;
                // Params are written as a key/value map only for a positive event type. Any other
                // type gets just the absent marker, and the stored params are ignored.
                if (type > 0) {
                    writeJsonObject(writer, params);
                } else {
                    writer.writeInt(0);
                }

                // session
                writeNullableString(writer, record.session);

                // duration
                long duration = record.duration;
                // Zero or negative writes only the marker 0. Example: 1500 writes 1 and then the
                // long 1500.
                if (duration <= 0) {
                    writer.writeInt(0);
                } else {
                    writer.writeInt(1);
                    writer.writeLong(duration);
                }

                // app key
                writer.writeString(appKey);
                // app version
                writer.writeString(((SafeJsonObject) deviceInfoJsonObject).getString("app_version", ""));
                // os type
                writer.writeString(OS_TYPE_ANDROID);

                // sdk version
                writer.writeString(((SafeJsonObject) deviceInfoJsonObject).getString("sdk_version", ""));

                // Checked once and reused for model/resolution, OS version/language, the six
                // hardware info objects with the brand, and OS info.
                boolean hardwareAllowed = sdkContext.isPrivacyAllowed(PrivacyControl.C_HARDWARE_ACCESSORIES);

                // model/resolution
                if (hardwareAllowed) {
                    if (!localPrivacyOpen) {
                        writer.writeString(DeviceInfo.getModel());
                    } else {
                        writer.writeString(((SafeJsonObject) deviceInfoJsonObject).getString("device_model", ""));
                    }
                    writer.writeString(resolution);
                } else {
                    // Two empty strings fill the model and resolution slots.
                    writer.writeString("");
                    writer.writeString("");
                }

                // channel
                writer.writeString(((SafeJsonObject) deviceInfoJsonObject).getString("channel", ""));

                // carrier/network
                if (sdkContext.isPrivacyAllowed(PrivacyControl.C_NETWORK_TYPE)) {
                    writer.writeString(((SafeJsonObject) deviceInfoJsonObject).getString("carrier", ""));
                    writer.writeString(((SafeJsonObject) deviceInfoJsonObject).getString("network", ""));
                } else {
                    writer.writeString("");
                    writer.writeString("");
                }

                // sdk type
                writer.writeString(SDK_TYPE_ANDROID);

                // os version/language
                if (hardwareAllowed) {
                    if (!localPrivacyOpen) {
                        writer.writeString(DeviceInfo.getOsVersion());
                        writer.writeString(ProcessUtils.getLocaleTag());
                    } else {
                        writer.writeString(((SafeJsonObject) deviceInfoJsonObject).getString("os_version", ""));
                        writer.writeString(((SafeJsonObject) deviceInfoJsonObject).getString("language", ""));
                    }
                } else {
                    writer.writeString("");
                    writer.writeString("");
                }

                // is root
                writer.writeInt(((SafeJsonObject) deviceInfoJsonObject).getInt("is_root", 2));

                writeNullableString(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("uid", null));

                // time zone
                if (sdkContext.isPrivacyAllowed(PrivacyControl.C_TIMEZONE)) {
                    writeNullableString(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("timezone", null));
                } else {
                    writeNullableString(writer, null);
                }

                // writeDouble encodes 0.0 as the absent marker, so a real zero coordinate reads
                // the same as an absent one.
                if (sdkContext.isPrivacyAllowed(PrivacyControl.C_GPS)) {
                    // GPS latitude double value
                    writeDouble(writer, ((SafeJsonObject) deviceInfoJsonObject).getDouble("latitude", 0D));
                    // GPS longitude double value
                    writeDouble(writer, ((SafeJsonObject) deviceInfoJsonObject).getDouble("longitude", 0D));
                } else {
                    // GPS latitude double value
                    writeDouble(writer, 0D);
                    // GPS longitude double value
                    writeDouble(writer, 0D);
                }

                // App signature
                writeNullableString(writer, appSign);

                // Package name
                writeNullableString(writer, packageName);

                // imei
                if (sdkContext.isPrivacyAllowed(PrivacyControl.C_IMEI)) {
                    // Live IMEIs are used only below Android Q, and only while local privacy is
                    // closed. The helper's index 1 fills the slot the stored branch fills with
                    // imei, and index 0 fills the current_imei slot.
                    if (!localPrivacyOpen && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        String[] ids = EventDeviceInfoHelper.getImeis(sdkContext);
                        writeNullableString(writer, ids[1]);
                        writeNullableString(writer, ids[0]);
                    } else {
                        writeNullableString(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("imei", null));
                        writeNullableString(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("current_imei", null));
                    }
                } else {
                    writeNullableString(writer, null);
                    writeNullableString(writer, null);
                }

                // iccid
                if (sdkContext.isPrivacyAllowed(PrivacyControl.C_ICCID)) {
                    writeNullableString(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("iccid", null));
                    writeNullableString(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("current_iccid", null));
                } else {
                    writeNullableString(writer, null);
                    writeNullableString(writer, null);
                }

                // mac address
                if (sdkContext.isPrivacyAllowed(PrivacyControl.C_MAC_ADDR)) {
                    writeNullableString(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("mac_addr", null));
                } else {
                    writeNullableString(writer, null);
                }

                // android id
                if (sdkContext.isPrivacyAllowed(PrivacyControl.C_ANDROID_ID)) {
                    String androidId = ((SafeJsonObject) deviceInfoJsonObject).getString("android_id", null);
                    String currentAndroidId = ((SafeJsonObject) deviceInfoJsonObject).getString("current_android_id", null);

                    // Not tied to localPrivacyOpen. An empty stored Android id is replaced by the
                    // helper's first live value, and an empty current id then copies it, so both
                    // slots can hold the same value.
                    boolean useOldAnid = TextUtils.isEmpty(androidId);
                    if (useOldAnid) {
                        androidId = EventDeviceInfoHelper.getAndroidIds(sdkContext)[0];
                    }
                    if (TextUtils.isEmpty(currentAndroidId)) {
                        currentAndroidId = androidId;
                    }

                    writeNullableString(writer, androidId);
                    writeNullableString(writer, currentAndroidId);
                } else {
                    writeNullableString(writer, null);
                    writeNullableString(writer, null);
                }


                // advertising id
                if (sdkContext.isPrivacyAllowed(PrivacyControl.C_ADVERTISING_ID)) {
                    String odin1 = ((SafeJsonObject) deviceInfoJsonObject).getString("advertising_id", null);
                    // A live advertising id is read only when local privacy is closed and none is
                    // stored. It is hashed to MD5 hex when the sensitive-data control says MD5,
                    // and the same value fills both slots.
                    if (!localPrivacyOpen && TextUtils.isEmpty(odin1)) {
                        if (sdkContext.getSensitiveControl(SensitiveData.ADVERTISING_ID) == SensitiveDataControl.MD5) {
                            odin1 = SdkHelper.md5Hex(EventDeviceInfoHelper.getAdsParam());
                        } else {
                            odin1 = EventDeviceInfoHelper.getAdsParam();
                        }
                        writeNullableString(writer, odin1);
                        writeNullableString(writer, odin1);
                    } else {
                        writeNullableString(writer, odin1);
                        writeNullableString(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("current_advertising_id", null));
                    }
                } else {
                    writeNullableString(writer, null);
                    writeNullableString(writer, null);
                }

                // psuedo unique id
                if (sdkContext.isPrivacyAllowed(PrivacyControl.C_PSEUDO_UNIQUE_ID)) {
                    writeNullableString(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("pseudo_unique_id", null));
                } else {
                    writeNullableString(writer, null);
                }

                // hardware serial number
                if (sdkContext.isPrivacyAllowed(PrivacyControl.C_HARDWARE_SERIAL_NUMBER)) {
                    writeNullableString(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("hardware_serial_number", null));
                } else {
                    writeNullableString(writer, null);
                }

                // gid
                if (sdkContext.isPrivacyAllowed(PrivacyControl.C_GID)) {
                    String gid = ((SafeJsonObject) deviceInfoJsonObject).getString("gid", null); // GID from device info.
                    // When no gid is stored, one is fetched from the session factory and its
                    // status is put into the device-info object. The gid_status slot just below
                    // reads that object, so it must stay after this write to pick up the fresh
                    // status.
                    if (gid == null || gid.length() == 0) {
                        GidProvider gidProvider = sdkContext.sessionFactory.fetch(sdkContext, false);
                        gid = gidProvider.getId();

                        ((SafeJsonObject) deviceInfoJsonObject).putString("gid_status", String.valueOf(gidProvider.getStatus()));
                    }
                    writeNullableString(writer, gid);
                } else {
                    writeNullableString(writer, null);
                }

                if (sdkContext.isPrivacyAllowed(PrivacyControl.C_GID)) {
                    writeNullableString(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("gid_status", null));
                } else {
                    writeNullableString(writer, null);
                }

                // imsi
                if (sdkContext.isPrivacyAllowed(PrivacyControl.C_IMSI)) {
                    writeNullableString(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("imsi", null));
                } else {
                    writeNullableString(writer, null);
                }

                // ab codes
                writeIntArray(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("ab_codes", null));

                // Hardware denied writes six absent markers and an empty brand, one for each of the
                // seven fields of the allowed branch: six info objects and the brand.
                if (hardwareAllowed) {
                    // cpu info
                    writeJsonObject(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("cpu_info", null));
                    // ram info
                    writeJsonObject(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("ram_info", null));
                    // rom info
                    writeJsonObject(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("rom_info", null));
                    // sdcard info
                    writeJsonObject(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("sd_card_info", null));
                    // battery info
                    writeJsonObject(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("battery_info", null));
                    // camera info
                    writeJsonObject(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("camera_info", null));
                    // brand
                    if (!localPrivacyOpen) {
                        writer.writeString(DeviceInfo.getBrand());
                    } else {
                        writer.writeString(((SafeJsonObject) deviceInfoJsonObject).getString("brand", ""));
                    }
                } else {
                    writeJsonObject(writer, null);
                    writeJsonObject(writer, null);
                    writeJsonObject(writer, null);
                    writeJsonObject(writer, null);
                    writeJsonObject(writer, null);
                    writeJsonObject(writer, null);
                    writer.writeString("");
                }

                // ab info
                writeAbCodes(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("ab_info", null));

                // log type
                writer.writeInt(record.logType);

                // global params
                writeJsonObject(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("app_global_params", null));

                // switch states
                writeJsonObject(writer, record.switchStates);

                // permissions
                writeJsonObject(writer, record.permissions);

                // bssid
                if (sdkContext.isPrivacyAllowed(PrivacyControl.C_BSSID)) {
                    writeNullableString(writer, record.bssid);
                } else {
                    writeNullableString(writer, null);
                }

                // log id
                writeNullableString(writer, String.valueOf(record.logId));

                // log order
                writeNullableString(writer, String.valueOf(record.logOrder));

                // geo location info json

                if (sdkContext.isPrivacyAllowed(PrivacyControl.C_GPS)) {
                    writeJsonObject(writer, record.geoLocationInfo);
                } else {
                    writeJsonObject(writer, null);
                }

                // g_uuid
                writeNullableString(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("g_uuid", null));

                // oaid, vaid, aaid
                if (sdkContext.isPrivacyAllowed(PrivacyControl.C_MSA_IDS)) {
                    String oaid = ((SafeJsonObject) deviceInfoJsonObject).getString("oaid", null);
                    // On Q and above with local privacy closed, the live OAID replaces the stored
                    // one even when a stored value exists. vaid and aaid always come from stored
                    // data.
                    if (!localPrivacyOpen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        oaid = EventDeviceInfoHelper.getOptionalId(sdkContext, PrefsKey.deviceIdOaid, null);
                    }
                    writeNullableString(writer, oaid);
                    writeNullableString(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("vaid", null));
                    writeNullableString(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("aaid", null));
                } else {
                    writeNullableString(writer, null);
                    writeNullableString(writer, null);
                    writeNullableString(writer, null);
                }

                // package info
                writeJsonObject(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("package_info", null));

                // trace info
                writeJsonArray(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("trace_info", null));

                // id params
                writeJsonObject(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("id_params", null));

                // os info
                if (hardwareAllowed) {
                    if (!localPrivacyOpen) {
                        // live os info, cached in the shared device info
                        JsonBuilder cachedDeviceInfo = EventDeviceInfoHelper.sJsonStore;
                        String osInfo;
                        if (cachedDeviceInfo == null) {
                            osInfo = "";
                        } else {
                            osInfo = ((SafeJsonObject) cachedDeviceInfo).getString("os_info", null);
                            if (TextUtils.isEmpty(osInfo)) {
                                osInfo = EventDeviceInfoHelper.buildOsInfo(sdkContext);
                                if (!TextUtils.isEmpty(osInfo)) {
                                    ((SafeJsonObject) EventDeviceInfoHelper.sJsonStore).putString("os_info", osInfo);
                                }
                            }
                        }
                        writeJsonObject(writer, osInfo);
                    } else {
                        writeJsonObject(writer, ((SafeJsonObject) deviceInfoJsonObject).getString("os_info", null));
                    }
                } else {
                    writeJsonObject(writer, null);
                }


                // Flushes the writer's stream so every written byte is in eventOutput before
                // toByteArray reads it.
                writer.output.flush();
            } catch (Exception e) {
                // Any exception discards this row: it is logged, its id leaves the pending list so
                // the row stays stored, it is not counted, and the partial bytes are dropped by
                // the next reset.
                LogFacade.errorFormat(LOG_TAG, "", e);
                pendingDeletedIds.remove(Long.toString(id));
                continue;
            }

            byte[] eventData = eventOutput.toByteArray();
            // Each event is framed as a 4-byte big-endian length followed by its bytes; for
            // example, 53 bytes of data become 57.
            ByteBuffer buffer = ByteBuffer
                    .wrap(new byte[eventData.length + EVENT_TOTAL_SIZE]);
            buffer.putInt(eventData.length);
            buffer.put(eventData);
            try {
                bufferOutput.write(buffer.array());
            } catch (Exception e) {
                LogFacade.errorFormat(LOG_TAG, "", e);
            }
            eventLength++;
        }
        // release resource.
        SdkHelper.closeQuietly(eventOutput);
        // The cap of 127 keeps the count within short range.
        return (short) eventLength;
    }

    private static final String OS_TYPE_ANDROID = "Android";
    private static final String SDK_TYPE_ANDROID = "Android";
    /**
     * Bytes in each event's length prefix.
     */
    private static final int EVENT_TOTAL_SIZE = 4;
    /**
     * Bytes in the payload's leading event count.
     */
    private static final int SHORT_BYTES_LENGTH = 2;
    private static final int LOG_TYPE_LOCAL = 1;
    private static final int LOG_TYPE_SERVER = 2;
    /**
     * At most this many events go into one payload; the value fits in the short count.
     */
    private static final int MAX_EVENT_NUMBER = 127;
    /**
     * Key of the stored per-event flag that keeps stored values in use instead of live ones.
     */
    private static final String LOCAL_PRIVACY_OPEN = "local_privacy_open";

    /**
     * Null and "" both write only the marker 0. Any other value writes 1 followed by the string,
     * so "abc" writes 1 then "abc".
     */
    public static void writeNullableString(EventWriter writer, String value) throws IOException {
        if (TextUtils.isEmpty(value)) {
            writer.writeInt(0);
        } else {
            writer.writeInt(1);
            writer.writeString(value);
        }
    }

    /**
     * Both 0.0 and -0.0 compare equal to 0 and write only the marker 0. Any other value writes 1
     * and the raw double.
     */
    public static void writeDouble(EventWriter writer, double d) throws IOException {
        if (d == 0) {
            writer.writeInt(0);
        } else {
            writer.writeInt(1);
            writer.writeRawDouble(d);
        }
    }

    /**
     * Lenient parse: brackets and spaces are removed and the rest is split on commas. "[3, x,5]"
     * gives [3,0,5], because a non-number stays 0, and "1,,2" gives [1,0,2]. "[]", "," and "" give
     * no parts, so only the marker 0 is written. split drops trailing empties, so "1,2," gives
     * [1,2].
     */
    public static void writeIntArray(EventWriter writer, String json) throws IOException {
        int[] arr = null;
        if (!TextUtils.isEmpty(json)) {
            String stripped = json.replace("[", "").replace("]", "").replace(" ", "");
            String[] part = stripped.isEmpty() ? new String[0] : stripped.split(",");
            if (part.length > 0) {
                arr = new int[part.length];
                for (int i = 0; i < part.length; i++) {
                    try {
                        arr[i] = Integer.parseInt(part[i]);
                    } catch (Exception e) {
                        // not a number, left as 0
                    }
                }
            }
        }

        if (arr == null) {
            writer.writeInt(0); // none data.
        } else {
            writer.writeInt(1); // has data.
            // With data, the output is the marker 1, the element count, each int, and then the
            // array end.
            writer.writeArrayLength(arr.length);
            for (int i : arr) {
                writer.writeInt(i);
            }
            writer.endArray();
        }
    }

    /**
     * Encodes a JSON object as a flat map: the marker 1, the key count, then each key and its
     * value read through getString with a "" default, then the array end. An empty, missing or
     * empty-object input writes only the marker 0.
     */
    public static void writeJsonObject(EventWriter writer, String json) throws IOException {
        SafeJsonObject offsetObject = TextUtils.isEmpty(json) ? null : (SafeJsonObject)SdkHelper.createJsonWrapper(json);
        if (offsetObject == null || offsetObject.getJson().length() <= 0) {
            writer.writeInt(0); // none data.
        } else {
            writer.writeInt(1); // has data.
            writer.writeArrayLength(offsetObject.getJson().length());
            Iterator<String> iter = offsetObject.getJson().keys();
            while (iter.hasNext()) {
                String key = iter.next(); // key
                writer.writeString(key);
                writer.writeString(offsetObject.getString(key, ""));
            }
            writer.endArray();
        }
    }

    /**
     * Writes the marker 1 and the version, then an inner marker: 1 with code/count pairs, or 0.
     * Example: {"version":"v2","ab_codes":[{"code":5,"count":1},{"code":7}]} writes 1, "v2", 1,
     * length 1, 5, 1, end; the entry without a count is skipped.
     */
    public static void writeAbCodes(EventWriter writer, String json) throws IOException {
        SafeJsonObject wrapper = TextUtils.isEmpty(json) ? null : (SafeJsonObject)SdkHelper.createJsonWrapper(json);
        if (wrapper == null || wrapper.getJson().length() <= 0) {
            writer.writeInt(0); // none data.
        } else {
            writer.writeInt(1); // has data.
            writer.writeString(wrapper.getString("version", ""));

            List<int[]> codeList = new ArrayList<>();
            try {
                JSONArray array = wrapper.getJson().getJSONArray("ab_codes");
                JSONObject obj = null;
                int[] arr = null;
                for (int i = 0, j = array.length(); i < j; i++) {
                    // A malformed entry is skipped on its own, so the other entries are still
                    // written.
                    try {
                        obj = array.getJSONObject(i);
                        arr = new int[2];
                        arr[0] = obj.getInt("code");
                        arr[1] = obj.getInt("count");

                        codeList.add(arr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            int size = codeList.size();
            if (size > 0) {
                writer.writeInt(1);
                writer.writeArrayLength(size);
                int[] arrRef = null;
                for (int i = 0; i < size; i++) {
                    arrRef = codeList.get(i);
                    writer.writeInt(arrRef[0]);
                    writer.writeInt(arrRef[1]);
                }
                writer.endArray();
            } else {
                writer.writeInt(0);
            }
        }
    }

    /**
     * Encodes an array of objects, each one as a key count followed by key/value strings. A
     * non-object element becomes {"e":"parse"}, and a value that cannot be read as a string
     * becomes "".
     */
    public static void writeJsonArray(EventWriter writer, String json) throws IOException {
        try {
            if (json == null || json.length() <= 0) {
                writer.writeInt(0);
                return;
            }

            // A parse failure here happens before any marker is written, so the catch below still
            // produces exactly one marker, 0.
            JSONArray array = new JSONArray(json);
            if (array.length() <= 0) {
                writer.writeInt(0);
                return;
            }

            writer.writeInt(1);

            final int count = array.length();
            writer.writeArrayLength(count);

            JSONObject obj = null;
            for (int i = 0; i < count; i++) {
                obj = null;

                try {
                    obj = array.getJSONObject(i);
                } catch (JSONException e) {
                    obj = new JSONObject();
                    obj.put("e", "parse");
                }

                if (obj == null) {
                    obj = new JSONObject();
                }

                writer.writeArrayLength(obj.length());
                Iterator<String> iter = obj.keys();
                while (iter.hasNext()) {
                    String key = iter.next(); // key
                    writer.writeString(key);

                    try {
                        writer.writeString(obj.getString(key));
                    }
                    catch (JSONException e) {
                        writer.writeString("");
                    }
                }

                writer.endArray();
            }

            // Closes the outer array, after each element has closed its own.
            writer.endArray();
        } catch (JSONException e) {
            LogFacade.errorFormat(LOG_TAG, "", e);
            writer.writeInt(0);
        }
    }
}
