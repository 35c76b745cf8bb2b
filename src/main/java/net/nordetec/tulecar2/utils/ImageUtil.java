/*
 * Loads remote images into views through the xUtils image loader and starts the system camera,
 * gallery and crop screens with startActivityForResult under fixed request codes. The calling
 * activity receives each result in onActivityResult. It can then store the crop bitmap with
 * saveBitmapToFile or a gallery uri with saveUriToFile. Both save into Constant's temp image
 * directory under the given name.
 */
package net.nordetec.tulecar2.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 图片工具:加载网络图片,拍照、相册、裁剪,保存到临时图片目录
 * 请求码:3003 拍照,3004 裁剪(返回 "data" 位图),3005 相册
 */
public class ImageUtil {
    public static final int STYLE_AVATAR = 2;//头像
    public static final int STYLE_IMAGE = 4;//论坛图片

    public static final int REQUEST_TAKE_PHOTO = 3003;
    public static final int REQUEST_CROP_PHOTO = 3004;
    public static final int REQUEST_ALBUM = 3005;

    /**
     * 头像常用,走内存缓存;论坛图片淡入显示
     */
    private static final ImageOptions AVATAR_OPTIONS = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setUseMemCache(true)
            .build();
    /**
     * Placeholders are fitted rather than cropped, GIFs are left animated and images fade in.
     */
    private static final ImageOptions IMAGE_OPTIONS = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER)
            .setIgnoreGif(false)
            .setFadeIn(true)
            .build();

    /**
     * @param style STYLE_AVATAR 或 STYLE_IMAGE
     */
    public static void loadImage(ImageView imageView, String url, int style) {
        // Any style other than STYLE_AVATAR falls back to the forum image options.
        x.image().bind(imageView, url, style == STYLE_AVATAR ? AVATAR_OPTIONS : IMAGE_OPTIONS);
    }

    /**
     * 拍照,照片存到 Constant.getLocalUrlTempImage() 下的 name
     */
    public static void takePhoto(Activity activity, String name) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to this file instead of returning it
        // in the result, so the caller reads it back under the same name.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constant.getLocalUrlTempImage(), name)));
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * 从相册选择图片
     */
    public static void openSystemAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 裁剪成正方形,结果在 "data" 里以位图返回
     */
    public static void cropPhoto(Uri uri, Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect with a 150 by 150 output and return-data makes the crop screen hand back a
        // small bitmap in the result's "data" extra.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    /**
     * 位图存成 jpg
     * @return 文件的绝对路径
     */
    public static String saveBitmapToFile(Bitmap bitmap, String name) {
        File file = new File(Constant.getLocalUrlTempImage(), name);
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(os);
        }
        // The path is returned even when writing failed, because exceptions are only printed.
        return file.getAbsolutePath();
    }

    /**
     * 把 uri(如相册图片)的内容复制成文件
     * @return 文件的绝对路径
     */
    public static String saveUriToFile(Uri uri, String name, Context context) {
        File file = new File(Constant.getLocalUrlTempImage(), name);
        InputStream is = null;
        OutputStream os = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            os = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Copies 8 KB at a time until read reports end of stream with -1.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(is);
            close(os);
        }
        return file.getAbsolutePath();
    }

    /**
     * Closes a stream if present and prints any close failure, so cleanup in finally never throws.
     */
    private static void close(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
