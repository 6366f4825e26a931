package com.renvozo.mtuploader.bean;

import java.util.List;

/**
 * The tokens of one upload: an item per provider ("mtyun", "qiniu") and the order in which the
 * providers are tried.
 */
public class MtTokenBean {

    public List<String> order;
    public MtTokenItem mtyun;
    public MtTokenItem qiniu;

    public List<String> getOrder() {
        return order;
    }

    public void setOrder(List<String> order) {
        this.order = order;
    }

    public MtTokenItem getMtyun() {
        return mtyun;
    }

    public void setMtyun(MtTokenItem mtyun) {
        this.mtyun = mtyun;
    }

    public MtTokenItem getQiniu() {
        return qiniu;
    }

    public void setQiniu(MtTokenItem qiniu) {
        this.qiniu = qiniu;
    }

    /**
     * Drops the items and empties the order, so the bean can be filled again.
     */
    public void clearBean() {
        mtyun = null;
        qiniu = null;
        if (order != null) {
            order.clear();
        }
    }

    @Override
    public String toString() {
        return "MtTokenBean{order=" + order + ", mtyun=" + mtyun + ", qiniu=" + qiniu + "}";
    }
}
