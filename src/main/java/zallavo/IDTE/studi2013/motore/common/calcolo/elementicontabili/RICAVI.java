package zallavo.IDTE.studi2013.motore.common.calcolo.elementicontabili;

import zallavo.IDTE.studi2013.motore.common.CalcoliUtili;

import java.util.Hashtable;

/** Ricavi: ricavi (lett. a, b) and altri proventi, less corrispettivi soggetti ad aggio, plus aggi. */
public class RICAVI {

	private Hashtable<String, String> posizione;

	public RICAVI(Hashtable<String, String> posizione) {
		this.posizione = posizione;
	}

	public double getRICAVI() {
		return CalcoliUtili.getRicavi2007(posizione) - CalcoliUtili.getCvAggi(posizione) + CalcoliUtili.getRicaviAggi(posizione);
	}
}
