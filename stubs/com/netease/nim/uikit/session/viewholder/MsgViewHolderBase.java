// Stand-in for the NetEase NIM UIKit message row: inflates a message type's content view and binds a message to it.
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {

    protected Context context;
    protected IMMessage message;
    protected View view;

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    public View getView(LayoutInflater inflater, ViewGroup parent) {
        context = inflater.getContext();
        view = inflater.inflate(getContentResId(), parent, false);
        inflateContentView();
        return view;
    }

    public void refresh(IMMessage message) {
        this.message = message;
        bindContentView();
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }
}
