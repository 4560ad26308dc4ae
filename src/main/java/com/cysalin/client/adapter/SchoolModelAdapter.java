/*
 * Shows a school list grouped by the first character of each school's pinyin, recycling views
 * through a holder kept in each view's tag. A letter header appears only where a row's letter
 * differs from the row above. Row 0 always shows its header and hides its top divider. The bottom
 * divider is hidden where the next row starts a new letter. Grouping compares only neighbouring
 * rows, so one letter appearing in two separate runs gets two headers.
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
import com.cysalin.client.model.School;

import java.util.ArrayList;

public class SchoolModelAdapter extends BaseAdapter  {
    private static final String TAG = SchoolModelAdapter.class.getSimpleName();

    private ArrayList<School> items;
    private LayoutInflater inflater;
    private Context context;

    public SchoolModelAdapter(Context context, ArrayList<School> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public School getItemAt(int position) {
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
        if(convertView == null){
            convertView = inflater.inflate(R.layout.listview_item_search, null);
        }
        SchoolModelViewHolder holder = SchoolModelViewHolder.obtain(convertView);
        School item = items.get(position);
        holder.nameView.setText(item.getName());
        // An empty pinyin string makes charAt(0) throw, so every school needs a non-empty pinyin.
        String cur = item.getPinyin().charAt(0) + "";
        holder.firstWordView.setText(cur);

        if(position > 0){//第二个item及以后
            convertView.findViewById(R.id.view_top_line).setVisibility(View.VISIBLE);
            String other = items.get(position-1).getPinyin().charAt(0) + "";
            // Example: for pinyin "beida", "beihang", "qinghua", row 1 hides its header because
            // its 'b' matches row 0. Row 2 shows a "q" header.
            if(other.equals(cur)){//和前一个item首字母相同
                holder.firstWordLayout.setVisibility(View.GONE);
            }else {                   //如果和前一item首字母不同
                holder.firstWordLayout.setVisibility(View.VISIBLE);//显示布局,上分割线
                holder.firstWordView.setText(cur);
            }
            // This check sits inside the position > 0 branch, so the bottom divider is set only
            // for rows from 1 up to the second-to-last. Row 0 and the last row keep the
            // bottom-line visibility their view already had.
            if(position + 1 < items.size()){//与下一个item首字母不同时隐藏下分割线
                cur = items.get(position+1).getPinyin().charAt(0) + "";
                if(!cur.equals(item.getPinyin().charAt(0) + "")){
                    convertView.findViewById(R.id.view_bottom_line).setVisibility(View.INVISIBLE);
                }else{
                    convertView.findViewById(R.id.view_bottom_line).setVisibility(View.VISIBLE);
                }
            }
        }else if(position == 0){
            // Row 0 hides its top line; later rows make it visible again, so a recycled row-0
            // view does not carry a hidden top line into other rows.
            convertView.findViewById(R.id.view_top_line).setVisibility(View.INVISIBLE);
            holder.firstWordLayout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class SchoolModelViewHolder {
        TextView nameView;
        TextView firstWordView;
        LinearLayout firstWordLayout;


        public SchoolModelViewHolder(View view) {
            this.nameView = (TextView)view.findViewById(R.id.textView_name);
            this.firstWordView =(TextView) view.findViewById(R.id.first_word);
            this.firstWordLayout =(LinearLayout)view.findViewById(R.id.ll_first_word);
        }

        /**
         * Reuses the holder in the view's tag, or creates and attaches one, so child lookups
         * happen once per inflated view.
         */
        public static SchoolModelViewHolder obtain(View view) {
            SchoolModelViewHolder vh = (SchoolModelViewHolder) view.getTag();
            if (vh == null) {
                vh = new SchoolModelViewHolder(view);
                view.setTag(vh);
            }
            return vh;
        }

    }
}
