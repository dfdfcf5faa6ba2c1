/*
 * Turns the sale-list reply into the fragment's saveList and adapter data. An empty or "null"
 * reply shows ErrorDialog 998, and a JSON error shows 997. A nonzero ret shows the server's code
 * and msg.
 */
package cn.tellanor.client.payment;

import cn.tellanor.client.entity.GameSaveEntity;
import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.StringCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SaleListCallback  implements StringCallback{
	final GameSaveMarketFragment fragment;
	
	SaleListCallback(GameSaveMarketFragment frag){
		fragment=frag;
	}

	@Override
	public void onResult(String result) {
		DebugLog.log("可卖存档返回值==>"+result);
		if(result==null||"".equals(result)||"null".equals(result)){
			new ErrorDialog(fragment.getActivity(), 998);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(result);
			int ret=jsonObject.getInt("ret");
			if(ret==0){
				JSONArray jsonArray=jsonObject.getJSONArray("gamesaves");
				// The gamesaves array is serialized again and parsed into GameSaveEntity objects,
				// replacing the list that row clicks index into.
				fragment.saveList = com.a.a.JSON.parseArray(jsonArray.toString(), GameSaveEntity.class);
				// A null or empty result becomes a one-item list holding an entity with id -1.
				// onItemClick treats that entity as the no-saves marker, so the list never shows
				// as blank.
				if(fragment.saveList==null||fragment.saveList.size()<1){
					fragment.saveList=new ArrayList<GameSaveEntity>();
					GameSaveEntity tempsave=new GameSaveEntity();
					tempsave.setId(-1);
					fragment.saveList.add(tempsave);
				}
				fragment.saveAdapter.setmData(fragment.saveList);
			}else{
				new ErrorDialog(fragment.getActivity(), ret, jsonObject.getString("msg"));
			}
		} catch (JSONException e) {
			new ErrorDialog(fragment.getActivity(), 997);
			e.printStackTrace();
			return;
		} 
	}

}
