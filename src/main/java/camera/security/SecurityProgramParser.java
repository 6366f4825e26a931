/*
 * Reads an XML resource that lists security programs and turns each entry that applies to this
 * device into an MTCamera.SecurityProgram. parseSecurityPrograms moves to the root tag and
 * requires it to be SecurityPrograms. For each SecurityProgram start tag it calls
 * parseSecurityProgram with an AttributeSet backed by the same parser, so the attributes come from
 * the tag the parser is on. parseSecurityProgram filters by brand and manufacturer and, when a
 * package name is given, also by whether that package is installed.
 */
package camera.security;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.util.MeltaZaLog;

import com.renvozo.yyym.R;
import app.common.util2.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析可疑安全应用
 */
public class SecurityProgramParser {
    public Context context;

    public SecurityProgramParser(Context context) {
        // Keeping the application context means this long-lived parser holds no reference to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public final MTCamera.SecurityProgram parseSecurityProgram(AttributeSet attrs) {
        MTCamera.SecurityProgram securityProgram = null;
        // The attributes are read from the parser's current tag, and the TypedArray must be
        // recycled before the method returns.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MeltaZaMTCameraSecurityProgram);

        String name = a.getString(R.styleable.MeltaZaMTCameraSecurityProgram_name);
        String packageName = a.getString(R.styleable.MeltaZaMTCameraSecurityProgram_packageName);
        String brand = a.getString(R.styleable.MeltaZaMTCameraSecurityProgram_brand);
        String manufacturer = a.getString(R.styleable.MeltaZaMTCameraSecurityProgram_manufacturer);
        String type = a.getString(R.styleable.MeltaZaMTCameraSecurityProgram_type);
        String value = a.getString(R.styleable.MeltaZaMTCameraSecurityProgram_value);

        // An empty brand or manufacturer places no constraint. When both are given, both must
        // match, ignoring case; brand "abc" matches a Build.BRAND of "ABC".
        boolean machesThis = true;
        if (!TextUtils.isEmpty(brand)) {
            machesThis = Build.BRAND.equalsIgnoreCase(brand);
        }
        if (!TextUtils.isEmpty(manufacturer)) {
            machesThis &= Build.MANUFACTURER.equalsIgnoreCase(manufacturer);
        }

        if (!TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
            for (PackageInfo packageInfo : packageInfoList) {
                // If the device did not match, every package is skipped and the result stays null.
                if (!packageName.equals(packageInfo.packageName) || !machesThis) {
                    continue;
                }

                // A name from the XML wins; the installed app's label is used only when the name
                // is missing.
                if (TextUtils.isEmpty(name)) {
                    name = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                }
                int versionCode = CommonUtils.getVersionCodeFromInfo(packageInfo);
                String versionName = CommonUtils.getVersionNameFromInfo(packageInfo);
                Intent intent = packageManager.getLaunchIntentForPackage(packageInfo.packageName);
                // A package with no launch intent falls back to its app details settings screen.
                if (intent == null) {
                    intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + packageInfo.packageName));
                }
                securityProgram = new MTCamera.SecurityProgram(name,
                        intent,
                        versionCode,
                        versionName, packageName, brand, manufacturer, type, value);
                // The first installed package that matches ends the search.
                break;
            }
        } else if (machesThis) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            securityProgram = new MTCamera.SecurityProgram(name,
                    intent, 0, null, packageName, brand, manufacturer, type, value);
        }

        a.recycle();
        // Null means the device did not match or the named package is not installed.
        return securityProgram;
    }

    public List<MTCamera.SecurityProgram> parseSecurityPrograms(int resId) {
        List<MTCamera.SecurityProgram> securityPrograms = null;
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(resId);
            // attrs is a live view over the parser, so it reflects whichever tag is current when
            // it is read.
            AttributeSet attrs = Xml.asAttributeSet(parser);

            int type;
            // Skips the prolog up to the first start tag. An empty document leaves getName null,
            // so the method returns null.
            while ((type = parser.next()) != XmlResourceParser.START_TAG && type != XmlResourceParser.END_DOCUMENT) {
            }

            String nodeName = parser.getName();
            // Any other root name returns null rather than an empty list.
            if ("SecurityPrograms".equals(nodeName)) {
                securityPrograms = new ArrayList<>();
                while ((type = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                    // Other tags, end tags and text events are ignored.
                    if (type == XmlResourceParser.START_TAG && parser.getName().equals("SecurityProgram")) {
                        MTCamera.SecurityProgram securityProgram = parseSecurityProgram(attrs);
                        if (securityProgram != null) {
                            securityPrograms.add(securityProgram);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MeltaZaLog.error("Failed to find doubtful security guards: " + e.getMessage());
            // Any error discards the partly built list, so callers get null instead of partial
            // data.
            securityPrograms = null;
        } finally {
            if (parser != null) {
                // The parser is closed on every path, including failure.
                parser.close();
            }
        }
        return securityPrograms;
    }
}
