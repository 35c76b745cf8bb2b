/*
 * Wraps an already inflated header view on the message screen. The constructor stores the activity
 * and view and runs xUtils injection, which binds the three contact rows and the @Event click
 * handlers. Taps on the notify, comment and nearby rows start activities, and the like row only
 * logs. showUnReadCount switches the unread marker on the notify row from the invite message
 * count.
 */
package net.nordetec.tulecar2.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.chatuidemo.ui.NewFriendsMsgActivity;
import com.hyphenate.chatuidemo.widget.ContactItemView;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.ui.main.activity.NearByActivity;
import net.nordetec.tulecar2.ui.message.activity.MessageInfoActivity;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainMessagHeadView {
    private InviteMessgeDao inviteMessgeDao;
    @ViewInject(R.id.comment_ll)
    private ContactItemView comment_ll;
    @ViewInject(R.id.notify_ll)
    private ContactItemView notify_ll;
    @ViewInject(R.id.give_good_ll)
    private  ContactItemView give_good_ll;

    private Activity activity;
    private View view;

    public MainMessagHeadView(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        // Before this line the ContactItemView fields are unset and no click handler is bound.
        x.view().inject(this,view);
    }


    @Event(R.id.notify_ll)
    private void notify(View v){
        LogUtil.e("@Event(R.id.notify_ll)");
        activity.startActivity(new Intent(activity, NewFriendsMsgActivity.class));

    }

    @Event(R.id.give_good_ll)
    private void giveGood(View v){
        LogUtil.e("点击了 点赞");
    }

    @Event(R.id.comment_ll)
    private void commetnt(View v){
        LogUtil.e("点击 了 评论");
        Intent it=new Intent(activity,MessageInfoActivity.class);
        activity.startActivity(it);
    }

    @Event(R.id.near_by)
    private void intoNearby(View v){
        activity.startActivity(new Intent(activity,NearByActivity.class));
    }

    public void showUnReadCount() {
        // The DAO is created on first use and reused on later calls.
        if (inviteMessgeDao == null) {
            inviteMessgeDao = new InviteMessgeDao(activity);
        }
        // Any count above zero shows the marker, and zero hides it again, so calling this after
        // messages are read clears it.
        if (inviteMessgeDao.getUnreadMessagesCount() > 0) {
            notify_ll.showUnreadMsgView();
        } else {
            notify_ll.hideUnreadMsgView();
        }
    }
}
