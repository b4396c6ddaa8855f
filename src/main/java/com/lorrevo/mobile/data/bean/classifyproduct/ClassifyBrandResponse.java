package com.lorrevo.mobile.data.bean.classifyproduct;

import com.brilelia.lib.business.base.MKBaseResponse;

public class ClassifyBrandResponse extends MKBaseResponse {
}
