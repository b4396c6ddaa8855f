package com.lorrevo.mobile.data.bean.search;

import com.brilelia.lib.business.base.MKBaseResponse;

public class SearchKeywordResponse extends MKBaseResponse {
}
