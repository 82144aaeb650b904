/*
 * Holds the "cityId" string constant used as an extra key.
 */
package com.evmera.map.ui.activity;

import org.jetbrains.annotations.NotNull;

public final class PriceStandardActivityKt {

  @NotNull
  public static final String CITY_ID = "cityId";

}
