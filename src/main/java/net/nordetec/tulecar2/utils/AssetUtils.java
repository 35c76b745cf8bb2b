package net.nordetec.tulecar2.utils;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;

import net.nordetec.tulecar2.ui.MyApplication;

public class AssetUtils {

	public static String DB_FILENAME = "tule.db";

	/**
	 * 读取Assets里面的文档
	 * 
	 * @param path
	 */
	public static String getFileStr(String path) {
		AssetManager am = MyApplication.getInstance().getAssets();
		String result = null;
		try {
			InputStream is = am.open(path);

			// available() is taken as the whole asset size and read in one call. The bytes are
			// decoded with the platform default charset, and null is returned on any failure.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			result = new String(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 将assets文件复制到指定路径
	 * 
	 * @param assetPath
	 * @param desPath
	 */
	public static void copyAssetToDesFile(String assetPath, String desPath) {

		InputStream fis = null;
		OutputStream fos = null;
		try {
			AssetManager am = MyApplication.getInstance().getAssets();
			fis = am.open(assetPath);

			fos = new FileOutputStream(new File(desPath));

			byte[] by = new byte[1024];
			int i;
			while ((i = fis.read(by)) != -1) {

				// A zero-length read falls back to a single-byte read, so the loop still moves
				// forward or ends at -1.
				if (i != 0)

				{
					fos.write(by, 0, i);

				} else {
					i = fis.read();
					if (i >= 0) {
						fos.write(i);
					} else
						break;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AssetUtils", "", e);
		} finally {

			try {
				if (fis != null) {
					fis.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/***
	 * copy 数据库到sdcard卡
	 */
	public static void copyDbToSdcard() {
		// 复制数据库
		File file = new File(Constant.DB_Path, DB_FILENAME);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		File fileDir = file.getParentFile();
		if (fileDir.exists()) {
			File[] dbfiles = fileDir.listFiles(new FilenameFilter() {

				@Override
				public boolean accept(File dir, String filename) {
					// && binds tighter than ||, so this matches tule*.db files other than
					// DB_FILENAME, plus any name containing ".db-journal" except the journal of
					// the current database, which may hold an unfinished transaction.
					return filename.startsWith("tule")
							&& filename.endsWith(".db")
							&& !DB_FILENAME.equals(filename)
							|| filename.contains(".db-journal")
							&& !filename.startsWith(DB_FILENAME);
				}
			});
			for (File f : dbfiles) {
				f.delete();
			}
		}
		// A file of 10 * 1024 = 10240 bytes or less is overwritten from assets, the same as a
		// missing one.
		if (!file.exists() || file.length() <= 10 * 1024) {
			// The old journal must not be rolled back onto the fresh copy.
			new File(file.getPath() + "-journal").delete();
			AssetUtils.copyAssetToDesFile(DB_FILENAME, file.getAbsolutePath());
			// getDb is called only after a fresh copy.
			XDbManager.getDb();
		}
	}
}
