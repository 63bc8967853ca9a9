/*
 * Three-state enum that also exposes its constants as a Kotlin EnumEntries list.
 */
package com.salesforce.marketingcloud.toggles;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum a_2 {
  UNKNOWN,
  ENABLED,
  DISABLED;

  public static EnumEntries<a_2> b() {
    return e;
  }

  /**
   * Built once from values() during class initialization, so every b() call returns this same
   * list.
   */
  private static final EnumEntries e = EnumEntriesKt.enumEntries(values());
}
