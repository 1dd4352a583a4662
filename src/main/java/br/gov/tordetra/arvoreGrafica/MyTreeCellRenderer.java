/*
 * Draws each JTree row as a small panel holding a coloured icon and the node's name_full text,
 * both read from the prefuse Node kept as the row's user object. The colour comes first from the
 * node's status code, 0 to 5. It is then overridden by any entry for that name in a name-to-colour
 * map. That map is filled one entry at a time through setIcone or swapped whole through
 * setHashMap, and the next repaint uses it.
 */
package br.gov.tordetra.arvoreGrafica;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

import prefuse.data.Node;

class MyTreeCellRenderer extends DefaultTreeCellRenderer implements TreeCellRenderer{
	
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Colour per name_full value; an entry here wins over the colour chosen from the status code.
	 */
	private HashMap<String, Color> hm;
	
    public MyTreeCellRenderer() {
    	hm = new HashMap<String, Color>();
    	// Field initializers run before the constructor body, so defaultRenderer already exists
    	// here although it is declared below; the panels reuse its stock selection colours.
    	backgroundSelectionColor = defaultRenderer.getBackgroundSelectionColor();
    	backgroundNonSelectionColor = defaultRenderer.getBackgroundNonSelectionColor();
    	
    }
    
    /**
     * Stock renderer, source of the selection colours and the fallback component when no panel is
     * built.
     */
    private DefaultTreeCellRenderer defaultRenderer = new DefaultTreeCellRenderer();
    

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean selected,
                                                  boolean expanded,
                                                  boolean leaf, int row,
                                                  boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row,
                                                  hasFocus);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
        
        Component returnValue = null;
        if ((value != null) && (value instanceof DefaultMutableTreeNode)) {
            JPanel panel = new JPanel();
            Icon icon = null;
            
            Set<Map.Entry<String, Color>> set = hm.entrySet();
            Iterator<Map.Entry<String, Color>> i = set.iterator();
            Node nod = (Node)node.getUserObject();
            
            // Status codes map to fixed colours, so status 3 gives an icon of (248,111,1); any
            // other value leaves icon null, and the label shows no icon unless the map has the
            // name.
            if(nod.getString("status").equals("0"))
            	icon = new ColorIcon(new Color(25,208,98));
            else if(nod.getString("status").equals("1"))
            	icon = new ColorIcon(new Color(41,216,248));
            else if(nod.getString("status").equals("2"))
            	icon = new ColorIcon(new Color(255,239,101));
            else if(nod.getString("status").equals("3"))
            	icon = new ColorIcon(new Color(248,111,1));
            else if(nod.getString("status").equals("4"))
            	icon = new ColorIcon(new Color(255,86,86));
            else if(nod.getString("status").equals("5"))
            	icon = new ColorIcon(new Color(150,0,0));
            
           
            
            // An entry keyed by the node's "name_full" value replaces the status color. Map keys
            // are unique, so at most one entry matches.
            while(i.hasNext()){
            	Map.Entry<String, Color> me = i.next();
            	if(nod.getString("name_full").equals(me.getKey()))
            		icon = new ColorIcon(me.getValue());
            }
            
            if (selected) {
                panel.setBackground(backgroundSelectionColor);
            } else {
                panel.setBackground(backgroundNonSelectionColor);
            }
            panel.setEnabled(tree.isEnabled());
            // JPanel's default FlowLayout puts the icon label before the name label on one line.
            panel.add(new JLabel(icon));
            panel.add(new JLabel(nod.getString("name_full")));
            returnValue = panel;
        }
        if (returnValue == null) {
            returnValue = defaultRenderer.getTreeCellRendererComponent(tree, value,
                                                                       selected,
                                                                       expanded, leaf,
                                                                       row,
                                                                       hasFocus);
        }
        return returnValue;
    }
    
    
    public void setIcone(String node_name,Color cor){
    	hm.put(node_name, cor);
    }
    
    /**
     * Keeps the given map itself, not a copy, so later changes to it show at the next repaint.
     */
    public void setHashMap(HashMap<String, Color> hash){
    	this.hm = hash;
    }
	}
