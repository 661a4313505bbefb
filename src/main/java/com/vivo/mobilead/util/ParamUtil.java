package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Map;

public class ParamUtil {
    public static Map<String, String> getParams(String positionId, int version) {
        Map<String, String> params = new HashMap<>();
        params.put("reflect_position_id", positionId);
        params.put("reflect_version", String.valueOf(version));
        return params;
    }
}
