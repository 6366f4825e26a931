package app.page.model;

import com.renvozo.rensarix.core.data.PageEntity;

import i1.r.b.o;

import java.util.List;

public final class ErrorPageEntity extends PageEntity {

    public ErrorPageEntity(Throwable e) {
        o.f(e, "e");
        setException(e);
    }

    @Override
    public List<Object> provideDataList() {
        return null;
    }
}
