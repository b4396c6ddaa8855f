/*
 * Sets up the chat screen from the intent that started it. initViews titles the toolbar and wires
 * its navigation button. createFragment builds the MessageFragment for the session.
 */
package com.lorrevo.mobile.ui.fragments.im;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.lorrevo.mobile.R;

/**
 * The chat with one beauty adviser that NimUIKit.startChatting opens: the adviser's nick name and
 * aptitude in the toolbar, the messages below.
 */
public class P2PMessageActivity extends BaseMessageActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.nim_message_activity;
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = getToolBar();
        if (toolbar != null) {
            String nickName = getIntent().getStringExtra("nick_name");
            // When the nick name extra is missing or empty, the account is used as the title.
            toolbar.setTitle(TextUtils.isEmpty(nickName) ? getIntent().getStringExtra("account") : nickName);
            toolbar.setSubtitle(getIntent().getStringExtra("aptitude"));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar's navigation button goes through onBackPressed, like the back
                    // key.
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected MessageFragment createFragment() {
        // A missing type extra falls back to P2P.
        SessionTypeEnum sessionType = (SessionTypeEnum) getIntent().getSerializableExtra("type");
        return MessageFragment.newInstance(account, sessionType == null ? SessionTypeEnum.P2P : sessionType);
    }
}
