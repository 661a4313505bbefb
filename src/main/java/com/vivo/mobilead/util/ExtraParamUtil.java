package com.vivo.mobilead.util;

import java.util.Collections;
import java.util.Map;

public class ExtraParamUtil {
    public static Map<String, String> getParams(String positionId) {
        return Collections.singletonMap("extra_position_id", positionId);
    }
}
