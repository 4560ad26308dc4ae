/*
 * Orders loans by their money string read as an int, in ascending order.
 */
package com.cysalin.client.activity;

import java.util.Comparator;

import com.cysalin.client.model.MyLoanBean;

// 比较函数
class LoanComparator implements Comparator {

    final MyLoanActivity activity;

    LoanComparator(MyLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object object1, Object object2) {// 实现接口中的方法
        MyLoanBean p1 = (MyLoanBean) object1; // 强制转换
        MyLoanBean p2 = (MyLoanBean) object2;
        return compareByNumber(p1, p2);
    }

    public int compareByNumber(MyLoanBean af1, MyLoanBean af2) {
        // For example, money "500" against "1200" gives -1 and "800" against "800" gives 0. A
        // value that is not a plain int, such as "12.5" or null, makes parseInt throw
        // NumberFormatException.
        int result = (Integer.parseInt(af1.getMoney()) > Integer.parseInt(af2.getMoney()) ? 1 : (Integer.parseInt(af1.getMoney()) == Integer.parseInt(af2.getMoney()) ? 0 : -1));
        return result;
    }
}
