/*
 * Process-wide singleton that keeps a string-to-string map and one boolean flag in memory. Callers
 * store, read, remove or clear entries by key, and read or set the flag.
 */
package com.lorrevo.mobile.data.cache;

import java.util.HashMap;
import java.util.Map;

public class CountDownCache {

    private static CountDownCache mInstance = null;

    private Map<String,String> mCountDownMap = new HashMap<>();

    private boolean isOpenOrderList = false;

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static CountDownCache getInstance(){
        if(null == mInstance){
            synchronized (CountDownCache.class){
                if(null == mInstance){
                    mInstance = new CountDownCache();
                }
            }
        }
        return mInstance;
    }
    public void setCountDownCache(String key,String mData){
        mCountDownMap.put(key,mData);
    }

    /**
     * Returns null when no entry exists for the key.
     */
    public String getCountDownCache(String key){
        return mCountDownMap.get(key);
    }
    public void remCountDownCache(String key){
        mCountDownMap.remove(key);
    }
    public void clearCountDownCache(){
        mCountDownMap.clear();
    }

    public boolean getOpenOrderList(){
        return isOpenOrderList;
    }
    public void setOpenOrderList(boolean bool){
        isOpenOrderList=bool;
    }

}
