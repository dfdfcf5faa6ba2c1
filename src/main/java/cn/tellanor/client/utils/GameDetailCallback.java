/*
 * Handles the arcade game detail reply. On ret 0 it deserializes the game JSON into the static
 * GameDetailActivity.game and takes its coin price from the first charge point. It then builds
 * coin and gold label strings with icon spans and opens the shared host dialog. That dialog's
 * confirm handler, GameLaunchListener, holds this callback so it can reach the activity when
 * joining the queue. An empty reply shows error 998, bad JSON 997, and any other ret the server's
 * msg.
 */
package cn.tellanor.client.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import cn.tellanor.client.activities.GameDetailActivity;
import cn.tellanor.client.entity.ChargePointsEntity;
import cn.tellanor.client.entity.GameDetailEntity;
import cn.tellanor.qipo14.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class GameDetailCallback  implements StringCallback {
	final Drawable coinIcon;
	final  Drawable goldIcon;
	final Activity activity;

	GameDetailCallback(Drawable coinIcon, Drawable goldIcon, Activity activity){
		this.coinIcon = coinIcon;
		this.goldIcon = goldIcon;
		this.activity = activity;
	}
	@Override
	public void onResult(String result) {
		DebugLog.log("街机游戏详细返回值 ..." + result);
		if(result==null || "null".equals(result) ||"".equals(result)){
			new ErrorDialog(activity, 998);
			return;
		}
		try{
			JSONObject json = new JSONObject(result);
			int ret = json.getInt("ret");
			switch (ret) {
			case 0:
				JSONObject obj =json.getJSONObject("game");
				GameDetailActivity.game = com.a.a.JSON.parseObject(obj.toString(), GameDetailEntity.class);
				if(GameDetailActivity.game.getChargepoints() != null && GameDetailActivity.game.getChargepoints().size() > 0){
					// The price comes from the first charge point; with no charge points the
					// deserialized coin is kept.
					GameDetailActivity.game.setCoin(GameDetailActivity.game.getChargepoints().get(0).getCoin());
				}
				ImageSpan coinImageSpan = new ImageSpan(coinIcon, ImageSpan.ALIGN_BASELINE );
				ImageSpan goldImageSpan = new ImageSpan(goldIcon, ImageSpan.ALIGN_BASELINE);
				String coinString = "";
				String goldString = "";
				List<ChargePointsEntity> list = GameDetailActivity.game.getChargepoints();
				if(list != null){
					// Each pass overwrites the strings, so only the last charge point's values
					// survive. A value of -1 marks a currency the point lacks, and 0 shows the
					// arcade_coin_lab2 text instead of a number.
					for (int i =0; i< list.size() ; i++){
						ChargePointsEntity e = list.get(i);
						if(-1 != e.getCoin()){
							coinString ="C" + e.getCoin();
							if(e.getCoin() == 0){
								coinString ="C" + activity.getString(R.string.arcade_coin_lab2);
							}
						} 
						if(-1 != e.getGold()){
							if(-1 != e.getCoin()){
								// When a point has both currencies, a backslash is appended to
								// coinString; e.g. coin 5 and gold 10 give C5\ and G10.
								coinString += "\\";
							}
							goldString ="G" + e.getGold();
							if(e.getGold() == 0){
								goldString ="G" + activity.getString(R.string.arcade_coin_lab2);
							}
						}
					}
				}
				SpannableString coinSpannable= new SpannableString(coinString);
				SpannableString goldSpannable= new SpannableString(goldString);
				if(coinString.length()>0){
					// The leading C or G (range 0 to 1) is drawn as the coin or gold icon; the
					// length checks skip empty strings, where a 0..1 span would be out of range.
					coinSpannable.setSpan(coinImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if(goldString.length()>0){
					goldSpannable.setSpan(goldImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}				
				ClientHelper.hostDialog.showHostDialog(new GameLaunchListener(this));
				ClientHelper.hostDialog.show();
				break;
			default:
				new ErrorDialog(activity, ret, json.getString("msg"));
				break;
			}
		}catch (JSONException e) {
			new ErrorDialog(activity, 997);
			e.printStackTrace();
		}
	}

}
