/*
 * Turns a list of BankInfoVo, set through setBanks, into UIBankItems rows that show a bank icon
 * and name. The count is 0 until a list is set. Each bind recycles the bitmap left on a reused
 * row, then loads the bank's icon from assets or falls back to a default.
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

import cn.velrivik.sumpay.plugin.data.vo.BankInfoVo;
import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.widget.items.bank.UIBankItems;

import java.util.List;

public class SumpayPaymentBanksAdapter extends BaseAdapter {

	private Context context;

	private List<BankInfoVo> banks;

	private ViewHolder holder;

	private class ViewHolder {

		ImageView bankIcon;

		TextView bankName;
	}

	public SumpayPaymentBanksAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Only swaps the reference; the list redraws after notifyDataSetChanged.
	 */
	public void setBanks(List<BankInfoVo> banks) {
		this.banks = banks;
	}

	@Override
	public int getCount() {
		return null == banks ? 0 : banks.size();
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
		// Read before the view exists; this is safe because positions are only requested below
		// getCount, so banks is non-null here.
		BankInfoVo bank = banks.get(position);
		if (null == convertView) {
			convertView = new UIBankItems(context);
			holder = new ViewHolder();
			// Ids come from the layout built by UIBankItems; the tagged holder caches them for
			// recycled rows.
			holder.bankIcon = (ImageView) convertView.findViewById(28978);
			holder.bankName = (TextView) convertView.findViewById(28979);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Frees the previous row's icon bitmap before this row's icon replaces it.
		if (null != holder.bankIcon.getBackground()) {
			((BitmapDrawable) holder.bankIcon.getBackground()).getBitmap().recycle();
		}
		// The asset file is named after the bank id, with the default icon used when that asset
		// cannot be loaded.
		Drawable drawable = Util.loadAssetDrawable(context, bank.getBank_id() + ".png");
		if (null == drawable) {
			drawable = Util.loadAssetDrawable(context, "sp_default_bank_icon.png");
		}
		holder.bankIcon.setBackgroundDrawable(drawable);

		holder.bankName.setText(bank.getBank_name());

		return convertView;
	}
}
