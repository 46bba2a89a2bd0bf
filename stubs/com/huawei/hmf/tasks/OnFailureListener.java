/*
 * Stand-in for the HMS task library: listener type.
 */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
