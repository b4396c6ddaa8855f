// Stand-in for the support RenderScript context (android.support.v8.renderscript.RenderScript), handing on to android.renderscript.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    final android.renderscript.RenderScript platform;

    private RenderScript(android.renderscript.RenderScript platform) {
        this.platform = platform;
    }

    public static RenderScript create(Context context) {
        return new RenderScript(android.renderscript.RenderScript.create(context));
    }

    public void destroy() {
        platform.destroy();
    }
}
