/*
 * Runs ExtendApplet on a local Servidor and checks its outline JTree: the colour drawn on a row
 * follows the server's tree through refreshes and survives a failed reread, and the Show Sub-Tree
 * menu item opens an internal frame for that service whose tabs fill from the server. inicia
 * expands the root row so that rows 1 and 4 exist, and both tests count rows from it.
 */
package br.gov.tordetra.arvoreGrafica;

import static br.gov.tordetra.arvoreGrafica.Servidor.busca;
import static br.gov.tordetra.arvoreGrafica.Servidor.espera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import br.gov.tordetra.arvoreGrafica.teste.ExtendApplet;
import prefuse.data.Node;

public class TextTreeTest {

	private Servidor servidor;
	private ExtendApplet applet;
	private JTree arvore;

	@Before
	public void inicia() throws Exception {
		servidor = new Servidor();
		applet = servidor.inicia(new ExtendApplet());
		arvore = busca(applet.getContentPane(), JTree.class).get(0);
		// Expanded on the event thread; without it only the root row exists and rows 1 and 4 have
		// no path.
		SwingUtilities.invokeAndWait(() -> arvore.expandRow(0));
	}

	@After
	public void para() {
		applet.destroy();
		servidor.para();
	}

	/** The colour of the square that the renderer draws on that row. */
	private Color cor(int linha) {
		// Asks the renderer for row linha as an unselected, unfocused leaf; the test expects a
		// JPanel whose first child is a JLabel holding the colour icon.
		JPanel painel = (JPanel) arvore.getCellRenderer().getTreeCellRendererComponent(arvore,
				arvore.getPathForRow(linha).getLastPathComponent(), false, false, true, linha, false);
		// The icon paints its 12-pixel square at (0, 0), so pixel (1, 1) lies inside it and gives
		// the fill colour.
		BufferedImage imagem = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
		((JLabel) painel.getComponent(0)).getIcon().paintIcon(painel, imagem.getGraphics(), 0, 0);
		return new Color(imagem.getRGB(1, 1));
	}

	@Test
	public void mainTreeRowTakesTheRefreshedColour() throws Exception {
		// Each outline node holds its prefuse Node as user object; row 4 is Telefonia IP.
		assertEquals("Telefonia IP", ((Node) ((DefaultMutableTreeNode) arvore.getPathForRow(4).getLastPathComponent())
				.getUserObject()).getString("name_full"));
		// (25, 208, 98) is the colour of status "0".
		assertEquals(new Color(25, 208, 98), cor(4));
		// a reread that fails leaves the last colours, and the next one goes on
		servidor.paginas.remove(Servidor.ARVORE);
		// 2.5 seconds covers at least two one-second refreshes against the missing page.
		Thread.sleep(2500);
		assertEquals(new Color(25, 208, 98), cor(4));
		servidor.paginas.put(Servidor.ARVORE, Servidor.recurso("arvore.xml").replace("value=\"0\"", "value=\"4\""));
		// (255, 86, 86) is the colour of status "4", which the replacement gives Telefonia IP.
		assertTrue(espera(() -> cor(4).equals(new Color(255, 86, 86))));
	}

	@Test
	public void showSubTreeOpensTheServiceInAFrameWhoseEventsFill() throws Exception {
		// Shown so the right-click and its menu can work.
		JFrame janela = Servidor.mostra(applet);
		try {
			// no row is selected before the right-click
			Servidor.escolhe(arvore, 1, "Show Sub-Tree");

			// Found by title among the internal frames in the applet; if none matches, quadro
			// stays null and the next lookup fails.
			JInternalFrame quadro = null;
			for (JInternalFrame f : busca(applet.getContentPane(), JInternalFrame.class))
				if (f.getTitle().equals("Tree: Gestao de Rede"))
					quadro = f;
			JTabbedPane abas = busca(quadro, JTabbedPane.class).get(0);
			JTable eventos = busca((Container) abas.getComponentAt(0), JTable.class).get(0);
			// Five rows, from the same eventos.xml the server gives for Gestao de Rede.
			assertTrue(espera(() -> eventos.getRowCount() == 5));
			// the frame's lists are Gestão de Rede's: two High nodes, no Desaster
			assertEquals(2, busca((Container) abas.getComponentAt(6), JTable.class).get(0).getRowCount());
			assertEquals(0, busca((Container) abas.getComponentAt(7), JTable.class).get(0).getRowCount());
		} finally {
			janela.dispose();
		}
	}

}
