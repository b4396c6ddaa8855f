/*
 * Process-wide singleton that holds one string, null until setCallBack is called; each later set
 * replaces the previous value, and getCallBack reads it back.
 */
package com.lorrevo.mobile.data.cache;

public class LoginH5CallBack {

    private static LoginH5CallBack mInstance = null;
    private String callBack = null;

    public static LoginH5CallBack getInstance(){
        if(null == mInstance){
            synchronized (LoginH5CallBack.class){
                if(null == mInstance){
                    mInstance = new LoginH5CallBack();
                }
            }
        }
        return mInstance;
    }
    public void setCallBack(String mCallBack){
        this.callBack=mCallBack;
    }

    public String getCallBack(){
        return callBack;
    }

}
