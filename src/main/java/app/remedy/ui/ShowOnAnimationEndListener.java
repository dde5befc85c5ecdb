/*
 * Animator listener that sets the viewer's container to VISIBLE once an animation ends. The start,
 * repeat and cancel callbacks do nothing.
 */
package app.remedy.ui;

import android.animation.Animator;
import android.view.View;

import net.welvitia.homeoassistant.ReverseMMViewerActivity;

public class ShowOnAnimationEndListener implements Animator.AnimatorListener {
    public final ReverseMMViewerActivity activity;

    public ShowOnAnimationEndListener(ReverseMMViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
    
    @Override
    public void onAnimationCancel(Animator animation) {
    }
    
     /**
      * Animator.cancel() is followed by onAnimationEnd, so a cancelled animation also leaves the
      * container visible.
      */
     @Override
    public void onAnimationEnd(Animator animation) {
            this.activity.container.setVisibility(View.VISIBLE);
    }

}
