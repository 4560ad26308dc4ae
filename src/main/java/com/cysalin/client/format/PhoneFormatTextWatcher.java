/*
 * Formats a phone number as 3-4-4 digits with spaces at index 3 and 8, for at most 13 characters.
 * onTextChanged rebuilds the text from scratch and writes it back only when it differs, which
 * stops the re-entry from setText. It places the cursor relative to the edit start. The field text
 * keeps the last formatted value and is used for the length cap.
 */
package com.cysalin.client.format;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cysalin.client.util.CommonUtil;

/**
 * 完成手机号的格式化输入
 */
public class PhoneFormatTextWatcher implements TextWatcher{
  private static final String TAG = "PhoneFormatTextWatcher";
  /**
   * EditText的监听文本内容
   */
  private EditText editText;
  private String text;

  /**
   * 构造方法initial字段
   * @param editText
   */
  public PhoneFormatTextWatcher(EditText editText){
    this.editText = editText;
  }

  /**
   * 文本变化前，不做处理
   * @param charSequence 文本内容
   * @param i 开始变化的位置
   * @param i1 将被替换的字符数
   * @param i2 新增的字符数
   */
  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  /**
   * 文本开始变化的行为
   * @param s 开始变化的文本内容
   * @param start 开始变化的位置
   * @param before 被替换的字符数
   * @param count 新增的字符数
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Over 13 characters, the last formatted text is restored; if none exists yet, the first 13
    // characters of the input are used instead.
    if(s.length() > 13){
      if(CommonUtil.isEmpty(text)){
        text = s.toString().substring(0, 13);
      }
      editText.setText(text);
      editText.setSelection(text.length());
      return;
    }
    //如果输入的字段为空
    if (s == null || s.length() == 0) {
      return;
    }else {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < s.length(); i++) {
        //第4位和第9位保留原字符，其余位置跳过空格
        if (!(i == 3  || i == 8) && s.charAt(i) == ' ') {
          continue;
        }
        sb.append(s.charAt(i));

        //长度为4或9且最后一位不是空格时，在最后一位前插入空格
        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
          sb.insert(sb.length() - 1, ' ');
        }
      }
      if (!sb.toString().equals(s.toString())) {
        // The cursor starts just after the changed character. If the rebuilt text has a space at
        // start, the cursor moves one further for an insertion (before 0) or one back otherwise; a
        // one-character deletion elsewhere moves it back one. For example, typing a fourth digit
        // into "123" (start 3) gives "123 4", so the index becomes 5.
        int index = start + 1;
        if (start < sb.length() && sb.charAt(start) == ' ') {
          if (before == 0) {
            index++;
          }
          else {
            index--;
          }
        }
        else if (before == 1){
          index--;
        }

        editText.setText(sb.toString());
        editText.setSelection(Math.min(index, sb.length()));
      }
      text = sb.toString();
    }

  }

  /**
   * 文本内容变化后行为的状态
   * @param editable 文本信息内容
   */
  @Override
  public void afterTextChanged(Editable editable) {

  }
}
