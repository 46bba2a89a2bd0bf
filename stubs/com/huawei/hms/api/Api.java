/*
 * Stand-in for the HMS base SDK: names an API of HMS Core and the type of its options.
 */
package com.huawei.hms.api;

public class Api<O extends Api.ApiOptions> {
    public Api(String name) {
    }

    public interface ApiOptions {
        interface HasOptions extends ApiOptions {
        }
    }
}
