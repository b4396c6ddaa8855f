/*
 * Presents a grid of photo paths led by a camera cell, letting the user toggle photos into a
 * selection list of at most maxCount entries. Two structures hold the selection: selectedPaths,
 * the caller's list of chosen paths, and selectedStates, one flag per photo rebuilt from it by
 * setPhotoPaths. Tapping a photo's corner button flips its flag, edits selectedPaths and reports
 * the toggle. Tapping the photo opens a full view of it, and tapping the camera cell passes the
 * current selection to the listener. Adapter positions run one ahead of photo indexes because of
 * the camera cell.
 */
package com.lorrevo.mobile.globalshopping.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.beautylive.PhotoDetailActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.utils.DisplayUtil;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerAdapter extends RecyclerView.Adapter<PhotoPickerAdapter.ViewHolder> implements View.OnClickListener {

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_PHOTO = 1;

    /**
     * The upper bound on the size of selectedPaths that onClick enforces.
     */
    private int maxCount;
    private List<String> selectedPaths;
    /**
     * Entry i is true when photoPaths.get(i) is in selectedPaths. It must be rebuilt whenever
     * photoPaths changes so that the indexes stay aligned.
     */
    private List<Boolean> selectedStates = new ArrayList<>();
    private List<String> photoPaths;
    private OnImageSelectListener listener;

    public PhotoPickerAdapter(List<String> selectedPaths, int maxCount) {
        this.selectedPaths = selectedPaths;
        this.maxCount = maxCount;
    }

    public void setOnImageSelectListener(OnImageSelectListener listener) {
        this.listener = listener;
    }

    public void setPhotoPaths(List<String> photoPaths) {

        // Must be called with a non-null list before any photo is bound: a null list throws in the
        // loop below, and binding indexes both lists.
        this.photoPaths = photoPaths;

        selectedStates.clear();
        for (String path : photoPaths) {
            // Membership is tested with contains, which compares the path strings with equals. A
            // path listed twice in photoPaths gets a flag for each occurrence.
            selectedStates.add(selectedPaths.contains(path));
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is always the camera cell, even when photoPaths is null or empty.
        return position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemV = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_global_topic_photo, parent, false);
        ViewHolder holder = new ViewHolder(itemV);
        switch (viewType) {
            case TYPE_CAMERA: {
                holder.itemView.setOnClickListener(this);
                // The CENTER scale type shows the camera icon at its own size instead of scaling
                // it to the view.
                holder.photoView.setScaleType(ImageView.ScaleType.CENTER);
                break;
            }
            case TYPE_PHOTO: {
                holder.photoView.setOnClickListener(this);
                holder.deleteView.setOnClickListener(this);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        switch (getItemViewType(position)) {

            case TYPE_CAMERA: {
                holder.photoView.setImageResource(R.drawable.photo_picker_camera_icon);
                break;
            }

            case TYPE_PHOTO: {

                // the first item is the camera entry
                position = position - 1;
                // Example: adapter position 5 shows photoPaths[4], and 4 is the index stored on
                // the corner button.
                String path = photoPaths.get(position);
                holder.itemView.setTag(path);
                holder.deleteView.setTag(position);
                holder.deleteView.setImageResource(
                        selectedStates.get(position) ? R.drawable.btn_selected_1 : R.drawable.btn_unselected_1);
                QcsImageLoader.getInstance().displayImage(path, holder.photoView, QcsImageLoaderOption.getGrayCommodityOptions());
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return photoPaths != null ? photoPaths.size() + 1 : 1;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.photo_operator_imv:

                // The size is read before any change, so the three branches compare the count as
                // it was at the moment of the tap.
                int selectedSize = selectedPaths.size();
                int index = (Integer) v.getTag();
                String photoPath = getPhotoPath(v);

                // Below the limit, both directions are allowed. Example: with maxCount 9 and 8
                // selected, selecting a ninth photo is accepted.
                if (selectedSize < maxCount) {
                    boolean selected = !selectedStates.get(index);
                    if (selected) {
                        selectedPaths.add(photoPath);
                    } else {
                        selectedPaths.remove(photoPath);
                    }
                    updateSelection(index, selected, photoPath, (ImageView) v);
                } else if (selectedSize == maxCount) {
                    boolean selected = !selectedStates.get(index);
                    if (!selected) {
                        selectedPaths.remove(photoPath);
                        updateSelection(index, selected, photoPath, (ImageView) v);
                    } else {
                        Toast.makeText(v.getContext(), v.getResources().getString(R.string.join_topic_error_tip_too_more, maxCount), Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // Above the limit, which this adapter's own additions never reach, every tap
                    // is refused with the same message, including a deselect.
                    Toast.makeText(v.getContext(), v.getResources().getString(R.string.join_topic_error_tip_too_more, maxCount), Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.photo_show_imv:
                List<String> images = new ArrayList<>();
                images.add(getPhotoPath(v));
                PhotoDetailActivity.start(v.getContext(), images, false);
                break;

            default:
                if (listener != null) {
                    // The listener receives the live selectedPaths list, not a copy.
                    listener.onSelectionConfirmed(selectedPaths);
                }
                break;
        }
    }

    private void updateSelection(int index, boolean selected, String photoPath, ImageView operator) {

        // Called after selectedPaths has already changed, so the flag stays in step with the list.
        // The icon is set directly on the tapped button, so no rebind is needed.
        selectedStates.set(index, selected);

        operator.setImageResource(
                selectedStates.get(index) ? R.drawable.btn_selected_1 : R.drawable.btn_unselected_1);

        if (listener != null) {
            listener.onImageToggled(photoPath, selected, index);
        }
    }

    private String getPhotoPath(View view) {
        return ((View) view.getParent()).getTag().toString();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        WSImageView photoView;
        ImageView deleteView;

        public ViewHolder(View itemV) {
            super(itemV);

            photoView = (WSImageView) ButterKnife.findById(itemV, R.id.photo_show_imv);
            deleteView = (ImageView) ButterKnife.findById(itemV, R.id.photo_operator_imv);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) deleteView.getLayoutParams();
            // Both margins become 5 dp converted to pixels. The cast requires deleteView to sit
            // inside a FrameLayout in the item layout.
            params.topMargin = params.rightMargin = DisplayUtil.dipToPx(5.0);
        }
    }
}
