/*
 * Stand-in for android-wheel's WheelViewAdapter: the items a WheelView shows.
 */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    int getItemsCount();

    /** The view of one item; convertView may be reused. */
    View getItem(int index, View convertView, ViewGroup parent);

    /** A blank view the height of an item, filling the rows before the first and after the last item. */
    View getEmptyItem(View convertView, ViewGroup parent);
}
