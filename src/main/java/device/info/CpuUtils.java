/*
 * Reads CPU details from Build constants and from Linux sysfs and procfs files, and formats them
 * as display strings. Each getter checks the hardware-accessories privacy switch first. It then
 * opens its file with a BufferedReader that is closed quietly in finally. Any read or parse
 * exception is swallowed, and the method returns its preset unknown-value text. The Context
 * parameters are accepted but never read.
 */
package device.info;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.renvozo.library.analytics.sdk.content.PrivacyControl;

import app.core2.TeemoContext;
import app.sdk.helper.SdkHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * Cpu 信息
 */
public final class CpuUtils
{
    /**
     * 频率格式器
     */
    public static final DecimalFormat ghzFormat = new DecimalFormat("0.0GHz");

    /**
     * 获取 CPU 支持的 ABI
     *
     * @return cpu 支持的 ABI
     */
    public static String getSupportedAbis()
    {

        final TeemoContext t = TeemoContext.getInstance();
        if (t == null || !t.isPrivacyAllowed(PrivacyControl.C_HARDWARE_ACCESSORIES))
        {
            return "";
        }

        // Formats the ABI array with brackets and commas, for example "[arm64-v8a, armeabi-v7a]".
        return Arrays.toString(Build.SUPPORTED_ABIS);
    }

    /**
     * 获取 CPU 最大频率
     *
     * @param context 上下文
     * @return cpu 频率
     */
    public static String getMaxCpuFreq(Context context)
    {

        final TeemoContext t = TeemoContext.getInstance();
        if (t == null || !t.isPrivacyAllowed(PrivacyControl.C_HARDWARE_ACCESSORIES))
        {
            return "未知频率";
        }

        String result = "未知频率";
        BufferedReader br = null;
        try
        {
            // Only CPU 0's limit is read; the file holds one decimal number in kHz.
            File file = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            if (file.exists())
            {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                String line = br.readLine();
                // An empty file makes readLine return null and parseLong throw, which the catch
                // turns into the unknown text.
                long cpuCli = Long.parseLong(line);
                // Dividing the kHz value by one million gives GHz: 2400000 becomes 2.4, shown as
                // "2.4GHz".
                result = ghzFormat.format(cpuCli / 1000000F);
            }
        }
        catch (Exception e)
        {
        } finally
        {
            SdkHelper.closeQuietly(br);
        }

        return result;
    }

    /**
     * 获取 CPU 最小频率
     *
     * @param context 上下文
     * @return cpu 频率
     */
    public static String getMinCpuFreq(Context context)
    {

        final TeemoContext t = TeemoContext.getInstance();
        if (t == null || !t.isPrivacyAllowed(PrivacyControl.C_HARDWARE_ACCESSORIES))
        {
            return "未知频率";
        }

        String result = "未知频率";
        BufferedReader br = null;
        try
        {
            // Uses the same scaling as the maximum, so 300000 kHz becomes 0.3 and is shown as
            // "0.3GHz".
            File file = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
            if (file.exists())
            {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                String line = br.readLine();
                long cpuCli = Long.parseLong(line);
                result = ghzFormat.format(cpuCli / 1000000F);
            }
        }
        catch (Exception e)
        {
        } finally
        {
            SdkHelper.closeQuietly(br);
        }
        return result;
    }

    /**
     * 获取 CPU 核心数.
     *
     * @param context 上下文
     * @return CPU 核心数.
     */
    public static String getCpuCoreCount(Context context)
    {

        final TeemoContext t = TeemoContext.getInstance();
        if (t == null || !t.isPrivacyAllowed(PrivacyControl.C_HARDWARE_ACCESSORIES))
        {
            return "未知数目";
        }

        String result = "未知数目";
        BufferedReader br = null;
        try
        {
            // kernel_max holds the highest CPU index the kernel supports, not the number of CPUs
            // present.
            File file = new File("/sys/devices/system/cpu/kernel_max");
            if (file.exists())
            {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                String line = br.readLine();
                int max = Integer.parseInt(line);
                // The index is zero-based, so a value of 7 gives 7 + 1 = 8 and the text "8核".
                result = (max + 1) + "核";
            }
        }
        catch (Exception e)
        {
        } finally
        {
            SdkHelper.closeQuietly(br);
        }
        return result;
    }

    /**
     * 获取 CPU 型号
     *
     * @param context 上下文
     * @return CPU 型号
     */
    public static String getCpuModel(Context context)
    {
        final TeemoContext t = TeemoContext.getInstance();
        if (t == null || !t.isPrivacyAllowed(PrivacyControl.C_HARDWARE_ACCESSORIES))
        {
            return "未知型号";
        }

        String result = "未知型号";
        BufferedReader br = null;
        try
        {
            File file = new File("/proc/cpuinfo");
            if (file.exists())
            {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                String firstLine = null;
                String hardware = null;
                String line = br.readLine();
                // Stops at the first Hardware line with a non-empty value, while keeping the first
                // line as a fallback.
                while (line != null)
                {
                    // 标准取法
                    if (firstLine == null)
                    {
                        firstLine = line;
                    }

                    if (line.startsWith("Hardware"))
                    {
                        // Splits on the first colon followed by whitespace. A Hardware line
                        // without that pattern has no second element, and the resulting exception
                        // ends the method with the unknown-model text.
                        String[] pair = line.split(":\\s+", 2);
                        hardware = pair[1];
                    }

                    if (hardware != null && hardware.length() > 0)
                    {
                        // Returning from inside the try block still runs finally, so the reader is
                        // closed.
                        return hardware;
                    }

                    line = br.readLine();
                }

                // 标准方法
                if (!TextUtils.isEmpty(Build.BOARD))
                {
                    result = Build.BOARD;
                }
                else if (!TextUtils.isEmpty(firstLine))
                {
                    // A first line such as "Processor\t: AArch64 Processor" yields "AArch64
                    // Processor".
                    String[] pair = firstLine.split(":\\s+", 2);
                    result = pair[1];
                }

            }// End of if (file.exists())
        }
        catch (Exception ignored)
        {
        } finally
        {
            SdkHelper.closeQuietly(br);
        }
        return result;
    }
}
