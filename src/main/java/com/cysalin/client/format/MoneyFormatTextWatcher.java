/*
 * Limits an amount EditText to one decimal point and at most two fractional digits. All the work
 * happens in onTextChanged. A second dot cuts the text back to what came before the change. A
 * third fractional digit restores lastText, and an accepted value with a fractional part is saved
 * into lastText. If the cursor is at 0 after a change, it is moved to the end; every setText here
 * re-enters onTextChanged with the corrected text.
 */
package com.cysalin.client.format;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cysalin.client.util.CommonUtil;

/**
 * 实现了TextWatcher监听接口,对金额EditText进行监听,最多保留两位小数
 */
public class MoneyFormatTextWatcher implements TextWatcher{
  private static final String TAG = "MoneyFormatTextWatcher";
  /**
   * 设置文本内容的变化
   */
  protected String lastText;
  /**
   * 为了实现特殊功能EditText的一个子--金额输入框
   */
  protected  EditText editText;
  /**
   * 委托布局类
   * @param editText 金额输入框
   */
  public MoneyFormatTextWatcher(EditText editText){
    this.editText = editText;
  }
  /**
   * 设置文本成功之前的将要进行 改变的内容
   * @param charSequence
   * 改变之前的内容
   * @param i
   * 改变之前的开始
   * @param i2
   * 改变之前的数量
   * @param i3
   * 改变之后的数量
   */
  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

  }

  /**
   * 设置文本时的改变行为
   * @param charSequence
   * 改变的文本内容
   * @param i
   * 改变开始
   * @param i2
   * 改变之前的数量
   * @param i3
   * 改变之后的数量
   */
  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    //将开始改变的内容转化为String数据类型
    final String text = charSequence.toString();
    //如果".号的数量小于2则为正确的格式
    if(countOccurrences(text, ".") < 2) {
      //标准操作,采用对.号进行分割成2块
      String[] values = text.split("\\.");
      //如果分割的块大于1
      if(values.length > 1) {
        //如果小数点后的字符改变后的字符串不为空
        if(!CommonUtil.isEmpty(values[1])){
          //如果小数点后超过两位,重新设置内容为之前的内容,并不对金额有所改变
          if (values[1].length() > 2){
            // Reverts to the last accepted value with one or two fractional digits. For example,
            // typing 3 after 12.34 restores 12.34.
            editText.setText(lastText);
          }
          //如果小数点后的长度小于等于2(标准设置)
          else if(values[1].length() <= 2){
            //记录每次改变后的内容
            lastText = charSequence.toString();
            //获取每次内容变化后的当前内容长度
            int index = editText.getSelectionEnd();
            if(index == 0) {
              editText.setSelection(lastText.length());
            }
          }
        }
      }
      //如果没有小数部分,光标在开头时移到末尾
      else {
        int index = editText.getSelectionEnd();
        if(index == 0) {
          editText.setSelection(text.length());
        }
      }
    }
    //当.有2个或以上时去掉本次新输入的内容,保留其前后的内容
    else {
      // Drops only the newly entered text and keeps what is before and after it. For example,
      // typing a dot at the end of "1.5" (start 3) leaves "1.5".
      editText.setText(text.substring(0, i) + text.substring(i + i3));
      return;
    }
  }
  /**
   * 改变文本后的状态
   * @param editable
   */
  @Override
  public void afterTextChanged(Editable editable) {

  }

  /**
   * 判断字符串中某个子串出现的数量
   * @param string 需要判断的字符串
   * @param text 需要判断的字符
   * @return 返回出现的次数
   */
  private int countOccurrences(String string, String text) {
    // Counts non-overlapping matches by cutting the string just past each one found, so "1.2.3"
    // with "." gives 2.
    int count = 0;
    //字符串中包含该字符时才计数
    if(string.indexOf(text) != -1) {
      //获取字符数量
      while(string.indexOf(text) != -1) {
        count++;
        string = string.substring(string.indexOf(text) + text.length());
      }
    }
    return count;
  }

}
