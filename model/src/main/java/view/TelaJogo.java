/*
 * Builds the game window: an 820 by 715 frame with the 600-pixel board area on the left, a dice
 * button and labels on the right, and a menu to connect, disconnect and start a match. Button and
 * menu actions call AtorJogador, which changes the board and may call back here to show messages
 * or redraw. update paints both players' tokens over the window using the current board's tile
 * coordinates, and it runs after each local roll and each received move.
 */
package view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import model.CoordenadasJogo;
import model.Jogador;

public class TelaJogo extends JFrame {
	private static final long serialVersionUID = 1L;

	/**
	 * currentPlayer shows the connected user's name, and later the name of whoever holds the turn;
	 * diceValue shows the last local roll.
	 */
	protected JLabel currentPlayer, diceValue, nomeJogador;
	protected JButton diceButton;
	protected AtorJogador jogador;

	/**
	 * Kept as fields so that the menu actions and AtorJogador.iniciarNovaPartida can enable or
	 * disable them.
	 */
	protected JMenuItem conectar, desconectar, iniciarPartida;

	public TelaJogo(AtorJogador jogador) {
		setJogador(jogador);

		setSize(820, 715); // define o tamanho da tela
		setTitle("Cobrinhas e Escadas"); // define o nome da janela
		setLocationRelativeTo(null);
		setResizable(false);
		setJMenuBar(createMenuItens());

		// The canvas becomes the content pane, and the controls are added to it with the fixed
		// bounds set in addInteractiveElementsToScreen.
		CanvasGame canvasGame = new CanvasGame();
		
		addInteractiveElementsToScreen(canvasGame);

		setContentPane(canvasGame);
		setVisible(true);
		setDefaultCloseOperation(EXIT_ON_CLOSE); //finaliza o jogo qnd fechado
	}

	public void addInteractiveElementsToScreen(JPanel panel) {
		diceButton = new JButton("Rolar dado");
		// Off until a match starts; iniciarNovaPartida turns it on for the player who rolls first.
		getDiceButton().setEnabled(false);
		getDiceButton().setToolTipText("Clique para rolar o dado");
		getDiceButton().setFocusPainted(false);
		getDiceButton().setOpaque(true);
		getDiceButton().setBounds(640, 300, 150, 25);
		getDiceButton().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jogada();
			}

			private void jogada() {
				try {		
					// Disabled first, so a second click cannot roll again before the turn comes
					// back through receberJogada.
					getDiceButton().setEnabled(false);
					
					Random random = new Random(); //sorteia um numero com o random
					// nextInt(6) gives 0 to 5, so the roll is 1 to 6.
					int diceNumber = random.nextInt(6) + 1;
					getDiceValue().setText(Integer.toString(diceNumber));
					getJogador().realizaJogada(diceNumber);
					// Redraws the tokens right after the local move; the opponent's client redraws
					// when it receives the board.
					update(getGraphics());
				} catch (Exception error) {
					// Any failure, including one while sending, is shown as a dialog, and the
					// button stays disabled.
					notifyMessage(error.getMessage());
					error.printStackTrace();
				}
			}
		});

		setNomeJogador(new JLabel("Nome do Jogador:"));//inicializa labels
		getNomeJogador().setOpaque(true);
		getNomeJogador().setBounds(660, 100, 150, 25);
		
		panel.add(getNomeJogador());
		panel.add(getDiceButton());
		
		setCurrentPlayer(new JLabel("-"));
		getCurrentPlayer().setVisible(true);
		
		setDiceValue(new JLabel("-"));
		
		getCurrentPlayer().setBounds(710, 140, 150, 25);
		getDiceValue().setBounds(710, 340, 150, 25);
		
		panel.add(getCurrentPlayer());
		panel.add(getDiceValue());
	}
	
	public void updateScreen() {
		update(getGraphics());
	}

	/**
	 * Draws on the graphics passed in, or on the frame's own when that is null, after the default
	 * update has run.
	 */
	public void update(Graphics g) {
		super.update(g);

		Graphics graphics = (g != null) ? g : getGraphics();
  
		Graphics2D graphics2D = (Graphics2D) graphics;
		
		// Player1 is always the local player here, so the local token is magenta and the
		// opponent's is green.
		Jogador j = getJogador().getTabuleiro().getPlayer1();
		Jogador j2 = getJogador().getTabuleiro().getPlayer2();
		
		CoordenadasJogo g1 = getJogador().getTabuleiro().getTiles().get(j.getCurrentTile());
		CoordenadasJogo g2 = getJogador().getTabuleiro().getTiles().get(j2.getCurrentTile());
		
		graphics2D.setPaint(Color.MAGENTA); //cor roxa para o circulo de j1
		
		// Tokens are 20 pixels wide, placed half a tile in and a quarter tile down; on tile 1 at
		// (0, 585) the magenta token starts at (30, 600).
		graphics2D.fillOval(
				g1.getTileX() + g1.getTILE_WIDTH() / 2, 
				g1.getTileY() + g1.getTILE_HEIGHT() / 4, 
				20, 
				20
		);
		
		graphics2D.setPaint(Color.GREEN);//cor verde para o circulo de j2
		// The green token sits 25 pixels lower, so both tokens stay visible when the players share
		// a tile.
		graphics2D.fillOval(
				g2.getTileX() + g2.getTILE_WIDTH() / 2, 
				g2.getTileY() + g2.getTILE_HEIGHT() / 4 + 25, 
				20,
				20
		);//valores de deslocamento na tela
		
	}

	public JMenuBar createMenuItens() {
		JMenuBar menuBar = new JMenuBar();
		JMenu menu = new JMenu("Menu");

		setConectar(new JMenuItem("Conectar"));
		getConectar().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				try {
					// A cancelled dialog gives null, which is passed on to conectar.
					String name = requestInput("Insira seu nome",null); //pede o nome
					String host = requestInput("Insira o caminho do servidor","localhost"); //pede o servidor
					
					// The menu items change only after conectar returns; if it throws, the catch
					// shows the message and both items keep their state.
					getJogador().conectar(name, host); //conecta
					getConectar().setEnabled(false); //desabilita botao conectar
					getDesconectar().setEnabled(true); //habilita o botao desconectar
					
					getCurrentPlayer().setText(name); //exibe o nome na tela
					
					notifyMessage("Conectado com sucesso"); //notifica
				} catch (Exception error) {
					notifyMessage(error.getMessage());
					error.printStackTrace();
				}
			}
		});
		menu.add(getConectar()); 

		setDesconectar(new JMenuItem("Desconectar"));
		getDesconectar().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				try {
					getJogador().desconectar();
					getDesconectar().setEnabled(false);
					getConectar().setEnabled(true);
					notifyMessage("Partida encerrada!");
				} catch (Exception error) {
					notifyMessage(error.getMessage());
					error.printStackTrace();
				}
			}
		});
		menu.add(getDesconectar());

		setiniciarPartida(new JMenuItem("Iniciar Partida"));
		getiniciarPartida().addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				try {
					// This only requests the match. isGameRunning turns true only once the
					// server's iniciarNovaPartida callback has run, so the updates below are
					// skipped if that has not happened yet.
					getJogador().iniciarPartida();
					
					if(getJogador().getTabuleiro().isGameRunning()) {
						getiniciarPartida().setEnabled(false);
						getDiceButton().setEnabled(getJogador().getTabuleiro().getPlayer1().isMyTurn());
					}
				} catch (Exception error) {
					notifyMessage(error.getMessage());
					error.printStackTrace();
				}
			}
		});
		menu.add(getiniciarPartida());

		menuBar.add(menu);

		return menuBar;
	}

	public String requestInput(String message, String defaultAwnser) {
		return JOptionPane.showInputDialog(
			message, 
			defaultAwnser
		);
	}

	public void notifyMessage(String error) {
		// The dialog is modal with no parent, so the calling thread waits until the user dismisses
		// it.
		JOptionPane.showMessageDialog(
			null,
			error
		);
	}

	public JLabel getCurrentPlayer() {
		return currentPlayer;
	}

	public void setCurrentPlayer(JLabel currentPlayer) {
		this.currentPlayer = currentPlayer;
	}

	public void setDiceValue(JLabel diceValue) {
		this.diceValue = diceValue;
	}

	public JButton getDiceButton() {
		return diceButton;
	}

	public JLabel getDiceValue() {
		return diceValue;
	}
	
	/**
	 * Unlike the other setter of the same name, this changes the existing label's text instead of
	 * replacing the label.
	 */
	public void setDiceValue(String diceValue) {
		this.diceValue.setText(diceValue);
	}

	public AtorJogador getJogador() {
		return jogador;
	}

	public void setJogador(AtorJogador jogador) {
		this.jogador = jogador;
	}

	public JMenuItem getConectar() {
		return conectar;
	}

	public JMenuItem getDesconectar() {
		return desconectar;
	}

	public JMenuItem getiniciarPartida() {
		return iniciarPartida;
	}

	public void setConectar(JMenuItem conectar) {
		this.conectar = conectar;
	}

	public void setDesconectar(JMenuItem desconectar) {
		this.desconectar = desconectar;
	}

	public void setiniciarPartida(JMenuItem iniciarPartida) {
		this.iniciarPartida = iniciarPartida;
	}

	public JLabel getNomeJogador() {
		return nomeJogador;
	}

	public void setNomeJogador(JLabel nomeJogador) {
		this.nomeJogador = nomeJogador;
	}
}
