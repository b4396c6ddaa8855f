package com.lorrevo.mobile.business.shortcut;

import android.support.v4.app.Fragment;

public abstract class CommonFragment extends Fragment {
}
