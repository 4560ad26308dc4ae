/*
 * Shows an alphabetically grouped city list, where each row holds a city name and a header with
 * the first character of the city's pinyin. getView shows the header only on the first row of a
 * run of cities sharing that letter and hides the top divider on row 0. It also hides the bottom
 * divider where the next row starts a different letter. Grouping compares only neighbouring rows,
 * so one letter appearing in two separate runs gets two headers. Views are recycled through a
 * holder kept in the view's tag.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.City;

import java.util.ArrayList;

public class CityModelAdapter extends BaseAdapter {
    private static final String TAG = CityModelAdapter.class.getSimpleName();

    private ArrayList<City> items;
    private LayoutInflater inflater;
    private Context context;

    public CityModelAdapter(Context context, ArrayList<City> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public City getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_search, null);
        }
        CityModelViewHolder holder = CityModelViewHolder.obtain(convertView);
        City item = items.get(position);
        holder.nameView.setText(item.getName());
        // Takes the first pinyin character as a one-letter string, so an empty pinyin makes charAt
        // throw.
        String cur = item.getPinyin().charAt(0) + "";
        holder.firstWordView.setText(cur);

        if (position > 0) {//第二个item及以后
            convertView.findViewById(R.id.view_top_line).setVisibility(View.VISIBLE);
            String other = items.get(position - 1).getPinyin().charAt(0) + "";
            // Example: for pinyin "anqing", "anshan", "baoding", row 1 sees 'a' above it and hides
            // its header. Row 2 sees 'a' above its 'b' and shows a "b" header.
            if (other.equals(cur)) {//和前一个item首字母相同
                holder.firstWordLayout.setVisibility(View.GONE);
            } else {                   //如果和前一item首字母不同
                holder.firstWordLayout.setVisibility(View.VISIBLE);//显示布局,上分割线
                holder.firstWordView.setText(cur);
            }
        } else if (position == 0) {
            // Row 0 hides its top line; later rows set it visible again.
            convertView.findViewById(R.id.view_top_line).setVisibility(View.INVISIBLE);
            holder.firstWordLayout.setVisibility(View.VISIBLE);
        }

        // Runs for every row except the last. With the list above, row 0 keeps its bottom line
        // because row 1 also starts with 'a', while row 1 hides it because row 2 starts with 'b'.
        // The last row skips this check, so its bottom line keeps whatever visibility its view
        // already had.
        if (position + 1 < items.size()) {//与下一个item首字母不同时隐藏下分割线
            cur = items.get(position + 1).getPinyin().charAt(0) + "";
            if (!cur.equals(item.getPinyin().charAt(0) + "")) {
                convertView.findViewById(R.id.view_bottom_line).setVisibility(View.INVISIBLE);
            } else {
                convertView.findViewById(R.id.view_bottom_line).setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    static class CityModelViewHolder {
        TextView nameView;
        TextView firstWordView;
        LinearLayout firstWordLayout;


        public CityModelViewHolder(View view) {
            this.nameView = (TextView) view.findViewById(R.id.textView_name);
            this.firstWordView = (TextView) view.findViewById(R.id.first_word);
            this.firstWordLayout = (LinearLayout) view.findViewById(R.id.ll_first_word);
        }

        /**
         * Returns the holder stored in the view's tag, creating and attaching one on first use, so
         * child lookups happen once per inflated view.
         */
        public static CityModelViewHolder obtain(View view) {
            CityModelViewHolder vh = (CityModelViewHolder) view.getTag();
            if (vh == null) {
                vh = new CityModelViewHolder(view);
                view.setTag(vh);
            }
            return vh;
        }

    }
}
