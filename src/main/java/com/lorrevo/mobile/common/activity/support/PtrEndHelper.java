/*
 * Holds one material header, one empty header, one no-more footer and one empty footer for a
 * PtrFrameLayout, and installs them on demand. Each show method sets its view on the frame and
 * registers it as a UI handler. resetViews clears both ends and detaches the frame from the two
 * views that keep a reference to it. applyEndViews and resetEndViews call it before switching
 * ends.
 */
package com.lorrevo.mobile.common.activity.support;

import com.lorrevo.mobile.widget.refresh.PtrFrameLayout;
import com.lorrevo.mobile.widget.refresh.end.EmptyEnd;
import com.lorrevo.mobile.widget.refresh.end.MaterialEnd;
import com.lorrevo.mobile.widget.refresh.end.WSNoMoreEnd;

public class PtrEndHelper {
    private MaterialEnd materialEnd;
    private PtrFrameLayout ptrFrame;
    private EmptyEnd emptyHeader;
    private WSNoMoreEnd noMoreEnd;
    private EmptyEnd emptyFooter;

    public PtrEndHelper(PtrFrameLayout ptrFrame) {
        this.ptrFrame = ptrFrame;

        // All end views are built once here from the frame's context and reused across resets.
        materialEnd = new MaterialEnd(ptrFrame.getContext());

        emptyHeader = new EmptyEnd(ptrFrame.getContext());
        noMoreEnd = new WSNoMoreEnd(ptrFrame.getContext());
        emptyFooter = new EmptyEnd(ptrFrame.getContext());
    }

    public void showEmptyHeader() {
        ptrFrame.setHeaderView(emptyHeader);
        ptrFrame.addPtrUIHandler(emptyHeader);
    }

    public void showMaterialHeader() {
        ptrFrame.setHeaderView(materialEnd);
        ptrFrame.addPtrUIHandler(materialEnd);
        materialEnd.setPtrFrameLayout(ptrFrame);
    }

    public void showEmptyFooter() {
        ptrFrame.setFooterView(emptyFooter);
        ptrFrame.addPtrUIHandler(emptyFooter);
    }

    public void showNoMoreFooter() {
        ptrFrame.setFooterView(noMoreEnd);
        ptrFrame.addPtrUIHandler(noMoreEnd);
        noMoreEnd.setPtrFrameLayout(ptrFrame);
    }

    public void setNoMore(boolean noMore) {
        if (noMoreEnd != null) {
            noMoreEnd.setNoMore(noMore);
        }
    }

    public void resetViews() {
        ptrFrame.resetHeader();
        ptrFrame.resetFooter();
        materialEnd.setPtrFrameLayout(null);
        noMoreEnd.setPtrFrameLayout(null);
    }
}
