package br.gov.tordetra.arvoreGrafica;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A small square filled with one colour: the severity marks of the legend, the tabs and the JTree
 * rows.
 */
public class ColorIcon implements Icon {

	private static final int SIZE = 12;

	private Color cor;

	public ColorIcon(Color cor) {
		this.cor = cor;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(cor);
		g.fillRect(x, y, SIZE, SIZE);
	}

	public int getIconWidth() {
		return SIZE;
	}

	public int getIconHeight() {
		return SIZE;
	}

}
