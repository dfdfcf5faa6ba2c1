/*
 * Empty interface with no methods; AppInfoProvider keeps an unset field of this type.
 */
package com.obbetia.framework.skysdk.app;

public interface AppInfoCallback {
}
