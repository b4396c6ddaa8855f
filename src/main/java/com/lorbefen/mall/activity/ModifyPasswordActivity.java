/*
 * Screen that sends a password change for the stored user name. The commit button reads both text
 * fields at tap time and passes them to the user center with the new password first and the old
 * password second. A failure shows a fixed toast, and a network error shows the shared error
 * string.
 */
package com.lorbefen.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.utils.UIUtil;

/**
 * 修改密碼
 */
public class ModifyPasswordActivity extends BaseFragmentActivity{

    EditText newPassword;
    EditText oldPassword;
    String userName;
    private TextView commitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        initViews();
        setListeners();
    }

    private void initViews(){
        newPassword = (EditText) findViewById(R.id.new_password);
        oldPassword = (EditText) findViewById(R.id.old_password);
        commitButton = (TextView) findViewById(R.id.commit);
        // Read once when the screen is created, with an empty string as the default when no user
        // name is saved, so a later change in storage is not seen here.
        userName = MKStorage.getStringValue("user_name", "");
    }

    private void setListeners(){
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field text is read on each tap, so edits made after creation are sent. Note
                // the argument order: user name, new password, then old password.
                MKUserCenter.modifyPassword(userName, newPassword.getText().toString(), oldPassword.getText().toString(), new MKBusinessListener() {
                    @Override
                    public void onSuccess(MKBaseObject response) {
                    }

                    @Override
                    public void onFail(MKBaseObject response) {
                        UIUtil.showToast(ModifyPasswordActivity.this, "修改密碼失敗");
                    }

                    @Override
                    public void onError() {
                        // A fail response and a transport error get different messages: a fixed
                        // text for a fail, and the shared network-error string resource here.
                        UIUtil.showToast(ModifyPasswordActivity.this, ModifyPasswordActivity.this.getString(R.string.http_error));
                    }
                });
            }
        });
    }

}
