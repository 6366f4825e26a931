/*
 * Doctor card payload: id, name, image, title, work start time, hospital name and a list of
 * project ids. Strings start as "" and the list starts as an empty mutable ArrayList, so nothing
 * is null on a new instance, and the setters throw on null. The getter hands out the live list, so
 * callers that change it change this message. The setter stores the caller's list by reference, so
 * later changes the caller makes also show up here.
 */
package com.renvozo.rensarix.im.data.cardMessage;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

@Keep
public final class DoctorIMMessage extends BaseCardMessage {

    public String doctor_id = "";

    public String doctor_name = "";

    public String doctor_img = "";

    public String doctor_title = "";

    /**
     * Held as a String; nothing here parses or checks its format.
     */
    public String doctor_work_start_time = "";

    /**
     * Mutable and shared: the getter returns this same object, not a copy.
     */
    public ArrayList<String> doctor_good_project_ids = new ArrayList<>();

    /**
     * Same name as the field in HospitalIMMessage, but each class has its own copy and nothing
     * links them.
     */
    public String org_name_cn = "";

    public final String getDoctor_id() {
        return this.doctor_id;
    }

    public final void setDoctor_id(String doctor_id) {
        Intrinsics.checkNotNullParameter(doctor_id, "<set-?>");
        this.doctor_id = doctor_id;
    }

    public final String getDoctor_name() {
        return this.doctor_name;
    }

    public final void setDoctor_name(String doctor_name) {
        Intrinsics.checkNotNullParameter(doctor_name, "<set-?>");
        this.doctor_name = doctor_name;
    }

    public final String getDoctor_img() {
        return this.doctor_img;
    }

    public final void setDoctor_img(String doctor_img) {
        Intrinsics.checkNotNullParameter(doctor_img, "<set-?>");
        this.doctor_img = doctor_img;
    }

    public final String getDoctor_title() {
        return this.doctor_title;
    }

    public final void setDoctor_title(String doctor_title) {
        Intrinsics.checkNotNullParameter(doctor_title, "<set-?>");
        this.doctor_title = doctor_title;
    }

    public final String getDoctor_work_start_time() {
        return this.doctor_work_start_time;
    }

    public final void setDoctor_work_start_time(String doctor_work_start_time) {
        Intrinsics.checkNotNullParameter(doctor_work_start_time, "<set-?>");
        this.doctor_work_start_time = doctor_work_start_time;
    }

    public final ArrayList<String> getDoctor_good_project_ids() {
        return this.doctor_good_project_ids;
    }

    /**
     * Stores the caller's reference, so the caller and this message share one list.
     */
    public final void setDoctor_good_project_ids(ArrayList<String> doctor_good_project_ids) {
        Intrinsics.checkNotNullParameter(doctor_good_project_ids, "<set-?>");
        this.doctor_good_project_ids = doctor_good_project_ids;
    }

    public final String getOrg_name_cn() {
        return this.org_name_cn;
    }

    public final void setOrg_name_cn(String org_name_cn) {
        Intrinsics.checkNotNullParameter(org_name_cn, "<set-?>");
        this.org_name_cn = org_name_cn;
    }
}
