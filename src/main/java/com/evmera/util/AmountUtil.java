package com.evmera.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式化
 */
public class AmountUtil {

    /**
     * A yuan amount with two decimals, rounded half up: 5 gives "5.00", 0.125 gives "0.13".
     */
    public static String getAmountToStr(Number amount) {
        return new BigDecimal(String.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
