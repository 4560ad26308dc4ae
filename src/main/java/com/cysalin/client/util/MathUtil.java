package com.cysalin.client.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MathUtil {

    private static final String logTag = "MathUtil";

    /**
     * 分期的计算
     *
     * @param money_int    ：分期金额
     * @param CREDIT_RATE  :借款利率 - 月利率
     * @param PERIOD_COUNT ：分期数
     * @return 每期应还金额
     */
    public static String calcInstallment(double money_int, //
                                         double CREDIT_RATE, //
                                         int PERIOD_COUNT // 期限
    ) {
        String dateFormat = "0.00"; // 格式化方式
        DecimalFormat df = new DecimalFormat(dateFormat);
        // Flat interest on the whole principal for every period, not amortised: 1200 at 0.01 over
        // 12 periods gives p = 144, m = 1344, 112.00 per period. Zero periods divides by zero, and
        // DecimalFormat prints the infinite or NaN result.
        double p = CREDIT_RATE * PERIOD_COUNT * money_int;
        double m = money_int + p;
        double stage_money = m / PERIOD_COUNT;
        return df.format(stage_money);
    }

    /**
     * 按月利率计算每期利息，保留两位小数
     *
     * @param money_int：放贷金额
     * @param CREDIT_RATE  :借款利率 - 月利率
     * @param day     :计息月数（未使用，每期利息相同）
     * @return ：每期利息
     */
    public static double calcInterest(int money_int, //
                                      double CREDIT_RATE, //
                                      int day//
    ) {
        // The interest part of calcInstallment's flat instalment: 1200 at 0.01 gives 12.0.
        double interest = (CREDIT_RATE * money_int);
        interest = new BigDecimal(interest).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return interest;
    }


    /**
     * 格式化金额
     *
     * @param money
     * @return
     */
    public static String formatMoney(double money) {
        // Always two decimals with no grouping, e.g. 1234.5 becomes "1234.50".
        return new DecimalFormat("0.00").format(money);
    }


}
