/*
 * Base fragment for login screens; each subclass must supply initData.
 */
package com.lorrevo.mobile.activity.login;

import com.lorrevo.mobile.common.fragment.WSFragment;

public abstract class AbstractLoginFragment extends WSFragment{
    protected abstract void initData();
}
