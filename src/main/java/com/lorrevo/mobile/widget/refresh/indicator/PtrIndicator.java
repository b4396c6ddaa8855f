/*
 * Tracks the vertical pull position of a refresh frame and derives offsets and thresholds from it.
 * Touch input arrives through onPressStart and then onPressMove, which divides the vertical
 * movement by refreshRatio and stores it as the offset. Positions are then set with setCurrentPos,
 * which keeps the previous value for queries about crossings such as hasJustReachedRefresh,
 * isAtTop and isLeavingTop. refreshOffset and loadMoreOffset are ratio times the header and footer
 * heights, recomputed when a height or the ratio changes. keepHeaderWhileLoading decides whether
 * the header or the footer height is the base for getCurrentPercent and getOffsetToKeep.
 */
package com.lorrevo.mobile.widget.refresh.indicator;

import android.graphics.PointF;

/**
 * Indicator
 *
 * Holds the position and offsets of the refresh view.
 *
 * Some important attributes:
 * 1. Current location;
 * 2. Previous location;
 * 3. The offsets to reach for refresh / load more;
 * 4. Location offset before and after movement
 *
 * 指示器
 *
 * 保存刷新视图的位置和偏移量
 *
 * 一些重要的属性:
 * 1、当前位置；
 * 2、上一个位置；
 * 3、刷新/加载更多需要达到的偏移；
 * 4、移动前后的位置偏移量
 *
 */
public class PtrIndicator {

    /**
     * Position 0 counts as the start position in every start and top check below.
     */
    public final static int STATE_NONE = 0;
    protected int refreshOffset = 0; // 刷新偏移量
    protected int loadMoreOffset = 0; // 加载更多偏移
    private PointF lastPoint = new PointF(); // 上一个点
    private int currentPos = 0; // 现在的位置
    private int previousPos = 0; // 上一个位置
    /**
     * Position at press time, compared with the current position by hasMoved.
     */
    private int pressStartPos = 0;
    private boolean keepHeaderWhileLoading = true;

    private int footerHeight; // 底部的高度
    private float ratio = 1.2f;// 偏移量与头部/底部高度的比例
    /**
     * Divides the vertical finger movement in onMoveInternal; loadMoreRatio is only stored and
     * returned in this class.
     */
    private float refreshRatio = 1.7f;// 移动阻力
    private float loadMoreRatio = 1.7f;// 加载更多比例
    private boolean isPressed = false;
    /**
     * A negative value means getOffsetToKeep falls back to the header or footer height.
     */
    private int offsetToKeepHeader = -1;
    private int markPos = 0; // 标记的位置
    private int headerHeight;// 顶部的高度
    private float offsetX;// X 偏移量
    private float offsetY;// Y 偏移量

    public boolean isKeepHeaderWhileLoading() {
        return keepHeaderWhileLoading;
    }

    public void setKeepHeaderWhileLoading(boolean keepHeaderWhileLoading) {
        this.keepHeaderWhileLoading = keepHeaderWhileLoading;
    }

    public boolean isPressed() {
        return isPressed;
    }

    public float getRefreshRatio() {
        return refreshRatio;
    }

    public float getLoadMoreRatio() {
        return loadMoreRatio;
    }

    public void setRefreshRatio(float resistance) {
        this.refreshRatio = resistance;
    }

    public void setLoadMoreRatio(float resistance) {
        this.loadMoreRatio = resistance;
    }

    public void release() {
        isPressed = false;
    }

    public void markPosition() {
        markPos = currentPos;
    }

    public boolean isAboveMark() {
        // A position equal to the mark counts as above it.
        return currentPos >= markPos;
    }

    protected void onMoveInternal(float offsetX, float offsetY, float moveX, float moveY) {
        // A 34 px finger move with ratio 1.7 gives a Y offset of 20; the X movement is stored
        // unscaled.
        setOffset(moveX, moveY / refreshRatio); // To slow down the ratio of refresh views to movement 为了使刷新视图的运动速度减慢
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Values are truncated; header 100 with ratio 1.25 gives a refresh offset of 125.
        this.refreshOffset = (int) (headerHeight * ratio);
        this.loadMoreOffset = (int) (footerHeight * ratio);
    }

    public float getRatio() {
        return ratio;
    }

    public int getRefreshOffset() {
        return refreshOffset;
    }

    public int getLoadMoreOffset() {
        return loadMoreOffset;
    }

    public void setRefreshOffset(int offset) {
        // Both offsets take the given value. The ratio becomes offset over header height, as
        // setRatio and updateOffsets use it: header 100 and offset 120 give 1.2, and a header
        // height of 0 gives an infinite or NaN ratio.
        this.ratio = offset * 1.0f / headerHeight;
        this.refreshOffset = offset;
        this.loadMoreOffset = offset;
    }

    public void onPressStart(float x, float y) {
        isPressed = true;
        pressStartPos = currentPos;
        lastPoint.set(x, y);
    }

    public final void onPressMove(float x, float y) {
        // The delta is taken from the last point, which onPressStart must set first or it measures
        // from (0,0).
        onMoveInternal(x, y, x - lastPoint.x, y - lastPoint.y);
        lastPoint.set(x, y);
    }

    protected void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public int getPreviousPos() {
        return previousPos;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public final void setCurrentPos(int current) {
        // The old position is kept before it is overwritten, so the crossing checks can compare
        // both values.
        previousPos = currentPos;
        currentPos = current;

        // An empty hook for subclasses, called after every position update.
        onPositionChange(current, previousPos);
    }

    protected void onPositionChange(int currentPos, int previousPos) {
    }

    /**
     * 刷新视图的高度
     */
    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
        updateOffsets();
    }

    public void setFooterHeight(int height) {
        footerHeight = height;
        updateOffsets();
    }

    protected void updateOffsets() {
        // Truncation applies; ratio 1.2 with footer 85 gives 102.
        refreshOffset = (int) (ratio * headerHeight);
        loadMoreOffset = (int) (ratio * footerHeight);
    }

    /**
     * Copies only the positions and header height; the offsets, ratios, footer height and keep
     * settings stay as they are.
     */
    public void copyFrom(PtrIndicator ptrSlider) {
        currentPos = ptrSlider.currentPos;
        previousPos = ptrSlider.previousPos;
        headerHeight = ptrSlider.headerHeight;
    }

    public boolean isOverStart() {
        return currentPos > STATE_NONE;
    }

    // 刚离开顶部
    public boolean isAtTop() {
        // True only on the move that takes the position from exactly 0 to above 0.
        return previousPos == STATE_NONE && isOverStart();
    }

    public boolean isLeavingTop() {
        // True only on the move that takes the position back to exactly 0 from elsewhere.
        return previousPos != STATE_NONE && isInStartPosition();
    }

    /**
     * 是否超过了刷新偏移
     */
    public boolean isOverRefreshOffset() {
        return currentPos >= getRefreshOffset();
    }

    /**
     * 是否超过了加载更多偏移
     *
     * @return
     */
    public boolean isOverLoadMoreOffset() {
        return currentPos >= getLoadMoreOffset();
    }

    /**
     * 按下之后位置是否变化了
     *
     * @return 是否移动了
     */
    public boolean hasMoved() {
        return currentPos != pressStartPos;
    }

    /**
     * 是否在起始位置
     */
    public boolean isInStartPosition() {
        return currentPos == STATE_NONE;
    }

    /**
     * 是否刚到达刷新偏移
     */
    public boolean hasJustReachedRefresh() {
        // True only on the crossing move: with offset 120, moving from 110 to 125 gives true, and
        // a later move from 125 to 130 gives false.
        return previousPos < getRefreshOffset() && currentPos >= getRefreshOffset();
    }

    public boolean hasJustReachedHeaderHeight() {
        return previousPos < headerHeight && currentPos >= headerHeight;
    }

    public boolean isOverKeepOffset() {
        return currentPos > getOffsetToKeep();
    }

    public void setOffsetToKeepHeader(int mOffsetToKeepHeaderWhileLoading) {
        offsetToKeepHeader = mOffsetToKeepHeaderWhileLoading;
    }

    public int getOffsetToKeep() {
        // With −1 stored and keepHeaderWhileLoading false, a footer of 80 gives 80; with 0 stored
        // the result is 0 in either mode.
        return keepHeaderWhileLoading ?
                (offsetToKeepHeader >= 0 ? offsetToKeepHeader : headerHeight) :
                (offsetToKeepHeader >= 0 ? offsetToKeepHeader : footerHeight);
    }

    public boolean isAt(int pos) {
        return currentPos == pos;
    }

    public float getLastPercent() {
        // Always uses the header height and returns 0 when it is 0, so nothing is divided by zero.
        final float oldPercent = headerHeight == 0 ? 0 : previousPos * 1f / headerHeight;
        return oldPercent;
    }

    public float getCurrentPercent() {
        float currentPercent = 0f;
        if (isKeepHeaderWhileLoading()) {
            // Current position 60 with header 120 gives 0.5; a zero height gives 0 instead of
            // dividing.
            currentPercent = headerHeight == 0 ? 0.0f : currentPos * 1.0f / headerHeight;
        } else {
            currentPercent = footerHeight == 0 ? 0.0f : currentPos * 1.0f / footerHeight;
        }
        return currentPercent;
    }

    /**
     * is negative
     * 判断一个数是否是负数
     *
     * @param number
     * @return
     */
    public boolean isNegative(int number) {

        return number < 0;
    }
}
