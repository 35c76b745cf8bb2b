package com.hyphenate.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Stand-in for the chat SDK's Chinese-to-pinyin helper, handing on to pinyin4j: each Chinese
 * character becomes a token whose target is its pinyin (upper case, no tone); a run of other
 * characters is one token that keeps them as they are.
 */
public class HanziToPinyin {
    private static final HanziToPinyin instance = new HanziToPinyin();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public static class Token {
        public String target;

        Token(String target) {
            this.target = target;
        }
    }

    private HanziToPinyin() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static HanziToPinyin getInstance() {
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        StringBuilder other = new StringBuilder();
        for (char c : input.toCharArray()) {
            String[] pinyin;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new IllegalStateException(e);
            }
            if (pinyin == null || pinyin.length == 0) {
                other.append(c);
                continue;
            }
            if (other.length() > 0) tokens.add(new Token(other.toString()));
            other.setLength(0);
            tokens.add(new Token(pinyin[0]));
        }
        if (other.length() > 0) tokens.add(new Token(other.toString()));
        return tokens;
    }
}
