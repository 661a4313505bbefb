package com.vivo.mobilead.util;

import java.util.UUID;

public class IdGenerator {
    public static String createRequestId() {
        return UUID.randomUUID().toString();
    }

    public static String createToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
