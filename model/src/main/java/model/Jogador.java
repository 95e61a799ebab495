/*
 * Holds one player's name, board position, and turn and winner flags. Tabuleiro changes these in
 * place as moves are made, and they travel with the board sent between clients.
 */
package model;

import br.ufsc.inf.leobr.cliente.Jogada;

public class Jogador implements Jogada {

	private static final long serialVersionUID = 1L;

	protected boolean isMyTurn; // para qual jogador é a vez
	protected boolean hasEntry;
	protected boolean isWinner;
	protected String name;
	/**
	 * Tile numbers start at 1, matching the first key of the tile map; a player at 100 has won.
	 */
	protected int currentTile = 1; //adiciona o jogador na posição 1 inicialmente 
	
	public Jogador(String name, int starter) {
		// A starter of 1 means this player rolls first; Tabuleiro.createPlayers passes 1 to
		// exactly one of the two players in every case.
		setMyTurn((starter == 1)); // define o jogador que iniciará primeiro
		setHasEntry(false);
		setWinner(false);
		setName(name);
	}

	public boolean isMyTurn() {
		return isMyTurn;
	}

	public boolean isHasEntry() {
		return hasEntry;
	}

	public void setMyTurn(boolean isMyTurn) {
		this.isMyTurn = isMyTurn;
	}

	public void setHasEntry(boolean hasEntry) {
		this.hasEntry = hasEntry;
	}

	public boolean isWinner() {
		return isWinner;
	}

	public void setWinner(boolean isWinner) {
		this.isWinner = isWinner;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getCurrentTile() {
		return currentTile;
	}
	public void setCurrentTile(int currentTile) {
		this.currentTile = currentTile;
	}
}
