/*
 * Shows a feedback form in which the user types into a text box, a label tracks the character
 * count, and a close control empties the box. The mobile number arrives in the launch intent under
 * "mobile" and is sent with the text through MKUserCenter.addUserFeedback, with this activity as
 * the listener. refreshOnResume holds the submit path: it hides the keyboard, checks the network
 * and that the text is not empty, then shows a blocking loading dialog and sends. onSuccess,
 * onFail and onError each remove that dialog, and only success closes the screen.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.utils.NetworkUtils;

public class ProposalFeedbackActivity extends BaseActivity implements TextWatcher, MKBusinessListener {
    private String mobile;
    @BindView(R.id.proposal_feedback_ex_number)
    public TextView proposalFeedbackExNumber;
    @BindView(R.id.proposal_feedback_et)
    public EditText proposalFeedbackEt;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_proposal_feedback;
    }

    @Override
    protected String getPageName() {
        return "Feedback";
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.proposal_feedback_tv);
        setRightText(R.string.proposal_feedback_submit);
        setRightColor(R.color.common_green);
        // getStringExtra gives null when the activity is started without this extra, and that
        // value is passed to the request unchanged.
        mobile = getIntent().getStringExtra("mobile");
        // Registered after binding so that every edit, including the clear done by onClickMode,
        // updates the count label.
        proposalFeedbackEt.addTextChangedListener(this);
    }

    @Override
    protected void loadData() {
        // loadData closes the screen instead of loading anything.
        finish();
    }

    @Override
    protected void refreshOnResume() {
        hideKeyboard();
        String editText = proposalFeedbackEt.getText().toString();
        // The network check comes first, so with no connection an empty text gets only the network
        // toast.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showShortToast(R.string.network_error);
        } else if (TextUtils.isEmpty(editText)) {
            showLongToast(R.string.proposal_feedback_ex_toast);
        } else {
            // The dialog is shown before the request so it is already up when any of the three
            // callbacks clears it.
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            MKUserCenter.addUserFeedback(mobile, editText, this);
        }
    }

    @Override
    protected void reloadData() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the characters of the whole current text: typing "abc" shows 3, and clearing
        // shows 0.
        int num = s.length();
        proposalFeedbackExNumber.setText(num + "");
    }

    @OnClick(R.id.proposal_feedback_close)
    public void onClickMode() {
        // Setting empty text fires afterTextChanged, which resets the count label to 0.
        proposalFeedbackEt.setText("");
    }

    @Override
    public void onSuccess(MKBaseObject mkBaseObject) {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        showLongToast(R.string.proposal_feedback_suess);
        finish();
    }

    @Override
    public void onFail(MKBaseObject mkBaseObject) {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        // Shows the message carried by the response and leaves the screen open so the text is kept
        // for another try.
        showLongToast(mkBaseObject.getMsg());
    }

    @Override
    public void onError() {
        // Only the dialog is removed; no message is shown for an error.
        clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    /**
     * Starts the screen with the mobile number, which initData reads back under the same "mobile"
     * key.
     */
    public static void launch(Activity activity, String mobile) {
        Intent intent = new Intent(activity, ProposalFeedbackActivity.class);
        intent.putExtra("mobile", mobile);
        activity.startActivity(intent);
    }
}
