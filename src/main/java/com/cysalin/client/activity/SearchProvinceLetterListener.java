/*
 * Jumps the province list to the first entry whose pinyin starts with the touched index letter,
 * then shows that letter in the overlay.
 */
package com.cysalin.client.activity;

import com.cysalin.client.widge.QuickIndexBar;

class SearchProvinceLetterListener implements QuickIndexBar.LetterIndexListener {

    final SearchProvinceActivity activity;

    SearchProvinceLetterListener(SearchProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchLetter(String letter) {
        for (int i = 0; i < activity.provinceList.size(); i++) {
            // Only the first pinyin character is compared; e.g. touching "G" when the first "G..."
            // pinyin sits at index 5 selects row 5, and the loop stops there.
            String s = activity.provinceList.get(i).getPinyin().charAt(0) + "";

            if (letter.equals(s)) {
                activity.provinceListView.setSelection(i);
                break;
            }
        }
        // Runs even when nothing matches, so the letter still appears while the list stays where
        // it is.
        activity.showLetterOverlay(letter);
    }
}
