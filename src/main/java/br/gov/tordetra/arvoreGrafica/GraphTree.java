/*
 * Builds a Swing monitoring screen around a TreeView of services: a prefuse graph with its search
 * panel, a JTree copy of the same hierarchy, an event table and six node tables, one per severity,
 * laid out in split panes and tabs. The constructor creates and wires every component but loads no
 * rows. update() refreshes them from the TreeView in a fixed order: graph, tree cell colours, node
 * lists, event table, counters. A base url is cut from the tree file name and used for image
 * links, event links and the events XML request. coresEventos is filled by showEvents and read by
 * the event table's renderer through each row's NR value.
 */
package br.gov.tordetra.arvoreGrafica;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import prefuse.Display;
import prefuse.Visualization;
import prefuse.controls.ControlAdapter;
import prefuse.data.Node;
import prefuse.util.FontLib;
import prefuse.util.ui.JFastLabel;
import prefuse.util.ui.JSearchPanel;
import prefuse.visual.VisualItem;

/**
 * One instance serves one named tree. Callers place getContentPane() in a window and call update()
 * to refresh it; the enable flag can pause those refreshes.
 */
public class GraphTree {

	/**
	 * Prefuse tree view that supplies every refresh (lists, colours, events, counters) and that
	 * all Goto navigation is sent to.
	 */
	private TreeView graphtree;
	/**
	 * Data field name given to TreeView; the hover tooltip is built only for items that can return
	 * a string for this field.
	 */
	private String LABEL;
	private JPanel painel;
	/**
	 * Tree name, passed to TreeView, used as the JTree root's first user object, and sent through
	 * Utils.trata as the nome parameter of the events XML request.
	 */
	private String name;
	/**
	 * Gate for update(): while false, refreshes do nothing and every component keeps its last
	 * contents.
	 */
	private boolean enable;
	/**
	 * JTree renderer that receives the TreeView's colour map on every update().
	 */
	private MyTreeCellRenderer myTreeCellRenderer;

	/**
	 * Count labels shown after the six colour swatches; updateIndicators writes entry i of the
	 * counter array into indicator i.
	 */
	private JLabel indicator0;
	private JLabel indicator1;
	private JLabel indicator2;
	private JLabel indicator3;
	private JLabel indicator4;
	private JLabel indicator5;

	/**
	 * Event table model with columns Events, Status, Host, Time, NR; column 4 holds the trigger id
	 * that the renderer and the double-click handler read.
	 */
	private DefaultTableModel model;
	private JTable jtable;
	/** Background and foreground of each event row, by the row's trigger id (the NR column). */
	private Map<String, Color[]> coresEventos = new ConcurrentHashMap<String, Color[]>();
	/**
	 * Single HTML pane shared by the graph double-click dialog and the tree View Status dialog;
	 * each dialog replaces its whole text before showing it.
	 */
	private JEditorPane editorPane;
	/**
	 * Outermost component: a vertical split with the tree area above and the tabbed lists below,
	 * returned by getContentPane.
	 */
	private JSplitPane painelfinal;
	/**
	 * Base url taken from the tree file name: the text before the first "graph_tree_xml". For
	 * example, "dir/graph_tree_xml.php" gives "dir/". A name without that marker is kept whole.
	 */
	private String url;

	// Lists Tables
	private JTable lista_normal;
	/**
	 * Severity tables, from normal to disaster; each shows NODE and NR columns, and a double click
	 * sends the NR value to Goto.
	 */
	private JTable lista_info;
	private JTable lista_alerta;
	private JTable lista_Average;
	private JTable lista_High;
	private JTable lista_Desaster;

	// LIstas Models
	private DefaultTableModel lista_model_normal;
	/**
	 * Models behind the six severity tables; updateLists empties them and refills them from the
	 * TreeView's matching maps.
	 */
	private DefaultTableModel lista_model_info;
	private DefaultTableModel lista_model_alert;
	private DefaultTableModel lista_model_average;
	private DefaultTableModel lista_model_high;
	private DefaultTableModel lista_model_desaster;

	// Listas ScrollPane
	private JScrollPane list_scroller_normal;
	/**
	 * Scroll panes for the six severity tables, each placed in its tab's panel under the search
	 * bar.
	 */
	private JScrollPane list_scroller_info;
	private JScrollPane list_scroller_alerta;
	private JScrollPane list_scroller_Average;
	private JScrollPane list_scroller_High;
	private JScrollPane list_scroller_Desaster;

	// Text fields
	private JTextField tf_search_0;
	/**
	 * tf_search_0 filters the event table; tf_search_1 to tf_search_6 filter the six severity
	 * tables in the same order as sorter1 to sorter6.
	 */
	private JTextField tf_search_1;
	private JTextField tf_search_2;
	private JTextField tf_search_3;
	private JTextField tf_search_4;
	private JTextField tf_search_5;
	private JTextField tf_search_6;

	// buttons
	private JButton bt_search_0;
	/**
	 * Search and Clear button pairs whose suffix matches the text field and sorter they act on.
	 */
	private JButton bt_search_clear_0;
	private JButton bt_search_1;
	private JButton bt_search_clear_1;
	private JButton bt_search_2;
	private JButton bt_search_clear_2;
	private JButton bt_search_3;
	private JButton bt_search_clear_3;
	private JButton bt_search_4;
	private JButton bt_search_clear_4;
	private JButton bt_search_5;
	private JButton bt_search_clear_5;
	private JButton bt_search_6;
	private JButton bt_search_clear_6;

	/**
	 * Assembles the whole screen: graph and title bar, node search tab, event table, JTree with
	 * its context menu, six severity tables, and a search bar per tab, then stacks them in split
	 * panes. Every table starts empty until update() runs.
	 */
	public GraphTree(String name, String filename, String resource, String label) {
		LABEL = label;
		enable = true;
		// split keeps only the text before the first match. Example: "x/graph_tree_xml.php" splits
		// into "x/" and ".php", so url becomes "x/". The event, image and XML urls built later
		// append directly to this prefix.
		String[] saida = filename.split("graph_tree_xml");
		url = saida[0];
		this.name = name;

		JPanel painelBusca = new JPanel(new BorderLayout());

		Color BACKGROUND = Color.WHITE;
		Color FOREGROUND = Color.BLACK;

		/** Criação da árvore Gráfica */
		graphtree = new TreeView(name, filename, resource, LABEL);
		graphtree.setBackground(BACKGROUND);
		graphtree.setForeground(FOREGROUND);

		/** Cria um JSearchPanel para procura por serviços */
		String treeNodes = "tree.nodes";
		// Searches the "name" field of the items in group "tree.nodes" and puts matches in
		// Visualization.SEARCH_ITEMS; the result count is shown next to the field.
		JSearchPanel search = new JSearchPanel(graphtree.getVisualization(), treeNodes, Visualization.SEARCH_ITEMS,
				"name", true, true);
		search.setShowResultCount(true);
		search.setBorder(BorderFactory.createEmptyBorder(5, 5, 4, 0));
		search.setFont(FontLib.getFont("Tahoma", Font.PLAIN, 11));
		search.setBackground(BACKGROUND);
		search.setForeground(FOREGROUND);

		/** Label de Titulo */
		final JFastLabel title = new JFastLabel("                 ");
		title.setPreferredSize(new Dimension(50, 20));
		title.setVerticalAlignment(SwingConstants.BOTTOM);
		title.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
		title.setFont(FontLib.getFont("Tahoma", Font.PLAIN, 16));
		title.setBackground(BACKGROUND);
		title.setForeground(FOREGROUND);
		/** Tela de Texto para mostrar a requisição HTML */
		editorPane = new JEditorPane();
		// Makes the HTML pane use the component's own font and colours rather than the HTML
		// defaults.
		editorPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
		editorPane.setPreferredSize(new Dimension(520, 180));
		editorPane.setEditable(false);
		editorPane.setContentType("text/html"); // set content as html
		// JOptionPane dialogs are not resizable by default. When this pane is placed inside such a
		// dialog, the listener makes the dialog resizable so long detail tables can be enlarged.
		// It fires on every hierarchy change but only changes a dialog that is still fixed.
		editorPane.addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				Window window = SwingUtilities.getWindowAncestor(editorPane);
				if (window instanceof Dialog) {
					Dialog dialog = (Dialog) window;
					if (!dialog.isResizable()) {
						dialog.setResizable(true);
					}
				}
			}
		});
		editorPane.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent e) {
				// On entering a link, the enclosing window gets a hand cursor and the pane's
				// tooltip shows the link's full address. Exiting restores the default cursor and
				// removes the tooltip. Both are queued with invokeLater so they run after the
				// current event.
				if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							SwingUtilities.getWindowAncestor(editorPane).setCursor(
									Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
							editorPane.setToolTipText(e.getURL().toExternalForm());
						}
					});
				} else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							SwingUtilities.getWindowAncestor(editorPane).setCursor(
									Cursor.getDefaultCursor());
							editorPane.setToolTipText(null);
						}
					});
				} else if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					// Activating a link opens it in the system browser only where Desktop is
					// supported; an error from browse is shown in a message.
					if (Desktop.isDesktopSupported()) {
						try {
							Desktop.getDesktop().browse(e.getURL().toURI());
						} catch (Exception e2) {
							JOptionPane.showMessageDialog(null, e2.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			}
		});
		/** Eventos do mouse */
		graphtree.addControlListener(new ControlAdapter() {
			// Builds the graph hover tooltip: the item's name, its status translated by
			// Utils.treatStatus, then each piece of its trigger text on its own line.
			public void itemEntered(VisualItem item, MouseEvent e) {
				if (item.canGetString(LABEL)) {
					String status = Utils.treatStatus(item.getString("status"));
					// Teste de algumas strings
					String tmp = "";
					String str2 = item.getString("trigger");
					// Each piece that Utils.removeRepeatChar returns for the trigger string and
					// "9999" is followed by a <BR>, so the tooltip shows one line per piece.
					String[] partes2 = Utils.removeRepeatChar(str2, "9999");
					for (int i = 0; i < partes2.length; i++)
						tmp += partes2[i] + "<BR>";

					// Classe Display do prefuse
					Display d = (Display) e.getSource();
					d.setToolTipText("<html>Nome: " + item.getString("name") + "<BR>" + "Status: " + status + "<BR>"
							+ tmp + "</html>");
					d.setCursor(Cursor.getDefaultCursor());
					// Set the label to reflect the current item
					title.setText(item.getString("name_full"));
				}
			}

			// Leaving an item removes the tooltip and empties the title label that itemEntered
			// filled.
			public void itemExited(VisualItem item, MouseEvent e) {
				// classe display do Prefuse.
				Display d = (Display) e.getSource();
				d.setToolTipText(null);
				d.setCursor(Cursor.getDefaultCursor());
				title.setText(null);
			}

			// A double click on a graph item opens a modal dialog with the service image, its full
			// name and status, and, when it has trigger ids, one event link per id. Single clicks
			// do nothing here.
			public void itemClicked(VisualItem item, MouseEvent e) {
				// if double click
				if (e.getClickCount() == 2) {

					String text_html = "<html>";
					text_html += "<body>";
					text_html += "<table border='0px' cxellpadding='10px' height='100%'>";

					text_html += "<tr>";
					text_html += "<td" + " valign='center'>";
					// The image is loaded from load_image_by_name.php under the base url, with the
					// service name passed through Utils.retrata.
					text_html += "<img src='" + url + "load_image_by_name.php?service="
							+ Utils.retrata(item.getString("name_full")) + "'>";

					text_html += "</td>";
					text_html += "<td" + ">";

					text_html += "Name: " + item.getString("name_full") + "<BR>";
					text_html += "Status: " + Utils.treatStatus(item.getString("status")) + "<BR>";
					// get the String Idtriggers
					if (!item.getString("idtrigger").equals("")) {
						text_html += "Triggers:<BR>";
						text_html += "</td>";
						text_html += "<td>";
						text_html += "</tr>";
						String vetIdTriggers = item.getString("idtrigger");
						// Ids and link texts are paired by position: id i from the "B" pieces gets
						// text i from the "9999" pieces of the trigger string.
						String[] partes = Utils.removeRepeatChar(vetIdTriggers, "B");
						String str2 = item.getString("trigger");
						String[] partes2 = Utils.removeRepeatChar(str2, "9999");
						// The period is the number of seconds from 01/01/2011 00:00:00 local time
						// to now. Example: exactly one day after that instant gives 86400. stime
						// 20110101000000 names the same starting instant.
						Date hoje = new Date();
						SimpleDateFormat fm = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
						Date data2 = null;
						try {
							data2 = fm.parse("01/01/2011 00:00:00");
						} catch (ParseException e1) {
							e1.printStackTrace();
						}
						long segundos = ((hoje.getTime() - data2.getTime()) / 1000);
						String parte2 = "&stime=20110101000000&period=" + segundos;
						for (int i = 0; i < partes.length; i++) {
							text_html += "<tr>";
							// This link is built inline rather than with mountStringUrl, so it has
							// a "/" before events.php and no "&" before triggerid.
							text_html += "<a href=" + url + "/events.php?triggerid=" + partes[i] + "&fullscreen=1"
									+ parte2 + "><b>" + partes2[i] + "</b></a>";
							text_html += "</tr>";
						}
					}

					text_html += "</table>";
					text_html += "</body>";
					text_html += "</html>";
					// The pane gets new text and is wrapped in a new scroll pane each time;
					// showMessageDialog blocks until the user closes the dialog.
					editorPane.setText(text_html);
					JOptionPane.showMessageDialog(null, new JScrollPane(editorPane), "Information",
							JOptionPane.PLAIN_MESSAGE);
				}
			}
		});

		// Rótulo de profundidade
		JLabel labels0 = new JLabel(Defines.DEPTH + ": ");
		labels0.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));
		labels0.setFont(FontLib.getFont("Arial", Font.PLAIN, 11));
		labels0.setBackground(BACKGROUND);
		labels0.setForeground(FOREGROUND);

		// # TextField
		JTextField text0 = new JTextField(5);
		text0.setMaximumSize(text0.getPreferredSize());
		text0.setFont(FontLib.getFont("Arial", Font.PLAIN, 11));
		text0.setBackground(BACKGROUND);
		text0.setForeground(FOREGROUND);
		text0.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent arg0) {
			}

			public void keyReleased(KeyEvent arg0) {
			}

			// Only Enter acts. Text that is not an integer, or any exception from setDistance,
			// shows a message and leaves the depth unchanged.
			public void keyPressed(KeyEvent arg0) {
				if (arg0.getKeyCode() == KeyEvent.VK_ENTER) {
					try {
						int x = Integer.parseInt(((JTextField) arg0.getSource()).getText());
						graphtree.setDistance(x);
					} catch (Exception e) {
						JOptionPane.showMessageDialog(null, "Favor digitar somente números inteiros!!!!!");
					}
				}
			}

		});

		// Counter labels start empty; they show ": n " only after the first update().
		indicator0 = new JLabel("");
		indicator1 = new JLabel("");
		indicator2 = new JLabel("");
		indicator3 = new JLabel("");
		indicator4 = new JLabel("");
		indicator5 = new JLabel("");

		// Six swatches from normal to disaster. The same six colours are used for the tab icons,
		// the severity table backgrounds and the event rows for status codes 0 to 5.
		JLabel l0 = new JLabel(new ColorIcon(new Color(25, 208, 98)));
		JLabel l1 = new JLabel(new ColorIcon(new Color(41, 216, 248)));
		JLabel l2 = new JLabel(new ColorIcon(new Color(255, 239, 101)));
		JLabel l3 = new JLabel(new ColorIcon(new Color(248, 111, 1)));
		JLabel l4 = new JLabel(new ColorIcon(new Color(255, 86, 86)));
		JLabel l5 = new JLabel(new ColorIcon(new Color(150, 0, 0)));

		// A single left-button press on a swatch opens a message explaining that severity; every
		// other mouse event is ignored. l1 to l5 below do the same with their own texts.
		l0.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1)
					if (e.getClickCount() == 1) {
						JOptionPane.showMessageDialog(null, "Severity Normal:\n" + "Serviço está funcionando\n"
								+ "Normalmente ");
					}
			}
		});
		l1.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1)
					if (e.getClickCount() == 1) {
						JOptionPane.showMessageDialog(null, "Severity Information:\n"
								+ "Serviço está funcionando\n por" + "ém algum evento informativo \n foi enviado");
					}
			}
		});
		l2.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1)
					if (e.getClickCount() == 1) {
						JOptionPane.showMessageDialog(
								null,
								"Severity Alerta:\n"
										+ "Serviço está funcionando\n por"
										+ "ém algum evento está alertando\n uma possibilidade de falha\n futura ");
					}
			}
		});
		l3.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1)
					if (e.getClickCount() == 1) {
						JOptionPane.showMessageDialog(null, "Severity Average:\n"
								+ "Serviço está afetado por um evento\n" + "porém continua funcionando");
					}
			}
		});

		l4.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1)
					if (e.getClickCount() == 1) {
						JOptionPane.showMessageDialog(null, "Severity High:\n"
								+ " Serviço foi afetado por um evento\n" + "com High Severity que\n"
								+ "pode impactar na sua\n" + "disponibilidade");
					}
			}
		});
		l5.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1)
					if (e.getClickCount() == 1) {
						JOptionPane.showMessageDialog(null, "Severity Desaster: \n"
								+ " Serviço foi Highmente afetado por um evento\n" + " que pode gerar um Desaster");
					}
			}
		});

		// Tooltips repeat the swatch explanations in HTML so they can be read without clicking.
		l0.setToolTipText("<html>" + "Severity Normal: <BR> " + "Serviço está funcionando <BR> Normalmente </html>");
		l1.setToolTipText("<html>" + "Severity Information: <BR> "
				+ "Serviço está funcionando <BR> por"
				+ "ém algum evento informativo <BR> foi enviado </html>");
		l2.setToolTipText("<html>"
				+ "Severity Alerta: <BR> "
				+ "Serviço está funcionando <BR> por"
				+ "ém algum evento está alertando <BR> uma possibilidade de falha <BR> futura </html>");
		l3.setToolTipText("<html>" + "Severity Average: <BR> "
				+ "Serviço está afetado por um evento <BR>" + " porém continua funcionando </html>");
		l4.setToolTipText("<html>" + "Severity High: <BR> "
				+ "Serviço foi afetado por um evento <BR> com High Severity que <BR>"
				+ " pode impactar na sua <BR> disponibilidade </html>");
		l5.setToolTipText("<html>" + "Severity Desaster: <BR> "
				+ "Serviço foi Highmente afetado por um evento  <BR> que pode gerar um Desaster </html>");

		// Left to right: title, six swatch/count pairs, horizontal glue that pushes the depth
		// label and field to the right edge, then a 3-pixel strut.
		Box box = new Box(BoxLayout.X_AXIS);
		box.add(title);
		box.add(l0);
		box.add(indicator0);
		box.add(l1);
		box.add(indicator1);
		box.add(l2);
		box.add(indicator2);
		box.add(l3);
		box.add(indicator3);
		box.add(l4);
		box.add(indicator4);
		box.add(l5);
		box.add(indicator5);
		box.add(Box.createHorizontalGlue());
		box.add(labels0);
		box.add(text0);
		box.add(Box.createHorizontalStrut(3));

		box.setBackground(BACKGROUND);

		// Cria um rótulo para a árvore
		JLabel labels = new JLabel("Service IT Tree");
		labels.setHorizontalAlignment(SwingConstants.CENTER);

		// Cria um Painel para a árvore construída
		JPanel painel0 = new JPanel(new BorderLayout());
		painel0.setBackground(BACKGROUND);
		painel0.setForeground(FOREGROUND);
		painel0.add(graphtree, BorderLayout.CENTER);

		JPanel painel1 = new JPanel(new BorderLayout());
		painel1.setBackground(BACKGROUND);
		painel1.setForeground(FOREGROUND);
		painel1.add(box, BorderLayout.CENTER);
		/** Fim do GraphTree **/

		/** Construção do Painel de Busca de Nó **/
		String[] colunas_pesquisa = { "NODE", "NR" };
		DefaultTableModel table_model_pesquisa;
		JTable jtable_pesquisa;
		table_model_pesquisa = new DefaultTableModel(null, colunas_pesquisa);
		jtable_pesquisa = new JTable(table_model_pesquisa);
		jtable_pesquisa.setColumnSelectionAllowed(false);
		jtable_pesquisa.setEnabled(false);
		jtable_pesquisa.setCellSelectionEnabled(false);
		jtable_pesquisa.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					int row;
					// rowAtPoint returns -1 when the click is below the last row, so such clicks
					// are ignored.
					row = jtable_pesquisa.rowAtPoint(e.getPoint());
					if (row == -1) {
						return;
					}
					String serviceid = (String) jtable_pesquisa.getValueAt(row, 1);
					graphtree.Goto(serviceid);

				}
			}

			public void mouseEntered(MouseEvent e) {

			}

			public void mouseExited(MouseEvent e) {

			}

			public void mousePressed(MouseEvent e) {

			}

			public void mouseReleased(MouseEvent e) {

			}

		});
		JScrollPane listScroller4 = new JScrollPane(jtable_pesquisa);
		listScroller4.setPreferredSize(new Dimension(85, 50));
		listScroller4.setBackground(BACKGROUND);
		listScroller4.setForeground(FOREGROUND);
		// Hands the search table and its model to the TreeView, which owns their contents from
		// here on.
		graphtree.setListController(table_model_pesquisa, jtable_pesquisa);
		/** Fim do Painel de Busca de Nó **/

		/** Cria um Painel para organizar a busca **/

		JPanel painelbusca0 = new JPanel(new BorderLayout());

		// Search tab: the prefuse search field on top, the result table filling the rest.
		painelbusca0.add(search);
		painelBusca.add(painelbusca0, BorderLayout.NORTH);
		painelBusca.add(listScroller4, BorderLayout.CENTER);
		/** Fim do Paine de Busca da Arvore **/

		// cria a Tabela com os Eventos
		String[] colunas = { "Events", "Status", "Host", "Time", "NR" };
		// Cria o Modelo de Eventos
		model = new DefaultTableModel(null, colunas);
		// Cria a tabela com o Modelo de Eventos
		jtable = new JTable(model);
		jtable.setColumnSelectionAllowed(false);
		// With the table disabled and cell selection off, cells cannot be selected or edited.
		jtable.setEnabled(false);
		jtable.setCellSelectionEnabled(false);
		// Each row takes the colours that showEvents kept for its trigger.
		jtable.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				// The view row is converted to a model row because sorter0 may filter or reorder
				// rows. Column 4 of the model row is the trigger id used as the key.
				Color[] cores = coresEventos.get(table.getModel().getValueAt(table.convertRowIndexToModel(row), 4));
				// Setting the colours before calling super matters: DefaultTableCellRenderer keeps
				// them as its unselected colours, so super applies them to the cell it returns.
				setBackground(cores[0]);
				setForeground(cores[1]);
				return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}
		});
		// Eventos de Mouse listerner
		jtable.addMouseListener(new MouseListener() {
			// A double click on an event row opens that trigger's events page in the system
			// browser. JTable.getValueAt maps the view row to the model, so the id stays correct
			// while a filter is active.
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					int row = jtable.rowAtPoint(e.getPoint());

					if (row == -1) {
						return;
					}

					if (Desktop.isDesktopSupported()) {
						try {
							// obtém o triggerid da linha
							String triggerid = (String) jtable.getValueAt(row, 4);
							// The period comes from Utils.calculateSeconds. Any failure, such as a
							// malformed URI or a browse error, is shown in an error dialog.
							// Nothing happens where Desktop is not supported.
							long segundos = Utils.calculateSeconds();

							URI uri = new URI(mountStringUrl(triggerid, segundos));
							Desktop.getDesktop().browse(uri);
						} catch (Exception e1) {
							JOptionPane.showMessageDialog(null, e1.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
						}
					}

				}
			}

			public void mouseEntered(MouseEvent e) {

			}

			public void mouseExited(MouseEvent e) {

			}

			public void mousePressed(MouseEvent e) {

			}

			public void mouseReleased(MouseEvent e) {

			}

		});
		// painel dos eventos
		JScrollPane listScroller5 = new JScrollPane(jtable);
		listScroller5.setPreferredSize(new Dimension(850, 50));
		listScroller5.setBackground(BACKGROUND);
		listScroller5.setForeground(FOREGROUND);

		painel0.add(painel1, BorderLayout.SOUTH);

		// construção da Árvore JTREE
		// define o root
		DefaultMutableTreeNode raiz = new DefaultMutableTreeNode(name);
		raiz.setUserObject(graphtree.getTree().getRoot());
		// Define o modelo da árvore
		DefaultTreeModel treeModel = new DefaultTreeModel(raiz);
		// Cria o Objeto JTREE
		JTree arvore = new JTree(treeModel);
		// Cria o objeto de cor da Celula da árvore
		myTreeCellRenderer = new MyTreeCellRenderer();
		arvore.setCellRenderer(myTreeCellRenderer);
		// Carrega a JTREE da árvore graphtree
		Utils.loadJtreeFromPrefuseTree(treeModel, raiz, graphtree.getTree().getRoot());
		// Expande toda a árvore
		Utils.expandJtree(arvore);
		// não editável: renomear um nó trocaria o seu Node por uma String
		arvore.setEditable(false);
		// exibe os controles de expansão da raiz
		arvore.setShowsRootHandles(true);
		// seleção de um único nó
		arvore.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// menu de contexto da árvore
		arvore.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent e) {
				// A right click on a row selects it and opens a menu with GoTo and View Status; both
				// act on the tree's selected node.
				if (e.getButton() == MouseEvent.BUTTON3) {
					int selRow = arvore.getRowForLocation(e.getX(), e.getY());
					if (selRow != -1 && e.getClickCount() == 1) {
						arvore.setSelectionRow(selRow);
						/** Right BUTTON **/
						JPopupMenu pop = new JPopupMenu();
						JMenuItem goTo = new JMenuItem("GoTo");
						JMenuItem status = new JMenuItem("View Status");
						pop.add(goTo);
						pop.add(status);
						pop.show(e.getComponent(), e.getX(), e.getY());

						// Adição do lister de goto
						goTo.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent arg0) {
								// GoTo reads the selected node's "type" field and passes it to
								// graphtree.Goto. The right-click above selected this row first.
								DefaultMutableTreeNode node = (DefaultMutableTreeNode) arvore
										.getLastSelectedPathComponent();
								Node nod = (Node) node.getUserObject();
								String nodeName = nod.getString("type");
								graphtree.Goto(nodeName);
							}
						});
						status.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent arg0) {
								// View Status builds the same dialog as a graph double click,
								// using this node's fields and links made by mountStringUrl with
								// Utils.calculateSeconds.
								DefaultMutableTreeNode node = (DefaultMutableTreeNode) arvore
										.getLastSelectedPathComponent();
								Node nod = (Node) node.getUserObject();

								String text_html = "<html>";
								text_html += "<body>";
								text_html += "<table border='0px' cxellpadding='10px' height='100%'>";

								text_html += "<tr>";
								text_html += "<td" + " valign='center'>";
								text_html += "<img src='" + url + "load_image_by_name.php?service="
										+ Utils.retrata(nod.getString("name_full")) + "'>";

								text_html += "</td>";
								text_html += "<td" + ">";

								text_html += "Nome: " + nod.getString("name_full") + "<BR>";
								text_html += "Status: " + Utils.treatStatus(nod.getString("status")) + "<BR>";
								// get the String Idtriggers
								if (!nod.getString("idtrigger").equals("")) {
									text_html += "Razão:<BR>";
									text_html += "</td>";
									text_html += "<td>";
									text_html += "</tr>";
									String vetIdTriggers = nod.getString("idtrigger");
									// Ids and link texts are paired by position, as in the graph
									// double-click dialog.
									String[] partes = Utils.removeRepeatChar(vetIdTriggers, "B");
									String str2 = nod.getString("trigger");
									String[] partes2 = Utils.removeRepeatChar(str2, "9999");
									long segundos = Utils.calculateSeconds();
									for (int i = 0; i < partes.length; i++) {
										text_html += "<tr>";
										text_html += "<a href=" + mountStringUrl(partes[i], segundos)
												+ "><b>" + partes2[i] + "</b></a>";
										text_html += "</tr>";
									}
								}
								text_html += "</table>";
								text_html += "</body>";
								text_html += "</html>";
								editorPane.setText(text_html);
								JOptionPane.showMessageDialog(null, new JScrollPane(editorPane), "INFORMATION",
										JOptionPane.PLAIN_MESSAGE);

							}
						});

					}
				}
			}
		});

		// Cria o modelo e tabelas do painel de Normal Nodes

		String[] colunas_lista_nos = { "NODE", "NR" };
		lista_model_normal = new DefaultTableModel(null, colunas_lista_nos);
		lista_normal = new JTable(lista_model_normal);
		// Each severity table uses its swatch colour as background with white text, so the tab
		// content matches the icon on its tab.
		lista_normal.setBackground(new Color(25, 208, 98));
		lista_normal.setForeground(new Color(255, 255, 255));
		lista_normal.setColumnSelectionAllowed(true);
		lista_normal.setEnabled(false);
		lista_normal.setCellSelectionEnabled(true);
		list_scroller_normal = new JScrollPane(lista_normal);

		// Cria o modelo e tabelas do painel de Info Nodes

		lista_model_info = new DefaultTableModel(null, colunas_lista_nos);
		lista_info = new JTable(lista_model_info);
		lista_info.setBackground(new Color(41, 216, 248));
		lista_info.setForeground(new Color(255, 255, 255));
		lista_info.setColumnSelectionAllowed(false);
		lista_info.setEnabled(false);
		lista_info.setCellSelectionEnabled(false);
		list_scroller_info = new JScrollPane(lista_info);

		// Cria o modelo e tabelas do painel de Alerta Nodes

		lista_model_alert = new DefaultTableModel(null, colunas_lista_nos);
		lista_alerta = new JTable(lista_model_alert);
		lista_alerta.setBackground(new Color(255, 239, 101));
		lista_alerta.setForeground(new Color(255, 255, 255));
		lista_alerta.setColumnSelectionAllowed(false);
		lista_alerta.setEnabled(false);
		lista_alerta.setCellSelectionEnabled(false);
		list_scroller_alerta = new JScrollPane(lista_alerta);

		// Cria o modelo e tabelas do painel de Average Nodes

		lista_model_average = new DefaultTableModel(null, colunas_lista_nos);
		lista_Average = new JTable(lista_model_average);
		lista_Average.setBackground(new Color(248, 111, 1));
		lista_Average.setForeground(new Color(255, 255, 255));
		lista_Average.setColumnSelectionAllowed(false);
		lista_Average.setEnabled(false);
		lista_Average.setCellSelectionEnabled(false);
		list_scroller_Average = new JScrollPane(lista_Average);

		// Cria o modelo e tabelas do painel de High Nodes

		lista_model_high = new DefaultTableModel(null, colunas_lista_nos);
		lista_High = new JTable(lista_model_high);
		lista_High.setBackground(new Color(255, 86, 86));
		lista_High.setForeground(new Color(255, 255, 255));
		lista_High.setColumnSelectionAllowed(false);
		lista_High.setEnabled(false);
		lista_High.setCellSelectionEnabled(false);
		list_scroller_High = new JScrollPane(lista_High);

		// Cria o modelo e tabelas do painel de Desaster Nodes

		lista_model_desaster = new DefaultTableModel(null, colunas_lista_nos);
		lista_Desaster = new JTable(lista_model_desaster);
		lista_Desaster.setBackground(new Color(150, 0, 0));
		lista_Desaster.setForeground(new Color(255, 255, 255));
		lista_Desaster.setColumnSelectionAllowed(false);
		lista_Desaster.setEnabled(false);
		lista_Desaster.setCellSelectionEnabled(false);
		list_scroller_Desaster = new JScrollPane(lista_Desaster);

		// A double click on a severity row sends the row's NR value (the key from the TreeView's
		// map) to Goto. The five listeners below are the same for the other tables.
		lista_normal.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					int row;
					row = lista_normal.rowAtPoint(e.getPoint());
					if (row == -1) {
						return;
					}
					String serviceid = (String) lista_normal.getValueAt(row, 1);
					graphtree.Goto(serviceid);

				}
			}

			public void mouseEntered(MouseEvent e) {

			}

			public void mouseExited(MouseEvent e) {

			}

			public void mousePressed(MouseEvent e) {

			}

			public void mouseReleased(MouseEvent e) {

			}

		});
		lista_info.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					int row;
					row = lista_info.rowAtPoint(e.getPoint());
					if (row == -1) {
						return;
					}
					String serviceid = (String) lista_info.getValueAt(row, 1);
					graphtree.Goto(serviceid);

				}
			}

			public void mouseEntered(MouseEvent e) {

			}

			public void mouseExited(MouseEvent e) {

			}

			public void mousePressed(MouseEvent e) {

			}

			public void mouseReleased(MouseEvent e) {

			}

		});
		lista_alerta.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					int row;
					row = lista_alerta.rowAtPoint(e.getPoint());
					if (row == -1) {
						return;
					}
					String serviceid = (String) lista_alerta.getValueAt(row, 1);
					graphtree.Goto(serviceid);

				}
			}

			public void mouseEntered(MouseEvent e) {

			}

			public void mouseExited(MouseEvent e) {

			}

			public void mousePressed(MouseEvent e) {

			}

			public void mouseReleased(MouseEvent e) {

			}

		});
		lista_Average.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					int row;
					row = lista_Average.rowAtPoint(e.getPoint());
					if (row == -1) {
						return;
					}
					String serviceid = (String) lista_Average.getValueAt(row, 1);
					graphtree.Goto(serviceid);

				}
			}

			public void mouseEntered(MouseEvent e) {

			}

			public void mouseExited(MouseEvent e) {

			}

			public void mousePressed(MouseEvent e) {

			}

			public void mouseReleased(MouseEvent e) {

			}

		});
		lista_High.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					int row;
					row = lista_High.rowAtPoint(e.getPoint());
					if (row == -1) {
						return;
					}
					String serviceid = (String) lista_High.getValueAt(row, 1);
					graphtree.Goto(serviceid);

				}
			}

			public void mouseEntered(MouseEvent e) {

			}

			public void mouseExited(MouseEvent e) {

			}

			public void mousePressed(MouseEvent e) {

			}

			public void mouseReleased(MouseEvent e) {

			}

		});
		lista_Desaster.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					int row;
					row = lista_Desaster.rowAtPoint(e.getPoint());
					if (row == -1) {
						return;
					}
					String serviceid = (String) lista_Desaster.getValueAt(row, 1);
					graphtree.Goto(serviceid);

				}
			}

			public void mouseEntered(MouseEvent e) {

			}

			public void mouseExited(MouseEvent e) {

			}

			public void mousePressed(MouseEvent e) {

			}

			public void mouseReleased(MouseEvent e) {

			}

		});

		// The JTree goes on the left of a horizontal split and the graph panel on the right.
		JScrollPane scrollPanetree = new JScrollPane(arvore);

		JSplitPane painel01 = new JSplitPane();
		painel01.setLeftComponent(scrollPanetree);
		painel01.setRightComponent(painel0);
		painel01.setOneTouchExpandable(true);
		painel01.setContinuousLayout(false);
		// A divider at 0 hides the JTree at start; the one-touch arrows reveal it.
		painel01.setDividerLocation(0);

		// One sorter per table: sorter0 for events, then sorter1 to sorter6 for the severity
		// tables. They are final because the button listeners below capture them.
		final TableRowSorter<TableModel> sorter0 = new TableRowSorter<TableModel>(model);
		jtable.setRowSorter(sorter0);
		// sorter de Normais
		final TableRowSorter<TableModel> sorter1 = new TableRowSorter<TableModel>(lista_model_normal);
		lista_normal.setRowSorter(sorter1);
		// Soter de Informativo
		final TableRowSorter<TableModel> sorter2 = new TableRowSorter<TableModel>(lista_model_info);
		lista_info.setRowSorter(sorter2);
		// sorter de Alertas
		final TableRowSorter<TableModel> sorter3 = new TableRowSorter<TableModel>(lista_model_alert);
		lista_alerta.setRowSorter(sorter3);
		// sorter de média
		final TableRowSorter<TableModel> sorter4 = new TableRowSorter<TableModel>(lista_model_average);
		lista_Average.setRowSorter(sorter4);
		// sorter de Highs
		final TableRowSorter<TableModel> sorter5 = new TableRowSorter<TableModel>(lista_model_high);
		lista_High.setRowSorter(sorter5);
		// sorter de Desaster
		final TableRowSorter<TableModel> sorter6 = new TableRowSorter<TableModel>(lista_model_desaster);
		lista_Desaster.setRowSorter(sorter6);

		// Painel principal recebe o split bar
		painel = new JPanel(new BorderLayout());
		painel.setBackground(BACKGROUND);
		painel.setForeground(FOREGROUND);
		painel.add(painel01, BorderLayout.CENTER);

		/** Construção do Pinel das Listas **/
		JTabbedPane tabbedPane = new JTabbedPane();

		// Incializa Text Fields

		tf_search_0 = new JTextField(10);
		tf_search_1 = new JTextField(10);
		tf_search_2 = new JTextField(10);
		tf_search_3 = new JTextField(10);
		tf_search_4 = new JTextField(10);
		tf_search_5 = new JTextField(10);
		tf_search_6 = new JTextField(10);

		// Inicializa os Buttons
		bt_search_0 = new JButton("Search");
		bt_search_clear_0 = new JButton("Clear");
		bt_search_1 = new JButton("Search");
		bt_search_clear_1 = new JButton("Clear");
		bt_search_2 = new JButton("Search");
		bt_search_clear_2 = new JButton("Clear");
		bt_search_3 = new JButton("Search");
		bt_search_clear_3 = new JButton("Clear");
		bt_search_4 = new JButton("Search");
		bt_search_clear_4 = new JButton("Clear");
		bt_search_5 = new JButton("Search");
		bt_search_clear_5 = new JButton("Clear");
		bt_search_6 = new JButton("Search");
		bt_search_clear_6 = new JButton("Clear");

		// Adiciona Listerns
		bt_search_0.addMouseListener(new MouseListener() {

			public void mouseReleased(MouseEvent arg0) {
			}

			public void mousePressed(MouseEvent arg0) {
			}

			public void mouseExited(MouseEvent arg0) {
			}

			public void mouseEntered(MouseEvent arg0) {
			}

			// Empty text removes the filter. Any other text is used as a regular expression tested
			// against every column, with a partial match enough: "web" keeps any row with "web" in
			// any cell. Invalid patterns show an error and keep the old filter. The same logic
			// repeats for fields 1 to 6 below.
			public void mouseClicked(MouseEvent arg0) {
				String text = tf_search_0.getText();
				if (text.length() == 0) {
					sorter0.setRowFilter(null);
				} else {
					try {
						sorter0.setRowFilter(RowFilter.regexFilter(text));
					} catch (PatternSyntaxException pse) {
						JOptionPane.showMessageDialog(null, "Não existe.", "Erro", JOptionPane.ERROR_MESSAGE);
					}
				}
			}

		});

		bt_search_clear_0.addMouseListener(new MouseListener() {

			public void mouseReleased(MouseEvent arg0) {
			}

			public void mousePressed(MouseEvent arg0) {
			}

			public void mouseExited(MouseEvent arg0) {
			}

			public void mouseEntered(MouseEvent arg0) {
			}

			// Clear installs an empty pattern, which matches every row, so all rows show again;
			// the field keeps its text.
			public void mouseClicked(MouseEvent arg0) {
				try {
					sorter0.setRowFilter(RowFilter.regexFilter(""));
				} catch (PatternSyntaxException pse) {
					JOptionPane.showMessageDialog(null, "Não existe.", "Erro", JOptionPane.ERROR_MESSAGE);
				}
			}

		});

		bt_search_1.addMouseListener(new MouseListener() {

			public void mouseReleased(MouseEvent arg0) {
			}

			public void mousePressed(MouseEvent arg0) {
			}

			public void mouseExited(MouseEvent arg0) {
			}

			public void mouseEntered(MouseEvent arg0) {
			}

			public void mouseClicked(MouseEvent arg0) {
				String text = tf_search_1.getText();
				if (text.length() == 0) {
					sorter1.setRowFilter(null);
				} else {
					try {
						sorter1.setRowFilter(RowFilter.regexFilter(text));
					} catch (PatternSyntaxException pse) {
						JOptionPane.showMessageDialog(null, "Não existe.", "Erro", JOptionPane.ERROR_MESSAGE);
					}
				}
			}

		});

		bt_search_clear_1.addMouseListener(new MouseListener() {

			public void mouseReleased(MouseEvent arg0) {
			}

			public void mousePressed(MouseEvent arg0) {
			}

			public void mouseExited(MouseEvent arg0) {
			}

			public void mouseEntered(MouseEvent arg0) {
			}

			public void mouseClicked(MouseEvent arg0) {
				try {
					sorter1.setRowFilter(RowFilter.regexFilter(""));
				} catch (PatternSyntaxException pse) {
					JOptionPane.showMessageDialog(null, "Não existe.", "Erro", JOptionPane.ERROR_MESSAGE);
				}
			}

		});

		bt_search_2.addMouseListener(new MouseListener() {

			public void mouseReleased(MouseEvent arg0) {
			}

			public void mousePressed(MouseEvent arg0) {
			}

			public void mouseExited(MouseEvent arg0) {
			}

			public void mouseEntered(MouseEvent arg0) {
			}

			public void mouseClicked(MouseEvent arg0) {
				String text = tf_search_2.getText();
				if (text.length() == 0) {
					sorter2.setRowFilter(null);
				} else {
					try {
						sorter2.setRowFilter(RowFilter.regexFilter(text));
					} catch (PatternSyntaxException pse) {
						JOptionPane.showMessageDialog(null, "Não existe.", "Erro", JOptionPane.ERROR_MESSAGE);
					}
				}
			}

		});

		bt_search_clear_2.addMouseListener(new MouseListener() {

			public void mouseReleased(MouseEvent arg0) {
			}

			public void mousePressed(MouseEvent arg0) {
			}

			public void mouseExited(MouseEvent arg0) {
			}

			public void mouseEntered(MouseEvent arg0) {
			}

			public void mouseClicked(MouseEvent arg0) {
				try {
					sorter2.setRowFilter(RowFilter.regexFilter(""));
				} catch (PatternSyntaxException pse) {
					JOptionPane.showMessageDialog(null, "Não existe.", "Erro", JOptionPane.ERROR_MESSAGE);
				}
			}

		});

		bt_search_3.addMouseListener(new MouseListener() {

			public void mouseReleased(MouseEvent arg0) {
			}

			public void mousePressed(MouseEvent arg0) {
			}

			public void mouseExited(MouseEvent arg0) {
			}

			public void mouseEntered(MouseEvent arg0) {
			}

			public void mouseClicked(MouseEvent arg0) {
				String text = tf_search_3.getText();
				if (text.length() == 0) {
					sorter3.setRowFilter(null);
				} else {
					try {
						sorter3.setRowFilter(RowFilter.regexFilter(text));
					} catch (PatternSyntaxException pse) {
						JOptionPane.showMessageDialog(null, "Não existe.", "Erro", JOptionPane.ERROR_MESSAGE);
					}
				}
			}

		});

		bt_search_clear_3.addMouseListener(new MouseListener() {

			public void mouseReleased(MouseEvent arg0) {
			}

			public void mousePressed(MouseEvent arg0) {
			}

			public void mouseExited(MouseEvent arg0) {
			}

			public void mouseEntered(MouseEvent arg0) {
			}

			public void mouseClicked(MouseEvent arg0) {
				try {
					sorter3.setRowFilter(RowFilter.regexFilter(""));
				} catch (PatternSyntaxException pse) {
					JOptionPane.showMessageDialog(null, "Não existe.", "Erro", JOptionPane.ERROR_MESSAGE);
				}
			}

		});

		bt_search_4.addMouseListener(new MouseListener() {

			public void mouseReleased(MouseEvent arg0) {
			}

			public void mousePressed(MouseEvent arg0) {
			}

			public void mouseExited(MouseEvent arg0) {
			}

			public void mouseEntered(MouseEvent arg0) {
			}

			public void mouseClicked(MouseEvent arg0) {
				String text = tf_search_4.getText();
				if (text.length() == 0) {
					sorter4.setRowFilter(null);
				} else {
					try {
						sorter4.setRowFilter(RowFilter.regexFilter(text));
					} catch (PatternSyntaxException pse) {
						JOptionPane.showMessageDialog(null, "Não existe.", "Erro", JOptionPane.ERROR_MESSAGE);
					}
				}
			}

		});

		bt_search_clear_4.addMouseListener(new MouseListener() {

			public void mouseReleased(MouseEvent arg0) {
			}

			public void mousePressed(MouseEvent arg0) {
			}

			public void mouseExited(MouseEvent arg0) {
			}

			public void mouseEntered(MouseEvent arg0) {
			}

			public void mouseClicked(MouseEvent arg0) {
				try {
					sorter4.setRowFilter(RowFilter.regexFilter(""));
				} catch (PatternSyntaxException pse) {
					JOptionPane.showMessageDialog(null, "Não existe.", "Erro", JOptionPane.ERROR_MESSAGE);
				}
			}

		});

		bt_search_5.addMouseListener(new MouseListener() {

			public void mouseReleased(MouseEvent arg0) {
			}

			public void mousePressed(MouseEvent arg0) {
			}

			public void mouseExited(MouseEvent arg0) {
			}

			public void mouseEntered(MouseEvent arg0) {
			}

			public void mouseClicked(MouseEvent arg0) {
				String text = tf_search_5.getText();
				if (text.length() == 0) {
					sorter5.setRowFilter(null);
				} else {
					try {
						sorter5.setRowFilter(RowFilter.regexFilter(text));
					} catch (PatternSyntaxException pse) {
						JOptionPane.showMessageDialog(null, "Não existe.", "Erro", JOptionPane.ERROR_MESSAGE);
					}
				}
			}

		});

		bt_search_clear_5.addMouseListener(new MouseListener() {

			public void mouseReleased(MouseEvent arg0) {
			}

			public void mousePressed(MouseEvent arg0) {
			}

			public void mouseExited(MouseEvent arg0) {
			}

			public void mouseEntered(MouseEvent arg0) {
			}

			public void mouseClicked(MouseEvent arg0) {
				try {
					sorter5.setRowFilter(RowFilter.regexFilter(""));
				} catch (PatternSyntaxException pse) {
					JOptionPane.showMessageDialog(null, "Não existe.", "Erro", JOptionPane.ERROR_MESSAGE);
				}
			}

		});

		bt_search_6.addMouseListener(new MouseListener() {

			public void mouseReleased(MouseEvent arg0) {
			}

			public void mousePressed(MouseEvent arg0) {
			}

			public void mouseExited(MouseEvent arg0) {
			}

			public void mouseEntered(MouseEvent arg0) {
			}

			public void mouseClicked(MouseEvent arg0) {
				String text = tf_search_6.getText();
				if (text.length() == 0) {
					sorter6.setRowFilter(null);
				} else {
					try {
						sorter6.setRowFilter(RowFilter.regexFilter(text));
					} catch (PatternSyntaxException pse) {
						JOptionPane.showMessageDialog(null, "Não existe.", "Erro", JOptionPane.ERROR_MESSAGE);
					}
				}
			}

		});

		bt_search_clear_6.addMouseListener(new MouseListener() {

			public void mouseReleased(MouseEvent arg0) {
			}

			public void mousePressed(MouseEvent arg0) {
			}

			public void mouseExited(MouseEvent arg0) {
			}

			public void mouseEntered(MouseEvent arg0) {
			}

			public void mouseClicked(MouseEvent arg0) {
				try {
					sorter6.setRowFilter(RowFilter.regexFilter(""));
				} catch (PatternSyntaxException pse) {
					JOptionPane.showMessageDialog(null, "Não existe.", "Erro", JOptionPane.ERROR_MESSAGE);
				}
			}

		});

		// Painel dos eventos

		JPanel painel_eventos = new JPanel(new BorderLayout());

		// search bar eventos
		JPanel painel_search_eventos = new JPanel();
		painel_search_eventos.add(tf_search_0, BorderLayout.CENTER);
		painel_search_eventos.add(bt_search_0, BorderLayout.CENTER);
		painel_search_eventos.add(bt_search_clear_0, BorderLayout.CENTER);
		painel_eventos.add(painel_search_eventos, BorderLayout.NORTH);
		painel_eventos.add(listScroller5, BorderLayout.CENTER);

		// Painel dos Normals Nodes
		JPanel painel_normal = new JPanel(new BorderLayout());

		// search bar normal
		JPanel painel_search_normal = new JPanel();
		painel_search_normal.add(tf_search_1, BorderLayout.CENTER);
		painel_search_normal.add(bt_search_1, BorderLayout.CENTER);
		painel_search_normal.add(bt_search_clear_1, BorderLayout.CENTER);
		painel_normal.add(painel_search_normal, BorderLayout.NORTH);
		painel_normal.add(list_scroller_normal, BorderLayout.CENTER);
		// Painel dos Info Nodes
		JPanel painel_info = new JPanel(new BorderLayout());

		// search bar info
		JPanel painel_search_info = new JPanel();
		painel_search_info.add(tf_search_2, BorderLayout.CENTER);
		painel_search_info.add(bt_search_2, BorderLayout.CENTER);
		painel_search_info.add(bt_search_clear_2, BorderLayout.CENTER);
		painel_info.add(painel_search_info, BorderLayout.NORTH);
		painel_info.add(list_scroller_info, BorderLayout.CENTER);
		// Painel dos Alert Nodes
		JPanel painel_alerta = new JPanel(new BorderLayout());

		// search bar alerta
		JPanel painel_search_alerta = new JPanel();
		painel_search_alerta.add(tf_search_3, BorderLayout.CENTER);
		painel_search_alerta.add(bt_search_3, BorderLayout.CENTER);
		painel_search_alerta.add(bt_search_clear_3, BorderLayout.CENTER);
		painel_alerta.add(painel_search_alerta, BorderLayout.NORTH);
		painel_alerta.add(list_scroller_alerta, BorderLayout.CENTER);
		// Painel dos Average Nodes
		JPanel painel_Average = new JPanel(new BorderLayout());

		// search bar Average
		JPanel painel_search_Average = new JPanel();
		painel_search_Average.add(tf_search_4, BorderLayout.CENTER);
		painel_search_Average.add(bt_search_4, BorderLayout.CENTER);
		painel_search_Average.add(bt_search_clear_4, BorderLayout.CENTER);
		painel_Average.add(painel_search_Average, BorderLayout.NORTH);
		painel_Average.add(list_scroller_Average, BorderLayout.CENTER);

		// Painel dos Highs Nodes
		JPanel painel_High = new JPanel(new BorderLayout());

		// search bar High
		JPanel painel_search_High = new JPanel();
		painel_search_High.add(tf_search_5, BorderLayout.CENTER);
		painel_search_High.add(bt_search_5, BorderLayout.CENTER);
		painel_search_High.add(bt_search_clear_5, BorderLayout.CENTER);
		painel_High.add(painel_search_High, BorderLayout.NORTH);
		painel_High.add(list_scroller_High, BorderLayout.CENTER);
		// Painel dos Desaster Nodes
		JPanel painel_Desaster = new JPanel(new BorderLayout());

		// search bar desaster
		JPanel painel_search_Desaster = new JPanel();
		painel_search_Desaster.add(tf_search_6, BorderLayout.CENTER);
		painel_search_Desaster.add(bt_search_6, BorderLayout.CENTER);
		painel_search_Desaster.add(bt_search_clear_6, BorderLayout.CENTER);
		painel_Desaster.add(painel_search_Desaster, BorderLayout.NORTH);
		painel_Desaster.add(list_scroller_Desaster, BorderLayout.CENTER);

		// Tab order is Events, Search, then the six severity tabs; keys 1 to 8 are the mnemonics
		// for tabs 0 to 7.
		tabbedPane.addTab("Events", null, painel_eventos, "Events");
		tabbedPane.setMnemonicAt(0, KeyEvent.VK_1);

		tabbedPane.addTab("Search", null, painelBusca, "Search Nodes");
		tabbedPane.setMnemonicAt(1, KeyEvent.VK_2);

		tabbedPane.addTab("Normals Nodes", new ColorIcon(new Color(25, 208, 98)), painel_normal,
				"Normals Nodes");
		tabbedPane.setMnemonicAt(2, KeyEvent.VK_3);

		tabbedPane.addTab("Information Nodes", new ColorIcon(new Color(41, 216, 248)),
				painel_info, "Information Nodes");
		tabbedPane.setMnemonicAt(3, KeyEvent.VK_4);

		tabbedPane.addTab("Alert Nodes", new ColorIcon(new Color(255, 239, 101)), painel_alerta,
				"Alert Nodes");
		tabbedPane.setMnemonicAt(4, KeyEvent.VK_5);

		tabbedPane.addTab("Averages Nodes", new ColorIcon(new Color(248, 111, 1)), painel_Average,
				"Averages Nodes");
		tabbedPane.setMnemonicAt(5, KeyEvent.VK_6);

		tabbedPane.addTab("High Nodes", new ColorIcon(new Color(255, 86, 86)), painel_High,
				"High Nodes");
		tabbedPane.setMnemonicAt(6, KeyEvent.VK_7);

		tabbedPane.addTab("Desaster Nodes", new ColorIcon(new Color(150, 0, 0)), painel_Desaster,
				"Desaster Nodes");
		tabbedPane.setMnemonicAt(7, KeyEvent.VK_8);

		painel01.setPreferredSize(new Dimension(500, 200));

		// Vertical split: the tree area on top and the tabs below. The divider starts 1000 pixels
		// from the top, so the tabs begin mostly hidden, and continuous layout redraws both parts
		// while the divider moves.
		painelfinal = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		painelfinal.setTopComponent(painel);
		painelfinal.setBottomComponent(tabbedPane);

		painelfinal.setOneTouchExpandable(true);

		painelfinal.setContinuousLayout(true);
		painelfinal.setDividerLocation(1000);
	}

	/** retorna o painel final **/
	public JComponent getContentPane() {
		return painelfinal;
	}

	/** retorna o componente GraphTree **/
	public TreeView getTree() {
		return graphtree;
	}

	/**
	 * Refreshes everything in order. The graph goes first so that the colour map, lists, events
	 * and counters read below come from the same refresh. Nothing happens while enable is false.
	 */
	public void update() {
		if (enable) {
			System.out.println("Update Graph Tree: " + name);
			// Atualiza Graph tree
			graphtree.update();
			// atualiza o HashMap do renderizador das celulas da arvore
			myTreeCellRenderer.setHashMap(graphtree.getHashColor());
			painel.repaint();
			// Atualiza as listas
			updateLists();
			// Preenche os eventos da tabela
			showEvents(graphtree.getEventos());
			// Atualiza os indicadores

			updateIndicators(graphtree.getIndicadores());
		}
	}

	/**
	 * Removes row 0 repeatedly until each of the six models is empty.
	 */
	private void clearAllLists() {
		while (lista_model_normal.getRowCount() > 0)
			lista_model_normal.removeRow(0);
		while (lista_model_info.getRowCount() > 0)
			lista_model_info.removeRow(0);
		while (lista_model_alert.getRowCount() > 0)
			lista_model_alert.removeRow(0);
		while (lista_model_average.getRowCount() > 0)
			lista_model_average.removeRow(0);
		while (lista_model_high.getRowCount() > 0)
			lista_model_high.removeRow(0);
		while (lista_model_desaster.getRowCount() > 0)
			lista_model_desaster.removeRow(0);

	}

	/**
	 * Adds one row per map entry: the value goes in NODE and the key in NR. Rows follow HashMap
	 * iteration order, so the order is not fixed until the user sorts; an empty map adds nothing.
	 */
	private void addList(DefaultTableModel dtm, HashMap<String, String> hm) {
		Set<Map.Entry<String, String>> set = hm.entrySet();
		Iterator<Map.Entry<String, String>> i = set.iterator();
		while (i.hasNext()) {
			Map.Entry<String, String> me = i.next();
			String[] s = { me.getValue(), me.getKey() };
			dtm.addRow(s);
		}
	}

	/**
	 * All six lists are cleared and refilled, so nodes that left a severity disappear from its
	 * tab. The fill order matches the tab order.
	 */
	private void updateLists() {
		// limpa todas as listas
		clearAllLists();
		// preenche lista 0
		addList(lista_model_normal, graphtree.getListaNormal());
		// preenche lista 1
		addList(lista_model_info, graphtree.getListaInfo());
		// Preenche lista 2
		addList(lista_model_alert, graphtree.getListaAlerta());
		// Preenche lista 3
		addList(lista_model_average, graphtree.getListaAverage());
		// preenche lista 4
		addList(lista_model_high, graphtree.getListaHigh());
		// preenche lista 5
		addList(lista_model_desaster, graphtree.getListaDesaster());

	}

	/**
	 * Builds the events page link for one trigger. Example: url "x/", id "42", 86400 seconds gives
	 * "x/events.php?&triggerid=42&fullscreen=1&stime=20110101000000&period=86400". The base url
	 * must end with its own separator.
	 */
	public String mountStringUrl(String idtrigger, long segundos) {
		String saida = "";
		// URL inicial
		saida += url;
		// inicio do comando do idtrigger
		saida += "events.php?&triggerid=";
		// concatena o id
		saida += idtrigger;
		// preenche o resto
		saida += "&fullscreen=1";
		saida += "&stime=20110101000000";
		saida += "&period=" + segundos;
		return saida;
	}

	/**
	 * Rebuilds the event table from events_xml.php under the base url, queried with the tree name
	 * through Utils.trata. It keeps one row per distinct description and stores row colours by
	 * trigger id for the renderer.
	 */
	public void showEvents(String[][] events) {
		// limpa tudo
		HashMap<String, String[]> hm = new HashMap<String, String[]>();
		// The table is emptied before fetching, so a failed fetch or parse leaves it empty until
		// the next update.
		while (model.getRowCount() > 0)
			model.removeRow(0);
		// faz o parse do xml
		try {
			/** Open XML Events **/
			/** Parsing XML EVents */
			String tmp = url + "events_xml.php?nome=";
			URL xmlUrl = new URL(tmp + Utils.trata(this.name));
			InputStream in = xmlUrl.openStream();
			// Cria um documento XML para a árvore
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// não resolve entidades externas
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			// abre o xml
			Document doc = dBuilder.parse(in);
			doc.getDocumentElement().normalize();
			// Each trigger element gives one candidate row; its child values are read with
			// Utils.getTagValue.
			NodeList nList = doc.getElementsByTagName("trigger");
			for (int temp = 0; temp < nList.getLength(); temp++) {
				org.w3c.dom.Node nNode = nList.item(temp);
				if (nNode.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;
					String status = Utils.getTagValue("status", eElement);
					String triggerid = Utils.getTagValue("triggerid", eElement);
					// Default colours for a status outside "0" to "5": red background with white
					// text, and the raw code stays as the status text.
					Color back = new Color(255, 0, 0);
					Color fore = new Color(255, 255, 255);

					// Codes "0" to "5" map to the six severities and to the same colours as the
					// swatches. Only code "5" uses white text; the others use red text.
					if (status.equals("0")) {
						status = "Normal";
						back = new Color(25, 208, 98); // verde
						fore = new Color(255, 0, 0); // vermelho
					} else if (status.equals("1")) {
						status = "Information";
						back = new Color(41, 216, 248);// azul
						fore = new Color(255, 0, 0);// vermelho
					} else if (status.equals("2")) {
						status = "Alerta";
						back = new Color(255, 239, 101);// yellow
						fore = new Color(255, 0, 0);// vermelho
					} else if (status.equals("3")) {
						status = "Severity Average";
						back = new Color(248, 111, 1);// laranjin
						fore = new Color(255, 0, 0);// vermelho

					} else if (status.equals("4")) {
						status = "Severity High";
						back = new Color(255, 86, 86);// vermelhin
						fore = new Color(255, 0, 0);// vermelho
					} else if (status.equals("5")) {
						status = "Desaster";
						back = new Color(150, 0, 0);// vermelho escuro
						fore = new Color(255, 255, 255);// branco
					}
					// calcula o tempo
					Date now = new Date((Long.parseLong(Utils.getTagValue("time", eElement)) * 1000));
					String date = (new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")).format(now);
					// instancia o array com tudo
					String[] str = { Utils.getTagValue("description", eElement),
							status,
							Utils.getTagValue("host", eElement),
							date,
							triggerid };
					// a descrição é a chave do hashmap
					String chave = Utils.getTagValue("description", eElement);
					if (!hm.containsKey(chave)) {
						hm.put(chave, str);
					}

					// pinta: the table's renderer gives this trigger's row these colours
					coresEventos.put(triggerid, new Color[] { back, fore });
				}
			}
			// preenche a tabela com o que tem no hashmap;
			Set<Map.Entry<String, String[]>> set = hm.entrySet();
			Iterator<Map.Entry<String, String[]>> i = set.iterator();
			while (i.hasNext()) {
				Map.Entry<String, String[]> me = i.next();
				String[] s = me.getValue();
				model.addRow(s);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Needs at least six counts, in swatch order from normal to disaster. Example: counts 3, 0, 1,
	 * 0, 0, 2 set the labels to ": 3 ", ": 0 ", ": 1 ", ": 0 ", ": 0 ", ": 2 ".
	 */
	public void updateIndicators(int[] indicadores) {
		indicator0.setText(": " + indicadores[0] + " ");
		indicator1.setText(": " + indicadores[1] + " ");
		indicator2.setText(": " + indicadores[2] + " ");
		indicator3.setText(": " + indicadores[3] + " ");
		indicator4.setText(": " + indicadores[4] + " ");
		indicator5.setText(": " + indicadores[5] + " ");
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * define se a atualização está habilitada
	 */
	public void setEnable(boolean en) {
		// With false, update() does nothing until true is set again; no refresh is triggered here.
		this.enable = en;
	}

	public boolean getEnable() {
		return enable;
	}

}
