/*
 * Lists the user's trusted devices and removes trust from one after a confirmation. onCreate binds
 * the views, initView attaches an adapter over the shared devices list, and initData requests
 * the device list. parseDeviceList fills selectedDevice from "deviceInfo" and adds each entry of
 * "deviceInfolist" to devices. A delete needs selectedIndex set first: showCallDialog and
 * deleteDevice read devices at that index, and parseDeleteResult removes that entry and resets the
 * index once the server confirms.
 */
package com.cysalin.client.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.Constants;
import com.cysalin.client.model.DeviceInfo2;
import com.cysalin.client.model.UserSession;
import com.cysalin.client.util.HttpCallback;
import com.cysalin.client.util.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceManagementActivity extends BaseActivity {
    private static final String TAG = "DeviceManagementActivity";
    /**
     * Both request codes go through the one shared callback.
     */
    private static final int REQUEST_DEVICE_LIST = 123; // 获取设备列表接口请求码
    private static final int REQUEST_DELETE_DEVICE = 321; // 删除设备接口请求码

    TextView deviceNameView;
    TextView deviceInfoView;
    View trustDeviceView;
    private ListView deviceListView; // 可信设备列表
    DeviceAdapter deviceAdapter;

    ArrayList<DeviceInfo2> devices = new ArrayList<>();
    /**
     * Filled from the response's "deviceInfo" object; it is a separate object from the entries in
     * devices.
     */
    DeviceInfo2 selectedDevice = new DeviceInfo2();
    /**
     * -1 means no device is chosen, and deleteDevice then does nothing.
     */
    int selectedIndex = -1;

    HttpCallback requestCallback = new DeviceManagementCallback(this);

    /**
     * 初始化控件
     */
    private void findViews() {
        deviceNameView = (TextView) findViewById(R.id.textView_device_name);
        deviceInfoView = (TextView) findViewById(R.id.textView_device_info);
        trustDeviceView = findViewById(R.id.ll_trust_device);
        deviceListView = (ListView) findViewById(R.id.listView_device);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_management);
        findViews();
        initView();
        initData();
    }

    @Override
    public void initView() {
        setTitle("设备管理");
        enableLeftTitleClick();

        deviceAdapter = new DeviceAdapter();
        deviceListView.setAdapter(deviceAdapter);
    }

    @Override
    public void initData() {
        showLoading();
        HttpUtil.init(requestCallback).sendStringData(REQUEST_DEVICE_LIST, Constants.URL_DEVICE_INFORMATION, "String", UserSession.userId);
    }

    /**
     * Removes the chosen entry only when the code is OK, "data" is true and an index is set. The
     * server's msg is shown as a toast for every parsed response.
     */
    void parseDeleteResult(String msgString) {
        try {
            JSONObject object = new JSONObject(msgString);
            String code = object.optString("code");
            String msg = object.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                if (object.optBoolean("data") && selectedIndex != -1) {
                    devices.remove(selectedIndex);
                    selectedIndex = -1;
                }
            }
            showToastMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void parseDeviceList(String msgString) {
        try {
            JSONObject object = new JSONObject(msgString);
            String code = object.optString("code");
            String msg = object.optString("msg");
            if (HttpUtil.ResultCode.OK.code.equals(code)) {
                // Fields go into setters whose names differ from the keys: id goes to DeviceName,
                // userId to DeviceModel, deviceName to DeviceVersion, deviceSystem to DeviceId and
                // lastLoginTime to DeviceMac. deleteDevice, showCallDialog and getView read them
                // back through the matching getters.
                if (object.optJSONObject("data").has("deviceInfo")) {
                    JSONObject device = object.optJSONObject("data").optJSONObject("deviceInfo");
                    selectedDevice.setDeviceName(device.optString("id"));
                    selectedDevice.setDeviceModel(device.optString("userId"));
                    selectedDevice.setDeviceVersion(device.optString("deviceName"));
                    selectedDevice.setDeviceId(device.optString("deviceSystem"));
                    selectedDevice.setDeviceMac(device.optString("lastLoginTime"));
                    selectedDevice.setTrustStatus(device.optInt("status"));
                }

                if (object.optJSONObject("data").has("deviceInfolist")) {
                    JSONArray deviceInfolist = object.optJSONObject("data").optJSONArray("deviceInfolist");
                    // Each array element becomes a new DeviceInfo2 appended to devices.
                    for (int i=0; i<deviceInfolist.length(); i++) {
                        JSONObject device = deviceInfolist.getJSONObject(i);
                        DeviceInfo2 deviceInfo2 = new DeviceInfo2();
                        deviceInfo2.setDeviceName(device.optString("id"));
                        deviceInfo2.setDeviceModel(device.optString("userId"));
                        deviceInfo2.setDeviceVersion(device.optString("deviceName"));
                        deviceInfo2.setDeviceId(device.optString("deviceSystem"));
                        deviceInfo2.setDeviceMac(device.optString("lastLoginTime"));
                        deviceInfo2.setTrustStatus(device.optInt("status"));
                        devices.add(deviceInfo2);
                    }
                }
            } else showToastMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除设备
     */
    final void deleteDevice() {
        // The guard keeps devices.get from being called with -1 when nothing is chosen.
        if (selectedIndex != -1) {
            showLoading();
            JSONObject params = new JSONObject();
            DeviceInfo2 device = devices.get(selectedIndex);
            try {
                // Following the mapping above, the userId key gets the stored userId and deviceid
                // gets the stored id.
                params.put("userId", device.getDeviceModel());
                params.put("deviceid", device.getDeviceName());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            HttpUtil.init(requestCallback).sendWithToken(REQUEST_DELETE_DEVICE, Constants.URL_DEVICE_CANCEL_TRUST, "DeviceVo", params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * 显示删除设备信任的确认框
     */
    @Override
    public void showCallDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.attestation_dialog, null);
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);

        // Precondition: selectedIndex must point into devices, since get(-1) throws
        // IndexOutOfBoundsException.
        DeviceInfo2 device = devices.get(selectedIndex);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.textView_info);
        String deviceName = device.getDeviceVersion();
        // Names longer than six characters are cut, so "ABCDEFGH" shows as "ABCDEF..." and
        // "ABCDEF" stays whole.
        deviceName = deviceName.length() > 6 ? deviceName.substring(0, 6)+"..." : deviceName;
        tvMessage.setText("确定删除对此设备" + deviceName + "的信任？\n删除后，此设备再次登录需要短信\n验证。");
        TextView textViewCancel = (TextView) contentView.findViewById(R.id.call_of_textview);
        TextView textViewAttestation = (TextView) contentView.findViewById(R.id.attestation_textview);
        textViewAttestation.setText("确认");

        // Both listeners receive the activity and the dialog so they can act on the selection and
        // close it.
        textViewCancel.setOnClickListener(new DeviceDialogCancelListener(this, dialog));
        textViewAttestation.setOnClickListener(new DeviceDialogConfirmListener(this, dialog));

        dialog.show();
    }

    /**
     * Reads the outer devices list directly, so changes to that list appear once the adapter is
     * notified.
     */
    class DeviceAdapter extends BaseAdapter {
        final DeviceManagementActivity activity = DeviceManagementActivity.this;

        private DeviceAdapter() {}

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            return getDevice(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public DeviceInfo2 getDevice(int position) {
            return devices.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused.
            convertView = View.inflate(DeviceManagementActivity.this, R.layout.listview_item_device, null);

            TextView deviceNameView = (TextView) convertView.findViewById(R.id.textView_device_name);
            TextView deviceInfoView = (TextView) convertView.findViewById(R.id.textView_device_info);
            View statusView = convertView.findViewById(R.id.textView_device_state);
            statusView.setOnClickListener(new DeviceItemClickListener(this));
            // The last row hides its divider line; all other rows show it.
            if (devices.size() - 1 == position) {
                convertView.findViewById(R.id.view_divider_line).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.view_divider_line).setVisibility(View.VISIBLE);
            }

            DeviceInfo2 device = devices.get(position);
            // Following the parse mapping, the title shows deviceSystem, and the info line shows
            // lastLoginTime followed by deviceName.
            deviceNameView.setText(device.getDeviceId());
            deviceInfoView.setText(device.getDeviceMac() + " " + device.getDeviceVersion());
            // Stores the row position as the view's tag.
            convertView.setTag(position); // 记录位置

            return convertView;
        }
    }
}
