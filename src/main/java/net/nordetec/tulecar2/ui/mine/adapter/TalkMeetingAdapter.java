/*
 * Builds comment-thread rows for a ListView from RaiderComment items and picks one of two layouts
 * by reply count: getItemViewType gives type 0 for no replies and type 1 for some. getView labels
 * each row with a floor name, fills avatar, name, content and time, and draws the nested replies
 * through CommentFun. It shows a delete button when the comment's author is the logged-in user and
 * a reply button otherwise. Deleting asks for confirmation, then CommentDel posts the request and
 * removes the row once the server reports success. Replying opens CommentFun's input against mList
 * and redraws the list when the reply is committed.
 */
package net.nordetec.tulecar2.ui.mine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.Tb.TbUserInfo;
import net.nordetec.tulecar2.bean.comment.CommentReply;
import net.nordetec.tulecar2.bean.comment.RaiderComment;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.CityListBean;
import net.nordetec.tulecar2.bean.net.Params.DelCommentParams;
import net.nordetec.tulecar2.ui.main.activity.OtherPeopleInfoActivity;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.TranscodingUtils;
import net.nordetec.tulecar2.widget.CommentFun;
import net.nordetec.tulecar2.widget.CustomTagHandler;
import net.nordetec.tulecar2.widget.MySelfDialog;

public class TalkMeetingAdapter extends BaseAdapter {

    private Activity context = null;
    // 数据源
    private List<?> mDataSource = null;
    /**
     * Item of the row most recently bound; getView and every click handler overwrite it, so each
     * handler reloads it from mDataSource at its own position before use.
     */
    private RaiderComment data;
    /**
     * Author of the row most recently bound, read in getView for the avatar and the name.
     */
    private TbUserInfo user;
    /**
     * List view handed to CommentFun.inputComment when replying; the three-argument constructor
     * leaves it null.
     */
    private ListView mList;
    private CustomTagHandler mTagHandler;

    /**
     * Only this constructor sets type; the field initializer runs before the constructor body, so
     * this argument replaces the default "4".
     */
    public TalkMeetingAdapter(Activity context, String type, List<?> src, ListView list, CustomTagHandler customTagHandler) {
        this.context = context;
        this.mDataSource = src;
        this.mList = list;
        this.type=type;
        mTagHandler = customTagHandler;
    }
    /**
     * Leaves type at "4", so rows get floor labels.
     */
    public TalkMeetingAdapter(Activity context,  List<?> src,ListView list,CustomTagHandler customTagHandler) {
        this.context = context;
        this.mDataSource = src;
        this.mList = list;
        mTagHandler = customTagHandler;
    }

    /**
     * Leaves type at "4" and mList null.
     */
    public TalkMeetingAdapter(Activity context, List<?> mDataSource, CustomTagHandler customTagHandler) {
        this.context = context;
        this.mDataSource = mDataSource;
        mTagHandler = customTagHandler;
    }

    /**
     * getViewTypeCount returns this, matching the two row types, 0 and 1, that getItemViewType
     * assigns.
     */
    private final int TYPE_COUNT = 2;
    private final int TYPE_ZERO = 0;//没有回复
    private final int TYPE_ONE = 1;//有回复
    private int currentType;
    TbUserInfo myUserInfo = null;
    /**
     * Login id of the current user; when Constant.getUserInfo returns null it keeps its previous
     * value, which starts empty.
     */
    private String myLoginId = "";
    /**
     * Row label mode: "4" numbers the rows as floors, and any other value leaves the label empty.
     */
    String type= "4";

    //更新数据源
    public void setDataSource(List<?> dataSource) {
        // Only swaps the reference; notifyDataSetChanged must be called afterwards for the list to
        // show the new data.
        this.mDataSource = dataSource;

    }

    @Override
    public int getCount() {
        // A null source yields zero rows, so the list view never calls getView or getItemViewType,
        // which both index the source directly.
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Floor label computed per row in getView and written into that row's position view.
     */
    private String pos;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The layout type is chosen first so that a recycled convertView matches the holder cast
        // below; the list view recycles views only within the same type.
        currentType = getItemViewType(position);

        // Read again for every row, so a login or logout since the last draw changes which rows
        // show the delete button.
        myUserInfo = Constant.getUserInfo();
        if (myUserInfo != null) {
            myLoginId = myUserInfo.getLoginId();
        }

        data = (RaiderComment) mDataSource.get(position);
        user = data.getUser();
        // With type "4", positions 0, 1 and 2 get the three fixed labels and any later position
        // gets its number plus "楼", for example position 5 gives "5楼"; any other type gives an
        // empty label.
        if(type.equals("4")){
            if (position == 0) {
                pos = "沙发";
            } else if (position == 1) {
                pos = "板凳";
            } else if (position == 2) {
                pos = "地板";
            } else {
                pos = position + "楼";
            }
        }else {
            pos ="";
        }


        if (currentType == TYPE_ZERO) {
            final ViewHolderOne viewHolderOne;
            if (convertView == null) {
                viewHolderOne = new ViewHolderOne();
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_chat_norepaly, null);
                // 会员头像
                viewHolderOne.chatAvatar = (ImageView) convertView.findViewById(R.id.chat_avatar);
                // 会员昵称
                viewHolderOne.chatName = (TextView) convertView.findViewById(R.id.chat_name);

                viewHolderOne.chatPosition = (TextView) convertView.findViewById(R.id.chat_position);
                // 内容
                viewHolderOne.chatContent = (TextView) convertView.findViewById(R.id.chat_content);
                //时间
                viewHolderOne.tvOneDate = (TextView) convertView.findViewById(R.id.chat_date);
                //回复|清楚回复
                viewHolderOne.chatReplay = (TextView) convertView.findViewById(R.id.chat_replay);
                viewHolderOne.chatReplayDel = (TextView) convertView.findViewById(R.id.chat_replay_del);
                //加V图标
                viewHolderOne.mIvIconV = (ImageView) convertView.findViewById(R.id.noreply_iv_v);
                viewHolderOne.mCommentList = (LinearLayout) convertView.findViewById(R.id.comment_list);
                convertView.setTag(viewHolderOne);
            } else {

                viewHolderOne = (ViewHolderOne) convertView.getTag();
            }

            // 是否自动加v
            viewHolderOne.mIvIconV.setVisibility(View.GONE);
            // The verified icon was just reset to hidden because the holder may come from a
            // recycled row; isAuto "1" or "2" shows it, and any other value leaves it hidden.
            if (!TextUtils.isEmpty(data.getUser().getIsAuto())) {
                if (data.getUser().getIsAuto().equals("1")) {
                    viewHolderOne.mIvIconV.setVisibility(View.VISIBLE);
                } else if (data.getUser().getIsAuto().equals("2")) {
                    viewHolderOne.mIvIconV.setVisibility(View.VISIBLE);
                }
            }


            // 是否高级用户
            if (!TextUtils.isEmpty(data.getUser().getVipLevel())){
                // A non-empty VIP level colours the name red, and the else branch resets it to
                // black so a recycled row does not keep the red.
                viewHolderOne.chatName.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                viewHolderOne.chatName.setTextColor(context.getResources().getColor(R.color.black));
            }

            //当前用户登录id和条目id相同
            if (data.getUser().getLoginId().equals(myLoginId)) {
                // The comment belongs to the current user, so the row offers delete instead of
                // reply; the author's login id must be non-null, since equals is called on it.
                viewHolderOne.chatReplayDel.setVisibility(View.VISIBLE);
                viewHolderOne.chatReplay.setVisibility(View.GONE);
                viewHolderOne.chatReplayDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The dialog confirms first, and only its yes button calls CommentDel.
                        final MySelfDialog selfDialog = new MySelfDialog(context);
                        selfDialog.setTitle("提示");
                        selfDialog.setMessage("是否删除?");
                        selfDialog.setYesOnclickListener("确定", new MySelfDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {

                                // Reloads the item at the captured position because the shared
                                // data field may hold another row's item by now.
                                data = (RaiderComment) mDataSource.get(position);
                                CommentDel(data.getCommentId()+"",mDataSource,position);
                                selfDialog.dismiss();
                            }
                        });
                        selfDialog.setNoOnclickListener("取消", new MySelfDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                selfDialog.dismiss();
                            }
                        });
                        selfDialog.show();
                    }
                });
            }else {
                // Both visibilities are set in each branch, so a recycled row never shows both
                // buttons or neither.
                viewHolderOne.chatReplay.setVisibility(View.VISIBLE);
                viewHolderOne.chatReplayDel.setVisibility(View.GONE);

            }


            String commentReplyNum = data.getCommentReplyNum();
            Log.i("====", commentReplyNum + position);
            // commentReplyNum must be a decimal integer string, because getItemViewType parses it
            // the same way.
            int replyNum = Integer.valueOf(commentReplyNum);
            if (replyNum >= 1) {
                viewHolderOne.mCommentList.setVisibility(View.VISIBLE);
            } else {
                viewHolderOne.mCommentList.setVisibility(View.GONE);
            }

            // Draws the nested replies into mCommentList through CommentFun, which also receives
            // the reply button and the tag handler.
            CommentFun.parseCommentList(context, data.getCommentReply(), viewHolderOne.mCommentList, viewHolderOne.chatReplay, mTagHandler);
            // 会员头像
            ImageUtil.loadImage(viewHolderOne.chatAvatar, Constant.APP_IP+ user.getUserIcon(), ImageUtil.STYLE_AVATAR);
            // 会员昵称
            viewHolderOne.chatName.setText(TranscodingUtils.decode(user.getUserName()));
            viewHolderOne.chatPosition.setText(pos);
            // 内容
            viewHolderOne.chatContent.setText(data.getCommentContent());
            //时间
            viewHolderOne.tvOneDate.setText(data.getPublishTime());

            // Opens the author's profile, passing the author's login id under the
            // "intent_logineId" key.
            viewHolderOne.chatAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    data = (RaiderComment) mDataSource.get(position);
                    Intent intent = new Intent(context, OtherPeopleInfoActivity.class);
                    intent.putExtra("intent_logineId", data.getUser().getLoginId());
                    context.startActivity(intent);
                }
            });
            viewHolderOne.chatReplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    data = (RaiderComment) mDataSource.get(position);
                    // The reply targets this comment: it carries the author's login id and name
                    // plus the comment id as text.
                    final CommentReply commentReply = new CommentReply(data.getUser().getLoginId(), data.getUser().getUserName(), data.getCommentId() + "");
                    CommentFun.inputComment(context, mList, view, commentReply, new CommentFun.InputCommentListener() {
                        @Override
                        public void onCommitComment() {
                            // Rebuilds the rows from the data source once the reply is committed.
                            notifyDataSetChanged();
                        }
                    });
                }
            });

        } else if (currentType == TYPE_ONE) {
            // Fills the same fields as the no-reply row, here in the activity_chat_more_repaly
            // layout.
            data = (RaiderComment) mDataSource.get(position);
            final ViewHolderZero viewHolderZero;
            if (convertView == null) {
                viewHolderZero = new ViewHolderZero();
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_chat_more_repaly, null);
                // 会员头像
                viewHolderZero.chatAvatar = (ImageView) convertView.findViewById(R.id.chat_avatar);
                //加v
                viewHolderZero.mIvIconV = (ImageView) convertView.findViewById(R.id.reply_iv_v);

                // 会员昵称
                viewHolderZero.chatName = (TextView) convertView.findViewById(R.id.chat_name);

                viewHolderZero.chatPosition = (TextView) convertView.findViewById(R.id.chat_position);
                // 内容
                viewHolderZero.chatContent = (TextView) convertView.findViewById(R.id.chat_content);
                //时间
                viewHolderZero.tvOneDate = (TextView) convertView.findViewById(R.id.chat_date);
                viewHolderZero.chatReplay = (TextView) convertView.findViewById(R.id.chat_replay);
                viewHolderZero.chatReplayDel = (TextView) convertView.findViewById(R.id.chat_replay_del);
                viewHolderZero.mCommentList = (LinearLayout) convertView.findViewById(R.id.comment_list);
                convertView.setTag(viewHolderZero);
            } else {

                viewHolderZero = (ViewHolderZero) convertView.getTag();
            }
            // 是否高级用户
            if (!TextUtils.isEmpty(data.getUser().getVipLevel())) {
                viewHolderZero.chatName.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                viewHolderZero.chatName.setTextColor(context.getResources().getColor(R.color.black));
            }

            //当前用户登录id和条目id相同
            if (data.getUser().getLoginId().equals(myLoginId)) {
                // Same owner check as the no-reply row: delete for the user's own comment, reply
                // for anyone else's.
                viewHolderZero.chatReplayDel.setVisibility(View.VISIBLE);
                viewHolderZero.chatReplay.setVisibility(View.GONE);
                viewHolderZero.chatReplayDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        final MySelfDialog selfDialog = new MySelfDialog(context);
                        selfDialog.setTitle("提示");
                        selfDialog.setMessage("是否删除?");
                        selfDialog.setYesOnclickListener("确定", new MySelfDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                // Reloaded from the list for the same reason as in the no-reply
                                // row.
                                data = (RaiderComment) mDataSource.get(position);
                                CommentDel("" + data.getCommentId(), mDataSource, position);
                                selfDialog.dismiss();
                            }
                        });
                        selfDialog.setNoOnclickListener("取消", new MySelfDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                selfDialog.dismiss();
                            }
                        });
                        selfDialog.show();
                    }
                });
            }else {
                viewHolderZero.chatReplay.setVisibility(View.VISIBLE);
                viewHolderZero.chatReplayDel.setVisibility(View.GONE);

            }

            // 会员头像
            ImageUtil.loadImage(viewHolderZero.chatAvatar, Constant.APP_IP+ user.getUserIcon(), ImageUtil.STYLE_AVATAR);
            // 会员昵称
            viewHolderZero.chatName.setText(TranscodingUtils.decode(user.getUserName()));
            //时间
            viewHolderZero.tvOneDate.setText(data.getPublishTime());

            // pos holds the floor label computed at the start of getView for this position.
            viewHolderZero.chatPosition.setText(pos);
            // 内容
            viewHolderZero.chatContent.setText(data.getCommentContent());
            //展示回复列表
            CommentFun.parseCommentList(context, data.getCommentReply(), viewHolderZero.mCommentList, viewHolderZero.chatReplay, mTagHandler);
            viewHolderZero.chatAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    data = (RaiderComment) mDataSource.get(position);
                    Intent intent = new Intent(context, OtherPeopleInfoActivity.class);
                    intent.putExtra("intent_logineId", data.getUser().getLoginId());
                    context.startActivity(intent);
                }
            });
            viewHolderZero.chatReplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the reply target from the reloaded item, not from the shared field's
                    // earlier value.
                    data = (RaiderComment) mDataSource.get(position);
                    final CommentReply commentReply = new CommentReply(data.getUser().getLoginId(), data.getUser().getUserName(), data.getCommentId() + "");
                    CommentFun.inputComment(context, mList, view, commentReply, new CommentFun.InputCommentListener() {
                        @Override
                        public void onCommitComment() {
                            notifyDataSetChanged();
                        }
                    });
                }
            });
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Parses the reply count of the item at position: 0 gives TYPE_ZERO and any positive count
        // gives TYPE_ONE, so a count of "3" picks the layout with replies.
        RaiderComment data = (RaiderComment) mDataSource.get(position);
        String commentReplyNum = data.getCommentReplyNum();
        Log.i("====", commentReplyNum + position);
        int replyNum = Integer.valueOf(commentReplyNum);
        if (replyNum == 0) {
            return TYPE_ZERO;
        } else if (replyNum > 0) {
            return TYPE_ONE;
        } else {
            return -1;
        }

    }


    /**
     * Holder for activity_chat_more_repaly rows, stored as the row's tag and reused when the row
     * is recycled.
     */
    class ViewHolderZero {
        View mBtnInput;
        // 头像
        public ImageView chatAvatar;
        //加v
        private ImageView mIvIconV;
        // 会员昵称
        public TextView chatName;
        // 楼层
        public TextView chatPosition;

        // 内容
        public TextView chatContent;
        //时间
        public TextView tvOneDate;
        public TextView tvZeroZan;
        public TextView tvZeroComment;
        public TextView tvZeroDate;
        public TextView textViewZero;
        LinearLayout mCommentList;
        public TextView chatReplay;
        public TextView chatReplayDel;

    }

    /**
     * Holder for activity_chat_norepaly rows, stored and reused the same way.
     */
    class ViewHolderOne {
        // 头像
        public ImageView chatAvatar;
        //加v
        private ImageView mIvIconV;
        // 会员昵称
        public TextView chatName;
        // 楼层
        public TextView chatPosition;
        //时间
        public TextView tvOneDate;
        public TextView chatReplay;
        public TextView chatReplayDel;

        // 内容
        public TextView chatContent;
        private LinearLayout mCommentList;
    }

    /**
     * Posts a delete request for the given comment id. When the server accepts it, the comment is
     * removed from the list at its position and the list is redrawn.
     */
    public void CommentDel(String commenid, final List<?> mDataSource,final int postion) {
        // The list and position were captured when the row was bound, and the removal uses that
        // position when the response arrives, so the list must not shift in between.
        new DelCommentParams(commenid, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityListBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<CityListBean> cityListBeanBaseHttpBean) {
                super.onSuccess(cityListBeanBaseHttpBean);
                // The constant comes first in the comparison, so any result type other than "1",
                // null included, leaves the list unchanged.
                if ("1".equals(cityListBeanBaseHttpBean.getResultType())) {
                    mDataSource.remove(postion);
                    notifyDataSetChanged();
                }

            }

            @Override
            public void onFail() {
                // On failure only the wrapper's default handling runs, and the row stays in the
                // list.
                super.onFail();
            }

        }).post();
    }

    @Override
    public int getViewTypeCount() {
        // Tells the list view to keep a separate recycle pool for each of the two layouts.
        return TYPE_COUNT;
    }
}
