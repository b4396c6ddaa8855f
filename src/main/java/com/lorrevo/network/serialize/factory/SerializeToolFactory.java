package com.lorrevo.network.serialize.factory;

import com.lorrevo.network.serialize.ISerializeTool;
import com.lorrevo.network.serialize.impl.GsonSerializeTool;

/**
 * Hands out the one serialize tool the network layer uses (Gson).
 */
public class SerializeToolFactory {
    private static final ISerializeTool TOOL = new GsonSerializeTool();

    private SerializeToolFactory() {}

    public static ISerializeTool getSerializeTool() {
        return TOOL;
    }
}
