/*
 * Handles the bandwidth report reply: it logs the raw result and then signals the optional
 * listener, whatever the result contains.
 */
package cn.tellanor.client.utils;

final class BandwidthCallback implements StringCallback{
	  final Callback listener;
	  BandwidthCallback(Callback listener){
		  this.listener = listener;
	  }
	@Override
	public void onResult(String result) {
		DebugLog.log("带宽汇报返回值 ===" + result);
		if(listener != null){
			listener.onAction();
		}
	}

}
