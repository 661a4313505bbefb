package com.vivo.mobilead.util;

import java.util.Collections;
import java.util.Map;

public class JsonParamUtil {
    public static Map<String, String> getParams(String positionId) {
        return Collections.singletonMap("json_position_id", positionId);
    }
}
