/*
 * Takes a username and a password and checks them in login_ok against fixed strings in the code.
 * On a match it sets MainActivity's static login flag and opens the main screen. Both buttons
 * share one click listener that tells them apart by view id. The title colour and the menu choice
 * follow the login flag in the same way as on the other screens.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

@SuppressLint("SetJavaScriptEnabled")
public class LoginActivity extends Activity {
	
	/**
	 * All five views are looked up in onCreate, and the click listener reads b_ok and b_cancle, so
	 * clicks must only arrive after onCreate has run.
	 */
	Button b_ok = null;
	Button b_cancle = null;
	EditText benutzer = null;
	EditText passwort = null;
	TextView loginSign = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Setzt Layoutdatei
		setContentView(R.layout.activity_login);

		// Button Listener setzen
		b_ok = (Button) findViewById(R.id.b_ok2);
		// myClickListener is a field initialiser, so it is assigned when the instance is
		// constructed, before onCreate runs, and is not null here.
		b_ok.setOnClickListener(myClickListener);
		b_cancle = (Button) findViewById(R.id.b_cancle2);
		b_cancle.setOnClickListener(myClickListener);
		
		//EditText auslesen
		benutzer = (EditText) findViewById(R.id.benutzer);
		passwort = (EditText) findViewById(R.id.passwort);
		
		//TopBar ändern, ob eingeloggt
		loginSign = (TextView)findViewById(R.id.titleLogin);
		if(!MainActivity.isLogin()) loginSign.setBackgroundColor(Color.WHITE);
		else loginSign.setBackgroundColor(Color.GREEN);
		
		// Puts focus in the username field so the user can type straight away.
		benutzer.requestFocus();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// The menu resource is chosen from the login flag, so an already logged-in user gets the
		// logged-in menu here as well.
		if(!MainActivity.isLogin())
			getMenuInflater().inflate(R.menu.activity_login, menu);
		else
			getMenuInflater().inflate(R.menu.activity_login2, menu);
		return true;
	}

	// Button Listener(Auswertung)
	View.OnClickListener myClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Each if compares the clicked view's id with one button's id; a click on any other
			// view does nothing.
			if(b_cancle.getId() == v.getId()) login_abort();
			if (b_ok.getId() == v.getId()) login_ok();
			
		}
	};
	
	/**
	 * Leaves the login flag unchanged and opens the main screen, while this screen stays on the
	 * back stack.
	 */
	public void login_abort(){
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);	
	}
	
	/**
	 * The checks run in order: empty username, empty password, wrong username, wrong password, and
	 * the first one that fails shows its dialog and ends the method. For example, username "x"
	 * with an empty password shows error_passwort and never reaches the fixed-value comparison.
	 */
	public void login_ok(){
		
		//Abfragen und Fehlermeldungen
		if(benutzer.getText().toString().equals("")){
			// The neutral button has a null listener, so it only dismisses the dialog, and both
			// fields keep their text for another try.
			new AlertDialog.Builder(this)
			.setMessage(R.string.error_benutzer)
			.setNeutralButton(R.string.error_ok, null)
			.show();
		}
		else if(passwort.getText().toString().equals("")){
			new AlertDialog.Builder(this)
			.setMessage(R.string.error_passwort)
			.setNeutralButton(R.string.error_ok, null)
			.show();
		}
		
		//XXX Benutzernamen und Passwort Abfrage kann geändert werden
		else{
			// equals is exact and case-sensitive, so any leading or trailing whitespace makes the
			// comparison fail.
			if(!benutzer.getText().toString().equals("USERNAME_PLACEHOLDER")){
				new AlertDialog.Builder(this)
				.setMessage(R.string.error_benutzer2)
				.setNeutralButton(R.string.error_ok, null)
				.show();
			}
			else if(!passwort.getText().toString().equals("PASSWORD_PLACEHOLDER")){
				new AlertDialog.Builder(this)
				.setMessage(R.string.error_passwort2)
				.setNeutralButton(R.string.error_ok, null)
				.show();
			}
			
			//Login OK
			else{
				// The flag is set before MainActivity starts, so its onCreate colours the bar
				// green and inflates the logged-in menu.
				MainActivity.setLogin(true);
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			}
		}
	}
	
	//Actionbar Intents
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle presses on the action bar items
	    switch (item.getItemId()) {
	        // These cases are the same as on every other screen, so this form can also be left
	        // through the menu.
	        case R.id.start2:
	            uebersicht_web();
	            return true;
	        case R.id.news2:
	        	news_web();
	            return true;
	        case R.id.galerie2:
	        	galerie_web();
	            return true;
	        case R.id.termine2:
	        	termine_web();
	            return true;
	        case R.id.einsaetze2:
	        	einsaetze_web();
	            return true;
	        case R.id.gaestebuch2:
	        	gaestebuch_web();
	            return true;
	        case R.id.kontakt2:
	        	kontakt_web();
	            return true;
	        case R.id.facebook2:
	        	facebook_web();
	            return true;
	        case R.id.homepage2:
	        	homepage_web();
	            return true;
	        // Opens another login screen on top of this one.
	        case R.id.anmeldung2:
	        	anmelden();
	            return true;
	        case R.id.geburtstage2:
	        	geburtstage_web();
	            return true;
	        case R.id.mitgliederAktiv2:
	        	aktiv_web();
	            return true;
	        case R.id.mitgliederJugend2:
	        	jugend_web();
	            return true;
	        case R.id.mitgliederPassiv2:
	        	passiv_web();
	            return true;
	        case R.id.abmeldung2:
	        	abmelden();
	            return true;
	        default:
	            return false; 
	    }
	}
	
	public void uebersicht_web(){
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);	
	}	
	
	public void news_web(){
		Intent intent = new Intent(this, NewsActivity.class);
		startActivity(intent);
	}
	
	public void galerie_web(){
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
	
	public void facebook_web() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("https://www.facebook.com/groups/example.group/"));
		startActivity(i);
	}
	
	public void homepage_web() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("http://www.fire-brigade.example"));
		startActivity(i);
	}
	
	public void anmelden() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Clears the flag before starting MainActivity, so the new main screen shows the logged-out
	 * state.
	 */
	public void abmelden() {
		MainActivity.setLogin(false);
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}
	
	public void geburtstage_web() {
		Intent intent = new Intent(this, GeburtstageActivity.class);
		startActivity(intent);	
	}
	
	public void aktiv_web() {
		Intent intent = new Intent(this, AktivActivity.class);
		startActivity(intent);	
	}
	
	public void jugend_web() {
		Intent intent = new Intent(this, JugendActivity.class);
		startActivity(intent);	
	}
	
	public void passiv_web() {
		Intent intent = new Intent(this, PassivActivity.class);
		startActivity(intent);	
	}
	
}
