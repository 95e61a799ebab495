// Stand-in for the NetGames client library's Proxy, which no registry serves: a TCP connection to
// the server stand-in (br.ufsc.inf.leobr.servidor.ServidorNetGames) with object streams. Each
// message is an Object[] whose first element names it; a move travels as its serialized bytes, so
// the server needs no game class.
package br.ufsc.inf.leobr.cliente;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;

public class Proxy {
	/**
	 * The port the server stand-in listens at.
	 */
	public static final int PORTA = 5757;

	private static final Proxy instancia = new Proxy();

	private final List<OuvidorProxy> ouvintes = new CopyOnWriteArrayList<OuvidorProxy>();
	private Socket socket;
	private ObjectOutputStream saida;
	private List<String> nomesAdversarios = new ArrayList<String>();
	private boolean jogando = false;

	public static Proxy getInstance() {
		return instancia;
	}

	public void addOuvinte(OuvidorProxy ouvinte) {
		ouvintes.add(ouvinte);
	}

	/**
	 * Returns once the server has taken the name, so the player is known there.
	 */
	public synchronized void conectar(String servidor, String nome)
			throws IOException, ClassNotFoundException {
		final Socket conexao = new Socket(servidor, PORTA);
		saida = new ObjectOutputStream(conexao.getOutputStream());
		saida.flush();
		final ObjectInputStream entrada = new ObjectInputStream(conexao.getInputStream());
		enviar("NOME", nome);
		entrada.readObject();
		socket = conexao;
		new Thread() {
			public void run() {
				ler(conexao, entrada);
			}
		}.start();
	}

	public synchronized void desconectar() throws NaoConectadoException {
		Socket conexao = socket;
		if (conexao == null) {
			throw new NaoConectadoException();
		}
		// Cleared before closing, so the reader takes the close as asked for, not as lost.
		socket = null;
		jogando = false;
		try {
			conexao.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public synchronized void iniciarPartida(int jogadores) throws NaoConectadoException {
		if (socket == null) {
			throw new NaoConectadoException();
		}
		enviar("INICIAR", jogadores);
	}

	public synchronized void enviaJogada(Jogada jogada) throws NaoJogandoException {
		if (!jogando) {
			throw new NaoJogandoException();
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream objeto = new ObjectOutputStream(bytes);
			objeto.writeObject(jogada);
			objeto.close();
			enviar("JOGADA", bytes.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public synchronized List<String> obterNomeAdversarios() {
		return nomesAdversarios;
	}

	// A failed write is left to the reader, which sees the connection drop.
	private void enviar(Object... mensagem) {
		try {
			saida.writeObject(mensagem);
			saida.flush();
			saida.reset();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void ler(Socket conexao, ObjectInputStream entrada) {
		while (true) {
			Object[] mensagem;
			try {
				mensagem = (Object[]) entrada.readObject();
			} catch (Exception e) {
				boolean perdida;
				synchronized (this) {
					perdida = (socket == conexao);
					if (perdida) {
						socket = null;
						jogando = false;
					}
				}
				if (perdida) {
					for (OuvidorProxy ouvinte : ouvintes) {
						ouvinte.tratarConexaoPerdida();
					}
				}
				return;
			}
			tratar(mensagem);
		}
	}

	@SuppressWarnings("unchecked")
	private void tratar(Object[] mensagem) {
		String tipo = (String) mensagem[0];
		Object dado = mensagem[1];
		synchronized (this) {
			if (tipo.equals("PARTIDA")) {
				nomesAdversarios = (List<String>) mensagem[2];
				jogando = true;
			} else if (tipo.equals("FINALIZADA")) {
				jogando = false;
			}
		}
		if (tipo.equals("JOGADA")) {
			try {
				dado = new ObjectInputStream(new ByteArrayInputStream((byte[]) dado)).readObject();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
		for (OuvidorProxy ouvinte : ouvintes) {
			switch (tipo) {
			case "PARTIDA":
				ouvinte.iniciarNovaPartida((Integer) dado);
				break;
			case "JOGADA":
				ouvinte.receberJogada((Jogada) dado);
				break;
			case "MENSAGEM":
				ouvinte.receberMensagem((String) dado);
				break;
			case "NAO_INICIADA":
				ouvinte.tratarPartidaNaoIniciada((String) dado);
				break;
			case "FINALIZADA":
				ouvinte.finalizarPartidaComErro((String) dado);
				break;
			}
		}
	}
}
