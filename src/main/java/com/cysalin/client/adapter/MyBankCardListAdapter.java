/*
 * Lists the user's bank cards, inflating a new row on every getView call. Each row shows the bank
 * icon in a CircleImageView, the bank name, the card number's last four digits, and a marker shown
 * only for cards whose status is 0. setCards replaces the list and redraws.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.model.BankModel;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.widge.CircleImageView;

import java.util.List;

public class MyBankCardListAdapter extends BaseAdapter {

    private static final String TAG = MyBankCardListAdapter.class.getSimpleName();
    private List<BankModel> cards;

    private Context context = null;

    public MyBankCardListAdapter(Context con, List<BankModel> mycards) {
        context = con;
        cards = mycards;
    }

    @Override
    public int getCount() {
        // Treats a null list as empty, so getView is not asked for rows when the list is missing.
        if (cards == null || 0 == cards.size()) {
            return 0;
        } else {
            return cards.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position as an Integer rather than the BankModel at that position, so
        // callers of getItem get an index back.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        convertView = LayoutInflater.from(context).inflate(
                R.layout.bank_card_item, viewGroup, false);
        BankModel bank = cards.get(i);
        CircleImageView bank_icon = (CircleImageView) convertView.findViewById(R.id.bank_icon);
        ImageView set_default_card_iv = (ImageView) convertView.findViewById(R.id.set_default_card_iv);
        ImageLoader.getInstance().displayImage(bank.getIconUrl(), bank_icon, DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.default_gray));

        // Status 0 shows the marker. Any other status uses GONE, which removes it from the layout
        // instead of leaving blank space.
        if (bank.getStatus() == 0) {
            set_default_card_iv.setVisibility(View.VISIBLE);
        } else {
            set_default_card_iv.setVisibility(View.GONE);
        }
        TextView bank_name = (TextView) convertView.findViewById(R.id.bank_name);
        TextView bank_num = (TextView) convertView.findViewById(R.id.bank_num);

        bank_name.setText(bank.getBankName());
        String num = bank.getCardNum();
        // Needs a card number of at least four characters; for "6222020012345678" the row reads
        // "尾号 5678".
        bank_num.setText("尾号 " + num.substring(num.length() - 4, num.length()));
        return convertView;
    }

    public void setCards(List<BankModel> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }
}
