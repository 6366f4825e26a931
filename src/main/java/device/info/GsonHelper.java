/*
 * Parses JSON text into the given class with a new Gson per call; an Exception is logged as a
 * warning and gives null, and any other Throwable gives null without logging.
 */
package device.info;

import app.log.LogFacade;
import com.google.gson.Gson;

public class GsonHelper {
    public static <T> T fromJson2(String data,Class<T> type){
        try {
            try {
                return new Gson().fromJson(data,type);
            }catch (Exception e){
                LogFacade.warn("GsonHelper",e.toString());
                return null;
            }
        }catch (Throwable t){
            return null;
        }
    }
}
