/*
 * Stand-in for the sign-in SDK (not available here): its monitor hook.
 */
package com.bytedance.sdk.account;

public interface IMonitor {
}
