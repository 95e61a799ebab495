/*
 * Drives the whole program end to end over real sockets. Ana acts mostly through the window's
 * buttons and menu items, while the test plays Beto by calling a second Proxy directly and reading
 * what it gets from the doBeto queue. The tests share static state, and each one starts where the
 * last one stopped, so the name-ascending order is required. Dialog texts reach the test through
 * the mensagens queue. Input dialogs are fed from respostas, which must be filled before the click
 * that opens them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.servidor.ServidorNetGames;
import control.Tabuleiro;
import model.Jogador;
import view.AtorJogador;
import view.TelaJogo;

/**
 * The jobs in the order a player meets them: the program as Main builds it (Ana), the server
 * stand-in started by its own main, and an opponent (Beto) on a proxy of its own. A watcher thread
 * answers the input dialogs and closes every message dialog, keeping its text.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PartidaTest {
	/**
	 * Texts of message dialogs, in the order the watcher closed them.
	 */
	private static final BlockingQueue<String> mensagens = new LinkedBlockingQueue<String>();
	/**
	 * Answers for input dialogs, taken one per dialog in queue order.
	 */
	private static final BlockingQueue<String> respostas = new LinkedBlockingQueue<String>();
	/**
	 * Every callback Beto's proxy makes, as its argument or a fixed word, for the tests to poll.
	 */
	private static final BlockingQueue<Object> doBeto = new LinkedBlockingQueue<Object>();
	/**
	 * Beto gets a Proxy of his own rather than the shared instance Ana's AtorNetGames registers
	 * with, so the two act as separate players.
	 */
	private static final Proxy beto = new Proxy();
	/**
	 * Set by a3; null until then.
	 */
	private static Process servidor;
	private static TelaJogo tela;
	private static AtorJogador ana;

	@BeforeClass
	public static void abrirOJogo() {
		Thread vigia = new Thread(() -> {
			while (true) {
				for (Window janela : Window.getWindows()) {
					if (janela instanceof JDialog && janela.isShowing()) {
						// Assumes every shown dialog is a JOptionPane one, whose pane is the first
						// component of its content pane.
						JOptionPane painel = (JOptionPane) ((JDialog) janela).getContentPane().getComponent(0);
						// An unanswered pane still holds UNINITIALIZED_VALUE; once set, it is
						// skipped, so a dialog still closing on a later pass is not answered
						// twice.
						if (painel.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
							if (painel.getWantsInput()) {
								// With no answer queued, poll gives null as the input.
								painel.setInputValue(respostas.poll());
							} else {
								mensagens.add(String.valueOf(painel.getMessage()));
							}
							// Setting the value is what makes the option pane's dialog close, as
							// pressing OK would.
							painel.setValue(JOptionPane.OK_OPTION);
						}
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// Daemon, so the endless loop does not keep the JVM alive after the tests.
		vigia.setDaemon(true);
		vigia.start();
		// Builds the program as a normal start would, opening its window.
		Main.main(new String[0]);
		for (Frame janela : Frame.getFrames()) {
			if (janela instanceof TelaJogo) {
				tela = (TelaJogo) janela;
			}
		}
		ana = tela.getJogador();
		beto.addOuvinte(new OuvidorProxy() {
			public void iniciarNovaPartida(Integer posicao) { doBeto.add(posicao); }
			public void finalizarPartidaComErro(String message) { doBeto.add("finalizada"); }
			public void receberMensagem(String msg) { doBeto.add(msg); }
			public void receberJogada(Jogada jogada) { doBeto.add(jogada); }
			public void tratarConexaoPerdida() { doBeto.add("perdida"); }
			public void tratarPartidaNaoIniciada(String message) { doBeto.add("nao iniciada"); }
		});
	}

	@AfterClass
	public static void pararOServidor() {
		// Null when a3 did not run or failed before starting the process.
		if (servidor != null) {
			servidor.destroy();
		}
	}

	private static String mensagem() throws InterruptedException {
		// After ten seconds poll gives null, so a dialog that never appears fails the comparison
		// instead of hanging.
		return mensagens.poll(10, TimeUnit.SECONDS);
	}

	private static Object doBeto() throws InterruptedException {
		return doBeto.poll(10, TimeUnit.SECONDS);
	}

	/**
	 * Checks up to 200 times at 50 ms, about ten seconds, then asserts once more, so a condition
	 * that never holds fails.
	 */
	private static void esperar(BooleanSupplier condicao) throws InterruptedException {
		for (int i = 0; i < 200 && !condicao.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condicao.getAsBoolean());
	}

	/**
	 * Queues the name, then the server, before the click, because the connect action asks for them
	 * in that order; a4 checks that the name shown is Ana.
	 */
	private static void conectar() {
		respostas.add("Ana");
		respostas.add("localhost");
		tela.getConectar().doClick();
	}

	@Test
	public void a1_aJanelaAbre() {
		assertEquals("Cobrinhas e Escadas", tela.getTitle());
		JMenu menu = tela.getJMenuBar().getMenu(0);
		assertEquals("Menu", menu.getText());
		assertEquals("Conectar", menu.getItem(0).getText());
		assertEquals("Desconectar", menu.getItem(1).getText());
		assertEquals("Iniciar Partida", menu.getItem(2).getText());
		assertEquals("Nome do Jogador:", tela.getNomeJogador().getText());
		assertEquals("Rolar dado", tela.getDiceButton().getText());
		// No match yet, so no roll.
		assertFalse(tela.getDiceButton().isEnabled());
		// The controls keep the bounds TelaJogo gives them.
		assertSame(tela.getContentPane(), tela.getDiceButton().getParent());
		assertEquals(640, tela.getDiceButton().getX());
		assertSame(Proxy.getInstance(), ana.getNetwork().getProxy());
	}

	@Test
	public void a2_semServidorCadaAcaoMostraOErro() throws Exception {
		String naoConectado = new NaoConectadoException().getMessage();
		tela.getiniciarPartida().doClick();
		assertEquals(naoConectado, mensagem());
		tela.getDesconectar().doClick();
		assertEquals(naoConectado, mensagem());
		conectar();
		// No server runs yet, so the socket fails and its message is shown; the connect item stays
		// enabled for a retry.
		assertEquals("Connection refused", mensagem());
		assertTrue(tela.getConectar().isEnabled());
	}

	@Test
	public void a3_oServidorEscutaNestaMaquina() throws Exception {
		// Runs the server in its own JVM with this classpath, so destroying it later cuts the
		// connections as a real outage would.
		servidor = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), ServidorNetGames.class.getName())
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// The server prints this only after its socket is bound, so reading the line also waits
		// until connecting can succeed.
		assertEquals("Servidor escutando na porta " + Proxy.PORTA,
				new BufferedReader(new InputStreamReader(servidor.getInputStream())).readLine());
	}

	@Test
	public void a4_conectar() throws Exception {
		conectar();
		assertEquals("Conectado com sucesso", mensagem());
		assertEquals("Ana", tela.getCurrentPlayer().getText());
		assertFalse(tela.getConectar().isEnabled());
		assertTrue(tela.getDesconectar().isEnabled());
	}

	@Test
	public void a5_iniciarPartida() throws Exception {
		// Only Ana is connected, so the server refuses; the text shown is AtorNetGames's fixed
		// one, not the server's.
		tela.getiniciarPartida().doClick();
		assertEquals("Não foi possível iniciar. \nHá outros jogadores conectados?", mensagem());
		beto.conectar("localhost", "Beto");
		// Ana asks this time, so the server makes her position 1 and Beto position 2, which he
		// receives.
		tela.getiniciarPartida().doClick();
		assertEquals(2, doBeto());
		assertEquals(Arrays.asList("Ana"), beto.obterNomeAdversarios());
		// The die, off since the window opened, is on for position 1.
		esperar(() -> tela.getDiceButton().isEnabled());
		// The menu's handler may see the match running and turn the die on before the callback
		// does; the callback's last lines get time to end before the roll.
		Thread.sleep(300);
		assertEquals("Beto", ana.getTabuleiro().getPlayer2().getName());
		assertTrue(ana.getTabuleiro().getPlayer1().isMyTurn());
	}

	@Test
	public void a6_rolarDado() throws Exception {
		tela.getDiceButton().doClick();
		int dado = Integer.parseInt(tela.getDiceValue().getText());
		assertTrue(dado >= 1 && dado <= 6);
		assertFalse(tela.getDiceButton().isEnabled());
		// Ana's move arrives at Beto as a Tabuleiro, with Ana still player1 and the turn passed to
		// player2.
		Tabuleiro recebido = (Tabuleiro) doBeto();
		assertEquals("Ana", recebido.getPlayer1().getName());
		assertTrue(recebido.getPlayer1().getCurrentTile() > 1);
		assertEquals(ana.getTabuleiro().getPlayer1().getCurrentTile(), recebido.getPlayer1().getCurrentTile());
		assertTrue(recebido.getPlayer2().isMyTurn());
		// Beto plays it back as the program does: players swapped, then his move.
		Jogador anaNoBeto = recebido.getPlayer1();
		// Swapped so that Beto is player1, the one makeMove moves; with 3 he ends on tile 4, which
		// a7 checks.
		recebido.setPlayer1(recebido.getPlayer2());
		recebido.setPlayer2(anaNoBeto);
		recebido.makeMove(3);
		beto.enviaJogada(recebido);
	}

	@Test
	public void a7_receberJogada() throws Exception {
		// The move comes in on the proxy's reader thread, so the test waits for the die to be
		// enabled again.
		esperar(() -> tela.getDiceButton().isEnabled());
		assertEquals("Ana", ana.getTabuleiro().getPlayer1().getName());
		assertTrue(ana.getTabuleiro().getPlayer1().isMyTurn());
		// Ana's program has swapped the players back: Beto's tile 4 is player2 on her board.
		assertEquals(4, ana.getTabuleiro().getPlayer2().getCurrentTile());
		assertEquals("Ana", tela.getCurrentPlayer().getText());
	}

	@Test
	public void a8_rolarDadoAte100Vence() throws Exception {
		// From 99, any roll of 1 to 6 ends on 100, since passing 100 stops there (97 plus 5 gives
		// 100 in TabuleiroTest).
		ana.getTabuleiro().getPlayer1().setCurrentTile(99);
		tela.getDiceButton().doClick();
		assertEquals("Você venceu o jogo", mensagem());
		Tabuleiro recebido = (Tabuleiro) doBeto();
		assertTrue(recebido.getPlayer1().isWinner());
		assertEquals(100, recebido.getPlayer1().getCurrentTile());
	}

	@Test
	public void a9_mensagemDoServidor() throws Exception {
		// Each line written to the server's console goes to every connected player, so Ana and
		// Beto both get it.
		Writer console = new OutputStreamWriter(servidor.getOutputStream());
		console.write("Boa partida!\n");
		console.flush();
		assertEquals("Boa partida!", mensagem());
		assertEquals("Boa partida!", doBeto());
	}

	@Test
	public void b1_desconectar() throws Exception {
		tela.getDesconectar().doClick();
		assertEquals("Partida encerrada!", mensagem());
		assertTrue(tela.getConectar().isEnabled());
		// Ana's closed connection makes the server end the match and tell Beto.
		assertEquals("finalizada", doBeto());
	}

	@Test
	public void b2_comoPosicao2PerderEVerOOutroSair() throws Exception {
		conectar();
		assertEquals("Conectado com sucesso", mensagem());
		// Beto asks now, so he is position 1 and Ana position 2; she waits through his turn.
		beto.iniciarPartida(2);
		assertEquals(1, doBeto());
		assertEquals("Turno do seu adversário", mensagem());
		assertFalse(tela.getDiceButton().isEnabled());
		Tabuleiro tabuleiro = new Tabuleiro();
		// Beto builds the board as position 1, with his name first, so he holds the turn; from 99,
		// one step reaches 100 and wins.
		tabuleiro.createPlayers("Beto", "Ana", 1);
		tabuleiro.getPlayer1().setCurrentTile(99);
		tabuleiro.makeMove(1);
		beto.enviaJogada(tabuleiro);
		assertEquals("Você perdeu o jogo!", mensagem());
		beto.desconectar();
		// Beto leaving ends the match at the server, which tells Ana; she sees AtorNetGames's
		// fixed text.
		assertEquals("O outro jogador saiu.", mensagem());
	}

	@Test
	public void b3_servidorParado() throws Exception {
		// Ana's socket is still open, so her reader takes the close as a lost connection.
		servidor.destroy();
		assertEquals("Sem conexão, tente novamente.", mensagem());
	}
}
