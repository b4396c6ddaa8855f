package com.lorrevo.mobile.widget.refresh;

/**
 * Lets a handler hold the end of a load (e.g. to fade its footer out first): the frame hands
 * over what it does next with takeOver, runs the hook, and the hook calls resume when done.
 */
public abstract class PtrUIHandlerHook implements Runnable {

    private Runnable resumeAction;

    public void takeOver(Runnable resumeAction) {
        this.resumeAction = resumeAction;
        run();
    }

    public void resume() {
        Runnable action = resumeAction;
        resumeAction = null;
        if (action != null) {
            action.run();
        }
    }
}
