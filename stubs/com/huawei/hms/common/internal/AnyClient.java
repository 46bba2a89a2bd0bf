/*
 * Stand-in for the HMS base SDK: marks a client of HMS Core.
 */
package com.huawei.hms.common.internal;

public interface AnyClient {
}
