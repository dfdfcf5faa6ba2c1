/*
 * Closes the fragment's not-supported dialog, but only while the host activity is not finishing
 * and the dialog exists and is showing.
 */
package cn.tellanor.client.payment;

import android.view.View;

class NotSupportDismissListener implements android.view.View.OnClickListener{
	final GameSaveMarketFragment fragment;
	
	NotSupportDismissListener(GameSaveMarketFragment frag){
		fragment=frag;
	}
	
	@Override
	public void onClick(View v) {
		if(!fragment.getActivity().isFinishing()){
			if(fragment.notSupportDialog!=null&&fragment.notSupportDialog.isShowing()){
				fragment.notSupportDialog.dismiss();
			}
		}
	}

}
