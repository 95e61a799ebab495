/*
 * Bridges the match server proxy and the local player actor. Outgoing calls (connect, disconnect,
 * start, send move) go through the proxy, and the proxy calls back the listener methods here,
 * which forward to AtorJogador. Registering itself as a listener in the constructor is what lets
 * incoming moves and match events reach the game.
 */
package network;

import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;

import control.Tabuleiro;

import view.AtorJogador;

public class AtorNetGames implements OuvidorProxy {
	protected Proxy proxy;
	protected AtorJogador atorJogador;
	private static final long serialVersionUID = 1L;

	public AtorNetGames(AtorJogador ator) {
		setAtorJogador(ator);
		setProxy(Proxy.getInstance());
		getProxy().addOuvinte(this);
	}

	//Conecta o jogador a um servidor
	public void conectar(String idJogador, String servidor) throws Exception {
		getProxy().conectar(servidor, idJogador);
	}
	
	public void desconectar() throws NaoConectadoException {
		getProxy().desconectar();
	}

	public void iniciarPartida() throws NaoConectadoException {
		// Asks for a match of two players; the match itself begins later, through the
		// iniciarNovaPartida callback.
		getProxy().iniciarPartida(2);
	}

	public void iniciarNovaPartida(Integer posicao) {
		getAtorJogador().iniciarNovaPartida(posicao);
	}
		
	/**
	 * The server's message is not shown: the user always sees a fixed text saying the other player
	 * left, and notificarErro marks the game as stopped.
	 */
	public void finalizarPartidaComErro(String message) {
		getAtorJogador().notificarErro("O outro jogador saiu.");
	}

	public void receberMensagem(String msg) {
		getAtorJogador().notificar(msg);
	}
	
	public void receberJogada(Jogada jogada) {
		// Every move this program sends is a whole Tabuleiro, so the cast holds for moves coming
		// from it.
		Tabuleiro tab = (Tabuleiro) jogada;
		try {
			getAtorJogador().receberJogada(tab);
		} catch (NaoConectadoException e) {
			e.printStackTrace();
		} catch (NaoJogandoException e) {
			e.printStackTrace();
		}
	}

	public void tratarConexaoPerdida() {
		getAtorJogador().notificar("Sem conexão, tente novamente.");
	}

	public void tratarPartidaNaoIniciada(String message) {
		getAtorJogador().notificarErro("Não foi possível iniciar. "
				+ "\nHá outros jogadores conectados?");
	}

	public AtorJogador getAtorJogador() {
		return atorJogador;
	}

	public void setAtorJogador(AtorJogador atorJogador) {
		this.atorJogador = atorJogador;
	}

	public Proxy getProxy() {
		return proxy;
	}

	public void setProxy(Proxy proxy) {
		this.proxy = proxy;
	}

	//Pega o nome do oponente
	public String getChallengerName() {
	// In a two-player match the only adversary is the first entry of the list.
	return getProxy().obterNomeAdversarios().get(0);
	}
	
	//Envia o estado da partida
	public void enviarJogada(Jogada tabuleiro) throws NaoJogandoException {
		this.getProxy().enviaJogada(tabuleiro);
	}
}
