/*
 * Content provider used only for its onCreate, which the platform runs during process startup, to
 * hand the Application to NearbySdkInit. All data operations return null or 0.
 */
package com.huawei.hms.nearby.framework.internal;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.hms.nearby.common.log.Logger;

public class NearbyInstaller extends ContentProvider {

  @Override
  public boolean onCreate() {
    Context context = getContext().getApplicationContext();
    // If the application context is not an Application instance, initialization is skipped and
    // only logged; onCreate still returns true.
    if (context instanceof Application) {
      Logger.debug("NearbyInstaller", "setApplication for Nearby Sdk.");
      NearbySdkInit.initialize((Application) context);
    } else {
      Logger.debug("NearbyInstaller", "setApplication failed.");
    }
    return true;
  }

  /**
   * No cursor is returned; the provider exposes no data.
   */
  @Override
  public Cursor query(
      Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    return null;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
