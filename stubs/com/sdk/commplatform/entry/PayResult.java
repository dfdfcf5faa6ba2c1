// Stand-in for the channel payment SDK (com.sdk.commplatform): a payment result.
package com.sdk.commplatform.entry;

/** Result object handed to the uniPayExt listener next to the result code, which carries the outcome. */
public class PayResult {
}
