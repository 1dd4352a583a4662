/*
 * Runs GenericApplet against a local Servidor and checks it through its Swing components: the
 * event table, severity lists and indicator labels after a refresh and after the server's tree
 * changes; the search tab, a double click on a found row and the depth field; the GoTo item of the
 * outline's right-click menu; and the mnemonics of GraphTree's eight tabs. Each test gets a fresh
 * server and applet from inicia and frees both in para. Components are found by type and position
 * with Servidor.busca, so changing the order in which tabs or fields are added breaks these
 * lookups.
 */
package br.gov.tordetra.arvoreGrafica;

import static br.gov.tordetra.arvoreGrafica.Servidor.busca;
import static br.gov.tordetra.arvoreGrafica.Servidor.espera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import br.gov.tordetra.arvoreGrafica.teste.GenericApplet;
import prefuse.Visualization;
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

	/**
	 * Takes the first JTabbedPane in the applet, then the first JTable inside tab aba; busca goes
	 * depth-first, so a table nested earlier in that tab would be taken instead.
	 */
	private JTable tabela(int aba) {
		JTabbedPane abas = busca(applet.getContentPane(), JTabbedPane.class).get(0);
		return busca((Container) abas.getComponentAt(aba), JTable.class).get(0);
	}

	/** Row counts of the event table and the six severity lists, then the six indicators. */
	private String contagens() {
		String saida = "";
		// Tab 1 is skipped; the search test reads it as the table of found rows.
		for (int aba : new int[] { 0, 2, 3, 4, 5, 6, 7 })
			saida += tabela(aba).getModel().getRowCount() + " ";
		// Indicator labels are picked by the ": " their text starts with; String.valueOf turns a
		// null text into "null", so the check cannot throw.
		for (JLabel label : busca(applet.getContentPane(), JLabel.class))
			if (String.valueOf(label.getText()).startsWith(": "))
				saida += label.getText();
		return saida;
	}

	@Test
	public void refreshFillsEventsListsAndIndicatorsAndFollowsTheServer() throws Exception {
		// Five event rows, then sizes 1 1 1 2 2 2 for the lists in tabs 2 to 7, then the six
		// labels with the same counts; espera polls because these values come from the applet's
		// periodic refresh.
		assertTrue(contagens(), espera(() -> contagens().equals("5 1 1 1 2 2 2 : 1 : 1 : 1 : 2 : 2 : 2 ")));
		// The first severity list's only row: Telefonia IP, with its type "9" in the second
		// column.
		assertEquals("Telefonia IP", tabela(2).getModel().getValueAt(0, 0));
		assertEquals("9", tabela(2).getModel().getValueAt(0, 1));
		// each event row takes its own severity's colour
		JTable eventos = tabela(0);
		// Only rows whose column 4 holds "106" or "102" are checked; the other rows may take any
		// colour.
		for (int i = 0; i < 5; i++) {
			// prepareRenderer returns the component as the table would paint cell (i, 0), so its
			// background is the colour the row is shown in.
			Color fundo = eventos.prepareRenderer(eventos.getCellRenderer(i, 0), i, 0).getBackground();
			if (eventos.getValueAt(i, 4).equals("106")) {
				assertEquals("Desaster", eventos.getValueAt(i, 1));
				// (150, 0, 0) is TreeView's colour for status "5".
				assertEquals(new Color(150, 0, 0), fundo);
			} else if (eventos.getValueAt(i, 4).equals("102"))
				assertEquals(new Color(41, 216, 248), fundo);
		}

		// Turning every value="0" into value="4" moves the one status-0 node to status 4 on the
		// next reread: the first list goes from 1 to 0 and the fifth from 2 to 3, in the tables
		// and in the labels alike.
		servidor.paginas.put(Servidor.ARVORE, Servidor.recurso("arvore.xml").replace("value=\"0\"", "value=\"4\""));
		assertTrue(contagens(), espera(() -> contagens().equals("5 0 1 1 2 3 2 : 0 : 1 : 1 : 2 : 3 : 2 ")));
	}

	/**
	 * Names of the TreeView's node items that the fisheye filter currently leaves visible, in the
	 * visualization's item order.
	 */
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
		// Tab 1 is read right after this call without polling, so the test relies on the found
		// rows being added within it.
		SwingUtilities.invokeAndWait(() -> busca.setQuery("Fire"));
		JTable achados = tabela(1);
		assertEquals(1, achados.getModel().getRowCount());
		assertEquals("Firewall Perimetral", achados.getModel().getValueAt(0, 0));
		// The columns match the {name_full, type} rows that TreeView.setListController adds.
		assertEquals("6", achados.getModel().getValueAt(0, 1));
		// With the starting focus and depth, nine nodes are visible.
		assertTrue(espera(() -> visiveis().size() == 9));

		// a double click on the found row goes to Firewall; depth 1 then hides what is two steps off
		SwingUtilities.invokeAndWait(() -> achados.dispatchEvent(
				new MouseEvent(achados, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
		// The depth field is told apart as the text field with 5 columns; if several match, the
		// last one found wins.
		JTextField profundidade = null;
		for (JTextField campo : busca(applet.getContentPane(), JTextField.class))
			if (campo.getColumns() == 5)
				profundidade = campo;
		JTextField campo = profundidade;
		// A KEY_PRESSED for Enter with char '\n', handed straight to the field's listeners below.
		KeyEvent enter = new KeyEvent(campo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
		SwingUtilities.invokeAndWait(() -> {
			campo.setText("1");
			// key events go to the focus owner, so the field's own listener is handed the Enter
			for (KeyListener ouvinte : campo.getKeyListeners())
				ouvinte.keyPressed(enter);
		});
		// The list is compared as a string, so both the names and their order must match.
		assertTrue(visiveis().toString(), espera(() -> visiveis().toString()
				.equals("[Infra, Rede, Roteadores, Firewall, Correio, Portal, Telefonia]")));
	}

	@Test
	public void goToOnARightClickedRowOfTheOutlineFocusesThatNode() throws Exception {
		JTree arvore = busca(applet.getContentPane(), JTree.class).get(0);
		TreeView vista = busca(applet.getContentPane(), TreeView.class).get(0);
		// The applet must be in a showing window: escolhe needs real row bounds and only takes
		// menu items that are showing.
		JFrame janela = Servidor.mostra(applet);
		try {
			// no row is selected before the right-click on Roteadores Centrais
			Servidor.escolhe(arvore, 2, "GoTo");
			// The focus group holds the chosen node; the node on row 2 has type "5".
			assertEquals("5", ((VisualItem) vista.getVisualization().getFocusGroup(Visualization.FOCUS_ITEMS).tuples()
					.next()).getString("type"));
		} finally {
			// Disposed in finally so a failed assertion does not leave the window open into the
			// next test.
			janela.dispose();
		}
	}

	@Test
	public void eachTabHasTheMnemonicOfItsPlace() {
		// Built directly, without the applet, from the root name and the server's tree address.
		GraphTree graphTree = new GraphTree(Servidor.RAIZ, servidor.path() + "Infraestrutura%20TI", "image", "name");
		JTabbedPane abas = busca((Container) graphTree.getContentPane(), JTabbedPane.class).get(0);
		assertEquals(8, abas.getTabCount());
		// VK_1 to VK_8 are consecutive key codes, so tab i is expected to have VK_1 + i, the digit
		// i + 1.
		for (int i = 0; i < 8; i++)
			assertEquals(abas.getTitleAt(i), KeyEvent.VK_1 + i, abas.getMnemonicAt(i));
	}

}
