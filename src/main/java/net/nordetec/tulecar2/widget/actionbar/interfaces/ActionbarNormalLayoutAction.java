package net.nordetec.tulecar2.widget.actionbar.interfaces;

import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuItem;

/**
 * 描述：普通actionbar layout 的接口
 */
public interface ActionbarNormalLayoutAction {
    /**
     * title设置
     */
    void setTitle(CharSequence title);

    /**
     * 添加items
     */
    void addMenuItem(ActionbarMenuItem... menuItems);
}
