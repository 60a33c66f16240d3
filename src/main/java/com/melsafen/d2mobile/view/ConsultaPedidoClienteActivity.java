/*
 * Shows a client's recent orders one at a time, with their items and back and forward paging, and
 * can clone the shown order into a new order at current prices. onCreate loads the list through
 * carregaPreVenda and shows the first order. registroAtual is the index that the paging methods,
 * mostraPreVenda and the clone all read, and bloqueiaAcaoPaginacao sets the buttons from it after
 * each move. Cloning first checks whether the client is overdue, and when the configuration blocks
 * such sales it opens the receivables screen instead of saving.
 */
package com.melsafen.d2mobile.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.helper.Container;
import com.melsafen.d2mobile.vo.ClienteMobileVO;
import com.melsafen.d2mobile.vo.ConfiguracaoMobileVO;
import com.melsafen.d2mobile.vo.PreVendaCabMobileVO;
import com.melsafen.d2mobile.vo.PreVendaDetMobileVO;
import com.melsafen.d2mobile.vo.ProdutoVO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ConsultaPedidoClienteActivity extends AppCompatActivity implements View.OnClickListener{

	TextView tvCliente;
	TextView tvData;
	EditText etValor;
	EditText etItens;
	Button btAnterior;
	Button btProximo;
	Button btClonar;
	List<PreVendaCabMobileVO> listaPreVenda;
	/**
	 * Index in listaPreVenda of the shown order. It starts at 1 so that the first registroAnterior
	 * call in onCreate steps it to 0 and shows the first order; with a single order, 1 also
	 * becomes 0.
	 */
	private Integer registroAtual = 1;
	/**
	 * Client id from the intent, used both to load the orders and to fetch the client record when
	 * cloning.
	 */
	String idCliente;
	/**
	 * Set only when a clone is blocked, and read by chamaTelaTitulos.
	 */
	ClienteMobileVO cliente;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consulta_pedido_cliente);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Pedidos Cliente");
        toolbar.setLogo(R.mipmap.ic_launcher);
        setSupportActionBar(toolbar);
    
        Intent intent = getIntent();
		idCliente = intent.getStringExtra("ID_CLIENTE");

		etValor = (EditText) findViewById(R.id.cpc_etValor);
		etItens = (EditText) findViewById(R.id.cpc_etItens);
		tvData = (TextView) findViewById(R.id.cpc_TextView_dataW);
		tvCliente = (TextView) findViewById(R.id.cpc_TextView_cliente);
		btAnterior = (Button) findViewById(R.id.cpc_btAnterior);
		btProximo = (Button) findViewById(R.id.cpc_btProximo);
		btClonar = (Button) findViewById(R.id.cpc_btClonar);
		
		carregaPreVenda();
		
		// An empty list shows no order and only disables all buttons.
		if (listaPreVenda.isEmpty()) {
			bloqueiaAcaoPaginacao();
		} else {
			registroAnterior();
		} 
	}
	
	private void mostraPreVenda(PreVendaCabMobileVO preVendaMobile) {
		String nomeCliente = Biblioteca.putCaracter(preVendaMobile.getClienteNome(), 40, "L", " ");
		// The header shows the name and then the position over the total, counting from 1: index 0
		// of 3 orders shows 1/3.
		Integer totalRegistros = listaPreVenda.size();
		Integer contador = registroAtual+1;
		nomeCliente = nomeCliente +"      "+contador.toString()+"/"+totalRegistros.toString();  
		tvCliente.setText(nomeCliente);
		
		String data = Biblioteca.formatDateView().format(preVendaMobile.getDataPv());
		tvData.setText(data);
		
		etItens.setText(preVendaMobile.getNumeroItens().toString());
		etValor.setText(preVendaMobile.getValor().toString());
		
		String[] from = new String[] {
				"gtin_produto",
				"id_produto", 
				"nome_produto", 
				"quantidade", 
				"valor_unitario", 
				"valor_total"
		};
		int[] to = new int[] {
				R.id.cpiLista_tvGtinProduto, R.id.cpiLista_tvCodigoProduto,
				R.id.cpiLista_tvNomeProduto, R.id.cpiLista_tvQuantidade, 
				R.id.cpiLista_tvValorUnit, R.id.cpiLista_tvValorTotal
		};
		
		List<HashMap<String,String>> listaMapeada = new ArrayList<HashMap<String,String>>();
		// A null or empty item list leaves the item list on screen empty.
		if (preVendaMobile.getListPreVendaDetalhe() != null && !preVendaMobile.getListPreVendaDetalhe().isEmpty()) {
			for (PreVendaDetMobileVO i : preVendaMobile.getListPreVendaDetalhe() ) {
				HashMap<String, String> map = new HashMap<String, String>();
				// An item without a product shows its GTIN as both GTIN and code and the name
				// INATIVO; the clone treats these same items as inactive.
				if (i.getProduto() != null) {
					map.put("gtin_produto", i.getGtinProduto());
					map.put("id_produto", i.getProduto().getCodigoInterno());
					map.put("nome_produto", i.getProduto().getNome());
				} else {
					map.put("gtin_produto", i.getGtinProduto());
					map.put("id_produto", i.getGtinProduto());
					map.put("nome_produto", "INATIVO"); 
				}
				
				map.put("quantidade", i.getQuantidade().toString());
				map.put("valor_unitario", i.getValorUnitario().toString());
				map.put("valor_total", i.getValorTotal().toString());
				
				listaMapeada.add(map);
			}
		}
		
		SimpleAdapter adapter = new SimpleAdapter(this, listaMapeada, R.layout.layout_consultapdi_list, from, to);
		ListView lv = (ListView) findViewById(R.id.cpc_ListView_itens);
		lv.setAdapter(adapter);
		
	}
	
	/**
	 * Branch order matters. A single order is tested first and disables both arrows while clone
	 * stays on, and any empty list disables all three buttons. Otherwise index 0 disables
	 * previous, the last index disables next and any index in between enables both. With three
	 * orders, index 0 leaves only next on, 1 turns both on and 2 leaves only previous on.
	 */
	private void bloqueiaAcaoPaginacao() {
		// Clone is enabled up front and turned off only in the branches for an empty list.
		btClonar.setEnabled(true);
		btClonar.setFocusable(true);
		
		if (listaPreVenda.size() == 1) {
			btAnterior.setEnabled(false);
			btAnterior.setFocusable(false);
			btProximo.setEnabled(false);
			btProximo.setFocusable(false);
		} else if (registroAtual.compareTo(0) == 0 && listaPreVenda.isEmpty()) {
			btAnterior.setEnabled(false);
			btAnterior.setFocusable(false);
			btProximo.setEnabled(false);
			btProximo.setFocusable(false);
			btClonar.setEnabled(false);
			btClonar.setFocusable(false);
		} else if (listaPreVenda.isEmpty()) {
			btAnterior.setEnabled(false);
			btAnterior.setFocusable(false);
			btProximo.setEnabled(false);
			btProximo.setFocusable(false);
			btClonar.setEnabled(false);
			btClonar.setFocusable(false);
		} else if (registroAtual.compareTo(0) == 0){
			btAnterior.setEnabled(false);
			btAnterior.setFocusable(false);
			if (listaPreVenda.size() > 1) {
				btProximo.setEnabled(true);
				btProximo.setFocusable(true);
			}
		} else if (registroAtual.compareTo(listaPreVenda.size()-1) == 0){
			btProximo.setEnabled(false);
			btProximo.setFocusable(false);
			if (listaPreVenda.size() > 1) {
				btAnterior.setEnabled(true);
				btAnterior.setFocusable(true);
			}
		} else {
			btAnterior.setEnabled(true);
			btAnterior.setFocusable(true);
			btProximo.setEnabled(true);
			btProximo.setFocusable(true);
		}
	}
	
	@Override
	public void onClick(View view) {
		// Dispatches by view id to the previous, next and clone actions; other views do nothing.
		switch (view.getId()) {
			case R.id.cpc_btAnterior: {
				registroAnterior();
				break;
			}
			case R.id.cpc_btProximo: {
				proximoRegistro();
				break;
			}
			case R.id.cpc_btClonar: {
				executaClonePreVenda();
				break;
			}
			default:
				break;
		}
	}
	
	public void proximoRegistro() {
		// Moves only while a later order exists, then always refreshes the buttons, so at the last
		// index the call only reapplies the button state.
		if (registroAtual.compareTo(listaPreVenda.size()-1) < 0) {
			++registroAtual;
			mostraPreVenda(listaPreVenda.get(registroAtual));
		} 
		bloqueiaAcaoPaginacao();
	}
	
	public void registroAnterior() {

		// Moves back only above index 0, then always refreshes the buttons.
		if (registroAtual.compareTo(0) > 0) {
			--registroAtual;
			mostraPreVenda(listaPreVenda.get(registroAtual));
		}
		bloqueiaAcaoPaginacao();
	}

	private void carregaPreVenda() {
		try {
			PedidoController pc = new PedidoController();
			List<PreVendaCabMobileVO> listaPreVendaMobile = pc.getUltimasComprasCliente(idCliente, this);
			listaPreVenda = listaPreVendaMobile;
		} catch (Exception e) {
			// On failure the list becomes empty rather than null, so onCreate's isEmpty test works
			// and all buttons end up disabled.
			listaPreVenda = new ArrayList<>();
			e.printStackTrace();
			Toast.makeText(this, "Não foi possível carregar os Pedidos.\n" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	private void executaClonePreVenda() {
		Integer qtdItensInativos = 0;
		BigDecimal valorInativos = BigDecimal.ZERO;

		try {
			// The order object taken from listaPreVenda is itself modified and saved, so its
			// in-memory values change to the new order's values.
			PreVendaCabMobileVO preVendaMobile = listaPreVenda.get(registroAtual);
			// The list holds only the client's id; the overdue check needs the client record.
			preVendaMobile.setCliente(new ClienteController().getCliente(idCliente, this));
			
			// A missing overdue flag counts as N, so only an explicit S can block the clone.
			if (preVendaMobile.getCliente().getClienteEmAtrazo() == null)
				preVendaMobile.getCliente().setClienteEmAtrazo("N");
			
			ConfiguracaoMobileVO configuracao = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");
			
			// The clone is blocked only when the client is overdue and the configured flag, read
			// through Biblioteca.getSimNao, is S. The order's client name is copied into fantasia
			// so the receivables screen can show it.
			if (((preVendaMobile.getCliente().getClienteEmAtrazo().equals("S") && Biblioteca.getSimNao(configuracao.getBloqueiaVendaTituloAtrazado()).equals("S")))) {
				this.cliente = preVendaMobile.getCliente();
				this.cliente.setFantasia(preVendaMobile.getClienteNome());
				chamaTelaTitulos();
			} else {
				String produtoInativo = "";
				BigDecimal valorTotalVenda = BigDecimal.ZERO;
				for( int i = 0; i < preVendaMobile.getListPreVendaDetalhe().size(); i++) {
					// Items without a product are left out: each one is counted, its old total is
					// added to valorInativos, and its GTIN is listed in the final toast.
					if (preVendaMobile.getListPreVendaDetalhe().get(i).getProduto() == null) {
						qtdItensInativos++;
						valorInativos = valorInativos.add(preVendaMobile.getListPreVendaDetalhe().get(i).getValorTotal());
						if (produtoInativo.equals("")) {
							produtoInativo = "Produtos abaixo estão INATIVOS e não foram incluídos no pedido\n" + preVendaMobile.getListPreVendaDetalhe().get(i).getGtinProduto();
						} else {
							produtoInativo = produtoInativo + "\n" + preVendaMobile.getListPreVendaDetalhe().get(i).getGtinProduto();
						}
					} else {
						// Active items are repriced from the current product found by GTIN,
						// starting from its sale price.
						ProdutoVO produtoVO = carregaProduto(preVendaMobile.getListPreVendaDetalhe().get(i).getGtinProduto());
						BigDecimal auxValorUnitario = produtoVO.getValorVenda();
						BigDecimal auxValorTotal = BigDecimal.ZERO;
						
						// A promotional price above zero applies when no minimum quantity is set
						// (null or not above zero) or when the item quantity reaches it. With sale
						// price 10.00, promo 8.00 and minimum 5, quantity 6 gives 8.00 and
						// quantity 4 gives 10.00.
						if (produtoVO.getValorPromocional() != null && produtoVO.getValorPromocional().compareTo(BigDecimal.ZERO) > 0) {
							if (produtoVO.getQuantidadeEmPromocao() != null && produtoVO.getQuantidadeEmPromocao().compareTo(BigDecimal.ZERO) > 0) {
								if (preVendaMobile.getListPreVendaDetalhe().get(i).getQuantidade().compareTo(produtoVO.getQuantidadeEmPromocao()) >= 0) {
									auxValorUnitario = produtoVO.getValorPromocional();
								}
							} else {
								auxValorUnitario = produtoVO.getValorPromocional();
							}
						}
						
						preVendaMobile.getListPreVendaDetalhe().get(i).setValorUnitario(auxValorUnitario.setScale(2, RoundingMode.HALF_DOWN));
						if (produtoVO != null) {
							// For products flagged S the total also multiplies by weight, and a
							// missing or non-positive weight counts as 1. Quantity 2, weight 1.5
							// and unit price 8.00 give 24.00.
							if (produtoVO.getAlteraPeso().equals("S")) {
								
								if (produtoVO.getPeso() == null) {
									produtoVO.setPeso(BigDecimal.ONE);
								} else if (produtoVO.getPeso().compareTo(BigDecimal.ZERO) <= 0) {
									produtoVO.setPeso(BigDecimal.ONE);
								}
								auxValorTotal = preVendaMobile.getListPreVendaDetalhe().get(i).getQuantidade().multiply(produtoVO.getPeso()).multiply(preVendaMobile.getListPreVendaDetalhe().get(i).getValorUnitario()).setScale(2, RoundingMode.HALF_DOWN);
							} else {
								auxValorTotal = preVendaMobile.getListPreVendaDetalhe().get(i).getQuantidade().multiply(preVendaMobile.getListPreVendaDetalhe().get(i).getValorUnitario()).setScale(2, RoundingMode.HALF_DOWN);
							}
						} else {
							auxValorTotal = preVendaMobile.getListPreVendaDetalhe().get(i).getQuantidade().multiply(preVendaMobile.getListPreVendaDetalhe().get(i).getValorUnitario()).setScale(2, RoundingMode.HALF_DOWN);
						}
						
						preVendaMobile.getListPreVendaDetalhe().get(i).setValorTotal(auxValorTotal.setScale(2, RoundingMode.HALF_DOWN));
						
						// The new unit price is also recorded as the item's origin price.
						preVendaMobile.getListPreVendaDetalhe().get(i).setValorUnitarioOrigem(preVendaMobile.getListPreVendaDetalhe().get(i).getValorUnitario());
						
						// The order value sums only the repriced active items.
						valorTotalVenda = valorTotalVenda.add(auxValorTotal);
					}
				}
				
				// The header is stamped with the current date and time, gets an empty observation
				// and is marked not transmitted, so it is saved as a new pending order.
				Date data = new Date();
				preVendaMobile.setDataPv(data);
				preVendaMobile.setHoraPv(Biblioteca.formatHora().format(data));
				preVendaMobile.setObservacao("");
				preVendaMobile.setTransmitido("N");
				// The item count is the order's items less the inactive items skipped.
				preVendaMobile.setNumeroItens(preVendaMobile.getListPreVendaDetalhe().size()-qtdItensInativos);
				preVendaMobile.setValor(valorTotalVenda);
				
				PedidoController ped = new PedidoController();
				// gravaPedido returns the new header id. Before each active item is saved it is
				// pointed at a header that holds only that id, and inactive items are not saved.
				Integer idPreVendaCab = ped.gravaPedido(this, preVendaMobile);
				
				PreVendaCabMobileVO preVendaCabPedido = new PreVendaCabMobileVO();
				preVendaCabPedido.setId(idPreVendaCab);
				
				for (int x = 0; x < preVendaMobile.getListPreVendaDetalhe().size(); x++) {
					if (preVendaMobile.getListPreVendaDetalhe().get(x).getProduto() != null) {
						preVendaMobile.getListPreVendaDetalhe().get(x).setPreVendaCabecalho(preVendaCabPedido);
						ped.gravaItemPedido(this, preVendaMobile.getListPreVendaDetalhe().get(x));
					}
				}
				// The success message adds the list of inactive GTINs when there is one.
				Toast.makeText(this, "Novo Pedido gerado com sucesso." + (produtoInativo.equals("") ? "" : "\n" + produtoInativo), Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			// Any failure in the check, repricing or saving ends the clone with the message shown
			// in a toast.
			e.printStackTrace();
			Toast.makeText(this, "Ocorreu algum erro ao clonar Pedido.\n" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Returns null when the lookup throws.
	 */
	private ProdutoVO carregaProduto(String gtinProduto) {
		try {
			ProdutoController pc = new ProdutoController();
			return pc.getProdutoGtin(gtinProduto, this, false);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Opens the receivables screen for the blocked client with its id and name.
	 * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of that screen in
	 * the task.
	 */
	private void chamaTelaTitulos() {
		Intent intent = new Intent(this, ConsultaLancReceberActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ID_CLIENTE", String.valueOf(this.cliente.getId()));
		intent.putExtra("NOME_CLIENTE", this.cliente.getFantasia());
		startActivity(intent);		
	}
	
}
