package com.lorrevo.mobile.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one of a row of tabs selected: selecting a tab tells the listener that it is now
 * selected and that the one before is not.
 */
public class TabHelper<T> {

    public interface OnTabChangeListener {
        /**
         * @param tab      the tab
         * @param index    its position
         * @param tabId    its view id (0 for a tab that isn't a view)
         * @param selected whether it is now the selected one
         * @param byClick  whether a tap changed it
         */
        void onTabChanged(Object tab, int index, int tabId, boolean selected, boolean byClick);
    }

    private final List<T> tabs = new ArrayList<>();
    private final OnTabChangeListener listener;
    private int currentIndex = -1;
    private T current;

    private TabHelper(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public static <T> TabHelper<T> create(OnTabChangeListener listener) {
        return new TabHelper<>(listener);
    }

    /**
     * Tabs made of the views with the given ids under root; tapping one selects it. The tab with
     * selectedId starts selected.
     */
    public static TabHelper<View> create(View root, int selectedId, OnTabChangeListener listener, int... tabIds) {
        final TabHelper<View> helper = new TabHelper<>(listener);
        int selectedIndex = 0;
        for (int i = 0; i < tabIds.length; i++) {
            View tab = root.findViewById(tabIds[i]);
            helper.addTab(tab);
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.setCurrentTab(index, true);
                }
            });
            if (tabIds[i] == selectedId) {
                selectedIndex = i;
            }
        }
        helper.setCurrentTab(selectedIndex, false);
        return helper;
    }

    public void addTab(T tab) {
        tabs.add(tab);
    }

    public List<T> getTabs() {
        return tabs;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Selects a tab by its index: the tab whose view id it is, where a tab has that id (the bottom
     * bar gives each tab its pos_index as id), else the tab at that position. Every other tab is
     * told that it is not selected, then the selected one that it is.
     */
    public void setCurrentTab(int index, boolean byClick) {
        int at = index;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i) instanceof View && ((View) tabs.get(i)).getId() == index) {
                at = i;
            }
        }
        if (at < 0 || at >= tabs.size() || tabs.get(at) == current) {
            return;
        }
        currentIndex = index;
        current = tabs.get(at);
        for (int i = 0; i < tabs.size(); i++) {
            if (i != at) {
                notifyChanged(i, false, byClick);
            }
        }
        notifyChanged(at, true, byClick);
    }

    private void notifyChanged(int index, boolean selected, boolean byClick) {
        if (listener != null) {
            T tab = tabs.get(index);
            listener.onTabChanged(tab, index, tab instanceof View ? ((View) tab).getId() : 0, selected, byClick);
        }
    }
}
