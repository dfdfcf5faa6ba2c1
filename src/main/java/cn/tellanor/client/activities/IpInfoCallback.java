package cn.tellanor.client.activities;

import cn.tellanor.client.utils.ClientHelper;
import cn.tellanor.client.utils.StringCallback;
import cn.tellanor.client.utils.UserSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the location ids of the IP lookup (its region is the province), then goes on with the
 * device info whatever the lookup gave.
 */
class IpInfoCallback implements StringCallback {
    final WelcomeBaseActivity activity;

    IpInfoCallback(WelcomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if (result != null && !"".equals(result) && !"null".equals(result)) {
            try {
                // On failure "data" is a message, not an object, and the ids stay as they were.
                JSONObject data = new JSONObject(result).getJSONObject("data");
                UserSettings settings = activity.userSettings;
                settings.setCountryId(data.getString("country_id"));
                settings.setRegionId(data.getString("region_id"));
                settings.setProvinceId(data.getString("region_id"));
                settings.setCityId(data.getString("city_id"));
                settings.setAreaId(data.getString("area_id"));
                settings.setIspId(data.getString("isp_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ClientHelper.reportDeviceInfo(activity, activity);
    }
}
