/*
 * Immutable settings shared by the downloader and the strategy fetcher: context, gid, picture
 * source, signing app id, business and test switch. Like a Kotlin data class, it has value
 * semantics, with equals, hashCode and toString covering all six fields.
 */
package app.analysis.model;

import android.content.Context;

import com.renvozo.library.mtpicturecollection.Business;

import kotlin.jvm.internal.Intrinsics;

public final class ProxyConfig {
    public final Context context;
    public final String gid;
    public final int picSource;
    public final String signLibraryAppId;
    public final Business business;
    public final boolean testEnv;

    /**
     * Context, signLibraryAppId and business must be non-null or Intrinsics throws; gid may be
     * null.
     */
    public ProxyConfig(Context context, String gid, int picSource, String signLibraryAppId, Business business, boolean testEnv) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(signLibraryAppId, "signLibraryAppId");
        Intrinsics.checkNotNullParameter(business, "business");

        this.context = context;
        this.gid = gid;
        this.picSource = picSource;
        this.signLibraryAppId = signLibraryAppId;
        this.business = business;
        this.testEnv = testEnv;
    }

    @Override
    public boolean equals(Object other) {
        // Same reference is equal at once; otherwise every field must match, using null-tolerant
        // comparison for the references.
        if (this != other) {
            if (other instanceof ProxyConfig) {
                ProxyConfig config = (ProxyConfig) other;
                if (Intrinsics.areEqual(this.context, config.context)
                        && Intrinsics.areEqual(this.gid, config.gid)
                        && this.picSource == config.picSource
                        && Intrinsics.areEqual(this.signLibraryAppId, config.signLibraryAppId)
                        && Intrinsics.areEqual(this.business, config.business)
                        && this.testEnv == config.testEnv) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Context context = this.context;
        // Each step adds a field hash and multiplies by 31. With every reference hash 0, picSource
        // 2 and testEnv true: 0, then (0*31+2)*31=62, 62*31=1922, 1922*31=59582, plus 1 gives
        // 59583.
        int result = (context != null ? context.hashCode() : 0) * 31;
        String gid = this.gid;
        result = ((result + (gid != null ? gid.hashCode() : 0)) * 31 + this.picSource) * 31;
        String signLibraryAppId = this.signLibraryAppId;
        result = (result + (signLibraryAppId != null ? signLibraryAppId.hashCode() : 0)) * 31;
        Business business = this.business;
        result = (result + (business != null ? business.hashCode() : 0)) * 31;
        return result + (this.testEnv ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ProxyConfig(context=" + this.context + ", gid=" + this.gid + ", picSource=" + this.picSource + ", signLibraryAppId=" + this.signLibraryAppId + ", business=" + this.business + ", testEnv=" + this.testEnv + ")";
    }
}
