package com.lorrevo.mobile.data.bean.op;

import com.brilelia.lib.business.base.MKBaseResponse;

public class OperationPositionResponse extends MKBaseResponse {
}
