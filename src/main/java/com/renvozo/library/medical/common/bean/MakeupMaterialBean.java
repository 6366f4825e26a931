package com.renvozo.library.medical.common.bean;

/**
 * Makeup material row of the medical-beauty database. DaoMaster and DaoSession register it and
 * DBOpenHelper migrates its table; no other code reads or writes its rows, so it holds only its key.
 */
public class MakeupMaterialBean {

    public Long _id;

    public MakeupMaterialBean(Long _id) {
        this._id = _id;
    }

    public MakeupMaterialBean() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
