/*
 * Loads a TreeML file into a prefuse Tree and shows it as a JTree whose rows are coloured by node
 * status through MyTreeCellRenderer. A right-click on a row offers Show Sub-Tree, which opens a
 * GraphTree for that node in an internal frame on the desktop. Every GraphTree opened this way is
 * kept, and update refreshes them all. updateJtree rereads the file and hands the renderer a fresh
 * name-to-colour map.
 */
package br.gov.tordetra.arvoreGrafica;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import prefuse.data.Node;
import prefuse.data.Tree;
import prefuse.data.io.TreeMLReader;

public class TextTree {

  private JPanel painel;
  /**
   * GraphTrees opened from the menu, added on the event thread and walked by update; nothing
   * removes them, even after their frame closes.
   */
  private Vector<GraphTree> vectorOfGraphTree;
  private DefaultTreeModel treeModel;
  private JTree jtree;
  private Tree tree;
  private MyTreeCellRenderer renderTree;
  private JDesktopPane desktop;
  /**
   * Path of the TreeML file, read at construction and again on each updateJtree call.
   */
  private String filename; 
  
  public TextTree(String name,String filename,String resource,String path)  {
	  
	  this.filename = filename;
	  tree = null;
      try {
    	  
    	  // A file that cannot be read or parsed ends the whole JVM below, since the rest of the
    	  // constructor needs the tree.
    	  tree = (Tree) new TreeMLReader().readGraph(filename);
      } catch ( Exception e ) {
    	  e.printStackTrace();
    	  System.exit(1);
      }
	  
	    vectorOfGraphTree = new Vector<GraphTree>();
	    DefaultMutableTreeNode raiz = new DefaultMutableTreeNode(name);
	    // The name label is replaced at once by the prefuse root node, since the renderer casts
	    // each user object to Node.
	    raiz.setUserObject(tree.getRoot());
	    
	    treeModel = new DefaultTreeModel(raiz);
		jtree = new JTree(treeModel);
		renderTree  = new MyTreeCellRenderer();
		jtree.setCellRenderer(renderTree);
		// Every node the loader adds must likewise carry a prefuse Node as its user object, or the
		// renderer and the menu action fail on the cast.
		Utils.loadJtreeFromPrefuseTree(treeModel, raiz, tree.getRoot());
	
		

		jtree.setEditable(false);
		jtree.setShowsRootHandles(true);
		// Single selection lets the menu action read the right-clicked row from
		// getLastSelectedPathComponent.
		jtree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	     

		jtree.addMouseListener(new MouseAdapter() {

		public void mousePressed(MouseEvent e) {
		        
				// Only right-clicks on an existing row open the menu, and they select that row;
				// getRowForLocation returns -1 for empty space.
				if (e.getButton() ==  MouseEvent.BUTTON3 ) {
					int selRow = jtree.getRowForLocation(e.getX(), e.getY());
	                if (selRow != -1) {
	                	jtree.setSelectionRow(selRow);
		                if (e.getClickCount() == 1) {
		            	JPopupMenu pop = new JPopupMenu();
		    			JMenuItem subTree = new JMenuItem("Show Sub-Tree");
						pop.add(subTree);
						pop.show(e.getComponent(), e.getX(), e.getY());
						// The listener is attached after show, which still works because the item
						// fires only when the user later picks it.
						subTree.addActionListener(new ActionListener() {
				              public void actionPerformed(ActionEvent event) {
			            	    
				            	  // Acts on the selected node: the row that was right-clicked.
				            	  DefaultMutableTreeNode node = 
				            		          (DefaultMutableTreeNode)jtree.getLastSelectedPathComponent();
				            	  Node nod = (Node)node.getUserObject();
				            	  
				            	  // Builds the sub-tree file name: spaces URL-encoded, accents stripped
				            	  String nodeName = Utils.trata(nod.getString("name_full"));
				            	  final String serviceName = nod.getString("name_full");
				            	  
				            	  // The scan does not stop at the first hit: every node whose
				            	  // name_full equals the chosen one opens its own frame.
				            	  Iterator<Node> it = tree.nodes();
				            	  while(it.hasNext()){
				            	       Node no = it.next();
				            	       if(no.getString("name_full").equals(serviceName)){
				            	    	   
				            	    	   // For a node named Web Server the encoded name is
				            	    	   // Web%20Server, so the file is path plus Web%20Server
				            	    	   // and the title below reads Tree: Web Server.
				            	    	   String file = path+nodeName;
				            	    	   
				            	    	  final GraphTree arvoreg = new GraphTree(serviceName,file,resource,"name");
				            	    	  vectorOfGraphTree.add(arvoreg);
				            	    	  JInternalFrame fr = new JInternalFrame("Tree: " + nodeName.replaceAll("%20", " "),true,true,true,true);
				            	    	  // The bounds set the location 100,100; the two setSize
				            	    	  // calls end at the preferred size of the GraphTree's
				            	    	  // content.
				            	    	  fr.setBounds(100, 100, 600, 600);
				            	    	  fr.setContentPane(arvoreg.getContentPane());
				            		      fr.setSize(200, 400);
				            		      fr.setSize(fr.getPreferredSize());
				            		      desktop.add(fr); 
				            		      // The GraphTree is enabled when the frame opens and
				            		      // disabled once it is closed.
				            		      fr.addInternalFrameListener(new InternalFrameListener() {

												@Override
												public void internalFrameActivated(InternalFrameEvent e) {
												
												}

												@Override
												public void internalFrameClosed(InternalFrameEvent e) {
														arvoreg.setEnable(false);
												}

												@Override
												public void internalFrameClosing(InternalFrameEvent e) {
													
												}

												@Override
												public void internalFrameDeactivated(
														InternalFrameEvent e) {
												}

												@Override
												public void internalFrameDeiconified(InternalFrameEvent e) {
												}

												@Override
												public void internalFrameIconified(InternalFrameEvent e) {
													
												}

												@Override
												public void internalFrameOpened(InternalFrameEvent e) {
													arvoreg.setEnable(true);
												}

											
				            		    	    
				            		      }); 
				            	    	  fr.setVisible(true);
				            	       }
				            	   }
				               }
				              });
		                }
		                else if (e.getClickCount() == 2) {
		                   }
	                }
		        } 
			
		}
		});
		
		JScrollPane scrollPanetree = new JScrollPane(jtree);
	
		painel = new JPanel(new BorderLayout());
		
		painel.add(scrollPanetree);
		
		scrollPanetree.setSize(painel.getSize());
	}

  public JPanel getContentPanel(){
    return painel;
  }
  
  public void update(){
	for (int i = 0; i < vectorOfGraphTree.size(); i++) {
    	GraphTree arvoreg = vectorOfGraphTree.elementAt(i);
    	arvoreg.update();
      }
  }
	
  public void updateJtree(){
	  
	  Tree tmp = null;
      try {
    	  
    	  tmp = (Tree) new TreeMLReader().readGraph(this.filename);
      } catch ( Exception e ) {
    	  // A failed reread skips this cycle and the rows keep their last colours.
    	  e.printStackTrace();
    	  return;
      }
	Iterator<Node> ittmp = tmp.nodes();
	HashMap<String, Color> hm = new HashMap<String, Color>();
	while(ittmp.hasNext()){
		Node no = ittmp.next();
		String nodt = no.getString("status");
		String nodt_name_full =  no.getString("name_full");
		// Same status-to-colour table as the renderer, so both must change together; a status
		// outside 0 to 5 adds no entry and the renderer falls back to the status from the first
		// load; with duplicate names the last node read wins.
		if(nodt.equals("0")){
			hm.put(nodt_name_full, new Color(25,208,98));
		} else if(nodt.equals("1")){
			hm.put(nodt_name_full, new Color(41,216,248));
		} else if(nodt.equals("2")){
			hm.put(nodt_name_full, new Color(255,239,101));
		} else if(nodt.equals("3")){
			hm.put(nodt_name_full, new Color(248,111,1));
		} else if(nodt.equals("4")){
			hm.put(nodt_name_full, new Color(255,86,86));
		} else if(nodt.equals("5")){
			hm.put(nodt_name_full, new Color(150,0,0));
		}
		
	}
	
	// Replaces the renderer's map in one assignment, then repaint redraws every row with the new
	// colours.
	renderTree.setHashMap(hm);
	jtree.repaint();
  }
  
  /**
   * Must be called before any sub-tree is opened, since the menu action adds frames to this
   * desktop.
   */
  public void setController(JDesktopPane desktop){
	  this.desktop = desktop;
  }
  
}
