/*
 * Renders a ba_list home entry: an optional title bar, a "more" button that opens the full list
 * screen, and a horizontal RecyclerView of profile cards. The card adapter reads the holder's
 * model directly instead of keeping its own copy. setData therefore only refreshes the title and
 * visibility, then calls notifyDataSetChanged so the cards follow. Each card shows a cover,
 * avatar, name, aptitude and status badge. Tapping a card opens the detail screen and reports a
 * statistic.
 */
package com.lorrevo.mobile.adapter.home.holders;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.beautylive.BADetailActivity;
import com.lorrevo.mobile.activity.beautylive.BAListActivity;
import com.lorrevo.mobile.adapter.home.HomeStyle;
import com.lorrevo.mobile.adapter.home.annotate.HomeDef;
import com.lorrevo.mobile.adapter.home.annotate.StyleDef;
import com.lorrevo.mobile.adapter.home.model.BaItem;
import com.lorrevo.mobile.business.beautylive.BeautyLive;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.beautylive.BADetail;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.utils.ui.widget.RoundedImageView;
import com.lorbefen.mall.annotation.ViewInject;

import org.json.JSONObject;

/**
 * HomeAdapterHelper registers this class under BA_LIST with this layout; it is only chosen when
 * the entry carries a non-empty ba_list.
 */
@HomeDef(layoutId = R.layout.item_home_balist,
        styleDef = {@StyleDef(style = HomeStyle.BA_LIST)
        })
public class BaListHolder extends HomeHolder<BaItem> {
    @ViewInject(value = R.id.title_layout)
    View titleLayout;
    @ViewInject(value = R.id.title)
    TextView titleView;
    @ViewInject(value = R.id.more_tv)
    Button moreButton;
    @ViewInject(value = R.id.recyclerview)
    RecyclerView recyclerView;
    StyleAdapter adapter;
    // Corner radius in pixels, read once from a dimension resource in initViews.
    int imageRadius;


    @Override
    protected void initViews() {
        imageRadius = context.getResources().getDimensionPixelOffset(R.dimen.home_item_balist_image_radius);
        // Horizontal, so the cards scroll sideways inside the vertical home list.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new StyleAdapter();
        recyclerView.setAdapter(adapter);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BAListActivity.class);
                context.startActivity(intent);
                // Reports an analytics event each time the button opens the list screen.
                MobclickAgent.onEvent(context, "10008");
            }
        });
    }

    @Override
    public void setData(JSONObject jsonData) {
        super.setData(jsonData);
        // Both the title bar and the whole row depend on the parsed model; a missing model or
        // value hides the row entirely.
        if (Utils.isNotNull(model) && Utils.isNotNull(model.getValue())) {
            if (Utils.isNotEmpty(model.getValue().getTitle())) {
                titleView.setText(model.getValue().getTitle());
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                titleLayout.setVisibility(View.GONE);
            }
            // The row is hidden when ba_list is null or empty, so an entry can have a valid value
            // and still show nothing.
            boolean showRoot = Utils.isNotNull(model.getValue()) && Utils.isNotNull(model.getValue().getBa_list()) && model.getValue().getBa_list().length > 0;
            rootView.setVisibility(showRoot ? View.VISIBLE : View.GONE);
        } else {
            rootView.setVisibility(View.GONE);
        }
        // The card adapter reads model itself, so this one call is enough to rebind every card to
        // the new list.
        adapter.notifyDataSetChanged();
    }

    // Card adapter with no data of its own; its count and contents both come from the enclosing
    // holder's model, so it reflects the latest setData.
    class StyleAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindStyleViewHolder((StyleViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newStyleViewHolder(parent, viewType);
        }

        public StyleViewHolder newStyleViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_ba_list_item, parent, false);
            return new StyleViewHolder(view);
        }

        public void bindStyleViewHolder(StyleViewHolder holder, int position) {

            // Repeats the model checks because a bind can arrive while the model is empty; in that
            // case the card is left as it was.
            if (Utils.isNotNull(model) && Utils.isNotNull(model.getValue()) && Utils.isNotNull(model.getValue().getBa_list()) && model.getValue().getBa_list().length > 0) {

                // position stays within range because getItemCount returns this same array's
                // length.
                final BADetail detail = model.getValue().getBa_list()[position];
                if (Utils.isNotNull(detail)) {

                    // Empty fields clear the view, so a reused cell shows nothing from its last profile.
                    if (Utils.isNotEmpty(detail.getCover_img_url())) {
                        holder.coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        QcsImageLoader.getInstance().displayImage(detail.getCover_img_url(), holder.coverView,
                                QcsImageLoaderOption.getGreenLoadingOptions());
                    } else {
                        holder.coverView.setImageDrawable(null);
                    }

                    if (Utils.isNotEmpty(detail.getAvatar())) {
                        QcsImageLoader.getInstance().displayImage(detail.getAvatar(), holder.avatarView, QcsImageLoaderOption.getBaGrayCornerOptions());
                    } else {
                        holder.avatarView.setImageDrawable(null);
                    }

                    if (Utils.isNotEmpty(detail.getNick_name())) {
                        holder.nameView.setText(detail.getNick_name());
                    } else {
                        holder.nameView.setText("");
                    }

                    if (Utils.isNotEmpty(detail.getAptitude())) {
                        holder.aptitudeView.setText(detail.getAptitude());
                    } else {
                        holder.aptitudeView.setText("");
                    }

                    int statusBgRes;
                    int statusTextRes;

                    // default sits above case 0 and falls through into it, so any status other
                    // than 1 or 2, for example 5, shows the offline badge and text.
                    switch (detail.getStatus()) {
                        case 1://忙
                            statusBgRes = R.drawable.beauty_live_busy_status;
                            statusTextRes = R.string.beauty_live_status_busy;
                            break;
                        case 2:
                            statusBgRes = R.drawable.beauty_live_free_status;
                            statusTextRes = R.string.beauty_live_status_free;
                            break;
                        default:
                        case 0:
                            statusBgRes = R.drawable.beauty_live_offline_status;
                            statusTextRes = R.string.beauty_live_status_offline;
                            break;
                    }

                    holder.statusView.setBackgroundResource(statusBgRes);
                    holder.statusView.setText(statusTextRes);

                    // A fresh listener is set on each bind, so a recycled card opens the profile
                    // it now shows rather than its earlier one.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BADetailActivity.start(context, detail);
                            BeautyLive.reportBaStatistics(context, "10007", detail.getId(), detail.getNickName());
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives 0 cards; otherwise the count is the array length, so
            // three profiles give three cards.
            return Utils.isNotNull(model) && Utils.isNotNull(model.getValue()) && Utils.isNotNull(model.getValue().getBa_list()) && model.getValue().getBa_list().length > 0 ? model.getValue().getBa_list().length : 0;
        }

    }

    // Looks up the card's child views once per inflated card, so binding does no further
    // findViewById calls.
    class StyleViewHolder extends RecyclerView.ViewHolder {

        ImageView coverView;

        RoundedImageView avatarView;

        TextView nameView;

        TextView statusView;

        TextView aptitudeView;

        public StyleViewHolder(View view) {
            super(view);
            coverView = (ImageView) view.findViewById(R.id.image);
            avatarView = (RoundedImageView) view.findViewById(R.id.user_image);
            nameView = (TextView) view.findViewById(R.id.username_tv);
            statusView = (TextView) view.findViewById(R.id.video_state_tv);
            aptitudeView = (TextView) view.findViewById(R.id.identity_tv);
        }
    }

    @Override
    protected Class<BaItem> getModelClass() {
        return BaItem.class;
    }
}
