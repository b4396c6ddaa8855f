/*
 * Shows a dialog fragment with a grid of share actions for one ShareContent passed in through the
 * fragment arguments. newInstance packs the content into a Bundle, and onCreateView inflates the
 * layout, unpacks the content into the shareContent field and then calls setUpViews. setUpViews
 * wires the grid adapter and the click handlers, which both read that field. A tapped cell is
 * handled by its position: share to one of three ShareService channels, open an SMS draft, copy
 * text, or copy text while saving an image, then the dialog closes. ShareContent is the Parcelable
 * holder of the six strings that travel through the Bundle.
 */
package com.lorbefen.mall.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.BrileliaLib;
import com.brilelia.lib.foundation.network.MKImage;
import com.lorbefen.mall.utils.BitmapUtil;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.service.ShareService;
import com.lorbefen.mall.utils.InjectUtils;

/**
 * Dialog fragment that turns grid positions into share actions; the position index is the only
 * link between a cell and its action.
 */
public class ShareFragmentDialog extends PopupDialog {

    @ViewInject(value = R.id.gridView) private GridView gridView;
    @ViewInject(value = R.id.cancel) private View cancelView;

    private Listener listener;
    /**
     * Parallel to labels: index i of both arrays is one grid cell, and the switch in onItemClick
     * uses the same index, so all three must be reordered together.
     */
    final int[] icons = {R.drawable.icon_wechat_2,R.drawable.icon_wechat_friend_2,R.drawable.icon_weibo_2,R.drawable.icon_contact_2, R.drawable.icon_copy_2, R.drawable.icon_copy_img_2};
    final String[] labels = {
            "微信",
            "朋友圈",
            "微博",
            "联系人",
            "复制链接",
            "复制素材"
    };
    /**
     * Read from the arguments in onCreateView; may be null, which the adapter and the click
     * handler both check.
     */
    ShareContent shareContent;

    private static final String SHARE_CONTENT_KEY = "SHARE_CONTENT";

    /**
     * Storing the content in the arguments Bundle rather than a field lets the fragment framework
     * hand it back when the fragment is recreated.
     */
    public static ShareFragmentDialog newInstance(ShareContent shareContent){
        Bundle args = new Bundle();
        args.putParcelable(SHARE_CONTENT_KEY, shareContent);
        ShareFragmentDialog dialog = new ShareFragmentDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_fragment_share, container, false);
        // Must run before setUpViews, which dereferences gridView and cancelView.
        InjectUtils.injectViews(this, view);
        // Read before setUpViews, because the adapter's first getView call and every click read
        // this field.
        shareContent = getArguments().getParcelable(SHARE_CONTENT_KEY);
        setUpViews();
        return view;
    }

    public void setUpViews(){
        gridView.setAdapter(new BaseAdapter() {
            // With the six current icons, (6 + 2) / 3 * 3 = 8 / 3 * 3 = 2 * 3 = 6, so no padding
            // cells appear; seven icons would give 3 * 3 = 9 cells.
            @Override
            public int getCount() {
                // pad the grid up to full rows of three
                return (icons.length + 2) / 3 * 3;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as is, so both the image and the text are set on every
                // path below to overwrite what the cell showed before.
                if(convertView == null){
                    convertView = View.inflate(getActivity(), R.layout.item_share_with_text, null);
                }
                ImageView img = (ImageView) convertView.findViewById(R.id.img);
                TextView text = (TextView) convertView.findViewById(cn.udesk.R.id.text);
                int length = icons.length;
                // Without a cached image URL the last entry (copy material) is hidden: length
                // drops from 6 to 5, so position 5 renders as an empty cell while getCount still
                // reports 6.
                if(shareContent == null || TextUtils.isEmpty(shareContent.getCache_image_url())){
                    length = length - 1;
                }
                // Positions at or past length are padding or hidden cells and are blanked out.
                if(position < length){
                    img.setImageResource(icons[position]);
                    text.setText(labels[position]);
                }else{
                    img.setImageDrawable(null);
                    text.setText("");
                }
                return convertView;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The null case only toasts and returns without calling dismiss, so the dialog
                // stays open.
                if(shareContent == null){
                    UIUtil.toast(getActivity(), "分享内容为null");
                }else{
                    final String title = shareContent.getApp_share_title();
                    final String text = shareContent.getApp_share_desc();
                    final String imgUrl = shareContent.getApp_share_image();
                    final String targetUrl = shareContent.getApp_share_url();
                    final String app_copy_text = shareContent.getApp_copy_text();
                    final String cache_image_url = shareContent.getCache_image_url();
                    // Cases 0 to 2 pass the same description, link, title and image URL to
                    // ShareService and differ only in the channel type.
                    switch(position){
                        case 0:
                            ShareService.share(getActivity(), ShareService.Type.WEIXIN, text, targetUrl, title, imgUrl, null);
                            break;
                        case 1:
                            ShareService.share(getActivity(), ShareService.Type.WXMOMENT, text, targetUrl, title, imgUrl, null);
                            break;
                        case 2:
                            ShareService.share(getActivity(), ShareService.Type.SINA, text, targetUrl, title, imgUrl, null);
                            break;
                        case 3:
                            // An smsto URI with no number opens an SMS compose screen with no
                            // recipient, prefilled with app_copy_text.
                            Uri smsToUri = Uri.parse("smsto:");
                            Intent intent2 = new Intent(Intent.ACTION_SENDTO, smsToUri);
                            intent2.putExtra("sms_body", app_copy_text);
                            startActivity(intent2);
                            break;
                        case 4:
                            ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            clip.setPrimaryClip(ClipData.newPlainText("text", app_copy_text));
                            UIUtil.toast(getActivity(), "文字素材及链接已复制到剪贴板，使用时粘贴即可");
                            break;
                        case 5:
                            // A tap on the blank cell shown when the image URL is empty lands here
                            // and does nothing but fall through to dismiss.
                            if (TextUtils.isEmpty(cache_image_url)) {
                                break;
                            }
                            // The image is fetched asynchronously, so the clipboard copy and
                            // dismiss below run before the bitmap arrives; a null bitmap saves
                            // nothing and shows no toast.
                            MKImage.getInstance().getImage(cache_image_url, MKImage.ImageSize.SIZE_560, new MKImage.ImageResultListener() {

                                @Override
                                public void getBitmap(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        // The file name is the current time in milliseconds plus
                                        // .jpg, in the shared Pictures directory.
                                        BitmapUtil.saveBitmap(bitmap, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath(), System.currentTimeMillis() + ".jpg", 100);
                                        // This callback can run after the dialog is dismissed,
                                        // when getActivity() may return null, so the toast uses
                                        // BrileliaLib.CONTEXT instead.
                                        UIUtil.toast(BrileliaLib.CONTEXT, "图片素材已保存至手机相册");
                                    }
                                }
                            });
                            // Case 5 copies the same text as case 4 in addition to saving the
                            // image.
                            ClipboardManager clips = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            clips.setPrimaryClip(ClipData.newPlainText("text", app_copy_text));
                            UIUtil.toast(getActivity(), "文字素材及链接已复制到剪贴板，使用时粘贴即可");
                            break;
                    }
                    // Reached after every position with content present, including case 5 before
                    // its image has loaded.
                    dismiss();
                }
            }
        });

        // Cancel only closes the dialog; no share action runs.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callback type whose single method takes a grid position, stored through setListener.
     */
    public interface Listener{
        void onItemSelected(int position);
    }

    /**
     * Plain holder of six share strings; each may be null, since the no-arg constructor leaves all
     * of them unset.
     */
    public static class ShareContent implements Parcelable{

        private String app_share_title;
        private String app_share_desc;
        private String app_share_url;
        private String app_share_image;
        private String app_copy_text;
        private String cache_image_url;

        public String getApp_share_title() {
            return app_share_title;
        }

        public void setApp_share_title(String app_share_title) {
            this.app_share_title = app_share_title;
        }

        public String getApp_share_desc() {
            return app_share_desc;
        }

        public void setApp_share_desc(String app_share_desc) {
            this.app_share_desc = app_share_desc;
        }

        public String getApp_share_url() {
            return app_share_url;
        }

        public void setApp_share_url(String app_share_url) {
            this.app_share_url = app_share_url;
        }

        public String getApp_share_image() {
            return app_share_image;
        }

        public void setApp_share_image(String app_share_image) {
            this.app_share_image = app_share_image;
        }

        public String getApp_copy_text() {
            return app_copy_text;
        }

        public void setApp_copy_text(String app_copy_text) {
            this.app_copy_text = app_copy_text;
        }

        public String getCache_image_url() {
            return cache_image_url;
        }

        public void setCache_image_url(String cache_image_url) {
            this.cache_image_url = cache_image_url;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here must match the read order in ShareContent(Parcel): each readString
            // returns the next written string, so swapping two lines on one side swaps those
            // values.
            dest.writeString(this.app_share_title);
            dest.writeString(this.app_share_desc);
            dest.writeString(this.app_share_url);
            dest.writeString(this.app_share_image);
            dest.writeString(this.app_copy_text);
            dest.writeString(this.cache_image_url);
        }

        /**
         * Used by callers that fill the fields through the setters before passing the object to
         * newInstance.
         */
        public ShareContent(){

        }

        /**
         * Reads the six strings in exactly the order writeToParcel wrote them.
         */
        protected ShareContent(Parcel in) {
            this.app_share_title = in.readString();
            this.app_share_desc = in.readString();
            this.app_share_url = in.readString();
            this.app_share_image = in.readString();
            this.app_copy_text = in.readString();
            this.cache_image_url = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR field so the Bundle can rebuild a ShareContent
         * when getParcelable is called.
         */
        public static final Creator<ShareContent> CREATOR = new Creator<ShareContent>() {
            @Override
            public ShareContent createFromParcel(Parcel source) {
                return new ShareContent(source);
            }

            @Override
            public ShareContent[] newArray(int size) {
                // Returns an array of nulls of the requested size, as Parcel expects when
                // unpacking arrays of this type.
                return new ShareContent[size];
            }
        };
    }
}
