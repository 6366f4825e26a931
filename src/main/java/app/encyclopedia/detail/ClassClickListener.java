/*
 * Forwards a tap to the listener held in the binder's listener field, along with the captured
 * ClassTwo and the project's class name.
 */
package app.encyclopedia.detail;

import android.view.View;

import com.renvozo.rensarix.common.data.ClassTwo;
import com.renvozo.rensarix.common.data.EncyclopediaProject;

/**
 * des : class跳转listener
 */
public final class ClassClickListener implements View.OnClickListener {
    public final ClassTwo classTwo;
    public final EncyclopediaProject encyclopediaProject;
    public final EncyTitleBinder listener;

    public ClassClickListener(EncyTitleBinder binder, ClassTwo classTwo, EncyclopediaProject encyclopediaProject) {
        this.listener = binder;
        this.classTwo = classTwo;
        this.encyclopediaProject = encyclopediaProject;
    }

    @Override
    public final void onClick(View v) {
        // The class name is read at click time, so changes made to the project after construction
        // are seen.
        listener.listener.onClassSelected(classTwo, encyclopediaProject.getClass_name());
    }
}
