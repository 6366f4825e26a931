/*
 * Page entity that carries a failure. It requires a non-null throwable, stores it as the exception
 * and supplies no data list.
 */
package app.page.model;

import com.renvozo.rensarix.core.data.PageEntity;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ErrorPageEntity extends PageEntity {

    public ErrorPageEntity(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        setException(e);
    }

    @Override
    public List<Object> provideDataList() {
        return null;
    }
}
