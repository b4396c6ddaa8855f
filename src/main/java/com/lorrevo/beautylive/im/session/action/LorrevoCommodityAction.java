/*
 * Declares an input-panel action shown with the gray commodity drawable and the commodity title
 * string, both passed to BaseAction by its constructor.
 */
package com.lorrevo.beautylive.im.session.action;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.session.actions.BaseAction;

public class LorrevoCommodityAction extends BaseAction {

	protected LorrevoCommodityAction(int iconResId, int titleId) {
		super(R.drawable.default_gray_commodity, R.string.input_panel_commodity);
	}

	@Override
	public void onClick() {
	}

}
