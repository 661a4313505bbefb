package com.vivo.mobilead.constant.version;

public class AdSdkVersion {
    public static final String MAIN = "MAIN";
    public static final String REFLECT = "REFLECT";
    public static final String JSON_PARSE = "JSON_PARSE";
    public static final String EXTRA = "EXTRA";
    public static final Integer VERSION = 1;
}
