/*
 * Supplies pages to the ConvenientBanner library. createView inflates one page and keeps it in a
 * field, and UpdateUI later sets that page's background from the bean, so createView must run
 * first.
 */
package com.garmeren.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.garmeren.coonnet.bean.RabbitBulerBean;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.utils.MyApplication;

public class NetworkImageHolderView implements Holder<RabbitBulerBean>{
	private View view;
	@Override
	public View createView(Context context) {
		// Inflated with no parent, so the banner attaches it itself.
		view = LayoutInflater.from(context).inflate(R.layout.tool_butler, null, false);
		MyApplication.showToast("createView");
		return view;
	}

	@Override
	public void UpdateUI(Context context, int position, RabbitBulerBean data) {
		ImageView imageView = (ImageView) view.findViewById(R.id.index_page);
		// The bean's value is used directly as a background resource id.
		imageView.setBackgroundResource(data.getTgjbgid());
	}

}
