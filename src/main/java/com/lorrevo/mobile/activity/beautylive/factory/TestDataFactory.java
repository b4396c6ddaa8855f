/*
 * Builds a list of size separate empty HashMaps; a size of zero or less returns an empty list
 * because the loop never runs.
 */
package com.lorrevo.mobile.activity.beautylive.factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestDataFactory {

    public static List<Map<String ,String>> createMaps(int size){
        List<Map<String ,String>> data = new ArrayList<>();
        for(int i = 0; i < size; i++){
            data.add(new HashMap<String ,String>());
        }
        return data;
    }
}
