/*
 * Drives a five-tab bottom bar whose tab views xUtils injects from the parent view. A click on any
 * tab container becomes a zero-based index, which is reported to the callback and then drawn as
 * the selected tab. setPositon selects a tab from outside without calling the callback, and the
 * chosen index is kept in positon. setUnread_totle_tv shows or hides the unread badge.
 */
package net.nordetec.tulecar2.view;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.utils.StringUtils;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainBottomView {
    @ViewInject(R.id.forumLL)
    private LinearLayout forumLL;
    @ViewInject(R.id.messageLL)
    private LinearLayout messageLL;
    @ViewInject(R.id.familyLL)
    private LinearLayout familyLL;
    @ViewInject(R.id.contactLL)
    private LinearLayout contactLL;
    @ViewInject(R.id.myLL)
    private LinearLayout myLL;
    @ViewInject(R.id.forumTextView)
    private TextView forumTextView;
    @ViewInject(R.id.messagetView)
    private TextView messagetView;
    @ViewInject(R.id.familyTextView)
    private TextView familyTextView;
    @ViewInject(R.id.contactTextView)
    private TextView contactTextView;
    @ViewInject(R.id.myTextView)
    private TextView myTextView;
    @ViewInject(R.id.forumImageView)
    private ImageView forumImageView;
    @ViewInject(R.id.messageImageView)
    private ImageView messageImageView;
    @ViewInject(R.id.familyView)
    private ImageView familyView;
    @ViewInject(R.id.contactImageView)
    private ImageView contactImageView;
    @ViewInject(R.id.myImageView)
    private ImageView myImageView;
    @ViewInject(R.id.unread_totle_tv)
    private TextView unread_totle_tv;

    /**
     * Last selected tab index; each click and each setPositon call overwrites it.
     */
    private int positon = 1;

    private Activity activity;
    private View parentView;
    private MainBottomViewCallBack callBack;

    public MainBottomView(View parentView, Activity activity, MainBottomViewCallBack callBack) {
        this.activity = activity;
        this.parentView = parentView;
        this.callBack = callBack;
        // Injection must run before initView. changeBottomStatu uses the injected fields, which
        // stay null until x.view().inject fills them, and the same call binds the @Event click
        // handler.
        x.view().inject(this, this.parentView);
        initView();
    }

    private void initView() {
        changeBottomStatu(0);
    }

    public void setPositon(int positon) {
        this.positon = positon;
        // Only redraws the bar; unlike a click, it does not call callBack.setCurrent.
        changeBottomStatu(positon);
    }

    /**
     * Resets all five tabs to black text and normal icons, then makes the tab for flag blue with
     * its show icon. Flags 0 to 4 select forum, message, family, contact and my in that order; any
     * other value leaves every tab unselected.
     */
    private void changeBottomStatu(int flag) {
        forumTextView.setTextColor(ContextCompat.getColor(activity, R.color.tule_common_black));
        messagetView.setTextColor(ContextCompat.getColor(activity, R.color.tule_common_black));
        familyTextView.setTextColor(ContextCompat.getColor(activity, R.color.tule_common_black));
        contactTextView.setTextColor(ContextCompat.getColor(activity, R.color.tule_common_black));
        myTextView.setTextColor(ContextCompat.getColor(activity, R.color.tule_common_black));
        forumImageView.setImageResource(R.drawable.main_forum_normal);
        messageImageView.setImageResource(R.drawable.main_message_normal);
        familyView.setImageResource(R.drawable.main_family_nornal);
        contactImageView.setImageResource(R.drawable.main_contact_normal);
        myImageView.setImageResource(R.drawable.main_mine_normal);
        switch (flag) {
            case 0:
                forumTextView.setTextColor(ContextCompat.getColor(activity, R.color.tule_common_blue));
                forumImageView.setImageResource(R.drawable.main_forum_show);
                break;
            case 1:
                messagetView.setTextColor(ContextCompat.getColor(activity, R.color.tule_common_blue));
                messageImageView.setImageResource(R.drawable.main_message_show);
                break;
            case 2:
                familyTextView.setTextColor(ContextCompat.getColor(activity, R.color.tule_common_blue));
                familyView.setImageResource(R.drawable.main_family_show);
                break;
            case 3:
                contactTextView.setTextColor(ContextCompat.getColor(activity, R.color.tule_common_blue));
                contactImageView.setImageResource(R.drawable.main_contact_show);
                break;
            case 4:
                myTextView.setTextColor(ContextCompat.getColor(activity, R.color.tule_common_blue));
                myImageView.setImageResource(R.drawable.main_mine_show);
                break;
        }
    }

    /**
     * The badge is hidden first, so a value StringUtils.isEmpty treats as empty leaves it hidden;
     * for example, "3" shows the badge with that text.
     */
    public void setUnread_totle_tv(String num) {
        unread_totle_tv.setVisibility(View.GONE);
        if (StringUtils.isEmpty(num)) {
            return;
        }
        unread_totle_tv.setVisibility(View.VISIBLE);
        unread_totle_tv.setText(num);
    }

    /**
     * Maps the tapped container to a 1-based position (forum 1 through my 5) and subtracts one, so
     * the stored index matches changeBottomStatu's cases. For example, tapping messageLL gives 2,
     * stores 1 and highlights the message tab. An unmatched id keeps the default 1 and selects the
     * forum tab.
     */
    @Event(value = {R.id.forumLL, R.id.messageLL, R.id.familyLL, R.id.contactLL, R.id.myLL},
            type = View.OnClickListener.class)
    private void onClick(View view) {
        LogUtil.e(view.toString());
        int position = 1;
        switch (view.getId()) {
            case R.id.forumLL:
                position = 1;
                break;
            case R.id.messageLL:
                position = 2;
                break;
            case R.id.familyLL:
                position = 3;
                break;
            case R.id.contactLL:
                position = 4;
                break;
            case R.id.myLL:
                position = 5;
                break;
        }
        positon = position - 1;
        // The callback is told first, then the bar is redrawn with the same index.
        callBack.setCurrent(positon);
        changeBottomStatu(positon);
    }

    /**
     * The owner implements this to switch to the content for the zero-based tab index the user
     * picked.
     */
    public interface MainBottomViewCallBack {
        public void setCurrent(int position);
    }
}
