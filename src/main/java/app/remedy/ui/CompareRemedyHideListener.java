/*
 * Animator listener that hides the compare activity's results container once an animation ends. It
 * sets GONE, so the container also gives up its layout space. The start, repeat and cancel
 * callbacks do nothing.
 */
package app.remedy.ui;

import android.animation.Animator;
import android.view.View;

import net.welvitia.homeoassistant.CompareRemedyActivity;

public class CompareRemedyHideListener implements Animator.AnimatorListener {

    public final CompareRemedyActivity activity;

    public CompareRemedyHideListener(CompareRemedyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.mResultsContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
