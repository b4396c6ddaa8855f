/*
 * Collects the picker options in a chained builder, and in start packs them as intent extras for
 * MultiImageSelectorActivity, which is started for a result.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Builder for the image picker: how many images, single or multiple choice, a camera entry and
 * the images already chosen. The picked paths come back to onActivityResult under
 * MultiImageSelectorActivity.EXTRA_RESULT ("select_result").
 */
public class MultiImageSelector {

    /**
     * The defaults show the camera entry, allow up to 9 images and use multiple choice.
     */
    private boolean showCamera = true;
    private int maxCount = 9;
    private int mode = MultiImageSelectorActivity.MODE_MULTI;
    private ArrayList<String> originData;

    private MultiImageSelector() {
    }

    /**
     * The context is not kept; the activity is passed to start instead.
     */
    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public MultiImageSelector count(int count) {
        // Stored as given, with no range check here.
        maxCount = count;
        return this;
    }

    public MultiImageSelector single() {
        // single and multi overwrite the same field, so whichever is called last wins.
        mode = MultiImageSelectorActivity.MODE_SINGLE;
        return this;
    }

    public MultiImageSelector multi() {
        mode = MultiImageSelectorActivity.MODE_MULTI;
        return this;
    }

    public MultiImageSelector origin(ArrayList<String> images) {
        originData = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxCount);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mode);
        // The preselected list is sent only when origin was given a non-null list.
        if (originData != null) {
            intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, originData);
        }
        // The result arrives in the activity's onActivityResult under this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
