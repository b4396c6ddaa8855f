/*
 * Shows a grid of navigation shortcuts, each with an icon and title, and routes a tap by the
 * entry's target_type code to a store, topic, list, group-purchase or web page. initViews wires
 * the grid adapter and click handler once. Each setData parses the model, records the
 * group-purchase URL in the application singleton, then refreshes the grid. The group screen is
 * opened from that stored URL rather than from the tapped entry, so a group tap relies on setData
 * having run first.
 */
package com.lorrevo.mobile.adapter.home.holders;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.StoreActivity;
import com.lorrevo.mobile.activity.beautylive.BAListActivity;
import com.lorrevo.mobile.activity.grouppurchase.FightGroupPurchaseActivity;
import com.lorrevo.mobile.activity.topic.LorrevoTopicActivity;
import com.lorrevo.mobile.adapter.home.annotate.HomeDef;
import com.lorrevo.mobile.adapter.home.annotate.StyleDef;
import com.lorrevo.mobile.adapter.home.model.FourItem;
import com.lorrevo.mobile.adapter.home.model.FourItemData;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.utils.ConfigurationWebView;
import com.lorrevo.mobile.utils.Utils;
import com.lorbefen.mall.annotation.ViewInject;

import org.json.JSONObject;

@HomeDef(layoutId = R.layout.item_home_fouritem, styleDef = @StyleDef(style = "four_item_nav"))
public class FourItemHolder extends HomeHolder<FourItem> {
    /**
     * The type codes are compared as strings against target_type; entries with any other code get
     * no bundled icon and do nothing when tapped.
     */
    private static final String TYPE_SPECIAL = "10";
    private static final String TYPE_BA_LIST = "11";
    private static final String TYPE_GROUP = "12";
    private static final String TYPE_STORE = "13";
    private static final String TYPE_TOPIC = "14";


    @ViewInject(value = R.id.gridView)
    GridView gridView;

    MyAdapter adapter;

    @Override
    protected void initViews() {
        adapter = new MyAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a missing model or a position outside the array before indexing
                // it.
                if (model == null || model.getValue() == null || position < 0 || position >= model.getValue().length)
                    return;
                FourItemData item = model.getValue()[position];
                if (Utils.isNotNull(item) && Utils.isNotEmpty(item.getTarget_type())) {
                    switch (item.getTarget_type()) {
                        case TYPE_STORE:
                            Intent storeIntent = new Intent(context, StoreActivity.class);
                            context.startActivity(storeIntent);
                            break;
                        case TYPE_TOPIC:
                            Intent intent = new Intent(context, LorrevoTopicActivity.class);
                            context.startActivity(intent);
                            MobclickAgent.onEvent(context, "10005");
                            break;
                        case TYPE_BA_LIST:
                            Intent baListIntent = new Intent(context, BAListActivity.class);
                            context.startActivity(baListIntent);
                            break;
                        case TYPE_GROUP:
                            // Passes the URL that saveGroupUrl stored, not this entry's own
                            // target_url.
                            FightGroupPurchaseActivity.start(context, BaseApplication.getInstance().groupUrl);
                            MobclickAgent.onEvent(context, "10006");
                            break;
                        // The analytics event is sent even when the entry has no target URL and
                        // nothing opens.
                        case TYPE_SPECIAL:
                            if (Utils.isNotEmpty(item.getTarget_url())) {
                                ConfigurationWebView.getInstance().openUrl(context, item.getTarget_url());
                            }
                            MobclickAgent.onEvent(context, "10004");
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void setData(JSONObject dataStr) {
        super.setData(dataStr);
        saveGroupUrl();

        adapter.notifyDataSetChanged();
    }
    /**
     * Stores the target_url of the first entry whose type is the group code and stops there; when
     * no entry matches, the previously stored groupUrl is kept.
     */
    private void saveGroupUrl() {
        if (Utils.isNotNull(model) && Utils.isNotNull(model.getValue()) && model.getValue().length > 0) {
            for (FourItemData item: model.getValue()) {
                if (Utils.isNotEmpty(item.getTarget_type()) && TYPE_GROUP.equals(item.getTarget_type())) {
                    BaseApplication.getInstance().groupUrl = item.getTarget_url();
                    break;
                }
            }
        }
    }
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (Utils.isNotNull(model) && Utils.isNotNull(model.getValue())) {
                if (model.getValue().length > 0) {
                    return model.getValue().length;
                }
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // The click handler reads model by position itself and does not consult getItem or
            // getItemId, which return placeholders.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reading model without null checks relies on getCount returning 0 when the model or
            // its array is missing, so the grid requests no views then.
            FourItemData data = model.getValue()[position];
            // Views handed back by the grid are reused; only a null one is inflated.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_home_fouritem_item, null);
            }
            ImageView iconImageView = (ImageView) convertView.findViewById(R.id.image);
            // The icon is set only when both an image URL and a type are present: a bundled
            // drawable chosen by type is applied first, then the loader is asked to display the
            // remote image into the same view.
            if (Utils.isNotEmpty(data.getImage_url()) && Utils.isNotEmpty(data.getTarget_type())) {
                setIconByType(data.getTarget_type(), iconImageView);

                QcsImageLoader.getInstance().displayImage(data.getImage_url(), iconImageView, QcsImageLoaderOption.getGreenLoadingOptions());
            }

            TextView textView = (TextView) convertView.findViewById(R.id.text);
            if (!TextUtils.isEmpty(data.getTitle())) {
                textView.setText(data.getTitle());
            }else {
                // Clearing the text keeps a reused view from showing an earlier entry's title.
                textView.setText("");
            }
            return convertView;
        }
    }

    private void setIconByType(String type, ImageView iconImageView) {
        switch (type) {
            case TYPE_BA_LIST:
                iconImageView.setImageResource(R.drawable.icon_home_ba_list);
                break;
            // Topic entries have no bundled icon and rely on the remote image alone.
            case TYPE_TOPIC:
                break;
            case TYPE_SPECIAL:
                iconImageView.setImageResource(R.drawable.icon_home_special);
                break;
            case TYPE_STORE:
                iconImageView.setImageResource(R.drawable.icon_home_store);
                break;
            case TYPE_GROUP:
                iconImageView.setImageResource(R.drawable.icon_home_group);
                break;
        }
    }

    @Override
    protected Class<FourItem> getModelClass() {
        return FourItem.class;
    }
}
