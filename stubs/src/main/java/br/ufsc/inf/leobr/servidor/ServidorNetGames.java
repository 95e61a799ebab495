// Plain stand-in for the NetGames game server, which no registry serves. It listens at
// Proxy.PORTA on this machine, keeps the connected players by name, pairs them into matches,
// relays moves within a match and sends each line typed at its console to every player.
package br.ufsc.inf.leobr.servidor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import br.ufsc.inf.leobr.cliente.Proxy;

public class ServidorNetGames {
	private final List<Conexao> conectados = new ArrayList<Conexao>();

	public static void main(String[] args) throws IOException {
		final ServidorNetGames servidor = new ServidorNetGames();
		final ServerSocket escuta = new ServerSocket(Proxy.PORTA);
		System.out.println("Servidor escutando na porta " + Proxy.PORTA);
		new Thread() {
			public void run() {
				try {
					while (true) {
						servidor.new Conexao(escuta.accept()).start();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		String linha;
		while ((linha = console.readLine()) != null) {
			servidor.enviarATodos(linha);
		}
	}

	private synchronized void enviarATodos(String linha) {
		for (Conexao jogador : conectados) {
			jogador.enviar("MENSAGEM", linha);
		}
	}

	private synchronized void receber(Conexao jogador, Object[] mensagem) {
		String tipo = (String) mensagem[0];
		if (tipo.equals("NOME")) {
			jogador.nome = (String) mensagem[1];
			conectados.add(jogador);
			jogador.enviar("CONECTADO");
		} else if (tipo.equals("INICIAR")) {
			iniciarPartida(jogador, (Integer) mensagem[1]);
		} else if (tipo.equals("JOGADA") && jogador.partida != null) {
			for (Conexao outro : jogador.partida) {
				if (outro != jogador) {
					outro.enviar("JOGADA", mensagem[1]);
				}
			}
		}
	}

	// The one who asked is position 1; the next free players take 2..n.
	private void iniciarPartida(Conexao jogador, int jogadores) {
		List<Conexao> partida = new ArrayList<Conexao>();
		partida.add(jogador);
		for (Conexao outro : conectados) {
			if (outro != jogador && outro.partida == null && partida.size() < jogadores) {
				partida.add(outro);
			}
		}
		if (jogador.partida != null || partida.size() < jogadores) {
			jogador.enviar("NAO_INICIADA", "Não há jogadores livres suficientes.");
			return;
		}
		for (int posicao = 1; posicao <= jogadores; posicao++) {
			Conexao membro = partida.get(posicao - 1);
			membro.partida = partida;
			ArrayList<String> adversarios = new ArrayList<String>();
			for (Conexao outro : partida) {
				if (outro != membro) {
					adversarios.add(outro.nome);
				}
			}
			membro.enviar("PARTIDA", posicao, adversarios);
		}
	}

	private synchronized void sair(Conexao jogador) {
		conectados.remove(jogador);
		if (jogador.partida != null) {
			for (Conexao outro : jogador.partida) {
				if (outro != jogador) {
					outro.partida = null;
					outro.enviar("FINALIZADA", jogador.nome + " saiu da partida.");
				}
			}
		}
	}

	private class Conexao extends Thread {
		private final Socket socket;
		private ObjectOutputStream saida;
		private String nome;
		private List<Conexao> partida;

		private Conexao(Socket socket) {
			this.socket = socket;
		}

		public void run() {
			try {
				saida = new ObjectOutputStream(socket.getOutputStream());
				saida.flush();
				ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream());
				while (true) {
					receber(this, (Object[]) entrada.readObject());
				}
			} catch (Exception e) {
				sair(this);
				try {
					socket.close();
				} catch (IOException erro) {
					erro.printStackTrace();
				}
			}
		}

		private synchronized void enviar(Object... mensagem) {
			try {
				saida.writeObject(mensagem);
				saida.flush();
				saida.reset();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
