/*
 * Stand-in for the pick-media library's contract (the library is not served): opens the
 * system's picker for the requested type and hands back the picked files.
 */
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

public class PickMediaContract extends ActivityResultContract<PickMediaParams, PickMediaResult> {
    private int requestCode;

    @Override
    public Intent createIntent(Context context, PickMediaParams params) {
        requestCode = params.requestCode;
        return new Intent(Intent.ACTION_GET_CONTENT).setType(params.mimeType)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, params.max > 1);
    }

    @Override
    public PickMediaResult parseResult(int resultCode, Intent intent) {
        List<PickMediaResult.MediaModel> files = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            files.add(new PickMediaResult.MediaModel("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString()));
        }
        return new PickMediaResult(!files.isEmpty(), requestCode, files);
    }
}
