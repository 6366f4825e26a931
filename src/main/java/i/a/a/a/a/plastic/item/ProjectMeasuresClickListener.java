/*
 * On a tap, logs the entity's click event and then opens the entity's URL with PageRouter, using
 * the context of the adapter that bound the row.
 */
package i.a.a.a.a.plastic.item;

import android.view.View;

import com.renvozo.rensarix.common.data.PlasticProjectMeasuresEntity;

import i.a.a.c.router.PageRouter;

public final class ProjectMeasuresClickListener implements View.OnClickListener {
    public final ProjectDescAdapter owner;
    public final PlasticProjectMeasuresEntity entity;

    public ProjectMeasuresClickListener(ProjectDescAdapter owner, PlasticProjectMeasuresEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        entity.trackClickEvent();
        PageRouter.INSTANCE.routeToPage(owner.context, entity.getUrl());
    }
}
