/*
 * Start screen with eight image buttons and the shared navigation menu. It also owns the static
 * login flag: every screen reads it through isLogin when creating its title bar and menu, and
 * login_ok and the abmelden methods change it through setLogin. The flag lives in a static field
 * and is not saved, so it returns to false whenever the process starts fresh. All eight buttons
 * share one listener that dispatches by view id to the same helpers the menu uses.
 */
package com.example.ffwbdfapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class MainActivity extends Activity {
	
	ImageButton news_button = null;
	ImageButton galerie_button = null;
	ImageButton termine_button = null;
	ImageButton einsaetze_button = null;
	ImageButton gaestebuch_button = null;
	ImageButton kontakt_button = null;
	ImageButton facebook_button = null;
	ImageButton homepage_button = null;
	
	TextView loginSign = null;
	/**
	 * Shared by all screens for as long as the class stays loaded in the process, and false,
	 * meaning logged out, on each fresh start.
	 */
	private static boolean login = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Setzt Layoutdatei
		setContentView(R.layout.activity_main);

		// Button Listener setzen
		news_button = (ImageButton) findViewById(R.id.news);
		galerie_button = (ImageButton) findViewById(R.id.galerie);
		termine_button = (ImageButton) findViewById(R.id.termine);
		einsaetze_button = (ImageButton) findViewById(R.id.einsaetze);
		gaestebuch_button = (ImageButton) findViewById(R.id.gaestebuch);
		kontakt_button = (ImageButton) findViewById(R.id.kontakt);
		facebook_button = (ImageButton) findViewById(R.id.facebook);
		homepage_button = (ImageButton) findViewById(R.id.homepage);
		
		// One listener serves all eight buttons and works out which one was pressed by comparing
		// view ids.
		news_button.setOnClickListener(myClickListener);
		galerie_button.setOnClickListener(myClickListener);
		termine_button.setOnClickListener(myClickListener);
		einsaetze_button.setOnClickListener(myClickListener);
		gaestebuch_button.setOnClickListener(myClickListener);
		kontakt_button.setOnClickListener(myClickListener);
		facebook_button.setOnClickListener(myClickListener);
		homepage_button.setOnClickListener(myClickListener);
		
		//TopBar ändern, ob eingeloggt
		loginSign = (TextView)findViewById(R.id.titleMain);
		// The flag is read only at creation; login and logout therefore start a new MainActivity
		// so the colour is shown correctly.
		if(!isLogin()) loginSign.setBackgroundColor(Color.WHITE);
		else loginSign.setBackgroundColor(Color.GREEN);		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// The flag chooses between the two menu resources when the menu is built, and returning
		// true shows it.
		if(!isLogin())
			getMenuInflater().inflate(R.menu.activity_main, menu);
		else
			getMenuInflater().inflate(R.menu.activity_main2, menu);
		return true;
	}

	// Button Listener(Auswertung)
	View.OnClickListener myClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Every condition is tested on each click, and a view whose id matches none of the
			// eight buttons does nothing.
			if(news_button.getId() == v.getId()) news_web();
			if(galerie_button.getId() == v.getId()) galerie_web();
			if(termine_button.getId() == v.getId()) termine_web();
			if(einsaetze_button.getId() == v.getId()) einsaetze_web();
			if(gaestebuch_button.getId() == v.getId()) gaestebuch_web();
			if(kontakt_button.getId() == v.getId()) kontakt_web();
			if(facebook_button.getId() == v.getId()) facebook_web();
			if(homepage_button.getId() == v.getId()) homepage_web();
		}
	};

	//Actionbar Intents
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle presses on the action bar items
	    switch (item.getItemId()) {
	        // From the main screen, start2 places another MainActivity on top instead of going
	        // back to the current one.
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
	            // Unknown ids return false so the framework's default handling can take over.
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
	
	/**
	 * ACTION_VIEW lets the system pick an app for the URI, and startActivity throws
	 * ActivityNotFoundException when none is available.
	 */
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
	 * Clears the flag and then creates a new main screen, because this instance's bar and menu
	 * were built from the old value.
	 */
	public void abmelden() {
		setLogin(false);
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

	/**
	 * Read by every screen's onCreate and onCreateOptionsMenu to choose the title colour and the
	 * menu resource.
	 */
	public static boolean isLogin() {
		return login;
	}

	/**
	 * In the code shown, login_ok passes true and each abmelden passes false, and nothing else
	 * writes the flag.
	 */
	public static void setLogin(boolean login) {
		MainActivity.login = login;
	}
	
}
