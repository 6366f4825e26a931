/*
 * Rewrites image URLs on two specific hosts so the path ends in .m.webp, and keeps each result in
 * an in-memory map keyed by the URL plus the requested size. Callers reach it through a lazily
 * created shared instance. optimizeUrl first reads the image dimensions packed into the i=
 * parameter, and returns images that are too large unchanged and uncached.
 */
package app.image.url;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图片url地址优化器
 */
public class ImageUrlOptimizer {
    /**
     * 优化后的url缓存，key为原始url+宽+高
     */
    public Map<String, String> urlCache = new HashMap<>();

    public static ImageUrlOptimizer instance;

    public static ImageUrlOptimizer getInstance() {
        if (instance == null) {
            synchronized (ImageUrlOptimizer.class) {
                if (instance == null) {
                    instance = new ImageUrlOptimizer();
                }
            }
        }
        return instance;
    }

    /**
     * @param raw     原始url
     * @param width   仅用于缓存key
     * @param height  仅用于缓存key
     * @param dynamic 为false时gif图不做webp转换
     * @return 优化后的url
     */
    public String optimizeUrl(String raw, int width, int height, boolean dynamic) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        } else {
            /**
             * 从url的i=参数中解析宽高：首位为宽的位数，末位为高的位数
             * 宽或高不小于10000时不处理
             */
            int[] size = new int[2];
            try {
                // Everything after the first "i=" is read. For "i=36404803", the first digit 3
                // takes width "640" and the last digit 3 takes height "480". Any parse failure
                // leaves both at 0, so the URL goes on to the rewrite.
                String sizeStr = raw.substring(raw.indexOf("i=") + 2);
                int widthLength = Integer.parseInt(sizeStr.substring(0, 1));
                int heightLength = Integer.parseInt(sizeStr.substring(sizeStr.length() - 1, sizeStr.length()));
                size[0] = Integer.parseInt(sizeStr.substring(1, widthLength + 1));
                size[1] = Integer.parseInt(sizeStr.substring(sizeStr.length() - 1 - heightLength, sizeStr.length() - 1));
            } catch (Exception e) {
                //ignore 防止解析错误
            }
            if (size[1] >= 10000 || size[0] >= 10000) {
                return raw;
            }
            // Width and height only tell cache entries apart; the rewrite itself never uses them.
            String key = raw + width + height;
            if (urlCache.containsKey(key)) {
                return urlCache.get(key);
            }

            if (!TextUtils.isEmpty(raw)) {
                Uri uri = Uri.parse(raw);
                if ("img.douyucdn.cn".equals(uri.getHost()) || "img1.ybserver.com".equals(uri.getHost())) {
                    String path = uri.getPath();
                    // Group 2 is the 3-4 letter extension after an optional .WxH part, and group 3
                    // is an existing .webp or .m.webp suffix. So "/p/a.jpg" becomes
                    // "/p/a.jpg.m.webp", while "/p/a.jpg.webp" keeps its path.
                    Pattern pa = Pattern.compile("[^.]+(?:\\.(\\d+x\\d+))?(\\.[a-zA-Z]{3,4}){1}((?:\\.m)?\\.webp)?");
                    Matcher matcher = pa.matcher(path);
                    StringBuilder newPath = new StringBuilder(path);
                    // find *.gif
                    boolean flag = true;
                    // GIFs are left as they are only when dynamic is false, and the unchanged URL
                    // is still cached.
                    if (matcher.matches() && !dynamic && !TextUtils.isEmpty(matcher.group(2)) && matcher.group(2).equalsIgnoreCase(".gif")) {
                        flag = false;
                    }
                    if (flag) {
                        // not gif, not m.webp
                        if (matcher.matches() && TextUtils.isEmpty(matcher.group(3))) {
                            newPath.append(".m.webp");
                        }
                        // The URI is rebuilt even when the path did not match the pattern. It
                        // reuses the encoded authority and re-adds the query parameters from their
                        // decoded values.
                        Uri.Builder newUri = new Uri.Builder();
                        newUri.scheme(uri.getScheme());
                        newUri.encodedAuthority(uri.getAuthority());
                        newUri.path(newPath.toString());
                        for (String paramName : uri.getQueryParameterNames()) {
                            newUri.appendQueryParameter(paramName, uri.getQueryParameter(paramName));
                        }
                        raw = newUri.toString();
                    }
                }
            }
            urlCache.put(key, raw);
        }
        return raw;
    }

}
