/*
 * Reads /sys/class/video/axis through a cat process and sets ClientHelper.is720p from each line's
 * third number: above 1280 clears it, otherwise it is set. When the first two numbers are both
 * under 60, the raw line is also saved as the 1080p or 720p value in UserSettings.
 */
package cn.tellanor.client.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

	final class VideoAxisReader implements Runnable{
		
		final Context context;
		
		VideoAxisReader(Context context){
			this.context = context;
		}
		/**
		 * 获取cat /sys/class/video/axis的值，看看是否是1080p
		 */
		@Override
		public void run() {
			try {
				Process process = Runtime.getRuntime().exec("cat /sys/class/video/axis");
				BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
	               String str =new String();
	               while ((str = in.readLine()) != null) {
	            	   DebugLog.log("str====>" + str);
	            	   String values[] = str.split(" ");
	            	   // A line needs at least four space-separated fields; e.g. "0 0 1919 1079"
	            	   // gives values[2] = 1919 > 1280, which takes the 1080p branch.
	            	   if(values.length>3 && Integer.parseInt(values[2]) > 1280){
	            		   if(Integer.parseInt(values[0]) < 60 && Integer.parseInt(values[1]) < 60){
	            			   UserSettings.getInstance(context).setResolution1080p(str);// 获取1080p状态值
	            		   }
	            		   // is720p is overwritten for each matching line, so the last one wins.
	            		   ClientHelper.is720p = false;
	            	   }else if(values.length>3 && Integer.parseInt(values[2])<= 1280){
	            		   if(Integer.parseInt(values[0]) < 60 && Integer.parseInt(values[1]) < 60){
	            			   UserSettings.getInstance(context).setResolution720p(str);// 没经过缩放的720p
	            		   }
	            		   ClientHelper.is720p = true;
	            	   }
	               }
	               in.close();
	               process.destroy();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
