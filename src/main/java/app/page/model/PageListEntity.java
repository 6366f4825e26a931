/*
 * Page entity that wraps a list of items. provideDataList returns that same list object, cast
 * rather than copied, or null.
 */
package app.page.model;

import com.renvozo.rensarix.core.data.PageEntity;

import java.util.List;

public final class PageListEntity extends PageEntity {

    public List<? extends Object> items;

    public PageListEntity(List<? extends Object> items) {
        this.items = items;
    }

    @Override
    public List<Object> provideDataList() {
        return (List<Object>) items;
    }
}
