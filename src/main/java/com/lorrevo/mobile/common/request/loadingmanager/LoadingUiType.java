package com.lorrevo.mobile.common.request.loadingmanager;

/**
 * Where a request shows its state: inside the page container (BACKGROUND) or as a loading dialog
 * with toasts for messages (DIALOGTOAST).
 */
public enum LoadingUiType {
    BACKGROUND,
    DIALOGTOAST
}
