/*
 * Builds a TreeView straight from the server's tree address, without an applet, and calls update()
 * itself to check how the counts react to a status outside 0 to 5 and to a failed reread, and how
 * Goto treats unknown and known ids.
 */
package br.gov.tordetra.arvoreGrafica;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import prefuse.Visualization;
import prefuse.data.tuple.TupleSet;
import prefuse.visual.VisualItem;

public class TreeViewTest {

	private Servidor servidor;
	private TreeView vista;

	@Before
	public void inicia() throws Exception {
		servidor = new Servidor();
		vista = new TreeView(Servidor.RAIZ, servidor.path() + "Infraestrutura%20TI", "image", "name");
	}

	@After
	public void para() {
		servidor.para();
	}

	@Test
	public void aStatusOutsideZeroToFiveCountsNowhereAndAFailedRereadKeepsTheLastData() throws Exception {
		// Status "9" makes indice return -1, so Telefonia IP is counted in no list and gets no
		// colour.
		servidor.paginas.put(Servidor.ARVORE, Servidor.recurso("arvore.xml").replace("value=\"0\"", "value=\"9\""));
		vista.update();
		assertArrayEquals(new int[] { 0, 1, 1, 2, 2, 2 }, vista.getIndicadores());
		assertFalse(vista.getHashColor().containsKey("Telefonia IP"));
		// Only the eight nodes still counted in the indicators have a colour.
		assertEquals(8, vista.getHashColor().size());

		servidor.paginas.remove(Servidor.ARVORE);
		// The 404 makes readGraph throw, so update returns before touching the tree.
		vista.update();
		assertArrayEquals(new int[] { 0, 1, 1, 2, 2, 2 }, vista.getIndicadores());
	}

	@Test
	public void gotoAnUnknownIdLeavesTheFocus() {
		TupleSet foco = vista.getVisualization().getFocusGroup(Visualization.FOCUS_ITEMS);
		vista.Goto("999");
		// Focus starts on the root, type "1"; the unknown id leaves that single tuple in place.
		assertEquals(1, foco.getTupleCount());
		assertEquals("1", ((VisualItem) foco.tuples().next()).getString("type"));
		vista.Goto("7");
		assertEquals("7", ((VisualItem) foco.tuples().next()).getString("type"));
	}

}
