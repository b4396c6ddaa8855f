/*
 * Do-nothing MKBusinessListener that subclasses extend to override only the callbacks they need.
 */
package com.brilelia.lib.business.base;

public class SimpleBusinessListener implements MKBusinessListener{
    @Override
    public void onSuccess(MKBaseObject baseObject) {

    }

    @Override
    public void onFail(MKBaseObject baseObject) {

    }

    @Override
    public void onError() {

    }
}
