/*
 * Shows the chat conversations on the message tab, under a header view for friend requests,
 * comments, likes and nearby. The adapter shares conversationList; refresh rebuilds that list from
 * the chat SDK, keeping only conversations with a last message and putting the latest first, then
 * updates the header's and the bottom bar's unread counts. Refresh runs on resume, when the
 * handler gets what == 1 from the SDK's message listener, and on pushed type-5 messages. The
 * listener is registered in initViews and removed in releaseBaseLoadingFragment.
 */
package net.nordetec.tulecar2.ui.main.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.tulecar2.ui.main.MainActivity;
import net.nordetec.tulecar2.ui.main.adapter.MainMessageAdapter;
import net.nordetec.tulecar2.utils.LayoutInflaterUtils;
import net.nordetec.tulecar2.view.XRecycleView.XRecyclerView;
import net.nordetec.tulecar2.widget.actionbar.ActionbarNormalLayout;

import org.xutils.view.annotation.ViewInject;

/**
 * 消息：会话列表，头部是好友请求、评论、点赞、附近
 */
public class MainMessageFragment extends BaseLoadingFragment {
    @ViewInject(R.id.base_title_ll)
    private ActionbarNormalLayout mActionbarBasic;
    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;

    private MainMessagHeadView headView;
    private MainMessageAdapter messageAdapter;
    /**
     * Shared with messageAdapter; refresh clears and refills this same object instead of assigning
     * a new list, so the adapter keeps seeing it.
     */
    private List<EMConversation> conversationList = new ArrayList<>();

    /**
     * Called on the chat SDK's thread, so the list is refreshed through the handler.
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        // Ignores the message contents; any arrival only triggers a full rebuild.
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // 1: 刷新会话列表
            sendEmptyMessage(1);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_main_message;
    }

    @Override
    protected void initViews(View convertView) {
        mActionbarBasic.hideBackBtn();
        mActionbarBasic.setActionbarBasicAction(this);
        mActionbarBasic.setTitle("消息");

        // The list is built from local data, so pull-to-refresh and load-more are both turned off.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        View head = LayoutInflaterUtils.inflateView(getActivity(), R.layout.layout_main_message_head);
        // The header is added before the adapter is set, so it sits above the conversation rows.
        recyclerView.addHeaderView(head);
        headView = new MainMessagHeadView(getActivity(), head);
        messageAdapter = new MainMessageAdapter(conversationList, getActivity());
        recyclerView.setAdapter(messageAdapter);
        // Registration must be balanced by the removal in releaseBaseLoadingFragment, or the SDK
        // keeps calling into this fragment.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up messages read or sent while another screen was
        // shown.
        refresh();
    }

    /**
     * Conversations with a message, the latest first; then the unread counts of the head view and
     * of the bottom bar.
     */
    private void refresh() {
        conversationList.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Skipping conversations without a last message also lets the comparator call
            // getLastMessage without null checks.
            if (conversation.getLastMessage() != null) {
                conversationList.add(conversation);
            }
        }
        Collections.sort(conversationList, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation c1, EMConversation c2) {
                // Arguments are swapped for newest first: with c1 at time 100 and c2 at 200,
                // compare(200, 100) is positive, so c2 sorts ahead.
                return Long.compare(c2.getLastMessage().getMsgTime(), c1.getLastMessage().getMsgTime());
            }
        });
        messageAdapter.notifyDataSetChanged();
        headView.showUnReadCount();
        int unread = EMClient.getInstance().chatManager().getUnreadMessageCount();
        ((MainActivity) getActivity()).getMainBottomView().setUnread_totle_tv(unread > 0 ? unread + "" : null);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The message can arrive after the fragment has left its activity; refresh needs
        // getActivity for the MainActivity cast.
        if (msg.what == 1 && getActivity() != null) {
            refresh();
        }
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        // 2: 新的好友请求
        if (messageModel.getType() == 2) {
            headView.showUnReadCount();
        }
        // 5: 联系人变了，会话的名字随之刷新
        if (messageModel.getType() == 5) {
            refresh();
        }
    }

    @Override
    protected void releaseBaseLoadingFragment() {
        // Undoes the registration made in initViews.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }
}
