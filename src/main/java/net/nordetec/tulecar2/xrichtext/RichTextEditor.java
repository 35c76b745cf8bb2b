/*
 * Scrolls one vertical column of text inputs and images. Each input records itself as the
 * insertion target when it gains focus. insertImage splits that input around its cursor, and
 * buildEditData walks the column in order to turn it into text and image-path entries.
 */
package net.nordetec.tulecar2.xrichtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文混排编辑器: a column of text inputs with images between them. An image goes in at the cursor
 * of the input last focused, and the text after the cursor moves to a new input below it.
 */
public class RichTextEditor extends ScrollView {
    private LinearLayout allLayout;//所有子view的容器
    private EditText lastFocusEdit;//最近获得焦点的输入框

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ScrollView takes one direct child, so every input and image goes into this column.
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lastFocusEdit = createEditText("请输入内容");
        allLayout.addView(lastFocusEdit);
    }

    private EditText createEditText(String hint) {
        EditText editText = new EditText(getContext());
        editText.setHint(hint);
        editText.setGravity(Gravity.TOP);
        editText.setBackground(null);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The constructor, insertImage and this listener are the only places that set
                    // the target, so an insert lands in the input focused last.
                    lastFocusEdit = (EditText) v;
                }
            }
        });
        return editText;
    }

    /**
     * 在光标处插入图片. The image is scaled to width; a width of 0 or less keeps its own size.
     */
    public void insertImage(String imagePath, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth, without building a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = 1;
        // The sample size doubles while the result stays at least width: outWidth 2000 and width
        // 400 give sample 4 and a 500 px decode, which the layout then scales down.
        while (width > 0 && options.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

        String text = lastFocusEdit.getText().toString();
        // getSelectionStart can be -1 when there is no selection. It is raised to 0, and all the
        // text then moves below the image.
        int cursor = Math.max(0, lastFocusEdit.getSelectionStart());
        lastFocusEdit.setText(text.substring(0, cursor));
        int index = allLayout.indexOfChild(lastFocusEdit);

        ImageView imageView = new ImageView(getContext());
        // buildEditData later reports this tag as the image's path.
        imageView.setTag(imagePath);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bitmap);
        int height = LayoutParams.WRAP_CONTENT;
        if (width > 0 && bitmap != null && bitmap.getWidth() > 0) {
            // Keeps the aspect ratio: a 500 by 375 bitmap at width 400 gets height 300. Without a
            // bitmap the height wraps.
            height = bitmap.getHeight() * width / bitmap.getWidth();
        }
        allLayout.addView(imageView, index + 1, new LinearLayout.LayoutParams(
                width > 0 ? width : LayoutParams.WRAP_CONTENT, height));

        EditText nextEdit = createEditText("");
        nextEdit.setText(text.substring(cursor));
        allLayout.addView(nextEdit, index + 2);
        // Set directly, so the target is the new input even if the focus request does not take.
        lastFocusEdit = nextEdit;
        nextEdit.requestFocus();
    }

    /**
     * 生成编辑数据: one entry per non-empty input (inputStr) and per image (imagePath), in order.
     */
    public List<EditData> buildEditData() {
        List<EditData> dataList = new ArrayList<EditData>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View itemView = allLayout.getChildAt(i);
            EditData itemData = new EditData();
            if (itemView instanceof EditText) {
                String inputStr = ((EditText) itemView).getText().toString();
                // Empty inputs, such as the one left when inserting at the start, give no entry.
                if (inputStr.length() == 0) {
                    continue;
                }
                itemData.inputStr = inputStr;
            } else if (itemView instanceof ImageView) {
                itemData.imagePath = (String) itemView.getTag();
            }
            dataList.add(itemData);
        }
        return dataList;
    }

    /**
     * Each entry from buildEditData fills only one of the two fields.
     */
    public static class EditData {
        public String inputStr;
        public String imagePath;
    }
}
