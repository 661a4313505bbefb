package com.vivo.mobilead.util;

import java.util.HashMap;

public class MapFactory {
    public static HashMap<Integer, String> createTestMap() {
        return new HashMap<>();
    }
}
