/*
 * Sets a ListView's height to the sum of its rows, so the list can sit in a scrolling parent
 * without scrolling on its own.
 */
package com.gartelor.android.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView inside a ScrollView: gives the list the full height of all its rows.
 */
public class LvUtil {

    /**
     * Each row is measured at the width that the list is laid out at, so a row whose text wraps
     * counts all its lines. Before its first layout the list is measured again once it has one.
     */
    public static void setListViewHeightBasedOnChildren(final ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // The width stays 0 until the list's first layout.
        int listWidth = listView.getWidth();
        if (listWidth == 0) {
            // Posts a retry that runs after the pending layout. It measures again only if the
            // width is known by then, so it cannot repost forever.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    if (listView.getWidth() > 0) {
                        setListViewHeightBasedOnChildren(listView);
                    }
                }
            });
        }
        // Uses the exact width minus padding when it is known. A spec of 0 is UNSPECIFIED, so
        // until then rows are measured at their natural width.
        int width = listWidth == 0 ? 0 : View.MeasureSpec.makeMeasureSpec(listWidth
                - listView.getPaddingLeft() - listView.getPaddingRight(), View.MeasureSpec.EXACTLY);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Creates a new row view each time without recycling, since the rows are only
            // measured.
            View item = adapter.getView(i, null, listView);
            // A height spec of 0 is UNSPECIFIED, so each row takes the height its content needs.
            item.measure(width, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 50 px with a 2 px divider give 150 + 4 = 154.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
