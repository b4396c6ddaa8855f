/*
 * Shows the item's images in a horizontal banner and, when one is tapped, in a dialog holding its
 * own banner and page indicator. bindItem picks the image URLs and builds a SimpleAdapter whose
 * pages share one ShowBigBannerClickListener. That listener calls showBigBanner, which creates the
 * dialog the first time and reuses it afterwards. The dialog is dismissed and dropped both on
 * rebinding and in onDestroyView.
 */
package com.lorbefen.mall.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.business.item.get.MKItemImage;
import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.uikit.component.Banner;
import com.brilelia.uikit.component.IndicatorView;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class DetailBannerFragment extends DetailBaseFragment {
    @ViewInject(R.id.banner)
    Banner bannerView;

    /**
     * Stays null until the first tap after a bind; bindItem and onDestroyView reset it to null.
     */
    Dialog bigBannerDialog;



    /**
     * Left empty because the banner is filled in bindItem rather than at view setup.
     */
    @Override
    protected void initViews() {

    }

    private Activity activity3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Dismissed before super so the dialog doesn't stay showing after the fragment's view is
        // gone.
        if (bigBannerDialog != null) {
            bigBannerDialog.dismiss();
            bigBannerDialog = null;
        }
        super.onDestroyView();
    }


    /**
     * Stores the item under the key "item" in the arguments bundle.
     */
    public static DetailBannerFragment newInstance(MKItem item) {
        Bundle extras = new Bundle();
        extras.putSerializable("item", item);
        DetailBannerFragment fragment = new DetailBannerFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_banner;
    }

    @Override
    public void bindItem(MKItem item) {
        this.item = item;
        // Drops the old dialog so the next tap builds one from the new item's URLs, since
        // showBigBanner otherwise reuses whatever dialog exists.
        if (bigBannerDialog != null) {
            bigBannerDialog.dismiss();
            bigBannerDialog = null;
        }
        MKItemImage[] images = item.getItem_image_list();
        // A null or empty image list leaves the banner's current adapter in place.
        if (images != null && images.length > 0) {
            List<String> imgUrls = new ArrayList<>();
            for (MKItemImage itemImage : images) {
                if (itemImage.getImage_type() == 1) {
                    imgUrls.add(itemImage.getImage_url());
                }
            }
            // Type 2 images are used only when there are no type 1 images. Example: types [2:A,
            // 1:B, 1:C] give [B, C]; [2:A, 3:D] give [A]. With neither type the list is empty and
            // the banner gets zero pages.
            if (imgUrls.size() == 0) {
                for (MKItemImage itemImage : images) {
                    if (itemImage.getImage_type() == 2) {
                        imgUrls.add(itemImage.getImage_url());
                    }
                }
            }
            // The adapter and the click listener share the same URL list.
            SimpleAdapter adapter = new SimpleAdapter(getActivity(), imgUrls,
                    new ShowBigBannerClickListener(this, imgUrls));
            bannerView.setAdapter(adapter);
        }
    }

    void showBigBanner(List<String> imgUrls) {
        // The dialog is built once per bound item and then reused, so later calls for the same
        // item show the pages from the first call and ignore imgUrls.
        if (bigBannerDialog == null) {
            bigBannerDialog = new Dialog(getActivity(), R.style.dialog_banner);
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.itemviewpager,
                    null);
            bigBannerDialog.setContentView(dialogView);
            bigBannerDialog.setCanceledOnTouchOutside(true);
            bigBannerDialog.setCancelable(true);
            // With no URLs the dialog is still shown, but with no adapter set.
            if (imgUrls != null && imgUrls.size() > 0) {
                SimpleAdapter bannerAdapter = new BigBannerAdapter(this, getActivity(), imgUrls,
                        new BigBannerDismissClickListener(this));
                Banner viewFlow = (Banner) dialogView.findViewById(R.id.bigbanner);
                viewFlow.setAdapter(bannerAdapter);
                // The indicator may be missing, so its colours are set only when it exists.
                IndicatorView indicatorView = viewFlow.getIndicatorView();
                if (null != indicatorView) {
                    indicatorView.setFocusColor(getResources().getColor(R.color.themeColor));
                    indicatorView.setUnfocusColor(getResources().getColor(R.color
                            .banner_unfocus_color));
                }
            }
        }
        bigBannerDialog.show();
    }

    /**
     * Creates one ImageView per URL in its constructor and keeps them as the pages; each page's
     * image is loaded only in instantiateItem. The constructor calls getItemLayoutId, so an
     * override must not rely on subclass fields, which aren't set yet (BigBannerAdapter returns a
     * constant).
     */
    public static class SimpleAdapter extends PagerAdapter {

        private static final int layoutId = R.layout.banneritem;

        private List<String> imageUrls;
        private ArrayList<ImageView> imageViews;
        private Context context;

        public SimpleAdapter(Context context, List<String> imageUrls, View.OnClickListener
                clickListener) {
            this.context = context;
            this.imageUrls = imageUrls;
            imageViews = new ArrayList<>();
            for (String url : imageUrls) {
                ImageView imageView = (ImageView) LayoutInflater.from(context).inflate
                        (getItemLayoutId(), null);
                imageViews.add(imageView);
                imageView.setOnClickListener(clickListener);
            }
        }

        public int getItemLayoutId() {
            return layoutId;
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager rebuild every page when notifyDataSetChanged is
            // called.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView imgView = imageViews.get(position);
            // Removing first means a kept view that is still attached to this container isn't
            // added twice, which would throw because the child already has a parent.
            container.removeView(imgView);
            container.addView(imgView);
            // The image is requested again at SIZE_560 each time the page is instantiated.
            MKImage.getInstance().getImage(imageUrls.get(position), MKImage.ImageSize
                    .SIZE_560, imgView);
            return imgView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Holds the URL list from bindItem and passes it on every tap to showBigBanner.
     */
    static class ShowBigBannerClickListener implements View.OnClickListener {
        final DetailBannerFragment fragment;

        final List list;

        ShowBigBannerClickListener(DetailBannerFragment fragment, List list) {
            this.fragment = fragment;
            this.list = list;
        }

        @Override
        public void onClick(View view) {
            this.fragment.showBigBanner(this.list);
        }
    }

    /**
     * Only hides the dialog; the instance is kept so the next tap shows it again.
     */
    static class BigBannerDismissClickListener implements View.OnClickListener {
        final DetailBannerFragment fragment;

        BigBannerDismissClickListener(DetailBannerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            if (this.fragment.bigBannerDialog != null) {
                this.fragment.bigBannerDialog.dismiss();
            }
        }
    }

    /**
     * Differs from SimpleAdapter only in the page layout, returned as a constant so it is ready
     * during the superclass constructor.
     */
    static class BigBannerAdapter extends DetailBannerFragment.SimpleAdapter {
        final DetailBannerFragment fragment;

        BigBannerAdapter(DetailBannerFragment fragment, Context context, List imageUrls, View.OnClickListener clickListener) {
            super(context, imageUrls, clickListener);
            this.fragment = fragment;
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.detail_banner_item;
        }
    }
}
