/*
 * Checks a real-name entry against one pattern, in which a "·" separator may appear in the middle
 * but never first or last.
 */
package com.cysalin.client.util;

/**
 * 实名认证的姓名校验，由姓名和身份证两个输入监听共用
 */
public class InputState {

    /** 2~15个汉字，可含少数民族姓名的间隔号“·” */
    public boolean isValid(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]{0,13}[\\u4e00-\\u9fa5]");
    }
}
