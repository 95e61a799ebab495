// Stand-in for the NetGames client library's NaoConectadoException, which no registry serves.
package br.ufsc.inf.leobr.cliente.exception;

public class NaoConectadoException extends Exception {
	private static final long serialVersionUID = 1L;

	public NaoConectadoException() {
		super("Você não está conectado ao servidor.");
	}
}
