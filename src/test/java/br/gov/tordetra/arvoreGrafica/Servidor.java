/*
 * Runs a JDK HttpServer on a free local port that answers each request from paginas, keyed by raw
 * path plus query: 200 with the page's UTF-8 bytes, or an empty 404 when the key is missing. Tests
 * build one per case, start an applet on it through inicia, and may change or remove pages while
 * the applet keeps polling. The static helpers find components by type, show an applet in a frame,
 * drive a right-click menu and poll a condition. para must be called to free the port.
 */
package br.gov.tordetra.arvoreGrafica;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

/**
 * Test helper: serves the TreeML and events pages on 127.0.0.1 from a map that a test may change,
 * and starts an applet on them as a browser would.
 */
public class Servidor {

	/**
	 * Root service name; path() plus its %20 form gives the ARVORE address.
	 */
	public static final String RAIZ = "Infraestrutura TI";
	public static final String ARVORE = "/graph_tree_xml.php?nome=Infraestrutura%20TI";
	public static final String EVENTOS = "/events_xml.php?nome=Infraestrutura%20TI";

	/**
	 * Concurrent because tests change pages on their own thread while the server's handler thread
	 * reads them.
	 */
	public final Map<String, String> paginas = new ConcurrentHashMap<String, String>();
	private final HttpServer server;

	public Servidor() throws IOException {
		paginas.put(ARVORE, recurso("arvore.xml"));
		paginas.put(EVENTOS, recurso("eventos.xml"));
		paginas.put("/graph_tree_xml.php?nome=Gestao%20de%20Rede", recurso("rede.xml"));
		paginas.put("/events_xml.php?nome=Gestao%20de%20Rede", recurso("eventos.xml"));
		// Port 0 asks the system for any free port; path() reads back the one given.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", troca -> {
			// The raw path and query keep %20 as sent, so they match the keys; a request without a
			// query becomes "...?null" and gets the 404.
			String pagina = paginas.get(troca.getRequestURI().getRawPath() + "?" + troca.getRequestURI().getRawQuery());
			byte[] corpo = pagina == null ? new byte[0] : pagina.getBytes(StandardCharsets.UTF_8);
			// A length of -1 means no body, used for the 404.
			troca.sendResponseHeaders(pagina == null ? 404 : 200, pagina == null ? -1 : corpo.length);
			try (OutputStream out = troca.getResponseBody()) {
				out.write(corpo);
			}
		});
		server.start();
	}

	public String path() {
		// Ends in "nome=", ready for an encoded service name to be appended.
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/graph_tree_xml.php?nome=";
	}

	public void para() {
		// Stops at once, without waiting for exchanges in progress.
		server.stop(0);
	}

	public static String recurso(String nome) throws IOException {
		// Reads a test resource from the classpath root as UTF-8 text.
		try (InputStream in = Servidor.class.getResourceAsStream("/" + nome)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Hands the applet its parameters, refreshing every second, and calls init(). */
	public <A extends Applet> A inicia(A applet) {
		// "time" of "1" sets the one-second refresh; names not in the map get null.
		final Map<String, String> params = Map.of("arvore", RAIZ, "path", path(), "time", "1", "resource", "image");
		// The stub gives null for the document base, code base and applet context, so any use of
		// them by the applet gets null.
		applet.setStub(new AppletStub() {
			public boolean isActive() {
				return true;
			}

			public URL getDocumentBase() {
				return null;
			}

			public URL getCodeBase() {
				return null;
			}

			public String getParameter(String name) {
				return params.get(name);
			}

			public AppletContext getAppletContext() {
				return null;
			}

			public void appletResize(int width, int height) {
			}
		});
		// Only init() is called, on the calling thread; start() is not.
		applet.init();
		return applet;
	}

	/** Every component of that type inside c, in depth-first order. */
	public static <T> List<T> busca(Container c, Class<T> tipo) {
		// A matching component is added before its own children are searched, which gives
		// pre-order.
		List<T> achados = new ArrayList<T>();
		for (Component filho : c.getComponents()) {
			if (tipo.isInstance(filho))
				achados.add(tipo.cast(filho));
			if (filho instanceof Container)
				achados.addAll(busca((Container) filho, tipo));
		}
		return achados;
	}

	/** Shows the applet in a window, as a browser page does. */
	public static JFrame mostra(Applet applet) throws Exception {
		JFrame janela = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			janela.add(applet);
			janela.setSize(900, 700);
			janela.setVisible(true);
		});
		return janela;
	}

	/** Right-clicks that row of a showing tree, as a user does, and picks that item of the menu it opens. */
	public static void escolhe(JTree arvore, int linha, String texto) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// getRowBounds needs the tree laid out in a showing window, as after mostra.
			Rectangle r = arvore.getRowBounds(linha);
			// Button 3 pressed with the popup-trigger flag set, 5 pixels inside the row, which
			// opens the tree's menu.
			arvore.dispatchEvent(new MouseEvent(arvore, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
					r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
		});
		JMenuItem item = null;
		// Every window is searched because the menu may sit in its own window or in the frame's
		// layered pane; the last showing item with that text is used, and if none matches, item
		// stays null and the method reference throws NullPointerException.
		for (Window w : Window.getWindows())
			for (JMenuItem i : busca(w, JMenuItem.class))
				if (i.getText().equals(texto) && i.isShowing())
					item = i;
		SwingUtilities.invokeAndWait(item::doClick);
	}

	/** Waits up to ten seconds for the condition. */
	public static boolean espera(BooleanSupplier condicao) throws InterruptedException {
		// 100 tries 100 ms apart make the ten seconds; the final check decides, so a condition met
		// during the last sleep still counts.
		for (int i = 0; i < 100 && !condicao.getAsBoolean(); i++)
			Thread.sleep(100);
		return condicao.getAsBoolean();
	}

}
