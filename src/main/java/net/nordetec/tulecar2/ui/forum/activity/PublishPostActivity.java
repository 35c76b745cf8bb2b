/*
 * Lets the user write a forum post from a title and a rich-text body, and publish it. Photos come
 * from the camera, the album or a crop result in onActivityResult. Each is saved to a file and
 * uploaded by setImageToRichTextEditor. Only after the upload succeeds is the image inserted into
 * the editor and its server URL recorded in imageMap. When the menu item fires, getEditData turns
 * the editor blocks into HTML and fills the three image fields. onMenuAction then posts these with
 * the title, login id and forum id, and closes the screen on result type "1".
 */
package net.nordetec.tulecar2.ui.forum.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.SaveForumCardParams;
import net.nordetec.tulecar2.bean.net.Params.SaveImageFileParams;
import net.nordetec.tulecar2.bean.net.SaveImageFileParamsBean;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.FileUtils;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.LayoutInflaterUtils;
import net.nordetec.tulecar2.utils.StringUtils;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuTextView;
import net.nordetec.tulecar2.xrichtext.RichTextEditor;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PublishPostActivity extends BaseLoadingFragmentActivity {


    @ViewInject(R.id.et_pub_title)
    private EditText et_pub_title;
    @ViewInject(R.id.et_new_content)
    private RichTextEditor richTextEditor;
    @ViewInject(R.id.iv_emoji_ll)
    private LinearLayout iv_emoji_ll;
    /**
     * Maps a local image path to the URL returned by the upload. setImageToRichTextEditor fills it
     * and getEditData reads it; every image inserted by that method has an entry.
     */
    Map<String,String> imageMap = new HashMap<String,String>();
    /**
     * A fixed name, so every photo taken overwrites the previous one. Result REQUEST_TAKE_PHOTO copies
     * it to a unique name.
     */
    private String tempImagePath = "publishPhotoPath.jpg";
    private List<File> userImageFiles = new ArrayList<File>();
    /**
     * Set by getEditData to the first three mapped images in document order, and read by
     * onMenuAction; a slot with no image stays null.
     */
    private String cardImageUrl1;
    private String cardImageUrl2;
    private String cardImageUrl3;
    /**
     * Holds the same string as the intent key. onMenuAction reads the extra with the literal
     * "forumId" into a local variable of the same name.
     */
    public  static final String  forumId ="forumId" ;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_post;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("发帖");
    }

    @Override
    public void addActionbarMenus() {

        ActionbarMenuTextView mActionbarMenuTextView = (ActionbarMenuTextView)LayoutInflaterUtils.inflateView(PublishPostActivity.this,
                R.layout.layout_actionbar_menu_text);
        mActionbarMenuTextView.setMenuItemId(R.id.layout_actionbar_menu_text);
        mActionbarMenuTextView.setText("发帖");
        addMenuItem(mActionbarMenuTextView);


    }

    @Override
    public void onMenuAction(int menuId) {
        super.onMenuAction(menuId);
        LogUtil.e("发布 帖子");

        String cardTitle =et_pub_title.getText().toString();
        // getEditData must run before the image fields are put into the map below, because it is
        // what sets them.
        String cardContent =  getEditData();
        String loginId = Constant.getUserInfo().getLoginId();
        String forumId = getIntent().getStringExtra("forumId");

        Map<String,String>parmMap = new HashMap<>();
        parmMap.put("loginId", loginId);
        parmMap.put("cardTitle", cardTitle);
        parmMap.put("cardContent", cardContent);
        // The keys are shifted by one: field 1 goes to "cardImageUrl", 2 to "cardImageUrl1" and 3
        // to "cardImageUrl2". Slots with no image stay null.
        parmMap.put("cardImageUrl", cardImageUrl1);
        parmMap.put("cardImageUrl1", cardImageUrl2);
        parmMap.put("cardImageUrl2", cardImageUrl3);
        parmMap.put("forumId", forumId);
        new SaveForumCardParams(parmMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                super.onSuccess(baseHttpBean);
                // Only result type "1" shows the toast and finishes the activity; any other result
                // leaves the screen open with no message.
                if ("1".equals(baseHttpBean.getResultType())) {
                    ToastUtils.showToast(PublishPostActivity.this,"发布成功");
                    finish();
                }

            }
        }).post();

    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Event(R.id.iv_emoji_ll)
    private void showEmoj(View view) {
        LogUtil.e("1111111");
    }
    @Event(R.id.iv_take_photo_ll)
    private void iv_take_photo_ll(View view) {
        LogUtil.e("22222222222");
        // Passes the fixed temp name. The captured photo is picked up in onActivityResult under
        // REQUEST_TAKE_PHOTO.
        ImageUtil.takePhoto(PublishPostActivity.this,tempImagePath);
    }

    @Event(R.id.select_photo_ll)
    private  void select_photo_ll(View view){
        LogUtil.e("33333333333");
        ImageUtil.openSystemAlbum(this);
    }
    private String getEditData() {
        List<RichTextEditor.EditData> editList = richTextEditor.buildEditData();
        StringBuffer content = new StringBuffer();
        // Counts the mapped images from 1. Only positions 1 to 3 fill the fields, but a fourth or
        // later image is still written into the HTML.
        int postion =1;
        // An earlier publish attempt may have filled them with images since removed.
        cardImageUrl1 = cardImageUrl2 = cardImageUrl3 = null;
        for (RichTextEditor.EditData itemData : editList) {
            // A block that has text is written as a paragraph, even if it also has an image path.
            if (itemData.inputStr != null) {
                content   .append("<p>")
                        .append(itemData.inputStr)
                        .append("</p>");

            }    else if (itemData.imagePath != null) {
                String cardImageUrlTemp =imageMap.get(itemData.imagePath);

                // An image with no recorded URL is left out of both the HTML and the image fields,
                // and it does not advance postion.
                if (!StringUtils.isEmpty(cardImageUrlTemp)) {
                    if (postion==1) {
                        // Keeps the URL from index 13 to its end; for example, a 20-character URL
                        // keeps its last 7 characters.
                        cardImageUrl1 =cardImageUrlTemp.substring(13,cardImageUrlTemp.length());
                    }

                    if (postion==2) {
                        cardImageUrl2 =cardImageUrlTemp.substring(13,cardImageUrlTemp.length());
                    }

                    if (postion==3) {
                        cardImageUrl3 =cardImageUrlTemp.substring(13,cardImageUrlTemp.length());
                    }
                    postion=postion+1;
                    // The HTML src is Constant.APP_IP followed by that same cut URL, while the
                    // image fields hold the cut URL without the prefix.
                    cardImageUrlTemp=Constant.APP_IP+cardImageUrlTemp.substring(13,cardImageUrlTemp.length());
                    content      .append("<img class=\"img-thumbnail\" alt=\"\"  src=")
                            .append("\""+cardImageUrlTemp+"\"")
                            .append("/>");
                }

            }

        }
        return content.toString();
    }

    /**
     * Uploads the file. Only on result type "1" does it insert the image, at the editor's measured
     * width, and record the returned URL. So an image appears only once the server has accepted
     * it.
     */
    private void setImageToRichTextEditor(final String  file) {

        Map<String, Object> apiMap = new HashMap<>();
        apiMap.put("fileImage",new File(file));
        new SaveImageFileParams(apiMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SaveImageFileParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SaveImageFileParamsBean> saveImageFileParamsBeanBaseHttpBean) {
                super.onSuccess(saveImageFileParamsBeanBaseHttpBean);
                if ("1".equals(saveImageFileParamsBeanBaseHttpBean.getResultType())) {
                    richTextEditor.insertImage(file, richTextEditor.getMeasuredWidth());
                    imageMap.put(file, saveImageFileParamsBeanBaseHttpBean.getResult().getFileUrl());
                }
            }
        }).post();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String iamgePath ;
        switch (requestCode) {
            case ImageUtil.REQUEST_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // Copies the fixed-name photo to a timestamped name, so a later photo cannot
                    // overwrite it. If the copy fails, nothing is uploaded or inserted.
                    File temp = new File(Constant.getLocalUrlTempImage(), tempImagePath);
                    String tempImageNameAlbum = System.currentTimeMillis() + ".jpg";
                    File tempImageNameAlbumPath = new File(Constant.getLocalUrlTempImage(),tempImageNameAlbum);
                    if (FileUtils.copyFile(temp.getAbsolutePath(),tempImageNameAlbumPath.getAbsolutePath())) {
                        iamgePath = tempImageNameAlbumPath.getAbsolutePath();
                        setImageToRichTextEditor(iamgePath);
                    }
                }

                break;
            case ImageUtil.REQUEST_CROP_PHOTO:
                // The crop case checks only for non-null data and not resultCode. The "data" extra
                // bitmap is saved as a timestamped jpg and then uploaded.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    Bitmap bitmap = extras.getParcelable("data");

                    setImageToRichTextEditor(ImageUtil.saveBitmapToFile(bitmap, System.currentTimeMillis() + ".jpg"));
                }
                break;
            case ImageUtil.REQUEST_ALBUM:
                if (resultCode == RESULT_OK) {
                    String tempImageNameAlbum = System.currentTimeMillis() + ".jpg";
                    // Copies the picked album image to a timestamped file and uploads it.
                    iamgePath = ImageUtil.saveUriToFile(data.getData(), tempImageNameAlbum, this);
                    setImageToRichTextEditor(iamgePath);
                }
                break;
            default:
                break;
        }

        // The superclass sees every result, after the cases above have handled it.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
