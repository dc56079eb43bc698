/*
 * Builds an initials string from text, one output char per input char, using pinyin4j with
 * lowercase, toneless output.
 */
package hzy.lib_ysg.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）。
 */
public class PinyinUtils {

    /**
     * 取每个汉字拼音的首字母（小写，多音字取第一个读音），其他字符原样保留。
     * 例如 "北京市" 得到 "bjs"，"A区" 得到 "Aq"。
     */
    public static String converterToFirstSpell(String chinese) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        // The input must not be null; an empty string returns an empty string.
        for (char c : chinese.toCharArray()) {
            String[] pinyin = null;
            try {
                // Returns null for characters pinyin4j has no reading for, such as digits and
                // Latin letters, which then go to the copy branch.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // Thrown only for an invalid format combination, which this fixed format does not
                // use; the char is then copied as is.
                e.printStackTrace();
            }
            if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
                sb.append(pinyin[0].charAt(0));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
