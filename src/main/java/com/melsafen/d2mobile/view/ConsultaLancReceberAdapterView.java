/*
 * Builds one horizontal list row for a receivable entry with two bold 14sp text columns of fixed
 * width. The first column holds the issue date and the amount paid; the second holds the due date
 * and the total to pay. Both columns turn red when the entry's fees are above zero and stay black
 * otherwise.
 */
package com.melsafen.d2mobile.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.vo.LancamentoReceberMobileVO;

import java.math.BigDecimal;

public class ConsultaLancReceberAdapterView extends LinearLayout {

	public ConsultaLancReceberAdapterView(Context context, LancamentoReceberMobileVO pedido) {
		super(context);

		// Define a orientacao do Layout
		setOrientation(HORIZONTAL);

		// Define parametros de Exibicao para o primeiro TextView
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(225, LayoutParams.WRAP_CONTENT);
		// The 225 width is in raw pixels, so the share of the screen each column takes depends on
		// the device density.
		params1.setMargins(1, 1, 1, 1);

		// Cria e formata o TextView de emissao e valor pago; vermelho quando ha taxas
		TextView tvNome = new TextView(context);
		// Both getters must return non-null values, and the amount is printed through
		// BigDecimal.toString with no currency formatting.
		tvNome.setText("Emissão :" + Biblioteca.formatDateView().format(pedido.getDataEmissao()) + "\nVlr Pago: " + pedido.getValorPago().toString());
		tvNome.setTextSize(14);
		// The test is strictly greater than zero: fees of 0 or 0.00 stay black, while 0.01 turns
		// the text red. A null fee value throws here.
		if (pedido.getValorTaxas().compareTo(BigDecimal.ZERO) > 0) {
			tvNome.setTextColor(Color.RED);
		} else {
			tvNome.setTextColor(Color.BLACK);
		}

		tvNome.setTypeface(Typeface.DEFAULT_BOLD);
		addView(tvNome, params1);

		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(225, LayoutParams.WRAP_CONTENT);
		params3.setMargins(2, 2, 2, 2);

		TextView tvClientePedido = new TextView(context);
		tvClientePedido.setText("Vcto :" + Biblioteca.formatDateView().format(pedido.getDataVencimento()) + "\nVlr Pagar: " + pedido.getValorTotal().toString());
		tvClientePedido.setTextSize(14);
		tvClientePedido.setTypeface(Typeface.DEFAULT_BOLD);
		// This repeats the first column's fee test, so both columns always share one colour.
		if (pedido.getValorTaxas().compareTo(BigDecimal.ZERO) > 0) {
			tvClientePedido.setTextColor(Color.RED);
		} else {
			tvClientePedido.setTextColor(Color.BLACK);
		}
		addView(tvClientePedido, params3);

	}
}
