/*
 * Holds the five UTM parameter names as a set for membership checks, plus three ad format names.
 */
package com.minevel.aiqua.sdk;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class UtmConstants {
   static final Set<String> UTM_PARAMS = new HashSet<>(Arrays.asList("utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content"));
   static final String[] AD_FORMATS = new String[]{"dynamic", "gif", "internalGif"};
}
