/*
 * Shows two collection lists, one for goods and one for shops, in a shared container, with two
 * tabs to switch between them and a title button that toggles between two modes. onCreate injects
 * the annotated views, builds both fragments, wires the listeners and only then applies the
 * starting mode and tab, because initTabs and the listeners call into fragments that must already
 * exist. currentTab and currentMode are the state every handler reads. A mode change goes to both
 * fragments at once, while release, reload and select-button syncing go only to the fragment of
 * the current tab.
 */
package com.lorbefen.mall.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brilelia.lib.business.session.BizInfo;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.custom.TitleBar;
import com.lorbefen.mall.custom.needinflate.CheckButton;
import com.lorbefen.mall.fragment.CollectionFragment;
import com.lorbefen.mall.fragment.DumyCollectionFragment;
import com.lorbefen.mall.fragment.GoodsCollectionFragment;
import com.lorbefen.mall.fragment.ShopCollectionFragment;
import com.lorbefen.mall.utils.InjectUtils;

public class MyCollectionActivityM extends com.lorbefen.mall.activity.BaseFragmentActivity {

    private static final int layoutRes = R.layout.activity_my_collection_m;
    /**
     * Tab and mode ids are only compared in switch statements; an id outside these cases is still
     * stored but changes no view.
     */
    private static final int TAB_GOODS = 1;
    private static final int TAB_SHOP = 2;

    private static final int MODE_DONE = 1;
    private static final int MODE_EDIT = 2;

    CollectionFragment goodsFragment;
    CollectionFragment shopFragment;
    CollectionFragment.Listener goodsListener;
    CollectionFragment.Listener shopListener;
    /**
     * Read once in initFragments to decide whether the shop tab is real or hidden.
     */
    BizInfo bizInfo;

    @ViewInject(value = R.id.goods)
    private TextView goodsTab;

    @ViewInject(value = R.id.shop)
    private TextView shopTab;

    @ViewInject(value = R.id.title_collection)
    private TitleBar titleBar;

    @ViewInject(value = R.id.select_layout)
    private View selectLayout;

    @ViewInject(value = R.id.select_lay)
    private View selectBar;

    @ViewInject(value = R.id.select_button)
    private CheckButton selectButton;

    @ViewInject(value = R.id.collection_delete)
    private TextView deleteButton;

    @ViewInject(value = R.id.category_bar)
    private ViewGroup categoryBar;

    Dialog confirmDialog;

    /**
     * The app starts on the goods tab in edit mode; initTabs applies both with force false, so the
     * views are set even though the fields already hold these values.
     */
    int currentTab = TAB_GOODS;
    int currentMode = MODE_EDIT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        // Must come before initFragments and initListeners, which use the injected views.
        InjectUtils.injectActivity(this);
        initFragments();
        initListeners();
        initTabs();
    }


    private void initFragments() {
        bizInfo = MKStorage.getBizInfo();
        goodsFragment = new GoodsCollectionFragment();
        // When isMultiMall() is false, the shop slot still gets a DumyCollectionFragment so every
        // later call on shopFragment has a target, and the category bar holding the tabs is
        // hidden.
        if (bizInfo.isMultiMall()) {
            shopFragment = new ShopCollectionFragment();
        } else {
            shopFragment = new DumyCollectionFragment();
            categoryBar.setVisibility(View.GONE);
        }
        // Both fragments are added to one container in separate transactions; switchTab then shows
        // one and hides the other.
        getSupportFragmentManager().beginTransaction().add(R.id.container, goodsFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.container, shopFragment).commit();
    }

    private void initListeners() {

        goodsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View target) {
                selectTab(TAB_GOODS);
            }
        });
        shopTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View target) {
                selectTab(TAB_SHOP);
            }
        });

        // Each tap flips between the two modes, so setMode's early return for an unchanged mode is
        // never hit from here.
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                switch (currentMode) {
                    case MODE_EDIT:
                        setMode(MODE_DONE);
                        break;
                    case MODE_DONE:
                        setMode(MODE_EDIT);
                        break;
                }
            }
        });

        // Calls release() only on the fragment of the current tab.
        selectBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (currentTab) {
                    case TAB_GOODS:
                        goodsFragment.release();
                        break;
                    case TAB_SHOP:
                        shopFragment.release();
                        break;
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        // Each listener forwards a selection change to the shared select button only while its own
        // tab is current, so the hidden fragment cannot overwrite the button's state.
        goodsListener = new CollectionFragment.Listener() {
            @Override
            public void onSelectedChanged(boolean checked) {
                if (currentTab == TAB_GOODS) {
                    setSelectButtonChecked(checked);
                }
            }
        };

        shopListener = new CollectionFragment.Listener() {
            @Override
            public void onSelectedChanged(boolean checked) {
                if (currentTab == TAB_SHOP) {
                    setSelectButtonChecked(checked);
                }
            }
        };

        // Attached before initTabs runs, so the fragments can report changes from the first mode
        // and tab application onward.
        goodsFragment.setListener(goodsListener);
        shopFragment.setListener(shopListener);

    }

    private void initTabs() {
        // force false makes both calls run in full even though currentMode and currentTab already
        // equal the requested values.
        applyMode(currentMode, false);
        switchTab(currentTab, false);
    }

    /**
     * The dialog is built on the first call and reused; later calls only show it. method_one just
     * dismisses it, while method_two calls deleteSelected and then dismisses it.
     */
    final void showDeleteDialog() {
        if (confirmDialog == null) {

            confirmDialog = new Dialog(this,
                    R.style.dialog_loaing);
            LayoutInflater inflater = LayoutInflater.from(this);
            View layout = inflater
                    .inflate(R.layout.dialog_choose, null);
            TextView hint = (TextView) layout.findViewById(R.id.pay_type_label);
            hint.setText("确定删除吗？");
            confirmDialog.setContentView(layout);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
            Button btnWeChat = (Button) confirmDialog
                    .findViewById(R.id.method_one);
            Button btnAlipy = (Button) confirmDialog
                    .findViewById(R.id.method_two);
            btnWeChat.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            btnAlipy.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteSelected();
                    confirmDialog.dismiss();
                }
            });
        }
        confirmDialog.show();
    }

    /**
     * Acts only on the current tab by calling reload() on that tab's fragment.
     */
    final void deleteSelected() {
        switch (currentTab) {
            case TAB_GOODS:
                goodsFragment.reload();
                break;
            case TAB_SHOP:
                shopFragment.reload();
                break;
        }
    }

    private void setSelectButtonChecked(boolean checked) {
        selectButton.setChecked(checked);
    }

    private void selectTab(int tabIndex) {
        switchTab(tabIndex, false);
    }

    /**
     * Returns early only when force is true and the tab is already current; both callers here pass
     * false, so it always reapplies. Example: on the shop tab, tapping goods stores 1 in
     * currentTab, selects the goods label, shows goodsFragment, hides shopFragment and checks the
     * select button from goodsFragment.hasData().
     */
    private void switchTab(int tabIndex, boolean force) {
        if (force && currentTab == tabIndex) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Stored before the switch, so an unknown id is still kept as current.
        currentTab = tabIndex;
        switch (currentTab) {
            case TAB_GOODS:
                goodsTab.setSelected(true);
                shopTab.setSelected(false);
                fragmentManager.beginTransaction().show(goodsFragment).commit();
                fragmentManager.beginTransaction().hide(shopFragment).commit();
                setSelectButtonChecked(goodsFragment.hasData());
                break;
            case TAB_SHOP:
                goodsTab.setSelected(false);
                shopTab.setSelected(true);
                fragmentManager.beginTransaction().show(shopFragment).commit();
                fragmentManager.beginTransaction().hide(goodsFragment).commit();
                setSelectButtonChecked(shopFragment.hasData());
                break;
        }
    }

    private void setMode(int modeIndex) {
        applyMode(modeIndex, true);
    }

    /**
     * Returns early only when force is true and the mode is unchanged. MODE_DONE passes true to
     * updateSelected on both fragments and shows selectLayout. MODE_EDIT passes false and hides
     * it. An unknown id leaves rightText null, and that null is passed to the title bar.
     */
    private void applyMode(int modeIndex, boolean force) {
        if (currentMode == modeIndex && force) {
            return;
        }
        String rightText = null;
        currentMode = modeIndex;
        switch (currentMode) {
            case MODE_DONE:
                rightText = "完成";
                goodsFragment.updateSelected(true);
                shopFragment.updateSelected(true);
                selectLayout.setVisibility(View.VISIBLE);
                break;
            case MODE_EDIT:
                rightText = "编辑";
                goodsFragment.updateSelected(false);
                shopFragment.updateSelected(false);
                selectLayout.setVisibility(View.GONE);
                break;
        }
        titleBar.setRightText(rightText);
    }

    private void doNothing() {
    }
}
