/*
 * Watches touches on the project list without consuming them. A press disables the beauty effect
 * through the host activity's controller, and a release or cancel enables it again. Every path
 * returns false from onInterceptTouchEvent, so the RecyclerView keeps scrolling and delivering
 * clicks normally and never routes events to this listener's onTouchEvent.
 */
package app.medical.beauty.menu;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.library.medical.medical.fragment.MedicalBeautyProjectFragment;

import beauty.controller.BeautyController;
import beauty.controller.BeautyControllerHelper;

public final class ProjectTouchListener implements RecyclerView.OnItemTouchListener {
    public final MedicalBeautyProjectFragment fragment;

    public ProjectTouchListener(MedicalBeautyProjectFragment medicalBeautyProjectFragment) {
        this.fragment = medicalBeautyProjectFragment;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The controller is looked up on each event, and a null result skips the change.
            BeautyController asBeautyController = BeautyControllerHelper.asBeautyController(this.fragment.getActivity());
            if (asBeautyController != null) {
                asBeautyController.setBeautyEnabled(false);
            }
            return false;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            BeautyController asBeautyController = BeautyControllerHelper.asBeautyController(this.fragment.getActivity());
            if (asBeautyController != null) {
                asBeautyController.setBeautyEnabled(true);
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
