/*
 * Shows the signed-in user's bank cards. initView builds the adapter and list and sets an item
 * click listener. initData then creates an empty card list, shows loading and posts
 * UserSession.userId as a plain string to the find-bank endpoint, with responseListener as the
 * callback. parseBankCards turns a JSON reply into BankModel entries and hands them to the
 * adapter, or opens BindingBankCardActivity when a successful reply has no data.
 */
package com.cysalin.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.MyBankCardListAdapter;
import com.cysalin.client.model.BankModel;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;
import com.cysalin.client.util.HttpUtil.ResultCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCardListActivity extends BaseActivity{
	private static final String TAG = "BankCardListActivity";
	
	private ListView listView;
	private MyBankCardListAdapter adapter;
	
	List<BankModel> cards;
	
	HttpCallback responseListener = new BankCardListCallback(this);
	
	@Override
	protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_card_list);
		initView();
		initData();
	}

	@Override
	public void initView() {
		setTitle("我的银行卡");
		enableLeftTitleClick();
		// The filled list reaches the adapter later, through setCards in parseBankCards.
		adapter = new MyBankCardListAdapter(this, cards);
		listView = (ListView) findViewById(R.id.bank_card_listview);
		listView.setAdapter(adapter);
		// This screen is a card picker: the tapped card goes back to the caller as "bankModle" with
		// result 100.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(100, new Intent().putExtra("bankModle", cards.get(position)));
				finish();
			}
		});
	}

	@Override
	public void initData() {
		cards = new ArrayList<BankModel>();
		
		showLoading();
		HttpUtil.init(responseListener).sendStringData(0, Constants.URL_FIND_BANK, "String", UserSession.userId);
		
	}
	
	/**解析获取回来的银行卡信息*/
	void parseBankCards(String result){
		try {
			JSONObject jsons = new JSONObject(result);
			// Only a code equal to ResultCode.OK.code counts as success; any other code shows the
			// reply's "msg" as a toast.
			if(ResultCode.OK.code.equals(jsons.optString("code"))){
				if(jsons.optJSONArray("data") != null){
					JSONArray array = jsons.optJSONArray("data");
					
					// Each array element becomes one BankModel appended to cards; cards is reset
					// only in initData, so parsing twice without it would list every card twice.
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.optJSONObject(i);
						BankModel bank = new BankModel();
						bank.setBankCode(obj.optString("bankid"));
						bank.setBankName(obj.optString("bankName"));
						bank.setCardNum(obj.optString("cardNum"));
						bank.setCardLimit(obj.optInt("status"));
						bank.setStatus(obj.optInt("isdefault"));
						bank.setPhone(obj.optString("phone"));
						bank.setIconUrl(obj.optString("iconUrl"));
						cards.add(bank);
					}
					adapter.setCards(cards);
				}else{
					// A successful reply lacking a "data" array opens the binding screen instead
					// of filling the list.
					startActivity(new Intent(this, BindingBankCardActivity.class));
				}
			}else{
				showToastMessage(jsons.optString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			showToastMessage("银行卡信息获取失败");
		}
	}
	
}
