/*
 * Fills the order evaluation screen from a loaded evaluation entity. Each update first makes the
 * activity's content view visible. Only when the entity has an overall star count of 1 or more
 * does it copy four star grades, the description and the album picture URLs into the cached views.
 */
package app.order.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.drawable.ViewIds;
import com.renvozo.rensarix.common.data.ImgUrlEntity;
import com.renvozo.rensarix.common.data.OrderEvaluateEntity;
import com.renvozo.rensarix.core.widget.view.CountNumEditText;
import com.renvozo.rensarix.core.widget.view.MultiEvaluateView;
import com.renvozo.rensarix.core.widget.view.MutiPicSeleView;
import com.renvozo.rensarix.mainpage.ui.order.view.OrderEvaluateActivity;
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.OrderEvaluateViewModel;

import java.util.ArrayList;
import java.util.List;

public final class EvaluateDataObserver<T> implements androidx.lifecycle.Observer {
   public final OrderEvaluateActivity activity;

   public EvaluateDataObserver(OrderEvaluateActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onChanged(Object value) {
      // The cast has no type check, so a value of another type throws ClassCastException. A null
      // value passes the cast and leaves the form untouched.
      OrderEvaluateEntity entity = (OrderEvaluateEntity)value;
      View emptyView = this.activity.getContentView();
      if(emptyView != null) {
         // The empty view is made visible on every update, before the entity
         // is checked.
         emptyView.setVisibility(View.VISIBLE);
      }

      // allStars stays null for a null entity, so the check below skips all filling.
      Integer allStars;
      if(entity != null) {
         allStars = entity.getAll_stars();
      } else {
         allStars = null;
      }

      // An existing evaluation is shown again
      if(allStars != null && allStars.intValue() >= 1) {
         ((MultiEvaluateView)this.activity.findViewCached(ViewIds.evaluateView)).setGradeAt(0, entity.getAll_stars());
         ((MultiEvaluateView)this.activity.findViewCached(ViewIds.evaluateView)).setGradeAt(1, entity.getEffect_stars());
         ((MultiEvaluateView)this.activity.findViewCached(ViewIds.evaluateView)).setGradeAt(2, entity.getEvir_stars());
         ((MultiEvaluateView)this.activity.findViewCached(ViewIds.evaluateView)).setGradeAt(3, entity.getService_stars());
         ((CountNumEditText)this.activity.findViewCached(ViewIds.contentInput)).setContent(entity.getDescription());
         MutiPicSeleView picSeleView = (MutiPicSeleView)this.activity.findViewCached(ViewIds.picSeleView);
         OrderEvaluateViewModel viewModel = (OrderEvaluateViewModel)this.activity.getViewModel();
         // The album list is used without a null check, so a shown evaluation must carry a
         // non-null list.
         List<ImgUrlEntity> albums = entity.getAlbums();
         ArrayList urls;
         // Both branches build a new list; an empty album list gives an empty URL list.
         if(albums.size() == 0) {
            urls = new ArrayList<>();
         } else {
            urls = new ArrayList<>();
            for (ImgUrlEntity album : albums) {
               urls.add(album.getUrl());
            }
         }

         // Only a non-empty URL list replaces the picture view's data, and the whole adapter is
         // then redrawn. For example, two albums give two URLs that replace any earlier pictures,
         // while zero albums leave the picture view unchanged.
         if(urls.size() != 0) {
            picSeleView.getDataList().clear();
            picSeleView.getDataList().addAll(urls);
            RecyclerView.Adapter adapter = picSeleView.getAdapter();
            adapter.notifyDataSetChanged();
         }
      }

   }
}
