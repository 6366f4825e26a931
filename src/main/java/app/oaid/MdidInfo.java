/*
 * Holds the three device identifiers (oaid, vaid, aaid) for the mdid flow. The constructor loads
 * the last persisted values from the context's storage. saveIds replaces the fields with fresh
 * values from an IdSupplier and writes each one back only when it is non-empty and differs from
 * what storage already holds. reportErrorCode turns the result code of the identifier SDK's init
 * call into a debug log line. MdidTrigger creates one instance per trigger, and its identifier
 * callback feeds saveIds.
 */
package app.oaid;

import com.bun.supplier.IdSupplier;

import app.core2.TeemoContext;
import app.log.LogFacade;
import i.a.c.d.u.storage.PrefsKey;
import i.a.c.d.u.storage.StorageManager;

public class MdidInfo {
    public String oaid;
    public String vaid;
    public String aaid;

    /**
     * Seeds the fields from storage, so callers see previously saved identifiers even if the
     * supplier never delivers new ones.
     */
    public MdidInfo(TeemoContext config) {
        StorageManager keyStore = config.storage;

        oaid = keyStore.get(PrefsKey.deviceIdOaid);
        vaid = keyStore.get(PrefsKey.deviceIdVaid);
        aaid = keyStore.get(PrefsKey.deviceIdAaid);
    }


    /**
     * A null supplier, or one reporting no support, leaves both the fields and storage unchanged.
     * Any exception thrown while reading the supplier is caught and printed: fields assigned
     * before the failure keep their new values, and later ones keep the stored ones.
     */
    public void saveIds(IdSupplier idSupplier) {
        if(idSupplier == null)
            return;

        try {
            if (idSupplier.isSupported()) {
                LogFacade.debug("MdidInfo", "OnSupport ->MdidSdk \u652f\u6301\u8bbe\u5907");
                // Storage is taken from the singleton context here, not from the context that was
                // passed to the constructor.
                TeemoContext config = TeemoContext.getInstance();
                StorageManager keyStore = config.storage;

                oaid = idSupplier.getOAID();
                // The comparison avoids rewriting storage when the identifier is unchanged. An
                // empty string still updates the field but is never persisted, so the stored value
                // survives; for example, with "x" stored and "" returned, the field becomes "" and
                // storage keeps "x".
                if(!oaid.isEmpty() && !oaid.equals(keyStore.get(PrefsKey.deviceIdOaid))) {
                    LogFacade.debug("MdidInfo", "OnSupport ->MdidSdk OAID = " + oaid);
                    keyStore.put(PrefsKey.deviceIdOaid, oaid);
                }

                vaid = idSupplier.getVAID();
                if(!vaid.isEmpty() && !vaid.equals(keyStore.get(PrefsKey.deviceIdVaid))) {
                    LogFacade.debug("MdidInfo", "OnSupport ->MdidSdk VAID = " + vaid);
                    keyStore.put(PrefsKey.deviceIdVaid, vaid);
                }

                aaid = idSupplier.getAAID();
                if(!aaid.isEmpty() && !aaid.equals(keyStore.get(PrefsKey.deviceIdAaid))) {
                    LogFacade.debug("MdidInfo", "OnSupport ->MdidSdk AAID = " + aaid);
                    keyStore.put(PrefsKey.deviceIdAaid, aaid);
                }

            } else {
                LogFacade.debug("MdidInfo", "OnSupport ->MdidSdk \u4e0d\u652f\u6301\u8bbe\u5907");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the five listed codes produce a log line; any other value falls through the switch
     * without logging.
     */
    public void reportErrorCode(int code) {
        switch (code) {
            case 1008612:
                LogFacade.debug("MdidInfo", "OnDirectCallCode ->ErrorCode = " + code
                        + "# \u4e0d\u652f\u6301\u8bbe\u5907");
                break;
            case 1008613:
                LogFacade.debug("MdidInfo", "OnDirectCallCode ->ErrorCode = " + code
                        + "# \u52a0\u8f7d\u914d\u7f6e\u6587\u4ef6\u51fa\u9519");
                break;
            case 1008611:
                LogFacade.debug("MdidInfo", "OnDirectCallCode ->ErrorCode = " + code
                        + "# \u4e0d\u652f\u6301\u7684\u8bbe\u5907\u5382\u5546");
                break;
            case 1008614:
                LogFacade.debug("MdidInfo", "OnDirectCallCode ->ErrorCode = " + code
                        + "# \u83b7\u53d6\u63a5\u53e3\u662f\u5f02\u6b65\u7684\uff0c\u7ed3\u679c\u4f1a\u5728\u56de\u8c03\u4e2d\u8fd4\u56de\uff0c\u56de\u8c03\u6267\u884c\u7684\u56de\u8c03\u53ef\u80fd\u5728\u5de5\u4f5c\u7ebf\u7a0b");
                break;
            case 1008615:
                LogFacade.debug("MdidInfo", "OnDirectCallCode ->ErrorCode = " + code
                        + "# \u53cd\u5c04\u8c03\u7528\u51fa\u9519");
                break;
        }
    }


}
