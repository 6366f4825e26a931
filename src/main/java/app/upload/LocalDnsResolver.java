/*
 * Resolves a domain for the Qiniu DNS layer through the platform resolver and turns each address
 * it returns into a Record.
 */
package app.upload;

import com.qiniu.android.dns.Domain;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.Record;

import app.upload.util.MtLog;

import java.io.IOException;
import java.net.InetAddress;

public class LocalDnsResolver implements IResolver {

    @Override
    public Record[] resolve(Domain host, NetworkInfo networkInfo) throws IOException {
        MtLog.logDebug("LocalDnsResolver", "resolve hostname: " + host.domain);
        // getAllByName throws UnknownHostException, an IOException, when the name cannot be
        // resolved, so that failure reaches the caller.
        InetAddress[] inetAddresses = InetAddress.getAllByName(host.domain);
        if (inetAddresses != null && inetAddresses.length > 0) {
            Record[] MResolver = new Record[inetAddresses.length];
            for (int i = 0; i < inetAddresses.length; i++) {
                MResolver[i] = new Record(inetAddresses[i].getHostAddress(), 1, 0, 0);
            }
            return MResolver;
        }
        // An empty array, not null, when no addresses came back.
        return new Record[0];
    }
}
