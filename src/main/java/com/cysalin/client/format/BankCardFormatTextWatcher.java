/*
 * Formats a bank card number in an EditText into groups of four characters separated by spaces.
 * beforeTextChanged records the old length and space count and clears the buffer. onTextChanged
 * copies the new text into the buffer and sets formatting when the length changed and exceeds 3.
 * afterTextChanged then strips and reinserts spaces, shifts the cursor and writes the result back.
 * That write re-enters all three callbacks, and formatting is cleared at the end of the pass.
 */
package com.cysalin.client.format;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡号格式化，类继承TextWatcher
 */
public class BankCardFormatTextWatcher implements TextWatcher{
  private static final String TAG = "BankCardFormatTextWatcher";
  private EditText editText;
  private String lastText;
  int lastLength = 0;
  int length = 0;
  boolean formatting = false;
  int cursorPos = 0;
  private StringBuffer buffer = new StringBuffer();
  private char[] chars;
  int spaceCount = 0;


  public BankCardFormatTextWatcher(EditText editText){
    this.editText = editText;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    //先判断输入的空格数
    lastLength = s.length();
    if (buffer.length() > 0) {
      buffer.delete(0, buffer.length());
    }
    spaceCount = 0;
    for(int i = 0;i < s.length(); i++){
      if(s.charAt(i) == ' '){
        spaceCount++;
      }
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    length = s.length();
    //判断输入的长度
    if(length > 23) {
      editText.setText(lastText);
      editText.setSelection(Math.min(23, editText.getText().length()));
    }

   //拼接字符串
    buffer.append(s.toString());
    //判断字符串的长度
    if(length != lastLength && length > 3 && !formatting) {
      formatting = true;
      lastText = s.toString();
    } else {
      formatting = false;
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
    int index = 0;
    //如果正在格式化
    if (formatting) {
      //获取输入最后的坐标
      cursorPos = editText.getSelectionEnd();
      //先去除已有的空格
      while (index < buffer.length()) {
        if (buffer.charAt(index) == ' ') {
          buffer.deleteCharAt(index);
        } else {
          index++;
        }
      }
      //再添加空格
      index = 0;
      int sum = 0;
      while (index < buffer.length()) {
        // A space goes in at every index where index % 5 == 4, so "12345678" becomes "1234 5678".
        // The loop keeps walking the grown buffer.
        if (index % 5 == 4) {
          buffer.insert(index, ' ');
          sum += 1;
        }
        index++;
      }
      //光标包含空格进行计算
      if (sum > spaceCount) {
        cursorPos += (sum - spaceCount);
      }
      //拷贝buffer到新的char中
      chars = new char[buffer.length()];
      buffer.getChars(0, buffer.length(), chars, 0);
      String str = buffer.toString();
      // Clamp so setSelection never gets an index outside the rebuilt text.
      if (cursorPos > str.length()) {
        cursorPos = str.length();
      } else if (cursorPos < 0) {
        cursorPos = 0;
      }
      editText.setText(str);
      //将坐标移动到指定位置
      Selection.setSelection(editText.getText(), cursorPos);
      formatting = false;
    }
  }

}
