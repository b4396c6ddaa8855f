/*
 * Bottom navigation bar built from a fixed layout of NavigationItem children, each of which
 * selects itself by its view tag when clicked. selectByTag asks the registered listener whether
 * the tag may be selected; if so, every item is set selected only when its tag matches, and the
 * newly selected tag is recorded. selectById marks items by view id and skips the listener. Badge
 * counts are routed to items by tag, and in debug mode a long press on the last item opens the
 * debug dialog.
 */
package com.lorbefen.mall.custom;

import android.content.Context;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.utils.DebugUrlDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航条组件
 */
public class NavigationGroup extends LinearLayout {
    private String TAG = NavigationGroup.class.getSimpleName();
    private int selectedItemId = -1;
    private String selectedTag;
    private final List<NavigationItem> items = new ArrayList<>();

    private OnNavigationItemSelectedTagListener tagListener;

    /**
     * Read by initItems and setDebug; only setDebug changes it, and setDebug also attaches the
     * long-press hook.
     */
    private boolean debug;

    public NavigationGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout editor preview skips inflation, so the preview shows an empty bar instead of
        // failing on the item views.
        if (!isInEditMode()) {
            initItems();
        }
    }

    private void initItems() {
        View inflate = View.inflate(getContext(), R.layout.group_navigation, this);
        LinearLayout layout = (LinearLayout) inflate.findViewById(R.id.navigationItemLayout);
        int childCount = layout.getChildCount();
        if (childCount <= 0) {
            if (debug) {
                Log.e(TAG, "没有子条目");
            }
        } else {
            for (int i = 0; i < childCount; i++) {
                // Every child of navigationItemLayout is cast to NavigationItem and needs a tag,
                // because the click handler and selection code call getTag().toString().
                final NavigationItem childAt = (NavigationItem) layout.getChildAt(i);
                childAt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click goes through selectByTag, so the listener can veto it like any
                        // other selection.
                        selectByTag(childAt.getTag().toString());
                    }
                });
                items.add(childAt);
            }
        }
    }

    public void selectByTag(String tag) {
        // Without a listener nothing can be selected, not even by clicking an item.
        if (TextUtils.isEmpty(tag) || tagListener == null) {
            return;
        }
        if (tagListener.shouldSelect(tag)) {
            for (NavigationItem item : items) {
                // With items tagged home and cart, selectByTag("cart") clears home, sets cart and
                // stores "cart" as the selected tag.
                updateItemSelection(item, tag.equals(item.getTag().toString()));
            }
        }
    }

    public void selectById(@IdRes int id) {
        for (NavigationItem item : items) {
            // Unlike selectByTag, the listener is not asked and nothing is rejected.
            updateItemSelection(item, id == item.getId());
        }
    }

    public void setItemBadge(String itemTag, int num) {
        for (NavigationItem item : items) {
            // TextUtils.equals also accepts a null itemTag; every item with the tag gets the
            // count, and an unknown tag changes nothing.
            if (TextUtils.equals(item.getTag().toString(), itemTag)) {
                item.setBadgeCount(num);
            }
        }
    }

    private void updateItemSelection(NavigationItem item, boolean select) {
        boolean selected = item.isSelected();
        // Only a change of state touches the item, so selectedTag moves only when an item goes
        // from unselected to selected; reselecting the current item keeps the stored tag.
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

    /**
     * Returning false leaves the current selection unchanged.
     */
    public interface OnNavigationItemSelectedTagListener {
        boolean shouldSelect(String tag);
    }

    public Boolean getDebug() {
        return debug;
    }

    public void setDebug(Boolean debug) {
        this.debug = debug;
        if (debug) {
            // The long-press hook goes on whichever item was added last, in layout order.
            final NavigationItem item = items.get(items.size() - 1);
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
