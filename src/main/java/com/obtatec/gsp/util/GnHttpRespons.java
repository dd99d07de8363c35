package com.obtatec.gsp.util;

public class GnHttpRespons {
    public String content;
}
