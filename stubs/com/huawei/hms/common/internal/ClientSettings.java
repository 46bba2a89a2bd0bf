/*
 * Stand-in for the HMS base SDK: settings handed to a client builder (none are read).
 */
package com.huawei.hms.common.internal;

public class ClientSettings {
}
