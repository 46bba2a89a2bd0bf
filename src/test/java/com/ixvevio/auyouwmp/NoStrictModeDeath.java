package com.ixvevio.auyouwmp;

import android.os.StrictMode;
import org.junit.rules.ExternalResource;

/**
 * The screens turn on StrictMode's death penalty for leaked SQLite objects. Each test's
 * Application leaves its database open, and when a later test collects it the penalty would end
 * the test JVM. This rule lets those go before the screen starts and lifts the penalty after.
 */
public class NoStrictModeDeath extends ExternalResource {
  @Override
  protected void before() {
    StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    System.gc();
    System.runFinalization();
  }

  @Override
  protected void after() {
    StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
  }
}
