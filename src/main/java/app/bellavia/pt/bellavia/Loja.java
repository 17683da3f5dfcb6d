/*
 * Fragment for the shop screen. Each time its view is created it pops a notice dialog with a
 * single OK button, then loads the shop page in a WebView with JavaScript on. When attached, it
 * reports its section number to the host activity.
 */
package app.bellavia.pt.bellavia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class Loja extends Fragment {
	
	private static final String ARG_SECTION_NUMBER = "section_number";

	public Loja() {
		
	}

	public static Loja newInstance(int sectionNumber) {
		Loja fragment = new Loja();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		alertDialog.setTitle("Apenas para Compras na Europa");
		alertDialog.setMessage("Just for Shopping in Europe");
		alertDialog.setIcon(R.drawable.alerta);
		alertDialog
		.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				Button b1 = ((AlertDialog) dialog)
						.getButton(AlertDialog.BUTTON_POSITIVE);
				b1.setBackgroundResource(R.drawable.red);
				b1.setTextColor(getResources().getColor(
						R.color.scroll));
			}
		});
		// setButton2 places OK in the negative slot; the dialog closes itself on any button press,
		// so the empty handler is enough.
		alertDialog.setButton2("OK",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					
				}
			});
		alertDialog.show();
		
		View rootView = inflater.inflate(R.layout.loja, container, false);
	
	WebView webview = (WebView) rootView.findViewById(R.id.webview2);
    
webview.getSettings().setJavaScriptEnabled(true);   
webview.setWebViewClient(new WebViewClient());   
String url = getString(R.string.url_loja);
webview.loadUrl(url);
		// wView is the same WebView as webview, so this client replaces the one set above, and
		// links keep loading inside it.
		WebView wView = (WebView) rootView.findViewById(R.id.webview2);
		wView.setWebViewClient(new WebViewClient() {
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        view.loadUrl(url);
		        return false;
		    }
		});
		return rootView;
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		((MainActivity) activity).onSectionAttached(getArguments().getInt(
				ARG_SECTION_NUMBER));
	}
}
