/*
 * Keeps the arrow icon on a chapter group row in step with whether that group is expanded.
 */
package app.remedy.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import net.welvitia.homeoassistant.BookViewerActivity;
import net.welvitia.homeoassistant.R;

public final class GroupArrowClickListener implements ExpandableListView.OnGroupClickListener {
    public final BookViewerActivity activity;

    public GroupArrowClickListener(BookViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        BookViewerActivity act = this.activity;
        ImageView ivNext = view.findViewById(R.id.iv_next);
        if (!act.chapterList.isGroupExpanded(groupPosition)) {
            ivNext.setImageResource(R.drawable.ic_arrow_downward_black_24dp);
        } else {
            ivNext.setImageResource(R.drawable.ic_arrow_forward_black_24dp);
        }
        return false;
    }
}
