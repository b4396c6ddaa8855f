/*
 * Bottom navigation bar built at runtime from a list of MKTab entries rather than from a fixed
 * layout. setTabs inflates the container once, then replaces every item with a new
 * NavigationItemWithImage per tab, each an equal-width slot that selects itself by its tag when
 * clicked. Selection and badge updates are ignored while the bar is not visible, and an empty tab
 * list hides it. As in the plain bar, selectByTag asks the listener before selecting, and setDebug
 * puts a debug long press on the last item, so it has to be called after setTabs.
 */
package com.lorbefen.mall.custom;

import android.content.Context;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.brilelia.lib.business.home.MKTab;
import com.brilelia.lib.utils.L;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.utils.DebugUrlDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航条组件
 */
public class NavigationGroupWithImage extends LinearLayout {
    /**
     * TAG is used for the L.d messages; the instance field tag is used for the Log.e message.
     */
    private static final String TAG = "NavigationGroupWithImage";
    private String tag = NavigationGroupWithImage.class.getSimpleName();
    private int selectedItemId = -1;
    private String selectedTag;
    private final List<NavigationItemWithImage> items = new ArrayList<>();

    private OnNavigationItemSelectedTagListener tagListener;

    private boolean debug;

    public NavigationGroupWithImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabs(List <MKTab> tabs) {
        // Finding the container first lets repeated setTabs calls reuse the inflated layout
        // instead of inflating a second copy into this view.
        LinearLayout layout = (LinearLayout) findViewById(R.id.navigationItemLayout);
        if (layout == null) {
            View inflate = View.inflate(getContext(), R.layout.group_navigation_image, this);
            layout = (LinearLayout) inflate.findViewById(R.id.navigationItemLayout);
        }
        int childCount = tabs.size();
        // An empty list only hides the bar; the previous items stay in the list and on screen, and
        // the hidden state blocks selection and badges.
        if (childCount <= 0) {
            if (debug) {
                Log.e(tag, "没有子条目");
            }
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Views and list are cleared together so items matches the children shown, in the same
            // order.
            layout.removeAllViews();
            items.clear();
            // Zero width with weight 1 gives each tab an equal share; for example 4 tabs in a
            // 1080px wide container get 270px each.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            for (int i = 0; i < childCount; i++) {
                final NavigationItemWithImage childAt = new NavigationItemWithImage(getContext());
                // setMkTab sets the item's tag to the path of the tab link, which the click
                // handler and tag matching read.
                childAt.setMkTab(tabs.get(i));
                childAt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectByTag(childAt.getTag().toString());
                    }
                });
                items.add(childAt);
                layout.addView(childAt, lp);
            }
        }
    }

    /**
     * The parameter tag hides the field of the same name, so inside this method tag is the
     * requested item tag.
     */
    public void selectByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // A hidden bar ignores selection even before the listener is asked.
        if(getVisibility() != VISIBLE){
            L.d(TAG, "当前导航栏未显示，不处理选中事件");
            return;
        }
        if (tagListener == null) {
            return;
        }
        if (tagListener.shouldSelect(tag)) {
            for (NavigationItemWithImage item : items) {
                updateItemSelection(item, tag.equals(item.getTag().toString()));
            }
        }
    }

    /**
     * No visibility or listener check here, unlike selectByTag.
     */
    public void selectById(@IdRes int id) {
        for (NavigationItemWithImage item : items) {
            updateItemSelection(item, id == item.getId());
        }
    }

    public void setItemBadge(String itemTag, int num) {
        // Badges are dropped while the bar is hidden; the log text speaks of selection but this is
        // the badge path.
        if(getVisibility() != View.VISIBLE){
            L.d(TAG, "当前导航栏未显示，不处理选中事件");
            return;
        }
        for (NavigationItemWithImage item : items) {
            if (TextUtils.equals(item.getTag().toString(), itemTag)) {
                item.setBadgeCount(num);
            }
        }
    }

    /**
     * Only a change of state touches the item; selectedTag moves only when an item becomes newly
     * selected.
     */
    private void updateItemSelection(NavigationItemWithImage item, boolean select) {
        boolean selected = item.isSelected();
        if (select != selected) {
            item.setSelected(select);
            if (select) {
                this.selectedTag = item.getTag().toString();
            }
        }
    }

    // getter & setter
    public int getSelectedItemId() {
        return selectedItemId;
    }

    public String getSelectedItemTag() {
        return selectedTag;
    }

    public OnNavigationItemSelectedTagListener getOnNavigationItemSelectedTagListener() {
        return tagListener;
    }

    public void setOnNavigationItemSelectedTagListener(OnNavigationItemSelectedTagListener onNavigationItemSelectedTagListener) {
        this.tagListener = onNavigationItemSelectedTagListener;
    }

    public interface OnNavigationItemSelectedTagListener {
        boolean shouldSelect(String tag);
    }

    public Boolean getDebug() {
        return debug;
    }

    public void setDebug(Boolean debug) {
        this.debug = debug;
        // With no tabs yet the flag is stored but no hook is attached, and setTabs does not attach
        // one later.
        if (items.size() == 0) {
            return;
        }
        if (debug) {
            final NavigationItemWithImage item = items.get(items.size() - 1);
            item.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new DebugUrlDialog(getContext()).show();
                    return true;
                }
            });
        }
    }
}
