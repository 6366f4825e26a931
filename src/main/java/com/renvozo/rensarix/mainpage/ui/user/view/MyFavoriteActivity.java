/*
 * Shows the user's favorites as tabs on a screen reached through the "/list/collect" route.
 * onCreate sets the title from a string resource and attaches a select listener to the sliding tab
 * layout. It then asks the activity-scoped view model to load the tab list and observes that
 * list's LiveData with an observer that holds this activity. The fragments and titles lists start
 * empty and nothing in this class fills them. Views are looked up once through findViewCached and
 * kept in a map.
 */
package com.renvozo.rensarix.mainpage.ui.user.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.renvozo.yyym.R;
import app.favorite.ui.FavoriteTabSelectListener;
import app.favorite.ui.FavoriteTabsObserver;
import app.common.util2.CommonUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.mainpage.ui.user.viewmodel.MyFavoriteActivityViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/list/collect")
public final class MyFavoriteActivity extends CommonBaseActivity {
    /**
     * Created on the first findViewCached call and keyed by view id, so each id is searched with
     * findViewById only until a view is found.
     */
    public HashMap viewCache35;
    /**
     * Starts true and is cleared on the first onResume; no other code in this class reads it.
     */
    public boolean isFirstResume = true;

    public final ArrayList<Fragment> fragments = new ArrayList();
    public final List<String> titles = new ArrayList<>();

    @Override
    public String getSpmPage() {
        return "rensarix_favoritepage";
    }

    @Override
    public BaseViewModel createViewModel() {
        // ViewModelProviders.of(this) scopes the model to this activity, so getViewModel returns
        // the same instance for the activity's whole lifetime.
        ViewModel viewModel = ViewModelProviders.of(this).get(MyFavoriteActivityViewModel.class);
        return (MyFavoriteActivityViewModel) viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ymyy_activity_my_favorite;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String string = this.getResources().getString(R.string.ymyy_text_my_favorite);
        this.setTitleText(string);
        ((SlidingTabLayout)this.findViewCached(R.id.mTabLayout)).setOnTabSelectListener(new FavoriteTabSelectListener(this));
        MyFavoriteActivityViewModel model = (MyFavoriteActivityViewModel)this.getViewModel();
        // The load can start before the observer is attached, because LiveData hands its latest
        // value to an observer once it becomes active.
        model.getTabList();
        ((MyFavoriteActivityViewModel)this.getViewModel()).getTabListLiveData().observe(this, new FavoriteTabsObserver<>(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        }

    }

    @Override
    public View findViewCached(int id) {
        // The map is built lazily, so an activity that never looks up a view never allocates it.
        if (this.viewCache35 == null) {
            this.viewCache35 = new HashMap();
        }

        View view = (View)this.viewCache35.get(id);
        // A null from findViewById is stored but still reads back as null, so an id missing from
        // the layout is searched again on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache35.put(id, view);
        }

        return view;
    }

}
