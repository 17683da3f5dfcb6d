/*
 * Activity that plays a radio stream with MediaPlayer while a WebView shows an animation page.
 * onCreate starts loading the page, shows a wait dialog, and calls mountPlayer, which prepares the
 * stream asynchronously. onPrepared starts playback as soon as the stream is ready. A background
 * thread closes the wait dialog after two seconds, the toggle pauses or resumes, and leaving by
 * back or up stops the player.
 */
package app.bellavia.pt.bellavia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ToggleButton;

import java.io.IOException;

public class Radio extends ActionBarActivity implements
		MediaPlayer.OnPreparedListener {

	private MediaPlayer mediaPlayer;
	private ProgressDialog progressDialog;

	Button button;
	Button button2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radio);
		button = (Button) findViewById(R.id.programacao);
		button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
        Intent intent = new Intent(getApplicationContext(), programacao.class);
        startActivity(intent);
        }
        });

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources()
						.getColor(R.color.actionblue)));
		WebView wv = (WebView) findViewById(R.id.radio);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebViewClient(new WebViewClient());
		wv.setBackgroundColor(Color.TRANSPARENT);
		String url = getString(R.string.url_efeito_onda);
		wv.loadUrl(url);
		progressDialog = ProgressDialog.show(this, "Rádio LV de Portugal",
				"Aguarde...");
		mountPlayer();
		// The dialog is closed after a fixed 2000 ms, not when the stream is ready; an interrupted
		// sleep just closes it sooner.
		Thread splash = new Thread() {

			@Override
			public void run() {

				try {
					sleep(2000);
				} catch (Exception e) {

				}
				progressDialog.dismiss();
			}

		};
		splash.start();

		ToggleButton bt_play = (ToggleButton) findViewById(R.id.bt_play);
		bt_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toggle's own checked state is ignored; the player's isPlaying decides
				// whether to pause or start.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				} else {
					mediaPlayer.start();
				}
			}
		});
	}

	private void mountPlayer() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);

		try {
			mediaPlayer.setDataSource(getApplicationContext(),
					Uri.parse(getString(R.string.url_radio)));

			// prepareAsync returns at once and onPrepared is called when buffering is done. An
			// IOException from setDataSource is only logged, leaving the player unprepared.
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mediaPlayer.start();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes the activity first, then playback stops; onDestroy releases
		// the player afterwards.
		mediaPlayer.stop();
	}

	@Override
	public boolean onSupportNavigateUp() {
		mediaPlayer.stop();
		finish();
		return true;
	}

	/**
	 * The player is released when the screen is destroyed, on closing or on rotation, and a wait
	 * dialog still showing is closed with it, so the later dismiss finds it closed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		progressDialog.dismiss();
		mediaPlayer.release();
	}
}
