/*
 * Shows a form for a new entry with name, email, homepage and comment, and requires a name and a
 * comment before sending. It sends the four encoded fields as a GET query by loading the URL in an
 * off-screen WebView, then opens GaestebuchActivity. The title colour and the choice of options
 * menu both come from the static login flag in MainActivity.isLogin(). The form buttons and every
 * menu item move on by starting another activity and never call finish, so this screen stays on
 * the back stack.
 */
package com.example.ffwbdfapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

@SuppressLint("SetJavaScriptEnabled")
public class NewEntryActivity extends Activity {

	/**
	 * Both buttons share myClickListener, which tells them apart by comparing view ids.
	 */
	Button b_ok = null;
	Button b_cancle = null;
	EditText name = null;
	EditText mail = null;
	EditText homepage = null;
	EditText kommentar = null;
	/**
	 * Address of the submit script, set in onCreate; newEntry_ok appends sendData to it after a
	 * '?'.
	 */
	String url = null;
	/**
	 * Holds the query string built by the last successful newEntry_ok call; it is only used to
	 * form the request URL.
	 */
	String sendData = null;
	/**
	 * Not taken from the layout: newEntry_ok creates it on the first submit, later submits reuse
	 * it, and onDestroy releases it.
	 */
	WebView wv = null;
	TextView loginSign = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newentry);
		
		// buttons für neuen Eintrag
		b_ok = (Button) findViewById(R.id.b_ok);
		b_ok.setOnClickListener(myClickListener);
		b_cancle = (Button) findViewById(R.id.b_cancle);
		b_cancle.setOnClickListener(myClickListener);
		
		// eintrag-maske
		name = (EditText) findViewById(R.id.name);				
		mail = (EditText) findViewById(R.id.mail);				
		homepage = (EditText) findViewById(R.id.homepageEntry);	
		kommentar = (EditText) findViewById(R.id.kommentar);	
		url = "https://www.firebrigade.example/app/gaestebuch.php";	
						
		// login-status anzeigen
		loginSign = (TextView) findViewById(R.id.titleNewEntry);
		// The login flag is read only here, so the colour stays as set (white logged out, green
		// logged in) even if the flag changes while this screen is open.
		if(!(MainActivity.isLogin())){ loginSign.setBackgroundColor(Color.WHITE); }
		else{ loginSign.setBackgroundColor(Color.GREEN); }	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The flag picks one of two menu resources, and a single switch in onOptionsItemSelected
		// handles the items of both.
		if(!(MainActivity.isLogin())){
			getMenuInflater().inflate(R.menu.activity_newentry, menu);
		}
		else{
				getMenuInflater().inflate(R.menu.activity_newentry2, menu);
		}
		
		// Returning true makes the inflated menu show.
		return true;
	}
	
	OnClickListener myClickListener = new OnClickListener() {
		public void onClick(View v) {
			
			// The two checks are independent; a view whose id matches neither button does nothing.
			if (b_cancle.getId() == v.getId()){
				newEntry_abort();	
			}				
			
			if (b_ok.getId() == v.getId()){
				newEntry_ok();
			}			
		}
	};
	
	/**
	 * Cancel sends nothing and starts GaestebuchActivity on top of this screen instead of
	 * finishing it.
	 */
	public void newEntry_abort() {
		Intent intent = new Intent(this, GaestebuchActivity.class);
	    startActivity(intent);
	}
	
	/**
	 * Only name and comment are required, and only an exactly empty string counts as missing, so a
	 * value of spaces passes. A blank email or homepage is sent as an empty parameter.
	 */
	public void newEntry_ok(){
		
		String checkName = name.getText().toString();
		String checkKommentar = kommentar.getText().toString();
		
		// The name is checked first, so when both fields are empty only the name error appears and
		// nothing is sent.
		if(checkName.equals("")){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.error_name).setNeutralButton(R.string.error_ok, null).show();
		}
		else{			
			if (checkKommentar.equals("")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.error_kommentar).setNeutralButton(R.string.error_ok, null).show();
			}
			else{
				
				// eingaben kodieren, damit z.B. '&' oder '#' die Parameter nicht zerlegen
				sendData = "action=save&Name=" + Uri.encode(name.getText().toString()) + "&Email=" + Uri.encode(mail.getText().toString()) + 
						"&Homepage=" + Uri.encode(homepage.getText().toString()) + "&Comment=" + Uri.encode(kommentar.getText().toString());
				
			// For example, the name "Tom & Jerry" is encoded as Tom%20%26%20Jerry, so the '&'
			// cannot start a new parameter once the query follows the '?'.
			String dataURL = url + "?" + sendData;
			
			// The WebView only carries the request. JavaScript is switched on before loadUrl so
			// that scripts in the returned page can run.
			if (wv == null) wv = new WebView(this);
			wv.getSettings().setJavaScriptEnabled(true);		
			// loadUrl returns at once, so the next activity starts without waiting for the server,
			// and the user is never told if the request fails.
			wv.loadUrl(dataURL);
				
			Intent intent = new Intent(this, GaestebuchActivity.class);
		    startActivity(intent);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Releases the WebView from newEntry_ok, if one was created, before the activity is torn
		// down.
		if (wv != null) wv.destroy();
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Each known item id starts its target and returns true; any other id returns false so the
	    // framework can handle it.
	    switch (item.getItemId()) {
	        case R.id.start2:
	            uebersicht_web();
	            break;
	        case R.id.news2:
	            news_web();
	            break;
	        case R.id.galerie2:
	            galerie_web();
	            break;
	        case R.id.termine2:
	            termine_web();
	            break;
	        case R.id.einsaetze2:
	            einsaetze_web();
	            break;
	        case R.id.gaestebuch2:
	            gaestebuch_web();
	            break;
	        case R.id.kontakt2:
	            kontakt_web();
	            break;
	        case R.id.facebook2:
	            facebook_web();
	            break;
	        case R.id.homepage2:
	            homepage_web();
	            break;
	        case R.id.anmeldung2:
	            anmelden();
	            break;
	        case R.id.geburtstage2:
	        	geburtstage_web();
	        	break;
	        case R.id.mitgliederAktiv2:
	        	aktiv_web();
	        	break;
	        case R.id.mitgliederJugend2:
	        	jugend_web();
	        	break;
	        case R.id.mitgliederPassiv2:
	        	passiv_web();
	        	break;
	        case R.id.abmeldung2:
	        	abmelden();
	        	break;	        
	        default:
	            return false;
	    }
	    return true;
	}
	
	public void uebersicht_web() {
		Intent intent = new Intent(this, MainActivity.class);
	    startActivity(intent);
	}
	
	public void news_web() {
		Intent intent = new Intent(this, NewsActivity.class);
	    startActivity(intent);
	}
	
	public void galerie_web() {
		Intent intent = new Intent(this, GalerieActivity.class);
	    startActivity(intent);
	}
	
	public void termine_web() {
		Intent intent = new Intent(this, TermineActivity.class);
	    startActivity(intent);
	}
	
	public void einsaetze_web() {
		Intent intent = new Intent(this, EinsaetzeActivity.class);
	    startActivity(intent);
	}
	
	public void gaestebuch_web() {
		Intent intent = new Intent(this, GaestebuchActivity.class);
	    startActivity(intent);
	}	
	
	public void kontakt_web() {
		Intent intent = new Intent(this, KontaktActivity.class);
	    startActivity(intent);
	}
	
	/**
	 * ACTION_VIEW lets the system choose which installed app opens the group page.
	 */
	public void facebook_web() {
		Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.facebook.com/groups/example.brigade/"));
        startActivity(i);
	}	
	
	public void homepage_web() {
		Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("http://www.firebrigade.example"));
        startActivity(i);
	}
	
	/**
	 * Logging in happens in LoginActivity; this screen only starts it.
	 */
	public void anmelden() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }
	
	/**
	 * The shared login flag is cleared before MainActivity starts, so screens created afterwards
	 * show the logged-out colour and menu.
	 */
	public void abmelden() {
		MainActivity.setLogin(false);
	    Intent intent = new Intent(this, MainActivity.class);
	    startActivity(intent);
	}
	
	public void geburtstage_web(){
		Intent intent = new Intent(this, GeburtstageActivity.class);
	    startActivity(intent);	
	}
	
	public void aktiv_web(){
		Intent intent = new Intent(this, AktivActivity.class);
	    startActivity(intent);		
	}
	
	public void jugend_web(){
		Intent intent = new Intent(this, JugendActivity.class);
	    startActivity(intent);		
	}
	
	public void passiv_web(){
		Intent intent = new Intent(this, PassivActivity.class);
	    startActivity(intent);		
	}
}
