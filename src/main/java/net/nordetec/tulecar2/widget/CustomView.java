/*
 * Builds one settings-style row by inflating set_custom_line into itself and then showing or
 * hiding its left icon, small mark, titles, dot text, avatar, arrow and separator from
 * CustomTitleBar attributes. All of this runs once in initview, which every constructor calls.
 * Attributes are read by literal index, and each absent value falls back to a marker default that
 * decides visibility. After construction the public methods only change the two title texts and
 * let callers reach the avatar or attach a click listener to it.
 */
package net.nordetec.tulecar2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.nordetec.tulecar2.R;

/**
 * Describe：自定义的title
 */
public class CustomView extends RelativeLayout {
    private TextView tvLeftTitle;
    private TextView tvRightTitle;
    private TextView tvRightdot;
    private ImageView ivLeftPic;//左侧第一个图片
    private ImageView ivLeftPic2;//左侧的小圆点

    private ImageView ivRightPicAvatar;//头像
    private ImageView ivRightPicInto;//右侧箭头
    private View line_cv;//分隔线


    public CustomView(Context context) {
        super(context);
        initview(context, null);
    }

    public CustomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initview(context, attrs);
    }

    public CustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview(context, attrs);
    }

    private void initview(Context context, @Nullable AttributeSet attrs) {
        // With a root and attachToRoot true, inflate returns this view itself, so the lookups
        // below search the freshly added children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.set_custom_line, this, true);

        tvLeftTitle = (TextView) inflate.findViewById(R.id.tv_left_title);
        tvRightTitle = (TextView) inflate.findViewById(R.id.tv_right_title);
        tvRightdot = (TextView) inflate.findViewById(R.id.tv_left_dot);
        ivRightPicAvatar = (ImageView) inflate.findViewById(R.id.iv_right_show);
        ivRightPicInto = (ImageView) inflate.findViewById(R.id.iv_right_into);
        ivLeftPic2 = (ImageView) inflate.findViewById(R.id.iv_left_dot);
        ivLeftPic = (ImageView) inflate.findViewById(R.id.left_view);
        line_cv = inflate.findViewById(R.id.line_cv);



        // From the one-argument constructor attrs is null; the array then holds no values, so
        // every read below returns its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleBar);
        if (typedArray != null) {

            //设置不同的属性

            //第一个图标
            int leftButtonDrawable = typedArray.getResourceId(1, R.drawable.icon_car_driver);
            if (leftButtonDrawable != -1) {

                if (leftButtonDrawable != R.drawable.icon_car_driver) {
                    ivLeftPic.setVisibility(VISIBLE);
                    ivLeftPic.setImageResource(leftButtonDrawable);
                } else {
                    ivLeftPic.setVisibility(GONE);
                }
            } else {
                ivLeftPic.setVisibility(GONE);
            }

            //左侧的文字
            String leftButtonText = typedArray.getString(2);
            if (!TextUtils.isEmpty(leftButtonText)) {
                tvLeftTitle.setVisibility(VISIBLE);
                tvLeftTitle.setText(leftButtonText);

                // Color is read only when there is left text and falls back to black.
                int color = typedArray.getColor(3, Color.BLACK);//左边标题的颜色
                tvLeftTitle.setTextColor(color);

            } else {
                tvLeftTitle.setVisibility(GONE);
            }

            //CV的线
            String cvline = typedArray.getString(7);
            // Any non-empty string at index 7 paints the separator white; otherwise the separator
            // is forced visible and keeps its layout color.
            if (!TextUtils.isEmpty(cvline)){
                line_cv.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                line_cv.setVisibility(VISIBLE);
            }



            //左侧小标志
            int leftpic2Drawable = typedArray.getResourceId(4, R.drawable.icon_car_driver);
            if (leftButtonDrawable != -1) {

                // The small mark uses the same icon_car_driver marker and is set as a background,
                // not as an image source.
                if (leftpic2Drawable != R.drawable.icon_car_driver) {
                    ivLeftPic2.setVisibility(VISIBLE);
                    ivLeftPic2.setBackgroundResource(leftpic2Drawable);
                } else {
                    ivLeftPic2.setVisibility(GONE);
                }
            } else {
                ivLeftPic2.setVisibility(GONE);
            }

            //右侧文字最右侧的是文字
            String titleText = typedArray.getString(5);
            // Both right texts are only ever switched to VISIBLE; when empty they keep whatever
            // visibility the layout gives them.
            if (!TextUtils.isEmpty(titleText)) {
                tvRightTitle.setVisibility(VISIBLE);
                tvRightTitle.setText(titleText);
            }

            //最右侧的符号
            String dotText = typedArray.getString(6);
            if (!TextUtils.isEmpty(dotText)) {
                tvRightdot.setVisibility(VISIBLE);
                tvRightdot.setText(dotText);
            }
            //最右侧的图标
            int titleTextDrawable = typedArray.getResourceId(9, -1);
            // The avatar uses -1 as its "not set" value; when absent it is left as the layout
            // declares it.
            if (titleTextDrawable != -1) {
                ivRightPicAvatar.setVisibility(VISIBLE);
                ivRightPicAvatar.setBackgroundResource(titleTextDrawable);
            }
            int ivintoDrawable = typedArray.getResourceId(8, -1);
            // Unlike the avatar, the arrow is explicitly hidden when no drawable is given.
            if (ivintoDrawable != -1) {
                ivRightPicInto.setImageResource(ivintoDrawable);
                ivRightPicInto.setVisibility(VISIBLE);
            } else {
                ivRightPicInto.setVisibility(GONE);
            }

            // Recycling must come after the last read, since the array is handed back for reuse.
            typedArray.recycle();
        }
    }

    /**
     * 设置右侧标题
     *
     * @param content
     */
    public void setTvRightTitle(String content) {
        tvRightTitle.setText(content);
        // Every call also resets the right title's color to black.
        tvRightTitle.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * 设置左侧标题
     */
    public void setTvLeftTitle(String content) {
        // Visibility is untouched, so text set on a title hidden during initview stays hidden.
        tvLeftTitle.setText(content);
    }

    // 获取右侧图标
    public ImageView getRightAvatartBtn() {
        return ivRightPicAvatar;
    }


    /**
     * 设置头像点击
     *
     * @param onClickListener
     */
    public void setRightAvatartClickListener(OnClickListener onClickListener) {
        // A null listener is ignored, so this cannot clear a listener already set.
        if (onClickListener != null) {
            ivRightPicAvatar.setOnClickListener(onClickListener);
        }
    }
}
