/*
 * Fragment for the contact screen, fixed to portrait. A call button asks for confirmation in a
 * dialog before dialling a fixed number, and a nested map fragment is centred on a fixed point
 * with one marker. The dialog, the map and the orientation are all set up inside onCreateView.
 */
package app.bellavia.pt.bellavia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class Contato extends Fragment {
	Button callButton;
	private static final String ARG_SECTION_NUMBER = "section_number";

	public Contato() {

	}

	public static Contato newInstance(int sectionNumber) {
		Contato fragment = new Contato();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// get views
this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		View rootView = inflater.inflate(R.layout.contato, container, false);

		callButton = (Button) rootView.findViewById(R.id.call);
		callButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.setTitle("A Chamada será efectuada para Portugal");
				alertDialog.setMessage("Pretende continuar?");
				alertDialog
						.setOnShowListener(new DialogInterface.OnShowListener() {
							@Override
							public void onShow(DialogInterface dialog) {
								// getButton only returns the button once the dialog is shown,
								// hence the styling in onShow. setButton2 fills the negative slot
								// with Sim and setButton fills the positive slot with Não, so the
								// red background goes on Não.
								Button b1 = ((AlertDialog) dialog)
										.getButton(AlertDialog.BUTTON_POSITIVE);
								b1.setBackgroundResource(R.drawable.red);
								b1.setTextColor(getResources().getColor(
										R.color.scroll));
							}
						});
				alertDialog.setButton2("Sim",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// ACTION_CALL dials straight away without showing the dialer
								// screen and needs the CALL_PHONE permission.
								Intent intent = new Intent(Intent.ACTION_CALL);
								intent.setData(Uri.parse("tel:00351200000000"));
								startActivity(intent);

							}
						});
				alertDialog.setButton("Não",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});

				alertDialog.show();

			}
		});

		GoogleMap map;
		// The map fragment is nested in this fragment's layout, so it is found through the child
		// fragment manager. getMap can return null when the map is not available, and the check
		// below skips that case.
		map = ((SupportMapFragment) getChildFragmentManager().findFragmentById(
				R.id.map)).getMap();

		if (map != null) {
			map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			LatLng aqui = new LatLng(39.6360257, -8.6923246);
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(aqui, 14));
			map.addMarker(new MarkerOptions().position(aqui).title(
					"Luz Viva"));

		}
		return rootView;
	}

}
