/*
 * Shows bank cards as list rows, each with the bank icon loaded by ImageLoader, a default-card
 * marker, the bank name and the last four card digits. A caller builds it with the cards and a row
 * width, may register an OnCardClickListener, and replaces the data through setCards. Clicks on a
 * row's right part reach that listener through BankCardClickListener, which reads the listener
 * field at click time, so a listener set after rows exist still takes effect.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cysalin.client.R;
import com.cysalin.client.model.BankModel;
import com.cysalin.client.util.DisplayOptionsUtil;
import com.cysalin.client.widge.CircleImageView;

import java.util.List;

/**
 * 我的银行卡列表
 */
public class BankCardListAdapter extends BaseAdapter{

    private static final String TAG = "MyBankCardListAdapter";
    private Context context = null;
    private int itemWidth = 0;
    private List<BankModel> cards;
    public BankCardListAdapter(Context context, int totalWidth, List<BankModel> cards) {
        this.context = context;
        itemWidth = totalWidth;
        this.cards = cards;
    }

    //设置回调接口
    OnCardClickListener listener = null;
    public void setOnCardClickListener(OnCardClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so no rows show before data arrives.
        if(cards == null || cards.size() == 0) return 0;

        return cards.size();
    }

    /**
     * Returns the position itself, not the BankModel, so cards must be read by index.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused.
        final View itemView = LayoutInflater.from(context).inflate(R.layout.bank_card_item, parent, false);
        BankModel model = cards.get(position);

        CircleImageView bankImageView = (CircleImageView) itemView.findViewById(R.id.bank_icon);
        ImageLoader.getInstance().displayImage(model.getIconUrl(), bankImageView, DisplayOptionsUtil.buildOptionsWithCache(R.mipmap.default_gray));

        ImageView setDefaultCardIv = (ImageView) itemView.findViewById(R.id.set_default_card_iv);
        // Status 0 shows the default-card marker; any other value hides it.
        if(model.getStatus() == 0){
            setDefaultCardIv.setVisibility(View.VISIBLE);
        }else{
            setDefaultCardIv.setVisibility(View.GONE);
        }

        TextView bankName = (TextView) itemView.findViewById(R.id.bank_name);
        TextView bankNum = (TextView) itemView.findViewById(R.id.bank_num);
        bankName.setText(model.getBankName());
        String cardNo = model.getCardNum();
        // Takes the last four characters, e.g. 6222001234 gives 1234; a number shorter than four
        // characters makes substring throw.
        String currBankNum = cardNo.substring(cardNo.length() - 4, cardNo.length());
        bankNum.setText("尾号 " + currBankNum);


        RelativeLayout rl = (RelativeLayout) itemView.findViewById(R.id.item_right);
        //动态加载每条Item的宽度
        rl.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each row gets its own listener holding its position.
        rl.setOnClickListener(new BankCardClickListener(this, position));

        return itemView;
    }


    public interface OnCardClickListener{
        void onCardClick(View view, int position);
    }


    public void setCards(List<BankModel> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }
}
