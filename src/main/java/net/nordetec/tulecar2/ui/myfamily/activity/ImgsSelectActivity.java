/*
 * Runs the system image picker once and turns its answer into a list of local file paths for the
 * caller. Paths passed in under DEFAULT_LIST come first, then the picked images are copied to
 * files through ImageUtil until the list holds MAX_COUNT, and the list is returned under
 * SELECT_RESULT. A cancel or an empty answer returns RESULT_CANCELED.
 */
package net.nordetec.tulecar2.ui.myfamily.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

import net.nordetec.tulecar2.utils.ImageUtil;

/**
 * 选择图片: picks photos from the system album and answers with the local paths under
 * "select_result": the ones given under "default_list" first, then the new ones, at most 9.
 */
public class ImgsSelectActivity extends Activity {
    /**
     * Intent key the caller fills with paths already chosen; it must be present, since
     * onActivityResult copies it without a null check.
     */
    public static final String DEFAULT_LIST = "default_list";
    /**
     * Intent key of the result list returned with RESULT_OK.
     */
    public static final String SELECT_RESULT = "select_result";
    /**
     * Cap on the whole result list, including the paths passed in.
     */
    private static final int MAX_COUNT = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on the first creation: after a recreation the pending picker result still comes
        // back, so launching again would open a second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            // Multiple selection is requested, but a picker may still answer with a single URI.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any cancel or empty answer ends this activity as
        // cancelled.
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // A multi-pick arrives as ClipData; a single pick may arrive only as getData.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // A fresh copy, so the caller's list is not changed.
        ArrayList<String> paths = new ArrayList<>(getIntent().getStringArrayListExtra(DEFAULT_LIST));
        // With 7 paths passed in and 5 picked, two are added before the size reaches 9; with 9 or
        // more passed in, none are added.
        for (int i = 0; i < uris.size() && paths.size() < MAX_COUNT; i++) {
            // Time plus index keeps file names apart within one batch, since the loop can run
            // within the same millisecond.
            paths.add(ImageUtil.saveUriToFile(uris.get(i), System.currentTimeMillis() + "_" + i + ".jpg", this));
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(SELECT_RESULT, paths));
        finish();
    }
}
