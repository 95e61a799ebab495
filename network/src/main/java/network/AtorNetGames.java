package network;

import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;

import control.Tabuleiro;

import view.AtorJogador;

/**
 * 
 * Componente que recebe um ator jogador, obtém e adiciona-se como ouvidor de um proxy e 
 * é responsável por redirecionar qualquer evento recebido pela interface do proxy.
 * Além disso, fornece a inteligência para se conectar ao servidor e iniciar partidas.
 */
public class AtorNetGames implements OuvidorProxy { 

	
	protected Proxy proxy;
	protected AtorJogador atorJogador;
	private static final long serialVersionUID = 1L;
	
	/**
	 * Construtor que recebe o ator jogador que será informado sobre eventos do jogo.
	 * @param ator
	 */
	public AtorNetGames(AtorJogador ator) {
		// The actor is set before registering, so early callbacks never find it null.
		this.setAtorJogador(ator);
		this.setProxy(Proxy.getInstance());
		this.getProxy().addOuvinte(this);
	}
	
	/**
	 * Faz uma conexão com o servidor
	 * @param idJogador
	 * @param servidor
	 */
	public void conectar(String idJogador, String servidor) throws Exception {
		// The proxy takes the server first, the reverse of this method's parameters.
		this.getProxy().conectar(servidor, idJogador);
	}
	public void desconectar() throws NaoConectadoException {
		this.getProxy().desconectar();
	}
	public void iniciarPartida() throws NaoConectadoException{
		this.getProxy().iniciarPartida(2);
	}
	
	@Override
	public void iniciarNovaPartida(Integer posicao) {
		this.getAtorJogador().iniciarNovaPartida(posicao);
	}
	@Override
	public void finalizarPartidaComErro(String message) {
		// The server's message is ignored; the user always sees the same text.
		this.getAtorJogador().notificarErro("O outro jogador saiu.");
	}
	@Override
	public void receberMensagem(String msg) {
		this.getAtorJogador().notificar(msg);
		
	}
	@Override
	public void receberJogada(Jogada jogada) {		
		// Every received move is assumed to be a Tabuleiro; any other Jogada throws
		// ClassCastException out of this callback.
		Tabuleiro tab = (Tabuleiro) jogada;
		try {
			this.getAtorJogador().receberJogada(tab);
		} catch (NaoConectadoException e) {
			e.printStackTrace();
		} catch (NaoJogandoException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void tratarConexaoPerdida() {
		this.getAtorJogador().notificar("Sem conexão, tente novamente.");
	}
	@Override
	public void tratarPartidaNaoIniciada(String message) {
		this.getAtorJogador().notificarErro("Não foi possível iniciar. \n"
				+ "Há outros jogadores conectados?");
		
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

	public String getChallengerName() {
		// Only the first opponent name is returned.
		return this.getProxy().obterNomeAdversarios().get(0);
	}
	
	public void enviarJogada(Jogada tabuleiro) throws NaoJogandoException {
		this.getProxy().enviaJogada(tabuleiro);
	}
	
	
}
