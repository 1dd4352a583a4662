package br.gov.tordetra.arvoreGrafica;

import static br.gov.tordetra.arvoreGrafica.Servidor.busca;
import static br.gov.tordetra.arvoreGrafica.Servidor.espera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import br.gov.tordetra.arvoreGrafica.teste.GenericApplet;
import prefuse.util.ui.JSearchPanel;
import prefuse.visual.VisualItem;

public class GraphTreeTest {

	private Servidor servidor;
	private GenericApplet applet;

	@Before
	public void inicia() throws Exception {
		servidor = new Servidor();
		applet = servidor.inicia(new GenericApplet());
	}

	@After
	public void para() {
		applet.destroy();
		servidor.para();
	}

	private JTable tabela(int aba) {
		JTabbedPane abas = busca(applet.getContentPane(), JTabbedPane.class).get(0);
		return busca((Container) abas.getComponentAt(aba), JTable.class).get(0);
	}

	/** Row counts of the event table and the six severity lists, then the six indicators. */
	private String contagens() {
		String saida = "";
		for (int aba : new int[] { 0, 2, 3, 4, 5, 6, 7 })
			saida += tabela(aba).getModel().getRowCount() + " ";
		for (JLabel label : busca(applet.getContentPane(), JLabel.class))
			if (String.valueOf(label.getText()).startsWith(": "))
				saida += label.getText();
		return saida;
	}

	@Test
	public void refreshFillsEventsListsAndIndicatorsAndFollowsTheServer() throws Exception {
		assertTrue(contagens(), espera(() -> contagens().equals("5 1 1 1 2 2 2 : 1 : 1 : 1 : 2 : 2 : 2 ")));
		assertEquals("Telefonia IP", tabela(2).getModel().getValueAt(0, 0));
		assertEquals("9", tabela(2).getModel().getValueAt(0, 1));
		for (int i = 0; i < 5; i++)
			if (tabela(0).getModel().getValueAt(i, 4).equals("106"))
				assertEquals("Desaster", tabela(0).getModel().getValueAt(i, 1));

		servidor.paginas.put(Servidor.ARVORE, Servidor.recurso("arvore.xml").replace("value=\"0\"", "value=\"4\""));
		assertTrue(contagens(), espera(() -> contagens().equals("5 0 1 1 2 3 2 : 0 : 1 : 1 : 2 : 3 : 2 ")));
	}

	private List<String> visiveis() {
		TreeView vista = busca(applet.getContentPane(), TreeView.class).get(0);
		List<String> nomes = new ArrayList<String>();
		Iterator<?> it = vista.getVisualization().items("tree.nodes");
		while (it.hasNext()) {
			VisualItem item = (VisualItem) it.next();
			if (item.isVisible())
				nomes.add(item.getString("name"));
		}
		return nomes;
	}

	@Test
	public void searchFillsTheSearchTabAndItsRowAndTheDepthChangeTheView() throws Exception {
		JSearchPanel busca = busca(applet.getContentPane(), JSearchPanel.class).get(0);
		SwingUtilities.invokeAndWait(() -> busca.setQuery("Fire"));
		JTable achados = tabela(1);
		assertEquals(1, achados.getModel().getRowCount());
		assertEquals("Firewall Perimetral", achados.getModel().getValueAt(0, 0));
		assertEquals("6", achados.getModel().getValueAt(0, 1));
		assertTrue(espera(() -> visiveis().size() == 9));

		// a double click on the found row goes to Firewall; depth 1 then hides what is two steps off
		SwingUtilities.invokeAndWait(() -> achados.dispatchEvent(
				new MouseEvent(achados, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
		JTextField profundidade = null;
		for (JTextField campo : busca(applet.getContentPane(), JTextField.class))
			if (campo.getColumns() == 5)
				profundidade = campo;
		JTextField campo = profundidade;
		KeyEvent enter = new KeyEvent(campo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
		SwingUtilities.invokeAndWait(() -> {
			campo.setText("1");
			// key events go to the focus owner, so the field's own listener is handed the Enter
			for (KeyListener ouvinte : campo.getKeyListeners())
				ouvinte.keyPressed(enter);
		});
		assertTrue(visiveis().toString(), espera(() -> visiveis().toString()
				.equals("[Infra, Rede, Roteadores, Firewall, Correio, Portal, Telefonia]")));
	}

	@Test
	public void eachTabHasTheMnemonicOfItsPlace() {
		GraphTree graphTree = new GraphTree(Servidor.RAIZ, servidor.path() + "Infraestrutura%20TI", "image", "name");
		JTabbedPane abas = busca((Container) graphTree.getContentPane(), JTabbedPane.class).get(0);
		assertEquals(8, abas.getTabCount());
		for (int i = 0; i < 8; i++)
			assertEquals(abas.getTitleAt(i), KeyEvent.VK_1 + i, abas.getMnemonicAt(i));
	}

}
