package com.brilelia.lib.business.order;

import com.brilelia.lib.business.base.MKBaseResponse;

public class BuyAgainResponse extends  MKBaseResponse{
	/**
	 * There is no setter here, so this stays null unless filled from outside the class.
	 */
	private BuyAgainBean data;

	/**
	 * Narrows the base getData return type to BuyAgainBean.
	 */
	@Override
	public BuyAgainBean getData() {
		return data;
	}
}
