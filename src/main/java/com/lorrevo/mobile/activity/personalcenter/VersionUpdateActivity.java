/*
 * Shows the installed version and checks the server for a newer one, which the user can then
 * download. On start and in reloadData, when the network is up it shows a loading dialog and calls
 * UpdateVersionResponse.updateVersion, which reports back through getVersion or onFail; otherwise
 * it shows the background loading state. getVersion keeps the version only when its update flag is
 * "1". That stored latestVersion is what onClickMode hands to the shared Downloader, opening a
 * progress dialog unless that URL is already downloading.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.version.update.UpdateVersionResponse;
import com.brilelia.lib.business.base.version.update.Version;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.download.Downloader;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.utils.AndroidUtils;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.widget.VersionUpdateDownloadDialog;

public class VersionUpdateActivity extends BaseActivity implements UpdateVersionResponse.VersionListener {
    private static final String TAG = "VersionUpdateActivity";
    @BindView(R.id.version_update_number)
    public TextView versionUpdateNumber;
    @BindView(R.id.version_update_btn)
    public TextView versionUpdateBtn;
    private VersionUpdateDownloadDialog downloadDialog = null;
    private Version latestVersion = null;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_version_update;
    }

    @Override
    protected String getPageName() {
        return "VersionUpdateCheck";
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.version_update_title);
        // The local version is shown first so the label is filled even when the check fails.
        showVersionName();
        if (NetworkUtils.isNetworkAvailable(this)) {
            onInviteClick();
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    private void showVersionName() {
        // Puts "v" before the app's version name, so a name of 2.1.0 shows v2.1.0.
        versionUpdateNumber.setText("v" + AndroidUtils.getVersionName(this));
    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void refreshOnResume() {
    }

    private void onInviteClick() {
        // The dialog is removed by either getVersion or onFail.
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        UpdateVersionResponse.updateVersion(this, this);
    }

    @Override
    protected void reloadData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            onInviteClick();
        } else {
            showLoading(LoadingUiType.BACKGROUND);
        }
    }

    @OnClick(R.id.version_update_btn)
    public void onClickMode() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // latestVersion is set only when getVersion reports an update, so until then a tap
            // with the network up does nothing.
            if (null != latestVersion && !TextUtils.isEmpty(latestVersion.getApp_url())) {
                Downloader downloader = Downloader.getInstance(this);
                // A new progress dialog opens only when this URL is not already downloading;
                // download is called in both cases.
                if (!downloader.isDownloading(latestVersion.getApp_url())) {
                    downloadDialog = new VersionUpdateDownloadDialog(this);
                    downloadDialog.show();
                }
                downloader.download(latestVersion.getApp_url());

            }
        } else {
            showShortToast(R.string.network_error);
        }

    }

    @Override
    public void getVersion(Version version) {
        // Clears both loading states, whichever of them initData or reloadData left showing.
        clearLoadingView(LoadingUiType.BACKGROUND);
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        if (null != version) {
            // Only the exact string "1" counts as an update; any other value takes the no-update
            // branch.
            if (version.getIs_update().equals("1")) {
                latestVersion = version;
                // The label joins two string resources around the server's version text.
                versionUpdateBtn.setText(getResources().getText(R.string.version_update_up).toString() + version.getVersion() + getResources().getText(R.string.version_update_ver).toString());
            } else {
                // With the button disabled, onClickMode cannot run when no update is needed.
                versionUpdateBtn.setEnabled(false);
                versionUpdateBtn.setText(getResources().getText(R.string.version_update_no_need_to_update));
            }

        }

    }

    @Override
    public void onFail(String s) {
        // The background area shows a system-error message, and the dialog is removed.
        showMessage(LoadingUiType.BACKGROUND, R.string.system_error_tips);
        clearLoadingView(LoadingUiType.DIALOGTOAST);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void launch(Activity activity)
    {
        // Takes no extras; initData starts the check itself.
        activity.startActivity(new Intent(activity,VersionUpdateActivity.class));
    }

}
