/*
 * Binds an account by collecting a phone number, password, SMS code and, when the app constant
 * enables it, an invitation code, then submitting them through MKUserCenter.bind. Three text
 * watchers arm the submit button only while all three required fields are non-empty, and onClick
 * validates again before submitting. Requesting an SMS code starts a one-second Timer whose ticks
 * post button updates to the main thread through the shared handler. On success a LoginEvent is
 * posted and the screen finishes; bindSucceeded is shared with onDestroy, which signs the user out
 * and reopens the home tab when the screen is left without a successful bind.
 */
package com.lorbefen.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.AppContext;
import com.lorbefen.mall.event.LoginEvent;
import com.lorbefen.mall.fragment.home.HomeFragment;
import com.lorbefen.mall.jpush.JPushUtil;
import com.lorbefen.mall.utils.DataUtil;
import com.lorbefen.mall.utils.UIUtil;

import java.util.Timer;
import java.util.TimerTask;

public class BindActivity extends BaseFragmentActivity implements View.OnClickListener{

    TextView sendMsgButton, registButton;
    EditText phoneEdit, passwordEdit, smsEdit;
	private EditText invitationCodeEdit;
    /**
     * Created anew for each successful SMS request; its own task cancels it once the countdown
     * runs out.
     */
    Timer smsTimer;
    /**
     * Optional intent extra passed on in the LoginEvent after a successful bind; when null or
     * empty, HomeFragment.TAG is sent instead.
     */
    String loginContext;
    /**
     * Seconds left, shown on the send button; decremented on the timer thread and read by the
     * runnables posted to handler.
     */
    int countdownSeconds = 60;
    /**
     * Built during field initialisation, so it is tied to the thread that creates the activity and
     * runs the posted button updates there.
     */
    Handler handler = new Handler();
    private ImageView passwordToggle;
    /**
     * Set only by the bind success callback; onDestroy reads it to decide whether to sign the user
     * out.
     */
    boolean bindSucceeded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        initViews();
        initListeners();
        if (getIntent() != null) {
            loginContext = getIntent().getStringExtra("loginContext");
        }
    }

    private void initViews() {
        registButton = (TextView)findViewById(R.id.regist);
        phoneEdit = (EditText)findViewById(R.id.phone);
        passwordEdit = (EditText)findViewById(R.id.password);
        invitationCodeEdit = (EditText) findViewById(R.id.invitation_code);
        passwordToggle = (ImageView)findViewById(R.id.password_view);
        smsEdit = (EditText)findViewById(R.id.sms_text);
        sendMsgButton = (TextView) findViewById(R.id.send_msg);
        // The tag starts as "hide_password" so the first tap matches the first branch in onClick;
        // with any other value neither branch would run.
        passwordToggle.setTag("hide_password");
		// The same constant decides in submitBind whether the invitation field is read, so a
		// hidden field always submits an empty code.
		if(AppContext.getConstant().isInvitationCodeEnabled()){
			findViewById(R.id.invitation_layout).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.invitation_layout).setVisibility(View.GONE);
		}
    }

    private void initListeners() {
        sendMsgButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);

        // The same check is attached to all three required fields, so editing any one of them
        // re-evaluates the button; for example, clearing the SMS field detaches the listener and
        // turns the button gray.
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(phoneEdit.getText())
                        && !TextUtils.isEmpty(passwordEdit.getText())
                        && !TextUtils.isEmpty(smsEdit.getText())) {
                    // Attaching the listener is what makes the button respond again; onClick still
                    // checks the fields and the password length.
                    registButton.setOnClickListener(BindActivity.this);
                    registButton
                            .setBackgroundResource(R.drawable.shape_ring_full_red);
                } else {
                    registButton.setClickable(false);
                    // With no listener set, taps on the button do nothing, whatever its clickable
                    // state.
                    registButton.setOnClickListener(null);
                    registButton
                            .setBackgroundResource(R.drawable.shape_full_gray);
                }
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(phoneEdit.getText())
                        && !TextUtils.isEmpty(passwordEdit.getText())
                        && !TextUtils.isEmpty(smsEdit.getText())) {
                    registButton.setOnClickListener(BindActivity.this);
                    registButton
                            .setBackgroundResource(R.drawable.shape_ring_full_red);
                } else {
                    registButton.setClickable(false);
                    registButton.setOnClickListener(null);
                    registButton
                            .setBackgroundResource(R.drawable.shape_full_gray);
                }
            }
        });

        smsEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(phoneEdit.getText())
                        && !TextUtils.isEmpty(passwordEdit.getText())
                        && !TextUtils.isEmpty(smsEdit.getText())) {
                    registButton.setOnClickListener(BindActivity.this);
                    registButton
                            .setBackgroundResource(R.drawable.shape_ring_full_red);
                } else {
                    registButton.setClickable(false);
                    registButton.setOnClickListener(null);
                    registButton
                            .setBackgroundResource(R.drawable.shape_full_gray);
                }
            }
        });

    }

    private void submitBind() {
        // The loading view is shown before the asynchronous call, and each of the three callbacks
        // below dismisses it.
        showLoading(false);
		String invitationCode = "";
		if(AppContext.getConstant().isInvitationCodeEnabled()){
			invitationCode = invitationCodeEdit.getText().toString();
			// Keeps an empty invitation field as an empty string, so the bind call always gets a
			// non-null code.
			if(TextUtils.isEmpty(invitationCode)){
				invitationCode = "";
			}
		}
        MKUserCenter.bind(phoneEdit.getText().toString(), passwordEdit.getText().toString(), smsEdit.getText().toString(),
				invitationCode, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                // Set before finish() so the onDestroy that follows skips the sign-out path.
                bindSucceeded = true;
                dismissLoading();
                if (!TextUtils.isEmpty(loginContext)) {
                    EventBus.getDefault().post(new LoginEvent(loginContext));
                } else {
                    EventBus.getDefault().post(new LoginEvent(HomeFragment.TAG));
                }
                finish();
            }

            @Override
            public void onFail(MKBaseObject result) {
                dismissLoading();
                // On a failure reported by the server its message is shown; onError below covers
                // request errors with a generic string resource.
                com.brilelia.lib.utils.UIUtil.toast(BindActivity.this, result.getMsg());
            }

            @Override
            public void onError() {
                dismissLoading();
                com.brilelia.lib.utils.UIUtil.toast(BindActivity.this, getString(R.string.http_error));
            }
        });
    }

    public void requestSmsCode() {
        // Blocks repeat requests; it is re-enabled on failure or error, or when the countdown
        // ends.
        sendMsgButton.setClickable(false);
        // The fixed second argument "1" is passed to sendMsg unchanged.
        MKUserCenter.sendMsg(phoneEdit.getText().toString(), "1", new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                startCountdown();
            }

            @Override
            public void onFail(MKBaseObject result) {
                sendMsgButton.setClickable(true);
            }

            @Override
            public void onError() {
                sendMsgButton.setClickable(true);
                UIUtil.showToast(BindActivity.this, getString(R.string.http_error));
            }
        });
    }

    public void startCountdown() {
        // Runs at once and then every 1000 ms on the Timer's own thread, which is why every view
        // change is posted through handler.
        smsTimer = new Timer();
        smsTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // While seconds remain, the button is grayed and shows the count; once the value
                // reaches 0, the posted runnable restores the button's look, text and
                // clickability, and the timer is cancelled.
                if (countdownSeconds > 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sendMsgButton.setBackgroundResource(R.drawable.shape_full_gray);
                            sendMsgButton.setTextColor(getResources().getColor(R.color.default_gray_9));
                            sendMsgButton.setText("剩余" + String.valueOf(countdownSeconds) + "s");
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                        	sendMsgButton.setBackgroundResource(R.drawable.btn_grey_frame);
                            sendMsgButton.setTextColor(getResources().getColor(R.color.themeColor));
                            sendMsgButton.setClickable(true);
                            sendMsgButton.setText("获取验证码");
                        }
                    });
                    countdownSeconds = 60;
                    smsTimer.cancel();
                }
                countdownSeconds--;
            }
        }, 0, 1000);
    }

    @Override
    public void onClick(View view) {

        if (view == registButton) {
            // Checks run in order: any empty field first, then a password shorter than 6
            // characters (for example "abc12", length 5, gets the second message), and only then
            // is the bind submitted.
            if (phoneEdit.getText().toString().equals("")
                    || smsEdit.getText().toString().equals("")
                    || passwordEdit.getText().toString().equals("")) {
                UIUtil.showToast(this, "请正确输入注册信息");
            }else if(passwordEdit.getText().toString().length() < 6){
                UIUtil.showToast(this, "请输入6至16位的字母与数字的密码");
            } else {
                submitBind();
            }

        } else if(view == sendMsgButton){
            // The phone number must be longer than 10 characters: an 11-digit number passes and a
            // 10-digit one is rejected with a message.
            if(phoneEdit.getText().toString().equals("") || phoneEdit.getText().toString().length() <= 10){
                UIUtil.showToast(this, "请正确输入手机号码");
            }else{
                requestSmsCode();
            }
        }else if (view.getId() == R.id.password_view) {
            // The tag records the current mode, and each branch swaps it, so taps alternate
            // between showing and hiding the password.
            Object tag = view.getTag();
            if ("hide_password".equals(tag)) {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // Puts the cursor back at the end of the text after the input type changes.
                passwordEdit.setSelection(passwordEdit.getText().length());
                passwordToggle.setImageResource(R.drawable.password_visible);
                passwordToggle.setTag("show_password");
            } else if ("show_password".equals(tag)) {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordEdit.setSelection(passwordEdit.getText().length());
                passwordToggle.setImageResource(R.drawable.password_invisible);
                passwordToggle.setTag("hide_password");
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Binding was not completed and the screen is left (not recreated for a configuration
        // change such as a rotation): sign out and return to the home page
        if (!bindSucceeded && !isChangingConfigurations()) {
            // Signing out clears the token, stores a single space as the user name, zeroes the
            // cart count and clears the push alias; MainActivity is then started with the home tag
            // extra.
            MKUserCenter.clearToken();
            MKStorage.setStringValue("user_name", " ");
            DataUtil.setCartNum(this, 0);
            JPushUtil.setAlias(this, "");
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("tag", HomeFragment.TAG);
            startActivity(intent);
        }
    }
}
