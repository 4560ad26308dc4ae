/*
 * Lists CreditBrandModel entries with four text fields and an image that is made visible only for
 * brands whose id is 1. Every call inflates a new row from the layout, so for any other id the
 * image keeps its default visibility from the layout.
 */
package com.cysalin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysalin.client.R;
import com.cysalin.client.model.CreditBrandModel;

import java.util.List;

public class ManageMoneyCreditBrandAdapter extends GenericBaseAdapter {

	private List<CreditBrandModel> brands;
	private LayoutInflater inflater;

	private static final String TAG = "ManageMoneyCridetBrandAdapter";

	public ManageMoneyCreditBrandAdapter(List<CreditBrandModel> list,
			Context context) {
		super(list);
		brands = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = inflater.inflate(R.layout.manage_money_cridet_brand_item, null);
		TextView brandName = (TextView) v
				.findViewById(R.id.cridet_brand_name_tv);
		TextView describe = (TextView) v
				.findViewById(R.id.cridet_brand_describe_tv);
		TextView yeild = (TextView) v
				.findViewById(R.id.cridet_brand_yeild_tv);
		TextView dayString = (TextView) v
				.findViewById(R.id.cridet_brand_day_tv);
		ImageView image = (ImageView) v
				.findViewById(R.id.yishouqin_iv);

		CreditBrandModel model = brands.get(position);

		// The four labels take, in order, getBrandLogo, getBrandUrl, getBrandDesc and
		// getBrandRemark. Go by the getter, not the view id, when changing one.
		brandName.setText(model.getBrandLogo());
		describe.setText(model.getBrandUrl());
		yeild.setText(model.getBrandDesc());
		dayString.setText(model.getBrandRemark());

		// No else branch is needed here because each row is freshly inflated and never reused.
		if (model.getBrandId() == 1) {
			image.setVisibility(View.VISIBLE);
		}

		return v;
	}

}
