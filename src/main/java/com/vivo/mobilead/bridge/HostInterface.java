package com.vivo.mobilead.bridge;

public interface HostInterface {
    void touchUpdatePlugin();
}
