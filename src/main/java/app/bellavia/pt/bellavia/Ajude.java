/*
 * Fragment that shows a campaign web page in a WebView with JavaScript on, plus two buttons that
 * open other screens. onCreateView builds the WebView and starts the load, and onActivityCreated
 * wires the buttons and sets context. While a page loads, MyWebViewClient.onPageStarted creates
 * and shows a progress dialog. The onPageFinished override dismisses it and sets the field back to
 * null, so the next page start can build a fresh one.
 */
package app.bellavia.pt.bellavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class Ajude extends Fragment {
	WebView webView;
	Context context;
	ProgressDialog progressDialog;
	
	private static final String ARG_SECTION_NUMBER = "section_number";

	public Ajude() {
		
	}

	public static Ajude newInstance(int sectionNumber) {
		Ajude fragment = new Ajude();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The buttons are looked up through the activity, so the layout holding them must already
		// be attached when this runs.
		Button b1 = (Button) getActivity().findViewById(R.id.contribuir);
		b1.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	Intent nova = new Intent(Ajude.this.getActivity(),Formas.class);
	            Ajude.this.getActivity().startActivity(nova);
	    
	        }
	    });
		
		Button b2 = (Button) getActivity().findViewById(R.id.benfeitorbt);
		b2.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	Intent nova = new Intent(Ajude.this.getActivity(),Formulario.class);
	            Ajude.this.startActivity(nova);
	    
	        }
	    });
		
		super.onActivityCreated(savedInstanceState);
		// onPageStarted uses context to build the progress dialog.
		context=this.getActivity();
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ajude, container, false);

		webView = (WebView) rootView.findViewById(R.id.webview);
		webView.setBackgroundColor(Color.TRANSPARENT);
		String url = getString(R.string.url_campanha);
		android.webkit.WebSettings settings = webView.getSettings();
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new MyWebViewClient() {

			@Override
			public void onPageFinished(WebView view, final String url) {
				
				try {
					// When no dialog exists the field is null and the catch logs that exception. A
					// dialog that exists but is not showing is kept, so onPageStarted will not
					// build another.
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog = null;
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
			
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {                    
	            // Every link is loaded in this same WebView, and returning true tells it the load
	            // was handled here.
	            webView.loadUrl(url);
	            return true;
	        }
	        
		});
		settings.setJavaScriptEnabled(true);
		webView.loadUrl(url);

		return rootView;
	}
	public class MyWebViewClient extends WebViewClient
	{
	    @Override
	    public void onPageStarted(WebView view, String url,Bitmap favicon) {
	     // Only one dialog at a time: while one exists, further page starts reuse it.
	     if(progressDialog==null){
	      progressDialog  = new ProgressDialog(context);
	      progressDialog.setTitle("Ajude-nos a Evangelizar");
	      progressDialog.setMessage("A Carregar...");
	      progressDialog.show();
	     
	     }
	    }

	   
	   }


}
