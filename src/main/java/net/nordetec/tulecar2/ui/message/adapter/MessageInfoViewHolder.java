/*
 * Holds the views of one message list row for a RecyclerView adapter: a header with name, avatar,
 * badge images and time, plus a comment block with avatar, text, time, reply labels and a comment
 * image. Every field is private and has no accessor here, so the views are only filled through
 * xUtils injection in the constructor.
 */
package net.nordetec.tulecar2.ui.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.nordetec.tulecar2.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MessageInfoViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.tv_info_name)
    private TextView tv_info_name;
    @ViewInject(R.id.head_img)
    private ImageView head_img;
    @ViewInject(R.id.renzhang_img)
    private ImageView renzhang_img;
    @ViewInject(R.id.vip_img)
    private ImageView vip_img;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.comment_avatar_img)
    private ImageView comment_avatar_img;
    @ViewInject(R.id.info_comment_vip_img)
    private ImageView info_comment_vip_img;
    @ViewInject(R.id.comment_desc_tv)
    private TextView comment_desc_tv;

    @ViewInject(R.id.info_comment_time_tv)
    private TextView info_comment_time_tv;
    @ViewInject(R.id.chat_replay_tv)
    private TextView chat_replay_tv;
    @ViewInject(R.id.replay_name_tv)
    private TextView replay_name_tv;
    @ViewInject(R.id.comment_img)
    private ImageView comment_img;
    @ViewInject(R.id.replay_or_zan_tv)
    private TextView replay_or_zan_tv;
    @ViewInject(R.id.tv_info_replay_comment)
    private TextView tv_info_replay_comment;
    @ViewInject(R.id.tv_info_comment_name)
    private TextView tv_info_comment_name;
    @ViewInject(R.id.iv_info_comment_renzheng)
    private ImageView iv_info_comment_renzheng;


    /**
     * Injection runs after super(itemView), so the base holder already stores the row view; xUtils
     * then fills each annotated field by looking up its id inside itemView.
     */
    public MessageInfoViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);

    }
}
