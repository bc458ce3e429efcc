/*
 * Reads costi per servizi from the position given at construction; a missing or blank F01001 gives
 * 0, and a non-numeric one throws NumberFormatException.
 */
package zallavo.IDTE.studi2013.motore.common.calcolo.elementicontabili;

import zallavo.IDTE.studi2013.motore.common.CalcoliUtili;

import java.util.Hashtable;

/** Costi per servizi (F01001). */
public class CE_SERVIZI {

	private Hashtable<String, String> posizione;

	public CE_SERVIZI(Hashtable<String, String> posizione) {
		this.posizione = posizione;
	}

	public double getCE_SERVIZI_EURO() {
		return CalcoliUtili.getDoubleValue("F01001", posizione);
	}
}
