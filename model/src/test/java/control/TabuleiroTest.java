/*
 * Checks Tabuleiro's rules without the network: who starts, how a move advances the player and
 * passes the turn, one ladder and one snake, and stopping on 100 with a win.
 */
package control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TabuleiroTest {

	/**
	 * Ana takes position 1, so she holds the turn; she is then placed on the given tile.
	 */
	private Tabuleiro tabuleiroNaCasa(int casa) {
		Tabuleiro tabuleiro = new Tabuleiro();
		tabuleiro.createPlayers("Ana", "Beto", 1);
		tabuleiro.getPlayer1().setCurrentTile(casa);
		return tabuleiro;
	}

	@Test
	public void aPosicao1ComecaJogando() {
		Tabuleiro tabuleiro = new Tabuleiro();
		// Ana takes position 2, so Beto, second in the call, holds position 1 and moves first.
		tabuleiro.createPlayers("Ana", "Beto", 2);
		assertFalse(tabuleiro.getPlayer1().isMyTurn());
		assertTrue(tabuleiro.getPlayer2().isMyTurn());
		assertEquals("Beto", tabuleiro.getPlayer2().getName());
	}

	@Test
	public void umaJogadaAndaOsPontosDoDadoEPassaATurno() throws Exception {
		Tabuleiro tabuleiro = tabuleiroNaCasa(1);
		tabuleiro.makeMove(3);
		assertEquals(4, tabuleiro.getPlayer1().getCurrentTile());
		assertFalse(tabuleiro.getPlayer1().isMyTurn());
		assertTrue(tabuleiro.getPlayer2().isMyTurn());
		assertFalse(tabuleiro.isHaveWinner());
	}

	@Test
	public void escadaSobeECobraDesce() {
		Tabuleiro tabuleiro = tabuleiroNaCasa(1);
		// From tile 1, one step lands on 2, which the assert shows leads up to 38; from tile 10,
		// six steps reach 16, which leads down to 6.
		tabuleiro.movePlayer(1);
		assertEquals(38, tabuleiro.getPlayer1().getCurrentTile());
		tabuleiro.getPlayer1().setCurrentTile(10);
		tabuleiro.movePlayer(6);
		assertEquals(6, tabuleiro.getPlayer1().getCurrentTile());
	}

	@Test
	public void passarDe100ParaEm100EVence() {
		Tabuleiro tabuleiro = tabuleiroNaCasa(97);
		// 97 plus 5 is 102, yet the player stops on 100 and wins.
		tabuleiro.movePlayer(5);
		assertEquals(100, tabuleiro.getPlayer1().getCurrentTile());
		assertTrue(tabuleiro.getPlayer1().isWinner());
		assertTrue(tabuleiro.isHaveWinner());
	}
}
