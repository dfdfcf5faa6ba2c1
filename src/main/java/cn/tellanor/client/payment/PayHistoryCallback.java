/*
 * Handles one page of payment history for PayHistoryFragment. It first stops both swipe
 * indicators. On ret 0 it stores the total and page number, updates the page label, parses the
 * payments into the entity type chosen by the fragment's payType, and swaps in the matching
 * adapter. itemCount is set to the size of the page, which turnPage later uses to decide whether a
 * next page exists. A failed or empty reply clears the current adapter, while a nonzero ret only
 * shows the server's message.
 */
package cn.tellanor.client.payment;

import android.widget.Toast;

import cn.tellanor.client.entity.CardHistoryEntity;
import cn.tellanor.client.entity.CoinHistoryEntity;
import cn.tellanor.client.entity.RmbRechargeHistoryEntity;
import cn.tellanor.client.utils.ErrorDialog;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.StringCallback;
import cn.tellanor.qipo14.R;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PayHistoryCallback implements StringCallback {
	final PayHistoryFragment fragment;

	PayHistoryCallback(PayHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(String result) {
		// Both indicators are stopped first so neither keeps spinning when parsing fails or an
		// error dialog appears.
		fragment.swipeRefreshLayout.setRefreshing(false);
		fragment.swipeRefreshLayout.setLoading(false);
        if (result != null && !"".equals(result) && !"null".equals(result)) {
            try {
                JSONObject json = new JSONObject(result);
                int ret = json.getInt("ret");
                switch (ret) {
                    case 0:
                        JSONObject resultObj = json.getJSONObject("result");
                        fragment.totalCount = resultObj.getInt("count");
                        fragment.currentPage = resultObj.getInt("page");
                        // 每页10条记录
                        int pageCount = fragment.totalCount % 10 != 0 ? (fragment.totalCount / 10) + 1 : fragment.totalCount / 10;
                        // An empty history would compute 0 pages, so the denominator in the label
                        // is forced to 1.
                        if (fragment.totalCount == 0) {
                            pageCount = 1;
                        }
                        fragment.pageFlagTv.setText(String.format(fragment.getString(R.string.page_flag_lab), fragment.totalCount, fragment.currentPage + "/" + pageCount));
                        JSONArray payments = resultObj.getJSONArray("payments");
                        // Every inner branch returns, so a successful reply never falls through
                        // into the error case below.
                        switch (fragment.payType) {
                            case 1:
                                List<CoinHistoryEntity> coinList = JSON.parseArray(payments.toString(), CoinHistoryEntity.class);
                                fragment.itemCount = coinList.size();
                                // An empty page still swaps in the adapter, so the list shows no
                                // rows alongside the toast.
                                if (coinList.size() == 0) {
                                    MessageToast.makeText(fragment.getActivity(), R.string.no_pay_history, Toast.LENGTH_LONG).show();
                                }
                                fragment.historyListView.setAdapter(fragment.coinAdapter);
                                fragment.coinAdapter.setmData(coinList);
                                return;
                            case 2:
                                List<CardHistoryEntity> cardList = JSON.parseArray(payments.toString(), CardHistoryEntity.class);
                                fragment.itemCount = cardList.size();
                                if (cardList.size() == 0) {
                                    MessageToast.makeText(fragment.getActivity(), R.string.no_convery_history, Toast.LENGTH_LONG).show();
                                }
                                fragment.historyListView.setAdapter(fragment.cardAdapter);
                                fragment.cardAdapter.setmData(cardList);
                                return;
                            case 3:
                                List<RmbRechargeHistoryEntity> rmbList = JSON.parseArray(payments.toString(), RmbRechargeHistoryEntity.class);
                                fragment.itemCount = rmbList.size();
                                if (rmbList.size() == 0) {
                                    MessageToast.makeText(fragment.getActivity(), R.string.no_pay_history, Toast.LENGTH_LONG).show();
                                }
                                fragment.historyListView.setAdapter(fragment.rmbAdapter);
                                fragment.rmbAdapter.setmData(rmbList);
                                return;
                            // An unknown payType leaves the list untouched.
                            default:
                                return;
                        }
                    // A nonzero ret shows the server's msg but leaves the list's current rows in
                    // place.
                    default:
                        new ErrorDialog(fragment.getActivity(), ret, json.getString("msg"));
                }
            } catch (JSONException e) {
                // 997 is shown on a parse failure and 998 on a null, empty or "null" reply; both
                // paths also empty the list.
                new ErrorDialog(fragment.getActivity(), 997);
                fragment.clearAdapter();
                e.printStackTrace();
            }
        } else {
            new ErrorDialog(fragment.getActivity(), 998);
            fragment.clearAdapter();
        }
	}
}
