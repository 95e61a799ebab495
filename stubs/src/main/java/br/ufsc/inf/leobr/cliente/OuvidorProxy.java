// Stand-in for the NetGames client library's OuvidorProxy, which no registry serves: the
// callbacks that Proxy's reader thread makes for what the server sends.
package br.ufsc.inf.leobr.cliente;

public interface OuvidorProxy {

	void iniciarNovaPartida(Integer posicao);

	void finalizarPartidaComErro(String message);

	void receberMensagem(String msg);

	void receberJogada(Jogada jogada);

	void tratarConexaoPerdida();

	void tratarPartidaNaoIniciada(String message);
}
