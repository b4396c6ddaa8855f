/*
 * Presents a bottom share sheet and sends the stored title, description, link and image through
 * ShareService or an SMS intent. share() either goes straight to the share type named by a string,
 * or stores the content and opens the sheet so the user picks a target. The click handler then
 * reads those stored fields, so they stay null until share() has run. One result callback, built
 * in initViews, reports success, failure or cancellation as toasts for both paths. showSafely()
 * opens the sheet with its share section hidden.
 */
package com.lorbefen.mall.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.CompanyConfiguration;
import com.lorbefen.mall.activity.MainActivity;
import com.lorbefen.mall.service.ShareService;
import com.lorbefen.mall.utils.AndroidUtil;
import com.lorbefen.mall.utils.UIUtil;

public class ShareDialog extends Dialog implements View.OnClickListener{
    Activity activity;
    private View dialogView;
    private String title, desc, url, imageUrl;
    private ShareService.ShareResult shareResultCallback;

    public ShareDialog(Activity activity) {
        super(activity, R.style.DialogStyleBottom);
        this.activity = activity;
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        initWindow();
        initViews();
    }
    /**
     * Sets the inflated view as content and anchors the window to the bottom with the AnimBottom
     * animation; touches outside cancel it.
     */
    private void initWindow() {
        setContentView(dialogView);
        Window window = getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }

    private void initViews(){
        dialogView.findViewById(R.id.share_friend_circle).setOnClickListener(this);
        dialogView.findViewById(R.id.share_wechat).setOnClickListener(this);
        View shareSina = dialogView.findViewById(R.id.share_sina);
        //判断新浪微博有没有配置，如果没有配置不显示分享到新浪微博选项
        if (TextUtils.isEmpty(CompanyConfiguration.getInstance().getWbAppId())) {
            shareSina.setVisibility(View.GONE);
            dialogView.findViewById(R.id.zhanwei).setVisibility(View.GONE);
        } else {
            shareSina.setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.zhanwei).setVisibility(View.VISIBLE);
            shareSina.setOnClickListener(this);
        }
        dialogView.findViewById(R.id.share_message).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(this);

        dialogView.findViewById(R.id.goto_home).setOnClickListener(this);
        //隐藏“在线客服”入口
        dialogView.findViewById(R.id.goto_service).setVisibility(View.INVISIBLE);

        // The root view also routes to onClick; no case matches it, so it only reaches the dismiss
        // at the end.
        dialogView.setOnClickListener(this);

        shareResultCallback = new ShareService.ShareResult() {
            @Override
            public void onSuccess() {
                UIUtil.showToast(activity, "分享成功");
            }

            @Override
            public void onFailed() {
                UIUtil.showToast(activity, "分享失败");
            }

            @Override
            public void onCancel() {
                // On cancel, shows a cancel toast when the app with this package name is
                // installed, and otherwise a toast saying the client is not installed.
                if(AndroidUtil.isAppInstalled(activity, "com.tencent.mm")){
                    UIUtil.showToast(activity, "分享取消");
                }else {
                    UIUtil.showToast(activity, "您未安装微信客户端");
                }

            }
        };
    }

    public void showSafely(){
        // Hides the share section so only the remaining entries appear; a later share() call does
        // not make it visible again.
        dialogView.findViewById(R.id.share_layout).setVisibility(View.GONE);
        if(!isShowing()){
            // An exception from show() is swallowed, so the call returns without the dialog
            // appearing.
            try {
                show();
            }catch (Exception e){}
        }
    }

    public void share(String title, String desc, String url, String imageUrl, String shareType) {
        // Null and empty types both become an empty string, which matches none of the names below
        // and so opens the sheet.
        if (TextUtils.isEmpty(shareType)) {
            shareType = "";
        }
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.imageUrl = imageUrl;
        ShareService.Type type = null;
        // For example, "pengyouquan" maps to WXMOMENT and shares at once, while "qq" matches
        // nothing and shows the sheet with the content stored for onClick.
        if ("weixin".equals(shareType)) {
            type = ShareService.Type.WEIXIN;
        } else if ("pengyouquan".equals(shareType)) {
            type = ShareService.Type.WXMOMENT;
        } else if ("weibo".equals(shareType)) {
            type = ShareService.Type.SINA;
        }

        if (type != null) {
            ShareService.share(activity, type, desc, url, title, imageUrl, shareResultCallback);
            dismiss();
        } else {
            if (!isShowing()){
                try {
                    show();
                }catch (Exception e){}
            }
        }
    }


    @Override
    public void onClick(View v) {
        //分享
        switch (v.getId()){
            case R.id.share_sina:
                ShareService.share(activity, ShareService.Type.SINA, desc,
                        url, title, imageUrl, shareResultCallback);
                break;
            case R.id.share_friend_circle:
                ShareService.share(activity, ShareService.Type.WXMOMENT, desc,
                        url, title, imageUrl, shareResultCallback);
                break;
            case R.id.share_wechat:
                ShareService.share(activity, ShareService.Type.WEIXIN, desc,
                        url, title, imageUrl, shareResultCallback);
                break;
            case R.id.share_message:
                Uri uri = Uri.parse("smsto:");
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                // The SMS body is the title directly followed by the URL, with no separator.
                it.putExtra("sms_body", title + url);
                activity.startActivity(it);
                break;
            //返回首页
            case R.id.goto_home:
                Intent i = new Intent(activity, MainActivity.class);
                activity.startActivity(i);
                break;
            //去客服
            case R.id.goto_service:
                onServiceClick();
                break;


        }
        // Every click, including cancel and the root view, closes the dialog after its case runs.
        dismiss();
    }

    private void onServiceClick() {
    }
}
