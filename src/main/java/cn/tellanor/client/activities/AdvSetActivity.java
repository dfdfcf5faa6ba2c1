package cn.tellanor.client.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioGroup;

import cn.tellanor.qipo14.R;

/**
 * The video decoder of games (automatic, hardware MediaCodec or software FFmpeg), kept in the
 * prefs GameActivity.loadConfig reads.
 */
public class AdvSetActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv_set);
        prefs = getSharedPreferences("set_xml_20150730", MODE_PRIVATE);
        RadioGroup decodeGroup = (RadioGroup) findViewById(R.id.decode_group);
        // FFmpeg wins over MediaCodec when both are set, as at game start.
        decodeGroup.check(prefs.getBoolean("perf_key_use_ffmpeg", false) ? R.id.decode_soft_rb
                : prefs.getBoolean("perf_key_use_mediacodec", false) ? R.id.decode_hard_rb : R.id.decode_auto_rb);
        // Set after the initial check() so that showing the stored choice does not write it back
        // to the prefs.
        decodeGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both flags are written in one commit, so automatic clears both and at most one of them
        // is true after any choice.
        prefs.edit().putBoolean("perf_key_use_mediacodec", checkedId == R.id.decode_hard_rb)
                .putBoolean("perf_key_use_ffmpeg", checkedId == R.id.decode_soft_rb).commit();
    }
}
