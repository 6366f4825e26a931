/*
 * Forwards a click on a city entry to the header view's select listener, passing the city bound at
 * construction. The listener is read from the header at click time, so one set after this object
 * is made is still used, and none set means nothing happens.
 */
package app.mainpage.division;

import android.view.View;

import com.renvozo.rensarix.common.data.city.CityEntity;
import com.renvozo.rensarix.mainpage.widget.CitySelectHeaderView;

import app.callback.CitySelectCallback;

public final class CitySelectClickListener implements View.OnClickListener {
    public final CityEntity city;
    public final CitySelectHeaderView header;

    @Override
    public final void onClick(View view) {
        CitySelectCallback<CityEntity> onSelectListener = this.header.getOnSelectListener();
        if (onSelectListener != null) {
            onSelectListener.accept(this.city);
        }
    }

    public CitySelectClickListener(CitySelectHeaderView citySelectHeaderView, CityEntity cityEntity) {
        this.header = citySelectHeaderView;
        this.city = cityEntity;
    }
}
