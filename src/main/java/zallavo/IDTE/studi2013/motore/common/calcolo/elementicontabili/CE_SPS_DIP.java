package zallavo.IDTE.studi2013.motore.common.calcolo.elementicontabili;

import zallavo.IDTE.studi2013.motore.common.CalcoliUtili;

import java.util.Hashtable;

/** Spese per lavoro dipendente (F01101), with the collaboratori (F01201) when asked for. */
public class CE_SPS_DIP {

	private Hashtable<String, String> posizione;
	private boolean conCollaboratori;

	public CE_SPS_DIP(Hashtable<String, String> posizione, boolean conCollaboratori) {
		this.posizione = posizione;
		this.conCollaboratori = conCollaboratori;
	}

	/** In whole euro when arrotonda. */
	public double getCE_SPS_DIP_EURO(boolean arrotonda) {
		double spese = CalcoliUtili.getDoubleValue("F01101", posizione);
		if (conCollaboratori)
			spese += CalcoliUtili.getDoubleValue("F01201", posizione);
		return arrotonda ? CalcoliUtili.roundSas8(spese, 0) : spese;
	}

	/** The same amount, not below 0. */
	public double getMAX_CE_SPS_DIP_EURO(boolean arrotonda) {
		return Math.max(getCE_SPS_DIP_EURO(arrotonda), 0D);
	}
}
