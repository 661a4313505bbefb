package com.vivo.mobilead.http;

public abstract class RequestExecutor {
}
