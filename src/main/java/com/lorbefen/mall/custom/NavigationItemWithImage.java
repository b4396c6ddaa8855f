/*
 * Bottom navigation entry created in code, whose icons are images loaded through MKImage. setMkTab
 * stores the tab, uses the path of its link as the view tag that NavigationGroupWithImage matches
 * against, starts loading both icon bitmaps and sets the label. setSelected shows whichever cached
 * bitmap fits the state, and each load callback draws its bitmap only if the item is still in the
 * matching state when it arrives.
 */
package com.lorbefen.mall.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelia.lib.business.home.MKTab;
import com.brilelia.lib.foundation.network.MKImage;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.utils.ViewUtils;

/**
 * 底部导航item
 */
public class NavigationItemWithImage extends RelativeLayout {
    ImageView icon;
    private TextView badge;
    private TextView label;
    private MKTab tab;
    /**
     * Both bitmaps stay null until their load callback runs; setSelected then shows an empty icon.
     */
    Bitmap normalBitmap;
    Bitmap selectedBitmap;

    public NavigationItemWithImage(Context context) {
        super(context);
        initView();
    }

    public void setBadgeCount(int count) {
        if(count > 0){
            showBadge();
            badge.setText(String.valueOf(count));
        }else{
            hideBadge();
            badge.setText(String.valueOf(0));
        }
    }

    public void showBadge() {
        badge.setVisibility(View.VISIBLE);
    }

    public void hideBadge() {
        badge.setVisibility(View.GONE);
    }

    private void initView() {
        View inflate = View.inflate(getContext(), R.layout.item_navigation_img, this);
        icon = (ImageView) inflate.findViewById(R.id.iconFont);
        // icon must be found before this call because setSelected draws into it; with no bitmaps
        // loaded yet it clears the image.
        setSelected(false);
        label = (TextView) inflate.findViewById(R.id.text);
        badge = (TextView) inflate.findViewById(R.id.notify);
        // A count of 0 hides the badge until a positive count arrives.
        setBadgeCount(0);
    }

    public void setMkTab(MKTab mkTab) {
        this.tab = mkTab;
        // Only the path is kept, so links that differ only in query or fragment give the same tag.
        setTag(Uri.parse(mkTab.getLink()).getPath());
        setNormalImageUrl(mkTab.getIcon_unselected());
        setSelectedImageUrl(mkTab.getIcon_selected());
        setBottomText(mkTab.getText());
    }

    @Override public void setSelected(boolean selected) {
        super.setSelected(selected);
        // setSelected runs super first so isSelected in the load callbacks sees the new state.
        icon.setImageBitmap(selected ? selectedBitmap : normalBitmap);
    }

    public void setNormalImageUrl(String url) {
        MKImage.getInstance().getImage(url, MKImage.ImageSize.SIZE_250, new MKImage.ImageResultListener() {
            @Override public void getBitmap(final Bitmap bitmap) {
                    normalBitmap = bitmap;
                    // The check uses the state when the bitmap arrives, not when it was requested,
                    // so a late load does not overwrite the icon for the other state.
                    if (!isSelected()) {
                        icon.setImageBitmap(normalBitmap);
                    }
            }
        });
    }

    public void setSelectedImageUrl(String url) {
        MKImage.getInstance().getImage(url, MKImage.ImageSize.SIZE_250, new MKImage.ImageResultListener() {
            @Override public void getBitmap(Bitmap bitmap) {
                selectedBitmap = bitmap;
                if(isSelected()) {
                    icon.setImageBitmap(selectedBitmap);
                }
            }
        });
    }

    public MKTab getMkTab() {
        return tab;
    }

    public void setBottomText(String text) {
        // A null or empty text hides the label instead of leaving an empty line.
        if(TextUtils.isEmpty(text)) {
            ViewUtils.setViewVisible(label, false);
        } else {
            ViewUtils.setViewVisible(label, true);
            label.setText(text);
        }
    }
}
