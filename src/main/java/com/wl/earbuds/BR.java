/*
 * Binding-variable ids 0 to 4; the mapper's InnerBrLookup mirrors these names.
 */
package com.wl.earbuds;

public class BR {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int modelView = 2;

  public static final int viewModel = 3;

  public static final int viewmodel = 4;
}
