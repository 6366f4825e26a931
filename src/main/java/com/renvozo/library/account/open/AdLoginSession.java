/*
 * Carries an ad login session id and an extra string across Android parcels, and turns null
 * strings into empty ones when reading.
 */
package com.renvozo.library.account.open;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdLoginSession implements Parcelable {

    public final String sessionExtra;
    public String sessionId;

    public static final ParcelCreator CREATOR = new ParcelCreator();

    /**
     * Reads in the same order that writeToParcel writes, id first and then extra; changing one
     * order without the other swaps the two values.
     */
    public AdLoginSession(Parcel source) {
        String sessionId = source.readString();
        String sessionExtra = source.readString();
        this.sessionId = sessionId == null ? "" : sessionId;
        this.sessionExtra = sessionExtra == null ? "" : sessionExtra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(sessionId);
        out.writeString(sessionExtra);
    }

    /**
     * The private constructor leaves CREATOR as the only instance, and Android looks up that field
     * by name to rebuild sessions.
     */
    public static final class ParcelCreator implements Creator<AdLoginSession> {

        private ParcelCreator() {
        }

        @Override
        public AdLoginSession createFromParcel(Parcel source) {
            return new AdLoginSession(source);
        }

        @Override
        public AdLoginSession[] newArray(int size) {
            return new AdLoginSession[size];
        }
    }
}
