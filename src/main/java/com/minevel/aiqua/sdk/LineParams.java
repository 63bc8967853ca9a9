package com.minevel.aiqua.sdk;

/** Query parameters of a LINE link that are logged with the qg_line_click event. */
class LineParams {
    static final String[] KEYS = {"utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content", "aiqua_attr"};
}
