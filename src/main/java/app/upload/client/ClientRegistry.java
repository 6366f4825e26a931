/*
 * Keeps upload clients keyed by string in a plain HashMap, which has no synchronization.
 */
package app.upload.client;

import java.util.HashMap;
import java.util.Map;

public class ClientRegistry {

    public final Map<String, UploadClient> clients = new HashMap();

}
