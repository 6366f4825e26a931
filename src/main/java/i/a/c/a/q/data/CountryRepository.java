/*
 * Fills a caller-supplied country list from a JSON asset and returns that same list. When the list
 * passed in already holds entries, it is returned as is without reading the asset, so the static
 * lists can keep loaded data between calls.
 */
package i.a.c.a.q.data;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.reflect.TypeToken;
import com.renvozo.library.account.city.util.MeltaZaPlace;

import app.account.ui.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CountryRepository {

    public static final List<MeltaZaPlace.Country> chinaCountries = new ArrayList<>();
    public static final List<MeltaZaPlace.Country> cnCountries = new ArrayList<>();
    public static final List<MeltaZaPlace.Country> twCountries = new ArrayList<>();
    public static final List<MeltaZaPlace.Country> enCountries = new ArrayList<>();
    public static final Object lock = new Object();

    /**
     * 列表为空时从 assets 中读取 JSON 并填入列表
     */
    public static List<MeltaZaPlace.Country> loadCountries(Context context, List<MeltaZaPlace.Country> list,
                                       String json) {
        // Loading only into an empty list keeps repeated calls from appending duplicates.
        if (list.size() < 1) {
            InputStream inputStream = null;
            AssetManager assetManager = context.getAssets();
            try {
                // The json argument is the asset path opened through the AssetManager.
                inputStream = assetManager.open(json);
                ByteArrayOutputStream byteArrayInputStream = new ByteArrayOutputStream();
                int i = -1;
                byte[] buffer = new byte[1024];
                // Copies the stream in 1024-byte chunks until read returns -1 at the end of the
                // stream.
                while ((i = inputStream.read(buffer)) != -1) {
                    byteArrayInputStream.write(buffer, 0, i);
                }
                byte[] data = byteArrayInputStream.toByteArray();
                byteArrayInputStream.close();
                // Decodes the bytes with the platform default charset.
                String dataString = new String(data);
                // The anonymous TypeToken subclass keeps the generic List of Country type, so Gson
                // builds Country objects rather than maps.
                Type type = new TypeToken<List<MeltaZaPlace.Country>>() {
                }.getType();
                List<MeltaZaPlace.Country> listData = JsonUtils.gson.fromJson(dataString, type);
                // A null parse result adds nothing and leaves the list empty.
                if (listData != null) {
                    list.addAll(listData);
                }
            } catch (IOException e) {
                // Read failures are only logged, and the list comes back unchanged. A list still
                // empty after a failure makes the next call try the read again.
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return list;
    }


}
