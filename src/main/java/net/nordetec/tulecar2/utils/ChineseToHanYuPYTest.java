/*
 * Turns Chinese text into toneless lower-case pinyin through pinyin4j, one character at a time,
 * using a single output format set up once in a static block. initPinyin runs one conversion early
 * so the library has already loaded its tables before the first real sort.
 */
package net.nordetec.tulecar2.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉字转拼音(pinyin4j),用于按首字母排序
 */
public class ChineseToHanYuPYTest {
    /**
     * Configured once in the static block below and shared by every conversion.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as "v".
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 预先加载拼音表,避免第一次排序时卡顿
     */
    public static void initPinyin() {
        // The result is discarded; only the side effect of running a conversion matters.
        convertChineseToPinyin("拼音");
    }

    /**
     * 转成全拼(小写,无声调),多音字取第一个读音,非汉字原样保留;null 返回 null
     */
    public static String convertChineseToPinyin(String chinese) {
        if (chinese == null) {
            return null;
        }
        StringBuilder pinyin = new StringBuilder();
        // Each char is converted on its own, so "北京" gives "beijing" with no separator between
        // syllables.
        for (char c : chinese.toCharArray()) {
            String[] array = null;
            try {
                // pinyin4j returns null for a character that is not Chinese and throws only on an
                // invalid format combination.
                array = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty array keeps the character itself, so "北A" gives "beiA".
            if (array != null && array.length > 0) {
                pinyin.append(array[0]);
            } else {
                pinyin.append(c);
            }
        }
        return pinyin.toString();
    }
}
