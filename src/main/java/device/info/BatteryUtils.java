/*
 * Turns the system's sticky battery-changed broadcast into display strings for health, charge
 * level, status, temperature and voltage. Each public getter first checks the hardware-accessories
 * privacy switch on the TeemoContext singleton. It then reads extras from the intent returned by
 * getBatteryIntent, which keeps one snapshot in static fields for ten seconds, so a burst of
 * getter calls costs one system query. A denied privacy check, a missing intent or an unmatched
 * code yields a fixed unknown-value string rather than null.
 */
package device.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.renvozo.library.analytics.sdk.content.PrivacyControl;

import app.core2.TeemoContext;
import app.log.LogFacade;

import java.text.DecimalFormat;

/**
 * 电池信息
 */
public final class BatteryUtils
{
    /**
     * 百分比格式器
     */
    public static final DecimalFormat percentFormat = new DecimalFormat("##0%");

    /**
     * 温度格式器
     */
    public static final DecimalFormat tempFormat = new DecimalFormat("##0.0");

    /**
     * 上一次的电池信息数据.
     */
    public static Intent lastBatteryIntent;

    /**
     * 上一次电池数据获取时间
     */
    public static long lastQueryTime;

    /**
     * 获取电池健康度
     *
     * @param context 上下文
     * @return 电池健康度
     */
    public static String getBatteryHealth(Context context)
    {

        final TeemoContext t = TeemoContext.getInstance();
        // Privacy gate: when no context object exists or the switch is off, no battery data is
        // read at all.
        if (t == null || !t.isPrivacyAllowed(PrivacyControl.C_HARDWARE_ACCESSORIES))
        {
            return "未知状态";
        }

        Intent intent = getBatteryIntent(context);
        if (intent == null)
        {
            return "未知状态";
        }
        String res;
        // Codes not listed below, including the unknown default used when the extra is absent, end
        // in the unknown-status text.
        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
        switch (health)
        {
            case BatteryManager.BATTERY_HEALTH_COLD:
            {
                res = "电池过冷";
                break;
            }
            case BatteryManager.BATTERY_HEALTH_GOOD:
            {
                res = "状态良好";
                break;
            }
            case BatteryManager.BATTERY_HEALTH_DEAD:
            {
                res = "电池没电";
                break;
            }
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
            {
                res = "电池过热";
                break;
            }
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
            {
                res = "电压过高";
                break;
            }
            default:
            {
                res = "未知状态";
                break;
            }
        }
        return res;
    }

    /**
     * 获取电量.
     *
     * @param context 上下文
     * @return 电量百分比
     */
    public static String getBatteryLevel(Context context)
    {
        final TeemoContext t = TeemoContext.getInstance();
        if (t == null || !t.isPrivacyAllowed(PrivacyControl.C_HARDWARE_ACCESSORIES))
        {
            return "未知电量";
        }

        Intent intent = getBatteryIntent(context);
        if (intent == null)
        {
            return "未知电量";
        }
        // For example, level 57 and scale 100 give 57/100 = 0.57, which percentFormat turns into
        // "57%". The float cast keeps integer division from truncating this to 0.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return percentFormat.format((float) level / scale);
    }


    /**
     * 获取最新的电池信息，10 秒内复用上一次的数据.
     *
     * @return 最新的电池信息
     */
    public static Intent getBatteryIntent(Context context)
    {
        // Refreshes when nothing is cached or the cache is older than ten seconds. A snapshot
        // taken at t=0 is reused for a call at t=9999 ms and replaced at t=10001 ms.
        if (lastBatteryIntent == null || System.currentTimeMillis() - lastQueryTime > 10000L)
        {
            // The timestamp is set before the query, but a null result still triggers a retry on
            // the next call because the null check comes first.
            lastQueryTime = System.currentTimeMillis();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            final BroadcastReceiver batteryReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent nowIntent)
                {
                    lastBatteryIntent = nowIntent;
                }
            };
            // For the sticky battery broadcast, registerReceiver returns the current sticky intent
            // at once, so registering and unregistering immediately acts as a one-shot read. The
            // callback only updates the cache if a broadcast arrives between these two calls.
            lastBatteryIntent = context.registerReceiver(batteryReceiver, intentFilter);
            context.unregisterReceiver(batteryReceiver);
            LogFacade.debugFormat("BatteryUtil", "getNowIntent:%s", lastBatteryIntent);
        }
        return lastBatteryIntent;
    }

    /**
     * 获取电池状态
     *
     * @param context 上下文
     * @return 电池状态
     */
    public static String getBatteryStatus(Context context)
    {

        final TeemoContext t = TeemoContext.getInstance();
        if (t == null || !t.isPrivacyAllowed(PrivacyControl.C_HARDWARE_ACCESSORIES))
        {
            return "未知状态";
        }

        Intent intent = getBatteryIntent(context);
        if (intent == null)
        {
            return "未知状态";
        }
        // Only charging, discharging and full get their own text; other codes, such as
        // not-charging, keep the preset unknown text.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        String res = "未知状态";
        switch (status)
        {
            case BatteryManager.BATTERY_STATUS_CHARGING:
            {
                res = "充电状态";
                break;
            }
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
            {
                res = "放电状态";
                break;
            }
            case BatteryManager.BATTERY_STATUS_FULL:
            {
                res = "满电状态";
                break;
            }
            default:
        }
        return res;
    }

    /**
     * 获取电池温度.
     *
     * @param context 上下文
     * @return 电池温度.
     */
    public static String getBatteryTemperature(Context context)
    {
        final TeemoContext t = TeemoContext.getInstance();
        if (t == null || !t.isPrivacyAllowed(PrivacyControl.C_HARDWARE_ACCESSORIES))
        {
            return "未知温度";
        }

        Intent intent = getBatteryIntent(context);
        if (intent == null)
        {
            return "未知温度";
        }
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        // The extra is in tenths of a degree Celsius, so 312 becomes 31.2 and is shown as "31.2℃".
        return tempFormat.format(temperature / 10F) + "℃";
    }

    /**
     * 获取电池电压
     *
     * @param context 上下文
     * @return 电池电压
     */
    public static String getBatteryVoltage(Context context)
    {
        final TeemoContext t = TeemoContext.getInstance();
        if (t == null || !t.isPrivacyAllowed(PrivacyControl.C_HARDWARE_ACCESSORIES))
        {
            return "未知电压";
        }

        Intent intent = getBatteryIntent(context);
        if (intent == null)
        {
            return "未知电压";
        }
        int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
        // Reported raw in millivolts, so 4012 becomes "4012mV" and a missing extra shows as
        // "-1mV".
        return voltage + "mV";
    }
}
