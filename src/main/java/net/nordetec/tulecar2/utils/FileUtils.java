/*
 * Static helpers for the app's private key-value settings and for local file work: existence
 * checks, deletion, writing a text file once, saving a bitmap as JPEG, copying, taking a name from
 * a URL and resolving a content Uri to a file path. Settings calls go through one
 * shared-preferences file opened from the application instance returned by
 * MyApplication.getInstance(). The file helpers are independent of each other and mostly report
 * failure by logging rather than throwing.
 */
package net.nordetec.tulecar2.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import net.nordetec.tulecar2.ui.MyApplication;

public class FileUtils {

    @SuppressWarnings("unused")
    private static String TAG = FileUtils.class.getSimpleName();
    /**
     * Name of the shared-preferences file that every setting is read from and written to.
     */
    private static String LOGIN_SET = "userInfofamily";

    /**
     * Returns an empty string, not null, when the key has never been set or has been removed.
     */
    public static String getSetting(String key) {
        // 得到共享属性的内容
        SharedPreferences sharePreData = MyApplication.getInstance().getSharedPreferences(
                LOGIN_SET, Context.MODE_PRIVATE);
        // 取出值
        return sharePreData.getString(key, "");
    }

    public static void setSetting(String key, String value) {
        // 得到共享属性的内容
        SharedPreferences sharePreDataBase = MyApplication.getInstance().getSharedPreferences(
                LOGIN_SET, Context.MODE_PRIVATE);
        // 设置值
        SharedPreferences.Editor dataBaseEditor = sharePreDataBase.edit();
        // A null value removes the key instead of storing it, so getSetting then returns the empty
        // string; commit writes synchronously before returning.
        if (null == value)
            dataBaseEditor.remove(key).commit();// 支持清除共享属性的内容
        else {
            dataBaseEditor.putString(key, value);
            dataBaseEditor.commit();
        }
    }

    /**
     * Does nothing for a null or empty path or a missing file; any exception during deletion is
     * logged and swallowed, and the delete result is not reported.
     */
    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return;
        try {
            File myfile = new File(filePath);
            if (myfile.exists()) {
                myfile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param dirPath
     * @param fileName
     * @return
     */
    public static boolean isExistFileByFilename(String dirPath, String fileName) {
        // Joins with a single slash, e.g. ("/sdcard/tulecar", "a.txt") gives
        // "/sdcard/tulecar/a.txt".
        String filePath = dirPath + "/" + fileName;
        return isExistFile(filePath);
    }

    /**
     * 判断文件是否存在
     *
     * @param filepath
     * @return
     */
    public static boolean isExistFile(String filepath) {
        boolean flag = false;
        File file = new File(filepath);
        flag = file.exists();
        return flag;
    }

    /**
     * 根据路径删除文件
     *
     * @param filePath
     */
    public static void deleteFileByPath(String filePath) {
        // Same checks as deleteFile but without the try/catch, so exceptions raised by File reach
        // the caller.
        if (TextUtils.isEmpty(filePath))
            return;
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    // 文件不存在时创建文件并写入内容
    public static File saveLocatioinTOFile(String fileName, String callContent) {

        File file = new File(fileName);
        FileWriter os = null;
        BufferedWriter buffWriter = null;

        // Writes only when the file is new. An existing file is returned as-is with its contents
        // untouched, and the File object is returned even if creation or writing failed.
        if (!file.exists()) {
            try {
                file.createNewFile();
                os = new FileWriter(file);// 根据file对象创建一个FileWriter对象
                buffWriter = new BufferedWriter(os);
                buffWriter.write(callContent);

            } catch (IOException e) {

                e.printStackTrace();
                Log.e(TAG, "\u521b\u5efa\u6587\u4ef6\u51fa\u73b0\u5f02\u5e38\u4e86");
            } finally {
                // Closing the BufferedWriter flushes its buffer into the FileWriter, which is why
                // it is closed first; closing os afterwards then has nothing left to write.
                try {
                    // 先关闭BufferedWriter，使缓冲内容写入文件
                    if (buffWriter != null)
                        buffWriter.close();
                    if (os != null)
                        os.close();
                } catch (IOException e) {

                    e.printStackTrace();
                    Log.e(TAG, "\u8f93\u51fa\u6d41\u5173\u95ed\u51fa\u73b0\u5f02\u5e38\u4e86");
                }
            }

        }

        return file;

    }

    // 保存图片
    public static void savePicture(String path, Bitmap bitmap) {
        try {
            File file = new File(path);
            // Any existing file at the path is replaced, never appended to.
            if (file.exists()) {
                file.delete();
            }
            // createNewFile throws IOException when the parent directory is missing; that, and a
            // null bitmap, land in the catch below and are only logged.
            file.createNewFile();
            FileOutputStream fos;

            fos = new FileOutputStream(file);
            try {
                // Quality 90 on the 0–100 JPEG scale. flush runs only when compression succeeds,
                // while close in the finally block always runs.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                    fos.flush();
                }
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            org.xutils.common.util.LogUtil.e("\u4fdd\u5b58\u56fe\u7247\uff0c\u56fe\u7247\u8def\u5f84\u9519\u8bef", e);
            e.printStackTrace();
        }
    }

    /**
     * 根据URL获取文件名
     *
     * @param ur
     * @return
     */
    public static String getFileNameFromUrl(String ur) {
        if (StringUtils.isEmpty(ur)) {
            return "";
        } else {
            int index = ur.lastIndexOf("/");
            if (index == -1) {
                return null;
            }
            return ur.substring(index + 1);
        }
    }

    /**
     * Streams the source in 1024-byte chunks into the destination, which is created or truncated.
     * Returns true only when every byte was read and written. A missing source or any IO error
     * returns false, and errors while closing are logged without changing the result.
     */
    public static final boolean copyFile(String oldFilePath, String newFilePath) {
        boolean flag = false;
        FileInputStream inStream = null;
        FileOutputStream fs = null;
        try {
            int byteread = 0;
            File oldfile = new File(oldFilePath);

            inStream = new FileInputStream(oldfile);
            fs = new FileOutputStream(new File(newFilePath));
            byte[] buffer = new byte[1024];

            // read returns -1 at end of file; writing only byteread bytes keeps a short final
            // chunk from copying stale buffer contents.
            while ((byteread = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
            flag = true;
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        } finally {
            try {
                if (inStream != null)
                    inStream.close();
                if (fs != null)
                    fs.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     *
     * 获取文件
     *
     * @param uri
     * @param activity
     * @return
     */
    public static File uri2File(Uri uri, Activity activity) {
        String img_path;
        String[] proj = {MediaStore.Images.Media.DATA};
        // Asks the content resolver for the DATA column, which holds a filesystem path for media
        // store entries.
        Cursor actualimagecursor = activity.getContentResolver().query(uri, proj, null,
                null, null);
        if (actualimagecursor == null) {
            img_path = uri.getPath();
        } else {
            int actual_image_column_index = actualimagecursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row is read, and the cursor is closed before the File is built.
            actualimagecursor.moveToFirst();
            img_path = actualimagecursor
                    .getString(actual_image_column_index);
            actualimagecursor.close();
        }
        return new File(img_path);
    }
}
