/*
 * Fluent holder for a subscription's strategy and policy codes, stored as values in
 * MessageRegistry.
 */
package com.huawei.hms.nearby.framework.internal;

public class SubscribeOptions {
  /**
   * Both codes default to -1 until their setters are called.
   */
  private int strategy = -1;

  private int policy = -1;

  public int getStrategy() {
    return strategy;
  }

  public int getPolicy() {
    return policy;
  }

  public SubscribeOptions setStrategy(int strategy) {
    this.strategy = strategy;
    return this;
  }

  public SubscribeOptions setPolicy(int policy) {
    this.policy = policy;
    return this;
  }

  public SubscribeOptions setFlag(int flag) {
    return this;
  }
}
