/*
 * Scrolls the school list to the first school whose pinyin begins with the touched letter, then
 * shows the letter overlay.
 */
package com.cysalin.client.activity;

import com.cysalin.client.widge.QuickIndexBar;

class SearchSchoolLetterListener implements QuickIndexBar.LetterIndexListener {

    final SearchSchoolActivity activity;

    SearchSchoolLetterListener(SearchSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchLetter(String s) {
        for (int i = 0; i < activity.schoolList.size(); i++) {
            // Turns the first pinyin character into a one-character string so equals can compare
            // it with the letter.
            String str = activity.schoolList.get(i).getPinyin().charAt(0) + "";

            if (s.equals(str)) {
                activity.schoolListView.setSelection(i);
                break;
            }
        }
        // Called whether or not a match was found.
        activity.showLetterOverlay(s);
    }
}
