package net.nordetec.tulecar2.widget.actionbar.interfaces;

/**
 * 描述：搜索框
 */
public interface OnActionBarSearchAction {
    /**
     * 搜索{searchKey}的搜索框点击
     */
    void onSearchAction(String searchKey);

}
