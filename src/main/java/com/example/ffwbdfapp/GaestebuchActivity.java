/*
 * Presents the remote guestbook in a JavaScript-enabled WebView and adds a button that opens
 * NewEntryActivity for writing an entry. The title background and the choice between two menu
 * resources both follow MainActivity's static login flag. A click listener held in a field is
 * wired to the button in onCreate and routes the click to newEntry. Menu items run through one
 * switch to navigation helpers. Those helpers start in-app screens, open external addresses, or
 * clear the flag before returning to MainActivity.
 */
package com.example.ffwbdfapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

@SuppressLint("SetJavaScriptEnabled")
public class GaestebuchActivity extends Activity {

	WebView wv = null;
	/**
	 * Looked up in onCreate and also read by the click listener to match the clicked view's id.
	 */
	Button b = null;
	TextView loginSign = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gaestebuch);

		wv = (WebView) findViewById(R.id.webViewGaestebuch);
		wv.getSettings().setJavaScriptEnabled(true);
		
		wv.loadUrl("https://www.station-portal.example/app/gaestebuch.php");
		
		// The listener field is already non-null here, because field initializers run during
		// construction, before the platform calls onCreate.
		b = (Button) findViewById(R.id.newEntry);
		b.setOnClickListener(myClickListener);
		 
		loginSign = (TextView) findViewById(R.id.titleGaestebuch);
		// Evaluated once in onCreate; a later login change is not shown until a new instance is
		// created.
		if(!MainActivity.isLogin())
		{
		loginSign.setBackgroundColor(Color.WHITE);
		}
		else
		{
		loginSign.setBackgroundColor(Color.GREEN);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Both resources must use the ids handled by onOptionsItemSelected, since that switch is
		// shared by both variants.
		if(!MainActivity.isLogin())
		{
		getMenuInflater().inflate(R.menu.activity_gaestebuch, menu);
		}
		else
		{
		getMenuInflater().inflate(R.menu.activity_gaestebuch2, menu);
		}
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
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
			// Ids not listed fall back to the platform's default handling by returning false.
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
	 * Uses an implicit view intent; if no app can open the address, startActivity throws and
	 * nothing here catches it.
	 */
	public void facebook_web() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri
				.parse("https://www.facebook.com/groups/example.group/"));
		startActivity(i);
	}

	public void homepage_web() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("http://www.station-portal.example"));
		startActivity(i);
	}

	public void anmelden() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

	public void abmelden() {
		// Clears the shared flag before starting MainActivity so that screen sees the logged-out
		// state.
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
	
	 /**
	  * Created when the activity object is constructed and shared by any view it is attached to;
	  * here it is attached only to the new-entry button.
	  */
	 View.OnClickListener myClickListener = new View.OnClickListener() {
			 
			 public void onClick(View v) {
			 
			 // Compares ids rather than view objects, so another view given this listener would
			 // only trigger newEntry if it had the same id as the button.
			 if (b.getId() == v.getId()) {
			 newEntry();
			 }
			 }
			 };

			 /**
			  * A method of the activity, not of the listener, so this refers to the activity when
			  * the intent is built.
			  */
			 public void newEntry() {
				 
			 Intent intent = new Intent(this, NewEntryActivity.class);
				
				 startActivity(intent);
			 }
}
