/*
 * Builds the bottom navigation bar from a server-sent tab list and routes taps on it.
 * bindNavigation inflates one equally weighted item per NavigationbarItem into the container,
 * registers each with a TabHelper, and passes badge views and fragment caching to the
 * MainTabViewListener. A tap goes through onClick, which requires a login token for positions 3
 * and 4 before asking TabHelper to switch. As the registered OnTabChangeListener, this class then
 * restyles tabs in onTabChanged and reports the selection back to the listener. A tab's pos_index
 * is both its view id and the index passed to TabHelper.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.utils.SdkConfig;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.NotLoggedActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.home.NavigationbarResponse;
import com.lorrevo.mobile.data.bean.home.NavigationbarResponse.NavigationbarItem;
import com.lorrevo.mobile.data.event.GlobalBuyerMsgUpdateEvent;
import com.lorrevo.mobile.data.event.UnreadCountEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.Utils;

public class MainBottomTabView implements
        View.OnClickListener,
        TabHelper.OnTabChangeListener {

    private MainTabViewListener listener;
    private TabHelper<View> tabHelper = null;
    private Context context;
    private ViewGroup container;
    /**
     * Tab index that bindNavigation selects once the tabs exist; -1 means use the default index
     * that setupTabItem stored from the item flagged is_default.
     */
    private int selectedIndex = 0;

    public MainBottomTabView(Context context, ViewGroup container, MainTabViewListener listener) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        tabHelper = TabHelper.create(this);
    }

    /**
     * Only takes effect at the next bindNavigation, which reads this value after the tabs are
     * built; it does not switch the current tab.
     */
    public void setSelectedIndex(int position) {
        selectedIndex = position;
    }

    /**
     * Reads TabHelper's current index, not selectedIndex, so the result reflects taps made since
     * the last bind.
     */
    public int getSelectedIndex() {
        return tabHelper.getCurrentIndex();
    }


    public void bindNavigation(NavigationbarResponse.NavigationbarData data) {
        // The refresh flag is cleared even when the data is rejected just below.
        SdkConfig.self().setRefreshHomeData(false);
        if (!Utils.isNotNull(data) || !Utils.hasElements(data.getTab_list())) {
            return;
        }

        // Drops TabHelper's old tab list so a rebind does not mix stale item views with the new
        // ones.
        clearTabs();
        // A missing or unparseable color keeps the current bar background.
        try {
            container.setBackgroundColor(Color.parseColor(data.getColor()));
        } catch (Exception e) {
            // invalid color: keep the current background color
        }
        container.removeAllViews();

        // Weight 1 on every item splits the bar width evenly; five tabs each get a fifth.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f);

        for (NavigationbarItem navigationbarItem : data.getTab_list()) {

            // This local container shadows the field; this.container further down is the bar
            // itself.
            ViewGroup container = (ViewGroup) View.inflate(context, R.layout.main_tab_item, null);
            container.setTag(navigationbarItem);

            // Using pos_index as the view id lets onClick read the tab position straight from
            // v.getId().
            container.setId(navigationbarItem.getPos_index());
            tabHelper.addTab(container);

            container.setOnClickListener(this);

            setupTabItem(container, navigationbarItem);

            this.container.addView(container, layoutParams);
            listener.cacheFragment(navigationbarItem.getPos_index());
        }

        // Resolved only after the loop, because setupTabItem records the default index while the
        // items are processed.
        if (selectedIndex == -1) {
            selectedIndex = SdkConfig.self().getDefalutIndex();
        }

        // selectTab ignores values outside 0 to 6, so an out-of-range index makes no selection
        // here.
        selectTab(selectedIndex);

    }

    @Override
    public void onTabChanged(Object obj, int newIndex, int oldIndex, boolean isSwitch, boolean fromSlide) {
        // obj is one of the item views added in bindNavigation, and its children are read by
        // position, so main_tab_item must keep the icon, text and orange image in that order.
        ViewGroup container = (ViewGroup) obj;
        LinearLayout linearLayout = (LinearLayout) container.findViewById(R.id.tab_layout);
        WSImageView tab_layout_iv = (WSImageView) linearLayout.getChildAt(0);
        TextView tab_textView = (TextView) linearLayout.getChildAt(1);
        ImageView tab_iv_orange = (ImageView) linearLayout.getChildAt(2);

        NavigationbarItem navigationbarItem = (NavigationbarItem) container.getTag();


        if (Utils.isNotNull(navigationbarItem)) {

            // isSwitch true means this tab is becoming selected; the OpUtils drawable is the
            // fallback when the item has no icon URL.
            int defaultRes = OpUtils.getNavigationIcon(context, navigationbarItem.getPos_index(), isSwitch);
            if (isSwitch) {
                try {
                    tab_textView.setTextColor(Color.parseColor(navigationbarItem.getColor_selected()));
                } catch (Exception e) {
                    // invalid color: keep the current text color
                }
                loadTabIcon(navigationbarItem.getIcon_selected(), tab_layout_iv, defaultRes);

                // Only the newly selected tab notifies the listener; the tab losing selection is
                // restyled without a callback.
                listener.onTabSelected(navigationbarItem.getPos_index());
            } else {
                try {
                    tab_textView.setTextColor(Color.parseColor(navigationbarItem.getColor_unselected()));
                } catch (Exception e) {
                    // invalid color: keep the current text color
                }
                // Brings back text that updateTabVisibility hid while this tab was selected.
                tab_textView.setVisibility(View.VISIBLE);
                loadTabIcon(navigationbarItem.getIcon_unselected(), tab_layout_iv, defaultRes);
            }

            tab_textView.setText(navigationbarItem.getText());
            updateTabVisibility(tab_iv_orange, tab_layout_iv, tab_textView, navigationbarItem.getPos_index(), isSwitch);

            trackTabClick(navigationbarItem.getPos_index(), isSwitch);
        }
    }

    /**
     * Logs one shared analytics event whenever position 0 or 6 becomes selected; deselection logs
     * nothing.
     */
    private void trackTabClick(int pos, boolean isSwitch) {
        if (!isSwitch) {
            return;
        }
        if (6 == pos || pos == 0) {
            MobclickAgent.onEvent(context, "10151");

        }
    }

    /**
     * A non-empty URL goes through the image loader with defaultRes in its options; otherwise the
     * bundled drawable is set directly.
     */
    private void loadTabIcon(String url, WSImageView imageView, int defaultRes) {
        if (Utils.isNotEmpty(url)) {
            QcsImageLoader.getInstance().displayImage(url, imageView, 4,
                    QcsImageLoaderOption.buildOptionsForResource(defaultRes));
        } else {
            imageView.setImageResource(defaultRes);

        }
    }

    /**
     * Switches with false, unlike taps, which pass true; any value other than 0 to 6 does nothing.
     */
    public void selectTab(int index) {
        switch (index) {
            case 0:
                tabHelper.setCurrentTab(0, false);

                break;
            case 1:
                tabHelper.setCurrentTab(1, false);

                break;
            case 2:
                tabHelper.setCurrentTab(2, false);

                break;
            case 3:
                tabHelper.setCurrentTab(3, false);

                break;
            case 4:
                tabHelper.setCurrentTab(4, false);

                break;
            case 5:
                tabHelper.setCurrentTab(5, false);

                break;
            case 6:
                tabHelper.setCurrentTab(6, false);

                break;
            default:
                break;
        }
    }

    private void setupTabItem(View container, NavigationbarItem navigationbarItem) {

        // Position 5 stores its link in SdkConfig as the home web page URL.
        if (5 == navigationbarItem.getPos_index()) {
            SdkConfig.self().setHome_h5_url(navigationbarItem.getLink());
        }

        // Positions 2 and 7 carry message badges: the listener gets both badge views before that
        // position's bus event is posted.
        if (2 == navigationbarItem.getPos_index() || 7 == navigationbarItem.getPos_index()) {
            TextView msgNum = (TextView) container.findViewById(R.id.msg_num);
            TextView msgNumTips = (TextView) container.findViewById(R.id.msg_num_tips);
            listener.setRemindViews(navigationbarItem.getPos_index(), msgNum, msgNumTips);
            if (2 == navigationbarItem.getPos_index()) {
                Bus.getBus().post(new UnreadCountEvent());
            } else {
                Bus.getBus().post(new GlobalBuyerMsgUpdateEvent(0));
            }

        }

        // If several items have is_default set to 1, the last one in the list wins.
        if (1 == navigationbarItem.getIs_default()) {
            SdkConfig.self().setDefalutIndex(navigationbarItem.getPos_index());

        }
    }

    private void updateTabVisibility(ImageView tab_iv_orange, ImageView tab_layout_iv, TextView textView, int index, boolean isSwitch) {
        // Positions 0 and 6 show only the orange image while selected and hide the icon and text;
        // after deselection the icon and text return.
        if (index == 0 || 6 == index) {
            tab_iv_orange.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
            tab_layout_iv.setVisibility(isSwitch ? View.GONE : View.VISIBLE);
            textView.setVisibility(!isSwitch ? View.VISIBLE : View.GONE);
        }
    }

    private void handleTabSelection(final int index) {
        // tabs 3 and 4 need a logged-in user
        if (Utils.isEmpty(MKUserCenter.getAccessToken())) {
            // With no access token, tapping 3 opens login and tapping 4 opens the not-logged
            // screen, and neither changes the current tab.
            if (index == 3) {
                LoginActivity.startLogin(context);
                return;
            } else if (index == 4) {
                NotLoggedActivity.launch(context);
                return;
            }
        }
        tabHelper.setCurrentTab(index, true);

    }

    public void clearTabs() {
        // Only empties the helper's list; bindNavigation removes the views from the bar itself.
        if (Utils.isNotNull(tabHelper) && Utils.hasElements(tabHelper.getTabs())) {
            tabHelper.getTabs().clear();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId;

        // A tap on the tab that is already current is ignored entirely, including analytics.
        if ((viewId = v.getId()) == tabHelper.getCurrentIndex()) {
            return;
        }

        handleTabSelection(v.getId());

        // These events fire after handleTabSelection even when it redirected to a login screen;
        // position 2 logs two events.
        switch (viewId) {
            case 0:
                MobclickAgent.onEvent(context, "10098");
                break;
            case 1:
                MobclickAgent.onEvent(context, "10099");
                break;
            case 2:
                MobclickAgent.onEvent(context, "10100");
                MobclickAgent.onEvent(context, "10149");
                break;
            case 7:
                MobclickAgent.onEvent(context, "90001");
                break;
            default:
                break;
        }

    }


    /**
     * Host callbacks for a position being selected, for the badge views of positions 2 and 7, and
     * for fragment caching during bind.
     */
    public interface MainTabViewListener {

        public void onTabSelected(int position);

        public void setRemindViews(int position, TextView msgNum, TextView msgNumTips);

        public void cacheFragment(int index);
    }


}
