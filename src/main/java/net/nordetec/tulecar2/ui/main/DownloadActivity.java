/*
 * Downloads one image through the DownloadManager singleton, saves it under the app's local file
 * directory, and displays it. initData starts the download with a fixed source URL, a label and a
 * save path. When the download succeeds, the callback writes "onSuccess" into load_tv and binds
 * the saved file into imageview through the xUtils image loader. The two lifecycle hooks from the
 * base class do no work here.
 */
package net.nordetec.tulecar2.ui.main;

import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.loadfile.DefaultDownloadViewHolder;
import net.nordetec.tulecar2.utils.loadfile.DownloadManager;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DownloadActivity extends BaseLoadingFragmentActivity {

    /**
     * Obtained once from DownloadManager.getInstance in initData.
     */
    private DownloadManager downloadManager;

    @ViewInject(R.id.load_tv)
    private TextView load_tv;
    @ViewInject(R.id.imageview)
    private ImageView imageview;

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    /**
     * Remote image address; it is set in initData and passed to startDownload.
     */
    String url;

    @Override
    protected void initData() {
        super.initData();
        downloadManager = DownloadManager.getInstance();
        url = "http://203.0.113.1:8080/travel/action/acquireUploadImage?imagePath=/upload/20170914/2e1179a6e29f40f382b11426278a54ad.png";
        // The label and the saved file name use the same identifier, and the save path is
        // Constant.getLocalUrlFile() plus "/" plus that name with a .png extension.
        String lable = "2e1179a6e29f40f382b11426278a54ad";
        String savePaht = Constant.getLocalUrlFile() + "/2e1179a6e29f40f382b11426278a54ad.png";
        boolean autoResume = false;
        boolean autoRename = false;
        // Any exception thrown by startDownload is only printed, so when the download fails to
        // start, load_tv keeps its text and no image is shown.
        try {
            // Only onSuccess is overridden, and the holder is built with null for both of its
            // constructor arguments.
            downloadManager.startDownload(url, lable, savePaht, autoResume, autoRename, new DefaultDownloadViewHolder(null, null) {
                @Override
                public void onSuccess(File result) {
                    load_tv.setText("onSuccess");
                    // Turning off the memory cache makes each bind decode the file again, and
                    // leaving GIFs allowed lets animated files be shown instead of being ignored.
                    ImageOptions imageOptions = new ImageOptions.Builder()
                            .setPlaceholderScaleType(ImageView.ScaleType.MATRIX)
                            // 设置加载过程中图片的缩放方式
                            .setIgnoreGif(false)
                            // 设置是否忽略gif图片
                            .setUseMemCache(false)
                            // 设置是否使用内存缓存
                            .setFadeIn(true)
                            // 设置淡入效果
                            .build();
                    // File.toURI gives a file: URI, so the loader reads the saved local file
                    // rather than fetching the remote address again.
                    x.image().bind(imageview, result.toURI().toString(), imageOptions);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }


    private String[] image = {
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1505368372451&di=5402d01ad4c8633997213181830dc72d&imgtype=0&src=http%3A%2F%2Fdl.bbs.9game.cn%2Fattachments%2Fforum%2F201706%2F17%2F202040sszqkux8j68qzhcs.gif",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1505368503683&di=a71e09757858ac11806c7bb834adcc0c&imgtype=0&src=http%3A%2F%2Fww2.sinaimg.cn%2Fmw690%2F005MZqZdgw1eut0rijpw0g306o08g1kx.gif",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1505368543372&di=dc74d1194c08603e3161be36f993bac0&imgtype=0&src=http%3A%2F%2Fc2.haibao.cn%2Fimg%2F600_0_100_1%2F1440486781.6943%2F51ed311920741cecc6ece82fc3a3c43f.gif",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1505368653856&di=0e83cd1bbb9b7817717bf9666852dd73&imgtype=0&src=http%3A%2F%2Fimg4q.duitang.com%2Fuploads%2Fitem%2F201410%2F09%2F20141009002745_Xu42H.gif",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1505368697726&di=d85f5f4e08811c6a0a00c5b04c191c78&imgtype=0&src=http%3A%2F%2Fww2.sinaimg.cn%2Fbmiddle%2F7f8c1087gw1elebkqsdh7g208w050u0x.gif"
    };


}
