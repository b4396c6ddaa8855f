package com.lorrevo.mobile.data.bean.register;

import com.brilelia.lib.business.base.MKBaseResponse;

public class Register extends MKBaseResponse {
}
