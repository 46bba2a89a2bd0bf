/*
 * Stand-in for the HMS base SDK: the type of what a PendingResult delivers.
 */
package com.huawei.hms.support.api.client;

public interface Result {
}
