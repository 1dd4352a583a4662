/*
 * Stand-in for the browser that hosted the applets (JDK 17 has no applet viewer). It creates the
 * named applet class, hands it the name=value parameters through an AppletStub, calls init() and
 * start(), shows it in a window, and calls stop() and destroy() when the window closes.
 *
 *   java -cp CLASSPATH stubs/AppletViewer.java CLASS name=value ...
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletViewer {

	public static void main(String[] args) throws Exception {
		final Map<String, String> params = new HashMap<String, String>();
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		final URL base = new File(".").toURI().toURL();
		final Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		applet.setStub(new AppletStub() {
			public boolean isActive() {
				return true;
			}

			public URL getDocumentBase() {
				return base;
			}

			public URL getCodeBase() {
				return base;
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
		applet.init();
		applet.start();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				final JFrame frame = new JFrame(args[0]);
				frame.add(applet);
				frame.setSize(1100, 800);
				frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				frame.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						applet.stop();
						applet.destroy();
						frame.dispose();
						System.exit(0);
					}
				});
				frame.setVisible(true);
			}
		});
	}

}
