/*
 * Lists the friend requests stored for the logged-in user and lets them answer the ones still
 * waiting. initData filters every stored TbNewFriendsMsg row by the current loginId once, and the
 * adapter shows each requester's nickname plus accept and decline buttons while the status is
 * BEINVITEED. answer posts the decision to the backend and, only when it returns resultType "1",
 * passes it to the chat service; when that succeeds the row's status is changed, saved and
 * redrawn, and an acceptance pushes type 5 so contact screens reload. A type 5 push redraws the
 * rows with any newly fetched names.
 */
package com.hyphenate.chatuidemo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.model.ApplyId;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.InviteMessageStatus;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.bean.Tb.TbNewFriendsMsg;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.AddFriendsParams;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.PushUtils;
import net.nordetec.tulecar2.utils.SqlUtils;
import net.nordetec.tulecar2.utils.chat.ChatFriendsUtils;
import net.nordetec.tulecar2.utils.chat.ChatFriendsUtilsCallBackWrapper;

import org.xutils.view.annotation.ViewInject;

/**
 * 新的朋友：收到的好友请求，同意或拒绝
 */
public class NewFriendsMsgActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.new_friends_list)
    private ListView new_friends_list;
    /**
     * Rows of the current account, read once in initData; answer changes these same objects in
     * place, so the list is never reloaded from the table.
     */
    private List<TbNewFriendsMsg> msgs = new ArrayList<>();
    private NewFriendsMsgAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_friends_msg;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("新的朋友");
        // Only the logged-in user's friend requests.
        List<TbNewFriendsMsg> all = SqlUtils.findNewFriendsMsgAll();
        // A null result from SqlUtils is treated as no stored requests.
        if (all != null) {
            for (TbNewFriendsMsg msg : all) {
                // Constant.getUserInfo() must already hold the logged-in user, and its loginId
                // must not be null.
                if (Constant.getUserInfo().getLoginId().equals(msg.getLoginId())) {
                    msgs.add(msg);
                }
            }
        }
        adapter = new NewFriendsMsgAdapter();
        new_friends_list.setAdapter(adapter);
    }

    /**
     * The backend decides on the request (applyId is the request's reason), then the chat
     * service; the row keeps the new state. An accepted friend reloads the contacts (push 5).
     */
    private void answer(final TbNewFriendsMsg msg, final boolean accept) {
        Map<String, String> map = new HashMap<>();
        // The stored reason field carries the backend's apply id for this request.
        map.put(AddFriendsParams.applyId, msg.getReason());
        // "1" accepts and "0" declines the request.
        map.put(AddFriendsParams.decision, accept ? "1" : "0");
        new AddFriendsParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ApplyId>>() {
            @Override
            public void onSuccess(BaseHttpBean<ApplyId> response) {
                super.onSuccess(response);
                // Any resultType other than "1" stops here: the chat service is not told and the
                // row keeps waiting with both buttons shown.
                if (!"1".equals(response.getResultType())) {
                    return;
                }
                ChatFriendsUtilsCallBackWrapper callBack = new ChatFriendsUtilsCallBackWrapper() {
                    @Override
                    public void succeess() {
                        // The status is stored as the enum's ordinal, AGREED as 2 and REFUSED as
                        // 3, so reordering InviteMessageStatus would change what stored rows mean.
                        msg.setStatus((accept ? InviteMessageStatus.AGREED : InviteMessageStatus.REFUSED).ordinal());
                        SqlUtils.saveNewFriendsMsg(msg);
                        // The redraw hides both buttons, since the row no longer waits, and shows
                        // the new state text.
                        adapter.notifyDataSetChanged();
                        if (accept) {
                            MessageModel messageModel = new MessageModel();
                            messageModel.setType(5);
                            PushUtils.PushMessage(messageModel);
                        }
                    }
                };
                // Accepting and declining share one callback, which reads accept to set the right
                // status.
                if (accept) {
                    ChatFriendsUtils.acceptInvitation(callBack, msg.getUsername());
                } else {
                    ChatFriendsUtils.declineInvitation(callBack, msg.getUsername());
                }
            }
        }).post();
    }

    /** 5: the contacts changed, a requester's name among them. */
    @Override
    public void PushMessage(MessageModel messageModel) {
        // Other push types do not concern this screen.
        if (messageModel.getType() == 5) {
            // Redrawing reads nicknames again through EaseUserUtils.getUserInfo, so names saved
            // after the contacts reload replace chat ids.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    private class NewFriendsMsgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return msgs.size();
        }

        @Override
        public Object getItem(int position) {
            return msgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(NewFriendsMsgActivity.this).inflate(R.layout.item_new_friends_msg, parent, false);
            }
            final TbNewFriendsMsg msg = msgs.get(position);
            ((TextView) convertView.findViewById(R.id.new_friend_name_tv)).setText(EaseUserUtils.getUserInfo(msg.getUsername()).getNickname());
            TextView state = (TextView) convertView.findViewById(R.id.new_friend_state_tv);
            View accept = convertView.findViewById(R.id.new_friend_accept_tv);
            View decline = convertView.findViewById(R.id.new_friend_decline_tv);
            // Only a request still waiting can be answered.
            boolean waiting = msg.getStatus() == InviteMessageStatus.BEINVITEED.ordinal();
            accept.setVisibility(waiting ? View.VISIBLE : View.GONE);
            decline.setVisibility(waiting ? View.VISIBLE : View.GONE);
            // Only AGREED and REFUSED have a state text; BEINVITEED and BEAGREED rows show an
            // empty one.
            state.setText(msg.getStatus() == InviteMessageStatus.AGREED.ordinal() ? "已同意"
                    : msg.getStatus() == InviteMessageStatus.REFUSED.ordinal() ? "已拒绝" : "");
            // Listeners are set again on every call, so a recycled row answers the request now at
            // this position and not the one it showed before.
            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(msg, true);
                }
            });
            decline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(msg, false);
                }
            });
            return convertView;
        }
    }
}
