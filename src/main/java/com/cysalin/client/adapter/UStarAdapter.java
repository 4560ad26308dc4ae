/*
 * Shows a row of star users. With a null or empty list it still reports three rows, which getView
 * inflates without binding any data, so the layout's own defaults show as placeholders.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.model.Person;
import com.cysalin.client.widge.CircleImageView;

import java.util.List;

/**
 * 明星优客
 */
public class UStarAdapter extends GenericBaseAdapter {
    private static final String TAG = UStarAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    public UStarAdapter(List list, Context context) {
        super(list);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Example: an empty list gives 3 rows and a list of 5 gives 5.
        return items == null || 0 == items.size()  ? 3 : items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.main_u_star_item, null);
        if (items != null && 0 != items.size()) {
            CircleImageView headImageView = (CircleImageView) convertView.findViewById(R.id.circleImageView_head);
            TextView nickNameTV = (TextView) convertView.findViewById(R.id.user_name);
            TextView schoolNameTV = (TextView) convertView.findViewById(R.id.university_name);
            TextView scorialRunkTV = (TextView) convertView.findViewById(R.id.user_socail);
            Person person = (Person) items.get(position);
            // An address starting with "http" is loaded as the avatar URL through Universal Image
            // Loader; anything else shows the head_bg image. getAddress must not return null.
            if (person.getAddress().startsWith("http")){
                String socialScorial = person.getAddress();
                ImageLoader.getInstance().displayImage(socialScorial, headImageView);
            }else {
                headImageView.setImageResource(R.mipmap.head_bg);
            }
            // The name view shows getGender, the school view shows getIdNumber, and the rank view
            // shows the balance turned into a string.
            nickNameTV.setText(person.getGender());
            schoolNameTV.setText(person.getIdNumber());
            scorialRunkTV.setText(person.getBalance() + "");
        }
        return convertView;
    }
}
