// Stand-in for the NetGames client library's NaoJogandoException, which no registry serves.
package br.ufsc.inf.leobr.cliente.exception;

public class NaoJogandoException extends Exception {
	private static final long serialVersionUID = 1L;

	public NaoJogandoException() {
		super("Você não está em uma partida.");
	}
}
