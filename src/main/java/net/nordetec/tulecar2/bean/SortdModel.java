/*
 * Pairs any item with its first letter and full spelling, the keys used to sort and group entries
 * by pinyin. Unlike the other models here, it is not Serializable.
 */
package net.nordetec.tulecar2.bean;

/**
 * Desc : 按拼音排序的条目
 */
public class SortdModel<T> {
    /**
     * The wrapped item, whatever type the list holds.
     */
    private T t;//数据
    private String firstLetter;//首字母
    private String allLetter;//全拼

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getAllLetter() {
        return allLetter;
    }

    public void setAllLetter(String allLetter) {
        this.allLetter = allLetter;
    }
}
