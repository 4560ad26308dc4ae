/*
 * Fills a bank-card picker list. Each row shows the bank's icon, loaded through Universal Image
 * Loader; the bank name; the last four digits of the card number; and a check mark. The mark is
 * the selected icon when the card's bank code equals the default id given to the constructor, and
 * the unselected icon otherwise. setCards swaps in a new list and asks the list to redraw.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.model.BankModel;
import com.cysalin.client.util.DisplayOptionsUtil;

import java.util.List;

public class CheckBankCardAdapter extends GenericBaseAdapter<BankModel> {

    private static final String TAG = MyBankCardListAdapter.class.getSimpleName();
    private List<BankModel> cards;


    private Context context = null;
    int unselectedIcon = R.drawable.uxue_refund_click;
    int selectedIcon = R.mipmap.uxue_have;
    private String defaultCardId = "";

    public CheckBankCardAdapter(Context con, List<BankModel> mycards, String defaultID) {
        super(mycards);
        context = con;
        cards = mycards;
        defaultCardId = defaultID;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list does not ask getView for rows when the list
        // is missing.
        if (cards == null || 0 == cards.size()) {
            return 0;
        } else {
            return cards.size();
        }
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and convertView is not reused, so no view state
        // carries over between rows.
        convertView = LayoutInflater.from(context).inflate(
                R.layout.check_bank_card_item, viewGroup, false);
        BankModel bank = cards.get(i);
        ImageView bank_icon = (ImageView) convertView.findViewById(R.id.bank_icon);
        ImageLoader.getInstance().displayImage(bank.getIconUrl(), bank_icon, DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.default_gray));

        final ImageView set_default_card_iv = (ImageView) convertView.findViewById(R.id.set_default_card_iv);

        // The match is made on the bank code, not the card number, so getBankCode must not return
        // null here.
        if (bank.getBankCode().equals(defaultCardId)) {
            set_default_card_iv.setImageResource(selectedIcon);
        } else {
            set_default_card_iv.setImageResource(unselectedIcon);
        }

        TextView bank_name = (TextView) convertView.findViewById(R.id.bank_name);
        TextView bank_num = (TextView) convertView.findViewById(R.id.bank_num);

        bank_name.setText(bank.getBankName());
        String num = bank.getCardNum();
        // Keeps only the last four characters: for "6222020012345678" the row reads "尾号 5678". A
        // number shorter than four characters makes substring throw.
        bank_num.setText("尾号 " + num.substring(num.length() - 4, num.length()));

        return convertView;
    }

    public void setCards(List<BankModel> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }
}
