package com.cysalin.client.widge;

import android.view.View;

/**
 * Subclasses build their view in initViews and expose it through getView; the empty onClick lets
 * them register themselves as click listeners.
 */
public abstract class BaseView implements View.OnClickListener {
	private static final String TAG = "BaseView";

	abstract public View getView();

	protected abstract void initViews();

	@Override
	public void onClick(View v) {
	}

}
