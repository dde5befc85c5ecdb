package app.remedy.ui;

import android.view.View;
import android.widget.Toast;

import net.welvitia.homeoassistant.R;
import net.welvitia.homeoassistant.RepViewerChildActivity;
import net.welvitia.homeoassistant.RepViewerListActivity;

/**
 * <p>A callback object that toggles the {@link RepItem} that is currently being displayed
 * in the {@link RepViewerChildActivity} in or out of the activity's selected rubrics.</p>
 *
 * <p>After each toggle the selection is saved and a short confirmation is shown.</p>
 *
 * <p>The {@link RepItem} that is currently being displayed can be found
 * in {@link RepViewerChildActivity#selectedRubric}.</p>
 */
public final class RubricToggleListener implements View.OnClickListener {

    /** The instance of {@link RepViewerChildActivity} that the listener is registered to. */
    public final RepViewerChildActivity activity;

    @Override
    public final void onClick(View v) {

        // rubricSelected tracks whether the shown rubric is in selectedRubrics. Both branches flip
        // it and swap the button label so the two stay in step.
        if (activity.rubricSelected) {
            activity.selectedRubrics.remove(activity.selectedRubric.key);
            activity.rubricSelected = !activity.rubricSelected;
            activity.selectButton.setText(R.string.add_rubric);
            // The selection is saved after every change, so the stored copy always matches the
            // map.
            RepViewerListActivity.saveSymptoms(activity.context, activity.selectedRubrics);

            Toast.makeText(activity.context, R.string.alert_rubric_removed, Toast.LENGTH_SHORT).show();
        } else {
            // The map is keyed by the rubric's key, so adding the same rubric again replaces the
            // entry instead of duplicating it.
            activity.selectedRubrics.put(activity.selectedRubric.key, activity.selectedRubric);
            activity.rubricSelected = !activity.rubricSelected;
            activity.selectButton.setText(R.string.remove_rubric);
            RepViewerListActivity.saveSymptoms(activity.context, activity.selectedRubrics);

            Toast.makeText(activity.context, R.string.alert_rubric_added, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Class constructor.
     *
     * @param activity The {@link RepViewerChildActivity} whose rubric is toggled.
     */
    public RubricToggleListener(RepViewerChildActivity activity) {
        this.activity = activity;
    }

}
