package net.nordetec.tulecar2.widget.actionbar.interfaces;

/**
 * 描述：actionbar中back的点击
 */
public interface OnActionBarBackAction {
    /**
     * 关闭acitivity
     */
    void onCloseAction();
}
