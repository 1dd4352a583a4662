package br.gov.tordetra.arvoreGrafica;

import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import prefuse.Constants;
import prefuse.Display;
import prefuse.Visualization;
import prefuse.action.ActionList;
import prefuse.action.RepaintAction;
import prefuse.action.assignment.ColorAction;
import prefuse.action.assignment.StrokeAction;
import prefuse.action.filter.FisheyeTreeFilter;
import prefuse.action.layout.graph.NodeLinkTreeLayout;
import prefuse.controls.FocusControl;
import prefuse.controls.PanControl;
import prefuse.controls.WheelZoomControl;
import prefuse.controls.ZoomControl;
import prefuse.data.Node;
import prefuse.data.Tree;
import prefuse.data.Tuple;
import prefuse.data.event.TupleSetListener;
import prefuse.data.io.TreeMLReader;
import prefuse.data.search.PrefixSearchTupleSet;
import prefuse.data.tuple.TupleSet;
import prefuse.render.AbstractShapeRenderer;
import prefuse.render.DefaultRendererFactory;
import prefuse.render.EdgeRenderer;
import prefuse.render.LabelRenderer;
import prefuse.util.ColorLib;
import prefuse.util.StrokeLib;
import prefuse.visual.VisualItem;
import prefuse.visual.expression.InGroupPredicate;

/**
 * The graphical service tree: the TreeML at filename drawn left to right, each node filled with the
 * colour of its status, showing the neighbourhood of the focus node to a depth. update() rereads
 * the file and recomputes the counts, lists and events that GraphTree shows.
 */
public class TreeView extends Display {

	private static final long serialVersionUID = 1L;

	private static final String tree = "tree";
	private static final String treeNodes = "tree.nodes";
	private static final String treeEdges = "tree.edges";

	/** Status "0" to "5", in the colours of GraphTree's legend. */
	private static final Color[] CORES = { new Color(25, 208, 98), new Color(41, 216, 248),
			new Color(255, 239, 101), new Color(248, 111, 1), new Color(255, 86, 86), new Color(150, 0, 0) };

	private String filename;
	private Tree t;
	private FisheyeTreeFilter filtro;

	private int[] indicadores;
	private HashMap<String, String>[] listas;
	private HashMap<String, Color> hashColor;
	private String[][] eventos;

	public TreeView(String name, String filename, String resource, String label) {
		super(new Visualization());
		this.filename = filename;
		try {
			t = (Tree) new TreeMLReader().readGraph(filename);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		m_vis.add(tree, t);

		LabelRenderer nodeRenderer = new LabelRenderer(label, resource);
		nodeRenderer.setRenderType(AbstractShapeRenderer.RENDER_TYPE_DRAW_AND_FILL);
		nodeRenderer.setHorizontalAlignment(Constants.LEFT);
		nodeRenderer.setRoundedCorner(8, 8);
		DefaultRendererFactory rf = new DefaultRendererFactory(nodeRenderer);
		rf.add(new InGroupPredicate(treeEdges), new EdgeRenderer(Constants.EDGE_TYPE_CURVE));
		m_vis.setRendererFactory(rf);

		// The fill shows the status; found nodes get a thick blue border.
		ColorAction fill = new ColorAction(treeNodes, VisualItem.FILLCOLOR) {
			public int getColor(VisualItem item) {
				int s = indice(item.getString("status"));
				return s < 0 ? ColorLib.gray(200) : CORES[s].getRGB();
			}
		};
		ColorAction texto = new ColorAction(treeNodes, VisualItem.TEXTCOLOR) {
			public int getColor(VisualItem item) {
				return item.getString("status").equals("5") ? ColorLib.gray(255) : ColorLib.gray(0);
			}
		};
		ColorAction borda = new ColorAction(treeNodes, VisualItem.STROKECOLOR, ColorLib.gray(100));
		borda.add(new InGroupPredicate(Visualization.SEARCH_ITEMS), ColorLib.rgb(0, 0, 255));
		StrokeAction linha = new StrokeAction(treeNodes);
		linha.add(new InGroupPredicate(Visualization.SEARCH_ITEMS), StrokeLib.getStroke(3));
		ActionList cores = new ActionList();
		cores.add(fill);
		cores.add(texto);
		cores.add(borda);
		cores.add(linha);
		cores.add(new ColorAction(treeEdges, VisualItem.STROKECOLOR, ColorLib.gray(150)));
		cores.add(new RepaintAction());
		m_vis.putAction("color", cores);

		filtro = new FisheyeTreeFilter(tree, 2);
		ActionList filter = new ActionList();
		filter.add(filtro);
		filter.add(new NodeLinkTreeLayout(tree, Constants.ORIENT_LEFT_RIGHT, 50, 5, 8));
		filter.add(cores);
		m_vis.putAction("filter", filter);

		PrefixSearchTupleSet search = new PrefixSearchTupleSet();
		m_vis.addFocusGroup(Visualization.SEARCH_ITEMS, search);
		search.addTupleSetListener(new TupleSetListener() {
			public void tupleSetChanged(TupleSet ts, Tuple[] add, Tuple[] rem) {
				m_vis.run("color");
			}
		});
		m_vis.getFocusGroup(Visualization.FOCUS_ITEMS).setTuple(m_vis.getVisualItem(treeNodes, t.getRoot()));

		addControlListener(new FocusControl(1, "filter"));
		addControlListener(new PanControl());
		addControlListener(new ZoomControl());
		addControlListener(new WheelZoomControl());
		// The layout is anchored to the display's size, so it is laid out again when that changes.
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				m_vis.run("filter");
			}
		});

		calcula();
		m_vis.run("filter");
	}

	/** Shows the focus node's neighbourhood to this depth. */
	public void setDistance(int distance) {
		filtro.setDistance(distance);
		m_vis.run("filter");
	}

	/** Focuses the node whose "type" is id, as a click on it does; an unknown id changes nothing. */
	public void Goto(String id) {
		Iterator<?> it = m_vis.items(treeNodes);
		while (it.hasNext()) {
			VisualItem item = (VisualItem) it.next();
			if (item.getString("type").equals(id)) {
				m_vis.getFocusGroup(Visualization.FOCUS_ITEMS).setTuple(item);
				m_vis.run("filter");
				return;
			}
		}
	}

	/** From now on each change of the search results refills model with {name_full, type} rows. */
	public void setListController(final DefaultTableModel model, JTable table) {
		m_vis.getGroup(Visualization.SEARCH_ITEMS).addTupleSetListener(new TupleSetListener() {
			public void tupleSetChanged(TupleSet ts, Tuple[] add, Tuple[] rem) {
				model.setRowCount(0);
				Iterator<?> it = ts.tuples();
				while (it.hasNext()) {
					Tuple item = (Tuple) it.next();
					model.addRow(new String[] { item.getString("name_full"), item.getString("type") });
				}
			}
		});
	}

	public Tree getTree() {
		return t;
	}

	/**
	 * Rereads filename and copies status, trigger and idtrigger onto the shown node of the same
	 * "type", then recounts and repaints. A read failure is printed and the last data stays.
	 */
	public void update() {
		Tree novo;
		try {
			novo = (Tree) new TreeMLReader().readGraph(filename);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		synchronized (m_vis) {
			HashMap<String, Node> porTipo = new HashMap<String, Node>();
			Iterator<?> it = t.nodes();
			while (it.hasNext()) {
				Node n = (Node) it.next();
				porTipo.put(n.getString("type"), n);
			}
			it = novo.nodes();
			while (it.hasNext()) {
				Node n = (Node) it.next();
				Node mostrado = porTipo.get(n.getString("type"));
				if (mostrado != null) {
					mostrado.setString("status", n.getString("status"));
					mostrado.setString("trigger", n.getString("trigger"));
					mostrado.setString("idtrigger", n.getString("idtrigger"));
				}
			}
			calcula();
		}
		m_vis.run("color");
	}

	/** The index of status "0" to "5", or -1 for any other text. */
	private static int indice(String status) {
		for (int i = 0; i < CORES.length; i++)
			if (status.equals(String.valueOf(i)))
				return i;
		return -1;
	}

	/**
	 * Counts the nodes of each status, lists them by type, maps each full name to its colour, and
	 * makes one event row per trigger id, from the deepest node that names it.
	 */
	@SuppressWarnings("unchecked")
	private void calcula() {
		indicadores = new int[CORES.length];
		listas = new HashMap[CORES.length];
		for (int i = 0; i < listas.length; i++)
			listas[i] = new HashMap<String, String>();
		hashColor = new HashMap<String, Color>();
		LinkedHashMap<String, String[]> ev = new LinkedHashMap<String, String[]>();
		Iterator<?> it = t.nodes();
		while (it.hasNext()) {
			Node n = (Node) it.next();
			String status = n.getString("status");
			String nome = n.getString("name_full");
			int s = indice(status);
			if (s >= 0) {
				indicadores[s]++;
				listas[s].put(n.getString("type"), nome);
				hashColor.put(nome, CORES[s]);
			}
			String[] ids = Utils.removeRepeatChar(n.getString("idtrigger"), "B");
			String[] textos = Utils.removeRepeatChar(n.getString("trigger"), "9999");
			for (int i = 0; i < ids.length && i < textos.length; i++)
				ev.put(ids[i], new String[] { textos[i], status, nome, ids[i] });
		}
		eventos = ev.values().toArray(new String[ev.size()][]);
	}

	public int[] getIndicadores() {
		return indicadores;
	}

	public HashMap<String, String> getListaNormal() {
		return listas[0];
	}

	public HashMap<String, String> getListaInfo() {
		return listas[1];
	}

	public HashMap<String, String> getListaAlerta() {
		return listas[2];
	}

	public HashMap<String, String> getListaAverage() {
		return listas[3];
	}

	public HashMap<String, String> getListaHigh() {
		return listas[4];
	}

	public HashMap<String, String> getListaDesaster() {
		return listas[5];
	}

	public HashMap<String, Color> getHashColor() {
		return hashColor;
	}

	public String[][] getEventos() {
		return eventos;
	}

}
