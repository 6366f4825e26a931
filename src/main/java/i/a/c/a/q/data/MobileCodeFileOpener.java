/*
 * Opens the mobile-code JSON asset for the current app language: the simplified-Chinese file, the
 * traditional-Chinese file, or the English file as a fallback.
 */
package i.a.c.a.q.data;

import com.renvozo.library.account.util.AccountLanauageUtil;
import com.renvozo.library.application.BaseApplication;

import java.io.IOException;
import java.io.InputStream;

public class MobileCodeFileOpener {
    /**
     * Overwritten by each openMobileCodeFile call with the tag used for that choice.
     */
    public static String languageTag;
    /**
     * The caller owns the returned stream and must close it, and a missing asset surfaces as an
     * IOException.
     */
    public static InputStream openMobileCodeFile() throws IOException {
        // 获取当前语言
        languageTag = AccountLanauageUtil.getLanguage();

        // Tags compare case-insensitively, so "ZH-HANS" matches, while any other tag, such as "zh"
        // alone, falls through to the English file.
        if ("zh-Hans".equalsIgnoreCase(languageTag)) {
            // 简体中文
            return BaseApplication.getApplication().getAssets().open("MeltaZa_MobileCode_CN.json");
        } else if ("zh-Hant".equalsIgnoreCase(languageTag)) {
            // 繁体中文
            return BaseApplication.getApplication().getAssets().open("MeltaZa_MobileCode_TW.json");
        } else if ("zh-Hant-HK".equalsIgnoreCase(languageTag)) {
            // 繁体中文-香港
            return BaseApplication.getApplication().getAssets().open("MeltaZa_MobileCode_TW.json");
        } else {
            // 其他语言
            return BaseApplication.getApplication().getAssets().open("MeltaZa_MobileCode_EN.json");
        }
    }
}
