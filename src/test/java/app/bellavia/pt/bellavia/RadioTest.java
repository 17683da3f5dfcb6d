/*
 * Robolectric tests of the Radio screen. They cover the stream player's life cycle (prepare,
 * start, pause, resume, stop on back, release on rotation) and the button that opens the schedule.
 * open registers the stream with the shadow player before the activity is built, because the
 * player is created during setup.
 */
package app.bellavia.pt.bellavia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The radio's stream and its schedule. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {
	/**
	 * Kept so that the rotation test can recreate the activity.
	 */
	ActivityController<Radio> controller;
	Radio radio;

	@Before
	public void open() {
		Context context = RuntimeEnvironment.getApplication();
		// The host's part: Robolectric's media player plays only the streams registered with it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
				Uri.parse(context.getString(R.string.url_radio))), new ShadowMediaPlayer.MediaInfo(600000, 500));
		// As on a device, a call in the wrong state puts the player in its error state.
		ShadowMediaPlayer.setCreateListener((player, shadow) ->
				shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		// The registered media has a 600000 ms duration and a 500 ms preparation delay, so the
		// stream stays PREPARING until the looper has advanced 500 ms.
		controller = Robolectric.buildActivity(Radio.class).setup();
		radio = controller.get();
	}

	@Test
	public void streamPlaysOncePreparedPausesResumesAndStopsOnBack() throws Exception {
		WebView wave = (WebView) radio.findViewById(R.id.radio);
		assertEquals(radio.getString(R.string.url_efeito_onda), shadowOf(wave).getLastLoadedUrl());
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		// The private mediaPlayer field is read by reflection to reach its shadow.
		ShadowMediaPlayer player = shadowOf((MediaPlayer) ReflectionHelpers.getField(radio, "mediaPlayer"));
		assertEquals(State.PREPARING, player.getState());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(State.STARTED, player.getState());

		ToggleButton toggle = (ToggleButton) radio.findViewById(R.id.bt_play);
		// The first click pauses the stream and the second resumes it.
		toggle.performClick();
		assertEquals(State.PAUSED, player.getState());
		toggle.performClick();
		assertEquals(State.STARTED, player.getState());

		// Sleeps in real time, idling the looper each time, for up to 50 × 100 ms while the wait
		// dialog is still showing.
		for (int i = 0; i < 50 && wait.isShowing(); i++) {
			Thread.sleep(100);
			shadowOf(getMainLooper()).idle();
		}
		assertFalse(wait.isShowing());

		// Back must stop the player as well as finish the screen.
		radio.onBackPressed();
		assertEquals(State.STOPPED, player.getState());
		assertTrue(radio.isFinishing());
	}

	@Test
	public void rotationReleasesTheStream() {
		ShadowMediaPlayer player = shadowOf((MediaPlayer) ReflectionHelpers.getField(radio, "mediaPlayer"));
		// Recreating destroys the old activity; END is the state after the player's release.
		controller.recreate();
		assertEquals(State.END, player.getState());
	}

	@Test
	public void scheduleOpensAndUpClosesIt() {
		// The schedule opens as programacao, a Formas subclass, so Up finishes it just as it does
		// Formas.
		radio.findViewById(R.id.programacao).performClick();
		Intent schedule = shadowOf(radio).getNextStartedActivity();
		assertEquals(programacao.class.getName(), schedule.getComponent().getClassName());
		programacao screen = Robolectric.buildActivity(programacao.class, schedule).setup().get();
		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertTrue(screen.isFinishing());
	}
}
