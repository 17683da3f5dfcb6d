// Stand-in for Google's map fragment, which needs Google's services on a device: it shows a plain
// view and hands on a GoogleMap that keeps what the app sets on it.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(getActivity());
		view.setBackgroundColor(Color.rgb(0xCD, 0xE6, 0xC8));
		return view;
	}

	public GoogleMap getMap() {
		return map;
	}
}
