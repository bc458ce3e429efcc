package zallavo.IDTE.studi2013.motore.common.calcolo.elementicontabili;

import zallavo.IDTE.studi2013.motore.common.CalcoliUtili;

import java.util.Hashtable;

/** Factor FC of the VK23U study: 1 - servizi / (servizi + spese dipendenti). */
public class FC_VK23U {

	public double getFC(Hashtable<String, String> h, double servizi, double spsDip) {
		return getFC_NEW(h, servizi, spsDip, 0D, 0D);
	}

	/** The factor with the excess of the residual costs over the maximum added to the denominator. */
	public double getFC_NEW(Hashtable<String, String> h, double servizi, double spsDip, double costiResid, double costiMax) {
		double num = CalcoliUtili.getnumFC_UK23U(h);
		double den = servizi + spsDip + costiResid - costiMax;
		return Math.max(den != 0 ? 1D - num / den : 1D, 0D);
	}
}
