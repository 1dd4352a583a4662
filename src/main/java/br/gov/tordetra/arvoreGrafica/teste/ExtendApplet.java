/*
 * Applet that reads the arvore, path, time and resource parameters, shows a TextTree for the named
 * tree in an internal frame on a desktop pane, and runs a thread that refreshes it every time
 * seconds.
 */
package br.gov.tordetra.arvoreGrafica.teste;

import br.gov.tordetra.arvoreGrafica.TextTree;
import br.gov.tordetra.arvoreGrafica.Utils;

import java.awt.Dimension;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import prefuse.util.ui.JPrefuseApplet;

public class ExtendApplet extends JPrefuseApplet implements Runnable {
	
	private static final long serialVersionUID = 1L;
	
	private Thread clockThread;
	private JDesktopPane desktop;
    volatile boolean running = true;
    private String service_tree_name;
    private String path_php_files;
    private String filename;
    private long time;
    private TextTree textTree;
    private String resource;
	
	public void init() {
		
		service_tree_name = getParameter("arvore");
		path_php_files = getParameter("path");
		// time is in seconds, because the loop sleeps 1000 times it; a missing or non-numeric
		// value makes parseLong throw and init fails.
		time = Long.parseLong(getParameter("time"));
		resource = getParameter("resource");
		
		// The encoded name serves both as the root label and as the file suffix appended to path.
		String tmp = Utils.trata(service_tree_name);
		filename = path_php_files+tmp;
		
		desktop = new JDesktopPane();
		desktop.setPreferredSize(new Dimension(600, 400));
		
		textTree = new TextTree(tmp,filename,resource,path_php_files);
	  
		final JInternalFrame arvorePrincipal = new JInternalFrame("Main Tree",true,true,true,true); 
		arvorePrincipal.setBounds(100, 100, 300, 600);
		arvorePrincipal.setContentPane(textTree.getContentPanel());		
		arvorePrincipal.setVisible(true);
		desktop.add(arvorePrincipal);
		
		textTree.setController(desktop);
		setContentPane(desktop);
		clockThread = new Thread(this);
		clockThread.start();
          
	}

	public void destroy() {
	  // running is volatile, so the loop sees the change and stops after its current sleep.
	  running = false;
	  clockThread = null;
	}
	
	public void run() {
		while (running) {
			textTree.update();
			textTree.updateJtree();
			try {
				// With time 5 each cycle sleeps 5000 ms; an interrupt only prints and the loop
				// goes on.
				Thread.sleep(1000*time);
			} catch (InterruptedException e) {
				System.out.println(e);
			}
		}
      }

	

}
