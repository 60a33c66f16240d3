/*
 * Feeds a ListView with one row per receivable entry, taken from a list the adapter holds by
 * reference. Each row is a new ConsultaLancReceberAdapterView built from the entry at that
 * position, and the setter can swap in a different list.
 */
package com.melsafen.d2mobile.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melsafen.d2mobile.vo.LancamentoReceberMobileVO;

import java.util.List;

public class ConsultaLancReceberAdapter extends BaseAdapter {

	private Context context;
	private List<LancamentoReceberMobileVO> lancamentoReceber;

	public ConsultaLancReceberAdapter(Context context, List<LancamentoReceberMobileVO> lancamentoReceber) {
		this.context = context;
		this.lancamentoReceber = lancamentoReceber;
	}

	public int getCount() {
		return lancamentoReceber.size();
	}

	public Object getItem(int position) {
		return lancamentoReceber.get(position);
	}

	public long getItemId(int position) {
		// The row id is just the position, so an id names a different entry once the list is
		// replaced or reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LancamentoReceberMobileVO pedido = (LancamentoReceberMobileVO) lancamentoReceber.get(position);
		// A new row is built on every call and convertView is ignored, so scrolling creates fresh
		// views each time.
		return new ConsultaLancReceberAdapterView(context,pedido);
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<LancamentoReceberMobileVO> getLancamentosReceber() {
		return lancamentoReceber;
	}

	public void setLancamentoReceber(List<LancamentoReceberMobileVO> lancamentoReceber) {
		// Only the reference changes; a ListView already showing this adapter redraws only after
		// the adapter is notified.
		this.lancamentoReceber = lancamentoReceber;
	}

}
