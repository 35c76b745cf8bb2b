/*
 * Orders SortdModel entries so those whose first letter is exactly one ASCII letter come before
 * all others. Within each group, entries are ordered by comparing their full letter strings with
 * String.compareTo.
 */
package net.nordetec.tulecar2.utils.comparator;

import java.util.Comparator;

import net.nordetec.tulecar2.bean.SortdModel;

public class PingYingComparator implements Comparator<SortdModel> {
    @Override
    public int compare(SortdModel lhs, SortdModel rhs) {
        String str1 = lhs.getAllLetter();
        String str2 = rhs.getAllLetter();

        //用于比较包含中文的字符串大小
        String firstAlpha1 = lhs.getFirstLetter();
        String firstAlpha2 = rhs.getFirstLetter();

        // matches must cover the whole string, so "A" passes but "Ab" or "#" fail. For example,
        // "#" against "B" returns Integer.MAX_VALUE, which places the "#" entry last.
        if(!firstAlpha1.matches("^[a-zA-Z]") && firstAlpha2.matches("^[a-zA-Z]")){
            return Integer.MAX_VALUE;

        }else if(!firstAlpha1.matches("^[a-zA-Z]") && !firstAlpha2.matches("^[a-zA-Z]")){
            return str1.compareTo(str2);

        }else if(!firstAlpha2.matches("^[a-zA-Z]") && firstAlpha1.matches("^[a-zA-Z]")){
            return Integer.MIN_VALUE;

        }else{
            return str1.compareTo(str2);
        }
    }
}
