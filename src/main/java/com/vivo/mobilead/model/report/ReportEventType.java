package com.vivo.mobilead.model.report;

public enum ReportEventType {
    LOADED
}
