/*
 * Starts the game stream on a background thread. It shows a connecting message, then builds the
 * shared GsSession description: bitrate and video size come from the static game info, and a saved
 * server IP, token and ports from private preferences override the defaults. With no server
 * address, it opens MainActivityN and finishes without starting. Otherwise it calls start on
 * mStartGameUtils1 and blocks until it returns. On success it sets the audio, video decode and
 * render types on the surface; on failure it maps the result code to a message and shows it. Both
 * outcomes are reported to GlsConnectionManager.tellResult.
 */
package cn.tellanor.client.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.tellanor.client.utils.DebugLog;
import cn.tellanor.client.utils.GlsConnectionManager;
import cn.tellanor.client.utils.GsSession;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.qipo14.R;

import com.tellanor.clientcore.Common;
import com.tellanor.clientcore.GlsConnect;

class StartGameThread extends Thread {

    private final GameActivity activity;
    
    StartGameThread(GameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // The status message goes out before any blocking work, with code 0.
        activity.handleUIRequest(
                GameActivity.mContext.getString(R.string.connect_gs),
                0);
        DebugLog.debug("ZQ", "starting game. connecting to "
                + GsSession.description.toString());
        // The game's bitrate is applied before the description is logged and before any preference
        // overrides.
        GsSession.description.VideoBitrate = GameActivity.m_GameInfo.video_bitrate;
        DebugLog.info("ZQ", "_______码率"+GameActivity.m_GameInfo.video_bitrate);
        DebugLog.log("StartGameUtils.mDescription==>" + GsSession.description.toString());
        SharedPreferences sp = activity.getSharedPreferences(
                "set_xml_20150730", Context.MODE_PRIVATE);
        String ips = sp.getString("perf_key_gs_ip", "");

        // A saved IP replaces the address only when it is a non-empty string.
        GsSession.description.GsServerAddr = ips.equals("") ? GsSession.description.GsServerAddr
                : ips;
        // With an empty address, the activity switches to MainActivityN and finishes. Neither
        // start nor tellResult runs on this path.
        if ("".equals(GsSession.description.GsServerAddr)) {
            Intent it = new Intent(activity, MainActivityN.class);
            activity.startActivity(it);
            activity.finish();
        } else {
            String pToken = sp.getString("perf_key_op_token", "");
            GsSession.description.OpToken = pToken.equals("") ? GsSession.description.OpToken
                    : pToken;
            // Ports are read only when both the saved IP and the token are non-blank after
            // trimming. A saved port of "0", the default, keeps the current port.
            if (!"".equals(ips.trim()) && !"".equals(pToken.trim())) {
                int tPort = Integer.parseInt(sp.getString(
                        "perf_key_gs_tcp_port", "0"));
                // The cast through short keeps the low 16 bits as a signed value. For example,
                // 70000 becomes 4464 and 40000 becomes -25536.
                GsSession.description.GsServerTcpPort = tPort == 0 ? GsSession.description.GsServerTcpPort
                        : (int) (short) tPort;
                int uPort = Integer.parseInt(sp.getString(
                        "perf_key_gs_udp_port", "0"));
                GsSession.description.GsServerUdpPort = uPort == 0 ? GsSession.description.GsServerUdpPort
                        : (int) (short) uPort;
            }
            // In TCP mode the UDP port is forced to 0, even after a saved UDP port was applied
            // above.
            if (activity.mMyUser.isTcp()) {
                GsSession.description.GsServerUdpPort = 0;
            }

            GsSession.description.VideoHeight = GameActivity.m_GameInfo.video_height;
            GsSession.description.VideoWidth = GameActivity.m_GameInfo.video_width;
            DebugLog.log("StartGameUtils.mDescription=>"
                    + GsSession.description.toString());
            // start blocks this thread with a timeout argument of 120000. Its ResultMessage code 0
            // means success.
            Common.ResultMessage rm = activity.mStartGameUtils1.start(
                    GsSession.description, 120000);

            int rc = rm.s_Code;
            String strError = rm.s_Desc;

            GlsConnect.ConnectGSResult cgs;

            if (rm.s_Code == 0) {
                cgs = GlsConnect.ConnectGSResult.CGR_SUCCESS;
                DebugLog.log("启动游戏成功。。。。。。。。");
                Common.AudioDecodeType adt;
                // 是否用ffmpeg.so
                if (GameActivity.m_GameInfo.use_ffmpeg) {
                    adt = Common.AudioDecodeType.FFMpeg; // 音频
                } else {
                    adt = Common.AudioDecodeType.Auto;
                }
                activity.mStartGameUtils1.setAudioDecodeType(adt);
                Common.AudioPlayType type = Common.AudioPlayType.Auto;
                activity.mStartGameUtils1.setAudioPlayType(type);
                Common.VideoDecodeType vdt;
                if (GameActivity.m_GameInfo.use_ffmpeg) {
                    vdt = Common.VideoDecodeType.FFMpeg; // 视频
                } else {
                    if (GameActivity.m_GameInfo.use_mediacodec) {
                        vdt = Common.VideoDecodeType.MediaCodec; // 视频
                    } else {
                        vdt = Common.VideoDecodeType.Auto; // 视频
                    }
                }

                // Decoding and rendering both target the surface of m_surfaceView, so that surface
                // must exist when this runs.
                activity.mStartGameUtils1.setVideoDecodeType(vdt, activity.m_surfaceView
                        .getHolder().getSurface(),
                        GameActivity.m_GameInfo.ffmpeg_thread_count, activity.getPackageName());
                activity.mStartGameUtils1.setVideoRenderType(
                        Common.VideoRenderType.Auto, activity.m_surfaceView
                                .getHolder().getSurface()); // 渲染
                activity.mStartGameUtils1.switchAvc(true, true, true);

                // The frame cache counter is reset once a new session has started.
                activity.m_videoFrameCache = 0; // 帧缓存归零
            } else { // 登录游戏失败
                DebugLog.log("启动游戏失败..." + "错误代码..." + rc);
                cgs = GlsConnect.ConnectGSResult.CGR_FAILURE;
                // Codes 1 to 11 are replaced by fixed strings. Codes 100087 to 100089 also get "
                // Code: <rc>" appended. Any other code keeps the server's description with the
                // code appended; for example, desc "x" with rc 42 gives "xCode: <42>".
                switch (rc) {
                case 1:// 未知错误
                    strError = GameActivity.mContext
                            .getString(R.string.unkonw_error);
                    break;
                case 2:// 无效客户端
                    strError = GameActivity.mContext
                            .getString(R.string.no_support_client);
                    break;
                case 3:// 无效登录
                    strError = GameActivity.mContext.getString(R.string.invalid_login);
                    break;
                case 4:// 主播是自己
                    strError = GameActivity.mContext.getString(R.string.host_is_user);
                    break;
                case 5: // 主播拒绝登录
                    strError = GameActivity.mContext
                            .getString(R.string.host_decline_login);
                    break;
                case 6: // 获取数据失败
                    strError = GameActivity.mContext.getString(R.string.get_data_error);
                    break;
                case 7: // 游戏启动失败
                    strError = GameActivity.mContext.getString(R.string.start_game_error);
                    break;
                case 8: // 游戏模式不支持
                    strError = GameActivity.mContext
                            .getString(R.string.no_suport_game_mode);
                    break;
                case 9: // 编码错误
                    strError = GameActivity.mContext.getString(R.string.encode_error);
                    break;
                case 10: // 游戏没有找到
                    strError = GameActivity.mContext.getString(R.string.game_not_found);
                    break;
                case 11: // Web验证失败
                    strError = GameActivity.mContext
                            .getString(R.string.web_verify_failed);
                    break;
                case 100087: // 请求连接GS超时
                    strError = GameActivity.mContext
                            .getString(R.string.connect_gameserver_timeout)
                            + "Code: <" + rc + ">";
                    break;
                case 100088: // 连接GS失败
                    strError = GameActivity.mContext
                            .getString(R.string.connect_gameserver_faile)
                            + "Code: <" + rc + ">";
                    break;
                case 100089: // GS连接断开
                    strError = GameActivity.mContext
                            .getString(R.string.connect_gameserver_break)
                            + "Code: <" + rc + ">";
                    break;
                default:  
                    strError = strError + "Code: <" + rc + ">";      
                    break;
                }
                // The login_host_fail text is prefixed to every failure message, which is then
                // reported with arguments 13 and 1.
                strError = GameActivity.mContext.getString(R.string.login_host_fail)
                        + strError;
                activity.handleUIRequest(
                        strError,
                        13, 1);
            }
            // The result is reported to the selected server together with GsSession.defaultIndex,
            // the success or failure value and the raw code.
            GlsConnectionManager.getInstance().tellResult(
                    UserSettings.getInstance(activity)
                            .getSelectServer(),
                    GsSession.defaultIndex, cgs, rc);
        }
    }
}
