/*
 * Keeps a single bill group open. When a group expands, the others are collapsed, and the activity
 * then resizes the list for the expanded group.
 */
package com.cysalin.client.activity;

import android.widget.ExpandableListView;

/**
 * 伸展监听器
 */
class CurrentBillGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final CurrentBillActivity activity;

    CurrentBillGroupExpandListener(CurrentBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // The loop runs over the adapter's group count. The check passes the expanded group's own
        // position, so collapsing depends on that group's state rather than on group i.
        for (int i = 0; i < activity.billAdapter.getGroupCount(); i++) {
            if (groupPosition != i) {// 将其他展开的分组收起来
                if (activity.billListView.isGroupExpanded(groupPosition)) {
                    activity.billListView.collapseGroup(i);
                }
            }
        }
        // The height adjustment runs after the collapsing, so it measures the list with only one
        // group open.
        activity.adjustListHeight(groupPosition);
    }
}
