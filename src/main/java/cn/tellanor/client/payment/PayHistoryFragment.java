/*
 * Shows a paged list of payment records of one kind, chosen once through setPayType, with a
 * separate adapter for each kind. loadPage requests a page of pageSize rows, and
 * PayHistoryCallback writes back totalCount, currentPage and itemCount and fills the list. Pulling
 * down asks turnPage for the previous page and pulling up for the next one. rootView survives
 * onDestroyView and is dropped in onDestroy, so the layout and its adapters are reused for as long
 * as the fragment lives.
 */
package cn.tellanor.client.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tellanor.client.adapters.CardHistoryAdapter;
import cn.tellanor.client.adapters.HistoryAdapter;
import cn.tellanor.client.adapters.RmbRechargeHistoryAdapter;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.HttpTask;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.UserSettings;
import cn.tellanor.client.view.SwipeRefreshLayout;
import cn.tellanor.client.view.SwipeRefreshLayout.Mode;
import cn.tellanor.client.view.SwipeRefreshLayout.OnLoadListener;
import cn.tellanor.client.view.SwipeRefreshLayout.OnRefreshListener;
import cn.tellanor.qipo14.R;

import net.tsz.afinal.http.AjaxParams;

@SuppressLint("ResourceAsColor")
public class PayHistoryFragment extends Fragment implements OnLoadListener, OnRefreshListener {

	private View rootView;
	/**
	 * This is also the number of rows per page that PayHistoryCallback assumes when counting
	 * pages.
	 */
	private final int pageSize = 10;
	private UserSettings userInfo;
	int totalCount = 0;
	/**
	 * Overwritten by the page number in each successful reply, not by the request itself.
	 */
	int currentPage = 1;

	int itemCount = 0;//分页时用到，判断是否支持上下翻页
	
	/*类型:1=金币支付记录，2=瑞卡支付记录，3=人民币充值消费记录*/
	int payType = -1;
	
	TextView pageFlagTv;

	
	ListView historyListView;
	
	SwipeRefreshLayout swipeRefreshLayout;
	
	HistoryAdapter coinAdapter;
	CardHistoryAdapter cardAdapter;
	RmbRechargeHistoryAdapter rmbAdapter;

	/**
	 * Called by PayHistoryCallback on a failed reply. It swaps in the adapter for payType and
	 * empties it, and does nothing for other types.
	 */
	final void clearAdapter(){
		switch (payType) {
		case 1:
			historyListView.setAdapter(coinAdapter);
			coinAdapter.setmData(null);
			break;
		case 2:
			historyListView.setAdapter(cardAdapter);
			cardAdapter.setmData(null);
			break;
		case 3:
			historyListView.setAdapter(rmbAdapter);
			rmbAdapter.setmData(null);
			break;

		default:
			break;
		}
	}

	
	private void loadPage(Context context ,int page) {
		userInfo = UserSettings.getInstance(context);
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("m", "money");
		ajaxParams.put("logintoken", userInfo.getLoginTokenAfterSync());
		ajaxParams.put("deviceid", userInfo.getUuid());
		ajaxParams.put("page", page + "");
		ajaxParams.put("rows", pageSize + "");
		// Only types 1 to 3 set the action; any other value sends the request without one.
		switch (payType) {
		case 1:
			ajaxParams.put("a", "coin_payment_list");
			break;
		case 2:
			ajaxParams.put("a", "card_payment_list");
			break;
		case 3:
			ajaxParams.put("a", "rmb_payment_list");
			break;

		default:
			break;
		}
		new HttpTask(context, ConStantUrl.getInstance(context).getServerUrl(), ajaxParams, true,new PayHistoryCallback(this)).execute();
	}

	public void setPayType(int type,Context context) {
		// Only the first call takes effect, so the type and its first load happen once per
		// fragment instance.
		if (payType == -1) {
			payType = type;
			loadPage(context,currentPage);
		}
	}
	
	/**
	 * 翻页
	 * @param context
	 * @param turnDown
	 */
	public void turnPage(Context context, boolean turnDown) {
		if (turnDown) {// 往下翻页
			// A page with fewer than pageSize rows counts as the last page. For example, 7 rows
			// stops paging down, while exactly 10 allows another request.
			if (itemCount < pageSize) {
				MessageToast.makeText(context, R.string.not_page_down, Toast.LENGTH_SHORT).show();
				swipeRefreshLayout.setLoading(false);
			} else {
				swipeRefreshLayout.setLoading(true);
				// 每页显示10条记录
				loadPage(context,currentPage + 1);
			}

		} else {// 往上翻页
			// currentPage is the page the server last returned, so there is nothing above page 1.
			if (currentPage == 1) {
				MessageToast.makeText(context, R.string.not_page_up, Toast.LENGTH_SHORT).show();
				swipeRefreshLayout.setRefreshing(false);
	        } else {
	            swipeRefreshLayout.setRefreshing(true);
	            loadPage(context,currentPage-1);
	        }
		}
	}
	
	
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		// A reused view keeps its adapters and list contents, so nothing is reloaded here.
		if (rootView != null) {
			return rootView;
		}
		rootView = View.inflate(getActivity(), R.layout.layout_payhistory, null);

		swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
        swipeRefreshLayout.setColor(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setMode(Mode.BOTH);
        swipeRefreshLayout.setLoadNoFull(false);
        
		pageFlagTv = (TextView) rootView.findViewById(R.id.page_flag_tv);
		historyListView = (ListView) rootView.findViewById(R.id.history_listview);

		cardAdapter = new CardHistoryAdapter(getActivity());
		// The card adapter is attached at first; each reply or clear then sets the adapter that
		// matches payType.
		historyListView.setAdapter(cardAdapter);
		coinAdapter = new HistoryAdapter(getActivity());
		rmbAdapter = new RmbRechargeHistoryAdapter(getActivity());
		return rootView;
	}

	@Override
	public void onDestroy() {
		// The view is released only here, so it survives onDestroyView until the fragment itself
		// is destroyed.
		rootView = null;
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		rootView = getView();
		super.onDestroyView();
	}



	@Override
	public void onLoad() {
		turnPage(getActivity(), true);
	}

	@Override
	public void onRefresh() {
		turnPage(getActivity(), false);
	}

}
