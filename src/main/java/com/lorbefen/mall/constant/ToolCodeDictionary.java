/*
 * Four string tool codes, kept as compile-time constants so they can be used in switch labels and
 * equals checks.
 */
package com.lorbefen.mall.constant;

public final class ToolCodeDictionary {
    public static final String BARTER_TOOL = "BarterTool";
    public static final String MARKET_TOOL_CODE = "SYS_MARKET_TOOL_000001";
    public static final String REACH_MULTIPLE_REDUCE_TOOL = "ReachMultipleReduceTool";
    public static final String SUIT_TOOL = "SuitTool";
}
