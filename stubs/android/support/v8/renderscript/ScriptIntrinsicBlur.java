// Stand-in for the support RenderScript blur (android.support.v8.renderscript.ScriptIntrinsicBlur), handing on to android.renderscript.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    final android.renderscript.ScriptIntrinsicBlur platform;

    private ScriptIntrinsicBlur(android.renderscript.ScriptIntrinsicBlur platform) {
        this.platform = platform;
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur(android.renderscript.ScriptIntrinsicBlur.create(rs.platform, e.platform));
    }

    public void setRadius(float radius) {
        platform.setRadius(radius);
    }

    public void setInput(Allocation in) {
        platform.setInput(in.platform);
    }

    public void forEach(Allocation out) {
        platform.forEach(out.platform);
    }

    public void destroy() {
        platform.destroy();
    }
}
