/*
 * Renders comment replies into a LinearLayout of TextViews and handles replying to them and
 * deleting them. parseCommentList fills each row from HTML built with custom commentator, receiver
 * and content tags for the caller's TagHandler. It also stores the reply list on the comment
 * button under KEY_COMMENT_SOURCE_COMMENT_LIST. inputComment and inputComment2 read that list back
 * from the button, so parseCommentList must have run on the same button first; they then open
 * either a delete confirmation or a full-screen input dialog. Both paths change the shared list
 * and call onCommitComment so the caller can redraw, then send a network request.
 */
package net.nordetec.tulecar2.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.Tb.TbUserInfo;
import net.nordetec.tulecar2.bean.comment.CommentReply;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.CityListBean;
import net.nordetec.tulecar2.bean.net.Params.DelCommentParams;
import net.nordetec.tulecar2.bean.net.Params.SaveCommentReplyParams;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.TranscodingUtils;

public class CommentFun {
    private String userId;
    private String userName;

    /**
     * View tag key shared by the button, each row and the reply paths. setTag(int, Object) rejects
     * keys whose top byte marks them as framework or package-less ids; a negative int has top byte
     * 0xFF, so this key passes.
     */
    public final static int KEY_COMMENT_SOURCE_COMMENT_LIST = -200162;

    /**
     * Reuses existing children by index and inflates a row only when one is missing, so rebinding
     * does not rebuild the layout. With 5 children and 3 replies, children 0 to 2 are rebound and
     * shown, children 3 and 4 are set to GONE, and the container stays visible. An empty list
     * hides the container.
     */
    public static void parseCommentList(Context context, List<CommentReply> val, LinearLayout comment_list,
                                        View btn_comment, Html.TagHandler listener) {
        if (btn_comment != null) {
            btn_comment.setTag(KEY_COMMENT_SOURCE_COMMENT_LIST, val);
        }
        int i = 0;
        for (; i < val.size(); i++) {
            CommentReply comment = val.get(i);
            Log.i("===", "" + comment_list);
            TextView tv = (TextView) comment_list.getChildAt(i);
            if (tv == null) {
                tv = (TextView) View.inflate(context, R.layout.view_comment_list_item, null);
                comment_list.addView(tv);
            }
            tv.setVisibility(View.VISIBLE);
            String text;
            // A reply with no receiver name renders as "name: text"; otherwise the receiver tag is
            // inserted after the Chinese word for "reply".
            if (TextUtils.isEmpty(comment.getByReplyName())) {
                text = String.format(
                        "<html><%s>%s</%s>: <%s>%s</%s></html>",
                        "commentator", htmlText(TranscodingUtils.decode(comment.getReplyName())), "commentator",
                        "content", htmlText(TranscodingUtils.decode(comment.getContent())), "content"
                );
            } else {
                text = String.format(
                        "<html><%s>%s</%s> 回复 <%s>%s</%s>: <%s>%s</%s><html>",
                        "commentator", htmlText(TranscodingUtils.decode(comment.getReplyName())), "commentator",
                        "receiver", htmlText(TranscodingUtils.decode(comment.getByReplyName())), "receiver",
                        "content", htmlText(TranscodingUtils.decode(comment.getContent())), "content"
                );
            }
            // Html.fromHtml hands the unknown commentator, receiver and content tags to the
            // TagHandler. LinkMovementMethod lets any clickable spans that the handler adds
            // respond to taps.
            tv.setText(Html.fromHtml(text, null, listener));
            tv.setClickable(true);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            // Each row carries its reply under two keys and the whole list under the shared key,
            // so a tap handler on the row can reach both.
            tv.setTag(-2016, comment);
            tv.setTag(-20162, comment);
            tv.setTag(KEY_COMMENT_SOURCE_COMMENT_LIST, val);
        }
        for (; i < comment_list.getChildCount(); i++) {
            comment_list.getChildAt(i).setVisibility(View.GONE);
        }
        if (val.size() > 0) {
            comment_list.setVisibility(View.VISIBLE);
        } else {
            comment_list.setVisibility(View.GONE);
        }
    }

    /**
     * Escapes markup characters so names and text cannot add tags to the generated HTML. A null
     * value stays null, and String.format then writes it as the literal text null.
     */
    private static String htmlText(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Override onCommitComment to refresh the list view after a reply is added or removed; the
     * default does nothing.
     */
    public static class InputCommentListener {
        public void onCommitComment() {
        }
    }

    // 输入评论
    public static void inputComment(final Activity activity, final ListView lv_comment,
                                    View btn_comment, final CommentReply receiver,
                                    final InputCommentListener listener) {
        // Opens the reply flow for a tapped reply, keyed on the receiver's byReplyId. If it equals
        // the logged-in user's id, a delete confirmation opens for that reply; otherwise an input
        // dialog opens with a hint that names the receiver's byReplyName. The button's tag must
        // already hold the ArrayList set by parseCommentList.
        btn_comment.getTag(KEY_COMMENT_SOURCE_COMMENT_LIST);
        final ArrayList<CommentReply> commentList = (ArrayList<CommentReply>) btn_comment.getTag(KEY_COMMENT_SOURCE_COMMENT_LIST);
        String hintStr;
        String userId = Constant.getUserInfo().getLoginId();
        if (receiver != null) {
            if (receiver.getByReplyId().equals(userId)) {
                hintStr = "我也说一句";
            } else {
                hintStr = "回复 " + TranscodingUtils.decode(receiver.getByReplyName());
            }
        } else {
            hintStr = "我也说一句";
        }

        // The button's screen position is taken before the dialog opens, so onShow can later
        // compare it with the input box.
        final int coord[] = new int[2];
        if (lv_comment != null) {
            btn_comment.getLocationOnScreen(coord);
        }

        String byReplyId = receiver.getByReplyId();

        if (!TextUtils.isEmpty(byReplyId) && byReplyId.equals(userId)) {
            showDeleteReplayDialog(receiver.getCommentId(),activity, receiver, userId, commentList, listener);
        } else {
            showInputComment(activity, hintStr, new CommentDialogListener() {
                @Override
                public void onClickPublish(Dialog dialog, EditText inputView, TextView button) {
                    String commentStr = inputView.getText().toString();
                    // Blank or whitespace-only input only shows a toast and keeps the dialog open.
                    if (commentStr.trim().equals("")) {
                        Toast.makeText(activity, "评论不能为空", Toast.LENGTH_SHORT).show();
                    } else {

                        // Disabling the button stops a second tap from adding the same reply twice
                        // before the dialog closes.
                        button.setClickable(false);
                        CommentReply reply;
                        TbUserInfo user = Constant.getUserInfo();
                        if (receiver.getByReplyId().equals(user.getLoginId())) { //如果回复自己的评论
                            reply = new CommentReply(receiver.getReplyId(), "", receiver.getCommentId(), commentStr, user.getUserName(), user.getLoginId());
                        } else {
                            reply = new CommentReply(receiver.getByReplyId(), receiver.getByReplyName(), receiver.getCommentId(), commentStr, user.getUserName(), user.getLoginId());
                        }
                        // The local list and the listener are updated before the request is sent,
                        // so the new reply appears at once.
                        commentList.add(reply);
                        if (listener != null) {
                            listener.onCommitComment();
                        }
                        dialog.dismiss();
                        //执行网络请求
                        saveCommentReplay(activity, commentStr, reply.getByReplyId(), reply.getCommentId());
                    }

                }

                @Override
                public void onShow(int[] inputViewCoordinatesInScreen) {
                    // Scrolls the list so the tapped row sits just above the input box. With the
                    // button at y 900, height 60 and the input container at y 700, it scrolls by
                    // 260 pixels over 1000 ms. For the chat_replay button, the height is not
                    // added.
                    if (lv_comment != null) {
                        int marginEditBtn;
                        if (btn_comment.getId() == R.id.chat_replay)
                            marginEditBtn = 0;
                        else
                            marginEditBtn = btn_comment.getHeight();
                        // 滚动列表，使点击的条目对齐到输入框上方
                        lv_comment.smoothScrollBy(coord[1] + marginEditBtn - inputViewCoordinatesInScreen[1], 1000);
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    //输入子评论
    public static void inputComment2(final Activity activity, final ListView lv_comment,
                                     View btn_comment, final CommentReply receiver,
                                     final InputCommentListener listener) {
        // Same flow as inputComment, but keyed on the receiver's replyId. It offers deletion when
        // that id is the logged-in user's, and otherwise uses the receiver's replyName for the
        // hint and the receiver's replyId for the new reply.
        btn_comment.getTag(KEY_COMMENT_SOURCE_COMMENT_LIST);
        final ArrayList<CommentReply> commentList = (ArrayList<CommentReply>) btn_comment.getTag(KEY_COMMENT_SOURCE_COMMENT_LIST);
        String hintStr;
        String userId = Constant.getUserInfo().getLoginId();
        if (receiver != null) {
            if (receiver.getReplyId().equals(userId)) {
                hintStr = "我也说一句";
            } else {
                hintStr = "回复 " + TranscodingUtils.decode(receiver.getReplyName());
            }
        } else {
            hintStr = "我也说一句";
        }

        final int coord[] = new int[2];
        if (lv_comment != null) {
            btn_comment.getLocationOnScreen(coord);
        }

        String replyId = receiver.getReplyId();

        if (!TextUtils.isEmpty(replyId) && replyId.equals(userId)) {
            showDeleteReplayDialog(receiver.getCommentId(),activity, receiver, userId, commentList, listener);
        } else {
            showInputComment(activity, hintStr, new CommentDialogListener() {
                @Override
                public void onClickPublish(Dialog dialog, EditText inputView, TextView button) {
                    String commentStr = inputView.getText().toString();
                    if (commentStr.trim().equals("")) {
                        Toast.makeText(activity, "评论不能为空", Toast.LENGTH_SHORT).show();
                    } else {

                        button.setClickable(false);
                        CommentReply reply;
                        TbUserInfo user = Constant.getUserInfo();
                        if (receiver.getByReplyId().equals(user.getLoginId())) { //如果回复自己的评论
                            reply = new CommentReply(receiver.getReplyId(), "", receiver.getCommentId(), commentStr, user.getUserName(), user.getLoginId());
                        } else {
                            reply = new CommentReply(receiver.getReplyId(), receiver.getReplyName(), receiver.getCommentId(), commentStr, user.getUserName(), user.getLoginId());
                        }
                        commentList.add(reply);
                        if (listener != null) {
                            listener.onCommitComment();
                        }
                        dialog.dismiss();
                        //执行网络请求
                        saveCommentReplay(activity, commentStr, reply.getByReplyId(), reply.getCommentId());
                    }

                }

                @Override
                public void onShow(int[] inputViewCoordinatesInScreen) {
                    if (lv_comment != null) {
                        int marginEditBtn;
                        if (btn_comment.getId() == R.id.chat_replay)
                            marginEditBtn = 0;
                        else
                            marginEditBtn = btn_comment.getHeight();
                        // 滚动列表，使点击的条目对齐到输入框上方
                        lv_comment.smoothScrollBy(coord[1] + marginEditBtn - inputViewCoordinatesInScreen[1], 1000);
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * Posts a SaveCommentReplyParams request with a new, empty parameter map and a callback
     * wrapper that overrides nothing.
     */
    private static void saveCommentReplay(Activity activty, String comment, String loginId, String objId) {
        //实现网络请求
        Map<String, String> params = new HashMap<String, String>();
        new SaveCommentReplyParams(params,new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>(){
        }).post();
    }

    /**
     * Shows a full-screen translucent dialog and returns it. The publish button only forwards the
     * dialog, input and button, so the listener decides what publishing does, including whether to
     * dismiss.
     */
    private static Dialog showInputComment(final Activity activity, final CharSequence hint, final CommentDialogListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.view_input_comment);
        // Tapping the outer container dismisses the dialog and reports onDismiss. The back key
        // cancels through setCancelable instead and does not call onDismiss.
        dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        final EditText inputView = (EditText) dialog.findViewById(R.id.input_comment);
        inputView.setHint(hint);

        final TextView button = (TextView) dialog.findViewById(R.id.btn_publish_comment);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickPublish(dialog, inputView, button);
                }
            }
        });
        dialog.setCancelable(true);
        dialog.show();
        // Waits 300 ms after show so the dialog has been laid out before the input container's
        // screen position is read and passed to onShow. new Handler() binds to the calling
        // thread's Looper, so this must run on a thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    int[] coord = new int[2];
                    dialog.findViewById(R.id.input_comment_container).getLocationOnScreen(coord);
                    listener.onShow(coord);
                }
            }
        }, 300);
        return dialog;
    }

    public interface CommentDialogListener {
        public void onClickPublish(Dialog dialog, EditText inputView, TextView button);

        public void onShow(int[] inputViewCoordinatesInScreen);

        public void onDismiss();
    }

    /**
     * 删除回复确认框
     *
     * @param commenid
     * @param activty
     * @param receiver
     * @param loginid
     * @param commentList
     * @param listener
     */
    public static void showDeleteReplayDialog(final String commenid,final Activity activty, final CommentReply receiver, final String loginid, final ArrayList<CommentReply> commentList, final InputCommentListener listener) {

        // On confirm, removes the reply from the shared list by equals, lets the listener redraw,
        // sends the delete for commenid and closes the dialog. Cancel only closes the dialog.
        final MySelfDialog selfDialog = new MySelfDialog(activty);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("是否删除?");
        selfDialog.setYesOnclickListener("确定", new MySelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                commentList.remove(receiver);
                if (listener != null) {
                    listener.onCommitComment();
                }
                deleteReplay(commenid,activty, commentList);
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

    public static void deleteReplay(String commenid, Activity activty, final ArrayList<CommentReply> commentList) {
        // Posts a DelCommentParams request for the given comment id, and both overrides defer to
        // the wrapper's own handling. The list is not touched here, since the caller has already
        // removed the reply.
        DelCommentParams delCommentParams = new DelCommentParams(commenid, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityListBean>>(){
            @Override
            public void onSuccess(BaseHttpBean<CityListBean> response) {
                super.onSuccess(response);
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        });
        delCommentParams.post();
    }
}
