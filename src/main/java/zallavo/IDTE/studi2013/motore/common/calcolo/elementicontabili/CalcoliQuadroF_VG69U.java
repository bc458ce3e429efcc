/*
 * Sums the VG69U esistenze and rimanenze from the position given at construction. Each is two D
 * fields plus the art. 93 field from CalcoliUtili, and missing fields count as 0.
 */
package zallavo.IDTE.studi2013.motore.common.calcolo.elementicontabili;

import zallavo.IDTE.studi2013.motore.common.CalcoliUtili;

import java.util.Hashtable;

/** Esistenze and rimanenze of the VG69U study, with the opere ultrannuali (art. 93). */
public class CalcoliQuadroF_VG69U {

	private Hashtable<String, String> posizione;

	public CalcoliQuadroF_VG69U(Hashtable<String, String> posizione) {
		this.posizione = posizione;
	}

	public double getEsistenze_iniziali_costr_euro() {
		return CalcoliUtili.getDoubleValue("D02801", posizione) + CalcoliUtili.getDoubleValue("D05301", posizione)
				+ CalcoliUtili.getEsistenzeUltraArt93(posizione);
	}

	/**
	 * With only D05401 at 2,000, this returns 2,000.
	 */
	public double getRimanenze_finali_costr_euro() {
		return CalcoliUtili.getDoubleValue("D02901", posizione) + CalcoliUtili.getDoubleValue("D05401", posizione)
				+ CalcoliUtili.getRimanenzeUltraArt93(posizione);
	}
}
