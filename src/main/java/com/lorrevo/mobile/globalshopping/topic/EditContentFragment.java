package com.lorrevo.mobile.globalshopping.topic;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.fragment.WSFragment;
import com.lorrevo.mobile.globalshopping.adapter.OnImageSelectListener;
import com.lorrevo.mobile.globalshopping.adapter.PhotoEditorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Second step of joining a topic: the text of the post, under the topic's tag, with the chosen
 * photos below it. The photo list is the host's own selection, so removing a photo here removes
 * it from what is published.
 */
public class EditContentFragment extends WSFragment {

    private EditText contentEt;
    private PhotoEditorAdapter photoAdapter;
    private List<String> photos;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_edit_content;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        contentEt = (EditText) getView().findViewById(R.id.edit_content_et);
        TextView tagTv = (TextView) getView().findViewById(R.id.edit_content_tag_tv);
        tagTv.setText("#" + args.getString("tag", "") + "#");

        photos = args.getStringArrayList("photos");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        RecyclerView photoRv = (RecyclerView) getView().findViewById(R.id.edit_content_photo_rv);
        photoRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        photoAdapter = new PhotoEditorAdapter(photos);
        if (getActivity() instanceof OnImageSelectListener) {
            photoAdapter.setOnImageSelectListener((OnImageSelectListener) getActivity());
        }
        photoRv.setAdapter(photoAdapter);
    }

    /**
     * The text typed so far, trimmed; empty before the view exists.
     */
    public String getContent() {
        return contentEt == null ? "" : contentEt.getText().toString().trim();
    }
}
