/*
 * Robolectric tests of MainActivity's drawer and of the fragments and screens it leads to. Every
 * test starts from the app's launch intent, so the first section, Ajude, is already in the
 * container. choose drives the drawer the way a tap does. nextStarted reads the activity each
 * button starts, and each call takes that activity off the started queue.
 */
package app.bellavia.pt.bellavia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and the sections that it shows: Ajude with Formas, Contato and Loja. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	Intent launch;
	MainActivity activity;

	@Before
	public void launch() {
		// This is the package's launcher intent from its manifest; the first test checks that it
		// names MainActivity.
		launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("app.bellavia.pt.bellavia");
		// setup passes a null saved state to onCreate, so onItemClick(0) puts Ajude in the
		// container.
		activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	Fragment choose(int position) {
		ListView sections = (ListView) activity.findViewById(R.id.navigation_drawer);
		// Calls MainActivity.onItemClick with this position. The fragment replace is committed
		// asynchronously, so the looper must be idled before the container is read.
		sections.performItemClick(null, position, position);
		shadowOf(getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	String nextStarted() {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void launcherShowsTheSectionsAndOpensEach() {
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		// Four entries: positions 0 to 2 map to fragments, and position 3 falls to the default
		// branch that starts Radio.
		assertEquals(4, ((ListView) activity.findViewById(R.id.navigation_drawer)).getCount());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Ajude);
		assertTrue(choose(1) instanceof Contato);
		assertTrue(choose(2) instanceof Loja);
		// Position 3 returns before any transaction, so a started activity is checked instead of a
		// fragment.
		choose(3);
		assertEquals(Radio.class.getName(), nextStarted());
	}

	@Test
	public void campaignPageLoadsInPlaceWithOneLoadingDialogAtATime() {
		WebView web = (WebView) activity.findViewById(R.id.webview);
		assertEquals(activity.getString(R.string.url_campanha), shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		WebViewClient client = web.getWebViewClient();
		client.onPageStarted(web, "https://campanha.example.org/", null);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertEquals("Ajude-nos a Evangelizar", shadowOf(loading).getTitle());
		// A second start while the dialog is showing must not stack another one; exactly one
		// dialog stays shown.
		client.onPageStarted(web, "https://campanha.example.org/", null);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		client.onPageFinished(web, "https://campanha.example.org/");
		assertFalse(loading.isShowing());
		// After the finish has closed the first dialog, a new start shows a fresh one.
		client.onPageStarted(web, "https://campanha.example.org/a", null);
		assertNotSame(loading, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// True means the client loaded the link in this same WebView rather than handing it to
		// another app.
		assertTrue(client.shouldOverrideUrlLoading(web, "https://campanha.example.org/a"));
		assertEquals("https://campanha.example.org/a", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void ajudeButtonsOpenFormasAndFormularioAndUpClosesFormas() {
		activity.findViewById(R.id.benfeitorbt).performClick();
		assertEquals(Formulario.class.getName(), nextStarted());
		activity.findViewById(R.id.contribuir).performClick();
		// Peeked first because nextStarted removes the intent, which is still needed to build the
		// Formas screen.
		Intent formas = shadowOf(activity).peekNextStartedActivity();
		assertEquals(Formas.class.getName(), nextStarted());
		Formas screen = Robolectric.buildActivity(Formas.class, formas).setup().get();
		// Home is the Up button; pressing it must finish the screen.
		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void contatoCallsPortugalOnlyAfterSim() {
		choose(1);
		activity.findViewById(R.id.call).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Pretende continuar?", shadowOf(ask).getMessage());
		// The positive button only dismisses the dialog and starts nothing.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.findViewById(R.id.call).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number uses the 00351 international prefix.
		assertEquals("tel:00351200000000", call.getDataString());
	}

	@Test
	public void lojaWarnsThenShowsTheShopUnderItsTitle() {
		choose(2);
		// onSectionAttached gets position + 1 = 3 and reads entry 3 - 1 = 2 of the sections array.
		assertEquals("Loja", activity.getSupportActionBar().getTitle());
		AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Apenas para Compras na Europa", shadowOf(notice).getTitle());
		assertEquals("Just for Shopping in Europe", shadowOf(notice).getMessage());
		notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(notice.isShowing());

		WebView shop = (WebView) activity.findViewById(R.id.webview2);
		assertEquals(activity.getString(R.string.url_loja), shadowOf(shop).getLastLoadedUrl());
		assertTrue(shop.getSettings().getJavaScriptEnabled());
		// Unlike the campaign page, the return value is not checked here; only the in-place load
		// is.
		shop.getWebViewClient().shouldOverrideUrlLoading(shop, "https://loja.example.org/a");
		assertEquals("https://loja.example.org/a", shadowOf(shop).getLastLoadedUrl());
	}
}
