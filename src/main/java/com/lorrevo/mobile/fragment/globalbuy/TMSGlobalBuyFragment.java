package com.lorrevo.mobile.fragment.globalbuy;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.TitleBar;

/**
 * The global-buy TMS page opened on its own (TMSGlobalBuyActivity, P:TMSBlack): the same page as
 * the tab, with a back button that closes the screen.
 */
public class TMSGlobalBuyFragment extends GlobalBuyFragment {

    @Override
    public String getEmptyMessage() {
        return "TMSGlobalBuy";
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleBar.setLeftImage(R.drawable.custom_titlebar_whtie_selector);
        mTitleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }
}
