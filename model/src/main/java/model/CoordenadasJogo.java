/*
 * Describes one board tile: its number, the top-left pixel where it is drawn, and an optional jump
 * target. Tiles are stored inside the board state that is sent to the other player.
 */
package model;

import br.ufsc.inf.leobr.cliente.Jogada;

public class CoordenadasJogo implements Jogada {

	private static final long serialVersionUID = 1L;

	protected final int TILE_HEIGHT = 60; // altura da imagem
	protected final int TILE_WIDTH = 60; // largura da imagem

	protected int tileX; // X acumulado
	protected int tileY; // Y acumulado

	protected int tileIndex = 0;
	/**
	 * Zero means no jump; Tabuleiro.PlayerAtPosition moves a player only when this value is
	 * greater than zero.
	 */
	protected int travelTo = 0;

	public CoordenadasJogo(int tileIndex, int tileX, int tileY) {
		setTileIndex(tileIndex);
		setTileX(tileX);
		setTileY(tileY);
	}
	/**
	 * Leaves tileX and tileY at zero, so a tile built this way would be drawn at the window's
	 * corner.
	 */
	public CoordenadasJogo(int tileIndex) {
		setTileIndex(tileIndex);
	}

	public int getTILE_HEIGHT() {
		return TILE_HEIGHT;
	}
	
	public int getTravelTo() {
		return travelTo;
	}

	public void setTravelTo(int travelTo) {
		this.travelTo = travelTo;
	}

	public int getTILE_WIDTH() {
		return TILE_WIDTH;
	}

	public int getTileX() {
		return tileX;
	}

	public int getTileY() {
		return tileY;
	}

	public int getTileIndex() {
		return tileIndex;
	}

	public void setTileX(int tileX) {
		this.tileX = tileX;
	}

	public void setTileY(int tileY) {
		this.tileY = tileY;
	}

	public void setTileIndex(int tileIndex) {
		this.tileIndex = tileIndex;
	}
}
