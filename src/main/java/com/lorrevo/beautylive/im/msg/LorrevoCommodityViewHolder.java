/*
 * Renders a product-card IM message as a row showing picture, name, price and sale point, and
 * turns a tap on the row into a broadcast asking for that product's details. inflateContentView
 * finds the views once and builds the image options. bindContentView fills them from the message's
 * attachment each time a row is bound and stores the product UID as the row's tag. onClick reads
 * that tag back, so a row must be bound before it can be clicked.
 */
package com.lorrevo.beautylive.im.msg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.ptr.Utils;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LorrevoCommodityViewHolder extends MsgViewHolderBase implements View.OnClickListener {
	private static final String TAG = "LorrevoCommodityViewHolder";
	private static final String OPEN_COMMODITY_DETAILS = "open_commodity_details";
	private TextView nimMsgLorrevoCommText, nimMsgLorrevoCommDoc, nimMsgLorrevoCommPic;
	private ImageView nimMsgLorrevoCommImg;
	private LorrevoCommodityAttachment lorrevoCommodityAttachment;
	private RelativeLayout nimMsgLorrevoRl;
	private DisplayImageOptions options;

	@Override
	protected int getContentResId() {
		return R.layout.nim_msg_lorrevo_commodity_layout;

	}

	@Override
	protected void inflateContentView() {
		options = createImageOptions();
		nimMsgLorrevoCommImg = (ImageView) findViewById(R.id.nim_msg_lorrevo_comm_img);
		nimMsgLorrevoCommPic = (TextView) findViewById(R.id.nim_msg_lorrevo_comm_pic);
		nimMsgLorrevoCommText = (TextView) findViewById(R.id.nim_msg_lorrevo_comm_text);
		nimMsgLorrevoCommDoc = (TextView) findViewById(R.id.nim_msg_lorrevo_comm_doc);
		nimMsgLorrevoRl = (RelativeLayout) findViewById(R.id.nim_msg_lorrevo_rl);
		nimMsgLorrevoRl.setOnClickListener(this);

	}

	@Override
	protected void bindContentView() {

		// Every message bound here must carry a LorrevoCommodityAttachment, or this cast throws
		// ClassCastException.
		lorrevoCommodityAttachment = (LorrevoCommodityAttachment) message.getAttachment();
		ImageLoader.getInstance().displayImage(lorrevoCommodityAttachment.getGoods_image(), nimMsgLorrevoCommImg,
				options);
		nimMsgLorrevoCommDoc.setText(lorrevoCommodityAttachment.getGoods_name());
		// The price must be a whole-number string. A null, empty or decimal value makes
		// Long.parseLong throw NumberFormatException, and binding fails.
		long longPrice = Long.parseLong(lorrevoCommodityAttachment.getGoods_price());
		nimMsgLorrevoCommPic.setText("￥" + Utils.longPriceString(longPrice));
		// The text is set only when a sale point exists. Otherwise the view is cleared so a
		// recycled row shows no earlier text.
		if (!TextUtils.isEmpty(lorrevoCommodityAttachment.getSale_point())) {
			nimMsgLorrevoCommText.setText(lorrevoCommodityAttachment.getSale_point());
		} else {
			nimMsgLorrevoCommText.setText("");
		}

		LogUtil.d(TAG, "getWCID==" + lorrevoCommodityAttachment.getWCID());
		// Storing the UID on the clicked view lets onClick find it without reading the attachment
		// field, which is reassigned whenever the row is bound to another message.
		nimMsgLorrevoRl.setTag(lorrevoCommodityAttachment.getWCID());

	}

	/**
	 * Shows the gray commodity drawable while loading and on failure, caches in memory and on
	 * disk, and decodes as RGB_565, which uses two bytes per pixel and has no alpha.
	 */
	private final DisplayImageOptions createImageOptions() {
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_gray_commodity)
				.showImageOnFail(R.drawable.default_gray_commodity).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.nim_msg_lorrevo_rl) {
			// 收到IM商品推荐消息，商品消息的点击事件
			String commUid = (String) v.getTag();
			Intent intent = new Intent(OPEN_COMMODITY_DETAILS);
			intent.putExtra("commUid", commUid);
			// The baId extra is added only when the cache holds a non-empty value, so the
			// broadcast may carry commUid alone.
			if (!TextUtils.isEmpty(DemoCache.getBaId())) {
				intent.putExtra("baId", DemoCache.getBaId());
			}
			context.sendBroadcast(intent);
		}
	}
}
