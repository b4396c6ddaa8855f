/*
 * Shows a five-star rating form for a video, with a free-text comment limited to 60 characters,
 * and posts the result. launch packs the video id, video length and a BADetail into the Intent.
 * initViews binds the ViewHolder and handler methods and fills the demo phrases, and initData
 * unpacks the extras into the header views. Star clicks store the chosen index as a tag on the
 * level text, demo clicks append phrases to the comment, and submit checks that a star was picked
 * before calling BeautyLive.postComment. CommentResultListener then shows a toast and closes the
 * screen on success.
 */
package com.lorrevo.mobile.activity.beautylive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.business.beautylive.BeautyLive;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.beautylive.BADetail;
import com.lorrevo.mobile.utils.ToastUtils;

public class ServiceStarActivity extends BaseActivity {

    /**
     * Holds the form's views. Its constructor binds them from the activity's content view, so it
     * can only be built after the layout is set.
     */
    static class ViewHolder {
        @BindView(R.id.user_header_img) ImageView userHeaderImg;
        @BindView(R.id.video_time_tv) TextView videoTimeTv;
        @BindView(R.id.star_level_txt_tv) TextView starLevelTxtTv;
        @BindView(R.id.star_content_et) EditText starContentEt;
        @BindView(R.id.star_content_count_tv) TextView starContentCountTv;
        @BindView(R.id.video_star_hide_name_rb) CheckBox hideRb;
        @BindView(R.id.name_tv) TextView nameTv;
        @BindView(R.id.title_tv) TextView titleTv;
        @BindViews({R.id.star_1_btn, R.id.star_2_btn, R.id.star_3_btn, R.id.star_4_btn, R.id.star_5_btn}) View[] starBtns;
        @BindViews({R.id.star_demo_1_tv, R.id.star_demo_2_tv, R.id.star_demo_3_tv, R.id.star_demo_4_tv, R.id.star_demo_5_tv}) TextView[] demoTvs;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    /**
     * Shared limit for the comment, used by the length filter, the demo-phrase check and the
     * counter colour.
     */
    private static final int MAX_CONTENT_LENGTH = 60;

    /**
     * Cached across instances of the activity: loaded from resources on the first initViews and
     * reused after that. Both arrays are indexed by star or demo position, so they need at least
     * five entries.
     */
    private static String[] levelTexts;


    private static String[] demoTexts;

    ViewHolder holder;

    private String videoId;

    /**
     * The extra keys must match those read in initData. initData divides videoTime by 1000 before
     * showing minutes and seconds, so it is expected in milliseconds.
     */
    public static void launch(Context context, String videoId, BADetail detail, long videoTime) {
        Intent intent = new Intent(context, ServiceStarActivity.class);
        intent.putExtra("ba_info_key", detail);
        intent.putExtra("video_id_key", videoId);
        intent.putExtra("video_time_key", videoTime);
        context.startActivity(intent);
    }

    private BADetail detail;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_service_star;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    protected void setupListeners() {

    }

    @OnClick({R.id.star_content_v, R.id.back_home_btn, R.id.submit_btn})
    public void onClick(View view) {
        // star_content_v dismisses the keyboard for whatever view holds focus. getCurrentFocus is
        // checked because it is null when nothing is focused.
        switch (view.getId()) {
            case R.id.star_content_v:
                if(getCurrentFocus() != null) {
                    hideSoftInput(getCurrentFocus().getWindowToken());
                }
                break;
            case R.id.back_home_btn:
                finish();
                break;
            case R.id.submit_btn:
                if(validateScore()) {
                    submitComment();
                }
                break;
        }
    }

    @OnClick({R.id.star_1_btn, R.id.star_2_btn, R.id.star_3_btn, R.id.star_4_btn, R.id.star_5_btn})
    public void onStarClick(View view) {
        // stars up to and including the clicked one are selected
        boolean selected = true;
        // Loop trace for a click on the third star: indices 0, 1 and 2 are selected. At index 2
        // the level text and tag become levelTexts[2] and "2", and indices 3 and 4 are deselected.
        // Clicking the first star leaves only it selected.
        for(int i=0; i<holder.starBtns.length; i++) {
            holder.starBtns[i].setSelected(selected);
            if(holder.starBtns[i] == view) {
                holder.starLevelTxtTv.setText(levelTexts[i]);
                holder.starLevelTxtTv.setTag(String.valueOf(i));
                selected = false;
            }
        }
    }

    @OnClick({R.id.star_demo_1_tv, R.id.star_demo_2_tv, R.id.star_demo_3_tv, R.id.star_demo_4_tv, R.id.star_demo_5_tv})
    public void onDemoClick(View view) {
        // Appends the phrase only if the whole result fits. With 50 characters typed and a
        // 12-character phrase, 62 exceeds 60, so nothing is added, not even part of the phrase.
        int curLen = holder.starContentEt.getText().length();
        if(((TextView)view).getText().length() + curLen <= MAX_CONTENT_LENGTH) {
            holder.starContentEt.setText(holder.starContentEt.getText().toString() + ((TextView)view).getText().toString());
            holder.starContentEt.setSelection(holder.starContentEt.getText().length());
        }
    }

    /**
     * The tag is the zero-based star index set by onStarClick, so a five-star rating is sent as
     * "4".
     */
    private void submitComment() {
        // Sends the comment, the star index string and the checkbox state. The result is handled
        // by CommentResultListener.
        BeautyLive.postComment(videoId, holder.starContentEt.getText().toString(), (String)holder.starLevelTxtTv.getTag(),holder.hideRb.isChecked(), new CommentResultListener(this));
    }

    @Override
    protected void initViews() {
        // The ViewHolder binding fills the view fields, then ButterKnife.bind(this) attaches the
        // click and text handlers to the same views. The holder must exist first because those
        // handlers read it.
        holder = new ViewHolder(this);
        ButterKnife.bind(this);
        if(levelTexts == null)
            levelTexts = getResources().getStringArray(R.array.video_star_level_txt);
        if(demoTexts == null)
            demoTexts = getResources().getStringArray(R.array.video_star_demo_txts);
        for(int i=0; i<holder.demoTvs.length; i++) {
            holder.demoTvs[i].setText(demoTexts[i]);
        }
        // setFilters replaces any filters the layout declared, leaving CommentLengthFilter as the
        // only one.
        holder.starContentEt.setFilters(new InputFilter[]{new CommentLengthFilter(this, MAX_CONTENT_LENGTH)});
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String timeFormatTxt = getString(R.string.video_time_format);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // Converts milliseconds to whole seconds, then to minutes and seconds without padding.
            // For example, 125000 becomes 125 seconds and the text "2:5", which is formatted into
            // video_time_format.
            long videoTime = bundle.getLong("video_time_key", 0)/1000;
            String videoTimeTxt = (int)(videoTime/60) + ":" + (int)(videoTime%60);
            holder.videoTimeTv.setText(String.format(timeFormatTxt, videoTimeTxt));
            // videoId defaults to an empty string when the extra is missing. detail has no default
            // and is dereferenced right after, so launch must supply it whenever extras exist.
            videoId = bundle.getString("video_id_key", "");
            detail = (BADetail)bundle.getSerializable("ba_info_key");
            // The placeholder is set first, so the view shows it when the avatar is empty and
            // while the loader fetches a non-empty one.
            holder.userHeaderImg.setImageResource(R.drawable.default_gray_corner);
            if(!TextUtils.isEmpty(detail.getAvatar())){
                QcsImageLoader.getInstance().displayImage(detail.getAvatar(), holder.userHeaderImg, QcsImageLoaderOption.getDefaultGrayCornerOptions());
            }
            holder.nameTv.setText(detail.getNick_name());
            holder.titleTv.setText(detail.getAptitude());
        }
    }

    private boolean validateScore() {
        boolean isValidate = true;
        // The tag stays null until a star is clicked, so this is the only check that a score
        // exists; the comment may be empty.
        if(holder.starLevelTxtTv.getTag() == null) {
            ToastUtils.show(this, R.string.video_star_no_score_tips);
            isValidate = false;
        }
        return isValidate;
    }

    @OnTextChanged(value = R.id.star_content_et, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(Editable s) {
        // Runs on every edit. The counter turns red only above 60 characters; exactly 60 stays
        // gray.
        int curLength = s.toString().length();
        holder.starContentCountTv.setText(String.valueOf(curLength));
        if(curLength > MAX_CONTENT_LENGTH){
            holder.starContentCountTv.setTextColor(ContextCompat.getColor(this, R.color.common_red));
        } else {
            holder.starContentCountTv.setTextColor(ContextCompat.getColor(this, R.color.common_light_gray));
        }
    }

    protected void onLayoutReady() {

    }

    protected void releaseResources() {

    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void refreshOnResume() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void reloadData() {
    }

    /**
     * The error and fail paths show the same network toast and keep the screen open so the user
     * can submit again; only success closes it.
     */
    static class CommentResultListener implements MKBusinessListener {
        final ServiceStarActivity activity;

        CommentResultListener(ServiceStarActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onError()
        {
            this.activity.showShortToast(R.string.network_error_tips);
        }

        @Override
        public void onFail(MKBaseObject object)
        {
            this.activity.showShortToast(R.string.network_error_tips);
        }

        @Override
        public void onSuccess(MKBaseObject object)
        {
            this.activity.showShortToast(R.string.star_success_tips);
            this.activity.finish();
        }
    }

    /**
     * Length filter for the comment. It cuts at MAX_CONTENT_LENGTH.
     */
    static class CommentLengthFilter extends InputFilter.LengthFilter {
        final ServiceStarActivity activity;

        CommentLengthFilter(ServiceStarActivity activity, int max) {
            super(max);
            this.activity = activity;
        }

        /**
         * The tests use MAX_CONTENT_LENGTH rather than the max given to the constructor, which
         * only governs the super.filter fallback. Example: with 55 characters present and ten
         * pasted at the end (dstart = dend = 55, start = 0, end = 10), the new length 65 passes
         * the second test. Then len = 60 - 55 + 0 = 5, and the first five pasted characters are
         * kept. With 60 characters present, typing one more gives len = 0 and returns "", so
         * nothing is inserted but the toast still shows.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // over the limit: show a hint and keep only the part of the input that still fits
            if (((dest.length() >= MAX_CONTENT_LENGTH) && (dend - start <= end - start)) || (dest.length() <= MAX_CONTENT_LENGTH) && (dest.length() - (dend - dstart) + (end - start) > MAX_CONTENT_LENGTH)) {
                ToastUtils.show(this.activity, R.string.video_star_no_comment_tips);
                int len = MAX_CONTENT_LENGTH - dest.length() + (dend - dstart + start);
                return (len > start) && (source.length() > len - start) ? source.subSequence(start, len) : "";
            }
            return super.filter(source, start, end, dest, dstart, dend);
        }
    }

}
