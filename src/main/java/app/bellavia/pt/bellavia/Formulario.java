/*
 * Activity holding a sign-up form whose contents are e-mailed over SMTP. onClick reads the text
 * fields in order and stops with a centred toast at the first required one left empty; e-mail is
 * the only field not checked. It then rewrites each checkbox label to a yes or no sentence for its
 * checked state, builds a mail session and hands off to SendMailTask. The task builds an HTML
 * message from the live text of every field and label on a background thread. onPostExecute then
 * closes the wait dialog, resets the labels and reports the outcome.
 */
package app.bellavia.pt.bellavia;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class Formulario extends ActionBarActivity implements View.OnClickListener{
	/**
	 * Form widgets, bound once in onCreate; the message body reads their text directly, not the
	 * string fields below.
	 */
	EditText nom,mor,loc,post,tel,nasc,mai,cont;
	CheckBox benirs;
	

	CheckBox bnos,bmeo,bvodafone,bcabo,bradio,binternet,bsms,bnews;
	/**
	 * Copies of the field texts taken in onClick; the checkbox ones hold each label as it was
	 * before onClick rewrote it.
	 */
	String snome, smorada, slocalidade, spostal,stelefone,snascimento,semail, scontribuinte,
	sbenirs,snos,smeo,svodafone,scabo,sradio,sinternet,ssms,snews;
	
	
	/**
	 * Set on each click and read by SendMailTask on its worker thread.
	 */
	Session session = null;
	/**
	 * Shown in onClick just before the task starts and dismissed in onPostExecute.
	 */
	ProgressDialog pdialog = null;
	Context context = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.formulario);
		
		context = this;
		
		Button btn_send = (Button) findViewById(R.id.sendButton);
		nom = (EditText) findViewById(R.id.nome);
		mor = (EditText) findViewById(R.id.morada);
		loc = (EditText) findViewById(R.id.localidade);
		post = (EditText) findViewById(R.id.postal);
		tel = (EditText) findViewById(R.id.telefone);
		nasc = (EditText) findViewById(R.id.nascimento);
		mai = (EditText) findViewById(R.id.email);
		cont = (EditText) findViewById(R.id.contribuinte);
		
		benirs = (CheckBox) findViewById(R.id.irs2);
		bnos= (CheckBox) findViewById(R.id.nos2);
		bmeo = (CheckBox) findViewById(R.id.meo2);
		bvodafone = (CheckBox) findViewById(R.id.vodafone2);
		bcabo = (CheckBox) findViewById(R.id.cabo2);
		bradio = (CheckBox) findViewById(R.id.radio2);
		binternet = (CheckBox) findViewById(R.id.internet2);
		bsms = (CheckBox) findViewById(R.id.sms2);
		bnews= (CheckBox) findViewById(R.id.news2);
		
		btn_send.setOnClickListener(this);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#016084"));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);		
		
	}
	@Override
	public void onClick(View v) {
		
		// Order matters here: only the first empty field produces a toast, and later fields are
		// not read until earlier ones pass. For example, with a name but no address the morada
		// toast shows and nothing is sent.
		snome = nom.getText().toString();
		if (snome==null || "".equals(snome))
		{
			Toast toast = Toast.makeText(this.getApplicationContext(), "Por favor insira o seu nome!", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		
		smorada = mor.getText().toString();
		if (smorada==null || "".equals(smorada))
		{
			Toast toast = Toast.makeText(this.getApplicationContext(), "Por favor insira a sua morada!", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		slocalidade = loc.getText().toString();
		if (slocalidade==null || "".equals(slocalidade))
		{
			Toast toast = Toast.makeText(this.getApplicationContext(), "Por favor insira a sua localidade!", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		spostal = post.getText().toString();
		if (spostal==null || "".equals(spostal))
		{
			Toast toast = Toast.makeText(this.getApplicationContext(), "Por favor insira o seu código postal!", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		stelefone = tel.getText().toString();
		if (stelefone==null || "".equals(stelefone))
		{
			Toast toast = Toast.makeText(this.getApplicationContext(), "Por favor insira o seu telefone!", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		snascimento = nasc.getText().toString();
		if (snascimento==null || "".equals(snascimento))
		{
			Toast toast = Toast.makeText(this.getApplicationContext(), "Por favor insira a sua data de nascimento!", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		// E-mail is read but never required, so it may be empty in the message.
		semail = mai.getText().toString();
		
		scontribuinte = cont.getText().toString();
		if (scontribuinte==null || "".equals(scontribuinte))
		{
			Toast toast = Toast.makeText(this.getApplicationContext(), "Por favor insira o seu contribuinte!", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		
		// Each checkbox is handled the same way: its current label is saved, then replaced by the
		// no sentence and, if ticked, by the yes sentence. The label is what goes into the e-mail,
		// so a ticked IRS box sends Desejo o Recibo de IRS and an unticked one sends the Não form.
		sbenirs = benirs.getText().toString();
		benirs.setText("Não Desejo o Recibo de IRS");
		if (benirs.isChecked()) {
			benirs.setText("Desejo o Recibo de IRS");
		}
		
		snos = bnos.getText().toString();
		bnos.setText("Não Assisto pela NOS");
		if (bnos.isChecked()) {
			bnos.setText("Assisto pela NOS");
		}
		
		smeo = bmeo.getText().toString();
		bmeo.setText("Não Assisto pela MEO");
		if (bmeo.isChecked()) {
			bmeo.setText("Assisto pela MEO");
		}
		
		svodafone = bvodafone.getText().toString();
		bvodafone.setText("Não Assisto pela Vodafone");
		if (bvodafone.isChecked()) {
			bvodafone.setText("Assisto pela Vodafone");
		}
		
		scabo = bcabo.getText().toString();
		bcabo.setText("Não Assisto pela Cabovisão");
		if (bcabo.isChecked()) {
			bcabo.setText("Assisto pela Cabovisão");
		}
		
		sradio = bradio.getText().toString();
		bradio.setText("Não Assisto pela Rádio");
		if (bradio.isChecked()) {
			bradio.setText("Assisto pela Rádio");
		}
		
		sinternet = binternet.getText().toString();
		binternet.setText("Não Assisto pela Internet");
		if (binternet.isChecked()) {
			binternet.setText("Assisto pela Internet");
		}
		
		ssms = bsms.getText().toString();
		// The SMS and newsletter boxes share the same Desejo Receber pair; the message body tells
		// them apart by their headings.
		bsms.setText("Não Desejo Receber");
		if (bsms.isChecked()) {
			bsms.setText("Desejo Receber");
		}
		
		snews = bnews.getText().toString();
		bnews.setText("Não Desejo Receber");
		if (bnews.isChecked()) {
			bnews.setText("Desejo Receber");
		}
		
		// SMTP over SSL: connections go to port 465 through the SSL socket factory, with
		// authentication on.
		Properties props = new Properties();  
	    props.put("mail.smtp.host", "smtp.gmail.com");  
	    props.put("mail.smtp.socketFactory.port", "465");  
	    props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");  
	    props.put("mail.smtp.auth", "true");  
	    props.put("mail.smtp.port", "465");  

	      
	    // getDefaultInstance creates the shared default session on first use and returns that same
	    // session afterwards, so the properties and authenticator from the first click are the
	    // ones kept.
	    session = Session.getDefaultInstance(props,  
	    		new javax.mail.Authenticator() {  
	    @Override
	    protected PasswordAuthentication getPasswordAuthentication() {  
	    return new PasswordAuthentication("form.sender@mail.example","YOUR_PASSWORD");  
	    }  
	    });  
	      
	    // The fourth argument makes the progress indeterminate, and this overload leaves the
	    // dialog not cancelable, so only onPostExecute closes it.
	    pdialog = ProgressDialog.show(context, "", "A enviar...", true);  
	    SendMailTask task = new SendMailTask();  
	    task.execute();  
	    
	}
	/**
	 * Sends the message off the UI thread. doInBackground returns null on success or the exception
	 * text on failure, and onPostExecute runs on the UI thread with that value.
	 */
	class SendMailTask extends AsyncTask<String, Void, String> {  
        @Override  
        protected String doInBackground(String... params) {  
  
            try {  
                  
            	// Uses the session built by the most recent onClick.
            	Message message = new MimeMessage(session);  
                message.setFrom(new InternetAddress("form.sender@mail.example","APP Android"));
                message.setRecipients(Message.RecipientType.TO, InternetAddress.parse("recipient@mail.example"));
                message.setSubject("NOVO BENFEITOR");
                // Field values are read again here rather than taken from the saved strings, and
                // the checkbox lines carry the yes or no sentences written in onClick.
                message.setContent(
              		    "<b>Nome</b>: "+nom.getText().toString()+
                			"<br><b>Morada:</b> "+mor.getText().toString()+
                			"<br><b>Localidade:</b> "+loc.getText().toString()+
                			"<br><b>Código Postal:</b> "+post.getText().toString()+
                			"<br><b>Telefone:</b> "+tel.getText().toString()+
                			"<br><b>Data de Nascimento:</b> "+nasc.getText().toString()+
                			"<br><b>E-mail:</b> "+mai.getText().toString()+
                			"<br><b>Contribuinte:</b> "+cont.getText().toString()+
                			"<br><b>IRS:</b> "+benirs.getText().toString()+
                			"<br><br><b>MEIOS DE COMUNICAÇÃO EM CASA:</b> "+
                			"<br><br><b>NOS:</b> "+bnos.getText().toString()+
                			"<br><b>MEO:</b> "+bmeo.getText().toString()+
                			"<br><b>Vodafone:</b> "+bvodafone.getText().toString()+
                			"<br><b>Cabovisão:</b> "+bcabo.getText().toString()+
                			"<br><b>Rádio:</b> "+bradio.getText().toString()+
                			"<br><b>Internet:</b> "+binternet.getText().toString()+
                			"<br><br><b>DESEJO RECEBER?</b> "+
                			"<br><br><b>SMS sobre Eventos:</b> "+bsms.getText().toString()+
                			"<br><b>Newsletter:</b> "+bnews.getText().toString()
                			,
                     "text/html; charset=utf-8");
  
                // Transport.send connects, authenticates through the session's authenticator and
                // sends; any failure throws and lands in a catch below.
                Transport.send(message);  
                  
            } catch (MessagingException e) {  
                e.printStackTrace();  
                return e.toString();
            }  
            catch(Exception e) {  
                e.printStackTrace();  
                return e.toString();
            }  
            return null;  
        }  
  
        @Override  
        protected void onPostExecute(String result) {  
        // result is null once the message is sent, or the error. Clears the text fields only after
        // a send, so a failed one keeps the entries, and restores the checkbox labels either way.
        // The checked states of the boxes are left unchanged.
        pdialog.dismiss();
        if (result == null) {
            nom.setText("");
            mor.setText("");
            loc.setText("");
            post.setText("");
            tel.setText("");
            nasc.setText("");
            mai.setText("");
            cont.setText("");
        }
        // These are the labels restored after sending, which differ from the yes or no sentences
        // written for the e-mail.
        benirs.setText("Desejo Recibo de IRS");
        bnos.setText("NOS");
        bmeo.setText("MEO");
        bvodafone.setText("Vodafone");
        bcabo.setText("Cabovisão");
        bradio.setText("Rádio");
        binternet.setText("Internet");
        bsms.setText("SMS sobre os Eventos");
        bnews.setText("Newsletter da Luz Viva");
 
       
        // A null result means the send went through; any other value is the error text from
        // doInBackground.
        Toast toast = Toast.makeText(Formulario.this.getApplicationContext(), result == null ? "Obrigado por se tornar Benfeitor!"
                : "Não foi possível enviar! Por favor tente novamente.", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
        }  
    }  
	@Override
	public boolean onSupportNavigateUp() {
	  finish();
	  return true;
	}


	
}
