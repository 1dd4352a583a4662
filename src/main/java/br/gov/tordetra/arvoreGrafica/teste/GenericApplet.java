/*
 * Applet that builds one GraphTree from the arvore, path, time and resource parameters and
 * refreshes it from a background thread every time seconds until destroy.
 */
package br.gov.tordetra.arvoreGrafica.teste;

import br.gov.tordetra.arvoreGrafica.GraphTree;
import br.gov.tordetra.arvoreGrafica.Utils;

import prefuse.util.ui.JPrefuseApplet;

public class GenericApplet extends JPrefuseApplet implements Runnable {
	
	private static final long serialVersionUID = 1L;
	
	private Thread clockThread;
    private volatile boolean running = true;
    private String service_tree_name;
    private String path_php_files;
    private String filename;
    private long time;
    private String resource;
    GraphTree agArvoreGrafica;
	
	public void init() {
		service_tree_name = getParameter("arvore");
		path_php_files = getParameter("path");
		time = Long.parseLong(getParameter("time"));
		resource = getParameter("resource");
			
	    String tmp = Utils.trata(service_tree_name);
	    filename = path_php_files+tmp;
	    // The GraphTree gets the raw tree name, while the file path uses the encoded one.
	    agArvoreGrafica = new GraphTree(service_tree_name,filename,resource,"name");
		setContentPane(agArvoreGrafica.getContentPane());
		clockThread = new Thread(this);
		clockThread.start();
          
	}

	public void destroy() {
	  running = false;
	  clockThread = null;
	}
	
	
	public void run() {
		while (running) {
			agArvoreGrafica.update();
			try {
				// With time 5 the loop sleeps 5000 ms between refreshes; an interrupt only prints
				// and the loop goes on.
				Thread.sleep(1000*time);
			} catch (InterruptedException e) {
				System.out.println("Erro:"+e);
			}
		}
      }

}
