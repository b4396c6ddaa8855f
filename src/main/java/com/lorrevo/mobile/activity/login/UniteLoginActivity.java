/*
 * Screen that asks UMShareAPI for the user's profile on the WEIXIN platform as soon as its views
 * are set up, then shows the returned avatar and nickname. ButterKnife binds the views in initView
 * before the request is sent, so the callback can write into them. The two buttons open
 * RegisterActivity or LoginActivity. The other BaseActivity hooks are left empty.
 */
package com.lorrevo.mobile.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelia.lib.foundation.network.MKImage;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.register.RegisterActivity;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.utils.StatusBarUtil;
import com.lorrevo.mobile.widget.CircleImageView;

import java.util.Map;

public class UniteLoginActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_unite_container)
    RelativeLayout llUniteContainer;
    @BindView(R.id.pc_user_image)
    CircleImageView pcUserImage;
    @BindView(R.id.tv_winxi_name)
    TextView tvWinxiName;
    @BindView(R.id.but_unite_login)
    Button butUniteLogin;
    @BindView(R.id.but_unite_unite)
    Button butUniteUnite;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unite_login;
    }

    @Override
    protected void initView() {
        // Binding has to come before getPlatformInfo, so that pcUserImage and tvWinxiName are set
        // when authListener fires.
        ButterKnife.bind(this);

        StatusBarUtil.initStatusBar(this);
        //调用微信第三方登陆的方法
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isTitleBarHidden() {
        // Returning false keeps the BaseActivity title bar visible on this screen.
        return false;
    }

    //这是微信的第三方登陆授权的回调
    private UMAuthListener authListener = new UMAuthListener() {
        // data holds the profile fields as strings. Only "profile_image_url" and "screen_name" are
        // read here, and a missing key comes back as null from the Map.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "Authorize succeed", Toast.LENGTH_SHORT).show();
            // Prints only the number of fields received, not their values.
            System.out.println("----" + data.size());
            //拿到头像需要的地址
            String uri = data.get("profile_image_url");
            //加载头像
            MKImage.getInstance().getImage(uri, null, pcUserImage);
            //加载微信用户的昵称
            tvWinxiName.setText(data.get("screen_name"));
        }

        // Failure and cancel only show a toast; the avatar and name views are left as the layout
        // set them.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onPreload() {

    }

    @Override
    protected void onRefresh() {

    }

    @Override
    protected void onRelease() {

    }

    @OnClick({R.id.but_unite_login, R.id.but_unite_unite})
    public void onClick(View view) {
        // The switch on view id picks the next screen, and any other id does nothing.
        switch (view.getId()) {
            case R.id.but_unite_login:
                //点击登陆,跳入到注册页面
                Intent loginIntent = new Intent(this, RegisterActivity.class);
                // startActivity is called without finish, so this screen stays on the back stack
                // under the new one.
                startActivity(loginIntent);
                break;
            case R.id.but_unite_unite:
                Intent uniteIntent=new Intent(this,LoginActivity.class);
                startActivity(uniteIntent);
                break;

        }
    }
}
