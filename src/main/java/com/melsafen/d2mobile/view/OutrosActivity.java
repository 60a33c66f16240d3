/*
 * Menu screen whose onClick maps each of its two button ids to one Intent and starts it. No
 * listener is attached in this class, so onClick runs only if the layout points its buttons at it.
 */
package com.melsafen.d2mobile.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.melsafen.d2mobile.R;

/**
 * Menu that opens the configuration or the synchronization screen.
 */
public class OutrosActivity extends AppCompatActivity implements View.OnClickListener {
	private static final String TAG = "OutrosActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outros);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Outros");
		toolbar.setLogo(R.mipmap.ic_launcher);
		setSupportActionBar(toolbar);
	}

	@Override
	public void onClick(View v) {
		// Stays null for any other view id, so such a click starts nothing.
		Intent intent = null;
		switch (v.getId()) {
			case R.id.outros_btConfiguracao:
				intent = new Intent(this, ConfiguracaoActivity.class);
				break;
			case R.id.outros_btSincronizacao:
				// Without ORIGEM the sync screen opens normally (full menu, bonus balance).
				intent = new Intent(this, SincronizacaoActivity.class);
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}
