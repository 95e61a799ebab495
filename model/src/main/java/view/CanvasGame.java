package view;

import javax.swing.JPanel;

/**
 * The window's content pane. It has no layout manager, so the bounds TelaJogo gives its controls
 * hold; the board area stays blank and TelaJogo.update draws the pawns.
 */
public class CanvasGame extends JPanel {
	private static final long serialVersionUID = 1L;

	public CanvasGame() {
		setLayout(null);
	}
}
