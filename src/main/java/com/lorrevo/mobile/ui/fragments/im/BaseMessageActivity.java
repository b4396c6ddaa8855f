/*
 * Abstract base for a chat screen that hosts a MessageFragment. Subclasses supply the layout, the
 * view setup and the fragment. onCreate reads the peer account and an optional
 * SessionCustomization from the launching Intent, then shows the fragment. Back presses and
 * activity results go to the fragment first; results also reach the customization. Any custom
 * buttons in the customization are added as icons on the right of the toolbar.
 */
package com.lorrevo.mobile.ui.fragments.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.SessionCustomization;
import com.lorrevo.mobile.R;

import java.util.List;

public abstract class BaseMessageActivity extends UI {

    /**
     * Peer account taken from the Intent's "account" extra; it may be null if the extra is absent.
     */
    protected String account;
    private MessageFragment fragment;
    /**
     * Optional per-session customization passed as a Serializable extra; null when none is
     * supplied.
     */
    private SessionCustomization customization;

    protected abstract void initViews();

    protected abstract MessageFragment createFragment();

    protected abstract int getLayoutId();

    /**
     * Order matters: the layout is set and initViews runs before parseIntent, so the toolbar
     * lookup in addCustomButtons happens after the views are in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        parseIntent();
        // switchContent returns the fragment it shows; the result is kept so back presses and
        // results can be forwarded to it.
        fragment = (MessageFragment)switchContent(createFragment());
    }

    @Override
    public void onBackPressed() {
        // 点击back键的时候，通知fragment
        if(fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 通知fragment
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        // 通知定制项
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * A missing "customization" extra leaves customization null, and no buttons are added.
     */
    private void parseIntent() {
        account = getIntent().getStringExtra("account");
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");

        if (customization != null) {
            addCustomButtons(this, customization.buttons);
        }
    }

    /**
     * add action for action bar
     */
    private void addCustomButtons(UI ui, List<SessionCustomization.OptionsButton> buttons) {
        if (buttons == null || buttons.size() == 0) {
            return;
        }

        final Toolbar tb = getToolBar();
        if (tb == null) {
            return;
        }
        LinearLayout customButtons = (LinearLayout) LayoutInflater.from(ui).inflate(R.layout.nim_action_bar_custom_view, null);
        // Each icon takes its natural width and the full height of the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (final SessionCustomization.OptionsButton button : buttons) {
            ImageView image = new ImageView(ui);
            image.setImageResource(button.iconId);
            image.setBackgroundResource(R.drawable.nim_nim_action_bar_button_selector);

            image.setPadding(ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10), 0);
            image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the account field when the icon is clicked, not when the button is
                    // built.
                    button.onClick(BaseMessageActivity.this, v, account);
                }
            });
            customButtons.addView(image, params);
        }
        Toolbar.LayoutParams toolbarParam = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tb.addView(customButtons, toolbarParam);
    }
}
