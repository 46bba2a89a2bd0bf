/*
 * Declares the app's JPush message permission name as a string constant.
 */
package com.ixvevio.auyouwmp;

public final class Manifest
{
  public static final class permission
  {
    public static final String JPUSH_MESSAGE = "com.ixvevio.auyouwmp.permission.JPUSH_MESSAGE";
  }
}
