package com.lorrevo.mobile.data.bean.settlement;

import com.brilelia.lib.business.base.MKBaseResponse;

public class NearestStoreResponse extends MKBaseResponse {
}
