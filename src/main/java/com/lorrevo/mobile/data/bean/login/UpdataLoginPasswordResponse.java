/*
 * Reply type for the password change; it adds nothing to the base response.
 */
package com.lorrevo.mobile.data.bean.login;

import com.brilelia.lib.business.base.MKBaseResponse;

public class UpdataLoginPasswordResponse extends MKBaseResponse{
}
