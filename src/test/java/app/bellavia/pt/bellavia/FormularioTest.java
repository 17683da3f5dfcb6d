/*
 * Robolectric tests that drive Formulario's send button. One leaves a required field empty and
 * checks the toast. One sends with no mail server listening. One runs a local SMTPS server and
 * checks the message and the cleared form. Each test gets a fresh form from open, and fill gives
 * each field a distinct value that the later assertions look for.
 */
package app.bellavia.pt.bellavia;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jakarta.mail.internet.MimeMessage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The benefactor form. The mail goes to GreenMail on this machine: surefire's hosts file points the
 * code's smtp.gmail.com at 127.0.0.1, whose certificate the build makes and the tests trust.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FormularioTest {
	/**
	 * The seven fields the send needs. Contribuinte comes last, so leaving only it out gives its
	 * own toast in the first test.
	 */
	static final int[] REQUIRED = {R.id.nome, R.id.morada, R.id.localidade, R.id.postal, R.id.telefone,
			R.id.nascimento, R.id.contribuinte};
	Formulario form;

	@Before
	public void open() {
		// setup takes the activity through create, start and resume, so its views can be found and
		// clicked.
		form = Robolectric.buildActivity(Formulario.class).setup().get();
	}

	String text(int id) {
		return ((EditText) form.findViewById(id)).getText().toString();
	}

	/**
	 * Each field gets "v" followed by its numeric resource id, so no two fields hold the same text
	 * and a body line can be matched to its field.
	 */
	void fill(int... ids) {
		for (int id : ids) {
			((EditText) form.findViewById(id)).setText("v" + id);
		}
	}

	@Test
	public void requiredFieldLeftEmptyShowsItsToastAndSendsNothing() {
		// Every required field but contribuinte is filled, so the check stops at contribuinte: a
		// centred toast appears and no sending dialog is shown.
		fill(R.id.nome, R.id.morada, R.id.localidade, R.id.postal, R.id.telefone, R.id.nascimento);
		form.findViewById(R.id.sendButton).performClick();
		assertEquals("Por favor insira o seu contribuinte!", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
		assertNull(ShadowDialog.getLatestDialog());
	}

	/**
	 * Polls at most 100 times, 100 ms apart (about 10 s), idling the main looper each time so
	 * results posted from the send can run. It returns quietly if the dialog is still showing, and
	 * the assertions that follow fail instead.
	 */
	void closes(Dialog sending) throws InterruptedException {
		for (int i = 0; i < 100 && sending.isShowing(); i++) {
			Thread.sleep(100);
			shadowOf(getMainLooper()).idle();
		}
	}

	@Test
	public void failedSendKeepsTheEntriesAndSaysSo() throws Exception {
		fill(REQUIRED);
		form.findViewById(R.id.sendButton).performClick();
		// No server is started in this test, so the send fails; the entries and the MEO label must
		// survive.
		closes(ShadowDialog.getLatestDialog());
		assertEquals("Não foi possível enviar! Por favor tente novamente.", ShadowToast.getTextOfLatestToast());
		assertEquals("v" + R.id.nome, text(R.id.nome));
		assertEquals("MEO", ((CheckBox) form.findViewById(R.id.meo2)).getText().toString());
	}

	@Test
	public void sendMailsTheEntriesThenClearsTheForm() throws Exception {
		GreenMail server = new GreenMail(new ServerSetup(465, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS));
		server.setUser("form.sender@mail.example", "YOUR_PASSWORD");
		server.start();
		try {
			fill(REQUIRED);
			((CheckBox) form.findViewById(R.id.nos2)).setChecked(true);
			form.findViewById(R.id.sendButton).performClick();
			Dialog sending = ShadowDialog.getLatestDialog();
			assertTrue(sending.isShowing());

			// Waits up to 30 s for exactly one message to arrive.
			assertTrue(server.waitForIncomingEmail(30000, 1));
			MimeMessage message = server.getReceivedMessages()[0];
			assertEquals("NOVO BENFEITOR", message.getSubject());
			// Strips any display name: "Name <a@b>" becomes "a@b", and an address without angle
			// brackets is left as it is.
			assertEquals("form.sender@mail.example", message.getFrom()[0].toString().replaceAll(".*<|>", ""));
			assertEquals("recipient@mail.example", message.getAllRecipients()[0].toString());
			String body = (String) message.getContent();
			assertTrue(body, body.contains("<b>Nome</b>: v" + R.id.nome + "<br>"));
			assertTrue(body, body.contains("<b>Contribuinte:</b> v" + R.id.contribuinte + "<br>"));
			// nos2 was checked and meo2 was not, so the body must show both the checked and the
			// unchecked wording.
			assertTrue(body, body.contains("<b>NOS:</b> Assisto pela NOS<br>"));
			assertTrue(body, body.contains("<b>MEO:</b> Não Assisto pela MEO<br>"));

			// The toast and the clearing happen only after the send finishes, so the dialog must
			// close first.
			closes(sending);
			assertEquals("Obrigado por se tornar Benfeitor!", ShadowToast.getTextOfLatestToast());
			assertEquals("", text(R.id.nome));
			assertEquals("NOS", ((CheckBox) form.findViewById(R.id.nos2)).getText().toString());
			assertEquals("MEO", ((CheckBox) form.findViewById(R.id.meo2)).getText().toString());
		} finally {
			server.stop();
		}
	}
}
