/*
 * Popup numeric keypad that builds a string of at most six digits and mirrors it into a
 * GridPasswordView. The constructor inflates the keypad layout, looks up the twelve key views and
 * routes all their clicks to onClick. onClick appends digits to, removes digits from or clears the
 * shared password field. setGridPasswordView must be called before any key is pressed, and
 * setPasswordInputListener before a digit or backspace key, because updatePasswordDisplay uses
 * both. Setting a new grid view resets the buffer to empty.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.cysalin.client.R;
import com.cysalin.client.util.CommonUtil;

public class PasswordKeyboardPopWindow extends PopupWindow implements
        View.OnClickListener {

    private static final String TAG = "PasswordInputKeyBoardPopWindow";
    /**
     * Digits entered so far; the key handlers keep its length between 0 and 6.
     */
    private String password = "";
    private final View keyboardView;
    private TextView key0, key1, key2, key3, key4, key5, key6, key7, key8, key9,
            keyBackspace, keyClear;

    private Context context;
    private GridPasswordView gridPasswordView;
    /**
     * Receives the new string after each digit or backspace change; clearing does not notify it.
     */
    private PasswordInputListener inputListener;


    public void setPasswordInputListener(PasswordInputListener inputListener){
        this.inputListener=inputListener;

    }



    /**
     * Edit callback; the view argument is the grid password view that was just updated.
     */
    public interface PasswordInputListener{
        /**
         * 密码改变回调
         *
         * @param passWord
         */
        void onPasswordChanged(View view, String passWord);

    }

    /**
     * Resets the buffer so digits meant for an earlier target are not carried into the new grid
     * view; the text the view already shows is left as it is.
     */
    public void setGridPasswordView(GridPasswordView gridPasswordView){
        password="";
        this.gridPasswordView=gridPasswordView;
    }





    /**
     * Builds the keypad content at full screen width and content height, with an empty bitmap
     * drawable as the popup background.
     */
    public PasswordKeyboardPopWindow(Context context){
        super(context);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        keyboardView = inflater.inflate(R.layout.key_board, null);

        // 设置视图
        this.setContentView(keyboardView);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // findViews fills the key fields that bindClickListeners then uses, so this order must
        // stay.
        findViews();
        bindClickListeners();

    }

    private void bindClickListeners() {
        key1.setOnClickListener(this);
        key2.setOnClickListener(this);
        key3.setOnClickListener(this);
        key4.setOnClickListener(this);
        key5.setOnClickListener(this);
        key6.setOnClickListener(this);
        key7.setOnClickListener(this);
        key8.setOnClickListener(this);
        key9.setOnClickListener(this);
        key0.setOnClickListener(this);
        keyBackspace.setOnClickListener(this);
        keyClear.setOnClickListener(this);
    }

    /**
     * Each id maps to one key: tvX is backspace, and clear empties the whole entry.
     */
    private void findViews() {
        key1 = (TextView) keyboardView.findViewById(R.id.tv1);
        key2 = (TextView) keyboardView.findViewById(R.id.tv2);
        key3 = (TextView) keyboardView.findViewById(R.id.tv3);
        key4 = (TextView) keyboardView.findViewById(R.id.tv4);
        key5 = (TextView) keyboardView.findViewById(R.id.tv5);
        key6 = (TextView) keyboardView.findViewById(R.id.tv6);
        key7 = (TextView) keyboardView.findViewById(R.id.tv7);
        key8 = (TextView) keyboardView.findViewById(R.id.tv8);
        key9 = (TextView) keyboardView.findViewById(R.id.tv9);
        key0 = (TextView) keyboardView.findViewById(R.id.tv0);
        keyBackspace = (TextView) keyboardView.findViewById(R.id.tvX);
        keyClear = (TextView) keyboardView.findViewById(R.id.clear);
    }



    @Override
    public void onClick(View v) {
        // Each digit key appends its digit only while fewer than six are held, so a seventh press
        // is ignored. For example, "12345" plus tv6 gives "123456", and then tv7 does nothing.
        switch (v.getId()){
            case R.id.tv1:
                if (password.length() < 6) {
                    password += "1";
                    updatePasswordDisplay();
                }
                break;
            case R.id.tv2:
                if (password.length() < 6) {
                    password += "2";
                    updatePasswordDisplay();
                }
                break;
            case R.id.tv3:
                if (password.length() < 6) {
                    password += "3";
                    updatePasswordDisplay();
                }
                break;
            case R.id.tv4:
                if (password.length() < 6) {
                    password += "4";
                    updatePasswordDisplay();
                }
                break;
            case R.id.tv5:
                if (password.length() < 6) {
                    password += "5";
                    updatePasswordDisplay();
                }
                break;
            case R.id.tv6:
                if (password.length() < 6) {
                    password += "6";
                    updatePasswordDisplay();
                }
                break;
            case R.id.tv7:
                if (password.length() < 6) {
                    password += "7";
                    updatePasswordDisplay();
                }
                break;
            case R.id.tv8:
                if (password.length() < 6) {
                    password += "8";
                    updatePasswordDisplay();
                }
                break;
            case R.id.tv9:
                if (password.length() < 6) {
                    password += "9";
                    updatePasswordDisplay();
                }
                break;
            case R.id.clear:
                // Clear acts only when the grid view shows text; it resets both the buffer and the
                // display but does not call the input listener.
                if (!CommonUtil.isEmpty(gridPasswordView.getPassWord())) {
                    password="";
                    gridPasswordView.setPassword(password);
                }
                break;
            case R.id.tv0:
                if (password.length() < 6) {
                    password += "0";
                    updatePasswordDisplay();
                }
                break;
            case R.id.tvX:
                // Backspace drops the last digit when one exists, e.g. "123" becomes "12". Because
                // appends stop at six, the upper bound never excludes a case.
                if (password.length() > 0
                        && password.length() <= 6) {
                    password = password.substring(0, password.length() - 1);
                    updatePasswordDisplay();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Public reset that empties the buffer and the display without notifying the listener; a grid
     * view must already be set.
     */
    public void clearPassword(){
        password="";
        gridPasswordView.setPassword(password);
    }




    /**
     * Pushes the buffer to the grid view first, then reports it to the listener.
     */
    private void updatePasswordDisplay() {

        gridPasswordView.setPassword(password);

        inputListener.onPasswordChanged(gridPasswordView, password);
    }



}
