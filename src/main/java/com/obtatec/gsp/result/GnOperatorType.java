package com.obtatec.gsp.result;

public enum GnOperatorType {
    OPENADERROR
}
