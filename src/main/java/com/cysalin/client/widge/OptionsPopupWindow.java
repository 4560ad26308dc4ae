/*
 * Lets the user pick a province, a city and a district from three linked wheels filled from
 * CityDao. Construction loads the lists and positions the wheels, onChanged carries each wheel
 * change down to the wheels below it, and confirm passes the joined names and the three codes to
 * the registered listener. The name, code, list and index fields are state that all of these paths
 * read and rewrite. After construction, setSelection can preset the wheels by code.
 */
package com.cysalin.client.widge;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.adapter.WheelAdapter;
import com.cysalin.client.db.CityDao;
import com.cysalin.client.model.City;
import com.cysalin.client.util.Logger;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class OptionsPopupWindow extends PopupWindow
		implements View.OnClickListener, OnWheelChangedListener {
	private static final String TAG = "OptionsPopupWindow";
	private Context context;
	private View contentView;
	private TextView confirmButton, cancelButton;
	private CityDao dataManager;
	private WheelView provinceWheel,cityWheel,districtWheel;
	private String province,city,district;
	private String provinceCode,cityCode,districtCode;
	private List<City> provinces = new ArrayList<City>();
	private List<City> cities = new ArrayList<City>();
	private List<City> districts = new ArrayList<City>();
	/**
	 * Stored wheel positions. A value of -1 means no preset, and initSelection then picks the
	 * first entry at that level.
	 */
	private int provinceIndex = -1,cityIndex=-1,districtIndex=-1;
	
	
	public OptionsPopupWindow(Context context) {
		super(context);
		this.context = context;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Setting a background drawable together with outside touchable lets a tap outside the
		// popup dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setAnimationStyle(R.style.timepopwindow_anim_style);

		dataManager = new CityDao(context);
		
		contentView = LayoutInflater.from(context).inflate(R.layout.city_select_layout, null);
		setContentView(contentView);
		
		// The order matters: the views must be found before listeners are attached to them, and
		// setupWheels needs the wheels to exist.
		bindViews();
		bindWheels();
		setupWheels(context);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btn_cancle:
			dismiss();
			break;
		case R.id.btn_confirm:
			// Confirm needs a listener set through setOnOptionsSelectedListener, or the call below
			// throws NullPointerException.
			dismiss();
			
			// The names are joined with no separator, so the names A, B and C give ABC. The local
			// variable hides the city field, which is why the field is read through this.
			String city = province  + this.city + district;
			Logger.e(TAG, "name = " + city + ",code = " + districtCode);
			listener.onOptionsSelected(city,provinceCode,cityCode, districtCode);
			break;
		}
	}

	private void bindViews(){
		cancelButton = (TextView) contentView.findViewById(R.id.btn_cancle);
		confirmButton = (TextView) contentView.findViewById(R.id.btn_confirm);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
		provinceWheel = (WheelView) contentView.findViewById(R.id.id_province);
		cityWheel = (WheelView) contentView.findViewById(R.id.id_city);
		districtWheel = (WheelView) contentView.findViewById(R.id.id_district);
	}
	
	private void bindWheels(){
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
	}
	
	private void setupWheels(Context context) {
		initSelection();
		
		provinceWheel.setViewAdapter(new WheelAdapter(context,provinces));
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);
		// If any preset index is missing, the cascade re-reads the wheels' current items and
		// rebuilds the city and district lists and their adapters. If all three are preset,
		// initSelection has already set the names, codes and lists.
		if(provinceIndex == -1 || cityIndex == -1 || districtIndex == -1){
			updateCities();
			updateDistricts();
		}
	}
	
	private void updateDistricts() {
		if(districts.size() != 0){
			districts.clear();
		}
		int index = cityWheel.getCurrentItem();
		city = cities.get(index).getName();
		cityCode = cities.get(index).getCode();
		
		// The lookup key is the selected city's code. The first district becomes the selection, so
		// an empty result throws IndexOutOfBoundsException.
		districts = dataManager.getDistricts(cities.get(index).getCode());
		district = districts.get(0).getName();
		districtCode = districts.get(0).getCode();
		
		districtWheel.setViewAdapter(new WheelAdapter(context,districts));
		districtWheel.setCurrentItem(0);
	}
	
	private void updateCities() {
		if(cities.size() != 0){
			cities.clear();
		}
		int index = provinceWheel.getCurrentItem();
		province = provinces.get(index).getName();
		// The lookup key is the selected province's code. provinceCode is not set here; the caller
		// sets it.
		cities = dataManager.getCities(provinces.get(index).getCode());
		
		cityWheel.setViewAdapter(new WheelAdapter(context,cities));
		// The city wheel is reset to item 0 before updateDistricts reads it, so the first city
		// becomes the selection.
		cityWheel.setCurrentItem(0);
		updateDistricts();
	}
	
	private void initSelection(){

		if(provinces.size() != 0){
			provinces.clear();
		}
		
		Logger.e(TAG, "provinceIndex = " + provinceIndex + ",cityIndex = " + cityIndex + ",areaIndex = " + districtIndex);
		// Provinces are reloaded from CityDao on every call, so each setupWheels call works from
		// fresh lists.
		provinces.addAll(dataManager.getProvinces());
		cities.clear();
		districts.clear();
		// A value of -1 selects the first province. Any other stored index both moves the wheel
		// and picks the name and code.
		if(provinceIndex == -1){
			province = provinces.get(0).getName();
			provinceCode = provinces.get(0).getCode();
			// cities and districts were cleared above, so they are refilled here rather than
			// appended to.
			cities.addAll(dataManager.getCities(provinces.get(0).getCode()));
		}else{
			provinceWheel.setCurrentItem(provinceIndex);
			province = provinces.get(provinceIndex).getName();
			provinceCode = provinces.get(provinceIndex).getCode();
			// setCurrentItem may have refilled cities through onChanged.
			cities.clear();
			cities.addAll(dataManager.getCities(provinces.get(provinceIndex).getCode()));
		}
		
		// The same rule applies one level down, and cities must hold at least one entry here.
		if(cityIndex == -1){
			city = cities.get(0).getName();
			cityCode = cities.get(0).getCode();
			districts.addAll(dataManager.getDistricts(cities.get(0).getCode()));
		}else{
			cityWheel.setCurrentItem(cityIndex);
			city = cities.get(cityIndex).getName();
			cityCode = cities.get(cityIndex).getCode();
			districts.clear();
			districts.addAll(dataManager.getDistricts(cities.get(cityIndex).getCode()));
		}
		
		// districts was cleared above and filled in one of the two branches before this point.
		if(districtIndex == -1){
			district = districts.get(0).getName();
			districtCode = districts.get(0).getCode();
		}else{
			districtWheel.setCurrentItem(districtIndex);
			district = districts.get(districtIndex).getName();
			districtCode = districts.get(districtIndex).getCode();
		}
	}
	
	/**
	 * Matching is by code (getCode()); a name that is not found leaves the old index, which
	 * may be -1.
	 */
	public void setSelection(String provinceName , String cityName , String disitrictName){
		// Searches the provinces loaded at construction. The parameters are codes despite their
		// names, and they are also passed directly to CityDao as lookup keys below.
		for (int i = 0; i < provinces.size(); i++) {
			if(provinces.get(i).getCode().equals(provinceName)){
				provinceIndex = i;
				break;
			}
		}
		
		cities.clear();
		// Looks up cities by the given province code even when no province matched that code.
		cities.addAll(dataManager.getCities(provinceName));
		for (int i = 0; i < cities.size(); i++) {
			if(cities.get(i).getCode().equals(cityName)){
				cityIndex = i;
				break;
			}
		}
		
		districts.clear();
		districts.addAll(dataManager.getDistricts(cityName));
		for (int i = 0; i < districts.size(); i++) {
			if(districts.get(i).getCode().equals(disitrictName)){
				districtIndex = i;
				break;
			}
		}
		
		// setupWheels reloads every list through initSelection, so the lists filled above are used
		// only for the index search.
		setupWheels(context);
	}

	@Override
	public void onChanged(WheelView view, int oldValue, int newValue) {
		
		// Each branch uses newValue, or the wheel's current item, as an index into the list that
		// feeds that wheel.
		if(view == provinceWheel){
			updateCities();
			// The city wheel resets to item 0, and the cascade refreshes cityCode and districtCode
			// to match.
			provinceCode = provinces.get(newValue).getCode();
		}else if(view == cityWheel){
			updateDistricts();
			// Reassigns the same code that updateDistricts just took from the wheel's current
			// item.
			cityCode = cities.get(newValue).getCode();
		}else if(view == districtWheel){
			Logger.e(TAG, "old == " + oldValue + ",new == " + newValue);
			district = districts.get(newValue).getName();
			districtCode = districts.get(newValue).getCode();
		}
	}
	
	/**
	 * Receives the confirm result. It is null until setOnOptionsSelectedListener is called.
	 */
	OnOptionsSelectedListener listener;	
	
	public void setOnOptionsSelectedListener(OnOptionsSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnOptionsSelectedListener {
		void onOptionsSelected(String city,String provinceCode,String cityCode,String districtCode);
	}
}
