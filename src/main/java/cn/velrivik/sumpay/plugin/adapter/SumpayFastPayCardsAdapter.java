/*
 * Turns a list of FastPayCardInfoVo into UIBankCardInfoItem rows, each showing a bank icon, bank
 * name, card-type icon and card number. The count is 0 while the list is null. Icons are loaded
 * from assets on every bind, and the previous background bitmap on a recycled row is recycled
 * first. Views are found once per created row and cached through a tagged holder.
 */
package cn.velrivik.sumpay.plugin.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.data.vo.FastPayCardInfoVo;
import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.widget.items.card.UIBankCardInfoItem;

import java.util.List;

public class SumpayFastPayCardsAdapter extends BaseAdapter {

	private Context context;

	private List<FastPayCardInfoVo> cards;

	private ViewHolder holder;

	private class ViewHolder {

		ImageView bankIcon;

		TextView bankName;

		ImageView cardTypeIcon;

		TextView cardNoText;
	}

	public SumpayFastPayCardsAdapter(Context context, List<FastPayCardInfoVo> cards) {
		this.context = context;
		this.cards = cards;
	}

	/**
	 * Replaces only the reference; the list redraws from it after notifyDataSetChanged.
	 */
	public void setCards(List<FastPayCardInfoVo> cards) {
		this.cards = cards;
	}

	@Override
	public int getCount() {
		return null != cards ? cards.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = new UIBankCardInfoItem(context);
			holder = new ViewHolder();
			holder.bankIcon = (ImageView) convertView.findViewById(28980);
			holder.bankName = (TextView) convertView.findViewById(28981);
			holder.cardTypeIcon = (ImageView) convertView.findViewById(28982);
			holder.cardNoText = (TextView) convertView.findViewById(28983);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The ListView only requests positions below getCount, so cards is non-null here.
		FastPayCardInfoVo card = cards.get(position);

		// A recycled row still holds the icon of an earlier card; its bitmap is recycled before a
		// new one is loaded, so each bind does not leave another bitmap behind.
		if (null != holder.bankIcon.getBackground()) {
			((BitmapDrawable) holder.bankIcon.getBackground()).getBitmap().recycle();
		}
		// The asset name is the bank id plus ".png", for example id 0102 gives "0102.png"; if no
		// such asset loads, the default bank icon is used.
		Drawable drawable = Util.loadAssetDrawable(context, card.getBank_id() + ".png");
		if (null == drawable) {
			drawable = Util.loadAssetDrawable(context, "sp_default_bank_icon.png");
		}
		holder.bankIcon.setBackgroundDrawable(drawable);

		holder.bankName.setText(card.getBank_name());
		holder.cardNoText.setText("尾号：" + card.getCard_no());

		if (null != holder.cardTypeIcon.getBackground()) {
			((BitmapDrawable) holder.cardTypeIcon.getBackground()).getBitmap().recycle();
		}
		// Only card type "0" gets the savings icon; any other value, including null, gets the
		// credit card icon.
		if ("0".equals(card.getCard_type())) {
			// 借记卡
			holder.cardTypeIcon.setBackgroundDrawable(Util.loadAssetDrawable(context, "sp_savings_card_icon.png"));
		} else {
			// 信用卡
			holder.cardTypeIcon.setBackgroundDrawable(Util.loadAssetDrawable(context, "sp_credit_card_icon.png"));
		}

		return convertView;
	}
}
