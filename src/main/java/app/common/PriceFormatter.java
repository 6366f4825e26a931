/*
 * Renders prices into TextViews as spans from CommonUtils.buildPriceSpan, optionally preceded by a
 * prefix, and applies a numeric typeface. The typeface is loaded once when the class initializes,
 * so it stays null if CoreEnv.application was not yet set then. Both setters take a mask whose set
 * bits replace the matching arguments with defaults: 4 bold on, 8 line off, 0x10 currency symbol
 * on, 0x20 scale 0.7, 0x40 empty prefix, and 0x80 price-today off in setPriceWithPrefix.
 */
package app.common;

import android.app.Application;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import app.common.util2.CommonUtils;
import app.env.CoreEnv;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

/**
 * 价格格式化工具类
 */

public final class PriceFormatter {

    public static final PriceFormatter INSTANCE = new PriceFormatter();

    public static Typeface typeface;

    static {
        //初始化数值字体
        if (CoreEnv.application != null){
            Application application = CoreEnv.application;
            if (application == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            typeface = Typeface.createFromAsset(application.getAssets(), "DinAlternateBold.ttf");
        }
    }

    /**
     * Does nothing unless the application is set and the asset typeface was loaded.
     */
    public final void applyTypeface(TextView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (CoreEnv.application instanceof Application) {
            if (typeface != null) {
                view.setTypeface(typeface);
            }
        }
    }

    /**
     * 设置价格显示，mask 中置位的参数使用默认值
     */
    public static void setPrice(PriceFormatter formatter, TextView priceView, double price, boolean isBold,
            boolean hasLine, boolean hasCurrencySymbol, float fontScale, String prefix, int mask) {
        if ((mask & 4) != 0) {
            isBold = true;
        }
        if ((mask & 8) != 0) {
            hasLine = false;
        }
        if ((mask & 0x10) != 0) {
            hasCurrencySymbol = true;
        }
        if ((mask & 0x20) != 0) {
            fontScale = 0.7f;
        }
        String prefixString = (mask & 0x40) != 0 ? "" : prefix;
        // A null prefix without bit 0x40 fails this check.
        Intrinsics.checkNotNullParameter(priceView, "priceView");
        Intrinsics.checkNotNullParameter(prefixString, "prefixString");

        String priceStr;
        // Zero and negative prices both display as "0".
        if (price <= 0.0) {
            priceStr = "0";
        } else {
            // Whole numbers drop decimals, e.g. 12.0 shows "12"; others are truncated, not
            // rounded, to two decimals through BigDecimal of the decimal text, e.g. 12.345 gives
            // 12.34, and 0.29 stays 0.29 where a plain double multiply would give
            // 28.999999999999996 and floor to 0.28. Prices beyond int range also take the decimal
            // path.
            int intPrice = (int) price;
            priceStr = price == (double) intPrice ? intPrice + "" :
                    String.valueOf(Math.floor(new BigDecimal(Double.toString(price))
                            .multiply(new BigDecimal(Double.toString(100.0))).doubleValue()) / 100.0);
        }

        SpannableString spannableString = CommonUtils.buildPriceSpan(priceStr, isBold, hasLine, hasCurrencySymbol, fontScale, false);

        if (!TextUtils.isEmpty(prefixString)) {
            SpannableStringBuilder mBuilder = new SpannableStringBuilder(prefixString);
            // setPrice separates prefix and price with a tab; setPriceWithPrefix uses a space.
            mBuilder.append("\t");
            mBuilder.append(spannableString);
            priceView.setText(mBuilder);
        } else {
            priceView.setText(spannableString);
        }

        formatter.applyTypeface(priceView);
    }

    /**
     * 设置价格显示（带前缀），mask 中置位的参数使用默认值
     */
    public static void setPriceWithPrefix(PriceFormatter formatter, TextView priceView, String priceStr, boolean isBold,
            boolean hasLine, boolean hasCurrencySymbol, float fontScale, String prefix, boolean isPriceToday, int mask) {
        boolean bold = (mask & 4) != 0 ? true : isBold;
        boolean line = (mask & 8) != 0 ? false : hasLine;
        boolean currencySymbol = (mask & 0x10) != 0 ? true : hasCurrencySymbol;
        float scale = (mask & 0x20) != 0 ? 0.7f : fontScale;
        String prefixString = (mask & 0x40) != 0 ? "" : prefix;
        boolean priceToday = (mask & 0x80) != 0 ? false : isPriceToday;
        Intrinsics.checkNotNullParameter(priceView, "priceView");
        Intrinsics.checkNotNullParameter(prefixString, "prefixString");

        // The price text is passed through without any formatting.
        SpannableString spannableString = CommonUtils.buildPriceSpan(priceStr, bold, line, currencySymbol, scale, priceToday);

        if (!TextUtils.isEmpty(prefixString)) {
            SpannableStringBuilder mBuilder = new SpannableStringBuilder(prefixString);
            mBuilder.append(" ");
            mBuilder.append(spannableString);
            priceView.setText(mBuilder);
        } else {
            priceView.setText(spannableString);
        }
        formatter.applyTypeface(priceView);
    }
}
