package com.garmeren.utils;

import android.view.View;

/**
 * Implementers must define all three callbacks, since none has a default.
 */
public interface ItemClickListener {
	void onItemClick(View view, int postion);
	
	void onItemLongClick(View view, int postion);
	
	void onItemSubViewClick(View subView, int postion);

}
