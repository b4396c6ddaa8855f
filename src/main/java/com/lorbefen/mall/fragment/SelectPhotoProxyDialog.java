/*
 * Presents a popup with two photo-source buttons and a cancel button. Each source button notifies
 * the listener and then closes the popup. Cancelling, whether through the button or through the
 * dialog's own cancel event, notifies onCancelled and drops the listener reference.
 */
package com.lorbefen.mall.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.InjectUtils;

public class SelectPhotoProxyDialog extends PopupDialog {
    @ViewInject(value = R.id.go_to_picasso)
    private View picassoView;
    @ViewInject(value = R.id.go_photo)
    private View photoView;
    @ViewInject(value = R.id.cancel)
    private View cancelView;

    /**
     * Null until setListener is called; with no listener the buttons only dismiss.
     */
    Listener listener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.popup_select_photo, container, false);
        // The views are injected from the inflated root here, and bindClicks below relies on them
        // being non-null.
        InjectUtils.injectViews(this, rootView);
        bindClicks(rootView);
        return rootView;
    }
    public void bindClicks(View rootView){
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen source is reported with the clicked view, before the popup closes.
                if(listener != null) {
                    listener.onPhotoSelected(v);
                }
                dismiss();
            }

        });
        picassoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(listener != null) {
                    listener.onPicassoSelected(v);
                }
                dismiss();
            }

        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the popup closes first, and then onCancelled runs once before the reference
                // is cleared.
                dismiss();
                if(listener != null)
                {
                    listener.onCancelled();
                    listener = null;
                }
            }
        });
    }

    /**
     * Only delegates; dismissal through dismiss() does not pass through onCancel.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Triggered by a cancellation of the dialog, such as back, and silent when the cancel button
     * has already cleared the listener.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if(listener != null)
        {
            listener.onCancelled();
            listener = null;
        }
    }

    /**
     * A new listener is needed after any cancellation, since cancelling resets this field to null.
     */
    public void setListener(Listener listener){
        this.listener = listener;
    }

    public interface Listener{
        void onPhotoSelected(View view);
        void onPicassoSelected(View view);
        void onCancelled();
    }
}
