package zallavo.IDTE.studi2013.motore.common.calcolo.elementicontabili;

import zallavo.IDTE.studi2013.motore.common.CalcoliUtili;

import java.util.Hashtable;

/** Factor FC of the VG40U study: 1 - costo del venduto / (costo del venduto + servizi + dipendenti + collaboratori). */
public class FC_VG40U {

	private Hashtable<String, String> posizione;

	public FC_VG40U(Hashtable<String, String> posizione) {
		this.posizione = posizione;
	}

	public double getFC_VG40U(Hashtable<String, String> h, boolean arrotonda) {
		return fattore(CalcoliUtili.getnumFC_UG40U(h), CalcoliUtili.getdenomFC_UG40U(h, arrotonda));
	}

	/**
	 * The factor with the excess of the residual costs over the maximum (indMax percent of the value
	 * of production) added to the denominator, not below FC; FC itself when not calcolabile.
	 */
	public double getFC_NEW_VG40U(Hashtable<String, String> h, double indMax, boolean calcolabile, double FC, boolean arrotonda) {
		if (!calcolabile)
			return FC;
		double costiResidui = Math.max(new CalcoliQuadroF().getOneriDiversiGestioneNetto(posizione), 0D)
				+ CalcoliUtili.getComponentiNegativeNettoUtili(posizione);
		double rimanenze = CalcoliUtili.getDoubleValue("D07901", posizione) + CalcoliUtili.getDoubleValue("D08101", posizione)
				+ CalcoliUtili.getRimanenzeUltraArt93(posizione);
		double esistenze = CalcoliUtili.getDoubleValue("D07801", posizione) + CalcoliUtili.getDoubleValue("D08001", posizione)
				+ CalcoliUtili.getEsistenzeUltraArt93(posizione);
		double valoreProduzione = new RICAVI(posizione).getRICAVI() + rimanenze - esistenze;
		double costiMax = CalcoliUtili.roundSas8(valoreProduzione * indMax / 100D, 0);
		double den = CalcoliUtili.getdenomFC_UG40U(h, arrotonda) + costiResidui - costiMax;
		return Math.max(fattore(CalcoliUtili.getnumFC_UG40U(h), den), FC);
	}

	private double fattore(double num, double den) {
		return Math.max(den != 0 ? 1D - num / den : 1D, 0D);
	}
}
