/*
 * After any bill group collapses, checks whether every group is now collapsed. If so, it shrinks
 * the list view's fixed height to fit just the group headers.
 */
package com.cysalin.client.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

class CurrentBillGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final CurrentBillActivity activity;

    CurrentBillGroupCollapseListener(CurrentBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // One expanded group is enough to leave the height unchanged.
        boolean closed = true;
        for (int i = 0; i < activity.billAdapter.getGroupCount(); i++) {
            if (activity.billListView.isGroupExpanded(i)) {
                closed = false;
            }
        }
        if (closed) {
            int height = 0;
            for (int i = 0; i < activity.billAdapter.getGroupCount(); i++) {
                // Each header is built fresh from the adapter and measured unconstrained. The
                // height is reapplied inside the loop, so the last pass sets the full sum: three
                // 50px headers with 2px dividers give 150 + 2 * 2 = 154.
                View view = activity.billAdapter.getGroupView(i, true, null, null);
                view.measure(0, 0);
                height += view.getMeasuredHeight();
                ViewGroup.LayoutParams params = activity.billListView.getLayoutParams();
                params.height = height + (activity.billListView.getDividerHeight() * (activity.billAdapter.getGroupCount() - 1));
                activity.billListView.setLayoutParams(params);
            }
        }
    }
}
