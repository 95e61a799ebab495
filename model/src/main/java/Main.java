/*
 * Starts the program by building the player actor, which opens the window.
 */
import view.AtorJogador;

public class Main {

	public static void main(String[] args) {
		new AtorJogador();
	}

}
