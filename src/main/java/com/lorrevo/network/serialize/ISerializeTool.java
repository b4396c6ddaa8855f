/*
 * Turns objects into bytes, and bytes back into an instance of a given class.
 */
package com.lorrevo.network.serialize;

public interface ISerializeTool {

    <T> byte[] serialize(T object);
    <T> T deserialize(byte[] data,Class<T> clazz);

}
