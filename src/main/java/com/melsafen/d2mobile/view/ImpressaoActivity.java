package com.melsafen.d2mobile.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.vo.NfeCabecalhoMobileVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Prints the DANFE or the boletos of the document given by the ID_DOCE extra. No result is
 * returned to the caller.
 */
public class ImpressaoActivity extends AppCompatActivity implements View.OnClickListener {
	private static final String TAG = "ImpressaoActivity";
	String idDoce;
	/**
	 * One controller per screen: it keeps the Bluetooth connection open between prints, and
	 * onDestroy closes it.
	 */
	ImpressaoController impressaoController = new ImpressaoController();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_impressao);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Impressão");
		toolbar.setLogo(R.mipmap.ic_launcher);
		setSupportActionBar(toolbar);

		idDoce = getIntent().getStringExtra("ID_DOCE");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.impressao_btDanf:
				new impressaoTask().execute(false);
				break;
			case R.id.impressao_btBoleto:
				new impressaoTask().execute(true);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		impressaoController.closeBth();
		super.onDestroy();
	}

	/**
	 * Loads, validates and prints the document off the UI thread, because connecting to the
	 * printer and sending the image block. The parameter is true for the boletos, false for the
	 * DANFE.
	 */
	private class impressaoTask extends AsyncTask<Boolean, Void, List<String>> {

		private ProgressDialog dialog = new ProgressDialog(ImpressaoActivity.this);

		@Override
		protected void onPreExecute() {
			this.dialog.setMessage(getResources().getString(R.string.msg_processando));
			this.dialog.show();
		}

		@Override
		protected List<String> doInBackground(Boolean... boleto) {
			// An empty first message means success; any other is shown to the user.
			List<String> messages = new ArrayList<>();
			try {
				NfeCabecalhoMobileVO doce = impressaoController.carregaDoce(Integer.valueOf(idDoce), ImpressaoActivity.this);
				String msg = impressaoController.validaDoce(doce);
				if (!msg.equals("")) {
					messages.add(msg);
					return messages;
				}
				// The activity is passed as the context: checkBth casts it to Activity to ask for
				// the Bluetooth permissions.
				if (boleto[0]) {
					impressaoController.impressaoBoleto(doce, false, ImpressaoActivity.this);
				} else {
					impressaoController.impressaoDanf(doce, false, false, ImpressaoActivity.this);
				}
				messages.add("");
			} catch (Exception e) {
				e.printStackTrace();
				// Shown as it is, e.g. "Não ha dados para Boleto.".
				messages.add(e.getMessage() == null ? e.toString() : e.getMessage());
				Log.e(TAG, messages.get(0));
			}
			return messages;
		}

		@Override
		protected void onPostExecute(List<String> messages) {
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
			String msg = messages.get(0);
			if (!msg.equals("")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ImpressaoActivity.this);
				builder.setTitle("Mensagem do Sistema");
				builder.setMessage(msg);
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		}
	}
}
