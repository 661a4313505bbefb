package com.vivo.mobilead.unified.base.material;

import com.vivo.mobilead.unified.base.callback.AdRequestCallback;

public interface MaterialCallback extends AdRequestCallback {
}
