/*
 * Coordinates one player's session: it owns the board, the window and the network bridge. It turns
 * button and menu actions into board changes and network calls, and applies boards received from
 * the opponent. Each side keeps itself as player1 of its board; after a local roll the whole board
 * is sent, and the receiver swaps player1 and player2 so the mover becomes player2 there.
 */
package view;

import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;

import control.Tabuleiro;

import network.AtorNetGames;

public class AtorJogador {
	protected Tabuleiro tabuleiro;
	protected AtorNetGames network;
	protected String idUsuario;
	protected TelaJogo jogo;

	public AtorJogador() {
		// The board exists before the window is built, so the window can read it; the network
		// bridge comes last and registers for server callbacks.
		setTabuleiro(new Tabuleiro());
		setJogo(new TelaJogo(this));
		setNetwork(new AtorNetGames(this));
	}
	
	public void conectar(String idUsuario, String servidor) throws Exception {
		setIdUsuario(idUsuario);
		getNetwork().conectar(getIdUsuario(), servidor);
	}
	
	@SuppressWarnings("unused")
	private void terminarPartida() {

	}

	/**
	 * The move is made only while the local player holds the turn, but the board is sent in either
	 * case.
	 */
	public void realizaJogada(int diceNumber) throws Exception {
		 if (getTabuleiro().getPlayer1().isMyTurn()) {
			 
			getTabuleiro().makeMove(diceNumber);
			
			if(getTabuleiro().isHaveWinner()) {
				notificar("Você venceu o jogo");
			}	
		} 
		enviarJogada();
	}

	public void notificarErro(String erro) {
		getTabuleiro().setGameRunning(false);
		getJogo().notifyMessage(erro);
	}

	public void iniciarPartida() throws Exception {  
		getNetwork().iniciarPartida(); //inicia na network                       				
	}	
	
	/**
	 * A fresh board resets both players to tile 1 before they are created. The position value
	 * comes from the server and decides who rolls first.
	 */
	public void iniciarNovaPartida(Integer position) {
		setTabuleiro(new Tabuleiro());
		String idChallenger = getNetwork().getChallengerName(); //da network, pega o oponente
		getTabuleiro().createPlayers(getIdUsuario(), idChallenger,position);//cria os jogadores
		
		getTabuleiro().setGameRunning(true); // define o jogo como rodando
		getJogo().getiniciarPartida().setEnabled(false); // desabilita o botao que inicia o jogo
		getJogo().getConectar().setEnabled(false); // desabilita o botao que conecta a partida
		
		// Only the player who starts gets an enabled dice button; the other player waits for
		// receberJogada to enable it.
		getJogo().getDiceButton().setEnabled(getTabuleiro().getPlayer1().isMyTurn());
		if(!getTabuleiro().getPlayer1().isMyTurn()) {
			getJogo().notifyMessage("Turno do seu adversário");
		}
	}

	public void enviarJogada() throws NaoJogandoException {
		getNetwork().enviarJogada(getTabuleiro());
	}

	public Tabuleiro getTabuleiro() {
		return tabuleiro;
	}

	public String getIdUsuario() {
		return idUsuario;
	}

	public AtorNetGames getNetwork() {
		return network;
	}

	public void setIdUsuario(String idUsuario) {
		this.idUsuario = idUsuario;
	}

	public void setNetwork(AtorNetGames network) {
		this.network = network;
	}

	public void setTabuleiro(Tabuleiro tabuleiro) {
		this.tabuleiro = tabuleiro;
	}

	public TelaJogo getJogo() {
		return jogo;
	}

	public void setJogo(TelaJogo jogo) {
		this.jogo = jogo;
	}

	public void notificar(String msg) {
		getJogo().notifyMessage(msg);
	}

	/**
	 * A null board is reported and otherwise ignored, leaving the current state untouched.
	 */
	public void receberJogada(Tabuleiro jogada) throws NaoConectadoException, NaoJogandoException {
		if(jogada == null) {
			getJogo().notifyMessage("A partida será reiniciada!");
			return;
		}
		
		// The sender's player2 is this client's player, which makeMove already gave the turn, so
		// the swap restores the order with the local player first.
		getTabuleiro().setPlayer1(jogada.getPlayer2());
		getTabuleiro().setPlayer2(jogada.getPlayer1());
		
		// jogada.getPlayer1 is the opponent who just moved; if that move reached 100, the local
		// player has lost and the dice button stays disabled.
		if(!jogada.getPlayer1().isWinner()) {
			getTabuleiro().getPlayer1().setMyTurn(true);
			
			//HABILITA O BOTAO E DEFINE QUE O PROXIMO JOGADOR PODE JOGAR
			getJogo().getDiceButton().setEnabled(true);
			getJogo().getCurrentPlayer().setText(getTabuleiro().getPlayer1().getName());
		}else {
			notificar("Você perdeu o jogo!");
		}
		
		getJogo().updateScreen();
	}

	public void desconectar() throws NaoConectadoException {
		getNetwork().desconectar();
	}
	
}
