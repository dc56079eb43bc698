/*
 * Rounds money amounts to two decimals.
 */
package hzy.lib_ysg.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式化。
 */
public class DoubleFormatUtil {

    /**
     * 四舍五入保留两位小数，按十进制写法进位：2.675 得到 2.68，0.1 + 0.2 得到 0.3。
     */
    public static double doubleformat(double value) {
        // BigDecimal.valueOf uses the double's shortest decimal text, which is why 2.675 rounds
        // up; NaN or infinity throws NumberFormatException.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
