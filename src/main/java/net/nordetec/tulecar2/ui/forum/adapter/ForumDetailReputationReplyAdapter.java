/*
 * Lists the replies under one comment, each as a single line of text built from a CommentReply.
 * The list is typed loosely, but getView reads every element as a CommentReply.
 */
package net.nordetec.tulecar2.ui.forum.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.comment.CommentReply;

/**
 * 评论的回复 adapter: "replyName 回复 byReplyName: content" per reply.
 */
public class ForumDetailReputationReplyAdapter extends BaseAdapter {
    /**
     * Every element must be a CommentReply; getView casts each one, so any other type throws
     * ClassCastException when its row is drawn.
     */
    private List<?> list;
    private FragmentActivity activity;

    public ForumDetailReputationReplyAdapter(List<?> list, FragmentActivity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_reputation_reply, parent, false);
        }
        CommentReply reply = (CommentReply) list.get(position);
        TextView replyTv = (TextView) convertView.findViewById(R.id.reply_tv);
        // With replyName "A", byReplyName "B" and content "hi", the row reads "A 回复 B: hi".
        replyTv.setText(reply.getReplyName() + " 回复 " + reply.getByReplyName() + ": " + reply.getContent());
        return convertView;
    }
}
