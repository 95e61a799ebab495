/*
 * Holds the shared state of a 100-tile race between two players, and this board object is itself
 * what gets sent to the other client as a move. The constructor builds the tile map with screen
 * coordinates and jump targets. makeMove hands the turn to player2, then advances player1 by the
 * dice and applies any jump through PlayerAtPosition. Each client keeps its own player as player1,
 * so the receiving side swaps the players of an incoming board before using it.
 */
package control;

import br.ufsc.inf.leobr.cliente.Jogada;

import java.util.HashMap;
import java.util.Map;

import model.CoordenadasJogo;
import model.Jogador;

public class Tabuleiro implements Jogada {
	/**
	 * Keyed by tile number 1 to 100 and filled by createTileMap; every lookup by a player's
	 * current tile relies on these keys.
	 */
	protected Map<Integer, CoordenadasJogo> tiles = new HashMap<Integer, CoordenadasJogo>();
	
	protected Jogador player1;
	protected Jogador player2;
	
	protected boolean isGameRunning = false;
	protected boolean haveWinner = false;
	
	/**
	 * Base height for the bottom row: 605 minus 55 gives y 550, and each tile then adds 35, so row
	 * one is drawn at y 585.
	 */
	protected final int LARGURA_TELA = 605;

	private static final long serialVersionUID = 1L;

	public Tabuleiro() {
	feedPositionsList();
	} 
		
	/**
	 * position is the local player's start order. A value of 1 gives the local player the first
	 * turn and the challenger 2; any other value gives the challenger 1, so the challenger starts.
	 */
	public void createPlayers(String idPlayer, String challenger,
			int position) {
		setPlayer1(new Jogador(idPlayer, position));
		setPlayer2(new Jogador(challenger, (position == 1) ? 2 : 1));
	}

	/**
	 * The turn flags flip before the move, so the board sent afterwards already marks player2 as
	 * next. The receiver swaps the players, so that flag becomes its own player1's.
	 */
	public void makeMove(int diceNumber) throws Exception {
		getPlayer1().setMyTurn(false);
		getPlayer2().setMyTurn(true);
		movePlayer(diceNumber);
	}

	public void movePlayer(int dice) {
		// Any roll that reaches or passes 100 stops exactly on 100 and wins; from 97, a roll of 5
		// gives 102, which is clamped to 100.
		if (getPlayer1().getCurrentTile() + dice >= 100) {
			getPlayer1().setCurrentTile(100);
			setHaveWinner(true);
			getPlayer1().setWinner(true);
		} else {
			getPlayer1().setCurrentTile(getPlayer1().getCurrentTile() + dice);
		} 
		// Applies a jump from the landing tile. For example, 93 plus 6 lands on 99 and is then
		// moved to 80; tile 100 has no target, so a winner stays there.
		PlayerAtPosition(getPlayer1());
	}

	public void feedPositionsList() {
	createTileMap();
	
	//Define o destino de cada casa com cobra ou escada
	getTiles().get(2).setTravelTo(38);
	getTiles().get(7).setTravelTo(14);
	getTiles().get(8).setTravelTo(31);
	getTiles().get(15).setTravelTo(26);
	getTiles().get(16).setTravelTo(6);
	getTiles().get(21).setTravelTo(42);
	getTiles().get(28).setTravelTo(84);
	getTiles().get(36).setTravelTo(44);
	getTiles().get(49).setTravelTo(11);
	getTiles().get(46).setTravelTo(25);
	getTiles().get(51).setTravelTo(67);
	getTiles().get(62).setTravelTo(19);
	getTiles().get(64).setTravelTo(60);
	getTiles().get(71).setTravelTo(91);
	getTiles().get(74).setTravelTo(53);
	getTiles().get(78).setTravelTo(98);
	getTiles().get(89).setTravelTo(68);
	getTiles().get(87).setTravelTo(94);
	getTiles().get(92).setTravelTo(88);
	getTiles().get(95).setTravelTo(75);
	getTiles().get(99).setTravelTo(80);
	}	
	
	public Map<Integer, CoordenadasJogo> getTiles() {
		return tiles;
	}

public void setTiles(Map<Integer, CoordenadasJogo> tiles) {
	this.tiles = tiles;
}

public final int TILE_SIZE = 60;

	/**
	 * Tile 1 lands at (0, 585) and the row runs right to tile 10 at (540, 585), leaving startX at
	 * 600. Tile 11 then starts at (540, 525) heading left, and tile 21 is back at (0, 465).
	 */
	public void createTileMap() {	
		int startX = 0;
		int startY = LARGURA_TELA - 55;

		int counter = 1; // index inicial

		boolean toTheLeft = false;	

		//percorre o tabuleiro em zigue-zague, linha a linha de baixo para cima
		for(int i = 0; i < 10; i++) {
			for (int j = 0; j< 10 ; j++) {
				if(!toTheLeft) {
					getTiles().put(
							counter, 
							new CoordenadasJogo(counter, startX, startY + 35));
					startX += TILE_SIZE;
				} else {
					getTiles().put(
							counter, 
							new CoordenadasJogo(counter, (startX-  TILE_SIZE), startY + 35));
					startX -=  TILE_SIZE;
				}
				counter++;
			}
			// Flipping once per row, with startX left at the far edge, makes the next row start
			// directly above the last tile of this one.
			toTheLeft =! toTheLeft;
			startY -= TILE_SIZE; // 60 é o tamanho da imagem	
		}
	}
	
	/**
	 * Follows a single jump only: a target tile that has its own target is not followed again.
	 */
	public void PlayerAtPosition(Jogador jogador) {
		CoordenadasJogo currentTile = getTiles().get(jogador.getCurrentTile());
		if(currentTile.getTravelTo() > 0) {
			jogador.setCurrentTile(currentTile.getTravelTo());
			System.out.println("Current tile: " + jogador.getCurrentTile());
		}
	}
	
	public Jogador getPlayer1() {
		return player1;
	}

	public Jogador getPlayer2() {
		return player2;
	}

	public boolean isGameRunning() {
		return isGameRunning;
	}

	public void setPlayer1(Jogador player1) {
		this.player1 = player1;
	}

	public void setPlayer2(Jogador player2) {
		this.player2 = player2;
	}

	public void setGameRunning(boolean isGameRunning) {
		this.isGameRunning = isGameRunning;
	}

	public boolean isHaveWinner() {
		return haveWinner;
	}

	public void setHaveWinner(boolean haveWinner) {
		this.haveWinner = haveWinner;
	}
}
