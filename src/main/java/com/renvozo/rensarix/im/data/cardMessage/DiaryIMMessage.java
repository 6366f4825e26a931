/*
 * Diary card payload: book id and name, before and after photos, and the creator's name and
 * picture. All six fields are Strings that start as "" and stay non-null through the setters,
 * which throw on null. Each photo field holds a single String, not a list like the project ids in
 * DoctorIMMessage and HospitalIMMessage, so how several photos would be encoded is up to the code
 * that fills it.
 */
package com.renvozo.rensarix.im.data.cardMessage;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class DiaryIMMessage extends BaseCardMessage {
    public String diary_book_id = "";

    /**
     * A single String, not a collection.
     */
    public String preoperative_photos = "";

    public String postoperative_photos = "";

    public String diary_book_name = "";

    public String creator_name = "";

    public String creator_picture = "";

    public final String getDiary_book_id() {
        return this.diary_book_id;
    }

    public final void setDiary_book_id(String diary_book_id) {
        Intrinsics.checkNotNullParameter(diary_book_id, "<set-?>");
        this.diary_book_id = diary_book_id;
    }

    public final String getPreoperative_photos() {
        return this.preoperative_photos;
    }

    public final void setPreoperative_photos(String preoperative_photos) {
        Intrinsics.checkNotNullParameter(preoperative_photos, "<set-?>");
        this.preoperative_photos = preoperative_photos;
    }

    public final String getPostoperative_photos() {
        return this.postoperative_photos;
    }

    public final void setPostoperative_photos(String postoperative_photos) {
        Intrinsics.checkNotNullParameter(postoperative_photos, "<set-?>");
        this.postoperative_photos = postoperative_photos;
    }

    public final String getDiary_book_name() {
        return this.diary_book_name;
    }

    public final void setDiary_book_name(String diary_book_name) {
        Intrinsics.checkNotNullParameter(diary_book_name, "<set-?>");
        this.diary_book_name = diary_book_name;
    }

    public final String getCreator_name() {
        return this.creator_name;
    }

    public final void setCreator_name(String creator_name) {
        Intrinsics.checkNotNullParameter(creator_name, "<set-?>");
        this.creator_name = creator_name;
    }

    public final String getCreator_picture() {
        return this.creator_picture;
    }

    public final void setCreator_picture(String creator_picture) {
        Intrinsics.checkNotNullParameter(creator_picture, "<set-?>");
        this.creator_picture = creator_picture;
    }
}
