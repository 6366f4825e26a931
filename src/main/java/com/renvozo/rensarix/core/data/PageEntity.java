/*
 * Holds paging counters and a result list for one page of data, and subclasses supply their own
 * list through provideDataList. getDataList prefers newList when it has items and otherwise falls
 * back to the subclass list. isFinished decides whether more pages remain, first from the page
 * counters and then from whether the subclass list is empty.
 */
package com.renvozo.rensarix.core.data;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public abstract class PageEntity {
    public int cur_page;
    public int page_count;
    public int page_limit;
    public int total;
    public List<? extends Object> newList;
    public Throwable exception;

    public abstract List<Object> provideDataList();

    public final List<Object> getDataList() {
        List<? extends Object> list = this.newList;
        // Example: a null or empty newList returns provideDataList(), which may itself be null,
        // while a newList with two items is returned as it is.
        return list == null || list.isEmpty() ? provideDataList() : (List<Object>) this.newList;
    }

    public final boolean isFinished() {
        // A zero in either counter skips this test. cur_page 3 with page_count 3 counts as
        // finished, while cur_page 0 falls through to the list check, which reads provideDataList
        // and not newList.
        if (this.cur_page != 0 && this.page_count != 0 && this.cur_page >= this.page_count) {
            return true;
        }
        List<Object> dataList = provideDataList();
        return dataList == null || dataList.isEmpty();
    }

    public final int getPage_count() {
        return this.page_count;
    }

    public final void setPage_count(int n) {
        this.page_count = n;
    }

    public final int getPage_limit() {
        return this.page_limit;
    }

    public final void setPage_limit(int n) {
        this.page_limit = n;
    }

    public final int getCur_page() {
        return this.cur_page;
    }

    public final void setCur_page(int n) {
        this.cur_page = n;
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setTotal(int n) {
        this.total = n;
    }

    public final List<Object> getNewList() {
        return (List<Object>) this.newList;
    }

    public final void setNewList(List<? extends Object> newList) {
        this.newList = newList;
    }

    public final Throwable getException() {
        return this.exception;
    }

    public final void setException(Throwable exception) {
        this.exception = exception;
    }
}
