// Stand-in for the NetEase NRTC video frame: its size and its YUV planes.
package com.netease.nrtc.video2.render2;

public class I420Frame {

    public final int width;
    public final int height;
    public final byte[][] yuvPlanes;

    public I420Frame(int width, int height, byte[][] yuvPlanes) {
        this.width = width;
        this.height = height;
        this.yuvPlanes = yuvPlanes;
    }
}
