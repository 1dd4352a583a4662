package br.gov.tordetra.arvoreGrafica;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.regex.Pattern;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.w3c.dom.Element;

import prefuse.data.Node;

/**
 * Static helpers shared by the applets, GraphTree and TextTree.
 */
public class Utils {

	/**
	 * A service name in the form it takes in a page address: spaces as %20 and the lowercase
	 * accents ç á ã ó é ê ô ú as their plain letters, e.g. "Gestão de Rede" becomes
	 * "Gestao%20de%20Rede". Uppercase accented letters are left as they are.
	 */
	public static String trata(String nome) {
		nome = nome.replace(" ", "%20");
		nome = nome.replace("ç", "c");
		nome = nome.replace("á", "a");
		nome = nome.replace("ã", "a");
		nome = nome.replace("ó", "o");
		nome = nome.replace("é", "e");
		nome = nome.replace("ê", "e");
		nome = nome.replace("ô", "o");
		nome = nome.replace("ú", "u");
		return nome;
	}

	/** The same form as trata, for the service= of the image page. */
	public static String retrata(String nome) {
		return trata(nome);
	}

	/** "0" to "5" as the severity names; any other text comes back as it is. */
	public static String treatStatus(String status) {
		if (status.equals("0"))
			return "Normal";
		else if (status.equals("1"))
			return "Information";
		else if (status.equals("2"))
			return "Alerta";
		else if (status.equals("3"))
			return "Severity Average";
		else if (status.equals("4"))
			return "Severity High";
		else if (status.equals("5"))
			return "Desaster";
		return status;
	}

	/**
	 * Splits text at separator and keeps each non-empty part once, in the order first seen.
	 */
	public static String[] removeRepeatChar(String text, String separator) {
		LinkedHashSet<String> partes = new LinkedHashSet<String>();
		for (String parte : text.split(Pattern.quote(separator)))
			if (parte.length() > 0)
				partes.add(parte);
		return partes.toArray(new String[partes.size()]);
	}

	/**
	 * Seconds from 01/01/2011 00:00:00 local time to now: the period of the events page, whose
	 * stime is that date.
	 */
	public static long calculateSeconds() {
		SimpleDateFormat fm = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		try {
			return (new Date().getTime() - fm.parse("01/01/2011 00:00:00").getTime()) / 1000;
		} catch (ParseException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Adds under parent one JTree node per child of node, each holding its prefuse Node, down to
	 * the leaves.
	 */
	public static void loadJtreeFromPrefuseTree(DefaultTreeModel model, DefaultMutableTreeNode parent, Node node) {
		Iterator<?> filhos = node.children();
		while (filhos.hasNext()) {
			Node filho = (Node) filhos.next();
			DefaultMutableTreeNode no = new DefaultMutableTreeNode(filho);
			model.insertNodeInto(no, parent, parent.getChildCount());
			loadJtreeFromPrefuseTree(model, no, filho);
		}
	}

	/** Expands every row; rows opened on the way are reached too. */
	public static void expandJtree(JTree tree) {
		for (int i = 0; i < tree.getRowCount(); i++)
			tree.expandRow(i);
	}

	/** The text of the first child element of e named tag. */
	public static String getTagValue(String tag, Element e) {
		return e.getElementsByTagName(tag).item(0).getTextContent();
	}

}
