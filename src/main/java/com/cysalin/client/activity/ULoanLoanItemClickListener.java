/*
 * Selects a loan term when a term row is tapped: it updates the row's icon, recomputes the monthly
 * payment and interest for the current amount, marks only the tapped item as selected, and slides
 * a marker image to that row.
 */
package com.cysalin.client.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.cysalin.client.R;
import com.cysalin.client.util.CommonUtil;
import com.cysalin.client.util.MathUtil;

class ULoanLoanItemClickListener implements AdapterView.OnItemClickListener {

    final ULoanActivity activity;
    final ImageView clickedImage;

    ULoanLoanItemClickListener(ULoanActivity activity, ImageView clickedImage) {
        this.activity = activity;
        this.clickedImage = clickedImage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageView imgBtn = (ImageView) view.findViewById(R.id.imageView_btn);
        // The icon is chosen from the item's state before the loop below resets it: an unselected
        // item gets uxue_have and a selected one gets uxue_refund_click.
        if (!activity.loanItems.get(position).isSelected()) {
            imgBtn.setImageResource(R.mipmap.uxue_have);
        } else {
            imgBtn.setImageResource(R.drawable.uxue_refund_click);
        }
        activity.currentTerm = activity.loanItems.get(position).getTitle();
        // The item's title must parse as an int, because both MathUtil calls take the term through
        // Integer.parseInt.
        activity.monthPayment =
                MathUtil.calcInstallment((double) activity.loanAmount, activity.loanInfo.getRate(),
                        Integer.parseInt(activity.currentTerm));
        activity.monthInterest =
                MathUtil.calcInterest(activity.loanAmount, activity.loanInfo.getRate(),
                        Integer.parseInt(activity.currentTerm));
        // Every item is cleared and then only the tapped one is set, so exactly one stays
        // selected.
        for (int i = 0; i < activity.loanItems.size(); i++) {
            activity.loanItems.get(i).setSelected(false);
        }

        activity.loanItems.get(position).setSelected(true);
        activity.adapter.setAnimate(true);
        activity.adapter.notifyDataSetChanged();

        activity.selectedTerm = activity.currentTerm + "";
        // pos counts rows from the bottom; e.g. with itemCount 4 and position 1, pos is 2 and the
        // marker moves up 2 × 39 dp, while the last row gives 0.
        int pos = activity.itemCount - position - 1;
        // Move the marker image to the row of the chosen term
        ViewPropertyAnimator.animate(clickedImage)
                .translationY(pos * -CommonUtil.dp2px(39.0F, activity))
                .setDuration(300L).start();
    }
}
