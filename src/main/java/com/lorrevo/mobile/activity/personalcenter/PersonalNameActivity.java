/*
 * Lets the user edit a nickname passed in by the caller and sends it through
 * NetWorkUtil.updateName. initData fills and focuses the field and registers the activity as its
 * TextWatcher, so a counter shows the current length. It also schedules the soft keyboard on a
 * Timer thread. On a successful reply, the name goes back to the caller in the "name" extra, the
 * page closes and an UpdatePersonalCenterEvent is posted.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.event.UpdatePersonalCenterEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.NetWorkUtil;
import com.lorrevo.mobile.utils.NetworkUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 昵称
 */

public class PersonalNameActivity extends BaseActivity implements TextWatcher, MKBusinessListener {
    private CharSequence temp;
    private int selectionStart;
    private int selectionEnd;
    private int maxLength = 20;
    private String nickName ;
    private Timer timer;
    @BindView(R.id.edt_persional_name)public EditText edtPersionalName;
    @BindView(R.id.edt_persional_name_ex_number) public TextView edtPersionalNameExNumber;
    /**
     * Started for a result with request code 1; the caller reads the saved name from the "name"
     * extra.
     */
    public static void start(Activity activity, String nickName) {
        Intent intent = new Intent(activity, PersonalNameActivity.class);
        intent.putExtra("nickName",nickName);
        activity.startActivityForResult(intent,1);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_persional_name;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected boolean hasToolbar(){
        return true;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.personal_nickname_tv);
        setRightText(R.string.personal_nickname_preservation);
        setRightColor(R.color.common_green);
        // The watcher is attached before setText, so the counter shows the length of the incoming
        // nickname at once.
        edtPersionalName.addTextChangedListener(this);
        nickName = getIntent().getStringExtra("nickName");
        edtPersionalName.setText(nickName);
        //这几行用于获取焦点 弹出 键盘
        edtPersionalName.setFocusable(true);
        edtPersionalName.setFocusableInTouchMode(true);
        edtPersionalName.requestFocus();
        // The keyboard is shown 500 ms later by ShowKeyboardTask, after focus has been
        // requested above.
        timer = new Timer();
        timer.schedule(new ShowKeyboardTask(this), 500L);
    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void refreshOnResume() {
        // The network is checked before the content, so offline shows the network toast even when
        // the name is empty. The text is not trimmed, so a name of only spaces passes the empty
        // check and is sent.
        if(NetworkUtils.isNetworkAvailable(this)){
            if(!TextUtils.isEmpty(edtPersionalName.getText().toString())) {
                // The dialog is cleared in onSuccess, onFail or onError.
                showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
                NetWorkUtil.updateName(edtPersionalName.getText().toString(), this);
            }else {
                showShortToast(R.string.personal_nickname_tv_toast);
            }
        }else {
            showShortToast(R.string.network_error) ;
        }


    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer drops a keyboard task that has not run yet, so it does not touch
        // the field after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void reloadData() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        temp = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = edtPersionalName.getSelectionStart();
        selectionEnd = edtPersionalName.getSelectionEnd();
        int num = s.length();
        // Shows the raw length; for example "abc" shows 3.
        edtPersionalNameExNumber.setText(""+num);
    }

    @Override
    public void onSuccess(MKBaseObject mkBaseObject) {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        showShortToast(R.string.personal_nickname_tv_toast_success);
        Intent intent = new Intent();
        // The result holds the text as sent, read again from the field.
        intent.putExtra("name",edtPersionalName.getText().toString());
        setResult(RESULT_OK,intent);
        finish();
        // Posted with "getuserinfo" after the result is set and finish is called.
        Bus.getBus().post(new UpdatePersonalCenterEvent("getuserinfo"));
    }

    @Override
    public void onFail(MKBaseObject mkBaseObject) {
        // Fail and error both show the same generic failure toast; the server's message is not
        // shown.
        showShortToast(R.string.personal_nickname_tv_toast_fail);
        clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    @Override
    public void onError() {
        showShortToast(R.string.personal_nickname_tv_toast_fail);
        clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    /**
     * Runs on the Timer's background thread and calls showSoftInput on the nickname field from
     * there.
     */
    static class ShowKeyboardTask extends TimerTask {
        final PersonalNameActivity activity;

        ShowKeyboardTask(final PersonalNameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            ((InputMethodManager) activity.edtPersionalName.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).showSoftInput(
                    activity.edtPersionalName, 0);
        }
    }
}
