/*
 * A menu screen whose click handler opens either the order query or the invoice query. Each
 * launched screen is tagged with ORIGEM set to this activity's name.
 */
package com.melsafen.d2mobile.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.melsafen.d2mobile.R;

public class ConsultaVendasActivity extends AppCompatActivity implements View.OnClickListener {
	private static final String TAG = "ConsultaVendasActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consulta_vendas);

		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
		myToolbar.setTitle("Consulta Vendas");
		myToolbar.setLogo(R.mipmap.ic_launcher);
		setSupportActionBar(myToolbar);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Only the two button ids are handled; a click from any other view leaves intent null and
	 * starts nothing. Screens are opened with startActivity, so no result comes back here.
	 */
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.cv_btPedidos:
				intent = new Intent(this,ConsultaPedidosActivity.class);
				break;
			case R.id.cv_btNotas:
				intent = new Intent(this,ConsultaNotasActivity.class);
				break;
		}
		if (intent != null) {
			intent.putExtra("ORIGEM", "ConsultaVendasActivity");
			startActivity(intent);
		}
	}
}
